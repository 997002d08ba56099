package com.valbelio.zhogmanager.activitys.foodother;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonObject;

import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.food.FeedTest;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Other materials (其他饲料) of a contract, started with the extras ContractListActivity puts. */
public class OtherFeedTest extends DrugTestBase {

    @Before
    public void lockDates() {
        // the lock dates, as the login fills them (0: nothing locked)
        MSystemSetting.C_MAP_LOCK_TIME.put("20", 0L);
    }

    @Test
    public void pickupListShowsTheServersPickupsAndAddOpensTheForm() {
        ReceiveOtherFoodToFarmerInfoActivity info = Robolectric.buildActivity(ReceiveOtherFoodToFarmerInfoActivity.class,
                FeedTest.forContract(ReceiveOtherFoodToFarmerInfoActivity.class)).setup().get();
        ListView list = info.findViewById(R.id.listView_receive_other);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(2, list.getAdapter().getCount());

        info.findViewById(R.id.button_add).performClick();
        next(info, ReceiveOtherFoodToFarmerAddActivity.class);
    }

    @Test
    public void returnListShowsTheServersReturns() {
        OtherfoodDealInfoActivity info = Robolectric.buildActivity(OtherfoodDealInfoActivity.class,
                FeedTest.forContract(OtherfoodDealInfoActivity.class)).setup().get();
        ListView list = info.findViewById(R.id.listView_drug_deal);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
    }

    private static OtherfoodDealInfoActivity returns() {
        OtherfoodDealInfoActivity info = open(OtherfoodDealInfoActivity.class, FeedTest.forContract(OtherfoodDealInfoActivity.class));
        waitFor(() -> texts(root(info)).contains("垫料退回"));
        return info;
    }

    @Test
    public void aReturnIsAddedFromTheContractsStockWithAPhoto() throws Exception {
        hubOpened("f1", "c1");
        OtherfoodDealInfoActivity list = returns();
        list.findViewById(R.id.button_add).performClick();
        OtherfoodAddActivity add = started(list, OtherfoodAddActivity.class);
        waitFor(() -> texts(root(add)).contains("垫料"));
        type(add.findViewById(R.id.edittext_input_number), "3");
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增成功", toast());
        JsonObject saved = server.records("otherDeal").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("90.00", saved.get("totalcost").getAsString());   // 3 bags at 30
        assertEquals(3.0, saved.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
        assertTrue(saved.get("photo").getAsString().endsWith(".jpg"));
    }

    @Test
    public void aReturnIsChangedWithinTheContractsStock() throws Exception {
        hubOpened("f1", "c1");
        OtherfoodDealInfoActivity list = returns();
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        OtherfoodDealEditActivity edit = started(list, OtherfoodDealEditActivity.class);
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
        hubOpened("f1", "c1");
        OtherfoodDealInfoActivity list = returns();
        list.findViewById(R.id.imageView_expansion_delete).performClick();
        ((android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        assertEquals("删除成功", toast());
        assertEquals(0, server.records("otherDeal").size());
    }

    @Test
    public void aPickupOfAWarehousesMaterialReachesTheServer() throws Exception {
        hubOpened("f1", "c1");
        ReceiveOtherFoodToFarmerInfoActivity list = open(ReceiveOtherFoodToFarmerInfoActivity.class,
                FeedTest.forContract(ReceiveOtherFoodToFarmerInfoActivity.class));
        list.findViewById(R.id.button_add).performClick();
        ReceiveOtherFoodToFarmerAddActivity add = started(list, ReceiveOtherFoodToFarmerAddActivity.class);
        waitFor(() -> texts(root(add)).contains("物料一库"));
        ((android.widget.EditText) add.findViewById(R.id.editText_drugName)).setText("垫");
        add.findViewById(R.id.imageView_search_drugName).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        confirm();
        waitFor(() -> texts(root(add)).contains("垫料"));
        // 40 bags left in the warehouse
        type(add.findViewById(R.id.edittext_input_number), "50");
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        type(add.findViewById(R.id.edittext_input_number), "5");
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增成功", toast());
        // 5 bags at the picking price of 30, at a cost of 25, from the warehouse chosen
        JsonObject saved = server.records("otherRecv").get(2);
        assertEquals("150.00", saved.get("totalcost").getAsString());
        assertEquals("125.00", saved.get("costamount").getAsString());
        assertEquals("wo1", saved.get("warehouseid").getAsString());
        assertEquals(5.0, saved.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
        assertTrue(saved.get("photo").getAsString().endsWith(".jpg"));
    }

    @Test
    public void theUsersOwnPickupIsChangedInTheNewEditor() throws Exception {
        hubOpened("f1", "c1");
        ReceiveOtherFoodToFarmerInfoActivity list = open(ReceiveOtherFoodToFarmerInfoActivity.class,
                FeedTest.forContract(ReceiveOtherFoodToFarmerInfoActivity.class));
        ListView rows = list.findViewById(R.id.listView_receive_other);
        waitFor(() -> rows.getAdapter().getCount() > 0);
        // a pickup the user made opens in the editor with warehouse prices
        rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
        ReceiveOtherFoodToFarmerEditNewActivity edit = started(list, ReceiveOtherFoodToFarmerEditNewActivity.class);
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
    }

    @Test
    public void aColleaguesPickupIsChangedInTheOldEditor() throws Exception {
        hubOpened("f1", "c1");
        ReceiveOtherFoodToFarmerInfoActivity list = open(ReceiveOtherFoodToFarmerInfoActivity.class,
                FeedTest.forContract(ReceiveOtherFoodToFarmerInfoActivity.class));
        ListView rows = list.findViewById(R.id.listView_receive_other);
        waitFor(() -> rows.getAdapter().getCount() == 2);
        // 李四's pickup opens in the old editor
        rows.performItemClick(rows.getAdapter().getView(1, null, rows), 1, 1);
        ReceiveOtherFoodToFarmerEditActivity edit = started(list, ReceiveOtherFoodToFarmerEditActivity.class);
        waitFor(() -> edit.findViewById(R.id.edittext_input_number) != null);
        assertTrue(texts(root(edit)).contains("垫料|30.00|数量|3.0|"));
        type(edit.findViewById(R.id.edittext_input_number), "4");
        albumPhoto(edit, edit.findViewById(R.id.gridView_photo));
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改送药单成功", toast());
        // sent as a material requisition (uploadRequisitionsOfMateriel.do)
        JsonObject saved = server.records("feedRecv").get(1);
        assertEquals("ro2", saved.get("id").getAsString());
        assertEquals("120.00", saved.get("totalcost").getAsString());
        assertEquals(4.0, saved.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
    }
}
