package com.valbelio.zhogmanager.activitys.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.activitys.report.ReportQueryTest;
import com.valbelio.zhogmanager.fragment.ShortcutFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The shortcut tab (快捷功能) and its piglet placement plans, their approval and the sick-pig record. */
public class ShortcutTest extends AppTestBase {

    /** The list once it holds count rows. */
    private static RecyclerView rows(Activity screen, int id, int count) {
        RecyclerView rv = screen.findViewById(id);
        waitFor(() -> ((BaseQuickAdapter<?, ?>) rv.getAdapter()).getData().size() == count);
        return rv;
    }

    /** Row position of a list, bound as the list shows it. */
    private static View row(RecyclerView rv, int position) {
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps a button of a screen as a user finds it: shown with a size, reading its word. */
    private static void tap(TextView button, String word) {
        assertEquals(word, shown(button).getText().toString());
        button.performClick();
    }

    /** The toast the screen shows next. */
    private static String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        String shown = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return shown;
    }

    private JsonObject plan(String id) {
        for (JsonObject p : server.records("seedlingPlan")) if (id.equals(p.get("id").getAsString())) return p;
        return null;
    }

    /** The shortcut tab of main, opened. */
    private static View shortcutTab(MainActivity main) {
        return tab(main, R.id.radioButton_shortcut, ShortcutFragment.class);
    }

    /** Taps the shortcut tab's tile of that caption on main: the screen it starts. */
    static <T extends Activity> T tile(MainActivity main, String caption, Class<T> screen) {
        GridView tiles = shortcutTab(main).findViewById(R.id.gridview_1);
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) {
            if (caption.equals(tiles.getAdapter().getItem(i))) tiles.getAdapter().getView(i, null, tiles).findViewById(R.id.layout).performClick();
        }
        return next(main, screen);
    }

    @Test
    public void theTabsTilesStartTheirScreens() {
        MainActivity main = login();
        View tab = shortcutTab(main);
        GridView tiles = tab.findViewById(R.id.gridview_1);
        Object[][] expected = {
                {"排苗计划", ArrangeseedlingActivity.class},
                {"审核排苗计划", ArrangeseedlingApproveActivity.class},
                {"养户裸利测算", InterestCalculateActivity.class},
                {"病弱猪记录", DiseaseRecordActivity.class},
                {"兽药采购计划", DrugPurchasePlanRecordActivity.class},
        };
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < tiles.getAdapter().getCount(); i++) shown.add((String) tiles.getAdapter().getItem(i));
        for (Object[] tile : expected) {
            View cell = tiles.getAdapter().getView(shown.indexOf((String) tile[0]), null, tiles);
            cell.findViewById(R.id.layout).performClick();
            Intent started = shadowOf(main).getNextStartedActivity();
            assertEquals((String) tile[0], ((Class<?>) tile[1]).getName(), started.getComponent().getClassName());
        }
        tab.findViewById(R.id.btn_subscribe).performClick();
        SubscribelistActivity page = next(main, SubscribelistActivity.class);
        page.findViewById(R.id.imageView_left).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void planListShowsTheServersPlansAndDeletesOnlyThoseNotYetApproved() {
        ArrangeseedlingActivity list = tile(login(), "排苗计划", ArrangeseedlingActivity.class);
        RecyclerView plans = rows(list, R.id.rv_data, 2);
        assertEquals("李二", text(row(plans, 0), R.id.tv_item1));
        assertEquals("赵三", text(row(plans, 1), R.id.tv_item1));

        // both ticked: the approved one (赵三, C20) is left out of the delete
        list.allCheckbox.setChecked(true);
        ShadowToast.reset();
        tap(list.findViewById(R.id.btn_delete), "删除");
        assertEquals("已审核计划不可删除，已为您过滤。", toast());
        shadowOf(app()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_p).performClick();
        waitFor(() -> server.records("seedlingPlan").size() == 1);
        assertEquals("spl2", server.records("seedlingPlan").get(0).get("id").getAsString());
        rows(list, R.id.rv_data, 1);
    }

    @Test
    public void aNewPlanNeedsItsAmountAndThenReachesTheServer() {
        ArrangeseedlingActivity list = tile(login(), "排苗计划", ArrangeseedlingActivity.class);
        rows(list, R.id.rv_data, 2);
        tap(list.findViewById(R.id.btn_add), "新增");
        ArrangeseedlingAddActivity add = next(list, ArrangeseedlingAddActivity.class);
        // the farmers' batches the server offers for a plan
        RecyclerView candidates = rows(add, R.id.rv_data, 1);
        assertEquals("李二", text(row(candidates, 0), R.id.tv_item1));

        ShadowToast.reset();
        tap(add.findViewById(R.id.tv_save), "保存");
        assertEquals("请完善信息后再提交", toast());
        assertEquals(2, server.records("seedlingPlan").size());

        EditText amount = row(candidates, 0).findViewById(R.id.edt_item3);
        amount.requestFocus();
        amount.setText("260");
        tap(add.findViewById(R.id.tv_save), "保存");
        assertEquals("新增成功", toast());
        assertTrue(add.isFinishing());
        JsonObject sent = server.records("seedlingPlan").get(2);
        assertEquals("f2", sent.get("farmerid").getAsString());
        assertEquals("260", sent.get("amount").getAsString());
        assertEquals("C10", sent.get("dstatus").getAsString());
    }

    @Test
    public void anApprovalReachesTheServerForTheTickedPlansOnly() {
        ArrangeseedlingApproveActivity approve = tile(login(), "审核排苗计划", ArrangeseedlingApproveActivity.class);
        RecyclerView names = rows(approve, R.id.foot_info_water_left_recycler, 2);

        ShadowToast.reset();
        approve.findViewById(R.id.btn_approve).performClick();
        assertEquals("请选择排苗计划", toast());

        ((android.widget.CheckBox) row(names, 0).findViewById(R.id.cb_item)).setChecked(true);
        approve.findViewById(R.id.btn_approve).performClick();
        assertEquals("提交成功", toast());
        assertEquals("C20", plan("spl1").get("cdstatus").getAsString());
        assertEquals("C10", plan("spl2").get("cdstatus").getAsString());
        // the list is read again after the approval
        rows(approve, R.id.foot_info_water_left_recycler, 2);
    }

    @Test
    public void theSickPigCountsAreAdjustedAndReachTheServer() {
        DiseaseRecordActivity screen = tile(login(), "病弱猪记录", DiseaseRecordActivity.class);
        RecyclerView records = rows(screen, R.id.rv, 1);
        View row = row(records, 0);
        assertEquals("王大", text(row, R.id.tv_item1));
        row.findViewById(R.id.iv_right_4).performClick();
        row.findViewById(R.id.iv_left_5).performClick();
        assertEquals("4", text(row, R.id.tv_item4));

        screen.findViewById(R.id.button_submit).performClick();
        waitFor(screen::isFinishing);
        JsonObject sent = server.records("sicklyPig").get(0);
        assertEquals("4", sent.get("diseasepigamount").getAsString());
        assertEquals("4", sent.get("weakpigamount").getAsString());
    }

    @Test
    public void theProfitEstimateOfAPickedBatchShowsTheServersFigures() {
        InterestCalculateActivity screen = tile(login(), "养户裸利测算", InterestCalculateActivity.class);
        EditText batch = screen.findViewById(R.id.edittext_batchcode);
        batch.setText("PC2099");
        ShadowToast.reset();
        screen.findViewById(R.id.img_search).performClick();
        assertEquals("没有查询到符合条件的合同批次", toast());

        batch.setText("2026001");
        screen.findViewById(R.id.img_search).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TextView pigs = screen.findViewById(R.id.tv_zmly_item1);
        waitFor(() -> pigs.getText().length() > 0);
        assertEquals("PC2026001", batch.getText().toString());
        assertEquals("500", pigs.getText().toString());
        assertEquals("267200", text(screen.getWindow().getDecorView(), R.id.tv_cbhjje));
        assertEquals(1, ((RecyclerView) screen.findViewById(R.id.rv_chulan)).getAdapter().getItemCount());
    }

    @Test
    public void theReportTabsPlacementTableShowsThePlansOfTheMonth() {
        MainActivity main = login();
        ArrangeseedlingScheduleActivity table = ReportQueryTest.openReport(main, "排苗计划表", ArrangeseedlingScheduleActivity.class);
        RecyclerView names = rows(table, R.id.foot_info_water_left_recycler, 2);
        assertEquals("李二", text(row(names, 0), R.id.tv_item1));
        assertEquals("赵三", text(row(names, 1), R.id.tv_item1));
    }

    @Test
    public void aRefusedSubmitShowsTheServersDescriptionAndKeepsTheCounts() throws Exception {
        DiseaseRecordActivity screen = tile(login(), "病弱猪记录", DiseaseRecordActivity.class);
        View row = row(rows(screen, R.id.rv, 1), 0);
        row.findViewById(R.id.iv_right_4).performClick();
        // the server ends the session; the app still holds it
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + ";JSESSIONID="
                + com.valbelio.zhogmanager.business.MBusinessManager.getInstance().getSessionId()).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());

        ShadowToast.reset();
        screen.findViewById(R.id.button_submit).performClick();
        assertEquals("not logged in or session expired", toast());
        assertFalse(screen.isFinishing());
        assertEquals("3", server.records("sicklyPig").get(0).get("diseasepigamount").getAsString());
    }
}
