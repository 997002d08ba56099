/*
 * Turns an HTTP status code into a pass/fail result, showing a toast for 401 and 500, and also
 * offers a helper that clears the login flag and restarts at the login screen.
 */
package com.valbelio.zhogmanager.aiot.utils;

import android.content.Context;
import android.content.Intent;

import com.valbelio.zhogmanager.activitys.function.LoginActivity;
import com.valbelio.zhogmanager.util.NullUtil;

public class CheckHttpCodeUtil {
    /*
       * 检测返回状态
       * @param context
       * @param responseCode
       * @param msg
       * @return 状态码为200时返回true
    */
    public static boolean checkCode(Context context, int responseCode, String msg) {
        // With a null context no toast can be shown, so every code, even 200, yields false.
        if (NullUtil.isNotNull(context)) {
            if (200 == responseCode) {
                return true;
            } else if (401 == responseCode) {
                // A 401 shows a toast and clears the stored login flag but does not navigate;
                // callers wanting the login screen must call goToLogin themselves.
                ToastUtil.showError(context, "物联网模块数据过期，请重新加载");
                UserSharedprefenceUtil.GetInstance(context).setLogin(false);
                return false;
            } else if (500 == responseCode) {
                // The server message is shown as given, so a null or empty msg gives an empty
                // toast.
                ToastUtil.showError(context, msg);
                return false;
            }

        }
        // Any other code, such as 404 or 503, falls through here and returns false with no
        // message.
        return false;
    }
    /*
     * 跳转到登录
     * @param context
     * */
    public static void goToLogin(Context context){
        // The flag is cleared before the activity starts, so the login screen never sees the old
        // logged-in state.
        UserSharedprefenceUtil.GetInstance(context).setLogin(false);
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-Activity context start the activity, and CLEAR_TASK, which works
        // only together with NEW_TASK, drops the existing task so login becomes its root and Back
        // cannot return to earlier screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }
}
