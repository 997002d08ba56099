/*
 * Shows the paged inventory-count records for one contract, whose id arrives as the
 * "contractID4Web" extra, and lets the user add, edit or delete them. TaskRefreshToDown reloads
 * page one through the business layer and replaces the shared recordList. TaskRefreshToUp requests
 * the next page and appends to that list. Both tasks write the shared httpResultInventory and
 * pageNum fields off the UI thread before their onPostExecute hands recordList to RecordAdapter.
 * Each record row expands or collapses and nests Adapter4Drug and Adapter4Food lists plus photo
 * grids built from semicolon-separated paths. A RESULT_OK from the add or edit screen, or a
 * successful delete, clears the adapter and reloads from page one.
 */
package com.valbelio.zhogmanager.activitys.feeding;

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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.inventory.HttpResultInventory;
import com.valbelio.zhogmanager.model.inventory.Inventory;
import com.valbelio.zhogmanager.model.inventory.Material;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import com.valbelio.zhogmanager.constant.MSystemSetting;

/**
 * 盘点记录
 */
public class InventoryListActivity extends BaseActivity {

    /**
     * Non-null while a delete confirmation is open. The delete click returns early when it is set,
     * so a second tap does not stack another dialog. Both dialog buttons reset it to null.
     */
    private AlertDialog.Builder mBuilder;

    private ImageView mButtonLeft = null;
    private Button mButtonAdd = null;

    private IBusiness mBusiness = null;

    /**
     * Read from the launching intent and passed unchanged to every getInventories call and to the
     * add and edit screens. It may be null if the extra is absent.
     */
    private String mContractID4WebInput = null;//合同编号
    /**
     * Last response from getInventories, shared by both refresh tasks. It is written in
     * doInBackground on a worker thread and read in the matching onPostExecute on the UI thread.
     */
    private HttpResultInventory httpResultInventory = null;
    private RecordAdapter recordAdapter = null;

    /**
     * Shared by the add and edit screens. Any RESULT_OK that comes back under this code triggers a
     * full reload from page one.
     */
    private static final int C_REQUEST_CODE_INVENTORY_RECORD = 1;

    /**
     * Response to the last delete upload; only its isResult flag is read.
     */
    private HttpResultBase httpResultBase = null;

    /**
     * Page last loaded. The pull-down refresh resets it to 1, and load-more moves it forward only
     * when the server answers with a successful result.
     */
    private int pageNum = 1;// 页码
    private int pageSize = 10;// 页面数据量

    private RefreshableView mRefresh = null;// 下拉刷新列表
    private TextView tv_null;
    /**
     * Rows currently shown. A pull-down refresh replaces it and load-more appends to it. It stays
     * null until the first refresh succeeds, and load-more uses that null to choose between
     * requesting pageNum and pageNum + 1.
     */
    private List<Inventory> recordList = null;

    /**
     * Wires the views, the pull-to-refresh callbacks and the buttons, then starts the first
     * page-one load. An exception during setup is only printed, so the screen can end up partly
     * wired.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_inventory_list);

            // 初始化控件
            mButtonLeft = (ImageView) findViewById(R.id.imageView_left);
            // 刷新相关控件
            mRefresh = (RefreshableView) findViewById(R.id.refreshableView);
            tv_null = (TextView) findViewById(R.id.tv_null);
            mButtonAdd = (Button) findViewById(R.id.button_add);
            // 设置下拉刷新参数
            mRefresh.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {

                // Empties the adapter first so stale rows disappear while page one reloads;
                // recordList itself is replaced only when the task finishes.
                @Override
                public void onRefresh() {
                    recordAdapter.clear();
                    new TaskRefreshToDown().execute();
                }

                @Override
                public void onLoadMore() {
                    // Fetches the next page without a waiting dialog, since TaskRefreshToUp
                    // defines no onPreExecute.
                    new TaskRefreshToUp().execute();
                }
            }, 0);
            // The adapter has to exist before the first task runs and before any refresh callback
            // fires, because both call clear or setData on it.
            recordAdapter = new RecordAdapter(this);
            mRefresh.setAdapter(recordAdapter);
            // Hidden until the first load finishes; TaskRefreshToDown then shows either the list
            // or the empty-state text.
            mRefresh.setVisibility(View.GONE);
            mRefresh.setLoadMoreText(R.string.public_refresh_null);
            mContractID4WebInput = getIntent().getStringExtra("contractID4Web");
            mBusiness = MBusinessManager.getInstance();

            mButtonLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Leaving through the back image always reports RESULT_OK to the caller.
                    setResult(RESULT_OK);
                    InventoryListActivity.this.finish();
                }
            });

            mButtonAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The add screen gets the same contract id. When it returns RESULT_OK under
                    // the shared request code, onActivityResult reloads the list.
                    Intent intent = new Intent(InventoryListActivity.this, InventoryAddActivity.class);
                    intent.putExtra("contractID4Web", mContractID4WebInput);
                    startActivityForResult(intent, C_REQUEST_CODE_INVENTORY_RECORD);
                }
            });

            // The first load takes the same page-one path as the pull-down refresh, including the
            // waiting dialog.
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
        // Only the add and edit screens use this request code. Any return other than RESULT_OK
        // leaves the list exactly as it was.
        if (requestCode == C_REQUEST_CODE_INVENTORY_RECORD) {
            if (resultCode != RESULT_OK) {
                return;
            }
            try {
                // Clearing before the reload removes the old rows while page one is fetched.
                recordAdapter.clear();
                new TaskRefreshToDown().execute();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reloads from page one. It shows a blocking waiting dialog, fetches page 1 off the UI thread,
     * then replaces recordList and switches between the list and the empty-state text.
     */
    private class TaskRefreshToDown extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
                // If showing the dialog throws, the task is cancelled. AsyncTask then calls
                // onCancelled instead of onPostExecute, so nothing on the screen is updated.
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
                // pageNum is reset before the call, so the next load-more counts from page 1
                // again.
                pageNum = 1;
                // A server answer that reports failure is still stored and the task still returns
                // true; only an exception marks the task as failed.
                httpResultInventory = mBusiness.getInventories(mContractID4WebInput, pageNum, pageSize);
            } catch (Exception e) {
                e.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // result is a boxed Boolean, so it is checked for null before unboxing.
                if (result != null && result) {
                    // Starting from an empty list means a successful response without data shows
                    // the empty-state text rather than the old rows.
                    recordList = new ArrayList<Inventory>();
                    if (httpResultInventory != null && httpResultInventory.getData() != null) {
                        // recordList takes the list returned by getData. Load-more later calls
                        // addAll on that same list, and the adapter holds it too.
                        recordList = httpResultInventory.getData();
                    }
                    recordAdapter.setData(recordList);
                }
                // This runs even when the load failed. In that case recordList still holds the
                // previous rows and the visibility follows them.
                if (recordList != null && !recordList.isEmpty()) {
                    mRefresh.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    tv_null.setVisibility(View.VISIBLE);
                }
                // Ends the pull-down animation. The load-more text is set back to the same string
                // that onCreate uses.
                mRefresh.finishRefreshing();
                mRefresh.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Hiding the dialog in finally dismisses it even when updating the views throws.
                hideWaitingDialog();
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Fetches the next page and appends it to recordList. It shows no waiting dialog and does not
     * call finishRefreshing.
     */
    private class TaskRefreshToUp extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = true;
            try {
                // Example: after a page-one refresh, recordList is set and pageNum is 1, so page 2
                // is requested. While recordList is still null, the current pageNum is requested
                // again.
                int nextPage = pageNum;
                if (recordList != null) {
                    nextPage++;
                }
                httpResultInventory = mBusiness.getInventories(mContractID4WebInput, nextPage, pageSize);
                // A failed request (the business layer answers it, not throws) keeps the page
                // counter.
                if (httpResultInventory.isResult()) {
                    // Example: with pageNum 2 and a successful answer for page 3, pageNum becomes
                    // 3 even when page 3 holds no rows, because success is judged by isResult and
                    // not by the data.
                    pageNum = nextPage;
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
                // 获取数据,追加并显示
                if (result != null && result && httpResultInventory != null && httpResultInventory.getData() != null
                        && !httpResultInventory.getData().isEmpty()) {
                    // Reached only for a successful, non-empty page. If no refresh has filled
                    // recordList yet, the page's list is adopted as is; otherwise its rows are
                    // appended after the current ones.
                    if (recordList == null) {
                        recordList = httpResultInventory.getData();
                    } else {
                        recordList.addAll(httpResultInventory.getData());
                    }
                    // setData receives the same list object again and resets the expansion map, so
                    // after a load-more only the first row is expanded.
                    recordAdapter.setData(recordList);
                }
                // Same visibility rule as the pull-down refresh, applied to the possibly longer
                // list. An empty page leaves it unchanged.
                if (recordList != null && !recordList.isEmpty()) {
                    mRefresh.setVisibility(View.VISIBLE);
                    tv_null.setVisibility(View.GONE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    tv_null.setVisibility(View.VISIBLE);
                }
                mRefresh.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                super.onPostExecute(result);
            }
        }
    }

    /**
     * Adapter for the outer list. Each Inventory record gets one expandable row, and a separate
     * map from row position to expanded state sits alongside the data.
     */
    private class RecordAdapter extends BaseAdapter {

        private Activity mActivity = null;
        private List<Inventory> mListData = null;
        /**
         * Keyed by list position, not by record, and a missing entry counts as collapsed. Setting
         * or clearing the data resets it so that only row 0 is expanded.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;

        public RecordAdapter(Activity a) {
            mActivity = a;
            mMapShowStatus = new HashMap<Integer, Boolean>();
        }

        /**
         * Keeps the given list by reference, so later additions made to recordList appear on the
         * next redraw.
         */
        public void setData(List<Inventory> list) {
            mListData = list;
            mMapShowStatus.clear();
            // After each data change the first row starts expanded and every other row collapsed.
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();
        }

        public void clear() {
            // A new empty list is used instead of clearing the current one. recordList may be that
            // same object, and it has to stay intact until the reload replaces it.
            mListData = new ArrayList<Inventory>();
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Zero before the first setData, so the list shows no rows until data arrives.
            if (mListData == null) {
                return 0;
            } else {
                return mListData.size();
            }
        }

        /**
         * Returns null instead of throwing for a position out of range or when no data has been
         * set.
         */
        @Override
        public Inventory getItem(int position) {
            Inventory info = null;
            try {
                info = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
                info = null;
            }
            return info;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds one record row. It reuses or inflates the view, applies the stored expanded
         * state, sets the status text and the visibility of the edit and delete icons, fills in
         * the date and the drug and material sections, then attaches listeners that capture this
         * position and record.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder aViewHolder = null;
                // A view is inflated only when none is recycled, with a null parent. The holder is
                // stored as the view's tag so later binds skip the lookups.
                if (convertView == null) {
                    aViewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_inventory_detail, null);

                    aViewHolder.layoutTitleExpansion = (LinearLayout) convertView
                            .findViewById(R.id.layout_top_expansion);
                    aViewHolder.imageViewExpansionDate = (ImageView) convertView
                            .findViewById(R.id.imageView_expansion_date);
                    aViewHolder.textViewExpansionDate = (TextView) convertView
                            .findViewById(R.id.textView_expansion_date);
                    aViewHolder.textViewExpansionDstatus = (TextView) convertView
                            .findViewById(R.id.textView_expansion_dstatus);
                    aViewHolder.imageViewExpansionModify = (ImageView) convertView
                            .findViewById(R.id.imageView_expansion_modify);
                    aViewHolder.imageViewExpansionDelete = (ImageView) convertView
                            .findViewById(R.id.imageView_expansion_delete);

                    aViewHolder.layoutTitleClose = (LinearLayout) convertView.findViewById(R.id.layout_top_close);
                    aViewHolder.imageViewCloseDate = (ImageView) convertView.findViewById(R.id.imageView_close_date);
                    aViewHolder.textViewCloseDate = (TextView) convertView.findViewById(R.id.textView_close_date);
                    aViewHolder.textViewCloseDstatus = (TextView) convertView.findViewById(R.id.textView_close_dstatus);
                    aViewHolder.imageViewCloseDown = (ImageView) convertView.findViewById(R.id.imageView_close_down);

                    aViewHolder.layoutContent = (LinearLayout) convertView.findViewById(R.id.layout_content);

                    aViewHolder.linearLayout_food = (LinearLayout) convertView.findViewById(R.id.linearLayout_food);
                    aViewHolder.linearLayout_drug = (LinearLayout) convertView.findViewById(R.id.linearLayout_drug);
                    aViewHolder.listView_food = (NoScrollListview) convertView.findViewById(R.id.listView_food);
                    aViewHolder.listView_drug = (NoScrollListview) convertView.findViewById(R.id.listView_drug);

                    aViewHolder.textView_remark_value_food = (TextView) convertView
                            .findViewById(R.id.textView_remark_value_food);
                    aViewHolder.textView_remark_value_drug = (TextView) convertView
                            .findViewById(R.id.textView_remark_value_drug);
                    aViewHolder.layout_photo_food = (LinearLayout) convertView.findViewById(R.id.layout_photo_food);
                    aViewHolder.layout_photo_drug = (LinearLayout) convertView.findViewById(R.id.layout_photo_drug);
                    aViewHolder.gridView_photo_food = (NoScrollGridview) convertView
                            .findViewById(R.id.gridView_photo_food);
                    aViewHolder.gridView_photo_drug = (NoScrollGridview) convertView
                            .findViewById(R.id.gridView_photo_drug);

                    convertView.setTag(aViewHolder);
                } else {
                    // 获取控件，多次使用可以节省布局加载时间
                    aViewHolder = (ViewHolder) convertView.getTag();
                }
                // The expanded state comes from the map, not from the recycled view, so a reused
                // view is reset to this position's state.
                Boolean isShow = mMapShowStatus.get(position);
                if (isShow != null && isShow) {// 展开
                    aViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    aViewHolder.layoutTitleClose.setVisibility(View.GONE);
                    aViewHolder.layoutContent.setVisibility(View.VISIBLE);
                } else {
                    aViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                    aViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                    aViewHolder.layoutContent.setVisibility(View.GONE);
                }

                final ViewHolder finalViewHolder = aViewHolder;
                // Captured as final for the edit and delete listeners below, which act on this
                // exact record object.
                final Inventory record = mListData.get(position);
                // 记录状态： C10:未审核 C20:审核通过 C30:驳回
                if ("C20".equalsIgnoreCase(record.getDstatus())) {
                    // The collapsed and expanded headers always get the same status text. In this
                    // branch and the "6" and "7" branches below, the record is read-only: modify
                    // and delete are hidden.
                    finalViewHolder.textViewCloseDstatus.setText(getString(R.string.static_checked));
                    finalViewHolder.textViewExpansionDstatus.setText(getString(R.string.static_checked));
                    // Visibility is set in every branch because a recycled row may still carry the
                    // icon state of another record.
                    aViewHolder.imageViewExpansionModify.setVisibility(View.GONE);
                    aViewHolder.imageViewExpansionDelete.setVisibility(View.GONE);
                } else if ("6".equalsIgnoreCase(record.getDstatus())) {
                    finalViewHolder.textViewCloseDstatus.setText(getString(R.string.static_contract_state_unstatement));
                    finalViewHolder.textViewExpansionDstatus
                            .setText(getString(R.string.static_contract_state_unstatement));
                    aViewHolder.imageViewExpansionModify.setVisibility(View.GONE);
                    aViewHolder.imageViewExpansionDelete.setVisibility(View.GONE);
                } else if ("7".equalsIgnoreCase(record.getDstatus())) {
                    finalViewHolder.textViewCloseDstatus.setText(getString(R.string.static_contract_state_statement));
                    finalViewHolder.textViewExpansionDstatus.setText(getString(R.string.static_contract_state_statement));
                    aViewHolder.imageViewExpansionModify.setVisibility(View.GONE);
                    aViewHolder.imageViewExpansionDelete.setVisibility(View.GONE);
                } else {
                    // All remaining statuses keep modify and delete visible; C30, C10 and any
                    // other value differ only in the label.
                    if ("C30".equalsIgnoreCase(record.getDstatus())) {
                        finalViewHolder.textViewCloseDstatus.setText(getString(R.string.recv_4_record_state_value_reject));
                        finalViewHolder.textViewExpansionDstatus
                                .setText(getString(R.string.recv_4_record_state_value_reject));
                    } else if ("C10".equalsIgnoreCase(record.getDstatus())) {
                        finalViewHolder.textViewCloseDstatus.setText(getString(R.string.static_uncheck));
                        finalViewHolder.textViewExpansionDstatus.setText(getString(R.string.static_uncheck));
                    } else {
                        finalViewHolder.textViewCloseDstatus.setText(getString(R.string.recv_4_record_state_value_other));
                        finalViewHolder.textViewExpansionDstatus
                                .setText(getString(R.string.recv_4_record_state_value_other));
                    }
                    aViewHolder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                    aViewHolder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                }
                // The date goes through the business layer's formatter with the yyyy-MM-dd
                // pattern, and the same text feeds both headers.
                String dateStr = mBusiness.DateLong2String("yyyy-MM-dd", record.getInventorydate());
                finalViewHolder.textViewCloseDate.setText(dateStr);// 设置记录时间
                finalViewHolder.textViewExpansionDate.setText(dateStr);// 设置记录时间

                // The drug section shows only when the record has drug items, with its remark from
                // getTempc and its photo paths from getTempd. The material section below uses
                // getTempa and getTempb in the same way.
                final List<Material> itemsListdrug = record.getItemsListdrug();
                final List<Material> itemsListmaterial = record.getItemsListmaterial();
                if (itemsListdrug != null && !itemsListdrug.isEmpty()) {
                    aViewHolder.linearLayout_drug.setVisibility(View.VISIBLE);

                    aViewHolder.textView_remark_value_drug.setText(record.getTempc());
                    // A new nested adapter is created on every bind, so a recycled row never keeps
                    // the items of the previous record.
                    Adapter4Drug aAdapter4Drug = new Adapter4Drug(mActivity);
                    aAdapter4Drug.setData(itemsListdrug);
                    aViewHolder.listView_drug.setAdapter(aAdapter4Drug);

                    String drugph = record.getTempd();
                    List<String> drugphlist = null;
                    if (!TextUtils.isEmpty(drugph)) {
                        // Paths are separated by ";". For example "a.jpg;b.jpg" gives two
                        // pictures, while String.split drops trailing empty parts, so "a.jpg;"
                        // gives one.
                        String[] temps = drugph.split(";");
                        drugphlist = Arrays.asList(temps);
                    }
                    // Built fresh for each bind and captured by the click listener, so a tap opens
                    // the photo of this record at the tapped index.
                    final List<PictureInfo> photoList = new ArrayList<PictureInfo>();
                    if (drugphlist != null && !drugphlist.isEmpty()) {
                        aViewHolder.layout_photo_drug.setVisibility(View.VISIBLE);
                        for (String drugpath : drugphlist) {
                            PictureInfo info = new PictureInfo();
                            info.setName(drugpath);
                            // The raw entry is kept as the name, and the path shown is the one
                            // PhotoUtil.photo2PhotoUrl derives from it.
                            info.setPath(PhotoUtil.photo2PhotoUrl(drugpath));
                            photoList.add(info);
                        }
                        Adapter4Photo drugAdapter4Photo = new Adapter4Photo(mActivity);
                        drugAdapter4Photo.setData(photoList);
                        aViewHolder.gridView_photo_drug.setAdapter(drugAdapter4Photo);
                        aViewHolder.gridView_photo_drug.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, final int index, long l) {
                                try {
                                    PictureInfo info = photoList.get(index);
                                    Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                                    // ShowPictureActivity receives the derived path under the
                                    // "picture" key.
                                    intent.putExtra("picture", info.getPath());
                                    mActivity.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        // Hidden explicitly because a recycled row may still show another record's
                        // photo grid.
                        aViewHolder.layout_photo_drug.setVisibility(View.GONE);
                    }
                } else {
                    // Without drug items the whole drug section is hidden, including any remark or
                    // photos left from a recycled row.
                    aViewHolder.linearLayout_drug.setVisibility(View.GONE);
                }
                // Same construction as the drug section, applied to the material items, the
                // getTempa remark and the getTempb photo paths.
                if (itemsListmaterial != null && !itemsListmaterial.isEmpty()) {
                    aViewHolder.linearLayout_food.setVisibility(View.VISIBLE);

                    aViewHolder.textView_remark_value_food.setText(record.getTempa());
                    Adapter4Food aAdapter4Food = new Adapter4Food(mActivity);
                    aAdapter4Food.setData(itemsListmaterial);
                    aViewHolder.listView_food.setAdapter(aAdapter4Food);

                    String foodph = record.getTempb();
                    List<String> foodphlist = null;
                    if (!TextUtils.isEmpty(foodph)) {
                        String[] temps = foodph.split(";");
                        foodphlist = Arrays.asList(temps);
                    }
                    final List<PictureInfo> photoList = new ArrayList<PictureInfo>();
                    if (foodphlist != null && !foodphlist.isEmpty()) {
                        aViewHolder.layout_photo_food.setVisibility(View.VISIBLE);
                        for (String foodpath : foodphlist) {
                            PictureInfo info = new PictureInfo();
                            info.setName(foodpath);
                            info.setPath(PhotoUtil.photo2PhotoUrl(foodpath));
                            photoList.add(info);
                        }
                        Adapter4Photo foodAdapter4Photo = new Adapter4Photo(mActivity);
                        foodAdapter4Photo.setData(photoList);
                        aViewHolder.gridView_photo_food.setAdapter(foodAdapter4Photo);
                        aViewHolder.gridView_photo_food.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> adapterView, View view, final int index, long l) {
                                try {
                                    PictureInfo info = photoList.get(index);
                                    Intent intent = new Intent(mActivity, ShowPictureActivity.class);
                                    intent.putExtra("picture", info.getPath());
                                    mActivity.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } else {
                        aViewHolder.layout_photo_food.setVisibility(View.GONE);
                    }
                } else {
                    aViewHolder.linearLayout_food.setVisibility(View.GONE);
                }
                // Toggles only this row. It swaps the visible header, shows or hides the content,
                // and stores the new state under this position.
                View.OnClickListener mOnClickListener = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {

                            Boolean bFlag = mMapShowStatus.get(position);
                            if (bFlag != null && bFlag) {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutContent.setVisibility(View.GONE);
                                bFlag = false;
                            } else {
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
                                finalViewHolder.layoutContent.setVisibility(View.VISIBLE);
                                bFlag = true;
                            }
                            // Storing the flag is what keeps the state through scrolling, since
                            // getView rebuilds visibility from the map.
                            mMapShowStatus.put(position, bFlag);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };

                // Both headers share one listener, so tapping either one toggles the row.
                aViewHolder.layoutTitleClose.setOnClickListener(mOnClickListener);
                aViewHolder.layoutTitleExpansion.setOnClickListener(mOnClickListener);

                aViewHolder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {
                            // 进入记录修改界面，返回后刷新列表
                            Intent intent = new Intent(InventoryListActivity.this, InventoryEditActivity.class);
                            intent.putExtra("contractID4Web", mContractID4WebInput);
                            // The record travels as a Serializable extra under "data". The edit
                            // screen returns under the shared request code, and RESULT_OK there
                            // triggers a reload.
                            Bundle mBundle = new Bundle();
                            mBundle.putSerializable("data", record);
                            intent.putExtras(mBundle);
                            startActivityForResult(intent, C_REQUEST_CODE_INVENTORY_RECORD);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                aViewHolder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // A confirmation is already open, so this tap is ignored.
                        if (mBuilder != null) {
                            return;
                        }
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_delete_record))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cleared first so that another delete can be requested
                                        // once this one has been confirmed.
                                        mBuilder = null;

                                        AsyncTask<Void, Integer, Boolean> tmpAsyncTask = new AsyncTask<Void, Integer, Boolean>() {

                                            String mErrorCode = null;

                                            @Override
                                            protected void onPreExecute() {
                                                showWaitingDialog(false);
                                                super.onPreExecute();
                                            }

                                            @Override
                                            protected Boolean doInBackground(Void... aVoids) {
                                                try {
                                                    // The delete is sent as an upload of the same record
                                                    // with its delete flag set to
                                                    // MSystemSetting.C_STATUS_RECORD_DELETE. The flag
                                                    // stays set on the in-memory record whatever the
                                                    // upload returns.
                                                    record.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                                                    httpResultBase = mBusiness.uploadInventories(
                                                            String.valueOf(20), record);
                                                    // The server's isResult flag decides success, and an
                                                    // exception from the call counts as failure.
                                                    return httpResultBase.isResult();
                                                } catch (Exception e) {
                                                    e.printStackTrace();
                                                }
                                                return false;
                                            }

                                            @Override
                                            protected void onPostExecute(Boolean result) {
                                                super.onPostExecute(result);
                                                hideWaitingDialog();
                                                // On success the adapter is cleared and page one
                                                // reloaded, so the deleted record disappears and
                                                // paging starts over.
                                                if (result != null && result) {
                                                    Toast.makeText(mActivity, getString(R.string.static_delete_success),
                                                            Toast.LENGTH_SHORT).show();
                                                    recordAdapter.clear();
                                                    new TaskRefreshToDown().execute();
                                                } else {
                                                    // Shows mErrorCode when it holds text, otherwise the
                                                    // generic delete-failure string.
                                                    String str = null;
                                                    if (mErrorCode != null && !mErrorCode.isEmpty()) {
                                                        str = mErrorCode;
                                                    } else {
                                                        str = getString(R.string.static_delete_fail);
                                                    }
                                                    Toast.makeText(InventoryListActivity.this, str, Toast.LENGTH_SHORT)
                                                            .show();
                                                }
                                            }
                                        };
                                        tmpAsyncTask.execute();
                                    }
                                }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Cancelling only resets the guard. The dialog is not
                                        // cancelable, so one of its two buttons is the only way to
                                        // close it.
                                        mBuilder = null;
                                    }
                                }).setCancelable(false).create().show();
                    }
                });
            } catch (Exception e) {
                // Any error while binding a row finishes the activity and returns a null view.
                e.printStackTrace();
                mActivity.finish();
                convertView = null;
            }
            return convertView;
        }

        /**
         * Caches the row's sub-views: a collapsed header, an expanded header, the content area,
         * and drug and material sections, each with a nested list, a remark and a photo grid.
         */
        class ViewHolder {
            LinearLayout layoutTitleExpansion = null;
            ImageView imageViewExpansionDate = null;
            TextView textViewExpansionDate = null;
            TextView textViewExpansionDstatus = null;
            ImageView imageViewExpansionModify = null;
            ImageView imageViewExpansionDelete = null;

            LinearLayout layoutTitleClose = null;
            ImageView imageViewCloseDate = null;
            TextView textViewCloseDate = null;
            TextView textViewCloseDstatus = null;
            ImageView imageViewCloseDown = null;

            public LinearLayout layoutContent = null;

            LinearLayout linearLayout_food;
            LinearLayout linearLayout_drug;
            NoScrollListview listView_food = null;
            NoScrollListview listView_drug = null;

            TextView textView_remark_value_food = null;
            TextView textView_remark_value_drug = null;

            LinearLayout layout_photo_food = null;
            LinearLayout layout_photo_drug = null;
            NoScrollGridview gridView_photo_food = null;
            NoScrollGridview gridView_photo_drug = null;
        }
    }

    /**
     * Nested adapter for the drug items of one record. Each row shows the producer and name, then
     * the stock, counted and difference amounts, all in the main unit.
     */
    private class Adapter4Drug extends BaseAdapter {

        private Activity mActivity = null;
        private List<Material> mListData = null;

        public Adapter4Drug(Activity activity) {
            mActivity = activity;
        }

        /**
         * Holds the record's list directly; the outer adapter creates a new instance for every
         * bind.
         */
        public void setData(List<Material> list) {
            mListData = list;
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
        public Material getItem(int position) {
            Material info = null;
            try {
                info = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
                info = null;
            }
            return info;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder aViewHolder = null;
                if (convertView == null) {
                    aViewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_inventory_detail_item_drug,
                            null);

                    aViewHolder.textView_producer = (TextView) convertView.findViewById(R.id.textView_producer);
                    aViewHolder.textView_drug_name = (TextView) convertView.findViewById(R.id.textView_drug_name);

                    aViewHolder.textView_stock_unit = (TextView) convertView.findViewById(R.id.textView_stock_unit);
                    aViewHolder.textView_stock_value = (TextView) convertView.findViewById(R.id.textView_stock_value);

                    aViewHolder.textView_inventory_unit = (TextView) convertView
                            .findViewById(R.id.textView_inventory_unit);
                    aViewHolder.textView_inventory_value = (TextView) convertView
                            .findViewById(R.id.textView_inventory_value);

                    aViewHolder.textView_diff_unit = (TextView) convertView.findViewById(R.id.textView_diff_unit);
                    aViewHolder.textView_diff_value = (TextView) convertView.findViewById(R.id.textView_diff_value);

                    convertView.setTag(aViewHolder);
                } else {
                    // 获取控件，多次使用可以节省布局加载时间
                    aViewHolder = (ViewHolder) convertView.getTag();
                }

                // The unit labels are built in code with the main unit inside each one. A null
                // unit name is printed as "null" by Java string concatenation.
                Material info = mListData.get(position);
                String unitName = info.getMainunit();

                aViewHolder.textView_producer.setText(info.getProduct());
                aViewHolder.textView_drug_name.setText(info.getName());

                aViewHolder.textView_stock_unit.setText("库存数(" + unitName + "):");
                aViewHolder.textView_inventory_unit.setText("盘点数(" + unitName + "):");
                aViewHolder.textView_diff_unit.setText("差异数(" + unitName + "):");

                // Each amount string is parsed as a double, with null or empty treated as 0, and
                // shown with two decimals. For example "3.456" shows as 3.46 and an empty value as
                // 0.00. Text that does not parse throws and lands in the catch below.
                aViewHolder.textView_stock_value.setText(String.format("%.02f", Double.parseDouble(TextUtils.isEmpty(info
                        .getStockamount()) ? "0" : info.getStockamount())));
                aViewHolder.textView_inventory_value.setText(String.format("%.02f", Double.parseDouble(TextUtils
                        .isEmpty(info.getInventory()) ? "0" : info.getInventory())));
                aViewHolder.textView_diff_value.setText(String.format("%.02f", Double.parseDouble(TextUtils.isEmpty(info
                        .getDiffamount()) ? "0" : info.getDiffamount())));
            } catch (Exception e) {
                // A row that fails to bind finishes the whole activity, as in the outer adapter.
                e.printStackTrace();
                mActivity.finish();
                convertView = null;
            }
            return convertView;
        }

        class ViewHolder {
            TextView textView_producer = null;
            TextView textView_drug_name = null;

            TextView textView_stock_unit = null;
            TextView textView_stock_value = null;

            TextView textView_inventory_unit = null;
            TextView textView_inventory_value = null;

            TextView textView_diff_unit = null;
            TextView textView_diff_value = null;
        }
    }

    /**
     * Nested adapter for the material items of one record. Each row shows the amounts in the main
     * unit as stored, and again in the sub unit derived from the item's conversion ratio.
     */
    private class Adapter4Food extends BaseAdapter {

        private Activity mActivity = null;
        private List<Material> mListData = null;

        public Adapter4Food(Activity activity) {
            mActivity = activity;
        }

        public void setData(List<Material> list) {
            mListData = list;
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
        public Material getItem(int position) {
            Material info = null;
            try {
                info = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
                info = null;
            }
            return info;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder aViewHolder = null;
                if (convertView == null) {
                    aViewHolder = new ViewHolder();
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_inventory_detail_item_food,
                            null);

                    aViewHolder.textView_producer = (TextView) convertView.findViewById(R.id.textView_producer);
                    aViewHolder.textView_drug_name = (TextView) convertView.findViewById(R.id.textView_drug_name);

                    aViewHolder.textView_stock_unit1 = (TextView) convertView.findViewById(R.id.textView_stock_unit1);
                    aViewHolder.textView_stock_value1 = (TextView) convertView.findViewById(R.id.textView_stock_value1);

                    aViewHolder.textView_stock_unit2 = (TextView) convertView.findViewById(R.id.textView_stock_unit2);
                    aViewHolder.textView_stock_value2 = (TextView) convertView.findViewById(R.id.textView_stock_value2);

                    aViewHolder.textView_inventory_unit1 = (TextView) convertView
                            .findViewById(R.id.textView_inventory_unit1);
                    aViewHolder.textView_inventory_value1 = (TextView) convertView
                            .findViewById(R.id.textView_inventory_value1);

                    aViewHolder.textView_inventory_unit2 = (TextView) convertView
                            .findViewById(R.id.textView_inventory_unit2);
                    aViewHolder.textView_inventory_value2 = (TextView) convertView
                            .findViewById(R.id.textView_inventory_value2);

                    aViewHolder.textView_diff_unit1 = (TextView) convertView.findViewById(R.id.textView_diff_unit1);
                    aViewHolder.textView_diff_value1 = (TextView) convertView.findViewById(R.id.textView_diff_value1);

                    aViewHolder.textView_diff_unit2 = (TextView) convertView.findViewById(R.id.textView_diff_unit2);
                    aViewHolder.textView_diff_value2 = (TextView) convertView.findViewById(R.id.textView_diff_value2);

                    convertView.setTag(aViewHolder);
                } else {
                    // 获取控件，多次使用可以节省布局加载时间
                    aViewHolder = (ViewHolder) convertView.getTag();
                }

                Material info = mListData.get(position);
                // Arith.parseD turns the stored text into the Double values used for the main-unit
                // figures.
                Double stockamount1 = Arith.parseD(info.getStockamount());// 库存数
                Double inventory1 = Arith.parseD(info.getInventory());// 盘点数
                Double diffamount1 = Arith.parseD(info.getDiffamount());// 差异数

                // The factor defaults to 1, so without a usable ratio the sub-unit figures are the
                // main-unit ones divided by 1.
                Double value = Double.valueOf(1);
                String convertunit = info.getConvertunit();
                if (!TextUtils.isEmpty(convertunit)) {
                    // The ratio is read as "a:b" and the factor is b divided by a; any other
                    // number of parts keeps the factor at 1. Example: "2:10" gives 5, so a stock
                    // of 50 becomes 10 and a count of 45 becomes 9, and the sub-unit difference is
                    // recomputed as 9 − 10 = −1.
                    String[] data = convertunit.split(":");
                    if (data.length == 2) {
                        value = Arith.div(Arith.parseD(data[1]), Arith.parseD(data[0]));
                    }
                }
                // 库存数
                Double stockamount2 = Arith.div(stockamount1, value, 2);

                // 盘点数
                Double inventory2 = Arith.div(inventory1, value, 2);

                // 差异数
                Double diffamount2 = Arith.sub(inventory2, stockamount2);

                // Main-unit and sub-unit names feed two separate sets of labels, and either name
                // prints as "null" if it is missing.
                String unitName1 = info.getMainunit();
                String unitName2 = info.getSubunit();
                aViewHolder.textView_producer.setText(info.getProduct());
                aViewHolder.textView_drug_name.setText(info.getName());

                aViewHolder.textView_stock_unit1.setText("库存数(" + unitName1 + "):");
                aViewHolder.textView_inventory_unit1.setText("盘点数(" + unitName1 + "):");
                aViewHolder.textView_diff_unit1.setText("差异数(" + unitName1 + "):");

                aViewHolder.textView_stock_unit2.setText("库存数(" + unitName2 + "):");
                aViewHolder.textView_inventory_unit2.setText("盘点数(" + unitName2 + "):");
                aViewHolder.textView_diff_unit2.setText("差异数(" + unitName2 + "):");

                // The main-unit figures come straight from the parsed values. The stored
                // difference is shown as is here, while the sub-unit difference is computed from
                // the converted amounts.
                aViewHolder.textView_stock_value1.setText(String.format("%.02f", stockamount1));
                aViewHolder.textView_inventory_value1.setText(String.format("%.02f", inventory1));
                aViewHolder.textView_diff_value1.setText(String.format("%.02f", diffamount1));

                // Sub-unit figures are the converted values, printed with the same two-decimal
                // format.
                aViewHolder.textView_stock_value2.setText(String.format("%.02f", stockamount2));
                aViewHolder.textView_inventory_value2.setText(String.format("%.02f", inventory2));
                aViewHolder.textView_diff_value2.setText(String.format("%.02f", diffamount2));

            } catch (Exception e) {
                e.printStackTrace();
                mActivity.finish();
                convertView = null;
            }
            return convertView;
        }

        /**
         * Holds one label view and one value view per figure for each of the two units.
         */
        class ViewHolder {
            TextView textView_producer = null;
            TextView textView_drug_name = null;

            TextView textView_stock_unit1 = null;// 库存数（单位1）
            TextView textView_stock_value1 = null;// 库存数（单位1）数量

            TextView textView_stock_unit2 = null;// 库存数（单位2）
            TextView textView_stock_value2 = null;// 库存数（单位2）数量

            TextView textView_inventory_unit1 = null;// 盘点数（单位1）
            TextView textView_inventory_value1 = null;// 盘点数（单位1）数量

            TextView textView_inventory_unit2 = null;// 盘点数（单位2）
            TextView textView_inventory_value2 = null;// 盘点数（单位2）数量

            TextView textView_diff_unit1 = null;// 差异数（单位1）
            TextView textView_diff_value1 = null;// 差异数（单位1）

            TextView textView_diff_unit2 = null;// 差异数（单位2）
            TextView textView_diff_value2 = null;// 差异数（单位2）
        }
    }
}
