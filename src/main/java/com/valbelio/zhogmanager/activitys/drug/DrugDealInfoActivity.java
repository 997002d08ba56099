/*
 * Shows one contract's drug return records for a feeder as a paged, pull-to-refresh list, where
 * each record expands to show its item lines and photos and can be edited or deleted. The feeder
 * and contract ids come from the launching intent. TaskInit runs the business downloads, loads the
 * contract and turns its state into the mBCanAdd flag, then starts TaskGetData for page 1.
 * TaskGetData fetches one page of ten records through initParam and appends it to
 * drugDealInfoBeanList, which AdapterDrugDeal renders, with a nested AdapterDrug for each record's
 * items. Refresh, delete and an OK return from the add or edit screens clear the list and start
 * again from page 1, while load-more raises the page number and appends.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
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
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.DrugDealInfoBean;
import com.valbelio.zhogmanager.entity.DrugDealTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds the state shared by the tasks and adapters below: the ids from the intent, the add
 * permission, the lock date, the paging query and the accumulated record list.
 */
public class DrugDealInfoActivity extends BaseActivity {
    private TextView mTextViewCaption = null;
    private ImageView mImageViewLeft = null;
    /**
     * Receives a new AdapterDrugDeal after every page load.
     */
    private ListView mListViewDrugDeal = null;
    /**
     * Its click handler is installed by TaskInit.onPreExecute, not in onCreate.
     */
    private Button mButtonAdd = null;

    /**
     * Business facade from MBusinessManager.getInstance(); every download, lookup, delete and
     * permission check goes through it, and onDestroy nulls it.
     */
    private IBusiness mBusiness = null;

    /**
     * Intent extra keys for the caller's feeder and contract ids; both values are passed on to the
     * add and edit screens under the keys "feederID4Web" and "contractID4Web".
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id_4_web";
    /**
     * Read once in onCreate; the contract id also scopes the paged query, and the add button does
     * nothing when it is null or empty.
     */
    private String mFeederID4WebInput = null;
    private String mContractID4WebInput = null;

    /**
     * Set by TaskInit's switch and shown in the toast when adding is blocked; stays null when the
     * state is missing or outside 1 to 8.
     */
    private String strContractDstatus = null; // 状态
    /**
     * Starts true and is set by TaskInit from the contract state, so a missing or unmatched state
     * leaves it unchanged.
     */
    private boolean mBCanAdd = true;
    /**
     * Cut-off time read from MSystemSetting.C_MAP_LOCK_TIME under key "20"; a record whose pick
     * date is earlier than this cannot be edited or deleted.
     */
    private long lLockDate = 0; //锁
    /**
     * Value of the "timeincontractActivity" extra, or 1 when absent; passed to two of the
     * downloads and on to the edit screen.
     */
    private long lTimeInActivity = 0;

    /**
     * Loaded by TaskInit; the add button does nothing while it is still null.
     */
    private ContractInfo mContractInfo;

    /**
     * Non-null while a delete confirmation is showing, so a second tap on a delete icon cannot
     * open another dialog; both dialog buttons set it back to null.
     */
    private AlertDialog.Builder mBuilder; //提示框
    /**
     * Reused for every delete; only its id is set before each call.
     */
    private BaseParam deleteParam; //删除退药
    /**
     * Accumulates records across pages; cleared before any reload from page 1 and handed whole to
     * each new AdapterDrugDeal.
     */
    private List<DrugDealInfoBean> drugDealInfoBeanList; //退药信息
    /**
     * Paging query: the page number is changed by refresh, load-more and reloads, while
     * TaskGetData sets the contract id and page size on every run.
     */
    private BaseParam initParam; //初始化参数
    /**
     * TaskGetData ends either its refresh or its load-more animation, depending on isRefresh.
     */
    private SmartRefreshLayout mRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure during setup finishes the activity at once.
        try {
            deleteParam = new BaseParam();
            initParam = new BaseParam();
            setContentView(R.layout.layout_activity_drug_deal_info);
            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            mListViewDrugDeal = (ListView) findViewById(R.id.listView_drug_deal);
            mButtonAdd = (Button) findViewById(R.id.button_add);
            mRefresh = findViewById(R.id.refresh);

            Intent intent = getIntent();
            this.mFeederID4WebInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            this.mContractID4WebInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);

            mBusiness = MBusinessManager.getInstance();

            // Created before any task runs, because every page load appends to it.
            drugDealInfoBeanList = new ArrayList<>();

            // Started before the refresh listeners are attached; it finishes the downloads and
            // contract lookup before it requests page 1.
            new TaskInit().execute();

            mRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // isRefresh makes TaskGetData call finishRefresh instead of finishLoadMore;
                    // the list is cleared so page 1 replaces the old rows instead of joining them.
                    isRefresh = true;
                    initParam.setPageNum(1L);
                    drugDealInfoBeanList.clear();
                    new TaskGetData().execute();
                }
            });
            mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Keeps the current rows and asks for the next page, for example page 2 after
                    // the first ten records; its results are appended.
                    isRefresh = false;
                    initParam.setPageNum(initParam.getPageNum() + 1);
                    new TaskGetData().execute();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Releases the activity's references and resets the flags after the superclass teardown.
        super.onDestroy();
        this.mTextViewCaption = null;
        this.mImageViewLeft = null;
        this.mListViewDrugDeal = null;
        this.mButtonAdd = null;
        this.mBusiness = null;
        this.mFeederID4WebInput = null;
        this.mContractID4WebInput = null;
        this.strContractDstatus = null; // 状态
        this.mBCanAdd = false;
        this.lLockDate = 0;
        lTimeInActivity = 0;
    }

    /**
     * Prepares the screen: installs the back and add handlers, runs the business downloads,
     * derives the add permission from the contract state, then starts the first page load. It runs
     * on creation and again whenever the add or edit screen returns RESULT_OK.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private List<DrugDealTotal> mListDrugDeal = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The waiting dialog stays up until onPostExecute; if installing the listeners
                // fails, it is hidden below and the task is cancelled.
                DrugDealInfoActivity.this.showWaitingDialog(false);

                // The back arrow goes through onBackPressed, so RESULT_OK is still set.
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        DrugDealInfoActivity.this.onBackPressed();
                    }
                });

                mButtonAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Builds the function code "CT-M-D-C10-ADD", which is then checked through
                        // IsFunctionEnable.
                        String s = "CT-M-D-C10";
                        s += "-ADD";
                        boolean b = mBusiness.IsFunctionEnable(s);
                        // Nothing happens until TaskInit has loaded the contract.
                        if (mContractInfo == null) {
                            return;
                        }
                        // Blocks adding, with a toast saying the batch is not yet reviewed, when
                        // the contract's check status is "C10" and that function code is enabled.
                        if (mContractInfo.getCheckdstatus().equals("C10") && b) {
                            Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // Next blocks the states that cleared mBCanAdd; state 1, for example,
                        // shows "待签订状态无法新增退药记录".
                        if (mBCanAdd == false) {
                            Toast.makeText(DrugDealInfoActivity.this, strContractDstatus + "状态无法新增退药记录", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (mContractID4WebInput == null || mContractID4WebInput.isEmpty()) {
                            return;
                        }

                        Intent intent = new Intent(DrugDealInfoActivity.this, DrugDealAddActivity.class);
                        intent.putExtra("feederID4Web", mFeederID4WebInput);
                        intent.putExtra("contractID4Web", mContractID4WebInput);
                        // The add screen's result comes back to onActivityResult under
                        // C_REQUEST_CODE_ADD_DRUG_DEAL.
                        startActivityForResult(intent, C_REQUEST_CODE_ADD_DRUG_DEAL);
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                DrugDealInfoActivity.this.hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean b = false;
            try {
                // Unboxing the map value throws if key "20" is missing; the catch then leaves b
                // false, and no page is loaded.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");

                // The four downloads run in this order before the contract and its state are read;
                // an exception in any of them skips everything after it.
                mBusiness.H_DownloadMaterielPriceHistory();
                mBusiness.H_DownloadRecvDrugRecord4Feeder(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity);
                mBusiness.H_DownloadStockDrugUser();
                mBusiness.Y_DownloadDrugDealTotal(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity);

                // Read after the downloads; the add button needs it to be non-null.
                mContractInfo = mBusiness.Y_GetContract(mContractID4WebInput);

                // A null state skips the switch and keeps the previous mBCanAdd and caption.
                ContractState contractState = mBusiness.D_GetContractState(mContractID4WebInput);
                if (contractState != null) {
                    String strDstatus = contractState.getDstatus();
                    // The state is parsed as an integer, so a non-numeric value throws and the
                    // task reports failure. States 1, 7 and 8 forbid adding; 2 through 6 allow it;
                    // any other number matches no case.
                    switch (Integer.parseInt(strDstatus)) {
                        case 1: {
                            mBCanAdd = false;
                            strContractDstatus = "待签订";
                        }
                        break;
                        case 2: {
                            mBCanAdd = true;
                            strContractDstatus = "待审核";
                        }
                        break;
                        case 3: {
                            mBCanAdd = true;
                            strContractDstatus = "待送苗";
                        }
                        break;
                        case 4: {
                            mBCanAdd = true;
                            strContractDstatus = "饲喂中";
                        }
                        break;
                        case 5: {
                            mBCanAdd = true;
                            strContractDstatus = "待出栏";
                        }
                        break;
                        case 6: {
                            mBCanAdd = true;
                            strContractDstatus = "待结算";
                        }
                        break;
                        case 7: {
                            mBCanAdd = false;
                            strContractDstatus = "结算";
                        }
                        break;
                        case 8: {
                            mBCanAdd = false;
                            strContractDstatus = "结束";
                        }
                        break;
                    }
                }

                // Reached only when every step above finished without throwing.
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);

            try {
                // On failure nothing is loaded, and the list stays as it was.
                if (b != null && b) {
                    // Page 1 is requested here even on a rerun after an add or edit, because
                    // onActivityResult has already cleared the list.
                    initParam.setPageNum(1l);
                    new TaskGetData().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Hides the dialog whether the page load was started or an exception was thrown.
                DrugDealInfoActivity.this.hideWaitingDialog();
            }
        }
    }

    //刷新
    boolean isRefresh = false;

    //获取饲养员退药信息
    private class TaskGetData extends AsyncTask<Void, Integer, Boolean> {
        /**
         * TaskGetData fetches one page for the contract and redraws the whole accumulated list.
         * This field holds the result of the last request and is read in onPostExecute on the UI
         * thread.
         */
        private MResult<List<DrugDealInfoBean>> drugDealInfo; //退药信息

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The contract id and the page size of 10 are set on every run, so other code only
            // manages the page number.
            showWaitingDialog(false);
            initParam.setContractid(mContractID4WebInput);
            initParam.setPageSize(10l);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // A page counts only when getResult is true and the data is non-null; otherwise false
            // is returned and nothing is appended.
            drugDealInfo = mBusiness.getDrugDealInfo(initParam);
            if (drugDealInfo.getResult()) {
                if (drugDealInfo.getData() != null) {
                    return drugDealInfo.getResult();
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            if (b != null && b) {
                // Appends the page, so load-more grows the list; callers clear the list first when
                // they restart from page 1.
                drugDealInfoBeanList.addAll(drugDealInfo.getData());
            }
            // Checked after appending, so the toast also shows when a failed request leaves the
            // accumulated list empty.
            if (NullUtil.isNull(drugDealInfoBeanList)) {
                Toast.makeText(mContext, "暂无退药记录", Toast.LENGTH_SHORT).show();
            }
            // A new adapter is built on each load over the same list, so expansion resets and only
            // the first row starts open.
            AdapterDrugDeal adapterDrugDeal = new AdapterDrugDeal(DrugDealInfoActivity.this);
            adapterDrugDeal.setData(drugDealInfoBeanList);
            if (mListViewDrugDeal != null) {
                mListViewDrugDeal.setAdapter(adapterDrugDeal);
            }

            // Ends whichever gesture started this load; a reload after a delete sets isRefresh, so
            // finishRefresh is called.
            if (isRefresh) {
                mRefresh.finishRefresh();
            } else {
                mRefresh.finishLoadMore();
            }
            hideWaitingDialog();
        }
    }

    /**
     * Renders each return record as a collapsible card: a collapsed header, an expanded header
     * with edit and delete icons, and a body with the order number, remark, total, item lines and
     * photos. Expansion is tracked per position in mMapShowStatus, so recycled views show the
     * right state.
     */
    private class AdapterDrugDeal extends BaseAdapter {
        private Activity mActivity = null;
        private List<DrugDealInfoBean> mListData = null;
        /**
         * Maps a position to its expanded flag; a missing entry means collapsed.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;

        public AdapterDrugDeal(Activity activity) {
            this.mActivity = activity;

            this.mMapShowStatus = new HashMap<>();
        }

        public void setData(List<DrugDealInfoBean> listData) {
            // Keeps the caller's list itself rather than a copy, and resets expansion so only
            // position 0 starts open.
            mListData = listData;

            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list throws here and is reported as zero rows.
            try {
                return mListData.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public DrugDealInfoBean getItem(int i) {
            try {
                return mListData.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Stays null if anything below throws, and the activity is then finished.
            View viewRet = null;

            try {
                ViewHolder4RecvDrug holder = null;
                View viewInflate = convertView;
                // Views are inflated and looked up only for a new row; a recycled row reuses the
                // holder stored in its tag.
                if (viewInflate == null) {
                    viewInflate = LayoutInflater.from(this.mActivity).inflate(R.layout.layout_list_drug_deal_info, null);
                    holder = new ViewHolder4RecvDrug();
                    holder.layoutTitleExpansion = (LinearLayout) viewInflate.findViewById(R.id.layout_top_expansion);
                    holder.imageViewExpansionDate = (ImageView) viewInflate.findViewById(R.id.imageView_expansion_date);
                    holder.textViewExpansionDate = (TextView) viewInflate.findViewById(R.id.textView_expansion_date);
                    holder.textViewExpansionDstatus = (TextView) viewInflate.findViewById(R.id.textView_expansion_dstatus);
                    holder.imageViewExpansionModify = (ImageView) viewInflate.findViewById(R.id.imageView_expansion_modify);
                    holder.imageViewExpansionDelete = (ImageView) viewInflate.findViewById(R.id.imageView_expansion_delete);

                    holder.layoutTitleClose = (LinearLayout) viewInflate.findViewById(R.id.layout_top_close);
                    holder.imageViewCloseDate = (ImageView) viewInflate.findViewById(R.id.imageView_close_date);
                    holder.textViewCloseDate = (TextView) viewInflate.findViewById(R.id.textView_close_date);
                    holder.textViewCloseDstatus = (TextView) viewInflate.findViewById(R.id.textView_close_dstatus);
                    holder.imageViewCloseDown = (ImageView) viewInflate.findViewById(R.id.imageView_close_down);

                    holder.layoutContent = (LinearLayout) viewInflate.findViewById(R.id.layout_content);
                    holder.layoutContentOrderNumber = (LinearLayout) viewInflate.findViewById(R.id.layout_content_order_number);
                    holder.textViewContentOrderNumber = (TextView) viewInflate.findViewById(R.id.textView_content_order_number);
                    holder.textViewContentOrderNumberValue = (TextView) viewInflate.findViewById(R.id.textView_content_order_number_value);
                    holder.textViewContentRemark = (TextView) viewInflate.findViewById(R.id.textView_content_remark);
                    holder.textViewContentRemarkValue = (TextView) viewInflate.findViewById(R.id.textView_content_remark_value);
                    holder.textView_content_money_value = (TextView) viewInflate.findViewById(R.id.textView_content_money_value);
                    holder.listViewDrug = (NoScrollListview) viewInflate.findViewById(R.id.listView_content_drug);
                    holder.gridviewPhoto = (NoScrollGridview) viewInflate.findViewById(R.id.gridView_content_photo);
                    holder.layoutPhoto = (LinearLayout) viewInflate.findViewById(R.id.layout_photo);
                    viewInflate.setTag(holder);
                } else {
                    holder = (ViewHolder4RecvDrug) viewInflate.getTag();
                }

                // Visibility is set from the map on every bind, because a recycled row may still
                // show another position's state.
                Boolean bShow = this.mMapShowStatus.get(position);
                if (bShow != null && bShow) {
                    holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    holder.layoutTitleClose.setVisibility(View.GONE);
                    holder.layoutContent.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutTitleExpansion.setVisibility(View.GONE);
                    holder.layoutTitleClose.setVisibility(View.VISIBLE);
                    holder.layoutContent.setVisibility(View.GONE);
                }

                // A bad position gives null here, which throws on the next line and finishes the
                // activity.
                final DrugDealInfoBean total = getItem(position);
                List<DrugDealInfoBean.ItemsListBean> listDrugRecord = total.getItemsList();
                String photo = total.getPhoto();
                // PhotoUtil turns the record's photo string into the list shown in the grid.
                final List<PictureInfo> listPhoto = PhotoUtil.strToPhotos(photo);
                String strDstatus = total.getDstatus();

                // The edit icon shows only for records whose status is "C10".
                boolean bCanModify = false;
                String strFormatState = String.format("%s-M-E-C-%s", "YTY", strDstatus);
                if (strDstatus.equals("C10")) {
                    bCanModify = true;
                }
                boolean bCanDelete = false;
                // The delete icon depends on the function code "YTY-M-D-C-" plus the status being
                // enabled, for example "YTY-M-D-C-C10" for a C10 record.
                String strFormatState2 = String.format("%s-M-D-C-%s", "YTY", strDstatus);
                boolean b = mBusiness.IsFunctionEnable(strFormatState2);
                if (b) {
                    bCanDelete = true;
                }
                //可删除
                if (bCanDelete) {
                    holder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                } else {
                    holder.imageViewExpansionDelete.setVisibility(View.GONE);
                }
                //可修改
                if (bCanModify) {
                    holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                } else {
                    holder.imageViewExpansionModify.setVisibility(View.GONE);
                }

                // The pick date is formatted as yyyy-MM-dd and shown in both headers, as is the
                // status caption below.
                String strPickDate = mBusiness.DateLong2String("yyyy-MM-dd", total.getPickdate());
                holder.textViewExpansionDate.setText(strPickDate);
                holder.textViewCloseDate.setText(strPickDate);

                // GetStateCaption turns the status code into the text both headers display.
                String strDstatusCaption = mBusiness.GetStateCaption(strDstatus);
                holder.textViewExpansionDstatus.setText(strDstatusCaption);
                holder.textViewCloseDstatus.setText(strDstatusCaption);


                String strCheckNum = total.getChecknum();  // 退药单号
                holder.textViewContentOrderNumberValue.setText(strCheckNum);
                String strRemark = total.getRemark();   //备注
                holder.textViewContentRemarkValue.setText(strRemark);
                // The card total is the record's totalcost string as is, while the item lines
                // parse and reformat their numbers.
                holder.textView_content_money_value.setText(total.getTotalcost());

                // Only items not flagged as deleted and with a positive amount reach the nested
                // list.
                List<DrugDealInfoBean.ItemsListBean> listDrugRecord2Show = new ArrayList<>();

                if (NullUtil.isNotNull(listDrugRecord)) {
                    for (DrugDealInfoBean.ItemsListBean iti : listDrugRecord) {
                        String delFlag = iti.getDelFlag();
                        // skip records flagged as deleted
                        if (Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE).equalsIgnoreCase(delFlag)) {
                            continue;
                        }

                        // A null or empty amount stays 0, so it is skipped below.
                        double dAmount = 0;
                        String strAmount = iti.getAmount();
                        if (strAmount != null && !strAmount.isEmpty()) {
                            dAmount = Arith.parseD(strAmount);
                        }

                        // Amounts below 5E-6 count as zero: "0.000001" is skipped and "0.01" is
                        // kept; negative amounts are skipped too.
                        if (dAmount < 5E-6) {
                            continue;
                        }

                        listDrugRecord2Show.add(iti);
                    }
                }

                // Each bind builds a new nested adapter for this row's filtered items.
                AdapterDrug adapterDrug = new AdapterDrug(this.mActivity);
                adapterDrug.setData(listDrugRecord2Show);
                holder.listViewDrug.setAdapter(adapterDrug);

                Adapter4Photo adapter4Photo = new Adapter4Photo(this.mActivity);
                adapter4Photo.setData(listPhoto);
                // The photo section is hidden for a null or empty list.
                if (listPhoto == null || listPhoto.isEmpty()) {
                    holder.layoutPhoto.setVisibility(View.GONE);
                } else {
                    holder.layoutPhoto.setVisibility(View.VISIBLE);
                }
                holder.gridviewPhoto.setAdapter(adapter4Photo);
                holder.gridviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            // Parses the photo string again on click and opens ShowPictureActivity
                            // with the path of the tapped picture; a parse or index failure is
                            // only logged.
                            List<PictureInfo> list = PhotoUtil.strToPhotos(total.getPhoto());
                            PictureInfo pi = list.get(i);
                            Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                            intent.putExtra("picture", pi.getPath());
                            mActivity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Final copy so the click listener below can change this row's views.
                final ViewHolder4RecvDrug finalViewHolder = holder;

                // Both headers toggle the row: the views are flipped at once, and the new state is
                // stored under this position for later binds.
                View.OnClickListener clickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Boolean bShow = mMapShowStatus.get(position);
                            if (bShow != null && bShow) {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutContent.setVisibility(View.GONE);
                                bShow = false;
                            } else {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
                                finalViewHolder.layoutContent.setVisibility(View.VISIBLE);
                                bShow = true;
                            }
                            mMapShowStatus.put(position, bShow);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                holder.layoutTitleClose.setOnClickListener(clickListener);
                holder.layoutTitleExpansion.setOnClickListener(clickListener);
                //删除退药
                holder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {
                    // A record picked before lLockDate is refused with a toast; otherwise a
                    // confirm dialog opens, unless one is already open.
                    @Override
                    public void onClick(View view) {
                        //日期比较
                        if (total.getPickdate() < lLockDate) {
                            Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        if (mBuilder != null) {
                            return;
                        }

                        // setCancelable(false) means only the two buttons close the dialog, and
                        // each of them clears mBuilder to release the guard above.
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_delete_record))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Cleared before the delete starts, so a later tap can
                                        // open a new confirmation.
                                        mBuilder = null;
                                        //确定显示waitingDialog
                                        new AsyncTask<Void, Integer, Boolean>() {
                                            private String mErrorCode;
                                            private MResult<Object> objectMResult;

                                            @Override
                                            protected void onPreExecute() {
                                                showWaitingDialog(false);
                                            }

                                            @Override
                                            protected Boolean doInBackground(Void... voids) {
                                                try {
                                                    // The shared deleteParam gets this record's id just
                                                    // before the call.
                                                    deleteParam.setId(total.getId());
                                                    objectMResult = mBusiness.deleteDrugDealOrder(deleteParam);
                                                    boolean b = objectMResult.getResult();
                                                    return b;
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }

                                            @Override
                                            protected void onPostExecute(Boolean b) {
                                                try {
                                                    if (b != null && b) {
                                                        String strRemind = getString(R.string.post_drug_delete_success);
                                                        Toast.makeText(DrugDealInfoActivity.this, strRemind, Toast.LENGTH_SHORT).show();
                                                        // On success the list reloads from page 1 as a
                                                        // refresh, so finishRefresh ends it.
                                                        isRefresh = true;
                                                        initParam.setPageNum(1L);
                                                        drugDealInfoBeanList.clear();
                                                        new TaskGetData().execute();
                                                    } else {
                                                        // On failure the result's error description is shown
                                                        // as a toast.
                                                        String errorDesc = objectMResult.getErrorDesc();
                                                        Toast.makeText(DrugDealInfoActivity.this, errorDesc, Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    hideWaitingDialog();
                                                }
                                            }
                                        }.execute();
                                    }
                                }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mBuilder = null;
                            }
                        }).setCancelable(false).create().show();
                    }
                });

                //修改退药
                holder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {
                    // Follows the same lock-date rule as delete; otherwise it opens
                    // DrugDealEditActivity with the feeder and contract ids, the record and
                    // lTimeInActivity, and waits for its result under
                    // C_REQUEST_CODE_MODIFY_DRUG_DEAL.
                    @Override
                    public void onClick(View view) {
                        try {
                            //日期比较
                            if (total.getPickdate() < lLockDate) {
                                Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String id = total.getId();
                            Intent intent = new Intent(DrugDealInfoActivity.this, DrugDealEditActivity.class);
                            intent.putExtra("feederID4Web", mFeederID4WebInput);
                            intent.putExtra("contractID4Web", mContractID4WebInput);
                            intent.putExtra("drug_deal_id", id);
                            intent.putExtra("drug_deal_id", total);
                            intent.putExtra("timeincontractActivity", lTimeInActivity);
                            startActivityForResult(intent, C_REQUEST_CODE_MODIFY_DRUG_DEAL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                viewRet = viewInflate;
            } catch (Exception e) {
                e.printStackTrace();
                // Any bind failure closes the whole screen, and this method returns null.
                this.mActivity.finish();
            }
            return viewRet;
        }

        /**
         * Caches every view of a record row; both header layouts and the body are kept, so the
         * expansion toggle only changes visibility.
         */
        private class ViewHolder4RecvDrug {
            public LinearLayout layoutTitleExpansion = null;
            public ImageView imageViewExpansionDate = null;
            public TextView textViewExpansionDate = null;
            public TextView textViewExpansionDstatus = null;
            public ImageView imageViewExpansionModify = null;
            public ImageView imageViewExpansionDelete = null;

            public LinearLayout layoutTitleClose = null;
            public ImageView imageViewCloseDate = null;
            public TextView textViewCloseDate = null;
            public TextView textViewCloseDstatus = null;
            public ImageView imageViewCloseDown = null;

            public LinearLayout layoutContent = null;
            public LinearLayout layoutContentOrderNumber = null;
            public TextView textViewContentOrderNumber = null;
            public TextView textViewContentOrderNumberValue = null;
            public TextView textViewContentRemark = null;
            public TextView textViewContentRemarkValue = null;
            public TextView textView_content_money_value = null;
            public NoScrollListview listViewDrug = null;
            public NoScrollGridview gridviewPhoto = null;
            public LinearLayout layoutPhoto = null;
        }
    }

    /**
     * Nested adapter for one record's item lines: name, amount, unit price, line total, main unit
     * and supplier.
     */
    private class AdapterDrug extends BaseAdapter {
        private Activity mActivity = null;
        private List<DrugDealInfoBean.ItemsListBean> mListData = null;

        public AdapterDrug(Activity activity) {
            this.mActivity = activity;
        }

        public void setData(List<DrugDealInfoBean.ItemsListBean> listData) {
            this.mListData = listData;

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            try {
                // A null list throws here and is reported as zero rows.
                return this.mListData.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return 0;
        }

        @Override
        public DrugDealInfoBean.ItemsListBean getItem(int i) {
            try {
                return this.mListData.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup parent) {
            View ret = null;

            try {
                ViewHolder4Drug holder = null;
                View view = convertView;
                if (view == null) {
                    view = LayoutInflater.from(this.mActivity).inflate(R.layout.layout_list_drug_deal_info_item, null);
                    holder = new ViewHolder4Drug();
                    holder.textViewDrugName = (TextView) view.findViewById(R.id.textView_drug_name);
                    holder.textViewNumber = (TextView) view.findViewById(R.id.textView_number);
                    holder.textView_price = (TextView) view.findViewById(R.id.textView_price);
                    holder.textView_money = (TextView) view.findViewById(R.id.textView_money);
                    holder.textView_unit = (TextView) view.findViewById(R.id.textView_unit);
                    holder.textView_spulit_name = (TextView) view.findViewById(R.id.textView_spulit_name);
                    view.setTag(holder);
                } else {
                    holder = (ViewHolder4Drug) view.getTag();
                }

                DrugDealInfoBean.ItemsListBean recvDrugRecord = getItem(i);
                String strDrugName = recvDrugRecord.getFeedname();//饲料名称
                holder.textViewDrugName.setText(strDrugName);
                String strAmount = recvDrugRecord.getAmount();
                // A blank amount is shown as 0.00; price and total are parsed directly.
                if (strAmount == null || strAmount.isEmpty()) {
                    strAmount = "0";
                }
                double dAmount = Arith.parseD(strAmount);  //数量
                // Formats to two decimals with rounding, so 3.456 shows as "3.46".
                holder.textViewNumber.setText(String.format("%.02f", dAmount));

                double price = Arith.parseD(recvDrugRecord.getPrice());
                holder.textView_price.setText(String.format("%.02f", price));
                String money = recvDrugRecord.getTotalcost();
                double totalcost = Arith.parseD(money); //总金额
                holder.textView_money.setText(String.format("%.02f", totalcost));
                // The main unit is wrapped in parentheses, so a unit "X" reads "(X)".
                holder.textView_unit.setText("(" + recvDrugRecord.getMainunit() + ")"); //主单位
                holder.textView_spulit_name.setText(recvDrugRecord.getSuplier()); //供应商

                ret = view;
            } catch (Exception e) {
                e.printStackTrace();
                // A failure finishes the whole activity, not just this row.
                this.mActivity.finish();
            }
            return ret;
        }

        /**
         * Holds the six text views of an item row.
         */
        private class ViewHolder4Drug {
            public TextView textViewDrugName = null;
            public TextView textViewNumber = null;
            public TextView textView_price = null;
            public TextView textView_money = null;
            public TextView textView_unit = null;
            public TextView textView_spulit_name = null;

        }
    }

    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the caller both for the system back key and for the back arrow.
        setResult(RESULT_OK);
        super.onBackPressed();
    }


    /**
     * Request codes for the add and edit screens; onActivityResult reacts only to these two.
     */
    private static final int C_REQUEST_CODE_ADD_DRUG_DEAL = 1;
    private static final int C_REQUEST_CODE_MODIFY_DRUG_DEAL = 2;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other requests and any result other than OK leave the list untouched.
        if (requestCode != C_REQUEST_CODE_ADD_DRUG_DEAL && requestCode != C_REQUEST_CODE_MODIFY_DRUG_DEAL) {
            return;
        }
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            // Clears the rows and reruns TaskInit rather than only TaskGetData, so the downloads,
            // the contract and the add permission are refreshed before page 1 loads again.
            drugDealInfoBeanList.clear();
            initParam.setPageNum(1l);
            new TaskInit().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
