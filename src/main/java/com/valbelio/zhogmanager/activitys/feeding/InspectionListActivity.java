/*
 * Shows a paged, pull-to-refresh list of inspection records for one contract, whose code arrives
 * as an intent extra, and lets the user add, edit, view or delete a record. onCreate wires the
 * views and starts TaskRefreshToDown, which reloads page 1 into the shared recordList;
 * TaskRefreshToUp fetches the next page and appends it to that same list. Both tasks write the
 * shared httpResultInspection field in the background and read it back in onPostExecute, then hand
 * recordList to RecordAdapter, which draws each record as a row that can be expanded or collapsed.
 * A child screen returning RESULT_OK, or a successful delete, clears the adapter and reloads from
 * page 1.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.inspection.HttpResultInspection;
import com.valbelio.zhogmanager.model.inspection.Inspection;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 巡检记录列表
 */
public class InspectionListActivity extends BaseActivity {
	/**
	 * 传递合同编码的参数key (String类型)
	 */
    public static final String C_PARAM_CONTRACT_ID_4_WEB = "contractID4Web";
    /**
     * 添加、编辑、查看记录的请求码
     */
    private static final int C_REQUEST_CODE_INSPECTION_RECORD = 1;

    /**
     * Non-null only while the delete confirmation dialog is open; the delete click handler returns
     * early while it is set, so a second tap cannot stack a second dialog. Both dialog buttons set
     * it back to null.
     */
    private AlertDialog.Builder mBuilder = null;

    private ImageView mButtonLeft = null; //返回按钮
    private Button mButtonAdd = null;

    private IBusiness mBusiness = null;
    /**
     * Contract code read from the C_PARAM_CONTRACT_ID_4_WEB extra; it is passed to every list
     * fetch and forwarded to the add and edit screens.
     */
    private String mContractID4WebInput = null; //合同编码

    /**
     * Result of the most recent list fetch, written in doInBackground and read in onPostExecute of
     * whichever refresh task ran last.
     */
    private HttpResultInspection httpResultInspection = null;
    private RecordAdapter recordAdapter = null;
    /**
     * Page index sent to getInspections, starting at 1; a full reload resets it to 1 and each
     * load-more moves it forward by one.
     */
    private int pageNum = 1;
    private int pageSize = 10;
    private RefreshableView mRefresh = null;
    /**
     * All records loaded so far, across pages; null until a reload succeeds or a load-more returns
     * data. Whether the list or the empty text is shown is decided from this list, not from the
     * adapter.
     */
    private List<Inspection> recordList = null;

    /**
     * Response of the last delete upload; its isResult flag decides whether the delete counts as
     * successful.
     */
    private HttpResultBase httpResultBase = null;//上传记录
    /**
     * Empty-state text, shown in place of the list whenever recordList is null or empty.
     */
    private TextView tv_null;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // 布局
            setContentView(R.layout.activity_inspection_list);

            mButtonLeft = (ImageView) findViewById(R.id.imageView_left);
            mRefresh = (RefreshableView) findViewById(R.id.refreshableView);
            tv_null= (TextView) findViewById(R.id.tv_null);
            mButtonAdd = (Button) findViewById(R.id.button_add);

            //初始化listView上拉与下拉刷新控件
            mRefresh.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
                @Override
                public void onRefresh() {
                    // Pull-down empties the adapter first so old rows vanish while page 1 is
                    // fetched again.
                    recordAdapter.clear();
                    new TaskRefreshToDown().execute();
                }

                @Override
                public void onLoadMore() {
                    // Pull-up fetches the next page and appends it to recordList.
                    new TaskRefreshToUp().execute();
                }
            }, 0);
            //结果集
            recordAdapter = new RecordAdapter(this);
            // The list starts hidden; the first load's onPostExecute decides whether the list or
            // the empty text is shown.
            mRefresh.setAdapter(recordAdapter);
            mRefresh.setVisibility(View.GONE);
            mRefresh.setLoadMoreText(R.string.public_refresh_null);

            //解析参数
            mContractID4WebInput = getIntent().getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);

            // 业务
            mBusiness = MBusinessManager.getInstance();
            //返回
            mButtonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Back always reports RESULT_OK to the screen that opened this one.
                    setResult(RESULT_OK);
                    finish();
                }
            });

            //新增记录
            mButtonAdd.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(InspectionListActivity.this, InspectionAddActivity.class);
                    i.putExtra(C_PARAM_CONTRACT_ID_4_WEB, mContractID4WebInput);
                    // Add, edit and detail all use the same request code, so a RESULT_OK from any
                    // of them triggers the reload in onActivityResult.
                    startActivityForResult(i, C_REQUEST_CODE_INSPECTION_RECORD);
                }
            });

            // Initial load of page 1; until it finishes the list stays hidden.
            new TaskRefreshToDown().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mButtonLeft = null;
        mBusiness = null;
        mContractID4WebInput = null;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only the inspection-record request code is handled; any other request code is
            // ignored.
            switch (requestCode) {
                case C_REQUEST_CODE_INSPECTION_RECORD:
                    if (resultCode == RESULT_OK) {
                        // The adapter is emptied before the reload; recordList itself is only
                        // replaced when the reload succeeds.
                        recordAdapter.clear();
                        new TaskRefreshToDown().execute();
                    }
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Full reload: shows a blocking waiting dialog, fetches page 1 and replaces recordList with
     * the result. If showing the dialog throws, the task is marked cancelled.
     */
    private class TaskRefreshToDown extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            try {
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = true;
            try {
                // Resetting pageNum here means a load-more after any reload asks for page 2 next.
                pageNum = 1;
                // Only an exception marks this fetch as failed; the returned result's isResult
                // flag is not checked here.
                httpResultInspection = mBusiness.getInspections(mContractID4WebInput,
                        pageNum, pageSize);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result != null && result) {
                    // On success recordList becomes a new list: the response data, or an empty
                    // list when the response or its data is null. On failure recordList keeps its
                    // earlier contents.
                    recordList = new ArrayList<>();
                    if (httpResultInspection != null && httpResultInspection.getData() != null) {
                        recordList = httpResultInspection.getData();
                    }
                    recordAdapter.setData(recordList);
                }

                // Visibility follows recordList, so an empty first page shows the empty text and
                // hides the list.
                if (recordList != null && !recordList.isEmpty()) {
                    mRefresh.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    tv_null.setVisibility(View.VISIBLE);
                }

                // Ends the pull-down animation and resets the load-more footer text.
                mRefresh.finishRefreshing();
                mRefresh.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closing the waiting dialog in finally keeps it from staying open when a view
                // update throws.
                hideWaitingDialog();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Load-more: fetches the next page without a waiting dialog and appends it; unlike the full
     * reload it treats a result with isResult false as a failure.
     */
    private class TaskRefreshToUp extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = true;
            // Records whether this run moved pageNum, so the catch undoes only its own step.
            // Example: pageNum is 2 and recordList is non-null, so page 3 is requested; if that
            // throws, pageNum goes back to 2.
            boolean advanced = false;
            try {
                // pageNum only advances once a first page has loaded. A failed fetch rolls
                // pageNum back so a retry asks for the same page; an empty fetch still leaves
                // pageNum advanced.
                if (recordList != null) {
                    pageNum = pageNum + 1;
                    advanced = true;
                }
                httpResultInspection = mBusiness.getInspections(mContractID4WebInput,
                        pageNum, pageSize);
                // The business layer answers a failed fetch with a result, not an exception.
                if (!httpResultInspection.isResult())
                    throw new Exception(httpResultInspection.getErrorDesc());
            } catch (Exception e) {
                e.printStackTrace();
                if (advanced) {
                    pageNum = pageNum - 1;
                }
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Appends only when the fetch succeeded and returned at least one record; an empty
                // or failed page leaves recordList and the adapter untouched.
                if (result != null && result && httpResultInspection != null && httpResultInspection.getData() != null && !httpResultInspection.getData().isEmpty()) {
                    // When no page has loaded yet, pageNum was not advanced, so the current page
                    // (1 at start) is fetched and its list is taken over as recordList directly.
                    if (recordList == null) {
                        recordList = httpResultInspection.getData();
                    } else {
                        recordList.addAll(httpResultInspection.getData());
                    }
                    // setData also resets the expansion map, so after each append only row 0 is
                    // expanded again.
                    recordAdapter.setData(recordList);
                }
                if (recordList != null && !recordList.isEmpty()) {
                    mRefresh.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    tv_null.setVisibility(View.VISIBLE);
                }
                // Only the footer text is reset here; finishRefreshing is called by the full
                // reload only.
                mRefresh.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /**
     * 记录列表 - 适配器
     */
    private class RecordAdapter extends BaseAdapter {
        /**
         * Used to inflate rows and to finish the screen when building a row throws.
         */
        private Activity mActivity = null;
        /**
         * Rows drawn by the adapter; after setData this is the same list object as recordList, so
         * appends to recordList show up once notifyDataSetChanged runs.
         */
        private List<Inspection> mListData = null;
        /**
         * Expanded flag per row position; a missing key means collapsed. setData and clear both
         * reset it so only position 0 starts expanded.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;

        public RecordAdapter(Activity activity) {
            mActivity = activity;
            mMapShowStatus = new HashMap<Integer, Boolean>();
        }

        /**
         * Replaces the rows and the expansion state together, then redraws.
         */
        public void setData(List<Inspection> list) {
            mListData = list;
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();
        }

        /**
         * Installs an empty list rather than null, so getCount returns 0 and getView is not asked
         * for any row.
         */
        public void clear() {
            mListData = new ArrayList<Inspection>();
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {

            // A null list counts as zero rows.
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so ids do not tell rows apart.
            return 0;
        }

        @Override
        public Inspection getItem(int position) {
            // Returns null instead of throwing when the list is null or the position is out of
            // range, since the exception is caught.
            Inspection data = null;
            try {
                data = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View v = null;
            try {
                ViewHolder holder = null;
                // A fresh row is inflated and its child views cached in a ViewHolder kept as the
                // view's tag; a recycled row reuses that holder, so every text and visibility
                // below must be set on every call or a previous row's values would show through.
                if (convertView == null) {
                    holder = new ViewHolder();
                    v = LayoutInflater.from(mActivity).inflate(R.layout.list_item_inspection_detail, null);

                    //展开标题
                    holder.layoutTitleExpansion = (LinearLayout) v.findViewById(R.id.layout_top_expansion);
                    holder.imageViewExpansionDate = (ImageView) v.findViewById(R.id.imageView_expansion_date);
                    holder.textViewExpansionDate = (TextView) v.findViewById(R.id.textView_expansion_date);
                    holder.textViewExpansionDstatus = (TextView) v.findViewById(R.id.textView_expansion_dstatus);
                    holder.imageViewExpansionModify = (ImageView) v.findViewById(R.id.imageView_expansion_modify);
                    holder.imageViewExpansionDelete = (ImageView) v.findViewById(R.id.imageView_expansion_delete);

                    //闭合标题
                    holder.layoutTitleClose = (LinearLayout) v.findViewById(R.id.layout_top_close);
                    holder.imageViewCloseDate = (ImageView) v.findViewById(R.id.imageView_close_date);
                    holder.textViewCloseDate = (TextView) v.findViewById(R.id.textView_close_date);
                    holder.textViewCloseDstatus = (TextView) v.findViewById(R.id.textView_close_dstatus);
                    holder.imageViewCloseDown = (ImageView) v.findViewById(R.id.imageView_close_down);

                    //详情
                    holder.layoutContent = (LinearLayout) v.findViewById(R.id.layout_content);
                    holder.textView_feeding_number = (TextView) v.findViewById(R.id.textView_feeding_number);
                    holder.textView_age = (TextView) v.findViewById(R.id.textView_age);
                    holder.textView_hogHouse_number = (TextView) v.findViewById(R.id.textView_hogHouse_number);
                    holder.button_detail = (Button) v.findViewById(R.id.button_detail);

                    v.setTag(holder);
                } else {
                    v = convertView;
                    holder = (ViewHolder) v.getTag();
                }

                //标题显示对应的状态
                Boolean isShowExpansion = mMapShowStatus.get(position);
                if (isShowExpansion != null && isShowExpansion) {
                    holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    holder.layoutTitleClose.setVisibility(View.GONE);
                    holder.layoutContent.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutTitleExpansion.setVisibility(View.GONE);
                    holder.layoutTitleClose.setVisibility(View.VISIBLE);
                    holder.layoutContent.setVisibility(View.GONE);
                }

                //数据
                final Inspection inspection = mListData.get(position);

                //状态
                if ("C20".equalsIgnoreCase(inspection.getDstatus())) {
                    //已审核
                    holder.textViewCloseDstatus.setText(getString(R.string.static_checked));
                    holder.textViewExpansionDstatus.setText(getString(R.string.static_checked));
                    // C20, and below "6" and "7", set a fixed status text and hide modify and
                    // delete. Every other code shows both again, which a recycled row needs after
                    // it was hidden for an earlier record.
                    holder.imageViewExpansionModify.setVisibility(View.GONE);
                    holder.imageViewExpansionDelete.setVisibility(View.GONE);
                } else if ("6".equalsIgnoreCase(inspection.getDstatus())) {
                    holder.textViewCloseDstatus.setText(getString(R.string.static_contract_state_unstatement));
                    holder.textViewExpansionDstatus.setText(getString(R.string.static_contract_state_unstatement));
                    holder.imageViewExpansionModify.setVisibility(View.GONE);
                    holder.imageViewExpansionDelete.setVisibility(View.GONE);
                } else if ("7".equalsIgnoreCase(inspection.getDstatus())) {
                    holder.textViewCloseDstatus.setText(getString(R.string.static_contract_state_statement));
                    holder.textViewExpansionDstatus.setText(getString(R.string.static_contract_state_statement));
                    holder.imageViewExpansionModify.setVisibility(View.GONE);
                    holder.imageViewExpansionDelete.setVisibility(View.GONE);
                } else {
                    // C30 and C10 get their own status text; any other code, including a null
                    // status (equalsIgnoreCase with null gives false), falls to the generic text.
                    if ("C30".equalsIgnoreCase(inspection.getDstatus())) {
                        //驳回
                        holder.textViewCloseDstatus.setText(getString(R.string.recv_4_record_state_value_reject));
                        holder.textViewExpansionDstatus.setText(getString(R.string.recv_4_record_state_value_reject));
                    } else if ("C10".equalsIgnoreCase(inspection.getDstatus())){
                        //未审核
                        holder.textViewCloseDstatus.setText(getString(R.string.static_uncheck));
                        holder.textViewExpansionDstatus.setText(getString(R.string.static_uncheck));
                    }else {
                        //其他
                        holder.textViewCloseDstatus.setText(getString(R.string.recv_4_record_state_value_other));
                        holder.textViewExpansionDstatus.setText(getString(R.string.recv_4_record_state_value_other));
                    }

                    //其他状态，可编辑和删除
                    holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                    holder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                }

                //日期
                String date = mBusiness.DateLong2String("yyyy-MM-dd",inspection.getDailydate());
                holder.textViewCloseDate.setText(date);
                holder.textViewExpansionDate.setText(date);

                //详情数据
                holder.textView_feeding_number.setText(inspection.getPitem005());
                holder.textView_age.setText(String.valueOf(inspection.getAge()));
                // Shows the size of the record's item list, or "0" when that list is null.
                holder.textView_hogHouse_number.setText(String.valueOf(inspection.getItemsList()==null?"0":inspection.getItemsList().size()));

                // A final copy of the holder lets the listener change this row's views when
                // clicked.
                final ViewHolder finalViewHolder = holder;
                //展开——闭合监听
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            Boolean isShowExpansion = mMapShowStatus.get(position);
                            if (isShowExpansion != null && isShowExpansion) {
                                //展开转闭合
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutContent.setVisibility(View.GONE);
                                isShowExpansion = false;
                            } else {
                                //闭合转展开
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
                                finalViewHolder.layoutContent.setVisibility(View.VISIBLE);
                                isShowExpansion = true;
                            }
                            mMapShowStatus.put(position, isShowExpansion);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The same listener goes on both headers, since only one header is visible at a
                // time.
                holder.layoutTitleClose.setOnClickListener(onClickListener);
                holder.layoutTitleExpansion.setOnClickListener(onClickListener);

                //编辑
                holder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // The edit screen gets the contract code and the whole record,
                            // serialized under the "data" key.
                            Intent i = new Intent(InspectionListActivity.this, InspectionEditActivity.class);
                            i.putExtra(C_PARAM_CONTRACT_ID_4_WEB, mContractID4WebInput);

                            Bundle b = new Bundle();
                            b.putSerializable("data", inspection);

                            i.putExtras(b);
                            startActivityForResult(i, C_REQUEST_CODE_INSPECTION_RECORD);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                //删除
                holder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While a confirmation dialog is open, further delete taps do nothing.
                        if (mBuilder != null) {
                            return;
                        } else {
                            // The dialog is built on mBaseContext, inherited from BaseActivity.
                            mBuilder = new AlertDialog.Builder(mBaseContext);
                        }

                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(
                                        getString(R.string.static_remind_delete_record))
                                .setPositiveButton(
                                        getString(R.string.static_yes),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // Cleared before the upload starts so the next
                                                // delete can open a new dialog.
                                                mBuilder = null;
                                                new AsyncTask<Void, Integer, Boolean>() {
                                                    //删除不成功时的提示
                                                    String mErrorCode = null;

                                                    @Override
                                                    protected void onPreExecute() {
                                                        // 显示蒙板
                                                        showWaitingDialog(false);
                                                        // The waiting dialog shown here is closed in
                                                        // onPostExecute whether the delete succeeded or not.
                                                        super.onPreExecute();
                                                    }

                                                    @Override
                                                    protected Boolean doInBackground(
                                                            Void... params) {
                                                        try {
                                                            // Deleting sets the record's delete flag to "1" and
                                                            // uploads the record with "20" as the first
                                                            // argument; the delete counts as successful only
                                                            // when the response's isResult is true, and any
                                                            // exception gives false.
                                                            inspection
                                                                    .setDelFlag(Integer
                                                                            .toString(1));
                                                            httpResultBase = mBusiness
                                                                    .uploadInspections(
                                                                            String.valueOf(20),
                                                                            inspection);

                                                            return httpResultBase
                                                                    .isResult();
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                        return false;
                                                    }

                                                    @Override
                                                    protected void onPostExecute(
                                                            Boolean result) {
                                                        // The waiting dialog is closed before either toast
                                                        // is shown.
                                                        super.onPostExecute(result);
                                                        hideWaitingDialog();
                                                        if (result != null
                                                                && result) {
                                                            //删除成功的提示
                                                            Toast.makeText(mActivity, getString(R.string.static_delete_success), Toast.LENGTH_SHORT).show();
                                                            // On success the list is emptied and reloaded from
                                                            // page 1 so the deleted record disappears and paging
                                                            // starts over.
                                                            recordAdapter.clear();
                                                            new TaskRefreshToDown().execute();
                                                        } else {
                                                            // mErrorCode falls back to the generic delete-failed
                                                            // text whenever it is null or empty.
                                                            if (mErrorCode == null
                                                                    || mErrorCode
                                                                    .isEmpty()) {
                                                                mErrorCode = getString(R.string.static_delete_fail);
                                                            }
                                                            Toast.makeText(
                                                                    InspectionListActivity.this,
                                                                    mErrorCode,
                                                                    Toast.LENGTH_SHORT)
                                                                    .show();
                                                        }
                                                    }
                                                }.execute();
                                            }
                                        })
                                .setNegativeButton(
                                        getString(R.string.static_no),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                // Cancelling only clears the guard, so another
                                                // delete can be confirmed later.
                                                mBuilder = null;

                                            }
                                        }).setCancelable(false).create()
                                .show();
                    }
                });

                //详情
                holder.button_detail.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        try {
                            // Detail uses the shared request code too, so a RESULT_OK from it also
                            // reloads the list.
                            Intent i = new Intent(InspectionListActivity.this, InspectionDetailActivity.class);
                            Bundle b = new Bundle();
                            b.putSerializable("data", inspection);
                            i.putExtras(b);
                            startActivityForResult(i, C_REQUEST_CODE_INSPECTION_RECORD);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                // If building a row throws, the whole screen is finished and null is returned for
                // that row.
                e.printStackTrace();
                mActivity.finish();
                v = null;
            }
            return v;
        }

        /**
         * Caches one row's views: an expanded header with status, date, modify and delete, a
         * collapsed header with status and date, and a content block that is visible only with the
         * expanded header.
         */
        class ViewHolder {
            //展开标题
            LinearLayout layoutTitleExpansion = null; // 标题布局
            ImageView imageViewExpansionDate = null; // 日期图片
            TextView textViewExpansionDate = null; // 日期
            TextView textViewExpansionDstatus = null; // 状态
            ImageView imageViewExpansionModify = null; // 修改图片
            ImageView imageViewExpansionDelete = null; // 删除图片

            //闭合标题
            LinearLayout layoutTitleClose = null; // 标题布局
            ImageView imageViewCloseDate = null; // 日期图片
            TextView textViewCloseDate = null; // 日期
            TextView textViewCloseDstatus = null; // 状态
            ImageView imageViewCloseDown = null; // 下拉图片

            //详情
            LinearLayout layoutContent = null;
            TextView textView_feeding_number=null;//当前头数
            TextView textView_age = null;//日龄
            /**
             * Shows how many entries the record's item list holds.
             */
            TextView textView_hogHouse_number=null;
            Button button_detail=null;
        }
    }
}
