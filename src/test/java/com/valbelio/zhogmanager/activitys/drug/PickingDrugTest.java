package com.valbelio.zhogmanager.activitys.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Drug pickups (领药) of batch PC2026001 from the hub's 领药 tile: the list and the receipt the user confirms. */
public class PickingDrugTest extends DrugTestBase {

    /** The sample pickup sends 5 bags of 氟苯尼考 besides its 10 bottles of 阿莫西林. */
    @Override
    protected JsonObject extraData() {
        JsonArray pickups = sample("pickingDrug");
        JsonArray items = pickups.get(0).getAsJsonObject().getAsJsonArray("itemsList");
        JsonObject second = items.get(0).getAsJsonObject().deepCopy();
        for (String[] f : new String[][]{{"id", "pdi2"}, {"feedid", "dr2"}, {"feedname", "氟苯尼考"}, {"producer", "瑞普生物"},
                {"stopdrug", "14"}, {"mainunit", "袋"}, {"chufangamount", "5"}, {"price", "30"}}) {
            second.addProperty(f[0], f[1]);
        }
        items.add(second);
        JsonObject data = new JsonObject();
        data.add("pickingDrug", pickups);
        return data;
    }

    private PickingDrugEditActivity openFirstPickup() {
        PickingDrugListActivity list = fromHub(R.id.layout_picking_drug, PickingDrugListActivity.class);
        waitFor(() -> texts(root(list)).contains("已发货|"));
        assertTrue(texts(root(list)).contains("阿莫西林|华北制药|休药期|7|发货|10.000"));
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        PickingDrugEditActivity edit = next(list, PickingDrugEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("氟苯尼考"));
        return edit;
    }

    private static void submit(PickingDrugEditActivity edit) {
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    private JsonArray items() {
        return server.records("pickingDrug").get(0).getAsJsonArray("itemsList");
    }

    @Test
    public void theUserConfirmsWhatArrivedWithPhotosAndNoMoreThanWasSent() throws Exception {
        PickingDrugEditActivity edit = openFirstPickup();
        submit(edit);
        assertEquals("请上传照片", ShadowToast.getTextOfLatestToast());
        GridView photos = edit.findViewById(R.id.gridView_photo);
        albumPhoto(edit, photos);
        albumPhoto(edit, photos);
        ListView drugs = edit.findViewById(R.id.listView);
        typeInRow(drugs, 0, R.id.editText_receive, "11");
        ShadowToast.reset();
        submit(edit);
        assertEquals("实收量不能大于发货量", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("0", items().get(0).getAsJsonObject().get("amount").getAsString());

        typeInRow(drugs, 0, R.id.editText_receive, "8");
        typeInRow(drugs, 1, R.id.editText_receive, "5");
        ShadowToast.reset();
        submit(edit);
        assertEquals("修改领药单成功", ShadowToast.getTextOfLatestToast());
        assertTrue(edit.isFinishing());
        assertEquals(8.0, items().get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
        assertEquals(5.0, items().get(1).getAsJsonObject().get("amount").getAsDouble(), 0);
        assertEquals(2, server.records("pickingDrug").get(0).get("photo").getAsString().split(";").length);
    }

    @Test
    public void anAmountTypedInAReusedRowIsStoredForTheDrugItNowShows() throws Exception {
        PickingDrugEditActivity edit = openFirstPickup();
        GridView photos = edit.findViewById(R.id.gridView_photo);
        albumPhoto(edit, photos);
        ListView drugs = edit.findViewById(R.id.listView);
        View row = drugs.getAdapter().getView(0, null, drugs);
        row = drugs.getAdapter().getView(1, row, drugs);
        type(row.findViewById(R.id.editText_receive), "3");
        ShadowToast.reset();
        submit(edit);
        assertEquals("修改领药单成功", ShadowToast.getTextOfLatestToast());
        assertEquals(10.0, items().get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
        assertEquals(3.0, items().get(1).getAsJsonObject().get("amount").getAsDouble(), 0);
    }
}
