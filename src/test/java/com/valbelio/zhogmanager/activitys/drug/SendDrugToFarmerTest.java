package com.valbelio.zhogmanager.activitys.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.constant.Permission;

import org.junit.Test;

/** Drug deliveries (送药单) to the farmer of a contract. */
public class SendDrugToFarmerTest extends DrugTestBase {

    @Test
    public void aNewDeliveryReachesTheServerAndShowsInTheList() throws Exception {
        Permission.C_MAP_PERMISSION.put("FuncRecvDrug", true);   // the user's menu right, from the login answer
        hubOpened("f1", "c1");
        SendDrugToFarmerInfoActivity list = open(SendDrugToFarmerInfoActivity.class, hubExtras("f1", "c1"));
        waitFor(() -> texts(root(list)).contains("首次送药"));

        list.findViewById(R.id.button_add).performClick();
        SendDrugToFarmerAddActivity add = started(list, SendDrugToFarmerAddActivity.class);
        waitFor(() -> texts(root(add)).contains("氟苯尼考"));
        type(add.findViewById(R.id.edittext_input_number), "5");
        GridView photos = add.findViewById(R.id.gridView_photo);
        addPhotoFromAlbum(add, photos);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增送药单成功", toast());
        assertTrue(add.isFinishing());

        JsonObject saved = server.records("feedRecv").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("P10", saved.get("picktype").getAsString());
        JsonObject item = saved.getAsJsonArray("itemsList").get(0).getAsJsonObject();
        assertEquals("阿莫西林", item.get("feedname").getAsString());
        assertEquals("5", item.get("amount").getAsString());
        assertTrue(saved.get("photo").getAsString().endsWith(".jpg"));

        SendDrugToFarmerInfoActivity again = open(SendDrugToFarmerInfoActivity.class, hubExtras("f1", "c1"));
        waitFor(() -> texts(root(again)).contains("阿莫西林|5瓶"));
        assertEquals(2, ((ListView) again.findViewById(R.id.listView_send_drug)).getAdapter().getCount());
    }
}
