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
 * Hosts three message lists (check, warning, remind) in a pager, one page per MSG_* type. The type
 * opened from the intent decides the starting page and which list onResume reloads.
 */
public class MessageNewActivity extends BaseActivity {
    private NoScrollViewPager vPager;
    private List<View> listViews;
    private TextView tv_no_sure, tv_sure;
    /**
     * Read/unread filter for the check list, passed to GetNotificationMessageZt. selectTab sets it
     * to "0" or "1" before loading.
     */
    private String zt = "1";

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

    /**
     * Page counter for the check list. TaskRefreshToDown1 resets it to 0 and TaskRefreshToUp1 adds
     * 1 per page of 20.
     */
    private int iOffset = 0;

    private List<MessageInfo> mListMessage2 = null;
    private List<MessageInfo> mListMessage3 = null;
    /**
     * Holds MSG_SH, MSG_YJ or MSG_TX, taken from the intent in onCreate. It picks the pager page,
     * the list reloaded in onResume and the adapter TaskModify reads the selection from.
     */
    private int iType = MSG_SH;
    public final static String MSGTYPE = "MSGTYPE";
    public final static String MSGTYPEID = "MSGTYPEID";
    /**
     * These values are also the pager page indexes (0, 1, 2) and the tzdalei keys "0", "1", "2" in
     * the unread counts.
     */
    public final static int MSG_SH = 0;//审核
    public final static int MSG_YJ = 1;//预警
    public final static int MSG_TX = 2;//提醒

    private Adapter adapter1 = null;
    private Adapter2 adapter2 = null;
    private Adapter3 adapter3 = null;
    private RelativeLayout layout_type3 = null;
    private TextView textView_type3 = null;

    private RelativeLayout layout_type2 = null;
    private TextView textView_type2 = null;

    private LinearLayout mLLButton3 = null, mLLButton2 = null;
    private TextView mTVCheckNumber = null, mTVWarningNumber = null, mTVRemindNumber = null;

    private LinearLayout mLLSelect3 = null, mLLSelect2 = null;

    private TextView mTVType3 = null, mTVType2 = null;

    private CheckBox mCBAll3 = null, mCBAll2 = null;

    private List<Option> mListWarningType = null;
    private List<Option> mListRemindType = null;
    private TextView mTVNull1 = null, mTVNull2 = null, mTVNull3 = null;

    private Option mOption01 = null, mOptionWarningType = null, mOptionRemindType = null;

    private LinearLayout mLLType = null;
    private RelativeLayout mRelaCheck = null;

    /**
     * Status sent with updateTzMessageStatus: "2" from the delete buttons, "1" from the modify
     * buttons. TaskModify's toasts also branch on it.
     */
    private String mStrDstatus = null;

    /**
     * Unread counts for the check list, keyed by string. TaskRefreshToDown1 reads only key "1".
     */
    private Map<String, Integer> mMapCount1 = null;
    /**
     * Unread badge text per message class ("0" check, "1" warning, "2" remind). Entries are
     * overwritten per key and never cleared, so a class missing from a later response keeps its
     * old count.
     */
    private Map<String, String> mMapCount = null;

    private HttpResultMessageNotRead httpResultNoticeNotRead = null;
    private HttpResultMessage httpResultMessage = null;
    private HttpResultBase httpResultBase = null;
    private HttpResultMessage httpResultMessageCheck = null;
    private HttpResultMessage httpResultMessageWarning = null;
    private HttpResultMessage httpResultMessageRemind = null;

    /**
     * Paging cursor for the remind list: the receive time in milliseconds and the id of the last
     * loaded item. Empty strings ask for the first page.
     */
    private String lastSyncTime3 = null;
    private String lastSyncTime2 = null;
    private String lastId3 = null;
    private String lastId2 = null;
    private MConfigText mConfigType2 = null;
    private MConfigText mConfigType3 = null;

    private List<News> mListNotice = null;

    /**
     * Set from the "ShowNotificationCheck" permission in TaskInit. It controls whether the check
     * tab header is visible.
     */
    private boolean mShowCheck = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_copy);
        tv_no_sure = (TextView) findViewById(R.id.tv_no_sure);
        tv_sure = (TextView) findViewById(R.id.tv_sure);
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
        TextView textView = (TextView) findViewById(R.id.tv_caption);
        Intent intent = getIntent();
        // Defaults to -1 when the extra is missing. In that case none of the option fields is
        // filled and the pager starts on page -1.
        iType = intent.getIntExtra(MSGTYPEID, -1);
        // The caller must supply this option: getName is called on it below without a null check.
        Option option = (Option) intent.getParcelableExtra(MSGTYPE);
        // Only the option for the opened type comes from the caller. TaskInit sets the warning and
        // remind options to their "all" placeholder when they are still null.
        switch (iType){
            case MSG_SH:
                mOption01 = option;
                break;
            case MSG_YJ:
                mOptionWarningType = option;
                break;
            case MSG_TX:
                mOptionRemindType = option;
                break;
        }
        textView.setText(option.getName());
        mBusiness = MBusinessManager.getInstance();
        // Check-list filter buttons. Each click changes zt and loads again.
        tv_no_sure.setOnClickListener(v -> {
            selectTab(0);
        });
        tv_sure.setOnClickListener(v -> {
            selectTab(1);
        });
        // Starts with the "0" filter. This runs before TaskInit has built the pager, so it depends
        // on that task's own null handling.
        selectTab(0);
        new TaskInit().execute();
    }

    /**
     * Switches the check-list filter. index 0 sets zt "0" and index 1 sets zt "1"; the chosen
     * button is drawn white on green and the other in the border style. Both cases run
     * TaskRefreshToDown1, which reloads the check list from its first page with the new zt.
     */
    private void selectTab(int index) {
        switch (index) {
            case 0:
                zt = "0";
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
     * Reloads only the list for the type the screen was opened with, so counts and items are fresh
     * after returning from a detail screen.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (iType == MSG_SH) {
            new TaskRefreshToDown1().execute();
        } else if (iType == MSG_YJ) {
            new TaskRefreshToDown2().execute();
        } else if (iType == MSG_TX) {
            new TaskRefreshToDown3().execute();
        }
    }

    /**
     * First load: wires the back button, reads the permission flag, loads the warning and remind
     * type lists, then builds the pager and badges. TaskModify runs it again after every
     * successful update.
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean>{
        @Override
        protected void onPreExecute() {
            try{
                mIVBack.setOnClickListener(new View.OnClickListener(){
                    @Override
                    public void onClick(View v) {
                        // RESULT_OK lets the caller refresh its own message state after this
                        // screen closes.
                        MessageNewActivity.this.setResult(RESULT_OK);
                        MessageNewActivity.this.finish();
                    }
                });
                // Must exist before initUnreadNumber runs in onPostExecute.
                mMapCount = new HashMap<String, String>();

                showWaitingDialog(false);
            }catch (Exception ex){
                ex.printStackTrace();
                // If preparation fails, cancel so doInBackground and onPostExecute are skipped.
                cancel(true);
            }finally {
                super.onPreExecute();
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean blnFlag = false;
            try{
                // A missing entry counts as false, so the check tab stays hidden unless the
                // permission is present and true.
                Boolean blnValue = Permission.C_MAP_PERMISSION.get("ShowNotificationCheck");
                if (blnValue != null && blnValue.booleanValue()){
                    mShowCheck = true;
                }else{
                    mShowCheck = false;
                }
                // Empty ids and sync times ask the server for the first page.
                lastId2 = "";
                lastId3 = "";
                // A null result is replaced with an empty list so the placeholder below can always
                // be inserted.
                mListWarningType = mBusiness.GetSystemCode("warning_type");
                if (mListWarningType == null){
                    mListWarningType = new ArrayList<>();
                }
                // Index 0 is always a placeholder with an empty id, meaning all warning types. The
                // filter menu indexes this list directly, so the offset must stay.
                mListWarningType.add(0, new Option("", "预警类型"));
                if (mOptionWarningType == null) {
                    // Uses the placeholder only when the caller did not pass a warning type.
                    mOptionWarningType = mListWarningType.get(0);
                }
                // This result is stored but no list reads it; the warning page loads again through
                // TaskRefreshToDown2.
                httpResultMessageWarning = mBusiness.getTzMessages(String.valueOf(MSG_YJ), mOptionWarningType.getId(), lastSyncTime2, lastId2);
                lastSyncTime2 = "";
                lastSyncTime3 = "";
                mListRemindType = mBusiness.GetSystemCode("remind_type");
                if (mListRemindType == null){
                    mListRemindType = new ArrayList<>();
                }
                // Index 0 is the same kind of empty-id placeholder for remind types.
                mListRemindType.add(0, new Option("", "提醒类型"));
                if (mOptionRemindType == null){
                    mOptionRemindType = mListRemindType.get(0);
                }
                blnFlag = true;
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return blnFlag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try{
                // The check tab header shows only with the permission flag.
                if (mShowCheck == true){
                    mRelaCheck.setVisibility(View.VISIBLE);
                }else{
                    mRelaCheck.setVisibility(View.GONE);
                }

                // The pager must be built before initUnreadNumber and any list task touch the page
                // views.
                initViewPager();

                initUnreadNumber();
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Copies the unread counts from the last getTzMessagesNotRead call into the three badges. An
     * empty value or "0" hides a badge, and anything above 99 shows "99+": for example "150"
     * becomes "99+" while "42" stays "42". httpResultNoticeNotRead must already be set by a
     * refresh task.
     */
    private void initUnreadNumber(){
        String value = null;
        if (httpResultNoticeNotRead.isResult() == true && httpResultNoticeNotRead.getData() != null && httpResultNoticeNotRead.getData().isEmpty() == false){
            for (HttpResultMessageNotRead.Data temp :
                    httpResultNoticeNotRead.getData()) {
                // Key is the message class code ("0", "1", "2") and value is the count as text.
                mMapCount.put(temp.getTzdalei(), temp.getContent());
            }
        }

        value = mMapCount.get("0");
        if (TextUtils.isEmpty(value) || value.equals("0")){
            mTVCheckNumber.setVisibility(View.GONE);
        }else{
            mTVCheckNumber.setVisibility(View.VISIBLE);
            mTVCheckNumber.setText(value);
            // Arith.parseD compares as a number so the text limit can be checked.
            if (Arith.parseD(value) > 99){
                mTVCheckNumber.setText("99+");
            }
        }
        value = mMapCount.get("1");
        if (TextUtils.isEmpty(value) || value.equals("0")){
            mTVWarningNumber.setVisibility(View.GONE);
        }else{
            mTVWarningNumber.setVisibility(View.VISIBLE);
            mTVWarningNumber.setText(value);
            if (Arith.parseD(value) > 99){
                mTVWarningNumber.setText("99+");
            }
        }
        value = mMapCount.get("2");
        if (TextUtils.isEmpty(value) || value.equals("0")){
            mTVRemindNumber.setVisibility(View.GONE);
        }else{
            mTVRemindNumber.setVisibility(View.VISIBLE);
            mTVRemindNumber.setText(value);
            if (Arith.parseD(value) > 99){
                mTVRemindNumber.setText("99+");
            }
        }
    }

    /**
     * Inflates three pages. Check uses its own layout; warning and remind share one layout. The
     * tab header colours follow the starting page so the highlight matches before any swipe.
     */
    private void initViewPager() {
        vPager = (NoScrollViewPager) findViewById(R.id.vPager);
        listViews = new ArrayList<View>();
        LayoutInflater inflater = getLayoutInflater();
        listViews.add(inflater.inflate(R.layout.viewpager_message_check, null));
        listViews.add(inflater.inflate(R.layout.viewpager_message_warning, null));
        // Warning and remind pages use the same layout, so their views have the same ids.
        listViews.add(inflater.inflate(R.layout.viewpager_message_warning, null));

        vPager.setAdapter(new MyPagerAdapter(listViews));
        // iType doubles as the page index, so MSG_* must stay 0, 1, 2 in page order.
        vPager.setCurrentItem(iType);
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

        // Keeps the tab header highlight in sync when the page changes.
        vPager.setOnPageChangeListener(new MyOnPageChangeListener());
        // Tab clicks change the page directly; onPageSelected then recolours the headers.
        mTVCheck.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vPager.setCurrentItem(0);
            }
        });
        mTVWarning.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vPager.setCurrentItem(1);
            }
        });
        mTVRemind.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                vPager.setCurrentItem(2);
            }
        });
    }

    /**
     * Clears references after the activity is destroyed. Only some fields are reset.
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

    /**
     * Adapter for the warning list with multi-select checkboxes. The selection maps a list
     * position to a message id and is sent by TaskModify.
     */
    private class Adapter2 extends MBaseAdapter<MessageInfo>{
        /**
         * Key is the row position, value is that row's message id. The map is null until setData
         * receives a non-empty list.
         */
        private Map<Integer, Long> mMapSelect = null;
        private int iType = MSG_YJ;

        public Adapter2(Context context) {
            super(context);
        }

        public void setiType(int iType) {
            this.iType = iType;
        }

        public Map<Integer, Long> getSelect(){
            return mMapSelect;
        }

        /**
         * true adds every row to the selection; false replaces the map with an empty one. Returns
         * with no change when there are no rows or no map yet.
         */
        public void selectAll(boolean blnAll){
            if (mMapSelect == null || listData == null || listData.isEmpty() == true){
                return;
            }
            if (blnAll == true){
                for (int i = 0; i < listData.size(); i++) {
                    mMapSelect.put(i, listData.get(i).getId());
                }
            }else{
                mMapSelect = new HashMap<Integer, Long>();
            }
            notifyDataSetChanged();
        }

        /**
         * A new non-empty list starts with an empty selection, because old positions would point
         * at different messages. A null or empty list keeps the previous map.
         */
        @Override
        public void setData(List<MessageInfo> data) {
            listData = data;
            if (listData != null && listData.isEmpty() == false){
                mMapSelect = new HashMap<Integer, Long>();
            }
            notifyDataSetChanged();
        }

        @Override
        public View getview(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            View view = convertView;
            if (view == null) {
                holder = new Holder();
                view = (LayoutInflater.from(mContext)).inflate(R.layout.layout_style_news, null);
                holder.tvType = (TextView) view.findViewById(R.id.tv_type);
                holder.tvReaded = (TextView) view.findViewById(R.id.tv_readed);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
                holder.ivRight = (ImageView) view.findViewById(R.id.iv_right);
                holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                holder.llInfo = (LinearLayout) view.findViewById(R.id.ll_info);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            final MessageInfo bean = listData.get(position);
            final String title = bean.getContent();
            final String contentText = bean.getWarnstage();
            final String id = String.valueOf(bean.getId());
            final String recieveAt = String.valueOf(bean.getRecieveAt());
            final String strType = bean.getTztype();
            final String g001 = bean.getG001();
            final String Dstatus = bean.getDstatus();
            final String WarnStage = bean.getWarnstage();
            // Type codes map to a one-character badge: "0" check, Y10/Y61/Y70, Y20 to Y50 warning
            // kinds, T10 to T30 reminders. Y-codes and "0" use pink for "红色预警" and orange
            // otherwise. Any other code gets the two-character "预警" label.
            if (strType.equals("0")) {
                holder.tvType.setText("审");
                holder.tvType.setTextColor(Color.WHITE);
                if (WarnStage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y10") || strType.equals("Y61") || strType.equals("Y70")) {
                holder.tvType.setText("淘");
                holder.tvType.setTextColor(Color.WHITE);
                if (WarnStage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y20")) {
                holder.tvType.setText("疫");
                holder.tvType.setTextColor(Color.WHITE);
                if (WarnStage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y30")) {
                holder.tvType.setText("温");
                holder.tvType.setTextColor(Color.WHITE);
                if (WarnStage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y40")) {
                holder.tvType.setText("湿");
                holder.tvType.setTextColor(Color.WHITE);
                if (WarnStage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y50")) {
                holder.tvType.setText("食");
                holder.tvType.setTextColor(Color.WHITE);
                if (WarnStage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("T10")) {
                holder.tvType.setText("疫");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("T20")) {
                holder.tvType.setText("喂");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("T30")) {
                holder.tvType.setText("售");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            else {
                holder.tvType.setText("预警");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                // Two-character labels need a smaller text size to fit the circle badge. Recycled
                // rows keep this size when they are later reused for one-character labels.
                holder.tvType.setTextSize(16.0f);
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            // A Dstatus of "0" marks the message as unread and shows the unread marker.
            if (Dstatus.equals("0")) {
                holder.tvReaded.setVisibility(View.VISIBLE);
            } else {
                holder.tvReaded.setVisibility(View.GONE);
            }
            holder.ivRight.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // a recycled row still carries the listener of its previous position
            holder.checkBox.setOnCheckedChangeListener(null);
            // A missing entry or id 0 shows the row as unchecked.
            Long longId = mMapSelect.get(position);
            if (longId == null || longId.longValue() == 0){
                holder.checkBox.setChecked(false);
            }else{
                holder.checkBox.setChecked(true);
            }
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean blnChecked) {
                    if (blnChecked == true){
                        // Adds or removes by position, matching the keys that selectAll uses.
                        mMapSelect.put(position, listData.get(position).getId());
                    }else{
                        mMapSelect.remove(Integer.valueOf(position));
                    }
                }
            });
            return view;
        }

        class Holder {
            TextView tvType;
            TextView tvReaded;
            TextView tvTitle;
            TextView tvContent;
            ImageView ivRight;
            LinearLayout llInfo;
            CheckBox checkBox;
        }

    }


    /**
     * Adapter for the remind list. It works like Adapter2, with its own type codes, and a row tap
     * opens the reminder detail.
     */
    private class Adapter3 extends MBaseAdapter<MessageInfo>{
        private Map<Integer, Long> mMapSelect = null;
        private int iType = MSG_TX;

        public Adapter3(Context context) {
            super(context);
        }

        public void setiType(int iType) {
            this.iType = iType;
        }

        public Map<Integer, Long> getSelect(){
            return mMapSelect;
        }

        /**
         * Same rules as Adapter2.selectAll: true selects every row, false clears.
         */
        public void selectAll(boolean blnAll){
            if (mMapSelect == null || listData == null || listData.isEmpty() == true){
                return;
            }
            if (blnAll == true){
                for (int i = 0; i < listData.size(); i++) {
                    mMapSelect.put(i, listData.get(i).getId());
                }
            }else{
                mMapSelect = new HashMap<Integer, Long>();
            }
            notifyDataSetChanged();
        }

        /**
         * Resets the selection only for a non-empty list, as in Adapter2.
         */
        @Override
        public void setData(List<MessageInfo> data) {
            listData = data;
            if (listData != null && listData.isEmpty() == false){
                mMapSelect = new HashMap<Integer, Long>();
            }
            notifyDataSetChanged();
        }

        @Override
        public View getview(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            View view = convertView;
            if (view == null) {
                holder = new Holder();
                view = (LayoutInflater.from(mContext)).inflate(R.layout.layout_style_news, null);
                holder.tvType = (TextView) view.findViewById(R.id.tv_type);
                holder.tvReaded = (TextView) view.findViewById(R.id.tv_readed);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
                holder.ivRight = (ImageView) view.findViewById(R.id.iv_right);
                holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                holder.llInfo = (LinearLayout) view.findViewById(R.id.ll_info);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            final MessageInfo bean = listData.get(position);
            final String title = bean.getContent();
            final String contentText = bean.getWarnstage();
            final String id = String.valueOf(bean.getId());
            final String recieveAt = String.valueOf(bean.getRecieveAt());
            final String strType = bean.getTztype();
            final String g001 = bean.getG001();
            final String Dstatus = bean.getDstatus();
            final String WarnStage = bean.getWarnstage();
            // Remind codes add T200 with its own badge. Any other code is labelled "提醒".
            if (strType.equals("0")) {
                holder.tvType.setText("审");
                holder.tvType.setTextColor(Color.WHITE);
                if (WarnStage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y10")) {
                holder.tvType.setText("淘");
                holder.tvType.setTextColor(Color.WHITE);
                if (WarnStage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y20")) {
                holder.tvType.setText("疫");
                holder.tvType.setTextColor(Color.WHITE);
                if (WarnStage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y30")) {
                holder.tvType.setText("温");
                holder.tvType.setTextColor(Color.WHITE);
                if (WarnStage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y40")) {
                holder.tvType.setText("湿");
                holder.tvType.setTextColor(Color.WHITE);
                if (WarnStage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y50")) {
                holder.tvType.setText("食");
                holder.tvType.setTextColor(Color.WHITE);
                if (WarnStage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_pink);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_orange);
                }
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("T10")) {
                holder.tvType.setText("疫");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("T20")) {
                holder.tvType.setText("喂");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("T30")) {
                holder.tvType.setText("售");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("T200")) {
                holder.tvType.setText("料");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            else {
                holder.tvType.setText("提醒");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvType.setTextSize(16.0f);
                holder.tvTitle.setText(contentText);
                holder.tvTitle.setVisibility(View.GONE);
                holder.tvContent.setText(title);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }
            if (Dstatus.equals("0")) {
                holder.tvReaded.setVisibility(View.VISIBLE);
            } else {
                holder.tvReaded.setVisibility(View.GONE);
            }
            holder.ivRight.setVisibility(View.GONE);
            holder.checkBox.setVisibility(View.VISIBLE);
            // a recycled row still carries the listener of its previous position
            holder.checkBox.setOnCheckedChangeListener(null);
            Long longId = mMapSelect.get(position);
            if (longId == null || longId.longValue() == 0){
                holder.checkBox.setChecked(false);
            }else{
                holder.checkBox.setChecked(true);
            }
            // A tap on the row body opens the detail for that message id. The checkbox handles
            // selection separately.
            holder.llInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent = new Intent();
                    intent.putExtra("id", listData.get(position).getId());
                    intent.setClass(MessageNewActivity.this, FeedApplyRemindDetailsNewActivity.class);
                    MessageNewActivity.this.startActivity(intent);
                }
            });
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean blnChecked) {
                    if (blnChecked == true){
                        mMapSelect.put(position, listData.get(position).getId());
                    }else{
                        mMapSelect.remove(Integer.valueOf(position));
                    }
                }
            });
            return view;
        }

        class Holder {
            TextView tvType;
            TextView tvReaded;
            TextView tvTitle;
            TextView tvContent;
            ImageView ivRight;
            LinearLayout llInfo;
            CheckBox checkBox;
        }

    }

    /**
     * Adapter for the check list of News items. Rows have no checkbox and show an arrow; a tap
     * opens an approval or detail screen chosen by tzcode.
     */
    private class Adapter extends MBaseAdapter<News>{
        private int iType = MSG_SH;

        public Adapter(Context context) {
            super(context);
        }

        public void setiType(int iType) {
            this.iType = iType;
        }

        @Override
        public void setData(List<News> data) {
            // The selection state does not apply here; the list is shown as given.
            listData = data;
            if (listData != null){
               listData.isEmpty();
            }
            notifyDataSetChanged();
        }

        @Override
        public View getview(final int position, View convertView, ViewGroup parent) {
            Holder holder;
            View view = convertView;
            if (view == null) {
                holder = new Holder();
                view = (LayoutInflater.from(mContext)).inflate(R.layout.layout_style_news, null);
                holder.tvType = (TextView) view.findViewById(R.id.tv_type);
                holder.tvReaded = (TextView) view.findViewById(R.id.tv_readed);
                holder.tvTitle = (TextView) view.findViewById(R.id.tv_title);
                holder.tvContent = (TextView) view.findViewById(R.id.tv_content);
                holder.ivRight = (ImageView) view.findViewById(R.id.iv_right);
                holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
                holder.llInfo = (LinearLayout) view.findViewById(R.id.ll_info);
                view.setTag(holder);
            } else {
                holder = (Holder) view.getTag();
            }
            final News bean = listData.get(position);
            final String newsTitle = bean.getMsgbt();
            final String newsContent = bean.getMsg();
            final String newsID = bean.getMsgid();
            final String sjsj = bean.getSjsj();
            final String strType = bean.getTzcode();
            final String recordID = bean.getYwid();
            final String Dstatus = bean.getZt();
            // tzcode is parsed to an int to pick the badge and the tap target. The same parse is
            // repeated in the click handler.
            final int iType = mBusiness.PaseInt(strType);
            // Codes 0 to 10 and 13, 20, 21, 22 have their own label. Code 6 is drawn in red on
            // yellow. Any other value falls to the default "审核" label.
            switch (iType) {
                case 0:
                    holder.tvType.setText("药");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.GONE);
                    holder.tvContent.setText(newsContent);
                    // Only code 0 uses blue bold content text. Recycled rows keep the colours set
                    // here.
                    holder.tvContent.setTextColor(Color.BLUE);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;
                case 1:
                    holder.tvType.setText("喂");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 2:
                    holder.tvType.setText("疫");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 3:
                    holder.tvType.setText("药");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 4:
                    holder.tvType.setText("盘");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 5:
                    holder.tvType.setText("售");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 6:
                    holder.tvType.setText("警");
                    holder.tvType.setTextColor(Color.RED);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_yellow);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setTextColor(Color.RED);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTextColor(Color.RED);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 7:
                    holder.tvType.setText("更");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 8:
                    holder.tvType.setText("淘");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 9:
                    holder.tvType.setText("淘");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 10:
                    holder.tvType.setText("笺");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 13:
                    holder.tvType.setText("出栏");
                    holder.tvType.setTextSize(16.0f);
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 20:
                    holder.tvType.setText("核准");
                    holder.tvType.setTextSize(16.0f);
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 21:
                    holder.tvType.setText("猪况");
                    holder.tvType.setTextSize(16.0f);
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                case 22:
                    holder.tvType.setText("安全");
                    holder.tvType.setTextSize(16.0f);
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
                default:
                    holder.tvType.setText("审核");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvType.setTextSize(16.0f);
                    holder.tvTitle.setText(newsTitle);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(newsContent);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
            }
            // A zt of 0 means unread and shows the unread marker.
            if (mBusiness.PaseInt(Dstatus) == 0) {
                holder.tvReaded.setVisibility(View.VISIBLE);
            } else {
                holder.tvReaded.setVisibility(View.GONE);
            }
            holder.ivRight.setVisibility(View.VISIBLE);
            holder.checkBox.setVisibility(View.GONE);
            // Request code 20 is shared by every screen opened from here. Codes 20 to 22 pass the
            // record as "id"; the others pass it as "recordID". Codes 1 to 5 and 7 open nothing.
            holder.llInfo.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    int iType = mBusiness.PaseInt(strType);
                    switch (iType){
                        case 0:
                            Intent intentOne = new Intent(mContext, RecvDrugFromFactoryInfoOneActivity.class);
                            intentOne.putExtra("newsID", newsID);
                            intentOne.putExtra("recordID", recordID);
                            startActivityForResult(intentOne, 20);
                            break;
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 7:
                            break;
                        case 6:
                            Intent intent = new Intent(mContext, DeathInfoActivity.class);
                            intent.putExtra("newsID", newsID);
                            intent.putExtra("recordID", recordID);
                            startActivityForResult(intent, 20);
                            break;
                        // Codes 8 and 9 both open DeathCheckActivity with the same extras.
                        case 8:
                            Intent intent1 = new Intent(MessageNewActivity.this, DeathCheckActivity.class);
                            intent1.putExtra("newsID", newsID);
                            intent1.putExtra("recordID", recordID);
                            startActivityForResult(intent1, 20);
                            break;
                        case 9:
                            Intent intent2 = new Intent(MessageNewActivity.this, DeathCheckActivity.class);
                            intent2.putExtra("newsID", newsID);
                            intent2.putExtra("recordID", recordID);
                            startActivityForResult(intent2, 20);
                            break;
                        case 10:
                            Intent applyDrugIntent = new Intent(MessageNewActivity.this, PrescriptionCheckActivity.class);
                            applyDrugIntent.putExtra("newsID", newsID);
                            applyDrugIntent.putExtra("recordID", recordID);
                            startActivityForResult(applyDrugIntent, 20);
                            break;
                        case 13:
                            Intent intent3 = new Intent(MessageNewActivity.this, CropPlanCheckActivity.class);
                            intent3.putExtra("newsID", newsID);
                            intent3.putExtra("recordID", recordID);
                            startActivityForResult(intent3, 20);
                            break;
                        case 20:
                            Intent hezhun = new Intent(MessageNewActivity.this, HezhunInspectApproveActivity.class);
                            hezhun.putExtra("newsID", newsID);
                            hezhun.putExtra("id", recordID);
                            startActivityForResult(hezhun, 20);
                            break;
                        case 21:
                            Intent pigStateIntent = new Intent(MessageNewActivity.this, PigStateApproveActivity.class);
                            pigStateIntent.putExtra("newsID", newsID);
                            pigStateIntent.putExtra("id", recordID);
                            startActivityForResult(pigStateIntent, 20);
                            break;
                        case 22:
                            Intent approve = new Intent(MessageNewActivity.this, ElectricalSafetyApproveActivity.class);
                            approve.putExtra("newsID", newsID);
                            approve.putExtra("id", recordID);
                            startActivityForResult(approve, 20);
                            break;
                        default:
                            break;
                    }
                }
            });
            return view;
        }

        class Holder {
            TextView tvType;
            TextView tvReaded;
            TextView tvTitle;
            TextView tvContent;
            ImageView ivRight;
            LinearLayout llInfo;
            CheckBox checkBox;
        }

    }

    /**
     * Recolours the three tab headers so the current page is white on the theme colour.
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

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

    }

    /**
     * Pager over a fixed list of three page views. Each page's lists and buttons are wired the
     * first time its view is instantiated.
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
            // Always 3 here, because initViewPager adds exactly three views.
            return mListViews.size();
        }

        /**
         * Adds the page view and then binds that page. Each binding creates its adapter and starts
         * its first load.
         */
        @Override
        public Object instantiateItem(View arg0, int position) {
            if (position < 3)
                ((ViewPager) arg0).addView(mListViews.get(position % 3), 0);
            if (position == 0) {
                // Activity-level lookups return the first view with this id in the hierarchy.
                // Pages 1 and 2 use the same ids.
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
                adapter1 = new Adapter(MessageNewActivity.this);
                mRefresh1.setAdapter(adapter1);
                mRefresh1.setVisibility(View.GONE);
                new TaskRefreshToDown1().execute();
            }
            if (position == 1) {

                // Searched inside the pager rather than the activity. With two pages sharing ids,
                // the first match is used.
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
                adapter2 = new Adapter2(MessageNewActivity.this);
                mRefresh2.setAdapter(adapter2);
                mRefresh2.setVisibility(View.GONE);
                // mOptionWarningType was set in TaskInit, so it is not null here.
                textView_type2.setText(mOptionWarningType.getName());
                layout_type2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MMenu mMenu = new MMenu();
                        // The menu lists mListWarningType, and 'which' indexes it, including the
                        // placeholder at 0. Choosing a type reloads from the first page.
                        MenuDelegate mMenuDelegate = new MenuDelegate(MessageNewActivity.this, textView_type2, mListWarningType, new MenuDelegate.Callback() {
                            @Override
                            public void callback(int which) {
                                mOptionWarningType = mListWarningType.get(which);
                                textView_type2.setText(mOptionWarningType.getName());
                                new TaskRefreshToDown2().execute();
                            }
                        });
                        mMenu.setData(mMenuDelegate);
                        mMenu.showMenu();
                    }
                });
                new TaskRefreshToDown2().execute();
                // Both buttons send the current selection through TaskModify: delete with status
                // "2", modify with status "1".
                mBTNDelete2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStrDstatus = "2";
                        new TaskModify().execute();
                    }
                });
                mBTNModify2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStrDstatus = "1";
                        new TaskModify().execute();
                    }
                });
                // The select-all box applies to every loaded row of this list.
                mCBAll2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean blnAll) {
                        if (adapter2 != null) {
                            adapter2.selectAll(blnAll);
                        }
                    }
                });
            }

            if (position == 2) {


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
                adapter3 = new Adapter3(MessageNewActivity.this);
                mRefresh3.setAdapter(adapter3);
                mRefresh3.setVisibility(View.GONE);

                new TaskRefreshToDown3().execute();

                // Guarded here, although TaskInit has already set a default.
                if (mOptionRemindType != null){
                    textView_type3.setText(mOptionRemindType.getName());
                }

                layout_type3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MMenu mMenu = new MMenu();
                        MenuDelegate mMenuDelegate = new MenuDelegate(MessageNewActivity.this, textView_type3, mListRemindType, new MenuDelegate.Callback() {
                            @Override
                            public void callback(int which) {
                                mOptionRemindType = mListRemindType.get(which);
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
                    public void onClick(View v) {
                        mStrDstatus = "2";
                        new TaskModify().execute();
                    }
                });
                mBTNModify3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStrDstatus = "1";
                        new TaskModify().execute();
                    }
                });
                mCBAll3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean blnAll) {
                        if (adapter3 != null){
                            adapter3.selectAll(blnAll);
                        }
                    }
                });
            }

            // position is below 3, so % 3 returns the same index.
            return mListViews.get(position % 3);
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            // instantiateItem returns the page view itself, so identity is the match.
            return arg0 == arg1;
        }

        @Override
        public void restoreState(Parcelable arg0, ClassLoader arg1) {
        }

        @Override
        public Parcelable saveState() {
            // Returns no state, so nothing is restored across configuration changes.
            return null;
        }

        @Override
        public void startUpdate(View arg0) {
        }

    }

    /**
     * Sends the selected ids of the current list to updateTzMessageStatus with mStrDstatus. On
     * success it reruns TaskInit to rebuild the pager and counts. A missing adapter or an empty
     * selection shows a toast and cancels the task.
     */
    private class TaskModify extends AsyncTask<Integer, Integer, Boolean>{
        private Map<Integer, Long> mMapSelect = null;
        @Override
        protected void onPreExecute() {
            try{
                // The selection comes from the list of the opened type (iType), not the visible
                // page. For MSG_SH no selection is read.
                if (iType == MSG_YJ){
                    if (adapter2 == null){
                        Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
                        throw new Exception("数据错误");
                    }
                    mMapSelect = adapter2.getSelect();
                    if (mMapSelect == null || mMapSelect.isEmpty() == true){
                        Toast.makeText(mBaseContext, "请先选择要操作的数据", Toast.LENGTH_SHORT).show();
                        // The empty message is used only to reach the catch and cancel; the toast
                        // already told the user why.
                        throw new Exception("");
                    }
                }else if (iType == MSG_TX){
                    if (adapter3 == null){
                        Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
                        throw new Exception("数据错误");
                    }
                    mMapSelect = adapter3.getSelect();
                    if (mMapSelect == null || mMapSelect.isEmpty() == true){
                        Toast.makeText(mBaseContext, "请先选择要操作的数据", Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                }
                showWaitingDialog(false);
            }catch (Exception ex){
                ex.printStackTrace();
                cancel(true);
            }finally {
                super.onPreExecute();
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean blnFlag = false;
            try{
                // Joins the ids with commas. For example, selected ids 5 and 9 give ",5,9", and
                // stripping the first character leaves "5,9". An empty selection stays "".
                String strSelect = "";
                for (Long temp :
                        mMapSelect.values()) {
                    strSelect += "," + temp;
                }
                Log.d("cc", "ids= " + strSelect);
                if (strSelect.length() > 1){
                    strSelect = strSelect.substring(1);
                }
                Log.d("cc", "ids= " + strSelect);
                httpResultBase = mBusiness.updateTzMessageStatus(mStrDstatus, strSelect);
                // Failure is read from the server flag. An exception leaves it false.
                blnFlag = httpResultBase.isResult();
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return blnFlag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try{
                // A null or false result shows the failure toast that matches the action.
                if (aBoolean == null || aBoolean.booleanValue() != true){
                    if(mStrDstatus.equals("1")){
                        Toast.makeText(mBaseContext,"修改失败", Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(mBaseContext,"删除失败", Toast.LENGTH_SHORT).show();

                    }
                    throw new Exception("失败");

                }else {
                    if(mStrDstatus.equals("1")){
                        Toast.makeText(mBaseContext,"修改成功", Toast.LENGTH_SHORT).show();

                    }else {
                        Toast.makeText(mBaseContext,"删除成功", Toast.LENGTH_SHORT).show();
                    }
                    // Rebuilds the lists after a change so removed or updated messages are not
                    // shown.
                    new TaskInit().execute();

                }
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Reloads the remind list from the first page and fetches the unread counts.
     */
    private class TaskRefreshToDown3 extends AsyncTask<Void, Integer, Boolean>{
        @Override
        protected void onPreExecute() {
            try{
                showWaitingDialog(false);
            }catch (Exception ex){
                ex.printStackTrace();
                cancel(true);
            }finally {
                super.onPreExecute();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean blnFlag = false;
            try{
                // Clearing the cursor requests the newest page.
                lastId3 ="";
                lastSyncTime3 = "";
                httpResultNoticeNotRead = mBusiness.getTzMessagesNotRead();
                httpResultMessage = mBusiness.getTzMessages(String.valueOf(MSG_TX), mOptionRemindType.getId(), lastSyncTime3, lastId3);
                // Starts as an empty list so a failed or empty response clears the old items.
                mListMessage3 = new ArrayList<>();
                if (httpResultMessage.isResult() == true && httpResultMessage.getData() != null && httpResultMessage.getData().isEmpty() == false){
                    mListMessage3 = httpResultMessage.getData();
                }
                blnFlag = true;
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return blnFlag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try{
                if (aBoolean != null && aBoolean.booleanValue() == true){
                    initUnreadNumber();

                    // The adapter gets a copy, so later appends to mListMessage3 do not change its
                    // data until setData runs again.
                    List<MessageInfo> listNew = new ArrayList<>();
                    if (mListMessage3 != null){
                        listNew.addAll(mListMessage3);
                    }
                    adapter3.setData(listNew);
                }

                // With no items, the list and the action buttons are hidden and the empty text is
                // shown.
                if (mListMessage3 == null || mListMessage3.isEmpty() == true){
                    mRefresh3.setVisibility(View.GONE);
                    mTVNull3.setVisibility(View.VISIBLE);
                    mLLButton3.setVisibility(View.GONE);
                }else{
                    mRefresh3.setVisibility(View.VISIBLE);
                    mTVNull3.setVisibility(View.GONE);
                    mLLButton3.setVisibility(View.VISIBLE);
                }
                mRefresh3.setLoadMoreText(R.string.public_refresh_null);
                mRefresh3.finishRefreshing();
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                hideWaitingDialog();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Loads the next remind page after the last loaded item and appends it. This task does not
     * show the waiting dialog.
     */
    private class TaskRefreshToUp3 extends AsyncTask<Void, Integer, Boolean>{
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean blnFlag = true;
            try{
                if (mListMessage3 != null && mListMessage3.isEmpty() == false){
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The cursor is the last item's receive time in milliseconds plus its id. For
                    // example, getRecieveAt 1700000000000 becomes "1700000000000".
                    Date dt = new Date(mListMessage3.get(mListMessage3.size() - 1).getRecieveAt());
                    lastId3 = String.valueOf(mListMessage3.get(mListMessage3.size() - 1).getId());
                    lastSyncTime3 = String.valueOf(dt.getTime());

                }

                // With no items loaded, the cursor sent is whatever the last refresh left,
                // normally empty.
                httpResultMessage = mBusiness.getTzMessages(String.valueOf(MSG_TX), mOptionRemindType.getId(), lastSyncTime3, lastId3);
                if (httpResultMessage.isResult() == true && httpResultMessage.getData() != null && httpResultMessage.getData().isEmpty() == false){
                    if (mListMessage3 == null){
                        mListMessage3 =  httpResultMessage.getData();
                    }else{
                        mListMessage3.addAll(httpResultMessage.getData());
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
                blnFlag = false;
            }
            return blnFlag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try{
                if (aBoolean != null && aBoolean.booleanValue() == true){
                    List<MessageInfo> listNew = new ArrayList<>();
                    if (mListMessage3 != null){
                        listNew.addAll(mListMessage3);
                    }
                    adapter3.setData(listNew);
                }
                if (mListMessage3 == null || mListMessage3.isEmpty() == true){
                    mRefresh3.setVisibility(View.GONE);
                    mTVNull3.setVisibility(View.VISIBLE);
                    mLLButton3.setVisibility(View.GONE);
                }else{
                    mRefresh3.setVisibility(View.VISIBLE);
                    mTVNull3.setVisibility(View.GONE);
                    mLLButton3.setVisibility(View.VISIBLE);
                }
                mRefresh3.setLoadMoreText(R.string.public_refresh_null);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Reloads the warning list from the first page with the current warning type, and fetches the
     * unread counts.
     */
    private class TaskRefreshToDown2 extends AsyncTask<Void, Integer, Boolean>{
        @Override
        protected void onPreExecute() {
            try{
                showWaitingDialog(false);
            }catch (Exception ex){
                ex.printStackTrace();
                cancel(true);
            }finally {
                super.onPreExecute();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean blnFlag = false;
            try{
                lastId2 ="";
                lastSyncTime2 = "";
                httpResultNoticeNotRead = mBusiness.getTzMessagesNotRead();
                httpResultMessage = mBusiness.getTzMessages(String.valueOf(MSG_YJ), mOptionWarningType.getId(), lastSyncTime2, lastId2);
                mListMessage2 = new ArrayList<>();
                if (httpResultMessage.isResult() == true && httpResultMessage.getData() != null && httpResultMessage.getData().isEmpty() == false){
                    mListMessage2 = httpResultMessage.getData();
                }
                blnFlag = true;
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return blnFlag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try{
                if (aBoolean != null && aBoolean.booleanValue() == true){
                    initUnreadNumber();

                    List<MessageInfo> listNew = new ArrayList<>();
                    if (mListMessage2 != null){
                        listNew.addAll(mListMessage2);
                    }
                    adapter2.setData(listNew);
                }

                if (mListMessage2 == null || mListMessage2.isEmpty() == true){
                    mRefresh2.setVisibility(View.GONE);
                    mTVNull2.setVisibility(View.VISIBLE);
                    mLLButton2.setVisibility(View.GONE);
                }else{
                    mRefresh2.setVisibility(View.VISIBLE);
                    mTVNull2.setVisibility(View.GONE);
                    mLLButton2.setVisibility(View.VISIBLE);
                }
                mRefresh2.finishRefreshing();
                mRefresh2.setLoadMoreText(R.string.public_refresh_null);
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                hideWaitingDialog();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Loads the next warning page and appends it, using the last item's receive time and id as the
     * cursor.
     */
    private class TaskRefreshToUp2 extends AsyncTask<Void, Integer, Boolean>{
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean blnFlag = true;
            try{
                if (mListMessage2 != null && mListMessage2.isEmpty() == false){
                    SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date dt = new Date(mListMessage2.get(mListMessage2.size() - 1).getRecieveAt());
                    lastId2 = String.valueOf(mListMessage2.get(mListMessage2.size() - 1).getId());
                    lastSyncTime2 = String.valueOf(dt.getTime());

                }

                // Uses a local result, so httpResultMessage from the last full refresh is left
                // alone.
                HttpResultMessage httpResult = mBusiness.getTzMessages(String.valueOf(MSG_YJ), mOptionWarningType.getId(), lastSyncTime2, lastId2);
                if (httpResult.isResult() == true && httpResult.getData() != null && httpResult.getData().isEmpty() == false){
                    if (mListMessage2 == null){
                        mListMessage2 =  httpResult.getData();
                    }else{
                        mListMessage2.addAll(httpResult.getData());
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
                blnFlag = false;
            }
            return blnFlag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try{
                if (aBoolean != null && aBoolean.booleanValue() == true){
                    List<MessageInfo> listNew = new ArrayList<>();
                    if (mListMessage2 != null){
                        listNew.addAll(mListMessage2);
                    }
                    adapter2.setData(listNew);
                }

                if (mListMessage2 == null || mListMessage2.isEmpty() == true){
                    mRefresh2.setVisibility(View.GONE);
                    mTVNull2.setVisibility(View.VISIBLE);
                    mLLButton2.setVisibility(View.GONE);
                }else{
                    mRefresh2.setVisibility(View.VISIBLE);
                    mTVNull2.setVisibility(View.GONE);
                    mLLButton2.setVisibility(View.VISIBLE);
                }
                mRefresh2.setLoadMoreText(R.string.public_refresh_null);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Reloads the check list from offset 0 with the current zt filter, 20 items per page, and sets
     * the check badge from mMapCount1 key "1".
     */
    private class TaskRefreshToDown1 extends AsyncTask<Void, Integer, Boolean>{
        @Override
        protected void onPreExecute() {
            try{
                showWaitingDialog(false);
            }catch (Exception ex){
                ex.printStackTrace();
                cancel(true);
            }finally {
                super.onPreExecute();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean blnFlag = false;
            try{
                iOffset = 0;
                // Passes "0,1" as the argument to GetNotificationMessageUnReadNumber.
                mMapCount1 = mBusiness.GetNotificationMessageUnReadNumber("0,1");
                mListNotice = mBusiness.GetNotificationMessageZt(Integer.toString(1), mOption01.getId(), null, iOffset, 20, zt);
                blnFlag = true;
            }catch (Exception ex){
                ex.printStackTrace();
            }
            return blnFlag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try{
                if (aBoolean != null && aBoolean.booleanValue() == true){
                    Integer number = mMapCount1.get("1");
                    // A missing count or 0 hides the check badge. This badge, unlike
                    // initUnreadNumber, is not capped at "99+".
                    if (number == null || number == 0){
                        mTVCheckNumber.setVisibility(View.GONE);
                    }else{
                        mTVCheckNumber.setVisibility(View.VISIBLE);
                        mTVCheckNumber.setText(Integer.toString(number));
                    }

                    if (mListNotice == null || mListNotice.isEmpty() == true){
                        // Replaced with an empty list so the adapter and later appends never see
                        // null.
                        mListNotice = new ArrayList<>();
                        mRefresh1.setVisibility(View.GONE);
                        mTVNull1.setVisibility(View.VISIBLE);
                    }else{
                        mRefresh1.setVisibility(View.VISIBLE);
                        mTVNull1.setVisibility(View.GONE);
                    }
                    adapter1.setData(mListNotice);
                    adapter1.setiType(0);
                }
                mRefresh1.finishRefreshing();
                mRefresh1.setLoadMoreText(R.string.public_refresh_null);
            }catch (Exception ex){
                ex.printStackTrace();
            }finally {
                hideWaitingDialog();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Loads the next check page with the current zt filter and appends it. The offset advances
     * only when a list is already loaded, so the first call uses the current offset.
     */
    private class TaskRefreshToUp1 extends AsyncTask<Void, Integer, Boolean>{
        @Override
        protected Boolean doInBackground(Void... params) {
            boolean blnFlag = true;
            try{
                if (mListNotice != null){
                    iOffset += 1;
                }

                String startTime = null;
                if (mListNotice != null && mListNotice.isEmpty() == false){
                    startTime = mListNotice.get(mListNotice.size() - 1).getSjsj();
                }
                List<News> listNew = mBusiness.GetNotificationMessageZt(Integer.toString(1), mOption01.getId(), null, iOffset, 20, zt);
                // When no list is loaded yet, the page becomes the list, which may be null.
                if (mListNotice == null){
                    mListNotice = listNew;
                }else{
                    if (listNew != null){
                        mListNotice.addAll(listNew);
                    }
                }
            }catch (Exception ex){
                ex.printStackTrace();
                blnFlag = false;
            }
            return blnFlag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try{
                if (aBoolean != null && aBoolean.booleanValue() == true){
                    List<News> listNew = new ArrayList<>();
                    if (mListNotice != null){
                        listNew.addAll(mListNotice);
                    }
                    adapter1.setData(listNew);
                }

                if (mListNotice == null || mListNotice.isEmpty() == true){
                    mRefresh1.setVisibility(View.GONE);
                    mTVNull1.setVisibility(View.VISIBLE);
                }else{
                    mRefresh1.setVisibility(View.VISIBLE);
                    mTVNull1.setVisibility(View.GONE);
                }
                mRefresh1.setLoadMoreText(R.string.public_refresh_null);
            }catch (Exception ex){
                ex.printStackTrace();
            }
            super.onPostExecute(aBoolean);
        }
    }

}
