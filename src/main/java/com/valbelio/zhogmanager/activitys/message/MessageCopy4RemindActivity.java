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
 * Lists one category of notifications per page: review (0), warning (1) or remind (2). The
 * caller's intent picks the category and the filter option it starts with.
 */
public class MessageCopy4RemindActivity extends BaseActivity {
    private ImageView mIVBack = null;

    private TextView mTVCheck = null;
    private TextView mTVWarning = null;
    private TextView mTVRemind = null;

    private RelativeLayout mRLInfo = null;
    private RefreshableView mRefresh1 = null;
    private RefreshableView mRefresh2 = null;
    private RefreshableView mRefresh3 = null;

    private Button mBTNDelete3 = null;
    private Button mBTNDelete2 = null;
    private Button mBTNModify3 = null;
    private Button mBTNModify2 = null;

    private IBusiness mBusiness = null;

    //页码
    private int iOffset = 0;

    //数据
    private List<MessageInfo> mListMessage2 = null;
    private List<MessageInfo> mListMessage3 = null;

    //type  0.审核 1.预警 2.提醒
    private int iType = 0;

    private Adapter adapter1 = null;
    private Adapter2 adapter2 = null;
    private Adapter3 adapter3 = null;

    private RelativeLayout layout_type3 = null;
    private TextView textView_type3 = null;
    private RelativeLayout layout_type2 = null;
    private TextView textView_type2 = null;

    private LinearLayout mLLButton3 = null;
    private LinearLayout mLLButton2 = null;

    private TextView mTVCheckNumber = null;
    private TextView mTVWarningNumber = null;
    private TextView mTVRemindNumber = null;

    private LinearLayout mLLSelect3 = null;
    private LinearLayout mLLSelect2 = null;

    private TextView mTVType3 = null;
    private TextView mTVType2 = null;

    private CheckBox mCBAll3 = null;
    private CheckBox mCBAll2 = null;

    private List<Option> mListWarningType = null;
    private List<Option> mListRemindType = null;

    //list null
    private TextView mTVNull1 = null;
    private TextView mTVNull2 = null;
    private TextView mTVNull3 = null;

    private Option mOption01 = null;
    private Option mOptionWarningType = null;
    private Option mOptionRemindType = null;

    private LinearLayout mLLType = null;

    private RelativeLayout mRelaCheck = null;

    //标识已读-修改  已删除
    private String mStrDstatus = null;

    private Map<String, Integer> mMapCount1 = null;
    private Map<String, String> mMapCount = null;

    private HttpResultMessageNotRead httpResultNoticeNotRead = null;
    private HttpResultMessage httpResultMessage = null;
    private HttpResultBase httpResultBase = null;

    private HttpResultMessage httpResultMessageCheck = null;
    private HttpResultMessage httpResultMessageWarning = null;
    private HttpResultMessage httpResultMessageRemind = null;

    private String lastSyncTime3 = null;
    private String lastSyncTime2 = null;
    private String lastId3 = null;
    private String lastId2 = null;

    private MConfigText mConfigType2 = null;
    private MConfigText mConfigType3 = null;

    private List<News> mListNotice = null;

    private boolean mShowCheck = false;//由权限控制显示审核

    /**
     * ViewPager相关
     */
    private List<View> listViews;
    private NoScrollViewPager vPager;

    /**
     * These values double as page indices, so they must stay 0, 1 and 2 in this order.
     */
    public static final int MSG_SH = 0;
    public static final int MSG_YJ = 1;
    public static final int MSG_TX = 2;

    public static final String MSGTYPEID = "MSGTYPEID";
    public static final String MSGTYPE = "MSGTYPE";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_copy4_remind);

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
        TextView mTV = (TextView) findViewById(R.id.tv_caption);

        Intent it = getIntent();
        // A missing MSGTYPEID gives -1. Then no option field is filled from the intent, and
        // TaskInit falls back to the placeholder types for warning and remind.
        this.iType = it.getIntExtra(MessageCopy4RemindActivity.MSGTYPEID, -1);
        Option option = (Option) it.getParcelableExtra(MessageCopy4RemindActivity.MSGTYPE);
        switch (iType) {
            case MessageCopy4RemindActivity.MSG_SH:
                mOption01 = option;
                break;
            case MessageCopy4RemindActivity.MSG_YJ:
                mOptionWarningType = option;
                break;
            case MessageCopy4RemindActivity.MSG_TX:
                mOptionRemindType = option;
                break;
            default:
                break;
        }
        // The MSGTYPE extra is required. Its name becomes the caption, whatever the category.
        mTV.setText(option.getName());
        mBusiness = MBusinessManager.getInstance();
        new TaskInit().execute();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Each resume reloads only the first page of the category this screen was opened for. Any
        // results from pages that were loaded further down are dropped.
        if (this.iType==this.MSG_SH){
            new TaskRefreshToDown1().execute();
        }else if (this.iType==this.MSG_YJ){
            new TaskRefreshToDown2().execute();
        }else if (this.iType==this.MSG_TX){
            new TaskRefreshToDown3().execute();
        }
    }

    /**
     * Runs once at start and again after each successful modify. It loads the permission flag, the
     * two type menus and the unread counts, and then builds the pager.
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
                mIVBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MessageCopy4RemindActivity.this.setResult(RESULT_OK);
                        MessageCopy4RemindActivity.this.finish();
                    }
                });
                // Must exist before initUnreadNumber runs in onPostExecute, which puts into it and
                // reads from it.
                mMapCount = new HashMap<>();
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            } finally {

            }
        }

        @Override
        protected Boolean doInBackground(Integer... voids) {
            boolean isSuc = true;
            try {
                // A missing permission entry counts as false, so the review tab stays hidden
                // unless the flag is present and true.
                Boolean b = Permission.C_MAP_PERMISSION.get("ShowNotificationCheck");
                if (b != null && b) {
                    mShowCheck = true;
                } else {
                    mShowCheck = false;
                }
                // Empty cursors make getTzMessages return the first page.
                lastId2 = "";
                lastId3 = "";
                //获取系统代码
                mListWarningType = mBusiness.GetSystemCode("warning_type");
                if (mListWarningType == null) {
                    mListWarningType = new ArrayList<>();
                }
                // The placeholder is inserted at index 0 of a freshly fetched list. Menu positions
                // therefore line up with mListWarningType indices. It is also the default when the
                // intent gave no warning option.
                mListWarningType.add(0, new Option("", "预警类型"));
                if (mOptionWarningType == null) {
                    mOptionWarningType = mListWarningType.get(0);
                }

                //第一页显示的预警
                httpResultMessageWarning = mBusiness.getTzMessages(String.valueOf(MSG_YJ),mOptionWarningType.getId(), lastSyncTime2, lastId2);

                lastSyncTime2 = "";
                lastSyncTime3 = "";
                mListRemindType = mBusiness.GetSystemCode("remind_type");
                if (mListRemindType == null) {
                    mListRemindType = new ArrayList<>();
                }
                // Same placeholder scheme as the warning types: index 0 is the default remind
                // option.
                mListRemindType.add(0, new Option("", "提醒类型"));
                if (mOptionRemindType == null) {
                    mOptionRemindType = mListRemindType.get(0);
                }

                //消息未读条数
                httpResultNoticeNotRead = mBusiness.getTzMessagesNotRead();
            } catch (Exception e) {
                e.printStackTrace();
                isSuc = false;
            } finally {

            }
            // The result is ignored by onPostExecute, which builds the pager even when loading
            // failed.
            return isSuc;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            try {
                if (mShowCheck) {
                    // The review tab header is shown only with the ShowNotificationCheck
                    // permission.
                    mRelaCheck.setVisibility(View.VISIBLE);
                } else {
                    mRelaCheck.setVisibility(View.GONE);
                }
                initViewPager();

                //未读消息
                initUnreadNumber();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * 加载未读消息
     */
    private void initUnreadNumber() {

        // When the response fails or is empty, the map keeps its earlier counts. The badges are
        // then redrawn from those old values.
        if (httpResultNoticeNotRead.isResult() && httpResultNoticeNotRead.getData() != null &&
                !httpResultNoticeNotRead.getData().isEmpty()) {

            List<HttpResultMessageNotRead.Data> mList = httpResultNoticeNotRead.getData();
            for (HttpResultMessageNotRead.Data data : mList) {
                mMapCount.put(data.getTzdalei(), data.getContent());
            }
        }

        String s0 = mMapCount.get("0");
        // A missing, empty or "0" count hides the badge.
        if (!TextUtils.isEmpty(s0) && !s0.equals("0")) {
            mTVCheckNumber.setVisibility(View.VISIBLE);
            mTVCheckNumber.setText(s0);
            // Counts above 99 are capped for display. For example, "150" shows as "99+" and "99"
            // shows as "99".
            if (Arith.parseD(s0) > 99) {
                mTVCheckNumber.setText("99+");
            }

        } else {
            mTVCheckNumber.setVisibility(View.GONE);
        }

        String s1 = mMapCount.get("1");
        if (!TextUtils.isEmpty(s1) && !s1.equals("0")) {
            mTVWarningNumber.setVisibility(View.VISIBLE);
            mTVWarningNumber.setText(s1);
            if (Arith.parseD(s1) > 99) {
                mTVWarningNumber.setText("99+");
            }
        } else {
            mTVWarningNumber.setVisibility(View.GONE);
        }

        String s2 = mMapCount.get("2");
        if (!TextUtils.isEmpty(s2) && !s2.equals("0")) {
            mTVRemindNumber.setVisibility(View.VISIBLE);
            mTVRemindNumber.setText(s2);
            if (Arith.parseD(s2) > 99) {
                mTVRemindNumber.setText("99+");
            }
        } else {
            mTVRemindNumber.setVisibility(View.GONE);
        }
    }

    /**
     * 异步加载  审核信息下拉刷新 --------------------------------------------------------------------------------------
     */
    private class TaskRefreshToDown1 extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            } finally {

            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean isSuc = true;
            try {

                // The review list pages by index, not by cursor. Offset 0 is the first page of 20.
                iOffset = 0;
                //消息未读条数
                mMapCount1 = mBusiness.GetNotificationMessageUnReadNumber("0,1");
                //显示审核数据
                mListNotice = mBusiness.GetNotificationMessage(Integer.toString(1), mOption01.getId(), null, iOffset, 20);

            } catch (Exception e) {
                e.printStackTrace();
                isSuc = false;
            } finally {

            }
            return isSuc;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            try {
                if (b != null && b) {

                    //未审核的内容
                    Integer mInt = mMapCount1.get("1");
                    // A null or zero count hides the badge.
                    if (mInt == null || mInt == 0) {
                        mTVCheckNumber.setVisibility(View.GONE);
                    } else {
                        mTVCheckNumber.setVisibility(View.VISIBLE);
                        mTVCheckNumber.setText(Integer.toString(mInt));
                    }

                    if (mListNotice != null && !mListNotice.isEmpty()) {
                        mRefresh1.setVisibility(View.VISIBLE);
                        mTVNull1.setVisibility(View.GONE);
                    } else {
                        // Replaced with an empty list so that the adapter never holds null.
                        mListNotice = new ArrayList<>();
                        mRefresh1.setVisibility(View.GONE);
                        mTVNull1.setVisibility(View.VISIBLE);
                    }
                    adapter1.setData(mListNotice);
                    adapter1.setiType(0);
                }

                // Runs even on failure so that the pull-to-refresh header closes.
                mRefresh1.finishRefreshing();
                mRefresh1.setLoadMoreText(R.string.public_refresh_null);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
            super.onPostExecute(b);
        }
    }

    /**
     * 审核消息的adapter  1
     */
    private class Adapter extends MBaseAdapter<News> {

        private int iType = 0;

        public Adapter(Context cont) {
            super(cont);
        }

        //设置adapter类型
        public void setiType(int iType) {
            this.iType = iType;
        }

        /**
         * 设置数据
         */
        public void setData(List<News> data) {
            // The list is kept by reference, not copied. TaskRefreshToUp1 therefore passes a fresh
            // copy each time.
            listData = data;

            if (listData != null) {
                if (listData.isEmpty()) {

                } else {

                }
            } else {

            }
            notifyDataSetChanged();
        }

        @Override
        public View getview(int i, View v, ViewGroup vg) {
            Holder h = null;
            if (v == null) {
                h = new Holder();
                v = LayoutInflater.from(mContext).inflate(R.layout.layout_style_news, null);
                h.tvType = (TextView) v.findViewById(R.id.tv_type);
                h.tvReaded = (TextView) v.findViewById(R.id.tv_readed);
                h.tvTitle = (TextView) v.findViewById(R.id.tv_title);
                h.tvContent = (TextView) v.findViewById(R.id.tv_content);
                h.ivRight = (ImageView) v.findViewById(R.id.iv_right);
                h.checkBox = (CheckBox) v.findViewById(R.id.checkbox);
                h.llInfo = (LinearLayout) v.findViewById(R.id.ll_info);

                v.setTag(h);
            } else {
                h = (Holder) v.getTag();
            }
            News info = listData.get(i);
            String strContent = info.getMsg();
            String strTitle = info.getMsgbt();
            final String newsID = info.getMsgid();
            info.getSjsj();
            final String strType = info.getTzcode();
            final String ywid = info.getYwid();
            //0未读;1已读;2已删除
            String strStatus = info.getZt();
            int iType = 0;

            // getTzcode is parsed to an int. Codes without a case below, such as 11, 12 or 14 to
            // 19, fall to "其它". Codes 8 and 9 share the same label.
            iType = mBusiness.PaseInt(strType);
            switch (iType) {
                case 0:
                    h.tvType.setText("药");
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvTitle.setText(strTitle);
                    // Only code 0 hides the title and shows the content in bold blue. Recycled
                    // rows are not reset, so another code can keep the blue color of a recycled
                    // row.
                    h.tvTitle.setVisibility(View.GONE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTextColor(Color.BLUE);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));// 加粗显示
                    break;
                case 1:
                    h.tvType.setText("喂");
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;
                case 2:
                    h.tvType.setText("疫");
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;
                case 3:
                    h.tvType.setText("药");
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;
                case 4:
                    h.tvType.setText("盘");
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;
                case 5:
                    h.tvType.setText("售");
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;
                case 6:
                    h.tvType.setText("警");
                    h.tvType.setTextColor(Color.RED);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_yellow);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvTitle.setTextColor(Color.RED);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTextColor(Color.RED);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;
                case 7:
                    h.tvType.setText("更");
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;
                case 8:
                    h.tvType.setText("淘");
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;
                case 9:
                    h.tvType.setText("淘");
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;
                case 10:
                    h.tvType.setText("笺");
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;

                case 13:
                    h.tvType.setText("出栏");
                    // Two-character labels shrink the text size to 16. Rows with single-character
                    // labels do not reset it, so a recycled row keeps whatever size it had.
                    h.tvType.setTextSize(16);
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;
                case 20:
                    h.tvType.setText("核准");
                    h.tvType.setTextSize(16);
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;
                case 21:
                    h.tvType.setText("猪况");
                    h.tvType.setTextSize(16);
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;
                case 22:
                    h.tvType.setText("安全");
                    h.tvType.setTextSize(16);
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;

                default:
                    h.tvType.setText("其它");
                    h.tvType.setTextColor(Color.WHITE);
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    h.tvType.setTextSize(16);
                    h.tvTitle.setText(strTitle);
                    h.tvTitle.setVisibility(View.VISIBLE);
                    h.tvContent.setText(strContent);
                    h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
                    break;
            }

            //未读
            int iStatus = mBusiness.PaseInt(strStatus);
            if (iStatus == 0) {
                h.tvReaded.setVisibility(View.VISIBLE);
            } else {
                h.tvReaded.setVisibility(View.GONE);
            }

            // Review rows show the arrow and never the checkbox, so review messages can't be
            // selected for modify or delete.
            h.ivRight.setVisibility(View.VISIBLE);
            h.checkBox.setVisibility(View.GONE);

            h.llInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Codes without a case here, such as 1 to 5 and 7, do nothing on tap. All
                    // targets are started with request code 20.
                    int mType = mBusiness.PaseInt(strType);
                    switch (mType) {

                        case 0:
                            Intent mItInlet = new Intent(mContext, RecvDrugFromFactoryInfoOneActivity.class);
                            mItInlet.putExtra("newsID", newsID);
                            mItInlet.putExtra("recordID", ywid);
                            MessageCopy4RemindActivity.this.startActivityForResult(mItInlet, 20);
                            break;
                        case 6:
                            Intent mItDeath = new Intent(mContext, DeathInfoActivity.class);
                            mItDeath.putExtra("newsID", newsID);
                            mItDeath.putExtra("recordID", ywid);
                            MessageCopy4RemindActivity.this.startActivityForResult(mItDeath, 20);
                            break;
                        case 8:
                        case 9:
                            mItDeath = new Intent(MessageCopy4RemindActivity.this, DeathCheckActivity.class);
                            mItDeath.putExtra("newsID", newsID);
                            mItDeath.putExtra("recordID", ywid);
                            MessageCopy4RemindActivity.this.startActivityForResult(mItDeath, 20);
                            break;
                        case 10:
                            Intent itCheckup = new Intent(MessageCopy4RemindActivity.this, PrescriptionCheckActivity.class);
                            itCheckup.putExtra("newsID", newsID);
                            itCheckup.putExtra("recordID", ywid);
                            MessageCopy4RemindActivity.this.startActivityForResult(itCheckup, 20);
                            break;
                        case 13:
                            Intent itCropCheck = new Intent(MessageCopy4RemindActivity.this, CropPlanCheckActivity.class);
                            itCropCheck.putExtra("newsID", newsID);
                            itCropCheck.putExtra("recordID", ywid);
                            MessageCopy4RemindActivity.this.startActivityForResult(itCropCheck, 20);
                            break;
                        case 20:
                            Intent itHinspect = new Intent(MessageCopy4RemindActivity.this, HezhunInspectApproveActivity.class);
                            itHinspect.putExtra("newsID", newsID);
                            // The approve screens for codes 20 to 22 take the record id under
                            // "id". The other targets take it under "recordID".
                            itHinspect.putExtra("id", ywid);
                            MessageCopy4RemindActivity.this.startActivityForResult(itHinspect, 20);
                            break;
                        case 21:
                            Intent itHPigState = new Intent(MessageCopy4RemindActivity.this, PigStateApproveActivity.class);
                            itHPigState.putExtra("newsID", newsID);
                            itHPigState.putExtra("id", ywid);
                            MessageCopy4RemindActivity.this.startActivityForResult(itHPigState, 20);
                            break;
                        case 22:
                            Intent itElectrical = new Intent(MessageCopy4RemindActivity.this, ElectricalSafetyApproveActivity.class);
                            itElectrical.putExtra("newsID", newsID);
                            itElectrical.putExtra("id", ywid);
                            MessageCopy4RemindActivity.this.startActivityForResult(itElectrical, 20);
                            break;
                        default:
                            break;
                    }
                }
            });

            return v;
        }

        class Holder {
            TextView tvType = null;//类型
            TextView tvReaded = null;//已读
            TextView tvTitle = null;
            TextView tvContent = null;
            ImageView ivRight = null;
            CheckBox checkBox = null;
            LinearLayout llInfo = null;
        }

    }//mAdapter end ---------------------------------------------------------------------------------

    /**
     * 异步加载  预警信息下拉刷新 --------------------------------------------------------------------------------------
     */
    private class TaskRefreshToDown2 extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            } finally {

            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean isSuc = true;
            try {
                // Clearing both cursors makes the request start again from the newest warnings.
                lastId2 = "";
                lastSyncTime2 = "";

                //消息未读条数
                httpResultNoticeNotRead = mBusiness.getTzMessagesNotRead();
                //第一页显示的预警
                httpResultMessage = mBusiness.getTzMessages(String.valueOf(MSG_YJ), mOptionWarningType.getId(), lastSyncTime2, lastId2);

                // An empty list stands in when the response fails or has no data, so the
                // empty-state view appears.
                mListMessage2 = new ArrayList<>();
                if (httpResultMessage.isResult() && httpResultMessage.getData() != null && !httpResultMessage.getData().isEmpty()) {
                    mListMessage2 = httpResultMessage.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSuc = false;
            } finally {

            }
            return isSuc;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            try {
                if (b != null && b) {
                    //未读消息
                    initUnreadNumber();
                    // The adapter gets a copy. TaskRefreshToUp2 appends to mListMessage2 later
                    // without touching the list already bound.
                    List<MessageInfo> mList2 = new ArrayList<>();
                    if (mListMessage2 != null) {
                        mList2.addAll(mListMessage2);
                    }
                    adapter2.setData(mList2);
                }
                //设置到不同的Adapter中并且设置页面显示状态
                if (mListMessage2 != null && !mListMessage2.isEmpty()) {
                    mRefresh2.setVisibility(View.VISIBLE);
                    mTVNull2.setVisibility(View.GONE);
                    // The delete and modify buttons appear only when the list has rows.
                    mLLButton2.setVisibility(View.VISIBLE);
                } else {
                    mRefresh2.setVisibility(View.GONE);
                    mTVNull2.setVisibility(View.VISIBLE);
                    mLLButton2.setVisibility(View.GONE);
                }
                mRefresh2.finishRefreshing();
                mRefresh2.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
            super.onPostExecute(b);
        }
    }

    /**
     * 消息的adapter  预警  2
     */
    private class Adapter2 extends MBaseAdapter<MessageInfo> {

        private Map<Integer, Long> mMapSelect = null;

        private int iType = 1;

        public Adapter2(Context cont) {
            super(cont);
        }

        /**
         * 设置adapter类型
         */
        public void setiType(int iType) {
            this.iType = iType;
        }

        /**
         * 获取选中
         */
        public Map<Integer, Long> getSelect() {
            return mMapSelect;
        }

        /**
         * 全选状态切换
         */
        public void selectAll(boolean bl) {
            if (mMapSelect != null && listData != null && !listData.isEmpty()) {
                //全选
                if (bl) {
                    for (int i = 0; i < listData.size(); i++) {
                        mMapSelect.put(i, listData.get(i).getId());
                    }
                } else {
                    mMapSelect = new HashMap<Integer, Long>();
                }
                notifyDataSetChanged();
            }
        }

        /**
         * 设置数据
         */
        public void setData(List<MessageInfo> data) {
            listData = data;
            if (listData != null) {
                if (listData.isEmpty()) {

                } else {
                    mMapSelect = new HashMap<Integer, Long>();
                }
            } else {

            }
            notifyDataSetChanged();
        }

        @Override
        public View getview(int i, View v, ViewGroup vg) {
            Holder h = null;
            if (v == null) {
                h = new Holder();
                v = LayoutInflater.from(mContext).inflate(R.layout.layout_style_news, null);
                h.tvType = (TextView) v.findViewById(R.id.tv_type);
                h.tvReaded = (TextView) v.findViewById(R.id.tv_readed);
                h.tvTitle = (TextView) v.findViewById(R.id.tv_title);
                h.tvContent = (TextView) v.findViewById(R.id.tv_content);
                h.ivRight = (ImageView) v.findViewById(R.id.iv_right);
                h.checkBox = (CheckBox) v.findViewById(R.id.checkbox);
                h.llInfo = (LinearLayout) v.findViewById(R.id.ll_info);

                v.setTag(h);
            } else {
                h = (Holder) v.getTag();
            }
            MessageInfo info = listData.get(i);
            String strContent = info.getContent();
            String strTitle = info.getWarnstage();
            info.getId();
            String strTime = String.valueOf(info.getRecieveAt());
            final String strType = info.getTztype();
            String strG001 = info.getG001();
            //0未读;1已读;2已删除 ;
            String strStatus = info.getDstatus();

            String strWarnstageType = info.getWarnstage();

            // getTztype and getDstatus must be non-null, because equals is called on them
            // directly.
            if (strType.equals("0")) {
                h.tvType.setText("审");
                h.tvType.setTextColor(Color.WHITE);
                // Red-stage warnings get the pink circle. Every other stage gets the orange one.
                if (strWarnstageType.equals("红色预警")) {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("Y10") || strType.equals("Y61") || strType.equals("Y70")) {
                h.tvType.setText("淘");
                h.tvType.setTextColor(Color.WHITE);
                if (strWarnstageType.equals("红色预警")) {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("Y20")) {
                h.tvType.setText("疫");//防疫预警
                h.tvType.setTextColor(Color.WHITE);
                if (strWarnstageType.equals("红色预警")) {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("Y30")) {
                h.tvType.setText("温");//温度预警
                h.tvType.setTextColor(Color.WHITE);
                if (strWarnstageType.equals("红色预警")) {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("Y40")) {
                h.tvType.setText("湿");//湿度预警
                h.tvType.setTextColor(Color.WHITE);
                if (strWarnstageType.equals("红色预警")) {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("Y50")) {
                h.tvType.setText("食");
                h.tvType.setTextColor(Color.WHITE);
                if (strWarnstageType.equals("红色预警")) {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("T10")) {
                h.tvType.setText("疫");
                h.tvType.setTextColor(Color.WHITE);
                h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("T20")) {
                h.tvType.setText("喂");
                h.tvType.setTextColor(Color.WHITE);
                h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("T30")) {
                h.tvType.setText("售");
                h.tvType.setTextColor(Color.WHITE);
                h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else {
                h.tvType.setText("其它");
                h.tvType.setTextColor(Color.WHITE);
                h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                // Only the fallback label sets size 16. A recycled row that once showed "其它" keeps
                // that size for other types.
                h.tvType.setTextSize(16);
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            }

            //未读
            if (strStatus.equals("0")) {
                h.tvReaded.setVisibility(View.VISIBLE);
            } else {
                h.tvReaded.setVisibility(View.GONE);
            }

            // Warning rows show the checkbox and hide the arrow, which is the opposite of
            // Adapter3.
            h.ivRight.setVisibility(View.GONE);
            h.checkBox.setVisibility(View.VISIBLE);

            Long lID = mMapSelect.get(i);
            // An id of 0 counts as not selected.
            if (lID == null || lID == 0) {
                h.checkBox.setChecked(false);
            } else {
                h.checkBox.setChecked(true);

            }
            final int position = i;
            h.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {//添加
                        mMapSelect.put(position, listData.get(position).getId());
                    } else {//删除
                        mMapSelect.remove(position);
                    }
                }
            });

            return v;
        }

        class Holder {
            TextView tvType = null;//类型
            TextView tvReaded = null;//已读
            TextView tvTitle = null;
            TextView tvContent = null;
            ImageView ivRight = null;
            CheckBox checkBox = null;
            LinearLayout llInfo = null;
        }

    }//mAdapter end ---------------------------------------------------------------------------------

    /**
     * 异步修改数据
     */
    private class TaskModify extends AsyncTask<Integer, Integer, Boolean> {
        private Map<Integer, Long> mMapSelect = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Any other iType leaves mMapSelect null. doInBackground then fails and the
                // failure toast is shown.
                if (iType == MSG_YJ) {
                    //预警
                    if (adapter2 == null) {
                        Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
                        throw new Exception("数据错误");
                    }
                    mMapSelect = adapter2.getSelect();
                    if (mMapSelect == null || mMapSelect.isEmpty()) {
                        Toast.makeText(mBaseContext, "请先选择要操作的数据", Toast.LENGTH_SHORT).show();
                        // Throwing here cancels the task after the toast, so no request is sent.
                        throw new Exception("");
                    }
                } else if (iType == MSG_TX) {
                    //提醒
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

                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            } finally {

            }
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            boolean isTrue = false;
            try {
                String strIDs = "";
                for (long l : mMapSelect.values()) {
                    // The ids are joined with a leading comma, which is then cut off. For example,
                    // ids 3 and 7 become ",3,7" and then "3,7". The order follows the HashMap, not
                    // the rows.
                    strIDs += "," + l;
                }
                Log.d("cc", "ids= " + strIDs);
                if (strIDs.length() > 1) {
                    strIDs = strIDs.substring(1);
                }
                Log.d("cc", "ids= " + strIDs);
                httpResultBase = mBusiness.updateTzMessageStatus(mStrDstatus, strIDs);
                isTrue = httpResultBase.isResult();
            } catch (Exception e) {
                e.printStackTrace();
                isTrue = false;
            }
            return isTrue;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                if (aBoolean == null || !aBoolean) {
                    // The toast wording follows the status: "1" is reported as a modify and
                    // anything else as a delete.
                    if (mStrDstatus.equals("1")) {
                        Toast.makeText(mBaseContext, "修改失败", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mBaseContext, "删除失败", Toast.LENGTH_SHORT).show();
                    }
                    throw new Exception("失败");
                }
                if (mStrDstatus.equals("1")) {
                    Toast.makeText(mBaseContext, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mBaseContext, "删除成功", Toast.LENGTH_SHORT).show();
                }
                //刷新页面
                new TaskInit().execute();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }//TaskModify end ---------------------------------------------------------------------------------

    /**
     * 异步加载  提醒信息下拉刷新 --------------------------------------------------------------------------------------
     */
    private class TaskRefreshToDown3 extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            } finally {

            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean isSuc = true;
            try {
                lastId3 = "";
                lastSyncTime3 = "";

                //消息未读条数
                httpResultNoticeNotRead = mBusiness.getTzMessagesNotRead();
                //第一页显示的提醒
                httpResultMessage = mBusiness.getTzMessages(String.valueOf(MSG_TX), mOptionRemindType.getId(), lastSyncTime3, lastId3);

                mListMessage3 = new ArrayList<>();
                if (httpResultMessage.isResult() && httpResultMessage.getData() != null && !httpResultMessage.getData().isEmpty()) {
                    mListMessage3 = httpResultMessage.getData();
                }
            } catch (Exception e) {
                e.printStackTrace();
                isSuc = false;
            } finally {

            }
            return isSuc;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            try {
                if (b != null && b) {
                    //未读消息
                    initUnreadNumber();
                    List<MessageInfo> mList3 = new ArrayList<>();
                    if (mListMessage3 != null) {
                        mList3.addAll(mListMessage3);
                    }
                    adapter3.setData(mList3);
                }
                //设置到不同的Adapter中并且设置页面显示状态
                if (mListMessage3 != null && !mListMessage3.isEmpty()) {
                    mRefresh3.setVisibility(View.VISIBLE);
                    mTVNull3.setVisibility(View.GONE);
                } else {
                    mRefresh3.setVisibility(View.GONE);
                    mTVNull3.setVisibility(View.VISIBLE);
                }
                mRefresh3.setLoadMoreText(R.string.public_refresh_null);
                mRefresh3.finishRefreshing();

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
            super.onPostExecute(b);
        }
    }

    /**
     * 消息的adapter  提醒  3
     */
    private class Adapter3 extends MBaseAdapter<MessageInfo> {

        private Map<Integer, Long> mMapSelect = null;

        private int iType = 2;

        public Adapter3(Context cont) {
            super(cont);
        }

        public void setiType(int iType) {
            this.iType = iType;
        }

        /**
         * 获取选中
         */
        public Map<Integer, Long> getSelect() {
            return mMapSelect;
        }

        /**
         * 全选状态切换
         */
        public void selectAll(boolean bl) {
            if (mMapSelect != null && listData != null && !listData.isEmpty()) {
                //全选
                if (bl) {
                    for (int i = 0; i < listData.size(); i++) {
                        mMapSelect.put(i, listData.get(i).getId());
                    }
                } else {
                    mMapSelect = new HashMap<Integer, Long>();
                }
                notifyDataSetChanged();
            }
        }

        /**
         * 设置数据
         */
        public void setData(List<MessageInfo> data) {
            listData = data;
            if (listData != null) {
                if (listData.isEmpty()) {

                } else {
                    mMapSelect = new HashMap<Integer, Long>();
                }
            } else {

            }
            notifyDataSetChanged();
        }

        @Override
        public View getview(int i, View v, ViewGroup vg) {
            Holder h = null;
            if (v == null) {
                h = new Holder();
                v = LayoutInflater.from(mContext).inflate(R.layout.layout_style_news, null);
                h.tvType = (TextView) v.findViewById(R.id.tv_type);
                h.tvReaded = (TextView) v.findViewById(R.id.tv_readed);
                h.tvTitle = (TextView) v.findViewById(R.id.tv_title);
                h.tvContent = (TextView) v.findViewById(R.id.tv_content);
                h.ivRight = (ImageView) v.findViewById(R.id.iv_right);
                h.checkBox = (CheckBox) v.findViewById(R.id.checkbox);
                h.llInfo = (LinearLayout) v.findViewById(R.id.ll_info);

                v.setTag(h);
            } else {
                h = (Holder) v.getTag();
            }
            MessageInfo info = listData.get(i);
            String strContent = info.getContent();
            String strTitle = info.getWarnstage();
            info.getId();
            String strTime = String.valueOf(info.getRecieveAt());
            final String strType = info.getTztype();
            String strG001 = info.getG001();
            //0未读;1已读;2已删除 ;
            String strStatus = info.getDstatus();

            String strWarnstageType = info.getWarnstage();

            // Only "Y10" maps to the "淘" label here. Adapter2 also accepts Y61 and Y70 for it.
            if (strType.equals("0")) {
                h.tvType.setText("审");
                h.tvType.setTextColor(Color.WHITE);
                if (strWarnstageType.equals("红色预警")) {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                // 正常显示
            } else if (strType.equals("Y10")) {
                h.tvType.setText("淘");
                h.tvType.setTextColor(Color.WHITE);
                if (strWarnstageType.equals("红色预警")) {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("Y20")) {
                h.tvType.setText("疫");//防疫预警
                h.tvType.setTextColor(Color.WHITE);
                if (strWarnstageType.equals("红色预警")) {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("Y30")) {
                h.tvType.setText("温");//温度预警
                h.tvType.setTextColor(Color.WHITE);
                if (strWarnstageType.equals("红色预警")) {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("Y40")) {
                h.tvType.setText("湿");//湿度预警
                h.tvType.setTextColor(Color.WHITE);
                if (strWarnstageType.equals("红色预警")) {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("Y50")) {
                h.tvType.setText("食");
                h.tvType.setTextColor(Color.WHITE);
                if (strWarnstageType.equals("红色预警")) {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    h.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("T10")) {
                h.tvType.setText("疫");
                h.tvType.setTextColor(Color.WHITE);
                h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("T20")) {
                h.tvType.setText("喂");
                h.tvType.setTextColor(Color.WHITE);
                h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("T30")) {
                h.tvType.setText("售");
                h.tvType.setTextColor(Color.WHITE);
                h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            } else if (strType.equals("T200")) {
                h.tvType.setText("料");
                h.tvType.setTextColor(Color.WHITE);
                h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示


                //料提醒添加点击事件
                h.llInfo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent it = new Intent();
                        // The row is read from listData when the tap happens, at the position this
                        // view was last bound for.
                        it.putExtra("checkid", listData.get(i).getCheckid());
                        it.putExtra("id", listData.get(i).getId());
                        it.setClass(MessageCopy4RemindActivity.this, FeedApplyRemindDetailsNewActivity.class);
                        MessageCopy4RemindActivity.this.startActivity(it);
                    }
                });
            } else {
                h.tvType.setText("其它");
                h.tvType.setTextColor(Color.WHITE);
                h.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                h.tvType.setTextSize(16);
                h.tvTitle.setText(strTitle);
                h.tvTitle.setVisibility(View.GONE);
                h.tvContent.setText(strContent);
                h.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));// 正常显示
            }

            //未读
            if (strStatus.equals("0")) {
                h.tvReaded.setVisibility(View.VISIBLE);
            } else {
                h.tvReaded.setVisibility(View.GONE);
            }

            // The checkbox is hidden, so the per-row listener below only matters for state set by
            // selectAll.
            h.ivRight.setVisibility(View.VISIBLE);
            h.checkBox.setVisibility(View.GONE);

            Long lID = mMapSelect.get(i);
            if (lID == null || lID == 0) {
                h.checkBox.setChecked(false);
            } else {
                h.checkBox.setChecked(true);

            }
            final int position = i;
            h.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                    if (b) {//添加
                        mMapSelect.put(position, listData.get(position).getId());
                    } else {//删除
                        mMapSelect.remove(position);
                    }
                }
            });

            return v;
        }

        class Holder {
            TextView tvType = null;//类型
            TextView tvReaded = null;//已读
            TextView tvTitle = null;
            TextView tvContent = null;
            ImageView ivRight = null;
            CheckBox checkBox = null;
            LinearLayout llInfo = null;
        }

    }//mAdapter end ---------------------------------------------------------------------------------

    /**
     * 异步加载  审核信息上拉加载 --------------------------------------------------------------------------------------
     */
    private class TaskRefreshToUp1 extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean isSuc = true;
            try {
                if (mListNotice != null) {
                    // iOffset advances by one page each time, not by the number of rows. For
                    // example, after a refresh and two loads it is 2.
                    iOffset = iOffset + 1;
                }
                if (mListNotice != null && !mListNotice.isEmpty()) {
                    mListNotice.get(mListNotice.size() - 1).getSjsj();
                }

                //下一页审核信息
                List<News> mList = mBusiness.GetNotificationMessage(Integer.toString(1), mOption01.getId(), null, iOffset, 20);

                // A null list adopts the new page. A null page leaves the list as it was.
                if (mListNotice == null) {
                    mListNotice = mList;
                } else if (mList != null) {
                    mListNotice.addAll(mList);
                }

            } catch (Exception e) {
                e.printStackTrace();
                isSuc = false;
            } finally {

            }
            return isSuc;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            try {
                if (b != null && b) {

                    List<News> mList = new ArrayList<>();

                    if (mListNotice != null) {
                        mList.addAll(mListNotice);
                    }
                    // A fresh copy is passed because the adapter keeps the reference it is given.
                    adapter1.setData(mList);
                }
                //设置到不同的Adapter中并且设置页面显示状态
                if (mListNotice != null && !mListNotice.isEmpty()) {
                    mRefresh1.setVisibility(View.VISIBLE);
                    mTVNull1.setVisibility(View.GONE);
                } else {
                    mRefresh1.setVisibility(View.GONE);
                    mTVNull1.setVisibility(View.VISIBLE);
                }
                mRefresh1.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

            }
            super.onPostExecute(b);
        }
    }

    /**
     * 异步加载  预警信息上拉加载 --------------------------------------------------------------------------------------
     */
    private class TaskRefreshToUp2 extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean isSuc = true;
            try {
                if (mListMessage2 != null && !mListMessage2.isEmpty()) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The cursor comes from the last row, so the server must return warnings in
                    // the same order the list shows them. The time is sent as epoch milliseconds:
                    // getRecieveAt becomes a Date, and getTime gives back the same number.
                    Date date = new Date(mListMessage2.get(mListMessage2.size() - 1).getRecieveAt());
                    lastId2 = String.valueOf(mListMessage2.get(mListMessage2.size() - 1).getId());
                    lastSyncTime2 = String.valueOf(date.getTime());
                }

                //第二页预警
                HttpResultMessage tzMessages = mBusiness.getTzMessages(String.valueOf(MSG_YJ), mOptionWarningType.getId(), lastSyncTime2, lastId2);

                // A failed or empty page changes nothing. The cursors still keep the values of the
                // last row.
                if (!tzMessages.isResult() || tzMessages.getData() == null || tzMessages.getData().isEmpty()) {
                    //不处理
                } else {
                    if (mListMessage2 == null) {
                        mListMessage2 = tzMessages.getData();
                    } else {
                        mListMessage2.addAll(tzMessages.getData());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                isSuc = false;
            } finally {

            }
            return isSuc;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            try {
                if (b != null && b) {

                    List<MessageInfo> mList2 = new ArrayList<>();
                    if (mListMessage2 != null) {
                        mList2.addAll(mListMessage2);
                    }
                    // Rebinding with setData starts a new selection map, so loading more rows
                    // drops any ticks made earlier.
                    adapter2.setData(mList2);
                }
                //设置到不同的Adapter中并且设置页面显示状态
                if (mListMessage2 != null && !mListMessage2.isEmpty()) {
                    mRefresh2.setVisibility(View.VISIBLE);
                    mTVNull2.setVisibility(View.GONE);
                    mLLButton2.setVisibility(View.VISIBLE);
                } else {
                    mRefresh2.setVisibility(View.GONE);
                    mTVNull2.setVisibility(View.VISIBLE);
                    mLLButton2.setVisibility(View.GONE);
                }
                mRefresh2.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

            }
            super.onPostExecute(b);
        }
    }

    /**
     * 异步加载  提醒信息上拉加载 --------------------------------------------------------------------------------------
     */
    private class TaskRefreshToUp3 extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean isSuc = true;
            try {
                if (mListMessage3 != null && !mListMessage3.isEmpty()) {
                    SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(mListMessage3.get(mListMessage3.size() - 1).getRecieveAt());
                    lastId3 = String.valueOf(mListMessage3.get(mListMessage3.size() - 1).getId());
                    lastSyncTime3 = String.valueOf(date.getTime());
                }

                //第二页提醒
                httpResultMessage = mBusiness.getTzMessages(String.valueOf(MSG_TX), mOptionRemindType.getId(), lastSyncTime3, lastId3);
                if (httpResultMessage.isResult() && httpResultMessage.getData() != null && !httpResultMessage.getData().isEmpty()) {
                    if (mListMessage3 == null) {
                        mListMessage3 = httpResultMessage.getData();
                    } else {
                        mListMessage3.addAll(httpResultMessage.getData());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                isSuc = false;
            } finally {

            }
            return isSuc;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            try {
                if (b != null && b) {

                    //提醒设置数据
                    List<MessageInfo> mList3 = new ArrayList<>();
                    if (mListMessage3 != null) {
                        mList3.addAll(mListMessage3);
                    }
                    adapter3.setData(mList3);
                }
                //设置到不同的Adapter中并且设置页面显示状态
                if (mListMessage3 != null && !mListMessage3.isEmpty()) {
                    mRefresh3.setVisibility(View.VISIBLE);
                    mTVNull3.setVisibility(View.GONE);
                } else {
                    mRefresh3.setVisibility(View.GONE);
                    mTVNull3.setVisibility(View.VISIBLE);
                }
                mRefresh3.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

            }
            super.onPostExecute(b);
        }
    }

    /**
     * ViewPager的adapter
     */
    public class MyPagerAdapter extends PagerAdapter {
        public List<View> mListViews;

        public MyPagerAdapter(List<View> mListViews) {
            this.mListViews = mListViews;
        }

        @Override
        public void destroyItem(View arg0, int arg1, Object arg2) {
            ((ViewPager) arg0).removeView(mListViews.get(arg1));
        }

        @Override
        public void finishUpdate(View arg0) {
        }

        @Override
        public int getCount() {
            return mListViews.size();
        }

        @Override
        public Object instantiateItem(View arg0, int arg1) {
            // Only positions 0 to 2 are added. getCount is the size of listViews, which
            // initViewPager makes 3.
            if (arg1 < 3) {
                ((ViewPager) arg0).addView(mListViews.get(arg1 % 3), 0);
            }

            if (arg1 == 0) {
                // The lookup goes through the activity window, so it returns the first view with
                // this id in the hierarchy.
                mTVNull1 = (TextView) findViewById(R.id.tv_null);
                mRefresh1 = (RefreshableView) findViewById(R.id.refreshableView);
                mRefresh1.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
                    @Override
                    public void onRefresh() {
                        new TaskRefreshToDown1().execute();
                    }

                    @Override
                    public void onLoadMore() {
                        new TaskRefreshToUp1().execute();
                    }
                }, 0);
                mTVNull1.setText("暂无审核信息");
                adapter1 = new Adapter(MessageCopy4RemindActivity.this);
                mRefresh1.setAdapter(adapter1);
                mRefresh1.setVisibility(View.GONE);
                // Each instantiation loads the page's first batch. A page that is instantiated
                // again reloads and creates a new adapter.
                new TaskRefreshToDown1().execute();
            }
            if (arg1 == 1) {

                // layout_type and textView_type are looked up from the pager itself, not from the
                // single page.
                layout_type2 = (RelativeLayout) arg0.findViewById(R.id.layout_type);
                textView_type2 = (TextView) arg0.findViewById(R.id.textView_type);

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
                        new TaskRefreshToDown2().execute();
                    }

                    @Override
                    public void onLoadMore() {
                        new TaskRefreshToUp2().execute();
                    }
                }, 0);
                mTVNull2.setText("暂无预警信息");
                adapter2 = new Adapter2(MessageCopy4RemindActivity.this);
                mRefresh2.setAdapter(adapter2);
                mRefresh2.setVisibility(View.GONE);

                // Needs mOptionWarningType to be non-null, which TaskInit guarantees before the
                // pager is built.
                textView_type2.setText(mOptionWarningType.getName());

                layout_type2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MMenu mMenu = new MMenu();
                        mMenu.setData(new MenuDelegate(MessageCopy4RemindActivity.this, textView_type2, mListWarningType,
                                new MenuDelegate.Callback() {
                                    @Override
                                    public void callback(int position) {
                                        // The position indexes mListWarningType, placeholder
                                        // included, so position 0 selects the placeholder option
                                        // again.
                                        mOptionWarningType = mListWarningType.get(position);
                                        textView_type2.setText(mOptionWarningType.getName());
                                        //更新列表
                                        new TaskRefreshToDown2().execute();

                                    }
                                }));
                        mMenu.showMenu();

                    }
                });//OnClickListener end
                //初始化数据
                new TaskRefreshToDown2().execute();

                mBTNDelete2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // "2" is the deleted status, and "1" (modify) is the read status, matching
                        // the row status codes.
                        mStrDstatus = "2";
                        new TaskModify().execute();
                    }
                });

                mBTNModify2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mStrDstatus = "1";
                        new TaskModify().execute();
                    }
                });

                mCBAll2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (adapter2 != null) {
                            adapter2.selectAll(b);
                        }
                    }
                });

            }
            if (arg1 == 2) {

                layout_type3 = (RelativeLayout) arg0.findViewById(R.id.layout_type);
                textView_type3 = (TextView) arg0.findViewById(R.id.textView_type);

                mCBAll3 = (CheckBox) findViewById(R.id.cb_all);
                mLLButton3 = (LinearLayout) findViewById(R.id.ll_btn);
                mBTNDelete3 = (Button) findViewById(R.id.btn_delete);
                mBTNModify3 = (Button) findViewById(R.id.btn_modify);
                mTVNull3 = (TextView) findViewById(R.id.tv_null);
                mRefresh3 = (RefreshableView) findViewById(R.id.refreshableView);

                mRefresh3.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
                    @Override
                    public void onRefresh() {
                        new TaskRefreshToDown3().execute();
                    }

                    @Override
                    public void onLoadMore() {
                        new TaskRefreshToUp3().execute();
                    }
                }, 0);
                mTVNull3.setText("暂无提醒信息");
                adapter3 = new Adapter3(MessageCopy4RemindActivity.this);
                mRefresh3.setAdapter(adapter3);
                mRefresh3.setVisibility(View.GONE);
                //初始化数据
                new TaskRefreshToDown3().execute();

                // Unlike the warning page, the remind type is checked for null before its name is
                // shown.
                if (mOptionRemindType != null) {
                    textView_type3.setText(mOptionRemindType.getName());
                }
                layout_type3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        MMenu mMenu = new MMenu();
                        mMenu.setData(new MenuDelegate(MessageCopy4RemindActivity.this, textView_type3, mListRemindType,
                                new MenuDelegate.Callback() {
                                    @Override
                                    public void callback(int position) {
                                        mOptionRemindType = mListRemindType.get(position);
                                        textView_type3.setText(mOptionRemindType.getName());
                                        //更新列表
                                        new TaskRefreshToDown3().execute();

                                    }
                                }));
                        mMenu.showMenu();

                    }
                });//OnClickListener end

                mBTNDelete3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mStrDstatus = "2";
                        new TaskModify().execute();
                    }
                });

                mBTNModify3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mStrDstatus = "1";
                        new TaskModify().execute();
                    }
                });

                mCBAll3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                        if (adapter3 != null) {
                            adapter3.selectAll(b);
                        }
                    }
                });
            }

            return mListViews.get(arg1 % 3);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        vPager = (NoScrollViewPager) findViewById(R.id.vPager);
        listViews = new ArrayList<View>();
        LayoutInflater mInflater = getLayoutInflater();
        listViews.add(mInflater.inflate(R.layout.viewpager_message_check, null));//审核信息
        listViews.add(mInflater.inflate(R.layout.viewpager_message_warning, null));//预警信息
        // The remind page reuses the review layout, so both pages carry the same view ids.
        listViews.add(mInflater.inflate(R.layout.viewpager_message_check, null));//提醒信息
        vPager.setAdapter(new MyPagerAdapter(listViews));
        // When iType is -1, no header branch below matches a page, and the review tab is colored
        // as selected.
        vPager.setCurrentItem(this.iType);
        if (iType == MSG_YJ) {
            mTVCheck.setTextColor(getResources().getColor(R.color.colorTheme));
            mTVCheck.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mTVWarning.setTextColor(getResources().getColor(R.color.colorWhite));
            mTVWarning.setBackgroundColor(getResources().getColor(R.color.colorTheme));
            mTVRemind.setTextColor(getResources().getColor(R.color.colorTheme));
            mTVRemind.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        } else if (iType == MSG_TX) {
            mTVCheck.setTextColor(getResources().getColor(R.color.colorTheme));
            mTVCheck.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mTVWarning.setTextColor(getResources().getColor(R.color.colorTheme));
            mTVWarning.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mTVRemind.setTextColor(getResources().getColor(R.color.colorWhite));
            mTVRemind.setBackgroundColor(getResources().getColor(R.color.colorTheme));
        } else {
            mTVCheck.setTextColor(getResources().getColor(R.color.colorWhite));
            mTVCheck.setBackgroundColor(getResources().getColor(R.color.colorTheme));
            mTVWarning.setTextColor(getResources().getColor(R.color.colorTheme));
            mTVWarning.setBackgroundColor(getResources().getColor(R.color.colorWhite));
            mTVRemind.setTextColor(getResources().getColor(R.color.colorTheme));
            mTVRemind.setBackgroundColor(getResources().getColor(R.color.colorWhite));
        }
        // Keeps the header colors in sync when the page changes by swipe or by a tab tap.
        vPager.setOnPageChangeListener(new MyOnPageChangeListener());
        //审核信息
        mTVCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vPager.setCurrentItem(0);
            }
        });
        //预警信息
        mTVWarning.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vPager.setCurrentItem(1);
            }
        });
        //提醒信息
        mTVRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                vPager.setCurrentItem(2);
            }
        });
    }//initViewPager() end


    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        /**
         * The selected tab gets white text on the theme color. The other two get theme-colored
         * text on white.
         */
        @Override
        public void onPageSelected(int arg0) {
            switch (arg0) {
                case 0:
                    mTVCheck.setTextColor(getResources().getColor(R.color.colorWhite));
                    mTVCheck.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                    mTVWarning.setTextColor(getResources().getColor(R.color.colorTheme));
                    mTVWarning.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    mTVRemind.setTextColor(getResources().getColor(R.color.colorTheme));
                    mTVRemind.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    break;
                case 1:
                    mTVCheck.setTextColor(getResources().getColor(R.color.colorTheme));
                    mTVCheck.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    mTVWarning.setTextColor(getResources().getColor(R.color.colorWhite));
                    mTVWarning.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                    mTVRemind.setTextColor(getResources().getColor(R.color.colorTheme));
                    mTVRemind.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    break;
                case 2:
                    mTVCheck.setTextColor(getResources().getColor(R.color.colorTheme));
                    mTVCheck.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    mTVWarning.setTextColor(getResources().getColor(R.color.colorTheme));
                    mTVWarning.setBackgroundColor(getResources().getColor(R.color.colorWhite));
                    mTVRemind.setTextColor(getResources().getColor(R.color.colorWhite));
                    mTVRemind.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                    break;
            }

        }
    }//MyOnPageChangeListener end ----------------------------------------------------------------------

    /**
     * Drops references to views and data after the activity is destroyed. A task that finishes
     * later will find these fields null.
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
        mBusiness = null;
        iOffset = 0;
        mListMessage2 = null;
        iType = -1;
        adapter1 = null;
        mLLButton2 = null;
        mTVCheckNumber = null;
        mTVRemindNumber = null;
        mLLSelect2 = null;
        mTVType2 = null;
        mCBAll2 = null;
        mListWarningType = null;
        mTVNull2 = null;
        mOptionWarningType = null;
        mLLType = null;
        mStrDstatus = null;
        mMapCount = null;
    }

}//Activiy end
