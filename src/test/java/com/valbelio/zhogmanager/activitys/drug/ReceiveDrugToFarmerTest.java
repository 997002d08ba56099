package com.valbelio.zhogmanager.activitys.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import com.valbelio.zhogmanager.R;

/**
 * The farmer's drug pickup slips (领药单) of batch PC2026001, from the hub's 领药 tile of a user who
 * picks up without the warehouse's receipts (FuncRecvDrug, not FuncRecvDrugZL).
 */
public class ReceiveDrugToFarmerTest extends DrugTestBase {

    /** The user without FuncRecvDrugZL; a second slip of c1, made by the colleague 李四 (rd2, 10 bottles). */
    @Override
    protected JsonObject extraData() {
        JsonArray slips = sample("feedRecv");
        JsonObject colleagues = slips.get(0).getAsJsonObject().deepCopy();
        for (String[] f : new String[][]{{"id", "rd2"}, {"userid", "u2"}, {"username", "李四"}, {"createdBy", "u2"}, {"remark", "李四送药"}}) {
            colleagues.addProperty(f[0], f[1]);
        }
        colleagues.getAsJsonArray("itemsList").get(0).getAsJsonObject().addProperty("id", "rdi2");
        colleagues.getAsJsonArray("itemsList").get(0).getAsJsonObject().addProperty("reqfeedid", "rd2");
        slips.add(colleagues);
        if (test.getMethodName().contains("TwoLines")) {
            // the 10 bottles of rd1 on two lines of the same drug, 3 and 7
            JsonArray lines = slips.get(0).getAsJsonObject().getAsJsonArray("itemsList");
            JsonObject second = lines.get(0).getAsJsonObject().deepCopy();
            lines.get(0).getAsJsonObject().addProperty("amount", "3");
            second.addProperty("id", "rdi1b");
            second.addProperty("amount", "7");
            lines.add(second);
        }
        if (test.getMethodName().contains("Cleared")) {
            // 2 bags of 氟苯尼考 on 李四's slip beside the 10 bottles
            JsonObject bags = colleagues.getAsJsonArray("itemsList").get(0).getAsJsonObject().deepCopy();
            for (String[] f : new String[][]{{"id", "rdi3"}, {"feedid", "dr2"}, {"feedname", "氟苯尼考"}, {"producerid", "pro2"}, {"amount", "2"}}) {
                bags.addProperty(f[0], f[1]);
            }
            colleagues.getAsJsonArray("itemsList").add(bags);
        }
        JsonObject data = new JsonObject();
        if (test.getMethodName().contains("Approved")) {
            // rd1 approved (C20), and approved slips open to editing
            slips.get(0).getAsJsonObject().addProperty("dstatus", "C20");
            JsonArray config = sample("config");
            JsonObject edit = config.get(0).getAsJsonObject().deepCopy();
            edit.addProperty("id", "cf-drug-c20");
            edit.addProperty("key", "SSY-M-E-C-C20");
            edit.addProperty("value", "1");
            config.add(edit);
            data.add("config", config);
        }
        data.add("users", users("-FuncRecvDrugZL"));
        data.add("feedRecv", slips);
        return data;
    }

    private ReceiveDrugToFarmerInfoActivity slips() {
        ReceiveDrugToFarmerInfoActivity list = fromHub(R.id.layout_picking_drug, ReceiveDrugToFarmerInfoActivity.class);
        waitFor(() -> rows(list).getAdapter() != null && rows(list).getAdapter().getCount() >= 2);
        return list;
    }

    private static ListView rows(ReceiveDrugToFarmerInfoActivity list) {
        return list.findViewById(R.id.listView_send_drug);
    }

    @Test
    public void aSlipIsDeletedFromTheServerAndTheList() {
        ReceiveDrugToFarmerInfoActivity list = slips();
        assertTrue(texts(root(list)).contains("正大饲料|阿莫西林|10瓶|单价|12.00|金额|120.00"));

        list.findViewById(R.id.imageView_expansion_delete).performClick();
        confirm();
        toast();
        assertEquals(1, server.records("feedRecv").size());
        waitFor(() -> !texts(root(list)).contains("首次送药"));
    }

    @Test
    public void aNewSlipOfTwoDrugsReachesTheServerAndShowsInTheList() throws Exception {
        ReceiveDrugToFarmerInfoActivity list = slips();
        list.findViewById(R.id.button_add).performClick();
        ReceiveDrugToFarmerAddActivity add = next(list, ReceiveDrugToFarmerAddActivity.class);
        waitFor(() -> texts(root(add)).contains("氟苯尼考"));
        // the user's two drugs in stock, each once
        ListView drugs = add.findViewById(R.id.listView_send_drug);
        assertEquals(2, drugs.getAdapter().getCount());
        typeInRow(drugs, 0, R.id.edittext_input_number, "4");
        typeInRow(drugs, 1, R.id.edittext_input_number, "1");
        type(add.findViewById(R.id.editText_remark), "补领");
        GridView photos = add.findViewById(R.id.gridView_photo);
        albumPhoto(add, photos);
        albumPhoto(add, photos);
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增送药单成功", toast());
        assertTrue(add.isFinishing());

        JsonObject saved = server.records("feedRecv").get(2);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals(2, saved.get("photo").getAsString().split(";").length);
        JsonArray items = saved.getAsJsonArray("itemsList");
        assertEquals(2, items.size());
        java.util.Map<String, Double> amounts = new java.util.HashMap<>();
        for (int i = 0; i < 2; i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            assertEquals(saved.get("id").getAsString(), item.get("reqfeedid").getAsString());
            amounts.put(item.get("feedname").getAsString(), item.get("amount").getAsDouble());
        }
        assertEquals(4.0, amounts.get("阿莫西林"), 0);
        assertEquals(1.0, amounts.get("氟苯尼考"), 0);
        assertEquals("78.00", saved.get("totalcost").getAsString());   // 4 bottles at the picking price of the day, 12, and a bag at 30
        resultTo(list, add);
        waitFor(() -> rows(list).getAdapter().getCount() == 3);
    }

    /** The user changes slip i of c1 (10 bottles) to amount, with a photo, in the editor the list opens. */
    private <T extends android.app.Activity> T changeSlip(int i, Class<T> editor, String amount) throws Exception {
        ReceiveDrugToFarmerInfoActivity list = slips();
        rows(list).getChildAt(i).findViewById(R.id.imageView_expansion_modify).performClick();
        T edit = next(list, editor);
        waitFor(() -> texts(root(edit)).contains("阿莫西林"));
        albumPhoto(edit, edit.findViewById(R.id.gridView_photo));
        type(edit.findViewById(R.id.edittext_input_number), amount);
        edit.findViewById(R.id.button_submit).performClick();
        return edit;
    }

    private JsonObject item(int slip) {
        return server.records("feedRecv").get(slip).getAsJsonArray("itemsList").get(0).getAsJsonObject();
    }

    @Test
    public void theCreatorChangesASlipWithinTheUsersStock() throws Exception {
        // the user's 40 bottles in stock plus the 10 of this slip
        ReceiveDrugToFarmerEditActivity edit = changeSlip(0, ReceiveDrugToFarmerEditActivity.class, "51");
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.isFinishing());
        assertEquals(10.0, item(0).get("amount").getAsDouble(), 0);

        type(edit.findViewById(R.id.edittext_input_number), "6");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改送药单成功", toast());
        assertTrue(edit.isFinishing());
        assertEquals(6.0, item(0).get("amount").getAsDouble(), 0);
    }

    @Test
    public void aSlipOnTwoLinesOfOneDrugKeepsItsWholeAmountWhenSavedAgain() throws Exception {
        ReceiveDrugToFarmerInfoActivity list = slips();
        shown(laidOut(rows(list), 0).findViewById(R.id.imageView_expansion_modify)).performClick();
        ReceiveDrugToFarmerEditActivity edit = next(list, ReceiveDrugToFarmerEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("阿莫西林"));
        albumPhoto(edit, edit.findViewById(R.id.gridView_photo));
        shown(edit.findViewById(R.id.button_submit)).performClick();
        confirm();
        assertEquals("修改送药单成功", toast());
        JsonArray items = server.records("feedRecv").get(0).getAsJsonArray("itemsList");
        assertEquals(1, items.size());
        assertEquals(10.0, item(0).get("amount").getAsDouble(), 0);
        assertEquals("rd1", item(0).get("reqfeedid").getAsString());
        assertEquals("120.00", server.records("feedRecv").get(0).get("totalcost").getAsString());
    }

    @Test
    public void aChangedDrugIsUpdatedInItsOwnLineOnTheServer() throws Exception {
        changeSlip(0, ReceiveDrugToFarmerEditActivity.class, "6");
        confirm();
        assertEquals("修改送药单成功", toast());
        assertEquals("rdi1", item(0).get("id").getAsString());
    }

    @Test
    public void anApprovedSlipChangedByItsCreatorKeepsItsStatus() throws Exception {
        changeSlip(0, ReceiveDrugToFarmerEditActivity.class, "6");
        confirm();
        assertEquals("修改送药单成功", toast());
        assertEquals("C20", server.records("feedRecv").get(0).get("dstatus").getAsString());
    }

    @Test
    public void aDrugClearedFromAColleaguesSlipIsDeletedOnTheServer() throws Exception {
        ReceiveDrugToFarmerInfoActivity list = slips();
        rows(list).getChildAt(1).findViewById(R.id.imageView_expansion_modify).performClick();
        ReceiveDrugToFarmerEdit_NoUserActivity edit = next(list, ReceiveDrugToFarmerEdit_NoUserActivity.class);
        waitFor(() -> texts(root(edit)).contains("氟苯尼考"));
        albumPhoto(edit, edit.findViewById(R.id.gridView_photo));
        ListView drugs = edit.findViewById(R.id.listView_send_drug);
        typeInRow(drugs, rowOf(drugs, "阿莫西林"), R.id.edittext_input_number, "0");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改送药单成功", toast());
        JsonArray lines = server.records("feedRecv").get(1).getAsJsonArray("itemsList");
        assertEquals(2, lines.size());
        // the line kept first, the cleared one after it
        JsonObject bottles = lines.get(1).getAsJsonObject();
        assertEquals("rdi2", bottles.get("id").getAsString());
        assertEquals("1", bottles.get("delFlag").getAsString());
    }

    @Test
    public void aColleaguesSlipIsChangedInTheOtherEditor() throws Exception {
        changeSlip(1, ReceiveDrugToFarmerEdit_NoUserActivity.class, "8");
        confirm();
        assertEquals("修改送药单成功", toast());
        JsonObject saved = server.records("feedRecv").get(1);
        assertTrue(saved.get("photo").getAsString().endsWith(".jpg"));
        assertEquals(8.0, item(1).get("amount").getAsDouble(), 0);
        assertEquals("96.00", saved.get("totalcost").getAsString());
        assertEquals("u2", saved.get("userid").getAsString());
    }
}
