/*
 * Looks up a farmer from a typed name fragment, lets the user pick one in a single-choice dialog,
 * loads that farmer's contract batches, and then shows the summary for one batch as chick, feed
 * and drug lists plus a total. Control runs from the search icon through TaskSearch, the dialog's
 * confirm button, TaskFeeder and then TaskContract. Picking another batch in the contract control
 * runs TaskContract again. The tasks pass state through activity fields: mListFeeder and mPosition
 * carry the dialog's choice, and mFeeder and mContract carry the ids the later requests need. Each
 * task opens the waiting dialog before its request and hides it when it finishes.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MyBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractCollect;
import com.valbelio.zhogmanager.entity.ContractOnLine;
import com.valbelio.zhogmanager.entity.FeederFuzzySelect;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.util.MConfigText;

import java.util.ArrayList;
import java.util.List;

/**
 * 类说明：
 * 查询合同领苗汇总信息
 */
public class QueryContractCollectActivity extends BaseActivity {
    // 输入的模糊信息
    private EditText mEditTextFeederName = null;
    // 搜索图标,点击搜索
    private ImageView mImageSearch = null;
    // 合同批次输入框
    private TextLatout mLayoutContract = null;
    // 合同批次对象
    private MConfigText mConfigContract = null;
    // 逻辑层对象
    private IBusiness mBusiness = null;
    // 左侧箭头图标,返回上个界面
    private ImageView mImageLeft = null;
    // 查询结果显示的布局
    private LinearLayout mLayoutInfo = null;
    // 模糊查询结果集
    private List<Option> mListFeeder = null;
    // 位置
    private int mPosition = 0;
    // 当前的养户
    private Option mFeeder = null;
    // 当前的合同
    private Option mContract = null;

    //分享的布局
    private TextView tv_screenshot;
    /**
     * The whole scroll area is handed to sharePic when the screenshot label is tapped, so what
     * gets shared is this scrolled content rather than just the visible part of the screen.
     */
    private ScrollView scrollView;

    // 幼苗结构
    private LinearLayout layout_child = null;
    /**
     * Holds an Adapter4Child that TaskContract builds for each summary; layout_child above is the
     * section wrapper that gets hidden when the chick list is empty.
     */
    private NoScrollListview listView_child = null;

    // 饲料结构
    private LinearLayout layout_food = null;
    /**
     * Holds an Adapter4Food built by TaskContract; layout_food is hidden when the feed list is
     * null or empty.
     */
    private NoScrollListview listView_food = null;

    // 药品结构
    private LinearLayout layout_drug = null;
    /**
     * Holds an Adapter4Drug built by TaskContract; layout_drug is hidden when the drug list is
     * null or empty.
     */
    private NoScrollListview listView_drug = null;

    // 合计
    private TextView tv_total = null;

    /**
     * Binds the views, wires the back, search and screenshot taps, and sets up the contract
     * control with a config that has no data or callback yet; those are only filled in once
     * TaskFeeder has a farmer's batches.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_select_contract_collect);

        scrollView = (ScrollView) findViewById(R.id.scrollView);
        tv_screenshot = (TextView) findViewById(R.id.tv_screenshot);
        tv_screenshot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                sharePic(scrollView);
            }
        });

        mImageLeft = (ImageView) findViewById(R.id.imageView_left);
        mEditTextFeederName = (EditText) findViewById(R.id.edittext_feeder_name);
        mImageSearch = (ImageView) findViewById(R.id.image_search);
        mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
        mConfigContract = new MConfigText();

        layout_child = (LinearLayout) findViewById(R.id.layout_child);
        listView_child = (NoScrollListview) findViewById(R.id.listView_child);

        layout_food = (LinearLayout) findViewById(R.id.layout_food);
        listView_food = (NoScrollListview) findViewById(R.id.listView_food);

        layout_drug = (LinearLayout) findViewById(R.id.layout_drug);
        listView_drug = (NoScrollListview) findViewById(R.id.listView_drug);

        mLayoutInfo = (LinearLayout) findViewById(R.id.layout_info);

        tv_total = (TextView) findViewById(R.id.tv_total);


        // The same business object serves all three tasks, which call it from doInBackground for
        // the search, the batch list and the batch summary.
        mBusiness = MBusinessManager.getInstance();

        // 左侧箭头图标,点击销毁界面
        mImageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // The result area stays hidden until TaskContract receives a non-empty summary, so nothing
        // shows before a farmer and batch are chosen.
        mLayoutInfo.setVisibility(View.GONE);

        /*********************************************************
         * 自定义控件数据填充
         *********************************************************/
        // 养户搜索,点击弹出对话框搜索养户
        mImageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap starts a fresh search with whatever text is in the name field at that
                // moment; TaskSearch reads it in onPreExecute.
                new TaskSearch().execute();
            }
        });
        // 设置合同批次控件
        mConfigContract.setImageID(2);
        // Image id 2 is the same value TaskFeeder sets on both of its paths when it rebuilds this
        // control.
        mLayoutContract.setConfig(mConfigContract);

    }

    /**
     * Clears the view and state references after the framework teardown; mPosition goes back to
     * the same 0 it starts with.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEditTextFeederName = null;
        mImageSearch = null;
        mLayoutContract = null;
        mConfigContract = null;
        mBusiness = null;
        mImageLeft = null;
        mLayoutInfo = null;
        mListFeeder = null;
        mPosition = 0;
        mFeeder = null;
        mContract = null;

        layout_child = null;
        listView_child = null;

        layout_food = null;
        listView_food = null;

        layout_drug = null;
        listView_drug = null;

        tv_total = null;
    }

    /**
     * Loads the chosen farmer's contract batches, turns each into an Option (batch code as the
     * name, batch id as the id), preselects the first one and starts TaskContract for it. When
     * there are no batches, it resets the contract control to empty instead.
     */
    private class TaskFeeder extends AsyncTask<Void, Integer, Boolean> {

        private List<ContractOnLine> mListContract;

        /**
         * A null mFeeder gives a toast and a throw into the catch. Cancelling there keeps
         * AsyncTask from calling onPostExecute, which is why the catch hides the waiting dialog
         * itself.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                //检验网络请求数据基础信息是否正确
                if (mFeeder == null) {
                    Toast.makeText(QueryContractCollectActivity.this, "养户数据错误", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        /**
         * The boolean result is not read by onPostExecute. If the request throws, mListContract
         * stays null, and onPostExecute then takes the empty path with the "no batches" toast.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean mBoolean = false;
            try {
                mListContract = mBusiness.GetContractFeedingFromWeb(mFeeder.getId());

                mBoolean = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mBoolean;
        }

        /**
         * Runs on the UI thread, so it can rebuild the contract control and start the next task
         * directly.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                List<Option> mListData = new ArrayList<Option>();
                // Both a null list and an empty list fall through to the reset branch below.
                if (mListContract != null && !mListContract.isEmpty()) {

                    // For example, two batches with codes A and B give two Options. A becomes
                    // mContract and is loaded at once, while B stays selectable in the control.
                    for (ContractOnLine mContractOnLine : mListContract) {
                        Option mContract = new Option();
                        mContract.setName(mContractOnLine.getBatchCode());
                        mContract.setId(mContractOnLine.getId());
                        mListData.add(mContract);
                    }

                    //设置数据
                    mContract = mListData.get(0);


                    // 设置合同点击事件
                    mConfigContract.setCallback(new TextLatout.Callback() {
                        // The control calls this each time the user picks a batch, and each pick
                        // starts a new TaskContract for that batch.
                        @Override
                        public void callback(Option mContract) {
                            // The parameter shadows the activity field of the same name, so the
                            // outer field must be named through the activity instance.
                            QueryContractCollectActivity.this.mContract = mContract;
                            new TaskContract().execute();
                        }
                    });

                    // The options, image id and callback are all set on the config before
                    // setConfig hands it to the control.
                    mConfigContract.setmListData(mListData);
                    mConfigContract.setImageID(2);
                    mLayoutContract.setConfig(mConfigContract);

                    // Loads the first batch's summary straight away, so the user sees results
                    // without having to open the batch control.
                    new TaskContract().execute();


                } else {
                    // 重置合同控件
                    // 合同下拉框无数据
                    mConfigContract = new MConfigText();
                    // A new config replaces the old one, so the previous farmer's batch list and
                    // selection callback no longer reach the control.
                    mConfigContract.setImageID(2);
                    mConfigContract.setCallback(null);
                    mConfigContract.setView("");
                    mConfigContract.setmListData(new ArrayList<Option>());
                    mLayoutContract.setConfig(mConfigContract);

                    Toast.makeText(mContext, "该养户没有相关合同批次", Toast.LENGTH_LONG).show();
                    // Hides any summary left over from the previously chosen farmer, since it no
                    // longer matches the name shown in the field.
                    mLayoutInfo.setVisibility(View.GONE);
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs whether or not building the options threw, so the waiting dialog never
                // stays open after this task.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Fetches the summary for the current farmer and batch ids and fills the total and the three
     * section lists. An empty reply hides the result area.
     */
    private class TaskContract extends AsyncTask<Void, Integer, Boolean> {

        private List<ContractCollect> mListContractCollect;

        /**
         * Only mContract is checked here. mFeeder is read in doInBackground and is set before
         * TaskFeeder, the first starter of this task, runs.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                //检验网络请求数据基础信息是否正确
                if (mContract == null) {
                    Toast.makeText(QueryContractCollectActivity.this, "没有查询到合同批次信息", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                showWaitingDialog(false);
            } catch (Exception e) {

                e.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean mBoolean = false;
            try {

                // The call needs both ids. If it throws, mListContractCollect stays null, and
                // onPostExecute shows the "not found" toast and hides the result area.
                mListContractCollect = mBusiness.GetContractCollect(mFeeder.getId(), mContract.getId());

                mBoolean = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mBoolean;
        }

        /**
         * The throw inside the empty check skips all the binding below, and the finally block
         * still closes the waiting dialog.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {

                // A null or empty reply shows the toast, hides mLayoutInfo and throws.
                if (mListContractCollect == null || mListContractCollect.isEmpty()) {
                    Toast.makeText(QueryContractCollectActivity.this, "没有查询到合同批次信息", Toast.LENGTH_SHORT).show();
                    mLayoutInfo.setVisibility(View.GONE);
                    throw new Exception("");
                }

                // The result area becomes visible before binding, so a later failure in binding
                // leaves it shown with whatever was already set.
                mLayoutInfo.setVisibility(View.VISIBLE);

                // Only the first element of the reply is used; any further elements are ignored.
                ContractCollect mData = mListContractCollect.get(0);
                List<ContractCollect.FoodInfo> mListFood = mData.getFeedList(); // 饲料
                List<ContractCollect.ChildInfo> mListChild = mData.getPoultryList();// 幼苗
                List<ContractCollect.DrugInfo> mListDrug = mData.getMaterialList();// 药品
                String mValue = mData.getTotal();// 合计

                // The total string gets the yuan suffix appended; for example, a total of "1250.5"
                // shows as "1250.5元".
                tv_total.setText(mValue + "元");

                // A new adapter is built for every reply, so switching batches replaces the rows
                // instead of adding to them.
                QueryContractCollectActivity.Adapter4Child mChild = new QueryContractCollectActivity.Adapter4Child(QueryContractCollectActivity.this);
                mChild.setData(mListChild);
                listView_child.setAdapter(mChild);

                QueryContractCollectActivity.Adapter4Food mFood = new QueryContractCollectActivity.Adapter4Food(QueryContractCollectActivity.this);
                mFood.setData(mListFood);
                listView_food.setAdapter(mFood);

                QueryContractCollectActivity.Adapter4Drug mDrug = new QueryContractCollectActivity.Adapter4Drug(QueryContractCollectActivity.this);
                mDrug.setData(mListDrug);
                listView_drug.setAdapter(mDrug);


                // Each section is shown or hidden on its own. For example, a summary with feed
                // rows but no chick or drug rows shows only the feed section and the total.
                if (mListChild == null || mListChild.isEmpty()) {
                    layout_child.setVisibility(View.GONE);
                } else {
                    layout_child.setVisibility(View.VISIBLE);
                }

                if (mListFood == null || mListFood.isEmpty()) {
                    layout_food.setVisibility(View.GONE);
                } else {
                    layout_food.setVisibility(View.VISIBLE);
                }

                if (mListDrug == null || mListDrug.isEmpty()) {
                    layout_drug.setVisibility(View.GONE);
                } else {
                    layout_drug.setVisibility(View.VISIBLE);
                }


            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Backs the single-choice farmer list in the search dialog. index marks the checked row inside
     * the adapter, and each click also copies it into the activity's mPosition, which the dialog's
     * confirm button reads.
     */
    private class AdapterSearch extends BaseAdapter {
        private Context mcontext = null;
        private List<Option> listData = null;
        //单选,选中索引
        private int index = 0;

        public AdapterSearch(Context mcontext, List<Option> listData) {
            this.mcontext = mcontext;
            this.listData = listData;
        }

        @Override
        public int getCount() {
            // listData is the mListFeeder list that TaskSearch creates at the start of
            // doInBackground.
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Rows have no stable ids of their own, so the position doubles as the id.
            return position;
        }

        /**
         * Reuses the row and its holder when the list offers a recycled view. The radio state is
         * set again from index on every bind, so a recycled row never keeps an old check mark.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            AdapterSearch.ViewHolder mView = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                // view
                mView = new AdapterSearch.ViewHolder();
                // textview_name
                mView.name = (TextView) convertView.findViewById(R.id.textview_name);
                // textview_phone
                mView.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                // radiobutton
                mView.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(mView);
            } else {
                mView = (AdapterSearch.ViewHolder) convertView.getTag();
            }
            Option mData = listData.get(position);
            mView.name.setText(mData.getName());
            // Only the name is bound for these options, so the phone view is hidden on every row.
            mView.phone.setVisibility(View.GONE);
            // Because index starts at 0, the first row shows as checked when the dialog opens,
            // which matches mPosition being reset to 0 in TaskSearch.
            if (index == position) {
                mView.rtn.setChecked(true);
            } else {
                mView.rtn.setChecked(false);
            }
            // 单选绑定到列表
            mView.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // For example, tapping the radio on row 2 while row 0 is checked sets index
                    // and mPosition to 2, and the redraw unchecks row 0.
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            // 列表的单选
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row does the same as tapping its radio, so both lead
                    // to the same selection.
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        //内部缓存类
        class ViewHolder {
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }
    }

    /**
     * Runs the fuzzy farmer search on the typed text, turns each match into an Option, and shows
     * the matches in a single-choice dialog whose confirm button starts TaskFeeder for the chosen
     * row.
     */
    private class TaskSearch extends AsyncTask<Void, Integer, Boolean> {

        private String strName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The text is read here on the UI thread, because doInBackground runs off it and
                // must not touch the EditText. mPosition is reset so a new search starts on the
                // first row.
                showWaitingDialog(false);
                // 初始化位置
                mPosition = 0;
                // 模糊查询内容
                strName = mEditTextFeederName.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean mBoolean = false;
            try {
                // 模糊查询
                mListFeeder = new ArrayList<Option>();
                // The matches come back as FeederFuzzySelect entries; the second argument is
                // passed as false for this screen.
                List<FeederFuzzySelect> mList = mBusiness.DownLoadFeederFuzzySearch(strName, false);
                // A null or empty reply leaves mListFeeder as an empty list, so onPostExecute
                // shows a toast instead of the dialog.
                if (mList != null && !mList.isEmpty()) {
                    // Each match keeps only its id and name, in the order the business layer
                    // returned them.
                    for (FeederFuzzySelect mFuzzy : mList) {
                        String mName = mFuzzy.getName();
                        String mID = mFuzzy.getId();
                        Option mOption = new Option();
                        mOption.setId(mID);
                        mOption.setName(mName);
                        mListFeeder.add(mOption);
                    }
                }
                mBoolean = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mBoolean;
        }

        /**
         * Builds the dialog around the results list first and decides only at the end whether to
         * show it or a toast.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // 设置模糊查询界面数据,对话框方式
                AlertDialog.Builder mBuilder = new AlertDialog.Builder(QueryContractCollectActivity.this);
                LayoutInflater mInflater = QueryContractCollectActivity.this.getLayoutInflater();
                TableLayout mTableLayout = (TableLayout) mInflater.inflate(R.layout.layout_dialog_fuzzy, null);
                // 设置界面
                mBuilder.setView(mTableLayout);
                ListView mListView = (ListView) mTableLayout.findViewById(R.id.list_fuzzy);

                // 设置adapter
                AdapterSearch mAdapter = new AdapterSearch(QueryContractCollectActivity.this, mListFeeder);
                mListView.setAdapter(mAdapter);

                // The confirm handler reads mPosition, which the adapter's clicks keep up to date
                // while the dialog is open.
                mBuilder.setPositiveButton(QueryContractCollectActivity.this.getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // For example, with results [X, Y] and row Y tapped, mPosition is 1,
                            // so mFeeder becomes Y and Y's name replaces the typed text. An
                            // out-of-range index ends in the catch, and no task is started.
                            mFeeder = mListFeeder.get(mPosition);
                            mEditTextFeederName.setText(mFeeder.getName());
                            new TaskFeeder().execute();
                            mPosition = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Cancel leaves mFeeder, mContract and the shown summary unchanged; the builder's
                // button closes the dialog.
                mBuilder.setNegativeButton(QueryContractCollectActivity.this.getString(R.string.static_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                // 模糊查询没有数据则不显示对话框
                if (mListFeeder == null || mListFeeder.size() == 0) {
                    // The dialog is shown only when there is at least one match; otherwise the
                    // static_fuzzy message appears as a long toast.
                    Toast.makeText(QueryContractCollectActivity.this, QueryContractCollectActivity.this.getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                } else {
                    mBuilder.create().show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Closes the waiting dialog whether the dialog was shown, replaced by a toast, or
                // failed to build.
                hideWaitingDialog();
            }
        }
    }


    /**
     * Binds the chick batches of a summary, one row per entry with count, weight, cost and
     * factory. The list's last entry is always drawn as the totals row, so that entry has to be
     * the totals for the labels to be right.
     */
    private class Adapter4Child extends MyBaseAdapter<ContractCollect.ChildInfo> {
        public Adapter4Child(Activity mContext) {
            super(mContext);
        }

        @Override
        public View getview(int position, View convertView, ViewGroup parent) {
            ViewHolder mView;
            if (convertView == null) {
                mView = new ViewHolder();
                // 获取布局
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_select_contract_child, null);
                // 头数标题
                mView.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                // 重量标题
                mView.tv_weight = (TextView) convertView.findViewById(R.id.tv_weight);
                // 金额标题
                mView.tv_money = (TextView) convertView.findViewById(R.id.tv_money);

                // 其他
                mView.tv_amount_value = (TextView) convertView.findViewById(R.id.tv_amount_value);
                mView.tv_weight_value = (TextView) convertView.findViewById(R.id.tv_weight_value);
                mView.tv_money_value = (TextView) convertView.findViewById(R.id.tv_money_value);
                mView.tv_factory = (TextView) convertView.findViewById(R.id.tv_factory);
                mView.layout_factory = (LinearLayout) convertView.findViewById(R.id.layout_factory);
                // 设置tag
                convertView.setTag(mView);
            } else {
                // 否则直接获取布局
                mView = (ViewHolder) convertView.getTag();
            }
            // Every value is shown as the string the entity returns, with no formatting or unit
            // conversion here.
            ContractCollect.ChildInfo mData = mListData.get(position);

            String amount = mData.getReallyamount();// 入栏头数
            String weight = mData.getSeedingweight();// 入栏重量
            String money = mData.getSeedingcost();// 领苗金额

            String factoryname = mData.getFactoryname();// 厂家名称


            mView.tv_amount_value.setText(amount);
            mView.tv_weight_value.setText(weight);
            mView.tv_money_value.setText(money);
            mView.tv_factory.setText(factoryname);


            // 最后一行为合计行,不显示厂家
            if (position == mListData.size() - 1) {
                mView.tv_amount.setText("入栏总头数");
                mView.tv_weight.setText("入栏总重量(KG)");
                mView.tv_money.setText("领苗总金额(元)");
                mView.layout_factory.setVisibility(View.GONE);
            } else {
                mView.tv_amount.setText("入栏头数");
                mView.tv_weight.setText("入栏重量(KG)");
                mView.tv_money.setText("领苗金额(元)");
                mView.layout_factory.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class ViewHolder {
            /**
             * 入栏头数,入栏总头数
             */
            private TextView tv_amount = null;
            /**
             * 入栏重量,入栏总重量
             */
            private TextView tv_weight = null;
            /**
             * 领苗金额,领苗总金额
             */
            private TextView tv_money = null;

            // 具体值
            /**
             * 入栏头数,入栏总头数
             */
            private TextView tv_amount_value = null;
            /**
             * 入栏重量,入栏总重量
             */
            private TextView tv_weight_value = null;
            /**
             * 领苗金额,领苗总金额
             */
            private TextView tv_money_value = null;

            /**
             * 厂家
             */
            private TextView tv_factory = null;
            /**
             * 厂家布局
             */
            private LinearLayout layout_factory = null;
        }
    }

    /**
     * Binds the feed lines of a summary, one row per feed with name, amount and total cost. The
     * column title block is shown on the first row only.
     */
    private class Adapter4Food extends MyBaseAdapter<ContractCollect.FoodInfo> {
        public Adapter4Food(Activity mContext) {
            super(mContext);
        }


        @Override
        public View getview(int position, View convertView, ViewGroup parent) {
            ViewHolder mView;
            if (convertView == null) {
                mView = new ViewHolder();
                // 获取布局
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_select_contract_food, null);
                // 显示名称
                mView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                // 显示数量
                mView.tv_weight = (TextView) convertView.findViewById(R.id.tv_weight);
                // 显示金额
                mView.tv_money = (TextView) convertView.findViewById(R.id.tv_money);

                mView.layout_tittle = (LinearLayout) convertView.findViewById(R.id.layout_tittle);
                // 设置tag
                convertView.setTag(mView);
            } else {
                // 否则直接获取布局
                mView = (ViewHolder) convertView.getTag();
            }
            // The title's visibility is set in both branches below, so a recycled former first row
            // loses its title when it is reused further down.
            ContractCollect.FoodInfo mData = mListData.get(position);

            // The feed amount goes into the view named tv_weight; that view is the quantity column
            // in this layout.
            String weight = mData.getAmount();// 总量
            String money = mData.getTotalcost();// 总额

            String name = mData.getFeedname();// 名称


            // 仅第一行显示标题
            if (position == 0) {
                mView.layout_tittle.setVisibility(View.VISIBLE);
            } else {
                mView.layout_tittle.setVisibility(View.GONE);
            }

            mView.tv_name.setText(name);
            mView.tv_weight.setText(weight);
            mView.tv_money.setText(money);

            return convertView;
        }

        class ViewHolder {
            /**
             * 标题布局
             */
            private LinearLayout layout_tittle = null;

            /**
             * 饲料名称
             */
            private TextView tv_name = null;
            /**
             * 使用数量
             */
            private TextView tv_weight = null;
            /**
             * 总金额
             */
            private TextView tv_money = null;
        }
    }

    /**
     * Binds the drug lines of a summary the same way the feed adapter does: title block on the
     * first row, then name, amount and total cost.
     */
    private class Adapter4Drug extends MyBaseAdapter<ContractCollect.DrugInfo> {
        public Adapter4Drug(Activity mContext) {
            super(mContext);
        }


        @Override
        public View getview(int position, View convertView, ViewGroup parent) {
            ViewHolder mView;
            if (convertView == null) {
                mView = new ViewHolder();
                // 获取布局
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_select_contract_drug, null);
                // 显示名称
                mView.tv_name = (TextView) convertView.findViewById(R.id.tv_name);
                // 显示数量
                mView.tv_amount = (TextView) convertView.findViewById(R.id.tv_amount);
                // 显示金额
                mView.tv_money = (TextView) convertView.findViewById(R.id.tv_money);

                mView.layout_tittle = (LinearLayout) convertView.findViewById(R.id.layout_tittle);
                // 设置tag
                convertView.setTag(mView);
            } else {
                // 否则直接获取布局
                mView = (ViewHolder) convertView.getTag();
            }
            // Drug entries expose the same three values through getters with an extra m, and these
            // are bound exactly as the feed values are.
            ContractCollect.DrugInfo mData = mListData.get(position);

            String weight = mData.getMmount();// 总量
            String money = mData.getMtotalcost();// 总额

            String name = mData.getMfeedname();// 名称


            // 仅第一行显示标题
            if (position == 0) {
                // As with feed, the title block is switched in both branches because row views are
                // recycled.
                mView.layout_tittle.setVisibility(View.VISIBLE);
            } else {
                mView.layout_tittle.setVisibility(View.GONE);
            }

            mView.tv_name.setText(name);
            // The drug amount goes into tv_amount, which is the quantity column here, where the
            // feed layout uses tv_weight.
            mView.tv_amount.setText(weight);
            mView.tv_money.setText(money);

            return convertView;
        }

        class ViewHolder {
            /**
             * 标题布局
             */
            private LinearLayout layout_tittle = null;

            /**
             * 药品名称
             */
            private TextView tv_name = null;
            /**
             * 使用数量
             */
            private TextView tv_amount = null;
            /**
             * 总金额
             */
            private TextView tv_money = null;
        }
    }

}
