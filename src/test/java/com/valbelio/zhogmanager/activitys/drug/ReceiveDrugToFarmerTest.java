package com.valbelio.zhogmanager.activitys.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.constant.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.valbelio.zhogmanager.R;

/** The farmer's drug pickup slips (领药单) of a contract. */
public class ReceiveDrugToFarmerTest extends DrugTestBase {

    @Test
    public void aSlipIsDeletedFromTheServerAndTheList() {
        hubOpened("f1", "c1");
        ReceiveDrugToFarmerInfoActivity list = open(ReceiveDrugToFarmerInfoActivity.class, hubExtras("f1", "c1"));
        waitFor(() -> texts(root(list)).contains("首次送药"));
        assertTrue(texts(root(list)).contains("正大饲料|阿莫西林|10瓶|单价|12.00|金额|120.00"));

        list.findViewById(R.id.imageView_expansion_delete).performClick();
        confirm();
        toast();
        assertEquals(0, server.records("feedRecv").size());
        waitFor(() -> !texts(root(list)).contains("首次送药"));
    }

    @Test
    public void aNewSlipReachesTheServerAndShowsInTheList() throws Exception {
        Permission.C_MAP_PERMISSION.put("FuncRecvDrug", true);
        hubOpened("f1", "c1");
        ReceiveDrugToFarmerInfoActivity list = open(ReceiveDrugToFarmerInfoActivity.class, hubExtras("f1", "c1"));
        waitFor(() -> texts(root(list)).contains("首次送药"));
        list.findViewById(R.id.button_add).performClick();
        ReceiveDrugToFarmerAddActivity add = started(list, ReceiveDrugToFarmerAddActivity.class);
        waitFor(() -> texts(root(add)).contains("氟苯尼考"));
        type(add.findViewById(R.id.edittext_input_number), "4");
        type(add.findViewById(R.id.editText_remark), "补领");
        GridView photos = add.findViewById(R.id.gridView_photo);
        addPhotoFromAlbum(add, photos);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增送药单成功", toast());
        assertTrue(add.isFinishing());

        JsonObject saved = server.records("feedRecv").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        JsonObject item = saved.getAsJsonArray("itemsList").get(0).getAsJsonObject();
        assertEquals(saved.get("id").getAsString(), item.get("reqfeedid").getAsString());
        assertEquals("阿莫西林", item.get("feedname").getAsString());
        assertEquals(4.0, item.get("amount").getAsDouble(), 0);
        assertEquals("48.00", saved.get("totalcost").getAsString());   // 4 bottles at the picking price of the day, 12
        ReceiveDrugToFarmerInfoActivity again = open(ReceiveDrugToFarmerInfoActivity.class, hubExtras("f1", "c1"));
        waitFor(() -> texts(root(again)).contains("首次送药"));
        assertEquals(2, ((ListView) again.findViewById(R.id.listView_send_drug)).getAdapter().getCount());
    }


    /** The user changes the first slip of c1 (rd1, 10 bottles) to amount, with a photo, in the editor the list opens. */
    private <T extends android.app.Activity> T changeFirstSlip(Class<T> editor, String amount) throws Exception {
        Permission.C_MAP_PERMISSION.put("FuncRecvDrug", true);
        hubOpened("f1", "c1");
        ReceiveDrugToFarmerInfoActivity list = open(ReceiveDrugToFarmerInfoActivity.class, hubExtras("f1", "c1"));
        waitFor(() -> texts(root(list)).contains("首次送药"));
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        T edit = started(list, editor);
        waitFor(() -> texts(root(edit)).contains("阿莫西林"));
        type(edit.findViewById(R.id.edittext_input_number), amount);
        GridView photos = edit.findViewById(R.id.gridView_photo);
        albumPhoto(edit, photos);
        edit.findViewById(R.id.button_submit).performClick();
        return edit;
    }

    private JsonObject firstItem() {
        return server.records("feedRecv").get(0).getAsJsonArray("itemsList").get(0).getAsJsonObject();
    }

    @Test
    public void theCreatorChangesASlip() throws Exception {
        ReceiveDrugToFarmerEditActivity edit = changeFirstSlip(ReceiveDrugToFarmerEditActivity.class, "6");
        confirm();
        assertEquals("修改送药单成功", toast());
        assertTrue(edit.isFinishing());
        assertEquals(6.0, firstItem().get("amount").getAsDouble(), 0);
    }

    @Test
    public void aColleagueConfirmsASlipInTheOtherEditor() throws Exception {
        assertTrue(business.LoginOnline(1, 1, "lisi", "654321", null, false).getResult());
        changeFirstSlip(ReceiveDrugToFarmerEdit_NoUserActivity.class, "10");
        confirm();
        assertEquals("修改送药单成功", toast());
        JsonObject saved = server.records("feedRecv").get(0);
        assertTrue(saved.get("photo").getAsString().endsWith(".jpg"));
        assertEquals("120.00", saved.get("totalcost").getAsString());
    }

    @Test
    public void aSlipAboveTheUsersStockIsRefused() throws Exception {
        // the user's 40 bottles in stock plus the 10 of this slip
        ReceiveDrugToFarmerEditActivity edit = changeFirstSlip(ReceiveDrugToFarmerEditActivity.class, "51");
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(10.0, firstItem().get("amount").getAsDouble(), 0);
    }
}
