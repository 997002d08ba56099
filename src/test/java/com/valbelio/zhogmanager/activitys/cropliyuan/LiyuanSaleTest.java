package com.valbelio.zhogmanager.activitys.cropliyuan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.DrugTestBase;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The Liyuan sale records (销售明细) of a contract, as ContractListActivity opens them, and their change form. */
public class LiyuanSaleTest extends DrugTestBase {
    /**
     * The sample user without the Yuanfeng sale menu; the contract's live head 5 where a test sells more
     * than that; no grades where a test adds without them.
     */
    @Override
    protected JsonObject extraData() {
        int liveHead = test.getMethodName().contains("MoreHead") ? 5 : 480;
        JsonObject extra = new JsonObject();
        extra.add("users", users("-FuncSellYF"));
        JsonArray states = JsonParser.parseString("[{'id':'cs1','contractid':'c1','farmerid':'f1','batchCode':'PC2026001',"
                + "'dstatus':'3','sitem005':'" + liveHead + "','delFlag':'0'}]").getAsJsonArray();
        extra.add("contractState", states);
        if (test.getMethodName().contains("WithoutGrades")) {
            extra.add("level", new JsonArray());
        }
        return extra;
    }

    /** The hub's sale tile: the batch's Liyuan sale records, once they show the server's sale. */
    private CropWeightInfoLiyuanActivity saleList() {
        CropWeightInfoLiyuanActivity list = fromHub(R.id.layout_crop, CropWeightInfoLiyuanActivity.class);
        ListView rows = list.findViewById(R.id.listView_send_drug);
        waitFor(() -> rows.getAdapter().getCount() == 1);
        return list;
    }

    private LiyuanSaleChange openChange() {
        CropWeightInfoLiyuanActivity list = saleList();
        ListView rows = list.findViewById(R.id.listView_send_drug);
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.imageView_expansion_modify).performClick();
        CropWeightChangeLiyuanActivity change = next(list, CropWeightChangeLiyuanActivity.class);
        EditText real = change.findViewById(R.id.editText_money);
        waitFor(() -> "18400".equals(real.getText().toString()));
        return new LiyuanSaleChange(change, real);
    }

    private static final class LiyuanSaleChange {
        final CropWeightChangeLiyuanActivity screen;
        final EditText real;

        LiyuanSaleChange(CropWeightChangeLiyuanActivity screen, EditText real) {
            this.screen = screen;
            this.real = real;
        }
    }

    @Test
    public void anUrgentSaleChangedFromTheListNeedsItsRemarkThenPassesTheServersCheckAndReachesIt() {
        LiyuanSaleChange change = openChange();
        change.screen.findViewById(R.id.button_submit).performClick();
        assertEquals("紧急上市时请输入备注", ShadowToast.getTextOfLatestToast());

        idle();
        type(change.screen.findViewById(R.id.tv_remark), "猪价回落");
        change.screen.findViewById(R.id.button_submit).performClick();
        assertEquals("修改成功", toast());
        assertTrue(change.screen.isFinishing());
        JsonObject saved = server.records("saleResult").get(0);
        assertEquals("sr1", saved.get("id").getAsString());
        assertEquals("猪价回落", saved.get("remark").getAsString());
    }

    @Test
    public void aSaleOfMoreHeadThanLiveIsRefusedByTheServersCheckAndNotSent() {
        LiyuanSaleChange change = openChange();
        type(change.screen.findViewById(R.id.tv_remark), "猪价回落");
        change.screen.findViewById(R.id.button_submit).performClick();
        assertEquals("出栏数量不能超出存栏数量", toast());
        assertEquals("", server.records("saleResult").get(0).get("remark").getAsString());
    }

    @Test
    public void aBigScaleSaleAddedFromTheListSumsItsGradesPassesTheServersCheckAndReachesIt() throws Exception {
        CropWeightInfoLiyuanActivity list = saleList();
        list.findViewById(R.id.button_add).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        CropWeightAddLiyuanActivity add = next(list, CropWeightAddLiyuanActivity.class);
        ListView grades = add.findViewById(R.id.listView_weight);
        waitFor(() -> grades.getChildCount() == 3);
        View first = grades.getChildAt(0);
        type(first.findViewById(R.id.editText_number), "10");
        type(first.findViewById(R.id.editText_weight_car), "3000");
        type(first.findViewById(R.id.editText_weight_all), "4150");
        type(first.findViewById(R.id.editText_price), "16");
        assertEquals("1150.00", ((EditText) first.findViewById(R.id.editText_weight_animal)).getText().toString());
        View second = grades.getChildAt(1);
        type(second.findViewById(R.id.editText_number), "5");
        type(second.findViewById(R.id.editText_weight_car), "3000");
        type(second.findViewById(R.id.editText_weight_all), "3500");
        type(second.findViewById(R.id.editText_price), "15.2");
        // 18400 + 7600 for 1650 kg of 15 head
        assertEquals("26000.00", ((TextView) add.findViewById(R.id.textView_sum_money)).getText().toString());
        assertEquals("110.00", ((TextView) add.findViewById(R.id.textView_sum_av_weight)).getText().toString());

        type(add.findViewById(R.id.edittext_customer_name), "城东");
        add.findViewById(R.id.image_customer_search).performClick();
        waitFor(() -> ShadowAlertDialog.getLatestDialog() != null && ShadowAlertDialog.getLatestDialog().isShowing());
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        // a car plate looks up the car's registered tare
        type(add.findViewById(R.id.edittext_customer_carid), "浙A12345");
        TextView tare = add.findViewById(R.id.edittext_customer_beianpizhong);
        waitFor(() -> "3000".equals(tare.getText().toString()));
        choose(add.findViewById(R.id.layout_isurgent), "否");
        GridView photos = add.findViewById(R.id.gridView_photo);
        albumPhoto(add, photos);
        albumPhoto(add, photos);

        add.findViewById(R.id.button_submit).performClick();
        assertEquals("新增成功", toast());
        JsonObject saved = server.records("saleResult").get(1);
        assertEquals("c1", saved.get("contractid").getAsString());
        assertEquals("26000.00", saved.get("realmoney").getAsString());
        assertEquals(2, saved.getAsJsonArray("itemlist").size());
        assertEquals("浙A12345", saved.get("carplate").getAsString());
    }

    @Test
    public void backFromAnAddWithoutGradesLeavesTheForm() {
        CropWeightInfoLiyuanActivity list = saleList();
        list.findViewById(R.id.button_add).performClick();
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        CropWeightAddLiyuanActivity add = next(list, CropWeightAddLiyuanActivity.class);
        ListView grades = add.findViewById(R.id.listView_weight);
        waitFor(() -> grades.getAdapter() != null);
        assertEquals(0, grades.getAdapter().getCount());

        add.findViewById(R.id.imageButton_left).performClick();
        assertTrue(add.isFinishing());
    }
}
