package com.valbelio.zhogmanager.activitys.shortcut;

import static org.junit.Assert.assertEquals;

import android.content.DialogInterface;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

public class DrugPurchasePlanTest extends AppTestBase {

    @Override
    protected JsonObject extraData() {
        return JsonParser.parseString("{'drugPlan':[{'id':'dp1','batchcode':'B01','pickdate':'1796083200000','dstatus':'C10','dept':'一部'},"
                + "{'id':'dp2','batchcode':'B02','pickdate':'1796169600000','dstatus':'C10','dept':'一部'}]}").getAsJsonObject();
    }

    @Test
    public void planListShowsTheServersPlansAndADeleteReachesIt() {
        login();
        // the lock dates, as the login fills them (0: nothing locked)
        MSystemSetting.C_MAP_LOCK_TIME.put("30", 0L);
        DrugPurchasePlanRecordActivity screen = Robolectric.buildActivity(DrugPurchasePlanRecordActivity.class).setup().get();
        ListView list = screen.findViewById(R.id.listView_plan);
        waitFor(() -> list.getAdapter().getCount() == 2);

        // the first row opens expanded, with its delete icon; a confirmed delete reaches the server
        list.getAdapter().getView(0, null, list).findViewById(R.id.imageView_expansion_delete).performClick();
        ((android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> server.records("drugPlan").size() == 1);
        waitFor(() -> list.getAdapter().getCount() == 1);
    }
}
