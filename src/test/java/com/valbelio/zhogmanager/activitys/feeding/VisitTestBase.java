package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertTrue;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.constant.MSystemSetting;

import org.junit.Before;

/**
 * The visit screens as ContractListActivity starts them, with the sample user logged in, the
 * contracts downloaded (the forms read the contract locally), the clock set and the deaths' lock
 * date (key "50") open, as the main screen leaves them.
 */
public abstract class VisitTestBase extends DrugTestBase {
    @Before
    public void contractsAndClock() {
        assertTrue(business.Y_DownloadContract());
        business.Y_DownloadContractState();
        MTimeManager.init(app(), System.currentTimeMillis());
        MSystemSetting.C_MAP_LOCK_TIME.put("50", 0L);
    }
}
