package com.valbelio.zhogmanager.activitys.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Prescriptions (处方笺) of batch PC2026001, from the hub's 处方单 tile. */
public class PrescriptionTest extends DrugTestBase {

    /** Batch PC2026002 has a prescription of its own; 氟苯尼考 is kept in 兽药一库 as well. */
    @Override
    protected JsonObject extraData() {
        JsonArray prescriptions = sample("prescription");
        JsonObject other = prescriptions.get(0).getAsJsonObject().deepCopy();
        for (String[] f : new String[][]{{"id", "pr2"}, {"contractid", "c2"}, {"batchcode", "PC2026002"}, {"farmerid", "f3"},
                {"farmername", "赵三"}, {"itemillname", "咳嗽"}}) {
            other.addProperty(f[0], f[1]);
        }
        prescriptions.add(other);
        JsonArray drugs = sample("warehouseDrug");
        drugs.get(1).getAsJsonObject().addProperty("warehouseid", "wh1");
        JsonObject data = new JsonObject();
        data.add("prescription", prescriptions);
        data.add("warehouseDrug", drugs);
        return data;
    }

    private PrescriptionListActivity prescriptions() {
        PrescriptionListActivity list = fromHub(R.id.layout_prescription, PrescriptionListActivity.class);
        waitFor(() -> texts(root(list)).contains("腹泻"));
        return list;
    }

    @Test
    public void theListShowsTheBatchsOwnPrescriptions() {
        PrescriptionListActivity list = prescriptions();
        assertTrue(texts(root(list)).contains("均重|35.0000|发病头数|12|病症|腹泻|腹泻|仓库|兽药一库|备注|连用三天|阿莫西林|华北制药"));
        assertEquals(1, listed(list.findViewById(R.id.refreshableView)).getCount());
    }

    private PrescriptionAddActivity openAdd() {
        PrescriptionListActivity list = prescriptions();
        list.findViewById(R.id.button_add).performClick();
        PrescriptionAddActivity add = next(list, PrescriptionAddActivity.class);
        waitFor(() -> texts(root(add)).contains("兽药一库"));
        return add;
    }

    /** The user searches the warehouse's drugs by name and takes the first one found. */
    private static void addDrug(android.app.Activity screen, String name) {
        type(screen.findViewById(R.id.editText_drugName), name);
        android.app.Dialog before = ShadowDialog.getLatestDialog();
        screen.findViewById(R.id.imageView_search_drugName).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog);
        confirm();
        idle();
    }

    private static void submit(android.app.Activity screen) {
        screen.findViewById(R.id.button_submit).performClick();
        confirm();
        idle();
    }

    @Test
    public void aPrescriptionOfTwoWarehouseDrugsWithinTheStockReachesTheServer() {
        PrescriptionAddActivity add = openAdd();
        type(add.findViewById(R.id.editText_number), "12");
        submit(add);
        assertEquals("请至少添加一种兽药信息", ShadowToast.getTextOfLatestToast());

        addDrug(add, "阿莫");
        addDrug(add, "氟苯");
        ListView drugs = add.findViewById(R.id.listView);
        waitFor(() -> drugs.getChildCount() == 2);
        typeInRow(drugs, 0, R.id.editText_use_amount, "31");   // the warehouse holds 30 bottles
        submit(add);
        assertEquals("处方数量不能大于库存数量", ShadowToast.getTextOfLatestToast());
        assertEquals(2, server.records("prescription").size());

        typeInRow(drugs, 0, R.id.editText_use_amount, "3");
        typeInRow(drugs, 1, R.id.editText_use_amount, "2");
        type(add.findViewById(R.id.editText_remark), "拌料三天");
        submit(add);
        waitFor(add::isFinishing);

        JsonObject saved = server.records("prescription").get(2);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("wh1", saved.get("warehouseid").getAsString());
        assertEquals("il1", saved.get("illness").getAsString());
        assertEquals(12, saved.get("number").getAsInt());
        JsonArray items = saved.getAsJsonArray("itemslist");
        assertEquals("阿莫西林", items.get(0).getAsJsonObject().get("feedname").getAsString());
        assertEquals(3.0, items.get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
        assertEquals("氟苯尼考", items.get(1).getAsJsonObject().get("feedname").getAsString());
        assertEquals(2.0, items.get(1).getAsJsonObject().get("amount").getAsDouble(), 0);
    }

    @Test
    public void aPrescriptionIsChangedFromTheList() {
        PrescriptionListActivity list = prescriptions();
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        PrescriptionEditActivity edit = next(list, PrescriptionEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("阿莫西林"));
        type(edit.findViewById(R.id.editText_use_amount), "5");
        submit(edit);
        waitFor(edit::isFinishing);
        JsonObject item = server.records("prescription").get(0).getAsJsonArray("itemslist").get(0).getAsJsonObject();
        assertEquals(5.0, item.get("amount").getAsDouble(), 0);
    }

    @Test
    public void aPrescriptionIsDeletedAsAnUploadMarkedDeleted() {
        PrescriptionListActivity list = prescriptions();
        list.findViewById(R.id.imageView_expansion_delete).performClick();
        confirm();
        waitFor(() -> "1".equals(server.records("prescription").get(0).get("delFlag").getAsString()));
        assertEquals("1", server.records("prescription").get(0).getAsJsonArray("itemslist").get(0).getAsJsonObject().get("delFlag").getAsString());
    }
}
