package com.valbelio.zhogmanager.activitys.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ScnActivity;
import com.valbelio.zhogmanager.constant.Permission;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** Drug deliveries (送药单) to the farmer of a contract. */
public class SendDrugToFarmerTest extends DrugTestBase {

    @Test
    public void aNewDeliveryReachesTheServerAndShowsInTheList() throws Exception {
        Permission.C_MAP_PERMISSION.put("FuncRecvDrug", true);   // the user's menu right, from the login answer
        hubOpened("f1", "c1");
        SendDrugToFarmerInfoActivity list = open(SendDrugToFarmerInfoActivity.class, hubExtras("f1", "c1"));
        waitFor(() -> texts(root(list)).contains("阿莫西林"));
        int before = ((ListView) list.findViewById(R.id.listView_send_drug)).getAdapter().getCount();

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
        assertEquals(before + 1, ((ListView) again.findViewById(R.id.listView_send_drug)).getAdapter().getCount());
    }

    @Test
    public void aScanUserChangesADeliveryInTheEditor() throws Exception {
        Permission.C_MAP_PERMISSION.put("FuncRecvDrugScan", true);
        hubOpened("f1", "c1");
        SendDrugToFarmerInfoActivity list = open(SendDrugToFarmerInfoActivity.class, hubExtras("f1", "c1"));
        waitFor(() -> texts(root(list)).contains("阿莫西林"));
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        Intent started = shadowOf(list).getNextStartedActivity();
        assertEquals(SendDrugToFarmerScanEditActivity.class.getName(), started.getComponent().getClassName());

        // the editor of the sample delivery, with the extras the list puts
        SendDrugToFarmerScanEditActivity edit = open(SendDrugToFarmerScanEditActivity.class, new Intent()
                .putExtra("feederID4Web", "f1").putExtra("contractID4Web", "c1").putExtra("recvDrugID", "rd1"));
        waitFor(() -> texts(root(edit)).contains("阿莫西林"));
        type(edit.findViewById(R.id.edittext_input_number), "12");
        GridView photos = edit.findViewById(R.id.gridView_photo);
        albumPhoto(edit, photos);
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改送药单成功", toast());
        assertTrue(edit.isFinishing());
        JsonObject saved = server.records("feedRecv").get(0);
        JsonObject item = saved.getAsJsonArray("itemsList").get(0).getAsJsonObject();
        assertEquals("阿莫西林", item.get("feedname").getAsString());
        assertEquals("12", item.get("amount").getAsString());
    }

    @Test
    public void aDeliveryEditedAboveTheUsersStockIsRefused() throws Exception {
        Permission.C_MAP_PERMISSION.put("FuncRecvDrug", true);
        hubOpened("f1", "c1");
        SendDrugToFarmerInfoActivity list = open(SendDrugToFarmerInfoActivity.class, hubExtras("f1", "c1"));
        waitFor(() -> texts(root(list)).contains("阿莫西林"));
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        SendDrugToFarmerEditActivity edit = started(list, SendDrugToFarmerEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("阿莫西林"));

        // the user's 40 bottles in stock plus the 10 of this delivery
        type(edit.findViewById(R.id.edittext_input_number), "51");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("库存不足", toast());

        type(edit.findViewById(R.id.edittext_input_number), "0");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("请输入药品信息", toast());
        assertFalse(edit.isFinishing());
        assertEquals("10", server.records("feedRecv").get(0).getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsString());
    }

    /** The scanner (ScnActivity) the screen started answers with the codes it read, as its "back" button hands them on. */
    private static void scanned(android.app.Activity screen, String... codes) {
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(ScnActivity.class.getName(), scan.intent.getComponent().getClassName());
        Bundle result = new Bundle();
        result.putInt("result_type", 1);
        result.putStringArrayList("result_string", new ArrayList<>(Arrays.asList(codes)));
        shadowOf(screen).receiveResult(scan.intent, android.app.Activity.RESULT_OK, new Intent().putExtras(result));
    }

    @Test
    public void aScanUserAddsADeliveryByScanningTheBottles() throws Exception {
        Permission.C_MAP_PERMISSION.put("FuncRecvDrugScan", true);
        hubOpened("f1", "c1");
        assertTrue(business.Y_DownloadMaterielInfo());   // the materials with their bar codes, as the feed screens download them
        SendDrugToFarmerInfoActivity list = open(SendDrugToFarmerInfoActivity.class, hubExtras("f1", "c1"));
        waitFor(() -> texts(root(list)).contains("阿莫西林"));
        list.findViewById(R.id.button_add).performClick();
        SendDrugToFarmerScanAddActivity add = started(list, SendDrugToFarmerScanAddActivity.class);
        waitFor(() -> add.findViewById(R.id.button_scan).hasOnClickListeners());

        add.findViewById(R.id.button_scan).performClick();
        scanned(add, "6901234500099");
        assertEquals("该条形码不存在", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.button_scan).performClick();
        scanned(add, "6901234500024", "6901234500024");
        idle();
        assertTrue(texts(root(add)).contains("氟苯尼考"));
        assertEquals(1, ((ListView) add.findViewById(R.id.listView_send_drug)).getAdapter().getCount());   // one row however often it is scanned

        type(add.findViewById(R.id.edittext_input_number), "21");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        idle();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());   // the user holds 20 bags
        type(add.findViewById(R.id.edittext_input_number), "2");
        GridView photos = add.findViewById(R.id.gridView_photo);
        albumPhoto(add, photos);
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增送药单成功", toast());
        JsonObject item = server.records("feedRecv").get(1).getAsJsonArray("itemsList").get(0).getAsJsonObject();
        assertEquals("氟苯尼考", item.get("feedname").getAsString());
        assertEquals("2", item.get("amount").getAsString());
    }
}
