package com.valbelio.zhogmanager.activitys.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.entity.FarmerInfo;
import com.valbelio.zhogmanager.entity.Option;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Feed screens of a contract, started with the extras ContractListActivity puts. */
public class FeedTest extends DrugTestBase {

    @Before
    public void lockDates() {
        // the lock dates, as the login fills them (0: nothing locked)
        MSystemSetting.C_MAP_LOCK_TIME.put("10", 0L);
    }

    public static Intent forContract(Class<?> screen) {
        return new Intent(app(), screen)
                .putExtra("contractID4Web", "c1").putExtra("feederID4Web", "f1")
                .putExtra("contract_id_4_web", "c1").putExtra("feeder_id_4_web", "f1")
                .putExtra("timeincontractActivity", 0L);
    }

    /** The pickup list of c1 as the hub opens it, and its first pickup's edit screen. */
    private PickingFoodEditActivity openFirstPickup() {
        PickingFoodListActivity list = open(PickingFoodListActivity.class, forContract(PickingFoodListActivity.class));
        RefreshableView refresh = list.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(1, listed(refresh).getCount());
        listed(refresh).getView(0, null, refresh).findViewById(R.id.imageView_expansion_modify).performClick();
        PickingFoodEditActivity edit = started(list, PickingFoodEditActivity.class);
        waitFor(() -> ((ListView) edit.findViewById(R.id.listView)).getAdapter() != null);
        return edit;
    }

    private static void submit(PickingFoodEditActivity edit) {
        ShadowToast.reset();
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    private static View receivedField(PickingFoodEditActivity edit) {
        ListView items = edit.findViewById(R.id.listView);
        return items.getAdapter().getView(0, null, items).findViewById(R.id.editText_receive2);
    }

    @Test
    public void theUserConfirmsTheFeedThatArrivedWithAPhoto() throws Exception {
        PickingFoodEditActivity edit = openFirstPickup();
        GridView photos = edit.findViewById(R.id.gridView_photo);
        addPhotoFromAlbum(edit, photos);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        submit(edit);

        assertEquals("修改领料单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        JsonObject saved = server.records("pickingFood").get(0);
        // nothing typed: the whole amount sent is taken as received
        assertEquals("2000.0", saved.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsString());
        assertTrue(saved.get("photo").getAsString().endsWith(".jpg"));
    }

    @Test
    public void aFeedReceiptNeedsAPhotoAndNoMoreThanWasSent() throws Exception {
        PickingFoodEditActivity edit = openFirstPickup();
        submit(edit);
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());

        type(receivedField(edit), "2500");
        submit(edit);
        assertEquals("领料量不能大于发货量", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("", server.records("pickingFood").get(0).getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsString());
    }

    @Test
    public void leftoverFeedListShowsTheServersRecordsAndAddListsTheLeftoverByItem() {
        Bundle bundle = new Bundle();
        FarmerInfo farmer = new FarmerInfo();
        farmer.setId("f1");
        Option contract = new Option();
        contract.setId("c1");
        bundle.putParcelable("data", farmer);
        bundle.putParcelable("data2", contract);
        FoodSurplusInfoActivity info = open(FoodSurplusInfoActivity.class, new Intent(app(), FoodSurplusInfoActivity.class).putExtras(bundle));
        RefreshableView refresh = info.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(1, listed(refresh).getCount());

        // 新增 lists the contract's leftover feed by item, to pick the one to handle
        info.findViewById(R.id.button_add).performClick();
        FoodSurplusItemActivity items = started(info, FoodSurplusItemActivity.class);
        RefreshableView itemRefresh = items.findViewById(R.id.refreshableView);
        waitFor(() -> itemRefresh.getVisibility() == View.VISIBLE);
        assertEquals(1, listed(itemRefresh).getCount());
    }

    /**
     * The hub's contract c1 downloaded, as ContractListActivity does before it opens its screens;
     * the feed order screens read the contract's status as a number (4: 饲喂中), the sample's is "D20".
     */
    private void contractInFeeding() throws Exception {
        contractInFeeding("C10");
    }

    /** The same, with the sample order of c1 in orderState (D10 待发货, D20 已发货). */
    private void contractInFeeding(String orderState) throws Exception {
        contractIn("4", orderState);
    }

    /** Contract c1 in contractState (1 待签订 ... 4 饲喂中), its sample order in orderState. */
    private void contractIn(String contractState, String orderState) throws Exception {
        JsonObject extra = JsonParser.parseString("{'contract':[{'id':'c1','companyID':1,'batchCode':'PC2026001',"
                + "'farmerid':'f1','farmerName':'王大','userid':'u1','animal':'pig','amount':500,'dstatus':'" + contractState + "',"
                + "'checkdstatus':'C20','delFlag':'0'}]}").getAsJsonObject();
        JsonArray orders = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(SAMPLE_DATA)), StandardCharsets.UTF_8))
                .getAsJsonObject().getAsJsonArray("feedPlan");
        orders.get(0).getAsJsonObject().addProperty("dstatus", orderState);
        extra.add("feedPlan", orders);
        server.stop();
        server = startServer(Paths.get(SAMPLE_DATA), extra);
        MSystemSetting.setcStaticServerUrl(server.url());
        assertTrue(business.LoginOnline(1, 1, USER, PASSWD, null, false).getResult());
        assertTrue(business.Y_DownloadSystemCode_1());   // the order states, as MainActivity's sync loads them
        assertTrue(business.Y_DownloadContract("f1", "c1"));
    }

    @Test
    public void feedOrderListShowsTheServersOrders() throws Exception {
        contractInFeeding();
        SendPlanOfFoodInfoActivity info = open(SendPlanOfFoodInfoActivity.class, forContract(SendPlanOfFoodInfoActivity.class));
        ListView list = info.findViewById(R.id.listView_plan);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
    }

    /** The order list of c1 as the hub opens it, once its first row is shown. */
    private static ListView orders() {
        SendPlanOfFoodInfoActivity info = open(SendPlanOfFoodInfoActivity.class, forContract(SendPlanOfFoodInfoActivity.class));
        ListView list = info.findViewById(R.id.listView_plan);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void theOrderListOpensTheContractsFeedReference() throws Exception {
        Permission.C_MAP_PERMISSION.put("MenuCanEnterFeedReferenceReport", true);   // the user's feed reference right
        contractInFeeding();
        SendPlanOfFoodInfoActivity info = (SendPlanOfFoodInfoActivity) orders().getContext();
        // 饲喂报表
        info.findViewById(R.id.imageView_right).performClick();
        com.valbelio.zhogmanager.activitys.report.FeedReferenceDetailActivity detail =
                started(info, com.valbelio.zhogmanager.activitys.report.FeedReferenceDetailActivity.class);
        ListView list = detail.findViewById(R.id.listView_food);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("乳猪料"));
    }

    @Test
    public void aShippedOrderIsCancelledBackToShipAfterTheUserConfirms() throws Exception {
        Permission.C_MAP_PERMISSION.put("FuncDeliverGoods", true);   // the user's shipping right
        contractInFeeding("D20");
        ListView list = orders();
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("已发货"));

        // 取消 leaves the order shipped
        row.findViewById(R.id.imageView_expansion_un_send_food).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertEquals("D20", server.records("feedPlan").get(0).get("dstatus").getAsString());

        row.findViewById(R.id.imageView_expansion_un_send_food).performClick();
        confirm();
        assertEquals("取消发货成功", toast());
        assertEquals("D10", server.records("feedPlan").get(0).get("dstatus").getAsString());
        waitFor(() -> texts(list.getAdapter().getView(0, null, list)).contains("待发货"));
    }

    @Test
    public void anOrderToShipIsShippedFromAWarehouse() throws Exception {
        Permission.C_MAP_PERMISSION.put("FuncDeliverGoods", true);
        contractInFeeding("D10");
        ListView list = orders();
        View row = list.getAdapter().getView(0, null, list);
        row.findViewById(R.id.imageView_expansion_send_food).performClick();
        SendPlanOfFoodSendActivity send = started((android.app.Activity) list.getContext(), SendPlanOfFoodSendActivity.class);
        waitFor(() -> texts(root(send)).contains("乳猪料"));
        send.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("发货成功", toast());
        assertTrue(send.isFinishing());
        assertEquals("D20", server.records("feedPlan").get(0).get("dstatus").getAsString());
        assertTrue(texts(orders()).contains("已发货"));
    }

    /** What the order forms read besides the contract: the feed factories (MainActivity's sync) and the hub's downloads. */
    private void orderFormsReady(String orderState) throws Exception {
        contractInFeeding(orderState);
        assertTrue(business.Y_DownloadCustomerNew());
        hubOpened("f1", "c1");
    }

    /** The list's 新增 opens the order form with the factory's feeds. */
    private static SendPlanOfFoodAddActivity openOrderAdd() {
        ListView list = orders();
        SendPlanOfFoodInfoActivity info = (SendPlanOfFoodInfoActivity) list.getContext();
        info.findViewById(R.id.button_add).performClick();
        SendPlanOfFoodAddActivity add = started(info, SendPlanOfFoodAddActivity.class);
        waitFor(() -> texts(root(add)).contains("乳猪料"));
        return add;
    }

    @Test
    public void aNewFeedOrderReachesTheServerAndShowsInTheList() throws Exception {
        orderFormsReady("C10");
        SendPlanOfFoodAddActivity add = openOrderAdd();
        type(add.findViewById(R.id.edittext_number_main), "500");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增报料申请成功", toast());
        // 500 kg at the factory's price of 5.6 on the order date, at a cost of 5; the order waits to ship
        JsonObject order = server.records("feedPlan").get(1);
        JsonObject item = order.getAsJsonArray("itemsList").get(0).getAsJsonObject();
        assertEquals("500.00", item.get("amount").getAsString());
        assertEquals("2800.00", order.get("totalcost").getAsString());
        assertEquals("2500.00", order.get("costamount").getAsString());
        assertEquals("D10", order.get("dstatus").getAsString());
        assertEquals(2, orders().getAdapter().getCount());
    }

    @Test
    public void aFeedOrderNeedsAnAmount() throws Exception {
        orderFormsReady("C10");
        SendPlanOfFoodAddActivity add = openOrderAdd();
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("请输入送料信息", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records("feedPlan").size());
    }

    @Test
    public void noOrderIsAddedToAContractStillToBeSigned() throws Exception {
        contractIn("1", "C10");
        SendPlanOfFoodInfoActivity info = (SendPlanOfFoodInfoActivity) orders().getContext();
        info.findViewById(R.id.button_add).performClick();
        assertEquals("待签订状态无法新增报料申请", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(info).getNextStartedActivity());
    }

    @Test
    public void aFeedOrderIsChangedInTheEditor() throws Exception {
        orderFormsReady("D10");
        ListView list = orders();
        list.getAdapter().getView(0, null, list).findViewById(R.id.imageView_expansion_modify).performClick();
        SendPlanOfFoodEditActivity edit = started((android.app.Activity) list.getContext(), SendPlanOfFoodEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("2000.00"));
        type(edit.findViewById(R.id.edittext_number_main), "1500");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改报料申请成功", toast());
        JsonObject order = server.records("feedPlan").get(0);
        assertEquals("1500.00", order.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsString());
        assertEquals(1, server.records("feedPlan").size());
    }
}
