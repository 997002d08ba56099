package com.valbelio.zhogmanager.activitys.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.Before;
import org.junit.Test;

/** Feed delivery slips (送料单) of a contract, as the hub's tile opens them. */
public class SendFoodToFarmerTest extends DrugTestBase {

    @Before
    public void hub() {
        MSystemSetting.C_MAP_LOCK_TIME.put("10", 0L);
        // the feed factories and the package kinds, as MainActivity's start-up sync downloads them
        assertTrue(business.Y_DownloadCustomerNew());
        assertTrue(business.Y_DownloadSystemCode_1());
        hubOpened("f1", "c1");
    }

    /** The form as the hub opens it for a contract with no slip yet: the factory's feeds. */
    private static SendFoodToFarmerAddActivity openAdd() {
        SendFoodToFarmerAddActivity add = open(SendFoodToFarmerAddActivity.class, FeedTest.forContract(SendFoodToFarmerAddActivity.class));
        waitFor(() -> texts(root(add)).contains("乳猪料"));
        return add;
    }

    /** The user types amount for the first feed and submits (the form first asks the feeding age). */
    private static String submit(android.app.Activity form, String amount) {
        type(form.findViewById(R.id.edittext_number_main), amount);
        form.findViewById(R.id.button_submit).performClick();
        confirm();
        return toast();
    }

    private static ListView slips() {
        SendFoodToFarmerInfoActivity list = open(SendFoodToFarmerInfoActivity.class, FeedTest.forContract(SendFoodToFarmerInfoActivity.class));
        ListView rows = list.findViewById(R.id.listView_send_food_to_farmer_info);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        return rows;
    }

    @Test
    public void aNewDeliverySlipReachesTheServerAndShowsInTheList() throws Exception {
        SendFoodToFarmerAddActivity add = openAdd();
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        assertEquals("新增送料单成功", submit(add, "500"));
        assertTrue(add.isFinishing());

        JsonObject saved = server.records("feedRecv").get(server.records("feedRecv").size() - 1);
        assertEquals("10", saved.get("materiel").getAsString());
        assertEquals("绿源饲料厂", saved.get("rsuplier").getAsString());
        // 500 kg at the factory's price of 5.6 on the invoice date, at a cost of 5
        assertEquals("2800", saved.get("totalcost").getAsString());
        assertEquals("2500", saved.get("costamount").getAsString());
        JsonObject item = saved.getAsJsonArray("itemsList").get(0).getAsJsonObject();
        assertEquals("乳猪料", item.get("feedname").getAsString());
        assertEquals("500", item.get("amount").getAsString());

        ListView rows = slips();
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(texts(rows).contains("乳猪料|500.00kg"));
    }

    @Test
    public void aSlipNeedsAnAmountAPhotoAndADateAfterTheCarryOver() throws Exception {
        int before = server.records("feedRecv").size();
        SendFoodToFarmerAddActivity add = openAdd();
        assertEquals("请输入送料数量", submit(add, ""));
        assertEquals("请上传送料图片", submit(add, "500"));
        MSystemSetting.C_MAP_LOCK_TIME.put("10", System.currentTimeMillis() + 86400000L * 30);
        SendFoodToFarmerAddActivity locked = openAdd();
        albumPhoto(locked, locked.findViewById(R.id.gridView_photo));
        assertTrue(submit(locked, "500").endsWith("之前已结转,无法进行操作"));
        assertFalse(locked.isFinishing());
        assertEquals(before, server.records("feedRecv").size());
    }

    @Test
    public void aSlipIsChangedInTheEditor() throws Exception {
        SendFoodToFarmerAddActivity add = openAdd();
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        submit(add, "500");

        ListView rows = slips();
        SendFoodToFarmerInfoActivity list = (SendFoodToFarmerInfoActivity) rows.getContext();
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.imageView_modify).performClick();
        SendFoodToFarmerEditActivity edit = started(list, SendFoodToFarmerEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("500.00"));
        assertEquals("修改送料单成功", submit(edit, "600"));
        assertTrue(edit.isFinishing());
        JsonObject saved = server.records("feedRecv").get(server.records("feedRecv").size() - 1);
        assertEquals("600", saved.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsString());
        assertEquals("3360", saved.get("totalcost").getAsString());
    }
}
