package com.valbelio.zhogmanager.activitys.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Prescriptions (处方笺) of a contract. */
public class PrescriptionTest extends DrugTestBase {

    private static Intent listExtras() {
        return new Intent().putExtra("contractID4Web", "c1").putExtra("timeincontractActivity", 1L);
    }

    @Test
    public void theListShowsTheContractsPrescriptions() {
        PrescriptionListActivity list = open(PrescriptionListActivity.class, listExtras());
        waitFor(() -> texts(root(list)).contains("腹泻"));
        assertTrue(texts(root(list)).contains("均重|35.0000|发病头数|12|病症|腹泻|腹泻|仓库|兽药一库|备注|连用三天|阿莫西林|华北制药"));
    }

    private PrescriptionAddActivity openAdd() {
        hubOpened("f1", "c1");
        PrescriptionListActivity list = open(PrescriptionListActivity.class, listExtras());
        waitFor(() -> texts(root(list)).contains("腹泻"));
        list.findViewById(R.id.button_add).performClick();
        PrescriptionAddActivity add = started(list, PrescriptionAddActivity.class);
        waitFor(() -> texts(root(add)).contains("兽药一库"));
        return add;
    }

    /** The user searches the warehouse's drugs by name and takes the first one found. */
    private static void addDrug(android.app.Activity screen, String name) {
        type(screen.findViewById(R.id.editText_drugName), name);
        screen.findViewById(R.id.imageView_search_drugName).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        confirm();
        idle();
    }

    private static void submit(android.app.Activity screen) {
        screen.findViewById(R.id.button_submit).performClick();
        confirm();
        idle();
    }

    @Test
    public void aPrescriptionOfAWarehouseDrugReachesTheServer() {
        PrescriptionAddActivity add = openAdd();
        addDrug(add, "阿莫");
        type(add.findViewById(R.id.editText_use_amount), "3");
        type(add.findViewById(R.id.editText_number), "12");
        type(add.findViewById(R.id.editText_remark), "拌料三天");
        submit(add);
        waitFor(add::isFinishing);

        JsonObject saved = server.records("prescription").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("wh1", saved.get("warehouseid").getAsString());
        assertEquals("il1", saved.get("illness").getAsString());
        assertEquals(12, saved.get("number").getAsInt());
        JsonObject item = saved.getAsJsonArray("itemslist").get(0).getAsJsonObject();
        assertEquals("阿莫西林", item.get("feedname").getAsString());
        assertEquals(3.0, item.get("amount").getAsDouble(), 0);
    }

    @Test
    public void aPrescriptionNeedsADrugWithinTheWarehouseStock() {
        PrescriptionAddActivity add = openAdd();
        type(add.findViewById(R.id.editText_number), "12");
        submit(add);
        assertEquals("请至少添加一种兽药信息", ShadowToast.getTextOfLatestToast());

        addDrug(add, "阿莫");
        type(add.findViewById(R.id.editText_use_amount), "31");   // the warehouse holds 30 bottles
        submit(add);
        assertEquals("处方数量不能大于库存数量", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records("prescription").size());
    }

    @Test
    public void aPrescriptionIsChangedFromTheList() {
        hubOpened("f1", "c1");
        PrescriptionListActivity list = open(PrescriptionListActivity.class, listExtras());
        waitFor(() -> texts(root(list)).contains("腹泻"));
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        PrescriptionEditActivity edit = started(list, PrescriptionEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("阿莫西林"));
        type(edit.findViewById(R.id.editText_use_amount), "5");
        submit(edit);
        waitFor(edit::isFinishing);
        JsonObject item = server.records("prescription").get(0).getAsJsonArray("itemslist").get(0).getAsJsonObject();
        assertEquals(5.0, item.get("amount").getAsDouble(), 0);
    }

    @Test
    public void aPrescriptionIsDeletedAsAnUploadMarkedDeleted() {
        PrescriptionListActivity list = open(PrescriptionListActivity.class, listExtras());
        waitFor(() -> texts(root(list)).contains("腹泻"));
        list.findViewById(R.id.imageView_expansion_delete).performClick();
        confirm();
        waitFor(() -> "1".equals(server.records("prescription").get(0).get("delFlag").getAsString()));
        assertEquals("1", server.records("prescription").get(0).getAsJsonArray("itemslist").get(0).getAsJsonObject().get("delFlag").getAsString());
    }
}
