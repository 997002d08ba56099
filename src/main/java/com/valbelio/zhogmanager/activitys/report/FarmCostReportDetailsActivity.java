package com.valbelio.zhogmanager.activitys.report;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.model.report.FarmCostReport;
import com.valbelio.zhogmanager.model.report.HttpResultFarmCostReport;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.List;

/**
 * 在养户成本表：按 FarmCostReportActivity 选好的日期、服务部、苗源和饲喂日龄查询，每个养户一行
 */
public class FarmCostReportDetailsActivity extends BaseActivity {

    private ListView mListView = null;
    private IBusiness mBusiness = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_farm_cost_report_details);
        mBusiness = MBusinessManager.getInstance();
        mListView = (ListView) findViewById(R.id.listView_cost);
        ((ImageView) findViewById(R.id.imageView_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new TaskQuery().execute();
    }

    /**
     * 查询成本表：服务部、苗源作为两个查询条件，饲喂日龄从…到…
     */
    private class TaskQuery extends AsyncTask<Void, Integer, HttpResultFarmCostReport> {
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected HttpResultFarmCostReport doInBackground(Void... params) {
            try {
                Intent intent = getIntent();
                return mBusiness.getFarmCostReport(intent.getLongExtra("startDate", 0), intent.getLongExtra("endDate", 0),
                        intent.getStringExtra("fuwubu"), intent.getStringExtra("miaoyuan"),
                        mBusiness.PaseInt(intent.getStringExtra("age")), mBusiness.PaseInt(intent.getStringExtra("age2")));
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(HttpResultFarmCostReport result) {
            hideWaitingDialog();
            if (result == null || !result.isResult()) {
                Toast.makeText(mContext, result == null ? "查询失败" : NullUtil.setNotNullStr(result.getErrorDesc()), Toast.LENGTH_SHORT).show();
                return;
            }
            if (NullUtil.isNull(result.getData())) {
                Toast.makeText(mContext, R.string.static_recv_no_info, Toast.LENGTH_SHORT).show();
            }
            mListView.setAdapter(new Adapter4Cost(result.getData()));
        }
    }

    private class Adapter4Cost extends BaseAdapter {
        private List<FarmCostReport> mListData = null;

        Adapter4Cost(List<FarmCostReport> listData) {
            mListData = listData;
        }

        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public FarmCostReport getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_farm_cost_report, parent, false);
            }
            FarmCostReport item = getItem(position);
            setText(convertView, R.id.tv_farmer_name, "养户", item.getFarmerName());
            setText(convertView, R.id.tv_feedday, "饲养天数", item.getFeedday());
            setText(convertView, R.id.tv_piglet, "总仔猪头数", item.getPitem005());
            setText(convertView, R.id.tv_weaned, "断奶仔猪头数", item.getPitem006());
            setText(convertView, R.id.tv_lamount, "总料量", item.getLamount());
            setText(convertView, R.id.tv_ytotalcost, "总成本", item.getYtotalcost());
            setText(convertView, R.id.tv_ltotalcost, "累计成本", item.getLtotalcost());
            setText(convertView, R.id.tv_avgcost, "平均每日成本", item.getAvgcost());
            setText(convertView, R.id.tv_seedingcost, "断奶仔猪成本", item.getSeedingcost());
            return convertView;
        }

        private void setText(View view, int id, String caption, String value) {
            ((TextView) view.findViewById(id)).setText(caption + "：" + NullUtil.setNotNullStr(value));
        }
    }
}
