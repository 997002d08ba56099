package com.valbelio.zhogmanager.activitys.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import com.valbelio.zhogmanager.constant.Permission;
import org.robolectric.shadows.ShadowAlertDialog;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;

import org.junit.Before;
import org.junit.Test;

/** Sale plans (出栏计划): the hub's plan form and the plan list's form for a further plan. */
public class CropPlanFormsTest extends DrugTestBase {

    @Before
    public void hub() {
        // the sale and plan types, from MainActivity's start-up sync
        assertTrue(business.Y_DownloadSystemCode_1());
        hubOpened("f1", "c1");
    }

    @Test
    public void aFirstPlanFromTheHubReachesTheServer() {
        // the extras ContractListActivity puts when the contract has no plan yet
        CropPlanAddActivity add = open(CropPlanAddActivity.class, new Intent()
                .putExtra("contractID4Web", "c1").putExtra("feederID4Web", "f1").putExtra("timeincontractActivity", 1L));
        waitFor(() -> add.findViewById(R.id.button_submit).hasOnClickListeners());
        // the plan starts at the live head count
        assertEquals("480", ((EditText) add.findViewById(R.id.editText_plan_number)).getText().toString());

        type(add.findViewById(R.id.editText_plan_number), "100");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals(add.getString(R.string.CropP_new_crop_plan_success), toast());
        JsonObject saved = server.records("cropPlan").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("100", saved.get("amount").getAsString());
    }

    @Test
    public void aFurtherPlanIsLimitedByTheHeadAlreadyPlannedAndShowsInTheList() {
        CropPlanInfoActivity list = open(CropPlanInfoActivity.class, hubExtras("f1", "c1"));
        ListView rows = list.findViewById(R.id.listView_crop_plan);
        waitFor(() -> rows.getAdapter() != null);
        list.findViewById(R.id.button_add).performClick();
        CropPlanEditActivity plan = started(list, CropPlanEditActivity.class);
        waitFor(() -> plan.findViewById(R.id.button_submit).hasOnClickListeners());

        // 480 live, 200 already planned: 281 is refused and nothing is sent
        type(plan.findViewById(R.id.editText_plan_number), "281");
        plan.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals(plan.getString(R.string.CropP_input_crop_num_more), toast());
        assertEquals(1, server.records("cropPlan").size());

        type(plan.findViewById(R.id.editText_plan_number), "280");
        plan.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals(plan.getString(R.string.CropP_new_crop_plan_success), toast());
        assertTrue(plan.isFinishing());
        assertEquals("280", server.records("cropPlan").get(1).get("amount").getAsString());

        CropPlanInfoActivity again = open(CropPlanInfoActivity.class, hubExtras("f1", "c1"));
        ListView rowsAgain = again.findViewById(R.id.listView_crop_plan);
        waitFor(() -> rowsAgain.getAdapter() != null);
        assertEquals(2, rowsAgain.getAdapter().getCount());
    }

    @Test
    public void anApprovedPlanShowsWhatIsLeftToSellAndOpensTheChosenScale() {
        Permission.C_MAP_PERMISSION.put("FuncCropBig", true);
        Permission.C_MAP_PERMISSION.put("FuncCropSmall", true);
        CropPlanInfo4CropActivity list = open(CropPlanInfo4CropActivity.class, hubExtras("f1", "c1"));
        ListView rows = list.findViewById(R.id.listView_crop_plan);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("200", ((TextView) row.findViewById(R.id.textView_content_plan_number_value)).getText().toString());

        row.findViewById(R.id.layout_content).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        Intent small = shadowOf(list).getNextStartedActivity();
        assertEquals(CropWeightSmallActivity.class.getName(), small.getComponent().getClassName());
        assertEquals("cp1", small.getStringExtra("cropPlanID4App"));
        assertEquals("c1", small.getStringExtra("contractID4Web"));
    }
}
