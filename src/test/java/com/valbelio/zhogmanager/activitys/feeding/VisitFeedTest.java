package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;

import org.junit.Test;

/** Feeding and drug dosing visits (巡栏饲喂, 投药) of a contract: the visits from the server, one added to each and one corrected. */
public class VisitFeedTest extends VisitTestBase {

    private VisitDateActivity openDates() {
        VisitDateActivity dates = visit("饲喂", VisitDateActivity.class);
        waitForTexts(dates, "早晚各一次");
        return dates;
    }

    /** The amount typed into the row of a form's list that names feed. */
    private static void amount(Activity form, int list, String feed, String amount) {
        ListView rows = form.findViewById(list);
        type(((ViewGroup) rows.getChildAt(rowOf(rows, feed)).findViewById(R.id.layout_number)).getChildAt(1), amount);
    }

    private static String submit(Activity form) {
        form.findViewById(R.id.button_submit).performClick();
        confirm();
        return toast();
    }

    /** Whether the server holds a visit of feed at amount. */
    private boolean saved(String feed, String amount) {
        boolean found = false;
        for (JsonObject r : server.records("visitFeed")) {
            found |= amount.equals(r.get("amount").getAsString()) && feed.equals(r.get("feedid").getAsString());
        }
        return found;
    }

    @Test
    public void aFeedingReachesTheServerAndShowsByItsDate() {
        VisitDateActivity dates = openDates();
        dates.findViewById(R.id.button_add).performClick();
        VisitFeedAddActivity add = next(dates, VisitFeedAddActivity.class);
        waitForTexts(add, "乳猪料", "可饲喂料量(袋): ", "25.00");   // the batch's 1000 kg in 40 kg bags
        assertEquals("请输入正确的投喂信息", submit(add));
        amount(add, R.id.listView_visit_feed, "乳猪料", "25.5");
        assertEquals("乳猪料投料量已超出可饲喂料量,请重新输入", submit(add));
        assertEquals(2, server.records("visitFeed").size());

        amount(add, R.id.listView_visit_feed, "乳猪料", "5");
        type(add.findViewById(R.id.editText_remark), "加料一次");
        assertEquals("保存巡栏记录成功", submit(add));
        assertEquals(3, server.records("visitFeed").size());
        JsonObject saved = server.records("visitFeed").get(2);
        assertEquals("200.00", saved.get("amount").getAsString());   // in kilograms
        assertEquals("10", saved.get("materiel").getAsString());
        resultTo(dates, add);
        waitFor(() -> rows(dates).contains("加料一次"));
    }

    @Test
    public void aFeedingIsCorrectedFromItsDate() {
        VisitDateActivity dates = openDates();
        ListView days = dates.findViewById(R.id.listView_visit_date);
        days.performItemClick(days.getChildAt(0), 0, 0);
        VisitFeedEditActivity edit = next(dates, VisitFeedEditActivity.class);
        waitForTexts(edit, "乳猪料");
        amount(edit, R.id.listView_visit_feed, "乳猪料", "8");   // bags
        assertEquals("保存巡栏记录成功", submit(edit));
        assertTrue(saved("fd1", "320.00"));
    }

    private VisitDrugInfoActivity openDosings() {
        VisitDateActivity dates = openDates();
        dates.findViewById(R.id.button_drug).performClick();
        VisitDrugInfoActivity dosings = next(dates, VisitDrugInfoActivity.class);
        waitForTexts(dosings, "拌料投药");
        return dosings;
    }

    private VisitDrugAddActivity openDosingAdd(VisitDrugInfoActivity dosings) {
        dosings.findViewById(R.id.button_add).performClick();
        VisitDrugAddActivity add = next(dosings, VisitDrugAddActivity.class);
        waitForTexts(add, "氟苯尼考", "6.00");
        amount(add, R.id.listView_visit_drug, "氟苯尼考", "2");
        return add;
    }

    @Test
    public void aDrugDosingReachesTheServerAndShowsWithTheDosings() {
        VisitDrugInfoActivity dosings = openDosings();
        VisitDrugAddActivity add = openDosingAdd(dosings);
        // the date row is set focused: it shows the focused date icon
        ImageView dateIcon = (ImageView) ((ViewGroup) ((ViewGroup) add.findViewById(R.id.layout_date)).getChildAt(2)).getChildAt(1);
        assertEquals(R.drawable.ic_static_date, shadowOf(dateIcon.getDrawable()).getCreatedFromResId());
        amount(add, R.id.listView_visit_drug, "阿莫西林", "1");
        type(add.findViewById(R.id.editText_remark), "饮水投药");
        assertEquals("新增用药记录成功", submit(add));

        // one record a drug, under one visit
        assertEquals(4, server.records("visitFeed").size());
        assertTrue(saved("dr2", "2.00") && saved("dr1", "1.00"));
        JsonObject saved = server.records("visitFeed").get(2);
        assertEquals("20", saved.get("materiel").getAsString());
        assertEquals(saved.get("mdataid"), server.records("visitFeed").get(3).get("mdataid"));
        resultTo(dosings, add);
        waitFor(() -> rows(dosings).contains("饮水投药"));
    }

    @Test
    public void aDrugDosingTheServerRefusesShowsItsReasonAndStays() throws Exception {
        VisitDrugAddActivity add = openDosingAdd(openDosings());
        endSession();
        assertEquals("not logged in or session expired", submit(add));
        assertFalse(add.isFinishing());
        assertEquals(2, server.records("visitFeed").size());
    }

    private VisitDrugEditActivity openDosingEdit() {
        VisitDrugInfoActivity dosings = openDosings();
        ((ListView) dosings.findViewById(R.id.listView_visit_drug)).getChildAt(0).performClick();
        VisitDrugEditActivity edit = next(dosings, VisitDrugEditActivity.class);
        waitForTexts(edit, "氟苯尼考");
        amount(edit, R.id.listView_visit_drug, "氟苯尼考", "3");
        return edit;
    }

    @Test
    public void aDrugDosingIsCorrectedFromTheDosings() {
        VisitDrugEditActivity edit = openDosingEdit();
        assertEquals("修改用药记录成功", submit(edit));
        assertTrue(saved("dr2", "3.00"));
    }

    @Test
    public void aDosingCorrectedInItsRemarkAloneKeepsItsDose() {
        VisitDrugInfoActivity dosings = openDosings();
        ((ListView) dosings.findViewById(R.id.listView_visit_drug)).getChildAt(0).performClick();
        VisitDrugEditActivity edit = next(dosings, VisitDrugEditActivity.class);
        waitForTexts(edit, "氟苯尼考", "拌料投药");
        type(edit.findViewById(R.id.editText_remark), "拌料投药，连用三天");
        assertEquals("修改用药记录成功", submit(edit));
        JsonObject saved = server.records("visitFeed").get(1);
        assertEquals("vf2", saved.get("id").getAsString());
        assertEquals("1.00", saved.get("amount").getAsString());
        assertEquals("0", saved.get("delFlag").getAsString());
    }

    @Test
    public void aDosingCorrectionTheServerRefusesShowsItsReasonAndStays() throws Exception {
        VisitDrugEditActivity edit = openDosingEdit();
        endSession();
        assertEquals("not logged in or session expired", submit(edit));
        assertFalse(edit.isFinishing());
        assertFalse(saved("dr2", "3.00"));
    }
}
