/*
 * Adds or edits a vet recheck entry. It shows the latest entry of a checkup record, lets the user
 * pick whether key items are missing, pass or fail, a next-check date, a score, remediation notes,
 * flagged check items and photos, and then uploads the result. onCreate fills the fields from
 * intent extras (add mode) or from a serialized record (edit mode). It then calls initView, which
 * sets up the widgets and starts TaskCheckList, and finally starts TaskCheckinInfo to load the
 * record shown at the top. On submit, checkParams validates the input and rebuilds
 * checkupParamBean, and TaskUploadCheckup sends it. mListPhoto1 is the photo list shared by the
 * grid, the photo tasks, validation and upload.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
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
import com.valbelio.zhogmanager.model.shortcut.CheckupInfoBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemListInfoBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemListListBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemItemParamBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupItemParamBean;
import com.valbelio.zhogmanager.model.shortcut.CheckupParamBean;
import com.valbelio.zhogmanager.util.DateUtil;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Each bound widget below is filled by ButterKnife.bind in onCreate, so none of them may be used
 * before that call.
 */
public class VetInspectRecheckAddActivity extends BaseActivity {
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.imageView_right)
    ImageView imageViewRight;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.textView_grade)
    TextView textViewGrade;
    @BindView(R.id.editText_grade)
    EditText editTextGrade;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.textView_fujiandate)
    TextView textViewFujiandate;
    @BindView(R.id.layout_fujiandate)
    TextLatout layoutFujiandate;
    @BindView(R.id.feeder_photo_star)
    TextView feederPhotoStar;
    @BindView(R.id.textView_photo)
    TextView textViewPhoto;
    @BindView(R.id.gridView_photo)
    NoScrollGridview mGridViewPhoto;
    @BindView(R.id.tv_remediation_info)
    EditText tvRemediationInfo;
    @BindView(R.id.ll_2)
    LinearLayout ll2;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;
    @BindView(R.id.rv_check_item)
    RecyclerView rvCheckItem;
    @BindView(R.id.layout_isMissing)
    TextLatout layoutMissing;
    @BindView(R.id.layout_isHege)
    TextLatout layoutIshege;
    @BindView(R.id.layout_pickdate)
    TextLatout layoutDate;
    /**
     * Declared without a BindView annotation, so ButterKnife does not fill it.
     */
    EditLatout layoutNumber;
    private String id;
    private Adapter4PhotoAdd mAdapter4Photo;
    private boolean isAdd;
    private CheckupAdapter checkupAdapter;
    /**
     * Date of the record as a long, formatted through mBusiness.DateLong2String. In add mode it
     * comes from the "Pickdate" extra (0 if absent); in edit mode it comes from the serialized
     * record.
     */
    private long Pickdate;
    private CheckupInfoBean mCheckupInfo;
    private IBusiness mBusiness = null;//业务逻辑处理类
    private List<PictureInfo> listPhoto = new ArrayList<>();
    private List<CheckupBean> mCheckupInfoData = new ArrayList<>();
    /**
     * Set from the first displayed entry once TaskCheckinInfo finishes; the upload uses Msgid
     * instead.
     */
    private String msgid = "";
    /**
     * Id of the Option chosen from the "check_yes_or_no" codes; empty until the user picks one.
     * "1" forces the pass/fail choice to "2".
     */
    private String strMissing = "";
    /**
     * Id of the Option chosen from the "hege_status" codes; empty until chosen. "2" shows the
     * next-check date and makes remediation text required.
     */
    private String strHege = "";
    /**
     * Backing list shared with mCheckItemAdapter. Each item's choose flag records whether the user
     * selected it, and checkParams copies only chosen items into the upload.
     */
    private List<CheckupItemItemListListBean> mCheckItemList = new ArrayList<>();
    private CheckItemAdapter mCheckItemAdapter;
    private CheckupItemItemBean mCheckupItemItemBean = new CheckupItemItemBean();
    /**
     * Rebuilt by each successful checkParams call and read by TaskUploadCheckup on a background
     * thread.
     */
    private CheckupParamBean checkupParamBean = new CheckupParamBean();
    private MConfigText mConfigMissing;
    private MConfigText mConfigHege;
    private MConfigText mConfigDate;
    private MConfigText mConfigFujianDate;
    private File mFilePhoto = null;
    /**
     * Tells onActivityResult whether mFilePhoto came from the camera (true) or must be copied from
     * an album query (false).
     */
    private boolean mTakePicture = true;
    private String Batchcode = "";
    private String Farmername = "";
    private String Msgid = "";
    private String Contractid = "";
    private String Farmerid = "";
    private int Eventtype;
    private String Eventname = "";
    private String score = "";
    /**
     * In edit mode, holds the items already flagged on the last entry; TaskCheckList uses their
     * itemid values to preselect matching items.
     */
    private List<CheckupItemItemParamBean> intentCheckupItemItemList = new ArrayList<>();
    private String instruction = "";
    private String masterid;
    /**
     * 0 means the edited entry has no next-check date, so initView falls back to today.
     */
    private long nextcheckdate;
    private ArrayList<CheckupBean> intentdata;
    /**
     * Id of the entry being edited, taken from the last item of the record's list; stays empty in
     * add mode.
     */
    private String sonId = "";
    /**
     * Backing list of checkupAdapter. TaskCheckinInfo adds only the record's last entry to it.
     */
    private List<CheckupItemBean> checkupItemList = new ArrayList<>();
    private String Checkitemid = "";
    /**
     * Server error text saved by TaskUploadCheckup and shown as a toast when the upload fails.
     */
    private String errorDesc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_vet_inspect_recheck_add);
        ButterKnife.bind(this);

        mBusiness = MBusinessManager.getInstance();
        // The configured full score is only used in the label; an empty or null config keeps the
        // label from the layout.
        String fullScore = mBusiness.GetConfigFromServer("CHECK-Doctor-SCORE");
        if (NullUtil.isNotNull(fullScore)) {
            textViewGrade.setText("总分(满分" + fullScore + "分)");
        }

        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        isAdd = intent.getBooleanExtra("isAdd", false);
        // Add mode takes every header value from separate extras. Edit mode takes them from the
        // first CheckupBean in the "data" extra, which must be present and non-empty.
        if (isAdd) {
            textViewCaption.setText("新增兽医复检");
            Pickdate = intent.getLongExtra("Pickdate", 0);
            Batchcode = intent.getStringExtra("Batchcode");
            Farmername = intent.getStringExtra("Farmername");
            Msgid = intent.getStringExtra("Msgid");
            Contractid = intent.getStringExtra("Contractid");
            Farmerid = intent.getStringExtra("Farmerid");
            Eventtype = intent.getIntExtra("Eventtype", 0);
            Eventname = intent.getStringExtra("Eventname");
            Checkitemid = intent.getStringExtra("Checkitemid");
        } else {
            textViewCaption.setText("修改兽医复检");
            intentdata = (ArrayList<CheckupBean>) intent.getSerializableExtra("data");
            Msgid = intent.getStringExtra("Msgid");

            // Index of the last entry, not a count. For three entries this is 2: id comes from
            // index 0, while sonId, score and the other editable values come from index 2.
            int size = intentdata.get(0).getCheckupItemList().size() - 1;
            masterid = intentdata.get(0).getId();
            id = intentdata.get(0).getCheckupItemList().get(0).getId();
            Pickdate = intentdata.get(0).getPickdate();
            Batchcode = intentdata.get(0).getBatchcode();
            Farmername = intentdata.get(0).getFarmername();
            Contractid = intentdata.get(0).getContractid();
            Farmerid = intentdata.get(0).getFarmerid();
            Eventtype = intentdata.get(0).getEventtype();
            Eventname = intentdata.get(0).getEventname();

            sonId = intentdata.get(0).getCheckupItemList().get(size).getId();
            score = intentdata.get(0).getCheckupItemList().get(size).getScore();
            strMissing = intentdata.get(0).getCheckupItemList().get(size).getKeyitem();
            nextcheckdate = intentdata.get(0).getCheckupItemList().get(size).getNextcheckdate();
            intentCheckupItemItemList = intentdata.get(0).getCheckupItemList().get(size).getCheckupItemItemList();
            strHege = intentdata.get(0).getCheckupItemList().get(size).getCheckresult();
            instruction = intentdata.get(0).getCheckupItemList().get(size).getInstruction();
            // A null result from strToPhotos is replaced with an empty list so that later size
            // checks and adds do not fail.
            mListPhoto1 = PhotoUtil.strToPhotos(intentdata.get(0).getCheckupItemList().get(size).getPhoto());
            if (mListPhoto1 == null) {
                mListPhoto1 = new ArrayList<>();
            }
        }
        // initView must run after the fields above are set, because it copies score, strMissing,
        // strHege, nextcheckdate and instruction into the widgets.
        initView();

        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        checkupAdapter = new CheckupAdapter(checkupItemList);
        recyclerView.setAdapter(checkupAdapter);
        // Loads the record by id; on failure the screen shows a toast and closes.
        new TaskCheckinInfo().execute();
    }

    private void initView() {
        MoneyTextWatcher moneyTextWatcher = new MoneyTextWatcher(editTextGrade);
        moneyTextWatcher.setDigits(1);
        editTextGrade.addTextChangedListener(moneyTextWatcher);
        // Current time from MTimeManager. It is used as the default for both the record date and
        // the next-check date.
        Long today = MTimeManager.getCurrentTime(mContext);
        mConfigDate = new MConfigText();
        mConfigDate.setImageID(1);
        mConfigDate.setFocus(false);
        mConfigDate.setEnable(false);
        if (isAdd) {
            // A new record shows today's date and an edited one its stored date; the field is
            // neither focusable nor enabled.
            mConfigDate.setView(0, today);
        } else {
            mConfigDate.setView(0, Pickdate);
        }
        layoutDate.setConfig(mConfigDate);

        editTextGrade.setText(score);

        //是否缺失
        mConfigMissing = new MConfigText();
        List<Option> miss = mBusiness.GetSystemCode("check_yes_or_no");
        mConfigMissing.setmListData(miss);
        if (strMissing.equals("")) {
            mConfigMissing.setView("缺失选是/不缺失选否");
        } else {
            // If no option id matches strMissing, setView is not called and the field keeps no
            // text.
            for (int i=0;i<miss.size();i++){
                if (strMissing.equals(miss.get(i).getId())){
                    mConfigMissing.setView(miss.get(i).getName());
                }
            }
        }
        mConfigMissing.setImageID(2);
        // This callback only runs on a user pick after initView has returned, so mConfigHege,
        // which is created further down, is already set when it is used here.
        mConfigMissing.setCallback(new TextLatout.Callback() {
            @Override
            public void callback(Option config) {
                strMissing = config.getId();
                mConfigMissing.setView(config.getName());
                // A missing key item forces the pass/fail field to "2" with the label 不合格, shows
                // the next-check date, and reapplies the config so the layout shows the new text.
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
        List<Option> hege = mBusiness.GetSystemCode("hege_status");
        mConfigHege.setmListData(hege);
        if (strHege.equals("")) {
            mConfigHege.setView("请选择是否合格");
        } else {
            for (int i=0;i<hege.size();i++){
                if (strHege.equals(hege.get(i).getId())){
                    mConfigHege.setView(hege.get(i).getName());
                }
            }
        }
        // In edit mode a stored fail result must show the next-check date row straight away,
        // before any callback fires.
        if (strHege.equals("2")) {
            layoutFujiandate.setVisibility(View.VISIBLE);
        }
        mConfigHege.setImageID(2);
        mConfigHege.setCallback(new TextLatout.Callback() {
            @Override
            public void callback(Option config) {
                strHege = config.getId();
                // Only a "2" result keeps the next-check date visible; any other choice hides it
                // again.
                if (strHege.equals("2")) {
                    layoutFujiandate.setVisibility(View.VISIBLE);
                } else {
                    layoutFujiandate.setVisibility(View.GONE);
                }
                mConfigHege.setView(config.getName());
            }
        });
        layoutIshege.setConfig(mConfigHege);

        //复检日期
        mConfigFujianDate = new MConfigText();
        mConfigFujianDate.setImageID(1);
        mConfigFujianDate.setFocus(false);
        if (isAdd) {
            mConfigFujianDate.setView(0, today);
        } else {
            // A stored next-check date of 0 is treated as unset and replaced by today.
            if (nextcheckdate ==0){
                mConfigFujianDate.setView(0, today);
            }else {
                mConfigFujianDate.setView(0, nextcheckdate);
            }

        }
        layoutFujiandate.setConfig(mConfigFujianDate);

        //选择不合格的原因
        rvCheckItem.setLayoutManager(new GridLayoutManager(mContext, 3));
        mCheckItemAdapter = new CheckItemAdapter(mCheckItemList);
        rvCheckItem.setAdapter(mCheckItemAdapter);

        tvRemediationInfo.setText(instruction);

        //图片
        List<PictureInfo> list = new ArrayList<>();
        if (mListPhoto1 == null) {
            mListPhoto1 = new ArrayList<>();
        } else {
            list.addAll(mListPhoto1);
        }
        PictureInfo pictureInfo = new PictureInfo();
        list.add(pictureInfo);
        mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo.setData(list);
        mGridViewPhoto.setAdapter(mAdapter4Photo);
        mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

        // Runs alongside TaskCheckinInfo, which onCreate starts after this returns; both show and
        // hide the same waiting dialog.
        new TaskCheckList().execute();
    }


    /**
     * The back arrow closes the screen without saving. Submit uploads only when checkParams has
     * validated the input and rebuilt checkupParamBean.
     */
    @OnClick({R.id.imageView_left, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.button_submit:
                if (checkParams()) {
                    new TaskUploadCheckup().execute();
                }
                break;
        }
    }

    /**
     * Checks the input in a fixed order and stops at the first failure with a toast. In add mode
     * the record date is today's date string; in edit mode it is the stored Pickdate formatted as
     * yyyy-MM-dd.
     */
    private boolean checkParams() {

        checkupParamBean = new CheckupParamBean();
        String today = isAdd ? DateUtil.getTodayDate() : mBusiness.DateLong2String("yyyy-MM-dd", Pickdate);
        if (strMissing.equals("")) {
            Toast.makeText(mBaseContext, "请选择是否缺失关键项", Toast.LENGTH_SHORT).show();
            return false;
        }

        // A missing key item ("1") combined with a pass ("1") is rejected. The missing-item
        // callback normally prevents this, but the user can still switch back to pass afterwards.
        if (strMissing.equals("1")&&strHege.equals("1")) {
            Toast.makeText(mBaseContext, "缺失关键项请判为不合格", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (strHege.equals("")) {
            Toast.makeText(mBaseContext, "请选择是否合格", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Remediation text is required only for a fail result.
        if (strHege.equals("2")) {
            if (NullUtil.isNull(tvRemediationInfo.getText().toString())) {
                Toast.makeText(mBaseContext, "请输入整改说明", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (editTextGrade.getText().toString().length() == 0) {
            Toast.makeText(mBaseContext, "请输入总分", Toast.LENGTH_SHORT).show();
            return false;
        }

        // At least one photo is required; the empty add-button cell is not part of mListPhoto1.
        if (mListPhoto1.size() == 0) {
            Toast.makeText(mBaseContext, "请上传图片", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Copies only the check items whose choose flag is set. With five items shown and two
        // selected, mslist holds two entries.
        List<CheckupItemItemParamBean> mslist = new ArrayList<>();
        for (int i = 0; i < mCheckItemList.size(); i++) {
            CheckupItemItemParamBean checkupItemItemParamBean = new CheckupItemItemParamBean();
            CheckupItemItemListListBean checkupItemItemListListBean = mCheckItemList.get(i);
            boolean choose = checkupItemItemListListBean.isChoose();
            if (choose) {
                checkupItemItemParamBean.setItemid(checkupItemItemListListBean.getId());
                checkupItemItemParamBean.setItemkey(checkupItemItemListListBean.getKeyitem());
                checkupItemItemParamBean.setItemname(checkupItemItemListListBean.getName());
                checkupItemItemParamBean.setItemtype(checkupItemItemListListBean.getType());
                mslist.add(checkupItemItemParamBean);
            }
        }

        List<CheckupItemParamBean> mslist1 = new ArrayList<>();
        CheckupItemParamBean checkupItemParamBean = new CheckupItemParamBean();
        checkupItemParamBean.setCheckupItemItemList(mslist);
        checkupItemParamBean.setKeyitem(strMissing);
        checkupItemParamBean.setCheckresult(strHege);
        // The next-check date is read from the date layout's tag as a Long and sent only for a
        // fail result; a pass result leaves it out.
        if (strHege.equals("2")) {
            Object tag = layoutFujiandate.getTag();
            String s = mBusiness.DateLong2String("yyyy-MM-dd", (Long) tag);
            checkupItemParamBean.setNextcheckdate(s);
        }
        // Checkitemid is sent only for new entries. Edits identify the entry through sonId
        // instead, which stays empty in add mode.
        if (isAdd) {
            checkupItemParamBean.setCheckitemid(Checkitemid);
        }
        checkupItemParamBean.setId(sonId);
        checkupItemParamBean.setScore(editTextGrade.getText().toString());
        checkupItemParamBean.setInstruction(tvRemediationInfo.getText().toString());
        // Both pickdate and plandate are today's date in add mode and the stored Pickdate in edit mode.
        checkupItemParamBean.setPickdate(today);
        checkupItemParamBean.setMsgid(Msgid);
        checkupItemParamBean.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
        mslist1.add(checkupItemParamBean);

        checkupParamBean.setCheckupItemList(mslist1);
        checkupParamBean.setPickdate(today);
        checkupParamBean.setBatchcode(Batchcode);
        checkupParamBean.setFarmername(Farmername);
        checkupParamBean.setContractid(Contractid);
        checkupParamBean.setFarmerid(Farmerid);
        checkupParamBean.setEventtype(Eventtype);
        checkupParamBean.setEventname(Eventname);
        checkupParamBean.setPlandate(today);
        // The master record id is sent only when editing, so in add mode the server receives a
        // record without an id.
        if (!isAdd) {
            checkupParamBean.setId(masterid);
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (requestCode) {
                // Requests with code 6655 return here whatever the resultCode is; only null data
                // is ignored. The picker's files are handed to TaskPhoto with the "drug" tag.
                case 6655:
                    if (data == null) {
                        return;
                    }
                    // fileList1 is cleared first so that files from an earlier pick are not
                    // processed again.
                    fileList1.clear();
                    List<LocalMedia> select = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : select) {
                        String realPath = localMedia.getPath();
                        fileList1.add(new File(realPath));
                    }
                    new BaseActivity.TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "drug");
                    return;
            }

            // The code below runs only for request codes other than 6655, and only when the result
            // is OK.
            if (resultCode != RESULT_OK) {
                return;
            }

            // A camera result is processed only if mFilePhoto exists and is a regular file;
            // otherwise nothing changes.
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
                //从相册选择
                Cursor cursor = this.managedQuery(ImageUtils.getUri(this, data), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();

                    String path = cursor.getString(column_index);
                    MTool.copyFile(path, mFilePhoto.getAbsolutePath());
                    // The cursor is closed by hand only below API 14.
                    if (Build.VERSION.SDK_INT < 14) {
                        cursor.close();
                    }
                }
            }
            // The request code goes to TaskDealPhoto, which appends the photo when the code is
            // 6655 and otherwise replaces the photo at that index.
            new TaskDealPhoto().execute(requestCode, mFilePhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Handles taps on the photo grid. The last cell starts a capture or pick, and any other cell
     * offers view or delete for that photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4Photo.isLast(position)) {
                // The add cell's position equals the number of photos already in the grid, so
                // adding is refused once that count reaches C_MAX_PICTURE_NUMBER.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {
                        //拍照
                        mTakePicture = true;
                        // The file name is the elapsed-realtime count with a ".123" suffix.
                        // TaskDealPhoto later swaps the ".123" in the stored picture name for
                        // ".jpg".
                        String fileName = String.format("%d.%s", SystemClock.elapsedRealtime(), "123");
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, fileName);
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        //相册
                        mTakePicture = false;
                        String fileName = String.format("%d.%s", SystemClock.elapsedRealtime(), "123");
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, fileName);
                        // setPhotoCount receives the current list before the album opens; it runs
                        // only on the album path.
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Grid positions line up with mListPhoto1 because the add cell is
                                // always last, so position is a valid index here.
                                PictureInfo pictureInfo = mListPhoto1.get(position);
                                Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                intent.putExtra("picture", pictureInfo.getPath());
                                startActivityForResult(intent, 20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After removing the photo, the grid list is rebuilt as the
                                // remaining photos plus a fresh add cell.
                                mListPhoto1.remove(position);
                                List<PictureInfo> list = new ArrayList<>();
                                PictureInfo pi = new PictureInfo();
                                if (mListPhoto1 != null) {
                                    list.addAll(mListPhoto1);
                                }
                                list.add(pi);
                                mAdapter4Photo.setData(list);
                            }
                        }).show();
            }

        }
    }

    /**
     * Turns a captured or copied file into a named photo. It builds the picture file in the
     * background, deletes the source file, and then records the result in mListPhoto1 on the UI
     * thread.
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
            File ret = null;
            File file = null;

            try {
                // params[0] must be an Integer request code and params[1] the source File, in that
                // order.
                mRequestCode = (Integer) params[0];
                file = (File) params[1];
                strPictureName = mBusiness.BuildPhotoName("drug");
                ret = mBusiness.BuildPhoto(strPictureName, file);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                if (file != null) {
                    if (file.isFile() && file.exists()) {
                        file.delete();
                    }
                }
            }

            return ret;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();

                // A null file or missing user info throws into the catch below. This skips the
                // list update, but the dialog has already been hidden.
                if (file == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo user = mBusiness.GetUserInfo();
                if (user == null) {
                    throw new Exception("user info is invalid");
                }

                // Turns the ".123" in the generated name into ".jpg"; names without that text stay
                // unchanged.
                strPictureName = strPictureName.replace(".123", ".jpg");

                String strPhotoPath = file.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(user.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPhotoPath);

                // Code 6655 appends. Any other code is used as an index into mListPhoto1, so it
                // must be between 0 and size minus 1.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(pictureInfo);
                } else {
                    mListPhoto1.set(mRequestCode, pictureInfo);
                }
                List<PictureInfo> list = new ArrayList<>();
                PictureInfo pi = new PictureInfo();
                if (mListPhoto1 != null) {
                    list.addAll(mListPhoto1);
                }
                list.add(pi);
                mAdapter4Photo.setData(list);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }


    /**
     * Read-only card for a checkup entry: author, date, score, labels for the missing and
     * pass/fail codes, status image, flagged items, remediation note and photos.
     */
    public class CheckupAdapter extends BaseQuickAdapter<CheckupItemBean, BaseViewHolder> {

        public CheckupAdapter(List<CheckupItemBean> data) {
            super(R.layout.item_checkup_detail, data);
        }


        @Override
        protected void convert(final BaseViewHolder helper, final CheckupItemBean item) {
            helper.setText(R.id.tv_3_zhidanren, item.getCreateName());

            NoScrollGridview photod = (NoScrollGridview) helper.itemView.findViewById(R.id.gv_photo);
            List<String> list = null;
            String photos = item.getPhoto();
            final List<PictureInfo> picturelist = new ArrayList<>();
            // The photo field holds names separated by ";". "a.jpg;b.jpg" becomes two PictureInfo
            // objects whose paths are built by PhotoUtil.photo2PhotoUrl.
            if (photos != null && photos.length() > 0) {
                String[] sl = photos.split(";");
                list = Arrays.asList(sl);
            }
            if (list != null) {
                if (!list.isEmpty()) {
                    for (String s : list) {
                        PictureInfo pictureInfo1 = new PictureInfo();
                        pictureInfo1.setName(s);
                        pictureInfo1.setPath(PhotoUtil.photo2PhotoUrl(s));
                        picturelist.add(pictureInfo1);
                    }
                }
            }

            // Each bind creates a new nested photo adapter, so the tap listener always indexes
            // this card's picturelist.
            Adapter4Photo mAdapter4Photod = new Adapter4Photo(mActivity_2);
            mAdapter4Photod.setData(picturelist);

            photod.setAdapter(mAdapter4Photod);
            photod.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int positionChild, long id) {
                    try {
                        PictureInfo pictureInfo = picturelist.get(positionChild);
                        Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());
                        Intent i = new Intent(mBaseContext, ShowPictureActivity.class);
                        i.putExtra("picture", pictureInfo.getPath());
                        startActivity(i);
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }

                }
            });


            TextView tvData = (TextView) helper.itemView.findViewById(R.id.tv_date);
            tvData.setText(mBusiness.DateLong2String("yyyy-MM-dd", item.getPickdate()));

            TextView tvGrade = (TextView) helper.itemView.findViewById(R.id.tv_grade);
            tvGrade.setText(item.getScore());

            TextView tvMiss = (TextView) helper.itemView.findViewById(R.id.tv_miss);
            String keyitem = item.getKeyitem();
            // The stored codes are turned into display names by matching Option ids. If nothing
            // matches, the text view keeps whatever it showed before.
            List<Option> check_yes_or_no = mBusiness.GetSystemCode("check_yes_or_no");
            for (int i = 0; i < check_yes_or_no.size(); i++) {
                if (check_yes_or_no.get(i).getId().equals(keyitem)) {
                    tvMiss.setText(check_yes_or_no.get(i).getName());
                }
            }

            TextView tvQualified = (TextView) helper.itemView.findViewById(R.id.tv_qualified);
            String checkresult = item.getCheckresult();
            List<Option> hege_status = mBusiness.GetSystemCode("hege_status");
            for (int i = 0; i < hege_status.size(); i++) {
                if (hege_status.get(i).getId().equals(checkresult)) {
                    tvQualified.setText(hege_status.get(i).getName());
                }
            }

            ImageView imgBuhege = (ImageView) helper.itemView.findViewById(R.id.img_status_logo);
            // Only result "1" gets the hege image; every other value, including "2", gets the
            // buhege image. A null checkresult would throw here.
            if (checkresult.equals("1")) {

                Picasso.with(mContext)
                        .load(R.drawable.hege)
                        .into(imgBuhege);
            } else {
                Picasso.with(mContext)
                        .load(R.drawable.buhege)
                        .into(imgBuhege);
            }

            TextView tvNeedRemediation = (TextView) helper.itemView.findViewById(R.id.tv_needremediation);
            List<CheckupItemItemParamBean> checkupItemItemList = item.getCheckupItemItemList();
            if (NullUtil.isNotNull(checkupItemItemList)) {
                String tv = "";
                for (int i = 0; i < checkupItemItemList.size(); i++) {

                    // Item names are joined with "、 " and no separator after the last one. For
                    // names A, B and C the text is "A、 B、 C".
                    if (i == checkupItemItemList.size() - 1) {
                        tv += checkupItemItemList.get(i).getItemname();
                    } else {
                        tv += checkupItemItemList.get(i).getItemname() + "、 ";
                    }
                }
                tvNeedRemediation.setText(tv);
            } else {
                // Shows 无 when NullUtil reports the item list as null or empty.
                tvNeedRemediation.setText("无");
            }
            TextView tvInstruction = (TextView) helper.itemView.findViewById(R.id.tv_remediation_info);
            tvInstruction.setText(item.getInstruction());

        }
    }

    /**
     * Loads the record by id in the background. On success it shows the farmer name, batch code
     * and the record's last entry; on failure it shows a toast and closes the screen.
     */
    private class TaskCheckinInfo extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean ret = false;

            try {
                // Any exception leaves ret false, which leads to the toast-and-finish branch.
                mCheckupInfo = mBusiness.getCheckupInfo(id);

                if (NullUtil.isNotNull(mCheckupInfo)) {
                    ret = mCheckupInfo.isResult();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return ret;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                List<CheckupBean> data = mCheckupInfo.getData();
                mCheckupInfoData.addAll(data);

                // Only the last entry of the first record is shown. With entries [e0, e1, e2], the
                // card list becomes [e2].
                List<CheckupItemBean> checkupItemList = mCheckupInfoData.get(0).getCheckupItemList();
                CheckupItemBean lastLine = checkupItemList.get(checkupItemList.size() - 1);
                VetInspectRecheckAddActivity.this.checkupItemList.add(lastLine);
                // Read back from index 0 of the card list, which at this point is lastLine when
                // the list started empty.
                msgid = VetInspectRecheckAddActivity.this.checkupItemList.get(0).getMsgid();
                tvName.setText(mCheckupInfoData.get(0).getFarmername());
                tvBatch.setText(mCheckupInfoData.get(0).getBatchcode());

                checkupAdapter.notifyDataSetChanged();
            } else {
                Toast.makeText(mBaseContext, "网络异常，请稍候重试", Toast.LENGTH_SHORT).show();
                finish();
            }
            hideWaitingDialog();
            super.onPostExecute(aBoolean);
        }
    }


    /**
     * Grid of selectable check items. Tapping an item flips its choose flag in mCheckItemList,
     * which checkParams later reads.
     */
    public class CheckItemAdapter extends BaseQuickAdapter<CheckupItemItemListListBean, BaseViewHolder> {

        public CheckItemAdapter(List<CheckupItemItemListListBean> data) {
            super(R.layout.item_remediation, data);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final CheckupItemItemListListBean item) {
            // Position and choose state are captured at bind time. A click sets the opposite of
            // the captured state and then rebinds every cell so that the captured values are
            // refreshed.
            final int adapterPosition = helper.getAdapterPosition();
            TextView textView = (TextView) helper.itemView.findViewById(R.id.tv_remediation);
            textView.setText(item.getName());
            // Key items (keyitem 1) stay red in both states. Other items use white text on the
            // selected background and normal text otherwise.
            if (item.getKeyitem() == 1) {
                textView.setTextColor(getResources().getColor(R.color.red));
            } else {
                textView.setTextColor(getResources().getColor(R.color.colorText));
            }

            final boolean choose = item.isChoose();
            if (choose) {
                textView.setBackgroundResource(R.drawable.shape_layout_remediation_p);
                if (item.getKeyitem() == 1) {
                    textView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            } else {
                textView.setBackgroundResource(R.drawable.shape_layout_remediation_n);
                if (item.getKeyitem() == 1) {
                    textView.setTextColor(getResources().getColor(R.color.red));
                } else {
                    textView.setTextColor(getResources().getColor(R.color.colorText));
                }
            }

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (choose) {
                        mCheckItemList.get(adapterPosition).setChoose(false);
                    } else {
                        mCheckItemList.get(adapterPosition).setChoose(true);
                    }
                    // Rebinding every cell is needed because each listener holds a stale choose
                    // value until convert runs again.
                    notifyDataSetChanged();
                }
            });
        }
    }

    /**
     * Fetches the selectable check items for type "3" and fills mCheckItemList, marking those
     * already flagged on the edited entry.
     */
    private class TaskCheckList extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                mCheckupItemItemBean = mBusiness.getCheckItemList("3");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mCheckupItemItemBean.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (mCheckupItemItemBean != null) {
                if (mCheckupItemItemBean.getData() != null) {
                    if (!mCheckupItemItemBean.getData().isEmpty()) {
                        List<CheckupItemItemListListBean> checkupItemItemList = mCheckupItemItemBean.getData().get(0).getCheckupItemItemList();
                        // Each server item whose id equals an itemid from the edited entry is
                        // marked chosen before the list is shown. This is an n by m comparison,
                        // and duplicate ids in the entry change nothing.
                        if (NullUtil.isNotNull(intentCheckupItemItemList)) {
                            mCheckItemList.clear();
                            for (int i = 0; i < checkupItemItemList.size(); i++) {
                                for (int j = 0; j < intentCheckupItemItemList.size(); j++) {
                                    if (checkupItemItemList.get(i).getId().equals(intentCheckupItemItemList.get(j).getItemid())) {
                                        checkupItemItemList.get(i).setChoose(true);
                                    }
                                }
                            }

                            mCheckItemList.addAll(checkupItemItemList);
                            mCheckItemAdapter.notifyDataSetChanged();
                        } else {
                            // Without earlier selections, the list is replaced only when the
                            // server returned items; otherwise the adapter keeps its current
                            // content.
                            if (NullUtil.isNotNull(checkupItemItemList)) {
                                mCheckItemList.clear();
                                mCheckItemList.addAll(checkupItemItemList);
                                mCheckItemAdapter.notifyDataSetChanged();
                            }
                        }
                    }
                }
            }
            hideWaitingDialog();
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Sends checkupParamBean. On success it stores and uploads the photos, tells the other
     * screens, and closes.
     */
    private class TaskUploadCheckup extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HttpResultBase bean = null;
            try {
                // Photos are saved and uploaded only after the record upload reports success; a
                // failed record upload leaves them on the device.
                bean = mBusiness.uploadCheckupRecheck(checkupParamBean);
                if (bean.isResult()) {
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }
                // The server's error text is kept even on success; it is only shown on the failure
                // path.
                errorDesc = bean.getErrorDesc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // An exception before bean is set, or a failed result, both count as failure, and the
            // toast then shows errorDesc.
            return bean != null && bean.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // Two EventBus messages, codes 1 and 2 with tags "breedboard_add" and
                // "framboard_add", tell any registered subscribers that a record was added.
                EventBus.getDefault().post(new EventMessage(1, "breedboard_add"));//发广播
                EventBus.getDefault().post(new EventMessage(2, "framboard_add"));//发广播
                Toast.makeText(mBaseContext, "提交成功", Toast.LENGTH_SHORT).show();
                onBackPressed();

            } else {
                Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
            }
            hideWaitingDialog();
            super.onPostExecute(aBoolean);
        }
    }

}
