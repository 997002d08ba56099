package com.valbelio.zhogmanager.activitys.child;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** The piglet forms (接苗, 领苗, 送苗) of a contract, reached from their lists as the hub opens them. */
public class PigletFormsTest extends DrugTestBase {

    @Before
    public void startUpSync() {
        // the piglets' carry-over lock time (key "30"), as the login fills it
        MSystemSetting.C_MAP_LOCK_TIME.put("30", 0L);
        // what MainActivity's start-up sync loads that these forms pick from
        assertTrue(business.Y_DownloadSystemCode_1());
        assertTrue(business.Y_DownloadChildFactory());
        hubOpened("f1", "c1");
    }

    private static int rows(RefreshableView refresh) {
        ListView list = (ListView) refresh.getChildAt(1);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    /** The row of the list showing the record with the given id. */
    private static View row(RefreshableView refresh, String id) {
        ListView list = (ListView) refresh.getChildAt(1);
        android.widget.Adapter adapter = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            String itemId = item instanceof com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y
                    ? ((com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y) item).getRecord().getId()
                    : ((com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y) item).getRecvChildRecordY().getId();
            if (id.equals(itemId)) {
                return adapter.getView(i, null, list);
            }
        }
        throw new AssertionError("no row " + id);
    }

    @Test
    public void aNewReceiptReachesTheServerAndShowsInTheList() throws Exception {
        RecvChildFromFactoryInfoActivity list = open(RecvChildFromFactoryInfoActivity.class, hubExtras("f1", "c1"));
        RefreshableView refresh = list.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        int before = rows(refresh);
        list.findViewById(R.id.button_add).performClick();
        RecvChildFromFactoryAddActivity add = started(list, RecvChildFromFactoryAddActivity.class);
        waitFor(() -> add.findViewById(R.id.button_submit).hasOnClickListeners());

        type(add.findViewById(R.id.editText_init_age), "21");
        type(add.findViewById(R.id.editText_number), "300");
        type(add.findViewById(R.id.editText_weight_sum), "2100");
        assertEquals("7.00", ((EditText) add.findViewById(R.id.editText_weight_av)).getText().toString());
        GridView photos = add.findViewById(R.id.gridView_photo);
        addPhotoFromAlbum(add, photos);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals(add.getString(R.string.recv_child_factory_newadd_success), toast());

        JsonObject saved = server.records("recvChild").get(1);
        assertEquals(300, saved.get("sendnumber").getAsInt());
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("cfac1", saved.get("factoryid").getAsString());
        assertEquals("2100", saved.get("totalweight").getAsString());
        assertTrue(saved.get("photo").getAsString().endsWith(".jpg"));

        RecvChildFromFactoryInfoActivity again = open(RecvChildFromFactoryInfoActivity.class, hubExtras("f1", "c1"));
        RefreshableView refreshAgain = again.findViewById(R.id.refreshableView);
        waitFor(() -> refreshAgain.getVisibility() == View.VISIBLE);
        assertEquals(before + 1, rows(refreshAgain));
    }

    @Test
    public void aReceiptChangedInTheEditorReachesTheServer() throws Exception {
        RecvChildFromFactoryInfoActivity list = open(RecvChildFromFactoryInfoActivity.class, hubExtras("f1", "c1"));
        RefreshableView refresh = list.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        row(refresh, "rc1").findViewById(R.id.imageView_expansion_modify).performClick();
        RecvChildFromFactoryEditActivity edit = started(list, RecvChildFromFactoryEditActivity.class);
        waitFor(() -> edit.findViewById(R.id.button_submit).hasOnClickListeners());
        assertEquals("500", ((EditText) edit.findViewById(R.id.editText_number)).getText().toString());

        type(edit.findViewById(R.id.editText_number), "480");
        assertEquals("7.29", ((EditText) edit.findViewById(R.id.editText_weight_av)).getText().toString());
        GridView photos = edit.findViewById(R.id.gridView_photo);
        addPhotoFromAlbum(edit, photos);
        waitFor(() -> photos.getAdapter().getCount() == 2);
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals(edit.getString(R.string.recv_child_factory_edit_success), toast());
        JsonObject saved = server.records("recvChild").get(0);
        assertEquals("rc1", saved.get("id").getAsString());
        assertEquals(480, saved.get("sendnumber").getAsInt());
    }

    @Test
    public void aNewPickupReachesTheServerAndShowsInTheList() throws Exception {
        SendChildToFarmerActivity_Info list = open(SendChildToFarmerActivity_Info.class, hubExtras("f1", "c1"));
        RefreshableView refresh = list.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        int before = rows(refresh);
        list.findViewById(R.id.button_add).performClick();
        SendChildToFarmerActivity_Add add = started(list, SendChildToFarmerActivity_Add.class);
        waitFor(() -> add.findViewById(R.id.button_submit).hasOnClickListeners());

        type(add.findViewById(R.id.editText_init_age), "21");
        type(add.findViewById(R.id.editText_number), "200");
        type(add.findViewById(R.id.editText_weight_sum), "1500");
        type(add.findViewById(R.id.editText_loss_number), "2");
        GridView bill = add.findViewById(R.id.gridView_list_photo);
        addPhotoFromAlbum(add, bill);
        waitFor(() -> bill.getAdapter().getCount() == 2);
        // a loss needs its cause: nothing is sent without it
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("请输入损耗原因", toast());
        assertTrue(server.records("pickChild").size() == 1);
        type(add.findViewById(R.id.editText_loss_cause), "挤压");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增领苗单成功", toast());

        JsonObject saved = server.records("pickChild").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("200", saved.get("reallyamount").getAsString());
        // the loss weight is the lost head times the average weight
        assertEquals("15.0", saved.get("lossweight").getAsString());

        SendChildToFarmerActivity_Info again = open(SendChildToFarmerActivity_Info.class, hubExtras("f1", "c1"));
        RefreshableView refreshAgain = again.findViewById(R.id.refreshableView);
        waitFor(() -> refreshAgain.getVisibility() == View.VISIBLE);
        assertEquals(before + 1, rows(refreshAgain));
    }

    @Test
    public void aPickupChangedInTheEditorReachesTheServer() throws Exception {
        SendChildToFarmerActivity_Info list = open(SendChildToFarmerActivity_Info.class, hubExtras("f1", "c1"));
        RefreshableView refresh = list.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        row(refresh, "pk1").findViewById(R.id.imageView_expansion_modify).performClick();
        SendChildToFarmerActivity_Edit edit = started(list, SendChildToFarmerActivity_Edit.class);
        waitFor(() -> edit.findViewById(R.id.button_submit).hasOnClickListeners());
        assertEquals("20", ((EditText) edit.findViewById(R.id.editText_number)).getText().toString());

        type(edit.findViewById(R.id.editText_number), "18");
        GridView bill = edit.findViewById(R.id.gridView_list_photo);
        addPhotoFromAlbum(edit, bill);
        waitFor(() -> bill.getAdapter().getCount() == 2);
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改领苗单成功", toast());
        JsonObject saved = server.records("pickChild").get(0);
        assertEquals("pk1", saved.get("id").getAsString());
        assertEquals("18", saved.get("reallyamount").getAsString());
    }

    @Test
    public void aNewDeliveryFromAReceiptReachesTheServerAndShowsInTheList() throws Exception {
        assertTrue(business.Y_DownloadRecvChildRecord4Factory("f1", "c1", 1L));
        SendChildToFarmerInfoActivity list = open(SendChildToFarmerInfoActivity.class, hubExtras("f1", "c1"));
        RefreshableView refresh = list.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        int before = rows(refresh);
        list.findViewById(R.id.button_add).performClick();
        SendChildToFarmerAddActivity add = started(list, SendChildToFarmerAddActivity.class);
        waitFor(() -> add.findViewById(R.id.button_submit).hasOnClickListeners());

        // the receipt's 3500 kg for 500 head: 100 head weigh 700 kg
        type(add.findViewById(R.id.editText_number), "100");
        assertEquals("700.00", ((EditText) add.findViewById(R.id.editText_weight_sum)).getText().toString());
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增送苗记录成功", toast());

        JsonObject saved = server.records("sendChild").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("100", saved.get("reallyamount").getAsString());

        SendChildToFarmerInfoActivity again = open(SendChildToFarmerInfoActivity.class, hubExtras("f1", "c1"));
        RefreshableView refreshAgain = again.findViewById(R.id.refreshableView);
        waitFor(() -> refreshAgain.getVisibility() == View.VISIBLE);
        assertEquals(before + 1, rows(refreshAgain));
    }

    @Test
    public void aDeliveryChangedInTheEditorReachesTheServer() throws Exception {
        assertTrue(business.Y_DownloadRecvChildRecord4Factory("f1", "c1", 1L));
        SendChildToFarmerInfoActivity list = open(SendChildToFarmerInfoActivity.class, hubExtras("f1", "c1"));
        RefreshableView refresh = list.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        row(refresh, "sd1").findViewById(R.id.imageView_expansion_modify).performClick();
        SendChildToFarmerEditActivity edit = started(list, SendChildToFarmerEditActivity.class);
        waitFor(() -> edit.findViewById(R.id.button_submit).hasOnClickListeners());

        type(edit.findViewById(R.id.editText_number), "470");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改送苗记录成功", toast());
        JsonObject saved = server.records("sendChild").get(0);
        assertEquals("sd1", saved.get("id").getAsString());
        assertEquals("470", saved.get("reallyamount").getAsString());
    }

    @Test
    public void aDeletedReceiptIsMarkedDeletedOnTheServerAndLeavesTheList() {
        RecvChildFromFactoryInfoActivity list = open(RecvChildFromFactoryInfoActivity.class, hubExtras("f1", "c1"));
        RefreshableView refresh = list.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        int before = rows(refresh);
        row(refresh, "rc1").findViewById(R.id.imageView_expansion_delete).performClick();
        confirm();
        assertEquals(list.getString(R.string.recv_child_factory_del_success), toast());
        assertEquals("1", server.records("recvChild").get(0).get("delFlag").getAsString());
        waitFor(() -> rows(refresh) == before - 1);
    }

    @Test
    public void aReceiptThatADeliveryCameFromCannotBeDeleted() {
        // the sample delivery names this receipt's check number
        assertTrue(business.Y_DownloadRecvChildRecord("f1", "c1", 1L));
        RecvChildFromFactoryInfoActivity list = open(RecvChildFromFactoryInfoActivity.class, hubExtras("f1", "c1"));
        RefreshableView refresh = list.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        row(refresh, "rc1").findViewById(R.id.imageView_expansion_delete).performClick();
        assertEquals(list.getString(R.string.static_have_date_not_delete), ShadowToast.getTextOfLatestToast());
        assertEquals("0", server.records("recvChild").get(0).get("delFlag").getAsString());
    }
}
