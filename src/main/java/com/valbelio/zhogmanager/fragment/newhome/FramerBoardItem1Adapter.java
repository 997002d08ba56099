/*
 * Binds each FramerCheckMsg to a row of the item_expandable_lv1 layout and turns a tap on the row
 * into navigation to a screen chosen by the message's event type and state. BaseQuickAdapter calls
 * convert for each bound row. convert fills a title, a colored status label and the batch code,
 * then three label/value lines whose meaning depends on the event type, with dates formatted
 * through the shared IBusiness instance. The same pass installs a click listener that captures the
 * row's message. On a tap it either starts an add screen with the message's fields as Intent
 * extras, starts a detail screen keyed by a check id, or shows a toast with the end date when the
 * deadline test fails. Rows are recycled, so every bind first restores the views that some event
 * types hide.
 */
package com.valbelio.zhogmanager.fragment.newhome;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.List;

/**
 * Each item is one FramerCheckMsg. The adapter keeps no per-row state of its own, so every value
 * shown comes from the message passed to convert.
 */
public class FramerBoardItem1Adapter extends BaseQuickAdapter<FramerCheckMsg,BaseViewHolder> {

    /**
     * Business facade used for date formatting through DateLong2String and for the system code
     * lookup of event type 7. It is assigned once in the constructor and shared by every row and
     * every click listener.
     */
    private IBusiness mBusiness = null;

    /**
     * Takes the messages to display and binds every row to the item_expandable_lv1 layout.
     */
    public FramerBoardItem1Adapter(List<FramerCheckMsg> data){
        super(R.layout.item_expandable_lv1,data);
        // getInstance is called here, before any row is bound, so convert and the click listeners
        // use mBusiness without a null check.
        mBusiness = MBusinessManager.getInstance();
    }

    /**
     * BaseQuickAdapter calls this for each row being bound, possibly on a recycled view that still
     * shows another message. Text, colors and visibility left by a previous message must therefore
     * be overwritten here. The steps run in a fixed order: reset visibility, fill the shared
     * header fields, fill the event-type-specific lines, then attach the click listener.
     */
    @Override
    protected void convert(BaseViewHolder baseViewHolder, final FramerCheckMsg lv1) {
        // tv4 and ll_bottom are made visible on every bind because event type 9 hides tv4 and
        // custom types (99 and up) hide ll_bottom. Without this reset, a recycled row would keep
        // them hidden for the next message.
        TextView tv4 = baseViewHolder.itemView.findViewById(R.id.tv4);
        tv4.setVisibility(View.VISIBLE);
        LinearLayout ll_bottom = baseViewHolder.itemView.findViewById(R.id.ll_bottom);
        ll_bottom.setVisibility(View.VISIBLE);
        //标题一
        baseViewHolder.setText(R.id.title1, lv1.getLevelname() + "-" + lv1.getEventname());

        // The red marker follows checkresult alone, whatever the event type: "2" shows it and any
        // other value hides it. equals is called on checkresult itself, here and in the result
        // blocks below, so checkresult is expected to be non-null.
        View view_red = baseViewHolder.itemView.findViewById(R.id.view_red);
        if(lv1.getCheckresult().equals("2")){
            view_red.setVisibility(View.VISIBLE);
        }else {
            view_red.setVisibility(View.GONE);
        }

        // State picks the status text and its color. State 1 gives the green completed label,
        // state 3 the red expired label, and state 2 is red with a label chosen from subdays.
        TextView tv_status = baseViewHolder.itemView.findViewById(R.id.title2);
        String status = "";
        if(lv1.getState() == 1){  //已完成
            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            status = "已完成";
        }else if(lv1.getState() == 2){  //待完成
            // A subdays value above zero turns a pending item into the expired label. For example,
            // subdays 3 shows the expired label, while 0 or a negative value shows the unfinished
            // label.
            status = lv1.getSubdays() > 0 ? "已过期" : "未完成";
            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.red));
        }else if(lv1.getState() == 3){  //已过期
            tv_status.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            status = "已过期";
        }
        // A state other than 1, 2 or 3 leaves status empty and does not touch the text color.
        tv_status.setText(status);

        //批次号
        baseViewHolder.setText(R.id.tv1, lv1.getBatchcode());

        //针对不同事件做不同种类显示
        if(lv1.getEventtype() == 1 || lv1.getEventtype() == 2
                || lv1.getEventtype() == 3 || lv1.getEventtype() == 4){
            // Types 1 to 4 share one layout. tv2 shows the pick date and tv3 the start date, both
            // formatted as yyyy-MM-dd by mBusiness. tv4 shows the smdays count with a day suffix,
            // so smdays 12 gives the label followed by 12天.
            baseViewHolder.setText(R.id.tv2, "排苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd", lv1.getPickdate()));
            baseViewHolder.setText(R.id.tv3, "计划日期：" + mBusiness.DateLong2String("yyyy-MM-dd", lv1.getStartdate()));
            baseViewHolder.setText(R.id.tv4, "距上苗：" + lv1.getSmdays() + "天");

            // keyitem is tested as "1".equals(keyitem), so a null keyitem falls into the final
            // dash branch instead of throwing.
            String keyitem = lv1.getKeyitem();
            TextView keyitem_value_tv = baseViewHolder.itemView.findViewById(R.id.tv6);
            // Type 4 keeps the date lines but blanks both key-item views, so nothing from an
            // earlier bind remains in them.
            if(lv1.getEventtype() == 4){
                baseViewHolder.setText(R.id.tv5,"");
                baseViewHolder.setText(R.id.tv6, "");
            }else {
                // Key item values map as follows: "1" shows the yes text in red, "2" shows the no
                // text in green, and anything else, including null or empty, shows a gray dash.
                // The label text is the same in all three branches.
                if("1".equals(keyitem)){
                    baseViewHolder.setText(R.id.tv5, "是否缺失关键项：");
                    baseViewHolder.setText(R.id.tv6, "是");
                    keyitem_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
                }else if("2".equals(keyitem)){
                    baseViewHolder.setText(R.id.tv5, "是否缺失关键项：");
                    baseViewHolder.setText(R.id.tv6, "否");
                    keyitem_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
                }else {
                    baseViewHolder.setText(R.id.tv5, "是否缺失关键项：");
                    baseViewHolder.setText(R.id.tv6, "-");
                    keyitem_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
                }
            }

            // The result line maps checkresult "1" to the pass text in green, "2" to the fail text
            // in red, and any other value to a gray dash.
            String checkresult = lv1.getCheckresult();
            TextView checkresult_value_tv = baseViewHolder.itemView.findViewById(R.id.tv8);
            if(checkresult.equals("1")){
                baseViewHolder.setText(R.id.tv7, "判断结果：");
                baseViewHolder.setText(R.id.tv8, "合格");
                checkresult_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            }else if(checkresult.equals("2")){
                baseViewHolder.setText(R.id.tv7, "判断结果：");
                baseViewHolder.setText(R.id.tv8, "不合格");
                checkresult_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            }else{
                baseViewHolder.setText(R.id.tv7, "判断结果：");
                baseViewHolder.setText(R.id.tv8, "-");
                checkresult_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
            }
        }

        // Type 5 keeps the pick and start dates of types 1 to 4 but shows the feed day count in
        // tv4. Its tv6 reports whether pictures were uploaded.
        if(lv1.getEventtype() == 5){
            baseViewHolder.setText(R.id.tv2, "排苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd", lv1.getPickdate()));
            baseViewHolder.setText(R.id.tv3, "计划日期：" + mBusiness.DateLong2String("yyyy-MM-dd", lv1.getStartdate()));
            baseViewHolder.setText(R.id.tv4, "饲喂日龄：" + lv1.getFeedday() + "天");

            String keyitem = lv1.getKeyitem();
            TextView keyitem_value_tv = baseViewHolder.itemView.findViewById(R.id.tv6);
            baseViewHolder.setText(R.id.tv5, "是否已上传图片：");
            // The upload answer comes from state, not from keyitem. State 1 shows the yes text in
            // green; states 2, 3 or any other show the no text in red.
            if(1==lv1.getState()) {
                baseViewHolder.setText(R.id.tv6, "是");
                keyitem_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            }
            else{
                baseViewHolder.setText(R.id.tv6, "否");
                keyitem_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            }

            // Same three-way mapping of checkresult as in types 1 to 4, but tv7 carries a
            // different label wording.
            String checkresult = lv1.getCheckresult();
            TextView checkresult_value_tv = baseViewHolder.itemView.findViewById(R.id.tv8);
            if(checkresult.equals("1")){
                baseViewHolder.setText(R.id.tv7, "判定结果：");
                baseViewHolder.setText(R.id.tv8, "合格");
                checkresult_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            }else if(checkresult.equals("2")){
                baseViewHolder.setText(R.id.tv7, "判定结果：");
                baseViewHolder.setText(R.id.tv8, "不合格");
                checkresult_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            }else{
                baseViewHolder.setText(R.id.tv7, "判定结果：");
                baseViewHolder.setText(R.id.tv8, "-");
                checkresult_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
            }
        }
        // Type 6 renders like type 5, except that tv2 shows the pitem013 date under its own label
        // instead of the pick date.
        if(lv1.getEventtype() == 6){
            baseViewHolder.setText(R.id.tv2, "上苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd", lv1.getPitem013()));
            baseViewHolder.setText(R.id.tv3, "计划日期：" + mBusiness.DateLong2String("yyyy-MM-dd", lv1.getStartdate()));
            baseViewHolder.setText(R.id.tv4, "饲喂日龄：" + lv1.getFeedday() + "天");

            String keyitem = lv1.getKeyitem();
            TextView keyitem_value_tv = baseViewHolder.itemView.findViewById(R.id.tv6);
            baseViewHolder.setText(R.id.tv5, "是否已上传图片：");
            if(1==lv1.getState()) {
                baseViewHolder.setText(R.id.tv6, "是");
                keyitem_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            }
            else{
                baseViewHolder.setText(R.id.tv6, "否");
                keyitem_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            }

            String checkresult = lv1.getCheckresult();
            TextView checkresult_value_tv = baseViewHolder.itemView.findViewById(R.id.tv8);
            if(checkresult.equals("1")){
                baseViewHolder.setText(R.id.tv7, "判定结果：");
                baseViewHolder.setText(R.id.tv8, "合格");
                checkresult_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            }else if(checkresult.equals("2")){
                baseViewHolder.setText(R.id.tv7, "判定结果：");
                baseViewHolder.setText(R.id.tv8, "不合格");
                checkresult_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            }else{
                baseViewHolder.setText(R.id.tv7, "判定结果：");
                baseViewHolder.setText(R.id.tv8, "-");
                checkresult_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
            }
        }
        // Type 7 formats pitem013 into tv2. Unlike the other types, it fills the plan-date line in
        // tv3 from pickdate rather than startdate. tv4 shows the feed day count.
        if(lv1.getEventtype() == 7){
            baseViewHolder.setText(R.id.tv2, "上苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd", lv1.getPitem013()));
            baseViewHolder.setText(R.id.tv3, "计划日期：" + mBusiness.DateLong2String("yyyy-MM-dd", lv1.getPickdate()));
            baseViewHolder.setText(R.id.tv4, "饲喂日龄：" + lv1.getFeedday() + "天");

            // Looks up the option list stored under the immue_state code. Each Option's id is
            // matched against checkresult below to find the display name for tv8.
            List<Option> list = mBusiness.GetSystemCode("immue_state");

            String keyitem = lv1.getKeyitem();
            TextView keyitem_value_tv = baseViewHolder.itemView.findViewById(R.id.tv6);
            baseViewHolder.setText(R.id.tv5, "免疫类型：");
            // tv6 first gets keyitem as raw text; when NullUtil reports it as not set, a dash
            // overwrites it.
            baseViewHolder.setText(R.id.tv6,keyitem);
            if(!NullUtil.isNotNull(keyitem)){
                baseViewHolder.setText(R.id.tv6, "-");
            }

            String checkresult = lv1.getCheckresult();
            TextView checkresult_value_tv = baseViewHolder.itemView.findViewById(R.id.tv8);
            baseViewHolder.setText(R.id.tv7, "执行状态：");
            // tv8 is set to a dash before the search. This way a checkresult with no matching
            // option, or a missing list, still shows a dash rather than the previous row's text.
            baseViewHolder.setText(R.id.tv8,"-");
            if(NullUtil.isNotNull(list)) {
                // The loop does not stop at a hit, so with duplicate ids the last matching Option
                // wins. For example, options (id "1", name A) and (id "2", name B) with
                // checkresult "2" set tv8 to B, while checkresult "5" leaves the dash.
                for(int i = 0 ; i<list.size() ; i++){
                    if(checkresult.equals(list.get(i).getId())) {
                        baseViewHolder.setText(R.id.tv8, list.get(i).getName());
                    }
                }
            }

            // Both value views are reset to gray because an earlier bind of this recycled row may
            // have colored them red or green.
            keyitem_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
            checkresult_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
        }
        // Type 8 shows pickdate under its own date label and the start date as the plan date. Its
        // key item is a yes/no answer, and its result line is left empty.
        if(lv1.getEventtype() == 8){
            baseViewHolder.setText(R.id.tv2, "预计出栏日期：" + mBusiness.DateLong2String("yyyy-MM-dd", lv1.getPickdate()));
            baseViewHolder.setText(R.id.tv3, "计划日期：" + mBusiness.DateLong2String("yyyy-MM-dd", lv1.getStartdate()));
            // daysub is shown when NullUtil accepts it and a dash otherwise, with the day suffix
            // in both cases. For example, 4 gives the label followed by 4天, and a missing value
            // gives -天.
            baseViewHolder.setText(R.id.tv4, "距离计划出栏："+(NullUtil.isNotNull(lv1.getDaysub()) ? lv1.getDaysub() : "-") + "天");

            String keyitem = lv1.getKeyitem();
            TextView keyitem_value_tv = baseViewHolder.itemView.findViewById(R.id.tv6);
            baseViewHolder.setText(R.id.tv5, "是否可出栏：");
            // Same yes/no/dash mapping as the key item of types 1 to 4, but with the colors
            // swapped: here "1" is green and "2" is red.
            if("1".equals(lv1.getKeyitem())){
                baseViewHolder.setText(R.id.tv6, "是");
                keyitem_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.colorGreen));
            }else if("2".equals(lv1.getKeyitem())){
                baseViewHolder.setText(R.id.tv6, "否");
                keyitem_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.red));
            }else {
                baseViewHolder.setText(R.id.tv6, "-");
                keyitem_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
            }

            String checkresult = lv1.getCheckresult();
            TextView checkresult_value_tv = baseViewHolder.itemView.findViewById(R.id.tv8);
            // tv7 and tv8 are emptied and tv8 is grayed, so no result from an earlier bind stays
            // on the row.
            baseViewHolder.setText(R.id.tv7, "");
            baseViewHolder.setText(R.id.tv8,"");
            checkresult_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
        }
        // Type 9 shows car-use details. tv2 is emptied, tv3 holds usecardate formatted with hours
        // and minutes, tv4 is hidden, and the two value lines carry the plate and carrier text.
        if(lv1.getEventtype() == 9){
            baseViewHolder.setText(R.id.tv2, "");
            baseViewHolder.setText(R.id.tv3, "用车时间："+ mBusiness.DateLong2String("yyyy-MM-dd HH:mm", lv1.getUsecardate()));
            tv4.setVisibility(View.GONE);
            baseViewHolder.setText(R.id.tv5, "车牌号：");
            baseViewHolder.setText(R.id.tv6, lv1.getPlate());
            baseViewHolder.setText(R.id.tv7, "承运商：");
            baseViewHolder.setText(R.id.tv8, lv1.getCarrier());

            // The plate and carrier views are grayed explicitly, since earlier binds of the
            // recycled row may have left them red or green.
            TextView keyitem_value_tv = baseViewHolder.itemView.findViewById(R.id.tv6);
            TextView checkresult_value_tv = baseViewHolder.itemView.findViewById(R.id.tv8);
            keyitem_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
            checkresult_value_tv.setTextColor(ContextCompat.getColor(mContext, R.color.gray_text2));
        }

        //自定义检查项
        if(lv1.getEventtype() >= 99) //自定义的事件型号从99开始
        {
            // Event types of 99 and up hide the bottom block. Only the three date/day lines are
            // filled, from pitem013, startdate and feedday as in type 6.
            ll_bottom.setVisibility(View.GONE);
            baseViewHolder.setText(R.id.tv2, "上苗日期：" + mBusiness.DateLong2String("yyyy-MM-dd", lv1.getPitem013()));
            baseViewHolder.setText(R.id.tv3, "计划日期：" + mBusiness.DateLong2String("yyyy-MM-dd", lv1.getStartdate()));
            baseViewHolder.setText(R.id.tv4, "饲喂日龄：" + lv1.getFeedday() + "天");
        }

        // A fresh listener is installed on every bind and captures this row's lv1 through the
        // final parameter. Replacing the listener keeps a recycled view from opening the message
        // it showed before.
        baseViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // One Intent is built per tap. Extras are added first, and the target class is
                // chosen with setClass just before startActivity is called on mContext, the
                // context inherited from BaseQuickAdapter.
                Intent intent = new Intent();
                // Types 1 to 9 have their own case; every other value, including custom types from
                // 99 up, goes to the default branch. Intent extras are looked up by exact key, so
                // the mixed spellings used across cases (Msgid, msgid, contract_id) must stay as
                // written.
                switch (lv1.getEventtype()) {
                    //生产巡查
                    case 1: {

                        // The end date is formatted to yyyy-MM-dd before branching because the
                        // same string is both passed to DateUtil.beforeThisTime and shown in the
                        // expired toast.
                        String strEndDate = mBusiness.DateLong2String("yyyy-MM-dd", lv1.getEnddate());

                        // An empty checkitemid leads to the first-inspection branch, and a
                        // non-empty one to the recheck branch. getCheckitemid is dereferenced
                        // directly, so it has to be non-null.
                        if(lv1.getCheckitemid().equals("")){
                            // State 2 leads to the add screen. Any other state, whether 1, 3 or
                            // unknown, opens the detail activity by checkid.
                            if(lv1.getState() == 2) {     //生产巡查待完成项
                                // The add screen opens only when DateUtil.beforeThisTime accepts
                                // the end date string. Otherwise the toast reports the end date
                                // and no activity is started.
                                if(DateUtil.beforeThisTime(strEndDate)) {
                                    // These extras carry the message's identifiers and display
                                    // fields to ProductionInspectAddActivity. Msgid is the message
                                    // id from getId, not a check id.
                                    intent.putExtra("isAdd", true);  //表示都没有添加
                                    intent.putExtra("Pickdate", lv1.getPickdate());
                                    intent.putExtra("Farmername", lv1.getFarmername());
                                    intent.putExtra("Batchcode", lv1.getBatchcode());
                                    intent.putExtra("Msgid", lv1.getId());
                                    intent.putExtra("Contractid", lv1.getContractid());
                                    intent.putExtra("Farmerid", lv1.getFarmerid());
                                    intent.putExtra("Eventtype", lv1.getEventtype());//事件型号
                                    intent.putExtra("Eventname", lv1.getEventname());//事件的名称
                                    intent.setClass(mContext, ProductionInspectAddActivity.class);
                                    mContext.startActivity(intent);
                                }else{
                                    // Shows the formatted end date; the tap ends here without
                                    // starting anything.
                                    Toast.makeText(mContext, "截止时间：" + strEndDate + "，已过期。", Toast.LENGTH_SHORT).show();
                                }
                            }else{                                 //生产巡查已完成项
                                // A finished first inspection opens the detail activity with
                                // checkid and isRecheck false.
                                intent.putExtra("id", lv1.getCheckid());
                                intent.putExtra("isRecheck", false);
                                intent.setClass(mContext, ProductionInspectActivity.class);
                                mContext.startActivity(intent);
                            }
                        }else{
                            // Recheck branch: for a pending item, whether checkid is set decides
                            // between adding a recheck and showing the existing one.
                            if(lv1.getState() == 2) {      //复查待点击界面
                                //判断是否存在复查结果
                                if (NullUtil.isNull(lv1.getCheckid())) {
                                // With no checkid yet, the recheck add screen goes through the
                                // same deadline test as the first inspection.
                                if(DateUtil.beforeThisTime(strEndDate)) {
                                    // Both id and Checkitemid carry the check item id here, so the
                                    // recheck screen receives it under two keys.
                                    intent.putExtra("id", lv1.getCheckitemid());
                                    intent.putExtra("isAdd", true);  //表示是添加
                                    intent.putExtra("Pickdate", lv1.getPickdate());
                                    intent.putExtra("Farmername", lv1.getFarmername());
                                    intent.putExtra("Batchcode", lv1.getBatchcode());
                                    intent.putExtra("Msgid", lv1.getId());
                                    intent.putExtra("Contractid", lv1.getContractid());
                                    intent.putExtra("Farmerid", lv1.getFarmerid());
                                    intent.putExtra("Eventtype", lv1.getEventtype());
                                    intent.putExtra("Eventname", lv1.getEventname());
                                    intent.putExtra("Checkitemid", lv1.getCheckitemid());
                                    intent.setClass(mContext, ProductionInspectRecheckAddActivity.class);  //生产复查界面
                                    mContext.startActivity(intent);
                                }else{
                                    Toast.makeText(mContext, "截止时间：" + strEndDate + "，已过期。", Toast.LENGTH_SHORT).show();
                                }
                                } else {     //复查待更新界面
                                    // When a checkid already exists, the detail activity is opened
                                    // with the check item id, not the checkid, and isRecheck true.
                                    intent.putExtra("id", lv1.getCheckitemid());
                                    intent.putExtra("isRecheck", true);
                                    intent.setClass(mContext, ProductionInspectActivity.class);
                                    mContext.startActivity(intent);
                                }
                            }else{                   //生产巡查已完成项
                                // A non-pending recheck opens the detail activity by checkid with
                                // isRecheck true. The pending case above passes checkitemid
                                // instead.
                                intent.putExtra("id", lv1.getCheckid());
                                intent.putExtra("isRecheck", true);
                                intent.setClass(mContext, ProductionInspectActivity.class);
                                mContext.startActivity(intent);
                            }
                        }

                        break;
                    }
                    //设备巡查
                    case 2: {

                        // Case 2 repeats case 1 branch for branch, using the equipment inspection
                        // add, recheck add and detail activities in place of the production ones.
                        String strEndDate = mBusiness.DateLong2String("yyyy-MM-dd", lv1.getEnddate());

                        if(lv1.getCheckitemid().equals("")){
                            if(lv1.getState() == 2) {     //设备巡查待完成项
                                if(DateUtil.beforeThisTime(strEndDate)) {
                                    intent.putExtra("isAdd", true);  //表示都没有添加
                                    intent.putExtra("Pickdate", lv1.getPickdate());
                                    intent.putExtra("Farmername", lv1.getFarmername());
                                    intent.putExtra("Batchcode", lv1.getBatchcode());
                                    intent.putExtra("Msgid", lv1.getId());
                                    intent.putExtra("Contractid", lv1.getContractid());
                                    intent.putExtra("Farmerid", lv1.getFarmerid());
                                    intent.putExtra("Eventtype", lv1.getEventtype());//事件型号
                                    intent.putExtra("Eventname", lv1.getEventname());//事件的名称
                                    intent.setClass(mContext, EquipmentInspectAddActivity.class);
                                    mContext.startActivity(intent);
                                }else{
                                    Toast.makeText(mContext, "截止时间：" + strEndDate + "，已过期。", Toast.LENGTH_SHORT).show();
                                }
                            }else{                                 //设备巡查已完成项
                                intent.putExtra("id", lv1.getCheckid());
                                intent.putExtra("isRecheck", false);
                                intent.setClass(mContext, EquipmentInspectActivity.class);
                                mContext.startActivity(intent);
                            }
                        }else{
                            if(lv1.getState() == 2) {      //复查待点击界面
                                //判断是否存在复查结果
                                if (NullUtil.isNull(lv1.getCheckid())) {
                                if(DateUtil.beforeThisTime(strEndDate)) {
                                    intent.putExtra("id", lv1.getCheckitemid());
                                    intent.putExtra("isAdd", true);  //表示是添加
                                    intent.putExtra("Pickdate", lv1.getPickdate());
                                    intent.putExtra("Farmername", lv1.getFarmername());
                                    intent.putExtra("Batchcode", lv1.getBatchcode());
                                    intent.putExtra("Msgid", lv1.getId());
                                    intent.putExtra("Contractid", lv1.getContractid());
                                    intent.putExtra("Farmerid", lv1.getFarmerid());
                                    intent.putExtra("Eventtype", lv1.getEventtype());
                                    intent.putExtra("Eventname", lv1.getEventname());
                                    intent.putExtra("Checkitemid", lv1.getCheckitemid());
                                    intent.setClass(mContext, EquipmentInspectRecheckAddActivity.class);  //复查页面
                                    mContext.startActivity(intent);
                                }else{
                                    Toast.makeText(mContext, "截止时间：" + strEndDate + "，已过期。", Toast.LENGTH_SHORT).show();
                                }
                                } else {     //复查待更新界面
                                    intent.putExtra("id", lv1.getCheckitemid());
                                    intent.putExtra("isRecheck", true);
                                    intent.setClass(mContext, EquipmentInspectActivity.class);
                                    mContext.startActivity(intent);
                                }
                            }else{                   //设备巡查已完成项
                                intent.putExtra("id", lv1.getCheckid());
                                intent.putExtra("isRecheck", true);
                                intent.setClass(mContext, EquipmentInspectActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                        break;
                    }
                    //兽医巡查
                    case 3: {

                        // Case 3 follows the same first-inspection and recheck branching as cases
                        // 1 and 2, using the vet inspection activities.
                        String strEndDate = mBusiness.DateLong2String("yyyy-MM-dd", lv1.getEnddate());

                        if(lv1.getCheckitemid().equals("")){
                            if(lv1.getState() == 2) {       //兽医巡查待完成项
                                if(DateUtil.beforeThisTime(strEndDate)) {
                                    intent.putExtra("isAdd", true);  //表示都没有添加
                                    intent.putExtra("Pickdate", lv1.getPickdate());
                                    intent.putExtra("Farmername", lv1.getFarmername());
                                    intent.putExtra("Batchcode", lv1.getBatchcode());
                                    intent.putExtra("Msgid", lv1.getId());
                                    intent.putExtra("Contractid", lv1.getContractid());
                                    intent.putExtra("Farmerid", lv1.getFarmerid());
                                    intent.putExtra("Eventtype", lv1.getEventtype());
                                    intent.putExtra("Eventname", lv1.getEventname());//事件的名称
                                    intent.setClass(mContext, VetInspectAddActivity.class);
                                    mContext.startActivity(intent);
                                }else{
                                    Toast.makeText(mContext, "截止时间：" + strEndDate + "，已过期。", Toast.LENGTH_SHORT).show();
                                }
                            }else{                                 //兽医巡查已完成项
                                intent.putExtra("id", lv1.getCheckid());
                                intent.putExtra("isRecheck", false);
                                intent.setClass(mContext, VetInspectActivity.class);
                                mContext.startActivity(intent);
                            }
                        }else{
                            if(lv1.getState() == 2) {      //复查待点击界面
                                //判断是否存在复查结果
                                if (NullUtil.isNull(lv1.getCheckid())) {
                                if(DateUtil.beforeThisTime(strEndDate)) {
                                    intent.putExtra("id", lv1.getCheckitemid());
                                    intent.putExtra("isAdd", true);  //表示是添加
                                    intent.putExtra("Pickdate", lv1.getPickdate());
                                    intent.putExtra("Farmername", lv1.getFarmername());
                                    intent.putExtra("Batchcode", lv1.getBatchcode());
                                    intent.putExtra("Msgid", lv1.getId());
                                    intent.putExtra("Contractid", lv1.getContractid());
                                    intent.putExtra("Farmerid", lv1.getFarmerid());
                                    intent.putExtra("Eventtype", lv1.getEventtype());
                                    intent.putExtra("Eventname", lv1.getEventname());
                                    intent.putExtra("Checkitemid", lv1.getCheckitemid());
                                    intent.setClass(mContext, VetInspectRecheckAddActivity.class);  //兽医巡查复查页面
                                    mContext.startActivity(intent);
                                }else{
                                    Toast.makeText(mContext, "截止时间：" + strEndDate + "，已过期。", Toast.LENGTH_SHORT).show();
                                }
                                } else {     //复查待更新界面
                                    intent.putExtra("id", lv1.getCheckitemid());
                                    intent.putExtra("isRecheck", true);
                                    intent.setClass(mContext, VetInspectActivity.class);
                                    mContext.startActivity(intent);
                                }
                            }else{                   //兽医巡查已完成项
                                intent.putExtra("id", lv1.getCheckid());
                                intent.putExtra("isRecheck", true);
                                intent.setClass(mContext, VetInspectActivity.class);
                                mContext.startActivity(intent);
                            }
                        }
                        break;
                    }
                    // Case 4 has no recheck branch: checkitemid is ignored, and a pending item
                    // goes through the deadline test to HezhunInspectAddActivity.
                    case 4: {
                        String strEndDate = mBusiness.DateLong2String("yyyy-MM-dd", lv1.getEnddate());
                        if(lv1.getState() == 2) {      //待完成项
                            if(DateUtil.beforeThisTime(strEndDate)) {
                                intent.putExtra("isAdd", true);  //表示都没有添加
                                intent.putExtra("Pickdate", lv1.getPickdate());
                                intent.putExtra("Farmername", lv1.getFarmername());
                                intent.putExtra("Batchcode", lv1.getBatchcode());
                                intent.putExtra("Msgid", lv1.getId());
                                intent.putExtra("Contractid", lv1.getContractid());
                                intent.putExtra("Farmerid", lv1.getFarmerid());
                                intent.putExtra("Eventtype", lv1.getEventtype());
                                intent.putExtra("Eventname", lv1.getEventname());//事件的名称
                                intent.setClass(mContext, HezhunInspectAddActivity.class);
                                mContext.startActivity(intent);
                            }else{
                                Toast.makeText(mContext, "截止时间：" + strEndDate + "，已过期。", Toast.LENGTH_SHORT).show();
                            }
                        }else{                             //已完成项
                            // The detail activity here receives only id, with no isRecheck extra,
                            // unlike cases 1 to 3.
                            intent.putExtra("id", lv1.getCheckid());
                            intent.setClass(mContext, HezhunInspectActivity.class);
                            mContext.startActivity(intent);
                        }
                        break;
                    }
                    //猪群状况资料
                    case 5: {

                        // Case 5 follows the single-pass pattern of case 4 and also passes the raw
                        // Enddate value alongside the formatted string used for the deadline test.
                        String strEndDate = mBusiness.DateLong2String("yyyy-MM-dd", lv1.getEnddate());

                        if(lv1.getState() == 2) {       //猪群状况待完成项
                            if(DateUtil.beforeThisTime(strEndDate)) {
                                intent.putExtra("isAdd", true);  //表示都没有添加
                                intent.putExtra("Pickdate", lv1.getPickdate());
                                intent.putExtra("Farmername", lv1.getFarmername());
                                intent.putExtra("Batchcode", lv1.getBatchcode());
                                intent.putExtra("Msgid", lv1.getId());
                                intent.putExtra("Contractid", lv1.getContractid());
                                intent.putExtra("Farmerid", lv1.getFarmerid());
                                intent.putExtra("Eventtype", lv1.getEventtype());
                                intent.putExtra("Eventname", lv1.getEventname());//事件的名称
                                // The end date travels as the getter's value, not as the formatted
                                // strEndDate.
                                intent.putExtra("Enddate", lv1.getEnddate());
                                intent.setClass(mContext, PigStateAddActivity.class);
                                mContext.startActivity(intent);
                            }else{
                                Toast.makeText(mContext, "截止时间：" + strEndDate + "，已过期。", Toast.LENGTH_SHORT).show();
                            }
                        }else{                                 //猪群状况已完成项
                            intent.putExtra("id", lv1.getCheckid());
                            intent.putExtra("isRecheck", false);
                            intent.setClass(mContext, PigStateActivity.class);
                            mContext.startActivity(intent);
                        }

                        break;
                    }
                    //用电安全
                    case 6: {

                        // Case 6 mirrors case 5, including the Enddate extra, using the electrical
                        // safety activities.
                        String strEndDate = mBusiness.DateLong2String("yyyy-MM-dd", lv1.getEnddate());

                        if(lv1.getState() == 2) {
                            if(DateUtil.beforeThisTime(strEndDate)) {
                                intent.putExtra("isAdd", true);  //表示都没有添加
                                intent.putExtra("Pickdate", lv1.getPickdate());
                                intent.putExtra("Farmername", lv1.getFarmername());
                                intent.putExtra("Batchcode", lv1.getBatchcode());
                                intent.putExtra("Msgid", lv1.getId());
                                intent.putExtra("Contractid", lv1.getContractid());
                                intent.putExtra("Farmerid", lv1.getFarmerid());
                                intent.putExtra("Eventtype", lv1.getEventtype());
                                intent.putExtra("Eventname", lv1.getEventname());//事件的名称
                                intent.putExtra("Enddate", lv1.getEnddate());
                                intent.setClass(mContext, ElectricalSafetyAddActivity.class);
                                mContext.startActivity(intent);
                            }else{
                                Toast.makeText(mContext, "截止时间：" + strEndDate + "，已过期。", Toast.LENGTH_SHORT).show();
                            }
                        }else{
                            intent.putExtra("id", lv1.getCheckid());
                            intent.putExtra("isRecheck", false);
                            intent.setClass(mContext, ElectricalSafetyActivity.class);
                            mContext.startActivity(intent);
                        }

                        break;
                    }
                    //免疫计划的具体实施
                    case 7: {
                        // Case 7 passes the message id, parentid under mianyi_id, and the contract
                        // under contract_id in both branches. The finished branch adds the
                        // formatted end date under strEndData.
                        String strEndDate = mBusiness.DateLong2String("yyyy-MM-dd", lv1.getEnddate());
                        if(lv1.getState() == 2) {
                            if(DateUtil.beforeThisTime(strEndDate)) {
                                intent.putExtra("Msgid", lv1.getId());
                                intent.putExtra("mianyi_id", lv1.getParentid());//免疫计划表的Id
                                intent.putExtra("contract_id", lv1.getContractid());
                                intent.setClass(mContext, VisitImmuneNewAddActivity.class);
                                mContext.startActivity(intent);
                            }else{
                                Toast.makeText(mContext, "截止时间：" + strEndDate + "，已过期。", Toast.LENGTH_SHORT).show();
                            }
                        } else{
                            intent.putExtra("Msgid", lv1.getId());
                            intent.putExtra("mianyi_id", lv1.getParentid());
                            intent.putExtra("contract_id", lv1.getContractid());
                            intent.putExtra("strEndData", strEndDate);
                            intent.setClass(mContext, VisitImmuneNewInfoActivity.class);
                            mContext.startActivity(intent);
                        }
                        break;
                    }
                    //销售评估
                    case 8: {
                        // Case 8 uses lower-case keys. The add screen receives the message,
                        // contract, batch, farmer, startdate and pickdate values, while the info
                        // screen gets msgid alone.
                        String strEndDate = mBusiness.DateLong2String("yyyy-MM-dd", lv1.getEnddate());
                        if(lv1.getState() == 2) {
                            if(DateUtil.beforeThisTime(strEndDate)) {
                                intent.putExtra("msgid", lv1.getId());//消息的Id
                                intent.putExtra("contractid", lv1.getContractid());
                                intent.putExtra("batchcode", lv1.getBatchcode());
                                intent.putExtra("farmername", lv1.getFarmername());
                                intent.putExtra("farmerid", lv1.getFarmerid());
                                intent.putExtra("startdate", lv1.getStartdate());
                                intent.putExtra("pickdate", lv1.getPickdate());
                                intent.setClass(mContext, SellAssessAddActivity.class);
                                mContext.startActivity(intent);
                            }else{
                                Toast.makeText(mContext, "截止时间：" + strEndDate + "，已过期。", Toast.LENGTH_SHORT).show();
                            }
                        } else{
                            intent.putExtra("msgid", lv1.getId());
                            intent.setClass(mContext, SellAssessInfoActivity.class);
                            mContext.startActivity(intent);
                        }
                        break;
                    }
                    //洗消单
                    case 9: {
                        // Case 9 sends the car-use fields shown on the row, plus the batch,
                        // contract and farmer fields, to the add screen. The finished branch
                        // passes the message id only.
                        String strEndDate = mBusiness.DateLong2String("yyyy-MM-dd", lv1.getEnddate());
                        if(lv1.getState() == 2) {
                            if(DateUtil.beforeThisTime(strEndDate)) {
                                intent.putExtra("Msgid", lv1.getId());//消息的Id
                                intent.putExtra("usecardate", lv1.getUsecardate());
                                intent.putExtra("plate", lv1.getPlate());
                                intent.putExtra("carrier", lv1.getCarrier());
                                // For this type, checkitemid is sent under the carrierid key.
                                intent.putExtra("carrierid", lv1.getCheckitemid());
                                intent.putExtra("batchcode", lv1.getBatchcode());
                                intent.putExtra("contractid", lv1.getContractid());
                                intent.putExtra("farmername", lv1.getFarmername());
                                intent.putExtra("farmerid", lv1.getFarmerid());
                                intent.setClass(mContext, XixiaodanAddActivity.class);
                                mContext.startActivity(intent);
                            }else{
                                Toast.makeText(mContext, "截止时间：" + strEndDate + "，已过期。", Toast.LENGTH_SHORT).show();
                            }
                        } else{
                            intent.putExtra("Msgid", lv1.getId());//消息的Id
                            intent.setClass(mContext, XixiaodanInfoActivity.class);
                            mContext.startActivity(intent);
                        }
                        break;
                    }


                    // Every other type, including 99 and up and any unmatched number, opens
                    // CustomCheckAddActivity with no deadline test, passing the message id, state
                    // and checkitemid.
                    default:{
                        intent.putExtra("Msgid", lv1.getId());
                        intent.putExtra("state", lv1.getState());
                        intent.putExtra("checkitemid",lv1.getCheckitemid());
                        intent.setClass(mContext, CustomCheckAddActivity.class);
                        mContext.startActivity(intent);
                    }


                }
            }
        });
    }
}
