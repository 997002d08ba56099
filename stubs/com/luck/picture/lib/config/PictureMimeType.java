// Stand-in for PictureSelector's PictureMimeType (com.luck.picture.lib.config): which kind of media to
// pick.
package com.luck.picture.lib.config;

public class PictureMimeType {
    public static int ofImage() {
        return 1;
    }

    public static int ofVideo() {
        return 2;
    }
}
