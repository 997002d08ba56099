package com.valbelio.zhogmanager.activitys.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.entity.FarmerInfo;
import com.valbelio.zhogmanager.entity.Option;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Leftover feed (余料处理) of a contract, as the hub's tile opens it. */
public class FoodSurplusTest extends DrugTestBase {

    @Before
    public void lockDates() {
        MSystemSetting.C_MAP_LOCK_TIME.put("10", 0L);
    }

    private static Intent hubIntent() {
        Bundle bundle = new Bundle();
        FarmerInfo farmer = new FarmerInfo();
        farmer.setId("f1");
        Option contract = new Option();
        contract.setId("c1");
        contract.setName("PC2026001");
        bundle.putParcelable("data", farmer);
        bundle.putParcelable("data2", contract);
        return new Intent(app(), FoodSurplusInfoActivity.class).putExtras(bundle);
    }

    private static RefreshableView loaded(android.app.Activity a) {
        RefreshableView refresh = a.findViewById(R.id.refreshableView);
        waitFor(() -> refresh.getVisibility() == View.VISIBLE);
        return refresh;
    }

    /** The list, 新增, the contract's leftover feed by item, its first item's handling form. */
    private FoodSurplusAddActivity openAdd(FoodSurplusInfoActivity info) {
        info.findViewById(R.id.button_add).performClick();
        FoodSurplusItemActivity items = started(info, FoodSurplusItemActivity.class);
        ListView list = (ListView) loaded(items).getChildAt(1);
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        FoodSurplusAddActivity add = started(items, FoodSurplusAddActivity.class);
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
    public void leftoverFeedHandledReachesTheServerAndShowsInTheList() {
        FoodSurplusAddActivity add = openAdd(open(FoodSurplusInfoActivity.class, hubIntent()));
        // the leftover (300 kg) is offered as the amount; the user handles 120 kg of it
        type(add.findViewById(R.id.edittext_deal_number), "120");
        add.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("新增余料处理成功", toast());
        assertTrue(add.isFinishing());
        JsonObject saved = server.records("foodSurplus").get(1);
        assertEquals("120.00", saved.get("amount").getAsString());
        assertEquals("R20", saved.get("opertype").getAsString());   // the last of the server's YL-D-OP: back to stock
        assertEquals("c1", saved.get("contractid").getAsString());

        FoodSurplusInfoActivity again = open(FoodSurplusInfoActivity.class, hubIntent());
        assertEquals(2, listed(loaded(again)).getCount());
    }

    @Test
    public void aHandlingNeedsAnAmountWithinTheLeftoverAndATargetFarmerToAllot() {
        FoodSurplusAddActivity add = openAdd(open(FoodSurplusInfoActivity.class, hubIntent()));
        assertEquals("处理量不能大于剩余库存", refused(add, "1000.5"));
        assertEquals("请输入处理量", refused(add, ""));
        assertEquals("请输入正确的处理量", refused(add, "0"));
        add.findViewById(R.id.textView_allot).performClick();
        assertEquals("请选择养户", refused(add, "100"));
        assertFalse(add.isFinishing());
        assertEquals(1, server.records("foodSurplus").size());
    }

    @Test
    public void noHandlingIsDatedBeforeTheCarryOver() {
        MSystemSetting.C_MAP_LOCK_TIME.put("10", System.currentTimeMillis() + 86400000L * 30);
        FoodSurplusAddActivity add = openAdd(open(FoodSurplusInfoActivity.class, hubIntent()));
        assertTrue(refused(add, "100").endsWith("之前已结转,无法进行操作"));
        assertEquals(1, server.records("foodSurplus").size());
    }

    @Test
    public void aHandlingIsChangedInTheEditorUnlessItIsCarriedOver() {
        FoodSurplusInfoActivity info = open(FoodSurplusInfoActivity.class, hubIntent());
        RefreshableView refresh = loaded(info);
        listed(refresh).getView(0, null, refresh).findViewById(R.id.imageView_expansion_modify).performClick();
        FoodSurplusEditActivity edit = started(info, FoodSurplusEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("乳猪料"));
        type(edit.findViewById(R.id.edittext_deal_number), "150");
        edit.findViewById(R.id.button_submit).performClick();
        confirm();
        assertEquals("修改余料处理成功", toast());
        assertTrue(edit.isFinishing());
        assertEquals(1, server.records("foodSurplus").size());
        assertEquals("150.00", server.records("foodSurplus").get(0).get("amount").getAsString());

        // a handling invoiced before the carry-over date opens no editor
        MSystemSetting.C_MAP_LOCK_TIME.put("10", System.currentTimeMillis());
        FoodSurplusInfoActivity locked = open(FoodSurplusInfoActivity.class, hubIntent());
        RefreshableView lockedRows = loaded(locked);
        ShadowToast.reset();
        listed(lockedRows).getView(0, null, lockedRows).findViewById(R.id.imageView_expansion_modify).performClick();
        assertEquals("单据已结转,无法进行操作", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(locked).getNextStartedActivity());
    }
}
