/*
 * Fetches one device's list of recorded readings and charts one reading over a day, week or month
 * window, with up to two lines and optional warning lines. onCreate reads the launching Intent,
 * init sets up the request parameters and the four-column grid of reading tiles, and getIotAll
 * loads the tiles, preselects one and calls select(1). select and refreshDate write the time
 * window into mParam and call getCheckData. getCheckData posts mParam, copies the first returned
 * series into the activity's fields, and has initLineChart1 rebuild the chart from those fields.
 * Tapping a tile, a span tab or an arrow changes mParam and reloads the chart, so mParam,
 * horizonType and the two window-bound strings are the state every path shares.
 */
package com.valbelio.zhogmanager.aiot;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Matrix;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IndexAxisValueFormatter;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.baseview.IotChartLineMarkView;
import com.valbelio.zhogmanager.aiot.model.HttpResulIotDevice;
import com.valbelio.zhogmanager.aiot.model.HttpResultIotChartBean;
import com.valbelio.zhogmanager.aiot.model.IotDevice;
import com.valbelio.zhogmanager.aiot.model.IotDeviceDeptBean;
import com.valbelio.zhogmanager.aiot.model.JSONCallBack;
import com.valbelio.zhogmanager.aiot.model.paramIotChart;
import com.valbelio.zhogmanager.aiot.utils.CheckHttpCodeUtil;
import com.valbelio.zhogmanager.aiot.utils.MyDateUtil;
import com.valbelio.zhogmanager.aiot.utils.ToastUtil;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.util.NullUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Screen that pairs a grid of reading tiles with a line chart. All network results are applied on
 * the OkGo callbacks, and each request shows the waiting dialog and hides it when the response or
 * error arrives.
 */
public class IotChartActivity extends BaseActivity {


    /**
     * Views bound by ButterKnife.bind in onCreate. They are null until that call, so nothing may
     * touch them before it.
     */
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.tab_day)
    TextView tabDay;
    @BindView(R.id.tab_week)
    TextView tabWeek;
    @BindView(R.id.tab_month)
    TextView tabMonth;
    @BindView(R.id.tv_date)
    TextView tvDate;
    @BindView(R.id.img_last)
    ImageView imgLast;
    @BindView(R.id.img_next)
    ImageView imgNext;
    @BindView(R.id.mLineChar1)
    LineChart mLineChar1;
    @BindView(R.id.layout_caption)
    RelativeLayout layoutCaption;
    @BindView(R.id.tv_yUnit)
    TextView tvYUnit;
    @BindView(R.id.rv_device)
    RecyclerView rvDevice;

    /**
     * 0 天  1周   2 月
     */
    private int horizonType = 0;

    /**
     * Work-area id read from user preferences in onCreate and sent as "deptId" in the getIotAll
     * request.
     */
    private String deptId;

    /**
     * Backing list of mSelectAdapter. The adapter is given this same instance, so getIotAll clears
     * and refills it instead of replacing it. After a tap, only one item has its check flag set.
     */
    private List<IotDevice> mData = new ArrayList<>();
    /**
     * Index of the tile to preselect. It starts from the Intent's "position" extra (default 0),
     * and getIotAll overwrites it with the last record whose record class equals recordClass.
     */
    private int mPosition;
    private SelectAdapter mSelectAdapter;
    private UserSharedprefenceUtil userSharedprefenceUtil;


    /**
     * Caption text from the Intent. Its length decides the caption's text size.
     */
    private String mCavename = "";
    /**
     * First y series from the chart response. initLineChart1 reads it by the same index as
     * createTime, so it must hold at least createTime.size() elements.
     */
    private List<Object> data = new ArrayList<>();
    /**
     * Second y series. It is read only when ydata2Name passes NullUtil.isNotNull, and then also by
     * createTime's indices.
     */
    private List<Object> data1 = new ArrayList<>();
    /**
     * X-axis timestamps. Their count sets how many points each line gets, and each one is turned
     * into a label string with MyDateUtil.long2StringYMDHMS.
     */
    private List<Long> createTime = new ArrayList<>();
    /**
     * Legend names and units of the two series. ydataUnit also becomes the y-unit label, the
     * suffix of both warning-line labels, and the switch to the fixed 0..100 axis when it is "%".
     */
    private String ydataName;
    private String ydata2Name;
    private String ydataUnit;
    private String ydata2Unit;
    /**
     * Warning thresholds and their names. A threshold string is parsed with Float.parseFloat only
     * when its matching name passes NullUtil.isNotNull.
     */
    private String warn;
    private String warn2;
    private String warnName;
    private String warn2Name;


    /**
     * Device id from the Intent's "deviceid" extra (default 0), sent with the getIotAll request.
     */
    private Long mDeviceid;
    /**
     * Device id and record key of the selected tile. The preselection in getIotAll and each tile
     * tap update them together with mParam.
     */
    private Long paramDeviceIdOfChart;
    /**
     * Record class from the Intent. getIotAll uses it to choose which tile starts selected.
     */
    private String recordClass;
    /**
     * Bounds of the current window as MyDateUtil date strings. refreshDate moves both and writes
     * them into mParam; in the day view they are equal.
     */
    private String paramStartDate;
    private String paramEndDate;
    private String paramRecordkeyOfChart;
    /**
     * Today's date, captured once in init. Forward steps in refreshDate are checked against this
     * value, not the current clock.
     */
    private String strToday;
    /**
     * Request body for getCheckData. init sets its defaults, a tile selection sets the device and
     * record fields, and refreshDate sets the span flag and date range.
     */
    private paramIotChart mParam = new paramIotChart();

    /**
     * The order matters: views are bound first, then init creates mSelectAdapter and the mParam
     * defaults that the getIotAll callback uses.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_iot_chart);
        ButterKnife.bind(this);

        userSharedprefenceUtil = UserSharedprefenceUtil.GetInstance(mContext);
        deptId = userSharedprefenceUtil.getDeptId();//获取工区
        Intent intent = getIntent();

        // Intent extras. The caption handling below calls length() on "cavename" directly, so the
        // caller has to supply it.
        mPosition = intent.getIntExtra("position", 0);
        mDeviceid = intent.getLongExtra("deviceid", 0);
        paramDeviceIdOfChart = mDeviceid;
        mCavename = intent.getStringExtra("cavename");
        recordClass = intent.getStringExtra("recordClass");
        textViewCaption.setText(mCavename);
        // Captions longer than 12 characters get 15f, anything else 19f. For example, a
        // 13-character name renders at 15f and a 12-character name at 19f.
        if (mCavename.length() > 12) {
            textViewCaption.setTextSize(15f);
        } else if (mCavename.length() <= 12) {
            textViewCaption.setTextSize(19f);
        }
        // init must run before getIotAll, because the getIotAll success path calls
        // mSelectAdapter.notifyDataSetChanged and fills in mParam.
        init();
        getIotAll();
    }

    /**
     * Prepares the request defaults, the chart's empty-state text and the tile grid's tap
     * handling. No request is sent here.
     */
    private void init() {
        // Span flag "0" matches the initial day view (horizonType 0). The date range and device
        // fields stay empty until a tile is chosen and refreshDate runs.
        mParam.setDataSelFlg("0");
        mParam.setDateArea("");
        mParam.setIotEquipmentId("");
        mParam.setSy("");
        mParam.setTith("");
        mParam.setType("");
        strToday = MyDateUtil.getToday();

        // Text the chart shows whenever it holds no data, for example after the reset sequences in
        // getCheckData.
        mLineChar1.setNoDataText("暂无设备数据");

        //Key List
        rvDevice.setLayoutManager(new GridLayoutManager(mContext, 4));
        mSelectAdapter = new SelectAdapter(mData);
        rvDevice.setAdapter(mSelectAdapter);
        // A tap copies the tapped record's ids into mParam and reloads the chart. It keeps the
        // current span flag and date range, so the new reading appears over the same window.
        mSelectAdapter.setOnItemClickListener((adapter, view, position) -> {
            paramDeviceIdOfChart = mData.get(position).getDeviceId();//切换设备ID
            paramRecordkeyOfChart = mData.get(position).getRecordKey();//切换属性ID
            mParam.setIotEquipmentId(mData.get(position).getDeviceId() + "");
            mParam.setSy(mData.get(position).getSy());
            mParam.setTith(mData.get(position).getRecordKey());
            mParam.setType(mData.get(position).getRecordClass());
            // getCheckData returns right after posting, so the highlight update below runs before
            // the chart data arrives.
            getCheckData();
            // Clears every other item's check flag, so exactly one tile is highlighted after the
            // adapter redraws.
            for (int i = 0; i < mData.size(); i++) {
                if (position == i) {
                    mData.get(i).setCheck(true);
                } else {
                    mData.get(i).setCheck(false);
                }
            }
            mSelectAdapter.notifyDataSetChanged();

        });
    }

    /**
     * Loads the reading tiles for deptId and mDeviceid. The JSON body is sent with a bearer token
     * taken from user preferences, and the request is tagged with this activity.
     */
    private void getIotAll() {
        showWaitingDialog(false);
        Map<String, Object> map = new HashMap<>();
        map.put("deptId", deptId);
        map.put("deviceId", mDeviceid);
        JSONObject object = new JSONObject(map);
        OkGo.<HttpResulIotDevice>post("http://203.0.113.1:10801/app/total/iotAll")
                .headers("Authorization", "Bearer " + userSharedprefenceUtil.getToken())
                .tag(this)
                .upJson(object)
                .execute(new JSONCallBack<HttpResulIotDevice>(HttpResulIotDevice.class) {
                    @Override
                    public void onSuccess(Response<HttpResulIotDevice> response) {
                        HttpResulIotDevice body = response.body();
                        // The body is processed only when CheckHttpCodeUtil.checkCode accepts the
                        // code and message. The dialog is hidden either way.
                        if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                            if (NullUtil.isNotNull(body) && NullUtil.isNotNull(body.getData())) {
                                List<IotDeviceDeptBean> ldd = body.getData();
                                // Only the first department entry's record list is used for the
                                // tiles.
                                List<IotDevice> list = ldd.get(0).getRecordVO();
                                if (NullUtil.isNotNull(list)) {
                                    // Keeps the last matching index. For example, with record
                                    // classes [A, B, B] and recordClass B, mPosition becomes 2. If
                                    // nothing matches, the Intent's position stays in effect.
                                    for (int i = 0; i < list.size(); i++) {
                                        if (NullUtil.isNotNull(list.get(i).getRecordClass()) && list.get(i).getRecordClass().equals(recordClass)) {
                                            mPosition = i;
                                        }
                                    }

                                    // The flag is set before the list is copied into mData, so the
                                    // preselected tile renders highlighted on the first draw.
                                    list.get(mPosition).setCheck(true);
                                    IotChartActivity.this.mData.clear();
                                    IotChartActivity.this.mData.addAll(list);
                                    mSelectAdapter.notifyDataSetChanged();
                                    // Copies the preselected record into mParam the same way a
                                    // tile tap does.
                                    paramDeviceIdOfChart = IotChartActivity.this.mData.get(mPosition).getDeviceId();
                                    paramRecordkeyOfChart = IotChartActivity.this.mData.get(mPosition).getRecordKey();
                                    mParam.setIotEquipmentId(IotChartActivity.this.mData.get(mPosition).getDeviceId() + "");
                                    mParam.setSy(IotChartActivity.this.mData.get(mPosition).getSy());
                                    mParam.setTith(IotChartActivity.this.mData.get(mPosition).getRecordKey());
                                    mParam.setType(IotChartActivity.this.mData.get(mPosition).getRecordClass());
                                    // Switches to the day view. That call goes through
                                    // refreshDate(true, null) to getCheckData, so this is where
                                    // the first chart load happens.
                                    select(1);

                                } else {
                                    // Shown when the record list fails NullUtil.isNotNull. The
                                    // grid and chart keep whatever they held before.
                                    ToastUtil.showError(mContext, "暂无设备数据");
                                }

                            }
                        }
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Response<HttpResulIotDevice> response) {
                        super.onError(response);
                        ToastUtil.showError(mContext, "连接出错");
                        hideWaitingDialog();
                    }

                });
    }


    /**
     * Posts the six mParam fields for the selected reading and window. It does nothing when mData
     * fails NullUtil.isNotNull.
     */
    private void getCheckData() {
        if (NullUtil.isNotNull(mData)) {

            showWaitingDialog(false);
            Map<String, Object> map = new HashMap<>();
            map.put("dataSelFlg",mParam.getDataSelFlg());
            map.put("dateArea",mParam.getDateArea());
            map.put("iotEquipmentId",mParam.getIotEquipmentId());
            map.put("sy",mParam.getSy());
            map.put("tith",mParam.getTith());
            map.put("type",mParam.getType());
            JSONObject object = new JSONObject(map);

            OkGo.<HttpResultIotChartBean>post("http://203.0.113.1:10801/app/total/selectEnvironmentForAPPByDate")
                    .headers("Authorization", "Bearer " + userSharedprefenceUtil.getToken())
                    .tag(this)
                    .upJson(object)
                    .execute(new JSONCallBack<HttpResultIotChartBean>(HttpResultIotChartBean.class) {
                        @Override
                        public void onSuccess(Response<HttpResultIotChartBean> response) {
                            HttpResultIotChartBean body = response.body();
                            // Only the first DataBean in the response is used. Its fields
                            // overwrite the series, names, units and thresholds left by the
                            // previous load before the chart is redrawn.
                            if (CheckHttpCodeUtil.checkCode(mContext, body.getCode(), body.getMsg())) {
                                List<HttpResultIotChartBean.DataBean> httpChart = body.getData();
                                if (NullUtil.isNotNull(httpChart)) {

                                    HttpResultIotChartBean.DataBean httpChartChild = httpChart.get(0);
                                    data = httpChartChild.getYdata();
                                    data1 = httpChartChild.getYdata2();
                                    createTime = httpChartChild.getXdata();
                                    ydataName = httpChartChild.getYdataName();
                                    ydata2Name = httpChartChild.getYdata2Name();
                                    ydataUnit = httpChartChild.getYdataUnit();
                                    ydata2Unit = httpChartChild.getYdata2Unit();
                                    warn = httpChartChild.getWarn();
                                    warn2 = httpChartChild.getWarn2();
                                    warnName = httpChartChild.getWarnName();
                                    warn2Name = httpChartChild.getWarn2Name();

                                    // A non-null timestamp list triggers a full redraw. The
                                    // NullUtil.isNull check below is separate, and when it holds
                                    // it clears the chart and shows a toast instead.
                                    if (createTime != null) {
                                        initLineChart1();
                                    }

                                    if (NullUtil.isNull(createTime)) {
                                        // Clears the data, resets the zoom minimum to 1x1,
                                        // refreshes the viewport with an identity matrix, fits the
                                        // screen and notifies the chart. This returns it to an
                                        // unzoomed empty state that shows the no-data text.
                                        mLineChar1.clear();
                                        mLineChar1.setScaleMinima(1f, 1f);
                                        mLineChar1.getViewPortHandler().refresh(new Matrix(),
                                                mLineChar1, true);
                                        mLineChar1.fitScreen();
                                        mLineChar1.notifyDataSetChanged();
                                        Toast.makeText(mActivity_2, "无更多历史数据", Toast.LENGTH_SHORT).show();

                                    }


                                } else {
                                    // The same reset runs when the response's data list fails
                                    // NullUtil.isNotNull.
                                    mLineChar1.clear();
                                    mLineChar1.setScaleMinima(1f, 1f);
                                    mLineChar1.getViewPortHandler().refresh(new Matrix(),
                                            mLineChar1, true);
                                    mLineChar1.fitScreen();
                                    mLineChar1.notifyDataSetChanged();
                                    Toast.makeText(mActivity_2, "无更多历史数据", Toast.LENGTH_SHORT).show();

                                }
                            }
                            hideWaitingDialog();

                        }

                        @Override
                        public void onError(Response<HttpResultIotChartBean> response) {
                            super.onError(response);
                            ToastUtil.showError(mContext, "连接出错");
                            hideWaitingDialog();
                        }

                    });
        }
    }


    /**
     * Grid adapter over mData. Each tile shows the record type with its unit and the current
     * value, and the checked item gets the pressed background with white text.
     */
    public class SelectAdapter extends BaseQuickAdapter<IotDevice, BaseViewHolder> {

        public SelectAdapter(List<IotDevice> data) {
            super(R.layout.item_webofthingsinfo, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, IotDevice item) {
            // Views are looked up from the item view on every bind, not through the holder's
            // cache.
            LinearLayout layout = helper.itemView.findViewById(R.id.ll_webofthings);

            TextView textViewKey = helper.itemView.findViewById(R.id.tv_webofthing_key);
            TextView textViewValue = helper.itemView.findViewById(R.id.tv_webofthing_value);
            // The key reads type(unit); for example, type "T" with unit "°C" gives "T(°C)".
            textViewKey.setText(item.getRecordType() + "(" + item.getRecordUnit() + ")");
            textViewValue.setText(item.getRecordValue());
            // Both branches set the background and both text colours, because recycled views would
            // otherwise keep another tile's highlight.
            if (item.isCheck() == true) {
                layout.setBackgroundResource(R.drawable.shape_layout_webofthings_p);
                textViewKey.setTextColor(getResources().getColor(R.color.colorWhite));
                textViewValue.setTextColor(getResources().getColor(R.color.colorWhite));
            } else {
                layout.setBackgroundResource(R.drawable.shape_layout_webofthings_n);
                textViewKey.setTextColor(getResources().getColor(R.color.colorTextTitle));
                textViewValue.setTextColor(getResources().getColor(R.color.colorTextTitle));
            }
        }

    }

    /**
     * Back finishes the screen. The tabs choose the span through select(1..3), and the arrows step
     * the current window back (false) or forward (true) through refreshDate.
     */
    @OnClick({R.id.imageView_left, R.id.tab_day,
            R.id.tab_week, R.id.tab_month, R.id.img_last, R.id.img_next})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.tab_day:
                select(1);
                break;
            case R.id.tab_week:
                select(2);
                break;
            case R.id.tab_month:
                select(3);
                break;

            case R.id.img_last:
                refreshDate(false, false);
                break;
            case R.id.img_next:
                refreshDate(false, true);
                break;
        }
    }

    /**
     * Maps 1, 2 and 3 to horizonType 0, 1 and 2 (day, week, month). It gives the chosen tab the
     * "p" drawable with white text and the others the "n" drawable with the theme colour, then
     * resets the window to its default and reloads. Any other value does nothing.
     */
    private void select(int i) {
        switch (i) {
            case 1:
                horizonType = 0;
                tabDay.setBackground(getResources().getDrawable(R.drawable.shape_webofthings_title1p));
                tabWeek.setBackground(getResources().getDrawable(R.drawable.shape_webofthings_title2n));
                tabMonth.setBackground(getResources().getDrawable(R.drawable.shape_webofthings_title3n));
                tabDay.setTextColor(getResources().getColor(R.color.colorWhite));
                tabWeek.setTextColor(getResources().getColor(R.color.colorTheme));
                tabMonth.setTextColor(getResources().getColor(R.color.colorTheme));
                refreshDate(true, null);
                break;
            case 2:
                horizonType = 1;
                tabDay.setBackground(getResources().getDrawable(R.drawable.shape_webofthings_title1n));
                tabWeek.setBackground(getResources().getDrawable(R.drawable.shape_webofthings_title2p));
                tabMonth.setBackground(getResources().getDrawable(R.drawable.shape_webofthings_title3n));
                tabDay.setTextColor(getResources().getColor(R.color.colorTheme));
                tabWeek.setTextColor(getResources().getColor(R.color.colorWhite));
                tabMonth.setTextColor(getResources().getColor(R.color.colorTheme));
                refreshDate(true, null);
                break;
            case 3:
                horizonType = 2;
                tabDay.setBackground(getResources().getDrawable(R.drawable.shape_webofthings_title1n));
                tabWeek.setBackground(getResources().getDrawable(R.drawable.shape_webofthings_title2n));
                tabMonth.setBackground(getResources().getDrawable(R.drawable.shape_webofthings_title3p));
                tabDay.setTextColor(getResources().getColor(R.color.colorTheme));
                tabWeek.setTextColor(getResources().getColor(R.color.colorTheme));
                tabMonth.setTextColor(getResources().getColor(R.color.colorWhite));
                refreshDate(true, null);
                break;
        }
    }

    /**
     * 刷新日期
     *
     * @param isDefault
     * @param isNext
     */
    private void refreshDate(Boolean isDefault, Boolean isNext) {
        // Stays false when a forward step is refused. mParam is still rewritten with the unchanged
        // bounds, but no request goes out.
        Boolean isRefresh = false;
        if (isDefault) {
            isRefresh = true;
            switch (horizonType) {
                case 0://天
                    paramEndDate = MyDateUtil.getToday();
                    paramStartDate = paramEndDate;
                    tvDate.setText(paramStartDate);
                    break;
                case 1://周
                    // The week and month defaults end at MyDateUtil.getLastDay of today. The week
                    // starts at getLastDay of getLastWeekToday, and the month starts at getLastDay
                    // of getLastMonthToday.
                    paramEndDate = MyDateUtil.getLastDay(MyDateUtil.getToday());
                    paramStartDate = MyDateUtil.getLastDay(MyDateUtil.getLastWeekToday());
                    tvDate.setText(paramStartDate + " ~ " + paramEndDate);
                    break;
                case 2://月
                    paramEndDate = MyDateUtil.getLastDay(MyDateUtil.getToday());
                    paramStartDate = MyDateUtil.getLastDay(MyDateUtil.getLastMonthToday());
                    tvDate.setText(paramStartDate + " ~ " + paramEndDate);
                    break;
            }
        } else {
            if (isNext) {
                switch (horizonType) {
                    case 0://天
                        // The day step is refused, with a toast, when MyDateUtil.before reports
                        // strToday as before the candidate next day. The bound is the strToday
                        // captured in init.
                        if (!MyDateUtil.before(strToday, MyDateUtil.getNextDay(paramEndDate))) {
                            paramEndDate = MyDateUtil.getNextDay(paramEndDate);
                            paramStartDate = paramEndDate;
                            tvDate.setText(paramStartDate);
                            isRefresh = true;
                        } else {
                            Toast.makeText(mBaseContext, "不能查询今天之后的时间", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 1://周
                        // Week and month steps are checked against getLastDay(strToday), the same
                        // date their default windows end on. Both bounds then move by one week or
                        // one month.
                        if (!MyDateUtil.before(MyDateUtil.getLastDay(strToday), MyDateUtil.getNextDay(paramEndDate))) {
                            paramEndDate = MyDateUtil.getNextWeekToday(paramEndDate);
                            paramStartDate = MyDateUtil.getNextWeekToday(paramStartDate);
                            // Stepped windows are labelled with " - ", while default windows use "
                            // ~ ". The request range always uses "~" without spaces.
                            tvDate.setText(paramStartDate + " - " + paramEndDate);
                            isRefresh = true;
                        } else {
                            Toast.makeText(mBaseContext, "不能查询今天之后的时间", Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case 2://月
                        if (!MyDateUtil.before(MyDateUtil.getLastDay(strToday), MyDateUtil.getNextDay(paramEndDate))) {
                            paramEndDate = MyDateUtil.getNextMonthToday(paramEndDate);
                            paramStartDate = MyDateUtil.getNextMonthToday(paramStartDate);
                            tvDate.setText(paramStartDate + " - " + paramEndDate);
                            isRefresh = true;
                        } else {
                            Toast.makeText(mBaseContext, "不能查询今天之后的时间", Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            } else {
                switch (horizonType) {
                    case 0://天
                        // Stepping back has no lower bound, so every backward step triggers a
                        // reload.
                        paramEndDate = MyDateUtil.getLastDay(paramEndDate);
                        paramStartDate = paramEndDate;
                        tvDate.setText(paramStartDate);
                        isRefresh = true;
                        break;
                    case 1://周
                        paramEndDate = MyDateUtil.getLastWeekToday(paramEndDate);
                        paramStartDate = MyDateUtil.getLastWeekToday(paramStartDate);
                        tvDate.setText(paramStartDate + " - " + paramEndDate);
                        isRefresh = true;
                        break;
                    case 2://月
                        paramEndDate = MyDateUtil.getLastMonthToday(paramEndDate);
                        paramStartDate = MyDateUtil.getLastMonthToday(paramStartDate);
                        tvDate.setText(paramStartDate + " - " + paramEndDate);
                        isRefresh = true;
                        break;
                }

            }
        }
        // The span flag is horizonType as text, "0", "1" or "2". The day view sends only the end
        // date as dateArea; the other views send "S~E", where S and E are the current start and
        // end strings.
        mParam.setDataSelFlg(horizonType + "");
        if (horizonType == 0) {
            mParam.setDateArea(paramEndDate);
        } else {
            mParam.setDateArea(paramStartDate + "~" + paramEndDate);
        }
        if (isRefresh) {
            getCheckData();
        }
    }


    /**
     * Rebuilds the chart from the fields filled by getCheckData. It draws two lines when
     * ydata2Name passes NullUtil.isNotNull and one line otherwise. Both paths start with the same
     * zoom and viewport reset, so each load opens unzoomed.
     */
    private void initLineChart1() {

        mLineChar1.clear();
        mLineChar1.setScaleMinima(1f, 1f);
        mLineChar1.getViewPortHandler().refresh(new Matrix(),
                mLineChar1, true);
        mLineChar1.fitScreen();
        mLineChar1.notifyDataSetChanged();
        // NullUtil.nullToStr turns a missing unit into text for the y-unit label.
        tvYUnit.setText(NullUtil.nullToStr(ydataUnit));
        // Two-series path: the orange line is ydata and the blue line is ydata2, and both are
        // plotted against the left axis.
        if (NullUtil.isNotNull(ydata2Name)) {
            // 图例设置
            Legend legend = mLineChar1.getLegend();
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setForm(Legend.LegendForm.DEFAULT);
            //是否绘制背景颜色。Grid背景是在绘制networds之后绘制的，可以达到覆盖效果。
            mLineChar1.setDrawGridBackground(false);
            //设置是否可以触摸
            mLineChar1.getDescription().setEnabled(false);
            mLineChar1.setTouchEnabled(true);
            //是否可以拖拽
            mLineChar1.setDragEnabled(true);
            //是否可以缩放
            mLineChar1.setScaleEnabled(false);
            mLineChar1.setDrawGridBackground(false);
            //双指缩放
            mLineChar1.setPinchZoom(true);
            //这2个在值过多时，更要适用（这2个是动画）
            mLineChar1.animateY(1000);
            mLineChar1.animateX(700);

            List<Entry> Entrys = new ArrayList<>();
            List<Entry> Entrys1 = new ArrayList<>();
            List<String> xAxisList = new ArrayList<>();

            // Point i goes at x = i, and each y is parsed from the element's toString. A null
            // element becomes 0; for example, [12, null, "3.5"] plots 12, 0 and 3.5. One axis
            // label is built per timestamp.
            for (int i = 0; i < createTime.size(); i++) {
                String s = data.get(i) == null ? null : data.get(i).toString();
                String s1 = data1.get(i) == null ? null : data1.get(i).toString();
                double d = NullUtil.isNull(s) == true ? 0d : Double.parseDouble(s);
                double d1 = NullUtil.isNull(s1) == true ? 0d : Double.parseDouble(s1);
                Entrys.add(new Entry(i, (float) d));
                Entrys1.add(new Entry(i, (float) d1));
                xAxisList.add(MyDateUtil.long2StringYMDHMS(createTime.get(i)));
            }
            List<List<Entry>> lists = new ArrayList<>();
            lists.add(Entrys);
            lists.add(Entrys1);
            // The marker view receives the labels and the per-series entry lists, so touching a
            // point can show that index's time and values with their units.
            IotChartLineMarkView mv = new IotChartLineMarkView(mContext);
            mv.setData(xAxisList,
                    lists,
                    "",
                    ydataName + ":",
                    ydata2Name + ":",
                    "",
                    ydataUnit,
                    ydata2Unit);
            mv.setChartView(mLineChar1);
            mLineChar1.setMarker(mv);
            // If the chart still holds data sets, their values are replaced in place; otherwise
            // new data sets are built and styled.
            if (mLineChar1.getData() != null && mLineChar1.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) mLineChar1.getData().getDataSetByIndex(0);
                LineDataSet set2 = (LineDataSet) mLineChar1.getData().getDataSetByIndex(1);
                set1.setValues(Entrys);
                set2.setValues(Entrys1);
                mLineChar1.getData().notifyDataChanged();
                mLineChar1.notifyDataSetChanged();
            } else {
                // First line: orange, 2px, linear segments, with no point circles, value labels or
                // fill.
                LineDataSet datas = new LineDataSet(Entrys, ydataName);
                //是否启用以用户为中心的y轴,如果为true,
                datas.setAxisDependency(YAxis.AxisDependency.LEFT);
                //设置颜色
                datas.setColor(getResources().getColor(R.color.color_orange));
                datas.setLineWidth(2f);// 线条宽度
                datas.setCircleRadius(3f);// 显示的圆形大小
                datas.setMode(LineDataSet.Mode.LINEAR);
                datas.setDrawCircles(false);
                datas.setDrawCircleHole(false);
                datas.setCircleColor(Color.BLUE);// 圆形的颜色
                datas.setDrawValues(false);// 不显示值
                datas.setValueTextSize(9f);// 点击后的线和其它参数的字体大小
                datas.setDrawFilled(false);//设置禁用范围背景填充

                datas.setFormLineWidth(1f);


                // Second line: blue, with the same width and style as the first.
                LineDataSet datas1 = new LineDataSet(Entrys1, ydata2Name);
                //是否启用以用户为中心的y轴,如果为true,
                datas1.setAxisDependency(YAxis.AxisDependency.LEFT);
                //设置颜色
                datas1.setColor(getResources().getColor(R.color.color_blue));
                datas1.setLineWidth(2f);// 线条宽度
                datas1.setCircleRadius(3f);// 显示的圆形大小
                datas1.setMode(LineDataSet.Mode.LINEAR);
                datas1.setDrawCircles(false);
                datas1.setDrawValues(false);// 不显示值
                datas1.setValueTextSize(9f);// 点击后的线和其它参数的字体大小
                datas1.setDrawFilled(false);//设置禁用范围背景填充

                datas1.setFormLineWidth(1f);

                List<ILineDataSet> iLineDataSets = new ArrayList<>();
                iLineDataSets.add(datas);
                iLineDataSets.add(datas1);
                LineData lineData = new LineData(iLineDataSets);
                mLineChar1.setData(lineData);


                YAxis axisRight = mLineChar1.getAxisRight();
                YAxis axisLeft = mLineChar1.getAxisLeft();
                XAxis xAxis = mLineChar1.getXAxis();




                // 设置x轴的数据
                xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisList));
                xAxis.setDrawGridLines(false);
                //标签显示位置在底部
                xAxis.setLabelCount(8, false);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setLabelRotationAngle(-60);
                // This formatter replaces the IndexAxisValueFormatter set just above. It turns an
                // x index into a slice of its label: in the day view, characters 11 to 15, which
                // are HH:mm for a label laid out as year-month-day hour:minute:second; otherwise
                // characters 5 to 9, the month-day part. Out-of-range indices give an empty
                // string.
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        int i = (int) value;
                        if (i >= 0 && i < xAxisList.size()) {
                            if (horizonType == 0) {
                                return xAxisList.get(i).substring(11, 16);
                            } else {
                                return xAxisList.get(i).substring(5, 10);
                            }
                        }
                        return "";
                    }
                });

                // The left axis object survives between loads, so old warning lines are removed
                // before the current thresholds are added.
                axisLeft.removeAllLimitLines();
                if (NullUtil.isNotNull(warnName)) {
                    // The label is name(threshold plus unit); for example, warnName "W", warn "30"
                    // and unit "°C" give "W(30°C)". The second warning line also uses ydataUnit.
                    LimitLine yLimitLineTemp = new LimitLine(Float.parseFloat(warn), warnName + "(" + warn + ydataUnit + ")");
                    yLimitLineTemp.enableDashedLine(5, 3, 0);
                    yLimitLineTemp.setLineColor(getResources().getColor(R.color.color_orange));
                    yLimitLineTemp.setTextColor(Color.GRAY);
                    yLimitLineTemp.setTextSize(8f);
                    axisLeft.addLimitLine(yLimitLineTemp);
                }
                if (NullUtil.isNotNull(warn2Name)) {
                    LimitLine yLimitLineTemp = new LimitLine(Float.parseFloat(warn2), warn2Name + "(" + warn2 + ydataUnit + ")");
                    yLimitLineTemp.enableDashedLine(5, 3, 0);
                    yLimitLineTemp.setLineColor(getResources().getColor(R.color.color_blue));
                    yLimitLineTemp.setTextColor(Color.GRAY);
                    yLimitLineTemp.setTextSize(8f);
                    axisLeft.addLimitLine(yLimitLineTemp);
                }
                axisLeft.setDrawGridLines(true);
                // Axis values show at most two decimals with no trailing zeros; for example,
                // 3.14159 shows as "3.14" and 5.0 as "5".
                axisLeft.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        DecimalFormat format = new DecimalFormat("#.##");
                        return format.format(value);
                    }
                });
                // The axis always starts at 0. A "%" unit caps it at 100. When a first warning
                // exists, the top is 1.5 times the larger of the data maximum and the threshold,
                // so yMax 20 with warn 30 gives 45. Otherwise the top is 1.5 times yMax.
                axisLeft.setAxisMinimum(0f);
                if ("%".equals(ydataUnit)) {
                    axisLeft.setAxisMaximum(100f);
                } else if (NullUtil.isNotNull(warnName)) {
                    float max = lineData.getYMax() > Float.parseFloat(warn) ? lineData.getYMax() : Float.parseFloat(warn);
                    axisLeft.setAxisMaximum(max * 1.5f);
                } else {
                    axisLeft.setAxisMaximum(lineData.getYMax() * 1.5f);
                }

                // Tick spacing on the left axis never drops below 1 unit.
                axisLeft.setGranularity(1f);

                // Both lines depend on the left axis, so the right axis is hidden.
                axisRight.setEnabled(false);//不显示右边

                mLineChar1.notifyDataSetChanged();
            }
        } else {
            // 图例设置
            Legend legend = mLineChar1.getLegend();
            // Single-series path: same chart setup, data loop, data-set style, x formatter,
            // warning lines and axis range as above, but only ydata is read and plotted.
            legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.CENTER);
            legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
            legend.setForm(Legend.LegendForm.DEFAULT);
            // 是否绘制背景颜色。Grid背景是在绘制networds之后绘制的，可以达到覆盖效果。
            mLineChar1.setDrawGridBackground(false);
            //设置是否可以触摸
            mLineChar1.getDescription().setEnabled(false);
            mLineChar1.setTouchEnabled(true);
            //是否可以拖拽
            mLineChar1.setDragEnabled(true);
            //是否可以缩放
            mLineChar1.setScaleEnabled(false);
            mLineChar1.setDrawGridBackground(false);
            //双指缩放
            mLineChar1.setPinchZoom(true);
            //这2个在值过多时，更要适用（这2个是动画）
            mLineChar1.animateY(1000);
            mLineChar1.animateX(700);

            List<Entry> Entrys = new ArrayList<>();
            List<String> xAxisList = new ArrayList<>();

            // data1 is not read here, so the second series may be shorter than the timestamps or
            // missing.
            for (int i = 0; i < createTime.size(); i++) {
                String s = data.get(i) == null ? null : data.get(i).toString();
                double d = NullUtil.isNull(s) == true ? 0d : Double.parseDouble(s);
                Entrys.add(new Entry(i, (float) d));
                xAxisList.add(MyDateUtil.long2StringYMDHMS(createTime.get(i)));
            }
            List<List<Entry>> lists = new ArrayList<>();
            lists.add(Entrys);
            IotChartLineMarkView mv = new IotChartLineMarkView(mContext);
            mv.setData(xAxisList,
                    lists,
                    "",
                    ydataName + ":",
                    ydata2Name + ":",
                    "",
                    ydataUnit,
                    ydata2Unit);
            mv.setChartView(mLineChar1);
            mLineChar1.setMarker(mv);
            if (mLineChar1.getData() != null && mLineChar1.getData().getDataSetCount() > 0) {
                LineDataSet set1 = (LineDataSet) mLineChar1.getData().getDataSetByIndex(0);
                set1.setValues(Entrys);
                mLineChar1.getData().notifyDataChanged();
                mLineChar1.notifyDataSetChanged();
            } else {
                // The one data set takes ydataName as its legend label and the same orange styling
                // as the first line in the two-series path.
                LineDataSet datas = new LineDataSet(Entrys, ydataName);
                //是否启用以用户为中心的y轴,如果为true,
                datas.setAxisDependency(YAxis.AxisDependency.LEFT);
                //设置颜色
                datas.setColor(getResources().getColor(R.color.color_orange));
                datas.setLineWidth(2f);// 线条宽度
                datas.setCircleRadius(3f);// 显示的圆形大小
                datas.setMode(LineDataSet.Mode.LINEAR);
                datas.setDrawCircles(false);
                datas.setDrawCircleHole(false);
                datas.setCircleColor(Color.BLUE);// 圆形的颜色
                datas.setDrawValues(false);// 不显示值
                datas.setValueTextSize(9f);// 点击后的线和其它参数的字体大小
                datas.setDrawFilled(false);//设置禁用范围背景填充

                datas.setFormLineWidth(1f);

                List<ILineDataSet> iLineDataSets = new ArrayList<>();
                iLineDataSets.add(datas);
                LineData lineData = new LineData(iLineDataSets);
                mLineChar1.setData(lineData);


                YAxis axisRight = mLineChar1.getAxisRight();
                YAxis axisLeft = mLineChar1.getAxisLeft();
                XAxis xAxis = mLineChar1.getXAxis();




                // 设置x轴的数据
                xAxis.setValueFormatter(new IndexAxisValueFormatter(xAxisList));
                xAxis.setDrawGridLines(false);
                //标签显示位置在底部
                xAxis.setLabelCount(8, false);
                xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
                xAxis.setLabelRotationAngle(-60);
                // Same index-to-label slicing as the two-series path, and it also logs the label
                // count on every call.
                xAxis.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        int i = (int) value;
                        Log.i("getFormattedValue222", "getFormattedValue222: " + xAxisList.size());
                        if (i >= 0 && i < xAxisList.size()) {
                            if (horizonType == 0) {
                                return xAxisList.get(i).substring(11, 16);
                            } else {
                                return xAxisList.get(i).substring(5, 10);
                            }
                        }
                        return "";
                    }
                });

                // Warning lines and the axis range follow the same rules as in the two-series
                // path, based on this single data set's maximum.
                axisLeft.removeAllLimitLines();
                if (NullUtil.isNotNull(warnName)) {
                    LimitLine yLimitLineTemp = new LimitLine(Float.parseFloat(warn), warnName + "(" + warn + ydataUnit + ")");
                    yLimitLineTemp.enableDashedLine(5, 3, 0);
                    yLimitLineTemp.setLineColor(getResources().getColor(R.color.color_orange));
                    yLimitLineTemp.setTextColor(Color.GRAY);
                    yLimitLineTemp.setTextSize(8f);
                    axisLeft.addLimitLine(yLimitLineTemp);
                }
                if (NullUtil.isNotNull(warn2Name)) {
                    LimitLine yLimitLineTemp = new LimitLine(Float.parseFloat(warn2), warn2Name + "(" + warn2 + ydataUnit + ")");
                    yLimitLineTemp.enableDashedLine(5, 3, 0);
                    yLimitLineTemp.setLineColor(getResources().getColor(R.color.color_blue));
                    yLimitLineTemp.setTextColor(Color.GRAY);
                    yLimitLineTemp.setTextSize(8f);
                    axisLeft.addLimitLine(yLimitLineTemp);
                }
                axisLeft.setDrawGridLines(true);
                axisLeft.setValueFormatter(new ValueFormatter() {
                    @Override
                    public String getFormattedValue(float value) {
                        DecimalFormat format = new DecimalFormat("#.##");
                        return format.format(value);
                    }
                });
                // Same scaling as above; for example, yMax 8 with no warning and a non-"%" unit
                // gives an axis from 0 to 12.
                axisLeft.setAxisMinimum(0f);
                if ("%".equals(ydataUnit)) {
                    axisLeft.setAxisMaximum(100f);
                } else if (NullUtil.isNotNull(warnName)) {
                    float max = lineData.getYMax() > Float.parseFloat(warn) ? lineData.getYMax() : Float.parseFloat(warn);
                    axisLeft.setAxisMaximum(max * 1.5f);
                } else {
                    axisLeft.setAxisMaximum(lineData.getYMax() * 1.5f);
                }

                axisLeft.setGranularity(1f);

                axisRight.setEnabled(false);//不显示右边

                mLineChar1.notifyDataSetChanged();
            }
        }

    }



}
