package com.valbelio.zhogmanager.activitys.message;

import static org.junit.Assert.assertEquals;

import android.support.v7.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.fragment.HomeTest;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The camera alarms reached from the home tab's warnings: an alarm given its feedback moves to the confirmed tab. */
public class CamAlarmTest extends AppTestBase {

    @Override
    protected JsonObject extraData() {
        JsonObject data = HomeTest.homeUser();
        JsonArray alarms = DrugTestBase.sample("camAlarm");
        // ten alarms confirmed earlier, so the confirmed tab has a second page (10 a page)
        for (int i = 3; i <= 12; i++) {
            alarms.add(JsonParser.parseString("{'id':'ca" + i + "','farmerid':'f1','level':'二级','levelid':2,'alarmtime':1766600000000,"
                    + "'handledstatus':1,'confirmdstatus':1,'pitem001':'2','photo':''}"));
        }
        data.add("camAlarm", alarms);
        return data;
    }

    private static View row(ListView list, int i) {
        return list.getAdapter().getView(i, null, list);
    }

    /** The home screen's camera-alarm reminder opens the alarms, once their two unhandled rows are in. */
    private CamAlarmActivity alarms() {
        MainActivity main = login();
        ViewPager pages = HomeTest.reminders(main);
        for (int i = 0; i < pages.getChildCount(); i++) {
            ListView lv = pages.getChildAt(i).findViewById(R.id.lv);
            for (int r = 0; r < lv.getAdapter().getCount(); r++) {
                if ("摄像头预警".equals(((TextView) row(lv, r).findViewById(R.id.tv_name)).getText().toString())) {
                    lv.performItemClick(row(lv, r), r, r);
                }
            }
        }
        CamAlarmActivity alarms = next(main, CamAlarmActivity.class);
        ListView list = alarms.findViewById(R.id.lv_show);
        waitFor(() -> list.getAdapter().getCount() == 2);
        return alarms;
    }

    @Test
    public void alarmGivenItsFeedbackReachesTheServerAndIsConfirmed() {
        CamAlarmActivity alarms = alarms();
        ListView list = alarms.findViewById(R.id.lv_show);

        row(list, 0).findViewById(R.id.layout_no).performClick();
        AlertDialog choose = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView codes = choose.findViewById(R.id.list_fuzzy);
        row(codes, 1).performClick();
        choose.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "更改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("2", server.records("camAlarm").get(0).get("feedbackResult").getAsString());
        waitFor(() -> list.getAdapter().getCount() == 1);

        alarms.findViewById(R.id.tv_sure).performClick();
        // the first page of the confirmed alarms: ca1 and nine confirmed earlier
        waitFor(() -> list.getAdapter().getCount() == 10);
        assertEquals("ca1", ((com.valbelio.zhogmanager.entity.CamAlarmBean) list.getAdapter().getItem(0)).getId());
        // scrolled to its end, the list pulled up loads the next page
        list.setSelection(9);
        pull(list, -1);
        waitFor(() -> list.getAdapter().getCount() == 11);
    }

    @Test
    public void aTypePickedAndCancelledIsNotSentWithTheNextConfirm() {
        ListView list = alarms().findViewById(R.id.lv_show);

        row(list, 0).findViewById(R.id.layout_no).performClick();
        AlertDialog first = (AlertDialog) ShadowDialog.getLatestDialog();
        row(first.findViewById(R.id.list_fuzzy), 1).performClick();
        first.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // opened again, the picker shows its first type (正常) checked; confirmed as shown
        row(list, 0).findViewById(R.id.layout_no).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "更改成功！".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", server.records("camAlarm").get(0).get("feedbackResult").getAsString());
    }
}
