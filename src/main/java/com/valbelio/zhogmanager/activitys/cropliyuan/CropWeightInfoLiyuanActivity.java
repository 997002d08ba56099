/*
 * Shows the sale records of one contract as a paged, pull-to-refresh list in which each card
 * expands to show totals, money fields, photos and a nested list of line items. TaskGetDrugList
 * fetches one page through the business object and appends it to receiveDrugList, the same list
 * instance that MyAdapter renders. A generation counter, bumped on every page-1 load, makes pages
 * that arrive after a reload get dropped. Pull-to-refresh, a successful delete and every activity
 * result clear the list and load again from page 1. Add, modify and the card photo grid start
 * other screens with request code 20, so returning from any of them reloads the list.
 */
package com.valbelio.zhogmanager.activitys.cropliyuan;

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
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoSaleItem;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each instance serves one contract: the contract ID from the launching Intent selects which
 * records are loaded, and both input IDs are forwarded to the add screen.
 */
public class CropWeightInfoLiyuanActivity extends BaseActivity {
    /**
     * Intent extra key for the feeder ID; the value is only forwarded to the add screen and is
     * never sent with the list request.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";

    private static final int C_REQUEST_CODE_ADD_RECV_FOOD_4_FEEDER_RECORD = 1;

    private static final int C_REQUEST_CODE_MODIFY_RECV_FOOD_4_FEEDER_RECORD = 2;

    /**
     * Intent extra key for the contract ID, the only identifier TaskGetDrugList sends to
     * getSaleInfo besides the page number and size.
     */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id_4_web";
    // 页面控件
    // 标题
    private TextView mTextViewCaption = null;
    // 返回
    private ImageView mImageViewLeft = null;
    // 列表控件
    private ListView mListViewReceiveDrug = null;
    // 新增
    private Button mButtonAdd = null;
    //下拉刷新、上拉加载
    private SmartRefreshLayout mRefresh = null;
    // 商务处理类
    private IBusiness mBusiness = null;
    // 传入的养户ID
    private String mFeederID4Web = null;
    // 传入的合同ID
    private String mContractID4Web = null;
    // 是否还可以新增
    private boolean mBCanAdd = true;
    // 合同状态
    private String strContractDstatus;
    // 锁定日期
    private long lLockDate;
    // 运行当前Activity的时间
    private long lTimeInActivity;
    // 出栏列表
    private List<SaleResult> receiveDrugList = new ArrayList<>();

    /**
     * One-based page number for the next request; TaskGetDrugList copies it in onPreExecute, and a
     * value of 1 marks a full reload of an already cleared list.
     */
    private int pageNum = 1;
    /**
     * Rows requested per page, passed unchanged to getSaleInfo.
     */
    private int pageSize = 20;
    // 列表重新加载的次数，用于丢弃过期的加载结果
    private int mListGeneration = 0;
    // 当前用户
    private UserInfo userInfo;
    /**
     * Non-null only while the delete confirmation is on screen; the delete handler returns early
     * when it is set, and both dialog buttons reset it, so at most one confirmation is open at a
     * time.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Adapter for the outer list; it reads receiveDrugList directly, so it has to be notified
     * after every clear or addAll on that list.
     */
    private MyAdapter mSaleResultAdapter;
    private static final int C_REQUEST_CODE_ADD_CROP = 1;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any exception while building the screen is printed and the activity is finished.
        try {
            setContentView(R.layout.activity_crop_info_liyuan);

            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            mTextViewCaption.setText("出栏详情");
            mListViewReceiveDrug = (ListView) findViewById(R.id.listView_send_drug);
            mRefresh =  findViewById(R.id.refresh);
            mButtonAdd = (Button) findViewById(R.id.button_add);
            mButtonAdd.setText("新增出栏");

            Intent intent = getIntent();
            // The feeder ID is read here only to be passed on to the add screen.
            mFeederID4Web = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4Web = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            // 运行当前Activity的时间
            lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1L);

            // 初始化商务处理类
            mBusiness = MBusinessManager.getInstance();


            // This is the list instance handed to the adapter below; later code only clears it or
            // appends to it, and it must not be replaced, or the adapter would keep rendering the
            // old list.
            receiveDrugList = new ArrayList<>();

            // The title-bar back icon goes through onBackPressed, so it also sets RESULT_OK before
            // closing.
            mImageViewLeft.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

            // The add button first asks which weighing tool to use; both choices open the same add
            // screen and differ only in the "type" extra, "1" for the first entry and "2" for the
            // second.
            mButtonAdd.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                    builder.setItems(new String[]{"大磅工具", "小磅工具"}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch (which) {
                                case 0:
                                    try {
                                        Intent intent1 = new Intent(CropWeightInfoLiyuanActivity.this, CropWeightAddLiyuanActivity.class);
                                        intent1.putExtra("feederID4Web", mFeederID4Web);
                                        intent1.putExtra("contractID4Web", mContractID4Web);
                                        intent1.putExtra("type", "1");
                                        // Request code 20 is not checked on return:
                                        // onActivityResult reloads the list for every result.
                                        CropWeightInfoLiyuanActivity.this.startActivityForResult(intent1, 20);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                                case 1:
                                    try {
                                        Intent intent1 = new Intent(CropWeightInfoLiyuanActivity.this, CropWeightAddLiyuanActivity.class);
                                        intent1.putExtra("feederID4Web", mFeederID4Web);
                                        intent1.putExtra("contractID4Web", mContractID4Web);
                                        intent1.putExtra("type", "2");
                                        CropWeightInfoLiyuanActivity.this.startActivityForResult(intent1, 20);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return;
                            }
                        }
                    });
                    builder.create().show();
                }
            });
            userInfo = mBusiness.GetUserInfo();
            // The adapter gets the same list object that the load task fills later, so no further
            // setData call is needed after a load.
            mSaleResultAdapter  = new MyAdapter(this);
            mSaleResultAdapter.setData(receiveDrugList);
            mListViewReceiveDrug.setAdapter(mSaleResultAdapter);

            // Clearing before the task starts lets onPreExecute, which sees page 1, bump the
            // generation and show the emptied list at once.
            mRefresh.setOnRefreshListener(new OnRefreshListener() {
                @Override
                public void onRefresh(RefreshLayout refreshLayout) {
                    pageNum = 1;
                    receiveDrugList.clear();
                    //加载
                    new TaskGetDrugList().execute();
                }
            });
            // Asks for the next page; its rows are appended only if no page-1 reload has started
            // in the meantime.
            mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    pageNum += 1;
                    //加载
                    new TaskGetDrugList().execute();
                }
            });
            // Initial load: pageNum is still 1, so this counts as a full reload and moves
            // mListGeneration from 0 to 1.
            new TaskGetDrugList().execute();

        } catch (Exception e) {
            e.printStackTrace();

            finish();
        }

    }

    @Override
    protected void onDestroy() {
        // Drops the references to views, the business object and the input IDs, and resets the
        // flags and times.
        super.onDestroy();

        mTextViewCaption = null;
        mImageViewLeft = null;
        mListViewReceiveDrug = null;
        mButtonAdd = null;
        mBusiness = null;
        mFeederID4Web = null;
        mContractID4Web = null;

        mBCanAdd = false;
        strContractDstatus = null;
        lLockDate = 0;
        lTimeInActivity = 0;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Reloads from page 1 whatever the request or result code is, so returning from add,
        // modify or the card photo viewer refreshes the list even when that screen was cancelled.
        try {
            pageNum = 1;
            receiveDrugList.clear();
            new TaskGetDrugList().execute();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    // 进入任务，加载出栏记录
    private class TaskGetDrugList extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Page this task requests, copied on the main thread before doInBackground, so later
         * changes to pageNum by refresh or load-more do not alter it.
         */
        private int mPage;
        /**
         * Generation current when this task started; onPostExecute compares it with
         * mListGeneration.
         */
        private int mTaskGeneration;
        /**
         * Response kept from doInBackground for onPostExecute; it is only read there when
         * doInBackground returned true.
         */
        private HttpResultSaleInfo mHttpResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mPage = pageNum;
            // Page 1 means the caller has just cleared receiveDrugList. Example: a load-more for
            // page 3 starts at generation 4, then a pull-to-refresh clears the list and its task
            // moves the counter to 5; when the page-3 response arrives, 4 differs from 5 and its
            // rows are dropped.
            if (mPage == 1) {
                // A full reload has just cleared the list; older tasks' rows are now stale.
                mListGeneration++;
                // The list was emptied before execute(), so the adapter is told now and the
                // ListView's count matches the empty list before any response arrives.
                mSaleResultAdapter.notifyDataSetChanged();
            }
            // Tasks for later pages take the current generation unchanged, so load-more pages keep
            // appending until the next page-1 reload.
            mTaskGeneration = mListGeneration;
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // Runs on the worker thread before each request and refreshes lLockDate from the
            // C_MAP_LOCK_TIME entry keyed "40"; the delete and modify buttons compare each
            // record's selling date against this value.
            lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("40").longValue();
            // Only the contract ID, page and page size are sent; the feeder ID plays no part in
            // which records are listed.
            mHttpResult = mBusiness.getSaleInfo(mContractID4Web,
                    mPage, pageSize);
            // True only when NullUtil.isNotNull accepts both the response and its data list; on
            // false, onPostExecute appends nothing.
            return NullUtil.isNotNull(mHttpResult) && NullUtil.isNotNull(mHttpResult.getData());
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Both indicators are stopped on every outcome because the task does not record
            // whether it was started by refresh or by load-more.
            mRefresh.finishLoadMore();
            mRefresh.finishRefresh();
            // Rows are appended only on success and only if no page-1 reload began after this task
            // started; a stale page is discarded without notice.
            if (result && mTaskGeneration == mListGeneration) {
                receiveDrugList.addAll(mHttpResult.getData());
            }
            // The list is filled and the adapter told about the change here, on the main thread.
            mSaleResultAdapter.notifyDataSetChanged();
        }
    }


    /**
     * Renders one expandable card per sale record; expansion state lives in the adapter, keyed by
     * list position, and each card's line items are delegated to a fresh AdapterDrug.
     */
    private class MyAdapter extends BaseAdapter {
        private Activity mActivity = null;
        private List<SaleResult> mListData = null;
        /**
         * A missing key counts as collapsed; only setData clears the map, so the flags stay with
         * positions rather than records across reloads.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;// 第i个是否展开

        public MyAdapter(Activity activity) {
            this.mActivity = activity;
            mMapShowStatus = new HashMap<Integer, Boolean>();
        }

        /**
         * Called once from onCreate with receiveDrugList; from then on the adapter and the
         * activity share that list.
         */
        public void setData(List<SaleResult> list) {
            this.mListData = list;

            // 设置第一个为展开，其他为隐藏
            this.mMapShowStatus.clear();
            // Only position 0 starts expanded; every other position reads as collapsed until it is
            // tapped.
            mMapShowStatus.put(0, true);


            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int nCount = 0;

            try {
                // A null list makes size() throw; the catch turns that into a count of 0.
                nCount = mListData.size();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return nCount;
        }

        @Override
        public SaleResult getItem(int position) {
            SaleResult item = null;

            try {
                // An out-of-range position or a null list yields null instead of an exception.
                item = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return item;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Builds or recycles one card; its look comes from mMapShowStatus for this position and
         * from the record at this position.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            try {
                // 引用的对象
                ViewHolder4RecvDrug holder;

                // 创建界面对象
                if (convertView == null) {
                    // Inflated with a null parent, so the layout attributes on the row's root
                    // element are not applied.
                    convertView = LayoutInflater.from(mActivity).inflate(
                            R.layout.layout_list_crop_weight_info, null);

                    holder = new ViewHolder4RecvDrug();
                    holder.ll_huishouleixing = (LinearLayout) convertView.findViewById(R.id.ll_huishouleixing);
                    holder.layoutTitleExpansion = (LinearLayout) convertView
                            .findViewById(R.id.layout_top_expansion);
                    holder.imageViewExpansionDate = (ImageView) convertView
                            .findViewById(R.id.imageView_expansion_date);
                    holder.textViewExpansionDate = (TextView) convertView
                            .findViewById(R.id.textView_expansion_date);
                    holder.textViewExpansionDstatus = (TextView) convertView
                            .findViewById(R.id.textView_expansion_dstatus);
                    holder.imageViewExpansionModify = (ImageView) convertView
                            .findViewById(R.id.imageView_expansion_modify);
                    holder.imageViewExpansionDelete = (ImageView) convertView
                            .findViewById(R.id.imageView_expansion_delete);
                    holder.layoutTitleClose = (LinearLayout) convertView.findViewById(R.id.layout_top_close);
                    holder.imageViewCloseDate = (ImageView) convertView.findViewById(R.id.imageView_close_date);
                    holder.textViewCloseDate = (TextView) convertView.findViewById(R.id.textView_close_date);
                    holder.textViewCloseDstatus = (TextView) convertView.findViewById(R.id.textView_close_dstatus);
                    holder.imageViewCloseDown = (ImageView) convertView.findViewById(R.id.imageView_close_down);
                    holder.layoutContent = (LinearLayout) convertView.findViewById(R.id.layout_content);
                    holder.textViewContentRemark = (TextView) convertView.findViewById(R.id.textView_content_remark);
                    holder.textViewContentRemarkValue = (TextView) convertView.findViewById(R.id.textView_content_remark_value);
                    holder.textView_content_chepai = (TextView) convertView.findViewById(R.id.textView_content_chepai);
                    holder.textView_content_shougoufang = (TextView) convertView.findViewById(R.id.textView_content_shougoufang);
                    holder.textView_sum_number = (TextView) convertView.findViewById(R.id.textView_sum_number);
                    holder.textView_sum_av_weight = (TextView) convertView.findViewById(R.id.textView_sum_av_weight);
                    holder.textView_sum_weight = (TextView) convertView.findViewById(R.id.textView_sum_weight);
                    holder.textView_sum_money = (TextView) convertView.findViewById(R.id.textView_sum_money);
                    holder.textView_content_shouldmoney = (TextView) convertView.findViewById(R.id.textView_content_shouldmoney);
                    holder.textView_content_realmoney = (TextView) convertView.findViewById(R.id.textView_content_realmoney);
                    holder.ll_isurgent = (LinearLayout) convertView.findViewById(R.id.ll_isurgent);
                    holder.textView_content_isurgent_value = (TextView) convertView.findViewById(R.id.textView_content_isurgent_value);
                    holder.listViewDrug = (NoScrollListview) convertView
                            .findViewById(R.id.listView_content_drug);
                    holder.gridviewPhoto = (NoScrollGridview) convertView
                            .findViewById(R.id.gridView_content_photo);
                    holder.layoutPhoto = (LinearLayout) convertView.findViewById(R.id.layout_photo);
                    // The holder is stored on the row view, so recycled rows skip the findViewById
                    // lookups.
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder4RecvDrug) convertView.getTag();
                }


                // 是否显示全部
                Boolean bShow = mMapShowStatus.get(position);
                // 隐藏
                if (bShow == null || !bShow) {

                    // Collapsed: only the closed header is shown; a null map entry is treated the
                    // same as false.
                    holder.layoutTitleExpansion.setVisibility(View.GONE);

                    holder.layoutTitleClose.setVisibility(View.VISIBLE);

                    holder.layoutContent.setVisibility(View.GONE);
                } else { // 显示
                    holder.layoutTitleExpansion.setVisibility(View.VISIBLE);

                    holder.layoutTitleClose.setVisibility(View.GONE);

                    holder.layoutContent.setVisibility(View.VISIBLE);

                }

                // Everything below is rebound on each call, listeners included, because a recycled
                // view still carries the previous record's texts and handlers.
                final SaleResult record = this.getItem(position);
                List<PictureInfo> photoInfos = PhotoUtil.strToPhotos(record.getPhoto());
                // The selling date is a long timestamp formatted as yyyy-MM-dd; the same text goes
                // into both headers, so toggling needs no rebinding.
                String str_date = mBusiness.DateLong2String(
                        "yyyy-MM-dd", record.getSellingdate());
                holder.textViewCloseDate.setText(str_date);
                holder.textViewExpansionDate.setText(str_date);
                // The raw status code is turned into display text by GetStateCaption and then
                // joined to the customer name with two spaces, so caption X and customer Y show as
                // "X  Y".
                String strStateCaption = record.getDstatus();
                strStateCaption = mBusiness.GetStateCaption(strStateCaption);
                holder.textViewCloseDstatus.setText(strStateCaption + "  " + record.getCustomername()
                );
                holder.textViewExpansionDstatus.setText(strStateCaption + "  " + record.getCustomername()
                );
                // The ll_huishouleixing block is always hidden on these cards.
                holder.ll_huishouleixing.setVisibility(View.GONE);
                holder.textView_content_chepai.setText(record.getCarplate());
                holder.textView_content_shougoufang.setText(record.getCustomername());
                holder.textView_sum_number.setText(record.getSellingamount());
                holder.textView_sum_av_weight.setText(record.getSellingavgweight());
                holder.textView_sum_weight.setText(record.getSellingweight());
                holder.textView_sum_money.setText(record.getSellingmoney());
                holder.textView_content_shouldmoney.setText(record.getShouldmoney());
                holder.textView_content_realmoney.setText(record.getRealmoney());
                holder.textViewContentRemarkValue.setText(record.getRemark());
                // The urgent line appears only when the field passes NullUtil.isNotNull; then
                // exactly "1" shows 是 and any other value shows 否.
                if (NullUtil.isNotNull(record.getUrgentListed())) {
                    holder.ll_isurgent.setVisibility(View.VISIBLE);
                    if (record.getUrgentListed().equals("1")) {
                        holder.textView_content_isurgent_value.setText("是");
                    } else {
                        holder.textView_content_isurgent_value.setText("否");
                    }
                } else {
                    holder.ll_isurgent.setVisibility(View.GONE);
                }
                // Records whose status equals C20, ignoring case, get no modify or delete icons;
                // the else branch restores them because the view may have been recycled from such
                // a record.
                if("C20".equalsIgnoreCase(record.getDstatus())) {
                    holder.imageViewExpansionDelete.setVisibility(View.GONE);
                    holder.imageViewExpansionModify.setVisibility(View.GONE);
                } else {
                    holder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
                    holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
                }

                // 出栏明细
                List<SaleResultItem> itemList = record.getItemlist();
                // A new nested adapter on each bind; the record's selling type decides inside it
                // whether tare and gross weights are shown.
                AdapterDrug adapter = new AdapterDrug(mActivity);
                adapter.setData(itemList, record.getSellingtype());
                holder.listViewDrug.setAdapter(adapter);


                // 出栏照片
                Adapter4Photo adapterP = new Adapter4Photo(mActivity);
                adapterP.setData(photoInfos);
                // The whole photo section is hidden when the record yields no parsed photos.
                if (photoInfos == null || photoInfos.isEmpty()) {
                    holder.layoutPhoto.setVisibility(View.GONE);
                } else {
                    holder.layoutPhoto.setVisibility(View.VISIBLE);
                }

                holder.gridviewPhoto.setAdapter(adapterP);
                holder.gridviewPhoto
                        .setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                try {
                                    // The photo string is parsed again at tap time, and the tapped
                                    // grid position picks the same index in that list.
                                    PictureInfo item = PhotoUtil.strToPhotos(record.getPhoto()).get(position);
                                    Intent intent = new Intent(mActivity,
                                            ShowPictureActivity.class);
                                    intent.putExtra("picture", item.getPath());
                                    // Started for result with code 20, so closing the viewer
                                    // triggers a full reload in onActivityResult.
                                    startActivityForResult(intent, 20);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        });

                // 展开、关闭能事件
                final ViewHolder4RecvDrug finalViewHolder = holder;
                // One listener serves both headers: it flips the map entry for this position and
                // the captured holder's visibility together, and because getView reads the map
                // again, the state survives scrolling.
                View.OnClickListener onShowExpansion = new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        try {

                            // Reads the state at tap time, not the value seen when the row was
                            // bound.
                            Boolean bShow1 = mMapShowStatus.get(position);
                            // 隐藏
                            if (bShow1 != null && bShow1) {
                                // 关闭
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);

                                finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);

                                finalViewHolder.layoutContent.setVisibility(View.GONE);

                                bShow1 = false;
                            } else { // 显示
                                // 展开
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);

                                finalViewHolder.layoutTitleClose.setVisibility(View.GONE);

                                finalViewHolder.layoutContent.setVisibility(View.VISIBLE);

                                bShow1 = true;
                            }

                            // Writes back the new state; for example, tapping collapsed row 2
                            // stores true under key 2.
                            mMapShowStatus.put(position, bShow1);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                holder.layoutTitleClose.setOnClickListener(onShowExpansion);
                holder.layoutTitleExpansion.setOnClickListener(onShowExpansion);
                // 删除出栏记录
                holder.imageViewExpansionDelete
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Records dated before the lock time cannot be deleted; the toast
                                // shows the lock date as yyyy-MM-dd.
                                if (record.getSellingdate() < lLockDate) {
                                    Toast.makeText(
                                            mBaseContext,
                                            mBusiness
                                                    .DateLong2String(
                                                            "yyyy-MM-dd",
                                                            lLockDate)
                                                    + "之前已结转,无法进行操作",
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // A confirmation is already open, so the tap is ignored and no
                                // second dialog stacks up.
                                if (null != mBuilder) {
                                    return;
                                }

                                mBuilder = new AlertDialog.Builder(
                                        mBaseContext);
                                // The dialog is not cancellable, so it can only close through one
                                // of its two buttons, and each of them resets mBuilder; without
                                // that reset, every later delete tap would be ignored.
                                mBuilder.setTitle(getString(R.string.static_remind))
                                        .setMessage(
                                                getString(R.string.static_remind_delete_record))
                                        .setPositiveButton(getString(R.string.static_yes),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface alert,
                                                                        int which) {
                                                        // Cleared before the request starts, so the next
                                                        // delete tap can open a new dialog even while this
                                                        // deletion is still running.
                                                        mBuilder = null;
                                                        new AsyncTask<Void, Integer, Boolean>() {
                                                            private HttpResultBase httpResultBase;

                                                            @Override
                                                            protected void onPreExecute() {
                                                                // The waiting dialog is shown before the request and
                                                                // hidden in onPostExecute on both outcomes.
                                                                showWaitingDialog(false);
                                                                super.onPreExecute();
                                                            }

                                                            @Override
                                                            protected Boolean doInBackground(Void... params) {
                                                                // Deletes by record ID on the worker thread; the
                                                                // response's result flag becomes the task's result.
                                                                httpResultBase = mBusiness
                                                                        .deleteSaleResult(record.getId());
                                                                return httpResultBase.isResult();
                                                            }

                                                            @Override
                                                            protected void onPostExecute(Boolean result) {
                                                                super.onPostExecute(result);
                                                                hideWaitingDialog();
                                                                // On success the list is rebuilt from page 1, the
                                                                // same reset that pull-to-refresh uses.
                                                                if (null != result && result) {
                                                                    Toast.makeText(mActivity,
                                                                            getString(R.string.static_delete_success), Toast.LENGTH_SHORT)
                                                                            .show();
                                                                    pageNum = 1;
                                                                    receiveDrugList.clear();
                                                                    //加载
                                                                    new TaskGetDrugList().execute();
                                                                } else {
                                                                    // On failure the response's error description
                                                                    // becomes the toast text.
                                                                    String error = httpResultBase.getErrorDesc();
                                                                    Toast.makeText(CropWeightInfoLiyuanActivity.this , error , Toast.LENGTH_SHORT).show();
                                                                }
                                                            }

                                                        }.execute();
                                                    }
                                                })
                                        .setNegativeButton(getString(R.string.static_no),
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface alert,
                                                                        int which) {
                                                        // Choosing no only clears the guard; nothing is
                                                        // deleted.
                                                        mBuilder = null;

                                                    }
                                                }).setCancelable(false).create().show();
                            }
                        });

                // 修改出栏记录
                holder.imageViewExpansionModify
                        .setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                // Same lock-date rule as delete: records dated before the lock
                                // time cannot be modified.
                                if (record.getSellingdate() < lLockDate) {
                                    Toast.makeText(
                                            mBaseContext,
                                            mBusiness
                                                    .DateLong2String(
                                                            "yyyy-MM-dd",
                                                            lLockDate)
                                                    + "之前已结转,无法进行操作",
                                            Toast.LENGTH_SHORT).show();
                                    return;
                                }

                                Intent intent = new Intent();

                                // The whole record goes in the "data" extra together with its
                                // selling type; the change screen is started with code 20, so any
                                // return from it reloads the list.
                                intent.putExtra("data", record);
                                intent.putExtra("type", record.getSellingtype());
                                intent.setClass(mContext,
                                        CropWeightChangeLiyuanActivity.class);
                                startActivityForResult(intent, 20);
                            }
                        });

            } catch (Exception e) {
                // A failure while binding any card finishes the whole activity and returns a null
                // view.
                e.printStackTrace();

                mActivity.finish();

                convertView = null;
            }

            return convertView;
        }

        // 出栏记录
        private class ViewHolder4RecvDrug {
            // 展开
            public LinearLayout ll_huishouleixing = null;
            public LinearLayout layoutTitleExpansion = null;
            public ImageView imageViewExpansionDate = null;
            public TextView textViewExpansionDate = null;
            public TextView textViewExpansionDstatus = null;
            public ImageView imageViewExpansionModify = null;
            public ImageView imageViewExpansionDelete = null;

            // 关闭
            public LinearLayout layoutTitleClose = null;
            public ImageView imageViewCloseDate = null;
            public TextView textViewCloseDate = null;
            public TextView textViewCloseDstatus = null;
            public ImageView imageViewCloseDown = null;
            // 中间部分
            public LinearLayout layoutContent = null;
            public TextView textView_content_chepai = null;
            public TextView textView_content_shougoufang = null;
            public TextView textView_sum_number = null;
            public TextView textView_sum_av_weight = null;
            public TextView textView_sum_weight = null;
            public TextView textView_sum_money = null;
            public TextView textView_content_shouldmoney = null;
            public TextView textView_content_realmoney = null;
            public TextView textViewContentRemark = null;
            public TextView textViewContentRemarkValue = null;

            public NoScrollListview listViewDrug = null;

            public NoScrollGridview gridviewPhoto = null;
            public LinearLayout layoutPhoto = null;
            public LinearLayout ll_isurgent = null;
            public TextView textView_content_isurgent_value = null;


        }
    }

    /**
     * Renders the item list of one sale record, one row per SaleResultItem, with its text fields
     * and up to three photo grids.
     */
    private class AdapterDrug extends BaseAdapter {
        private Activity mActivity = null;
        private List<SaleResultItem> mListData = null;

        public AdapterDrug(Activity activity) {
            this.mActivity = activity;

        }
        /**
         * Selling type of the parent record; "1" shows the tare and gross weight rows, and any
         * other value hides them.
         */
        private String mSellingtype;
        /**
         * Called by MyAdapter.getView right after construction; getView reads both fields, so this
         * has to run before the list is displayed.
         */
        public void setData(List<SaleResultItem> list, String sellingtype) {
            this.mListData = list;
            this.mSellingtype = sellingtype;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int nCount = 0;

            try {
                // A null item list yields a count of 0 through the catch.
                nCount = mListData.size();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return nCount;
        }

        @Override
        public SaleResultItem getItem(int position) {
            SaleResultItem item = null;

            try {
                item = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return item;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            try {
                // 引用的对象
                ViewHolder4Drug holder;

                // 创建界面对象
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(
                            R.layout.layout_list_crop_info_item_item, null);

                    holder = new ViewHolder4Drug();
                    holder.tv_dengji = (TextView) convertView.findViewById(R.id.tv_dengji);
                    holder.tv_shuliang = (TextView) convertView.findViewById(R.id.tv_shuliang);
                    holder.tv_pizhong = (TextView) convertView.findViewById(R.id.tv_pizhong);
                    holder.tv_maozhong = (TextView) convertView.findViewById(R.id.tv_maozhong);
                    holder.tv_jingzhong = (TextView) convertView.findViewById(R.id.tv_jingzhong);
                    holder.tv_danjia = (TextView) convertView.findViewById(R.id.tv_danjia);
                    holder.tv_koukuan = (TextView) convertView.findViewById(R.id.tv_koukuan);
                    holder.tv_jine = (TextView) convertView.findViewById(R.id.tv_jine);

                    holder.ll_pizhong = (LinearLayout) convertView.findViewById(R.id.ll_pizhong);
                    holder.ll_maozhong = (LinearLayout) convertView.findViewById(R.id.ll_maozhong);

                    holder.gridView_photo_pizhong = (NoScrollGridview) convertView.findViewById(R.id.gridView_photo_pizhong);
                    holder.gridView_photo_maozhong = (NoScrollGridview) convertView.findViewById(R.id.gridView_photo_maozhong);
                    holder.gridView_photo_koukuan = (NoScrollGridview) convertView.findViewById(R.id.gridView_photo_koukuan);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder4Drug) convertView.getTag();
                }

                // 当前实例
                final SaleResultItem item = getItem(position);
                // These fields are filled for every selling type, and each value passes through
                // NullUtil.setNotNullStr before setText.
                holder.tv_dengji.setText(NullUtil.setNotNullStr(item.getDescription()));
                holder.tv_shuliang.setText(NullUtil.setNotNullStr(item.getAmount()));
                holder.tv_jingzhong.setText(NullUtil.setNotNullStr(item.getNetweight()));
                holder.tv_danjia.setText(NullUtil.setNotNullStr(item.getPrice()));
                holder.tv_koukuan.setText(NullUtil.setNotNullStr(item.getSubmoney()));
                holder.tv_jine.setText(NullUtil.setNotNullStr(item.getMoney()));
                // 类型为"1"时显示皮重、毛重
                if (mSellingtype.equals("1")) {
                    // Only the tare and gross rows depend on the type; they are filled here, and
                    // the else branch hides them again on recycled rows.
                    holder.ll_pizhong.setVisibility(View.VISIBLE);
                    holder.ll_maozhong.setVisibility(View.VISIBLE);
                    holder.tv_pizhong.setText(NullUtil.setNotNullStr(item.getTareweight()));
                    holder.tv_maozhong.setText(NullUtil.setNotNullStr(item.getGrossweight()));
                }
                else {
                    holder.ll_pizhong.setVisibility(View.GONE);
                    holder.ll_maozhong.setVisibility(View.GONE);
                }

                // 毛重
                List<PictureInfo> photoInfos = PhotoUtil.strToPhotos(item.getGrossphoto());
                // Gross-weight photos. Each of the three grids follows the same steps: parse a
                // photo string, hide the grid when the list is null or empty, and open
                // ShowPictureActivity for the tapped index.
                Adapter4PhotoSaleItem adapterP = new Adapter4PhotoSaleItem(mActivity);
                adapterP.setData(photoInfos);
                if (photoInfos == null || photoInfos.isEmpty()) {
                    holder.gridView_photo_maozhong.setVisibility(View.GONE);
                } else {
                    holder.gridView_photo_maozhong.setVisibility(View.VISIBLE);
                }

                holder.gridView_photo_maozhong.setAdapter(adapterP);
                holder.gridView_photo_maozhong.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                            @Override
                            public void onItemClick(AdapterView<?> parent, View view,
                                                    int position, long id) {
                                try {
                                    // The list captured when this row was bound is indexed by the
                                    // tapped position.
                                    PictureInfo item = photoInfos.get(position);
                                    Intent intent = new Intent(mActivity,
                                            ShowPictureActivity.class);
                                    intent.putExtra("picture", item.getPath());
                                    // Started with startActivity, not for result, so closing the
                                    // viewer does not reload the outer list, unlike the card-level
                                    // photo grid.
                                    mActivity.startActivity(intent);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }

                        });

                // 皮重
                List<PictureInfo> photoInfos1 = PhotoUtil.strToPhotos(item.getTarephoto());
                // Tare-weight photos, handled in the same steps as the gross-weight grid.
                Adapter4PhotoSaleItem adapterP1 = new Adapter4PhotoSaleItem(mActivity);
                adapterP1.setData(photoInfos1);
                if (photoInfos1 == null || photoInfos1.isEmpty()) {
                    holder.gridView_photo_pizhong.setVisibility(View.GONE);
                } else {
                    holder.gridView_photo_pizhong.setVisibility(View.VISIBLE);
                }

                holder.gridView_photo_pizhong.setAdapter(adapterP1);
                holder.gridView_photo_pizhong.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        try {
                            PictureInfo item = photoInfos1.get(position);
                            Intent intent = new Intent(mActivity,
                                    ShowPictureActivity.class);
                            intent.putExtra("picture", item.getPath());
                            mActivity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

                // 扣款
                List<PictureInfo> photoInfos2 = PhotoUtil.strToPhotos(item.getSubphoto());
                // Photos from getSubphoto, handled in the same steps as the other two grids.
                Adapter4PhotoSaleItem adapterP2 = new Adapter4PhotoSaleItem(mActivity);
                adapterP2.setData(photoInfos2);
                if (photoInfos2 == null || photoInfos2.isEmpty()) {
                    holder.gridView_photo_koukuan.setVisibility(View.GONE);
                } else {
                    holder.gridView_photo_koukuan.setVisibility(View.VISIBLE);
                }

                holder.gridView_photo_koukuan.setAdapter(adapterP2);
                holder.gridView_photo_koukuan.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        try {
                            PictureInfo item = photoInfos2.get(position);
                            Intent intent = new Intent(mActivity,
                                    ShowPictureActivity.class);
                            intent.putExtra("picture", item.getPath());
                            mActivity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });

            } catch (Exception e) {
                // As in MyAdapter, a failure binding any item finishes the whole activity and
                // returns a null view.
                e.printStackTrace();
                mActivity.finish();

                convertView = null;
            }

            return convertView;
        }

        /**
         * Holder cached on each item view's tag, so recycled views skip the lookups.
         */
        private class ViewHolder4Drug {
            public TextView tv_dengji = null;
            public TextView tv_shuliang = null;
            public TextView tv_pizhong = null;
            public TextView tv_maozhong = null;
            public TextView tv_jingzhong = null;
            public TextView tv_danjia = null;
            public TextView tv_koukuan = null;
            public TextView tv_jine = null;
            public LinearLayout ll_pizhong = null;
            public LinearLayout ll_maozhong = null;

            public NoScrollGridview gridView_photo_pizhong = null;
            public NoScrollGridview gridView_photo_maozhong = null;
            public NoScrollGridview gridView_photo_koukuan = null;

        }
    }
    /**
     * 点击返回按钮时
     */
    @Override
    public void onBackPressed() {
        // RESULT_OK is set before the default back handling finishes the activity, so the caller
        // gets OK both for the back key and for the title-bar icon.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

}
