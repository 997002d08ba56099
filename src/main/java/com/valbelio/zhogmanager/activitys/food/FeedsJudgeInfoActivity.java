/*
 * Shows one feed delivery for freight approval and submits the approval. onCreate calls initData,
 * which reads the FeedsInfo from the intent and creates the business object, the item list and the
 * param. It then calls initView, which fills the header rows and the item list, sums the item
 * weights and wires up the freight fields and the submit button. The freight rate and freight
 * total fields convert into each other through totalWeightT, using two TextWatchers that are
 * attached only while their own field has focus. Submitting copies the freight values into
 * feedInfo and sends it in a SubmitInit AsyncTask, which finishes the activity with a result on
 * success.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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

import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.FeedsInfo;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

public class FeedsJudgeInfoActivity extends BaseActivity {
    /**
     * Intent extra key for the Parcelable FeedsInfo that initData reads.
     */
    public static final String C_PARAM_FEED_BEANS = "C_PARAM_FEED_BEANS";
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.tv_judge_date)
    TextView tvJudgeDate;
    @BindView(R.id.tv_judge_date_value)
    TextView tvJudgeDateValue;
    @BindView(R.id.layout_judge_date)
    LinearLayout layoutJudgeDate;
    @BindView(R.id.tv_judge_contract)
    TextView tvJudgeContract;
    @BindView(R.id.tv_judge_contract_value)
    TextView tvJudgeContractValue;
    @BindView(R.id.layout_judge_contract)
    LinearLayout layoutJudgeContract;
    @BindView(R.id.tv_judge_address_value)
    TextView tvJudgeAddressValue;
    @BindView(R.id.layout_judge_address)
    LinearLayout layoutJudgeAddress;
    @BindView(R.id.tv_feed_driver)
    TextView tvFeedDriver;
    @BindView(R.id.tv_feed_driver_value)
    TextView tvFeedDriverValue;
    @BindView(R.id.layout_feed_driver)
    LinearLayout layoutFeedDriver;
    @BindView(R.id.textview_feeder_type)
    TextView textviewFeederType;
    @BindView(R.id.textView_feeder_type_value)
    TextView textViewFeederTypeValue;
    @BindView(R.id.imageView_feeder_type)
    ImageView imageViewFeederType;
    @BindView(R.id.layout_feeder_type)
    LinearLayout layoutFeederType;
    @BindView(R.id.tv_car_number)
    TextView tvCarNumber;
    @BindView(R.id.tv_car_number_value)
    TextView tvCarNumberValue;
    @BindView(R.id.imageView_family_address)
    ImageView imageViewFamilyAddress;
    @BindView(R.id.layout_car_number)
    LinearLayout layoutCarNumber;
    @BindView(R.id.tv_judge_supplier)
    TextView tvJudgeSupplier;
    @BindView(R.id.tv_judge_supplier_value)
    TextView tvJudgeSupplierValue;
    @BindView(R.id.layout_judge_supplier)
    LinearLayout layoutJudgeSupplier;
    @BindView(R.id.listView)
    NoScrollListview listView;
    @BindView(R.id.editText_remark)
    TextView editTextRemark;
    @BindView(R.id.layout_remark)
    EditLatout layoutRemark;
    @BindView(R.id.textView_content_type)
    TextView textViewContentType;
    @BindView(R.id.layout_content_type)
    LinearLayout layoutContentType;
    @BindView(R.id.tv_judge_price_standard)
    TextView tvJudgePriceStandard;
    @BindView(R.id.et_judge_price_standard)
    EditText etJudgePriceStandard;
    @BindView(R.id.layout_judge_price_standard)
    TextLatout layoutJudgePriceStandard;
    @BindView(R.id.tv_judge_price_total)
    TextView tvJudgePriceTotal;
    @BindView(R.id.et_judge_price_total)
    EditText etJudgePriceTotal;
    @BindView(R.id.layout_judge_price_total)
    TextLatout layoutJudgePriceTotal;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.tv_judge_isK3)
    TextView tvJudgeIsK3;
    @BindView(R.id.ll_isk3)
    TextLatout llIsk3;
    private Intent intent;
    private Context mContext;
    private Activity mActivity;
    private IBusiness mBusiness;
    private List<FeedsInfo.ItemsListBean> listBeans;
    /**
     * Record being approved, or null when the extra is absent; the submit handler updates it and
     * sends it through param.
     */
    private FeedsInfo feedInfo;
    private BaseParam<FeedsInfo> param;
    private FeedJudgeSupplierAdapter supplierAdapter;
    private AlertDialog.Builder mBuilder;
    /**
     * Sum of item weights in kilograms, built once in initView.
     */
    private double totalWeightKg;
    /**
     * Same weight in tonnes (kg / 1000); the freight rate is per tonne, both ways between rate
     * and total.
     */
    private double totalWeightT;
    private boolean isK3 = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_judga_info_layout);
        ButterKnife.bind(this);
        this.mContext = this;
        this.mActivity = this;
        this.intent = getIntent();
        // initData must run first, because initView reads mBusiness, listBeans and feedInfo, which
        // only initData sets.
        initData();
        initView();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    private void initView() {
        // The K3 row is shown only when this function flag is enabled, and the flag defaults to
        // false.
        isK3 = mBusiness.IsFunctionEnable("APP-ShowSyncK3", false);
        imageViewLeft.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //listView集合
        supplierAdapter = new FeedJudgeSupplierAdapter(mContext, listBeans);
        listView.setAdapter(supplierAdapter);
        // With no FeedsInfo in the intent, no values, watchers or submit handler are set up, and
        // only the back button responds.
        if (feedInfo != null) {
            tvJudgeDateValue.setText(mBusiness.DateLong2String("yyyy-MM-dd", feedInfo.getPickdate()));//接料日期
            tvCarNumberValue.setText(feedInfo.getPlate());//车牌号
            tvFeedDriverValue.setText(feedInfo.getUsername());//驾驶员
            tvJudgeAddressValue.setText(feedInfo.getAddress());//收货地点
            tvJudgeContractValue.setText(feedInfo.getBatchcode());//合同编号
            tvJudgeSupplierValue.setText(feedInfo.getSuplier());//供应商
            editTextRemark.setText(feedInfo.getRemark());//备注
            //运费为空时显示0
            etJudgePriceStandard.setText(NullUtil.isNull(feedInfo.getFreightname()) ? "0" : feedInfo.getFreightname());
            etJudgePriceTotal.setText(NullUtil.isNull(feedInfo.getFreightamount()) ? "0" : feedInfo.getFreightamount());
            TextWatcherPriceStandardChange textWatcherPriceStandardChange = new TextWatcherPriceStandardChange();
            TextWatcherPriceTotalChange textWatcherPriceTotalChange = new TextWatcherPriceTotalChange();
            if (isK3) {
                llIsk3.setVisibility(View.VISIBLE);
                // A null sync flag shows "-", "1" shows 是, and any other value shows 否.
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
            // Each field's watcher is attached only while that field has focus, so a watcher
            // writing into the other, unfocused field does not start that field's watcher. Without
            // this, the two fields would keep rewriting each other.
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
            // The items are appended after the views are set. Each call to initView would add them
            // again.
            listBeans.addAll(feedInfo.getItemsList());
            supplierAdapter.notifyDataSetChanged();
            // Only items whose main or sub unit is exactly "KG" count toward the weight; other
            // items add nothing. For example, main-unit KG amounts of 1500 and 1000 give 2500 kg,
            // which is 2.5 t.
            for (int i = 0; i < listBeans.size(); i++) {
                if (listBeans.get(i).getMainunit().equals("KG")) {
                    totalWeightKg += Double.valueOf(listBeans.get(i).getAmount());
                } else if (listBeans.get(i).getSubunit().equals("KG")) {
                    // When the main unit is not KG but the sub unit is, the amount is converted
                    // from the main unit to the sub unit with the item's conversion factor.
                    totalWeightKg += mBusiness.Main2Sub(listBeans.get(i).getConvertunit(), Double.valueOf(listBeans.get(i).getAmount()));
                }
            }
            // When no item is in KG, this stays 0. The total watcher then leaves the rate
            // unchanged, and the rate watcher always produces a total of 0.00.
            totalWeightT = totalWeightKg / 1000;
            buttonSubmit.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    //提交运费审核
                    feedInfo.setApprovalstatus("C10");
                    feedInfo.setFreightname(etJudgePriceStandard.getText().toString());
                    feedInfo.setFreightamount(etJudgePriceTotal.getText().toString());
                    param.setData(feedInfo);
                    // Only empty text is rejected here; any non-empty text, numeric or not, is
                    // submitted as it is.
                    if (etJudgePriceStandard.getText().toString().equals("")) {
                        Toast.makeText(mContext, "请输入运费标准", Toast.LENGTH_LONG).show();
                    } else if (etJudgePriceTotal.getText().toString().equals("")) {
                        Toast.makeText(mContext, "请输入运费总额", Toast.LENGTH_LONG).show();
                    } else {
                        new SubmitInit().execute();
                    }
                }
            });
        }
    }

    private void initData() {
        totalWeightKg = 0;
        mBusiness = MBusinessManager.getInstance();
        listBeans = new ArrayList<>();
        param = new BaseParam<>();
        feedInfo = intent.getParcelableExtra(C_PARAM_FEED_BEANS);
    }
    /**
     * 根据运费总额计算出运费标准
     */
    private class TextWatcherPriceTotalChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field counts as 0. Text that is not a number yet, such as a lone ".", leaves
            // the rate field as it is.
            double freightAmount = 0;
            if (s != null && !s.toString().equals("")) {
                try {
                    freightAmount = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
            }
            // Rate is total over tonnes, e.g. 500 / 2.5 t = 200.00. With zero total weight there
            // is no rate to derive, so the rate field is left as it is.
            if (totalWeightT == 0) {
                return;
            }
            double freightName = freightAmount / totalWeightT;
            etJudgePriceStandard.setText(String.format("%.2f", freightName));
        }
    }

    /**
     * 根据运费标准计算出总额
     */
    private class TextWatcherPriceStandardChange implements TextWatcher {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Empty text counts as a rate of 0, so clearing the rate sets the total to 0.00. Text
            // that does not parse leaves the total unchanged.
            double freightName = 0;
            if (s != null && !s.toString().equals("")) {
                try {
                    freightName = Double.parseDouble(s.toString());
                } catch (NumberFormatException e) {
                    return;
                }
            }
            // Total is rate times tonnes, e.g. 200 × 2.5 t = 500.00.
            double freightAmount = freightName * totalWeightT;
            etJudgePriceTotal.setText(String.format("%.2f", freightAmount));
        }
    }
    /**
     * 适配
     */
    public class FeedJudgeSupplierAdapter extends BaseAdapter {

        private List<FeedsInfo.ItemsListBean> beanList;
        private Context mContext;

        /**
         * The adapter keeps a reference to the caller's list rather than a copy, so changes made
         * to listBeans appear after notifyDataSetChanged.
         */
        public FeedJudgeSupplierAdapter(Context context, List<FeedsInfo.ItemsListBean> beanList) {
            mContext = context;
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

        class ViewHolder {
            TextView tvJudgeSupplier;
            TextView tvJudgeUnitCount;
            TextView tvJudgeUnitCountValue;
            TextView tvJudgeWeightCount;
            TextView tvJudgeWeightCountValue;

            ViewHolder(View view) {
                tvJudgeSupplier = (TextView) view.findViewById(R.id.tv_judge_supplier);
                tvJudgeUnitCount = (TextView) view.findViewById(R.id.tv_judge_unit_count);
                tvJudgeUnitCountValue = (TextView) view.findViewById(R.id.tv_judge_unit_count_value);
                tvJudgeWeightCount = (TextView) view.findViewById(R.id.tv_judge_weight_count);
                tvJudgeWeightCountValue = (TextView) view.findViewById(R.id.tv_judge_weight_count_value);

            }
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            View mView;
            ViewHolder viewHolder;
            if (view == null) {
                mView = LayoutInflater.from(mContext).inflate(R.layout.item_feed_judge_info, null);
                viewHolder = new ViewHolder(mView);
                mView.setTag(viewHolder);
            } else {
                mView = view;
                viewHolder = (ViewHolder) mView.getTag();
            }
            FeedsInfo.ItemsListBean listBean = beanList.get(i);
            // The type name and the feed name are joined with three tab characters.
            viewHolder.tvJudgeSupplier.setText(listBean.getFeedtypename() + "\t\t\t" + listBean.getFeedname());
            viewHolder.tvJudgeWeightCount.setText("数量(" + listBean.getMainunit() + ")");
            viewHolder.tvJudgeWeightCountValue.setText(listBean.getAmount());
            viewHolder.tvJudgeUnitCount.setText("数量(" + listBean.getSubunit() + ")");
            // The sub-unit count comes from the main-unit amount and the item's conversion factor
            // through Main2Sub. The row shows both the main-unit and the sub-unit quantities.
            viewHolder.tvJudgeUnitCountValue.setText(String.valueOf(mBusiness.Main2Sub(
                    listBean.getConvertunit(), Double.valueOf(listBean.getAmount()))));

            return mView;
        }
    }

    /**
     * 提交审核的AsyncTask
     */
    private class SubmitInit extends AsyncTask<Void, Integer, Boolean> {

        MResult mResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The waiting dialog is hidden at the end of onPostExecute, on both the success and
            // the failure path.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            // Runs off the UI thread. It marks the first entry of the param's data with status C20
            // before the business call sends the param.
            param.getData().get(0).setDstatus("C20");
            // mResult is kept in a field so that onPostExecute can read its error description when
            // the call fails.
            mResult = mBusiness.addFeedsJudgaInfo(param);
            return mResult.getResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                Toast.makeText(mContext, "提交成功", Toast.LENGTH_LONG).show();
                // Success hands FeedsJudgeListActivity's result code back to the caller before
                // closing.
                setResult(FeedsJudgeListActivity.C_RESULT_PARAM);
                finish();
            } else {
                String errorStr = mResult.getErrorDesc();
                // A null error description falls back to the 审核失败 text in the dialog. The toast
                // below still uses the raw description.
                if (NullUtil.isNull(errorStr)) {
                    errorStr = "审核失败";
                }
                mBuilder = new AlertDialog.Builder(mBaseContext);
                mBuilder.setTitle("审核失败").setMessage(errorStr).setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // Both buttons only clear mBuilder. The dialog cannot be cancelled, so one
                        // of the two buttons must be pressed to close it.
                        mBuilder = null;
                    }
                }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        mBuilder = null;
                    }
                }).setCancelable(false).create().show();
                Toast.makeText(mContext, mResult.getErrorDesc(), Toast.LENGTH_LONG).show();
            }
            hideWaitingDialog();
        }
    }
}
