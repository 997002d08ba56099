/*
 * Shows one farmer's board of check events in two tabs: an unfinished tab with an expandable list
 * in three groups, filled page by page, and a finished tab with a flat list. Both tabs fetch
 * through the same getFarmerBoardList call on AsyncTasks. They share strFarmerId, strParameter
 * ("2" for unfinished, "1" for finished) and PageNum, so each load sets those fields before it
 * starts its task. With type "1" a search bar lets the user find a farmer by name, pick one from a
 * wheel picker and load that farmer's unfinished events; with type "2" the farmer id comes from
 * the arguments and the unfinished tab loads at once. Every load shows one shared waiting dialog,
 * which the task hides when it ends, and an EventMessage of type 2 reloads the current tab.
 */
package com.valbelio.zhogmanager.fragment.newhome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.mitch.ui.waiting.MWaitingDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.FeederFuzzySelect;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.newhome.FramerBoardListBean;
import com.valbelio.zhogmanager.model.newhome.FramerCheckMsg;
import com.valbelio.zhogmanager.model.newhome.FramerCheckMsgByApp;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Build it through newInstance, because onCreateView reads both "type" and "farmerId" from the
 * arguments bundle.
 */
public class FarmBoardInFragment extends Fragment {

    /**
     * Obtained from MBusinessManager in onCreateView; every network call in the background tasks
     * goes through it.
     */
    private IBusiness mBusiness = null;

    private OptionsPickerView<Object> optionsPickerView;

    @BindView(R.id.rv_farmboard)
    RecyclerView rvFarmboard;
    Unbinder unbinder;
    @BindView(R.id.ll_search)
    LinearLayout llSearch;

    @BindView(R.id.refresh)
    SmartRefreshLayout mRefresh;
    @BindView(R.id.tv_unfinished)
    TextView tvUnfinished;
    @BindView(R.id.tv_finished)
    TextView tvFinished;
    @BindView(R.id.rv_farmboard1)
    RecyclerView rvFarmboard1;
    @BindView(R.id.refresh1)
    SmartRefreshLayout refresh1;
    @BindView(R.id.img_search)
    ImageView imgSearch;
    @BindView(R.id.et_name)
    EditText etName;

    /**
     * Taken from the arguments: "1" shows the search bar and waits for a farmer to be picked, "2"
     * hides it and loads the unfinished tab at once.
     */
    private String type;

    private Context mConext;
    /**
     * Last response for the unfinished tab. Load-more reads the size of its third list to decide
     * whether another page exists.
     */
    private FramerBoardListBean mData = new FramerBoardListBean();
    private FramerBoardItemAdapter adapter;
    /**
     * Rows backing the grouped adapter. After each successful load they are replaced with exactly
     * three group entries.
     */
    private ArrayList<MultiItemEntity> list = new ArrayList<>();

    /**
     * Rows backing the finished-tab adapter. Loads append to it, so callers clear it before asking
     * for page 1.
     */
    private List<FramerCheckMsg> list1 = new ArrayList<>();
    private FramerBoardItem1Adapter adapter1;

    private MWaitingDialog m_dialogWaiting = null;
    private Activity mActivity;
    /**
     * Status sent to the server and also the record of which tab is showing: onReceiveMsg reloads
     * the unfinished tab when it is "2" and the finished tab otherwise.
     */
    private String strParameter = "2";
    /**
     * Farmer whose board is loaded. It is set from the arguments or from the picker, and tab
     * clicks and events only load when it is not null.
     */
    private String strFarmerId = "";

    /**
     * Row index last chosen in AdapterSearch. It is reset to 0 whenever a search starts and when a
     * farmer is picked.
     */
    private int mPosition = 0;

    /**
     * Search results built by TaskSearch, in the same order as the names given to the picker, so a
     * picker index addresses this list directly.
     */
    private List<Option> mListFeeder = null;
    private Option mFeeder = null;

    /**
     * True when the current unfinished-tab load came from pull-to-refresh, so finishLoad ends the
     * refresh animation instead of the load-more one. Tab clicks and events leave it unchanged.
     */
    private boolean isRefresh = false;
    /**
     * One page counter shared by both tabs' tasks. Every first-page load sets it back to 1.
     */
    private int PageNum = 1;
    /**
     * Page size sent to the server. A third list shorter than this is taken as the last page; for
     * example 37 rows means no further load-more, while 100 rows moves PageNum from 1 to 2.
     */
    private int PageSize = 100;

    /**
     * Reset on each click of the unfinished tab.
     */
    private FramerCheckMsgByApp framerCheckMsgByApp = new FramerCheckMsgByApp();
    private FramerCheckMsgByApp framerCheckMsgByAppTwo = new FramerCheckMsgByApp();
    /**
     * Third group of the unfinished tab. It is the only group kept across pages: page 1 creates it
     * anew, and later pages add their rows to it.
     */
    private FramerCheckMsgByApp framerCheckMsgByAppThree = new FramerCheckMsgByApp();
    /**
     * Last response for the finished tab, written by TaskGetFaramBoardList1 and read in its
     * onPostExecute.
     */
    private FramerBoardListBean mData1 = new FramerBoardListBean();

    /**
     * Plays the role of isRefresh for the finished tab: true for pull-to-refresh, false for
     * load-more.
     */
    private boolean isRefresh1 = false;


    /**
     * Stores both values under the keys that onCreateView reads back, so the fragment can be
     * rebuilt from its arguments.
     */
    public static FarmBoardInFragment newInstance(String type, String farmerId) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putString("farmerId", farmerId);
        FarmBoardInFragment fragment = new FarmBoardInFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.layout_fragment_home_farmboard_in, container, false);
        unbinder = ButterKnife.bind(this, view);
        mConext = this.getActivity();
        mActivity = this.getActivity();
        mBusiness = MBusinessManager.getInstance();
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);

        Bundle arguments = getArguments();
        type = arguments.getString("type");
        strFarmerId = arguments.getString("farmerId");

        // Any type other than "1" or "2" leaves the search bar as the layout declares it.
        if (type.equals("1")) {
            llSearch.setVisibility(View.VISIBLE);
        } else if (type.equals("2")) {
            llSearch.setVisibility(View.GONE);
        }

        // The adapters must be attached before any task runs, because every onPostExecute calls
        // notifyDataSetChanged on them.
        initList();

        mRefresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {

                // Page 1 makes onPostExecute rebuild all three groups. Replacing the third group
                // here drops rows gathered from earlier pages.
                isRefresh = true;
                PageNum = 1;
                framerCheckMsgByAppThree = null;
                framerCheckMsgByAppThree = new FramerCheckMsgByApp();
                list.clear();

                showWaitingDialog(false);
                new TaskGetFaramBoardList().execute();
            }
        });

        mRefresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {


                // A null third list means nothing more can be paged, so the spinner is stopped
                // without a request.
                if (NullUtil.isNotNull(mData.getDatathree())) {

                    // Fewer rows than PageSize means the last page was already received; a full
                    // page suggests more rows, so the next page is requested and its rows are
                    // added to the third group.
                    if (mData.getDatathree().size() < PageSize) {
                        mRefresh.finishLoadMore();
                    } else {
                        isRefresh = false;
                        PageNum++;
                        showWaitingDialog(false);
                        new TaskGetFaramBoardList().execute();

                    }
                } else {
                    mRefresh.finishLoadMore();
                }


            }
        });

        // Pull-to-refresh on the finished tab clears the flat list and asks for page 1 again.
        refresh1.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refresh) {

                isRefresh1 = true;
                PageNum = 1;
                list1.clear();
                showWaitingDialog(false);
                new TaskGetFaramBoardList1().execute();
            }
        });


        // Each load-more asks for the next page, and TaskGetFaramBoardList1 appends whatever rows
        // it returns to list1.
        refresh1.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refresh) {

                isRefresh1 = false;
                PageNum++;
                showWaitingDialog(false);
                new TaskGetFaramBoardList1().execute();

            }
        });

        //默认进入为未完成
        if (type.equals("2")) {
            // With type "2" the farmer id is already known, so the unfinished tab loads at once
            // without waiting for a tab click.
            showWaitingDialog(false);
            new TaskGetFaramBoardList().execute();
        }


        return view;
    }

    private void initList() {

        // A separate empty view is inflated for each adapter, because one View can belong to only
        // one parent.
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.board_emptyview, null);
        adapter = new FramerBoardItemAdapter(list);
        adapter.setEmptyView(inflate);

        // One divider instance is added to both RecyclerViews, so both lists get the same gray
        // line.
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.bg_recyclerline_gray));
        rvFarmboard.addItemDecoration(dividerItemDecoration);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        rvFarmboard.setLayoutManager(layoutManager);
        rvFarmboard.setAdapter(adapter);
        // The list is still empty here; expandAll runs again after each load so that newly added
        // groups show their children.
        adapter.expandAll();


        View inflate1 = getActivity().getLayoutInflater().inflate(R.layout.board_emptyview, null);

        LinearLayoutManager layoutManager1 = new LinearLayoutManager(getActivity());
        adapter1 = new FramerBoardItem1Adapter(list1);
        adapter1.setEmptyView(inflate1);
        rvFarmboard1.addItemDecoration(dividerItemDecoration);
        rvFarmboard1.setLayoutManager(layoutManager1);
        rvFarmboard1.setAdapter(adapter1);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding releases the ButterKnife view references. Tasks that finish after this point
        // still touch those fields, which is why finishLoad checks mRefresh first.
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
     * One handler for the two tab labels and the search icon, told apart by view id.
     */
    @OnClick({R.id.tv_unfinished, R.id.tv_finished, R.id.img_search})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //未完成
            case R.id.tv_unfinished:

                // Switching to unfinished starts from page 1 with fresh group objects, so rows
                // from an earlier farmer or page are not kept.
                framerCheckMsgByApp = null;
                framerCheckMsgByApp = new FramerCheckMsgByApp();
                framerCheckMsgByAppThree = null;
                framerCheckMsgByAppThree = new FramerCheckMsgByApp();
                list.clear();
                PageNum = 1;

                select(0);
                // strParameter must be set before the task starts, because doInBackground reads it
                // when the request is built.
                strParameter = "2";
                if (NullUtil.isNotNull(strFarmerId)) {
                    showWaitingDialog(false);
                    new TaskGetFaramBoardList().execute();
                }

                break;
            //已完成
            case R.id.tv_finished:

                // The finished list only appends in onPostExecute, so it is cleared here to avoid
                // repeating rows from the last visit.
                list1.clear();
                PageNum = 1;
                select(1);
                strParameter = "1";
                if (NullUtil.isNotNull(strFarmerId)) {
                    showWaitingDialog(false);
                    new TaskGetFaramBoardList1().execute();
                }
                break;

            case R.id.img_search:

                // TaskSearch.onPreExecute calls showWaitingDialog again; the second call does
                // nothing because the dialog is already showing.
                showWaitingDialog(false);
                new TaskSearch().execute();

                break;
        }
    }

    /**
     * 0 shows the unfinished layout and highlights its label, 1 does the same for the finished
     * tab. Any other value changes nothing.
     */
    private void select(int evName) {
        switch (evName) {
            case 0:
                mRefresh.setVisibility(View.VISIBLE);
                refresh1.setVisibility(View.GONE);

                tvUnfinished.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorTheme));
                tvFinished.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text2));
                break;
            case 1:
                refresh1.setVisibility(View.VISIBLE);
                mRefresh.setVisibility(View.GONE);

                tvUnfinished.setTextColor(ContextCompat.getColor(getActivity(), R.color.gray_text2));
                tvFinished.setTextColor(ContextCompat.getColor(getActivity(), R.color.colorTheme));

                break;
        }
    }

    // 显示等待  对话框
    public void showWaitingDialog(boolean cancelable) {
        // The dialog is built lazily. hideWaitingDialog sets the field to null, so the next call
        // creates a new dialog with the same animation.
        if (m_dialogWaiting == null) {
            Resources res = getResources();
            AnimationDrawable frameAnim = (AnimationDrawable) res.getDrawable(R.drawable.anim_waiting);
            Drawable pd = res.getDrawable(R.drawable.progress_waiting);
            m_dialogWaiting = new MWaitingDialog(getActivity(), frameAnim, pd);
            m_dialogWaiting.setCanceledOnTouchOutside(cancelable);
            m_dialogWaiting.setCancelable(cancelable);
        }
        // Several loads can overlap, for example a tab click while a search runs; this check keeps
        // one dialog from being shown twice.
        if (!m_dialogWaiting.isShowing()) {
            m_dialogWaiting.show();
        }
    }

    // 隐藏 等待  对话框
    public void hideWaitingDialog() {
        try {
            if (m_dialogWaiting != null) {
                m_dialogWaiting.dismiss();
                // Dropping the reference makes the next showWaitingDialog build a new dialog
                // instead of reusing one that was dismissed.
                m_dialogWaiting = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveMsg(EventMessage msg) {
        Log.e("TAG", "onReceiveMsg: " + msg.toString());
        // Only type 2 events cause a reload, and only once a farmer is known; other event types
        // are just logged.
        if (msg.getType() == 2 && NullUtil.isNotNull(strFarmerId)) {
            PageNum = 1;
            //未完成
            if (strParameter.equals("2")) {
                // The unfinished list is not cleared here; page 1 in onPostExecute replaces its
                // contents anyway.
                select(0);
                showWaitingDialog(false);
                new TaskGetFaramBoardList().execute();
                //已完成
            } else {
                select(1);
                // The finished tab appends in onPostExecute, so it is cleared before page 1 is
                // requested.
                list1.clear();
                showWaitingDialog(false);
                new TaskGetFaramBoardList1().execute();
            }
        }
    }

    /** Ends the refresh or load-more of the unfinished tab and hides the waiting dialog. */
    private void finishLoad() {
        // mRefresh may already be unbound when a task finishes after the view is gone.
        if (NullUtil.isNotNull(mRefresh)) {
            // A load from a tab click, event or picker leaves isRefresh as it was, so it ends
            // whichever animation that last value names.
            if (isRefresh) {
                mRefresh.finishRefresh();
            } else {
                mRefresh.finishLoadMore();
            }
        }
        hideWaitingDialog();
    }

    /**
     * Loads the unfinished tab for strFarmerId and PageNum and turns the three lists of mData into
     * three expandable groups in list.
     */
    private class TaskGetFaramBoardList extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bSucceed = false;
            try {
                // mData is replaced even when the call fails only partway. If it throws, mData
                // keeps the previous response, and onPostExecute does not rebuild the groups from
                // it, because the success flag is checked there.
                mData = mBusiness.getFarmerBoardList(strFarmerId, strParameter, PageNum, PageSize);
                bSucceed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bSucceed;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            // On failure the list is left as it was; the spinners are stopped and the dialog is
            // hidden so the screen is not stuck loading.
            if (!aBoolean) {
                adapter.notifyDataSetChanged();
                finishLoad();
                super.onPostExecute(aBoolean);
                return;
            }

            // The new groups are built apart from the list and then swapped in at once, so the
            // adapter never shows a half-built set.
            List<MultiItemEntity> list11 = new ArrayList<>();

            // Page 1 rebuilds all three groups. Later pages rebuild the first two from the new
            // response and add the third list to the existing third group.
            if (PageNum == 1) {
                list.clear();
                list11.clear();
                FramerCheckMsgByApp framerCheckMsgByApp1 = new FramerCheckMsgByApp();
                framerCheckMsgByApp1.setTitle("过期事件");
                // Each group is also made when its list is null or empty, but with a different
                // title, so the screen always shows the same three headers.
                if (mData != null && mData.getData() != null && !mData.getData().isEmpty()) {
                    List<FramerCheckMsg> data = mData.getData();
                    for (int i = 0; i < data.size(); i++) {
                        FramerCheckMsg framerCheckMsg = new FramerCheckMsg();
                        framerCheckMsg = data.get(i);
                        framerCheckMsgByApp1.addSubItem(framerCheckMsg);
                    }
                } else {
                    framerCheckMsgByApp1.setTitle("过期事件(无)");
                }
                list11.add(framerCheckMsgByApp1);

                FramerCheckMsgByApp framerCheckMsgByApp2 = new FramerCheckMsgByApp();
                framerCheckMsgByApp2.setTitle("7日内事件");
                if (mData != null && mData.getDatatwo() != null && !mData.getDatatwo().isEmpty()) {
                    List<FramerCheckMsg> datatwo = mData.getDatatwo();
                    for (int i = 0; i < datatwo.size(); i++) {
                        FramerCheckMsg framerCheckMsg = new FramerCheckMsg();
                        framerCheckMsg = datatwo.get(i);
                        framerCheckMsgByApp2.addSubItem(framerCheckMsg);
                    }
                } else {
                    framerCheckMsgByApp2.setTitle("7日内事件(无)");
                }
                list11.add(framerCheckMsgByApp2);

                // A new third group here makes page 1 discard rows from any earlier paging, for
                // this farmer or another.
                framerCheckMsgByAppThree = null;
                framerCheckMsgByAppThree = new FramerCheckMsgByApp();
                framerCheckMsgByAppThree.setTitle("7日后事件");
                if (mData != null && mData.getDatathree() != null && !mData.getDatathree().isEmpty()) {
                    List<FramerCheckMsg> datathree = mData.getDatathree();
                    for (int i = 0; i < datathree.size(); i++) {
                        FramerCheckMsg framerCheckMsg = new FramerCheckMsg();
                        framerCheckMsg = datathree.get(i);
                        framerCheckMsgByAppThree.addSubItem(framerCheckMsg);
                    }
                } else {
                    framerCheckMsgByAppThree.setTitle("7日后事件(无)");
                }
                list11.add(framerCheckMsgByAppThree);

            } else {
                // The first two groups hold only the latest response's rows, so after load-more
                // they show that page's rows, not a running total.
                FramerCheckMsgByApp framerCheckMsgByApp1 = new FramerCheckMsgByApp();
                framerCheckMsgByApp1.setTitle("过期事件");
                if (mData != null && mData.getData() != null && !mData.getData().isEmpty()) {
                    List<FramerCheckMsg> data = mData.getData();
                    for (int i = 0; i < data.size(); i++) {
                        FramerCheckMsg framerCheckMsg = new FramerCheckMsg();
                        framerCheckMsg = data.get(i);
                        framerCheckMsgByApp1.addSubItem(framerCheckMsg);
                    }
                } else {
                    framerCheckMsgByApp1.setTitle("过期事件(无)");
                }
                list11.add(framerCheckMsgByApp1);

                FramerCheckMsgByApp framerCheckMsgByApp2 = new FramerCheckMsgByApp();
                framerCheckMsgByApp2.setTitle("7日内事件");
                if (mData != null && mData.getDatatwo() != null && !mData.getDatatwo().isEmpty()) {
                    List<FramerCheckMsg> datatwo = mData.getDatatwo();
                    for (int i = 0; i < datatwo.size(); i++) {
                        FramerCheckMsg framerCheckMsg = new FramerCheckMsg();
                        framerCheckMsg = datatwo.get(i);
                        framerCheckMsgByApp2.addSubItem(framerCheckMsg);
                    }
                } else {
                    framerCheckMsgByApp2.setTitle("7日内事件(无)");
                }
                list11.add(framerCheckMsgByApp2);

                // 加载更多时，7日后事件追加到已有分组
                if (mData != null && mData.getDatathree() != null && !mData.getDatathree().isEmpty()) {
                    List<FramerCheckMsg> datathree = mData.getDatathree();
                    for (int i = 0; i < datathree.size(); i++) {
                        FramerCheckMsg framerCheckMsg = new FramerCheckMsg();
                        framerCheckMsg = datathree.get(i);
                        framerCheckMsgByAppThree.addSubItem(framerCheckMsg);
                    }
                }
                // The third group is added even when this page brought no rows, keeping its
                // earlier rows and title.
                list11.add(framerCheckMsgByAppThree);

            }

            // list is cleared again because the page-2 branch does not clear it, and the three
            // groups must replace the old ones rather than follow them.
            list.clear();
            list.addAll(list11);
            adapter.notifyDataSetChanged();
            // Groups start collapsed after notifyDataSetChanged, so expandAll makes every row
            // visible.
            adapter.expandAll();


            finishLoad();

            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Loads one page of the finished tab into mData1 and appends its data list to list1.
     */
    private class TaskGetFaramBoardList1 extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // PageNum is shared with the unfinished tab, so its value depends on which tab
                // changed it last.
                mData1 = mBusiness.getFarmerBoardList(strFarmerId, strParameter, PageNum, PageSize);
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }

            // If getFarmerBoardList throws, mData1 keeps its last value, and the task reports
            // failure instead of reading isResult() from that older response; a null answer (a
            // failed request) reports failure too.
            return mData1 != null && mData1.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            // On a false result no rows are added. The refresh and load-more spinners are still
            // finished and the waiting dialog is hidden.
            if (aBoolean) {
                // Only the first list of the response is used for the finished tab; the second and
                // third lists are ignored.
                List<FramerCheckMsg> data = mData1.getData();
                if (NullUtil.isNotNull(data)) {
                    // Rows are appended rather than replaced; for example pages 1 and 2 of 100
                    // rows each leave list1 with 200 rows.
                    list1.addAll(data);
                    adapter1.notifyDataSetChanged();
                }
            }
            // refresh1 may be unbound when the task finishes after the view is gone.
            if (NullUtil.isNotNull(refresh1)) {
                if (isRefresh1) {
                    refresh1.finishRefresh();
                } else {
                    refresh1.finishLoadMore();
                }
            }
            hideWaitingDialog();
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Single-choice list of search results: index is the one checked row, and clicking a row or
     * its radio button moves it and redraws the list.
     */
    private class AdapterSearch extends BaseAdapter {
        private Context mcontext = null;
        private List<Option> listData = null;
        /**
         * Row whose radio button is checked; the first row starts checked.
         */
        private int index = 0;

        public AdapterSearch(Context context, List<Option> listData) {
            mcontext = context;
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
            ViewHolder h = null;
            // Rows are reused through convertView, with the child views cached in a ViewHolder tag
            // so findViewById runs once per new row.
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                h = new ViewHolder();
                h.name = (TextView) convertView.findViewById(R.id.textview_name);
                h.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                h.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(h);
            } else {
                h = (ViewHolder) convertView.getTag();
            }
            Option option = listData.get(position);
            h.name.setText(option.getName());
            // 隐藏电话号码
            h.phone.setVisibility(View.GONE);
            // Each row's checked state is set explicitly, because a reused row would otherwise
            // keep the state of the row it showed before.
            if (index == position) {
                // 选中
                h.rtn.setChecked(true);
            } else {
                // 未选中
                h.rtn.setChecked(false);
            }
            // Listeners are set again on every getView so that the captured position matches the
            // row now shown, not the row the view was first made for.
            h.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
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
     * Sends the typed name to the fuzzy farmer search, shows the matches in a wheel picker, and
     * loads the picked farmer's unfinished events.
     */
    private class TaskSearch extends AsyncTask<Void, Integer, Boolean> {
        private String strName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                showWaitingDialog(false);
                mPosition = 0;
                // The text is read on the UI thread here, before doInBackground runs; empty input
                // sends an empty name.
                if (NullUtil.isNotNull(etName.getText().toString())) {
                    strName = etName.getText().toString();
                } else {
                    strName = "";
                }

            } catch (Exception e) {
                e.printStackTrace();
                // If the input cannot be read, the task is cancelled so doInBackground does not
                // search with an unset name.
                this.cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bSucceed = false;

            try {
                // A new list is made on every search, so a failed or empty search leaves no
                // results from the previous one.
                mListFeeder = new ArrayList<>();
                // The boolean argument is passed as false. Each returned match becomes an Option
                // carrying its id and name.
                List<FeederFuzzySelect> data = mBusiness.DownLoadFeederFuzzySearch(strName, false);
                if (data != null && !data.isEmpty()) {
                    for (FeederFuzzySelect feederFuzzySelect : data) {
                        String farmerName = feederFuzzySelect.getName();
                        String farmerId = feederFuzzySelect.getId();
                        Option option = new Option();
                        option.setId(farmerId);
                        option.setName(farmerName);
                        mListFeeder.add(option);
                    }
                }
                // Success only marks that no exception was thrown; onPostExecute decides from the
                // size of mListFeeder instead.
                bSucceed = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bSucceed;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {

                if (mListFeeder != null && mListFeeder.size() != 0) {
                    // Names are added in the same order as mListFeeder, so the options1 index the
                    // picker returns addresses the same entry there.
                    List<Object> list = new ArrayList<Object>();
                    for (int i = 0; i < mListFeeder.size(); i++) {
                        list.add(mListFeeder.get(i).getName());
                    }

                    optionsPickerView = new OptionsPickerBuilder(getActivity(), new OnOptionsSelectListener() {
                        @Override
                        public void onOptionsSelect(int options1, int options2, int options3, View v) {
                            //返回的分别是三个级别的选中位置
                            mFeeder = mListFeeder.get(options1);
                            // Picking a farmer fills the search box with that farmer's name and
                            // makes that farmer the one every later tab load uses.
                            etName.setText(mFeeder.getName());
                            strFarmerId = mFeeder.getId();
                            mPosition = 0;

                            // The picked farmer always opens on the unfinished tab, whichever tab
                            // was showing before.
                            select(0);
                            strParameter = "2";

                            // Page 1 makes onPostExecute replace the grouped list, so rows of the
                            // previously shown farmer are not kept.
                            if (NullUtil.isNotNull(strFarmerId)) {
                                PageNum = 1;
                                showWaitingDialog(false);
                                new TaskGetFaramBoardList().execute();
                            }
                        }
                    }).setSubmitText("确定")//确定按钮文字
                            .setCancelText("取消")//取消按钮文字
                            .setTitleText("请选择养户")//标题
                            .setSubCalSize(18)//确定和取消文字大小
                            .setTitleSize(20)//标题文字大小
                            .setTitleColor(Color.BLACK)//标题文字颜色
                            .setSubmitColor(ContextCompat.getColor(getActivity(), R.color.colorTheme))//确定按钮文字颜色
                            .setCancelColor(ContextCompat.getColor(getActivity(), R.color.colorTheme))//取消按钮文字颜色
                            .setTitleBgColor(ContextCompat.getColor(getActivity(), R.color.colorWhite))//标题背景颜色
                            .setBgColor(ContextCompat.getColor(getActivity(), R.color.colorWhite))//滚轮背景颜色
                            .setContentTextSize(18)//滚轮文字大小
                            .setCyclic(false, false, false)//循环与否
                            .setSelectOptions(0, 0, 0)  //设置默认选中项
                            .setOutSideCancelable(true)//点击外部dismiss
                            .isDialog(false)//是否显示为对话框样式
                            .isRestoreItem(true)//切换时是否还原，设置默认选中第一项
                            .build();

                    // Only the first wheel level is given, so options2 and options3 in the
                    // callback carry no meaning here.
                    optionsPickerView.setPicker(list);
                    optionsPickerView.show();
                } else {
                    // With no matches a toast is shown instead of the picker.
                    Toast.makeText(getActivity(), getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The dialog is hidden in finally so it also closes when building the picker
                // throws; a picked farmer later shows a new dialog for its own load.
                hideWaitingDialog();
            }
        }
    }
}
