/*
 * Adds a piglet pickup record for one contract. The screen loads the contract and option lists,
 * validates the form, uploads the record and then updates the local contract counts. onCreate
 * reads the contract and feeder ids from the launching intent, binds the thread-pool service and
 * starts TaskInit, whose onPostExecute fills the pickers, text watchers and three photo grids and
 * attaches the submit listener last. The submit button asks for confirmation and then runs
 * TaskSubmit: its onPreExecute validates on the UI thread and cancels on the first failed check,
 * and its doInBackground builds a RecvChildTotal4Feeder_Y from the form and from state that
 * TaskInit loaded. Photo picks return through onActivityResult, where the request code chooses one
 * of three file lists and adapters. Selections, the contract and the date bounds are shared fields
 * written by TaskInit and the picker callbacks and read by TaskSubmit, which can only be started
 * from the listener TaskInit attaches.
 */
package com.valbelio.zhogmanager.activitys.child;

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
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SendChildToFarmerActivity_Add extends BaseActivity {
    /**
     * Target file for the next picture request, rebuilt before every camera or album request from
     * SystemClock.elapsedRealtime() inside MSystemSetting.C_PATH_IMAGE, so each request gets a
     * fresh name; for example an uptime of 123456 ms gives a file named 123456.123.
     */
    private File mFilePhoto = null;
    /**
     * Adapter of gridView_photo, paired with mListPhoto1 and request code 6655; it is created in
     * TaskInit.onPostExecute and stays null until then.
     */
    private Adapter4PhotoAdd mAdapter4Photo = null;
    /**
     * True when the last add-tile choice was the camera and false when it was the album; each
     * chooser action sets it before starting its request.
     */
    private boolean mTakePicture = true;

    /**
     * The loss grid pairs with mListPhoto3 and code 8703, and the list grid pairs with mListPhoto2
     * and code 8447.
     */
    private NoScrollGridview mGridViewPhotoLoss = null;
    private NoScrollGridview mGridViewPhotoList = null;
    /**
     * Every list these adapters receive here ends with one blank PictureInfo that acts as the add
     * tile, after all real photos.
     */
    private Adapter4PhotoAdd mAdapter4PhotoList = null;
    private Adapter4PhotoAdd mAdapter4PhotoLoss = null;

    private NoScrollGridview mGridViewPhoto = null;
    private TextView mTextViewCaption = null;
    private Button mButtonSubmit = null;
    private ImageView mImageViewLeft = null;

    /**
     * Each TextLatout row is driven by the MConfigText next to it; TaskInit fills the config and
     * then hands it to the row with setConfig.
     */
    private TextLatout mLayoutDate = null;
    private MConfigText mConfigDate = null;

    private TextLatout mLayoutContract = null;
    private MConfigText mConfigContract = null;

    private TextLatout mLayoutChildFactory = null;
    private MConfigText mConfigChildFactory = null;

    private TextLatout mLayoutChildVariety = null;
    private MConfigText mConfigChildVariety = null;

    private TextLatout mLayoutChildType = null;
    private MConfigText mConfigChildType = null;


    /**
     * Initial age, count, total weight and average weight inputs. The average is computed by two
     * TextWatchers and is disabled for editing, so only code writes it.
     */
    private EditText mEditTextInitAge = null, mEditTextNumber = null, mEditTextWeightSum = null,
            mEditTextWeightAv = null;

    /**
     * Binder for MThreadPoolService. It is set when the bind in onCreate connects and is null
     * before that or after a disconnect; TaskSubmit queues its follow-up jobs only while it is
     * non-null.
     */
    private MThreadPoolService.MBinder mBinder = null;
    private ServiceConnection mServiceConnection = null;

    /**
     * Business facade used by both the background steps and the UI steps for all data access on
     * this screen.
     */
    private IBusiness mBusiness = null;


    /**
     * Intent extra keys the caller fills: the contract id, which TaskInit loads, and the feeder
     * id, which TaskSubmit uses only when it replaces a temporary batch code.
     */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id";
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";

    /**
     * Picker options loaded by TaskInit; the first factory becomes the default selection.
     */
    private List<Option> mListChildFactory = null;
    private List<Option> mListChildVariety = null;
    private List<Option> mListChildType = null;

    private String mContractID4WebInput = null;
    private String mFeederID4WebInput = null;
    //合同详情
    private ContractInfo mContractInfo = null;
    //品种
    private Map<String, String> mMapVariety = null;
    //猪苗类型
    private Map<String, String> mMapType = null;
    //损耗
    private EditText mEditTextLossNumber = null, mEditTextLossCause = null;
    //生猪商手动输入单号
    private EditText mEditTextManualNumber = null;
    /**
     * Row with the manual number input, shown or hidden in TaskInit according to isManualNumber.
     */
    private LinearLayout mlayoutManualNumber = null;


    //生猪商手工输入单号启用标记
    private boolean isManualNumber;

    /**
     * Non-null while the save confirmation dialog is open. The submit click returns early in that
     * case, so repeated taps cannot stack dialogs.
     */
    private AlertDialog.Builder mBuilder;

    //合同签订时间
    private long awardDate = 0L;
    //合同签订之前
    private String mBeforeDay = null;
    //供应商
    private Option mFactory = null;
    //品种
    private Option mVariety = null;
    //猪苗类型
    private Option mChildType = null;
    //锁定日期
    private long lLockDate = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // All views are looked up before TaskInit starts, because TaskInit.onPreExecute runs
        // synchronously inside execute() and touches mImageViewLeft at once.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_send_child_to_farmer_edit_2);

        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);

        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);

        mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
        mConfigDate = new MConfigText();

        mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
        mConfigContract = new MConfigText();

        mLayoutChildFactory = (TextLatout) findViewById(R.id.layout_child_factory);
        mConfigChildFactory = new MConfigText();

        mLayoutChildVariety = (TextLatout) findViewById(R.id.layout_child_variety);
        mConfigChildVariety = new MConfigText();

        mLayoutChildType = (TextLatout) findViewById(R.id.layout_child_type);
        mConfigChildType = new MConfigText();

        mEditTextInitAge = (EditText) findViewById(R.id.editText_init_age);

        mlayoutManualNumber = (LinearLayout) findViewById(R.id.layout_manual_number);
        mEditTextManualNumber = (EditText) findViewById(R.id.editText_manual_number);

        mEditTextNumber = (EditText) findViewById(R.id.editText_number);
        mEditTextWeightSum = (EditText) findViewById(R.id.editText_weight_sum);
        mEditTextWeightAv = (EditText) findViewById(R.id.editText_weight_av);

        mEditTextLossNumber = (EditText) findViewById(R.id.editText_loss_number);
        mEditTextLossCause = (EditText) findViewById(R.id.editText_loss_cause);

        mGridViewPhotoLoss = (NoScrollGridview) findViewById(R.id.gridView_loss_photo);
        mGridViewPhotoList = (NoScrollGridview) findViewById(R.id.gridView_list_photo);
        mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);

        mButtonSubmit = (Button) findViewById(R.id.button_submit);


        // Fetched before TaskInit starts, because TaskInit's background step uses it straight
        // away.
        mBusiness = MBusinessManager.getInstance();

        // A missing extra gives null. TaskInit passes the contract id directly to Y_GetContract,
        // and the feeder id is read only for the temporary batch code case in TaskSubmit.
        Intent i = getIntent();
        mContractID4WebInput = i.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
        mFeederID4WebInput = i.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);


        // Binds with BIND_AUTO_CREATE so the service is created if it is not running. The
        // connection object is kept in a field because onDestroy must unbind with the same
        // instance.
        Intent serviceIntent = new Intent(this, MThreadPoolService.class);
        serviceIntent.setAction("service.thread.pool");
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
        bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);


        // Loading starts immediately. The form becomes usable only after TaskInit.onPostExecute
        // has set the defaults and attached the listeners.
        TaskInit taskInit = new TaskInit();
        taskInit.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases the binding made in onCreate; each bindService needs this matching unbind or
        // the service connection leaks.
        unbindService(mServiceConnection);

        // Drops references to lists, adapters, views and loaded data, so that an AsyncTask still
        // running and referring to the activity does not keep them in memory.
        mListPhoto1 = null;
        mListPhoto2 = null;
        mListPhoto3 = null;
        mFilePhoto = null;
        mAdapter4Photo = null;
        mTakePicture = false;
        mGridViewPhotoLoss = null;
        mGridViewPhotoList = null;
        mAdapter4PhotoList = null;
        mAdapter4PhotoLoss = null;
        mGridViewPhoto = null;
        mTextViewCaption = null;
        mButtonSubmit = null;
        mImageViewLeft = null;
        mLayoutDate = null;
        mConfigDate = null;
        mLayoutContract = null;
        mConfigContract = null;
        mLayoutChildFactory = null;
        mConfigChildFactory = null;
        mLayoutChildVariety = null;
        mConfigChildVariety = null;
        mLayoutChildType = null;
        mConfigChildType = null;
        mEditTextInitAge = null;
        mEditTextNumber = null;
        mEditTextWeightSum = null;
        mEditTextWeightAv = null;
        mBinder = null;
        mServiceConnection = null;
        mBusiness = null;
        mListChildFactory = null;
        mListChildVariety = null;
        mListChildType = null;
        mContractID4WebInput = null;
        mFeederID4WebInput = null;
        mContractInfo = null;
        mMapVariety = null;
        mMapType = null;
        mEditTextLossNumber = null;
        mEditTextLossCause = null;
        awardDate = 0L;
        mBeforeDay = null;
        mFactory = null;
        mVariety = null;
        mChildType = null;
        lLockDate = 0L;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request code selects the file list and adapter: 6655 uses fileList1 and
        // mAdapter4Photo, 8447 uses fileList2 and mAdapter4PhotoList, and 8703 uses fileList3 and
        // mAdapter4PhotoLoss. A null data Intent is ignored, and any exception is caught and
        // printed.
        try {
            if (requestCode == 6655) {
                if (data != null) {
                    // Clearing first makes fileList1 hold only this pick. Each LocalMedia path
                    // from PictureSelector becomes a File, and the batch goes to
                    // BaseActivity.TaskPhoto together with the code, the adapter and the "child"
                    // tag.
                    fileList1.clear();
                    for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                        String path = media.getPath();
                        fileList1.add(new File(path));
                    }
                    BaseActivity.TaskPhoto taskDeal = new BaseActivity.TaskPhoto();
                    taskDeal.execute(requestCode, fileList1, mAdapter4Photo, "child");
                }

            } else if (requestCode == 8447) {
                if (data != null) {
                    // Same flow for the bill-list grid, using fileList2.
                    fileList2.clear();
                    for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                        String path = media.getPath();
                        fileList2.add(new File(path));
                    }
                    BaseActivity.TaskPhoto table = new BaseActivity.TaskPhoto();
                    table.execute(requestCode, fileList2, mAdapter4PhotoList, "child");
                }
            } else if (requestCode == 8703) {
                if (data != null) {
                    // Same flow for the loss grid, using fileList3.
                    fileList3.clear();
                    for (LocalMedia media : PictureSelector.obtainMultipleResult(data)) {
                        String path = media.getPath();
                        fileList3.add(new File(path));
                    }
                    BaseActivity.TaskPhoto lossTable = new BaseActivity.TaskPhoto();
                    lossTable.execute(requestCode, fileList3, mAdapter4PhotoLoss, "child");

                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Click handling for the loss grid. The other two listeners below follow the same steps with
     * their own list, adapter and request code.
     */
    private class OnItemClickListener4PhotoLoss implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The add tile sits after the photos, so its position equals the photo count. At
            // position 9 or above the grid already holds nine photos, and only a toast appears.
            // Example: with photos at 0 to 8 the tile is at 9 and is refused; with eight photos
            // the tile is at 8 and the chooser opens.
            if (mAdapter4PhotoLoss.isLast(position)) {
                if (position >= 9) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // showOption4Picture takes two actions, camera first and album second. Both
                    // rebuild mFilePhoto and use 8703, so the result returns to the loss branch of
                    // onActivityResult.
                    showOption4Picture(parent, new Runnable() {

                        @Override
                        public void run() {
                            mTakePicture = true;
                            mFilePhoto = new File(
                                    MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(8703, mFilePhoto.getPath());
                        }
                    }, new Runnable() {

                        @Override
                        public void run() {
                            mTakePicture = false;
                            mFilePhoto = new File(
                                    MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            // The current loss list is handed to setPhotoCount before the album
                            // opens.
                            setPhotoCount(mListPhoto3);
                            getPhotoFromAlbum_new(8703);
                        }
                    });
                }
            } else {
                // Tapping an existing photo offers cancel, show and delete. position is final so
                // the dialog callbacks can still use it after this click returns.
                new AlertDialog.Builder(SendChildToFarmerActivity_Add.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the stored path in ShowPictureActivity with
                                        // request code 20.
                                        PictureInfo picture = mListPhoto3.get(position);
                                        Intent i = new Intent(SendChildToFarmerActivity_Add.this, ShowPictureActivity.class);
                                        i.putExtra("picture", picture.getPath());
                                        startActivityForResult(i, 20);
                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // After the removal the adapter gets a new list of the
                                        // remaining photos plus a fresh blank tile. This keeps the
                                        // tile last, so the isLast test and the nine-photo limit
                                        // still match.
                                        mListPhoto3.remove(position);

                                        List<PictureInfo> list = new ArrayList<PictureInfo>();
                                        PictureInfo picture = new PictureInfo();

                                        if (mListPhoto3 != null) {
                                            list.addAll(mListPhoto3);
                                        }
                                        list.add(picture);

                                        mAdapter4PhotoLoss.setData(list);
                                    }
                                }).show();
            }
        }
    }

    /**
     * Same handling as the loss grid, applied to mListPhoto2, mAdapter4PhotoList and code 8447.
     * TaskSubmit requires this list to be non-empty.
     */
    private class OnItemClickListener4PhotoList implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4PhotoList.isLast(position)) {
                if (position >= 9) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    showOption4Picture(parent, new Runnable() {

                        @Override
                        public void run() {
                            mTakePicture = true;
                            mFilePhoto = new File(
                                    MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            // Camera result for this grid returns under 8447 with mFilePhoto as
                            // the target path.
                            takePhoto_new(8447, mFilePhoto.getPath());
                        }
                    }, new Runnable() {

                        @Override
                        public void run() {
                            mTakePicture = false;
                            mFilePhoto = new File(
                                    MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            setPhotoCount(mListPhoto2);
                            getPhotoFromAlbum_new(8447);
                        }
                    });
                }
            } else {
                new AlertDialog.Builder(SendChildToFarmerActivity_Add.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PictureInfo picture = mListPhoto2.get(position);
                                        Intent i = new Intent(SendChildToFarmerActivity_Add.this, ShowPictureActivity.class);
                                        i.putExtra("picture", picture.getPath());
                                        startActivityForResult(i, 20);
                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mListPhoto2.remove(position);

                                        List<PictureInfo> list = new ArrayList<PictureInfo>();
                                        PictureInfo picture = new PictureInfo();

                                        if (mListPhoto2 != null) {
                                            list.addAll(mListPhoto2);
                                        }
                                        list.add(picture);

                                        mAdapter4PhotoList.setData(list);
                                    }
                                }).show();
            }
        }
    }

    /**
     * Same handling for mListPhoto1, mAdapter4Photo and code 6655.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4Photo.isLast(position)) {
                if (position >= 9) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT)
                            .show();
                } else {
                    showOption4Picture(parent, new Runnable() {

                        @Override
                        public void run() {
                            mTakePicture = true;
                            mFilePhoto = new File(
                                    MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(6655, mFilePhoto.getPath());
                        }
                    }, new Runnable() {

                        @Override
                        public void run() {
                            mTakePicture = false;
                            mFilePhoto = new File(
                                    MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            setPhotoCount(mListPhoto1);
                            getPhotoFromAlbum_new(6655);
                        }
                    });
                }
            } else {
                new AlertDialog.Builder(SendChildToFarmerActivity_Add.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PictureInfo picture = mListPhoto1.get(position);
                                        Intent i = new Intent(SendChildToFarmerActivity_Add.this, ShowPictureActivity.class);
                                        i.putExtra("picture", picture.getPath());
                                        startActivityForResult(i, 20);
                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mListPhoto1.remove(position);

                                        List<PictureInfo> list = new ArrayList<PictureInfo>();
                                        PictureInfo picture = new PictureInfo();

                                        if (mListPhoto1 != null) {
                                            list.addAll(mListPhoto1);
                                        }
                                        list.add(picture);

                                        mAdapter4Photo.setData(list);
                                    }
                                }).show();
            }
        }
    }


    /**
     * Validates the form on the UI thread, then builds, uploads and stores the record in the
     * background, and reports the outcome. The fields below carry parsed form values from
     * onPreExecute to doInBackground.
     */
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Stays empty unless the upload returns a non-zero code or an exception occurs;
         * onPostExecute shows it instead of the generic failure text.
         */
        String mErrorCode = "";

        long mLDate;
        String strLossCause;
        String strLossNumber;
        String strManualNumber;
        int iinitage, inumber, iLossNumber;
        double dweightSum, dweightAv;
        /**
         * Bundle built in doInBackground and passed to both the upload and the local save.
         */
        RecvChildTotal4Feeder_Y mTotal4Feeder;

        @Override
        protected void onPreExecute() {
            try {
                // The dialog is raised before validation, so each failed check must hide it again;
                // the shared catch block does that.
                showWaitingDialog(false);

                // The date row keeps the chosen time in its tag; a null tag means no date is set.
                Object date = mLayoutDate.getTag();
                if (date == null) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, getString(R.string.static_input_data), Toast.LENGTH_SHORT)
                            .show();
                    mLayoutDate.requestFocus();
                    // Each failed check shows a toast, focuses the related input where one exists,
                    // and throws to reach the shared catch.
                    throw new Exception("");
                }
                mLDate = (long) date;


                //判断是否可添加未来时间
                boolean isFlag = mBusiness.GetTomorrowData(mLDate, MTimeManager.getCurrentTime(SendChildToFarmerActivity_Add.this));
                if (!isFlag) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
                    mLayoutDate.requestFocus();
                    throw new Exception("");
                }


                // Pick dates before the lock date are refused, and the message shows the lock date
                // as yyyy-MM-dd.
                if (mLDate < lLockDate) {
                    Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT)
                            .show();
                    throw new Exception("");
                }

                //检查领苗日期
                if (mLDate < awardDate) {
                    // awardDate was already moved back by TaskInit using mBeforeDay. The message
                    // names that day count unless it is null or "0", in which case the plain
                    // contract-signing wording is used.
                    if (mBeforeDay != null && !mBeforeDay.equals("0")) {
                        Toast.makeText(SendChildToFarmerActivity_Add.this, String.format("领苗时间不能早于合同签订之前%s天", mBeforeDay), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SendChildToFarmerActivity_Add.this, "领苗时间不能早于合同签订时间", Toast.LENGTH_SHORT).show();
                    }
                    throw new Exception("");
                }


                // The three selections are preset in TaskInit and replaced by the picker
                // callbacks. mFactory is still null if TaskInit could not take the first factory.
                if (mFactory == null) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, getString(R.string.static_please_select_child_factory), Toast.LENGTH_SHORT)
                            .show();
                    mLayoutChildFactory.requestFocus();
                    throw new Exception("");
                }
                if (mVariety == null) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, "请选择猪苗品种", Toast.LENGTH_SHORT).show();
                    mLayoutChildVariety.requestFocus();
                    throw new Exception("");
                }
                if (mChildType == null) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, "请选择猪苗类型", Toast.LENGTH_SHORT).show();
                    mLayoutChildType.requestFocus();
                    throw new Exception("");
                }

                String strinitage = mEditTextInitAge.getText().toString();
                if (strinitage == null || strinitage.isEmpty()) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, getString(R.string.recv_4_please_input_age), Toast.LENGTH_SHORT)
                            .show();
                    mEditTextInitAge.requestFocus();
                    throw new Exception("");
                }
                // Parsed with PaseInt; any value not above zero is rejected, including text that
                // parses to 0.
                iinitage = mBusiness.PaseInt(strinitage);
                if (iinitage <= 0) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, getString(R.string.recv_child_factory_init_age_error), Toast.LENGTH_SHORT)
                            .show();
                    mEditTextInitAge.requestFocus();
                    throw new Exception("");
                }


                String strNumber = mEditTextNumber.getText().toString();
                if (strNumber == null || strNumber.isEmpty()) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, "请输入猪苗数量", Toast.LENGTH_SHORT).show();
                    mEditTextNumber.requestFocus();
                    throw new Exception("");
                }
                inumber = mBusiness.PaseInt(strNumber);
                if (inumber <= 0) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, "猪苗数量不能为 0 ", Toast.LENGTH_SHORT).show();
                    mEditTextNumber.requestFocus();
                    throw new Exception("");
                }

                String strWeightSum = mEditTextWeightSum.getText().toString();
                if (strWeightSum == null || strWeightSum.isEmpty()) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, "请输入猪苗总重量", Toast.LENGTH_SHORT).show();
                    mEditTextWeightSum.requestFocus();
                    throw new Exception("");
                }
                dweightSum = Arith.parseD(strWeightSum);
                // The bound is a tiny epsilon rather than exact zero, so a total such as 0.000001
                // is rejected along with 0.
                if (dweightSum <= 0.000005d) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, "猪苗总重量不能为 0 ", Toast.LENGTH_SHORT).show();
                    mEditTextWeightSum.requestFocus();
                    throw new Exception("");
                }

                String strWeightAv = mEditTextWeightAv.getText().toString();
                // The watchers fill this field on every edit of number or weight, so it is
                // normally present. If it is empty the task cancels without a toast.
                if (strWeightAv == null || strWeightAv.isEmpty()) {
                    throw new Exception("");
                }
                dweightAv = Arith.parseD(strWeightAv);

                // The loss number is optional; a loss cause is required only when the parsed loss
                // count is above zero.
                strLossNumber = mEditTextLossNumber.getText().toString();
                //损失数量
                iLossNumber = mBusiness.PaseInt(strLossNumber);
                strLossCause = mEditTextLossCause.getText().toString();
                if (iLossNumber > 0 && TextUtils.isEmpty(strLossCause)) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, "请输入损耗原因", Toast.LENGTH_SHORT).show();
                    mEditTextLossCause.requestFocus();
                    throw new Exception("");
                }

                // At least one photo in mListPhoto2, the gridView_list_photo grid, is required;
                // the other two grids may stay empty.
                if (mListPhoto2 == null || mListPhoto2.isEmpty()) {
                    Toast.makeText(mBaseContext, "请上传猪苗接收单照片", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                //生猪商手动输入单号
                strManualNumber = mEditTextManualNumber.getText().toString();


            } catch (Exception e) {
                // Cancelling inside onPreExecute stops doInBackground from running, and AsyncTask
                // then calls onCancelled instead of onPostExecute. That is why the dialog is
                // hidden here.
                e.printStackTrace();

                hideWaitingDialog();

                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            // Becomes true only when the upload returns 0 and the local save reports success.
            boolean bFlag = false;
            try {
                UserInfo userInfo = mBusiness.GetUserInfo();

                //判断当前模式
                String key = String.format("%s-D-C", "DSM");
                // The mode code comes from server config under "DSM-D-C" and defaults to "C10". It
                // becomes the record's dstatus and later decides whether batch codes and contract
                // counters are changed.
                String strRemindGemini = mBusiness.GetConfigFromServer(key);
                if (strRemindGemini == null || strRemindGemini.isEmpty()) {
                    strRemindGemini = "C10";
                }

                // A fresh bundle is built. If it has no record yet, one is created and attached,
                // and the three photo lists are attached as photo, loss and bill lists.
                mTotal4Feeder = new RecvChildTotal4Feeder_Y();
                RecvChildRecord4Feeder_Y y = mTotal4Feeder.getRecvChildRecordY();
                if (y == null) {
                    y = new RecvChildRecord4Feeder_Y();
                }
                mTotal4Feeder.setListPhoto(mListPhoto1);
                mTotal4Feeder.setListPhotoLoss(mListPhoto3);
                mTotal4Feeder.setListPhotoBill(mListPhoto2);
                mTotal4Feeder.setRecvChildRecordY(y);

                //生猪商手动输入
                y.setManualNumber(strManualNumber);
                y.setAnimal(mBusiness.GetCurrentAnimalType());
                y.setBrandid(mVariety.getId());
                y.setBrandName(mVariety.getName());
                y.setCompanyid(mFactory.getId());
                y.setCompanyname(mFactory.getName());
                // Set from the contract here and overwritten below once the batch code has been
                // resolved.
                y.setContractcode(mContractInfo.getBatchCode());
                y.setContractid(mContractInfo.getId());
                y.setContractID4App(mContractInfo.getContractID4App());
                // Creation time comes from MTimeManager; the pick date set later is the validated
                // user choice.
                y.setCreatedAt(MTimeManager.getCurrentTime(SendChildToFarmerActivity_Add.this));

                y.setDstatus(strRemindGemini);

                y.setFactoryId(mFactory.getId());
                y.setFactoryName(mFactory.getName());
                y.setFarmerid(mContractInfo.getFarmerid());
                y.setFarmername(mContractInfo.getFarmerName());
                y.setFloatceiling(mContractInfo.getPitem068());
                y.setFloatlower(mContractInfo.getPitem069());
                y.setId(mBusiness.BuildRecvChildID4Web());
                y.setInitage(iinitage);
                y.setLossamount(strLossNumber);
                y.setLosscause(strLossCause);
                // Loss weight is derived from the loss count and the average weight with Arith.mul
                // and stored as text.
                y.setLossweight(Double.toString(Arith.mul(iLossNumber, dweightAv)));
                y.setNewRecord("true");
                y.setPickDate(mLDate);
                y.setReallyamount(Integer.toString(inumber));
                y.setSeedingweight(Double.toString(dweightSum));
                y.setSeedlingprice(mContractInfo.getSeedlingprice());
                y.setStandardweight(mContractInfo.getPitem067());
                Log.d("cc", "基础苗重=" + mContractInfo.getPitem067());
                Log.d("cc", "合同苗价=" + "seedingcost");
                y.setSuplier(mFactory.getName());
                y.setSuplierid(mFactory.getId());
                y.setUserid(userInfo.getUserID());
                y.setUserID4App(userInfo.getUserID4App());
                y.setUsername(userInfo.getUserName());
                y.setVarietyid(mChildType.getId());
                y.setVarietyName(mChildType.getName());
                // The average weight is stored with two decimals by %.02f; for example 12.5
                // becomes "12.50".
                y.setWeight(String.format("%.02f", dweightAv));
                // initage and animal are set a second time. The contract's animal replaces the
                // value from GetCurrentAnimalType above.
                y.setInitage(iinitage);
                y.setAnimal(mContractInfo.getAnimal());

                //创建合同批次号
                ContractTotal contractTotal = mBusiness.D_GetContractTotal(mContractInfo.getId());
                ContractInfo info = contractTotal.getContractInfo();
                String strContactCode = info.getBatchCode();
                String strMark = "";
                boolean bFlagTempo = false;

                // Only in C20 mode with a batch code containing "(临时)" is a new code built. It
                // comes from the feeder's name and the pick date, passes through
                // Y_CheckContractCode and is used instead of the old one. The mark under
                // "DSM-D-A-AF-CT" is read with "3" as its default, and bFlagTempo records that the
                // contract must be saved later.
                if (strRemindGemini.equals("C20")) {
                    if (strContactCode.indexOf("(临时)") != -1) {
                        long lDate = y.getPickDate();
                        FeederBaseInfo baseInfo = mBusiness.D_GetFeederByFeederID(mFeederID4WebInput).getBaseInfo();
                        String strDate = mBusiness.DateLong2String("yyyy-MM-dd", lDate);
                        String strIn = mBusiness.BuildContractCode(baseInfo.getName(), strDate, false);

                        String strOut = mBusiness.Y_CheckContractCode(strIn);

                        strContactCode = strOut;

                        String keyMark = String.format("%s-D-A-AF-%s", "DSM", "CT");
                        strMark = mBusiness.GetConfigFromServer(keyMark);

                        if (strMark == null || strMark.isEmpty()) {
                            strMark = Integer.toString(3);
                        }

                        bFlagTempo = true;
                    }
                } else {
                    // Outside C20 mode the contract's existing batch code is kept.
                    strContactCode = info.getBatchCode();
                }
                y.setContractcode(strContactCode);

                // The upload runs before the local save. Only result 0 leads to the local insert
                // and the follow-up work; any other code is turned into text by
                // ReturnErrorMessage.
                int iResult = mBusiness.Y_UploadRecvChildRecord2(mTotal4Feeder);
                if (iResult == 0) {
                    bFlag = mBusiness.Y_AddRecvChildRecord(mTotal4Feeder);
                    //接苗成功,处理接苗数量
                    if ("C20".equalsIgnoreCase(y.getDstatus())) {
                        // Contract state counters change only in C20 mode, after a successful
                        // upload.
                        ContractState state = mBusiness.D_GetContractState(info.getId());
                        int iTotal = 0;

                        // When a temporary code was replaced, the contract is saved with the new
                        // code, the mark as dstatus, newRecord "false" and sync status 2, and the
                        // state takes the same code and mark.
                        if (bFlagTempo) {
                            info.setBatchCode(strContactCode);
                            info.setDstatus(strMark);
                            info.setNewRecord("false");
                            info.setSyncStatus(2);
                            mBusiness.Y_SaveContract(contractTotal);

                            state.setBatchCode(strContactCode);
                            state.setDstatus(strMark);
                        }
                        // The counters are text, and missing or empty ones count as 0. sitem002
                        // grows by this pickup's number, and sitem005 becomes sitem002 minus
                        // sitem010 minus sitem003. Example: sitem002 "100", sitem010 "5", sitem003
                        // "20" and a pickup of 10 give sitem002 "110" and sitem005 "85".
                        String sitem002 = state.getSitem002();
                        if (sitem002 != null && !sitem002.isEmpty()) {
                            iTotal = mBusiness.PaseInt(sitem002);
                        }
                        iTotal += inumber;
                        state.setSitem002(Integer.toString(iTotal));
                        String sitem010 = state.getSitem010();
                        int iLoss = 0;
                        if (sitem010 != null && !sitem010.isEmpty()) {
                            iLoss = mBusiness.PaseInt(sitem010);
                        }

                        String sitem003 = state.getSitem003();
                        int iSend = 0;
                        if (sitem003 != null && !sitem003.isEmpty()) {
                            iSend = mBusiness.PaseInt(sitem003);
                        }
                        state.setSitem005(Integer.toString(iTotal - iLoss - iSend));
                        // sitem006 is formatted with four decimals and a trailing percent sign, so
                        // a quotient of 20 becomes "20.0000%".
                        state.setSitem006(String.format("%.04f%%", Arith.div(Arith.mul(iSend, 100d), iTotal)));
                        mBusiness.Y_SaveContractState(state);

                    }
                    // Y_DownloadContractState and UploadPicture are queued on the bound thread
                    // pool, each taking the manager from MBusinessManager.getInstance(), so this
                    // task does not wait for them. Both are skipped when the service is not
                    // connected.
                    if (mBinder != null) {
                        mBinder.execute(new Runnable() {

                            @Override
                            public void run() {
                                IBusiness manager = MBusinessManager.getInstance();
                                manager.Y_DownloadContractState();
                            }
                        });
                        mBinder.execute(new Runnable() {

                            @Override
                            public void run() {
                                IBusiness manager = MBusinessManager.getInstance();
                                manager.UploadPicture();
                            }
                        });
                    }

                } else {
                    // A non-zero upload result leaves bFlag false; the mapped text replaces the
                    // generic failure toast.
                    mErrorCode = mBusiness.ReturnErrorMessage(iResult);
                }

            } catch (Exception e) {
                e.printStackTrace();
                // The error text is shown by onPostExecute on the UI thread.
                mErrorCode = e.toString();
            }

            // A false result with an empty mErrorCode leads to the generic failure message.
            return bFlag;
        }

        @Override
        protected void onPostExecute(Boolean bFlag) {
            try {
                // On success the screen returns RESULT_OK and closes. Otherwise it stays open with
                // the form intact, so the user can correct it and submit again.
                if (bFlag != null && bFlag) {
                    Toast.makeText(SendChildToFarmerActivity_Add.this, "新增领苗单成功", Toast.LENGTH_SHORT).show();
                    SendChildToFarmerActivity_Add.this.setResult(RESULT_OK);
                    SendChildToFarmerActivity_Add.this.finish();
                } else {
                    String message = "";
                    if (mErrorCode != null && !mErrorCode.isEmpty()) {
                        message = mErrorCode;
                    } else {
                        message = "新增领苗单失败";
                    }
                    Toast.makeText(SendChildToFarmerActivity_Add.this, message, Toast.LENGTH_SHORT).show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Hides the dialog shown in onPreExecute on both the success and the failure path.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Loads the contract, date bounds and option lists off the UI thread, then fills the form and
     * attaches the listeners. The submit listener is attached only at the end of onPostExecute.
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
                // The back arrow also finishes with RESULT_OK, the same code a successful save
                // returns.
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        SendChildToFarmerActivity_Add.this.setResult(RESULT_OK);
                        SendChildToFarmerActivity_Add.this.finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();

                cancel(true);
            } finally {
                // Shown in finally so it appears even if wiring the back arrow throws;
                // onPostExecute hides it.
                showWaitingDialog(false);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean bFlag = false;
            try {
                // The lock date is read from MSystemSetting.C_MAP_LOCK_TIME under key "30";
                // TaskSubmit refuses pick dates before it.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("30");
                // Feature switch for the manual number row, applied in onPostExecute.
                isManualNumber = mBusiness.IsFunctionEnable("APP-PickupPiglet-ManualNumber");

                // The contract supplies the defaults and the batch code. An exception here skips
                // the remaining loads and leaves bFlag false.
                mContractInfo = mBusiness.Y_GetContract(mContractID4WebInput);
                awardDate = mContractInfo.getAwardDate();

                //从控制中心获取合同签订之前多少天
                String keyDay = String.format("%s-D-SJ", "SM");
                // The day count comes from config key "SM-D-SJ" and defaults to "0".
                // GetTodayBeforeDAta turns it and the award date into the earliest pick date that
                // TaskSubmit accepts.
                mBeforeDay = mBusiness.GetConfigFromServer(keyDay);
                if (mBeforeDay == null || mBeforeDay.isEmpty()) {
                    mBeforeDay = "0";
                }
                awardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, awardDate);


                mBusiness.Y_GetRecvChildTotal4FactoryByContractID(mContractInfo.getId());
                mListChildFactory = mBusiness.Y_GetChildFactoryList();
                mListChildVariety = mBusiness.Y_GetVarietyList();

                // Id-to-name maps let onPostExecute show names for the variety and type ids stored
                // on the contract; an id that is not in the list gives a null name.
                mMapVariety = new HashMap<String, String>();
                if (mListChildVariety != null && !mListChildVariety.isEmpty()) {
                    for (Option option : mListChildVariety) {
                        mMapVariety.put(option.getId(), option.getName());
                    }
                }

                mListChildType = mBusiness.Y_GetChildTypeList();
                mMapType = new HashMap<String, String>();
                if (mListChildType != null && !mListChildType.isEmpty()) {
                    for (Option option : mListChildType) {
                        mMapType.put(option.getId(), option.getName());
                    }
                }

                // Reached only if every load above succeeded; onPostExecute runs in either case.
                bFlag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bFlag;
        }

        @Override
        protected void onPostExecute(Boolean bFlag) {
            try {
                // The date row starts at the current time from MTimeManager.
                Long lDate = MTimeManager.getCurrentTime(SendChildToFarmerActivity_Add.this);
                mConfigDate.setFocus(true);
                mConfigDate.setImageID(1);
                mConfigDate.setView(0, lDate.longValue());
                mLayoutDate.setConfig(mConfigDate);

                // The contract row shows the batch code loaded in doInBackground.
                mConfigContract.setView(mContractInfo.getBatchCode());
                mLayoutContract.setConfig(mConfigContract);

                // The first factory is the default. If the list is empty or null this line throws,
                // and the catch skips the rest of the setup, including every listener below.
                mFactory = mListChildFactory.get(0);


                mConfigChildFactory.setmListData(mListChildFactory);
                mConfigChildFactory.setImageID(2);
                // Each picker callback replaces the matching selection field that TaskSubmit
                // reads.
                mConfigChildFactory.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option option) {
                        mFactory = option;
                    }
                });
                mLayoutChildFactory.setConfig(mConfigChildFactory);

                // Variety and type defaults come from the contract's brandid and varietyid, with
                // names taken from the maps built in doInBackground.
                mVariety = new Option();
                mVariety.setId(mContractInfo.getBrandid());
                mVariety.setName(mMapVariety.get(mContractInfo.getBrandid()));
                mConfigChildVariety.setView(mVariety);
                mConfigChildVariety.setImageID(2);
                mConfigChildVariety.setmListData(mListChildVariety);
                mConfigChildVariety.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option option) {
                        mVariety = option;
                    }
                });
                mLayoutChildVariety.setConfig(mConfigChildVariety);

                mChildType = new Option();
                mChildType.setId(mContractInfo.getVarietyid());
                mChildType.setName(mMapType.get(mContractInfo.getVarietyid()));
                mConfigChildType.setView(mChildType);
                mConfigChildType.setImageID(2);
                mConfigChildType.setmListData(mListChildType);


                // Choosing a type refills the initial age from Y_GetChildTypeInitAge for that type
                // and overwrites whatever the user typed.
                mConfigChildType.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option option) {
                        mChildType = option;
                        String strAge = mBusiness.Y_GetChildTypeInitAge(mChildType.getId());
                        mEditTextInitAge.setText(strAge);
                    }
                });
                mLayoutChildType.setConfig(mConfigChildType);

                // The same lookup for the default type, so the age field starts filled.
                String strAge = mBusiness.Y_GetChildTypeInitAge(mChildType.getId());
                mEditTextInitAge.setText(strAge);

                //是否启用生猪商单号手动输入
                if (isManualNumber) {
                    // With the switch off the row is GONE, so it takes no space in the layout.
                    mlayoutManualNumber.setVisibility(View.VISIBLE);
                } else {
                    mlayoutManualNumber.setVisibility(View.GONE);
                }


                // Both watchers recompute the average as total weight divided by the number
                // whenever either field changes. They show 0.00 when the number is empty or 0.
                // Example: a weight of 125 and a number of 10 give "12.50".
                mEditTextNumber.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            String strNumber = s.toString();
                            int iNumber = 0;
                            if (strNumber != null && !strNumber.isEmpty()) {
                                iNumber = mBusiness.PaseInt(strNumber);
                            }

                            String strWeightSum = mEditTextWeightSum.getText().toString();
                            double dweight = 0d;
                            if (strWeightSum != null && !strWeightSum.isEmpty()) {
                                dweight = Arith.parseD(strWeightSum);
                            }
                            //数量为0时均重显示为0
                            double dweightAv = 0d;
                            // The zero guard avoids double division by zero, which would give
                            // Infinity or NaN text.
                            if (iNumber != 0) {
                                dweightAv = dweight / iNumber;
                            }
                            mEditTextWeightAv.setText(String.format("%.02f", dweightAv));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                mEditTextWeightSum.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // This watcher reads the number field fresh each time, so both
                            // watchers give the same result whichever field was edited last.
                            String strNumber = mEditTextNumber.getText().toString();
                            int iNumber = 0;
                            if (strNumber != null && !strNumber.isEmpty()) {
                                iNumber = mBusiness.PaseInt(strNumber);
                            }

                            String strWeightSum = s.toString();
                            double dweight = 0d;
                            if (strWeightSum != null && !strWeightSum.isEmpty()) {
                                dweight = Arith.parseD(strWeightSum);
                            }
                            //数量为0时均重显示为0
                            double dweightAv = 0d;
                            if (iNumber != 0) {
                                dweightAv = dweight / iNumber;
                            }
                            mEditTextWeightAv.setText(String.format("%.02f", dweightAv));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                // Read-only, so only the two watchers write the average.
                mEditTextWeightAv.setEnabled(false);

                // Creates the photo lists if they are absent. At first, one list made of
                // mListPhoto1 plus a blank tile is given to all three adapters; the click handlers
                // and photo tasks later give each adapter its own rebuilt list.
                List<PictureInfo> list = new ArrayList<PictureInfo>();

                if (mListPhoto1 == null) {
                    mListPhoto1 = new ArrayList<PictureInfo>();
                } else {
                    list.addAll(mListPhoto1);
                }
                if (mListPhoto2 == null) {
                    mListPhoto2 = new ArrayList<PictureInfo>();
                }
                if (mListPhoto3 == null) {
                    mListPhoto3 = new ArrayList<PictureInfo>();
                }
                PictureInfo imagePhoto = new PictureInfo();
                list.add(imagePhoto);
                mAdapter4Photo = new Adapter4PhotoAdd(SendChildToFarmerActivity_Add.this);
                mAdapter4Photo.setData(list);
                mGridViewPhoto.setAdapter(mAdapter4Photo);
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());


                //猪苗接收单
                mAdapter4PhotoList = new Adapter4PhotoAdd(SendChildToFarmerActivity_Add.this);
                mGridViewPhotoList.setAdapter(mAdapter4PhotoList);
                mAdapter4PhotoList.setData(list);
                mGridViewPhotoList.setOnItemClickListener(new OnItemClickListener4PhotoList());

                //猪苗损耗照片
                mAdapter4PhotoLoss = new Adapter4PhotoAdd(SendChildToFarmerActivity_Add.this);
                mGridViewPhotoLoss.setAdapter(mAdapter4PhotoLoss);
                mAdapter4PhotoLoss.setData(list);
                mGridViewPhotoLoss.setOnItemClickListener(new OnItemClickListener4PhotoLoss());

                // Confirmation before saving: yes starts a new TaskSubmit. setCancelable(false)
                // means the dialog closes only through one of the two buttons, and both buttons
                // clear mBuilder.
                mButtonSubmit.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        if (mBuilder != null) {
                            return;
                        }
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes),
                                        new DialogInterface.OnClickListener() {

                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mBuilder = null;

                                                TaskSubmit taskSubmit = new TaskSubmit();
                                                taskSubmit.execute();
                                            }
                                        })
                                .setNegativeButton(getString(R.string.static_no),
                                        new DialogInterface.OnClickListener() {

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
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Hides the dialog from onPreExecute whether the setup finished or threw.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Turns one source file into a stored photo for the loss list. The background step builds a
     * named copy with BuildPhoto and deletes the source; the UI step records the photo and
     * refreshes mAdapter4PhotoLoss. params[0] must be an Integer request code and params[1] a
     * File.
     */
    private class TaskDealPhotoLoss extends AsyncTask<Object, Integer, File> {
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            File file = null;
            File oldFile = null;
            try {
                mRequestCode = (int) params[0];
                oldFile = (File) params[1];

                // The name from BuildPhotoName with the "child" tag is kept in strPictureName for
                // onPostExecute.
                strPictureName = mBusiness.BuildPhotoName("child");
                file = mBusiness.BuildPhoto(strPictureName, oldFile);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The source is deleted in finally, so it is removed even when building the copy
                // failed.
                if (oldFile != null && oldFile.isFile() && oldFile.exists()) {
                    oldFile.delete();
                }
            }

            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();
                // A null file or missing user info ends the step after the dialog is hidden and
                // leaves the list unchanged.
                if (file == null) {
                    throw new Exception("param file is invalie");
                }
                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }
                // The stored name has ".123" replaced by ".jpg", while the path keeps the built
                // file's absolute path.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strFilePath = file.getAbsolutePath();

                PictureInfo picture = new PictureInfo();
                picture.setUserID4App(userInfo.getUserID4App());
                picture.setName(strPictureName);
                picture.setPath(strFilePath);

                // Code 8703 appends the photo; any other code is used as an index into mListPhoto3
                // and replaces the entry at that position.
                if (mRequestCode == 8703) {
                    mListPhoto3.add(picture);
                } else {
                    mListPhoto3.set(mRequestCode, picture);
                }

                // Rebuilds the adapter data as all loss photos followed by the blank add tile.
                List<PictureInfo> list = new ArrayList<PictureInfo>();
                PictureInfo imagePhoto = new PictureInfo();
                if (mListPhoto3 != null && !mListPhoto3.isEmpty()) {
                    list.addAll(mListPhoto3);
                }
                list.add(imagePhoto);

                mAdapter4PhotoLoss.setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps as TaskDealPhotoLoss for mListPhoto2: it appends on 8447 and refreshes
     * mAdapter4PhotoList.
     */
    private class TaskDealPhotoChildTable extends AsyncTask<Object, Integer, File> {
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            File file = null;
            File oldFile = null;
            try {
                mRequestCode = (int) params[0];
                oldFile = (File) params[1];

                strPictureName = mBusiness.BuildPhotoName("child");
                file = mBusiness.BuildPhoto(strPictureName, oldFile);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (oldFile != null && oldFile.isFile() && oldFile.exists()) {
                    oldFile.delete();
                }
            }

            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();
                if (file == null) {
                    throw new Exception("param file is invalie");
                }
                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strFilePath = file.getAbsolutePath();

                PictureInfo picture = new PictureInfo();
                picture.setUserID4App(userInfo.getUserID4App());
                picture.setName(strPictureName);
                picture.setPath(strFilePath);

                // Code 8447 appends; any other code replaces the entry at that index in
                // mListPhoto2.
                if (mRequestCode == 8447) {
                    mListPhoto2.add(picture);
                } else {
                    mListPhoto2.set(mRequestCode, picture);
                }

                List<PictureInfo> list = new ArrayList<PictureInfo>();
                PictureInfo imagePhoto = new PictureInfo();
                if (mListPhoto2 != null && !mListPhoto2.isEmpty()) {
                    list.addAll(mListPhoto2);
                }
                list.add(imagePhoto);

                mAdapter4PhotoList.setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Same steps again for mListPhoto1: it appends on 6655 and refreshes mAdapter4Photo.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            File file = null;
            File oldFile = null;
            try {
                mRequestCode = (int) params[0];
                oldFile = (File) params[1];

                strPictureName = mBusiness.BuildPhotoName("child");
                file = mBusiness.BuildPhoto(strPictureName, oldFile);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (oldFile != null && oldFile.isFile() && oldFile.exists()) {
                    oldFile.delete();
                }
            }

            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();
                if (file == null) {
                    throw new Exception("param file is invalie");
                }
                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strFilePath = file.getAbsolutePath();

                PictureInfo picture = new PictureInfo();
                picture.setUserID4App(userInfo.getUserID4App());
                picture.setName(strPictureName);
                picture.setPath(strFilePath);

                // Code 6655 appends; any other code replaces the entry at that index in
                // mListPhoto1.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(picture);
                } else {
                    mListPhoto1.set(mRequestCode, picture);
                }

                List<PictureInfo> list = new ArrayList<PictureInfo>();
                PictureInfo imagePhoto = new PictureInfo();
                if (mListPhoto1 != null && !mListPhoto1.isEmpty()) {
                    list.addAll(mListPhoto1);
                }
                list.add(imagePhoto);

                // The blank tile stays last here as well, so the nine-photo check in
                // OnItemClickListener4Photo still lines up.
                mAdapter4Photo.setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
