package com.valbelio.zhogmanager.activitys.shortcut;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

public class DrugPurchasePlanTest extends AppTestBase {

    @Rule
    public TestName test = new TestName();

    @Override
    protected JsonObject extraData() {
        JsonObject data = JsonParser.parseString("{'drugPlan':[{'id':'dp1','batchcode':'B01','pickdate':'1796083200000','dstatus':'C10','dept':'一部'},"
                + "{'id':'dp2','batchcode':'B02','pickdate':'1796169600000','dstatus':'C10','dept':'一部'}]}").getAsJsonObject();
        if (test.getMethodName().startsWith("withNoDepartment")) {
            data.add("drugPlanDept", new com.google.gson.JsonArray());
        }
        return data;
    }

    @Test
    public void planListShowsTheServersPlansAndADeleteReachesIt() {
        DrugPurchasePlanRecordActivity screen = ShortcutTest.tile(login(), "兽药采购计划", DrugPurchasePlanRecordActivity.class);
        ListView list = screen.findViewById(R.id.listView_plan);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // the first row opens expanded, with its delete icon; a confirmed delete reaches the server
        assertFalse(laidOut(list, 0).findViewById(R.id.textView_close_date).isShown());
        shown(laidOut(list, 0).findViewById(R.id.imageView_expansion_delete)).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.records("drugPlan").size() == 1);
        waitFor(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void withNoDepartmentTheNewPlanFormOpensAndAsksForOne() {
        DrugPurchasePlanAddOrUpdateActivity form = newPlan(ShortcutTest.tile(login(), "兽药采购计划", DrugPurchasePlanRecordActivity.class));
        ShadowToast.reset();
        form.findViewById(R.id.button_submit).performClick();
        assertEquals("请选择服务部", toast());
    }

    /** The plan list's add button opens the new-plan form, once the form takes a submit. */
    private static DrugPurchasePlanAddOrUpdateActivity newPlan(DrugPurchasePlanRecordActivity records) {
        records.findViewById(R.id.button_add).performClick();
        DrugPurchasePlanAddOrUpdateActivity form = next(records, DrugPurchasePlanAddOrUpdateActivity.class);
        waitFor(form.findViewById(R.id.button_submit)::hasOnClickListeners);
        return form;
    }

    /** The toast the screen shows next. */
    private static String toast() {
        waitFor(() -> ShadowToast.getLatestToast() != null);
        String shown = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return shown;
    }

    /** Picks the first entry of the menu a pick row opens. */
    private static void pickFirst(View row) {
        row.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(0));
    }

    /** Searches the drugs of the warehouse and takes the first the server offers. */
    private static void addFirstDrug(DrugPurchasePlanAddOrUpdateActivity form) {
        ShadowDialog.reset();
        form.findViewById(R.id.imageView_search_drugName).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aNewPlanIsCheckedFieldByFieldAndThenReachesTheServer() {
        DrugPurchasePlanRecordActivity records = ShortcutTest.tile(login(), "兽药采购计划", DrugPurchasePlanRecordActivity.class);
        ListView list = records.findViewById(R.id.listView_plan);
        waitFor(() -> list.getAdapter().getCount() == 2);
        DrugPurchasePlanAddOrUpdateActivity form = newPlan(records);
        View submit = form.findViewById(R.id.button_submit);

        ShadowToast.reset();
        submit.performClick();
        assertEquals("请选择服务部", toast());
        // the department's one warehouse is taken with it
        pickFirst(form.findViewById(R.id.layout_fuwubu));
        submit.performClick();
        assertEquals("请至少选择一个兽药", toast());
        addFirstDrug(form);
        ListView drugs = form.findViewById(R.id.listView);
        waitFor(() -> drugs.getAdapter().getCount() == 1);
        addFirstDrug(form);
        assertEquals("药品已存在", toast());
        submit.performClick();
        assertEquals("请填写计划采购数量", toast());
        assertEquals(2, server.records("drugPlan").size());

        ((EditText) drugs.getAdapter().getView(0, null, drugs).findViewById(R.id.et_main_num)).setText("6");
        submit.performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("增加成功", toast());
        JsonObject sent = server.records("drugPlan").get(2);
        assertEquals("wh1", sent.get("warehouseid").getAsString());
        assertEquals("6", sent.getAsJsonArray("itemList").get(0).getAsJsonObject().get("dosepackage").getAsString());
    }
}
