package com.valbelio.zhogmanager.activitys.drug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.GridView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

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

    @Test
    public void aReturnIsAddedFromTheContractsStock() throws Exception {
        hubOpened("f1", "c1");
        DrugDealInfoActivity list = open(DrugDealInfoActivity.class, hubExtras("f1", "c1"));
        waitFor(() -> texts(root(list)).contains("TY0001"));
        list.findViewById(R.id.button_add).performClick();
        DrugDealAddActivity add = started(list, DrugDealAddActivity.class);
        waitFor(() -> texts(root(add)).contains("阿莫西林"));
        type(add.findViewById(R.id.edittext_input_number), "3");
        GridView photos = add.findViewById(R.id.gridView_photo);
        albumPhoto(add, photos);
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增退药单成功", toast());
        JsonObject saved = server.records("drugDeal").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("36.00", saved.get("totalcost").getAsString());   // 3 bottles at 12
        JsonObject item = saved.getAsJsonArray("itemsList").get(0).getAsJsonObject();
        assertEquals("阿莫西林", item.get("feedname").getAsString());
        assertEquals(3.0, item.get("amount").getAsDouble(), 0);
        assertTrue(saved.get("photo").getAsString().endsWith(".jpg"));
    }

    @Test
    public void aReturnIsChangedWithinTheContractsStock() throws Exception {
        hubOpened("f1", "c1");
        DrugDealInfoActivity list = open(DrugDealInfoActivity.class, hubExtras("f1", "c1"));
        waitFor(() -> texts(root(list)).contains("TY0001"));
        list.findViewById(R.id.imageView_expansion_modify).performClick();
        DrugDealEditActivity edit = started(list, DrugDealEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("阿莫西林"));

        // the 8 bottles the contract holds plus the 2 of this return
        type(edit.findViewById(R.id.edittext_input_number), "11");
        edit.findViewById(R.id.button_submit).performClick();
        assertEquals("阿莫西林输入数量大于库存", ShadowToast.getTextOfLatestToast());

        type(edit.findViewById(R.id.edittext_input_number), "10");
        GridView photos = edit.findViewById(R.id.gridView_photo);
        albumPhoto(edit, photos);
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改退药单成功", toast());
        JsonObject saved = server.records("drugDeal").get(0);
        assertEquals("120.00", saved.get("totalcost").getAsString());
        assertEquals(10.0, saved.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsDouble(), 0);
    }
}
