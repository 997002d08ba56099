package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;

import org.junit.Test;

/** Vaccinations (免疫) of a contract: the list from the server, a vaccination added to it and one corrected. */
public class VisitImmuneTest extends VisitTestBase {

    private VisitImmuneInfoActivity openList() {
        VisitImmuneInfoActivity list = visit("免疫", VisitImmuneInfoActivity.class);
        waitForTexts(list, "2025-12-25|全群免疫|中牧股份(头份)|480|");
        return list;
    }

    /** The dose typed into the vaccine row of the form. */
    private static void dose(Activity form, String amount) {
        ListView rows = form.findViewById(R.id.listView_visit_immune);
        type(((ViewGroup) rows.getChildAt(0).findViewById(R.id.layout_number)).getChildAt(1), amount);
    }

    private static String submit(Activity form) {
        form.findViewById(R.id.button_submit).performClick();
        confirm();
        return toast();
    }

    @Test
    public void aVaccinationWithItsPhotosReachesTheServerAndTheList() throws Exception {
        VisitImmuneInfoActivity list = openList();
        list.findViewById(R.id.button_add).performClick();
        VisitImmuneAddActivity add = next(list, VisitImmuneAddActivity.class);
        waitForTexts(add, "中牧股份猪瘟疫苗", "肌注");
        dose(add, "480");
        assertEquals("请上传免疫照片", submit(add));
        GridView photos = add.findViewById(R.id.gridView_photo);
        albumPhoto(add, photos);
        albumPhoto(add, photos);
        dose(add, "501");
        assertEquals("中牧股份猪瘟疫苗免疫量已超出可免疫量,请重新输入", submit(add));
        assertEquals(1, server.records("visitImmune").size());

        dose(add, "480");
        type(add.findViewById(R.id.editText_remark), "二免");
        assertEquals("新增免疫记录成功", submit(add));
        assertEquals(2, server.records("visitImmune").size());
        JsonObject saved = server.records("visitImmune").get(1);
        assertEquals("480", saved.get("amount").getAsString());
        assertEquals("ip1", saved.get("planid").getAsString());
        assertEquals("vc1", saved.get("feedsid").getAsString());
        assertEquals(2, saved.get("photo").getAsString().split(";").length);
        resultTo(list, add);
        waitForTexts(list, "二免");
    }

    @Test
    public void aVaccinationIsCorrectedUpToTheStockPlusItsOwnDose() throws Exception {
        VisitImmuneInfoActivity list = openList();
        ((ListView) list.findViewById(R.id.listView_visit_immune)).getChildAt(0).performClick();
        VisitImmuneEditActivity edit = next(list, VisitImmuneEditActivity.class);
        waitForTexts(edit, "中牧股份猪瘟疫苗", "肌注");
        albumPhoto(edit, (GridView) edit.findViewById(R.id.gridView_photo));
        // 500 in stock and the 480 this vaccination took
        dose(edit, "981");
        assertEquals("中牧股份猪瘟疫苗免疫量已超出可免疫量,请重新输入", submit(edit));
        dose(edit, "980");
        assertEquals("修改免疫记录成功", submit(edit));

        boolean found = false;
        for (JsonObject r : server.records("visitImmune")) {
            found |= "980.00".equals(r.get("amount").getAsString()) && "st-vc1".equals(r.get("storeId").getAsString());
        }
        assertTrue(found);
    }
}
