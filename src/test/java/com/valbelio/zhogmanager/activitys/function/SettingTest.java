package com.valbelio.zhogmanager.activitys.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.widget.EditText;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.fragment.SettingFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The settings tab of the main screen: password change, contact numbers, logout, app update. */
public class SettingTest extends AppTestBase {

    /** Logs in and opens the settings tab. */
    private MainActivity settings() {
        MainActivity main = login();
        main.findViewById(R.id.radioButton_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    private ModifyPasswordActivity passwordScreen(MainActivity main) {
        main.findViewById(R.id.layout_modify_password).performClick();
        return next(main, ModifyPasswordActivity.class);
    }

    private static void type(ModifyPasswordActivity screen, String old, String fresh, String confirm) {
        ((EditText) screen.findViewById(R.id.edit_PasswdOld)).setText(old);
        ((EditText) screen.findViewById(R.id.edit_PasswdNew)).setText(fresh);
        ((EditText) screen.findViewById(R.id.edit_Confirm_Password)).setText(confirm);
        screen.findViewById(R.id.button_modify_passwd_submit).performClick();
    }

    private String passwdOnServer() {
        return server.records("users").get(0).get("passwd").getAsString();
    }

    @Test
    public void passwordChangeIsRefusedOnAWrongOldPasswordAndTakenOnTheRightOne() {
        MainActivity main = settings();
        ModifyPasswordActivity screen = passwordScreen(main);
        type(screen, "nothing", "abc789", "abc789");
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.change_password_Communication_failure), ShadowToast.getTextOfLatestToast());
        assertEquals(PASSWD, passwdOnServer());

        screen = passwordScreen(main);
        type(screen, PASSWD, "abc789", "abc789");
        waitFor(screen::isFinishing);
        assertEquals(screen.getString(R.string.change_password_Successful_modification), ShadowToast.getTextOfLatestToast());
        assertEquals("abc789", passwdOnServer());
    }

    @Test
    public void passwordFormChecksItsFieldsBeforeSendingAnything() {
        ModifyPasswordActivity screen = passwordScreen(settings());
        type(screen, "", "abc789", "abc789");
        assertEquals(screen.getString(R.string.change_password_message_current_input), ShadowToast.getTextOfLatestToast());
        type(screen, PASSWD, "abc789", "abc780");
        assertEquals(screen.getString(R.string.change_password_message_new_verify_error), ShadowToast.getTextOfLatestToast());
        type(screen, PASSWD, PASSWD, PASSWD);
        assertEquals("新密码不能与旧密码相同!", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(PASSWD, passwdOnServer());
    }

    @Test
    public void contactNumberIsDialledOnceConfirmed() {
        MainActivity main = settings();
        main.findViewById(R.id.layout_contact_us).performClick();
        ContactUsActivity contact = next(main, ContactUsActivity.class);
        contact.findViewById(R.id.textView_tel).performClick();
        ((android.app.AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = shadowOf(contact).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:10000000002", dial.getDataString());
    }

    @Test
    public void logoutClosesTheMainScreenAndEndsTheSession() {
        MainActivity main = settings();
        main.findViewById(R.id.button_quit).performClick();
        waitFor(main::isFinishing);
        assertFalse(main.getSharedPreferences("user_login", Context.MODE_PRIVATE).getBoolean("login", true));
        assertFalse(UserSharedprefenceUtil.GetInstance(main).isLogin());
        assertNull(MBusinessManager.getInstance().GetUserInfo());
    }

    @Test
    public void anUpdateIsDownloadedAndInstalledOnceTheDownloadIsDone() throws Exception {
        MainActivity main = settings();
        shadowOf(app()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        SettingFragment setting = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof SettingFragment) setting = (SettingFragment) f;
        }
        String url = server.url() + "/upload/app.apk";
        setting.update(url);
        DownloadManager downloads = (DownloadManager) main.getSystemService(Context.DOWNLOAD_SERVICE);
        long id;
        try (Cursor queued = downloads.query(new DownloadManager.Query())) {
            assertEquals(1, queued.getCount());
            queued.moveToFirst();
            id = queued.getLong(queued.getColumnIndex(DownloadManager.COLUMN_ID));
            assertEquals(url, queued.getString(queued.getColumnIndex(DownloadManager.COLUMN_URI)));
        }

        File apk = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "buchou.apk");
        apk.getParentFile().mkdirs();
        // on a device the public Downloads folder lies in the external storage the file provider shares
        ShadowEnvironment.setExternalStorageDirectory(apk.getParentFile().getParentFile().toPath());
        Files.write(apk.toPath(), new byte[]{1});
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        shadowOf(Looper.getMainLooper()).idle();
        Intent install = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }
}
