/*
 * Loads a margin report for the name typed in the search field and shows its rows in a list, with
 * a second path that offers fuzzy name matches in a dialog. TaskSearchMargin runs at start, on the
 * keyboard's search action and on the search icon. On the UI thread it copies the field text into
 * the shared BaseParam and empties marginList, then fetches the report in the background, and back
 * on the UI thread refills marginList, which ReportAdapter reads as the same list object.
 * TaskSearch fills mListFeeder with name matches and shows them through FeederAdapter, which
 * records the tapped row in mPosition. Confirming copies that name into the field and starts a
 * margin search.
 */
package com.valbelio.zhogmanager.activitys.report;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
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
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.FeederFuzzySelect;
import com.valbelio.zhogmanager.entity.MarginReportInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

public class MarginInfoReportSearchActivity extends BaseActivity {


    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.layout_caption)
    RelativeLayout layoutCaption;
    @BindView(R.id.edittext_feeder_name)
    EditText edittextFeederName;
    @BindView(R.id.image_search)
    ImageView imageSearch;
    @BindView(R.id.layout_feeder_name)
    EditLatout layoutFeederName;
    @BindView(R.id.lv_data)
    ListView lvData;
    /**
     * Rebuilt by TaskSearch in the background and then read by FeederAdapter and by the dialog's
     * confirm button on the UI thread.
     */
    private List<Option> mListFeeder = null;
    /**
     * Index of the row picked in the fuzzy dialog. It is reset to 0 when a fuzzy search starts and
     * after confirming, so confirming without tapping takes the first match.
     */
    private int mPosition = 0;
    private Option mFeeder = null;
    private IBusiness mBusiness;
    /**
     * One instance reused by every margin search; each run overwrites only its parameter with the
     * current field text.
     */
    private BaseParam param;
    /**
     * The very list ReportAdapter holds, so it is changed in place with clear and addAll.
     * Assigning a new list here would leave the adapter showing the old one.
     */
    private List<MarginReportInfo> marginList;
    private ReportAdapter reportAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report_margin_info);
        ButterKnife.bind(this);
        // initData touches the bound views, so it must run after ButterKnife.bind.
        initData();
    }

    private void initData() {
        mBusiness = MBusinessManager.getInstance();
        param = new BaseParam();
        marginList = new ArrayList<>();

        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MarginInfoReportSearchActivity.this.finish();
            }
        });
        edittextFeederName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean b = false;
                // Returning true consumes only the search action; other editor actions fall
                // through to default handling.
                if (i == EditorInfo.IME_ACTION_SEARCH) {
                    TaskSearchMargin taskSearchMargin = new TaskSearchMargin();
                    taskSearchMargin.execute();
                    b = true;
                }
                return b;
            }
        });
        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskSearchMargin taskSearchMargin = new TaskSearchMargin();
                taskSearchMargin.execute();
            }
        });
        // The adapter must exist before the first search, because that task's onPreExecute calls
        // reportAdapter.notifyDataSetChanged.
        reportAdapter = new ReportAdapter(mContext, marginList);
        lvData.setAdapter(reportAdapter);
        TaskSearchMargin taskSearchMargin = new TaskSearchMargin();
        taskSearchMargin.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class TaskSearch extends AsyncTask<Void, Integer, Boolean> {

        private String strName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Clearing mPosition here means each new match list starts with its first row
                // selected.
                showWaitingDialog(false);
                mPosition = 0;
                strName = edittextFeederName.getText().toString();
            } catch (Exception ex) {
                ex.printStackTrace();
                // A cancelled AsyncTask gets onCancelled instead of onPostExecute, so the waiting
                // dialog has to be hidden here as well.
                this.cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean bResult = false;
            try {
                // A fresh list each run drops matches from any earlier search; a null or empty
                // download leaves it empty.
                mListFeeder = new ArrayList<Option>();
                List<FeederFuzzySelect> listData = mBusiness.DownLoadFeederFuzzySearch(strName, false);
                if (listData != null && !listData.isEmpty()) {
                    for (FeederFuzzySelect ffs : listData) {
                        String name = ffs.getName();
                        String id = ffs.getId();
                        Option feeder = new Option();
                        feeder.setId(id);
                        feeder.setName(name);
                        mListFeeder.add(feeder);
                    }
                }
                // True means the download returned without throwing, even if it found no matches.
                bResult = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                final AlertDialog.Builder builder = new AlertDialog.Builder(mActivity_2);
                TableLayout tableLayout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                builder.setView(tableLayout);
                // The adapter shares mListFeeder, so rows shown and rows picked by index come from
                // the same list.
                final FeederAdapter adapter = new FeederAdapter(mActivity_2, mListFeeder);
                ListView lv = (ListView) tableLayout.findViewById(R.id.list_fuzzy);
                lv.setAdapter(adapter);
                builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // Uses the row FeederAdapter stored in mPosition; tapping the third
                            // row sets mPosition to 2, so mListFeeder.get(2) is taken.
                            mFeeder = mListFeeder.get(mPosition);
                            edittextFeederName.setText(mFeeder.getName());
                            TaskSearchMargin taskSearchMargin = new TaskSearchMargin();
                            taskSearchMargin.execute();
                            mPosition = 0;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                // With no matches a toast is shown instead of an empty dialog.
                if (mListFeeder == null || mListFeeder.size() == 0) {
                    Toast.makeText(mActivity_2, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                } else {
                    builder.create().show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Runs on every path, including a failure while building the dialog.
                hideWaitingDialog();
            }
        }
    }

    private class FeederAdapter extends BaseAdapter {
        private Context context = null;
        private List<Option> listData = null;
        /**
         * Checked row within this adapter. It starts at 0 so the first row shows checked, matching
         * mPosition's reset.
         */
        private int index = 0;

        public FeederAdapter(Context context, List<Option> listData) {
            this.context = context;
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
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.textview_name);
                holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Option feeder = listData.get(position);
            holder.name.setText(feeder.getName());
            holder.phone.setVisibility(View.GONE);
            // Row views are recycled, so both branches are needed to clear a check left from
            // another position.
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }
            // Listeners are reattached on each bind so the captured position matches the row now
            // shown.
            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    // Redraws the list so only the newly chosen row's radio button stays checked.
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
     * Fetches the margin report for the current field text and refreshes the list.
     */
    private class TaskSearchMargin extends AsyncTask<Void, Integer, Boolean> {
        String strName;
        private MResult<List<MarginReportInfo>> reportMarginInfo;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);
                strName = edittextFeederName.getText().toString();
                // Written on the UI thread before doInBackground reads param, so the search uses
                // the text as it was when the task started.
                param.setParameter(strName);
                // Cleared on the UI thread before the search and again when the results arrive, so
                // an earlier result never mixes with the new one.
                marginList.clear();
                reportAdapter.notifyDataSetChanged();
            } catch (Exception ex) {
                ex.printStackTrace();
                this.cancel(true);
            }
        }


        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs off the UI thread; the task's result is the success flag carried in the
            // MResult.
            reportMarginInfo = mBusiness.getReportMarginInfo(param);
            return reportMarginInfo.getResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // Cleared again on arrival, so a result never mixes with rows from an earlier search.
            marginList.clear();
            // Rows are added only when the call succeeded and returned data.
            if (reportMarginInfo.getData() != null && reportMarginInfo.getResult()) {
                marginList.addAll(reportMarginInfo.getData());
            }
            // A failed call shows the error description from the result. A successful call shows a
            // fixed message when NullUtil.isNotNull does not report the list as filled.
            if (result == null || !result) {
                Toast.makeText(mContext, reportMarginInfo.getErrorDesc(), Toast.LENGTH_SHORT).show();
            } else {
                if (!NullUtil.isNotNull(marginList)) {
                    Toast.makeText(mContext, "未查询到相关信息", Toast.LENGTH_SHORT).show();
                }
            }
            // Redraws after every outcome, so an emptied list is shown as empty too.
            reportAdapter.notifyDataSetChanged();
            hideWaitingDialog();
        }
    }

    private class ReportAdapter extends BaseAdapter {
        private Context mContext;
        /**
         * Same list object as marginList, so changes there show up after notifyDataSetChanged.
         */
        private List<MarginReportInfo> marginReportInfos;

        public ReportAdapter(Context context, List<MarginReportInfo> data) {
            mContext = context;
            marginReportInfos = data;
        }

        @Override
        public int getCount() {
            return marginReportInfos.size();
        }

        @Override
        public Object getItem(int i) {
            return marginReportInfos.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            if (view == null) {
                view = LayoutInflater.from(mContext).inflate(R.layout.item_report_margin_layout, null);
                holder = new ViewHolder(view);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }
            MarginReportInfo info = marginReportInfos.get(i);
            holder.tvItem1.setText(info.getPitem001());
            holder.tvItem2.setText(info.getPitem002());
            holder.tvItem3.setText(info.getPitem003());
            holder.tvItem4.setText(info.getPitem004());
            holder.tvItem5.setText(info.getPitem005());
            holder.tvItem6.setText(info.getPitem006());
            holder.tvItem7.setText(info.getPitem007());
            holder.tvItem8.setText(info.getPitem008());
            holder.tvItem9.setText(info.getPitem009());
            holder.tvItem10.setText(info.getPitem010());
            // Alternates row shading: row 0 is white, row 1 is #f5f5f5, row 2 is white again. Both
            // branches are set because recycled views keep their last colour.
            if (i % 2 == 0) {
                holder.linearBg.setBackgroundColor(Color.WHITE);
            } else {
                holder.linearBg.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }
            return view;
        }

        private class ViewHolder {
            TextView tvItem1;
            TextView tvItem2;
            TextView tvItem3;
            TextView tvItem4;
            TextView tvItem5;
            TextView tvItem6;
            TextView tvItem7;
            TextView tvItem8;
            TextView tvItem9;
            TextView tvItem10;
            LinearLayout linearBg;

            /**
             * Looks up the ten text cells and the row background once per inflated view, so
             * rebinding skips findViewById.
             */
            ViewHolder(View view) {
                tvItem1 = (TextView) view.findViewById(R.id.tv_item1);
                tvItem2 = (TextView) view.findViewById(R.id.tv_item2);
                tvItem3 = (TextView) view.findViewById(R.id.tv_item3);
                tvItem4 = (TextView) view.findViewById(R.id.tv_item4);
                tvItem5 = (TextView) view.findViewById(R.id.tv_item5);
                tvItem6 = (TextView) view.findViewById(R.id.tv_item6);
                tvItem7 = (TextView) view.findViewById(R.id.tv_item7);
                tvItem8 = (TextView) view.findViewById(R.id.tv_item8);
                tvItem9 = (TextView) view.findViewById(R.id.tv_item9);
                tvItem10 = (TextView) view.findViewById(R.id.tv_item10);
                linearBg = (LinearLayout) view.findViewById(R.id.linear_bg);
            }
        }

    }


}
