package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertTrue;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;

import org.junit.Before;

/**
 * The visit screens as ContractListActivity starts them, with the sample user logged in, the
 * contracts downloaded (the forms read the contract locally) and the clock set, as the main
 * screen leaves them.
 */
public abstract class VisitTestBase extends DrugTestBase {
    @Before
    public void contractsAndClock() {
        assertTrue(business.Y_DownloadContract());
        business.Y_DownloadContractState();
        MTimeManager.init(app(), System.currentTimeMillis());
    }
}
