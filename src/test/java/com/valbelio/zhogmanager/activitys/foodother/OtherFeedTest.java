package com.valbelio.zhogmanager.activitys.foodother;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.food.FeedTest;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

/** Other materials (其他饲料) of a contract, started with the extras ContractListActivity puts. */
public class OtherFeedTest extends DrugTestBase {

    @Before
    public void lockDates() {
        // the lock dates, as the login fills them (0: nothing locked)
        MSystemSetting.C_MAP_LOCK_TIME.put("20", 0L);
    }

    @Test
    public void pickupListShowsTheServersPickupsAndAddOpensTheForm() {
        ReceiveOtherFoodToFarmerInfoActivity info = Robolectric.buildActivity(ReceiveOtherFoodToFarmerInfoActivity.class,
                FeedTest.forContract(ReceiveOtherFoodToFarmerInfoActivity.class)).setup().get();
        ListView list = info.findViewById(R.id.listView_receive_other);
        waitFor(() -> list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());

        info.findViewById(R.id.button_add).performClick();
        next(info, ReceiveOtherFoodToFarmerAddActivity.class);
    }

    @Test
    public void returnListShowsTheServersReturns() {
        OtherfoodDealInfoActivity info = Robolectric.buildActivity(OtherfoodDealInfoActivity.class,
                FeedTest.forContract(OtherfoodDealInfoActivity.class)).setup().get();
        ListView list = info.findViewById(R.id.listView_drug_deal);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        assertEquals(1, list.getAdapter().getCount());
    }
}
