package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.activitys.messagenew.ApproveListActivity;
import com.valbelio.zhogmanager.fragment.newhome.ApproveNewFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The check-ups the home board's done tasks and the approvals tab open: views, their history lists, edits and approval. */
public class CheckupViewsTest extends DrugTestBase {

    /** A to-do type of the approvals tab (21 猪况, 22 安全) with one notification to approve. */
    private static String approval(int type, String name) {
        return "{'id':" + type + ",'userID':'u1','atype':'0','typeid':'" + type + "','typename':'" + name + "','tztype':'0','recieveAt':1766700000000,'dstatus':'0'}";
    }

    private static String notice(int type, String checkup) {
        return "{'msgid':'n" + type + "','msgbt':'王大 审核','msg':'PC2026001','sjsj':'2026-12-13 09:00','tzcode':'" + type + "','tagClass':'" + type
                + "','ywid':'" + checkup + "','zt':'0','animalType':'0'}";
    }

    /**
     * The check-ups, a sale assessment, wash slip, vaccination and custom checks as the server has
     * them; the board's tasks that open them (done) or their forms (to do); the approvals.
     */
    @Override
    protected JsonObject extraData() {
        String item = "'pickdate':1766664000000,'createName':'张三','canEdit':0";
        String nums = ",'num1':'1','num2':'0','num3':'0','num4':'0','num5':'0','num6':'0','num7':'0','num8':'0'";
        return JsonParser.parseString("{'checkup':["
                + "{'id':'ue1','contractid':'c1','farmername':'王大','batchcode':'PC2026001','eventtype':6,'eventname':'用电安全','dstatus':'C10',"
                + "'uecheckupItemList':[{'id':'uei1','msgid':'m6','checkresult':'1','blackoutphoto':'b.jpg','dynamophoto':'d.jpg','distributionphoto':'p.jpg',"
                + "'atomizerphoto':'a.jpg','blackoutfirstpic':'bv.png','blackoutvideo':'http://127.0.0.1/v/bv.mp4','dynamofirstpic':'dv.png','dynamovideo':'dv.mp4'," + item + "}]},"
                + "{'id':'ps1','contractid':'c1','farmername':'王大','batchcode':'PC2026001','eventtype':5,'eventname':'猪只状态','dstatus':'C10',"
                + "'sixcheckupItemList':[{'id':'psi1','msgid':'m5','checkresult':'2','photo':'p1.jpg'," + item + nums + "},{'id':'psi2','msgid':'m5b'," + item + nums + "}]},"
                + "{'id':'hz1','contractid':'c1','farmername':'王大','batchcode':'PC2026001','eventtype':4,'eventname':'合猪检查','dstatus':'C10',"
                + "'checkupItemList':[{'id':'hzi1','msgid':'m4','checkresult':'1','instruction':''," + item + "}]},"
                + "{'id':'vt1','contractid':'c1','farmername':'王大','batchcode':'PC2026001','eventtype':3,'eventname':'兽医检查','dstatus':'C10','pickdate':1766664000000,"
                + "'checkupItemList':[{'id':'vti1','msgid':'m9','keyitem':'0','checkresult':'1','score':'90','photo':'p.jpg'," + item + "}]}],"
                + "'ueCheckupItem':[{'id':'uei1','contractid':'c1','farmername':'王大','batchcode':'PC2026001','checkresult':'1'," + item + "},"
                + "{'id':'uei0','contractid':'c1','farmername':'王大','batchcode':'PC2026001','checkresult':'2'," + item + "},"
                + "{'id':'uei9','contractid':'c2','farmername':'李二','batchcode':'PC2026002'," + item + "}],"
                + "'sellAssess':[{'id':'sa1','msgid':'m7','contractid':'c1','farmername':'王大','batchcode':'PC2026001','evaluation':1766664000000,"
                + "'seedlingdate':1760000000000,'sellingdate':1767000000000,'feedingage':'120','inventory':'470','canEdit':0,'checkupItems':[],"
                + "'evaluationItemList':[{'stageid':'lv1','stagename':'一级','amount':'200'}],'plantoreleaseacount':'200','roadtraffic':'1',"
                + "'averageweight':'115','whetherout':'1','whethernextevaluation':'2'}],"
                + "'level':[{'id':'lv1','animal':'pig','lable':'一级','description':'110kg以上','sort':1,'dstatus':'200','delFlag':'0'}],"
                + "'washCar':[{'id':'wc1','msgid':'m8','plate':'浙A12345','carrier':'顺达','pickdate':1766664000000,'cardate':1766660000000,'remark':'已消毒',"
                + "'beforephoto':'f.jpg','rearphoto':'r.jpg','leftphoto':'l.jpg','reghtphoto':'g.jpg','video':'v.mp4','videoimage':'v.jpg'}],"
                + "'washCarNum':[{'plate':'浙A12345','drivername':'顺达','driverid':'d1'},{'plate':'浙B99999','drivername':'通达','driverid':'d2'}],"
                + "'visitImmune':[{'id':'vi1','msgid':'m3','contractid':'c1','farmername':'王大','batchcode':'PC2026001','immunedate':1766664000000,"
                + "'feedingage':35,'immune':'猪瘟','planname':'35日龄免疫','usemethod':'肌注','immueunit':'1头份',"
                + "'planid':'ip1','feedsid':'vc1','feedsname':'中牧股份猪瘟疫苗','amount':'400','batchnum':'YM1','photo':'p.jpg'}],"
                + "'checkMould':[{'msgid':'m2','checkitemid':'cm1','mouldname':'料塔检查','canEdit':0,'itemList':["
                + "{'fieldname':'料塔编号','fieldtype':'2','fieldrequired':1,'value':'T1','canEdit':'1'},{'fieldname':'备注','fieldtype':'7','fieldrequired':0,'value':'','canEdit':'1'}]},"
                + "{'msgid':'m1','checkitemid':'cm1','mouldname':'料塔检查','canEdit':0,'itemList':[{'fieldname':'料塔编号','fieldtype':'2','fieldrequired':1,'value':'','canEdit':'1'}]}],"
                + "'checkMsg':[" + InspectTest.task("ue-t", 6, "用电安全", 1, ",'checkid':'ue1'") + "," + InspectTest.task("ps-t", 5, "猪只状态", 1, ",'checkid':'ps1'") + ","
                + InspectTest.task("m7", 8, "销售评估", 1, "") + "," + InspectTest.task("m8", 9, "洗消单", 1, ",'usecardate':1766660000000,'plate':'浙A12345','carrier':'顺达'") + ","
                + InspectTest.task("m3", 7, "免疫", 1, ",'parentid':'ip1'") + "," + InspectTest.task("m9", 3, "兽医检查", 1, ",'checkid':'vt1'") + "," + InspectTest.task("m2", 99, "料塔检查", 2, ",'checkitemid':'cm1'") + ","
                + InspectTest.task("m1", 99, "料塔复查", 2, "") + "," + InspectTest.task("m10", 9, "洗消", 2,
                        ",'usecardate':1766660000000,'plate':'浙A12345','carrier':'顺达','checkitemid':'d1'") + "],"
                + "'message':[" + approval(21, "猪况审核") + "," + approval(22, "安全审核") + "],"
                + "'tongzhi':[" + notice(21, "ps1") + "," + notice(22, "ue1") + "]}").getAsJsonObject();
    }


    private <T extends Activity> T fromBoard(String eventname, Class<T> screen) {
        return InspectTest.fromBoard(login(), eventname, screen);
    }

    /** The board's task opens its record's view; once the view shows the farmer, its modify icon opens the editor. */
    private <T extends Activity> T editFromView(String eventname, Class<? extends Activity> view, Class<T> editor) {
        Activity shown = fromBoard(eventname, view);
        TextView name = shown.findViewById(R.id.tv_name);
        waitFor(() -> "王大".equals(name.getText().toString()));
        shown.findViewById(R.id.imageView_right).performClick();
        return next(shown, editor);
    }

    /** The dose field of the vaccination editor's one vaccine row, once the row is in. */
    private static View dose(VisitImmuneNewEditActivity edit) {
        ListView vaccines = edit.findViewById(R.id.listView_visit_immune);
        waitFor(() -> vaccines.getAdapter() != null && vaccines.getAdapter().getCount() == 1);
        return ((android.view.ViewGroup) vaccines.getAdapter().getView(0, null, vaccines).findViewById(R.id.layout_number)).getChildAt(1);
    }

    /** The approvals tab's to-do row of that type, then its list's first notification: the approval screen it opens. */
    private <T extends Activity> T fromApprovals(String type, Class<T> screen) {
        MainActivity main = login();
        ListView types = tab(main, R.id.radioButton_approve, ApproveNewFragment.class).findViewById(R.id.lv);
        waitFor(() -> types.getAdapter() != null);
        for (int i = 0; i < types.getAdapter().getCount(); i++) {
            View row = types.getAdapter().getView(i, null, types);
            if (type.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())) types.performItemClick(row, i, i);
        }
        ApproveListActivity list = next(main, ApproveListActivity.class);
        RecyclerView rows = list.findViewById(R.id.rv);
        // the row once the list has laid it out (its rows come in before the list is told of them)
        waitFor(() -> rows.getAdapter().getItemCount() == 1 && rows.getChildCount() == 1);
        shown(rows.getChildAt(0).findViewById(R.id.ll_info)).performClick();
        return next(list, screen);
    }

    @Test
    public void theElectricalSafetyViewShowsTheServersCheckAndItsContractsHistoryAndAnEditKeepsItsVideos() {
        ElectricalSafetyActivity view = fromBoard("用电安全", ElectricalSafetyActivity.class);
        TextView hege = view.findViewById(R.id.tv_hege);
        waitFor(() -> "合格".equals(hege.getText().toString()));
        assertEquals("PC2026001", ((TextView) view.findViewById(R.id.tv_batch)).getText().toString());
        view.findViewById(R.id.imageView_right2).performClick();
        ElectricalSafetyListActivity history = next(view, ElectricalSafetyListActivity.class);
        ListView list = history.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
        // the first check opens with its farmer and batch under its header; the header folds it and unfolds it again
        View first = laidOut(list, 0);
        View content = shown(first.findViewById(R.id.layout_content));
        assertTrue(texts(content), texts(content).contains("王大") && texts(content).contains("PC2026001"));
        shown(first.findViewById(R.id.layout_top_expansion)).performClick();
        assertFalse(content.isShown());
        shown(first.findViewById(R.id.layout_top_close)).performClick();
        shown(content);

        view.findViewById(R.id.imageView_right).performClick();
        ElectricalSafetyAddActivity edit = next(view, ElectricalSafetyAddActivity.class);
        type(edit.findViewById(R.id.tv_remark), "已加装漏电保护");
        edit.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        JsonObject item = record("ue1").getAsJsonArray("uecheckupItemList").get(0).getAsJsonObject();
        assertEquals("已加装漏电保护", item.get("instruction").getAsString());
        assertEquals("bv.png", item.get("blackoutfirstpic").getAsString());
        assertTrue(item.get("blackoutvideo").getAsString().endsWith("/bv.mp4"));
        assertEquals("d.jpg", item.get("dynamophoto").getAsString());
    }

    @Test
    public void thePigStateViewShowsTheServersCheckAndItsStagesAndAnEditKeepsItsPhoto() {
        PigStateActivity view = fromBoard("猪只状态", PigStateActivity.class);
        TextView hege = view.findViewById(R.id.tv_hege);
        waitFor(() -> "不合格".equals(hege.getText().toString()));
        view.findViewById(R.id.imageView_right2).performClick();
        PigStateListActivity stages = next(view, PigStateListActivity.class);
        RecyclerView list = stages.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);

        view.findViewById(R.id.imageView_right).performClick();
        PigStateAddActivity edit = next(view, PigStateAddActivity.class);
        assertEquals("1", ((TextView) edit.findViewById(R.id.et_intervaltime)).getText().toString());
        type(edit.findViewById(R.id.et_fengjinum), "5");
        edit.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        JsonObject item = record("ps1").getAsJsonArray("sixcheckupItemList").get(0).getAsJsonObject();
        assertEquals("psi1", item.get("id").getAsString());
        assertEquals("5", item.get("num2").getAsString());
        assertEquals("p1.jpg", item.get("photo").getAsString());
    }

    @Test
    public void aVetCheckEditedLaterKeepsItsCheckDate() {
        VetInspectAddActivity edit = editFromView("兽医检查", VetInspectActivity.class, VetInspectAddActivity.class);
        edit.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        JsonObject item = record("vt1").getAsJsonArray("checkupItemList").get(0).getAsJsonObject();
        assertEquals("2025-12-25", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date(item.get("pickdate").getAsLong())));
    }

    /** Submits an approval screen: the server's answer, then the screen reloaded as approved. */
    private static void approve(Activity approve) {
        TextView submit = approve.findViewById(R.id.button_submit);
        submit.performClick();
        assertEquals("提交成功", toast());
        waitFor(() -> "反审核".equals(submit.getText().toString()));
    }

    @Test
    public void approvingAnElectricalSafetyCheckReachesTheServer() {
        ElectricalSafetyApproveActivity approve = fromApprovals("安全审核", ElectricalSafetyApproveActivity.class);
        TextView name = approve.findViewById(R.id.tv_name);
        waitFor(() -> "王大".equals(name.getText().toString()));
        approve(approve);
        assertEquals("C20", record("ue1").get("dstatus").getAsString());
    }

    @Test
    public void aFailedPigStateNeedsItsApprovalNoteBeforeItReachesTheServer() {
        PigStateApproveActivity approve = fromApprovals("猪况审核", PigStateApproveActivity.class);
        TextView name = approve.findViewById(R.id.tv_name);
        waitFor(() -> "王大".equals(name.getText().toString()));
        approve.findViewById(R.id.button_submit).performClick();
        assertEquals("请输入审批说明", ShadowToast.getTextOfLatestToast());
        assertEquals("C10", record("ps1").get("dstatus").getAsString());

        idle();
        type(approve.findViewById(R.id.tv_shenpishuoming), "栏舍拥挤");
        approve(approve);
        assertEquals("C20", record("ps1").get("dstatus").getAsString());
    }

    private JsonObject record(String id) {
        return server.records("checkup").stream().filter(r -> id.equals(r.get("id").getAsString())).findFirst().get();
    }

    @Test
    public void aCustomCheckIsSentWithTheValuesTyped() {
        CustomCheckAddActivity add = fromBoard("料塔检查", CustomCheckAddActivity.class);
        TextView caption = add.findViewById(R.id.textView_caption);
        waitFor(() -> "新增料塔检查".equals(caption.getText().toString()));
        RecyclerView fields = add.findViewById(R.id.rv);
        fields.measure(0, 0);
        fields.layout(0, 0, 480, 1600);
        type(fields.getChildAt(0).findViewById(R.id.tv_value), "T2");
        type(fields.getChildAt(1).findViewById(R.id.tv_value), "料塔完好");
        add.findViewById(R.id.button_submit).performClick();
        waitFor(add::isFinishing);
        JsonObject saved = server.records("checkMould").get(0);
        assertEquals("cm1", saved.get("checkitemid").getAsString());
        assertEquals("T2", saved.getAsJsonArray("itemList").get(0).getAsJsonObject().get("value").getAsString());
        assertEquals("料塔完好", saved.getAsJsonArray("itemList").get(1).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void aRequiredCustomFieldLeftEmptyIsNamedAndNothingIsSent() {
        CustomCheckAddActivity add = fromBoard("料塔复查", CustomCheckAddActivity.class);
        TextView caption = add.findViewById(R.id.textView_caption);
        waitFor(() -> "新增料塔检查".equals(caption.getText().toString()));
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("料塔编号不可为空", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(false, add.isFinishing());
    }

    @Test
    public void aWashSlipWithItsPhotosAndClipReachesTheServerForThePickedCar() throws Exception {
        XixiaodanAddActivity add = fromBoard("洗消", XixiaodanAddActivity.class);
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("请上传前部照片", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.gridView_photo1, R.id.gridView_photo2, R.id.gridView_photo3, R.id.gridView_photo4}) {
            albumPhoto(add, add.findViewById(id));
        }
        albumPhoto(add, add.findViewById(R.id.gridView_photo1));
        GridView clips = add.findViewById(R.id.gridView_video);
        InspectTest.recordVideo(add, () -> clips.performItemClick(null, clips.getAdapter().getCount() - 1, 0));
        assertEquals(2, clips.getAdapter().getCount());

        // another car typed in: refused until it is picked from the server's cars
        type(add.findViewById(R.id.editText_carNum), "浙B");
        idle();
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("请选择车牌号", ShadowToast.getTextOfLatestToast());
        idle();
        add.findViewById(R.id.image_customer_search).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("洗消单提交成功", toast());
        JsonObject saved = server.records("washCar").get(server.records("washCar").size() - 1);
        assertEquals("m10", saved.get("msgid").getAsString());
        assertEquals("浙B99999", saved.get("plate").getAsString());
        assertEquals("d2", saved.get("carrierid").getAsString());
        assertEquals(2, saved.get("beforephoto").getAsString().split(";").length);
        assertTrue(saved.get("video").getAsString().endsWith(".mp4"));
    }

    @Test
    public void aWashSlipShowsAsTheServerHasItAndIsChangedFromItsView() {
        XixiaodanInfoActivity info = fromBoard("洗消单", XixiaodanInfoActivity.class);
        TextView plate = info.findViewById(R.id.tv_carnumer);
        waitFor(() -> "浙A12345".equals(plate.getText().toString()));
        assertEquals("顺达", ((TextView) info.findViewById(R.id.tv_carrier)).getText().toString());
        info.findViewById(R.id.imageView_right).performClick();
        XixiaodanEditActivity edit = next(info, XixiaodanEditActivity.class);
        type(edit.findViewById(R.id.editText_remark), "二次消毒");
        edit.findViewById(R.id.button_submit).performClick();
        assertEquals("洗消单提交成功", toast());
        JsonObject saved = server.records("washCar").get(0);
        assertEquals("二次消毒", saved.get("remark").getAsString());
        assertEquals("f.jpg", saved.get("beforephoto").getAsString());
        assertEquals(1, server.records("washCar").size());
    }

    @Test
    public void aSaleAssessmentShowsAsTheServerHasItAndIsChangedFromItsViewWithinTheStock() {
        SellAssessInfoActivity info = fromBoard("销售评估", SellAssessInfoActivity.class);
        TextView stock = info.findViewById(R.id.tv_cunlanshu);
        waitFor(() -> "470".equals(stock.getText().toString()));
        assertEquals("120天", ((TextView) info.findViewById(R.id.tv_siweiage)).getText().toString());
        info.findViewById(R.id.imageView_right).performClick();
        SellAssessEditActivity edit = next(info, SellAssessEditActivity.class);
        ListView levels = edit.findViewById(R.id.listView_out);
        waitFor(() -> levels.getAdapter() != null);
        type(levels.getAdapter().getView(0, null, levels).findViewById(R.id.edt_value), "500");
        edit.findViewById(R.id.button_submit).performClick();
        assertEquals("计划出栏数不允许大于存栏数", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals("200", server.records("sellAssess").get(0).get("plantoreleaseacount").getAsString());

        type(levels.getAdapter().getView(0, null, levels).findViewById(R.id.edt_value), "300");
        edit.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        assertEquals(1, server.records("sellAssess").size());
        JsonObject saved = server.records("sellAssess").get(0);
        assertEquals("300", saved.get("plantoreleaseacount").getAsString());
        assertEquals("300", saved.getAsJsonArray("evaluationItemList").get(0).getAsJsonObject().get("amount").getAsString());
    }

    @Test
    public void aVaccinationRecordShowsAsTheServerHasItAndIsChangedFromItsView() {
        VisitImmuneNewEditActivity edit = editFromView("免疫", VisitImmuneNewInfoActivity.class, VisitImmuneNewEditActivity.class);
        View dose = dose(edit);
        // the 400 the record used count as in stock again: 500 + 400 at most
        type(dose, "901");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("中牧股份猪瘟疫苗免疫量已超出可免疫量,请重新输入", toast());
        type(dose, "900");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改免疫记录成功", toast());
        assertEquals(1, server.records("visitImmune").size());
        assertEquals("900", server.records("visitImmune").get(0).get("amount").getAsString());
    }

    @Test
    public void aVaccinationChangedToAFractionalDoseIsSentAsTyped() {
        VisitImmuneNewEditActivity edit = editFromView("免疫", VisitImmuneNewInfoActivity.class, VisitImmuneNewEditActivity.class);
        type(dose(edit), "2.5");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改免疫记录成功", toast());
        assertEquals("2.5", server.records("visitImmune").get(0).get("amount").getAsString());
    }

    @Test
    public void aVaccinationRecordMadeAgainWhenThePhoneTurnsHoldsOneServiceConnection() {
        VisitImmuneNewInfoActivity view = fromBoard("免疫", VisitImmuneNewInfoActivity.class);
        int bound = org.robolectric.Shadows.shadowOf(app()).getBoundServiceConnections().size();
        view.recreate();
        idle();
        assertEquals(bound, org.robolectric.Shadows.shadowOf(app()).getBoundServiceConnections().size());
    }
}
