package com.valbelio.zhogmanager.activitys.crop;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Sale plans (出栏计划) of a contract: the list ContractListActivity opens when the contract has plans. */
public class CropPlanTest extends AppTestBase {

    @Test
    public void planListShowsTheServersPlansAndAddOpensThePlanForm() {
        login();
        Intent intent = new Intent(app(), CropPlanInfoActivity.class)
                .putExtra("contract_id_4_web", "c1")
                .putExtra("feeder_id_4_web", "f1")
                .putExtra("timeincontractActivity", 0L);
        CropPlanInfoActivity info = Robolectric.buildActivity(CropPlanInfoActivity.class, intent).setup().get();
        ListView list = info.findViewById(R.id.listView_crop_plan);
        waitFor(() -> list.getAdapter() != null);
        assertEquals(1, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("200", ((TextView) row.findViewById(R.id.textView_content_plan_number_value)).getText().toString());
        assertEquals(info.getString(R.string.static_checked), ((TextView) row.findViewById(R.id.textView_expansion_dstatus)).getText().toString());

        info.findViewById(R.id.button_add).performClick();
        Intent started = shadowOf(info).getNextStartedActivity();
        assertEquals(CropPlanEditActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("c1", started.getStringExtra(CropPlanEditActivity.C_PARAM_INPUT_CONTRACT_ID_4_WEB));
        assertEquals("f1", started.getStringExtra(CropPlanEditActivity.C_PARAM_INPUT_FEEDER_ID_4_WEB));
    }
}
