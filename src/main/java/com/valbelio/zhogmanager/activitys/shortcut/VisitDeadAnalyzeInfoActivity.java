/*
 * Shows a detail analysis for one selection: it reads a type, a date range, an office and a
 * parameter from the launching Intent, fills the header text views, then fetches a
 * HttpResultDeadAnalyzeInfo through the business layer on a background thread. The type picks one
 * of three CombinedCharts and the body list that feeds it: type 1 plots bars of amounts plus a
 * deathrate line by feeding age; type 2 plots bars of amounts by reason; any other type plots bars
 * plus a deathrate line by factory name. The chart builders read the riling, yuanyin and miaoyuan
 * lists that onPostExecute assigns, so a builder must only run after the list for its type has
 * been set, and each builder replaces the shared data field.
 */
package com.valbelio.zhogmanager.activitys.shortcut;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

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
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.MyChartLineMarkView;
import com.valbelio.zhogmanager.model.shortcut.HttpResultDeadAnalyzeInfo;
import com.valbelio.zhogmanager.util.DateUtils;

import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 访问死淘信息
 */

public class VisitDeadAnalyzeInfoActivity extends BaseActivity {

    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.edittext_startdate)
    TextView edittextStartdate;
    @BindView(R.id.edittext_enddate)
    TextView edittextEnddate;
    @BindView(R.id.textView_service)
    TextView textViewService;
    @BindView(R.id.edittext_service_value)
    TextView edittextServiceValue;
    @BindView(R.id.layout_service)
    EditLatout layoutService;
    @BindView(R.id.textView_key)
    TextView textViewKey;
    @BindView(R.id.edittext_value)
    TextView edittextValue;
    @BindView(R.id.manager_chart1)
    CombinedChart dataChart1;
    @BindView(R.id.manager_chart2)
    CombinedChart dataChart2;
    @BindView(R.id.manager_chart3)
    CombinedChart dataChart3;
    @BindView(R.id.ll_chart)
    LinearLayout llChart;
    /**
     * Selects both the header label and the chart branch: 1, 2, or anything else, which includes
     * the default -1 used when the extra is absent.
     */
    private int type;
    private String officeid;
    private String officename;
    private String param;

    private IBusiness mBusiness;//业务类


    /**
     * Each chart builder replaces this with a new CombinedData; only one builder runs per fetch,
     * so it always belongs to the visible chart.
     */
    private CombinedData data;
    /**
     * These are passed unchanged to the fetch and shown through DateUtils.millis2String, so they
     * are treated as epoch milliseconds; a missing extra leaves 0.
     */
    private long startdate;
    private long enddate;
    /**
     * The three lists start empty and are replaced in onPostExecute by the body list for the
     * current type, so only one of them ever holds fetched data.
     */
    private List<HttpResultDeadAnalyzeInfo.BodyBean.RilingBean> riling = new ArrayList<>();
    private List<HttpResultDeadAnalyzeInfo.BodyBean.YuanyinBean> yuanyin = new ArrayList<>();
    private List<HttpResultDeadAnalyzeInfo.BodyBean.MiaoyuanBean> miaoyuan = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_dead_analyze_info);
        ButterKnife.bind(this);
        init();
    }

    /**
     * The extras must be read before the task starts, because doInBackground reads type,
     * startdate, enddate, officeid and param from the fields.
     */
    private void init() {
        mBusiness = MBusinessManager.getInstance();

        Intent intent = getIntent();
        // With no "type" extra this is -1, which falls through to the else branches here and in
        // onPostExecute, so the miaoyuan chart is shown.
        type = intent.getIntExtra("type", -1);
        startdate = intent.getLongExtra("startdate", 0);
        enddate = intent.getLongExtra("enddate", 0);
        officeid = intent.getStringExtra("officeid");
        officename = intent.getStringExtra("officename");
        param = intent.getStringExtra("param");

        edittextStartdate.setText(DateUtils.millis2String(startdate));
        edittextEnddate.setText(DateUtils.millis2String(enddate));
        edittextServiceValue.setText(officename);
        edittextValue.setText(param);

        // These three branches match those in onPostExecute, so the label always names the same
        // grouping that the chart below it uses.
        if (type == 1) {
            textViewKey.setText("统计范围");

        } else if (type == 2) {
            textViewKey.setText("死淘原因");
        } else {
            textViewKey.setText("苗源");
        }
        new TaskGetChartData().execute();
    }

    /**
     * Shows the waiting dialog on the UI thread, runs the fetch in doInBackground off the UI
     * thread, and then builds the chart and hides the dialog in onPostExecute back on the UI
     * thread.
     */
    private class TaskGetChartData extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Holds the response between doInBackground and onPostExecute, which run on different
         * threads.
         */
        private HttpResultDeadAnalyzeInfo trendOfDeathAnalyse;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The type goes to the business call as a string, for example 2 becomes "2".
            trendOfDeathAnalyse = mBusiness.getTrendOfDeathAnalyseinfo(startdate, enddate, officeid, type + "", param);

            return trendOfDeathAnalyse.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Only the chart for the current type is made visible and filled; the other two keep
            // their layout visibility.
            if (type == 1) {
                riling = trendOfDeathAnalyse.getBody().getRiling();
                dataChart1.setVisibility(View.VISIBLE);
                showDataOnChartOfRiling();
            } else if (type == 2) {
                yuanyin = trendOfDeathAnalyse.getBody().getYuanyin();
                dataChart2.setVisibility(View.VISIBLE);
                showDataOnChartOfYuanyin();
            } else {
                miaoyuan = trendOfDeathAnalyse.getBody().getMiaoyuan();
                dataChart3.setVisibility(View.VISIBLE);
                showDataOnChartOfMiaoyuan();
            }
            // The dialog is hidden only after the chart has been built, so it stays up while the
            // chart is set up.
            hideWaitingDialog();
        }
    }

    /**
     * Builds bars from amounts on the left axis and a deathrate line on the right axis, both
     * placed at x = list index, and labels index i with getFeedingAge of entry i, so bar, point
     * and label for one row share one x.
     */
    private void showDataOnChartOfRiling() {
        // Clearing, setting scale minima of 1, refreshing the viewport with an identity Matrix and
        // calling fitScreen drop any earlier data and zoom before the new data is set.
        dataChart1.clear();
        dataChart1.setScaleMinima(1f, 1f);
        ViewPortHandler viewPortHandler = dataChart1.getViewPortHandler();
        Matrix matrix = new Matrix();
        viewPortHandler.refresh(matrix, dataChart1, true);
        dataChart1.fitScreen();
        //图例
        Legend legend = dataChart1.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        data = new CombinedData();
        BarData barData = new BarData();
        List<BarEntry> barEntry = new ArrayList<>();

        for (int i = 0; i < riling.size(); i++) {
            // Amounts arrive as strings; for example, "12" in the first row becomes a bar of
            // height 12 at x = 0.
            float val1 = Float.parseFloat(riling.get(i).getAmounts());
            barEntry.add(new BarEntry(i, val1));
        }
        BarDataSet barDataSet = new BarDataSet(barEntry, "死淘数");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColor(Color.parseColor("#1FC7D8"));
        barDataSet.setValueTextSize(10f);
        // Zero bars get no value label, and other values are rounded to whole numbers by
        // DecimalFormat("0"), so 12.0 prints "12" and 12.6 prints "13".
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                NumberFormat nf = new DecimalFormat("0");
                if (value == 0.0) {
                    return "";
                }
                return nf.format(value);
            }
        });
        barData.addDataSet(barDataSet);                 //添加
        // A CombinedData keeps one BarData and one LineData, so the bars set here stay when the
        // LineData is set below.
        data.setData(barData);

        LineData lineData = new LineData();
        List<Entry> valsComp1 = new ArrayList<>();
        for (int i = 0; i < riling.size(); i++) {

            float val1;
            // An empty rate would make Float.parseFloat throw, and "NaN" would parse to a NaN
            // point, so both are plotted as 0.
            if ("NaN".equals(riling.get(i).getDeathrate()) || "".equals(riling.get(i).getDeathrate()))
                val1 = 0;
            else
                val1 = Float.parseFloat(riling.get(i).getDeathrate());
            valsComp1.add(new Entry(i, val1));
        }
        // This line uses the right axis, whose labels take a "%" suffix without scaling, so
        // deathrate strings are plotted as the percent numbers they already hold.
        LineDataSet lineDataSet = new LineDataSet(valsComp1, "死淘率");
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setColor(getResources().getColor(R.color.red));
        lineDataSet.setDrawCircles(false);//绘制外圆
        lineDataSet.setCircleColor(Color.parseColor("#66A3AB"));
        lineDataSet.setCircleRadius(5f);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setValueTextSize(12f);
        lineDataSet.setValueTextColor(Color.parseColor("#66A3AB"));
        lineDataSet.setDrawValues(false);
        lineData.addDataSet(lineDataSet);
        data.setData(lineData);
        dataChart1.setData(data);

        // IndexAxisValueFormatter shows label i at x value i, so this list must follow the same
        // order and length as the entry lists.
        final List<String> xAxisValues = new ArrayList<>();//x轴的值
        for (int i = 0; i < riling.size(); i++) {
            xAxisValues.add(riling.get(i).getFeedingAge());
        }
        List<List<Entry>> list = new ArrayList<>();
        // The marker gets the same index-aligned labels, bars and line entries that the chart
        // draws, together with its caption and unit strings.
        list.add(valsComp1);
        MyChartLineMarkView markerView = new MyChartLineMarkView(mContext);
        markerView.setData(xAxisValues, barEntry, list, "养户", "死淘数", "死淘率", "", "头", "%");
        markerView.setChartView(dataChart1);

        dataChart1.setMarker(markerView);

        XAxis xAxis = dataChart1.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisValues));

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        // Padding the range by half a unit keeps the outer bars whole; with 5 rows, x spans 0 to 4
        // and the axis spans -0.5 to 4.5.
        xAxis.setAxisMinimum(data.getXMin() - 0.5f);
        xAxis.setAxisMaximum(data.getXMax() + 0.5f);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false);
        xAxis.setLabelRotationAngle(-45);//倾斜
        // A granularity of 1 stops the axis from putting labels at fractional x values, where no
        // index label exists.
        xAxis.setGranularity(1);

        YAxis leftAxis = dataChart1.getAxisLeft();//左Y轴
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                NumberFormat nf = new DecimalFormat("0");
                // Counts are shown as whole numbers with the unit suffix, for example 7.4 is shown
                // as "7头".
                return nf.format(value) + "头";
            }
        });
        leftAxis.setDrawGridLines(false);//不画线
        leftAxis.setGranularity(1);
        leftAxis.setAxisMinimum(0f);//设置最小值

        YAxis rightAxis = dataChart1.getAxisRight();//右Y轴

        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                // The "#.##" pattern keeps up to two decimals, for example 3.456 becomes "3.46%"
                // and 2.0 becomes "2%".
                NumberFormat nf = new DecimalFormat("#.##");
                return nf.format(value) + "%";
            }
        });//设置显示的值
        rightAxis.setDrawGridLines(false);//不画线
        // A step of 0.01 matches the two-decimal label format.
        rightAxis.setGranularity(0.01f);
        rightAxis.setEnabled(true);//使能
        rightAxis.setAxisMinimum(0f);//设置最小值

        dataChart1.getDescription().setEnabled(false);
        dataChart1.setTouchEnabled(true);
        // enable scaling and dragging
        dataChart1.setScaleEnabled(true);
        dataChart1.setDragEnabled(true);
        dataChart1.setDrawGridBackground(false);
        dataChart1.setPinchZoom(false);

        // Called after all axis and data settings so that the chart recalculates with them.
        dataChart1.notifyDataSetChanged();
    }

    /**
     * Builds the bar-only chart of amounts per reason; with no line dataset the right axis is
     * turned off, and an initial zoom shows about six bars per screen.
     */
    private void showDataOnChartOfYuanyin() {
        dataChart2.clear();
        dataChart2.setScaleMinima(1f, 1f);
        ViewPortHandler viewPortHandler = dataChart2.getViewPortHandler();
        Matrix matrix = new Matrix();
        viewPortHandler.refresh(matrix, dataChart2, true);
        dataChart2.fitScreen();
        //图例
        Legend legend = dataChart2.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        data = new CombinedData();
        BarData barData = new BarData();
        List<BarEntry> barEntry = new ArrayList<>();

        for (int i = 0; i < yuanyin.size(); i++) {
            float val1 = Float.parseFloat(yuanyin.get(i).getAmounts());
            barEntry.add(new BarEntry(i, val1));
        }
        BarDataSet barDataSet = new BarDataSet(barEntry, "死淘数");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColor(Color.parseColor("#1FC7D8"));
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                NumberFormat nf = new DecimalFormat("0");
                if (value == 0.0) {
                    return "";
                }
                return nf.format(value);
            }
        });
        barDataSet.setValueTextSize(10f);
        barData.addDataSet(barDataSet);                 //添加
        data.setData(barData);
        // Data is set before the axis is configured, because the axis bounds below read
        // data.getXMin and data.getXMax.
        dataChart2.setData(data);

        final List<String> xAxisValues = new ArrayList<>();//x轴的值
        for (int i = 0; i < yuanyin.size(); i++) {
            xAxisValues.add(yuanyin.get(i).getReason());
        }

        XAxis xAxis = dataChart2.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisValues));
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(data.getXMin() - 0.5f);
        xAxis.setAxisMaximum(data.getXMax() + 0.5f);
        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false);
        xAxis.setGranularity(1);

        YAxis leftAxis = dataChart2.getAxisLeft();//左Y轴
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                NumberFormat nf = new DecimalFormat("0");
                return nf.format(value) + "头";
            }
        });
        leftAxis.setDrawGridLines(false);//不画线
        leftAxis.setAxisMinimum(0f);//设置最小值
        leftAxis.setGranularity(1);
        // The right axis is turned off because this chart has no dataset plotted against it.
        dataChart2.getAxisRight().setEnabled(false);

        dataChart2.getDescription().setEnabled(false);
        dataChart2.setTouchEnabled(true);

        dataChart2.setDragEnabled(true);
        // This turns off user scaling, but the zoom call below still applies its initial scale
        // through code.
        dataChart2.setScaleEnabled(false);
        dataChart2.setDrawGridBackground(false);
        dataChart2.setHighlightPerDragEnabled(true);
        dataChart2.setPinchZoom(true);
        // 初始缩放，每屏约显示6个
        float xZoom = xAxisValues.size() / 6f;
        dataChart2.zoom(xZoom, 1f, 0f, 0f);
        dataChart2.notifyDataSetChanged();
    }

    /**
     * Builds the same bars-plus-deathrate chart as the riling chart, but labels the x axis with
     * getFactoryname, titles the line differently, angles the labels more steeply, animates the
     * chart and applies the same six-per-screen initial zoom.
     */
    private void showDataOnChartOfMiaoyuan() {
        dataChart3.clear();
        dataChart3.setScaleMinima(1f, 1f);
        ViewPortHandler viewPortHandler = dataChart3.getViewPortHandler();
        Matrix matrix = new Matrix();
        viewPortHandler.refresh(matrix, dataChart2, true);
        dataChart3.fitScreen();
        //图例
        Legend legend = dataChart3.getLegend();
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.TOP);

        data = new CombinedData();
        BarData barData = new BarData();
        List<BarEntry> barEntry = new ArrayList<>();

        for (int i = 0; i < miaoyuan.size(); i++) {
            // As in the other charts, each amounts string must parse as a float, since
            // Float.parseFloat throws on any other text.
            float val1 = Float.parseFloat(miaoyuan.get(i).getAmounts());
            barEntry.add(new BarEntry(i, val1));
        }
        BarDataSet barDataSet = new BarDataSet(barEntry, "死淘数");
        barDataSet.setAxisDependency(YAxis.AxisDependency.LEFT);
        barDataSet.setColor(Color.parseColor("#1FC7D8"));
        barDataSet.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                NumberFormat nf = new DecimalFormat("0");
                if (value == 0.0) {
                    return "";
                }
                return nf.format(value);
            }
        });
        barDataSet.setValueTextSize(10f);
        barData.addDataSet(barDataSet);                 //添加
        data.setData(barData);

        LineData lineData = new LineData();
        List<Entry> valsComp1 = new ArrayList<>();
        for (int i = 0; i < miaoyuan.size(); i++) {

            float val1;

            // As in the daily-age chart, a rate of "NaN" or an empty string is plotted as 0.
            if ("NaN".equals(miaoyuan.get(i).getDeathrate()) || "".equals(miaoyuan.get(i).getDeathrate()))
                val1 = 0;
            else
                val1 = Float.parseFloat(miaoyuan.get(i).getDeathrate());
            valsComp1.add(new Entry(i, val1));
        }
        // Only the legend title differs from the riling chart; the values on the right axis are
        // read and formatted in the same way.
        LineDataSet lineDataSet = new LineDataSet(valsComp1, "百分比");
        lineDataSet.setAxisDependency(YAxis.AxisDependency.RIGHT);
        lineDataSet.setColor(getResources().getColor(R.color.red));
        lineDataSet.setDrawCircles(false);//绘制外圆
        lineDataSet.setCircleColor(Color.parseColor("#66A3AB"));
        lineDataSet.setCircleRadius(5f);
        lineDataSet.setLineWidth(2f);
        lineDataSet.setValueTextSize(12f);
        lineDataSet.setValueTextColor(Color.parseColor("#66A3AB"));
        lineDataSet.setDrawValues(false);

        lineData.addDataSet(lineDataSet);
        data.setData(lineData);

        // The x-axis bounds below read data.getXMin and data.getXMax, so data must be set before
        // them.
        dataChart3.setData(data);

        final List<String> xAxisValues = new ArrayList<>();//x轴的值
        for (int i = 0; i < miaoyuan.size(); i++) {
            xAxisValues.add(miaoyuan.get(i).getFactoryname());
        }

        List<List<Entry>> list = new ArrayList<>();
        list.add(valsComp1);
        MyChartLineMarkView markerView = new MyChartLineMarkView(mContext);
        markerView.setData(xAxisValues, barEntry, list, "养户", "死淘数", "死淘率", "", "头", "%");
        markerView.setChartView(dataChart3);

        dataChart3.setMarker(markerView);
        XAxis xAxis = dataChart3.getXAxis();
        xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisValues));

        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);

        xAxis.setAxisMinimum(data.getXMin() - 0.5f);

        xAxis.setAxisMaximum(data.getXMax() + 0.5f);

        xAxis.setAvoidFirstLastClipping(false);
        xAxis.setDrawGridLines(false);
        // The labels are angled more steeply than the -45 used for feeding ages.
        xAxis.setLabelRotationAngle(-60);
        xAxis.setGranularity(1);

        YAxis leftAxis = dataChart3.getAxisLeft();//左Y轴
        leftAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                NumberFormat nf = new DecimalFormat("0");
                return nf.format(value) + "头";
            }
        });//设置显示的值
        leftAxis.setDrawGridLines(false);//不画线
        leftAxis.setGranularity(1);
        leftAxis.setAxisMinimum(0f);//设置最小值

        YAxis rightAxis = dataChart3.getAxisRight();//右Y轴

        rightAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                NumberFormat nf = new DecimalFormat("#.##");
                return nf.format(value) + "%";
            }
        });//设置显示的值
        rightAxis.setDrawGridLines(false);//不画线
        rightAxis.setGranularity(0.01f);
        rightAxis.setAxisMinimum(0f);//设置最小值

        dataChart3.setTouchEnabled(true);
        dataChart3.setScaleEnabled(false);
        // The Y animation runs over 2500 ms and the X animation over 1500 ms.
        dataChart3.animateY(2500);
        dataChart3.animateX(1500);
        dataChart3.getDescription().setEnabled(false);
        dataChart3.setDragEnabled(true);

        dataChart3.setDrawGridBackground(false);

        dataChart3.setPinchZoom(true);
        // 初始缩放，每屏约显示6个
        float xZoom = xAxisValues.size() / 6f;
        dataChart3.zoom(xZoom , 1f, 0f, 0f);
        dataChart3.notifyDataSetChanged();
    }

    /**
     * The back image only closes this screen; no result is returned to the caller.
     */
    @OnClick(R.id.imageView_left)
    public void onViewClicked() {
        finish();
    }
}
