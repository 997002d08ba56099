package com.valbelio.zhogmanager.activitys.notification;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.ArrayMap;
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
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.functionNew.notification.activity.DeathCheckActivity;
import com.valbelio.zhogmanager.functionNew.notification.activity.DeathInfoActivity;
import com.valbelio.zhogmanager.functionNew.notification.activity.RecvDrugFromFactoryInfoOneActivity;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.notification.HttpResultMessage;
import com.valbelio.zhogmanager.model.notification.HttpResultMessageNotRead;
import com.valbelio.zhogmanager.model.notification.MessageInfo;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.click.MMenu;
import com.valbelio.zhogmanager.util.click.MenuDelegate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 通知
 */
public class NotificationActivity extends BaseActivity {
    private List<View> listViews;
    private ViewPager vPager;
    private ImageView mIVBack = null;
    private TextView mTVCheck = null;
    private TextView mTVWarning = null;
    private TextView mTVRemind = null;
    private RelativeLayout mRLInfo = null;
    private RefreshableView mRefresh = null;
    private Button mBTNDelete = null;
    private Button mBTNModify = null;

    private IBusiness mBusiness = null;
    private int iOffset = 0;
    private List<MessageInfo> mListMessage = null;
    private int iType = 0;
    private Adapter adapter = null;
    private TextLatout layout_type = null;
    private LinearLayout mLLButton = null;
    private TextView mTVCheckNumber = null;
    private TextView mTVWarningNumber = null;
    private TextView mTVRemindNumber = null;
    private LinearLayout mLLSelect = null;
    private TextView mTVType = null;
    private CheckBox mCBAll = null;
    private List<Option> mListWarningType = null;
    private List<Option> mListRemindType = null;
    private TextView mTVNull = null;
    private Option mOptionWarningType = null;
    private Option mOptionRemindType = null;
    private LinearLayout mLLType = null;
    private MConfigText mConfigType = null;
    private String mStrDstatus = null;
    private Map<String, String> mMapCount = null;
    private HttpResultMessageNotRead httpResultNoticeNotRead = null;
    private HttpResultMessage httpResultMessage = null;
    private HttpResultBase httpResultBase = null;
    private HttpResultMessage httpResultMessageCheck = null;
    private HttpResultMessage httpResultMessageWarning = null;
    private HttpResultMessage httpResultMessageRemind = null;
    private String lastSyncTime = null;
    private String lastId = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);

        this.mIVBack = (ImageView) this.findViewById(R.id.iv_back);
        this.mTVCheck = (TextView) this.findViewById(R.id.tv_check);
        this.mTVCheckNumber = (TextView) this.findViewById(R.id.tv_check_number);
        this.mTVWarning = (TextView) this.findViewById(R.id.tv_warning);
        this.mTVWarningNumber = (TextView) this.findViewById(R.id.tv_warning_number);
        this.mTVRemind = (TextView) this.findViewById(R.id.tv_remind);
        this.mTVRemindNumber = (TextView) this.findViewById(R.id.tv_remind_number);
        this.layout_type = (TextLatout) this.findViewById(R.id.layout_type);
        this.mLLType = (LinearLayout) this.findViewById(R.id.ll_type);
        this.mConfigType = new MConfigText();
        this.mRLInfo = (RelativeLayout) this.findViewById(R.id.rl_info);
        this.mLLSelect = (LinearLayout) this.findViewById(R.id.ll_select);
        this.mTVType = (TextView) this.findViewById(R.id.tv_type);
        this.mCBAll = (CheckBox) this.findViewById(R.id.cb_all);
        this.mRefresh = (RefreshableView) this.findViewById(R.id.refreshableView);
        this.mLLButton = (LinearLayout) this.findViewById(R.id.ll_btn);
        this.mBTNDelete = (Button) this.findViewById(R.id.btn_delete);
        this.mBTNModify = (Button) this.findViewById(R.id.btn_modify);
        this.mTVNull = (TextView) this.findViewById(R.id.tv_null);

        this.mBusiness = MBusinessManager.getInstance();

        // Pull-down reloads the first page and pull-up appends the next one. Both tasks read and
        // write the shared cursor fields lastId and lastSyncTime.
        this.mRefresh.setOnRefreshListener(new RefreshableView.PullToRefreshListener() {
            @Override
            public void onRefresh() {
                new TaskRefreshToDown().execute();
            }

            @Override
            public void onLoadMore() {
                new TaskRefreshToUp().execute();
            }
        }, 0);
        this.adapter = new Adapter(this);
        this.mRefresh.setAdapter(adapter);
        // The list stays hidden until a load returns data. Until then the empty-text view is what
        // the user sees.
        this.mRefresh.setVisibility(View.GONE);

        //加载数据
        new TaskInit().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mIVBack = null;
        this.mTVCheck = null;
        this.mTVRemind = null;
        this.mRLInfo = null;
        this.mRefresh = null;
        this.mBTNDelete = null;
        this.mBTNModify = null;
        this.mBusiness = null;
        this.iOffset = 0;
        this.mListMessage = null;
        // Sets the tab to -1, which matches none of the tab checks; any branch that tests iType
        // falls into its "else" arm.
        this.iType = -1;
        this.adapter = null;
        this.mLLButton = null;
        this.mTVCheckNumber = null;
        this.mTVRemindNumber = null;
        this.mLLSelect = null;
        this.mTVType = null;
        this.mCBAll = null;
        this.mListWarningType = null;
        this.mTVNull = null;
        this.mOptionWarningType = null;
        this.mLLType = null;
        this.mStrDstatus = null;
        this.mMapCount = null;
    }

    /**
     * Any child screen that returns RESULT_OK triggers a full reload, which also refreshes the
     * unread counters. Other result codes leave the list untouched.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        new TaskInit().execute();
    }

    /**
     * List adapter for the messages of the current tab. Row selection is kept in mMapSelect as
     * list position to message id, so it only stays meaningful while listData keeps the same
     * order.
     */
    private class Adapter extends MBaseAdapter<MessageInfo> {

        /**
         * Mirrors the activity's tab: 0 shows the arrow for opening details, 1 and 2 show the
         * selection checkbox instead.
         */
        private int iType = 0;
        private Map<Integer,Long> mMapSelect;
        public Adapter(Context context) {
            super(context);
        }

        public void setiType(int iType) {
            this.iType = iType;
        }

        public Map<Integer,Long> getSelect(){
            return this.mMapSelect;
        }

        /**
         * Checking "all" maps every position to its message id. Unchecking replaces the map with
         * an empty one instead of clearing it. Nothing happens when there is no map yet or no
         * data.
         */
        public void selectAll(boolean isSelected){
            if(this.mMapSelect == null){
                return;
            }
            if(this.listData == null || this.listData.isEmpty()){
                return;
            }
            if(isSelected){
                for(int i=0;i<this.listData.size();i++){
                    this.mMapSelect.put(i,this.listData.get(i).getId());
                }
            }else {
                this.mMapSelect = new HashMap<>();
            }
            this.notifyDataSetChanged();
        }

        /**
         * A fresh selection map is created only when the new list is non-empty. For null or empty
         * data the previous map is kept as it is.
         */
        @Override
        public void setData(List<MessageInfo> planResult) {
            this.listData = planResult;
            if(this.listData != null && !this.listData.isEmpty()){
                this.mMapSelect = new HashMap<>();
            }
            this.notifyDataSetChanged();
        }

        /**
         * Rows are recycled through Holder, so every branch below sets badge text, colour and
         * background again rather than relying on what an earlier row left behind.
         */
        @Override
        public View getview(final int position, View view, ViewGroup viewGroup) {
            Holder holder = null;
            if (view == null) {
                holder = new Holder();
                view = LayoutInflater.from(this.mContext).inflate(R.layout.layout_style_news, null);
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

            //新的界面
            final String content = this.listData.get(position).getContent();
            final String title = this.listData.get(position).getWarnstage();
            final long newsID = this.listData.get(position).getId();
            String g001 = this.listData.get(position).getG001();
            String sendAt = String.valueOf(this.listData.get(position).getRecieveAt());
            final String strType = this.listData.get(position).getTztype();
            final String ywid = g001;
            String dstatus = this.listData.get(position).getDstatus();
            String warnstage = this.listData.get(position).getWarnstage();
            // Letter codes ("Y" for warnings, "T" for reminds) choose the badge character. For the
            // Y codes, a red-warning stage gets the red circle and any other stage gets the yellow
            // one.
            if (strType.equals("Y10")) {
                holder.tvType.setText("淘");
                holder.tvType.setTextColor(Color.WHITE);
                if (warnstage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_red);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_yellow);
                }
                holder.tvTitle.setText(title);
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvContent.setText(content);
                holder.tvContent.setTextColor(Color.BLUE);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            } else if (strType.equals("Y20")) {
                //免疫预警
                holder.tvType.setText("疫");
                holder.tvType.setTextColor(Color.WHITE);
                if (warnstage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_red);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_yellow);
                }
                holder.tvTitle.setText(title);
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvContent.setText(content);
                holder.tvContent.setTextColor(Color.BLUE);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y30")) {
                //温度预警
                holder.tvType.setText("温");
                holder.tvType.setTextColor(Color.WHITE);
                if (warnstage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_red);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_yellow);
                }
                holder.tvTitle.setText(title);
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvContent.setText(content);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y40")) {
                //湿度预警
                holder.tvType.setText("湿");
                holder.tvType.setTextColor(Color.WHITE);
                if (warnstage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_red);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_yellow);
                }
                holder.tvTitle.setText(title);
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvContent.setText(content);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("Y50")) {
                //喂养预警
                holder.tvType.setText("喂");
                holder.tvType.setTextColor(Color.WHITE);
                if (warnstage.equals("红色预警")) {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_red);
                } else {
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_yellow);
                }
                holder.tvTitle.setText(title);
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvContent.setText(content);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("T10")) {
                //提醒免疫
                holder.tvType.setText("疫");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(title);
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvContent.setText(content);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("T20")) {
                //提醒喂养
                holder.tvType.setText("喂");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(title);
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvContent.setText(content);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else if (strType.equals("T30")) {
                //提醒销售
                holder.tvType.setText("售");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(title);
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvContent.setText(content);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            } else {
                holder.tvType.setText("");
                holder.tvType.setTextColor(Color.WHITE);
                holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                holder.tvTitle.setText(title);
                holder.tvTitle.setVisibility(View.VISIBLE);
                holder.tvContent.setText(content);
                holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            }

            // 数字类型的消息覆盖上面的显示
            switch (mBusiness.PaseInt(strType)) {
                // Code 0 is the only type that hides the title and shows the content in bold blue.
                case 0:
                    holder.tvType.setText("药");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(title);
                    holder.tvTitle.setVisibility(View.GONE);
                    holder.tvContent.setText(content);
                    holder.tvContent.setTextColor(Color.BLUE);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                    break;

                case 1:
                    holder.tvType.setText("饲");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(title);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(content);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;

                case 2:
                    holder.tvType.setText("疫");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(title);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(content);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;

                case 3:
                    holder.tvType.setText("药");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(title);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(content);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;

                case 4://通知盘点
                    holder.tvType.setText("盘");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(title);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(content);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;

                case 5:
                    holder.tvType.setText("售");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(title);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(content);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;

                // Code 6 is the only type drawn in red throughout: badge text, title and content.
                case 6:
                    holder.tvType.setText("警");
                    holder.tvType.setTextColor(Color.RED);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_yellow);
                    holder.tvTitle.setText(title);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvTitle.setTextColor(Color.RED);
                    holder.tvContent.setText(content);
                    holder.tvContent.setTextColor(Color.RED);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;

                case 7:
                    holder.tvType.setText("更");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(title);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(content);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;

                case 8:
                    //死亡消息审核
                    holder.tvType.setText("淘");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(title);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(content);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;

                case 9:
                    //死亡消息审核
                    holder.tvType.setText("淘");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(title);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(content);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;

                default:
                    holder.tvType.setText("");
                    holder.tvType.setTextColor(Color.WHITE);
                    holder.tvType.setBackgroundResource(R.drawable.shape_circle_green);
                    holder.tvTitle.setText(title);
                    holder.tvTitle.setVisibility(View.VISIBLE);
                    holder.tvContent.setText(content);
                    holder.tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                    break;
            }

            // 未读消息显示标记
            if (mBusiness.PaseInt(dstatus) == 0) {
                holder.tvReaded.setVisibility(View.VISIBLE);
            } else {
                holder.tvReaded.setVisibility(View.GONE);
            }

            if (this.iType == 0) {
                holder.ivRight.setVisibility(View.VISIBLE);
                holder.checkBox.setVisibility(View.GONE);
            } else if (this.iType == 1) {
                holder.ivRight.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
            } else {
                holder.ivRight.setVisibility(View.GONE);
                holder.checkBox.setVisibility(View.VISIBLE);
            }

            holder.checkBox.setOnCheckedChangeListener(null);
            // A position counts as selected only when it maps to a non-null, non-zero id.
            Long lg = this.mMapSelect.get(position);
            if(lg != null && lg != 0){
                holder.checkBox.setChecked(true);
            }else {
                holder.checkBox.setChecked(false);
            }

            // The previous row's listener is detached before setChecked above, so the state
            // restored there does not reach the selection map. Toggling the box adds or removes
            // only this position.
            holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                    if(isChecked){
                        mMapSelect.put(position,listData.get(position).getId());
                    }else {
                        mMapSelect.remove(position);
                    }
                }
            });

            // Only codes 0, 6, 8 and 9 open a detail screen. Each receives the message id as
            // "newsID" and the G001 value as "recordID". Every request uses code 20, and
            // onActivityResult reloads on RESULT_OK whatever the request code.
            holder.llInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = null;
                    switch (mBusiness.PaseInt(strType)){
                        case 0:
                            intent = new Intent(mContext,RecvDrugFromFactoryInfoOneActivity.class);
                            intent.putExtra("newsID", newsID);
                            intent.putExtra("recordID", ywid);
                            startActivityForResult(intent,20);
                            break;

                        case 6:
                            intent = new Intent(mContext, DeathInfoActivity.class);
                            intent.putExtra("newsID", newsID);
                            intent.putExtra("recordID", ywid);
                            startActivityForResult(intent,20);
                            break;

                        // Codes 8 and 9 both open the same death-check screen.
                        case 8:
                            intent = new Intent(NotificationActivity.this, DeathCheckActivity.class);
                            intent.putExtra("newsID", newsID);
                            intent.putExtra("recordID", ywid);
                            startActivityForResult(intent, 20);
                            break;

                        case 9:
                            intent = new Intent(NotificationActivity.this, DeathCheckActivity.class);
                            intent.putExtra("newsID", newsID);
                            intent.putExtra("recordID", ywid);
                            startActivityForResult(intent, 20);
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
            CheckBox checkBox;
            LinearLayout llInfo;
        }
    }

    /**
     * 下拉刷新
     */
    private class TaskRefreshToDown extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bRet = false;
            try {
                // Clears the paging cursor so the request returns the first page again.
                iOffset = 0;
                lastId = "";
                lastSyncTime = "";
                // The filter sent here is always the remind-type option's id, even on the warning
                // tab.
                httpResultMessage = mBusiness.getTzMessages(String.valueOf(iType), mOptionRemindType.getId(), lastSyncTime, lastId);
                mListMessage = new ArrayList<>();
                if (httpResultMessage.isResult()) {
                    if (httpResultMessage.getData() != null && !httpResultMessage.getData().isEmpty()) {
                        mListMessage = httpResultMessage.getData();
                    }
                }
                // This counts as success even when the server reports failure; the list is then
                // empty and the empty-state text is shown.
                bRet = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bRet;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (aBoolean != null && aBoolean) {
                    // The adapter gets a copy, so later appends to mListMessage by the pull-up
                    // task do not change the adapter's list until setData is called again.
                    List<MessageInfo> list = new ArrayList<>();
                    if (mListMessage != null) {
                        list.addAll(mListMessage);
                    }
                    adapter.setData(list);
                }

                if (mListMessage != null && !mListMessage.isEmpty()) {
                    mRefresh.setVisibility(View.VISIBLE);
                    mTVNull.setVisibility(View.GONE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    mTVNull.setVisibility(View.VISIBLE);
                    // The empty text follows the tab: 1 is warnings, 2 is reminds, anything else
                    // is the review list.
                    if (iType == 1) {
                        mTVNull.setText("暂无预警信息");
                    } else if (iType == 2) {
                        mTVNull.setText("暂无提醒信息");
                    } else {
                        mTVNull.setText("暂无审核信息");
                    }
                }

                // Ends the pull-down animation on both the success and the empty path. An
                // exception thrown earlier in this block skips it.
                mRefresh.finishRefreshing();
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * 上拉加载
     */
    private class TaskRefreshToUp extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bRet = true;
            try {
                if (mListMessage != null) {
                    iOffset++;
                }
                // The next page is keyed from the last item of httpResultMessage, which is the
                // first page fetched by the init or pull-down task, not the last appended page.
                if (httpResultMessage.getData() != null && !httpResultMessage.getData().isEmpty()) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(httpResultMessage.getData().get(httpResultMessage.getData().size() - 1).getRecieveAt());
                    lastSyncTime = simpleDateFormat.format(date);
                    lastId = String.valueOf(httpResultMessage.getData().get(httpResultMessage.getData().size() - 1).getId());
                }
                HttpResultMessage httpResultMessageUp;

                // Only lastId is sent. The formatted lastSyncTime is stored, but the request
                // passes null for the time.
                httpResultMessageUp = mBusiness.getTzMessages(String.valueOf(iType), mOptionRemindType.getId(), null, lastId);
                if (httpResultMessageUp.isResult()) {
                    if (httpResultMessageUp.getData() != null && !httpResultMessageUp.getData().isEmpty()) {
                        // New rows are appended to mListMessage. A null list is replaced by the
                        // response list itself rather than a copy.
                        if (mListMessage == null) {
                            mListMessage = httpResultMessageUp.getData();
                        } else {
                            mListMessage.addAll(httpResultMessageUp.getData());
                        }

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                bRet = false;
            }

            return bRet;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (aBoolean != null && aBoolean) {
                    List<MessageInfo> list = new ArrayList<>();
                    if (mListMessage != null) {
                        list.addAll(mListMessage);
                    }
                    adapter.setData(list);
                }

                if (mListMessage != null && !mListMessage.isEmpty()) {
                    mRefresh.setVisibility(View.VISIBLE);
                    mTVNull.setVisibility(View.GONE);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    mTVNull.setVisibility(View.VISIBLE);
                    if (iType == 1) {
                        mTVNull.setText("暂无预警信息");
                    } else if (iType == 2) {
                        mTVNull.setText("暂无提醒信息");
                    } else {
                        mTVNull.setText("暂无审核信息");
                    }
                }
                // After each load-more the footer shows the "no more" text, whether or not rows
                // were added.
                mRefresh.setLoadMoreText(R.string.public_refresh_null);
            } catch (Exception e) {
                e.printStackTrace();
            }
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Marks (dstatus "1") or deletes (dstatus "2") the selected messages in one request, then
     * reloads the screen.
     */
    private class TaskModify extends AsyncTask<Integer, Integer, Boolean> {

        private Map<Integer,Long> mMapSelect;

        @Override
        protected void onPreExecute() {//显示进度条的代码应放置在这里(在UI线程中运行)，而不是在doInBackground()
            super.onPreExecute();
            // Cancelling here, before the background step has started, means neither
            // doInBackground nor onPostExecute runs. The waiting dialog is shown only when the
            // checks pass, so there is nothing to hide on those paths.
            try {
                if(adapter == null){
                    Toast.makeText(mBaseContext,"数据错误",Toast.LENGTH_SHORT).show();
                    throw new Exception("数据错误");
                }
                // Takes the adapter's live map, not a copy, so a checkbox toggled while the
                // request runs can change what gets sent.
                this.mMapSelect = adapter.getSelect();
                if(this.mMapSelect == null || this.mMapSelect.isEmpty()){
                    Toast.makeText(mBaseContext, "请先选择要操作的数据", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                showWaitingDialog(false);//显示进度条
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {//这里写重量级任务或网络请求代码
            boolean bRet = false;
            try {
                String ids = "";
                // The ids are joined as a comma list. For ids 12 and 34 the loop builds ",12,34"
                // and the substring below turns it into "12,34".
                for(Long id: mMapSelect.values()){
                    ids += "," + id;
                }
                Log.d("cc","ids= " + ids);
                if(ids.length()>1){
                    ids = ids.substring(1);
                }
                Log.d("cc","ids= " + ids);

                // mStrDstatus is set by the button that started this task, just before execute,
                // and the same value picks the toast text below.
                httpResultBase = mBusiness.updateTzMessageStatus(mStrDstatus,ids);
                bRet = httpResultBase.isResult();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bRet;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {//任务完成后，显示成功和隐藏进度条应放置在这里(在UI线程中运行)，而不是在doInBackground()
            super.onPostExecute(aBoolean);
            try {
                // A null or false result shows the failure toast and skips the reload. The finally
                // block still hides the dialog.
                if(aBoolean == null || !aBoolean){
                    if(mStrDstatus.equals("1")){
                        Toast.makeText(mBaseContext,"修改失败",Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(mBaseContext,"删除失败",Toast.LENGTH_SHORT).show();
                    }
                    throw new Exception("失败");
                }

                if(mStrDstatus.equals("1")){
                    Toast.makeText(mBaseContext,"修改成功",Toast.LENGTH_SHORT).show();
                }else {
                    Toast.makeText(mBaseContext,"删除成功",Toast.LENGTH_SHORT).show();
                }

                //刷新数据
                new TaskInit().execute();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();//隐藏进度条
            }
        }
    }

    /**
     * 刷新数据类型
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {//显示进度条的代码应放置在这里(在UI线程中运行)，而不是在doInBackground()
            try {
                // Listeners are registered again on every run. Each setter replaces the previous
                // listener, so they do not pile up.
                mIVBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        setResult(RESULT_OK);
                        NotificationActivity.this.finish();
                    }
                });

                // Tabs 1 and 2 show the delete/modify buttons and the type selector. The selected
                // tab gets white text on the theme colour, and the others get the reverse.
                if (iType == 1) {
                    mLLButton.setVisibility(View.VISIBLE);
                    mLLSelect.setVisibility(View.VISIBLE);
                    mTVCheck.setTextColor(NotificationActivity.this.getResources().getColor(R.color.colorTheme));
                    mTVCheck.setBackgroundColor(NotificationActivity.this.getResources().getColor(R.color.colorWhite));
                    mTVWarning.setTextColor(NotificationActivity.this.getResources().getColor(R.color.colorWhite));
                    mTVWarning.setBackgroundColor(NotificationActivity.this.getResources().getColor(R.color.colorTheme));
                    mTVRemind.setTextColor(NotificationActivity.this.getResources().getColor(R.color.colorTheme));
                    mTVRemind.setBackgroundColor(NotificationActivity.this.getResources().getColor(R.color.colorWhite));
                } else if (iType == 2) {
                    mLLButton.setVisibility(View.VISIBLE);
                    mLLSelect.setVisibility(View.VISIBLE);
                    mTVCheck.setTextColor(NotificationActivity.this.getResources().getColor(R.color.colorTheme));
                    mTVCheck.setBackgroundColor(NotificationActivity.this.getResources().getColor(R.color.colorWhite));
                    mTVWarning.setTextColor(NotificationActivity.this.getResources().getColor(R.color.colorTheme));
                    mTVWarning.setBackgroundColor(NotificationActivity.this.getResources().getColor(R.color.colorWhite));
                    mTVRemind.setTextColor(NotificationActivity.this.getResources().getColor(R.color.colorWhite));
                    mTVRemind.setBackgroundColor(NotificationActivity.this.getResources().getColor(R.color.colorTheme));
                } else {
                    mLLButton.setVisibility(View.GONE);
                    mLLSelect.setVisibility(View.GONE);
                    mTVCheck.setTextColor(NotificationActivity.this.getResources().getColor(R.color.colorWhite));
                    mTVCheck.setBackgroundColor(NotificationActivity.this.getResources().getColor(R.color.colorTheme));
                    mTVWarning.setTextColor(NotificationActivity.this.getResources().getColor(R.color.colorTheme));
                    mTVWarning.setBackgroundColor(NotificationActivity.this.getResources().getColor(R.color.colorWhite));
                    mTVRemind.setTextColor(NotificationActivity.this.getResources().getColor(R.color.colorTheme));
                    mTVRemind.setBackgroundColor(NotificationActivity.this.getResources().getColor(R.color.colorWhite));
                }

                mTVCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iType = 0;
                        new TaskInit().execute();
                    }
                });

                mTVWarning.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iType = 1;
                        new TaskInit().execute();
                    }
                });

                mTVRemind.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        iType = 2;
                        new TaskInit().execute();
                    }
                });

                mBTNDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStrDstatus = "2";
                        new TaskModify().execute();
                    }
                });

                mBTNModify.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mStrDstatus = "1";
                        new TaskModify().execute();
                    }
                });

                mCBAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                        if(adapter != null){
                            adapter.selectAll(isChecked);
                        }
                    }
                });

                // A new map per run, so counts from an earlier run never linger.
                mMapCount = new ArrayMap<>();

                // Shown only when setup completed. On an exception the task is cancelled and
                // onPostExecute, which hides the dialog, does not run.
                showWaitingDialog(false);//显示进度条
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {//这里写重量级任务或网络请求代码
            boolean bRet = false;
            try {
                // Clears the paging cursor so pull-up after this load starts again from the first
                // page's last item.
                iOffset = 0;
                lastId = "";
                lastSyncTime = "";
                mListWarningType = mBusiness.GetSystemCode("warning_type");
                if(mListWarningType == null){
                    mListWarningType = new ArrayList<>();
                }
                // Each list gets a placeholder at index 0 with an empty id. It is the default
                // choice and means no type filter.
                mListWarningType.add(0,new Option("","预警类型"));
                // An earlier selection survives reloads because it is replaced only while null. It
                // keeps pointing at the Option object from the earlier list.
                if(mOptionWarningType == null){
                    mOptionWarningType = mListWarningType.get(0);
                }
                for(Option option:mListWarningType){
                    Log.d("cc","预警类型 " + option.getId() + "  " + option.getName());
                }

                mListRemindType = mBusiness.GetSystemCode("remind_type");
                if(mListRemindType == null){
                    mListRemindType = new ArrayList<>();
                }
                mListRemindType.add(0,new Option("","提醒类型"));
                if(mOptionRemindType == null){
                    mOptionRemindType = mListRemindType.get(0);
                }
                for(Option option:mListRemindType){
                    Log.d("cc","提醒类型 " + option.getId() + "  " + option.getName());
                }

                httpResultNoticeNotRead = mBusiness.getTzMessagesNotRead();
                // Like pull-down, this passes the remind-type filter on every tab.
                httpResultMessage = mBusiness.getTzMessages(String.valueOf(iType), mOptionRemindType.getId(), lastSyncTime, lastId);

                // Reaching this line means both requests returned. If either throws, the result
                // stays false, but onPostExecute still runs and reads httpResultMessage.
                bRet = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bRet;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {//任务完成后，显示成功和隐藏进度条应放置在这里(在UI线程中运行)，而不是在doInBackground()
            try {
                if (iType == 1) {
                    mTVNull.setText("暂无预警信息");
                } else if (iType == 2) {
                    mTVNull.setText("暂无提醒信息");
                } else {
                    mTVNull.setText("暂无审核信息");
                }

                // The server's list goes to the adapter directly; mListMessage is not replaced
                // here.
                if (httpResultMessage.getData() != null && !httpResultMessage.getData().isEmpty()) {
                    mRefresh.setVisibility(View.VISIBLE);
                    mTVNull.setVisibility(View.GONE);
                    adapter.setData(httpResultMessage.getData());
                    // The adapter's tab is updated only when there is data, so the rows pick
                    // arrows or checkboxes to match the current tab.
                    adapter.setiType(iType);
                } else {
                    mRefresh.setVisibility(View.GONE);
                    mTVNull.setVisibility(View.VISIBLE);
                }

                if(iType == 1){
                    mConfigType.setmListData(mListWarningType);
                    mConfigType.setView(mOptionWarningType.getName());
                    mConfigType.setFocus(true);
                    mConfigType.setImageID(2);
                    layout_type.setConfig(mConfigType);
                }else if(iType == 2){
                    mConfigType.setmListData(mListRemindType);
                    mConfigType.setView(mOptionRemindType.getName());
                    mConfigType.setFocus(true);
                    mConfigType.setImageID(2);
                    layout_type.setConfig(mConfigType);
                }

                // A choice made through this callback only stores the option and updates the
                // label. A reload happens only through the menu path below.
                mConfigType.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option option) {
                        try{
                            if(iType == 1){
                                mOptionWarningType = option;
                                mTVType.setText(mOptionWarningType.getName());
                            }else {
                                mOptionRemindType = option;
                                mTVType.setText(mOptionRemindType.getName());
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });

                // On tab 0 no delegate is built, so the menu receives null.
                mTVType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MMenu mMenu = new MMenu();
                        MenuDelegate menuDelegate = null;
                        if(iType == 1){
                            menuDelegate = new MenuDelegate(NotificationActivity.this, mTVType, mListWarningType, new MenuDelegate.Callback() {
                                @Override
                                public void callback(int position) {
                                    mOptionWarningType = mListWarningType.get(position);
                                    mTVType.setText(mOptionWarningType.getName());
                                    // A type picked from the menu reloads the list with the new
                                    // filter.
                                    new TaskInit().execute();
                                }
                            });
                        }else if(iType == 2){
                            menuDelegate = new MenuDelegate(NotificationActivity.this, mTVType, mListRemindType, new MenuDelegate.Callback() {
                                @Override
                                public void callback(int position) {
                                    mOptionRemindType = mListRemindType.get(position);
                                    mTVType.setText(mOptionRemindType.getName());
                                    new TaskInit().execute();
                                }
                            });
                        }
                        mMenu.setData(menuDelegate);
                        mMenu.showMenu();
                    }
                });

                // Unread counts arrive as strings keyed by tab category: "0" review, "1" warnings,
                // "2" reminds. Duplicate keys keep the last value.
                if(httpResultNoticeNotRead.isResult()){
                    if(httpResultNoticeNotRead.getData()!= null && !httpResultNoticeNotRead.getData().isEmpty()){
                        for(HttpResultMessageNotRead.Data data: httpResultNoticeNotRead.getData()){
                            mMapCount.put(data.getTzdalei(),data.getContent());
                        }
                    }
                }
                String check = mMapCount.get("0");
                Log.d("cc", "check unread num=" + check);
                // The badge is hidden when the count is missing, empty or "0". Otherwise the
                // server's string is shown as it is.
                if(!TextUtils.isEmpty(check) && !check.equals("0")){
                    mTVCheckNumber.setVisibility(View.VISIBLE);
                    mTVCheckNumber.setText(check);
                }else {
                    mTVCheckNumber.setVisibility(View.GONE);
                }

                String warn = mMapCount.get("1");
                Log.d("cc", "check warning num=" + warn);
                if(!TextUtils.isEmpty(warn) && !warn.equals("0")){
                    mTVWarningNumber.setVisibility(View.VISIBLE);
                    mTVWarningNumber.setText(warn);
                }else {
                    mTVWarningNumber.setVisibility(View.GONE);
                }

                String remind = mMapCount.get("2");
                Log.d("cc", "remind unread num=" + remind);
                if(!TextUtils.isEmpty(remind) && !remind.equals("0")){
                    mTVRemindNumber.setVisibility(View.VISIBLE);
                    mTVRemindNumber.setText(remind);
                }else {
                    mTVRemindNumber.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on every path, including exceptions from a null result, so the dialog shown
                // in onPreExecute is always dismissed.
                hideWaitingDialog();//隐藏进度条
            }
        }
    }
}
