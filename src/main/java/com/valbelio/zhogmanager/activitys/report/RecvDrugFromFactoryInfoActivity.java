package com.valbelio.zhogmanager.activitys.report;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FactoryItem;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Factory;
import com.valbelio.zhogmanager.util.MConfigText;

import java.util.List;

/**
 * 领用出库单查询：先从服务器下载本人的领用出库单，再按出库日期查本地，每张单一行（日期和所领物料）
 */
public class RecvDrugFromFactoryInfoActivity extends BaseActivity {

    private static final long C_DAY_30 = 30L * 24 * 60 * 60 * 1000;

    private TextLatout mLayoutDateStart = null;
    private TextLatout mLayoutDateEnd = null;
    private ListView mListView = null;
    private IBusiness mBusiness = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_recv_drug_from_factory_info);
        mBusiness = MBusinessManager.getInstance();

        ((ImageView) findViewById(R.id.imageView_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.listView_recv_drug);
        mLayoutDateStart = (TextLatout) findViewById(R.id.layout_date_start);
        mLayoutDateEnd = (TextLatout) findViewById(R.id.layout_date_end);

        // 默认查最近30天
        long lDate = MTimeManager.getCurrentTime(this);
        MConfigText configStart = new MConfigText();
        configStart.setImageID(1);
        configStart.setView(0, lDate - C_DAY_30);
        mLayoutDateStart.setConfig(configStart);
        MConfigText configEnd = new MConfigText();
        configEnd.setImageID(1);
        configEnd.setView(0, lDate);
        mLayoutDateEnd.setConfig(configEnd);

        ((Button) findViewById(R.id.button_info)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TaskQuery().execute();
            }
        });
        new TaskQuery().execute();
    }

    private class TaskQuery extends AsyncTask<Void, Integer, List<RecvDrugTotal4Factory>> {
        private long mLStart, mLEnd;

        @Override
        protected void onPreExecute() {
            mLStart = (Long) mLayoutDateStart.getTag();
            mLEnd = (Long) mLayoutDateEnd.getTag();
            if (mLStart > mLEnd) {
                Toast.makeText(mContext, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                cancel(true);
                return;
            }
            showWaitingDialog(false);
        }

        @Override
        protected List<RecvDrugTotal4Factory> doInBackground(Void... params) {
            try {
                if (!mBusiness.Y_DownloadRecvDrugRecord4Factory()) {
                    return null;
                }
                return mBusiness.Y_GetRecvDrugTotal4Factory(0, 100, mLStart, mLEnd);
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<RecvDrugTotal4Factory> result) {
            hideWaitingDialog();
            if (result == null || result.isEmpty()) {
                Toast.makeText(mContext, R.string.static_recv_no_info, Toast.LENGTH_SHORT).show();
            }
            mListView.setAdapter(new Adapter4Recv(result));
        }
    }

    private class Adapter4Recv extends BaseAdapter {
        private List<RecvDrugTotal4Factory> mListData = null;

        Adapter4Recv(List<RecvDrugTotal4Factory> listData) {
            mListData = listData;
        }

        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public RecvDrugTotal4Factory getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_recv_drug_from_factory_info, parent, false);
            }
            RecvDrugTotal4Factory total = getItem(position);
            ((TextView) convertView.findViewById(R.id.tv_date)).setText(
                    mBusiness.DateLong2String("yyyy-MM-dd", total.getRecord().getOutbounddate()));
            StringBuilder items = new StringBuilder();
            List<RecvDrugRecord4FactoryItem> listItem = total.getListItem();
            for (int i = 0; listItem != null && i < listItem.size(); i++) {
                RecvDrugRecord4FactoryItem item = listItem.get(i);
                if (i > 0) {
                    items.append("\n");
                }
                items.append(item.getMaterielname()).append("  ").append(item.getAmount()).append(item.getMainunit());
            }
            ((TextView) convertView.findViewById(R.id.tv_items)).setText(items.toString());
            return convertView;
        }
    }
}
