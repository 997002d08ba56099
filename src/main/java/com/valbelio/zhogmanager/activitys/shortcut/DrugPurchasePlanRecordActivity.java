/*
 * Shows a paged list of drug purchase plans, lets the user add or edit a plan in
 * DrugPurchasePlanAddOrUpdateActivity, and deletes a plan after a confirmation dialog. TaskInit
 * fetches one page per run using initDataParam and appends it to drugPlanBeanList. The main
 * adapter holds that same list by reference, so appending and then calling notifyDataSetChanged
 * redraws the rows. Pull-to-refresh, a return from the add or edit screen (request code 20) and a
 * successful TaskDelete all clear the list, reset the page number to 1 and start TaskInit again.
 * Load-more only raises the page number, so each extra page is added to what is already shown.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.DrugPurchasePlan;
import com.valbelio.zhogmanager.entity.drugplan.DrugPlanBean;
import com.valbelio.zhogmanager.util.DateUtils;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The screen state is shared by the async tasks and the adapters: the paging parameter, the shared
 * record list, the lock time read during loading, and the dialog guard. Each task reads and writes
 * these fields directly, not through arguments.
 */
public class DrugPurchasePlanRecordActivity extends BaseActivity {
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.layout_caption)
    RelativeLayout layoutCaption;
    @BindView(R.id.button_add)
    Button buttonAdd;
    @BindView(R.id.layout_add)
    LinearLayout layoutAdd;
    @BindView(R.id.listView_plan)
    ListView listViewPlan;private BaseParam initDataParam;private BaseParam deleteParam;
    @BindView(R.id.imageView_right)
    ImageView imageViewRight;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    // 适配器
    private AdapterSendPlan adapterSendplan;
    /**
     * Stays non-null while a delete confirmation is on screen, which blocks a second dialog. Both
     * dialog buttons set it back to null.
     */
    private AlertDialog.Builder mBuilder;

    /**
     * 页面全局变量
     */
    private IBusiness mBusiness = null;
    private List<DrugPurchasePlan> mList = new ArrayList<>();
    /**
     * This list is handed to the adapter once in onCreate, and the same instance is then cleared
     * and appended in place. Replacing it with a new list would leave the adapter showing the old
     * one.
     */
    private List<DrugPlanBean> drugPlanBeanList;
    /**
     * Lock time in milliseconds, reloaded from MSystemSetting on every TaskInit run. Records whose
     * pickdate is earlier than this value cannot be modified or deleted.
     */
    private long lLockDate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_drug_purchase_plan_record);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        initDataParam = new BaseParam();
        deleteParam = new BaseParam();
        // Paging starts at page 1 with 10 records per request. Refresh, the return from add or
        // edit, and a successful delete all set the page back to 1, while load-more adds 1.
        initDataParam.setPageSize(10L);
        initDataParam.setPageNum(1L);
        drugPlanBeanList = new ArrayList<>();
        adapterSendplan = new AdapterSendPlan(mActivity);
        // setData keeps a reference to drugPlanBeanList rather than a copy. It also marks position
        // 0 as expanded in the adapter's map.
        adapterSendplan.setData(drugPlanBeanList);
        listViewPlan.setAdapter(adapterSendplan);
        // First load for the screen. It shows the waiting dialog and fills the list
        // asynchronously.
        new TaskInit().execute();
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // The list is cleared and the adapter notified before the reload, so stale rows
                // are not drawn while page 1 is fetched again. The rows TaskInit receives are then
                // appended to an empty list.
                drugPlanBeanList.clear();
                adapterSendplan.notifyDataSetChanged();
                initDataParam.setPageNum(1L);
                new TaskInit().execute();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Only the page number moves forward, so TaskInit adds the next page after the
                // rows already shown. For example, after pages 1 and 2 have loaded, page 3 is
                // requested with the same page size of 10.
                initDataParam.setPageNum(initDataParam.getPageNum() + 1L);
                new TaskInit().execute();
            }
        });
    }

    /**
     * The back icon closes the screen. The add button opens the add or edit screen in add mode.
     */
    @OnClick({R.id.imageView_left, R.id.button_add})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.button_add:
                Intent intent = new Intent();
                intent.putExtra(DrugPurchasePlanAddOrUpdateActivity.TYPE,DrugPurchasePlanAddOrUpdateActivity.TYPE_ADD);
                intent.setClass(mContext, DrugPurchasePlanAddOrUpdateActivity.class);
                // Request code 20 is the only code handled in onActivityResult. The edit icon in
                // each row uses the same code, so both paths reload the list when they return.
                startActivityForResult(intent,20);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads from page 1 for code 20 whatever the resultCode is, so cancelling the add or
        // edit screen also refreshes the list.
        switch (requestCode) {
            case 20:
                    drugPlanBeanList.clear();
                    adapterSendplan.notifyDataSetChanged();
                    initDataParam.setPageNum(1L);
                    new TaskInit().execute();
                break;
        }
    }

    /**
     * 初始化异步任务
     */
    private class TaskInit extends AsyncTask<Void, Boolean, Boolean> {
        /**
         * Set on the background thread in doInBackground and read on the UI thread in
         * onPostExecute. Each execution uses a new TaskInit instance, so runs do not share this
         * field.
         */
        private MResult<List<DrugPlanBean>> listMResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The waiting dialog opened here is closed at the end of onPostExecute on every path.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean success = false;
            // Read on the background thread before the list request, so the lock check in each row
            // uses the value from the most recent load.
            lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("30");
            // The request is sent with the current page number and size from initDataParam, as set
            // by onCreate, refresh, load-more or a reload.
            listMResult = mBusiness.drugPlanGetDrugPlanList(initDataParam);
                if (listMResult != null && listMResult.getData() != null) {
                    if (listMResult != null && listMResult.getResult()) {
                        // Success means the call reported success; onPostExecute appends the page
                        // and also requires the shared list to hold at least one record. Because
                        // the list keeps earlier pages, a later page still counts as success while
                        // page one had rows.
                        success = true;
                    }

                }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // The page is appended whenever data came back, even when the result flag is false.
            // The flag only decides which of the branches below runs.
            if (listMResult != null && listMResult.getData() != null) {
                drugPlanBeanList.addAll(listMResult.getData());
            }
            // For example, a successful call that returns no rows on page 1 leaves the list empty.
            // The flag then becomes false and the else branch shows the toast.
            aBoolean = aBoolean && !NullUtil.isNull(drugPlanBeanList);
            // The list is redrawn on every path. On failure an empty list shows the "no data"
            // toast, while a non-empty list means paging has run out, so load-more is switched
            // off.
            if (aBoolean) {
                adapterSendplan.notifyDataSetChanged();
            } else {
                adapterSendplan.notifyDataSetChanged();
                if(NullUtil.isNull(drugPlanBeanList)) {
                    Toast.makeText(mContext, "查询不到相关数据", Toast.LENGTH_SHORT).show();
                }else{
                    refresh.finishLoadMoreWithNoMoreData();
                }
            }
            // Both the refresh and the load-more states are finished on every path, so the spinner
            // stops whichever gesture started this load.
            refresh.finishRefresh();
            refresh.finishLoadMore();
            hideWaitingDialog();
        }
    }
    /**
     * 兽药采购计划适配器
     */
    private class AdapterSendPlan extends BaseAdapter {
        /**
         * The activity used to inflate row layouts and to start the edit screen for result.
         */
        private Activity mActivity = null;
        private List<DrugPlanBean> mListData = null;
        /**
         * 各条记录上部分区域是否展开
         */
        private Map<Integer, Boolean> mMapShowStatus = null;


        public AdapterSendPlan(Activity activity) {
            mActivity = activity;
            mMapShowStatus = new HashMap<>();
        }

        /**
         * 为适配器设置数据
         *
         * @param listData 列表数据
         */
        public void setData(List<DrugPlanBean> listData) {
            // Keeps the caller's list instance and resets the per-row expansion map, with only row
            // 0 marked as expanded.
            mListData = listData;
            mMapShowStatus.clear();
            mMapShowStatus.put(0, true);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A list that was never set (null) throws inside the try, so the count falls back to 0
            // rather than crashing the ListView.
            int nCount = 0;
            try {
                nCount = mListData.size();
            } catch (Exception e) {
                e.printStackTrace();
                nCount = 0;
            }
            return nCount;
        }

        @Override
        public DrugPlanBean getItem(int position) {
            // An index out of range, or a null list, returns null instead of throwing.
            DrugPlanBean drugSendPlan = null;
            try {
                drugSendPlan = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
                drugSendPlan = null;
            }
            return drugSendPlan;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0, so row ids cannot tell records apart.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder4RecvDrug recordDrug = null;
            if (convertView == null) {
                // Inflated with a null parent, and the holder is then stored as the tag so
                // recycled views skip the findViewById lookups.
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_drug_purchase_plan,null);
                recordDrug = new ViewHolder4RecvDrug();
                recordDrug.layoutTitleExpansion = (LinearLayout) convertView.findViewById(R.id.layout_top_expansion);
                recordDrug.imageViewExpansionDate = (ImageView) convertView.findViewById(R.id.imageView_expansion_date);
                recordDrug.textViewExpansionDate = (TextView) convertView.findViewById(R.id.textView_expansion_date);
                recordDrug.textViewExpansionDstatus = (TextView) convertView.findViewById(R.id.textView_expansion_dstatus);
                recordDrug.imageViewExpansionModify = (ImageView) convertView.findViewById(R.id.imageView_expansion_modify);
                recordDrug.imageViewExpansionDelete = (ImageView) convertView.findViewById(R.id.imageView_expansion_delete);

                recordDrug.layoutTitleClose = (LinearLayout) convertView.findViewById(R.id.layout_top_close);
                recordDrug.imageViewCloseDate = (ImageView) convertView.findViewById(R.id.imageView_close_date);
                recordDrug.textViewCloseDate = (TextView) convertView.findViewById(R.id.textView_close_date);
                recordDrug.textViewCloseDstatus = (TextView) convertView.findViewById(R.id.textView_close_dstatus);
                recordDrug.imageViewCloseDown = (ImageView) convertView.findViewById(R.id.imageView_close_down);

                recordDrug.layoutContent = (LinearLayout) convertView.findViewById(R.id.layout_content);

                recordDrug.tv_caigoujihuadanhao = (TextView) convertView.findViewById(R.id.tv_caigoujihuadanhao);
                recordDrug.tv_caigoujihuariqi = (TextView) convertView.findViewById(R.id.tv_caigoujihuariqi);
                recordDrug.tv_fuwubu= (TextView) convertView.findViewById(R.id.tv_fuwubu);
                recordDrug.tv_cangku= (TextView) convertView.findViewById(R.id.tv_cangku);
                recordDrug.tv_hetongpici= (TextView) convertView.findViewById(R.id.tv_hetongpici);
                recordDrug.tv_shouhuoren= (TextView) convertView.findViewById(R.id.tv_shouhuoren);
                recordDrug.tv_shouhuodianhua= (TextView) convertView.findViewById(R.id.tv_shouhuodianhua);
                recordDrug.tv_shouhuodizhi= (TextView) convertView.findViewById(R.id.tv_shouhuodizhi);
                recordDrug.textView_content_remark_value= (TextView) convertView.findViewById(R.id.textView_content_remark_value);



                recordDrug.listViewItem = (NoScrollListview) convertView.findViewById(R.id.listView_item);
                convertView.setTag(recordDrug);

            } else {
                recordDrug = (ViewHolder4RecvDrug) convertView.getTag();
            }
            Boolean bExpansion = mMapShowStatus.get(position);//上部分显示区域(展开)
            // Every bind forces the expanded header and the content area visible and hides the
            // collapsed header. A recycled row therefore always starts in the expanded layout,
            // whatever state it showed before.
            recordDrug.layoutTitleExpansion.setVisibility(View.VISIBLE);
            recordDrug.layoutTitleClose.setVisibility(View.GONE);
            recordDrug.layoutContent.setVisibility(View.VISIBLE);

            final DrugPlanBean record = getItem(position);
            // The document status decides whether the modify and delete icons appear, and which
            // state caption is shown.
            String dstatus = record.getDstatus();//判断业务单据的状态

            //**************判断按钮权限****************//

            //编辑
            String strEnableE = String.format("%s-M-E-C-%s", "YTY", dstatus);
            // Only a status exactly equal to "C10" shows the modify icon. A null status gives
            // false.
            boolean bIsEditState = "C10".equals(dstatus);

            //删除
            String strEnableD = String.format("%s-M-D-C-%s", "YTY", dstatus);
            // The delete icon depends on the business layer's function check for a key built from
            // the status. For example, status "C10" produces the key "YTY-M-D-C-C10".
            boolean bIsDeleteEnable = mBusiness.IsFunctionEnable(strEnableD);
            if (bIsDeleteEnable) {
                recordDrug.imageViewExpansionDelete.setVisibility(View.VISIBLE);
            } else {
                recordDrug.imageViewExpansionDelete.setVisibility(View.GONE);
            }

            if (bIsEditState) {
                recordDrug.imageViewExpansionModify.setVisibility(View.VISIBLE);
            } else {
                recordDrug.imageViewExpansionModify.setVisibility(View.GONE);
            }

            // pickdate is a millisecond string parsed with Long.valueOf and formatted as a date.
            // The same text goes into both the expanded and the collapsed header.
            String straypool = DateUtils.millis2String(Long.valueOf(record.getPickdate()), DateUtils.getYMDFormat());
            recordDrug.textViewCloseDate.setText(NullUtil.nullToStr(straypool));
            recordDrug.textViewExpansionDate.setText(NullUtil.nullToStr(straypool));
            //业务单据状态
            String strState = mBusiness.GetStateCaption(dstatus);
            recordDrug.textViewCloseDstatus.setText(NullUtil.nullToStr(strState));
            recordDrug.textViewExpansionDstatus.setText(NullUtil.nullToStr(strState));

            //下方药品数据
            List<DrugPlanBean.ItemListBean> list = record.getItemList();
            // A new nested adapter is built on every bind, so the inner NoScrollListview always
            // shows the item list of the record at this position.
            AdapterFood adapterForChinaMedicine = new AdapterFood(mActivity);
            adapterForChinaMedicine.setData(list);
            recordDrug.listViewItem.setAdapter(adapterForChinaMedicine);

            final ViewHolder4RecvDrug finalViewHolder1 = recordDrug;
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Boolean bShowExpansion = mMapShowStatus.get(position);
                        if (null != bShowExpansion && bShowExpansion) {
                            finalViewHolder1.layoutTitleExpansion.setVisibility(View.GONE);
                            finalViewHolder1.layoutTitleClose.setVisibility(View.VISIBLE);
                            finalViewHolder1.layoutContent.setVisibility(View.GONE);
                            bShowExpansion = false;
                        } else {
                            finalViewHolder1.layoutTitleExpansion.setVisibility(View.VISIBLE);
                            finalViewHolder1.layoutTitleClose.setVisibility(View.GONE);
                            finalViewHolder1.layoutContent.setVisibility(View.VISIBLE);
                            bShowExpansion = true;
                        }
                        mMapShowStatus.put(position, bShowExpansion);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };

            // The delete click first checks the lock time, then the dialog guard, and only then
            // builds the confirmation dialog.
            recordDrug.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long lPickGetTime = Long.valueOf(record.getPickdate());
                    // For example, with lLockDate 1000 a record whose pickdate is 999 is rejected
                    // with a toast, while one at exactly 1000 passes.
                    if (lPickGetTime < lLockDate) {
                        Toast.makeText(mBaseContext,"单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // A second tap while the dialog is open does nothing, because mBuilder is
                    // still set.
                    if (mBuilder != null) {
                        return;
                    }
                    mBuilder = new AlertDialog.Builder(mBaseContext);
                    // The dialog cannot be cancelled, so only the yes and no buttons close it.
                    // Those are the two places that clear mBuilder.
                    mBuilder.setTitle(getString(R.string.static_remind))
                            .setMessage("是否删除兽药采购计划?")
                            .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // The id must be in deleteParam before TaskDelete starts,
                                    // because doInBackground reads deleteParam directly.
                                    deleteParam.setId(record.getId());
                                    mBuilder = null;
                                    new TaskDelete().execute();
                                }
                            })
                            .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mBuilder = null;
                                }
                            })
                            .setCancelable(false)
                            .create()
                            .show();
                }
            });
            recordDrug.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the same lock check as delete. The whole record is then passed as the
                    // DATA extra in update mode, and request code 20 makes the list reload on
                    // return.
                    long lPickGetTime = Long.valueOf(record.getPickdate());
                    if (lPickGetTime < lLockDate) {
                        Toast.makeText(mBaseContext,"单据已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    try {
                        Intent intent = new Intent(mContext,DrugPurchasePlanAddOrUpdateActivity.class);
                        intent.putExtra(DrugPurchasePlanAddOrUpdateActivity.TYPE,DrugPurchasePlanAddOrUpdateActivity.TYPE_UPDATE);
                        intent.putExtra(DrugPurchasePlanAddOrUpdateActivity.DATA,record);
                        mActivity.startActivityForResult(intent,20);
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
            });

            //主计划
            recordDrug.tv_caigoujihuadanhao.setText(record.getChecknum());//采购计划单号
            // The date is parsed and formatted again here, giving the same text as the headers.
            recordDrug.tv_caigoujihuariqi.setText(DateUtils.millis2String(Long.valueOf(record.getPickdate()), DateUtils.getYMDFormat()));//采购计划日期
            recordDrug.tv_fuwubu.setText(record.getDept());//服务部
            recordDrug.tv_cangku.setText(record.getWarehouse());//仓库
            recordDrug.tv_hetongpici.setText(record.getBatchcode());//合同批次
            recordDrug.tv_shouhuoren.setText(record.getReceipt());//收货人
            recordDrug.tv_shouhuodianhua.setText(record.getPhone());//收货电话
            recordDrug.tv_shouhuodizhi.setText(record.getAddress());//收货地址

            //底部备注
            if (NullUtil.isNotNull(record.getItemList())){
                // Only the remark of the first item is shown. When the item list is empty or null,
                // setText is skipped and the view keeps whatever text it already had.
                recordDrug.textView_content_remark_value.setText(NullUtil.nullToStr(record.getItemList().get(0).getRemark()));
            }

            return convertView;
        }

        /**
         * ListView列表中某条数据的缓存视图
         */
        private class ViewHolder4RecvDrug {
            /**
             * 上部分区域(展开)
             */
            public LinearLayout layoutTitleExpansion = null;
            public ImageView imageViewExpansionDate = null;
            public TextView textViewExpansionDate = null;
            public TextView textViewExpansionDstatus = null;
            public ImageView imageViewExpansionModify = null;
            public ImageView imageViewExpansionDelete = null;
            /**
             * 上部分区域(关闭)
             */
            public LinearLayout layoutTitleClose = null;
            public ImageView imageViewCloseDate = null;
            public TextView textViewCloseDate = null;
            public ImageView imageViewCloseDown = null;
            public TextView textViewCloseDstatus = null;
            /**
             * 下部分显示区域
             */
            public LinearLayout layoutContent = null;
            public NoScrollListview listViewItem = null;

            //主计划
            public TextView tv_caigoujihuadanhao= null;
            public TextView tv_caigoujihuariqi= null;
            public TextView tv_fuwubu= null;
            public TextView tv_cangku= null;
            public TextView tv_hetongpici= null;
            public TextView tv_shouhuoren= null;
            public TextView tv_shouhuodianhua= null;
            public TextView tv_shouhuodizhi= null;
            public TextView textView_content_remark_value= null;
            public ImageView img_status = null;
        }
    }

    /**
     * 子计划适配器
     */
    private class AdapterFood extends BaseAdapter {private Activity mActivity = null;
        /**
         * Items of one plan, taken by reference from the record passed to setData.
         */
        private List<DrugPlanBean.ItemListBean> mListData = null;
        public AdapterFood(Activity activity) {
            mActivity = activity;
        }

        /**
         * 为适配器设置数据
         *
         * @param listData 列表数据
         */
        public void setData(List<DrugPlanBean.ItemListBean> listData) {
            // The list is stored and the nested ListView is told to redraw. A null list is allowed
            // and counts as 0 rows.
            mListData = listData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null item list makes size() throw inside the try, so the count falls back to 0.
            int nCount = 0;
            try {
                nCount = mListData.size();
            } catch (Exception e) {
                e.printStackTrace();
                nCount = 0;
            }
            return nCount;
        }

        @Override
        public DrugPlanBean.ItemListBean getItem(int position) {
            DrugPlanBean.ItemListBean item = null;
            try {
                item = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
                item = null;
            }
            return item;
        }

        @Override
        public long getItemId(int position) {
            // Every nested row reports id 0.
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Any exception while binding a row, such as getItem returning null, finishes the
            // hosting activity and returns a null view.
            try {
                ViewHolder4Food reclitemdrug;
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_drug_purchaseitem_item_item, null);
                    reclitemdrug = new ViewHolder4Food();
                    reclitemdrug.tv_producers = (TextView) convertView.findViewById(R.id.tv_producers);
                    reclitemdrug.tv_drug_name = (TextView) convertView.findViewById(R.id.tv_drug_name);
                    reclitemdrug.tv_specifications = (TextView) convertView.findViewById(R.id.tv_specifications);
                    reclitemdrug.tv_main_unit = (TextView) convertView.findViewById(R.id.tv_main_unit);
                    reclitemdrug.tv_main_num = (TextView) convertView.findViewById(R.id.et_main_num);
                    reclitemdrug.tv_sub_unit = (TextView) convertView.findViewById(R.id.tv_sub_unit);
                    reclitemdrug.tv_sub_num = (TextView) convertView.findViewById(R.id.et_sub_num);
                    reclitemdrug.tv_remark = (TextView) convertView.findViewById(R.id.tv_remark);
                    convertView.setTag(reclitemdrug);
                } else {
                    reclitemdrug = (ViewHolder4Food) convertView.getTag();
                }
                // Each field is then copied into its TextView as it is, with no null-to-string
                // conversion, unlike the main adapter.
                DrugPlanBean.ItemListBean item = getItem(position);

                //**************
                //01-生产厂商/产地
                reclitemdrug.tv_producers.setText(item.getSupler());
                //02-药品名称
                reclitemdrug.tv_drug_name.setText(item.getMateraname());
                //03-规格
                reclitemdrug.tv_specifications.setText(item.getStandard());
                //04-主单位
                reclitemdrug.tv_main_unit.setText(item.getPack());
                //05-拆分子单位
                reclitemdrug.tv_sub_unit.setText(item.getMainUnits());
                //06-主包装
                reclitemdrug.tv_main_num.setText(item.getDosepackage());
                //07-子包装
                reclitemdrug.tv_sub_num.setText(item.getBranchplan());
                //22-备注
                reclitemdrug.tv_remark.setText(item.getRemark());

                //**************
            } catch (Exception e) {
                e.printStackTrace();
                mActivity.finish();
                convertView = null;
            }
            return convertView;
        }

        private class ViewHolder4Food {
            public TextView tv_producers = null;
            public TextView tv_drug_name = null;
            public TextView tv_specifications = null;
            public TextView tv_main_unit = null;
            public TextView tv_main_num = null;
            public TextView tv_sub_unit = null;
            public TextView tv_sub_num = null;
            public TextView tv_remark = null;
        }
    }

    /**
     * 完成删除异步任务
     */
    private class TaskDelete extends AsyncTask<Void, Boolean, Boolean> {
        /**
         * Holds the delete response so that onPostExecute can show its error description when the
         * delete fails.
         */
        private MResult<Object> mResult;

        @Override
        protected void onPreExecute() {
            // No waiting dialog is shown for a delete. The reload started after success shows one
            // through TaskInit.
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bResult = false;
            // Sends the id that the dialog's yes button placed in deleteParam just before starting
            // this task.
            mResult = mBusiness.drugPlanDeleteDrug(deleteParam);
            bResult = mResult.getResult();
            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // On success the list is rebuilt from page 1, the same way a pull-to-refresh does. On
            // failure the existing rows stay and the server's error description is shown.
            if (aBoolean) {
                Toast.makeText(mContext, "删除成功", Toast.LENGTH_SHORT).show();
                drugPlanBeanList.clear();
                adapterSendplan.notifyDataSetChanged();
                initDataParam.setPageNum(1L);
                new TaskInit().execute();
            } else {
                Toast.makeText(mContext, mResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
