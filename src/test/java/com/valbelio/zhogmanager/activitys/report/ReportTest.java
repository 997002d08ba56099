package com.valbelio.zhogmanager.activitys.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The report tab (ReportNewFragment) and the report screens it opens. */
public class ReportTest extends AppTestBase {

    /** The sample user with the summary rows and two of the reports. */
    @Override
    protected JsonObject extraData() {
        JsonObject data = new JsonObject();
        JsonArray users = new JsonArray();
        users.add(JsonParser.parseString("{'userID':'u1','account':'zhangsan','passwd':'123456','userName':'张三',"
                + "'companyID':1,'departmentID':'d1','animal':'pig',"
                + "'permissions':['MainMenuKanbanHomePage','MenuQueryCompanyOutboundOrder','MenuHistoryDataReport','AICamPicSetAmount','MenuFarmCostReport']}"));
        data.add("users", users);
        JsonArray orders = new JsonArray();
        orders.add(JsonParser.parseString("{'id':'ob1','userid':'u1','backtype':'0','delFlag':'0',"
                + "'outbounddate':" + (System.currentTimeMillis() - 86400000L) + ",'createdAt':1,"
                + "'itemsList':[{'id':'obi1','outboundid':'ob1','materielname':'阿莫西林','amount':'10','mainunit':'瓶','delFlag':'0'}]}"));
        data.add("outboundOrder", orders);
        JsonArray alarms = new JsonArray();
        alarms.add(JsonParser.parseString("{'id':'ca9','dstatus':'1','confirmdstatus':1,'aitype':2,'daysub':1,"
                + "'khphoto':'file:///alarm.jpg','alarmtime':'1766700000000','pigamount':3,'manamount':1}"));
        data.add("camAlarm", alarms);
        // a farmer's batch at 60 days of feeding and one at 120, past the ages the cost table asks
        data.add("farmCost", JsonParser.parseString("[{'farmerName':'王大','feedday':'60','pitem005':'500','pitem006':'480','avgcost':'2500'},"
                + "{'farmerName':'赵三','feedday':'120','pitem005':'300','pitem006':'290','avgcost':'2600'}]"));
        return data;
    }

    private Fragment openReportTab(MainActivity main) {
        ((RadioGroup) main.findViewById(R.id.radioGroup_main)).check(R.id.radioButton_report);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f.isVisible()) {
                return f;
            }
        }
        throw new AssertionError("no tab shown");
    }

    @Test
    public void reportTabShowsThePermittedReportsAndTheServersSummary() {
        MainActivity main = login();
        Fragment tab = openReportTab(main);
        ListView list = tab.getView().findViewById(R.id.listView_report);
        assertEquals(4, list.getAdapter().getCount());
        TextView caption = list.getAdapter().getView(3, null, list).findViewById(R.id.textView_caption);
        assertEquals("在养户成本表", caption.getText().toString());

        // the summary rows: the empty-pen farmers the server counts
        TextView empty = tab.getView().findViewById(R.id.tv_konglanhushu);
        waitFor(() -> !"0".equals(empty.getText().toString()));
        assertEquals(String.valueOf(server.records("farmer").stream()
                .filter(f -> f.get("stock") != null && f.get("stock").getAsDouble() == 0).count()), empty.getText().toString());

        list.getAdapter().getView(0, null, list).findViewById(R.id.layout_root).performClick();
        assertEquals(RecvDrugFromFactoryInfoActivity.class.getName(),
                shadowOf(main).getNextStartedActivity().getComponent().getClassName());

        // the empty-pen count opens the empty-pen farmers the server lists
        tab.getView().findViewById(R.id.ll_konglanhu).performClick();
        BlankColumnActivity blank = next(main, BlankColumnActivity.class);
        RecyclerView rv = blank.findViewById(R.id.rv);
        waitFor(() -> String.valueOf(rv.getAdapter().getItemCount()).equals(empty.getText().toString()));
    }

    @Test
    public void confirmingAnAlarmPhotoReachesTheServerAndMovesItToTheConfirmedTab() {
        PhotoSureActivity sure = ReportQueryTest.openReport(login(), "图片确认", PhotoSureActivity.class);
        ListView list = sure.findViewById(R.id.lv_show);
        waitFor(() -> list.getAdapter().getCount() == 1);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_sure_photo).performClick();

        waitFor(() -> ShadowToast.showedToast("提交成功") && list.getAdapter().getCount() == 0);
        JsonObject alarm = server.records("camAlarm").get(0);
        assertEquals(3, alarm.get("confirmPigAmount").getAsInt());
        assertEquals(1, alarm.get("confirmManAmount").getAsInt());
        sure.findViewById(R.id.tv_sure).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
    }

    @Test
    public void outboundOrdersOfTheLast30DaysComeFromTheServer() {
        MainActivity main = login();
        RecvDrugFromFactoryInfoActivity info = ReportQueryTest.openReport(main, "领用出库单查询", RecvDrugFromFactoryInfoActivity.class);
        ListView list = info.findViewById(R.id.listView_recv_drug);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView items = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_items);
        assertEquals("阿莫西林  10瓶", items.getText().toString());
    }

    @Test
    public void farmCostNeedsBothFeedingAgesThenShowsTheServersCostTable() {
        MainActivity main = login();
        FarmCostReportActivity report = ReportQueryTest.openReport(main, "在养户成本表", FarmCostReportActivity.class);
        waitFor(() -> report.mLayoutDateStart.getTag() != null);
        ((EditText) report.findViewById(R.id.et_age)).setText("1");
        report.findViewById(R.id.button_info).performClick();
        assertEquals("请完善饲喂日龄信息", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(report).getNextStartedActivity());

        shadowOf(android.os.Looper.getMainLooper()).idle();
        ((EditText) report.findViewById(R.id.et_age2)).setText("90");
        report.findViewById(R.id.button_info).performClick();
        Intent started = shadowOf(report).getNextStartedActivity();
        assertEquals("90", started.getStringExtra("age2"));
        FarmCostReportDetailsActivity details = Robolectric.buildActivity(FarmCostReportDetailsActivity.class, started).setup().get();
        ListView list = details.findViewById(R.id.listView_cost);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView farmer = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_farmer_name);
        assertTrue(farmer.getText().toString().endsWith("王大"));
    }

    @Test
    public void historyOfTheFarmerPickedBySearchComesFromTheServer() {
        SelectContractHistoryActivity history = ReportQueryTest.openReport(login(), "历史批次数据查询", SelectContractHistoryActivity.class);
        ((EditText) history.findViewById(R.id.edittext_feeder_name)).setText("王");
        history.findViewById(R.id.image_search).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        ListView list = history.findViewById(R.id.listView_contract_info);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        TextView batch = list.getAdapter().getView(0, null, list).findViewById(R.id.tv_contract);
        assertEquals("PC2025001", batch.getText().toString());
    }
}
