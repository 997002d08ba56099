package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;

import org.junit.Test;

/** Daily barn inspections (日常巡检) of a contract: the list from the server, an inspection added and one corrected. */
public class InspectionTest extends VisitTestBase {

    private InspectionListActivity openList() {
        InspectionListActivity list = visit("日常巡检", InspectionListActivity.class);
        waitFor(() -> list.findViewById(R.id.button_detail) != null);
        return list;
    }

    private InspectionEditActivity openFirstInspection() {
        InspectionListActivity list = openList();
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        InspectionEditActivity edit = next(list, InspectionEditActivity.class);
        waitForTexts(edit, "咳嗽");
        return edit;
    }

    private InspectionAddActivity openAdd() {
        InspectionListActivity list = openList();
        list.findViewById(R.id.button_add).performClick();
        InspectionAddActivity add = next(list, InspectionAddActivity.class);
        waitForTexts(add, "PC2026001", "480");
        return add;
    }

    private static String humidity(JsonObject inspection) {
        return inspection.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("humidity").getAsString();
    }

    @Test
    public void anInspectionOpensWithItsReadingsAndTheAirConditionByName() {
        InspectionListActivity list = openList();
        // the first row opens with its feeding count, day age and houses, and the detail button under them
        View content = shown(row(list, 0).findViewById(R.id.layout_content));
        shown(content.findViewById(R.id.button_detail)).performClick();
        InspectionDetailActivity detail = next(list, InspectionDetailActivity.class);
        waitForTexts(detail, "24", "60", "正常", "咳嗽");
    }

    @Test
    public void theUserCorrectsAReadingAndTheServerKeepsIt() {
        InspectionEditActivity edit = openFirstInspection();
        type(edit.findViewById(R.id.editText_humidity), "120");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("湿度请输入0~100内的数值", toast());
        assertEquals("60", humidity(server.records("inspection").get(0)));

        type(edit.findViewById(R.id.editText_humidity), "65");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("编辑日常巡检成功", toast());
        assertEquals(1, server.records("inspection").size());
        JsonObject house = server.records("inspection").get(0).getAsJsonArray("itemsList").get(0).getAsJsonObject();
        assertEquals("65", house.get("humidity").getAsString());
        assertEquals("24", house.get("temperature").getAsString());
    }

    @Test
    public void aRemarkTheUserClearsIsClearedOnTheServer() {
        InspectionEditActivity edit = openFirstInspection();
        type(edit.findViewById(R.id.editText_remark), "");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("编辑日常巡检成功", toast());
        assertEquals("", server.records("inspection").get(0).getAsJsonArray("itemsList").get(0).getAsJsonObject().get("remark").getAsString());
    }

    @Test
    public void aCorrectionTheServerRefusesShowsItsReasonAndStays() throws Exception {
        InspectionEditActivity edit = openFirstInspection();
        type(edit.findViewById(R.id.editText_humidity), "65");
        endSession();
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("not logged in or session expired", toast());
        assertFalse(edit.isFinishing());
        assertEquals("60", humidity(server.records("inspection").get(0)));
    }

    @Test
    public void aNewInspectionReachesTheServerWithTheDayAgeAndStock() {
        InspectionAddActivity add = openAdd();
        type(add.findViewById(R.id.editText_humidity), "55");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("请输入温度", toast());
        assertEquals(1, server.records("inspection").size());

        type(add.findViewById(R.id.editText_temperature), "26");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增日常巡检成功", toast());
        assertEquals(2, server.records("inspection").size());
        JsonObject saved = server.records("inspection").get(1);
        // the days since the batch's piglets came (recvChild rc1, 1765900800000)
        assertEquals(String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(java.time.Instant.ofEpochMilli(1765900800000L)
                .atZone(java.time.ZoneId.systemDefault()).toLocalDate(), java.time.LocalDate.now())), saved.get("age").getAsString());
        assertEquals("480", saved.get("pitem005").getAsString());
        JsonObject house = saved.getAsJsonArray("itemsList").get(0).getAsJsonObject();
        assertEquals("26", house.get("temperature").getAsString());
        assertEquals("0", house.get("sickpignum").getAsString());
    }

    @Test
    public void anInspectionTheServerRefusesShowsItsReasonAndStays() throws Exception {
        InspectionAddActivity add = openAdd();
        type(add.findViewById(R.id.editText_temperature), "26");
        type(add.findViewById(R.id.editText_humidity), "55");
        endSession();
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("not logged in or session expired", toast());
        assertFalse(add.isFinishing());
        assertEquals(1, server.records("inspection").size());
    }

    @Test
    public void theFormsMadeAgainWhenThePhoneTurnsHoldOneServiceConnectionEach() {
        InspectionListActivity list = openList();
        list.findViewById(R.id.button_add).performClick();
        InspectionAddActivity add = next(list, InspectionAddActivity.class);
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        InspectionEditActivity edit = next(list, InspectionEditActivity.class);
        int bound = shadowOf(app()).getBoundServiceConnections().size();
        add.recreate();
        edit.recreate();
        idle();
        assertEquals(bound, shadowOf(app()).getBoundServiceConnections().size());
    }
}
