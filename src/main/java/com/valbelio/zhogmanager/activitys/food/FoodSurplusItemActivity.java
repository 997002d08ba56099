/*
 * Lists the surplus feed records of one contract and lets the user open a record to add surplus
 * for it. The contract arrives as parcelable "data2" and the feeder as "data"; without a contract
 * the screen closes at once. TaskRefreshToDown fetches the records through getFoodSurplusInit on a
 * background thread and hands them to Adapter4Drug inside the RefreshableView. Pull-to-refresh and
 * an OK result from FoodSurplusAddActivity both re-run that task. Tapping a row passes the feeder,
 * contract and record to FoodSurplusAddActivity.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.entity.FarmerInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.SurplusInfo;
import com.valbelio.zhogmanager.model.food.HttpResultFoodSurplusInit;
import com.valbelio.zhogmanager.util.Arith;

import java.util.ArrayList;
import java.util.List;

public class FoodSurplusItemActivity extends BaseActivity {

    private IBusiness mBusiness = null;

    private ImageView mImageLeft = null;
    private TextView textView_contract = null;
    private TextView tv_null = null;
    private RefreshableView mRefresh = null;
    /**
     * Last successfully loaded records; it also decides whether the list or the empty-state text
     * is shown.
     */
    private List<SurplusInfo> recordList;
    private Adapter4Drug recordAdapter = null;
    private Option mContract = null;//当前合同
    private FarmerInfo mFeeder = null;//当前养殖户
    private static final int C_REQUEST_CODE_ADD_SURPLUS_RECORD = 1;

    private AlertDialog.Builder mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_food_surplus_item);
        mRefresh = (RefreshableView) findViewById(R.id.refreshableView);
        mImageLeft = (ImageView) findViewById(R.id.imageView_left);
        tv_null = (TextView) findViewById(R.id.tv_null);
        textView_contract = (TextView) findViewById(R.id.textView_contract);

        mImageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                setResult(RESULT_OK);
                finish();
            }
        });
        // Pulling down reloads everything. Load-more only resets its text, since all records come
        // in one request.
        mRefresh.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                new TaskRefreshToDown().execute();
            }

            @Override
            public void onLoadMore() {
                mRefresh.setLoadMoreText(R.string.public_refresh_null);
            }
        }, 0);
        mFeeder = getIntent().getParcelableExtra("data");//养殖户
        mContract = getIntent().getParcelableExtra("data2");//合同
        // The back button and refresh listeners are already set when this early finish happens,
        // but the task is never started.
        if (mContract == null) {
            finish();
            return;
        }

        mRefresh.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // getItem returns null for an index outside the data, and that null is passed on
                // as "data3".
                SurplusInfo mInfo = recordAdapter.getItem(i);
                Intent intent = new Intent(FoodSurplusItemActivity.this, FoodSurplusAddActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("data", mFeeder);
                bundle.putParcelable("data2", mContract);
                bundle.putSerializable("data3", mInfo);
                intent.putExtras(bundle);
                startActivityForResult(intent, C_REQUEST_CODE_ADD_SURPLUS_RECORD);
            }
        });
        textView_contract.setText(mContract.getName());
        recordAdapter = new Adapter4Drug(FoodSurplusItemActivity.this);
        mRefresh.setAdapter(recordAdapter);
        // The list stays hidden until the first load finishes and decides between the list and the
        // empty text.
        mRefresh.setVisibility(View.GONE);
        mRefresh.setLoadMoreText(R.string.public_refresh_null);
        mBusiness = MBusinessManager.getInstance();
        new TaskRefreshToDown().execute();
    }

    @Override
    public void onBackPressed() {
        // Routed through the back icon so that pressing back also returns RESULT_OK.
        mImageLeft.performClick();
    }

    private class Adapter4Drug extends BaseAdapter {

        private Activity mActivity = null;
        private List<SurplusInfo> mListData = null;

        public Adapter4Drug(Activity pActivity) {
            mActivity = pActivity;
        }

        /**
         * Keeps the given list by reference and redraws; a null list yields zero rows.
         */
        public void setData(List<SurplusInfo> pListData) {
            mListData = pListData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (null == mListData) {
                return 0;
            } else {
                return mListData.size();
            }
        }

        @Override
        public SurplusInfo getItem(int i) {
            SurplusInfo mInfo = null;
            try {
                mInfo = mListData.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mInfo;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View mView = null;
            try {
                ViewHolder mViewHolder = null;
                // Reuses convertView and its ViewHolder when present, and inflates only for new
                // rows.
                if (convertView == null) {
                    mView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_food_surplus_item, null);
                    mViewHolder = new ViewHolder();
                    mViewHolder.textView_feedname = (TextView) mView.findViewById(R.id.textView_food_name);
                    mViewHolder.textView_amount = (TextView) mView.findViewById(R.id.textView_stock_number);
                    mView.setTag(mViewHolder);
                } else {
                    mView = convertView;
                    mViewHolder = (ViewHolder) mView.getTag();
                }
                SurplusInfo mInfo = mListData.get(position);
                String sFeedName = mInfo.getFeedname();//饲料
                String sFeedTypeName = mInfo.getFeedtypename();
                String sSuplierName = mInfo.getSuplier();
                // The type name and supplier are added only when a supplier exists. For example,
                // type "X", name "Y", supplier "Z" gives "XY(Z)", while no supplier shows just
                // "Y".
                if (!TextUtils.isEmpty(sSuplierName)) {
                    sFeedName = sFeedTypeName + sFeedName + String.format("(%s)", sSuplierName);
                }
                mInfo.getMainunit();
                mViewHolder.textView_feedname.setText(sFeedName);
                // Shows the left amount in the main unit, or converted by Main2Sub into the sub
                // unit when conversion units are set, with two decimals either way.
                double dAmount = Arith.parseD(mInfo.getLeftamount());
                String sSubConvert = mInfo.getConvertunit();
                if (null == sSubConvert || sSubConvert.isEmpty()) {
                    mViewHolder.textView_amount.setText(String.format("%.02f%s",
                            dAmount, mInfo.getMainunit()));
                } else {
                    mViewHolder.textView_amount.setText(String.format("%.02f%s",
                            mBusiness.Main2Sub(sSubConvert, dAmount),
                            mInfo.getSubunit()));
                }
            } catch (Exception e) {
                // Any error while binding a row finishes the whole activity and returns no view.
                e.printStackTrace();
                mActivity.finish();
                mView = null;
            }
            return mView;
        }

        class ViewHolder {
            TextView textView_feedname = null;
            TextView textView_amount = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case C_REQUEST_CODE_ADD_SURPLUS_RECORD://添加数据后刷新列表
                if (Activity.RESULT_OK == resultCode) {
                    try {
                        new TaskRefreshToDown().execute();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Written by the background thread and read only in onPostExecute after the task completes.
     */
    private HttpResultFoodSurplusInit httpResultFoodSurplusInit = null;

    private class TaskRefreshToDown extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean bFlag = false;
            try {
                // Any exception from the request leaves the flag false, so onPostExecute keeps the
                // previous records.
                httpResultFoodSurplusInit = mBusiness.getFoodSurplusInit(mContract.getId());
                bFlag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bFlag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // On success, a missing response or missing data becomes an empty list, which
                // shows the empty text. On failure, the adapter is left unchanged.
                if (aBoolean != null && aBoolean) {
                    recordList = new ArrayList<SurplusInfo>();
                    if (httpResultFoodSurplusInit != null && httpResultFoodSurplusInit.getData() != null) {
                        recordList = httpResultFoodSurplusInit.getData();
                    }
                    recordAdapter.setData(recordList);
                }
                // On a first load that fails, recordList is still null, so the empty text is
                // shown.
                if (recordList == null || recordList.isEmpty()) {//无数据
                    mRefresh.setVisibility(View.GONE);
                    tv_null.setVisibility(View.VISIBLE);
                } else {
                    mRefresh.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                }
                // Ends the pull-to-refresh animation for both manual and automatic reloads. The
                // finally block always hides the waiting dialog.
                mRefresh.finishRefreshing();
                mRefresh.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
            super.onPostExecute(aBoolean);
        }
    }
}
