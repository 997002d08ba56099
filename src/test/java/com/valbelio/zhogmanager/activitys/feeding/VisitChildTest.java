package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;

import org.junit.Test;

/** Herd headcounts (猪群盘点) of a contract: the counts from the server, a count with its photos, and a difference needing its reason. */
public class VisitChildTest extends VisitTestBase {

    /** The batch's live stock (its contract state's sitem005) 470 where a test counts it, below the contract's 480. */
    @Override
    protected JsonObject extraData() {
        if (!test.getMethodName().contains("ShownStock")) {
            return null;
        }
        JsonArray states = sample("contractState");
        states.get(0).getAsJsonObject().addProperty("sitem005", "470");
        JsonObject data = new JsonObject();
        data.add("contractState", states);
        return data;
    }

    /** The hub's 猪群盘点 on a batch with a count: the counts, once loaded. */
    private VisitChildInfoActivity openList() {
        VisitChildInfoActivity list = visit("猪群盘点", VisitChildInfoActivity.class);
        ListView counts = list.findViewById(R.id.listView_visit_count_info);
        waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getCount() == 1);
        return list;
    }

    @Test
    public void aHeadcountWithItsDifferenceAndPhotosReachesTheServerAndTheList() throws Exception {
        VisitChildInfoActivity list = openList();
        // the count opens collapsed: its date and state; the rest shows when expanded
        assertTrue(rows(list), rows(list).contains("2025-12-25"));
        list.findViewById(R.id.button_newadd).performClick();
        VisitChildAddActivity add = next(list, VisitChildAddActivity.class);
        waitForTexts(add, "PC2026001", "480");
        type(add.findViewById(R.id.edittext_superviser), "李四");
        type(add.findViewById(R.id.edittext_amount), "478");
        GridView photos = add.findViewById(R.id.gridView_photo);
        albumPhoto(add, photos);
        albumPhoto(add, photos);
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("盘点存在差异,请输入差异原因", toast());
        assertEquals(1, server.records("visitStock").size());

        type(add.findViewById(R.id.editText_remark), "两头在隔离栏");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("保存猪群盘点信息成功", toast());
        assertEquals(2, server.records("visitStock").size());
        JsonObject saved = server.records("visitStock").get(1);
        assertEquals("478", saved.get("amount").getAsString());
        assertEquals("-2", saved.get("differamount").getAsString());
        assertEquals(2, saved.get("photo").getAsString().split(";").length);

        resultTo(list, add);
        ListView counts = list.findViewById(R.id.listView_visit_count_info);
        waitFor(() -> counts.getAdapter().getCount() == 2);
    }

    @Test
    public void aHeadcountOfTheShownStockHasNoDifference() throws Exception {
        VisitChildInfoActivity list = openList();
        list.findViewById(R.id.button_newadd).performClick();
        VisitChildAddActivity add = next(list, VisitChildAddActivity.class);
        waitForTexts(add, "PC2026001", "470");
        type(add.findViewById(R.id.edittext_superviser), "李四");
        type(add.findViewById(R.id.edittext_amount), "470");
        albumPhoto(add, (GridView) add.findViewById(R.id.gridView_photo));
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("保存猪群盘点信息成功", toast());
        JsonObject saved = server.records("visitStock").get(1);
        assertEquals("470", saved.get("logicamount").getAsString());
        assertEquals("0", saved.get("differamount").getAsString());
    }

    @Test
    public void aRecountReplacesTheServersCountWithItsNewDifference() {
        VisitChildInfoActivity list = openList();
        ((ListView) list.findViewById(R.id.listView_visit_count_info)).getChildAt(0).findViewById(R.id.imageView_expansion_modify).performClick();
        VisitChildEditActivity edit = next(list, VisitChildEditActivity.class);
        waitForTexts(edit, "PC2026001");
        type(edit.findViewById(R.id.edittext_superviser), "李四");
        type(edit.findViewById(R.id.edittext_amount), "479");
        type(edit.findViewById(R.id.editText_remark), "复点");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("保存猪群盘点信息成功", toast());

        assertEquals(1, server.records("visitStock").size());
        assertEquals("479", server.records("visitStock").get(0).get("amount").getAsString());
        assertEquals("-1", server.records("visitStock").get(0).get("differamount").getAsString());
    }
}
