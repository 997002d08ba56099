// Stand-in for yanzhenjie's AndPermission 1.x (com.yanzhenjie.permission), whose artifact is not
// served (the served 2.x has another API): checks runtime permissions and asks the user for the
// missing ones through the support library; the answer goes to the activity's
// onRequestPermissionsResult with the request code.
package com.yanzhenjie.permission;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

public class AndPermission {

    /** True when every one of the permissions is granted. */
    public static boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    public static Request with(Activity activity) {
        return new Request(activity);
    }

    public static class Request {
        private final Activity activity;
        private int requestCode;
        private String[] permissions = new String[0];

        Request(Activity activity) {
            this.activity = activity;
        }

        public Request requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public Request permission(String... permissions) {
            this.permissions = permissions;
            return this;
        }

        /** Asks for the permissions not yet granted. */
        public void send() {
            ActivityCompat.requestPermissions(activity, permissions, requestCode);
        }
    }
}
