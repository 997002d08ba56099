/*
 * Shows a week calendar above an expandable list of breeding-check records for the chosen day,
 * with a check-type picker and a search box as filters. Three AsyncTasks fetch data through
 * IBusiness: the type dictionary once at start, the calendar dot marks for the week ending on
 * strLastDayOfWeek, and the list for strDate. All of them read the shared filter fields
 * strCheckupType and the search text. Picking a day reloads only the list and swiping weeks
 * reloads only the marks, while search, a type change and an EventBus message of type 1 reload
 * both. One waiting dialog is shown before each list load and hidden when the list task finishes.
 */
package com.valbelio.zhogmanager.fragment.newhome;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.haibin.calendarview.Calendar;
import com.haibin.calendarview.CalendarLayout;
import com.haibin.calendarview.CalendarView;
import com.valbelio.mitch.ui.waiting.MWaitingDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.MyWeekBarView;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.newhome.BreedBoardDateBean;
import com.valbelio.zhogmanager.model.newhome.BreedBoardListBean;
import com.valbelio.zhogmanager.model.newhome.BreedCheckMsg;
import com.valbelio.zhogmanager.model.newhome.BreedCheckMsgByApp;
import com.valbelio.zhogmanager.model.shortcut.HttpResultBreedCheckUp;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.GetStringUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 养殖管理-养殖看板
 */
public class BreedBoardFragment extends Fragment {


    @BindView(R.id.rv_breedboard)
    RecyclerView rvBreedboard;
    @BindView(R.id.calendarView)
    CalendarView calendarView;
    @BindView(R.id.calendarLayout)
    CalendarLayout calendarLayout;

    @BindView(R.id.tv_top_month)
    TextView tvTopMonth;//跳转到当前月的标题日期
    @BindView(R.id.tv_checkuptype)
    TextView tvCheckuptype; //巡检类型 请选择
    @BindView(R.id.ll_checkuptype)
    LinearLayout llCheckuptype;//巡检类型 点击
    @BindView(R.id.tv_select_date)
    TextView tvSelectDate; //当前选中的日期
    @BindView(R.id.et_search)
    EditText etSearch;
    @BindView(R.id.img_search)
    ImageView imgSearch; //搜索按钮
    @BindView(R.id.ll_search)
    LinearLayout llSearch;


    Unbinder unbinder;
    private Activity mActivity;
    private Context mConext;
    private View view;
    private IBusiness mBusiness = null;
    private MWaitingDialog m_dialogWaiting = null;
    /**
     * Built anew on every click of the type row, once the dictionary has loaded.
     */
    private OptionsPickerView<Object> mCheckupOptions;//巡检类型选择器
    /**
     * The adapter is built on this list, and the list task clears and refills it in place so the
     * adapter picks up new rows through notifyDataSetChanged.
     */
    private ArrayList<MultiItemEntity> list = new ArrayList<>();
    private BreedBoardItemAdapter adapter;//综合适配器

    /**
     * Keyed by Calendar.toString() and kept across weeks until cleared, so swiping back to an
     * earlier week still shows the dots fetched for it.
     */
    private Map<String, Calendar> map = new HashMap<>(); //日历标记Map

    private BreedBoardListBean mData = new BreedBoardListBean(); //养殖管理数据
    private BreedBoardDateBean mBreedBoadrDatelist = new BreedBoardDateBean(); //日历标记信息

    /**
     * Sent with the marks request; it starts as the end of the current week and becomes the
     * seventh day of each newly shown week.
     */
    private String strLastDayOfWeek = ""; //获取每周最后一天的日期作为参数  yyyy-MM-dd
    private String strDate = "";//当前选择的日期 yyyy-MM-dd

    /**
     * "-1" is sent until the user picks a type, and each pick replaces it with that entry's value.
     */
    private String strCheckupType = "-1"; // 巡检类型 巡检 /报备  -1= 全部

    private TextView week1, week2, week3, week4, week5, week6, week7;


    @SuppressLint("WrongViewCast")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        view = inflater.inflate(R.layout.layout_fragment_home_breedboard, container, false);
        // Binding must come before any line below that touches a bound view.
        unbinder = ButterKnife.bind(this, view);

        // Matched by the unregister in onDestroyView, so messages arrive only while the view
        // exists.
        EventBus.getDefault().register(this);

        mConext = getActivity();
        mActivity = getActivity();
        mBusiness = MBusinessManager.getInstance();


        imgSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Old dots are dropped first because the map otherwise keeps marks from the
                // previous search text.
                map.clear();
                calendarView.clearSchemeDate();
                new TaskGetBreedBoardDateInfo().execute(); //获取日历标记信息
                // Only the list task hides the dialog, so it stays up until the list returns,
                // whichever task finishes first.
                showWaitingDialog(false);
                new TaskGetBreedBoardList().execute(); //获取养殖看板主信息
            }
        });

        // Both must run before the tasks below: initList creates the adapter that the list task
        // refills, and initCalendar sets strDate and strLastDayOfWeek, which the tasks read.
        initList();
        initCalendar();

        // AsyncTask.execute runs on a serial executor, so the dictionary, marks and list requests
        // run one after another in this order.
        new TaskGetEquipmentCheckupByAppZiDian().execute(); //获取巡检/报备字典 控件下拉数据
        new TaskGetBreedBoardDateInfo().execute(); //获取日历标记信息
        showWaitingDialog(false);
        new TaskGetBreedBoardList().execute(); //获取养殖管理对应的数据


        return view;
    }

    private void initCalendar() {

        // The title shows today's month and day, and strDate takes the zero-padded yyyy-MM-dd form
        // that the list request uses.
        tvTopMonth.setText(GetStringUtil.getNumString(Integer.parseInt(DateUtil.getStrDate("M"))) + "月" + GetStringUtil.getNumString(Integer.parseInt(DateUtil.getStrDate("d"))) + "日");
        strDate = DateUtil.getStrDate("yyyy-MM-dd");

        try {
            // On a parse failure strLastDayOfWeek stays empty and the first marks request is sent
            // with an empty date.
            strLastDayOfWeek = DateUtil.getLastOfWeek(strDate, "yyyy-MM-dd", "yyyy-MM-dd", true);
        } catch (ParseException e) {
        }

        //设置返回 标题显示当前日期  滑动监听
        calendarView.setOnWeekChangeListener(new CalendarView.OnWeekChangeListener() {
            @Override
            public void onWeekChange(List<Calendar> weekCalendars) {
                // Index 6 is the seventh and last day of the shown week; here month and day are
                // joined without zero padding, unlike strDate.
                Calendar last = weekCalendars.get(6);
                strLastDayOfWeek = last.getYear() + "-" + last.getMonth() + "-" + last.getDay();

                // Only the marks reload here; the list keeps showing the selected day until
                // another day is clicked.
                new TaskGetBreedBoardDateInfo().execute(); //获取日历标记信息

            }
        });

        //日期点击监听
        calendarView.setOnCalendarSelectListener(new CalendarView.OnCalendarSelectListener() {
            @Override
            public void onCalendarOutOfRange(Calendar calendar) {
            }

            @Override
            public void onCalendarSelect(Calendar calendar, boolean isClick) {
                //添加左上角标题 选择日期显示   每点击一次都会去获取所选日期对应的养殖列表了！
                tvTopMonth.setText(GetStringUtil.getNumString(calendar.getMonth()) + "月" + GetStringUtil.getNumString(calendar.getDay()) + "日");
                // Month and day both go through formatMonth so the value matches yyyy-MM-dd: month
                // 7 and day 3 become "07" and "03".
                strDate = calendar.getYear() + "-" + formatMonth(calendar.getMonth()) + "-" + formatMonth(calendar.getDay());
                showWaitingDialog(false);
                new TaskGetBreedBoardList().execute(); //获取养殖管理主信息
            }
        });

        //设置周布局显示
        calendarView.setWeekBar(MyWeekBarView.class);

        // The fields are shifted by one against the ids: week1 takes the week7 view, and week2 to
        // week7 take week1 to week6; these views come from the week bar set just above.
        week1 = view.findViewById(R.id.week7);
        week2 = view.findViewById(R.id.week1);
        week3 = view.findViewById(R.id.week2);
        week4 = view.findViewById(R.id.week3);
        week5 = view.findViewById(R.id.week4);
        week6 = view.findViewById(R.id.week5);
        week7 = view.findViewById(R.id.week6);


    }

    /**
     * 格式化1-9月 当前日期 eg :07
     */
    private String formatMonth(int month) {
        // Works for days as well as months: 7 gives "07", while 12 is returned unchanged as "12".
        if (month < 10) {
            return "0" + month;
        }
        return month + "";
    }


    private void initList() {
        // The adapter wraps the shared list, so refilling that list is enough to show new data.
        adapter = new BreedBoardItemAdapter(list);


        DividerItemDecoration itemDecoration = new DividerItemDecoration(getActivity(),
                DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_recyclerline_gray));
        rvBreedboard.addItemDecoration(itemDecoration);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        rvBreedboard.setLayoutManager(linearLayoutManager);

        rvBreedboard.setAdapter(adapter);
        // Shown when the list is empty, as after a failed list request or one that returns no
        // rows.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.board_emptyview, null);
        adapter.setEmptyView(emptyView);
        adapter.expandAll(); //默认全部展开
        adapter.setOnlyExpandOne(true);


    }


    @Override
    public void onStart() {
        super.onStart();

    }


    /**
     * 获取子定义标记Calendar
     */
    private Calendar getSchemeCalendar(int year, int month, int day, List<Calendar.Scheme> schemeList) {
        // Builds a bare calendar day that serves as a mark key and carries its schemes; the month
        // is 1-based, as the marks task parses it.
        Calendar calendar = new Calendar();
        calendar.setYear(year);
        calendar.setMonth(month);
        calendar.setDay(day);
        calendar.setSchemes(schemeList);
        return calendar;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this the bound views are null, so tasks that finish later must check them before
        // use.
        unbinder.unbind();

        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Creates the dialog on first use and reuses it until hideWaitingDialog drops it, so flag only
     * takes effect when a new dialog is built. The isShowing check keeps overlapping loads from
     * showing it twice.
     */
    public void showWaitingDialog(boolean flag) {
        if (m_dialogWaiting == null) {
            Resources rs = getResources();
            AnimationDrawable animatDrawable = (AnimationDrawable) rs.getDrawable(R.drawable.anim_waiting);
            Drawable messageDrawable = rs.getDrawable(R.drawable.progress_waiting);
            m_dialogWaiting = new MWaitingDialog(getActivity(), animatDrawable, messageDrawable);
            m_dialogWaiting.setCanceledOnTouchOutside(flag);
            m_dialogWaiting.setCancelable(flag);
        }

        if (!m_dialogWaiting.isShowing()) {
            m_dialogWaiting.show();
        }
    }

    /**
     * Forgets the dialog after dismissing it so the next show builds a fresh one; any exception
     * from dismiss is printed and ignored.
     */
    public void hideWaitingDialog() {
        try {
            if (m_dialogWaiting != null) {
                m_dialogWaiting.dismiss();
                m_dialogWaiting = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        Log.e("TAG", "onReceiveMsg: " + msg.toString());


        // Reloads the marks and the list with the current filters but, unlike a search, keeps the
        // existing marks in map.
        if (msg.getType() == 1) {
            new TaskGetBreedBoardDateInfo().execute(); //获取日历标记信息
            showWaitingDialog(false);
            new TaskGetBreedBoardList().execute(); //获取养殖管理对应的数据

        }


    }

    /**
     * 获取巡检类型字典表
     */
    private class TaskGetEquipmentCheckupByAppZiDian extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Kept after loading so the click listener below reads the dictionary entries at click
         * time.
         */
        private HttpResultBreedCheckUp equipmentCheckupByAppZiDian;

        @Override
        protected Boolean doInBackground(Void... voids) {


            equipmentCheckupByAppZiDian = mBusiness.getEquipmentCheckupByAppZiDian();


            // The response's own result flag decides whether onPostExecute installs the picker.
            return equipmentCheckupByAppZiDian.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // llCheckuptype is null once the view is destroyed, so a late result does nothing;
            // without a successful result the type row gets no click listener.
            if (llCheckuptype != null && result && NullUtil.isNotNull(equipmentCheckupByAppZiDian)) {

                if (NullUtil.isNotNull(equipmentCheckupByAppZiDian.getData())) {

                    //巡检类型点击初始化
                    llCheckuptype.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Labels are added in dictionary order, so picker row options1 maps
                            // back to the entry at the same index.
                            final List<HttpResultBreedCheckUp.DataBean> data = equipmentCheckupByAppZiDian.getData();
                            List<String> list = new ArrayList<>();
                            for (int i = 0; i < data.size(); i++) {
                                list.add(data.get(i).getLabel());
                            }

                            mCheckupOptions = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                                @Override
                                public void onOptionsSelect(int options1, int option2, int options3, View v) {

                                    tvCheckuptype.setText(data.get(options1).getLabel());
                                    // Every later request sends this value as the type filter.
                                    strCheckupType = data.get(options1).getValue();

                                    showWaitingDialog(false);

                                    // Marks for the old type are dropped before reloading so dots
                                    // from different types do not mix.
                                    map.clear();
                                    calendarView.clearSchemeDate();
                                    new TaskGetBreedBoardDateInfo().execute(); //获取日历标记信息
                                    new TaskGetBreedBoardList().execute(); //获取养殖管理对应的数据回调

                                }
                            })

                                    .setSubmitText("确定")
                                    .setCancelText("取消")
                                    .setTitleText("请选择项目类型")
                                    .setSubCalSize(18)
                                    .setTitleSize(20)
                                    .setTitleColor(Color.BLACK)
                                    .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.colorTheme))
                                    .setCancelColor(ContextCompat.getColor(getActivity(), R.color.colorTheme))
                                    .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.colorWhite))
                                    .setBgColor(ContextCompat.getColor(getActivity(), R.color.colorWhite))
                                    .setContentTextSize(18)
                                    .setCyclic(false, false, false)
                                    .setSelectOptions(0, 0, 0)
                                    .setOutSideCancelable(true)
                                    .isDialog(false)//默认设置为false
                                    .isRestoreItem(true)//切换时还原item默认位置
                                    .build();

                            // The picker is rebuilt on each click and setSelectOptions(0, 0, 0) is
                            // set, so it always opens on the first entry.
                            mCheckupOptions.setPicker(list); //设置数据源
                            mCheckupOptions.show();

                        }
                    });


                }
            }
        }
    }


    /**
     * 获取养殖管理下面显示的数据
     */
    private class TaskGetBreedBoardList extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bResult = false;
            try {
                // Runs off the main thread but reads etSearch; mData is cleared if the call
                // throws.
                mData = mBusiness.getBreedBoardList(strDate, strCheckupType, etSearch.getText().toString());
                // The result flag is not used by onPostExecute, which decides by mData alone.
                bResult = true;
            } catch (Exception e) {
                mData = null;
                e.printStackTrace();
            }

            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Built fresh, so a failed or empty response leaves the list empty and the empty view
            // shows.
            ArrayList<MultiItemEntity> result2 = new ArrayList<>();

            if (mData != null && mData.getData() != null && !mData.getData().isEmpty()) {

                List<BreedCheckMsgByApp> data = mData.getData(); //拿到父辈实体
                for (int i = 0; i < data.size(); i++) {
                    BreedCheckMsgByApp breedCheckMsgByApp = new BreedCheckMsgByApp();
                    breedCheckMsgByApp = data.get(i);

                    // Each child from getList is added as a sub item so the adapter can expand it
                    // under its parent; getList must not be null.
                    for (int j = 0; j < breedCheckMsgByApp.getList().size(); j++) {
                        BreedCheckMsg breedCheckMsg = new BreedCheckMsg();

                        breedCheckMsgByApp.addSubItem(breedCheckMsgByApp.getList().get(j)); //把子数据放入二级菜单中

                    }
                    result2.add(breedCheckMsgByApp);


                }

            }

            // Clearing and adding in place keeps the adapter's reference to list valid.
            list.clear();
            list.addAll(result2);
            adapter.notifyDataSetChanged();

            // Runs on success and failure alike, so every dialog shown before a list load is
            // closed here.
            hideWaitingDialog();

            super.onPostExecute(result);
        }
    }


    /**
     * 获取日历标记信息 下划小圆点
     */
    private class TaskGetBreedBoardDateInfo extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bResult = false;
            try {
                // On an exception mBreedBoadrDatelist keeps its previous value, so onPostExecute
                // redraws the last marks that loaded.
                mBreedBoadrDatelist = mBusiness.getBreedBoardDate(strLastDayOfWeek, strCheckupType, etSearch.getText().toString());
                bResult = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // calendarView is null after onDestroyView; an empty or failed response adds nothing
            // but leaves the existing marks.
            if (calendarView != null && mBreedBoadrDatelist != null && mBreedBoadrDatelist.getData() != null && !mBreedBoadrDatelist.getData().isEmpty()) {
                List<BreedBoardDateBean.DataBean> data = mBreedBoadrDatelist.getData();
                //设置日历圆点标签数据
                for (int i = 0; i < data.size(); i++) {


                    List<Calendar.Scheme> schemeList = new ArrayList<Calendar.Scheme>();
                    //月份计划标签UI
                    Calendar.Scheme schemeJan = new Calendar.Scheme();
                    // Each day gets one scheme, with checkresult as its text and state as its
                    // type.
                    schemeJan.setScheme(data.get(i).getCheckresult()); //设置标签数据
                    schemeJan.setType(data.get(i).getState()); //设置标签类型
                    schemeList.add(schemeJan);

                    // checkdate is a millisecond timestamp; formatting it in the device time zone
                    // with "M" and "d" gives an unpadded 1-based month and day that match the
                    // Calendar fields.
                    long stamp = data.get(i).getCheckdate();
                    SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy");
                    SimpleDateFormat formatter2 = new SimpleDateFormat("M");
                    SimpleDateFormat formatter3 = new SimpleDateFormat("d");
                    String year1 = formatter1.format(stamp);
                    String month1 = formatter2.format(stamp);
                    String day1 = formatter3.format(stamp);

                    Calendar calendar = getSchemeCalendar(Integer.parseInt(year1), Integer.parseInt(month1), Integer.parseInt(day1), schemeList);
                    // Marks accumulate in map across weeks; the map is cleared when the type
                    // filter or search changes.
                    map.put(calendar.toString(), calendar);
                    // Called for each entry with the whole map, so the calendar ends up showing
                    // every stored mark.
                    calendarView.setSchemeDate(map); //生成小圆点


                }

            }
            super.onPostExecute(result);
        }
    }


}
