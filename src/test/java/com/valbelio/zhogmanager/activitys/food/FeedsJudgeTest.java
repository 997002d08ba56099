package com.valbelio.zhogmanager.activitys.food;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.ListView;

import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.Robolectric;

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
}
