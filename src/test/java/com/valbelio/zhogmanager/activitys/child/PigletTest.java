package com.valbelio.zhogmanager.activitys.child;

import static org.junit.Assert.assertEquals;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Piglet receipts (接苗单) of a contract, as ContractListActivity opens them. */
public class PigletTest extends AppTestBase {

    private static Intent forContract(Class<?> screen) {
        return new Intent(app(), screen)
                .putExtra("contract_id_4_web", "c1")
                .putExtra("feeder_id_4_web", "f1")
                .putExtra("timeincontractActivity", 0L);
    }

    /** What ContractListActivity (not in the build yet) downloads for the contract before it opens these screens. */
    static void hubDownloads() {
        IBusiness business = MBusinessManager.getInstance();
        business.Y_DownloadContractState("f1");
        business.Y_DownloadContract("f1", "c1");
        // and what MainActivity's start-up sync loads for the forms' pickers
        business.Y_DownloadSystemCode_1();
        business.Y_DownloadChildFactory();
    }

    private static int rows(RefreshableView refresh) {
        ListView list = (ListView) refresh.getChildAt(1);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void receiptListShowsTheContractsReceiptsFromTheServer() {
        login();
        // the lock dates, as the login fills them (0: nothing locked)
        MSystemSetting.C_MAP_LOCK_TIME.put("30", 0L);
        RecvChildFromFactoryInfoActivity info = Robolectric.buildActivity(RecvChildFromFactoryInfoActivity.class,
                forContract(RecvChildFromFactoryInfoActivity.class)).setup().get();
        RefreshableView refresh = info.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(1, rows(refresh));
    }

    @Test
    public void deliveryListShowsTheContractsDeliveriesFromTheServer() {
        login();
        MSystemSetting.C_MAP_LOCK_TIME.put("30", 0L);
        hubDownloads();
        SendChildToFarmerInfoActivity info = Robolectric.buildActivity(SendChildToFarmerInfoActivity.class,
                forContract(SendChildToFarmerInfoActivity.class)).setup().get();
        RefreshableView refresh = info.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(1, rows(refresh));
    }

    /** The receipt form refuses a date before the lock date, then a receipt without its total weight, and sends nothing. */
    @Test
    public void receiptFormRefusesLockedDatesAndAMissingWeightBeforeSending() {
        login();
        // the server time base, as GetServerTime starts it at login
        MTimeManager.init(app(), System.currentTimeMillis());
        MSystemSetting.C_MAP_LOCK_TIME.put("30", Long.MAX_VALUE);
        hubDownloads();
        RecvChildFromFactoryAddActivity add = Robolectric.buildActivity(RecvChildFromFactoryAddActivity.class,
                forContract(RecvChildFromFactoryAddActivity.class)).setup().get();
        waitFor(() -> add.findViewById(R.id.button_submit).hasOnClickListeners());

        submit(add);
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().endsWith("之前已结转,无法进行操作"));

        MSystemSetting.C_MAP_LOCK_TIME.put("30", 0L);
        RecvChildFromFactoryAddActivity again = Robolectric.buildActivity(RecvChildFromFactoryAddActivity.class,
                forContract(RecvChildFromFactoryAddActivity.class)).setup().get();
        waitFor(() -> again.findViewById(R.id.button_submit).hasOnClickListeners());
        ((android.widget.EditText) again.findViewById(R.id.editText_init_age)).setText("21");
        ((android.widget.EditText) again.findViewById(R.id.editText_number)).setText("300");
        submit(again);
        waitFor(() -> "请输入猪苗总重量".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, server.records("recvChild").size());
    }

    private static void submit(android.app.Activity form) {
        form.findViewById(R.id.button_submit).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
