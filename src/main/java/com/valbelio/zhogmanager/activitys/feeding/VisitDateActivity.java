package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.VisitFeedRecord;
import com.valbelio.zhogmanager.entity.VisitFeedTotal;

import java.util.List;

/**
 * 巡栏饲喂: the feeding visits of a contract by date. A date opens its feeding record for editing,
 * "新增" records a new feeding, "投药" opens the contract's drug dosing visits.
 */
public class VisitDateActivity extends BaseActivity {
    public static final String C_PARAM_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_CONTRACT_ID_4_WEB = "contractID4Web";
    public static final int C_REQUEST_CODE_VISIT_FEED = 1;

    private ListView mListViewDate = null;
    private IBusiness mBusiness = null;
    private String mFeederID4WebInput = null;
    private String mContractID4WebInput = null;
    private long lTimeInActivity = 0;
    private List<VisitFeedTotal> mListFeedTotal = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_visit_date);
        ImageView imageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        Button buttonAdd = (Button) findViewById(R.id.button_add);
        Button buttonDrug = (Button) findViewById(R.id.button_drug);
        mListViewDate = (ListView) findViewById(R.id.listView_visit_date);

        Intent intent = getIntent();
        mFeederID4WebInput = intent.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);
        mContractID4WebInput = intent.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);
        lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);
        mBusiness = MBusinessManager.getInstance();

        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(RESULT_OK);
                finish();
            }
        });
        buttonAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VisitDateActivity.this, VisitFeedAddActivity.class);
                intent.putExtra(VisitFeedAddActivity.C_PARAM_CONTRACT_ID_4_WEB, mContractID4WebInput);
                intent.putExtra(VisitFeedAddActivity.C_PARAM_FEEDER_ID_4_WEB, mFeederID4WebInput);
                intent.putExtra("timeincontractActivity", lTimeInActivity);
                startActivityForResult(intent, C_REQUEST_CODE_VISIT_FEED);
            }
        });
        buttonDrug.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(VisitDateActivity.this, VisitDrugInfoActivity.class);
                intent.putExtra(VisitDrugInfoActivity.C_PARAM_CONTRACT_ID_4_WEB, mContractID4WebInput);
                intent.putExtra(VisitDrugInfoActivity.C_PARAM_FEEDER_ID_4_WEB, mFeederID4WebInput);
                intent.putExtra("timeincontractActivity", lTimeInActivity);
                startActivityForResult(intent, C_REQUEST_CODE_VISIT_FEED);
            }
        });
        mListViewDate.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                VisitFeedRecord record = mListFeedTotal.get(position).getListRecord().get(0);
                Intent intent = new Intent(VisitDateActivity.this, VisitFeedEditActivity.class);
                intent.putExtra(VisitFeedEditActivity.C_PARAM_CONTRACT_ID_4_WEB, mContractID4WebInput);
                intent.putExtra(VisitFeedEditActivity.C_PARAM_FEEDER_ID_4_WEB, mFeederID4WebInput);
                intent.putExtra(VisitFeedEditActivity.C_PARAM_DATE, record.getFeeddate());
                intent.putExtra(VisitFeedEditActivity.C_PARAM_BRITHDAY_AGE, record.getBirthage());
                intent.putExtra(VisitFeedEditActivity.C_PARAM_FEED_AGE, record.getFeedage());
                intent.putExtra("timeincontractActivity", lTimeInActivity);
                startActivityForResult(intent, C_REQUEST_CODE_VISIT_FEED);
            }
        });
        new TaskInit().execute();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == C_REQUEST_CODE_VISIT_FEED && resultCode == RESULT_OK) {
            new TaskInit().execute();
        }
    }

    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                mBusiness.Y_DownloadVisitFeedTotal(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity);
                ContractInfo contractInfo = mBusiness.Y_GetContract(mContractID4WebInput);
                mListFeedTotal = mBusiness.GetVisitFeedTotalByContract(contractInfo.getId(), 10);
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean done) {
            hideWaitingDialog();
            if (done) {
                mListViewDate.setAdapter(new Adapter4VisitDate(VisitDateActivity.this, mListFeedTotal));
            }
        }
    }

    private class Adapter4VisitDate extends BaseAdapter {
        private Activity mActivity;
        private List<VisitFeedTotal> mListData;

        Adapter4VisitDate(Activity activity, List<VisitFeedTotal> listData) {
            mActivity = activity;
            mListData = listData;
        }

        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public VisitFeedTotal getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_visit_date, null);
            }
            VisitFeedRecord record = getItem(position).getListRecord().get(0);
            ((TextView) convertView.findViewById(R.id.textView_date)).setText(
                    mBusiness.DateLong2String("yyyy-MM-dd", record.getFeeddate()));
            ((TextView) convertView.findViewById(R.id.textView_remark)).setText(record.getRemark());
            return convertView;
        }
    }
}
