package com.valbelio.zhogmanager.activitys.child;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Piglet receipts (接苗单) of a contract, as ContractListActivity opens them. */
public class PigletTest extends AppTestBase {

    private static Intent forContract(Class<?> screen) {
        return new Intent(app(), screen)
                .putExtra("contract_id_4_web", "c1")
                .putExtra("feeder_id_4_web", "f1")
                .putExtra("timeincontractActivity", 0L);
    }

    private static int rows(RefreshableView refresh) {
        ListView list = (ListView) refresh.getChildAt(1);
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void receiptListShowsTheContractsReceiptsFromTheServer() {
        login();
        // the lock dates: nothing in the app fills this map yet (reported)
        MSystemSetting.C_MAP_LOCK_TIME.put("30", 0L);
        RecvChildFromFactoryInfoActivity info = Robolectric.buildActivity(RecvChildFromFactoryInfoActivity.class,
                forContract(RecvChildFromFactoryInfoActivity.class)).setup().get();
        RefreshableView refresh = info.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals(1, rows(refresh));
    }
}
