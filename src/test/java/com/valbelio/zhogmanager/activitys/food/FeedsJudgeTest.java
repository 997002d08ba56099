package com.valbelio.zhogmanager.activitys.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.entity.FeedsInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

/**
 * The feed order review list (饲料审核) as the app opens it: the work-news tab's row of type 11,
 * loaded after the main screen's start-up sync (the order states the screen filters by).
 */
public class FeedsJudgeTest extends AppTestBase {

    @Override
    protected JsonObject extraData() {
        JsonObject data = new JsonObject();
        // the sample user with the review and special-approval rights of the list
        JsonArray users = sample("users");
        users.get(0).getAsJsonObject().getAsJsonArray("permissions").add("MSGAuditApplyFeeds");
        users.get(0).getAsJsonObject().getAsJsonArray("permissions").add("MSGSpecialPermitApplyFeeds");
        data.add("users", users);
        // the sample order, not yet reviewed, with 1000 kg of 保育料 besides its 2000 kg of 乳猪料, and one of 赵三's contract
        JsonArray orders = sample("feedPlan");
        orders.get(0).getAsJsonObject().addProperty("dstatus", "C10");
        JsonArray items = orders.get(0).getAsJsonObject().getAsJsonArray("itemsList");
        JsonObject weaner = items.get(0).getAsJsonObject().deepCopy();
        for (String[] f : new String[][]{{"id", "spi2"}, {"feedid", "fd2"}, {"feedcode", "BY01"}, {"feedname", "保育料"}, {"amount", "1000"}, {"price", "4.8"}, {"totalcost", "4800"}}) {
            weaner.addProperty(f[0], f[1]);
        }
        items.add(weaner);
        JsonObject other = orders.get(0).getAsJsonObject().deepCopy();
        other.addProperty("id", "sp2");
        other.addProperty("contractid", "c2");
        other.addProperty("batchcode", "PC2026002");
        orders.add(other);
        data.add("feedPlan", orders);
        data.add("message", JsonParser.parseString("[{'id':201,'userID':'u1','atype':'2','typeid':'11','typename':'饲料审核',"
                + "'tztype':'T200','content':'王大 报料待审核','warnstage':'','recieveAt':1766650000000,'dstatus':'0'}]"));
        return data;
    }

    private static JsonArray sample(String collection) {
        return com.valbelio.zhogmanager.activitys.drug.DrugTestBase.sample(collection);
    }

    static FeedsJudgeListActivity openFromNewsTab(MainActivity main) {
        ListView types = workNewsTypes(main);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        return next(main, FeedsJudgeListActivity.class);
    }

    @Test
    public void theReviewListIsNarrowedToAContractSearchedByBatch() {
        FeedsJudgeListActivity judge = openFromNewsTab(login());
        ListView list = judge.findViewById(R.id.lv_feeds);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        // the list's pull-down indicator closes a second after it loaded
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        EditText batch = judge.findViewById(R.id.et_contract);
        batch.setText("XX");
        ShadowToast.reset();
        judge.findViewById(R.id.img_search).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("没有找到匹配的数据", ShadowToast.getTextOfLatestToast());

        batch.setText("2026002");
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        judge.findViewById(R.id.img_search).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        waitFor(() -> "PC2026002".equals(batch.getText().toString()));
        waitFor(() -> list.getAdapter().getCount() == 1 && ((FeedsInfo) list.getAdapter().getItem(0)).getId().equals("sp2"));
    }

    @Test
    public void aSpecialApprovalWithItsRemarkReachesTheServer() {
        FeedsJudgeListActivity judge = openFromNewsTab(login());
        ListView list = judge.findViewById(R.id.lv_feeds);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_special).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_special_remark)).setText("急用");
        ShadowToast.reset();
        dialog.findViewById(android.R.id.button1).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("特批成功，在待发货中查看！", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.records("feedPlan").get(0);
        assertEquals("C20", saved.get("approvalstatus").getAsString());
        assertEquals("急用", saved.get("approvalremark").getAsString());
    }

    /** The first order's 审核: the review is begun on the server, then its freight screen opens. */
    private FeedsJudgeInfoActivity review() {
        FeedsJudgeListActivity judge = openFromNewsTab(login());
        ListView list = judge.findViewById(R.id.lv_feeds);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.VISIBLE, row.findViewById(R.id.tv_judge).getVisibility());
        row.findViewById(R.id.tv_judge).performClick();
        return next(judge, FeedsJudgeInfoActivity.class);
    }

    @Test
    public void aReviewedOrderReachesTheServerWithItsFreight() {
        FeedsJudgeInfoActivity info = review();
        EditText standard = info.findViewById(R.id.et_judge_price_standard);
        EditText total = info.findViewById(R.id.et_judge_price_total);
        // both are asked for
        standard.setText("");
        ShadowToast.reset();
        info.findViewById(R.id.button_submit).performClick();
        assertEquals("请输入运费标准", ShadowToast.getTextOfLatestToast());
        standard.setText("30");
        total.setText("");
        info.findViewById(R.id.button_submit).performClick();
        assertEquals("请输入运费总额", ShadowToast.getTextOfLatestToast());
        assertEquals("C10", server.records("feedPlan").get(0).get("dstatus").getAsString());

        // the order's 3000 kg are 3 t: 30 a tonne make 90
        standard.requestFocus();
        standard.setText("30");
        assertEquals("90.00", total.getText().toString());
        // and a total of 120 is 40 a tonne
        total.requestFocus();
        total.setText("120");
        assertEquals("40.00", standard.getText().toString());
        ShadowToast.reset();
        info.findViewById(R.id.button_submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertTrue(info.isFinishing());
        JsonObject saved = server.records("feedPlan").get(0);
        assertEquals("40.00", saved.get("freightname").getAsString());
        assertEquals("120", saved.get("freightamount").getAsString());
        assertEquals("C20", saved.get("dstatus").getAsString());
    }

    @Test
    public void aFreightTotalTypedFromItsDecimalPointGivesItsRate() {
        FeedsJudgeInfoActivity info = review();
        EditText standard = info.findViewById(R.id.et_judge_price_standard);
        EditText total = info.findViewById(R.id.et_judge_price_total);
        // ".9" as typed, its point first; 0.9 over the order's 3 t is 0.30 a tonne
        total.requestFocus();
        total.setText(".");
        total.setText(".9");
        assertEquals("0.30", standard.getText().toString());
    }
}
