package com.valbelio.zhogmanager.activitys.feeding;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

/** Drug use (用药) of a contract: the list from the server. */
public class UseDrugTest extends VisitTestBase {

    @Test
    public void theDrugUseListShowsTheServersRecords() {
        UseDrugListActivity list = open(UseDrugListActivity.class, new Intent()
                .putExtra("feederID4Web", "f1").putExtra("contractID4Web", "c1").putExtra("timeincontractActivity", 1L));
        waitFor(() -> texts(root(list)).contains("拌料用药"));
        assertTrue(texts(root(list)), texts(root(list)).contains("阿莫西林"));
    }
}
