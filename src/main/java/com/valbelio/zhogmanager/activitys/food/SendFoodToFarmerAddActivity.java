/*
 * Builds and submits a new feed-delivery record for one feeder's contract. onCreate reads the
 * contract and feeder IDs from the intent, binds the thread-pool service and starts TaskInit,
 * which loads feeder, contract, supplier, package, feed, driver and child-type data in the
 * background and then wires up the form. Per-feed quantities live in mMapMain and mMapSub, keyed
 * by supplier id plus materiel id; the list Adapter writes them as the user types, uPSum totals
 * them, and TaskSupplier rebuilds them when the supplier or package changes. Saving runs a confirm
 * dialog, then TaskInitAge to fetch the feeding age, then TaskSubmit, which validates, prices each
 * line, uploads the record and stores it locally. Photos are held in mListPhoto1 and shown in a
 * grid whose last cell adds a new photo.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.valbelio.zhogmanager.entity.ContractFoodY;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.DriverInfo;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.MaterielInfo;
import com.valbelio.zhogmanager.entity.MaterielPriceHistory;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvFoodRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvFoodRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvFoodTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增送料页面
 */
public class SendFoodToFarmerAddActivity extends BaseActivity {

    /**
     * Intent extra keys for the contract and feeder IDs; onCreate shows an error toast and calls
     * finish() when either extra is null or empty.
     */
    public static final String  C_PARAM_INPUT_CONTRACT_ID_4_WEB= "contractID4Web";
    public static final String  C_PARAM_INPUT_FEEDER_ID_4_WEB  = "feederID4Web";


    /**
     * Non-null only while the save confirmation dialog is open; the submit button returns early
     * while it is set, so repeated taps cannot stack dialogs, and both dialog buttons reset it to
     * null.
     */
    private AlertDialog.Builder  mBuilder =         null;
    /**
     * Target file for a new photo, named from SystemClock.elapsedRealtime() when the user picks
     * the camera or the album.
     */
    private File                 mFilePhoto =       null;
    private Adapter4PhotoAdd     mAdapter4Photo =   null;           // 图片适配器
    private boolean              mTakePicture =     true;           // true:拍照 false:选择图片

    // 单据界面相关控件
    private ImageView            mImageViewLeft = null;           // 左上角返回图标
    private TextView             mTextViewCaption = null;           // 标题
    private NoScrollListview     mListViewSendFood = null;        // 列表: 保存送料信息
    private EditText             mEdittextFreightStandard = null; // 运费基准
    private EditText             mEdittextFreightMoney = null;    // 运费款
    private EditText             mEdittextRemark = null;          // 备注
    private Button               mButtonSubmit =    null;         // 提交按钮
    private NoScrollGridview     mGridViewPhoto =   null;


    // 表单配置
    private TextLatout           mLayoutDate =      null;         // 时间配置
    private MConfigText          mConfigDate =      null;         // 时间配置
    private TextLatout           mLayoutContract =  null;         // 合同配置
    private MConfigText          mConfigContract =  null;         // 合同配置
    private TextLatout           mLayoutSurviveNumber = null;     // 存活数量配置
    private MConfigText          mConfigSurviveNumber = null;     // 存活数量配置
    private TextLatout           mLayoutChildType = null;         // 鹅苗类型配置
    private MConfigText          mConfigChildType = null;         // 鹅苗类型配置
    private TextLatout           mLayoutSupplier =  null;         // 饲料厂配置
    private MConfigText          mConfigSupplier =  null;         // 饲料厂配置
    private EditLatout           mLayoutOddnum =    null;         // 随车单号配置
    private TextLatout           mLayoutPriceDate = null;         // 合同价格日期配置
    private MConfigText          mConfigPriceDate = null;         // 合同价格日期配置


    /**
     * Business facade shared by every task here for downloads, lookups, ID generation, unit
     * conversion and upload.
     */
    private IBusiness            mBusiness =        null;         // 业务操作
    /**
     * Carry-over date read from MSystemSetting.C_MAP_LOCK_TIME during TaskInit; TaskSubmit refuses
     * any delivery or price date earlier than it.
     */
    private long                 lLockDate =        0;            // 结转日期


    // 传递的参数
    private String               mContractIDInput = null;
    /**
     * Raw intent values; TaskInit looks up the feeder and contract with them, and TaskSubmit
     * reloads the contract price configuration with mContractIDInput.
     */
    private String               mFeederIDInput =   null;

    // 上级单据带下来的合同信息
    private ContractInfo         mContractInfo =    null;


    /**
     * Feeder record loaded by TaskInit; its base info supplies the farmer id and name on the
     * submitted record.
     */
    private FeederInfoTotal      mFeederInfoTotal = null;


    /**
     * Supplier options; TaskInit selects the first one as mSupplier, and the supplier picker
     * callback replaces it.
     */
    private List<Option>         mListSupplier =    null;
    private Option               mSupplier =        null;


    /**
     * Feeds offered for the current supplier and package; only rows whose main quantity reaches
     * 0.000005 become submitted line items.
     */
    private List<MaterielInfo>   mListFood =        null;


    // 表单初始化时赋值
    private Map<String, Double>  mMapSub =          null;           // 副数量序列
    /**
     * Both maps are keyed by supplier id concatenated with materiel id, so supplier "S1" and
     * materiel "M9" give "S1M9"; values are quantities in sub or main units, and anything below
     * 0.000005 is treated as zero.
     */
    private Map<String, Double>  mMapMain =         null;           // 主数量序列


    /**
     * Total display written by uPSum with two decimals.
     */
    private EditText             mEditSum =         null;        // 总数量



    private EditText             mEditOddnum =      null;        // 随车单号

    // 服务
    private MThreadPoolService.MBinder  mBinder =           null;
    /**
     * mBinder is set when the thread-pool service connects and cleared on disconnect; TaskSubmit
     * queues the picture upload on it only when it is non-null.
     */
    private ServiceConnection           mServiceConnection= null;




    // 鹅苗类型列表, 键:鹅苗类型id, 值:鹅苗类型name
    private Map<String, String>  mMapType =         null;

    private TextLatout            mLayoutPackage =   null;       // 包装类型配置
    private MConfigText           mConfigPackage =   null;       // 包装配置
    private List<Option>          mListPackageType = null;       // 包装类型列表
    private Map<String, String>   mMapPachageType =  null;       // 包装类型本地原始数据 键:packageid, 值:packageType
    /**
     * Selected package; starts as the first package type and, together with mSupplier, decides
     * which feeds are listed.
     */
    private Option                mPackage =         null;       // 选择的包装类型


    // 司机
    private TextLatout            mLayoutDriver =    null;       // 司机
    private MConfigText           mConfigDriver =    null;       // 司机配置
    private List<Option>          mListDriver =      null;       // 司机列表
    /**
     * Selected driver; when null at submit time, the current user is written as the record's user
     * instead.
     */
    private Option                mDriver =          null;       // 选择的司机
    /**
     * Feeding age parsed by TaskInitAge from the inspection result and written as the record's
     * feedingage; it keeps its last value between save attempts.
     */
    private int  strHttpFeedAge = 0;


    /**
     * Binds the views, checks the intent, binds the thread-pool service and starts TaskInit; the
     * MConfigText objects created here stay empty until TaskInit's data has arrived.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_send_food_to_farmer_edit);

        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
        mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
        mConfigDate = new MConfigText();
        mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
        mConfigContract = new MConfigText();
        mLayoutSurviveNumber = (TextLatout) findViewById(R.id.layout_survive_number);
        mConfigSurviveNumber = new MConfigText();



        mLayoutChildType =      (TextLatout) findViewById(R.id.layout_child_type);       // 鹅苗类型
        mConfigChildType =      new MConfigText();

        mLayoutDriver =         (TextLatout) findViewById(R.id.layout_driver);           // 司机
        mConfigDriver =         new MConfigText();

        mLayoutSupplier =       (TextLatout) findViewById(R.id.layout_supplier);         // 饲料厂
        mConfigSupplier =       new MConfigText();

        mLayoutPackage =        (TextLatout) findViewById(R.id.layout_package_type);     // 包装
        mConfigPackage =        new MConfigText();

        mLayoutOddnum =         (EditLatout) findViewById(R.id.layout_oddnum);           // 随车单号
        mEditOddnum =           (EditText) findViewById(R.id.edittext_oddnum);// 随车单号

        mLayoutPriceDate =      (TextLatout) findViewById(R.id.layout_price_date);       // 价格日期块
        mConfigPriceDate =      new MConfigText();                            // 配置

        mListViewSendFood = (NoScrollListview) findViewById(R.id.listView_send_food);
        mEditSum = (EditText) findViewById(R.id.edittext_sum);
        mEdittextFreightStandard = (EditText) findViewById(R.id.edittext_freight_standard);
        mEdittextFreightMoney = (EditText) findViewById(R.id.edittext_freight_money);
        mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);

        mEdittextRemark = (EditText) findViewById(R.id.editText_remark);
        mButtonSubmit = (Button) findViewById(R.id.button_submit);


        Intent intent = getIntent();
        // 获取传递过来的合同ID-4-app/id
        mContractIDInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
        mFeederIDInput =   intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);

        if ((null == mContractIDInput) || mContractIDInput.isEmpty()
                || (null == mFeederIDInput) || mFeederIDInput.isEmpty()) {
            Toast.makeText(this, "数据错误,初始化失败!", Toast.LENGTH_SHORT).show();
            finish();
        }
        // 初始化业务操作
        mBusiness = MBusinessManager.getInstance();

        //启动线程池服务
        Intent intent2 = new Intent(this,MThreadPoolService.class);
        intent2.setAction("service.thread.pool");
        mServiceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName className, IBinder service) {
                mBinder = (MThreadPoolService.MBinder) service;
            }

            public void onServiceDisconnected(ComponentName className) {
                mBinder = null;
            }
        };
        // BIND_AUTO_CREATE starts the service if needed; the binding is released in onDestroy with
        // the same connection object.
        bindService(intent2, mServiceConnection, Context.BIND_AUTO_CREATE);


        // 初始化
        new TaskInit().execute();
    }

    /**
     * Releases the service binding first, while mServiceConnection is still set, then drops the
     * references to views, loaded data and state.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();

        unbindService(mServiceConnection);
        mListPhoto1 = null;
        mFilePhoto =       null;
        mAdapter4Photo =   null;           // 图片适配器
        mTakePicture =     true;           // true:拍照 false:选择图片


        // 单据界面相关控件
        mImageViewLeft = null;           // 左上角返回图标
        mTextViewCaption = null;           // 标题
        mListViewSendFood = null;        // 列表: 保存送料信息
        mEdittextFreightStandard = null; // 运费基准
        mEdittextFreightMoney = null;    // 运费款
        mEdittextRemark = null;          // 备注
        mButtonSubmit =    null;         // 提交按钮
        mGridViewPhoto =   null;


        // 表单配置
        mLayoutDate =      null;         // 时间配置
        mConfigDate =      null;         // 时间配置
        mLayoutContract =  null;         // 合同配置
        mConfigContract =  null;         // 合同配置
        mLayoutSurviveNumber = null;     // 存活数量配置
        mConfigSurviveNumber = null;     // 存活数量配置
        mLayoutChildType = null;         // 鹅苗类型配置
        mConfigChildType = null;         // 鹅苗类型配置
        mLayoutSupplier =  null;         // 饲料厂配置
        mConfigSupplier =  null;         // 饲料厂配置
        mLayoutOddnum =    null;         // 随车单号配置
        mLayoutPriceDate = null;         // 合同价格日期配置
        mConfigPriceDate = null;         // 合同价格日期配置


        mBusiness =        null;         // 业务操作
        lLockDate =        0;            // 结转日期

        // 传递的参数
        mContractIDInput = null;
        mFeederIDInput =   null;

        // 上级单据带下来的合同信息
        mContractInfo =    null;

        mFeederInfoTotal = null;


        mListSupplier =    null;
        mSupplier =        null;


        mListFood =        null;

        // 表单初始化时赋值
        mMapSub =          null;           // 副数量序列
        mMapMain =         null;           // 主数量序列

        mEditSum =         null;        // 总数量

        mEditOddnum =      null;        // 随车单号

        // 服务
        mBinder =           null;
        mServiceConnection= null;

        // 鹅苗类型列表, 键:鹅苗类型id, 值:鹅苗类型name
        mMapType =         null;

        mLayoutPackage =   null;       // 包装类型配置
        mConfigPackage =   null;       // 包装配置
        mListPackageType = null;       // 包装类型列表
        mMapPachageType =  null;       // 包装类型本地原始数据 键:packageid, 值:packageType
        mPackage =         null;       // 选择的包装类型

        // 司机
        mLayoutDriver =    null;       // 司机
        mConfigDriver =    null;       // 司机配置
        mListDriver =      null;       // 司机列表
        mDriver =          null;       // 选择的司机
    }


    /**
     * 统计总数量
     * @return 总数量是否大于0
     */
    private boolean uPSum(){
        // Sums every main-unit quantity in mMapMain, writes the sum to mEditSum as "%.02f" and
        // returns true only when it reaches 0.000005. A null or empty map throws into the catch,
        // leaving the total text unchanged and returning false. Example: {S1M9=2.5, S1M7=1.25}
        // gives 3.75, shows "3.75" and returns true; all zeros show "0.00" and return false.
        // Sub-unit values are checked for presence but not summed.
        boolean r = false;
        try {
            // 主单位数量
            if (null == mMapMain || mMapMain.isEmpty()) {
                throw new Exception("");
            }

            // 副单位数量
            if (null == mMapSub || mMapSub.isEmpty()) {
                throw new Exception("");
            }

            double dAmount = 0;        // 数量
            for (String a: mMapMain.keySet()) {
                Double tempAmount = mMapMain.get(a);
                double dTempAmount;
                // A null quantity counts as 0.0.
                dTempAmount =  ((null == tempAmount) ? 0.0 : tempAmount);
                dAmount = Arith.add(dAmount, dTempAmount);
            }

            boolean bSumAmount = true;
            // Sums under 0.000005, such as 0.000004, count as no quantity.
            if (dAmount < 0.000005) {
                bSumAmount = false;
            }
            // 设置总数量控件的值
            mEditSum.setText(String.format("%.02f", dAmount));
            r = bSumAmount;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return r;
    }


    /**
     * Handles taps on the photo grid. The grid data is mListPhoto1 followed by one blank
     * PictureInfo, and isLast identifies that blank cell as the add button; any other position
     * maps to the same index in mListPhoto1.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position, long id) {
            if (!mAdapter4Photo.isLast(position)) {
                AlertDialog d = new AlertDialog.Builder(SendFoodToFarmerAddActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))//设置对话框标题
                        .setMessage(getString(R.string.alert_message_photo))//设置显示的内容
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {//添加取消按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//取消按钮的响应事件
                                //取消
                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {//添加查看按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//响应事件
                                // Opens the full-size view; onActivityResult ignores request code
                                // 20, so returning from it changes nothing.
                                PictureInfo pic = mListPhoto1.get(position);
                                Intent intent = new Intent(SendFoodToFarmerAddActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", pic.getPath());
                                startActivityForResult(intent, 20);
                            }
                        }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {//添加删除按钮
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//响应事件
                                // Removes the photo at the tapped index and rebuilds the grid with
                                // the trailing add cell, which keeps grid positions aligned with
                                // mListPhoto1.
                                mListPhoto1.remove(position);
                                List<PictureInfo> list = new ArrayList<PictureInfo>();
                                PictureInfo picture = new PictureInfo();
                                if(mListPhoto1!=null){
                                    list.addAll(mListPhoto1);
                                }
                                list.add(picture);
                                mAdapter4Photo.setData(list);
                            }
                        }).show();//在按键响应事件中显示此对话框
            } else {
                // The add cell's position equals the number of photos already held, so a position
                // at or beyond C_MAX_PICTURE_NUMBER means the limit is reached.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(SendFoodToFarmerAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    // The first runnable takes a photo with the camera, the second picks from the
                    // album; both use request code 6655, the only code onActivityResult handles.
                    showOption4Picture(parent, new Runnable() {
                        @Override
                        public void run() {//拍摄照片
                            mTakePicture = true;
                            String strName = "123";
                            String strPostfix = String.format(".%s", strName);
                            // Name is the milliseconds since boot followed by the ".123" suffix.
                            String strPictureName = String.format("%d%s", SystemClock.elapsedRealtime(), strPostfix);
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, strPictureName);
                            takePhoto_new(6655, mFilePhoto.getPath());
                        }
                    }, new Runnable() {//从相册选择
                        @Override
                        public void run() {
                            mTakePicture = false;
                            String strName = "123";
                            String strPostfix = String.format(".%s", strName);
                            String strPictureName = String.format("%d%s", SystemClock.elapsedRealtime(), strPostfix);
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, strPictureName);
                            // setPhotoCount receives the current photo list before the album
                            // opens.
                            setPhotoCount(mListPhoto1);
                            getPhotoFromAlbum_new(6655);
                        }
                    });
                }
            }
        }
    }

    /**
     * Only request code 6655 with result data is handled: the media paths replace the contents of
     * fileList1 and are passed, with the photo adapter and the "child" tag, to TaskPhoto. Other
     * codes, including 20 from the picture viewer, do nothing beyond the superclass call.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 6655 && data != null) {
            try {
                fileList1.clear();
                // obtainMultipleResult reads PictureSelector's selection from the result intent;
                // any exception here is only logged.
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

                for (LocalMedia media : selectList) {
                    String newPath = media.getPath();
                    fileList1.add(new File(newPath));
                }
                new TaskPhoto().execute(requestCode, fileList1,mAdapter4Photo,"child");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 处理照片
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        /**
         * Name produced by BuildPhotoName in the background and reused when the PictureInfo is
         * built.
         */
        private String strPictureName;
        /**
         * First task parameter; 6655 appends the resulting photo, and any other value is used as
         * the index of the photo to replace.
         */
        private int    mRequestCode = -1;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        /**
         * Expects params[0] as an Integer request code and params[1] as the source File; a wrong
         * type throws ClassCastException, which is caught and yields null.
         */
        @Override
        protected File doInBackground(Object... params) {
            File fileResult = null;
            File fileSource = null;
            try {
                mRequestCode = (Integer) params[0];
                fileSource = (File) params[1];
                strPictureName = mBusiness.BuildPhotoName("food");
                fileResult = mBusiness.BuildPhoto(strPictureName, fileSource);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 删除原始照片
                if ((null != fileSource) && fileSource.isFile() && fileSource.exists()) {
                    fileSource.delete();
                }
            }
            return fileResult;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();
                // A null file or missing user info skips adding the photo; the waiting dialog has
                // already been hidden.
                if (null == file) {
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (null == userInfo) {
                    throw new Exception("user info is invalid");
                }

                // The stored name gets ".jpg" in place of any ".123" sequence; the path still
                // points at the file BuildPhoto wrote.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strPath = file.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPath);
                if (mRequestCode == 6655) {
                    mListPhoto1.add(pictureInfo);
                } else {
                    // Replacement path: mRequestCode doubles as an index, so it must be within
                    // mListPhoto1's bounds or set throws and the photo is dropped.
                    mListPhoto1.set(mRequestCode, pictureInfo);
                }

                // As elsewhere, the grid data is the photo list followed by one blank add cell.
                List<PictureInfo> list = new ArrayList<PictureInfo>();
                PictureInfo picture = new PictureInfo();
                if (mListPhoto1 != null) {
                    list.addAll(mListPhoto1);
                }
                list.add(picture);
                mAdapter4Photo.setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            try {
                mTextViewCaption.setText("新增送料单");
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(RESULT_OK);
                        finish();
                    }
                });
                showWaitingDialog(false);
            }catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            } finally {
            }
        }

        /**
         * Loads everything the form needs in an order where each step depends on the one before:
         * price history and materiel data are downloaded, the feeder and contract are looked up,
         * the first supplier and first package type are chosen, and the feed list for that pair is
         * fetched. Any null or empty result there throws, which returns false and makes
         * onPostExecute show the failure toast. Drivers and child types are loaded afterwards and
         * may come back empty without failing.
         */
        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean b = true;
            try {
                mBusiness.H_DownloadMaterielPriceHistory();        // 下载历史价格

                // Unboxed to long, so a missing entry under key "10" throws here and
                // initialisation fails.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("10");

                // 下载物料信息
                mBusiness.Y_DownloadMaterielInfo();


                // 获取养户信息
                mFeederInfoTotal = mBusiness.D_GetFeederByFeederID(mFeederIDInput);
                if (null == mFeederInfoTotal) {
                    throw new Exception("养户");
                } else {
                    // 获取合同信息
                    mContractInfo = mBusiness.Y_GetContract(mContractIDInput);
                    if (null == mContractInfo) {
                        throw new Exception("合同");
                    } else {
                        // 获取饲料厂信息
                        mListSupplier = mBusiness.Y_GetSupplierNewList(new String[]{Integer.toString(10)}, new String[]{"10"});
                        if ((null == mListSupplier) || mListSupplier.isEmpty()) {
                            throw new Exception("");
                        } else {
                            mSupplier = mListSupplier.get(0);                      // 这里拿到的是整条数据

                            // 包装信息
                            mListPackageType = mBusiness.Y_GetPackageType();    // 获取包装类型信息
                            mMapPachageType = new HashMap<String, String>();    // 获取包装类型初始化
                            if (null == mListPackageType || mListPackageType.isEmpty()) {
                                throw new Exception("");
                            }

                            // 包装类型本地原始数据
                            for (Option xx : mListPackageType) {
                                mMapPachageType.put(xx.getId(), xx.getName());
                            }

                            // 选择的包装类型
                            mPackage = mListPackageType.get(0);
                            if (null == mPackage) {
                                throw new Exception("");
                            } else {

                                // 物料信息
                                mListFood = mBusiness.Y_GetMaterielInfoBySuplier(new String[]{Integer.toString(10)}, mSupplier.getId(), mPackage.getId());
                                if ((null == mListFood) || mListFood.isEmpty()) {
                                    throw new Exception("");
                                } else {

                                    mMapSub = new HashMap<String, Double>();
                                    mMapMain = new HashMap<>();
                                    // Each feed gets a 0.0 entry in both maps; the continue would
                                    // only keep an existing positive amount, which a freshly
                                    // created map never holds.
                                    for (MaterielInfo a : mListFood) {
                                        String strKey = a.getSuplierid()+a.getId();

                                        if (true) {
                                            Double xx = mMapMain.get(strKey);
                                            double dAmount = ((null == xx) ? 0.0 : xx);
                                            if (dAmount >= (0.000005)) {
                                                continue;
                                            }
                                        }

                                        Double x = 0.0;
                                        mMapSub.put(strKey, x);
                                        mMapMain.put(strKey, x);
                                    }
                                }
                            }
                        }
                    }
                }


                // 初始化司机数据
                List<DriverInfo> listDriver = null;
                if (true) {
                    // Drivers are converted into id/name Options for the picker; a null or empty
                    // result just leaves the list empty.
                    mListDriver = new ArrayList<Option>();
                    listDriver = mBusiness.GetDriver();
                    if ((null != listDriver) && !listDriver.isEmpty()) {
                        for (DriverInfo a: listDriver) {
                            mListDriver.add(new Option(a.getId(), a.getName()));
                        }
                    }
                }


                // 获取鹅苗类型字典
                List<Option> listChildType = mBusiness.Y_GetChildTypeList();
                mMapType = new HashMap<String, String>();        // 初始化鹅苗类型字典
                if ((null != listChildType) && !listChildType.isEmpty()) {
                    // 解析鹅苗数据
                    for (Option a : listChildType) {
                        mMapType.put(a.getId(), a.getName());
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
                b = false;
            } finally {
            }
            return b;
        }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if ((null != aBoolean) && aBoolean) {
                } else {
                    Toast.makeText(SendFoodToFarmerAddActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }


                // 初始化表单
                Long dCurrentData = MTimeManager.getCurrentTime(SendFoodToFarmerAddActivity.this);

                // 日期
                mConfigDate.setFocus(true);
                mConfigDate.setImageID(1);
                mConfigDate.setView(dCurrentData);                                         // 视图数据为当前时间
                mLayoutDate.setConfig(mConfigDate);

                // 合同价格日期
                mConfigPriceDate.setImageID(1);
                mConfigPriceDate.setView(dCurrentData);
                mLayoutPriceDate.setConfig(mConfigPriceDate);

                mConfigContract.setView(mContractInfo.getBatchCode());                      // 合同
                mLayoutContract.setConfig(mConfigContract);

                // 鹅苗类型
                String strVariety = mContractInfo.getVarietyid();
                // A variety id missing from mMapType gives null, which is passed to the view as
                // is.
                String strChildType = mMapType.get(strVariety);
                mConfigChildType.setView(strChildType);
                mLayoutChildType.setConfig(mConfigChildType);

                // 司机配置
                if ((null != mListDriver) && !mListDriver.isEmpty()) {
                    mDriver = mListDriver.get(0);
                }

                mConfigDriver.setmListData(mListDriver);
                mConfigDriver.setImageID(2);
                mConfigDriver.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option option) {
                        mDriver = option;
                    }
                });
                mLayoutDriver.setConfig(mConfigDriver);

                // 饲料厂配置
                mConfigSupplier.setmListData(mListSupplier);
                mConfigSupplier.setImageID(2);
                // Changing the supplier or the package discards every entered quantity, because
                // TaskSupplier rebuilds both maps and the list.
                mConfigSupplier.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option option) {
                        mSupplier = option;
                        new TaskSupplier().execute();
                    }
                });
                mLayoutSupplier .setConfig(mConfigSupplier);

                // 包装方式配置
                mConfigPackage.setmListData(mListPackageType);
                mConfigPackage.setImageID(2);
                mConfigPackage.setView(mPackage);
                mConfigPackage.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option option) {
                        mPackage = option;
                        new TaskSupplier().execute();
                    }
                });
                mLayoutPackage.setConfig(mConfigPackage);

                // 填充界面饲料列表
                Adapter adapter = new Adapter(SendFoodToFarmerAddActivity.this);
                adapter.setData(mListFood);
                mListViewSendFood.setAdapter(adapter);
                if ((null == mListFood) || mListFood.isEmpty()) {
                    Toast.makeText(mBaseContext, "没有相应的饲料信息", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // 保存按钮
                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (null != mBuilder) {
                            return;
                        } else {
                            mBuilder = new AlertDialog.Builder(mBaseContext);
                            mBuilder.setTitle(getString(R.string.static_remind))
                                    .setMessage(getString(R.string.static_remind_save_info))
                                    .setPositiveButton(getString(R.string.static_yes),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id){
                                                    mBuilder = null;
                                                    Object oTime = mLayoutDate.getTag();
                                                    long lTime = (long) oTime;
                                                    // The contract id and delivery time select the
                                                    // inspection whose age is fetched.
                                                    new TaskInitAge().execute(mContractInfo.getId(), lTime);
                                                }
                                            })
                                    .setNegativeButton(getString(R.string.static_no),
                                            new DialogInterface.OnClickListener() {
                                                public void onClick(DialogInterface dialog, int id) {
                                                    mBuilder = null;
                                                }
                                            })
                                    .setCancelable(false)
                                    .create()
                                    .show();
                        }
                    }
                });



                // 初始化留照
                List<PictureInfo> list = new ArrayList<PictureInfo>();
                // mListPhoto1 is created here when absent, so later photo handlers can add to it;
                // the grid gets the existing photos plus the blank add cell.
                if (mListPhoto1 == null) {
                    mListPhoto1 = new ArrayList<>();
                } else {
                    list.addAll(mListPhoto1);
                }
                PictureInfo picture = new PictureInfo();
                list.add(picture);
                mAdapter4Photo = new Adapter4PhotoAdd(SendFoodToFarmerAddActivity.this);
                mAdapter4Photo.setData(list);
                mGridViewPhoto.setAdapter(mAdapter4Photo);
                mGridViewPhoto.setOnItemClickListener(new SendFoodToFarmerAddActivity.OnItemClickListener4Photo());
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * 提交
     */
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Delivery and price dates in milliseconds, read from the date layouts' tags in
         * onPreExecute.
         */
        private long lTime;
        private long lTimePrice;
        private String                 strOddnum;         // 随车单号
        private String                 strRemark;         // 备注
        private Map<String, Object>    mMapRecvChildInfo; // 鹅户接鹅信息
        private boolean                mPriceContract;    // 是否是合同价格 true:合同价格 false:从价格中取
        /**
         * Server error text for a non-zero upload result; shown in place of the generic failure
         * message.
         */
        private String                 mErrorCode = "";


        /**
         * Validates the form on the UI thread and stops at the first problem with a toast: both
         * dates present, neither before lLockDate, supplier and package chosen, total quantity
         * positive, at least one photo. A failure calls cancel(true), so doInBackground and
         * onPostExecute do not run and the waiting dialog is never shown.
         */
        @Override
        protected void onPreExecute() {
            try {
                // 日期
                Object oTime = mLayoutDate.getTag();
                if (null == oTime) {
                    Toast.makeText(SendFoodToFarmerAddActivity.this, "请选择送料时间", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                } else {
                    lTime = (long) oTime;
                }

                // 价格日期
                oTime = mLayoutPriceDate.getTag();
                if (null == oTime) {
                    Toast.makeText(SendFoodToFarmerAddActivity.this, "请选择开票时间", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                } else {
                    lTimePrice = (long) oTime;
                }

                // Example: with lLockDate at the start of a month, a delivery or price date one
                // day earlier is refused, and the toast shows the lock date as yyyy-MM-dd.
                if ((lTime < lLockDate) || (lTimePrice < lLockDate)) {
                    String strDate = mBusiness.DateLong2String("yyyy-MM-dd", lLockDate);
                    Toast.makeText(SendFoodToFarmerAddActivity.this, strDate + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // 饲料厂
                if (null == mSupplier) {
                    Toast.makeText(SendFoodToFarmerAddActivity.this, "请选择饲料厂", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // 包装类型
                if (null == mPackage) {
                    Toast.makeText(SendFoodToFarmerAddActivity.this, "请选择包装类型", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                strOddnum = mEditOddnum.getText().toString();

                // uPSum also refreshes the total display while validating.
                boolean bSumAmount = uPSum();
                if (!bSumAmount) {
                    Toast.makeText(SendFoodToFarmerAddActivity.this, "请输入送料数量", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // 备注
                strRemark = mEdittextRemark.getText().toString();

                // 留照
                if ((null == mListPhoto1) || mListPhoto1.isEmpty()) {
                    Toast.makeText(SendFoodToFarmerAddActivity.this, "请上传送料图片", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                showWaitingDialog(false);


            }catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            } finally {
            }
        }
    @Override
    protected Boolean doInBackground(Integer... params) {
        boolean b = false;
        try {
            /*
             * 取合同饲料价格信息
             */
            // 获取合同单价的相关配置
            ContractTotal c_total = mBusiness.D_GetContractTotal(mContractIDInput);
            List<ContractFoodY> listContractFoodTemp = c_total.getListFoodPrice();

            // 价格信息
            ContractInfo cInfo = c_total.getContractInfo();
            String strPriceFrom = cInfo.getPriceFrom();
            if (null == strPriceFrom) {
                strPriceFrom = "";
            }

            // 价格来源
            if (!strPriceFrom.isEmpty()) {
                if (strPriceFrom.equals("1")) {
                    mPriceContract = true;
                } else {
                    mPriceContract = false;
                }
            } else {
                mPriceContract = false;
            }


            /** 合同价格映射 key=饲料类型id ; value=饲料信息 **/
            Map<String, ContractFoodY> mapContractFoodTemp = new HashMap<String, ContractFoodY>();
            if (null != listContractFoodTemp) {
                for (ContractFoodY a5: listContractFoodTemp) {
                    String strKey = a5.getFeedcategoryid();
                    mapContractFoodTemp.put(strKey, a5);
                }
            }


            double dTotalPrice = 0;   /*共计价格*/
            double dTotalCostPrice = 0;

            FeederBaseInfo baseInfo = mFeederInfoTotal.getBaseInfo();
            RecvFoodTotal4Feeder_Y recvFoodTotal4Feeder_Y = new RecvFoodTotal4Feeder_Y();
            RecvFoodRecord4Feeder_Y recvFoodRecord4Feeder_Y = new RecvFoodRecord4Feeder_Y();

            String strAnimal = mBusiness.GetCurrentAnimalType();
            UserInfo userInfo = mBusiness.GetUserInfo();

            String strRequestID = mBusiness.BuildRecvFoodID4Feeder4Web();// 送料id

            // The status is read from server configuration under the key "DFSL-D-C", falling back
            // to "C10" when none is returned.
            String strDstatus = String.format("%s-D-C", "DFSL");
            strDstatus = mBusiness.GetConfigFromServer(strDstatus);
            if(null == strDstatus || strDstatus.isEmpty()){
                strDstatus = "C10";
            }

            // 接鹅信息
            List<RecvChildTotal4Feeder_Y> listRecvChildTotal4Feeder = mBusiness.Y_GetRecvChildRecordListByContractID(mContractInfo.getId());
            if ((null != listRecvChildTotal4Feeder)) {
                if (!listRecvChildTotal4Feeder.isEmpty()) {
                    mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(listRecvChildTotal4Feeder, lTime);
                }
            }


            // 送料信息初始化
            recvFoodRecord4Feeder_Y.setAnimal(strAnimal);
            recvFoodRecord4Feeder_Y.setBatchcode(mContractInfo.getBatchCode());
            recvFoodRecord4Feeder_Y.setCheckNum(strOddnum);
            recvFoodRecord4Feeder_Y.setTypePackaging(mPackage.getId());
            recvFoodRecord4Feeder_Y.setContractid(mContractInfo.getId());
            recvFoodRecord4Feeder_Y.setRsuplier(mSupplier.getName()); //饲料厂
            recvFoodRecord4Feeder_Y.setRsuplierid(mSupplier.getId());
            recvFoodRecord4Feeder_Y.setCreatedAt(MTimeManager.getCurrentTime(SendFoodToFarmerAddActivity.this));
            recvFoodRecord4Feeder_Y.setCreatedBy(userInfo.getUserID());
            recvFoodRecord4Feeder_Y.setDstatus(strDstatus);//单据当前状态
            recvFoodRecord4Feeder_Y.setFarmerid(baseInfo.getFeederID());
            recvFoodRecord4Feeder_Y.setFarmername(baseInfo.getName());
            recvFoodRecord4Feeder_Y.setFeedingage(strHttpFeedAge+"");
            recvFoodRecord4Feeder_Y.setId(strRequestID);
            // Materiel kind "10", the same value used in the supplier and feed lookups.
            recvFoodRecord4Feeder_Y.setMateriel(Integer.toString(10));// 物料种类
            recvFoodRecord4Feeder_Y.setPickdate(lTime);
            recvFoodRecord4Feeder_Y.setPicktype("P10");
            recvFoodRecord4Feeder_Y.setPricedate(lTimePrice);
            recvFoodRecord4Feeder_Y.setRemark(strRemark);
            recvFoodRecord4Feeder_Y.setSeedingamount(mContractInfo.getPitem005());
            // Without a chosen driver, the current user's id and name fill the user fields.
            if ((null == mDriver)) {
                recvFoodRecord4Feeder_Y.setUserid(userInfo.getUserID());
                recvFoodRecord4Feeder_Y.setUsername(userInfo.getUserName());
            } else {
                recvFoodRecord4Feeder_Y.setUserid(mDriver.getId());
                recvFoodRecord4Feeder_Y.setUsername(mDriver.getName());
            }
            recvFoodRecord4Feeder_Y.setUserID4App(userInfo.getUserID4App());

            // 送料明细
            List<RecvFoodRecord4FeederItem_Y> listRecvItem4Feeder = new ArrayList<RecvFoodRecord4FeederItem_Y>();


            double dFoodUnitPrice = 0;         // 饲料单价
            double dFoodTotalPrice = 0;        // 饲料总价
            double dFoodCostUnitPrice = 0;     // 饲料成本单价
            double dFoodCostTotalPrice = 0;    // 饲料成本总价

            // One item per feed whose main quantity is at least 0.000005; feeds left blank are
            // skipped. Each item's cost price comes from the price history at lTimePrice, and its
            // selling price from that history or from the contract, as mPriceContract decides; a
            // missing source leaves the zero strings in place.
            for (MaterielInfo a5: mListFood) {
                String strKey = a5.getSuplierid() + a5.getId();

                Double db = mMapMain.get(strKey);
                double dAmount = ((null == db) ? 0.0 : db);
                if (dAmount < 0.000005) {
                    continue;
                } else {
                    // 饲料历史价获取方案, 根据饲料 id ,制造商 id ,供应商 id ,取原来方法中 pickingprice
                    MaterielPriceHistory f = mBusiness.Y_GetMaterielPriceHistory(a5.getId(), a5.getProducerid(), a5.getSuplierid(), lTimePrice);
                    // 成本单价
                    String strCostPrice = "0.000000";
                    if (null != f) {
                        strCostPrice = f.getCostPrice();
                    }

                    // 如果是取合同价格的话, 那就把合同单价拿进来
                    String strPrice = "0.00000000";
                    if (!mPriceContract) {
                        if (null != f) {
                            strPrice = f.getPickingPrice();
                        }
                    } else {
                        ContractFoodY cf = mapContractFoodTemp.get(a5.getSubCategoryid());
                        if (null != cf) {
                            strPrice = cf.getPrice();
                        }
                    }

                    // 单价
                    dFoodUnitPrice = Arith.parseD(strPrice);              // 饲料单价
                    // Line totals are accumulated into the record totals; the same amount drives
                    // both the selling sum and the cost sum.
                    dFoodTotalPrice = Arith.mul(dFoodUnitPrice, dAmount); // 饲料总价
                    dTotalPrice = Arith.add(dTotalPrice, dFoodTotalPrice);



                    // 成本单价
                    dFoodCostUnitPrice = Arith.parseD(strCostPrice);      // 饲料成本单价
                    dFoodCostTotalPrice = Arith.mul(dFoodCostUnitPrice, dAmount); // 饲料成本总价
                    dTotalCostPrice = Arith.add(dTotalCostPrice, dFoodCostTotalPrice);




                    RecvFoodRecord4FeederItem_Y recvFoodRecord4FeederItem_y = new RecvFoodRecord4FeederItem_Y();

                    recvFoodRecord4FeederItem_y.setAmount(Arith.parseS(dAmount));
                    recvFoodRecord4FeederItem_y.setConvertunit(a5.getConvertUnits());
                    recvFoodRecord4FeederItem_y.setCostamount(Arith.parseS(dFoodCostTotalPrice)); //饲料小计成本
                    recvFoodRecord4FeederItem_y.setCostprice(strCostPrice);//饲料成本单价
                    recvFoodRecord4FeederItem_y.setFeedbatchcode(a5.getFeedbatchcode()); //饲料批号
                    recvFoodRecord4FeederItem_y.setFeedcode(a5.getCode()); //饲料编码
                    recvFoodRecord4FeederItem_y.setFeedid(a5.getId());
                    recvFoodRecord4FeederItem_y.setFeedname(a5.getName());// 饲料名称
                    recvFoodRecord4FeederItem_y.setFeedtypeid(a5.getSubCategoryid());
                    recvFoodRecord4FeederItem_y.setFeedtypename(a5.getSubCategoryName());//明细饲料类型
                    // Each item gets its own generated id and points to the parent record through
                    // reqfeedid.
                    recvFoodRecord4FeederItem_y.setId(mBusiness.BuildRecvFoodItemID4Feeder4Web());//饲料明细id
                    recvFoodRecord4FeederItem_y.setMainunit(a5.getMainUnits());//主单位
                    recvFoodRecord4FeederItem_y.setMaterielid(a5.getCategoryid());
                    recvFoodRecord4FeederItem_y.setMaterielname(a5.getCategoryName());//物料类型
                    recvFoodRecord4FeederItem_y.setPrice(strPrice);
                    recvFoodRecord4FeederItem_y.setProducer(a5.getProducer());//生产厂家
                    recvFoodRecord4FeederItem_y.setProducerid(a5.getProducerid());
                    recvFoodRecord4FeederItem_y.setRemark(strRemark);
                    recvFoodRecord4FeederItem_y.setReqfeedid(strRequestID);// 送料记录父id
                    recvFoodRecord4FeederItem_y.setStandard(a5.getStandard());
                    recvFoodRecord4FeederItem_y.setStokid(""); //  库存id, 暂时为空
                    recvFoodRecord4FeederItem_y.setStorehouse(""); //仓库	存空
                    recvFoodRecord4FeederItem_y.setSubunit(a5.getSubUnits());//明细子单位
                    recvFoodRecord4FeederItem_y.setSuplier(a5.getSuplier());
                    recvFoodRecord4FeederItem_y.setSuplierid(a5.getSuplierid());
                    recvFoodRecord4FeederItem_y.setTotalcost(Arith.parseS(dFoodTotalPrice)); //饲料小计金额
                    recvFoodRecord4FeederItem_y.setUserid(userInfo.getUserID());
                    recvFoodRecord4FeederItem_y.setUserID4App(userInfo.getUserID4App());
                    listRecvItem4Feeder.add(recvFoodRecord4FeederItem_y);
                }
            }

            recvFoodRecord4Feeder_Y.setTotalcost(Arith.parseS(dTotalPrice));
            recvFoodRecord4Feeder_Y.setCostamount(Arith.parseS(dTotalCostPrice));

            // The whole photo list goes with the record; onPreExecute required it to be non-empty.
            recvFoodTotal4Feeder_Y.setListPhoto(mListPhoto1);                  //图片列表
            recvFoodTotal4Feeder_Y.setListRecordItem(listRecvItem4Feeder);
            recvFoodTotal4Feeder_Y.setRecord(recvFoodRecord4Feeder_Y);

            // 到后台保存数据
            int r = mBusiness.Y_UploadRecvFoodRecord4Feeder2(recvFoodTotal4Feeder_Y);
            if (r != 0) {
                mErrorCode = mBusiness.ReturnErrorMessage(r);
                b = false;
            } else {
                // The local save result becomes the task result; the picture upload runs on the
                // service's pool and does not affect it.
                b = mBusiness.Y_AddRecvFoodRecord4Feeder(recvFoodTotal4Feeder_Y);
                if (null != mBinder) {
                    mBinder.execute(new Runnable() {
                        @Override
                        public void run() {
                            MBusinessManager.getInstance().UploadPicture();
                        }
                    });
                }

            }
        }catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        return b;
    }
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if ((null != aBoolean) && aBoolean) {
                    // 刷新上层
                    String strRemind = getString(R.string.recv_4_newadd_send_feed_success);
                    Toast.makeText(SendFoodToFarmerAddActivity.this, strRemind, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // A blank error code falls back to the generic failure string.
                    String strRemind = ((null == mErrorCode) || mErrorCode.isEmpty()) ? getString(R.string.recv_4_newadd_send_feed_defeat) : mErrorCode;
                    Toast.makeText(SendFoodToFarmerAddActivity.this, strRemind, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }
    /**
     * Fetches the feeding age for the contract at the chosen delivery time and, when the result
     * carries data, starts TaskSubmit.
     */
    private class TaskInitAge extends AsyncTask<Object, Integer, HttpResultAge> {

        @Override
        protected HttpResultAge doInBackground(Object... params) {
            String id = (String) params[0];
            long lTime = (long) params[1];

            // The delivery time is formatted in the device's default time zone before the request.
            SimpleDateFormat TIME = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            // Passes "20" unchanged as the first argument to getInspectionsInit.
            return mBusiness.getInspectionsInit(String.valueOf(20),id, TIME.format(lTime));
        }

        //判断查询的结果
        @Override
        protected void onPostExecute(HttpResultAge result) {
            // A false result does nothing: no toast and no submission.
            if (result.isResult()) {
                if (result.getData() != null && !result.getData().isEmpty()) {
                    // Only the first data entry is read.
                    String age = result.getData().get(0).getAge();
                    String siweiage = result.getData().get(0).getSiweiage();
                    // siweiage is stored as the feeding age. An empty value counts as 0; a
                    // non-numeric value shows the failure toast and nothing is submitted.
                    if(TextUtils.isEmpty(siweiage)){
                        strHttpFeedAge = 0;
                    }else{
                        try {
                            strHttpFeedAge =   Integer.parseInt(siweiage);
                        } catch (NumberFormatException e) {
                            Toast.makeText(mContext, "获取日龄失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // TaskSubmit starts only here, after the age is known.
                    new TaskSubmit().execute();
                } else {
                    Toast.makeText(mContext, "获取日龄失败", Toast.LENGTH_SHORT).show();
                }
            }

            super.onPostExecute(result);
        }
    }
    /**
     * 处理饲料厂改变事件
     */
    private class TaskSupplier extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            try {
                // 更新总数量
                mEditSum.setText(String.format("%.02f", 0.0));

                if ((null == mSupplier) || (null == mPackage)) {
                    Toast.makeText(SendFoodToFarmerAddActivity.this, "", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                showWaitingDialog(false);
            }catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            } finally {
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean b = true;
            try {

                // 物料信息
                mListFood = mBusiness.Y_GetMaterielInfoBySuplier(new String[]{Integer.toString(10)}, mSupplier.getId(), mPackage.getId());
                if ((null == mListFood) || mListFood.isEmpty()) {
                    throw new Exception("");
                }

                mMapSub.clear();
                mMapMain.clear();
                for (MaterielInfo a: mListFood) {
                    String strKey = a.getSuplierid() + a.getId();

                    if (true) {
                        Double xx = mMapMain.get(strKey);
                        double dAmount = ((null == xx) ? 0.0 : xx);
                        if (dAmount >= (0.000005)) {
                            continue;
                        }
                    }

                    Double x = 0.0;
                    mMapSub.put(strKey, x);
                    mMapMain.put(strKey, x);
                }

                // 更新总数量
                uPSum();
            }catch (Exception e) {
                e.printStackTrace();
                b = false;
            } finally {
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {

                // 填充界面饲料列表
                Adapter adapter = new Adapter(SendFoodToFarmerAddActivity.this);
                adapter.setData(mListFood);
                mListViewSendFood.setAdapter(adapter);
                if ((null == mListFood) || mListFood.isEmpty()) {
                    Toast.makeText(mBaseContext, "没有相应的饲料信息", Toast.LENGTH_SHORT).show();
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
     * Feed rows: each row edits the main and sub quantities of one feed in mMapMain and mMapSub
     * and converts between the units through the business layer.
     */
    private class Adapter extends MBaseAdapter<MaterielInfo> {

        public Adapter(Context context) {
            super(context);
        }

        @Override
        public View getview(int position, View convertView, ViewGroup parent) {
            // View-holder reuse: a row view is inflated once, and its Holder is kept in the view's
            // tag.
            Holder holder = null;
            if (null == convertView) {
                holder = new Holder();
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_send_food_edit, null);
                holder.textType = (TextView) convertView.findViewById(R.id.textView_food_type);
                holder.textName = (TextView) convertView.findViewById(R.id.textView_food_name);
                holder.textMainUnit = (TextView) convertView.findViewById(R.id.textView_unit_main);
                holder.textSubUnit = (TextView) convertView.findViewById(R.id.textView_unit_sub);

                holder.editMain = (EditText) convertView.findViewById(R.id.edittext_number_main);
                holder.editSub = (EditText) convertView.findViewById(R.id.edittext_number_sub);

                holder.layoutSub = (EditLatout) convertView.findViewById(R.id.layout_sub);
                holder.layoutMain = (EditLatout) convertView.findViewById(R.id.layout_main);
                convertView.setTag(holder);
            } else {
                holder = (Holder) convertView.getTag();
            }

            // 设置界面默认值
            final MaterielInfo materielInfo = listData.get(position);

            String strName = materielInfo.getName();
            final String strSubUnit = materielInfo.getSubUnits();
            String strMainUnit = materielInfo.getMainUnits();
            final String strConvertUnits = materielInfo.getConvertUnits();
            String strTypeName = materielInfo.getSubCategoryName();

            String strStandard = materielInfo.getStandard();
            // The standard, when present, is appended in brackets, so "Feed A" with standard
            // "40kg" shows "Feed A(40kg)".
            if (null != strStandard && !strStandard.isEmpty()) {
                strName += String.format("(%s)", strStandard);
            }

            holder.textName.setText(strName);//饲料名称 + 规格
            holder.textType.setText(strTypeName);//饲料类型

            // 根据情况显示单位
            if (null != strConvertUnits && !strConvertUnits.isEmpty()) {
                holder.textSubUnit.setText(String.format("数量(%s): ", strSubUnit));
                holder.textMainUnit.setText(String.format("数量(%s): ", strMainUnit));
                holder.layoutSub.setVisibility(View.VISIBLE);
            } else {
                holder.textMainUnit.setText(String.format("数量(%s): ", strMainUnit));
                holder.layoutSub.setVisibility(View.GONE);
            }

            // 检查子单位, 是否可用
            if (null != strSubUnit && !strSubUnit.isEmpty() && !(strSubUnit.equals(strMainUnit))) {
                holder.ISSubNull = false;
            } else {
                holder.ISSubNull = true;
            }


            // 主单位数量列表索引
            // 副单位数量列表索引
            final String strKey = materielInfo.getSuplierid()+materielInfo.getId();

            final Holder finalHold = holder;
            // Main-unit watcher: stores the typed main quantity and, when a distinct sub unit
            // exists, converts it with Main2Sub and writes the result into the sub field; blank
            // input counts as 0.0, and a value below 0.000005 clears the sub field.
            holder.watcherMain = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {
                        // 删除原来的数量
                        mMapMain.remove(strKey);

                        // 输入的内容为null时, 数量为0.0
                        double dInputContent = 0.0;
                        Double dSubContent = new Double(dInputContent);
                        String edit_string = s.toString();
                        if ((null == edit_string) || edit_string.isEmpty()) {
                            dInputContent = 0.0;
                        } else {
                            dInputContent = Arith.parseD(edit_string);
                        }


                        if (!finalHold.ISSubNull) {
                            if (dInputContent < 0.000005) {
                                finalHold.editSub.setText("");
                                dSubContent = new Double(0);
                            } else {
                                dSubContent = mBusiness.Main2Sub(strConvertUnits, dInputContent);
                                // Formatted with two decimals, so a converted 1.728 is shown as
                                // "1.73".
                                finalHold.editSub.setText(String.format("%.02f", dSubContent));
                            }
                        }

                        // 更新数据
                        Double main = dInputContent;
                        mMapMain.put(strKey, main);
                        mMapSub.remove(strKey);
                        Double sub = dSubContent;
                        mMapSub.put(strKey, sub);

                        // 更新总数量
                        uPSum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }
            };

            // Sub-unit watcher: stores the typed sub quantity, converts it to main units with
            // Sub2Main and writes the main field; blank input clears the main field and stores 0.0
            // in both maps.
            holder.watcherSub = new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }

                @Override
                public void afterTextChanged(Editable s) {
                    try {

                        // 先删除数量, 再保存
                        mMapSub.remove(strKey);
                        mMapMain.remove(strKey);

                        double dInputContent = 0.0;
                        Double dSubContent = new Double(dInputContent);
                        String edit_string = s.toString();

                        if ((null == edit_string) || edit_string.isEmpty()) {
                            dInputContent = 0.0;
                            dSubContent = new Double(dInputContent);
                            finalHold.editMain.setText("");
                        } else {
                            dInputContent = Arith.parseD(edit_string);
                            dSubContent = mBusiness.Sub2Main(strConvertUnits, dInputContent);
                            finalHold.editMain.setText(String.format("%.02f", dSubContent));
                        }

                        // 更新 listmap
                        Double main = dSubContent;
                        mMapMain.put(strKey, main);
                        Double sub = dInputContent;
                        mMapSub.put(strKey, sub);

                        // 更新总数量
                        uPSum();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
            };


            // New watchers are created on each bind so they capture this row's key and holder.
            holder.layoutMain.setWatCher(holder.watcherMain);
            holder.layoutSub.setWatCher(holder.watcherSub);


            // 填充界面默认值
            if (holder.ISSubNull) {
                holder.editMain.setEnabled(true);
                holder.layoutSub.setVisibility(View.GONE);

                Double dd = mMapMain.get(strKey);
                double dString1 = ((null == dd) ? 0.0 : dd);

                if (dString1 < (0.000005)) {
                    holder.editMain.setText("");
                } else {
                    holder.editMain.setText(String.format("%.02f", dString1));
                }

            } else {

                // Here the main quantity is only derived from the sub quantity, so its field is
                // disabled and greyed.
                holder.editMain.setEnabled(false);
                holder.editMain.setBackgroundColor(Color.parseColor("#D9D8D8"));

                holder.layoutSub.setVisibility(View.VISIBLE);
                holder.layoutSub.setEnabled(false);
                holder.textSubUnit.setText(String.format("数量(%s): ", strSubUnit));

                Double dd = mMapMain.get(strKey);
                double dString1 = ((null == dd) ? 0.0 : dd);
                if (dString1 < (0.000005)) {
                    holder.editMain.setText("");
                } else {
                    holder.editMain.setText(String.format("%.02f", dString1));
                }

                dd = mMapSub.get(strKey);
                double dString2 = ((null == dd) ? 0.0 : dd);
                if (dString2 < (0.000005)) {
                    holder.editSub.setText("");
                } else {
                    holder.editSub.setText(String.format("%.02f", dString2));
                }
            }
            return convertView;
        }
        /**
         * Per-row views and state, kept in the row view's tag.
         */
        class Holder {
            public TextView      textType          = null;
            public TextView      textName          = null;
            public TextView      textMainUnit      = null;
            public TextView      textSubUnit       = null;
            public EditText      editMain          = null;
            public EditText      editSub           = null;
            public TextWatcher   watcherMain       = null;
            public TextWatcher   watcherSub        = null;
            public EditLatout    layoutMain        = null;
            public EditLatout    layoutSub         = null;
            /**
             * True when the row has no distinct sub unit; the main watcher reads it to decide
             * whether to convert and fill the sub field.
             */
            public boolean       ISSubNull         = false;
        }
    }
}
