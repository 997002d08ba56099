/*
 * Shows a contract's drug-use visit records as a list of totals, each row holding a nested list of
 * drug lines. onCreate reads the feeder ID, contract ID and a time value from the intent, then
 * starts TaskInit. TaskInit downloads totals and stock records in the background, loads the
 * contract's totals and binds them through Adapter4VisitDrug, which builds an Adapter4Drug for
 * each row. Tapping a row or a drug line opens VisitDrugEditActivity, and the add button opens
 * VisitDrugAddActivity, all under one request code. A RESULT_OK reply reruns TaskInit, which
 * reloads the list from the same shared fields.
 */
package com.valbelio.zhogmanager.activitys.feeding;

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
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.VisitFeedRecord;
import com.valbelio.zhogmanager.entity.VisitFeedTotal;
import com.valbelio.zhogmanager.util.Arith;

import java.util.ArrayList;
import java.util.List;

public class VisitDrugInfoActivity extends BaseActivity {

    public static final String C_PARAM_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_CONTRACT_ID_4_WEB = "contractID4Web";

    /**
     * Add and edit screens share this code, so onActivityResult treats a reply from either one the
     * same way: it reloads the list.
     */
    private static final int C_REQUEST_CODE_ADD_VISIT_DRUG_RECORD = 1; //添加/编辑用药记录

    public static final int C_REQUEST_CODE_ADD_PHOTO = 32767; //添加照片

    private ImageView mButtonLeft = null;
    private Button mButtonAdd = null;

    /**
     * listView控件
     */
    private ListView mListViewDrug = null;

    private IBusiness mBusiness = null;

    /**
     * 户主ID
     */
    private String mFeederID4WebInput = null;
    /**
     * 合同ID
     */
    private String mContractID4WebInput = null;

    private List<VisitFeedRecord> mListDrugRecord = null;
    private List<VisitFeedTotal> mListDrugTotal = null;

    /**
     * Filled from the "timeincontractActivity" extra. It is passed to both downloads and forwarded
     * to the edit screen, but only when a drug line is tapped.
     */
    private long lTimeInActivity = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure here is only printed; if it happens before execute, the screen stays open
        // with no data and no add handler.
        try {
            setContentView(R.layout.layout_activity_visit_drug_info);

            mButtonLeft = (ImageView) findViewById(R.id.imageView_left);
            mButtonAdd = (Button) findViewById(R.id.button_add);
            mListViewDrug = (ListView) findViewById(R.id.listView_visit_drug);

            Intent rIntent = getIntent();
            mFeederID4WebInput = rIntent.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);
            mContractID4WebInput = rIntent.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);
            // Falls back to 1 when the caller did not supply the extra.
            lTimeInActivity = rIntent.getLongExtra("timeincontractActivity", 1);

            mBusiness = MBusinessManager.getInstance();

            // The back-button listener is attached in the task's onPreExecute, so the button does
            // nothing until this call runs.
            new TaskInit().execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the view, business and list references once the screen is gone.
        super.onDestroy();
        mButtonLeft = null;
        mButtonAdd = null;
        mListViewDrug = null;
        mBusiness = null;
        mFeederID4WebInput = null;
        mContractID4WebInput = null;
       mListDrugRecord=null;
        mListDrugTotal = null;
        lTimeInActivity = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes are ignored, and a cancelled or failed edit leaves the current list
        // as it is.
        if (requestCode == VisitDrugInfoActivity.C_REQUEST_CODE_ADD_VISIT_DRUG_RECORD) {
            if (resultCode != RESULT_OK) {
                return;
            }

            try {
                // A fresh task is needed because an AsyncTask instance can be executed only once.
                new TaskInit().execute();  //重新加载数据
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 列表适配器
     */
    private class Adapter4VisitDrug extends BaseAdapter {

        /**activity对象*/
        private Activity mActivity = null;
        /**数据list*/
        private List<VisitFeedTotal> mListData = null;

        public Adapter4VisitDrug(Activity activity) {
            this.mActivity = activity;
        }

        /**
         * Stores the caller's list itself, not a copy, and asks the ListView to redraw.
         */
        public void setData(List<VisitFeedTotal> listData) {
            this.mListData = listData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list gives zero rows, so the list shows nothing before the first load.
            if (mListData == null) {
                return 0;
            } else {
                return mListData.size();
            }
        }

        @Override
        public VisitFeedTotal getItem(int position) {
            VisitFeedTotal visitFeedTotal = null;
            try {
                // An out-of-range position is caught and yields null instead of throwing.
                visitFeedTotal = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return visitFeedTotal;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0; row identity comes from position only.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_visit_drug_info, null);
                    //时间
                    viewHolder.mdate = (TextView) convertView.findViewById(R.id.textView_date);
                    viewHolder.mRemark = (TextView) convertView.findViewById(R.id.textView_remark);
                    viewHolder.mListView = (NoScrollListview) convertView.findViewById(R.id.listView_drug);

                    convertView.setTag(viewHolder);

                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                // The row's records are copied into a new list, so the nested adapter does not
                // hold the total's own list.
                List<VisitFeedRecord> listData = new ArrayList<>();
                List<VisitFeedRecord> listRecord = mListData.get(position).getListRecord();
                listData.addAll(listRecord);
                // A new nested adapter is built on every bind; a recycled row gets a fresh one for
                // its current data.
                Adapter4Drug adapter4Drug = new Adapter4Drug(mActivity);
                adapter4Drug.setData(listData);
                viewHolder.mListView.setAdapter(adapter4Drug);

                // The first record stands for the whole row's date and remark. An empty record
                // list throws here, which the catch below handles by finishing the activity.
                VisitFeedRecord visitFeedRecord = listRecord.get(0);  //时间
                if (visitFeedRecord != null) {
                    long lTime = visitFeedRecord.getFeeddate();
                    // Formats the record's date as a day string, for example "2019-03-05" style
                    // output with pattern yyyy-MM-dd.
                    String strRecordTime = mBusiness.DateLong2String("yyyy-MM-dd", lTime);
                    viewHolder.mdate.setText(strRecordTime);
                    viewHolder.mRemark.setText(visitFeedRecord.getRemark());
                }

                final String strDstatus = visitFeedRecord.getDstatus();
                // Permission IDs come from the record status. Status "C20" gives "YY-M-E-C-C20"
                // for edit and "YY-M-D-C-C20" for delete. Here the edit check passes true as a
                // second argument and the delete check uses the one-argument form.
                String strFunctionID = String.format("%s-M-E-C-%s", "YY", strDstatus);
                final boolean finalBCanModify = mBusiness.IsFunctionEnable(strFunctionID, true);

                strFunctionID = String.format("%s-M-D-C-%s", "YY", strDstatus);
                final boolean finalBCanDelete = mBusiness.IsFunctionEnable(strFunctionID);

                // The listener is replaced on each bind, so a recycled row opens the record for
                // its current position.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Re-reads the first record at click time. Unlike a drug-line tap, this
                        // does not forward lTimeInActivity.
                        VisitFeedRecord visitFeedRecord = mListData.get(position).getListRecord().get(0);
                        Intent intent = new Intent(VisitDrugInfoActivity.this, VisitDrugEditActivity.class);
                        intent.putExtra("feeder_id", mFeederID4WebInput);
                        intent.putExtra("contract_id", mContractID4WebInput);
                        intent.putExtra("mdataID", visitFeedRecord.getMdataid());
                        intent.putExtra("candelete", finalBCanDelete);
                        intent.putExtra("canmodify", finalBCanModify);
                        startActivityForResult(intent, VisitDrugInfoActivity.C_REQUEST_CODE_ADD_VISIT_DRUG_RECORD);
                    }
                });


            } catch (Exception e) {
                // Any bind error closes the whole screen and returns no view for this row.
                e.printStackTrace();
                mActivity.finish();
                convertView = null;
            }
            return convertView;
        }

        /**
         * Caches the row's child views in the view tag, so a recycled row skips the findViewById
         * lookups.
         */
        class ViewHolder {
            TextView mdate = null;
            TextView mRemark = null;
            NoScrollListview mListView = null;
            Adapter4Drug adapter4Drug = null;

        }
    }

    /**
     * 列表适配器
     */
    private class Adapter4Drug extends BaseAdapter {

        /**activity对象*/
        private Activity mActivity = null;
        /**数据list*/
        private List<VisitFeedRecord> mListData = null;

        public Adapter4Drug(Activity activity) {
            this.mActivity = activity;
        }

        public void setData(List<VisitFeedRecord> listData) {
            this.mListData = listData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mListData == null) {
                return 0;
            } else {
                return mListData.size();
            }
        }

        @Override
        public VisitFeedRecord getItem(int position) {
            VisitFeedRecord visitFeedRecordDrug = null;
            try {
                visitFeedRecordDrug = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return visitFeedRecordDrug;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder viewHolder;
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_visit_drug_info_item, null);
                    //名称
                    viewHolder.mName = (TextView) convertView.findViewById(R.id.textView_name);
                    //数量
                    viewHolder.mNumber = (TextView) convertView.findViewById(R.id.textView_number);
                    //库存
                    viewHolder.mStock = (TextView) convertView.findViewById(R.id.textView_stock);
                    //分割线
                    viewHolder.view = convertView.findViewById(R.id.view);
                    convertView.setTag(viewHolder);

                } else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }  //分割线

                // The divider is hidden under the last line only; with 3 drugs, positions 0 and 1
                // show it and position 2 does not.
                if (position == mListData.size() - 1) {
                    viewHolder.view.setVisibility(View.GONE);
                } else {
                    viewHolder.view.setVisibility(View.VISIBLE);
                }
                //名称
                VisitFeedRecord visitFeedRecord = mListData.get(position);
                String strFeedName = visitFeedRecord.getMainunit();
                // Shows the name followed by its unit in brackets, for example "name(kg)".
                viewHolder.mName.setText(visitFeedRecord.getFeedname()+"("+strFeedName+")");
                viewHolder.mNumber.setText(visitFeedRecord.getAmount());


                final String strFeedAmount = visitFeedRecord.getAmount();
                final String strStockAmount = visitFeedRecord.getStockAmount();
                final String strDstatus = visitFeedRecord.getDstatus();

                String strFunctionID = String.format("%s-M-E-C-%s", "YY", strDstatus);
                // Both checks here pass true, unlike the row-level delete check in
                // Adapter4VisitDrug.
                final boolean finalBCanModify = mBusiness.IsFunctionEnable(strFunctionID, true);

                strFunctionID = String.format("%s-M-D-C-%s", "YY", strDstatus);
                final boolean finalBCanDelete = mBusiness.IsFunctionEnable(strFunctionID, true);


                // Each drug line opens the editor for its own record, not the row's first record.
                convertView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        VisitFeedRecord visitFeedRecord = mListData.get(position);
                        Intent intent = new Intent(VisitDrugInfoActivity.this, VisitDrugEditActivity.class);
                        intent.putExtra("feeder_id", mFeederID4WebInput);
                        intent.putExtra("contract_id", mContractID4WebInput);
                        intent.putExtra("mdataID", visitFeedRecord.getMdataid());
                        intent.putExtra("candelete", finalBCanDelete);
                        intent.putExtra("canmodify", finalBCanModify);
                        intent.putExtra("timeincontractActivity", lTimeInActivity);
                        startActivityForResult(intent, VisitDrugInfoActivity.C_REQUEST_CODE_ADD_VISIT_DRUG_RECORD);
                    }
                });

                //库存
                if (strDstatus.equals("C20")) {
                    // For status "C20" the stock column shows stock minus this line's amount, to
                    // two decimals. For example, stock "10" and amount "2.5" give "7.50". A null
                    // status throws and is caught below.
                    if (strFeedAmount != null && !strFeedAmount.isEmpty() && strStockAmount != null && !strStockAmount.isEmpty()) {
                        double dStockAmount = Arith.parseD(strStockAmount);
                        double feedAmount = Arith.parseD(strFeedAmount);
                        double subDouble = Arith.sub(dStockAmount, feedAmount);
                        viewHolder.mStock.setText(String.format("%.02f", subDouble));
                    }
                } else {
                    // For any other status, only the stock value is shown, to two decimals. In
                    // both branches the text is not set when either string is null or empty.
                    if (strFeedAmount != null && !strFeedAmount.isEmpty() && strStockAmount != null && !strStockAmount.isEmpty()) {
                        double dStockAmount = Arith.parseD(strStockAmount);
                        viewHolder.mStock.setText(String.format("%.02f", dStockAmount));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                mActivity.finish();
                convertView = null;
            }
            return convertView;
        }

        class ViewHolder {
            TextView mName = null;
            TextView mNumber = null;
            TextView mStock = null;
            View view = null;
        }
    }

    /**
     * Runs the load: it wires the back button and shows the waiting dialog first, downloads and
     * queries in the background, then binds the list. The waiting dialog is always hidden at the
     * end.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {

                mButtonLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reports RESULT_OK to whatever started this screen before closing.
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                showWaitingDialog(false);

            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean bDone;
            try {
                // Both downloads must finish before the local query; an exception at any step
                // makes the task return false.
                mBusiness.Y_DownloadVisitFeedTotal(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity);
                mBusiness.Y_DownloadStockRecord(mFeederID4WebInput,mContractID4WebInput,lTimeInActivity);

                // The contract is found by its web ID, and its own getId value keys the totals
                // query.
                ContractInfo contractInfo = mBusiness.Y_GetContract(mContractID4WebInput);
                mListDrugTotal = mBusiness.GetVisitFeedTotalByContract(contractInfo.getId(), 20);

                bDone = true;
            } catch (Exception e) {
                bDone = false;
                e.printStackTrace();
            }
            return bDone;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // On failure the binding is skipped, so the list keeps its old adapter and the add
                // button keeps its old listener, or none. The dialog is still hidden in the
                // finally block.
                if (!aBoolean) {
                    throw new Exception("");
                }
                Adapter4VisitDrug adapter4VisitDrug = new Adapter4VisitDrug(VisitDrugInfoActivity.this);
                adapter4VisitDrug.setData(mListDrugTotal);
                mListViewDrug.setAdapter(adapter4VisitDrug);

                // The add handler is attached only after a successful load.
                mButtonAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent = new Intent(VisitDrugInfoActivity.this, VisitDrugAddActivity.class);
                        intent.putExtra("feeder_id", mFeederID4WebInput);
                        intent.putExtra("contract_id", mContractID4WebInput);
                        startActivityForResult(intent, VisitDrugInfoActivity.C_REQUEST_CODE_ADD_VISIT_DRUG_RECORD);

                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
            super.onPostExecute(aBoolean);
        }


    }
}
