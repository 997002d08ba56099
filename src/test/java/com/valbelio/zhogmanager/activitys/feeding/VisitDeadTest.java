package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.VideoActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

/** Deaths and culls (死淘) of a contract: the list from the server, a death added, one corrected and one sent to the lab. */
public class VisitDeadTest extends VisitTestBase {

    /**
     * Deaths are carried over up to 2025-12-22: the sample death of 2025-12-25 (two causes, insured,
     * with its photos) is open, one of 2025-12-20 is not. The company shows insurance and the death
     * clip and has a second deal way.
     */
    @Override
    protected JsonObject extraData() {
        JsonObject data = new JsonObject();
        JsonArray locks = sample("lockDate");
        for (int i = 0; i < locks.size(); i++) {
            if ("50".equals(locks.get(i).getAsJsonObject().get("feedtypeid").getAsString())) {
                locks.get(i).getAsJsonObject().addProperty("pickDate", 1766361600000L);
            }
        }
        data.add("lockDate", locks);
        JsonArray codes = sample("systemCode");
        codes.addAll(JsonParser.parseString("[{'id':'sc-db2','companyID':1,'dicttype':'death_body','label':'深埋','value':'2','sort':0},"
                + "{'id':'sc-dl1','companyID':1,'dicttype':'diluent_status','label':'是','value':'1','sort':1},"
                + "{'id':'sc-dl2','companyID':1,'dicttype':'diluent_status','label':'否','value':'2','sort':2}]").getAsJsonArray());
        data.add("systemCode", codes);
        JsonArray config = sample("config");
        config.addAll(JsonParser.parseString("[{'id':'cf-dead1','companyID':1,'key':'DEATH-INSURANCE','value':'1'},"
                + "{'id':'cf-dead2','companyID':1,'key':'DEATH-VIDEO','value':'1'}]").getAsJsonArray());
        data.add("config", config);
        JsonArray deaths = sample("visitDeadRecord");
        JsonObject death = deaths.get(0).getAsJsonObject();
        death.addProperty("reaseon", "腹泻,肺炎");
        death.addProperty("reaseonid", "FX,FY");
        death.addProperty("photo", "vdr1a.jpg");
        death.addProperty("reportinsurance", "1");
        death.addProperty("reportNumber", "BA2025");
        death.addProperty("reportinsurancetext", "vdr1b.jpg");
        JsonObject earlier = death.deepCopy();
        earlier.addProperty("id", "vdr0");
        earlier.addProperty("obDate", 1766188800000L);
        earlier.addProperty("remark", "已结转");
        deaths.add(earlier);
        data.add("visitDeadRecord", deaths);
        return data;
    }

    private VisitDeadInfoActivity openList() {
        VisitDeadInfoActivity list = visit("死淘", VisitDeadInfoActivity.class);
        // the latest death opens expanded, the earlier one collapsed (its date and state)
        waitFor(() -> rows(list).contains("夜间死亡") && rows(list).contains("2025-12-20"));
        return list;
    }

    /** The list's row whose texts hold text (built by its adapter, as the list shows it). */
    private static View row(VisitDeadInfoActivity list, String text) {
        ListView rows = list.findViewById(R.id.listView_visit_dead);
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            View row = rows.getAdapter().getView(i, null, rows);
            if (texts(row).contains(text)) return row;
        }
        throw new AssertionError("no row with " + text + " in " + rows(list));
    }

    private static String submit(Activity form) {
        ShadowToast.reset();
        form.findViewById(R.id.button_submit).performClick();
        if (ShadowToast.getLatestToast() != null) return ShadowToast.getTextOfLatestToast();
        confirm();
        return toast();
    }

    @Test
    public void theDeathListShowsTheServersRecordsAndOpensOne() {
        VisitDeadInfoActivity list = openList();
        assertTrue(rows(list), rows(list).contains("无害化处理"));
        row(list, "2025-12-25").findViewById(R.id.imageView_expansion_info).performClick();
        VisitDeadDetailsActivity details = next(list, VisitDeadDetailsActivity.class);
        waitForTexts(details, "一号无害化厂", "夜间死亡", "腹泻,肺炎");
    }

    private VisitDeadAddActivity openAdd(VisitDeadInfoActivity list) {
        list.findViewById(R.id.button_add).performClick();
        VisitDeadAddActivity add = next(list, VisitDeadAddActivity.class);
        waitForTexts(add, "新增死淘信息", "PC2026001", "肺炎");
        return add;
    }

    @Test
    public void aDeathWithItsCauseAndPhotoReachesTheServerAndTheList() throws Exception {
        VisitDeadInfoActivity list = openList();
        VisitDeadAddActivity add = openAdd(list);
        assertEquals("请输入死亡数量", submit(add));
        type(add.findViewById(R.id.edittext_dead_number), "501");
        assertEquals("死亡数量不能大于存栏数", submit(add));
        // the deaths are carried over up to 2025-12-22
        pickDate(add, R.id.layout_date, 2025, 12, 21);
        type(add.findViewById(R.id.edittext_dead_number), "2");
        assertEquals("2025-12-22之前已结转,无法进行操作", submit(add));
        assertEquals(2, server.records("visitDeadRecord").size());

        pickDate(add, R.id.layout_date, 2025, 12, 26);
        type(add.findViewById(R.id.edittext_dead_weight), "30");
        ((ViewGroup) add.findViewById(R.id.tag_view)).getChildAt(1).performClick();
        takePhoto(add, (GridView) add.findViewById(R.id.gridView_photo));
        assertEquals("新增死淘记录成功", submit(add));
        assertEquals(3, server.records("visitDeadRecord").size());
        JsonObject saved = server.records("visitDeadRecord").get(2);
        assertEquals("2", saved.get("amount").getAsString());
        assertEquals("FY", saved.get("reaseonid").getAsString());
        assertTrue(saved.get("photo").getAsString().endsWith(".jpg"));
        resultTo(list, add);
        waitFor(() -> rows(list).contains("数量|2|死因|肺炎|"));
    }

    @Test
    public void aClipDeletedBeforeSavingIsNeitherSentNorNamed() throws Exception {
        VisitDeadInfoActivity list = openList();
        VisitDeadAddActivity add = openAdd(list);
        // the user records a clip, then deletes it
        add.findViewById(R.id.img_video).performClick();
        Intent recorder = shadowOf(add).getNextStartedActivity();
        assertEquals(VideoActivity.class.getName(), recorder.getComponent().getClassName());
        File cover = File.createTempFile("cover", ".jpg");
        try (FileOutputStream out = new FileOutputStream(cover)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        shadowOf(add).receiveResult(recorder, 32, new Intent().putExtra("VIDEOPHOTO", cover.getPath())
                .putExtra("VIDEOURL", cover.getPath()).putExtra("VIDEONAME", "clip.123"));
        add.findViewById(R.id.img_video).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();

        type(add.findViewById(R.id.edittext_dead_number), "1");
        type(add.findViewById(R.id.edittext_dead_weight), "15");
        ((ViewGroup) add.findViewById(R.id.tag_view)).getChildAt(0).performClick();
        takePhoto(add, (GridView) add.findViewById(R.id.gridView_photo));
        assertEquals("新增死淘记录成功", submit(add));
        JsonObject saved = server.records("visitDeadRecord").get(2);
        assertFalse(saved.toString(), saved.has("video") || saved.has("videopic"));
    }

    @Test
    public void aCorrectedDeathKeepsWhatTheUserLeftButOneCarriedOverIsNotOpened() throws Exception {
        VisitDeadInfoActivity list = openList();
        ShadowToast.reset();
        row(list, "2025-12-20").findViewById(R.id.imageView_expansion_modify).performClick();
        assertEquals("单据已结转,无法进行操作", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(list).getNextStartedActivity());

        row(list, "2025-12-25").findViewById(R.id.imageView_expansion_modify).performClick();
        VisitDeadEditActivity edit = next(list, VisitDeadEditActivity.class);
        // the record as the user left it: number, weight, causes, deal way, factory, insurance, photos
        waitForTexts(edit, "修改死淘信息", "夜间死亡");
        assertTrue(value(edit, R.id.layout_date).startsWith("2025-12-25"));
        assertEquals("无害化处理", value(edit, R.id.layout_deal_way));
        assertEquals("一号无害化厂", value(edit, R.id.layout_factory));
        assertEquals("是", value(edit, R.id.layout_isInsurance));
        assertEquals("3", ((TextView) edit.findViewById(R.id.edittext_dead_number)).getText().toString());
        assertEquals("45", ((TextView) edit.findViewById(R.id.edittext_dead_weight)).getText().toString());
        assertEquals("BA2025", ((TextView) edit.findViewById(R.id.edittext_isInsurance_number)).getText().toString());
        assertEquals(2, ((GridView) edit.findViewById(R.id.gridView_photo)).getAdapter().getCount());
        assertEquals(2, ((GridView) edit.findViewById(R.id.gridView_photo_insurance)).getAdapter().getCount());
        type(edit.findViewById(R.id.edittext_dead_number), "4");
        assertEquals("修改死淘记录成功", submit(edit));

        assertEquals(2, server.records("visitDeadRecord").size());
        JsonObject saved = server.records("visitDeadRecord").get(0);
        assertEquals("vdr1", saved.get("id").getAsString());
        assertEquals("4", saved.get("amount").getAsString());
        assertEquals("45", saved.get("weight").getAsString());
        assertEquals("FX,FY", saved.get("reaseonid").getAsString());
        assertEquals("1", saved.get("processid").getAsString());
        assertEquals("cf1", saved.get("factoryid").getAsString());
        assertEquals("1", saved.get("reportinsurance").getAsString());
        assertEquals("BA2025", saved.get("reportNumber").getAsString());
        assertEquals("夜间死亡", saved.get("remark").getAsString());
        assertEquals(1766700000000L, saved.get("obDate").getAsLong());
        assertEquals("vdr1a.jpg", saved.get("photo").getAsString());
    }

    /** The user picks the item-th choice of a drop-down row. */
    private static void pick(View row, int item) {
        row.performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().getItem(item));
    }

    @Test
    public void aLabSubmissionForADeathReachesTheServer() throws Exception {
        VisitDeadInfoActivity list = openList();
        row(list, "2025-12-25").findViewById(R.id.imageView_expansion_check).performClick();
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
