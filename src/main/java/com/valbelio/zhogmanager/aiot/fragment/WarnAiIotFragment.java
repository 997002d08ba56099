/*
 * Shows a paged list of warnings for one device type, filtered by department, time range and
 * filter selections, and keeps four counters above the list in step with it. Every change of
 * filter, department or time range follows the same path: clear mList, call getList(true) for a
 * first page, and call getAmount() for the counters. Both requests post a JSON body built from the
 * same shared fields, so the list and the counters always use the same filters. EventBus events
 * from other screens feed into those fields, and the refresh layout's pull-to-refresh and
 * load-more gestures also go through getList. The batch action groups the checked items and opens
 * a dispose popup.
 */
package com.valbelio.zhogmanager.aiot.fragment;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bigkoo.pickerview.view.TimePickerView;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.lxj.xpopup.XPopup;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.mitch.ui.waiting.MWaitingDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.DeviceIsOnLineActivity;
import com.valbelio.zhogmanager.aiot.WarnDetailsAIActivity;
import com.valbelio.zhogmanager.aiot.adapter.WarnAIIotAdapter;
import com.valbelio.zhogmanager.aiot.baseview.PagerDrawerPopupDisposeWarn;
import com.valbelio.zhogmanager.aiot.callback.OrganizeRefreshMessageEvent;
import com.valbelio.zhogmanager.aiot.callback.WarnAiListChangeRefreshMessageEvent;
import com.valbelio.zhogmanager.aiot.callback.WarnFilterRefreshMessageEvent;
import com.valbelio.zhogmanager.aiot.model.Dict;
import com.valbelio.zhogmanager.aiot.model.FilterBean;
import com.valbelio.zhogmanager.aiot.model.FilterItemsBean;
import com.valbelio.zhogmanager.aiot.model.HttpAmountBean;
import com.valbelio.zhogmanager.aiot.model.HttpResulDict;
import com.valbelio.zhogmanager.aiot.model.HttpResultWarnBean;
import com.valbelio.zhogmanager.aiot.model.JSONCallBack;
import com.valbelio.zhogmanager.aiot.model.Warn;
import com.valbelio.zhogmanager.aiot.utils.CheckHttpCodeUtil;
import com.valbelio.zhogmanager.aiot.utils.FilterSharedprefenceUtil;
import com.valbelio.zhogmanager.aiot.utils.ToastUtil;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

/**
 * Registers with EventBus in onCreateView and unregisters in onDestroyView, so the event handlers
 * below only run while the view exists.
 */
public class WarnAiIotFragment extends Fragment {
    private View view;
    private Unbinder unbinder;
    private UserSharedprefenceUtil userSharedprefenceUtil;
    private FilterSharedprefenceUtil filterSharedprefenceUtil;
    /**
     * The "ai" default is always overwritten by the "deviceType" argument in onCreateView.
     * Requests and the adapter use that argument, and the "iot" value also adds collectParam to
     * the request bodies.
     */
    private String deviceType = "ai";
    /**
     * Sent as pageSize on every list request, so each page holds at most 20 warnings.
     */
    private int pageSize = 20;
    /**
     * The four filter strings hold comma-joined dict values rebuilt by the filter event. An empty
     * string means nothing was chosen in that group.
     */
    private String ruleBaseType = "";
    private String ruleGradeKey = "";
    private String collectParam = "";
    private String warningDisposeStatus = "";
    /**
     * Backs the adapter directly, so every change here must be followed by a notify call. The last
     * element also serves as the paging cursor.
     */
    private List<Warn> mList = new ArrayList<>();
    private WarnAIIotAdapter warnAIIotAdapter;
    private MWaitingDialog m_dialogWaiting;
    /**
     * Starts as the stored department of the user and is replaced when an
     * OrganizeRefreshMessageEvent arrives.
     */
    private String deptId = "";

    /**
     * Holds the pickers' current selections, so each picker reopens on the last accepted time.
     */
    private Calendar startCalendar = Calendar.getInstance();
    private Calendar endCalendar = Calendar.getInstance();

    /**
     * Bounds both pickers. The start bound is replaced in initDate and the end bound is set to the
     * current time there.
     */
    private Calendar limitStartCalendar = Calendar.getInstance();
    private Calendar limitEndCalendar = Calendar.getInstance();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_warnaiiot, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Registering here pairs with the unregister in onDestroyView. EventBus rejects a second
        // registration of the same subscriber, so the two calls must stay in matching lifecycle
        // callbacks.
        EventBus.getDefault().register(this);
        userSharedprefenceUtil = UserSharedprefenceUtil.GetInstance(getActivity());
        deptId = userSharedprefenceUtil.getDeptId();

        //从arguments中获取设备类型
        deviceType = getArguments().getString("deviceType");

        filterSharedprefenceUtil = FilterSharedprefenceUtil.GetInstance(getActivity());

        //布局管理
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        //设置自定义适配器
        warnAIIotAdapter = new WarnAIIotAdapter(mList, deviceType);
        // Shown by the adapter whenever mList is empty, for example after a filter that matches
        // nothing.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.board_emptyview, null);
        warnAIIotAdapter.setEmptyView(emptyView);
        rv.setAdapter(warnAIIotAdapter);
        //列表项点击事件
        warnAIIotAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent();
                intent.setClass(getActivity(), WarnDetailsAIActivity.class);
                // The position indexes straight into mList, which is valid because the adapter
                // renders that same list with no header offset set here.
                intent.putExtra("warningCheckId", mList.get(position).getWarningCheckId());
                intent.putExtra("deviceType", deviceType);
                intent.putExtra("isMsg", "2");
                startActivity(intent);
            }
        });

        //刷新
        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));//下拉头部中的样式
        refresh.setRefreshFooter(new ClassicsFooter(getActivity()));//上拉脚部的样式
        //实现下拉刷新接口，方法中实现逻辑代码
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // The spinner closes after 1200 ms whatever the request does. Clearing before
                // getList(true) makes the reply replace the list instead of extending it.
                refreshlayout.finishRefresh(1200);//完成刷新的时间在1200毫秒  
                mList.clear();
                getList(true);
                getAmount();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // No clear here: getList(false) asks for the items after the last loaded one and
                // appends them.
                refreshlayout.finishLoadMore(1200);
                getList(false);
            }
        });

        // Must run before the first requests, because it fills paramStartDate and paramEndDate,
        // which both request bodies read.
        initDate();

        getAmount();
        getList(true);
        return view;
    }

    //获取未/已处理，在线/离线数量
    private void getAmount() {
        // The map becomes the JSON body. Empty filter strings are sent as they are rather than
        // being left out.
        Map<String, Object> map = new HashMap<>();
        map.put("deptId", deptId);
        map.put("deviceType", deviceType);
        map.put("startTime", paramStartDate);
        map.put("endTime", paramEndDate);
        map.put("warningDisposeStatus", warningDisposeStatus);
        map.put("ruleBaseType", ruleBaseType);
        map.put("ruleGradeKey", ruleGradeKey);
        // collectParam only exists for the "iot" device type. Other types never send the key.
        if ("iot".equals(deviceType)) {
            map.put("collectParam", collectParam);
        }
        JSONObject jsonObject = new JSONObject(map);
        // Tagged with this fragment so that onDestroyView can cancel the request before the
        // callback touches released views.
        OkGo.<HttpAmountBean>post("http://203.0.113.1:10801/app/warnAI/selectWarnAIAmount")
                .headers("Authorization", "Bearer " + userSharedprefenceUtil.getToken())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpAmountBean>(HttpAmountBean.class) {
                    @Override
                    public void onSuccess(Response<HttpAmountBean> response) {
                        HttpAmountBean body = response.body();
                        // CheckHttpCodeUtil decides from the body's code and msg whether to go on.
                        // If it returns false, the counters keep their previous text.
                        if (CheckHttpCodeUtil.checkCode(getActivity(), body.getCode(), body.getMsg())) {
                            HttpAmountBean.DataBean data = body.getData();
                            // Each label joins a fixed prefix and the count. For example, a
                            // noHandleAmount of 5 gives the prefix followed by three spaces and
                            // "5".
                            tvWeichuli.setText("未处理   " + String.valueOf(data.getNoHandleAmount()));
                            tvYichuli.setText("已处理   " + String.valueOf(data.getHandleAmount()));
                            tvZaixian.setText("在线数   " + String.valueOf(data.getOnlineAmount()));
                            tvLixian.setText("离线数   " + String.valueOf(data.getOutlineAmount()));
                        }
                    }

                    @Override
                    public void onError(Response<HttpAmountBean> response) {
                        super.onError(response);
                        ToastUtil.showError(getActivity(), "连接出错");
                    }
                });
    }

    //预警列表
    private void getList(Boolean showDialog) {
        // The dialog is always shown as not cancelable, whatever showDialog says. It closes in
        // both callbacks below.
        showWaitingDialog(false);
        Map<String, Object> map = new HashMap<>();
        map.put("deptId", deptId);
        map.put("deviceType", deviceType);
        map.put("pageSize", pageSize);
        // Cursor paging. When more is wanted and items are already loaded, the warnRuleSendId of
        // the last item is sent so the server returns the next up to 20. With an empty list, or
        // showDialog true, no cursor is sent and the first page comes back.
        if (!showDialog && NullUtil.isNotNull(mList)) {
            map.put("warnRuleSendId", mList.get(mList.size() - 1).getWarnRuleSendId());
        }
        map.put("warningDisposeStatus", warningDisposeStatus);
        map.put("ruleBaseType", ruleBaseType);
        map.put("ruleGradeKey", ruleGradeKey);
        if ("iot".equals(deviceType)) {
            map.put("collectParam", collectParam);
        }
        map.put("startTime", paramStartDate);
        map.put("endTime", paramEndDate);

        JSONObject jsonObject = new JSONObject(map);
        OkGo.<HttpResultWarnBean>post("http://203.0.113.1:10801/app/warnAI/selectWarnMsgList")
                .headers("Authorization", "Bearer " + userSharedprefenceUtil.getToken())
                .tag(this)
                .upJson(jsonObject)
                .execute(new JSONCallBack<HttpResultWarnBean>(HttpResultWarnBean.class) {
                    @Override
                    public void onSuccess(Response<HttpResultWarnBean> response) {
                        HttpResultWarnBean body = response.body();
                        // Appends rather than replaces, so callers that want a fresh list must
                        // clear mList first, as every caller with true does.
                        if (CheckHttpCodeUtil.checkCode(getActivity(), body.getCode(), body.getMsg())) {
                            List<Warn> data = body.getData();
                            if (NullUtil.isNotNull(data)) {
                                mList.addAll(data);
                            }
                            // Called even when the page is empty, so that a cleared list shows the
                            // empty view.
                            warnAIIotAdapter.notifyDataSetChanged();
                        }
                        // Closes the dialog on both the accepted and the rejected code paths of a
                        // successful response.
                        hideWaitingDialog();
                    }

                    @Override
                    public void onError(Response<HttpResultWarnBean> response) {
                        super.onError(response);
                        ToastUtil.showError(getActivity(), "连接出错");
                        hideWaitingDialog();
                    }
                });
    }

    //组织机构
    @Subscribe
    public void onEvent(OrganizeRefreshMessageEvent event) {
        // Switching department resets the list and reloads both the first page and the counters
        // with the new deptId.
        deptId = event.getId();
        mList.clear();
        getList(true);
        getAmount();
    }

    //是否删除已处理预警/修改预警列表项状态
    @Subscribe
    public void onEvent(WarnAiListChangeRefreshMessageEvent event) {
        // Each id is matched against the loaded items. Ids that are not loaded are ignored, and
        // the counters are refreshed at the end in every case.
        List<Long> warningCheckIdList = event.getWarningCheckIdList();
        if (NullUtil.isNotNull(warningCheckIdList)) {
            for (int i = 0; i < warningCheckIdList.size(); i++) {
                long warningCheckId = warningCheckIdList.get(i);
                int index = -1;
                // The scan runs over the whole list, so if an id appears twice the last match is
                // the one used.
                for (int j = 0; j < mList.size(); j++) {
                    if (mList.get(j).getWarningCheckId() == warningCheckId) {
                        index = j;
                    }
                }
                if (index != -1) {
                    // When the active status filter is exactly "0", changed items no longer fit
                    // the list, so they are removed. With any other filter they stay and their
                    // status is set to "1" in place.
                    if (warningDisposeStatus.equals("0")) {
                        mList.remove(index);
                        // Once the last visible item is removed, a first page is requested so the
                        // list does not stay empty while more matches may exist.
                        if (mList.size() > 0) {
                            warnAIIotAdapter.notifyDataSetChanged();
                        } else {
                            getList(true);
                        }
                    } else {
                        // notifyItemChanged redraws only that row, which is enough because the
                        // list size is unchanged.
                        mList.get(index).setWarningDisposeStatus("1");
                        warnAIIotAdapter.notifyItemChanged(index);
                    }
                }
            }
        }
        getAmount();
    }

    //筛选
    @Subscribe
    public void onEvent(WarnFilterRefreshMessageEvent event) {
        // Only type 1 events apply here. A null or empty data list leaves all filters and the list
        // as they were.
        if (1 == event.getType()) {
            List<FilterBean> data = event.getData();
            if (NullUtil.isNotNull(data)) {
                // All four filters are reset first, so a group missing from data ends up
                // unfiltered instead of keeping an old value.
                ruleBaseType = "";
                ruleGradeKey = "";
                collectParam = "";
                warningDisposeStatus = "";
                // Each group joins its chosen dict values with commas. Chosen values "0" and "1"
                // build "0,1,", and the trailing comma is cut to give "0,1". A group with nothing
                // chosen stays empty.
                for (int i = 0; i < data.size(); i++) {
                    if ("warningDisposeStatus".equals(data.get(i).getType())) {
                        List<FilterItemsBean> list = data.get(i).getList();
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getChoose()) {
                                warningDisposeStatus += (list.get(j).getDictValue() + ",");
                            }
                        }
                        // The length check keeps substring from running on an empty string, which
                        // would throw with an end index of -1.
                        if (warningDisposeStatus.length() > 0) {
                            warningDisposeStatus = warningDisposeStatus.substring(0, warningDisposeStatus.length() - 1);
                        }
                    }

                    if ("ruleBaseType".equals(data.get(i).getType())) {
                        List<FilterItemsBean> list = data.get(i).getList();
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getChoose()) {
                                ruleBaseType += (list.get(j).getDictValue() + ",");
                            }
                        }
                        if (ruleBaseType.length() > 0) {
                            ruleBaseType = ruleBaseType.substring(0, ruleBaseType.length() - 1);
                        }
                    }

                    if ("ruleGradeKey".equals(data.get(i).getType())) {
                        List<FilterItemsBean> list = data.get(i).getList();
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getChoose()) {
                                ruleGradeKey += (list.get(j).getDictValue() + ",");
                            }
                        }
                        if (ruleGradeKey.length() > 0) {
                            ruleGradeKey = ruleGradeKey.substring(0, ruleGradeKey.length() - 1);
                        }
                    }

                    if ("collectParam".equals(data.get(i).getType())) {
                        List<FilterItemsBean> list = data.get(i).getList();
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getChoose()) {
                                collectParam += (list.get(j).getDictValue() + ",");
                            }
                        }
                        if (collectParam.length() > 0) {
                            collectParam = collectParam.substring(0, collectParam.length() - 1);
                        }
                    }
                }
                // The new filters take effect through a cleared list, a first page and refreshed
                // counters.
                mList.clear();
                getList(true);
                getAmount();
            }
        }
    }

    /**
     * ButterKnife sends clicks on the four bound views here. The view id selects the action.
     */
    @OnClick({R.id.tv_dispose, R.id.ll_device, R.id.tv_startdata, R.id.tv_enddata})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_device:
                Intent intent0 = new Intent(getActivity(), DeviceIsOnLineActivity.class);
                intent0.putExtra("deviceType", deviceType);
                startActivity(intent0);
                break;
            case R.id.tv_dispose://批量处理
                // Collects the checked items. A null checked value counts as not checked.
                List<Warn> chooseList = new ArrayList<>();
                for (int i = 0; i < mList.size(); i++) {
                    if (NullUtil.isNotNull(mList.get(i).getChecked())) {
                        if (mList.get(i).getChecked()) {
                            chooseList.add(mList.get(i));
                        }
                    }
                }
                Log.i("tv_dispose", "onViewClicked: " + new Gson().toJson(chooseList));
                // Batch handling needs at least one checked item, and all checked items must share
                // one disposeTypeDict. A mix shows an error toast instead.
                if (NullUtil.isNotNull(chooseList)) {
                    String disposeTypeDict = chooseList.get(0).getDisposeTypeDict();
                    // disposeTypeDict from the first item is the reference value. Any item that
                    // differs clears isSame.
                    boolean isSame = true;
                    for (int i = 0; i < chooseList.size(); i++) {
                        if (!disposeTypeDict.equals(chooseList.get(i).getDisposeTypeDict())) {
                            isSame = false;
                        }
                    }
                    if (isSame) {
                        // Joins the ids with commas and no trailing comma. For ids 12 and 15 the
                        // loop appends "12", ",", "15", giving "12,15".
                        StringBuffer warningCheckIds = new StringBuffer();
                        for (int i = 0; i < chooseList.size(); i++) {
                            warningCheckIds.append(chooseList.get(i).getWarningCheckId());
                            if (i < chooseList.size() - 1) {
                                warningCheckIds.append(",");
                            }
                        }

                        // The warn dict JSON is read from filter preferences. Only the entries
                        // whose dictType equals the shared disposeTypeDict become the popup's
                        // choices.
                        String warnDictJson = filterSharedprefenceUtil.getWarnDictJson();
                        HttpResulDict warnDict = new Gson().fromJson(warnDictJson, HttpResulDict.class);
                        if (NullUtil.isNotNull(warnDictJson)) {
                            List<Dict> dictList = new ArrayList<>();
                            List<Dict> dictListRet = warnDict.getData();
                            for (int i = 0; i < dictListRet.size(); i++) {
                                if (disposeTypeDict.equals(dictListRet.get(i).getDictType())) {
                                    dictList.add(dictListRet.get(i));
                                }
                            }
                            // The popup receives the filtered dict entries, the joined id string
                            // and deviceType, and opens the soft keyboard automatically.
                            new XPopup.Builder(getContext())
                                    .autoOpenSoftInput(true)
                                    .asCustom(new PagerDrawerPopupDisposeWarn(getActivity(), dictList, warningCheckIds.toString(), deviceType)).show();
                        }
                    } else {
                        ToastUtil.showError(getActivity(), "请选择相同类型的预警");
                    }
                } else {
                    ToastUtil.showError(getActivity(), "请至少选择一条预警");
                }
                break;
            case R.id.tv_startdata://开始时间
                TimePickerView pvTime = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The time is formatted to minute precision with the same pattern used by
                        // paramStartDate and paramEndDate, so string equality and DateUtil
                        // comparisons line up.
                        String sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                        // The new start is accepted only if it is before or equal to the current
                        // end. For example, 09:00 against an end of 10:00 passes, and 11:00 shows
                        // the error toast.
                        if (DateUtil.isBeforeTime(sdf, paramEndDate, "yyyy-MM-dd HH:mm") || sdf.equals(paramEndDate)) {
                            startCalendar.setTime(date);
                            paramStartDate = sdf;
                            tvStartdata.setText(sdf);

                            // An accepted start time triggers the same reload as a filter change,
                            // and the counters use the new range too.
                            getAmount();
                            mList.clear();
                            getList(true);
                        } else {
                            ToastUtil.showError(getActivity(), "开始日期请早于结束日期");
                        }
                    }
                }).setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setTitleSize(20)//标题文字大小
                        .setTitleText("请选择开始日期")//标题文字
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(false)//是否循环滚动
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.colorMain))//确定按钮文字颜色
                        .setCancelColor(ContextCompat.getColor(getActivity(), R.color.colorMain))//取消按钮文字颜色
                        .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.white))//标题背景颜色 Night mode
                        .setBgColor(ContextCompat.getColor(getActivity(), R.color.white))//滚轮背景颜色 Night mode
                        .setDate(startCalendar)// 如果不设置的话，默认是系统时间
                        .setRangDate(limitStartCalendar, limitEndCalendar)//起始终止年月日设定
                        .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                        .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                pvTime.show();
                break;
            case R.id.tv_enddata://结束时间
                TimePickerView pvTime1 = new TimePickerBuilder(getActivity(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        String sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(date);
                        // Mirrors the start picker: the new end must be after or equal to the
                        // current start, otherwise the same error toast is shown and nothing
                        // changes.
                        if (DateUtil.isBeforeTime(paramStartDate, sdf, "yyyy-MM-dd HH:mm") || sdf.equals(paramStartDate)) {
                            endCalendar.setTime(date);
                            paramEndDate = sdf;
                            tvEnddata.setText(sdf);

                            getAmount();
                            mList.clear();
                            getList(true);
                        } else {
                            ToastUtil.showError(getActivity(), "开始日期请早于结束日期");
                        }

                    }
                })
                        .setType(new boolean[]{true, true, true, true, true, false})
                        .setCancelText("取消")//取消按钮文字
                        .setSubmitText("确定")//确认按钮文字
                        .setTitleSize(20)//标题文字大小
                        .setTitleText("请选择结束日期")//标题文字
                        .setOutSideCancelable(true)//点击屏幕，点在控件外部范围时，是否取消显示
                        .isCyclic(false)//是否循环滚动
                        .setTitleColor(Color.BLACK)//标题文字颜色
                        .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.colorMain))//确定按钮文字颜色
                        .setCancelColor(ContextCompat.getColor(getActivity(), R.color.colorMain))//取消按钮文字颜色
                        .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.white))//标题背景颜色 Night mode
                        .setBgColor(ContextCompat.getColor(getActivity(), R.color.white))//滚轮背景颜色 Night mode
                        .setDate(endCalendar)// 如果不设置的话，默认是系统时间
                        .setRangDate(limitStartCalendar, limitEndCalendar)//起始终止年月日设定
                        .setLabel("年", "月", "日", "时", "分", "秒")//默认设置为年月日时分秒
                        .isCenterLabel(true) //是否只显示中间选中项的label文字，false则每项item全部都带有label。
                        .isDialog(false)//是否显示为对话框样式
                        .build();
                pvTime1.show();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancels every pending request tagged with this fragment, so no callback writes to views
        // after unbind.
        OkGo.getInstance().cancelTag(this);
        hideWaitingDialog();
        unbinder.unbind();
        // Pairs with the register in onCreateView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Both range strings use the "yyyy-MM-dd HH:mm" format and are sent as startTime and endTime
     * on every request.
     */
    private String paramStartDate;
    private String paramEndDate;
    /**
     * The bound strings are kept alongside the Calendars the pickers actually use for their range.
     */
    private String limitStartDate;//限制日期选择最早日期 
    private String limitEndDate;//限制日期选择最晚日期 

    /**
     * Sets the default range and the picker bounds from the current time. It must run after
     * ButterKnife binding, because it writes to the date labels.
     */
    private void initDate() {
        String curData = DateUtil.getStrDate("yyyy-MM-dd HH:mm");
        // The start is the current minute shifted by -7 through DateUtil, and the end is the
        // current minute itself.
        paramStartDate = DateUtil.calcIntervalYMDHM(curData, -7);
        paramEndDate = curData;
        tvStartdata.setText(paramStartDate);
        tvEnddata.setText(paramEndDate);
        limitEndDate = curData;

        Date date = new Date();
        limitEndCalendar.setTime(date);
        // The earliest selectable date is the end date shifted by -15 through DateUtil. This
        // replaces the Calendar created at field setup.
        limitStartDate = DateUtil.calcInterval(paramEndDate, -15);
        limitStartCalendar = DateUtil.str2Calendar(limitStartDate);
    }

    /**
     * The dialog is built on first use, or after hideWaitingDialog has nulled it. isCancelable
     * only takes effect when a new dialog is built, and the isShowing check stops a second show
     * call.
     */
    public void showWaitingDialog(boolean isCancelable) {
        if (m_dialogWaiting == null) {
            Resources resources = getResources();
            AnimationDrawable animDrawable = (AnimationDrawable) resources.getDrawable(R.drawable.anim_waiting);
            Drawable drawableHorizontal = resources
                    .getDrawable(R.drawable.progress_waiting);
            m_dialogWaiting = new MWaitingDialog(getActivity(), animDrawable,
                    drawableHorizontal);
            m_dialogWaiting.setCanceledOnTouchOutside(isCancelable);
            m_dialogWaiting.setCancelable(isCancelable);

        }
        if (!m_dialogWaiting.isShowing())
            m_dialogWaiting.show();
    }

    /**
     * Nulling the reference means the next showWaitingDialog builds a new dialog. Exceptions from
     * dismiss, for example after the window is gone, are only printed.
     */
    public void hideWaitingDialog() {
        try {
            if (m_dialogWaiting != null) {
                m_dialogWaiting.dismiss();
                m_dialogWaiting = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * These views are filled by ButterKnife.bind in onCreateView and released by unbinder.unbind,
     * so they are only valid between those two calls.
     */
    @BindView(R.id.ll_warn)
    LinearLayout llWarn;
    @BindView(R.id.tv_yichuli)
    TextView tvYichuli;
    @BindView(R.id.tv_weichuli)
    TextView tvWeichuli;
    @BindView(R.id.ll_device)
    LinearLayout llDevice;
    @BindView(R.id.tv_zaixian)
    TextView tvZaixian;
    @BindView(R.id.tv_lixian)
    TextView tvLixian;
    @BindView(R.id.tv_startdata)
    TextView tvStartdata;
    @BindView(R.id.tv_enddata)
    TextView tvEnddata;
    @BindView(R.id.tv_dispose)
    TextView tvDispose;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    @BindView(R.id.rv)
    RecyclerView rv;
}
