/*
 * Shows a paged, filterable list of AI devices for one department, fetched by JSON POST and
 * appended to a RecyclerView. onCreateView binds the views, registers with EventBus, reads the
 * stored department id and the optional onlineType argument, wires pull-to-refresh and load-more,
 * then asks for page 1. Every request goes through getAiDeviceList, which reads the shared state
 * (deptId, the name field, breadState, onlineStatus, pageNum) and appends results to mList, the
 * list the adapter holds. Refresh, search, department events and filter events all reset pageNum
 * to 1 and clear mList before requesting. Load-more only advances pageNum.
 */
package com.valbelio.zhogmanager.aiot.fragment;

import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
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
import com.valbelio.zhogmanager.aiot.adapter.AiDeviceDeptAdapter;
import com.valbelio.zhogmanager.aiot.baseview.ClearEditText;
import com.valbelio.zhogmanager.aiot.callback.OrganizeRefreshMessageEvent;
import com.valbelio.zhogmanager.aiot.callback.WarnFilterRefreshMessageEvent;
import com.valbelio.zhogmanager.aiot.model.AiDeviceDeptBean;
import com.valbelio.zhogmanager.aiot.model.FilterBean;
import com.valbelio.zhogmanager.aiot.model.FilterItemsBean;
import com.valbelio.zhogmanager.aiot.model.HttpResulAiDevice;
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

public class DeviceAiFragment extends Fragment {
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.textView_feeder_name)
    TextView textViewFeederName;
    @BindView(R.id.edittext_feeder_name)
    ClearEditText edittextFeederName;
    @BindView(R.id.image_search)
    ImageView imageSearch;
    @BindView(R.id.tv_search)
    TextView tvSearch;
    @BindView(R.id.layout_feeder_name)
    LinearLayout layoutFeederName;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;
    private View view;
    private Unbinder unbinder;
    /**
     * Sent as a string in every request body and never changed, so only pageNum moves through the
     * results.
     */
    private String pageSize = "20";
    /**
     * 1-based page index. Every path that clears mList resets it to 1, and load-more increments
     * it, so it always holds the page last requested.
     */
    private int pageNum = 1;
    /**
     * The adapter was built on this same list object. Clearing or appending here and then calling
     * notifyDataSetChanged is how the screen changes.
     */
    private List<AiDeviceDeptBean> mList = new ArrayList<>();
    private AiDeviceDeptAdapter aiDeviceDeptAdapter;
    /**
     * Created lazily by showWaitingDialog and set back to null by hideWaitingDialog, so each
     * request builds a fresh dialog.
     */
    private MWaitingDialog m_dialogWaiting;
    /**
     * Comma-joined dictValue lists built from the filter event. They are null until the first
     * type-0 filter event, and an empty string when nothing in a group is chosen.
     */
    private String breadState, onlineStatus;
    /**
     * Starts as the stored department id and is replaced whenever an OrganizeRefreshMessageEvent
     * arrives.
     */
    private String deptId = "";
    private UserSharedprefenceUtil userSharedprefenceUtil;
    private String type;//"1" or "2" forces a fixed online status filter
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_all_device, container,
                false);
        // Binding must come before any use of the annotated fields below. The returned Unbinder is
        // kept so onDestroyView can release them.
        unbinder = ButterKnife.bind(this, view);
        // Registered for the life of the view and unregistered in onDestroyView. The pairing
        // matters because EventBus rejects registering the same subscriber twice, which a
        // recreated view would otherwise do.
        EventBus.getDefault().register(this);
        userSharedprefenceUtil = UserSharedprefenceUtil.GetInstance(getActivity());
        // Needs an arguments Bundle to be set. A missing key yields null, which leaves the online
        // status to the filter.
        type = getArguments().getString("onlineType");
        deptId = userSharedprefenceUtil.getDeptId();
        rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter keeps mList itself, which is why later code mutates mList instead of handing
        // over new lists.
        aiDeviceDeptAdapter = new AiDeviceDeptAdapter(mList);
        View emptyView = getActivity().getLayoutInflater().inflate(
                R.layout.board_emptyview, null);
        // Displayed while mList is empty, including the gap between a clear and the arrival of the
        // next page.
        aiDeviceDeptAdapter.setEmptyView(emptyView);
        rv.setAdapter(aiDeviceDeptAdapter);
        refresh.setRefreshHeader(new ClassicsHeader(getActivity()));
        refresh.setRefreshFooter(new ClassicsFooter(getActivity()));
        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Closes the header animation on a 1200 ms timer, independent of when the request
                // actually finishes.
                refreshLayout.finishRefresh(1200);
                // Resetting the page and dropping old rows first makes the new page 1 replace the
                // list instead of being appended below it.
                pageNum=1;
                mList.clear();
                getAiDeviceList();
            }
        });
        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                refreshLayout.finishLoadMore(1200);
                // Moves to the next page without clearing, so onSuccess appends it below the
                // existing rows. For example, after two load-mores pageNum is 3 and up to 60 rows
                // are shown.
                pageNum++;
                getAiDeviceList();
            }
        });
        // Initial load of page 1 with the stored department and no filter values yet.
        getAiDeviceList();
        return view;
    }


    /**
     * Loads one page of AI devices using the current filters.
     */
    private void getAiDeviceList() {
        // Passing false makes the dialog neither touch-outside nor back-button cancellable while
        // the request runs.
        showWaitingDialog(false);
        Map<String, String> params = new HashMap<>();
        params.put("deptId", deptId);
        // The search text is read at request time, so load-more pages use whatever is currently
        // typed.
        params.put("deptName",edittextFeederName.getText().toString());
        params.put("breadState", breadState);
        params.put("onlineStatus",onlineStatus );
        params.put("pageSize", pageSize);
        params.put("pageNum", "" + pageNum);
        // Comes after the generic onlineStatus put, so the fixed value replaces the filter's
        // choice under the same map key. For example, type "2" sends online_status_2 whatever the
        // filter selected.
        if ("1".equals(type)) {
            params.put("onlineStatus", "online_status_1");
        } else if ("2".equals(type)) {
            params.put("onlineStatus", "online_status_2");
        }
        // The map becomes the JSON request body. Every value is a string, including the page
        // number concatenated above.
        JSONObject jsonObject = new JSONObject(params);
        // POST carrying the stored token as a Bearer Authorization header. The request is tagged
        // with this fragment.
        PostRequest<HttpResulAiDevice> zhongguan = OkGo
                .<HttpResulAiDevice>post("http://203.0.113.10:10801/app/total/ai")
                .headers("Authorization", "Bearer " + userSharedprefenceUtil.getToken()).tag(this)
                .upJson(jsonObject);
        zhongguan.execute(new JSONCallBack<HttpResulAiDevice>(HttpResulAiDevice.class) {
            @Override
            public void onSuccess(Response<HttpResulAiDevice> response) {
                HttpResulAiDevice body = response.body();
                // checkCode decides from the response code and message whether the body is usable.
                // Only then are rows appended and the adapter refreshed.
                if (CheckHttpCodeUtil.checkCode(getActivity(), body.getCode(), body.getMsg())) {
                    if (NullUtil.isNotNull(body) && NullUtil.isNotNull(body.getData())) {
                        // Appends rather than replaces. Callers wanting a fresh list have already
                        // cleared mList and set pageNum to 1.
                        mList.addAll(body.getData());
                    }
                    // Runs even when data is null, so a list cleared before the request shows the
                    // empty view.
                    aiDeviceDeptAdapter.notifyDataSetChanged();
                }
                // Dismissed whatever checkCode returned, so a rejected response code still
                // releases the screen.
                hideWaitingDialog();
            }

            @Override
            public void onError(Response<HttpResulAiDevice> response) {
                super.onError(response);
                // On a transport failure an error toast is shown. pageNum keeps whatever value it
                // was given before the request.
                ToastUtil.showError(getActivity(), "连接出错");
                hideWaitingDialog();
            }
        });


    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound view fields. ButterKnife's unbind throws if it is called a second time.
        unbinder.unbind();
        EventBus.getDefault().unregister(this);
    }
    @Subscribe
    public void onEvent(OrganizeRefreshMessageEvent event) {
        // Switches department and restarts from page 1, keeping the current filters and search
        // text.
        deptId = event.getId();
        mList.clear();
        pageNum=1;
        getAiDeviceList();
    }
    /**
     * Search button: reruns page 1 with the text now in the edit field.
     */
    @OnClick(R.id.tv_search)
    public void onViewClicked() {
        mList.clear();
        pageNum=1;
        getAiDeviceList();
    }
    @Subscribe
    public void onEvent(WarnFilterRefreshMessageEvent event) {
        // Only type 0 events are handled. Other types leave the filters and the list untouched.
        if (event.getType() == 0) {
            List<FilterBean> list = event.getData();
            if (NullUtil.isNotNull(list)) {
                // Both filters are reset before rebuilding, so a group absent from the event
                // becomes an empty string instead of keeping its old selection.
                breadState = "";
                onlineStatus = "";
                for (int i = 0; i < list.size(); i++) {
                    if ("breadState".equals(list.get(i).getType())) {
                        List<FilterItemsBean> list1 = list.get(i).getList();
                        for (int j = 0; j < list1.size(); j++) {
                            if (list1.get(j).getChoose()) {
                                // Each chosen item adds its dictValue plus a comma. For example,
                                // chosen values a and c build "a,c," and the trim below leaves
                                // "a,c".
                                breadState += list1.get(j).getDictValue() + ",";
                            }
                        }
                        // The trailing comma is cut only when something was chosen. With nothing
                        // chosen the string stays empty.
                        if (breadState.length() > 0) {
                            breadState = breadState.substring(0, breadState.length() - 1);
                        }
                    }
                    // Same join for the online-status group. An onlineType of "1" or "2" later
                    // overrides this value in the request.
                    if ("onlineStatus".equals(list.get(i).getType())) {
                        //在线状态
                        List<FilterItemsBean> list2 = list.get(i).getList();
                        for (int m = 0; m < list2.size(); m++) {
                            if (list2.get(m).getChoose()) {
                                onlineStatus += list2.get(m).getDictValue() + ",";
                            }
                        }
                        if (onlineStatus.length() > 0) {
                            onlineStatus = onlineStatus.substring(0, onlineStatus.length() - 1);

                        }
                    }
                }
                // A changed filter restarts paging from an empty list.
                pageNum=1;
                mList.clear();
                getAiDeviceList();
            }
        }
    }
    /**
     * Reuses a live dialog if there is one; otherwise builds one from the waiting animation and
     * progress drawables.
     */
    public void showWaitingDialog(boolean isCancel) {
        if (m_dialogWaiting == null) {
            Resources resources = this.getResources();
            AnimationDrawable loadingAnimation = (AnimationDrawable) resources
                    .getDrawable(R.drawable.anim_waiting);
            Drawable loadingProgress = resources
                    .getDrawable(R.drawable.progress_waiting);
            m_dialogWaiting = new MWaitingDialog(this.getActivity(),
                    loadingAnimation, loadingProgress);

            // The cancel flags are applied only at creation. Because hideWaitingDialog nulls the
            // field, each request's call applies its own isCancel.
            m_dialogWaiting.setCanceledOnTouchOutside(isCancel);
            m_dialogWaiting.setCancelable(isCancel);
        }
        // Prevents calling show again on a dialog that is already visible.
        if (!m_dialogWaiting.isShowing()) {
            m_dialogWaiting.show();
        }
    }
    public void hideWaitingDialog() {
        try {
            if (m_dialogWaiting != null) {

                m_dialogWaiting.dismiss();
                // Dropping the reference makes the next showWaitingDialog build a new dialog.
                m_dialogWaiting = null;
            }
        } catch (Exception e) {
            // Exceptions from dismiss are printed and swallowed so the response callback still
            // completes.
            e.printStackTrace();
        }
    }

}
