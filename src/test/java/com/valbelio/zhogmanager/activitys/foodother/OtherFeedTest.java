package com.valbelio.zhogmanager.activitys.foodother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import com.valbelio.zhogmanager.activitys.contract.ContractListActivity;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Other materials (其他物料) of batch PC2026001: pickups (领其他物料) and returns (其他物料处理), from the hub's tiles. */
public class OtherFeedTest extends DrugTestBase {

    /** A second material, 消毒液 (50 a barrel, at a cost of 40): 5 barrels in the batch's stock, 20 in the warehouse; in an "Approved" test 李四's pickup is in C20. */
    @Override
    protected JsonObject extraData() {
        JsonObject data = new JsonObject();
        String[][] disinfectant = {{"feedid", "m2"}, {"feedname", "消毒液"}, {"materielid", "m2"}, {"materielname", "消毒液"},
                {"mainunit", "桶"}, {"price", "50"}, {"userprice", "50"}};
        data.add("otherStock", withSecond(sample("otherStock"), disinfectant, new String[]{"stockamount", "5"}));
        data.getAsJsonArray("otherStock").get(1).getAsJsonObject().addProperty("id", "os-m2");
        data.add("otherWarehouseStock", withSecond(sample("otherWarehouseStock"), disinfectant, new String[]{"leftamount", "20"}));
        addFeedPrice(data, 2, "m2", "50", "40");
        if (test.getMethodName().contains("Approved")) {
            JsonArray pickups = sample("otherRecv");
            pickups.get(1).getAsJsonObject().addProperty("dstatus", "C20");
            data.add("otherRecv", pickups);
        }
        return data;
    }

    private static JsonArray withSecond(JsonArray records, String[][] fields, String[] amount) {
        JsonObject second = records.get(0).getAsJsonObject().deepCopy();
        for (String[] f : fields) second.addProperty(f[0], f[1]);
        second.addProperty(amount[0], amount[1]);
        records.add(second);
        return records;
    }

    private OtherfoodDealInfoActivity returns() {
        OtherfoodDealInfoActivity list = fromHub(R.id.layout_otherfood_deal, OtherfoodDealInfoActivity.class);
        waitFor(() -> texts(root(list)).contains("垫料退回"));
        return list;
    }

    private ReceiveOtherFoodToFarmerInfoActivity pickups() {
        ReceiveOtherFoodToFarmerInfoActivity list = fromHub(R.id.layout_picking_otherfood, ReceiveOtherFoodToFarmerInfoActivity.class);
        ListView rows = list.findViewById(R.id.listView_receive_other);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        return list;
    }

    /** Pickup row of the list opened in its editor, once its amounts show. */
    private <T extends android.app.Activity> T editor(int row, Class<T> screen) {
        ReceiveOtherFoodToFarmerInfoActivity list = pickups();
        ListView rows = list.findViewById(R.id.listView_receive_other);
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        T edit = next(list, screen);
        waitFor(() -> edit.findViewById(R.id.edittext_input_number) != null);
        return edit;
    }

    /** Each item of a record points at the record. */
    private static void itemsPointAt(JsonObject saved) {
        for (int i = 0; i < saved.getAsJsonArray("itemsList").size(); i++) {
            assertEquals(saved.get("id").getAsString(), saved.getAsJsonArray("itemsList").get(i).getAsJsonObject().get("reqfeedid").getAsString());
        }
    }

    @Test
    public void aReturnOfTwoMaterialsIsAddedFromTheContractsStockWithPhotos() throws Exception {
        OtherfoodDealInfoActivity list = returns();
        assertEquals(1, ((ListView) list.findViewById(R.id.listView_drug_deal)).getAdapter().getCount());
        list.findViewById(R.id.button_add).performClick();
        OtherfoodAddActivity add = next(list, OtherfoodAddActivity.class);
        waitFor(() -> texts(root(add)).contains("消毒液"));
        ListView materials = add.findViewById(R.id.listView_drug_deal);
        typeInRow(materials, 0, R.id.edittext_input_number, "3");
        typeInRow(materials, 1, R.id.edittext_input_number, "2");
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增成功", toast());
        JsonObject saved = server.records("otherDeal").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("190.00", saved.get("totalcost").getAsString());   // 3 bags at 30, 2 barrels at 50
        assertEquals(2, saved.getAsJsonArray("itemsList").size());
        itemsPointAt(saved);
        assertEquals(2, saved.get("photo").getAsString().split(";").length);
    }

    @Test
    public void aReturnIsChangedWithinTheContractsStock() throws Exception {
        OtherfoodDealInfoActivity list = returns();
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        OtherfoodDealEditActivity edit = next(list, OtherfoodDealEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("垫料"));
        // the 10 bags the contract holds plus the 4 of this return
        type(edit.findViewById(R.id.edittext_input_number), "15");
        edit.findViewById(R.id.button_submit).performClick();
        assertEquals("垫料输入数量大于库存", ShadowToast.getTextOfLatestToast());
        type(edit.findViewById(R.id.edittext_input_number), "6");
        albumPhoto(edit, edit.findViewById(R.id.gridView_photo));
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改成功", toast());
        JsonObject saved = server.records("otherDeal").get(0);
        assertEquals("180.00", saved.get("totalcost").getAsString());
        assertEquals(6.0, saved.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
    }

    @Test
    public void aReturnDeletedFromTheListLeavesTheServer() {
        ContractListActivity hub = openHub("PC2026001");
        assertTrue(texts(hub.findViewById(R.id.layout_otherfood_deal)).contains("其他物料处理"));
        hub.findViewById(R.id.layout_otherfood_deal).performClick();
        OtherfoodDealInfoActivity list = next(hub, OtherfoodDealInfoActivity.class);
        waitFor(() -> texts(root(list)).contains("垫料退回"));
        list.findViewById(R.id.imageView_expansion_delete).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功", toast());
        assertEquals(0, server.records("otherDeal").size());
    }

    /** The user searches the warehouse's materials by name and takes the first one found. */
    private static void addMaterial(ReceiveOtherFoodToFarmerAddActivity add, String name) {
        ((android.widget.EditText) add.findViewById(R.id.editText_drugName)).setText(name);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        add.findViewById(R.id.imageView_search_drugName).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        confirm();
    }

    @Test
    public void aPickupOfTwoWarehouseMaterialsReachesTheServer() throws Exception {
        ReceiveOtherFoodToFarmerInfoActivity list = pickups();
        list.findViewById(R.id.button_add).performClick();
        ReceiveOtherFoodToFarmerAddActivity add = next(list, ReceiveOtherFoodToFarmerAddActivity.class);
        waitFor(() -> texts(root(add)).contains("物料一库"));
        addMaterial(add, "垫");
        waitFor(() -> texts(root(add)).contains("垫料"));
        addMaterial(add, "消毒");
        waitFor(() -> texts(root(add)).contains("消毒液"));
        ListView materials = add.findViewById(R.id.listView);
        // 40 bags left in the warehouse
        typeInRow(materials, 0, R.id.edittext_input_number, "50");
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        typeInRow(materials, 0, R.id.edittext_input_number, "5");
        typeInRow(materials, 1, R.id.edittext_input_number, "2");
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增成功", toast());
        // 5 bags at the picking price of 30 and 2 barrels at 50, at a cost of 25 and 40, from the warehouse chosen
        JsonObject saved = server.records("otherRecv").get(2);
        assertEquals("250.00", saved.get("totalcost").getAsString());
        assertEquals("205.00", saved.get("costamount").getAsString());
        assertEquals("wo1", saved.get("warehouseid").getAsString());
        assertEquals(2, saved.getAsJsonArray("itemsList").size());
        itemsPointAt(saved);
        assertTrue(saved.get("photo").getAsString().endsWith(".jpg"));
    }

    @Test
    public void theUsersOwnPickupIsChangedInTheNewEditor() throws Exception {
        ReceiveOtherFoodToFarmerInfoActivity list = pickups();
        ListView rows = list.findViewById(R.id.listView_receive_other);
        // a pickup the user made opens in the editor with warehouse prices
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        ReceiveOtherFoodToFarmerEditNewActivity edit = next(list, ReceiveOtherFoodToFarmerEditNewActivity.class);
        waitFor(() -> edit.findViewById(R.id.edittext_input_number) != null);
        assertTrue(texts(root(edit)).contains("垫料|30.00|数量|2.0|"));
        // 40 bags were left when it was picked
        type(edit.findViewById(R.id.edittext_input_number), "50");
        edit.findViewById(R.id.button_submit).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        type(edit.findViewById(R.id.edittext_input_number), "4");
        albumPhoto(edit, edit.findViewById(R.id.gridView_photo));
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改成功", toast());
        JsonObject saved = server.records("otherRecv").get(0);
        assertEquals("120.00", saved.get("totalcost").getAsString());   // 4 bags at 30
        assertEquals("100.00", saved.get("costamount").getAsString());
        assertEquals(4.0, saved.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
        itemsPointAt(saved);
    }

    @Test
    public void aLineChangedInTheNewEditorIsTheSavedLineNotANewOne() throws Exception {
        ReceiveOtherFoodToFarmerEditNewActivity edit = editor(0, ReceiveOtherFoodToFarmerEditNewActivity.class);
        type(edit.findViewById(R.id.edittext_input_number), "4");
        albumPhoto(edit, edit.findViewById(R.id.gridView_photo));
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改成功", toast());
        JsonObject line = server.records("otherRecv").get(0).getAsJsonArray("itemsList").get(0).getAsJsonObject();
        assertEquals("roi1", line.get("id").getAsString());
        assertEquals(4.0, line.get("amount").getAsDouble(), 0);
    }

    @Test
    public void aColleaguesPickupIsChangedInTheOldEditor() throws Exception {
        ReceiveOtherFoodToFarmerInfoActivity list = pickups();
        ListView rows = list.findViewById(R.id.listView_receive_other);
        // 李四's pickup opens in the old editor
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        ReceiveOtherFoodToFarmerEditActivity edit = next(list, ReceiveOtherFoodToFarmerEditActivity.class);
        waitFor(() -> edit.findViewById(R.id.edittext_input_number) != null);
        assertTrue(texts(root(edit)).contains("垫料|30.00|数量|3.0|"));
        type(edit.findViewById(R.id.edittext_input_number), "4");
        albumPhoto(edit, edit.findViewById(R.id.gridView_photo));
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改成功", toast());
        // the other-material pickup itself is changed, and no drug slip is written
        assertEquals(1, server.records("feedRecv").size());
        JsonObject saved = server.records("otherRecv").get(1);
        assertEquals("ro2", saved.get("id").getAsString());
        assertEquals("120.00", saved.get("totalcost").getAsString());
        assertEquals(4.0, saved.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
        itemsPointAt(saved);
    }

    @Test
    public void aLineClearedInTheOldEditorIsSentWithTheDeleteFlag() throws Exception {
        ReceiveOtherFoodToFarmerEditActivity edit = editor(1, ReceiveOtherFoodToFarmerEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("消毒液"));
        ListView materials = edit.findViewById(R.id.listView_send_drug);
        // no 垫料 any more, a barrel of 消毒液 instead
        typeInRow(materials, rowOf(materials, "垫料"), R.id.edittext_input_number, "0");
        typeInRow(materials, rowOf(materials, "消毒液"), R.id.edittext_input_number, "1");
        albumPhoto(edit, edit.findViewById(R.id.gridView_photo));
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改成功", toast());
        JsonArray lines = server.records("otherRecv").get(1).getAsJsonArray("itemsList");
        assertEquals(2, lines.size());
        assertEquals("roi2", lines.get(1).getAsJsonObject().get("id").getAsString());
        assertEquals("1", lines.get(1).getAsJsonObject().get("delFlag").getAsString());
    }

    @Test
    public void anApprovedPickupChangedInTheOldEditorKeepsItsStatus() throws Exception {
        ReceiveOtherFoodToFarmerEditActivity edit = editor(1, ReceiveOtherFoodToFarmerEditActivity.class);
        type(edit.findViewById(R.id.edittext_input_number), "4");
        albumPhoto(edit, edit.findViewById(R.id.gridView_photo));
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改成功", toast());
        assertEquals("C20", server.records("otherRecv").get(1).get("dstatus").getAsString());
    }
}
