package com.valbelio.zhogmanager.activitys.food;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.MainActivity;
import com.valbelio.zhogmanager.fragment.newhome.WorkNewsFragment;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The feed order review list (饲料审核) as the app opens it: the work-news tab's row of type 11,
 * loaded after the main screen's start-up sync (the order states the screen filters by).
 */
public class FeedsJudgeTest extends AppTestBase {

    @Override
    protected JsonObject extraData() {
        JsonObject data = new JsonObject();
        data.add("message", JsonParser.parseString("[{'id':201,'userID':'u1','atype':'2','typeid':'11','typename':'饲料审核',"
                + "'tztype':'T200','content':'王大 报料待审核','warnstage':'','recieveAt':1766650000000,'dstatus':'0'}]"));
        return data;
    }

    static FeedsJudgeListActivity openFromNewsTab(MainActivity main) {
        main.findViewById(R.id.radioButton_news).performClick();
        main.getSupportFragmentManager().executePendingTransactions();
        View tab = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof WorkNewsFragment) tab = f.getView();
        }
        ListView types = tab.findViewById(R.id.lv);
        waitFor(() -> types.getAdapter() != null);
        types.performItemClick(types.getAdapter().getView(0, null, types), 0, 0);
        return next(main, FeedsJudgeListActivity.class);
    }

    @Test
    public void reviewListShowsTheOrdersAwaitingShipment() {
        FeedsJudgeListActivity judge = openFromNewsTab(login());
        ListView list = judge.findViewById(R.id.lv_feeds);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void aSpecialApprovalWithItsRemarkReachesTheServer() {
        FeedsJudgeListActivity judge = openFromNewsTab(login());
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
