package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Feeding and drug dosing visits (巡栏饲喂, 投药) of a contract: the visits from the server and one added to each. */
public class VisitFeedTest extends VisitTestBase {

    private VisitDateActivity openDates() {
        VisitDateActivity dates = open(VisitDateActivity.class, new Intent()
                .putExtra("feederID4Web", "f1").putExtra("contractID4Web", "c1").putExtra("timeincontractActivity", 1L));
        waitForTexts(dates, "早晚各一次");
        return dates;
    }

    private VisitFeedAddActivity openAdd() {
        VisitDateActivity dates = openDates();
        dates.findViewById(R.id.button_add).performClick();
        VisitFeedAddActivity add = next(dates, VisitFeedAddActivity.class);
        waitForTexts(add, "乳猪料", "1000.00");
        return add;
    }

    /** The amount typed into the feed row of the form. */
    private static void feed(VisitFeedAddActivity add, String amount) {
        ListView rows = add.findViewById(R.id.listView_visit_feed);
        ViewGroup number = rows.getChildAt(0).findViewById(R.id.layout_number);
        type(number.getChildAt(1), amount);
    }

    private static String submit(VisitFeedAddActivity add) {
        ShadowToast.reset();
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aFeedingReachesTheServerAndShowsByItsDate() {
        VisitFeedAddActivity add = openAdd();
        feed(add, "250");
        type(add.findViewById(R.id.editText_remark), "加料一次");
        assertEquals("保存巡栏记录成功", submit(add));

        assertEquals(3, server.records("visitFeed").size());
        JsonObject saved = server.records("visitFeed").get(2);
        assertEquals("250.00", saved.get("amount").getAsString());
        assertEquals("10", saved.get("materiel").getAsString());
        VisitDateActivity again = openDates();
        waitFor(() -> rows(again).contains("加料一次"));
    }

    @Test
    public void aFeedingOverTheStockOrWithNoAmountSendsNothing() {
        VisitFeedAddActivity add = openAdd();
        assertEquals("请输入正确的投喂信息", submit(add));
        feed(add, "1001");
        assertEquals("乳猪料投料量已超出可饲喂料量,请重新输入", submit(add));
        assertFalse(add.isFinishing());
        assertEquals(2, server.records("visitFeed").size());
    }

    /** The row of the list that names the drug. */
    private static View rowOf(ListView rows, String drug) {
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (texts(rows.getChildAt(i)).contains(drug)) return rows.getChildAt(i);
        }
        throw new AssertionError("no row " + drug);
    }

    private VisitDrugInfoActivity openDosings() {
        VisitDateActivity dates = openDates();
        dates.findViewById(R.id.button_drug).performClick();
        VisitDrugInfoActivity dosings = next(dates, VisitDrugInfoActivity.class);
        waitForTexts(dosings, "拌料投药");
        return dosings;
    }

    @Test
    public void aDrugDosingReachesTheServerAndShowsWithTheDosings() {
        VisitDrugInfoActivity dosings = openDosings();
        dosings.findViewById(R.id.button_add).performClick();
        VisitDrugAddActivity add = next(dosings, VisitDrugAddActivity.class);
        waitForTexts(add, "氟苯尼考", "6.00");
        ListView rows = add.findViewById(R.id.listView_visit_drug);
        type(((ViewGroup) rowOf(rows, "氟苯尼考").findViewById(R.id.layout_number)).getChildAt(1), "2");
        type(add.findViewById(R.id.editText_remark), "饮水投药");
        ShadowToast.reset();
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增用药记录成功", toast());

        JsonObject saved = server.records("visitFeed").get(2);
        assertEquals("20", saved.get("materiel").getAsString());
        assertEquals("dr2", saved.get("feedid").getAsString());
        VisitDrugInfoActivity again = openDosings();
        waitFor(() -> rows(again).contains("饮水投药"));
    }

    @Test
    public void aFeedingIsCorrectedFromItsDate() {
        VisitDateActivity dates = openDates();
        ListView days = dates.findViewById(R.id.listView_visit_date);
        days.performItemClick(days.getChildAt(0), 0, 0);
        VisitFeedEditActivity edit = next(dates, VisitFeedEditActivity.class);
        waitForTexts(edit, "乳猪料");
        ListView rows = edit.findViewById(R.id.listView_visit_feed);
        type(((ViewGroup) rows.getChildAt(0).findViewById(R.id.layout_number)).getChildAt(1), "320");
        ShadowToast.reset();
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("保存巡栏记录成功", toast());

        boolean found = false;
        for (JsonObject r : server.records("visitFeed")) {
            found |= "320.00".equals(r.get("amount").getAsString()) && "fd1".equals(r.get("feedid").getAsString());
        }
        assertTrue(found);
    }

    @Test
    public void aDrugDosingIsCorrectedFromTheDosings() {
        VisitDrugInfoActivity dosings = openDosings();
        ListView list = dosings.findViewById(R.id.listView_visit_drug);
        list.getChildAt(0).performClick();
        VisitDrugEditActivity edit = next(dosings, VisitDrugEditActivity.class);
        waitForTexts(edit, "氟苯尼考");
        ListView rows = edit.findViewById(R.id.listView_visit_drug);
        type(((ViewGroup) rowOf(rows, "氟苯尼考").findViewById(R.id.layout_number)).getChildAt(1), "3");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改用药记录成功", toast());

        boolean found = false;
        for (JsonObject r : server.records("visitFeed")) {
            found |= "3.00".equals(r.get("amount").getAsString()) && "dr2".equals(r.get("feedid").getAsString());
        }
        assertTrue(found);
    }
}
