/*
 * Shows breakdowns of death counts for a chosen date range and office as three switchable bar
 * charts on MPAndroidChart CombinedCharts. Tapping the service row runs TaskGetData, which loads
 * offices into a single-choice dialog; confirming a row sets mOfficeOption. The info button runs
 * TaskGetChartData. It sends the start and end date tags and the office id to IBusiness, stores
 * the riling, yuanyin and miaoyuan lists, and rebuilds all three charts. Each chart plots row i at
 * x = i, so its tap listener turns an entry's x back into a list index and opens
 * VisitDeadAnalyzeInfoActivity with that row's key.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.MyChartLineMarkView;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDeadAnalyze;
import com.valbelio.zhogmanager.model.shortcut.HttpResultOffice;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class VisitDeadAnalyzeActivity extends BaseActivity {
    @BindView(R.id.button_info)
    Button buttonInfo;
    @BindView(R.id.imageCustomerSearch)
    ImageView imageCustomerSearch;
    @BindView(R.id.edittextServiceValue)
    TextView edittextServiceValue;
    @BindView(R.id.textViewService)
    TextView textViewService;
    @BindView(R.id.layoutService)
    EditLatout layoutService;
    @BindView(R.id.layoutSubmit)
    LinearLayout layoutSubmit;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textViewCaption)
    TextView textViewCaption;
    @BindView(R.id.layoutDateStart)
    TextLatout layoutDateStart;
    @BindView(R.id.layoutDateEnd)
    TextLatout layoutDateEnd;
    @BindView(R.id.dataChart1)
    CombinedChart dataChart1;
    @BindView(R.id.ll_btn1)
    LinearLayout llBtn1;
    @BindView(R.id.ll_btn2)
    LinearLayout llBtn2;
    @BindView(R.id.ll_btn3)
    LinearLayout llBtn3;
    @BindView(R.id.llChart)
    LinearLayout llChart;
    /**
     * Index of the last selected entry. Entries are built with x equal to their list index, so
     * this value is also the index into yuanyin. Only the reason chart uses it; the feeding-age and
     * nursery charts keep their own index.
     */
    private float dataChartPosition;//单击的图标的X位置
    /**
     * Office list that TaskGetData fills on its background thread and replaces on each fetch. The
     * picker dialog, AdapterSearch and the positive button then read it on the main thread.
     */
    private List<Option> mListOffice;
    private MConfigText mConfigStart;
    private MConfigText mConfigEnd;
    private IBusiness mBusiness;
    private MConfigText mConfigService;
    /**
     * Office filter for chart queries and detail screens. Until the user confirms a dialog row, it
     * holds the placeholder option built in onCreate.
     */
    private Option mOfficeOption;
    /**
     * Row last tapped in the office dialog. AdapterSearch writes it and the positive button reads
     * it.
     */
    private int mPosition = 0;
    /**
     * Shared scratch CombinedData. Each showDataOnChartOf method replaces it and reads its x range
     * within the same call, so a method must finish with it before the next one reassigns it.
     */
    private CombinedData data;
    @BindView(R.id.dataChart2)
    CombinedChart dataChart2;
    /**
     * These three lists start empty and are replaced by the lists in each successful response. Bar
     * and line entry i of a chart comes from element i, so chart listeners index these fields with
     * an entry's x when it is tapped.
     */
    private List<HttpResultDeadAnalyze.BodyBean.RilingBean> riling=new ArrayList<>();
    private List<HttpResultDeadAnalyze.BodyBean.YuanyinBean> yuanyin=new ArrayList<>();
    private List<HttpResultDeadAnalyze.BodyBean.MiaoyuanBean> miaoyuan=new ArrayList<>();
    @BindView(R.id.dataChart3)
    CombinedChart dataChart3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_dead_analyze);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        // The default filter has id "-1". A chart query sent before any office is confirmed uses
        // this id.
        Option mRequestOption = new Option();
        mRequestOption.setId("-1");
        mRequestOption.setName("全部");
        mOfficeOption = mRequestOption;
        initView();
    }

    private void initView() {
        mConfigStart = new MConfigText();
        mConfigEnd = new MConfigText();

        // The end date defaults to the current time from MTimeManager, and the start date defaults
        // to the first day of the current month.
        Long mCurr = MTimeManager.getCurrentTime(this);
        Runnable mRun = new Runnable() {
            @Override
            public void run() {

            }
        };
        Date mDateS = DateUtil.getMonthFirstDay();//获取当前月第一天
        mConfigStart.setImageID(1);
        mConfigStart.setView(0, mDateS.getTime());
        mConfigStart.setmRunnable(mRun);
        // TaskGetChartData and the chart listeners later read the tags of layoutDateStart and
        // layoutDateEnd as Long values.
        layoutDateStart.setConfig(mConfigStart);

        mConfigEnd.setImageID(1);
        mConfigEnd.setView(0, mCurr);
        mConfigEnd.setmRunnable(mRun);
        layoutDateEnd.setConfig(mConfigEnd);

        // Each tap fetches the office list again and opens a fresh picker dialog.
        layoutService.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new TaskGetData().execute();
            }
        });
    }

    @OnClick({R.id.button_info,  R.id.imageView_left, R.id.ll_btn1, R.id.ll_btn2, R.id.ll_btn3})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_info:
                // The query uses whatever dates and office are current at this moment. If the user
                // has not picked an office, it uses the placeholder option.
                new TaskGetChartData().execute();
                break;
            case R.id.imageView_left:
                finish();
                break;
            case R.id.ll_btn1:
                // Each of these switches only changes which of the three already-built charts is
                // visible and which button looks selected. No data is reloaded.
                setSelect(1);
                break;
            case R.id.ll_btn2:
                setSelect(2);
                break;
            case R.id.ll_btn3:
                setSelect(3);
                break;
        }
    }
    /**
     * Loads the office list off the main thread and then shows it as a single-choice dialog. A
     * waiting dialog stays up from onPreExecute until the finally block in onPostExecute.
     */
    private class TaskGetData extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on the background thread and writes the shared mListOffice field. That field is
            // read again in onPostExecute.
            HttpResultOffice mResult = mBusiness.getOffice();
            mListOffice = mResult.getData();
            return NullUtil.isNotNull(mListOffice);

        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // All dialog building is wrapped so that any exception is only logged. The finally
            // block still hides the waiting dialog.
            try {
                final AlertDialog.Builder mDialogBuilder = new AlertDialog.Builder(mContext);
                LayoutInflater mInflater = getLayoutInflater();
                TableLayout mTableLayout = (TableLayout) mInflater.inflate(R.layout.layout_dialog_fuzzy, null);
                mDialogBuilder.setView(mTableLayout);
                ListView mListView = (ListView) mTableLayout.findViewById(R.id.list_fuzzy);
                // The adapter keeps a reference to the same list, so the positive button's index
                // mPosition refers to the rows it displays.
                AdapterSearch mSearchAdapter = new AdapterSearch(mContext, mListOffice);
                mListView.setAdapter(mSearchAdapter);
                mPosition = 0;
                mDialogBuilder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // mPosition is reset to 0 when the dialog is built and after
                            // confirming, so it stays in step with the adapter, which also starts
                            // at row 0.
                            mOfficeOption = mListOffice.get(mPosition);
                            edittextServiceValue.setText(mOfficeOption.getName());
                            mPosition = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // The cancel button adds no action of its own. AlertDialog dismisses itself, and
                // mOfficeOption keeps its previous value.
                mDialogBuilder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // With a null or empty list, the user gets a toast and no dialog is shown.
                if (mListOffice == null || mListOffice.size() == 0) {
                    Toast.makeText(mContext, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog mdialog = mDialogBuilder.create();
                    mdialog.show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }
    /**
     * Single-choice list adapter for the office dialog. It keeps its own selected row in index for
     * drawing radio buttons and mirrors every selection into the activity's mPosition.
     */
    private class AdapterSearch extends BaseAdapter {
        private Context mcontext = null;
        private List<Option> listData = null;
        /**
         * Row whose radio button is drawn checked. It starts at 0, so the first office appears
         * selected when the dialog opens.
         */
        private int index = 0;

        public AdapterSearch(Context context, List<Option> list) {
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
            // Standard ViewHolder recycling: a new row is inflated only when convertView is null,
            // and otherwise the cached views are taken from its tag.
            ViewHolder mViews = null;
            if (convertView == null) {
                mViews = new ViewHolder();
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                mViews.name = (TextView) convertView.findViewById(R.id.textview_name);
                mViews.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                mViews.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(mViews);
            } else {
                mViews = (ViewHolder) convertView.getTag();
            }
            Option mData = listData.get(position);
            mViews.name.setText(mData.getName());
            // The second text view in the shared row layout is hidden because office options only
            // need a name.
            mViews.phone.setVisibility(View.GONE);
            // Each row is checked only when it equals index, so one radio button at most shows as
            // checked.
            if (index == position) {
                mViews.rtn.setChecked(true);
            } else {
                mViews.rtn.setChecked(false);
            }
            // Listeners are set on every bind, because a recycled row may now stand for a
            // different position. Clicking the radio button or anywhere on the row has the same
            // effect.
            mViews.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    // Redrawing all rows clears the check on the previously selected row.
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
    /*
     * 设置按钮的选中效果
     * */
    private void setSelect(int position) {
        switch (position) {
            case 1:
                llBtn1.setBackground(getResources().getDrawable(R.drawable.shape_bg_deadanalyze_button_p));
                llBtn2.setBackground(getResources().getDrawable(R.drawable.shape_bg_deadanalyze_button_n));
                llBtn3.setBackground(getResources().getDrawable(R.drawable.shape_bg_deadanalyze_button_n));
                dataChart1.setVisibility(View.VISIBLE);
                dataChart2.setVisibility(View.GONE);
                dataChart3.setVisibility(View.GONE);
                break;
            case 2:
                llBtn1.setBackground(getResources().getDrawable(R.drawable.shape_bg_deadanalyze_button_n));
                llBtn2.setBackground(getResources().getDrawable(R.drawable.shape_bg_deadanalyze_button_p));
                llBtn3.setBackground(getResources().getDrawable(R.drawable.shape_bg_deadanalyze_button_n));
                dataChart1.setVisibility(View.GONE);
                dataChart2.setVisibility(View.VISIBLE);
                dataChart3.setVisibility(View.GONE);
                break;
            case 3:
                llBtn1.setBackground(getResources().getDrawable(R.drawable.shape_bg_deadanalyze_button_n));
                llBtn2.setBackground(getResources().getDrawable(R.drawable.shape_bg_deadanalyze_button_n));
                llBtn3.setBackground(getResources().getDrawable(R.drawable.shape_bg_deadanalyze_button_p));
                dataChart1.setVisibility(View.GONE);
                dataChart2.setVisibility(View.GONE);
                dataChart3.setVisibility(View.VISIBLE);
                break;
        }

    }
    /**
     * Queries the death analysis for the current date range and office, then rebuilds all three
     * charts on the main thread.
     */
    private class TaskGetChartData extends AsyncTask<Void, Integer, Boolean> {
        private HttpResultDeadAnalyze trendOfDeathAnalyse;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Runs on the background thread and casts each date layout's tag to Long. The office
            // id comes from mOfficeOption as it stands when the task starts.
            trendOfDeathAnalyse = mBusiness.getTrendOfDeathAnalyse((Long) layoutDateStart.getTag(), (Long) layoutDateEnd.getTag(), mOfficeOption.getId());
            return trendOfDeathAnalyse.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
             // An empty result is decided only by a null body or a null miaoyuan list. In that
             // case the chart area is hidden and a short toast is shown, and the previous lists
             // stay in the fields.
             if(NullUtil.isNull(trendOfDeathAnalyse.getBody())||NullUtil.isNull(trendOfDeathAnalyse.getBody().getMiaoyuan())){
                llChart.setVisibility(View.GONE);
                Toast.makeText(mBaseContext, "没有查询出相应的信息", Toast.LENGTH_SHORT).show();
            }else {
                // The fields are assigned before the show methods run, because each show method
                // reads the fields rather than taking parameters.
                yuanyin = trendOfDeathAnalyse.getBody().getYuanyin();
                riling = trendOfDeathAnalyse.getBody().getRiling();
                miaoyuan = trendOfDeathAnalyse.getBody().getMiaoyuan();
                showDataOnChartOfRiling();
                showDataOnChartOfYuanyin();
                showDataOnChartOfMiaoyuan();
                llChart.setVisibility(View.VISIBLE);
            }
            // Runs in both branches, so every query resets the view to the first chart.
            setSelect(1);
            hideWaitingDialog();
        }
    }

    /**
     * Rebuilds dataChart1 from riling. Bars show getAmounts on the left axis, a line shows
     * getDeathrate on the right axis, and x labels come from getFeedingAge. The marker and tap
     * listener are rebuilt on every call.
     */
    private void showDataOnChartOfRiling() {
        // Clearing the chart and resetting the viewport matrix with fitScreen drops any zoom or
        // pan left over from a previous query before the new data is set.
        dataChart1.clear();
        dataChart1.setScaleMinima(1f, 1f);
        dataChart1.getViewPortHandler().refresh(new Matrix(), dataChart1, true);
        dataChart1.fitScreen();
        Legend l = dataChart1.getLegend();
        l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        data = new CombinedData();
        BarData bardata = new BarData();
        float f;
        List<BarEntry> barList = new ArrayList<>(); // 可点击的图形数据
        // Bar x is the list index, so bar 0 is riling[0]. Each getAmounts must parse as a float,
        // because Float.parseFloat throws on anything else.
        for (int i = 0; i <riling.size(); i++) {
            f = Float.parseFloat(riling.get(i).getAmounts());
            barList.add(new BarEntry(i, f));
        }
        BarDataSet barDataSet = new BarDataSet(barList, "死淘数");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColor(Color.parseColor("#1FC7D8"));
        barDataSet.setValueTextSize(10f);
        // Bar labels are rounded to whole numbers, and zero-height bars get an empty label instead
        // of "0".
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                NumberFormat numberFormat = new DecimalFormat("0");
                if (value == 0.0f) {
                    return "";
                } else {
                    return numberFormat.format(value);
                }

            }
        });
        bardata.addDataSet(barDataSet);
        // A CombinedData holds one BarData and one LineData side by side. Both setData calls are
        // needed so the bars and the rate line draw together.
        data.setData(bardata);

        LineData linedata = new LineData();
        List<Entry> leftyvalue = new ArrayList<Entry>();
        for (int i = 0; i < riling.size(); i++) {
            // The string "NaN" and the empty string are plotted as 0. Any other value is parsed as
            // a float.
            if("NaN".equals(riling.get(i).getDeathrate())||"".equals(riling.get(i).getDeathrate())){
                f = 0.0F;
            }else{
                f = Float.parseFloat(riling.get(i).getDeathrate());
            }

            leftyvalue.add(new Entry(i, f));
        }
        LineDataSet leftdataSet = new LineDataSet(leftyvalue, "死淘率");
        // Rates use the right axis, so their percent scale stays independent of the head counts on
        // the left axis.
        leftdataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        leftdataSet.setColor(getResources().getColor(R.color.red));
        leftdataSet.setDrawCircles(false);
        leftdataSet.setCircleColor(Color.parseColor("#66A3AB"));
        leftdataSet.setCircleRadius(5f);
        leftdataSet.setLineWidth(2f);
        leftdataSet.setValueTextSize(12f);
        leftdataSet.setValueTextColor(Color.parseColor("#66A3AB"));
        leftdataSet.setDrawValues(false);
        linedata.addDataSet(leftdataSet);
        data.setData(linedata);

        dataChart1.setData(data);

        // Labels are built in list order, so IndexAxisValueFormatter shows labels[i] under the bar
        // at x = i.
        List<String> labels = new ArrayList<>();//日龄
        for (int i = 0; i < riling.size(); i++) {
            labels.add(riling.get(i).getFeedingAge());
        }

        List<List<Entry>> listEntry=new ArrayList<>();//折线数据
        listEntry.add(leftyvalue);

        final MyChartLineMarkView mv = new MyChartLineMarkView(mContext);
        // The marker receives the same labels, bar entries and line entries, so the tooltip for
        // index i combines riling[i]'s label, count and rate with the given captions and units.
        mv.setData(labels,barList,listEntry,"日龄","死淘数","死淘率","天","头","%");
        // set the marker to the chart
        mv.setChartView(dataChart1);
        dataChart1.setMarker(mv);

        XAxis xAxis = dataChart1.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Padding the axis by half a unit centers each bar in its own slot. For example, with 3
        // rows at x 0..2, the axis runs from -0.5 to 2.5, so the first and last bars are not cut
        // in half.
        xAxis.setAxisMinimum(data.getXMin() - 0.5f);//设置柱状图控件在指定间距为1的空间内只画出一个图形
        xAxis.setAxisMaximum(data.getXMax() + 0.5f);
        xAxis.setAvoidFirstLastClipping(false);//是否让最后一个图形完全显示

        xAxis.setDrawGridLines(false);//控制X轴竖线是否显示
        // Labels are tilted so neighbouring feeding-age labels do not overlap.
        xAxis.setLabelRotationAngle(-45f);
        xAxis.setGranularity(1f);//X轴最小间距

        YAxis axisLeft = dataChart1.getAxisLeft();
        // The left axis rounds values to whole numbers with the "0" pattern and appends the unit
        // string. For example, 12.6 is shown as "13" followed by the unit.
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat format = new DecimalFormat("0");
                return format.format(value)+"头";
            }
        });
        axisLeft.setDrawGridLines(false);//控制Y轴上横线是否显示
        axisLeft.setGranularity(1f);
        axisLeft.setAxisMinimum(0);
        YAxis rightYAxis = dataChart1.getAxisRight();
        // The "#.##" pattern keeps at most two decimals and drops trailing zeros. For example,
        // 3.14159 becomes "3.14%" and 2.0 becomes "2%".
        rightYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                return decimalFormat.format(value)+"%";
            }
        });
        rightYAxis.setDrawGridLines(false);
        // A granularity of 0.01 matches the two decimals the formatter shows, so small rate ranges
        // still get distinct ticks.
        rightYAxis.setGranularity(0.01f);
        rightYAxis.setEnabled(true);//右侧Y轴启用
        rightYAxis.setAxisMinimum(0);

        dataChart1.getDescription().setEnabled(false);//关闭右下角灰色小字
        dataChart1.setTouchEnabled(true);//是否可触摸
        dataChart1.setScaleEnabled(true);//是否可以缩放
        dataChart1.setDragEnabled(true);//是否能拖动
        dataChart1.setDrawGridBackground(false);
        dataChart1.setPinchZoom(false);//设置x轴和y轴同时缩放
        // The first tap only records the index. Tapping the same highlighted bar again clears the
        // highlight, and MPAndroidChart then calls onNothingSelected, which opens the detail
        // screen. Tapping empty space also calls onNothingSelected, and it opens details for the
        // index last recorded on this chart.
        dataChart1.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            // Index of the last tapped value on this chart. A new listener is made on every
            // rebuild, so it starts at 0 and detail requests go to riling[0] until a value is
            // tapped.
            private float position;
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                }
                position = e.getX();
            }
            @Override
            public void onNothingSelected() {
                // Detail request: type 1 marks the riling chart. The date range and office are
                // taken from the current screen state at tap time, not from when the chart was
                // built.
                Intent intent=new Intent(mContext,VisitDeadAnalyzeInfoActivity.class);
                intent.putExtra("type",1);
                intent.putExtra("startdate",((Long)layoutDateStart.getTag()).longValue());
                intent.putExtra("enddate",((Long) layoutDateEnd.getTag()).longValue());
                intent.putExtra("officeid",mOfficeOption.getId());
                intent.putExtra("officename",mOfficeOption.getName());
                // The float x is cast back to the list index, which works because entries were
                // created with integer x values.
                intent.putExtra("param",riling.get((int) position).getFeedingAge());
                startActivity(intent);
            }
        });

        dataChart1.notifyDataSetChanged();//反馈到图上

    }
    /**
     * Rebuilds dataChart2 from yuanyin as a bar chart only: counts on the left axis and labels
     * from getReason. A single tap on a bar opens its details immediately.
     */
    private void showDataOnChartOfYuanyin() {
        dataChart2.clear();
        dataChart2.setScaleMinima(1f, 1f);
        dataChart2.getViewPortHandler().refresh(new Matrix(), dataChart2, true);
        dataChart2.fitScreen();
        Legend l = dataChart2.getLegend();
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        // Replaces the shared data with a fresh container for this chart. The riling chart already
        // holds its own reference.
        data = new CombinedData();//初始化data

        BarData bardata = new BarData();
        float f;
        List<BarEntry> barList = new ArrayList<>(); // 可点击的图形数据
        for (int i = 0; i <yuanyin.size(); i++) {
            f = Float.parseFloat(yuanyin.get(i).getAmounts());
            barList.add(new BarEntry(i, f));
        }
        BarDataSet barDataSet = new BarDataSet(barList, "死淘数");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColor(Color.parseColor("#1FC7D8"));
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                NumberFormat numberFormat = new DecimalFormat("0");
                if (value == 0.0f) {
                    return "";
                } else {
                    return numberFormat.format(value);
                }

            }
        });
        barDataSet.setValueTextSize(10f);
        bardata.addDataSet(barDataSet);
        data.setData(bardata);

        // Only bar data is set here, so the right axis has nothing to plot and is disabled below.
        dataChart2.setData(data);

        List<String> labels = new ArrayList<>();//原因
        for (int i = 0; i < yuanyin.size(); i++) {
            labels.add(yuanyin.get(i).getReason());
        }

        XAxis xAxis = dataChart2.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(data.getXMin() - 0.5f);//设置柱状图控件在指定间距为1的空间内只画出一个图形
        xAxis.setAxisMaximum(data.getXMax() + 0.5f);
        xAxis.setAvoidFirstLastClipping(false);//是否让最后一个图形完全显示

        xAxis.setDrawGridLines(false);//控制X轴竖线是否显示
        xAxis.setGranularity(1f);

        YAxis axisLeft = dataChart2.getAxisLeft();
        axisLeft.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat format = new DecimalFormat("0");
                return format.format(value)+"头";
            }
        });
        axisLeft.setDrawGridLines(false);//控制Y轴上横线是否显示
        axisLeft.setAxisMinimum(0);
        axisLeft.setGranularity(1f);

        YAxis axisRight = dataChart2.getAxisRight();//将右边的y轴设置不显示
        axisRight.setEnabled(false);

        dataChart2.getDescription().setEnabled(false);//关闭右下角灰色小字
        dataChart2.setTouchEnabled(true);//是否可触摸
        dataChart2.setDragEnabled(true);//是否能拖动
        // User pinch scaling is off, but the programmatic zoom below still applies. Dragging lets
        // the user pan across the zoomed bars.
        dataChart2.setScaleEnabled(false);//是否可以缩放
        dataChart2.setDrawGridBackground(false);
        dataChart2.setHighlightPerDragEnabled(true);
        dataChart2.setPinchZoom(true);//设置x轴和y轴同时缩放

        // The horizontal zoom factor is labels.size() / 6. For example, 12 reasons give a factor
        // of 2, so about six bars fill the width and the rest are reached by dragging.
        float a=(float) labels.size()/6;
        dataChart2.zoom(a, 1f, 0, 0);//按标签数量横向放大
        dataChart2.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                }
                // Unlike the other two charts, this one opens details on the first tap. The shared
                // dataChartPosition is updated before being used as the index.
                dataChartPosition = e.getX();
                Intent intent=new Intent(mContext,VisitDeadAnalyzeInfoActivity.class);
                intent.putExtra("type",2);
                intent.putExtra("startdate",((Long)layoutDateStart.getTag()).longValue());
                intent.putExtra("enddate",((Long) layoutDateEnd.getTag()).longValue());
                intent.putExtra("officeid",mOfficeOption.getId());
                intent.putExtra("officename",mOfficeOption.getName());
                // The reason string of the tapped bar is passed as the detail key, with type 2.
                intent.putExtra("param",yuanyin.get((int) dataChartPosition).getReason());
                startActivity(intent);
            }

            @Override
            public void onNothingSelected() {

            }
        });

        dataChart2.notifyDataSetChanged();//反馈到图上

    }
    /**
     * Rebuilds dataChart3 from miaoyuan the same way as the riling chart. Bars show counts, a line
     * shows getDeathrate, labels come from getFactoryname, and the chart is zoomed by label count
     * and animated.
     */
    private void showDataOnChartOfMiaoyuan() {
        dataChart3.clear();
        dataChart3.setScaleMinima(1f, 1f);
        dataChart3.getViewPortHandler().refresh(new Matrix(), dataChart3, true);
        dataChart3.fitScreen();
        Legend l = dataChart3.getLegend();
                l.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
                l.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        data = new CombinedData();//初始化data

        BarData bardata = new BarData();
        float f;
        List<BarEntry> barList = new ArrayList<>(); // 可点击的图形数据
        for (int i = 0; i <miaoyuan.size(); i++) {
            f = Float.parseFloat(miaoyuan.get(i).getAmounts());
            barList.add(new BarEntry(i, f));
        }
        BarDataSet barDataSet = new BarDataSet(barList, "死淘数");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColor(Color.parseColor("#1FC7D8"));
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                NumberFormat numberFormat = new DecimalFormat("0");
                if (value == 0.0f) {
                    return "";
                } else {
                    return numberFormat.format(value);
                }

            }
        });
        barDataSet.setValueTextSize(10f);
        bardata.addDataSet(barDataSet);
        data.setData(bardata);

        LineData linedata = new LineData();
        List<Entry> leftyvalue = new ArrayList<Entry>();
        for (int i = 0; i < miaoyuan.size(); i++) {
            // As in the feeding-age chart, "NaN" and empty rates are plotted as 0.
            if("NaN".equals(miaoyuan.get(i).getDeathrate())||"".equals(miaoyuan.get(i).getDeathrate())){
                f = 0.0F;
            }else{
                f = Float.parseFloat(miaoyuan.get(i).getDeathrate());
            }
            leftyvalue.add(new Entry(i, f));
        }
        LineDataSet leftdataSet = new LineDataSet(leftyvalue, "百分比");
        leftdataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        leftdataSet.setColor(getResources().getColor(R.color.red));
        leftdataSet.setDrawCircles(false);
        leftdataSet.setCircleColor(Color.parseColor("#66A3AB"));
        leftdataSet.setCircleRadius(5f);
        leftdataSet.setLineWidth(2f);
        leftdataSet.setValueTextSize(12f);
        leftdataSet.setValueTextColor(Color.parseColor("#66A3AB"));
        leftdataSet.setDrawValues(false);
        linedata.addDataSet(leftdataSet);
        data.setData(linedata);

        dataChart3.setData(data);

        List<String> labels = new ArrayList<>();//苗场
        for (int i = 0; i <miaoyuan.size(); i++) {
            labels.add(miaoyuan.get(i).getFactoryname());
        }

        List<List<Entry>> listEntry=new ArrayList<>();//折线数据
        listEntry.add(leftyvalue);

        final MyChartLineMarkView mv = new MyChartLineMarkView(mContext);
        // The unit after the label caption is empty here, since factory names are text rather than
        // a day count.
        mv.setData(labels,barList,listEntry,"苗场","死淘数","死淘率","","头","%");

        // set the marker to the chart
        mv.setChartView(dataChart3);
        dataChart3.setMarker(mv);

        XAxis xAxis = dataChart3.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(labels));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(data.getXMin() - 0.5f);//设置柱状图控件在指定间距为1的空间内只画出一个图形
        xAxis.setAxisMaximum(data.getXMax() + 0.5f);
        xAxis.setAvoidFirstLastClipping(false);//是否让最后一个图形完全显示

        xAxis.setDrawGridLines(false);//控制X轴竖线是否显示
        // Factory names are tilted further than feeding-age labels to leave room for longer text.
        xAxis.setLabelRotationAngle(-60f);
        xAxis.setGranularity(1f);//X轴最小间距

        YAxis axisLeft = dataChart3.getAxisLeft();
                axisLeft.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        DecimalFormat format = new DecimalFormat("0");
                        return format.format(value)+"头";
                    }
                });
        axisLeft.setDrawGridLines(false);//控制Y轴上横线是否显示
        axisLeft.setGranularity(1f);
        axisLeft.setAxisMinimum(0);

        YAxis rightYAxis = dataChart3.getAxisRight();
        rightYAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                DecimalFormat decimalFormat = new DecimalFormat("#.##");
                return decimalFormat.format(value)+"%";
            }
        });
        rightYAxis.setDrawGridLines(false);
        rightYAxis.setGranularity(0.01f);
        rightYAxis.setAxisMinimum(0);

        // Each animateX or animateY call replays the draw animation whenever the chart is rebuilt.
        // They run while dataChart3 may still be hidden, because setSelect(1) shows the first
        // chart after a query.
        dataChart3.animateY(2500);
        dataChart3.animateX(1500);

        dataChart3.getDescription().setEnabled(false);//关闭右下角灰色小字
        dataChart3.setTouchEnabled(true);//是否可触摸
        dataChart3.setDragEnabled(true);//是否能拖动
        dataChart3.setScaleEnabled(false);//是否可以缩放
        dataChart3.setDrawGridBackground(false);
        dataChart3.setPinchZoom(true);//设置x轴和y轴同时缩放

        // The zoom factor is the same as for the yuanyin chart. For example, 18 factories give a
        // factor of 3, so roughly six bars show per screen.
        float a=(float) labels.size()/6;
        dataChart3.zoom(a, 1f, 0, 0);//按标签数量横向放大

        dataChart3.setOnChartValueSelectedListener(new OnChartValueSelectedListener() {//设置点击监听
            // Same per-listener index as the riling chart. It starts at 0 on every rebuild and is
            // set only by onValueSelected.
            private float position;
            @Override
            public void onValueSelected(Entry e, Highlight h) {
                if (e == null) {
                    return;
                }
                position = e.getX();
            }

            @Override
            public void onNothingSelected() {
                Intent intent=new Intent(mContext,VisitDeadAnalyzeInfoActivity.class);
                intent.putExtra("type",3);
                intent.putExtra("startdate",((Long)layoutDateStart.getTag()).longValue());
                intent.putExtra("enddate",((Long) layoutDateEnd.getTag()).longValue());
                intent.putExtra("officeid",mOfficeOption.getId());
                intent.putExtra("officename",mOfficeOption.getName());
                // The factory name of the last tapped bar is the detail key, with type 3.
                intent.putExtra("param",miaoyuan.get((int) position).getFactoryname());
                startActivity(intent);
            }
        });

        dataChart3.notifyDataSetChanged();//反馈到图上

    }

}
