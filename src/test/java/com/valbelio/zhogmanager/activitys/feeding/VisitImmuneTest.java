package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

/** Vaccinations (免疫) of a contract: the list from the server. */
public class VisitImmuneTest extends VisitTestBase {

    @Test
    public void theImmuneListShowsTheServersRecords() {
        VisitImmuneInfoActivity list = open(VisitImmuneInfoActivity.class, new Intent()
                .putExtra("feeder_id_4_web", "f1").putExtra("contract_id_4_web", "c1").putExtra("timeincontractActivity", 1L));
        waitFor(() -> texts(root(list)).contains("全群免疫"));
        assertTrue(texts(root(list)), texts(root(list)).contains("2025-12-25|全群免疫|中牧股份(头份)|480|"));
    }
}
