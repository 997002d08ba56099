package com.valbelio.zhogmanager.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

/**
 * Bitmaps from files.
 */
public class BitmapUtil {

    /**
     * The picture stored at path, or null when it can't be read.
     */
    public static Bitmap getBitmapFromSDCard(String path) {
        return BitmapFactory.decodeFile(path);
    }
}
