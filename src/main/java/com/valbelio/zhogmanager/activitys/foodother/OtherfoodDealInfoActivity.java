/*
 * Shows one contract's list of other-material return records and lets the user add, edit or delete
 * them. On start, TaskInit downloads the supporting data, reads the contract and its state to
 * decide whether adding is allowed, and then starts TaskGetData for page 1. TaskGetData fetches
 * pages of ten records into drugDealInfoBeanList, which pull-to-refresh, load-more, a successful
 * delete and a returning add or edit screen all reset or extend. Each fetch builds a fresh
 * AdapterDrugDeal, and each record row nests an AdapterDrug for its filtered items plus a photo
 * grid. initParam, isRefresh, lLockDate and the add flags are activity fields shared by the tasks
 * and the click handlers.
 */
package com.valbelio.zhogmanager.activitys.foodother;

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

public class OtherfoodDealInfoActivity extends BaseActivity {
    /**
     * Intent extra keys a caller uses to pass the contract and feeder IDs. They are read once in
     * onCreate and forwarded to the add and edit screens.
     */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id_4_web";
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";

    /**
     * Request codes for the add and edit screens. onActivityResult treats both the same way and
     * reloads everything when either returns RESULT_OK.
     */
    private static final int C_REQUEST_CODE_ADD_DRUG_DEAL = 1;
    private static final int C_REQUEST_CODE_MODIFY_DRUG_DEAL = 2;

    private TextView mTextViewCaption = null;
    private ImageView mImageViewLeft = null;
    private ListView mListViewDrugDeal = null;
    private Button mButtonAdd = null;
    private IBusiness mBusiness = null;
    private String mFeederID4WebInput = null;
    private String mContractID4WebInput = null;
    private ContractInfo mContractInfo;
    /**
     * Caption of the contract state, set in TaskInit. The add button shows it in its refusal
     * message when mBCanAdd is false.
     */
    private String strContractDstatus = null;
    /**
     * Whether new records may be added. It starts true and keeps its last value when the contract
     * state is missing or holds a code outside 1 to 8.
     */
    private boolean mBCanAdd = true;
    /**
     * Lock date from the system settings. Any record whose pick date is earlier than this can't be
     * edited or deleted; the check is made again on each click.
     */
    private long lLockDate=0;
    /**
     * Time value forwarded to the download calls and to the edit screen. It defaults to 1 when the
     * caller sets no extra.
     */
    private long lTimeInActivity = 0;
    /**
     * All records loaded so far across pages. A refresh, a delete or a reload replaces it with a
     * new list, and a load-more appends to it.
     */
    private List<DrugDealInfoBean> drugDealInfoBeanList;
    private SmartRefreshLayout mRefresh;
    /**
     * Paging request shared by every TaskGetData. It carries the page number that refresh resets
     * to 1 and load-more increments.
     */
    private BaseParam initParam;
    /**
     * Tells TaskGetData whether the fetch came from a refresh or a load-more. This decides which
     * finish call it makes and whether a failed page number is rolled back. TaskInit's own page-1
     * fetch leaves it unchanged, so the first load ends with finishLoadMore.
     */
    boolean isRefresh = false;

    /**
     * Binds the views and reads the intent extras, then starts TaskInit and registers the refresh
     * and load-more listeners. Any exception during setup closes the screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // Both parameter objects are created first so the tasks and delete handlers can use
            // them.
            deleteParam = new BaseParam();
            initParam = new BaseParam();
            setContentView(R.layout.activity_otherfood_deal_info);
            mImageViewLeft = findViewById(R.id.imageView_left);
            mTextViewCaption = findViewById(R.id.textView_caption);
            mListViewDrugDeal = findViewById(R.id.listView_drug_deal);
            mButtonAdd = findViewById(R.id.button_add);
            mRefresh = findViewById(R.id.refresh);

            Intent intent = getIntent();
            mFeederID4WebInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4WebInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            lTimeInActivity = intent.getLongExtra("timeincontractActivity",1L);

            mBusiness = MBusinessManager.getInstance();
            TaskInit task = new TaskInit();
            // The list must exist before any task runs, because TaskGetData appends to it when a
            // page arrives.
            drugDealInfoBeanList = new ArrayList<>();
            task.execute();
            mRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    isRefresh=true;
                    initParam.setPageNum(1L);
                    // A refresh restarts at page 1, so earlier pages are dropped first; without
                    // this, page 1 would be appended twice. A new list leaves the shown adapter's
                    // rows as they are until the page arrives.
                    drugDealInfoBeanList = new ArrayList<>();
                    new TaskGetData().execute();
                }
            });
            mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    isRefresh=false;
                    // Asks for the next page. If that page fails, TaskGetData.onPostExecute steps
                    // the number back so the same page is asked for again next time.
                    initParam.setPageNum(initParam.getPageNum()+1);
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
        super.onDestroy();
        mTextViewCaption = null;
        mImageViewLeft = null;
        mListViewDrugDeal = null;
        mButtonAdd = null;
        mBusiness = null;
        mFeederID4WebInput = null;
        mContractID4WebInput = null;
        strContractDstatus = null;
        mBCanAdd = false;
        lLockDate=0;
        lTimeInActivity=0;
    }

    /**
     * Reacts only when the add or edit screen returns RESULT_OK. It runs TaskInit again rather
     * than only TaskGetData, so the downloads and the contract state are refreshed before page 1
     * is fetched into a new list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case C_REQUEST_CODE_ADD_DRUG_DEAL:
            case C_REQUEST_CODE_MODIFY_DRUG_DEAL:
            try {
                if (resultCode == RESULT_OK) {
                    drugDealInfoBeanList = new ArrayList<>();
                    initParam.setPageNum(1L);
                    TaskInit task = new TaskInit();
                    task.execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            break;
            default:
                break;
        }
    }

    /**
     * Always reports RESULT_OK to the screen that opened this one, whether or not anything
     * changed.
     */
    @Override
    public void onBackPressed() {
        this.setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * First-load task. It wires the back and add buttons, downloads the contract's data in order,
     * works out whether adding is allowed, and on success hands off to TaskGetData for page 1. A
     * failure in the background step leaves the list unloaded and only hides the waiting dialog.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        private List<DrugDealTotal> mListDrugDeal = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                //显示等待窗口
                showWaitingDialog(false);

                // These listeners are attached again each time TaskInit runs. Each new one
                // replaces the previous one on the same view.
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                mButtonAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The add checks run in order. The click is ignored until the contract has
                        // loaded. It is refused when the contract is still "C10" while the
                        // function "CT-M-D-C10-ADD" is enabled, and refused when the contract
                        // state forbids adding. It is ignored when no contract ID was passed.
                        boolean bEnable = mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
                        if(mContractInfo == null)
                            return;
                        if (mContractInfo.getCheckdstatus().equals("C10") && bEnable) {
                            Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (mBCanAdd == false) {
                            Toast.makeText(OtherfoodDealInfoActivity.this, strContractDstatus + "状态无法新增退料记录", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        if (mContractID4WebInput == null || mContractID4WebInput.isEmpty())
                            return;
                        Intent intent = new Intent(OtherfoodDealInfoActivity.this, OtherfoodAddActivity.class);
                        intent.putExtra("feederID4Web", mFeederID4WebInput);
                        intent.putExtra("contractID4Web", mContractID4WebInput);
                        startActivityForResult(intent, C_REQUEST_CODE_ADD_DRUG_DEAL);
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // A failure while wiring the buttons cancels the task, so doInBackground and the
                // page fetch never run.
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean result = false;

            try {
                // The lock time is looked up under key "20" and unboxed into a long. If the map
                // has no such entry, unboxing throws, the catch leaves the result false, and no
                // page is fetched.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");
                // The downloads run one after another before the contract and its state are read
                // locally. An exception in any of them skips the rest and makes the task report
                // false.
                mBusiness.H_DownloadMaterielPriceHistory();
                mBusiness.H_DownloadRecvDrugRecord4Feeder(mFeederID4WebInput, mContractID4WebInput,lTimeInActivity);
                mBusiness.H_DownloadStockDrugUser();
                mBusiness.Y_DownloadDrugDealTotal(mFeederID4WebInput, mContractID4WebInput,lTimeInActivity);
                mContractInfo = mBusiness.Y_GetContract(mContractID4WebInput);

                // Maps the numeric contract state to a caption and an add permission. States 1
                // (awaiting signing), 7 (settled) and 8 (ended) block adding, and 2 through 6
                // allow it. A non-numeric state string throws in parseInt and fails the whole
                // task.
                ContractState mContractState = mBusiness.D_GetContractState(mContractID4WebInput);
                if (mContractState != null) {
                    int nContractDstatus = Integer.parseInt(mContractState.getDstatus());
                    switch (nContractDstatus) {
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
                    }
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (result != null) {
                    if (result){
                        // Page 1 is set before the handoff so that a reload after load-more starts
                        // from the first page.
                        initParam.setPageNum(1L);
                        new TaskGetData().execute();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Fetches one page of records using initParam and appends it to drugDealInfoBeanList. It then
     * rebuilds the list adapter and ends whichever refresh or load-more gesture started it.
     */
    private class TaskGetData extends AsyncTask<Void, Integer, Boolean> {

        private MResult<List<DrugDealInfoBean>> drugDealInfo;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
            // The contract ID and a page size of 10 are written into the shared initParam before
            // every fetch. Only the page number differs between calls.
            initParam.setContractid(mContractID4WebInput);
            initParam.setPageSize(10L);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            IBusiness business = mBusiness;
            // mBusiness is cleared in onDestroy. A fetch that starts afterwards reports failure
            // instead of calling into it.
            if (business == null)
                return false;
            drugDealInfo = business.getOtherFoodDealInfo(initParam);
            // Rows are added only when the call succeeds and returns data; a failed page adds
            // nothing, and onPostExecute moves a load-more's page number back.
            if (drugDealInfo.getResult()&&drugDealInfo.getData()!=null) {
                return drugDealInfo.getResult();

            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // A null list view means onDestroy has already run. Only the waiting dialog is hidden,
            // and the list and the refresh layout are left untouched.
            if (mListViewDrugDeal == null) {
                OtherfoodDealInfoActivity.this.hideWaitingDialog();
                return;
            }
            if (result != null && result) {
                drugDealInfoBeanList.addAll(drugDealInfo.getData());
            } else if (!isRefresh && initParam.getPageNum() > 1) {
                initParam.setPageNum(initParam.getPageNum() - 1);
            }
            // The empty-list notice is checked against the whole accumulated list, not just the
            // page that arrived. It therefore appears only when nothing at all is loaded.
            if(NullUtil.isNull(drugDealInfoBeanList)){
                Toast.makeText(mContext,"暂无其他物料退用记录",Toast.LENGTH_SHORT).show();
            }
            // A new adapter is built on every fetch. This resets the expanded rows to the first
            // row only and scrolls the list back to its start.
            AdapterDrugDeal mAdapterDrugDeal = new AdapterDrugDeal(OtherfoodDealInfoActivity.this);
            mAdapterDrugDeal.setData(drugDealInfoBeanList);
            mListViewDrugDeal.setAdapter(mAdapterDrugDeal);
            if (isRefresh){
                mRefresh.finishRefresh();
            }else {
                mRefresh.finishLoadMore();
            }
            OtherfoodDealInfoActivity.this.hideWaitingDialog();

        }
    }

    /**
     * Adapter for the record list. Each row has a collapsed and an expanded header, a content area
     * with totals, a nested item list and a photo grid. Which rows are expanded is kept by
     * position in mMapShowStatus so the state survives view recycling.
     */
    private class AdapterDrugDeal extends BaseAdapter {

        private Activity mActivity = null;
        private List<DrugDealInfoBean> mListData = null;
        /**
         * Expansion state keyed by row position. A missing key counts as collapsed.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;

        public AdapterDrugDeal(Activity mActivity) {
            this.mActivity = mActivity;
            mMapShowStatus = new HashMap<>();
        }

        /**
         * Sets the rows and resets expansion so that only row 0 starts expanded. This happens even
         * when the list is empty.
         */
        public void setData(List<DrugDealInfoBean> poDrugDealList) {
            mListData = poDrugDealList;
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();
        }

        /**
         * Returns 0 while no data has been set, because the null list's exception is caught.
         */
        @Override
        public int getCount() {
            int nResult = 0;

            try {
                nResult = mListData.size();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return nResult;
        }

        @Override
        public DrugDealInfoBean getItem(int position) {
            DrugDealInfoBean oResult = null;

            try {
                oResult = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return oResult;
        }

        /**
         * Every row reports ID 0, so callers can't tell rows apart by ID.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View oResult = null;

            try {
                ViewHolder4RecvDrug viewHolder;
                // A new row view is inflated only when none is recycled. Its child views are
                // cached in the holder stored as the view tag, and reused views read them back
                // from there.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_otherfood_deal_info, null);
                    viewHolder = new ViewHolder4RecvDrug();
                    viewHolder.layoutTitleExpansion = convertView.findViewById(R.id.layout_top_expansion);
                    viewHolder.imageViewExpansionDate = convertView.findViewById(R.id.imageView_expansion_date);
                    viewHolder.textViewExpansionDate = convertView.findViewById(R.id.textView_expansion_date);
                    viewHolder.textViewExpansionDstatus = convertView.findViewById(R.id.textView_expansion_dstatus);
                    viewHolder.imageViewExpansionModify = convertView.findViewById(R.id.imageView_expansion_modify);
                    viewHolder.imageViewExpansionDelete = convertView.findViewById(R.id.imageView_expansion_delete);
                    viewHolder.layoutTitleClose = convertView.findViewById(R.id.layout_top_close);
                    viewHolder.imageViewCloseDate = convertView.findViewById(R.id.imageView_close_date);
                    viewHolder.textViewCloseDate = convertView.findViewById(R.id.textView_close_date);
                    viewHolder.textViewCloseDstatus = convertView.findViewById(R.id.textView_close_dstatus);
                    viewHolder.imageViewCloseDown = convertView.findViewById(R.id.imageView_close_down);
                    viewHolder.layoutContent = convertView.findViewById(R.id.layout_content);
                    viewHolder.layoutContentOrderNumber = convertView.findViewById(R.id.layout_content_order_number);
                    viewHolder.textViewContentOrderNumber = convertView.findViewById(R.id.textView_content_order_number);
                    viewHolder.textViewContentOrderNumberValue = convertView.findViewById(R.id.textView_content_order_number_value);
                    viewHolder.textViewContentRemark = convertView.findViewById(R.id.textView_content_remark);
                    viewHolder.textViewContentRemarkValue = convertView.findViewById(R.id.textView_content_remark_value);
                    viewHolder.textView_content_money_value = convertView.findViewById(R.id.textView_content_money_value);
                    viewHolder.listViewDrug = convertView.findViewById(R.id.listView_content_drug);
                    viewHolder.gridviewPhoto = convertView.findViewById(R.id.gridView_content_photo);
                    viewHolder.layoutPhoto = convertView.findViewById(R.id.layout_photo);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder4RecvDrug) convertView.getTag();
                }

                // Visibility is set here on every bind, not only in the click handler, because a
                // recycled view may still show another row's expansion state.
                Boolean bShow = mMapShowStatus.get(position);
                if (bShow != null && bShow == true) {
                    viewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    viewHolder.layoutTitleClose.setVisibility(View.GONE);
                    viewHolder.layoutContent.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                    viewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                    viewHolder.layoutContent.setVisibility(View.GONE);
                }
                //final 供内部类使用
                final DrugDealInfoBean total = getItem(position);
                // Photos are parsed from the record's single photo string into PictureInfo entries
                // for the grid.
                final List<DrugDealInfoBean.ItemsListBean> items = total.getItemsList();
                final List<PictureInfo> photos=PhotoUtil.strToPhotos(total.getPhoto());
                //判断修改和删除权限
                String code = total.getDstatus();
                // Both permission codes follow the record's status code; for a status of "C10" the
                // delete code becomes "YTY-M-D-C-C10". Delete is shown when that function is
                // enabled, and modify is shown only for records whose status is exactly "C10".
                String strStartCodeM =  String.format("%s-M-E-C-%s","YTY", code);
                boolean isModify = code.equals("C10");
                String strDeleteCode =  String.format("%s-M-D-C-%s","YTY", code);
                if (mBusiness.IsFunctionEnable(strDeleteCode)) {
                    viewHolder.imageViewExpansionDelete.setVisibility(View.VISIBLE);//删除
                } else {
                    viewHolder.imageViewExpansionDelete.setVisibility(View.GONE);
                }
                if (isModify) {
                    viewHolder.imageViewExpansionModify.setVisibility(View.VISIBLE);//修改
                } else {
                    viewHolder.imageViewExpansionModify.setVisibility(View.GONE);//修改
                }

                // The pick date is formatted as yyyy-MM-dd and written to both headers, so it
                // reads the same collapsed or expanded.
                String strDate = mBusiness.DateLong2String("yyyy-MM-dd", total.getPickdate());
                viewHolder.textViewCloseDate.setText(strDate);
                viewHolder.textViewExpansionDate.setText(strDate);

                String strDstatusCaption = mBusiness.GetStateCaption(code);
                viewHolder.textViewCloseDstatus.setText(strDstatusCaption);
                viewHolder.textViewExpansionDstatus.setText(strDstatusCaption);

                // The warehouse name is shown in the order-number field. A null name goes through
                // nullToStr before display.
                String strOrderNumber= total.getWarehousename();
                viewHolder.textViewContentOrderNumberValue.setText(NullUtil.nullToStr(strOrderNumber));
                String strRemark = total.getRemark();
                viewHolder.textViewContentRemarkValue.setText(strRemark);
                viewHolder.textView_content_money_value.setText(total.getTotalcost());



                // Builds the item list shown under the record. Items flagged as deleted are
                // dropped, matched case-insensitively against the delete status number as text,
                // and so are items whose amount falls below C_DOUBLE_0. A null or empty amount is
                // treated as 0 before that comparison.
                List<DrugDealInfoBean.ItemsListBean> mListDataFilter = new ArrayList<>();
                if (NullUtil.isNotNull(items)) {
                    for (DrugDealInfoBean.ItemsListBean bean : items) {
                        String strDelFlag = bean.getDelFlag();
                        if (Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE).equalsIgnoreCase(strDelFlag))
                            continue;

                        double dAmount = 0;
                        String strAmount = bean.getAmount();
                        if (strAmount != null && !strAmount.isEmpty()) {
                            dAmount = Arith.parseD(strAmount);
                        }
                        if (dAmount < MSystemSetting.C_DOUBLE_0)
                            continue;

                        mListDataFilter.add(bean);
                    }
                }

                // A new item adapter is created for each bind. The nested list never shows items
                // left over from the recycled row's previous record.
                AdapterDrug mAdapterDrug = new AdapterDrug(mActivity);
                mAdapterDrug.setData(mListDataFilter);
                viewHolder.listViewDrug.setAdapter(mAdapterDrug);


                Adapter4Photo adapter=new Adapter4Photo(mActivity);
                adapter.setData(photos);
                // The photo area is hidden when the record has no photos, whether the parsed list
                // is null or empty. The grid adapter is still set either way.
                if (photos==null||photos.isEmpty()){
                    viewHolder.layoutPhoto.setVisibility(View.GONE);
                }else {
                    viewHolder.layoutPhoto.setVisibility(View.VISIBLE);
                }
                viewHolder.gridviewPhoto.setAdapter(adapter);
                // The tap re-parses the photo string and opens the tapped picture's path in the
                // viewer. An out-of-range index or a failed parse is caught and nothing opens.
                viewHolder.gridviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        try {
                            PictureInfo curPhoto=null;
                            List<PictureInfo> photos = PhotoUtil.strToPhotos(total.getPhoto());
                            curPhoto = photos.get(pos);
                            Intent intent=new Intent(mActivity,ShowPictureActivity.class);

                            intent.putExtra("picture",curPhoto.getPath());
                            mActivity.startActivity(intent);
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                    }
                });

                // The holder is copied to a final local so the header listener can reach this
                // row's views.
                final ViewHolder4RecvDrug finalViewHolder = viewHolder;
                // Toggles the row between collapsed and expanded and stores the new state under
                // this position. Both headers share the listener, so a tap on either one toggles
                // the row.
                View.OnClickListener oOnClickListenerTop = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Boolean bShow = mMapShowStatus.get(position);

                            if (bShow != null && bShow == true) {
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

                viewHolder.layoutTitleClose.setOnClickListener(oOnClickListenerTop);
                viewHolder.layoutTitleExpansion.setOnClickListener(oOnClickListenerTop);

                // Deleting asks for confirmation first, then deletes on a background task and
                // reloads page 1 on success. Records picked before the lock date are refused
                // before any dialog appears.
                viewHolder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if(total.getPickdate()<lLockDate){
                            Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        // A non-null mBuilder means a confirmation dialog is already open, so a
                        // second tap is ignored. Both buttons clear it, and setCancelable(false)
                        // means it can only be closed by a button, so the guard is always cleared
                        // afterwards.
                        if (mBuilder != null)
                            return;

                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_delete_record))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                        AsyncTask<Void, Integer, Boolean> task = new AsyncTask<Void, Integer, Boolean>() {

                                            private String mErrorCode;
                                            private MResult<Object> objectMResult;

                                            @Override
                                            protected void onPreExecute() {
                                                showWaitingDialog(false);
                                            }

                                            @Override
                                            protected Boolean doInBackground(Void... voids) {
                                                Boolean result = false;
                                                try {
                                                    // The shared deleteParam is reused and only its ID
                                                    // is replaced for each delete.
                                                    deleteParam.setId(total.getId());
                                                    objectMResult =mBusiness.deleteDrugDealOrder(deleteParam);
                                                    result = objectMResult.getResult();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return result;
                                            }

                                            @Override
                                            protected void onPostExecute(Boolean result) {
                                                try {
                                                    // Success reloads the same way a pull-to-refresh
                                                    // does. Failure shows the server's error text. If
                                                    // the call threw before objectMResult was assigned,
                                                    // reading the error throws too, and the finally
                                                    // block still hides the waiting dialog.
                                                    if (result != null && result == true) {
                                                        Toast.makeText(OtherfoodDealInfoActivity.this, "删除成功", Toast.LENGTH_SHORT).show();
                                                        isRefresh=true;
                                                        initParam.setPageNum(1L);
                                                        drugDealInfoBeanList = new ArrayList<>();
                                                        new TaskGetData().execute();
                                                    } else {
                                                        String strMsg = objectMResult.getErrorDesc();
                                                        Toast.makeText(OtherfoodDealInfoActivity.this, strMsg, Toast.LENGTH_SHORT).show();
                                                    }
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                } finally {
                                                    hideWaitingDialog();
                                                }
                                            }
                                        };
                                        task.execute();
                                    }
                                }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBuilder = null;
                            }
                        }).setCancelable(false).create().show();
                    }
                });

                // Opens the edit screen for this record unless it was picked before the lock date.
                // The feeder and contract IDs and the time value are passed along, and the result
                // comes back through onActivityResult as a modify.
                viewHolder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if(total.getPickdate()<lLockDate){
                                Toast.makeText(mBaseContext, "单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String strDrugDealID = total.getId();
                            Intent intent = new Intent(OtherfoodDealInfoActivity.this, OtherfoodDealEditActivity.class);
                            intent.putExtra("feederID4Web", mFeederID4WebInput);
                            intent.putExtra("contractID4Web", mContractID4WebInput);
                            intent.putExtra("drug_deal_id", strDrugDealID);
                            // Both puts use the key "drug_deal_id". The second replaces the ID
                            // string, so the edit screen receives the record bean itself under
                            // that key.
                            intent.putExtra("drug_deal_id", total);
                            intent.putExtra("timeincontractActivity",lTimeInActivity);
                            startActivityForResult(intent, C_REQUEST_CODE_MODIFY_DRUG_DEAL);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The inflated or recycled view is returned only when binding finished. Any
                // exception while binding closes the activity and returns null.
                oResult = convertView;
            } catch (Exception e) {
                e.printStackTrace();
                mActivity.finish();
            }

            return oResult;
        }

        /**
         * Caches the row's child views so recycled rows skip the findViewById lookups.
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
            public NoScrollListview listViewDrug=null;
            public NoScrollGridview gridviewPhoto=null;
            public LinearLayout layoutPhoto = null;
        }
    }

    /**
     * Adapter for the items of one record, built fresh by AdapterDrugDeal.getView from the already
     * filtered item list. It shows name, amount, price, cost, unit and supplier per item.
     */
    private class AdapterDrug extends BaseAdapter {

        private Activity mActivity = null;
        private List<DrugDealInfoBean.ItemsListBean> mListData = null;

        public AdapterDrug(Activity mActivity) {
            this.mActivity = mActivity;
        }

        public void setData(List<DrugDealInfoBean.ItemsListBean> poDrugDealList) {
            mListData = poDrugDealList;
            notifyDataSetChanged();
        }

        /**
         * Returns 0 while no data has been set, because the null list's exception is caught.
         */
        @Override
        public int getCount() {
            int nResult = 0;

            try {
                nResult = mListData.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return nResult;
        }

        @Override
        public DrugDealInfoBean.ItemsListBean getItem(int position) {
            DrugDealInfoBean.ItemsListBean oResult = null;

            try {
                oResult = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return oResult;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View oResult = null;

            try {
                ViewHolder4Drug viewHolder = null;

                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_drug_deal_info_item, null);
                    viewHolder = new ViewHolder4Drug();

                    viewHolder.textViewDrugName = convertView.findViewById(R.id.textView_drug_name);
                    viewHolder.textViewNumber = convertView.findViewById(R.id.textView_number);
                    viewHolder.textView_price = convertView.findViewById(R.id.textView_price);
                    viewHolder.textView_money = convertView.findViewById(R.id.textView_money);
                    viewHolder.textView_unit = convertView.findViewById(R.id.textView_unit);
                    viewHolder.textView_spulit_name = convertView.findViewById(R.id.textView_spulit_name);

                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder4Drug) convertView.getTag();
                }

                DrugDealInfoBean.ItemsListBean bean = getItem(position);

                viewHolder.textViewDrugName.setText(bean.getFeedname());

                // A null or empty amount is shown as 0.00 instead of being passed to the parser.
                String strAmount = bean.getAmount();
                if (strAmount == null || strAmount.isEmpty()) {
                    strAmount = "0";
                }

                // Amount, price and total cost are parsed with Arith.parseD and shown with two
                // decimals; an amount of "12.5" is shown as 12.50.
                viewHolder.textViewNumber.setText(String.format("%.02f", Arith.parseD(strAmount)));
                viewHolder.textView_price.setText(String.format("%.02f", Arith.parseD(bean.getPrice())));
                viewHolder.textView_money.setText(String.format("%.02f", Arith.parseD(bean.getTotalcost())));
                // The main unit is wrapped in parentheses; a unit of kg is shown as "(kg)".
                viewHolder.textView_unit.setText("(" + bean.getMainunit() + ")");
                viewHolder.textView_spulit_name.setText(bean.getSuplier());

                oResult = convertView;
            } catch (Exception e) {
                e.printStackTrace();
                mActivity.finish();
            }

            return oResult;
        }

        /**
         * Caches the item row's text views for reuse with recycled views.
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


    /**
     * Request object for deletes. It is created in onCreate and reused for every delete with only
     * its ID changed.
     */
    private BaseParam deleteParam;
    /**
     * Open confirmation dialog builder. Its being non-null stops a second delete dialog from
     * opening until a button is pressed.
     */
    private AlertDialog.Builder mBuilder;

}
