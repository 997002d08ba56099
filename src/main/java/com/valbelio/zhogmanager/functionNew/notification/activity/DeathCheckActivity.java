/*
 * Shows one death record with its photos, optional insurance and inspection details, optional
 * video and review history, and lets the user approve, reject or reverse an approval. onCreate
 * reads the "newsID" and "recordID" extras and starts TaskInit. TaskInit wires the buttons on the
 * UI thread, loads the record in the background into shared fields, then fills every view from
 * them. A review button opens a dialog whose callback stores a status code and remark in fields,
 * then runs TaskModify. TaskModify sends that decision, posts an EventBus message and reruns
 * TaskInit to refresh the screen.
 */
package com.valbelio.zhogmanager.functionNew.notification.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.activitys.function.VideoPlayerActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.Dialog;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.VisitDeadRecordY;
import com.valbelio.zhogmanager.entity.VisitDeadTotalY;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.functionNew.notification.entity.CheckHistory;
import com.valbelio.zhogmanager.functionNew.notification.entity.DeathCheckBean;
import com.valbelio.zhogmanager.util.AliOSSUtil;
import com.valbelio.zhogmanager.util.FileUtil;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Review status codes appear in several places: "C20" is approved, "C30" is rejected, and "C10" is
 * what a reversal sends. Any code other than C20 or C30 is treated as still awaiting review.
 */
public class DeathCheckActivity extends BaseActivity {

    private NoScrollGridview gridView_content_insurancephoto;
    private LinearLayout ll_isinsurance;
    private LinearLayout ll_isinsurance_number;
    private LinearLayout ll_inspection;
    private LinearLayout layout_content_insurancephoto;
    private TextView textView_content_isinsurance;
    private TextView textView_content_inspection;
    private TextView tv_death_branchcode;
    private TextView textView_content_isinsurance_number_value;
    /**
     * Set in TaskInit.doInBackground from the "DEATH-INSURANCE" function switch and read in
     * onPostExecute, so it holds a stale value until a load finishes.
     */
    private boolean isinsurance;
    /**
     * Set from the "DEATH-VIDEO" function switch. The video section can only appear when this is
     * true and the record has a video path.
     */
    private boolean videoShow;

    private LinearLayout layoutVideo;
    private ImageView imgVideo;
    // blocks repeated taps while a video is being opened or downloaded
    private boolean isClick = true;

    private ImageView mIVBack = null;
    private TextView mTVDate = null;
    private TextView mTVDstatus = null;
    private TextView mTVDeadCode = null;
    private TextView mTVFeedAge = null;
    private TextView mTVDeadNumber = null;
    private TextView mTVDeadCause = null;
    private TextView mTVDeadDeal = null;
    private TextView mTVSumDeadNumber = null;
    private TextView mTVRemark = null;
    private ImageView mIVCheck = null;
    private ImageView mIVBackUncheck = null;
    private LinearLayout mLLPhoto = null;
    private LinearLayout mLLPhotoConfirm = null;
    private NoScrollGridview mGVPhoto = null;
    private NoScrollGridview mGVPhotoConfirm = null;

    /**
     * Set in onCreate before TaskInit starts, because both tasks call it from their background
     * threads.
     */
    private IBusiness mBusiness = null;
    /**
     * Filled only when the loaded bean is non-null. On a later refresh that returns no bean, the
     * previous value stays. onPostExecute treats null as a load failure.
     */
    private VisitDeadTotalY mTotal = null;
    private NoScrollListview mLVCheck = null;
    private List<CheckHistory> mListCheck = null;

    /**
     * Both ids come from the launching intent, are sent unchanged to the load call and to the
     * review call, and are null if the extras are absent.
     */
    private String mNewsIDInput = null;
    private String mIDInput = null;
    /**
     * Written by a dialog callback just before TaskModify runs: C20 for approve, C30 for reject,
     * C10 for reversal. TaskModify refuses to run when it is null or empty.
     */
    private String mStrDstatus = null;
    /**
     * The dialog text sent with the decision. A reversal always sends an empty remark.
     */
    private String mStrRemark = null;
    /**
     * Recomputed in every TaskInit.onPreExecute from the permission map. It is true only when the
     * "ShowNotificationCheck" entry exists and is true.
     */
    private boolean mShowCheck = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, or they return null.
        setContentView(R.layout.activity_death_check);

        textView_content_isinsurance = (TextView) findViewById(R.id.textView_content_isinsurance);
        layout_content_insurancephoto = (LinearLayout) findViewById(R.id.layout_content_insurancephoto);
        ll_isinsurance = (LinearLayout) findViewById(R.id.ll_isinsurance);
        gridView_content_insurancephoto = (NoScrollGridview) findViewById(R.id.gridView_content_insurancephoto);
        ll_inspection = (LinearLayout) findViewById(R.id.ll_inspection);
        textView_content_inspection = (TextView) findViewById(R.id.textView_content_inspection);
        ll_isinsurance_number = (LinearLayout) findViewById(R.id.ll_isinsurance_number);
        textView_content_isinsurance_number_value = (TextView) findViewById(R.id.textView_content_isinsurance_number_value);
        tv_death_branchcode = (TextView) findViewById(R.id.tv_death_branchcode);
        mIVBack = (ImageView) findViewById(R.id.iv_back);
        mTVDate = (TextView) findViewById(R.id.tv_date);
        mTVDstatus = (TextView) findViewById(R.id.tv_dstatus);
        mTVDeadCode = (TextView) findViewById(R.id.tv_death_code);
        mTVFeedAge = (TextView) findViewById(R.id.tv_feed_age);
        mTVDeadNumber = (TextView) findViewById(R.id.tv_dead_number);
        mTVDeadCause = (TextView) findViewById(R.id.tv_dead_cause);
        mTVDeadDeal = (TextView) findViewById(R.id.tv_deal);
        mTVSumDeadNumber = (TextView) findViewById(R.id.tv_sum_dead_number);
        mTVRemark = (TextView) findViewById(R.id.tv_remark);
        mIVCheck = (ImageView) findViewById(R.id.iv_check);
        mIVBackUncheck = (ImageView) findViewById(R.id.iv_back_uncheck);
        mLLPhoto = (LinearLayout) findViewById(R.id.ll_photo);
        mLLPhotoConfirm = (LinearLayout) findViewById(R.id.ll_confirm_photo);
        mGVPhoto = (NoScrollGridview) findViewById(R.id.gv_photo);
        mGVPhotoConfirm = (NoScrollGridview) findViewById(R.id.gv_confirm_photo);
        mLVCheck = (NoScrollListview) findViewById(R.id.lv_check);

        layoutVideo = (LinearLayout) findViewById(R.id.layout_video);
        imgVideo = (ImageView) findViewById(R.id.img_video);

        Intent iIntent = getIntent();
        mNewsIDInput = iIntent.getStringExtra("newsID");
        mIDInput = iIntent.getStringExtra("recordID");

        // mBusiness must be assigned before TaskInit is executed, since its doInBackground uses it
        // immediately.
        mBusiness = MBusinessManager.getInstance();
        new TaskInit().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops the references the activity holds to views and loaded data. The tasks read these
        // same fields, including any task still finishing.
        mIVBack = null;
        mTVDate = null;
        mTVDstatus = null;
        mTVDeadCode = null;
        mTVFeedAge = null;
        mTVDeadNumber = null;
        mTVDeadCause = null;
        mTVDeadDeal = null;
        mTVRemark = null;
        mIVCheck = null;
        mIVBackUncheck = null;
        mLLPhoto = null;
        mLLPhotoConfirm = null;
        mGVPhoto = null;
        mGVPhotoConfirm = null;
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

    /**
     * Renders each CheckHistory entry as one row of the review history list, showing time,
     * checker, status and remark.
     */
    private class Adapter extends MBaseAdapter<CheckHistory> {
        public Adapter(Context pContext) {
            super(pContext);
        }

        @Override
        public View getview(int position, View convertView, ViewGroup parent) {
            Holder oHolder;
            // Inflates a row only when no recycled view is offered. The Holder stored as the tag
            // saves repeated findViewById calls on reused rows.
            if (convertView == null) {
                oHolder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_style_death_check, null);
                oHolder.tvDate = (TextView) convertView.findViewById(R.id.tv_date);
                oHolder.tvChecker = (TextView) convertView.findViewById(R.id.tv_checker);
                oHolder.tvDstatus = (TextView) convertView.findViewById(R.id.tv_dstatus);
                oHolder.tvRemark = (TextView) convertView.findViewById(R.id.tv_remark);
                convertView.setTag(oHolder);
            } else {
                oHolder = (Holder) convertView.getTag();
            }
            CheckHistory oCheckHistory = listData.get(position);
            oHolder.tvDate.setText(oCheckHistory.getChecktime());
            oHolder.tvChecker.setText(oCheckHistory.getUsername());
            String strDstatus = oCheckHistory.getDstatus();
            // Maps the entry's code to a label. For example, "C20" shows approved, "C30" shows
            // rejected, and any other code, such as "C10", shows as a reversal.
            if (strDstatus.equals("C20")) {
                oHolder.tvDstatus.setText("审核通过");
            } else if (strDstatus.equals("C30")) {
                oHolder.tvDstatus.setText("审核驳回");
            } else {
                oHolder.tvDstatus.setText("反审核");
            }
            oHolder.tvRemark.setText(NullUtil.nulltoStrWu(oCheckHistory.getRemark()));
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
     * Sends the decision held in mStrDstatus and mStrRemark, then reports the outcome and triggers
     * a reload.
     */
    private class TaskModify extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Kept as a field so onPostExecute can show the server's error description when the call
         * fails.
         */
        MResult<Void> result;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The guard throws into its own catch, so the waiting dialog is never shown.
                // cancel(true) then runs before the work is queued, so the background call is
                // skipped and AsyncTask calls onCancelled instead of onPostExecute.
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
            // Pre-filled so that a result object still exists for onPostExecute to read when the
            // business call throws.
            result = new MResult<>();
            try {
                result = mBusiness.H_CheckDeathRecord(mNewsIDInput, mIDInput, mStrDstatus, mStrRemark);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result.getResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // The null check comes before unboxing, so a missing result is handled like a
                // failure.
                if (aBoolean != null && aBoolean) {
                    // The toast follows the code that was sent: C10 reports a reversal, C20 an
                    // approval, and anything else (C30) a rejection.
                    if (mStrDstatus.equals("C10")) {
                        Toast.makeText(mBaseContext, "反审核成功", Toast.LENGTH_SHORT).show();
                    } else if (mStrDstatus.equals("C20")) {
                        Toast.makeText(mBaseContext, "审核成功", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mBaseContext, "驳回成功", Toast.LENGTH_SHORT).show();
                    }
                    // Notifies other EventBus subscribers of the change. TaskInit then reloads the
                    // record so the status text and buttons match the new state.
                    EventBus.getDefault().post(new EventMessage(4,"approve"));
                    new TaskInit().execute();
                } else {
                    // All three branches show the same server error text, whichever code was sent.
                    if (mStrDstatus.equals("C10")) {
                        Toast.makeText(mBaseContext, result.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    } else if (mStrDstatus.equals("C20")) {
                        Toast.makeText(mBaseContext, result.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(mBaseContext, result.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    }
                    // Throwing here only jumps to the catch. The finally block hides the waiting
                    // dialog on success, failure and exception alike.
                    throw new Exception("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Loads the record and review history, then fills the screen. It runs once from onCreate and
     * again after each successful TaskModify.
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        private DeathCheckBean deathCheckBean;

        @Override
        protected void onPreExecute() {
            try {
                // Listeners are set in onPreExecute so they are attached on the UI thread. Each
                // rerun simply replaces the previous listener objects.
                mIVBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        onBackPressed();
                    }
                });

                // The edit dialog's positive button approves with an optional remark. The negative
                // button rejects, but only with a remark.
                mIVCheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog oDialog = new Dialog(DeathCheckActivity.this);
                        oDialog.setView(Dialog.STYLE_EDIT, "审核信息", "请输入审批意见",
                                "审核通过", "审核驳回",
                                new Dialog.CallBack() {
                                    @Override
                                    public void callBackPositive(String pContent) {
                                        mStrDstatus = "C20";
                                        mStrRemark = pContent;
                                        new TaskModify().execute();
                                    }

                                    @Override
                                    public void callBackNegative(String pContent) {
                                        mStrDstatus = "C30";
                                        mStrRemark = pContent;
                                        // A rejection with an empty remark sends nothing and only
                                        // shows a toast. mStrDstatus still keeps "C30" until the
                                        // next dialog choice.
                                        if (NullUtil.isNotNull(mStrRemark)) {
                                            new TaskModify().execute();
                                        } else {
                                            Toast.makeText(mBaseContext, "审核驳回失败!审核驳回时，审批意见为必填项!", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                });
                    }
                });
                // Reversal asks for confirmation first. Cancel does nothing, and confirm sends C10
                // with an empty remark.
                mIVBackUncheck.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Dialog oDialog = new Dialog(DeathCheckActivity.this);
                        oDialog.setView(Dialog.STYLE_TEXT, "确认信息", "你确认要反审核该笔记录吗 ? ",
                                "确认", "取消",
                                new Dialog.CallBack() {
                                    @Override
                                    public void callBackPositive(String pContent) {
                                        mStrDstatus = "C10";
                                        mStrRemark = "";
                                        new TaskModify().execute();
                                    }

                                    @Override
                                    public void callBackNegative(String pContent) {
                                    }
                                });
                    }
                });

                // The map may have no entry for this key. The null check makes a missing entry
                // count as false instead of failing on unboxing.
                Boolean blnValue = Permission.C_MAP_PERMISSION.get("ShowNotificationCheck");
                if (blnValue != null && blnValue) {
                    mShowCheck = true;
                } else {
                    mShowCheck = false;
                }

                // The dialog is shown last, so an exception in the setup above cancels the task
                // before any dialog appears.
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // The three calls share one try block, so blnResult is true only when none throws.
            // onPostExecute decides success by checking mTotal, not by this flag.
            boolean blnResult = false;
            try {
                // The switch values are stored in activity fields rather than returned, because
                // onPostExecute reads them directly.
                videoShow = mBusiness.IsFunctionEnable("DEATH-VIDEO");
                deathCheckBean = mBusiness.H_GetCheckDeathHistory(mNewsIDInput, mIDInput);
                isinsurance = mBusiness.IsFunctionEnable("DEATH-INSURANCE", false);
                // With a null bean, mTotal and mListCheck keep whatever the previous load left in
                // them.
                if (deathCheckBean != null) {
                    mTotal = deathCheckBean.getTotalY();
                    mListCheck = deathCheckBean.getList();
                }
                blnResult = true;
            } catch (Exception e) {
                e.printStackTrace();

            }

            return blnResult;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {

            try {
                // Throwing skips all view filling. The finally block below still hides the waiting
                // dialog.
                if (mTotal == null) {
                    Toast.makeText(mBaseContext, "数据错误", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                tv_death_branchcode.setText(mTotal.getVisitDeadRecordY().getBranchcode());

                /**
                 * 显示审核历史
                 */
                Adapter oAdapter = new Adapter(DeathCheckActivity.this);
                // The adapter receives the list even when it is null. The visibility check below
                // hides the history list when it is null or empty.
                oAdapter.setData(mListCheck);
                mLVCheck.setAdapter(oAdapter);

                if (mListCheck == null || mListCheck.isEmpty()) {
                    mLVCheck.setVisibility(View.GONE);
                } else {
                    mLVCheck.setVisibility(View.VISIBLE);
                }

                // 获取数据
                final VisitDeadRecordY oDeadRecord = mTotal.getVisitDeadRecordY();
                Log.i("onPostExecute", "onPostExecute: " + new Gson().toJson(oDeadRecord));
                final List<PictureInfo> listConfirmPhoto = mTotal.getListConfirmPhoto();
                final List<PictureInfo> listPhoto = mTotal.getListPhoto();
                // The record's date is a long and is formatted as yyyy-MM-dd by the business layer
                // before display.
                long datebirth = oDeadRecord.getObDate();
                String stringMothNo = mBusiness.DateLong2String("yyyy-MM-dd", datebirth);
                mTVDate.setText(stringMothNo);

                String strDstatus = oDeadRecord.getDstatus();

                // The report-number row starts hidden. The loop below shows it only when the
                // matched option's name is "是" ("yes").
                ll_isinsurance_number.setVisibility(View.GONE);
                if (isinsurance) {
                    ll_isinsurance.setVisibility(View.VISIBLE);
                    layout_content_insurancephoto.setVisibility(View.VISIBLE);
                    // One option list from the "diluent_status" system code decodes both the
                    // insurance answer and the inspection answer, matching each option's id
                    // against the record field. If no id matches, the text view keeps its previous
                    // content. For example, a reportinsurance value equal to the id of the option
                    // named "是" sets the text to "是" and shows the number row.
                    List<Option> diluentStatuslist = mBusiness.GetSystemCode("diluent_status");
                    for (int i = 0; i < diluentStatuslist.size(); i++) {
                        if (diluentStatuslist.get(i).getId().equals(oDeadRecord.getReportinsurance())) {
                            textView_content_isinsurance.setText(diluentStatuslist.get(i).getName());
                            if (diluentStatuslist.get(i).getName().equals("是")) {
                                ll_isinsurance_number.setVisibility(View.VISIBLE);
                            }else {
                                ll_isinsurance_number.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The insurance photo field is a string that PhotoUtil.strToPhotos turns into
                    // a list. The visibility set just above is then overridden, hiding the photo
                    // block when the list is empty.
                    final List<PictureInfo> listPhotoInsurance = PhotoUtil.strToPhotos(oDeadRecord.getReportinsurancetext());
                    Adapter4Photo adapterInsurance = new Adapter4Photo(mActivity_2);
                    adapterInsurance.setData(listPhotoInsurance);
                    if (listPhotoInsurance == null || listPhotoInsurance.isEmpty()) {
                        layout_content_insurancephoto.setVisibility(View.GONE);
                    } else {
                        layout_content_insurancephoto.setVisibility(View.VISIBLE);
                    }

                    gridView_content_insurancephoto.setAdapter(adapterInsurance);
                    // Tapping an insurance photo opens ShowPictureActivity with that photo's path
                    // under the "picture" extra. Any error is caught and only logged.
                    gridView_content_insurancephoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            try {
                                PictureInfo pictureInfo = listPhotoInsurance.get(position);
                                Intent intent = new Intent(mActivity_2, ShowPictureActivity.class);
                                intent.putExtra("picture", pictureInfo.getPath());
                                mActivity_2.startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    ll_inspection.setVisibility(View.VISIBLE);
                    for (int i = 0; i < diluentStatuslist.size(); i++) {
                        if (diluentStatuslist.get(i).getId().equals(oDeadRecord.getInspection())) {
                            textView_content_inspection.setText(diluentStatuslist.get(i).getName());
                        }
                    }

                    // The report number is always filled in. Whether it is seen depends on the row
                    // visibility decided above.
                    textView_content_isinsurance_number_value.setText(oDeadRecord.getReportNumber());
                } else {
                    ll_isinsurance.setVisibility(View.GONE);
                    layout_content_insurancephoto.setVisibility(View.GONE);
                    ll_inspection.setVisibility(View.GONE);
                }

                // Buttons follow the status. C20 shows only the reversal button, C30 hides both,
                // and any other code shows only the approve/reject button.
                if (strDstatus.equals("C20")) {
                    mIVBackUncheck.setVisibility(View.VISIBLE);
                    mIVCheck.setVisibility(View.GONE);
                } else if (strDstatus.equals("C30")) {
                    mIVBackUncheck.setVisibility(View.GONE);
                    mIVCheck.setVisibility(View.GONE);
                } else {
                    mIVBackUncheck.setVisibility(View.GONE);
                    mIVCheck.setVisibility(View.VISIBLE);
                }

                // The status label comes from the business layer's caption for the code. Rejected
                // records (C30) are drawn in opaque red.
                String strDstatusValue = mBusiness.GetStateCaption(strDstatus);
                mTVDstatus.setText(strDstatusValue);
                if (strDstatus.equals("C30")) {
                    mTVDstatus.setTextColor(0xffff0000);
                }
                mTVDeadCode.setText(oDeadRecord.getDeathcode());
                // Feeding age is an int, so it is converted to a String. Passing an int to setText
                // would be treated as a string resource id.
                mTVFeedAge.setText(Integer.toString(oDeadRecord.getFeedingage()));
                mTVDeadNumber.setText(oDeadRecord.getAmount());
                mTVDeadCause.setText(oDeadRecord.getReaseon());
                mTVDeadDeal.setText(oDeadRecord.getProcess());
                mTVSumDeadNumber.setText(mTotal.getSumamount());
                mTVRemark.setText(oDeadRecord.getRemark());

                // Each photo section is hidden when its list is null or empty, so no empty headers
                // are shown.
                if (listConfirmPhoto == null || listConfirmPhoto.isEmpty()) {
                    mLLPhotoConfirm.setVisibility(View.GONE);
                } else {
                    mLLPhotoConfirm.setVisibility(View.VISIBLE);
                }
                if (listPhoto == null || listPhoto.isEmpty()) {
                    mLLPhoto.setVisibility(View.GONE);
                } else {
                    mLLPhoto.setVisibility(View.VISIBLE);
                }

                Adapter4Photo oAdapter4Photo = new Adapter4Photo(DeathCheckActivity.this);
                oAdapter4Photo.setData(listPhoto);
                mGVPhoto.setAdapter(oAdapter4Photo);
                // Tapping a record photo opens ShowPictureActivity with that photo's path. Errors,
                // such as an out-of-range position, are caught and logged.
                mGVPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            PictureInfo pictureInfo = listPhoto.get(position);
                            Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                            Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                            intent.putExtra("picture", pictureInfo.getPath());
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                Adapter4Photo oAdapter4Photo_Confirm = new Adapter4Photo(DeathCheckActivity.this);
                oAdapter4Photo_Confirm.setData(listConfirmPhoto);
                mGVPhotoConfirm.setAdapter(oAdapter4Photo_Confirm);
                // Same behaviour as the record-photo grid, but reading from the confirmation photo
                // list.
                mGVPhotoConfirm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            PictureInfo pictureInfo = listConfirmPhoto.get(position);
                            Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                            intent.putExtra("picture", pictureInfo.getPath());
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // The video section appears only when the "DEATH-VIDEO" switch is on and the
                // record has a non-empty video path.
                if (!videoShow){
                    layoutVideo.setVisibility(View.GONE);
                } else if (oDeadRecord.getVideo()==null || oDeadRecord.getVideo().equals("")){
                    layoutVideo.setVisibility(View.GONE);
                } else{
                    layoutVideo.setVisibility(View.VISIBLE);
                    // With no thumbnail path, the section stays visible but gets no image and no
                    // click handler.
                    if (oDeadRecord.getVideopic()==null || oDeadRecord.getVideopic().equals("")){
                    }else{
                        Picasso.with(mContext).load(PhotoUtil.photo2PhotoUrl(oDeadRecord.getVideopic())).into(imgVideo);
                        imgVideo.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // isClick lets only one open or download run at a time. Every exit
                                // path of the handler sets it back to true.
                                if (isClick){
                                    isClick = false;
                                    // The local copy goes in external storage under DCIM and is
                                    // named after the part of the video path after the last '/'.
                                    // For example, "x/y/clip.mp4" becomes ".../DCIM/clip.mp4".
                                    final String filePath = Environment.getExternalStorageDirectory().getPath() + File.separator +
                                            "DCIM" + File.separator + oDeadRecord.getVideo().substring(oDeadRecord.getVideo().lastIndexOf("/")+1);
                                    // If a copy was saved earlier, the player opens it directly
                                    // without downloading again.
                                    if (FileUtil.fileIsExists(filePath)){
                                        Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
                                        intent.putExtra("VIDEOURL",filePath);
                                        intent.putExtra("VIDEOPHOTO",PhotoUtil.photo2PhotoUrl(oDeadRecord.getVideopic()));
                                        startActivity(intent);
                                        isClick = true;
                                    }else{
                                        // Otherwise the object named by that same file name is
                                        // downloaded to filePath through AliOSSUtil, which must be
                                        // initialised with a context first.
                                        AliOSSUtil aliOSSUtil = new AliOSSUtil();
                                        aliOSSUtil.init(mContext);
                                        aliOSSUtil.downloadFile(oDeadRecord.getVideo().substring(oDeadRecord.getVideo().lastIndexOf("/")+1),
                                                filePath,
                                                new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
                                                    @Override
                                                    public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                                                        // The downloaded stream is written to filePath
                                                        // before the player starts, because the player is
                                                        // given only the local path and the thumbnail URL.
                                                        FileUtil.saveFile(result.getObjectContent(),filePath);
                                                        Intent intent = new Intent(mActivity_2, VideoPlayerActivity.class);
                                                        intent.putExtra("VIDEOURL",filePath);
                                                        intent.putExtra("VIDEOPHOTO",PhotoUtil.photo2PhotoUrl(oDeadRecord.getVideopic()));
                                                        startActivity(intent);
                                                        isClick = true;
                                                    }

                                                    @Override
                                                    public void onFailure(GetObjectRequest request, ClientException clientException, ServiceException serviceException) {
                                                        // A failed download only re-enables the tap. No
                                                        // message is shown to the user.
                                                        isClick = true;
                                                    }
                                                }
                                        );
                                    }

                                }
                            }
                        });
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }
}
