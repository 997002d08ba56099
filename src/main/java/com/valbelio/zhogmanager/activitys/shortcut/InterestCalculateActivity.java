/*
 * Runs a lookup screen that finds a contract batch by the code typed in, lets the user pick one,
 * then shows the figures returned for that contract. A search tap starts TaskSearchConstract,
 * which fills mConstractList and opens a single-choice dialog driven by SeachAdapter; row taps
 * store the choice in the shared mPosition. Confirming the dialog copies the chosen id into
 * contractid and starts TaskGetData. TaskGetData refills feedslist and saleResuleBackList in
 * place, because the two RecyclerView adapters hold those exact list objects. Both tasks read and
 * write activity fields, so each task's pre- and post-steps run on the UI thread around its
 * background step.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.ConstractInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.model.shortcut.HttpResultReckonFarmerProfit;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 利益计算
 */

public class InterestCalculateActivity extends BaseActivity {
    /**
     * These view fields stay null until ButterKnife.bind runs in onCreate, so nothing may read
     * them earlier.
     */
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.edittext_batchcode)
    EditText edittextBatvhcode;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.tv_zmly_item1)
    TextView tvZmlyItem1;
    @BindView(R.id.tv_zmly_item2)
    TextView tvZmlyItem2;
    @BindView(R.id.tv_zmly_item3)
    TextView tvZmlyItem3;
    @BindView(R.id.ll_zhumiaolingyong)
    LinearLayout llZhumiaolingyong;
    @BindView(R.id.rv_siliaolingyong)
    RecyclerView rvSiliaolingyong;
    @BindView(R.id.ll_siliaolingyong)
    LinearLayout llSiliaolingyong;
    @BindView(R.id.tv_lyzje)
    TextView tvLyzje;
    @BindView(R.id.ll_shouyaolingyong)
    LinearLayout llShouyaolingyong;
    @BindView(R.id.tv_cbhjje)
    TextView tvCbhjje;
    @BindView(R.id.ll_chengbenheji)
    LinearLayout llChengbenheji;
    @BindView(R.id.rv_chulan)
    RecyclerView rvChulan;
    @BindView(R.id.ll_chulan)
    LinearLayout llChulan;
    @BindView(R.id.tv_daiyangfei)
    TextView tvDaiyangfei;
    @BindView(R.id.tv_toujundaiyangfei)
    TextView tvToujundaiyangfei;
    @BindView(R.id.ll_daiyangfei)
    LinearLayout llDaiyangfei;
    // 选择器当前项
    private int mPosition = 0;
    /**
     * Set in onCreate and then called from the background step of both tasks.
     */
    private IBusiness mBusiness;
    /**
     * Reused for every search; onPreExecute overwrites its batch code and type before each query.
     */
    private BaseParam searchParam = new BaseParam();
    /**
     * Both adapters are built on feedslist and saleResuleBackList, so later updates must change
     * those lists rather than replace them.
     */
    private SllyAdapter mSllyAdapter;
    private ChulanAdapter mChulanAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interest_calculate);
        // Binding must come before initView, which configures the bound RecyclerViews.
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        initView();
    }

    private void initView() {
        // Nested scrolling is turned off for both lists so they don't scroll on their own.
        rvSiliaolingyong.setNestedScrollingEnabled(false);
        rvChulan.setNestedScrollingEnabled(false);

        // The same divider decoration object is added to both lists.
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.bg_recyclerline_theme));
        rvSiliaolingyong.addItemDecoration(decoration);
        rvSiliaolingyong.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter receives the feedslist field itself; field initializers run when the
        // activity is constructed, so the list exists here even though it is declared further
        // down.
        mSllyAdapter = new SllyAdapter(feedslist);
        rvSiliaolingyong.setAdapter(mSllyAdapter);

        rvChulan.addItemDecoration(decoration);
        rvChulan.setLayoutManager(new LinearLayoutManager(mContext));
        mChulanAdapter = new ChulanAdapter(saleResuleBackList);
        rvChulan.setAdapter(mChulanAdapter);


    }

    /**
     * 数据
     */
    // 合同批次信息列表
    private List<Option> mConstractList = new ArrayList<>();
    // 合同id
    private String contractid = "";
    // 饲料领用
    private List<HttpResultReckonFarmerProfit.DataBean.FeedslistBean> feedslist = new ArrayList<>();
    // 出栏数据
    private List<HttpResultReckonFarmerProfit.DataBean.SaleResuleBackListBean> saleResuleBackList = new ArrayList<>();

    /**
     * 按钮点击事件
     *
     * @param view
     */
    @OnClick({R.id.imageView_left, R.id.img_search})
    public void onViewClicked(View view) {
        // Dispatches by view id; only the back and search icons are routed here.
        switch (view.getId()) {
            case R.id.imageView_left:
                this.finish();
                break;
            case R.id.img_search:
                // A new task object is needed for each search because an AsyncTask instance can be
                // executed only once.
                new TaskSearchConstract().execute();
                break;
        }
    }

    /**
     * 查询合同批次信息任务
     */
    private class TaskSearchConstract extends AsyncTask<Void, Integer, Boolean> {

        private MResult<List<ConstractInfo>> constractInfoResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The waiting dialog opened here is closed in onPostExecute, or in the catch below
                // if setup fails.
                showWaitingDialog(false);
                String batchcode = edittextBatvhcode.getText().toString().trim();
                if (batchcode == null) {
                    searchParam.setBatchcode("");
                    searchParam.setType("");
                } else {
                    searchParam.setBatchcode(batchcode);
                    // The type is set together with the batch code whenever a code is present.
                    searchParam.setType("6");
                }
                // Clearing the list and resetting mPosition makes every dialog start with the
                // first entry selected, matching SeachAdapter's initial index of 0.
                mConstractList.clear();
                mPosition = 0;
            } catch (Exception e) {
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... arg) {
            // Runs on a worker thread and blocks until the business call returns.
            constractInfoResult = mBusiness.getConstractInfo(searchParam);
            // Each ConstractInfo becomes an Option named by its batch code and keyed by its id;
            // nothing is added when the data is null.
            if (NullUtil.isNotNull(constractInfoResult.getData())) {
                final List<ConstractInfo> resltist = constractInfoResult.getData();
                for (ConstractInfo item : resltist) {
                    String name = item.getBatchCode();
                    String id = item.getId();
                    Option b = new Option();
                    b.setName(name);
                    b.setId(id);
                    mConstractList.add(b);
                }
            }
            // The result flag decides the UI path; a true flag with no data leaves the list empty,
            // which onPostExecute reports with a toast.
            return constractInfoResult.getResult();
        }

        @Override
        protected void onPostExecute(Boolean isSucess) {
            super.onPostExecute(isSucess);
            // The null check keeps the unboxing from throwing.
            if (isSucess != null && isSucess == true) {
                try {
                    // 合同批次选择对话框
                    AlertDialog.Builder builder = new AlertDialog.Builder(mActivity_2);
                    TableLayout dialog = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                    builder.setView(dialog);
                    ListView listview = (ListView) dialog.findViewById(R.id.list_fuzzy);
                    // The adapter reads mConstractList directly, so its rows are the options built
                    // in doInBackground.
                    ListAdapter adapter = new SeachAdapter(mActivity_2, mConstractList);
                    listview.setAdapter(adapter);
                    builder.setPositiveButton(getString(R.string.static_ensure),
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    try {
                                        // mPosition holds the last tapped row, or 0 if none was
                                        // tapped; for example, tapping the third row sets it to 2,
                                        // and confirming takes that entry's id and name.
                                        contractid = mConstractList.get(mPosition).getId();
                                        edittextBatvhcode.setText(mConstractList.get(mPosition)
                                                .getName());
                                        // contractid must already be assigned because TaskGetData
                                        // reads the field, not an argument.
                                        new TaskGetData().execute();
                                        // Resets the selection for the next dialog.
                                        mPosition = 0;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                    builder.setNegativeButton(getString(R.string.static_cancel),
                            new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog,
                                                    int which) {

                                }
                            });
                    // The builder is prepared first, but a toast replaces the dialog when the
                    // search returned zero entries.
                    if (mConstractList == null || mConstractList.size() == 0) {
                        Toast.makeText(mActivity_2, "没有查询到符合条件的合同批次", Toast.LENGTH_LONG)
                                .show();
                    } else {
                        builder.create().show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Runs on success and on exception, so the waiting dialog is closed in both
                    // cases.
                    hideWaitingDialog();
                }
            } else {
                // A failed search only closes the waiting dialog, with no message.
                hideWaitingDialog();
            }
        }
    }

    /**
     * 数据列表项适配器
     */
    private class SeachAdapter extends BaseAdapter {
        private Context mcontext = null;
        private List<Option> listData = null;
        /**
         * Row drawn as checked; it and the activity's mPosition are set together on every tap.
         */
        private int index = 0;

        public SeachAdapter(Context context, List<Option> listData) {
            this.mcontext = context;
            this.listData = listData;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled: a new view and holder are made only when convertView is null,
            // otherwise the holder saved in the tag is reused.
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null,
                        false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.textview_name);
                holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Option entity = listData.get(position);
            holder.name.setText(entity.getName());
            // Only the option name is shown, so the second text view is hidden.
            holder.phone.setVisibility(View.GONE);
            // Exactly one row, the one matching index, is drawn checked.
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }
            // Listeners are set again on each call because a recycled view may now show a
            // different position.
            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    index = position;
                    mPosition = position;
                    // Redrawing all rows unchecks the previously selected radio button.
                    notifyDataSetChanged();
                }
            });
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
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }

    }

    /**
     * 获取数据任务
     */
    private class TaskGetData extends AsyncTask<Void, Integer, Boolean> {

        private HttpResultReckonFarmerProfit reckonFarmerProfit;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Uses the contract id set when the selection dialog was confirmed.
            reckonFarmerProfit = mBusiness.getReckonFarmerProfit(contractid);
            if (reckonFarmerProfit.isResult()) {
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean bu) {
            super.onPostExecute(bu);
            try {
                if (bu) {
                    llZhumiaolingyong.setVisibility(View.VISIBLE);
                    llSiliaolingyong.setVisibility(View.VISIBLE);
                    llChulan.setVisibility(View.VISIBLE);
                    // Only the first element of the returned data list is shown.
                    HttpResultReckonFarmerProfit.DataBean data = (HttpResultReckonFarmerProfit.DataBean) reckonFarmerProfit.getData().get(0);
                    // 猪苗领用
                    tvZmlyItem1.setText(data.getPig_in_amount() + "");
                    tvZmlyItem2.setText(data.getPig_in_weight() + "");
                    tvZmlyItem3.setText(data.getPig_in_money() + "");
                    // 饲料领用
                    if (NullUtil.isNotNull(data.getFeedslist())) {
                        llSiliaolingyong.setVisibility(View.VISIBLE);
                        // Cleared and refilled in place because mSllyAdapter holds this list
                        // object.
                        feedslist.clear();
                        feedslist.addAll(data.getFeedslist());
                        mSllyAdapter.notifyDataSetChanged();
                        // 领用总金额
                        tvLyzje.setText(data.getMaterial_money());
                        // 成本合计金额
                        tvCbhjje.setText(data.getAll_cost_money());
                    } else {
                        llSiliaolingyong.setVisibility(View.GONE);
                    }
                    // 出栏
                    if (NullUtil.isNotNull(data.getSaleResuleBackList())) {
                        llChulan.setVisibility(View.VISIBLE);
                        saleResuleBackList.clear();
                        saleResuleBackList.addAll(data.getSaleResuleBackList());
                        mChulanAdapter.notifyDataSetChanged();
                        // 代养费
                        tvDaiyangfei.setText(data.getPredict_farmer_cost());
                        // 头均代养费
                        tvToujundaiyangfei.setText(data.getAvg_farmer_cost());
                    } else {
                        llChulan.setVisibility(View.GONE);
                    }
                } else {
                    // On failure the server's error text is shown and all three sections are
                    // hidden.
                    Toast.makeText(mBaseContext, reckonFarmerProfit.getErrorDesc(),
                            Toast.LENGTH_SHORT).show();
                    llZhumiaolingyong.setVisibility(View.GONE);
                    llSiliaolingyong.setVisibility(View.GONE);
                    llChulan.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the waiting dialog whether the data loaded, failed, or threw.
                hideWaitingDialog();
            }
        }
    }

    /**
     * 饲料领用适配器
     */
    public class SllyAdapter extends BaseQuickAdapter<HttpResultReckonFarmerProfit.DataBean.FeedslistBean, BaseViewHolder> {

        public SllyAdapter(List<HttpResultReckonFarmerProfit.DataBean.FeedslistBean> data) {
            super(R.layout.item_interest_calculate_item3, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpResultReckonFarmerProfit.DataBean.FeedslistBean item) {
            helper.setText(R.id.tv_item0, item.getFeedtypename());
            helper.setText(R.id.tv_item1, item.getAmount());
            helper.setText(R.id.tv_item2, item.getTotalcost());

        }
    }

    /**
     * 出栏适配器
     */
    public class ChulanAdapter extends BaseQuickAdapter<HttpResultReckonFarmerProfit.DataBean.SaleResuleBackListBean, BaseViewHolder> {

        public ChulanAdapter(List<HttpResultReckonFarmerProfit.DataBean.SaleResuleBackListBean> data) {
            super(R.layout.item_interest_calculate_item4, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, HttpResultReckonFarmerProfit.DataBean.SaleResuleBackListBean item) {
            helper.setText(R.id.tv_item0, item.getStagenames());
            helper.setText(R.id.tv_item1, ConvertUtil.doubleToStr_noReserve(item.getAmounts()));
            helper.setText(R.id.tv_item2, ConvertUtil.doubleToStr(item.getWeights()));
            helper.setText(R.id.tv_item3, ConvertUtil.doubleToStr(item.getMoneys()));
        }
    }
}
