/*
 * Binds a two-level expandable list of farmer inspection tasks. Group rows (view type 0,
 * FramerCheckMsgByApp) show a title and an up or down arrow, and a tap expands or collapses their
 * children. Child rows (view type 1, FramerCheckMsg) show one task with its status, dates and two
 * label/value pairs, chosen by the task's event type. The base adapter calls convert for every row
 * it binds, and convert both fills the views and attaches a click listener, so a rebind replaces
 * the listener with one that captures the current item. Tapping a child builds an Intent for an
 * add, recheck or detail screen, or shows a toast when the deadline check fails. The business
 * singleton fetched in the constructor formats dates and supplies the system codes for event type
 * 7, and the isOnlyExpandOne flag decides whether opening a group first collapses the others.
 */
package com.valbelio.zhogmanager.fragment.newhome;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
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
import com.valbelio.zhogmanager.model.newhome.FramerCheckMsg;
import com.valbelio.zhogmanager.model.newhome.FramerCheckMsgByApp;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.List;

/**
 * Items are typed as MultiItemEntity so that one flat list can hold both groups and their
 * children. The base class picks a row layout from each item's type, and the casts in convert rely
 * on type 0 items being FramerCheckMsgByApp and type 1 items being FramerCheckMsg.
 */
public class FramerBoardItemAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {
    private static final String TAG = FramerBoardItemAdapter.class.getSimpleName();
    /**
     * Both type values must equal what the entities return as their item type; otherwise the base
     * adapter finds no layout registered for them in the constructor.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;

    /**
     * When false, as it is by default, any number of groups may be open at once. The setter only
     * changes what the next group tap does; groups that are already expanded stay as they are.
     */
    private boolean isOnlyExpandOne = false;

    /**
     * Shared business facade, set once in the constructor. It formats the epoch dates shown on
     * child rows and returns the system code list that event type 7 uses to name its execution
     * state.
     */
    private IBusiness mBusiness = null;

    /**
     * The list passed in becomes the adapter's data. Group and child entries sit side by side in
     * it, and expand and collapse insert or remove children around their group.
     */
    public FramerBoardItemAdapter(List<MultiItemEntity> data) {
        super(data);
        // Registers one layout per view type, and convert switches on the same two values. A new
        // row kind needs both a layout here and a case there.
        addItemType(TYPE_LEVEL_0, R.layout.item_expandable_lv0_framer2);
        addItemType(TYPE_LEVEL_1, R.layout.item_expandable_lv1);
        // Fetched once per adapter, so every bind and click uses the same instance.
        mBusiness = MBusinessManager.getInstance();
    }


    /**
     * Called for each row as it is bound or rebound. Because rows are recycled, every branch must
     * set each view it touches, including visibility and text color, or values from the row's
     * previous item can remain.
     */
    @Override
    protected void convert(final BaseViewHolder holder, MultiItemEntity item) {
        // Any other view type leaves the row untouched, and no listener is attached to it.
        switch (holder.getItemViewType()) {
            case TYPE_LEVEL_0:
                // The holder was created from the level 0 layout, so the item must be a group
                // entity for this cast to succeed.
                final FramerCheckMsgByApp framerCheckMsgByApp = (FramerCheckMsgByApp) item;
                // The arrow reflects the expanded state at bind time: up when open, down when
                // closed.
                holder.setText(R.id.title, framerCheckMsgByApp.getTitle())
                        .setImageResource(R.id.iv, framerCheckMsgByApp.isExpanded() ? R.drawable.ic_up : R.drawable.ic_down);
                LinearLayout llNmae = holder.itemView.findViewById(R.id.ll_name);
                RelativeLayout rvRed = holder.itemView.findViewById(R.id.rv_red);
                // The listener captures the group entity but reads the position only when tapped.
                // Expanding or collapsing other groups shifts positions after this row was bound.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // This is the holder's current adapter position, headers included, which
                        // is what expand and collapse expect.
                        int pos = holder.getAdapterPosition();
                        // An open group is collapsed in place, and this path is the same whatever
                        // isOnlyExpandOne holds.
                        if (framerCheckMsgByApp.isExpanded()) {
                            collapse(pos);

                        } else {
                            if (isOnlyExpandOne) {
                                // The selected group is kept as an object reference because
                                // collapsing earlier groups removes their children and moves it to
                                // a lower index.
                                IExpandable selectedExpand = (IExpandable) getData().get(pos);
                                // Walks the data from the header count onward and collapses each
                                // entry that reports being expanded. Every entry reached here is
                                // cast to IExpandable.
                                for (int i = getHeaderLayoutCount(); i < getData().size(); i++) {
                                    IExpandable expandable = (IExpandable) getData().get(i);
                                    if (expandable.isExpanded()) {
                                        collapse(i);
                                    }
                                }
                                // Recomputes the position after the collapses. For example, with
                                // no headers, group A open at data index 0 with three children and
                                // group B at index 4: tapping B collapses A, B moves to index 1,
                                // indexOf returns 1, and expand(1) opens B.
                                pos = getData().indexOf(selectedExpand) + getHeaderLayoutCount();
                                expand(pos);
                            } else {

                                // Without the single-open rule, the position read at tap time is
                                // used directly.
                                expand(pos);
                            }

                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final FramerCheckMsg msg = (FramerCheckMsg) item;
                // Both views are made visible again on each bind because event type 9 hides tv4
                // and types from 99 up hide the bottom block. A recycled row would otherwise keep
                // them hidden.
                TextView tv4 = holder.itemView.findViewById(R.id.tv4);
                tv4.setVisibility(View.VISIBLE);
                LinearLayout llBottom = holder.itemView.findViewById(R.id.ll_bottom);
                llBottom.setVisibility(View.VISIBLE);
                // The row title joins the level name and the event name with a hyphen.
                holder.setText(R.id.title1, msg.getLevelname() + "-" + msg.getEventname());
                View viewRed = holder.itemView.findViewById(R.id.view_red);
                // A check result of "2" shows the red marker, and any other value hides it. The
                // check result is dereferenced here, so it must not be null.
                if (msg.getCheckresult().equals("2")) {
                    viewRed.setVisibility(View.VISIBLE);
                } else {
                    viewRed.setVisibility(View.GONE);
                }
                //title2 待办任务状态[1 已完成; 2 未完成; 3 已过期]
                TextView title2 = holder.itemView.findViewById(R.id.title2);
                // Starts empty, so a state outside 1 to 3 shows no status text.
                String title2msg = "";
                if (msg.getState() == 1) {
                    title2.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                    title2msg = "已完成";
                } else if (msg.getState() == 2) {
                    //未完成的根据相差天数判断是否已过期
                    if (msg.getSubdays() > 0) {
                        // A pending task counts as expired once subdays is positive. For example,
                        // subdays 3 shows the expired label, while 0 or -2 shows the not-done
                        // label, and both are drawn in red.
                        title2msg = "已过期";
                    } else {
                        title2msg = "未完成";
                    }


                    // Both pending labels share the red color, so only the text tells an overdue
                    // task from one that is still open.
                    title2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                } else if (msg.getState() == 3) {
                    title2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    title2msg = "已过期";
                }
                title2.setText(title2msg);
                // The batch code goes into tv1 for every event type, before the per-type blocks
                // fill tv2 to tv8.
                holder.setText(R.id.tv1, msg.getBatchcode());
                //1: 生产性能  2： 设施设备  3：兽医防疫 4: 合猪检查  5: 猪只状态 6：用电安全 7：生猪免疫
                // 8： 出栏通知  9：西小单 99：约定事项
                if (msg.getEventtype() == 1 || msg.getEventtype() == 2 || msg.getEventtype() == 3
                        || msg.getEventtype() == 4) {
                    // Types 1 to 4 share this block: the two dates formatted as yyyy-MM-dd, the
                    // day count since stocking, the missing-key-item flag and the judgement
                    // result. The blocks below are independent ifs on the same event type, so at
                    // most one of them matches a given item. Types from 10 to 98 match none, and
                    // their tv2 to tv8 are not set.
                    holder.setText(R.id.tv2, "排苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd", msg.getPickdate()));
                    holder.setText(R.id.tv3, "计划日期：" + mBusiness.DateLong2String("yyyy-MM-dd", msg.getStartdate()));


                    // The day count is shown exactly as the model returns it, followed by the days
                    // unit.
                    holder.setText(R.id.tv4, "距上苗：" + msg.getSmdays() + "天");

                    //是否缺失关键项 [1:是 2:否 其他:-]
                    String strGuanJian = msg.getKeyitem();

                    // Kept so the value's color can be changed, since the holder helper here only
                    // sets text.
                    TextView tvFeed = holder.itemView.findViewById(R.id.tv6);
                    //合猪检查不显示该项
                    if (msg.getEventtype() == 4) {
                        // For type 4 both the label and the value are cleared rather than hidden,
                        // so the row keeps its layout with empty text.
                        holder.setText(R.id.tv5, "");
                        holder.setText(R.id.tv6, "");
                    } else {
                        // The constant is compared first, so a null key item falls through to the
                        // gray dash instead of failing. "1" shows yes in red, and "2" shows no in
                        // green.
                        if ("1".equals(strGuanJian)) {
                            holder.setText(R.id.tv5, "是否缺失关键项：");
                            holder.setText(R.id.tv6, "是");
                            tvFeed.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                        } else if ("2".equals(strGuanJian)) {
                            holder.setText(R.id.tv5, "是否缺失关键项：");
                            holder.setText(R.id.tv6, "否");
                            tvFeed.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                        } else {
                            holder.setText(R.id.tv5, "是否缺失关键项：");
                            holder.setText(R.id.tv6, "-");
                            tvFeed.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                        }
                    }
                    // Unlike the key item, the result is dereferenced with equals, so a null check
                    // result cannot reach this point; the red-marker test above already relies on
                    // it.
                    String strPanDing = msg.getCheckresult();

                    TextView tvFeed2 = holder.itemView.findViewById(R.id.tv8);
                    // "1" shows pass in green, "2" shows fail in red, and anything else shows a
                    // gray dash.
                    if (strPanDing.equals("1")) {
                        holder.setText(R.id.tv7, "判断结果：");
                        holder.setText(R.id.tv8, "合格");
                        tvFeed2.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                    } else if (strPanDing.equals("2")) {
                        holder.setText(R.id.tv7, "判断结果：");
                        holder.setText(R.id.tv8, "不合格");
                        tvFeed2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    } else {
                        holder.setText(R.id.tv7, "判断结果：");
                        holder.setText(R.id.tv8, "-");
                        tvFeed2.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                    }
                }
                // Type 5 reuses the layout, but tv4 shows the feeding age and the first pair
                // reports whether an image was uploaded.
                if (msg.getEventtype() == 5) {
                    holder.setText(R.id.tv2, "排苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd", msg.getPickdate()));
                    holder.setText(R.id.tv3, "计划日期：" + mBusiness.DateLong2String("yyyy-MM-dd", msg.getStartdate()));
                    holder.setText(R.id.tv4, "饲喂日龄：" + msg.getFeedday() + "天");
                    //是否已上传图片
                    int strImg = msg.getState();
                    final String strKeyID = msg.getKeyitem();
                    TextView tvFeed = holder.itemView.findViewById(R.id.tv6);
                    holder.setText(R.id.tv5, "是否已上传图片：");
                    // Here the task state answers the image question: 1 shows yes in green, and
                    // every other state, expired included, shows no in red.
                    if (1 == strImg) {
                        holder.setText(R.id.tv6, "是");
                        tvFeed.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                    } else {
                        holder.setText(R.id.tv6, "否");
                        tvFeed.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                    // Same three-way result mapping as for types 1 to 4, with a different label in
                    // tv7.
                    String strResult = msg.getCheckresult();
                    TextView tvFeed2 = holder.itemView.findViewById(R.id.tv8);
                    if (strResult.equals("1")) {
                        holder.setText(R.id.tv7, "判定结果：");
                        holder.setText(R.id.tv8, "合格");
                        tvFeed2.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                    } else if (strResult.equals("2")) {
                        holder.setText(R.id.tv7, "判定结果：");
                        holder.setText(R.id.tv8, "不合格");
                        tvFeed2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    } else {
                        holder.setText(R.id.tv7, "判定结果：");
                        holder.setText(R.id.tv8, "-");
                        tvFeed2.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                    }


                }
                // Type 6 matches type 5 except that the first date comes from pitem013 instead of
                // the pick date.
                if (msg.getEventtype() == 6) {
                    holder.setText(R.id.tv2, "上苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd", msg.getPitem013()));
                    holder.setText(R.id.tv3, "计划日期：" + mBusiness.DateLong2String("yyyy-MM-dd", msg.getStartdate()));
                    holder.setText(R.id.tv4, "饲喂日龄：" + msg.getFeedday() + "天");
                    //是否已上传图片
                    int strImg = msg.getState();
                    final String strKeyID = msg.getKeyitem();
                    TextView tvFeed = holder.itemView.findViewById(R.id.tv6);
                    holder.setText(R.id.tv5, "是否已上传图片：");
                    if (1 == strImg) {
                        holder.setText(R.id.tv6, "是");
                        tvFeed.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                    } else {
                        holder.setText(R.id.tv6, "否");
                        tvFeed.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    }
                    String strResult = msg.getCheckresult();
                    TextView tvFeed2 = holder.itemView.findViewById(R.id.tv8);
                    if (strResult.equals("1")) {
                        holder.setText(R.id.tv7, "判定结果：");
                        holder.setText(R.id.tv8, "合格");
                        tvFeed2.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                    } else if (strResult.equals("2")) {
                        holder.setText(R.id.tv7, "判定结果：");
                        holder.setText(R.id.tv8, "不合格");
                        tvFeed2.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    } else {
                        holder.setText(R.id.tv7, "判定结果：");
                        holder.setText(R.id.tv8, "-");
                        tvFeed2.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                    }

                }
                // For type 7 the planned date is taken from the pick date rather than from the
                // start date.
                if (msg.getEventtype() == 7) {
                    holder.setText(R.id.tv2, "上苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd", msg.getPitem013()));
                    holder.setText(R.id.tv3, "计划日期：" + mBusiness.DateLong2String("yyyy-MM-dd", msg.getPickdate()));
                    holder.setText(R.id.tv4, "饲喂日龄：" + msg.getFeedday() + "天");
                    // The immune-state code list is requested on every bind of a type 7 row.
                    List<Option> resultlist = mBusiness.GetSystemCode("immue_state");

                    //免疫类型
                    final String strKeyID = msg.getKeyitem();
                    TextView tvFeed = holder.itemView.findViewById(R.id.tv6);
                    holder.setText(R.id.tv5, "免疫类型：");
                    // The key item holds the immune type as free text and is shown as it is; a
                    // value that NullUtil treats as missing shows a dash.
                    if (NullUtil.isNotNull(strKeyID)) {
                        holder.setText(R.id.tv6, strKeyID);
                    } else {
                        holder.setText(R.id.tv6, "-");
                    }
                    //执行状态：按系统码 immue_state 显示名称
                    String strResult = msg.getCheckresult();
                    TextView tvFeed2 = holder.itemView.findViewById(R.id.tv8);
                    holder.setText(R.id.tv7, "执行状态：");
                    // The dash is a fallback that stays when the list is missing or no code id
                    // equals the check result.
                    holder.setText(R.id.tv8, "-");
                    if (NullUtil.isNotNull(resultlist)) {
                        // There is no break, so if several options share an id, the name of the
                        // last one wins. For example, result "2" with an option whose id is "2"
                        // shows that option's name.
                        for (int i = 0; i < resultlist.size(); i++) {
                            if (strResult.equals(resultlist.get(i).getId())) {
                                holder.setText(R.id.tv8, resultlist.get(i).getName());
                            }
                        }
                    }
                    // Both values are set to gray explicitly so that green or red from a recycled
                    // row does not carry over.
                    tvFeed.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                    tvFeed2.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                }
                // Type 8 shows the expected sale date, the planned date and the days remaining,
                // with a yes or no verdict on whether the batch can be sold.
                if (msg.getEventtype() == 8) {
                    holder.setText(R.id.tv2, "预计出栏日期：" + mBusiness.DateLong2String("yyyy-MM-dd", msg.getPickdate()));
                    holder.setText(R.id.tv3, "计划日期：" + mBusiness.DateLong2String("yyyy-MM-dd", msg.getStartdate()));

                    // When daysub is missing, the dash is still followed by the days unit, so the
                    // row reads as a dash followed by the unit.
                    holder.setText(R.id.tv4, "距离计划出栏：" + (NullUtil.isNotNull(msg.getDaysub()) ? msg.getDaysub() : "-") + "天");


                    final String strKeyID = msg.getKeyitem();
                    TextView tvFeed = holder.itemView.findViewById(R.id.tv6);
                    holder.setText(R.id.tv5, "是否可出栏：");

                    // The same null-tolerant constant comparison as the key item above: "1" shows
                    // yes in green, "2" shows no in red, and anything else shows a gray dash.
                    if ("1".equals(msg.getKeyitem())) {
                        holder.setText(R.id.tv6, "是");
                        tvFeed.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                    } else if ("2".equals(msg.getKeyitem())) {
                        holder.setText(R.id.tv6, "否");
                        tvFeed.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                    } else {
                        holder.setText(R.id.tv6, "-");
                        tvFeed.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                    }

                    String strResult = msg.getCheckresult();
                    TextView tvFeed2 = holder.itemView.findViewById(R.id.tv8);
                    // The second pair is blanked for this type, and its value color is reset to
                    // gray so a recycled color does not remain.
                    holder.setText(R.id.tv7, "");
                    holder.setText(R.id.tv8, "");

                    tvFeed2.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                }
                // Type 9 replaces the dates with the vehicle time and shows the plate and the
                // carrier in the two pairs.
                if (msg.getEventtype() == 9) {
                    holder.setText(R.id.tv2, "");//上苗日期
                    // This is the only date here formatted with hours and minutes.
                    holder.setText(R.id.tv3, "用车时间：" + mBusiness.DateLong2String("yyyy-MM-dd HH:mm", msg.getUsecardate()));

                    // Hiding tv4 is undone at the top of the next bind, where it is made visible
                    // again.
                    tv4.setVisibility(View.GONE);
                    holder.setText(R.id.tv5, "车牌号：");
                    holder.setText(R.id.tv6, msg.getPlate());
                    holder.setText(R.id.tv7, "承运商：");
                    holder.setText(R.id.tv8, msg.getCarrier());

                    TextView tvFeed = holder.itemView.findViewById(R.id.tv6);
                    TextView tvFeed2 = holder.itemView.findViewById(R.id.tv8);
                    tvFeed.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                    tvFeed2.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));

                }
                // Uses >= rather than equality, so any type from 99 upward hides the bottom block
                // and shows only the two dates and the feeding age.
                if (msg.getEventtype() >= 99) {
                    llBottom.setVisibility(View.GONE);
                    holder.setText(R.id.tv2, "上苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd", msg.getPitem013()));
                    holder.setText(R.id.tv3, "计划日期：" + mBusiness.DateLong2String("yyyy-MM-dd", msg.getStartdate()));

                    holder.setText(R.id.tv4, "饲喂日龄：" + msg.getFeedday() + "天");


                }
                // The listener captures this bind's task. The click handling below decides the
                // target screen from the event type, the state, the check item id, the check id
                // and the end-date test.
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // One Intent is filled per tap; its extras and target class depend on the
                        // branch taken, and a failed deadline test shows a toast without using it.
                        Intent i = new Intent();
                        // Cases 1 to 9 route to dedicated screens, and every other value,
                        // including 99 and up, falls to the default branch.
                        switch (msg.getEventtype()) {
                            case 1://生产性能检查
                                // The end date is formatted as yyyy-MM-dd text because
                                // DateUtil.beforeThisTime takes that string, and the same text
                                // appears in the expired toast.
                                String endDateStr = mBusiness.DateLong2String("yyyy-MM-dd", msg.getEnddate());
                                // An empty check item id marks a first inspection, and a non-empty
                                // one a recheck. The id is compared with equals, so it must not be
                                // null.
                                if (msg.getCheckitemid().equals("")) {
                                    // Only state 2 can open an entry form; states 1 and 3 go to
                                    // the history view.
                                    if (msg.getState() == 2) {
                                        // A true result opens the add screen with the task fields
                                        // as extras, and false shows the toast with the end date
                                        // instead.
                                        if (DateUtil.beforeThisTime(endDateStr)) {
                                            i.putExtra("isAdd", true);
                                            i.putExtra("Pickdate", msg.getPickdate());
                                            i.putExtra("Farmername", msg.getFarmername());
                                            i.putExtra("Batchcode", msg.getBatchcode());
                                            i.putExtra("Msgid", msg.getId());
                                            i.putExtra("Contractid", msg.getContractid());
                                            i.putExtra("Farmerid", msg.getFarmerid());
                                            i.putExtra("Eventtype", msg.getEventtype());
                                            i.putExtra("Eventname", msg.getEventname());
                                            i.setClass(mContext, ProductionInspectAddActivity.class);
                                            mContext.startActivity(i);
                                        } else {
                                            // The toast shows the formatted end date, and no
                                            // screen is opened.
                                            Toast.makeText(mContext, "截止时间：" + endDateStr + "，已过期。", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        // The history view receives the check id, with isRecheck
                                        // false for a first inspection.
                                        i.putExtra("id", msg.getCheckid());
                                        i.putExtra("isRecheck", false);
                                        //查看历史记录
                                        i.setClass(mContext, ProductionInspectActivity.class);
                                        mContext.startActivity(i);
                                    }
                                } else {
                                    // Recheck branch. A pending task with no check id yet opens
                                    // the recheck form, and otherwise the existing record is
                                    // shown.
                                    if (msg.getState() == 2) {
                                        // The check id is tested with NullUtil rather than equals,
                                        // so a null check id selects the form here instead of
                                        // failing.
                                        if (NullUtil.isNull(msg.getCheckid())) {
                                            if (DateUtil.beforeThisTime(endDateStr)) {
                                                // The recheck form receives the check item id twice,
                                                // as id and as Checkitemid, plus the same task
                                                // extras as the first-inspection form.
                                                i.putExtra("id", msg.getCheckitemid());
                                                i.putExtra("isAdd", true);
                                                i.putExtra("Pickdate", msg.getPickdate());
                                                i.putExtra("Farmername", msg.getFarmername());
                                                i.putExtra("Batchcode", msg.getBatchcode());
                                                i.putExtra("Msgid", msg.getId());
                                                i.putExtra("Contractid", msg.getContractid());
                                                i.putExtra("Farmerid", msg.getFarmerid());
                                                i.putExtra("Eventtype", msg.getEventtype());
                                                i.putExtra("Eventname", msg.getEventname());
                                                i.putExtra("Checkitemid", msg.getCheckitemid());
                                                i.setClass(mContext, ProductionInspectRecheckAddActivity.class);
                                                mContext.startActivity(i);
                                            } else {
                                                Toast.makeText(mContext, "截止时间：" + endDateStr + "，已过期。", Toast.LENGTH_SHORT).show();
                                            }


                                        } else {
                                            // The id passed is the check item id, while the
                                            // completed-task branch below passes the check id;
                                            // both open the view with isRecheck true.
                                            i.putExtra("id", msg.getCheckitemid());
                                            i.putExtra("isRecheck", true);
                                            i.setClass(mContext, ProductionInspectActivity.class);
                                            mContext.startActivity(i);
                                        }
                                    } else {
                                        // A recheck task that is no longer pending shows its
                                        // record, keyed by the check id.
                                        i.putExtra("id", msg.getCheckid());
                                        i.putExtra("isRecheck", true);
                                        i.setClass(mContext, ProductionInspectActivity.class);
                                        mContext.startActivity(i);
                                    }
                                }
                                break;
                            case 2://设备检查
                                // Same decision tree as case 1, with the equipment screens. The
                                // recheck form also gets Checkitemid, and the view screen reads id
                                // and isRecheck.
                                String endDateStr2 = mBusiness.DateLong2String("yyyy-MM-dd", msg.getEnddate());
                                if (msg.getCheckitemid().equals("")) {
                                    if (msg.getState() == 2) {
                                        if (DateUtil.beforeThisTime(endDateStr2)) {
                                            i.putExtra("isAdd", true);
                                            i.putExtra("Pickdate", msg.getPickdate());
                                            i.putExtra("Farmername", msg.getFarmername());
                                            i.putExtra("Batchcode", msg.getBatchcode());
                                            i.putExtra("Msgid", msg.getId());
                                            i.putExtra("Contractid", msg.getContractid());
                                            i.putExtra("Farmerid", msg.getFarmerid());
                                            i.putExtra("Eventtype", msg.getEventtype());
                                            i.putExtra("Eventname", msg.getEventname());
                                            i.setClass(mContext, EquipmentInspectAddActivity.class);
                                            mContext.startActivity(i);
                                        } else {
                                            Toast.makeText(mContext, "截止时间：" + endDateStr2 + "，已过期。", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        i.putExtra("id", msg.getCheckid());
                                        i.putExtra("isRecheck", false);
                                        //查看历史记录
                                        i.setClass(mContext, EquipmentInspectActivity.class);
                                        mContext.startActivity(i);
                                    }
                                } else {
                                    if (msg.getState() == 2) {
                                        if (NullUtil.isNull(msg.getCheckid())) {
                                            if (DateUtil.beforeThisTime(endDateStr2)) {
                                                i.putExtra("id", msg.getCheckitemid());
                                                i.putExtra("isAdd", true);
                                                i.putExtra("Pickdate", msg.getPickdate());
                                                i.putExtra("Farmername", msg.getFarmername());
                                                i.putExtra("Batchcode", msg.getBatchcode());
                                                i.putExtra("Msgid", msg.getId());
                                                i.putExtra("Contractid", msg.getContractid());
                                                i.putExtra("Farmerid", msg.getFarmerid());
                                                i.putExtra("Eventtype", msg.getEventtype());
                                                i.putExtra("Eventname", msg.getEventname());
                                                i.putExtra("Checkitemid", msg.getCheckitemid());
                                                i.setClass(mContext, EquipmentInspectRecheckAddActivity.class);
                                                mContext.startActivity(i);
                                            } else {
                                                Toast.makeText(mContext, "截止时间：" + endDateStr2 + "，已过期。", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            i.putExtra("id", msg.getCheckitemid());
                                            i.putExtra("isRecheck", true);
                                            i.setClass(mContext, EquipmentInspectActivity.class);
                                            mContext.startActivity(i);
                                        }
                                    } else {
                                        i.putExtra("id", msg.getCheckid());
                                        i.putExtra("isRecheck", true);
                                        i.setClass(mContext, EquipmentInspectActivity.class);
                                        mContext.startActivity(i);
                                    }
                                }
                                break;
                            case 3://兽医防疫检查
                                // Same decision tree as cases 1 and 2, using the veterinary
                                // inspection screens.
                                String endDateStr3 = mBusiness.DateLong2String("yyyy-MM-dd", msg.getEnddate());
                                if (msg.getCheckitemid().equals("")) {
                                    if (msg.getState() == 2) {
                                        if (DateUtil.beforeThisTime(endDateStr3)) {
                                            i.putExtra("isAdd", true);
                                            i.putExtra("Pickdate", msg.getPickdate());
                                            i.putExtra("Farmername", msg.getFarmername());
                                            i.putExtra("Batchcode", msg.getBatchcode());
                                            i.putExtra("Msgid", msg.getId());
                                            i.putExtra("Contractid", msg.getContractid());
                                            i.putExtra("Farmerid", msg.getFarmerid());
                                            i.putExtra("Eventtype", msg.getEventtype());
                                            i.putExtra("Eventname", msg.getEventname());
                                            i.setClass(mContext, VetInspectAddActivity.class);
                                            mContext.startActivity(i);
                                        } else {
                                            Toast.makeText(mContext, "截止时间：" + endDateStr3 + "，已过期。", Toast.LENGTH_SHORT).show();
                                        }

                                    } else {
                                        i.putExtra("id", msg.getCheckid());
                                        i.putExtra("isRecheck", false);
                                        //查看历史记录
                                        i.setClass(mContext, VetInspectActivity.class);
                                        mContext.startActivity(i);
                                    }
                                } else {
                                    if (msg.getState() == 2) {
                                        if (NullUtil.isNull(msg.getCheckid())) {
                                            if (DateUtil.beforeThisTime(endDateStr3)) {
                                                i.putExtra("id", msg.getCheckitemid());
                                                i.putExtra("isAdd", true);
                                                i.putExtra("Pickdate", msg.getPickdate());
                                                i.putExtra("Farmername", msg.getFarmername());
                                                i.putExtra("Batchcode", msg.getBatchcode());
                                                i.putExtra("Msgid", msg.getId());
                                                i.putExtra("Contractid", msg.getContractid());
                                                i.putExtra("Farmerid", msg.getFarmerid());
                                                i.putExtra("Eventtype", msg.getEventtype());
                                                i.putExtra("Eventname", msg.getEventname());
                                                i.putExtra("Checkitemid", msg.getCheckitemid());
                                                i.setClass(mContext, VetInspectRecheckAddActivity.class);
                                                mContext.startActivity(i);
                                            } else {
                                                Toast.makeText(mContext, "截止时间：" + endDateStr3 + "，已过期。", Toast.LENGTH_SHORT).show();
                                            }
                                        } else {
                                            i.putExtra("id", msg.getCheckitemid());
                                            i.putExtra("isRecheck", true);
                                            i.setClass(mContext, VetInspectActivity.class);
                                            mContext.startActivity(i);
                                        }
                                    } else {
                                        i.putExtra("id", msg.getCheckid());
                                        i.putExtra("isRecheck", true);
                                        i.setClass(mContext, VetInspectActivity.class);
                                        mContext.startActivity(i);
                                    }
                                }
                                break;
                            case 4://合猪检查
                                // Type 4 has no recheck path, so the check item id is not
                                // consulted and the choice rests only on the state and the
                                // deadline.
                                String endDateStr4 = mBusiness.DateLong2String("yyyy-MM-dd", msg.getEnddate());
                                if (msg.getState() == 2) {
                                    if (DateUtil.beforeThisTime(endDateStr4)) {
                                        i.putExtra("isAdd", true);
                                        i.putExtra("Pickdate", msg.getPickdate());
                                        i.putExtra("Farmername", msg.getFarmername());
                                        i.putExtra("Batchcode", msg.getBatchcode());
                                        i.putExtra("Msgid", msg.getId());
                                        i.putExtra("Contractid", msg.getContractid());
                                        i.putExtra("Farmerid", msg.getFarmerid());
                                        i.putExtra("Eventtype", msg.getEventtype());
                                        i.putExtra("Eventname", msg.getEventname());
                                        i.setClass(mContext, HezhunInspectAddActivity.class);
                                        mContext.startActivity(i);
                                    } else {
                                        Toast.makeText(mContext, "截止时间：" + endDateStr4 + "，已过期。", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // Unlike the other history views, no isRecheck extra is added
                                    // here, only the check id.
                                    i.putExtra("id", msg.getCheckid());
                                    //查看历史记录
                                    i.setClass(mContext, HezhunInspectActivity.class);
                                    mContext.startActivity(i);
                                }
                                break;
                            case 5://猪只状态
                                // Like type 4 but the form also gets Enddate as the raw value, not
                                // the formatted text used in the toast.
                                String endDateStr5 = mBusiness.DateLong2String("yyyy-MM-dd", msg.getEnddate());
                                if (msg.getState() == 2) {
                                    if (DateUtil.beforeThisTime(endDateStr5)) {
                                        i.putExtra("isAdd", true);
                                        i.putExtra("Pickdate", msg.getPickdate());
                                        i.putExtra("Farmername", msg.getFarmername());
                                        i.putExtra("Batchcode", msg.getBatchcode());
                                        i.putExtra("Msgid", msg.getId());
                                        i.putExtra("Contractid", msg.getContractid());
                                        i.putExtra("Farmerid", msg.getFarmerid());
                                        i.putExtra("Eventtype", msg.getEventtype());
                                        i.putExtra("Eventname", msg.getEventname());
                                        i.putExtra("Enddate", msg.getEnddate());

                                        i.setClass(mContext, PigStateAddActivity.class);
                                        mContext.startActivity(i);
                                    } else {
                                        Toast.makeText(mContext, "截止时间：" + endDateStr5 + "，已过期。", Toast.LENGTH_SHORT).show();
                                    }
                                } else {

                                    i.putExtra("id", msg.getCheckid());
                                    i.putExtra("isRecheck", false);
                                    //查看历史记录
                                    i.setClass(mContext, PigStateActivity.class);
                                    mContext.startActivity(i);
                                }
                                break;
                            case 6://用电安全
                                // Same flow as type 5 with the electrical safety screens,
                                // including the raw Enddate extra.
                                String endDateStr6 = mBusiness.DateLong2String("yyyy-MM-dd", msg.getEnddate());
                                if (msg.getState() == 2) {
                                    if (DateUtil.beforeThisTime(endDateStr6)) {
                                        i.putExtra("isAdd", true);
                                        i.putExtra("Pickdate", msg.getPickdate());
                                        i.putExtra("Farmername", msg.getFarmername());
                                        i.putExtra("Batchcode", msg.getBatchcode());
                                        i.putExtra("Msgid", msg.getId());
                                        i.putExtra("Contractid", msg.getContractid());
                                        i.putExtra("Farmerid", msg.getFarmerid());
                                        i.putExtra("Eventtype", msg.getEventtype());
                                        i.putExtra("Eventname", msg.getEventname());
                                        i.putExtra("Enddate", msg.getEnddate());

                                        i.setClass(mContext, ElectricalSafetyAddActivity.class);
                                        mContext.startActivity(i);
                                    } else {
                                        Toast.makeText(mContext, "截止时间：" + endDateStr6 + "，已过期。", Toast.LENGTH_SHORT).show();
                                    }
                                } else {

                                    i.putExtra("id", msg.getCheckid());
                                    i.putExtra("isRecheck", false);
                                    //查看历史记录
                                    i.setClass(mContext, ElectricalSafetyActivity.class);
                                    mContext.startActivity(i);
                                }
                                break;
                            case 7://生猪免疫
                                // The immune screens use their own extra keys: the parent id
                                // travels as mianyi_id and the contract id as contract_id.
                                String endDateStr7 = mBusiness.DateLong2String("yyyy-MM-dd", msg.getEnddate());
                                if (msg.getState() == 2) {
                                    if (DateUtil.beforeThisTime(endDateStr7)) {
                                        i.putExtra("Msgid", msg.getId());
                                        i.putExtra("mianyi_id", msg.getParentid());
                                        i.putExtra("contract_id", msg.getContractid());
                                        i.setClass(mContext, VisitImmuneNewAddActivity.class);
                                        mContext.startActivity(i);
                                    } else {
                                        Toast.makeText(mContext, "截止时间：" + endDateStr7 + "，已过期。", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    i.putExtra("Msgid", msg.getId());
                                    i.putExtra("mianyi_id", msg.getParentid());
                                    i.putExtra("contract_id", msg.getContractid());
                                    // Only the history view receives the formatted end date, under
                                    // the key strEndData.
                                    i.putExtra("strEndData", endDateStr7);

                                    //查看历史记录
                                    i.setClass(mContext, VisitImmuneNewInfoActivity.class);
                                    mContext.startActivity(i);
                                }
                                break;
                            case 8://出栏通知
                                // The sale screens read lowercase keys, and the form also gets the
                                // raw start and pick dates.
                                String endDateStr8 = mBusiness.DateLong2String("yyyy-MM-dd", msg.getEnddate());
                                if (msg.getState() == 2) {
                                    if (DateUtil.beforeThisTime(endDateStr8)) {
                                        i.putExtra("msgid", msg.getId());
                                        i.putExtra("contractid", msg.getContractid());
                                        i.putExtra("batchcode", msg.getBatchcode());
                                        i.putExtra("farmername", msg.getFarmername());
                                        i.putExtra("farmerid", msg.getFarmerid());
                                        i.putExtra("startdate", msg.getStartdate());
                                        i.putExtra("pickdate", msg.getPickdate());
                                        i.setClass(mContext, SellAssessAddActivity.class);
                                        mContext.startActivity(i);
                                    } else {
                                        Toast.makeText(mContext, "截止时间：" + endDateStr8 + "，已过期。", Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    // The sale history view is keyed only by the task's message
                                    // id.
                                    i.putExtra("msgid", msg.getId());
                                    //查看历史记录
                                    i.setClass(mContext, SellAssessInfoActivity.class);
                                    mContext.startActivity(i);
                                }
                                break;
                            case 9://养户西小单验收
                                // The form receives the vehicle fields shown on the row, and the
                                // check item id is passed as carrierid.
                                String endDateStr9 = mBusiness.DateLong2String("yyyy-MM-dd", msg.getEnddate());

                                if (msg.getState() == 2) {
                                    if (DateUtil.beforeThisTime(endDateStr9)) {
                                        i.putExtra("Msgid", msg.getId());
                                        i.putExtra("usecardate", msg.getUsecardate());
                                        i.putExtra("plate", msg.getPlate());
                                        i.putExtra("carrier", msg.getCarrier());
                                        i.putExtra("carrierid", msg.getCheckitemid());
                                        i.putExtra("batchcode", msg.getBatchcode());
                                        i.putExtra("contractid", msg.getContractid());
                                        i.putExtra("farmername", msg.getFarmername());
                                        i.putExtra("farmerid", msg.getFarmerid());

                                        i.setClass(mContext, XixiaodanAddActivity.class);
                                        mContext.startActivity(i);
                                    } else {
                                        Toast.makeText(mContext, "截止时间：" + endDateStr9 + "，已过期。", Toast.LENGTH_SHORT).show();
                                    }

                                } else {
                                    i.putExtra("Msgid", msg.getId());
                                    //查看历史记录
                                    i.setClass(mContext, XixiaodanInfoActivity.class);
                                    mContext.startActivity(i);
                                }
                                break;

                            // Custom checks open the same screen whatever the state or deadline,
                            // so no end-date test or toast happens here; the screen gets the state
                            // and the check item id to decide for itself.
                            default:
                                //自定义检查
                                i.putExtra("Msgid", msg.getId());
                                i.putExtra("state", msg.getState());
                                i.putExtra("checkitemid", msg.getCheckitemid());

                                i.setClass(mContext, CustomCheckAddActivity.class);
                                mContext.startActivity(i);
                                break;
                        }
                    }
                });

                break;
        }
    }

    /**
     * Reports the single-open setting that group taps read when they expand.
     */
    public boolean isOnlyExpandOne() {
        return isOnlyExpandOne;
    }

    /**
     * Takes effect on the next group tap and does not collapse groups that are already open.
     */
    public void setOnlyExpandOne(boolean onlyExpandOne) {
        isOnlyExpandOne = onlyExpandOne;
    }
}
