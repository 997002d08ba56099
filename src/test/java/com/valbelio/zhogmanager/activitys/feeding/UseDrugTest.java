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

/** Drug use (用药) of a contract: the list from the server and a drug use added to it. */
public class UseDrugTest extends VisitTestBase {

    private UseDrugListActivity openList() {
        UseDrugListActivity list = open(UseDrugListActivity.class, new Intent()
                .putExtra("feederID4Web", "f1").putExtra("contractID4Web", "c1").putExtra("timeincontractActivity", 1L));
        waitForTexts(list, "拌料用药", "阿莫西林");
        return list;
    }

    private UseDrugAddActivity openAdd() {
        UseDrugListActivity list = openList();
        list.findViewById(R.id.button_add).performClick();
        UseDrugAddActivity add = next(list, UseDrugAddActivity.class);
        waitForTexts(add, "阿莫西林", "腹泻");
        return add;
    }

    private static String submit(UseDrugAddActivity add) {
        ShadowToast.reset();
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theDrugUseListShowsTheServersRecords() {
        openList();
    }

    @Test
    public void aDrugUseWithItsPhotoReachesTheServerAndTheList() throws Exception {
        UseDrugAddActivity add = openAdd();
        type(add.findViewById(R.id.editText_illness_number), "5");
        type(add.findViewById(R.id.editText_use_amount), "2");
        type(add.findViewById(R.id.editText_remark), "饮水用药");
        addPhotoFromAlbum(add, (GridView) add.findViewById(R.id.gridView_photo));
        assertEquals("新增用药记录成功", submit(add));

        assertEquals(2, server.records("useDrug").size());
        JsonObject saved = server.records("useDrug").get(1);
        assertEquals("5", saved.get("drugamount").getAsString());
        assertTrue(saved.get("pitem002").getAsString().endsWith(".jpg"));
        JsonObject drug = saved.getAsJsonArray("itemslist").get(0).getAsJsonObject();
        assertEquals("2.0", drug.get("amount").getAsString());
        assertEquals("1", drug.get("usedrug").getAsString());
        UseDrugListActivity again = openList();
        waitFor(() -> rows(again).contains("饮水用药"));
    }

    @Test
    public void aDrugUseNeedsTheSickCountAndNoMoreThanTheStock() {
        UseDrugAddActivity add = openAdd();
        type(add.findViewById(R.id.editText_use_amount), "2");
        assertEquals("请输入发病数量", submit(add));

        type(add.findViewById(R.id.editText_illness_number), "5");
        type(add.findViewById(R.id.editText_use_amount), "9");
        assertEquals("用药量不能大于库存", submit(add));
        assertFalse(add.isFinishing());
        assertEquals(1, server.records("useDrug").size());
    }

    private UseDrugEditActivity openFirstForEditing() {
        UseDrugListActivity list = openList();
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        UseDrugEditActivity edit = next(list, UseDrugEditActivity.class);
        waitForTexts(edit, "阿莫西林", "腹泻");
        type(edit.findViewById(R.id.editText_illness_number), "3");
        return edit;
    }

    @Test
    public void aCorrectedDrugUseReplacesTheServersRecord() {
        UseDrugEditActivity edit = openFirstForEditing();
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("编辑用药记录成功", toast());
        assertEquals(1, server.records("useDrug").size());
        assertEquals("3", server.records("useDrug").get(0).get("drugamount").getAsString());
    }

    @Test
    public void aCorrectionTheServerRefusesShowsItsReasonAndStays() throws Exception {
        UseDrugEditActivity edit = openFirstForEditing();
        endSession();
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("not logged in or session expired", toast());
        assertFalse(edit.isFinishing());
        assertEquals("2", server.records("useDrug").get(0).get("drugamount").getAsString());
    }
}
