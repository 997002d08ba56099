/*
 * Lists feed pick records page by page and lets the user judge or specially approve each one. The
 * list is filtered by a status picked from the "picking_plan_status" system codes and, optionally,
 * by a contract batch chosen in a fuzzy search dialog. feedListParam carries the status, contract
 * id and page, and every reload goes through refreshLayout: its refresh listener goes back to page
 * one and clears feedsInfoList before TaskJudgaList fetches, while load-more asks for the next
 * page. TaskJudgaList appends each page to the shared list that FeedsAdapter shows, and each row
 * nests a FeedsItemAdapter for its items. Judging posts the record through DetectionTask and then
 * opens FeedsJudgeInfoActivity; special approval posts a remark through SpecialTask and refreshes
 * the list.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.FeedsInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements TextLatout.Callback to receive the status picked in mLayoutContract, and
 * View.OnClickListener for the search icon only.
 */
public class FeedsJudgeListActivity extends BaseActivity implements TextLatout.Callback, View.OnClickListener {

    private List<ContractInfo> contractInfoList;//批次编码列表信息
    /**
     * Search dialog options built from contractInfoList in the same order, so an index into one
     * list points at the same contract in the other.
     */
    private List<Option> contractOption;
    private List<FeedsInfo> feedsInfoList;
    /**
     * Status codes from the business layer. They fill the status picker, supply the first filter
     * value, and turn each row's dstatus code into a label.
     */
    private List<Option> optionList;
    private BaseParam<FeedsInfo> detectionParam;//判定.保存
    private BaseParam contractParam;//搜索批次
    private BaseParam<FeedsInfo> specialParam;//特批
    private BaseParam feedListParam;
    /**
     * Built when the judge button is tapped and kept in a field, because DetectionTask only starts
     * it after the server call succeeds.
     */
    private Intent feedsJudgeIntent;
    private FeedsAdapter feedsAdapter;
    private IBusiness mBusiness;
    private Context mContext;
    private Activity mActivity;
    private MConfigText mConfigContract;
    /**
     * Index of the contract ticked in the search dialog, used against both contractOption and
     * contractInfoList. It is reset to 0 for each search, matching the first option, which is
     * pre-ticked.
     */
    private int checkPosition = 0;
    public static final String C_FEEDS_JUDGE_NOT_DELIVER = "D10";//待发货
    public static final String C_FEEDS_JUDGE_HAVE_DELIVER = "D20";//已发货
    public static final String C_FEEDS_APPROVAL_F_STATUS = "C10";//待反馈
    public static final String C_FEEDS_APPROVAL_T_STATUS = "C20";//已反馈
    /**
     * Page number sent with the list query, starting at 1. A refresh puts it back to 1; each
     * load-more adds one, so with pageSize 10 the second page asks for records 11 to 20.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private RefreshLayout refreshLayout;
    /**
     * Permission flags read from a map and possibly null. FeedsAdapter treats null the same as
     * false.
     */
    private   Boolean isSpecial;
    private   Boolean isJudge;
    /**
     * Request code 0x19, which is 25, passed when opening FeedsJudgeInfoActivity.
     */
    public static final Integer C_RESULT_PARAM = 0x19;
    /**
     * Refreshed by every TaskJudgaList run and read by FeedsAdapter to decide whether rows show
     * the sync row.
     */
    private boolean isK3 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds_judge_list);

        mContext = this;
        mActivity = this;

        // findView must run first: initData hands the status config to mLayoutContract, and
        // initAdapterRefresh attaches listeners to refreshLayout, and both are looked up there.
        findView();
        initData();
        initAdapterRefresh();

    }

    private void initData() {
        mBusiness = MBusinessManager.getInstance();
        feedListParam = new BaseParam();
        contractParam = new BaseParam();
        specialParam = new BaseParam();
        detectionParam = new BaseParam();

        optionList = new ArrayList<>();
        contractInfoList = new ArrayList<>();
        feedsInfoList = new ArrayList<>();
        contractOption = new ArrayList<>();
        // Replaces the empty list made just above. The rest of initData reads optionList.get(0),
        // so this call must return at least one code.
        optionList = mBusiness.GetSystemCode("picking_plan_status");
        isSpecial = Permission.C_MAP_PERMISSION.get("MSGSpecialPermitApplyFeeds");
        isJudge = Permission.C_MAP_PERMISSION.get("MSGAuditApplyFeeds");

        mConfigContract = new MConfigText();
        mConfigContract.setmListData(optionList);
        mConfigContract.setCallback(FeedsJudgeListActivity.this);
        mConfigContract.setImageID(2);
        mLayoutContract.setConfig(mConfigContract);
        // The first status code is the starting filter. The page is set here, but the first fetch
        // comes from onStart.
        feedListParam.setParameter(optionList.get(0).getId());
        feedListParam.setPage(pageSize, pageNum);

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs the refresh listener each time the screen becomes visible, including on return from
        // FeedsJudgeInfoActivity. This reloads page one with the current filters.
        refreshLayout.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The result from FeedsJudgeInfoActivity is not read here; the list is reloaded by onStart
        // instead.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private ImageView mImageLeft;
    private EditText mEtContract;
    private ImageView mImgSearch;
    private TextLatout mLayoutContract;

    private ListView mLvFeeds;
    private void findView() {
        mImageLeft = (ImageView) findViewById(R.id.imageView_left);
        mImageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEtContract = (EditText) findViewById(R.id.et_contract);
        mImgSearch = (ImageView) findViewById(R.id.img_search);
        mLayoutContract = (TextLatout) findViewById(R.id.layout_documents_state);
        mLvFeeds = (ListView) findViewById(R.id.lv_feeds);
        mImgSearch.setOnClickListener(this);
        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
    }

    /**
     * 刷新和加载
     */
    private void initAdapterRefresh() {
        // A refresh starts from page one on an empty list, so the new results replace the old ones
        // rather than adding to them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                pageNum = 1;
                feedListParam.setPage(pageSize, pageNum);
                feedsInfoList.clear();
                new TaskJudgaList().execute();
                // The header is closed on a fixed delay right after the task starts, not when the
                // task finishes.
                refreshLayout.finishRefresh(1000);
            }
        });
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // No bounds check here. When a page comes back empty, TaskJudgaList marks the
                // layout as having no more data, and pageNum stays at the empty page's number.
                pageNum++;
                feedListParam.setPage(pageSize, pageNum);
                new TaskJudgaList().execute();
                // Like finishRefresh above, this is not tied to the task finishing.
                refreshLayout.finishLoadMore(100);
            }
        });
    }

    @Override
    public void callback(Option data) {
        // Only the status filter changes. Any contract id chosen earlier through the search dialog
        // stays in feedListParam.
        feedListParam.setParameter(data.getId());
        refreshLayout.autoRefresh();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.img_search:
                // Each tap starts a new search task. The results go into the shared contract
                // lists.
                new SearchConTask().execute();
                break;
        }
    }
    /**
     * Looks up contracts matching the typed text and shows them as a single-choice dialog.
     * Confirming a choice adds that contract's id to the list filter and reloads.
     */
    public class SearchConTask extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(true);
            // Runs on the UI thread before the background lookup, so the edit text is read and the
            // selection reset before the lists are rebuilt.
            checkPosition = 0;
            String findText = mEtContract.getText().toString();
            // The raw text is the search key. An empty box still sends a query.
            contractParam.setParameter(findText);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            List<ContractInfo> list = mBusiness.getFeedContracrtList(contractParam, mContext);
            // The previous results are dropped first, so the empty check in onPostExecute sees an
            // empty list whenever this search finds nothing.
            contractInfoList.clear();
            contractOption.clear();
            if (list != null && list.size() > 0) {
                if (contractInfoList.size() > 0) {
                    contractInfoList.clear();
                    contractOption.clear();
                }
                contractInfoList.addAll(list);
                // Builds one Option per contract: the id comes from the contract and the batch
                // code is the label, so the dialog shows batch codes.
                for (int i = 0; i < contractInfoList.size(); i++) {
                    Option element = new Option();
                    element.setId(contractInfoList.get(i).getId());
                    element.setName(contractInfoList.get(i).getBatchCode());
                    contractOption.add(element);
                }
                if (contractOption.size() > 0) {
                    // Pre-ticks the first entry so it matches checkPosition 0 set in onPreExecute;
                    // confirming without a tap picks the first contract.
                    contractOption.get(0).setCheck(true);
                }


            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
            TableLayout tlayout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
            builder.setView(tlayout);
            ListView listView = (ListView) tlayout.findViewById(R.id.list_fuzzy);
            AdapterSearch mAdapter = new AdapterSearch(mActivity, contractOption);
            listView.setAdapter(mAdapter);

            builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // checkPosition indexes contractInfoList, which works because contractOption
                    // was built from it in the same order.
                    mEtContract.setText(contractInfoList.get(checkPosition).getBatchCode());
                    feedListParam.setContractid(contractInfoList.get(checkPosition).getId());
                    refreshLayout.autoRefresh();
                }
            });

            builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            });
            // When the search finds nothing, only a toast is shown. The contract filter already in
            // feedListParam is left as it was.
            if (contractOption == null || contractOption.size() == 0) {
                Toast.makeText(mActivity, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
            } else {
                builder.create().show();
            }
            hideWaitingDialog();
        }
    }

    /**
     * Single-choice adapter for the search dialog. The Option objects it shows are the ones in
     * contractOption, so their check flags are the selection state.
     */
    private class AdapterSearch extends BaseAdapter {
        private List<Option> listData = null;
        private Context mcontext = null;

        public AdapterSearch(Context context, List<Option> datas) {
            mcontext = context;
            listData = datas;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                vh = new ViewHolder();
                vh.name = (TextView) convertView.findViewById(R.id.textview_name);
                vh.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                vh.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final Option element = listData.get(position);
            vh.name.setText(element.getName());
            vh.phone.setVisibility(View.GONE);
            vh.rtn.setChecked(element.isCheck());
            vh.rtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the radio button and tapping the row do the same thing. Both record
                    // the index and leave exactly one option checked, so the redraw shows one
                    // ticked radio.
                    checkPosition = position;
                    for (Option o : listData) {
                        o.setCheck(false);
                    }
                    element.setCheck(true);
                    notifyDataSetChanged();

                }
            });
            // The whole row is clickable too, so the user does not have to hit the small radio
            // button.
            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    checkPosition = position;
                    for (Option o : listData) {
                        o.setCheck(false);
                    }
                    element.setCheck(true);
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }
    }

    /**
     * Fetches one page of records for feedListParam on a background thread and appends it to
     * feedsInfoList on the UI thread.
     */
    public class TaskJudgaList extends AsyncTask<Void, Integer, Boolean> {
        private List<FeedsInfo> pageList;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(true);
            // The adapter over the shared feedsInfoList is attached once and notified on every
            // run. This is why clearing the list in onRefresh empties the screen before the new
            // page arrives.
            if (feedsAdapter == null) {
                feedsAdapter = new FeedsAdapter(feedsInfoList, mContext);
                mLvFeeds.setAdapter(feedsAdapter);
            } else {
                feedsAdapter.notifyDataSetChanged();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The sync-row flag is read on every fetch, with false as the default, so the next
            // rows bound after it changes follow the new value.
            isK3 = mBusiness.IsFunctionEnable("APP-ShowSyncK3", false);
            List<FeedsInfo> list = mBusiness.GetFeedsJudgeList(feedListParam, mContext);
            if (list != null && list.size() > 0) {
                // Appends instead of replacing, so pages accumulate. A refresh clears the list on
                // the UI thread before starting this task; a load-more only bumps the page. The
                // page is kept here and appended on the UI thread in onPostExecute, where the
                // adapter is notified.
                pageList = list;
                return true;
            }
            // A null or empty page both give false, which onPostExecute treats as the end of the
            // data.
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                feedsInfoList.addAll(pageList);
                feedsAdapter.notifyDataSetChanged();
            } else {
                // This runs after a refresh that finds nothing as well as after an empty load-more
                // page.
                refreshLayout.finishLoadMoreWithNoMoreData();
            }
            hideWaitingDialog();
        }
    }

    /**
     * Binds each FeedsInfo row and handles its judge and special buttons. The list it holds is the
     * activity's feedsInfoList, so appends made by TaskJudgaList show up after
     * notifyDataSetChanged.
     */
    public class FeedsAdapter extends BaseAdapter implements View.OnClickListener {
        List<FeedsInfo> feedsInfos;
        Context mContext;

        public FeedsAdapter(List<FeedsInfo> feedsInfo, Context context) {
            this.feedsInfos = feedsInfo;
            mContext = context;
        }

        @Override
        public int getCount() {
            return feedsInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return feedsInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_feeds_item, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            final FeedsInfo bean = feedsInfos.get(position);
            // pickdate is a long, formatted by the business layer with the pattern "yyyy-MM-dd".
            vh.tvExpansionDate.setText(mBusiness.DateLong2String("yyyy-MM-dd", bean.getPickdate()));
            // getDstatus and getApprovalstatus must not be null, since equals is called on them.
            // Delivered records (D20) never show the action buttons; other records show each
            // button only when its permission flag is true.
            if (bean.getDstatus().equals(C_FEEDS_JUDGE_HAVE_DELIVER)) {
                vh.tvSpecial.setVisibility(View.GONE);
                vh.tvJudge.setVisibility(View.GONE);
            }else {
                if ( isSpecial != null && isSpecial) {
                    vh.tvSpecial.setVisibility(View.VISIBLE);
                } else {
                    vh.tvSpecial.setVisibility(View.GONE);
                }

                if (isJudge != null && isJudge ) {
                    vh.tvJudge.setVisibility(View.VISIBLE);
                } else {
                    vh.tvJudge.setVisibility(View.GONE);
                }
            }

            // Every branch sets a value or a visibility, so a recycled row never keeps the sync
            // text of an earlier record. "1" shows 是, another value shows 否, and a value rejected
            // by NullUtil.isNotNull shows "-".
            if (isK3) {
                vh.ll_isK3.setVisibility(View.VISIBLE);
                if (NullUtil.isNotNull(bean.getSyncK3())){
                    if (bean.getSyncK3().equals("1")) {
                        vh.textView_content_type_K3_value.setText("是");
                    } else {
                        vh.textView_content_type_K3_value.setText("否");
                    }
                }else{
                    vh.textView_content_type_K3_value.setText("-");
                }
            } else {
                vh.ll_isK3.setVisibility(View.GONE);
            }

            // The badge appears only for records whose approval status is C20, the status set by
            // the special approval dialog.
            if (bean.getApprovalstatus().equals(C_FEEDS_APPROVAL_T_STATUS)) {
                vh.tvSpecialStatu.setVisibility(View.VISIBLE);
            } else {
                vh.tvSpecialStatu.setVisibility(View.GONE);
            }
            // The row position goes into each button's tag so the shared onClick can find the
            // record. It is set on every bind because recycled views move between positions.
            vh.tvSpecial.setTag(position);
            vh.tvSpecial.setOnClickListener(this);
            //判定状态

            for (Option option : optionList) {
                // Matches the record's dstatus code to a status option for the label. This runs
                // after the permission block so that, when the label is 待发货 or 已发货, the hide calls
                // here win over the permission.
                if (option.getId().equals(bean.getDstatus())) {
                    vh.tvExpansionDstatus.setText(option.getName());
                    if (option.getName().equals("待发货")
                            || option.getName().equals("已发货")) {
                        vh.tvJudge.setVisibility(View.GONE);
                        vh.tvSpecial.setVisibility(View.GONE);
                    }
                }
            }

            vh.tvJudge.setTag(position);
            vh.tvJudge.setOnClickListener(this);
            //判定备注
            vh.tvJudgeValue.setText(bean.getApprovalremark());
            //价格标准
            vh.tvPriceStandard.setText(bean.getFreightname());
            //价格
            vh.tvPriceTotal.setText(bean.getFreightamount());
            //批次
            vh.tvContractValue.setText(bean.getBatchcode());
            //送达地点
            vh.tvAddressValue.setText(bean.getAddress());
            //厂商
            vh.tvSupplierValue.setText(bean.getSuplier());
            //领取人
            vh.tvDriverValue.setText(bean.getUsername());
            //说明
            vh.tvRemarkValue.setText(bean.getRemark());


            // A new item adapter is made on every bind, because the nested list belongs to
            // whichever record the recycled row now shows.
            FeedsItemAdapter mAdapter = new FeedsItemAdapter(mContext, bean.getItemsList());
            vh.lvItem.setAdapter(mAdapter);

            return convertView;
        }

        @Override
        public void onClick(View v) {
            // The tag holds the Integer position set in getView and is unboxed here.
            final int position = (int) v.getTag();
            switch (v.getId()) {
                case R.id.tv_judge:
                    detectionParam.setData(feedsInfos.get(position));
                    // The intent carries the record and is started only after DetectionTask
                    // succeeds.
                    feedsJudgeIntent = new Intent(mActivity, FeedsJudgeInfoActivity.class);
                    feedsJudgeIntent.putExtra("C_PARAM_FEED_BEANS", feedsInfos.get(position));
                    // Judge and special both read the record at the tagged position in feedsInfos.
                    // A refresh that runs between the tap and the server call would change what
                    // that index points to.
                    new DetectionTask().execute();

                    break;
                case R.id.tv_special:
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                    LinearLayout layout = (LinearLayout) getLayoutInflater().inflate(R.layout.popup_feeds_special_layout, null);
                    final EditText etDialog = (EditText) layout.findViewById(R.id.et_special_remark);
                    builder.setView(layout);
                    builder.setPositiveButton("审核通过", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            String remark = etDialog.getText().toString();
                            // The remark and C20 status are written onto the record in the list
                            // before SpecialTask sends it. These values stay on it until the next
                            // refresh replaces the list.
                            FeedsInfo bean = feedsInfos.get(position);
                            bean.setApprovalremark(remark);
                            bean.setApprovalstatus(C_FEEDS_APPROVAL_T_STATUS);
                            specialParam.setData(bean);
                            new SpecialTask().execute();
                        }
                    });
                    builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                        }
                    });
                    builder.create().show();
                    break;
                default:
                    break;

            }

        }

        /**
         * Caches the row's view lookups so a recycled row skips findViewById.
         */
        class ViewHolder {
            TextView tvExpansionDate;
            TextView tvExpansionDstatus;
            TextView tvSpecial;
            TextView tvJudge;
            TextView tvContractValue;
            TextView tvAddressValue;
            TextView tvSupplierValue;
            TextView tvDriverValue;
            TextView tvRemarkValue;
            NoScrollListview lvItem;
            LinearLayout linearJudge;
            LinearLayout linearPriceStandard;
            LinearLayout linearPriceTotal;
            TextView tvJudgeValue;
            TextView tvPriceStandard;
            TextView tvPriceTotal;
            TextView tvSpecialStatu;
            LinearLayout linear_right;
            LinearLayout ll_isK3;
            TextView textView_content_type_K3_value;

            public ViewHolder(View v) {
                tvExpansionDate = (TextView) v.findViewById(R.id.textView_expansion_date);
                tvExpansionDstatus = (TextView) v.findViewById(R.id.textView_expansion_dstatus);
                tvSpecial = (TextView) v.findViewById(R.id.tv_special);
                tvJudge = (TextView) v.findViewById(R.id.tv_judge);
                tvContractValue = (TextView) v.findViewById(R.id.tv_contract_value);
                tvAddressValue = (TextView) v.findViewById(R.id.tv_address_value);
                tvSupplierValue = (TextView) v.findViewById(R.id.tv_supplier_value);
                tvDriverValue = (TextView) v.findViewById(R.id.tv_driver_value);
                tvRemarkValue = (TextView) v.findViewById(R.id.tv_remark_value);
                lvItem = (NoScrollListview) v.findViewById(R.id.lv_item);
                linearJudge = (LinearLayout) v.findViewById(R.id.linear_judge);
                linearPriceStandard = (LinearLayout) v.findViewById(R.id.linear_price_standard);
                linearPriceTotal = (LinearLayout) v.findViewById(R.id.linear_price_total);
                tvJudgeValue = (TextView) v.findViewById(R.id.tv_judge_value);
                tvPriceStandard = (TextView) v.findViewById(R.id.tv_price_standard);
                tvPriceTotal = (TextView) v.findViewById(R.id.tv_price_total);
                tvSpecialStatu = (TextView) v.findViewById(R.id.tv_special_statu);
                linear_right = (LinearLayout) v.findViewById(R.id.linear_right);

                ll_isK3 = (LinearLayout) v.findViewById(R.id.ll_isK3);
                textView_content_type_K3_value = (TextView) v.findViewById(R.id.textView_content_type_K3_value);
            }
        }
    }

    /**
     * Shows a record's item lines: the feed name, and the amount converted by Main2Sub with the
     * record's conversion unit, followed by the sub-unit.
     */
    public class FeedsItemAdapter extends BaseAdapter {
        Context context;
        List<FeedsInfo.ItemsListBean> beanList;

        public FeedsItemAdapter(Context context, List<FeedsInfo.ItemsListBean> beanList) {
            this.context = context;
            this.beanList = beanList;
        }

        @Override
        public int getCount() {
            return beanList.size();
        }

        @Override
        public Object getItem(int position) {
            return beanList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder vh = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.item_list_feeds_item, null);
                vh = new ViewHolder(convertView);
                convertView.setTag(vh);
            } else {
                vh = (ViewHolder) convertView.getTag();
            }
            vh.tvItemTitle.setText(beanList.get(position).getFeedname());
            // A zero or negative amount clears the value text, so a recycled row does not show
            // the quantity of an earlier item. getAmount must parse as a double, or this throws.
            if (Double.parseDouble(beanList.get(position).getAmount()) > 0) {
                // The amount string is parsed twice, once for the sign check and once for the
                // conversion. The sub-unit text is appended directly, with no separator.
                String value = mBusiness.Main2Sub(beanList.get(position).getConvertunit(), Double.parseDouble(beanList.get(position).getAmount())) + beanList.get(position).getSubunit();
                vh.tvItemValue.setText(value);

            } else {
                vh.tvItemValue.setText("");
            }

            return convertView;
        }

        class ViewHolder {
            TextView tvItemTitle;
            TextView tvItemValue;

            public ViewHolder(View v) {
                tvItemTitle = (TextView) v.findViewById(R.id.tv_item_title);
                tvItemValue = (TextView) v.findViewById(R.id.tv_item_value);
            }
        }
    }

    /**
     * Sends detectionParam, the record set by the judge tap, to the server. On success it opens
     * the judge screen for that record; on failure it shows the server's error text.
     */
    public class DetectionTask extends AsyncTask<Void, Integer, Boolean> {
        MResult mResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            mResult = mBusiness.addFeedsJudgaDetection(detectionParam);
            // The Boolean result decides both the branch in onPostExecute and whether mResult's
            // error description is shown.
            return mResult.getResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                // Opens the judge screen with request code 0x19. The list reloads through onStart
                // when the user comes back.
                startActivityForResult(feedsJudgeIntent, C_RESULT_PARAM);
            } else {
                Toast.makeText(mContext, mResult.getErrorDesc(), Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Sends specialParam, the record with its new remark and C20 status, to the server. On success
     * it reloads the list; on failure it shows the server's error text.
     */
    public class SpecialTask extends AsyncTask<Void, Integer, Boolean> {
        private MResult mResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            mResult = mBusiness.addFeedsSpecialInfo(specialParam);
            return mResult.getResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                Toast.makeText(mContext, "特批成功，在待发货中查看！", Toast.LENGTH_LONG).show();
                // The reload goes back to page one with the current status and contract filters.
                refreshLayout.autoRefresh();
            } else {
                Toast.makeText(mContext, mResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
