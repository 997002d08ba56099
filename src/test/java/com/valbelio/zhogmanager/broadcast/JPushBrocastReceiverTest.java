package com.valbelio.zhogmanager.broadcast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.activitys.function.LoginActivity;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.Test;

import java.io.File;

/** Pushes as the push SDK broadcasts them: saved locally, and an opened notification leads to the main or login screen. */
public class JPushBrocastReceiverTest extends AppTestBase {

    private static final String RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    private static final String OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";

    /** The broadcast as the system delivers it: to a fresh instance of the receiver the manifest names. */
    private static void deliver(String action, String extra) {
        Intent intent = new Intent(action).addCategory(app().getPackageName())
                .setPackage(app().getPackageName()).putExtra("cn.jpush.android.EXTRA", extra);
        boolean registered = false;
        for (ResolveInfo info : app().getPackageManager().queryBroadcastReceivers(intent, 0)) {
            registered |= JPushBrocastReceiver.class.getName().equals(info.activityInfo.name);
        }
        assertTrue(registered);
        new JPushBrocastReceiver().onReceive(app(), intent);
    }

    private static int savedPushes(String mark) {
        File file = new File(MSystemSetting.C_PATH_DATA, MSystemSetting.C_DB_NAME);
        SQLiteDatabase db = SQLiteDatabase.openDatabase(file.getAbsolutePath(), null, SQLiteDatabase.OPEN_READONLY);
        try (Cursor c = db.rawQuery("select count(*) from TableJPushMessage where mark = ?", new String[]{mark})) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            db.close();
        }
    }

    @Test
    public void aDrugPushIsSavedOnceAndOpeningItLeadsToTheMainScreen() {
        login();
        String push = "{\"id\":\"p1\",\"userid\":\"u1\",\"module\":\"ZJLY\",\"content\":\"领药\",\"mark\":\"m1\"}";
        deliver(RECEIVED, push);
        waitFor(() -> savedPushes("m1") == 1);
        deliver(RECEIVED, push);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(1, savedPushes("m1"));

        deliver(OPENED, push);
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
    }

    @Test
    public void anOpenedNotificationWithNobodyLoggedInLeadsToTheLoginScreen() {
        deliver(OPENED, "{\"module\":\"ZJLY\",\"mark\":\"m2\"}");
        Intent started = shadowOf(app()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), started.getComponent().getClassName());
    }
}
