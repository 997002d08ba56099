/*
 * Shows a margin report for the name typed into the search field, as a striped list of
 * eleven-column rows. Each search runs TaskSearchMargin: on the UI thread it copies the field text
 * into the shared BaseParam and empties marginList; the business call runs in the background; back
 * on the UI thread it refills marginList and refreshes ReportAdapter, which renders that same list
 * instance. TaskSearch looks up feeder options by name into mListFeeder and shows them in a
 * single-choice dialog. FeederAdapter records the tapped row in mPosition, and confirming puts
 * that name into the field and starts a margin search.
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

public class MarginInfoReportSearchLYActivity extends BaseActivity {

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

    private IBusiness mBusiness;
    /**
     * The same list object is handed to ReportAdapter, so searches clear and refill it in place;
     * assigning a new list here would leave the adapter rendering the old one.
     */
    private List<MarginReportInfo> marginList;
    private ReportAdapter reportAdapter;
    /**
     * Reused by every search; each TaskSearchMargin overwrites its parameter before the background
     * call reads it.
     */
    private BaseParam param;

    //养户模糊查询结果
    private List<Option> mListFeeder = null;

    //全局变量
    private int mPosition = 0;
    /**
     * Assigned from mListFeeder at mPosition only when the feeder dialog's confirm button is
     * pressed.
     */
    private Option mFeeder = null; //当前选中的养户

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_report_margin_info_ly);
        ButterKnife.bind(this);

        // Must follow ButterKnife.bind, because initData attaches listeners to the bound views and
        // sets the list adapter.
        initData();
    }

    /**
     * Creates the business object, the shared query parameter and the list before any task can
     * run. Three triggers start a margin search: the keyboard's search action, the search icon,
     * and one run at startup with the field's current text.
     */
    private void initData(){
        mBusiness = MBusinessManager.getInstance();
        param = new BaseParam();
        marginList = new ArrayList<>();

        imageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        edittextFeederName.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only the search action is consumed; returning false for any other action lets
                // the default editor handling run.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    new TaskSearchMargin().execute();
                    return true;
                }
                return false;
            }
        });

        imageSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new TaskSearchMargin().execute();
            }
        });

        reportAdapter = new ReportAdapter(mContext, marginList);
        lvData.setAdapter(reportAdapter);
        // Runs after the adapter is attached, so the startup results refresh a list view that
        // already shows marginList.
        new TaskSearchMargin().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Renders each MarginReportInfo as one row of eleven text cells; its count always follows the
     * shared list's current size.
     */
    private class ReportAdapter extends BaseAdapter{

        private List<MarginReportInfo> marginReportInfos;
        private Context mContext;

        public ReportAdapter(Context mContext,List<MarginReportInfo> marginReportInfos){
            this.mContext = mContext;
            this.marginReportInfos = marginReportInfos;
        }

        @Override
        public int getCount() {
            return marginReportInfos.size();
        }

        @Override
        public Object getItem(int position) {
            return marginReportInfos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            // A row view is inflated and looked up only once; recycled rows reuse the ViewHolder
            // stored in their tag.
            if(convertView == null){
                convertView =  LayoutInflater.from(mContext).inflate(R.layout.item_report_margin_layout_ly,null);
                holder = new ViewHolder(convertView);
                convertView.setTag(holder);
            }else{
                holder = (ViewHolder) convertView.getTag();
            }
            MarginReportInfo marginReportInfo = marginReportInfos.get(position);
            holder.tvItem1.setText(marginReportInfo.getPitem001());
            holder.tvItem2.setText(marginReportInfo.getPitem002());
            holder.tvItem3.setText(marginReportInfo.getPitem003());
            holder.tvItem4.setText(marginReportInfo.getPitem004());
            holder.tvItem5.setText(marginReportInfo.getPitem005());
            holder.tvItem6.setText(marginReportInfo.getPitem006());
            holder.tvItem7.setText(marginReportInfo.getPitem007());
            holder.tvItem8.setText(marginReportInfo.getPitem008());
            holder.tvItem9.setText(marginReportInfo.getPitem009());
            holder.tvItem10.setText(marginReportInfo.getPitem011());
            holder.tvItem11.setText(marginReportInfo.getPitem010());

            // Striping by parity, e.g. position 3 gives 3 % 2 = 1, so light grey. Both branches
            // set a colour because a recycled row keeps the background of the row it showed
            // before.
            if(position % 2 == 0){
                holder.linearBg.setBackgroundColor(Color.WHITE);
            }else{
                holder.linearBg.setBackgroundColor(Color.parseColor("#f5f5f5"));
            }
            return convertView;
        }

        /**
         * Caches the eleven cells and the background layout so getView avoids repeated
         * findViewById calls.
         */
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
            TextView tvItem11;
            LinearLayout linearBg;

            ViewHolder(View itemView) {
                tvItem1 = (TextView) itemView.findViewById(R.id.tv_item1);
                tvItem2 = (TextView) itemView.findViewById(R.id.tv_item2);
                tvItem3 = (TextView) itemView.findViewById(R.id.tv_item3);
                tvItem4 = (TextView) itemView.findViewById(R.id.tv_item4);
                tvItem5 = (TextView) itemView.findViewById(R.id.tv_item5);
                tvItem6 = (TextView) itemView.findViewById(R.id.tv_item6);
                tvItem7 = (TextView) itemView.findViewById(R.id.tv_item7);
                tvItem8 = (TextView) itemView.findViewById(R.id.tv_item8);
                tvItem9 = (TextView) itemView.findViewById(R.id.tv_item9);
                tvItem10 = (TextView) itemView.findViewById(R.id.tv_item10);
                tvItem11 = (TextView) itemView.findViewById(R.id.tv_item11);
                linearBg = (LinearLayout) itemView.findViewById(R.id.linear_bg);
            }
        }
    }
    /**
     * 模糊查询AsyncTask类
     */
    private class TaskSearch extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Snapshot of the field text taken on the UI thread, so the background work never reads
         * the view.
         */
        private String strName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);
                // Resetting to 0 makes the confirmed choice default to the first row, matching
                // FeederAdapter's initial checked index.
                mPosition = 0;
                strName = edittextFeederName.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
                // A cancelled AsyncTask skips onPostExecute, so the waiting dialog is hidden here
                // instead.
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            try {
                // A fresh list on each run, so a new lookup never keeps options from the last one.
                mListFeeder = new ArrayList<>();
                List<FeederFuzzySelect> feederList = mBusiness.DownLoadFeederFuzzySearch(strName,false);
                if (feederList != null && (!feederList.isEmpty())) {
                    for(FeederFuzzySelect feederSelect : feederList) {
                        String name = feederSelect.getName();
                        String id = feederSelect.getId();
                        Option option = new Option();
                        option.setId(id);
                        option.setName(name);
                        mListFeeder.add(option);
                    }
                }
                // True whenever the download returns without throwing, including when it finds
                // zero feeders.
                result = true;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // The dialog's list shows mListFeeder through a FeederAdapter, which writes the
                // tapped row into mPosition.
                AlertDialog.Builder builder = new AlertDialog.Builder(mActivity_2);
                TableLayout tableLayout = (TableLayout) getLayoutInflater()
                        .inflate(R.layout.layout_dialog_fuzzy, null);
                builder.setView(tableLayout);
                ListView mListDialog = (ListView) tableLayout.findViewById(R.id.list_fuzzy);
                mListDialog.setAdapter(new FeederAdapter(mActivity_2, mListFeeder));

                builder.setPositiveButton(getString(R.string.static_ensure),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Takes the row last tapped in the dialog (0 if none) and
                                    // writes its name to the field, so the margin search then
                                    // reads that name.
                                    mFeeder = mListFeeder.get(mPosition);
                                    edittextFeederName.setText(mFeeder.getName());
                                    new TaskSearchMargin().execute();
                                    mPosition = 0;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                builder.setNegativeButton(getString(R.string.static_cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                // The choice depends on list size alone: an exception in the download leaves the
                // fresh list empty and ends in the same toast.
                if (mListFeeder == null || mListFeeder.size() == 0) {
                    Toast.makeText(mActivity_2, getString(R.string.static_fuzzy), Toast.LENGTH_LONG)
                            .show();
                } else {
                    builder.create().show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including an exception while building the dialog.
                hideWaitingDialog();
            }

        }
    }

    /**
     * Runs one margin report query for the field text and refreshes the shared list with the
     * outcome.
     */
    private class TaskSearchMargin extends AsyncTask<Void,Integer,Boolean>
    {
        /**
         * Written on the background thread and read in onPostExecute, after doInBackground has
         * finished.
         */
        private MResult<List<MarginReportInfo>> reportMarginInfo;
        String strName ;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);
                strName = edittextFeederName.getText().toString();
                // Set on the UI thread before doInBackground starts, so the background call sees
                // this search's text.
                param.setParameter(strName);
                // The list is cleared on the UI thread before the search and again when the results
                // arrive, so results from a previous search never mix with new ones.
                marginList.clear();
                reportAdapter.notifyDataSetChanged();
            }catch (Exception e){
                e.printStackTrace();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
                reportMarginInfo = mBusiness.getReportMarginInfoNew(param);
            return reportMarginInfo.getResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            marginList.clear();
            // Rows are added only when the call succeeded and returned data; otherwise the list
            // stays empty.
            if(reportMarginInfo.getData() != null && reportMarginInfo.getResult()){
                marginList.addAll(reportMarginInfo.getData());
            }
            // A successful call shows a toast when NullUtil.isNotNull returns false for the list;
            // a false or null result shows the error description instead.
            if(aBoolean != null && aBoolean){
                if(!NullUtil.isNotNull(marginList)){
                    Toast.makeText(mContext,"未查询到相关信息",Toast.LENGTH_SHORT).show();
                }
            }else{
                Toast.makeText(mContext,reportMarginInfo.getErrorDesc(),Toast.LENGTH_SHORT).show();
            }
            // Refreshes the view once after the refill, whatever the outcome.
            reportAdapter.notifyDataSetChanged();
            hideWaitingDialog();
        }
    }


    //feeder
    private class FeederAdapter extends BaseAdapter {

        private Context mcontext = null;
        private List<Option> listData = null;
        /**
         * Row whose radio button is shown checked; it starts at 0, matching the reset of mPosition
         * before the dialog opens.
         */
        private int index = 0;

        public FeederAdapter(Context context, List<Option> list) {
            mcontext = context;
            listData = list;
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

            Option option = listData.get(position);
            holder.name.setText(option.getName());
            holder.phone.setVisibility(View.GONE);

            // Both states are set because a recycled row keeps the checked state of the row it
            // showed before.
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }

            // Listeners are attached on every bind so each captures the position the recycled view
            // now shows.
            holder.rtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    // Redraws the rows so the previously checked radio button turns off, keeping a
                    // single choice.
                    notifyDataSetChanged();
                }
            });

            convertView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Tapping anywhere on the row has the same effect as tapping its radio button.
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

}
