/*
 * Shows one prescription review record and lets the user approve, reject or reverse-review it.
 * onCreate reads the newsID and recordID extras and starts TaskInit. TaskInit fetches the
 * illness-type list, the prescription with its check history, and a drug-cost notice in the
 * background, then fills the header, drug list, history list and status-dependent buttons. The
 * approve and reverse-review buttons open a Dialog whose callbacks store a target status and
 * remark in fields, then run TaskModify, which submits them and on success reloads and posts an
 * EventBus message. The edit button opens PrescriptionEditActivity, and a returned ERRORCODE extra
 * replaces the record id and triggers a reload.
 */
package com.valbelio.zhogmanager.activitys.message;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.drug.PrescriptionEditActivity;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.Dialog;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.functionNew.notification.entity.CheckHistory;
import com.valbelio.zhogmanager.model.prescription.HttpResultPrescriptionCheck;
import com.valbelio.zhogmanager.model.prescription.Prescription;
import com.valbelio.zhogmanager.model.prescription.PrescriptionDrug;
import com.valbelio.zhogmanager.model.useDrug.HttpResultUseDrugCoatInfo;
import com.valbelio.zhogmanager.util.NullUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PrescriptionCheckActivity extends BaseActivity {

    /**
     * Extra key read from the edit screen's result Intent; onActivityResult takes its value as the
     * new record id to load.
     */
    public static final String ERRORCODE = "ERRORCODE";

    private ImageView mIVBack = null;

    private TextView mTVDate = null;

    private TextView mTVDstatus = null;

    private TextView textView_weight_value = null;

    private TextView textView_number_value = null;

    private TextView textView_illType_value = null;

    private TextView textView_illType_value_lit = null;

    private TextView textView_warehouse_value = null;

    private TextView textView_remark_value = null;

    //待审核和已驳回状态才能修改处方
    private ImageView iv_et_right;

    private NoScrollListview listView = null;

    private ImageView mIVCheck = null;

    private ImageView mIVBackUncheck = null;

    /**
     * Obtained in onCreate before the first TaskInit; every network and date-format call on this
     * screen goes through it.
     */
    private IBusiness mBusiness = null;

    /**
     * The prescription taken from the first row of the check result. onPostExecute treats null as
     * a load failure, and the edit button passes this object to the edit screen.
     */
    private Prescription mTotal = null;

    private NoScrollListview mLVCheck = null;

    /**
     * Review history from the same first row; null or empty hides the history list.
     */
    private List<CheckHistory> mListCheck = null;

    /**
     * Sent with every load and every status submission, together with mIDInput.
     */
    private String mNewsIDInput = null;

    /**
     * Starts as the recordID extra and is replaced by onActivityResult after a successful edit, so
     * later loads and submissions use the returned id.
     */
    private String mIDInput = null;

    /**
     * Status code to submit, set by a dialog callback just before TaskModify runs: C20 approve,
     * C60 reject, C10 reverse review. TaskModify refuses to run when it is null or empty.
     */
    private String mStrDstatus = null;

    /**
     * Reviewer's remark sent with the status: free text on approve, required non-empty on reject,
     * and always empty on reverse review.
     */
    private String mStrRemark = null;

    /**
     * Gate for the approve and reverse-review buttons, set in TaskInit.onPreExecute; when false
     * both buttons stay hidden whatever the status.
     */
    private boolean mShowCheck = false;

    private List<Option> mListIllnessType = null;

    /**
     * Illness id to display name, rebuilt on every load so the header can show a readable name for
     * the prescription's illness id.
     */
    private Map<String, String> mMapIllnessType = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_prescription_check);

        mIVBack = (ImageView) findViewById(R.id.iv_back);
        mTVDate = (TextView) findViewById(R.id.tv_date);
        mTVDstatus = (TextView) findViewById(R.id.tv_dstatus);
        textView_weight_value = (TextView) findViewById(R.id.textView_weight_value);
        textView_number_value = (TextView) findViewById(R.id.textView_number_value);
        textView_illType_value = (TextView) findViewById(R.id.textView_illType_value);
        textView_illType_value_lit = (TextView) findViewById(R.id.textView_illType_value_lit);//疾病
        textView_warehouse_value = (TextView) findViewById(R.id.textView_warehouse_value);
        textView_remark_value = (TextView) findViewById(R.id.textView_remark_value);
        iv_et_right = (ImageView) findViewById(R.id.iv_et_right);
        listView = (NoScrollListview) findViewById(R.id.listView);
        mIVCheck = (ImageView) findViewById(R.id.iv_check);
        mIVBackUncheck = (ImageView) findViewById(R.id.iv_back_uncheck);
        mLVCheck = (NoScrollListview) findViewById(R.id.lv_check);

        // 获取传入数据
        Intent intent = getIntent();
        // A missing extra leaves the field null, and that null is passed unchanged to the business
        // calls. The first load then starts right after these fields are set.
        mNewsIDInput = intent.getStringExtra("newsID");
        mIDInput = intent.getStringExtra("recordID");
        // 获取对象
        mBusiness = MBusinessManager.getInstance();
        // 开始任务,初始化数据
        new TaskInit().execute();
    }

    @Override
    protected void onStart() {
        super.onStart();

    }

    /**
     * Clears the view references, the business object and the loaded state, and resets mShowCheck.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mIVBack = null;
        mTVDate = null;
        mTVDstatus = null;
        mIVCheck = null;
        mIVBackUncheck = null;
        mBusiness = null;
        mTotal = null;
        mLVCheck = null;
        mListCheck = null;
        mNewsIDInput = null;
        mIDInput = null;
        mStrDstatus = null;
        mStrRemark = null;
        mShowCheck = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked. Only RESULT_OK with data counts, and the reload runs
        // only when the ERRORCODE extra is non-empty, so an edit that returns no result keeps the
        // current record on screen.
        if (resultCode == RESULT_OK && data != null) {
            mIDInput = data.getStringExtra(ERRORCODE);
            if (NullUtil.isNotNull(mIDInput)) {
                // 开始任务,初始化数据
                new TaskInit().execute();
            }
        }
    }

    /**
     * Row adapter for the review history list, one row per CheckHistory; listData and mContext
     * come from MBaseAdapter.
     */
    private class Adapter extends MBaseAdapter<CheckHistory> {

        /**
         * 主构造器
         *
         * @param context 上下文
         */
        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getview(int position, View convertView, ViewGroup parent) {
            // 复用旧视图
            Holder holder = null;
            // The four row TextViews are looked up once per new view and cached in its tag, so
            // recycled rows only rebind text.
            if (convertView == null) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_style_death_check, null);
                holder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                holder.tvChecker = (TextView) convertView.findViewById(R.id.tv_checker);
                holder.tvDstatus = (TextView) convertView.findViewById(R.id.tv_dstatus);
                holder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            final CheckHistory history = listData.get(position);

            holder.tvDate.setText(history.getChecktime());
            holder.tvChecker.setText(history.getUsername());

            // History rows map C20 to approved and C60 to rejected; every other code, C10
            // included, is shown as reverse review. Example: an entry with status C60 reads 审核驳回.
            String dstatus = history.getDstatus();
            if (dstatus.equals("C20")) {
                holder.tvDstatus.setText("审核通过");
            } else if (dstatus.equals("C60")) {
                holder.tvDstatus.setText("审核驳回");
            } else {
                holder.tvDstatus.setText("反审核");
            }
            holder.tvRemark.setText(history.getRemark());

            return convertView;
        }

        private class Holder {
            TextView tvDate;
            TextView tvChecker;
            TextView tvDstatus;
            TextView tvRemark;
        }

    }

    /**
     * Adapter for the prescribed drug rows, fed from the prescription's item list.
     */
    private class AdapterDrug extends BaseAdapter {

        private Activity mActivity = null;

        private List<PrescriptionDrug> mListData = null;

        public AdapterDrug(Activity activity) {
            mActivity = activity;
        }

        public void setData(List<PrescriptionDrug> list) {
            mListData = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Before setData is called the list is null, so size() throws; the exception is caught
            // and the count stays 0.
            int size = 0;
            try {
                size = mListData.size();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return size;
        }

        @Override
        public PrescriptionDrug getItem(int position) {
            PrescriptionDrug bean = null;
            try {
                bean = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bean;
        }

        /**
         * Row ids are never used, so every row reports 0.
         */
        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // 复用旧视图
            ViewHolder4Drug holder = null;
            try {
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_prescription_detail_item, null);
                    holder = new ViewHolder4Drug();
                    holder.textView_producer = (TextView) convertView.findViewById(R.id.textView_producer);
                    holder.textView_feedname = (TextView) convertView.findViewById(R.id.textView_feedname);
                    holder.textView_stopdrug = (TextView) convertView.findViewById(R.id.textView_stopdrug);
                    holder.textView_number = (TextView) convertView.findViewById(R.id.textView_number);
                    holder.textView_number2 = (TextView) convertView.findViewById(R.id.textView_number2);
                    holder.textView_use = (TextView) convertView.findViewById(R.id.textView_use);
                    holder.tv_specifications = (TextView) convertView.findViewById(R.id.tv_specifications);
                    convertView.setTag(holder);// 将Holder存储到convertView中
                } else {
                    holder = (ViewHolder4Drug) convertView.getTag();
                }

                PrescriptionDrug bean = getItem(position);

                holder.textView_producer.setText(bean.getProducer());
                holder.textView_feedname.setText(bean.getFeedname());
                holder.textView_stopdrug.setText(bean.getStopdrug());
                holder.textView_number.setText(bean.getAmount());
                holder.textView_number2.setText(bean.getUseamount());
                // The label embeds the drug's main unit, so a unit of 瓶 gives 处方数量(瓶):.
                holder.textView_use.setText("处方数量(" + bean.getMainUnits() + "):");
                holder.tv_specifications.setText(bean.getStandard());

            } catch (Exception e) {
                // Any binding failure, such as a null item from getItem, closes the whole screen
                // and returns a null view.
                e.printStackTrace();
                mActivity.finish();
                convertView = null;
            }
            return convertView;
        }

        private class ViewHolder4Drug {
            public TextView textView_producer = null;

            public TextView textView_feedname = null;

            public TextView textView_stopdrug = null;

            public TextView textView_number = null;

            public TextView textView_number2 = null;

            public TextView textView_use = null;

            public TextView tv_specifications = null;


        }

    }

    /**
     * Loads the prescription and its history and refreshes every view. It runs on creation, after
     * a returned edit, and after each successful submission.
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

        /**
         * Drug-cost notice for the prescription's contract; it is fetched in the background and
         * shown as an alert once the views are filled.
         */
        private HttpResultUseDrugCoatInfo drugCostInfo;

        @Override
        protected void onPreExecute() {
            // Listeners are registered again on each run, replacing the previous ones, so repeated
            // loads do not stack handlers.
            try {
                mIVBack.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });
                // 审核动作,并加入嵌套的回调函数
                mIVCheck.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Edit-style dialog whose entered text becomes the remark; the positive
                        // button approves and the negative button rejects.
                        new Dialog(PrescriptionCheckActivity.this).setView(Dialog.STYLE_EDIT, "审核信息",
                                "请输入审批意见", "审核通过", "审核驳回", new Dialog.CallBack() {

                                    @Override
                                    public void callBackPositive(String strContent) {
                                        // Approval is submitted even with an empty remark.
                                        mStrDstatus = "C20";
                                        mStrRemark = strContent;
                                        new TaskModify().execute();
                                    }

                                    @Override
                                    public void callBackNegative(String strContent) {
                                        mStrDstatus = "C60";
                                        mStrRemark = strContent;
                                        // Rejection needs a remark. With an empty one only the
                                        // toast is shown and no request is sent, but mStrDstatus
                                        // has already been set to C60.
                                        if (NullUtil.isNotNull(mStrRemark)) {
                                            new TaskModify().execute();
                                        } else {
                                            Toast.makeText(mBaseContext, "审核驳回失败!审核驳回时，审批意见为必填项!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                });

                // 反审核动作,并加入嵌套的回调函数
                mIVBackUncheck.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Text-only confirmation: the positive button clears the remark and
                        // submits C10, while the negative button does nothing.
                        new Dialog(PrescriptionCheckActivity.this).setView(Dialog.STYLE_TEXT, "确认信息",
                                "你确认要反审核该笔记录吗 ? ", "确认", "取消", new Dialog.CallBack() {

                                    @Override
                                    public void callBackPositive(String strContent) {
                                        mStrDstatus = "C10";
                                        mStrRemark = "";
                                        new TaskModify().execute();
                                    }

                                    @Override
                                    public void callBackNegative(String strContent) {

                                    }
                                });
                    }
                });

                // 审核按钮始终显示,权限值目前不参与判断
                Boolean permission = Permission.C_MAP_PERMISSION.get("ShowNotificationCheck");
                Boolean showCheck = true;
                if (showCheck != null && showCheck) {
                    mShowCheck = true;
                } else {
                    mShowCheck = false;
                }

                // The waiting dialog is hidden in onPostExecute's finally block.
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                // Cancelling here makes AsyncTask call onCancelled instead of onPostExecute, so no
                // views are filled.
                this.cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // Turns true once the calls finish without throwing, even when no rows came back.
            // onPostExecute ignores it and checks mTotal instead.
            Boolean result = false;
            try {
                // 获取疾病名称
                mListIllnessType = mBusiness.Y_GetIllnessTypeList();
                //检测返回的值,取map
                mMapIllnessType = new HashMap<String, String>();
                // If two options share an id, the later name overwrites the earlier one in the
                // map.
                if (mListIllnessType != null && !mListIllnessType.isEmpty()) {
                    for (Option exp : mListIllnessType) {
                        mMapIllnessType.put(exp.getId(), exp.getName());
                    }
                }
                //处方赋值
                HttpResultPrescriptionCheck data = mBusiness.getCheckPrescriptions(mNewsIDInput, mIDInput);
                // Only the first row is used. A null or empty result leaves mTotal, mListCheck and
                // drugCostInfo as they were. The cost query reads mTotal's contract id, so it runs
                // only inside this branch.
                if (data != null && data.getData() != null && !data.getData().isEmpty()) {
                    mTotal = data.getData().get(0).getObj();
                    mListCheck = data.getData().get(0).getList();
                    //获取用药费用信息
                    drugCostInfo = mBusiness.getDrugCostInfo(mTotal.getContractid(), "param");
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Throwing jumps to the catch, so none of the views below are touched and only the
                // waiting dialog is hidden.
                if (mTotal == null) {
                    Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                // drugCostInfo is set only when the prescription query returned rows. It is also
                // null if the cost query itself threw or returned nothing; the warning is then skipped.
                // A true result here means a warning should be shown, not success.
                if (drugCostInfo != null && drugCostInfo.isResult()) {
                    new AlertDialog.Builder(mBaseContext).setTitle(getString(R.string.static_remind))
                            .setMessage(drugCostInfo.getErrorDesc())
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            }).show();
                }

                // Passes the whole prescription plus its contract and farmer ids. Request code 20
                // is not checked when the result comes back.
                iv_et_right.setOnClickListener(view -> {
                    Intent intent = new Intent(mContext, PrescriptionEditActivity.class);
                    intent.putExtra("contractID4Web", mTotal.getContractid());
                    intent.putExtra("farmerID4Web", mTotal.getFarmerid());
                    intent.putExtra("data", mTotal);
                    startActivityForResult(intent, 20);
                });

                // 设置适配器
                Adapter adapter = new Adapter(PrescriptionCheckActivity.this);
                adapter.setData(mListCheck);
                mLVCheck.setAdapter(adapter);
                if (mListCheck == null || mListCheck.isEmpty()) {
                    mLVCheck.setVisibility(View.GONE);
                } else {
                    mLVCheck.setVisibility(View.VISIBLE);
                }
                // 设置病猪重量
                textView_weight_value.setText(mTotal.getWeight());
                //设置病猪数量
                textView_number_value.setText(String.valueOf(mTotal.getNumber()));

                //显示疾病名称
                String illSt = mMapIllnessType.get(mTotal.getIllness());
                // An illness id found in the map shows its name. An id missing from the map, or
                // one mapped to an empty name, is shown as the raw id.
                if (TextUtils.isEmpty(illSt)) {
                    textView_illType_value.setText(mTotal.getIllness());
                } else {
                    textView_illType_value.setText(illSt);
                }

                //显示疾病列表
                if (NullUtil.isNotNull(mTotal.getItemillname())) {
                    // Comma-separated illness names are shown with semicolons, so a,b becomes a;b.
                    String ill_values = mTotal.getItemillname().replace(",", ";").toString();
                    textView_illType_value_lit.setText(ill_values);
                } else {
                    textView_illType_value_lit.setText("");
                }

                //仓库名称
                textView_warehouse_value.setText(mTotal.getWarehousename());
                //备注
                textView_remark_value.setText(mTotal.getRemark());
                //设置药品数据
                List<PrescriptionDrug> drugList = mTotal.getItemslist();
                // The drug adapter is set only when items exist; otherwise the list keeps whatever
                // adapter it already had.
                if (!(drugList == null || drugList.isEmpty())) {
                    // 设置药品适配器
                    AdapterDrug adapterDrug = new AdapterDrug(PrescriptionCheckActivity.this);
                    adapterDrug.setData(drugList);
                    listView.setAdapter(adapterDrug);
                }
                long pickdate = mTotal.getPickdate();
                // The pick date is held as a long and formatted by the business object as
                // year-month-day.
                String date = mBusiness.DateLong2String("yyyy-MM-dd", pickdate);
                mTVDate.setText(date);

                // 通过的数据需要开放反审核按钮,其他数据需要开放审核按钮
                String dstatus = mTotal.getDstatus();
                // 针对审核权限进行屏蔽处理
                if (mShowCheck) {
                    // Example results: C20 shows only reverse review; C30, C40 and C60 hide both
                    // buttons; C10, C50 or any other code show only approve. This happens because
                    // the block below overrides the approve button set here.
                    if (dstatus.equals("C20")) {
                        mIVBackUncheck.setVisibility(View.VISIBLE);
                        mIVCheck.setVisibility(View.GONE);
                    } else if (dstatus.equals("C30")) {
                        mIVBackUncheck.setVisibility(View.GONE);
                        mIVCheck.setVisibility(View.GONE);
                    } else {
                        mIVBackUncheck.setVisibility(View.GONE);
                        mIVCheck.setVisibility(View.VISIBLE);
                    }

                    // Overrides the approve-button visibility from the block above, so approve is
                    // hidden for C60 and C40 as well, even though the first block made it visible
                    // for them.
                    if (dstatus.equals("C60") || dstatus.equals("C30") || dstatus.equals("C20") || dstatus.equals("C40")) {
                        mIVCheck.setVisibility(View.GONE);
                    } else {
                        mIVCheck.setVisibility(View.VISIBLE);
                    }
                } else {
                    mIVCheck.setVisibility(View.GONE);
                    mIVBackUncheck.setVisibility(View.GONE);
                }

                String strStatus = "其他";
                // Maps the code to its label: C10 pending review, C20 awaiting shipment, C30
                // shipped, C40 received, C50 voided, C60 rejected, and anything else 其他.
                if ("C10".equalsIgnoreCase(dstatus)) {
                    strStatus = "待审核";
                } else if ("C20".equalsIgnoreCase(dstatus)) {
                    strStatus = "待发货";
                } else if ("C30".equalsIgnoreCase(dstatus)) {
                    strStatus = "已发货";
                } else if ("C40".equalsIgnoreCase(dstatus)) {
                    strStatus = "已收货";
                } else if ("C50".equalsIgnoreCase(dstatus)) {
                    strStatus = "已作废";
                } else if ("C60".equalsIgnoreCase(dstatus)) {
                    strStatus = "已驳回";
                } else {
                    strStatus = "其他";
                }
                mTVDstatus.setText(strStatus);
                // Only rejected records get red status text; every other status is shown in white.
                if (dstatus.equals("C60")) {
                    mTVDstatus.setTextColor(Color.RED);
                } else {
                    mTVDstatus.setTextColor(Color.WHITE);
                }
                // Editing is offered only for pending (C10) and rejected (C60) records, matching
                // the rule in the field comment above iv_et_right.
                if (dstatus.equals("C10") || dstatus.equals("C60")) {
                    iv_et_right.setVisibility(View.VISIBLE);
                } else {
                    iv_et_right.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs on success and on every caught failure, so the dialog shown in onPreExecute
                // does not stay up.
                hideWaitingDialog();
            }
        }

    }

    /**
     * Submits the chosen status and remark for the current record, then reloads the record and
     * notifies EventBus subscribers on success.
     */
    private class TaskModify extends AsyncTask<Integer, Integer, Boolean> {

        /**
         * Kept as a field so onPostExecute can read the error description, since doInBackground
         * returns only the Boolean.
         */
        MResult<Void> result;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // Stops the submission when no dialog callback has chosen a status.
                if (mStrDstatus == null || mStrDstatus.isEmpty()) {
                    Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // Pre-filled so that a throwing call still leaves an object whose result can be read
            // on the return line.
            result = new MResult<Void>();
            try {
                // 提交审核结果
                result = mBusiness.checkPrescription(mNewsIDInput, mIDInput, mStrDstatus, mStrRemark);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result.getResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // A null or false result shows the server's error description; every status takes
                // the same message path. The throw then skips the reload and the event.
                if (result == null || !result) {
                    if (!mStrDstatus.equals("C10")) {
                        if (mStrDstatus.equals("C20")) {
                            Toast.makeText(mBaseContext, this.result.getErrorDesc(), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(mBaseContext, this.result.getErrorDesc(), Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(mBaseContext, this.result.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    throw new Exception("");
                }

                // Success toast: C10 means reverse review, C20 means approval, and anything else,
                // here only C60, means rejection.
                if (mStrDstatus.equals("C10")) {
                    Toast.makeText(mBaseContext, "反审核成功", Toast.LENGTH_SHORT).show();
                } else if (mStrDstatus.equals("C20")) {
                    Toast.makeText(mBaseContext, "审核成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mBaseContext, "驳回成功", Toast.LENGTH_SHORT).show();
                }

                // 提交成功后再次更新数据,之后通知
                new TaskInit().execute();

                // Posts type 4 with approve after starting the reload, so EventBus subscribers
                // learn that a review changed while this screen refreshes its status label and
                // buttons.
                EventBus.getDefault().post(new EventMessage(4, "approve"));
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }

    }
}
