/*
 * Shows a paged list of drug-picking records for one contract, loaded through the business layer,
 * where pull-down reloads page one and pull-up appends the next page. Each background task writes
 * the shared fields pageNum, httpResultPickingDrug and recordList on its worker thread, then on
 * the UI thread hands recordList to UseDrugRecordAdapter and switches between the list and the
 * empty-state text. Each record row can be expanded or collapsed and shows a status label, a
 * nested list of drug lines drawn by AdapterDrug, and a photo grid built from a
 * semicolon-separated name string. Tapping a photo opens ShowPictureActivity. Tapping the modify
 * icon opens PickingDrugEditActivity for a result, and an OK result reloads the list from page
 * one.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.model.pickingDrug.DrugInfo;
import com.valbelio.zhogmanager.model.pickingDrug.HttpResultPickingDrug;
import com.valbelio.zhogmanager.model.pickingDrug.PickingDrug;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expects the launching Intent to carry the contract id under the extra key contractID4Web. That
 * id goes into every page request and is also passed on to the edit screen.
 */
public class PickingDrugListActivity extends BaseActivity {
    /**
     * Request code for the edit screen started from a row's modify icon. onActivityResult reloads
     * the list only for this code together with RESULT_OK.
     */
    private static final int C_REQUEST_CODE_PICKING_DRUG_RECORD = 1;
    private ImageView mButtonLeft = null;                // 返回

    // Data -----------------------------------------------------
    private IBusiness mBusiness = null;        // 逻辑接口
    /**
     * Read once in onCreate from the Intent. If the extra is absent it stays null and is still
     * passed unchanged to the business calls and the edit screen.
     */
    private String mContractID4WebInput = null;// 签约ID

    // 服务端返回数据Data
    private HttpResultPickingDrug httpResultPickingDrug = null; // 用药记录列表
    /**
     * One adapter instance is shared by the refresh callbacks, the tasks and onActivityResult. It
     * is created in onCreate before the first TaskRefreshToDown is started.
     */
    private UseDrugRecordAdapter useDrugRecordAdapter = null;    // 用药记录列表Adapter
    /**
     * One-based page index shared by the tasks. A down refresh resets it to 1. Load-more raises it
     * before its request and lowers it again when the page brings no records.
     */
    private int pageNum = 1;
    /**
     * Number of records requested per page, and it stays fixed.
     */
    private int pageSize = 10;

    //--------------------------------------------------------------
    private RefreshableView mRefresh = null;
    /**
     * Shown in place of the list whenever recordList is null or empty after a down refresh or
     * load-more finishes.
     */
    private TextView tv_null = null; // 无数据时显示的View

    //-----------------------------------------------------------------------------
    private List<PickingDrug> recordList = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup errors are caught and printed so the activity stays open, and the first load after
        // the try block still starts.
        try {
            setContentView(R.layout.activity_picking_drug_list);

            mButtonLeft = (ImageView) findViewById(R.id.imageView_left);
            tv_null = (TextView) findViewById(R.id.tv_null);

            // 刷新监听器
            mRefresh = (RefreshableView) findViewById(R.id.refreshableView);
            // Pull-down clears the adapter first so the old rows disappear at once, then reloads
            // page one. Pull-up asks for the next page without clearing anything.
            mRefresh.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
                @Override
                public void onRefresh() {
                    useDrugRecordAdapter.clear();
                    new TaskRefreshToDown().execute();
                }

                @Override
                public void onLoadMore() {
                    new TaskRefreshToUp().execute();
                }
            }, 0);

            // 用药记录Adapter
            useDrugRecordAdapter = new UseDrugRecordAdapter(this);
            mRefresh.setAdapter(useDrugRecordAdapter);
            // Kept hidden until a load returns at least one record; until then the empty-state
            // view decides what is seen.
            mRefresh.setVisibility(View.GONE);
            mRefresh.setLoadMoreText(R.string.public_refresh_null);

            // 获得Intent传递数据
            Intent intent = getIntent();
            mContractID4WebInput = intent.getStringExtra("contractID4Web");

            // 初始化业务逻辑
            mBusiness = MBusinessManager.getInstance();

            // 返回
            mButtonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The back icon always reports RESULT_OK to whoever started this screen before
                    // closing it.
                    setResult(RESULT_OK);
                    finish();
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // 刷新
        new TaskRefreshToDown().execute();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references to the back icon, the business object and the contract id. A task
        // still running after this finds mBusiness null, fails inside its try block and reports
        // false.
        mButtonLeft = null;
        mBusiness = null;
        mContractID4WebInput = null;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only the edit screen's request code is handled. Any other code, or a non-OK result,
        // leaves the list as it is.
        switch (requestCode) {
            case C_REQUEST_CODE_PICKING_DRUG_RECORD:
                if (resultCode != RESULT_OK) {
                    break;
                }

                // 重新加载列表
                try {
                    // Clearing before the reload empties the rows and resets expansion, so the
                    // edited record is read fresh together with the rest of page one.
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

    //------------------------------------------------------------------------------------------------------------------------------
    // 下拉刷新，加载第一页
    private class TaskRefreshToDown extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
                // If showing the waiting dialog throws, the task is cancelled. AsyncTask then
                // calls onCancelled instead of onPostExecute.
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
                // Resetting to 1 here makes every down refresh restart paging, whatever page
                // load-more had reached before.
                pageNum = 1;
                // Runs on the worker thread and stores the response in the shared field that
                // onPostExecute reads. Any exception turns into a false result instead of a crash.
                httpResultPickingDrug = mBusiness.getPickingDrugs(mContractID4WebInput, pageNum, pageSize);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // On failure, recordList and the adapter's data stay as they were. On success,
                // even a response without data replaces the list, using an empty one.
                if (result != null && result) {
                    recordList = new ArrayList<>();
                    if (httpResultPickingDrug != null && httpResultPickingDrug.getData() != null) {
                        // The adapter receives this same list object, so later load-more appends
                        // land in the list the adapter is already showing.
                        recordList = httpResultPickingDrug.getData();
                    }
                    useDrugRecordAdapter.setData(recordList);
                }

                // Example: a first page with 0 records hides the list and shows tv_null, while a
                // page with 3 records shows the list and hides tv_null.
                if ((recordList == null) || recordList.isEmpty()) {
                    mRefresh.setVisibility(View.GONE);
                    tv_null.setVisibility(View.VISIBLE);
                } else {
                    mRefresh.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                }
                mRefresh.finishRefreshing();
                mRefresh.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Placed in finally so the waiting dialog is hidden even when updating the views
                // throws.
                hideWaitingDialog();
            }
            super.onPostExecute(result);
        }
    }

    //------------------------------------------------------------------------------------------------------------------------------
    // 后台线程
    private class TaskRefreshToUp extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = true;
            try {
                // The page only advances once a first page exists. With recordList still null, the
                // current page is requested again and becomes the start of the list.
                if (recordList != null) pageNum++;
                // 获得用药记录列表
                httpResultPickingDrug = mBusiness.getPickingDrugs(mContractID4WebInput, pageNum, pageSize);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Only a successful page with at least one record changes the list; any other outcome
            // leaves the rows untouched.
            try {
                // 获得用药记录列表
                if ((result != null) && result && (httpResultPickingDrug != null) && (httpResultPickingDrug.getData() != null) && !httpResultPickingDrug.getData().isEmpty()) {
                    if (recordList == null) {
                        recordList = httpResultPickingDrug.getData();
                    } else {
                        // Appending in place also changes the list the adapter already holds.
                        // setData still runs afterwards to notify the view, and it resets
                        // expansion so only the first row stays open after a load-more.
                        recordList.addAll(httpResultPickingDrug.getData());
                    }
                    useDrugRecordAdapter.setData(recordList);
                } else if (recordList != null) {
                    // Undoes the increment made in doInBackground so an empty or failed page is
                    // retried on the next pull-up. When recordList is null nothing was
                    // incremented, so nothing is undone.
                    pageNum--;
                }

                if ((recordList == null) || recordList.isEmpty()) {
                    mRefresh.setVisibility(View.GONE);
                    tv_null.setVisibility(View.VISIBLE);
                } else {
                    mRefresh.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                }
                mRefresh.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


    //------------------------------------------------------------------------------------------------------------------------------
    //
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = true;
            try {
                // Sends the same first-page request as TaskRefreshToDown, but here the list is
                // also stored and given to the adapter inside this method. Its onPostExecute only
                // switches the list's visibility, leaving tv_null and the refresh state as they
                // are.
                pageNum = 1;

                // 获得用药记录列表
                httpResultPickingDrug = mBusiness.getPickingDrugs(mContractID4WebInput, pageNum, pageSize);

                recordList = new ArrayList<>();
                if (httpResultPickingDrug != null && httpResultPickingDrug.getData() != null) {
                    recordList = httpResultPickingDrug.getData();
                    useDrugRecordAdapter.setData(recordList);
                }
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // A false result jumps straight to the catch, so no visibility is changed, and
                // finally still hides the dialog.
                if (!result) throw new Exception("");

                // 获得用药记录列表
                if (recordList != null && !recordList.isEmpty()) {
                    mRefresh.setVisibility(View.VISIBLE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
            super.onPostExecute(result);
        }
    }

    //--------------------------------------------------------------------------------------------------------
    //--------------------------------------------------------------------------------------------------------
    private class UseDrugRecordAdapter extends BaseAdapter {
        private Activity mActivity = null;

        // Data -----------------------------------------------------
        private List<PickingDrug> mListData = null;
        /**
         * Expansion flag per row position, where a missing key counts as collapsed. setData and
         * clear wipe the map and mark only position 0 as expanded, so after any data change just
         * the first row is open.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;

        public UseDrugRecordAdapter(Activity activity) {
            mActivity = activity;
            mMapShowStatus = new HashMap<Integer, Boolean>();
        }

        /**
         * Keeps the caller's list reference rather than a copy, resets the expansion flags and
         * asks the list to redraw.
         */
        public void setData(List<PickingDrug> listData) {
            mListData = listData;
            // 收起所有，只展开第一条
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);

            notifyDataSetChanged();
        }


        /**
         * 清除数据
         */
        public void clear() {
            // Uses an empty list rather than null, so getCount returns 0 until new data arrives.
            mListData = new ArrayList<PickingDrug>();

            // 收起所有，只展开第一条
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list, as before the first setData, counts as zero rows.
            if (mListData == null) return 0;
            return mListData.size();
        }

        @Override
        public PickingDrug getItem(int position) {
            PickingDrug ret = null;
            try {
                // An out-of-range position or a null list is caught here and yields null instead
                // of an exception.
                ret = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Reuses convertView when one is given. A new row is inflated and its views are looked
            // up once, then the ViewHolder is stored as the tag and read back on later binds.
            View ret = convertView;
            try {
                // 保存ViewHolder
                ViewHolder viewHolder = null;
                if (ret == null) {
                    viewHolder = new ViewHolder();
                    // Inflated with a null parent, so the root's layout parameters are not
                    // resolved against the list.
                    ret = LayoutInflater.from(mActivity).inflate(R.layout.list_item_picking_drug_detail, null);

                    // 展开Title
                    viewHolder.layoutTitleExpansion = (LinearLayout) ret.findViewById(R.id.layout_top_expansion);
                    viewHolder.imageViewExpansionDate = (ImageView) ret.findViewById(R.id.imageView_expansion_date);
                    viewHolder.textViewExpansionDate = (TextView) ret.findViewById(R.id.textView_expansion_date);
                    viewHolder.textViewExpansionDstatus = (TextView) ret.findViewById(R.id.textView_expansion_dstatus);
                    viewHolder.imageViewExpansionModify = (ImageView) ret.findViewById(R.id.imageView_expansion_modify);
                    viewHolder.imageViewExpansionDelete = (ImageView) ret.findViewById(R.id.imageView_expansion_delete);

                    // 关闭Title
                    viewHolder.layoutTitleClose = (LinearLayout) ret.findViewById(R.id.layout_top_close);
                    viewHolder.imageViewCloseDate = (ImageView) ret.findViewById(R.id.imageView_close_date);
                    viewHolder.textViewCloseDate = (TextView) ret.findViewById(R.id.textView_close_date);
                    viewHolder.textViewCloseDstatus = (TextView) ret.findViewById(R.id.textView_close_dstatus);
                    viewHolder.imageViewCloseDown = (ImageView) ret.findViewById(R.id.imageView_close_down);

                    // 展示内容
                    viewHolder.layoutContent = (LinearLayout) ret.findViewById(R.id.layout_content);
                    viewHolder.layoutContentType = (LinearLayout) ret.findViewById(R.id.layout_content_type);
                    viewHolder.textViewContentRemark = (TextView) ret.findViewById(R.id.textView_content_remark);
                    viewHolder.textViewContentRemarkValue = (TextView) ret.findViewById(R.id.textView_content_remark_value);

                    // 药品列表
                    viewHolder.listViewDrug = (NoScrollListview) ret.findViewById(R.id.listView_content_drug);

                    // 图片列表、图片区域
                    viewHolder.gridviewPhoto = (NoScrollGridview) ret.findViewById(R.id.gridView_content_photo);
                    viewHolder.layoutPhoto = (LinearLayout) ret.findViewById(R.id.layout_photo);

                    ret.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) ret.getTag();
                }


                // 是否收起
                Boolean isShow = mMapShowStatus.get(position);
                // Visibility is set on every bind because a recycled view may still show the state
                // of the row it held before.
                if (isShow != null && isShow) {
                    viewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    viewHolder.layoutTitleClose.setVisibility(View.GONE);
                    viewHolder.layoutContent.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                    viewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                    viewHolder.layoutContent.setVisibility(View.GONE);
                }

                // 获得数据
                final PickingDrug record = mListData.get(position);

                // 状态
                if ("C10".equalsIgnoreCase(record.getDstatus())) {
                    // Maps each status code C10 to C60 to a fixed label. The modify icon is shown
                    // for C10, C20, C60 and any unknown code, and hidden for C30, C40 and C50.
                    // Matching ignores case, and a null status fails every comparison and falls to
                    // the last branch.
                    viewHolder.textViewCloseDstatus.setText("待审核");
                    viewHolder.textViewExpansionDstatus.setText("待审核");
                    viewHolder.imageViewExpansionModify.setVisibility(View.VISIBLE);

                } else if ("C20".equalsIgnoreCase(record.getDstatus())) {
                    viewHolder.textViewCloseDstatus.setText("已审核");
                    viewHolder.textViewExpansionDstatus.setText("已审核");
                    viewHolder.imageViewExpansionModify.setVisibility(View.VISIBLE);

                } else if ("C30".equalsIgnoreCase(record.getDstatus())) {
                    viewHolder.textViewCloseDstatus.setText("已发货");
                    viewHolder.textViewExpansionDstatus.setText("已发货");
                    viewHolder.imageViewExpansionModify.setVisibility(View.GONE);

                } else if ("C40".equalsIgnoreCase(record.getDstatus())) {
                    viewHolder.textViewCloseDstatus.setText("已收货");
                    viewHolder.textViewExpansionDstatus.setText("已收货");
                    viewHolder.imageViewExpansionModify.setVisibility(View.GONE);

                } else if ("C50".equalsIgnoreCase(record.getDstatus())) {
                    viewHolder.textViewCloseDstatus.setText("已作废");
                    viewHolder.textViewExpansionDstatus.setText("已作废");
                    viewHolder.imageViewExpansionModify.setVisibility(View.GONE);

                } else if ("C60".equalsIgnoreCase(record.getDstatus())) {
                    viewHolder.textViewCloseDstatus.setText("已驳回");
                    viewHolder.textViewExpansionDstatus.setText("已驳回");
                    viewHolder.imageViewExpansionModify.setVisibility(View.VISIBLE);

                } else {
                    // Any other code, including null, uses the string resource for an unrecognised
                    // state in both title bars.
                    viewHolder.textViewCloseDstatus.setText(getString(R.string.recv_4_record_state_value_other));
                    viewHolder.textViewExpansionDstatus.setText(getString(R.string.recv_4_record_state_value_other));
                    viewHolder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                }

                /**********************************************************/
                // 时间
                String visitDate = mBusiness.DateLong2String("yyyy-MM-dd", record.getPickdate());
                // The pick date is turned into yyyy-MM-dd text by the business layer and shown in
                // both title bars, so the row shows the same date expanded or collapsed.
                viewHolder.textViewCloseDate.setText(visitDate);
                viewHolder.textViewExpansionDate.setText(visitDate);
                // 备注
                viewHolder.textViewContentRemarkValue.setText(record.getRemark());

                /**********************************************************/
                // 药品列表
                List<DrugInfo> drugList = record.getItemsList();
                // With no drug items the adapter is removed, so a recycled view shows no drug
                // list.
                if (drugList != null && !drugList.isEmpty()) {
                    AdapterDrug adapter4Drug = new AdapterDrug(mActivity);
                    adapter4Drug.setData(drugList);
                    viewHolder.listViewDrug.setAdapter(adapter4Drug);
                } else {
                    viewHolder.listViewDrug.setAdapter(null);
                }

                /**********************************************************/
                // 图片列表，图片名以";"分隔
                String photos = record.getPhoto();
                Log.d("cc", "photos=" + photos);
                List<String> photoNameList = null;
                // Null or empty photo text leaves photoNameList null, which hides the photo area
                // further down.
                if(photos != null && photos.length() > 0){
                     // Example: "a.jpg;b.jpg" gives two names, and because String.split drops
                     // trailing empty pieces, "a.jpg;" gives only one. Arrays.asList wraps the
                     // resulting array in a fixed-size list.
                     photoNameList = Arrays.asList(photos.split(";"));
                }

                // Declared final so the grid click listener can read it. Each bind builds a fresh
                // list for the current record.
                final List<PictureInfo> photoList = new ArrayList<>();
                if(photoNameList != null && !photoNameList.isEmpty()){
                    Log.d("cc", "photoNameList.size=" + photoNameList.size());

                    viewHolder.layoutPhoto.setVisibility(View.VISIBLE);

                    PictureInfo info = null;
                    for(String s : photoNameList){
                        info = new PictureInfo();
                        info.setName(s);
                        // Each name is turned into a URL by PhotoUtil, and that path is what the
                        // picture viewer receives on a tap.
                        info.setPath(PhotoUtil.photo2PhotoUrl(s));
                        photoList.add(info);
                    }

                    // 初始化图片列表Adapter
                    Adapter4Photo adapter = new Adapter4Photo(mActivity);
                    adapter.setData(photoList);
                    // A new Adapter4Photo and a new click listener are set on every bind,
                    // replacing those a recycled view carried for its previous record.
                    viewHolder.gridviewPhoto.setAdapter(adapter);

                    // 点击某个图片
                    viewHolder.gridviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                // Here position is the tapped grid cell, which shadows getView's
                                // row position. It indexes photoList in the same order the grid
                                // shows the photos.
                                PictureInfo picture = photoList.get(position);
                                Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                                intent.putExtra("picture", picture.getPath());
                                mActivity.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    viewHolder.layoutPhoto.setVisibility(View.GONE);
                }

                // 展开、收起一行点击
                final ViewHolder finalViewHolder = viewHolder;
                // One listener serves both title bars. It flips this row's flag and updates the
                // bound views directly, without redrawing the whole list, using the position and
                // holder captured at this bind.
                View.OnClickListener l = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Example: for row 0 right after setData the flag is true, so a tap
                            // collapses the row and stores false. A tap on a row with no entry
                            // expands it and stores true.
                            Boolean isShow = mMapShowStatus.get(position);
                            if (isShow != null && isShow) {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutContent.setVisibility(View.GONE);
                                isShow = false;
                            } else {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
                                finalViewHolder.layoutContent.setVisibility(View.VISIBLE);
                                isShow = true;
                            }
                            mMapShowStatus.put(position, isShow);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                viewHolder.layoutTitleClose.setOnClickListener(l);   // 收起title
                viewHolder.layoutTitleExpansion.setOnClickListener(l); // 展开title

                // 修改
                viewHolder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // The edit screen receives the same contract id and the whole record
                            // as a Serializable under "data". It is started for a result so that
                            // an OK return reloads the list.
                            Intent intent = new Intent(PickingDrugListActivity.this, PickingDrugEditActivity.class);
                            intent.putExtra("contractID4Web", mContractID4WebInput);

                            // 待修改数据
                            Bundle bundle = new Bundle();
                            bundle.putSerializable("data", record);
                            intent.putExtras(bundle);

                            startActivityForResult(intent, C_REQUEST_CODE_PICKING_DRUG_RECORD);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                // Any exception while binding a row prints the trace, finishes the hosting
                // activity and returns null instead of a view.
                e.printStackTrace();
                mActivity.finish();
                ret = null;
            }
            return ret;
        }

        /*******************************************************************************/
        // ViewHolder
        /*******************************************************************************/
        class ViewHolder {
            // 展开Title
            public LinearLayout layoutTitleExpansion = null;
            public ImageView imageViewExpansionDate = null;
            public TextView textViewExpansionDate = null;
            public TextView textViewExpansionDstatus = null;
            public ImageView imageViewExpansionModify = null;
            public ImageView imageViewExpansionDelete = null;
            // 关闭Title
            public LinearLayout layoutTitleClose = null;
            public ImageView imageViewCloseDate = null;
            public TextView textViewCloseDate = null;
            public TextView textViewCloseDstatus = null;
            public ImageView imageViewCloseDown = null;
            // 展示内容
            public LinearLayout layoutContent = null;
            public LinearLayout layoutContentType = null;
            public TextView textViewContentRemark = null;
            public TextView textViewContentRemarkValue = null;
            // 列表
            public NoScrollListview listViewDrug = null;
            public NoScrollGridview gridviewPhoto = null;
            public LinearLayout layoutPhoto = null;
        }
    }

    /**
     * Nested adapter for one record's drug lines. A fresh instance is created each time a record
     * row with drug items is bound.
     */
    private class AdapterDrug extends BaseAdapter {
        // Data -----------------------------------------------------
        private Activity mActivity = null;
        private List<DrugInfo> mListData = null;

        public AdapterDrug(Activity activity) {
            mActivity = activity;
        }

        public void setData(List<DrugInfo> listData) {
            mListData = listData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int ret = 0;
            try {
                // A null list throws inside the try and is reported as zero rows.
                ret = mListData.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public DrugInfo getItem(int position) {
            DrugInfo ret = null;
            try {
                ret = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            View ret = convertView;
            try {
                // 保存ViewHolder
                ViewHolder4Drug viewHolder = null;
                if (ret == null) {
                    // Same holder pattern as the record rows: the row is inflated and its seven
                    // text views are looked up only when no view is recycled.
                    ret = LayoutInflater.from(mActivity).inflate(R.layout.list_item_picking_drug_detail_item, null);

                    viewHolder = new ViewHolder4Drug();

                    viewHolder.textView_producer = (TextView) ret.findViewById(R.id.textView_producer);
                    viewHolder.textView_feedname = (TextView) ret.findViewById(R.id.textView_feedname);
                    viewHolder.textView_stopdrug = (TextView) ret.findViewById(R.id.textView_stopdrug);
                    viewHolder.textView_send_unit = (TextView) ret.findViewById(R.id.textView_send_unit);
                    viewHolder.textView_send = (TextView) ret.findViewById(R.id.textView_send);
                    viewHolder.textView_receive_unit = (TextView) ret.findViewById(R.id.textView_receive_unit);
                    viewHolder.textView_receive = (TextView) ret.findViewById(R.id.textView_receive);

                    ret.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder4Drug) ret.getTag();
                }

                // Goes through getItem, so an out-of-range position gives null. The next line then
                // throws and the catch below handles it.
                DrugInfo drug = getItem(position);
                viewHolder.textView_producer.setText(drug.getProducer());
                viewHolder.textView_feedname.setText(drug.getFeedname());
                viewHolder.textView_stopdrug.setText(drug.getStopdrug());

                // The received amount comes from the amount field, while the shipped amount below
                // comes from chufangamount. Both are parsed with Arith.parseD.
                double receive = Arith.parseD(drug.getAmount()); // 实收量
                String mainunit = drug.getMainunit();   // 单位
                // Both labels embed the main unit, so a null unit appears as the text null inside
                // the brackets.
                viewHolder.textView_send_unit.setText("发货量(" + mainunit + "):");
                viewHolder.textView_receive_unit.setText("实收量(" + mainunit + "):");
                // Formatted with three decimals in the default locale, for example 2.5 becomes
                // 2.500.
                viewHolder.textView_send.setText(String.format("%.03f",Arith.parseD(drug.getChufangamount()) ));
                // A received amount of exactly 0.0 is shown as blank text rather than 0.000.
                if(receive == 0.0){
                    viewHolder.textView_receive.setText("");
                } else {
                    viewHolder.textView_receive.setText(String.format("%.03f", receive));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // As in the record adapter, a bind failure finishes the activity and returns null.
                mActivity.finish();
                ret = null;
            }
            return ret;
        }

        /**
         * Holds the seven text views of one drug line, looked up once per inflated view and then
         * read back from the tag.
         */
        private class ViewHolder4Drug {
            public TextView textView_producer = null;
            public TextView textView_feedname = null;
            public TextView textView_stopdrug = null;
            public TextView textView_send_unit = null;   // 发货量（单位）
            public TextView textView_send = null; // 发货量
            public TextView textView_receive_unit = null;  // 实收量（单位）
            public TextView textView_receive = null;        // 实收量
        }
    }
}
