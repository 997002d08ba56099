/*
 * Records one field immunisation visit against an existing immune plan and uploads it with photos.
 * onCreate reads the plan ID, contract ID and message ID from the launching intent, binds the
 * thread-pool service and starts TaskInit. TaskInit loads the plan, its stock records and the
 * animal age, then fills the read-only header rows, the per-stock dose list and the photo grid.
 * The list rows' text watchers write batch numbers and doses into maps keyed by stock record ID,
 * and the photo grid fills the shared photo list. The submit dialog starts TaskSubmit, which
 * checks those maps and the photo list, uploads one record per dosed stock, saves locally on
 * success and queues picture upload on the service.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitImmuneRecord;
import com.valbelio.zhogmanager.entity.VisitImmuneTotal;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.immune.HttpResultImmunePlan;
import com.valbelio.zhogmanager.model.immune.HttpResultImmunePlanNew;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增下户免疫记录
 */
public class VisitImmuneNewAddActivity extends BaseActivity {
    //region 传递参数

    public static final String C_PARAM_IMMUNE_ID = "mianyi_id";    //免疫记录ID
    /**
     * Extra key for the contract ID. Its value is not checked here; it is only passed to the age
     * query in TaskInit.
     */
    public static final String C_PARAM_CONTRACT_ID = "contract_id";//合同ID

    //endregion

    //region 成员变量

    private File mFilePhoto = null;
    /**
     * Set to true when the camera option is chosen and to false when the album option is chosen;
     * reset to true in onDestroy.
     */
    private boolean mTakePicture = true;
    private ServiceConnection mServiceConnection = null;
    /**
     * Filled by the service connection once binding completes and cleared on disconnect.
     * TaskSubmit checks it for null, so if the service is not yet connected the background picture
     * save and upload is not queued.
     */
    private MThreadPoolService.MBinder mBinder = null;
    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private EditText mEditTextRemark = null;
    private NoScrollGridview mGridViewPhoto = null;
    private Button mButtonSubmit = null;
    private NoScrollListview mListViewVisitImmune = null;
    private TextLatout mLayoutDate = null;
    private MConfigText mConfigDate = null;
    private TextLatout mLayoutContract = null;
    private MConfigText mConfigContract = null;
    private IBusiness mBusiness = null;
    private String mMianyijihuaIDInput = null;
    private String mContractIDInput = null;
    private Adapter4PhotoAdd mAdapter4Photo = null;
    /**
     * Recreated as empty collections in TaskInit's background step each time the page initialises.
     */
    private Map<String, StockRecord> mMapStockChange = null;
    private List<StockRecord> mListStockChange = null;
    /**
     * Dose entered per stock record ID. The row watcher only stores values above 0.000005 and
     * removes the key when the field is cleared, so an empty map means no usable dose was typed.
     */
    private Map<String, Double> mMapNumber = null;
    /**
     * Batch number text per stock record ID; only non-empty text is kept, as the row watcher
     * removes the key first on every edit.
     */
    private Map<String, String> mMapBatch = null;
    private TextLatout mLayoutNumber = null;
    private TextLatout mLayoutAge = null;
    private MConfigText mConfigAge = null;
    private EditText mEditPeople = null;

    private TextLatout layout_type = null;//免疫疫苗
    private TextLatout layout_plan = null;//免疫计划
    private TextLatout layout_useMethod = null;
    private TextLatout layout_immueUnit = null;
    private Map<String, Object> mMapChildInfo = null;
    private AlertDialog.Builder mBuilder = null;
    /**
     * Stock records from the plan's second data list, minus those with a missing or zero available
     * amount. The same list backs the dose list adapter, the over-limit check and the
     * record-building loop, so their order and contents always match.
     */
    private List<StockRecord> mListData = new ArrayList<StockRecord>();
    private Map<String, String> mMapType = null;
    private Map<String, HttpResultImmunePlan.Data> mMapPlan = null;
    private List<Option> mListType = null;
    private Option mType = null;
    private Option mPlan = null;
    private MConfigText mConfigType = null;
    private MConfigText mConfigPlan = null;
    private MConfigText mConfigUseMethod = null;
    private MConfigText mConfigImmueUnit = null;
    /**
     * First entry of the plan's data list, set in TaskInit; its plan, contract and farmer fields
     * are copied into every submitted record.
     */
    private HttpResultImmunePlanNew.DataBean immunePlanInfo;
    private HttpResultAge httpResultAge = null;
    /**
     * Formats the current time for the age query in TaskInit.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Written by the date row's runnable from the date layout's tag after a date is picked.
     */
    private long selectedTime = 0;//选择中的时间
    private int birthAge = 0;
    /**
     * Sent as each record's feeding amount; only its initializer assigns it in this class, so the
     * value sent is "0".
     */
    private int livesStock = 0;
    private long lTimeInActivity = 0;
    /**
     * Message ID from the "Msgid" intent extra, copied onto every record; getStringExtra yields
     * null when the extra is absent.
     */
    private String Msgid = "";

    /**
     * Age text shown in the age row and parsed to an int for each record's feeding age. It starts
     * as "0" and is replaced by the first age result when one exists.
     */
    private String siweiage = "0";

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_visit_immune_new_add);

        // 初始化各组件
        mImageViewLeft = (ImageView) this.findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView) this.findViewById(R.id.textView_caption);
        mTextViewCaption.setText("新增免疫记录");
        mLayoutDate = (TextLatout) this.findViewById(R.id.layout_date);
        mConfigDate = new MConfigText();
        mLayoutContract = (TextLatout) this.findViewById(R.id.layout_contract);
        mConfigContract = new MConfigText();
        mLayoutAge = (TextLatout) this.findViewById(R.id.layout_age);
        mConfigAge = new MConfigText();
        mEditPeople = (EditText) this.findViewById(R.id.edittext_people);
        layout_type = (TextLatout) this.findViewById(R.id.layout_type);
        mConfigType = new MConfigText();
        layout_plan = (TextLatout) this.findViewById(R.id.layout_plan);
        mConfigPlan = new MConfigText();
        layout_immueUnit = (TextLatout) this.findViewById(R.id.layout_immueUnit);
        mConfigImmueUnit = new MConfigText();
        layout_useMethod = (TextLatout) this.findViewById(R.id.layout_useMethod);
        mConfigUseMethod = new MConfigText();
        mListViewVisitImmune = (NoScrollListview) this.findViewById(R.id.listView_visit_immune);
        mEditTextRemark = (EditText) this.findViewById(R.id.editText_remark);
        mGridViewPhoto = (NoScrollGridview) this.findViewById(R.id.gridView_photo);
        mButtonSubmit = (Button) this.findViewById(R.id.button_submit);
        // Business object shared by every task in this activity for server calls, configuration
        // and local storage.
        mBusiness = MBusinessManager.getInstance();

        // 获取启动参数
        Intent lIntent = this.getIntent();
        this.mMianyijihuaIDInput = lIntent.getStringExtra(C_PARAM_IMMUNE_ID);
        this.mContractIDInput = lIntent.getStringExtra(C_PARAM_CONTRACT_ID);
        Msgid = lIntent.getStringExtra("Msgid");
        // finish() only asks for the activity to close; onCreate keeps running, so the service is
        // still bound and TaskInit still starts, which keeps onDestroy's unbindService matched.
        if (mMianyijihuaIDInput == null || mMianyijihuaIDInput.isEmpty()) {
            this.finish();
        }

        // Entry time in this activity, taken from the time manager and cleared in onDestroy.
        lTimeInActivity = MTimeManager.getCurrentTime(mBaseContext);

        // 绑定多线程服务
        Intent lIntentService = new Intent(this, MThreadPoolService.class);
        lIntentService.setAction("service.thread.pool");
        // Connection callbacks arrive on the main thread some time after bindService returns, so
        // mBinder stays null until then.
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
        // BIND_AUTO_CREATE creates the service if it is not running, so the binder can appear even
        // when nothing else started the service.
        this.bindService(lIntentService, mServiceConnection, Context.BIND_AUTO_CREATE);

        // 初始化页面
        new TaskInit().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // 解绑定多线程服务
        this.unbindService(mServiceConnection);

        // 释放资源
        mFilePhoto = null;
        mTakePicture = true;
        mServiceConnection = null;
        mBinder = null;
        mImageViewLeft = null;
        mTextViewCaption = null;
        mEditTextRemark = null;
        mGridViewPhoto = null;
        mButtonSubmit = null;
        mListViewVisitImmune = null;
        mLayoutDate = null;
        mConfigDate = null;
        mLayoutContract = null;
        mConfigContract = null;
        mBusiness = null;
        mMianyijihuaIDInput = null;
        // The photo list and adapters are dropped here together with the views; anything reading
        // them after this point sees null.
        mListPhoto1 = null;
        mAdapter4Photo = null;
        mListData = null;
        mMapStockChange = null;
        mListStockChange = null;
        mMapNumber = null;
        mLayoutNumber = null;
        mLayoutAge = null;
        mConfigAge = null;
        mEditPeople = null;
        mMapChildInfo = null;
        lTimeInActivity = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6655 is the request code used by both the camera and the album launches in the photo
        // grid listener, so both results arrive here.
        if (requestCode == 6655) {
            //获取返回结果
            if (data != null) {
                try {
                    //清空
                    fileList1.clear();
                    // obtainMultipleResult returns the media chosen in the picker; each path is
                    // wrapped in a File for processing.
                    for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                        String path = media.getPath();
                        fileList1.add(new File(path));
                    }
                    // Hands the request code, the new files, the grid adapter and the "feeding"
                    // name prefix to TaskPhoto, which handles the files in the background.
                    new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "feeding");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 照片区域被点击事件响应顶层类[二级]
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
            // The adapter's data always ends with one empty PictureInfo used as the add cell, so
            // isLast means the user tapped "add" rather than an existing photo.
            if (mAdapter4Photo.isLast(position)) {
                // The add cell's position equals the number of real photos. For example, with a
                // limit of 9 and 9 photos taken, the add cell sits at position 9, so the limit
                // toast is shown instead of the picker.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(
                            mBaseContext,
                            getString(R.string.static_photo_max),
                            Toast.LENGTH_SHORT)
                            .show();
                    return;
                }
                // The first runnable handles the camera choice and the second the album choice;
                // both name a target file from elapsed real time and the fixed extension that
                // TaskDealPhoto later swaps for ".jpg".
                showOption4Picture(parent, new Runnable() {

                    @Override
                    public void run() {
                        mTakePicture = true;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format(
                                "%d.%s",
                                SystemClock.elapsedRealtime(),
                                "123"));
                        // Uses request code 6655, the only code onActivityResult processes.
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {

                                    @Override
                                    public void run() {
                                        mTakePicture = false;
                                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format(
                                                "%d.%s",
                                                SystemClock.elapsedRealtime(),
                                                "123"));
                                        // Passes the current photo list to the album setup before
                                        // opening it.
                                        setPhotoCount(mListPhoto1);
                                        getPhotoFromAlbum_new(6655);
                                    }
                                }
                );
            } else {
                // Tapping an existing photo offers cancel (positive), show (neutral) and delete
                // (negative).
                new AlertDialog.Builder(mBaseContext)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                }).setNeutralButton(getString(R.string.alert_button_show),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PictureInfo lPictureInfo = mListPhoto1.get(position);
                                Intent lIntent = new Intent(
                                        mBaseContext,
                                        ShowPictureActivity.class);
                                lIntent.putExtra("picture", lPictureInfo.getPath());
                                // Request code 20 is not handled by this class's onActivityResult
                                // beyond the superclass call.
                                startActivityForResult(lIntent, 20);
                            }
                        }).setNegativeButton(getString(R.string.alert_button_delete),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // 移除
                                mListPhoto1.remove(position);

                                // 更新
                                List<PictureInfo> lListPhoto = new ArrayList<PictureInfo>();
                                PictureInfo lPictureInfo = new PictureInfo();
                                if (mListPhoto1 != null) {
                                    lListPhoto.addAll(mListPhoto1);
                                }
                                lListPhoto.add(lPictureInfo);
                                mAdapter4Photo.setData(lListPhoto);
                            }
                        }).show();
            }
        }
    }

    /**
     * 处理照片任务[三级]
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {

        //region 成员变量

        private int mRequestCode = -1;
        /**
         * Name produced by the business layer in the background and rewritten with a ".jpg"
         * extension in onPostExecute.
         */
        private String strPictureName;

        //endregion

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            File fileResult = null;
            File lFilePhoto = null;

            try {
                // Params are the request code at index 0 and the source photo file at index 1; a
                // wrong type throws and is caught, leaving a null result.
                mRequestCode = (Integer) params[0];
                lFilePhoto = (File) params[1];

                strPictureName = mBusiness.BuildPhotoName("feeding");
                // Builds the stored photo under the generated name from the source file.
                fileResult = mBusiness.BuildPhoto(strPictureName, lFilePhoto);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The source file is deleted in the finally block whether or not building
                // succeeded, so it is never left behind.
                if (lFilePhoto != null && lFilePhoto.isFile() && lFilePhoto.exists()) {
                    lFilePhoto.delete();
                }
            }

            return fileResult;
        }

        @Override
        protected void onPostExecute(File result) {
            try {
                // 隐藏提示框
                hideWaitingDialog();

                // Throwing jumps to the catch below, so a missing photo or user leaves the photo
                // list and grid unchanged.
                if (result == null) {
                    throw new Exception("param file is invalie");
                }

                // 获取用户信息
                UserInfo lUserInfo = mBusiness.GetUserInfo();
                if (lUserInfo == null) {
                    throw new Exception("user info is invalid");
                }

                //更换后缀
                strPictureName = strPictureName.replace(".123", ".jpg");

                // 获取必要信息
                String lPath = result.getAbsolutePath();

                // 生成照片实体
                final PictureInfo lPicture = new PictureInfo();
                lPicture.setUserID4App(lUserInfo.getUserID4App());
                lPicture.setName(strPictureName);
                lPicture.setPath(lPath);

                // 更新图像列表
                if (mRequestCode == 6655) {
                    mListPhoto1.add(lPicture);
                } else {
                    mListPhoto1.set(mRequestCode, lPicture);
                }

                // 更新图像列表
                List<PictureInfo> lListPhoto = new ArrayList<PictureInfo>();
                PictureInfo lPictureInfo = new PictureInfo();
                if (mListPhoto1 != null) {
                    lListPhoto.addAll(mListPhoto1);
                }
                lListPhoto.add(lPictureInfo);
                mAdapter4Photo.setData(lListPhoto);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 提交任务[三级]
     */
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {

        //region 成员变量

        private long mLDate;
        /**
         * These fields are read from the views in onPreExecute on the main thread, because
         * doInBackground must not touch views.
         */
        private String strRemark;
        private String strType;
        private String strPeople;
        private String error = null;

        //endregion

        @Override
        protected void onPreExecute() {
            try {
                // 声明变量
                Object lObj = null;

                // The date row's tag holds the chosen time as a Long; with no tag the user is
                // asked to enter data.
                lObj = mLayoutDate.getTag();

                if (lObj == null) {
                    Toast.makeText(
                            mBaseContext,
                            getString(R.string.static_input_data),
                            Toast.LENGTH_SHORT)
                            .show();
                    // Each failed check shows its own toast and then throws an empty Exception, so
                    // the catch below cancels the task.
                    throw new Exception("");
                }
                mLDate = (Long) lObj;

                // If GetTomorrowData returns false for the chosen time against the current time,
                // the no-tomorrow reminder is shown and submission stops.
                if (!mBusiness.GetTomorrowData(mLDate, MTimeManager.getCurrentTime(mBaseContext))) {
                    Toast.makeText(
                            mBaseContext,
                            getString(R.string.static_remind_data_no_tomorrow),
                            Toast.LENGTH_SHORT)
                            .show();
                    throw new Exception("");
                }

                //判断是否有免疫用量
                if (mMapNumber == null || mMapNumber.isEmpty()) {
                    //“免疫用量”
                    Toast.makeText(mBaseContext, "请输入免疫用量", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                //判断是否有照片
                if (NullUtil.isNull(mListPhoto1)) {
                    //“照片”
                    Toast.makeText(mBaseContext, "请上传免疫照片", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                //判断免疫量是否超出可免疫量
                if (mListData != null && !mListData.isEmpty()) {
                    // Only records with an entered dose are compared. With 10 available, a dose of
                    // 10.00001 differs by 0.00001, which is above the 0.000005 tolerance, and is
                    // rejected; a dose of exactly 10 differs by 0 and passes.
                    for (StockRecord data : mListData) {
                        String strKey = data.getId();
                        double AmountL = Arith.parseD(data.getAmount());
                        Double AccumulateVST = mMapNumber.get(strKey);
                        if (AccumulateVST != null && Arith.sub(AccumulateVST, AmountL) > 0.000005) {
                            Toast.makeText(mBaseContext, data.getFeedname() + "免疫量已超出可免疫量,请重新输入", Toast.LENGTH_SHORT).show();
                            throw new Exception("");
                        }
                    }
                }

                // The people text is stored later as both the immunising person's name and ID.
                strPeople = mEditPeople.getText().toString();
                strRemark = mEditTextRemark.getText().toString();

                // 显示提示框
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                // cancel(true) during onPreExecute stops the background work from running, and
                // onPostExecute is not called for a cancelled task.
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // 声明变量
            boolean bResult = false;


            try {
                List<VisitImmuneRecord> lListRecord = new ArrayList<VisitImmuneRecord>();

                UserInfo lUserInfo = mBusiness.GetUserInfo();
                // 查询默认状态
                String lDStatusDefault = null;
                // The default status comes from a server config entry under this key; "C10" is
                // used when the entry is null or empty.
                String lKey = String.format("%s-D-C", "MY");
                lDStatusDefault = mBusiness.GetConfigFromServer(lKey);
                Log.d("cc","免疫默认状态 dStatus= "+lDStatusDefault);
                if (lDStatusDefault == null || lDStatusDefault.isEmpty()) {
                    lDStatusDefault = "C10";
                }

                // One master data ID is shared by all records of this submission, while each
                // record gets its own ID below.
                String MDataID = mBusiness.BuildVisitImmuneRecordID4Web();

                //region 构造数据

                for (StockRecord pInfoFeedsStockAccount : mListData) {
                    // 获取key
                    String strKey = pInfoFeedsStockAccount.getId();

                    // 获取免疫量
                    Double AccumulateVST = mMapNumber.get(strKey);
                    String strBatch = mMapBatch.get(strKey);

                    // Stocks with no dose, or one at or below 0.000005, produce no record; the row
                    // watcher never stores such values, so this matches its rule.
                    if (AccumulateVST == null || AccumulateVST <= 0.000005) {
                        continue;
                    }

                    VisitImmuneRecord lInfo = new VisitImmuneRecord();

                    // The dose is sent as entered, keeping any decimals.
                    String strAmount = BigDecimal.valueOf(AccumulateVST).stripTrailingZeros().toPlainString();
                    lInfo.setAmount(strAmount);
                    lInfo.setBatchnum(strBatch);
                    lInfo.setAnimal(mBusiness.GetCurrentAnimalType());
                    lInfo.setBatchcode(immunePlanInfo.getContractcode());
                    lInfo.setBirthage(immunePlanInfo.getBirthage());
                    lInfo.setContractid(immunePlanInfo.getContractid());
                    lInfo.setCreatedAt(MTimeManager.getCurrentTime(mBaseContext));
                    lInfo.setCreatedBy(lUserInfo.getUserID());

                    lInfo.setDstatus(lDStatusDefault);

                    lInfo.setFarmerid(immunePlanInfo.getFarmerid());

                    lInfo.setFarmername(immunePlanInfo.getFarmername());
                    lInfo.setFeedingamout(String.valueOf(livesStock));
                    lInfo.setFeedsid(pInfoFeedsStockAccount.getFeedid());
                    lInfo.setFeedsname(pInfoFeedsStockAccount.getFeedname());

                    lInfo.setId(mBusiness.BuildVisitImmuneID4Web());
                    lInfo.setImmunedate(mLDate);
                    lInfo.setMainunit(pInfoFeedsStockAccount.getMainunit());
                    lInfo.setMdataid(MDataID);
                    // Pick amount comes from the stock's inamount, while stock amount below is the
                    // available amount checked in onPreExecute.
                    lInfo.setPickAmount(pInfoFeedsStockAccount.getInamount());

                    lInfo.setRemark(strRemark);
                    //库存
                    lInfo.setStockAmount(pInfoFeedsStockAccount.getAmount());
                    //仓库id
                    lInfo.setStoreId(pInfoFeedsStockAccount.getId());

                    lInfo.setUserID4App(lUserInfo.getUserID4App());
                    lInfo.setUserid(mBusiness.GetUserInfo().getUserID());

                    //免疫疫苗
                    lInfo.setImmune(immunePlanInfo.getImmune());
                    //使用方法
                    lInfo.setUsemethod(immunePlanInfo.getUsemethod());
                    //免疫单位
                    lInfo.setImmueunit(immunePlanInfo.getDosage());
                    //计划id
                    lInfo.setPlanid(immunePlanInfo.getId());
                    //计划
                    lInfo.setPlanname(immunePlanInfo.getName());
                    //品牌ID
                    lInfo.setProducer(pInfoFeedsStockAccount.getProducerid());
                    //厂家ID
                    lInfo.setSuplier(pInfoFeedsStockAccount.getSuplierid());
                    lInfo.setImmunepersonname(strPeople);
                    lInfo.setImmunepersonid(strPeople);
                    lInfo.setMsgid(Msgid);

                    // A non-numeric age makes parseInt throw; the catch below then makes the whole
                    // submission return false.
                    if (NullUtil.isNotNull(siweiage)) {
                        lInfo.setFeedingage(Integer.parseInt(siweiage));
                    } else {
                        lInfo.setFeedingage(0);
                    }
                    lListRecord.add(lInfo);
                }

                //endregion

                VisitImmuneTotal pVisitImmuneTotalInfo = new VisitImmuneTotal();
                // mListPhoto1 holds only real photos; the empty placeholder exists only in the
                // grid adapter's copy.
                pVisitImmuneTotalInfo.setListPhoto(mListPhoto1);
                pVisitImmuneTotalInfo.setListRecord(lListRecord);

                // The record list may be empty only if no stored dose passed the filter, which
                // onPreExecute's non-empty map check makes unlikely.
                HttpResultBase pHttpResult = mBusiness.Y_UploadVisitImmuneRecord(pVisitImmuneTotalInfo);
                bResult = pHttpResult.isResult();

                //region 保存照片

                if (pHttpResult.isResult()) {
                    // 保存主数据
                    mBusiness.Y_AddVisitImmuneTotal(pVisitImmuneTotalInfo);

                    // 多线程更新
                    if (mBinder != null) {
                        // The list reference is captured for the runnable, which runs on the
                        // service's thread pool with its own business instance from the manager.
                        final List<PictureInfo> lListPhotoSave = mListPhoto1;
                        mBinder.execute(new Runnable() {

                            @Override
                            public void run() {
                                IBusiness lBusiness = MBusinessManager.getInstance();

                                lBusiness.savePictures(lListPhotoSave);
                                lBusiness.UploadPicture();
                            }
                        });
                    }
                }

                //endregion

                // 获取错误描述
                error = pHttpResult.getErrorDesc();
            } catch (Exception e) {
                e.printStackTrace();
                bResult = false;
            }

            // 返回结果
            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // 获取执行结果
                boolean bResult = result;

                // On success two EventBus messages, codes 1 and 2, tell the boards to refresh;
                // RESULT_OK is returned and the page closes.
                if (bResult) {
                    //通知中间页的看板（饲养、产销）刷新数据
                    EventBus.getDefault().post(new EventMessage(1,"breedboard_add"));
                    EventBus.getDefault().post(new EventMessage(2,"framboard_add"));
                    Toast.makeText(
                            mBaseContext,
                            getString(R.string.visit_immune_newadd_success),
                            Toast.LENGTH_SHORT)
                            .show();

                    // 设置返回值
                    setResult(RESULT_OK);

                    // 结束界面
                    finish();
                } else {
                    // Falls back to the generic failure text when the server gave no description.
                    if (TextUtils.isEmpty(error)) {
                        error = getString(R.string.visit_immune_newadd_defeat);
                    }

                    // 显示提示
                    Toast.makeText(
                            mBaseContext,
                            error,
                            Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 隐藏提示框
                hideWaitingDialog();
            }
        }
    }

    /**
     * 初始化任务[三级]
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
                //返回
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Going back also returns RESULT_OK, the same code used after a successful
                        // submit.
                        setResult(RESULT_OK);
                        finish();
                    }
                });

                //提交
                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // mBuilder is non-null only while the confirm dialog is open, so repeated
                        // taps cannot stack dialogs or start two submissions.
                        if (mBuilder != null) {
                            return;
                        }
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                        // 执行提交操作
                                        new TaskSubmit().execute();
                                    }
                                })
                                .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                });

                // 显示提示框
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // 声明变量
            boolean bResult = false;

            try {
                //获取免疫计划详情
                HttpResultImmunePlanNew httpResultImmunePlanNew = mBusiness.getImmunePlan(mMianyijihuaIDInput);
                if (NullUtil.isNotNull(httpResultImmunePlanNew.getData())) {
                    immunePlanInfo = httpResultImmunePlanNew.getData().get(0);
                } else {
                    return false;
                }

                // 构造成员变量，剔除无可免疫量的记录
                if (NullUtil.isNotNull(httpResultImmunePlanNew.getDatatwo())) {
                    List<StockRecord> listRecord = httpResultImmunePlanNew.getDatatwo();
                    mListData.clear();
                    mListData.addAll(listRecord);
                    Iterator<StockRecord> it = mListData.iterator();
                    while (it.hasNext()) {
                        StockRecord data = it.next();
                        if (NullUtil.isNull(data.getAmount()) || Arith.parseD(data.getAmount()) == 0) {
                            it.remove();
                        }
                    }
                }

                // Created here, before onPostExecute sets the list adapter, so the row watchers
                // always write into existing maps.
                mMapStockChange = new HashMap<String, StockRecord>();
                mListStockChange = new ArrayList<StockRecord>();
                mMapNumber = new HashMap<String, Double>();
                mMapBatch = new HashMap<String, String>();

                //获取苗龄
                Date date = new Date();
                // Age query with the fixed type "20", the contract ID and the current time
                // formatted as yyyy-MM-dd HH:mm:ss.
                httpResultAge = mBusiness.getInspectionsInit(String.valueOf(20), mContractIDInput, sdf.format(date));

                bResult = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            // 返回结果
            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // 获取执行结果
                boolean bResult = result;

                if (bResult) {
                    // The date row starts at the current time and cannot be typed into.
                    mConfigDate.setView(MTimeManager.getCurrentTime(mBaseContext));
                    mConfigDate.setFocus(false);
                    mConfigDate.setEnable(false);
                    // 右侧显示日期图标
                    mConfigDate.setImageID(1);
                    mConfigDate.setmRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Unboxes the tag as a long, so the date row must have stored a Long
                            // tag by the time this runs.
                            selectedTime = (long) mLayoutDate.getTag();
                        }
                    });
                    mLayoutDate.setConfig(mConfigDate);

                    // The first age entry, when present, replaces the default "0".
                    if (NullUtil.isNotNull(httpResultAge.getData()) && NullUtil.isNotNull(httpResultAge.getData().get(0))) {
                        siweiage = httpResultAge.getData().get(0).getSiweiage();
                    }
                    mConfigAge.setView(siweiage);
                    mLayoutAge.setConfig(mConfigAge);

                    mConfigPlan.setView(immunePlanInfo.getName());
                    // Plan, vaccine, unit and method rows show plan values only and are marked not
                    // required.
                    mConfigPlan.setmIsMust(false);
                    layout_plan.setConfig(mConfigPlan);

                    mConfigType.setView(immunePlanInfo.getImmune());
                    mConfigType.setmIsMust(false);
                    layout_type.setConfig(mConfigType);

                    mConfigImmueUnit.setView(immunePlanInfo.getDosage());
                    mConfigImmueUnit.setmIsMust(false);
                    layout_immueUnit.setConfig(mConfigImmueUnit);

                    mConfigUseMethod.setView(immunePlanInfo.getUsemethod());
                    mConfigUseMethod.setmIsMust(false);
                    layout_useMethod.setConfig(mConfigUseMethod);

                    mConfigContract.setView(immunePlanInfo.getContractcode());
                    mLayoutContract.setConfig(mConfigContract);

                    // The dose list shows the filtered stock records; its watchers fill mMapNumber
                    // and mMapBatch.
                    Adapter lAdapter = new Adapter(mBaseContext);
                    lAdapter.setData(mListData);
                    mListViewVisitImmune.setAdapter(lAdapter);

                    // The grid starts with just the add placeholder; mListPhoto1 is created here
                    // if still null so photo handlers can add to it.
                    List<PictureInfo> lListPhoto = new ArrayList<PictureInfo>();
                    if (mListPhoto1 == null) {
                        mListPhoto1 = new ArrayList<PictureInfo>();
                    }
                    PictureInfo lPictureInfo = new PictureInfo();
                    lListPhoto.add(lPictureInfo);
                    mAdapter4Photo = new Adapter4PhotoAdd(VisitImmuneNewAddActivity.this);
                    mAdapter4Photo.setData(lListPhoto);
                    mGridViewPhoto.setAdapter(mAdapter4Photo);

                    mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                } else {
                    // 显示提示
                    Toast.makeText(
                            mBaseContext,
                            "初始化失败",
                            Toast.LENGTH_SHORT)
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 隐藏提示框
                hideWaitingDialog();
            }
        }
    }

    /**
     * 列表适配器[三级]
     */
    private class Adapter extends MBaseAdapter<StockRecord> {

        //region 构造方法

        public Adapter(Context context) {
            // listData and mContext come from MBaseAdapter; setData supplies the records shown.
            super(context);
        }

        //endregion

        @Override
        public View getview(int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder lHolder = null;

                // Rows are inflated once and reused through the ViewHolder stored in the view's
                // tag.
                if (convertView == null) {
                    lHolder = new ViewHolder();

                    convertView = LayoutInflater.from(mContext).inflate(
                            R.layout.layout_list_visit_immune_edit, null);
                    lHolder.name = (TextView) convertView.findViewById(R.id.textView_immune_name);
                    lHolder.unitStock = (TextView) convertView.findViewById(R.id.textView_stock_unit);
                    lHolder.numberStock = (TextView) convertView.findViewById(R.id.textView_stock_number);
                    lHolder.unit = (TextView) convertView.findViewById(R.id.textView_unit);
                    lHolder.edittext_batch = (EditText) convertView.findViewById(R.id.edittext_batch);
                    lHolder.number = (EditText) convertView.findViewById(R.id.edittext_number);
                    lHolder.layout_batch = (EditLatout) convertView.findViewById(R.id.layout_batch);
                    lHolder.layout = (EditLatout) convertView.findViewById(R.id.layout_number);

                    convertView.setTag(lHolder);
                } else {
                    lHolder = (ViewHolder) convertView.getTag();
                }

                // The final local lets each watcher write under this row's stock record ID.
                final StockRecord stockRecord = listData.get(position);

                // 获取可用数量
                String strAmount = stockRecord.getAmount();
                // A missing amount shows as 0.00; "12.5" shows as 12.50.
                double dAmount = 0D;
                if (strAmount != null && !strAmount.isEmpty()) {
                    dAmount = Arith.parseD(strAmount);
                }
                String lUnit = stockRecord.getMainunit();
                lHolder.name.setText(stockRecord.getFeedname());
                lHolder.unitStock.setText("可免疫量(" + lUnit + "): ");
                lHolder.numberStock.setText(String.format("%.02f", dAmount));
                lHolder.unit.setText("免疫用量(" + lUnit + ")");

                // A new watcher is set each time the row is bound, tied to the record for this
                // position.
                lHolder.layout_batch.setWatCher(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // The old entry is removed first, so clearing the field leaves no
                            // batch for this stock.
                            mMapBatch.remove(stockRecord.getId());

                            String strNumber = s.toString();
                            if (strNumber == null || strNumber.isEmpty()) {
                                return;
                            }

                            mMapBatch.put(stockRecord.getId(), strNumber);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                // The dose watcher updates mMapNumber, which onPreExecute checks and
                // doInBackground reads.
                lHolder.layout.setWatCher(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Removing first means that an empty field, a value like "0", or a
                            // parse failure caught below all leave no dose for this stock.
                            mMapNumber.remove(stockRecord.getId());

                            // 获取数量
                            String strNumber = s.toString();
                            if (strNumber == null || strNumber.isEmpty()) {
                                return;
                            }

                            // 获取数值
                            double dNumber = Arith.parseD(strNumber);

                            // 数据校验
                            if (dNumber <= 0.000005) {
                                // 结束事件处理
                                return;
                            }

                            mMapNumber.put(stockRecord.getId(), dNumber);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Any exception while binding is logged and the row view is still returned.
            return convertView;
        }

        //region 子节点

        class ViewHolder {

            //region 成员变量

            public TextView name = null;
            public TextView unitStock = null;
            public TextView numberStock = null;
            public TextView unit = null;
            public EditText edittext_batch = null;
            public EditText number = null;
            /**
             * layout_batch and layout are the wrappers whose watchers feed the batch and dose
             * maps.
             */
            public EditLatout layout_batch = null;
            public EditLatout layout = null;

            //endregion
        }

        //endregion
    }
}
