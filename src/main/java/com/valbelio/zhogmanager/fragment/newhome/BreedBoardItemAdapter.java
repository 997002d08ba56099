/*
 * Binds a two-level expandable list in which group rows are BreedCheckMsgByApp entries and child
 * rows are BreedCheckMsg entries, with convert branching on the view type the library reports for
 * each row. Group rows show a title with a count and status icons; tapping them expands or
 * collapses their children through the library's expand/collapse, optionally closing every other
 * open group first. Child rows choose which labels, dates and coloured values fill the shared
 * layout from the message's eventtype, with dates formatted through the business singleton
 * obtained in the constructor. Tapping a child row routes on eventtype, state, checkitemid and
 * checkid to an add screen, a recheck add screen or a detail screen, or shows a deadline Toast
 * instead. The only mutable adapter state is the isOnlyExpandOne flag, read inside the group click
 * handler when a click happens.
 */
package com.valbelio.zhogmanager.fragment.newhome;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.IExpandable;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.CustomCheckAddActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.ElectricalSafetyActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.ElectricalSafetyAddActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.EquipmentInspectActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.EquipmentInspectAddActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.EquipmentInspectRecheckAddActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.HezhunInspectActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.HezhunInspectAddActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.PigStateActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.PigStateAddActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.ProductionInspectActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.ProductionInspectAddActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.ProductionInspectRecheckAddActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.SellAssessAddActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.SellAssessInfoActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.VetInspectActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.VetInspectAddActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.VetInspectRecheckAddActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.VisitImmuneNewAddActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.VisitImmuneNewInfoActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.XixiaodanAddActivity;
import com.valbelio.zhogmanager.activitys.shortcut.checkup.XixiaodanInfoActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.model.newhome.BreedCheckMsg;
import com.valbelio.zhogmanager.model.newhome.BreedCheckMsgByApp;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.List;

/**
 * Two view types drive everything here: the value passed to addItemType in the constructor must
 * match what each entity reports as its item type, otherwise convert's switch falls through with
 * nothing bound.
 */
public class BreedBoardItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    /**
     * View type for group rows; convert casts any row of this type to BreedCheckMsgByApp, so
     * entities reporting 0 must be of that class.
     */
    public static final int TYPE_LEVEL_0 = 0;
    /**
     * View type for child rows; convert casts any row of this type to BreedCheckMsg.
     */
    public static final int TYPE_LEVEL_1 = 1;
    private static final String TAG = BreedBoardItemAdapter.class.getSimpleName();

    /**
     * When true, opening a group first collapses every other expanded group so at most one stays
     * open; false (the default) lets several groups be open at once. It is read at click time, so
     * changing it affects the next tap without rebinding.
     */
    private boolean isOnlyExpandOne = false;

    /**
     * Obtained once from MBusinessManager in the constructor and used during binding and clicks
     * for date formatting and for the "immue_state" system-code lookup.
     */
    private IBusiness mBusiness = null;
    /**
     * Registers a layout per view type before any binding happens; a type without a registered
     * layout could not be inflated by the base adapter. The data list is handed to the base class,
     * which owns it from then on.
     */
    public BreedBoardItemAdapter(List<MultiItemEntity> data) {
        super(data);
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        mBusiness = MBusinessManager.getInstance();
    }

    /**
     * Called for every bind, including rebinding of recycled views, so each branch must reset any
     * visibility or text it changes elsewhere. Click listeners are set anew on each bind,
     * replacing the previous one, so the handlers always see the item currently shown in the
     * holder.
     */
    @Override
    protected void convert(final BaseViewHolder holder, final MultiItemEntity item) {
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                // Cast is valid because only BreedCheckMsgByApp entries report TYPE_LEVEL_0 to
                // reach this case.
                final BreedCheckMsgByApp level0Msg = (BreedCheckMsgByApp) item;
                // Title is the name plus the count in parentheses, e.g. name "A" and num 5 give "A
                // (5)"; the arrow icon points up while the group is expanded and down while
                // collapsed, and is refreshed whenever the row is rebound after a toggle.
                holder.setText(R.id.title, level0Msg.getFarmername() +" ("+level0Msg.getNum()+")").setImageResource(R.id.iv, level0Msg.isExpanded() ? R.drawable.ic_up : R.drawable.ic_down);
                // Only state 1 gets the success icon; every other state value, including 0 or
                // unknown codes, falls back to the warning icon.
                holder.setImageResource(R.id.iv_checkresult,level0Msg.getState()==1? R.drawable.ic_success:R.drawable.ic_warning);
                final LinearLayout llName = (LinearLayout)holder.itemView.findViewById(R.id.ll_name);
                RelativeLayout rvRed = (RelativeLayout)holder.itemView.findViewById(R.id.rv_red);
                // The red marker shows only for checkresult 2; the else branch must hide it
                // explicitly because a recycled view may still have it visible from an earlier
                // row.
                if(level0Msg.getCheckresult() ==2) {
                    rvRed.setVisibility(View.VISIBLE);
                }else{
                    rvRed.setVisibility(View.GONE);
                }
                // The name area has its own listener, so a tap inside it opens FarmBoardActivity
                // with the group's farmerid and farmername as the "id" and "name" extras instead
                // of toggling the group.
                llName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, FarmBoardActivity.class);
                        intent.putExtra("id",((BreedCheckMsgByApp) item).getFarmerid());
                        intent.putExtra("name",((BreedCheckMsgByApp) item).getFarmername());
                        mContext.startActivity(intent);
                    }
                });
                // A tap anywhere else on the group row toggles it; the position is read at click
                // time with getAdapterPosition because positions shift as other groups expand and
                // collapse after this row was bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        int pos = holder.getAdapterPosition();
                        Log.d(TAG, "Level 0 item pos: " + pos);
                        // Expanded groups are simply collapsed, regardless of isOnlyExpandOne.
                        if (level0Msg.isExpanded()) {
                            collapse(pos);
                        } else {
                            // In single-open mode the other groups are closed first, which removes
                            // their children and can move the tapped group to a lower position.
                            if(isOnlyExpandOne) {
                                // The tapped entity is kept by reference rather than by index so
                                // that its new position can be found after the collapses. Example
                                // with no header: group X at index 0 is open with three children
                                // and group Y sits at index 4; tapping Y collapses X, removing
                                // three rows, so Y is now at index 1 and expand is called with 1
                                // rather than the stale 4.
                                IExpandable cur = (IExpandable) getData().get(pos);
                                // 先折叠其它已展开的
                                for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                                    // Each entry from the header count to the end of the list is
                                    // checked; the loop bound is re-read on each pass, so it
                                    // follows the list as collapses shrink it.
                                    IExpandable peek = (IExpandable) getData().get(i);
                                    if (peek.isExpanded()) {
                                        // Collapsing here removes that group's children from the
                                        // data list, so entries after it move up.
                                        collapse(i);
                                    }
                                }
                                // 再展开当前选中的
                                expand(getData().indexOf(cur)+getHeaderLayoutCount());
                            }
                            else {
                                // Without single-open mode the tapped group expands in place and
                                // other groups keep their state.
                                expand(pos);
                            }
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                // Cast is valid because only BreedCheckMsg entries report TYPE_LEVEL_1 to reach
                // this case.
                final BreedCheckMsg level1Msg = (BreedCheckMsg) item;
                TextView tv4 = (TextView)holder.itemView. findViewById(R.id.tv4);
                // Reset to visible on every bind because eventtype 9 hides tv4 and a recycled view
                // could otherwise keep it hidden for another type.
                tv4.setVisibility(View.VISIBLE);
                LinearLayout llBottom = (LinearLayout)holder.itemView.findViewById(R.id.ll_bottom);
                // Likewise reset because eventtype 99 and above hide the bottom block; the type
                // branches below hide it again where needed.
                llBottom.setVisibility(View.VISIBLE);
                // Title joins levelname and eventname with a hyphen, e.g. "L1" and "E" give
                // "L1-E".
                holder.setText(R.id.title1, level1Msg.getLevelname()+"-"+level1Msg.getEventname());
                View viewRed = holder.itemView.findViewById(R.id.view_red);
                // Child rows show the red marker only when the string checkresult equals "2"; this
                // differs from the group row, where checkresult is compared as a number.
                if(level1Msg.getCheckresult().equals("2")) {
                    viewRed.setVisibility(View.VISIBLE);
                }else{
                    viewRed.setVisibility(View.GONE);
                }

                TextView tvTitle2 = (TextView)holder.itemView. findViewById(R.id.title2);
                String strTitle ="";
                // State selects the status text and colour: 1 gives green "已完成", 2 gives red "未完成"
                // or "已过期" depending on subdays, and 3 gives red "已过期". Any other state leaves the
                // text empty and keeps whatever colour the recycled view had.
                if(level1Msg.getState() ==1) {
                    // 已完成
                    tvTitle2.setTextColor(ContextCompat.getColor(mContext,R.color.colorGreen));
                    strTitle = "已完成";
                }
                else if(level1Msg.getState() ==2) {
                    // 未完成
                    int dayCount = level1Msg.getSubdays();
                    // For state 2 a positive subdays marks the message as past due: subdays 3
                    // yields "已过期", while 0 or -2 yields "未完成".
                    strTitle = dayCount>0? "已过期": "未完成";
                    tvTitle2.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                }
                else if(level1Msg.getState() ==3) {
                    // 已过期
                    strTitle = "已过期";
                    tvTitle2.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                }
                tvTitle2.setText(strTitle);
                // Batch code always goes to tv1, for every eventtype.
                holder.setText(R.id.tv1, level1Msg.getBatchcode());
                // Eventtypes 1 to 4 share one layout: pick date, planned date and smdays in the
                // top rows, the keyitem flag in tv5/tv6 and the checkresult verdict in tv7/tv8.
                // The eventtype branches that follow are separate if statements, not else-ifs, and
                // each covers a disjoint set of values, so at most one of them runs.
                if(level1Msg.getEventtype()==1||level1Msg.getEventtype()==2||level1Msg.getEventtype()==3||level1Msg.getEventtype()==4) {
                    // Dates are turned into text by the business helper with a day-level pattern;
                    // the planned date comes from startdate.
                    holder.setText(R.id.tv2, "排苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd", level1Msg.getPickdate()));
                    holder.setText(R.id.tv3, "计划日期：" + mBusiness.DateLong2String("yyyy-MM-dd", level1Msg.getStartdate()));
                    // tv4 here shows smdays followed by "天".
                    holder.setText(R.id.tv4, "距上苗：" + level1Msg.getSmdays() + "天");
                    // keyitem is a string code; "1" and "2" are compared with the literal first,
                    // so a null keyitem falls to the "-" branch rather than failing.
                    String data1 = level1Msg.getKeyitem();
                    TextView tvData1 = (TextView)holder.itemView. findViewById(R.id.tv6);
                    // Eventtype 4 blanks both keyitem cells instead of showing the flag, while
                    // still filling the verdict cells below.
                    if(level1Msg.getEventtype()==4) {
                        holder.setText(R.id.tv5, "");
                        holder.setText(R.id.tv6, "");
                    }
                    else if ("1".equals(data1)) {
                        holder.setText(R.id.tv5, "是否缺失关键项：");
                        holder.setText(R.id.tv6, "是");
                        tvData1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }else if ("2".equals(data1)) {
                        holder.setText(R.id.tv5, "是否缺失关键项：");
                        holder.setText(R.id.tv6, "否");
                        tvData1.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                    } else {
                        holder.setText(R.id.tv5, "是否缺失关键项：");
                        holder.setText(R.id.tv6, "-");
                        tvData1.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                    }

                    // checkresult "1" is shown as a green pass, "2" as a red fail and anything
                    // else as a grey "-"; unlike keyitem, this string is dereferenced directly
                    // with equals.
                    String data2 = level1Msg.getCheckresult();
                    TextView tvData2 = (TextView)holder.itemView. findViewById(R.id.tv8);
                    if(data2.equals("1")) {
                        holder.setText(R.id.tv7, "判断结果：");
                        holder.setText(R.id.tv8, "合格");
                        tvData2.setTextColor(ContextCompat.getColor(mContext,R.color.colorGreen));
                    } else if(data2.equals("2")) {
                        holder.setText(R.id.tv7, "判断结果：");
                        holder.setText(R.id.tv8, "不合格");
                        tvData2.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                    } else {
                        holder.setText(R.id.tv7, "判断结果：");
                        holder.setText(R.id.tv8, "-");
                        tvData2.setTextColor(ContextCompat.getColor(mContext,R.color.gray_text2));
                    }
                }
                // Eventtype 5 keeps the pick and planned dates but shows feedday in tv4, and
                // tv5/tv6 report whether an image was uploaded, judged from state rather than
                // keyitem.
                if(level1Msg.getEventtype()==5){
                    holder.setText(R.id.tv2, "排苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd",  level1Msg.getPickdate()));
                    holder.setText(R.id.tv3, "计划日期：" +  mBusiness.DateLong2String("yyyy-MM-dd",level1Msg.getStartdate()));
                    holder.setText(R.id.tv4, "饲喂日龄：" +  level1Msg.getFeedday()+"天");
                    String data1 = level1Msg.getKeyitem();
                    TextView tvData1 = (TextView)holder.itemView. findViewById(R.id.tv6);
                    holder.setText(R.id.tv5, "是否已上传图片：");
                    // state 1上传了，2未上传，根据状态值显示
                    if (1== level1Msg.getState()) {
                        // State 1 counts as uploaded and is shown in green; every other state,
                        // including 3, shows "否" in red.
                        holder.setText(R.id.tv6, "是");
                        tvData1.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                    } else {
                        holder.setText(R.id.tv6, "否");
                        tvData1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }


                    // Verdict mapping matches the types 1 to 4 branch, except that the label text
                    // in tv7 differs.
                    String data2 = level1Msg.getCheckresult();
                    TextView tvData2 = (TextView)holder.itemView. findViewById(R.id.tv8);
                    if(data2.equals("1")) {
                        holder.setText(R.id.tv7, "判定结果：");
                        holder.setText(R.id.tv8, "合格");
                        tvData2.setTextColor(ContextCompat.getColor(mContext,R.color.colorGreen));
                    } else if(data2.equals("2")) {
                        holder.setText(R.id.tv7, "判定结果：");
                        holder.setText(R.id.tv8, "不合格");
                        tvData2.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                    } else {
                        holder.setText(R.id.tv7, "判定结果：");
                        holder.setText(R.id.tv8, "-");
                        tvData2.setTextColor(ContextCompat.getColor(mContext,R.color.gray_text2));
                    }
                }
                // Eventtype 6 mirrors type 5 except that tv2 is filled from pitem013 instead of
                // the pick date.
                if(level1Msg.getEventtype()==6)
                {
                    holder.setText(R.id.tv2, "上苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd",  level1Msg.getPitem013()));
                    holder.setText(R.id.tv3, "计划日期：" +  mBusiness.DateLong2String("yyyy-MM-dd",level1Msg.getStartdate()));
                    holder.setText(R.id.tv4, "饲喂日龄：" +  level1Msg.getFeedday()+"天");
                    String data1 = level1Msg.getKeyitem();
                    TextView tvData1 = (TextView)holder.itemView. findViewById(R.id.tv6);
                    holder.setText(R.id.tv5, "是否已上传图片：");
                    // state 1上传了，2未上传，根据状态值显示
                    if (1== level1Msg.getState()) {
                        holder.setText(R.id.tv6, "是");
                        tvData1.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                    } else {
                        holder.setText(R.id.tv6, "否");
                        tvData1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }


                    String data2 = level1Msg.getCheckresult();
                    TextView tvData2 = (TextView)holder.itemView. findViewById(R.id.tv8);
                    if(data2.equals("1")) {
                        holder.setText(R.id.tv7, "判定结果：");
                        holder.setText(R.id.tv8, "合格");
                        tvData2.setTextColor(ContextCompat.getColor(mContext,R.color.colorGreen));
                    } else if(data2.equals("2")) {
                        holder.setText(R.id.tv7, "判定结果：");
                        holder.setText(R.id.tv8, "不合格");
                        tvData2.setTextColor(ContextCompat.getColor(mContext,R.color.red));
                    } else {
                        holder.setText(R.id.tv7, "判定结果：");
                        holder.setText(R.id.tv8, "-");
                        tvData2.setTextColor(ContextCompat.getColor(mContext,R.color.gray_text2));
                    }
                }
                // Eventtype 7 takes tv2 from pitem013 and the planned date in tv3 from pickdate,
                // not startdate as in the other types.
                if(level1Msg.getEventtype()==7) {
                    holder.setText(R.id.tv2, "上苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd",  level1Msg.getPitem013()));
                    holder.setText(R.id.tv3, "计划日期：" +  mBusiness.DateLong2String("yyyy-MM-dd",level1Msg.getPickdate()));
                    holder.setText(R.id.tv4, "饲喂日龄：" +  level1Msg.getFeedday()+"天");
                    // Option list for the "immue_state" code, fetched on every bind of a type 7
                    // row and used below to turn checkresult into a display name.
                    List<Option> list = mBusiness.GetSystemCode("immue_state");
                    String data1 = level1Msg.getKeyitem();
                    TextView tvData1 = (TextView)holder.itemView. findViewById(R.id.tv6);
                    holder.setText(R.id.tv5, "免疫类型：");
                    // keyitem is shown as text as it stands, or "-" when NullUtil reports it as
                    // absent.
                    holder.setText(R.id.tv6, !NullUtil.isNotNull(data1) ? "-": data1);
                    String data2 = level1Msg.getCheckresult();
                    TextView tvData2 = (TextView)holder.itemView. findViewById(R.id.tv8);
                    holder.setText(R.id.tv7, "执行状态：");
                    // tv8 starts as "-" so that a checkresult matching no option still shows a
                    // placeholder.
                    holder.setText(R.id.tv8, "-");
                    if(NullUtil.isNotNull(list)){
                        // Each option whose id equals checkresult overwrites tv8 with its name;
                        // there is no break, so if several options match, the last one wins.
                        // Example: checkresult "2" and an option with id "2" put that option's
                        // name in tv8.
                        for (int i=0;i<list.size();i++){
                            if (data2.equals(list.get(i).getId())) {
                                holder.setText(R.id.tv8,list.get(i).getName());
                            }
                        }
                    }

                    // Both value cells are forced grey, since this type carries no pass/fail
                    // colouring and a recycled view may still be red or green.
                    tvData1.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                    tvData2.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                }
                // Eventtype 8 shows the pickdate under the expected-exit label, the planned
                // startdate, and daysub as the day count in tv4.
                if(level1Msg.getEventtype()==8) {
                    holder.setText(R.id.tv2, "预计出栏日期：" + mBusiness.DateLong2String("yyyy-MM-dd",  level1Msg.getPickdate()));
                    holder.setText(R.id.tv3, "计划日期：" +  mBusiness.DateLong2String("yyyy-MM-dd",level1Msg.getStartdate()));
                    holder.setText(R.id.tv4, "距离计划出栏：" + level1Msg.getDaysub()+"天");
                    String data1 = level1Msg.getKeyitem();
                    TextView tvData1 = (TextView) holder.itemView.findViewById(R.id.tv6);
                    holder.setText(R.id.tv5, "是否可出栏：");
                    // keyitem "1" shows green "是", "2" shows red "否", anything else including null
                    // shows grey "-".
                    if ("1".equals(level1Msg.getKeyitem())){
                        holder.setText(R.id.tv6, "是");
                        tvData1.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                    } else if ("2".equals(level1Msg.getKeyitem())) {
                        holder.setText(R.id.tv6, "否");
                        tvData1.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    } else {
                        holder.setText(R.id.tv6, "-");
                        tvData1.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                    }

                    String data2 = level1Msg.getCheckresult();
                    TextView tvData2 = (TextView)holder.itemView. findViewById(R.id.tv8);
                    // The verdict row is blanked for this type even though checkresult is read
                    // above.
                    holder.setText(R.id.tv7, "");
                    holder.setText(R.id.tv8, "");
                    tvData2.setTextColor(ContextCompat.getColor(mContext,R.color.gray_text2));
                }
                // Eventtype 9 shows no date in tv2, puts the car-use time with hours and minutes
                // in tv3, and uses the lower cells for plate and carrier.
                if(level1Msg.getEventtype()==9) {
                    holder.setText(R.id.tv2, "");
                    // usecardate is unboxed with longValue before formatting with the "yyyy-MM-dd
                    // HH:mm" pattern.
                    holder.setText(R.id.tv3, "用车时间：" +  mBusiness.DateLong2String("yyyy-MM-dd HH:mm",level1Msg.getUsecardate().longValue()));
                    // tv4 is hidden only for this type; the reset at the top of the child branch
                    // restores it for other rows.
                    tv4.setVisibility(View.GONE);
                    holder.setText(R.id.tv5,"车牌号：");
                    holder.setText(R.id.tv6, level1Msg.getPlate());
                    holder.setText(R.id.tv7,"承运商：");
                    holder.setText(R.id.tv8,level1Msg.getCarrier());
                    TextView tvData1 = (TextView) holder.itemView.findViewById(R.id.tv6);
                    TextView tvData2 = (TextView)holder.itemView. findViewById(R.id.tv8);
                    tvData1.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                    tvData2.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                }
                // Eventtype 99 and above hides the whole bottom block and fills only the top rows,
                // using pitem013, startdate and feedday.
                if(level1Msg.getEventtype()>=99) {
                    llBottom.setVisibility(View.GONE);
                    holder.setText(R.id.tv2, "上苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd",  level1Msg.getPitem013()));
                    holder.setText(R.id.tv3, "计划日期：" +  mBusiness.DateLong2String("yyyy-MM-dd",level1Msg.getStartdate()));
                    holder.setText(R.id.tv4, "饲喂日龄：" +  level1Msg.getFeedday()+"天");
                }
                // Routing on tap is decided from the message's current fields at click time; the
                // same Intent object is filled in whichever branch runs and started from the
                // adapter's context.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent();
                        // Types 1 to 9 have dedicated cases; every other value, including 99 and
                        // above, goes to the default branch.
                        switch (level1Msg.getEventtype()) {
                            case 1:
                                // endDateStr is declared in case 1 but scoped to the whole switch
                                // block, so each later case must assign it before use, as Java's
                                // definite-assignment rule requires when jumping straight to that
                                // case.
                                String endDateStr = mBusiness.DateLong2String("yyyy-MM-dd", level1Msg.getEnddate());
                                // An empty checkitemid means the message is a first check rather
                                // than a recheck; checkitemid is compared with equals on the
                                // object itself, so it is expected to be non-null here.
                                if(level1Msg.getCheckitemid().equals("")) {
                                    // 排查单项目id为空，生产检查进入单任务
                                    if(level1Msg.getState() ==2) {
                                        // State 2 opens the add screen only when
                                        // DateUtil.beforeThisTime returns true for the formatted
                                        // end date; otherwise the expiry Toast is shown and
                                        // nothing is started.
                                        if (DateUtil.beforeThisTime(endDateStr)) {
                                            // The add screen receives isAdd true plus the message,
                                            // farmer, contract, batch and event fields it needs to
                                            // create a new record linked to this message through
                                            // Msgid.
                                            intent.putExtra("isAdd", true);
                                            intent.putExtra("Pickdate", level1Msg.getPickdate());
                                            intent.putExtra("Farmername", level1Msg.getFarmername());
                                            intent.putExtra("Batchcode", level1Msg.getBatchcode());
                                            intent.putExtra("Msgid", level1Msg.getId());
                                            intent.putExtra("Contractid", level1Msg.getContractid());
                                            intent.putExtra("Farmerid", level1Msg.getFarmerid());
                                            intent.putExtra("Eventtype", level1Msg.getEventtype());
                                            intent.putExtra("Eventname", level1Msg.getEventname());
                                            intent.setClass(BreedBoardItemAdapter.this.mContext, ProductionInspectAddActivity.class);
                                            BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                        }else{
                                            // Toast shows the formatted end date and the expiry
                                            // text; the tap has no other effect.
                                            Toast.makeText(BreedBoardItemAdapter.this.mContext,"截止时间："+endDateStr+"，已过期。",Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        // For any state other than 2 the existing record is opened
                                        // by checkid with isRecheck false.
                                        intent.putExtra("id", level1Msg.getCheckid());
                                        intent.putExtra("isRecheck", false);
                                        intent.setClass(BreedBoardItemAdapter.this.mContext, ProductionInspectActivity.class);
                                        BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                    }
                                }
                                else{
                                    // A non-empty checkitemid marks a recheck: with state 2 and no
                                    // checkid yet, a recheck add screen opens; with state 2 and a
                                    // checkid, the detail screen opens; any other state opens the
                                    // detail screen by checkid.
                                    if(level1Msg.getState() ==2) {
                                        // NullUtil.isNull decides whether a recheck record already
                                        // exists for this message.
                                        if (NullUtil.isNull(level1Msg.getCheckid())){
                                            // 生产检查进入复检添加
                                            if (DateUtil.beforeThisTime(endDateStr)) {
                                                // The recheck add screen receives checkitemid both
                                                // as "id" and as "Checkitemid", alongside the same
                                                // fields the first-check add screen gets.
                                                intent.putExtra("id", level1Msg.getCheckitemid());
                                                intent.putExtra("isAdd", true);
                                                intent.putExtra("Pickdate", level1Msg.getPickdate());
                                                intent.putExtra("Farmername", level1Msg.getFarmername());
                                                intent.putExtra("Batchcode", level1Msg.getBatchcode());
                                                intent.putExtra("Msgid", level1Msg.getId());
                                                intent.putExtra("Contractid", level1Msg.getContractid());
                                                intent.putExtra("Farmerid", level1Msg.getFarmerid());
                                                intent.putExtra("Eventtype", level1Msg.getEventtype());
                                                intent.putExtra("Eventname", level1Msg.getEventname());
                                                intent.putExtra("Checkitemid", level1Msg.getCheckitemid());
                                                intent.setClass(BreedBoardItemAdapter.this.mContext, ProductionInspectRecheckAddActivity.class);
                                                BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                            }else{
                                                Toast.makeText(BreedBoardItemAdapter.this.mContext,"截止时间："+endDateStr+"，已过期。",Toast.LENGTH_SHORT).show();
                                            }
                                        }else{// 进入单任务
                                            // An existing recheck with state 2 opens the detail
                                            // screen keyed by checkitemid, not checkid, with
                                            // isRecheck true.
                                            intent.putExtra("id", level1Msg.getCheckitemid());
                                            intent.putExtra("isRecheck", true);
                                            intent.setClass(BreedBoardItemAdapter.this.mContext, ProductionInspectActivity.class);
                                            BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                        }
                                    }else{
                                        // A finished recheck opens the detail screen keyed by
                                        // checkid with isRecheck true.
                                        intent.putExtra("id", level1Msg.getCheckid());
                                        intent.putExtra("isRecheck", true);
                                        intent.setClass(BreedBoardItemAdapter.this.mContext, ProductionInspectActivity.class);
                                        BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                    }

                                }
                                break;
                            // Case 2 follows the same decision tree as case 1, with the equipment
                            // add, recheck add and detail screens in place of the production ones.
                            case 2:
                                // Assignment here is required because control jumps directly to
                                // this case without passing the assignment in case 1.
                                endDateStr = mBusiness.DateLong2String("yyyy-MM-dd", level1Msg.getEnddate());
                                if(level1Msg.getCheckitemid().equals("")) {
                                    // 排查单项目id为空，设备检查进入单任务
                                    if(level1Msg.getState() ==2) {
                                        if (DateUtil.beforeThisTime(endDateStr)) {
                                            intent.putExtra("isAdd", true);
                                            intent.putExtra("Pickdate", level1Msg.getPickdate());
                                            intent.putExtra("Farmername", level1Msg.getFarmername());
                                            intent.putExtra("Batchcode", level1Msg.getBatchcode());
                                            intent.putExtra("Msgid", level1Msg.getId());
                                            intent.putExtra("Contractid", level1Msg.getContractid());
                                            intent.putExtra("Farmerid", level1Msg.getFarmerid());
                                            intent.putExtra("Eventtype", level1Msg.getEventtype());
                                            intent.putExtra("Eventname", level1Msg.getEventname());
                                            intent.setClass(BreedBoardItemAdapter.this.mContext, EquipmentInspectAddActivity.class);
                                            BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                        }else{
                                            Toast.makeText(BreedBoardItemAdapter.this.mContext,"截止时间："+endDateStr+"，已过期。",Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        intent.putExtra("id", level1Msg.getCheckid());
                                        intent.putExtra("isRecheck", false);
                                        intent.setClass(BreedBoardItemAdapter.this.mContext, EquipmentInspectActivity.class);
                                        BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                    }
                                }
                                else{
                                    if(level1Msg.getState() ==2) {
                                        if ( NullUtil.isNull(level1Msg.getCheckid())){
                                            // 设备检查进入复检添加
                                            if (DateUtil.beforeThisTime(endDateStr)) {
                                                intent.putExtra("id", level1Msg.getCheckitemid());
                                                intent.putExtra("isAdd", true);
                                                intent.putExtra("Pickdate", level1Msg.getPickdate());
                                                intent.putExtra("Farmername", level1Msg.getFarmername());
                                                intent.putExtra("Batchcode", level1Msg.getBatchcode());
                                                intent.putExtra("Msgid", level1Msg.getId());
                                                intent.putExtra("Contractid", level1Msg.getContractid());
                                                intent.putExtra("Farmerid", level1Msg.getFarmerid());
                                                intent.putExtra("Eventtype", level1Msg.getEventtype());
                                                intent.putExtra("Eventname", level1Msg.getEventname());
                                                intent.putExtra("Checkitemid", level1Msg.getCheckitemid());
                                                intent.setClass(BreedBoardItemAdapter.this.mContext, EquipmentInspectRecheckAddActivity.class);
                                                BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                            }else{
                                                Toast.makeText(BreedBoardItemAdapter.this.mContext,"截止时间："+endDateStr+"，已过期。",Toast.LENGTH_SHORT).show();
                                            }
                                        }else{
                                            // 进入单任务
                                            intent.putExtra("id", level1Msg.getCheckitemid());
                                            intent.putExtra("isRecheck", true);
                                            intent.setClass(BreedBoardItemAdapter.this.mContext, EquipmentInspectActivity.class);
                                            BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                        }
                                    }else{
                                        intent.putExtra("id", level1Msg.getCheckid());
                                        intent.putExtra("isRecheck", true);
                                        intent.setClass(BreedBoardItemAdapter.this.mContext, EquipmentInspectActivity.class);
                                        BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                    }

                                }
                                break;
                            // Case 3 repeats the same tree again with the vet add, recheck add and
                            // detail screens.
                            case 3:
                                endDateStr = mBusiness.DateLong2String("yyyy-MM-dd", level1Msg.getEnddate());
                                if(level1Msg.getCheckitemid().equals("")) {
                                    // 排查单项目id为空，兽医检查进入单任务
                                    if(level1Msg.getState() ==2) {
                                        if (DateUtil.beforeThisTime(endDateStr)) {
                                            intent.putExtra("isAdd", true);
                                            intent.putExtra("Pickdate", level1Msg.getPickdate());
                                            intent.putExtra("Farmername", level1Msg.getFarmername());
                                            intent.putExtra("Batchcode", level1Msg.getBatchcode());
                                            intent.putExtra("Msgid", level1Msg.getId());
                                            intent.putExtra("Contractid", level1Msg.getContractid());
                                            intent.putExtra("Farmerid", level1Msg.getFarmerid());
                                            intent.putExtra("Eventtype", level1Msg.getEventtype());
                                            intent.putExtra("Eventname", level1Msg.getEventname());
                                            intent.setClass(BreedBoardItemAdapter.this.mContext, VetInspectAddActivity.class);
                                            BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                        }else{
                                            Toast.makeText(BreedBoardItemAdapter.this.mContext,"截止时间："+endDateStr+"，已过期。",Toast.LENGTH_SHORT).show();
                                        }
                                    }else{
                                        intent.putExtra("id", level1Msg.getCheckid());
                                        intent.putExtra("isRecheck", false);
                                        intent.setClass(BreedBoardItemAdapter.this.mContext, VetInspectActivity.class);
                                        BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                    }
                                }
                                else{
                                    if(level1Msg.getState() ==2) {
                                        if ( NullUtil.isNull(level1Msg.getCheckid())){
                                            // 兽医检查进入复检添加
                                            if (DateUtil.beforeThisTime(endDateStr)) {
                                                intent.putExtra("id", level1Msg.getCheckitemid());
                                                intent.putExtra("isAdd", true);
                                                intent.putExtra("Pickdate", level1Msg.getPickdate());
                                                intent.putExtra("Farmername", level1Msg.getFarmername());
                                                intent.putExtra("Batchcode", level1Msg.getBatchcode());
                                                intent.putExtra("Msgid", level1Msg.getId());
                                                intent.putExtra("Contractid", level1Msg.getContractid());
                                                intent.putExtra("Farmerid", level1Msg.getFarmerid());
                                                intent.putExtra("Eventtype", level1Msg.getEventtype());
                                                intent.putExtra("Eventname", level1Msg.getEventname());
                                                intent.putExtra("Checkitemid", level1Msg.getCheckitemid());
                                                intent.setClass(BreedBoardItemAdapter.this.mContext, VetInspectRecheckAddActivity.class);
                                                BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                            }else{
                                                Toast.makeText(BreedBoardItemAdapter.this.mContext,"截止时间："+endDateStr+"，已过期。",Toast.LENGTH_SHORT).show();
                                            }
                                        }else{
                                            // 进入单任务
                                            intent.putExtra("id", level1Msg.getCheckitemid());
                                            intent.putExtra("isRecheck", true);
                                            intent.setClass(BreedBoardItemAdapter.this.mContext, VetInspectActivity.class);
                                            BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                        }
                                    }else{
                                        intent.putExtra("id", level1Msg.getCheckid());
                                        intent.putExtra("isRecheck", true);
                                        intent.setClass(BreedBoardItemAdapter.this.mContext, VetInspectActivity.class);
                                        BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                    }
                                }
                                break;
                            // Case 4 has no recheck path: checkitemid is not consulted, so state 2
                            // opens the add screen if before the deadline and any other state
                            // opens the detail screen.
                            case 4:
                                // 核准检查
                                endDateStr = mBusiness.DateLong2String("yyyy-MM-dd", level1Msg.getEnddate());
                                if(level1Msg.getState() ==2) {
                                    if (DateUtil.beforeThisTime(endDateStr)) {
                                        intent.putExtra("isAdd", true);
                                        intent.putExtra("Pickdate", level1Msg.getPickdate());
                                        intent.putExtra("Farmername", level1Msg.getFarmername());
                                        intent.putExtra("Batchcode", level1Msg.getBatchcode());
                                        intent.putExtra("Msgid", level1Msg.getId());
                                        intent.putExtra("Contractid", level1Msg.getContractid());
                                        intent.putExtra("Farmerid", level1Msg.getFarmerid());
                                        intent.putExtra("Eventtype", level1Msg.getEventtype());
                                        intent.putExtra("Eventname", level1Msg.getEventname());
                                        intent.setClass(BreedBoardItemAdapter.this.mContext, HezhunInspectAddActivity.class);
                                        BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                    }else{
                                        Toast.makeText(BreedBoardItemAdapter.this.mContext,"截止时间："+endDateStr+"，已过期。",Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    // The detail screen for this type receives only the checkid,
                                    // without an isRecheck extra.
                                    intent.putExtra("id", level1Msg.getCheckid());
                                    intent.setClass(BreedBoardItemAdapter.this.mContext, HezhunInspectActivity.class);
                                    BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                }
                                break;
                            // Case 5 follows the case 4 shape, additionally passing the raw
                            // enddate value to the add screen.
                            case 5:
                                // 猪状态反馈
                                endDateStr = mBusiness.DateLong2String("yyyy-MM-dd", level1Msg.getEnddate());
                                if(level1Msg.getState() ==2) {
                                    if ( DateUtil.beforeThisTime(endDateStr)){
                                        intent.putExtra("isAdd", true);
                                        intent.putExtra("Pickdate", level1Msg.getPickdate());
                                        intent.putExtra("Farmername", level1Msg.getFarmername());
                                        intent.putExtra("Batchcode", level1Msg.getBatchcode());
                                        intent.putExtra("Msgid", level1Msg.getId());
                                        intent.putExtra("Contractid", level1Msg.getContractid());
                                        intent.putExtra("Farmerid", level1Msg.getFarmerid());
                                        intent.putExtra("Eventtype", level1Msg.getEventtype());
                                        intent.putExtra("Eventname", level1Msg.getEventname());
                                        // Enddate is passed unformatted, as returned by
                                        // getEnddate, unlike the formatted string used for the
                                        // deadline check.
                                        intent.putExtra("Enddate", level1Msg.getEnddate());
                                        intent.setClass(BreedBoardItemAdapter.this.mContext, PigStateAddActivity.class);
                                        BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                    }else{
                                        Toast.makeText(BreedBoardItemAdapter.this.mContext,"截止时间："+endDateStr+"，已过期。",Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    intent.putExtra("id", level1Msg.getCheckid());
                                    intent.putExtra("isRecheck", false);
                                    intent.setClass(BreedBoardItemAdapter.this.mContext, PigStateActivity.class);
                                    BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                }
                                break;
                            // Case 6 follows the case 5 shape with the electrical safety add and
                            // detail screens.
                            case 6:
                                // 电气安全
                                endDateStr = mBusiness.DateLong2String("yyyy-MM-dd", level1Msg.getEnddate());
                                if(level1Msg.getState() ==2) {
                                    if ( DateUtil.beforeThisTime(endDateStr)){
                                        intent.putExtra("isAdd", true);
                                        intent.putExtra("Pickdate", level1Msg.getPickdate());
                                        intent.putExtra("Farmername", level1Msg.getFarmername());
                                        intent.putExtra("Batchcode", level1Msg.getBatchcode());
                                        intent.putExtra("Msgid", level1Msg.getId());
                                        intent.putExtra("Contractid", level1Msg.getContractid());
                                        intent.putExtra("Farmerid", level1Msg.getFarmerid());
                                        intent.putExtra("Eventtype", level1Msg.getEventtype());
                                        intent.putExtra("Eventname", level1Msg.getEventname());
                                        intent.putExtra("Enddate", level1Msg.getEnddate());
                                        intent.setClass(BreedBoardItemAdapter.this.mContext, ElectricalSafetyAddActivity.class);
                                        BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                    }else{
                                        Toast.makeText(BreedBoardItemAdapter.this.mContext,"截止时间："+endDateStr+"，已过期。",Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    intent.putExtra("id", level1Msg.getCheckid());
                                    intent.putExtra("isRecheck", false);
                                    intent.setClass(BreedBoardItemAdapter.this.mContext, ElectricalSafetyActivity.class);
                                    BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                }
                                break;
                            // Case 7 uses its own extra keys: Msgid, mianyi_id from parentid and
                            // contract_id, for both the add and the info screen.
                            case 7:
                                // 免疫执行情况
                                endDateStr = mBusiness.DateLong2String("yyyy-MM-dd", level1Msg.getEnddate());
                                if(level1Msg.getState() ==2) {
                                    if ( DateUtil.beforeThisTime(endDateStr)){
                                        intent.putExtra("Msgid", level1Msg.getId());
                                        intent.putExtra("mianyi_id", level1Msg.getParentid());
                                        intent.putExtra("contract_id", level1Msg.getContractid());
                                        intent.setClass(BreedBoardItemAdapter.this.mContext, VisitImmuneNewAddActivity.class);
                                        BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                    }else{
                                        Toast.makeText(BreedBoardItemAdapter.this.mContext,"截止时间："+endDateStr+"，已过期。",Toast.LENGTH_SHORT).show();
                                    }
                                }else{
                                    // The info screen also receives the formatted end date as
                                    // strEndData, which the add screen does not get.
                                    intent.putExtra("Msgid", level1Msg.getId());
                                    intent.putExtra("mianyi_id", level1Msg.getParentid());
                                    intent.putExtra("contract_id", level1Msg.getContractid());
                                    intent.putExtra("strEndData", endDateStr);
                                    intent.setClass(BreedBoardItemAdapter.this.mContext, VisitImmuneNewInfoActivity.class);
                                    BreedBoardItemAdapter.this.mContext.startActivity(intent);

                                }
                                break;
                            // Case 8 passes lowercase keys such as msgid and contractid, so the
                            // receiving screens must read these exact spellings rather than the
                            // capitalised ones used in cases 1 to 6.
                            case 8:
                                // 销量评估
                                endDateStr = mBusiness.DateLong2String("yyyy-MM-dd", level1Msg.getEnddate());
                                if(level1Msg.getState() ==2) {
                                    if ( DateUtil.beforeThisTime(endDateStr)){
                                        intent.putExtra("msgid", level1Msg.getId());
                                        intent.putExtra("contractid", level1Msg.getContractid());
                                        intent.putExtra("batchcode", level1Msg.getBatchcode());
                                        intent.putExtra("farmername", level1Msg.getFarmername());
                                        intent.putExtra("farmerid", level1Msg.getFarmerid());
                                        intent.putExtra("startdate", level1Msg.getStartdate());
                                        intent.putExtra("pickdate", level1Msg.getPickdate());
                                        intent.setClass(BreedBoardItemAdapter.this.mContext, SellAssessAddActivity.class);
                                        BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                    }else{
                                        Toast.makeText(BreedBoardItemAdapter.this.mContext,"截止时间："+endDateStr+"，已过期。",Toast.LENGTH_SHORT).show();
                                    }

                                }else {
                                    // The info screen for this type receives only msgid.
                                    intent.putExtra("msgid", level1Msg.getId());
                                    intent.setClass(BreedBoardItemAdapter.this.mContext, SellAssessInfoActivity.class);
                                    BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                }
                                break;
                            // Case 9 passes the car-use fields shown in the row to the add screen;
                            // its info screen receives only Msgid.
                            case 9:
                                //洗消单
                                endDateStr = mBusiness.DateLong2String("yyyy-MM-dd", level1Msg.getEnddate());
                                if(level1Msg.getState() ==2) {
                                    if ( DateUtil.beforeThisTime(endDateStr)){
                                        intent.putExtra("Msgid", level1Msg.getId());
                                        intent.putExtra("usecardate", level1Msg.getUsecardate());
                                        intent.putExtra("plate", level1Msg.getPlate());
                                        intent.putExtra("carrier", level1Msg.getCarrier());
                                        // The carrier identifier is taken from checkitemid and
                                        // sent under the key carrierid.
                                        intent.putExtra("carrierid", level1Msg.getCheckitemid());
                                        intent.putExtra("batchcode", level1Msg.getBatchcode());
                                        intent.putExtra("contractid", level1Msg.getContractid());
                                        intent.putExtra("farmername", level1Msg.getFarmername());
                                        intent.putExtra("farmerid", level1Msg.getFarmerid());
                                        intent.setClass(BreedBoardItemAdapter.this.mContext, XixiaodanAddActivity.class);
                                        BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                    }else{
                                        Toast.makeText(BreedBoardItemAdapter.this.mContext,"截止时间："+endDateStr+"，已过期。",Toast.LENGTH_SHORT).show();
                                    }

                                }else {
                                    intent.putExtra("Msgid", level1Msg.getId());
                                    intent.setClass(BreedBoardItemAdapter.this.mContext, XixiaodanInfoActivity.class);
                                    BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                }
                                break;
                            // Any other eventtype opens the custom check screen directly, with no
                            // state or deadline check; state and checkitemid are passed so that
                            // screen can decide what to show.
                            default:
                                intent.putExtra("Msgid", level1Msg.getId());
                                intent.putExtra("state", level1Msg.getState());
                                intent.putExtra("checkitemid", level1Msg.getCheckitemid());
                                intent.setClass(BreedBoardItemAdapter.this.mContext, CustomCheckAddActivity.class);
                                BreedBoardItemAdapter.this.mContext.startActivity(intent);
                                break;
                        }
                    }
                });
                break;
        }

    }

    /**
     * Returns the current single-open mode consulted by the group row click handler.
     */
    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }

    /**
     * Takes effect on the next group tap; already expanded groups are not collapsed when the mode
     * is switched on.
     */
    public void setOnlyExpandOne(boolean onlyExpandOne) {
        isOnlyExpandOne = onlyExpandOne;
    }
}
