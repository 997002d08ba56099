package com.valbelio.zhogmanager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.activitys.contract.ContractListActivity;
import com.valbelio.zhogmanager.activitys.function.LaunchActivity;
import com.valbelio.zhogmanager.activitys.function.LoginActivity;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.fragment.ContractFragment;
import com.valbelio.zhogmanager.fragment.newhome.WorkNewsFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import server.StubServer;

/**
 * Shared setup for tests that drive the app: the stand-in server with the sample data on 127.0.0.1,
 * the app pointed at it through the "Collocate" preferences LaunchActivity reads, and the start as a
 * user goes through it (terms, permissions, login). Screen tests extend it and call {@link #login()}.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    public static final String SAMPLE_DATA = "stubs/server/sample-data.json";
    public static final String API_PATH = "/api";
    public static final String USER = "zhangsan";
    public static final String PASSWD = "123456";

    protected StubServer server;
    /** The main screen of the last login(). */
    protected MainActivity main;

    @Before
    public void startServer() throws Exception {
        resetAppState();
        server = startServer(Paths.get(SAMPLE_DATA), extraData());
        System.setProperty("aiot.server", "http://127.0.0.1:" + server.port());
        System.setProperty("oss.videoHost", "http://127.0.0.1:" + server.port() + "/");
    }

    /**
     * Collections a test class adds to (or replaces in) the sample data, e.g. "users" whose
     * "permissions" (menu keys) the login answer carries into Permission.C_MAP_PERMISSION.
     */
    protected JsonObject extraData() {
        return null;
    }

    @After
    public void stopServer() throws InterruptedException {
        // a screen's background task still running would answer in the next test
        java.util.concurrent.ThreadPoolExecutor tasks = (java.util.concurrent.ThreadPoolExecutor) android.os.AsyncTask.THREAD_POOL_EXECUTOR;
        for (long end = System.currentTimeMillis() + 5000; tasks.getActiveCount() > 0 && System.currentTimeMillis() < end; ) {
            Thread.sleep(20);
        }
        if (server != null) {
            server.stop();
        }
    }

    /**
     * Starts the stand-in server on a free port with dataFile, its "server" records answering the
     * server's own address (what the app reads from syncAppServiceServer.do before it logs in), and
     * the collections in extra (if any) added or replaced.
     */
    public static StubServer startServer(Path dataFile, JsonObject extra) throws Exception {
        int port;
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(dataFile), StandardCharsets.UTF_8)).getAsJsonObject();
        if (extra != null) {
            for (String key : extra.keySet()) {
                data.add(key, extra.get(key));
            }
        }
        JsonArray servers = data.has("server") ? data.getAsJsonArray("server") : new JsonArray();
        for (JsonElement s : servers) {
            s.getAsJsonObject().addProperty("serverurl", "http://127.0.0.1:" + port + API_PATH);
        }
        data.add("server", servers);
        Path file = Files.createTempFile("stub-data", ".json");
        file.toFile().deleteOnExit();
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        return StubServer.start(port, file, API_PATH);
    }

    /** The "Collocate" preferences LaunchActivity loads the server address from (as the settings screens save them). */
    public static void pointAppAt(String address, int port, String apiPath) {
        app().getSharedPreferences("Collocate", Context.MODE_PRIVATE).edit()
                .putString("C_SERVER_ADDRESS", address)
                .putInt("C_SERVER_PORT", port)
                .putString("C_API_PATH_TEMP", apiPath)
                .putBoolean("C_ISFRISTLOGIN", false)
                .commit();
    }

    protected void pointAppAtServer() {
        pointAppAt("127.0.0.1", server.port(), API_PATH);
    }

    /** The terms were accepted on an earlier start. */
    public static void termsAccepted() {
        app().getSharedPreferences("Collocate", Context.MODE_PRIVATE).edit().putBoolean("C_APP_AGRESS_USE", true).commit();
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Runs the main looper (moving its clock on) until the condition holds, for up to 20 s. */
    public static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
        fail("timed out waiting");
    }

    /**
     * The control as a user finds it once its screen is laid out: shown, with a width and a height
     * above zero (a view with nothing to show or tap fails here).
     */
    public static <T extends View> T shown(T view) {
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue((view.getId() == View.NO_ID ? view.toString() : view.getResources().getResourceEntryName(view.getId())) + " shown with a size",
                view.isShown() && view.getWidth() > 0 && view.getHeight() > 0);
        return view;
    }

    /** Row i of list as the list lays it out (null until it does; a row got from the adapter alone has no size). */
    public static View laidOut(AbsListView list, int i) {
        shadowOf(Looper.getMainLooper()).idle();
        return list.getChildAt(i - list.getFirstVisiblePosition());
    }

    /** A user's pull on the list from near its top down (dir 1) or from near its bottom up (dir -1), past the threshold. */
    public static void pull(View list, int dir) {
        shown(list);
        int[] at = new int[2];
        list.getLocationInWindow(at);
        float x = at[0] + list.getWidth() / 2f, y = dir > 0 ? at[1] + 5 : at[1] + list.getHeight() - 5;
        long t = SystemClock.uptimeMillis();
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        float[] dy = {0, 40, 120, 120};
        for (int i = 0; i < actions.length; i++) {
            list.getRootView().dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, actions[i], x, y + dir * dy[i], 0));
        }
    }

    public static LaunchActivity launch() {
        return Robolectric.buildActivity(LaunchActivity.class,
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)).setup().get();
    }

    /** The user answers the permission request (grants all), if one is shown. */
    public static void answerPermissions(Activity activity) {
        String[] asked = shadowOf(activity).getLastRequestedPermission() == null ? null
                : shadowOf(activity).getLastRequestedPermission().requestedPermissions;
        if (asked != null) {
            shadowOf(app()).grantPermissions(asked);
            int[] granted = new int[asked.length];
            Arrays.fill(granted, PackageManager.PERMISSION_GRANTED);
            activity.onRequestPermissionsResult(shadowOf(activity).getLastRequestedPermission().requestCode, asked, granted);
            // the system's permission dialog, started by requestPermissions
            shadowOf(activity).getNextStartedActivity();
        }
    }

    /** The user taps a view of the terms popup (R.id.tv_ok accepts, R.id.tv_cannel declines). */
    public static void tapTerms(int id) {
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The user picks the entry of that name from the menu a picker row (TextLatout) opens. */
    public static void choose(View row, String name) {
        row.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (name.equals(String.valueOf(item.getTitle()))) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    /** The value a TextLatout row shows (the text in the box it builds after its title, once it has one). */
    public static String value(Activity screen, int row) {
        View box = ((ViewGroup) screen.findViewById(row)).getChildAt(2);
        return box instanceof ViewGroup ? ((TextView) ((ViewGroup) box).getChildAt(0)).getText().toString() : null;
    }

    /** The user taps the main screen's tab button radio: the view of the tab's fragment of that type. */
    public static View tab(MainActivity main, int radio, Class<? extends Fragment> type) {
        main.findViewById(radio).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return f.getView();
        }
        return null;
    }

    /** The work-news tab's reminder types, once it has the server's unread counts. */
    public static ListView workNewsTypes(MainActivity main) {
        ListView types = tab(main, R.id.radioButton_news, WorkNewsFragment.class).findViewById(R.id.lv);
        waitFor(() -> types.getAdapter() != null);
        return types;
    }

    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    /** A start with the terms already accepted, up to the login screen. */
    protected LoginActivity startToLogin() {
        pointAppAtServer();
        termsAccepted();
        LaunchActivity launch = launch();
        answerPermissions(launch);
        return next(launch, LoginActivity.class);
    }

    public static void typeLogin(LoginActivity login, String account, String passwd) {
        ((EditText) login.findViewById(R.id.editText_account)).setText(account);
        ((EditText) login.findViewById(R.id.editText_passwd)).setText(passwd);
        login.findViewById(R.id.button_login).performClick();
    }

    /** Starts the app and logs in with the sample user: the main screen. */
    protected MainActivity login() {
        LoginActivity login = startToLogin();
        typeLogin(login, USER, PASSWD);
        return main = next(login, MainActivity.class);
    }

    /**
     * The user takes a photo for grid where the form offers the camera alone: the last cell,
     * "camera", and the camera's answer (a small JPEG file).
     */
    protected static void takePhoto(Activity activity, GridView grid) throws Exception {
        takePhoto(activity, grid, 8, 8);
    }

    /** takePhoto, the camera's photo width x height. */
    protected static void takePhoto(Activity activity, GridView grid, int width, int height) throws Exception {
        int cells = grid.getAdapter().getCount();
        grid.performItemClick(null, cells - 1, 0);
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult shot = shadowOf(activity).getNextStartedActivityForResult();
        File jpeg = File.createTempFile("photo", ".jpg");
        try (FileOutputStream out = new FileOutputStream(jpeg)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(activity).receiveResult(shot.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(jpeg)));
        waitFor(() -> grid.getAdapter().getCount() == cells + 1);
    }

    /** The system binds the thread-pool service the contract tab and the hub run their downloads on. */
    public static void bindThreadPool() {
        Intent service = new Intent(app(), MThreadPoolService.class);
        shadowOf(app()).setComponentNameAndServiceForBindService(service.getComponent(),
                Robolectric.buildService(MThreadPoolService.class, service).create().get().onBind(service));
    }

    /** Starts the app, logs in and taps the batch on the contract tab (the batches grouped by contract stage): the hub once loaded. */
    protected ContractListActivity openHub(String batchCode) {
        bindThreadPool();
        MainActivity main = login();
        ExpandableListView list = tab(main, R.id.radioButton_contract, ContractFragment.class).findViewById(R.id.listView_contract);
        waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        for (int g = 0; g < groups.getGroupCount(); g++) {
            for (int c = 0; c < groups.getChildrenCount(g); c++) {
                View row = groups.getChildView(g, c, false, null, list);
                if (batchCode.equals(((TextView) row.findViewById(R.id.textView_feeder_name)).getText().toString())) {
                    row.findViewById(R.id.layout_info).performClick();
                }
            }
        }
        ContractListActivity hub = next(main, ContractListActivity.class);
        TextView caption = hub.findViewById(R.id.textView_caption);
        waitFor(() -> caption.getText().length() > 0);
        return hub;
    }

    /** The user taps the hub's 巡栏 and then entry in the menu it pops up. */
    public static void patrol(ContractListActivity hub, String entry) {
        hub.findViewById(R.id.layout_feed).performClick();
        ListView menu = null;
        for (android.app.Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.poplist) != null) menu = d.findViewById(R.id.poplist);
        }
        for (int i = 0; i < menu.getAdapter().getCount(); i++) {
            TextView item = menu.getAdapter().getView(i, null, menu).findViewById(R.id.list_tv);
            if (entry.equals(item.getText().toString())) item.performClick();
        }
    }

    /**
     * The app keeps its layers, user and preferences helpers in static fields; each test starts
     * from none, as a fresh process does.
     */
    public static void resetAppState() throws Exception {
        resetStatics();
        // MSystemSetting sets its paths once a run, so the local database would outlive the test
        android.database.sqlite.SQLiteDatabase.deleteDatabase(new java.io.File(
                com.valbelio.zhogmanager.constant.MSystemSetting.C_PATH_DATA, com.valbelio.zhogmanager.constant.MSystemSetting.C_DB_NAME));
    }

    /** The statics a new process of the app starts without (its database and preferences stay). */
    public static void resetStatics() throws Exception {
        setStatic("com.valbelio.zhogmanager.business.MBusinessManager", "s_instance", null);
        setStatic("com.valbelio.zhogmanager.data.MDataManager", "s_instance", null);
        setStatic("com.valbelio.zhogmanager.business.impl.MBusinessBase", "sessionID", null);
        setStatic("com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil", "m_User", null);
        setStatic("com.valbelio.zhogmanager.aiot.utils.FilterSharedprefenceUtil", "m_User", null);
        // ButterKnife's clicks, shut for a moment after each click until the main looper opens them again
        setStatic("butterknife.internal.DebouncingOnClickListener", "enabled", true);
        com.valbelio.zhogmanager.constant.Permission.C_MAP_PERMISSION.clear();
        com.valbelio.zhogmanager.constant.MSystemSetting.C_MAP_LOCK_TIME.clear();
        com.valbelio.zhogmanager.constant.MSystemSetting.C_MAP_PARAM.clear();
        // FileProvider keeps the shared folders it resolved, under an earlier test's directories
        setStatic("android.support.v4.content.FileProvider", "sCache", new java.util.HashMap<>());
        // MTimeManager keeps its time base in statics, read against the last test's clock
        setStatic("com.valbelio.mitch.offline.MTimeManager", "s_bValid", false);
    }

    private static void setStatic(String className, String field, Object value) throws Exception {
        Field f = Class.forName(className).getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}
