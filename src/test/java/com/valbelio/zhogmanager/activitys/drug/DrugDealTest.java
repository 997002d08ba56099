package com.valbelio.zhogmanager.activitys.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.activitys.contract.ContractListActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.valbelio.zhogmanager.R;

/** Drug returns (退药单) of batch PC2026001, from the hub's 退药 tile. */
public class DrugDealTest extends DrugTestBase {

    /** For the test that says so, returns may be dated up to 3 days before the contract (SY-D-SJ). */
    @Override
    protected JsonObject extraData() {
        if (!test.getMethodName().contains("DaysBeforeTheContract")) {
            return null;
        }
        JsonArray config = sample("config");
        config.add(JsonParser.parseString("{'id':'cf-sy','companyID':1,'key':'SY-D-SJ','value':'3'}"));
        JsonObject data = new JsonObject();
        data.add("config", config);
        return data;
    }

    private DrugDealInfoActivity returns() {
        DrugDealInfoActivity list = fromHub(R.id.layout_drug_deal, DrugDealInfoActivity.class);
        waitFor(() -> texts(root(list)).contains("TY0001"));
        return list;
    }

    /** The returns list's add button opens a new return, once the contract's drugs are in. */
    private DrugDealAddActivity newReturn() {
        DrugDealInfoActivity list = returns();
        list.findViewById(R.id.button_add).performClick();
        DrugDealAddActivity add = next(list, DrugDealAddActivity.class);
        waitFor(() -> texts(root(add)).contains("氟苯尼考"));
        return add;
    }

    @Test
    public void aReturnIsDeletedFromTheServerAndTheList() {
        ContractListActivity hub = openHub("PC2026001");
        assertTrue(texts(hub.findViewById(R.id.layout_drug_deal)).contains("退药"));
        hub.findViewById(R.id.layout_drug_deal).performClick();
        DrugDealInfoActivity list = next(hub, DrugDealInfoActivity.class);
        waitFor(() -> texts(root(list)).contains("TY0001"));
        assertTrue(texts(root(list)).contains("备注|多领退回|金额|24|正大饲料|阿莫西林|2.00|(瓶)|单价|12.00"));

        list.findViewById(R.id.imageView_expansion_delete).performClick();
        confirm();
        assertEquals("删除成功", toast());
        assertEquals(0, server.records("drugDeal").size());
        waitFor(() -> !texts(root(list)).contains("TY0001"));
    }

    @Test
    public void aReturnOfTwoDrugsIsAddedFromTheContractsStock() throws Exception {
        DrugDealAddActivity add = newReturn();
        ListView drugs = add.findViewById(R.id.listView_drug_deal);
        typeInRow(drugs, 0, R.id.edittext_input_number, "3");
        typeInRow(drugs, 1, R.id.edittext_input_number, "1");
        GridView photos = add.findViewById(R.id.gridView_photo);
        albumPhoto(add, photos);
        albumPhoto(add, photos);
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增退药单成功", toast());
        JsonObject saved = server.records("drugDeal").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals(2, saved.get("photo").getAsString().split(";").length);
        JsonArray items = saved.getAsJsonArray("itemsList");
        assertEquals(2, items.size());
        double total = 0;
        for (int i = 0; i < 2; i++) {
            JsonObject item = items.get(i).getAsJsonObject();
            // each item points at the return it belongs to
            assertEquals(saved.get("id").getAsString(), item.get("reqfeedid").getAsString());
            total += item.get("amount").getAsDouble() * item.get("price").getAsDouble();
        }
        assertEquals(66.0, total, 0);   // 3 bottles at 12 and a bag at 30
        assertEquals("66.00", saved.get("totalcost").getAsString());
    }

    @Test
    public void aReturnIsChangedWithinTheContractsStock() throws Exception {
        DrugDealInfoActivity list = returns();
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        DrugDealEditActivity edit = next(list, DrugDealEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("阿莫西林"));

        // the 8 bottles the contract holds plus the 2 of this return
        type(edit.findViewById(R.id.edittext_input_number), "11");
        edit.findViewById(R.id.button_submit).performClick();
        assertEquals("阿莫西林输入数量大于库存", ShadowToast.getTextOfLatestToast());

        type(edit.findViewById(R.id.edittext_input_number), "10");
        GridView photos = edit.findViewById(R.id.gridView_photo);
        albumPhoto(edit, photos);
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改退药单成功", toast());
        JsonObject saved = server.records("drugDeal").get(0);
        assertEquals("120.00", saved.get("totalcost").getAsString());
        assertEquals(10.0, saved.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
    }

    @Test
    public void aReturnDatedMoreDaysBeforeTheContractThanAllowedIsRefused() throws Exception {
        DrugDealAddActivity add = newReturn();
        typeInRow(add.findViewById(R.id.listView_drug_deal), 0, R.id.edittext_input_number, "1");
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        // the contract is of 2025-12-17 (Beijing time): 2025-12-12 is more than 3 days before it
        pickDate(add, 2025, 12, 12);
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("退药日期不能早于合同日期前3天", ShadowToast.getTextOfLatestToast());

        pickDate(add, 2025, 12, 15);
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增退药单成功", toast());
        assertEquals(2, server.records("drugDeal").size());
    }

    @Test
    public void goingBackWhileTheReturnsLoadLeavesTheAppRunning() {
        ContractListActivity hub = openHub("PC2026001");
        hub.findViewById(R.id.layout_drug_deal).performClick();
        Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(hub).getNextStartedActivity()) != null);
        ActivityController<DrugDealInfoActivity> screen = Robolectric.buildActivity(DrugDealInfoActivity.class, started[0]).setup();
        answered();     // the contract's data: the first page is asked for
        idle();
        answered();     // the first page, not shown yet
        screen.get().onBackPressed();
        screen.pause().stop().destroy();
        idle();
        assertTrue(screen.get().isDestroyed());
    }

    /** The user picks a day (month from 1) in the form's date row. */
    private static void pickDate(android.app.Activity form, int year, int month, int day) {
        form.findViewById(R.id.layout_date).performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month - 1, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
    }

    /** Waits, without running them, for a screen's background task to hand its answer to the main thread. */
    private static void answered() {
        for (long end = System.currentTimeMillis() + 20000; shadowOf(Looper.getMainLooper()).isIdle(); ) {
            assertTrue("timed out waiting", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }
}
