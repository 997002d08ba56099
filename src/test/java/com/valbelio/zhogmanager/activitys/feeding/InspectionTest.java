package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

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
}
