package com.valbelio.zhogmanager.activitys.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.valbelio.zhogmanager.R;

/** Drug returns (退药单) of a contract. */
public class DrugDealTest extends DrugTestBase {

    @Test
    public void aReturnIsDeletedFromTheServerAndTheList() {
        hubOpened("f1", "c1");
        DrugDealInfoActivity list = open(DrugDealInfoActivity.class, hubExtras("f1", "c1"));
        waitFor(() -> texts(root(list)).contains("TY0001"));
        assertTrue(texts(root(list)).contains("备注|多领退回|金额|24|正大饲料|阿莫西林|2.00|(瓶)|单价|12.00"));

        list.findViewById(R.id.imageView_expansion_delete).performClick();
        confirm();
        assertEquals("删除成功", toast());
        assertEquals(0, server.records("drugDeal").size());
        waitFor(() -> !texts(root(list)).contains("TY0001"));
    }
}
