package com.valbelio.zhogmanager.activitys.food;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The feed order review list (饲料审核), with the start-up sync the main screen runs. */
public class FeedsJudgeTest extends AppTestBase {

    @Test
    public void reviewListShowsTheOrdersAwaitingShipment() {
        login();
        // the order states the screen filters by come with the main screen's start-up sync
        waitFor(() -> !com.valbelio.zhogmanager.business.MBusinessManager.getInstance().GetSystemCode("picking_plan_status").isEmpty());
        FeedsJudgeListActivity judge = Robolectric.buildActivity(FeedsJudgeListActivity.class,
                new Intent(app(), FeedsJudgeListActivity.class)).setup().get();
        ListView list = judge.findViewById(R.id.lv_feeds);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aSpecialApprovalWithItsRemarkReachesTheServer() {
        login();
        FeedsJudgeListActivity judge = Robolectric.buildActivity(FeedsJudgeListActivity.class,
                new Intent(app(), FeedsJudgeListActivity.class)).setup().get();
        ListView list = judge.findViewById(R.id.lv_feeds);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        list.getAdapter().getView(0, null, list).findViewById(R.id.tv_special).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.et_special_remark)).setText("急用");
        ShadowToast.reset();
        dialog.findViewById(android.R.id.button1).performClick();
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("特批成功，在待发货中查看！", ShadowToast.getTextOfLatestToast());
        JsonObject saved = server.records("feedPlan").get(0);
        assertEquals("C20", saved.get("approvalstatus").getAsString());
        assertEquals("急用", saved.get("approvalremark").getAsString());
    }
}
