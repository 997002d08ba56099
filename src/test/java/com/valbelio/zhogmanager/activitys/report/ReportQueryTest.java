package com.valbelio.zhogmanager.activitys.report;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The report tab's query screens (farmer -> batch -> dates -> figures) against the stand-in server. */
public class ReportQueryTest extends AppTestBase {

    /** Logs in, opens the report tab and taps the report with this caption: the screen it opens. */
    private <T extends Activity> T openReport(String caption, Class<T> screen) {
        MainActivity main = login();
        ((RadioGroup) main.findViewById(R.id.radioGroup_main)).check(R.id.radioButton_report);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            ListView list = f.isVisible() && f.getView() != null ? f.getView().findViewById(R.id.listView_report) : null;
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (caption.equals(((TextView) row.findViewById(R.id.textView_caption)).getText().toString())) {
                    row.findViewById(R.id.layout_root).performClick();
                    return next(main, screen);
                }
            }
        }
        throw new AssertionError("no report " + caption);
    }

    /** Types a farmer's name, searches and takes the first farmer the server finds. */
    private static void pickFarmer(Activity screen, String name) {
        ((EditText) screen.findViewById(R.id.edittext_feeder_name)).setText(name);
        screen.findViewById(R.id.image_search).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** Picks a day in a date row's picker (month from 1). */
    private static void pickDate(Activity screen, int row, int year, int month, int day) {
        screen.findViewById(row).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The value a TextLatout row shows (the text in the box it builds after its title, once it has one). */
    private static String value(Activity screen, int row) {
        View box = ((ViewGroup) screen.findViewById(row)).getChildAt(2);
        return box instanceof ViewGroup ? ((TextView) ((ViewGroup) box).getChildAt(0)).getText().toString() : null;
    }

    @Test
    public void drugDeliveriesOfABatchAreSummedByTheServerOverThePickedDates() {
        SendDrugCollectActivity collect = openReport("送药批次汇总表", SendDrugCollectActivity.class);
        pickFarmer(collect, "王");
        pickDate(collect, R.id.layout_date_start, 2025, 12, 1);
        waitFor(() -> "180".equals(value(collect, R.id.layout_money_sum)));
        assertEquals("12", value(collect, R.id.layout_child_number));
        assertEquals("160", value(collect, R.id.layout_money_standard));
        assertEquals("20", value(collect, R.id.layout_money_diff));

        collect.findViewById(R.id.button_info).performClick();
        SendDrugCollectInfoActivity info = next(collect, SendDrugCollectInfoActivity.class);
        ListView list = info.findViewById(R.id.listView_send_drug);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View total = list.getAdapter().getView(2, null, list);
        assertEquals("180", ((TextView) total.findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void aStartDateAfterTheEndDateIsRefused() {
        SendDrugCollectActivity collect = openReport("送药批次汇总表", SendDrugCollectActivity.class);
        pickFarmer(collect, "王");
        waitFor(() -> "0".equals(value(collect, R.id.layout_money_sum)));
        pickDate(collect, R.id.layout_date_start, 2026, 12, 31);
        assertEquals("结束时间不能早于开始时间", ShadowToast.getTextOfLatestToast());
    }
    @Test
    public void feedDeliveriesOfABatchAreSummedWithItsLiveStock() {
        SendFoodCollectActivity collect = openReport("送料批次汇总表", SendFoodCollectActivity.class);
        pickFarmer(collect, "王");
        pickDate(collect, R.id.layout_date_start, 2025, 12, 1);
        waitFor(() -> "2000".equals(value(collect, R.id.layout_amount_sum)));
        assertEquals("50", value(collect, R.id.layout_amount));
        assertEquals("480", value(collect, R.id.layout_live_number));

        collect.findViewById(R.id.button_info).performClick();
        SendFoodCollectInfoActivity info = next(collect, SendFoodCollectInfoActivity.class);
        ListView list = info.findViewById(R.id.listView_send_food);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("乳猪料", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.tv_name)).getText().toString());
    }

    @Test
    public void drugDeliveryDetailsListTheBatchsDeliveriesInTheDates() {
        SendMaterialInfoActivity query = openReport("送药批次明细表", SendMaterialInfoActivity.class);
        assertEquals("送药批次明细查询", ((TextView) query.findViewById(R.id.textView_caption)).getText().toString());
        pickFarmer(query, "王");
        waitFor(() -> query.findViewById(R.id.button_info).getVisibility() == View.VISIBLE);
        // today alone: no deliveries, no detail list
        query.findViewById(R.id.button_info).performClick();
        assertEquals(query.getString(R.string.static_recv_no_info), ShadowToast.getTextOfLatestToast());

        pickDate(query, R.id.layout_date_start, 2025, 12, 1);
        waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        query.findViewById(R.id.button_info).performClick();
        SendMaterialItemActivity items = next(query, SendMaterialItemActivity.class);
        ListView list = items.findViewById(R.id.listView_send_drug);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("阿莫西林", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("领用", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("180", ((TextView) list.getAdapter().getView(2, null, list).findViewById(R.id.tv_money)).getText().toString());
    }
}
