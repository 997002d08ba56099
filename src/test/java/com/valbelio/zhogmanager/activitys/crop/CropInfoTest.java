package com.valbelio.zhogmanager.activitys.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.content.Intent;
import android.widget.ListView;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Pig sales (出栏) of a contract, as ContractListActivity opens them when the contract has sales. */
public class CropInfoTest extends AppTestBase {

    @Test
    public void saleListShowsTheContractsSalesFromTheServer() {
        login();
        // the lock dates, as the login fills them (0: nothing locked)
        MSystemSetting.C_MAP_LOCK_TIME.put("40", 0L);
        Intent intent = new Intent(app(), CropInfoActivity.class)
                .putExtra("contract_id_4_web", "c1")
                .putExtra("feeder_id_4_web", "f1")
                .putExtra("timeincontractActivity", 0L);
        CropInfoActivity info = Robolectric.buildActivity(CropInfoActivity.class, intent).setup().get();
        ListView list = info.findViewById(R.id.listView_crop);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        assertEquals(1, list.getAdapter().getCount());
        assertNotNull(list.getAdapter().getView(0, null, list));
    }
}
