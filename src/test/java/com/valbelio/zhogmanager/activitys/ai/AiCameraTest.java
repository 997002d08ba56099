package com.valbelio.zhogmanager.activitys.ai;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.ai.video.RealPlayActivity;
import com.valbelio.zhogmanager.activitys.function.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The AI tab of the main screen: camera counts, alarm levels and alarms, the camera lists and a level's alarms. */
public class AiCameraTest extends AppTestBase {

    /** The AI tab, once its counts are in. */
    private View aiTab(MainActivity main) {
        main.findViewById(R.id.radioButton_ai).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        View tab = main.findViewById(R.id.ngv_waning_number);
        waitFor(() -> ((AdapterView<?>) tab).getAdapter() != null);
        return (View) tab.getParent().getParent();
    }

    /** The AI tab's first level opened, its one alarm listed. */
    private Day7WarningInfo firstLevelsAlarms() {
        MainActivity main = login();
        aiTab(main);
        AdapterView<?> levels = main.findViewById(R.id.ngv_waning_number);
        levels.performItemClick(row(levels, 0), 0, 0);
        Day7WarningInfo day7 = next(main, Day7WarningInfo.class);
        ListView alarms = day7.findViewById(R.id.nlv_warning);
        waitFor(() -> alarms.getAdapter().getCount() == 1);
        return day7;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static View row(AdapterView<?> list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    @Test
    public void aiTabShowsTheCameraCountsTheAlarmLevelsAndTheOpenAlarms() {
        MainActivity main = login();
        aiTab(main);
        assertEquals("2", text(main.getWindow().getDecorView(), R.id.tv_device_online));
        assertEquals("1", text(main.getWindow().getDecorView(), R.id.tv_device_offline));
        AdapterView<?> levels = main.findViewById(R.id.ngv_waning_number);
        assertEquals(2, levels.getAdapter().getCount());
        assertEquals("一级", text(row(levels, 0), R.id.tv_level));
        assertEquals("1", text(row(levels, 0), R.id.tv_warning_number));
        ListView alarms = main.findViewById(R.id.nlv_warning);
        assertEquals(2, alarms.getAdapter().getCount());
        assertEquals("一级预警", text(row(alarms, 0), R.id.tv_level));
    }

    @Test
    public void onlineCamerasListByFarmerAndOpenTheLiveView() {
        MainActivity main = login();
        aiTab(main);
        main.findViewById(R.id.linear_look_online_device).performClick();
        AiDeviceInfoActivity online = next(main, AiDeviceInfoActivity.class);
        assertEquals("在线设备列表", text(online.getWindow().getDecorView(), R.id.tv_title));
        ListView farmers = online.findViewById(R.id.lv);
        waitFor(() -> farmers.getAdapter().getCount() == 2);
        View farmer = row(farmers, 0);
        assertEquals("王大", text(farmer, R.id.tv_farmer_name));
        View barn = row(farmer.findViewById(R.id.lv_pengshe), 0);
        assertEquals("1号猪舍", text(barn, R.id.tv_pengshe));
        AdapterView<?> cameras = barn.findViewById(R.id.gv_video);
        cameras.performItemClick(row(cameras, 0), 0, 0);
        Intent live = shadowOf(online).getNextStartedActivity();
        assertEquals(RealPlayActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("CAM001", live.getStringExtra("VIDEO_DEVICE_SERIAL"));
    }

    @Test
    public void anOfflineCameraHasNoLiveView() {
        MainActivity main = login();
        aiTab(main);
        main.findViewById(R.id.linear_look_offline_device).performClick();
        AiDeviceInfoActivity offline = next(main, AiDeviceInfoActivity.class);
        ListView farmers = offline.findViewById(R.id.lv);
        waitFor(() -> farmers.getAdapter().getCount() == 1);
        AdapterView<?> cameras = row(row(farmers, 0).findViewById(R.id.lv_pengshe), 0).findViewById(R.id.gv_video);
        cameras.performItemClick(row(cameras, 0), 0, 0);
        assertEquals("设备离线，无法查看视频", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(offline).getNextStartedActivity());
    }

    @Test
    public void aLevelOpensItsAlarmsAndAnAlarmGetsItsFeedback() {
        Day7WarningInfo day7 = firstLevelsAlarms();
        ListView alarms = day7.findViewById(R.id.nlv_warning);

        // the alarm is marked as a false alarm (the second feedback code)
        row(alarms, 0).findViewById(R.id.layout_no).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView codes = choose.findViewById(R.id.list_fuzzy);
        row(codes, 1).performClick();
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "更改成功！".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject alarm = server.records("camAlarm").get(0);
        assertEquals("2", alarm.get("feedbackResult").getAsString());
        assertEquals("1", alarm.get("handledstatus").getAsString());
    }

    @Test
    public void aLevelPickedThenCancelledLeavesTheAlarmsFeedbackOnTheCheckedCode() {
        Day7WarningInfo day7 = firstLevelsAlarms();
        ListView alarms = day7.findViewById(R.id.nlv_warning);

        // the second level is picked, then the level dialog is cancelled
        day7.findViewById(R.id.tv_right_select).performClick();
        AlertDialog level = (AlertDialog) ShadowDialog.getLatestDialog();
        row(level.findViewById(R.id.list_fuzzy), 1).performClick();
        level.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // the alarm's feedback is confirmed on the code checked as the dialog opens: the first (正常)
        row(alarms, 0).findViewById(R.id.layout_no).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "更改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.records("camAlarm").get(0).get("feedbackResult").getAsString());
    }
}
