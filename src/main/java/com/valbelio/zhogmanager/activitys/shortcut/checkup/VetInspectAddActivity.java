/*
 * Lets a user create a new veterinary inspection record or edit an existing one, then submit it to
 * the server. onCreate reads either the add-mode extras or the first record of a serialized
 * CheckupBean list, and initView uses those values to fill the date, farmer, contract, score,
 * yes/no and pass/fail pickers, the photo grid and the check-item grid. The check items arrive
 * later from TaskCheckList, photos pass through onActivityResult and TaskDealPhoto into
 * mListPhoto1, and submitting runs checkParams to build checkupParamBean before TaskUploadCheckup
 * sends it. Shared fields such as strMissing and strHege are written by the picker callbacks and
 * read when validating.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.annotation.SuppressLint;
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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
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
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.MoneyTextWatcher;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.fragment.EventMessage;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.CheckupBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemListListBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemParamBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemParamBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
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
 * 兽医检查--新增/修改兽医检查信息
 */
public class VetInspectAddActivity extends BaseActivity {

    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_date)
    TextLatout layoutDate;
    @BindView(R.id.layout_feeder_name)
    TextLatout layoutFeederName;
    @BindView(R.id.layout_contract)
    TextLatout layoutContract;
    @BindView(R.id.textView_grade)
    TextView textViewGrade;
    @BindView(R.id.editTextGrade)
    EditText editTextGrade;
    @BindView(R.id.layout_Missing)
    TextLatout layoutMissing;
    @BindView(R.id.layout_Ishege)
    TextLatout layoutIshege;
    @BindView(R.id.layout_fujiandate)
    TextLatout layoutFujiandate;

    EditLatout layoutNumber;

    @BindView(R.id.layoutSubmit)
    LinearLayout layoutSubmit;

    @BindView(R.id.feeder_photo_star)
    TextView feederPhotoStar;

    //照片
    @BindView(R.id.textView_photo)
    TextView textViewPhoto;
    @BindView(R.id.gridView_photo)
    NoScrollGridview mGridViewPhoto;


    @BindView(R.id.rv_check_item)
    RecyclerView rvCheckItem;

    @BindView(R.id.tv_remediation_info)
    EditText tvRemediationInfo;
    /**
     * Inspection date as a long; passed to setView and DateLong2String, and in add mode taken from
     * the "Pickdate" extra with 0 as the default.
     */
    private long Pickdate;
    private String Batchcode = "";
    private String Farmername = "";
    private String Msgid = "";
    private String Contractid = "";
    private String Farmerid = "";
    private String Eventname = "";

    private int Eventtype;
    private boolean isAdd;//true：新增  false：修改
    /**
     * Set only in edit mode; only element 0 and its first checkup item are ever read.
     */
    private ArrayList<CheckupBean> intentdata;
    private String masterid;
    private String strMissing = "";//缺失关键项   "1"为是

    private String strHege = "";//是否合格  1为  是

    /**
     * Saved next-check date, read only in edit mode when the saved result is not "1".
     */
    private long nextcheckdate;
    private MConfigText mConfigDate;
    private MConfigText mConfigFeederName;
    private MConfigText mConfigContract;
    private MConfigText mConfigMissing;
    private MConfigText mConfigHege;
    private MConfigText mConfigFujianDate;
    /**
     * Same list instance handed to mCheckItemAdapter, so TaskCheckList refills it with
     * clear/addAll and then notifies the adapter instead of replacing it.
     */
    private List<CheckupItemItemListListBean> mCheckItemList = new ArrayList<>();
    private CheckItemAdapter mCheckItemAdapter;
    private IBusiness mBusiness = null;
    /**
     * Replaced by the server response in TaskCheckList; the initial empty bean is what remains if
     * that call throws.
     */
    private CheckupItemItemBean mCheckupItemItemBean = new CheckupItemItemBean();
    /**
     * Rebuilt from scratch by every successful checkParams call and read by TaskUploadCheckup, so
     * the upload always sends the values from the latest validation.
     */
    private CheckupParamBean checkupParamBean = new CheckupParamBean();
    /**
     * Empty defaults leave the score, item id and remediation text blank in add mode; edit mode
     * overwrites them from the saved record.
     */
    private String score="";
    private String sonId="";
    private String instruction="";
    /**
     * Written on the upload task's background thread and shown as the toast in onPostExecute when
     * the submit fails.
     */
    private String errorDesc;
    /**
     * Items ticked in the saved record; TaskCheckList marks the matching server items as chosen
     * when this list is not empty.
     */
    private List<CheckupItemItemParamBean> intentCheckupItemItemList=new ArrayList<>();
    /**
     * Its data is always mListPhoto1 followed by one empty PictureInfo that acts as the "add
     * photo" cell.
     */
    private Adapter4PhotoAdd mAdapter4Photo;

    /**
     * 拍照文件
     */
    private File mFilePhoto = null;

    /**
     * 是否拍摄图片，否则选取相册图片
     */
    private boolean mTakePicture = true;

    /**
     * Chooses the mode from the "isAdd" extra, copies the record's header values into fields, then
     * calls initView, which needs those fields to already be set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vet_inspect_add);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        //获取满分配置
        String data = mBusiness.GetConfigFromServer("CHECK-Doctor-SCORE");
        // The maximum-score label is changed only when the server config has a value; otherwise
        // the layout's own text stays.
        if(NullUtil.isNotNull(data)){
            textViewGrade.setText("总分(满分"+data+"分)");
        }

        //是否是新增请求
        Intent intent = getIntent();
        // A missing extra counts as edit mode, which then requires a "data" extra holding at least
        // one CheckupBean with at least one checkup item.
        isAdd = intent.getBooleanExtra("isAdd", false);
        if (isAdd) {
            //新增
            textViewCaption.setText("新增兽医检查");
            Pickdate = intent.getLongExtra("Pickdate", 0L);
            Batchcode = intent.getStringExtra("Batchcode");
            Farmername = intent.getStringExtra("Farmername");
            Msgid = intent.getStringExtra("Msgid");
            Contractid = intent.getStringExtra("Contractid");
            Farmerid = intent.getStringExtra("Farmerid");
            Eventtype = intent.getIntExtra("Eventtype", 0);
            Eventname = intent.getStringExtra("Eventname");

        } else {
            //修改
            textViewCaption.setText("修改兽医检查");

            // Edit mode keeps Msgid from its own extra, while every other header field comes from
            // the first saved record.
            intentdata = (ArrayList<CheckupBean>) intent.getSerializableExtra("data");
            Msgid = intent.getStringExtra("Msgid");
            masterid=intentdata.get(0).getId();
            Pickdate = intentdata.get(0).getPickdate();
            Batchcode = intentdata.get(0).getBatchcode();
            Farmername = intentdata.get(0).getFarmername();
            Contractid = intentdata.get(0).getContractid();
            Farmerid = intentdata.get(0).getFarmerid();
            Eventtype = intentdata.get(0).getEventtype();
            Eventname = intentdata.get(0).getEventname();
            // Only the first checkup item is loaded; its id, kept in sonId, is sent back by
            // checkParams so the server updates that item.
            sonId=intentdata.get(0).getCheckupItemList().get(0).getId();
            score = intentdata.get(0).getCheckupItemList().get(0).getScore();
            strMissing=intentdata.get(0).getCheckupItemList().get(0).getKeyitem();
            nextcheckdate=intentdata.get(0).getCheckupItemList().get(0).getNextcheckdate();
            intentCheckupItemItemList=intentdata.get(0).getCheckupItemList().get(0).getCheckupItemItemList();
            strHege=intentdata.get(0).getCheckupItemList().get(0).getCheckresult();
            instruction=intentdata.get(0).getCheckupItemList().get(0).getInstruction();
            // Photos are stored as one string and split into PictureInfo objects; a null result is
            // replaced with an empty list so the later size check and add calls work.
            mListPhoto1 = PhotoUtil.strToPhotos(intentdata.get(0).getCheckupItemList().get(0).getPhoto());
            if (mListPhoto1 == null) {//防止为null，造成空指针
                mListPhoto1 = new ArrayList<>();
            }
        }


        initView();

    }

    /**
     * Builds every input view from the fields set in onCreate, wires the callbacks that keep
     * strMissing and strHege in step with the pickers, and finally starts loading the check items.
     */
    private void initView() {


        //总分，小数点后保留一位
        editTextGrade.addTextChangedListener(new MoneyTextWatcher(editTextGrade).setDigits(1));

        // One time value serves as the default for both the inspection date and the next-check
        // date.
        Long currentTime = MTimeManager.getCurrentTime(mContext);
        //检查日期
        mConfigDate = new MConfigText();
        mConfigDate.setImageID(1);
        mConfigDate.setFocus(false);
        mConfigDate.setEnable(false);
        // A new record shows the current time; an edited record shows its saved date.
        if (isAdd) {
            mConfigDate.setView(0, currentTime);
        } else {
            mConfigDate.setView(0, Pickdate);
        }
        layoutDate.setConfig(mConfigDate);


        //养户名
        mConfigFeederName = new MConfigText();
        mConfigFeederName.setView(Farmername);
        layoutFeederName.setConfig(mConfigFeederName);

        //合同号
        mConfigContract = new MConfigText();
        mConfigContract.setView(Batchcode);
        layoutContract.setConfig(mConfigContract);

        //总分
        editTextGrade.setText(score);


        //是否缺失关键项
        mConfigMissing = new MConfigText();
        List<Option> listMissing = mBusiness.GetSystemCode("check_yes_or_no");
        mConfigMissing.setmListData(listMissing);
        // An empty code shows a hint; otherwise the option whose id equals the saved code supplies
        // the shown name, and if none matches the view is left without a name.
        if (strMissing.equals("")) {
            mConfigMissing.setView("缺失选是/不缺失选否");
        } else {
            for (int i = 0; i < listMissing.size(); i++) {
                if (strMissing.equals(listMissing.get(i).getId())) {
                    mConfigMissing.setView(listMissing.get(i).getName());
                }
            }
        }
        mConfigMissing.setImageID(2);
        // Picking "1" (missing a key item) forces the result to "2", shows its name as "不合格" and
        // reveals the next-check date, so a record missing a key item cannot stay passed; picking
        // any other option leaves the result unchanged.
        mConfigMissing.setCallback(new TextLatout.Callback() {
            @Override
            public void callback(Option item) {
                //缺失
                strMissing = item.getId();
                mConfigMissing.setView(item.getName());
                if (strMissing.equals("1")) {

                    mConfigHege.setView("不合格");
                    strHege = "2";
                    layoutFujiandate.setVisibility(View.VISIBLE);
                    layoutIshege.setConfig(mConfigHege);

                }
            }
        });
        layoutMissing.setConfig(mConfigMissing);


        //是否合格
        mConfigHege = new MConfigText();
        List<Option> listIshege = mBusiness.GetSystemCode("hege_status");
        mConfigHege.setmListData(listIshege);
        // Same id-to-name lookup as the key-item picker; a result of "2" also shows the next-check
        // date row when an existing record opens.
        if (strHege.equals("")) {
            mConfigHege.setView("请选择是否合格");
        } else {
            for (int i = 0; i < listIshege.size(); i++) {
                if (strHege.equals(listIshege.get(i).getId())) {
                    mConfigHege.setView(listIshege.get(i).getName());
                }
            }
        }

        if(strHege.equals("2")){
            layoutFujiandate.setVisibility(View.VISIBLE);
        }

        mConfigHege.setImageID(2);
        // The next-check date row is visible only while the chosen result id is "2" and is hidden
        // for any other choice.
        mConfigHege.setCallback(new TextLatout.Callback() {
            @Override
            public void callback(Option item) {
                //是否合格
                strHege = item.getId();
                if(strHege.equals("2")){
                    layoutFujiandate.setVisibility(View.VISIBLE);

                }else {
                    layoutFujiandate.setVisibility(View.GONE);
                }

                mConfigHege.setView(item.getName());
            }
        });
        layoutIshege.setConfig(mConfigHege);


        //下次检查时间Text设置
        mConfigFujianDate = new MConfigText();
        mConfigFujianDate.setImageID(1);
        mConfigFujianDate.setFocus(false);
        // In edit mode a record saved as "1" has no meaningful next-check date, so the picker
        // falls back to now; any other result shows the saved date.
        if (isAdd) {
            mConfigFujianDate.setView(0, currentTime);
        } else {
            if ("1".equals(strHege)) {
                mConfigFujianDate.setView(0, currentTime);
            } else {
                mConfigFujianDate.setView(0, nextcheckdate);
            }
        }
        layoutFujiandate.setConfig(mConfigFujianDate);


        //检查项
        rvCheckItem.setLayoutManager(new GridLayoutManager(mContext, 3));
        mCheckItemAdapter = new CheckItemAdapter(mCheckItemList);
        rvCheckItem.setAdapter(mCheckItemAdapter);

        //整改说明
        tvRemediationInfo.setText(instruction);

        //图片
        List<PictureInfo> listDataSource = new ArrayList<PictureInfo>();
        // Edit mode shows the saved photos; in both modes the trailing empty PictureInfo becomes
        // the grid's add cell.
        if (mListPhoto1 == null) {//避免空指针
            mListPhoto1 = new ArrayList<PictureInfo>();
        } else {
            listDataSource.addAll(mListPhoto1);
        }

        PictureInfo photoLast = new PictureInfo();
        listDataSource.add(photoLast);

        //为GridView设置适配器
        mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo.setData(listDataSource);
        mGridViewPhoto.setAdapter(mAdapter4Photo);

        //单击GridView中的照片
        mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());


        // Runs after the adapter exists, because the task's onPostExecute notifies
        // mCheckItemAdapter.
        new TaskCheckList().execute();
    }


    @OnClick({R.id.imageView_left, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.button_submit:

                // The button is disabled before the upload starts and re-enabled in the task's
                // onPostExecute, so repeated taps cannot send the same record twice.
                if (checkParams()) {
                    buttonSubmit.setFocusable(false);
                    buttonSubmit.setEnabled(false);
                    new TaskUploadCheckup().execute();
                }

                break;
        }
    }

    /**
     * Checks the inputs in a fixed order, showing one toast and stopping at the first failure, and
     * only when all pass rebuilds checkupParamBean with one checkup item and returns true.
     */
    private boolean checkParams() {
        checkupParamBean=new CheckupParamBean();
        // The same date is used as pickdate, as the item date and as plandate: today's date in add
        // mode and the saved inspection date in edit mode. It is not taken from the date field.
        String pickdate = isAdd ? DateUtil.getTodayDate() : mBusiness.DateLong2String("yyyy-MM-dd", Pickdate);

        if (strMissing.equals("")) {
            Toast.makeText(mBaseContext, "请选择是否缺失关键项", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A key item marked missing ("1") together with a pass result ("1") is refused, even if
        // the user changed the result after the key-item picker forced "2".
        if(strMissing.equals("1")&&strHege.equals("1")){
            Toast.makeText(mBaseContext, "缺失关键项请判为不合格", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (strHege.equals("")) {
            Toast.makeText(mBaseContext, "请选择是否合格", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Remediation text is required only for result "2"; for other results an empty text is
        // accepted and sent.
        if(strHege.equals("2")&&NullUtil.isNull(tvRemediationInfo.getText().toString())){
            Toast.makeText(mBaseContext, "请输入整改说明", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (editTextGrade.getText().toString().length() == 0) {
            Toast.makeText(mBaseContext, "请输入总分", Toast.LENGTH_SHORT).show();
            return false;
        }
        // mListPhoto1 excludes the grid's placeholder cell, so its size is the real photo count
        // and at least one photo is required.
        if(mListPhoto1.size()==0){
            Toast.makeText(mBaseContext, "请上传图片", Toast.LENGTH_SHORT).show();
            return false;
        }


        List<CheckupItemItemParamBean> checkupItemItemList=new ArrayList<>();
        // Only check items the user toggled on are sent; each keeps its id, key flag, name and
        // type.
        for (int i = 0; i <mCheckItemList.size() ; i++) {
            CheckupItemItemParamBean bean=new CheckupItemItemParamBean();
            CheckupItemItemListListBean itemBean = mCheckItemList.get(i);
            if(itemBean.isChoose()){
                bean.setItemid(itemBean.getId());
                bean.setItemkey(itemBean.getKeyitem());
                bean.setItemname(itemBean.getName());
                bean.setItemtype(itemBean.getType());
                checkupItemItemList.add(bean);
            }
        }

        List<CheckupItemParamBean> list=new ArrayList<>();
        CheckupItemParamBean bean1=new CheckupItemParamBean();
        bean1.setCheckupItemItemList(checkupItemItemList);
        bean1.setKeyitem(strMissing);
        bean1.setCheckresult(strHege);
        // The next-check date is read from the date layout's tag as a Long and formatted as
        // yyyy-MM-dd, and is sent only when the result is "2".
        if (strHege.equals("2")) {
            Object date = layoutFujiandate.getTag();
            String time0 = mBusiness.DateLong2String("yyyy-MM-dd", (Long) date);
            bean1.setNextcheckdate(time0);
        }
        // In add mode sonId is empty and masterid was never assigned, so both ids go out unset; in
        // edit mode they carry the saved record's ids.
        bean1.setId(sonId);
        bean1.setScore(editTextGrade.getText().toString());
        bean1.setInstruction(tvRemediationInfo.getText().toString());
        bean1.setPickdate(pickdate);
        bean1.setMsgid(Msgid);
        bean1.setPhoto(PhotoUtil.photosToStr(mListPhoto1));

        list.add(bean1);
        checkupParamBean.setCheckupItemList(list);

        checkupParamBean.setPickdate(pickdate);
        checkupParamBean.setBatchcode(Batchcode);
        checkupParamBean.setFarmername(Farmername);
        checkupParamBean.setContractid(Contractid);
        checkupParamBean.setFarmerid(Farmerid);
        checkupParamBean.setEventtype(Eventtype);
        checkupParamBean.setEventname(Eventname);
        checkupParamBean.setPlandate(pickdate);

        checkupParamBean.setId(masterid);


        return true;
    }

    /**
     * Request code 6655 carries a picker result of one or more media files; any other code goes
     * through the older single-photo path that ends in TaskDealPhoto. Any exception is printed and
     * the result is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The list of files is cleared first so each pick sends only the newly chosen files to
            // TaskPhoto; a null intent, such as a cancelled picker, returns before anything
            // changes.
            if (requestCode == 6655) {
                // 图片选择结果回调
                if (data == null) {
                    return;
                }
                fileList1.clear();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    String filepath = media.getPath();
                    fileList1.add(new File(filepath));
                }
                new BaseActivity.TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "drug");
            } else {
                // The older path needs RESULT_OK, and when taking a photo the target file must
                // exist as a regular file; otherwise it returns without adding a photo.
                if (resultCode != RESULT_OK) {
                    return;
                }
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
                    // The chosen gallery image is copied into the mFilePhoto path, so both camera
                    // and gallery results reach TaskDealPhoto as the same file.
                    Uri uri = ImageUtils.getUri(this, data);
                    Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();

                        String picturePath = cursor.getString(columnIndex);
                        String filePath = mFilePhoto.getAbsolutePath();
                        MTool.copyFile(picturePath, filePath);

                        // The query comes from managedQuery, so on API 14 and later the cursor is
                        // left to the activity that manages it.
                        if (Build.VERSION.SDK_INT < 14) {
                            cursor.close();
                        }
                    }
                }

                // The request code is passed through so TaskDealPhoto can decide whether to append
                // the photo or replace one.
                new VetInspectAddActivity.TaskDealPhoto().execute(requestCode, mFilePhoto);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }

    }


    /**
     * 选择图片监听器
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        /**
         * Tapping the trailing placeholder starts adding a photo; tapping a real photo opens a
         * dialog to view or delete it.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            if (mAdapter4Photo.isLast(position)) {
                // The placeholder's position equals the current photo count; for example, with
                // three photos it sits at position 3, so adding is refused once the count reaches
                // C_MAX_PICTURE_NUMBER.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }


                //  拍照或选取相册图片
                showOption4Picture(parent, new Runnable() {

                    @Override
                    public void run() {
                        //拍摄图片

                        mTakePicture = true;

                        // Both choices build a new file under MSystemSetting.C_PATH_IMAGE named
                        // from elapsedRealtime, so each attempt gets a distinct name, and both set
                        // mTakePicture, which onActivityResult later reads.
                        String fileName = String.format("%d.%s", SystemClock.elapsedRealtime(), "123");
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, fileName);

                        // 调用系统相机，进行拍照
                        takePhoto_new(6655, mFilePhoto.getPath());

                    }
                }, new Runnable() {

                    @Override
                    public void run() {//从相册中选取图片

                        mTakePicture = false;

                        String fileName = String.format("%d.%s", SystemClock.elapsedRealtime(), "123");
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, fileName);

                        //计算最多能拍选多少张照片
                        setPhotoCount(mListPhoto1);

                        // 进入系统相册
                        getPhotoFromAlbum_new(6655);


                    }
                });
            } else {

                // The positive button, labelled as cancel, does nothing, so the dialog simply
                // closes.
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        PictureInfo photo = mListPhoto1.get(position);

                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                        intent.putExtra("picture", photo.getPath());
                        startActivityForResult(intent, 20);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface arg0, int arg1) {
                        // The grid position matches the index in mListPhoto1 because the
                        // placeholder is always last; after removal the grid is rebuilt with a
                        // fresh placeholder.
                        mListPhoto1.remove(position);

                        List<PictureInfo> listDataSource = new ArrayList<PictureInfo>();

                        PictureInfo photo = new PictureInfo();

                        if (mListPhoto1 != null) {
                            listDataSource.addAll(mListPhoto1);
                        }
                        listDataSource.add(photo);

                        mAdapter4Photo.setData(listDataSource);
                    }
                }).show();
            }
        }
    }

    /**
     * 处理图片
     *
     */
    @SuppressLint("StaticFieldLeak")
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {

        /**
         * Request code taken from the first argument; -1 stays if the argument cast fails.
         */
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute() {

            showWaitingDialog(false);
        }

        /**
         * Expects a request code and the source file, builds a new photo with a name from
         * BuildPhotoName("drug"), and returns null on any failure.
         */
        @Override
        protected File doInBackground(Object... obj) {
            File fileResultPhoto = null;
            File fileOriginalPhoto = null;
            try {
                mRequestCode = (Integer) obj[0];
                fileOriginalPhoto = (File) obj[1];

                strPictureName = mBusiness.BuildPhotoName("drug");
                fileResultPhoto = mBusiness.BuildPhoto(strPictureName, fileOriginalPhoto);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {

                // The source file is deleted whether or not building succeeded, so a failed
                // attempt leaves no stray temporary file.
                if (fileOriginalPhoto != null && fileOriginalPhoto.isFile() && fileOriginalPhoto.exists()) {
                    fileOriginalPhoto.delete();
                }
            }

            return fileResultPhoto;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();

                // A null file or a missing user throws inside the try, so it is only printed and
                // no photo is added.
                if (file == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo user = mBusiness.GetUserInfo();
                if (user == null) {
                    throw new Exception("user info is invalid");
                }

                // A ".123" suffix in the built name is switched to ".jpg" before the name is
                // stored on the PictureInfo.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strFilePath = file.getAbsolutePath();

                PictureInfo photo = new PictureInfo();
                photo.setUserID4App(user.getUserID4App());
                photo.setName(strPictureName);
                photo.setPath(strFilePath);

                // Code 6655 appends a photo; any other request code is used as the index of the
                // photo to replace.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(photo);
                } else {
                    mListPhoto1.set(mRequestCode, photo);
                }

                // The grid data is rebuilt as the photos plus a trailing empty placeholder, the
                // same shape initView creates.
                List<PictureInfo> listDataSource = new ArrayList<PictureInfo>();

                PictureInfo photoLast = new PictureInfo();

                if (mListPhoto1 != null) {
                    listDataSource.addAll(mListPhoto1);
                }
                listDataSource.add(photoLast);

                mAdapter4Photo.setData(listDataSource);
            } catch (Exception e) {
                e.printStackTrace();

            }
        }
    }

    //点击上传
    @SuppressLint("StaticFieldLeak")
    private class TaskUploadCheckup extends AsyncTask<Void,Integer,Boolean>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HttpResultBase result=null;
            try {
                // Photos are saved and uploaded only after the server accepts the checkup, so a
                // refused submit leaves no pictures queued.
                result = mBusiness.uploadCheckup(checkupParamBean);

                if (result.isResult()) {
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }
                errorDesc=result.getErrorDesc();

            } catch (Exception e) {
                e.printStackTrace();
            }


            // A thrown exception or a null result counts as failure.
            return result != null && result.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {

            // On success two EventBus messages ask listeners to refresh, then the screen closes;
            // on failure the server's error text is shown and the user stays on the form.
            if (result) {
                EventBus.getDefault().post(new EventMessage(1,"breedboard_add"));
                EventBus.getDefault().post(new EventMessage(2,"framboard_add"));
                Toast.makeText(mBaseContext,"提交成功",Toast.LENGTH_SHORT).show();
                onBackPressed();

            } else {

                Toast.makeText(mBaseContext,errorDesc,Toast.LENGTH_SHORT).show();


            }
            // Runs for both outcomes, undoing the disable done before the upload started.
            buttonSubmit.setFocusable(true);
            buttonSubmit.setEnabled(true);
            hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    //获取检查项
    @SuppressLint("StaticFieldLeak")
    private class TaskCheckList extends AsyncTask<Void,Integer,Boolean>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                 // The check-item list is requested with the fixed argument "3"; an exception
                 // keeps the previous bean.
                 mCheckupItemItemBean=mBusiness.getCheckItemList("3");
            } catch (Exception e) {
                e.printStackTrace();
            }

            return mCheckupItemItemBean.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if(mCheckupItemItemBean!=null){
                if(mCheckupItemItemBean.getData()!=null&&!mCheckupItemItemBean.getData().isEmpty()){
                    // Only the first group's items are used. In edit mode each server item whose
                    // id equals any saved itemid is marked chosen before the list is shown;
                    // otherwise the list is shown as received if it is not empty.
                    List<CheckupItemItemListListBean> checkupItemItemList = mCheckupItemItemBean.getData().get(0).getCheckupItemItemList();
                    //修改时勾选已选的检查项
                        if(NullUtil.isNotNull(intentCheckupItemItemList)){
                            mCheckItemList.clear();
                            for (int i = 0; i <checkupItemItemList.size() ; i++) {
                                // Nested loops compare every server item with every saved item;
                                // for example, three server items against two saved ones make six
                                // comparisons, and duplicates simply mark the same item again.
                                for (int j = 0; j <intentCheckupItemItemList.size() ; j++) {
                                    if(checkupItemItemList.get(i).getId().equals(intentCheckupItemItemList.get(j).getItemid())){
                                        checkupItemItemList.get(i).setChoose(true);
                                    }

                                }

                            }
                            mCheckItemList.addAll(checkupItemItemList);
                            mCheckItemAdapter.notifyDataSetChanged();
                        }else {
                            if(NullUtil.isNotNull(checkupItemItemList)){
                                mCheckItemList.clear();
                                mCheckItemList.addAll(checkupItemItemList);
                                mCheckItemAdapter.notifyDataSetChanged();
                            }
                        }
                    }


            }

            hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * 检查项适配器
     */
    public class CheckItemAdapter extends BaseQuickAdapter<CheckupItemItemListListBean, BaseViewHolder> {

        /**
         * Displays the shared mCheckItemList with the item_remediation layout, one cell per check
         * item.
         */
        public CheckItemAdapter(List<CheckupItemItemListListBean> data) {
            super(R.layout.item_remediation, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, CheckupItemItemListListBean item) {
            // Position and chosen state are captured when the cell is bound; the click handler
            // uses these captured values, and notifyDataSetChanged rebinds every cell so they are
            // refreshed.
            final int position = helper.getAdapterPosition();
            TextView tvRemediation = helper.itemView.findViewById(R.id.tv_remediation);
            tvRemediation.setText(item.getName());
            // Key items (keyitem 1) always keep red text; other items use white text when chosen
            // and the normal text colour when not, and the background shows the chosen state.
            if (item.getKeyitem() == 1) {
                tvRemediation.setTextColor(getResources().getColor(R.color.red));
            } else {
                tvRemediation.setTextColor(getResources().getColor(R.color.colorText));
            }

            final boolean isChecked = item.isChoose();
            if (isChecked) {
                tvRemediation.setBackgroundResource(R.drawable.shape_layout_remediation_p);
                if (item.getKeyitem() == 1) {
                    tvRemediation.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tvRemediation.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            } else {
                tvRemediation.setBackgroundResource(R.drawable.shape_layout_remediation_n);
                if (item.getKeyitem() == 1) {
                    tvRemediation.setTextColor(getResources().getColor(R.color.red));
                } else {
                    tvRemediation.setTextColor(getResources().getColor(R.color.colorText));
                }
            }
            tvRemediation.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Flips the item's chosen flag, which checkParams later reads to decide which
                    // items are sent.
                    if(isChecked) {
                        mCheckItemList.get(position).setChoose(false);
                    } else {
                        mCheckItemList.get(position).setChoose(true);
                    }
                    notifyDataSetChanged();
                }
            });

        }
    }
}
