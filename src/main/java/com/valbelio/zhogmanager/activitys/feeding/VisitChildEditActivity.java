/*
 * Loads an existing piglet stock-count record for one contract so the user can edit the counted
 * head number, supervisor, remark, optional count type and photos, then resubmit it. onCreate
 * binds the views, reads the feeder, contract and inventory IDs and a display count number from
 * the Intent, binds a thread-pool service and starts TaskInit. TaskInit loads contract data and
 * the first record of that inventory off the UI thread, then fills the form, wires the submit
 * button and builds the photo grid, so neither works until it succeeds. Submitting runs
 * checkSubmit, a confirmation dialog and TaskSubmit, which updates the loaded record in place,
 * uploads it, stores it locally and queues follow-up work on the bound service. Camera and album
 * picks both come back under request code 6655 and go through BaseActivity.TaskPhoto into the same
 * photo list.
 */
package com.valbelio.zhogmanager.activitys.feeding;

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
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitStockRecordY;
import com.valbelio.zhogmanager.entity.VisitStockTotalY;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.OptionUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 盘点-修改仔猪盘点
 */
public class VisitChildEditActivity extends BaseActivity {

    // 传入参数-饲养编号
    public static final String C_PARAM_FEEDER_ID_4_WEB="feederID4Web";
    // 传入参数-合同编号
    public static final String C_PARAM_CONTRACT_ID_4_WEB="contractID4Web";
    // 传入参数-盘点编号
    public static final String C_PARAM_INVENT_ID = "inventid";
    // 传入参数-盘点次数
    public static final String C_PARAM_RECORD_NUMBER = "recordNumber";


    private ImageView mImageViewLeft = null;         // 顶部-返回按钮
    private TextView mTextViewCaption = null;        // 顶部-标题

    private TextLatout mLayoutType;               // 盘点类型
    private MConfigText mConfigType;

    private EditText mEditTextRemark = null;         // 备注编辑框

    private NoScrollGridview mGridViewPhoto = null;  // 照片列表

    private Button mButtonSubmit = null;             // 提交按钮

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

    private EditText mEditSuperviser = null; // 监盘人字段

    private TextLatout mLayoutLiveAmount = null;

    private MConfigText mConfigLiveAmount = null;

    private EditText mEditTextAmount = null;         // 盘点编辑框

    private TextLatout mLayoutDiffAmount = null;

    private MConfigText mConfigDiffAmount = null;

    /**
     * Shared business facade from MBusinessManager, used for every server, local-store and parsing
     * call below.
     */
    private IBusiness mBusiness = null;     // 业务对象

    private File mFilePhoto = null;                  // 拍照文件

    private Adapter4PhotoAdd mAdapter4Photo = null;  // 照片适配器
    /**
     * Contract-related data filled by TaskInit.doInBackground; only mContractInfo feeds a later
     * step, supplying the award date.
     */
    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;
    private ContractState mContractState = null;
    private String mBeforeDay = null;
    private String mFeederIDInput = null;            // 传入参数-猪场编号
    private String mContractIDInput = null;          // 传入参数-合同编号
    /**
     * Starts as the contract award date and is then shifted by GetTodayBeforeDAta using the server
     * setting held in mBeforeDay.
     */
    private long mAwardDate = 0;                     // 授猪日期
    /**
     * Set by the two picture-source runnables just before launching the camera or album.
     */
    private boolean mTakePicture = true;       // 是否是拍照的标记(true:拍照 false:从相册获取)
    private ContractInfo mContractInfo = null;

    private UserInfo mUserInfo = null;
    /**
     * Expected head count taken from the loaded record's logicamount; every difference shown or
     * saved is the entered amount minus this value.
     */
    private int iLiveNumber = 0;
    /**
     * Stays null until the service connects and is cleared again on disconnect, so TaskSubmit
     * checks it before queuing work.
     */
    private MThreadPoolService.MBinder mBinder = null;   // 服务绑定对象
    private ServiceConnection mServiceConnection = null; // 服务连接对象

    private String mInventIDInput = null;            // 传入参数-盘点编号
    /**
     * Count number passed in by the caller and only displayed; it defaults to 0 when the extra is
     * absent.
     */
    private int strNumber = 0;
    /**
     * The record being edited, loaded by TaskInit; TaskSubmit modifies this same object rather
     * than a copy and resubmits it.
     */
    private VisitStockRecordY recordOld = null;
    private HttpResultAge httpResultAge = null;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private long selectedTime = 0;
    private int birthAge = 0;
    private int livesStock = 0;

    /**
     * Non-null while the confirmation dialog is open; the submit click checks it so a second tap
     * cannot stack another dialog.
     */
    private AlertDialog.Builder mBuilder;  // 提交对话框

    /**
     * Count-type options and the current choice, used only when the feature flag read into
     * isShowType is on.
     */
    private List<Option> mListType = new ArrayList<Option>();
    private Option mOptionType = new Option();
    /**
     * Decides whether checkSubmit requires a type and whether TaskSubmit writes checktype; it
     * stays false until TaskInit.onPostExecute reads the flag.
     */
    private boolean isShowType = false;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        // Any failure while binding views, reading extras or binding the service is caught below
        // and closes the activity.
        super.onCreate(savedInstanceState);

        try {
            // 设置视图
            this.setContentView(R.layout.layout_activity_visit_child_edit);

            // 获取顶部-控件
            mImageViewLeft = (ImageView)this.findViewById(R.id.imageView_left);
            // The views are only looked up here; their content and listeners are set later in
            // TaskInit once data is loaded.
            mTextViewCaption = (TextView)this.findViewById(R.id.textView_caption);

            // 盘点数量
            mEditTextAmount = (EditText)this.findViewById(R.id.edittext_amount);
            mEditSuperviser = (EditText)this.findViewById(R.id.edittext_superviser);

            mGridViewPhoto = (NoScrollGridview)this.findViewById(R.id.gridView_photo);

            mEditTextRemark = (EditText)this.findViewById(R.id.editText_remark);
            mLayoutType = (TextLatout)this.findViewById(R.id.layout_child_type);
            mConfigType = new MConfigText();


            mLayoutNumber=(TextLatout)this.findViewById(R.id.layout_number);
            mConfigNumber=new MConfigText();

            mLayoutDate=(TextLatout)this.findViewById(R.id.layout_date);
            mConfigDate=new MConfigText();

            mLayoutContract=(TextLatout)this.findViewById(R.id.layout_contract);
            mConfigContract=new MConfigText();

            mLayoutFeedAge=(TextLatout)this.findViewById(R.id.layout_age);
            mConfigFeedAgr=new MConfigText();

            mLayoutUser=(TextLatout)this.findViewById(R.id.layout_user);
            mConfigUser=new MConfigText();

            mLayoutLiveAmount=(TextLatout)this.findViewById(R.id.layout_live_amount);
            mConfigLiveAmount=new MConfigText();

            mLayoutDiffAmount=(TextLatout)this.findViewById(R.id.layout_diff_amount);
            mConfigDiffAmount=new MConfigText();

            // 获取-提交按钮
            mButtonSubmit = (Button)this.findViewById(R.id.button_submit);


            // 获取传入参数
            Intent intent = this.getIntent();
            // String extras are null when absent, and int extras fall back to 0; TaskInit passes
            // these IDs straight to the business lookups.
            mFeederIDInput = intent.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);
            mContractIDInput = intent.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);
            mInventIDInput = intent.getStringExtra(C_PARAM_INVENT_ID);
            strNumber = intent.getIntExtra(C_PARAM_RECORD_NUMBER, 0);

            mBusiness = MBusinessManager.getInstance();

            // 绑定服务
            Intent serviceIntent = new Intent(this, MThreadPoolService.class);
            // The explicit component already picks the service; the action string is also set on
            // the same Intent.
            serviceIntent.setAction("service.thread.pool");
            // The connection only stores or clears the binder; nothing waits for it, so a submit
            // that finishes before the connection arrives skips the background work.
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
            // BIND_AUTO_CREATE starts the service if needed; this binding is released in
            // onDestroy.
            this.bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

            // 初始化
            new TaskInit().execute();
        } catch (Exception ex) {
            // Reached if setup throws; the activity finishes instead of showing a half-built form.
            ex.printStackTrace();
            VisitChildEditActivity.this.finish();
        }
    }

    // 窗体销毁
    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the binding made in onCreate before the fields are cleared below.
        this.unbindService(mServiceConnection);

        // 对象销毁
        mImageViewLeft = null;
        mTextViewCaption = null;
        mEditTextRemark = null;
        mGridViewPhoto = null;
        mButtonSubmit = null;

        mLayoutNumber=null;

        mConfigNumber = null;

        mLayoutDate = null;

        mConfigDate = null;

        mLayoutContract = null;

        mConfigContract = null;

        mLayoutFeedAge = null;

        mConfigFeedAgr = null;

        mLayoutUser = null;

        mConfigUser = null;

        mEditSuperviser = null; // 监盘人字段

        mLayoutLiveAmount = null;

        mConfigLiveAmount = null;

        mEditTextAmount = null;         // 盘点编辑框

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
        mContractInfo =null;
        iLiveNumber=0;
        mBinder = null;
        mServiceConnection = null;
        mInventIDInput = null;
        strNumber = 0;
        recordOld=null;
    }

    // 提交验证
    private boolean checkSubmit(){
        // Checks run in a fixed order and stop at the first failure with a toast: supervisor,
        // count type when enabled, amount, remark when there is a difference, then at least one
        // photo.
        final String strSuperviser=mEditSuperviser.getText().toString();
        if(strSuperviser==null||strSuperviser.isEmpty()){
            Toast.makeText(VisitChildEditActivity.this, "请输入监盘人", Toast.LENGTH_SHORT).show();
            mEditSuperviser.requestFocus();
            return false;
        }
        // The type is only required when the feature flag was on at load time; the check uses the
        // Option chosen through the dropdown callback.
        if (isShowType) {
            if (NullUtil.isNull(mOptionType.getId())) {
                Toast.makeText(mBaseContext, "请选择盘点类型", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        final String strAmount = mEditTextAmount.getText().toString();
        if(strAmount==null||strAmount.isEmpty()){
            Toast.makeText(VisitChildEditActivity.this, "请输入盘点头数", Toast.LENGTH_SHORT).show();
            mEditTextAmount.requestFocus();
            return false;
        }

        final String strRemark = mEditTextRemark.getText().toString();
        // Reads the tag stored on the difference layout; when it is present and parses to a
        // non-zero number, a remark explaining the difference becomes mandatory.
        final Object tag=mLayoutDiffAmount.getTag();
        if(tag!=null&&mBusiness.PaseInt((String)tag)!=0){
            if(strRemark==null || strRemark.isEmpty()){
                Toast.makeText(VisitChildEditActivity.this, "盘点存在差异,请输入差异原因", Toast.LENGTH_SHORT).show();
                mEditTextRemark.requestFocus();
                return false;
            }
        }

        // The photo list comes from the loaded record plus any added pictures; at least one photo
        // is required to submit.
        if(mListPhoto1==null || mListPhoto1.isEmpty()){
            Toast.makeText(VisitChildEditActivity.this,VisitChildEditActivity.this.getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Request code 6655 is shared by the camera and album launches, so both sources end up in
        // this branch; a null Intent, such as after a cancelled pick, is ignored.
        super.onActivityResult(requestCode, resultCode, data);

        // 拍照完成
        if(requestCode==6655 && data!=null){
            try {
                // 图片压缩
                fileList1.clear();

                // Each selected item's path becomes a File in fileList1, which is cleared first so
                // earlier picks are not processed again.
                List<LocalMedia> listSelect = PictureSelector.obtainMultipleResult(data);
                for(LocalMedia media : listSelect){
                    String strImagePath = media.getPath();
                    File file = new File(strImagePath);
                    fileList1.add(file);
                }
                // The base-class task handles the files and refreshes mAdapter4Photo under the
                // "feeding" naming prefix.
                new BaseActivity.TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "feeding");
            } catch(Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // 监听返回按钮
    @Override
    public void onBackPressed() {
        // Back always reports RESULT_OK, even when nothing was saved, so the caller refreshes
        // either way.
        this.setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * 图片显示的Item点击监听类
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener{

        /**
         * The adapter always holds the photos plus one trailing empty PictureInfo; tapping that
         * last cell adds a photo, and tapping any other cell offers show or delete.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
            if (mAdapter4Photo.isLast(position)) {// 最后一个Item
                // Because the add cell sits after the real photos, its position equals the current
                // photo count; at or above C_MAX_PICTURE_NUMBER no new photo is offered.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(VisitChildEditActivity.this, VisitChildEditActivity.this.getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                showOption4Picture(adapterView, new Runnable() {      // 拍照
                    @Override
                    public void run() {
                        mTakePicture = true;
                        // 拍照
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                        // The camera writes to the new file path and returns under request code
                        // 6655.
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {      // 从相册获取

                    @Override
                    public void run() {
                        mTakePicture = false;
                        // A target file is created here as well, though this branch opens the
                        // album instead of the camera.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                        // Passes the current list to the base-class counter before opening the
                        // album, which returns under request code 6655.
                        setPhotoCount(mListPhoto1);

                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {// 其它Item
                // 弹出对话框：1：显示 2：删除 3：取消
                new AlertDialog.Builder(VisitChildEditActivity.this)
                        .setTitle(VisitChildEditActivity.this.getString(R.string.alert_title_prompt)).setMessage(VisitChildEditActivity.this.getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

                            // The positive button is labelled cancel and only closes the dialog.
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The grid position matches the index in mListPhoto1 because the
                        // placeholder cell comes last.
                        PictureInfo picture = mListPhoto1.get(position);
                        Intent intent = new Intent(VisitChildEditActivity.this, ShowPictureActivity.class);
                        intent.putExtra("picture", picture.getPath());
                        VisitChildEditActivity.this.startActivityForResult(intent, 20);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After removing by index, the adapter data is rebuilt as the remaining
                        // photos plus a fresh placeholder so the add cell stays last.
                        mListPhoto1.remove(position);

                        List<PictureInfo> listTemp = new ArrayList<PictureInfo>();
                        PictureInfo picture = new PictureInfo();
                        // 判断列表是否为空
                        if (mListPhoto1 != null) {
                            listTemp.addAll(mListPhoto1);
                        }
                        listTemp.add(picture);
                        mAdapter4Photo.setData(listTemp);
                    }
                }).show();
            }
        }
    }

    // 处理拍摄的照片
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File>{

        /**
         * 6655 means append a new photo; any other value is used as the list index of the photo to
         * replace.
         */
        private int mRequestCode = -1; // 请求码或要替换的照片位置
        private String strPictureName;

        // 异步任务开始
        @Override
        protected void onPreExecute() {
            VisitChildEditActivity.this.showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... objects) {
            File fileTarget = null;
            File file = null;
            try {
                mRequestCode = (Integer)objects[0];
                // 根据源图片处理后得到目标文件
                file = (File)objects[1];
                // The generated name is kept in the field so onPostExecute can name the
                // PictureInfo after the file built here.
                strPictureName=mBusiness.BuildPhotoName("feeding");
                fileTarget = mBusiness.BuildPhoto(strPictureName,file);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // 删除源文件
                if (file != null && file.isFile() && file.exists()) {
                    file.delete();
                }
            }
            return fileTarget;
        }

        // 异步任务结束
        @Override
        protected void onPostExecute(File file) {
            try {
                // 隐藏等待动画
                VisitChildEditActivity.this.hideWaitingDialog();
                // A null target or a missing user aborts by throwing into the catch, which only
                // logs, so the list is left unchanged.
                if (file == null) {
                    throw new Exception("param file is invalie");
                }

                // 获取用户信息
                UserInfo user = mBusiness.GetUserInfo();
                if (user == null) {
                    throw new Exception("user info is invalid");
                }
                // The generated name's ".123" suffix is replaced with ".jpg" for the stored
                // picture name.
                strPictureName=strPictureName.replace(".123",".jpg");
                String strPath = file.getAbsolutePath();

                // 创建照片对象
                PictureInfo picture = new PictureInfo();
                picture.setUserID4App(user.getUserID4App());
                picture.setName(strPictureName);
                picture.setPath(strPath);
                // For example, request code 6655 with three photos appends a fourth, while request
                // code 1 overwrites the second photo.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(picture);
                } else {
                    mListPhoto1.set(mRequestCode, picture);
                }

                // Same rebuild as in the delete path: the photos followed by one empty placeholder
                // for the add cell.
                List<PictureInfo> listTemp = new ArrayList<PictureInfo>();
                PictureInfo pictureLast = new PictureInfo();
                // 判断列表是否为空
                if (mListPhoto1 != null) {
                    listTemp.addAll(mListPhoto1);
                }
                listTemp.add(pictureLast);
                mAdapter4Photo.setData(listTemp);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // 保存盘点信息
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Repeats most of checkSubmit on the UI thread; each failed check throws into the catch,
         * which cancels the task.
         */
        @Override
        protected void onPreExecute() {
            try {
                // 获取监盘人
                strSuperviser = mEditSuperviser.getText().toString();
                if (strSuperviser == null || strSuperviser.isEmpty()) {
                    Toast.makeText(VisitChildEditActivity.this, "请输入监盘人", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // 获取盘点头数
                strAmount = mEditTextAmount.getText().toString();
                if (strAmount == null || strAmount.isEmpty()) {
                    Toast.makeText(VisitChildEditActivity.this, "请输入盘点头数", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                strRemark = mEditTextRemark.getText().toString();
                final Object tag = mLayoutDiffAmount.getTag();
                if (tag != null && mBusiness.PaseInt((String)tag) != 0) {
                    if (strRemark == null || strRemark.isEmpty()) {
                        Toast.makeText(VisitChildEditActivity.this, "盘点存在差异,请输入差异原因", Toast.LENGTH_SHORT).show();
                        mEditTextRemark.requestFocus();
                    }
                }

                // 获取盘点照片
                if (mListPhoto1 == null || mListPhoto1.isEmpty()) {
                    Toast.makeText(VisitChildEditActivity.this, VisitChildEditActivity.this.getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                VisitChildEditActivity.this.showWaitingDialog(false);
            } catch (Exception ex) {
                ex.printStackTrace();
                // Cancelling here, before the background step starts, means the upload never runs
                // and onPostExecute is not called.
                this.cancel(true);
            }
        }

        /**
         * Snapshots of the form fields taken in onPreExecute, so doInBackground does not read the
         * views off the UI thread.
         */
        private String strSuperviser;                          // 监盘人
        private String strAmount;                              // 盘点头数
        private String strRemark;                              // 备注

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSuccess = false;
            try {

                // 获取提交数据
                List<VisitStockRecordY> listRecord = new ArrayList<VisitStockRecordY>();

                // 从服务器端获取状态编号
                final String strType = String.format("%s-D-C", "PD");
                // The status code is read from server configuration under the key built above; a
                // null or empty answer falls back to "C10".
                String strDstatus = mBusiness.GetConfigFromServer(strType);
                if(strDstatus==null || strDstatus.isEmpty()){
                    strDstatus="C10";
                }

                // 获取当前用户信息
                UserInfo user = mBusiness.GetUserInfo();

                // The loaded record is changed in place, which keeps its ID and other loaded
                // fields for the resubmission.
                VisitStockRecordY info = recordOld;
                info.setLogicamount(Integer.toString(iLiveNumber));
                info.setCreatedAt(MTimeManager.getCurrentTime(VisitChildEditActivity.this));
                info.setAmount(strAmount);
                info.setRemark(strRemark);
                info.setDstatus(strDstatus);
                // Difference is the entered count minus the expected count, for example 98 entered
                // against 100 expected saves "-2"; a difference of 0 is what lets checkSubmit skip
                // the remark.
                info.setDifferamount(Integer.toString(mBusiness.PaseInt(strAmount) - iLiveNumber));
                // The supervisor text fills both the ID and the name, since the form only collects
                // a free-text name.
                info.setMonitorId(strSuperviser);
                info.setMonitorName(strSuperviser);
                info.setUserid(user.getUserID());
                info.setUsername(user.getUserName());
                // Marks the record as an edit of an existing one rather than a new entry.
                info.setNewRecord("false");
                if(isShowType){
                    // When the type feature is off, the record keeps whatever checktype it was
                    // loaded with.
                    info.setChecktype(mOptionType.getId());
                }
                listRecord.add(info);

                VisitStockTotalY stock = new VisitStockTotalY();
                stock.setListRecord(listRecord);
                stock.setListPhoto(mListPhoto1);
                // The local add runs only after the server upload succeeds, and its result becomes
                // the final outcome.
                isSuccess = mBusiness.Y_UploadVisitStockRecord(stock);
                if(isSuccess){
                    isSuccess = mBusiness.Y_AddVisitStockRecord(stock);
                    // 后台任务-下载合同状态并上传图片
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
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            return isSuccess;
        }

        /**
         * Success closes the activity with RESULT_OK; failure keeps the form open so the user can
         * retry.
         */
        @Override
        protected void onPostExecute(Boolean params) {
            try {
                // 提交成功
                if (params != null && params) {
                    Toast.makeText(VisitChildEditActivity.this, "保存猪群盘点信息成功", Toast.LENGTH_SHORT).show();
                    VisitChildEditActivity.this.setResult(RESULT_OK);
                    VisitChildEditActivity.this.finish();
                } else {
                    Toast.makeText(VisitChildEditActivity.this, "保存猪群盘点信息失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // In finally, so the waiting dialog opened in onPreExecute is always hidden.
                VisitChildEditActivity.this.hideWaitingDialog();
            }
        }
    }

    // 初始化
    private class TaskInit extends AsyncTask<Void, Integer, Boolean>{

        private Boolean mTemp = true;

        /**
         * Shows the waiting dialog and sets up the header before loading; if this fails the task
         * is cancelled and the dialog hidden.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // 显示等待动画
                VisitChildEditActivity.this.showWaitingDialog(false);

                // 初始化顶部-标题
                mTextViewCaption.setText("修改猪群盘点");

                // 初始化顶部-返回
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        VisitChildEditActivity.this.finish();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                this.cancel(true);
                VisitChildEditActivity.this.hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSuccess = true;
            try {

                // 获取基础数据
                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederIDInput);
                // The contract info obtained here supplies the award date that is adjusted below.
                mContractTotal = mBusiness.D_GetContractTotal(mContractIDInput);
                mContractInfo = mContractTotal.getContractInfo();

                // 获取合同状态
                mContractState = mBusiness.D_GetContractState(mContractIDInput);

                // 获取系统变量
                mAwardDate = mContractInfo.getAwardDate();

                // 获取系统参数
                final String strType = String.format("%s-D-SJ", "SY");
                // Day offset setting from the server; null or empty is treated as "0" before it is
                // applied to the award date.
                mBeforeDay = mBusiness.GetConfigFromServer(strType);
                if(mBeforeDay==null || mBeforeDay.isEmpty()){
                    mBeforeDay="0";
                }
                mAwardDate=mBusiness.GetTodayBeforeDAta(mBeforeDay,mAwardDate);

                List<VisitStockTotalY> visitStocks = mBusiness.GetStockRecordByInventID(mContractIDInput, mInventIDInput);
                // Only the first result is used; an empty list throws here and ends in the failure
                // path.
                VisitStockTotalY visitStockTotal = visitStocks.get(0);

                List<VisitStockRecordY> listRecord = visitStockTotal.getListRecord();
                if (listRecord != null && !listRecord.isEmpty()) {
                    recordOld = listRecord.get(0);
                }

                // Throws if no record was found, since recordOld is still null, which also routes
                // to the failure path.
                iLiveNumber = mBusiness.PaseInt(recordOld.getLogicamount());

                mListPhoto1 = visitStockTotal.getListPhoto();

                // A record without photos gets an empty list, so the add and append paths do not
                // hit null.
                if (mListPhoto1 == null) {
                    mListPhoto1 = new ArrayList<PictureInfo>();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
                isSuccess = false;
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean params) {
            super.onPostExecute(params);

            try {
                if (params != null && params) {

                    // 显示盘点信息

                    if (recordOld != null) {

                        // The stored inventory date is shown read-only; this screen cannot change
                        // it.
                        long checkDate = recordOld.getInventorydate(); // 盘点时间

                        // 创建配置-盘点次数
                        mConfigNumber.setImageID(0);
                        // The number shown is the one passed in by the caller, not a value read
                        // from the record.
                        mConfigNumber.setView(Integer.toString(strNumber));
                        mLayoutNumber.setConfig(mConfigNumber);
                        // 创建配置-盘点日期
                        mConfigDate.setImageID(0);
                        mConfigDate.setView(checkDate);
                        mConfigDate.setEnable(false);
                        mLayoutDate.setConfig(mConfigDate);
                        // 合同编号
                        mConfigContract.setImageID(0);
                        mConfigContract.setView(recordOld.getBatchcode());
                        mLayoutContract.setConfig(mConfigContract);
                        // 日龄
                        mConfigFeedAgr.setImageID(0);
                        mConfigFeedAgr.setView(Integer.toString(recordOld.getFeedingage()));
                        mLayoutFeedAge.setConfig(mConfigFeedAgr);
                        //盘点人
                        mConfigUser.setImageID(0);
                        mConfigUser.setView(recordOld.getUsername());
                        mLayoutUser.setConfig(mConfigUser);

                        // Read on the UI thread here, so isShowType stays false until this point
                        // and checkSubmit depends on it.
                        isShowType = mBusiness.IsFunctionEnable("APP-PigInventory-ShowType");
                        if (isShowType) {
                            mLayoutType.setVisibility(View.VISIBLE);
                            mListType = mBusiness.GetSystemCode("pandian_type");
                            // Preselects the option matching the record's saved checktype within
                            // the loaded code list.
                            mOptionType = OptionUtil.getOption4List2Edit(recordOld.getChecktype(), mListType);
                            mConfigType.setmListData(mListType);
                            // 下拉选择
                            mConfigType.setImageID(2);
                            // Image ID 2 makes the layout a dropdown, unlike the 0 used for the
                            // plain fields.
                            mConfigType.setView(mOptionType);
                            // The callback keeps mOptionType current, and that value is what
                            // checkSubmit validates and TaskSubmit saves.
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
                        //本批结余栏仔猪
                        mConfigLiveAmount.setImageID(0);
                        // Shows the expected count as stored, the same value parsed into
                        // iLiveNumber.
                        mConfigLiveAmount.setView(recordOld.getLogicamount());
                        mLayoutLiveAmount.setConfig(mConfigLiveAmount);

                        // Text is set before the watcher is added, so loading the saved amount
                        // does not recalculate the difference.
                        mEditTextAmount.setText(recordOld.getAmount());
                        mEditSuperviser.setText(recordOld.getMonitorName()); // 修改-监盘人
                        mEditTextRemark.setText(recordOld.getRemark());
                        // Each edit recomputes the difference against iLiveNumber and refreshes
                        // the difference row.
                        mEditTextAmount.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {
                                String inputStr = s.toString();
                                int anInt = 0;
                                // An empty field counts as 0, so clearing the amount with 100
                                // expected shows -100.
                                if (inputStr != null && !inputStr.isEmpty()) {
                                    anInt = Integer.parseInt(inputStr);
                                }
                                int difAmount = anInt - iLiveNumber;
                                mConfigDiffAmount.setImageID(0);
                                mConfigDiffAmount.setView(Integer.toString(difAmount));
                                mLayoutDiffAmount.setConfig(mConfigDiffAmount);
                            }
                        });
                        //差异头数
                        mConfigDiffAmount.setImageID(0);
                        // Initially shows the difference saved with the record rather than a fresh
                        // calculation.
                        mConfigDiffAmount.setView(recordOld.getDifferamount());
                        mLayoutDiffAmount.setConfig(mConfigDiffAmount);


                        // 初始化提交按钮
                        mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                                // 保存盘点信息
                                // ①判断监盘人是否为空
                                // ②判断盘点头数是否为空
                                // ③判断备注是否为空
                                // ④判断拍照是否为空
                                if (!checkSubmit()) {
                                    return;
                                }

                                // 对话框已显示
                                if (mBuilder != null) {
                                    return;
                                }

                                // 弹出对话框：是 否
                                mBuilder = new AlertDialog.Builder(mBaseContext);
                                // The dialog cannot be dismissed by tapping outside, so one of the
                                // two buttons always resets mBuilder.
                                mBuilder.setTitle(VisitChildEditActivity.this.getString(R.string.static_remind))
                                        .setMessage(VisitChildEditActivity.this.getString(R.string.static_remind_save_info))
                                        .setPositiveButton(VisitChildEditActivity.this.getString(R.string.static_yes), new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                // Cleared before starting TaskSubmit so the button
                                                // works again if the submit fails.
                                                mBuilder = null;
                                                // 保存盘点信息
                                                new TaskSubmit().execute();
                                            }
                                        }).setNegativeButton(VisitChildEditActivity.this.getString(R.string.static_no), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                    }
                                }).setCancelable(false).create().show();


                            }
                        });

                        // 照片控件添加点击事件
                        mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                        // The adapter is created only here, so the photo click listener and
                        // onActivityResult need this load to have succeeded.
                        mAdapter4Photo = new Adapter4PhotoAdd(VisitChildEditActivity.this);
                        mGridViewPhoto.setAdapter(mAdapter4Photo);
                        List<PictureInfo> listTemp = new ArrayList<PictureInfo>();
                        PictureInfo picture = new PictureInfo();
                        // 判断列表是否为空
                        if (mListPhoto1 != null) {
                            listTemp.addAll(mListPhoto1);
                        }
                        // A trailing empty PictureInfo gives the grid its add cell, which
                        // onItemClick detects with isLast.
                        listTemp.add(picture);
                        mAdapter4Photo.setData(listTemp);

                    } else {
                        // Loading succeeded but no first record was found, so there is nothing to
                        // edit and the activity closes.
                        Toast.makeText(VisitChildEditActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                        VisitChildEditActivity.this.finish();
                    }
                } else {
                    Toast.makeText(VisitChildEditActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    VisitChildEditActivity.this.finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Hides the waiting dialog opened in onPreExecute on every path, including after
                // finish.
                VisitChildEditActivity.this.hideWaitingDialog();
            }
        }

    }
}
