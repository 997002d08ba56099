package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Vaccinations (免疫) of a contract: the list from the server and a vaccination added to it. */
public class VisitImmuneTest extends VisitTestBase {

    private VisitImmuneInfoActivity openList() {
        VisitImmuneInfoActivity list = open(VisitImmuneInfoActivity.class, new Intent()
                .putExtra("feeder_id_4_web", "f1").putExtra("contract_id_4_web", "c1").putExtra("timeincontractActivity", 1L));
        waitFor(() -> texts(root(list)).contains("全群免疫"));
        return list;
    }

    private VisitImmuneAddActivity openAdd() {
        VisitImmuneInfoActivity list = openList();
        list.findViewById(R.id.button_add).performClick();
        VisitImmuneAddActivity add = next(list, VisitImmuneAddActivity.class);
        waitForTexts(add, "中牧股份猪瘟疫苗", "肌注");
        return add;
    }

    /** The dose typed into the vaccine row of the form. */
    private static void dose(VisitImmuneAddActivity add, String amount) {
        ListView rows = add.findViewById(R.id.listView_visit_immune);
        ViewGroup number = rows.getChildAt(0).findViewById(R.id.layout_number);
        type(number.getChildAt(1), amount);
    }

    private static String submit(android.app.Activity add) {
        ShadowToast.reset();
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void theImmuneListShowsTheServersRecords() {
        VisitImmuneInfoActivity list = openList();
        assertTrue(texts(root(list)), texts(root(list)).contains("2025-12-25|全群免疫|中牧股份(头份)|480|"));
    }

    @Test
    public void aVaccinationWithItsPhotoReachesTheServerAndTheList() throws Exception {
        VisitImmuneAddActivity add = openAdd();
        dose(add, "480");
        type(add.findViewById(R.id.editText_remark), "二免");
        addPhotoFromAlbum(add, (GridView) add.findViewById(R.id.gridView_photo));
        assertEquals("新增免疫记录成功", submit(add));

        assertEquals(2, server.records("visitImmune").size());
        JsonObject saved = server.records("visitImmune").get(1);
        assertEquals("480", saved.get("amount").getAsString());
        assertEquals("ip1", saved.get("planid").getAsString());
        assertEquals("vc1", saved.get("feedsid").getAsString());
        assertTrue(saved.get("photo").getAsString().endsWith(".jpg"));
        assertTrue(texts(root(openList())).contains("二免"));
    }

    @Test
    public void aVaccinationNeedsAPhotoAndNoMoreThanTheStock() throws Exception {
        VisitImmuneAddActivity add = openAdd();
        dose(add, "480");
        assertEquals("请上传免疫照片", submit(add));

        addPhotoFromAlbum(add, (GridView) add.findViewById(R.id.gridView_photo));
        dose(add, "501");
        assertEquals("中牧股份猪瘟疫苗免疫量已超出可免疫量,请重新输入", submit(add));
        assertFalse(add.isFinishing());
        assertEquals(1, server.records("visitImmune").size());
    }

    @Test
    public void aVaccinationIsCorrectedUpToTheStockPlusItsOwnDose() throws Exception {
        VisitImmuneInfoActivity list = openList();
        ((ListView) list.findViewById(R.id.listView_visit_immune)).getChildAt(0).performClick();
        VisitImmuneEditActivity edit = next(list, VisitImmuneEditActivity.class);
        waitForTexts(edit, "中牧股份猪瘟疫苗", "肌注");
        albumPhoto(edit, (GridView) edit.findViewById(R.id.gridView_photo));
        // 500 in stock and the 480 this vaccination took
        ViewGroup number = ((ListView) edit.findViewById(R.id.listView_visit_immune)).getChildAt(0).findViewById(R.id.layout_number);
        type(number.getChildAt(1), "981");
        assertEquals("中牧股份猪瘟疫苗免疫量已超出可免疫量,请重新输入", submit(edit));
        type(number.getChildAt(1), "980");
        assertEquals("修改免疫记录成功", submit(edit));

        boolean found = false;
        for (JsonObject r : server.records("visitImmune")) {
            found |= "980.00".equals(r.get("amount").getAsString()) && "st-vc1".equals(r.get("storeId").getAsString());
        }
        assertTrue(found);
    }
}
