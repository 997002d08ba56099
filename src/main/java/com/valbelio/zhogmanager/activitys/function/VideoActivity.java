package com.valbelio.zhogmanager.activitys.function;

import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.provider.MediaStore;

import com.valbelio.mitch.MTool;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 录制视频: records a video with the camera app and hands it back with result code 32: VIDEOURL
 * the video file, VIDEOPHOTO its first frame (a png, "" when none can be made), VIDEONAME the name
 * built for it (".123" suffix, which the caller turns into .mp4/.png for the upload).
 */
public class VideoActivity extends BaseActivity {

    /** 返回码-视频 */
    public static final int C_RESULT_CODE_VIDEO = 32;
    /** 请求代码-录像 */
    private static final int C_REQUEST_CODE_RECORD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
            intent.putExtra(MediaStore.EXTRA_VIDEO_QUALITY, 0);
            startActivityForResult(intent, C_REQUEST_CODE_RECORD);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != C_REQUEST_CODE_RECORD) {
            return;
        }
        try {
            if (resultCode != RESULT_OK || data == null || data.getData() == null) {
                throw new Exception("no video recorded");
            }
            String videoName = MBusinessManager.getInstance().BuildPhotoName("feeding");
            File folder = new File(MSystemSetting.C_PATH_IMAGE);
            folder.mkdirs();
            File video = new File(folder, videoName.replace(".123", ".mp4"));
            InputStream inputStream = getContentResolver().openInputStream(data.getData());
            FileOutputStream outputStream = new FileOutputStream(video);
            MTool.copyFile(inputStream, outputStream);
            inputStream.close();
            outputStream.close();

            // 视频第一帧作缩略图
            String videoPhoto = "";
            Bitmap bitmap = ThumbnailUtils.createVideoThumbnail(video.getAbsolutePath(), MediaStore.Images.Thumbnails.MINI_KIND);
            if (bitmap != null) {
                File photo = new File(folder, videoName.replace(".123", ".png"));
                FileOutputStream photoStream = new FileOutputStream(photo);
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, photoStream);
                photoStream.close();
                videoPhoto = photo.getAbsolutePath();
            }

            Intent result = new Intent();
            result.putExtra("VIDEOURL", video.getAbsolutePath());
            result.putExtra("VIDEOPHOTO", videoPhoto);
            result.putExtra("VIDEONAME", videoName);
            setResult(C_RESULT_CODE_VIDEO, result);
        } catch (Exception e) {
            e.printStackTrace();
        }
        finish();
    }
}
