/*
 * Binds each reminder message to one row of a reminder list, choosing the badge text and color
 * from the message's tztype code and, for some codes, a click action on the row. Every branch puts
 * the warnstage text in the hidden title view and the content text in the visible body view. For
 * clickable codes, a row click first posts a RemindEventMessage carrying the message id on the
 * default EventBus, which the hosting list screen handles by marking that message read in the
 * background. It then opens a detail screen keyed by the message's checkid. After the type branch
 * runs, the unread marker is shown or hidden from dstatus.
 */
package com.valbelio.zhogmanager.activitys.messagenew;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.feeding.VisitDeadDetailsRemindActivity;
import com.valbelio.zhogmanager.activitys.message.FeedApplyRemindDetailsNewActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.ElectricalSafetyActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.HezhunInspectActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.PigStateActivity;
import com.valbelio.zhogmanager.entity.RemindEventMessage;
import com.valbelio.zhogmanager.model.notification.MessageInfo;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Rows inflate layout_style_news_new, and the list passed in becomes the adapter's data, so the
 * caller adds to that same list and then calls notifyDataSetChanged to show new rows.
 */
public class RemindAdapter extends BaseQuickAdapter<MessageInfo,BaseViewHolder> {

    /**
     * Request code used by every detail launch except the prescription one; 0x14 is 20, and the
     * hosting Activity receives it in onActivityResult when a detail screen returns.
     */
    public static final int mRequestCode = 0x14;
    /**
     * Serves both as the Context for the detail Intents and as the caller of
     * startActivityForResult, so results return to this Activity rather than to the adapter.
     */
    private Activity mActivity;

    public RemindAdapter(List<MessageInfo> data, Activity activity) {
        super(R.layout.layout_style_news_new, data);
        mActivity = activity;
    }

    /**
     * Called by BaseQuickAdapter each time a row is bound, including when a recycled row is
     * rebound to a different message.
     */
    @Override
    protected void convert(final BaseViewHolder helper, final MessageInfo news) {

        helper.getAdapterPosition();
        TextView tvType = helper.getView(R.id.tv_type);
        TextView tvReaded = helper.getView(R.id.tv_readed);
        TextView tvTitle = helper.getView(R.id.tv_title);
        TextView tvContent = helper.getView(R.id.tv_content);
        ImageView ivRight = helper.getView(R.id.iv_right);
        CheckBox checkbox = helper.getView(R.id.checkbox);
        LinearLayout lvInfo = helper.getView(R.id.ll_info);

        // title holds the message content and is what the user reads in tvContent; content holds
        // warnstage and only goes to tvTitle, which every branch hides.
        String title = news.getContent();
        String content = news.getWarnstage();
        news.getId();
        String.valueOf(news.getRecieveAt());
        String tztype = news.getTztype();
        news.getG001();
        String dstatus = news.getDstatus();
        // Same warnstage value as content; the 0 and Y-code branches compare it with the
        // red-warning string to choose a pink badge over an orange one.
        String g001_color = news.getWarnstage();

        // One Intent per bind, captured by this row's click listener; its target class and extras
        // are filled in inside onClick, not at bind time.
        final Intent intent = new Intent();
        // Clears any listener left from the item this recycled row showed before, so codes that
        // have no detail screen get no click action.
        lvInfo.setOnClickListener(null);

        // Codes 0 and Y10 to Y50 use the warning-colored badge: pink only when warnstage is
        // exactly the red-warning string, orange for any other value. For example, a Y20 row with
        // any other warnstage gets an orange badge.
        if (tztype.equals("0")) {//"0", "审批通知"
            tvType.setText("审");
            tvType.setTextColor(Color.WHITE);
            if (g001_color.equals("红色预警")) {
                tvType.setBackgroundResource(R.drawable.shape_circle_pink);
            } else {
                tvType.setBackgroundResource(R.drawable.shape_circle_orange);
            }
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (tztype.equals("Y10")) {//淘汰
            tvType.setText("淘");
            tvType.setTextColor(Color.WHITE);
            if (g001_color.equals("红色预警")) {
                tvType.setBackgroundResource(R.drawable.shape_circle_pink);
            } else {
                tvType.setBackgroundResource(R.drawable.shape_circle_orange);
            }
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (tztype.equals("Y20")) {//疫苗
            tvType.setText("疫");
            tvType.setTextColor(Color.WHITE);
            if (g001_color.equals("红色预警")) {
                tvType.setBackgroundResource(R.drawable.shape_circle_pink);
            } else {
                tvType.setBackgroundResource(R.drawable.shape_circle_orange);
            }
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (tztype.equals("Y30")) {
            tvType.setText("温");
            tvType.setTextColor(Color.WHITE);
            if (g001_color.equals("红色预警")) {
                tvType.setBackgroundResource(R.drawable.shape_circle_pink);
            } else {
                tvType.setBackgroundResource(R.drawable.shape_circle_orange);
            }
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (tztype.equals("Y40")) {
            tvType.setText("湿");
            tvType.setTextColor(Color.WHITE);
            if (g001_color.equals("红色预警")) {
                tvType.setBackgroundResource(R.drawable.shape_circle_pink);
            } else {
                tvType.setBackgroundResource(R.drawable.shape_circle_orange);
            }
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (tztype.equals("Y50")) {
            tvType.setText("食");
            tvType.setTextColor(Color.WHITE);
            if (g001_color.equals("红色预警")) {
                tvType.setBackgroundResource(R.drawable.shape_circle_pink);
            } else {
                tvType.setBackgroundResource(R.drawable.shape_circle_orange);
            }
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        } else if (tztype.equals("T10")) {
            tvType.setText("疫");
            tvType.setTextColor(Color.WHITE);
            tvType.setBackgroundResource(R.drawable.shape_circle_green);
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        } else if (tztype.equals("T20")) {//"T20",  "喂料通知"
            tvType.setText("喂");
            tvType.setTextColor(Color.WHITE);
            tvType.setBackgroundResource(R.drawable.shape_circle_green);
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        } else if (tztype.equals("T30")) {//"T30",  "销售通知"
            tvType.setText("售");
            tvType.setTextColor(Color.WHITE);
            tvType.setBackgroundResource(R.drawable.shape_circle_green);
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

        } else if (tztype.equals("UT40")) {//"UT40",  "核准"

            // From here on the badges are two characters with text size 16, and each branch up to
            // the final else also attaches a click action to the row.
            tvType.setText("核准");
            tvType.setTextSize(16);
            tvType.setTextColor(Color.WHITE);
            tvType.setBackgroundResource(R.drawable.shape_circle_green);
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            lvInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The list screen's subscriber marks this message read in the background using
                    // the id posted here, converted to a string; the post happens before the
                    // detail screen is started.
                    EventBus.getDefault().post(new RemindEventMessage(String.valueOf(news.getId())));
                    intent.setClass(mActivity, HezhunInspectActivity.class);
                    intent.putExtra("C_PARAM_IS_REMIND_UPDATE", true);
                    intent.putExtra("C_PARAM_IS_REMIND_TYPE", true);
                    // checkid, not the message id, identifies the record the detail screen opens;
                    // both boolean extras are true for every launch from this list.
                    intent.putExtra("C_PARAM_REMIND_ID", news.getCheckid());
                    mActivity.startActivityForResult(intent, mRequestCode);
                }
            });

        }else if(tztype.equals("UT10")){//"UT10",  "死淘"
            tvType.setText("死淘");
            tvType.setTextSize(16);
            tvType.setTextColor(Color.WHITE);
            tvType.setBackgroundResource(R.drawable.shape_circle_green);
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            lvInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new RemindEventMessage(String.valueOf(news.getId())));
                    intent.putExtra("C_PARAM_IS_REMIND_UPDATE", true);
                    intent.setClass(mActivity, VisitDeadDetailsRemindActivity.class);
                    intent.putExtra("C_PARAM_IS_REMIND_TYPE", true);
                    intent.putExtra("C_PARAM_REMIND_ID", news.getCheckid());
                    // Launched for result with mRequestCode, like the other detail screens, so the
                    // hosting Activity regains control when it closes.
                    mActivity.startActivityForResult(intent, mRequestCode);
                }
            });

        }else if(tztype.equals("T200")){//"T200",  "报料"
            tvType.setText("报料");
            tvType.setTextSize(16);
            tvType.setTextColor(Color.WHITE);
            tvType.setBackgroundResource(R.drawable.shape_circle_green);
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            lvInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new RemindEventMessage(String.valueOf(news.getId())));
                    intent.setClass(mActivity, FeedApplyRemindDetailsNewActivity.class);
                    intent.putExtra("C_PARAM_IS_REMIND_UPDATE", true);
                    intent.putExtra("C_PARAM_IS_REMIND_TYPE", true);
                    intent.putExtra("C_PARAM_REMIND_ID", news.getCheckid());
                    // Only this branch also passes the message id, under
                    // C_PARAM_REMIND_MESSAGE_ID, alongside checkid.
                    intent.putExtra("C_PARAM_REMIND_MESSAGE_ID", news.getId());
                    mActivity.startActivityForResult(intent, mRequestCode);
                }
            });
        }else if(tztype.equals("UT50")){//"UT50",  "猪况"

            tvType.setText("猪况");
            tvType.setTextSize(16);
            tvType.setTextColor(Color.WHITE);
            tvType.setBackgroundResource(R.drawable.shape_circle_green);
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            lvInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new RemindEventMessage(String.valueOf(news.getId())));
                    intent.setClass(mActivity, PigStateActivity.class);
                    intent.putExtra("C_PARAM_IS_REMIND_UPDATE", true);
                    intent.putExtra("C_PARAM_IS_REMIND_TYPE", true);
                    intent.putExtra("C_PARAM_REMIND_ID", news.getCheckid());
                    mActivity.startActivityForResult(intent, mRequestCode);
                }
            });

        }else if(tztype.equals("UT60")){//"UT60",  "安全"
            tvType.setText("安全");
            tvType.setTextSize(16);
            tvType.setTextColor(Color.WHITE);
            tvType.setBackgroundResource(R.drawable.shape_circle_green);
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));

            lvInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new RemindEventMessage(String.valueOf(news.getId())));
                    intent.setClass(mActivity, ElectricalSafetyActivity.class);
                    intent.putExtra("C_PARAM_IS_REMIND_UPDATE", true);
                    intent.putExtra("C_PARAM_IS_REMIND_TYPE", true);
                    intent.putExtra("C_PARAM_REMIND_ID", news.getCheckid());
                    mActivity.startActivityForResult(intent, mRequestCode);
                }
            });

        }else if(tztype.equals("UT30")){//"UT30",  "处方"
            tvType.setText("处方");
            tvType.setTextSize(16);
            tvType.setTextColor(Color.WHITE);
            tvType.setBackgroundResource(R.drawable.shape_circle_green);
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
            lvInfo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    EventBus.getDefault().post(new RemindEventMessage(String.valueOf(news.getId())));
                    // Unlike the other branches, this builds a fresh Intent and passes checkid
                    // under the plain key checkid, without the remind flags. It starts the screen
                    // through mContext without a result, so no mRequestCode result comes back.
                    Intent intent1 = new Intent();
                    intent1.putExtra("checkid",news.getCheckid());
                    intent1.setClass(mContext,PrescriptionRemindActivity.class);
                    mContext.startActivity(intent1);
                }
            });

        } else {
            // Any tztype not matched above, including an unrecognized one, gets a green badge and
            // no click action.
            tvType.setText("其它");
            tvType.setTextColor(Color.WHITE);
            tvType.setBackgroundResource(R.drawable.shape_circle_green);
            tvType.setTextSize(16);
            tvTitle.setText(content);
            tvTitle.setVisibility(View.GONE);
            tvContent.setText(title);
            tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        }


        // dstatus 0 shows the tv_readed marker and any other value hides it; for example, dstatus
        // 1 hides it.
        if (dstatus.equals("0")) {
            tvReaded.setVisibility(View.VISIBLE);
        } else {
            tvReaded.setVisibility(View.GONE);
        }
        // The arrow is always shown and the checkbox always hidden, so rows never enter a
        // selection mode here.
        ivRight.setVisibility(View.VISIBLE);
        checkbox.setVisibility(View.GONE);
    }





}
