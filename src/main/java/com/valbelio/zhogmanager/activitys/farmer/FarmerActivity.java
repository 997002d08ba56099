/*
 * Shows the farmer list in one of three tabbed modes (pending feeding, fed, no data for the day),
 * filtered by the search text, with pull-to-refresh and an add button that opens
 * FarmerInfoAddActivity. onCreate binds the thread-pool service, wires the views and starts the
 * first TaskInit. Every reload is a new TaskInit. On the UI thread it reads the search text and
 * highlights the chosen tab; in the background it syncs contracts and farmers and queries the list
 * for mode mIsShowing; back on the UI thread it shows the rows, sets the add area's visibility
 * from a permission and registers the tab and add listeners. Pull-to-refresh downloads through the
 * multithread handler before reloading, and a successful return from the add screen also reloads.
 */
package com.valbelio.zhogmanager.activitys.farmer;

import android.app.Activity;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.mitch.ui.waiting.MWaitingDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.ListViewWithNavgation;
import com.valbelio.zhogmanager.util.Handler4MultiThread;
import com.valbelio.zhogmanager.util.MConFig;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.List;
import java.util.Map;

/**
 * 饲养农户信息
 * <p>
 * 按待饲喂、已饲喂、无数据分类显示农户列表，支持搜索与下拉刷新。
 * 根据员工权限控制新增按钮的显示。
 */
public class FarmerActivity extends BaseActivity {

   //请求码
    public static final int C_REQUEST_CODE_ADD_FARMER = 20;

    /**
     * Business facade from MBusinessManager, assigned near the end of onCreate; TaskInit calls it
     * on its background thread and the refresh command calls it through mHandler.
     */
    private IBusiness mBusiness = null;
    /**等待框*/
    private MWaitingDialog m_dialogWaiting = null;
    /** 配置项 */
    private MConFig mConFig = null;
    /**
     * Same object as this, kept so anonymous listeners and TaskInit can pass the Activity as a
     * Context.
     */
    private Activity activity;
    //语音按钮
    private ImageView mImageViewVoice = null;
    //返回
    private ImageView imageView_left=null;
    //下拉刷新
    private SwipeRefreshLayout mLayoutRefresh = null;
    //农户列表
    private ListViewWithNavgation listViewFeederList = null;
    /**
     * Rows from the last TaskInit query; written in doInBackground and handed to mConFig in
     * onPostExecute, which AsyncTask runs after doInBackground finishes.
     */
    private List<Map<String, Object>> mListFeeder;
    //新增
    private Button mButtonAdd;
    //按钮
    private LinearLayout layout_submit;
    // EditText
    private EditText mEditTextSearch;
    /**
     * Trimmed search text used as the name filter for the list queries; refreshed from the box in
     * onPreExecute and by the text watcher after each edit.
     */
    private String mFeederName;

    //ServiceConnection
    private ServiceConnection mServiceConnection = null;
    /**
     * Binder of the thread-pool service; null until the service connects and again after it
     * disconnects.
     */
    private MThreadPoolService.MBinder mBinder = null;
    /**
     * Runs the pull-to-refresh downloads; receives mBinder in onServiceConnected.
     */
    private Handler4MultiThread mHandler = null;

    /**
     * Tab views: each layout is the click target and its text view shows the highlight. Intent is
     * mode 0, Feeding mode 1, None mode 2.
     */
    private LinearLayout mLayoutIntent;
    private TextView mTextViewIntent;
    private LinearLayout mLayoutFeeding;
    private TextView mTextViewFeeding;
    private LinearLayout mLayoutNone;
    private TextView mTextViewNone;
    /**
     * True when the Farmer_DoNotOperate permission is true, which hides layout_submit; written in
     * doInBackground, read in onPostExecute.
     */
    private boolean changeShow;

    /**
     * Selected tab: 0 pending feeding, 1 fed, 2 no data for the day. Tab clicks set it before
     * starting a new TaskInit, and both onPreExecute and doInBackground read it.
     */
    private int mIsShowing = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // An exception here is only printed, and the setup steps after the failing one do not run.
        try {
            //设置Layout
            setContentView(R.layout.layout_fragment_main_feeder);
            activity = this;
            //启动Service
            Intent serviceIntent = new Intent(activity, MThreadPoolService.class);
            serviceIntent.setAction("service.thread.pool");
            // Connection callbacks are delivered on the main thread after onCreate returns, so
            // mHandler already exists when setBinder is called below.
            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // The binding itself stays registered until onDestroy unbinds it; only the
                    // binder reference is dropped here.
                    mBinder = null;
                }

                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    try {
                        //判空
                        if (null == service) {
                            return;
                        }
                        //实例化Binder
                        mBinder = (MThreadPoolService.MBinder) service;
                        mHandler.setBinder(mBinder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            };
            // BIND_AUTO_CREATE creates the service if it is not running; the connection is
            // released in onDestroy.
            activity.bindService(serviceIntent, mServiceConnection, Service.BIND_AUTO_CREATE);
            layout_submit = findViewById(R.id.layout_submit);
            mEditTextSearch=findViewById(R.id.exitText_search);

            mLayoutIntent=findViewById(R.id.layout_intent);
            mTextViewIntent=findViewById(R.id.textView_intent);
            mLayoutFeeding=findViewById(R.id.layout_feeding);
            mTextViewFeeding=findViewById(R.id.textView_feeding);
            mLayoutNone=findViewById(R.id.layout_none);
            mTextViewNone=findViewById(R.id.textView_none);

            listViewFeederList = (ListViewWithNavgation)findViewById(R.id.listView_feeder_list);
            mLayoutRefresh = findViewById(R.id.layout_refresh);
            mConFig = new MConFig();

            mImageViewVoice = findViewById(R.id.imageView_voice);
            imageView_left=findViewById(R.id.imageView_left);
            imageView_left.setVisibility(View.VISIBLE);
            imageView_left.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
            //新增
            mButtonAdd = (Button)findViewById(R.id.button_add);

            // Lets pull-to-refresh engage only while row 0 is the first visible item; otherwise a
            // downward swipe would refresh instead of scrolling back up. With rows 5 to 12
            // visible, i is 5 and refresh is disabled.
            listViewFeederList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView absListView, int i) {
                }
                @Override
                public void onScroll(AbsListView absListView, int i, int i1, int i2) {
                    // 如果ListView处于滑动到顶部状态，则启用SwipeRefreshLayout
                    if (i == 0) {
                        mLayoutRefresh.setEnabled(true);
                    }
                    // 如果ListView处于其他状态，则禁用SwipeRefreshLayout
                    else {
                        mLayoutRefresh.setEnabled(false);
                    }
                }
            });
            //下拉刷新
            mLayoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                                                    @Override
                                                    public void onRefresh() {
                                                        try {
                                                            // Allows one command and registers the list reload
                                                            // as mHandler's done runnable before the download
                                                            // command is handed over.
                                                            mHandler.setMaxCommand(1);
                                                            mHandler.setDoneRunnable(new Runnable() {

                                                                @Override
                                                                public void run() {
                                                                    try {
                                                                      // A new TaskInit each time, since an AsyncTask
                                                                      // instance can execute only once.
                                                                      new TaskInit().execute();
                                                                    }catch (Exception e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                            });
                                                            // Downloads farmers, then standard feed intake
                                                            // records, on the handler's side rather than the UI
                                                            // thread.
                                                            mHandler.runCommand(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    //更新农户
                                                                    mBusiness.DownloadFeeder();
                                                                    //标准进食量
                                                                    mBusiness.Y_DownloadStandardFeedRecord();
                                                                }
                                                            });
                                                        } catch (Exception e) {
                                                            e.printStackTrace();
                                                        }
                                                    }
                                                }
            );
            //搜索
            mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                    // Fires on the keyboard's search action or on an Enter key event; keyEvent is
                    // null for plain IME actions, hence the null check. Returning true consumes
                    // the event.
                    if (i == EditorInfo.IME_ACTION_SEARCH || (null != keyEvent && keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        new TaskInit().execute();
                        return true;
                    }
                    return false;
                }
            });

            // 将键盘上的搜索键设置为Search键
            mEditTextSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
            //Business
            mBusiness = MBusinessManager.getInstance();
            //多线程Handler
            mHandler = new Handler4MultiThread();
            // First load, in the default mode 0 with the current search text.
            new TaskInit().execute();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * 初始化任务
     */

    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            try {
                // Captures the filter on the UI thread before the background query starts.
                mFeederName = mEditTextSearch.getText().toString().trim();
                Resources resources = activity.getResources();
                // Highlights the selected tab with theme background and white text and inverts the
                // other two. A mode outside 0 to 2 leaves the colors as they were.
                if(mIsShowing==0) {
                    mTextViewIntent.setBackgroundColor(resources.getColor(R.color.colorTheme));
                    mTextViewIntent.setTextColor(resources.getColor(R.color.colorWhite));
                    mTextViewFeeding.setBackgroundColor(resources.getColor(R.color.colorWhite));
                    mTextViewFeeding.setTextColor(resources.getColor(R.color.colorTheme));
                    mTextViewNone.setBackgroundColor(resources.getColor(R.color.colorWhite));
                    mTextViewNone.setTextColor(resources.getColor(R.color.colorTheme));
                }
                else if(mIsShowing==1){
                    mTextViewIntent.setBackgroundColor(resources.getColor(R.color.colorWhite));
                    mTextViewIntent.setTextColor(resources.getColor(R.color.colorTheme));
                    mTextViewFeeding.setBackgroundColor(resources.getColor(R.color.colorTheme));
                    mTextViewFeeding.setTextColor(resources.getColor(R.color.colorWhite));
                    mTextViewNone.setBackgroundColor(resources.getColor(R.color.colorWhite));
                    mTextViewNone.setTextColor(resources.getColor(R.color.colorTheme));
                }
                else if(mIsShowing==2){
                    mTextViewIntent.setBackgroundColor(resources.getColor(R.color.colorWhite));
                    mTextViewIntent.setTextColor(resources.getColor(R.color.colorTheme));
                    mTextViewFeeding.setBackgroundColor(resources.getColor(R.color.colorWhite));
                    mTextViewFeeding.setTextColor(resources.getColor(R.color.colorTheme));
                    mTextViewNone.setBackgroundColor(resources.getColor(R.color.colorTheme));
                    mTextViewNone.setTextColor(resources.getColor(R.color.colorWhite));
                }
                //显示等待框
                showWaitingDialog(false);
            }catch (Exception e){
                e.printStackTrace();
                // After cancel, AsyncTask calls onCancelled instead of onPostExecute.
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            // Stays false only if a step throws; the assignment of true below sits outside the
            // else-if chain, so it runs for every mode.
            boolean mReturn = false;
            try {
                //按权限决定是否隐藏新增按钮
                 if(NullUtil.isNull(Permission.C_MAP_PERMISSION.get("Farmer_DoNotOperate"))){
                         changeShow = false;
                 }else {
                        changeShow = Permission.C_MAP_PERMISSION.get("Farmer_DoNotOperate");
                  }
                //同步合同数据及其单价饲料
                mBusiness.Y_DownloadContractState();
                mBusiness.Y_DownloadContract();
                //下载最新农户数据
                mBusiness.DownloadFeeder();
                //待饲喂
                if(mIsShowing==0){
                mListFeeder = mBusiness.GetFeederIntent(mFeederName);
                }else if (mIsShowing==2){
                    //当天没数据
                    mListFeeder = mBusiness.GetFeederNull(mFeederName);
                //已饲喂
                }else if (mIsShowing==1)
                    mListFeeder = mBusiness.GetFeederFeeding2(mFeederName);
                    mReturn = true;

            }catch (Exception e) {
                e.printStackTrace();
            }
            return mReturn;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try{
                   // changeShow true hides layout_submit; false shows it.
                   if (changeShow){
                        layout_submit.setVisibility(View.GONE);
                   }
                   else{
                         layout_submit.setVisibility(View.VISIBLE);
                   }
                //显示数据
                mConFig.setmListFeeder(mListFeeder);
                listViewFeederList.setConfig(mConFig);

                //待饲喂
                mLayoutIntent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIsShowing=0;
                        new TaskInit().execute();
                    }
                });
            //已饲喂
                mLayoutFeeding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIsShowing=1;
                        new TaskInit().execute();
                    }
                });
                //无数据
                mLayoutNone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mIsShowing=2;
                        new TaskInit().execute();
                    }
                });

                //新增跳转
                mButtonAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The result comes back to onActivityResult under
                        // C_REQUEST_CODE_ADD_FARMER.
                        Intent intent = new Intent(activity, FarmerInfoAddActivity.class);
                        startActivityForResult(intent, C_REQUEST_CODE_ADD_FARMER);
                    }
                });
                //搜索
                mEditTextSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps mFeederName in step with the box between searches; onPreExecute
                        // reads the box again before each query.
                        mFeederName = s.toString().trim();

                    }
                });
                // 将键盘上的搜索键设置为Search键
                mEditTextSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

                //停止刷新
                if(mLayoutRefresh.isRefreshing())
                mLayoutRefresh.setRefreshing(false);

            }catch (Exception e) {
            e.printStackTrace();
            } finally {
            // Runs even after an exception, so the waiting dialog is dismissed.
            hideWaitingDialog();
        }
        }
    }

    @Override
    protected void onDestroy() {
        // Clearing the connection after unbinding keeps unbindService from being called twice,
        // which would throw IllegalArgumentException.
        if (mServiceConnection != null) {
            // 解绑服务
            unbindService(mServiceConnection);
            mServiceConnection = null;
        }
        super.onDestroy();
    }

    // 返回结果
    /**
     * 新增农户成功返回后重新加载列表。
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            //新增农户界面返回
            case C_REQUEST_CODE_ADD_FARMER:
                // Only a RESULT_OK return reloads; cancel or back leaves the list as is. Other
                // request codes match no case and do nothing.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }
                else{
                    try {
                        //重新加载
                        new TaskInit().execute();
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }
                break;
        }
    }
    @Override
    public void showWaitingDialog(boolean cancelable) {
        // The dialog is built once and reused until hideWaitingDialog clears it, so cancelable
        // takes effect only when a new dialog is built. If a dialog already exists,
        // showWaitingDialog(true) keeps it non-cancelable.
        if (null == m_dialogWaiting) {
            Resources resources = getResources();
            AnimationDrawable animationDrawableWaiting = (AnimationDrawable) resources.getDrawable(R.drawable.anim_waiting);
            Drawable drawableProgress = resources.getDrawable(R.drawable.progress_waiting);
            m_dialogWaiting = new MWaitingDialog(mActivity_2, animationDrawableWaiting, drawableProgress);
            m_dialogWaiting.setCanceledOnTouchOutside(cancelable);
            m_dialogWaiting.setCancelable(cancelable);
        }
        // Skips show when the dialog is already visible, as when a second TaskInit starts while
        // the first is loading.
        if (!m_dialogWaiting.isShowing())
            m_dialogWaiting.show();
    }
    @Override
    public void hideWaitingDialog() {
        try {
            if (null != m_dialogWaiting) {
                m_dialogWaiting.dismiss();
                // Dropping the reference makes the next showWaitingDialog build a fresh dialog.
                m_dialogWaiting = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
