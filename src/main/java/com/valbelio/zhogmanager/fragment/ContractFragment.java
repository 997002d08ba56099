/*
 * Shows a farmer's contracts as an expandable list, with one group per stage: unsigned, deposit
 * due, seedling planning, seedling delivery, feeding, awaiting sale and awaiting settlement. On
 * creation the fragment binds a thread-pool service and wires search and pull-to-refresh. It then
 * starts TaskConstractState, which downloads contract states, contracts and feeders off the main
 * thread and, on success, starts TaskInit. TaskInit reloads the permission flags, the
 * survival-rate threshold and the seven stage lists filtered by the search text. It hands them to
 * a new Adapter4Contract as two parallel lists. The adapter picks each row's fields and click
 * action from the group's status code, and reads kanban, minRate and the permission flags that the
 * background tasks wrote.
 */
package com.valbelio.zhogmanager.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Resources;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.BaseExpandableListAdapter;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.mitch.ui.waiting.MWaitingDialog;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.contract.ContractListActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.Handler4MultiThread;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 养户合同列表 Fragment
 */
public class ContractFragment extends Fragment {
    public static final int mRequestCode = 20;
    public static final int C_TASK_SELECT_FUZZY = 1;
    public static final int C_TASK_SELECT_ON_LINE = 2;
    public static final int C_TASK_TYPE_REFRESH = 2;

    /**
     * C_REQUEST_CODE_CONTRACT_LIST is the request code that each contract row passes to
     * startActivityForResult when it opens ContractListActivity, so any result comes back to this
     * fragment tagged with the value 1.
     */
    public static final int C_REQUEST_CODE_CONTRACT_LIST = 1;
    public static final int C_REQUEST_CODE_NEW_INTENTION = 2;
    public static final int C_REQUEST_CODE_FEEDER_LIST = 3;
    public static final int C_REQUEST_CODE_WEIGHT_LIST = 4;

    /** 控件 */
    private EditText mEditTextSearch = null;
    /**
     * Pull-to-refresh container. isRefreshing() is checked before the spinner is cleared, so a
     * load started by a search or at startup leaves an idle layout as it is.
     */
    private SwipeRefreshLayout mLayoutRefresh = null;
    /**
     * Receives a new Adapter4Contract each time TaskInit finishes. The previous adapter and its
     * lists are dropped, not updated in place.
     */
    private ExpandableListView mListViewContract = null;
    /**
     * Single waiting dialog. It is created lazily by showWaitingDialog and set back to null by
     * hideWaitingDialog, so a null field means no dialog currently exists.
     */
    private MWaitingDialog m_dialogWaiting = null;

    /** 业务 */
    private IBusiness mBusiness = null;

    /** 搜索参数 */
    private String mSearchCondition = "";
    private Integer mSearchConditionFeederID4App = null;

    /** 多线程 */
    private ServiceConnection mServiceConnection = null;
    /**
     * Binder of the thread-pool service. It is set in onServiceConnected, handed on to mHandler
     * there, and cleared on disconnect or in onDestroyView.
     */
    private MThreadPoolService.MBinder mBinder = null;
    /**
     * Assigned in onCreateView after bindService has been called. The connection callback that
     * uses it is delivered later on the main thread, after onCreateView has returned, so by then
     * it already holds a handler.
     */
    private Handler4MultiThread mHandler = null;

    /** 权限 */
    private boolean mShowFeederUnsigned = true;
    /**
     * Per-stage visibility flags; each true flag adds one group in TaskInit. They start true, and
     * checkPremission overwrites them from Permission.C_MAP_PERMISSION at the start of every
     * TaskInit run. The initial values therefore only survive when that lookup throws before
     * reaching a flag.
     */
    private boolean mShowFeederUnmoney = true;
    private boolean mShowFeederUnrecv = true;
    private boolean mShowFeederUnrecv2 = true;
    private boolean mShowFeederFeeding = true;
    private boolean mShowFeederUnCrop = true;
    private boolean mShowFeederUnstatement = true;
    /**
     * Decides whether the phone row and its number appear in child rows. It starts false and is
     * set by checkPremission from the ShowFarmerPhone entry.
     */
    private boolean mShowFarmerPhone = false;

    /**
     * Refreshed from IsFunctionEnable("APP-Feeding-Age") on every download. When true, feeding and
     * awaiting-sale rows show the stored feeding age one day lower; for example, a feedage of 10
     * is shown as 9.
     */
    private Boolean kanban = false;
    /**
     * Survival-rate warning threshold in percent (e.g. 95 or 95.5), loaded from the server; 0 means
     * no row is shown in red, since no rate is below 0.
     */
    private double minRate = 0;

    /**
     * Binds the thread-pool service, inflates the layout, wires refresh and search, then starts
     * the first download. Any exception during setup is printed and the method returns null
     * instead of a view.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View v = null;
        // Covers the setup work. The dialog is hidden, and its field cleared, just before the
        // first TaskConstractState shows a newly built one in its onPreExecute.
        showWaitingDialog(false);
        try {
            final Activity activity = getActivity();
            // 绑定线程池服务
            Intent intent = new Intent(activity, MThreadPoolService.class);
            // The explicit component class and the action string both go on the intent.
            // BIND_AUTO_CREATE starts the service if it is not already running.
            intent.setAction("service.thread.pool");
            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    // A null binder is ignored: mBinder keeps its previous value and the handler
                    // is given nothing.
                    if (service == null)
                        return;
                    try {
                        // The cast expects the service to return its own MBinder. Any other binder
                        // type throws a ClassCastException, which is only printed.
                        mBinder = (MThreadPoolService.MBinder) service;
                        mHandler.setBinder(mBinder);
                    } catch (Exception ex) {
                        // Errors here are only printed, and the list still loads: both tasks in
                        // this class run through AsyncTask and never use mBinder.
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    // Only mBinder is cleared on disconnect; nothing is passed to mHandler here.
                    mBinder = null;
                }
            };
            // The binding belongs to the activity, not the fragment, which is why onDestroyView
            // unbinds through getActivity().
            activity.bindService(intent, mServiceConnection, Context.BIND_AUTO_CREATE);

            // 加载布局文件
            v = inflater.inflate(R.layout.layout_fragment_main_contract, container, false);
            // Each lookup must find its view. A missing id leaves a null field, the listener calls
            // below throw, and onCreateView returns null.
            mEditTextSearch = v.findViewById(R.id.exitText_search);
            mLayoutRefresh = v.findViewById(R.id.layout_refresh);
            mListViewContract = v.findViewById(R.id.listView_contract);
            // A pull-to-refresh downloads again from the server and then rebuilds the list; the
            // spinner is stopped in TaskInit.onPostExecute, or at once if a download fails.
            mLayoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    try {
                        // Refresh always repeats the whole three-step download before TaskInit
                        // rebuilds the list; it does not only rebuild from existing data.
                        new TaskConstractState().execute();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            });
            mEditTextSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                @Override
                public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                    // Accepts either the keyboard's search action or an Enter key event. For
                    // soft-keyboard actions the event argument is null, hence the null check
                    // before getKeyCode. Both paths start a full download, and the search text
                    // itself is read later in TaskInit.onPreExecute.
                    if (actionId == EditorInfo.IME_ACTION_SEARCH
                            || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                        Log.e("cc", "setOnEditorActionListener");
                        new TaskConstractState().execute((Void) null);
                        // Returning true consumes the action, so it is not handled further.
                        return true;
                    }
                    return false;
                }
            });
            // Makes the soft keyboard offer a search action, which arrives above as
            // IME_ACTION_SEARCH.
            mEditTextSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);

            // 初始化业务
            mBusiness = MBusinessManager.getInstance();
            mHandler = new Handler4MultiThread();

            Log.e("cc", "onCreateView");
            hideWaitingDialog();
            // Starts the first load last, because its doInBackground uses mBusiness and mHandler
            // must already exist before any binder callback arrives.
            new TaskConstractState().execute((Void) null);
        } catch (Exception e) {
            e.printStackTrace();
            v = null;
        }
        return v;
    }

    /**
     * Downloads server data in a fixed order on a background thread: feature flag, contract
     * states, contracts, then feeders. The first exception ends the chain, skips the remaining
     * steps and yields false. Success starts TaskInit to rebuild the list from the refreshed data.
     * Failure shows a toast and stops the pull-to-refresh spinner.
     */
    private class TaskConstractState extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Every call in this class passes false, so the dialog cannot be dismissed by a tap
            // outside it or by the back key while the download runs.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The flag is read first, so rows drawn afterwards use the current setting. If
                // this call throws, none of the downloads below run.
                kanban = mBusiness.IsFunctionEnable("APP-Feeding-Age");
                mBusiness.Y_DownloadContractState();//下载合同状态
                mBusiness.Y_DownloadContract();//下载合同
                mBusiness.DownloadFeeder();//下载养户

            } catch (Exception ex) {
                // The exception is dropped without logging; the toast in onPostExecute is the only
                // sign of the failure.
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // result is a Boolean object, so a null result is treated the same as false.
            if (result != null && result) {
                // TaskInit is started here on the main thread, where AsyncTask.execute has to be
                // called.
                new TaskInit().execute((Void) null);
            } else {
                Toast.makeText(getActivity(), "获取养户合同信息异常", Toast.LENGTH_SHORT).show();
                if (mLayoutRefresh != null && mLayoutRefresh.isRefreshing()) {
                    mLayoutRefresh.setRefreshing(false);
                }
            }
            hideWaitingDialog();
        }
    }

    /**
     * One group header. status is the stage code that getGroupView and getChildView switch on (1,
     * 2, 3, 4, 5, 6 or 9). count is the number of rows in that stage, and caption is the format
     * pattern shown in the header. count stays 0 when the stage list is null or empty.
     */
    private class OptionContract {
        private int status = 0;
        private int count = 0;
        private String caption = "";

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getCount() {
            return count;
        }

        public void setCount(int count) {
            this.count = count;
        }

        public String getCaption() {
            return caption;
        }

        public void setCaption(String caption) {
            this.caption = caption;
        }
    }

    /**
     * Rebuilds the two parallel lists behind the adapter. listParent holds one OptionContract per
     * visible stage, and listList holds that stage's rows at the same index. A stage is added only
     * when its permission flag is true, so positions shift when a stage is hidden and must not be
     * read as fixed stage slots. The result is applied on the main thread in onPostExecute, which
     * does not check the Boolean result.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private List<OptionContract> listParent = null;
        /**
         * Child rows per group. The element at index i belongs to listParent.get(i), and it is
         * null when that stage's query returned null.
         */
        private List<List<Map<String, Object>>> listList;  // 孩子数据

        @Override
        protected void onPreExecute() {
            try {
                showWaitingDialog(false);
                // The search text is read on the main thread before the background work starts and
                // stored in mSearchCondition, which every stage query below receives. Trimming
                // means leading or trailing spaces do not change the filter.
                mSearchCondition = mEditTextSearch.getText().toString().trim();
            } catch (Exception ex) {
                ex.printStackTrace();
                hideWaitingDialog();
                // A task cancelled here never reaches onPostExecute, so the adapter that is
                // already attached stays as it was.
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Permissions are refreshed before the lists are built, so a change in
                // Permission.C_MAP_PERMISSION takes effect on the next load rather than
                // immediately.
                checkPremission();
                // 获取成活率预警比例
                String alertRtio = mBusiness.GetConfigFromServer("APP-Warning-AliveRatio");
                // When NullUtil.isNotNull rejects the configured value, minRate is reset to 0
                // instead of keeping a threshold from an earlier load.
                if (NullUtil.isNotNull(alertRtio)) {
                    // A value that is not a number throws here, which ends the task with false
                    // before listParent is created; the adapter then shows no groups.
                    minRate = Double.parseDouble(alertRtio);
                } else {
                    minRate = 0;
                }

                // 构造数据
                OptionContract option;

                // New lists are built on every run. The adapter from a previous run keeps its own
                // lists until onPostExecute replaces it.
                listParent = new ArrayList<>();
                listList = new ArrayList<>();

                // 待合同
                List<Map<String, Object>> mListFeederUnSigned = mBusiness.GetFeederUnSigned(mSearchCondition);
                // 待交押金
                List<Map<String, Object>> mListFeederUnMoney = mBusiness.GetFeederUnMoney(mSearchCondition);
                // 待计划排苗
                List<Map<String, Object>> mListFeederUnRecv2 = mBusiness.GetFeederUnRecv2(mSearchCondition);
                // All seven stage queries run before any flag is checked, so a hidden stage is
                // still queried; the flags below only decide which results become groups.
                Log.i("mListFeederUnRecv2", "doInBackground: "+new Gson().toJson(mListFeederUnRecv2));

                // 待送苗
                List<Map<String, Object>> mListFeederUnRecv = mBusiness.GetFeederUnRecv(mSearchCondition);
                Log.i("mListFeederUnRecv", "doInBackground: "+new Gson().toJson(mListFeederUnRecv));

                // 饲喂中
                List<Map<String, Object>> mListFeederFeeding = mBusiness.GetFeederFeeding(mSearchCondition);
                // 待出栏
                List<Map<String, Object>> mListFeederUnCrop = mBusiness.GetFeederUnCrop(mSearchCondition);

                // 待结算
                List<Map<String, Object>> mListFeederUnstatement = mBusiness.GetFeederUnstatement(mSearchCondition);

                //--------------- 合同管理 ---------------
                if (mShowFeederUnsigned) {
                    // Groups are appended in this order: unsigned (1), deposit (2), seedling
                    // planning (9), seedling delivery (3), feeding (4), awaiting sale (5),
                    // settlement (6). For example, with only the deposit and feeding flags set,
                    // group 0 has status 2 and group 1 has status 4.
                    option = new OptionContract();
                    option.setStatus(1);
                    option.setCaption(getString(R.string.feeder_status_no_contract));
                    // count is set only for a non-empty list. A null list still adds the group,
                    // with count 0 and a null child list, and getChildrenCount later reports 0
                    // children for it.
                    if (mListFeederUnSigned != null && !mListFeederUnSigned.isEmpty()) {
                        option.setCount(mListFeederUnSigned.size());
                        Log.d("cc", "代签合同养户 mListFeederUnSigned.size()=" + mListFeederUnSigned.size());
                    }
                    listParent.add(option);
                    // Added in the same branch as listParent.add, so both lists keep equal length
                    // and matching indexes. Adding to only one of them would pair headers with the
                    // wrong rows.
                    listList.add(mListFeederUnSigned);
                }

                if (mShowFeederUnmoney) {
                    option = new OptionContract();
                    option.setStatus(2);
                    option.setCaption(getString(R.string.feeder_status_no_money));
                    if (mListFeederUnMoney != null && !mListFeederUnMoney.isEmpty()) {
                        option.setCount(mListFeederUnMoney.size());
                        Log.d("cc", "待交押金养户 mListFeederUnMoney.size()=" + mListFeederUnMoney.size());
                    }
                    listParent.add(option);
                    listList.add(mListFeederUnMoney);
                }

                if (mShowFeederUnrecv2) {
                    option = new OptionContract();
                    // Status 9 is the planning stage. It sits third in the list even though its
                    // code is the highest, so list position and status code must not be confused.
                    option.setStatus(9);
                    option.setCaption(getString(R.string.feeder_status_no_get2));
                    if (mListFeederUnRecv2 != null && !mListFeederUnRecv2.isEmpty()) {
                        option.setCount(mListFeederUnRecv2.size());
                        Log.d("cc", "待排苗养户 mListFeederUnRecv2.size()=" + mListFeederUnRecv2.size());
                    }
                    listParent.add(option);
                    listList.add(mListFeederUnRecv2);
                }

                //--------------- 执行管理 ---------------
                if (mShowFeederUnrecv) {
                    option = new OptionContract();
                    option.setStatus(3);
                    option.setCaption(getString(R.string.feeder_status_no_get));
                    if (mListFeederUnRecv != null && !mListFeederUnRecv.isEmpty()) {
                        option.setCount(mListFeederUnRecv.size());
                        Log.d("cc", "待送苗养户 mListFeederUnRecv.size()=" + mListFeederUnRecv.size());
                    }
                    listParent.add(option);
                    listList.add(mListFeederUnRecv);
                }

                if (mShowFeederFeeding) {
                    option = new OptionContract();
                    option.setStatus(4);
                    option.setCaption(getString(R.string.feeder_status_feeding));
                    if (mListFeederFeeding != null && !mListFeederFeeding.isEmpty()) {
                        option.setCount(mListFeederFeeding.size());
                        Log.d("cc", "饲喂中养户 mListFeederFeeding.size()=" + mListFeederFeeding.size());
                    }
                    listParent.add(option);
                    listList.add(mListFeederFeeding);
                }

                if (mShowFeederUnCrop) {
                    option = new OptionContract();
                    option.setStatus(5);
                    option.setCaption(getString(R.string.feeder_status_no_crop));
                    if (mListFeederUnCrop != null && !mListFeederUnCrop.isEmpty()) {
                        option.setCount(mListFeederUnCrop.size());
                        Log.d("cc", "待出栏养户 mListFeederUnCrop.size()=" + mListFeederUnCrop.size());
                    }
                    listParent.add(option);
                    listList.add(mListFeederUnCrop);
                }

                //--------------- 结算管理 ---------------
                if (mShowFeederUnstatement) {
                    option = new OptionContract();
                    option.setStatus(6);
                    option.setCaption(getString(R.string.feeder_status_no_statement));
                    if (mListFeederUnstatement != null && !mListFeederUnstatement.isEmpty()) {
                        option.setCount(mListFeederUnstatement.size());
                        Log.d("cc", "待结算养户 mListFeederUnstatement.size()=" + mListFeederUnstatement.size());
                    }
                    listParent.add(option);
                    listList.add(mListFeederUnstatement);
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                // Returning false still lets onPostExecute run. Groups appended before the
                // exception are shown; none are shown if the lists were never created.
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // getActivity() becomes the adapter's context. Child click handlers later cast it
                // to Activity for CallPerson and use it to build dialogs.
                Adapter4Contract adapter4Contract = new Adapter4Contract(getActivity());
                // setListParent also calls notifyDataSetChanged, even though the adapter is not
                // attached yet; attaching it on the next line draws the groups.
                adapter4Contract.setListParent(listParent, listList);
                Log.i("onPostExecute listList", "onPostExecute: "+new Gson().toJson(listList));
                mListViewContract.setAdapter(adapter4Contract);
                if (mLayoutRefresh.isRefreshing()) {
                    mLayoutRefresh.setRefreshing(false);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The dialog is hidden even when building or attaching the adapter throws.
                hideWaitingDialog();
            }
        }
    }

    @Override
    public void onDestroyView() {
        // Unbinds only once: the connection field is set to null afterwards, so a later call skips
        // this block. If unbinding throws, the exception is printed and both fields are still
        // cleared.
        if (mServiceConnection != null) {
            try {
                getActivity().unbindService(mServiceConnection);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            mServiceConnection = null;
            mBinder = null;
        }
        super.onDestroyView();
    }

    /**
     * 显示进度对话框
     */
    public void showWaitingDialog(boolean cancelable) {
        // A dialog is built once per show/hide cycle, and cancelable only takes effect when it is
        // built. A second call with a different flag while a dialog exists therefore changes
        // nothing. The anim_waiting resource must be an AnimationDrawable, or the cast throws.
        if (m_dialogWaiting == null) {
            Resources res = getResources();
            AnimationDrawable ad = (AnimationDrawable) res.getDrawable(R.drawable.anim_waiting);
            Drawable dIconIn = res.getDrawable(R.drawable.progress_waiting);
            m_dialogWaiting = new MWaitingDialog(getActivity(), ad, dIconIn);

            m_dialogWaiting.setCanceledOnTouchOutside(cancelable);
            m_dialogWaiting.setCancelable(cancelable);
        }
        // A call while the dialog is already visible does not show it a second time.
        if (!m_dialogWaiting.isShowing()) {
            m_dialogWaiting.show();
        }
    }

    /**
     * 隐藏进度对话框
     */
    public void hideWaitingDialog() {
        // Dismisses and forgets the dialog, so the next showWaitingDialog builds a new one; with
        // no dialog it does nothing. If dismiss throws, the exception is printed and the field
        // keeps the old dialog.
        try {
            if (m_dialogWaiting != null) {
                m_dialogWaiting.dismiss();
                m_dialogWaiting = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 刷新权限
     */
    public void checkPremission() {
        // Each flag becomes true only when its key maps to Boolean.TRUE; a missing key or a null
        // value turns the stage off. For example, if the map holds only ListFeederFeeding=true,
        // only the feeding group appears and phone numbers stay hidden. The keys do not all match
        // the flag names: ListFeederUnPlanSeed drives mShowFeederUnrecv2 and ListBalance drives
        // mShowFeederUnstatement. It runs on TaskInit's background thread.
        try {
            Boolean allow;
            allow = Permission.C_MAP_PERMISSION.get("ListFeederUnsigned");
            if (allow != null && allow.booleanValue()) {
                mShowFeederUnsigned = true;
            } else {
                mShowFeederUnsigned = false;
            }
            allow = Permission.C_MAP_PERMISSION.get("ListFeederUnmoney");
            if (allow != null && allow.booleanValue()) {
                mShowFeederUnmoney = true;
            } else {
                mShowFeederUnmoney = false;
            }
            allow = Permission.C_MAP_PERMISSION.get("ListFeederUnrecv");
            if (allow != null && allow.booleanValue()) {
                mShowFeederUnrecv = true;
            } else {
                mShowFeederUnrecv = false;
            }
            allow = Permission.C_MAP_PERMISSION.get("ListFeederUnPlanSeed");
            if (allow != null && allow.booleanValue()) {
                mShowFeederUnrecv2 = true;
            } else {
                mShowFeederUnrecv2 = false;
            }
            allow = Permission.C_MAP_PERMISSION.get("ListFeederFeeding");
            if (allow != null && allow.booleanValue()) {
                mShowFeederFeeding = true;
            } else {
                mShowFeederFeeding = false;
            }
            allow = Permission.C_MAP_PERMISSION.get("ListFeederUncrop");
            if (allow != null && allow.booleanValue()) {
                mShowFeederUnCrop = true;
            } else {
                mShowFeederUnCrop = false;
            }
            allow = Permission.C_MAP_PERMISSION.get("ListBalance");
            if (allow != null && allow.booleanValue()) {
                mShowFeederUnstatement = true;
            } else {
                mShowFeederUnstatement = false;
            }
            allow = Permission.C_MAP_PERMISSION.get("ShowFarmerPhone");
            if (allow != null && allow.booleanValue()) {
                mShowFarmerPhone = true;
            } else {
                mShowFarmerPhone = false;
            }
        } catch (Exception ex) {
            // If a lookup throws, the flags already set keep their new values and the rest keep
            // their previous ones.
            ex.printStackTrace();
        }
    }

    /**
     * 养户合同列表 Adapter
     */
    private class Adapter4Contract extends BaseExpandableListAdapter {
        /**
         * Context used to inflate rows and build dialogs; TaskInit.onPostExecute passes the
         * fragment's activity here.
         */
        private Context mContext = null;
        /**
         * The same list objects TaskInit built, stored by reference without copying:
         * listParent.get(i) describes group i, and listList.get(i) holds that group's rows.
         */
        private List<OptionContract> listParent = null;
        private List<List<Map<String, Object>>> listList;  // 孩子数据

        public Adapter4Contract(Context context) {
            mContext = context;
        }

        // 定义设置数据的方法
        public void setListParent(List<OptionContract> listParent, List<List<Map<String, Object>>> listList) {
            this.listParent = listParent;
            this.listList = listList;
            notifyDataSetChanged();
        }

        // 拿到组(父)的数量
        @Override
        public int getGroupCount() {
            int nResult = 0;
            try {
                // A null listParent throws a NullPointerException that is caught here, so the list
                // reports no groups.
                nResult = listParent.size();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nResult;
        }

        // 拿到组里孩子们的数量
        @Override
        public int getChildrenCount(int groupPosition) {
            int nResult = 0;
            try {
                // A null child list throws inside the try, which covers a group whose query
                // returned null: the group then shows no rows. An index out of range also yields
                // 0.
                nResult = listList.get(groupPosition).size();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return nResult;
        }

        // 拿到组(父)的数据的对象
        @Override
        public OptionContract getGroup(int groupPosition) {
            OptionContract v_null = null;
            try {
                // An index outside the list returns null instead of throwing, because the
                // exception is caught and printed.
                return listParent.get(groupPosition);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return v_null;
        }

        // 拿到组里指定位置孩子的数据对象
        @Override
        public Map<String, Object> getChild(int groupPosition, int childPosition) {
            Map<String, Object> v_null = null;
            try {
                return listList.get(groupPosition).get(childPosition);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return v_null;
        }

        // 代表的是组(父)的ID值
        @Override
        public long getGroupId(int groupPosition) {
            // The group id is its position; for example, the third group has id 2.
            return groupPosition;
        }

        // 代表的是组里孩子的ID值
        @Override
        public long getChildId(int groupPosition, int childPosition) {
            // Only the child's position is used, so the first child of every group has id 0.
            return childPosition;
        }

        // 告诉系统是否重复使用自身已经存储的ID,如果是true,复用，效率高，false不高
        @Override
        public boolean hasStableIds() {
            return true;
        }

        // 返回组(父)的view对象
        @Override
        public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not used, so the holder
            // stored as the tag is never read back. Any exception, for example from a missing view
            // id, makes the method return null.
            View vGroup = null;
            try {
                HolderGroup holderGroup = new HolderGroup();
                vGroup = LayoutInflater.from(mContext).inflate(R.layout.layout_list_contract_list, null);
                holderGroup.layout = vGroup.findViewById(R.id.layout_type);
                holderGroup.imageLeft = vGroup.findViewById(R.id.imageView_left);
                holderGroup.imageRight = vGroup.findViewById(R.id.imageView_right);
                holderGroup.textCaption = vGroup.findViewById(R.id.textView_caption);

                vGroup.setTag(holderGroup);
                final OptionContract contract = listParent.get(groupPosition);
                String caption = contract.getCaption();
                int count = contract.getCount();
                // The caption resource is used as a format pattern with count as its only
                // argument. A stage with three rows fills a numeric placeholder, if the pattern
                // has one, with 3; a stage with no rows shows 0.
                holderGroup.textCaption.setText(String.format(caption, count));
                final int status = contract.getStatus();
                // Each known status sets its own left icon and hides the type layout. A status
                // outside these seven codes keeps the layout's default icon and visibility.
                switch (status) {
                    case 1:
                        holderGroup.imageLeft.setImageResource(R.drawable.ic_unsign);
                        holderGroup.layout.setVisibility(View.GONE);
                        break;
                    case 2:
                        holderGroup.imageLeft.setImageResource(R.drawable.ic_unmoney);
                        holderGroup.layout.setVisibility(View.GONE);
                        break;
                    case 3:
                        holderGroup.imageLeft.setImageResource(R.drawable.ic_unrecv);
                        holderGroup.layout.setVisibility(View.GONE);
                        break;
                    case 9:
                        holderGroup.imageLeft.setImageResource(R.drawable.ic_unrecv2);
                        holderGroup.layout.setVisibility(View.GONE);
                        break;
                    case 4:
                        holderGroup.imageLeft.setImageResource(R.drawable.ic_feeding);
                        holderGroup.layout.setVisibility(View.GONE);
                        break;
                    case 5:
                        holderGroup.imageLeft.setImageResource(R.drawable.ic_uncrop);
                        holderGroup.layout.setVisibility(View.GONE);
                        break;
                    case 6:
                        holderGroup.imageLeft.setImageResource(R.drawable.ic_unclose);
                        holderGroup.layout.setVisibility(View.GONE);
                        break;
                }
                // The right arrow points up for an expanded group and down for a collapsed one. It
                // is chosen anew on every call, since each call inflates a fresh row.
                if (isExpanded) {
                    holderGroup.imageRight.setImageResource(R.drawable.ic_up);
                } else {
                    holderGroup.imageRight.setImageResource(R.drawable.ic_down);
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                vGroup = null;
            }
            return vGroup;
        }

        // 返回组里孩子的view对象
        @Override
        public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
            // Inflates a fresh row, then fills and wires it according to the group's status.
            // Status 1 shows name and herd size and only offers calls. Statuses 2, 3 and 9 show
            // batch and amount. Statuses 4 and 5 add live count, survival rate, deaths and feeding
            // age, and 6 shows the sale count. Every status except 1 opens ContractListActivity
            // when the info area is tapped. Map values must have the expected types (String,
            // Integer, Long); a wrong type throws ClassCastException, which is caught, and the
            // method returns null.
            View vItem = null;
            try {
                HoldChild holdChild = new HoldChild();
                vItem = LayoutInflater.from(mContext).inflate(R.layout.layout_list_contract, null);
                holdChild.layoutInfo = vItem.findViewById(R.id.layout_info);
                holdChild.layoutPhone = vItem.findViewById(R.id.layout_phoner);
                holdChild.layoutDate = vItem.findViewById(R.id.layout_date);
                holdChild.layoutAmount = vItem.findViewById(R.id.layout_amount);
                holdChild.layoutAge = vItem.findViewById(R.id.layout_age);
                holdChild.layoutDead = vItem.findViewById(R.id.layout_dead);
                holdChild.layoutRate = vItem.findViewById(R.id.layout_rate);
                holdChild.textName = vItem.findViewById(R.id.textView_feeder_name);
                holdChild.textAmount = vItem.findViewById(R.id.textView_amount);
                holdChild.textDate = vItem.findViewById(R.id.textView_date);
                holdChild.textAge = vItem.findViewById(R.id.textView_age);
                holdChild.imagePhone = vItem.findViewById(R.id.imageView_phone);
                holdChild.textPhone = vItem.findViewById(R.id.textView_phone);
                holdChild.textDead = vItem.findViewById(R.id.textView_dead);
                holdChild.textRate = vItem.findViewById(R.id.textView_rate);
                vItem.setTag(holdChild);
                // Group and rows come from the parallel lists at the same groupPosition, so the
                // two lists must stay aligned.
                final OptionContract optionContract = listParent.get(groupPosition);
                List<Map<String, Object>> data = listList.get(groupPosition);
                int status = optionContract.getStatus();
                switch (status) {
                    // 待合同
                    case 1: {
                        // Stage 1 labels the row with the feeder's name; every other stage uses
                        // the batch code.
                        Map<String, Object> map = data.get(childPosition);
                        // 养户编号
                        final String strFeederID4Web = (String) map.get("feederID4Web");
                        // 养户姓名
                        String strName = (String) map.get("name");
                        if (strName != null) {
                            holdChild.textName.setText(strName);
                        }
                        // 养殖规模
                        Integer size = (Integer) map.get("size");
                        if (size != null) {
                            // size must be stored as an Integer; for example, 200 produces the
                            // text 养殖规模 200 头. A null size leaves the layout's default amount
                            // text.
                            holdChild.textAmount.setText("养殖规模 " + size + " 头");
                        }
                        // 电话号码
                        final String strPhone = (String) map.get("phone");
                        // The number is put on the row even when it is null; whether the row is
                        // visible is decided just below.
                        holdChild.textPhone.setText(strPhone);

                        // The phone row is visible only when the ShowFarmerPhone permission is
                        // granted and the number is non-empty. The same rule repeats in every case
                        // below.
                        if (mShowFarmerPhone) {
                            if (strPhone == null || strPhone.isEmpty()) {
                                holdChild.layoutPhone.setVisibility(View.GONE);
                            } else {
                                holdChild.layoutPhone.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holdChild.layoutPhone.setVisibility(View.GONE);
                        }
                        // 不显示日龄，死淘，日期，成活率
                        holdChild.layoutAge.setVisibility(View.GONE);
                        holdChild.layoutDead.setVisibility(View.GONE);
                        holdChild.layoutDate.setVisibility(View.GONE);
                        holdChild.layoutRate.setVisibility(View.GONE);

                        // In this stage both the info area and the phone icon open the same
                        // call-confirmation dialog; no contract screen is opened.
                        holdChild.layoutInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The message joins the static_call text, the number and the
                                // static_call_ text. The call is made only from the positive
                                // button.
                                new AlertDialog.Builder(mContext).setTitle(getString(R.string.static_remind))
                                        .setMessage(getString(R.string.static_call) + strPhone + getString(R.string.static_call_))
                                        .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // mContext was supplied as getActivity(), so the
                                                // cast to Activity holds.
                                                MBusinessManager.getInstance().CallPerson((Activity) mContext, strPhone);
                                            }
                                        }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    // The negative button's handler is empty; AlertDialog closes
                                    // itself after a button click.
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                            }
                        });
                        holdChild.imagePhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(mContext).setTitle(getString(R.string.static_remind))
                                        .setMessage(getString(R.string.static_call) + strPhone + getString(R.string.static_call_))
                                        .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                MBusinessManager.getInstance().CallPerson((Activity) mContext, strPhone);
                                            }
                                        }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                            }
                        });
                        break;
                    }
                    // 待交押金
                    case 2: {
                        // Stages 2, 3 and 9 label rows with the batch code instead of the feeder
                        // name.
                        Map<String, Object> map = data.get(childPosition);
                        // 养户编号
                        final String strFeederID4Web2 = (String) map.get("feederID4Web");
                        // 批次编号
                        String strName2 = (String) map.get("batchCode");
                        if (strName2 != null) {
                            holdChild.textName.setText(strName2);
                        }
                        // 电话号码
                        final String strPhone2 = (String) map.get("phone");
                        holdChild.textPhone.setText(strPhone2);
                        if (mShowFarmerPhone) {
                            if (strPhone2 == null || strPhone2.isEmpty()) {
                                holdChild.layoutPhone.setVisibility(View.GONE);
                            } else {
                                holdChild.layoutPhone.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holdChild.layoutPhone.setVisibility(View.GONE);
                        }
                        // 数量
                        final Integer amount2 = (Integer) map.get("amount");
                        if (amount2 != null) {
                            // The text comes from the GetText(103) pattern filled with GetText(1),
                            // the amount and GetText(2), in that order. A pattern with more than
                            // three placeholders would throw, and the row would be null.
                            String strAmount = String.format(mBusiness.GetText(103), mBusiness.GetText(1), amount2, mBusiness.GetText(2));
                            holdChild.textAmount.setText(strAmount);
                            holdChild.layoutAmount.setVisibility(View.VISIBLE);
                        } else {
                            holdChild.layoutAmount.setVisibility(View.GONE);
                        }
                        // awardDate must be stored as a Long. It is formatted as yyyy-MM-dd
                        // through DateLong2String.
                        Long awardDate2 = (Long) map.get("awardDate");
                        if (awardDate2 != null) {
                            String date = mBusiness.DateLong2String("yyyy-MM-dd", awardDate2);
                            holdChild.textDate.setText(date);
                            holdChild.layoutDate.setVisibility(View.VISIBLE);
                        } else {
                            holdChild.layoutDate.setVisibility(View.GONE);
                        }
                        // 不显示日龄，日期，成活率，死淘
                        holdChild.layoutAge.setVisibility(View.GONE);
                        holdChild.layoutDate.setVisibility(View.GONE);
                        holdChild.layoutRate.setVisibility(View.GONE);
                        holdChild.layoutDead.setVisibility(View.GONE);
                        // The contract id is read into a final local so the click listener below
                        // can pass it to ContractListActivity.
                        final String srContractID4Web2 = (String) map.get("contractID4Web");
                        holdChild.imagePhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(mContext).setTitle(getString(R.string.static_remind))
                                        .setMessage(getString(R.string.static_call) + strPhone2 + getString(R.string.static_call_))
                                        .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                MBusinessManager.getInstance().CallPerson((Activity) mContext, strPhone2);
                                            }
                                        }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                            }
                        });
                        holdChild.layoutInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 合同列表
                                Intent intent = new Intent(mContext, ContractListActivity.class);
                                intent.putExtra("feederID4Web", strFeederID4Web2);
                                intent.putExtra("contractID4Web", srContractID4Web2);
                                // The fragment's own startActivityForResult is used, so the result
                                // returns to this fragment tagged C_REQUEST_CODE_CONTRACT_LIST
                                // rather than only to the activity.
                                startActivityForResult(intent, C_REQUEST_CODE_CONTRACT_LIST);
                            }
                        });
                        break;
                    }
                    // 待送苗
                    case 3: {
                        Map<String, Object> map = data.get(childPosition);
                        // 养户编号
                        final String strFeederID4Web3 = (String) map.get("feederID4Web");
                        // 批次编号
                        String strName3 = (String) map.get("batchCode");
                        if (strName3 != null) {
                            holdChild.textName.setText(strName3);
                        }
                        // 电话号码
                        final String strPhone3 = (String) map.get("phone");
                        holdChild.textPhone.setText(strPhone3);
                        if (mShowFarmerPhone) {
                            if (strPhone3 == null || strPhone3.isEmpty()) {
                                holdChild.layoutPhone.setVisibility(View.GONE);
                            } else {
                                holdChild.layoutPhone.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holdChild.layoutPhone.setVisibility(View.GONE);
                        }
                        // 数量
                        final Integer amount3 = (Integer) map.get("amount");
                        if (amount3 != null) {
                            // Same pattern and argument order as stage 2: GetText(1), the amount,
                            // then GetText(2).
                            String strAmount = String.format(mBusiness.GetText(103), mBusiness.GetText(1), amount3, mBusiness.GetText(2));
                            holdChild.textAmount.setText(strAmount);
                            holdChild.layoutAmount.setVisibility(View.VISIBLE);
                        } else {
                            holdChild.layoutAmount.setVisibility(View.VISIBLE);
                        }
                        Long awardDate3 = (Long) map.get("awardDate");
                        if (awardDate3 != null) {
                            String date = mBusiness.DateLong2String("yyyy-MM-dd", awardDate3);
                            holdChild.textDate.setText(date);
                            holdChild.layoutDate.setVisibility(View.VISIBLE);
                        }
                        // 不显示日龄，日期，成活率，死淘
                        holdChild.layoutAge.setVisibility(View.GONE);
                        holdChild.layoutDate.setVisibility(View.GONE);
                        holdChild.layoutRate.setVisibility(View.GONE);
                        holdChild.layoutDead.setVisibility(View.GONE);
                        final String srContractID4Web3 = (String) map.get("contractID4Web");
                        holdChild.imagePhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(mContext).setTitle(getString(R.string.static_remind))
                                        .setMessage(getString(R.string.static_call) + strPhone3 + getString(R.string.static_call_))
                                        .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                MBusinessManager.getInstance().CallPerson((Activity) mContext, strPhone3);
                                            }
                                        }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                            }
                        });
                        holdChild.layoutInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 合同列表
                                Intent intent = new Intent(mContext, ContractListActivity.class);
                                intent.putExtra("feederID4Web", strFeederID4Web3);
                                intent.putExtra("contractID4Web", srContractID4Web3);
                                startActivityForResult(intent, C_REQUEST_CODE_CONTRACT_LIST);
                            }
                        });
                        break;
                    }
                    // 饲喂中
                    case 4: {
                        Map<String, Object> map = data.get(childPosition);
                        // A null row map stops filling here, so the freshly inflated layout is
                        // returned as it is, without text or listeners.
                        if (map == null) break;
                        // 养户编号
                        final String strFeederID4Web4 = (String) map.get("feederID4Web");
                        // 批次编号
                        String strName4 = (String) map.get("batchCode");
                        if (strName4 != null) {
                            holdChild.textName.setText(strName4);
                        }
                        // 电话号码
                        final String strPhone4 = (String) map.get("phone");
                        holdChild.textPhone.setText(strPhone4);
                        if (mShowFarmerPhone) {
                            if (strPhone4 == null || strPhone4.isEmpty()) {
                                holdChild.layoutPhone.setVisibility(View.GONE);
                            } else {
                                holdChild.layoutPhone.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holdChild.layoutPhone.setVisibility(View.GONE);
                        }
                        // 存活数量
                        final Integer numberLive = (Integer) map.get("numberLive");
                        // A missing live count is shown as 0 in the GetText(104) pattern, followed
                        // by GetText(2).
                        if (numberLive == null) {
                            String strAmount = String.format(mBusiness.GetText(104), 0, mBusiness.GetText(2));
                            holdChild.textAmount.setText(strAmount);
                        } else {
                            String strAmount = String.format(mBusiness.GetText(104), numberLive, mBusiness.GetText(2));
                            holdChild.textAmount.setText(strAmount);
                        }
                        holdChild.layoutAmount.setVisibility(View.VISIBLE);
                        // 日期
                        String strDate4 = (String) map.get("pickDate");
                        // pickDate is already text in this stage and is shown as stored. The date
                        // row stays visible even when the value is missing.
                        if (strDate4 != null) {
                            holdChild.textDate.setText(strDate4);
                        }
                        holdChild.layoutDate.setVisibility(View.VISIBLE);
                        // 成活率
                        String liverate4 = (String) map.get("rate");
                        // A rate that NullUtil.isNull treats as missing is shown as 100%, so it
                        // turns red only when the threshold is above 100.
                        if (NullUtil.isNull(liverate4)) {
                            liverate4 = "100%";
                        }
                        if (liverate4 != null) {
                            holdChild.textRate.setText("成活率 " + liverate4);
                            // The percent sign is stripped before parsing. For example, 93.5%
                            // becomes 93.5, which is coloured red when minRate is 95, while 96%
                            // keeps the normal text colour. Text that is not a number throws
                            // NumberFormatException, and the row view becomes null.
                            String rate = liverate4.replace("%", "");
                            if (NullUtil.isNotNull(rate)) {
                                double liverate = Double.parseDouble(rate);
                                if (liverate < minRate) {
                                    holdChild.textRate.setTextColor(getResources().getColor(R.color.red));  // 低于预警比例显示红色
                                } else {
                                    holdChild.textRate.setTextColor(getResources().getColor(R.color.colorTextColor));
                                }
                            }
                        }
                        holdChild.layoutRate.setVisibility(View.VISIBLE);
                        // 死淘数量
                        Integer deadamount = (Integer) map.get("deadamount");
                        if (deadamount != null) {
                            // deadamount must be an Integer; for example, 3 becomes 死淘3头.
                            holdChild.textDead.setText("死淘" + deadamount + "头");
                        }
                        holdChild.layoutDead.setVisibility(View.VISIBLE);
                        // 日龄
                        String age = "1";
                        try {
                            // feedage may be of any type here: it is turned into text with
                            // String.valueOf and parsed only when ConvertUtil.isInteger accepts
                            // it. Otherwise the age stays 1.
                            age = String.valueOf(map.get("feedage"));
                        } catch (Exception ex) {
                        }
                        Integer iAge = 1;
                        if (ConvertUtil.isInteger(age)) {
                            iAge = Integer.valueOf(age);
                        }
                        if (iAge == null) {
                            if (NullUtil.isNotNull(kanban) && kanban) {
                                holdChild.textAge.setText("饲喂日龄0天");
                            } else {
                                holdChild.textAge.setText(getString(R.string.main_feeding_age_1));
                            }
                        } else {
                            // With kanban on, the stored age is shown one day lower, so feedage 1
                            // is shown as 0 and 15 as 14. With it off, the stored value is shown
                            // unchanged.
                            if (NullUtil.isNotNull(kanban) && kanban) {
                                holdChild.textAge.setText(getString(R.string.static_feeding_age) + Integer.toString(iAge - 1) + getString(R.string.static_day));
                            } else {
                                holdChild.textAge.setText(getString(R.string.static_feeding_age) + Integer.toString(iAge) + getString(R.string.static_day));
                            }
                        }
                        holdChild.layoutAge.setVisibility(View.VISIBLE);
                        final String srContractID4Web4 = (String) map.get("contractID4Web");
                        holdChild.imagePhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(mContext).setTitle(getString(R.string.static_remind))
                                        .setMessage(getString(R.string.static_call) + strPhone4 + getString(R.string.static_call_))
                                        .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                MBusinessManager.getInstance().CallPerson((Activity) mContext, strPhone4);
                                            }
                                        }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                            }
                        });
                        holdChild.layoutInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The feeder and contract ids captured above are passed as extras;
                                // either may be null if the row map lacks that key.
                                Intent intent = new Intent(mContext, ContractListActivity.class);
                                intent.putExtra("feederID4Web", strFeederID4Web4);
                                intent.putExtra("contractID4Web", srContractID4Web4);
                                startActivityForResult(intent, C_REQUEST_CODE_CONTRACT_LIST);
                            }
                        });
                        break;
                    }
                    // 待出栏
                    case 5: {
                        Map<String, Object> map = data.get(childPosition);
                        // 养户编号
                        final String strFeederID4Web5 = (String) map.get("feederID4Web");
                        // 批次编号
                        String strName5 = (String) map.get("batchCode");
                        if (strName5 != null) {
                            holdChild.textName.setText(strName5);
                        }
                        // 电话号码
                        final String strPhone5 = (String) map.get("phone");
                        holdChild.textPhone.setText(strPhone5);
                        if (mShowFarmerPhone) {
                            if (strPhone5 == null || strPhone5.isEmpty()) {
                                holdChild.layoutPhone.setVisibility(View.GONE);
                            } else {
                                holdChild.layoutPhone.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holdChild.layoutPhone.setVisibility(View.GONE);
                        }
                        // 存活数量
                        final Integer numberLive5 = (Integer) map.get("numberLive");
                        if (numberLive5 == null) {
                            // The GetText(105) pattern is filled with the live count, or 0 when it
                            // is missing, and GetText(2).
                            String strAmount = String.format(mBusiness.GetText(105), 0, mBusiness.GetText(2));
                            holdChild.textAmount.setText(strAmount);
                        } else {
                            String strAmount = String.format(mBusiness.GetText(105), numberLive5, mBusiness.GetText(2));
                            holdChild.textAmount.setText(strAmount);
                        }
                        holdChild.layoutAmount.setVisibility(View.VISIBLE);
                        // The date row is hidden in this stage.
                        holdChild.layoutDate.setVisibility(View.GONE);
                        // 成活率
                        String liverate5 = (String) map.get("rate");
                        if (NullUtil.isNull(liverate5)) {
                            liverate5 = "100%";
                        }
                        if (liverate5 != null) {
                            holdChild.textRate.setText("成活率 " + liverate5);
                            String rate = liverate5.replace("%", "");
                            if (NullUtil.isNotNull(rate)) {
                                // Same threshold rule as stage 4: for example, 94% with minRate 95
                                // is shown in red, and 95% or more in the normal colour.
                                double liverate = Double.parseDouble(rate);
                                if (liverate < minRate) {
                                    holdChild.textRate.setTextColor(getResources().getColor(R.color.red));  // 低于预警比例显示红色
                                } else {
                                    holdChild.textRate.setTextColor(getResources().getColor(R.color.colorTextColor));
                                }
                            }
                        }
                        holdChild.layoutRate.setVisibility(View.VISIBLE);
                        // 死淘数量
                        Integer deadamount5 = (Integer) map.get("deadamount");
                        if (deadamount5 != null) {
                            holdChild.textDead.setText("死淘 " + deadamount5 + " 头");
                        }
                        holdChild.layoutDead.setVisibility(View.VISIBLE);
                        // 日龄
                        Integer iAge5 = (Integer) map.get("feedage");
                        // feedage was cast directly to Integer, unlike stage 4's text parsing, so
                        // a value of another type throws and the row becomes null. A missing value
                        // takes this branch.
                        if (iAge5 == null) {
                            if (NullUtil.isNotNull(kanban) && kanban) {
                                holdChild.textAge.setText("饲喂日龄0天");
                            } else {
                                holdChild.textAge.setText(getString(R.string.main_feeding_age_1));
                            }
                        } else {
                            if (NullUtil.isNotNull(kanban) && kanban) {
                                // With kanban on, an age of 30 is shown as 29.
                                holdChild.textAge.setText(getString(R.string.static_feeding_age) + Integer.toString(iAge5 - 1) + getString(R.string.static_day));
                            } else {
                                holdChild.textAge.setText(getString(R.string.static_feeding_age) + Integer.toString(iAge5) + getString(R.string.static_day));
                            }
                        }
                        holdChild.layoutAge.setVisibility(View.VISIBLE);
                        final String srContractID4Web5 = (String) map.get("contractID4Web");
                        holdChild.imagePhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(mContext).setTitle(getString(R.string.static_remind))
                                        .setMessage(getString(R.string.static_call) + strPhone5 + getString(R.string.static_call_))
                                        .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                MBusinessManager.getInstance().CallPerson((Activity) mContext, strPhone5);
                                            }
                                        }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                            }
                        });
                        holdChild.layoutInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, ContractListActivity.class);
                                intent.putExtra("feederID4Web", strFeederID4Web5);
                                intent.putExtra("contractID4Web", srContractID4Web5);
                                startActivityForResult(intent, C_REQUEST_CODE_CONTRACT_LIST);
                            }
                        });
                        break;
                    }
                    // 待结算
                    case 6: {
                        // Settlement rows show the batch code and the sale count, and hide age,
                        // date, deaths and rate.
                        Map<String, Object> map = data.get(childPosition);
                        // 养户编号
                        final String strFeederID4Web6 = (String) map.get("feederID4Web");
                        // 批次编号
                        String strName6 = (String) map.get("batchCode");
                        if (strName6 != null) {
                            holdChild.textName.setText(strName6);
                        }
                        // 电话号码
                        final String strPhone6 = (String) map.get("phone");
                        holdChild.textPhone.setText(strPhone6);
                        if (mShowFarmerPhone) {
                            if (strPhone6 == null || strPhone6.isEmpty()) {
                                holdChild.layoutPhone.setVisibility(View.GONE);
                            } else {
                                holdChild.layoutPhone.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holdChild.layoutPhone.setVisibility(View.GONE);
                        }
                        // 出栏数量
                        final Integer cropNumber = (Integer) map.get("cropNumber");
                        if (cropNumber == null) {
                            // The sale count is shown through the GetText(106) pattern, with 0
                            // when cropNumber is missing.
                            String strAmount = String.format(mBusiness.GetText(106), 0, mBusiness.GetText(2));
                            holdChild.textAmount.setText(strAmount);
                        } else {
                            String strAmount = String.format(mBusiness.GetText(106), cropNumber, mBusiness.GetText(2));
                            holdChild.textAmount.setText(strAmount);
                        }
                        holdChild.layoutAmount.setVisibility(View.VISIBLE);
                        // 不显示日龄，日期，死淘，成活率
                        holdChild.layoutAge.setVisibility(View.GONE);
                        holdChild.layoutDate.setVisibility(View.GONE);
                        holdChild.layoutDead.setVisibility(View.GONE);
                        holdChild.layoutRate.setVisibility(View.GONE);
                        // The contract id is captured as final for the click listener that opens
                        // ContractListActivity.
                        final String srContractID4Web6 = (String) map.get("contractID4Web");
                        holdChild.imagePhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(mContext).setTitle(getString(R.string.static_remind))
                                        .setMessage(getString(R.string.static_call) + strPhone6 + getString(R.string.static_call_))
                                        .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                MBusinessManager.getInstance().CallPerson((Activity) mContext, strPhone6);
                                            }
                                        }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                            }
                        });
                        holdChild.layoutInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 合同列表
                                Intent intent = new Intent(mContext, ContractListActivity.class);
                                intent.putExtra("feederID4Web", strFeederID4Web6);
                                intent.putExtra("contractID4Web", srContractID4Web6);
                                startActivityForResult(intent, C_REQUEST_CODE_CONTRACT_LIST);
                            }
                        });
                        break;
                    }
                    // 待计划排苗
                    case 9: {
                        // Filled with the same fields as stage 2: batch code, amount through the
                        // GetText(103) pattern, and awardDate.
                        Map<String, Object> map = data.get(childPosition);
                        // 养户编号
                        final String strFeederID4Web9 = (String) map.get("feederID4Web");
                        // 批次编号
                        String strName9 = (String) map.get("batchCode");
                        if (strName9 != null) {
                            holdChild.textName.setText(strName9);
                        }
                        // 电话号码
                        final String strPhone9 = (String) map.get("phone");
                        holdChild.textPhone.setText(strPhone9);
                        if (mShowFarmerPhone) {
                            if (strPhone9 == null || strPhone9.isEmpty()) {
                                holdChild.layoutPhone.setVisibility(View.GONE);
                            } else {
                                holdChild.layoutPhone.setVisibility(View.VISIBLE);
                            }
                        } else {
                            holdChild.layoutPhone.setVisibility(View.GONE);
                        }
                        // 数量
                        final Integer amount9 = (Integer) map.get("amount");
                        if (amount9 != null) {
                            String strAmount = String.format(mBusiness.GetText(103), mBusiness.GetText(1), amount9, mBusiness.GetText(2));
                            holdChild.textAmount.setText(strAmount);
                            holdChild.layoutAmount.setVisibility(View.VISIBLE);
                        } else {
                            holdChild.layoutAmount.setVisibility(View.VISIBLE);
                        }
                        Long awardDate = (Long) map.get("awardDate");
                        if (awardDate != null) {
                            String date = mBusiness.DateLong2String("yyyy-MM-dd", awardDate);
                            holdChild.textDate.setText(date);
                            holdChild.layoutDate.setVisibility(View.VISIBLE);
                        }
                        // 不显示日龄，日期，成活率，死淘
                        holdChild.layoutAge.setVisibility(View.GONE);
                        holdChild.layoutDate.setVisibility(View.GONE);
                        holdChild.layoutRate.setVisibility(View.GONE);
                        holdChild.layoutDead.setVisibility(View.GONE);
                        // The contract id is captured as final so the listener below can pass it.
                        final String srContractID4Web9 = (String) map.get("contractID4Web");
                        holdChild.imagePhone.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                new AlertDialog.Builder(mContext).setTitle(getString(R.string.static_remind))
                                        .setMessage(getString(R.string.static_call) + strPhone9 + getString(R.string.static_call_))
                                        .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                MBusinessManager.getInstance().CallPerson((Activity) mContext, strPhone9);
                                            }
                                        }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }).show();
                            }
                        });
                        holdChild.layoutInfo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // 合同列表
                                Intent intent = new Intent(mContext, ContractListActivity.class);
                                intent.putExtra("feederID4Web", strFeederID4Web9);
                                intent.putExtra("contractID4Web", srContractID4Web9);
                                startActivityForResult(intent, C_REQUEST_CODE_CONTRACT_LIST);
                            }
                        });
                        break;
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                vItem = null;
            }
            return vItem;
        }

        // 当选择子节点的时候，调用该方法
        @Override
        public boolean isChildSelectable(int groupPosition, int childPosition) {
            // Returning true makes child rows selectable, so the list can deliver clicks on them
            // as well as the listeners on their inner views.
            return true;
        }

        // 孩子的内容布局
        class HoldChild {
            /**
             * Holds a child row's views after lookup; getChildView fills one per call and stores
             * it as the row's tag.
             */
            public ImageView imagePhone = null;
            public LinearLayout layoutInfo = null;
            public LinearLayout layoutPhone = null;
            public LinearLayout layoutAmount = null;
            public LinearLayout layoutDate = null;
            public LinearLayout layoutAge = null;
            public LinearLayout layoutDead = null;
            public LinearLayout layoutRate = null;
            public TextView textName = null;
            public TextView textPhone = null;
            public TextView textDate = null;
            public TextView textAmount = null;
            public TextView textAge = null;
            public TextView textDead = null;
            public TextView textRate = null;
        }

        // 组的内容布局
        class HolderGroup {
            /**
             * Group row views; layout is the type area that getGroupView hides for every known
             * status.
             */
            public ImageView imageLeft = null;
            public ImageView imageRight = null;
            public TextView textCaption = null;
            public LinearLayout layout = null;
            public boolean isshow = true;
        }
    }
}
