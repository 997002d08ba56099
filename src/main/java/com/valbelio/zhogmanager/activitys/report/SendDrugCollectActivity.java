/*
 * Shows medicine collection totals for a feeder's contract within a chosen date range. The user
 * types a name and taps search, which runs TaskSearch; TaskSearch shows matching feeders in a
 * single-choice dialog. Confirming a feeder runs TaskFeeder, which loads that feeder's contracts
 * and selects the first one. TaskContract then fetches and displays the totals. Changing either
 * date or picking another contract runs TaskContract again. The tasks share mListFeeder,
 * mPosition, mFeeder, mContract, the date range and total, and the detail button passes the
 * contract id and range on to SendDrugCollectInfoActivity.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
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
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractOnLine;
import com.valbelio.zhogmanager.entity.FeederFuzzySelect;
import com.valbelio.zhogmanager.entity.MaterieCollectQuery;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.util.MConfigText;

import java.util.ArrayList;
import java.util.List;

/**
 * Description : 下发药物采集
 *
 */
public class SendDrugCollectActivity extends BaseActivity {

    /**
     * Its text is the keyword TaskSearch sends to the fuzzy feeder search, read on the UI thread
     * before the background call.
     */
    private EditText mEditTextFeederName = null;
    private ImageView mImageSearch = null;
    
    private TextLatout mLayoutContract = null;
    private MConfigText mConfigContract = null;
    private TextLatout mLayoutChildNumber = null;
    private MConfigText mConfigChildNumber = null;
    private TextLatout mLayoutMoneyStandard = null;
    private MConfigText mConfigMoneyStandard = null;
    private TextLatout mLayoutMoneySum = null;
    private MConfigText mConfigMoneySum = null;
    private TextLatout mLayoutMoneyDiff = null;
    private MConfigText mConfigMoneyDiff = null;
    private TextLatout mLayoutMoneyAV = null;
    private MConfigText mConfigMoneyAV = null;
    private Button mButtonInfo = null;

    private IBusiness mBusiness = null;
    private ImageView mImageLeft = null;
    private LinearLayout mLayoutInfo = null;

    /**
     * Results of the last search, each as an Option of feeder id and name; rebuilt by TaskSearch
     * and read by both the dialog's adapter and its confirm button.
     */
    private List<Option> mListFeeder = null;
    /**
     * Index into mListFeeder of the dialog row the user checked. It is reset to 0 when a search
     * starts and after a confirm, so confirming without tapping picks the first row, the same row
     * AdapterSearch shows as checked at first.
     */
    private int mPosition = 0;
    /**
     * Contract whose totals are shown. TaskFeeder sets it to the first contract, the contract
     * selector's callback replaces it, and it becomes null when the feeder has none. Its id keys
     * both TaskContract and the detail intent.
     */
    private Option mContract = null;
    /**
     * Feeder confirmed in the search dialog; TaskFeeder loads its contracts and refuses to run
     * while it is null.
     */
    private Option mFeeder = null;

    /**
     * Result of the last TaskContract query. Null means nothing is shown, and the detail button
     * then only shows a toast.
     */
    private MaterieCollectQuery total = null;

    private TextLatout mLayoutDateStart;
    private MConfigText mConfigStart;
    private TextLatout mLayoutDateEnd;
    private MConfigText mConfigEnd;

    /**
     * Range read from the date layouts' tags in TaskContract.onPreExecute, checked so that start
     * is not after end, and forwarded to the detail screen.
     */
    private long mLDateStart, mLDateEnd;

    @Override
    protected void onDestroy() {
        // Drops references to views, the business object and the selection state once the activity
        // is torn down.
        super.onDestroy();

        mEditTextFeederName = null;
        mImageSearch = null;

        mLayoutContract = null;
        mConfigContract = null;
        mLayoutChildNumber = null;
        mConfigChildNumber = null;
        mLayoutMoneyStandard = null;
        mConfigMoneyStandard = null;
        mLayoutMoneySum = null;
        mConfigMoneySum = null;
        mLayoutMoneyDiff = null;
        mConfigMoneyDiff = null;
        mLayoutMoneyAV = null;
        mConfigMoneyAV = null;
        mButtonInfo = null;

        mBusiness = null;
        mImageLeft = null;
        mLayoutInfo = null;

        mListFeeder = null;
        mPosition = 0;
        mContract = null;
        mFeeder = null;

        total = null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_send_drug_collect);

        mImageLeft = (ImageView) findViewById(R.id.imageView_left);
        mImageLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        
        mLayoutDateStart = (TextLatout) findViewById(R.id.layout_date_start);
        mConfigStart = new MConfigText();
        mLayoutDateEnd = (TextLatout) findViewById(R.id.layout_date_end);
        mConfigEnd = new MConfigText();

        // Both date pickers start at this current time from MTimeManager.
        long currentMills = MTimeManager.getCurrentTime(this);
        // Shared by both date configs as their runnable. It reruns the totals query only when a
        // contract is already chosen, so it does nothing before a feeder has been picked.
        final Runnable contractRunnable = new Runnable() {

            @Override
            public void run() {
                if (null != mContract) {
                    new TaskContract().execute();
                }
            }
        };
        mConfigStart.setImageID(1);
        mConfigStart.setView(0, currentMills);
        mConfigStart.setmRunnable(contractRunnable);
        mLayoutDateStart.setConfig(mConfigStart);
        mConfigEnd.setImageID(1);
        mConfigEnd.setView(0, currentMills);
        mConfigEnd.setmRunnable(contractRunnable);
        mLayoutDateEnd.setConfig(mConfigEnd);

        mEditTextFeederName = (EditText) findViewById(R.id.edittext_feeder_name);
        // Focuses the name field so the user can type a search keyword straight away.
        mEditTextFeederName.requestFocus();

        mImageSearch = (ImageView) findViewById(R.id.image_search);
        mImageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TaskSearch().execute();
            }
        });

        mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
        mConfigContract = new MConfigText();
        mConfigContract.setImageID(2);
        mLayoutContract.setConfig(mConfigContract);

        mLayoutInfo = (LinearLayout) findViewById(R.id.layout_info);
        // The totals block stays hidden until a TaskContract returns a result.
        mLayoutInfo.setVisibility(View.GONE);

        mLayoutChildNumber = (TextLatout) findViewById(R.id.layout_child_number);
        mConfigChildNumber = new MConfigText();
        mLayoutChildNumber.setConfig(mConfigChildNumber);

        mLayoutMoneyStandard = (TextLatout) findViewById(R.id.layout_money_standard);
        mConfigMoneyStandard = new MConfigText();
        mLayoutMoneyStandard.setConfig(mConfigMoneyStandard);

        mLayoutMoneySum = (TextLatout) findViewById(R.id.layout_money_sum);
        mConfigMoneySum = new MConfigText();
        mLayoutMoneySum.setConfig(mConfigMoneySum);

        mLayoutMoneyDiff = (TextLatout) findViewById(R.id.layout_money_diff);
        mConfigMoneyDiff = new MConfigText();
        mLayoutMoneyDiff.setConfig(mConfigMoneyDiff);

        mLayoutMoneyAV = (TextLatout) findViewById(R.id.layout_money_av);
        mConfigMoneyAV = new MConfigText();
        mLayoutMoneyAV.setConfig(mConfigMoneyAV);

        mButtonInfo = (Button) findViewById(R.id.button_info);
        mButtonInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // total is only non-null after a successful TaskContract, so the detail screen
                // opens only when a contract and range have been queried.
                if (null == total) {
                    Toast.makeText(SendDrugCollectActivity.this, getString(R.string.static_recv_no_info), Toast.LENGTH_SHORT).show();
                } else {
                	Intent intent = new Intent(SendDrugCollectActivity.this, SendDrugCollectInfoActivity.class);
                    // These extras carry the contract id and the range that the last TaskContract
                    // checked and queried.
                    intent.putExtra("contractID4Web", mContract.getId());
                    intent.putExtra("startSyncTime", mLDateStart);
                    intent.putExtra("endSyncTime", mLDateEnd);
                    startActivity(intent);
                }
            }
        });

        // Business singleton used by all three tasks for their network calls.
        mBusiness = MBusinessManager.getInstance();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Only logs the new orientation; any exception is swallowed so a configuration change
        // never fails here.
        try {
            super.onConfigurationChanged(newConfig);
            if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                Log.v("Himi", "onConfigurationChanged_ORIENTATION_LANDSCAPE");
            } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                Log.v("Himi", "onConfigurationChanged_ORIENTATION_PORTRAIT");
            }
        } catch (Exception ex) {
            // do nothing
        }
    }

    /**
     * 查询方法
     */
    private class TaskSearch extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Keyword captured in onPreExecute on the UI thread, so doInBackground does not read the
         * EditText.
         */
        private String strName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The waiting dialog is hidden in onPostExecute's finally block, or right here
                // when setup fails. A cancelled AsyncTask skips onPostExecute, so the catch must
                // hide it itself.
                showWaitingDialog(false);
                mPosition = 0;
                strName = mEditTextFeederName.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean blnRtn = false;
            try {
                // Each FeederFuzzySelect is mapped to an Option of id and name. A null or empty
                // result leaves an empty list, which onPostExecute treats as no match.
                List<FeederFuzzySelect> listFeeder = mBusiness.DownLoadFeederFuzzySearch(strName, false);

                mListFeeder = new ArrayList<Option>();

                if (null != listFeeder && !listFeeder.isEmpty()) {
                    for (FeederFuzzySelect ffs : listFeeder) {
                        mListFeeder.add(new Option(ffs.getId(), ffs.getName()));
                    }
                }
                // The returned flag is not read by onPostExecute, which decides from mListFeeder
                // alone.
                blnRtn = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return blnRtn;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(SendDrugCollectActivity.this);

                TableLayout layout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                builder.setView(layout);

                ListView listView = (ListView) layout.findViewById(R.id.list_fuzzy);
                // The adapter writes the tapped row into mPosition, which the confirm button below
                // reads.
                listView.setAdapter(new AdapterSearch(SendDrugCollectActivity.this, mListFeeder));

                builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Takes the checked feeder, shows its name in the search field and
                            // starts loading its contracts. mPosition is then reset for the next
                            // search.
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
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                // An empty result shows a toast instead of an empty dialog. For example, a keyword
                // that matches three feeders opens the dialog with three rows and the first one
                // checked.
                if (null == mListFeeder || mListFeeder.size() == 0) {
                    Toast.makeText(SendDrugCollectActivity.this, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                } else {
                    builder.create().show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including the no-match toast and any exception while
                // building the dialog.
                hideWaitingDialog();
            }
        }
    }

    /**
     * 获取合同
     */
    private class TaskFeeder extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Contracts returned for mFeeder, kept for onPostExecute; it stays null if the network
         * call throws.
         */
        private List<ContractOnLine> mListContract;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Guards against starting without a confirmed feeder. Throwing routes to the
                // catch, which cancels the task and hides the dialog.
                if (null == mFeeder) {
                    Toast.makeText(SendDrugCollectActivity.this, "养户数据错误", Toast.LENGTH_SHORT).show();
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
            boolean blnRtn = false;
            try {
                // Looks up contracts by the selected feeder's id.
                mListContract = mBusiness.GetContractFeedingFromWeb(mFeeder.getId());
                blnRtn = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return blnRtn;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                List<Option> listData = new ArrayList<Option>();
                // With no contracts, the contract and the totals UI are cleared, so stale totals
                // from a previous feeder are hidden.
                if (null == mListContract || mListContract.isEmpty()) {
                    mContract = null;
                    mButtonInfo.setVisibility(View.GONE);
                    mLayoutInfo.setVisibility(View.GONE);
                    Toast.makeText(mContext, "该养户没有相关合同批次", Toast.LENGTH_LONG).show();
                } else {
                    // Each contract becomes an Option named by its batch code, keeping its id for
                    // the query.
                    for (ContractOnLine ex : mListContract) {
                        Option ner = new Option();
                        ner.setName(ex.getBatchCode());
                        ner.setId(ex.getId());
                        listData.add(ner);
                    }
                    // The first contract is preselected and queried at once. For example, a feeder
                    // with three contracts lists three batch codes, and the first one's totals
                    // load immediately.
                    mContract = listData.get(0);
                    // Picking another batch code in the selector replaces mContract and reruns the
                    // totals query for it.
                    mConfigContract.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option option) {
                            mContract = option;
                            new TaskContract().execute();
                        }
                    });
                    mConfigContract.setmListData(listData);
                    mConfigContract.setImageID(2);
                    mLayoutContract.setConfig(mConfigContract);
                    new TaskContract().execute();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * 统计合同
     */
    private class TaskContract extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The date layouts keep the picked time as a Long in their tags. A missing tag
                // means that date was never set, so the task is cancelled with a prompt.
                Object obj = mLayoutDateEnd.getTag();
                if (null == obj) {
                    Toast.makeText(mBaseContext, "请选择结束时间", Toast.LENGTH_SHORT).show();
                    throw new Exception();
                }
                mLDateEnd = (Long) obj;

                obj = mLayoutDateStart.getTag();
                if (null == obj) {
                    Toast.makeText(mBaseContext, "请选择开始时间", Toast.LENGTH_SHORT).show();
                    throw new Exception();
                }
                mLDateStart = (Long) obj;
                // Only a start after the end is rejected, so start equal to end is a valid
                // one-point range.
                if (mLDateStart > mLDateEnd) {
                    Toast.makeText(mBaseContext, "结束时间不能早于开始时间", Toast.LENGTH_SHORT).show();
                    throw new Exception();
                }

                // A feeder that has no contract cannot be queried, so this path cancels with the
                // same message TaskFeeder shows.
                if (mContract == null && null != mFeeder) {
                    Toast.makeText(SendDrugCollectActivity.this, "该养户没有相关合同批次", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // Reached only when both dates are valid. Any failure above cancels the task, so
                // onPostExecute does not run.
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean blnRtn = false;
            try {
                // Overwrites total, which the detail button and the display below both depend on;
                // a failed call leaves it null.
                total = null;
                // Queries by contract id and the range checked in onPreExecute.
                total = mBusiness.GetMaterieCollectOnline(mContract.getId(), Integer.toString(20), mLDateStart, mLDateEnd);
                blnRtn = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return blnRtn;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // A missing result hides the totals block. The throw only skips the display code,
                // so the finally still hides the waiting dialog.
                if (total == null) {
                    mLayoutInfo.setVisibility(View.GONE);
                    Toast.makeText(mBaseContext, "该合同暂无详情", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                mLayoutInfo.setVisibility(View.VISIBLE);
                mButtonInfo.setVisibility(View.VISIBLE);
                // Five values from the result model fill the five rows. Each config is applied to
                // its layout again after its text is set.
                MaterieCollectQuery.Model model = total.getModel();
                String strDiff = model.getDiffmoney();
                String strStandard = model.getStandardmoney();
                String strSum = model.getTotalmoney();
                String strChild = model.getRecvamount();
                String strAV = model.getAnountaverage();

                mConfigChildNumber.setView(strChild);
                mLayoutChildNumber.setConfig(mConfigChildNumber);
                mConfigMoneyStandard.setView(strStandard);
                mLayoutMoneyStandard.setConfig(mConfigMoneyStandard);
                mConfigMoneySum.setView(strSum);
                mLayoutMoneySum.setConfig(mConfigMoneySum);
                mConfigMoneyDiff.setView(strDiff);
                mLayoutMoneyDiff.setConfig(mConfigMoneyDiff);
                mConfigMoneyAV.setView(strAV);
                mLayoutMoneyAV.setConfig(mConfigMoneyAV);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }

        }

    }

    /**
     * Adapter for the search dialog's rows that keeps a single checked radio button and mirrors
     * the choice into the activity's mPosition.
     */
    private class AdapterSearch extends BaseAdapter {

        private Context mcontext = null;
        private List<Option> listData = null;
        /**
         * Row whose radio is checked. 00 is the octal literal for zero, so the first row starts
         * checked, matching mPosition's reset value.
         */
        private int index = 00;

        class ViewHolder {
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }

        public AdapterSearch(Context context, List<Option> listDatas) {
            mcontext = context;
            listData = listDatas;
        }

        @Override
        public int getCount() {
            // The dialog is only shown for a non-empty list, so the count is at least one whenever
            // the adapter is in use.
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the id because Options are addressed by index in
            // mListFeeder.
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            ViewHolder holder;
            // Recycled rows reuse the holder stored in their tag, so the child views are looked up
            // only once per inflated row.
            if (null == convertView) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();

                holder.name = (TextView) convertView.findViewById(R.id.textview_name);
                holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Option feederFuzzySelect = listData.get(position);

            holder.name.setText(feederFuzzySelect.getName());
            // The phone field is always hidden here, since an Option only carries an id and a
            // name.
            holder.phone.setVisibility(View.GONE);
            // The check state is set on every bind because a recycled row may still show the check
            // from another position.
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }
            // Listeners are rebound on each call so they capture this row's position, not the
            // position the recycled view had before.
            holder.rtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping the radio records the choice in both the adapter and the activity,
                    // then redraws so only this row stays checked. For example, tapping the third
                    // row sets index and mPosition to 2, and confirming picks mListFeeder.get(2).
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });

            // Tapping anywhere on the row has the same effect as tapping its radio button.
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

    }

}
