package com.valbelio.zhogmanager.activitys.cropyuanfeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Yuanfeng sale records of a contract (销售明细), as ContractListActivity opens them. */
public class YuanfengSaleTest extends AppTestBase {

    @Test
    public void saleListShowsTheServersSaleAndDeletingItReachesTheServer() {
        login();
        // the lock dates, as the login fills them (0: nothing locked)
        MSystemSetting.C_MAP_LOCK_TIME.put("40", 0L);
        Intent intent = new Intent(app(), CropWeightInfoYuanfengActivity.class)
                .putExtra("contract_id_4_web", "c1")
                .putExtra("feeder_id_4_web", "f1")
                .putExtra("timeincontractActivity", 0L);
        CropWeightInfoYuanfengActivity info = Robolectric.buildActivity(CropWeightInfoYuanfengActivity.class, intent).setup().get();
        ListView list = info.findViewById(R.id.listView_send_drug);
        waitFor(() -> list.getAdapter().getCount() == 1);

        // the first row opens expanded, with the record's delete icon
        View row = list.getAdapter().getView(0, null, list);
        View delete = row.findViewById(R.id.imageView_expansion_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(info.getString(R.string.static_delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("saleResult").isEmpty());
    }

    @Test
    public void aWeighedSaleChangedFromTheListPassesTheServersCheckAndReachesIt() {
        login();
        MSystemSetting.C_MAP_LOCK_TIME.put("40", 0L);
        com.valbelio.zhogmanager.business.MBusinessManager.getInstance().Y_DownloadContractState("f1");
        com.valbelio.zhogmanager.business.MBusinessManager.getInstance().Y_DownloadContract("f1", "c1");
        com.valbelio.zhogmanager.business.MBusinessManager.getInstance().DownloadLevelInfo();
        Intent intent = new Intent(app(), CropWeightInfoYuanfengActivity.class)
                .putExtra("contract_id_4_web", "c1")
                .putExtra("feeder_id_4_web", "f1")
                .putExtra("timeincontractActivity", 0L);
        CropWeightInfoYuanfengActivity info = Robolectric.buildActivity(CropWeightInfoYuanfengActivity.class, intent).setup().get();
        ListView list = info.findViewById(R.id.listView_send_drug);
        waitFor(() -> list.getAdapter().getCount() == 1);
        // a weighed (manual "1") record opens the weighing change form
        list.getAdapter().getView(0, null, list).findViewById(R.id.imageView_expansion_modify).performClick();
        CropWeightChangeYuanfengActivity change = next(info, CropWeightChangeYuanfengActivity.class);
        android.widget.EditText real = change.findViewById(R.id.editText_money_real);
        waitFor(() -> "18400".equals(real.getText().toString()));

        real.setText("18000");
        change.findViewById(R.id.button_submit).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("18000", server.records("saleResult").get(0).get("realmoney").getAsString());
    }
}
