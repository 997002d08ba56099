package com.valbelio.zhogmanager.activitys.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.contract.ContractListActivity;
import com.valbelio.zhogmanager.activitys.function.ScnActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * Drug deliveries (送药单) to the farmer of batch PC2026001, from the hub's 送药 tile (shown to a user
 * with FuncRecvDrug or FuncRecvDrugScan).
 */
public class SendDrugToFarmerTest extends DrugTestBase {

    /** The scan tests' user delivers by scanning (FuncRecvDrugScan); the user "Without" has neither right. */
    @Override
    protected JsonObject extraData() {
        JsonObject data = new JsonObject();
        if (test.getMethodName().contains("Scan")) {
            data.add("users", users("+FuncRecvDrugScan"));
        } else if (test.getMethodName().contains("Without")) {
            data.add("users", users("-FuncRecvDrug"));
        }
        return data;
    }

    private SendDrugToFarmerInfoActivity deliveries() {
        ContractListActivity hub = openHub("PC2026001");
        View tile = hub.findViewById(R.id.layout_recv_drug);
        assertTrue(tile.isShown() && texts(tile).contains("送药"));
        tile.performClick();
        SendDrugToFarmerInfoActivity list = next(hub, SendDrugToFarmerInfoActivity.class);
        waitFor(() -> texts(root(list)).contains("阿莫西林"));
        return list;
    }

    private static ListView rows(SendDrugToFarmerInfoActivity list) {
        return list.findViewById(R.id.listView_send_drug);
    }

    /** The amounts of a saved delivery's items by drug. */
    private static Map<String, String> amounts(JsonObject saved) {
        Map<String, String> out = new HashMap<>();
        JsonArray items = saved.getAsJsonArray("itemsList");
        for (int i = 0; i < items.size(); i++) {
            out.put(items.get(i).getAsJsonObject().get("feedname").getAsString(), items.get(i).getAsJsonObject().get("amount").getAsString());
        }
        return out;
    }

    @Test
    public void aUserWithoutEitherDeliveryRightDoesNotSeeTheTile() {
        ContractListActivity hub = openHub("PC2026001");
        assertTrue(hub.findViewById(R.id.layout_recv_food).isShown());
        assertFalse(hub.findViewById(R.id.layout_recv_drug).isShown());
    }

    @Test
    public void aNewDeliveryOfTwoDrugsReachesTheServerAndShowsInTheList() throws Exception {
        SendDrugToFarmerInfoActivity list = deliveries();
        int before = rows(list).getAdapter().getCount();

        list.findViewById(R.id.button_add).performClick();
        SendDrugToFarmerAddActivity add = next(list, SendDrugToFarmerAddActivity.class);
        waitFor(() -> texts(root(add)).contains("氟苯尼考"));
        ListView drugs = add.findViewById(R.id.listView_send_drug);
        typeInRow(drugs, 0, R.id.edittext_input_number, "5");
        typeInRow(drugs, 1, R.id.edittext_input_number, "2");
        GridView photos = add.findViewById(R.id.gridView_photo);
        albumPhoto(add, photos);
        albumPhoto(add, photos);
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增送药单成功", toast());
        assertTrue(add.isFinishing());

        JsonObject saved = server.records("feedRecv").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("P10", saved.get("picktype").getAsString());
        assertEquals(2, saved.get("photo").getAsString().split(";").length);
        Map<String, String> amounts = amounts(saved);
        assertEquals(2, amounts.size());
        assertEquals(Double.parseDouble(amounts.get("阿莫西林")) + Double.parseDouble(amounts.get("氟苯尼考")), 7.0, 0);

        resultTo(list, add);
        waitFor(() -> rows(list).getAdapter().getCount() == before + 1);
    }

    @Test
    public void aDeliveryEditedAboveTheUsersStockIsRefused() throws Exception {
        SendDrugToFarmerInfoActivity list = deliveries();
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        SendDrugToFarmerEditActivity edit = next(list, SendDrugToFarmerEditActivity.class);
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

    @Test
    public void aScanUserChangesADeliveryInTheEditor() throws Exception {
        SendDrugToFarmerInfoActivity list = deliveries();
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        SendDrugToFarmerScanEditActivity edit = next(list, SendDrugToFarmerScanEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("阿莫西林"));
        type(edit.findViewById(R.id.edittext_input_number), "12");
        albumPhoto(edit, edit.findViewById(R.id.gridView_photo));
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改送药单成功", toast());
        assertTrue(edit.isFinishing());
        assertEquals("12", amounts(server.records("feedRecv").get(0)).get("阿莫西林"));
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
        SendDrugToFarmerInfoActivity list = deliveries();
        list.findViewById(R.id.button_add).performClick();
        SendDrugToFarmerScanAddActivity add = next(list, SendDrugToFarmerScanAddActivity.class);
        waitFor(() -> add.findViewById(R.id.button_scan).hasOnClickListeners());

        add.findViewById(R.id.button_scan).performClick();
        scanned(add, "6901234500099");
        assertEquals("该条形码不存在", ShadowToast.getTextOfLatestToast());
        add.findViewById(R.id.button_scan).performClick();
        scanned(add, "6901234500024", "6901234500017", "6901234500024");
        idle();
        ListView drugs = add.findViewById(R.id.listView_send_drug);
        assertTrue(texts(root(add)).contains("氟苯尼考"));
        assertEquals(2, drugs.getAdapter().getCount());   // one row a drug however often it is scanned

        int florfenicol = rowOf(drugs, "氟苯尼考");
        typeInRow(drugs, florfenicol, R.id.edittext_input_number, "21");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        idle();
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());   // the user holds 20 bags
        typeInRow(drugs, florfenicol, R.id.edittext_input_number, "2");
        typeInRow(drugs, 1 - florfenicol, R.id.edittext_input_number, "3");
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增送药单成功", toast());
        Map<String, String> amounts = amounts(server.records("feedRecv").get(1));
        assertEquals("2", amounts.get("氟苯尼考"));
        assertEquals("3", amounts.get("阿莫西林"));
    }
}
