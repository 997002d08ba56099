/*
 * Shows notification messages on three pager pages, 审核, 预警 and 提醒, opening on the page named by
 * the MSGTYPEID extra with the filter option passed as MSGTYPE. onCreate reads the extras and
 * starts TaskInit, which loads the permission flag, both type lists, the unread counts and a first
 * warning page, then builds the pager. MyPagerAdapter wires each page's controls as the pager
 * instantiates it and starts that page's first load. Each list has a reload task that resets its
 * paging cursor and a load-more task that appends after it. Adapter2 and Adapter3 keep a checkbox
 * selection that TaskModify sends to mark read or delete, after which TaskInit rebuilds
 * everything.
 */
package com.valbelio.zhogmanager.activitys.message;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.ui.refreshlistview.RefreshableView;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.ElectricalSafetyApproveActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.HezhunInspectApproveActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.PigStateApproveActivity;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.functionNew.notification.activity.DeathCheckActivity;
import com.valbelio.zhogmanager.functionNew.notification.activity.DeathInfoActivity;
import com.valbelio.zhogmanager.functionNew.notification.activity.RecvDrugFromFactoryInfoOneActivity;
import com.valbelio.zhogmanager.functionNew.notification.entity.News;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.notification.HttpResultMessage;
import com.valbelio.zhogmanager.model.notification.HttpResultMessageNotRead;
import com.valbelio.zhogmanager.model.notification.MessageInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.click.MMenu;
import com.valbelio.zhogmanager.util.click.MenuDelegate;
import com.valbelio.zhogmanager.view.NoScrollViewPager;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every field below is shared between the main thread and the AsyncTask subclasses: doInBackground
 * methods write lists, cursors and responses, and the matching onPostExecute reads them afterwards
 * on the main thread, while views are looked up once per page in MyPagerAdapter.instantiateItem.
 */
public class MessageCopyActivity extends BaseActivity {
    /**
     * Left-hand status tab above the 审核 list; tapping it calls selectTab(0), which sets zt to "0"
     * and reloads that list.
     */
    private TextView tv_no_sure;
    /**
     * Right-hand status tab; tapping it calls selectTab(1), which sets zt to "1" and reloads the
     * 审核 list.
     */
    private TextView tv_sure;
    /**
     * Holds the three pages in the order 审核, 预警, 提醒, so the current item index equals the MSG_SH,
     * MSG_YJ or MSG_TX value of the page shown.
     */
    private NoScrollViewPager vPager;
    /**
     * Filled in initViewPager with one inflated view per page; MyPagerAdapter adds, returns and
     * removes these same view objects by position.
     */
    private List<View> listViews;// Tab页面列表
    private ImageView mIVBack = null;
    private TextView mTVCheck = null; // 审核
    private TextView mTVWarning = null;// 预警
    private TextView mTVRemind = null;// 提醒
    private RelativeLayout mRLInfo = null;
    /**
     * Pull-to-refresh list of page 0, assigned when the pager instantiates that page; its refresh
     * gesture starts TaskRefreshToDown1 and its load-more starts TaskRefreshToUp1.
     */
    private RefreshableView mRefresh1 = null; // 刷新控件
    /**
     * Same role for page 1, driving TaskRefreshToDown2 and TaskRefreshToUp2.
     */
    private RefreshableView mRefresh2 = null;

    /**
     * Same role for page 2, driving TaskRefreshToDown3 and TaskRefreshToUp3.
     */
    private RefreshableView mRefresh3 = null;

    /**
     * Delete and mark-read buttons of pages 1 and 2; each click sets mStrDstatus and then starts
     * TaskModify, which reads the selection of whichever page is current.
     */
    private Button mBTNDelete3 = null;  //删除
    private Button mBTNDelete2 = null;  //删除
    private Button mBTNModify3 = null;  //标记已读
    private Button mBTNModify2 = null;  //标记已读


    /**
     * Obtained in onCreate from MBusinessManager.getInstance; every request below goes through it
     * from a background thread.
     */
    private IBusiness mBusiness = null; // 业务处理类
    /**
     * Page counter for the 审核 list: TaskRefreshToDown1 sets it to 0 and TaskRefreshToUp1 adds 1
     * before each load-more request.
     */
    private int iOffset = 0;
    /**
     * Warning rows loaded so far; TaskRefreshToDown2 replaces the list, TaskRefreshToUp2 appends
     * to it, and adapter2 only ever receives a copy.
     */
    private List<MessageInfo> mListMessage2 = null;
    /**
     * Remind rows loaded so far, kept under the same replace, append and copy rules as
     * mListMessage2.
     */
    private List<MessageInfo> mListMessage3 = null;
    /**
     * Read from MSGTYPEID in onCreate; it picks the start page, the first header highlight and the
     * list onResume reloads. It is -1 when the extra is absent and is set to -1 again in
     * onDestroy.
     */
    private int iType = 0; // 0 审核1 预警2 提醒
    /**
     * Each adapter is created in instantiateItem for its page; when TaskInit rebuilds the pager or
     * a page is instantiated again, a new adapter replaces the old one and its selection is
     * dropped.
     */
    private Adapter adapter1 = null;
    private Adapter2 adapter2 = null;
    private Adapter3 adapter3 = null;

    private RelativeLayout layout_type3 = null; // 选择类型
    private TextView textView_type3 = null;// 选择类型


    private RelativeLayout layout_type2 = null; // 选择类型
    private TextView textView_type2 = null;// 选择类型


    private LinearLayout mLLButton3 = null; // 选中操作按钮
    private LinearLayout mLLButton2 = null; // 选中操作按钮
    private TextView mTVCheckNumber = null; // 未读审核数
    private TextView mTVWarningNumber = null; // 未读预警数
    private TextView mTVRemindNumber = null; // 未读提醒数
    private LinearLayout mLLSelect3 = null; // 选中操作全选
    private LinearLayout mLLSelect2 = null; // 选中操作全选


    private TextView mTVType3 = null; // 选择类型
    private TextView mTVType2 = null; // 选择类型


    private CheckBox mCBAll3 = null; // 全选复选框
    private CheckBox mCBAll2 = null; // 全选复选框

    /**
     * Warning type choices for the page 1 menu; TaskInit inserts a blank-id entry at index 0 so
     * the first choice stands for all types.
     */
    private List<Option> mListWarningType = null; // 预警类型
    /**
     * Remind type choices for the page 2 menu, with the same blank-id first entry inserted by
     * TaskInit.
     */
    private List<Option> mListRemindType = null; // 提醒类型
    private TextView mTVNull1 = null; // 无审核
    private TextView mTVNull2 = null; // 无预警
    private TextView mTVNull3 = null; // 无提醒

    /**
     * Filter id sent with every 审核 request; only the MSG_SH branch in onCreate assigns it, and no
     * default is supplied anywhere else.
     */
    private Option mOption01 = null; // 选中的审核类型
    /**
     * Current warning filter: taken from the intent for MSG_YJ, otherwise set by TaskInit to index
     * 0 of mListWarningType, and replaced by each choice in the page 1 menu.
     */
    private Option mOptionWarningType = null; // 选中的预警类型
    /**
     * Current remind filter, set the same way from the intent for MSG_TX, from TaskInit's index 0
     * entry, or from the page 2 menu.
     */
    private Option mOptionRemindType = null; // 选中的提醒类型
    private LinearLayout mLLType = null;

    /**
     * Container of the 审核 header tab; TaskInit.onPostExecute shows it only when the
     * ShowNotificationCheck permission is true.
     */
    private RelativeLayout mRelaCheck = null;

    /**
     * Set to "1" by a mark-read button or "2" by a delete button just before TaskModify starts;
     * TaskModify reads it both for the request and for the wording of its result toast.
     */
    private String mStrDstatus = null; // 操作状态 1 修改 2 删除
    /**
     * Integer unread counts keyed by string, filled by TaskRefreshToDown1; only key "1" is read,
     * for the 审核 badge.
     */
    private Map<String, Integer> mMapCount1 = null; // 各状态未读数
    /**
     * Unread counts as text keyed by category "0", "1" and "2"; a new empty map is made by each
     * TaskInit run and initUnreadNumber fills it.
     */
    private Map<String, String> mMapCount = null;
    /**
     * Written on the background thread by TaskInit, TaskRefreshToDown2 and TaskRefreshToDown3,
     * then read by initUnreadNumber from their onPostExecute.
     */
    private HttpResultMessageNotRead httpResultNoticeNotRead = null;

    /**
     * Response slot shared by TaskRefreshToDown2, TaskRefreshToDown3 and TaskRefreshToUp3; each
     * reads it straight after writing it in the same doInBackground.
     */
    private HttpResultMessage httpResultMessage = null;
    private HttpResultBase httpResultBase = null;

    private HttpResultMessage httpResultMessageCheck = null;
    private HttpResultMessage httpResultMessageWarning = null;
    private HttpResultMessage httpResultMessageRemind = null;
    /**
     * Paging cursor of the 提醒 list together with lastId3: "" asks for the first page, and
     * TaskRefreshToUp3 sets both from the last loaded row.
     */
    private String lastSyncTime3 = null; //  最后更新时间
    private String lastSyncTime2 = null; //  最后更新时间
    /**
     * Id half of the 提醒 cursor; TaskInit and TaskRefreshToDown3 reset it to "".
     */
    private String lastId3 = null; // 最后一条记录id
    private String lastId2 = null; // 最后一条记录id
    private MConfigText mConfigType2 = null; // 类型
    private MConfigText mConfigType3 = null; // 类型
    /**
     * 审核 rows; TaskRefreshToDown1 replaces the list with the first page of up to 20 and
     * TaskRefreshToUp1 appends each further page.
     */
    private List<News> mListNotice = null; // 审核消息
    /**
     * Set on the background thread from the permission map and read in TaskInit.onPostExecute to
     * show or hide the 審核 header.
     */
    private boolean mShowCheck = false; // 是否显示审核
    /**
     * Intent extra key for the Option that becomes the caption and the starting filter of the
     * chosen type.
     */
    public final static String MSGTYPE = "MSGTYPE";
    /**
     * Intent extra key for the int type, one of MSG_SH, MSG_YJ or MSG_TX.
     */
    public final static String MSGTYPEID = "MSGTYPEID";
    /**
     * These values double as page indexes; MSG_YJ and MSG_TX are also sent, as "1" and "2", as the
     * category argument of getTzMessages.
     */
    public final static int MSG_SH = 0;
    public final static int MSG_YJ = 1;
    public final static int MSG_TX = 2;
    /**
     * Filter value set by the two tabs in selectTab: "0" for tv_no_sure and "1" for tv_sure,
     * sent with each 审核 request.
     */
    private String zt = "1";
    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_copy);

        // The two status tabs sit outside the pager and only filter the 审核 list through zt.
        tv_no_sure = (TextView) findViewById(R.id.tv_no_sure);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
        // 获取控件
        mIVBack = (ImageView) findViewById(R.id.iv_back);
        mRelaCheck = (RelativeLayout) findViewById(R.id.rela_check);
        mTVCheck = (TextView) findViewById(R.id.tv_check);
        mTVCheckNumber = (TextView) findViewById(R.id.tv_check_number);
        mTVWarning = (TextView) findViewById(R.id.tv_warning);
        mTVWarningNumber = (TextView) findViewById(R.id.tv_warning_number);
        mTVRemind = (TextView) findViewById(R.id.tv_remind);
        mTVRemindNumber = (TextView) findViewById(R.id.tv_remind_number);

        mLLType = (LinearLayout) findViewById(R.id.ll_type);
        mRLInfo = (RelativeLayout) findViewById(R.id.rl_info);
        TextView tvCaption = (TextView) findViewById(R.id.tv_caption);

        // 获取传入的消息类型
        Intent intent = getIntent();
        // Gives -1 when MSGTYPEID is absent, in which case the switch below assigns no option
        // field.
        iType = intent.getIntExtra(MSGTYPEID, -1);
        Option option = (Option) intent.getParcelableExtra(MSGTYPE);
        // Only the field for the chosen type receives the passed option, so that list opens
        // already filtered; the warning and remind fields left null get TaskInit's all-types
        // default, while mOption01 has no default.
        switch (iType) {
            case MSG_SH://审核
                this.mOption01 = option;
                break;
            case MSG_YJ://预警
                this.mOptionWarningType = option;
                break;
            case MSG_TX://提醒
                this.mOptionRemindType = option;
                break;
        }

        // Requires the MSGTYPE extra, whose name becomes the screen caption.
        tvCaption.setText(option.getName());
        // Fetched before any task is started, since every task calls mBusiness from its background
        // method.
        mBusiness = MBusinessManager.getInstance();

        // Both tabs go through selectTab, which owns zt and the tab colours.
        tv_no_sure.setOnClickListener(v -> selectTab(0));
        tv_sure.setOnClickListener(v -> selectTab(1));

        // Selecting tab 0 here also starts a 审核 reload, before TaskInit has run.
        selectTab(0);

        // 初始化数据
        new TaskInit().execute();

    }

    /**
     * Switches between the two status tabs. It sets zt, moves the highlight between the buttons,
     * and reloads the 审核 list from its first page with zt. Any status other than 0 or 1 does
     * nothing.
     */
    private void selectTab(int status) {
        // Each call starts a fresh TaskRefreshToDown1, even for the tab already highlighted, so
        // tapping the current tab reloads the list from offset 0.
        switch (status) {
            case 0:
                // zt is set before the task starts because TaskRefreshToDown1 and TaskRefreshToUp1
                // read it on the background thread when building their request.
                zt = "0";
                // The active tab gets white text on the green rounded shape and the other gets the
                // bordered shape with the normal text colour; case 1 mirrors this.
                tv_no_sure.setTextColor(getResources().getColor(R.color.colorWhite));
                tv_no_sure.setBackground(getResources().getDrawable(R.drawable.shape_green_cricle));
                tv_sure.setTextColor(getResources().getColor(R.color.colorTextColor));
                tv_sure.setBackground(getResources().getDrawable(R.drawable.shape_border_cricle));
                new TaskRefreshToDown1().execute();
                break;
            case 1:
                zt = "1";
                tv_sure.setTextColor(getResources().getColor(R.color.colorWhite));
                tv_sure.setBackground(getResources().getDrawable(R.drawable.shape_green_cricle));
                tv_no_sure.setTextColor(getResources().getColor(R.color.colorTextColor));
                tv_no_sure.setBackground(getResources().getDrawable(R.drawable.shape_border_cricle));
                new TaskRefreshToDown1().execute();
                break;
        }
    }
    /**
     * Runs after onCreate on first display and again each time the screen comes back to the front,
     * for instance after a detail screen opened from a row; it reloads the list of the type the
     * screen was opened with, not the page currently shown.
     */
    @Override
    protected void onResume() {
        super.onResume();

        // The three branches match the page indexes; an iType of -1 starts no reload.
        if(this.iType ==MSG_SH){
            new TaskRefreshToDown1().execute();
        }else if(this.iType ==MSG_YJ) {
            // execute runs AsyncTasks one after another on a shared background thread on current
            // Android versions, so on first display this task's doInBackground follows TaskInit's
            // and finds the warning and remind defaults already chosen.
            new TaskRefreshToDown2().execute();
        }else if(this.iType ==MSG_TX) {
            new TaskRefreshToDown3().execute();
        }
    }

    /*****************************************
     * 描述 初始化未读条数
     ******************************************/
    private void initUnreadNumber() {
        // 初始化未读信息
        if (httpResultNoticeNotRead.isResult() && httpResultNoticeNotRead.getData() != null
                && !httpResultNoticeNotRead.getData().isEmpty()) {
            // Needs httpResultNoticeNotRead from the latest background call and the map that
            // TaskInit.onPreExecute creates; a failed or empty response leaves the map as it was.
            List<HttpResultMessageNotRead.Data> listUnread = httpResultNoticeNotRead.getData();
            for (HttpResultMessageNotRead.Data unread : listUnread) {
                // tzdalei is the category key and content the count as text; entries are only put,
                // never removed, so a category absent from this response keeps its earlier count,
                // and a category repeated in it keeps its last value.
                mMapCount.put(unread.getTzdalei(), unread.getContent());
            }
        }
        // Key "0" drives the 审核 badge: null, empty or "0" hides it. TaskRefreshToDown1 also writes
        // this badge from its own count map.
        String checkCount = mMapCount.get("0");
        if (TextUtils.isEmpty(checkCount) || checkCount.equals("0")) {
            mTVCheckNumber.setVisibility(View.GONE);
        } else {
            mTVCheckNumber.setVisibility(View.VISIBLE);
            mTVCheckNumber.setText(checkCount);
            // Counts above 99 are capped for display: "120" parses to 120.0 and the badge reads
            // "99+", while "99" stays "99".
            if (Arith.parseD(checkCount) > 99) {
                mTVCheckNumber.setText("99+");
            }
        }
        // Key "1" drives the 预警 badge under the same hide and cap rules.
        String warningCount = mMapCount.get("1");
        if (TextUtils.isEmpty(warningCount) || warningCount.equals("0")) {
            mTVWarningNumber.setVisibility(View.GONE);
        } else {
            mTVWarningNumber.setVisibility(View.VISIBLE);
            mTVWarningNumber.setText(warningCount);
            if (Arith.parseD(warningCount) > 99) {
                mTVWarningNumber.setText("99+");
            }
        }
        // Key "2" drives the 提醒 badge under the same rules.
        String remindCount = mMapCount.get("2");
        if (TextUtils.isEmpty(remindCount) || remindCount.equals("0")) {
            mTVRemindNumber.setVisibility(View.GONE);
        } else {
            mTVRemindNumber.setVisibility(View.VISIBLE);
            mTVRemindNumber.setText(remindCount);
            if (Arith.parseD(remindCount) > 99) {
                mTVRemindNumber.setText("99+");
            }
        }
    }

    /*****************************************
     * 描述 初始化列表管理
     ******************************************/

    private void initViewPager() {
        // Runs from TaskInit.onPostExecute, so each successful TaskModify, which starts TaskInit
        // again, also repeats this: new page views and a new MyPagerAdapter replace the old ones,
        // and every page instantiated afterwards makes a fresh adapter and starts its own reload.
        vPager = (NoScrollViewPager) findViewById(R.id.vPager);
        listViews = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();

        // Pages 1 and 2 inflate the same layout, so their child views share ids;
        // MyPagerAdapter.instantiateItem relies on insertion order to reach the right ones.
        listViews.add(mInflater.inflate(R.layout.viewpager_message_check, null));
        listViews.add(mInflater.inflate(R.layout.viewpager_message_warning, null));
        listViews.add(mInflater.inflate(R.layout.viewpager_message_warning, null));
        // The adapter gets the same list object, so the page order is the order of the three adds
        // above.
        vPager.setAdapter(new MyPagerAdapter(listViews));
        // 显示传入的消息类型
        vPager.setCurrentItem(iType);
        // Header colours are set by hand here because the page change listener is attached only
        // afterwards; the selected tab gets white text on the theme colour and the others theme
        // text on white.
        if(iType ==MSG_YJ){
            mTVCheck.setTextColor(getResources().getColor(
                    R.color.colorTheme));
            mTVCheck.setBackgroundColor(getResources().getColor(
                    R.color.colorWhite));
            mTVWarning.setTextColor(getResources().getColor(
                    R.color.colorWhite));
            mTVWarning.setBackgroundColor(getResources().getColor(
                    R.color.colorTheme));
            mTVRemind.setTextColor(getResources().getColor(
                    R.color.colorTheme));
            mTVRemind.setBackgroundColor(getResources().getColor(
                    R.color.colorWhite));
        }else if(iType ==MSG_TX){
            mTVCheck.setTextColor(getResources().getColor(
                    R.color.colorTheme));
            mTVCheck.setBackgroundColor(getResources().getColor(
                    R.color.colorWhite));
            mTVWarning.setTextColor(getResources().getColor(
                    R.color.colorTheme));
            mTVWarning.setBackgroundColor(getResources().getColor(
                    R.color.colorWhite));
            mTVRemind.setTextColor(getResources().getColor(
                    R.color.colorWhite));
            mTVRemind.setBackgroundColor(getResources().getColor(
                    R.color.colorTheme));
        }else {
            // Every other iType value, including 0 and the -1 of an absent extra, highlights 审核.
            mTVCheck.setTextColor(getResources().getColor(
                    R.color.colorWhite));
            mTVCheck.setBackgroundColor(getResources().getColor(
                    R.color.colorTheme));
            mTVWarning.setTextColor(getResources().getColor(
                    R.color.colorTheme));
            mTVWarning.setBackgroundColor(getResources().getColor(
                    R.color.colorWhite));
            mTVRemind.setTextColor(getResources().getColor(
                    R.color.colorTheme));
            mTVRemind.setBackgroundColor(getResources().getColor(
                    R.color.colorWhite));
        }

        // From here on MyOnPageChangeListener repaints the header whenever the current page
        // changes.
        vPager.setOnPageChangeListener(new MyOnPageChangeListener());

        // Header taps only move the pager; the colours follow through the listener above.
        mTVCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                vPager.setCurrentItem(0);
            }
        });
        mTVWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                vPager.setCurrentItem(1);
            }
        });
        mTVRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                vPager.setCurrentItem(2);
            }
        });
    }

    /**
     * Clears a subset of view, adapter and list references after super.onDestroy, and resets iType
     * to -1 and iOffset to 0.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIVBack = null;
        mTVCheck = null;
        mTVRemind = null;
        mRLInfo = null;
        mRefresh1 = null;
        mBTNDelete2 = null;
        mBTNModify2 = null;
        mBusiness = null; // 业务处理类
        iOffset = 0;
        mListMessage2 = null;
        iType = -1;
        adapter1 = null;
        mLLButton2 = null; // 选中操作按钮
        mTVCheckNumber = null; // 未读审核数
        mTVRemindNumber = null; // 未读提醒数
        mLLSelect2 = null; // 选中操作全选
        mTVType2 = null; // 选择类型
        mCBAll2 = null; // 全选复选框
        mListWarningType = null; // 预警类型
        mTVNull2 = null; // 无预警
        mOptionWarningType = null; // 选中的预警类型
        mLLType = null;
        mStrDstatus = null;
        mMapCount = null;
    }

    /*****************************************
     * 描述 初始化数据
     *****************************************/
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Runs on the main thread before the background work: it wires the back arrow, gives
         * mMapCount a new empty map and shows the waiting dialog. If any of that throws, the task
         * is cancelled, and AsyncTask then does not call onPostExecute.
         */
        @Override
        protected void onPreExecute() {
            try {
                try {
                    mIVBack.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The caller receives RESULT_OK before this screen closes through the
                            // back arrow.
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                    // A new map on each run means badge counts from before this rebuild never
                    // carry over.
                    mMapCount = new HashMap<String, String>();
                    showWaitingDialog(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.cancel(true);
                }
            } finally {

            }
        }

        /**
         * Gathers what the pager needs before it is built: the permission flag, both type lists
         * with their all-types entries, the default filters, a page of warnings and the unread
         * counts. Any exception makes it return false, yet onPostExecute builds the pager either
         * way.
         */
        @Override
        protected Boolean doInBackground(Integer... arg0) {
            boolean bExecute = true;
            try {
                // An absent or false ShowNotificationCheck entry hides the 审核 tab.
                Boolean bTemp = Permission.C_MAP_PERMISSION.get("ShowNotificationCheck");
                if (bTemp != null && bTemp) {
                    mShowCheck = true;
                } else {
                    mShowCheck = false;
                }
                // Clearing the id cursors restarts paging for pages 1 and 2; the sync-time cursors
                // are cleared just after the warning request below.
                lastId2 = "";
                lastId3 = "";
                // A null result becomes an empty list so the insert at index 0 below always has a
                // list to go into.
                mListWarningType = mBusiness.GetSystemCode("warning_type");
                if (mListWarningType == null) {
                    mListWarningType = new ArrayList<Option>();
                }
                //第一个要空转。默认为全部
                mListWarningType.add(0, new Option("", "预警类型"));
                // Keeps a warning type passed in by the intent; otherwise the blank-id first entry
                // becomes the filter, so requests cover all warning types.
                if (mOptionWarningType == null) {
                    mOptionWarningType = mListWarningType.get(0);
                }
                httpResultMessageWarning = mBusiness.getTzMessages(String.valueOf(MSG_YJ),
                        mOptionWarningType.getId(), lastSyncTime2, lastId2);
                lastSyncTime2 = "";
                lastSyncTime3 = "";
                mListRemindType = mBusiness.GetSystemCode("remind_type");
                if (mListRemindType == null) {
                    mListRemindType = new ArrayList<Option>();
                }
                //第一个要空转。默认为全部
                mListRemindType.add(0, new Option("", "提醒类型"));
                // Same default rule as for warnings: the intent's remind type wins, otherwise the
                // blank-id first entry.
                if (mOptionRemindType == null) {
                    mOptionRemindType = mListRemindType.get(0);
                }
                // Stored in the shared field that initUnreadNumber reads in onPostExecute.
                httpResultNoticeNotRead = mBusiness.getTzMessagesNotRead();
            } catch (Exception e) {
                e.printStackTrace();
                bExecute = false;
            }
            return bExecute;
        }

        /**
         * The 审核 tab visibility, the pager and the badges are set up even when doInBackground
         * returned false, and finally hides the dialog whatever happens.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // 控制审核可见性
                if (mShowCheck) {
                    mRelaCheck.setVisibility(View.VISIBLE);
                } else {
                    mRelaCheck.setVisibility(View.GONE);
                }
                // 初始化ViewPager
                initViewPager();

                // Badges come from the response fetched in doInBackground and from the map
                // onPreExecute created.
                initUnreadNumber();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();

            }
        }
    }


    /*****************************************
     * 描述 修改或删除选中的消息
     *
     *****************************************/
    private class TaskModify extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Selection captured on the main thread in onPreExecute, mapping list position to message
         * id, and read afterwards by doInBackground.
         */
        Map<Integer, Long> mMapSelect = null;

        /**
         * Picks the selection of the current page, 1 for 预警 or 2 for 提醒. A missing adapter or an
         * empty selection shows a toast and throws, which cancels the task, so no request is sent
         * and onPostExecute never runs.
         */
        @Override
        protected void onPreExecute() {
            try {
                if (vPager.getCurrentItem() == 1) {
                    if (adapter2 == null) {
                        Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
                        throw new Exception("数据错误");
                    }
                    mMapSelect = adapter2.getSelect();
                    if (mMapSelect == null || mMapSelect.isEmpty()) {
                        Toast.makeText(mBaseContext, "请先选择要操作的数据", Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                } else if (vPager.getCurrentItem() == 2) {
                    if (adapter3 == null) {
                        Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
                        throw new Exception("数据错误");
                    }

                    mMapSelect = adapter3.getSelect();
                    if (mMapSelect == null || mMapSelect.isEmpty()) {
                        Toast.makeText(mBaseContext, "请先选择要操作的数据", Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                }
                // The dialog is shown only after validation passed, since a cancelled task never
                // reaches the onPostExecute that hides it.
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            } finally {

            }
        }

        /**
         * Sends one request for all selected ids with the action code in mStrDstatus; success is
         * the response's isResult, and any exception counts as failure.
         */
        @Override
        protected Boolean doInBackground(Integer... arg0) {
            boolean bExecute = true;
            try {
                String strIDs = "";
                // Builds a comma list in the map's iteration order: positions 0 and 3 holding ids
                // 12 and 30 give ",12,30", which becomes "12,30" below.
                for (Long lId : mMapSelect.values()) {
                    strIDs += "," + lId;
                }
                Log.d("cc","ids= "+strIDs);
                // With at least one id the leading comma is removed; an empty string stays as it
                // is.
                if(strIDs.length()>1){
                    strIDs = strIDs.substring(1);
                }
                Log.d("cc","ids= "+strIDs);
                // The action code is "1" from a mark-read button and "2" from a delete button.
                httpResultBase = mBusiness.updateTzMessageStatus(mStrDstatus,strIDs);
                bExecute = httpResultBase.isResult();
            } catch (Exception e) {
                e.printStackTrace();
                bExecute = false;
            }
            return bExecute;
        }

        /**
         * Reports the outcome with a toast worded by mStrDstatus; throwing on failure only skips
         * the success branch, and finally hides the dialog in both cases.
         */
        @Override
        protected void onPostExecute(Boolean result) {

            super.onPostExecute(result);
            try {
                if (result == null || !result) {
                    if(mStrDstatus.equals("1")){
                        Toast.makeText(mBaseContext, "修改失败", Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(mBaseContext, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    throw new Exception("失败");
                }
                if(mStrDstatus.equals("1")){
                    Toast.makeText(mBaseContext, "修改成功", Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(mBaseContext, "删除成功", Toast.LENGTH_SHORT).show();
                }
                // On success TaskInit runs again and rebuilds the pager, adapters and badges, so
                // the lists reload and every selection is dropped.
                new TaskInit().execute();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /*****************************************
     * 描述 刷新提醒数据
     *
     *****************************************/
    private class TaskRefreshToDown3 extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Shows the waiting dialog that onPostExecute hides; if showing it throws, the task is
         * cancelled.
         */
        @Override
        protected void onPreExecute() {
            try {
                try {
                    showWaitingDialog(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.cancel(true);
                }
            } finally {

            }
        }

        /**
         * Restarts the 提醒 list: both cursors go back to "" so the request returns the first page,
         * and the unread counts are fetched again for the badges.
         */
        @Override
        protected Boolean doInBackground(Void... arg0) {
            boolean bExecute = true;
            try {
                lastId3 = "";
                lastSyncTime3 = "";
                httpResultNoticeNotRead = mBusiness.getTzMessagesNotRead();
                // Needs mOptionRemindType to be set, which TaskInit does before the pager exists.
                httpResultMessage = mBusiness.getTzMessages(String.valueOf(MSG_TX),
                        mOptionRemindType.getId(), lastSyncTime3, lastId3);
                // Starts from an empty list so a failed or empty response leaves no earlier rows
                // behind; non-empty data replaces it.
                mListMessage3 = new ArrayList<MessageInfo>();
                if (httpResultMessage.isResult() && httpResultMessage.getData() != null
                        && !httpResultMessage.getData().isEmpty()) {
                    mListMessage3 = httpResultMessage.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                bExecute = false;
            }
            return bExecute;
        }

        /**
         * On success the badges and the adapter are refreshed; the empty-state views and the
         * refresh control are updated even after a failure.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result != null && result) {
                    initUnreadNumber();
                    // The adapter receives a copy, so TaskRefreshToUp3 appending to mListMessage3
                    // on the background thread does not change the list on screen until setData
                    // runs again on the main thread.
                    List<MessageInfo> listSystemMessage = new ArrayList<MessageInfo>();
                    if (mListMessage3 != null) {
                        listSystemMessage.addAll(mListMessage3);
                    }
                    adapter3.setData(listSystemMessage);
                }
                // No rows hides the list with its mark-read and delete buttons and shows the
                // 暂无提醒信息 text.
                if (mListMessage3 == null || mListMessage3.isEmpty()) {
                    mRefresh3.setVisibility(View.GONE);
                    mTVNull3.setVisibility(View.VISIBLE);
                    mLLButton3.setVisibility(View.GONE);
                } else {
                    mRefresh3.setVisibility(View.VISIBLE);
                    mTVNull3.setVisibility(View.GONE);
                    mLLButton3.setVisibility(View.VISIBLE);
                }
                mRefresh3.setLoadMoreText(R.string.public_refresh_null);
                mRefresh3.finishRefreshing();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();

            }
            super.onPostExecute(result);
        }
    }

    /*****************************************
     * 描述 加载更多提醒数据
     *
     *****************************************/
    private class TaskRefreshToUp3 extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Loads the next 提醒 page after the last loaded row and appends it. There is no
         * onPreExecute, so no waiting dialog appears, and the unread counts are not fetched again.
         */
        @Override
        protected Boolean doInBackground(Void... arg0) {
            boolean bExecute = true;
            try {
                // The cursor comes from the last row: its receive time in milliseconds and its id.
                // With no rows the previous cursor stays, which is "" after a reload, so the first
                // page is asked for.
                if (mListMessage3 != null && !mListMessage3.isEmpty()) {
                    SimpleDateFormat SFText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dt = new Date(mListMessage3.get(mListMessage3.size() - 1).getRecieveAt());
                    // For a last row with id 57, lastId3 becomes "57" and the next request carries
                    // it as the id cursor.
                    lastId3 = String.valueOf(mListMessage3.get(mListMessage3.size() - 1).getId());
                    lastSyncTime3 = String.valueOf(dt.getTime());
                }
                httpResultMessage = mBusiness.getTzMessages(String.valueOf(MSG_TX),
                        mOptionRemindType.getId(), lastSyncTime3, lastId3);
                // A failed or empty page leaves the list unchanged; a null list takes the page as
                // it is.
                if (httpResultMessage.isResult() && httpResultMessage.getData() != null
                        && !httpResultMessage.getData().isEmpty()) {
                    if (mListMessage3 == null) {
                        mListMessage3 = httpResultMessage.getData();
                    } else {
                        mListMessage3.addAll(httpResultMessage.getData());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                bExecute = false;
            }
            return bExecute;
        }

        /**
         * Same display rules as TaskRefreshToDown3, without finishing a refresh or hiding a
         * dialog.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result != null && result) {
                    List<MessageInfo> listSystemMessage = new ArrayList<MessageInfo>();
                    if (mListMessage3 != null) {
                        listSystemMessage.addAll(mListMessage3);
                    }
                    adapter3.setData(listSystemMessage);
                }
                if (mListMessage3 == null || mListMessage3.isEmpty()) {
                    mRefresh3.setVisibility(View.GONE);
                    mTVNull3.setVisibility(View.VISIBLE);
                    mLLButton3.setVisibility(View.GONE);
                } else {
                    mRefresh3.setVisibility(View.VISIBLE);
                    mTVNull3.setVisibility(View.GONE);
                    mLLButton3.setVisibility(View.VISIBLE);
                }
                mRefresh3.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }

    /*****************************************
     * 描述 刷新预警数据
     *
     *****************************************/
    private class TaskRefreshToDown2 extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Shows the waiting dialog that onPostExecute hides; if showing it throws, the task is
         * cancelled.
         */
        @Override
        protected void onPreExecute() {
            try {
                try {
                    showWaitingDialog(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.cancel(true);
                }
            } finally {

            }
        }

        /**
         * Same steps as the 提醒 reload, using the 预警 category, mOptionWarningType and the lastId2
         * and lastSyncTime2 cursors.
         */
        @Override
        protected Boolean doInBackground(Void... arg0) {
            boolean bExecute = true;
            try {
                lastId2= "";
                lastSyncTime2 = "";
                httpResultNoticeNotRead = mBusiness.getTzMessagesNotRead();
                // Writes the shared httpResultMessage field that the 提醒 tasks also use.
                httpResultMessage= mBusiness.getTzMessages(String.valueOf(MSG_YJ),mOptionWarningType.getId(),lastSyncTime2,lastId2);
                mListMessage2 = new ArrayList<MessageInfo>();
                if (httpResultMessage.isResult() && httpResultMessage.getData() != null
                        && !httpResultMessage.getData().isEmpty()) {
                    mListMessage2 = httpResultMessage.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                bExecute = false;
            }
            return bExecute;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result != null && result) {
                    initUnreadNumber();
                    // As on the 提醒 page, adapter2 receives a copy so later appends in
                    // TaskRefreshToUp2 stay off screen until the next setData.
                    List<MessageInfo> listSystemMessage = new ArrayList<MessageInfo>();
                    if (mListMessage2 != null) {
                        listSystemMessage.addAll(mListMessage2);
                    }
                    adapter2.setData(listSystemMessage);
                }
                // No rows hides the list with its buttons and shows the 暂无预警信息 text.
                if (mListMessage2 == null|| mListMessage2.isEmpty()) {
                    mRefresh2.setVisibility(View.GONE);
                    mTVNull2.setVisibility(View.VISIBLE);
                    mLLButton2.setVisibility(View.GONE);
                } else {
                    mRefresh2.setVisibility(View.VISIBLE);
                    mTVNull2.setVisibility(View.GONE);
                    mLLButton2.setVisibility(View.VISIBLE);
                }
                // Ends the refresh gesture and resets the load-more text whether or not the
                // request succeeded.
                mRefresh2.finishRefreshing();
                mRefresh2.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();

            }
            super.onPostExecute(result);
        }
    }

    /*****************************************
     * 描述 加载更多预警数据
     *
     *****************************************/
    private class TaskRefreshToUp2 extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Loads the next 预警 page with the same cursor rule as TaskRefreshToUp3, reading the
         * response into a local variable rather than the shared field.
         */
        @Override
        protected Boolean doInBackground(Void... arg0) {
            boolean bExecute = true;
            try {
                // Cursor from the last row: receive time in milliseconds and id; with no rows the
                // previous cursor stays.
                if (mListMessage2!= null && !mListMessage2.isEmpty()) {
                    SimpleDateFormat SFText = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dt = new Date(mListMessage2.get(mListMessage2.size() - 1).getRecieveAt());
                    lastId2 = String.valueOf(mListMessage2.get(mListMessage2.size() - 1).getId());
                    lastSyncTime2 = String.valueOf(dt.getTime());
                }
                HttpResultMessage resultMessage = mBusiness.getTzMessages(String.valueOf(MSG_YJ),mOptionWarningType.getId(),lastSyncTime2,lastId2);
                // A failed or empty page leaves the list unchanged; a null list takes the page as
                // it is.
                if (resultMessage.isResult() && resultMessage.getData() != null
                        && !resultMessage.getData().isEmpty()) {
                    if (mListMessage2 == null) {
                        mListMessage2 = resultMessage.getData();
                    } else {
                        mListMessage2.addAll(resultMessage.getData());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                bExecute = false;
            }
            return bExecute;
        }

        /**
         * Same display rules as TaskRefreshToDown2, without finishing a refresh or hiding a
         * dialog.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result != null && result) {
                    List<MessageInfo> listSystemMessage = new ArrayList<MessageInfo>();
                    if (mListMessage2 != null) {
                        listSystemMessage.addAll(mListMessage2);
                    }
                    adapter2.setData(listSystemMessage);
                }
                if (mListMessage2== null || mListMessage2.isEmpty()) {
                    mRefresh2.setVisibility(View.GONE);
                    mTVNull2.setVisibility(View.VISIBLE);
                    mLLButton2.setVisibility(View.GONE);
                } else {
                    mRefresh2.setVisibility(View.VISIBLE);
                    mTVNull2.setVisibility(View.GONE);
                    mLLButton2.setVisibility(View.VISIBLE);
                }
                mRefresh2.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


    /*****************************************
     * 描述 刷新审核数据
     *
     *****************************************/
    private class TaskRefreshToDown1 extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Shows the waiting dialog that onPostExecute hides; if showing it throws, the task is
         * cancelled.
         */
        @Override
        protected void onPreExecute() {
            try {
                try {
                    showWaitingDialog(false);
                } catch (Exception e) {
                    e.printStackTrace();
                    this.cancel(true);
                }
            } finally {

            }
        }

        /**
         * Reloads the 审核 list from offset 0 with page size 20, filtered by mOption01 and by zt
         * from the status tabs. It needs mOption01, which is set only when the screen was opened
         * with MSG_SH.
         */
        @Override
        protected Boolean doInBackground(Void... arg0) {
            boolean bExecute = true;
            try {
                iOffset = 0;
                // Unread counts for categories "0,1", returned as integers keyed by string; only
                // key "1" is used, for the 审核 badge.
                mMapCount1 = mBusiness.GetNotificationMessageUnReadNumber("0,1");
                // The first argument is always "1" and the third null, here and in
                // TaskRefreshToUp1.
                mListNotice = mBusiness.GetNotificationMessageZt(Integer.toString(1),
                        mOption01.getId(), null, iOffset, 20, zt);
            } catch (Exception e) {
                e.printStackTrace();
                bExecute = false;
            }
            return bExecute;
        }

        /**
         * On success it sets the badge and the list; on failure only the refresh control is
         * finished and the dialog hidden.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result != null && result) {
                    // Unlike initUnreadNumber this count is shown without the 99+ cap, so 150
                    // shows as "150"; a null or zero count hides the badge.
                    Integer iCount = mMapCount1.get("1");
                    if (iCount == null || iCount == 0) {
                        mTVCheckNumber.setVisibility(View.GONE);
                    } else {
                        mTVCheckNumber.setVisibility(View.VISIBLE);
                        mTVCheckNumber.setText(Integer.toString(iCount));
                    }

                    // A null or empty result becomes an empty list, so adapter1 always receives a
                    // list and the 暂无审核信息 text shows.
                    if (mListNotice != null && !mListNotice.isEmpty()) {
                        mRefresh1.setVisibility(View.VISIBLE);
                        mTVNull1.setVisibility(View.GONE);
                    } else {
                        mListNotice = new ArrayList<News>();
                        mRefresh1.setVisibility(View.GONE);
                        mTVNull1.setVisibility(View.VISIBLE);
                    }
                    adapter1.setData(mListNotice);
                    adapter1.setiType(0);
                }
                mRefresh1.finishRefreshing();
                mRefresh1.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();

            }
            super.onPostExecute(result);
        }
    }

    /*****************************************
     * 描述 加载更多审核数据
     *
     *****************************************/
    private class TaskRefreshToUp1 extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Requests the next 20 审核 rows with the same filter and status and appends them; no dialog
         * is shown and no badge changes.
         */
        @Override
        protected Boolean doInBackground(Void... arg0) {
            boolean bExecute = true;
            try {
                // iOffset advances only when a list exists: after a reload it goes from 0 to 1, so
                // the first load-more asks for offset 1 with size 20, the next for 2, and so on.
                if (mListNotice != null) {
                    iOffset++;
                }
                String strSJSJ = "";
                if (mListNotice != null && !mListNotice.isEmpty()) {
                    strSJSJ = mListNotice.get(mListNotice.size() - 1).getSjsj();
                }
                List<News> listNew = mBusiness.GetNotificationMessageZt(Integer.toString(1),
                        mOption01.getId(), null, iOffset, 20, zt);
                // A null list takes the new page as it is; a null page is ignored.
                if (mListNotice == null) {
                    mListNotice = listNew;
                } else if(listNew != null){
                    mListNotice.addAll(listNew);
                }
            } catch (Exception e) {
                e.printStackTrace();
                bExecute = false;
            }
            return bExecute;
        }

        /**
         * Gives adapter1 a copy of the grown list and updates the empty state.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result != null && result) {
                    List<News> listSystemMessage = new ArrayList<News>();
                    if (mListNotice != null) {
                        listSystemMessage.addAll(mListNotice);
                    }
                    adapter1.setData(listSystemMessage);
                }
                if (mListNotice == null || mListNotice.isEmpty()) {
                    mRefresh1.setVisibility(View.GONE);
                    mTVNull1.setVisibility(View.VISIBLE);
                } else {
                    mRefresh1.setVisibility(View.VISIBLE);
                    mTVNull1.setVisibility(View.GONE);
                }
                mRefresh1.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(result);
        }
    }


    /*****************************************
     * 描述 适配器
     *
     *****************************************/
    private class Adapter extends MBaseAdapter<News> {
        /**
         * Row adapter for the 审核 page, showing News items without checkboxes.
         */
        public Adapter(Context context) {
            super(context);
        }

        private int iType = 0;

        public void setiType(int i) {
            iType = i;
        }

        /*****************************************
         * 描述 调度设置数据
         *
         *
         */
        public void setData(List<News> news) {

            // The list is kept as given and notifyDataSetChanged redraws the rows.
            this.listData = news;
            if (listData != null && !listData.isEmpty()) {
            } else {
            }
            notifyDataSetChanged();
        }

        /*****************************************
         * 描述 获取控件
         *
         */
        @Override
        public View getview(int position, View convertView, ViewGroup parent) {
            // Rows reuse convertView when one is passed, with the Holder kept in the view's tag so
            // the child lookups run once per inflated row.
            Holder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new Holder();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_style_news, null);
                holder.tvType = (TextView) view.findViewById(R.id.tv_type);
                holder.tvReaded = (TextView) view.findViewById(R.id.tv_readed);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
                holder.ivRight = (ImageView) view.findViewById(R.id.iv_right);
                holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                holder.llInfo = (LinearLayout) view.findViewById(R.id.ll_info);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            // The row's fields are read into locals that the click listener below captures; this
            // local zt is the row's read state and hides the activity's filter field of the same
            // name.
            News news = listData.get(position);
            String strContent = news.getMsg();
            String strTitle = news.getMsgbt();
            String newsID = news.getMsgid();
            String strSJSJ = news.getSjsj();
            String strType = news.getTzcode();
            String ywid = news.getYwid();
            String zt= news.getZt();

            // tzcode parsed as an integer picks the badge text and colours. Codes 13, 20, 21 and
            // 22 and the default use a two-character label at text size 16; any code not listed,
            // for example 11, falls to the default 审核 badge.
            switch (mBusiness.PaseInt(strType)) {
                // Code 0 hides the title and shows the content in bold blue.
                case 0: // 出厂接药
                    holder.tvType.setText("药");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.GONE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTextColor(Color.BLUE);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case 1:
                    holder.tvType.setText("喂");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 2:
                    holder.tvType.setText("疫");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 3:
                    holder.tvType.setText("药");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 4:
                    holder.tvType.setText("盘");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 5:
                    holder.tvType.setText("售");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                // Code 6 uses red text on a yellow circle and colours both title and content red.
                case 6: // 预警
                    holder.tvType.setText("警");
                    holder.tvType.setTextColor(Color.RED);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_yellow);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setTextColor(Color.RED);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTextColor(Color.RED);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 7: // 更新
                    holder.tvType.setText("更");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 8:
                    holder.tvType.setText("淘");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 9:
                    holder.tvType.setText("淘");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 10:
                    holder.tvType.setText("笺");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 13: // 出栏
                    holder.tvType.setText("出栏");
                    holder.tvType.setTextSize(16);
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 20: // 核准
                    holder.tvType.setText("核准");
                    holder.tvType.setTextSize(16);
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 21: // 猪况
                    holder.tvType.setText("猪况");
                    holder.tvType.setTextSize(16);
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 22: // 电气安全
                    holder.tvType.setText("安全");
                    holder.tvType.setTextSize(16);
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                default: // 审核
                    holder.tvType.setText("审核");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvType.setTextSize(16);
                    holder.tvTitle.setText(strTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(strContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
            }

            // The unread marker shows only when zt parses to 0.
            if (mBusiness.PaseInt(zt) == 0) {
                holder.tvReaded.setVisibility(View.VISIBLE);
            } else {
                holder.tvReaded.setVisibility(View.GONE);
            }
            // The 审核 list shows the arrow and hides the checkbox, so it has no selection and no
            // mark-read or delete action.
            holder.ivRight.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            // A new click listener is set on every bind, so a reused row opens the record of the
            // item it now shows.
            holder.llInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Codes 0, 6, 8, 9, 10 and 13 open a detail screen with the business id under
                    // "recordID", codes 20, 21 and 22 pass it under "id", all with request code
                    // 20; any other code does nothing on tap.
                    switch (mBusiness.PaseInt(strType)) {
                        case 0:
                            // 出厂接药
                        {
                            Intent intent = new Intent(mContext, RecvDrugFromFactoryInfoOneActivity.class);
                            intent.putExtra("newsID", newsID);
                            intent.putExtra("recordID", ywid);
                            // Coming back from the detail screen triggers onResume, which reloads
                            // the list of the type the screen was opened with.
                            startActivityForResult(intent, 20);
                            break;
                        }
                        case 6: // 预警
                        {
                            Intent intent = new Intent(mContext, DeathInfoActivity.class);
                            intent.putExtra("newsID", newsID);
                            intent.putExtra("recordID", ywid);
                            startActivityForResult(intent, 20);
                            break;
                        }
                        case 8:
                        {
                            Intent intent = new Intent(MessageCopyActivity.this, DeathCheckActivity.class);
                            intent.putExtra("newsID", newsID);
                            intent.putExtra("recordID", ywid);
                            startActivityForResult(intent, 20);
                            break;
                        }
                        case 9:
                        {
                            Intent intent = new Intent(MessageCopyActivity.this, DeathCheckActivity.class);
                            intent.putExtra("newsID", newsID);
                            intent.putExtra("recordID", ywid);
                            startActivityForResult(intent, 20);
                            break;
                        }
                        case 10:
                        {
                            Intent intent = new Intent(MessageCopyActivity.this, PrescriptionCheckActivity.class);
                            intent.putExtra("newsID", newsID);
                            intent.putExtra("recordID", ywid);
                            startActivityForResult(intent, 20);
                            break;
                        }
                        case 13: // 出栏
                        {
                            Intent intent = new Intent(MessageCopyActivity.this, CropPlanCheckActivity.class);
                            intent.putExtra("newsID", newsID);
                            intent.putExtra("recordID", ywid);
                            startActivityForResult(intent, 20);
                            break;
                        }
                        case 20: // 核准
                        {
                            Intent intent = new Intent(MessageCopyActivity.this, HezhunInspectApproveActivity.class);
                            intent.putExtra("newsID", newsID);
                            intent.putExtra("id", ywid);
                            startActivityForResult(intent, 20);
                            break;
                        }
                        case 21: {
                            Intent intent = new Intent(MessageCopyActivity.this, PigStateApproveActivity.class);
                            intent.putExtra("newsID", newsID);
                            intent.putExtra("id", ywid);
                            startActivityForResult(intent, 20);
                            break;
                        }
                        case 22: {
                            Intent intent = new Intent(MessageCopyActivity.this, ElectricalSafetyApproveActivity.class);
                            intent.putExtra("newsID", newsID);
                            intent.putExtra("id", ywid);
                            startActivityForResult(intent, 20);
                            break;
                        }
                        default:
                            break;
                    }
                }
            });
            return view;
        }

        /**
         * Child views of one row, cached in the row's tag.
         */
        class Holder {
            TextView tvType;  //类型
            TextView tvReaded;
            TextView tvTitle;
            TextView tvContent;
            ImageView ivRight;
            CheckBox checkBox;
            LinearLayout llInfo;
        }
    }

    /*****************************************
     * 描述 适配器
     *
     *****************************************/
    private class Adapter2 extends MBaseAdapter<MessageInfo> {
        /**
         * Row adapter for the 预警 page, showing MessageInfo items with checkboxes for selection.
         */
        public Adapter2(Context context) {
            super(context);
        }

        private int iType = 1;
        /**
         * Selection of checked rows, mapping list position to message id. It stays null until
         * setData receives a non-empty list, and getSelect hands this same map to TaskModify.
         */
        private Map<Integer, Long> mMapSelect = null;

        public void setiType(int i) {
            iType = i;
        }

        public Map<Integer, Long> getSelect() {
            return mMapSelect;
        }

        /**
         * With true every position is put with its id; with false the map is replaced by an empty
         * one. Nothing happens while the map is null or the list is empty, and the redraw makes
         * the row checkboxes follow.
         */
        public void selectAll(boolean b) {
            if (mMapSelect != null && listData != null && !listData.isEmpty()) {
                if (b) {
                    for (int i = 0; i < listData.size(); i++) {
                        mMapSelect.put(i, listData.get(i).getId());
                    }
                } else {

                    mMapSelect = new HashMap<Integer, Long>();
                }
                notifyDataSetChanged();
            }
        }

        /*****************************************
         * 描述 调度设置数据
         *
         *
         */
        public void setData(List<MessageInfo> news) {
            // A non-empty list gets a new selection map, so checked positions never point at rows
            // of an older list; an empty list keeps the previous map.
            this.listData = news;
            if (listData != null && !listData.isEmpty()) {
                mMapSelect = new HashMap<Integer, Long>();
            }
            notifyDataSetChanged();
        }

        /*****************************************
         * 描述 获取控件
         *
         */
        @Override
        public View getview(int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new Holder();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_style_news, null);
                holder.tvType = (TextView) view.findViewById(R.id.tv_type);
                holder.tvReaded = (TextView) view.findViewById(R.id.tv_readed);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
                holder.ivRight = (ImageView) view.findViewById(R.id.iv_right);
                holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                holder.llInfo = (LinearLayout) view.findViewById(R.id.ll_info);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            // tztype, warnstage and dstatus are compared with equals below, so each row needs them
            // non-null.
            MessageInfo news = listData.get(position);
            String strContent = news.getContent();
            String strTitle = news.getWarnstage();
            Long newsID = news.getId();
            String strSJSJ =  String.valueOf(news.getRecieveAt());
            String strType = news.getTztype();
            String ywid = news.getG001();
            String zt= news.getDstatus();
            String strStage = news.getWarnstage();




            // tztype picks the badge. "0" and the Y codes use a pink circle when warnstage is
            // "红色预警" and orange otherwise, so "Y20" with "红色预警" gives 疫 on pink. T codes use
            // green, and any other code shows 预警 at size 16.
            if (strType.equals("0")) {
                holder.tvType.setText("审");
                holder.tvType.setTextColor(Color.WHITE);
                if(strStage.equals("红色预警")){
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                }else{
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(strTitle);
                // The title is set to the warning stage but kept hidden, as in every branch of
                // this adapter.
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }  else  if (strType.equals("Y10")|| strType.equals("Y61")|| strType.equals("Y70")) {
                holder.tvType.setText("淘");
                holder.tvType.setTextColor(Color.WHITE);
                if(strStage.equals("红色预警")){
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                }else{
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y20")) {
                holder.tvType.setText("疫");
                holder.tvType.setTextColor(Color.WHITE);
                if(strStage.equals("红色预警")){
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                }else{
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y30")) {
                holder.tvType.setText("温");
                holder.tvType.setTextColor(Color.WHITE);
                if(strStage.equals("红色预警")){
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                }else{
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y40")) {
                holder.tvType.setText("湿");
                holder.tvType.setTextColor(Color.WHITE);
                if(strStage.equals("红色预警")){
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                }else{
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y50")) {
                holder.tvType.setText("食");
                holder.tvType.setTextColor(Color.WHITE);
                if(strStage.equals("红色预警")){
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                }else{
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            else if (strType.equals("T10")){
                // T10, T20 and T30 always use the green circle, whatever the stage.
                holder.tvType.setText("疫");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("T20")){
                holder.tvType.setText("喂");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else if (strType.equals("T30")){
                holder.tvType.setText("售");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            else{
                holder.tvType.setText("预警");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvType.setTextSize(16);
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // dstatus "0" shows the unread marker.
            if (zt.equals("0")) {
                holder.tvReaded.setVisibility(View.VISIBLE);
            } else {
                holder.tvReaded.setVisibility(View.GONE);
            }
            // Selection mode: the arrow is hidden, the checkbox shown, and this adapter sets no
            // row click handler.
            holder.ivRight.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // 复用的行仍挂着旧位置的监听，先解除再设置勾选状态
            holder.checkBox.setOnCheckedChangeListener(null);
            // Relies on setData having created the map; a row counts as checked when a non-null,
            // non-zero id is stored for its position.
            Long l = mMapSelect.get(position);
            if (l == null || l == 0) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }

            // 点击复选框
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                // Keeps the map in step with the box: checking stores this position's id and
                // unchecking removes the position.
                @Override
                public void onCheckedChanged(CompoundButton checkButton, boolean isChecked) {
                    if (isChecked) {
                        mMapSelect.put(position, listData.get(position).getId());
                    } else {
                        mMapSelect.remove(position);
                    }
                }
            });
            return view;
        }

        class Holder {
            TextView tvType;  //类型
            TextView tvReaded;
            TextView tvTitle;
            TextView tvContent;
            ImageView ivRight;
            CheckBox checkBox;
            LinearLayout llInfo;
        }
    }


    /*****************************************
     * 描述 适配器
     *
     *****************************************/
    private class Adapter3 extends MBaseAdapter<MessageInfo> {
        /**
         * Row adapter for the 提醒 page, with checkboxes and a row tap that opens the reminder's
         * details.
         */
        public Adapter3(Context context) {
            super(context);
        }

        private int iType = 2;
        /**
         * Position-to-id selection for the 提醒 list, under the same rules as in Adapter2.
         */
        private Map<Integer, Long> mMapSelect = null;

        public void setiType(int i) {
            iType = i;
        }

        public Map<Integer, Long> getSelect() {
            return mMapSelect;
        }

        /**
         * Same rules as Adapter2.selectAll: fill every position on true, replace with an empty map
         * on false.
         */
        public void selectAll(boolean b) {
            if (mMapSelect != null && listData != null && !listData.isEmpty()) {
                if (b) {
                    for (int i = 0; i < listData.size(); i++) {
                        mMapSelect.put(i, listData.get(i).getId());
                    }
                } else {

                    mMapSelect = new HashMap<Integer, Long>();
                }
                notifyDataSetChanged();
            }
        }

        /*****************************************
         * 描述 调度设置数据
         *
         *
         */
        public void setData(List<MessageInfo> news) {
            // Same rule as Adapter2.setData: only a non-empty list gets a new selection map.
            this.listData = news;
            if (listData != null && !listData.isEmpty()) {
                mMapSelect = new HashMap<Integer, Long>();
            }
            notifyDataSetChanged();
        }

        /*****************************************
         * 描述 获取控件
         *
         */
        @Override
        public View getview(final int position, View convertView, ViewGroup parent) {
            Holder holder = null;
            View view = null;
            if (convertView == null) {
                holder = new Holder();
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_style_news, null);
                holder.tvType = (TextView) view.findViewById(R.id.tv_type);
                holder.tvReaded = (TextView) view.findViewById(R.id.tv_readed);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
                holder.ivRight = (ImageView) view.findViewById(R.id.iv_right);
                holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                holder.llInfo = (LinearLayout) view.findViewById(R.id.ll_info);
                view.setTag(holder);
            } else {
                view = convertView;
                holder = (Holder) view.getTag();
            }
            // tztype, warnstage and dstatus must be non-null for each row because they are
            // compared with equals below.
            MessageInfo news = listData.get(position);
            String strContent = news.getContent();
            String strTitle = news.getWarnstage();
            Long newsID = news.getId();
            String strSJSJ =  String.valueOf(news.getRecieveAt());
            String strType = news.getTztype();
            String ywid = news.getG001();
            String zt= news.getDstatus();
            String strStage = news.getWarnstage();


            // 图标


            if (strType.equals("0")) {
                // Badge rules match Adapter2 with two differences: only Y10 maps to 淘, so Y61 or
                // Y70 here shows 提醒, and T200 shows 料; any other code shows 提醒 at size 16.
                holder.tvType.setText("审");
                holder.tvType.setTextColor(Color.WHITE);
                if(strStage.equals("红色预警")){
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                }else{
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }  else  if (strType.equals("Y10")) {
                holder.tvType.setText("淘");
                holder.tvType.setTextColor(Color.WHITE);
                if(strStage.equals("红色预警")){
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                }else{
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y20")) {
                holder.tvType.setText("疫");
                holder.tvType.setTextColor(Color.WHITE);
                if(strStage.equals("红色预警")){
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                }else{
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y30")) {
                holder.tvType.setText("温");
                holder.tvType.setTextColor(Color.WHITE);
                if(strStage.equals("红色预警")){
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                }else{
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y40")) {
                holder.tvType.setText("湿");
                holder.tvType.setTextColor(Color.WHITE);
                if(strStage.equals("红色预警")){
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                }else{
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y50")) {
                holder.tvType.setText("食");
                holder.tvType.setTextColor(Color.WHITE);
                if(strStage.equals("红色预警")){
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                }else{
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            else if (strType.equals("T10")){
                holder.tvType.setText("疫");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("T20")){
                holder.tvType.setText("喂");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else if (strType.equals("T30")){
                holder.tvType.setText("售");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }else if (strType.equals("T200")){
                holder.tvType.setText("料");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            else{
                holder.tvType.setText("提醒");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvType.setTextSize(16);
                holder.tvTitle.setText(strTitle);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(strContent);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // dstatus "0" shows the unread marker.
            if (zt.equals("0")) {
                holder.tvReaded.setVisibility(View.VISIBLE);
            } else {
                holder.tvReaded.setVisibility(View.GONE);
            }
            // The arrow is hidden and the checkbox shown, as on the 预警 page.
            holder.ivRight.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // 复用的行仍挂着旧位置的监听，先解除再设置勾选状态
            holder.checkBox.setOnCheckedChangeListener(null);
            // Relies on setData having created the map; a non-null, non-zero id means the box is
            // checked.
            Long l = mMapSelect.get(position);
            if (l == null || l == 0) {
                holder.checkBox.setChecked(false);
            } else {
                holder.checkBox.setChecked(true);
            }
            // 点击Item
            holder.llInfo.setOnClickListener(new View.OnClickListener() {
                // Opens FeedApplyRemindDetailsNewActivity with the row's message id under "id"; it
                // is started without a request code, and onResume still reloads on return.
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("id", listData.get(position).getId());
                    intent.setClass( MessageCopyActivity.this, FeedApplyRemindDetailsNewActivity.class);
                    startActivity(intent);
                }
            });

            // 点击复选框
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                @Override
                public void onCheckedChanged(CompoundButton checkButton, boolean isChecked) {
                    // Checking stores this position's id and unchecking removes the position.
                    if (isChecked) {
                        mMapSelect.put(position, listData.get(position).getId());
                    } else {
                        mMapSelect.remove(position);
                    }
                }
            });

            return view;
        }

        class Holder {
            TextView tvType;  //类型
            TextView tvReaded;
            TextView tvTitle;
            TextView tvContent;
            ImageView ivRight;
            CheckBox checkBox;
            LinearLayout llInfo;
        }
    }
    /**
     * Pager adapter over the three page views from initViewPager; instantiateItem also wires each
     * page's controls and starts its first load.
     */
    public class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        /**
         * Removes the page view when the pager drops it; a later instantiateItem for that position
         * adds the same view object again and wires it afresh.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(mListViews.get(position));
        }

        @Override
        public void finishUpdate(View container) {
        }

        /**
         * Always 3, the size of the list built in initViewPager.
         */
        @Override
        public int getCount() {
            return mListViews.size();
        }

        /**
         * Uses the older View-container overloads. Each call adds the page view and, for its
         * position, looks up that page's controls, makes a new adapter and starts a reload, so a
         * page removed and shown again starts over with an empty selection.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            // Inserting at index 0 puts the newest page first among the pager's children, so the
            // activity-wide findViewById calls below reach this page's tv_null, refreshableView
            // and buttons before the same ids in a page added earlier. With three pages, position
            // % 3 equals position.
            if (position < 3) {
                ((ViewPager) container).addView(mListViews.get(position % 3), 0);
            }

            //初始化审核
            if (position == 0) {
                // Page 0's empty text and list, found through the activity after the page view was
                // added above.
                mTVNull1 = (TextView) findViewById(R.id.tv_null);
                mRefresh1 = (RefreshableView) findViewById(R.id.refreshableView);
                mRefresh1.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // 刷新数据
                        new TaskRefreshToDown1().execute();
                    }

                    @Override
                    public void onLoadMore() {
                        // 向上翻页
                        new TaskRefreshToUp1().execute();
                    }
                }, 0);
                // The empty text is set per page because all three pages use the same tv_null id.
                mTVNull1.setText("暂无审核信息");
                adapter1 = new Adapter(MessageCopyActivity.this);
                mRefresh1.setAdapter(adapter1);
                // The list stays hidden until TaskRefreshToDown1 reports rows.
                mRefresh1.setVisibility(View.GONE);
                new TaskRefreshToDown1().execute();
            }

            //初始化预警
            if (position == 1) {
                // container is the ViewPager, so this search also covers other attached pages and
                // depends on the insertion order above.
                layout_type2 = (RelativeLayout) container.findViewById(R.id.layout_type);
                textView_type2 = (TextView)container.findViewById(R.id.textView_type);
                mCBAll2 = (CheckBox) findViewById(R.id.cb_all);
                mLLButton2 = (LinearLayout) findViewById(R.id.ll_btn);
                mBTNDelete2 = (Button) findViewById(R.id.btn_delete);
                mBTNModify2 = (Button) findViewById(R.id.btn_modify);
                mTVNull2 = (TextView) findViewById(R.id.tv_null);
                mRefresh2 = (RefreshableView) findViewById(R.id.refreshableView);
                mConfigType2 = new MConfigText();
                mRefresh2.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // 刷新数据
                        new TaskRefreshToDown2().execute();
                    }

                    @Override
                    public void onLoadMore() {
                        // 向上翻页
                        new TaskRefreshToUp2().execute();
                    }
                }, 0);
                mTVNull2.setText("暂无预警信息");
                adapter2 = new Adapter2(MessageCopyActivity.this);
                mRefresh2.setAdapter(adapter2);
                mRefresh2.setVisibility(View.GONE);
                // mOptionWarningType is already set here, because the pager is built in TaskInit's
                // onPostExecute after its doInBackground chose the default.
                textView_type2.setText(mOptionWarningType.getName());
                layout_type2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MMenu mMenu = new MMenu();
                        MenuDelegate mMenuDelegate = new MenuDelegate(MessageCopyActivity.this, textView_type2, mListWarningType,
                                new MenuDelegate.Callback() {
                                    @Override
                                    public void callback(int index) {
                                        // index counts from the menu's first entry, so 0 is the
                                        // blank-id all-types option; the choice updates the label
                                        // and reloads the list from the first page.
                                        mOptionWarningType = mListWarningType.get(index);
                                        textView_type2.setText(mOptionWarningType.getName());
                                        new TaskRefreshToDown2().execute();
                                    }
                                });
                        mMenu.setData(mMenuDelegate);
                        mMenu.showMenu();
                    }
                });

                new TaskRefreshToDown2().execute();
                // Delete and mark-read set the action code first, because TaskModify reads
                // mStrDstatus both for the request and for its result toast.
                mBTNDelete2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        mStrDstatus = "2";
                        new TaskModify().execute();
                    }
                });
                mBTNModify2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        mStrDstatus = "1";
                        new TaskModify().execute();
                    }
                });
                // The select-all box maps straight to Adapter2.selectAll; checking single rows
                // afterwards does not change the box.
                mCBAll2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                        if (adapter2 != null) {
                            // 全选
                            adapter2.selectAll(arg1);
                        }
                    }
                });
            }


            //初始化提醒
            if (position == 2) {
                // Page 2 repeats the page 1 wiring with the 提醒 tasks, adapter and remind type
                // list.
                layout_type3 = (RelativeLayout) container.findViewById(R.id.layout_type);
                textView_type3 = (TextView)container.findViewById(R.id.textView_type);

                mCBAll3 = (CheckBox) findViewById(R.id.cb_all);
                mLLButton3 = (LinearLayout) findViewById(R.id.ll_btn);
                mBTNDelete3 = (Button) findViewById(R.id.btn_delete);
                mBTNModify3 = (Button) findViewById(R.id.btn_modify);
                mTVNull3 = (TextView) findViewById(R.id.tv_null);
                mRefresh3 = (RefreshableView) findViewById(R.id.refreshableView);
                mRefresh3.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
                    @Override
                    public void onRefresh() {
                        // 刷新数据
                        new TaskRefreshToDown3().execute();
                    }

                    @Override
                    public void onLoadMore() {
                        // 向上翻页
                        new TaskRefreshToUp3().execute();
                    }
                }, 0);
                mTVNull3.setText("暂无提醒信息");
                adapter3 = new Adapter3(MessageCopyActivity.this);
                mRefresh3.setAdapter(adapter3);
                mRefresh3.setVisibility(View.GONE);
                new TaskRefreshToDown3().execute();
                // The label is set only when a remind type exists; TaskInit supplies one before
                // the pager is built.
                if (mOptionRemindType != null) {
                    textView_type3.setText(mOptionRemindType.getName());
                }

                layout_type3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MMenu mMenu = new MMenu();
                        MenuDelegate mMenuDelegate = new MenuDelegate(MessageCopyActivity.this,textView_type3, mListRemindType,
                                new MenuDelegate.Callback() {
                                    @Override
                                    public void callback(int index) {
                                        // Same menu rule as page 1: index 0 is the blank-id
                                        // all-types entry, and each choice reloads the list.
                                        mOptionRemindType = mListRemindType.get(index);
                                        textView_type3.setText(mOptionRemindType.getName());
                                        new TaskRefreshToDown3().execute();
                                    }
                                });
                        mMenu.setData(mMenuDelegate);
                        mMenu.showMenu();
                    }
                });
                mBTNDelete3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        mStrDstatus = "2";
                        new TaskModify().execute();
                    }
                });
                mBTNModify3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        mStrDstatus = "1";
                        new TaskModify().execute();
                    }
                });
                // The select-all box maps straight to Adapter3.selectAll.
                mCBAll3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
                        if (adapter3 != null) {
                            // 全选
                            adapter3.selectAll(arg1);
                        }
                    }
                });
            }
            // Returns the page view itself as the key object, which isViewFromObject compares by
            // identity.
            return mListViews.get(position % 3);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) { }

        /**
         * No state is saved and restoreState ignores what it is given, so pages are rebuilt by
         * reloading.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) { }
    }


    /**
     * Repaints the three header tabs when the pager changes page; it does not reload any list.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageSelected(int arg0) {
            // Cases follow the page index; the selected tab gets white text on the theme colour
            // and the other two theme text on white.
            switch (arg0) {
                case 1:
                    mTVCheck.setTextColor(getResources().getColor(
                            R.color.colorTheme));
                    mTVCheck.setBackgroundColor(getResources().getColor(
                            R.color.colorWhite));
                    mTVWarning.setTextColor(getResources().getColor(
                            R.color.colorWhite));
                    mTVWarning.setBackgroundColor(getResources().getColor(
                            R.color.colorTheme));
                    mTVRemind.setTextColor(getResources().getColor(
                            R.color.colorTheme));
                    mTVRemind.setBackgroundColor(getResources().getColor(
                            R.color.colorWhite));
                    break;
                case 0:
                    mTVCheck.setTextColor(getResources().getColor(
                            R.color.colorWhite));
                    mTVCheck.setBackgroundColor(getResources().getColor(
                            R.color.colorTheme));
                    mTVWarning.setTextColor(getResources().getColor(
                            R.color.colorTheme));
                    mTVWarning.setBackgroundColor(getResources().getColor(
                            R.color.colorWhite));
                    mTVRemind.setTextColor(getResources().getColor(
                            R.color.colorTheme));
                    mTVRemind.setBackgroundColor(getResources().getColor(
                            R.color.colorWhite));
                    break;

                case 2:
                    mTVCheck.setTextColor(getResources().getColor(
                            R.color.colorTheme));
                    mTVCheck.setBackgroundColor(getResources().getColor(
                            R.color.colorWhite));
                    mTVWarning.setTextColor(getResources().getColor(
                            R.color.colorTheme));
                    mTVWarning.setBackgroundColor(getResources().getColor(
                            R.color.colorWhite));
                    mTVRemind.setTextColor(getResources().getColor(
                            R.color.colorWhite));
                    mTVRemind.setBackgroundColor(getResources().getColor(
                            R.color.colorTheme));
                    break;
            }
        }

        /**
         * Scroll offsets and scroll state are not used.
         */
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }
    }
}
