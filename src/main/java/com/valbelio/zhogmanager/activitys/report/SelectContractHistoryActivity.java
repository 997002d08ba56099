/*
 * Lets the user look up a feeder by name and then list that feeder's contract history. Tapping
 * search runs TaskSearch, which fetches fuzzy matches through mBusiness off the UI thread and
 * shows them in a single-choice dialog backed by AdapterSearch. The chosen row index lives in
 * mPosition, which both the adapter and the dialog's confirm button use. Confirming copies that
 * Option into mFeeder and starts TaskContract. TaskContract loads the feeder's ContractHistory
 * list and binds it to Adapter4Contract, whose rows expand or collapse a detail section one by
 * one.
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
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MyBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.ContractHistory;
import com.valbelio.zhogmanager.entity.FeederFuzzySelect;
import com.valbelio.zhogmanager.entity.Option;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

public class SelectContractHistoryActivity extends BaseActivity {

    private EditText mEditTextFeederName = null;                     //养户名称输入框
    private ImageView mImageSearch = null;                           //查询按钮
    private IBusiness mBusiness = null;                              //操作类对象
    private ImageView mImageLeft = null;                             //返回
    private List<Option> mListFeeder = null;                         //养户集合
    /**
     * Index into mListFeeder of the row picked in the search dialog. It is reset to 0 before each
     * search and after each confirm, so the first match is the default choice.
     */
    private int mPosition = 0;                                       //养户index
    /**
     * Set only by the dialog's confirm button. TaskContract reads its id, so it must be set before
     * that task starts.
     */
    private Option mFeeder = null;                    //当前查询的养户
    private ListView listView_contract_info = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_select_contract_history_collect);

        mImageLeft = (ImageView) findViewById(R.id.imageView_left);
        mEditTextFeederName = (EditText) findViewById(R.id.edittext_feeder_name);
        mImageSearch = (ImageView) findViewById(R.id.image_search);
        listView_contract_info = (ListView) findViewById(R.id.listView_contract_info);
        mBusiness = MBusinessManager.getInstance();

        mImageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        mImageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new task object is needed on each tap, because an AsyncTask instance can be
                // executed only once.
                new TaskSearch().execute();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mEditTextFeederName = null;                     //养户名称输入框
        mImageSearch = null;                           //查询按钮
        mBusiness = null;                              //操作类对象
        mImageLeft = null;                             //返回
        mListFeeder = null;                         //养户集合
        mPosition = 0;                                       //养户index
        mFeeder = null;                    //当前查询的养户
        listView_contract_info = null;
    }


    /**
     * 养户模糊查找adapter
     */
    private class AdapterSearch extends BaseAdapter {
        private Context mcontext = null;                                // 创建一个上下文来添加view
        private List<Option> listData = null;                            // 养户选项集合
        /**
         * Position whose radio button is checked. It starts at 0, which matches the reset of
         * mPosition before each search, so the first row shows as checked.
         */
        private int index = 0;

        public AdapterSearch(Context mcontext, List<Option> listData) {
            this.mcontext = mcontext;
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

        /**
         * 设计view
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            // Recycled row views keep their ViewHolder in the tag, so the findViewById lookups run
            // only when a row is first inflated.
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.textview_name);
                viewHolder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                viewHolder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            final Option option = listData.get(position);
            viewHolder.name.setText(option.getName());
            viewHolder.phone.setVisibility(View.GONE);
            // Both branches are needed because a recycled view may still be checked from the row
            // it showed before.
            if (index == position) {
                viewHolder.rtn.setChecked(true);
            } else {
                viewHolder.rtn.setChecked(false);
            }
            // The listeners are set again on each bind, so a recycled view reports its current
            // position and not an old one.
            viewHolder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Updates both the adapter's own index and the activity's mPosition.
                    // notifyDataSetChanged then redraws every visible row, which unchecks the one
                    // picked before and keeps a single choice.
                    index = position;
                    mPosition = position;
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
            LayoutInflater layout = null;  // 创建视图生成器
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }
    }

    /**
     * 模糊查询养户
     */
    private class TaskSearch extends AsyncTask<Void, Integer, Boolean> {
        private String strName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);        //显示等待框
                mPosition = 0;                   //index初始化
                // If reading the input fails, the task is cancelled here. AsyncTask then calls
                // onCancelled instead of onPostExecute, so no dialog is shown.
                strName = mEditTextFeederName.getText().toString();          //查询名称
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean bReturn = false;
            try {
                // A new empty list replaces the old one before the fetch. If the call throws, the
                // list stays empty, or partly filled, and false is returned.
                mListFeeder = new ArrayList<Option>();                                                       //实例化查询集合
                // Runs on the background thread. A null or empty result leaves mListFeeder empty
                // but still counts as success.
                List<FeederFuzzySelect> list = mBusiness.DownLoadFeederFuzzySearch(strName, false);  //获取网络数据
                if (list != null && !list.isEmpty()) {
                    for (FeederFuzzySelect fuzzySelect : list) {
                        String name = fuzzySelect.getName();
                        String id = fuzzySelect.getId();
                        Option option = new Option();
                        option.setId(id);
                        option.setName(name);
                        mListFeeder.add(option);
                    }
                }
                bReturn = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bReturn;
        }

        @Override
        protected void onPostExecute(Boolean bNet) {
            super.onPostExecute(bNet);
            try {
                // onPostExecute ignores the success flag and decides only by the size of
                // mListFeeder. With zero matches, or after a failed fetch with an empty list, the
                // static_fuzzy toast is shown and the dialog is never created.
                AlertDialog.Builder builder = new AlertDialog.Builder(SelectContractHistoryActivity.this); //显示一个窗口
                TableLayout menu = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);//加载样式
                builder.setView(menu); //将样式添加至窗口
                ListView list = (ListView) menu.findViewById(R.id.list_fuzzy); //获取list控件
                list.setAdapter(new AdapterSearch(SelectContractHistoryActivity.this, mListFeeder));  //为list添加adapter

                builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {   //确定监听事件
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // mFeeder must be set before TaskContract starts, because its
                            // onPreExecute checks mFeeder and its background step reads mFeeder's
                            // id.
                            mFeeder = mListFeeder.get(mPosition);      //获取当前查询的对象
                            mEditTextFeederName.setText(mFeeder.getName());     //填入养户名称到输入框
                            new TaskContract().execute();
                            mPosition = 0;                                                           //index初始化

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                builder.setNegativeButton(getString(R.string.static_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });

                if (mListFeeder == null || mListFeeder.size() == 0) {
                    Toast.makeText(SelectContractHistoryActivity.this, getString(R.string.static_fuzzy),
                            Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog ad = builder.create();     //添加窗口
                    ad.show();                             //显示窗口
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs after the toast, after the dialog is shown, and after any exception, so the
                // waiting dialog from onPreExecute is always closed.
                hideWaitingDialog();
            }
        }
    }


    private class TaskContract extends AsyncTask<Void, Integer, Boolean> {
        private List<ContractHistory> listContractHistory;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The empty exception only jumps to the catch block, which cancels the task and
                // hides the waiting dialog. The background step and onPostExecute then do not run.
                if (mFeeder == null) {
                    Toast.makeText(SelectContractHistoryActivity.this, "养户数据错误", Toast.LENGTH_SHORT).show();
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
            boolean bReturn = false;
            try {
                // Stays null if the call throws, and onPostExecute treats that the same as an
                // empty result.
                listContractHistory = mBusiness.GetContractHistory(mFeeder.getId());
                bReturn = true;
            } catch (Exception e) {
                e.printStackTrace();
                bReturn = false;
            }
            return bReturn;
        }

        @Override
        protected void onPostExecute(Boolean bReturn) {
            super.onPostExecute(bReturn);
            try {

                // A new adapter is still bound when the list is null or empty. That clears any
                // rows left from an earlier feeder instead of keeping them on screen.
                if (listContractHistory == null || listContractHistory.isEmpty()) {
                    Toast.makeText(SelectContractHistoryActivity.this, "未查询到相关的数据", Toast.LENGTH_SHORT).show();
                }

                Adapter4Contract adapter4Contract = new Adapter4Contract(SelectContractHistoryActivity.this);
                listView_contract_info.setAdapter(adapter4Contract);
                adapter4Contract.setData(listContractHistory);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }


    }

    private class Adapter4Contract extends MyBaseAdapter<ContractHistory> {
        /**
         * Expanded flag for each row position. It is rebuilt on each setData, so every row starts
         * collapsed after a new load.
         */
        private Map<Integer, Boolean> mapShow;


        public Adapter4Contract(Activity context) {
            super(context);
        }

        @Override
        public void setData(List<ContractHistory> listData) {
            mapShow = new Hashtable<Integer, Boolean>();
            mListData = listData;
            // The null check comes before isEmpty(), so a null list is treated like an empty one
            // and the view is refreshed without rows.
            if (mListData == null || mListData.isEmpty()) {
                notifyDataSetChanged();
            } else {
                // Puts a false entry for each index from 0 to size-1. For example, 3 results give
                // {0:false, 1:false, 2:false}, and getview reads the entry for the row it draws.
                int iCount = mListData.size();
                for (int i = 0; i < iCount; i++) {
                    mapShow.put(i, false);
                }
                notifyDataSetChanged();

            }

        }

        @Override
        public View getview(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            // The row view and its holder are created once and then reused through the view's tag.
            // Every field below is set again on each bind, because the view may have shown another
            // contract before.
            if (view == null) {
                holder = new ViewHolder();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_select_contract_history, null);
                holder.tv_contract = (TextView) view.findViewById(R.id.tv_contract);
                holder.tv_income = (TextView) view.findViewById(R.id.tv_income);
                holder.tv_feed_ratio = (TextView) view.findViewById(R.id.tv_feed_ratio);
                holder.tv_survival_rate = (TextView) view.findViewById(R.id.tv_survival_rate);
                holder.tv_survival_rate_keshu = (TextView) view.findViewById(R.id.tv_survival_rate_keshu);
                holder.tv_real_rate = (TextView) view.findViewById(R.id.tv_real_rate);
                holder.tv_out = (TextView) view.findViewById(R.id.tv_out);
                holder.tv_weight = (TextView) view.findViewById(R.id.tv_weight);
                holder.tv_age = (TextView) view.findViewById(R.id.tv_age);
                holder.tv_money_av = (TextView) view.findViewById(R.id.tv_money_av);
                holder.tv_factory = (TextView) view.findViewById(R.id.tv_factory);
                holder.iv_right = (ImageView) view.findViewById(R.id.iv_right);
                holder.layout_info = (LinearLayout) view.findViewById(R.id.layout_info);


                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            ContractHistory contractHistory = mListData.get(position);

            String batchCode = contractHistory.getBatchCode(); //合同
            String pitem070 = contractHistory.getPitem070();   //收入
            String pitem007 = contractHistory.getPitem007();   //料肉比
            String pitem006 = contractHistory.getPitem006();   //成活率
            String pitem080 = contractHistory.getPitem080();
            String pitem010 = contractHistory.getPitem010();
            String pitem047 = contractHistory.getPitem047();   //出栏均重
            String pitem100 = contractHistory.getPitem100();   //出栏日龄
            String pitem002 = contractHistory.getPitem002();
            String pitem045 = contractHistory.getPitem045();
            String policyid = contractHistory.getPolicyid();   //饲料厂家


            holder.tv_contract.setText(batchCode);
            holder.tv_income.setText(pitem070);
            holder.tv_feed_ratio.setText(pitem007);
            holder.tv_out.setText(pitem010);
            holder.tv_weight.setText(pitem047);
            holder.tv_age.setText(pitem100);
            holder.tv_survival_rate.setText(pitem006);
            holder.tv_survival_rate_keshu.setText(pitem080);
            holder.tv_real_rate.setText(pitem002);
            holder.tv_money_av.setText(pitem045);
            holder.tv_factory.setText(policyid);

            // The visibility comes from mapShow, not from the recycled view, so the expanded state
            // stays with the position while scrolling.
            if (mapShow.get(position)) {
                holder.layout_info.setVisibility(View.VISIBLE);
            } else {
                holder.layout_info.setVisibility(View.GONE);
            }

            // Toggles the detail section of this row directly and saves the new state. For
            // example, row 2 with false becomes VISIBLE and true, and a second tap makes it GONE
            // and false. No notifyDataSetChanged is called, so only this row changes.
            holder.tv_contract.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean show = mapShow.get(position);
                    mapShow.remove(position);
                    if (show) {
                        holder.layout_info.setVisibility(View.GONE);
                    } else {
                        holder.layout_info.setVisibility(View.VISIBLE);
                    }
                    mapShow.put(position, !show);
                }
            });

            // The arrow icon runs the same toggle as the contract text, so tapping either one
            // flips the same entry in mapShow.
            holder.iv_right.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Boolean show = mapShow.get(position);
                    mapShow.remove(position);
                    if (show) {
                        holder.layout_info.setVisibility(View.GONE);
                    } else {
                        holder.layout_info.setVisibility(View.VISIBLE);
                    }
                    mapShow.put(position, !show);
                }
            });



            return view;
        }

        /**
         * Caches the row's child views so getview can refill a recycled row without new lookups.
         */
        class ViewHolder {
            TextView tv_contract;
            TextView tv_income;
            TextView tv_feed_ratio;
            TextView tv_survival_rate;
            TextView tv_survival_rate_keshu;
            TextView tv_real_rate;
            TextView tv_out;
            TextView tv_weight;
            TextView tv_age;
            TextView tv_money_av;
            TextView tv_factory;

            ImageView iv_right;
            LinearLayout layout_info;

            boolean bShow = false;
            View.OnClickListener onClickListener;
        }
    }
}
