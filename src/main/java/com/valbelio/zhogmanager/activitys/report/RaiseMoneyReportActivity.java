/*
 * Drives a pig-raising cost estimate screen in three steps: search contract batches, pick one in a
 * dialog, then submit a forecast and show the returned cost breakdown. TaskSearchConstract fetches
 * contracts off the main thread and fills mConstractList in the same order as the returned data,
 * so the one index mPosition selects in both. Confirming a row copies that contract's figures into
 * activity fields and links the weight and ratio inputs through two inverse text watchers. Submit
 * runs isForm to fill raiseParam, then TaskGetResult fetches the result and fills the summary
 * views and the feed list.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.ConstractInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.RaiseBean;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 养猪成本测算分析报表
 */
public class RaiseMoneyReportActivity extends BaseActivity {

    /**
     * Options for the search dialog; index i matches element i of the last contract query's data,
     * which the confirm handler relies on when it reads both lists with mPosition.
     */
    private List<Option> mConstractList;
    /**
     * FoodAdapter holds this same list object, so clearing or adding here followed by
     * notifyDataSetChanged updates nlvFood.
     */
    private List<RaiseBean.FeedslistBean> feedsBean;
    private FoodAdapter foodAdapter;
    ImageView         imageViewLeft;
    RelativeLayout    layoutCaption;
    TextView          textViewCaption;
    EditLatout        layoutContractName;
    TextView          textViewContractName;
    ImageView         imageSearch;
    LinearLayout      linearJiben;
    LinearLayout      layoutWeightName;
    TextView          textViewWeightName;
    LinearLayout      layoutScaleName;
    TextView          textViewScaleName;
    EditLatout        layoutWarmName;
    TextView          textViewWarmName;
    LinearLayout      linearYuce;
    LinearLayout      layoutSubmit;
    Button            buttonSubmit;
    LinearLayout      linearYusuan;
    NoScrollListview  nlvFood;
    TextView          tvCbItem1;
    TextView          tvCbItem2;
    TextView          tvCbItem3;
    TextView          tvSlyf;
    TextView          tvLyzje;
    TextView          tvFlc;
    TextView          tvFyc;
    TextView          tvQlbz;
    TextView          tvCbhjje;
    TextView          tvClItem1;
    TextView          tvClItem2;
    TextView          tvClItem3;
    TextView          tvYgdyf;
    TextView          tvTjdyf;
    TextView          tvJbItem1;
    TextView          tvJbItem2;
    TextView          tvJbItem3;
    TextView          tvJbItem4;
    TextView          tvJbItem5;
    TextView          tvJbItem6;
    EditText          edittextContractName;
    EditText          edittextWeightName;
    EditText          edittextScaleName;
    EditText          edittextWarmName;

    private IBusiness mBusiness;
    private String contractid;
    /**
     * searchParam carries only the batch code filter; raiseParam is reused across submissions, and
     * the fields isForm sets are rewritten before each request.
     */
    private BaseParam searchParam;
    private BaseParam raiseParam;

    /**
     * The contract chosen in the dialog; isForm reads its id, and the submit listener that calls
     * isForm is only installed after this is assigned.
     */
    private Option mConstract;
    private Integer live_amount;                 //出售生猪数量
    private Double  one_material_money;         //单头用料金额
    private Double  selling_weight;             //出售生猪重量
    /**
     * sitem003, pitem002, pitem035 and pitem053 are parsed from the same-named ConstractInfo
     * values at confirmation and passed on unchanged in raiseParam.
     */
    private Double  sitem003;
    private Double  pitem002;
    private Double  pitem035;
    private Double  pitem053;
    /**
     * Starts from the contract's pitem007 at confirmation, but isForm overwrites it with the ratio
     * field's text before each request.
     */
    private Double  lrb;
    /**
     * Reset to 0 on each search and after each confirm, matching AdapterSearch's starting index so
     * the first row is the default pick.
     */
    private int     mPosition  = 0;//选择的合同批次位置
    /**
     * Both are set only by isForm from user input; heating_allowance keeps its last value when the
     * field is left empty, though raiseParam then gets null.
     */
    private Double  one_weight;//单头重量
    private Double  heating_allowance;//取暖补助

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_raise_money_layout);
        ButterKnife.bind(this);
        searchParam = new BaseParam();
        raiseParam = new BaseParam();
        mConstractList = new ArrayList<>();
        // The sections stay hidden until a contract is confirmed (linearJiben, linearYuce) or a
        // result arrives (linearYusuan).
        linearJiben.setVisibility(View.GONE);
        linearYusuan.setVisibility(View.GONE);
        linearYuce.setVisibility(View.GONE);
        mBusiness = MBusinessManager.getInstance();


        // The adapter is created once over this list; later tasks change the list in place instead
        // of replacing it, so the adapter's reference stays current.
        feedsBean = new ArrayList<>();
        foodAdapter = new FoodAdapter(mContext, feedsBean);
        nlvFood.setAdapter(foodAdapter);

        imageViewLeft.setOnClickListener((view) -> finish());
        //查询
        imageSearch.setOnClickListener((view) -> {

            // A new task instance per click, since an AsyncTask can be executed only once.
            new TaskSearchConstract().execute();

        });
    }

    /**
     * 养猪成本测算分析报表
     */
    private class TaskGetResult extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Written in doInBackground and read in onPostExecute; AsyncTask runs these in that order,
         * handing the value to the main thread.
         */
        private MResult<List<RaiseBean>> raiseInfoResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
            // Rows from a previous calculation are cleared before the request so they never mix
            // with the new result.
            feedsBean.clear();
            foodAdapter.notifyDataSetChanged();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            raiseInfoResult = mBusiness.getRaiseInfo(raiseParam);
            // This value becomes onPostExecute's argument, which treats null the same as false.
            return raiseInfoResult.getResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                if (aBoolean != null && aBoolean) {
                    if (NullUtil.isNotNull(raiseInfoResult.getData())) {

                        // Only element 0 is displayed and any further elements are ignored; an
                        // exception here is caught below, and finally still dismisses the waiting
                        // dialog.
                        RaiseBean raiseBean = raiseInfoResult.getData().get(0);
                        //展示
                        linearYusuan.setVisibility(View.VISIBLE);

                        tvCbItem1.setText(String.valueOf(raiseBean.getPig_in_amount()));
                        tvCbItem2.setText(String.valueOf(raiseBean.getPig_in_weight()));
                        tvCbItem3.setText(String.valueOf(raiseBean.getPig_in_money()));
                        tvSlyf.setText(String.valueOf(raiseBean.getFeeds_freight()));
                        tvLyzje.setText(String.valueOf(raiseBean.getMaterial_money()));
                        tvFlc.setText(String.valueOf(raiseBean.getOther_feeds_difference()));
                        tvFyc.setText(String.valueOf(raiseBean.getOther_material_difference()));
                        tvQlbz.setText(String.valueOf(raiseBean.getHeating_allowance()));
                        tvCbhjje.setText(String.valueOf(raiseBean.getAll_cost_money()));

                        tvClItem1.setText(String.valueOf(raiseBean.getSelling_wiehgt()));
                        tvClItem2.setText(String.valueOf(raiseBean.getSelling_aprice()));
                        tvClItem3.setText(String.valueOf(raiseBean.getSelling_money()));
                        tvYgdyf.setText(String.valueOf(raiseBean.getPredict_farmer_cost())); //预估单位养猪成本
                        tvTjdyf.setText(String.valueOf(raiseBean.getAvg_farmer_cost()));  //推荐单位养猪成本

                        // Feed rows are appended to the list emptied in onPreExecute.
                        if (NullUtil.isNotNull(raiseBean.getFeedslist())) {
                            feedsBean.addAll(raiseBean.getFeedslist());
                        }
                        foodAdapter.notifyDataSetChanged();
                    } else {
                        Toast.makeText(mContext, "未查询到相关信息", Toast.LENGTH_SHORT)
                             .show();
                    }
                } else {
                    // Reached when the result flag is false or null; the error text from the
                    // result is shown.
                    Toast.makeText(mContext, raiseInfoResult.getErrorDesc(), Toast.LENGTH_SHORT)
                         .show();
                }
            } catch (Exception e) {

            } finally {
                // Runs on every path, including a caught exception, so the waiting dialog never
                // stays open.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Copies the values captured at contract confirmation into raiseParam and validates the form.
     * Returns false with a toast when the weight or ratio field is empty. The heating allowance is
     * optional: left empty, none is sent, whatever an earlier calculation sent.
     */
    private boolean isForm() {
        // mConstract is set by the confirm handler, which also installs the submit listener that
        // calls this method.
        contractid = mConstract.getId();
        raiseParam.setContractid(contractid);
        raiseParam.setOne_material_money(one_material_money);
        raiseParam.setSelling_weight(selling_weight);
        raiseParam.setSitem003(sitem003);
        raiseParam.setPitem035(pitem035);
        raiseParam.setPitem002(pitem002);
        raiseParam.setPitem002(pitem002);
        raiseParam.setPitem053(pitem053);

        String strOne_weight = edittextWeightName.getText()
                                                 .toString()
                                                 .trim();
        if (NullUtil.isNull(strOne_weight)) {
            Toast.makeText(mContext, "请输入单头估重", Toast.LENGTH_SHORT)
                 .show();
            return false;
        } else {
            // Parsed with ConvertUtil; the check above rejects only an empty field.
            one_weight = ConvertUtil.strToDouble(strOne_weight);
            raiseParam.setOne_weight(one_weight);
        }

        if (NullUtil.isNull(edittextScaleName.getText()
                                             .toString()
                                             .trim())) {
            Toast.makeText(mContext, "请输入实际料入比", Toast.LENGTH_SHORT)
                 .show();
            return false;
        } else {
            // Replaces the lrb taken from the contract, so the request uses whatever the ratio
            // field shows, including a value written by the weight watcher.
            lrb = ConvertUtil.strToDouble(edittextScaleName.getText().toString().trim());
            raiseParam.setLrb(lrb);
        }

        String strHeating_allowance = edittextWarmName.getText()
                                                      .toString()
                                                      .trim();
        if (NullUtil.isNotNull(strHeating_allowance)) {
            heating_allowance = ConvertUtil.strToDouble(strHeating_allowance);
            raiseParam.setHeating_allowance(heating_allowance);
        } else {
            raiseParam.setHeating_allowance(null);
        }
        // live_amount was parsed from the contract's pitem005 at confirmation.
        raiseParam.setLive_amount(live_amount);
        return true;
    }


    /**
     * Fetches contracts matching the typed batch code and opens a single-choice dialog; confirming
     * a row makes that contract the basis for the forecast.
     */
    private class TaskSearchConstract extends AsyncTask<Void, Integer, Boolean> {
        private MResult<List<ConstractInfo>> constractInfoResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                showWaitingDialog(false);
                String contractCode = edittextContractName.getText()
                                                          .toString()
                                                          .trim();

                //赋值查询
                if (contractCode == null) {
                    searchParam.setBatchcode("");
                } else {
                    searchParam.setBatchcode(contractCode);
                }
                // A new search drops the previous list and selection, hides every section and
                // clears the three inputs, so no figures from an earlier contract stay on screen.
                mConstractList.clear();
                mPosition = 0;
                linearJiben.setVisibility(View.GONE);
                linearYuce.setVisibility(View.GONE);
                linearYusuan.setVisibility(View.GONE);
                edittextWeightName.setText("");
                edittextScaleName.setText("");
                edittextWarmName.setText("");
            } catch (Exception e) {
                // If preparation throws, only the waiting dialog is dismissed here; the task still
                // goes on to doInBackground.
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            constractInfoResult = mBusiness.getConstractInfo(searchParam);

            // Runs on the worker thread; entries are appended in server order so list index i
            // matches getData().get(i), and the list is filled even when the result flag is false.
            if (NullUtil.isNotNull(constractInfoResult.getData())) {
                for (ConstractInfo constractInfo : constractInfoResult.getData()) {
                    String batchcode = constractInfo.getBatchCode();
                    String contractid = constractInfo.getId();

                    Option structure = new Option();
                    structure.setName(batchcode);
                    structure.setId(contractid);
                    mConstractList.add(structure);
                }
            }
            return constractInfoResult.getResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if (aBoolean != null && aBoolean) {

                try {
                    // The dialog is built before the empty check below; with no entries it is
                    // never shown.
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity);

                    TableLayout layout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                    builder.setView(layout);

                    ListView listview = (ListView) layout.findViewById(R.id.list_fuzzy);
                    // AdapterSearch writes the tapped row index into mPosition, which the confirm
                    // button reads.
                    listview.setAdapter(new AdapterSearch(mActivity, mConstractList));

                    builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                        // Kept as fields of this listener so the focus listeners below can add and
                        // remove the very same watcher instances.
                        private TextWatcher textWatcherLrb;
                        private TextWatcher textWatcherDtgz;

                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            try {
                                // mPosition defaults to 0, so confirming without tapping a row
                                // picks the first contract.
                                mConstract = mConstractList.get(mPosition);
                                edittextContractName.setText(mConstract.getName());

                                // The same index into the raw data, valid because mConstractList
                                // was built from this list in order.
                                ConstractInfo data = constractInfoResult.getData()
                                                                        .get(mPosition);
                                linearJiben.setVisibility(View.VISIBLE);
                                linearYuce.setVisibility(View.VISIBLE);
                                linearYusuan.setVisibility(View.GONE);
                                tvJbItem1.setText(data.getPitem005()); //存栏
                                String strPitem003 = data.getPitem003();
                                String strPitem002 = data.getPitem002();
                                double doublePitem002 = ConvertUtil.strToDouble(strPitem002);
                                double doublePitem003 = ConvertUtil.strToDouble(strPitem003);
                                // Example: pitem002 200 and pitem003 10 give (200 - 10) / 200 *
                                // 100 = 95; a pitem002 of 0 makes this double division give NaN or
                                // infinity rather than an exception.
                                double percentage = (doublePitem002 - doublePitem003) / doublePitem002 * 100;

                                tvJbItem2.setText(ConvertUtil.doubleToStr(percentage)); //成活率
                                tvJbItem3.setText(data.getPitem007());//单头日耗料 //实际料入比 核定料肉比？
                                tvJbItem4.setText(data.getPitem022());//生猪苗均价 //单头用料金额
                                tvJbItem5.setText(data.getPitem053()); //单头出售重量
                                tvJbItem6.setText(data.getPitem035());//饲养周期 //均价外售处理价格

                                //预测核算的入参
                                live_amount = ConvertUtil.strToInt(data.getPitem005());
                                // Captured for isForm: live_amount from pitem005, selling_weight
                                // from pitem011, and the others from their same-named values.
                                one_material_money = ConvertUtil.strToDouble(data.getPitem022());
                                selling_weight = ConvertUtil.strToDouble(data.getPitem011());
                                sitem003 = ConvertUtil.strToDouble(data.getSitem003());
                                pitem002 = ConvertUtil.strToDouble(data.getPitem002());
                                pitem035 = ConvertUtil.strToDouble(data.getPitem035());
                                pitem053 = ConvertUtil.strToDouble(data.getPitem053());

                                lrb = ConvertUtil.strToDouble(data.getPitem007());

                                // Recomputes the ratio from the typed weight. Example: pitem012
                                // 26000, weight 100, pitem005 100, pitem011 1000 and pitem024 1000
                                // give 26000 / (100 * 100 + 1000 - 1000) = 2.6.
                                textWatcherDtgz = new TextWatcher(){
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                        //计算公式 料入比=单头用料/（单头估重*生猪苗出栏头数+生猪出售数量-生猪苗采购数量）
                                        double drb = ConvertUtil.strToDouble(data.getPitem012())/(ConvertUtil.strToDouble(edittextWeightName.getText().toString().trim())*ConvertUtil.strToDouble(data.getPitem005())+ConvertUtil.strToDouble(data.getPitem011())-ConvertUtil.strToDouble(data.getPitem024()));
                                        // The ratio field's own watcher is attached only while it
                                        // has focus, and the weight field has focus here, so this
                                        // write does not bounce back.
                                        edittextScaleName.setText(ConvertUtil.doubleToStr(drb));
                                    }
                                };

                                // Inverse of the weight watcher: with ratio 2.6 and the same
                                // contract numbers, (26000 / 2.6 + 1000 - 1000) / 100 = 100 gives
                                // back the original weight.
                                textWatcherLrb = new TextWatcher(){
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {
                                        //计算公式： 单头估重=（（单头用料）/（实际料入比）+饲料重量-单头出售重量）/（生猪苗出栏头数）
                                        double danTouYongLiao = ConvertUtil.strToDouble(data.getPitem012());
                                        double shiJiLiaoRuBi = ConvertUtil.strToDouble(edittextScaleName.getText().toString().trim());
                                        double youZhuMiaoChuNum = ConvertUtil.strToDouble(data.getPitem005());
                                        double shengZhuChuShouNum = ConvertUtil.strToDouble(data.getPitem011());
                                        double gonShi = (danTouYongLiao/shiJiLiaoRuBi+ConvertUtil.strToDouble(data.getPitem024())-shengZhuChuShouNum)/youZhuMiaoChuNum;

                                        // Only the focused field has its watcher attached, so this
                                        // write into the weight field does not start the weight
                                        // watcher.
                                        edittextWeightName.setText(ConvertUtil.doubleToStr(gonShi));
                                    }
                                };


                                // Each confirm builds new watchers over the newly chosen contract;
                                // calling the previous focus listener with false first detaches
                                // its old watcher, which would otherwise stay on the field and
                                // keep computing from the earlier contract.
                                View.OnFocusChangeListener oldScaleListener = edittextScaleName.getOnFocusChangeListener();
                                if (oldScaleListener != null) oldScaleListener.onFocusChange(edittextScaleName, false);
                                View.OnFocusChangeListener oldWeightListener = edittextWeightName.getOnFocusChangeListener();
                                if (oldWeightListener != null) oldWeightListener.onFocusChange(edittextWeightName, false);
                                // Watchers are attached only while their field has focus, which
                                // keeps the two fields from updating each other in an endless
                                // loop.
                                edittextScaleName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus){
                                            edittextScaleName.addTextChangedListener(textWatcherLrb);
                                        }else{
                                            edittextScaleName.removeTextChangedListener(textWatcherLrb);
                                        }
                                    }
                                });
                                edittextWeightName.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                                    @Override
                                    public void onFocusChange(View v, boolean hasFocus) {
                                        if (hasFocus){
                                            edittextWeightName.addTextChangedListener(textWatcherDtgz);
                                        }else{
                                            edittextWeightName.removeTextChangedListener(textWatcherDtgz);
                                        }
                                    }
                                });

                                // A field that already has focus gets no focus-change event, so
                                // the new listener is called directly to attach its watcher now,
                                // or to detach it when unfocused.
                                edittextScaleName.getOnFocusChangeListener().onFocusChange(edittextScaleName, edittextScaleName.hasFocus());
                                edittextWeightName.getOnFocusChangeListener().onFocusChange(edittextWeightName, edittextWeightName.hasFocus());
                                // Replaced on every confirm, so a submit always uses the latest
                                // contract; nothing is sent when isForm returns false.
                                buttonSubmit.setOnClickListener((v) -> {
                                    boolean isForm = isForm();
                                    if (isForm) {
                                        Toast.makeText(mContext, "正在测算中，请耐心等待。", Toast.LENGTH_SHORT).show();
                                        new TaskGetResult().execute();
                                    }
                                });
                                // Reset so the next dialog, whose AdapterSearch starts at index 0,
                                // agrees with mPosition.
                                mPosition = 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                        }
                    });

                    // A successful query with no entries shows this toast instead of the dialog.
                    if (mConstractList == null || mConstractList.size() == 0) {
                        Toast.makeText(mActivity, "没有查询到符合条件的合同批次", Toast.LENGTH_LONG)
                             .show();
                    } else {
                        AlertDialog dialog = builder.create();
                        dialog.show();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    hideWaitingDialog();
                }
            } else {
                // A failed search only dismisses the waiting dialog; no error text is shown.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Renders the feed rows in three text columns; it keeps the list it was given, so it shows the
     * activity's current feedsBean contents.
     */
    private class FoodAdapter extends BaseAdapter {
        Context                 mContext;
        List<RaiseBean.FeedslistBean> feedslistBeans;

        public FoodAdapter(Context context, List<RaiseBean.FeedslistBean> feedslistBeans) {
            this.mContext = context;

            this.feedslistBeans = feedslistBeans;
        }

        @Override
        public int getCount() {
            return feedslistBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return feedslistBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Recycled rows reuse the ViewHolder stored in the tag, so the three views are looked
            // up only once per row view.
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext)
                                            .inflate(R.layout.item_raise_layout, null);
                viewHolder = new ViewHolder(convertView);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            RaiseBean.FeedslistBean feed = feedslistBeans.get(position);
            // Each column falls back to empty text when NullUtil rejects the value, so a recycled
            // row never keeps a previous item's text.
            viewHolder.tv_item1.setText(NullUtil.isNotNull(feed.getFeedtypename()) ? feed.getFeedtypename() : "");
            viewHolder.tv_item2.setText(NullUtil.isNotNull(feed.getAmount()) ? feed.getAmount() : "");
            viewHolder.tv_item3.setText(NullUtil.isNotNull(feed.getTotalcost()) ? feed.getTotalcost() : "");

            return convertView;
        }

        private class ViewHolder {
            TextView tv_item1;
            TextView tv_item2;
            TextView tv_item3;

            ViewHolder(View convertView) {
                tv_item1 = (TextView) convertView.findViewById(R.id.tv_item1);
                tv_item2 = (TextView) convertView.findViewById(R.id.tv_item2);
                tv_item3 = (TextView) convertView.findViewById(R.id.tv_item3);
            }
        }
    }

    /**
     * Single-choice list for the search dialog: index marks the checked radio button inside the
     * adapter, and mPosition passes the same choice to the activity.
     */
    private class AdapterSearch extends BaseAdapter {
        private Context        mcontext  = null;
        private List<Option>   listData  = null;
        /**
         * Starts at 0, the same default as mPosition, so the first row appears checked.
         */
        private int            index     = 0;

        public AdapterSearch(Context context, List<Option> listData) {
            mcontext = context;
            this.listData = listData;
        }

        public int getCount() {
            return listData.size();
        }

        public Object getItem(int position) {
            return listData.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;

            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext)
                                            .inflate(R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.textview_name);
                holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Option option = listData.get(position);
            holder.name.setText(option.getName());
            //隐藏手机号码
            holder.phone.setVisibility(View.GONE);

            // Both branches are needed because a recycled view keeps the checked state of the row
            // it last showed.
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }

            // Listeners are set again on each getView because a recycled view may now stand for
            // another position, which the closure captures.
            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;

                    mPosition = position;
                    // Redraws every row so the previously checked radio button is cleared.
                    notifyDataSetChanged();
                }
            });

            // Tapping anywhere on the row selects it the same way as the radio button.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });

            return convertView;
        }

        class ViewHolder {
            LayoutInflater layout = null;
            TextView  name   = null;
            TextView  phone  = null;
            RadioButton rtn  = null;
        }
    }
}
