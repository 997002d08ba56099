package com.valbelio.zhogmanager.activitys.cropyuanfeng;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.ListView;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;
import com.valbelio.zhogmanager.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Yuanfeng sale records of a contract (销售明细), as ContractListActivity opens them. */
public class YuanfengSaleTest extends DrugTestBase {

    /** Where a test changes a sale made against a buyer's order (manualororder "2"): that sale alone. */
    @Override
    protected JsonObject extraData() {
        if (!test.getMethodName().contains("OrderSale")) {
            return null;
        }
        JsonObject extra = new JsonObject();
        extra.add("saleResult", JsonParser.parseString("[{'id':'sr2','contractid':'c1','batchcode':'PC2026001','farmerid':'f1','farmername':'王大',"
                + "'customerid':'cu1','customername':'城东肉联厂','carplate':'浙A12345','decid':'car1','batareweight':'3000','floatingweight':'50',"
                + "'sellingtype':'1','sellingdate':1778000000000,'sellingamount':'10','sellingweight':'1150','sellingmoney':'18400',"
                + "'shouldmoney':'18400','realmoney':'18400','dstatus':'C10','delFlag':'0','manualororder':'2','recycleType':'1','photo':'sr2.jpg',"
                + "'itemlist':[{'stageid':'lv1','stagename':'一级','description':'110kg以上','amount':10,'tareweight':'3000','grossweight':'4150',"
                + "'netweight':'1150','avgweight':'115','price':'16.0','money':'18400'}]}]"));
        return extra;
    }


    /** The hub's sale tile: the batch's Yuanfeng sale records, once they show the server's sale. */
    private CropWeightInfoYuanfengActivity saleList() {
        CropWeightInfoYuanfengActivity list = fromHub(R.id.layout_crop, CropWeightInfoYuanfengActivity.class);
        ListView rows = list.findViewById(R.id.listView_send_drug);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        return list;
    }

    @Test
    public void saleListShowsTheServersSaleAndDeletingItReachesTheServer() {
        CropWeightInfoYuanfengActivity info = saleList();
        ListView list = info.findViewById(R.id.listView_send_drug);
        // the first row opens expanded, with the record's delete icon
        View row = list.getAdapter().getView(0, null, list);
        View delete = row.findViewById(R.id.imageView_expansion_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();

        waitFor(() -> list.getAdapter().getCount() == 0);
        assertEquals(info.getString(R.string.static_delete_success), ShadowToast.getTextOfLatestToast());
        assertTrue(server.records("saleResult").isEmpty());
    }

    @Test
    public void aWeighedSaleChangedFromTheListPassesTheServersCheckAndReachesIt() {
        CropWeightInfoYuanfengActivity info = saleList();
        ListView list = info.findViewById(R.id.listView_send_drug);
        // a weighed (manual "1") record opens the weighing change form
        list.getAdapter().getView(0, null, list).findViewById(R.id.imageView_expansion_modify).performClick();
        CropWeightChangeYuanfengActivity change = next(info, CropWeightChangeYuanfengActivity.class);
        EditText real = change.findViewById(R.id.editText_money_real);
        waitFor(() -> "18400".equals(real.getText().toString()));

        real.setText("18000");
        change.findViewById(R.id.button_submit).performClick();
        waitFor(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("18000", server.records("saleResult").get(0).get("realmoney").getAsString());
    }

    /** One grade row of a sale form weighed: head, tare, gross and (where given) price a kg. */
    private static void grade(View row, String head, String tare, String gross, String price) {
        type(row.findViewById(R.id.editText_number), head);
        type(row.findViewById(R.id.editText_weight_car), tare);
        type(row.findViewById(R.id.editText_weight_all), gross);
        if (price != null) type(row.findViewById(R.id.editText_price), price);
    }

    @Test
    public void aBigScaleSaleAddedFromTheListSumsItsGradesPassesTheServersCheckAndReachesIt() throws Exception {
        CropWeightInfoYuanfengActivity list = saleList();
        list.findViewById(R.id.button_add).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        CropWeightAddYuanfengActivity add = next(list, CropWeightAddYuanfengActivity.class);
        ListView grades = add.findViewById(R.id.listView_weight);
        waitFor(() -> grades.getChildCount() == 3);
        // the grades' least tare (the first's) above the car's registered tare (3000) and its float (50)
        grade(grades.getChildAt(0), "10", "3051", "4150", "16");
        grade(grades.getChildAt(1), "5", "3060", "3560", "15.2");
        type(add.findViewById(R.id.edittext_customername), "城东");
        add.findViewById(R.id.imageCustomerSearch2).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        type(add.findViewById(R.id.edittext_customercarid), "浙A12345");
        TextView registered = add.findViewById(R.id.edittext_customerbeianpizhong);
        waitFor(() -> "3000".equals(registered.getText().toString()));
        choose(add.findViewById(R.id.layout_huishouleixing), "正常回收");
        GridView photos = add.findViewById(R.id.gridView_photo);
        albumPhoto(add, photos);
        albumPhoto(add, photos);
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("110kg以上猪皮重不允许大于备案皮重加浮动重量", ShadowToast.getTextOfLatestToast());
        assertEquals(1, server.records("saleResult").size());

        idle();
        grade(grades.getChildAt(0), "10", "3000", "4150", "16");
        // 18400 + 7600
        assertEquals("26000.00", ((TextView) add.findViewById(R.id.textView_sumMoney)).getText().toString());
        add.findViewById(R.id.button_submit).performClick();
        assertEquals("新增成功", toast());
        JsonObject saved = server.records("saleResult").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("1", saved.get("recycleType").getAsString());
        assertEquals("26000.00", saved.get("realmoney").getAsString());
        assertEquals(2, saved.getAsJsonArray("itemlist").size());
    }

    @Test
    public void aSaleAgainstTheBuyersOrderTakesItsPricesAndTheCarOfItsWashSlipAndReachesTheServer() throws Exception {
        CropWeightInfoYuanfengActivity list = saleList();
        list.findViewById(R.id.button_add_sale).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        CropWeightSaleAddYuanfengActivity sale = next(list, CropWeightSaleAddYuanfengActivity.class);
        ListView grades = sale.findViewById(R.id.listView_weight);
        waitFor(() -> grades.getChildCount() == 3);
        // the buyer's order sets the grades' prices; its wash slip's car brings the registered tare
        choose(sale.findViewById(R.id.layout_shougoufang), "城东肉联厂");
        waitFor(() -> ((ViewGroup) sale.findViewById(R.id.layout_carnum)).getChildCount() > 2);
        choose(sale.findViewById(R.id.layout_carnum), "浙A12345");
        assertEquals("3000", ((TextView) sale.findViewById(R.id.edittext_customer_beianpizhong)).getText().toString());
        grade(grades.getChildAt(0), "10", "3000", "4150", null);
        assertEquals("18400.00", ((TextView) sale.findViewById(R.id.textView_sum_money)).getText().toString());
        choose(sale.findViewById(R.id.layout_huishouleixing), "正常回收");
        albumPhoto(sale, sale.findViewById(R.id.gridView_photo));

        sale.findViewById(R.id.button_submit).performClick();
        assertEquals("新增成功", toast());
        JsonObject saved = server.records("saleResult").get(1);
        assertEquals("cu1", saved.get("customerid").getAsString());
        assertEquals("浙A12345", saved.get("carplate").getAsString());
        assertEquals("2", saved.get("manualororder").getAsString());
    }

    @Test
    public void anOrderSaleChangedFromTheListPassesTheServersCheckAndReachesIt() {
        CropWeightInfoYuanfengActivity list = saleList();
        ListView rows = list.findViewById(R.id.listView_send_drug);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.imageView_expansion_modify).performClick();
        CropWeightSaleChangeYuanfengActivity change = next(list, CropWeightSaleChangeYuanfengActivity.class);
        EditText real = change.findViewById(R.id.editText_money_real);
        waitFor(() -> "18400".equals(real.getText().toString()));
        // the customer's cars have loaded: the change sends the car the record names
        waitFor(() -> "浙A12345".equals(value(change, R.id.layout_carnum)));

        type(real, "18000");
        change.findViewById(R.id.button_submit).performClick();
        assertEquals("修改成功", toast());
        JsonObject saved = server.records("saleResult").get(0);
        assertEquals("sr2", saved.get("id").getAsString());
        assertEquals("18000", saved.get("realmoney").getAsString());
    }
}
