/*
 * Shows one contract's prescriptions as a paged, expandable list, with actions to add, edit and
 * delete them. The contract ID arrives as the "contractID4Web" intent extra. TaskInit first loads
 * illness-type options into an id-to-name map, then starts TaskRefreshToDown, which fetches page
 * 1. Pull-to-refresh reruns that task, and load-more runs TaskRefreshToUp, which appends the next
 * page to recordList. All three tasks share pageNum, recordList and httpResultPrescription.
 * UseDrugRecordAdapter draws each prescription with a nested AdapterDrug for its drugs. Adding or
 * editing returns through onActivityResult, and deleting runs an inline task; all three end by
 * clearing the adapter and reloading page 1.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.prescription.HttpResultPrescription;
import com.valbelio.zhogmanager.model.prescription.Prescription;
import com.valbelio.zhogmanager.model.prescription.PrescriptionDrug;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * 处方单列表
 */
public class PrescriptionListActivity extends BaseActivity {
    /**
     * startActivity 请求码：添加用药记录
     */
    private static final int C_REQUEST_CODE_PRESCRIPTION_RECORD = 1;

    /**
     * Back arrow; it finishes the screen with RESULT_OK so the caller can react.
     */
    private ImageView mButtonLeft = null; // 左边按钮
    private Button mButtonAdd = null;// 添加用药记录
    private IBusiness mBusiness = null; // 业务
    /**
     * Contract ID from the launching intent; it is sent with every list request and passed on to
     * the add and edit screens.
     */
    private String mContractID4WebInput = null;
    /**
     * Shared reply slot: each load task writes it in doInBackground and reads it in onPostExecute,
     * so whichever request finished last is what the UI shows.
     */
    private HttpResultPrescription httpResultPrescription = null;
    private UseDrugRecordAdapter useDrugRecordAdapter = null; // 用药记录列表适配
    /**
     * Reply of the last delete upload; its isResult() decides whether the delete counts as done.
     */
    private HttpResultBase httpResultBase = null; // 删除结果
    /**
     * Raw illness-type options from the business layer; they are only used to build
     * mMapIllnessType.
     */
    private List<Option> mListIllnessType = null; // 病类
    /**
     * Option id to display name, filled by TaskInit before the first list load starts; getView
     * uses it to turn a record's illness code into readable text.
     */
    private Map<String, String> mMapIllnessType = null; // 病类
    /**
     * Page index starting at 1: refresh-down resets it to 1 and load-more increments it before
     * requesting.
     */
    private int pageNum = 1; //页码
    /**
     * Rows requested per page; with 10, page 2 asks for the second block of ten records.
     */
    private int pageSize = 10; //每页条数
    /**
     * Pull-to-refresh list that hosts the adapter; it stays hidden while there are no records, and
     * tv_null is shown instead.
     */
    private RefreshableView mRefresh = null; //刷新
    /**
     * Accumulated records behind the adapter; setData receives this same reference, so load-more's
     * addAll also changes the list the adapter reads.
     */
    private List<Prescription> recordList = null;
    /**
     * Empty-state text, shown exactly when recordList is null or empty after a load.
     */
    private TextView tv_null;
    /**
     * Non-null only while the delete confirmation is open; it blocks a second dialog, and both
     * dialog buttons reset it.
     */
    private AlertDialog.Builder mBuilder;

    /**
     * Builds the views and listeners, then starts the asynchronous initial load.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while wiring the views is only logged; TaskInit below still runs.
        try {
            setContentView(R.layout.activity_prescription_list);
            // 实例化组件
            mButtonLeft = (ImageView) findViewById(R.id.imageView_left); // 左边按钮
            mButtonAdd = (Button) findViewById(R.id.button_add); // 添加记录
            tv_null = (TextView) findViewById(R.id.tv_null);
            mRefresh = (RefreshableView) findViewById(R.id.refreshableView);
            // Pull-down clears the rows and reloads page 1; pull-up appends the next page.
            mRefresh.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
                @Override
                public void onRefresh() {
                    // Clearing before reloading makes stale rows disappear while the new request
                    // is in flight.
                    useDrugRecordAdapter.clear();
                    new TaskRefreshToDown().execute();
                }

                @Override
                public void onLoadMore() {
                    new TaskRefreshToUp().execute();
                }
            }, 0);
            // The listener above reads this field when a gesture fires, not when it is registered,
            // so assigning the adapter afterwards is fine.
            useDrugRecordAdapter = new UseDrugRecordAdapter(PrescriptionListActivity.this);
            mRefresh.setAdapter(useDrugRecordAdapter);
            // Kept hidden until a load returns at least one record.
            mRefresh.setVisibility(View.GONE);
            mRefresh.setLoadMoreText(R.string.public_refresh_null);

            // 接收调用者传过来的数据
            mContractID4WebInput = getIntent().getStringExtra(
                    "contractID4Web");

            // Business facade that performs all network calls and date formatting in this screen.
            mBusiness = MBusinessManager.getInstance();

            // 左边按钮设置监听
            mButtonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // RESULT_OK tells the caller the list screen was left normally.
                    setResult(RESULT_OK);
                    finish();
                }
            });

            // 添加记录
            mButtonAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(
                            PrescriptionListActivity.this,
                            PrescriptionAddActivity.class);
                    // The add screen needs the same contract ID to attach the new prescription to
                    // it.
                    intent.putExtra("contractID4Web", mContractID4WebInput);
                    // The shared request code makes a successful add trigger a reload in
                    // onActivityResult.
                    startActivityForResult(intent,
                            C_REQUEST_CODE_PRESCRIPTION_RECORD);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // 异步初始数据
        new TaskInit().execute();

    }

    /**
     * Drops references to the back button, business facade and contract ID when the activity is
     * torn down.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mButtonLeft = null; // 左边按钮
        mBusiness = null; // 业务
        mContractID4WebInput = null;
    }

    /**
     * 点击事件回传后重新封装列表
     *
     * @param aRequestCode
     * @param aResultCode
     * @param aData
     */
    @Override
    protected void onActivityResult(int aRequestCode, int aResultCode,
                                    Intent aData) {
        // Both the add and the edit screen return under C_REQUEST_CODE_PRESCRIPTION_RECORD; only
        // RESULT_OK reloads the list.
        super.onActivityResult(aRequestCode, aResultCode, aData);
        switch (aRequestCode) {
            case C_REQUEST_CODE_PRESCRIPTION_RECORD: // 新增记录/编辑返回
                if (RESULT_OK != aResultCode) {
                    return;
                }
                try {
                    // Same reload sequence as pull-to-refresh: empty the adapter, then fetch page
                    // 1.
                    useDrugRecordAdapter.clear();
                    new TaskRefreshToDown().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 病类选项列表获取
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Blocks the screen with the waiting dialog while illness types are fetched.
         */
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... aParams) {
            // Stays false if fetching throws; onPostExecute ignores the flag either way.
            boolean state = false;
            try {
                // 获取病类选项
                mListIllnessType = mBusiness.Y_GetIllnessTypeList();
                // The map is always created, even when the option list is null or empty, so later
                // lookups in getView never run on a null map.
                mMapIllnessType = new HashMap<String, String>();
                // 封装病类选项Map
                if (mListIllnessType != null && !mListIllnessType.isEmpty()) {
                    for (Option option : mListIllnessType) {
                        // A duplicate id keeps the name of its last option.
                        mMapIllnessType.put(option.getId(), option.getName());
                    }
                }
                state = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return state;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Starts from an empty list so refresh-down has a non-null base even if its
                // request fails.
                recordList = new ArrayList<Prescription>();
                // The list loads even when fetching illness types failed; rows then show raw
                // illness codes.
                new TaskRefreshToDown().execute();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // This task's waiting dialog is closed here; TaskRefreshToDown opens its own in
                // onPreExecute.
                hideWaitingDialog();
            }
            super.onPostExecute(result);
        }

    }

    /**
     * Reloads from page 1 and replaces the whole list; used for the first load, pull-down, and
     * after add, edit or delete.
     */
    private class TaskRefreshToDown extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
                // If the dialog cannot be shown the task cancels itself, so doInBackground and
                // onPostExecute are skipped.
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            } finally {
            }
        }

        @Override
        protected Boolean doInBackground(Void... aParams) {
            boolean state = false;
            try {
                // Going back to page 1 lets a later load-more continue from page 2.
                pageNum = 1;
                // First argument is passed through unchanged, as in the other prescription calls
                // in this file.
                httpResultPrescription = mBusiness.getPrescriptions(String.valueOf(20),
                        mContractID4WebInput, pageNum, pageSize);
                state = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return state;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Only a successful request replaces recordList; on failure the previous list is
                // kept and the visibility check below uses it.
                if (result != null && result) {
                    // A successful reply with no data becomes an empty list, which shows tv_null.
                    recordList = new ArrayList<Prescription>();
                    if (httpResultPrescription != null && httpResultPrescription.getData() != null) {
                        // The reply's own list is adopted, so later load-more pages are appended
                        // into it.
                        recordList = httpResultPrescription.getData();
                    }
                    // setData also collapses every row except the first.
                    useDrugRecordAdapter.setData(recordList);
                }
                if (recordList != null && !recordList.isEmpty()) {
                    mRefresh.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    tv_null.setVisibility(View.VISIBLE);
                }
                // Ends the pull-down animation whether or not anything changed.
                mRefresh.finishRefreshing();
                //设置加载更多无数据时的提示
                mRefresh.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Load-more: fetches the next page and appends it; it shows no waiting dialog.
     */
    private class TaskRefreshToUp extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... aParams) {
            boolean state = false;
            try {
                // pageNum advances only once a list exists; after page 1 with size 10, this
                // requests page 2. It stays advanced even if the request fails or comes back
                // empty.
                if (recordList != null) {
                    pageNum++;
                }
                httpResultPrescription = mBusiness.getPrescriptions(String.valueOf(20),
                        mContractID4WebInput, pageNum, pageSize);
                state = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return state;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Only a non-empty page changes the data, so reaching the end leaves the list as
                // it is.
                if (httpResultPrescription != null && httpResultPrescription.getData() != null
                        && !httpResultPrescription.getData().isEmpty()) {
                    if (recordList == null) {
                        recordList = httpResultPrescription.getData();
                    } else {
                        // Appends into the list the adapter already holds; setData below then
                        // redraws it.
                        recordList.addAll(httpResultPrescription.getData());
                    }
                    // Resetting the expand map here collapses rows the user had opened, except row
                    // 0.
                    useDrugRecordAdapter.setData(recordList);
                }

                // Same empty-state rule as refresh-down, applied to the accumulated list.
                if (recordList != null && !recordList.isEmpty()) {
                    mRefresh.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    tv_null.setVisibility(View.VISIBLE);
                }
                //设置加载更多无数据时的提示
                mRefresh.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * Adapter for the prescription rows: each row has a collapsed header, an expanded header and a
     * detail body with its own drug list.
     */
    private class UseDrugRecordAdapter extends BaseAdapter {
        private Activity mActivity = null;
        private List<Prescription> mListData = null;
        /**
         * Row position to expanded flag; a missing entry means collapsed.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;

        public UseDrugRecordAdapter(Activity aActivity) {
            mActivity = aActivity;
            mMapShowStatus = new HashMap<Integer, Boolean>();
        }

        /**
         * Replaces the data and opens only the first row, so after each load row 0 shows its
         * details.
         */
        public void setData(List<Prescription> aListData) {
            mListData = aListData;
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();
        }

        /**
         * Uses an empty list rather than null, so getCount returns 0 and the rows vanish at once.
         */
        public void clear() {
            mListData = new ArrayList<>();
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Null data counts as zero rows.
            int iCount = 0;
            if (mListData != null) {
                iCount = mListData.size();
            }
            return iCount;
        }

        @Override
        public Prescription getItem(int aIndex) {
            // Returns null instead of throwing when the index is out of range or the data is null.
            Prescription recordItem = null;
            try {
                recordItem = mListData.get(aIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return recordItem;
        }

        @Override
        public long getItemId(int aIndex) {
            // Every row reports id 0; rows are told apart only by position.
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(final int aIndex, View aView, ViewGroup aParent) {
            View viewNew = null;
            try {
                // 构造View对象
                if (null == aView) {
                    // 新建一个Holder来保存可复用的组件
                    final ViewHolder holder = new ViewHolder();
                    // 实例化View
                    viewNew = LayoutInflater.from(mActivity).inflate(
                            R.layout.list_item_prescription_detail, null);
                    holder.layoutTitleExpansion = (LinearLayout) viewNew
                            .findViewById(R.id.layout_top_expansion);
                    holder.imageViewExpansionDate = (ImageView) viewNew
                            .findViewById(R.id.imageView_expansion_date);
                    holder.textViewExpansionDate = (TextView) viewNew
                            .findViewById(R.id.textView_expansion_date);
                    holder.textViewExpansionDstatus = (TextView) viewNew
                            .findViewById(R.id.textView_expansion_dstatus);
                    holder.imageViewExpansionModify = (ImageView) viewNew
                            .findViewById(R.id.imageView_expansion_modify);
                    holder.imageViewExpansionDelete = (ImageView) viewNew
                            .findViewById(R.id.imageView_expansion_delete);
                    holder.layoutTitleClose = (LinearLayout) viewNew
                            .findViewById(R.id.layout_top_close);
                    holder.imageViewCloseDate = (ImageView) viewNew
                            .findViewById(R.id.imageView_close_date);
                    holder.textViewCloseDate = (TextView) viewNew
                            .findViewById(R.id.textView_close_date);
                    holder.textViewCloseDstatus = (TextView) viewNew
                            .findViewById(R.id.textView_close_dstatus);
                    holder.imageViewCloseDown = (ImageView) viewNew
                            .findViewById(R.id.imageView_close_down);
                    holder.layoutContent = (LinearLayout) viewNew
                            .findViewById(R.id.layout_content);
                    holder.textView_weight_value = (TextView) viewNew
                            .findViewById(R.id.textView_weight_value);
                    holder.textView_number_value = (TextView) viewNew
                            .findViewById(R.id.textView_number_value);
                    holder.textView_illType_value = (TextView) viewNew
                            .findViewById(R.id.textView_illType_value);
                    holder.textView_illType_value_lit = (TextView) viewNew
                            .findViewById(R.id.textView_illType_value_lit);
                    holder.textView_warehouse_value = (TextView) viewNew
                            .findViewById(R.id.textView_warehouse_value);
                    holder.textView_remark_value = (TextView) viewNew
                            .findViewById(R.id.textView_remark_value);
                    holder.listView = (NoScrollListview) viewNew
                            .findViewById(R.id.listView);
                    viewNew.setTag(holder);
                } else {
                    // 直接使用已经缓存的View
                    viewNew = aView;
                }
                // The holder comes from the tag on both paths, the new view and the recycled one.
                final ViewHolder holder = (ViewHolder) viewNew.getTag();
                // Visibility is re-applied from the map each time, because a recycled view still
                // shows the state of its previous row.
                Boolean showNow = mMapShowStatus.get(aIndex);
                if (showNow == null || !showNow) {
                    holder.layoutTitleExpansion.setVisibility(View.GONE);
                    holder.layoutTitleClose.setVisibility(View.VISIBLE);
                    holder.layoutContent.setVisibility(View.GONE);
                } else {
                    holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    holder.layoutTitleClose.setVisibility(View.GONE);
                    holder.layoutContent.setVisibility(View.VISIBLE);
                }

                // 设置UI组件
                final Prescription record = mListData.get(aIndex);
                // Status codes C10 and C60 keep edit and delete visible, while C20 to C50 hide
                // both; any other value, including null, shows the generic state text and keeps
                // both buttons.
                if ("C10".equalsIgnoreCase(record
                        .getDstatus())) { // 待审核
                    holder.textViewCloseDstatus
                            .setText("待审核");
                    holder.textViewExpansionDstatus
                            .setText("待审核");
                    holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                    holder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                } else if ("C20"
                        .equalsIgnoreCase(record.getDstatus())) { //待发货
                    holder.textViewCloseDstatus
                            .setText("待发货");
                    holder.textViewExpansionDstatus
                            .setText("待发货");
                    holder.imageViewExpansionModify.setVisibility(View.GONE);
                    holder.imageViewExpansionDelete.setVisibility(View.GONE);
                } else if ("C30"
                        .equalsIgnoreCase(record.getDstatus())) { // 已发货
                    holder.textViewCloseDstatus
                            .setText("已发货");
                    holder.textViewExpansionDstatus
                            .setText("已发货");
                    holder.imageViewExpansionModify.setVisibility(View.GONE);
                    holder.imageViewExpansionDelete.setVisibility(View.GONE);
                } else if ("C40"
                        .equalsIgnoreCase(record.getDstatus())) { // 已收货
                    holder.textViewCloseDstatus
                            .setText("已收货");
                    holder.textViewExpansionDstatus
                            .setText("已收货");
                    holder.imageViewExpansionModify.setVisibility(View.GONE);
                    holder.imageViewExpansionDelete.setVisibility(View.GONE);
                } else if ("C50"
                        .equalsIgnoreCase(record.getDstatus())) { // 已作废
                    holder.textViewCloseDstatus
                            .setText("已作废");
                    holder.textViewExpansionDstatus
                            .setText("已作废");
                    holder.imageViewExpansionModify.setVisibility(View.GONE);
                    holder.imageViewExpansionDelete.setVisibility(View.GONE);
                } else if ("C60"
                        .equalsIgnoreCase(record.getDstatus())) { // 已驳回
                    holder.textViewCloseDstatus
                            .setText("已驳回");
                    holder.textViewExpansionDstatus
                            .setText("已驳回");
                    holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                    holder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                } else {
                    holder.textViewCloseDstatus
                            .setText(getString(R.string.recv_4_record_state_value_other));
                    holder.textViewExpansionDstatus
                            .setText(getString(R.string.recv_4_record_state_value_other));
                    holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                    holder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                }
                // Pick date rendered as year-month-day for both header variants.
                String dateStr = mBusiness.DateLong2String(
                        "yyyy-MM-dd", record.getPickdate());
                holder.textViewCloseDate.setText(dateStr);
                holder.textViewExpansionDate.setText(dateStr);
                // The value Arith.parseD returns is printed with four decimals, so 12.5 appears as
                // 12.5000.
                holder.textView_weight_value
                        .setText(String.format("%.04f",
                                Arith.parseD(record.getWeight())));
                holder.textView_number_value.setText(String.valueOf(record.getNumber()));

                // Shows the mapped name when the code is known; otherwise the raw code is shown.
                String illnessName = mMapIllnessType.get(record.getIllness());
                if (TextUtils.isEmpty(illnessName)) {
                    holder.textView_illType_value.setText(record.getIllness());
                } else {
                    holder.textView_illType_value.setText(illnessName);
                }

                if (NullUtil.isNotNull(record.getItemillname())) {
                    // Commas in the item illness names become semicolons, so "a,b" is shown as
                    // "a;b".
                    String inames = record.getItemillname().replace(",",";").toString();
                    holder.textView_illType_value_lit.setText(inames);
                } else {
                    // Explicitly cleared, so a recycled view does not keep the previous row's
                    // text.
                    holder.textView_illType_value_lit.setText("");
                }

                holder.textView_warehouse_value.setText(record.getWarehousename());
                holder.textView_remark_value.setText(record.getRemark());

                List<PrescriptionDrug> itemslist = record.getItemslist();
                if (itemslist != null && !itemslist.isEmpty()) {
                    // A fresh drug adapter is built for every bind of this row.
                    AdapterDrug adapterDrug = new AdapterDrug(mActivity);
                    adapterDrug.setData(itemslist);
                    holder.listView.setAdapter(adapterDrug);
                } else {
                    // 复用的View不保留上一条记录的药品列表
                    holder.listView.setAdapter(null);
                }

                // The toggle flips the views of this holder directly and records the new state; it
                // does not call notifyDataSetChanged.
                View.OnClickListener doOnClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View aView) {
                        try {
                            // 切换收起或者展开
                            Boolean showNow = mMapShowStatus.get(aIndex);
                            if (showNow != null && showNow) {
                                holder.layoutTitleExpansion.setVisibility(View.GONE);
                                holder.layoutTitleClose.setVisibility(View.VISIBLE);
                                holder.layoutContent.setVisibility(View.GONE);
                                showNow = false;
                            } else {
                                holder.layoutTitleExpansion
                                        .setVisibility(View.VISIBLE);
                                holder.layoutTitleClose.setVisibility(View.GONE);
                                holder.layoutContent.setVisibility(View.VISIBLE);
                                showNow = true;
                            }
                            // Stored so that later binds of this position redraw the same state.
                            mMapShowStatus.put(aIndex, showNow);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // Both the collapsed and the expanded header toggle the row.
                holder.layoutTitleClose.setOnClickListener(doOnClickListener);
                holder.layoutTitleExpansion.setOnClickListener(doOnClickListener);

                // 绑定监听
                holder.imageViewExpansionModify
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View aView) {
                                try {
                                    // Opens the edit screen with the whole record as a
                                    // Serializable "data" extra; a successful edit reloads through
                                    // onActivityResult.
                                    Intent intent = new Intent(
                                            PrescriptionListActivity.this,
                                            PrescriptionEditActivity.class);
                                    intent.putExtra("contractID4Web",
                                            mContractID4WebInput);
                                    Bundle bundle = new Bundle();
                                    bundle.putSerializable("data",
                                            record);
                                    intent.putExtras(bundle);
                                    startActivityForResult(
                                            intent,
                                            C_REQUEST_CODE_PRESCRIPTION_RECORD);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                // 删除按钮事件
                holder.imageViewExpansionDelete
                        .setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View aView) {
                                // Ignores taps while a confirmation dialog is already open.
                                if (mBuilder != null) {
                                    return;
                                }
                                // Uses mBaseContext from BaseActivity as the dialog's context.
                                mBuilder = new AlertDialog.Builder(mBaseContext);
                                mBuilder.setTitle(getString(R.string.static_remind))
                                        .setMessage(getString(R.string.static_remind_delete_record))
                                        .setPositiveButton(
                                                getString(R.string.static_yes),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        // 请求删除
                                                        mBuilder = null;
                                                        // The delete runs in the background and uses the
                                                        // same waiting dialog as the loads.
                                                        AsyncTask<Void, Integer, Boolean> task = new AsyncTask<Void, Integer, Boolean>() {
                                                            String mErrorCode = null;

                                                            @Override
                                                            protected void onPreExecute() {
                                                                showWaitingDialog(false);
                                                                super.onPreExecute();
                                                            }

                                                            @Override
                                                            protected Boolean doInBackground(Void... aParams) {
                                                                boolean state = false;
                                                                try {
                                                                    // Deleting means setting the delete flag on the
                                                                    // record and on each of its drugs, then uploading
                                                                    // the whole record with the same upload call.
                                                                    record.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                                                                    List<PrescriptionDrug> ctemslist = record.getItemslist();
                                                                    if (ctemslist != null && !ctemslist.isEmpty()) {
                                                                        for (PrescriptionDrug item : ctemslist) {
                                                                            item.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                                                                        }
                                                                    }
                                                                    httpResultBase =
                                                                            mBusiness.uploadPrescriptions(
                                                                                    String.valueOf(20), record);
                                                                    // The server reply decides success; any exception
                                                                    // leaves state false.
                                                                    state = httpResultBase
                                                                            .isResult();
                                                                } catch (Exception e) {
                                                                    e.printStackTrace();
                                                                }
                                                                return state;
                                                            }

                                                            @Override
                                                            protected void onPostExecute(Boolean result) {
                                                                super.onPostExecute(result);
                                                                hideWaitingDialog();
                                                                if (result == null || !result) {
                                                                    // A null or empty mErrorCode falls back to the
                                                                    // generic delete-failed message.
                                                                    String showMessage = mErrorCode;
                                                                    if (showMessage == null || showMessage.isEmpty()) {
                                                                        showMessage = getString(R.string.static_delete_fail);
                                                                    }
                                                                    Toast.makeText(PrescriptionListActivity.this,
                                                                            showMessage, Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    Toast.makeText(
                                                                            mActivity,
                                                                            getString(R.string.static_delete_success),
                                                                            Toast.LENGTH_SHORT).show();
                                                                    // After a successful delete the list is rebuilt from
                                                                    // page 1, like a pull-down.
                                                                    useDrugRecordAdapter.clear();
                                                                    new TaskRefreshToDown().execute();
                                                                }
                                                            }
                                                        };
                                                        task.execute();
                                                    }
                                                })

                                        .setNegativeButton(
                                                getString(R.string.static_no),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog,
                                                                        int which) {
                                                        // Cancelling only clears the guard, so the delete
                                                        // button works again.
                                                        mBuilder = null;
                                                    }
                                                }).setCancelable(false)
                                        .create().show();
                            }
                        });

            } catch (Exception e) {
                // 输出错误信息
                e.printStackTrace();
                // Any failure while binding a row finishes the whole activity.
                mActivity.finish();
            }
            return viewNew;
        }

        // 可复用组件结构类
        class ViewHolder {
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
            public TextView textView_weight_value = null;
            public TextView textView_number_value = null;
            public TextView textView_illType_value = null;
            public TextView textView_illType_value_lit = null;
            public TextView textView_warehouse_value = null;
            public TextView textView_remark_value = null;
            public NoScrollListview listView = null;
        }
    }

    /**
     * Adapter for the drugs of one prescription, shown inside the row's NoScrollListview.
     */
    private class AdapterDrug extends BaseAdapter {
        private Activity mActivity = null;
        private List<PrescriptionDrug> mListData = null;

        public AdapterDrug(Activity aActivity) {
            mActivity = aActivity;
        }

        /**
         * Keeps the caller's list reference and redraws.
         */
        public void setData(List<PrescriptionDrug> aListData) {
            mListData = aListData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list throws inside the try and is reported as zero rows.
            int iCount = 0;
            try {
                iCount = mListData.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return iCount;
        }

        @Override
        public PrescriptionDrug getItem(int aIndex) {
            // Returns null when the index is out of range or the data is null.
            PrescriptionDrug recordItem = null;
            try {
                recordItem = mListData.get(aIndex);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return recordItem;
        }

        @Override
        public long getItemId(int aIndex) {
            return 0;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getView(int aIndex, View aView, ViewGroup aParent) {
            View viewNew = null;
            try {

                // 新建一个Holder来保存可复用的组件
                final ViewHolder4Drug holder = new ViewHolder4Drug();
                // 实例化View
                viewNew = LayoutInflater.from(mActivity).inflate(
                        R.layout.list_item_prescription_detail_item, null);

                holder.textView_producer = (TextView) viewNew.findViewById(R.id.textView_producer);
                holder.textView_feedname = (TextView) viewNew.findViewById(R.id.textView_feedname);
                holder.textView_stopdrug = (TextView) viewNew.findViewById(R.id.textView_stopdrug);
                holder.textView_use = (TextView) viewNew.findViewById(R.id.textView_use);
                holder.textView_use2 = (TextView) viewNew.findViewById(R.id.textView_use2);
                holder.textView_number = (TextView) viewNew.findViewById(R.id.textView_number);
                holder.textView_number2 = (TextView) viewNew.findViewById(R.id.textView_number2);
                holder.tv_specifications = (TextView) viewNew.findViewById(R.id.tv_specifications);
                viewNew.setTag(holder);

                // 设置UI组件
                final PrescriptionDrug item = getItem(aIndex);
                // The value Arith.parseD returns for the amount is printed with three decimals, so
                // 2 appears as 2.000.
                double amount = Arith.parseD(item.getAmount());
                String mainUnits = item.getMainUnits();
                holder.textView_producer.setText(item.getProducer());
                holder.textView_feedname.setText(item.getFeedname());
                holder.textView_stopdrug.setText(item.getStopdrug());
                // The label carries the drug's main unit, for example 处方数量(盒):.
                holder.textView_use.setText("处方数量(" + mainUnits + "):");
                holder.textView_number.setText(String.format("%.03f",amount));
                // Use amount is shown exactly as stored.
                holder.textView_number2.setText(item.getUseamount());
                holder.tv_specifications.setText(item.getStandard());

            } catch (Exception e) {
                // 输出错误信息
                e.printStackTrace();
                // A binding failure finishes the hosting activity, as in the prescription adapter.
                mActivity.finish();
            }
            return viewNew;
        }

        // 可复用组件结构类
        private class ViewHolder4Drug {
            public TextView textView_producer = null;
            public TextView textView_feedname = null;
            public TextView textView_stopdrug = null;
            public TextView textView_use = null;
            public TextView textView_use2 = null;
            public TextView textView_number = null;
            public TextView textView_number2 = null;
            public TextView tv_specifications = null;
        }
    }
}
