/*
 * Screen for creating or editing one approval checkup record with a single checkup item. In add
 * mode the header values come from individual intent extras; in edit mode they come from the first
 * serialized CheckupBean and its first item, including stored photos. Three dropdowns are filled
 * from system code lists and write the chosen option id back into the strZhenggai, strShebei and
 * strWuzhi fields. Camera and album results become PictureInfo entries in mListPhoto1 through
 * background tasks. Submit validates the fields, builds checkupParamBean, uploads it in the
 * background, then saves and uploads the photos, posts two EventBus messages and closes.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.CheckupBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemParamBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Layout views are bound by ButterKnife in onCreate, so every view field is usable only after bind
 * runs.
 */
public class HezhunInspectAddActivity extends BaseActivity {
    private IBusiness mBusiness = null;
    TextView textViewCaption;
    ImageView imageViewLeft;
    TextView textViewDate;
    TextView textViewFeederName;
    TextLatout layoutDate;
    TextLatout layoutFeederName;
    TextLatout layoutContract;
    TextLatout layoutZhenggai;
    TextLatout layoutShebei;
    TextLatout layoutWuzhi;
    EditText tvRemark;
    NoScrollGridview gridViewPhoto;
    LinearLayout layoutSubmit;
    TextView textViewPhoto;
    TextView feederPhotoStar;
    Button buttonSubmit;
    private MConfigText mConfigDate;
    private MConfigText mConfigFeederName;
    private MConfigText mConfigContract;
    private MConfigText mConfigZhenggai;
    private MConfigText mConfigShebei;
    private MConfigText mConfigWuzhi;
    private String instruction;

    /**
     * Epoch milliseconds; it is both shown by the date field and formatted as "yyyy-MM-dd" for the
     * upload.
     */
    private long Pickdate = 0;
    private String Batchcode;
    private String Farmername = "";
    private String Contractid;
    private String Farmerid;
    private int Eventtype;
    private String Eventname;
    /**
     * Option ids chosen in the three dropdowns; an empty string means nothing is chosen yet, and
     * checkParams rejects that.
     */
    private String strZhenggai = "";
    private String strShebei = "";
    private String strWuzhi = "";
    /**
     * Target file for the next camera or album result; it is created with a new name before each
     * launch.
     */
    private File mFilePhoto = null;
    private boolean mTakePicture = true;//拍照还是相册
    private String Msgid = "";

    /**
     * Chooses between reading separate extras and reading the serialized "data" list, and changes
     * the date shown and sent.
     */
    private boolean isAdd;
    /**
     * Filled only in edit mode, and only its first element and that element's first checkup item
     * are read.
     */
    private ArrayList<CheckupBean> intentdata = new ArrayList<>();
    private String masterid;
    private String sonId;
    private Adapter4PhotoAdd mAdapter4Photo;
    /**
     * Rebuilt by each checkParams call and read by TaskUploadCheckup, so it must be rebuilt before
     * each upload starts.
     */
    private CheckupParamBean checkupParamBean = new CheckupParamBean();
    /**
     * Keeps the server's message from the last upload; it stays "" when a call throws before
     * returning a result.
     */
    private String errorDesc = "";

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_hezhun_inspect_add);
        ButterKnife.bind(this);

        mBusiness = MBusinessManager.getInstance();
        Intent intent = getIntent();

        // The default false means an intent without "isAdd" opens edit mode and needs the "data"
        // extra.
        isAdd = intent.getBooleanExtra("isAdd", false);
        if (isAdd) {
            textViewCaption.setText("新增核准检查");
            Pickdate = intent.getLongExtra("Pickdate", 0);
            Batchcode = intent.getStringExtra("Batchcode");
            Farmername = intent.getStringExtra("Farmername");
            Msgid = intent.getStringExtra("Msgid");
            Contractid = intent.getStringExtra("Contractid");
            Farmerid = intent.getStringExtra("Farmerid");
            Eventtype = intent.getIntExtra("Eventtype", 0);
            Eventname = intent.getStringExtra("Eventname");
        } else {
            textViewCaption.setText("修改核准检查");
            // Edit mode needs a non-empty list whose first bean has at least one checkup item,
            // because index 0 is read from both.
            intentdata = (ArrayList<CheckupBean>) intent
                    .getSerializableExtra("data");
            Msgid = intent.getStringExtra("Msgid");
            masterid = intentdata.get(0).getId();
            Pickdate = intentdata.get(0).getPickdate();
            Batchcode = intentdata.get(0).getBatchcode();
            Farmername = intentdata.get(0).getFarmername();
            Contractid = intentdata.get(0).getContractid();
            Farmerid = intentdata.get(0).getFarmerid();
            Eventtype = intentdata.get(0).getEventtype();
            Eventname = intentdata.get(0).getEventname();
            // The item id and the master id are kept so the upload updates these records; in add
            // mode both stay null.
            sonId = intentdata.get(0).getCheckupItemList().get(0).getId();
            strZhenggai = intentdata.get(0).getCheckupItemList().get(0).getExecution();
            strShebei = intentdata.get(0).getCheckupItemList().get(0).getSeconds();
            strWuzhi = intentdata.get(0).getCheckupItemList().get(0).getFeedcomplete();
            instruction = intentdata.get(0).getCheckupItemList().get(0).getInstruction();
            mListPhoto1 = PhotoUtil
                    .strToPhotos(intentdata.get(0).getCheckupItemList().get(0).getPhoto());
            // When the stored photo string yields no list, an empty list is used so later size
            // checks and adds work.
            if (mListPhoto1 == null) {
                mListPhoto1 = new ArrayList<>();
            }
        }
        initView();
    }

    private void initView() {
        // Used only in add mode, so a new record shows the current time rather than the Pickdate
        // extra.
        Long mCurrentTime = MTimeManager.getCurrentTime(mContext);
        //日期
        mConfigDate = new MConfigText();
        mConfigDate.setImageID(1);
        mConfigDate.setFocus(false);
        mConfigDate.setEnable(false);
        // A new record shows the current time; an edited record shows its stored Pickdate.
        if (isAdd) {
            mConfigDate.setView(0, mCurrentTime);
        } else {
            mConfigDate.setView(0, Pickdate);
        }
        layoutDate.setConfig(mConfigDate);
        //农户名称
        mConfigFeederName = new MConfigText();
        mConfigFeederName.setView(Farmername);
        layoutFeederName.setConfig(mConfigFeederName);
        //合同批次
        mConfigContract = new MConfigText();
        mConfigContract.setView(Batchcode);
        layoutContract.setConfig(mConfigContract);
        //整改完成情况
        mConfigZhenggai = new MConfigText();
        // The dropdown label is found by matching the stored id against each option's id; if
        // several match, the last one wins, and if none match, no label is set.
        final List<Option> mListData1 = mBusiness.GetSystemCode("complete_status"); //获取数据
        mConfigZhenggai.setmListData(mListData1);
        if (strZhenggai.equals("")) {
            mConfigZhenggai.setView("请选择");
        } else {
            for (int i = 0; i < mListData1.size(); i++) {
                if (strZhenggai.equals(mListData1.get(i).getId())) {
                    mConfigZhenggai.setView(mListData1.get(i).getName());
                }
            }
        }
        mConfigZhenggai.setImageID(2);
        // The callback stores the id to be uploaded and shows the option name, so the two stay in
        // step.
        mConfigZhenggai.setCallback(new TextLatout.Callback() {
            public void callback(Option oOption) {
                strZhenggai = oOption.getId();
                mConfigZhenggai.setView(oOption.getName());
            }
        });
        layoutZhenggai.setConfig(mConfigZhenggai);
        //设备二次运行情况
        mConfigShebei = new MConfigText();
        final List<Option> mListData2 = mBusiness.GetSystemCode("device_status"); //获取数据
        mConfigShebei.setmListData(mListData2);
        if (strShebei.equals("")) {
            mConfigShebei.setView("请选择");
        } else {
            for (int i = 0; i < mListData2.size(); i++) {
                if (strShebei.equals(mListData2.get(i).getId())) {
                    mConfigShebei.setView(mListData2.get(i).getName());
                }
            }
        }
        mConfigShebei.setImageID(2);
        mConfigShebei.setCallback(new TextLatout.Callback() {
            public void callback(Option oOption) {
                strShebei = oOption.getId();
                mConfigShebei.setView(oOption.getName());
            }
        });
        layoutShebei.setConfig(mConfigShebei);
        //物质是否齐全
        mConfigWuzhi = new MConfigText();
        final List<Option> mListData3 = mBusiness.GetSystemCode("feeds_status"); //获取数据
        mConfigWuzhi.setmListData(mListData3);
        if (strWuzhi.equals("")) {
            mConfigWuzhi.setView("请选择");
        } else {
            for (int i = 0; i < mListData3.size(); i++) {
                if (strWuzhi.equals(mListData3.get(i).getId())) {
                    mConfigWuzhi.setView(mListData3.get(i).getName());
                }
            }
        }
        mConfigWuzhi.setImageID(2);
        mConfigWuzhi.setCallback(new TextLatout.Callback() {
            public void callback(Option oOption) {
                strWuzhi = oOption.getId();
                mConfigWuzhi.setView(oOption.getName());
            }
        });
        layoutWuzhi.setConfig(mConfigWuzhi);
        //备注
        tvRemark.setText(instruction);
        //photo
        List<PictureInfo> mList = new ArrayList<PictureInfo>();
        // The adapter gets a copy of the photos plus one empty PictureInfo at the end. That
        // trailing entry is the "add" cell, and because it comes last, every other grid position
        // matches the same index in mListPhoto1.
        if (mListPhoto1 == null) {
            mListPhoto1 = new ArrayList<>();
        } else {
            mList.addAll(mListPhoto1);
        }
        mList.add(new PictureInfo());
        mAdapter4Photo = new Adapter4PhotoAdd(this);
        mAdapter4Photo.setData(mList);
        gridViewPhoto.setAdapter(mAdapter4Photo);
        // One listener handles both the add cell and the existing photos, choosing by position.
        gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
    }

    @OnClick({
            R.id.imageView_left,
            R.id.button_submit
    })
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.button_submit:
                if (checkParams()) {
                    // The button is disabled before the upload starts so a second tap cannot send
                    // twice; TaskUploadCheckup's onPostExecute enables it again.
                    buttonSubmit.setFocusable(false);
                    buttonSubmit.setEnabled(false);
                    new TaskUploadCheckup().execute();
                }
                break;
        }
    }

    //参数校验
    private boolean checkParams() {
        // A fresh bean is built each time, so values from an earlier attempt never carry over.
        checkupParamBean = new CheckupParamBean();
        // The same date is used for pickdate and plandate on both the item and the master record:
        // today's date in add mode and the stored Pickdate in edit mode.
        String pickdate = isAdd ? DateUtil.getTodayDate() : mBusiness.DateLong2String("yyyy-MM-dd", Pickdate);
        // Checks run in screen order and stop at the first failure. For example, with all three
        // options chosen but no photos, only the "please upload a picture" toast appears.
        if (strZhenggai.equals("")) {
            Toast.makeText(mBaseContext, "请选择整改完成情况", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (strShebei.equals("")) {
            Toast.makeText(mBaseContext, "请选择设备二次运行情况", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (strWuzhi.equals("")) {
            Toast.makeText(mBaseContext, "请选择物质是否齐全", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mListPhoto1.size() == 0) {
            Toast.makeText(mBaseContext, "请上传图片", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The request always carries exactly one item, which holds the three status ids, the
        // remark and the photos joined into one string.
        List<CheckupItemParamBean> listParam = new ArrayList<>();
        CheckupItemParamBean checkupItemParamBean = new CheckupItemParamBean();
        checkupItemParamBean.setExecution(strZhenggai);
        checkupItemParamBean.setSeconds(strShebei);
        checkupItemParamBean.setFeedcomplete(strWuzhi);
        // sonId and masterid are null for a new record and hold the stored ids when editing.
        checkupItemParamBean.setId(sonId);
        checkupItemParamBean.setInstruction(tvRemark.getText().toString());
        checkupItemParamBean.setPickdate(pickdate);
        checkupItemParamBean.setMsgid(Msgid);
        checkupItemParamBean.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
        listParam.add(checkupItemParamBean);

        checkupParamBean.setCheckupItemList(listParam);
        checkupParamBean.setPickdate(pickdate);
        checkupParamBean.setBatchcode(Batchcode);
        checkupParamBean.setFarmername(Farmername);
        checkupParamBean.setContractid(Contractid);
        checkupParamBean.setFarmerid(Farmerid);
        checkupParamBean.setEventtype(Eventtype);
        checkupParamBean.setEventname(Eventname);
        checkupParamBean.setPlandate(pickdate);
        // The same pickdate value is set here as both pickdate and plandate.
        checkupParamBean.setId(masterid);
        return true;
    }

    //摄像头/相册返回
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Request code 6655 is used for both the camera and the album launch. Its result is
            // read through PictureSelector and handed to TaskPhoto, and the method returns before
            // the RESULT_OK check and the mTakePicture branch below.
            if (requestCode == 6655) {
                if (data == null) {
                    return;
                }
                //原图
                fileList1.clear();
                List<LocalMedia> listGlideImg = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia laocalMedia : listGlideImg) {
                    String path = laocalMedia.getPath();
                    File file = new File(path);
                    fileList1.add(file);
                }
                // Passes the request code, the chosen files, the grid adapter and the "drug" tag
                // as positional arguments.
                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "drug");
                return;
            }

            // The code below runs only for other request codes, and only when the launched screen
            // reports RESULT_OK.
            if (resultCode != RESULT_OK) {
                return;
            }

            // For a camera result the photo must already be written to mFilePhoto; a missing or
            // non-regular file ends processing with no photo added.
            if (mTakePicture) {
                if (mFilePhoto == null) {
                    return;
                }

                if (!mFilePhoto.exists()) {
                    return;
                }

                if (!mFilePhoto.isFile()) {
                    return;
                }
            } else {
                // For an album result the image path is read from the MediaStore DATA column and
                // copied into mFilePhoto, so both sources reach TaskDealPhoto as the same file.
                String[] proj = {MediaStore.Images.Media.DATA};
                Uri uri = ImageUtils.getUri(HezhunInspectAddActivity.this, data);
                Cursor cursor = managedQuery(uri, proj, null, null, null);
                if (cursor != null) {
                    int columnIndex = cursor
                            .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String strPath = cursor.getString(columnIndex);
                    MTool.copyFile(strPath, mFilePhoto.getAbsolutePath());
                    // A cursor from managedQuery is managed by the activity, so it is closed by
                    // hand only below SDK level 14.
                    if (Build.VERSION.SDK_INT < 14) {
                        cursor.close();
                    }
                }
            }
            // The request code goes along so TaskDealPhoto can decide between appending a photo
            // and replacing one.
            new TaskDealPhoto().execute(requestCode, mFilePhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //图片相关(点击图片/拍照后/从相册选择  3种状态)
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // isLast marks the trailing add cell; any other position is an existing photo at the
            // same index in mListPhoto1.
            if (mAdapter4Photo.isLast(position)) {
                // The add cell's position equals the current photo count, so no more photos can be
                // added once the count reaches C_MAX_PICTURE_NUMBER.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max),
                            Toast.LENGTH_SHORT).show();
                    return;
                }

                // The first Runnable is the camera choice and the second is the album choice; each
                // sets mTakePicture, which onActivityResult reads later.
                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = true;
                        // The elapsed-realtime value gives a new name for each launch, so an
                        // earlier capture file is not overwritten.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s",
                                SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s",
                                SystemClock.elapsedRealtime(), "123"));
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                AlertDialog.Builder localBuilder = new AlertDialog.Builder(mContext);
                localBuilder.setTitle(getString(R.string.alert_title_prompt));
                localBuilder.setMessage(getString(R.string.alert_message_photo));
                localBuilder.setPositiveButton(getString(R.string.alert_button_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                localBuilder.setNeutralButton(getString(R.string.alert_button_show),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // position points into mListPhoto1 directly, which works because
                                // the add cell is always last in the adapter data.
                                PictureInfo mPictureInfo = mListPhoto1.get(position);
                                Intent mIntent = new Intent(mContext, ShowPictureActivity.class);
                                mIntent.putExtra("picture", mPictureInfo.getPath());
                                startActivityForResult(mIntent, 20);
                            }
                        });
                localBuilder.setNegativeButton(getString(R.string.alert_button_delete),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // After the removal the adapter data is rebuilt from the shortened
                                // list plus the add cell, so the remaining positions line up
                                // again.
                                mListPhoto1.remove(position);
                                List<PictureInfo> mList = new ArrayList<PictureInfo>();
                                PictureInfo mPictureInfo = new PictureInfo();
                                if (mListPhoto1 != null) {
                                    mList.addAll(mListPhoto1);
                                }
                                mList.add(mPictureInfo);
                                mAdapter4Photo.setData(mList);
                            }
                        });
                localBuilder.show();
            }
        }
    }

    //图片处理--异步实现
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        /**
         * Stays -1 if reading the parameters throws, and onPostExecute then leaves early because
         * the built file is null.
         */
        private int mRequestCode = -1;
        private String strPictureName;

        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            File mFileTemp = null;
            File mFileReturn = null;

            try {
                mRequestCode = (Integer) params[0];
                mFileTemp = (File) params[1];

                // A new stored name is built and the temporary file is turned into the final photo
                // under that name.
                strPictureName = mBusiness.BuildPhotoName("drug");
                mFileReturn = mBusiness.BuildPhoto(strPictureName, mFileTemp);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The temporary file is deleted whether or not building the photo worked, so a
                // failed build leaves nothing behind.
                if (mFileTemp != null) {
                    if (mFileTemp.isFile()) {
                        if (mFileTemp.exists()) {
                            mFileTemp.delete();
                        }
                    }
                }
            }

            return mFileReturn;
        }

        protected void onPostExecute(File mFileReturn) {
            try {
                hideWaitingDialog();

                if (mFileReturn == null) {
                    // Exceptions thrown here are caught at the end of this method, so a missing
                    // file or missing user info just adds no photo.
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }

                // Any ".123" in the stored name becomes ".jpg" in the name recorded for upload.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String mPath = mFileReturn.getAbsolutePath();

                PictureInfo mPictureInfo = new PictureInfo();
                mPictureInfo.setUserID4App(userInfo.getUserID4App());
                mPictureInfo.setName(strPictureName);
                mPictureInfo.setPath(mPath);
                // Code 6655 appends the new photo; any other code is used as the index of the
                // photo to replace.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(mPictureInfo);
                } else {
                    mListPhoto1.set(mRequestCode, mPictureInfo);
                }

                // The grid data is rebuilt with the add cell last, matching what initView and the
                // delete action set up.
                List<PictureInfo> mList = new ArrayList<PictureInfo>();
                PictureInfo mPictureInfoAdd = new PictureInfo();
                if (mListPhoto1 != null) {
                    mList.addAll(mListPhoto1);
                }
                mList.add(mPictureInfoAdd);
                mAdapter4Photo.setData(mList);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The network calls run on the worker thread, while toasts, events and button state are
     * handled in onPostExecute on the UI thread.
     */
    private class TaskUploadCheckup extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpResultBase result = null;

            try {
                // Photos are saved and uploaded only after the checkup upload succeeds, so a
                // rejected checkup sends no pictures.
                result = mBusiness.uploadCheckup(checkupParamBean);
                if (result.isResult()) {
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }
                // When uploadCheckup throws, result stays null, this line is skipped, and the task
                // reports failure.
                errorDesc = result.getErrorDesc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A null result counts as failure, so onPostExecute shows errorDesc, which may be an
            // earlier value or "".
            return result != null && result.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // On success, events 1 "breedboard_add" and 2 "framboard_add" are posted to
            // subscribers before the screen closes.
            if (aBoolean) {
                EventBus.getDefault().post(new EventMessage(1, "breedboard_add"));
                EventBus.getDefault().post(new EventMessage(2, "framboard_add"));
                Toast.makeText(mBaseContext, "提交成功", Toast.LENGTH_SHORT).show();
                onBackPressed();
            } else {
                Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
            }
            // The button is enabled again on both success and failure, undoing the lock set in
            // onViewClicked.
            buttonSubmit.setFocusable(true);
            buttonSubmit.setEnabled(true);
            hideWaitingDialog();
            super.onPostExecute(aBoolean);
        }
    }

}
