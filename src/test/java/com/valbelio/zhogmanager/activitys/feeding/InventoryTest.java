package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Stocktakes (物料盘点) of a contract: the list from the server and the count the user corrects. */
public class InventoryTest extends VisitTestBase {

    private InventoryListActivity openList() {
        InventoryListActivity list = open(InventoryListActivity.class,
                new Intent().putExtra("contractID4Web", "c1").putExtra("timeincontractActivity", 1L));
        waitFor(() -> texts(root(list)).contains("阿莫西林"));
        return list;
    }

    @Test
    public void theUserCorrectsAStocktakeAndTheServerKeepsItUnderItsId() {
        InventoryListActivity list = openList();
        assertTrue(texts(root(list)), texts(root(list)).contains("药房盘点"));
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        InventoryEditActivity edit = next(list, InventoryEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("乳猪料"));
        edit.findViewById(R.id.button_drug).performClick();
        waitFor(() -> texts(root(edit)).contains("阿莫西林"));
        type(edit.findViewById(R.id.editText_inventory_value), "6");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("新增盘点成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records("inventory").size());
        JsonObject saved = server.records("inventory").get(0);
        assertEquals("iv1", saved.get("id").getAsString());
        JsonObject drug = saved.getAsJsonArray("itemsListdrug").get(0).getAsJsonObject();
        assertEquals("6.0", drug.get("inventory").getAsString());
        assertEquals("-2.0", drug.get("diffamount").getAsString());
    }

    @Test
    public void aNewStocktakeOfTheFeedReachesTheServerWithItsDifferenceAndPhoto() throws Exception {
        InventoryAddActivity add = open(InventoryAddActivity.class, new Intent().putExtra("contractID4Web", "c1"));
        waitFor(() -> texts(root(add)).contains("乳猪料"));
        // the batch's 1000 kg of feed in stock (contractStock st-fd1): 960 counted, 40 short
        assertTrue(texts(root(add)), texts(root(add)).contains("1000.00"));
        type(add.findViewById(R.id.editText_inventory_value1), "960");
        GridView photos = add.findViewById(R.id.gridView_photo_food);
        // the picked photo is scaled and shown before the user submits
        albumPhoto(add, photos);
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增盘点成功", toast());

        assertEquals(2, server.records("inventory").size());
        JsonObject saved = server.records("inventory").get(1);
        assertTrue(saved.get("tempb").getAsString().endsWith(".jpg"));
        JsonObject food = saved.getAsJsonArray("itemsListmaterial").get(0).getAsJsonObject();
        assertEquals("960.0", food.get("inventory").getAsString());
        assertEquals("-40.0", food.get("diffamount").getAsString());
    }

    @Test
    public void aStocktakeTheServerRefusesShowsItsReasonAndStays() throws Exception {
        InventoryAddActivity add = open(InventoryAddActivity.class, new Intent().putExtra("contractID4Web", "c1"));
        waitFor(() -> texts(root(add)).contains("乳猪料"));
        type(add.findViewById(R.id.editText_inventory_value1), "800");
        endSession();
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("not logged in or session expired", toast());
        assertFalse(add.isFinishing());
        assertEquals(1, server.records("inventory").size());
    }

    @Test
    public void aStocktakeWithNoCountSendsNothing() {
        InventoryAddActivity add = open(InventoryAddActivity.class, new Intent().putExtra("contractID4Web", "c1"));
        waitFor(() -> texts(root(add)).contains("乳猪料"));
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        idle();
        assertEquals("请填写盘点信息", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(1, server.records("inventory").size());
    }
}
