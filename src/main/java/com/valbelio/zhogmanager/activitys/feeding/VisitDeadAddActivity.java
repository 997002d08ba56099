/*
 * Lets the user enter a death-and-cull record for one batch, or edit one when mDeadIdEdit is set;
 * the batch and farmer come from IDs in the starting Intent. TaskInit loads everything on a
 * background thread: the lock date, batch info and state, cause, handling, factory and yes/no
 * lists, any stored record and the age lookup. Its onPostExecute then builds every form row, the
 * cause tags, the photo grids and the submit button. Picking a date reruns the age lookup through
 * TaskInitAge, and picker and video results come back through onActivityResult into the grids and
 * video fields. Submitting runs isForm, a confirm dialog, VideoSub when video is enabled, and then
 * TaskSubmit, which reads the fields isForm filled, so that order must hold.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.lujun.androidtagview.ColorFactory;
import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.activitys.function.VideoActivity;
import com.valbelio.zhogmanager.activitys.function.VideoPlayerActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitDeadRecordY;
import com.valbelio.zhogmanager.entity.VisitDeadTotalY;
import com.valbelio.zhogmanager.model.dead.HttpResultFactory;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.util.AliOSSUtil;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.BitmapUtil;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 添加回访死淘信息
 */
public class VisitDeadAddActivity extends BaseActivity {

    /**
     * Each photo grid allows up to this many pictures. The listeners compare it with the position
     * of the trailing add tile.
     */
    public static final int C_MAX_PICTURE_NUMBER_DEAD = 9;
    public static final String C_VISIT_DEAD_CAUSE_OTHER_CODE = "QT";
    /**
     * Intent extra keys for the web-side farmer ID and batch ID. TaskInit passes these IDs to
     * every business lookup.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    private LinearLayout ll_isInsurance;
    private LinearLayout ll_photo_insurance;
    private TextLatout layout_isInsurance;
    private NoScrollGridview gridView_photo_insurance;
    /**
     * isShowInsurance comes from the DEATH-INSURANCE function switch. isInsurance and isInspection
     * hold the yes/no answers, and on an edit they start from the stored record's "1" flags.
     */
    private boolean isShowInsurance;//是否展示报险
    private boolean isInsurance;//是否报险
    private boolean isInspection;//是否抽检
    private boolean mTakePictureInsurance = true;
    /**
     * mSiweiage and feedAge come from the first entry of the age lookup. TaskSubmit saves them as
     * birth age and feeding age, and both are 0 when the lookup returns no age.
     */
    private int mSiweiage = 0;

    private ImageView mImageViewLeft = null;
    private ImageView img_video = null;
    private TextView mTextViewRedDeadWeight = null;
    private TextView mTextViewCaption = null;
    private EditText mEditTextDeadNumber = null;
    private EditText mEditTextDeadWeight = null;
    private EditText mEditTextRemark = null;
    private NoScrollGridview mGridViewPhoto = null;
    private NoScrollGridview mGridViewConfirmPhoto = null;
    private Button mButtonSubmit = null;
    private TextLatout mLayoutDate = null;
    private TextLatout mLayoutContract = null;
    //厂家
    private TextLatout layout_factory = null;
    private MConfigText mConfigFactory = null;
    //批次日龄
    private TextLatout layout_feed_age = null;
    //死淘日龄
    private TextLatout layout_feed_siweiage = null;
    //死淘日龄
    private MConfigText mConfigFeedsiweiage = null;
    //批次日龄
    private MConfigText mConfigFeedAge = null;
    private int feedAge = 0;

    private TextLatout mLayoutDeadCode = null;
    private TextLatout mLayoutDeadCause = null;
    private TextLatout mLayoutDealWay = null;
    /**
     * Set once by TaskInit's onPreExecute to 17 or 1. All three grids pass it to
     * showOption4Picture.
     */
    private int mTakePhotoType = 0;
    private IBusiness mBusiness = null;
    private File mFilePhoto = null;
    private File mFilePhotoDead = null;
    private File mFilePhotoInsurance = null;
    private Adapter4PhotoAdd mAdapter4Photo = null;
    private Adapter4PhotoAdd mAdapter4PhotoInsurance = null;
    private Adapter4PhotoAdd mAdapter4PhotoConfirm = null;
    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;
    private ContractState mContractState = null;
    private MConfigText mConfigTextDate = null;
    /**
     * Day count taken from the server config "SM-D-SJ". It is "0" when that config is unset, and
     * it is used both to move mAwardDate and to word the too-early toast.
     */
    private String mBeforeDay = null;
    private String mFeederID4WebInput = null;
    private String mContractID4WebInput = null;
    String mDeadIdEdit = null;//修改时的死淘ID(VisitDeadEditActivity)
    private VisitDeadRecordY mDeadEdit = null;//修改时的死淘记录
    /**
     * The earliest date isForm accepts. It starts as the batch award date and is then adjusted by
     * GetTodayBeforeDAta with mBeforeDay.
     */
    private long mAwardDate = 0;
    /**
     * mTakePicture and mTakePictureDead are set true before a camera shot and false before an
     * album pick in their grid.
     */
    private boolean mTakePicture = true;
    private boolean mTakePictureDead = true;
    private ContractInfo mContractInfo = null;
    private long lTimeInActivity = 0;
    /**
     * Dates before this lock time are closed. isForm rejects them, and TaskInit reads the value
     * from key "50" of the lock-time map.
     */
    private long lLockDate = 0;
    /**
     * Copied from the date row's tag each time a date is picked. TaskInitAge formats it for the
     * age lookup.
     */
    private long selectedTime = 0;

    private ServiceConnection mServiceConnection = null;
    private MThreadPoolService.MBinder mBinder = null;
    /**
     * Formats the date sent to getInspectionsInit, both for the first lookup and after each date
     * pick.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Written by TaskInit and again by TaskInitAge. Each onPostExecute reads the last result
     * stored here.
     */
    private HttpResultAge httpResultAge = null;
    /**
     * Holds the cause options, whose isCheck flags are the cause selection. Tag positions and
     * colorList positions match indexes here.
     */
    private List<Option> mListDeadCause = null;

    private EditText mEdittextIsInsuranceNumber;
    private EditLatout mLayoutIsInsuranceNumber;
    private LinearLayout layoutVideo;
    private TextLatout layout_inspection;

    private boolean videoShow;
    private String videoUrl;
    private String vName;
    private String pName;
    private String videoName;
    private String videoPhoto;
    private Bitmap videoPhotoBit;
    /**
     * Non-null only while a submit confirmation dialog is open. The submit button returns early
     * while it is set.
     */
    private AlertDialog.Builder mBuilder;
    private String mErrorCode = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while wiring views, reading the Intent or binding the service lands in the
        // catch, which finishes the activity instead of showing a half-built form.
        try {
            setContentView(R.layout.layout_activity_visit_dead_edit);

            ll_isInsurance = (LinearLayout) findViewById(R.id.ll_isInsurance);
            ll_photo_insurance = (LinearLayout) findViewById(R.id.ll_photo_insurance);
            layout_isInsurance = (TextLatout) findViewById(R.id.layout_isInsurance);
            gridView_photo_insurance = (NoScrollGridview) findViewById(R.id.gridView_photo_insurance);

            layout_inspection = (TextLatout) findViewById(R.id.layout_inspection);

            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            img_video = (ImageView) findViewById(R.id.img_video);
            mTextViewRedDeadWeight = (TextView) findViewById(R.id.textView_red_dead_weight);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
            mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
            //厂家
            layout_factory = (TextLatout) findViewById(R.id.layout_factory);
            mConfigFactory = new MConfigText();
            //批次日龄
            layout_feed_age = (TextLatout) findViewById(R.id.layout_feed_age);
            //死淘日龄
            layout_feed_siweiage = (TextLatout) findViewById(R.id.layout_feed_siweiage);
            //选择视频
            layoutVideo = (LinearLayout) findViewById(R.id.layout_video);
            //批次日龄
            mConfigFeedAge = new MConfigText();
            //死淘日龄
            mConfigFeedsiweiage = new MConfigText();

            mLayoutDeadCode = (TextLatout) findViewById(R.id.layout_dead_code);
            mLayoutDeadCause = (TextLatout) findViewById(R.id.layout_dead_cause);
            mLayoutDealWay = (TextLatout) findViewById(R.id.layout_deal_way);
            mEditTextDeadNumber = (EditText) findViewById(R.id.edittext_dead_number);
            mEditTextDeadWeight = (EditText) findViewById(R.id.edittext_dead_weight);
            mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
            mButtonSubmit = (Button) findViewById(R.id.button_submit);
            mLayoutIsInsuranceNumber = (EditLatout) findViewById(R.id.layout_isInsurance_number);
            mEdittextIsInsuranceNumber = (EditText) findViewById(R.id.edittext_isInsurance_number);

            mConfigTextDate = new MConfigText();
            mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
            mGridViewConfirmPhoto = (NoScrollGridview) findViewById(R.id.gridView_confirm_photo);

            mTagContainerLayout = (TagContainerLayout) findViewById(R.id.tag_view);
            // Alpha 00 makes the tag container background fully transparent.
            mTagContainerLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
            // Starts empty. TaskInit appends one name per cause, so indexes line up with
            // mListDeadCause.
            illTags = new ArrayList<>();

            Intent mIntent = getIntent();
            mFeederID4WebInput = mIntent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4WebInput = mIntent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            lTimeInActivity = mIntent.getLongExtra("timeincontractActivity", 1L);

            mBusiness = MBusinessManager.getInstance();
            // Starts as an empty Option so TaskInit's onPostExecute can fill it from the age
            // lookup's factory. isForm later replaces it with the factory row's tag.
            factory = new Option();
            //绑定线程池服务
            Intent mIntentService = new Intent(this, MThreadPoolService.class);
            mIntentService.setAction("service.thread.pool");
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
            //视频方法
            img_video.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    Intent intent2 = new Intent(mActivity_2, VideoActivity.class);
                    startActivityForResult(intent2, 25);
                }
            });

            // Paired with unbindService in onDestroy.
            bindService(mIntentService, mServiceConnection, Context.BIND_AUTO_CREATE);

            // Loading runs here. The submit button, photo grids and cause tags get their listeners
            // only after a successful load.
            TaskInit mTaskInit = new TaskInit();
            mTaskInit.execute();
        } catch (Exception mException) {
            mException.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate. The fields below are then dropped to null and the
        // flags go back to their start values.
        unbindService(mServiceConnection);

        mImageViewLeft = null;
        mTextViewRedDeadWeight = null;
        mTextViewCaption = null;
        mEditTextDeadNumber = null;
        mEditTextDeadWeight = null;
        mEditTextRemark = null;
        mGridViewPhoto = null;
        mGridViewConfirmPhoto = null;
        mButtonSubmit = null;
        mLayoutDate = null;
        mLayoutContract = null;
        mLayoutDeadCode = null;
        mLayoutDeadCause = null;
        mLayoutDealWay = null;

        mBinder = null;
        mServiceConnection = null;
        mBusiness = null;
        mListPhoto1 = null;
        mListPhoto2 = null;
        mFilePhoto = null;
        mFilePhotoDead = null;
        mAdapter4Photo = null;
        mAdapter4PhotoConfirm = null;
        mFeederTotal = null;
        mContractTotal = null;
        mContractState = null;
        mConfigTextDate = null;
        mBeforeDay = null;
        mFeederID4WebInput = null;
        mContractID4WebInput = null;
        mAwardDate = 0;
        mTakePicture = true;
        mTakePictureDead = true;
        mContractInfo = null;
        lTimeInActivity = 0;
        lLockDate = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            // Request codes route picker results to grids. 6655 fills the general photos through
            // fileList1 and mAdapter4Photo, 8447 the dead-bird photos through fileList2 and
            // mAdapter4PhotoConfirm, and 8703 the insurance photos through fileList3 and
            // mAdapter4PhotoInsurance. The grid listeners open the pickers with these same codes.
            switch (requestCode) {
                //照片
                case 6655:
                    if (intent != null) {
                        // Cleared first so only the files from this pick are handed on. A null
                        // intent leaves the grid unchanged.
                        fileList1.clear();
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);

                        for (LocalMedia media : selectList) {
                            String path = media.getPath();
                            fileList1.add(new File(path));
                        }
                        // TaskPhoto receives, in order, the request code, the chosen files, the
                        // adapter to refresh and the "feeding" tag.
                        AsyncTask<Object, Integer, ArrayList<File>> mTask = new TaskPhoto();
                        mTask.execute(requestCode, fileList1, mAdapter4Photo, "feeding");
                    }
                    break;
                //死鸡照片
                case 8447:
                    try {
                        if (intent != null) {
                            fileList2.clear();
                            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);

                            for (LocalMedia media : selectList) {
                                String path = media.getPath();
                                fileList2.add(new File(path));
                            }
                            AsyncTask<Object, Integer, ArrayList<File>> mTask = new TaskPhoto();
                            mTask.execute(requestCode, fileList2, mAdapter4PhotoConfirm, "feeding");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                //报险照片
                case 8703:
                    try {
                        if (intent != null) {
                            fileList3.clear();
                            List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(intent);

                            for (LocalMedia media : selectList) {
                                String path = media.getPath();
                                fileList3.add(new File(path));
                            }
                            AsyncTask<Object, Integer, ArrayList<File>> mTask = new TaskPhoto();
                            mTask.execute(requestCode, fileList3, mAdapter4PhotoInsurance, "feeding");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Checked after the switch and regardless of requestCode. Result code 32 carries the
        // VIDEOPHOTO, VIDEOURL and VIDEONAME extras.
        if (resultCode == 32) {
            videoPhoto = intent.getStringExtra("VIDEOPHOTO");
            videoUrl = intent.getStringExtra("VIDEOURL");
            videoName = intent.getStringExtra("VIDEONAME");
            // The thumbnail is read from storage only when a path came back. Without a bitmap the
            // icon and its listener stay as they were.
            if (videoPhoto != null && !"".equals(videoPhoto)) {
                videoPhotoBit = BitmapUtil.getBitmapFromSDCard(videoPhoto);
            }

            if (videoPhotoBit != null) {
                img_video.setImageBitmap(videoPhotoBit);
                // With a video attached, tapping the icon offers cancel, play (VideoPlayerActivity
                // with the same URL and thumbnail) or delete.
                img_video.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(VisitDeadAddActivity.this).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo))
                                .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                    }
                                }).setNeutralButton("播放", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                Intent mIntent = new Intent(mActivity_2, VideoPlayerActivity.class);
                                mIntent.putExtra("VIDEOURL", videoUrl);
                                mIntent.putExtra("VIDEOPHOTO", videoPhoto);
                                startActivity(mIntent);
                            }
                        }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Delete shows the static placeholder, clears the thumbnail path
                                // and name, and reinstalls the listener that opens VideoActivity.
                                // videoName is the value VideoSub checks before uploading.
                                Picasso.with(mContext).load(R.drawable.ic_static_photo).into(img_video);

                                videoPhoto = "";
                                videoName = "";
                                img_video.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent2 = new Intent(mActivity_2, VideoActivity.class);
                                        startActivityForResult(intent2, 25);
                                    }
                                });
                            }
                        }).show();
                    }
                });
            }

        }
    }

    @Override
    public void onBackPressed() {
        // The caller receives RESULT_OK on back press too, whether or not anything was saved.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * 数据验证
     * true,验证通过
     * false,验证不通过
     */
    private Long mDate = null;
    /**
     * These fields are filled by isForm and read by TaskSubmit, so they hold current input only
     * after isForm has returned true.
     */
    private String mDeadNumber = null;
    private String mDeadWeight = null;
    private String mRemark = null;
    private String strIsInsuranceNumber = null;
    private Option mDeadCause = null;
    private Option mDeal = null;
    //厂家
    private Option factory = null;

    /**
     * Checks the form top to bottom and stops at the first failure. Each failing check shows a
     * toast, may focus the field, and throws an empty Exception that the catch turns into false.
     * On success it has stored the date, number, weight, remark, report number, cause strings,
     * handling and factory for TaskSubmit.
     */
    private boolean isForm() {
        try {
            Object mObject = null;
            //F01.[必填]日期
            mObject = mLayoutDate.getTag();
            if (mObject == null) {
                Toast.makeText(VisitDeadAddActivity.this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                throw new Exception("");
            }
            mDate = (Long) mObject;
            // Closed period: the toast shows the lock date formatted as yyyy-MM-dd.
            if (mDate < lLockDate) {
                Toast.makeText(
                        mBaseContext,
                        mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作",
                        Toast.LENGTH_SHORT).show();
                throw new Exception("");
            }
            // Too early for the batch. When mBeforeDay is not "0" the message includes that day
            // count; otherwise a plain message is shown.
            if (mDate < mAwardDate) {
                if (mBeforeDay != null && !mBeforeDay.equals("0")) {
                    Toast.makeText(VisitDeadAddActivity.this, String.format(getString(R.string.static_recv_dead_date_no_contract_before), mBeforeDay), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(VisitDeadAddActivity.this, getString(R.string.static_recv_dead_date_no_contract), Toast.LENGTH_SHORT).show();
                }
                throw new Exception("");
            }
            // The cutoff is whatever DateUtil.getEndTimestamp returns. Any date at or past it is
            // refused, matching the toast that no date after today may be picked.
            long l = DateUtil.getEndTimestamp();
            if (mDate >= l) {
                Toast.makeText(VisitDeadAddActivity.this, "死淘时间不可选择今天之后的日期", Toast.LENGTH_SHORT).show();
                throw new Exception("");
            }
            Log.i("mDate", "isForm: mDate " + mDate + "  l "+l);

            //F02.[必填]死淘数量
            mDeadNumber = mEditTextDeadNumber.getText().toString().trim();
            if (mDeadNumber == null || mDeadNumber.isEmpty()) {
                Toast.makeText(VisitDeadAddActivity.this, getString(R.string.vde_please_input_death_num), Toast.LENGTH_SHORT).show();
                mEditTextDeadNumber.requestFocus();
                throw new Exception("");
            }
            // The number must pass IsInteger before PaseInt runs, and then be at least 1, so "0"
            // and "-3" fail.
            if (!mBusiness.IsInteger(mDeadNumber)) {
                Toast.makeText(VisitDeadAddActivity.this, getString(R.string.vde_error_death_num), Toast.LENGTH_SHORT).show();
                mEditTextDeadNumber.requestFocus();
                throw new Exception("");
            }
            int iDeadNumber = mBusiness.PaseInt(mDeadNumber);
            if (iDeadNumber <= 0) {
                Toast.makeText(VisitDeadAddActivity.this, getString(R.string.vde_please_input_right_death_num), Toast.LENGTH_SHORT).show();
                mEditTextDeadNumber.requestFocus();
                throw new Exception("");
            }
            // 判断输入的淘汰数量是否大于剩余的数量
            // 当前剩余数量
            String sItem005 = mContractState.getSitem005();
            int allcount = (sItem005 == null || sItem005.isEmpty()) ? 0 : mBusiness.PaseInt(sItem005);
            if (iDeadNumber > allcount) {
                Toast.makeText(VisitDeadAddActivity.this, getString(R.string.vde_please_input_right_death_num_too_many), Toast.LENGTH_SHORT).show();
                mEditTextDeadNumber.requestFocus();
                throw new Exception("");
            }

            //F03.[必填]死鸡体重
            mDeadWeight = mEditTextDeadWeight.getText().toString().trim();
            if (mDeadWeight == null || mDeadWeight.isEmpty()) {
                Toast.makeText(VisitDeadAddActivity.this, getString(R.string.vde_please_input_death_weight), Toast.LENGTH_SHORT).show();
                mEditTextDeadWeight.requestFocus();
                throw new Exception("");
            }
            if (!mBusiness.IsFloat(mDeadWeight)) {
                Toast.makeText(VisitDeadAddActivity.this, getString(R.string.vde_error_death_weight), Toast.LENGTH_SHORT).show();
                mEditTextDeadWeight.requestFocus();
                throw new Exception("");
            }
            // The weight must pass IsFloat and then exceed a tiny threshold once parsed by
            // Arith.parseD. So "0" and "0.000001" fail while "0.00001" passes.
            if (Arith.parseD(mDeadWeight) < 0.000005) {
                Toast.makeText(VisitDeadAddActivity.this, getString(R.string.vde_please_input_right_death_weight), Toast.LENGTH_SHORT).show();
                mEditTextDeadWeight.requestFocus();
                throw new Exception("");
            }
            // Always read here, but checked only below, when insurance is shown and set to yes.
            strIsInsuranceNumber = mEdittextIsInsuranceNumber.getText().toString();

            //F04.[可选]死淘备注
            mRemark = mEditTextRemark.getText().toString();

            //F05.[必填]死淘原因
            sbName = new StringBuilder();
            sbNess = new StringBuilder();
            for (int i = 0; i < mListDeadCause.size(); i++) {
                if (mListDeadCause.get(i).isCheck()) {

                    sbName.append(mListDeadCause.get(i).getName());
                    sbNess.append(mListDeadCause.get(i).getId());

                    sbName.append(",");
                    sbNess.append(",");
                }
            }
            // With nothing checked both builders stay empty and this check stops the form. That
            // keeps the substring calls below from running on an empty builder.
            if (!NullUtil.isNotNull(sbName.toString()) && !NullUtil.isNotNull(sbNess.toString())) {
                Toast.makeText(VisitDeadAddActivity.this, "请至少选择一种死淘原因", Toast.LENGTH_SHORT).show();
                throw new Exception("");
            }
            strName = sbName.toString().substring(0, sbName.length() - 1);
            strNess = sbNess.toString().substring(0, sbNess.length() - 1);
            // Handling is required, and the row's tag holds the chosen Option.
            mObject = mLayoutDealWay.getTag();
            if (mObject == null) {
                Toast.makeText(VisitDeadAddActivity.this, getString(R.string.vde_select_death_deal), Toast.LENGTH_SHORT).show();
                throw new Exception("");
            }
            mDeal = (Option) mObject;

            //F07.[可选]厂家
            factory = (Option) layout_factory.getTag();

            // A report number and insurance photos are required only when the insurance row is
            // shown and answered yes.
            if (isShowInsurance && isInsurance){
                if(NullUtil.isNull(strIsInsuranceNumber)){
                    Toast.makeText(VisitDeadAddActivity.this, "请输入报案号", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                if(NullUtil.isNull(mListPhoto3)){
                    Toast.makeText(VisitDeadAddActivity.this, "请上传报险照片", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
            }
            // At least one general photo is always required. Dead-bird photos are not checked.
            if (mListPhoto1 == null || mListPhoto1.isEmpty()) {
                Toast.makeText(VisitDeadAddActivity.this, getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();
                throw new Exception("");
            }
            return true;
        } catch (Exception mException) {
            mException.printStackTrace();
        }
        return false;
    }

    /**
     * 加载信息
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private Boolean mTemp = true;
        /**
         * These lists are used only by this task's onPostExecute: handling methods, factories from
         * the web lookup, and the yes/no codes shared by the insurance and inspection rows.
         */
        private List<Option> mListDeadDeal = null;
        private List<Option> mListFactory = new ArrayList<>();
        private List<Option> mListIsinsurance = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The wait dialog is shown before loading, and onPostExecute hides it in its
                // finally block. A failure here cancels the task and hides the dialog at once.
                showWaitingDialog(false);
                // The title depends only on whether an edit ID was given.
                mTextViewCaption.setText(mDeadIdEdit != null ? "修改死淘信息" : "新增死淘信息");
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        finish();
                    }
                });
                mTextViewRedDeadWeight.setVisibility(View.VISIBLE);
                // The function switch "ST-D-PXC" chooses photo option type 17 instead of 1.
                if (mBusiness.IsFunctionEnable("ST-D-PXC")) {
                    mTakePhotoType = 17;
                } else {
                    mTakePhotoType = 1;
                }
            } catch (Exception mException) {
                mException.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            boolean result = true;
            try {
                //加载结转日期
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("50");
                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4WebInput);
                //加载批次信息
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
                mContractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(mContractID4WebInput);
                //加载死亡原因
                mListDeadCause = mBusiness.Y_GetDeadCause();

                //加载处理方式
                mListDeadDeal = mBusiness.Y_GetDealMethod();

                //加载厂家
                mListFactory.clear();
                // Factories come from a web call. A null result or null data leaves the picker
                // list empty.
                HttpResultFactory webFactory = mBusiness.getWebFactory(mContractID4WebInput);
                if (NullUtil.isNotNull(webFactory) && NullUtil.isNotNull(webFactory.getData())) {
                    mListFactory.addAll(webFactory.getData());
                }

                // 加载是否报险
                mListIsinsurance = mBusiness.GetSystemCode("diluent_status");

                // DEATH-VIDEO decides whether the video row shows and whether submit goes through
                // VideoSub.
                videoShow = mBusiness.IsFunctionEnable("DEATH-VIDEO");

                //计算接收淘汰的最早日期
                mAwardDate = mContractInfo.getAwardDate();
                String key = String.format("%s-D-SJ", "SM");
                mBeforeDay = mBusiness.GetConfigFromServer(key);
                if (mBeforeDay == null || mBeforeDay.isEmpty())
                    mBeforeDay = "0";
                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);
                // New records start with empty general and dead-bird lists, and an edit replaces
                // them with the stored record's lists. mListPhoto3 is not reset here; it is
                // replaced only when the stored record has insurance photos.
                mListPhoto1 = new ArrayList<>();
                mListPhoto2 = new ArrayList<>();
                // 修改: the record being edited and its photos, as the list downloaded them
                if (mDeadIdEdit != null) {
                    // Scans the batch's records for a matching ID. If none matches, mDeadEdit
                    // stays null and the form fills like a new entry, although TaskSubmit still
                    // reuses mDeadIdEdit as the record ID.
                    for (VisitDeadTotalY item : mBusiness.Y_GetVisitDeadInfoByContract(mContractID4WebInput)) {
                        if (mDeadIdEdit.equals(item.getVisitDeadRecordY().getId())) {
                            mDeadEdit = item.getVisitDeadRecordY();
                            mListPhoto1 = item.getListPhoto();
                            mListPhoto2 = item.getListConfirmPhoto();
                            if (item.getListInsurancePhoto() != null) mListPhoto3 = item.getListInsurancePhoto();
                            // Only a stored "1" sets the flag; any other value leaves it false.
                            isInsurance = "1".equals(mDeadEdit.getReportinsurance());
                            isInspection = "1".equals(mDeadEdit.getInspection());
                        }
                    }
                }

                Date date = mDeadEdit != null ? new Date(mDeadEdit.getObDate()) : new Date();
                // The age lookup is first done for the current moment (on an edit, the record's
                // date). Picking a date later repeats it through TaskInitAge.
                httpResultAge = mBusiness.getInspectionsInit("20", mContractID4WebInput, sdf.format(date));
            } catch (Exception mException) {
                mException.printStackTrace();
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean value) {
            super.onPostExecute(value);
            try {
                // On success the whole form is built. On failure a toast is shown and the screen
                // finishes.
                if (value != null && value) {
                    if (!videoShow) {
                        layoutVideo.setVisibility(View.GONE);
                    } else {
                        layoutVideo.setVisibility(View.VISIBLE);
                    }
                    //G01.日期
                    Calendar mCalendar = Calendar.getInstance();
                    // New records default to MTimeManager's current time, and edits default to the
                    // stored date.
                    long nowDate = MTimeManager.getCurrentTime(VisitDeadAddActivity.this);
                    mConfigTextDate.setFocus(true);
                    mConfigTextDate.setImageID(1);
                    mConfigTextDate.setView(mDeadEdit != null ? mDeadEdit.getObDate() : nowDate);  //默认当前时间
                    // Runs after a date is picked: it copies the row's tag into selectedTime and
                    // reruns the age lookup for that date.
                    mConfigTextDate.setmRunnable(new Runnable() {
                        @Override
                        public void run() {
                            selectedTime = (Long) mLayoutDate.getTag();
                            new TaskInitAge().execute();
                        }
                    });
                    mLayoutDate.setConfig(mConfigTextDate);
                    // 修改: the record's factory in place of the batch's or the picker's first
                    boolean bFactoryEdit = mDeadEdit != null && !TextUtils.isEmpty(mDeadEdit.getFactoryid());
                    if (bFactoryEdit) mConfigFactory.setView(mDeadEdit.getFactoryid(), mDeadEdit.getFactoryname());
                    // When isResult() is false none of the branches below run. The ages then stay
                    // 0 and the factory row gets no config.
                    if (httpResultAge.isResult()) {
                        if (httpResultAge.getData() != null && !httpResultAge.getData().isEmpty()) {
                            // Only the first entry is used. Example: age "35" with siweiage "12"
                            // gives feedAge 35 and mSiweiage 12, shown in their rows and saved on
                            // submit. An empty age sets both to 0 and blanks the rows.
                            String age = httpResultAge.getData().get(0).getAge();
                            String siweiage = httpResultAge.getData().get(0).getSiweiage();
                            String Factoryname = httpResultAge.getData().get(0).getFactory();
                            String Factoryid = httpResultAge.getData().get(0).getFactoryid();
                            if (TextUtils.isEmpty(age)) {
                                feedAge = 0;
                                mSiweiage = 0;
                                mConfigFeedAge.setView(String.valueOf(""));
                                mConfigFeedsiweiage.setView(String.valueOf(""));
                                layout_feed_age.setConfig(mConfigFeedAge);
                                layout_feed_siweiage.setConfig(mConfigFeedsiweiage);
                            } else {
                                feedAge = Integer.parseInt(age);
                                mSiweiage = Integer.parseInt(siweiage);
                                mConfigFeedAge.setView(String.valueOf(feedAge));
                                mConfigFeedsiweiage.setView(String.valueOf(mSiweiage));
                                layout_feed_age.setConfig(mConfigFeedAge);
                                layout_feed_siweiage.setConfig(mConfigFeedsiweiage);
                            }

                            // A factory name from the lookup fixes the factory. Otherwise the row
                            // becomes an optional picker over mListFactory.
                            if (!TextUtils.isEmpty(Factoryname)) {
                                factory.setName(Factoryname);
                                factory.setId(Factoryid);
                                // On an edit with a stored factory, factory still takes the
                                // lookup's name and id, but the row keeps showing the record's
                                // factory. isForm later reads factory back from the row's tag.
                                if (!bFactoryEdit) mConfigFactory.setView(factory);
                                layout_factory.setConfig(mConfigFactory);
                            } else {
                                //G09.                    //厂家
                                mConfigFactory.setmListData(mListFactory);
                                mConfigFactory.setImageID(2);
                                mConfigFactory.setmIsMust(false);
                                layout_factory.setConfig(mConfigFactory);
                            }
                        } else {
                            Toast.makeText(VisitDeadAddActivity.this, "获取日龄失败", Toast.LENGTH_SHORT).show();
                            //G09.                    //厂家
                            mConfigFactory.setmListData(mListFactory);
                            mConfigFactory.setImageID(2);
                            mConfigFactory.setmIsMust(false);
                            layout_factory.setConfig(mConfigFactory);
                        }
                    }

                    //G02.[F42]批次编号
                    MConfigText mConfigContract = new MConfigText();
                    mConfigContract.setImageID(0);
                    mConfigContract.setView(mContractInfo.getBatchCode());
                    mLayoutContract.setConfig(mConfigContract);
                    //G03.[F44]死鸡编码
                    MConfigText mConfigDeadCode = new MConfigText();
                    mConfigDeadCode.setImageID(0);
                    mConfigDeadCode.setView(mContractInfo.getPitem120());
                    mLayoutDeadCode.setConfig(mConfigDeadCode);
                    // The cause row is configured with the same list the tags read and toggle.
                    MConfigText mConfigDeadCause = new MConfigText();
                    mConfigDeadCause.setmListData(mListDeadCause);
                    mConfigDeadCause.setImageID(2);
                    //G04: 死亡原因
                    mLayoutDeadCause.setConfig(mConfigDeadCause);

                    //G04. 死亡原因 标签
                    colorList = new ArrayList<>();
                    if (NullUtil.isNotNull(mListDeadCause)) {
                        for (int i = 0; i < mListDeadCause.size(); i++) {
                            illTags.add(mListDeadCause.get(i).getName());
                            int[] color = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.TEAL);//未选中颜色
                            colorList.add(color);
                        }
                    }
                    mTagContainerLayout.setTags(illTags, colorList);
                    // A tap flips that cause's isCheck and replaces its color set at the same
                    // position: teal when unchecked, cyan with overridden background and text when
                    // checked. All tags are then redrawn with the new colors.
                    TagView.OnTagClickListener onTagClick = new TagView.OnTagClickListener() {
                        @Override
                        public void onTagClick(int position, String text) {
                            mListDeadCause.get(position).setCheck(!mListDeadCause.get(position).isCheck());
                            if (!mListDeadCause.get(position).isCheck()) {
                                int[] color = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.TEAL);//未选中颜色
                                colorList.remove(position);
                                // The last position is appended and any other position is inserted
                                // back at its index. Either way the tag keeps its place in
                                // colorList.
                                if (position == mListDeadCause.size() - 1) {
                                    colorList.add(color);
                                } else {
                                    colorList.add(position, color);
                                }
                            } else {
                                int[] color = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.CYAN);
                                color[0] = Color.parseColor("#39C093");  // 背景颜色
                                color[2] = Color.parseColor("#000000");  // 文字颜色
                                colorList.remove(position);
                                if (position == mListDeadCause.size() - 1) {
                                    colorList.add(color);
                                } else {
                                    colorList.add(position, color);
                                }
                            }
                            mTagContainerLayout.setTags(illTags, colorList);
                        }

                        @Override
                        public void onTagLongClick(int position, String text) {

                        }

                        @Override
                        public void onTagCrossClick(int position) {

                        }
                    };
                    mTagContainerLayout.setOnTagClickListener(onTagClick);


                    //G05.[F02]处理方式
                    MConfigText mConfigDeadDeal = new MConfigText();
                    mConfigDeadDeal.setmListData(mListDeadDeal);
                    mConfigDeadDeal.setImageID(2);
                    // Edits preselect the stored handling id and name.
                    if (mDeadEdit != null) mConfigDeadDeal.setView(mDeadEdit.getProcessid(), mDeadEdit.getProcess());
                    mLayoutDealWay.setConfig(mConfigDeadDeal);

                    //是否展示报险
                    isShowInsurance = mBusiness.IsFunctionEnable("DEATH-INSURANCE", false);
                    if (isShowInsurance){ //展示就加载是否报险
                        ll_isInsurance.setVisibility(View.VISIBLE);
                        //是否报险
                        MConfigText mConfigIsInsurance = new MConfigText();
                        mConfigIsInsurance.setmListData(mListIsinsurance);
                        mConfigIsInsurance.setView(isInsurance ? "是" : "否");
                        mConfigIsInsurance.setImageID(2);
                        mConfigIsInsurance.setCallback(new TextLatout.Callback() {
                            @Override
                            public void callback(Option option) {
                                // Yes shows the insurance grid (existing photos plus the add tile)
                                // and the report number field. Any other answer clears mListPhoto3
                                // and hides both.
                                if ("1".equals(option.getId())) {
                                    isInsurance = true;
                                    List<PictureInfo> mList = new ArrayList<PictureInfo>();
                                    PictureInfo mPictureInfo = new PictureInfo();
                                    if (mListPhoto3 != null)
                                        mList.addAll(mListPhoto3);
                                    mList.add(mPictureInfo);
                                    mAdapter4PhotoInsurance.setData(mList);
                                    ll_photo_insurance.setVisibility(View.VISIBLE);
                                    mLayoutIsInsuranceNumber.setVisibility(View.VISIBLE);
                                } else {
                                    isInsurance = false;
                                    //清空图片
                                    mListPhoto3.clear();
                                    mAdapter4PhotoInsurance.setData(mListPhoto3);

                                    //隐藏
                                    ll_photo_insurance.setVisibility(View.GONE);
                                    mLayoutIsInsuranceNumber.setVisibility(View.GONE);
                                }
                            }
                        });
                        layout_isInsurance.setConfig(mConfigIsInsurance);
                        // On an edit stored as insured, the number field is visible from the
                        // start.
                        mLayoutIsInsuranceNumber.setVisibility(isInsurance ? View.VISIBLE : View.GONE);
                        //是否抽检
                        layout_inspection.setVisibility(View.VISIBLE);
                        MConfigText mConfigInspection = new MConfigText();
                        mConfigInspection.setmListData(mListIsinsurance);
                        // A new record shows "请选择", so isInspection stays false until a choice is
                        // made.
                        mConfigInspection.setView(mDeadEdit == null ? "请选择" : isInspection ? "是" : "否");
                        mConfigInspection.setImageID(2);
                        mConfigInspection.setCallback(new TextLatout.Callback() {
                            @Override
                            public void callback(Option option) {
                                if ("1".equals(option.getId())){
                                    isInspection = true;
                                }else {
                                    isInspection = false;
                                }
                            }
                        });
                        layout_inspection.setConfig(mConfigInspection);
                    } else {
                        ll_isInsurance.setVisibility(View.GONE);
                        layout_inspection.setVisibility(View.GONE);
                    }

                    //G06.[按钮]提交
                    mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View arg0) {
                            // isForm must succeed first, because TaskSubmit reads the fields it
                            // fills.
                            boolean mAllowSubmit = isForm();
                            if (!mAllowSubmit) {
                                return;
                            }

                            // A set mBuilder means a confirm dialog is already open. Both buttons
                            // reset it, so a double tap cannot open two dialogs or start two
                            // submits.
                            if (mBuilder != null) {
                                return;
                            }
                            mBuilder = new AlertDialog.Builder(mBaseContext);
                            mBuilder.setTitle(getString(R.string.static_remind))//设置对话框标题
                                    .setMessage(getString(R.string.static_remind_save_info))//设置显示的内容
                                    .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {//添加确定按钮
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {//确定按钮的响应事件
                                            mBuilder = null;
                                            showWaitingDialog(false);
                                            // With video enabled, VideoSub uploads the clip and
                                            // then starts TaskSubmit itself.
                                            if (videoShow) {
                                                new VideoSub().execute();
                                            } else {
                                                TaskSubmit mTaskSubmit = new TaskSubmit();
                                                mTaskSubmit.execute();
                                            }
                                        }
                                    }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {//添加返回按钮
                                @Override
                                public void onClick(DialogInterface dialog, int which) {//响应事件
                                    mBuilder = null;
                                }
                            }).setCancelable(false).create().show();
                        }
                    });
                    //照片
                    mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                    //死鸡照片
                    mGridViewConfirmPhoto.setOnItemClickListener(new OnItemClickListener4PhotoDead());
                    //报险照片
                    gridView_photo_insurance.setOnItemClickListener(new OnItemClickListener4PhotoInsurance());
                    //设置适配器
                    mAdapter4Photo = new Adapter4PhotoAdd(VisitDeadAddActivity.this);
                    mGridViewPhoto.setAdapter(mAdapter4Photo);
                    //死鸡照片
                    mAdapter4PhotoConfirm = new Adapter4PhotoAdd(VisitDeadAddActivity.this);
                    mGridViewConfirmPhoto.setAdapter(mAdapter4PhotoConfirm);
                    //报险照片
                    mAdapter4PhotoInsurance = new Adapter4PhotoAdd(VisitDeadAddActivity.this);
                    gridView_photo_insurance.setAdapter(mAdapter4PhotoInsurance);

                    // Each grid shows its photo list plus one blank PictureInfo at the end as the
                    // add tile. The listeners detect that tile with isLast.
                    List<PictureInfo> mList = new ArrayList<PictureInfo>();
                    PictureInfo mPictureInfo = new PictureInfo();
                    if (mListPhoto1 != null)
                        mList.addAll(mListPhoto1);
                    mList.add(mPictureInfo);
                    mAdapter4Photo.setData(mList);
                    //死鸡照片
                    List<PictureInfo> mDeadList = new ArrayList<PictureInfo>();
                    PictureInfo mPictureInfo2 = new PictureInfo();
                    if (mListPhoto2 != null)
                        mDeadList.addAll(mListPhoto2);
                    mDeadList.add(mPictureInfo2);
                    mAdapter4PhotoConfirm.setData(mDeadList);

                    //报险照片
                    List<PictureInfo> mInsuranceList = new ArrayList<PictureInfo>();
                    PictureInfo mPictureInfo3 = new PictureInfo();
                    if (mListPhoto3 != null) {
                        mInsuranceList.addAll(mListPhoto3);
                    }
                    mInsuranceList.add(mPictureInfo3);
                    mAdapter4PhotoInsurance.setData(mInsuranceList);

                    // 修改: the record's number, weight, reasons and remark
                    if (mDeadEdit != null) {
                        mEditTextDeadNumber.setText(mDeadEdit.getAmount());
                        mEditTextDeadWeight.setText(mDeadEdit.getWeight());
                        mEditTextRemark.setText(mDeadEdit.getRemark());
                        mEdittextIsInsuranceNumber.setText(mDeadEdit.getReportNumber());
                        for (int i = 0; i < mListDeadCause.size(); i++) {
                            // The stored id string is wrapped in commas so each id matches whole.
                            // Example: "12,3" becomes ",12,3,", which contains ",3," but not
                            // ",1,". Matches go through onTagClick so check state and colors
                            // change together.
                            if (("," + mDeadEdit.getReaseonid() + ",").contains("," + mListDeadCause.get(i).getId() + ",")) {
                                onTagClick.onTagClick(i, mListDeadCause.get(i).getName());
                            }
                        }
                    }
                } else {
                    Toast.makeText(VisitDeadAddActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception mException) {
                mException.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    //提交确认
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... arg0) {
            // Stays false unless the server upload succeeds, and then takes the result of the
            // local save.
            boolean result = false;
            try {
                UserInfo mUserInfo = mBusiness.GetUserInfo();
                int userID4App = mUserInfo.getUserID4App();
                ContractInfo mContractInfo = mContractTotal.getContractInfo();
                // One timestamp serves as both the creation and update time.
                long lTime = MTimeManager.getCurrentTime(VisitDeadAddActivity.this);
                String key = "";

                VisitDeadTotalY y = new VisitDeadTotalY();
                VisitDeadRecordY data = new VisitDeadRecordY();
                y.setVisitDeadRecordY(data);

                //报案号
                if (isShowInsurance && isInsurance) data.setReportNumber(strIsInsuranceNumber);
                //用户ID(APP端)
                data.setUserID4App(userID4App);
                //用户ID(U8)
                data.setUserid(mUserInfo.getUserID());
                //用户名称(U8)
                data.setUsername(mUserInfo.getUserName());
                //批次ID(Web端)
                data.setContractid(mContractInfo.getId());
                //批次ID(App端)
                data.setContractID4App(mContractInfo.getContractID4App());
                //批次编号(U8)
                data.setBranchcode(mContractInfo.getBatchCode());
                //养殖户ID
                data.setFarmerid(mContractInfo.getFarmerid());
                //养殖户名称
                data.setFarmername(mContractInfo.getFarmerName());
                //死淘ID(Web端)
                data.setId(mDeadIdEdit != null ? mDeadIdEdit : mBusiness.BuildVisitDeadID4Web());
                //日期
                data.setObDate(mDate);
                //死淘数量
                data.setAmount(mDeadNumber);
                //死淘体重
                data.setWeight(mDeadWeight);
                //处理方式ID
                data.setProcessid(mDeal.getId());
                //处理方式名称
                data.setProcess(mDeal.getName());
                //厂家
                if (factory != null) {
                    // Skipped when isForm found no factory tag.
                    data.setFactoryid(factory.getId());
                    data.setFactoryname(factory.getName());
                }

                //备注
                data.setRemark(mRemark);
                //同步状态
                data.setSyncStatus(2);
                //创建时间
                data.setCreatedAt(lTime);
                //创建者ID
                data.setCreatedBy(mUserInfo.getUserID());
                //更新时间
                data.setUpdateAt(lTime);
                //更新者ID
                data.setUpdateBy(mUserInfo.getUserID());
                //日龄
                data.setFeedingage(feedAge);
                //死淘日龄
                data.setBirthage(mSiweiage);

                // Read from the activity's mContractInfo, which TaskInit set from the same
                // contract total as the local variable above.
                data.setDeathcode(VisitDeadAddActivity.this.mContractInfo.getPitem120());

                //死淘原因
                data.setReaseon(strName);
                data.setReaseonid(strNess);
                //是否报险
                data.setReportinsurance(isInsurance ? "1" : "2");
                //抽检
                if (!NullUtil.isNull(isInspection)) data.setInspection(isInspection?"1":"2");

                // vName is set only by VideoSub. When present, the record gets the video URL
                // (system property "oss.videoHost", else MSystemSetting.ALI_VIDEO_PATH_HOST, plus
                // vName) and the thumbnail name. The thumbnail is also saved through savePictures
                // under pName.
                if (videoShow && NullUtil.isNotNull(vName)) {
                    data.setVideo(System.getProperty("oss.videoHost", MSystemSetting.ALI_VIDEO_PATH_HOST) + vName);
                    data.setVideopic(pName);
                    PictureInfo pictureInfo1 = new PictureInfo();
                    pictureInfo1.setPath(videoPhoto);
                    pictureInfo1.setUserID4App(mUserInfo.getUserID4App());
                    pictureInfo1.setName(pName);
                    List<PictureInfo> mListTemp1 = new ArrayList<PictureInfo>();
                    mListTemp1.add(pictureInfo1);
                    mBusiness.savePictures(mListTemp1);
                }
                // Status comes from server config "ST-D-C", which the format call builds, and is
                // "2" when unset.
                key = String.format("%s-D-C", "ST");
                String dstatus = mBusiness.GetConfigFromServer(key);
                if (dstatus == null || dstatus.isEmpty())
                    dstatus = Integer.toString(2);
                data.setDstatus(dstatus);

                y.setListPhoto(mListPhoto1);
                y.setListConfirmPhoto(mListPhoto2);
                y.setListInsurancePhoto(mListPhoto3);
                // 把记录上传.存储,成功之后 再上传图片
                result = mBusiness.Y_UploadVisitDeadRecord(y);
                // Only after the server accepts the record is it saved locally and the batch state
                // downloaded again. The returned result is that of the local save. Picture upload
                // is queued on the bound pool without waiting, and is skipped when the service is
                // not connected.
                if (result) {
                    result = mBusiness.Y_AddVisitDeadRecord(y);
                    //获取最新的批次状态
                    mBusiness.Y_DownloadContractState();
                    //成功之后 再上传图片
                    if (mBinder != null) {
                        mBinder.execute(new Runnable() {
                            @Override
                            public void run() {
                                MBusinessManager.getInstance().UploadPicture();
                            }
                        });
                    }
                }
            } catch (Exception mException) {
                mException.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean value) {
            super.onPostExecute(value);
            try {
                // On failure the screen stays open with the form filled, so the user can retry. On
                // success RESULT_OK is set and the screen closes.
                if (value == null || !value) {
                    Toast.makeText(VisitDeadAddActivity.this, getString(mDeadIdEdit != null ? R.string.vde_edit_death_record_defeat : R.string.vde_newadd_death_record_defeat), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(VisitDeadAddActivity.this, getString(mDeadIdEdit != null ? R.string.vde_edit_death_record_success : R.string.vde_newadd_death_record_success), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception mException) {
                mException.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Reruns the age lookup for selectedTime after a date pick and refreshes the two age rows.
     * Unlike TaskInit it leaves the factory row as it is.
     */
    private class TaskInitAge extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean b = true;
            try {
                Date date = new Date(selectedTime);
                httpResultAge = mBusiness.getInspectionsInit("20", mContractID4WebInput, sdf.format(date));
            } catch (Exception e) {
                e.printStackTrace();
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            try {
                // A failed lookup throws into the catch, which only logs, so the earlier ages stay
                // in place. The wait dialog is hidden in either case.
                if (b) {
                    if (httpResultAge.isResult()) {
                        if (httpResultAge.getData() != null && !httpResultAge.getData().isEmpty()) {
                            String age = httpResultAge.getData().get(0).getAge();
                            String siweiage = httpResultAge.getData().get(0).getSiweiage();
                            // Parsed as in TaskInit: an empty age sets both values to 0 and blanks
                            // both rows.
                            if (TextUtils.isEmpty(age)) {
                                feedAge = 0;
                                mSiweiage = 0;
                                mConfigFeedAge.setView(String.valueOf(""));
                                mConfigFeedsiweiage.setView(String.valueOf(""));
                                layout_feed_age.setConfig(mConfigFeedAge);
                                layout_feed_siweiage.setConfig(mConfigFeedsiweiage);
                            } else {
                                feedAge = Integer.parseInt(age);
                                mSiweiage = Integer.parseInt(siweiage);
                                mConfigFeedAge.setView(String.valueOf(feedAge));
                                mConfigFeedsiweiage.setView(String.valueOf(mSiweiage));
                                layout_feed_age.setConfig(mConfigFeedAge);
                                layout_feed_siweiage.setConfig(mConfigFeedsiweiage);
                            }
                        } else {
                            Toast.makeText(VisitDeadAddActivity.this, "获取日龄失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    throw new Exception("");
                }
            }catch (Exception e){
                 e.printStackTrace();
            }finally {
                hideWaitingDialog();
            }
            super.onPostExecute(b);
        }
    }

    //照片点击
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // isLast marks the add tile. With 9 photos the tile sits at position 9, so it is
            // refused; with 8 photos it sits at position 8 and opens the camera or album options.
            if (mAdapter4Photo.isLast(position)) {
                if (position >= C_MAX_PICTURE_NUMBER_DEAD) {
                    Toast.makeText(VisitDeadAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    showOption4Picture(parent,
                            mTakePhotoType,
                            new Runnable() {
                                @Override
                                public void run() {
                                    // Names a file in C_PATH_IMAGE from elapsedRealtime with
                                    // extension "123". Request 6655 makes onActivityResult send
                                    // the result to this grid.
                                    mTakePicture = true;
                                    mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    takePhoto_new(6655, mFilePhoto.getPath());
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    mTakePicture = false;
                                    mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    // setPhotoCount receives the current general list before the
                                    // album opens.
                                    setPhotoCount(mListPhoto1);
                                    getPhotoFromAlbum_new(6655);
                                }
                            });
                }
            } else {
                new AlertDialog.Builder(VisitDeadAddActivity.this).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Any non-tile position indexes mListPhoto1 directly, since the tile is
                        // always last.
                        PictureInfo mPictureInfo = mListPhoto1.get(position);
                        Intent intent = new Intent(VisitDeadAddActivity.this, ShowPictureActivity.class);
                        intent.putExtra("picture", mPictureInfo.getPath());
                        startActivityForResult(intent, 20);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        // After a removal the grid is rebuilt from the list plus a fresh add tile.
                        mListPhoto1.remove(position);
                        List<PictureInfo> mList = new ArrayList<PictureInfo>();
                        PictureInfo mPictureInfo = new PictureInfo();
                        if (mListPhoto1 != null)
                            mList.addAll(mListPhoto1);
                        mList.add(mPictureInfo);
                        mAdapter4Photo.setData(mList);
                    }
                }).show();
            }
        }
    }

    private class OnItemClickListener4PhotoDead implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Same flow as the general grid, using mListPhoto2, mFilePhotoDead and request 8447.
            if (mAdapter4PhotoConfirm.isLast(position)) {
                if (position >= C_MAX_PICTURE_NUMBER_DEAD) {
                    Toast.makeText(VisitDeadAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    showOption4Picture(parent, mTakePhotoType, new Runnable() {
                        @Override
                        public void run() {
                            mTakePictureDead = true;
                            mFilePhotoDead = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(8447, mFilePhotoDead.getPath());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            mTakePictureDead = false;
                            mFilePhotoDead = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            setPhotoCount(mListPhoto2);
                            getPhotoFromAlbum_new(8447);
                        }
                    });
                }
            } else {
                new AlertDialog.Builder(VisitDeadAddActivity.this).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PictureInfo mPictureInfo = mListPhoto2.get(position);
                        Intent intent = new Intent(VisitDeadAddActivity.this, ShowPictureActivity.class);
                        intent.putExtra("picture", mPictureInfo.getPath());
                        startActivityForResult(intent, 20);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        mListPhoto2.remove(position);
                        List<PictureInfo> mList = new ArrayList<PictureInfo>();
                        PictureInfo mPictureInfo = new PictureInfo();
                        if (mListPhoto2 != null)
                            mList.addAll(mListPhoto2);
                        mList.add(mPictureInfo);
                        mAdapter4PhotoConfirm.setData(mList);
                    }
                }).show();
            }
        }
    }

    private class OnItemClickListener4PhotoInsurance implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // Same flow again, using mListPhoto3, mFilePhotoInsurance and request 8703.
            if (mAdapter4PhotoInsurance.isLast(position)) {
                if (position >= C_MAX_PICTURE_NUMBER_DEAD) {
                    Toast.makeText(VisitDeadAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    showOption4Picture(parent, mTakePhotoType, new Runnable() {
                        @Override
                        public void run() {
                            mTakePictureInsurance = true;
                            mFilePhotoInsurance = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                            takePhoto_new(8703, mFilePhotoInsurance.getPath());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            mTakePictureDead = false;
                            mFilePhotoInsurance = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            setPhotoCount(mListPhoto3);
                            getPhotoFromAlbum_new(8703);
                        }
                    });
                }
            } else {
                new AlertDialog.Builder(VisitDeadAddActivity.this).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PictureInfo mPictureInfo = mListPhoto3.get(position);
                        Intent intent = new Intent(VisitDeadAddActivity.this, ShowPictureActivity.class);
                        intent.putExtra("picture", mPictureInfo.getPath());
                        startActivityForResult(intent, 20);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {

                        mListPhoto3.remove(position);
                        List<PictureInfo> mList = new ArrayList<PictureInfo>();
                        PictureInfo mPictureInfo = new PictureInfo();
                        if (mListPhoto3 != null)
                            mList.addAll(mListPhoto3);
                        mList.add(mPictureInfo);
                        mAdapter4PhotoInsurance.setData(mList);
                    }
                }).show();
            }
        }
    }

    /**
     * illTags and colorList run parallel to mListDeadCause, one entry per cause tag.
     */
    private TagContainerLayout mTagContainerLayout;
    private List<String> illTags;
    private List<int[]> colorList;
    /**
     * Comma-joined cause names and ids, built by isForm and written to the record by TaskSubmit.
     */
    private String strName;
    private String strNess;
    private StringBuilder sbName;
    private StringBuilder sbNess;

    /**
     * Runs only from the submit dialog when video is enabled. It uploads the chosen clip through
     * AliOSSUtil and then always starts TaskSubmit, whether or not a clip was chosen.
     */
    private class VideoSub extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean b = true;
            if (videoShow){
                if (NullUtil.isNotNull(videoName)) {
                    AliOSSUtil aliOSSUtil = new AliOSSUtil();
                    aliOSSUtil.init(mContext);
                    // Example: "v1.123" gives pName "v1.png" and vName "v1.mp4". The file at
                    // videoUrl is uploaded under vName, and TaskSubmit records pName for the
                    // thumbnail.
                    pName = videoName.replace(".123", ".png");
                    vName = videoName.replace(".123", ".mp4");
                    aliOSSUtil.uploadFile(vName, videoUrl);
                }
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            // Starts TaskSubmit without checking b.
            TaskSubmit mTaskSubmit = new TaskSubmit();
            mTaskSubmit.execute();
        }
    }
}
