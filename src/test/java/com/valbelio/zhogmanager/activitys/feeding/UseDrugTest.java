package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;

import org.junit.Test;

/** Drug use (用药) of a contract: the list from the server, a drug use added to it and one corrected. */
public class UseDrugTest extends VisitTestBase {

    private UseDrugListActivity openList() {
        UseDrugListActivity list = visit("用药", UseDrugListActivity.class);
        waitForTexts(list, "拌料用药", "阿莫西林");
        // the first row opens with its record in its content, under its header
        String content = texts(shown(row(list, 0).findViewById(R.id.layout_content)));
        assertTrue(content, content.contains("拌料用药") && content.contains("阿莫西林"));
        return list;
    }

    private UseDrugAddActivity openAdd(UseDrugListActivity list) {
        list.findViewById(R.id.button_add).performClick();
        UseDrugAddActivity add = next(list, UseDrugAddActivity.class);
        waitForTexts(add, "阿莫西林", "腹泻");
        return add;
    }

    private static String submit(android.app.Activity form) {
        form.findViewById(R.id.button_submit).performClick();
        confirm();
        return toast();
    }

    @Test
    public void aDrugUseWithItsPhotosReachesTheServerAndTheList() throws Exception {
        UseDrugListActivity list = openList();
        UseDrugAddActivity add = openAdd(list);
        type(add.findViewById(R.id.editText_use_amount), "2");
        assertEquals("请输入发病数量", submit(add));
        type(add.findViewById(R.id.editText_illness_number), "5");
        type(add.findViewById(R.id.editText_use_amount), "9");
        assertEquals("用药量不能大于库存", submit(add));
        assertEquals(1, server.records("useDrug").size());

        // two drugs of the batch's stock
        ListView rows = add.findViewById(R.id.listView_visit_drug);
        typeInRow(rows, rowOf(rows, "阿莫西林"), R.id.editText_use_amount, "2");
        typeInRow(rows, rowOf(rows, "氟苯尼考"), R.id.editText_use_amount, "1");
        type(add.findViewById(R.id.editText_remark), "饮水用药");
        GridView photos = add.findViewById(R.id.gridView_photo);
        albumPhoto(add, photos);
        albumPhoto(add, photos);
        assertEquals("新增用药记录成功", submit(add));
        assertEquals(2, server.records("useDrug").size());
        JsonObject saved = server.records("useDrug").get(1);
        assertEquals("5", saved.get("drugamount").getAsString());
        assertEquals(2, saved.get("pitem002").getAsString().split(";").length);
        assertEquals(2, saved.getAsJsonArray("itemslist").size());
        JsonObject drug = saved.getAsJsonArray("itemslist").get(0).getAsJsonObject();
        assertEquals("dr1", drug.get("feedid").getAsString());
        assertEquals("2.0", drug.get("amount").getAsString());
        assertEquals("1", drug.get("usedrug").getAsString());
        resultTo(list, add);
        // the list reloads with the new drug use folded under its date, below the first one open;
        // the user folds the first and unfolds the new one: its remark
        RefreshableView refresh = list.findViewById(R.id.refreshableView);
        waitFor(() -> listed(refresh).getCount() == 2);
        shown(row(list, 0).findViewById(R.id.layout_top_expansion)).performClick();
        waitFor(() -> row(list, 1) != null);
        View added = row(list, 1);
        shown(added.findViewById(R.id.layout_top_close)).performClick();
        String content = texts(shown(added.findViewById(R.id.layout_content)));
        assertTrue(content, content.contains("饮水用药"));
    }

    @Test
    public void aDrugUseTheServerRefusesShowsItsReasonAndStays() throws Exception {
        UseDrugAddActivity add = openAdd(openList());
        type(add.findViewById(R.id.editText_illness_number), "5");
        type(add.findViewById(R.id.editText_use_amount), "2");
        endSession();
        assertEquals("not logged in or session expired", submit(add));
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
    public void aCorrectedDrugUseReplacesTheServersRecordButNotBeforeThePigletsArrived() {
        UseDrugEditActivity edit = openFirstForEditing();
        // the piglets arrived on 2025-12-17
        pickDate(edit, R.id.layout_date, 2025, 12, 10);
        assertEquals("用药日期早于接苗日期，接苗前没有用药", submit(edit));
        assertEquals("2", server.records("useDrug").get(0).get("drugamount").getAsString());

        pickDate(edit, R.id.layout_date, 2025, 12, 20);
        assertEquals("编辑用药记录成功", submit(edit));
        assertEquals(1, server.records("useDrug").size());
        assertEquals("3", server.records("useDrug").get(0).get("drugamount").getAsString());
    }

    @Test
    public void aCorrectionTheServerRefusesShowsItsReasonAndStays() throws Exception {
        UseDrugEditActivity edit = openFirstForEditing();
        endSession();
        assertEquals("not logged in or session expired", submit(edit));
        assertFalse(edit.isFinishing());
        assertEquals("2", server.records("useDrug").get(0).get("drugamount").getAsString());
    }
}
