/*
 * Lets the user look up a feeder by name, choose one of that feeder's contract batches, and open
 * that batch's drug and feed stock in a detail screen. The search icon runs TaskSearch, which
 * fuzzy-matches the typed name and shows a single-choice dialog backed by AdapterSearch.
 * Confirming the dialog runs TaskFeeder, which loads the feeder's contracts, fills the contract
 * picker and chains into TaskContract to fetch the stock. Each step writes into shared activity
 * fields (mFeeder, mListFeeder, mPosition, mContract, httpResultDrugAndFoodStock) that the next
 * step and the info button read.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractOnLine;
import com.valbelio.zhogmanager.entity.FeederFuzzySelect;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.model.stock.HttpResultDrugAndFoodStock;
import com.valbelio.zhogmanager.util.MConfigText;

import java.util.ArrayList;
import java.util.List;

/**
 * @Title: DrugAndFoodStockActivity.java
 * @Package: com.valbelio.zhogmanager.activitys.report
 * @Description: 药品饲料库存
 *
 */
public class DrugAndFoodStockActivity extends BaseActivity {

    private EditText mEditTextFeederName = null;
    private ImageView mImageSearch = null;
    private TextLatout mLayoutContract = null;
    private MConfigText mConfigContract = null;
    private Button mButtonInfo = null;
    private ImageView mImageLeft = null;

    private IBusiness mBusiness = null;
    private Option mContract = null;//合同批次
    private Option mFeeder = null;//养户
    private List<Option> mListFeeder = null;//养殖户列表
    /**
     * Row chosen in the search dialog; written by AdapterSearch clicks and read by the dialog's
     * confirm button.
     */
    private int mPosition = 0;
    /**
     * Stock result for mContract; cleared whenever a new search starts or another contract is
     * picked, so the info button never opens stale data.
     */
    private HttpResultDrugAndFoodStock httpResultDrugAndFoodStock=null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_drug_and_food_stock);
        mImageLeft = (ImageView) findViewById(R.id.imageView_left);
        mImageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        mEditTextFeederName = (EditText) findViewById(R.id.edittext_feeder_name);
        mEditTextFeederName.requestFocus();
        mImageSearch = (ImageView) findViewById(R.id.image_search);
        mImageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing all three selections first means that if the search or a later step
                // fails, the info button reports the missing step instead of showing the previous
                // feeder's stock.
                mFeeder=null;
                mContract=null;
                httpResultDrugAndFoodStock=null;
                mEditTextFeederName.getText().toString();
                new TaskSearch().execute();
            }
        });

        mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
        mConfigContract = new MConfigText();
        mButtonInfo = (Button) findViewById(R.id.button_info);
        mButtonInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try{
                    // Opens the detail screen only when the first sublist of the result has
                    // entries; any exception from the lookup chain is caught below and only
                    // logged.
                    if (httpResultDrugAndFoodStock!=null&&httpResultDrugAndFoodStock.getData()!=null&&
                            httpResultDrugAndFoodStock.getData().get(0)!=null&&
                            !httpResultDrugAndFoodStock.getData().get(0).isEmpty()){

                        Intent intent = new Intent(DrugAndFoodStockActivity.this, DrugAndFoodStockDetailActivity.class);
                        // The contract id and the whole result travel as extras, so the result
                        // must be Serializable; the detail screen casts it back from
                        // getSerializableExtra.
                        intent.putExtra("contractID4Web", mContract.getId());
                        intent.putExtra("data",httpResultDrugAndFoodStock);
                        startActivity(intent);
                    } else{
                        // Messages follow the order of the steps: no feeder chosen, then no
                        // contract, else the chosen contract simply has no stock rows.
                        if (mFeeder==null){
                            Toast.makeText(mBaseContext,"请输入养户姓名",Toast.LENGTH_SHORT).show();
                        }else if (mContract==null){
                            Toast.makeText(mBaseContext,"请输入合同批次",Toast.LENGTH_SHORT).show();
                        }else {
                            Toast.makeText(DrugAndFoodStockActivity.this, "该合同批次尚没有库存记录", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        // Only the tasks started from clicks use mBusiness, so setting it after the listeners is
        // enough.
        mBusiness = MBusinessManager.getInstance();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops view and business references after the activity is destroyed.
        mEditTextFeederName = null;
        mImageSearch = null;
        mLayoutContract = null;
        mConfigContract = null;
        mButtonInfo = null;
        mImageLeft = null;
        mBusiness = null;
    }

    /**
     * 点击搜索回调
     */
    private class TaskSearch extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Read on the UI thread in onPreExecute so that doInBackground never touches the EditText.
         */
        private String strName = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);
                // Resetting to 0 matches AdapterSearch's initial index 0, so the first row is both
                // highlighted and the one confirmed if the user taps nothing.
                mPosition = 0;
                strName = mEditTextFeederName.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
                // Cancelling before the background step starts means onPostExecute is not called,
                // so the waiting dialog is hidden here.
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                List<FeederFuzzySelect> list = mBusiness.DownLoadFeederFuzzySearch(strName, false);
                // A fresh list is built each time; it stays empty when the search returns null or
                // no matches.
                mListFeeder = new ArrayList<Option>();
                if ((list != null) && !list.isEmpty()) {
                    for (FeederFuzzySelect fuzzy : list) {
                        mListFeeder.add(new Option(fuzzy.getId(), fuzzy.getName()));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // The dialog is built whatever the background result was; whether it is shown
                // depends only on mListFeeder having entries.
                AlertDialog.Builder builder = new AlertDialog.Builder(mBaseContext);
                TableLayout layout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                builder.setView(layout);
                ListView list = (ListView) layout.findViewById(R.id.list_fuzzy);
                list.setAdapter(new AdapterSearch(mBaseContext, mListFeeder));
                builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // E.g. the user taps the third row, so mPosition is 2 and
                            // mListFeeder.get(2) becomes the feeder whose contracts TaskFeeder
                            // loads.
                            mFeeder = mListFeeder.get(mPosition);
                            mEditTextFeederName.setText(mFeeder.getName());
                            new TaskFeeder().execute();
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
                if ((mListFeeder != null) && (mListFeeder.size() != 0)) {
                    builder.create().show();
                } else {
                    // No matches: a long toast is shown instead of an empty dialog.
                    Toast.makeText(mBaseContext, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on both the shown and the toast path, so the waiting dialog always closes.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Single-choice list for the search dialog, showing only names with a radio button per row.
     */
    private class AdapterSearch extends BaseAdapter {

        private Context mcontext = null;
        private List<Option> listData = null;
        /**
         * Row drawn as checked; it is kept in step with the activity's mPosition by the two click
         * listeners.
         */
        private int index = 0;

        public AdapterSearch(Context context, List<Option> listData) {
            mcontext = context;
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            // Recycled rows reuse the holder stored in the view tag instead of looking up their
            // children again.
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();
                holder.name = (TextView) view.findViewById(R.id.textview_name);
                holder.phone = (TextView) view.findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton) view.findViewById(R.id.radiobutton_fuzzy);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            Option option = listData.get(position);
            holder.name.setText(option.getName());
            // Options carry only an id and a name, so the phone field is hidden.
            holder.phone.setVisibility(View.GONE);
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }
            // Listeners are attached on every getView because a recycled view can now stand for a
            // different position; notifyDataSetChanged redraws so only one radio stays checked.
            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        class ViewHolder {
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }

    }


    /**
     * Loads the chosen feeder's contract batches and sets up the contract picker.
     */
    private class TaskFeeder extends AsyncTask<Void, Integer, Boolean> {

        private List<ContractOnLine> mListContract = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Guards against a confirm that did not set a feeder; the thrown exception sends
                // control to the cancel path.
                if (mFeeder == null) {
                    Toast.makeText(mBaseContext, "养户数据错误", Toast.LENGTH_SHORT).show();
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
        protected Boolean doInBackground(Void... voids) {
            boolean result = true;
            try {
                // The network call runs off the UI thread; on failure mListContract stays null and
                // the picker is filled with an empty list.
                mListContract = mBusiness.GetContractFeedingFromWeb(mFeeder.getId());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                List<Option> list = new ArrayList<Option>();
                // Each contract becomes an Option named by its batch code; the first contract is
                // picked as the default.
                if ((mListContract != null) && !mListContract.isEmpty()) {
                    for (ContractOnLine contract : mListContract) {
                        Option option = new Option();
                        option.setName(contract.getBatchCode());
                        option.setId(contract.getId());
                        list.add(option);
                    }
                    mContract = list.get(0);
                }
                // Picking another contract clears the old stock result and fetches stock for the
                // new one.
                mConfigContract.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option contract) {
                        mContract = contract;
                        httpResultDrugAndFoodStock = null;
                        new TaskContract().execute();
                    }
                });
                mConfigContract.setmListData(list);
                mConfigContract.setImageID(2);
                mLayoutContract.setConfig(mConfigContract);
                // Fetches stock for the default contract at once; with no contracts mContract is
                // still null from the search reset, so TaskContract's check shows a toast.
                new TaskContract().execute();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }


    /**
     * Fetches the stock result for mContract into httpResultDrugAndFoodStock.
     */
    private class TaskContract extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The check fires only when a feeder is chosen but it has no contract, and cancels
                // before the fetch.
                if ((mContract==null)&&(mFeeder!=null)){
                    Toast.makeText(mBaseContext,"该养户没有相关合同批次",Toast.LENGTH_SHORT).show();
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
        protected Boolean doInBackground(Void... voids) {
            boolean result = true;
            try {
                // Overwrites the shared result that the info button checks.
                httpResultDrugAndFoodStock = mBusiness.getDrugAndFoodStock(mContract.getId());
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // A null result gives a toast; the thrown exception only ends this block, and
                // finally still hides the waiting dialog.
                if (httpResultDrugAndFoodStock==null){
                    Toast.makeText(mBaseContext,"该合同暂无详情",Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }


}
