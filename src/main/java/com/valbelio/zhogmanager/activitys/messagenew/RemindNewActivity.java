/*
 * Shows one category of reminder messages in a pull-to-refresh list, chosen by the Option passed
 * under MSGTYPE and split into two tabs by dstatus 0 and 1. A refresh clears the shared list,
 * resets the paging cursor and starts a TaskList; a load-more takes the cursor from the last
 * loaded item and appends the next page. Each TaskList fetches in the background and appends on
 * the main thread only if no refresh has happened since it was created. Row clicks in
 * RemindAdapter post a RemindEventMessage that this screen turns into a background mark-read call,
 * and returning to the screen refreshes it again.
 */
package com.valbelio.zhogmanager.activitys.messagenew;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.RemindEventMessage;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.notification.MessageInfo;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RemindNewActivity extends BaseActivity {

    @BindView(R.id.tv_no_sure)
    TextView tvNoSure;
    @BindView(R.id.tv_sure)
    TextView tvSure;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_caption)
    TextView tvCaption;
    @BindView(R.id.rv)
    RecyclerView rv;
    @BindView(R.id.refresh)
    SmartRefreshLayout refresh;

    private IBusiness mBusiness = null;
    private BaseParam remindParam;
    /**
     * The same list object is handed to RemindAdapter, so clearing or appending here changes what
     * the adapter shows once notifyDataSetChanged runs.
     */
    private List<MessageInfo> mList = new ArrayList<>();
    private RemindAdapter mAdapter;
    private Option mOption01;
    /**
     * Set by the refresh and load-more listeners, then read in onPostExecute to choose between
     * finishRefresh and finishLoadMore.
     */
    private boolean isRefresh;
    /**
     * Paging cursor sent with each load: empty strings request the first page; otherwise it holds
     * the id and receive time of the last item held.
     */
    private String lastId3;
    private String lastSyncTime3;
    /**
     * Raised on every refresh; each TaskList records the value when created and drops its page if
     * the value has changed. For example, a tab switch during a load bumps the value from 1 to 2,
     * and the older page is discarded.
     */
    private int loadGeneration;


    public static final String MSGTYPE = "MSGTYPE";
    public static final String MSGTYPEID = "MSGTYPEID";//0-审核通知，1-预警通知，2-提醒

    public static final int MSG_SH = 0;
    public static final int MSG_YJ = 1;
    /**
     * MSG_TX, value 2, is the message class this screen requests from getTzMessages2.
     */
    public static final int MSG_TX = 2;

    private String dstatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind_new);
        ButterKnife.bind(this);
        remindParam = new BaseParam();
        // The caller must supply an Option under MSGTYPE; its name becomes the caption and its id
        // selects which messages are loaded.
        mOption01 = getIntent().getParcelableExtra(MSGTYPE);
        tvCaption.setText(mOption01.getName());
        mBusiness = MBusinessManager.getInstance();
        // Registered for the RemindEventMessage posts from the adapter and unregistered in
        // onDestroy.
        EventBus.getDefault().register(this);

        dstatus = "0";

        refresh.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                isRefresh = true;
                mList.clear();
                loadGeneration++;
                // Empty cursor values make the next TaskList request the first page for the
                // current dstatus.
                lastId3 = "";
                lastSyncTime3 = "";
                new TaskList().execute();
            }
        });

        refresh.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {

                // With an empty list the cursor stays as the last refresh left it. Otherwise it
                // becomes the last item's id and recieveAt millis; the Date round trip keeps the
                // value, e.g. recieveAt 5000 gives lastSyncTime3 "5000".
                if (mList != null && !mList.isEmpty()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

                    long time = mList.get(mList.size() - 1).getRecieveAt();
                    Date date = new Date(time);
                    lastId3 = String.valueOf(mList.get(mList.size() - 1).getId());
                    lastSyncTime3 = String.valueOf(date.getTime());
                }
                isRefresh = false;
                new TaskList().execute();

            }
        });

        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.bg_recyclerline_theme));
        rv.addItemDecoration(dividerItemDecoration);
        rv.setLayoutManager(new LinearLayoutManager(mContext));
        mAdapter = new RemindAdapter(mList, mActivity);
        rv.setAdapter(mAdapter);
        selectTab(0);

    }

    /**
     * Sets dstatus for the tab and restyles both tab views. autoRefresh then runs the refresh
     * listener, which clears the list and loads the first page with the new status.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                dstatus = "0";
                tvNoSure.setTextColor(getResources().getColor(R.color.colorWhite));
                tvNoSure.setBackground(getResources().getDrawable(R.drawable.shape_tab1_p));
                tvSure.setTextColor(getResources().getColor(R.color.colorMain));
                tvSure.setBackground(getResources().getDrawable(R.drawable.shape_tab2_n));
                refresh.autoRefresh();
                break;
            case 1:
                dstatus = "1";
                tvSure.setTextColor(getResources().getColor(R.color.colorWhite));
                tvSure.setBackground(getResources().getDrawable(R.drawable.shape_tab2_p));
                tvNoSure.setTextColor(getResources().getColor(R.color.colorMain));
                tvNoSure.setBackground(getResources().getDrawable(R.drawable.shape_tab1_n));
                refresh.autoRefresh();
                break;
        }
    }


    @OnClick({R.id.tv_no_sure, R.id.tv_sure, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_no_sure:
                selectTab(0);
                break;
            case R.id.tv_sure:
                selectTab(1);
                break;
            case R.id.iv_back:
                // RESULT_OK is returned to whichever screen started this one before it closes.
                setResult(RESULT_OK);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Runs on the main thread; copies the ids and status into the single remindParam and marks
     * them read in the background.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void eventRemindMessage(RemindEventMessage message) {
        remindParam.setIds(message.getIds());
        remindParam.setDstatus(message.getDstatus());
        new TaskRemind().execute();
    }

    /**
     * 更新提醒 状态
     */
    private class TaskRemind extends AsyncTask<Void, Void, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            // The call's outcome is not checked; the task always returns true and has no
            // onPostExecute, so the list is not changed here.
            mBusiness.remindMsgDoRead(remindParam);
            return true;
        }
    }

    /**
     * 加载提醒数据
     */
    @SuppressLint("StaticFieldLeak")
    private class TaskList extends AsyncTask<Void, Integer, Boolean> {
        /**
         * The field initializer runs when new TaskList() is called on the main thread, so this
         * holds the generation current at launch.
         */
        private final int generation = loadGeneration;
        private List<MessageInfo> page;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean ret;

            try {

                // On failure page stays null, so onPostExecute appends nothing but still finishes
                // the refresh or load-more.
                List<MessageInfo> list = mBusiness.getTzMessages2(String.valueOf(MSG_TX),
                        mOption01.getId(), lastSyncTime3, lastId3, dstatus).getData();
                page = list;
                ret = true;
            } catch (Exception e) {
                ret = false;
                e.printStackTrace();
            }
            return ret;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Runs on the main thread after the load. A page from before the last clear is
                // dropped.
                if (generation == loadGeneration) {
                    if (mList == null) {
                        mList = page;
                    } else {
                        if (page != null)
                            mList.addAll(page);
                    }
                }
                // Notifying the adapter and stopping the indicator run whether or not the page was
                // kept.
                mAdapter.notifyDataSetChanged();
                if (isRefresh) {
                    refresh.finishRefresh();
                } else {
                    refresh.finishLoadMore();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Hides the waiting dialog from onPreExecute even if updating the list throws.
                hideWaitingDialog();
            }
            super.onPostExecute(result);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Posts EventMessage 5 with remind before unregistering, so other subscribers can react to
        // this screen closing.
        EventBus.getDefault().post(new EventMessage(5, "remind"));
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on each return, so read-state changes made after opening a detail screen from
        // the adapter show up.
        refresh.autoRefresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}
