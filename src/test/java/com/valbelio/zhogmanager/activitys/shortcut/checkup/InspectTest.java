package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The equipment check-up: the form the farm board opens for a task, and the record it views. */
public class InspectTest extends DrugTestBase {

    /** Two sale levels in force (dstatus 200, as the app keeps them). */
    @Override
    protected JsonObject extraData() {
        return com.google.gson.JsonParser.parseString("{'level':[{'id':'lv1','animal':'pig','lable':'一级','description':'110kg以上','sort':1,'dstatus':'200','delFlag':'0'},"
                + "{'id':'lv2','animal':'pig','lable':'二级','description':'90-110kg','sort':2,'dstatus':'200','delFlag':'0'}]}").getAsJsonObject();
    }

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

    /** The user fills a check form (key item, result, score, a photo) and submits it: the record the server got. */
    private JsonObject fillInAndSubmit(android.app.Activity add) throws Exception {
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
        return saved;
    }

    @Test
    public void anEquipmentCheckFilledInReachesTheServer() throws Exception {
        JsonObject saved = fillInAndSubmit(open(EquipmentInspectAddActivity.class, boardTask(2, "设备检查")));
        assertEquals("c1", saved.get("contractid").getAsString());
    }

    @Test
    public void aProductionCheckFilledInReachesTheServer() throws Exception {
        assertEquals(1, fillInAndSubmit(open(ProductionInspectAddActivity.class, boardTask(1, "生产检查"))).get("eventtype").getAsInt());
    }

    @Test
    public void aVetCheckFilledInReachesTheServer() throws Exception {
        assertEquals(3, fillInAndSubmit(open(VetInspectAddActivity.class, boardTask(3, "兽医检查"))).get("eventtype").getAsInt());
    }

    @Test
    public void anEquipmentRecheckFilledInReachesTheServer() throws Exception {
        JsonObject saved = fillInAndSubmit(open(EquipmentInspectRecheckAddActivity.class,
                boardTask(2, "设备检查").putExtra("id", "ck1").putExtra("Checkitemid", "ck1")));
        // the recheck names the check it follows
        assertEquals("ck1", saved.getAsJsonArray("checkupItemList").get(0).getAsJsonObject().get("checkitemid").getAsString());
    }

    @Test
    public void aHezhunCheckFilledInReachesTheServer() throws Exception {
        HezhunInspectAddActivity add = open(HezhunInspectAddActivity.class, boardTask(4, "合猪检查"));
        choose(add.findViewById(R.id.layout_zhenggai), "已完成");
        choose(add.findViewById(R.id.layout_shebei), "正常");
        choose(add.findViewById(R.id.layout_wuzhi), "齐全");
        GridView photos = add.findViewById(R.id.gridView_photo);
        addPhotoFromAlbum(add, photos);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        JsonObject saved = server.records("checkup").get(server.records("checkup").size() - 1);
        assertEquals(4, saved.get("eventtype").getAsInt());
        assertEquals("1", saved.getAsJsonArray("checkupItemList").get(0).getAsJsonObject().get("execution").getAsString());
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

    @Test
    public void aSaleAssessmentPlansTheSumOfItsLevelsNoMoreThanTheStockAndReachesTheServer() {
        assertTrue(business.DownloadLevelInfo());
        SellAssessAddActivity add = open(SellAssessAddActivity.class, new Intent().putExtra("msgid", "m7").putExtra("contractid", "c1")
                .putExtra("batchcode", "PC2026001").putExtra("farmername", "王大").putExtra("farmerid", "f1").putExtra("pickdate", 1766664000000L));
        TextView stock = add.findViewById(R.id.tv_cunlanshu);
        waitFor(() -> "100".equals(stock.getText().toString()));
        android.widget.ListView levels = add.findViewById(R.id.listView_out);
        type(levels.getAdapter().getView(0, null, levels).findViewById(R.id.edt_value), "60");
        type(levels.getAdapter().getView(1, null, levels).findViewById(R.id.edt_value), "50");
        assertEquals("110", ((TextView) add.findViewById(R.id.tv_jihuachulanshu)).getText().toString());
        int before = server.records("sellAssess").size();
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("计划出栏数不允许大于存栏数", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(before, server.records("sellAssess").size());

        // within the stock, with the other answers, it reaches the server
        type(levels.getAdapter().getView(1, null, levels).findViewById(R.id.edt_value), "30");
        choose(add.findViewById(R.id.layout_tongxingqingkuang), "大车可通行");
        type(add.findViewById(R.id.editText_averageweight), "115");
        choose(add.findViewById(R.id.layout_shifoukechulan), "是");
        choose(add.findViewById(R.id.layout_shifouxuyaoxiacipinggu), "否");
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        JsonObject saved = server.records("sellAssess").get(server.records("sellAssess").size() - 1);
        assertEquals("90", saved.get("plantoreleaseacount").getAsString());
        assertEquals("m7", saved.get("pitem002").getAsString());
    }

    @Test
    public void aPigStateFilledInReachesTheServer() throws Exception {
        PigStateAddActivity add = open(PigStateAddActivity.class, boardTask(5, "猪只状态").putExtra("Enddate", 1766664000000L));
        int[] fields = {R.id.et_fengjichangkaishuliang, R.id.et_intervaltime, R.id.et_fengjinum, R.id.et_fengjitime,
                R.id.et_staytime, R.id.et_baowenxiangwendu, R.id.et_lanshewendu};
        for (int i = 0; i < fields.length; i++) type(add.findViewById(fields[i]), String.valueOf(i + 1));
        GridView photos = add.findViewById(R.id.gridView_photo);
        addPhotoFromAlbum(add, photos);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        JsonObject item = server.records("checkup").get(server.records("checkup").size() - 1).getAsJsonArray("sixcheckupItemList").get(0).getAsJsonObject();
        assertEquals("m9", item.get("msgid").getAsString());
        assertEquals("1", item.get("num6").getAsString());
        assertEquals("2", item.get("num5").getAsString());
        // the end date sent, kept by the server as a date (ms)
        assertEquals("2025-12-25", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(item.get("enddate").getAsLong())));
    }

    @Test
    public void aPigStateNeedsEveryCountAndAPhotoAndARefusalShowsTheServersDescription() throws Exception {
        int before = server.records("checkup").size();
        PigStateAddActivity add = open(PigStateAddActivity.class, boardTask(5, "猪只状态"));
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("请输入风机常开数量", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.et_fengjichangkaishuliang, R.id.et_intervaltime, R.id.et_fengjinum, R.id.et_fengjitime,
                R.id.et_staytime, R.id.et_baowenxiangwendu, R.id.et_lanshewendu};
        for (int id : fields) type(add.findViewById(id), "3");
        idle();
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        GridView photos = add.findViewById(R.id.gridView_photo);
        addPhotoFromAlbum(add, photos);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        // the server ends the session; the app still holds it
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + ";JSESSIONID=" + business.getSessionId()).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("not logged in or session expired", toast());
        assertEquals(false, add.isFinishing());
        assertEquals(before, server.records("checkup").size());
    }

    /** The user taps a video slot (tap) and records a clip: a file whose first frame the retriever gives. */
    static void recordVideo(android.app.Activity activity, Runnable tap) throws Exception {
        tap.run();
        org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
        java.io.File clip = java.io.File.createTempFile("clip", ".mp4");
        android.graphics.Bitmap frame = android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888);
        // the frame Robolectric's retriever gives for getFrameAtTime() (its time 1)
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(clip.getAbsolutePath(), 1, frame);
        shadowOf(activity).receiveResult(pick.intent, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(clip)));
    }

    @Test
    public void anElectricalSafetyCheckWithItsPhotosAndVideosReachesTheServer() throws Exception {
        ElectricalSafetyAddActivity add = open(ElectricalSafetyAddActivity.class, boardTask(6, "用电安全"));
        int before = server.records("checkup").size();
        int[] grids = {R.id.gridView_photo, R.id.gridView_photo2, R.id.gridView_photo3, R.id.gridView_photo4};
        String[] asked = {"请上传断电报警器图片", "请上传断电报警器视频", "请上传发电机图片", "请上传发电机视频", "请上传配电箱图片", "请上传雾化器图片"};
        for (int i = 0; i < asked.length; i++) {
            idle();
            add.findViewById(R.id.button_submit).performClick();
            assertEquals(asked[i], ShadowToast.getTextOfLatestToast());
            idle();
            if (i == 1 || i == 3) {
                View slot = add.findViewById(i == 1 ? R.id.img_video : R.id.img_video2);
                recordVideo(add, slot::performClick);
            } else {
                GridView photos = add.findViewById(grids[i == 0 ? 0 : i == 2 ? 1 : i - 2]);
                addPhotoFromAlbum(add, photos);
                waitFor(() -> photos.getAdapter().getCount() == 2);
            }
        }
        assertEquals(before, server.records("checkup").size());
        idle();
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        JsonObject item = server.records("checkup").get(before).getAsJsonArray("uecheckupItemList").get(0).getAsJsonObject();
        assertEquals("m9", item.get("msgid").getAsString());
        assertTrue(item.get("blackoutvideo").getAsString().endsWith(".mp4"));
        assertTrue(item.get("dynamofirstpic").getAsString().endsWith(".png"));
        assertEquals(1, item.get("atomizerphoto").getAsString().split(",").length);
    }

    @Test
    public void aVaccinationOfThePlanWithinTheVaccinesInStockReachesTheServer() throws Exception {
        int before = server.records("visitImmune").size();
        VisitImmuneNewAddActivity add = open(VisitImmuneNewAddActivity.class, new Intent().putExtra("Msgid", "m11")
                .putExtra("mianyi_id", "ip1").putExtra("contract_id", "c1"));
        android.widget.ListView vaccines = add.findViewById(R.id.listView_visit_immune);
        waitFor(() -> vaccines.getAdapter() != null && vaccines.getAdapter().getCount() == 1);
        android.view.ViewGroup dose = vaccines.getAdapter().getView(0, null, vaccines).findViewById(R.id.layout_number);
        type(dose.getChildAt(1), "600");
        GridView photos = add.findViewById(R.id.gridView_photo);
        addPhotoFromAlbum(add, photos);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("中牧股份猪瘟疫苗免疫量已超出可免疫量,请重新输入", toast());
        assertEquals(before, server.records("visitImmune").size());

        type(dose.getChildAt(1), "480");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增免疫记录成功", toast());
        JsonObject saved = server.records("visitImmune").get(before);
        assertEquals("m11", saved.get("msgid").getAsString());
        assertEquals("ip1", saved.get("planid").getAsString());
        assertEquals("480", saved.get("amount").getAsString());
    }
}
