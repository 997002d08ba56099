/*
 * Lets the user create a crop plan for one contract of one feeder, both identified by IDs passed
 * in the launching Intent. TaskInit first shows or hides optional form rows based on server
 * function switches. It then loads the feeder, contract, contract state, option lists and existing
 * plans in the background and fills the form, prefilling the plan number with the live count minus
 * the amounts already planned. Pressing submit opens a confirmation dialog; confirming starts
 * TaskInitAge, which fetches ages for the contract up to the chosen date and, on a non-empty
 * reply, starts TaskSubmit. TaskSubmit validates the form, builds a CropPlanY and uploads it, then
 * adds it through the business layer. The three tasks pass data to each other only through the
 * activity's fields, so each relies on the earlier one having set them.
 */
package com.valbelio.zhogmanager.activitys.crop;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.CropPlanY;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Iterator;
import java.util.List;

/**
 * Screen holding the crop plan form; its views, inputs and loaded records live in fields shared by
 * the three AsyncTask inner classes.
 */
public class CropPlanEditActivity extends BaseActivity {

    /**
     * Intent extra keys the caller must fill; the feeder ID and contract ID read with them drive
     * every load and the saved plan.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";

    private TextView mTextViewCaption = null;
    private ImageView mImageViewLeft = null;

    private EditText mEditTextPlanNumber = null;
    private EditText mEditTextRemark = null;

    private Button mButtonSubmit = null;

    private TextLatout mLayoutDate = null;
    private TextLatout mLayoutCropType = null;
    private TextLatout mLayoutContract = null;
    private TextLatout mLayoutPlanType = null;
    private TextLatout mLayoutLiveNumber = null;

    private LinearLayout mLayoutCropAll = null; // 全部未出栏
    private EditLatout mLayoutWeightOne = null; // 单只重量
    private EditText mEditTextWeightOne = null; // 单只输入重量
    private TextView mTextViewYes = null;
    private TextView mTextViewNo = null;

    private IBusiness mBusiness = null;
    private String mFeederID4WebInput = null;   // 入参，农户ID
    private String mContractID4WebInput = null; // 入参，合同ID

    private FeederInfoTotal mFeederInfoTotal = null;
    private ContractInfo mContractInfo = null;  // 合同信息
    private ContractState mContractState = null;  // 合同状态

    private MConfigText mConfigTextDate = null;
    private List<Option> mListCropType = null;
    private List<Option> mListPlanType = null;

    private boolean mShowCropAll = false;  // 显示（全部未出栏）
    private boolean mShowWeightOne = false;// 显示（单只重量）
    private boolean mShowCropType = false; // 显示（出栏类型）
    private boolean mShowPlanType = false; // 显示（计划类型）
    private boolean mCropAll = false;      // 全部出栏
    private int mCropNumberMax = 0;          // 最大出栏数
    /**
     * Time value from the "timeincontractActivity" extra, defaulting to 1 when absent; it is only
     * passed on to H_DownloadCropPlanRecord.
     */
    private long lTimeInActivity=0;

    /**
     * Non-null only while the save confirmation dialog is open, which keeps repeated taps on
     * submit from stacking dialogs.
     */
    private AlertDialog.Builder mBuilder;//保存确认弹窗

    /**
     * Set by TaskInitAge from the reply's siweiage value, not its age value, and written into the
     * plan as its feeding age.
     */
    private int strHttpFeedAge = 0;//饲养日龄
    private int strHttpBirthage = 0;//出生日龄

    /**
     * Binds every view, reads the feeder and contract IDs from the Intent, then starts TaskInit,
     * which does all further setup.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            this.setContentView(R.layout.layout_activity_crop_plan_edit);

            this.mTextViewCaption = (TextView) this.findViewById(R.id.textView_caption);
            this.mImageViewLeft = (ImageView) this.findViewById(R.id.imageView_left);

            this.mLayoutDate = (TextLatout) this.findViewById(R.id.layout_date);
            this.mLayoutContract = (TextLatout) this.findViewById(R.id.layout_contract);
            this.mLayoutCropType = (TextLatout) this.findViewById(R.id.layout_type);
            this.mLayoutPlanType = (TextLatout) this.findViewById(R.id.layout_plan_type);
            this.mLayoutLiveNumber = (TextLatout) this.findViewById(R.id.layout_live_number);

            this.mLayoutCropAll = (LinearLayout) this.findViewById(R.id.layout_crop_all);
            this.mLayoutWeightOne = (EditLatout) this.findViewById(R.id.layout_weight_one);
            this.mEditTextWeightOne = (EditText) this.findViewById(R.id.editText_weight_one);

            this.mEditTextPlanNumber = (EditText) this.findViewById(R.id.editText_plan_number);
            this.mEditTextRemark = (EditText) this.findViewById(R.id.editText_remark);
            this.mButtonSubmit = (Button) this.findViewById(R.id.button_submit);

            this.mTextViewYes = (TextView) this.findViewById(R.id.textView_yes);
            this.mTextViewNo = (TextView) this.findViewById(R.id.textView_no);

            Intent intent = this.getIntent();
            this.mFeederID4WebInput = intent.getStringExtra(CropPlanEditActivity.C_PARAM_INPUT_FEEDER_ID_4_WEB);
            this.mContractID4WebInput = intent.getStringExtra(CropPlanEditActivity.C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            // A missing extra yields 1, not 0, so a value is always passed to the download call.
            lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);

            // The business object must be set before TaskInit runs, because that task's
            // onPreExecute calls it straight away on the UI thread.
            this.mBusiness = MBusinessManager.getInstance();
            new TaskInit().execute();
        } catch (Exception e) {
            e.printStackTrace();
            this.finish();
        }
    }

    /**
     * Resets every view, loaded record, flag and the max count back to its declared initial value.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        this.mTextViewCaption = null;
        this.mImageViewLeft = null;

        this.mEditTextPlanNumber = null;
        this.mEditTextRemark = null;

        this.mButtonSubmit = null;

        this.mLayoutDate = null;
        this.mLayoutCropType = null;
        this.mLayoutContract = null;
        this.mLayoutPlanType = null;
        this.mLayoutLiveNumber = null;

        this.mLayoutCropAll = null; // 全部未出栏
        this.mLayoutWeightOne = null; // 单只重量
        this.mEditTextWeightOne = null; // 单只输入重量
        this.mTextViewYes = null;
        this.mTextViewNo = null;

        this.mBusiness = null;
        this.mFeederID4WebInput = null;   // 入参，农户ID
        this.mContractID4WebInput = null; // 入参，合同ID

        this.mFeederInfoTotal = null;
        this.mContractInfo = null;  // 合同信息
        this.mContractState = null; // 合同状态

        this.mConfigTextDate = null;
        this.mListCropType = null;
        this.mListPlanType = null;

        this.mShowCropAll = false;  // 显示（全部未出栏）
        this.mShowWeightOne = false;// 显示（单只重量）
        this.mShowCropType = false; // 显示（出栏类型）
        this.mShowPlanType = false; // 显示（计划类型）
        this.mCropAll = false;      // 全部出栏
        this.mCropNumberMax = 0;    // 最大出栏数
        lTimeInActivity=0;
    }

    /**
     * Swaps the two background colors between the yes and no views so the chosen "all out" answer
     * is marked; true highlights yes, false highlights no.
     */
    private void showCropAll(boolean bYset) {
        try {
            if (true == bYset) {
                this.mTextViewYes.setBackgroundColor(Color.parseColor("#17ba3d"));
                this.mTextViewNo.setBackgroundColor(Color.parseColor("#969997"));
            } else {
                this.mTextViewYes.setBackgroundColor(Color.parseColor("#969997"));
                this.mTextViewNo.setBackgroundColor(Color.parseColor("#17ba3d"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Loads everything the form needs. onPreExecute sets flags on the UI thread, doInBackground
     * fetches records into activity fields, and onPostExecute fills the views and wires the click
     * handlers.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Sum of the amounts of the plans already on this contract; it is subtracted from the live
         * count to get the allowed maximum.
         */
        private int mCropedNumber = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                CropPlanEditActivity.this.showWaitingDialog(false);
                CropPlanEditActivity.this.mTextViewCaption.setText("修改出栏计划");

                CropPlanEditActivity.this.mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CropPlanEditActivity.this.finish();
                    }
                });

                // Each switch ID is built from fixed parts and queried through IsFunctionEnable;
                // the four results decide which optional rows appear and, later, which fields
                // TaskSubmit validates.
                String strFunctionID4Web = null;
                //全部未出栏
                strFunctionID4Web = String.format("%s-D-A-%s", "SPN", "SA");
                CropPlanEditActivity.this.mShowCropAll = CropPlanEditActivity.this.mBusiness.IsFunctionEnable(strFunctionID4Web);
                //单只重量
                strFunctionID4Web = String.format("%s-D-A-%s", "SPN", "SNM");
                CropPlanEditActivity.this.mShowWeightOne = CropPlanEditActivity.this.mBusiness.IsFunctionEnable(strFunctionID4Web);
                //出栏类型
                strFunctionID4Web = String.format("%s-D-A-%s", "SPN", "CL");
                CropPlanEditActivity.this.mShowCropType = CropPlanEditActivity.this.mBusiness.IsFunctionEnable(strFunctionID4Web, false);
                //计划类型
                strFunctionID4Web = "SPN-D-A-LX";
                CropPlanEditActivity.this.mShowPlanType = CropPlanEditActivity.this.mBusiness.IsFunctionEnable(strFunctionID4Web, false);

                // A disabled row is set to GONE rather than hidden in place, so it takes no space
                // in the layout.
                if (CropPlanEditActivity.this.mShowCropAll == true) {
                    CropPlanEditActivity.this.mLayoutCropAll.setVisibility(View.VISIBLE);
                } else {
                    CropPlanEditActivity.this.mLayoutCropAll.setVisibility(View.GONE);
                }

                if (CropPlanEditActivity.this.mShowWeightOne == true) {
                    CropPlanEditActivity.this.mLayoutWeightOne.setVisibility(View.VISIBLE);
                } else {
                    CropPlanEditActivity.this.mLayoutWeightOne.setVisibility(View.GONE);
                }

                if (CropPlanEditActivity.this.mShowCropType == true) {
                    CropPlanEditActivity.this.mLayoutCropType.setVisibility(View.VISIBLE);
                } else {
                    CropPlanEditActivity.this.mLayoutCropType.setVisibility(View.GONE);
                }

                if (CropPlanEditActivity.this.mShowPlanType == true) {
                    CropPlanEditActivity.this.mLayoutPlanType.setVisibility(View.VISIBLE);
                } else {
                    CropPlanEditActivity.this.mLayoutPlanType.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                // Cancelling here means onCancelled runs instead of onPostExecute, so the waiting
                // dialog must be hidden in this block.
                e.printStackTrace();
                this.cancel(true);
                CropPlanEditActivity.this.hideWaitingDialog();
            }

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bRet = false;

            try {
                // The download runs first so the local reads that follow see the latest plan
                // records for this feeder and contract.
                CropPlanEditActivity.this.mBusiness.H_DownloadCropPlanRecord(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity);
                CropPlanEditActivity.this.mFeederInfoTotal = CropPlanEditActivity.this.mBusiness.D_GetFeederByFeederID(CropPlanEditActivity.this.mFeederID4WebInput);
                CropPlanEditActivity.this.mContractInfo = CropPlanEditActivity.this.mBusiness.Y_GetContract(CropPlanEditActivity.this.mContractID4WebInput);
                CropPlanEditActivity.this.mContractState = CropPlanEditActivity.this.mBusiness.D_GetContractState(CropPlanEditActivity.this.mContractID4WebInput);
                CropPlanEditActivity.this.mListCropType = CropPlanEditActivity.this.mBusiness.Y_GetCropType();
                CropPlanEditActivity.this.mListPlanType = CropPlanEditActivity.this.mBusiness.Y_GetCropPlanType();

                List<CropPlanY> mListCropPlan = null;
                String strCropNumber = null;
                mListCropPlan = CropPlanEditActivity.this.mBusiness.Y_GetCropPlanByContract(CropPlanEditActivity.this.mContractID4WebInput);
                // A null or empty plan list leaves mCropedNumber at 0, so the whole live count
                // becomes the maximum.
                if (mListCropPlan != null && !mListCropPlan.isEmpty()) {
                    Iterator<CropPlanY> iterator = mListCropPlan.iterator();

                    while (iterator.hasNext()) {
                        CropPlanY mCropPlan = iterator.next();
                        // Null plans and plans with a blank amount are skipped instead of counted
                        // as zero.
                        if (mCropPlan == null) {
                            continue;
                        }

                        strCropNumber = mCropPlan.getAmount();
                        if (strCropNumber == null || strCropNumber.isEmpty()) {
                            continue;
                        }

                        // Example: plans with amounts "30", "", and "20" add up to 50.
                        this.mCropedNumber += CropPlanEditActivity.this.mBusiness.PaseInt(strCropNumber);
                    }
                }
                bRet = true;
            } catch (Exception e) {
                e.printStackTrace();
                bRet = false;
            }

            return bRet;
        }

        @Override
        protected void onPostExecute(Boolean bRet) {
            super.onPostExecute(bRet);

            try {
                // A null result is treated like false, so a failed load closes the screen after
                // the toast.
                if (bRet == null || bRet == false) {
                    Toast.makeText(CropPlanEditActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    CropPlanEditActivity.this.finish();
                    return;
                }

                // The date row starts at the current time; the Calendar is set but only the raw
                // millisecond value is passed on.
                Calendar mCalendar = Calendar.getInstance();
                long lTime = System.currentTimeMillis();
                mCalendar.setTimeInMillis(lTime);

                CropPlanEditActivity.this.mConfigTextDate = new MConfigText();
                CropPlanEditActivity.this.mConfigTextDate.setFocus(true);
                CropPlanEditActivity.this.mConfigTextDate.setImageID(1);
                CropPlanEditActivity.this.mConfigTextDate.setView(lTime);
                CropPlanEditActivity.this.mLayoutDate.setConfig(CropPlanEditActivity.this.mConfigTextDate);

                MConfigText mConfigText4ContractName = new MConfigText();
                mConfigText4ContractName.setImageID(0);
                mConfigText4ContractName.setView(CropPlanEditActivity.this.mContractInfo.getBatchCode());
                CropPlanEditActivity.this.mLayoutContract.setConfig(mConfigText4ContractName);

                // A blank live count is shown and parsed as "0".
                String strLiveNumber = CropPlanEditActivity.this.mContractState.getSitem005();
                if (strLiveNumber == null || strLiveNumber.isEmpty()) {
                    strLiveNumber = "0";
                }

                int iLiveNumber = CropPlanEditActivity.this.mBusiness.PaseInt(strLiveNumber);
                MConfigText mConfigText4LiveNumber = new MConfigText();
                mConfigText4LiveNumber.setImageID(0);
                mConfigText4LiveNumber.setView(strLiveNumber);
                CropPlanEditActivity.this.mLayoutLiveNumber.setConfig(mConfigText4LiveNumber);

                // Example: live count 100 and planned amounts 30 and 20 give a maximum of 50, and
                // the plan number is prefilled with "50". If the planned amounts exceed the live
                // count, the value is negative.
                CropPlanEditActivity.this.mCropNumberMax = iLiveNumber - mCropedNumber;
                CropPlanEditActivity.this.mEditTextPlanNumber.setText(String.format("%d", CropPlanEditActivity.this.mCropNumberMax));

                // The crop type and plan type rows get their option lists whether or not they are
                // shown, since TaskSubmit falls back to the first option of a hidden list.
                MConfigText mConfigText4CropType = new MConfigText();
                mConfigText4CropType.setmListData(CropPlanEditActivity.this.mListCropType);
                mConfigText4CropType.setImageID(2);
                CropPlanEditActivity.this.mLayoutCropType.setConfig(mConfigText4CropType);

                MConfigText mConfigText4PlanType = new MConfigText();
                mConfigText4PlanType.setmListData(CropPlanEditActivity.this.mListPlanType);
                mConfigText4PlanType.setImageID(2);
                CropPlanEditActivity.this.mLayoutPlanType.setConfig(mConfigText4PlanType);

                // Marks the default answer, false, before the yes and no handlers are attached.
                CropPlanEditActivity.this.showCropAll(CropPlanEditActivity.this.mCropAll);
                CropPlanEditActivity.this.mTextViewYes.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CropPlanEditActivity.this.mCropAll = true;
                        CropPlanEditActivity.this.showCropAll(CropPlanEditActivity.this.mCropAll);
                    }
                });
                CropPlanEditActivity.this.mTextViewNo.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        CropPlanEditActivity.this.mCropAll = false;
                        CropPlanEditActivity.this.showCropAll(CropPlanEditActivity.this.mCropAll);
                    }
                });

                // The submit handler only asks for confirmation; validation happens later, in
                // TaskSubmit.onPreExecute.
                CropPlanEditActivity.this.mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // While a confirmation dialog is already open, further taps do nothing.
                        if (mBuilder != null)
                            return;
                        // The dialog is not cancelable, so it can only close through one of its
                        // two buttons, and both reset mBuilder to null.
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind));
                        mBuilder.setMessage(getString(R.string.static_remind_save_info));
                        mBuilder.setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Clearing the builder lets a later tap open a new dialog even if
                                // this save fails.
                                mBuilder = null;
                                //进行网络请求获取日龄
                                Object obj = mLayoutDate.getTag();
                                // Passes the contract ID and the date row's tag, cast to Long, so
                                // the age lookup uses the date chosen in the form.
                                new TaskInitAge().execute(mContractInfo.getId(),(Long) obj);
                            }
                        }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBuilder = null;
                            }
                        }).setCancelable(false).create().show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The waiting dialog is hidden even when filling the form throws, leaving the
                // screen usable.
                CropPlanEditActivity.this.hideWaitingDialog();
            }
        }
    }

    /**
     * Validates the form and saves a new plan. Any validation failure in onPreExecute throws,
     * which cancels the task before the background save runs.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {

        private long mCropTime = 0;
        private int mCropNumber = 0;
        private double mWeightOnce = 0.0D;
        private String mRemark = null;

        private Option mCropType = null;
        private Option mPlanType = null;

        /**
         * Reads every input on the UI thread into the task's own fields, so doInBackground never
         * touches views.
         */
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                CropPlanEditActivity.this.showWaitingDialog(false);
                // The date row's tag is unboxed as a Long timestamp and becomes the plan date.
                this.mCropTime = (Long) CropPlanEditActivity.this.mLayoutDate.getTag();

                String strCropNumber = CropPlanEditActivity.this.mEditTextPlanNumber.getText().toString().trim();
                if (strCropNumber == null || strCropNumber.isEmpty()) {
                    Toast.makeText(CropPlanEditActivity.this, CropPlanEditActivity.this.getString(R.string.CropP_input_crop_num), Toast.LENGTH_SHORT).show();
                    CropPlanEditActivity.this.mEditTextPlanNumber.requestFocus();
                    throw new Exception("");
                }

                // The count must be at least 1 and at most mCropNumberMax; for example, with a
                // maximum of 50, the value 0 or 51 shows a toast and puts focus back on the field.
                this.mCropNumber = CropPlanEditActivity.this.mBusiness.PaseInt(strCropNumber);
                if (this.mCropNumber <= 0) {
                    Toast.makeText(CropPlanEditActivity.this, CropPlanEditActivity.this.getString(R.string.CropP_input_crop_num_correct), Toast.LENGTH_SHORT).show();
                    CropPlanEditActivity.this.mEditTextPlanNumber.requestFocus();
                    throw new Exception("");
                }

                if (this.mCropNumber > CropPlanEditActivity.this.mCropNumberMax) {
                    Toast.makeText(CropPlanEditActivity.this, CropPlanEditActivity.this.getString(R.string.CropP_input_crop_num_more), Toast.LENGTH_SHORT).show();
                    CropPlanEditActivity.this.mEditTextPlanNumber.requestFocus();
                    throw new Exception("");
                }

                // When the crop type row is shown, a selection is required; with no tag set the
                // submit is cancelled without a message.
                if (CropPlanEditActivity.this.mShowCropType == true) {
                    Object obj = CropPlanEditActivity.this.mLayoutCropType.getTag();
                    if (obj == null) {
                        throw new Exception("");
                    }

                    this.mCropType = (Option) obj;
                }

                // The plan type row follows the same rule: if shown, a selected Option must be
                // present in its tag.
                if (CropPlanEditActivity.this.mShowPlanType == true) {
                    Object obj = CropPlanEditActivity.this.mLayoutPlanType.getTag();
                    if (obj == null) {
                        throw new Exception("");
                    }

                    this.mPlanType = (Option) obj;
                }

                // Weight is required only when its row is shown; otherwise mWeightOnce stays 0.0
                // and is saved as "0.0".
                if (CropPlanEditActivity.this.mShowWeightOne == true) {
                    String strWeightOnce = CropPlanEditActivity.this.mEditTextWeightOne.getText().toString().trim();
                    if (strWeightOnce == null || "".equals(strWeightOnce)) {
                        Toast.makeText(CropPlanEditActivity.this, CropPlanEditActivity.this.getString(R.string.CropP_input_crop_heavyonly), Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }

                    // Values below 0.000005 are rejected, which covers zero and negatives, and the
                    // same message as for a bad count is shown.
                    if (Arith.parseD(strWeightOnce) < 0.000005D) {
                        Toast.makeText(CropPlanEditActivity.this, CropPlanEditActivity.this.getString(R.string.CropP_input_crop_num_correct), Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }

                    this.mWeightOnce = Arith.parseD(strWeightOnce);
                }

                this.mRemark = CropPlanEditActivity.this.mEditTextRemark.getText().toString().trim();
            } catch (Exception e) {
                // Every validation path ends here: the task is cancelled, so doInBackground and
                // onPostExecute are skipped and the waiting dialog is hidden directly.
                e.printStackTrace();
                this.cancel(true);
                CropPlanEditActivity.this.hideWaitingDialog();
            }

        }

        /**
         * Builds a CropPlanY from the feeder, user, contract and validated inputs; any exception
         * leaves bRet false.
         */
        protected Boolean doInBackground(Void... voids) {
            boolean bRet = false;

            try {
                long lDate = System.currentTimeMillis();
                // Relies on TaskInit having loaded mFeederInfoTotal and mContractInfo into the
                // activity fields.
                FeederBaseInfo mFeederBaseInfo = CropPlanEditActivity.this.mFeederInfoTotal.getBaseInfo();
                UserInfo mUserInfo = CropPlanEditActivity.this.mBusiness.GetUserInfo();
                CropPlanY mCropPlan = new CropPlanY();
                mCropPlan.setUserID4App(mUserInfo.getUserID4App());
                //饲养日龄
                mCropPlan.setFeedingage(CropPlanEditActivity.this.strHttpFeedAge);
                mCropPlan.setPlandate(this.mCropTime);
                // A new plan ID is generated for every save through BuildCropID4Web.
                mCropPlan.setId(CropPlanEditActivity.this.mBusiness.BuildCropID4Web());
                mCropPlan.setAnimal(CropPlanEditActivity.this.mBusiness.GetCurrentAnimalType());
                mCropPlan.setUserid(mUserInfo.getUserID());
                mCropPlan.setUsername(mUserInfo.getUserName());
                mCropPlan.setFarmerid(mFeederBaseInfo.getFeederID());
                mCropPlan.setFarmerName(mFeederBaseInfo.getName());
                mCropPlan.setContractid(CropPlanEditActivity.this.mContractID4WebInput);
                mCropPlan.setBatchCode(CropPlanEditActivity.this.mContractInfo.getBatchCode());
                // A hidden crop type row means the first option from the loaded list is used.
                if (CropPlanEditActivity.this.mShowCropType == false) {
                    this.mCropType = (Option) CropPlanEditActivity.this.mListCropType.get(0);
                }

                mCropPlan.setSellingTypeid(this.mCropType.getId());
                mCropPlan.setSellingType(this.mCropType.getName());
                // The plan type falls back to the first entry of its list in the same way.
                if (CropPlanEditActivity.this.mShowPlanType == false) {
                    this.mPlanType = (Option) CropPlanEditActivity.this.mListPlanType.get(0);
                }

                mCropPlan.setPlantypeid(this.mPlanType.getId());
                mCropPlan.setPlantype(this.mPlanType.getName());
                // The "all out" flag is stored as the string "1" for yes and "0" for no.
                if (CropPlanEditActivity.this.mCropAll == true) {
                    mCropPlan.setAllout("1");
                } else {
                    mCropPlan.setAllout("0");
                }

                mCropPlan.setAmount(Integer.toString(this.mCropNumber));
                mCropPlan.setWeight(Double.toString(this.mWeightOnce));
                mCropPlan.setRemark(this.mRemark);
                mCropPlan.setCreatedAt(lDate);
                mCropPlan.setCreatedBy(mUserInfo.getUserID());
                // The status comes from the server config stored under a key built from fixed
                // parts; a missing or blank value falls back to the literal "P10".
                String strKEY = String.format("%s-D-C", "SPN");
                String strSVolue = CropPlanEditActivity.this.mBusiness.GetConfigFromServer(strKEY);
                if (strSVolue == null || strSVolue.isEmpty()) {
                    strSVolue = "P10";
                }

                mCropPlan.setDstatus(strSVolue);
                // Y_AddCropPlanRecord runs only after the upload returns true, so a failed upload
                // leaves nothing added and the result false.
                bRet = CropPlanEditActivity.this.mBusiness.Y_UploadCropPlanRecord(mCropPlan);
                if (bRet == true) {
                    bRet = CropPlanEditActivity.this.mBusiness.Y_AddCropPlanRecord(mCropPlan);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bRet;
        }

        /**
         * Called only when validation passed, so the result reflects the save itself.
         */
        protected void onPostExecute(Boolean bRet) {
            super.onPostExecute(bRet);

            try {
                // A null result counts as failure, and the screen stays open so the user can try
                // again.
                if (bRet != null && bRet != false) {
                    Toast.makeText(CropPlanEditActivity.this, CropPlanEditActivity.this.getString(R.string.CropP_new_crop_plan_success), Toast.LENGTH_SHORT).show();
                    // -1 is Activity.RESULT_OK, telling the caller that a plan was created.
                    CropPlanEditActivity.this.setResult(-1);
                    CropPlanEditActivity.this.finish();
                } else {
                    Toast.makeText(CropPlanEditActivity.this, CropPlanEditActivity.this.getString(R.string.CropP_new_crop_plan_defeat), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                CropPlanEditActivity.this.hideWaitingDialog();
            }

        }
    }

    //获取饲养日龄
    private class TaskInitAge extends AsyncTask<Object, Integer, HttpResultAge> {
        /**
         * Shows the waiting dialog for the age lookup; onPostExecute hides it before anything
         * else.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            //显示等待动画
            CropPlanEditActivity.this.showWaitingDialog(false);
        }

        /**
         * Expects objects[0] to be the contract ID String and objects[1] a Long timestamp,
         * matching the call in the confirmation dialog.
         */
        @Override
        protected HttpResultAge doInBackground(Object... objects) {
            HttpResultAge resultBean;
            String strContractID = (String) objects[0];
            long lCurrentDate = (Long) objects[1];
            //资料截止时间
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The chosen date is formatted as a full timestamp string and used as the cutoff for
            // the lookup.
            String strBeforDate = dateFormat.format(lCurrentDate);
            String strType = String.valueOf(20);
            // The fixed type string "20" is passed along with the contract ID and cutoff to
            // getInspectionsInit.
            resultBean = mBusiness.getInspectionsInit(strType, strContractID, strBeforDate);
            return resultBean;
        }

        @Override
        protected void onPostExecute(HttpResultAge resultBean) {
            CropPlanEditActivity.this.hideWaitingDialog();
            if (resultBean.isResult()) {
                if (resultBean.getData() == null || resultBean.getData().isEmpty()) {
                    // A successful reply with no data stops here with a toast, so no plan is
                    // submitted.
                    Toast.makeText(mContext, "获取日龄失败", Toast.LENGTH_SHORT).show();
                } else {
                    String strAge = resultBean.getData().get(0).getAge();
                    String strSWAge = resultBean.getData().get(0).getSiweiage();
                    // A blank age sets both ages to 0. Otherwise the age, and the feeding age when
                    // not blank, go through Integer.parseInt, which throws on non-numeric text.
                    if (TextUtils.isEmpty(strAge)) {
                        strHttpFeedAge = 0;
                        strHttpBirthage = 0;
                    } else {
                        strHttpFeedAge = TextUtils.isEmpty(strSWAge) ? 0 : Integer.parseInt(strSWAge);
                        strHttpBirthage = Integer.parseInt(strAge);
                    }
                    //获取到日龄后提交
                    TaskSubmit task = new TaskSubmit();
                    // TaskSubmit is started only after the ages are stored in the activity fields
                    // that its doInBackground reads.
                    task.execute();
                }
            }

            // The superclass call is made last, after the waiting dialog is hidden and any submit
            // has been started.
            super.onPostExecute(resultBean);
        }
    }
}
