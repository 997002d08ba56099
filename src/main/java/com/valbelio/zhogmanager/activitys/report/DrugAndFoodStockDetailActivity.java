/*
 * Shows the stock result handed over by DrugAndFoodStockActivity as two lists. onCreate reads the
 * result from the intent, closes the screen if it is missing, and gives each sublist to its own
 * adapter. The first sublist fills listView_food through Adapter, which shrinks long names. The
 * second fills listView_drug through Adapter4Drug, which adds the main unit to each amount. Both
 * adapters use the same row layout and the same holder pattern.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.model.stock.HttpResultDrugAndFoodStock;
import com.valbelio.zhogmanager.model.stock.StockInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: DrugAndFoodStockDetailActivity.java
 * @Package: com.valbelio.zhogmanager.activitys.report
 * @Description: 药品饲料库存的详情界面
 *
 */
public class DrugAndFoodStockDetailActivity extends BaseActivity {

    private ImageView mImageLeft = null;
    private NoScrollListview mListViewFood = null;
    private NoScrollListview mListViewDrug = null;

    private String mContractID4Web = null;
    private HttpResultDrugAndFoodStock httpResultDrugAndFoodStock = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_drug_and_food_stock_detail);
        mImageLeft = (ImageView) findViewById(R.id.imageView_left);
        mListViewFood = (NoScrollListview) findViewById(R.id.listView_food);
        mListViewDrug = (NoScrollListview) findViewById(R.id.listView_drug);
        Intent intent = getIntent();
        mContractID4Web = intent.getStringExtra("contractID4Web");
        // The cast depends on the sender having put a HttpResultDrugAndFoodStock under "data"; a
        // missing extra gives null and takes the early exit below.
        httpResultDrugAndFoodStock = (HttpResultDrugAndFoodStock) intent.getSerializableExtra("data");
        // finish() does not return by itself, so onCreate returns right after it.
        if (httpResultDrugAndFoodStock == null) {
            Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        // The back listener is set only after validation, because an invalid result leaves the
        // screen on that path.
        mImageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // With null or empty data neither adapter is set and both lists stay blank.
        if (httpResultDrugAndFoodStock.getData() != null && (!httpResultDrugAndFoodStock.getData().isEmpty())) {
            List<StockInfo> listDrug = new ArrayList<StockInfo>();
            if (httpResultDrugAndFoodStock.getData().get(0) != null) {
                listDrug = httpResultDrugAndFoodStock.getData().get(0);
            }

            List<StockInfo> listFood = new ArrayList<StockInfo>();
            // The size check keeps a result holding a single sublist from failing on get(1);
            // listFood then stays an empty list.
            if (httpResultDrugAndFoodStock.getData().size() > 1 && httpResultDrugAndFoodStock.getData().get(1) != null) {
                listFood = httpResultDrugAndFoodStock.getData().get(1);
            }

            Adapter adapter = new Adapter(DrugAndFoodStockDetailActivity.this);
            adapter.setData(listDrug);
            // Index 0 of the result is shown in listView_food.
            mListViewFood.setAdapter(adapter);

            Adapter4Drug adapter4Drug = new Adapter4Drug(DrugAndFoodStockDetailActivity.this);
            adapter4Drug.setData(listFood);
            // Index 1 of the result is shown in listView_drug with units.
            mListViewDrug.setAdapter(adapter4Drug);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mImageLeft = null;
        mListViewFood = null;
        mListViewDrug = null;
        // httpResultDrugAndFoodStock is not cleared here, unlike the other fields.
        mContractID4Web = null;
    }

    /**
     * 当前横竖屏状态改变时，调用此方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try {
            super.onConfigurationChanged(newConfig);
            // The orientation is read from the current resources rather than from newConfig; the
            // branches only log, and any exception is swallowed.
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.v("Himi", "onConfigurationChanged_ORIENTATION_LANDSCAPE");
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.v("Himi", "onConfigurationChanged_ORIENTATION_PORTRAIT");
            }
        } catch (Exception ex) {
        }
    }


    /**
     * Row adapter for index 0 of the result, showing raw amounts without units.
     */
    private class Adapter extends MBaseAdapter<StockInfo> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getview(int position, View v, ViewGroup parent) {
            Holder holder = null;
            if (v == null) {
                holder = new Holder();
                v = LayoutInflater.from(mContext).inflate(R.layout.layout_list_send_food_collect_new, null);
                holder.textContract = (TextView) v.findViewById(R.id.tv_contract);
                holder.textName = (TextView) v.findViewById(R.id.tv_name);
                holder.textAmount = (TextView) v.findViewById(R.id.tv_amount);
                holder.textTotal = (TextView) v.findViewById(R.id.tv_total);
                holder.textAv = (TextView) v.findViewById(R.id.tv_av);
                v.setTag(holder);
            } else {
                holder = (Holder) v.getTag();
            }
            StockInfo stockInfo = listData.get(position);
            holder.textContract.setText(stockInfo.getFeedname());
            holder.textName.setText(stockInfo.getSuplier());
            holder.textAmount.setText(stockInfo.getInamount());
            holder.textTotal.setText(stockInfo.getOutamount());
            holder.textAv.setText(stockInfo.getAmount());
            // A name longer than 12 characters, e.g. 15, is drawn at size 8 and anything shorter
            // at 12. Both branches set the size, so a recycled row never keeps the previous item's
            // size.
            if (stockInfo.getFeedname().length() > 12) {
                holder.textContract.setTextSize(8);
            } else {
                holder.textContract.setTextSize(12);
            }
            if (stockInfo.getSuplier().length() > 12) {
                holder.textName.setTextSize(8);
            } else {
                holder.textName.setTextSize(12);
            }
            return v;
        }

        class Holder {
            TextView textContract = null;
            TextView textName = null;
            TextView textAmount = null;
            TextView textTotal = null;
            TextView textAv = null;
        }


    }


    /**
     * Row adapter for index 1 of the result; text sizes are left at the layout's values.
     */
    private class Adapter4Drug extends MBaseAdapter<StockInfo> {

        public Adapter4Drug(Context context) {
            super(context);
        }

        @Override
        public View getview(int position, View v, ViewGroup parent) {
            Holder holder = null;
            if (v == null) {
                holder = new Holder();
                v = LayoutInflater.from(mContext).inflate(R.layout.layout_list_send_food_collect_new, null);
                holder.textContract = (TextView) v.findViewById(R.id.tv_contract);
                holder.textName = (TextView) v.findViewById(R.id.tv_name);
                holder.textAmount = (TextView) v.findViewById(R.id.tv_amount);
                holder.textTotal = (TextView) v.findViewById(R.id.tv_total);
                holder.textAv = (TextView) v.findViewById(R.id.tv_av);
                v.setTag(holder);
            } else {
                holder = (Holder) v.getTag();
            }
            StockInfo stockInfo = listData.get(position);
            holder.textContract.setText(stockInfo.getFeedname());
            holder.textName.setText(stockInfo.getSuplier());
            // The unit is put in parentheses after each of the three amounts, e.g. in-amount "10"
            // and unit "kg" show as "10(kg)".
            String unit = "(" + stockInfo.getMainunit() + ")";
            holder.textAmount.setText(stockInfo.getInamount() + unit);
            holder.textTotal.setText(stockInfo.getOutamount() + unit);
            holder.textAv.setText(stockInfo.getAmount() + unit);
            return v;
        }

        class Holder {
            TextView textContract = null;
            TextView textName = null;
            TextView textAmount = null;
            TextView textTotal = null;
            TextView textAv = null;
        }


    }


}
