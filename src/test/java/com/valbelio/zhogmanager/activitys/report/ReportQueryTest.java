package com.valbelio.zhogmanager.activitys.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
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
import com.valbelio.zhogmanager.activitys.function.MainWebActivity;
import com.valbelio.zhogmanager.activitys.contract.ContractListActivity;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.activitys.drug.SendDrugToFarmerAddActivity;
import com.valbelio.zhogmanager.activitys.drug.SendDrugToFarmerInfoActivity;
import com.valbelio.zhogmanager.business.MBusinessManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The report tab's query screens (farmer -> batch -> dates -> figures) against the stand-in server. */
public class ReportQueryTest extends AppTestBase {

    /** The sample data's deliveries to batch c1 (10 bottles of 阿莫西林) and a delivery of 2000 kg of feed to it. */
    @Override
    protected JsonObject extraData() {
        try {
            JsonArray deliveries = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SAMPLE_DATA)), StandardCharsets.UTF_8))
                    .getAsJsonObject().getAsJsonArray("feedRecv");
            deliveries.add(JsonParser.parseString("{'id':'rf1','contractid':'c1','batchcode':'PC2026001','farmerid':'f1','userid':'dr1',"
                    + "'pickdate':1766400000000,'materiel':'10','picktype':'P10','dstatus':'C10','delFlag':'0','itemsList':[{'id':'rfi1',"
                    + "'reqfeedid':'rf1','feedid':'fd1','feedname':'乳猪料','mainunit':'kg','amount':'2000','price':'5.6','totalcost':'11200',"
                    + "'costamount':'10000','delFlag':'0'}]}"));
            JsonObject data = new JsonObject();
            data.add("feedRecv", deliveries);
            return data;
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    /** Logs in, opens the report tab and taps the report with this caption that opens screen: the screen. */
    private <T extends Activity> T openReport(String caption, Class<T> screen) {
        return openReport(login(), caption, screen);
    }

    /** Opens the report tab of main and taps the report with this caption that opens screen: the screen. */
    public static <T extends Activity> T openReport(MainActivity main, String caption, Class<T> screen) {
        ((RadioGroup) main.findViewById(R.id.radioGroup_main)).check(R.id.radioButton_report);
        shadowOf(Looper.getMainLooper()).idle();
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            ListView list = f.isVisible() && f.getView() != null ? f.getView().findViewById(R.id.listView_report) : null;
            for (int i = 0; list != null && i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (caption.equals(((TextView) row.findViewById(R.id.textView_caption)).getText().toString())) {
                    row.findViewById(R.id.layout_root).performClick();
                    Intent started = shadowOf(main).getNextStartedActivity();
                    if (screen.getName().equals(started.getComponent().getClassName())) {
                        return Robolectric.buildActivity(screen, started).setup().get();
                    }
                }
            }
        }
        throw new AssertionError("no report " + caption);
    }

    /** Taps the button until the screen starts the next one (what it starts once its query has answered). */
    private static <T extends Activity> T tapUntilStarted(Activity screen, int button, Class<T> expected) {
        waitFor(() -> {
            screen.findViewById(button).performClick();
            return shadowOf(screen).peekNextStartedActivity() != null;
        });
        return next(screen, expected);
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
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

    @Test
    public void drugDeliveriesOfABatchAreSummedByTheServerOverThePickedDates() {
        SendDrugCollectActivity collect = openReport("送药批次汇总表", SendDrugCollectActivity.class);
        pickFarmer(collect, "王");
        pickDate(collect, R.id.layout_date_start, 2025, 12, 1);
        // the 10 bottles of rd1 at 12 (cost 10)
        waitFor(() -> "120".equals(value(collect, R.id.layout_money_sum)));
        assertEquals("10", value(collect, R.id.layout_child_number));
        assertEquals("100", value(collect, R.id.layout_money_standard));
        assertEquals("20", value(collect, R.id.layout_money_diff));

        collect.findViewById(R.id.button_info).performClick();
        SendDrugCollectInfoActivity info = next(collect, SendDrugCollectInfoActivity.class);
        ListView list = info.findViewById(R.id.listView_send_drug);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View total = list.getAdapter().getView(1, null, list);
        assertEquals("120", ((TextView) total.findViewById(R.id.tv_money)).getText().toString());
    }

    /** The hub's 送药 list opens the delivery form; the user delivers bottles of its first drug (阿莫西林) with a photo. */
    private static SendDrugToFarmerAddActivity deliver(SendDrugToFarmerInfoActivity list, String bottles) throws Exception {
        list.findViewById(R.id.button_add).performClick();
        SendDrugToFarmerAddActivity add = next(list, SendDrugToFarmerAddActivity.class);
        waitFor(() -> add.findViewById(R.id.edittext_input_number) != null);
        EditText number = add.findViewById(R.id.edittext_input_number);
        number.requestFocus();
        number.setText(bottles);
        DrugTestBase.albumPhoto(add, add.findViewById(R.id.gridView_photo));
        ShadowToast.reset();
        add.findViewById(R.id.button_submit).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        return add;
    }

    @Test
    public void aDeliveryAddedThroughItsFormLowersTheStockTheNextFormOffersAndShowsInTheDeliverySummary() throws Exception {
        ContractListActivity hub = openHub("PC2026001");
        hub.findViewById(R.id.layout_recv_drug).performClick();
        SendDrugToFarmerInfoActivity list = next(hub, SendDrugToFarmerInfoActivity.class);
        waitFor(() -> ((ListView) list.findViewById(R.id.listView_send_drug)).getCount() > 0);
        // 36 of the user's 40 bottles
        SendDrugToFarmerAddActivity add = deliver(list, "36");
        waitFor(() -> add.isFinishing());
        // 4 left: the next form refuses 5
        SendDrugToFarmerAddActivity again = deliver(list, "5");
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals(again.getString(R.string.static_input_number_no_stock), ShadowToast.getTextOfLatestToast());
        assertFalse(again.isFinishing());

        SendDrugCollectActivity collect = openReport(main, "送药批次汇总表", SendDrugCollectActivity.class);
        pickFarmer(collect, "王");
        pickDate(collect, R.id.layout_date_start, 2025, 12, 1);
        // rd1's 10 bottles and these 36, at 12 (cost 10)
        waitFor(() -> "552".equals(value(collect, R.id.layout_money_sum)));
        assertEquals("46", value(collect, R.id.layout_child_number));
        assertEquals("460", value(collect, R.id.layout_money_standard));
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
        waitFor(() -> "PC2026001".equals(value(query, R.id.layout_contract)));
        // today alone: no deliveries, no detail list
        query.findViewById(R.id.button_info).performClick();
        assertEquals(query.getString(R.string.static_recv_no_info), ShadowToast.getTextOfLatestToast());

        pickDate(query, R.id.layout_date_start, 2025, 12, 1);
        SendMaterialItemActivity items = tapUntilStarted(query, R.id.button_info, SendMaterialItemActivity.class);
        ListView list = items.findViewById(R.id.listView_send_drug);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("阿莫西林", ((TextView) first.findViewById(R.id.tv_name)).getText().toString());
        assertEquals("领用", ((TextView) first.findViewById(R.id.tv_type)).getText().toString());
        assertEquals("120", ((TextView) list.getAdapter().getView(1, null, list).findViewById(R.id.tv_money)).getText().toString());
    }

    @Test
    public void liveStockOfTheFarmerInTheDatesComesFromTheServer() {
        LiveStockActivity live = openReport("存栏日报", LiveStockActivity.class);
        pickFarmer(live, "王");
        waitFor(() -> "王大".equals(((EditText) live.findViewById(R.id.edittext_feeder_name)).getText().toString()));
        // today alone: no rows, nothing opens
        live.findViewById(R.id.button_info).performClick();
        waitFor(() -> "没有符合查询条件的记录".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(live).getNextStartedActivity());

        pickDate(live, R.id.layout_date_start, 2025, 12, 1);
        LiveStockInfoActivity info = tapUntilStarted(live, R.id.button_info, LiveStockInfoActivity.class);
        ListView list = info.findViewById(R.id.lv_data);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals("480", text(list.getAdapter().getView(0, null, list), R.id.tv_item3));
    }

    @Test
    public void dailySalesOfThePickedDayShowWithTheirTotals() {
        CollectCropActivity sales = openReport("销售日报", CollectCropActivity.class);
        TextView day = sales.findViewById(R.id.tv_date);
        waitFor(() -> (day.getText() + "没有销售单").equals(ShadowToast.getTextOfLatestToast()));

        day.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(2025, 11, 22);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ListView list = sales.findViewById(R.id.lv_data);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        View total = list.getAdapter().getView(2, null, list);
        assertEquals("合计", text(total, R.id.tv_contract));
        assertEquals("28", text(total, R.id.tv_good_amount));
        assertEquals("3450.00", text(total, R.id.tv_good_weight));
        assertEquals("15.65", text(total, R.id.tv_good_price));
        assertEquals("120.00", text(total, R.id.tv_weight_av));
        assertEquals("740", text(total, R.id.tv_live_amount));
    }

    @Test
    public void batchStockShowsTheServersFeedAndDrugStockOfTheFarmersBatch() {
        DrugAndFoodStockActivity stock = openReport("批次即时库存表", DrugAndFoodStockActivity.class);
        pickFarmer(stock, "王");
        DrugAndFoodStockDetailActivity detail = tapUntilStarted(stock, R.id.button_info, DrugAndFoodStockDetailActivity.class);
        ListView feed = detail.findViewById(R.id.listView_food);
        assertEquals("1000", text(feed.getAdapter().getView(0, null, feed), R.id.tv_av));
        // its drugs and vaccine
        ListView drugs = detail.findViewById(R.id.listView_drug);
        assertEquals(3, drugs.getAdapter().getCount());
        assertEquals("阿莫西林", text(drugs.getAdapter().getView(0, null, drugs), R.id.tv_contract));
    }

    @Test
    public void feedReferenceOfTheFarmersBatchComesFromTheServer() {
        FeedReferenceActivity reference = openReport("可报饲料参考表", FeedReferenceActivity.class);
        pickFarmer(reference, "王");
        FeedReferenceDetailActivity detail = tapUntilStarted(reference, R.id.button_info, FeedReferenceDetailActivity.class);
        ListView list = detail.findViewById(R.id.listView_food);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("乳猪料", text(list.getAdapter().getView(0, null, list), R.id.tv_contract));
    }

    @Test
    public void depositsListEveryFarmerThenTheOnesSearchedFor() {
        MarginInfoReportSearchActivity margin = openReport("养殖户保证金明细表", MarginInfoReportSearchActivity.class);
        ListView list = margin.findViewById(R.id.lv_data);
        waitFor(() -> list.getAdapter().getCount() == 2);
        ((EditText) margin.findViewById(R.id.edittext_feeder_name)).setText("赵");
        margin.findViewById(R.id.image_search).performClick();
        waitFor(() -> list.getAdapter().getCount() == 1);
        assertEquals("30000", text(list.getAdapter().getView(0, null, list), R.id.tv_item9));

        ((EditText) margin.findViewById(R.id.edittext_feeder_name)).setText("钱");
        margin.findViewById(R.id.image_search).performClick();
        waitFor(() -> "未查询到相关信息".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void aDepositSearchTheServerRefusesShowsItsReason() throws Exception {
        MarginInfoReportSearchActivity margin = openReport("养殖户保证金明细表", MarginInfoReportSearchActivity.class);
        ListView list = margin.findViewById(R.id.lv_data);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // the session ends on the server (as a logout from elsewhere does)
        HttpURLConnection logout = (HttpURLConnection) new URL(server.url() + ";JSESSIONID="
                + MBusinessManager.getInstance().getSessionId()).openConnection();
        logout.setRequestMethod("POST");
        assertEquals(200, logout.getResponseCode());

        margin.findViewById(R.id.image_search).performClick();
        waitFor(() -> "not logged in or session expired".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void depositsOfTheSecondDepositReportComeFromTheServer() {
        MarginInfoReportSearchLYActivity margin = openReport("养殖户保证金明细表", MarginInfoReportSearchLYActivity.class);
        ListView list = margin.findViewById(R.id.lv_data);
        waitFor(() -> list.getAdapter().getCount() == 2);
        assertEquals("50000", text(list.getAdapter().getView(0, null, list), R.id.tv_item11));
    }

    @Test
    public void drugStockOfTheFirstWarehouseWithItsTotalThenAnEmptyWarehouse() {
        DrugStockQueryActivity stock = openReport("兽药即时库存", DrugStockQueryActivity.class);
        ListView list = stock.findViewById(R.id.listView_stock);
        // 30 bottles of 阿莫西林 at 12
        waitFor(() -> list.getAdapter().getCount() == 2);
        View total = list.getAdapter().getView(1, null, list);
        assertEquals("合计：", text(total, R.id.textview_name));
        assertEquals("360.00", text(total, R.id.textview_money));
    }

    @Test
    public void feeEstimateNeedsTheWeightThenShowsTheServersEstimateForTheBatch() {
        RaiseMoneyReportActivity raise = openReport("养户代养费测算工具", RaiseMoneyReportActivity.class);
        ((EditText) raise.findViewById(R.id.edittext_contract_name)).setText("PC2026");
        raise.findViewById(R.id.image_search).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("480", text(raise.getWindow().getDecorView(), R.id.tv_jb_item1));
        // survival the form works out from the batch's piglets and deaths: (500 - 20) / 500
        assertEquals("96.00", text(raise.getWindow().getDecorView(), R.id.tv_jb_item2));

        raise.findViewById(R.id.button_submit).performClick();
        assertEquals("请输入单头估重", ShadowToast.getTextOfLatestToast());
        ((EditText) raise.findViewById(R.id.edittext_weight_name)).setText("115");
        // the feed ratio typed, not the batch's 2.6
        ((EditText) raise.findViewById(R.id.edittext_scale_name)).setText("3");
        raise.findViewById(R.id.button_submit).performClick();
        waitFor(() -> raise.findViewById(R.id.linear_yusuan).getVisibility() == View.VISIBLE);
        // 480 head of 115 kg: 55200 kg at the batch's 16 a kg
        assertEquals("55200", text(raise.getWindow().getDecorView(), R.id.tv_cl_item1));
        assertEquals("883200", text(raise.getWindow().getDecorView(), R.id.tv_cl_item3));
        // costs: piglets 250000, freight 3000, materials 6000, feed (55200 - 3500 kg) x 3 x 3 a kg
        assertEquals("724300", text(raise.getWindow().getDecorView(), R.id.tv_cbhjje));
    }

    @Test
    public void aSecondEstimateWithTheHeatingAllowanceLeftEmptyCountsNone() {
        RaiseMoneyReportActivity raise = openReport("养户代养费测算工具", RaiseMoneyReportActivity.class);
        ((EditText) raise.findViewById(R.id.edittext_contract_name)).setText("PC2026");
        for (String allowance : new String[] {"500", ""}) {
            raise.findViewById(R.id.image_search).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            ((EditText) raise.findViewById(R.id.edittext_weight_name)).setText("115");
            ((EditText) raise.findViewById(R.id.edittext_scale_name)).setText("3");
            ((EditText) raise.findViewById(R.id.edittext_warm_name)).setText(allowance);
            raise.findViewById(R.id.button_submit).performClick();
            waitFor(() -> raise.findViewById(R.id.linear_yusuan).getVisibility() == View.VISIBLE);
            // the batch's costs as above, plus the allowance where one is entered
            assertEquals(allowance.isEmpty() ? "724300" : "724800", text(raise.getWindow().getDecorView(), R.id.tv_cbhjje));
        }
    }

    @Test
    public void aBatchConfirmedAgainWhileTheWeightHasFocusStillWorksOutTheWeightFromTheRatio() {
        RaiseMoneyReportActivity raise = openReport("养户代养费测算工具", RaiseMoneyReportActivity.class);
        EditText weight = raise.findViewById(R.id.edittext_weight_name);
        EditText ratio = raise.findViewById(R.id.edittext_scale_name);
        ((EditText) raise.findViewById(R.id.edittext_contract_name)).setText("PC2026");
        for (int i = 0; i < 2; i++) {
            raise.findViewById(R.id.image_search).performClick();
            waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog && ShadowDialog.getLatestDialog().isShowing());
            ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            weight.requestFocus();
        }
        ratio.requestFocus();
        ratio.setText("3");
        // (150000 kg of feed / 3 + 3360 - 0) / 480 head
        assertEquals("111.17", weight.getText().toString());
    }

    @Test
    public void batchDetailsOpenTheWebReportOfAnyBatchOfTheFarmer() throws Exception {
        FarmingBatchDetailsInquiryActivity inquiry = openReport("养殖批次明细查询", FarmingBatchDetailsInquiryActivity.class);
        // 李二's only batch has left feeding: the in-feeding reports don't offer it, this one does
        pickFarmer(inquiry, "李");
        MainWebActivity web = tapUntilStarted(inquiry, R.id.btn_query, MainWebActivity.class);
        // the page the screen loads, in landscape under the report's caption
        String url = shadowOf((android.webkit.WebView) web.findViewById(R.id.webView)).getLastLoadedUrl();
        assertEquals("养殖批次明细", text(web.getWindow().getDecorView(), R.id.textView_caption));
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, web.getRequestedOrientation());
        assertTrue(url, url.startsWith(server.url() + "/breedingContractController/contractDetail.do;JSESSIONID="));
        assertTrue(url, url.endsWith("&contractid=c3"));
        // the page it loads: the batch's figures worked out from its records (none yet but its contract)
        String page = new String(new URL(url).openStream().readAllBytes(), StandardCharsets.UTF_8);
        assertTrue(page, page.contains("<th>批次</th><td>PC2025009</td>") && page.contains("<th>合同头数</th><td>300</td>")
                && page.contains("<th>接苗(头)</th><td>0</td>") && page.contains("<th>死淘(头)</th><td>0</td>"));
    }

    @Test
    public void batchSummaryShowsThePigletsFeedAndDrugsTheServerTotalsForTheBatch() {
        QueryContractCollectActivity summary = openReport("批次苗料药综合查询", QueryContractCollectActivity.class);
        pickFarmer(summary, "王");
        TextView total = summary.findViewById(R.id.tv_total);
        waitFor(() -> "11320元".equals(total.getText().toString()));
        ListView piglets = summary.findViewById(R.id.listView_child);
        assertEquals(2, piglets.getAdapter().getCount());
        assertEquals("一号种猪场", text(piglets.getAdapter().getView(0, null, piglets), R.id.tv_factory));
        ListView drugs = summary.findViewById(R.id.listView_drug);
        assertEquals(1, drugs.getAdapter().getCount());
        View amoxicillin = drugs.getAdapter().getView(0, null, drugs);
        assertEquals("10", text(amoxicillin, R.id.tv_amount));
        assertEquals("120", text(amoxicillin, R.id.tv_money));
        ListView feed = summary.findViewById(R.id.listView_food);
        assertEquals("11200", text(feed.getAdapter().getView(0, null, feed), R.id.tv_money));
    }
}
