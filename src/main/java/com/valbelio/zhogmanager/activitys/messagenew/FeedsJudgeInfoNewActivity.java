/*
 * Shows one feed application record, loaded by the id in the launching intent's "recordID" extra,
 * and lets a user with the right permissions submit an approval decision on it. onCreate binds the
 * views and wires the approval-history list. initData then creates the business object and starts
 * TaskInit, which fetches the warning items, the history and the record details off the main
 * thread. On success TaskInit refreshes the history adapter and calls initView, which sets button
 * visibility and field editability from the permissions and the record's dstatus and fills the
 * form. Each decision button writes a status code into feedInfo and runs SubmitInit, which posts
 * param and, on success, reruns TaskInit to reload everything.
 */
package com.valbelio.zhogmanager.activitys.messagenew;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.adapter.ApproveRecordAdapter;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.FeedsInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.ApprovaRecord;
import com.valbelio.zhogmanager.model.HttpResultApprovaRecord;
import com.valbelio.zhogmanager.model.food.HttpResultFeedJudgeDetails;
import com.valbelio.zhogmanager.model.food.HttpResultFeedRemind;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * showWaitingDialog, hideWaitingDialog and mBaseContext, which the two tasks use, come from
 * BaseActivity.
 */
public class FeedsJudgeInfoNewActivity extends BaseActivity{

    /**
     * Its text is kept in step with etJudgePriceTotal by the watchers attached in initView, and it
     * is editable only when dstatus is "D10".
     */
    @BindView(R.id.et_judge_price_standard)
    EditText etJudgePriceStandard;
    @BindView(R.id.tv_judge_price_standard)
    TextView tvJudgePriceStandard;
    @BindView(R.id.layout_judge_price_standard)
    TextLatout layoutJudgePriceStandard;
    @BindView(R.id.layout_judge_price_total)
    TextLatout layoutJudgePriceTotal;
    /**
     * Counterpart of etJudgePriceStandard: editing either one rewrites the other through
     * totalWeightT.
     */
    @BindView(R.id.et_judge_price_total)
    EditText etJudgePriceTotal;
    @BindView(R.id.tv_judge_price_total)
    TextView tvJudgePriceTotal;
    @BindView(R.id.layout_remark)
    EditLatout layoutRemark;
    /**
     * Shown only when the record's dstatus is "D10" and hidden for every other status.
     */
    @BindView(R.id.ll_shenhe)
    LinearLayout llShenhe;
    /**
     * Gets its layout manager and a FeedTypeAdapter only after TaskInit succeeds and the warning
     * data holds an item list.
     */
    @BindView(R.id.rv_shenpi)
    RecyclerView rvShenpi;

    private Context mContext;
    private Activity mActivity;
    private Intent intent;
    private IBusiness mBusiness;
    public static final String C_PARAM_FEED_BEANS = "C_PARAM_FEED_BEANS";

    @BindView(R.id.image_view_left)
    ImageView imageViewLeft;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.layout_judge_date)
    LinearLayout layoutJudgeDate;
    @BindView(R.id.tv_judge_date)
    TextView tvJudgeDate;
    @BindView(R.id.tv_judge_date_value)
    TextView tvJudgeDateValue;
    @BindView(R.id.image_view_feeder_type)
    ImageView imageViewFeederType;
    @BindView(R.id.layout_feeder_type)
    LinearLayout layoutFeederType;
    @BindView(R.id.textview_feeder_type)
    TextView textviewFeederType;
    @BindView(R.id.textViewFeederTypeValue)
    TextView textViewFeederTypeValue;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_number_value)
    TextView tvCarNumberValue;
    @BindView(R.id.layout_car_number)
    LinearLayout layoutCarNumber;
    @BindView(R.id.image_view_family_address)
    ImageView imageViewFamilyAddress;
    @BindView(R.id.tv_feed_driver)
    TextView tvFeedDriver;
    @BindView(R.id.tv_feed_driver_value)
    TextView tvFeedDriverValue;
    @BindView(R.id.layout_feed_driver)
    LinearLayout layoutFeedDriver;
    @BindView(R.id.tv_judge_address_value)
    TextView tvJudgeAddressValue;
    @BindView(R.id.layout_judge_address)
    LinearLayout layoutJudgeAddress;
    @BindView(R.id.text_view_content_type)
    TextView textViewContentType;
    @BindView(R.id.layout_content_type)
    LinearLayout layoutContentType;
    @BindView(R.id.layout_judge_supplier)
    LinearLayout layoutJudgeSupplier;
    @BindView(R.id.tv_judge_supplier)
    TextView tvJudgeSupplier;
    @BindView(R.id.tv_judge_supplier_value)
    TextView tvJudgeSupplierValue;
    @BindView(R.id.tv_judge_contract)
    TextView tvJudgeContract;
    @BindView(R.id.tv_judge_contract_value)
    TextView tvJudgeContractValue;
    @BindView(R.id.layout_judge_contract)
    LinearLayout layoutJudgeContract;
    @BindView(R.id.text_view_caption)
    TextView textViewCaption;

    @BindView(R.id.edit_text_remark)
    TextView editTextRemark;
    /**
     * Its text becomes the approval remark for button_submit, button_tepi and button_bohui, but
     * button_fanshenhe does not read it.
     */
    @BindView(R.id.edit_text_approveremark)
    EditText editTextApproveremark;
    @BindView(R.id.layout_approveremark)
    EditLatout layoutApproveremark;
    @BindView(R.id.list_view)
    NoScrollListview listView;

    /**
     * Visibility of these four buttons is set in initView, first from the permission map and then,
     * for button_fanshenhe, from dstatus.
     */
    @BindView(R.id.button_bohui)
    Button buttonBohui;//驳回
    @BindView(R.id.button_tepi)
    Button buttonTepi;//特批
    @BindView(R.id.button_submit)
    Button buttonSubmit;//审核
    @BindView(R.id.button_fanshenhe)
    Button buttonFanshenhe;//反审核

    /**
     * Replaced on each successful TaskInit with the first element of the details response;
     * initView and the click handlers read it.
     */
    private FeedsInfo feedInfo;

    /**
     * Request that SubmitInit sends; each click stores feedInfo into it just before the task
     * starts, so it carries feedInfo as that click left it.
     */
    private BaseParam<FeedsInfo> param;
    /**
     * Holds the failure dialog builder while that dialog is open; both dialog buttons reset it to
     * null.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Copy of feedInfo's item list, refilled in initView on every load and read only to build the
     * weight total.
     */
    private List<FeedsInfo.ItemsListBean> listBeans = new ArrayList<>();
    /**
     * Kilogram sum of the item quantities counted in initView, and the same value in tonnes in
     * totalWeightT, which the price watchers use as multiplier and divisor.
     */
    private double totalWeightKg;
    private double totalWeightT;
    private FeedJudgeSupplierAdapter supplierAdapter;

    private List<Option> options;
    private Boolean isSpecial;//是否特批

    /**
     * Record id from the "recordID" intent extra; TaskInit passes it to all three fetches.
     */
    private String checkid;

    /**
     * Each button writes its own code into approvalstatus ("C20" for button_tepi, "C10" for
     * button_submit, "C40" for button_bohui, "C30" for button_fanshenhe), wraps feedInfo in param
     * and starts a SubmitInit.
     */
    @OnClick({R.id.button_bohui, R.id.button_tepi, R.id.button_fanshenhe, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_tepi:
                feedInfo.setApprovalstatus("C20");
                feedInfo.setApprovalremark(editTextApproveremark.getText().toString());
                param.setData(feedInfo);
                new SubmitInit().execute();
                break;

            case R.id.button_submit:
                feedInfo.setApprovalstatus("C10");
                feedInfo.setApprovalremark(editTextApproveremark.getText().toString());
                param.setData(feedInfo);

                new SubmitInit().execute();
                break;
            case R.id.button_bohui:
                feedInfo.setApprovalstatus("C40");
                feedInfo.setApprovalremark(editTextApproveremark.getText().toString());
                // Status and remark are written into feedInfo before the empty check, so a blocked
                // reject still leaves "C40" on feedInfo until the next click overwrites it.
                param.setData(feedInfo);
                //驳回时审批意见必填
                if (editTextApproveremark.getText().toString().equals("")) {
                    Toast.makeText(mContext, "审核驳回时，审批意见为必填项!", Toast.LENGTH_LONG).show();
                } else {
                    new SubmitInit().execute();
                }
                break;
            // Unlike the other three cases this one does not copy the remark field, so feedInfo
            // keeps whatever approval remark it already held.
            case R.id.button_fanshenhe:
                feedInfo.setApprovalstatus("C30");
                param.setData(feedInfo);
                new SubmitInit().execute();
                break;
        }
    }

    /**
     * Runs on the main thread after each successful TaskInit, with feedInfo and mBusiness already
     * set, and rebuilds listeners, watchers and the weight total each time.
     */
    private void initView() {

        // A missing key and a false value both hide button_tepi; only an explicit true shows it.
        isSpecial = Permission.C_MAP_PERMISSION.get("MSGSpecialPermitApplyFeeds");

        if (isSpecial != null) {
            if (isSpecial) {
                buttonTepi.setVisibility(View.VISIBLE);
            } else {
                buttonTepi.setVisibility(View.GONE);
            }
        } else {
            buttonTepi.setVisibility(View.GONE);
        }

        //查看是否有审批权限--只有有审核按钮隐藏、显示--
        Boolean isAudit = Permission.C_MAP_PERMISSION.get("MSGAuditApplyFeeds");
        if (isAudit != null) {
            if (isAudit) {
                buttonSubmit.setVisibility(View.VISIBLE);
                buttonBohui.setVisibility(View.VISIBLE);
                buttonFanshenhe.setVisibility(View.VISIBLE);
            } else {
                buttonSubmit.setVisibility(View.GONE);
                buttonBohui.setVisibility(View.GONE);
                buttonFanshenhe.setVisibility(View.GONE);
            }
        } else {
            buttonSubmit.setVisibility(View.GONE);
            buttonBohui.setVisibility(View.GONE);
            buttonFanshenhe.setVisibility(View.GONE);
        }


        // Finds the display name of dstatus among the "picking_plan_status" options. The last
        // matching option wins, and with no match the title shows an empty name.
        String dstatus = feedInfo.getDstatus();
        String name = "";
        //当前状态
        options = mBusiness.GetSystemCode("picking_plan_status");
        for (Option option : options) {
            if (option.getId().equals(dstatus)) {
                name = option.getName();
            }
        }
        tvTitle.setText("(当前状态:" + name + ")");

        //审批不同的状态值显示和隐藏
        if ("D10".equals(dstatus)) {
            // Only "D10" makes the two price fields and the approval remark editable, and it hides
            // button_fanshenhe even for users with audit rights.
            llShenhe.setVisibility(View.VISIBLE);
            buttonFanshenhe.setVisibility(View.GONE);
            etJudgePriceTotal.setFocusable(true);
            etJudgePriceTotal.setFocusableInTouchMode(true);
            etJudgePriceStandard.setFocusable(true);
            etJudgePriceStandard.setFocusableInTouchMode(true);
            editTextApproveremark.setFocusable(true);
            editTextApproveremark.setFocusableInTouchMode(true);

        } else if ("D80".equals(dstatus)) {
            // For "D80" button_fanshenhe is shown only when isAudit is exactly TRUE, so a missing
            // permission key hides it as well.
            llShenhe.setVisibility(View.GONE);
            buttonFanshenhe.setVisibility(Boolean.TRUE.equals(isAudit) ? View.VISIBLE : View.GONE);
            etJudgePriceTotal.setFocusable(false);
            etJudgePriceTotal.setFocusableInTouchMode(false);
            etJudgePriceStandard.setFocusable(false);
            etJudgePriceStandard.setFocusableInTouchMode(false);
            editTextApproveremark.setFocusable(false);
            editTextApproveremark.setFocusableInTouchMode(false);
        } else {
            // Any other status locks the fields and hides both llShenhe and button_fanshenhe.
            llShenhe.setVisibility(View.GONE);
            buttonFanshenhe.setVisibility(View.GONE);
            etJudgePriceTotal.setFocusable(false);
            etJudgePriceTotal.setFocusableInTouchMode(false);
            etJudgePriceStandard.setFocusable(false);
            etJudgePriceStandard.setFocusableInTouchMode(false);
            editTextApproveremark.setFocusable(false);
            editTextApproveremark.setFocusableInTouchMode(false);
        }

        // Decides below whether llIsk3 is shown and tvJudgeIsK3 filled.
        isK3 = mBusiness.IsFunctionEnable("APP-ShowSyncK3", false);

        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        if (feedInfo != null) {
            tvJudgeDateValue.setText(mBusiness.DateLong2String("yyyy-MM-dd", feedInfo.getPickdate()));
            tvCarNumberValue.setText(feedInfo.getPlate());
            tvFeedDriverValue.setText(feedInfo.getUsername());
            tvJudgeAddressValue.setText(feedInfo.getAddress());
            tvJudgeContractValue.setText(feedInfo.getBatchcode());
            tvJudgeSupplierValue.setText(feedInfo.getSuplier());
            editTextRemark.setText(NullUtil.nulltoStrWu(feedInfo.getRemark()));
            editTextApproveremark.setText(NullUtil.nulltoStrWu(feedInfo.getApprovalremark()));

            // Empty freight values fall back to "0". These setText calls run before any watcher is
            // attached, so they do not trigger a recalculation.
            etJudgePriceStandard.setText((NullUtil.isNull(feedInfo.getFreightname())) ? "0" : feedInfo.getFreightname());//标准价格
            etJudgePriceTotal.setText((!NullUtil.isNull(feedInfo.getFreightamount())) ? feedInfo.getFreightamount() : "0");//价格合计

            TextWatcherPriceStandardChange textWatcherPriceStandardChange = new TextWatcherPriceStandardChange();
            TextWatcherPriceTotalChange textWatcherPriceTotalChange = new TextWatcherPriceTotalChange();
            if (isK3) {
                llIsk3.setVisibility(View.VISIBLE);
                // syncK3 of "1" shows 是, any other non-null value shows 否, and null shows -.
                if (NullUtil.isNotNull(feedInfo.getSyncK3())) {
                    if (feedInfo.getSyncK3().equals("1")) {
                        tvJudgeIsK3.setText("是");
                    } else {
                        tvJudgeIsK3.setText("否");
                    }
                } else {
                    tvJudgeIsK3.setText("-");
                }
            } else {
                llIsk3.setVisibility(View.GONE);

            }
            // Each watcher is attached only while its own field has focus. Only one field holds
            // focus at a time, so the text one watcher writes into the other field never fires
            // that field's watcher, and the two fields cannot keep rewriting each other.
            etJudgePriceStandard.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        etJudgePriceStandard.addTextChangedListener(textWatcherPriceStandardChange);

                    } else {
                        etJudgePriceStandard.removeTextChangedListener(textWatcherPriceStandardChange);

                    }

                }
            });
            etJudgePriceTotal.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        etJudgePriceTotal.addTextChangedListener(textWatcherPriceTotalChange);
                    } else {
                        etJudgePriceTotal.removeTextChangedListener(textWatcherPriceTotalChange);
                    }

                }
            });


            // An item whose main unit is "KG" adds its amount directly. Otherwise an item whose
            // sub unit is "KG" adds Main2Sub of its convertunit and amount, and items with neither
            // unit add nothing. Example: a 1500 KG main-unit item plus a sub-unit item converting
            // to 500 give totalWeightKg 2000 and totalWeightT 2.0.
            listBeans.clear();
            listBeans.addAll(feedInfo.getItemsList());
            totalWeightKg = 0;
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).getMainunit().equals("KG")) {
                    totalWeightKg += Double.valueOf(listBeans.get(i).getAmount());

                } else if (listBeans.get(i).getSubunit().equals("KG")) {

                    totalWeightKg += mBusiness.Main2Sub(listBeans.get(i).getConvertunit(),
                            Double.valueOf(listBeans.get(i).getAmount()));

                }
            }
            totalWeightT = totalWeightKg / 1000;

        }


    }


    /**
     * Must run after onCreate stores intent. It creates mBusiness before TaskInit starts, because
     * both the task and initView call it.
     */
    private void initData() {
        totalWeightKg = 0;
        mBusiness = MBusinessManager.getInstance();
        listBeans = new ArrayList<>();
        param = new BaseParam<>();

        checkid = intent.getStringExtra("recordID");

        new TaskInit().execute();
    }

    /**
     * ListView adapter over the caller's list. Each row shows type and feed name, the amount in
     * the main unit, and that amount converted by Main2Sub into the sub unit.
     */
    public class FeedJudgeSupplierAdapter extends BaseAdapter {

        private Context mContext;
        private List<FeedsInfo.ItemsListBean> beanList;

        public FeedJudgeSupplierAdapter(Context mContext, List<FeedsInfo.ItemsListBean> beanList) {
            this.mContext = mContext;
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


            // A row is inflated only when no recycled view is passed in, and its views are kept in
            // a ViewHolder tag, so recycled rows skip the findViewById lookups.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_feed_judge_info, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = ((ViewHolder) convertView.getTag());
            }


            FeedsInfo.ItemsListBean bean = beanList.get(position);
            viewHolder.tvJudgeSupplier.setText(bean.getFeedtypename() + "\t\t\t" + bean.getFeedname());
            viewHolder.tvJudgeWeightCount.setText("数量(" + bean.getMainunit() + ")");
            viewHolder.tvJudgeWeightCountValue.setText(bean.getAmount());
            viewHolder.tvJudgeUnitCount.setText("数量(" + bean.getSubunit() + ")");
            // getAmount is parsed with Double.valueOf before conversion, so it must hold a numeric
            // string.
            viewHolder.tvJudgeUnitCountValue.setText(String.valueOf(mBusiness.Main2Sub(bean.getConvertunit(),
                    Double.valueOf(bean.getAmount()))));

            return convertView;
        }


        class ViewHolder {
            TextView tvJudgeSupplier;
            TextView tvJudgeWeightCount;
            TextView tvJudgeWeightCountValue;
            TextView tvJudgeUnitCount;
            TextView tvJudgeUnitCountValue;

            ViewHolder(View view) {
                tvJudgeSupplier = ((TextView) view.findViewById(R.id.tv_judge_supplier));
                tvJudgeUnitCount = ((TextView) view.findViewById(R.id.tv_judge_unit_count));
                tvJudgeUnitCountValue = ((TextView) view.findViewById(R.id.tv_judge_unit_count_value));
                tvJudgeWeightCount = ((TextView) view.findViewById(R.id.tv_judge_weight_count));
                tvJudgeWeightCountValue = ((TextView) view.findViewById(R.id.tv_judge_weight_count_value));

            }
        }

    }

    /**
     * ButterKnife.bind must come before rvRecord is used, and intent must be stored before
     * initData reads the extra. The history adapter is bound to mRecordList once here; TaskInit
     * later refills that same list and notifies the adapter.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feeds_judge_info_new);
        ButterKnife.bind(this);
        mContext = this;
        mActivity = this;
        intent = getIntent();

        //底部审批记录显示
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.bg_recyclerline_gray));
        rvRecord.addItemDecoration(itemDecoration);
        rvRecord.setLayoutManager(new LinearLayoutManager(mContext));
        approveRecordAdapter = new ApproveRecordAdapter(mRecordList);
        rvRecord.setAdapter(approveRecordAdapter);
        rvRecord.setNestedScrollingEnabled(false);

        initData();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    /**
     * Shows the waiting dialog, sends param through addFeedsJudgaInfo in the background and
     * returns the result flag. mResult is kept as a field so onPostExecute can read its error
     * text.
     */
    private class SubmitInit extends AsyncTask<Void, Integer, Boolean> {
        MResult mResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        /**
         * Whatever button was pressed, the first data element gets dstatus "C20"; the button's own
         * code travels in approvalstatus.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            //审核吧状态传C20
            param.getData().get(0).setDstatus("C20");

            mResult = mBusiness.addFeedsJudgaInfo(param);
            return mResult.getResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            hideWaitingDialog();
            // Success posts EventMessage(4, "approve") on the default EventBus and reloads through
            // TaskInit, so buttons and fields reflect the new status.
            if (aBoolean) {
                EventBus.getDefault().post(new EventMessage(4, "approve"));
                Toast.makeText(mContext, "提交成功", Toast.LENGTH_LONG).show();

                //审核成功后，重新加载数据
                new TaskInit().execute();

            } else {
                // Falls back to a fixed message when the response has no error description. The
                // dialog cannot be dismissed except through its two buttons.
                String error = mResult.getErrorDesc();
                if (NullUtil.isNull(error)) {
                    error = "审核失败";
                }
                mBuilder = new AlertDialog.Builder(mBaseContext);
                mBuilder.setTitle("审核失败")
                        .setMessage(error)
                        .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBuilder = null;
                            }
                        }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        mBuilder = null;
                    }
                }).setCancelable(false)
                        .create()
                        .show();
            }
        }
    }

    /**
     * Shared by the history adapter set in onCreate and by TaskInit, which clears and refills it
     * only when the history response has data, so a failed fetch keeps the previous entries.
     */
    private List<ApprovaRecord> mRecordList = new ArrayList<>();
    private ApproveRecordAdapter approveRecordAdapter;

    /**
     * Runs three fetches in order: warning info, the approval history under "yhjh", then the
     * details. Only the details decide the result: true needs a non-null response with data, and
     * feedInfo then becomes its first element.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private HttpResultFeedRemind feedRemind;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(true);
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {


            //1.获取领料预警信息
            feedRemind = mBusiness.getFeedRemind(checkid);

            //获取饲料申请单的审批记录
            HttpResultApprovaRecord recordRemind = mBusiness.getApprovaRecord("yhjh", checkid);
            if (NullUtil.isNotNull(recordRemind) && NullUtil.isNotNull(recordRemind.getData())) {
                mRecordList.clear();

                mRecordList.addAll(recordRemind.getData());
            }

            //获取审批信息
            HttpResultFeedJudgeDetails resultFeedJudgeList = mBusiness.getFeedJudgeDetails(checkid);
            if (NullUtil.isNotNull(resultFeedJudgeList) && NullUtil.isNotNull(resultFeedJudgeList.getData())) {
                feedInfo = resultFeedJudgeList.getData().get(0);
                return true;
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // On success the history is redrawn, initView rebuilds the form from the new feedInfo,
            // and the warning list is attached only when its data and the first element's item
            // list are present. On failure a toast is shown and the activity closes.
            if (aBoolean) {
                approveRecordAdapter.notifyDataSetChanged();
                initView();
                if (NullUtil.isNotNull(feedRemind.getData())) {
                    HttpResultFeedRemind.DataBean dataBean = feedRemind.getData().get(0);
                    if (NullUtil.isNotNull(dataBean.getItemsList())) {
                        rvShenpi.setLayoutManager(new LinearLayoutManager(mContext));
                        FeedTypeAdapter feedTypeAdapter = new FeedTypeAdapter(dataBean.getItemsList());
                        rvShenpi.setAdapter(feedTypeAdapter);

                    }
                }


            } else {
                Toast.makeText(mContext, "查不到记录", Toast.LENGTH_LONG).show();
                finish();
            }
            hideWaitingDialog();
        }
    }

    /**
     * Inner list for one feed type. Each row shows the feed name and the amount with the main unit
     * appended without a space.
     */
    public class FeedListInfoAdapter extends BaseQuickAdapter<HttpResultFeedRemind.DataBean.ItemsListBean.FeedsViewListBean, BaseViewHolder> {

        public FeedListInfoAdapter(@Nullable List<HttpResultFeedRemind.DataBean.ItemsListBean.FeedsViewListBean> data) {
            super(R.layout.item_feedtype_listinfoitem, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpResultFeedRemind.DataBean.ItemsListBean.FeedsViewListBean item) {
            int position = helper.getAdapterPosition();
            helper.setText(R.id.tv_feedname, item.getFeedname());
            helper.setText(R.id.tv_feednum, item.getAmount() + item.getMainunit());
        }
    }

    /**
     * Each time a row is bound it shows the feed type name and gives that row's nested
     * RecyclerView a new layout manager and a FeedListInfoAdapter over the type's feeds.
     */
    public class FeedTypeAdapter extends BaseQuickAdapter<HttpResultFeedRemind.DataBean.ItemsListBean, BaseViewHolder> {

        public FeedTypeAdapter(@Nullable List<HttpResultFeedRemind.DataBean.ItemsListBean> data) {
            super(R.layout.item_feedtype, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpResultFeedRemind.DataBean.ItemsListBean item) {
            int position = helper.getAdapterPosition();
            helper.setText(R.id.tv_feedtype, item.getFeedtypename());

            RecyclerView rvFeedlist = (RecyclerView) helper.itemView.findViewById(R.id.rv_feedlist);

            rvFeedlist.setLayoutManager(new LinearLayoutManager(mContext));
            FeedListInfoAdapter feedListInfoAdapter = new FeedListInfoAdapter(item.getFeedsViewList());
            rvFeedlist.setAdapter(feedListInfoAdapter);


        }
    }

    @BindView(R.id.tv_judge_is_k3)
    TextView tvJudgeIsK3;
    @BindView(R.id.ll_isk3)
    TextLatout llIsk3;
    @BindView(R.id.rv_record)
    RecyclerView rvRecord;
    /**
     * Set in initView from the IsFunctionEnable check and false until then.
     */
    private boolean isK3 = false;

    private class TextWatcherPriceStandardChange implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Empty text counts as 0. Example: a standard price of 120 with totalWeightT 2.5 writes
         * "300.00" into the total field.
         */
        @Override
        public void afterTextChanged(Editable s) {
            double standardPrice;
            if (s == null || s.toString().equals("")) {
                standardPrice = 0.00;
            } else {
                standardPrice = Double.parseDouble(s.toString());
            }
            etJudgePriceTotal.setText(String.format("%.2f", standardPrice * totalWeightT));

        }
    }

    /**
     * Recomputes the standard price (per tonne) as the total divided by totalWeightT, formatted to two
     * decimals. An empty field counts as 0.
     */
    private class TextWatcherPriceTotalChange implements TextWatcher {


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        /**
         * Example: a total of 300 with totalWeightT 2.5 writes "120.00" into the standard field.
         */
        @Override
        public void afterTextChanged(Editable s) {
            double totalPrice;
            if (s == null || s.toString().equals("")) {
                totalPrice = 0.00;
            } else {
                totalPrice = Double.parseDouble(s.toString());
            }
            etJudgePriceStandard.setText(String.format("%.2f", totalPrice / totalWeightT));

        }
    }


}
