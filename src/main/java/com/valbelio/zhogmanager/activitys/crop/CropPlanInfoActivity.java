package com.valbelio.zhogmanager.activitys.crop;

import android.app.Activity;
import android.content.Intent;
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

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.CropPlanY;

import java.util.List;

/**
 * 出栏计划列表（合同批次已有计划时由 ContractListActivity 打开），新增计划进入 CropPlanEditActivity
 */
public class CropPlanInfoActivity extends BaseActivity {

    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id_4_web";

    private static final int C_REQUEST_CODE_ADD_CROP_PLAN = 1;

    private TextView mTextViewCaption = null;
    private ImageView mImageViewLeft = null;
    private Button mButtonAdd = null;
    private ListView mListViewCropPlan = null;

    private IBusiness mBusiness = null;
    private String mFeederID4Web = null;
    private String mContractID4Web = null;
    private long lTimeInActivity = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.layout_activity_crop_plan_info);

            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            mButtonAdd = (Button) findViewById(R.id.button_add);
            mListViewCropPlan = (ListView) findViewById(R.id.listView_crop_plan);

            Intent intent = getIntent();
            mFeederID4Web = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4Web = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);

            mBusiness = MBusinessManager.getInstance();

            mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
            // 新增出栏计划
            mButtonAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(CropPlanInfoActivity.this, CropPlanEditActivity.class);
                    intent.putExtra(CropPlanEditActivity.C_PARAM_INPUT_FEEDER_ID_4_WEB, mFeederID4Web);
                    intent.putExtra(CropPlanEditActivity.C_PARAM_INPUT_CONTRACT_ID_4_WEB, mContractID4Web);
                    intent.putExtra("timeincontractActivity", lTimeInActivity);
                    startActivityForResult(intent, C_REQUEST_CODE_ADD_CROP_PLAN);
                }
            });

            new TaskInit().execute();
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == C_REQUEST_CODE_ADD_CROP_PLAN && resultCode == Activity.RESULT_OK) {
            new TaskInit().execute();
        }
    }

    @Override
    public void onBackPressed() {
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * 从服务器下载本合同的出栏计划，再从本地读出显示
     */
    private class TaskInit extends AsyncTask<Void, Integer, List<CropPlanY>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected List<CropPlanY> doInBackground(Void... voids) {
            try {
                mBusiness.H_DownloadCropPlanRecord(mFeederID4Web, mContractID4Web, lTimeInActivity);
                return mBusiness.Y_GetCropPlanByContract(mContractID4Web);
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
        }

        @Override
        protected void onPostExecute(List<CropPlanY> listCropPlan) {
            super.onPostExecute(listCropPlan);
            try {
                if (listCropPlan != null) {
                    mListViewCropPlan.setAdapter(new AdapterCropPlan(listCropPlan));
                }
            } finally {
                hideWaitingDialog();
            }
        }
    }

    private class AdapterCropPlan extends BaseAdapter {
        private List<CropPlanY> mListData = null;

        AdapterCropPlan(List<CropPlanY> listData) {
            mListData = listData;
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public CropPlanY getItem(int i) {
            return mListData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int position, View view, ViewGroup viewGroup) {
            View v = LayoutInflater.from(CropPlanInfoActivity.this).inflate(R.layout.layout_list_crop_plan_info, null);
            CropPlanY record = getItem(position);

            // 标题：日期和状态（P10 未审核，P20 已审核，P40 已作废，其余已出栏）
            String strDstatus = record.getDstatus();
            String strPlanStatus;
            if ("P10".equalsIgnoreCase(strDstatus)) {
                strPlanStatus = getString(R.string.static_uncheck);
            } else if ("P20".equalsIgnoreCase(strDstatus)) {
                strPlanStatus = getString(R.string.static_checked);
            } else if ("P40".equalsIgnoreCase(strDstatus)) {
                strPlanStatus = getString(R.string.static_voided);
            } else {
                strPlanStatus = getString(R.string.static_slaughtered);
            }
            ((TextView) v.findViewById(R.id.textView_expansion_dstatus)).setText(strPlanStatus);
            ((TextView) v.findViewById(R.id.textView_expansion_date)).setText(mBusiness.DateLong2String("yyyy-MM-dd", record.getPlandate()));
            v.findViewById(R.id.imageView_expansion_modify).setVisibility(View.GONE);
            v.findViewById(R.id.imageView_expansion_delete).setVisibility(View.GONE);
            v.findViewById(R.id.layout_top_close).setVisibility(View.GONE);
            v.findViewById(R.id.layout_check).setVisibility(View.GONE);

            // 内容：计划类型、计划出栏数、备注
            ((TextView) v.findViewById(R.id.textView_content_plan_type_value)).setText(record.getPlantype());
            ((TextView) v.findViewById(R.id.textView_content_plan_number_value)).setText(record.getAmount());
            ((TextView) v.findViewById(R.id.textView_content_plan_remark_value)).setText(record.getRemark());
            return v;
        }
    }
}
