/*
 * Shows one contract's drug-receipt records for a farmer and lets the user add, edit or delete
 * them. onCreate reads the farmer and contract ids from the intent, binds receiveDrugList to
 * AdapterRecvDrug and starts TaskInit, which checks the contract state, downloads related data and
 * loads page one. Pull-to-refresh, load-more, deletion and returning from the add or edit screens
 * all refill that same list and notify the adapter, with baseParam carrying the contract id and
 * page number between tasks. Each record row expands to show its items through AdapterDrug and its
 * photos, and function permissions and the lock date decide its edit and delete icons.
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
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.ReceiveDrugBean;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @ClassName ReceiveDrugToFarmerInfoActivity
 */
public class ReceiveDrugToFarmerInfoActivity extends BaseActivity {

    private TextView mTextViewCaption = null;
    private ImageView mImageViewLeft = null;
    private ListView mListViewReceiveDrug = null;
    private Button mButtonAdd = null;//新增领药单按钮
    private SmartRefreshLayout mRefresh = null;

    /**
     * Farmer and contract ids received from the caller; they feed the downloads and list queries
     * and are passed on to the add, edit and affirm screens.
     */
    private String mFeederID4Web = null;
    private String mContractID4Web = null;
    private String strContractDstatus;
    /**
     * Set by TaskInit from the contract's dstatus: false for 1, 7 and 8, true for 2 to 6,
     * unchanged for any other value; read by the add button's click handler.
     */
    private boolean mBCanAdd = true;  //合同是否存在当前操作权限
    /**
     * Both flags are filled from Permission.C_MAP_PERMISSION in TaskInit.onPreExecute; while the
     * scan flag is set the add and edit icons do nothing, otherwise the plain flag decides whether
     * the add or edit screen opens.
     */
    private boolean mShowRecvDrug = false; //领药
    private boolean mShowRecvDrugScan = false; //领药扫描

    /**
     * 请求码
     */
    private final static int C_REQUEST_CODE_ADD_RECV_FOOD_4_FEEDER_RECORD = 1;
    /**
     * Both request codes lead to the same reload in onActivityResult; the modify code is shared by
     * the affirm and both edit screens.
     */
    private final static int C_REQUEST_CODE_MODIFY_RECV_FOOD_4_FEEDER_RECORD = 2;

    /**
     * Intent extra keys a caller uses to pass the farmer and contract ids into this screen.
     */
    public final static String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";
    public final static String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id_4_web";

    private UserInfo userInfo;
    /**
     * The one list the row adapter reads; every task and listener mutates it in place rather than
     * replacing it, so the adapter only needs notifyDataSetChanged.
     */
    private List<ReceiveDrugBean> receiveDrugList;
    /**
     * Shared query parameters: TaskInit sets the contract id and page 1, and the refresh,
     * load-more and delete paths change only the page number and size before GetDrugListTask reads
     * it.
     */
    private BaseParam baseParam;
    private IBusiness mBusiness = null;
    /**
     * Defaults to 1 when the caller sends no extra; forwarded to the drug-record download.
     */
    private long lTimeInActivity;// 每个操作页面的时间，由启动页面传入

    private AdapterRecvDrug drugListAdapter;
    private ContractInfo mContractInfo;

    /**
     * Read from MSystemSetting.C_MAP_LOCK_TIME under key "20"; records whose pick date is earlier
     * than this value are refused for edit and delete.
     */
    private long lLockDate;//结转

    /**
     * Non-null while a delete confirmation is open; a second tap on a delete icon returns early,
     * and both dialog buttons reset it to null.
     */
    private AlertDialog.Builder mBuilder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Any failure while binding views or wiring listeners is printed and the activity
            // finishes.
            setContentView(R.layout.layout_activity_send_drug_to_farmer_info);
            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            mTextViewCaption.setText("领药详情");
            mListViewReceiveDrug = (ListView) findViewById(R.id.listView_send_drug);
            mRefresh = findViewById(R.id.refresh);
            mButtonAdd = (Button) findViewById(R.id.button_add);
            mButtonAdd.setText("新增领药单");
            Intent intent = getIntent();
            mFeederID4Web = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4Web = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1L);
            // The business singleton performs every download, query, permission check and delete
            // used on this screen.
            mBusiness = MBusinessManager.getInstance();
            baseParam = new BaseParam();
            receiveDrugList = new ArrayList<>();
            // The adapter holds the same list object, so later addAll and clear calls show up
            // after notifyDataSetChanged.
            drugListAdapter = new AdapterRecvDrug(this);
            drugListAdapter.setData(receiveDrugList);
            mListViewReceiveDrug.setAdapter(drugListAdapter);
            // TaskInit runs first; it also stores in baseParam the contract id that the refresh
            // and load-more tasks rely on.
            new TaskInit().execute();

            mRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    // Refresh restarts at page 1 with page size 10 and empties the list first, so
                    // the fetched page replaces what was shown.
                    baseParam.setPageNum(1L);
                    baseParam.setPageSize(10L);
                    receiveDrugList.clear();
                    GetDrugListTask getDrugListTask = new GetDrugListTask();
                    getDrugListTask.execute();
                }
            });

            mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    // Load-more asks for the next page and appends it; e.g. after the initial page
                    // 1, two pulls request pages 2 and 3 of ten records each.
                    baseParam.setPageNum(baseParam.getPageNum() + 1L);
                    baseParam.setPageSize(10L);
                    GetDrugListTask getDrugListTask = new GetDrugListTask();
                    getDrugListTask.execute();
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops references to views and the business object and resets the flags and times.
        this.mTextViewCaption = null;
        this.mImageViewLeft = null;
        this.mListViewReceiveDrug = null;
        this.mButtonAdd = null;
        this.mBusiness = null;
        this.mFeederID4Web = null;
        this.mContractID4Web = null;
        this.mBCanAdd = false;
        this.strContractDstatus = null;
        this.lLockDate = 0;
        this.lTimeInActivity = 0;
        mShowRecvDrug = false;
        mShowRecvDrugScan = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the add and the modify requests reload the same way on RESULT_OK: the list is
        // emptied and TaskInit re-downloads the records and fetches page 1 again; a cancelled
        // screen changes nothing.
        if (requestCode == C_REQUEST_CODE_ADD_RECV_FOOD_4_FEEDER_RECORD) {
            if (resultCode == RESULT_OK) {
                try {
                    receiveDrugList.clear();
                    new TaskInit().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == C_REQUEST_CODE_MODIFY_RECV_FOOD_4_FEEDER_RECORD) {
            if (resultCode == RESULT_OK) {
                try {
                    receiveDrugList.clear();
                    new TaskInit().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 后退
     */
    @Override
    public void onBackPressed() {
        // Reports RESULT_OK to the screen that started this one for a result, whether the user
        // leaves by the back key or the left arrow.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * @ClassName TaskInit
     * @Description 初始化操作
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private List<RecvDrugTotal4Feeder_Y> mListReceiveDrug = null;
        /**
         * Carries the page fetched in doInBackground to onPostExecute, which appends it on the UI
         * thread; it stays null when the query returned nothing.
         */
        private List<ReceiveDrugBean> mLoadedDrugs = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Shows a waiting dialog that onPostExecute hides in its finally block; the
                // listeners below are attached again on each run of the task, replacing the
                // previous ones.
                showWaitingDialog(false);
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                mButtonAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Checks run in order: without contract info nothing happens; a check
                        // status of "C10" while the function "CT-M-D-C10-ADD" is enabled gets a
                        // toast; a contract state that forbids adding gets a toast naming the
                        // state; an empty contract id does nothing; with the scan permission
                        // nothing happens; otherwise the add screen opens only when the receive
                        // permission is set.
                        boolean bFuncEnable = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
                        if (mContractInfo == null) {
                            return;
                        }
                        if (mContractInfo.getCheckdstatus().equals("C10") && bFuncEnable) {
                            Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
                        } else {
                            if (mBCanAdd == false) {
                                Toast.makeText(ReceiveDrugToFarmerInfoActivity.this, strContractDstatus + "状态无法新增领药记录", Toast.LENGTH_SHORT).show();
                            } else {
                                if (mContractID4Web == null || mContractID4Web.isEmpty() == true) {
                                    return;
                                }
                                if (mShowRecvDrugScan) {
                                } else {
                                    if (mShowRecvDrug) {
                                        // The add screen gets the ids under the extra keys
                                        // "feederID4Web" and "contractID4Web", not the keys this
                                        // screen reads, and its RESULT_OK triggers a full reload.
                                        Intent intent = new Intent(ReceiveDrugToFarmerInfoActivity.this, ReceiveDrugToFarmerAddActivity.class);
                                        intent.putExtra("feederID4Web", mFeederID4Web);
                                        intent.putExtra("contractID4Web", mContractID4Web);
                                        startActivityForResult(intent, C_REQUEST_CODE_ADD_RECV_FOOD_4_FEEDER_RECORD);
                                    } else {
                                        Toast.makeText(mBaseContext, "没有相应的领药权限", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            }
                        }
                    }
                });
                // A missing permission entry counts as false, so both flags default to off.
                Boolean bShowRecvDrug = Permission.C_MAP_PERMISSION.get("FuncRecvDrug");
                if (bShowRecvDrug != null && bShowRecvDrug) {
                    mShowRecvDrug = true;
                } else {
                    mShowRecvDrug = false;
                }
                Boolean bShowRecvDrugScan = Permission.C_MAP_PERMISSION.get("FuncRecvDrugScan");
                if (bShowRecvDrugScan != null && bShowRecvDrugScan) {
                    mShowRecvDrugScan = true;
                } else {
                    mShowRecvDrugScan = false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                // A failure here cancels the task and hides the dialog shown above.
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean bRet = false;
            try {
                // Reading the lock time comes first; any exception here or below, including a
                // non-numeric dstatus in Integer.parseInt, skips the rest and returns false, so no
                // page is loaded.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");
                //获取合同基本信息
                mContractInfo = mBusiness.Y_GetContract(mContractID4Web);
                //获取合同单据信息，判断是否进行新增
                ContractState contractState = mBusiness.D_GetContractState(mContractID4Web);
                // A null state leaves mBCanAdd and the caption as they were, as does a dstatus
                // outside 1 to 8; e.g. dstatus "4" allows adding, while "7" forbids it and its
                // caption appears in the add button's toast.
                if (contractState != null) {
                    switch (Integer.parseInt(contractState.getDstatus())) {
                        case 1:
                            mBCanAdd = false;
                            strContractDstatus = "待签订";
                            break;
                        case 2:
                            mBCanAdd = true;
                            strContractDstatus = "待审核";
                            break;
                        case 3:
                            mBCanAdd = true;
                            strContractDstatus = "待送苗";
                            break;
                        case 4:
                            mBCanAdd = true;
                            strContractDstatus = "饲喂中";
                            break;
                        case 5:
                            mBCanAdd = true;
                            strContractDstatus = "待出栏";
                            break;
                        case 6:
                            mBCanAdd = true;
                            strContractDstatus = "待结算";
                            break;
                        case 7:
                            mBCanAdd = false;
                            strContractDstatus = "结算";
                            break;
                        case 8:
                            mBCanAdd = false;
                            strContractDstatus = "结束";
                            break;
                        default:
                            break;
                    }
                }
                // The three downloads run one after another before the page query; if one throws,
                // the query is skipped and the task returns false.
                userInfo = mBusiness.GetUserInfo();
                //数据下载开始
                mBusiness.H_DownloadMaterielPriceHistory();//下载物资价格历史
                mBusiness.H_DownloadRecvDrugRecord4Feeder(mFeederID4Web, mContractID4Web, lTimeInActivity);//下载领药记录
                mBusiness.H_DownloadStockDrugUser();

                // Stores the contract id that GetDrugListTask later reuses, and resets paging to
                // page 1 with size 10.
                baseParam.setContractid(mContractID4Web);
                baseParam.setPageNum(1L);
                baseParam.setPageSize(10L);
                List<ReceiveDrugBean> drugs = mBusiness.getReceiveDrugList(baseParam, mContext);
                if (NullUtil.isNotNull(drugs)) {
                    // Records are appended in onPostExecute, not replaced. Callers clear
                    // receiveDrugList before starting this task to avoid duplicates.
                    mLoadedDrugs = drugs;
                }
                bRet = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bRet;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // Appending on the UI thread keeps list changes on the same thread the adapter
                // reads from.
                if (mLoadedDrugs != null) {
                    receiveDrugList.addAll(mLoadedDrugs);
                }
                // The no-records toast shows only when the task succeeded and the list is still
                // empty after appending.
                if (result != null && result) {
                    if (NullUtil.isNull(receiveDrugList)) {
                        Toast.makeText(mContext, "暂无领药记录", Toast.LENGTH_SHORT).show();
                    }
                }
                drugListAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The dialog is hidden even if updating the list throws.
                hideWaitingDialog();
            }
        }
    }

    /**
     * @ClassName GetDrugListTask
     * @descriable 获取领药数据
     */
    private class GetDrugListTask extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Holds the fetched page between the background query and the UI-thread append.
         */
        private List<ReceiveDrugBean> drugbeans = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The page is appended to receiveDrugList in onPostExecute, on the UI thread.
            drugbeans = mBusiness.getReceiveDrugList(baseParam, mContext);
            // Queries with the current baseParam, so its page number, page size and contract id
            // decide which records come back.
            return receiveDrugList.size() + drugbeans.size() > 0;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Appends the page and then ends both the refresh and load-more animations, since the
            // same task serves both gestures and the delete path.
            receiveDrugList.addAll(drugbeans);
            mRefresh.finishLoadMore();
            mRefresh.finishRefresh();
            drugListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * @ClassName AdapterRecvDrug
     * @Description 领药记录列表适配器
     */
    private class AdapterRecvDrug extends BaseAdapter {
        // -------------------------------------------------------------------------------------
        private Activity mActivity = null;
        private List<ReceiveDrugBean> mListData = null;
        /**
         * Maps a row position to whether that row is expanded; a missing entry means collapsed. It
         * is keyed by position, not by record, so a position keeps its state when the list is
         * cleared and refilled.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;

        // -------------------------------------------------------------------------------------
        public AdapterRecvDrug(Activity mActivity) {
            this.mActivity = mActivity;
            this.mMapShowStatus = new HashMap<>();
        }

        // -------------------------------------------------------------------------------------
        public void setData(List<ReceiveDrugBean> lstData) {
            this.mListData = lstData;
            this.mMapShowStatus.clear();
            // Only the first row starts expanded after setData.
            this.mMapShowStatus.put(0, true);
            this.notifyDataSetChanged();
        }

        // -------------------------------------------------------------------------------------
        @Override
        public int getCount() {
            // A null list makes size() throw, and the catch turns that into zero rows.
            int nRet = 0;
            try {
                nRet = this.mListData.size();
            } catch (Exception e) {
                e.printStackTrace();
                nRet = 0;
            }
            return nRet;
        }

        // -------------------------------------------------------------------------------------
        @Override
        public ReceiveDrugBean getItem(int i) {
            ReceiveDrugBean mDataRet = null;
            try {
                // An out-of-range index returns null instead of throwing.
                mDataRet = this.mListData.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                mDataRet = null;
            }
            return mDataRet;
        }

        // -------------------------------------------------------------------------------------
        @Override
        public long getItemId(int i) {
            return 0;
        }

        // -------------------------------------------------------------------------------------
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View viewRet = null;
            ViewHolder4RecvDrug mViewHolder = null;
            try {
                // New row views are inflated and their child views cached in a ViewHolder tag;
                // recycled views reuse that holder, so the fields below are set again for the
                // current position.
                if (convertView == null) {
                    viewRet = LayoutInflater.from(this.mActivity).inflate(R.layout.layout_list_send_drug_to_farmer_info, null);
                    mViewHolder = new ViewHolder4RecvDrug();
                    {
                        mViewHolder.layoutTitleExpansion = (LinearLayout) viewRet.findViewById(R.id.layout_top_expansion);
                        mViewHolder.imageViewExpansionDate = (ImageView) viewRet.findViewById(R.id.imageView_expansion_date);
                        mViewHolder.textViewExpansionDate = (TextView) viewRet.findViewById(R.id.textView_expansion_date);
                        mViewHolder.textViewExpansionDstatus = (TextView) viewRet.findViewById(R.id.textView_expansion_dstatus);
                        mViewHolder.imageView_expansion_affirm = viewRet.findViewById(R.id.imageView_expansion_affirm);
                        mViewHolder.imageViewExpansionModify = (ImageView) viewRet.findViewById(R.id.imageView_expansion_modify);
                        mViewHolder.imageViewExpansionDelete = (ImageView) viewRet.findViewById(R.id.imageView_expansion_delete);

                        mViewHolder.layoutTitleClose = (LinearLayout) viewRet.findViewById(R.id.layout_top_close);
                        mViewHolder.imageViewCloseDate = (ImageView) viewRet.findViewById(R.id.imageView_close_date);
                        mViewHolder.textViewCloseDate = (TextView) viewRet.findViewById(R.id.textView_close_date);
                        mViewHolder.textViewCloseDstatus = (TextView) viewRet.findViewById(R.id.textView_close_dstatus);
                        mViewHolder.tv_photo_name = viewRet.findViewById(R.id.tv_photo_name);
                        mViewHolder.imageViewCloseDown = (ImageView) viewRet.findViewById(R.id.imageView_close_down);

                        mViewHolder.layoutContent = (LinearLayout) viewRet.findViewById(R.id.layout_content);
                        mViewHolder.layoutContentType = (LinearLayout) viewRet.findViewById(R.id.layout_content_type);
                        mViewHolder.textViewContentType = (TextView) viewRet.findViewById(R.id.textView_content_type);
                        mViewHolder.textViewContentTypeValue = (TextView) viewRet.findViewById(R.id.textView_content_type_value);
                        mViewHolder.textViewContentRemark = (TextView) viewRet.findViewById(R.id.textView_content_remark);
                        mViewHolder.textViewContentRemarkValue = (TextView) viewRet.findViewById(R.id.textView_content_remark_value);
                        mViewHolder.textView_content_money_value = (TextView) viewRet.findViewById(R.id.textView_content_money_value);
                        mViewHolder.listViewDrug = (NoScrollListview) viewRet.findViewById(R.id.listView_content_drug);
                        mViewHolder.gridviewPhoto = (NoScrollGridview) viewRet.findViewById(R.id.gridView_content_photo);
                        mViewHolder.layoutPhoto = (LinearLayout) viewRet.findViewById(R.id.layout_photo);
                        viewRet.setTag(mViewHolder);
                    }
                } else {
                    viewRet = convertView;
                    mViewHolder = (ViewHolder4RecvDrug) viewRet.getTag();
                }
                mViewHolder.tv_photo_name.setText("领药照片");
                // Chooses the expanded or collapsed header, and shows the content only when this
                // position is marked true in mMapShowStatus.
                Boolean bShow = this.mMapShowStatus.get(position);
                if (bShow != null && bShow == true) {
                    mViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    mViewHolder.layoutTitleClose.setVisibility(View.GONE);
                    mViewHolder.layoutContent.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                    mViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                    mViewHolder.layoutContent.setVisibility(View.GONE);
                }
                // mData and mListInfo are the same record; the click listeners created below
                // capture them.
                final ReceiveDrugBean mData = getItem(position);
                final ReceiveDrugBean mListInfo = getItem(position);
                List<ReceiveDrugBean.ItemsListBean> mListData = mData.getItemsList();
                // Photos are stored as one string on the record and split into PictureInfo entries
                // by PhotoUtil.
                List<PictureInfo> mListPictureInfo = PhotoUtil.strToPhotos(mData.getPhoto());
                final String strDstatus = mListInfo.getDstatus();

                // Permission codes join a fixed prefix with the record's status, e.g. status "20"
                // gives "SSY-M-E-C-20" for edit and "SSY-M-D-C-20" for delete.
                String strFuncEdit = String.format("%s-M-E-C-%s", "SSY", strDstatus);
                boolean bEnableFuncEdit = mBusiness.IsFunctionEnable(strFuncEdit);
                String strFuncDel = String.format("%s-M-D-C-%s", "SSY", strDstatus);
                boolean bEnableFuncDel = mBusiness.IsFunctionEnable(strFuncDel);
                boolean bSelfCreated = mBusiness.IsSelfCreated(mListInfo.getCreatedBy());
                // Delete shows only when the delete function is enabled for this status and the
                // current user created the record; edit needs only the edit function.
                if (bEnableFuncDel && bSelfCreated) {
                    mViewHolder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.imageViewExpansionDelete.setVisibility(View.GONE);
                }
                if (bEnableFuncEdit) {
                    mViewHolder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                } else {
                    mViewHolder.imageViewExpansionModify.setVisibility(View.GONE);
                }

                // Only the pick types "P10", "P30" and "P40" show the type row with their string
                // resource; a null, empty or other value leaves the row untouched.
                String strPickType = mListInfo.getPicktype();
                if (strPickType == null || strPickType.isEmpty()) {

                } else {
                    if (strPickType.equals("P10")) {
                        String strTmp = String.format("%s", getString(R.string.recv_4_pick_type_recv2));
                        mViewHolder.layoutContentType.setVisibility(View.VISIBLE);
                        mViewHolder.textViewContentTypeValue.setText(strTmp);
                    } else if (strPickType.equals("P30")) {
                        String strTmp = String.format("%s", getString(R.string.recv_4_pick_type_in2));
                        mViewHolder.layoutContentType.setVisibility(View.VISIBLE);
                        mViewHolder.textViewContentTypeValue.setText(strTmp);
                    } else if (strPickType.equals("P40")) {
                        String strTmp = String.format("%s", getString(R.string.recv_4_pick_type_out2));
                        mViewHolder.layoutContentType.setVisibility(View.VISIBLE);
                        mViewHolder.textViewContentTypeValue.setText(strTmp);
                    }
                }

                // The same date and status caption go to both the expanded and collapsed headers,
                // so either header reads the same after toggling.
                String libstr = mBusiness.DateLong2String("yyyy-MM-dd", mListInfo.getPickdate());
                mViewHolder.textViewCloseDate.setText(libstr);
                mViewHolder.textViewExpansionDate.setText(libstr);

                libstr = mBusiness.GetStateCaption(strDstatus);
                mViewHolder.textViewCloseDstatus.setText(libstr);
                mViewHolder.textViewExpansionDstatus.setText(libstr);

                libstr = mListInfo.getRemark();
                mViewHolder.textViewContentRemarkValue.setText(libstr);

                mViewHolder.textView_content_money_value.setText(mListInfo.getTotalcost());

                // Builds the visible item list: rows whose amount parses below
                // MSystemSetting.C_DOUBLE_0 are skipped, a null or empty amount is taken as 0 for
                // that test, and rows whose delete flag equals
                // MSystemSetting.C_STATUS_RECORD_DELETE as a decimal string, ignoring case, are
                // left out.
                List<ReceiveDrugBean.ItemsListBean> drugs = new ArrayList<>();
                for (ReceiveDrugBean.ItemsListBean itemsListBean : mListData) {
                    String delflag = itemsListBean.getDelFlag();
                    boolean bIgnore2 = Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE).equalsIgnoreCase(delflag);

                    // 数量为零的物资不显示
                    double d = 0;
                    String sam = itemsListBean.getAmount();
                    if (sam != null && sam.isEmpty() == false) {
                        d = Arith.parseD(sam);
                    }
                    if (d < MSystemSetting.C_DOUBLE_0) {
                        continue;
                    }

                    if (!bIgnore2) {
                        drugs.add(itemsListBean);
                    }
                }
                // A fresh item adapter is created on each bind, so a recycled row shows only the
                // current record's items.
                final AdapterDrug mAdapterDrug = new AdapterDrug(mActivity);
                mAdapterDrug.setData(drugs);
                mViewHolder.listViewDrug.setAdapter(mAdapterDrug);
                final Adapter4Photo mAdapter4Photo = new Adapter4Photo(mActivity);
                mAdapter4Photo.setData(mListPictureInfo);
                //判断单据中是否含有图片
                if (mListPictureInfo == null || mListPictureInfo.isEmpty()) {
                    mViewHolder.layoutPhoto.setVisibility(View.GONE);
                } else {
                    mViewHolder.layoutPhoto.setVisibility(View.VISIBLE);
                }
                mViewHolder.gridviewPhoto.setAdapter(mAdapter4Photo);
                mViewHolder.gridviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        try {
                            // The photo string is parsed again on click and the index i picks the
                            // tapped picture, whose path goes to ShowPictureActivity.
                            List<PictureInfo> mList = PhotoUtil.strToPhotos(mData.getPhoto());
                            PictureInfo mPicttureInf = mList.get(i);
                            Intent intent = new Intent(AdapterRecvDrug.this.mActivity, ShowPictureActivity.class);
                            intent.putExtra("picture", mPicttureInf.getPath());
                            AdapterRecvDrug.this.mActivity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                //--------------------------------------------------------------------------------
                final ViewHolder4RecvDrug finalViewHolder = mViewHolder;
                // Tapping either header flips this position's stored state and updates the three
                // views directly; a missing entry counts as collapsed, so the first tap on such a
                // row expands it.
                View.OnClickListener mOCL = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Boolean bCurStatus = mMapShowStatus.get(position);
                            Boolean bNewStatus = false;
                            if (bCurStatus != null && bCurStatus == true) {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutContent.setVisibility(View.GONE);
                                bNewStatus = false;
                            } else {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
                                finalViewHolder.layoutContent.setVisibility(View.VISIBLE);
                                bNewStatus = true;
                            }
                            mMapShowStatus.put(position, bNewStatus);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Both headers share one listener, so either can toggle the row.
                mViewHolder.layoutTitleClose.setOnClickListener(mOCL);
                mViewHolder.layoutTitleExpansion.setOnClickListener(mOCL);

                // The confirm icon is hidden in every row; its listener opens the affirm screen
                // with this record under the modify request code.
                mViewHolder.imageView_expansion_affirm.setVisibility(View.GONE);
                mViewHolder.imageView_expansion_affirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent1 = new Intent();
                        intent1 = new Intent(ReceiveDrugToFarmerInfoActivity.this, ReceiveDrugToFarmerAffirmActivity.class);
                        intent1.putExtra("feederID4Web", mFeederID4Web);
                        intent1.putExtra("contractID4Web", mContractID4Web);
                        intent1.putExtra("C_PARAM_INPUT_RECV_DRUG_DATA", mListInfo);
                        startActivityForResult(intent1, C_REQUEST_CODE_MODIFY_RECV_FOOD_4_FEEDER_RECORD);
                    }
                });

                mViewHolder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Records picked before lLockDate are refused with a toast before any
                        // dialog opens.
                        if (mData.getPickdate() < lLockDate) {
                            Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (mBuilder != null) {
                            return;
                        }
                        // The dialog cannot be cancelled by tapping outside, so mBuilder is reset
                        // only through one of its two buttons.
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_delete_record))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mBuilder = null;
                                        // Deletion runs on a background task with its own
                                        // BaseParam, so the activity's paging parameters stay
                                        // untouched until the delete succeeds.
                                        AsyncTask<Void, Integer, Boolean> mAsyncTask = new AsyncTask<Void, Integer, Boolean>() {
                                            String mErrorCode = null;
                                            BaseParam baseParam;
                                            MResult<Object> objectMResult;

                                            @Override
                                            protected void onPreExecute() {
                                                showWaitingDialog(false);
                                                baseParam = new BaseParam();
                                                super.onPreExecute();
                                            }

                                            @Override
                                            protected Boolean doInBackground(Void... voids) {
                                                try {
                                                    List<ReceiveDrugBean.ItemsListBean> mListDrug = mData.getItemsList();
                                                    if (mListDrug != null && mListDrug.isEmpty() == false) {
                                                        for (ReceiveDrugBean.ItemsListBean drugBean : mListDrug) {
                                                        }
                                                    }
                                                    //网络请求
                                                    baseParam.setContractid(mContractID4Web);
                                                    // The delete is requested by contract id and record
                                                    // id; the MResult result flag becomes the task's
                                                    // outcome, and any exception counts as failure.
                                                    baseParam.setId(mData.getId());
                                                    objectMResult = mBusiness.deleteReceiveDrug(baseParam);
                                                    return objectMResult.getResult();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                    return false;
                                                }
                                            }

                                            @Override
                                            protected void onPostExecute(Boolean aBoolean) {
                                                super.onPostExecute(aBoolean);
                                                // On success paging returns to page 1 and the list
                                                // is emptied and redrawn before GetDrugListTask
                                                // refills it; unlike TaskInit this path re-downloads
                                                // nothing.
                                                if (aBoolean != null && aBoolean == true) {
                                                    Toast.makeText(mActivity, getString(R.string.static_delete_success), Toast.LENGTH_SHORT).show();
                                                    ReceiveDrugToFarmerInfoActivity.this.baseParam.setPageNum(1L);
                                                    ReceiveDrugToFarmerInfoActivity.this.baseParam.setPageSize(10L);
                                                    receiveDrugList.clear();
                                                    drugListAdapter.notifyDataSetChanged();
                                                    GetDrugListTask getDrugListTask = new GetDrugListTask();
                                                    getDrugListTask.execute();
                                                } else {
                                                    // On failure the toast shows the result's error
                                                    // description, or no text when the call threw before
                                                    // a result arrived.
                                                    String msage = objectMResult != null ? objectMResult.getErrorDesc() : null;
                                                    Toast.makeText(ReceiveDrugToFarmerInfoActivity.this, msage, Toast.LENGTH_SHORT).show();
                                                }
                                                hideWaitingDialog();
                                            }
                                        };
                                        mAsyncTask.execute();
                                    }
                                })
                                .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        mBuilder = null;
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                });

                mViewHolder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Edit is refused for carried-over records the same way as delete.
                            if (mData.getPickdate() < lLockDate) {
                                Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                                return;
                            }

                            if (mContractID4Web == null || mContractID4Web.equals(-1)) {
                                return;
                            }
                            final ReceiveDrugBean mDataFeederRecord = mData;
                            // With the scan permission the tap does nothing; otherwise, with the
                            // receive permission, records created by the current user open
                            // ReceiveDrugToFarmerEditActivity and others open
                            // ReceiveDrugToFarmerEdit_NoUserActivity, both with the same extras.
                            if (mShowRecvDrugScan) {

                            } else {
                                if (mShowRecvDrug) {
                                    Intent intent = null;
                                    if (bSelfCreated) {
                                        intent = new Intent(ReceiveDrugToFarmerInfoActivity.this, ReceiveDrugToFarmerEditActivity.class);
                                        intent.putExtra("feederID4Web", mFeederID4Web);
                                        intent.putExtra("contractID4Web", mContractID4Web);
                                        intent.putExtra("C_PARAM_INPUT_RECV_DRUG_DATA", mDataFeederRecord);
                                    } else {
                                        intent = new Intent(ReceiveDrugToFarmerInfoActivity.this, ReceiveDrugToFarmerEdit_NoUserActivity.class);
                                        intent.putExtra("feederID4Web", mFeederID4Web);
                                        intent.putExtra("contractID4Web", mContractID4Web);
                                        intent.putExtra("C_PARAM_INPUT_RECV_DRUG_DATA", mDataFeederRecord);
                                    }
                                    startActivityForResult(intent, C_REQUEST_CODE_MODIFY_RECV_FOOD_4_FEEDER_RECORD);// 编辑模式
                                } else {
                                    Toast.makeText(mBaseContext, "没有相应的领药权限", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                // Any binding failure finishes the host activity and returns null for the row.
                e.printStackTrace();
                mActivity.finish();
                viewRet = null;
            }
            return viewRet;
        }

        // -------------------------------------------------------------------------------------
        private class ViewHolder4RecvDrug {
            public LinearLayout layoutTitleExpansion = null;//: 展开标题栏
            public ImageView imageViewExpansionDate = null;//: 日历图标
            public TextView textViewExpansionDate = null;//: 日期
            public TextView textViewExpansionDstatus = null;//： 单据状态
            public ImageView imageViewExpansionModify = null;//: 编辑
            public ImageView imageViewExpansionDelete = null;//： 删除

            /**
             * Collapsed header with date, status caption and a down icon, shown while the row is
             * not expanded.
             */
            public LinearLayout layoutTitleClose = null;
            public ImageView imageViewCloseDate = null;
            public TextView textViewCloseDate = null;
            public TextView textViewCloseDstatus = null;
            public TextView tv_photo_name = null;
            public ImageView imageViewCloseDown = null;

            /**
             * Content area shown only in the expanded state: pick type, remark, total cost, the
             * item list and the photo grid.
             */
            public LinearLayout layoutContent = null;
            public LinearLayout layoutContentType = null;
            public TextView textViewContentType = null;
            public TextView textViewContentTypeValue = null;
            public TextView textViewContentRemark = null;
            public TextView textViewContentRemarkValue = null;
            public TextView textView_content_money_value = null;

            public NoScrollListview listViewDrug = null;

            public NoScrollGridview gridviewPhoto = null;

            public LinearLayout layoutPhoto = null;

            //确定
            public TextView imageView_expansion_affirm = null;
        }
    }

    /**
     * @ClassName AdapterDrug
     * @Description 物资列表适配器
     */
    private class AdapterDrug extends BaseAdapter {
        // -------------------------------------------------------------------------------------
        private Activity mActivity = null;
        /**
         * Item rows of one record, already filtered by AdapterRecvDrug before setData.
         */
        private List<ReceiveDrugBean.ItemsListBean> mListData = null;

        // -------------------------------------------------------------------------------------
        public AdapterDrug(Activity mActivity) {
            this.mActivity = mActivity;
        }

        // -------------------------------------------------------------------------------------
        public void setData(List<ReceiveDrugBean.ItemsListBean> lstData) {
            this.mListData = lstData;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int nRet = 0;
            try {
                nRet = this.mListData.size();
            } catch (Exception e) {
                e.printStackTrace();
                nRet = 0;
            }
            return nRet;
        }

        @Override
        public ReceiveDrugBean.ItemsListBean getItem(int i) {
            ReceiveDrugBean.ItemsListBean mDataRet = null;
            try {
                mDataRet = this.mListData.get(i);
            } catch (Exception e) {
                e.printStackTrace();
                mDataRet = null;
            }
            return mDataRet;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View viewRet = null;
            ViewHolder4Drug mViewHolder = null;
            try {
                // Same inflate-or-reuse pattern as the record rows, with the holder kept in the
                // view's tag.
                if (convertView == null) {
                    viewRet = LayoutInflater.from(this.mActivity).inflate(R.layout.layout_list_send_drug_to_farmer_info_item, null);
                    mViewHolder = new ViewHolder4Drug();
                    {
                        mViewHolder.textViewDrugName = (TextView) viewRet.findViewById(R.id.textView_drug_name);
                        mViewHolder.textViewNumberUnit = (TextView) viewRet.findViewById(R.id.textView_number_unit);
                        mViewHolder.textViewPrice = (TextView) viewRet.findViewById(R.id.textView_price);
                        mViewHolder.textViewMoney = (TextView) viewRet.findViewById(R.id.textView_money);
                        mViewHolder.textView_spulit_name = (TextView) viewRet.findViewById(R.id.textView_spulit_name);
                        viewRet.setTag(mViewHolder);
                    }
                } else {
                    viewRet = convertView;
                    mViewHolder = (ViewHolder4Drug) viewRet.getTag();
                }
                final ReceiveDrugBean.ItemsListBean mSaData = this.getItem(position);
                String libstr = null;

                libstr = mSaData.getFeedname();
                mViewHolder.textViewDrugName.setText(libstr);
                mViewHolder.textView_spulit_name.setText(mSaData.getSuplier());

                // Amount and main unit are joined without a space, e.g. "5" and "kg" give "5kg".
                libstr = mSaData.getAmount() + mSaData.getMainunit();
                mViewHolder.textViewNumberUnit.setText(libstr);

                // A null or empty price is shown as 0.00; otherwise it is parsed with Arith.parseD
                // and shown with two decimals.
                double libAmount = 0;
                String strPrice = mSaData.getPrice();
                if (strPrice == null || strPrice.isEmpty() == true) {
                } else {
                    libAmount = Arith.parseD(strPrice);
                }
                libstr = String.format("%.02f", libAmount);
                mViewHolder.textViewPrice.setText(libstr);

                // The money column shows the item's total cost and falls back to the unit price
                // when the total is empty; e.g. price "3.5" with no total shows 3.50 in both
                // columns.
                strPrice = mSaData.getTotalcost();
                double libv = libAmount;
                if (strPrice == null || strPrice.isEmpty()) {
                } else {
                    libv = Arith.parseD(strPrice);
                }
                libstr = String.format("%.02f", libv);
                mViewHolder.textViewMoney.setText(libstr);


            } catch (Exception e) {
                // As with the record rows, a failure finishes the activity and returns no view.
                e.printStackTrace();
                mActivity.finish();
                viewRet = null;
            }
            return viewRet;
        }

        // -------------------------------------------------------------------------------------
        private class ViewHolder4Drug {
            public TextView textViewDrugName = null;
            public TextView textViewNumberUnit = null;
            public TextView textViewPrice = null;
            public TextView textViewMoney = null;
            public TextView textView_spulit_name = null;
        }
    }
}
