/*
 * Lets the user create or edit one production inspection record: the key-item-missing flag, the
 * pass result, the score, the chosen check items, the remediation note, an optional follow-up date
 * and photos. In add mode the header fields come from intent extras; in edit mode they come from
 * the first CheckupBean in the serializable "data" extra and from its first checkup item. initView
 * sets up the displays, two option pickers whose callbacks keep strMissing, strHege and the
 * follow-up date row in step, and the photo grid, then starts TaskCheckList to load the check
 * items. On submit, checkParams validates the input and builds checkupParamBean, and only then
 * does TaskUploadCheckup send it, upload the photos, post two EventBus messages and close. Results
 * from the photo picker go through the inherited TaskPhoto; results for other request codes go
 * through TaskDealPhoto, which writes into mListPhoto1.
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

public class ProductionInspectAddActivity extends BaseActivity {

    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.layout_feeder_name)
    TextLatout layoutFeederName;
    @BindView(R.id.layout_contract)
    TextLatout layoutContract;
    @BindView(R.id.layout_date)
    TextLatout layoutDate;
    @BindView(R.id.textView_grade)
    TextView textViewGrade;
    @BindView(R.id.editText_grade)
    EditText editTextGrade;
    @BindView(R.id.layout_missing)
    TextLatout layoutMissing;
    @BindView(R.id.layout_ishege)
    TextLatout layoutIshege;
    @BindView(R.id.rv_check_item)
    RecyclerView rvCheckItem;
    @BindView(R.id.tv_remediation_info)
    EditText tvRemediationInfo;
    @BindView(R.id.gridView_photo)
    NoScrollGridview mGridViewPhoto;
    @BindView(R.id.layout_number)
    EditLatout layoutNumber;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;
    @BindView(R.id.layout_fujiandate)
    TextLatout layoutFujiandate;
    @BindView(R.id.textView_feeder_name)
    TextView textViewFeederName;
    @BindView(R.id.textView_photo)
    TextView textViewPhoto;
    @BindView(R.id.textView_date)
    TextView textViewDate;
    @BindView(R.id.feeder_photo_star)
    TextView feederPhotoStar;
    @BindView(R.id.textView_fujiandate)
    TextView textViewFujiandate;
    /**
     * Grid adapter whose data is always a copy of mListPhoto1 plus one trailing empty PictureInfo
     * that serves as the "add photo" cell.
     */
    private Adapter4PhotoAdd mAdapter4Photo;

    /**
     * Defaults to false when the extra is missing, so an intent without "isAdd" opens in edit mode
     * and must then carry "data".
     */
    private boolean isAdd;
    private MConfigText mConfigFeederName;
    private MConfigText mConfigContract;
    private MConfigText mConfigDate;
    private MConfigText mConfigMissing;
    private MConfigText mConfigHege;
    /**
     * Id of the selected "check_yes_or_no" option, where "" means nothing is chosen yet. The id
     * "1" means a key item is missing, which forces the result to fail.
     */
    private String strMissing = "";
    /**
     * Id of the selected "hege_status" option, where "" means nothing is chosen. The id "2" (fail)
     * shows the follow-up date and requires a remediation note, and "1" is rejected when a key
     * item is missing.
     */
    private String strHege = "";
    /**
     * Backing list that CheckItemAdapter holds by reference, so it is always changed in place with
     * clear/addAll and never replaced.
     */
    private List<CheckupItemItemListListBean> mCheckItemList = new ArrayList<>();
    private CheckItemAdapter mCheckItemAdapter;
    private IBusiness mBusiness = null;
    /**
     * Starts as an empty bean, so if the fetch throws, doInBackground still reads isResult from
     * this object.
     */
    private CheckupItemItemBean mCheckupItemItemBean = new CheckupItemItemBean();
    /**
     * Rebuilt at the start of every checkParams call and only complete once checkParams returns
     * true; TaskUploadCheckup sends whatever it holds.
     */
    private CheckupParamBean checkupParamBean = new CheckupParamBean();
    /**
     * Temporary target for a camera shot or an album copy; TaskDealPhoto deletes it after building
     * the final photo file.
     */
    private File mFilePhoto = null;

    /**
     * Picks the branch onActivityResult uses for non-picker results: true means check mFilePhoto,
     * false means copy the chosen album image into mFilePhoto.
     */
    private boolean mTakePicture = true;
    private String Batchcode = "";
    private String Farmername = "";
    private String Msgid = "";
    private String Contractid = "";
    private String Farmerid = "";
    private int Eventtype;
    private String Eventname = "";
    private long Pickdate;
    private String score = "";
    /**
     * Check items saved on the record being edited; their itemid values are matched against the
     * fetched list to preselect cells.
     */
    private List<CheckupItemItemParamBean> intentCheckupItemItemList = new ArrayList<>();
    private String instruction = "";
    /**
     * Id of the checkup item being edited; it stays "" in add mode, and checkParams sends it
     * either way.
     */
    private String sonId = "";
    /**
     * Id of the master record; it is null in add mode.
     */
    private String masterid;
    private ArrayList<CheckupBean> intentdata;
    /**
     * Saved follow-up date, shown in edit mode unless the saved result is "1".
     */
    private long nextcheckdate;
    private MConfigText mConfigFujianDate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_production_inspect_add);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        // Maximum score from server config; the label keeps its layout text when the value is null
        // or empty.
        String grade = mBusiness.GetConfigFromServer("CHECK-Production-SCORE");
        if (NullUtil.isNotNull(grade)) {
            textViewGrade.setText("总分(满分" + grade + "分)");
        }
        Intent intent = getIntent();
        isAdd = intent.getBooleanExtra("isAdd", false);
        if (isAdd) {
            textViewCaption.setText("新增生产检查");
            Pickdate = intent.getLongExtra("Pickdate", 0);
            Batchcode = intent.getStringExtra("Batchcode");
            Farmername = intent.getStringExtra("Farmername");
            Msgid = intent.getStringExtra("Msgid");
            Contractid = intent.getStringExtra("Contractid");
            Farmerid = intent.getStringExtra("Farmerid");
            Eventtype = intent.getIntExtra("Eventtype", 0);
            Eventname = intent.getStringExtra("Eventname");
        } else {
            textViewCaption.setText("修改生产检查");
            // Edit mode needs a "data" list with at least one CheckupBean that has at least one
            // checkup item; only the first of each is read.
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
            strHege = intentdata.get(0).getCheckupItemList().get(0).getCheckresult();
            instruction = intentdata.get(0).getCheckupItemList().get(0).getInstruction();
            // Saved photos are decoded from one stored string; a null result becomes an empty list
            // so that later size(), add and remove calls work.
            mListPhoto1 = PhotoUtil.strToPhotos(intentdata.get(0).getCheckupItemList().get(0).getPhoto());
            if (mListPhoto1 == null) {
                mListPhoto1 = new ArrayList<>();
            }
        }
        initView();
    }

    private void initView() {
        editTextGrade.addTextChangedListener(new MoneyTextWatcher(editTextGrade).setDigits(1));
        // Current time from the shared time manager, used for the add-mode date and as the default
        // follow-up date.
        Long currentTime = MTimeManager.getCurrentTime(mContext);
        mConfigDate = new MConfigText();
        mConfigDate.setImageID(1);
        mConfigDate.setFocus(false);
        mConfigDate.setEnable(false);
        // The inspection date row is disabled and only shows a value: the current time in add mode
        // and the saved Pickdate in edit mode. checkParams does not read this row.
        if (isAdd) {
            mConfigDate.setView(0, currentTime);
        } else {
            mConfigDate.setView(0, Pickdate);
        }
        layoutDate.setConfig(mConfigDate);
        mConfigFeederName = new MConfigText();
        mConfigFeederName.setView(Farmername);
        layoutFeederName.setConfig(mConfigFeederName);
        mConfigContract = new MConfigText();
        mConfigContract.setView(Batchcode);
        layoutContract.setConfig(mConfigContract);
        editTextGrade.setText(score);

        mConfigMissing = new MConfigText();
        List<Option> mListMissing = mBusiness.GetSystemCode("check_yes_or_no");
        mConfigMissing.setmListData(mListMissing);
        // With no saved id, a prompt is shown. Otherwise the loop shows the name of the option
        // whose id matches, and an id with no match leaves the view unset.
        if (strMissing.equals("")) {
            mConfigMissing.setView("缺失选是/不缺失选否");
        } else {
            for (int a = 0; a < mListMissing.size(); a++) {
                if (strMissing.equals(mListMissing.get(a).getId())) {
                    mConfigMissing.setView(mListMissing.get(a).getName());
                }
            }
        }

        mConfigMissing.setImageID(2);
        // Runs only on a user pick after initView has finished, so mConfigHege, created further
        // down, already exists. Picking id "1" forces the result to "2" and shows the follow-up
        // date row; other picks leave strHege unchanged.
        mConfigMissing.setCallback(new TextLatout.Callback() {
            @Override
            public void callback(Option option) {
                strMissing = option.getId();
                mConfigMissing.setView(option.getName());
                if (strMissing.equals("1")) {
                    mConfigHege.setView("不合格");
                    strHege = "2";
                    layoutFujiandate.setVisibility(View.VISIBLE);
                    layoutIshege.setConfig(mConfigHege);
                }
            }
        });
        layoutMissing.setConfig(mConfigMissing);

        // Same lookup as the missing-key picker: a prompt for "", otherwise the name whose id
        // matches strHege.
        mConfigHege = new MConfigText();
        List<Option> mListHege = mBusiness.GetSystemCode("hege_status");
        mConfigHege.setmListData(mListHege);
        if (strHege.equals("")) {
            mConfigHege.setView("请选择是否合格");
        } else {
            for (int a = 0; a < mListHege.size(); a++) {
                if (strHege.equals(mListHege.get(a).getId())) {
                    mConfigHege.setView(mListHege.get(a).getName());
                }
            }
        }
        // In edit mode a saved result of "2" shows the follow-up date row straight away; otherwise
        // it keeps its layout visibility until a pick changes it.
        if (strHege.equals("2")) {
            layoutFujiandate.setVisibility(View.VISIBLE);
        }
        mConfigHege.setImageID(2);
        // The follow-up date row is shown only while the result is "2", and every other pick hides
        // it again.
        mConfigHege.setCallback(new TextLatout.Callback() {
            @Override
            public void callback(Option option) {
                strHege = option.getId();
                if (strHege.equals("2")) {
                    layoutFujiandate.setVisibility(View.VISIBLE);
                } else {
                    layoutFujiandate.setVisibility(View.GONE);
                }
                mConfigHege.setView(option.getName());
            }
        });
        layoutIshege.setConfig(mConfigHege);

        // Unlike the inspection date, this row is not disabled, so the user can change it. Its
        // default is the current time in add mode or when the saved result is "1", and the saved
        // nextcheckdate otherwise.
        mConfigFujianDate = new MConfigText();
        mConfigFujianDate.setImageID(1);
        mConfigFujianDate.setFocus(false);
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

        // Three-column grid of check items; the list stays empty until TaskCheckList fills it.
        rvCheckItem.setLayoutManager(new GridLayoutManager(mContext, 3));
        mCheckItemAdapter = new CheckItemAdapter(mCheckItemList);
        rvCheckItem.setAdapter(mCheckItemAdapter);
        tvRemediationInfo.setText(instruction);

        // Grid cells are the photos followed by one empty add cell; with two photos there are
        // three cells and position 2 is the add cell.
        List<PictureInfo> mListItem = new ArrayList<>();
        if (mListPhoto1 == null) {
            mListPhoto1 = new ArrayList<>();
        } else {
            mListItem.addAll(mListPhoto1);
        }
        mListItem.add(new PictureInfo());
        mAdapter4Photo = new Adapter4PhotoAdd(this);
        mAdapter4Photo.setData(mListItem);
        mGridViewPhoto.setAdapter(mAdapter4Photo);
        mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
        // Started last so that mCheckItemAdapter exists before onPostExecute notifies it.
        new TaskCheckList().execute();
    }

    @OnClick({R.id.button_submit, R.id.imageView_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                // The button is disabled before the upload starts, so a second tap cannot send the
                // record twice; TaskUploadCheckup re-enables it whatever the outcome.
                if (checkParams()) {
                    buttonSubmit.setFocusable(false);
                    buttonSubmit.setEnabled(false);
                    new TaskUploadCheckup().execute();
                }
                break;

            case R.id.imageView_left:
                finish();
                break;
        }
    }

    /**
     * Runs the checks in order and stops at the first failure with a toast, leaving
     * checkupParamBean as an empty bean. On success it fills the bean that TaskUploadCheckup
     * sends.
     */
    private boolean checkParams() {
        checkupParamBean = new CheckupParamBean();
        // Both pickdate and plandate are set to today's date string in add mode, not the Pickdate
        // received from the intent, and to the saved record's date in edit mode.
        String Pickdate = isAdd ? DateUtil.getTodayDate() : mBusiness.DateLong2String("yyyy-MM-dd", this.Pickdate);
        if (strMissing.equals("")) {
            Toast.makeText(mBaseContext, "请选择是否缺失关键项", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The pair missing "1" and result "1" is rejected. Missing "1" with no result yet falls
        // through to the next check instead.
        if (strMissing.equals("1")) {
            if (strHege.equals("1")){
                Toast.makeText(mBaseContext, "缺失关键项请判为不合格", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (strHege.equals("")) {
            Toast.makeText(mBaseContext, "请选择是否合格", Toast.LENGTH_SHORT).show();
            return false;
        }
        // A failed result ("2") needs a remediation note that NullUtil.isNull rejects neither as
        // null nor as empty.
        if (strHege.equals("2")) {
            if (NullUtil.isNull(tvRemediationInfo.getText().toString())) {
                Toast.makeText(mBaseContext, "请输入整改说明", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        // Only the length is checked here; the text's format depends on MoneyTextWatcher.
        if (editTextGrade.getText().toString().length() == 0) {
            Toast.makeText(mBaseContext, "请输入总分", Toast.LENGTH_SHORT).show();
            return false;
        }
        // At least one photo is required; the empty add cell is not in mListPhoto1, so it does not
        // count.
        if (mListPhoto1.size() == 0) {
            Toast.makeText(mBaseContext, "请上传图片", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Only cells the user marked as chosen are sent, each copied into a new param bean with
        // its id, key flag, name and type.
        List<CheckupItemItemParamBean> CheckupItemItemList = new ArrayList<>();
        for (int i = 0; i < mCheckItemList.size(); i++) {
            CheckupItemItemParamBean checkupItemItemParamBean = new CheckupItemItemParamBean();
            CheckupItemItemListListBean itemItemList = mCheckItemList.get(i);
            if (itemItemList.isChoose()) {
                checkupItemItemParamBean.setItemid(itemItemList.getId());
                checkupItemItemParamBean.setItemkey(itemItemList.getKeyitem());
                checkupItemItemParamBean.setItemname(itemItemList.getName());
                checkupItemItemParamBean.setItemtype(itemItemList.getType());
                CheckupItemItemList.add(checkupItemItemParamBean);
            }
        }
        // The record always carries exactly one checkup item, which holds the selection, the
        // result and the photos.
        List<CheckupItemParamBean> checkupItemList = new ArrayList<>();
        CheckupItemParamBean checkupItemParamBean = new CheckupItemParamBean();
        checkupItemParamBean.setCheckupItemItemList(CheckupItemItemList);
        checkupItemParamBean.setKeyitem(strMissing);
        checkupItemParamBean.setCheckresult(strHege);
        // The follow-up date is read from the row's tag, and the cast requires that tag to hold a
        // Long. It is sent only for a failed result.
        if(strHege.equals("2")) {
            Object tag = layoutFujiandate.getTag();
            checkupItemParamBean.setNextcheckdate(mBusiness.DateLong2String("yyyy-MM-dd", (Long) tag));
        }
        // This id is "" in add mode and the existing item id in edit mode.
        checkupItemParamBean.setId(sonId);
        checkupItemParamBean.setScore(editTextGrade.getText().toString());
        checkupItemParamBean.setInstruction(tvRemediationInfo.getText().toString());
        checkupItemParamBean.setPickdate(Pickdate);
        checkupItemParamBean.setMsgid(Msgid);
        checkupItemParamBean.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
        checkupItemList.add(checkupItemParamBean);
        checkupParamBean.setCheckupItemList(checkupItemList);
        checkupParamBean.setPickdate(Pickdate);
        checkupParamBean.setBatchcode(Batchcode);
        checkupParamBean.setFarmername(Farmername);
        checkupParamBean.setContractid(Contractid);
        checkupParamBean.setFarmerid(Farmerid);
        checkupParamBean.setEventtype(Eventtype);
        checkupParamBean.setEventname(Eventname);
        // The plan date is the same string as the pick date.
        checkupParamBean.setPlandate(Pickdate);
        checkupParamBean.setId(masterid);

        return true;
    }

    /**
     * Loads the catalogue of check items in the background and fills mCheckItemList on the UI
     * thread.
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
                // A failed fetch is only logged, and the bean keeps its previous value.
                mCheckupItemItemBean = mBusiness.getCheckItemList("1");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return mCheckupItemItemBean.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // The Boolean result is ignored; what is shown depends only on whether data is
            // present.
            if (mCheckupItemItemBean != null) {
                if (mCheckupItemItemBean.getData() != null && !mCheckupItemItemBean.getData().isEmpty()) {
                    List<CheckupItemItemListListBean> checkupItemItemList =
                            mCheckupItemItemBean.getData().get(0).getCheckupItemItemList();
                    // When NullUtil.isNotNull accepts the saved selection, each fetched item whose
                    // id equals a saved itemid is marked chosen. For example, fetched ids A, B and
                    // C with saved itemid B leave only B selected.
                    if (NullUtil.isNotNull(intentCheckupItemItemList)) {
                        mCheckItemList.clear();
                        for (int i = 0; i < checkupItemItemList.size(); i++) {
                            for (int j = 0; j < intentCheckupItemItemList.size(); j++) {
                                // getId() must be non-null on every fetched item for this
                                // comparison.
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
                }
            }
            // The dialog is hidden whether or not data arrived.
            hideWaitingDialog();
            super.onPostExecute(aBoolean);
        }
    }

    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
            // The add cell is always the last one, so its position equals the number of photos
            // already held.
            if (mAdapter4Photo.isLast(position)) {

                // When the count has reached C_MAX_PICTURE_NUMBER, only a toast is shown and no
                // picker opens.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(ProductionInspectAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {

                    // The first Runnable takes a photo with the camera and the second picks from
                    // the album; both use request code 6655, so their results reach the TaskPhoto
                    // branch of onActivityResult.
                    showOption4Picture(adapterView, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = true;
                            // The file name is the milliseconds since boot plus a ".123" suffix,
                            // which is distinct for each tap.
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(6655, mFilePhoto.getPath());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = false;
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            setPhotoCount(mListPhoto1);
                            getPhotoFromAlbum_new(6655);
                        }
                    });
                }

            } else {
                // A photo cell offers cancel, show and delete. Because photos fill the first cells
                // in list order, the cell position indexes mListPhoto1 directly.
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
                                PictureInfo item = mListPhoto1.get(position);

                                Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                intent.putExtra("picture", item.getPath());
                                // The viewer is started for result with request code 20, and its
                                // result takes the non-6655 branch of onActivityResult.
                                startActivityForResult(intent, 20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After removing the photo, the grid is rebuilt from the list plus
                                // a fresh add cell, so the add cell moves back by one.
                                mListPhoto1.remove(position);

                                List<PictureInfo> listTemp = new ArrayList<>();
                                PictureInfo info = new PictureInfo();
                                if (mListPhoto1 != null) {
                                    listTemp.addAll(mListPhoto1);
                                }

                                listTemp.add(info);
                                mAdapter4Photo.setData(listTemp);
                            }
                        })
                        .show();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // For the picker code the resultCode is not checked, and only null data stops
            // processing. fileList1 is cleared so that only this round's picks are passed to
            // TaskPhoto.
            if (requestCode == 6655) {
                if (data == null) {
                    return;
                }
                fileList1.clear();
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia info : result) {
                    String path = info.getPath();
                    fileList1.add(new File(path));
                }
                TaskPhoto task = new TaskPhoto();
                task.execute(requestCode, fileList1, mAdapter4Photo, "drug");
            } else {
                // Other request codes are processed only on RESULT_OK.
                if (resultCode != RESULT_OK) {
                    return;
                }

                // For a camera result, mFilePhoto must exist as a regular file before it is
                // processed.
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
                    // For an album result, the content URI is resolved to a file path through
                    // MediaStore's DATA column, and that file is copied into mFilePhoto.
                    Uri tempUri = ImageUtils.getUri(this, data);
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(tempUri, proj, null, null, null);
                    if (cursor != null) {
                        int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String strPath = cursor.getString(columnIndex);
                        MTool.copyFile(strPath, mFilePhoto.getAbsolutePath());
                        // The cursor comes from managedQuery, which ties it to the activity; here
                        // it is closed by hand only below API 14.
                        if (Build.VERSION.SDK_INT < 14) {
                            cursor.close();
                        }
                    }
                }

                // The task receives the request code, which decides where TaskDealPhoto stores the
                // photo.
                TaskDealPhoto task = new TaskDealPhoto();
                task.execute(requestCode, mFilePhoto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a source file into a named photo through the business layer, then records it in
     * mListPhoto1 and refreshes the grid.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        /**
         * Stays -1 if the parameters cannot be read, and onPostExecute then bails out on a null
         * file.
         */
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object[] params) {
            File fileDest = null;
            File fileSource = null;

            try {
                mRequestCode = (int) params[0];
                fileSource = (File) params[1];
                strPictureName = mBusiness.BuildPhotoName("drug");

                fileDest = mBusiness.BuildPhoto(strPictureName, fileSource);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileSource != null && fileSource.isFile() && fileSource.exists()) {
                    fileSource.delete();
                }
            }

            return fileDest;
        }

        @Override
        protected void onPostExecute(File result) {
            try {
                hideWaitingDialog();

                // A null file or a missing user is thrown and caught below, so nothing is added.
                // The dialog has already been hidden by then.
                if (result == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo mUser = mBusiness.GetUserInfo();
                if (mUser == null) {
                    throw new Exception("user info is invalid");
                }

                // A ".123" suffix in the built name is replaced with ".jpg" before it is stored on
                // the PictureInfo.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strPath = result.getAbsolutePath();

                PictureInfo mPhoto = new PictureInfo();
                mPhoto.setUserID4App(mUser.getUserID4App());
                mPhoto.setName(strPictureName);
                mPhoto.setPath(strPath);
                // Code 6655 appends the photo. Any other code replaces the entry at the index
                // equal to that code, so the code must be a valid index into mListPhoto1.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(mPhoto);
                } else {
                    mListPhoto1.set(mRequestCode, mPhoto);
                }

                // The grid is rebuilt as all photos plus a trailing add cell, the same shape
                // initView creates.
                List<PictureInfo> ListItem = new ArrayList<>();
                PictureInfo Last = new PictureInfo();
                if (mListPhoto1 != null) {
                    ListItem.addAll(mListPhoto1);
                }
                ListItem.add(Last);
                mAdapter4Photo.setData(ListItem);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends checkupParamBean and, once the server accepts it, stores and uploads the photos.
     */
    private class TaskUploadCheckup extends AsyncTask<Void, Integer, Boolean> {
        private String errorDesc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HttpResultBase mResult = null;
            try {
                // Pictures are saved and uploaded only after the record upload succeeds, so a
                // rejected record leaves its photos unsent.
                mResult = mBusiness.uploadCheckup(checkupParamBean);
                if (mResult.isResult()) {
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }
                // errorDesc is taken even on success. It stays null when an exception occurs
                // before this line.
                errorDesc = mResult.getErrorDesc();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Returns false when an exception left mResult null, and otherwise the server's result
            // flag.
            return mResult != null && mResult.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // On success two EventMessage events, (1, "breedboard_add") and (2, "framboard_add"),
            // are posted before the screen closes.
            if (aBoolean) {
                EventBus.getDefault().post(new EventMessage(1,"breedboard_add"));
                EventBus.getDefault().post(new EventMessage(2,"framboard_add"));
                Toast.makeText(mBaseContext, "提交成功", Toast.LENGTH_SHORT).show();
                onBackPressed();
            }else {
                Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
            }
            // The button is re-enabled on both paths, undoing the disable done in onViewClicked.
            buttonSubmit.setFocusable(true);
            buttonSubmit.setEnabled(true);
            hideWaitingDialog();
            super.onPostExecute(aBoolean);
        }
    }

    /**
     * Shows check items as toggle cells: a key item (keyitem 1) always has red text, and a chosen
     * cell gets the selected background.
     */
    public class CheckItemAdapter extends BaseQuickAdapter<CheckupItemItemListListBean, BaseViewHolder> {

        public CheckItemAdapter(List<CheckupItemItemListListBean> list) {
            super(R.layout.item_remediation, list);
        }

        @Override
        protected void convert(BaseViewHolder helper, CheckupItemItemListListBean item) {
            // The position and the choose flag are captured when the cell is bound, and the click
            // handler uses them.
            final int adapterPosition = helper.getAdapterPosition();
            TextView textView = (TextView) helper.itemView.findViewById(R.id.tv_remediation);
            textView.setText(item.getName());
            // Key items are red whether chosen or not. Other items are white when chosen and
            // colorText when not.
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
            // A click flips the flag on the shared mCheckItemList entry at the captured position.
            // notifyDataSetChanged then rebinds every cell, which refreshes the captured position
            // and flag, so a second click flips the flag back.
            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (choose) {
                        mCheckItemList.get(adapterPosition).setChoose(false);
                    } else {
                        mCheckItemList.get(adapterPosition).setChoose(true);
                    }
                    notifyDataSetChanged();
                }
            });
        }
    }
}
