package com.valbelio.zhogmanager.activitys.messagenew;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.activitys.message.CropPlanCheckActivity;
import com.valbelio.zhogmanager.activitys.message.PrescriptionCheckActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.HezhunInspectApproveActivity;
import com.valbelio.zhogmanager.fragment.HomeTest;
import com.valbelio.zhogmanager.fragment.newhome.ApproveNewFragment;
import com.valbelio.zhogmanager.functionNew.notification.activity.DeathCheckActivity;
import com.valbelio.zhogmanager.functionNew.notification.activity.DeathInfoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The approvals tab: to-do types, the approval list of one type, and a death record approved or refused from it. */
public class ApproveTest extends AppTestBase {

    /** The sample user allowed to approve sale plans and feed applications; a merge check (核准) awaiting approval, with its notice. */
    @Override
    protected JsonObject extraData() {
        JsonObject data = HomeTest.homeUser();
        JsonArray permissions = data.getAsJsonArray("users").get(0).getAsJsonObject().getAsJsonArray("permissions");
        permissions.add("MSGAuditApplyFeeds");
        try {
            JsonObject sample = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SAMPLE_DATA)), StandardCharsets.UTF_8)).getAsJsonObject();
            sample.getAsJsonArray("message").add(JsonParser.parseString("{'id':113,'userID':'u1','atype':'0','typeid':'20','typename':'核准审核',"
                    + "'tztype':'0','content':'王大 合猪检查待审核','recieveAt':1766750000000,'dstatus':'0'}"));
            sample.getAsJsonArray("tongzhi").add(JsonParser.parseString("{'msgid':'n7','msgbt':'王大 核准审核','msg':'合猪检查','sjsj':'2026-12-13 12:00',"
                    + "'tzcode':'20','tagClass':'20','ywid':'hz1','zt':'0','animalType':'0'}"));
            data.add("message", sample.getAsJsonArray("message"));
            data.add("tongzhi", sample.getAsJsonArray("tongzhi"));
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
        data.add("checkup", JsonParser.parseString("[{'id':'hz1','contractid':'c1','farmerid':'f1','farmername':'王大','batchcode':'PC2026001',"
                + "'eventtype':4,'eventname':'合猪检查','dstatus':'C10','checkupItemList':[{'id':'hzi1','msgid':'m4','checkresult':'1',"
                + "'instruction':'','pickdate':1766664000000,'createName':'张三','canEdit':0}]}]"));
        return data;
    }

    /** The approvals tab's to-do list, once it has the server's reminder counts. */
    private ListView todo(MainActivity main) {
        ListView lv = tab(main, R.id.radioButton_approve, ApproveNewFragment.class).findViewById(R.id.lv);
        waitFor(() -> lv.getAdapter() != null);
        return lv;
    }

    /** The to-do list's row of a type opens its approval list. */
    private ApproveListActivity openApprovals(String type) {
        MainActivity main = login();
        ListView lv = todo(main);
        int row = -1;
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            View v = lv.getAdapter().getView(i, null, lv);
            if (type.equals(((TextView) v.findViewById(R.id.tv_name)).getText().toString())) row = i;
        }
        lv.performItemClick(lv.getAdapter().getView(row, null, lv), row, row);
        ApproveListActivity list = next(main, ApproveListActivity.class);
        assertEquals(type, ((TextView) list.findViewById(R.id.tv_caption)).getText().toString());
        return list;
    }

    private static RecyclerView rows(ApproveListActivity list) {
        RecyclerView rv = list.findViewById(R.id.rv);
        rv.measure(0, 0);
        rv.layout(0, 0, 480, 1600);
        return rv;
    }

    private static <T extends android.app.Activity> T openFirst(ApproveListActivity list, Class<T> screen) {
        // the row once the list shows it
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1 && rows(list).getChildCount() == 1);
        shown(rows(list).getChildAt(0).findViewById(R.id.ll_info)).performClick();
        return next(list, screen);
    }

    private DeathCheckActivity openFirst(ApproveListActivity list) {
        DeathCheckActivity check = openFirst(list, DeathCheckActivity.class);
        TextView batch = check.findViewById(R.id.tv_death_branchcode);
        waitFor(() -> "PC2026001".equals(batch.getText().toString()));
        return check;
    }

    /** The check button's dialog: the opinion typed, then approve (positive) or refuse (negative). */
    private static void answer(String opinion, int button) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) shadowOf(dialog).getView()).setText(opinion);
        dialog.getButton(button).performClick();
    }

    @Test
    public void approvedDeathRecordReachesTheServerAndMovesToTheConfirmedTab() {
        ApproveListActivity list = openApprovals("死淘审核");
        DeathCheckActivity check = openFirst(list);
        shown(check.findViewById(R.id.iv_check)).performClick();
        answer("同意", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject n1 = server.records("tongzhi").get(0);
        assertEquals("C20", n1.get("dstatus").getAsString());
        assertEquals("同意", n1.get("remark").getAsString());

        list.findViewById(R.id.tv_no_sure).performClick();
        // the tab reloaded (the waiting dialog the tap showed closed) before the other tab is asked
        android.app.Dialog loading = ShadowDialog.getLatestDialog();
        waitFor(() -> !loading.isShowing());
        assertEquals(0, rows(list).getAdapter().getItemCount());
        list.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> rows(list).getAdapter().getItemCount() == 1);
    }

    @Test
    public void refusalWithoutAnOpinionIsCaughtAndSendsNothing() {
        DeathCheckActivity check = openFirst(openApprovals("死淘审核"));
        shown(check.findViewById(R.id.iv_check)).performClick();
        answer("", DialogInterface.BUTTON_NEGATIVE);
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("审核驳回失败!审核驳回时，审批意见为必填项!", ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.records("tongzhi").get(0).get("zt").getAsString());
    }

    @Test
    public void approvedPrescriptionReachesTheServer() {
        PrescriptionCheckActivity check = openFirst(openApprovals("开处方审核"), PrescriptionCheckActivity.class);
        TextView warehouse = check.findViewById(R.id.textView_warehouse_value);
        waitFor(() -> "兽药一库".equals(warehouse.getText().toString()));
        shown(check.findViewById(R.id.iv_check)).performClick();
        answer("同意", DialogInterface.BUTTON_POSITIVE);
        waitFor(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject n3 = server.records("tongzhi").get(2);
        assertEquals("C20", n3.get("dstatus").getAsString());
        assertEquals("1", n3.get("zt").getAsString());
    }

    private JsonObject notification(String msgid) {
        for (JsonObject n : server.records("tongzhi")) {
            if (msgid.equals(n.get("msgid").getAsString())) return n;
        }
        return null;
    }

    private CropPlanCheckActivity openSalePlan() {
        CropPlanCheckActivity check = openFirst(openApprovals("出栏审核"), CropPlanCheckActivity.class);
        TextView batch = check.findViewById(R.id.tv_constract_id);
        waitFor(() -> "PC2026001".equals(batch.getText().toString()));
        return check;
    }

    @Test
    public void salePlanApprovedWithItsCarsAndPricesThenReversed() {
        CropPlanCheckActivity check = openSalePlan();
        assertEquals("115.00", ((TextView) check.findViewById(R.id.textView_sum_av_weight)).getText().toString());
        // one row a level that has a weight: 一级 (1150 kg of 10 head)
        ListView levels = check.findViewById(R.id.listView_policy_item);
        assertEquals(1, levels.getAdapter().getCount());
        View level = levels.getAdapter().getView(0, null, levels);
        assertEquals("一级均重(KG/头)", ((TextView) level.findViewById(R.id.textView_average)).getText().toString());
        assertEquals("115.00", ((TextView) level.findViewById(R.id.editText_average_number)).getText().toString());
        ((EditText) check.findViewById(R.id.editText_car)).setText("2");
        ((EditText) check.findViewById(R.id.editText_money_b)).setText("15.2");
        shown(check.findViewById(R.id.button_submit_yes)).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "审核成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject n4 = notification("n4");
        assertEquals("C20", n4.get("dstatus").getAsString());
        assertEquals("2", n4.get("carAmount").getAsString());
        assertEquals("15.2", n4.get("bprice").getAsString());
        // reloaded as approved: only the reverse approval is offered
        waitFor(() -> check.findViewById(R.id.layout_submit_no).getVisibility() == View.VISIBLE);
        assertEquals("已审核", ((TextView) check.findViewById(R.id.tv_dstatus)).getText().toString());

        shown(check.findViewById(R.id.button_submit_no)).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> "反审核成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("C10", notification("n4").get("dstatus").getAsString());
    }

    @Test
    public void salePlanWithoutCarsIsCaughtAndSendsNothing() {
        CropPlanCheckActivity check = openSalePlan();
        shown(check.findViewById(R.id.button_submit_yes)).performClick();
        assertEquals("请输入车数！", ShadowToast.getTextOfLatestToast());
        assertEquals("C10", notification("n4").get("dstatus").getAsString());
    }

    @Test
    public void deathWarningShowsTheBatchsDeathRecords() {
        DeathInfoActivity info = openFirst(openApprovals("死猪警告"), DeathInfoActivity.class);
        ListView deaths = info.findViewById(R.id.lv_dead_info);
        waitFor(() -> deaths.getAdapter() != null && deaths.getAdapter().getCount() == 1);
        View row = deaths.getAdapter().getView(0, null, deaths);
        assertEquals("腹泻", ((TextView) row.findViewById(R.id.textView_content_cause_value)).getText().toString());
        assertEquals("3", ((TextView) row.findViewById(R.id.textView_content_number_value)).getText().toString());
    }

    private FeedsJudgeInfoNewActivity openFeedApplication() {
        FeedsJudgeInfoNewActivity judge = openFirst(openApprovals("补料审核"), FeedsJudgeInfoNewActivity.class);
        TextView batch = judge.findViewById(R.id.tv_judge_contract_value);
        waitFor(() -> "PC2026001".equals(batch.getText().toString()));
        return judge;
    }

    @Test
    public void approvedFeedApplicationReachesTheServer() {
        FeedsJudgeInfoNewActivity judge = openFeedApplication();
        assertEquals("绿源饲料厂", ((TextView) judge.findViewById(R.id.tv_judge_supplier_value)).getText().toString());
        // the feed pickup warning for the application, by feed type
        assertEquals(1, ((RecyclerView) judge.findViewById(R.id.rv_shenpi)).getAdapter().getItemCount());
        // a freight total typed gives the rate per tonne
        EditText total = judge.findViewById(R.id.et_judge_price_total);
        total.requestFocus();
        total.setText("90");
        assertEquals("45.00", ((EditText) judge.findViewById(R.id.et_judge_price_standard)).getText().toString());
        ((EditText) judge.findViewById(R.id.editText_approveremark)).setText("同意");
        shown(judge.findViewById(R.id.button_submit)).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject sp1 = server.records("feedPlan").get(0);
        assertEquals("C20", sp1.get("dstatus").getAsString());
        assertEquals("C10", sp1.get("approvalstatus").getAsString());
        assertEquals("同意", sp1.get("approvalremark").getAsString());
    }

    @Test
    public void feedRefusalWithoutAnOpinionIsCaughtAndSendsNothing() {
        FeedsJudgeInfoNewActivity judge = openFeedApplication();
        ((EditText) judge.findViewById(R.id.editText_approveremark)).setText("");
        shown(judge.findViewById(R.id.button_bohui)).performClick();
        assertEquals("审核驳回时，审批意见为必填项!", ShadowToast.getTextOfLatestToast());
        assertEquals(null, server.records("feedPlan").get(0).get("approvalremark"));
    }

    @Test
    public void anApprovedCheckReopensWithItsRecord() {
        HezhunInspectApproveActivity approve = openFirst(openApprovals("核准审核"), HezhunInspectApproveActivity.class);
        TextView name = approve.findViewById(R.id.tv_name);
        waitFor(() -> "王大".equals(name.getText().toString()));
        approve.findViewById(R.id.button_submit).performClick();
        waitFor(() -> "提交成功".equals(ShadowToast.getTextOfLatestToast()));
        // reloaded from the server as approved (its check date kept as a date), the screen stays
        Button submit = approve.findViewById(R.id.button_submit);
        waitFor(() -> "反审核".equals(submit.getText().toString()));
        assertFalse(approve.isFinishing());
        assertEquals("C20", server.records("checkup").get(0).get("dstatus").getAsString());
        assertTrue(server.records("checkup").get(0).getAsJsonArray("checkupItemList").get(0).getAsJsonObject().getAsJsonPrimitive("pickdate").isNumber());
    }
}
