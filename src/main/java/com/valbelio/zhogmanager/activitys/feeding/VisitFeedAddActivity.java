/*
 * Collects one day's feeding entry for a contract: the amount fed from each feed in stock, a
 * remark and photos. The entry is then uploaded, and kept locally only if the upload succeeds.
 * onCreate reads the intent extras, binds the thread-pool service and starts TaskInit. TaskInit
 * loads the contract, its state, the stock records with a positive balance and the standard feed,
 * then fills the header rows, the feed list, the photo grid and the submit button. Each feed row's
 * TextWatcher writes into mMapNumber and mMapNumberSub and refreshes the on-screen daily averages.
 * TaskSubmit checks those maps against stock, then builds one VisitFeedRecord per filled row and
 * uploads them with the photos.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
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
import com.valbelio.zhogmanager.base.MyBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.StandardFeed;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitFeedRecord;
import com.valbelio.zhogmanager.entity.VisitFeedTotal;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for adding a feeding visit; everything it needs (maps, list data, adapters) is created in
 * TaskInit, so listeners and TaskSubmit rely on TaskInit having completed successfully.
 */
public class VisitFeedAddActivity extends BaseActivity {

    /**
     * 参数:合约ID
     */
    public static final String C_PARAM_CONTRACT_ID_4_WEB = "contractID4Web";
    /**
     * Target file chosen for a new camera or album photo; it is reset in onDestroy.
     */
    private File mFilePhoto = null;
    /**
     * Records whether the last add-photo choice was the camera (true) or the album (false).
     */
    private boolean mTakePicture = true;
    /**
     * 参数:饲养者ID
     */
    public static final String C_PARAM_FEEDER_ID_4_WEB = "feederID4AWeb";
    /**
     * 参数:日期
     */
    public static final String C_PARAM_DATE = "date";
    /**
     * 参数:出生日龄
     */
    public static final String C_PARAM_BRITHDAY_AGE = "brithdayAge";
    /**
     * 参数:饲养日龄
     */
    public static final String C_PARAM_FEED_AGE = "feedAge";

    // service
    private ServiceConnection mServiceConnection = null; // service connection
    /**
     * Set by the service connection once bound and cleared on disconnect, so it stays null until
     * the service connects; picture upload after submit is only scheduled while it is non-null.
     */
    private MThreadPoolService.MBinder mBinder = null; // MThreadPoolService binder

    // layout
    private ImageView mImageViewLeft = null; // 返回键
    private TextView mTextViewCaption = null; // 标题
    private EditText mEditTextRemark; // 备注
    private NoScrollGridview mGridViewPhoto; // 图片显示
    private Button mButtonSubmit; // 保存
    private NoScrollListview mListViewVisitFeed; // 填写信息
    private TextLatout mLayoutDate = null; // 日期
    /**
     * Each TextLatout row below is paired with an MConfigText holding its value; the row is
     * refreshed by calling setConfig with the filled-in config.
     */
    private MConfigText mConfigDate = null;
    private TextLatout mLayoutContract = null; // 合约号
    private MConfigText mConfigContract = null;
    private TextLatout mLayoutLever = null; // 离栏数
    private MConfigText mConfigLever = null;
    private TextLatout mLayoutTheory = null; // 理论投料量
    private MConfigText mConfigTheory = null;

    /**
     * Rows for the standard daily amount, the actual daily average typed so far and their
     * difference; they are only filled when a standard feed was found.
     */
    private TextLatout layout_average;
    private TextLatout layout_actual_average;
    private TextLatout layout_between;

    /**
     * These three configs are marked not required (setmIsMust(false)) in onCreate.
     */
    private MConfigText mConfigAverage;
    private MConfigText mConfigActualAverage;
    private MConfigText mConfigBetween;

    /**
     * Non-null while the save confirmation dialog is open; the submit button ignores clicks until
     * one of the dialog buttons clears it again.
     */
    private AlertDialog.Builder mBuilder; // 对话框

    // business
    private IBusiness mBusiness = null; // 业务类

    // input param
    private String mContractID4WebInput = null; // 合约ID4Web
    /**
     * Loaded in TaskInit.doInBackground from mContractID4WebInput; every submitted record copies
     * its batch code, id, farmer and standard id from it.
     */
    private ContractInfo mContractInfo = null;
    private String mFeederID4WebInput = null; // 饲养者ID4Web
    private long mLDateInput = 0; // 日期
    private int mBrithdayAgeInput = 0; // 日龄
    private int mFeedAgeInput = 0; // 饲养日龄
    /**
     * Count parsed from the contract state's sitem005 in TaskInit; it is shown in the lever row,
     * multiplies the standard daily amount and divides the typed total for the average.
     */
    private int mNowLeaveNumber = 0; // 离栏数
    /**
     * Standard feed for the contract's standard id at mBrithdayAgeInput; may be null, in which
     * case the average rows stay empty.
     */
    private StandardFeed mStandardFeed = null; // 标准料

    // data
    private List<StockRecord> mListData; // 库存统计
    /**
     * Typed amount per stock record id, in the unit shown on that row (the sub unit when the
     * record has conversion units). An id is absent when its field is empty, and TaskSubmit skips
     * rows with no entry.
     */
    private Map<String, Double> mMapNumber = null; // 保存一下填写的值
    /**
     * Same keys as mMapNumber but converted to the main unit with Sub2Main; the sum of its values
     * drives the actual daily average.
     */
    private Map<String, Double> mMapNumberSub = null; // 保存一下填写的值(换算为主单位)

    private ContractState mContractState = null; // 饲喂料数据

    private Adapter4PhotoAdd mAdapter4Photo; // 照片适配器
    /**
     * Filled in TaskInit with the same positive-balance records as mListData, keyed by id and as a
     * list.
     */
    private Map<String, StockRecord> mMapStockChange = null;
    private List<StockRecord> mListStockChange = null;
    /**
     * Read from the "timeincontractActivity" extra (default 1) and passed on to
     * Y_DownloadStockRecord.
     */
    private long lTimeInActivity = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_visit_feed_edit);

        // layout
        mImageViewLeft = (ImageView)findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView)findViewById(R.id.textView_caption);
        mLayoutDate = (TextLatout)findViewById(R.id.layout_date);
        mConfigDate = new MConfigText();
        mLayoutContract = (TextLatout)findViewById(R.id.layout_contract);
        mConfigContract = new MConfigText();
        mLayoutLever = (TextLatout)findViewById(R.id.layout_lever);
        mConfigLever = new MConfigText();

        mLayoutTheory = (TextLatout)findViewById(R.id.layout_theory);
        mConfigTheory = new MConfigText();

        layout_average = (TextLatout)findViewById(R.id.layout_average);
        mConfigAverage = new MConfigText();
        // The average, actual-average and difference rows are informational, so they are marked
        // not required.
        mConfigAverage.setmIsMust(false);

        layout_actual_average = (TextLatout)findViewById(R.id.layout_actual_average);
        mConfigActualAverage = new MConfigText();
        mConfigActualAverage.setmIsMust(false);

        layout_between = (TextLatout)findViewById(R.id.layout_between);
        mConfigBetween = new MConfigText();
        mConfigBetween.setmIsMust(false);

        mListViewVisitFeed = (NoScrollListview)findViewById(R.id.listView_visit_feed);
        mEditTextRemark = (EditText)findViewById(R.id.editText_remark);
        mGridViewPhoto = (NoScrollGridview)findViewById(R.id.gridView_photo);
        mButtonSubmit = (Button)findViewById(R.id.button_submit);
        // layout

        mBusiness = MBusinessManager.getInstance();

        // intent data
        {
            // get data from intent
            Intent intent = getIntent();
            mContractID4WebInput = intent.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);
            mFeederID4WebInput = intent.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);
            // The feed date defaults to the current time from MTimeManager when the caller passes
            // none.
            mLDateInput = intent.getLongExtra(C_PARAM_DATE, MTimeManager.getCurrentTime(this));

            mBrithdayAgeInput = intent.getIntExtra(C_PARAM_BRITHDAY_AGE, 0);
            mFeedAgeInput = intent.getIntExtra(C_PARAM_FEED_AGE, 0);
            // The extra key here is a literal, not one of the C_PARAM constants above.
            lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);
            // get data from intent
        }
        // intent data

        // support for Service
        {
            // The action string is set on an explicit intent for MThreadPoolService, so the
            // component decides the target.
            Intent serviceIntent = new Intent(this, MThreadPoolService.class);
            serviceIntent.setAction("service.thread.pool");
            mServiceConnection = new ServiceConnection() {
                @Override
                public void onServiceConnected(ComponentName name, IBinder service) {
                    mBinder = (MThreadPoolService.MBinder)service;
                }

                @Override
                public void onServiceDisconnected(ComponentName name) {
                    mBinder = null;
                }
            };
            // Binding with BIND_AUTO_CREATE creates the service if needed; mBinder is only filled
            // asynchronously, after which TaskInit is started on the next line.
            bindService(serviceIntent, mServiceConnection, BIND_AUTO_CREATE);
        }
        // support for Service

        // init
        new TaskInit().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // support for Service
        {
            // Unbinding uses the same connection object passed to bindService in onCreate; the
            // field is nulled only after this call.
            this.unbindService(mServiceConnection);
            mFilePhoto = null;
            mTakePicture = true;
            // support for Service

            mServiceConnection = null;
            mBinder = null;
        }

        // layout
        {
            mImageViewLeft = null;
            mTextViewCaption = null;
            mEditTextRemark = null;
            mGridViewPhoto = null;
            mButtonSubmit = null;
            mListViewVisitFeed = null;
            mLayoutDate = null;
            mConfigDate = null;
            mLayoutContract = null;
            mConfigContract = null;
            mLayoutLever = null;
            mConfigLever = null;
        }
        // layout

        mBusiness = null;

        // input param
        {
            mContractID4WebInput = null;
            mContractInfo = null;
            mLayoutTheory = null;
            mConfigTheory = null;
            mFeederID4WebInput = null;
            mLDateInput = 0;
            mBrithdayAgeInput = 0;
            mFeedAgeInput = 0;
            mNowLeaveNumber = 0;
            mStandardFeed = null;
        }
        // input param

        // data
        {
            mMapNumber = null; // 保存一下填写的值
            mContractState = null; // 饲喂料数据
            mListPhoto1 = null; // 照片图片路径

            mAdapter4Photo = null; // 照片适配器
            mMapStockChange = null;
            mListStockChange = null;
            lTimeInActivity = 0L;
        }
        // data
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 选择照片返回
        if (requestCode == 6655) {
            try {
                if (data != null) {
                    // The file list is cleared first so each pick result only carries the files
                    // from this selection.
                    fileList1.clear();
                    // A null intent means the picker returned nothing, so the block is skipped;
                    // otherwise every selected LocalMedia path becomes a File.
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : selectList) {
                        String path = media.getPath();
                        fileList1.add(new File(path));
                    }
                    // TaskPhoto receives the request code, the selected files, the grid adapter
                    // and the "feeding" tag used for photo naming.
                    new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "feeding");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 照片点击回调
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The last grid cell is always the blank add tile, so its position equals the number
            // of photos already attached; e.g. with 3 photos the add tile sits at position 3.
            if (mAdapter4Photo.isLast(position)) {
                // Once the photo count reaches C_MAX_PICTURE_NUMBER, tapping the add tile only
                // shows a toast and nothing is opened.
                if(position>=C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(VisitFeedAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                // 点击添加按钮
                Runnable takePhoto = new Runnable() {
                    @Override
                    public void run() {
                        // Camera path: the flag is set and a new target file is named from
                        // elapsedRealtime with the ".123" suffix under
                        // MSystemSetting.C_PATH_IMAGE.
                        mTakePicture = true;

                        // 获取相机照片地址
                        String pictureName = String.format("%d" + "." + "123", SystemClock.elapsedRealtime());
                        // Both runnables rebuild mFilePhoto so each capture gets its own file
                        // name.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, pictureName);

                        // Request code 6655 is the same code handled in onActivityResult, so the
                        // result flows into TaskPhoto.
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                };
                Runnable getPhoto = new Runnable() {
                    @Override
                    public void run() {
                        // Album path: the flag is cleared, and setPhotoCount receives the current
                        // photo list before the album is opened with request code 6655.
                        mTakePicture = false;

                        // 获取相机照片地址
                        String pictureName = String.format("%d" + "." + "123", SystemClock.elapsedRealtime());
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, pictureName);

                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                };
                // The two runnables are handed to showOption4Picture, which lets the user choose
                // between camera and album.
                showOption4Picture(parent, takePhoto, getPhoto);
            }
            else {
                // Tapping an existing photo opens a dialog with three choices: cancel (no action),
                // show and delete.
                new AlertDialog.Builder(VisitFeedAddActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt)) // 标题
                        .setMessage(getString(R.string.alert_message_photo)) // 内容
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // The grid position maps directly to mListPhoto1 because the
                                // photos come first and the add tile is appended after them.
                                PictureInfo pictureInfo = mListPhoto1.get(position);
                                Intent intent = new Intent(VisitFeedAddActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", pictureInfo.getPath());
                                startActivityForResult(intent, 20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete),new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Delete removes the photo from the backing list, then rebuilds
                                // the grid data with a fresh blank add tile at the end.
                                mListPhoto1.remove(position);

                                // The adapter gets a new list copy, so mListPhoto1 itself never
                                // contains the add tile.
                                List<PictureInfo> listPhotoAdd = new ArrayList<>();
                                PictureInfo pictureInfo = new PictureInfo();
                                if(mListPhoto1!=null)
                                    listPhotoAdd.addAll(mListPhoto1);
                                listPhotoAdd.add(pictureInfo);

                                mAdapter4Photo.setData(listPhotoAdd);
                            }
                        })
                        .show();
            }
        }
    }

    // TaskDealPhoto
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {

        /**
         * Request code from params[0]; 6655 means append a new photo, any other value is used as
         * the index of the photo to replace.
         */
        private int mRequestCode = -1; // requestCode
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            // fileNow is the raw input file; it is deleted in finally whether or not BuildPhoto
            // succeeds, and fileReturn stays null on failure.
            File fileReturn = null;
            File fileNow = null;
            try {
                // Expects params as (Integer requestCode, File source); a wrong type throws a
                // ClassCastException, which is caught and leaves the result null.
                mRequestCode = (int)params[0]; // requestCode
                fileNow = (File)params[1]; // list
                // 生成照片名称
                strPictureName = mBusiness.BuildPhotoName("feeding");

                // 处理照片
                fileReturn = mBusiness.BuildPhoto(strPictureName, fileNow);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                // 删除
                if(fileNow != null && fileNow.isFile() && fileNow.exists()) {
                    // Only an existing regular file is deleted; a null or missing source is left
                    // alone.
                    fileNow.delete();
                }
            }

            return fileReturn;
        }

        @Override
        protected void onPostExecute(File result) {
            try {
                hideWaitingDialog();

                // A null result or missing user info aborts through the catch below, so the photo
                // list and grid stay unchanged.
                if(result == null)
                    throw new Exception("param file is invalie");

                UserInfo userInfo = mBusiness.GetUserInfo();
                if(userInfo == null)
                    throw new Exception("user info is invalid");

                // The stored name swaps the ".123" suffix for ".jpg"; e.g. "abc.123" becomes
                // "abc.jpg".
                strPictureName = strPictureName.replace(".123", ".jpg");

                // 获取相机照片地址
                String strPath = result.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPath);
                // The picture is tagged with the app user id, its final name and absolute path,
                // and sync status 1 before it joins the list.
                pictureInfo.setSyncStatus(1);

                // With 6655 the photo is appended; any other code is treated as the index of an
                // existing photo to overwrite with set.
                if(mRequestCode == 6655)
                    mListPhoto1.add(pictureInfo);
                else
                    mListPhoto1.set(mRequestCode, pictureInfo);

                // 添加最后图标
                List<PictureInfo> listPhotoAdd = new ArrayList<>();
                // As in the delete handler, the grid gets a copy of the photos plus one blank add
                // tile.
                PictureInfo pictureInfoAdd = new PictureInfo();
                if(mListPhoto1!=null)
                    listPhotoAdd.addAll(mListPhoto1);
                listPhotoAdd.add(pictureInfoAdd);

                // 刷新适配器
                mAdapter4Photo.setData(listPhotoAdd);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    // TaskDealPhoto

    // TaskSubmit
    private class TaskSubmit extends  AsyncTask<Integer, Integer, Boolean>{
        /**
         * Remark and live count are captured on the UI thread in onPreExecute so doInBackground
         * does not touch views.
         */
        private String strRemark; // 备注
        private int iLiveNumber; // 活畜数

        @Override
        protected void onPreExecute() {
            try {
                // getRemark
                strRemark = mEditTextRemark.getText().toString();
                // getRemark

                // getLiveNumber
                iLiveNumber = Integer.parseInt(mContractState.getSitem005());
                // getLiveNumber

                // 1.1 check input
                {
                    // Submission needs at least one typed amount; an empty map shows a toast and
                    // the throw sends control to the catch, which cancels the task.
                    if(mMapNumber == null || mMapNumber.isEmpty()) {
                        Toast.makeText(mBaseContext, getString(R.string.ve_please_input_right_feed_info), Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }

                    // 验证投料量 <= 可投料量('mListData'和'mMapNumber')
                    if(mListData != null && !mListData.isEmpty()) {
                        // Each positive-balance record is checked against what the user typed for
                        // it; rows with no typed value are skipped.
                        for (StockRecord stockRecord : mListData) {
                            String id = stockRecord.getId();
                            double d1 = Arith.parseD(stockRecord.getAmount());
                            String s = stockRecord.getConvertUnits();
                            if(s != null && !s.isEmpty()) {
                                // The stock balance is converted to the sub unit when conversion
                                // units exist, because the typed value in mMapNumber is in that
                                // unit too.
                                d1 = mBusiness.Main2Sub(s, d1);
                            }

                            // Only records the user filled in are compared; a missing key means
                            // the row was left empty.
                            Double d2 = mMapNumber.get(id);
                            if(d2 == null)
                                continue;

                            // The small tolerance absorbs floating-point noise; e.g. stock "20.5"
                            // with 20.5 typed gives 0 and passes, while 20.51 gives 0.01 and is
                            // rejected.
                            double d = Arith.sub(d2, d1);
                            if(d > 0.000005) {
                                Toast.makeText(mBaseContext, stockRecord.getFeedname() + "投料量已超出可饲喂料量,请重新输入", Toast.LENGTH_SHORT).show();
                                throw new Exception("");
                            }
                        }
                    }
                }
                // 1.1 check input

                showWaitingDialog(false);
            }
            catch (Exception e) {
                e.printStackTrace();
                // Any failure here, including a non-numeric sitem005 in Integer.parseInt, cancels
                // the task before the waiting dialog is shown, so no dialog is left open.
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // Stays false unless the server upload succeeds; afterwards it carries the local save
            // result.
            boolean bReturn = false;

            try {
                // 构建 数据
                List<VisitFeedRecord> listVisitFeedRecord = new ArrayList<>();
                {
                    // userInfo
                    UserInfo userInfo = mBusiness.GetUserInfo();

                    // dstatus
                    String dstatus;
                    // The record status is read from server config under the "SW-D-C" key and
                    // falls back to "C10" when that returns null or empty.
                    String key = String.format("%s-D-C", "SW");
                    dstatus = mBusiness.GetConfigFromServer(key);
                    if(dstatus == null || dstatus.isEmpty())
                        dstatus = "C10";


                    mBusiness.BuildVisitFeedRecordID4Web();

                    // One VisitFeedRecord is built per stock row that has a typed amount;
                    // untouched rows produce no record.
                    for(StockRecord stockRecord : mListData) {
                        String id = stockRecord.getId();
                        String unit = stockRecord.getConvertUnits();

                        // d starts in the row's display unit and is converted back to the main
                        // unit when the record has conversion units, so stored amounts are in the
                        // main unit.
                        Double d = mMapNumber.get(id);
                        if(d == null)
                            continue;
                        if(unit != null && !unit.isEmpty())
                            d = mBusiness.Sub2Main(unit, d);

                        VisitFeedRecord visitFeedRecord = new VisitFeedRecord();
                        // Amounts are stored as two-decimal strings; e.g. 12.346 becomes "12.35".
                        visitFeedRecord.setAmount(String.format("%.02f", d));
                        visitFeedRecord.setBatchcode(mContractInfo.getBatchCode());
                        visitFeedRecord.setBirthage(mBrithdayAgeInput);
                        visitFeedRecord.setContractid(mContractInfo.getId());
                        visitFeedRecord.setCreatedAt(MTimeManager.getCurrentTime(VisitFeedAddActivity.this));
                        visitFeedRecord.setCreatedBy(userInfo.getUserID());

                        // 只有当饲料类型与标准料一致时,才加入饲喂误差信息
                        if (NullUtil.isNotNull(stockRecord.getFeedtypename()) && NullUtil.isNotNull(mStandardFeed) && NullUtil.isNotNull(mStandardFeed.getFeedtypename()) && stockRecord.getFeedtypename().equals(mStandardFeed.getFeedtypename())) {
                            // Daily amount per head is the main-unit amount divided by the live
                            // count; e.g. 150 over 100 head gives "1.50".
                            visitFeedRecord.setDailyamount(String.format("%.02f", d / iLiveNumber));
                        }else{
                            visitFeedRecord.setDailyamount(null);
                        }

                        visitFeedRecord.setDstatus(dstatus);
                        visitFeedRecord.setFarmerid(mContractInfo.getFarmerid());
                        visitFeedRecord.setFarmername(mContractInfo.getFarmerName());
                        visitFeedRecord.setFeedage(mFeedAgeInput);
                        visitFeedRecord.setFeedcode(stockRecord.getFeedcode());
                        visitFeedRecord.setFeeddate(mLDateInput);
                        visitFeedRecord.setFeedid(stockRecord.getFeedid());
                        // The live count parsed in onPreExecute is stored as the feeding amount
                        // string for every record.
                        visitFeedRecord.setFeedingamount(Integer.toString(iLiveNumber));
                        visitFeedRecord.setFeedname(stockRecord.getFeedname());
                        visitFeedRecord.setFeedsname(stockRecord.getFeedname());
                        visitFeedRecord.setFeedtypeid(stockRecord.getFeedtypeid());
                        visitFeedRecord.setFeedtypename(stockRecord.getFeedtypename());
                        visitFeedRecord.setId(mBusiness.BuildVisitFeedID4Web());
                        visitFeedRecord.setMainunit(stockRecord.getMainunit());
                        visitFeedRecord.setMateriel(Integer.toString(10));
                        visitFeedRecord.setMdataid(String.valueOf(mFeedAgeInput));
                        visitFeedRecord.setNewRecord("true");
                        visitFeedRecord.setPickamount(stockRecord.getInamount());
                        visitFeedRecord.setRemark(strRemark);
                        visitFeedRecord.setStandardid(mContractInfo.getStandardid());
                        visitFeedRecord.setStockAmount(stockRecord.getAmount());
                        visitFeedRecord.setStoreId(stockRecord.getId());
                        visitFeedRecord.setUserid(userInfo.getUserID());
                        visitFeedRecord.setUserID4App(userInfo.getUserID4App());
                        visitFeedRecord.setUsername(userInfo.getUserName());
                        if(mStandardFeed != null){
                            // Standard amount, weight values and, for a matching feed type, the
                            // standard daily amount are copied only when a standard feed exists.
                            visitFeedRecord.setStandardamount(mStandardFeed.getFeedstotal());
                            if(stockRecord.getFeedtypename() != null && stockRecord.getFeedtypename().equals(mStandardFeed.getFeedtypename())) {
                                visitFeedRecord.setStandarddailyamount(mStandardFeed.getFeedsdaily());
                            }else{
                                visitFeedRecord.setStandarddailyamount(null);
                            }
                            visitFeedRecord.setStandardweight(mStandardFeed.getWeighttotal());
                            visitFeedRecord.setWeight(mStandardFeed.getWeightdaily());
                        }
                        // These two setters run for every record and replace the daily and
                        // standard daily values set above with the strings last computed on
                        // screen, which stay "" until a standard feed was found.
                        visitFeedRecord.setDailyamount(dailyamountN);
                        visitFeedRecord.setStandarddailyamount(standarddailyamountN);
                        visitFeedRecord.setSfeedtypename(stockRecord.getFeedtypename());

                        listVisitFeedRecord.add(visitFeedRecord);
                    }
                    // VisitFeedRecord
                }

                // 构建 照片列表
                List<PictureInfo> listPictureInfoSaveToServer = mListPhoto1;

                // 上传 数据
                {
                    VisitFeedTotal visitFeedTotal = new VisitFeedTotal();
                    visitFeedTotal.setListPhoto(listPictureInfoSaveToServer);
                    visitFeedTotal.setListRecord(listVisitFeedRecord);
                    // Records and photos are uploaded together; the local database save and
                    // picture upload only run when this returns true.
                    bReturn = mBusiness.Y_UploadVisitFeedTotal(visitFeedTotal);

                    // 保存数据在本地数据库
                    if(bReturn) {
                        // bReturn now reflects the local save; the pictures are saved and their
                        // upload is queued on the bound thread pool, which is skipped while
                        // mBinder is null.
                        bReturn = mBusiness.Y_AddVisitFeedTotal(visitFeedTotal);
                        Log.d("cc","mListPhoto1.size()="+mListPhoto1.size());
                        mBusiness.savePictures(mListPhoto1);
                        if (mBinder != null) {
                            mBinder.execute(new Runnable() {
                                @Override
                                public void run() {
                                    MBusinessManager.getInstance().UploadPicture();
                                }
                            });
                        }
                    }
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return bReturn;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // A null or false result keeps the screen open with a failure toast so the user
                // can retry; success returns RESULT_OK to the caller and closes.
                if(result != null && result)
                {
                    Toast.makeText(VisitFeedAddActivity.this, getString(R.string.ve_save_look_record_success), Toast.LENGTH_SHORT).show();
                    // 返回
                    setResult(Activity.RESULT_OK);
                    finish();
                }
                else {
                    Toast.makeText(VisitFeedAddActivity.this, getString(R.string.ve_save_look_record_defeat), Toast.LENGTH_SHORT).show();
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                hideWaitingDialog();
            }
        }
    }
    // TaskSubmit

    // TaskInit
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            try {
                // 返回
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The back arrow just finishes the activity without saving.
                        finish();
                    }
                });
            }
            catch (Exception e) {
                e.printStackTrace();
                // The waiting dialog is shown in finally, so it appears even when this setup
                // fails; onPostExecute hides it.
                cancel(true);
            }
            finally {
                showWaitingDialog(false);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean bReturn = false;

            try {
                // get Contract
                mContractInfo = mBusiness.Y_GetContract(mContractID4WebInput);

                // 按养殖户ID和合约ID下载库存记录
                if(!mBusiness.Y_DownloadStockRecord(mContractInfo.getFarmerid(), mContractID4WebInput, lTimeInActivity))
                    throw new Exception("");
                // get Contract

                // get mContractState
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                // An empty or null sitem005 leaves mNowLeaveNumber at 0; a non-numeric value
                // throws and fails the whole init.
                String sliveNumber = mContractState.getSitem005();
                if(sliveNumber != null && !sliveNumber.isEmpty())
                    mNowLeaveNumber = Integer.parseInt(sliveNumber);
                // get mContractState

                // get data : Stock record
                mMapStockChange = new HashMap<String, StockRecord>();
                mListStockChange = new ArrayList<StockRecord>();
                // Stock records for this contract are fetched with the argument 10; the input maps
                // are created here, so the list TextWatchers and TaskSubmit depend on this step.
                List<StockRecord> listStockRecord = mBusiness.Y_GetStockRecord(mContractInfo.getId(), 10);
                // Raw HashMap instances are assigned to the typed fields; the keys are stock
                // record ids.
                mMapNumber = new HashMap();
                mMapNumberSub = new HashMap();

                // get data : Stock record
                mListData = new ArrayList<StockRecord>(); // 数据集合
                if(listStockRecord!=null && !listStockRecord.isEmpty()) {
                    for(StockRecord stockRecord : listStockRecord) {
                        // Only records whose parsed amount is above 0.000005 are listed, so rows
                        // with nothing left to feed are hidden.
                        if (Arith.parseD(stockRecord.getAmount()) > 0.000005) {
                            mListData.add(stockRecord);
                            mMapStockChange.put(stockRecord.getId(), stockRecord);
                            mListStockChange.add(stockRecord);
                        }
                    }
                }

                // A failure anywhere above, including a failed stock download, skips this and
                // returns false, which onPostExecute reports as an init failure.
                mStandardFeed = mBusiness.GetStandardFeed(mContractInfo.getStandardid(), mBrithdayAgeInput);

                bReturn = true;
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return bReturn;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // On failure only a toast is shown and the screen stays without list, photos or a
                // working submit button.
                if(result == null || !result) {
                    Toast.makeText(VisitFeedAddActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // 日期
                mConfigDate.setView(mLDateInput);
                // The date row gets mLDateInput and focus; the contract row shows the batch code
                // and the lever row shows mNowLeaveNumber.
                mConfigDate.setFocus(true);
                mLayoutDate.setConfig(mConfigDate);

                // 合约号
                mConfigContract.setView(mContractInfo.getBatchCode());
                mLayoutContract.setConfig(mConfigContract);

                // 离栏数
                mConfigLever.setView(Integer.toString(mNowLeaveNumber));
                mLayoutLever.setConfig(mConfigLever);

                //理论投料量
                String feedtypename;
                // Theory stays 0.0 unless the standard feed has a daily amount; without a standard
                // feed the row shows just "0.00" with no type or unit.
                double theory = 0.0D;
                if(mStandardFeed != null) {
                    feedtypename = mStandardFeed.getFeedtypename();

                    String standardamount = mStandardFeed.getFeedsdaily();
                    if(standardamount != null && !standardamount.isEmpty()) {
                        // Theory is daily amount times head count; e.g. "1.2" with 50 head gives
                        // 60.00, shown as "<type> 60.00 KG".
                        theory = Arith.mul(Arith.parseD(standardamount), mNowLeaveNumber);
                    }

                    mConfigTheory.setView(feedtypename + " " + String.format("%.02f", theory) + " KG");
                    mLayoutTheory.setConfig(mConfigTheory);
                }else{
                    mConfigTheory.setView(String.format("%.02f", theory));
                    mLayoutTheory.setConfig(mConfigTheory);
                }

                // listView
                Adapter adapterListView = new Adapter(VisitFeedAddActivity.this);
                // The list shows only the positive-balance records collected in doInBackground.
                adapterListView.setData(mListData);
                mListViewVisitFeed.setAdapter(adapterListView);

                // 保存
                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 对话框显示期间,不接受响应
                        if (mBuilder != null)
                            return;
                        // The dialog is not cancelable, so it can only close through Yes or No,
                        // and both clear mBuilder; otherwise the button would stay blocked.
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info)).setPositiveButton(getString(R.string.static_yes),new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Yes starts a fresh TaskSubmit, since an AsyncTask instance can
                                // run only once.
                                mBuilder = null;
                                new TaskSubmit().execute();
                            }
                        })
                                .setNegativeButton(getString(R.string.static_no),new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                    }
                                }).setCancelable(false)
                                .create().show();
                    }
                });

                // 照片
                {
                    // mListPhoto1 is created if it is absent; the grid always gets the photos plus
                    // one blank PictureInfo as the add tile.
                    List<PictureInfo> listPhotoAdd = new ArrayList<>();
                    if(mListPhoto1 == null || mListPhoto1.isEmpty()) {
                        mListPhoto1 = new ArrayList<>();
                    }else{
                        listPhotoAdd.addAll(mListPhoto1);
                    }

                    PictureInfo picture = new PictureInfo();
                    listPhotoAdd.add(picture);

                    mAdapter4Photo = new Adapter4PhotoAdd(VisitFeedAddActivity.this);
                    mAdapter4Photo.setData(listPhotoAdd);
                    mGridViewPhoto.setAdapter(mAdapter4Photo);
                    mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                }
                if(mStandardFeed != null){
                    // Double.valueOf throws on a null or non-numeric feedsdaily, which the catch
                    // below absorbs, leaving these rows empty.
                    String standardamount = String.format("%.02f", Double.valueOf(mStandardFeed.getFeedsdaily()));

                    standardamount += " KG";
                    mConfigAverage.setView(mStandardFeed.getFeedtypename() + " " + standardamount);
                    layout_average.setConfig(mConfigAverage);

                    double sum = 0.0;
                    // mMapNumberSub is still empty at this point, so the actual average starts at
                    // 0.00 and the difference at minus the standard amount.
                    for(Double lf : mMapNumberSub.values()) {
                        sum += lf;
                    }

                    // A head count of 0 makes this double division yield NaN or Infinity rather
                    // than throw.
                    double dailyamount = sum / mNowLeaveNumber;
                    mConfigActualAverage.setView(String.format("%.02f", dailyamount) + " KG");
                    layout_actual_average.setConfig(mConfigActualAverage);

                    // Difference is actual minus standard; e.g. 1.50 actual against 1.20 standard
                    // shows "0.30 KG".
                    mConfigBetween.setView(String.format("%.02f", dailyamount - Double.valueOf(mStandardFeed.getFeedsdaily())) + " KG");
                    layout_between.setConfig(mConfigBetween);
                    // These strings are kept in fields because TaskSubmit writes them into every
                    // record.
                    dailyamountN = String.format("%.02f", dailyamount);
                    standarddailyamountN = String.format("%.02f", Double.valueOf(mStandardFeed.getFeedsdaily()));

                    layout_between.setSystemUiVisibility(View.GONE);
                }
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            finally {
                hideWaitingDialog();
            }
        }
    }
    // TaskInit

    // Adapter
    private class Adapter extends MyBaseAdapter<StockRecord> {
        public Adapter(Activity activity) {
            super(activity);
        }

        @Override
        public View getview(final int iIndex, View viewReuse, ViewGroup parent) {
            View viewReturn = null;

            try {
                ViewHolder viewHolder;

                // Standard ViewHolder reuse: a new row is inflated only when no recycled view is
                // given, otherwise its holder is read back from the tag.
                if(viewReuse == null) {
                    viewReuse = LayoutInflater.from(mContext).inflate(R.layout.layout_list_visit_feed_edit, null);

                    // viewHolder
                    viewHolder = new ViewHolder();

                    viewHolder.name = (TextView)viewReuse.findViewById(R.id.textView_food_name);
                    viewHolder.unitStock = (TextView)viewReuse.findViewById(R.id.textView_stock_unit);
                    viewHolder.numberStock = (TextView)viewReuse.findViewById(R.id.textView_stock_number);
                    viewHolder.unit = (TextView)viewReuse.findViewById(R.id.textView_unit);
                    viewHolder.number = (EditText)viewReuse.findViewById(R.id.edittext_number);
                    viewHolder.layout = (EditLatout)viewReuse.findViewById(R.id.layout_number);

                    // set tag
                    viewReuse.setTag(viewHolder);
                }
                else {
                    viewHolder = (ViewHolder)viewReuse.getTag();
                }

                // 取值
                final StockRecord stockRecord = mListData.get(iIndex);
                // The available amount starts in the main unit; a missing amount leaves it at 0.0.
                String s1 = stockRecord.getAmount();
                double d1 = 0.0;
                if(s1 != null && !s1.isEmpty())
                    d1 = Arith.parseD(s1); // 主单位

                // When conversion units exist, the row shows and accepts the sub unit, so the
                // stock figure is converted with Main2Sub; otherwise the main unit is used
                // unchanged.
                final String s = stockRecord.getConvertUnits();
                String s3 = null;
                if(s != null && !s.isEmpty()) {
                    s3 = stockRecord.getSubUnits(); // 辅单位
                    d1 = mBusiness.Main2Sub(s, d1); // 辅单位
                }
                else {
                    s3 = stockRecord.getMainunit();
                }

                // 设值
                viewHolder.name.setText(stockRecord.getFeedname());
                // Both labels show the same unit as the typed value, so the entry and the stock
                // figure can be compared directly.
                viewHolder.unitStock.setText("可饲喂料量(" + s3 + "): ");
                viewHolder.numberStock.setText(String.format("%.02f", d1));
                viewHolder.unit.setText("投料量(" + s3 + ")");
                // Every bind installs a watcher bound to this row's record, keeping the two input
                // maps in sync with what is typed.
                viewHolder.layout.setWatCher(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            // 保存点值进去
                            mMapNumber.remove(stockRecord.getId());
                            mMapNumberSub.remove(stockRecord.getId());

                            String sContent = editable.toString();
                            if (sContent != null && !sContent.isEmpty()) {
                                // mMapNumber keeps the typed value in the row's unit for the stock
                                // check in TaskSubmit.
                                mMapNumber.put(stockRecord.getId(), Arith.parseD(sContent));

                                // Rows with conversion units are typed in the sub unit and
                                // converted; other rows are typed in the main unit already.
                                if (s != null && !s.isEmpty()) {
                                    String s6 = stockRecord.getConvertUnits();
                                    Double dFeed = mBusiness.Sub2Main(s6, Arith.parseD(sContent));
                                    mMapNumberSub.put(stockRecord.getId(), dFeed);

                                }
                                else {
                                    // Without conversion units the typed value is already in the
                                    // main unit and is stored as is.
                                    mMapNumberSub.put(stockRecord.getId(), Arith.parseD(sContent));
                                }
                            }
                            // The total is recomputed from all rows on each edit; e.g. 60 and 90
                            // over 100 head gives 1.50 per head.
                            double sum = 0.0;
                            for(Double lf : mMapNumberSub.values()) {
                                sum += lf;
                            }
                            // If mStandardFeed is null, the difference line throws and the catch
                            // skips the display update, but both maps have already been updated.
                            double dailyamount = sum / mNowLeaveNumber;
                            mConfigActualAverage.setView(String.format("%.02f", dailyamount) + " KG");
                            mConfigBetween.setView(String.format("%.02f", dailyamount - Double.valueOf(mStandardFeed.getFeedsdaily())) + " KG");

                            layout_actual_average.setConfig(mConfigActualAverage);
                            layout_between.setConfig(mConfigBetween);
                            // The last computed strings are stored for TaskSubmit, which copies
                            // them into every record.
                            dailyamountN = String.format("%.02f", dailyamount);
                            standarddailyamountN = String.format("%.02f", Double.valueOf(mStandardFeed.getFeedsdaily()));

                            layout_between.setSystemUiVisibility(View.GONE);
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // 返回值
                viewReturn = viewReuse;
            }
            catch (Exception e) {
                e.printStackTrace();
            }

            return viewReturn;
        }

        /**
         * Holds the views of one inflated row so they are looked up only once.
         */
        class ViewHolder {
            public TextView name = null;
            public TextView unitStock = null;
            public TextView numberStock = null;
            public TextView unit = null;
            public EditText number = null;
            public EditLatout layout = null;
        }
    }
    /**
     * Empty until TaskInit or a row edit computes them with a standard feed present; TaskSubmit
     * writes them into every record as they stand.
     */
    private String dailyamountN = "";
    private String standarddailyamountN = "";
}
