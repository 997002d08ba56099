/*
 * Lets the user add or edit one production re-inspection record for a batch and submit it to the
 * server through `IBusiness`. `onCreate` reads the intent extras in add or edit mode and then
 * calls `initView`. `initView` builds the date, "key item missing" and "qualified" selectors, the
 * photo grid and the checkable item grid, and starts `TaskCheckList` to load the selectable check
 * items. `TaskCheckinInfo` loads the existing checkup by `id` and shows its latest item read-only
 * in the top list. On submit, `checkParams` validates the shared selection state (`strMissing`,
 * `strHege`, `mListPhoto1`, `mCheckItemList`) and builds `checkupParamBean`, which
 * `TaskUploadCheckup` posts before saving and uploading the photos.
 */
package com.valbelio.zhogmanager.activitys.shortcut.checkup;

import android.app.Activity;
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
 * Screen for one re-inspection entry; in edit mode it needs a non-empty `CheckupBean` list under
 * the "data" extra whose first entry has at least one checkup item, because `onCreate` indexes
 * into it directly.
 */
public class ProductionInspectRecheckAddActivity extends BaseActivity {

    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_batch)
    TextView tvBatch;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.layout_date)
    TextLatout layoutDate;
    @BindView(R.id.layout_missing)
    TextLatout layoutMissing;
    @BindView(R.id.layout_ishege)
    TextLatout layoutIshege;
    @BindView(R.id.tv_remediation_info)
    EditText tvRemediationInfo;
    @BindView(R.id.layout_fujiandate)
    TextLatout layoutFujiandate;
    @BindView(R.id.rv_check_item)
    RecyclerView rvCheckItem;
    @BindView(R.id.layout_number)
    EditLatout layoutNumber;
    @BindView(R.id.textView_grade)
    TextView textViewGrade;
    @BindView(R.id.editText_grade)
    EditText editTextGrade;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;
    @BindView(R.id.feeder_photo_star)
    TextView feederPhotoStar;
    @BindView(R.id.textView_photo)
    TextView textViewPhoto;
    @BindView(R.id.imageView_right)
    ImageView imageViewRight;
    @BindView(R.id.gridView_photo)
    NoScrollGridview mGridViewPhoto;
    @BindView(R.id.textView_fujiandate)
    TextView textViewFujiandate;
    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.ll_1)
    LinearLayout ll1;
    @BindView(R.id.ll_2)
    LinearLayout ll2;

    /**
     * Shared business facade, fetched in `onCreate` before anything else reads configuration,
     * system codes or server data.
     */
    private IBusiness mBusiness = null;
    private List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();

    private MConfigText mConfigDate;
    private List<CheckupBean> mCheckupInfoData = new ArrayList<>();
    private MConfigText mConfigMissing;
    private MConfigText mConfigHege;
    private CheckupInfoBean mCheckupInfo;
    /**
     * Set from the `msgid` of the displayed latest checkup item once `TaskCheckinInfo` succeeds.
     */
    private String msgid = "";
    /**
     * Selected option id for "key item missing"; an empty string means nothing chosen yet. The
     * value "1" forces the result to unqualified and blocks a qualified submission.
     */
    private String strMissing = "";
    /**
     * Selected option id for the check result; "1" is treated as qualified and "2" as unqualified,
     * which shows the retest-date row and requires a remediation note.
     */
    private String strHege = "";
    /**
     * Backing list for the checkable item grid; each entry's `choose` flag records whether the
     * user ticked it, and `checkParams` sends only ticked entries.
     */
    private List<CheckupItemItemListListBean> mCheckItemList = new ArrayList<>();
    private CheckItemAdapter mCheckItemAdapter;
    /**
     * Replaced by the response of `getCheckItemList` in `TaskCheckList`; the initial empty
     * instance is what `doInBackground` returns from when that call throws.
     */
    private CheckupItemItemBean mCheckupItemItemBean = new CheckupItemItemBean();
    private CheckupAdapter checkupAdapter;
    /**
     * Rebuilt from scratch on every successful `checkParams` call, so `TaskUploadCheckup` always
     * posts the values captured at the last submit tap.
     */
    private CheckupParamBean checkupParamBean = new CheckupParamBean();
    /**
     * Target file for the camera or copied album image; a new name based on `elapsedRealtime` is
     * chosen each time the add slot is used.
     */
    private File mFilePhoto = null;
    private Adapter4PhotoAdd mAdapter4Photo;
    /**
     * Tells `onActivityResult` whether the returned image came from the camera (true) or must be
     * copied from the album (false).
     */
    private boolean mTakePicture = true;
    private String Eventname = "";
    private String score = "";
    /**
     * Items chosen in the record being edited; `TaskCheckList` uses their `itemid` values to
     * pre-tick matching grid entries. It stays empty in add mode.
     */
    private List<CheckupItemItemParamBean> intentCheckupItemItemList=new ArrayList<>();
    private String instruction="";
    /**
     * True when creating a new re-inspection, false when editing; this decides which extras are
     * read, the title, the default dates and whether ids are sent.
     */
    private boolean isAdd;
    /**
     * Checkup item id passed to `getCheckupInfo`: the "id" extra in add mode, or the first item of
     * the edited checkup in edit mode.
     */
    private  String id;                 //  checkupitemid
    private String Batchcode = "";
    private String Farmername = "";
    private String Msgid = "";
    private String Contractid = "";
    private String Farmerid = "";
    private int Eventtype;
    private long Pickdate;
    /**
     * Id of the checkup item being edited; it stays empty in add mode and is always copied into
     * the submitted item.
     */
    private  String sonId="";
    private String Checkitemid="";
    /**
     * Id of the parent checkup in edit mode; it is sent as the master record id only when editing.
     */
    private  String  masterid;//checkupid
    private MConfigText mConfigFujianDate;
    /**
     * Stored retest date in epoch milliseconds; zero means none, and the retest picker then falls
     * back to the current time.
     */
    private long nextcheckdate;
    /**
     * Server error text from the last upload attempt, shown as the toast when the upload does not
     * succeed.
     */
    private String errorDesc;
    private ArrayList<CheckupBean> intentdata;
    /**
     * Single-element list feeding `CheckupAdapter`; `TaskCheckinInfo` adds the checkup's last item
     * to it.
     */
    private List<CheckupItemBean> checkupItemList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_inspect_recheck_add);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        // A non-empty server setting for the maximum score is shown in the score caption, e.g.
        // "总分(满分100分)" when the setting is "100".
        String CHECKscore = mBusiness.GetConfigFromServer("CHECK-Production-SCORE");
        if (NullUtil.isNotNull(CHECKscore)){
            textViewGrade.setText("总分"+"(满分"+CHECKscore+"分)");
        }
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        // Defaults to false, so an intent without "isAdd" is handled as an edit and must carry the
        // "data" extra.
        isAdd = intent.getBooleanExtra("isAdd",false);
        if (isAdd){
            textViewCaption.setText("新增生产复检");
            Pickdate= intent.getLongExtra("Pickdate",0);
            Batchcode= intent.getStringExtra("Batchcode");
            Farmername= intent.getStringExtra("Farmername");
            Msgid= intent.getStringExtra("Msgid");
            Contractid= intent.getStringExtra("Contractid");
            Farmerid= intent.getStringExtra("Farmerid");
            Eventtype=intent.getIntExtra("Eventtype",0);
            Eventname= intent.getStringExtra("Eventname");
            Checkitemid= intent.getStringExtra("Checkitemid");
        }else {
            textViewCaption.setText("修改生产复检");
            intentdata = (ArrayList<CheckupBean>) intent.getSerializableExtra("data");
            Msgid= intent.getStringExtra("Msgid");
            // Index of the last checkup item; with three items `size` is 2, so item 2 supplies the
            // score, results, dates and photos.
            int size = intentdata.get(0).getCheckupItemList().size() - 1;
            masterid=intentdata.get(0).getId();
            // Uses the first item's id, so `TaskCheckinInfo` loads the checkup through its
            // earliest item even though the last item is the one edited.
            id=intentdata.get(0).getCheckupItemList().get(0).getId();

            Pickdate= intentdata.get(0).getPickdate();
            Batchcode= intentdata.get(0).getBatchcode();
            Farmername= intentdata.get(0).getFarmername();
            Contractid= intentdata.get(0).getContractid();
            Farmerid= intentdata.get(0).getFarmerid();
            Eventtype=intentdata.get(0).getEventtype();
            Eventname= intentdata.get(0).getEventname();

            sonId= intentdata.get(0).getCheckupItemList().get(size).getId();
            score= intentdata.get(0).getCheckupItemList().get(size).getScore();
            strMissing=intentdata.get(0).getCheckupItemList().get(size).getKeyitem();
            nextcheckdate=intentdata.get(0).getCheckupItemList().get(size).getNextcheckdate();
            intentCheckupItemItemList = intentdata.get(0).getCheckupItemList().get(size).getCheckupItemItemList();
            strHege = intentdata.get(0).getCheckupItemList().get(size).getCheckresult();
            instruction=intentdata.get(0).getCheckupItemList().get(size).getInstruction();
            // Stored photos arrive as one string and are turned into `PictureInfo` entries; a null
            // result becomes an empty list so the photo count checks work.
            mListPhoto1 = PhotoUtil.strToPhotos(intentdata.get(0).getCheckupItemList().get(size).getPhoto());
            if(mListPhoto1==null){
                mListPhoto1=new ArrayList<>();
            }
        }
        // Must run after the extras are read, because `initView` seeds the selectors, score, note
        // and photos from the fields filled above.
        initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        checkupAdapter = new CheckupAdapter(checkupItemList);
        recyclerView.setAdapter(checkupAdapter);
        // Loads the existing checkup to show its latest item; on failure the task closes this
        // screen.
        new TaskCheckinInfo().execute();
    }



    private void initView() {
        editTextGrade.addTextChangedListener(new MoneyTextWatcher(editTextGrade).setDigits(1));
        Long currentTime = MTimeManager.getCurrentTime(mContext);
        this.mConfigDate = new MConfigText();
        this.mConfigDate.setImageID(1);
        this.mConfigDate.setFocus(false);
        this.mConfigDate.setEnable(false);
        if (isAdd) {
            // Add mode shows the current time in the read-only date row, while edit mode shows the
            // stored pick date.
            this.mConfigDate.setView(0, currentTime);
        }else {
            this.mConfigDate.setView(0, Pickdate);
        }
        this.layoutDate.setConfig(mConfigDate);

        editTextGrade.setText(score);


        this.mConfigMissing = new MConfigText();
        final List<Option> missingOptions = mBusiness.GetSystemCode("check_yes_or_no");
        mConfigMissing.setmListData(missingOptions);
        // An empty selection shows a prompt; otherwise the option whose id equals `strMissing`
        // supplies the label, and if none matches the label is left unset.
        if (strMissing.equals("")){
            this.mConfigMissing.setView("缺失选是/不缺失选否");

        }else {
            for (int i=0;i<missingOptions.size();i++){
                if (strMissing.equals(missingOptions.get(i).getId())){
                    mConfigMissing.setView(missingOptions.get(i).getName());
                }
            }
        }
        this.mConfigMissing.setImageID(2);
        // Choosing "1" (missing) forces the result to "2", shows the retest row and rebinds the
        // qualified layout. Choosing another value leaves the current result unchanged.
        // `mConfigHege` is assigned below, before any user tap can fire this callback.
        this.mConfigMissing.setCallback(new TextLatout.Callback() {
            @Override
            public void callback(final Option option) {
                strMissing = option.getId();
                mConfigMissing.setView(option.getName());
                if (strMissing.equals("1")){
                    mConfigHege.setView("不合格");
                    strHege ="2";
                    layoutFujiandate.setVisibility(View.VISIBLE);
                    layoutIshege.setConfig(mConfigHege);
                }
            }
        });
        this.layoutMissing.setConfig(mConfigMissing);

        this.mConfigHege = new MConfigText();
        final List<Option> hegeOptions = mBusiness.GetSystemCode("hege_status");
        mConfigHege.setmListData(hegeOptions);
        // Same label lookup as the missing selector, matching `strHege` against the "hege_status"
        // option ids.
        if (strHege.equals("")){
            this.mConfigHege.setView("请选择是否合格");
        }else {
            for (int i=0;i<hegeOptions.size();i++){
                if (strHege.equals(hegeOptions.get(i).getId())){
                    mConfigHege.setView(hegeOptions.get(i).getName());
                }
            }
        }

        // In edit mode a stored unqualified result has to show the retest-date row at once, since
        // the callback only runs on a user change.
        if (strHege.equals("2")){
            layoutFujiandate.setVisibility(View.VISIBLE);
        }
        this.mConfigHege.setImageID(2);
        // Keeps the retest row visible only while the result id is "2"; switching to any other
        // value hides it again.
        this.mConfigHege.setCallback(new TextLatout.Callback() {
            @Override
            public void callback(final Option option) {
                strHege = option.getId();
                if (strHege.equals("2")) {
                    layoutFujiandate.setVisibility(View.VISIBLE);
                } else {
                    layoutFujiandate.setVisibility(View.GONE);
                }
                mConfigHege.setView(option.getName());
            }
        });
        this.layoutIshege.setConfig(mConfigHege);


        // The retest-date picker is editable, unlike the pick date; in edit mode it starts from
        // the stored `nextcheckdate` unless that value is zero.
        this.mConfigFujianDate = new MConfigText();
        this.mConfigFujianDate.setImageID(1);
        this.mConfigFujianDate.setFocus(false);
        if (isAdd) {
            this.mConfigFujianDate.setView(0, currentTime);
        }else {
            if (nextcheckdate==0){
                this.mConfigFujianDate.setView(0, currentTime);
            }else {
                this.mConfigFujianDate.setView(0, nextcheckdate);
            }
        }
        this.layoutFujiandate.setConfig(mConfigFujianDate);





        // The check items are laid out three per row; the adapter holds `mCheckItemList`, which
        // stays empty until `TaskCheckList` fills it.
        rvCheckItem.setLayoutManager(new GridLayoutManager(mContext,3));
        mCheckItemAdapter = new CheckItemAdapter(mCheckItemList);
        rvCheckItem.setAdapter(mCheckItemAdapter);
        tvRemediationInfo.setText(instruction);
        // The grid shows a copy of `mListPhoto1` plus one empty `PictureInfo` at the end that acts
        // as the "add photo" cell, so grid positions before it map one-to-one onto `mListPhoto1`
        // indexes.
        final List<PictureInfo> photos = new ArrayList<PictureInfo>();
        if (mListPhoto1 == null) {
            mListPhoto1 = new ArrayList<PictureInfo>();
        } else
            photos.addAll(mListPhoto1);
        photos.add(new PictureInfo());
        mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo.setData(photos);
        mGridViewPhoto.setAdapter(mAdapter4Photo);
        this.mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

        // Starts loading the selectable check items; its result is merged with
        // `intentCheckupItemItemList`, which `onCreate` has already set.
        new TaskCheckList().execute();
    }



    /**
     * Back arrow closes the screen without saving; submit uploads only when validation passes.
     */
    @OnClick({R.id.button_submit,R.id.imageView_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();

                break;
            case R.id.button_submit:
                if (this.checkParams()){
                    new TaskUploadCheckup().execute();
                }
                break;
        }
    }


    /**
     * Checks run in a fixed order and stop at the first failure with a toast: missing selection,
     * missing-but-qualified, result, remediation note when unqualified, score, then at least one
     * photo. Only after all pass is `checkupParamBean` built, and the method returns true.
     */
    private boolean checkParams() {
        checkupParamBean=new CheckupParamBean();
        // Add mode submits today's date, and edit mode the original pick date, formatted as
        // yyyy-MM-dd.
        String format = isAdd ? DateUtil.getTodayDate() : mBusiness.DateLong2String("yyyy-MM-dd", Pickdate);
        if (strMissing.equals("")) {
            Toast.makeText(mBaseContext, "请选择是否缺失关键项", Toast.LENGTH_SHORT).show();
            return  false;
        }

        // A missing key item ("1") combined with qualified ("1") is rejected, matching the missing
        // selector's callback that forces "2".
        if (strMissing.equals("1") && strHege.equals("1")) {
            Toast.makeText(mBaseContext, "缺失关键项请判为不合格", Toast.LENGTH_SHORT).show();
            return  false;
        }

        if (strHege.equals("")) {
            Toast.makeText(mBaseContext, "请选择是否合格", Toast.LENGTH_SHORT).show();
            return  false;
        }

        // An unqualified result needs a remediation note; `NullUtil.isNull` on the text decides
        // whether it counts as empty.
        if (strHege.equals("2")) {
            if (NullUtil.isNull(tvRemediationInfo.getText().toString())){
                Toast.makeText(mBaseContext, "请输入整改说明", Toast.LENGTH_SHORT).show();
                return  false;
            }
        }

        // The score only has to be non-empty here; its format is shaped by the `MoneyTextWatcher`
        // attached in `initView`.
        if (editTextGrade.getText().toString().length()==0) {
            Toast.makeText(mBaseContext, "请输入总分", Toast.LENGTH_SHORT).show();
            return  false;
        }

        if (mListPhoto1.size() == 0) {
            Toast.makeText(mBaseContext, "请上传图片", Toast.LENGTH_SHORT).show();
            return  false;
        }

        // Copies only the ticked grid entries into request items, carrying id, key flag, name and
        // type; with nothing ticked an empty list is sent.
        List<CheckupItemItemParamBean> checkupItemItemList = new ArrayList<>();
        for (int i =0;i<mCheckItemList.size();i++){
            CheckupItemItemParamBean checkupItemItemParamBean = new CheckupItemItemParamBean();
            CheckupItemItemListListBean item = mCheckItemList.get(i);
            if (item.isChoose()){
                checkupItemItemParamBean.setItemid(item.getId());
                checkupItemItemParamBean.setItemkey(item.getKeyitem());
                checkupItemItemParamBean.setItemname(item.getName());
                checkupItemItemParamBean.setItemtype(item.getType());
                checkupItemItemList.add(checkupItemItemParamBean);
            }
        }

        List<CheckupItemParamBean> checkupItemParamBeanList = new ArrayList<>();
        CheckupItemParamBean checkupItemParamBean = new CheckupItemParamBean();

        checkupItemParamBean.setCheckupItemItemList(checkupItemItemList);
        checkupItemParamBean.setKeyitem(strMissing);
        checkupItemParamBean.setCheckresult(strHege);
        // The retest date is sent only for an unqualified result. It is read from the retest
        // layout's tag as epoch milliseconds and formatted as yyyy-MM-dd.
        if (strHege.equals("2")) {
            Object tag = layoutFujiandate.getTag();
            checkupItemParamBean.setNextcheckdate(mBusiness.DateLong2String("yyyy-MM-dd",(Long)tag));
        }

        checkupItemParamBean.setId(sonId);



        checkupItemParamBean.setScore(editTextGrade.getText().toString());
        checkupItemParamBean.setInstruction(tvRemediationInfo.getText().toString());
        // Both pickdate fields and plandate use today's date in add mode and the stored Pickdate in
        // edit mode, not the date shown in layoutDate.
        checkupItemParamBean.setPickdate(format);
        checkupItemParamBean.setMsgid(Msgid);
        // `Checkitemid` from the intent is attached only when adding; in edit mode the item is
        // identified by `sonId` instead.
        if (isAdd){
            checkupItemParamBean.setCheckitemid(Checkitemid);
        }
        // The local photo list, including any newly taken pictures, is serialised into one string
        // for the request.
        checkupItemParamBean.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
        checkupItemParamBeanList.add(checkupItemParamBean);
        checkupParamBean.setCheckupItemList(checkupItemParamBeanList);
        checkupParamBean.setPickdate(format);
        checkupParamBean.setBatchcode(Batchcode);
        checkupParamBean.setFarmername(Farmername);
        checkupParamBean.setContractid(Contractid);
        checkupParamBean.setFarmerid(Farmerid);
        checkupParamBean.setEventtype(Eventtype);
        checkupParamBean.setEventname(Eventname);
        checkupParamBean.setPlandate(format);
        // The parent checkup id goes out only in edit mode; a request without it is the add case.
        if (!isAdd){
            checkupParamBean.setId(masterid);
        }


        return true;

    }


    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // The multi-select picker result (request 6655) is handled before the result-code
            // check: every selected file path goes into `fileList1` and is processed by the base
            // class task, which also receives the grid adapter.
            if (requestCode == 6655) {
                if (data == null)
                    return;
                final List<LocalMedia> loMedias = PictureSelector.obtainMultipleResult(data);
                fileList1.clear();
                for (LocalMedia localMedia : loMedias) {
                    String path = localMedia.getPath();
                    fileList1.add(new File(path));
                }
                new BaseActivity.TaskPhoto().execute(requestCode, fileList1, this.mAdapter4Photo,"drug");
                return;
            }

            // Other request codes continue only on `RESULT_OK`; a cancelled camera or album result
            // leaves the photo list unchanged.
            if (resultCode != Activity.RESULT_OK)
                return;

            // A camera result is used only if the target file exists and is a regular file;
            // otherwise nothing is added.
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
                // An album result is resolved to a file path through the MediaStore DATA column
                // and copied into `mFilePhoto`, so both sources end in the same file.
                Uri contentUri = ImageUtils.getUri(this, data);

                String[] proj = {MediaStore.Images.Media.DATA};
                Cursor cursor = managedQuery(contentUri, proj, null, null, null);

                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                    cursor.moveToFirst();

                    String imgPath = cursor.getString(column_index);

                    MTool.copyFile(imgPath, mFilePhoto.getAbsolutePath());

                    // `managedQuery` leaves the cursor lifecycle to the Activity; it is closed by
                    // hand only on API levels below 14.
                    if (Build.VERSION.SDK_INT < 14) {
                        cursor.close();
                    }
                }
            }

            // Processes the image off the UI thread; the request code is passed on because
            // `TaskDealPhoto` uses it to choose between appending and replacing.
            new TaskDealPhoto().execute(requestCode, mFilePhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the final photo from a temporary source file in the background, then records it in
     * `mListPhoto1` and refreshes the grid on the UI thread.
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
            File fileSource = null;
            File fileResult = null;

            try {
                mRequestCode = (int) params[0];
                fileSource = (File) params[1];

                // The name and file come from the business layer with the "drug" tag; a failure
                // leaves `fileResult` null, which `onPostExecute` treats as an error.
                strPictureName = mBusiness.BuildPhotoName("drug");

                fileResult = mBusiness.BuildPhoto(strPictureName, fileSource);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The temporary source is deleted whether or not building succeeded, so each
                // capture's temp file is used once.
                if (fileSource != null && fileSource.isFile() && fileSource.exists())
                    fileSource.delete();
            }

            return fileResult;
        }

        @Override
        protected void onPostExecute(File fileResult) {
            try {
                hideWaitingDialog();

                // A missing result file or missing user info aborts through the catch below; the
                // waiting dialog is already hidden, and no photo is added.
                if (fileResult == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }

                // The stored name gets ".jpg" in place of ".123", the suffix given to the
                // temporary capture files.
                strPictureName = strPictureName.replace(".123", ".jpg");

                String strPicturePath = fileResult.getAbsolutePath();

                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPicturePath);
                // Request 6655 appends the photo. Any other request code is used as an index into
                // `mListPhoto1` and replaces the photo there, so it must be a valid index.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(pictureInfo);
                } else
                    mListPhoto1.set(mRequestCode, pictureInfo);

                // The grid is rebuilt from the updated list plus a trailing empty slot, keeping
                // the add cell last.
                final List<PictureInfo> photos = new ArrayList<PictureInfo>();
                PictureInfo lastPictureInfo = new PictureInfo();
                if (mListPhoto1 != null)
                    photos.addAll(mListPhoto1);
                photos.add(lastPictureInfo);
                mAdapter4Photo.setData(photos);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View itemView, final int position, long id) {
            // The last cell is the add slot. Once its position reaches `C_MAX_PICTURE_NUMBER` no
            // more photos are allowed; with a limit of 3 and three photos, the add slot sits at
            // position 3 and is refused.
            if (mAdapter4Photo.isLast(position)) {
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }

                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {
                        // Camera path: the photo is written to a fresh ".123" file in the image
                        // directory, named from `elapsedRealtime` so repeated captures do not
                        // collide.
                        mTakePicture = true;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        // Album path: a target file is prepared as well, because
                        // `onActivityResult` copies the chosen image into `mFilePhoto`.
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                        // Passes the current photos to the base class before the album opens, so
                        // the picker can account for them.
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                // Tapping an existing photo offers cancel, view and delete; the dialog's
                // `position` is reused directly as the index into `mListPhoto1`.
                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PictureInfo pictureInfo = mListPhoto1.get(position);

                                Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                intent.putExtra("picture", pictureInfo.getPath());
                                // Opens the full-size viewer with request code 20.
                                startActivityForResult(intent, 20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the photo and rebuilds the grid with the trailing add
                                // slot, so later positions shift down by one.
                                mListPhoto1.remove(position);

                                final List<PictureInfo> photos = new ArrayList<PictureInfo>();
                                PictureInfo lastPictureInfo = new PictureInfo();
                                if (mListPhoto1 != null)
                                    photos.addAll(mListPhoto1);
                                photos.add(lastPictureInfo);
                                mAdapter4Photo.setData(photos);
                            }
                        })
                        .show();
            }
        }
    }







    /**
     * Posts the `checkupParamBean` prepared by `checkParams` and reports success or the server
     * error. `checkParams` must have returned true before this runs.
     */
    private class TaskUploadCheckup extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute(){
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected  Boolean doInBackground(Void... params) {
            HttpResultBase httpResultBase =null;
            try {
                httpResultBase=mBusiness.uploadCheckupRecheck(checkupParamBean);
                // Photos are saved and queued for upload only after the server accepts the
                // checkup, so a rejected submit uploads no pictures.
                if(httpResultBase.isResult()){
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }
                // If the upload call throws, this line is skipped and the toast shows whatever
                // `errorDesc` held before.
                errorDesc = httpResultBase.getErrorDesc();
            } catch (Exception e){
                e.printStackTrace();
            }
            // A thrown exception leaves `httpResultBase` null, which counts as failure.
            return httpResultBase != null && httpResultBase.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result){
                // On success two `EventBus` messages ("breedboard_add" with code 1,
                // "framboard_add" with code 2) tell listeners to refresh, then the screen closes
                // through `onBackPressed`.
                EventBus.getDefault().post(new EventMessage(1,"breedboard_add"));
                EventBus.getDefault().post(new EventMessage(2, "framboard_add"));

                Toast.makeText(mBaseContext,"提交成功",Toast.LENGTH_SHORT).show();
                onBackPressed();
            }else {
                Toast.makeText(mBaseContext,errorDesc,Toast.LENGTH_SHORT).show();
            }
            hideWaitingDialog();

            super.onPostExecute(result);
        }
    }


    /**
     * Loads the selectable check items with type argument "1" and fills the item grid, pre-ticking
     * items chosen in the record being edited.
     */
    private class TaskCheckList extends AsyncTask<Void,Integer,Boolean>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);

        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                mCheckupItemItemBean = mBusiness.getCheckItemList("1");
            }catch (Exception e){
                e.printStackTrace();
            }

            // Returns the response's result flag; the grid is filled in `onPostExecute` from the
            // data whatever this flag is.
            return mCheckupItemItemBean.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // Only the first data entry's item list is shown.
            if (mCheckupItemItemBean != null && mCheckupItemItemBean.getData()!= null && !mCheckupItemItemBean.getData().isEmpty()) {
                List<CheckupItemItemListListBean> checkupItemItemListData = mCheckupItemItemBean.getData().get(0).getCheckupItemItemList();
                // Edit mode marks every loaded item whose id equals some stored `itemid`. For
                // loaded ids A, B, C and stored B, only B is ticked. Stored ids not in the loaded
                // list are ignored.
                if (NullUtil.isNotNull(intentCheckupItemItemList)&&intentCheckupItemItemList.size()>0){
                    mCheckItemList.clear();
                    for (int i = 0;i<checkupItemItemListData.size();i++){
                        for (int j =0;j<intentCheckupItemItemList.size();j++){
                            if (checkupItemItemListData.get(i).getId().equals(intentCheckupItemItemList.get(j).getItemid())){
                                checkupItemItemListData.get(i).setChoose(true);
                            }
                        }
                    }
                    mCheckItemList.addAll(checkupItemItemListData);
                    mCheckItemAdapter.notifyDataSetChanged();
                }else {
                    if (NullUtil.isNotNull(checkupItemItemListData)){
                        mCheckItemList.clear();
                        mCheckItemList.addAll(checkupItemItemListData);
                        mCheckItemAdapter.notifyDataSetChanged();
                    }

                }
            }
            hideWaitingDialog();

            super.onPostExecute(result);
        }
    }

    /**
     * Renders each check item as a toggle cell. Key items (`keyitem == 1`) always use red text,
     * and other items use white text when ticked and normal text when not.
     */
    public class CheckItemAdapter extends BaseQuickAdapter<CheckupItemItemListListBean,BaseViewHolder>{
        public CheckItemAdapter(List<CheckupItemItemListListBean> data) {
            super(R.layout.item_remediation, data);
        }

        @Override
        protected void convert(BaseViewHolder baseViewHolder, CheckupItemItemListListBean item) {
            // The adapter position is captured at bind time; the click handler uses it as the
            // index into `mCheckItemList`.
            final int position = baseViewHolder.getAdapterPosition();
            TextView remediationName = (TextView)baseViewHolder.itemView.findViewById(R.id.tv_remediation);
            remediationName.setText(item.getName());
            if (item.getKeyitem()==1){
                remediationName.setTextColor(getResources().getColor(R.color.red));
            }else {
                remediationName.setTextColor(getResources().getColor(R.color.colorText));
            }

            // The click flips the state captured at bind time, and `notifyDataSetChanged` rebinds
            // every cell so each listener captures the new state.
            final boolean isChecked = item.isChoose();
            if (isChecked){
                remediationName.setBackgroundResource(R.drawable.shape_layout_remediation_p);
                if (item.getKeyitem()==1){
                    remediationName.setTextColor(getResources().getColor(R.color.red));
                }else {
                    remediationName.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            }else {
                remediationName.setBackgroundResource(R.drawable.shape_layout_remediation_n);
                if (item.getKeyitem()==1){
                    remediationName.setTextColor(getResources().getColor(R.color.red));
                }else {
                    remediationName.setTextColor(getResources().getColor(R.color.colorText));
                }
            }
            remediationName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (isChecked){
                        mCheckItemList.get(position).setChoose(false);
                    }else {
                        mCheckItemList.get(position).setChoose(true);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }


    /**
     * Fetches the checkup for `id` and shows its most recent item read-only in the top list.
     * Failure closes the screen.
     */
    private class TaskCheckinInfo extends AsyncTask<Void, Integer, Boolean>{
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);

        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = false;
            try {
                mCheckupInfo=mBusiness.getCheckupInfo(id);

                // Counts as success only when a response exists and reports success; exceptions
                // also yield false.
                if (NullUtil.isNotNull(mCheckupInfo) && mCheckupInfo.isResult()){
                    result=true;
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (result){
                // Appends the server data and then reads the first checkup's last item, so the
                // data must contain at least one checkup with at least one item.
                List<CheckupBean> data = mCheckupInfo.getData();
                mCheckupInfoData.addAll(data);
                List<CheckupItemBean> checkupItemListData = mCheckupInfoData.get(0).getCheckupItemList();
                CheckupItemBean checkupItemBean = checkupItemListData.get(checkupItemListData.size()-1);
                checkupItemList.add(checkupItemBean);
                // The item just added is the only entry in `checkupItemList`, so index 0 is the
                // latest checkup item.
                msgid=checkupItemList.get(0).getMsgid();
                tvName.setText(mCheckupInfoData.get(0).getFarmername());
                tvBatch.setText(mCheckupInfoData.get(0).getBatchcode());
                checkupAdapter.notifyDataSetChanged();

            }else {
                // Any failure, network or server-side, shows a network error toast and finishes
                // the Activity, so editing cannot go on without the current checkup.
                Toast.makeText(mBaseContext,"网络异常，请稍候重试",Toast.LENGTH_SHORT).show();
                finish();
            }
            hideWaitingDialog();

            super.onPostExecute(result);
        }
    }



    /**
     * Read-only card for a previous checkup item: creator, photos, date, score, missing flag,
     * result icon, chosen items and remediation note.
     */
    public class CheckupAdapter extends BaseQuickAdapter<CheckupItemBean, BaseViewHolder> {
        public CheckupAdapter(List<CheckupItemBean> data) {
            super(R.layout.item_checkup_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckupItemBean item) {

            helper.setText(R.id.tv_3_zhidanren, item.getCreateName());

            NoScrollGridview noScrollGridview = (NoScrollGridview)helper.itemView.findViewById(R.id.gv_photo);

            List<String> photoName = null;
            final List<PictureInfo> pictureInfoList = new ArrayList<PictureInfo>();
            final String photo = item.getPhoto();
            // The stored photo string is split on ";" into file names, and each name is turned
            // into a remote URL, e.g. "a.jpg;b.jpg" gives two thumbnails.
            if (photo != null && photo.length() > 0) {
                photoName = Arrays.asList(photo.split(";"));
            }

            if (photoName != null && !photoName.isEmpty()) {
                for (String photoStr : photoName) {
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setName(photoStr);
                    pictureInfo.setPath(PhotoUtil.photo2PhotoUrl(photoStr));
                    pictureInfoList.add(pictureInfo);
                }
            }
            Adapter4Photo mAdapter4Photo = null;

            mAdapter4Photo = new Adapter4Photo(mActivity_2);
            mAdapter4Photo.setData(pictureInfoList);
            noScrollGridview.setAdapter(mAdapter4Photo);

            // Tapping a thumbnail opens the viewer for that URL; no result is expected.
            noScrollGridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        PictureInfo pictureInfo = pictureInfoList.get(position);
                        Log.d("cc","pictureInfo.getPath()="+pictureInfo.getPath());
                        Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                        intent.putExtra("picture", pictureInfo.getPath());
                        startActivity(intent);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });




            helper.setText(R.id.tv_date, mBusiness.DateLong2String("yyyy-MM-dd", item.getPickdate()));

            helper.setText(R.id.tv_grade, item.getScore());

            TextView tv_miss = (TextView)helper.itemView.findViewById(R.id.tv_miss);
            // Shows the name of the "check_yes_or_no" option whose id equals the stored key-item
            // value; the text stays unset if none matches.
            String keyitem = item.getKeyitem();
            List<Option> missingOptions = mBusiness.GetSystemCode("check_yes_or_no");
            for (int i=0;i<missingOptions.size();i++){
                if (missingOptions.get(i).getId().equals(keyitem)){
                    tv_miss.setText(missingOptions.get(i).getName());
                }
            }

            //是否合格
            TextView tv_qualified = (TextView)helper.itemView.findViewById(R.id.tv_qualified);
            String checkresult = item.getCheckresult();
            List<Option> hegeOptions = mBusiness.GetSystemCode("hege_status");
            for (int i=0;i<hegeOptions.size();i++){
                if (hegeOptions.get(i).getId().equals(checkresult)){
                    tv_qualified.setText(hegeOptions.get(i).getName());
                }
            }

            ImageView img_status = (ImageView)helper.itemView.findViewById(R.id.img_status_logo);
            // Only "1" shows the qualified icon; any other non-null result gets the unqualified
            // icon.
            if (checkresult.equals("1")){
                Picasso.with(mContext).load(R.drawable.hege).into(img_status);
            }else {
                Picasso.with(mContext).load(R.drawable.buhege).into(img_status);
            }

            TextView tv_needRemediation = (TextView)helper.itemView.findViewById(R.id.tv_needremediation);
            // Joins chosen item names with "、 " and puts no separator after the last, e.g. A, B, C
            // become "A、 B、 C"; a list that `NullUtil` reports as null shows "无".
            List<CheckupItemItemParamBean> checkupItemItemList=item.getCheckupItemItemList();
            if (NullUtil.isNotNull(checkupItemItemList)){
                String needRemediation="";
                for (int i=0;i<checkupItemItemList.size();i++){
                    if (i ==checkupItemItemList.size()-1){
                        needRemediation=needRemediation+checkupItemItemList.get(i).getItemname();
                    }else {
                        needRemediation=needRemediation+checkupItemItemList.get(i).getItemname()+"、 ";
                    }

                }
                tv_needRemediation.setText(needRemediation);
            }else {
                tv_needRemediation.setText("无");
            }


            // Shows the stored remediation note as plain text; it cannot be edited in this card.
            TextView tv_remediation = (TextView)helper.itemView.findViewById(R.id.tv_remediation_info);
            tv_remediation.setText(item.getInstruction());

        }
    }
}
