package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The check-up records the farm board and the approval list open: views, their history lists, approval. */
public class CheckupViewsTest extends DrugTestBase {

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
                + "'checkupItemList':[{'id':'hzi1','msgid':'m4','checkresult':'1','instruction':''," + item + "}]}],"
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
                + "{'fieldname':'料塔编号','fieldtype':'2','fieldrequired':1,'value':'T1'},{'fieldname':'备注','fieldtype':'7','fieldrequired':0,'value':''}]},"
                + "{'msgid':'m1','checkitemid':'cm1','mouldname':'料塔检查','canEdit':0,'itemList':[{'fieldname':'料塔编号','fieldtype':'2','fieldrequired':1,'value':''}]}]}").getAsJsonObject();
    }

    @Test
    public void theElectricalSafetyViewShowsTheServersCheckAndItsContractsHistory() {
        ElectricalSafetyActivity view = open(ElectricalSafetyActivity.class, new Intent().putExtra("id", "ue1"));
        TextView hege = view.findViewById(R.id.tv_hege);
        waitFor(() -> "合格".equals(hege.getText().toString()));
        assertEquals("PC2026001", ((TextView) view.findViewById(R.id.tv_batch)).getText().toString());

        view.findViewById(R.id.imageView_right2).performClick();
        ElectricalSafetyListActivity history = started(view, ElectricalSafetyListActivity.class);
        ListView list = history.findViewById(R.id.listview);
        waitFor(() -> list.getAdapter().getCount() == 2);
    }

    @Test
    public void thePigStateViewShowsTheServersCheckAndItsStages() {
        PigStateActivity view = open(PigStateActivity.class, new Intent().putExtra("id", "ps1").putExtra("isRecheck", false));
        TextView hege = view.findViewById(R.id.tv_hege);
        waitFor(() -> "不合格".equals(hege.getText().toString()));

        view.findViewById(R.id.imageView_right2).performClick();
        PigStateListActivity stages = started(view, PigStateListActivity.class);
        RecyclerView list = stages.findViewById(R.id.recyclerView);
        waitFor(() -> list.getAdapter().getItemCount() == 2);
    }

    @Test
    public void approvingAHezhunCheckReachesTheServer() {
        HezhunInspectApproveActivity approve = open(HezhunInspectApproveActivity.class, new Intent().putExtra("id", "hz1"));
        TextView name = approve.findViewById(R.id.tv_name);
        waitFor(() -> "王大".equals(name.getText().toString()));
        approve.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        JsonObject saved = server.records("checkup").stream().filter(r -> "hz1".equals(r.get("id").getAsString())).findFirst().get();
        assertEquals("C20", saved.get("dstatus").getAsString());
    }

    @Test
    public void aSaleAssessmentShowsAsTheServerHasIt() {
        SellAssessInfoActivity info = open(SellAssessInfoActivity.class, new Intent().putExtra("msgid", "m7"));
        TextView stock = info.findViewById(R.id.tv_cunlanshu);
        waitFor(() -> "470".equals(stock.getText().toString()));
        assertEquals("120天", ((TextView) info.findViewById(R.id.tv_siweiage)).getText().toString());
    }

    @Test
    public void aWashSlipShowsAsTheServerHasIt() {
        XixiaodanInfoActivity info = open(XixiaodanInfoActivity.class, new Intent().putExtra("Msgid", "m8"));
        TextView plate = info.findViewById(R.id.tv_carnumer);
        waitFor(() -> "浙A12345".equals(plate.getText().toString()));
        assertEquals("顺达", ((TextView) info.findViewById(R.id.tv_carrier)).getText().toString());
    }

    @Test
    public void aVaccinationRecordShowsAsTheServerHasIt() {
        VisitImmuneNewInfoActivity info = open(VisitImmuneNewInfoActivity.class, new Intent().putExtra("Msgid", "m3"));
        TextView name = info.findViewById(R.id.tv_name);
        waitFor(() -> "王大".equals(name.getText().toString()));
    }

    @Test
    public void aCustomCheckIsSentBackWithItsValues() {
        CustomCheckAddActivity add = open(CustomCheckAddActivity.class, new Intent().putExtra("Msgid", "m2").putExtra("state", 2).putExtra("checkitemid", "cm1"));
        TextView caption = add.findViewById(R.id.textView_caption);
        waitFor(() -> "新增料塔检查".equals(caption.getText().toString()));
        add.findViewById(R.id.button_submit).performClick();
        waitFor(add::isFinishing);
        JsonObject saved = server.records("checkMould").get(0);
        assertEquals("cm1", saved.get("checkitemid").getAsString());
        assertEquals("T1", saved.getAsJsonArray("itemList").get(0).getAsJsonObject().get("value").getAsString());
    }

    @Test
    public void aRequiredCustomFieldLeftEmptyIsNamedAndNothingIsSent() {
        CustomCheckAddActivity add = open(CustomCheckAddActivity.class, new Intent().putExtra("Msgid", "m1").putExtra("state", 2));
        TextView caption = add.findViewById(R.id.textView_caption);
        waitFor(() -> "新增料塔检查".equals(caption.getText().toString()));
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("料塔编号不可为空", ShadowToast.getTextOfLatestToast());
        idle();
        assertEquals(false, add.isFinishing());
    }

    @Test
    public void approvingAnElectricalSafetyCheckReachesTheServer() {
        ElectricalSafetyApproveActivity approve = open(ElectricalSafetyApproveActivity.class, new Intent().putExtra("id", "ue1"));
        TextView name = approve.findViewById(R.id.tv_name);
        waitFor(() -> "王大".equals(name.getText().toString()));
        approve.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        assertEquals("C20", record("ue1").get("dstatus").getAsString());
    }

    @Test
    public void aFailedPigStateNeedsItsApprovalNoteBeforeItReachesTheServer() {
        PigStateApproveActivity approve = open(PigStateApproveActivity.class, new Intent().putExtra("id", "ps1"));
        TextView name = approve.findViewById(R.id.tv_name);
        waitFor(() -> "王大".equals(name.getText().toString()));
        approve.findViewById(R.id.button_submit).performClick();
        assertEquals("请输入审批说明", ShadowToast.getTextOfLatestToast());
        assertEquals("C10", record("ps1").get("dstatus").getAsString());

        idle();
        type(approve.findViewById(R.id.tv_shenpishuoming), "栏舍拥挤");
        approve.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        assertEquals("C20", record("ps1").get("dstatus").getAsString());
    }

    private JsonObject record(String id) {
        return server.records("checkup").stream().filter(r -> id.equals(r.get("id").getAsString())).findFirst().get();
    }

    @Test
    public void aWashSlipWithItsPhotosAndClipReachesTheServerForThePickedCar() throws Exception {
        XixiaodanAddActivity add = open(XixiaodanAddActivity.class, new Intent().putExtra("Msgid", "m10").putExtra("usecardate", 1766660000000L)
                .putExtra("plate", "浙A12345").putExtra("carrier", "顺达").putExtra("carrierid", "d1").putExtra("batchcode", "PC2026001")
                .putExtra("contractid", "c1").putExtra("farmername", "王大").putExtra("farmerid", "f1"));
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("请上传前部照片", ShadowToast.getTextOfLatestToast());
        for (int id : new int[]{R.id.gridView_photo1, R.id.gridView_photo2, R.id.gridView_photo3, R.id.gridView_photo4}) {
            GridView photos = add.findViewById(id);
            addPhotoFromAlbum(add, photos);
            waitFor(() -> photos.getAdapter().getCount() == 2);
        }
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
        assertTrue(saved.get("video").getAsString().endsWith(".mp4"));
    }

    @Test
    public void aWashSlipIsChangedFromItsView() {
        XixiaodanInfoActivity info = open(XixiaodanInfoActivity.class, new Intent().putExtra("Msgid", "m8"));
        TextView plate = info.findViewById(R.id.tv_carnumer);
        waitFor(() -> "浙A12345".equals(plate.getText().toString()));
        info.findViewById(R.id.imageView_right).performClick();
        XixiaodanEditActivity edit = started(info, XixiaodanEditActivity.class);
        type(edit.findViewById(R.id.editText_remark), "二次消毒");
        edit.findViewById(R.id.button_submit).performClick();
        assertEquals("洗消单提交成功", toast());
        JsonObject saved = server.records("washCar").get(0);
        assertEquals("二次消毒", saved.get("remark").getAsString());
        assertEquals("f.jpg", saved.get("beforephoto").getAsString());
        assertEquals(1, server.records("washCar").size());
    }

    @Test
    public void aSaleAssessmentIsChangedFromItsViewWithinTheStock() {
        assertTrue(business.DownloadLevelInfo());
        SellAssessInfoActivity info = open(SellAssessInfoActivity.class, new Intent().putExtra("msgid", "m7"));
        TextView stock = info.findViewById(R.id.tv_cunlanshu);
        waitFor(() -> "470".equals(stock.getText().toString()));
        info.findViewById(R.id.imageView_right).performClick();
        SellAssessEditActivity edit = started(info, SellAssessEditActivity.class);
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
    public void aVaccinationRecordIsChangedFromItsView() {
        VisitImmuneNewInfoActivity info = open(VisitImmuneNewInfoActivity.class, new Intent().putExtra("Msgid", "m3")
                .putExtra("mianyi_id", "ip1").putExtra("contract_id", "c1").putExtra("strEndData", "2099-12-31"));
        TextView name = info.findViewById(R.id.tv_name);
        waitFor(() -> "王大".equals(name.getText().toString()));
        info.findViewById(R.id.imageView_right).performClick();
        VisitImmuneNewEditActivity edit = started(info, VisitImmuneNewEditActivity.class);
        ListView vaccines = edit.findViewById(R.id.listView_visit_immune);
        waitFor(() -> vaccines.getAdapter() != null && vaccines.getAdapter().getCount() == 1);
        android.view.ViewGroup dose = vaccines.getAdapter().getView(0, null, vaccines).findViewById(R.id.layout_number);
        // the 400 the record used count as in stock again: 500 + 400 at most
        type(dose.getChildAt(1), "901");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("中牧股份猪瘟疫苗免疫量已超出可免疫量,请重新输入", toast());
        type(dose.getChildAt(1), "900");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改免疫记录成功", toast());
        assertEquals(1, server.records("visitImmune").size());
        assertEquals("900", server.records("visitImmune").get(0).get("amount").getAsString());
    }

    @Test
    public void aPigStateIsChangedFromItsView() {
        PigStateActivity view = open(PigStateActivity.class, new Intent().putExtra("id", "ps1").putExtra("isRecheck", false));
        TextView hege = view.findViewById(R.id.tv_hege);
        waitFor(() -> "不合格".equals(hege.getText().toString()));
        view.findViewById(R.id.imageView_right).performClick();
        PigStateAddActivity edit = started(view, PigStateAddActivity.class);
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
    public void anElectricalSafetyCheckIsChangedFromItsViewKeepingItsVideos() {
        ElectricalSafetyActivity view = open(ElectricalSafetyActivity.class, new Intent().putExtra("id", "ue1"));
        TextView hege = view.findViewById(R.id.tv_hege);
        waitFor(() -> "合格".equals(hege.getText().toString()));
        view.findViewById(R.id.imageView_right).performClick();
        ElectricalSafetyAddActivity edit = started(view, ElectricalSafetyAddActivity.class);
        type(edit.findViewById(R.id.tv_remark), "已加装漏电保护");
        edit.findViewById(R.id.button_submit).performClick();
        assertEquals("提交成功", toast());
        JsonObject item = record("ue1").getAsJsonArray("uecheckupItemList").get(0).getAsJsonObject();
        assertEquals("已加装漏电保护", item.get("instruction").getAsString());
        assertEquals("bv.png", item.get("blackoutfirstpic").getAsString());
        assertTrue(item.get("blackoutvideo").getAsString().endsWith("/bv.mp4"));
        assertEquals("d.jpg", item.get("dynamophoto").getAsString());
    }
}
