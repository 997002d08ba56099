package com.valbelio.zhogmanager.activitys.crop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

/** Sale plans (出栏计划) of batch PC2026001: the hub's plan tile, its list and forms, and the sale tile's approved plans. */
public class CropPlanFormsTest extends DrugTestBase {
    /**
     * For the first plan, the batch without one; for the approved plans, a company that sells through
     * its plans (SWT-M-SPN) and a batch not sold yet, the sample user without the Liyuan and Yuanfeng menus.
     */
    @Override
    protected JsonObject extraData() {
        if (test.getMethodName().contains("First")) {
            return JsonParser.parseString("{'cropPlan':[]}").getAsJsonObject();
        }
        if (!test.getMethodName().contains("Approved")) {
            return null;
        }
        JsonObject extra = new JsonObject();
        extra.add("users", users("-FuncSellLY", "-FuncSellYF"));
        JsonArray config = sample("config");
        config.add(JsonParser.parseString("{'id':'cf-spn','companyID':1,'key':'SWT-M-SPN','value':'1'}"));
        extra.add("config", config);
        extra.add("cropEdit", new JsonArray());
        return extra;
    }

    private static void submit(android.app.Activity form) {
        form.findViewById(R.id.button_submit).performClick();
        confirm();
    }

    @Test
    public void aFirstPlanFromTheHubReachesTheServer() {
        CropPlanAddActivity add = fromHub(R.id.layout_crop_plan, CropPlanAddActivity.class);
        waitFor(() -> add.findViewById(R.id.button_submit).hasOnClickListeners());
        // the plan starts at the live head count
        assertEquals("480", ((EditText) add.findViewById(R.id.editText_plan_number)).getText().toString());

        type(add.findViewById(R.id.editText_plan_number), "100");
        submit(add);
        assertEquals(add.getString(R.string.CropP_new_crop_plan_success), toast());
        JsonObject saved = server.records("cropPlan").get(0);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("100", saved.get("amount").getAsString());
    }

    @Test
    public void aFurtherPlanIsLimitedByTheHeadAlreadyPlannedAndShowsInTheList() {
        CropPlanInfoActivity list = fromHub(R.id.layout_crop_plan, CropPlanInfoActivity.class);
        ListView rows = list.findViewById(R.id.listView_crop_plan);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("200", ((TextView) row.findViewById(R.id.textView_content_plan_number_value)).getText().toString());
        assertEquals(list.getString(R.string.static_checked), ((TextView) row.findViewById(R.id.textView_expansion_dstatus)).getText().toString());
        list.findViewById(R.id.button_add).performClick();
        CropPlanEditActivity plan = next(list, CropPlanEditActivity.class);
        waitFor(() -> plan.findViewById(R.id.button_submit).hasOnClickListeners());

        // 480 live, 200 already planned: 281 is refused and nothing is sent
        type(plan.findViewById(R.id.editText_plan_number), "281");
        submit(plan);
        assertEquals(plan.getString(R.string.CropP_input_crop_num_more), toast());
        assertEquals(1, server.records("cropPlan").size());

        type(plan.findViewById(R.id.editText_plan_number), "280");
        submit(plan);
        assertEquals(plan.getString(R.string.CropP_new_crop_plan_success), toast());
        assertTrue(plan.isFinishing());
        assertEquals("280", server.records("cropPlan").get(1).get("amount").getAsString());
        resultTo(list, plan);
        waitFor(() -> rows.getAdapter().getCount() == 2);
    }

    @Test
    public void anApprovedPlanShowsWhatIsLeftToSellAndOpensTheChosenScale() {
        CropPlanInfo4CropActivity list = fromHub(R.id.layout_crop, CropPlanInfo4CropActivity.class);
        ListView rows = list.findViewById(R.id.listView_crop_plan);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 1);
        View row = rows.getAdapter().getView(0, null, rows);
        assertEquals("200", ((TextView) row.findViewById(R.id.textView_content_plan_number_value)).getText().toString());

        row.findViewById(R.id.layout_content).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        CropWeightSmallActivity small = next(list, CropWeightSmallActivity.class);
        assertEquals("cp1", small.getIntent().getStringExtra("cropPlanID4App"));
        assertEquals("c1", small.getIntent().getStringExtra("contractID4Web"));
    }
}
