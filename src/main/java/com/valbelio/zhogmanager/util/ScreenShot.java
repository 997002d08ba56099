package com.valbelio.zhogmanager.util;

import android.graphics.Bitmap;

import com.valbelio.zhogmanager.constant.MSystemSetting;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Saves bitmaps (e.g. a video's first frame) as picture files.
 */
public class ScreenShot {

    /**
     * Saves the bitmap as a JPEG named name_time.jpg in the app's image folder.
     * @return the file's path, or null when it could not be saved
     */
    public static String savePic(Bitmap bitmap, String name) {
        if (bitmap == null) {
            return null;
        }
        File dir = new File(MSystemSetting.C_PATH_IMAGE);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + "_" + System.currentTimeMillis() + ".jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
