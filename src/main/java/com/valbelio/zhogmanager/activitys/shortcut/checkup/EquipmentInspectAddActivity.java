/*
 * Lets a user create or edit one equipment inspection record and submit it together with its
 * photos. onCreate reads the launch intent, in add mode from loose extras and in edit mode from
 * the first saved CheckupBean and its first item. initView then builds the form, and TaskCheckList
 * loads the three defect-item groups from the business layer and marks the saved selections. On
 * submit, checkParams validates the fields and packs them into checkupParamBean, which
 * TaskUploadCheckup sends before it stores and uploads mListPhoto1. The photo grid always shows
 * mListPhoto1 plus one trailing blank cell that acts as the add button, and onActivityResult feeds
 * new images back through TaskPhoto or TaskDealPhoto.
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
 * Screen state lives in fields shared by the UI callbacks and the AsyncTask inner classes. All of
 * them touch those fields only in onPreExecute or onPostExecute, on the main thread, except the
 * business calls made in doInBackground.
 */
public class EquipmentInspectAddActivity extends BaseActivity {

    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.textView_date)
    TextView textViewDate;
    @BindView(R.id.layout_date)
    TextLatout layoutDate;
    @BindView(R.id.textView_fujiandate)
    TextView textViewFujiandate;
    @BindView(R.id.layout_fujiandate)
    TextLatout layoutFujiandate;
    @BindView(R.id.textView_feeder_name)
    TextView textViewFeederName;
    @BindView(R.id.layout_feeder_name)
    TextLatout layoutFeederName;
    @BindView(R.id.layout_contract)
    TextLatout layoutContract;
    @BindView(R.id.layout_missing)
    TextLatout layoutMissing;
    @BindView(R.id.layout_ishege)
    TextLatout layoutIshege;
    @BindView(R.id.rv_check_item)
    RecyclerView rvCheckItem;
    @BindView(R.id.layout_number)
    EditLatout layoutNumber;
    @BindView(R.id.feeder_photo_star)
    TextView feederPhotoStar;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;
    @BindView(R.id.textView_grade)
    TextView textViewGrade;
    @BindView(R.id.editText_grade)
    EditText editTextGrade;
    @BindView(R.id.tv_remediation_info)
    EditText tvRemediationInfo;
    @BindView(R.id.rv_check_item2)
    RecyclerView rvCheckItem2;
    @BindView(R.id.rv_check_item3)
    RecyclerView rvCheckItem3;
    @BindView(R.id.GridView_photo)
    NoScrollGridview mGridViewPhoto;
    private Adapter4PhotoAdd mAdapter4Photo;

    /**
     * Option ids chosen in the two pickers. "" means nothing is chosen yet. For strMissing, "1"
     * means a key item is missing. For strHege, "2" means the equipment failed and the recheck
     * date row is shown. These same codes drive validation in checkParams.
     */
    private String strMissing = "";
    private String strHege = "";

    /**
     * Picks the mode for the whole screen: the caption, where the record fields come from, the
     * initial dates, and which date checkParams sends.
     */
    private boolean isAdd;
    /**
     * Set only in edit mode. Only element 0 and the first entry of its checkup item list are ever
     * read.
     */
    private ArrayList<CheckupBean> intentdata;

    private MConfigText mConfigDate;
    private MConfigText mConfigFeederName;
    private MConfigText mConfigContract;
    private MConfigText mConfigMissing;
    private MConfigText mConfigHege;
    private MConfigText mConfigFujianDate;

    /**
     * Each adapter is bound to the list with the same suffix, and its viewPosition (1, 2 or 3)
     * tells its click handler which list to toggle.
     */
    private CheckItemAdapter mCheckItemAdapter;
    private CheckItemAdapter mCheckItemAdapter2;
    private CheckItemAdapter mCheckItemAdapter3;
    private List<CheckupItemItemListListBean> mCheckItemList =new ArrayList<CheckupItemItemListListBean>();
    private List<CheckupItemItemListListBean> mCheckItemList2 =new ArrayList<CheckupItemItemListListBean>();
    private List<CheckupItemItemListListBean> mCheckItemList3 =new ArrayList<CheckupItemItemListListBean>();
    private IBusiness mBusiness = null;
    /**
     * Starts as an empty bean, so if the fetch throws, doInBackground still has an object to call
     * isResult on.
     */
    private CheckupItemItemBean mCheckupItemItemBean =new CheckupItemItemBean();
    /**
     * Replaced on every checkParams call, and read by TaskUploadCheckup only after checkParams
     * returned true.
     */
    private CheckupParamBean checkupParamBean =new CheckupParamBean();
    /**
     * mFilePhoto is the target file for the next camera shot or album copy. mTakePicture tells
     * onActivityResult which of the two paths produced it.
     */
    private File mFilePhoto = null;
    private boolean mTakePicture = true;
    /**
     * Filled from the upload response on the background thread, then shown as the toast text when
     * the upload fails.
     */
    private String errorDesc;
    private long Pickdate;
    private String Batchcode="";
    private String Farmername="";
    private String Msgid="";
    private String Contractid="";
    private String Farmerid="";
    private int Eventtype;
    private String Eventname="";
    /**
     * Id of the saved master record, sent back in checkParams. It stays null in add mode because
     * it is only assigned in the edit branch.
     */
    private String masterid;
    private String score="";
    /**
     * Items that were selected in the saved record, one list per defect group. TaskCheckList
     * compares them by itemid to preselect the fetched items. They stay empty lists in add mode.
     */
    private List<CheckupItemItemParamBean> intentCheckupItemItemList=new ArrayList<>();
    private List<CheckupItemItemParamBean> intentCheckupItemItemList2=new ArrayList<>();
    private List<CheckupItemItemParamBean> intentCheckupItemItemList3=new ArrayList<>();

    private String instruction="";
    /**
     * Id of the saved checkup item, sent with the item in checkParams. It is "" in add mode.
     */
    private String sonId="";

    /**
     * Saved recheck date. It is shown in edit mode unless the saved result is "1", in which case
     * the current time is shown instead.
     */
    private long nextcheckdate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_equipment_inspect_add);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        Intent intent = getIntent();
        // A missing extra defaults to false, so the screen then takes the edit branch and expects
        // a "data" extra.
        isAdd = intent.getBooleanExtra("isAdd",false);

        //总分
        String equipmentScore = mBusiness.GetConfigFromServer("CHECK-Device-SCORE");
        if (NullUtil.isNotNull(equipmentScore)){
            textViewGrade.setText("总分(满分"+equipmentScore+"分)");
        }
        if (isAdd){
            //新增
            textViewCaption.setText("新增设备检查");
            Pickdate = intent.getLongExtra("Pickdate",0);
            Batchcode = intent.getStringExtra("Batchcode");
            Farmername = intent.getStringExtra("Farmername");
            Msgid = intent.getStringExtra("Msgid");
            Contractid = intent.getStringExtra("Contractid");
            Farmerid = intent.getStringExtra("Farmerid");
            Eventtype = intent.getIntExtra("Eventtype",0);
            Eventname = intent.getStringExtra("Eventname");
        }else {
            //修改
            textViewCaption.setText("修改设备检查");
            // Edit mode needs a non-empty list whose first bean has at least one checkup item,
            // because every get(0) below throws on an empty list.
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
            sonId = intentdata.get(0).getCheckupItemList().get(0).getId();
            score = intentdata.get(0).getCheckupItemList().get(0).getScore();
            strMissing = intentdata.get(0).getCheckupItemList().get(0).getKeyitem();
            nextcheckdate = intentdata.get(0).getCheckupItemList().get(0).getNextcheckdate();
            intentCheckupItemItemList = intentdata.get(0).getCheckupItemList().get(0).getCheckupItemItemList();
            intentCheckupItemItemList2 = intentdata.get(0).getCheckupItemList().get(0).getCheckupItemItemList2();
            intentCheckupItemItemList3 = intentdata.get(0).getCheckupItemList().get(0).getCheckupItemItemList3();
            strHege = intentdata.get(0).getCheckupItemList().get(0).getCheckresult();
            instruction = intentdata.get(0).getCheckupItemList().get(0).getInstruction();
            // The saved photo string is turned back into PictureInfo objects. A null result is
            // replaced with an empty list so that later size checks and adds work.
            mListPhoto1 = PhotoUtil.strToPhotos(intentdata.get(0).getCheckupItemList().get(0).getPhoto());
            if(mListPhoto1==null){
                mListPhoto1 = new ArrayList<>();
            }
        }

        initView();
    }

    private void initView(){
        //设备检查总分限制
        editTextGrade.addTextChangedListener(new MoneyTextWatcher(editTextGrade).setDigits(1));
        // Read once and shared by the inspection date and the recheck date defaults.
        final Long currentTime = MTimeManager.getCurrentTime(mContext);
        mConfigDate = new MConfigText();
        mConfigDate.setImageID(1);
        mConfigDate.setFocus(false);
        mConfigDate.setEnable(false);
        // The inspection date shows the current time for a new record and the saved date for an
        // edited one. It is display only, because focus and editing are turned off.
        if (isAdd){
            mConfigDate.setView(0, currentTime);
        }else {
            mConfigDate.setView(0, Pickdate);
        }
        //日期
        layoutDate.setConfig(mConfigDate);

        mConfigFeederName = new MConfigText();
        mConfigFeederName.setView(Farmername);
        layoutFeederName.setConfig(mConfigFeederName);
        mConfigContract = new MConfigText();
        mConfigContract.setView(Batchcode);
        layoutContract.setConfig(mConfigContract);
        editTextGrade.setText(score);
        mConfigMissing = new MConfigText();
        final List<Option> missingList = mBusiness.GetSystemCode("check_yes_or_no");
        mConfigMissing.setmListData(missingList);
        // Shows a prompt when nothing is chosen, otherwise the name of the option whose id
        // matches. If no option id matches, no text is set.
        if (strMissing.equals("")){
            mConfigMissing.setView("缺失选是/不缺失选否");
        }else {
            for (int i = 0; i < missingList.size(); i++) {
                if (strMissing.equals(missingList.get(i).getId())){
                    mConfigMissing.setView(missingList.get(i).getName());
                }
            }
        }
        mConfigMissing.setImageID(2);
        // mConfigHege is assigned a few lines below, before any user tap can fire this callback,
        // so it is non-null when the callback runs.
        mConfigMissing.setCallback(new TextLatout.Callback() {
            @Override
            public void callback(Option object) {

                strMissing = object.getId();
                mConfigMissing.setView(object.getName());
                //如果缺失则默认不合格
                if (strMissing.equals("1")){
                    mConfigHege.setView("不合格");
                    strHege = "2";
                    layoutFujiandate.setVisibility(View.VISIBLE);
                    layoutIshege.setConfig(mConfigHege);
                }
            }
        });
        layoutMissing.setConfig(mConfigMissing);
        mConfigHege = new MConfigText();
        final List<Option> hegeList = mBusiness.GetSystemCode("hege_status");
        mConfigHege.setmListData(hegeList);
        if (strHege.equals("")){
            mConfigHege.setView("请选择是否合格");
        }else {
            for (int i = 0; i < hegeList.size(); i++) {
                if (strHege.equals(hegeList.get(i).getId())){
                    mConfigHege.setView(hegeList.get(i).getName());
                }
            }
        }
        // In edit mode, a saved failing result must show the recheck date row straight away,
        // because the hege callback only runs on a new selection.
        if (strHege.equals("2")){
            layoutFujiandate.setVisibility(View.VISIBLE);
        }
        mConfigHege.setImageID(2);
        // The recheck date row is visible only while the result is "2", and it is hidden again
        // when another result is picked.
        mConfigHege.setCallback(new TextLatout.Callback() {
            @Override
            public void callback(Option object) {
                strHege = object.getId();
                //如果不合格显示复检时间
                if (strHege.equals("2")){
                    layoutFujiandate.setVisibility(View.VISIBLE);
                }else {
                    layoutFujiandate.setVisibility(View.GONE);
                }
                mConfigHege.setView(object.getName());
            }
        });
        layoutIshege.setConfig(mConfigHege);
        //复检日期
        mConfigFujianDate = new MConfigText();
        mConfigFujianDate.setImageID(1);
        mConfigFujianDate.setFocus(false);
        // The default recheck date is the current time for a new record, and for an edited record
        // whose result is "1". Otherwise it is the saved nextcheckdate.
        if (isAdd){
            mConfigFujianDate.setView(0, currentTime);
        }else {
            if ("1".equals(strHege)){
                mConfigFujianDate.setView(0, currentTime);
            }else {
                mConfigFujianDate.setView(0, nextcheckdate);
            }
        }
        layoutFujiandate.setConfig(mConfigFujianDate);

        //缺陷项明细
        rvCheckItem.setLayoutManager(new GridLayoutManager(mContext,3));
        mCheckItemAdapter = new CheckItemAdapter(mCheckItemList,1);
        rvCheckItem.setAdapter(mCheckItemAdapter);
        rvCheckItem2.setLayoutManager(new GridLayoutManager(mContext,3));
        mCheckItemAdapter2 = new CheckItemAdapter(mCheckItemList2,2);
        rvCheckItem2.setAdapter(mCheckItemAdapter2);
        rvCheckItem3.setLayoutManager(new GridLayoutManager(mContext,3));
        mCheckItemAdapter3 = new CheckItemAdapter(mCheckItemList3,3);
        rvCheckItem3.setAdapter(mCheckItemAdapter3);

        //整改说明
        tvRemediationInfo.setText(instruction);

        //照片GridView
        List<PictureInfo> lp=new ArrayList<>();
        if (mListPhoto1==null){
            mListPhoto1 = new ArrayList<>();
        }else {
            lp.addAll(mListPhoto1);
        }
        lp.add(new PictureInfo());

        mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
        mAdapter4Photo.setData(lp);

        mGridViewPhoto.setAdapter(mAdapter4Photo);
        mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

        // Started last, because its onPostExecute notifies the three adapters and so needs them
        // created.
        new TaskCheckList().execute();

    }

    @OnClick({R.id.imageView_left, R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;
            case R.id.button_submit:
                // Disabled before validation so a second tap cannot start a second upload. It is
                // re-enabled here when validation fails, and by TaskUploadCheckup when the upload
                // finishes.
                buttonSubmit.setFocusable(false);
                buttonSubmit.setEnabled(false);
                if (checkParams()) {
                    new TaskUploadCheckup().execute();
                }else {
                    buttonSubmit.setFocusable(true);
                    buttonSubmit.setEnabled(true);
                }
                break;
        }
    }

    private boolean checkParams() {
        // Building a fresh bean means fields from an earlier, rejected attempt never carry over.
        checkupParamBean = new CheckupParamBean();
        // Add mode sends today's date. Edit mode sends the saved Pickdate formatted as yyyy-MM-dd.
        String date = isAdd ? DateUtil.getTodayDate() : mBusiness.DateLong2String("yyyy-MM-dd", Pickdate);
        // Checks run in order and stop at the first failure with a toast. A missing key item
        // combined with result "1" is rejected, and result "2" also requires remediation text.
        if (strMissing.equals("")) {
            Toast.makeText(mBaseContext, "请选择是否缺失关键项", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (strMissing.equals("1")){
            //如果缺失关键项 则复检记录为不合格
            if (strHege.equals("1")){
                Toast.makeText(mBaseContext, "缺失关键项请判为不合格", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (strHege.equals("")) {
            Toast.makeText(mBaseContext, "请选择是否合格", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (strHege.equals("2")) {
            if (NullUtil.isNull(tvRemediationInfo.getText().toString())){
                Toast.makeText(mBaseContext, "请输入整改说明", Toast.LENGTH_SHORT).show();
                return false;
            }

        }
        if (editTextGrade.getText().toString().length()==0){
            Toast.makeText(mBaseContext, "请输入总分", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mListPhoto1.size()==0){
            Toast.makeText(mBaseContext, "请上传图片", Toast.LENGTH_SHORT).show();
            return false;
        }


        // Only items flagged chosen in each group are copied into parameter beans, keeping their
        // id, key flag, name and type.
        List<CheckupItemItemParamBean> checkupItemItemList = new ArrayList<>();
        for (int i = 0; i < mCheckItemList.size(); i++) {
            CheckupItemItemParamBean checkupItemItemParamBean = new CheckupItemItemParamBean();
            CheckupItemItemListListBean checkupItemItemListListBean = mCheckItemList.get(i);
            if (checkupItemItemListListBean.isChoose()){
                checkupItemItemParamBean.setItemid(checkupItemItemListListBean.getId());
                checkupItemItemParamBean.setItemkey(checkupItemItemListListBean.getKeyitem());
                checkupItemItemParamBean.setItemname(checkupItemItemListListBean.getName());
                checkupItemItemParamBean.setItemtype(checkupItemItemListListBean.getType());
                checkupItemItemList.add(checkupItemItemParamBean);
            }
        }

        List<CheckupItemItemParamBean> checkupItemItemList2 = new ArrayList<>();
        for (int i = 0; i < mCheckItemList2.size(); i++) {
            CheckupItemItemParamBean checkupItemItemParamBean = new CheckupItemItemParamBean();
            CheckupItemItemListListBean checkupItemItemListListBean = mCheckItemList2.get(i);
            if (checkupItemItemListListBean.isChoose()){
                checkupItemItemParamBean.setItemid(checkupItemItemListListBean.getId());
                checkupItemItemParamBean.setItemkey(checkupItemItemListListBean.getKeyitem());
                checkupItemItemParamBean.setItemname(checkupItemItemListListBean.getName());
                checkupItemItemParamBean.setItemtype(checkupItemItemListListBean.getType());
                checkupItemItemList2.add(checkupItemItemParamBean);
            }
        }

        List<CheckupItemItemParamBean> checkupItemItemList3 = new ArrayList<>();
        for (int i = 0; i < mCheckItemList3.size(); i++) {
            CheckupItemItemParamBean checkupItemItemParamBean = new CheckupItemItemParamBean();
            CheckupItemItemListListBean checkupItemItemListListBean = mCheckItemList3.get(i);
            if (checkupItemItemListListBean.isChoose()){
                checkupItemItemParamBean.setItemid(checkupItemItemListListBean.getId());
                checkupItemItemParamBean.setItemkey(checkupItemItemListListBean.getKeyitem());
                checkupItemItemParamBean.setItemname(checkupItemItemListListBean.getName());
                checkupItemItemParamBean.setItemtype(checkupItemItemListListBean.getType());
                checkupItemItemList3.add(checkupItemItemParamBean);
            }
        }

        // Exactly one checkup item is sent per submission, carrying all three selected-item lists.
        List<CheckupItemParamBean> checkupItemList = new ArrayList<>();
            CheckupItemParamBean checkupItemParamBean = new CheckupItemParamBean();
            checkupItemParamBean.setCheckupItemItemList(checkupItemItemList);
            checkupItemParamBean.setCheckupItemItemList2(checkupItemItemList2);
            checkupItemParamBean.setCheckupItemItemList3(checkupItemItemList3);
            checkupItemParamBean.setKeyitem(strMissing);
            checkupItemParamBean.setCheckresult(strHege);
            if (strHege.equals("2")){ //不合格
                // The recheck date is read from the layout's tag and cast to Long, so the tag must
                // hold the selected date whenever the result is "2".
                Object tag = layoutFujiandate.getTag();
                checkupItemParamBean.setNextcheckdate(mBusiness.DateLong2String("yyyy-MM-dd",(Long)tag));
            }
            // Carries sonId so an edited item keeps its id. It is "" for a new record.
            checkupItemParamBean.setId(sonId);
            checkupItemParamBean.setScore(editTextGrade.getText().toString());
            checkupItemParamBean.setInstruction(tvRemediationInfo.getText().toString());
            // Pickdate and plandate are both set to today's date in add mode, not to the date
            // passed in, and to the saved record's date in edit mode.
            checkupItemParamBean.setPickdate(date);
            checkupItemParamBean.setMsgid(Msgid);
            checkupItemParamBean.setPhoto(PhotoUtil.photosToStr(mListPhoto1)) ;
        checkupItemList.add(checkupItemParamBean);

            checkupParamBean.setCheckupItemList(checkupItemList);
            checkupParamBean.setPickdate(date);
            checkupParamBean.setBatchcode(Batchcode);
            checkupParamBean.setFarmername(Farmername);
            checkupParamBean.setContractid(Contractid);
            checkupParamBean.setFarmerid(Farmerid);
            checkupParamBean.setEventtype(Eventtype);
            checkupParamBean.setEventname(Eventname);
            checkupParamBean.setPlandate(date);
            checkupParamBean.setId(masterid);
        return true;
    }

    /**
     * Fetches the defect-item definitions with a waiting dialog shown, then fills the three grids.
     */
    private class TaskCheckList extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // Requests the item list with the code "2".
                mCheckupItemItemBean = mBusiness.getCheckItemList("2");
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned flag is not used by onPostExecute, which checks the bean's data
            // directly.
            return mCheckupItemItemBean.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            if (mCheckupItemItemBean != null) {
                if (mCheckupItemItemBean.getData() != null && !mCheckupItemItemBean.getData().isEmpty()) {
                    // Only the first entry of the response data is used for all three groups.
                    List<CheckupItemItemListListBean> data = mCheckupItemItemBean.getData().get(0).getCheckupItemItemList();
                    //设置显示的颜色
                    if (NullUtil.isNotNull(intentCheckupItemItemList)){//判断json里的数组是否不为null
                        mCheckItemList.clear();
                        for (int a = 0; a < data.size(); a++) {//设备检查的数组
                            for (int b = 0; b< intentCheckupItemItemList.size(); b++){//是传过来的数组
                                if (data.get(a).getId().equals(intentCheckupItemItemList.get(b).getItemid())){
                                    data.get(a).setChoose(true);
                                }
                            }
                        }
                        mCheckItemList.addAll(data);
                        mCheckItemAdapter.notifyDataSetChanged();
                    }else {
                        if (NullUtil.isNotNull(data)){
                            mCheckItemList.clear();
                            mCheckItemList.addAll(data);
                            mCheckItemAdapter.notifyDataSetChanged();
                        }

                    }
                    List<CheckupItemItemListListBean> data2 = mCheckupItemItemBean.getData().get(0).getCheckupItemItemList2();
                    //设置显示的颜色
                    if (NullUtil.isNotNull(intentCheckupItemItemList2)) {//判断json里的数组是否不为null
                        mCheckItemList2.clear();
                        for (int a = 0; a < data2.size(); a++) {//设备检查的数组
                            for (int b = 0; b < intentCheckupItemItemList2.size(); b++) {//是传过来的数组
                                if (data2.get(a).getId().equals(intentCheckupItemItemList2.get(b).getItemid())) {
                                    data2.get(a).setChoose(true);
                                }
                            }
                        }
                        mCheckItemList2.addAll(data2);
                        mCheckItemAdapter2.notifyDataSetChanged();
                    }else {
                        if (NullUtil.isNotNull(data2)){
                            mCheckItemList2.clear();
                            mCheckItemList2.addAll(data2);
                            mCheckItemAdapter2.notifyDataSetChanged();
                        }
                    }
                    List<CheckupItemItemListListBean> data3 = mCheckupItemItemBean.getData().get(0).getCheckupItemItemList3();
                    //设置显示的颜色
                    if (NullUtil.isNotNull(intentCheckupItemItemList3)) {//判断json里的数组是否不为null
                        mCheckItemList3.clear();
                        for (int a = 0; a < data3.size(); a++) {//设备检查的数组
                            for (int b = 0; b < intentCheckupItemItemList3.size(); b++) {//是传过来的数组
                                if (data3.get(a).getId().equals(intentCheckupItemItemList3.get(b).getItemid())) {
                                    data3.get(a).setChoose(true);
                                }
                            }
                        }
                        mCheckItemList3.addAll(data3);
                        mCheckItemAdapter3.notifyDataSetChanged();
                    }else {
                        if (NullUtil.isNotNull(data3)){
                            mCheckItemList3.clear();
                            mCheckItemList3.addAll(data3);
                            mCheckItemAdapter3.notifyDataSetChanged();
                        }
                    }

                }
            }
            hideWaitingDialog();
            super.onPostExecute(result);
        }
    }

    /**
     * Sends checkupParamBean, and on success stores and uploads the photos.
     */
    private class TaskUploadCheckup extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpResultBase r = null;
            try {
                r = mBusiness.uploadCheckup(checkupParamBean);
                // Photos are saved and uploaded only when the record upload itself succeeded.
                if (r.isResult()) {
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }
                errorDesc = r.getErrorDesc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reports false when the call threw before r was assigned, as well as when the server
            // result is false.
            return r != null && r.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            // On success, posts two EventBus messages and closes the screen.
            if (result) {
                EventBus.getDefault().post(new EventMessage(1,"breedboard_add"));
                EventBus.getDefault().post(new EventMessage(2,"framboard_add"));
                Toast.makeText(mBaseContext, "提交成功", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }else {
                Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
            }
                // The button is re-enabled on both outcomes, so a failed upload can be retried.
                buttonSubmit.setFocusable(true);
                buttonSubmit.setEnabled(true);
            hideWaitingDialog();
            super.onPostExecute(result);
        }
    }


    /**
     * One grid of selectable defect items. Tapping an item toggles its chosen flag in the list
     * selected by mViewPosition.
     */
    public class CheckItemAdapter extends BaseQuickAdapter<CheckupItemItemListListBean, BaseViewHolder> {

        int mViewPosition;
        public CheckItemAdapter(List<CheckupItemItemListListBean> data,int viewPosition) {
            super(R.layout.item_remediation, data);
            mViewPosition = viewPosition;
        }

        @Override
        protected void convert(final BaseViewHolder helper, final CheckupItemItemListListBean item) {
            // The position and isChecked are captured at bind time. notifyDataSetChanged after
            // each toggle rebinds every cell, so these captured values never go stale.
            final int adapterPosition = helper.getAdapterPosition();
            TextView tv = helper.itemView.findViewById(R.id.tv_remediation);
            tv.setText(item.getName());
            // Key items (keyitem 1) are always drawn red. Other items use white text on the
            // selected background and the normal text colour on the unselected one.
            if (item.getKeyitem()==1){
                tv.setTextColor(getResources().getColor(R.color.red));
            }else {
                tv.setTextColor(getResources().getColor(R.color.colorText));
            }

            final boolean isChecked = item.isChoose();
            if (isChecked){
                tv.setBackgroundResource(R.drawable.shape_layout_remediation_p);
                if (item.getKeyitem()==1){
                    tv.setTextColor(getResources().getColor(R.color.red));
                }else {
                    tv.setTextColor(getResources().getColor(R.color.colorWhite));
                }
            }else {
                tv.setBackgroundResource(R.drawable.shape_layout_remediation_n);
                if (item.getKeyitem()==1){
                    tv.setTextColor(getResources().getColor(R.color.red));
                }else {
                    tv.setTextColor(getResources().getColor(R.color.colorText));
                }
            }
            // A tap flips the flag captured at bind time. For example, an unselected item at
            // position 3 in group 2 sets mCheckItemList2.get(3) to chosen, then redraws.
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    switch (mViewPosition){
                        case 1:
                            if (isChecked){
                                mCheckItemList.get(adapterPosition).setChoose(false);
                            }else {
                                mCheckItemList.get(adapterPosition).setChoose(true);
                            }
                            notifyDataSetChanged();
                            break;
                        case 2:
                            if (isChecked){
                                mCheckItemList2.get(adapterPosition).setChoose(false);
                            }else {
                                mCheckItemList2.get(adapterPosition).setChoose(true);
                            }
                            notifyDataSetChanged();
                            break;
                        case 3:
                            if (isChecked){
                                mCheckItemList3.get(adapterPosition).setChoose(false);
                            }else {
                                mCheckItemList3.get(adapterPosition).setChoose(true);
                            }
                            notifyDataSetChanged();
                            break;
                    }
                }
            });
        }
    }

    /**
     * Tapping the trailing add cell offers camera or album. Tapping a photo offers show, delete or
     * cancel.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {

            if (mAdapter4Photo.isLast(position)) {
                // The add cell's position equals the photo count. If C_MAX_PICTURE_NUMBER were 9,
                // with 9 photos the add cell sits at position 9 and is refused.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    showOption4Picture(parent, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = true;
                            // Each capture gets a new file in C_PATH_IMAGE named after
                            // elapsedRealtime, with the suffix "123" that TaskDealPhoto later
                            // renames to .jpg.
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(6655, mFilePhoto.getPath());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = false;
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                            // The album path also uses request code 6655, so its result is handled
                            // by the multi-select branch of onActivityResult.
                            setPhotoCount(mListPhoto1);
                            getPhotoFromAlbum_new(6655);
                        }
                    });
                }
            } else {
                // The dialog's position indexes mListPhoto1 directly, which is valid because photo
                // cells come before the blank add cell.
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
                                startActivityForResult(intent, 20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the photo and rebuilds the grid data with a fresh
                                // trailing add cell.
                                mListPhoto1.remove(position);
                                List<PictureInfo> lp = new ArrayList<>();
                                PictureInfo pictureInfo = new PictureInfo();
                                if (mListPhoto1 != null) {
                                    lp.addAll(mListPhoto1);
                                }
                                lp.add(pictureInfo);
                                mAdapter4Photo.setData(lp);
                            }
                        }).show();
            }
        }

    }

    /**
     * Two routes: code 6655 passes the picked media to TaskPhoto, and other codes go through the
     * single-file camera or album handling and TaskDealPhoto.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // This branch returns before the RESULT_OK check, so a cancelled pick that still
            // delivers data is processed. A null data intent is ignored.
            if (requestCode== 6655){
                if (data==null){
                    return ;
                }
                List<LocalMedia> localMedias = PictureSelector.obtainMultipleResult(data);
                fileList1.clear();
                for (LocalMedia localMedia : localMedias) {
                    String path = localMedia.getPath();
                    fileList1.add(new File(path));
                }
                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "drug");
                return;
            }
            // For other request codes, a camera shot must have produced an existing regular file,
            // or nothing happens.
            if (resultCode != Activity.RESULT_OK) {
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
                // The chosen album image is copied into mFilePhoto, so TaskDealPhoto always works
                // from a private copy.
                Uri dataUri = ImageUtils.getUri(this, data);
                Cursor cursor = managedQuery(dataUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    MTool.copyFile(cursor.getString(column_index), mFilePhoto.getAbsolutePath());
                    // The cursor comes from managedQuery, and it is closed here only on SDK levels
                    // below 14.
                    if(Build.VERSION.SDK_INT<14) {
                        cursor.close();
                    }
                }
            }

            new TaskDealPhoto().execute(requestCode, mFilePhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Converts one source file into a named photo, then adds it to mListPhoto1 or replaces an
     * existing entry.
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
            File source = null;
            try {
                mRequestCode = (Integer) params[0];
                source = (File) params[1];
                // The name is built with the "drug" prefix, and BuildPhoto writes the photo from
                // the source under that name.
                strPictureName = mBusiness.BuildPhotoName("drug");
                file = mBusiness.BuildPhoto(strPictureName, source);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The source file is deleted in finally even when building failed, so a failed
                // capture leaves no temp file behind.
                if (source != null) {
                    if (source.isFile()) {
                        if (source.exists()) {
                            source.delete();
                        }
                    }
                }
            }
            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            try {
                hideWaitingDialog();
                // A null file or a missing user throws here, and the catch below only logs it, so
                // the grid is left unchanged.
                if (result == null) {
                    throw new Exception("param file is invalie");
                }
                UserInfo uu = mBusiness.GetUserInfo();
                if (uu == null) {
                    throw new Exception("user info is invalid");
                }
                // Replaces the ".123" temp suffix with ".jpg" in the stored name.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strPath = result.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(uu.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPath);
                // Code 6655 appends. Any other code is used as the index of the photo to replace,
                // so it must be a valid index.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(pictureInfo);
                } else {
                    mListPhoto1.set(mRequestCode, pictureInfo);
                }
                // The grid is rebuilt from mListPhoto1 plus a trailing add cell, as in initView.
                List<PictureInfo> lp = new ArrayList<>();
                PictureInfo pictureInfoLast = new PictureInfo();
                if (mListPhoto1 != null) {
                    lp.addAll(mListPhoto1);
                }
                lp.add(pictureInfoLast);
                mAdapter4Photo.setData(lp);


            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
