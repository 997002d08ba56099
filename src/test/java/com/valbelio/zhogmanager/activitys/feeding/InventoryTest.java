package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.GridView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Stocktakes (物料盘点) of a contract: the list from the server, a stocktake added and one corrected. */
public class InventoryTest extends VisitTestBase {

    /** The sample stocktake counts the feed too (960 kg, with its remark and photo) besides the drug. */
    @Override
    protected JsonObject extraData() {
        JsonArray stocktakes = sample("inventory");
        JsonObject stocktake = stocktakes.get(0).getAsJsonObject();
        stocktake.addProperty("tempa", "料塔盘点");
        stocktake.addProperty("tempb", "iv1a.jpg");
        stocktake.add("itemsListmaterial", JsonParser.parseString("[{'materialid':'fd1','name':'乳猪料','product':'大北农',"
                + "'mainunit':'公斤','stockamount':'1000','inventory':'960','diffamount':'-40','delFlag':'0'}]"));
        JsonObject data = new JsonObject();
        data.add("inventory", stocktakes);
        return data;
    }

    private InventoryListActivity openList() {
        InventoryListActivity list = visit("物料盘点", InventoryListActivity.class);
        waitForTexts(list, "阿莫西林", "药房盘点");
        // the first row opens with its record in its content, under its header
        String content = texts(shown(row(list, 0).findViewById(R.id.layout_content)));
        assertTrue(content, content.contains("阿莫西林") && content.contains("药房盘点"));
        return list;
    }

    private InventoryAddActivity openAdd() {
        InventoryListActivity list = openList();
        list.findViewById(R.id.button_add).performClick();
        InventoryAddActivity add = next(list, InventoryAddActivity.class);
        waitForTexts(add, "新增物料盘点", "乳猪料");
        return add;
    }

    @Test
    public void aCorrectedStocktakeKeepsWhatTheUserLeftUnderItsId() {
        InventoryListActivity list = openList();
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        InventoryEditActivity edit = next(list, InventoryEditActivity.class);
        // the record's counts, remarks and photo, on both tabs
        waitForTexts(edit, "修改物料盘点", "960.00", "-40.00", "料塔盘点");
        assertEquals(2, ((GridView) edit.findViewById(R.id.gridView_photo_food)).getAdapter().getCount());
        edit.findViewById(R.id.button_drug).performClick();
        waitForTexts(edit, "阿莫西林", "9.00", "药房盘点");
        type(edit.findViewById(R.id.editText_inventory_value), "6");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改盘点成功", toast());

        assertEquals(1, server.records("inventory").size());
        JsonObject saved = server.records("inventory").get(0);
        assertEquals("iv1", saved.get("id").getAsString());
        assertEquals(1766700000000L, saved.get("inventorydate").getAsLong());
        JsonObject drug = saved.getAsJsonArray("itemsListdrug").get(0).getAsJsonObject();
        // the batch's 8 bottles in stock (contractStock st-dr1)
        assertEquals("6.0", drug.get("inventory").getAsString());
        assertEquals("-2.0", drug.get("diffamount").getAsString());
        JsonObject food = saved.getAsJsonArray("itemsListmaterial").get(0).getAsJsonObject();
        assertEquals("960.0", food.get("inventory").getAsString());
        assertEquals("-40.0", food.get("diffamount").getAsString());
        assertEquals("料塔盘点", saved.get("tempa").getAsString());
        assertEquals("iv1a.jpg", saved.get("tempb").getAsString());
        assertEquals("药房盘点", saved.get("tempc").getAsString());
    }

    @Test
    public void aNewStocktakeOfTheFeedReachesTheServerWithItsDifferenceAndPhotos() throws Exception {
        InventoryAddActivity add = openAdd();
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        idle();
        assertEquals("请填写盘点信息", ShadowToast.getTextOfLatestToast());

        // the batch's 1000 kg of feed in stock (contractStock st-fd1): 960 counted, 40 short
        assertTrue(texts(root(add)), texts(root(add)).contains("1000.00"));
        type(add.findViewById(R.id.editText_inventory_value1), "960");
        GridView photos = add.findViewById(R.id.gridView_photo_food);
        // the picked photos are scaled and shown before the user submits
        albumPhoto(add, photos);
        albumPhoto(add, photos);
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增盘点成功", toast());

        assertEquals(2, server.records("inventory").size());
        JsonObject saved = server.records("inventory").get(1);
        assertEquals(2, saved.get("tempb").getAsString().split(";").length);
        JsonObject food = saved.getAsJsonArray("itemsListmaterial").get(0).getAsJsonObject();
        assertEquals("960.0", food.get("inventory").getAsString());
        assertEquals("-40.0", food.get("diffamount").getAsString());
    }

    @Test
    public void aStocktakeOfTheFeedCountedInBagsReachesTheServerInKilograms() {
        InventoryAddActivity add = openAdd();
        // the batch's 1000 kg of feed (contractStock st-fd1) in its 40 kg bags: 24 bags counted
        waitForTexts(add, "库存数(袋):", "25.00");
        type(add.findViewById(R.id.editText_inventory_value2), "24");
        waitForTexts(add, "960.00", "-40.00");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增盘点成功", toast());

        JsonObject food = server.records("inventory").get(1).getAsJsonArray("itemsListmaterial").get(0).getAsJsonObject();
        assertEquals("960.0", food.get("inventory").getAsString());
        assertEquals("-40.0", food.get("diffamount").getAsString());
    }

    @Test
    public void aStocktakeTheServerRefusesShowsItsReasonAndStays() throws Exception {
        InventoryAddActivity add = openAdd();
        type(add.findViewById(R.id.editText_inventory_value1), "800");
        endSession();
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("not logged in or session expired", toast());
        assertFalse(add.isFinishing());
        assertEquals(1, server.records("inventory").size());
    }

    @Test
    public void aStocktakeFormMadeAgainWhenThePhoneTurnsHoldsOneServiceConnection() {
        InventoryAddActivity add = openAdd();
        int bound = shadowOf(app()).getBoundServiceConnections().size();
        add.recreate();
        idle();
        assertEquals(bound, shadowOf(app()).getBoundServiceConnections().size());
    }
}
