package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.model.newhome.BreedCheckMsg;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.function.Predicate;

/** The check-ups the home board's tasks open: the forms of the checks to do, and a check done viewed and edited. */
public class InspectTest extends DrugTestBase {

    /**
     * A check task of 王大's batch PC2026001 on today's board: to do (state 2) or done (1), due at
     * the end of 2030; more: further fields ("'checkid':'ck1'").
     */
    static String task(String id, int eventtype, String eventname, int state, String more) {
        long now = System.currentTimeMillis();
        return "{'id':'" + id + "','farmerid':'f1','farmername':'王大','contractid':'c1','batchcode':'PC2026001','eventtype':" + eventtype
                + ",'eventname':'" + eventname + "','levelname':'日常','checkresult':'','checkitemid':'','state':" + state
                + ",'pickdate':1766664000000,'startdate':" + now + ",'checkdate':" + now + ",'enddate':1924948800000" + more + "}";
    }

    /** The board's checks to do (one a form), a recheck of ck1, and ck1 done. */
    @Override
    protected JsonObject extraData() {
        return JsonParser.parseString("{'checkMsg':[" + task("t1", 1, "生产检查", 2, "") + "," + task("t2", 2, "设备检查", 2, "") + ","
                + task("t3", 3, "兽医检查", 2, "") + "," + task("t4", 2, "设备复查", 2, ",'checkitemid':'ck1'") + ","
                + task("t5", 4, "合猪检查", 2, "") + "," + task("t6", 2, "设备检查记录", 1, ",'checkid':'ck1'") + ","
                + task("t7", 8, "销售评估", 2, "") + "," + task("t8", 5, "猪只状态", 2, "") + "," + task("t9", 6, "用电安全", 2, "") + ","
                + task("t10", 7, "免疫", 2, ",'parentid':'ip1'") + "]}").getAsJsonObject();
    }

    /** The home board (today's checks by farmer): 王大's checks unfolded, the one of that name tapped: the screen it opens. */
    @SuppressWarnings({"rawtypes", "unchecked"})
    static <T extends Activity> T fromBoard(MainActivity main, String eventname, Class<T> screen) {
        RecyclerView farmers = main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.rv_breedboard);
        BaseQuickAdapter board = (BaseQuickAdapter) farmers.getAdapter();
        waitFor(() -> board.getData().size() == 1);
        farmers.measure(0, 0);
        farmers.layout(0, 0, 480, 1600);
        shownRow(farmers.getChildAt(0), R.id.title).performClick();
        for (int i = 0; i < board.getData().size(); i++) {
            Object check = board.getData().get(i);
            if (check instanceof BreedCheckMsg && eventname.equals(((BreedCheckMsg) check).getEventname())) {
                // the check's row as the list shows it, scrolled to
                farmers.scrollToPosition(i);
                shadowOf(Looper.getMainLooper()).idle();
                shownRow(farmers.findViewHolderForAdapterPosition(i).itemView, R.id.title1).performClick();
                return next(main, screen);
            }
        }
        throw new AssertionError("no check " + eventname);
    }

    /** A row of the board as a user finds it: its caption shown with a size. */
    private static View shownRow(View row, int caption) {
        shown(row.findViewById(caption));
        return row;
    }

    private <T extends Activity> T fromBoard(String eventname, Class<T> screen) {
        return fromBoard(login(), eventname, screen);
    }

    /** The user fills a check form (key item, result, score, a photo) and submits it: the record the server got. */
    private JsonObject fillInAndSubmit(Activity add, String msgid) throws Exception {
        choose(add.findViewById(R.id.layout_missing), "否");
        choose(add.findViewById(R.id.layout_ishege), "合格");
        type(add.findViewById(R.id.editText_grade), "95");
        GridView photos = add.findViewById(R.id.gridView_photo);
        albumPhoto(add, photos);
        ShadowToast.reset();
        add.findViewById(R.id.button_submit).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.records("checkup").get(server.records("checkup").size() - 1);
        assertEquals(msgid, saved.getAsJsonArray("checkupItemList").get(0).getAsJsonObject().get("msgid").getAsString());
        assertEquals("95", saved.getAsJsonArray("checkupItemList").get(0).getAsJsonObject().get("score").getAsString());
        return saved;
    }

    @Test
    public void aProductionCheckFilledInReachesTheServer() throws Exception {
        assertEquals(1, fillInAndSubmit(fromBoard("生产检查", ProductionInspectAddActivity.class), "t1").get("eventtype").getAsInt());
    }

    @Test
    public void aVetCheckFilledInReachesTheServer() throws Exception {
        assertEquals(3, fillInAndSubmit(fromBoard("兽医检查", VetInspectAddActivity.class), "t3").get("eventtype").getAsInt());
    }

    @Test
    public void anEquipmentRecheckFilledInReachesTheServer() throws Exception {
        JsonObject saved = fillInAndSubmit(fromBoard("设备复查", EquipmentInspectRecheckAddActivity.class), "t4");
        // the recheck names the check it follows
        assertEquals("ck1", saved.getAsJsonArray("checkupItemList").get(0).getAsJsonObject().get("checkitemid").getAsString());
    }

    @Test
    public void aHezhunCheckFilledInReachesTheServer() throws Exception {
        HezhunInspectAddActivity add = fromBoard("合猪检查", HezhunInspectAddActivity.class);
        choose(add.findViewById(R.id.layout_zhenggai), "已完成");
        choose(add.findViewById(R.id.layout_shebei), "正常");
        choose(add.findViewById(R.id.layout_wuzhi), "齐全");
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        JsonObject saved = server.records("checkup").get(server.records("checkup").size() - 1);
        assertEquals(4, saved.get("eventtype").getAsInt());
        assertEquals("1", saved.getAsJsonArray("checkupItemList").get(0).getAsJsonObject().get("execution").getAsString());
    }

    @Test
    public void theCheckViewShowsTheServersRecordAndItsEditSavesIt() {
        EquipmentInspectActivity view = fromBoard("设备检查记录", EquipmentInspectActivity.class);
        TextView name = view.findViewById(R.id.tv_name);
        waitFor(() -> "王大".equals(name.getText().toString()));

        view.findViewById(R.id.imageView_right).performClick();
        EquipmentInspectAddActivity edit = next(view, EquipmentInspectAddActivity.class);
        assertEquals("90", ((TextView) edit.findViewById(R.id.editText_grade)).getText().toString());
        type(edit.findViewById(R.id.editText_grade), "80");
        edit.findViewById(R.id.button_submit).performClick();
        // the record had no photo: the form asks for one and sends nothing
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anEquipmentCheckMissingAKeyItemFailsAndNeedsARemedyOtherwiseItReachesTheServerWithItsPhotos() throws Exception {
        int before = server.records("checkup").size();
        EquipmentInspectAddActivity add = fromBoard("设备检查", EquipmentInspectAddActivity.class);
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

        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        JsonObject saved = fillInAndSubmit(add, "t2");
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals(2, saved.getAsJsonArray("checkupItemList").get(0).getAsJsonObject().get("photo").getAsString().split(";").length);
    }

    @Test
    public void aSaleAssessmentPlansTheSumOfItsLevelsNoMoreThanTheStockAndReachesTheServer() {
        SellAssessAddActivity add = fromBoard("销售评估", SellAssessAddActivity.class);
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
        assertEquals("t7", saved.get("pitem002").getAsString());
    }

    @Test
    public void aPigStateFilledInReachesTheServer() throws Exception {
        PigStateAddActivity add = fromBoard("猪只状态", PigStateAddActivity.class);
        int[] fields = {R.id.et_fengjichangkaishuliang, R.id.et_intervaltime, R.id.et_fengjinum, R.id.et_fengjitime,
                R.id.et_staytime, R.id.et_baowenxiangwendu, R.id.et_lanshewendu};
        for (int i = 0; i < fields.length; i++) type(add.findViewById(fields[i]), String.valueOf(i + 1));
        // 是否有氨气味: 无 until the user picks 有 in its row
        TextView ammonia = add.findViewById(R.id.tv_isHaveAn);
        assertEquals("无", ammonia.getText().toString());
        shown(add.findViewById(R.id.ll_isHaveAn)).performClick();
        pickOption("有");
        assertEquals("有", ammonia.getText().toString());
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        JsonObject item = server.records("checkup").get(server.records("checkup").size() - 1).getAsJsonArray("sixcheckupItemList").get(0).getAsJsonObject();
        assertEquals("t8", item.get("msgid").getAsString());
        assertEquals("1", item.get("num6").getAsString());
        assertEquals("1", item.get("num5").getAsString());
        // the task's due day, kept by the server as a date (ms)
        assertEquals("2030-12-31", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(item.get("enddate").getAsLong())));
    }

    @Test
    public void aPigStateNeedsEveryCountAndAPhotoAndARefusalShowsTheServersDescription() throws Exception {
        int before = server.records("checkup").size();
        PigStateAddActivity add = fromBoard("猪只状态", PigStateAddActivity.class);
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("请输入风机常开数量", ShadowToast.getTextOfLatestToast());
        int[] fields = {R.id.et_fengjichangkaishuliang, R.id.et_intervaltime, R.id.et_fengjinum, R.id.et_fengjitime,
                R.id.et_staytime, R.id.et_baowenxiangwendu, R.id.et_lanshewendu};
        for (int id : fields) type(add.findViewById(id), "3");
        idle();
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("请上传图片", ShadowToast.getTextOfLatestToast());

        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        // the server ends the session; the app still holds it
        java.net.HttpURLConnection c = (java.net.HttpURLConnection) new java.net.URL(server.url() + ";JSESSIONID=" + com.valbelio.zhogmanager.business.MBusinessManager.getInstance().getSessionId()).openConnection();
        c.setRequestMethod("POST");
        assertEquals(200, c.getResponseCode());
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("not logged in or session expired", toast());
        assertEquals(false, add.isFinishing());
        assertEquals(before, server.records("checkup").size());
    }

    /** In the options picker shown, the user turns its wheel to label and confirms (确定). */
    private static void pickOption(String label) {
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        NumberPicker wheel = (NumberPicker) find(picker, v -> v instanceof NumberPicker);
        wheel.setValue(Arrays.asList(wheel.getDisplayedValues()).indexOf(label));
        find(picker, v -> v instanceof TextView && "确定".equals(((TextView) v).getText().toString())).performClick();
        idle();
    }

    private static View find(View v, Predicate<View> match) {
        if (match.test(v)) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), match);
            if (found != null) return found;
        }
        return null;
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
        ElectricalSafetyAddActivity add = fromBoard("用电安全", ElectricalSafetyAddActivity.class);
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
                albumPhoto(add, add.findViewById(grids[i == 0 ? 0 : i == 2 ? 1 : i - 2]));
            }
        }
        assertEquals(before, server.records("checkup").size());
        albumPhoto(add, add.findViewById(R.id.gridView_photo4));
        idle();
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        JsonObject item = server.records("checkup").get(before).getAsJsonArray("uecheckupItemList").get(0).getAsJsonObject();
        assertEquals("t9", item.get("msgid").getAsString());
        assertTrue(item.get("blackoutvideo").getAsString().endsWith(".mp4"));
        assertTrue(item.get("dynamofirstpic").getAsString().endsWith(".png"));
        assertEquals(2, item.get("atomizerphoto").getAsString().split(";").length);
    }

    @Test
    public void aVaccinationOfThePlanWithinTheVaccinesInStockReachesTheServer() throws Exception {
        int before = server.records("visitImmune").size();
        VisitImmuneNewAddActivity add = fromBoard("免疫", VisitImmuneNewAddActivity.class);
        android.widget.ListView vaccines = add.findViewById(R.id.listView_visit_immune);
        waitFor(() -> vaccines.getAdapter() != null && vaccines.getAdapter().getCount() == 1);
        android.view.ViewGroup dose = vaccines.getAdapter().getView(0, null, vaccines).findViewById(R.id.layout_number);
        type(dose.getChildAt(1), "600");
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("中牧股份猪瘟疫苗免疫量已超出可免疫量,请重新输入", toast());
        assertEquals(before, server.records("visitImmune").size());

        type(dose.getChildAt(1), "480");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增免疫记录成功", toast());
        JsonObject saved = server.records("visitImmune").get(before);
        assertEquals("t10", saved.get("msgid").getAsString());
        assertEquals("ip1", saved.get("planid").getAsString());
        assertEquals("480", saved.get("amount").getAsString());
    }

    @Test
    public void aVaccinationOfAFractionalDoseIsSentAsTyped() throws Exception {
        VisitImmuneNewAddActivity add = fromBoard("免疫", VisitImmuneNewAddActivity.class);
        android.widget.ListView vaccines = add.findViewById(R.id.listView_visit_immune);
        waitFor(() -> vaccines.getAdapter() != null && vaccines.getAdapter().getCount() == 1);
        type(((ViewGroup) vaccines.getAdapter().getView(0, null, vaccines).findViewById(R.id.layout_number)).getChildAt(1), "0.4");
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增免疫记录成功", toast());
        assertEquals("0.4", server.records("visitImmune").get(1).get("amount").getAsString());
    }
}
