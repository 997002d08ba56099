/*
 * Shows a searchable list of feeders filtered by one of three tabs, with pull-to-refresh that
 * downloads feeders before reloading. TaskInit performs every load. On the main thread it colors
 * the tabs and shows a waiting dialog, then it fetches the list for the current tab and search
 * name in the background, and finally hands the list to the list view through MConFig. The tab
 * index mIsShowing, the search text mFeederName and the result mListFeeder are fields shared
 * between the listeners and each TaskInit run. A bound MThreadPoolService supplies the binder that
 * mHandler is given for the download command.
 */
package com.valbelio.zhogmanager.fragment;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.content.ComponentName;
import android.content.Context;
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valbelio.zhogmanager.activitys.farmer.FarmerInfoAddActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.ListViewWithNavgation;
import com.valbelio.zhogmanager.util.Handler4MultiThread;
import com.valbelio.zhogmanager.util.MConFig;

import java.util.List;
import java.util.Map;

public class FarmerFragment extends Fragment {
    /**
     * Request code for the add-farmer screen. onActivityResult reloads the list only for this code
     * together with RESULT_OK.
     */
    public static final int C_REQUEST_CODE_ADD_FARMER = 20;

    private EditText mEditTextSearch;
    private ImageView mImageViewVoice = null;
    private Button mButtonAdd;
    private LinearLayout mLayoutIntent, mLayoutFeeding, mLayoutNone;
    private TextView mTextViewIntent, mTextViewFeeding, mTextViewNone;
    private SwipeRefreshLayout mLayoutRefresh = null;
    private ListViewWithNavgation listViewFeederList = null;
    private Activity activity;
    private IBusiness mBusiness;
    private MWaitingDialog m_dialogWaiting = null;
    /**
     * Result of the last load. It is written in doInBackground and read in onPostExecute, so a
     * load that throws leaves the previous list in place.
     */
    private List<Map<String, Object>> mListFeeder;
    private MConFig mConFig = null;
    /**
     * Search text passed to the business queries. onPreExecute reads it from the edit text, and
     * the text watcher also updates it while typing.
     */
    private String mFeederName;
    private ServiceConnection mServiceConnection = null;
    private MThreadPoolService.MBinder mBinder = null;
    private Handler4MultiThread mHandler = null;
    /**
     * Selected tab: 0 is the intent tab, 1 feeding and 2 none. It decides both which tab is
     * highlighted and which business query runs.
     */
    private int mIsShowing = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        final View rootView;

        try {
            // 获取Activity
            this.activity = this.getActivity();

            // 启动服务
            final Intent intent = new Intent(FarmerFragment.this.activity, MThreadPoolService.class);
            intent.setAction("service.thread.pool");
            // Connection callbacks arrive on the main thread after onCreateView has returned. By
            // then mHandler has been created further down, so setBinder receives a live handler.
            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // A null binder is ignored, leaving mBinder and the handler's binder unset.
                    if (service == null) {
                        return;
                    }
                    try {
                        // 获取服务
                        mBinder = (MThreadPoolService.MBinder) service;

                        // 控制线程
                        mHandler.setBinder(mBinder);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Only mBinder is cleared on disconnect; the handler keeps the binder it was
                    // given earlier.
                    mBinder = null;
                }
            };

            // 绑定服务
            this.activity.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

            // 获取界面视图
            rootView = inflater.inflate(R.layout.layout_fragment_main_feeder, container, false);

            // 输入框
            mEditTextSearch = (EditText) rootView.findViewById(R.id.exitText_search);

            // 意向
            mLayoutIntent = (LinearLayout) rootView.findViewById(R.id.layout_intent);
            mTextViewIntent = (TextView) rootView.findViewById(R.id.textView_intent);

            // 饲养中
            mLayoutFeeding = (LinearLayout) rootView.findViewById(R.id.layout_feeding);
            mTextViewFeeding = (TextView) rootView.findViewById(R.id.textView_feeding);

            // 无
            mLayoutNone = (LinearLayout) rootView.findViewById(R.id.layout_none);
            mTextViewNone = (TextView) rootView.findViewById(R.id.textView_none);

            // 客户列表
            this.listViewFeederList = (ListViewWithNavgation) rootView.findViewById(R.id.listView_feeder_list);

            // 下拉容器
            mLayoutRefresh = (SwipeRefreshLayout) rootView.findViewById(R.id.layout_refresh);

            mConFig = new MConFig();

            mImageViewVoice = (ImageView) rootView.findViewById(R.id.imageView_voice);

            // 添加按钮
            mButtonAdd = (Button) rootView.findViewById(R.id.button_add);

            this.listViewFeederList.setOnScrollListener(new AbsListView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(AbsListView view, int scrollState) {

                }

                @Override
                public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                     int totalItemCount) {
                    // Pull-to-refresh is allowed only while row 0 is the first visible row. For
                    // example, with firstVisibleItem 3 the swipe is disabled, so dragging down
                    // scrolls the list instead of refreshing.
                    if (firstVisibleItem == 0) {
                        FarmerFragment.this.mLayoutRefresh.setEnabled(true);
                    } else {
                        FarmerFragment.this.mLayoutRefresh.setEnabled(false);
                    }
                }
            });

            // 下拉刷新
            mLayoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // 指令个数
                        mHandler.setMaxCommand(1);

                        // 完成逻辑
                        mHandler.setDoneRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // 刷新列表
                                    new TaskInit().execute();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });

                        // 下载营养师
                        mHandler.runCommand(new Runnable() {
                            @Override
                            public void run() {
                                mBusiness.DownloadFeeder();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            // 输入框事件
            mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Either the keyboard's search key or Enter starts a reload. The event
                    // argument is null for IME actions, hence the null check. Returning true
                    // consumes the action.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        // 刷新列表
                        new TaskInit().execute();
                        return true;
                    }
                    return false;
                }
            });
            // 软键盘显示搜索键
            this.mEditTextSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

            // 业务接口
            mBusiness = MBusinessManager.getInstance();

            // 初始化多线程Handler
            mHandler = new Handler4MultiThread();

            // 加载数据
            new TaskInit().execute();
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure during setup returns no view at all.
            return null;
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (mServiceConnection != null) {
            try {
                // 解绑服务
                this.activity.unbindService(mServiceConnection);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Nulled so that a repeated onDestroyView does not try to unbind the same connection
            // again.
            mServiceConnection = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case FarmerFragment.C_REQUEST_CODE_ADD_FARMER:
                // An add that is cancelled or not confirmed leaves the list unchanged.
                if (resultCode != Activity.RESULT_OK) {
                    return;
                }

                try {
                    // 刷新列表
                    new FarmerFragment.TaskInit().execute();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 显示等待对话框
     *
     * @param flag 是否允许触摸关闭
     */
    public void showWaitingDialog(boolean flag) {
        // 第一次为空
        if (this.m_dialogWaiting == null) {
            //获取资源
            Resources resources = this.getResources();
            // The dialog is built once and kept until hideWaitingDialog nulls it. So flag only
            // takes effect on the call that creates it, and a call made while the dialog is
            // already showing does nothing.
            AnimationDrawable animationDrawable = (AnimationDrawable) resources.getDrawable(R.drawable.anim_waiting);
            Drawable drawable = resources.getDrawable(R.drawable.progress_waiting);

            this.m_dialogWaiting = new MWaitingDialog(this.getActivity(), animationDrawable, drawable);

            // 设置是否允许触摸关闭
            this.m_dialogWaiting.setCanceledOnTouchOutside(flag);

            this.m_dialogWaiting.setCancelable(flag);
        }

        // 没有显示，就显示
        if (!this.m_dialogWaiting.isShowing()) {
            this.m_dialogWaiting.show();
        }
    }

    /**
     * 隐藏等待对话框
     */
    public void hideWaitingDialog() {
        try {
            if (this.m_dialogWaiting != null) {
                this.m_dialogWaiting.dismiss();
                // Nulling after dismiss makes the next showWaitingDialog build a fresh dialog with
                // that call's flag.
                this.m_dialogWaiting = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // 初始化
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            try {
                // The search box is read on the main thread at task start, so the background query
                // uses exactly what the box held then.
                mFeederName = mEditTextSearch.getText().toString().trim();  // 设置营养师名称

                // 获取资源
                Resources resources = activity.getResources();
                // The selected tab gets the theme background and white text; the other two get a
                // white background and theme-colored text. A value outside 0 to 2 leaves all
                // colors as they were.
                if (mIsShowing == 0) {
                    // 意向
                    // 设置背景颜色
                    mTextViewIntent.setBackgroundColor(resources.getColor(R.color.colorTheme));
                    // 设置字体颜色
                    mTextViewIntent.setTextColor(resources.getColor(R.color.colorWhite));

                    // 饲养中
                    // 设置背景颜色
                    mTextViewFeeding.setBackgroundColor(resources.getColor(R.color.colorWhite));
                    // 设置字体颜色
                    mTextViewFeeding.setTextColor(resources.getColor(R.color.colorTheme));

                    // 无
                    // 设置背景颜色
                    mTextViewNone.setBackgroundColor(resources.getColor(R.color.colorWhite));
                    // 设置字体颜色
                    mTextViewNone.setTextColor(resources.getColor(R.color.colorTheme));
                } else if (mIsShowing == 1) {
                    // 意向
                    // 设置背景颜色
                    mTextViewIntent.setBackgroundColor(resources.getColor(R.color.colorWhite));
                    // 设置字体颜色
                    mTextViewIntent.setTextColor(resources.getColor(R.color.colorTheme));

                    // 饲养中
                    // 设置背景颜色
                    mTextViewFeeding.setBackgroundColor(resources.getColor(R.color.colorTheme));
                    // 设置字体颜色
                    mTextViewFeeding.setTextColor(resources.getColor(R.color.colorWhite));

                    // 无
                    // 设置背景颜色
                    mTextViewNone.setBackgroundColor(resources.getColor(R.color.colorWhite));
                    // 设置字体颜色
                    mTextViewNone.setTextColor(resources.getColor(R.color.colorTheme));
                } else if (mIsShowing == 2) {
                    // 意向
                    // 设置背景颜色
                    mTextViewIntent.setBackgroundColor(resources.getColor(R.color.colorWhite));
                    // 设置字体颜色
                    mTextViewIntent.setTextColor(resources.getColor(R.color.colorTheme));

                    // 饲养中
                    // 设置背景颜色
                    mTextViewFeeding.setBackgroundColor(resources.getColor(R.color.colorWhite));
                    // 设置字体颜色
                    mTextViewFeeding.setTextColor(resources.getColor(R.color.colorTheme));

                    // 无
                    // 设置背景颜色
                    mTextViewNone.setBackgroundColor(resources.getColor(R.color.colorTheme));
                    // 设置字体颜色
                    mTextViewNone.setTextColor(resources.getColor(R.color.colorWhite));
                }

                // 显示等待框
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                // Cancelling here means onPostExecute is not called, so the list, its listeners
                // and any refresh spinner are left as they were.
                this.cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... arg0) {
            try {
                // Tab-to-query mapping: 0 runs GetFeederIntent, 1 runs GetFeederFeeding2 and 2
                // runs GetFeederNull. Any other value keeps the previous list.
                if (mIsShowing == 0) {
                    mListFeeder = mBusiness.GetFeederIntent(mFeederName);
                } else if (mIsShowing == 2) {
                    mListFeeder = mBusiness.GetFeederNull(mFeederName);
                } else if (mIsShowing == 1) {
                    mListFeeder = mBusiness.GetFeederFeeding2(mFeederName);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Returns false on failure, but onPostExecute never reads result and binds
                // whatever mListFeeder currently holds.
                return false;
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // The list reaches the view only through mConFig, which setConfig hands to the
                // list view. The finally block below hides the waiting dialog even when binding
                // throws.
                mConFig.setmListFeeder(mListFeeder);
                listViewFeederList.setConfig(mConFig);

                // 意向点击监听
                mLayoutIntent.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIsShowing = 0;
                        new TaskInit().execute();
                    }
                });

                // 饲养中点击监听
                mLayoutFeeding.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIsShowing = 1;
                        new TaskInit().execute();
                    }
                });

                // 无点击监听
                mLayoutNone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mIsShowing = 2;
                        new TaskInit().execute();
                    }
                });

                mButtonAdd.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(activity, FarmerInfoAddActivity.class);
                        // Started from the fragment, so the result comes back to this fragment's
                        // onActivityResult with C_REQUEST_CODE_ADD_FARMER.
                        startActivityForResult(intent, C_REQUEST_CODE_ADD_FARMER);
                    }
                });

                mEditTextSearch.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // Keeps mFeederName in step with typing, though onPreExecute rereads the
                        // box before each query anyway.
                        mFeederName = s.toString().trim();
                    }
                });

                // 点击软键盘搜索执行
                mEditTextSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
                // 隐藏刷新动画
                if (mLayoutRefresh.isRefreshing()) {
                    // Ends the spinner started by a pull. A load started from a tab or a search
                    // has no spinner to stop.
                    mLayoutRefresh.setRefreshing(false);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 隐藏等待框
                hideWaitingDialog();
            }
        }
    }
}
