/*
 * Runs a screen for recording one sale of animals from a breeding contract: a cash sale when the
 * "type" extra is "1", otherwise what the code's comments call a credit sale. TaskInit loads the
 * contract, grading levels, customers and any stored draft, then builds one SaleResult whose item
 * list the weight adapter edits in place; each typed count, weight, price or deduction recomputes
 * that row and the page totals. Item photos live in the sale's photo map under keys made of stage
 * id plus 97, 98 or 99, while sale-confirmation photos live in the inherited mListPhoto1 list.
 * Save stores the sale as a JSON draft; submit runs checkJudgeParams, a server judgement,
 * checkParams and then the upload, and a successful upload deletes the draft.
 */
package com.valbelio.zhogmanager.activitys.cropliyuan;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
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
import com.valbelio.zhogmanager.custom.ExtendedEditText;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.LevelInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.TempData;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Most work happens in inner AsyncTasks: doInBackground bodies call mBusiness and fill fields such
 * as mListCustomer or strBeianpizhong, and the matching onPostExecute, on the UI thread, reads
 * those fields to update views. The single SaleResult at index 0 of mSaleResult is the object that
 * every edit mutates, every draft serializes and the submit uploads, so the tasks, adapters and
 * listeners below all share it.
 */
public class CropWeightAddLiyuanActivity extends BaseActivity {
    // region 输入定义

    // 输入 - 养殖档案ID
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    // 输入 - 供料ID
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    /**
     * Intent extra key for the sale record id; onCreate copies it into mCropID4WebInput. The
     * contract id extra, by contrast, drives TaskInit's loads, the draft lookup and the draft
     * deletions.
     */
    public static final String C_PARAM_CROP_ID_4_WEB = "id";
    public static final int C_REQUEST_CODE_ADD_PHOTO = 32512;
    /**
     * Request code used when an item photo grid opens ShowPictureActivity; it is neither in the 97
     * to 99 range nor 6655, so onActivityResult passes it to the superclass and takes no further
     * action.
     */
    public static final int C_REQUEST_CODE_VIEW_PHOTO = 0x00007F01;
    /**
     * Cap checked only by OnItemClickListener4Photo for the sale-confirmation grid. The add cell
     * is the placeholder at the index equal to the photo count, and adding is refused once that
     * index reaches 10 - 1 = 9, so the camera or album choice opens only while fewer than nine
     * photos are listed.
     */
    public static final int C_MAX_PICTURE_NUMBER_PER_TYPE = 10;
    // endregion

    @BindView(R.id.textView_caption)
    TextView textViewCaption;

    @BindView(R.id.layout_contract)
    TextLatout layoutContract;
    @BindView(R.id.layout_isurgent)
    TextLatout layoutIsurgent;
    @BindView(R.id.layout_money)
    EditLatout layoutMoney;
    @BindView(R.id.edit_customer_name)
    EditLatout layoutCustomerName;
    @BindView(R.id.edit_customer_carid)
    EditLatout layoutCustomerCarid;
    @BindView(R.id.layout_customer)
    TextLatout layoutCustomer;
    @BindView(R.id.layout_date)
    TextLatout layoutDate;
    @BindView(R.id.edit_customer_beianpizhong)
    EditLatout layoutCustomerBeianpizhong;
    @BindView(R.id.layout_customer_list)
    LinearLayout layoutSubmit;
    @BindView(R.id.listView_weight)
    NoScrollListview listView_weight;

    @BindView(R.id.button_save)
    Button buttonSave;
    @BindView(R.id.button_submit)
    Button buttonSubmit;

    @BindView(R.id.textView_money)
    TextView textViewMoney;
    @BindView(R.id.textView_sum_number)
    TextView textViewSumNumber;
    @BindView(R.id.textView_sum_weight)
    TextView textViewSumWeight;
    @BindView(R.id.textView_sum_money)
    TextView textViewSumMoney;
    @BindView(R.id.textView_sum_av_weight)
    TextView textViewSumAvWeight;
    @BindView(R.id.imageButton_left)
    ImageButton imageButtonLeft;
    @BindView(R.id.edittext_customer_name)
    EditText edittextCustomerName;
    @BindView(R.id.imageView_customer_search)
    ImageView imageCustomerSearch;
    @BindView(R.id.edittext_customer_carid)
    EditText edittextCustomerCarid;
    /**
     * Shows the registered tare weight of the entered plate; the plate watcher clears it for other
     * lengths and TaskCarsInfo fills it from strBeianpizhong, which is the value the checks copy
     * into the sale.
     */
    @BindView(R.id.edittext_customer_beianpizhong)
    TextView edittextCustomerBeianpizhong;
    @BindView(R.id.textView_money_real)
    TextView textViewMoneyReal;
    /**
     * Amount actually received. updateUI overwrites it with the summed item money after every item
     * edit, so a manual value lasts only until the next item change; both check methods reject an
     * empty value.
     */
    @BindView(R.id.edittext_money_real)
    EditText editTextMoneyReal;

    @BindView(R.id.gridView_photo)
    NoScrollGridview gridViewPhoto;
    @BindView(R.id.edittext_remark)
    EditText tvRemark;
    /**
     * Marker shown when the urgent-listing choice has id "1"; it mirrors the rule in checkParams
     * and checkJudgeParams that an urgent sale needs a non-empty remark.
     */
    @BindView(R.id.remarkStar)
    TextView remarkStar;
    /**
     * Receivable money, set to the summed item money by updateUI and, when a draft is restored, to
     * the draft's selling money.
     */
    @BindView(R.id.edittext_job_money)
    EditText editTextMoney;
    @BindView(R.id.textView_photo_star)
    TextView feederPhotoStar;

    EditLatout layoutMoneyReal;
    TextView textViewCustomerBeianpizhong;
    TextView textViewCustomerCarid;
    TextView textViewCustomerName;
    TextView textViewPhoto;
    // region 成员变量
    // 业务功能
    private IBusiness mBusiness = null;

    /**
     * 养殖档案总对象
     */
    private ContractTotal mContractTotal = null;

    /**
     * 养殖档案状态对象
     */
    private ContractState mContractState = null;

    // 小总结配置对象集合
    private List<LevelInfo> mListLevelInfo = null;

    private List<Option> mListCropType = null;

    /**
     * Customer list. TaskInit fills it unfiltered, then each TaskSearchCustomer replaces it with
     * the list matching the typed name; the search dialog's OK handler reads entry mPosition from
     * whichever list is current.
     */
    private List<Option> mListCustomer = null;
    // 养殖档案ID(web)
    private String mContractID4WebInput = null;
    // 初筛ID(web)
    private String mCropID4WebInput = null;
    private MConfigText mConfigTextCustomer;

    /**
     * Target grid for the next item photo. Listener4Photo's camera and album runnables store their
     * own adapter here just before launching, and TaskDealPhoto.onPostExecute refreshes this
     * adapter, so the result lands in the grid that started the request.
     */
    private Adapter4Photo mAdapter4Photo = null;
    /**
     * Adapter of the sale-confirmation photo grid; wherever its data is set here, the list is
     * mListPhoto1's entries plus one trailing empty PictureInfo that acts as the add cell.
     */
    private Adapter4PhotoAdd mAdapter4Photoadd = null;
    // 图片文件对象
    private File mFilePhoto = null;
    /**
     * Temp file for a sale-confirmation photo, named from SystemClock.elapsedRealtime() plus
     * ".123" under C_PATH_IMAGE and replaced on each add attempt. Item photos use mFilePhoto,
     * prepared the same way by Listener4Photo.
     */
    private File mFilePhotoAdd = null;

    /**
     * Weight list adapter created in TaskInit.onPostExecute. checkParams calls
     * notifyDataSetChanged on it after pruning zero-count items, so submission must wait until
     * initialisation has finished.
     */
    private AdapterCropEdit adapter4Weight;

    /**
     * Confirmation popup built by showDialog; kept in a field so its button handlers can dismiss
     * it.
     */
    private PopupWindow infopopupWindow;

    // 显示窗口所用
    private int mPosition = 0;

    /**
     * Chosen buyer. Its id stays unset until a draft restores it or the search dialog's OK picks a
     * customer, and both check methods stop with a toast while the id is unset.
     */
    private Option mCustomerOption = new Option();

    /**
     * Holds at most one SaleResult: TaskInit replaces the list and adds either the restored draft
     * or a freshly built sale. Every other method works on index 0, so with no level configuration
     * and no draft the list stays empty and the weight list shows no rows.
     */
    private List<SaleResult> mSaleResult = new ArrayList<>();

    /**
     * Date field configuration; its runnable copies the picked time from layoutDate's tag into the
     * sale.
     */
    private MConfigText mConfigTextDate;

    // 编辑项中选中的图片序号
    private int mPictureItemPosition;

    // 各小结的称重图片
    private List<PictureInfo> mListPhoto4List = new ArrayList<>();

    /**
     * 调用系统拍照功能时的状态(相机/相册) true : 相机 / false : 相册
     */
    private boolean mTakePicture = true;

    private boolean isUpdateCar = false;
    /**
     * Item rows shown by AdapterCropEdit. TaskInit points this at the very list held as the sale's
     * item list, restored or newly built, so updateUI's writes through this field are what a draft
     * or upload carries, and checkParams' pruning through the sale shrinks the adapter count as
     * well.
     */
    private List<SaleResultItem> mSaleResultItems = new ArrayList<>();
    /**
     * View holder of the row whose photo grid last started a camera or album request; set together
     * with mAdapter4Photo by Listener4Photo's runnables.
     */
    private AdapterCropEdit.ViewHolder mViewHolder = null;

    /**
     * Plate number used by TaskCarsInfo and written into the sale by the checks. The plate watcher
     * keeps it only when the text is 7 or 8 characters and blanks it otherwise, and the checks
     * require more than 6 characters.
     */
    private String strCarId = "";
    /**
     * Registered tare weight from TaskCarsInfo or the restored draft; blanked when the plate text
     * has another length or when the lookup finds nothing.
     */
    private String strBeianpizhong = "";
    /**
     * Configuration of the urgent-listing chooser with the two fixed options built in TaskInit.
     */
    private MConfigText mConfigIsUrgent;
    /**
     * Urgent-listing choice: id "1" for yes, "2" for no. It starts with no id, which the checks
     * reject, and the chooser callback or a restored draft replaces it.
     */
    private Option cIsUrgentOption = new Option();

    /**
     * Lock cutoff loaded by TaskInit and compared against the picked date; checkJudgeParams
     * refuses any sale dated before it.
     */
    private long lLockDate = 0;
    /**
     * Sale kind from the intent's "type" extra. "1" means cash sale and maps to draft kind 2; any
     * other value is handled as credit with draft kind 3. It also decides which weight fields each
     * row shows and is written into the sale as its selling type.
     */
    private String type;
    /**
     * Binds the views, reads the contract id, sale id and sale kind from the intent, then starts
     * TaskInit. The contract id extra must be present, because TaskInit looks the contract up by
     * it and the back and submit paths delete drafts by it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_weight_add_liyuan);

        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        Intent oIntent = getIntent();
        mContractID4WebInput = oIntent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
        mCropID4WebInput = oIntent.getStringExtra(C_PARAM_CROP_ID_4_WEB);
        type = oIntent.getStringExtra("type");
        // The form stays unconfigured until TaskInit.onPostExecute runs: the weight adapter,
        // customer search, plate watcher, urgent chooser and photo grid are all attached there.
        new CropWeightAddLiyuanActivity.TaskInit().execute();
    }

    /*
     *初始化页面
     * */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        // region 成员变量
        private ContractInfo mContractInfo = null;
        /**
         * Stored drafts for this contract and sale kind; only the first entry is restored.
         */
        private List<TempData> tempListData = null;

        // endregion

        /**
         * 在执行后台任务前调用
         */
        @Override
        protected void onPreExecute() {
            try {
                // The waiting dialog is hidden in onPostExecute's finally block, whether or not
                // loading succeeded.
                showWaitingDialog(false);
            } catch (Exception exp) {
                exp.printStackTrace();
            }
        }

        /**
         * 执行后台任务
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            // region 参数定义
            Boolean bResult = false;
            // endregion

            try {
                // The loads run in order inside one try block: if any call throws, the later ones
                // are skipped and bResult stays false, while onPostExecute still runs with
                // whatever fields were set by then.
                lLockDate=MSystemSetting.C_MAP_LOCK_TIME.get("40");
                // region 初始化养殖档案详情总数
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
                // mContractInfo supplies the batch code, farmer data and contract id used by the
                // form, the state lookup and the draft lookup.
                mContractInfo = mContractTotal.getContractInfo();
                // endregion

                // region 初始化养殖档案状态
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                // endregion

                // region 初始化小结配置数据
                mListLevelInfo = mBusiness.GetLevelInfoList();
                mListCropType = mBusiness.Y_GetCropType();
                mListCustomer = mBusiness.Y_GetCustomerList(null);
                // Drafts are stored per contract and kind: a cash sale ("1") uses kind 2 and every
                // other type uses kind 3, matching TaskSaveData, SaveData, TaskSubmit and
                // onBackPressed.
                if("1".equals(type)){//现金销售
                    tempListData = mBusiness.Y_GetTempData(mContractInfo.getId(),2);
                }else {//赊销
                    tempListData = mBusiness.Y_GetTempData(mContractInfo.getId(),3);
                }

                // endregion
                Log.i("Y_GetTempData", "doInBackground: " + new Gson().toJson(tempListData));
                bResult = true;
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            return bResult;
        }

        /**
         * 在执行完后台任务后调用
         */
        @Override
        protected void onPostExecute(Boolean bResult) {
            try {
              //判断初始化过来的数据临时区是否有内容
                mSaleResult =new ArrayList<>();
                // With a stored draft, the first entry's JSON is decoded into a SaleResult that
                // becomes the only element of mSaleResult; without one, the else branch builds a
                // fresh SaleResult from the level configuration.
                if(NullUtil.isNotNull(tempListData)) {
                    SaleResult tempsaleResult = new Gson().fromJson(tempListData.get(0).getData(), SaleResult.class);
                    mSaleResult.add(tempsaleResult);
                    // The draft's selling date seeds the date field, and the field's runnable
                    // writes any later pick back into the sale.
                    long  datetime = tempsaleResult.getSellingdate();
                    //日期
                    mConfigTextDate = new MConfigText();
                    mConfigTextDate.setFocus(true);
                    mConfigTextDate.setImageID(1);
                    mConfigTextDate.setView(datetime);
                    mConfigTextDate.setmRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // layoutDate keeps the picked time in its view tag and the cast
                            // expects a Long there; TaskSubmit and checkJudgeParams read the same
                            // tag.
                            long millisSelect = (long) layoutDate.getTag();
                            mSaleResult.get(0).setSellingdate(millisSelect);
                        }
                    });
                    layoutDate.setConfig(mConfigTextDate);
                    //养殖档案编号
                    MConfigText mConfigText1 = new MConfigText();
                    mConfigText1.setImageID(0);
                    mConfigText1.setView(mContractInfo.getBatchCode());
                    layoutContract.setConfig(mConfigText1);
                    //收购方
                    mCustomerOption.setId(tempsaleResult.getCustomerid());
                    mCustomerOption.setName(tempsaleResult.getCustomername());
                    edittextCustomerName.setText(mCustomerOption.getName());
                    edittextCustomerName.setText(tempsaleResult.getCustomername());
                    // The search icon starts TaskSearchCustomer, which searches with the trimmed
                    // text of the name field.
                    imageCustomerSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new TaskSearchCustomer().execute();

                        }
                    });
                    //备案皮重
                    strBeianpizhong = NullUtil.nullToStr(tempsaleResult.getBatareweight());
                    edittextCustomerBeianpizhong.setText(strBeianpizhong);
                    tvRemark.setText(tempsaleResult.getRemark());
                    //总头数
                    textViewSumNumber.setText(tempsaleResult.getSellingamount());
                    //总重量
                    textViewSumWeight.setText(tempsaleResult.getSellingweight());
                    //总金额
                    textViewSumMoney.setText(tempsaleResult.getSellingmoney());
                    //均重
                    textViewSumAvWeight.setText(tempsaleResult.getSellingavgweight());
                    //实收金额
                    editTextMoneyReal.setText(tempsaleResult.getRealmoney());
                    //应收金额
                    editTextMoney.setText(tempsaleResult.getSellingmoney());

                    // The plate text is set before the watcher below is attached, so restoring a
                    // draft does not start a tare lookup and the draft's stored tare weight is
                    // kept.
                    strCarId = tempsaleResult.getCarplate();
                    tempsaleResult.setCarplate(strCarId);
                    edittextCustomerCarid.setText(tempsaleResult.getCarplate());
                    //如果是车牌号，则查询备案皮重
                    edittextCustomerCarid.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            //只有数据等于7或者8，才是车牌号
                            if (s.length() == 7 || s.length() == 8) {
                                // Each keystroke that leaves 7 or 8 characters starts a new
                                // TaskCarsInfo; an 8-character plate typed one key at a time runs
                                // the lookup twice, at 7 and at 8.
                                strCarId = s.toString();
                                new TaskCarsInfo().execute();
                            } else {
                                // Any other length drops both the plate and the tare weight, so
                                // the checks reject the plate until the text is 7 or 8 characters
                                // again.
                                strCarId = "";
                                strBeianpizhong = "";
                                edittextCustomerBeianpizhong.setText("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    //小总结列表
                    mSaleResultItems = tempsaleResult.getItemlist();
                    // The adapter shows mSaleResultItems, which here is the draft's own item list,
                    // so edits change the restored sale directly.
                    adapter4Weight = new AdapterCropEdit(CropWeightAddLiyuanActivity.this);
                    adapter4Weight.setData(mSaleResult);
                    listView_weight.setAdapter(adapter4Weight);
                    // Only "1" restores as urgent; any other non-empty stored value restores as
                    // "2" (no), and an empty value leaves the choice unset.
                    if(NullUtil.isNotNull(tempsaleResult.getUrgentListed())){
                        if(tempsaleResult.getUrgentListed().equals("1")){
                            cIsUrgentOption.setId("1");
                            cIsUrgentOption.setName("是");
                            remarkStar.setVisibility(View.VISIBLE);
                        }else{
                            cIsUrgentOption.setId("2");
                            cIsUrgentOption.setName("否");
                            remarkStar.setVisibility(View.INVISIBLE);
                        }
                    }
                    //是否紧急上市
                    mConfigIsUrgent = new MConfigText();
                    // Fixed choices: id "1" for yes and id "2" for no.
                    List<Option> mListIsUrgent = new ArrayList<>();
                    Option option1 = new Option();
                    option1.setName("是");
                    option1.setId("1");
                    mListIsUrgent.add(option1);
                    Option option2 = new Option();
                    option2.setName("否");
                    option2.setId("2");
                    mListIsUrgent.add(option2);

                    // Picking an option replaces cIsUrgentOption and shows the remark marker only
                    // for id "1".
                    mConfigIsUrgent.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option data) {
                            cIsUrgentOption = data;
                            if (data.getId().equals("1")){
                                remarkStar.setVisibility(View.VISIBLE);
                            }else{
                                remarkStar.setVisibility(View.INVISIBLE);
                            }
                        }

                    });
                    mConfigIsUrgent.setImageID(2);
                    mConfigIsUrgent.setmListData(mListIsUrgent);
                    // The chooser shows the restored choice only when the draft stored one;
                    // otherwise it shows the prompt text and the choice stays unset.
                    if(NullUtil.isNotNull(tempsaleResult.getUrgentListed())){
                        mConfigIsUrgent.setView(cIsUrgentOption);
                    }else{
                        mConfigIsUrgent.setView("请选择");
                    }
                    layoutIsurgent.setConfig(mConfigIsUrgent);

                    //上传照片
                    List<PictureInfo> tempPhotolist = new ArrayList<>();
                    // The draft keeps confirmation photos as one string; PhotoUtil.strToPhotos
                    // turns it back into PictureInfo entries, and a null result becomes an empty
                    // list so later code can add to it and test it.
                    mListPhoto1 = PhotoUtil.strToPhotos(tempsaleResult.getPhoto());
                    if (mListPhoto1 == null){
                        mListPhoto1 = new ArrayList<>();
                    }else{
                        tempPhotolist.addAll(mListPhoto1);
                    }
                    // The trailing empty PictureInfo is the add cell; the grid's click listener
                    // treats the last index as a request for a new photo.
                    tempPhotolist.add(new PictureInfo());
                    mAdapter4Photoadd = new Adapter4PhotoAdd(mActivity_2);
                    mAdapter4Photoadd.setData(tempPhotolist);
                    gridViewPhoto.setAdapter(mAdapter4Photoadd);
                    gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                }else {//没有数据
                    // No draft: the date starts at MTimeManager's current time and the buyer
                    // starts unset.
                    long  datetime = MTimeManager.getCurrentTime(CropWeightAddLiyuanActivity.this);
                    //日期
                    mConfigTextDate = new MConfigText();
                    mConfigTextDate.setFocus(true);
                    mConfigTextDate.setImageID(1);
                    mConfigTextDate.setView(datetime);
                    mConfigTextDate.setmRunnable(new Runnable() {
                        @Override
                        public void run() {
                            long millisSelect = (long) layoutDate.getTag();
                            mSaleResult.get(0).setSellingdate(millisSelect);
                        }
                    });
                    layoutDate.setConfig(mConfigTextDate);
                    //养殖档案编号
                    MConfigText mConfigText1 = new MConfigText();
                    mConfigText1.setImageID(0);
                    mConfigText1.setView(mContractInfo.getBatchCode());
                    layoutContract.setConfig(mConfigText1);
                    //收购方
                    mCustomerOption = new Option();
                    imageCustomerSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new TaskSearchCustomer().execute();

                        }
                    });
                    //如果是车牌号，则查询备案皮重
                    edittextCustomerCarid.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            //只有数据等于7或者8，才是车牌号
                            if (s.length() == 7 || s.length() == 8) {
                                strCarId = s.toString();
                                new TaskCarsInfo().execute();
                            } else {
                                strCarId = "";
                                strBeianpizhong = "";
                                edittextCustomerBeianpizhong.setText("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                    // Without level configuration no SaleResult is added, so mSaleResult stays
                    // empty and the weight list shows no rows.
                    if (NullUtil.isNull(mListLevelInfo)) {
                        mListLevelInfo = new ArrayList<>();
                    } else {
                        // One item is built per level entry, carrying its description, its label
                        // as stage name and its id as stage id; the stage id later forms the photo
                        // map keys. Amounts, weights and money stay unset until typed.
                        SaleResult saleResult = new SaleResult();
                        mSaleResultItems = new ArrayList<>();
                        for (int i = 0; i < mListLevelInfo.size(); i++) {
                            SaleResultItem saleResultItem = new SaleResultItem();
                            saleResultItem.setDescription(mListLevelInfo.get(i).getDescription());
                            saleResultItem.setStagename(mListLevelInfo.get(i).getLable());
                            saleResultItem.setStageid(mListLevelInfo.get(i).getId());
                            mSaleResultItems.add(saleResultItem);
                        }
                        saleResult.setMapPhoto(new HashMap<>());
                        // The same list object becomes the sale's item list and mSaleResultItems,
                        // so updateUI and checkParams change both at once; the empty photo map set
                        // just above is needed because TaskDealPhoto and the grids call get and
                        // put on it directly.
                        saleResult.setItemlist(mSaleResultItems);
                        saleResult.setSellingdate(datetime);
                        saleResult.setBatchcode(mContractInfo.getBatchCode());
                        saleResult.setFarmername(mContractInfo.getFarmerName());
                        saleResult.setFarmerid(mContractInfo.getFarmerid());
                        saleResult.setContractid(mContractInfo.getId());

                        mSaleResult.add(saleResult);
                    }
                    adapter4Weight = new AdapterCropEdit(CropWeightAddLiyuanActivity.this);
                    adapter4Weight.setData(mSaleResult);
                    listView_weight.setAdapter(adapter4Weight);
                    //是否紧急上市
                    mConfigIsUrgent = new MConfigText();
                    List<Option> mListIsUrgent = new ArrayList<>();
                    Option option1 = new Option();
                    option1.setName("是");
                    option1.setId("1");
                    mListIsUrgent.add(option1);
                    Option option2 = new Option();
                    option2.setName("否");
                    option2.setId("2");
                    mListIsUrgent.add(option2);

                    mConfigIsUrgent.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option data) {
                            cIsUrgentOption = data;
                            if (data.getId().equals("1")){
                                remarkStar.setVisibility(View.VISIBLE);
                            }else{
                                remarkStar.setVisibility(View.INVISIBLE);
                            }
                        }

                    });
                    mConfigIsUrgent.setImageID(2);
                    mConfigIsUrgent.setmListData(mListIsUrgent);
                    // A new sale starts with the prompt text and no urgent choice, so the user
                    // must pick one before the checks pass.
                    mConfigIsUrgent.setView("请选择");
                    layoutIsurgent.setConfig(mConfigIsUrgent);

                    //上传照片
                    List<PictureInfo> tempPhotolist = new ArrayList<>();
                    // mListPhoto1 is the inherited confirmation-photo list; it is not cleared
                    // here, so any photos it already holds show in the new sale's grid.
                    if (mListPhoto1 == null){
                        mListPhoto1 = new ArrayList<>();

                    }else{
                        tempPhotolist.addAll(mListPhoto1);
                    }
                    tempPhotolist.add(new PictureInfo());
                    mAdapter4Photoadd = new Adapter4PhotoAdd(mActivity_2);
                    mAdapter4Photoadd.setData(tempPhotolist);
                    gridViewPhoto.setAdapter(mAdapter4Photoadd);
                    gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // Runs even when building the form throws, so the dialog shown in onPreExecute
                // does not stay up.
                hideWaitingDialog();
            }
        }

    }



    /**
     * 任务 - 提交销售信息到网络
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {


        /**
         * Server message kept by doInBackground for the toast shown in onPostExecute.
         */
        private String errorDesc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The date is copied from layoutDate's tag right before uploading, on the UI thread,
            // so the uploaded sale carries the date currently shown.
            mSaleResult.get(0).setSellingdate((long) layoutDate.getTag());
            CropWeightAddLiyuanActivity.this.showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Uploads the list holding the one sale. Photos are stored and queued only after the
            // server accepts it: the confirmation photos in mListPhoto1 and the item photos that
            // checkParams gathered into mListPhoto4List.
            HttpResultBase httpResultBase =  mBusiness.uploadSaleResult(mSaleResult);
            if (httpResultBase.isResult()){
                mBusiness.savePictures(mListPhoto1);
                //云端图片
                mBusiness.savePictures(mListPhoto4List);
                Log.i("------checkJudgeParams", "mListPhoto4List: " + new Gson().toJson(mListPhoto4List));
                Log.i("------checkJudgeParams", "mListPhoto4List: " + new Gson().toJson(mListPhoto1));
                Log.i("------checkJudgeParams", "doInBackground: 上传mlistphoto1和嘛ListPhototlist");
                mBusiness.UploadPicture();
            }
            errorDesc = httpResultBase.getErrorDesc();
            return httpResultBase.isResult();
        }

        @Override
        protected void onPostExecute(Boolean bResult) {
            CropWeightAddLiyuanActivity.this.hideWaitingDialog();
            super.onPostExecute(bResult);
            if (bResult) {
                // A success without a message shows the default success text; otherwise the
                // server's message is shown.
                if (NullUtil.isNull(errorDesc)){
                    Toast.makeText(mBaseContext,"新增成功",  Toast.LENGTH_SHORT).show();
                }else{
                    Toast.makeText(mBaseContext,errorDesc,  Toast.LENGTH_SHORT).show();
                }
                // After a successful upload the draft of the same kind, 2 for cash and 3
                // otherwise, is removed so the next visit starts fresh.
                if("1".equals(type)){//现金销售
                    mBusiness.Y_DeleteTempData(mContractID4WebInput,2);
                }else {//赊销
                    mBusiness.Y_DeleteTempData(mContractID4WebInput,3);
                }
                finish();
            } else {
                // On failure the screen stays open with everything entered, so the user can
                // correct it and submit again.
                Toast.makeText(mBaseContext,errorDesc,  Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * 监听器 - 图片选择
     */
    private class Listener4Photo implements AdapterView.OnItemClickListener {

        // region 成员变量

        private CropWeightAddLiyuanActivity.Adapter4Photo mAdapter4Photo = null;
        /**
         * The sale whose photo map holds this grid's pictures; getView passes element 0 of the
         * adapter's sale list.
         */
        private SaleResult mSaleResult = null;
        private CropWeightAddLiyuanActivity.AdapterCropEdit.ViewHolder mViewHolder = null;
        // 称对应
        private int mWeightIndex = 0;
        // 照片对应
        private int mPhotoType = 0;
        // 监听器 - 图片选择 - 拍照
        private int mTakePhotoType = 0;
        // endregion

        // region 特殊方法

        public Listener4Photo(CropWeightAddLiyuanActivity.AdapterCropEdit.ViewHolder oViewHolder, CropWeightAddLiyuanActivity.Adapter4Photo oAdapter4Photo, SaleResult saleResult,int mWeightIndex, int mPhotoType) {
            // One listener exists per row and per photo kind: mWeightIndex is the row and
            // mPhotoType is 99, 98 or 97, which together with the row's stage id form the photo
            // map key.
            mViewHolder = oViewHolder;
            mAdapter4Photo = oAdapter4Photo;
            this.mSaleResult = saleResult;
            this.mWeightIndex = mWeightIndex;
            this.mPhotoType = mPhotoType;
            Log.d("---Listener4Photo", "Listener4Photo: "+mWeightIndex);

            // 调用系统拍照功能的类型，二选一
            // 系统自带功能 : 1
            // 自定义 : 17
            // region 获取系统参数，确定使用哪一个系统拍照功能

            // 获取功能开启状态
            String strFunctionKey = "", strPageName = "SWT";
            // The feature key is built from the page name and a code; when the business layer
            // reports the feature enabled (defaulting to true), the type handed to
            // showOption4Picture is 17, otherwise 1.
            strFunctionKey = String.format("%s-D-%s", strPageName, "PXC");
            // 把Boolean值转换成对应的枚举类型
            if (mBusiness.IsFunctionEnable(strFunctionKey, true)) {
                mTakePhotoType = 17;
            } else {
                mTakePhotoType = 1;
            }
            // endregion
        }

        // endregion

        // region OnItemClickListener接口实现

        @Override
        public void onItemClick(AdapterView<?> oParent, View oView, final int iPosition, long id) {
            // Any click records this row index, which TaskDealPhoto later uses to pick the item
            // that receives a new photo.
            mPictureItemPosition = mWeightIndex;

            // The last cell is the placeholder; any other index is an existing photo.
            if (mAdapter4Photo.isLast(iPosition)) {
                // region 点击最后一项 - 更新照片时弹出对话框供用户选择

                showOption4Picture(oParent, mTakePhotoType, new Runnable() {
                    // 点击拍照图片
                    @Override
                    public void run() {
                        // Camera: publishes this row's holder and grid adapter to the activity so
                        // the asynchronous result updates the right grid, marks the camera source
                        // and prepares a fresh temp file. onActivityResult treats request codes 97
                        // to 99 as item photo results and passes the code on as the photo type.
                        CropWeightAddLiyuanActivity.this.mViewHolder = Listener4Photo.this.mViewHolder;
                        CropWeightAddLiyuanActivity.this.mAdapter4Photo = Listener4Photo.this.mAdapter4Photo;
                        // 准备照片存储对象
                        mTakePicture = true;
                        String strTemp = String.format("%d.%s", SystemClock.elapsedRealtime(), "123");
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, strTemp);

                        // 调用系统拍照
                        takePhoto(mPhotoType, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    // 点击从相册中选择
                    @Override
                    public void run() {
                        // Album: the same hand-over as the camera path, but mTakePicture false
                        // tells onActivityResult to copy the picked image's file into mFilePhoto.
                        CropWeightAddLiyuanActivity.this.mViewHolder = Listener4Photo.this.mViewHolder;
                        CropWeightAddLiyuanActivity.this.mAdapter4Photo = Listener4Photo.this.mAdapter4Photo;

                        // 准备照片存储对象
                        mTakePicture = false;
                        String strTemp = String.format("%d.%s", SystemClock.elapsedRealtime(), "123");
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, strTemp);

                        // 从相册选择
                        getPhotoFromAlbum(mPhotoType);
                    }
                });
                // endregion
            } else {
                // region 单击一般项 - 显示大图或删除

                // 确定是否删除当前照片
                new AlertDialog.Builder(CropWeightAddLiyuanActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {
                                    // 单击 - 取消
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {
                                    // 单击 - 删除
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // region 代码块

                                        try {
                                            // Delete: the key is the row's stage id followed by
                                            // the photo type, for example stage id "S1" with type
                                            // 98 gives "S198"; the picture at the clicked index is
                                            // removed from that stored list, so grid index and
                                            // list index line up.
                                            Map<String, List<PictureInfo>> mapPhoto = mSaleResult.getMapPhoto();
                                            String strPhotoID = mSaleResult.getItemlist().get(mWeightIndex).getStageid() + Integer.toString(mPhotoType);
                                            List<PictureInfo> listPhoto = mapPhoto.get(strPhotoID);
                                            listPhoto.remove(iPosition);

                                            // 这个 在刷新view时，new 一个对象，不影响listPhoto的值。
                                            List<PictureInfo> picture = new ArrayList<>();
                                            PictureInfo oPictureInfo = new PictureInfo();
                                            if (listPhoto != null) {
                                                picture.addAll(listPhoto);
                                            }
                                            // The grid gets a copy plus a trailing placeholder,
                                            // which keeps the placeholder out of the stored list.
                                            picture.add(oPictureInfo);
                                            mAdapter4Photo.setData(picture);
                                        } catch (Exception exp) {
                                            exp.printStackTrace();
                                        }

                                        // endregion
                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {
                                    // 单击 - 显示
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // region 代码块
                                        try {
                                            Map<String, List<PictureInfo>> mapPhoto = mSaleResult.getMapPhoto();
                                            String strPhotoID=mSaleResult.getItemlist().get(mWeightIndex).getStageid() + Integer.toString(mPhotoType);
                                            Log.d("--------4", "getView: "+strPhotoID);
                                            // Show: reads the picture at the clicked index from
                                            // the same keyed list and opens its path in
                                            // ShowPictureActivity.
                                            PictureInfo oPictureInfo = mapPhoto.get(strPhotoID).get(iPosition);

                                            // 显示大图

                                            Intent oIntent = new Intent(CropWeightAddLiyuanActivity.this, ShowPictureActivity.class);
                                            oIntent.putExtra("picture", oPictureInfo.getPath());
                                            startActivityForResult(oIntent, C_REQUEST_CODE_VIEW_PHOTO);
                                        } catch (Exception exp) {
                                            exp.printStackTrace();
                                        }
                                        // endregion
                                    }
                                }).show();

                // endregion
            }
        }

        // endregion
    }

    /**
     * 适配器 - 小结修改列表
     */
    private class AdapterCropEdit extends BaseAdapter {

        /**
         * Field and row index written by the focus listeners when a field loses focus.
         */
        ExtendedEditText selectView;
        private int selectIndex = -1;
        // region 成员变量

        private Activity cropEditActivity = null;



        private List<SaleResult> mSaleResult = null;


        // endregion

        // region 特殊方法

        public AdapterCropEdit(Activity oLiyuansuchulitScatterActivity) {
            // The constructor also reassigns the activity's mBusiness from
            // MBusinessManager.getInstance().
            cropEditActivity = oLiyuansuchulitScatterActivity;
            mBusiness = MBusinessManager.getInstance();
        }

        // endregion

        public void setData(List<SaleResult> mSaleResult) {
            // Stores the sale list; rows are counted from mSaleResultItems but bound from index
            // 0's item list, which TaskInit makes the same list object.
            this.mSaleResult = mSaleResult;
            notifyDataSetChanged();
        }

        // region BaseAdapter抽象成员实现

        @Override
        public int getCount() {
            // Row count follows mSaleResultItems, so items pruned by checkParams disappear once
            // notifyDataSetChanged runs.
            return mSaleResultItems.size();
        }

        @Override
        public SaleResultItem getItem(int position) {
            return mSaleResultItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int iPosition, View oView, ViewGroup parent) {
            // region 参数定义

            // 持有者
            CropWeightAddLiyuanActivity.AdapterCropEdit.ViewHolder oViewHolder = null;
            Map<String, List<PictureInfo>> mapPhoto = null;

            // endregion
            if (oView == null) {
                // Rows inflate once and keep their views in a ViewHolder tag; recycled rows rebind
                // every text, listener and photo grid below.
                oView = LayoutInflater.from(cropEditActivity).inflate(R.layout.layout_list_crop_weight_new, null);
                oViewHolder = new CropWeightAddLiyuanActivity.AdapterCropEdit.ViewHolder();
                oViewHolder.textView_number = (TextView) oView.findViewById(R.id.textView_number);
                oViewHolder.layout_number = (LinearLayout) oView.findViewById(R.id.layout_number);
                oViewHolder.layout_weight_car = (LinearLayout) oView.findViewById(R.id.layout_weight_car);
                oViewHolder.layout_weight_all = (LinearLayout) oView.findViewById(R.id.layout_weight_all);
                oViewHolder.layout_weight_animal = (LinearLayout) oView.findViewById(R.id.layout_weight_animal);
                oViewHolder.layout_weight_animal_av = (LinearLayout) oView.findViewById(R.id.layout_weight_animal_av);
                oViewHolder.layout_price = (LinearLayout) oView.findViewById(R.id.layout_price);
                oViewHolder.layout_cutpayment = (LinearLayout) oView.findViewById(R.id.layout_cutpayment);
                oViewHolder.layout_money = (LinearLayout) oView.findViewById(R.id.layout_money);
                oViewHolder.gridView_photo_car = (NoScrollGridview) oView.findViewById(R.id.gridView_photo_car);
                oViewHolder.gridView_photo_all = (NoScrollGridview) oView.findViewById(R.id.gridView_photo_all);
                oViewHolder.gridView_photo_cutpayment = (NoScrollGridview) oView.findViewById(R.id.gridView_photo_cutpayment);
                oViewHolder.editText_number = (ExtendedEditText) oView.findViewById(R.id.editText_number);
                oViewHolder.editText_weight_car = (ExtendedEditText) oView.findViewById(R.id.editText_weight_car);
                oViewHolder.editText_weight_all = (ExtendedEditText) oView.findViewById(R.id.editText_weight_all);
                oViewHolder.editText_weight_animal = (ExtendedEditText) oView.findViewById(R.id.editText_weight_animal);
                oViewHolder.editText_weight_animal_av = (ExtendedEditText) oView.findViewById(R.id.editText_weight_animal_av);
                oViewHolder.editText_price = (ExtendedEditText) oView.findViewById(R.id.editText_price);
                oViewHolder.editText_cutpayment = (ExtendedEditText) oView.findViewById(R.id.editText_cutpayment);
                oViewHolder.editText_money = (ExtendedEditText) oView.findViewById(R.id.editText_money);
                oView.setTag(oViewHolder);
            } else {
                oViewHolder = (CropWeightAddLiyuanActivity.AdapterCropEdit.ViewHolder) oView.getTag();
            }

            // Each row binds item iPosition of the single sale.
            SaleResultItem mSaleResultItem = mSaleResult.get(0).getItemlist().get(iPosition);

            oViewHolder.textView_number.setText(mSaleResultItem.getDescription() + "数量(头)");

            // The amount and every numeric field below are shown through
            // NullUtil.setNotNullStr_cutZero.
            oViewHolder.editText_number.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem.getAmount() + ""));

            // Cash sale: tare and gross rows are visible and net weight is computed from them, so
            // its field is disabled. Any other sale kind hides tare and gross and lets the net
            // weight be typed directly.
            if (type.equals("1")) {
                oViewHolder.layout_weight_car.setVisibility(View.VISIBLE);
                oViewHolder.layout_weight_all.setVisibility(View.VISIBLE);
                oViewHolder.editText_weight_animal.setEnabled(false);
                oViewHolder.editText_weight_animal.setBackgroundResource(R.drawable.shape_edit_background_enable);

                oViewHolder.editText_weight_car.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem.getTareweight()));
                oViewHolder.editText_weight_all.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem.getGrossweight()));
            } else {
                oViewHolder.layout_weight_car.setVisibility(View.GONE);
                oViewHolder.layout_weight_all.setVisibility(View.GONE);

                oViewHolder.editText_weight_animal.setEnabled(true);
                oViewHolder.editText_weight_animal.setBackgroundResource(R.drawable.shape_layout_backgound_radius);
            }

            oViewHolder.editText_weight_animal.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem.getNetweight()));
            oViewHolder.editText_weight_animal_av.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem.getAvgweight()));
            oViewHolder.editText_price.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem.getPrice()));
            oViewHolder.editText_cutpayment.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem.getSubmoney()));
            oViewHolder.editText_money.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem.getMoney()));

            // Final copies let the listeners below reach this row's holder and index.
            final CropWeightAddLiyuanActivity.AdapterCropEdit.ViewHolder finalViewHolder = oViewHolder;
            final int position = iPosition;
            // Watchers are attached only while a field has focus, so the setText calls made while
            // binding and the derived values updateUI writes into unfocused fields do not call
            // updateUI; losing focus calls clearTextChangedListeners on the field. The same
            // pattern repeats for each editable field below.
            oViewHolder.editText_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_number.hasFocus()) {
                        finalViewHolder.editText_number.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                // Every change passes the whole current text; updateUI recomputes
                                // the row and the page totals from it.
                                finalViewHolder.updateUI(position, "number", s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        // On losing focus the row and field are remembered in selectIndex and
                        // selectView.
                        selectIndex = position;
                        selectView = finalViewHolder.editText_number;
                        finalViewHolder.editText_number.clearTextChangedListeners();
                    }
                }
            });

            oViewHolder.editText_weight_car.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_weight_car.hasFocus()) {
                        finalViewHolder.editText_weight_car.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "weightcar", s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = finalViewHolder.editText_weight_car;
                        finalViewHolder.editText_weight_car.clearTextChangedListeners();
                    }
                }
            });

            oViewHolder.editText_weight_all.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_weight_all.hasFocus()) {
                        finalViewHolder.editText_weight_all.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "weightall", s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = finalViewHolder.editText_weight_all;
                        finalViewHolder.editText_weight_all.clearTextChangedListeners();
                    }
                }
            });

            oViewHolder.editText_weight_animal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_weight_animal.hasFocus()) {
                        finalViewHolder.editText_weight_animal.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "weightanimal", s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = finalViewHolder.editText_weight_animal;
                        finalViewHolder.editText_weight_animal.clearTextChangedListeners();
                    }
                }
            });

            oViewHolder.editText_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_price.hasFocus()) {
                        finalViewHolder.editText_price.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "price", s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = finalViewHolder.editText_price;
                        finalViewHolder.editText_price.clearTextChangedListeners();
                    }
                }
            });

            oViewHolder.editText_cutpayment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_cutpayment.hasFocus()) {
                        finalViewHolder.editText_cutpayment.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "cutpayment", s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = finalViewHolder.editText_cutpayment;
                        finalViewHolder.editText_cutpayment.clearTextChangedListeners();
                    }
                }
            });

            // Each row has three photo grids reading the sale's photo map with keys stage id + 99
            // for car weighing, + 98 for gross weighing and + 97 for deductions, as the grid
            // comments name them.
            mapPhoto = mSaleResult.get(0).getMapPhoto();

            //编辑侧车称图片
            List<PictureInfo> pictures_seed_car = new ArrayList<>();
            // A missing key gives an empty grid with only the placeholder; the map entry is
            // created when TaskDealPhoto stores the first photo of that kind.
            List<PictureInfo> listPhoto=mapPhoto.get(mSaleResultItem.getStageid()+Integer.toString(99));
            if (listPhoto !=null){
                pictures_seed_car.addAll(listPhoto) ;
            }
            Adapter4Photo adapter4Photo_seed_car = new Adapter4Photo(CropWeightAddLiyuanActivity.this);
            PictureInfo pictureInfo = new PictureInfo();
            pictures_seed_car.add(pictureInfo);
            adapter4Photo_seed_car.setData(pictures_seed_car);
            oViewHolder.gridView_photo_car.setAdapter(adapter4Photo_seed_car);
            // The listener receives the holder, this grid's adapter, the sale, the row index and
            // photo type 99, so a later result is filed under the right key; the other two grids
            // are wired the same way with 98 and 97.
            CropWeightAddLiyuanActivity.Listener4Photo listener4Photo_seed_car = new CropWeightAddLiyuanActivity.Listener4Photo(oViewHolder, adapter4Photo_seed_car,mSaleResult.get(0), iPosition, 99);
            oViewHolder.gridView_photo_car.setOnItemClickListener(listener4Photo_seed_car);

            //编辑侧全重称重图片
            CropWeightAddLiyuanActivity.Adapter4Photo adapter4Photo_seed_all = new CropWeightAddLiyuanActivity.Adapter4Photo(CropWeightAddLiyuanActivity.this);

            List<PictureInfo>listPhoto01 =mapPhoto.get(mSaleResultItem.getStageid() + Integer.toString(98));
            List<PictureInfo> pictures_seed_all = new ArrayList<>();
            if (listPhoto01 !=null){
                pictures_seed_all.addAll(listPhoto01) ;
            }
            PictureInfo pictureInfo01 = new PictureInfo();
            pictures_seed_all.add(pictureInfo01);
            adapter4Photo_seed_all.setData(pictures_seed_all);
            oViewHolder.gridView_photo_all.setAdapter(adapter4Photo_seed_all);
            CropWeightAddLiyuanActivity.Listener4Photo listener4Photo_seed_all = new CropWeightAddLiyuanActivity.Listener4Photo(oViewHolder, adapter4Photo_seed_all,mSaleResult.get(0), iPosition, 98);
            oViewHolder.gridView_photo_all.setOnItemClickListener(listener4Photo_seed_all);

            //编辑侧扣款图片
            CropWeightAddLiyuanActivity.Adapter4Photo adapter4Photo_seed_cutpayment = new CropWeightAddLiyuanActivity.Adapter4Photo(CropWeightAddLiyuanActivity.this);

            List<PictureInfo>listPhoto03 = mapPhoto.get(mSaleResultItem.getStageid() + Integer.toString(97));
            List<PictureInfo> pictures_seed_cutpayment = new ArrayList<>();
            if (listPhoto03 !=null){
                pictures_seed_cutpayment.addAll(listPhoto03) ;
            }
            PictureInfo pictureInfo03 = new PictureInfo();
            pictures_seed_cutpayment.add(pictureInfo03);
            adapter4Photo_seed_cutpayment.setData(pictures_seed_cutpayment);
            oViewHolder.gridView_photo_cutpayment.setAdapter(adapter4Photo_seed_cutpayment);

            CropWeightAddLiyuanActivity.Listener4Photo listener4Photo_seed_cutpayment = new CropWeightAddLiyuanActivity.Listener4Photo(oViewHolder, adapter4Photo_seed_cutpayment,mSaleResult.get(0), iPosition, 97);
            oViewHolder.gridView_photo_cutpayment.setOnItemClickListener(listener4Photo_seed_cutpayment);


            return oView;
        }
        // endregion

        // region 内置类

        // region 持有者

        private class ViewHolder {

            // region 基类成员
            public TextView textView_number;
            public LinearLayout layout_number;
            public LinearLayout layout_weight_car;
            public LinearLayout layout_weight_all;
            public LinearLayout layout_weight_animal;
            public LinearLayout layout_weight_animal_av;
            public LinearLayout layout_price;
            public LinearLayout layout_money;
            public LinearLayout layout_cutpayment;
            public NoScrollGridview gridView_photo_car;
            public NoScrollGridview gridView_photo_all;
            public NoScrollGridview gridView_photo_cutpayment;
            public ExtendedEditText editText_number;
            public ExtendedEditText editText_weight_car;
            public ExtendedEditText editText_weight_all;
            public ExtendedEditText editText_weight_animal;
            public ExtendedEditText editText_weight_animal_av;
            public ExtendedEditText editText_price;
            public ExtendedEditText editText_cutpayment;
            public ExtendedEditText editText_money;
            // endregion



            // region 更新UI数据

            public void updateUI(int iPosition, String type, String value) {



                // Text ending in "." is ignored, so typing "12." leaves the stored values as they
                // were for "12", and the next digit, as in "12.5", recomputes.
                String temp = value.length() > 0 ? value.substring(value.length() - 1) : "";
                if (temp.equals(".")) {
                    return;
                }

                // The row's current values are read back from the item first, and only the field
                // named by type is replaced with the new text, so each derived value uses the
                // latest inputs.
                Double fNumber = getEditString2Double(mSaleResultItems.get(iPosition).getAmount() + "");
                Double fCarWeight = getEditString2Double(mSaleResultItems.get(iPosition).getTareweight());
                Double fAllWeight = getEditString2Double(mSaleResultItems.get(iPosition).getGrossweight());
                Double fAnimalWeight = getEditString2Double(mSaleResultItems.get(iPosition).getNetweight());
                Double fAnimalAvWeight = getEditString2Double(mSaleResultItems.get(iPosition).getAvgweight());
                Double fPrice = getEditString2Double(mSaleResultItems.get(iPosition).getPrice());
                Double fCutPayment = getEditString2Double(mSaleResultItems.get(iPosition).getSubmoney());
                Double fMoney = getEditString2Double(mSaleResultItems.get(iPosition).getMoney());

                switch (type) {
                    case "number":
                        fNumber = getEditString2Double(value);
                        // A count of zero, or empty text read as 0, clears the average weight;
                        // otherwise average = net / count, for example net 1000 over 10 head gives
                        // 100.
                        if (fNumber == 0) {
                            mSaleResultItems.get(iPosition).setAvgweight("");
                            mSaleResultItems.get(iPosition).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            fAnimalAvWeight = Arith.div(fAnimalWeight, fNumber);
                            mSaleResultItems.get(iPosition).setAmount(Integer.parseInt(value));
                            mSaleResultItems.get(iPosition).setAvgweight(ConvertUtil.doubleToStr(fAnimalAvWeight));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(fAnimalAvWeight));
                        }
                        break;
                    case "weightcar":
                        fCarWeight = getEditString2Double(value);
                        // Net weight = gross − tare, for example gross 1500 and tare 500 give
                        // 1000; the net field is rewritten and the average recomputed from it.
                        fAnimalWeight = Arith.sub(fAllWeight, fCarWeight);
                        mSaleResultItems.get(iPosition).setTareweight(ConvertUtil.doubleToStr(fCarWeight));
                        mSaleResultItems.get(iPosition).setNetweight(ConvertUtil.doubleToStr(fAnimalWeight));
                        editText_weight_animal.setText(ConvertUtil.doubleToStr(fAnimalWeight));
                        // A zero count also writes amount 0 back to the item and clears the
                        // average; the same rule repeats in the weight cases below.
                        if (fNumber == 0) {
                            mSaleResultItems.get(iPosition).setAvgweight("");
                            mSaleResultItems.get(iPosition).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            fAnimalAvWeight = Arith.div(fAnimalWeight, fNumber);
                            mSaleResultItems.get(iPosition).setAvgweight(ConvertUtil.doubleToStr(fAnimalAvWeight));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(fAnimalAvWeight));
                        }
                        // Row money = net × price − deduction, for example 1000 × 8 − 200 = 7800.
                        fMoney = Arith.sub(Arith.mul(fAnimalWeight, fPrice), fCutPayment);
                        mSaleResultItems.get(iPosition).setMoney(ConvertUtil.doubleToStr(fMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(fMoney));
                        break;
                    case "weightall":
                        fAllWeight = getEditString2Double(value);
                        fAnimalWeight = Arith.sub(fAllWeight, fCarWeight);
                        mSaleResultItems.get(iPosition).setGrossweight(ConvertUtil.doubleToStr(fAllWeight));
                        mSaleResultItems.get(iPosition).setNetweight(ConvertUtil.doubleToStr(fAnimalWeight));
                        editText_weight_animal.setText(ConvertUtil.doubleToStr(fAnimalWeight));
                        if (fNumber == 0) {
                            mSaleResultItems.get(iPosition).setAvgweight("");
                            mSaleResultItems.get(iPosition).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            fAnimalAvWeight = Arith.div(fAnimalWeight, fNumber);
                            mSaleResultItems.get(iPosition).setAvgweight(ConvertUtil.doubleToStr(fAnimalAvWeight));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(fAnimalAvWeight));
                        }
                        fMoney = Arith.sub(Arith.mul(fAnimalWeight, fPrice), fCutPayment);
                        mSaleResultItems.get(iPosition).setMoney(ConvertUtil.doubleToStr(fMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(fMoney));
                        break;
                    case "weightanimal":
                        // Direct net weight entry, used when the tare and gross rows are hidden;
                        // it updates average and money but leaves tare and gross untouched.
                        fAnimalWeight = getEditString2Double(value);
                        mSaleResultItems.get(iPosition).setNetweight(ConvertUtil.doubleToStr(fAnimalWeight));
                        if (fNumber == 0) {
                            mSaleResultItems.get(iPosition).setAvgweight("");
                            mSaleResultItems.get(iPosition).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            fAnimalAvWeight = Arith.div(fAnimalWeight, fNumber);
                            mSaleResultItems.get(iPosition).setAvgweight(ConvertUtil.doubleToStr(fAnimalAvWeight));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(fAnimalAvWeight));
                        }
                        fMoney = Arith.sub(Arith.mul(fAnimalWeight, fPrice), fCutPayment);
                        mSaleResultItems.get(iPosition).setMoney(ConvertUtil.doubleToStr(fMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(fMoney));
                        break;
                    case "price":
                        // Price and deduction changes only affect the row money, through the same
                        // formula.
                        fPrice = getEditString2Double(value);
                        mSaleResultItems.get(iPosition).setPrice(ConvertUtil.doubleToStr(fPrice));
                        fMoney = Arith.sub(Arith.mul(fAnimalWeight, fPrice), fCutPayment);
                        mSaleResultItems.get(iPosition).setMoney(ConvertUtil.doubleToStr(fMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(fMoney));
                        break;
                    case "cutpayment":
                        fCutPayment = getEditString2Double(value);
                        mSaleResultItems.get(iPosition).setSubmoney(ConvertUtil.doubleToStr(fCutPayment));
                        fMoney = Arith.sub(Arith.mul(fAnimalWeight, fPrice), fCutPayment);
                        mSaleResultItems.get(iPosition).setMoney(ConvertUtil.doubleToStr(fMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(fMoney));
                        break;
                    default:
                        break;
                }

                // region 重新计算  总头数、总重量、总金额、均重

                Double dTotalNumber = 0.0;
                Double dTotalWeight = 0.0;
                Double dTotalWeightAv = 0.0;
                Double dTotalMoney = 0.0;


                // Totals are recomputed over every item after each edit rather than adjusted, so
                // after each edit they match the stored items.
                for (int i = 0; i < mSaleResultItems.size(); i++) {
                    Double mNumber = NullUtil.isNotNull(mSaleResultItems.get(i).getAmount()) ? getEditString2Double(mSaleResultItems.get(i).getAmount() + "") : 0.0;
                    dTotalNumber = Arith.add(dTotalNumber, mNumber);

                    // An item's net weight is counted only when its amount is non-null, the same
                    // test that gates its head count.
                    Double mWeight = NullUtil.isNotNull(mSaleResultItems.get(i).getAmount()) ? getEditString2Double(mSaleResultItems.get(i).getNetweight()) : 0.0;
                    dTotalWeight = Arith.add(dTotalWeight, mWeight);

                    Double mMoney = NullUtil.isNotNull(mSaleResultItems.get(i).getMoney()) ? getEditString2Double(mSaleResultItems.get(i).getMoney()) : 0.0;
                    dTotalMoney = Arith.add(dTotalMoney, mMoney);
                }
                // The page average is total net / total head, for example 1600 / 15 for rows of 10
                // head with 1000 and 5 head with 600; with zero head it stays 0.
                if (dTotalNumber == 0.0) {
                    dTotalWeightAv = 0.0;
                } else {
                    dTotalWeightAv = Arith.div(dTotalWeight, dTotalNumber);
                }
                // Totals go into the sale, the count formatted by doubleToStr_noReserve and the
                // rest by doubleToStr; should-money equals total money.
                mSaleResult.get(0).setSellingamount(ConvertUtil.doubleToStr_noReserve(dTotalNumber));
                mSaleResult.get(0).setSellingweight(ConvertUtil.doubleToStr(dTotalWeight));
                mSaleResult.get(0).setSellingmoney(ConvertUtil.doubleToStr(dTotalMoney));
                mSaleResult.get(0).setSellingavgweight(ConvertUtil.doubleToStr(dTotalWeightAv));
                mSaleResult.get(0).setShouldmoney(ConvertUtil.doubleToStr(dTotalMoney));

                textViewSumNumber.setText(ConvertUtil.doubleToStr_noReserve(dTotalNumber));
                textViewSumWeight.setText(ConvertUtil.doubleToStr(dTotalWeight));
                textViewSumMoney.setText(ConvertUtil.doubleToStr(dTotalMoney));
                textViewSumAvWeight.setText(ConvertUtil.doubleToStr(dTotalWeightAv));

                // Both the receivable and the received-money fields are overwritten with the
                // total, replacing any manual received amount.
                editTextMoney.setText(ConvertUtil.doubleToStr(dTotalMoney));
                editTextMoneyReal.setText(ConvertUtil.doubleToStr(dTotalMoney));
                // endregion

            }
        }


    }

    /**
     * Parses edit text into a Double; null or empty text per NullUtil, or a lone ".", reads as
     * 0.0. Any other non-numeric text reaches Double.valueOf, which throws NumberFormatException.
     */
    private Double getEditString2Double(String mStr) {
        return NullUtil.isNotNull(mStr) && !".".equals(mStr) ? Double.valueOf(mStr) : 0.00;
    }

    /**
     * 适配器 - 图片列表
     */
    private class Adapter4Photo extends BaseAdapter {

        //region 参数定义

        /**
         * 上下文对象
         */
        private Context mContext = null;

        /**
         * 图片列表
         */
        private List<PictureInfo> mListPhoto = null;

        //endregion

        //region 特殊方法

        public Adapter4Photo(Context oContext) {
            mContext = oContext;
        }

        //endregion

        //region 公共方法

        /**
         * 设置图片列表
         *
         * @param listPhoto 图片列表
         */
        public void setData(List<PictureInfo> listPhoto) {
            // The given list is kept as is, not copied; the callers here pass a fresh copy with a
            // trailing placeholder.
            mListPhoto = listPhoto;
            notifyDataSetChanged();
        }

        //endregion

        //region BaseAdapter抽象成员实现

        @Override
        public int getCount() {
            // A null list counts as empty.
            return mListPhoto == null ? 0 : mListPhoto.size();
        }

        @Override
        public PictureInfo getItem(int position) {
            // region 参数定义

            PictureInfo oPictureInfo = null;

            // endregion

            try {
                // region 获取当前序号对应图片对象

                oPictureInfo = mListPhoto.get(position);

                // endregion
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            // An out-of-range index is caught and yields null.
            return oPictureInfo;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_grid_photo_small, null);
            }
            // Cells are made non-clickable so they do not consume the tap and the grid's item
            // listener receives it.
            convertView.setClickable(false);
            convertView.setPressed(false);
            convertView.setEnabled(false);
            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView_photo);
            // The placeholder shows the camera icon; other cells load their picture with Picasso.
            if (isLast(position)) {
                Picasso.with(mContext).load(R.drawable.ic_camera_chose).into(imageView);
            } else {
                PictureInfo oPictureInfo = getItem(position);
                String strTemp = oPictureInfo.getPath();
                // A path without MSystemSetting.C_PROTOCOL is taken as a local file and turned
                // into a file Uri; paths containing it are loaded as given.
                if ((strTemp.indexOf(MSystemSetting.C_PROTOCOL) == -1)) {
                    // 本地
                    strTemp = Uri.fromFile(new File(strTemp)).toString();
                }
                Picasso.with(mContext).load(strTemp).into(imageView);
                Log.i("strTemp------", "getView strTemp : " + strTemp);
            }
            return convertView;
        }

        //endregion

        //region 公共方法

        /**
         * 删除图片
         *
         * @param iPosition 需要删除的图片序号
         */

        public boolean deletePhoto(int iPosition) {
            // region 参数定义

            boolean bResult = false;

            // endregion

            try {
                // Position 0 and a null list are refused; each failure is logged and returns
                // false, leaving the list unchanged.
                if (iPosition == 0) {
                    throw new Exception("0 item can't be delete ");
                }

                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }

                // 删除当前序号对应图片对象
                mListPhoto.remove(iPosition);

                // 更新界面数据
                notifyDataSetChanged();

                bResult = true;
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            return bResult;
        }

        /**
         * 增加图片
         *
         * @param oPictureInfo 图片对象
         */
        public boolean addPhoto(PictureInfo oPictureInfo) {
            // region 参数定义

            boolean bResult = false;

            // endregion

            try {
                // Appends after the current last entry, which is the placeholder if the list holds
                // one; a null picture or list returns false.
                if (oPictureInfo == null) {
                    throw new Exception("param picture is invalid");
                }

                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }

                // 添加对象
                mListPhoto.add(oPictureInfo);

                // 更新界面数据
                notifyDataSetChanged();

                bResult = true;
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            return bResult;
        }

        /**
         * 更改图片
         *
         * @param oPictureInfo 图片对象
         */
        public boolean modifyPhoto(int iPosition, PictureInfo oPictureInfo) {
            // region 参数定义

            boolean bResult = false;

            // endregion

            try {
                // Replaces in place; a null picture, a null list or an out-of-range index is
                // caught and returns false.
                if (oPictureInfo == null) {
                    throw new Exception("param picture is invalid");
                }

                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }

                // 替换对象
                mListPhoto.set(iPosition, oPictureInfo);

                // 更新界面数据
                notifyDataSetChanged();

                bResult = true;
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            return bResult;
        }

        /**
         * 判断序号对应的Item是否为最后一项
         *
         * @param iPosition 序号
         * @return 是否为最后一项
         */
        public boolean isLast(int iPosition) {
            // region 参数定义

            boolean bResult = false;

            // endregion

            try {
                // With a null list every index reports false.
                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }

                // 当前序号等于集合项数减一，则代表当前序号为最后一项
                bResult = iPosition == mListPhoto.size() - 1;
            } catch (Exception exp) {
                exp.printStackTrace();
            }

            return bResult;
        }

        //endregion
    }

    /**
     * 接口 - OnItemClickListener接口实现类
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        // region 接口成员

        @Override
        public void onItemClick(AdapterView<?> oParent, View oView, final int iPosition, long id) {
            // This listener serves only the sale-confirmation grid, whose data is mListPhoto1 plus
            // the placeholder.
            if (mAdapter4Photoadd.isLast(iPosition)) {
                // region 点击最后一项

                if (iPosition >= C_MAX_PICTURE_NUMBER_PER_TYPE - 1) {
                    // Adding stops at 9 photos: the placeholder index equals the photo count, and
                    // 9 >= 10 - 1 shows the limit toast instead.
                    Toast.makeText(mContext,
                            getString(R.string.static_photo_max),
                            Toast.LENGTH_SHORT).show();

                    return;
                }

                showOption4Picture(oParent, new Runnable() {
                    // 点击拍照图片
                    @Override
                    public void run() {
                        // 准备照片存储对象
                        mTakePicture = true;
                        String strTemp = String.format("%d.%s", SystemClock.elapsedRealtime(), "123");
                        // Both sources pass request code 6655; onActivityResult handles that code,
                        // when the result carries data, by collecting the picked paths and
                        // starting TaskPhoto.
                        mFilePhotoAdd = new File(MSystemSetting.C_PATH_IMAGE, strTemp);

                        // 调用系统拍照
                        takePhoto_new(6655, mFilePhotoAdd.getPath());
                    }
                }, new Runnable() {
                    // 点击从相册中选择
                    @Override
                    public void run() {

                        // 准备照片存储对象
                        mTakePicture = false;
                        String strTemp = String.format("%d.%s", SystemClock.elapsedRealtime(),"123");
                        mFilePhotoAdd = new File(MSystemSetting.C_PATH_IMAGE, strTemp);
                        // mListPhoto1 is handed to setPhotoCount before the album opens.
                        setPhotoCount(mListPhoto1);
                        // 从相册选择
                        getPhotoFromAlbum_new(6655);
                    }
                });
                // endregion
            } else {
                // region 单击一般项 - 显示大图或删除

                // 确定是否删除当前照片
                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {
                                    // 单击 - 取消
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {
                                    // 单击 - 显示
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // region 代码块

                                        PictureInfo oPictureInfo = mListPhoto1.get(iPosition);

                                        // 显示大图

                                        Intent oIntent = new Intent(mContext, ShowPictureActivity.class);
                                        // Shows the picture at the clicked index of mListPhoto1
                                        // with request code 20, which onActivityResult does not
                                        // handle.
                                        oIntent.putExtra("picture", oPictureInfo.getPath());
                                        startActivityForResult(oIntent, 20);

                                        // endregion
                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {
                                    // 单击 - 删除
                                    public void onClick(DialogInterface dialog, int whichButton) {
                                        // region 代码块

                                        mListPhoto1.remove(iPosition);

                                        // 这个 在刷新view时，new 一个对象，不影响listPhoto的值。
                                        List<PictureInfo> picture = new ArrayList<>();
                                        // The photo is removed from mListPhoto1 itself, then the
                                        // grid is given a copy plus a new placeholder so the
                                        // placeholder never enters mListPhoto1.
                                        PictureInfo oPictureInfo = new PictureInfo();
                                        if (mListPhoto1 != null) {
                                            picture.addAll(mListPhoto1);
                                        }
                                        picture.add(oPictureInfo);
                                        mAdapter4Photoadd.setData(picture);

                                        // endregion
                                    }
                                }).show();

                // endregion
            }
        }

        // endregion

    }



    /**
     * 任务 - 处理照片
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {

        /**
         * Request code handed over by onActivityResult, 97, 98 or 99, used as the photo type in
         * the map key.
         */
        private int mRequestCode = -1;
        /**
         * Name built in the background and rewritten in onPostExecute.
         */
        private String strPictureName;
        /**
         * 在执行后台任务前调用
         */
        @Override
        protected void onPreExecute() {
            // region 显示等待框
            CropWeightAddLiyuanActivity.this.showWaitingDialog(false);
            // endregion
        }

        /**
         * 执行后台任务
         */
        @Override
        protected File doInBackground(Object... params) {
            // region 参数定义

            File fileResult = null;
            File fileTemp = null;
            // endregion

            try {
                // region 处理照片

                mRequestCode = (int) params[0];
                Log.d("---TaskDealPhoto_doInB", "run: "+mRequestCode);
                // params[1] is the temp file onActivityResult filled; finally deletes it whether
                // or not the build succeeds.
                fileTemp = (File) params[1];
                // The business layer builds the final photo file from the temp file under a new
                // name built with "crop" as its argument.
                strPictureName = mBusiness.BuildPhotoName("crop");
                fileResult = mBusiness.BuildPhoto(strPictureName, fileTemp);

                // endregion
            } catch (Exception exp) {
                // region 异常控制

                exp.printStackTrace();

                // endregion
            } finally {
                // region 删除中间处理时生成的照片文件

                if (fileTemp != null && fileTemp.isFile() && fileTemp.exists()) {
                    fileTemp.delete();
                }

                // endregion
            }

            return fileResult;
        }

        /**
         * 在执行完后台任务后调用
         */
        @Override
        protected void onPostExecute(File fileResult) {
            // region 参数定义

            UserInfo oUserInfo = null;
            String strPicturePath = null;
            PictureInfo oPictureInfo = null;
            List<PictureInfo> listPhoto = null;
            // endregion

            try {
                // region 校验参数

                if (fileResult == null) {
                    // A null file, a missing user or any later error is caught and logged, and the
                    // grid stays as it was.
                    throw new Exception("param file is invalie");
                }
                // endregion

                // region 获取当前用户对象

                oUserInfo = mBusiness.GetUserInfo();
                if (oUserInfo == null) {
                    throw new Exception("user info is invalid");
                }

                // endregion

                // region 获取照片名

                strPictureName = strPictureName.replace(".123", ".jpg");

                // endregion

                // region 获取照片路径

                strPicturePath = fileResult.getAbsolutePath();

                // endregion

                // region 获取照片对象

                oPictureInfo = new PictureInfo();
                // The picture records the user id, the name with any ".123" replaced by ".jpg",
                // and the absolute path of the built file.
                oPictureInfo.setUserID4App(oUserInfo.getUserID4App());
                oPictureInfo.setName(strPictureName);
                oPictureInfo.setPath(strPicturePath);

                // endregion

                // region 设置到对应的界面中

                int position = mPictureItemPosition;
                // The target row is the one recorded by the most recent photo-grid click.
                int photoType=mRequestCode;
                SaleResult saleResult = mSaleResult.get(0);

                Map<String, List<PictureInfo>> mapPhoto = saleResult.getMapPhoto();
                // Key example: stage id "S1" with request code 99 gives "S199", the same key the
                // car-weighing grid reads in getView.
                String strPhotoID= saleResult.getItemlist().get(mPictureItemPosition).getStageid()+Integer.toString(photoType);
                Log.d("---TaskDealPh_onPostEx", "run: "+photoType);
                listPhoto = mapPhoto.get(strPhotoID);
                // The first photo of a kind creates and registers its list in the map, so later
                // lookups and deletions find it.
                if (listPhoto==null){
                    listPhoto = new ArrayList<>();
                    mapPhoto.put(strPhotoID,listPhoto);
                }

                listPhoto.add(oPictureInfo);

                List<PictureInfo> picture = new ArrayList<>();
                PictureInfo oPictureInfo1 = new PictureInfo();
                if (listPhoto != null) {
                    picture.addAll(listPhoto);
                }

                picture.add(oPictureInfo1);

                // mAdapter4Photo is the grid that launched the request; it gets a copy of the
                // stored list plus a placeholder.
                mAdapter4Photo.setData(picture);
                // endregion
            } catch (Exception exp) {
                exp.printStackTrace();
            } finally {
                // region 隐藏等待框

                hideWaitingDialog();

                // endregion
            }
        }
    }

    // region onActivityResult方法
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // region 变量定义

        Cursor cursor = null;
        // endregion

        super.onActivityResult(requestCode, resultCode, data);

        // Two request code ranges are handled: 97 to 99 for item photos and 6655 for confirmation
        // photos; other codes only reach the superclass.
        try {
            // Item photo result. Whatever the source, the picture ends up in mFilePhoto and is
            // then processed by TaskDealPhoto with the request code as photo type.
            if (97 <= requestCode && requestCode < 100) {
                // region 系统拍照压缩图片存储返回

                if (mTakePicture) {
                    // Camera on the inherited isAndroidQ path: the photo's DATA column is read
                    // through mCameraUri and that file is copied into mFilePhoto.
                    if (isAndroidQ) {

                        cursor = managedQuery(mCameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            String imagePath = cursor.getString(column_index);
                            MTool.copyFile(imagePath, mFilePhoto.getAbsolutePath());
                            // managedQuery ties the cursor to the activity, which handles closing
                            // it; the explicit close applies only below API level 14.
                            if (Build.VERSION.SDK_INT < 14) {
                                cursor.close();
                            }
                        }
                    } else {
                        // region 校验参数

                        if (mFilePhoto == null) {
                            // Other camera path: the camera wrote straight to mFilePhoto, so
                            // processing goes on only if that file exists and is a regular file.
                            return;
                        }

                        if (!mFilePhoto.exists()) {
                            return;
                        }

                        if (!mFilePhoto.isFile()) {
                            return;
                        }

                        // endregion
                    }
                } else {
                    // Album: the Uri comes from ImageUtils.getUri with the returned intent, and
                    // the file at its DATA column path is copied into mFilePhoto.
                    cursor = managedQuery(ImageUtils.getUri(this, data),
                            new String[]{MediaStore.Images.Media.DATA},
                            null,
                            null,
                            null);

                    if (cursor != null) {
                        int column_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String imagePath = cursor.getString(column_index);
                        MTool.copyFile(imagePath, mFilePhoto.getAbsolutePath());
                        if (Build.VERSION.SDK_INT < 14) {
                            cursor.close();
                        }
                    }
                }


                Log.d("-----onActivityResult", "run: "+requestCode);
                // region 处理拍摄到的大图

                new CropWeightAddLiyuanActivity.TaskDealPhoto().execute(requestCode, mFilePhoto);

                // endregion

                // endregion
            }

            // Confirmation photos: fileList1, inherited, is cleared, every path PictureSelector
            // returns is added as a File, and TaskPhoto processes them for mAdapter4Photoadd's
            // grid.
            if (requestCode == 6655 && data != null) {
                fileList1.clear();
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : images) {
                    String path = localMedia.getPath();
                    fileList1.add(new File(path));
                }
                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photoadd,"drug");
            }
        } catch (Exception exp) {
            exp.printStackTrace();
        }
    }

    // endregion


    private class AdapterSearch extends BaseAdapter {

        private Context mcontext = null;
        private List<Option> listData = null;
        /**
         * Row whose radio button is checked; it starts at 0 like mPosition, so the first customer
         * is preselected.
         */
        private int index = 0;

        /**
         * The list is used directly, not copied.
         */
        public AdapterSearch(Context context, List<Option> list) {
            mcontext = context;
            listData = list;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int position) {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(
                        R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView
                        .findViewById(R.id.textview_name);
                holder.phone = (TextView) convertView
                        .findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton) convertView
                        .findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Option bean = (Option) listData.get(position);
            holder.name.setText(bean.getName());
            holder.phone.setVisibility(View.GONE);
            // Only the row at index is checked, so the buttons act as a single choice.
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }
            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the radio button or the whole row selects it, updating both the
                    // local index and the activity's mPosition that the dialog's OK handler reads.
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }

            });

            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }
    }

    /**
     * 任务 - 搜索收购方
     */
    private class TaskSearchCustomer extends AsyncTask<Void, Integer, Boolean> {

        // region 成员变量

        private String customerName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The name is read on the UI thread before the background search starts.
            customerName = edittextCustomerName.getText().toString().trim();
        }

        /**
         * 执行后台任务
         */
        @Override
        protected Boolean doInBackground(Void... params) {

            // The search result replaces mListCustomer, including the unfiltered list TaskInit
            // loaded.
            mListCustomer = mBusiness.Y_GetCustomerList_new(null, customerName);

            return NullUtil.isNotNull(mListCustomer);
        }

        /**
         * 在执行完后台任务后调用
         */
        @Override
        protected void onPostExecute(Boolean bResult) {
            super.onPostExecute(bResult);

            try {

                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                TableLayout table_fuzzy = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                builder.setView(table_fuzzy);
                ListView listView = (ListView) table_fuzzy.findViewById(R.id.list_fuzzy);
                // mPosition is reset so the OK handler matches the adapter's preselected first
                // row.
                mPosition = 0;
                AdapterSearch adapterSearch = new AdapterSearch(mContext, mListCustomer);
                listView.setAdapter(adapterSearch);
                builder.setPositiveButton(getString(R.string.static_ensure),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    // OK takes the customer at mPosition, shows its name and
                                    // resets mPosition; this choice is what the checks copy into
                                    // the sale.
                                    mCustomerOption = mListCustomer.get(mPosition);
                                    edittextCustomerName.setText(mCustomerOption.getName());
                                    mPosition = 0;
                                } catch (Exception exp) {
                                    exp.printStackTrace();
                                }
                            }
                        });
                builder.setNegativeButton(getString(R.string.static_cancel),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        });

                // A null or empty result shows a toast instead of the dialog.
                if (mListCustomer == null || mListCustomer.size()==0) {

                    Toast.makeText(mContext,getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();

                } else {
                    builder.create().show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
        // endregion
    }

    /**
     * 任务 - 保存销售数据到本地
     */
    private class TaskSaveData extends AsyncTask<Void, Integer, Boolean> {


        private String errorDesc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            CropWeightAddLiyuanActivity.this.showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            List<TempData> listTempData = new ArrayList<>();
            if (NullUtil.isNull(mSaleResult.get(0))){
                Toast.makeText(mBaseContext,"数据为空",  Toast.LENGTH_SHORT).show();
                return false;
            }
            // A draft copies the form into the sale before serializing: buyer, plate, tare weight,
            // received money, urgent choice when set, remark, confirmation photos and sale kind.
            // No validation runs, so an incomplete sale can be kept.
            mSaleResult.get(0).setCustomerid(mCustomerOption.getId());
            mSaleResult.get(0).setCustomername(mCustomerOption.getName());
            mSaleResult.get(0).setCarplate(strCarId);
            mSaleResult.get(0).setBatareweight(strBeianpizhong);
            mSaleResult.get(0).setRealmoney(editTextMoneyReal.getText().toString());
            if (NullUtil.isNotNull(cIsUrgentOption.getId())){
                mSaleResult.get(0).setUrgentListed(cIsUrgentOption.getId());
            }
            mSaleResult.get(0).setRemark(tvRemark.getText().toString());
            mSaleResult.get(0).setPhoto(PhotoUtil.photosToStr(mListPhoto1));
            mSaleResult.get(0).setSellingtype(type);
            // The whole sale object is stored as one Gson JSON string, which TaskInit decodes back
            // into a SaleResult.
            String json = new Gson().toJson(mSaleResult.get(0));
            Log.i("TAG", "SaveData: " + json);
            ContractInfo mContractInfo = mContractTotal.getContractInfo();

            // The draft is keyed by contract id and kind, 2 for cash and 3 otherwise, the same
            // pair TaskInit loads.
            TempData tempData = new TempData();
            tempData.setContractid(mContractInfo.getId());
            if("1".equals(type)){//现金销售
                tempData.setType(2);
            }else {//赊销
                tempData.setType(3);
            }

            tempData.setData(json);
            listTempData.add(tempData);

            mBusiness.Y_SaveTempData(listTempData);
            // Confirmation photos are stored and queued for upload even for a draft; item photos
            // are not, since mListPhoto4List is filled only by the check methods.
            mBusiness.savePictures(mListPhoto1);
            mBusiness.UploadPicture();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean bResult) {
            CropWeightAddLiyuanActivity.this.hideWaitingDialog();
            super.onPostExecute(bResult);
            if (bResult) {
                Toast.makeText(mBaseContext,"暂存成功",  Toast.LENGTH_SHORT).show();
                // A saved draft closes the screen.
                finish();
            }

        }
    }

    /**
     * 任务 - 销售判定
     */
    private class TaskSaleJudge extends AsyncTask<Void, Integer, Boolean> {

        // region 成员变量

        private int errorCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Asks the server to judge the sale before submission, passing "1" and the sale list;
            // the response's error code decides the next step.
            HttpResultBase httpResultBase = mBusiness.setSaleJudge("1",mSaleResult);
            errorCode = httpResultBase.getErrorCode();
            return httpResultBase.isResult();
        }

        /**
         * 在执行完后台任务后调用
         */
        @Override
        protected void onPostExecute(Boolean bResult) {
            super.onPostExecute(bResult);
            hideWaitingDialog();
            if (bResult){
                // Code 200: checkParams runs, which also prunes zero-count items and gathers item
                // photos, and only if it passes does the upload start.
                if (errorCode==200){
                    if (checkParams()){
                        new TaskSubmit().execute();
                    }
                }else if(errorCode==500){
                    // Code 500: a popup asks whether to submit although the customer's balance is
                    // insufficient.
                    showDialog(mContext);
                }else if(errorCode==400){
                    // Code 400 reports that the selling count exceeds the stock; any other code
                    // shows a generic data-check message, and a failed request shows its own.
                    Toast.makeText(mBaseContext, "出栏数量不能超出存栏数量", Toast.LENGTH_LONG).show();
                }else {
                    Toast.makeText(mBaseContext, "数据校验出错", Toast.LENGTH_LONG).show();
                }
            }else {
                Toast.makeText(mBaseContext, "存栏数和客户资金校验出错", Toast.LENGTH_LONG).show();
            }
        }
        // endregion
    }

    /**
     * Full-screen focusable popup; the window is dimmed to alpha 0.7 while it shows and set back
     * to 1 by the dismiss listener, so each way of closing it undoes the dimming.
     */
    private void showDialog(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.pop_dialog, null);
        TextView content = view.findViewById(R.id.tv_content);
        TextView title = view.findViewById(R.id.tv_title);
        TextView positive = view.findViewById(R.id.tv_p);
        TextView negetive = view.findViewById(R.id.tv_n);
        title.setText("温馨提示");
        content.setText("客户余额不足，您确定要提交？");
        //设置PopupWindow的宽高
        infopopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        //设置PopupWindow的显示动画
        infopopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = 0.7f;
        getWindow().setAttributes(layoutParams);
        infopopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
                layoutParams.alpha = 1f;
                getWindow().setAttributes(layoutParams);
            }
        });
        //在view位置的正中央显示popup
        infopopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        positive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm runs the same checkParams and TaskSubmit as code 200 and then dismisses;
                // if the checks fail, their toast explains and nothing is uploaded.
                if (checkParams()) {
                    new CropWeightAddLiyuanActivity.TaskSubmit().execute();
                }
                infopopupWindow.dismiss();
            }
        });
        negetive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infopopupWindow.dismiss();
            }
        });
    }

    /**
     * Synchronous form of TaskSaveData's body: it writes the same form fields except the urgent
     * choice, stores the draft and returns the business layer's result, without saving pictures or
     * closing the screen.
     */
    private boolean SaveData() {
        if (NullUtil.isNull(mSaleResult.get(0))){
            Toast.makeText(mBaseContext,"数据为空",  Toast.LENGTH_SHORT).show();
            return false;
        }
        mSaleResult.get(0).setCustomerid(mCustomerOption.getId());
        mSaleResult.get(0).setCustomername(mCustomerOption.getName());
        mSaleResult.get(0).setCarplate(strCarId);
        mSaleResult.get(0).setBatareweight(strBeianpizhong);
        mSaleResult.get(0).setRealmoney(editTextMoneyReal.getText().toString());
        mSaleResult.get(0).setRemark(tvRemark.getText().toString());
        mSaleResult.get(0).setPhoto(PhotoUtil.photosToStr(mListPhoto1));
        mSaleResult.get(0).setSellingtype(type);
        String json = new Gson().toJson(mSaleResult.get(0));
        Log.i("TAG", "SaveData: " + json);
        ContractInfo mContractInfo = mContractTotal.getContractInfo();
        List<TempData> listTempData = new ArrayList<>();
        TempData tempData = new TempData();
        tempData.setContractid(mContractInfo.getId());
        if("1".equals(type)){//现金销售
            tempData.setType(2);
        }else {//赊销
            tempData.setType(3);
        }
        tempData.setData(json);
        listTempData.add(tempData);
        return mBusiness.Y_SaveTempData(listTempData);
    }

    /**
     * Final local check before upload, changing the sale as it goes: zero-count items are removed
     * first, then buyer, plate, received money, urgent flag with remark and confirmation photos
     * are checked in that order, stopping at the first failure with a toast. On success it gathers
     * the per-item photos.
     */
    private boolean checkParams() {
        // region 变量定义
        SaleResult mSaleResult1 = mSaleResult.get(0);
        // 去掉数量为空或为0的小结
        Iterator<SaleResultItem> it = mSaleResult1.getItemlist().iterator();
        while (it.hasNext()) {
            SaleResultItem saleResultItem = it.next();
            // Items with a null or zero amount are removed through the iterator; since this list
            // is also mSaleResultItems, the weight list loses those rows.
            if (NullUtil.isNull(saleResultItem.getAmount()) || saleResultItem.getAmount() == 0){
                it.remove();
            }
        }
        adapter4Weight.notifyDataSetChanged();

        if (NullUtil.isNotNull(mCustomerOption.getId())){
            mSaleResult1.setCustomerid(mCustomerOption.getId());
            mSaleResult1.setCustomername(mCustomerOption.getName());
        }else{
            Toast.makeText(mBaseContext, "请选择收购方", Toast.LENGTH_SHORT).show();
            return false;
        }

        // The plate must be non-empty and longer than 6 characters; the watcher only stores 7 or
        // 8.
        if (NullUtil.isNotNull(strCarId) && strCarId.length()>6 ){
            mSaleResult1.setCarplate(strCarId);
        }else{
            Toast.makeText(mBaseContext, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Tare weight is optional and copied only when present.
        if (NullUtil.isNotNull(strBeianpizhong)){
            mSaleResult1.setBatareweight(strBeianpizhong);
        }
        if (NullUtil.isNotNull(editTextMoneyReal.getText().toString())){
            mSaleResult1.setRealmoney(editTextMoneyReal.getText().toString());
        }else{
            Toast.makeText(mBaseContext, "请输入实收金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        // Urgent id "1" requires a non-empty remark, which is then copied; id "2" skips the remark
        // check and does not copy the remark here.
        if (NullUtil.isNotNull(cIsUrgentOption.getId())){
            mSaleResult1.setUrgentListed(cIsUrgentOption.getId());
            if (cIsUrgentOption.getId().equals("1")){
                if (NullUtil.isNull(tvRemark.getText().toString())){
                    Toast.makeText(mBaseContext, "紧急上市时请输入备注", Toast.LENGTH_SHORT).show();
                    return false;
                }else{
                    mSaleResult1.setRemark(tvRemark.getText().toString());
                }
            }
        }else{
            Toast.makeText(mBaseContext, "请选择是否紧急上市", Toast.LENGTH_SHORT).show();
            return false;
        }

        //图片
        if (NullUtil.isNull(mListPhoto1)){
            Toast.makeText(mBaseContext, "请上传销售确认单照片", Toast.LENGTH_SHORT).show();
            return false;
        }else{
            mSaleResult1.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
            Map<String, List<PictureInfo>> mapPhoto = mSaleResult1.getMapPhoto();
            // mListPhoto4List is rebuilt from scratch, so repeated submits do not add the same
            // pictures twice; TaskSubmit saves exactly this list.
            mListPhoto4List.clear();
            for (int i = 0; i <mSaleResult.get(0).getItemlist().size() ; i++) {
                //获取小结的Id
                String strPhotoCarID= mSaleResult.get(0).getItemlist().get(i).getStageid();
                //车称云端图片
                List<PictureInfo> listPhotoCar=mapPhoto.get(strPhotoCarID+Integer.toString(99));
                // For each item, any stored car, gross and deduction photos are added to
                // mListPhoto4List and also written into the item as strings by
                // PhotoUtil.photosToStr.
                if (NullUtil.isNotNull(listPhotoCar)){
                    mListPhoto4List.addAll(listPhotoCar) ;
                    mSaleResult1.getItemlist().get(i).setTarephoto(PhotoUtil.photosToStr(listPhotoCar));
                }

                //全重云端图片
                List<PictureInfo>listPhoto01 =mapPhoto.get(strPhotoCarID+ Integer.toString(98));
                if (NullUtil.isNotNull(listPhoto01)){
                    mListPhoto4List.addAll(listPhoto01) ;
                    mSaleResult1.getItemlist().get(i).setGrossphoto(PhotoUtil.photosToStr(listPhoto01));
                }
                //扣款云端图片
                List<PictureInfo>listPhoto03=mapPhoto.get(strPhotoCarID+Integer.toString(97));
                if (NullUtil.isNotNull(listPhoto03)){
                    mListPhoto4List.addAll(listPhoto03);
                    mSaleResult1.getItemlist().get(i).setSubphoto(PhotoUtil.photosToStr(listPhoto03));
                }
            }
            mSaleResult1.setSellingtype(type);
            return true;
        }

    }

    /**
     * Save stores a draft without checks; submit runs checkJudgeParams, then TaskSaleJudge, whose
     * result leads to checkParams and TaskSubmit; the left button acts as back.
     */
    @OnClick({R.id.button_save, R.id.button_submit, R.id.imageButton_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_save:
                new TaskSaveData().execute();
                break;
            case R.id.button_submit:
                if (checkJudgeParams()){
                    new TaskSaleJudge().execute();
                }
                break;
            case R.id.imageButton_left:
                onBackPressed();
                break;
        }
    }
    /**
     * Check before the server judgement. It repeats checkParams' form checks, but first refuses
     * dates before the lock time and an empty sale list, and it does not prune zero-count items,
     * so the judgement sees every item.
     */
    private boolean checkJudgeParams() {
        // region 变量定义
        long selectData = (long) layoutDate.getTag();
        // The date comes from layoutDate's tag; anything earlier than lLockDate is refused with
        // the lock date shown as yyyy-MM-dd.
        if(selectData<lLockDate){
            Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd",lLockDate)+"之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (mSaleResult.isEmpty()) {
            Toast.makeText(mBaseContext, "请填写出栏信息", Toast.LENGTH_SHORT).show();
            return false;
        }
        SaleResult saleResult = mSaleResult.get(0);
        Boolean flags = true;
        for (int i = 0; i <saleResult.getItemlist().size() ; i++) {
            if (NullUtil.isNotNull(saleResult.getItemlist().get(i).getAmount()) && saleResult.getItemlist().get(i).getAmount() !=0){
                ConvertUtil.strToDouble(saleResult.getItemlist().get(i).getGrossweight());
                ConvertUtil.strToDouble(saleResult.getItemlist().get(i).getTareweight());
                flags = false;
            }
            }
        if (flags) {
        }
        if (NullUtil.isNotNull(mCustomerOption.getId())){
            saleResult.setCustomerid(mCustomerOption.getId());
            saleResult.setCustomername(mCustomerOption.getName());
        }else{
            Toast.makeText(mBaseContext, "请选择收购方", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (NullUtil.isNotNull(strCarId) && strCarId.length()>6 ){
            saleResult.setCarplate(strCarId);
        }else{
            Toast.makeText(mBaseContext, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (NullUtil.isNotNull(strBeianpizhong)){
            saleResult.setBatareweight(strBeianpizhong);
        }
        if (NullUtil.isNotNull(editTextMoneyReal.getText().toString())){
            saleResult.setRealmoney(editTextMoneyReal.getText().toString());
        }else{
            Toast.makeText(mBaseContext, "请输入实收金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (NullUtil.isNotNull(cIsUrgentOption.getId())){
            saleResult.setUrgentListed(cIsUrgentOption.getId());
            if (cIsUrgentOption.getId().equals("1")){
                if (NullUtil.isNull(tvRemark.getText().toString())){
                    Toast.makeText(mBaseContext, "紧急上市时请输入备注", Toast.LENGTH_SHORT).show();
                    return false;
                }else{
                    saleResult.setRemark(tvRemark.getText().toString());
                }
            }
        }else{
            Toast.makeText(mBaseContext, "请选择是否紧急上市", Toast.LENGTH_SHORT).show();
            return false;
        }
        //图片
        if (NullUtil.isNull(mListPhoto1)){
            Toast.makeText(mBaseContext, "请上传销售确认单照片", Toast.LENGTH_SHORT).show();
            return false;
        }else{
            saleResult.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
            Map<String, List<PictureInfo>> mapPhoto = saleResult.getMapPhoto();
            // Item photos are gathered here the same way as in checkParams, which rebuilds the
            // list again before the upload.
            mListPhoto4List.clear();
            for (int i = 0; i <mSaleResult.get(0).getItemlist().size() ; i++) {
                //获取小结的Id
                String strPhotoCarID= mSaleResult.get(0).getItemlist().get(i).getStageid();
                //车称云端图片
                List<PictureInfo> listPhotoCar=mapPhoto.get(strPhotoCarID+Integer.toString(99));
                if (NullUtil.isNotNull(listPhotoCar)){
                    mListPhoto4List.addAll(listPhotoCar);
                    saleResult.getItemlist().get(i).setTarephoto(PhotoUtil.photosToStr(listPhotoCar));
                }

                //全重云端图片
                List<PictureInfo>listPhoto01 =mapPhoto.get(strPhotoCarID+ Integer.toString(98));
                if (NullUtil.isNotNull(listPhoto01)){
                    mListPhoto4List.addAll(listPhoto01) ;
                    saleResult.getItemlist().get(i).setGrossphoto(PhotoUtil.photosToStr(listPhoto01));
                }
                //扣款云端图片
                List<PictureInfo>listPhoto03=mapPhoto.get(strPhotoCarID+Integer.toString(97));
                if (NullUtil.isNotNull(listPhoto03)){
                    mListPhoto4List.addAll(listPhoto03) ;
                    saleResult.getItemlist().get(i).setSubphoto(PhotoUtil.photosToStr(listPhoto03));
                }
            }
            saleResult.setSellingtype(type);
            return true;
        }
    }

    // region 复写BaseActivity类方法

    @Override
    public void onBackPressed() {
        // Back offers to save a draft or discard it. Discarding deletes the stored draft of this
        // sale type. With no sale data, back simply leaves the screen.
        if (!mSaleResult.isEmpty() && NullUtil.isNotNull(mSaleResult.get(0))){
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.static_remind))
                    .setMessage(getString(R.string.static_remind_issave))
                    .setPositiveButton(getString(R.string.static_yes),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    // Yes starts TaskSaveData and calls the default back handling
                                    // right away, without waiting for the save to finish.
                                    new CropWeightAddLiyuanActivity.TaskSaveData().execute();
                                    CropWeightAddLiyuanActivity.super.onBackPressed();

                                }
                            })
                    .setNegativeButton(getString(R.string.static_no),
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int whichButton) {
                                    if("1".equals(type)){//现金销售
                                        mBusiness.Y_DeleteTempData(mContractID4WebInput,2);
                                    }else {//赊销
                                        mBusiness.Y_DeleteTempData(mContractID4WebInput,3);
                                    }
                                    // No also reports RESULT_OK to the caller after the draft is
                                    // deleted.
                                    CropWeightAddLiyuanActivity.this.setResult(RESULT_OK);
                                    CropWeightAddLiyuanActivity.super.onBackPressed();
                                }
                            }).show();

        } else {
            super.onBackPressed();
        }

    }

    /**
     * 任务 - 获取车辆信息
     */
    private class TaskCarsInfo extends AsyncTask<Void, Integer, Boolean> {

        /**
         * 执行后台任务
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            // region 参数定义

            HttpResultCarsInfo oHttpResultCarsInfo = null;
            boolean result = false;
            // endregion


            oHttpResultCarsInfo = mBusiness.getCarsInfo(strCarId);

            // The lookup uses strCarId as it is when the background runs; the tare weight is taken
            // from the first data entry and only when present.
            if (NullUtil.isNotNull(oHttpResultCarsInfo) && NullUtil.isNotNull(oHttpResultCarsInfo.getData()) &&
                    NullUtil.isNotNull(oHttpResultCarsInfo.getData().get(0).getTareweight())){
                strBeianpizhong = oHttpResultCarsInfo.getData().get(0).getTareweight();
                result = true;
            }
            return result;
        }

        /**
         * 在执行完后台任务后调用
         */
        @Override
        protected void onPostExecute(Boolean bResult) {
            super.onPostExecute(bResult);
            // A failed lookup clears the tare weight; either way the field then shows the current
            // strBeianpizhong.
            if (!bResult){
                strBeianpizhong ="";
            }
            edittextCustomerBeianpizhong.setText(strBeianpizhong);
        }


    }

}
