package com.valbelio.zhogmanager.aiot;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.aiot.fragment.DeviceAiFragment;
import com.valbelio.zhogmanager.aiot.fragment.DeviceIotFragment;
import com.valbelio.zhogmanager.aiot.fragment.WarnAiIotFragment;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.data.DataSet;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Date;

/** The AIoT screens from the shortcut tab: the AIoT login, the device hub and the warning lists. */
public class AiotTest extends AppTestBase {

    /**
     * The sample's warnings raised in the last hours (the lists show the last 7 days) and one of 30
     * days ago they leave out; the environment device's readings of today and one of yesterday.
     */
    @Override
    protected JsonObject extraData() {
        try {
            JsonObject sample = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SAMPLE_DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
            SimpleDateFormat minute = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            long now = System.currentTimeMillis();
            JsonArray warns = sample.getAsJsonArray("aiotWarn");
            JsonObject old = warns.get(0).getAsJsonObject().deepCopy();
            for (int i = 0; i < warns.size(); i++) {
                warns.get(i).getAsJsonObject().addProperty("warningTime", minute.format(new Date(now - (i + 1) * 3600000L)));
            }
            old.addProperty("id", "aw6");
            old.addProperty("warningCheckId", 306);
            old.addProperty("warnRuleSendId", "s306");
            old.addProperty("warningTime", minute.format(new Date(now - 30 * 86400000L)));
            warns.add(old);
            long today = LocalDate.now().atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
            JsonObject chart = sample.getAsJsonArray("aiotChart").get(0).getAsJsonObject();
            chart.add("xdata", JsonParser.parseString("[" + (today - 3600000L) + "," + (today + 60000) + "," + (today + 120000) + "," + (today + 180000) + "]"));
            chart.add("ydata", JsonParser.parseString("[23.8,24.5,25.0,26.2]"));
            // its humidity of today, one reading missing
            JsonObject humidity = chart.deepCopy();
            humidity.addProperty("id", "ac2");
            humidity.addProperty("tith", "h1");
            humidity.add("ydata", JsonParser.parseString("[58.0,60.5,null,62.0]"));
            sample.getAsJsonArray("aiotChart").add(humidity);
            JsonObject data = new JsonObject();
            data.add("aiotWarn", warns);
            data.add("aiotChart", sample.getAsJsonArray("aiotChart"));
            return data;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Opens the shortcut tab and taps the tile with this caption. */
    static MainActivity tapTile(MainActivity main, String caption) {
        main.findViewById(R.id.radioButton_shortcut).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        GridView grid = main.findViewById(R.id.gridview_1);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (caption.equals(grid.getAdapter().getItem(i))) {
                grid.getAdapter().getView(i, null, grid).findViewById(R.id.layout).performClick();
                return main;
            }
        }
        throw new AssertionError("no tile " + caption);
    }

    /** The list of the page (fragment of type) once it holds rows. */
    static RecyclerView rows(FragmentActivity screen, Class<? extends Fragment> type, int count) {
        RecyclerView[] rv = new RecyclerView[1];
        waitFor(() -> {
            rv[0] = null;
            for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
                if (rv[0] == null && type.isInstance(f) && f.getView() != null) {
                    rv[0] = f.getView().findViewById(R.id.rv);
                }
            }
            return rv[0] != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) rv[0].getAdapter()).getData().size() == count;
        });
        return rv[0];
    }

    /** Row position of a list, bound as the list shows it. */
    static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 20000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    /** A click, once the clicks before it are done (ButterKnife takes one click at a time). */
    static void tap(View v) {
        shadowOf(android.os.Looper.getMainLooper()).idle();
        v.performClick();
    }

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Picks the entry with this text in the list popup shown last. */
    static void pick(String text) {
        ListView list = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), ListView.class);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (text.equals(String.valueOf(list.getAdapter().getItem(i)))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                return;
            }
        }
        throw new AssertionError("no entry " + text);
    }

    static <T extends View> T find(View v, Class<T> type) {
        if (type.isInstance(v)) {
            return type.cast(v);
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                T found = find(((ViewGroup) v).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void aiMonitorTileLogsIntoAiotAndShowsTheDepartmentsCamerasAndDevices() {
        MainActivity main = tapTile(login(), "AI监控");
        AiotAllActivity hub = next(main, AiotAllActivity.class);
        UserSharedprefenceUtil user = UserSharedprefenceUtil.GetInstance(hub);
        assertTrue(user.isLogin());
        assertEquals("一分场", user.getDeptName());
        assertEquals("一分场", text(hub, R.id.tv_organize));

        // the department's cameras, grouped by department, one online and one offline
        RecyclerView ai = rows(hub, DeviceAiFragment.class, 1);
        View dept = row(ai, 0);
        assertEquals("一分场(在养)", text(dept, R.id.tv_p_name));
        assertEquals(2, ((RecyclerView) dept.findViewById(R.id.gv_item)).getAdapter().getItemCount());
        // its environment devices with their readings
        RecyclerView iot = rows(hub, DeviceIotFragment.class, 1);
        assertEquals("一分场 1号舍环控器(在养)", text(row(iot, 0), R.id.tv_p_name));
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    @Test
    public void aRefusedAiotLoginShowsItsMessageAndOpensNothing() {
        MainActivity main = login();
        UserSharedprefenceUtil.GetInstance(main).setIotPassword("wrong");
        tapTile(main, "AI监控");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("物联网数据初始化失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
        assertFalse(UserSharedprefenceUtil.GetInstance(main).isLogin());
    }

    @Test
    public void theTokenGoesWithTheLaterCallsAndAStaleOneSendsTheUserToLogInAgain() {
        MainActivity main = tapTile(login(), "AI监控");
        AiotAllActivity hub = next(main, AiotAllActivity.class);
        rows(hub, DeviceAiFragment.class, 1);

        // the server no longer knows the kept token (e.g. it restarted)
        UserSharedprefenceUtil.GetInstance(hub).setToken("stale");
        hub.findViewById(R.id.tv_search).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("物联网模块数据过期，请重新加载", ShadowToast.getTextOfLatestToast());
        assertFalse(UserSharedprefenceUtil.GetInstance(hub).isLogin());
    }

    /** The warnings screen reached by the warning tile, its AI tab's rows loaded. */
    private WarningListActivity warnings() {
        MainActivity main = tapTile(login(), "AI预警");
        WarningListActivity list = next(main, WarningListActivity.class);
        rows(list, WarnAiIotFragment.class, 3);
        return list;
    }

    private static View page(FragmentActivity screen, int index) {
        return screen.getSupportFragmentManager().getFragments().get(index).getView();
    }

    @Test
    public void warningTileShowsTheDepartmentsWarningsWithTheirCountsByDeviceType() {
        WarningListActivity list = warnings();
        View ai = page(list, 0);
        waitFor(() -> text(ai, R.id.tv_weichuli).endsWith(" 2"));
        assertEquals("已处理   1", text(ai, R.id.tv_yichuli));
        assertEquals("在线数   1", text(ai, R.id.tv_zaixian));
        assertEquals("离线数   1", text(ai, R.id.tv_lixian));
        View first = row(ai.findViewById(R.id.rv), 0);
        assertEquals("一分场-1号舍摄像头", text(first, R.id.id_title));
        assertEquals("未处理", text(first, R.id.tv_state));
        // the environment tab: its own warnings and devices
        View iot = page(list, 1);
        waitFor(() -> text(iot, R.id.tv_zaixian).endsWith(" 1"));
        assertEquals("未处理   1", text(iot, R.id.tv_weichuli));
        assertEquals("温度 31.2℃", text(row(iot.findViewById(R.id.rv), 0), R.id.id_indicators));
    }

    /** The first AI warning's details, opened once the handlings are known, with their submit shown. */
    private WarnDetailsAIActivity firstWarning() {
        WarningListActivity list = warnings();
        waitFor(() -> !com.valbelio.zhogmanager.aiot.utils.FilterSharedprefenceUtil.GetInstance(list).getWarnDictJson().isEmpty());
        row(page(list, 0).findViewById(R.id.rv), 0).performClick();
        WarnDetailsAIActivity details = next(list, WarnDetailsAIActivity.class);
        waitFor(() -> details.findViewById(R.id.ll_submit).getVisibility() == View.VISIBLE);
        return details;
    }

    @Test
    public void aWarningIsHandledFromItsDetailsOnceAHandlingIsChosen() {
        WarnDetailsAIActivity details = firstWarning();

        // no handling chosen: nothing is sent
        tap(details.findViewById(R.id.tv_dispose_submit));
        assertEquals("请选择处理方式", ShadowToast.getTextOfLatestToast());
        assertEquals("0", warnStatus(301));

        tap(details.findViewById(R.id.ll_dispose));
        pick("误报");
        ((TextView) details.findViewById(R.id.edt_remark)).setText("风吹动门帘");
        tap(details.findViewById(R.id.tv_dispose_submit));
        waitFor(details::isFinishing);
        assertEquals("1", warnStatus(301));
        JsonObject handled = server.records("aiotWarn").get(0);
        assertEquals("误报", handled.get("warningDisposeType").getAsString());
        assertEquals("风吹动门帘", handled.get("remark").getAsString());
    }

    @Test
    public void checkedWarningsAreHandledTogether() {
        WarningListActivity list = warnings();
        View ai = page(list, 0);
        waitFor(() -> !com.valbelio.zhogmanager.aiot.utils.FilterSharedprefenceUtil.GetInstance(list).getWarnDictJson().isEmpty());
        tap(ai.findViewById(R.id.tv_dispose));
        assertEquals("请至少选择一条预警", ShadowToast.getTextOfLatestToast());

        RecyclerView rv = ai.findViewById(R.id.rv);
        ((android.widget.CheckBox) row(rv, 0).findViewById(R.id.cb)).setChecked(true);
        ((android.widget.CheckBox) row(rv, 2).findViewById(R.id.cb)).setChecked(true);
        tap(ai.findViewById(R.id.tv_dispose));
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        tap(popup.findViewById(R.id.ll_dispose));
        pick("已驱离");
        tap(popup.findViewById(R.id.tv_dispose_submit));
        waitFor(() -> "1".equals(warnStatus(303)));
        assertEquals("1", warnStatus(301));
        assertEquals("0", warnStatus(305));
        // the list and its counts follow
        waitFor(() -> text(ai, R.id.tv_yichuli).endsWith(" 3"));
    }

    /** The warning list's filter image: its drawer's grade group, multi-choice, the tabs read (type 1). */
    @Test
    public void twoGradesPickedListTheWarningsOfBothAndNoOther() {
        WarningListActivity list = warnings();
        View ai = page(list, 0);
        waitFor(() -> text(ai, R.id.tv_yichuli).endsWith(" 1"));   // 302, 二级, handled
        tap(list.findViewById(R.id.img_filter));
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.tv_filter) != null);
        View drawer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View grades = row(drawer.findViewById(R.id.rv), 1);
        assertEquals("预警等级(多选)", text(grades, R.id.tv_title));
        RecyclerView picks = grades.findViewById(R.id.rv);
        row(picks, 1).performClick();
        row(picks, 3).performClick();
        drawer.findViewById(R.id.tv_filter).performClick();

        RecyclerView rv = rows(list, WarnAiIotFragment.class, 2);
        assertEquals("一级", text(row(rv, 0), R.id.id_warnlevel));
        assertEquals("三级", text(row(rv, 1), R.id.id_warnlevel));
        waitFor(() -> text(ai, R.id.tv_yichuli).endsWith(" 0"));
    }

    private String warnStatus(long id) {
        for (JsonObject w : server.records("aiotWarn")) {
            if (w.get("warningCheckId").getAsLong() == id) {
                return w.get("warningDisposeStatus").getAsString();
            }
        }
        return null;
    }

    @Test
    public void anotherDepartmentPickedReloadsTheListsWithItsDevices() {
        AiotAllActivity hub = next(tapTile(login(), "AI监控"), AiotAllActivity.class);
        rows(hub, DeviceAiFragment.class, 1);
        rows(hub, DeviceIotFragment.class, 1);
        tap(hub.findViewById(R.id.ll_organize));
        RecyclerView depts = ShadowDialog.getLatestDialog().findViewById(R.id.rv_organizer);
        row(depts, 1).performClick();
        assertEquals("二分场", text(hub, R.id.tv_organize));
        waitFor(() -> "二分场(空栏)".equals(text(row(rows(hub, DeviceAiFragment.class, 1), 0), R.id.tv_p_name)));
        assertEquals("二分场 3号舍环控器(空栏)", text(row(rows(hub, DeviceIotFragment.class, 1), 0), R.id.tv_p_name));
        assertEquals("102", UserSharedprefenceUtil.GetInstance(hub).getDeptId());
    }

    @Test
    public void aReadingOfAnEnvironmentDeviceOpensItsHistoryChart() {
        AiotAllActivity hub = next(tapTile(login(), "AI监控"), AiotAllActivity.class);
        View device = row(rows(hub, DeviceIotFragment.class, 1), 0);
        row(device.findViewById(R.id.gv_item), 0).performClick();
        IotChartActivity chart = next(hub, IotChartActivity.class);
        RecyclerView readings = chart.findViewById(R.id.rv_device);
        waitFor(() -> readings.getAdapter().getItemCount() == 2);
        assertEquals("温度(℃)", text(row(readings, 0), R.id.tv_webofthing_key));
        LineChart line = chart.findViewById(R.id.mLineChar1);
        waitFor(() -> line.getData() != null);
        // today's readings, not yesterday's
        assertEquals(3, ((DataSet<?>) line.getData().getDataSetByIndex(0)).getValues().size());
    }

    @Test
    public void theDayChartLabelsItsReadingsByHourAndMinute() {
        AiotAllActivity hub = next(tapTile(login(), "AI监控"), AiotAllActivity.class);
        View device = row(rows(hub, DeviceIotFragment.class, 1), 0);
        row(device.findViewById(R.id.gv_item), 0).performClick();
        LineChart line = next(hub, IotChartActivity.class).findViewById(R.id.mLineChar1);
        waitFor(() -> line.getData() != null);
        // today's first reading is at 00:01
        assertEquals("00:01", line.getXAxis().getValueFormatter().getFormattedValue(0));
    }

    @Test
    public void aMissingReadingIsDrawnAsZero() {
        AiotAllActivity hub = next(tapTile(login(), "AI监控"), AiotAllActivity.class);
        View device = row(rows(hub, DeviceIotFragment.class, 1), 0);
        row(device.findViewById(R.id.gv_item), 1).performClick();
        LineChart line = next(hub, IotChartActivity.class).findViewById(R.id.mLineChar1);
        waitFor(() -> line.getData() != null);
        DataSet<?> humidity = (DataSet<?>) line.getData().getDataSetByIndex(0);
        assertEquals(3, humidity.getValues().size());
        assertEquals(0f, humidity.getValues().get(1).getY(), 0f);
    }

    @Test
    public void aHandlingTheServerRefusesKeepsTheDetailsOpen() {
        WarnDetailsAIActivity details = firstWarning();
        tap(details.findViewById(R.id.ll_dispose));
        pick("误报");
        // the server no longer knows the kept token
        UserSharedprefenceUtil.GetInstance(details).setToken("stale");
        tap(details.findViewById(R.id.tv_dispose_submit));
        waitFor(() -> "处理失败".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertFalse(details.isFinishing());
        assertEquals("0", warnStatus(301));
    }

    @Test
    public void theWarningsDeviceCountsOpenTheOnlineAndOfflineCameras() {
        WarningListActivity list = warnings();
        tap(page(list, 0).findViewById(R.id.ll_device));
        DeviceIsOnLineActivity devices = next(list, DeviceIsOnLineActivity.class);
        RecyclerView online = rows(devices, DeviceAiFragment.class, 1);
        RecyclerView offline = page(devices, 1).findViewById(R.id.rv);
        waitFor(() -> ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) offline.getAdapter()).getData().size() == 1);
        assertEquals("1号舍摄像头", text(row(row(online, 0).findViewById(R.id.gv_item), 0), R.id.tv_camera));
        assertEquals("2号舍摄像头", text(row(row(offline, 0).findViewById(R.id.gv_item), 0), R.id.tv_camera));
    }

    @Test
    public void theOnlineFilterLeavesTheOnlineCamerasOnly() {
        AiotAllActivity hub = next(tapTile(login(), "AI监控"), AiotAllActivity.class);
        RecyclerView ai = rows(hub, DeviceAiFragment.class, 1);
        rows(hub, DeviceIotFragment.class, 1);
        tap(hub.findViewById(R.id.img_filter));
        View drawer = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        View online = row(drawer.findViewById(R.id.rv), 1);
        assertEquals("在线状态(单选)", text(online, R.id.tv_title));
        row(online.findViewById(R.id.rv), 1).performClick();
        drawer.findViewById(R.id.tv_filter).performClick();
        // the list is emptied while the filtered cameras load
        waitFor(() -> row(ai, 0).findViewById(R.id.gv_item) != null && ((RecyclerView) row(ai, 0).findViewById(R.id.gv_item)).getAdapter().getItemCount() == 1);
        assertEquals("1号舍摄像头", text(row(row(ai, 0).findViewById(R.id.gv_item), 0), R.id.tv_camera));
    }

    /** AllFragment, the hub's tabs as a fragment (nothing in the app adds it), on a screen of its own. */
    @Test
    public void theHubFragmentShowsTheDepartmentsCamerasAndLinksTheWarnings() {
        MainActivity main = tapTile(login(), "AI监控");
        next(main, AiotAllActivity.class);
        FragmentActivity host = org.robolectric.Robolectric.buildActivity(FragmentActivity.class).setup().get();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new com.valbelio.zhogmanager.aiot.fragment.AllFragment()).commitNow();
        assertEquals("一分场", text(host, R.id.tv_organize));
        RecyclerView[] ai = new RecyclerView[1];
        waitFor(() -> {
            for (Fragment f : host.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
                if (f instanceof DeviceAiFragment && f.getView() != null) {
                    ai[0] = f.getView().findViewById(R.id.rv);
                }
            }
            return ai[0] != null && ((com.chad.library.adapter.base.BaseQuickAdapter<?, ?>) ai[0].getAdapter()).getData().size() == 1;
        });
        assertEquals("一分场(在养)", text(row(ai[0], 0), R.id.tv_p_name));
        host.findViewById(R.id.tv_warning).performClick();
        assertEquals(WarningListActivity.class.getName(), shadowOf(host).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theEnvironmentWarningsDeviceCountsListTheDevicesByStateAndOpenTheirChart() {
        WarningListActivity list = warnings();
        tap(page(list, 1).findViewById(R.id.ll_device));
        DeviceIsOnLineActivity devices = next(list, DeviceIsOnLineActivity.class);
        RecyclerView online = rows(devices, com.valbelio.zhogmanager.aiot.fragment.DeviceIotOnlineFragment.class, 1);
        View device = row(online, 0);
        assertEquals("1号舍环控器", text(device, R.id.tv_devicename));
        device.performClick();
        assertEquals(IotChartActivity.class.getName(), shadowOf(devices).getNextStartedActivity().getComponent().getClassName());
    }
}
