package com.valbelio.zhogmanager.activitys.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.valbelio.zhogmanager.R;

/** The farmer's drug pickup slips (领药单) of a contract. */
public class ReceiveDrugToFarmerTest extends DrugTestBase {

    @Test
    public void aSlipIsDeletedFromTheServerAndTheList() {
        hubOpened("f1", "c1");
        ReceiveDrugToFarmerInfoActivity list = open(ReceiveDrugToFarmerInfoActivity.class, hubExtras("f1", "c1"));
        waitFor(() -> texts(root(list)).contains("首次送药"));
        assertTrue(texts(root(list)).contains("正大饲料|阿莫西林|10瓶|单价|12.00|金额|120.00"));

        list.findViewById(R.id.imageView_expansion_delete).performClick();
        confirm();
        toast();
        assertEquals(0, server.records("feedRecv").size());
        waitFor(() -> !texts(root(list)).contains("首次送药"));
    }
}
