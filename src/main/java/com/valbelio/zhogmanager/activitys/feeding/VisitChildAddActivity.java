/*
 * Records a new herd stock count for one contract. TaskInit loads the user, feeder, contract,
 * record count and inspection figures on a worker thread, then fills the read-only rows and
 * attaches the amount, submit and photo listeners. The fields it fills are shared with TaskSubmit:
 * mContractInfo, mFeederTotal, birthAge and livesStock. TaskInitAge overwrites birthAge and
 * livesStock when the date row reports a chosen time. Saving runs checkSubmit, then a confirmation
 * dialog, then TaskSubmit, which uploads one VisitStockRecordY with mListPhoto1 and stores it
 * locally only after the upload succeeds.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitStockRecordY;
import com.valbelio.zhogmanager.entity.VisitStockTotalY;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Uses inherited members that are not declared here: showWaitingDialog, hideWaitingDialog,
 * mBaseContext, the photo helpers and the lists mListPhoto1 and fileList1. MThreadPoolService is
 * bound from onCreate until onDestroy.
 */
public class VisitChildAddActivity extends BaseActivity {
    /**
     * Intent extra keys read in onCreate. Both IDs go unchanged to the business lookups in
     * TaskInit, and the contract ID is also reused by TaskInitAge.
     */
    public static final String C_PARAM_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_CONTRACT_ID_4_WEB = "contractID4Web";
    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;

    private TextLatout mLayoutNumber = null;
    private MConfigText mConfigNumber = null;
    private TextLatout mLayoutDate = null;
    private MConfigText mConfigDate = null;
    private TextLatout mLayoutContract = null;
    private MConfigText mConfigContract = null;
    private TextLatout mLayoutFeedAge = null;
    private MConfigText mConfigFeedAgr = null;
    private TextLatout mLayoutUser = null;
    private MConfigText mConfigUser = null;
    private EditText mEditSuperviser = null;
    private TextLatout mLayoutType = null;       //盘点类型
    private MConfigText mConfigType = null;
    private TextLatout mLayoutLiveAmount = null;
    private MConfigText mConfigLiveAmount = null;
    private EditText mEditTextAmount = null;
    private TextLatout mLayoutDiffAmount = null;
    private MConfigText mConfigDiffAmount = null;
    private EditText mEditTextRemark = null;
    private Button mButtonSubmit = null;
    private NoScrollGridview mGridViewPhoto = null;

    /**
     * Non-null only while the save confirmation dialog is open. The submit click returns early
     * while it is set, so repeated taps cannot open a second dialog or start TaskSubmit twice.
     */
    private AlertDialog.Builder mBuilder;

    private IBusiness mBusiness = null;
    private Adapter4PhotoAdd mAdapter4Photo = null;

    /**
     * Loaded in TaskInit.doInBackground. TaskSubmit later reads the feeder base info for the
     * farmer ID and name, and mContractInfo for the contract ID and batch code.
     */
    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;
    private ContractState mContractState = null;
    private String mBeforeDay = null;           // 服务器配置的提前天数
    private String mFeederIDInput = null;
    private String mContractIDInput = null;
    private long mAwardDate = 0;                // 入栏时间

    /**
     * Set by the camera and album choices in the photo grid. Each choice names a new file under
     * MSystemSetting.C_PATH_IMAGE.
     */
    private boolean mTakePicture = true;
    private File mFilePhoto = null;

    private ContractInfo mContractInfo = null;
    private Map<String, Object> mMapChildInfo = null;
    private UserInfo mUserInfo = null;
    /**
     * Expected live head count, parsed from the contract's pitem005.
     */
    private int iLiveNumber = 0;

    /**
     * Set when MThreadPoolService connects and cleared when it disconnects. TaskSubmit queues its
     * follow-up sync on it only when it is non-null, so a save made before the service connects
     * skips that sync.
     */
    private MThreadPoolService.MBinder mBinder = null;
    private ServiceConnection mServiceConnection = null;
    private long lTimeInActivity = 0;           // 跳转时间

    /**
     * Latest inspection-init response. TaskInit writes it for the current time, and TaskInitAge
     * overwrites it for the chosen date. Only the first entry of its data list is read, and that
     * entry supplies birthAge and livesStock.
     */
    private HttpResultAge httpResultAge = null;

    /**
     * Formats the query time sent to getInspectionsInit, using a 24-hour clock with seconds.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Millisecond time read from the date layout's tag when that layout's callback fires.
     * TaskInitAge queries the inspection figures for this moment.
     */
    private long selectedTime = 0;
    private int birthAge = 0;//日龄
    /**
     * Stock figure from the inspection-init response. It is displayed and sent as the record's
     * logicamount, and the difference shown while typing and the difference saved are both
     * measured against it.
     */
    private int livesStock = 0;//存栏数量

    /**
     * mListType holds the count type choices, loaded only when isShowType is on. mOptionType is
     * replaced by each option the user picks. Its ID is what checkSubmit requires and what
     * TaskSubmit sends as checktype.
     */
    private List<Option> mListType = new ArrayList<>();
    private Option mOptionType = new Option();
    private boolean isShowType = false;//是否显示盘点类型

    /**
     * Finds the views, reads the two IDs and the jump time from the intent, binds the thread-pool
     * service and starts TaskInit. Any exception during this setup closes the screen at once.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.layout_activity_visit_child_edit);

            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);

            mLayoutNumber = (TextLatout) findViewById(R.id.layout_number);
            mConfigNumber = new MConfigText();

            mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
            mConfigDate = new MConfigText();

            mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
            mConfigContract = new MConfigText();

            mLayoutFeedAge = (TextLatout) findViewById(R.id.layout_age);
            mConfigFeedAgr = new MConfigText();

            mLayoutUser = (TextLatout) findViewById(R.id.layout_user);
            mConfigUser = new MConfigText();

            mEditSuperviser = (EditText) findViewById(R.id.edittext_superviser);

            mLayoutType = (TextLatout)findViewById(R.id.layout_child_type); //盘点类型
            mConfigType = new MConfigText();

            mLayoutLiveAmount = (TextLatout) findViewById(R.id.layout_live_amount);
            mConfigLiveAmount = new MConfigText();

            mEditTextAmount = (EditText) findViewById(R.id.edittext_amount);

            mLayoutDiffAmount = (TextLatout) findViewById(R.id.layout_diff_amount);
            mConfigDiffAmount = new MConfigText();

            mEditTextRemark = (EditText) findViewById(R.id.editText_remark);

            mButtonSubmit = (Button) findViewById(R.id.button_submit);
            mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);

            Intent intent = getIntent();
            mFeederIDInput = intent.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);
            mContractIDInput = intent.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);
            // A missing extra gives 1.
            lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);

            mBusiness = MBusinessManager.getInstance();

            // BIND_AUTO_CREATE creates the service if it is not running. The connection object is
            // kept in a field so that onDestroy can unbind the same binding.
            Intent intentService = new Intent(VisitChildAddActivity.this, MThreadPoolService.class);
            intentService.setAction("service.thread.pool");

            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    mBinder = (MThreadPoolService.MBinder) service;
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    mBinder = null;
                }
            };

            bindService(intentService, mServiceConnection, Context.BIND_AUTO_CREATE);

            // TaskInit fills every row and creates mAdapter4Photo. Until its onPostExecute runs,
            // the submit button, amount watcher and photo grid have no listeners.
            new TaskInit().execute();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Unbinds the service, then drops references to the views and the loaded data, and restores
     * the flag and counters to their initial values.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindService(mServiceConnection);

        mImageViewLeft = null;
        mTextViewCaption = null;
        mEditTextRemark = null;
        mGridViewPhoto = null;
        mButtonSubmit = null;

        mLayoutNumber = null;
        mConfigNumber = null;
        mLayoutDate = null;
        mConfigDate = null;
        mLayoutContract = null;
        mConfigContract = null;
        mLayoutFeedAge = null;
        mConfigFeedAgr = null;
        mLayoutUser = null;
        mConfigUser = null;
        mEditSuperviser = null;
        mLayoutLiveAmount = null;
        mConfigLiveAmount = null;
        mEditTextAmount = null;
        mLayoutDiffAmount = null;
        mConfigDiffAmount = null;
        mBusiness = null;
        mListPhoto1 = null;
        mFilePhoto = null;
        mAdapter4Photo = null;

        mFeederTotal = null;
        mContractTotal = null;
        mContractState = null;
        mBeforeDay = null;
        mFeederIDInput = null;
        mContractIDInput = null;
        mAwardDate = 0;
        mTakePicture = true;
        mContractInfo = null;
        mMapChildInfo = null;
        mUserInfo = null;
        iLiveNumber = 0;

        mBinder = null;
        mServiceConnection = null;
        lTimeInActivity = 0;
    }

    /**
     * Acts only on request code 6655, which both the camera and album paths in the photo grid use.
     * Other codes, such as 20 from ShowPictureActivity, reach only the superclass. A null data
     * intent is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6655) {
            if (data != null) {
                try {
                    // fileList1 is cleared first so it holds only this selection. Each selected
                    // LocalMedia becomes a File from its path, and the whole list goes to
                    // TaskPhoto with the request code, the grid adapter and the feeding tag.
                    fileList1.clear();
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : list) {
                        String path = media.getPath();
                        fileList1.add(new File(path));

                    }
                    TaskPhoto task = new TaskPhoto();
                    task.execute(requestCode, fileList1, mAdapter4Photo, "feeding");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }
    }

    /**
     * Reports RESULT_OK even when nothing was saved, so the caller sees the same result after a
     * save and after the back key. The caption's left image calls finish without setting any
     * result.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Loads everything the screen needs on a worker thread, then wires the views on the UI thread.
     * mTemp carries success out of doInBackground. A failure there makes onPostExecute show the
     * failure toast and close the screen.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private Boolean mTemp = true;
        /**
         * Count returned by GetVisitChildRecordByContractID for type 101. The number row shows it
         * plus one, so a count of 3 shows 4.
         */
        private int strNumber;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // The waiting dialog is hidden in onPostExecute's finally block, or in the catch
                // here when setup throws and the task is cancelled.
                showWaitingDialog(false);
                mTextViewCaption.setText("新增猪群盘点");

                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // These calls run in order, and the first exception skips the rest and sets mTemp
                // to false. mContractTotal must return a contract info before pitem005 and the
                // award date are read from it.
                mUserInfo = mBusiness.GetUserInfo();
                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederIDInput);
                mContractTotal = mBusiness.D_GetContractTotal(mContractIDInput);
                mContractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(mContractIDInput);
                iLiveNumber = mBusiness.PaseInt(mContractInfo.getPitem005());
                strNumber = mBusiness.GetVisitChildRecordByContractID(mContractIDInput, "101");

                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, MTimeManager.getCurrentTime(VisitChildAddActivity.this));
                mAwardDate = mContractInfo.getAwardDate();

                // The config key is built as SM-D-SJ. An absent or empty value falls back to "0"
                // before GetTodayBeforeDAta shifts mAwardDate by it.
                String strConfig = String.format("%s-D-SJ", "SM");
                mBeforeDay = mBusiness.GetConfigFromServer(strConfig);
                if ((mBeforeDay == null) || (mBeforeDay.isEmpty())) {
                    mBeforeDay = "0";
                }
                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);

                // The photo list starts empty on every load. TaskSubmit sends this same list with
                // the record, and checkSubmit refuses to save while it is empty.
                mListPhoto1 = new ArrayList<>();

                // Queries the inspection figures for the current moment. The date row's callback
                // later repeats this query for a chosen time through TaskInitAge.
                Date date = new Date();
                httpResultAge = mBusiness.getInspectionsInit(String.valueOf(20), mContractIDInput, sdf.format(date));


            } catch (Exception e) {
                e.printStackTrace();

                mTemp = false;
            }

            return mTemp;
        }

        @Override
        protected void onPostExecute(Boolean temp) {
            super.onPostExecute(temp);

            try {
                // temp is the Boolean from doInBackground, and null counts as failure.
                if ((temp != null) && (temp)) {
                    Calendar calendar = Calendar.getInstance();

                    // The date row starts at MTimeManager's current time with enable set to false.
                    // Its callback reads the selected time back from the layout tag as a long.
                    long lDateReceive = MTimeManager.getCurrentTime(VisitChildAddActivity.this);

                    mConfigNumber.setImageID(0);
                    mConfigNumber.setView(Integer.toString(strNumber + 1));
                    mLayoutNumber.setConfig(mConfigNumber);

                    mConfigDate.setImageID(0);
                    mConfigDate.setView(lDateReceive);
                    mConfigDate.setEnable(false);
                    mConfigDate.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option option) {
                            selectedTime = (long) mLayoutDate.getTag();
                            new TaskInitAge().execute();
                        }
                    });
                    mLayoutDate.setConfig(mConfigDate);

                    mConfigContract.setImageID(0);
                    mConfigContract.setView(mContractInfo.getBatchCode());
                    mLayoutContract.setConfig(mConfigContract);
                    // When isResult is false, neither the age row nor the stock row is set, and
                    // birthAge and livesStock stay 0. An empty age clears the age row and records
                    // age 0. A non-numeric age or stock throws into the outer catch, which skips
                    // the rest of the setup below but still hides the dialog.
                    if (httpResultAge.isResult()){
                        if (httpResultAge.getData()!=null&&!httpResultAge.getData().isEmpty()){
                            String age = httpResultAge.getData().get(0).getAge();
                            if (TextUtils.isEmpty(age)){
                                birthAge = 0;
                                mConfigFeedAgr.setView("");
                                mLayoutFeedAge.setConfig(mConfigFeedAgr);
                            }else {
                                birthAge = Integer.parseInt(age);
                                mConfigFeedAgr.setView(Integer.toString(birthAge));
                                mLayoutFeedAge.setConfig(mConfigFeedAgr);
                            }
                            // An empty stock counts as 0. For example, with cunlanamount empty,
                            // livesStock is 0, so entering 12 heads shows a difference of 12 and a
                            // remark is then required.
                            String cunlanamount = httpResultAge.getData().get(0).getCunlanamount();
                            livesStock = Integer.parseInt(TextUtils.isEmpty(cunlanamount)?"0":cunlanamount);

                            mConfigLiveAmount.setImageID(0);
                            mConfigLiveAmount.setView(String.valueOf(livesStock));
                            mLayoutLiveAmount.setConfig(mConfigLiveAmount);
                        }else {
                            Toast.makeText(VisitChildAddActivity.this, "获取日龄失败", Toast.LENGTH_SHORT).show();
                        }
                    }

                    mConfigUser.setImageID(0);
                    mConfigUser.setView(mUserInfo.getUserName());
                    mLayoutUser.setConfig(mConfigUser);

                    // Read on the UI thread. When the switch is on, the choices come from the
                    // system codes under pandian_type and the row starts with the prompt text. The
                    // same flag makes checkSubmit require a type and makes TaskSubmit send
                    // checktype.
                    isShowType = mBusiness.IsFunctionEnable("APP-PigInventory-ShowType");
                    if (isShowType) {
                        mLayoutType.setVisibility(View.VISIBLE);//设置是否显示
                        mListType = mBusiness.GetSystemCode("pandian_type");
                        mConfigType.setmListData(mListType);
                        mConfigType.setImageID(2);
                        mConfigType.setView("请选择");
                        mConfigType.setCallback(new TextLatout.Callback() {
                            @Override
                            public void callback(Option option) {
                                mOptionType = option;
                            }
                        });
                        mLayoutType.setConfig(mConfigType);
                    } else {
                        mLayoutType.setVisibility(View.GONE);
                    }

                    // Recomputes the difference row on every edit from the typed amount and the
                    // current livesStock. It does not run again when TaskInitAge changes
                    // livesStock.
                    mEditTextAmount.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                            // An empty field counts as 0. For example, clearing the field with
                            // livesStock at 100 shows a difference of -100.
                            int amount = 0;
                            int iDiffer = 0;
                            String strInput = s.toString();
                            if ((strInput != null) && (!strInput.isEmpty())) {
                                amount = Integer.parseInt(strInput);
                            }

                            // For example, entering 95 with livesStock at 100 shows -5. Any
                            // non-zero difference makes a remark required at submit.
                            iDiffer = amount - livesStock;
                            mConfigDiffAmount.setImageID(0);
                            mConfigDiffAmount.setView(Integer.toString(iDiffer));
                            mLayoutDiffAmount.setConfig(mConfigDiffAmount);
                        }
                    });

                    // checkSubmit runs before the dialog appears. Confirming clears mBuilder and
                    // then starts TaskSubmit, whose onPreExecute validates again.
                    mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (checkSubmit()) {
                                if (mBuilder != null) {
                                    return;
                                }
                                // setCancelable(false) leaves only the two buttons to close the
                                // dialog, and both reset mBuilder. Any other way of closing it
                                // would leave mBuilder set, and every later tap would then return
                                // early.
                                mBuilder = new AlertDialog.Builder(mBaseContext);

                                mBuilder.setTitle(getString(R.string.static_remind))
                                        .setMessage(getString(R.string.static_remind_save_info))
                                        .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                mBuilder = null;
                                                new TaskSubmit().execute();
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                mBuilder = null;
                                            }
                                        }).setCancelable(false)
                                        .create().show();
                            }
                        }
                    });

                    // The adapter is created only now, after loading succeeds. Here the grid
                    // receives mListPhoto1 plus one blank PictureInfo, and that blank last cell is
                    // the add-photo cell handled by OnItemClickListener4Photo.
                    mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                    mAdapter4Photo = new Adapter4PhotoAdd(VisitChildAddActivity.this);
                    mGridViewPhoto.setAdapter(mAdapter4Photo);

                    List<PictureInfo> list = new ArrayList<>();
                    PictureInfo tmp = new PictureInfo();
                    if (mListPhoto1 != null) {
                        list.addAll(mListPhoto1);
                    }
                    list.add(tmp);

                    mAdapter4Photo.setData(list);
                } else {
                    // Any exception during loading ends the screen after this toast.
                    Toast.makeText(VisitChildAddActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Builds one VisitStockRecordY from the form and the loaded data and uploads it together with
     * mListPhoto1. On success it stores the record locally and closes the screen with RESULT_OK.
     * On failure the form stays open with its inputs, ready for another attempt.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        private String strSuperviser;   // 监盘人
        private String strAmount;       // 存栏量
        private String strRemark;       // 差异原因
        private long lTime;

        /**
         * Repeats the checks of checkSubmit on the current field values, but computes the
         * difference from livesStock directly rather than from the difference row's tag. Each
         * failed check throws, and cancel(true) then stops the task before doInBackground, so no
         * failure toast follows. The waiting dialog is shown only after every check passes.
         */
        @Override
        protected void onPreExecute() {
            try {
                strSuperviser = mEditSuperviser.getText().toString();
                if ((strSuperviser == null) || (strSuperviser.isEmpty())) {
                    Toast.makeText(VisitChildAddActivity.this, "请输入监盘人", Toast.LENGTH_SHORT).show();

                    throw new Exception("");
                }

                strAmount = mEditTextAmount.getText().toString();
                if ((strAmount == null) || (strAmount.isEmpty())) {
                    Toast.makeText(VisitChildAddActivity.this, "请输入盘点头数", Toast.LENGTH_SHORT).show();

                    throw new Exception("");
                }

                strRemark = mEditTextRemark.getText().toString();

                // For example, a count of 98 against a livesStock of 100 gives -2, which requires
                // a remark. A count of exactly 100 gives 0, which does not.
                int amount = mBusiness.PaseInt(strAmount);
                int intDiffer = amount - livesStock;
                if ((intDiffer != 0) && ((strRemark == null) || (strRemark.isEmpty()))) {
                    Toast.makeText(VisitChildAddActivity.this, "盘点存在差异,请输入差异原因", Toast.LENGTH_SHORT).show();
                    mEditTextRemark.requestFocus();

                    throw new Exception("");
                }
                if ((mListPhoto1 == null) || (mListPhoto1.isEmpty())) {
                    Toast.makeText(VisitChildAddActivity.this, getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();

                    throw new Exception("");
                }
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();

                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean temp = false;
            try {
                List<VisitStockRecordY> listRecordY = new ArrayList<VisitStockRecordY>();

                // The status comes from server config under the key PD-D-C. An absent or empty
                // value falls back to C10.
                String key = String.format("%s-D-C", "PD");
                String strDstauts = mBusiness.GetConfigFromServer(key);
                if ((strDstauts==null)||(strDstauts.isEmpty())){
                    strDstauts = "C10";
                }


                // The user is fetched again on the worker thread to fill the record's user ID and
                // name.
                UserInfo userInfo = mBusiness.GetUserInfo();
                FeederBaseInfo info = mFeederTotal.getBaseInfo();
                // Two separate IDs are built: this one becomes inventId, and
                // BuildVisitStockRecordID4Web below becomes the record's own ID.
                String id = mBusiness.BuildVisitStockID4Web();
                VisitStockRecordY record = new VisitStockRecordY();
                record.setInventory("101");//盘点类型 101表示猪群
                record.setContractid(mContractInfo.getId());
                record.setBatchcode(mContractInfo.getBatchCode());
                record.setFeedingage(birthAge);
                record.setInventId(id);
                // logicamount and differamount use livesStock as it was last loaded, either by
                // TaskInit or by TaskInitAge after a date change.
                record.setLogicamount(String.valueOf(livesStock));
                // createdAt and inventorydate both take MTimeManager's current time, not
                // selectedTime.
                record.setCreatedAt(MTimeManager.getCurrentTime(VisitChildAddActivity.this));
                record.setAmount(strAmount);
                record.setRemark(strRemark);
                record.setDstatus(strDstauts);
                record.setDelFlag("0");
                record.setId(mBusiness.BuildVisitStockRecordID4Web());
                // Same rule as on screen: entered amount minus livesStock.
                record.setDifferamount(Integer.toString(mBusiness.PaseInt(strAmount) - livesStock));
                // The typed supervisor text is sent as both the monitor ID and the monitor name.
                record.setMonitorId(strSuperviser);
                record.setMonitorName(strSuperviser);
                record.setFarmerid(info.getFeederID());
                record.setFarmername(info.getName());
                record.setInventorydate(MTimeManager.getCurrentTime(VisitChildAddActivity.this));
                record.setUserid(userInfo.getUserID());
                record.setUsername(userInfo.getUserName());
                record.setPhoto("");
                // checktype is set only when the type row is shown. Otherwise the record is sent
                // without it.
                if (isShowType){
                    record.setChecktype(mOptionType.getId());
                }
                listRecordY.add(record);
                VisitStockTotalY visitStockTotalY = new VisitStockTotalY();
                visitStockTotalY.setListRecord(listRecordY);
                visitStockTotalY.setListPhoto(mListPhoto1);
                // The upload must succeed before the local save runs. After that, temp reports the
                // local save's result, so a successful upload followed by a failed local save
                // still shows the failure toast.
                temp = mBusiness.Y_UploadVisitStockRecord(visitStockTotalY);//向服务器提交数据和图片
                if (temp) {
                    temp = mBusiness.Y_AddVisitStockRecord(visitStockTotalY);//保存本地
                    // The contract-state download and picture upload are queued on the bound
                    // thread pool after any successful upload, even when the local save returned
                    // false. Without a bound service this step is skipped.
                    if (mBinder != null) {
                        mBinder.execute(new Runnable() {
                            @Override
                            public void run() {
                                mBusiness.Y_DownloadContractState();
                                mBusiness.UploadPicture();
                            }
                        });
                    }
                }



            } catch (Exception e) {
                e.printStackTrace();
            }

            return temp;
        }

        /**
         * Success closes the screen with RESULT_OK. Failure keeps the form and shows only a toast,
         * and the finally block hides the waiting dialog in both cases.
         */
        @Override
        protected void onPostExecute(Boolean tmp) {
            try {
                if ((tmp != null) && (tmp)) {
                    Toast.makeText(VisitChildAddActivity.this, "保存猪群盘点信息成功", Toast.LENGTH_SHORT).show();

                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(VisitChildAddActivity.this, "保存猪群盘点信息失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Runs on the UI thread before the confirmation dialog and checks in this order: supervisor,
     * count type when shown, amount, remark when the difference is non-zero, then at least one
     * photo. The first failed check shows its toast and returns false. The supervisor, amount and
     * remark checks also move focus to their field.
     */
    private boolean checkSubmit() {
        String strSuperviser = mEditSuperviser.getText().toString();
        if ((strSuperviser == null) || (strSuperviser.isEmpty())) {
            Toast.makeText(mBaseContext, "请输入监盘人", Toast.LENGTH_SHORT).show();
            mEditSuperviser.requestFocus();

            return false;
        }

        if (isShowType) {
            if (NullUtil.isNull(mOptionType.getId())) {
                Toast.makeText(mBaseContext, "请选择盘点类型", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        String strAmount = mEditTextAmount.getText().toString();
        if ((strAmount == null) || (strAmount.isEmpty())) {
            Toast.makeText(mBaseContext, "请输入盘点头数", Toast.LENGTH_SHORT).show();
            mEditTextAmount.requestFocus();

            return false;
        }

        String strRemark = mEditTextRemark.getText().toString();
        // The difference is read from the difference row's tag as a String rather than recomputed.
        // A null tag skips this check, but TaskSubmit's own check against livesStock still
        // applies.
        Object object = mLayoutDiffAmount.getTag();
        if (object != null) {
            int tmp = mBusiness.PaseInt((String) object);
            if ((tmp != 0) && ((strRemark == null) || (strRemark.isEmpty()))) {
                Toast.makeText(mBaseContext, "盘点存在差异,请输入差异原因", Toast.LENGTH_SHORT).show();
                mEditTextRemark.requestFocus();
                return false;
            }
        }


        if ((mListPhoto1 == null) || (mListPhoto1.isEmpty())) {
            Toast.makeText(mBaseContext, getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * The real photos come first in the adapter list, so position indexes mListPhoto1 directly.
     * Tapping the trailing blank cell adds a photo unless the limit is reached. Tapping a real
     * photo opens a dialog to cancel, show or delete it.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4Photo.isLast(position)) {
                // The blank cell sits at a position equal to the number of photos attached. So
                // with C_MAX_PICTURE_NUMBER photos attached, it is at that index and the limit
                // toast shows. Photos may fill positions 0 up to one less than the limit.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(VisitChildAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    // The first runnable is the camera path and the second is the album path. Both
                    // use request code 6655, so their results arrive in onActivityResult.
                    // setPhotoCount receives mListPhoto1 before the album opens.
                    showOption4Picture(parent, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = true;
                            // The file name is SystemClock.elapsedRealtime followed by the
                            // extension .123.
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(6655, mFilePhoto.getPath());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = false;
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            setPhotoCount(mListPhoto1);
                            getPhotoFromAlbum_new(6655);
                        }
                    });
                }
            } else {
                new AlertDialog.Builder(VisitChildAddActivity.this).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo)).setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                    }
                }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogIface, int iType) {
                        PictureInfo pictureInfo = mListPhoto1.get(position);

                        Intent intent = new Intent(VisitChildAddActivity.this, ShowPictureActivity.class);
                        intent.putExtra("picture", pictureInfo.getPath());
                        // Request code 20 is not acted on in onActivityResult.
                        startActivityForResult(intent, 20);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        // After the removal, the grid is rebuilt from mListPhoto1 plus the blank
                        // add cell, so each later photo moves down one position.
                        mListPhoto1.remove(position);

                        List<PictureInfo> list = new ArrayList<PictureInfo>();
                        PictureInfo tmp = new PictureInfo();
                        if (mListPhoto1 != null) {
                            list.addAll(mListPhoto1);
                        }
                        list.add(tmp);

                        mAdapter4Photo.setData(list);
                    }
                }).show();
            }
        }
    }

    /**
     * Builds one named app photo from a source image and records it in mListPhoto1. The parameters
     * are the request code followed by the source File. The source file is deleted in finally
     * whether or not BuildPhoto succeeded.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... param) {
            File file = null;
            File fileSource = null;

            try {
                mRequestCode = (int) param[0];
                fileSource = (File) param[1];
                strPictureName = mBusiness.BuildPhotoName("feeding"); //程序内部对应的名称
                file = mBusiness.BuildPhoto(strPictureName, fileSource); //文件与路径
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if ((fileSource != null) && (fileSource.isFile()) && (fileSource.exists())) {
                    fileSource.delete();
                }
            }

            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            try {
                hideWaitingDialog();

                // hideWaitingDialog runs first, so the dialog closes even when building failed and
                // result is null.
                if (result == null) throw new Exception("param file is invalie");

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) throw new Exception("user info is invalid");

                // Any .123 in the built name becomes .jpg in the display name. The absolute path
                // of the built file is stored separately as the picture path.
                strPictureName = strPictureName.replace(".123", ".jpg");  //显示的名称
                String strPath = result.getAbsolutePath();  //完整的路径
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPath);

                // Code 6655 appends a new photo. Any other code is used as the index of an
                // existing photo to replace, so it must fall within mListPhoto1's range.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(pictureInfo);
                } else {
                    mListPhoto1.set(mRequestCode, pictureInfo);
                }

                // The grid is rebuilt the same way as after a deletion: the photos, then the blank
                // add cell.
                List<PictureInfo> list = new ArrayList<PictureInfo>();
                PictureInfo tmp = new PictureInfo();
                if (mListPhoto1 != null) {
                    list.addAll(mListPhoto1);
                }
                list.add(tmp);

                mAdapter4Photo.setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Re-queries the inspection figures for selectedTime after the date row's callback fires, and
     * refreshes birthAge and livesStock. The difference row keeps its old value until the amount
     * is edited again, but TaskSubmit recomputes the difference from the new livesStock.
     */
    private class TaskInitAge extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean temporary = false;
            try {
                Date date = new Date(selectedTime);
                httpResultAge = mBusiness.getInspectionsInit(String.valueOf(20), mContractIDInput, sdf.format(date));
                temporary = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return temporary;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // aBoolean is false when the query threw. That case jumps to the catch without
                // touching any row, and the finally block still hides the dialog.
                if (aBoolean) {
                    if (httpResultAge.isResult()) {
                        if (httpResultAge.getData() != null && !httpResultAge.getData().isEmpty()) {
                            String age = httpResultAge.getData().get(0).getAge();
                            if (TextUtils.isEmpty(age)) {
                                birthAge = 0;
                                mConfigFeedAgr.setView("");
                                mLayoutFeedAge.setConfig(mConfigFeedAgr);
                            } else {
                                birthAge = Integer.parseInt(age);
                                mConfigFeedAgr.setView(Integer.toString(birthAge));
                                mLayoutFeedAge.setConfig(mConfigFeedAgr);
                            }
                            // Unlike TaskInit, this redraws the stock row whenever isResult is
                            // true. With empty data, the row shows the previous livesStock, so a
                            // stock of 100 stays at 100.
                            String cunlanamount = httpResultAge.getData().get(0).getCunlanamount();
                            livesStock = Integer.parseInt(TextUtils.isEmpty(cunlanamount) ? "0" : cunlanamount);

                        } else {
                            Toast.makeText(VisitChildAddActivity.this, "获取日龄失败", Toast.LENGTH_SHORT).show();
                        }
                        mConfigLiveAmount.setImageID(0);
                        mConfigLiveAmount.setView(String.valueOf(livesStock));
                        mLayoutLiveAmount.setConfig(mConfigLiveAmount);
                    }
                } else {
                    throw new Exception("");
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
            super.onPostExecute(aBoolean);
        }
    }
}
