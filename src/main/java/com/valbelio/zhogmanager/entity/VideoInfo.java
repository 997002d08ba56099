package com.valbelio.zhogmanager.entity;

/**
 * 视频 (名称, 路径, 首帧图片)
 */
public class VideoInfo {

    private String name;
    private String path;
    private PictureInfo firstPic;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public PictureInfo getFirstPic() {
        return firstPic;
    }

    public void setFirstPic(PictureInfo firstPic) {
        this.firstPic = firstPic;
    }
}
