/*
 * Shows a paged list of IoT device department entries, with pull-to-refresh, load-more and a
 * department-name search. The list can be limited to one online status. onCreateView binds the
 * views, registers with EventBus, reads the status type and the starting deptId, sets up the list,
 * and issues the first request. Every load goes through getAiDeviceList, which posts deptId, the
 * search text, pageNum and pageSize as JSON and appends what comes back to mList, the adapter's
 * own list. Refresh, the search click and the department event each clear mList and set pageNum to
 * 1 before loading; load-more only increments pageNum.
 */
package com.valbelio.zhogmanager.aiot.fragment;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.mitch.ui.waiting.MWaitingDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.aiot.adapter.IotDeviceDeptOnlineAdapter;
import com.valbelio.zhogmanager.aiot.baseview.ClearEditText;
import com.valbelio.zhogmanager.aiot.callback.OrganizeRefreshMessageEvent;
import com.valbelio.zhogmanager.aiot.model.HttpResulIotDevice;
import com.valbelio.zhogmanager.aiot.model.IotDeviceDeptBean;
import com.valbelio.zhogmanager.aiot.model.JSONCallBack;
import com.valbelio.zhogmanager.aiot.utils.CheckHttpCodeUtil;
import com.valbelio.zhogmanager.aiot.utils.ToastUtil;
import com.valbelio.zhogmanager.aiot.utils.UserSharedprefenceUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;

public class DeviceIotOnlineFragment extends Fragment {

    private Unbinder unbinder;
    /**
     * These are assigned by DeviceIotOnlineFragment_ViewBinding during ButterKnife.bind and set to
     * null again by unbind. They are package-private so the binding can write them.
     */
    RecyclerView rv;
    TextView textViewFeederName;
    ClearEditText edittextFeederName;
    ImageView imageSearch;
    TextView tvSearch;
    LinearLayout layoutFeederName;
    SmartRefreshLayout refresh;
    private View view;
    /**
     * Sent as text. pageNum is 1-based and rises by one with each load-more, so after the first
     * load and two load-mores it is 3.
     */
    private String pageSize = "20";
    private int pageNum = 1;
    /**
     * "1" and "2" each add an onlineStatus filter to the request. Any other value, including null,
     * adds no filter.
     */
    private String type;
    /**
     * The adapter holds this same list, so the display changes only through changes to mList
     * followed by notifyDataSetChanged.
     */
    private List<IotDeviceDeptBean> mList = new ArrayList<>();
    private IotDeviceDeptOnlineAdapter iotDeviceDeptAdapter;
    private UserSharedprefenceUtil userSharedprefenceUtil;
    private MWaitingDialog m_dialogWaiting;
    /**
     * Starts as the department stored in preferences and is replaced by the id carried in each
     * OrganizeRefreshMessageEvent.
     */
    private String deptId = "";

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_device_iot_online, container, false);
        unbinder = ButterKnife.bind(this, view);
        // Matched by unregister in onDestroyView, so each created view registers once. EventBus
        // rejects registering the same subscriber twice.
        EventBus.getDefault().register(this);
        userSharedprefenceUtil = UserSharedprefenceUtil.GetInstance(getActivity());
        // The fragment must be created with an arguments Bundle, or this line throws a
        // NullPointerException.
        type = getArguments().getString("onlineType");
        deptId = userSharedprefenceUtil.getDeptId();

        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        iotDeviceDeptAdapter = new IotDeviceDeptOnlineAdapter(mList);
        DividerItemDecoration dividerItemDecoration =
                new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_recyclerline_gray));
        rv.addItemDecoration(dividerItemDecoration);
        // The adapter shows this view whenever mList is empty, for example after a clear when the
        // server returns nothing.
        View emptyView = getActivity().getLayoutInflater().inflate(R.layout.board_emptyview, null);
        iotDeviceDeptAdapter.setEmptyView(emptyView);
        rv.setAdapter(iotDeviceDeptAdapter);

        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(final RefreshLayout refreshLayout) {
                // Closes the header after 1200 ms whether or not the request has finished; the
                // waiting dialog covers the actual wait.
                refreshLayout.finishRefresh(1200);
                // The reset runs before the request so the first page replaces the old rows
                // instead of being appended to them.
                pageNum = 1;
                mList.clear();
                getAiDeviceList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(final RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1200);
                pageNum++;
                getAiDeviceList();
            }
        });
        getAiDeviceList();
        return view;
    }

    private void getAiDeviceList() {
        // false means the dialog cannot be cancelled. The flag takes effect only when a new dialog
        // is built.
        showWaitingDialog(false);
        Map<String, String> params = new HashMap<>();
        params.put("deptId", deptId);
        // The search box is read each time a request is built, so a load-more uses whatever text
        // is there now, even if it changed after the last search.
        params.put("deptName", edittextFeederName.getText().toString());
        params.put("pageSize", pageSize);
        params.put("pageNum", pageNum + "");
        if ("1".equals(type)) {
            params.put("onlineStatus", "online_status_1");
        } else if ("2".equals(type)) {
            params.put("onlineStatus", "online_status_2");
        }
        // Every value in params is a String, so the JSON body carries pageNum and pageSize as
        // strings, for example "2" and "20".
        JSONObject jsonObject = new JSONObject(params);
        PostRequest<HttpResulIotDevice> request = OkGo.<HttpResulIotDevice>post("http://203.0.113.10:10801/app/total/iot")
                .headers("Authorization", "Bearer " + userSharedprefenceUtil.getToken()).tag(this);
        request.upJson(jsonObject);
        request.execute(new JSONCallBack<HttpResulIotDevice>(HttpResulIotDevice.class) {
            @Override
            public void onSuccess(Response<HttpResulIotDevice> response) {
                HttpResulIotDevice httpResult = response.body();
                // Rows are appended and the adapter is told to refresh only when checkCode accepts
                // the code and message. The dialog is hidden either way.
                if (CheckHttpCodeUtil.checkCode(getActivity(), httpResult.getCode(), httpResult.getMsg())) {
                    if (NullUtil.isNotNull(httpResult) && NullUtil.isNotNull(httpResult.getData())) {
                        List<IotDeviceDeptBean> iotDeviceDeptBeans = httpResult.getData();
                        mList.addAll(iotDeviceDeptBeans);
                    }
                    // This is notified even when no data came back, so that after a clear the
                    // empty view can appear.
                    iotDeviceDeptAdapter.notifyDataSetChanged();
                }
                hideWaitingDialog();
            }

            @Override
            public void onError(Response<HttpResulIotDevice> response) {
                super.onError(response);
                ToastUtil.showError(getActivity(), "连接出错");
                // The dialog is hidden on failure too, so it does not stay on screen after a
                // connection error.
                hideWaitingDialog();
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(OrganizeRefreshMessageEvent event) {
        // Changing department starts again at page 1 with the new id. The current search text
        // still applies.
        deptId = event.getId();
        mList.clear();
        pageNum = 1;
        getAiDeviceList();
    }

    /**
     * Called from the search view's click listener in the binding. It starts again at page 1 using
     * the text now in the box.
     */
    public void onViewClicked() {
        mList.clear();
        pageNum = 1;
        getAiDeviceList();
    }

    /**
     * 显示Dialog
     *
     * @param p_cancelable True为可取消，False为不可取消
     */
    public void showWaitingDialog(final boolean p_cancelable) {
        // The dialog is created lazily. Because hideWaitingDialog sets it to null, a new one is
        // usually built for each request, so p_cancelable applies each time.
        if (m_dialogWaiting == null) {
            Resources resources = getResources();
            AnimationDrawable anim = (AnimationDrawable) resources.getDrawable(
                    R.drawable.anim_waiting);
            Drawable progress = resources.getDrawable(R.drawable.progress_waiting);
            m_dialogWaiting = new MWaitingDialog(getActivity(), anim, progress);
            m_dialogWaiting.setCanceledOnTouchOutside(p_cancelable);
            m_dialogWaiting.setCancelable(p_cancelable);
        }

        // Checking isShowing keeps show from running twice when a second load starts while the
        // first is still pending.
        if (!m_dialogWaiting.isShowing()) {
            m_dialogWaiting.show();
        }
    }

    /**
     * 隐藏Dialog
     */
    public void hideWaitingDialog() {
        // Any exception from dismiss is printed and swallowed. In that case m_dialogWaiting keeps
        // its old reference.
        try {
            if (m_dialogWaiting != null) {
                m_dialogWaiting.dismiss();
                m_dialogWaiting = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
