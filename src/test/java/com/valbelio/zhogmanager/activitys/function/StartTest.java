package com.valbelio.zhogmanager.activitys.function;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioGroup;
import android.widget.EditText;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;

/** The start: terms, login against the server (or its refusal), remembered account, server address from the settings screen. */
public class StartTest extends AppTestBase {

    /** The sample user, with the menu permissions a login answer carries. */
    @Override
    protected JsonObject extraData() {
        JsonObject data = new JsonObject();
        JsonArray users = new JsonArray();
        JsonObject user = JsonParser.parseString("{'userID':'u1','account':'zhangsan','passwd':'123456','userName':'张三',"
                + "'companyID':1,'departmentID':'d1','animal':'pig','iotAccount':'zhangsan','iotPassword':'iot123',"
                + "'permissions':['FuncContract','MainMenuShortcutFunction']}").getAsJsonObject();
        users.add(user);
        data.add("users", users);
        return data;
    }

    @Test
    public void firstStartShowsTermsWithTheirPagesAndOnceAcceptedTheLoginScreen() {
        pointAppAtServer();
        LaunchActivity launch = launch();
        tapTerms(R.id.tv_shiyong);
        Intent terms = shadowOf(launch).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, terms.getAction());
        assertTrue(terms.getData().getPath().endsWith(".html"));
        tapTerms(R.id.tv_ok);
        answerPermissions(launch);
        next(launch, LoginActivity.class);
        assertTrue(app().getSharedPreferences("Collocate", Context.MODE_PRIVATE).getBoolean("C_APP_AGRESS_USE", false));
    }

    @Test
    public void loginFillsTheLockDatesFromTheServer() {
        MSystemSetting.C_MAP_LOCK_TIME.clear();
        login();
        // the dates before which the entry screens refuse records, by material type
        assertEquals(Long.valueOf(1577808000000L), MSystemSetting.C_MAP_LOCK_TIME.get("20"));
        assertEquals(Long.valueOf(1582992000000L), MSystemSetting.C_MAP_LOCK_TIME.get("50"));
        assertEquals(5, MSystemSetting.C_MAP_LOCK_TIME.size());
    }

    @Test
    public void declinedTermsCloseTheApp() {
        pointAppAtServer();
        LaunchActivity launch = launch();
        tapTerms(R.id.tv_cannel);
        waitFor(launch::isFinishing);
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
        assertNull(shadowOf(launch).getNextStartedActivity());
    }

    @Test
    public void sampleUserReachesTheMainScreenWithMenuPermissionsAndAiotAccount() {
        MainActivity main = login();
        assertTrue(main.getSharedPreferences("user_login", Context.MODE_PRIVATE).getBoolean("login", false));
        assertEquals(Boolean.TRUE, Permission.C_MAP_PERMISSION.get("FuncContract"));
        assertEquals("iot123", UserSharedprefenceUtil.GetInstance(main).getIotPassword());
        assertFalse(main.getSharedPreferences("user_Perference", Context.MODE_PRIVATE).getAll().containsValue("iot123"));
        // the server's time starts the app's time base, which the forms date their records by
        assertTrue(MTimeManager.getCurrentTime(main) != null);
        // the first tab is chosen and its page is up
        RadioGroup tabs = main.findViewById(R.id.radioGroup_main);
        android.widget.TextView checked = main.findViewById(tabs.getCheckedRadioButtonId());
        assertEquals(View.VISIBLE, checked.getVisibility());
        assertTrue(main.getSupportFragmentManager().getFragments().get(0).isVisible());
        // it is marked by its colour, and every tab the user has lies within the bar
        assertTrue(checked.getCurrentTextColor() != ((android.widget.TextView) main.findViewById(R.id.radioButton_setting)).getCurrentTextColor());
        waitFor(() -> tabs.getWidth() > 0);
        for (int i = 0; i < tabs.getChildCount(); i++) {
            View tab = tabs.getChildAt(i);
            assertTrue(tab.getVisibility() == View.GONE || (tab.getWidth() > 0 && tab.getRight() <= tabs.getWidth()));
        }
    }

    @Test
    public void logoutBroadcastClosesTheMainScreen() {
        MainActivity main = login();
        main.sendBroadcast(new Intent(MainActivity.C_ACTION_EXIT_APP));
        waitFor(main::isFinishing);
        assertFalse(main.getSharedPreferences("user_login", Context.MODE_PRIVATE).getBoolean("login", true));
    }

    @Test
    public void withTheServerDownAUserWhoLoggedInBeforeLogsInOfflineToTheirTabs() throws Exception {
        login();
        server.stop();
        resetStatics();   // the app started again: a new process
        LoginActivity login = startToLogin();
        typeLogin(login, USER, PASSWD);
        MainActivity main = next(login, MainActivity.class);
        // the menu permissions of the last online login: the shortcut tab, no AI tab, the plain home tab
        assertEquals(View.VISIBLE, main.findViewById(R.id.radioButton_shortcut).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.radioButton_ai).getVisibility());
        // the home tab binds its pages without the server's reminders
        android.support.v4.view.ViewPager banner = main.findViewById(R.id.vp_home_banner);
        waitFor(() -> banner.getAdapter() != null);
    }

    @Test
    public void theFarmerTabListsTheServersFarmersOnItsFirstOpen() {
        MainActivity main = login();
        View tab = tab(main, R.id.radioButton_farmer, com.valbelio.zhogmanager.fragment.FarmerFragment.class);
        android.widget.ListView rows = (android.widget.ListView) ((android.view.ViewGroup) tab.findViewById(R.id.listView_feeder_list)).getChildAt(0);
        waitFor(() -> rows.getAdapter() != null);
        // the start-up sync brought the contracts too: the farmers with a batch are under 在养 (feeding), not under 空栏 (empty pens)
        for (int page : new int[]{R.id.layout_feeding, R.id.layout_none}) {
            android.widget.ListAdapter before = rows.getAdapter();
            tab.findViewById(page).performClick();
            waitFor(() -> rows.getAdapter() != before);
            java.util.List<String> names = new java.util.ArrayList<>();
            for (int i = 0; i < rows.getAdapter().getCount(); i++) {
                names.add(((com.valbelio.zhogmanager.custom.ListViewWithNavgation.FeederContext) rows.getAdapter().getItem(i)).getName());
            }
            assertEquals(page == R.id.layout_feeding ? "[王大, 李二, 赵三]" : "[]", names.toString());
        }
    }

    @Test
    public void wrongPasswordStaysOnLoginWithTheServersMessage() {
        LoginActivity login = startToLogin();
        typeLogin(login, USER, "wrong");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("account or password wrong", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void emptyAccountIsCaughtBeforeAnythingIsSent() {
        LoginActivity login = startToLogin();
        typeLogin(login, "", PASSWD);
        assertEquals(login.getString(R.string.login_input_account), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
    }

    @Test
    public void rememberedPasswordFillsTheAccountOnTheNextStart() {
        LoginActivity login = startToLogin();
        ((CheckBox) login.findViewById(R.id.checkBox_remember)).setChecked(true);
        typeLogin(login, USER, PASSWD);
        next(login, MainActivity.class);

        LoginActivity again = startToLogin();
        assertEquals(USER, ((EditText) again.findViewById(R.id.editText_account)).getText().toString());
        assertTrue(((CheckBox) again.findViewById(R.id.checkBox_remember)).isChecked());
    }

    @Test
    public void serverAddressSetInTheSettingsScreenIsWhatTheNextLoginReaches() throws Exception {
        int nothing;
        try (ServerSocket socket = new ServerSocket(0)) {
            nothing = socket.getLocalPort();
        }
        pointAppAt("127.0.0.1", nothing, API_PATH);
        termsAccepted();
        LaunchActivity launch = launch();
        answerPermissions(launch);
        LoginActivity login = next(launch, LoginActivity.class);

        login.findViewById(R.id.textView_setting).performClick();
        SettingApiNewActivity setting = next(login, SettingApiNewActivity.class);
        ((EditText) setting.findViewById(R.id.et_address)).setText("127.0.0.1:" + server.port() + API_PATH);
        setting.findViewById(R.id.button_submit).performClick();
        assertTrue(setting.isFinishing());

        typeLogin(login, USER, PASSWD);
        next(login, MainActivity.class);
    }

    @Test
    public void aPortTooLargeIsAskedForAgainInTheHostPortPathScreen() {
        LoginActivity login = startToLogin();
        login.findViewById(R.id.textView_setting).performLongClick();
        SettingApiActivity setting = next(login, SettingApiActivity.class);
        ((EditText) setting.findViewById(R.id.editText_ip_address)).setText("127.0.0.1");
        ((EditText) setting.findViewById(R.id.editText_ip_port)).setText("99999999999");
        setting.findViewById(R.id.button_submit).performClick();
        assertEquals("请输入IP端口", ShadowToast.getTextOfLatestToast());
        assertFalse(setting.isFinishing());
    }
}
