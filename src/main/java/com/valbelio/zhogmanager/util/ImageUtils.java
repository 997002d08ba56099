package com.valbelio.zhogmanager.util;

import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

/**
 * Picture helpers for the photo pickers.
 */
public class ImageUtils {

    /**
     * The media-store (content://) address of the picture a picker returned; a file:// answer is
     * looked up in the media store by its path, and kept as it is when it is not there.
     */
    public static Uri getUri(Context context, Intent intent) {
        Uri uri = intent.getData();
        if (uri == null || !"file".equals(uri.getScheme())) {
            return uri;
        }
        String path = uri.getPath();
        Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media._ID}, MediaStore.Images.Media.DATA + " = ?", new String[]{path}, null);
        if (cursor == null) {
            return uri;
        }
        try {
            if (cursor.moveToFirst()) {
                long id = cursor.getLong(cursor.getColumnIndex(MediaStore.Images.Media._ID));
                return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id);
            }
        } finally {
            cursor.close();
        }
        return uri;
    }
}
