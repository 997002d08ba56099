package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Daily barn inspections (日常巡检) of a contract: the list from the server and an edited reading. */
public class InspectionTest extends VisitTestBase {

    private InspectionEditActivity openFirstInspection() {
        InspectionListActivity list = open(InspectionListActivity.class,
                new Intent().putExtra("contractID4Web", "c1").putExtra("timeincontractActivity", 1L));
        waitFor(() -> list.findViewById(R.id.imageView_expansion_modify) != null);
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        InspectionEditActivity edit = next(list, InspectionEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("咳嗽"));
        return edit;
    }

    @Test
    public void anInspectionOpensWithItsReadingsAndTheAirConditionByName() {
        InspectionListActivity list = open(InspectionListActivity.class,
                new Intent().putExtra("contractID4Web", "c1").putExtra("timeincontractActivity", 1L));
        waitFor(() -> list.findViewById(R.id.button_detail) != null);
        list.findViewById(R.id.button_detail).performClick();
        InspectionDetailActivity detail = next(list, InspectionDetailActivity.class);
        waitForTexts(detail, "24", "60", "正常", "咳嗽");
    }

    private static void submit(InspectionEditActivity edit) {
        ShadowToast.reset();
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        waitFor(() -> ShadowToast.getLatestToast() != null);
    }

    @Test
    public void theUserCorrectsAReadingAndTheServerKeepsIt() {
        InspectionEditActivity edit = openFirstInspection();
        type(edit.findViewById(R.id.editText_humidity), "65");
        submit(edit);

        assertEquals("编辑日常巡检成功", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records("inspection").size());
        JsonObject house = server.records("inspection").get(0).getAsJsonArray("itemsList").get(0).getAsJsonObject();
        assertEquals("65", house.get("humidity").getAsString());
        assertEquals("24", house.get("temperature").getAsString());
    }

    @Test
    public void humidityPastAHundredIsRefused() {
        InspectionEditActivity edit = openFirstInspection();
        type(edit.findViewById(R.id.editText_humidity), "120");
        submit(edit);
        assertEquals("湿度请输入0~100内的数值", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals("60", server.records("inspection").get(0).getAsJsonArray("itemsList").get(0).getAsJsonObject()
                .get("humidity").getAsString());
    }

    private InspectionAddActivity openAdd() {
        InspectionAddActivity add = open(InspectionAddActivity.class, new Intent().putExtra("contractID4Web", "c1"));
        waitForTexts(add, "PC2026001", "480");
        return add;
    }

    @Test
    public void aNewInspectionReachesTheServerWithTheDayAgeAndStock() {
        InspectionAddActivity add = openAdd();
        type(add.findViewById(R.id.editText_temperature), "26");
        type(add.findViewById(R.id.editText_humidity), "55");
        ShadowToast.reset();
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        waitFor(() -> ShadowToast.getLatestToast() != null);

        assertEquals("新增日常巡检成功", ShadowToast.getTextOfLatestToast());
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
    public void anInspectionWithoutTemperatureSendsNothing() {
        InspectionAddActivity add = openAdd();
        type(add.findViewById(R.id.editText_humidity), "55");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        idle();
        assertEquals("请输入温度", ShadowToast.getTextOfLatestToast());
        assertFalse(add.isFinishing());
        assertEquals(1, server.records("inspection").size());
    }
}
