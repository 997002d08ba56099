package com.valbelio.zhogmanager.aiot.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short messages of the AIoT screens.
 */
public class ToastUtil {
    public static void show(Context context, String msg) {
        Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
    }

    public static void showError(Context context, String msg) {
        show(context, msg);
    }

    public static void showSuccess(Context context, String msg) {
        show(context, msg);
    }
}
