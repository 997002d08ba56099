/*
 * Runs the add and edit form for a device re-inspection record. In add mode onCreate takes the
 * record context from separate intent extras; in edit mode it unpacks a serialized CheckupBean
 * list and pre-fills the form from the last checkup item. initView wires the pickers, the three
 * check-item grids and the photo grid, then starts TaskCheckList, while TaskCheckinInfo loads the
 * existing record shown read-only through CheckupAdapter. On submit, checkParams validates the
 * form and rebuilds checkupParamBean, which TaskUploadCheckup sends before saving the photos.
 * Photo picking goes through OnItemClickListener4Photo, onActivityResult and TaskDealPhoto or
 * TaskPhoto; each path updates mListPhoto1 and redraws the grid with an empty "add" slot at the
 * end.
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

import butterknife.ButterKnife;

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
 * Form state sits in fields spread through the class. strMissing and strHege hold option ids from
 * the system code lists, with "" meaning nothing chosen yet. The rest of the class treats
 * strMissing "1" as "key item missing" and strHege "2" as "unqualified", the value shown as 不合格.
 */
public class EquipmentInspectRecheckAddActivity extends BaseActivity {

    ImageView imageViewLeft;
    TextView textViewCaption;
    ImageView imageViewRight;

    /**
     * layoutDate shows the pick date and cannot be edited, because initView turns off both focus
     * and enable on its config.
     */
    TextLatout layoutDate;
    EditLatout layoutNumber;

    /**
     * Missing-key-item and qualified pickers; initView gives each one an MConfigText with an
     * option list and a callback that writes the chosen id into strMissing or strHege.
     */
    TextLatout layoutMissing;
    TextLatout layoutIshege;
    /**
     * Next re-check date picker. It is visible only while the result is "2", and checkParams reads
     * its tag as the date to send.
     */
    TextLatout layoutFujiandate;
    LinearLayout ll1;
    TextView textViewFujiandate;
    LinearLayout ll2;

    /**
     * Grid of this form's own photos, backed by mAdapter4Photo and clicked through
     * OnItemClickListener4Photo.
     */
    NoScrollGridview mGridViewPhoto;

    EditText tvRemediationInfo;
    TextView textViewGrade;
    EditText editTextGrade;
    LinearLayout layoutSubmit;
    Button buttonSubmit;
    /**
     * First of three three-column check-item grids; rvCheckItem2 and rvCheckItem3 below follow the
     * same pattern with their own lists.
     */
    RecyclerView rvCheckItem;

    TextView tvName;

    TextView tvBatch;
    /**
     * Lists the latest existing checkup item through CheckupAdapter, separate from the editable
     * form above.
     */
    RecyclerView recyclerView;

    TextView feederPhotoStar;

    TextView textViewPhoto;
    RecyclerView rvCheckItem2;
    RecyclerView rvCheckItem3;
    /**
     * Set only in edit mode; element 0 is the master record, and its checkup item list supplies
     * both the item id and the values that pre-fill the form.
     */
    private ArrayList<CheckupBean> intentdata;
    private CheckupAdapter checkupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_inspect_recheck_add);
        ButterKnife.bind(this);


        mBusiness = MBusinessManager.getInstance();

        // When the server config for this key is empty, the grade label keeps its layout text;
        // otherwise it shows "total score (full score N)".
        String fullScore = mBusiness.GetConfigFromServer("CHECK-Device-SCORE");
        if (NullUtil.isNotNull(fullScore)) {
            textViewGrade.setText("总分(满分" + fullScore + "分)");
        }

        Intent intent = getIntent();
        // id is read in both modes, but edit mode overwrites it at the checkup item step below;
        // TaskCheckinInfo later passes whichever value is left to getCheckupInfo.
        id = intent.getStringExtra("id");
        isAdd = intent.getBooleanExtra("isAdd", false);
        // Add mode takes every context value from extras. getStringExtra returns null for an
        // absent key, so a missing extra replaces the field's "" default with null.
        if (isAdd) {
            textViewCaption.setText("新增设备复检");
            Pickdate = intent.getLongExtra("Pickdate", 0l);
            Batchcode = intent.getStringExtra("Batchcode");
            Farmername = intent.getStringExtra("Farmername");
            Msgid = intent.getStringExtra("Msgid");
            Contractid = intent.getStringExtra("Contractid");
            Farmerid = intent.getStringExtra("Farmerid");
            Eventtype = intent.getIntExtra("Eventtype", 0);
            Eventname = intent.getStringExtra("Eventname");
            Checkitemid = intent.getStringExtra("Checkitemid");
        } else {
            textViewCaption.setText("修改设备复检");
            // Unchecked cast of the serialized extra; the code below expects at least one record
            // with at least one checkup item.
            intentdata = (ArrayList<CheckupBean>) intent.getSerializableExtra("data");
            Msgid = intent.getStringExtra("Msgid");

            // positionn is the index of the last checkup item. For example, with three items
            // positionn is 2: id comes from item 0, while sonId, score, selections, photos and
            // dates come from item 2.
            int positionn = intentdata.get(0).getCheckupItemList().size() - 1;
            masterid = intentdata.get(0).getId();
            id = intentdata.get(0).getCheckupItemList().get(0).getId();
            Pickdate = intentdata.get(0).getPickdate();
            Batchcode = intentdata.get(0).getBatchcode();
            Farmername = intentdata.get(0).getFarmername();
            Contractid = intentdata.get(0).getContractid();
            Farmerid = intentdata.get(0).getFarmerid();
            Eventtype = intentdata.get(0).getEventtype();
            Eventname = intentdata.get(0).getEventname();

            // sonId becomes the id of the item bean in checkParams, so the upload targets the
            // latest item; in add mode it stays "".
            sonId = intentdata.get(0).getCheckupItemList().get(positionn).getId();
            score = intentdata.get(0).getCheckupItemList().get(positionn).getScore();
            strMissing = intentdata.get(0).getCheckupItemList().get(positionn).getKeyitem();
            nextcheckdate = intentdata.get(0).getCheckupItemList().get(positionn).getNextcheckdate();
            intentCheckupItemItemList = intentdata.get(0).getCheckupItemList().get(positionn).getCheckupItemItemList();
            intentCheckupItemItemList2 = intentdata.get(0).getCheckupItemList().get(positionn).getCheckupItemItemList2();
            intentCheckupItemItemList3 = intentdata.get(0).getCheckupItemList().get(positionn).getCheckupItemItemList3();
            strHege = intentdata.get(0).getCheckupItemList().get(positionn).getCheckresult();
            instruction = intentdata.get(0).getCheckupItemList().get(positionn).getInstruction();
            // The photo string is turned into PictureInfo objects; a null result is replaced by an
            // empty list so that the size check in checkParams and the photo grid can work on it.
            mListPhoto1 = PhotoUtil.strToPhotos(intentdata.get(0).getCheckupItemList().get(positionn).getPhoto());
            if (mListPhoto1 == null) {
                mListPhoto1 = new ArrayList<>();
            }
        }
        // initView must run after the mode branch because it reads strMissing, strHege, score,
        // instruction and nextcheckdate. TaskCheckinInfo starts only after checkupAdapter exists,
        // since its onPostExecute calls notifyDataSetChanged on it.
        initView();
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter shares the checkupItemList field, so TaskCheckinInfo only needs to add to
        // that list and notify the adapter.
        checkupAdapter = new CheckupAdapter(checkupItemList);
        recyclerView.setAdapter(checkupAdapter);
        new TaskCheckinInfo().execute();

    }


    private void initView() {
        editTextGrade.addTextChangedListener(new MoneyTextWatcher(editTextGrade).setDigits(1));
        // Current time from MTimeManager; it is the default pick date in add mode and the default
        // next-check date whenever no stored one exists.
        Long today = MTimeManager.getCurrentTime(mContext);


        mConfigDate = new MConfigText();
        mConfigDate.setImageID(1);
        mConfigDate.setFocus(false);
        mConfigDate.setEnable(false);
        if (isAdd) {
            mConfigDate.setView(0, today);
        } else {
            mConfigDate.setView(0, Pickdate);
        }
        layoutDate.setConfig(mConfigDate);
        // score is "" in add mode, so the grade field starts empty.
        editTextGrade.setText(score);

        mConfigMissing = new MConfigText();
        List<Option> optionList = mBusiness.GetSystemCode("check_yes_or_no");
        mConfigMissing.setmListData(optionList);
        // An empty code shows the hint "missing: choose yes / not missing: choose no". Otherwise
        // the label is found by matching option ids; if no option matches, setView is not called
        // for the label.
        if (strMissing.equals("")) {
            mConfigMissing.setView("缺失选是/不缺失选否");
        } else {
            for (int i = 0; i < optionList.size(); i++) {
                if (strMissing.equals(optionList.get(i).getId())) {

                    mConfigMissing.setView(optionList.get(i).getName());
                }
            }
        }
        mConfigMissing.setImageID(2);
        // Choosing option "1" (missing) forces the result to "2" and shows the next-check date.
        // Other choices leave the result untouched. mConfigHege is assigned later in initView, but
        // this callback runs only on user interaction after initView has finished.
        mConfigMissing.setCallback(new TextLatout.Callback() {
            @Override
            public void callback(Option o) {
                strMissing = o.getId();
                mConfigMissing.setView(o.getName());


                if (strMissing.equals("1")) {
                    mConfigHege.setView("不合格");
                    strHege = "2";
                    layoutFujiandate.setVisibility(View.VISIBLE);
                    // The updated mConfigHege is handed to layoutIshege again after its label is
                    // changed here.
                    layoutIshege.setConfig(mConfigHege);
                }
            }
        });

        layoutMissing.setConfig(mConfigMissing);


        mConfigHege = new MConfigText();
        List<Option> optionList2 = mBusiness.GetSystemCode("hege_status");
        mConfigHege.setmListData(optionList2);
        if (strHege.equals("")) {
            mConfigHege.setView("请选择是否合格");
        } else {
            for (int i = 0; i < optionList2.size(); i++) {
                if (strHege.equals(optionList2.get(i).getId())) {
                    mConfigHege.setView(optionList2.get(i).getName());
                }
            }
        }
        // In edit mode a stored result of "2" shows the next-check date from the start, matching
        // what the result callback does on later changes.
        if (strHege.equals("2")) {
            layoutFujiandate.setVisibility(View.VISIBLE);
        }
        mConfigHege.setImageID(2);
        // Hiding the date for any result other than "2" matches checkParams, which reads the date
        // tag only when the result is "2".
        mConfigHege.setCallback(new TextLatout.Callback() {
            @Override
            public void callback(Option o) {
                strHege = o.getId();

                if (strHege.equals("2")) {
                    layoutFujiandate.setVisibility(View.VISIBLE);
                } else {
                    layoutFujiandate.setVisibility(View.GONE);
                }
                mConfigHege.setView(o.getName());
            }
        });
        layoutIshege.setConfig(mConfigHege);

        mConfigFujianDate = new MConfigText();
        mConfigFujianDate.setImageID(1);
        mConfigFujianDate.setFocus(false);
        // Next-check date default: today in add mode; in edit mode the stored nextcheckdate, or
        // today when the stored value is 0.
        if (isAdd) {
            mConfigFujianDate.setView(0, today);
        } else {
            if (nextcheckdate == 0l) {
                mConfigFujianDate.setView(0, today);
            } else {
                mConfigFujianDate.setView(0, nextcheckdate);
            }
        }
        layoutFujiandate.setConfig(mConfigFujianDate);


        // The int given to each CheckItemAdapter selects which list its click handler changes, so
        // the pairs must stay matched: 1 with mCheckItemList, 2 with mCheckItemList2, 3 with
        // mCheckItemList3.
        rvCheckItem.setLayoutManager(new GridLayoutManager(mContext, 3));


        mCheckItemAdapter = new CheckItemAdapter(mCheckItemList, 1);
        rvCheckItem.setAdapter(mCheckItemAdapter);

        rvCheckItem2.setLayoutManager(new GridLayoutManager(mContext, 3));

        mCheckItemAdapter2 = new CheckItemAdapter(mCheckItemList2, 2);
        rvCheckItem2.setAdapter(mCheckItemAdapter2);

        rvCheckItem3.setLayoutManager(new GridLayoutManager(mContext, 3));

        mCheckItemAdapter3 = new CheckItemAdapter(mCheckItemList3, 3);
        rvCheckItem3.setAdapter(mCheckItemAdapter3);
        tvRemediationInfo.setText(instruction);

        // This local listPhoto hides the field of the same name. The displayed list is mListPhoto1
        // plus one empty PictureInfo as the add slot. For example, two photos give three entries,
        // and position 2 is the slot that isLast reports.
        List<PictureInfo> listPhoto = new ArrayList<>();
        if (mListPhoto1 == null) {
            mListPhoto1 = new ArrayList<>();
        } else {
            listPhoto.addAll(mListPhoto1);
        }
        PictureInfo pictureInfo = new PictureInfo();
        listPhoto.add(pictureInfo);
        mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo.setData(listPhoto);
        mGridViewPhoto.setAdapter(mAdapter4Photo);
        mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

        // This task and TaskCheckinInfo from onCreate each call showWaitingDialog and
        // hideWaitingDialog, so the two can run at the same time.
        new TaskCheckList().execute();

    }


    /**
     * Written by TaskCheckinInfo on its background thread and read in its onPostExecute.
     */
    private CheckupInfoBean mCheckupInfo;
    /**
     * TaskCheckinInfo appends the fetched records here and uses element 0 for the name, batch and
     * displayed item.
     */
    private List<CheckupBean> mCheckupInfoData = new ArrayList<>();
    private IBusiness mBusiness = null;
    private boolean isAdd;
    private long Pickdate;
    private String Batchcode = "";
    private String Farmername = "";
    private String Msgid = "";
    private String Contractid = "";
    private String Farmerid = "";
    private String id;
    private long nextcheckdate;

    /**
     * Loads the existing record by id. It succeeds only when the result is non-null and isResult
     * is true; an exception also yields false, which shows a network-error toast and closes the
     * screen.
     */
    private class TaskCheckinInfo extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean success = false;
            try {
                mCheckupInfo = mBusiness.getCheckupInfo(id);
                if (NullUtil.isNotNull(mCheckupInfo) && mCheckupInfo.isResult()) {
                    success = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return success;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {
                // Only the last checkup item of the first record is added to the displayed list.
                // For example, a record with items A, B, C shows only C.
                List<CheckupBean> data = mCheckupInfo.getData();
                mCheckupInfoData.addAll(data);
                List<CheckupItemBean> checkupItemList = mCheckupInfoData.get(0).getCheckupItemList();

                CheckupItemBean checkupItemBean = checkupItemList.get(checkupItemList.size() - 1);
                EquipmentInspectRecheckAddActivity.this.checkupItemList.add(checkupItemBean);

                // msgid (lower case) is a separate field from Msgid; checkParams sends Msgid, the
                // value taken from the intent.
                msgid = EquipmentInspectRecheckAddActivity.this.checkupItemList.get(0).getMsgid();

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
     * Submit runs TaskUploadCheckup only after checkParams returns true, so the task sends the
     * bean built by the latest successful validation.
     */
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
            default:
                break;
        }
    }

    private String msgid = "";

    /**
     * Replaced on every checkParams call and read by TaskUploadCheckup on its background thread.
     */
    private CheckupParamBean checkupParamBean = new CheckupParamBean();

    /**
     * Used only to seed the grade field in initView; the value submitted is read back from
     * editTextGrade.
     */
    private String score = "";

    /**
     * 参数检测，通过后组装提交参数
     */
    private boolean checkParams() {
        // The bean is reset before validation, so values from an earlier submit attempt are
        // dropped even if this attempt fails.
        checkupParamBean = new CheckupParamBean();

        // In add mode this is today's date from DateUtil; in edit mode it is the stored Pickdate
        // formatted as yyyy-MM-dd.
        String now = isAdd ? DateUtil.getTodayDate() : mBusiness.DateLong2String("yyyy-MM-dd", Pickdate);


        // Checks run in this order and stop at the first failure, each with its own toast: missing
        // chosen; a missing key item cannot be marked "1"; result chosen; result "2" needs
        // remediation text; score entered; at least one photo. For example, missing "1" with
        // result "1" gives the "please mark as unqualified" toast.
        if (strMissing.equals("")) {
            Toast.makeText(mBaseContext, "请选择是否缺失关键项", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (strMissing.equals("1")) {

            if (strHege.equals("1")) {
                Toast.makeText(mBaseContext, "缺失关键项请判为不合格", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if (strHege.equals("")) {
            Toast.makeText(mBaseContext, "请选择是否合格", Toast.LENGTH_SHORT).show();
            return false;
        }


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
        if (mListPhoto1.size() == 0) {
            Toast.makeText(mBaseContext, "请上传图片", Toast.LENGTH_SHORT).show();
            return false;
        }


        // Only grid entries whose choose flag is set are copied, with id, key flag, name and type.
        // For example, five catalogue items with two chosen give a list of two. The other two
        // grids are handled the same way below.
        List<CheckupItemItemParamBean> checkupItemItemList = new ArrayList<>();
        for (int i = 0; i < mCheckItemList.size(); i++) {
            CheckupItemItemParamBean checkupItemItemParamBean = new CheckupItemItemParamBean();
            CheckupItemItemListListBean bean = mCheckItemList.get(i);
            if (bean.isChoose()) {
                checkupItemItemParamBean.setItemid(bean.getId());
                checkupItemItemParamBean.setItemkey(bean.getKeyitem());
                checkupItemItemParamBean.setItemname(bean.getName());
                checkupItemItemParamBean.setItemtype(bean.getType());
                checkupItemItemList.add(checkupItemItemParamBean);
            }
        }
        List<CheckupItemItemParamBean> checkupItemItemList2 = new ArrayList<>();
        for (int i = 0; i < mCheckItemList2.size(); i++) {
            CheckupItemItemParamBean checkupItemItemParamBean = new CheckupItemItemParamBean();
            CheckupItemItemListListBean bean = mCheckItemList2.get(i);
            if (bean.isChoose()) {
                checkupItemItemParamBean.setItemid(bean.getId());
                checkupItemItemParamBean.setItemkey(bean.getKeyitem());
                checkupItemItemParamBean.setItemname(bean.getName());
                checkupItemItemParamBean.setItemtype(bean.getType());
                checkupItemItemList2.add(checkupItemItemParamBean);
            }
        }
        List<CheckupItemItemParamBean> checkupItemItemList3 = new ArrayList<>();
        for (int i = 0; i < mCheckItemList3.size(); i++) {
            CheckupItemItemParamBean checkupItemItemParamBean = new CheckupItemItemParamBean();
            CheckupItemItemListListBean bean = mCheckItemList3.get(i);
            if (bean.isChoose()) {
                checkupItemItemParamBean.setItemid(bean.getId());
                checkupItemItemParamBean.setItemkey(bean.getKeyitem());
                checkupItemItemParamBean.setItemname(bean.getName());
                checkupItemItemParamBean.setItemtype(bean.getType());
                checkupItemItemList3.add(checkupItemItemParamBean);
            }
        }

        List<CheckupItemParamBean> checkupItemList = new ArrayList<>();
        CheckupItemParamBean bean = new CheckupItemParamBean();
        bean.setCheckupItemItemList(checkupItemItemList);
        bean.setCheckupItemItemList2(checkupItemItemList2);
        bean.setCheckupItemItemList3(checkupItemItemList3);
        bean.setKeyitem(strMissing);
        bean.setCheckresult(strHege);
        // The next-check date is sent only for result "2", and the cast expects layoutFujiandate's
        // tag to hold a Long.
        if (strHege.equals("2")) {
            Object tag = layoutFujiandate.getTag();
            bean.setNextcheckdate(mBusiness.DateLong2String("yyyy-MM-dd", (Long) tag));
        }
        // Checkitemid is sent only in add mode. Edit mode identifies the item through sonId and
        // the master record through masterid below.
        if (isAdd) {
            bean.setCheckitemid(Checkitemid);
        }
        bean.setId(sonId);
        bean.setScore(editTextGrade.getText().toString());
        bean.setInstruction(tvRemediationInfo.getText().toString());
        // The pick date and plan date are today in add mode and the stored Pickdate in edit mode,
        // not the date held in the date field.
        bean.setPickdate(now);
        bean.setMsgid(Msgid);

        // Photos are sent as one string built by PhotoUtil.photosToStr from mListPhoto1.
        bean.setPhoto(PhotoUtil.photosToStr(mListPhoto1));

        checkupItemList.add(bean);
        checkupParamBean.setCheckupItemList(checkupItemList);
        checkupParamBean.setPickdate(now);
        checkupParamBean.setBatchcode(Batchcode);
        checkupParamBean.setFarmername(Farmername);
        checkupParamBean.setContractid(Contractid);
        checkupParamBean.setFarmerid(Farmerid);
        checkupParamBean.setEventtype(Eventtype);
        checkupParamBean.setEventname(Eventname);
        checkupParamBean.setPlandate(now);
        if (!isAdd) {
            checkupParamBean.setId(masterid);
        }

        return true;
    }


    /**
     * Sends checkupParamBean. It returns true only when a result came back and isResult is true.
     * errorDesc is copied from the response for the failure toast; if the call throws, errorDesc
     * keeps its earlier value.
     */
    private class TaskUploadCheckup extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HttpResultBase httpResultBase = null;
            try {

                httpResultBase = mBusiness.uploadCheckupRecheck(checkupParamBean);

                if (httpResultBase.isResult()) {
                    // Photos are saved and uploaded only after the record upload succeeds.
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }

                errorDesc = httpResultBase.getErrorDesc();

            } catch (Exception e) {
                e.printStackTrace();
            }
            return httpResultBase != null && httpResultBase.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            if (aBoolean) {

                // Posts two EventMessages on the default EventBus so that any subscribers can
                // react to the new record before this screen closes.
                EventBus.getDefault().post(new EventMessage(1, "breedboard_add"));
                EventBus.getDefault().post(new EventMessage(2, "framboard_add"));

                Toast.makeText(mBaseContext, "提交成功", Toast.LENGTH_SHORT).show();
                onBackPressed();

            } else {
                Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
            }
            hideWaitingDialog();
            super.onPostExecute(aBoolean);
        }
    }

    private String errorDesc;
    private List<PictureInfo> listPhoto = new ArrayList<>();

    /**
     * Read-only rendering of a CheckupItemBean: creator, photos, pick date, score, missing and
     * result labels with a status icon, three remediation item lists and the instruction text.
     */
    public class CheckupAdapter extends BaseQuickAdapter<CheckupItemBean, BaseViewHolder> {

        public CheckupAdapter(List<CheckupItemBean> data) {

            super(R.layout.item_checkup_equipment_detail, data);
        }

        @Override
        protected void convert(BaseViewHolder holder, CheckupItemBean checkupCheckupBean) {

            //检查人
            holder.setText(R.id.tv_3_zhidanren, checkupCheckupBean.getCreateName());

            NoScrollGridview gvPhoto = holder.itemView.findViewById(R.id.gv_photo);
            List<PictureInfo> mListPhoto = new ArrayList<>();
            String photo = checkupCheckupBean.getPhoto();
            List<String> strings = null;
            // The photo string is split on ";". For example, "a.jpg;b.jpg" gives two PictureInfo
            // entries, each with a URL from PhotoUtil.photo2PhotoUrl; a null or empty string gives
            // an empty grid.
            if (null != photo && photo.length() > 0) {
                String[] array = photo.split(";");
                strings = Arrays.asList(array);
            }
            if (null != strings && !strings.isEmpty()) {
                for (String string : strings) {
                    PictureInfo pictureInfo = new PictureInfo();
                    pictureInfo.setName(string);
                    String path = PhotoUtil.photo2PhotoUrl(string);
                    pictureInfo.setPath(path);
                    mListPhoto.add(pictureInfo);
                }
            }

            Adapter4Photo adapter4Photo = new Adapter4Photo(mActivity_2);
            adapter4Photo.setData(mListPhoto);
            gvPhoto.setAdapter(adapter4Photo);

            // Opens ShowPictureActivity with the tapped photo's path; any exception is printed and
            // ignored.
            gvPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    try {
                        PictureInfo pictureInfo = mListPhoto.get(position);

                        Log.d("cc", "pictureInfo.getPath()=" + pictureInfo.getPath());

                        Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
                        intent.putExtra("picture", pictureInfo.getPath());
                        startActivity(intent);

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

            TextView tv_date = holder.itemView.findViewById(R.id.tv_date);
            tv_date.setText(mBusiness.DateLong2String("yyyy-MM-dd", checkupCheckupBean.getPickdate()));

            TextView tv_grade = holder.itemView.findViewById(R.id.tv_grade);
            tv_grade.setText(checkupCheckupBean.getScore());

            TextView tv_miss = holder.itemView.findViewById(R.id.tv_miss);
            String keyitem = checkupCheckupBean.getKeyitem();
            // Labels are looked up by matching option ids; when no option matches, the TextView
            // text is not set here.
            List<Option> checkis = mBusiness.GetSystemCode("check_yes_or_no");
            for (int i = 0; i < checkis.size(); i++) {
                if (checkis.get(i).getId().equals(keyitem)) {
                    tv_miss.setText(checkis.get(i).getName());
                }
            }

            TextView tv_qualified = holder.itemView.findViewById(R.id.tv_qualified);
            String checkresult = checkupCheckupBean.getCheckresult();
            List<Option> hegeStatuss = mBusiness.GetSystemCode("hege_status");
            for (int i = 0; i < hegeStatuss.size(); i++) {
                if (hegeStatuss.get(i).getId().equals(checkresult)) {
                    tv_qualified.setText(hegeStatuss.get(i).getName());
                }
            }

            ImageView img_status_logo = holder.itemView.findViewById(R.id.img_status_logo);
            // A result of "1" loads the qualified icon; any other value loads the unqualified
            // icon.
            if (checkresult.equals("1")) {
                Picasso.with(mContext).load(R.drawable.hege).into(img_status_logo);
            } else {
                Picasso.with(mContext).load(R.drawable.buhege).into(img_status_logo);
            }


            //整改事项
            TextView tvNeedremediation = holder.itemView.findViewById(R.id.tv_needremediation);
            List<CheckupItemItemParamBean> checkupItemItemList = checkupCheckupBean.getCheckupItemItemList();
            if (NullUtil.isNotNull(checkupItemItemList)) {

                // Names are joined with "、 " and no separator after the last one. For example, [A,
                // B, C] gives "A、 B、 C". When NullUtil.isNotNull rejects the list, "无" (none) is
                // shown instead; the next two blocks do the same for the second and third lists.
                String s = "";
                for (int i = 0; i < checkupItemItemList.size(); i++) {

                    if (i == checkupItemItemList.size() - 1) {
                        s += checkupItemItemList.get(i).getItemname();
                    } else {
                        s += checkupItemItemList.get(i).getItemname() + "、 ";
                    }
                }
                tvNeedremediation.setText(s);
            } else {
                tvNeedremediation.setText("无");
            }

            //整改事项
            TextView tvNeedremediation2 = holder.itemView.findViewById(R.id.tv_needremediation2);
            List<CheckupItemItemParamBean> checkupItemItemList2 = checkupCheckupBean.getCheckupItemItemList2();
            if (NullUtil.isNotNull(checkupItemItemList2)) {

                String s = "";
                for (int i = 0; i < checkupItemItemList2.size(); i++) {

                    if (i == checkupItemItemList2.size() - 1) {
                        s += checkupItemItemList2.get(i).getItemname();
                    } else {
                        s += checkupItemItemList2.get(i).getItemname() + "、 ";
                    }
                }
                tvNeedremediation2.setText(s);
            } else {
                tvNeedremediation2.setText("无");
            }
            //整改事项
            TextView tvNeedremediation3 = holder.itemView.findViewById(R.id.tv_needremediation3);
            List<CheckupItemItemParamBean> checkupItemItemList3 = checkupCheckupBean.getCheckupItemItemList3();
            if (NullUtil.isNotNull(checkupItemItemList3)) {

                String s = "";
                for (int i = 0; i < checkupItemItemList3.size(); i++) {

                    if (i == checkupItemItemList3.size() - 1) {
                        s += checkupItemItemList3.get(i).getItemname();
                    } else {
                        s += checkupItemItemList3.get(i).getItemname() + "、 ";
                    }
                }
                tvNeedremediation3.setText(s);
            } else {
                tvNeedremediation3.setText("无");
            }

            TextView tvRemediationInfo = holder.itemView.findViewById(R.id.tv_remediation_info);
            tvRemediationInfo.setText(checkupCheckupBean.getInstruction());
        }

    }


    /**
     * Grid cell for one selectable check item. mViewPosition (1 to 3) decides which activity list
     * a click changes.
     */
    public class CheckItemAdapter extends BaseQuickAdapter<CheckupItemItemListListBean, BaseViewHolder> {
        int mViewPosition;

        public CheckItemAdapter(List<CheckupItemItemListListBean> data, int viewPosition) {
            super(R.layout.item_remediation, data);
            mViewPosition = viewPosition;
        }

        @Override
        protected void convert(final BaseViewHolder helper, CheckupItemItemListListBean item) {
            // The position and the checked flag are captured at bind time. Each click calls
            // notifyDataSetChanged, which rebinds the cells, so the captured values are renewed
            // before the next click.
            final int adapterPosition = helper.getAdapterPosition();
            TextView textView = helper.itemView.findViewById(R.id.tv_remediation);
            textView.setText(item.getName());
            // Key items (keyitem 1) stay red whether chosen or not. Other items are white on the
            // chosen background and use the normal text colour on the unchosen one.
            if (item.getKeyitem() == 1) {
                textView.setTextColor(getResources().getColor(R.color.red));
            } else {
                textView.setTextColor(getResources().getColor(R.color.colorText));
            }
            final boolean checked = item.isChoose();
            if (checked) {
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
                    // Flips the choose flag in the list that matches mViewPosition; values other
                    // than 1, 2 and 3 do nothing.
                    switch (mViewPosition) {
                        case 1:

                            if (checked) {
                                mCheckItemList.get(adapterPosition).setChoose(false);
                            } else {
                                mCheckItemList.get(adapterPosition).setChoose(true);
                            }
                            CheckItemAdapter.this.notifyDataSetChanged();
                            break;
                        case 2:
                            if (checked) {
                                mCheckItemList2.get(adapterPosition).setChoose(false);
                            } else {
                                mCheckItemList2.get(adapterPosition).setChoose(true);
                            }
                            CheckItemAdapter.this.notifyDataSetChanged();

                            break;
                        case 3:
                            if (checked) {
                                mCheckItemList3.get(adapterPosition).setChoose(false);
                            } else {
                                mCheckItemList3.get(adapterPosition).setChoose(true);
                            }
                            CheckItemAdapter.this.notifyDataSetChanged();

                            break;
                    }

                }
            });

        }
    }

    private CheckItemAdapter mCheckItemAdapter;
    private CheckItemAdapter mCheckItemAdapter2;
    private CheckItemAdapter mCheckItemAdapter3;

    private List<CheckupItemItemListListBean> mCheckItemList = new ArrayList<>();
    private List<CheckupItemItemListListBean> mCheckItemList2 = new ArrayList<>();
    private List<CheckupItemItemListListBean> mCheckItemList3 = new ArrayList<>();

    /**
     * Fetches the check-item catalogue with getCheckItemList("2") and fills the three grids,
     * marking items that the edited record had already chosen.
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
                mCheckupItemItemBean = mBusiness.getCheckItemList("2");
            } catch (Exception e) {
                e.printStackTrace();
            }


            return mCheckupItemItemBean.isResult();
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {

            // Either branch replaces the grid list with the catalogue list. The first branch also
            // sets choose on each catalogue entry whose id equals an itemid from the record being
            // edited. For example, catalogue ids a, b, c and a previous selection c give only c
            // chosen. The same steps repeat for lists 2 and 3.
            if (null != mCheckupItemItemBean && null != mCheckupItemItemBean.getData() && !mCheckupItemItemBean.getData().isEmpty()) {

                List<CheckupItemItemListListBean> checkupItemItemList = mCheckupItemItemBean.getData().get(0).getCheckupItemItemList();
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
                    if (NullUtil.isNotNull(checkupItemItemList)) {
                        mCheckItemList.clear();
                        mCheckItemList.addAll(checkupItemItemList);
                        mCheckItemAdapter.notifyDataSetChanged();
                    }
                }


                List<CheckupItemItemListListBean> checkupItemItemList2 = mCheckupItemItemBean.getData().get(0).getCheckupItemItemList2();
                if (NullUtil.isNotNull(intentCheckupItemItemList2)) {
                    mCheckItemList2.clear();
                    for (int i = 0; i < checkupItemItemList2.size(); i++) {
                        for (int j = 0; j < intentCheckupItemItemList2.size(); j++) {
                            if (checkupItemItemList2.get(i).getId().equals(intentCheckupItemItemList2.get(j).getItemid())) {
                                checkupItemItemList2.get(i).setChoose(true);
                            }
                        }
                    }
                    mCheckItemList2.addAll(checkupItemItemList2);
                    mCheckItemAdapter2.notifyDataSetChanged();
                } else {
                    if (NullUtil.isNotNull(checkupItemItemList2)) {
                        mCheckItemList2.clear();
                        mCheckItemList2.addAll(checkupItemItemList2);
                        mCheckItemAdapter2.notifyDataSetChanged();
                    }
                }

                List<CheckupItemItemListListBean> checkupItemItemList3 = mCheckupItemItemBean.getData().get(0).getCheckupItemItemList3();
                if (NullUtil.isNotNull(intentCheckupItemItemList3)) {
                    mCheckItemList3.clear();
                    for (int i = 0; i < checkupItemItemList3.size(); i++) {
                        for (int j = 0; j < intentCheckupItemItemList3.size(); j++) {
                            if (checkupItemItemList3.get(i).getId().equals(intentCheckupItemItemList3.get(j).getItemid())) {
                                checkupItemItemList3.get(i).setChoose(true);
                            }
                        }
                    }
                    mCheckItemList3.addAll(checkupItemItemList3);
                    mCheckItemAdapter3.notifyDataSetChanged();
                } else {
                    if (NullUtil.isNotNull(checkupItemItemList3)) {
                        mCheckItemList3.clear();
                        mCheckItemList3.addAll(checkupItemItemList3);
                        mCheckItemAdapter3.notifyDataSetChanged();
                    }
                }

            }
            hideWaitingDialog();
            super.onPostExecute(aBoolean);
        }
    }

    private MConfigText mConfigMissing;
    /**
     * Empty until chosen; checkParams rejects an empty value before building the request.
     */
    private String strMissing = "";
    private MConfigText mConfigHege;
    private MConfigText mConfigFujianDate;
    private String strHege = "";
    /**
     * Starts as an empty bean and is replaced by TaskCheckList's background call.
     */
    private CheckupItemItemBean mCheckupItemItemBean = new CheckupItemItemBean();
    private MConfigText mConfigDate;
    private String masterid;

    /**
     * Previous selections of the record being edited, filled in onCreate; TaskCheckList compares
     * their itemid values with catalogue ids.
     */
    private List<CheckupItemItemParamBean> intentCheckupItemItemList = new ArrayList<>();
    private List<CheckupItemItemParamBean> intentCheckupItemItemList2 = new ArrayList<>();
    private List<CheckupItemItemParamBean> intentCheckupItemItemList3 = new ArrayList<>();

    private String instruction = "";
    /**
     * Stays "" in add mode; in edit mode it holds the id of the latest checkup item.
     */
    private String sonId = "";
    /**
     * Shared with CheckupAdapter and filled by TaskCheckinInfo.
     */
    private List<CheckupItemBean> checkupItemList = new ArrayList<>();


    private Adapter4PhotoAdd mAdapter4Photo;
    /**
     * mFilePhoto is the target file for the camera and the copy destination for a gallery image;
     * mTakePicture tells onActivityResult which of the two sources to expect.
     */
    private File mFilePhoto = null;
    private boolean mTakePicture = true;

    /**
     * A tap on the trailing add slot offers camera or album, within the photo limit. A tap on any
     * other photo opens a dialog to cancel, show or delete it.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            if (mAdapter4Photo.isLast(position)) {
                // With N photos the add slot sits at position N, so adding stops once N reaches
                // C_MAX_PICTURE_NUMBER.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    String strMessage = getString(R.string.static_photo_max);
                    Toast.makeText(mContext, strMessage, Toast.LENGTH_SHORT).show();
                    return;
                }
                showOption4Picture(
                        parent,
                        new Runnable() {
                            @Override
                            public void run() {
                                mTakePicture = true;

                                // The file name is elapsedRealtime plus the strID suffix, so
                                // successive captures get different names.
                                String strID = "123";
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                mFilePhoto = new File(
                                        MSystemSetting.C_PATH_IMAGE,
                                        String.format("%d.%s", elapsedRealtime, strID)
                                );
                                // Both options use request code 6655, so their results go through
                                // the PictureSelector branch in onActivityResult rather than the
                                // mFilePhoto branch.
                                takePhoto_new(6655, mFilePhoto.getPath());
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                mTakePicture = false;

                                String strID = "123";
                                long elapsedRealtime = SystemClock.elapsedRealtime();
                                mFilePhoto = new File(
                                        MSystemSetting.C_PATH_IMAGE,
                                        String.format("%d.%s", elapsedRealtime, strID)
                                );

                                // The current photo list is passed to setPhotoCount before the
                                // album opens.
                                setPhotoCount(mListPhoto1);
                                getPhotoFromAlbum_new(6655);
                            }
                        }
                );
            } else {
                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {

                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // position can index mListPhoto1 directly because the add
                                        // slot is always last and this branch never receives it.
                                        PictureInfo pictureInfo = mListPhoto1.get(position);
                                        Intent intent = new Intent(
                                                mContext,
                                                ShowPictureActivity.class
                                        );
                                        intent.putExtra("picture", pictureInfo.getPath());
                                        startActivityForResult(intent, 20);
                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // After removing the photo, the displayed list is rebuilt
                                        // with a fresh trailing add slot.
                                        mListPhoto1.remove(position);
                                        List<PictureInfo> listPhoto = new ArrayList<>();
                                        PictureInfo pictureInfo = new PictureInfo();
                                        if (mListPhoto1 != null) {
                                            listPhoto.addAll(mListPhoto1);
                                        }
                                        listPhoto.add(pictureInfo);
                                        mAdapter4Photo.setData(listPhoto);
                                    }
                                })
                        .show();
            }
        }

    }

    /**
     * Request code 6655 ignores resultCode but returns on null data; it collects the selected
     * paths into fileList1 and hands them to TaskPhoto. Other codes need RESULT_OK, then check the
     * camera file or copy the gallery image into mFilePhoto before running TaskDealPhoto. Any
     * exception is printed and ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            if (requestCode == 6655) {
                if (data == null) {
                    return;
                }
                //这个方法的作用是用来获取选择多媒体后的返回值,注意必须在onActivityResult中调用
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                // fileList1 is cleared first, so each pick processes only the files from that
                // pick.
                fileList1.clear();
                for (int i = 0; i < selectList.size(); i++) {
                    String path = selectList.get(i).getPath();
                    fileList1.add(new File(path));
                }
                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "drug");

            } else {
                if (resultCode != RESULT_OK) {
                    return;
                }
                if (mTakePicture) {
                    if (mFilePhoto == null) {
                        return;
                    } else if (!mFilePhoto.exists()) {
                        return;
                    } else if (!mFilePhoto.isFile()) {
                        return;
                    }
                } else {
                    Uri uri = ImageUtils.getUri(this, data);
                    String[] proj = {MediaStore.Images.Media.DATA};
                    // The DATA column of the first row gives the file path, and that file is
                    // copied into mFilePhoto so both sources continue through the same processing.
                    Cursor cursor = managedQuery(uri, proj, null, null, null);
                    if (cursor != null) {
                        int colunm_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(colunm_index);
                        MTool.copyFile(path, mFilePhoto.getAbsolutePath());
                        // 如果是4.0以下的版本，默认直接关闭Cursor
                        if (android.os.Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                            cursor.close();
                        }
                    }
                }
                new TaskDealPhoto().execute(requestCode, mFilePhoto);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    /**
     * params[0] is the Integer request code and params[1] is the source File. A processed photo is
     * built from the source under a name from BuildPhotoName, and the source is deleted in finally
     * whether or not the build succeeded.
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
            File fileSuccess = null;
            File fileOriginal = null;
            try {
                mRequestCode = (Integer) params[0];
                fileOriginal = (File) params[1];
                strPictureName = mBusiness.BuildPhotoName("drug");
                fileSuccess = mBusiness.BuildPhoto(strPictureName, fileOriginal);
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                if (fileOriginal != null && fileOriginal.isFile() && fileOriginal.exists()) {
                    fileOriginal.delete();
                }
            }
            return fileSuccess;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();
                // A null file or missing user info throws, which is caught below, so no photo is
                // added.
                if (file == null) {
                    throw new Exception("param file is invalie");
                }
                UserInfo user = mBusiness.GetUserInfo();
                if (user == null) {
                    throw new Exception("user info is invalid");
                }
                // Only the name changes here; the path stays the built file's absolute path.
                strPictureName = strPictureName.replace(".123", ".jpg");

                String pathPictureFile = file.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(user.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(pathPictureFile);
                // 6655 appends the photo; any other request code is used as the index of the photo
                // to replace, so it must be a valid position in mListPhoto1.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(pictureInfo);
                } else {
                    mListPhoto1.set(mRequestCode, pictureInfo);
                }
                List<PictureInfo> listPhoto = new ArrayList<>();
                PictureInfo information = new PictureInfo();
                if (mListPhoto1 != null) {
                    listPhoto.addAll(mListPhoto1);
                }
                listPhoto.add(information);
                mAdapter4Photo.setData(listPhoto);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }

    }


    /**
     * Event type and name come from the intent in add mode and from the record in edit mode;
     * checkParams copies them into the master bean together with Checkitemid, which is set only in
     * add mode.
     */
    private int Eventtype;
    private String Eventname = "";
    private String Checkitemid = "";
}
