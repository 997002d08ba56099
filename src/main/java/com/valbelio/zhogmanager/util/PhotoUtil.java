/*
 * Converts between lists of picture and video entries and semicolon-joined strings of their names,
 * and builds the URL each entry is loaded from. Picture URLs come from photo2PhotoUrl, which
 * appends the current session id, so lists parsed by strToPhotos carry the session active at parse
 * time. Joining videos adds a host prefix to each name, while parsing videos uses the static
 * server URL format.
 */
package com.valbelio.zhogmanager.util;

import com.valbelio.zhogmanager.business.impl.MBusinessBase;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class PhotoUtil {
    public static final String getPhotoUrl(String path) {
        // Turns every underscore into a slash, but only when the first underscore is past index 0:
        // "a_b_c" becomes "a/b/c", while "_a_b" is returned unchanged.
        return path.indexOf("_")>0? path.replace("_", "/") : path;
    }

    public static String photosToStr(
            List<PictureInfo> photos) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < photos.size(); i++) {
            PictureInfo photo = photos.get(i);
            sb.append(photo.getName());
            // The separator goes only between items, so one photo gives just its name and an empty
            // list gives an empty string.
            if (i < photos.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    public static String videosToStr(
            List<VideoInfo> photos) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < photos.size(); i++) {
            VideoInfo photo = photos.get(i);
            // The host comes from the oss.videoHost system property if it is set, otherwise from
            // ALI_VIDEO_PATH_HOST, and it is read again for each item.
            sb.append(System.getProperty("oss.videoHost", MSystemSetting.ALI_VIDEO_PATH_HOST) + photo.getName());
            if (i < photos.size() - 1) {
                sb.append(";");
            }
        }
        return sb.toString();
    }

    public static List<PictureInfo> strToPhotos(String photos) {
        List<PictureInfo> result = new ArrayList<>();
        if (photos != null && !photos.trim().equals("")) {
            // String.split drops trailing empty entries, so "a;b;" yields two items, but "a;;b"
            // keeps an empty middle name.
            String[] strs = photos.split(";");
            if (strs != null && strs.length > 0) {
                for (int i = 0; i < strs.length; i++) {
                    PictureInfo photo = new PictureInfo();
                    photo.setName(strs[i]);
                    photo.setPath(PhotoUtil.photo2PhotoUrl(strs[i]));
                    result.add(photo);
                }
            }
        }
        return result;
    }

    public static List<VideoInfo> strToVideos(String photos) {
        List<VideoInfo> result = new ArrayList<>();
        if (photos != null && !photos.trim().equals("")) {
            String[] strs = photos.split(";");
            if (strs != null && strs.length > 0) {
                for (int i = 0; i < strs.length; i++) {
                    VideoInfo photo = new VideoInfo();
                    photo.setName(strs[i]);
                    photo.setPath(String.format(MSystemSetting.C_FORMAT_API_PATH_PHOTO, MSystemSetting.getcStaticServerUrl(), strs[i]));
                    result.add(photo);
                }
            }
        }
        return result;
    }

    public static List<VideoInfo> strToVideoshavePic(String photos,String paths) {
        List<VideoInfo> result = new ArrayList<>();
        if ( paths != null && !paths.trim().equals("")) {
            // Entries are paired by position: photos must be non-null and have at least as many
            // parts as paths, or indexing strs throws.
            String[] strs = photos.split(";");
            String[] path = paths.split(";");
            if (path != null && path.length > 0) {
                for (int i = 0; i < path.length; i++) {
                    VideoInfo photo = new VideoInfo();
                    PictureInfo name = new PictureInfo();
                    name.setName(strs[i]);
                    name.setPath(PhotoUtil.photo2PhotoUrl(strs[i]));
                    photo.setFirstPic(name);
                    // The name is the text after the last slash, so "v/x/clip.mp4" gives
                    // "clip.mp4"; with no slash lastIndexOf is -1 and the whole path is kept.
                    photo.setName(path[i].substring(path[i].lastIndexOf("/")+1));
                    photo.setPath(path[i]);

                    result.add(photo);
                }
            }
        }
        return result;
    }

    public static String photo2PhotoUrl(String photo) {
        return MSystemSetting.getcStaticServerUrl() + "/upload/"+ photo + ";JSESSIONID=" + MBusinessBase.sessionID + "?__ajax=true&mobileLogin=true";
    }
}
