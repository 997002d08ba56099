package com.valbelio.zhogmanager.activitys.drug;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import org.junit.Test;

/** Prescriptions (处方笺) of a contract. */
public class PrescriptionTest extends DrugTestBase {

    @Test
    public void theListShowsTheContractsPrescriptions() {
        PrescriptionListActivity list = open(PrescriptionListActivity.class,
                new Intent().putExtra("contractID4Web", "c1").putExtra("timeincontractActivity", 1L));
        waitFor(() -> texts(root(list)).contains("腹泻"));
        assertTrue(texts(root(list)).contains("均重|35.0000|发病头数|12|病症|il1|腹泻|仓库|兽药一库|备注|连用三天|阿莫西林|华北制药"));
    }
}
