package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;

import org.junit.Test;

/** Herd headcounts (猪群盘点) of a contract: the counts from the server, a count with its photo, and a difference needing its reason. */
public class VisitChildTest extends VisitTestBase {

    /** As the hub opens it for a contract with no headcount on the device yet. */
    private VisitChildAddActivity openAdd() {
        VisitChildAddActivity add = open(VisitChildAddActivity.class, new Intent()
                .putExtra("feederID4Web", "f1").putExtra("contractID4Web", "c1").putExtra("timeincontractActivity", 1L));
        waitForTexts(add, "PC2026001", "480");
        type(add.findViewById(R.id.edittext_superviser), "李四");
        type(add.findViewById(R.id.edittext_amount), "478");
        return add;
    }

    @Test
    public void aHeadcountWithItsDifferenceAndPhotoReachesTheServer() throws Exception {
        VisitChildAddActivity add = openAdd();
        type(add.findViewById(R.id.editText_remark), "两头在隔离栏");
        albumPhoto(add, (GridView) add.findViewById(R.id.gridView_photo));
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("保存猪群盘点信息成功", toast());

        assertEquals(2, server.records("visitStock").size());
        JsonObject saved = server.records("visitStock").get(1);
        assertEquals("478", saved.get("amount").getAsString());
        assertEquals("-2", saved.get("differamount").getAsString());
        assertTrue(saved.get("photo").getAsString().endsWith(".jpg"));
    }

    @Test
    public void aHeadcountThatDiffersNeedsItsReason() throws Exception {
        VisitChildAddActivity add = openAdd();
        albumPhoto(add, (GridView) add.findViewById(R.id.gridView_photo));
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("盘点存在差异,请输入差异原因", toast());
        assertEquals(1, server.records("visitStock").size());
    }

    @Test
    public void theHeadcountListShowsTheServersCounts() {
        VisitChildInfoActivity list = open(VisitChildInfoActivity.class, new Intent()
                .putExtra("feederID4Web", "f1").putExtra("contractID4Web", "c1").putExtra("timeincontractActivity", 1L));
        ListView counts = list.findViewById(R.id.listView_visit_count_info);
        waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getCount() == 1);
        // the count opens collapsed: its date and state; the rest shows when expanded
        assertTrue(rows(list), rows(list).contains("2025-12-25"));
    }

    @Test
    public void aRecountReplacesTheServersCountWithItsNewDifference() {
        VisitChildInfoActivity list = open(VisitChildInfoActivity.class, new Intent()
                .putExtra("feederID4Web", "f1").putExtra("contractID4Web", "c1").putExtra("timeincontractActivity", 1L));
        ListView counts = list.findViewById(R.id.listView_visit_count_info);
        waitFor(() -> counts.getAdapter() != null && counts.getAdapter().getCount() == 1);
        counts.getChildAt(0).findViewById(R.id.imageView_expansion_modify).performClick();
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
