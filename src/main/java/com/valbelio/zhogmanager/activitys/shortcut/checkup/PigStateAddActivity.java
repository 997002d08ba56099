/*
 * Shows a form for adding or editing one pig-condition checkup record, with eight readings, a
 * remediation note and photos, and submits it to the business layer. onCreate reads the mode and
 * record fields from the launching Intent, and initView copies them into the widgets. On submit,
 * checkParams validates the widgets and builds checkupParamBean, which TaskUploadCheckup then
 * sends off the UI thread. Photos come back through onActivityResult, are turned into PictureInfo
 * entries in mListPhoto1, and are mirrored into the grid adapter. The grid always shows one extra
 * trailing cell that is used to add a photo.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;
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
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.CheckupBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
import com.valbelio.zhogmanager.model.shortcut.SixCheckupParamItem;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Several members used here (mListPhoto1, fileList1, mContext, mBaseContext, mActivity_2,
 * C_MAX_PICTURE_NUMBER and the photo helper methods) are not declared in this class, so they come
 * from BaseActivity.
 */
public class PigStateAddActivity extends BaseActivity {

    /**
     * The business singleton, assigned in onCreate before initView, the uploads and the photo
     * tasks use it.
     */
    private IBusiness mBusiness = null;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_date)
    TextView tvDate;
    private OptionsPickerView productionOptions;
    @BindView(R.id.layout_date)
    TextLatout layoutDate;
    @BindView(R.id.layout_feederName)
    TextLatout layoutFeederName;
    private MConfigText mConfigDate, mConfigFeederName, mConfigContract;
    @BindView(R.id.layout_contract)
    TextLatout layoutContract;
    @BindView(R.id.et_intervaltime)
    EditText etIntervaltime;
    @BindView(R.id.et_fengjinum)
    EditText etFengjinum;
    @BindView(R.id.et_fengjitime)
    EditText etFengjitime;
    @BindView(R.id.et_staytime)
    EditText etStaytime;
    @BindView(R.id.tv_isHaveAn)
    TextView tvIsHaveAn;
    @BindView(R.id.ll_isHaveAn)
    LinearLayout llIsHaveAn;
    @BindView(R.id.et_fengjichangkaishuliang)
    EditText etFengjichangkaishuliang;
    @BindView(R.id.et_baowenxiangwendu)
    EditText etBaowenxiangwendu;
    @BindView(R.id.et_lanshewendu)
    EditText etLanshewendu;
    @BindView(R.id.textView_photo)
    TextView textViewPhoto;
    @BindView(R.id.gridView_photo)
    NoScrollGridview mGridViewPhoto;
    @BindView(R.id.feeder_photoStar)
    TextView feederPhotoStar;
    @BindView(R.id.tv_remediationInfo)
    EditText tvRemediationInfo;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    TextView textViewDate;
    TextView textViewFeederName;

    /**
     * Replaced with a new instance on every checkParams call, so the upload task only sees the
     * bean built by the latest valid submit.
     */
    private CheckupParamBean checkupParamBean = new CheckupParamBean();
    // 当前图片
    private File mFilePhoto = null;
    //是否拍照
    private boolean mTakePicture = true;
    //图片适配器
    private Adapter4PhotoAdd mAdapter4Photo;
    /**
     * True when the Intent carries "isAdd"=true; it decides the caption, where the fields come
     * from, the date shown and whether ids are sent.
     */
    private boolean isAdd;
    /**
     * Set only in edit mode, and only its first element and that element's first item are read.
     */
    private ArrayList<CheckupBean> intentdata;
    private String Batchcode = "";
    private String Farmername = "";
    private String Msgid = "";
    private String Contractid = "";
    private String Farmerid = "";
    private int Eventtype;
    private String Eventname = "";
    private String instruction = "";
    private String sonId = "";
    /**
     * Stays null in add mode because only the edit branch assigns it, so a new record is submitted
     * without a master id.
     */
    private String masterid;
    private String num1 = "";//间隔时间
    private String num2 = "";//风机数量
    private String num3 = "";//风机开启时间
    private String num4 = "";//在猪舍停留时间
    /**
     * Initialised to "2" so a new record displays "无" until the picker changes it.
     */
    private String num5 = "2";//是否有氨气气味（1-有，2-无）
    private String num6 = "";//风机常开数量
    private String num7 = "";//保温箱温度
    private String num8 = "";//栏舍温度

    /**
     * Filled by the upload task from the server result and shown as the failure toast.
     */
    private String errorDesc;
    private String checkresult = "";
    /**
     * Deadline in epoch milliseconds; initView formats it into strEnddata, which is also submitted
     * as the item's end date.
     */
    private long Enddate = 0;
    private long Pickdate = 0;
    private String strEnddata = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pig_state_add);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        Intent intent = getIntent();
        // A missing extra defaults to false, so a launch without "isAdd" is treated as edit mode
        // and needs the "data" extra.
        isAdd = intent.getBooleanExtra("isAdd", false);
        if (isAdd) {
            textViewCaption.setText("新增猪况六张图");
            Pickdate = intent.getLongExtra("Pickdate", 0);
            Batchcode = intent.getStringExtra("Batchcode");
            Farmername = intent.getStringExtra("Farmername");
            Msgid = intent.getStringExtra("Msgid");
            Contractid = intent.getStringExtra("Contractid");
            Farmerid = intent.getStringExtra("Farmerid");
            Eventtype = intent.getIntExtra("Eventtype", 0);
            Eventname = intent.getStringExtra("Eventname");
            Enddate = intent.getLongExtra("Enddate", 0);
        } else {
            textViewCaption.setText("修改猪况六张图");
            // Edit mode takes the master-level fields from the first CheckupBean and the per-visit
            // fields from its first sixcheckup item.
            intentdata = (ArrayList<CheckupBean>) intent.getSerializableExtra("data");
            Msgid = intent.getStringExtra("Msgid");
            masterid = intentdata.get(0).getId();
            Pickdate = intentdata.get(0).getPickdate();
            Batchcode = intentdata.get(0).getBatchcode();
            Farmername = intentdata.get(0).getFarmername();
            Contractid = intentdata.get(0).getContractid();
            Farmerid = intentdata.get(0).getFarmerid();
            Eventtype = intentdata.get(0).getEventtype();
            Eventname = intentdata.get(0).getEventname();
            sonId = intentdata.get(0).getSixcheckupItemList().get(0).getId();
            checkresult = intentdata.get(0).getSixcheckupItemList().get(0).getCheckresult();
            instruction = intentdata.get(0).getSixcheckupItemList().get(0).getInstruction();
            // Overwrites the Pickdate read from the master bean a few lines up, so the item's own
            // date is the one displayed and submitted.
            Pickdate = intentdata.get(0).getSixcheckupItemList().get(0).getPickdate();
            Enddate = intentdata.get(0).getSixcheckupItemList().get(0).getEnddate();
            // Also replaces the Msgid taken from the Intent just above with the item's stored
            // value.
            Msgid = intentdata.get(0).getSixcheckupItemList().get(0).getMsgid();
            num1 = intentdata.get(0).getSixcheckupItemList().get(0).getNum1();
            num2 = intentdata.get(0).getSixcheckupItemList().get(0).getNum2();
            num3 = intentdata.get(0).getSixcheckupItemList().get(0).getNum3();
            num4 = intentdata.get(0).getSixcheckupItemList().get(0).getNum4();
            num5 = intentdata.get(0).getSixcheckupItemList().get(0).getNum5();
            num6 = intentdata.get(0).getSixcheckupItemList().get(0).getNum6();
            num7 = intentdata.get(0).getSixcheckupItemList().get(0).getNum7();
            num8 = intentdata.get(0).getSixcheckupItemList().get(0).getNum8();
            instruction = intentdata.get(0).getSixcheckupItemList().get(0).getInstruction();
            // Parses the stored photo string back into PictureInfo entries; a null result is
            // swapped for an empty list so later size() and add() calls work.
            mListPhoto1 = PhotoUtil.strToPhotos(intentdata.get(0).getSixcheckupItemList().get(0).getPhoto());
            if (mListPhoto1 == null) {
                mListPhoto1 = new ArrayList<PictureInfo>();
            }
        }
        initView();
    }

    /**
     * Pushes the values collected in onCreate into the widgets and builds the photo grid. It must
     * run after onCreate has filled the fields, or the form would show the defaults.
     */
    private void initView() {
        // A new record shows the current time; an edited record shows its stored date.
        Long currentTime = MTimeManager.getCurrentTime(mContext);
        //日期
        mConfigDate = new MConfigText();
        mConfigDate.setImageID(1);
        mConfigDate.setFocus(false);
        mConfigDate.setEnable(false);
        if (isAdd) {
            mConfigDate.setView(0, currentTime);
        } else {
            mConfigDate.setView(0, Pickdate);
        }
        layoutDate.setConfig(mConfigDate);
        //农户
        mConfigFeederName = new MConfigText();
        mConfigFeederName.setView(Farmername);
        layoutFeederName.setConfig(mConfigFeederName);
        //合同号
        mConfigContract = new MConfigText();
        mConfigContract.setView(Batchcode);
        layoutContract.setConfig(mConfigContract);

        // With no "Enddate" extra the deadline is 0, which formats as the epoch date rather than
        // an empty string.
        strEnddata = mBusiness.DateLong2String("yyyy-MM-dd", Enddate);
        tvDate.setText("（截止日期：" + strEnddata + "）");
        etIntervaltime.setText(num1);
        etFengjinum.setText(num2);
        etFengjitime.setText(num3);
        etStaytime.setText(num4);
        // num5 uses "1" for present and "2" for absent, so any other stored value, null included,
        // displays as "有".
        if ("2".equals(num5)) {
            tvIsHaveAn.setText("无");
        } else {
            tvIsHaveAn.setText("有");
        }
        etFengjichangkaishuliang.setText(num6);
        etBaowenxiangwendu.setText(num7);
        etLanshewendu.setText(num8);
        tvRemediationInfo.setText(instruction);
        // The adapter gets a copy of the photos plus one blank PictureInfo, so with two photos it
        // holds three cells and the last one is the add-photo cell.
        List<PictureInfo> list = new ArrayList<PictureInfo>();
        if (mListPhoto1 == null) {
            mListPhoto1 = new ArrayList<PictureInfo>();
        } else {
            list.addAll(mListPhoto1);
        }
        list.add(new PictureInfo());
        mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo.setData(list);
        mGridViewPhoto.setAdapter(mAdapter4Photo);
        mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
    }

    /**
     * A single ButterKnife handler for the back arrow, the ammonia-smell row and the submit
     * button, dispatched by view id.
     */
    @OnClick({R.id.imageView_left, R.id.ll_isHaveAn, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.ll_isHaveAn:

                // The option order matters: index 0 is "无" and index 1 is "有", and
                // setSelectOptions(0, 0, 0) below opens the picker on "无".
                final List<String> options = new ArrayList<>();
                options.add("无");
                options.add("有");
                productionOptions = new OptionsPickerBuilder(mContext, new OnOptionsSelectListener() {
                    @Override
                    public void onOptionsSelect(int options1, int option2, int options3, View v) {
                        // Only the label text is changed here; checkParams later maps that text
                        // back to "1" or "2".
                        tvIsHaveAn.setText(options.get(options1).toString());
                    }
                }).setSubmitText("确定")
                        .setCancelText("取消")
                        .setTitleText("请选择是否有氨气味")
                        .setSubCalSize(18)
                        .setTitleSize(18)
                        .setTitleColor(Color.BLACK)
                        .setSubmitColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                        .setCancelColor(ContextCompat.getColor(mContext, R.color.colorTheme))
                        .setTitleBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                        .setBgColor(ContextCompat.getColor(mContext, R.color.colorWhite))
                        .setContentTextSize(18)
                        .setCyclic(false, false, false)
                        .setSelectOptions(0, 0, 0)
                        .setOutSideCancelable(true)
                        .isDialog(false)
                        .isRestoreItem(true)
                        .build();

                // The picker is rebuilt on every tap, so it always starts from the fixed two-item
                // list.
                productionOptions.setPicker(options);
                productionOptions.show();
                break;
            case R.id.button_submit:
                // The button is disabled before the task starts so repeated taps cannot queue
                // duplicate uploads; onPostExecute re-enables it on both success and failure.
                if (checkParams()) {
                    buttonSubmit.setFocusable(false);
                    buttonSubmit.setEnabled(false);
                    new TaskUploadCheckup().execute();
                }
                break;
        }
    }

    /**
     * Validates the form and, only if every check passes, fills a fresh checkupParamBean from the
     * current widget text. Returns false after showing a toast for the first problem found.
     */
    private boolean checkParams() {
        checkupParamBean = new CheckupParamBean();
        // Add mode stamps today's date, while edit mode keeps the record's own Pickdate formatted
        // as yyyy-MM-dd.
        String todayDate = isAdd ? DateUtil.getTodayDate() : mBusiness.DateLong2String("yyyy-MM-dd", Pickdate);
        // The checks run in a fixed order and stop at the first empty field, so only one message
        // is shown even if several fields are blank; the values are kept as text and never parsed
        // as numbers.
        if (NullUtil.isNull(etFengjichangkaishuliang.getText().toString())) {
            Toast.makeText(mBaseContext, "请输入风机常开数量", Toast.LENGTH_SHORT).show();
            return false;
        } else if (NullUtil.isNull(etIntervaltime.getText().toString())) {
            Toast.makeText(mBaseContext, "请输入间隔时间", Toast.LENGTH_SHORT).show();
            return false;
        } else if (NullUtil.isNull(etFengjinum.getText().toString())) {
            Toast.makeText(mBaseContext, "请输入开启风机数量", Toast.LENGTH_SHORT).show();
            return false;
        } else if (NullUtil.isNull(etFengjitime.getText().toString())) {
            Toast.makeText(mBaseContext, "请输入风机开启时间", Toast.LENGTH_SHORT).show();
            return false;
        } else if (NullUtil.isNull(etStaytime.getText().toString())) {
            Toast.makeText(mBaseContext, "请输入在猪舍停留时间", Toast.LENGTH_SHORT).show();
            return false;
        } else if (NullUtil.isNull(etBaowenxiangwendu.getText().toString())) {
            Toast.makeText(mBaseContext, "请输入保温箱温度", Toast.LENGTH_SHORT).show();
            return false;
        } else if (NullUtil.isNull(etLanshewendu.getText().toString())) {
            Toast.makeText(mBaseContext, "请输入栏舍温度", Toast.LENGTH_SHORT).show();
            return false;
        } else if (mListPhoto1.size() == 0) {
            Toast.makeText(mBaseContext, "请上传图片", Toast.LENGTH_SHORT).show();
            return false;
        }

        List<SixCheckupParamItem> sixcheckupItemList = new ArrayList<>();
        SixCheckupParamItem mSixCheckupParamItem = new SixCheckupParamItem();
        // Only an edit sends the child id, so the server can tell an update from a new item.
        if (!isAdd) {
            mSixCheckupParamItem.setId(sonId);
        }
        // Pickdate and Plandate are today in add mode and the item's stored date in edit mode.
        // Enddate keeps the original deadline.
        mSixCheckupParamItem.setPickdate(todayDate);
        mSixCheckupParamItem.setEnddate(strEnddata);
        mSixCheckupParamItem.setMsgid(Msgid);
        mSixCheckupParamItem.setInstruction(tvRemediationInfo.getText().toString());
        mSixCheckupParamItem.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
        mSixCheckupParamItem.setNum1(etIntervaltime.getText().toString());
        mSixCheckupParamItem.setNum2(etFengjinum.getText().toString());
        mSixCheckupParamItem.setNum3(etFengjitime.getText().toString());
        mSixCheckupParamItem.setNum4(etStaytime.getText().toString());
        // Converts the displayed label back to the stored code: "有" becomes "1" and anything else
        // becomes "2".
        if (tvIsHaveAn.getText().toString().equals("有")) {
            mSixCheckupParamItem.setNum5("1");
        } else {
            mSixCheckupParamItem.setNum5("2");
        }

        mSixCheckupParamItem.setNum6(etFengjichangkaishuliang.getText().toString());
        mSixCheckupParamItem.setNum7(etBaowenxiangwendu.getText().toString());
        mSixCheckupParamItem.setNum8(etLanshewendu.getText().toString());
        sixcheckupItemList.add(mSixCheckupParamItem);
        checkupParamBean.setSixcheckupItemList(sixcheckupItemList);

        checkupParamBean.setPickdate(todayDate);
        checkupParamBean.setBatchcode(Batchcode);
        checkupParamBean.setFarmername(Farmername);
        checkupParamBean.setContractid(Contractid);
        checkupParamBean.setFarmerid(Farmerid);
        checkupParamBean.setEventtype(Eventtype);
        checkupParamBean.setEventname(Eventname);
        checkupParamBean.setPlandate(todayDate);
        // masterid is null for a new record and holds the existing master id when editing.
        checkupParamBean.setId(masterid);
        return true;
    }

    /**
     * 提交猪况巡检
     */
    private class TaskUploadCheckup extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Shows a blocking wait dialog before the upload; onPostExecute hides it.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpResultBase result = null;
            try {
                result = mBusiness.uploadCheckupPig(checkupParamBean);
                // Photos are handed to savePictures and UploadPicture only after the record itself
                // has been accepted, so a rejected record queues no pictures.
                if (result.isResult()) {
                    // 发起上传
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }
                errorDesc = result.getErrorDesc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An exception leaves result null, so this returns false; errorDesc then keeps
            // whatever value it had before.
            return result != null && result.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On success two EventBus messages go out, with codes 1 and 2 and the names shown, and
            // the screen closes through onBackPressed.
            if (result) {
                EventBus.getDefault().post(new EventMessage(1, "breedboard_add"));
                EventBus.getDefault().post(new EventMessage(2, "framboard_add"));
                Toast.makeText(mBaseContext, "提交成功", Toast.LENGTH_SHORT).show();
                onBackPressed();
            } else {
                Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
            }
            // These run on both outcomes, so after a failure the user can correct the form and
            // submit again.
            buttonSubmit.setFocusable(true);
            buttonSubmit.setEnabled(true);
            hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * Handles results from the photo screens. Request code 6655 carries a multi-select list and is
     * processed by TaskPhoto; any other code with RESULT_OK goes through the single-file path that
     * ends in TaskDealPhoto.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // 6655 returns before the RESULT_OK check, so a result with data is processed whatever
            // the result code is, while a null Intent is ignored.
            if (requestCode == 6655) {
                if (data == null) {
                    return;
                }
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // fileList1 is cleared each time, so it only ever holds the files from the latest
                // selection.
                fileList1.clear();
                for (LocalMedia localMedia : selectList) {

                    String path = localMedia.getPath();

                    File file = new File(path);
                    fileList1.add(file);
                }
                TaskPhoto taskPhoto = new TaskPhoto();
                taskPhoto.execute(requestCode, fileList1, mAdapter4Photo, "drug");
                return;
            }
            // The code below handles one file in mFilePhoto, using either the camera output or a
            // copy of the chosen gallery image.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // After taking a picture the file must already exist as a regular file at the path
            // prepared in the grid click handler; otherwise nothing happens.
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
                // Gallery path: the chosen image's MediaStore DATA column gives its file path, and
                // that file is copied into mFilePhoto so the rest of the path handles both sources
                // the same way.
                Uri uri = ImageUtils.getUri(this, data);
                Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String strTempPhoto = cursor.getString(column_index);

                    MTool.copyFile(strTempPhoto, mFilePhoto.getAbsolutePath());
                    int sdkVersion = Build.VERSION.SDK_INT;
                    if (sdkVersion < 14) {
                        cursor.close();
                    }
                }
            }
            // The request code travels with the file, because TaskDealPhoto uses it to choose
            // between appending and replacing a photo.
            TaskDealPhoto taskDealPhoto = new TaskDealPhoto();
            taskDealPhoto.execute(requestCode, mFilePhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a temporary image file into the stored photo and adds it to mListPhoto1. The file is
     * processed in the background, and the list and grid are updated on the UI thread.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... args) {
            File file = null;
            File fileTemp = null;
            try {
                // args are positional: index 0 is the request code and index 1 is the temporary
                // File.
                mRequestCode = (Integer) args[0];
                fileTemp = (File) args[1];

                // The name comes from BuildPhotoName("drug") and the stored file from BuildPhoto;
                // the temporary file is deleted in finally whether or not these calls succeed.
                strPictureName = mBusiness.BuildPhotoName("drug");
                file = mBusiness.BuildPhoto(strPictureName, fileTemp);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (null != fileTemp && fileTemp.isFile() && fileTemp.exists()) {
                    fileTemp.delete();
                }
            }

            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();

                // Any failure, such as no file or no user, is thrown and caught below, so the
                // photo list is left unchanged.
                if (null == file) {
                    throw new Exception("param file is invalie");
                }

                UserInfo userinfo = mBusiness.GetUserInfo();
                if (null == userinfo) {
                    throw new Exception("user info is invalid");
                }

                // Names carrying the temporary ".123" suffix are rewritten to ".jpg", so
                // "5000.123" becomes "5000.jpg".
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strPicturePath = file.getAbsolutePath();

                PictureInfo photo = new PictureInfo();
                photo.setUserID4App(userinfo.getUserID4App());
                photo.setName(strPictureName);
                photo.setPath(strPicturePath);

                // 6655 appends the new photo; any other request code is used as the index of the
                // photo to replace.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(photo);
                } else {
                    mListPhoto1.set(mRequestCode, photo);
                }
                // Rebuilds the adapter data as the photos plus the trailing add-cell, the same
                // shape initView creates.
                List<PictureInfo> list = new ArrayList<PictureInfo>();
                PictureInfo infoAdd = new PictureInfo();

                if (mListPhoto1 != null) {
                    list.addAll(mListPhoto1);
                }

                list.add(infoAdd);
                mAdapter4Photo.setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Grid clicks: the trailing cell adds a photo by camera or album, and any other cell offers
     * show, delete or cancel for that photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4Photo.isLast(position)) {
                // The add-cell's position equals the current photo count, so once the count
                // reaches C_MAX_PICTURE_NUMBER no more photos can be added.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    showOption4Picture(parent, new Runnable() {

                        @Override
                        public void run() {
                            // mTakePicture tells onActivityResult which branch to use. The target
                            // file is named from elapsedRealtime plus the "123" suffix, for
                            // example "5000.123".
                            mTakePicture = true;
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(6655, mFilePhoto.getPath());
                        }
                    }, new Runnable() {

                        @Override
                        public void run() {
                            // The album branch also prepares mFilePhoto, because the gallery path
                            // in onActivityResult copies the chosen image into it.
                            mTakePicture = false;
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            // Passes the current photos to the helper before opening the album,
                            // with the same request code 6655 used for the camera.
                            setPhotoCount(mListPhoto1);
                            getPhotoFromAlbum_new(6655);
                        }
                    });
                }
            } else {
                // Grid cell positions before the add-cell match mListPhoto1 indexes, so position
                // selects the photo directly.
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens the full-size viewer with request code 20, which is not
                                // 6655, so its result goes through the RESULT_OK path in
                                // onActivityResult.
                                PictureInfo photo = mListPhoto1.get(position);
                                Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                intent.putExtra("picture", photo.getPath());
                                startActivityForResult(intent, 20);
                            }
                        }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {
                                // Removes the photo at the clicked index and rebuilds the adapter
                                // data with a fresh trailing add-cell.
                                mListPhoto1.remove(position);
                                List<PictureInfo> list = new ArrayList<PictureInfo>();
                                PictureInfo infoAdd = new PictureInfo();
                                if (mListPhoto1 != null) {
                                    list.addAll(mListPhoto1);
                                }
                                list.add(infoAdd);
                                mAdapter4Photo.setData(list);
                            }
                        }).show();
            }
        }
    }
}
