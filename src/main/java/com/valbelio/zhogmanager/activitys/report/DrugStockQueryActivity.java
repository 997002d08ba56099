/*
 * Shows the drug stock held in a selected warehouse as a list with amount, unit price and money
 * per drug, plus a total row. Each time the screen starts, and whenever the search button is
 * tapped, WarehouseInit fetches the company warehouses, builds an option for each one, preselects
 * the first and stores its id in the shared query parameter. When it finishes, it hands the
 * options to the warehouse picker and starts DrugInit. DrugInit queries stock for the warehouse id
 * in that parameter and refills, in place, the list the adapter already holds, so a refresh of the
 * adapter is enough to update the screen.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.app.Activity;
import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.DrugByWarehouseInfo;
import com.valbelio.zhogmanager.entity.DrugCompany;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.StockDrug;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.MatchUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

public class DrugStockQueryActivity extends BaseActivity {

    private ImageButton mButtonLeft = null;
    private NoScrollListview mListViewDrug = null;
    private List<StockDrug> mListStockDrug = null;
    private EditText mEditInput = null; //搜索输入
    private ImageButton mBtnSearch = null;  //搜索按钮
    boolean isFirst = true;
    private Adapter4StockDrug mAdapter4StockDrug = null; //用药库存列表的adapter

    private Context mContext;
    private Activity mActivity; //Activity
    private IBusiness mBusiness; //网络连接
    MConfigText mConfigText;
    private List<DrugCompany> drugCompanies;    // 用药企业集合
    private List<Option> warehouseOptions;    // 用药企业仓库集合
    /**
     * This is the same list instance the adapter holds. DrugInit clears and refills it in place
     * rather than replacing it, which is why notifyDataSetChanged alone updates the screen.
     */
    private List<DrugByWarehouseInfo> drugList;// 用药库存集合
    /**
     * Shared query parameter. WarehouseInit sets its warehouse id to the first warehouse, the
     * picker callback overwrites it with the chosen one, and DrugInit reads it when querying
     * stock.
     */
    private BaseParam param;// 网络连接参数
    private Option option;
    private TextLatout layout_warehouse;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_drug_stock_user);
        mContext = this;
        mActivity = this;
        // initData must run before initView, because the adapter built in initView is bound to the
        // drugList created here.
        initData();
        initView();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        drugCompanies = new ArrayList<>();
        warehouseOptions = new ArrayList<>();
        drugList = new ArrayList<>();
        param = new BaseParam();
        option = new Option();
        mBusiness = MBusinessManager.getInstance();
    }


    /**
     * 初始化布局文件中的控件
     */
    private void initView() {
        mButtonLeft = (ImageButton) findViewById(R.id.imageButton_left);
        mListViewDrug = (NoScrollListview) findViewById(R.id.listView_stock);
        mEditInput = (EditText) findViewById(R.id.editText_search_online);
        mBtnSearch = (ImageButton) findViewById(R.id.imageButton_search_online);
        layout_warehouse = (TextLatout) findViewById(R.id.layout_warehouse);
        mConfigText = new MConfigText();
        // The search box starts non-focusable so it does not grab focus on entry. Its click
        // listener turns focus-in-touch mode on before requesting focus and showing the keyboard.
        mEditInput.setFocusableInTouchMode(false);

        //搜索栏的点击事件
        mEditInput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //获得焦点，弹出软键盘
                mEditInput.setFocusableInTouchMode(true);
                mEditInput.requestFocus();
                InputMethodManager imm = (InputMethodManager) mEditInput.getContext().getSystemService(Context
                        .INPUT_METHOD_SERVICE);
                imm.showSoftInput(mEditInput, 0);
            }
        });


        //初始化弹出键盘
        InputMethodManager imm = (InputMethodManager) mEditInput.getContext().getSystemService
                (Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(mEditInput, 0);

        //搜索绑定焦点
        mBtnSearch.requestFocus();

        //后退
        mButtonLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reports RESULT_OK to the calling screen before closing.
                DrugStockQueryActivity.this.setResult(RESULT_OK);
                finish();
            }
        });

        //搜索按钮
        mBtnSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reruns the whole chain: warehouses are fetched again, the first one becomes
                // selected again, and stock is reloaded for it.
                new WarehouseInit().execute();
            }
        });

        mAdapter4StockDrug = new Adapter4StockDrug(mActivity, drugList);

        mListViewDrug.setAdapter(mAdapter4StockDrug);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mButtonLeft = null;
        mListViewDrug = null;
        mListStockDrug = null;
        mEditInput = null;
        mBtnSearch = null;
        isFirst = true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs on every start, including a return from another screen. The warehouse selection
        // therefore resets to the first warehouse each time the activity becomes visible again.
        new WarehouseInit().execute();
    }

    /**
     * 用药库存列表的适配器
     */
    private class Adapter4StockDrug extends BaseAdapter {
        private Activity mActivity = null;
        private List<DrugByWarehouseInfo> mListData = null;

        public Adapter4StockDrug(Activity activity, List<DrugByWarehouseInfo> listData) {
            this.mActivity = activity;
            this.mListData = listData;
        }

        /**
         * Swaps the backing list for another reference and refreshes. The activity itself instead
         * mutates drugList in place.
         */
        public void setData(List<DrugByWarehouseInfo> listData) {
            mListData = listData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mListData.size();
        }

        @Override
        public DrugByWarehouseInfo getItem(int position) {
            return mListData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // Rows are recycled. A row is inflated and its four text views cached in a holder tag
            // only when convertView is null; recycled rows reuse that holder.
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_drug_stock_user_new, null);
                holder.name = (TextView) convertView.findViewById(R.id.textview_name);
                holder.stock = (TextView) convertView.findViewById(R.id.textview_stock);
                holder.price = (TextView) convertView.findViewById(R.id.textview_price);
                holder.money = (TextView) convertView.findViewById(R.id.textview_money);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            DrugByWarehouseInfo data = mListData.get(position);

            // Amounts that MatchUtil.isDouble rejects are shown as 0 instead of throwing
            // NumberFormatException. Price and money below use the same fallback.
            double amount = Double.parseDouble(MatchUtil.isDouble(data.getAmount()) ? data.getAmount() : "0");
            holder.name.setText(data.getFeedname());

            // A row whose name is exactly "合计：" is the total row. Only its money is shown, and
            // stock and price are blanked; for example, pickmoney "1234.5" displays as 1234.50.
            if ("合计：".equals(data.getFeedname())) {
                String money = String.format("%.02f", Double.parseDouble(MatchUtil.isDouble(data.getPickmoney()) ?
                        data.getPickmoney() : "0"));

                holder.stock.setText("");
                holder.price.setText("");
                holder.money.setText(money);
            } else {
                double price = Double.parseDouble(MatchUtil.isDouble(data.getPickprice()) ? data.getPickprice() : "0");
                double money = Double.parseDouble(MatchUtil.isDouble(data.getPickmoney()) ? data.getPickmoney() : "0");
                // The amount prints as a double, followed by the unit in parentheses when one is
                // present. For example, amount "12" with unit "kg" gives "12.0(kg)", and without a
                // unit it gives "12.0".
                String strAmount = amount + (NullUtil.isNotNull(data.getMainUnits()) ? "(" + data.getMainUnits() + ")" : "");
                // %.02f rounds to two decimals in the default locale, so 3.456 becomes 3.46.
                String drugPrice = String.format("%.02f", price);
                String drugMoney = String.format("%.02f", money);

                holder.stock.setText(strAmount);
                holder.price.setText(drugPrice);
                holder.money.setText(drugMoney);
            }

            return convertView;

        }

        class ViewHolder {
            private TextView name = null;
            private TextView stock = null;
            private TextView price = null;
            private TextView money = null;
        }
    }

    /**
     * 初始化用药企业
     */
    private class WarehouseInit extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
            // Cleared before each fetch so that repeated runs, on every onStart and every search
            // tap, do not append duplicate warehouses.
            warehouseOptions.clear();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs off the UI thread and replaces drugCompanies with the returned list. A null or
            // empty result makes the task report false and leaves param's warehouse id as any
            // earlier run set it.
            drugCompanies = mBusiness.loadDrugReciveCompany();
            if (drugCompanies != null && drugCompanies.size() > 0) {
                for (int i = 0; i < drugCompanies.size(); i++) {
                    Option option = new Option();
                    option.setName(drugCompanies.get(i).getWname());
                    option.setId(drugCompanies.get(i).getId());
                    warehouseOptions.add(option);
                }
                //设置默认选中第一个
                warehouseOptions.get(0).setCheck(true);
                //设置仓库的id
                param.setWarehouseid(warehouseOptions.get(0).getId());
                return true;
            } else {
                return false;
            }

        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Runs even when loading failed; in that case the picker receives the cleared, empty
            // option list.
            mConfigText.setmListData(warehouseOptions);
            mConfigText.setImageID(2);
            // Choosing a warehouse in the picker writes its id into param and reloads stock for
            // it.
            mConfigText.setCallback(new TextLatout.Callback() {
                @Override
                public void callback(Option option) {
                    param.setWarehouseid(option.getId());//将选中的仓库id传给查询参数
                    new DrugInit().execute();
                }
            });
            layout_warehouse.setConfig(mConfigText);
            // Stock is loaded right after the picker is set up, for whichever warehouse id param
            // holds at that point.
            new DrugInit().execute();
        }
    }

    /***************************************************************************************************
     * 初始化用药数据
     ***************************************************************************************************/
    private class DrugInit extends AsyncTask<Void, Integer, Boolean> {
        private List<DrugByWarehouseInfo> mLoaded = null;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(true);
            // Clearing here empties the list model, but the adapter is only notified in
            // onPostExecute, after the result arrives.
            drugList.clear();
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            List<DrugByWarehouseInfo> drugListData = mBusiness.getDrugByWarehouse(param);
            if (drugListData != null && drugListData.size() > 0) {
                // The result is kept in a field rather than added to drugList here, so the
                // adapter's list changes only on the UI thread, in onPostExecute.
                mLoaded = drugListData;
                return true;
            } else {
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // false covers both a null and an empty result. The user sees a no-stock toast and the
            // list stays empty after the earlier clear.
            if (!result) {
                Toast.makeText(mContext, "该仓库暂无库存记录", Toast.LENGTH_LONG).show();
            } else {
                drugList.addAll(mLoaded);
            }
            mAdapter4StockDrug.notifyDataSetChanged();//更新listview数据
            hideWaitingDialog();
        }
    }

    /**
     * 搜索用的adapter
     */
    private class AdapterSearch extends BaseAdapter {
        private Context mcontext = null;
        private List<Option> listData = null;
        /**
         * Position of the single selected row. It starts at 0, so the first row shows as checked
         * until another is picked.
         */
        private int index = 0;

        public AdapterSearch(Context context, List<Option> listdata) {
            mcontext = context;
            listData = listdata;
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
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.textview_name);
                holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final Option feederFuzzySelect = listData.get(position);
            holder.name.setText(feederFuzzySelect.getName());
            holder.phone.setVisibility(View.GONE);
            // This state is immediately overridden below, because the radio button reflects index
            // rather than the option's own check flag.
            holder.rtn.setChecked(feederFuzzySelect.isCheck());

            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }

            //点击单选框
            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //设置此时选中的项
                    index = position;
                    // Clears every option's flag so that only the tapped one stays checked,
                    // keeping the flags in step with index.
                    for (Option option : listData) {
                        option.setCheck(false); //去掉所有选中
                    }
                    feederFuzzySelect.setCheck(true);
                    //提示更改了
                    notifyDataSetChanged();
                }
            });

            //点击整个item
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    for (Option option : listData) {
                        option.setCheck(false); //去掉所有选中
                    }
                    feederFuzzySelect.setCheck(true);
                    //提示更改了
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            LayoutInflater layout = null;
            TextView name = null;   //名字
            TextView phone = null;  //手机号
            RadioButton rtn = null; //选择
        }
    }
}
