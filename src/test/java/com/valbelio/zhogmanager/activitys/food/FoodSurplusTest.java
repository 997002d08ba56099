package com.valbelio.zhogmanager.activitys.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Leftover feed (余料处理) of batch PC2026001, from the hub's 余料处理 tile. */
public class FoodSurplusTest extends DrugTestBase {

    /** The carry-over test's feed is carried over until a month from now. */
    @Override
    protected JsonObject extraData() {
        JsonObject data = new JsonObject();
        if (test.getMethodName().contains("CarriedOver")) {
            JsonArray locks = sample("lockDate");
            locks.get(0).getAsJsonObject().addProperty("pickDate", System.currentTimeMillis() + 86400000L * 30);
            data.add("lockDate", locks);
        }
        return data;
    }

    private static RefreshableView loaded(android.app.Activity a) {
        RefreshableView refresh = a.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        return refresh;
    }

    private FoodSurplusInfoActivity handlings() {
        FoodSurplusInfoActivity info = fromHub(R.id.layout_food_deal, FoodSurplusInfoActivity.class);
        assertEquals(1, listed(loaded(info)).getCount());
        return info;
    }

    /** 新增, the contract's leftover feed by item, its first item's handling form. */
    private static FoodSurplusAddActivity openAdd(FoodSurplusInfoActivity info) {
        info.findViewById(R.id.button_add).performClick();
        FoodSurplusItemActivity items = next(info, FoodSurplusItemActivity.class);
        RefreshableView leftovers = loaded(items);
        assertEquals(1, listed(leftovers).getCount());
        ListView list = (ListView) leftovers.getChildAt(1);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        FoodSurplusAddActivity add = next(items, FoodSurplusAddActivity.class);
        waitFor(() -> texts(root(add)).contains("乳猪料"));
        return add;
    }

    /** The toast submit shows at once (the form's checks run before its confirmation). */
    private static String refused(FoodSurplusAddActivity add, String amount) {
        type(add.findViewById(R.id.edittext_deal_number), amount);
        ShadowToast.reset();
        add.findViewById(R.id.button_submit).performClick();
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void leftoverFeedHandledWithinTheLeftoverReachesTheServer() {
        FoodSurplusAddActivity add = openAdd(handlings());
        assertEquals("处理量不能大于剩余库存", refused(add, "25.5"));   // 25 bags left (the batch's 1000 kg, 40 kg a bag)
        assertEquals("请输入处理量", refused(add, ""));
        assertEquals("请输入正确的处理量", refused(add, "0"));
        add.findViewById(R.id.textView_allot).performClick();
        assertEquals("请选择养户", refused(add, "3"));
        add.findViewById(R.id.textView_stock).performClick();   // back to stock after all
        waitFor(() -> add.findViewById(R.id.layout_contract_D).getVisibility() == View.GONE);
        assertEquals(1, server.records("foodSurplus").size());

        type(add.findViewById(R.id.edittext_deal_number), "3");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增余料处理成功", toast());
        assertTrue(add.isFinishing());
        JsonObject saved = server.records("foodSurplus").get(1);
        assertEquals("120.00", saved.get("amount").getAsString());   // in kilograms
        assertEquals("R20", saved.get("opertype").getAsString());   // the last of the server's YL-D-OP: back to stock
        assertEquals("c1", saved.get("contractid").getAsString());
    }

    @Test
    public void aHandlingIsChangedInTheEditor() {
        FoodSurplusInfoActivity info = handlings();
        RefreshableView refresh = loaded(info);
        listed(refresh).getView(0, null, refresh).findViewById(R.id.imageView_expansion_modify).performClick();
        FoodSurplusEditActivity edit = next(info, FoodSurplusEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("乳猪料"));
        type(edit.findViewById(R.id.edittext_deal_number), "150");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改余料处理成功", toast());
        assertTrue(edit.isFinishing());
        assertEquals(1, server.records("foodSurplus").size());
        assertEquals("150.00", server.records("foodSurplus").get(0).get("amount").getAsString());
    }

    @Test
    public void aCarriedOverBatchTakesNoHandlingAndOpensNoEditor() {
        FoodSurplusInfoActivity info = handlings();
        RefreshableView refresh = loaded(info);
        ShadowToast.reset();
        listed(refresh).getView(0, null, refresh).findViewById(R.id.imageView_expansion_modify).performClick();
        assertEquals("单据已结转,无法进行操作", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(info).getNextStartedActivity());

        FoodSurplusAddActivity add = openAdd(info);
        assertTrue(refused(add, "100").endsWith("之前已结转,无法进行操作"));
        assertFalse(add.isFinishing());
        assertEquals(1, server.records("foodSurplus").size());
    }
}
