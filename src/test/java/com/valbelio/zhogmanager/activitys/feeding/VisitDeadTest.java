package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.GridView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.constant.Permission;

import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** Deaths and culls (死淘) of a contract: the list from the server and a record's details. */
public class VisitDeadTest extends VisitTestBase {

    @Test
    public void theDeathListShowsTheServersRecordsAndOpensOne() {
        VisitDeadInfoActivity list = open(VisitDeadInfoActivity.class, new Intent()
                .putExtra("feeder_id_4_web", "f1").putExtra("contract_id_4_web", "c1").putExtra("timeincontractActivity", 1L));
        waitForTexts(list, "腹泻");
        assertTrue(texts(root(list)), texts(root(list)).contains("无害化处理"));
        list.findViewById(R.id.imageView_expansion_info).performClick();
        VisitDeadDetailsActivity details = next(list, VisitDeadDetailsActivity.class);
        waitForTexts(details, "一号无害化厂");
        assertTrue(texts(root(details)).contains("夜间死亡"));
    }

    @Test
    public void aDeathNeedsItsNumberAndNoMoreThanTheLiveStock() {
        VisitDeadAddActivity add = open(VisitDeadAddActivity.class, new Intent()
                .putExtra("feederID4Web", "f1").putExtra("contractID4Web", "c1"));
        waitFor(() -> texts(root(add)).contains("PC2026001"));
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("请输入死亡数量", ShadowToast.getTextOfLatestToast());

        type(add.findViewById(R.id.edittext_dead_number), "501");
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("死亡数量不能大于存栏数", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records("visitDeadRecord").size());
    }

    private VisitDeadAddActivity openAddFromList() {
        VisitDeadInfoActivity list = open(VisitDeadInfoActivity.class, new Intent()
                .putExtra("feeder_id_4_web", "f1").putExtra("contract_id_4_web", "c1").putExtra("timeincontractActivity", 1L));
        waitForTexts(list, "腹泻");
        list.findViewById(R.id.button_add).performClick();
        VisitDeadAddActivity add = next(list, VisitDeadAddActivity.class);
        waitForTexts(add, "PC2026001", "肺炎");
        return add;
    }

    @Test
    public void aDeathWithItsCauseAndPhotoReachesTheServerAndTheList() throws Exception {
        VisitDeadAddActivity add = openAddFromList();
        type(add.findViewById(R.id.edittext_dead_number), "2");
        type(add.findViewById(R.id.edittext_dead_weight), "30");
        ((ViewGroup) add.findViewById(R.id.tag_view)).getChildAt(1).performClick();
        takePhoto(add, (GridView) add.findViewById(R.id.gridView_photo));
        ShadowToast.reset();
        add.findViewById(R.id.button_submit).performClick();
        assertEquals(null, ShadowToast.getTextOfLatestToast());
        confirm();
        assertEquals("新增死淘记录成功", toast());

        assertEquals(2, server.records("visitDeadRecord").size());
        JsonObject saved = server.records("visitDeadRecord").get(1);
        assertEquals("2", saved.get("amount").getAsString());
        assertEquals("FY", saved.get("reaseonid").getAsString());
        assertTrue(saved.get("photo").getAsString().endsWith(".jpg"));
        VisitDeadInfoActivity again = open(VisitDeadInfoActivity.class, new Intent()
                .putExtra("feeder_id_4_web", "f1").putExtra("contract_id_4_web", "c1").putExtra("timeincontractActivity", 1L));
        waitFor(() -> rows(again).contains("肺炎"));
    }

    @Test
    public void aDeathBeforeTheCarryOverDateIsRefused() {
        // the deaths are carried over up to tomorrow: today is locked
        MSystemSetting.C_MAP_LOCK_TIME.put("50", System.currentTimeMillis() + 86400000L);
        VisitDeadAddActivity add = open(VisitDeadAddActivity.class, new Intent()
                .putExtra("feederID4Web", "f1").putExtra("contractID4Web", "c1"));
        waitForTexts(add, "PC2026001");
        type(add.findViewById(R.id.edittext_dead_number), "2");
        add.findViewById(R.id.button_submit).performClick();
        assertTrue(ShadowToast.getTextOfLatestToast(), ShadowToast.getTextOfLatestToast().endsWith("之前已结转,无法进行操作"));
        assertEquals(1, server.records("visitDeadRecord").size());
    }

    @Test
    public void aCorrectedDeathReplacesTheServersRecord() throws Exception {
        VisitDeadInfoActivity list = open(VisitDeadInfoActivity.class, new Intent()
                .putExtra("feeder_id_4_web", "f1").putExtra("contract_id_4_web", "c1").putExtra("timeincontractActivity", 1L));
        waitForTexts(list, "腹泻");
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        VisitDeadEditActivity edit = next(list, VisitDeadEditActivity.class);
        waitForTexts(edit, "PC2026001", "肺炎");
        type(edit.findViewById(R.id.edittext_dead_number), "4");
        type(edit.findViewById(R.id.edittext_dead_weight), "60");
        ((ViewGroup) edit.findViewById(R.id.tag_view)).getChildAt(0).performClick();
        takePhoto(edit, (GridView) edit.findViewById(R.id.gridView_photo));
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增死淘记录成功", toast());

        assertEquals(1, server.records("visitDeadRecord").size());
        assertEquals("4", server.records("visitDeadRecord").get(0).get("amount").getAsString());
    }

    @Test
    public void aDeathCarriedOverCannotBeEdited() {
        MSystemSetting.C_MAP_LOCK_TIME.put("50", System.currentTimeMillis());
        VisitDeadInfoActivity list = open(VisitDeadInfoActivity.class, new Intent()
                .putExtra("feeder_id_4_web", "f1").putExtra("contract_id_4_web", "c1").putExtra("timeincontractActivity", 1L));
        waitForTexts(list, "腹泻");
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        assertEquals("单据已结转,无法进行操作", ShadowToast.getTextOfLatestToast());
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    /** The user picks the item-th choice of a drop-down row. */
    private static void pick(View row, int item) {
        row.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
    }

    @Test
    public void aLabSubmissionForADeathReachesTheServer() throws Exception {
        // the user may send deaths to the lab (a menu permission the login carries)
        Permission.C_MAP_PERMISSION.put("FuncPatrolDeathInspection", true);
        VisitDeadInfoActivity list = open(VisitDeadInfoActivity.class, new Intent()
                .putExtra("feeder_id_4_web", "f1").putExtra("contract_id_4_web", "c1").putExtra("timeincontractActivity", 1L));
        waitForTexts(list, "腹泻");
        list.findViewById(R.id.imageView_expansion_check).performClick();
        VisitDeadCheckAddOrUpdateActivity check = next(list, VisitDeadCheckAddOrUpdateActivity.class);
        waitForTexts(check, "王大", "血清");
        check.findViewById(R.id.button_submit).performClick();
        assertEquals("请选择送检实验室", ShadowToast.getTextOfLatestToast());

        pick(check.findViewById(R.id.layout_check_laboratory), 1);
        pick(check.findViewById(R.id.layout_check_is_date), 2);
        type(check.findViewById(R.id.et_check_people), "李四");
        pick(check.findViewById(R.id.layout_check_type), 1);
        ((ViewGroup) check.findViewById(R.id.tag_view)).getChildAt(0).performClick();
        check.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("上传成功", toast());

        JsonObject saved = server.records("deathCheck").get(0);
        assertEquals("vdr1", saved.get("obid").getAsString());
        assertEquals("L1", saved.get("laboratory").getAsString());
        assertEquals("2", saved.get("morehour").getAsString());
        assertEquals("S1", saved.get("sampletype").getAsString());
    }
}
