package com.valbelio.zhogmanager.activitys.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.activitys.report.FeedReferenceDetailActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.Map;

/** Feed of batch PC2026001 from the hub's tiles: pickups (领饲料) and feed orders (报料申请). */
public class FeedTest extends DrugTestBase {

    /**
     * The user may ship orders (FuncDeliverGoods); the feed factory also makes 保育料 (4.8 a kg, at a
     * cost of 4.2), and the sample pickup sends 1000 kg of it besides its 2000 kg of 乳猪料. The first
     * order's test has a batch with no order yet.
     */
    @Override
    protected JsonObject extraData() {
        JsonObject data = new JsonObject();
        data.add("users", users("+FuncDeliverGoods"));
        addWeanerFeed(data);
        JsonArray pickups = sample("pickingFood");
        JsonArray items = pickups.get(0).getAsJsonObject().getAsJsonArray("itemsList");
        JsonObject second = items.get(0).getAsJsonObject().deepCopy();
        for (String[] f : new String[][]{{"id", "pfi2"}, {"feedid", "fd2"}, {"feedcode", "BY01"}, {"feedname", "保育料"}, {"sendamount", "1000"}, {"price", "4.8"}}) {
            second.addProperty(f[0], f[1]);
        }
        items.add(second);
        data.add("pickingFood", pickups);
        if (test.getMethodName().startsWith("theFirst")) {
            data.add("feedPlan", new JsonArray());
        }
        if (test.getMethodName().contains("Declined")) {
            // the order also asks 1000 kg of 保育料, and the batch has a second order that day still to ship
            JsonArray orders = sample("feedPlan");
            JsonObject order = orders.get(0).getAsJsonObject();
            JsonObject weaner = order.getAsJsonArray("itemsList").get(0).getAsJsonObject().deepCopy();
            for (String[] f : new String[][]{{"id", "spi2"}, {"feedid", "fd2"}, {"feedcode", "BY01"}, {"feedname", "保育料"}, {"amount", "1000"}, {"price", "4.8"}, {"totalcost", "4800"}}) {
                weaner.addProperty(f[0], f[1]);
            }
            order.getAsJsonArray("itemsList").add(weaner);
            JsonObject other = order.deepCopy();
            other.addProperty("id", "sp2");
            orders.add(other);
            data.add("feedPlan", orders);
        }
        return data;
    }

    /** The feed factory also makes 保育料 (fd2, 4.8 a kg, at a cost of 4.2), added to data. */
    static void addWeanerFeed(JsonObject data) {
        JsonArray feeds = sample("feeds");
        JsonObject weaner = feeds.get(0).getAsJsonObject().deepCopy();
        weaner.addProperty("id", "fd2");
        weaner.addProperty("name", "保育料");
        weaner.addProperty("code", "BY01");
        feeds.add(weaner);
        data.add("feeds", feeds);
        addFeedPrice(data, 0, "fd2", "4.8", "4.2");
    }

    /** The pickup list of c1 from the hub, and its first pickup's edit screen. */
    private PickingFoodEditActivity openFirstPickup() {
        PickingFoodListActivity list = fromHub(R.id.layout_picking_food, PickingFoodListActivity.class);
        RefreshableView refresh = list.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(1, listed(refresh).getCount());
        listed(refresh).getView(0, null, refresh).findViewById(R.id.imageView_expansion_modify).performClick();
        PickingFoodEditActivity edit = next(list, PickingFoodEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("保育料"));
        return edit;
    }

    private static void submit(PickingFoodEditActivity edit) {
        ShadowToast.reset();
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    /** The received amounts of the sample pickup's items by feed. */
    private Map<String, String> received() {
        Map<String, String> out = new HashMap<>();
        JsonArray items = server.records("pickingFood").get(0).getAsJsonArray("itemsList");
        for (int i = 0; i < items.size(); i++) {
            out.put(items.get(i).getAsJsonObject().get("feedname").getAsString(), items.get(i).getAsJsonObject().get("amount").getAsString());
        }
        return out;
    }

    @Test
    public void theUserConfirmsTheFeedThatArrivedWithPhotosAndNoMoreThanWasSent() throws Exception {
        PickingFoodEditActivity edit = openFirstPickup();
        submit(edit);
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        GridView photos = edit.findViewById(R.id.gridView_photo);
        albumPhoto(edit, photos);
        albumPhoto(edit, photos);
        ListView feeds = edit.findViewById(R.id.listView);
        typeInRow(feeds, rowOf(feeds, "乳猪料"), R.id.editText_receive2, "2500");
        submit(edit);
        assertEquals("领料量不能大于发货量", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("", received().get("乳猪料"));

        // 乳猪料 as sent, 保育料 less
        typeInRow(feeds, rowOf(feeds, "乳猪料"), R.id.editText_receive2, "2000");
        typeInRow(feeds, rowOf(feeds, "保育料"), R.id.editText_receive2, "950");
        submit(edit);
        assertEquals("修改领料单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals(2000.0, Double.parseDouble(received().get("乳猪料")), 0);
        assertEquals(950.0, Double.parseDouble(received().get("保育料")), 0);
        assertEquals(2, server.records("pickingFood").get(0).get("photo").getAsString().split(";").length);
    }

    /** The order list of c1 from the hub, once its order is shown. */
    private ListView orders() {
        SendPlanOfFoodInfoActivity info = fromHub(R.id.layout_send_food_plan, SendPlanOfFoodInfoActivity.class);
        ListView list = info.findViewById(R.id.listView_plan);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void theOrderListOpensTheContractsFeedReference() {
        ListView orders = orders();
        assertEquals(1, orders.getAdapter().getCount());
        SendPlanOfFoodInfoActivity info = (SendPlanOfFoodInfoActivity) orders.getContext();
        // 饲喂报表
        info.findViewById(R.id.imageView_right).performClick();
        FeedReferenceDetailActivity detail = next(info, FeedReferenceDetailActivity.class);
        ListView list = detail.findViewById(R.id.listView_food);
        assertEquals(1, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("乳猪料"));
    }

    @Test
    public void anOrderIsShippedFromAWarehouseAndItsShippingCancelledAfterTheUserConfirms() {
        ListView list = orders();
        SendPlanOfFoodInfoActivity info = (SendPlanOfFoodInfoActivity) list.getContext();
        View row = list.getAdapter().getView(0, null, list);
        assertTrue(texts(row).contains("待发货"));
        row.findViewById(R.id.imageView_expansion_send_food).performClick();
        SendPlanOfFoodSendActivity send = next(info, SendPlanOfFoodSendActivity.class);
        waitFor(() -> texts(root(send)).contains("乳猪料"));
        send.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("发货成功", toast());
        assertTrue(send.isFinishing());
        assertEquals("D20", server.records("feedPlan").get(0).get("dstatus").getAsString());
        resultTo(info, send);
        waitFor(() -> texts(list.getAdapter().getView(0, null, list)).contains("已发货"));

        // 取消 leaves the order shipped
        View shipped = list.getAdapter().getView(0, null, list);
        shipped.findViewById(R.id.imageView_expansion_un_send_food).performClick();
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button2).performClick();
        assertEquals("D20", server.records("feedPlan").get(0).get("dstatus").getAsString());

        shipped.findViewById(R.id.imageView_expansion_un_send_food).performClick();
        confirm();
        assertEquals("取消发货成功", toast());
        assertEquals("D10", server.records("feedPlan").get(0).get("dstatus").getAsString());
        waitFor(() -> texts(list.getAdapter().getView(0, null, list)).contains("待发货"));
    }

    @Test
    public void theFirstFeedOrderOfTwoFeedsReachesTheServer() {
        // a batch with no order: the tile opens the order form, with the factory's feeds
        SendPlanOfFoodAddActivity add = fromHub(R.id.layout_send_food_plan, SendPlanOfFoodAddActivity.class);
        waitFor(() -> texts(root(add)).contains("保育料"));
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("请输入送料信息", ShadowToast.getTextOfLatestToast());
        assertEquals(0, server.records("feedPlan").size());

        ListView feeds = add.findViewById(R.id.listView_send_food);
        typeInRow(feeds, rowOf(feeds, "乳猪料"), R.id.edittext_number_main, "500");
        typeInRow(feeds, rowOf(feeds, "保育料"), R.id.edittext_number_main, "1000");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增报料申请成功", toast());
        // 500 kg at the factory's price of 5.6 on the order date (cost 5), 1000 kg at 4.8 (cost 4.2); the order waits to ship
        JsonObject order = server.records("feedPlan").get(0);
        assertEquals(2, order.getAsJsonArray("itemsList").size());
        assertEquals("7600.00", order.get("totalcost").getAsString());
        assertEquals("6700.00", order.get("costamount").getAsString());
        assertEquals("D10", order.get("dstatus").getAsString());
        assertEquals("c1", order.get("contractid").getAsString());
    }

    @Test
    public void aFeedOrderIsChangedInTheEditor() {
        SendPlanOfFoodEditActivity edit = editFirstOrder();
        waitFor(() -> texts(root(edit)).contains("2000.00"));
        ListView feeds = edit.findViewById(R.id.listView_send_food);
        typeInRow(feeds, rowOf(feeds, "乳猪料"), R.id.edittext_number_main, "1500");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改报料申请成功", toast());
        JsonObject order = server.records("feedPlan").get(0);
        assertEquals("1500.00", order.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsString());
        assertEquals(1, server.records("feedPlan").size());
    }

    /** The first order of the list, opened in the editor. */
    private SendPlanOfFoodEditActivity editFirstOrder() {
        ListView list = orders();
        list.getAdapter().getView(0, null, list).findViewById(R.id.imageView_expansion_modify).performClick();
        return next((android.app.Activity) list.getContext(), SendPlanOfFoodEditActivity.class);
    }

    /** Submit, yes, and the server's warning of another order that day, once it shows. */
    private static android.app.Dialog warned(SendPlanOfFoodEditActivity edit) {
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        android.app.Dialog asked = ShadowDialog.getLatestDialog();
        waitFor(() -> ShadowDialog.getLatestDialog() != asked && ShadowDialog.getLatestDialog() instanceof android.app.AlertDialog);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void aFeedTakenOutOfAnOrderAndPutBackAfterADeclinedWarningIsKept() {
        SendPlanOfFoodEditActivity edit = editFirstOrder();
        waitFor(() -> texts(root(edit)).contains("1000.00"));
        ListView feeds = edit.findViewById(R.id.listView_send_food);
        // no 乳猪料: the server warns of the other order of the day, and the user answers no
        typeInRow(feeds, rowOf(feeds, "乳猪料"), R.id.edittext_number_main, "0");
        warned(edit).findViewById(android.R.id.button2).performClick();
        idle();
        // 1500 kg of it after all, and yes to the warning
        typeInRow(feeds, rowOf(feeds, "乳猪料"), R.id.edittext_number_main, "1500");
        warned(edit).findViewById(android.R.id.button1).performClick();
        assertEquals("修改报料申请成功", toast());
        JsonObject item = server.records("feedPlan").get(0).getAsJsonArray("itemsList").get(0).getAsJsonObject();
        assertEquals("乳猪料", item.get("feedname").getAsString());
        assertEquals("1500.00", item.get("amount").getAsString());
        assertEquals("0", item.get("delFlag").getAsString());
    }
}
