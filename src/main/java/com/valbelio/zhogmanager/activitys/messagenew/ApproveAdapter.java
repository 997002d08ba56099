/*
 * Renders each notification News as one row of the approval list and turns a tap on the row into a
 * detail screen. convert reads the item's type code, read state and ids. It picks a badge text and
 * colours for the code and attaches a click listener to the info area. That listener maps the same
 * code to a target Activity and starts it for a result with request code 20, so the result comes
 * back to the Activity that hosts the list. Some codes get a badge but open nothing when tapped.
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
import com.valbelio.zhogmanager.activitys.message.CropPlanCheckActivity;
import com.valbelio.zhogmanager.activitys.message.PrescriptionCheckActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.ElectricalSafetyApproveActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.HezhunInspectApproveActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.PigStateApproveActivity;
import com.valbelio.zhogmanager.functionNew.notification.activity.DeathCheckActivity;
import com.valbelio.zhogmanager.functionNew.notification.activity.DeathInfoActivity;
import com.valbelio.zhogmanager.functionNew.notification.activity.RecvDrugFromFactoryInfoOneActivity;
import com.valbelio.zhogmanager.functionNew.notification.entity.News;
import com.valbelio.zhogmanager.util.ConvertUtil;

import java.util.List;

public class ApproveAdapter extends BaseQuickAdapter<News, BaseViewHolder> {
    // startActivityForResult 的请求码
    public static final int mRequestCode             = 20;

    /**
     * Inflates layout_style_news_new for every row. The caller passes in its own list, later
     * clears it or adds to it, and then calls notifyDataSetChanged so the rows follow.
     */
    public ApproveAdapter(List<News> data) {
        super(R.layout.layout_style_news_new, data);
    }

    /**
     * The library calls this for each row it shows, including a row view reused for another item.
     * Any state that differs between items therefore has to be set again on each call.
     */
    @Override
    protected void convert(BaseViewHolder holder, News item) {
        TextView    tvType = (TextView) holder.getView(R.id.tv_type);
        TextView    tvReaded = (TextView) holder.getView(R.id.tv_readed);
        TextView    tvTitle = (TextView) holder.getView(R.id.tv_title);
        TextView    tvContent = (TextView) holder.getView(R.id.tv_content);
        ImageView   ivRight = (ImageView) holder.getView(R.id.iv_right);
        CheckBox    checkbox = (CheckBox) holder.getView(R.id.checkbox);
        LinearLayout llInfo = (LinearLayout) holder.getView(R.id.ll_info);
        // The fields are held in final locals so the click listener created below keeps the values
        // of this row's item, not those of whatever item the view shows later.
        final String msg = item.getMsg();
        final String msgbt = item.getMsgbt();
        final String newsID = item.getMsgid();
        final String sjsj = item.getSjsj();
        final String strType = item.getTzcode();
        final String ywid = item.getYwid();
        final String zt = item.getZt();
        // 消息类型  0 送药申请  1  喂药申请
        //  2 接种申请 3 用药申请 4  盘点申请
        // 5 销售申请  6 死猪警告 7 更换疫苗申请
        // 8  淘汰申请 9 死猪审核 10 开处方申请 11 补料申请
        //13  出栏  20  核准审核 21 猪况申请 22 安全申请
        int iType = ConvertUtil.strToInt(strType);
        // The type code picks the round badge text and style. Codes 20, 21, 22 and 13 and the
        // default show two characters, so those branches set the badge text size to 16. Any value
        // not listed, for example 12 or 23, lands on the default badge.
        switch (iType) {
            // Drug delivery rows hide the title line and show the message alone, bold and blue, so
            // the content line carries the whole text of the notice.
            case 0:     // 送药申请
                tvType.setText("药");
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.GONE);
                tvContent.setText(msg);
                tvContent.setTextColor(Color.BLUE);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                break;
            case 1:     // 喂药申请
                tvType.setText("喂");
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 2:     // 接种申请
                tvType.setText("疫");
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 3:     // 用药申请
                tvType.setText("药");
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 4:     // 盘点申请
                tvType.setText("盘");
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 5:     // 销售申请
                tvType.setText("售");
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            // Death warnings are the only case drawn in red: red badge text on a yellow circle,
            // with a red title and red content.
            case 6:     // 死猪警告
                tvType.setText("警");
                tvType.setTextColor(Color.RED);
                tvType.setBackgroundResource(R.drawable.shape_circle_yellow);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvTitle.setTextColor(Color.RED);
                tvContent.setText(msg);
                tvContent.setTextColor(Color.RED);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 7:     // 更换疫苗申请
                tvType.setText("更");
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 8:     // 淘汰申请
                tvType.setText("淘");
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 9:     // 死猪审核
                tvType.setText("淘");
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 10:    // 开处方申请
                tvType.setText("笺");
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 11:        // 补料申请
                tvType.setText("料");
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 20:        // 核准审核
                tvType.setText("核准");
                tvType.setTextSize(16);
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 21:        // 猪况审核
                tvType.setText("猪况");
                tvType.setTextSize(16);
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 22:        // 安全审核
                tvType.setText("安全");
                tvType.setTextSize(16);
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            case 13:
                tvType.setText("出栏");
                tvType.setTextSize(16);
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
            default:        // 审核
                tvType.setText("审核");
                tvType.setTextColor(Color.WHITE);
                tvType.setBackgroundResource(R.drawable.shape_circle_green);
                tvType.setTextSize(16);
                tvTitle.setText(msgbt);
                tvTitle.setVisibility(View.VISIBLE);
                tvContent.setText(msg);
                tvContent.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                break;
        }
        // A zt of 0, the unconfirmed state used by the list screen, shows the tv_readed marker.
        // Any other value hides it.
        if (ConvertUtil.strToInt(zt) == 0) {
            tvReaded.setVisibility(View.VISIBLE);
        } else {
            tvReaded.setVisibility(View.GONE);
        }

        // 默认显示向右的箭头，隐藏复选框
        ivRight.setVisibility(View.VISIBLE);
        // Every row gets the same setting here: the right arrow shown and the checkbox hidden, so
        // this list never offers selection.
        checkbox.setVisibility(View.GONE);

        // Only the info area reacts to a tap. The listener parses the captured type code again and
        // opens the matching detail screen. It passes the notice id as newsID and the business
        // record id ywid. Codes 1 to 5 and 7 fall into empty branches, and codes outside the
        // switch match nothing, so a tap on those rows does nothing.
        llInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int iType = ConvertUtil.strToInt(strType);
                switch (iType) {
                    // Each launch casts mContext to Activity, so the adapter must run inside an
                    // Activity context. The detail screen's result is delivered to that Activity
                    // under mRequestCode.
                    case 0:     // 送药申请
                        Intent intent = new Intent(mContext, RecvDrugFromFactoryInfoOneActivity.class);
                        intent.putExtra("newsID", newsID);
                        intent.putExtra("recordID", ywid);
                        ((Activity) mContext).startActivityForResult(intent, mRequestCode);
                        break;
                    case 1:     // 喂药申请
                        break;
                    case 2:     // 接种申请
                        break;
                    case 3:     // 用药申请
                        break;
                    case 4:     // 盘点申请
                        break;
                    case 5:     // 销售申请
                        break;
                    case 6:         // 死猪警告(审核页面)
                        Intent intentDead = new Intent(mContext, DeathInfoActivity.class);
                        intentDead.putExtra("newsID", newsID);
                        intentDead.putExtra("recordID", ywid);
                        ((Activity) mContext).startActivityForResult(intentDead, mRequestCode);
                        break;
                    case 7:     // 更换疫苗申请
                        break;
                    // Codes 8 and 9 open the same screen, DeathCheckActivity, with identical
                    // extras.
                    case 8:     // 淘汰审核
                        Intent intentReject = new Intent(mContext, DeathCheckActivity.class);
                        intentReject.putExtra("newsID", newsID);
                        intentReject.putExtra("recordID", ywid);
                        ((Activity) mContext).startActivityForResult(intentReject, mRequestCode);
                        break;
                    case 9:
                        Intent intentRejectCheck = new Intent(mContext, DeathCheckActivity.class);
                        intentRejectCheck.putExtra("newsID", newsID);
                        intentRejectCheck.putExtra("recordID", ywid);
                        ((Activity) mContext).startActivityForResult(intentRejectCheck, mRequestCode);
                        break;
                    case 10:        // 开处方
                        Intent intentPrescription = new Intent(mContext, PrescriptionCheckActivity.class);
                        intentPrescription.putExtra("newsID", newsID);
                        intentPrescription.putExtra("recordID", ywid);
                        ((Activity) mContext).startActivityForResult(intentPrescription, mRequestCode);
                        break;
                    // The feed screen receives only recordID and gets no newsID extra.
                    case 11:        // 补料审核
                        Intent intentFeeds = new Intent(mContext, FeedsJudgeInfoNewActivity.class);
                        intentFeeds.putExtra("recordID", ywid);
                        ((Activity) mContext).startActivityForResult(intentFeeds, mRequestCode);
                        break;
                    case 13:
                        Intent intentPan = new Intent(mContext, CropPlanCheckActivity.class);
                        intentPan.putExtra("newsID", newsID);
                        intentPan.putExtra("recordID", ywid);
                        ((Activity) mContext).startActivityForResult(intentPan, mRequestCode);
                        break;
                    // The three approval screens for codes 20, 21 and 22 read the record id under
                    // the key id instead of recordID.
                    case 20:    // 核准审核
                        Intent intentInspect = new Intent(mContext, HezhunInspectApproveActivity.class);
                        intentInspect.putExtra("newsID", newsID);
                        intentInspect.putExtra("id", ywid);
                        ((Activity) mContext).startActivityForResult(intentInspect, mRequestCode);
                        break;
                    case 21:    // 猪况审核
                        Intent intentPigState = new Intent(mContext, PigStateApproveActivity.class);
                        intentPigState.putExtra("newsID", newsID);
                        intentPigState.putExtra("id", ywid);
                        ((Activity) mContext).startActivityForResult(intentPigState, mRequestCode);
                        break;
                    case 22:    // 安全审核
                        Intent intentElectrical = new Intent(mContext, ElectricalSafetyApproveActivity.class);
                        intentElectrical.putExtra("newsID", newsID);
                        intentElectrical.putExtra("id", ywid);
                        ((Activity) mContext).startActivityForResult(intentElectrical, mRequestCode);
                        break;
                }
            }
        });
    }
}
