package com.valbelio.zhogmanager.activitys.foodother;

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

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.ReceiveDrugBean;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 其他饲料领用列表：一个合同的领料单，新增领料单，点一行修改。
 * ContractListActivity 传入 feeder_id_4_web、contract_id_4_web、timeincontractActivity。
 */
public class ReceiveOtherFoodToFarmerInfoActivity extends BaseActivity {
    public final static String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";
    public final static String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id_4_web";
    private static final int C_REQUEST_CODE_RECV_OTHER_FOOD = 1;

    private IBusiness mBusiness = null;
    private SmartRefreshLayout mRefresh = null;
    private String mFeederID4Web = null;
    private String mContractID4Web = null;
    private BaseParam baseParam = new BaseParam();
    private List<ReceiveDrugBean> receiveList = new ArrayList<>();
    private AdapterRecvOther mAdapter = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_receive_other_food_to_farmer_info);
        ImageView imageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        Button buttonAdd = (Button) findViewById(R.id.button_add);
        ListView listView = (ListView) findViewById(R.id.listView_receive_other);
        mRefresh = (SmartRefreshLayout) findViewById(R.id.refresh);

        mFeederID4Web = getIntent().getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
        mContractID4Web = getIntent().getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
        mBusiness = MBusinessManager.getInstance();
        mAdapter = new AdapterRecvOther();
        listView.setAdapter(mAdapter);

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
                Intent intent = new Intent(ReceiveOtherFoodToFarmerInfoActivity.this, ReceiveOtherFoodToFarmerAddActivity.class);
                intent.putExtra(ReceiveOtherFoodToFarmerAddActivity.C_PARAM_INPUT_FEEDER_ID_4_WEB, mFeederID4Web);
                intent.putExtra(ReceiveOtherFoodToFarmerAddActivity.C_PARAM_INPUT_CONTRACT_ID_4_WEB, mContractID4Web);
                startActivityForResult(intent, C_REQUEST_CODE_RECV_OTHER_FOOD);
            }
        });
        // 自己建的单子用新的修改界面（按库房价格），别人建的用原来的修改界面
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ReceiveDrugBean bean = receiveList.get(position);
                Intent intent = new Intent(ReceiveOtherFoodToFarmerInfoActivity.this,
                        mBusiness.IsSelfCreated(bean.getCreatedBy()) ? ReceiveOtherFoodToFarmerEditNewActivity.class : ReceiveOtherFoodToFarmerEditActivity.class);
                intent.putExtra(ReceiveOtherFoodToFarmerEditNewActivity.C_PARAM_INPUT_FEEDER_ID_4_WEB, mFeederID4Web);
                intent.putExtra(ReceiveOtherFoodToFarmerEditNewActivity.C_PARAM_INPUT_CONTRACT_ID_4_WEB, mContractID4Web);
                intent.putExtra(ReceiveOtherFoodToFarmerEditNewActivity.C_PARAM_INPUT_RECV_DRUG_ID, bean.getId());
                intent.putExtra(ReceiveOtherFoodToFarmerEditNewActivity.C_PARAM_INPUT_RECV_DRUG_DATA, bean);
                startActivityForResult(intent, C_REQUEST_CODE_RECV_OTHER_FOOD);
            }
        });
        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                reload();
            }
        });
        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                baseParam.setPageNum(baseParam.getPageNum() + 1L);
                new TaskList().execute();
            }
        });
        baseParam.setContractid(mContractID4Web);
        baseParam.setPageSize(10L);
        reload();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == C_REQUEST_CODE_RECV_OTHER_FOOD && resultCode == RESULT_OK) {
            reload();
        }
    }

    private void reload() {
        baseParam.setPageNum(1L);
        receiveList.clear();
        mAdapter.notifyDataSetChanged();
        new TaskList().execute();
    }

    private class TaskList extends AsyncTask<Void, Integer, List<ReceiveDrugBean>> {
        @Override
        protected List<ReceiveDrugBean> doInBackground(Void... voids) {
            return mBusiness.getReceiveOtherList(baseParam, mContext);
        }

        @Override
        protected void onPostExecute(List<ReceiveDrugBean> list) {
            if (NullUtil.isNotNull(list)) {
                receiveList.addAll(list);
            }
            mRefresh.finishLoadMore();
            mRefresh.finishRefresh();
            mAdapter.notifyDataSetChanged();
        }
    }

    private class AdapterRecvOther extends BaseAdapter {
        @Override
        public int getCount() {
            return receiveList.size();
        }

        @Override
        public Object getItem(int position) {
            return receiveList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_receive_other_food_to_farmer_info, null);
            }
            ReceiveDrugBean bean = receiveList.get(position);
            ((TextView) convertView.findViewById(R.id.textView_date)).setText(mBusiness.DateLong2String("yyyy-MM-dd", bean.getPickdate()));
            ((TextView) convertView.findViewById(R.id.textView_dstatus)).setText(mBusiness.GetStateCaption(bean.getDstatus()));
            ((TextView) convertView.findViewById(R.id.textView_warehouse)).setText(bean.getWarehousename());
            ((TextView) convertView.findViewById(R.id.textView_remark)).setText(bean.getRemark());
            return convertView;
        }
    }
}
