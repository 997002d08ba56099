/*
 * Reacts to push broadcasts by their action. Received notifications and custom messages are parsed
 * and acted on, while an opened notification first passes through the user check in showMessage
 * and then brings up the main screen or the login screen. Each payload arrives as a JSON string
 * under the extra key and becomes a JPushMessage before a switch on its module picks the work: two
 * upgrade modules show toasts, and one module saves the message through the shared business object
 * on a background task. Exceptions are caught and printed at every level, so a bad broadcast is
 * dropped.
 */
package com.valbelio.zhogmanager.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.valbelio.mitch.MTool;
import com.valbelio.zhogmanager.activitys.function.LoginActivity;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.JPushMessage;
import com.valbelio.zhogmanager.entity.UserInfo;

/**
 * 极光推送处理
 */

public class JPushBrocastReceiver extends BroadcastReceiver {
    /**
     * Taken from MBusinessManager when the receiver is created, so it is null if
     * MBusinessManager.init has not run by then.
     */
    IBusiness mBusiness = MBusinessManager.getInstance();
    private SharedPreferences sharedPreferences = null;

    @Override
    public void onReceive(Context context, Intent intent) {
        try {
            String action = intent.getAction();
            Bundle bundle = intent.getExtras();
            Log.d("cc", "JPush action=" + action);
            // The three action strings pick the branch; any other action matches none of them and
            // nothing happens.
            if (action.equals("cn.jpush.android.intent.NOTIFICATION_RECEIVED")) {
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                handerMessage(context, extra);
            } else if (action.equals("cn.jpush.android.intent.NOTIFICATION_OPENED")) {
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                showMessage(context, extra);
                // The boolean "login" in the "user_login" preferences decides the target screen;
                // when the key is absent it counts as false and the login screen opens.
                sharedPreferences = context.getSharedPreferences("user_login", Context.MODE_PRIVATE);
                if (sharedPreferences.getBoolean("login", false)) {
                    Intent i = new Intent(context, MainActivity.class);
                    // NEW_TASK is set because the context a receiver gets is not an activity, and
                    // Android rejects starting an activity from such a context without this flag.
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                } else {
                    Intent i = new Intent(context, LoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                }
            } else if (action.equals("cn.jpush.android.intent.MESSAGE_RECEIVED")) {
                bundle.getString("cn.jpush.android.MESSAGE");
                String extra = bundle.getString("cn.jpush.android.EXTRA");
                handerMessage(context, extra);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void handerMessage(Context context, String extra) {
        try {
            // The payload is converted by MTool and cast to JPushMessage; a null result is thrown
            // so it ends in the same catch as a parse failure.
            final JPushMessage data = (JPushMessage) MTool.JsonString2Object(extra, JPushMessage.class).getData();
            if (data == null) {
                throw new Exception("");
            }
            switch (data.getModule()) {
                case MSystemSetting.C_REGULAR_JPUSH_CHILD_FROM_FACTORY:
                case MSystemSetting.C_REGULAR_JPUSH_CHILD_TO_FARMER:
                case MSystemSetting.C_REGULAR_JPUSH_COLD_FACTORY:
                    break;
                case MSystemSetting.C_REGULAR_JPUSH_DRUG_FROM_FACTORY:
                    // The save runs in doInBackground to keep it off the main thread that
                    // onReceive runs on; a failure is printed and the task still returns true.
                    AsyncTask<Void, Integer, Boolean> asyncTask = new AsyncTask<Void, Integer, Boolean>() {
                        @Override
                        protected Boolean doInBackground(Void... params) {
                            try {
                                mBusiness.SaveJPush4Web(data);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            return true;
                        }
                    };
                    asyncTask.execute();
                    break;
                case MSystemSetting.C_REGULAR_JPUSH_RECV_TO_FARMER:
                case MSystemSetting.C_REGULAR_JPUSH_DRUG_DEAL:
                    break;
                case MSystemSetting.C_REGULAR_JPUSH_WILL_UPGRADE:
                    // Example: a time of 5 shows a toast saying the system will upgrade in 5
                    // minutes.
                    Toast.makeText(context, "系统将在" + data.getTime() + "分钟后升级,请提前做好准备", Toast.LENGTH_SHORT).show();
                    break;
                case MSystemSetting.C_REGULAR_JPUSH_UPGRADE:
                    Toast.makeText(context, "系统升级中,暂时不能进行操作", Toast.LENGTH_SHORT).show();
                    Intent i = new Intent(context, LoginActivity.class);
                    i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(i);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    private void showMessage(Context context, String extra) {
        try {
            JPushMessage data = (JPushMessage) MTool.JsonString2Object(extra, JPushMessage.class).getData();
            UserInfo userInfo = MBusinessManager.getInstance().GetUserInfo();
            if (userInfo == null) {
                return;
            }
            String userid = userInfo.getUserID();
            // Nothing more happens unless a user is signed in with a non-empty ID equal to the
            // message's userid; a message for user "A" is ignored while user "B" is signed in.
            if (userid == null || userid.isEmpty()) {
                return;
            }
            if (!userid.equals(data.getUserid())) {
                return;
            }
            switch (data.getModule()) {
                case MSystemSetting.C_REGULAR_JPUSH_CHILD_FROM_FACTORY:
                case MSystemSetting.C_REGULAR_JPUSH_CHILD_TO_FARMER:
                case MSystemSetting.C_REGULAR_JPUSH_COLD_FACTORY:
                case MSystemSetting.C_REGULAR_JPUSH_DRUG_FROM_FACTORY:
                    break;
                case MSystemSetting.C_REGULAR_JPUSH_RECV_TO_FARMER:
                case MSystemSetting.C_REGULAR_JPUSH_DRUG_DEAL:
                    break;
                case MSystemSetting.C_REGULAR_JPUSH_WILL_UPGRADE:
                    break;
                case MSystemSetting.C_REGULAR_JPUSH_UPGRADE:
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

}
