package com.valbelio.zhogmanager.activitys.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.contract.ContractListActivity;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;


/** The piglet forms (接苗, 领苗, 送苗) of batch PC2026001, reached from the hub's tiles and their lists. */
public class PigletFormsTest extends DrugTestBase {
    /**
     * A second receipt (rc2, no delivery made from it); where a test needs it, the piglets locked
     * (lock date "30" far ahead) or the company's piglet records made checked (DSM-D-C C20) and the
     * batch a temporary one; where a test needs it, the delivery's seed fee set by hand.
     */
    @Override
    protected JsonObject extraData() {
        JsonObject extra = new JsonObject();
        JsonArray receipts = sample("recvChild");
        JsonObject rc2 = receipts.get(0).deepCopy().getAsJsonObject();
        rc2.addProperty("id", "rc2");
        rc2.addProperty("checknum", "JM0002");
        receipts.add(rc2);
        extra.add("recvChild", receipts);
        if (test.getMethodName().contains("Temporary")) {
            JsonArray config = sample("config");
            config.add(JsonParser.parseString("{'id':'cf-dsm','companyID':1,'key':'DSM-D-C','value':'C20'}"));
            extra.add("config", config);
            for (String collection : new String[]{"contract", "contractState"}) {
                JsonArray records = sample(collection);
                records.get(0).getAsJsonObject().addProperty("batchCode", "PC2026001(临时)");
                extra.add(collection, records);
            }
        }
        if (test.getMethodName().contains("ByHand")) {
            JsonArray deliveries = sample("sendChild");
            deliveries.get(0).getAsJsonObject().addProperty("seedingcost", "230000.00");
            extra.add("sendChild", deliveries);
        }
        if (test.getMethodName().contains("Locked")) {
            extra.add("lockDate", JsonParser.parseString("[{'id':'ld30','companyID':1,'feedtypeid':'30','pickDate':4102444800000}]"));
        }
        return extra;
    }

    /** The list a hub tile opens for the batch, once it shows the records. */
    private <T extends Activity> T list(int tile, Class<T> screen) {
        T list = fromHub(tile, screen);
        waitFor(() -> refresh(list).getVisibility() == View.VISIBLE);
        return list;
    }

    private static RefreshableView refresh(Activity list) {
        return list.findViewById(R.id.refreshableView);
    }

    private static android.widget.Adapter rows(Activity list) {
        return listed(refresh(list));
    }

    /** The row of the list showing the record with the given id (expanded, as a tap on its title shows it). */
    private static View row(Activity list, String id) {
        ListView view = (ListView) refresh(list).getChildAt(1);
        android.widget.Adapter adapter = rows(list);
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String itemId = item instanceof RecvChildTotal4Factory_Y ? ((RecvChildTotal4Factory_Y) item).getRecord().getId()
                    : ((RecvChildTotal4Feeder_Y) item).getRecvChildRecordY().getId();
            if (id.equals(itemId)) {
                return adapter.getView(i, null, view);
            }
        }
        throw new AssertionError("no row " + id);
    }

    private static int count(Activity list, String id) {
        int n = 0;
        for (int i = 0; i < rows(list).getCount(); i++) {
            Object item = rows(list).getItem(i);
            if (item instanceof RecvChildTotal4Feeder_Y && id.equals(((RecvChildTotal4Feeder_Y) item).getRecvChildRecordY().getId())) n++;
        }
        return n;
    }

    /** The icon of the record's row the user taps, shown as the company's rights allow. */
    private static void tap(Activity list, String id, int icon) {
        View shown = row(list, id).findViewById(icon);
        assertEquals(View.VISIBLE, shown.getVisibility());
        shown.performClick();
    }

    /** The form closes and hands its result back: the list reloads. */
    private static void back(Activity list, Activity form) {
        assertTrue(form.isFinishing());
        resultTo(list, form);
    }

    private static void submit(Activity form) {
        form.findViewById(R.id.button_submit).performClick();
        confirm();
    }

    @Test
    public void aNewReceiptNeedsItsWeightThenReachesTheServerWithItsPhotosAndShowsInTheList() throws Exception {
        RecvChildFromFactoryInfoActivity list = list(R.id.layout_recv_child, RecvChildFromFactoryInfoActivity.class);
        int before = rows(list).getCount();
        row(list, "rc1");
        list.findViewById(R.id.button_add).performClick();
        RecvChildFromFactoryAddActivity add = next(list, RecvChildFromFactoryAddActivity.class);
        waitFor(() -> add.findViewById(R.id.button_submit).hasOnClickListeners());

        type(add.findViewById(R.id.editText_init_age), "21");
        type(add.findViewById(R.id.editText_number), "300");
        submit(add);
        assertEquals("请输入猪苗总重量", toast());
        type(add.findViewById(R.id.editText_weight_sum), "2100");
        assertEquals("7.00", ((EditText) add.findViewById(R.id.editText_weight_av)).getText().toString());
        GridView photos = add.findViewById(R.id.gridView_photo);
        albumPhoto(add, photos);
        albumPhoto(add, photos);
        submit(add);
        assertEquals(add.getString(R.string.recv_child_factory_newadd_success), toast());

        JsonObject saved = server.records("recvChild").get(2);
        assertEquals(300, saved.get("sendnumber").getAsInt());
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("cfac1", saved.get("factoryid").getAsString());
        assertEquals("2100", saved.get("totalweight").getAsString());
        assertEquals(2, saved.get("photo").getAsString().split(";").length);
        back(list, add);
        waitFor(() -> rows(list).getCount() == before + 1);
    }

    @Test
    public void aReceiptOfLockedPigletsIsRefusedAndNotSent() {
        RecvChildFromFactoryInfoActivity list = list(R.id.layout_recv_child, RecvChildFromFactoryInfoActivity.class);
        list.findViewById(R.id.button_add).performClick();
        RecvChildFromFactoryAddActivity add = next(list, RecvChildFromFactoryAddActivity.class);
        waitFor(() -> add.findViewById(R.id.button_submit).hasOnClickListeners());
        submit(add);
        assertTrue(toast().endsWith("之前已结转,无法进行操作"));
        assertEquals(2, server.records("recvChild").size());
    }

    @Test
    public void aReceiptChangedInTheEditorReachesTheServer() throws Exception {
        RecvChildFromFactoryInfoActivity list = list(R.id.layout_recv_child, RecvChildFromFactoryInfoActivity.class);
        tap(list, "rc1", R.id.imageView_expansion_modify);
        RecvChildFromFactoryEditActivity edit = next(list, RecvChildFromFactoryEditActivity.class);
        waitFor(() -> edit.findViewById(R.id.button_submit).hasOnClickListeners());
        assertEquals("500", ((EditText) edit.findViewById(R.id.editText_number)).getText().toString());

        type(edit.findViewById(R.id.editText_number), "480");
        assertEquals("7.29", ((EditText) edit.findViewById(R.id.editText_weight_av)).getText().toString());
        albumPhoto(edit, edit.findViewById(R.id.gridView_photo));
        submit(edit);
        assertEquals(edit.getString(R.string.recv_child_factory_edit_success), toast());
        JsonObject saved = server.records("recvChild").get(0);
        assertEquals("rc1", saved.get("id").getAsString());
        assertEquals(480, saved.get("sendnumber").getAsInt());
    }

    @Test
    public void aReceiptADeliveryCameFromStaysAnotherIsMarkedDeletedAndLeavesTheList() {
        RecvChildFromFactoryInfoActivity list = list(R.id.layout_recv_child, RecvChildFromFactoryInfoActivity.class);
        // the sample delivery names rc1's check number
        tap(list, "rc1", R.id.imageView_expansion_delete);
        assertEquals(list.getString(R.string.static_have_date_not_delete), ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.records("recvChild").get(0).get("delFlag").getAsString());

        tap(list, "rc2", R.id.imageView_expansion_delete);
        confirm();
        assertEquals(list.getString(R.string.recv_child_factory_del_success), toast());
        assertEquals("1", server.records("recvChild").get(1).get("delFlag").getAsString());
        waitFor(() -> rows(list).getCount() == 1);
    }

    @Test
    public void aNewPickupNeedsItsLossCauseThenReachesTheServerAndShowsInTheList() throws Exception {
        SendChildToFarmerActivity_Info list = list(R.id.layout_send_child2, SendChildToFarmerActivity_Info.class);
        int before = rows(list).getCount();
        list.findViewById(R.id.button_add).performClick();
        SendChildToFarmerActivity_Add add = next(list, SendChildToFarmerActivity_Add.class);
        waitFor(() -> add.findViewById(R.id.button_submit).hasOnClickListeners());

        type(add.findViewById(R.id.editText_init_age), "21");
        type(add.findViewById(R.id.editText_number), "200");
        type(add.findViewById(R.id.editText_weight_sum), "1500");
        type(add.findViewById(R.id.editText_loss_number), "2");
        GridView bill = add.findViewById(R.id.gridView_list_photo);
        albumPhoto(add, bill);
        albumPhoto(add, bill);
        // a loss needs its cause: nothing is sent without it
        submit(add);
        assertEquals("请输入损耗原因", toast());
        assertEquals(1, server.records("pickChild").size());
        type(add.findViewById(R.id.editText_loss_cause), "挤压");
        submit(add);
        assertEquals("新增领苗单成功", toast());

        JsonObject saved = server.records("pickChild").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("200", saved.get("reallyamount").getAsString());
        // the loss weight is the lost head times the average weight
        assertEquals("15.0", saved.get("lossweight").getAsString());
        back(list, add);
        waitFor(() -> rows(list).getCount() == before + 1);
    }

    @Test
    public void aPickupChangedInTheEditorReachesTheServer() throws Exception {
        SendChildToFarmerActivity_Info list = list(R.id.layout_send_child2, SendChildToFarmerActivity_Info.class);
        // the hub downloaded the deliveries and the pickups side by side: each shows once
        assertEquals(1, count(list, "pk1"));
        assertEquals(1, count(list, "sd1"));
        tap(list, "pk1", R.id.imageView_expansion_modify);
        SendChildToFarmerActivity_Edit edit = next(list, SendChildToFarmerActivity_Edit.class);
        waitFor(() -> edit.findViewById(R.id.button_submit).hasOnClickListeners());
        assertEquals("20", ((EditText) edit.findViewById(R.id.editText_number)).getText().toString());

        type(edit.findViewById(R.id.editText_number), "18");
        albumPhoto(edit, edit.findViewById(R.id.gridView_list_photo));
        submit(edit);
        assertEquals("修改领苗单成功", toast());
        JsonObject saved = server.records("pickChild").get(0);
        assertEquals("pk1", saved.get("id").getAsString());
        assertEquals("18", saved.get("reallyamount").getAsString());
    }

    @Test
    public void aPickupDeletedWithYesIsMarkedDeletedAndLeavesTheList() {
        SendChildToFarmerActivity_Info list = list(R.id.layout_send_child2, SendChildToFarmerActivity_Info.class);
        tap(list, "pk1", R.id.imageView_expansion_delete);
        confirm();
        assertEquals("删除领苗单成功", toast());
        assertEquals("1", server.records("pickChild").get(0).get("delFlag").getAsString());
        waitFor(() -> count(list, "pk1") == 0);
    }

    @Test
    public void aPickupOnATemporaryBatchGivesTheBatchItsCode() throws Exception {
        ContractListActivity hub = openHub("PC2026001(临时)");
        hub.findViewById(R.id.layout_send_child2).performClick();
        SendChildToFarmerActivity_Info list = next(hub, SendChildToFarmerActivity_Info.class);
        waitFor(() -> refresh(list).getVisibility() == View.VISIBLE);
        list.findViewById(R.id.button_add).performClick();
        SendChildToFarmerActivity_Add add = next(list, SendChildToFarmerActivity_Add.class);
        waitFor(() -> add.findViewById(R.id.button_submit).hasOnClickListeners());
        type(add.findViewById(R.id.editText_init_age), "21");
        type(add.findViewById(R.id.editText_number), "200");
        type(add.findViewById(R.id.editText_weight_sum), "1500");
        albumPhoto(add, add.findViewById(R.id.gridView_list_photo));
        submit(add);
        assertEquals("新增领苗单成功", toast());
        // the code the server checked for the batch, made of the pickup's day
        JsonObject saved = server.records("pickChild").get(1);
        String code = saved.get("contractcode").getAsString();
        assertFalse(code, code.contains("临时"));
        assertTrue(code, code.startsWith(new java.text.SimpleDateFormat("yyyy-MM-dd").format(saved.get("pickDate").getAsLong())));
    }

    @Test
    public void aNewDeliveryFromAReceiptReachesTheServerAndShowsInTheList() {
        SendChildToFarmerInfoActivity list = list(R.id.layout_send_child, SendChildToFarmerInfoActivity.class);
        int before = rows(list).getCount();
        list.findViewById(R.id.button_add).performClick();
        SendChildToFarmerAddActivity add = next(list, SendChildToFarmerAddActivity.class);
        waitFor(() -> add.findViewById(R.id.button_submit).hasOnClickListeners());

        // the receipt's 3500 kg for 500 head: 100 head weigh 700 kg
        type(add.findViewById(R.id.editText_number), "100");
        assertEquals("700.00", ((EditText) add.findViewById(R.id.editText_weight_sum)).getText().toString());
        submit(add);
        assertEquals("新增送苗记录成功", toast());

        JsonObject saved = server.records("sendChild").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("100", saved.get("reallyamount").getAsString());
        back(list, add);
        waitFor(() -> rows(list).getCount() == before + 1);
    }

    @Test
    public void aDeliveryTheServerCannotBeReachedForKeepsItsFormOpen() {
        SendChildToFarmerInfoActivity list = list(R.id.layout_send_child, SendChildToFarmerInfoActivity.class);
        list.findViewById(R.id.button_add).performClick();
        SendChildToFarmerAddActivity add = next(list, SendChildToFarmerAddActivity.class);
        waitFor(() -> add.findViewById(R.id.button_submit).hasOnClickListeners());
        type(add.findViewById(R.id.editText_number), "100");
        server.stop();
        submit(add);
        toast();
        assertFalse(add.isFinishing());
        assertEquals("100", ((EditText) add.findViewById(R.id.editText_number)).getText().toString());
    }

    @Test
    public void aDeliveryChangedInTheEditorReachesTheServer() {
        SendChildToFarmerInfoActivity list = list(R.id.layout_send_child, SendChildToFarmerInfoActivity.class);
        tap(list, "sd1", R.id.imageView_expansion_modify);
        SendChildToFarmerEditActivity edit = next(list, SendChildToFarmerEditActivity.class);
        waitFor(() -> edit.findViewById(R.id.button_submit).hasOnClickListeners());

        type(edit.findViewById(R.id.editText_number), "470");
        submit(edit);
        assertEquals("修改送苗记录成功", toast());
        JsonObject saved = server.records("sendChild").get(0);
        assertEquals("sd1", saved.get("id").getAsString());
        assertEquals("470", saved.get("reallyamount").getAsString());
    }

    @Test
    public void aDeliverySeedFeeSetByHandIsShownAndKeptByTheEditor() {
        SendChildToFarmerInfoActivity list = list(R.id.layout_send_child, SendChildToFarmerInfoActivity.class);
        tap(list, "sd1", R.id.imageView_expansion_modify);
        SendChildToFarmerEditActivity edit = next(list, SendChildToFarmerEditActivity.class);
        waitFor(() -> edit.findViewById(R.id.button_submit).hasOnClickListeners());
        // 480 head at the contract's 500 would give 240000
        assertEquals("230000.00", ((EditText) edit.findViewById(R.id.editText_seeding_price)).getText().toString());
        submit(edit);
        assertEquals("修改送苗记录成功", toast());
        assertEquals("230000.00", server.records("sendChild").get(0).get("seedingcost").getAsString());
    }
}
