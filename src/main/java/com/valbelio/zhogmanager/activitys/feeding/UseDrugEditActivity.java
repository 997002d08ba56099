/*
 * Loads an existing drug-use record for one contract and lets the user change its date, illness
 * type, amount, remark, photos and per-drug usage amounts and usage types, then uploads the edited
 * record. onCreate reads the contract id and the record from the intent, binds a thread-pool
 * service and starts TaskInit. TaskInit fetches the usage types, illness types, the contract's
 * receiving day and the contract's drug list in the background, then fills the views. Per-drug
 * input lives in maps keyed by drug id (mMapNumber, mMapStock, mMapUseType); the list adapter
 * writes them and TaskSubmit reads them. Picking a date runs TaskInitAge to refresh the day age.
 * The submit button asks for confirmation, then TaskSubmit validates, builds the item list and
 * uploads; on success it saves the pictures and queues their upload on the bound service.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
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
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.model.useDrug.DrugInfo;
import com.valbelio.zhogmanager.model.useDrug.HttpResultDrugInfo;
import com.valbelio.zhogmanager.model.useDrug.UseDrugRecord;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.valbelio.zhogmanager.util.click.MMenu;
import com.valbelio.zhogmanager.util.click.MenuDelegate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Expects the extras "contractID4Web" (a non-empty string) and "data" (a serializable
 * UseDrugRecord). After a successful upload it returns RESULT_OK to its caller.
 */
public class UseDrugEditActivity extends BaseActivity {
    public static final String C_PARAM_FEEDER_ID = "feeder_id";

    /**拍照文件*/
    private File mFilePhoto = null;
    /**拍照*/
    private boolean mTakePicture = true;
    /**
     * Non-null only while the save confirmation dialog is on screen, so a second tap on submit
     * cannot open another dialog or start a second upload.
     */
    private android.app.AlertDialog.Builder mBuilder;

    /**服务连接器*/
    private ServiceConnection mServiceConnection = null;
    /**服务*/
    private MThreadPoolService.MBinder mBinder = null;

    /**左边图标*/
    private ImageView mImageViewLeft = null;
    /**标题*/
    private TextView mTextViewCaption = null;
    /**备注*/
    private EditText mEditTextRemark = null;
    /**照片*/
    private NoScrollGridview mGridViewPhoto = null;
    /**提交*/
    private Button mButtonSubmit = null;
    /**用药列表*/
    private NoScrollListview mListViewVisitDrug = null;

    //日期
    private TextLatout mLayoutDate = null;
    private MConfigText mConfigDate = null;
    //批次号
    private TextLatout mLayoutContract = null;
    private MConfigText mConfigContract = null;

    //日龄
    private TextLatout layout_feed_age = null;
    private MConfigText mConfigFeedAge = null;
    /**
     * Day age sent with the record. It starts from the record's saved age and is replaced whenever
     * TaskInitAge gets a new age for a picked date.
     */
    private int feedAge = 0;

    //疾病类型
    private TextLatout mLayoutIllnessType = null;
    private MConfigText mConfigIllnessType = null;
    private EditText mEditTextIllnessNumber = null;

    /**业务类*/
    private IBusiness mBusiness = null;
    private String mContractIDInput = null;
    private ContractInfo mContractInfo = null;//用于获取合同的收雏日期
    /**
     * Lower limit for the record date. TaskInit sets it, and TaskSubmit rejects any date before
     * it.
     */
    private long mLDateRecvChild = 0;
    private List<DrugInfo> mListData;//用药列表
    private HttpResultDrugInfo httpResultDrugInfo = null;
    private Map<String, Double> mMapNumber = null;//药品用药量（key药品id,value药品用量）
    /**
     * For drugs already in the record, the value is the saved stock combined with the saved
     * amount. This lets an edited amount go up to what was available before the saved use.
     */
    private Map<String, Double> mMapStock = null;//药品库存（key药品id,value药品库存）
    private Adapter4PhotoAdd mAdapter4Photo = null;
    /**
     * Illness type id to name, filled during TaskInit.
     */
    private Map<String, String> mMapIllnessType = null;
    private Map<String, Option> mMapUseType = null;//用药用途（key药品id,value用途）
    /**
     * Every usage type by its id, so a saved usage id can be turned back into its option and
     * display name.
     */
    private Map<String, Option> mMapUseTypeAll = null;
    private List<Option> mListIllnessType = null;
    private List<Option> mListUseType = null;

    /**
     * Illness type the record is saved with. It is preset from the record's illness id, and the
     * illness picker callback replaces it.
     */
    private Option mIllnessType = null;

    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Date picked in the date field, in milliseconds, as read from the date layout's tag.
     * TaskInitAge formats it with sdf for the age request.
     */
    private long selectedTime = 0;
    private HttpResultAge httpResultAge = null;

    //用药记录对象
    private UseDrugRecord useDrugRecord = null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_use_drug_edit);
        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
        mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
        mConfigDate = new MConfigText();
        mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
        mConfigContract = new MConfigText();
        layout_feed_age = (TextLatout) findViewById(R.id.layout_age);
        mConfigFeedAge = new MConfigText();

        mLayoutIllnessType = (TextLatout) findViewById(R.id.layout_illness_type);
        mConfigIllnessType = new MConfigText();
        mEditTextIllnessNumber = (EditText) findViewById(R.id.editText_illness_number);

        mListViewVisitDrug = (NoScrollListview) findViewById(R.id.listView_visit_drug);
        mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
        mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
        mButtonSubmit = (Button) findViewById(R.id.button_submit);
        mBusiness = MBusinessManager.getInstance();

        mContractIDInput = getIntent().getStringExtra("contractID4Web");
        // Both the contract id and the record are read by every later task, so without them the
        // activity is closed.
        if (mContractIDInput == null || mContractIDInput.isEmpty()) {
            finish();
        }

        useDrugRecord = (UseDrugRecord)getIntent().getSerializableExtra("data");

        if (useDrugRecord == null) {
            finish();
        }


        // The service is bound so that, after a successful submit, the picture upload can run on
        // its thread pool rather than on the submit task.
        Intent intentService = new Intent(this, MThreadPoolService.class);
        intentService.setAction("service.thread.pool");
        mServiceConnection = new ServiceConnection() {

            @Override
            public void onServiceConnected(ComponentName name, IBinder service) {
                // mBinder stays null until this callback runs. TaskSubmit checks for null and
                // skips the background picture upload if the service is not yet connected.
                mBinder = (MThreadPoolService.MBinder) service;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mBinder = null;
            }
        };
        bindService(intentService, mServiceConnection, BIND_AUTO_CREATE);

        // Setup runs off the main thread. Views are filled in its onPostExecute, so the screen is
        // empty until the fetches finish.
        new TaskInit().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate. The fields are then cleared so the
        // destroyed activity holds no views or data.
        unbindService(mServiceConnection);
        mFilePhoto = null;
        mTakePicture = true;
        mServiceConnection = null;
        mBinder = null;
        mImageViewLeft = null;
        mTextViewCaption = null;
        mEditTextRemark = null;
        mGridViewPhoto = null;
        mButtonSubmit = null;
        mListViewVisitDrug = null;
        mLayoutDate = null;
        mConfigDate = null;
        mLayoutContract = null;
        mConfigContract = null;
        mLayoutIllnessType = null;
        mIllnessType = null;
        mBusiness = null;
        mContractIDInput = null;
        mContractInfo = null;
        mLDateRecvChild = 0;
        mMapNumber = null;
        mListPhoto1 = null;
        mAdapter4Photo = null;
        mMapUseType = null;

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6655 is the request code used for both the camera and the album paths in
        // OnItemClickListener4Photo. Any other result code, or a null intent, is ignored.
        if(requestCode == 6655 && data != null){
            try {
                // The list is emptied first, so only the files from this selection are handed to
                // TaskPhoto.
                fileList1.clear();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    String path = media.getPath();
                    fileList1.add(new File(path));
                }
                new TaskPhoto().execute(requestCode, fileList1,mAdapter4Photo,"feeding");
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            // The grid always ends with an empty placeholder cell that acts as the add button.
            // Tapping it offers camera or album; tapping any other cell acts on that photo.
            if(mAdapter4Photo.isLast(position)) {
                // The placeholder's position equals the number of real photos. For example, with
                // three photos it sits at position 3, so adding is refused once the count reaches
                // C_MAX_PICTURE_NUMBER.
                if(position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(UseDrugEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = true;
                        // The file is named from the elapsed-time clock with a ".123" suffix.
                        // TaskDealPhoto later swaps that suffix for ".jpg" in the stored picture
                        // name.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(6655,mFilePhoto.getPath());
                    }

                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // 进入相册
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(UseDrugEditActivity.this);
                builder.setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // This branch runs only for cells before the placeholder, so position is a
                        // valid index into mListPhoto1.
                        PictureInfo photoInfo = mListPhoto1.get(position);
                        Intent intent = new Intent(UseDrugEditActivity.this,ShowPictureActivity.class);
                        intent.putExtra("picture",photoInfo.getPath());
                        startActivityForResult(intent,20);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After removal the adapter gets a fresh copy of the list with a new
                        // placeholder appended, so the add cell stays last.
                        mListPhoto1.remove(position);
                        List<PictureInfo> listPhotoInfo1 = new ArrayList<PictureInfo>();
                        PictureInfo photoInfo1 = new PictureInfo();
                        if(mListPhoto1 != null) {
                            listPhotoInfo1.addAll(mListPhoto1);
                        }
                        listPhotoInfo1.add(photoInfo1);
                        mAdapter4Photo.setData(listPhotoInfo1);
                    }
                }).show();
            }
        }

    }

    /**
     * Turns a captured or chosen file into a stored picture. The background step builds a named
     * photo from the source file, and the main-thread step adds it to mListPhoto1 and refreshes
     * the grid.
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
            File fileSrc = null;
            File fileDst = null;
            try {
                // The arguments are positional: params[0] is the request code (Integer) and
                // params[1] is the source File. A wrong type throws, is caught, and leaves fileDst
                // null.
                mRequestCode = (Integer)params[0];
                fileSrc = (File)params[1];
                strPictureName = mBusiness.BuildPhotoName("feeding");
                fileDst = mBusiness.BuildPhoto(strPictureName, fileSrc);
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                // The source file is deleted in finally, so it is removed even when building the
                // photo failed.
                if(fileSrc != null && fileSrc.isFile() && fileSrc.exists()) {
                    fileSrc.delete();
                }
            }

            return fileDst;
        }

        @Override
        protected void onPostExecute(File result) {
            PictureInfo photoInfo1;
            try {
                hideWaitingDialog();
                // A null result or a missing user aborts through the catch, leaving the photo list
                // and the grid unchanged.
                if(result == null)
                    throw new Exception("param file is invalie");

                UserInfo info = mBusiness.GetUserInfo();
                if(info == null)
                    throw new Exception("user info is invalid");

                // Any ".123" in the generated name becomes ".jpg", matching the suffix given to
                // captured files.
                strPictureName = strPictureName.replace(".123", ".jpg");

                String strPicturePath = result.getAbsolutePath();

                photoInfo1 = new PictureInfo();
                photoInfo1.setUserID4App(info.getUserID4App());
                photoInfo1.setName(strPictureName);
                photoInfo1.setPath(strPicturePath);

                // The request code chooses between append and replace. 6655 appends a new photo;
                // any other code is used as an index, so code 2 would replace the third photo.
                if(mRequestCode == 6655) {
                    if(mListPhoto1 == null) {
                        mListPhoto1 = new ArrayList<PictureInfo>();
                    }
                    mListPhoto1.add(photoInfo1);
                } else {
                    mListPhoto1.set(mRequestCode, photoInfo1);
                }
                List<PictureInfo> listPhotoInfo1 = new ArrayList<PictureInfo>();
                PictureInfo photoInfo11 = new PictureInfo();
                if(mListPhoto1 != null) {
                    listPhotoInfo1.addAll(mListPhoto1);
                }
                listPhotoInfo1.add(photoInfo11);
                mAdapter4Photo.setData(listPhotoInfo1);

            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }


    /**
     * Validates input on the main thread in onPreExecute, uploads in the background, then reports
     * the outcome and closes on success. The fields hold the validated values that doInBackground
     * reads.
     */
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
        private Long mLDate;
        private String strRemark;
        private Long drugAmount;
        private String error = null;

        @Override
        protected void onPreExecute() {
            try {
                // The date layout stores the picked date as a Long in its tag. A missing tag means
                // no date was chosen.
                Object objDate = mLayoutDate.getTag();
                if(objDate == null) {
                    Toast.makeText(mBaseContext, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                mLDate = (Long)objDate;
                // Both values are millisecond times, and mLDateRecvChild was reduced to a day
                // value during setup. A date earlier than the contract's receiving day is refused.
                if(mLDate < mLDateRecvChild) {
                    Toast.makeText(mBaseContext, getString(R.string.visit_drug_date_no_recv_child), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                // The business layer compares the chosen date with the current time from
                // MTimeManager. A false result rejects the date with the no-tomorrow prompt.
                boolean bResult =mBusiness.GetTomorrowData(mLDate, MTimeManager.getCurrentTime(UseDrugEditActivity.this));
                if(!bResult){
                    Toast.makeText(mBaseContext,getString( R.string.static_remind_data_no_tomorrow ),Toast.LENGTH_SHORT ).show();
                    throw new Exception("");
                }

                if(mIllnessType == null) {
                    Toast.makeText(UseDrugEditActivity.this, getString(R.string.static_please_select_illness_type), Toast.LENGTH_SHORT).show();
                    mLayoutIllnessType.requestFocus();
                    throw new Exception("");
                }

                String strIllnessNumber = mEditTextIllnessNumber.getText().toString().trim();
                if(TextUtils.isEmpty(strIllnessNumber)) {
                    Toast.makeText(UseDrugEditActivity.this, getString(R.string.static_please_input_illness_number), Toast.LENGTH_SHORT).show();
                    mEditTextIllnessNumber.requestFocus();
                    throw new Exception("data is invalid");
                }

                // The amount must be a whole number. Text such as "1.5" throws
                // NumberFormatException, which the catch turns into a cancel with no toast.
                drugAmount = Long.parseLong(strIllnessNumber);

                strRemark = mEditTextRemark.getText().toString().trim();

                // At least one drug must have an amount above the threshold, because the adapter
                // only keeps positive amounts in mMapNumber.
                if (mMapNumber == null || mMapNumber.isEmpty()) {
                    Toast.makeText(mBaseContext, "请输入用药量", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // Each entered amount is checked against that drug's entry in mMapStock. For
                // example, stock 10 with an amount of 12 is refused; 10 is allowed.
                if (mListData != null && !mListData.isEmpty()) {
                    for (int i = 0; i < mListData.size(); i++) {
                        if (mMapNumber.containsKey(mListData.get(i).getFeedid())) {
                            double dUseNumber = mMapNumber.get(mListData.get(i).getFeedid());
                            // Every drug in mListData got a stock entry during setup, so this
                            // lookup finds a value for any drug that has an amount.
                            double dFeedstock = mMapStock.get(mListData.get(i).getFeedid());
                            if (dUseNumber > dFeedstock) {
                                Toast.makeText(mBaseContext, "用药量不能大于库存", Toast.LENGTH_SHORT).show();
                                throw new Exception("");
                            }
                        }
                    }
                }

                if (mMapUseType == null || mMapUseType.isEmpty()) {
                    Toast.makeText(mBaseContext, getString(R.string.ve_please_input_right_use_type), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                if(drugAmount == null || drugAmount <=5e-6) {
                }

                // The waiting dialog is shown only after every check passes. A cancelled submit
                // never shows it, and onPostExecute hides it after an upload.
                showWaitingDialog(false);
            } catch(Exception e) {
                e.printStackTrace();
                // Cancelling inside onPreExecute stops AsyncTask from running doInBackground, so
                // nothing is uploaded and onPostExecute is not called.
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            try {
                List<DrugInfo> drugInfoList = new ArrayList<>();
                // The record from the intent is changed in place, keeping its other saved fields
                // and overwriting only those below before upload.
                UseDrugRecord record = useDrugRecord;
                record.setFeeddate(mLDate);
                record.setIllness(mIllnessType.getId());
                record.setRemark(strRemark);
                record.setDrugamount(drugAmount);
                record.setFeedage(feedAge);

                // Photo names are joined with ";" and the leading separator is dropped. For
                // example, a.jpg and b.jpg give "a.jpg;b.jpg". With no photos the string stays
                // empty and the field is sent as null.
                String str = "";
                for (PictureInfo item : mListPhoto1) {
                    str += ";" + item.getName();
                }
                if (str.length() > 1) {
                    record.setPitem002(str.substring(1));
                } else {
                    record.setPitem002(null);
                }



                // Only drugs whose amount is above 5e-6 go into the uploaded item list. Drugs with
                // no amount, or one at or below the threshold, are left out.
                for (DrugInfo info : mListData) {
                    info.setDelFlag("0");
                    Double aDouble = mMapNumber.get(info.getFeedid());
                    if (aDouble != null && aDouble > 5e-6) {
                        // The item id is cleared before upload, so each kept drug is sent without
                        // its previous item id.
                        info.setId(null);
                        info.setDelFlag("0");
                        info.setAmount(String.valueOf(aDouble));
                        // The stock written is the value from mMapStock. For recorded drugs this
                        // is the combined figure built during setup, not the drug's raw saved
                        // stock.
                        info.setFeedstock(String.valueOf(mMapStock.get(info.getFeedid())));
                        info.setUsedrug(mMapUseType.get(info.getFeedid()).getId());
                        drugInfoList.add(info);
                    }
                }

                record.setItemslist(drugInfoList);
                HttpResultBase result = mBusiness.uploadUseDrugRecords(String.valueOf(20), record);
                // Pictures are saved locally only after the server accepts the record. Their
                // upload is handed to the service thread, so this task does not wait for it.
                if(result.isResult()) {
                    mBusiness.savePictures(mListPhoto1);

                    if(mBinder != null) {
                        mBinder.execute(new Runnable() {
                            @Override
                            public void run() {
                                MBusinessManager.getInstance().UploadPicture();
                            }
                        });
                    }
                }

                // The server's error text is kept for onPostExecute, which falls back to a fixed
                // failure message when it is empty.
                error = result.getErrorDesc();
                return result.isResult();
            } catch(Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // A null result from a failed background step would fail to unbox here. The catch
                // swallows that, and finally still hides the dialog.
                if(result) {
                    Toast.makeText(UseDrugEditActivity.this, "编辑用药记录成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    if(TextUtils.isEmpty(error)) {
                        error = "编辑用药记录失败";
                    }
                    Toast.makeText(mBaseContext, error, Toast.LENGTH_SHORT).show();
                }
            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }


    /**
     * Fetches reference lists and the contract's drugs in the background, builds the shared
     * per-drug maps, then fills every view and wires the listeners in onPostExecute.
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

            } catch(Exception e) {
                e.printStackTrace();
                cancel(true);
            } finally {
                showWaitingDialog(false);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            try {
                UserInfo userInfo = mBusiness.GetUserInfo();

                // mMapUseType starts empty here and is filled per drug further down.
                // mMapUseTypeAll indexes every usage type by id.
                mListUseType = mBusiness.Y_GetUseTypeList();
                mMapUseType = new HashMap<>();
                mMapUseTypeAll = new HashMap<>();
                if (mListUseType != null && !mListUseType.isEmpty()) {
                    for (Option type : mListUseType) {
                        mMapUseTypeAll.put(type.getId(), type);
                    }
                }

                mListIllnessType = mBusiness.Y_GetIllnessTypeList();
                mMapIllnessType = new HashMap<>();
                if (mListIllnessType != null && !mListIllnessType.isEmpty()) {
                    for (Option type : mListIllnessType) {
                        mMapIllnessType.put(type.getId(),type.getName());
                        // Matching the record's illness id presets mIllnessType. When no id
                        // matches, it stays null here and onPostExecute falls back to the first
                        // type.
                        if (type.getId().equals(useDrugRecord.getIllness())) {
                            mIllnessType = type;
                        }
                    }
                }
                // The contract's receiving date, reduced by GetTodayData to a day value, which
                // submit uses as the lower date limit.
                mContractInfo = mBusiness.Y_GetContract(mContractIDInput);
                mLDateRecvChild = mBusiness.GetRecvChildData(mContractInfo, UseDrugEditActivity.this);
                mLDateRecvChild = mBusiness.GetTodayData(mLDateRecvChild);

                // Fetches the drugs currently available under the contract, with their stock, for
                // the signed-in user.
                httpResultDrugInfo = mBusiness.getContractFeeds(userInfo.getUserID(),userInfo.getDepartmentID(), String.valueOf(20),String.valueOf(userInfo.getCompanyID()), MSystemSetting.C_IMEI,mContractIDInput);

                mMapNumber = new HashMap<String, Double>();
                mMapStock = new HashMap<>();
                mListData = new ArrayList<DrugInfo>();

                // Drugs already in the record are added first, with their saved amount as the
                // starting input.
                if (useDrugRecord.getItemslist() != null && !useDrugRecord.getItemslist().isEmpty()) {
                    for (DrugInfo item : useDrugRecord.getItemslist()) {
                        mListData.add(item);
                        // The key is added even when the saved usage id is unknown and the value
                        // is null. containsKey then still marks the drug as taken from the record.
                        mMapUseType.put(item.getFeedid(), mMapUseTypeAll.get(item.getUsedrug()));
                        double stock = Arith.parseD(item.getFeedstock());
                        double amount = Arith.parseD(item.getAmount());
                        mMapNumber.put(item.getFeedid(), amount);
                        mMapStock.put(item.getFeedid(), Arith.add(stock, amount));
                    }
                }

                if (httpResultDrugInfo.getData() != null && !httpResultDrugInfo.getData().isEmpty()) {
                    for (DrugInfo item : httpResultDrugInfo.getData()) {
                        // Server drugs already listed from the record are skipped, so each drug id
                        // appears once in mListData.
                        if (mMapUseType.containsKey(item.getFeedid())) {
                            continue;
                        }

                        // A server drug with stock at or below 5e-6 is not listed. For example, a
                        // drug with stock 0 is left out.
                        if (Arith.parseD(item.getFeedstock()) > 5e-6) {
                            mListData.add(item);
                            mMapStock.put(item.getFeedid(), Arith.parseD(item.getFeedstock()));
                        }

                        Option use = null;
                        if (mListUseType != null && !mListUseType.isEmpty()) {
                            // A usage type whose id matches the drug's usage id is chosen; with no
                            // match the first type is used. When the usage list is empty, use
                            // stays null and no entry is made.
                            for (Option type : mListUseType) {
                                if (type.getId().equals(item.getUsedrug())) {
                                    use = type;
                                }
                            }
                            if (use == null) {
                                use = mListUseType.get(0);
                            }
                        }

                        // This entry is made even for drugs skipped above for having no stock, so
                        // mMapUseType can hold ids that are not shown in the list.
                        if (use != null) {
                            mMapUseType.put(item.getFeedid(), use);
                        }
                    }
                }

                // The result reflects only the drug list fetch. The views are filled either way,
                // with a failure toast when it is false.
                return httpResultDrugInfo.isResult();
            } catch( Exception e) {
                e.printStackTrace();
            }

            return false;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if(!result) {
                    Toast.makeText(mBaseContext, "初始化失败", Toast.LENGTH_SHORT).show();
                }
                //日期
                mConfigDate.setView(useDrugRecord.getFeeddate());
                mConfigDate.setFocus(true);
                mConfigDate.setImageID(1);
                mConfigDate.setmRunnable(new Runnable() {
                    @Override
                    public void run() {
                        selectedTime =  (Long)mLayoutDate.getTag();
                        new TaskInitAge().execute();
                    }
                });
                mLayoutDate.setConfig(mConfigDate);
                //用药量
                mEditTextIllnessNumber.setText(String.valueOf(useDrugRecord.getDrugamount()));
                //备注
                mEditTextRemark.setText(useDrugRecord.getRemark());
                //批次号
                mConfigContract.setView(useDrugRecord.getBatchcode());
                mLayoutContract.setConfig(mConfigContract);

                // The saved age is parsed through its string form. A value that is not an integer
                // throws, and the rest of this view setup is skipped.
                feedAge = Integer.parseInt(String.valueOf(useDrugRecord.getFeedage()));
                mConfigFeedAge.setView(String.valueOf(useDrugRecord.getFeedage()));
                layout_feed_age.setConfig(mConfigFeedAge);

                mConfigIllnessType.setmListData(mListIllnessType);
                mConfigIllnessType.setImageID(2);
                mConfigIllnessType.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option data) {
                        mIllnessType = data;
                    }
                });
                // With a matching saved illness type the picker shows it. Otherwise the first type
                // is used for submit but is not shown in the field.
                if(mIllnessType != null) {
                    mConfigIllnessType.setView(mIllnessType);
                } else {
                    mIllnessType = mListIllnessType.get(0);
                }
                mLayoutIllnessType.setConfig(mConfigIllnessType);

                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores taps while a confirmation dialog is open. Both buttons clear
                        // mBuilder, and the dialog cannot be cancelled another way.
                        if(mBuilder != null)
                            return;
                        mBuilder = new android.app.AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        mBuilder = null;
                                        new TaskSubmit().execute();
                                    }
                                }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(DialogInterface arg0, int arg1) {
                                        mBuilder = null;
                                    }
                                }).setCancelable(false).create().show();
                    }
                });

                // The drug list adapter reads and writes the shared maps built in doInBackground,
                // so it is set up only after they exist.
                Adapter adapter = new Adapter(UseDrugEditActivity.this);
                adapter.setData(mListData);
                mListViewVisitDrug.setAdapter(adapter);

                if(mListPhoto1 == null) {
                    mListPhoto1 = new ArrayList<PictureInfo>();
                }

                List<String> list = null;
                // Saved photo names are stored as one ";"-joined string. Each name becomes a
                // PictureInfo whose path comes from PhotoUtil.photo2PhotoUrl.
                String tmpStr = useDrugRecord.getPitem002();
                if (tmpStr != null && tmpStr.length() > 0) {
                    list = Arrays.asList(tmpStr.split(";"));
                }

                if (list != null && !list.isEmpty()) {
                    for (String str : list) {
                        PictureInfo item = new PictureInfo() ;
                        item.setName(str);
                        item.setPath(PhotoUtil.photo2PhotoUrl(str));
                        mListPhoto1.add(item);
                    }
                }
                //图片
                mAdapter4Photo = new Adapter4PhotoAdd(UseDrugEditActivity.this);
                mGridViewPhoto.setAdapter(mAdapter4Photo);
                List<PictureInfo> listPhotoInfo1 = new ArrayList<PictureInfo>();
                PictureInfo photoInfo1 = new PictureInfo();
                if(mListPhoto1 != null) {
                    listPhotoInfo1.addAll(mListPhoto1);
                }
                // The empty PictureInfo appended last is the add placeholder that
                // OnItemClickListener4Photo checks with isLast.
                listPhotoInfo1.add(photoInfo1);
                mAdapter4Photo.setData(listPhotoInfo1);
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());




            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Lists the record and contract drugs with stock, usage amount and usage type. Typed amounts
     * go into mMapNumber, and a chosen usage type goes into mMapUseType.
     */
    private class Adapter extends MyBaseAdapter<DrugInfo> {


        public Adapter(Activity mContext) {
            super(mContext);
        }

        class ViewHolder {
            public TextView textView_producer = null;
            public TextView textView_drug_name = null;
            public TextView textView_stopdrug = null;
            public TextView textView_use_type = null;
            public TextView textView_feedstock = null;
            public TextView textView_feedstock_number = null;
            public TextView textView_use = null;
            public EditText editText_use_amount = null;
        }

        @Override
        public View getview(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            View listItem = null;
            try {
                if (convertView == null) {
                    viewHolder = new ViewHolder();
                    listItem = LayoutInflater.from(mContext).inflate(R.layout.list_item_use_drug_edit, null);
                    viewHolder.textView_producer = (TextView) listItem.findViewById(R.id.textView_producer);
                    viewHolder.textView_drug_name = (TextView) listItem.findViewById(R.id.textView_drug_name);
                    viewHolder.textView_stopdrug = (TextView) listItem.findViewById(R.id.textView_stopdrug);
                    viewHolder.textView_use_type = (TextView) listItem.findViewById(R.id.textView_use_type);
                    viewHolder.textView_feedstock = (TextView) listItem.findViewById(R.id.textView_feedstock);
                    viewHolder.textView_feedstock_number = (TextView) listItem.findViewById(R.id.textView_feedstock_number);
                    viewHolder.textView_use = (TextView) listItem.findViewById(R.id.textView_use);
                    viewHolder.editText_use_amount = (EditText) listItem.findViewById(R.id.editText_use_amount);
                    // The position tag is set here and again on every bind below, so a recycled
                    // row always carries the index it currently shows.
                    viewHolder.editText_use_amount.setTag(position);
                    viewHolder.textView_use_type.setTag(position);

                    listItem.setTag(viewHolder);
                } else {
                    listItem = convertView;
                    viewHolder = (ViewHolder) listItem.getTag();
                }

                // The position tag is read back by the text watcher when text changes, so edits
                // are written to the drug the row shows now.
                viewHolder.editText_use_amount.setTag(position);
                viewHolder.textView_use_type.setTag(position);

                final DrugInfo dataItem = mListData.get(position);
                double dFeedStock = Arith.parseD(dataItem.getFeedstock());
                double dAmount =  Arith.parseD(dataItem.getAmount());
                // The stock shown is the drug's stock combined with its saved amount, matching
                // what mMapStock holds for recorded drugs.
                double dTotal = Arith.add(dFeedStock, dAmount);
                String unit = dataItem.getSubUnits();

                viewHolder.textView_producer.setText(dataItem.getProducer());
                viewHolder.textView_drug_name.setText(dataItem.getFeedname());
                viewHolder.textView_stopdrug.setText(dataItem.getStopdrug());
                viewHolder.textView_feedstock.setText("库存(" + unit +"): ");
                viewHolder.textView_feedstock_number.setText(String.format("%.03f", dTotal));
                viewHolder.textView_use.setText("用药(" + unit + ")");
                // The input shows the drug's saved amount to three decimals, e.g. 2 shows as
                // "2.000"; server-only drugs have no saved amount.
                viewHolder.editText_use_amount.setText(String.format("%.03f", Arith.parseD(dataItem.getAmount())));

                if (mMapUseTypeAll.containsKey(dataItem.getUsedrug())) {
                    viewHolder.textView_use_type.setText(mMapUseTypeAll.get(dataItem.getUsedrug()).getName());
                } else {
                    // The usage type comes from the saved id when it is known. Otherwise the
                    // per-drug choice from setup is used, or the field is left blank when there
                    // is none.
                    Option useType = mMapUseType.get(dataItem.getFeedid());
                    viewHolder.textView_use_type.setText(useType != null ? useType.getName() : "");
                }

                // Keeps mMapNumber in step with the amount input. An empty value, or one at or
                // below 5e-6, removes the drug's entry, so typing "0" drops it from the upload.
                class MyTextWatcher implements TextWatcher {

                    private ViewHolder viewHolder;

                    public MyTextWatcher(ViewHolder viewHolder) {
                        this.viewHolder = viewHolder;
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                        try {
                            // Only changes made while the field has focus are recorded. This keeps
                            // the setText calls made during binding from writing to the map.
                            if (viewHolder.editText_use_amount.isFocused()) {
                                int position = (Integer)viewHolder.editText_use_amount.getTag();
                                mMapNumber.remove(mListData.get(position).getFeedid());
                                String str =  s.toString().trim();
                                if (str != null && !str.isEmpty()) {
                                    double dNumber = Arith.parseD(str);
                                    if (dNumber > 5e-6) {
                                        mMapNumber.put(mListData.get(position).getFeedid(), dNumber);
                                    }
                                }
                            }
                        } catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                }
                viewHolder.editText_use_amount.addTextChangedListener(new MyTextWatcher(viewHolder));

                // Picking a usage type from the menu replaces the drug's entry in mMapUseType and
                // updates the row's label. The index is the menu position in mListUseType.
                viewHolder.textView_use_type.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MMenu menu = new MMenu();
                        menu.setData(new MenuDelegate(UseDrugEditActivity.this, viewHolder.textView_use_type, mListUseType, new MenuDelegate.Callback() {
                            @Override
                            public void callback(int index) {
                                Option type  = mListUseType.get(index);
                                mMapUseType.remove(dataItem.getFeedid());
                                mMapUseType.put(dataItem.getFeedid(), type);
                                viewHolder.textView_use_type.setText(type.getName());
                            }
                        }));
                        menu.showMenu();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
                // Any error while binding returns a null view for this row.
                listItem = null;
            }

            return listItem;
        }

    }

    /**
     * 根据用药时间刷新日龄
     */
    private class TaskInitAge extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            // Keeps the waiting dialog up during the age request. finally in onPostExecute hides
            // it on every path.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // The picked date is sent as "yyyy-MM-dd HH:mm:ss" text, the format of sdf.
                Date myDate = new Date(selectedTime);
                httpResultAge = mBusiness.getInspectionsInit(String.valueOf(20),mContractIDInput,sdf.format(myDate));
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (!result) {
                    throw new Exception("");
                }
                // Only the first returned entry's age is used. An empty age clears the field and
                // sets feedAge to 0, and an empty list gives a failure toast.
                if (httpResultAge.isResult()) {
                    if(httpResultAge.getData() != null && !httpResultAge.getData().isEmpty()) {
                        String age = httpResultAge.getData().get(0).getAge();//日龄
                        if(TextUtils.isEmpty(age)){
                            feedAge = 0;
                            mConfigFeedAge.setView("");
                            layout_feed_age.setConfig(mConfigFeedAge);
                        }else {
                            // A non-numeric age throws, is caught, and leaves the previous age in
                            // place.
                            feedAge = Integer.parseInt(age);
                            mConfigFeedAge.setView(String.valueOf(feedAge));
                            layout_feed_age.setConfig(mConfigFeedAge);
                        }
                    }else {
                        Toast.makeText(UseDrugEditActivity.this, "获取日龄失败", Toast.LENGTH_SHORT).show();
                    }
                }

            } catch(Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
            super.onPostExecute(result);
        }
    }
}
