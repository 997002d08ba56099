/*
 * Lists a contract's crop plans in states P20 and P30 as expandable rows, each with its planned,
 * counted and remaining head numbers. onCreate reads the feeder and contract IDs from the intent
 * and starts TaskInit. On a worker thread, TaskInit downloads plan and edit records, reads the two
 * plan lists and fills a map from plan ID to counted number. All of these are held in activity
 * fields. onPostExecute then joins the lists and installs an AdapterCropPlan, whose getView reads
 * those same fields on the UI thread. A tap on the body of a P20 row opens a weighing screen
 * chosen from permission flags, and an OK result for request code 1 or 2 reloads the whole list.
 */
package com.valbelio.zhogmanager.activitys.crop;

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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.entity.CropPlanY;
import com.valbelio.zhogmanager.entity.CropTotalEdit;
import com.valbelio.zhogmanager.entity.LevelInfo;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CropPlanInfo4CropActivity extends BaseActivity {
    private TextView mTextViewCaption = null;
    private ImageView mImageViewLeft = null;
    private ListView mListViewCropPlan = null;

    /**
     * Assigned in onCreate before TaskInit starts, because doInBackground, the adapter and the row
     * listeners all call through it; onDestroy sets it to null.
     */
    private IBusiness mBusiness = null;
    /**
     * Taken from the launching intent; null when the extra is missing. It is passed to both
     * downloads and forwarded to the weighing screens.
     */
    private String mFeederID4Web = null;
    private String mContractID4Web = null;
    /**
     * Plans returned for status P20 (first list) and P30 (second list). Written by doInBackground
     * and joined in that order for display.
     */
    private List<CropPlanY> mListPlanChecked = null;
    private List<CropPlanY> mListPlanDone = null;
    /**
     * Loaded once per TaskInit run and passed with each plan's edit records to compute that plan's
     * counted number.
     */
    private List<LevelInfo> mLevelInfo = null;
    /**
     * Plan ID to counted number. A plan with no edit records gets no key, and the adapter shows 0
     * for it. The P20 and P30 loops write to the same map, so an ID present in both lists keeps
     * the P30 value.
     */
    private Map<String, Integer> mMapCropNumber = null;
    /**
     * Read from the extra "timeincontractActivity", defaulting to 1 when absent, and passed
     * unchanged to both download calls.
     */
    private long lTimeInActivity = 0;

    /**
     * Extra keys a caller uses to supply the IDs read in onCreate.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id_4_web";

    /**
     * onActivityResult acts only on codes 1 and 2. Code 3 is the one passed when a weighing screen
     * is opened from a row.
     */
    private static final int C_REQUEST_CODE_ADD_CROP_PLAN = 1;
    private static final int C_REQUEST_CODE_MODIFY_CROP_PLAN = 2;
    private static final int C_REQUEST_CODE_ADD_CROP = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.layout_activity_crop_plan_info_4_crop);

            // 初始化 UI
            mImageViewLeft = (ImageView) this.findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) this.findViewById(R.id.textView_caption);
            mListViewCropPlan = (ListView) this.findViewById(R.id.listView_crop_plan);

            //初始化变量
            Intent intent = this.getIntent();
            this.mFeederID4Web = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            this.mContractID4Web = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            // The default of 1 applies when the caller sent no such extra.
            this.lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);

            this.mBusiness = MBusinessManager.getInstance();

            // Loading runs off the UI thread. The ListView stays without an adapter until
            // onPostExecute succeeds.
            TaskInit taskInit = new TaskInit();
            taskInit.execute();
        } catch (Exception ex) {
            ex.printStackTrace();
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mTextViewCaption = null;
        this.mImageViewLeft = null;
        this.mListViewCropPlan = null;
        this.mBusiness = null;
        this.mFeederID4Web = null;
        this.mContractID4Web = null;
        this.mListPlanChecked = null;
        this.mListPlanDone = null;
        this.mLevelInfo = null;
        this.mMapCropNumber = null;
        this.lTimeInActivity = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case C_REQUEST_CODE_ADD_CROP_PLAN:
            case C_REQUEST_CODE_MODIFY_CROP_PLAN:
                switch (resultCode) {
                    case Activity.RESULT_OK:
                        try {
                            TaskInit taskInit = new TaskInit();
                            taskInit.execute();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        this.setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * One load cycle: show the waiting dialog, download and count in the background, then bind the
     * joined list. A new instance is created for every load because an AsyncTask can execute only
     * once.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * The joined list for this run only, so a reload replaces it completely rather than
         * appending to it.
         */
        private List<CropPlanY> mListCropPlan = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                CropPlanInfo4CropActivity.this.showWaitingDialog(false);

                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                this.cancel(true);
                CropPlanInfo4CropActivity.this.hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bResult = false;

            try {
                // 从服务器端查询出当前饲养员的出栏计划
                String lxConfig;
                // Reused for each plan's count in both loops below.
                int nNumber;

                // Both downloads run before any lookup below. An exception from either skips all
                // counting and makes the task return false.
                mBusiness.H_DownloadCropPlanRecord(mFeederID4Web, mContractID4Web, lTimeInActivity);

                // 从服务器端查询当前饲养员的记录以及核对结果
                mBusiness.Y_DownloadCropEdit(mFeederID4Web, mContractID4Web, lTimeInActivity);

                // 初始化变量
                mMapCropNumber = new HashMap<String, Integer>();
                mLevelInfo = mBusiness.GetLevelInfoList();

                // 计算核对的个数
                lxConfig = mBusiness.GetConfigFromServer("WT-D-D-LX");
                // A null or empty result skips the counting loop. It is also tolerated later, when
                // the lists are joined.
                mListPlanChecked = mBusiness.D_GetCropPlanByContractAtDstatus(mContractID4Web, "P20", lxConfig);
                if ((null == mListPlanChecked) || (mListPlanChecked.isEmpty() == true)) {
                } else {
                    // Null plans and plans without edit records are skipped. Otherwise the count
                    // comes from the edit list and the level list. Example: plan "A" whose edits
                    // give 12 stores {"A": 12}; a plan with no edits stores nothing.
                    for (CropPlanY cropPlan : mListPlanChecked) {
                        if (null == cropPlan) {
                            continue;
                        }

                        // 计算该笔预出栏计划的核对个数
                        List<CropTotalEdit> listCropEdit = mBusiness.Y_GetCropEditByPlanID(cropPlan.getId());
                        if ((null == listCropEdit) || (listCropEdit.isEmpty() == true)) {
                            continue;
                        } else {
                            nNumber = mBusiness.Y_GetCropEditNumberByPlan(listCropEdit, mLevelInfo);
                            mMapCropNumber.put(cropPlan.getId(), nNumber);
                        }
                    }
                }

                // 计算核对完成的个数
                mListPlanDone = mBusiness.D_GetCropPlanByContractAtDstatus(mContractID4Web, "P30", lxConfig);
                if ((null == mListPlanDone) || (mListPlanDone.isEmpty() == true)) {
                } else {
                    for (CropPlanY cropPlan : mListPlanDone) {
                        if (null == cropPlan) {
                            continue;
                        }

                        List<CropTotalEdit> listCropEdit = mBusiness.Y_GetCropEditByPlanID(cropPlan.getId());
                        if ((null == listCropEdit) || (listCropEdit.isEmpty() == true)) {
                            continue;
                        } else {
                            nNumber = mBusiness.Y_GetCropEditNumberByPlan(listCropEdit, mLevelInfo);
                            mMapCropNumber.put(cropPlan.getId(), nNumber);
                        }
                    }
                }

                // Reached only when both downloads and both loops completed.
                bResult = true;
            } catch (Exception ex) {
                ex.printStackTrace();
                bResult = false;
            }

            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean bResult) {
            super.onPostExecute(bResult);

            try {
                if (null == bResult) {
                } else if (bResult == true) {
                    // 将核对中的和核对完成的记录进行合并，然后显示
                    this.mListCropPlan = new ArrayList<CropPlanY>();

                    if (null != mListPlanChecked) {
                        this.mListCropPlan.addAll(mListPlanChecked);
                    }

                    if (null != mListPlanDone) {
                        this.mListCropPlan.addAll(mListPlanDone);
                    }

                    // A new adapter on each successful load, which also starts every row collapsed
                    // again.
                    AdapterCropPlan adapterCropPlan = new AdapterCropPlan(CropPlanInfo4CropActivity.this);
                    adapterCropPlan.setData(this.mListCropPlan);

                    mListViewCropPlan.setAdapter(adapterCropPlan);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                CropPlanInfo4CropActivity.this.hideWaitingDialog();
            }
        }
    }

    /**
     * Binds each plan to a row with a collapsed header, an expanded header and a body. It keeps
     * its own expanded state and reads the counts, IDs and business object from the enclosing
     * activity.
     */
    private class AdapterCropPlan extends BaseAdapter {
        private Activity mActivity = null;
        private List<CropPlanY> mListData = null;
        /**
         * Expanded state keyed by list position. A missing key means collapsed. The state lives
         * here, not in the views, so it survives view recycling.
         */
        private Map<Integer, Boolean> mMapShowStatus = null;

        public AdapterCropPlan(Activity activity) {
            this.mActivity = activity;
            this.mMapShowStatus = new HashMap<Integer, Boolean>();
        }

        /**
         * Keeps the given list by reference, resets all rows to collapsed and asks the ListView to
         * redraw.
         */
        public void setData(List<CropPlanY> listData) {
            this.mListData = listData;
            this.mMapShowStatus.clear();
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int nCount = 0;

            try {
                nCount = this.mListData.size();
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return nCount;
        }

        @Override
        public CropPlanY getItem(int i) {
            CropPlanY record = null;

            try {
                record = this.mListData.get(i);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return record;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            View v = null;

            try {
                ViewHolder viewHolder = null;
                final ViewHolder finalViewHolder;

                if (null == view) {
                    v = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_crop_plan_info, null);

                    viewHolder = new ViewHolder();

                    viewHolder.layoutTitleExpansion = (LinearLayout) v.findViewById(R.id.layout_top_expansion);
                    viewHolder.imageViewExpansionDate = (ImageView) v.findViewById(R.id.imageView_expansion_date);
                    viewHolder.textViewExpansionDate = (TextView) v.findViewById(R.id.textView_expansion_date);
                    viewHolder.textViewExpansionDstatus = (TextView) v.findViewById(R.id.textView_expansion_dstatus);
                    viewHolder.imageViewExpansionModify = (ImageView) v.findViewById(R.id.imageView_expansion_modify);
                    viewHolder.imageViewExpansionDelete = (ImageView) v.findViewById(R.id.imageView_expansion_delete);

                    viewHolder.layoutTitleClose = (LinearLayout) v.findViewById(R.id.layout_top_close);
                    viewHolder.imageViewCloseDate = (ImageView) v.findViewById(R.id.imageView_close_date);
                    viewHolder.textViewCloseDate = (TextView) v.findViewById(R.id.textView_close_date);
                    viewHolder.textViewCloseDstatus = (TextView) v.findViewById(R.id.textView_close_dstatus);
                    viewHolder.imageViewCloseDown = (ImageView) v.findViewById(R.id.imageView_close_down);

                    viewHolder.layoutContent = (LinearLayout) v.findViewById(R.id.layout_content);
                    viewHolder.layout=(LinearLayout) v.findViewById(R.id.layout);
                    // Forced visible once at inflation; later binds never change it.
                    viewHolder.layout.setVisibility(View.VISIBLE);
                    viewHolder.layoutPlanType = (LinearLayout) v.findViewById(R.id.layout_plan_type);
                    viewHolder.textViewContentPlanType = (TextView) v.findViewById(R.id.textView_content_plan_type_value);

                    viewHolder.layoutCheck = (LinearLayout) v.findViewById(R.id.layout_check);
                    viewHolder.textViewContentCheckTime = (TextView) v.findViewById(R.id.textView_content_check_time);
                    viewHolder.textViewContentCheckTimeValue = (TextView) v.findViewById(R.id.textView_content_check_time_value);
                    viewHolder.textViewContentCheckNumber = (TextView) v.findViewById(R.id.textView_content_check_number);
                    viewHolder.textViewContentCheckNumberValue = (TextView) v.findViewById(R.id.textView_content_check_number_value);
                    viewHolder.textViewContentCheckRemark = (TextView) v.findViewById(R.id.textView_content_check_remark);
                    viewHolder.textViewContentCheckRemarkValue = (TextView) v.findViewById(R.id.textView_content_check_remark_value);

                    viewHolder.textViewContentPlanNumber = (TextView) v.findViewById(R.id.textView_content_plan_number);
                    viewHolder.textViewContentPlanNumberValue = (TextView) v.findViewById(R.id.textView_content_plan_number_value);
                    viewHolder.textViewContentCropNumber = (TextView) v.findViewById(R.id.textView_content_crop_number);
                    viewHolder.textViewContentCropNumberValue = (TextView) v.findViewById(R.id.textView_content_crop_number_value);
                    viewHolder.textViewContentRemainNumber = (TextView) v.findViewById(R.id.textView_content_remain_number);
                    viewHolder.textViewContentRemainNumberValue = (TextView) v.findViewById(R.id.textView_content_remain_number_value);
                    viewHolder.textViewContentPlanRemark = (TextView) v.findViewById(R.id.textView_content_plan_remark);
                    viewHolder.textViewContentPlanRemarkValue = (TextView) v.findViewById(R.id.textView_content_plan_remark_value);

                    v.setTag(viewHolder);
                } else {
                    v = view;
                    viewHolder = (ViewHolder) v.getTag();
                }

                // Final copy so the anonymous click listener below can capture the holder.
                finalViewHolder = viewHolder;

                // Applied on every bind because a recycled view may still show the previous row's
                // expanded or collapsed state.
                Boolean bShow = this.mMapShowStatus.get(position);
                if ((null == bShow) || (bShow == false)) {
                    // 关闭
                    viewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                    viewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                    viewHolder.layoutContent.setVisibility(View.GONE);
                } else {
                    // 展开
                    viewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                    viewHolder.layoutTitleClose.setVisibility(View.GONE);
                    viewHolder.layoutContent.setVisibility(View.VISIBLE);
                }

                final CropPlanY record = this.getItem(position);
                String strDstatus = record.getDstatus();

                // The status is inserted into the ID. Example: status "P20" gives "SPN-M-E-C-P20",
                // and for delete "SPN-M-D-C-P20".
                String strFunctionIDEdit = String.format("%s-M-E-C-%s", "SPN", strDstatus);
                mBusiness.IsFunctionEnable(strFunctionIDEdit);

                String strFunctionIDDelete = String.format("%s-M-D-C-%s", "SPN", strDstatus);
                mBusiness.IsFunctionEnable(strFunctionIDDelete);

                // The modify and delete icons are hidden on every row.
                viewHolder.imageViewExpansionDelete.setVisibility(View.GONE);
                viewHolder.imageViewExpansionModify.setVisibility(View.GONE);

                // 状态
                String strPlanStatus = null;
                if ("P10".equalsIgnoreCase(strDstatus) == true) {
                    strPlanStatus = CropPlanInfo4CropActivity.this.getString(R.string.static_uncheck);
                } else if ("P20".equalsIgnoreCase(strDstatus) == true) {
                    strPlanStatus = CropPlanInfo4CropActivity.this.getString(R.string.static_checked);
                } else if ("P40".equalsIgnoreCase(strDstatus) == true) {
                    strPlanStatus = CropPlanInfo4CropActivity.this.getString(R.string.static_voided);
                } else {
                    strPlanStatus = CropPlanInfo4CropActivity.this.getString(R.string.static_slaughtered);
                }
                viewHolder.textViewCloseDstatus.setText(strPlanStatus);
                viewHolder.textViewExpansionDstatus.setText(strPlanStatus);

                // 时间
                String strDateText = null;
                // The plan date is formatted by the business helper with the pattern yyyy-MM-dd.
                // The same text goes into both headers so either header shows it.
                strDateText = mBusiness.DateLong2String("yyyy-MM-dd", record.getPlandate());
                viewHolder.textViewCloseDate.setText(strDateText);
                viewHolder.textViewExpansionDate.setText(strDateText);

                // 核对数
                Integer ncount = mMapCropNumber.get(record.getId());
                if (null == ncount) {
                    ncount = 0;
                }

                // 计划出栏数
                String strPlanNumber = record.getAmount();
                // A null or empty amount is shown as "0" and parsed as such.
                if ((null == strPlanNumber) || (strPlanNumber.isEmpty() == true)) {
                    strPlanNumber = "0";
                }
                viewHolder.textViewContentPlanNumberValue.setText(strPlanNumber);
                int nPlanNumber = mBusiness.PaseInt(strPlanNumber);

                // 已核对数量
                viewHolder.textViewContentCropNumberValue.setText(Integer.toString(ncount));

                // 剩余数量
                int nRemain = nPlanNumber - ncount;
                if (nRemain < 0) {
                    nRemain = 0;
                }
                viewHolder.textViewContentRemainNumberValue.setText(Integer.toString(nRemain));

                // 备注
                viewHolder.textViewContentPlanRemarkValue.setText(record.getRemark());

                // 标题栏上的图标单击事件处理
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            Boolean bShow = mMapShowStatus.get(position);
                            if ((null == bShow) || (bShow == false)) {
                                // 展开
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.GONE);
                                finalViewHolder.layoutContent.setVisibility(View.VISIBLE);
                                bShow = true;
                            } else {
                                // 关闭
                                finalViewHolder.layoutTitleExpansion.setVisibility(View.GONE);
                                finalViewHolder.layoutTitleClose.setVisibility(View.VISIBLE);
                                finalViewHolder.layoutContent.setVisibility(View.GONE);
                                bShow = false;
                            }

                            mMapShowStatus.put(position, bShow);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };

                viewHolder.layoutTitleClose.setOnClickListener(onClickListener);
                viewHolder.layoutTitleExpansion.setOnClickListener(onClickListener);

                // 出栏类型
                boolean bEnable = mBusiness.IsFunctionEnable("SPN-D-A-LX", false);
                if (bEnable == true) {
                    viewHolder.layoutPlanType.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutPlanType.setVisibility(View.GONE);
                }
                viewHolder.textViewContentPlanType.setText(record.getPlantype());

                // 出栏信息
                if ((null == strDstatus) || (strDstatus.isEmpty() == true) || ("P10".equalsIgnoreCase(strDstatus) == true)) {
                    viewHolder.layoutCheck.setVisibility(View.GONE);
                } else {
                    String strTimeAdd;

                    // 读取配置项 SPN-D-A-DT
                    String strKey = String.format("%s-D-A-DT", "SPN");
                    String strTimeAddDays = mBusiness.GetConfigFromServer(strKey);
                    if ((null == strTimeAddDays) || (strTimeAddDays.isEmpty() == true)) {
                        strTimeAdd = Integer.toString(0);
                    } else {
                        strTimeAdd = strTimeAddDays;
                    }

                    // 核对时间
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(record.getSellingtime());
                    viewHolder.textViewContentCheckTimeValue.setText(String.format("%04d-%02d-%02d", calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1, calendar.get(Calendar.DAY_OF_MONTH)));

                    // 核对数量
                    viewHolder.textViewContentCheckNumberValue.setText(record.getFamount());

                    // 核对结果
                    viewHolder.textViewContentCheckRemarkValue.setText(record.getFeedback());

                    viewHolder.layoutCheck.setVisibility(View.VISIBLE);
                }

                // Tapping the body acts only for P20 plans. P10, P30, P40 and any other status do
                // nothing. The record captured is the one bound in this call.
                viewHolder.layoutContent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            String strDstatus = record.getDstatus();

                            if ("P10".equalsIgnoreCase(strDstatus) == true) {
                                // 不可点击
                            } else if ("P20".equalsIgnoreCase(strDstatus) == true) {
                                final String cropPlanID = record.getId();
                                // Read from a static permission map. A missing key counts as not
                                // granted, the same as false.
                                Boolean bBigCrop = Permission.C_MAP_PERMISSION.get("FuncCropBig");
                                Boolean bSmallCrop = Permission.C_MAP_PERMISSION.get("FuncCropSmall");

                                // With both flags granted, a chooser appears: entry 0 opens
                                // CropEditInputActivity and entry 1 opens CropWeightSmallActivity.
                                // With one flag, that screen opens directly. With neither, the tap
                                // does nothing.
                                if (((null != bBigCrop) && (bBigCrop == true)) && ((null != bSmallCrop) && (bSmallCrop == true))) {
                                    final String[] items = new String[]{"大磅工具", "小磅工具"};
                                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);
                                    builder.setItems(items, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            switch (which) {
                                                case 0:
                                                    try {
                                                        // The IDs go out under the keys feederID4Web,
                                                        // contractID4Web and cropPlanID4App. These differ
                                                        // from the input keys this activity reads.
                                                        Intent intent = new Intent(CropPlanInfo4CropActivity.this, CropEditInputActivity.class);
                                                        intent.putExtra("feederID4Web", mFeederID4Web);
                                                        intent.putExtra("contractID4Web", mContractID4Web);
                                                        intent.putExtra("cropPlanID4App", cropPlanID);
                                                        CropPlanInfo4CropActivity.this.startActivityForResult(intent, C_REQUEST_CODE_ADD_CROP);

                                                        // After the weighing screen starts, this screen
                                                        // closes with RESULT_OK, leaving the weighing screen
                                                        // on top.
                                                        onBackPressed();
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    break;
                                                case 1:
                                                    try {
                                                        Intent intent = new Intent(CropPlanInfo4CropActivity.this, CropWeightSmallActivity.class);
                                                        intent.putExtra("feederID4Web", mFeederID4Web);
                                                        intent.putExtra("contractID4Web", mContractID4Web);
                                                        intent.putExtra("cropPlanID4App", cropPlanID);
                                                        CropPlanInfo4CropActivity.this.startActivityForResult(intent, C_REQUEST_CODE_ADD_CROP);

                                                        onBackPressed();
                                                    } catch (Exception ex) {
                                                        ex.printStackTrace();
                                                    }
                                                    break;
                                            }
                                        }
                                    });
                                    builder.create().show();
                                } else if ((null != bBigCrop) && (bBigCrop == true)) {
                                    try {
                                        Intent intent = new Intent(CropPlanInfo4CropActivity.this, CropEditInputActivity.class);
                                        intent.putExtra("feederID4Web", mFeederID4Web);
                                        intent.putExtra("contractID4Web", mContractID4Web);
                                        intent.putExtra("cropPlanID4App", cropPlanID);
                                        CropPlanInfo4CropActivity.this.startActivityForResult(intent, C_REQUEST_CODE_ADD_CROP);

                                        onBackPressed();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                } else if ((null != bSmallCrop) && (bSmallCrop == true)) {
                                    try {
                                        Intent intent = new Intent(CropPlanInfo4CropActivity.this, CropWeightSmallActivity.class);
                                        intent.putExtra("feederID4Web", mFeederID4Web);
                                        intent.putExtra("contractID4Web", mContractID4Web);
                                        intent.putExtra("cropPlanID4App", cropPlanID);
                                        CropPlanInfo4CropActivity.this.startActivityForResult(intent, C_REQUEST_CODE_ADD_CROP);

                                        onBackPressed();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                }
                            } else if ("P40".equalsIgnoreCase(strDstatus) == true) {
                                // 点击不作用
                            } else if ("P30".equalsIgnoreCase(strDstatus) == true) {
                                // 不可点击
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception ex) {
                // A failed bind returns no view and closes the whole activity, rather than showing
                // a partly filled row.
                ex.printStackTrace();
                v = null;
                this.mActivity.finish();
            }
            return v;
        }

        /**
         * Per-row cache of child views. The Expansion and Close groups are the two alternative
         * header bars, and only one of them is visible at a time. The Content group is the body
         * shown when a row is expanded.
         */
        private class ViewHolder {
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
            public LinearLayout layout = null;
            public LinearLayout layoutPlanType = null;
            public TextView textViewContentPlanType = null;
            public LinearLayout layoutCheck = null;
            public TextView textViewContentCheckTime = null;
            public TextView textViewContentCheckTimeValue = null;
            public TextView textViewContentCheckNumber = null;
            public TextView textViewContentCheckNumberValue = null;
            public TextView textViewContentCheckRemark = null;
            public TextView textViewContentCheckRemarkValue = null;

            public TextView textViewContentPlanNumber = null;
            public TextView textViewContentPlanNumberValue = null;
            public TextView textViewContentCropNumber = null;
            public TextView textViewContentCropNumberValue = null;
            public TextView textViewContentRemainNumber = null;
            public TextView textViewContentRemainNumberValue = null;

            public TextView textViewContentPlanRemark = null;
            public TextView textViewContentPlanRemarkValue = null;
        }
    }
}
