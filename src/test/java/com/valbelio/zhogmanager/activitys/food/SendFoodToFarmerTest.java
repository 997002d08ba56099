package com.valbelio.zhogmanager.activitys.food;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;

import org.junit.Test;

/** Feed delivery slips (送料单) of batch PC2026001, from the hub's 送料 tile. */
public class SendFoodToFarmerTest extends DrugTestBase {

    /**
     * The feed factory also makes 保育料 (4.8 a kg, at a cost of 4.2). The carry-over test's feed is
     * carried over until a month from now; the change test's batch has a slip of 500 kg 乳猪料.
     */
    @Override
    protected JsonObject extraData() {
        JsonObject data = new JsonObject();
        FeedTest.addWeanerFeed(data);
        if (test.getMethodName().contains("CarryOver")) {
            JsonArray locks = sample("lockDate");
            locks.get(0).getAsJsonObject().addProperty("pickDate", System.currentTimeMillis() + 86400000L * 30);
            data.add("lockDate", locks);
        }
        if (test.getMethodName().contains("Changed")) {
            JsonArray slips = sample("feedRecv");
            slips.add(com.google.gson.JsonParser.parseString("{'id':'sf1','contractid':'c1','batchcode':'PC2026001','farmerid':'f1','farmername':'王大',"
                    + "'pickdate':1766400000000,'pricedate':1766400000000,'materiel':'10','picktype':'P10','dstatus':'C10','rsuplier':'绿源饲料厂',"
                    + "'rsuplierid':'s1','typePackaging':'1','totalcost':'2800','costamount':'2500','feedingage':'38','seedingamount':'480','photo':'sf1.jpg',"
                    + "'delFlag':'0','createdBy':'u1','itemsList':[{'id':'sfi1','reqfeedid':'sf1','materielid':'10','materielname':'饲料','feedtypeid':'ft1',"
                    + "'feedtypename':'全价料','feedid':'fd1','feedcode':'RZ01','feedname':'乳猪料','mainunit':'kg','price':'5.6','amount':'500',"
                    + "'totalcost':'2800','producerid':'pro3','producer':'绿源饲料厂','suplierid':'s1','suplier':'绿源饲料厂','costprice':'5',"
                    + "'costamount':'2500','delFlag':'0'}]}"));
            data.add("feedRecv", slips);
        }
        return data;
    }

    /** The user types amount for the feed named and submits (the form first asks the feeding age). */
    private static String submit(android.app.Activity form, String feed, String amount) {
        ListView feeds = form.findViewById(R.id.listView_send_food);
        typeInRow(feeds, rowOf(feeds, feed), R.id.edittext_number_main, amount);
        form.findViewById(R.id.button_submit).performClick();
        confirm();
        return toast();
    }

    @Test
    public void aNewDeliverySlipOfTwoFeedsReachesTheServer() throws Exception {
        // no slip yet: the tile opens the form, with the factory's feeds
        SendFoodToFarmerAddActivity add = fromHub(R.id.layout_recv_food, SendFoodToFarmerAddActivity.class);
        waitFor(() -> texts(root(add)).contains("保育料"));
        assertEquals("请输入送料数量", submit(add, "乳猪料", ""));
        assertEquals("请上传送料图片", submit(add, "乳猪料", "500"));
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        ListView feeds = add.findViewById(R.id.listView_send_food);
        typeInRow(feeds, rowOf(feeds, "保育料"), R.id.edittext_number_main, "1000");
        assertEquals("新增送料单成功", submit(add, "乳猪料", "500"));
        assertTrue(add.isFinishing());

        JsonObject saved = server.records("feedRecv").get(1);
        assertEquals("10", saved.get("materiel").getAsString());
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("绿源饲料厂", saved.get("rsuplier").getAsString());
        // 500 kg at the factory's price of 5.6 on the invoice date (cost 5), 1000 kg at 4.8 (cost 4.2)
        assertEquals("7600", saved.get("totalcost").getAsString());
        assertEquals("6700", saved.get("costamount").getAsString());
        assertEquals(2, saved.getAsJsonArray("itemsList").size());
        assertEquals(2, saved.get("photo").getAsString().split(";").length);
    }

    @Test
    public void noSlipIsDatedBeforeTheCarryOver() throws Exception {
        SendFoodToFarmerAddActivity add = fromHub(R.id.layout_recv_food, SendFoodToFarmerAddActivity.class);
        waitFor(() -> texts(root(add)).contains("乳猪料"));
        albumPhoto(add, add.findViewById(R.id.gridView_photo));
        assertTrue(submit(add, "乳猪料", "500").endsWith("之前已结转,无法进行操作"));
        assertFalse(add.isFinishing());
        assertEquals(1, server.records("feedRecv").size());
    }

    @Test
    public void aSlipIsChangedInTheEditor() {
        SendFoodToFarmerInfoActivity list = fromHub(R.id.layout_recv_food, SendFoodToFarmerInfoActivity.class);
        ListView rows = list.findViewById(R.id.listView_send_food_to_farmer_info);
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0);
        assertEquals(1, rows.getAdapter().getCount());
        assertTrue(texts(rows).contains("乳猪料|500.00kg"));
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.imageView_modify).performClick();
        SendFoodToFarmerEditActivity edit = next(list, SendFoodToFarmerEditActivity.class);
        waitFor(() -> texts(root(edit)).contains("500.00"));
        assertEquals("修改送料单成功", submit(edit, "乳猪料", "600"));
        assertTrue(edit.isFinishing());
        JsonObject saved = server.records("feedRecv").get(1);
        assertEquals("600", saved.getAsJsonArray("itemsList").get(0).getAsJsonObject().get("amount").getAsString());
        assertEquals("3360", saved.get("totalcost").getAsString());
    }
}
