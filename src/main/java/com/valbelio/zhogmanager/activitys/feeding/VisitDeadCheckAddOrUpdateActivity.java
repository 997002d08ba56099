/*
 * Creates or edits a lab-submission form (送检单) for the VisitDeadRecordY record passed in the
 * intent. onCreate binds the views and starts TaskInit. TaskInit reads the intent extras, loads
 * the feeder, the option lists and (for updates) the saved form in the background, then fills the
 * widgets and wires up the sample tags, the photo grid and the submit button. Submitting runs
 * isForm, which validates the form and also builds the sample strings, and then asks for
 * confirmation. TaskSubmit then copies the form into checkBean, saves and uploads the photos, and
 * sends the add-or-update request. Shared state sits in activity fields that TaskInit fills and
 * TaskSubmit reads, so submitting only becomes possible after TaskInit has bound the form.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import co.lujun.androidtagview.ColorFactory;
import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.VisitDeadRecordY;
import com.valbelio.zhogmanager.entity.VisitDeathCheckBean;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 死淘送检单新增或修改
 * */
public class VisitDeadCheckAddOrUpdateActivity extends BaseActivity {

    /**
     * Intent extra key whose value is compared with TYPE_UPDATE in TaskInit and TaskSubmit; any
     * other value takes the add path. It is read with equals, so the caller must supply it.
     */
    public static final String TYPE= "TYPE";
    /**
     * 表示添加
     * */
    public static final String TYPE_ADD = "TYPE_ADD";
    /**
     * 表示修改
     * */
    public static final String TYPE_UPDATE = "TYPE_UPDATE";

    /**
     * String：养户id
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";

    /**
     * String: 合同id
     * */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    /**
     * String：死淘单号id
     */
    public static final String C_PARAM_DEAD_ID = "deadID";
    /**
     * 死淘Y码查询结果数据
     */
    public static final String C_PARAM_DATA = "C_PARAM_DATA";

    /**
     * Taken from MBusinessManager.getInstance() in TaskInit.onPreExecute and used by both
     * background tasks for loading and saving.
     */
    private IBusiness mBusiness;

    /**
     * Built in TaskInit with exactly three entries: the "请选择" placeholder, "1" (是) and "2" (否).
     */
    private List<Option> mListIs24HoursOption;
    /**
     * Replaced by the selector callback when the user picks an entry. While it is still the
     * placeholder, isForm refuses to submit.
     */
    private Option mIs24HoursOption; // 是否超过24小时
    /**
     * Passed to D_GetFeederByFeederID in TaskInit; the loaded feeder supplies the address shown on
     * the form.
     */
    private String mFeederID4AppInput = null; // 养户编号
    private String mContractID4AppInput = null; // 合同id

    /**
     * Read from C_PARAM_DATA without a null check, so the extra is required. It gives the lower
     * bound for the check date, the ids and farmer name sent on submit, and the default submitter
     * name.
     */
    private VisitDeadRecordY mOldBean;
    private FeederInfoTotal mFeederTotal;
    private List<Option> mListcheckTypeOption;
    private Option mCheckTypeOption;
    private Adapter4PhotoAdd mAdapter4Photo;
    /**
     * Set to true when the camera path is chosen and false for the album path. mFilePhoto is the
     * target file created on either path.
     */
    private boolean mTakePicture = true;
    private File mFilePhoto = null;
    /**
     * On update, holds the form loaded by TaskInit so that fields not on this screen are kept.
     * TaskSubmit fills it and sends it.
     */
    private VisitDeathCheckBean checkBean;//送检实体类
    private List<Option> mListcheckLabOption;
    private Option mCheckLabOption;

    /**
     * Each option's isCheck flag is toggled by tag clicks. Its indexes match mListSimpleTypeStr
     * and colorList one to one, which the tag click handlers rely on.
     */
    private List<Option> mListcheckSampleOption;

    Button buttonSubmit;
    ImageView imageViewLeft;
    AlertDialog.Builder mBuilder;
    TagContainerLayout tagView;
    NoScrollGridview gridViewPhoto;
    TextView textViewCaption, tvAddress, tvContact, tvFarmerName,
            tvCheckDate, tvCheckLaboratory, tvCheckIsDate, tvCheckType;
    TextView textViewIllnessTypeLit;
    TextLatout layoutCheckDate, layoutCheckLaboratory, layoutCheckType, layoutCheckIsDate;
    EditText etCheckPeople;
    EditLatout layoutCheckPeople, layoutCheckRemark;
    EditText editTextRemark;
    LinearLayout layoutSubmit;
    LinearLayout linearAction;
    /**
     * One color array per sample tag, in the same order as the tags. The TEAL preset marks an
     * unselected tag; the CYAN preset with overridden first and third entries marks a selected
     * one.
     */
    private List<int[]> colorList;


    /**
     * Written only by isForm and read by TaskSubmit, so validation must run before a submit task
     * is started; the confirm dialog guarantees this.
     */
    private String strSampleName;
    private String strSampleId;
    private List<String> mListSimpleTypeStr;

    /**
     * Defaults to TYPE_ADD but is overwritten from the TYPE extra in TaskInit.onPreExecute.
     */
    private String checkType = TYPE_ADD;
    private BaseParam checkAddOrUpdateParam;//添加或修改送检单
    private BaseParam checkInfoParam;//送检详情
    /**
     * Starts as mOldBean's check id. On update it is replaced by the loaded form's number, which
     * TaskSubmit then writes back into checkBean.
     */
    private String checknumberStr;//送检单号


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_visit_dead_check_edit);
        ButterKnife.bind(this);
        // Must follow ButterKnife.bind, because TaskInit.onPreExecute touches the views straight
        // away.
        new TaskInit().execute();
    }

    /**
     * 窗体数据校验
     *
     * @return true 合法
     */

    private boolean isForm() {

        // The date layout's tag is cast to Long and compared with the record date. A check date
        // earlier than the record date is rejected, the same rule the date picker's runnable
        // applies.
        if ((Long) layoutCheckDate.getTag() < mOldBean.getObDate()) {
            Toast.makeText(mContext, "送检日期不允许小于死淘日期", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The lab, check-type and 24-hour selectors start on a placeholder option built in
        // TaskInit with an empty id. These id checks block submission until a real option is
        // chosen.
        if (NullUtil.isNull(mCheckLabOption.getId())) {
            Toast.makeText(mContext, "请选择送检实验室", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (NullUtil.isNull(mIs24HoursOption.getId())) {
            Toast.makeText(mContext, "请选择是否超过24小时", Toast.LENGTH_SHORT).show();
            return false;
        }


        if (NullUtil.isNull(etCheckPeople.getText().toString())) {
            Toast.makeText(mContext, "请输入送检人", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (NullUtil.isNull(mCheckTypeOption.getId())) {
            Toast.makeText(mContext, "请选择送检方式", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Joins the names and ids of every checked sample, each followed by a comma. For example,
        // checked ids 3 and 5 give "3,5," in sbId.
        StringBuilder sbName = new StringBuilder();
        StringBuilder sbId = new StringBuilder();
        for (int i = 0; i < mListcheckSampleOption.size(); i++) {
            boolean checked = mListcheckSampleOption.get(i).isCheck();
            if (checked) {
                String name = mListcheckSampleOption.get(i).getName();
                sbName.append(name);
                String id = mListcheckSampleOption.get(i).getId();
                sbId.append(id);

                sbName.append(",");
                sbId.append(",");
            }
        }
        // Both builders stay empty only when no sample is checked. Returning here also keeps the
        // substring calls below from running on an empty builder.
        if (!NullUtil.isNotNull(sbName.toString()) && !NullUtil.isNotNull(sbId.toString())) {
            Toast.makeText(mContext, "请至少选择一种样品类型", Toast.LENGTH_SHORT).show();
            return false;
        }


        // Drops the trailing comma, so "3,5," becomes "3,5". TaskInit later splits this same form
        // on commas to restore the selection.
        strSampleName = sbName.toString().substring(0, sbName.length() - 1);
        strSampleId = sbId.toString().substring(0, sbId.length() - 1);


        return true;
    }

    /**
     * 给新增送检单提交准备数据
     */
    class TaskSubmit extends AsyncTask<Void, Boolean, Boolean> {
        /**
         * Kept as a field so onPostExecute can show its error description when the request fails.
         */
        private MResult<Object> mResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // On update, checkBean holds the record loaded in TaskInit (or a fresh bean when none
            // was loaded), so its other fields are kept and only the check number is set. On add,
            // a fresh bean is built each time.
            if (checkType.equals(TYPE_UPDATE)) {
                if (checkBean == null) {
                    checkBean = new VisitDeathCheckBean();
                }
                checkBean.setChecknumber(checknumberStr);
            } else {
                checkBean = new VisitDeathCheckBean();
            }
            checkBean.setAddr(tvAddress.getText().toString());//送检地址
            // tvContact was filled from mOldBean.getBranchcode() in TaskInit, so the batch code
            // sent is that value.
            checkBean.setBatchcode(tvContact.getText().toString());//批次号
            checkBean.setContractid(mOldBean.getContractid());//合同id
            checkBean.setFarmername(mOldBean.getFarmername());//养户名
            checkBean.setFarmerid(mOldBean.getFarmerid());//送检养户ID
            checkBean.setObid(mOldBean.getId());//死淘单id
            checkBean.setSamplename(strSampleName);//送检样品名称
            checkBean.setSampletype(strSampleId);//送检样品id
            checkBean.setChecktype(mCheckTypeOption.getId());//送检方式
            checkBean.setMorehour(mIs24HoursOption.getId());//是否超过24小时
            checkBean.setLaboratory(mCheckLabOption.getId());//送检实验室
            checkBean.setUsername(etCheckPeople.getText().toString());//送检人
            checkBean.setRemark(editTextRemark.getText().toString());//备注
            // The date layout's tag holds the picked time in milliseconds. If it is null, the
            // current time is used instead.
            Long tag = (Long) layoutCheckDate.getTag();
            if (NullUtil.isNotNull(tag)) {
                checkBean.setPickdate(tag);//送检日期
            } else {
                checkBean.setPickdate(System.currentTimeMillis());//送检日期
            }

            // The photo list is packed into one string with PhotoUtil; TaskInit reverses this with
            // strToPhotos when editing.
            String photoStr = PhotoUtil.photosToStr(mListPhoto1);
            checkBean.setPhoto(photoStr);
            checkAddOrUpdateParam.setData(checkBean);

        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Photos are saved and uploaded before the form request, so the form is sent after the
            // picture steps. Only the form request's flag decides success.
            mBusiness.savePictures(mListPhoto1); // 保存照片信息
            mBusiness.UploadPicture(); // 上传照片
            mResult = mBusiness.visitDeathCheckAddOrUpdate(checkAddOrUpdateParam);

            return mResult.getResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            // On success, RESULT_OK tells the caller to refresh and the screen closes. On failure
            // the form stays open with the server's error text, so the user can retry.
            if (result) {
                Toast.makeText(mContext, "上传成功", Toast.LENGTH_SHORT).show();
                VisitDeadCheckAddOrUpdateActivity.this.setResult(RESULT_OK);
               finish();
            } else {
                Toast.makeText(mContext, mResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
            }
        }
    }


    /**
     * Prepares the screen. onPreExecute reads the intent on the UI thread, doInBackground loads
     * data, and onPostExecute binds widgets. The fields below carry the loaded form's values from
     * the background thread to onPostExecute.
     */
    class TaskInit extends AsyncTask<Void, Boolean, Boolean> {
        private long mTime;
        private VisitDeathCheckBean checkOldBean;
        private String checkPeopleStr;
        private String itemCheckNameStr;
        private String itemCheckIdStr;
        private String exremarkStr;
        private String photoOldStr;

        private TaskInit() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The left header image acts as the back button and simply closes the screen.
            imageViewLeft.setOnClickListener(v -> finish());
            Intent intent = getIntent();
            checkType = intent.getStringExtra(TYPE);
            textViewCaption.setText("死淘送检单");
            // 获取死淘Y码查询结果数据
            mOldBean = (VisitDeadRecordY) intent.getSerializableExtra(VisitDeadCheckAddOrUpdateActivity.C_PARAM_DATA);

            // 从其他界面中获取数据
            mFeederID4AppInput = intent.getStringExtra(VisitDeadCheckAddOrUpdateActivity.C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4AppInput = intent.getStringExtra(VisitDeadCheckAddOrUpdateActivity.C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            mBusiness = MBusinessManager.getInstance();

            // Default check number and date come from the record. The update branch in
            // doInBackground replaces both with the saved form's values.
            checknumberStr = mOldBean.getCheckId();

            mTime = mOldBean.getObDate();
            // The color string has alpha 00, so the tag container's background is fully
            // transparent.
            tagView.setBackgroundColor(Color.parseColor("#00ffffff"));
            colorList = new ArrayList<>();
            mListSimpleTypeStr = new ArrayList<>();
            // Starts empty so the add path has a photo list. On update it is replaced in
            // onPostExecute by the photos decoded from the saved form.
            mListPhoto1 = new ArrayList<>();

            checkAddOrUpdateParam = new BaseParam();//添加或修改送检单
            checkInfoParam = new BaseParam<String>();//送检单详情
            // The form-details lookup is keyed by the record's id. The same id is later sent as
            // obid on submit.
            checkInfoParam.setParameter(mOldBean.getId());//死淘单id
            // Hidden in onPostExecute's finally block, whether binding succeeds or fails.
            showWaitingDialog(true);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Any exception here returns false. onPostExecute then skips all binding, leaving the
            // submit button unwired, but still hides the wait dialog.
            try {
                // 获取养户信息
                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4AppInput);
                // 获取送检实验室类型
                mListcheckLabOption = mBusiness.GetSystemCode("lab_type");
                // The placeholder is inserted at index 0 and is also the initial selection. The
                // type list gets the same treatment below; the sample list gets no placeholder.
                mCheckLabOption = new Option("", "请选择");
                mListcheckLabOption.add(0, mCheckLabOption);

                // 获取送检类型(送检方式)
                mListcheckTypeOption = mBusiness.GetSystemCode("death_check_type");
                mCheckTypeOption = new Option("", "请选择");
                mListcheckTypeOption.add(0, mCheckTypeOption);

                // 获取送检样品类型
                mListcheckSampleOption = mBusiness.GetSystemCode("sample_type");

                mListIs24HoursOption = new ArrayList<>();
                mIs24HoursOption = new Option("", "请选择");
                mListIs24HoursOption.add(mIs24HoursOption);
                mListIs24HoursOption.add(new Option("1", "是"));
                mListIs24HoursOption.add(new Option("2", "否"));

                // Only the first form in the result is used. If the lookup fails or is empty, the
                // form shows add-style defaults but checkType stays TYPE_UPDATE.
                if (checkType.equals(TYPE_UPDATE)) {
                    //调用根据外码获取送检信息
                    MResult<List<VisitDeathCheckBean>> mResult = mBusiness.visitDeathCheckInfo(checkInfoParam);
                    if (mResult.getResult() && NullUtil.isNotNull(mResult.getData())) {
                        checkOldBean = mResult.getData().get(0);//送检单详细信息
                        checkBean = checkOldBean;
                        //送检单实验室Id
                        for (Option option : mListcheckLabOption) {
                            // Finds the list entry whose id equals the saved value and selects a
                            // copy of it. If nothing matches, the placeholder stays selected and
                            // isForm will ask for a choice again.
                            if (option.getId().equals(checkOldBean.getLaboratory())) {
                                mCheckLabOption = new Option(option.getId(), option.getName());
                            }
                        }
                        //送检方式Id
                        for (Option option : mListcheckTypeOption) {
                            if (option.getId().equals(checkOldBean.getChecktype())) {
                                mCheckTypeOption = new Option(option.getId(), option.getName());
                            }
                        }
                        //是否超过24小时
                        for (Option option : mListIs24HoursOption) {
                            if (option.getId().equals(checkOldBean.getMorehour())) {
                                mIs24HoursOption = new Option(option.getId(), option.getName());
                            }
                        }
                        // The saved check date replaces the record date as the initial date. It
                        // also becomes the value the date runnable resets to.
                        mTime = checkOldBean.getPickdate();//送检日期
                        checkPeopleStr = checkOldBean.getUsername();//送检人
                        itemCheckNameStr = checkOldBean.getSamplename();//样品名称
                        itemCheckIdStr = checkOldBean.getSampletype();//样品id
                        exremarkStr = checkOldBean.getRemark();//备注
                        photoOldStr = checkOldBean.getPhoto();//照片
                        checknumberStr = checkOldBean.getChecknumber();//送检单号
                    }
                }

            } catch (Exception e) {
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (result) {
                    // 显示数据
                    tvFarmerName.setText(mOldBean.getFarmername()); // 养户名
                    // tvContact shows the record's branch code, which TaskSubmit later reads back
                    // as the batch code.
                    tvContact.setText(mOldBean.getBranchcode());
                    tvAddress.setText(mFeederTotal.getAddressFamily().getAddress()); // 养户地址
                    //送检日期
                    MConfigText configText = new MConfigText();
                    configText.setImageID(1);
                    configText.setView(mTime);
                    // Runs when the date layout reports a change. If the picked date is before the
                    // record date, it warns and rebuilds the layout with mTime, so the tag goes
                    // back to the initial date.
                    configText.setmRunnable(new Runnable() {
                        @Override
                        public void run() {
                            if((Long) layoutCheckDate.getTag() < mOldBean.getObDate()){
                                Toast.makeText(mContext, "送检日期不允许小于死淘日期", Toast.LENGTH_SHORT).show();
                                configText.setView(mTime);
                                layoutCheckDate.setConfig(configText);
                            }
                        }
                    });
                    layoutCheckDate.setConfig(configText);
                    //送检实验室
                    MConfigText config = new MConfigText();
                    config.setImageID(2);
                    config.setView(mCheckLabOption);
                    config.setmListData(mListcheckLabOption);
                    // The three selector callbacks only store the chosen Option. isForm and
                    // TaskSubmit read these fields, so the selectors never write to checkBean
                    // directly.
                    config.setCallback(
                            new TextLatout.Callback() {
                                @Override
                                public void callback(Option option) {
                                    mCheckLabOption = option;
                                }
                            });
                    layoutCheckLaboratory.setConfig(config);
                    //是否超过24小时
                    MConfigText configIsDate = new MConfigText();
                    configIsDate.setImageID(2);
                    configIsDate.setView(mIs24HoursOption);
                    configIsDate.setmListData(mListIs24HoursOption);
                    configIsDate.setCallback(
                            new TextLatout.Callback() {
                                @Override
                                public void callback(Option option) {
                                    mIs24HoursOption = option;
                                }
                            });
                    layoutCheckIsDate.setConfig(configIsDate);
                    //送检类型
                    MConfigText configType = new MConfigText();
                    configType.setImageID(2);
                    configType.setView(mCheckTypeOption);
                    configType.setmListData(mListcheckTypeOption);
                    configType.setCallback(
                            new TextLatout.Callback() {
                                @Override
                                public void callback(Option option) {
                                    mCheckTypeOption = option;
                                }
                            });
                    layoutCheckType.setConfig(configType);

                    if (checkType.equals(TYPE_UPDATE)) {
                        etCheckPeople.setText(checkPeopleStr);
                        editTextRemark.setText(exremarkStr);
                        mListPhoto1 =  PhotoUtil.strToPhotos(photoOldStr);
                        // The saved sample ids are split on commas; for example, "3,5" marks the
                        // options with ids 3 and 5. Those options get checked flags and the
                        // selected colors, so isForm counts them even if the user touches no tag.
                        String[] strings = new String[0];
                        if (NullUtil.isNotNull(itemCheckIdStr)) {
                            strings = itemCheckIdStr.split(",");
                        }
                        colorList = new ArrayList<>();
                        if (NullUtil.isNotNull(mListcheckSampleOption)) {
                            for (int i = 0; i < mListcheckSampleOption.size(); i++) {
                                String simple = mListcheckSampleOption.get(i).getName();
                                mListSimpleTypeStr.add(simple);
                                int[] flat = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.TEAL);
                                if (null != strings && strings.length > 0) {
                                    for (String s : strings) {
                                        String id1 = mListcheckSampleOption.get(i).getId();
                                        if (id1.equals(s)) {
                                            flat = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.CYAN);
                                            flat[0] = Color.parseColor("#39C093");
                                            flat[2] = Color.parseColor("#000000");
                                            mListcheckSampleOption.get(i).setCheck(true);
                                        }
                                    }
                                }

                                colorList.add(flat);
                            }
                        }
                        // Tag labels and colors are passed as parallel lists built in the same
                        // loop, so index i of each refers to sample option i.
                        tagView.setTags(mListSimpleTypeStr, colorList);

                        tagView.setOnTagClickListener(new TagView.OnTagClickListener() {
                            @Override
                            public void onTagClick(int position, String text) {
                                // Flips the clicked sample's flag, then swaps in the matching
                                // color at the same index. When the clicked tag is the last one,
                                // removing it leaves the list one shorter, so appending puts the
                                // new color back in the same slot. Redrawing all tags shows the
                                // change.
                                mListcheckSampleOption.get(position).setCheck(!mListcheckSampleOption.get(position).isCheck());
                                int[] flat;
                                if (!mListcheckSampleOption.get(position).isCheck()) {
                                    flat = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.TEAL);
                                    colorList.remove(position);
                                    if (position == mListcheckSampleOption.size() - 1) {
                                        colorList.add(flat);
                                    } else {
                                        colorList.add(position, flat);
                                    }
                                } else {
                                    flat = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.CYAN);
                                    flat[0] = Color.parseColor("#39C093");
                                    flat[2] = Color.parseColor("#000000");
                                    colorList.remove(position);
                                    if (position == mListcheckSampleOption.size() - 1) {
                                        colorList.add(flat);
                                    } else {
                                        colorList.add(position, flat);
                                    }
                                }
                                tagView.setTags(mListSimpleTypeStr, colorList);
                            }

                            @Override
                            public void onTagLongClick(int position, String text) {

                            }

                            @Override
                            public void onTagCrossClick(int position) {

                            }
                        });

                    } else {
                        // 获取填单人默认值
                        etCheckPeople.setText(mOldBean.getUsername());
                        // In add mode every sample starts unchecked and gets the TEAL colors. The
                        // click handler below toggles them the same way as in the update branch.
                        if (NullUtil.isNotNull(mListcheckSampleOption)) {
                            for (int i = 0; i < mListcheckSampleOption.size(); i++) {
                                String simple = mListcheckSampleOption.get(i).getName();
                                mListSimpleTypeStr.add(simple);
                                int[] flat = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.TEAL);
                                colorList.add(flat);


                            }
                        }
                        tagView.setTags(mListSimpleTypeStr, colorList);

                        // 设置标签被选中事件
                        tagView.setOnTagClickListener(new TagView.OnTagClickListener() {
                            @Override
                            public void onTagClick(int position, String text) {
                                mListcheckSampleOption.get(position).setCheck(!mListcheckSampleOption.get(position).isCheck());
                                int[] flat;
                                if (!mListcheckSampleOption.get(position).isCheck()) {
                                    flat = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.TEAL);
                                    colorList.remove(position);
                                    if (position == mListcheckSampleOption.size() - 1) {
                                        colorList.add(flat);
                                    } else {
                                        colorList.add(position, flat);
                                    }
                                } else {
                                    flat = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.CYAN);
                                    flat[0] = Color.parseColor("#39C093");
                                    flat[2] = Color.parseColor("#000000");
                                    colorList.remove(position);
                                    if (position == mListcheckSampleOption.size() - 1) {
                                        colorList.add(flat);
                                    } else {
                                        colorList.add(position, flat);
                                    }
                                }
                                tagView.setTags(mListSimpleTypeStr, colorList);
                            }

                            @Override
                            public void onTagLongClick(int position, String text) {

                            }

                            @Override
                            public void onTagCrossClick(int position) {

                            }
                        });
                    }

                    // The grid shows the current photos plus one empty PictureInfo at the end. The
                    // click listener treats that last cell as the add-photo button.
                    gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                    mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
                    gridViewPhoto.setAdapter(mAdapter4Photo);
                    List<PictureInfo> listPic = new ArrayList<>();
                    PictureInfo pictureInfo = new PictureInfo();
                    if (mListPhoto1 != null) {
                        listPic.addAll(mListPhoto1);
                    }
                    listPic.add(pictureInfo);
                    mAdapter4Photo.setData(listPic); // 显示图片

                    // isForm both validates the form and builds the sample strings that TaskSubmit
                    // needs, so it must pass before the dialog is offered.
                    buttonSubmit.setOnClickListener(view -> {
                        //将输入框中所有属性值提交
                        if (!isForm()) {
                            return;
                        }
                        // A non-null mBuilder means a confirm dialog is already open, which blocks
                        // a second one. Both buttons clear it, and the dialog cannot be cancelled,
                        // so it is always cleared.
                        if (null != mBuilder)
                            return;
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                mBuilder = null;
                                                new TaskSubmit().execute();
                                            }
                                        })
                                .setNegativeButton(getString(R.string.static_no),
                                        new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialogInterface, int i) {
                                                mBuilder = null;
                                            }
                                        })
                                .setCancelable(false)
                                .create().show();


                    });

                }
            } catch (Exception e) {
                // Errors while binding widgets are reported with a toast. The finally block still
                // closes the wait dialog opened in onPreExecute.
                Toast.makeText(mContext, "初始化异常", Toast.LENGTH_SHORT).show();
            } finally {
                hideWaitingDialog();
            }

        }
    }


    /**
     * Handles clicks on the photo grid: the last cell adds a photo, and any other cell offers to
     * view or delete that photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (mAdapter4Photo.isLast(position)) {
                // With n photos the add cell sits at position n, so once n reaches
                // C_MAX_PICTURE_NUMBER no more photos can be added.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT)
                            .show();
                    return;
                }

                showOption4Picture(parent,
                        new Runnable() {
                            @Override
                            public void run() {
                                // Camera path: the target file is named from the elapsed-realtime
                                // clock plus a fixed suffix, so each shot gets a fresh name.
                                // Request code 6655 is the one onActivityResult handles.
                                mTakePicture = true;
                                String nameSuffix = "123";
                                mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                        String.format("%d.%s", SystemClock.elapsedRealtime(), nameSuffix));
                                takePhoto_new(6655, mFilePhoto.getPath());
                            }
                        },
                        new Runnable() {
                            @Override
                            public void run() {
                                mTakePicture = false;
                                String nameSuffix = "123";
                                mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                        String.format("%d.%s", SystemClock.elapsedRealtime(), nameSuffix));
                                // Album path: hands the current photo list to setPhotoCount before
                                // opening the picker with the same request code 6655.
                                setPhotoCount(mListPhoto1);
                                getPhotoFromAlbum_new(6655);
                            }
                        });
            } else {
                new AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.alert_title_prompt))
                        .setMessage(mContext.getString(R.string.alert_message_photo))
                        .setPositiveButton(mContext.getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                })
                        .setNeutralButton(mContext.getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // Grid positions before the trailing add cell match
                                        // mListPhoto1 indexes one to one, so the position is used
                                        // directly.
                                        PictureInfo picInfo = mListPhoto1.get(position);
                                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                        intent.putExtra("picture", picInfo.getPath());
                                        mActivity_2.startActivityForResult(intent, 20);
                                    }
                                })
                        .setNegativeButton(mContext.getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // After removing the photo, the grid list is rebuilt with
                                        // the trailing empty entry, so the add cell stays last.
                                        mListPhoto1.remove(position);
                                        List<PictureInfo> listPic = new ArrayList<>();
                                        PictureInfo pictureInfo = new PictureInfo();
                                        if (mListPhoto1 != null) {
                                            listPic.addAll(mListPhoto1);
                                        }
                                        listPic.add(pictureInfo);
                                        mAdapter4Photo.setData(listPic);
                                    }
                                })
                        .show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // 拍照或选择照片
        switch (requestCode) {
            // Camera and album both return here under 6655, and their results are read through
            // PictureSelector. fileList1 is cleared first so TaskPhoto gets only this batch; a
            // null intent, as on cancel, adds nothing.
            case 6655:
                if (data != null) {
                    fileList1.clear();
                    List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia image : images) {

                        String path = image.getPath();
                        fileList1.add(new File(path));
                    }
                    new TaskPhoto().execute(requestCode,fileList1,mAdapter4Photo,"feeding");
                }
                break;
        }
    }
}
