package com.valbelio.zhogmanager.functionNew.notification.activity;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FactoryItem;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Factory;

import java.util.List;

/**
 * 送药申请消息：一张领用出库单（recordID）的日期和所领物料；先从服务器下载本人的领用出库单，再在本地找这一张
 */
public class RecvDrugFromFactoryInfoOneActivity extends BaseActivity {

    private IBusiness mBusiness = null;
    private String mIDInput = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_recv_drug_from_factory_info_one);
        mBusiness = MBusinessManager.getInstance();
        mIDInput = getIntent().getStringExtra("recordID");

        ((ImageView) findViewById(R.id.imageView_left)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        new TaskQuery().execute();
    }

    private class TaskQuery extends AsyncTask<Void, Integer, RecvDrugTotal4Factory> {
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected RecvDrugTotal4Factory doInBackground(Void... params) {
            if (!mBusiness.Y_DownloadRecvDrugRecord4Factory()) {
                return null;
            }
            List<RecvDrugTotal4Factory> list = mBusiness.Y_GetRecvDrugTotal4Factory(0, Integer.MAX_VALUE, 0, Long.MAX_VALUE);
            for (int i = 0; list != null && i < list.size(); i++) {
                if (list.get(i).getRecord().getId().equals(mIDInput)) {
                    return list.get(i);
                }
            }
            return null;
        }

        @Override
        protected void onPostExecute(RecvDrugTotal4Factory total) {
            hideWaitingDialog();
            if (total == null) {
                Toast.makeText(mContext, "查不到记录", Toast.LENGTH_LONG).show();
                return;
            }
            ((TextView) findViewById(R.id.tv_date)).setText(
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
            ((TextView) findViewById(R.id.tv_items)).setText(items.toString());
        }
    }
}
