package com.valbelio.zhogmanager.activitys.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.ContractState;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Pig sales (出栏) of batch PC2026001 from the hub's sale tile, for a company selling through the
 * app's own scales: the sale list, the big-scale weighing (tickets, then the sale's sums, photos and
 * upload) and the small scale.
 */
public class CropWeighingTest extends DrugTestBase {

    /**
     * The sample user without the Liyuan and Yuanfeng sale menus: the tile opens the sale list;
     * where a test needs it, the server's sale confirmed (C20) and its 10 head counted in the batch.
     */
    @Override
    protected JsonObject extraData() {
        JsonObject extra = new JsonObject();
        extra.add("users", users("-FuncSellLY", "-FuncSellYF"));
        if (test.getMethodName().contains("Confirmed")) {
            JsonArray sales = sample("cropEdit");
            sales.get(0).getAsJsonObject().addProperty("dstatus", "C20");
            extra.add("cropEdit", sales);
            JsonArray states = sample("contractState");
            states.get(0).getAsJsonObject().addProperty("sitem010", "10");
            states.get(0).getAsJsonObject().addProperty("sitem005", "470");
            extra.add("contractState", states);
        }
        return extra;
    }

    /** The hub's sale tile: the batch's sale list, once it shows the server's sale. */
    private CropInfoActivity saleList() {
        CropInfoActivity list = fromHub(R.id.layout_crop, CropInfoActivity.class);
        ListView rows = list.findViewById(R.id.listView_crop);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        return list;
    }

    /** The sale list's add button, and the scale tool picked from the two offered (0 big, 1 small). */
    private static <T extends Activity> T scale(CropInfoActivity list, int tool, Class<T> screen) {
        list.findViewById(R.id.button_add).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, tool, tool);
        return next(list, screen);
    }

    private static CropEditInputActivity bigScale(CropInfoActivity list) {
        CropEditInputActivity input = scale(list, 0, CropEditInputActivity.class);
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
    public void aBigScaleSaleOfItsTicketsWithItsPhotosReachesTheServer() throws Exception {
        CropEditInputActivity input = bigScale(saleList());
        // a ticket whose gross is not above its tare is refused
        CropEditWeightActivity refused = weigh(input, "浙A12345", "3000", "2900", "10");
        assertEquals(refused.getString(R.string.addCrop_input), ShadowToast.getTextOfLatestToast());
        assertFalse(refused.isFinishing());
        CropEditWeightActivity weight = weigh(input, "浙A12345", "3000", "4150", "10");
        assertEquals("1150.00", ((EditText) weight.findViewById(R.id.editText_weight_animal)).getText().toString());
        assertEquals("115.00", ((EditText) weight.findViewById(R.id.editText_weight_animal_av)).getText().toString());
        weigh(input, "浙A12346", "3000", "4100", "10");
        pickCustomer(input, "城东");
        input.findViewById(R.id.button_crop).performClick();
        CropEditActivity sale = next(input, CropEditActivity.class);
        waitFor(() -> sale.findViewById(R.id.button_submit).hasOnClickListeners());
        assertEquals("20", ((TextView) sale.findViewById(R.id.textView_sum_number)).getText().toString());

        takePhoto(sale, sale.findViewById(R.id.gridView_photo));
        takePhoto(sale, sale.findViewById(R.id.gridView_photo));
        sale.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals(sale.getString(R.string.CropE_newAdd_crop_success), toast());
        JsonObject saved = server.records("cropEdit").get(server.records("cropEdit").size() - 1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("20", saved.get("sellingAmount").getAsString());
        assertEquals(2, saved.getAsJsonArray("itemsList").size());
    }

    @Test
    public void aSaleWithoutACustomerOrOfMoreHeadThanLiveIsRefusedAndNotSent() {
        CropEditInputActivity input = bigScale(saleList());
        weigh(input, "浙A12345", "30000", "80000", "481");
        input.findViewById(R.id.button_crop).performClick();
        assertEquals("请选择收购方", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(input).getNextStartedActivity());

        pickCustomer(input, "城东");
        input.findViewById(R.id.button_crop).performClick();
        CropEditActivity sale = next(input, CropEditActivity.class);
        waitFor(() -> sale.findViewById(R.id.button_submit).hasOnClickListeners());
        sale.findViewById(R.id.button_submit).performClick();
        // 480 live head (the contract state's sitem005)
        assertEquals(sale.getString(R.string.CropE_crop_num_max), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records("cropEdit").size());
    }

    @Test
    public void savedTicketsComeBackWhenTheWeighingIsOpenedAgain() {
        CropInfoActivity list = saleList();
        CropEditInputActivity input = bigScale(list);
        weigh(input, "浙A12345", "3000", "4150", "10");
        input.findViewById(R.id.button_save).performClick();
        assertEquals(input.getString(R.string.static_save_success), ShadowToast.getTextOfLatestToast());

        ListView tickets = bigScale(list).findViewById(R.id.listView_weight);
        assertEquals(1, tickets.getAdapter().getCount());
    }

    @Test
    public void aSmallScaleSaleOfTwoGradesWithItsPhotosReachesTheServerOnceEachGradeHasItsWeight() throws Exception {
        CropWeightSmallActivity small = scale(saleList(), 1, CropWeightSmallActivity.class);
        ListView grades = small.findViewById(R.id.listView_policy_item);
        waitFor(() -> small.findViewById(R.id.button_submit).hasOnClickListeners() && grades.getChildCount() == 3);
        View first = grades.getChildAt(0);
        View second = grades.getChildAt(1);
        type(first.findViewById(R.id.editText_number), "10");
        small.findViewById(R.id.button_submit).performClick();
        assertEquals(small.getString(R.string.CropE_input_weight_info, "一级"), ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records("cropEdit").size());

        idle();
        type(first.findViewById(R.id.editText_weight), "1150");
        type(first.findViewById(R.id.editText_price), "16");
        assertEquals("115.00", ((EditText) first.findViewById(R.id.editText_average_number)).getText().toString());
        type(second.findViewById(R.id.editText_number), "5");
        type(second.findViewById(R.id.editText_weight), "500");
        type(second.findViewById(R.id.editText_price), "15.2");
        pickCustomer(small, "城东");
        GridView photos = small.findViewById(R.id.gridView_photo);
        albumPhoto(small, photos);
        albumPhoto(small, photos);

        small.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals(small.getString(R.string.CropE_newAdd_crop_success), toast());
        JsonObject saved = server.records("cropEdit").get(server.records("cropEdit").size() - 1);
        assertEquals("S", saved.get("wtype").getAsString());
        assertEquals("15", saved.get("sellingAmount").getAsString());
    }

    @Test
    public void aBigScaleSaleChangedFromTheSaleListReachesTheServer() throws Exception {
        CropInfoActivity list = saleList();
        ListView rows = list.findViewById(R.id.listView_crop);
        View modify = rows.getAdapter().getView(0, null, rows).findViewById(R.id.imageView_expansion_modify);
        assertEquals(View.VISIBLE, modify.getVisibility());
        modify.performClick();
        CropEditInputActivity input = next(list, CropEditInputActivity.class);
        ListView tickets = input.findViewById(R.id.listView_weight);
        waitFor(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() == 1);
        input.findViewById(R.id.button_crop).performClick();
        CropEditActivity sale = next(input, CropEditActivity.class);
        waitFor(() -> sale.findViewById(R.id.button_submit).hasOnClickListeners());
        takePhoto(sale, sale.findViewById(R.id.gridView_photo));
        sale.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals(sale.getString(R.string.CropE_edit_crop_success), toast());
        assertEquals("ce1", server.records("cropEdit").get(0).get("id").getAsString());
        assertEquals(1, server.records("cropEdit").size());
    }

    @Test
    public void aConfirmedSaleChangedFromTheSaleListCountsItsHeadInTheBatchOnce() throws Exception {
        CropInfoActivity list = saleList();
        ListView rows = list.findViewById(R.id.listView_crop);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.imageView_expansion_modify).performClick();
        CropEditInputActivity input = next(list, CropEditInputActivity.class);
        ListView tickets = input.findViewById(R.id.listView_weight);
        waitFor(() -> tickets.getAdapter() != null && tickets.getAdapter().getCount() == 1);
        // the sale form runs without the pool, so no download replaces the batch's counts it writes
        shadowOf(app()).declareComponentUnbindable(new ComponentName(app(), MThreadPoolService.class));
        input.findViewById(R.id.button_crop).performClick();
        CropEditActivity sale = next(input, CropEditActivity.class);
        waitFor(() -> sale.findViewById(R.id.button_submit).hasOnClickListeners());
        takePhoto(sale, sale.findViewById(R.id.gridView_photo));
        sale.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals(sale.getString(R.string.CropE_edit_crop_success), toast());
        ContractState state = MBusinessManager.getInstance().D_GetContractState("c1");
        assertEquals("10", state.getSitem010());
        assertEquals("470", state.getSitem005());
    }

    @Test
    public void aBuyerConfirmedAfterACancelledSearchIsTheRowShownChecked() {
        CropEditInputActivity input = bigScale(saleList());
        EditText name = input.findViewById(R.id.edittext_customer_name);
        type(name, "城");
        input.findViewById(R.id.image_customer_search).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        android.app.Dialog first = ShadowDialog.getLatestDialog();
        ListView found = first.findViewById(R.id.list_fuzzy);
        assertEquals(2, found.getAdapter().getCount());
        // the second buyer is tapped, then the search is cancelled
        laidOut(found, 1).performClick();
        first.findViewById(android.R.id.button2).performClick();
        idle();

        input.findViewById(R.id.image_customer_search).performClick();
        waitFor(() -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
        // the new search shows its first row checked, and OK takes it
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        idle();
        assertEquals("城东肉联厂", name.getText().toString());
    }
}
