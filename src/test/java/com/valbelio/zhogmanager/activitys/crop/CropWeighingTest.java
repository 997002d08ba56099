package com.valbelio.zhogmanager.activitys.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.widget.EditText;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;


/** Big-scale weighing (大磅过磅): tickets, then the sale's sums, photo and upload, as the hub's scale tool opens it. */
public class CropWeighingTest extends DrugTestBase {

    @Before
    public void hub() {
        // the sales' carry-over lock time (key "40"), as the login fills it
        MSystemSetting.C_MAP_LOCK_TIME.put("40", 0L);
        // the sale grades and the customers, from MainActivity's start-up sync
        assertTrue(business.DownloadLevelInfo());
        assertTrue(business.Y_DownloadCustomer());
        hubOpened("f1", "c1");
    }

    /** CropEditInputActivity with the extras ContractListActivity's big-scale tool puts (no plan). */
    private CropEditInputActivity openInput() {
        CropEditInputActivity input = open(CropEditInputActivity.class, new Intent().putExtra("feederID4Web", "f1")
                .putExtra("contractID4Web", "c1").putExtra("cropPlanID4App", "0000A").putExtra("timeincontractActivity", 1L));
        ListView tickets = input.findViewById(R.id.listView_weight);
        waitFor(() -> tickets.getAdapter() != null);
        return input;
    }

    /** Adds one weigh ticket through CropEditWeightActivity (the first grade) and hands its answer back. */
    private static CropEditWeightActivity weigh(CropEditInputActivity input, String car, String tare, String gross, String head) {
        input.findViewById(R.id.layout_add).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(input).getNextStartedActivityForResult();
        shadowOf(input).getNextStartedActivity();
        CropEditWeightActivity weight = Robolectric.buildActivity(CropEditWeightActivity.class, asked.intent).setup().get();
        waitFor(() -> weight.findViewById(R.id.button_crop_weight_edit).hasOnClickListeners());
        type(weight.findViewById(R.id.editText_carNum), car);
        type(weight.findViewById(R.id.editText_piWeight), tare);
        type(weight.findViewById(R.id.editText_maoWeight), gross);
        type(weight.findViewById(R.id.editText_weightNum), head);
        ShadowToast.reset();
        weight.findViewById(R.id.button_crop_weight_edit).performClick();
        // the ticket is checked and handed back on the form's background task
        waitFor(() -> weight.isFinishing() || ShadowToast.getLatestToast() != null);
        if (weight.isFinishing()) {
            shadowOf(input).receiveResult(asked.intent, shadowOf(weight).getResultCode(), shadowOf(weight).getResultIntent());
        }
        return weight;
    }

    /** Searches the customers by name and takes the first (the search dialog's OK). */
    private static void pickCustomer(Activity screen, String name) {
        type(screen.findViewById(R.id.edittext_customer_name), name);
        screen.findViewById(R.id.image_customer_search).performClick();
        waitFor(() -> (ShadowDialog.getLatestDialog() instanceof AlertDialog
                || ShadowDialog.getLatestDialog() instanceof android.support.v7.app.AlertDialog) && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
    }

    @Test
    public void aWeighedSaleWithItsPhotoReachesTheServer() throws Exception {
        CropEditInputActivity input = openInput();
        weigh(input, "浙A12345", "3000", "4150", "10");
        pickCustomer(input, "城东");
        input.findViewById(R.id.button_crop).performClick();
        CropEditActivity sale = started(input, CropEditActivity.class);
        waitFor(() -> sale.findViewById(R.id.button_submit).hasOnClickListeners());
        assertEquals("10", ((TextView) sale.findViewById(R.id.textView_sum_number)).getText().toString());

        takePhoto(sale, sale.findViewById(R.id.gridView_photo));
        sale.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals(sale.getString(R.string.CropE_newAdd_crop_success), toast());
        JsonObject saved = server.records("cropEdit").get(server.records("cropEdit").size() - 1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("10", saved.get("sellingAmount").getAsString());
    }

    @Test
    public void aTicketShowsItsNetAndAverageWeightAndIsRefusedWhenTheGrossIsNotAboveTheTare() {
        CropEditInputActivity input = openInput();
        CropEditWeightActivity weight = weigh(input, "浙A12345", "3000", "4150", "10");
        assertEquals("1150.00", ((EditText) weight.findViewById(R.id.editText_weight_animal)).getText().toString());
        assertEquals("115.00", ((EditText) weight.findViewById(R.id.editText_weight_animal_av)).getText().toString());

        CropEditWeightActivity refused = weigh(input, "浙A12345", "3000", "2900", "10");
        assertEquals(refused.getString(R.string.addCrop_input), ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
    }

    @Test
    public void aSaleWithoutACustomerOrOfMoreHeadThanLiveIsRefusedAndNotSent() {
        CropEditInputActivity input = openInput();
        weigh(input, "浙A12345", "30000", "80000", "481");
        input.findViewById(R.id.button_crop).performClick();
        assertEquals("请选择收购方", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());

        pickCustomer(input, "城东");
        input.findViewById(R.id.button_crop).performClick();
        CropEditActivity sale = started(input, CropEditActivity.class);
        waitFor(() -> sale.findViewById(R.id.button_submit).hasOnClickListeners());
        sale.findViewById(R.id.button_submit).performClick();
        // 480 live head (the contract state's sitem005)
        assertEquals(sale.getString(R.string.CropE_crop_num_max), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records("cropEdit").size());
    }

    /** CropWeightSmallActivity with the extras ContractListActivity's small-scale tool puts (no plan): its first grade's row. */
    private static CropWeightSmallActivity openSmall() {
        CropWeightSmallActivity small = open(CropWeightSmallActivity.class, new Intent().putExtra("feederID4Web", "f1")
                .putExtra("contractID4Web", "c1").putExtra("cropPlanID4App", "0000A").putExtra("timeincontractActivity", 1L));
        ListView grades = small.findViewById(R.id.listView_policy_item);
        waitFor(() -> small.findViewById(R.id.button_submit).hasOnClickListeners() && grades.getChildCount() == 3);
        return small;
    }

    @Test
    public void aSmallScaleSaleOfItsGradesWithItsPhotoReachesTheServer() throws Exception {
        CropWeightSmallActivity small = openSmall();
        View first = ((ListView) small.findViewById(R.id.listView_policy_item)).getChildAt(0);
        type(first.findViewById(R.id.editText_number), "10");
        type(first.findViewById(R.id.editText_weight), "1150");
        type(first.findViewById(R.id.editText_price), "16");
        assertEquals("115.00", ((EditText) first.findViewById(R.id.editText_average_number)).getText().toString());
        pickCustomer(small, "城东");
        GridView photos = small.findViewById(R.id.gridView_photo);
        addPhotoFromAlbum(small, photos);
        waitFor(() -> photos.getAdapter().getCount() == 2);

        small.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals(small.getString(R.string.CropE_newAdd_crop_success), toast());
        JsonObject saved = server.records("cropEdit").get(server.records("cropEdit").size() - 1);
        assertEquals("S", saved.get("wtype").getAsString());
        assertEquals("10", saved.get("sellingAmount").getAsString());
    }

    @Test
    public void aSmallScaleGradeWithHeadButNoWeightIsRefusedAndNotSent() {
        CropWeightSmallActivity small = openSmall();
        View first = ((ListView) small.findViewById(R.id.listView_policy_item)).getChildAt(0);
        type(first.findViewById(R.id.editText_number), "10");
        small.findViewById(R.id.button_submit).performClick();
        assertEquals(small.getString(R.string.CropE_input_weight_info, "一级"), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records("cropEdit").size());
    }

    @Test
    public void savedTicketsComeBackWhenTheWeighingIsOpenedAgain() {
        CropEditInputActivity input = openInput();
        weigh(input, "浙A12345", "3000", "4150", "10");
        input.findViewById(R.id.button_save).performClick();
        assertEquals(input.getString(R.string.static_save_success), ShadowToast.getTextOfLatestToast());

        ListView tickets = openInput().findViewById(R.id.listView_weight);
        assertEquals(1, tickets.getAdapter().getCount());
    }

    @Test
    public void aBigScaleSaleChangedFromTheSaleListReachesTheServer() throws Exception {
        CropInfoActivity list = open(CropInfoActivity.class, hubExtras("f1", "c1"));
        ListView rows = list.findViewById(R.id.listView_crop);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.imageView_expansion_modify).performClick();
        CropEditInputActivity input = started(list, CropEditInputActivity.class);
        ListView tickets = input.findViewById(R.id.listView_weight);
        waitFor(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() == 1);
        input.findViewById(R.id.button_crop).performClick();
        CropEditActivity sale = started(input, CropEditActivity.class);
        waitFor(() -> sale.findViewById(R.id.button_submit).hasOnClickListeners());
        takePhoto(sale, sale.findViewById(R.id.gridView_photo));
        sale.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals(sale.getString(R.string.CropE_edit_crop_success), toast());
        assertEquals("ce1", server.records("cropEdit").get(0).get("id").getAsString());
        assertEquals(1, server.records("cropEdit").size());
    }
}
