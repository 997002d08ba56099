package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.MenuItem;
import android.view.View;
import android.widget.GridView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

/** The equipment check-up: the form the farm board opens for a task, and the record it views. */
public class InspectTest extends DrugTestBase {

    @Before
    public void codes() {
        // the system codes MainActivity's start-up sync loads (是否/合格 pickers)
        assertTrue(business.Y_DownloadSystemCode_1());
    }

    /** The extras the farm board's task row puts for a check that is not done yet. */
    static Intent boardTask(int eventtype, String eventname) {
        return new Intent().putExtra("isAdd", true).putExtra("Pickdate", 1766664000000L).putExtra("Farmername", "王大")
                .putExtra("Batchcode", "PC2026001").putExtra("Msgid", "m9").putExtra("Contractid", "c1")
                .putExtra("Farmerid", "f1").putExtra("Eventtype", eventtype).putExtra("Eventname", eventname);
    }

    /** The user picks the entry of that name from the menu a picker row (TextLatout) opens. */
    static void choose(View row, String name) {
        row.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        for (int i = 0; i < menu.getMenu().size(); i++) {
            MenuItem item = menu.getMenu().getItem(i);
            if (name.equals(String.valueOf(item.getTitle()))) {
                shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(item);
                return;
            }
        }
        throw new AssertionError("no entry " + name);
    }

    @Test
    public void anEquipmentCheckFilledInReachesTheServer() throws Exception {
        EquipmentInspectAddActivity add = open(EquipmentInspectAddActivity.class, boardTask(2, "设备检查"));
        choose(add.findViewById(R.id.layout_missing), "否");
        choose(add.findViewById(R.id.layout_ishege), "合格");
        type(add.findViewById(R.id.editText_grade), "95");
        GridView photos = add.findViewById(R.id.gridView_photo);
        addPhotoFromAlbum(add, photos);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        ShadowToast.reset();
        add.findViewById(R.id.button_submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());

        JsonObject saved = server.records("checkup").get(server.records("checkup").size() - 1);
        assertEquals("m9", saved.getAsJsonArray("checkupItemList").get(0).getAsJsonObject().get("msgid").getAsString());
        assertEquals("95", saved.getAsJsonArray("checkupItemList").get(0).getAsJsonObject().get("score").getAsString());
        assertEquals("c1", saved.get("contractid").getAsString());
    }

    @Test
    public void theCheckViewShowsTheServersRecordAndItsEditSavesIt() {
        EquipmentInspectActivity view = open(EquipmentInspectActivity.class, new Intent().putExtra("id", "ck1").putExtra("isRecheck", false));
        TextView name = view.findViewById(R.id.tv_name);
        waitFor(() -> "王大".equals(name.getText().toString()));

        view.findViewById(R.id.imageView_right).performClick();
        EquipmentInspectAddActivity edit = started(view, EquipmentInspectAddActivity.class);
        assertEquals("90", ((TextView) edit.findViewById(R.id.editText_grade)).getText().toString());
        type(edit.findViewById(R.id.editText_grade), "80");
        edit.findViewById(R.id.button_submit).performClick();
        // the record had no photo: the form asks for one and sends nothing
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aMissingKeyItemMakesTheCheckFailAndThenNeedsARemedy() {
        int before = server.records("checkup").size();
        EquipmentInspectAddActivity add = open(EquipmentInspectAddActivity.class, boardTask(2, "设备检查"));
        add.findViewById(R.id.button_submit).performClick();
        idle();   // ButterKnife takes the next click once the main looper has run
        assertEquals("请选择是否缺失关键项", ShadowToast.getTextOfLatestToast());

        // a key item missing forces 不合格, and a failed check needs its remedy written
        choose(add.findViewById(R.id.layout_missing), "是");
        assertEquals(View.VISIBLE, add.findViewById(R.id.layout_fujiandate).getVisibility());
        type(add.findViewById(R.id.editText_grade), "60");
        add.findViewById(R.id.button_submit).performClick();
        idle();   // ButterKnife takes the next click once the main looper has run
        assertEquals("请输入整改说明", ShadowToast.getTextOfLatestToast());

        // choosing 合格 again is refused while the key item is missing
        choose(add.findViewById(R.id.layout_ishege), "合格");
        add.findViewById(R.id.button_submit).performClick();
        idle();   // ButterKnife takes the next click once the main looper has run
        assertEquals("缺失关键项请判为不合格", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(before, server.records("checkup").size());
    }
}
