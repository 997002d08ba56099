package com.valbelio.zhogmanager.activitys.contract;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.AppTestBase;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.child.RecvChildFromFactoryAddActivity;
import com.valbelio.zhogmanager.activitys.crop.CropPlanAddActivity;
import com.valbelio.zhogmanager.activitys.cropyuanfeng.CropWeightInfoYuanfengActivity;
import com.valbelio.zhogmanager.activitys.drug.DrugDealInfoActivity;
import com.valbelio.zhogmanager.activitys.drug.PickingDrugListActivity;
import com.valbelio.zhogmanager.activitys.drug.PrescriptionListActivity;
import com.valbelio.zhogmanager.activitys.feeding.InspectionListActivity;
import com.valbelio.zhogmanager.activitys.feeding.InventoryListActivity;
import com.valbelio.zhogmanager.activitys.feeding.UseDrugListActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitChildAddActivity;
import com.valbelio.zhogmanager.activitys.feeding.VisitDeadAddActivity;
import com.valbelio.zhogmanager.activitys.food.FoodSurplusInfoActivity;
import com.valbelio.zhogmanager.activitys.food.PickingFoodListActivity;
import com.valbelio.zhogmanager.activitys.food.SendFoodToFarmerAddActivity;
import com.valbelio.zhogmanager.activitys.food.SendPlanOfFoodAddActivity;
import com.valbelio.zhogmanager.activitys.foodother.OtherfoodDealInfoActivity;
import com.valbelio.zhogmanager.activitys.foodother.ReceiveOtherFoodToFarmerInfoActivity;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.fragment.ContractFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestName;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The contract hub (批次菜单) as a user opens it from the contract tab, and the screens its entries start. */
public class ContractHubTest extends AppTestBase {

    /**
     * Batch PC2026002 has its piglets and is in feeding (contract stage 4); PC2025009 still awaits them (3);
     * PC2026001 is the sample's batch in feeding (as in sample-data.json).
     */
    @Rule
    public TestName test = new TestName();

    @Override
    protected JsonObject extraData() {
        JsonObject data = JsonParser.parseString("{'contractState':["
                + "{'id':'cs1','contractid':'c1','farmerid':'f1','farmername':'王大','batchCode':'PC2026001','dstatus':'4','awarddate':1765900800000,"
                + "'sitem001':'500','sitem002':'500','sitem003':'20','sitem005':'480','sitem006':'96%','sitem014':'30','delFlag':'0'},"
                + "{'id':'cs2','contractid':'c2','farmerid':'f3','farmername':'赵三','batchCode':'PC2026002','dstatus':'4','awarddate':1766505600000,"
                + "'sitem001':'300','sitem002':'300','sitem003':'10','sitem005':'290','sitem006':'96.7%','sitem014':'20','delFlag':'0'},"
                + "{'id':'cs3','contractid':'c3','farmerid':'f2','farmername':'李二','batchCode':'PC2025009','dstatus':'3','awarddate':1750000000000,"
                + "'sitem001':'300','delFlag':'0'}]}").getAsJsonObject();
        if (test.getMethodName().endsWith("DecimalWarningRatio")) {
            data.add("config", JsonParser.parseString("[{'id':'cf1','companyID':1,'key':'APP-Warning-AliveRatio','value':'96.5'}]"));
        }
        return data;
    }

    /** The screen the tap started, which must read the contract c2 under key. */
    private static void starts(ContractListActivity hub, Class<?> screen, String key) {
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(screen.getName(), started.getComponent().getClassName());
        assertEquals(screen.getSimpleName(), "c2", started.getStringExtra(key));
    }

    @Test
    public void theHubsEntriesStartTheirScreensWithTheContract() {
        ContractListActivity hub = openHub("PC2026002");
        assertEquals("赵三", ((TextView) hub.findViewById(R.id.textView_caption)).getText().toString());

        // each entry, the screen it starts (the batch has no records yet: the forms to add the first)
        // and the key that screen reads the contract by
        Object[][] entries = {
                {R.id.layout_contract, ContractInfoActivity.class, ContractInfoActivity.C_PARAM_CONTRACT_ID},
                {R.id.layout_recv_food, SendFoodToFarmerAddActivity.class, "contractID4Web"},
                {R.id.layout_send_food_plan, SendPlanOfFoodAddActivity.class, "contractID4Web"},
                {R.id.layout_prescription, PrescriptionListActivity.class, "contractID4Web"},
                {R.id.layout_picking_drug, PickingDrugListActivity.class, "contractID4Web"},
                {R.id.layout_picking_otherfood, ReceiveOtherFoodToFarmerInfoActivity.class, "contract_id_4_web"},
                {R.id.layout_picking_food, PickingFoodListActivity.class, "contractID4Web"},
                {R.id.layout_recv_child, RecvChildFromFactoryAddActivity.class, "contract_id_4_web"},
                {R.id.layout_crop_plan, CropPlanAddActivity.class, "contractID4Web"},
                {R.id.layout_crop, CropWeightInfoYuanfengActivity.class, "contract_id_4_web"},
                {R.id.layout_drug_deal, DrugDealInfoActivity.class, "contract_id_4_web"},
                {R.id.layout_otherfood_deal, OtherfoodDealInfoActivity.class, "contract_id_4_web"},
                {R.id.imageView_right, ContractChartListActivity.class, "contractid"},
        };
        for (Object[] entry : entries) {
            shown(hub.findViewById((Integer) entry[0])).performClick();
            starts(hub, (Class<?>) entry[1], (String) entry[2]);
        }
        // the batch has no piglets received from the farm yet: nothing to deliver or pick up
        ShadowToast.reset();
        shown(hub.findViewById(R.id.layout_send_child)).performClick();
        assertEquals("请先接苗再进行送苗", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());

        // 剩料处理 hands the batch over as an Option
        shown(hub.findViewById(R.id.layout_food_deal)).performClick();
        Intent foodDeal = shadowOf(hub).getNextStartedActivity();
        assertEquals(FoodSurplusInfoActivity.class.getName(), foodDeal.getComponent().getClassName());
        assertEquals("c2", ((Option) foodDeal.getParcelableExtra("data2")).getId());

        // 巡栏 opens its menu of visit functions, each a screen of the batch
        shown(hub.findViewById(R.id.layout_feed)).performClick();
        ListView menu = null;
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.findViewById(R.id.poplist) != null) menu = d.findViewById(R.id.poplist);
        }
        Object[][] visits = {
                {"死淘", VisitDeadAddActivity.class, "contractID4Web"},
                {"用药", UseDrugListActivity.class, "contractID4Web"},
                {"猪群盘点", VisitChildAddActivity.class, "contractID4Web"},
                {"物料盘点", InventoryListActivity.class, "contractID4Web"},
                {"日常巡检", InspectionListActivity.class, "contractID4Web"},
        };
        for (Object[] visit : visits) {
            for (int i = 0; i < menu.getAdapter().getCount(); i++) {
                TextView item = menu.getAdapter().getView(i, null, menu).findViewById(R.id.list_tv);
                if (visit[0].equals(item.getText().toString())) item.performClick();
            }
            starts(hub, (Class<?>) visit[1], (String) visit[2]);
        }
    }

    /** The texts a user reads on the screen once laid out: the TextViews shown with a size, in the order they stand. */
    private static List<String> shownTexts(View view) {
        List<String> texts = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(shownTexts(((ViewGroup) view).getChildAt(i)));
            }
        } else if (view instanceof TextView && view.isShown() && view.getWidth() > 0 && view.getHeight() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        return texts;
    }

    /** What a user reads on one tile: its shown texts that are not empty, one space apart. */
    private static String reads(ContractListActivity hub, int tile) {
        List<String> texts = shownTexts(hub.findViewById(tile));
        texts.removeIf(String::isEmpty);
        return String.join(" ", texts);
    }

    @Test
    public void aFeedingBatchsTilesReadEachValueOnceAndShowTheirImages() {
        ContractListActivity hub = openHub("PC2026001");
        shadowOf(Looper.getMainLooper()).idle();

        // each value reads as the hub writes it, with its word, and no caption repeats the word before it
        String date = new SimpleDateFormat("yyyy-MM-dd").format(new Date(1765900800000L));
        assertEquals("合同 日期 " + date + " 数量500头", reads(hub, R.id.layout_contract));
        assertEquals("接苗 初始日龄30天", reads(hub, R.id.layout_recv_child));
        assertEquals("送苗 数量500头 初始日龄30天", reads(hub, R.id.layout_send_child));
        assertEquals("领苗 数量500头 初始日龄30天", reads(hub, R.id.layout_send_child2));
        assertEquals("饲喂 存栏480头 死淘20头 成活率96%", reads(hub, R.id.layout_feed));
        // the tiles whose number and age the hub leaves unfilled read their name alone
        assertEquals("处方单", reads(hub, R.id.layout_prescription));
        assertEquals("领饲料", reads(hub, R.id.layout_picking_food));
        // over the whole hub, 数量 is read only as part of a value (the contract's, 送苗's and 领苗's)
        List<String> texts = shownTexts(hub.getWindow().getDecorView());
        String all = String.join(" ", texts);
        assertEquals(all, 3, Collections.frequency(texts, "数量500头"));
        assertEquals(all, 3, all.split("数量", -1).length - 1);

        // a feeding batch's piglet tiles show their images, as the hub sets them for the earlier stages
        for (int image : new int[]{R.id.imageView_recv_child_left, R.id.imageView_send_child_left, R.id.imageView_send_child_left2}) {
            assertNotNull(hub.getResources().getResourceEntryName(image), shown((ImageView) hub.findViewById(image)).getDrawable());
        }
    }

    @Test
    public void aBatchStillAwaitingItsPigletsHasNoVisitsAndNoOverview() {
        ContractListActivity hub = openHub("PC2025009");
        assertFalse(hub.findViewById(R.id.layout_feed).isEnabled());

        ShadowToast.reset();
        shown(hub.findViewById(R.id.imageView_right)).performClick();
        assertEquals("饲喂中，待出栏，待结算状态下可查看养殖批次一览表", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(hub).getNextStartedActivity());
    }

    @Test
    public void theContractTabListsTheBatchesAndMarksThoseBelowADecimalWarningRatio() {
        ExpandableListView list = tab(login(), R.id.radioButton_contract, ContractFragment.class).findViewById(R.id.listView_contract);
        waitFor(() -> list.getExpandableListAdapter() != null);
        ExpandableListAdapter groups = list.getExpandableListAdapter();
        Map<String, Integer> colours = new HashMap<>();
        for (int g = 0; g < groups.getGroupCount(); g++) {
            for (int c = 0; c < groups.getChildrenCount(g); c++) {
                View row = groups.getChildView(g, c, false, null, list);
                colours.put(((TextView) row.findViewById(R.id.textView_feeder_name)).getText().toString(),
                        ((TextView) row.findViewById(R.id.textView_rate)).getCurrentTextColor());
            }
        }
        // 96% is below the warning ratio of 96.5, 96.7% is not
        assertEquals(Integer.valueOf(list.getResources().getColor(R.color.red)), colours.get("PC2026001"));
        assertEquals(Integer.valueOf(list.getResources().getColor(R.color.colorTextColor)), colours.get("PC2026002"));
    }

    @Test
    public void theHubUnbindsItsServiceWhenClosed() {
        ContractListActivity hub = openHub("PC2026002");
        int bound = shadowOf(app()).getBoundServiceConnections().size();
        ActivityController<ContractListActivity> again = Robolectric.buildActivity(ContractListActivity.class, hub.getIntent()).setup();
        assertEquals(bound + 1, shadowOf(app()).getBoundServiceConnections().size());
        again.pause().stop().destroy();
        assertEquals(bound, shadowOf(app()).getBoundServiceConnections().size());
    }
}
