/*
 * Edits one existing sale record, received as a SaleResult in the "data" extra, and sends the
 * changes back to the server. TaskInit loads the contract, lock time, levels, crop types and
 * customers in the background, then builds one SaleResult with one row per level, merged with the
 * stored rows. AdapterCropEdit shows those rows, and its ViewHolder.updateUI recomputes derived
 * row values and the totals at the bottom on every keystroke. Each row photo is filed in the
 * record's photo map under the stage id plus 99, 98 or 97; that code also serves as the request
 * code through onActivityResult into TaskDealPhoto. Submitting runs checkJudgeParams, then
 * TaskSaleJudge for server validation, then checkParams and TaskSubmit.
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

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MTool;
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
 * Both the "data" extra (a SaleResult) and the "type" extra must be present: onCreate reads the
 * contract id from the record, and getView calls type.equals for every row.
 */
public class CropWeightChangeLiyuanActivity extends BaseActivity {

    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";

    public static final String C_PARAM_CROP_ID_4_WEB = "id";

    //每种最多10张
    public static final int C_MAX_PICTURE_NUMBER_PER_TYPE = 10;

    public static final int C_REQUEST_CODE_ADD_PHOTO = 0x7F00;
    /**
     * Request code for opening a row photo full screen; onActivityResult handles only 97 to 99 and
     * 6655, so returning from the viewer changes nothing.
     */
    public static final int C_REQUEST_CODE_VIEW_PHOTO = 0x7F01;

    private String mContractID4WebInput = null;
    private String mFeederID4WebInput = null;

    private String mCropID4WebInput = null;

    /**
     * Selected row in the customer search dialog. AdapterSearch writes it on each tap, and the
     * dialog's confirm button reads it to pick the customer. It is reset to 0 before the dialog
     * opens and after confirming, to match the adapter's default selection.
     */
    private int mPosition = 0;

    /**
     * Holds at most one SaleResult, the record being edited. It stays empty when the level list is
     * null, and checkJudgeParams turns that into a "fill in the data" toast rather than an index
     * error.
     */
    private List<SaleResult> mSaleResult = new ArrayList<SaleResult>();//列表
    /**
     * Flat list of every row photo from the tare, gross and deduction maps. checkJudgeParams and
     * checkParams rebuild it, and TaskSubmit saves it after a successful upload.
     */
    private List<PictureInfo> mListPhoto4List = new ArrayList<PictureInfo>();//图片列表数据
    private IBusiness mBusiness;
    private MConfigText mConfigTextCustomer;
    private MConfigText mConfigTextDate;
    private List<Option> mListCustomer;//模糊搜索的客户
    private ContractState mContractState;//接口数据
    /**
     * Batch kind from the intent. "1" shows tare and gross inputs and derives net weight from
     * them; any other value hides those inputs and lets net weight be typed. It is copied into
     * sellingtype before submitting.
     */
    private String type;//批次的区分
    private AdapterCropEdit adapter4Weight;//adapter
    private List<Option> mListCropType;
    private List<LevelInfo> mListLevelInfo;
    private String mCustomerId;//客户ID
    private String mCustomerName;//客户Name
    private ContractTotal mContractTotal;//接口
    /**
     * Row index of the photo grid last tapped. Listener4Photo sets it before launching the camera
     * or album, and TaskDealPhoto uses it to find the row's stage id when the picture comes back.
     */
    private int mPictureItemPosition;
    /**
     * Adapter of the row photo grid that started the current camera or album request;
     * TaskDealPhoto refreshes this grid once the picture is stored.
     */
    private Adapter4Photo mAdapter4Photo;
    /**
     * True when the pending picture comes from the camera and false for the album;
     * onActivityResult uses it to choose how to obtain the file.
     */
    private boolean mTakePicture = true;//判断相机和相册
    /**
     * Temporary target file for a row photo, named with elapsedRealtime and ".123" in
     * C_PATH_IMAGE. It is created before each request, filled or checked in onActivityResult, and
     * deleted by TaskDealPhoto once the final photo is built.
     */
    private File mFilePhoto;
    private SaleResult intentSaleResult;//接收intent传值
    private boolean isUpdateCar = false;//判断接口，车辆详情
    private PopupWindow infopopupWindow;
    private Adapter4PhotoAdd mAdapter4Photoadd;//图片
    /**
     * One SaleResultItem per level, in level order. AdapterCropEdit's row count comes from this
     * list, and updateUI reads and writes row values here by index.
     */
    private ArrayList<SaleResultItem> mSaleResultItems = new ArrayList<SaleResultItem>();//接收数据集合
    private File mFilePhotoAdd;//拍摄的图片路径
    private AdapterCropEdit.ViewHolder mViewHolder = null;
    /**
     * Plate sent with the record. It starts as the stored plate; after that it holds text only
     * when the plate field holds exactly 7 characters, and it is cleared for any other length.
     */
    private String strCarId = "";//车牌号
    /**
     * Registered tare weight found by TaskCarsInfo for the current plate. It is written into the
     * record only when non-empty, so a blank value keeps the stored one.
     */
    private String strBeianpizhong = "";//车辆详情，车辆估重
    /**
     * Urgent-listing choice: id "1" or "2", or a blank Option when the record had none.
     * checkJudgeParams refuses to submit while its id is null or empty.
     */
    private Option cIsUrgentOption = new Option();
    /**
     * Lock date loaded in TaskInit; a sale date earlier than this is rejected before submitting.
     */
    private long lLockDate = 0;
    private MConfigText mConfigIsUrgent;
    @BindView(R.id.layout_date)
    TextLatout layoutDate;
    @BindView(R.id.layout_contract)
    TextLatout layoutContract;
    @BindView(R.id.layout_customer)
    TextLatout layoutCustomer;
    @BindView(R.id.listView_weight)
    NoScrollListview listView_weight;
    @BindView(R.id.textView_sum_number)
    TextView textViewSumNumber;
    @BindView(R.id.textView_sum_weight)
    TextView textViewSumWeight;
    @BindView(R.id.textView_sum_money)
    TextView textViewSumMoney;
    @BindView(R.id.textView_sum_avweight)
    TextView textViewSumAvWeight;
    @BindView(R.id.textView_money)
    TextView textViewMoneyReal;
    @BindView(R.id.editText_money)
    EditText editTextMoneyReal;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.gridView_photo)
    NoScrollGridview gridViewPhoto;
    @BindView(R.id.textView_photo)
    TextView textViewPhoto;
    @BindView(R.id.imageButton_left)
    ImageButton imageButtonLeft;
    @BindView(R.id.feeder_photo_star)
    TextView feederPhotoStar;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.layout_IsUrgent)
    TextLatout layoutIsurgent;
    @BindView(R.id.remark_star)
    TextView remarkStar;
    @BindView(R.id.edittext_customer_name)
    EditText edittextCustomerName;
    @BindView(R.id.layout_customer_name)
    EditLatout layoutCustomerName;
    @BindView(R.id.edittext_customer_carid)
    EditText edittextCustomerCarid;
    @BindView(R.id.layout_customer_carid)
    EditLatout layoutCustomerCarid;
    @BindView(R.id.textView_customer_beianpizhong)
    TextView textViewCustomerBeianpizhong;
    @BindView(R.id.edittext_customer_beianpizhong)
    TextView edittextCustomerBeianpizhong;
    @BindView(R.id.layout_customer_beianpizhong)
    EditLatout layoutCustomerBeianpizhong;
    @BindView(R.id.tv_remark)
    EditText tvRemark;
    @BindView(R.id.editText_money_real)
    EditText editTextMoney;
    @BindView(R.id.textView_money_real)
    TextView textViewMoney;
    @BindView(R.id.imageCustomerSearch)
    ImageView imageCustomerSearch;
    @BindView(R.id.layout_money_real)
    EditLatout layoutMoneyReal;
    EditLatout layoutMoney;
    TextView textViewCustomerCarid;
    TextView textViewCustomerName;

    public CropWeightChangeLiyuanActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_weight_change_liyuan);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        // The record from the caller supplies every initial value on this screen and the contract
        // id used for loading.
        intentSaleResult = (SaleResult) intent.getSerializableExtra("data");
        mContractID4WebInput = intentSaleResult.getContractid();

        // All views are filled only after TaskInit's network calls finish, so the screen is empty
        // until onPostExecute runs.
        new CropWeightChangeLiyuanActivity.TaskInit().execute();
    }

    /**
     * Loads the data the screen needs off the UI thread, then builds the single SaleResult, its
     * rows and every input view on the UI thread.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Contract details taken from the contract total; its id is used for the state request,
         * and its batch code, farmer and id are copied into the record.
         */
        private ContractInfo mContractInfo = null;

        public TaskInit() {

        }

        @Override
        protected void onPreExecute() {
            try {
                // Wrapped so a failure to show the waiting dialog does not stop the load.
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            try {
                // Unboxing the map value into a long throws NullPointerException if key "40" is
                // missing; this lands in the catch below, so the load is reported as failed.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("40");
                // Any failure in these calls is logged and leaves result false. onPostExecute then
                // reports it and closes the screen.
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
                mContractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                mListLevelInfo = mBusiness.GetLevelInfoList();
                mListCropType = mBusiness.Y_GetCropType();
                // Initial customer list; TaskSearchCustomer replaces it with search results later.
                mListCustomer = mBusiness.Y_GetCustomerList(null);
                result = true;

            } catch (Exception e) {
                e.printStackTrace();

            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {

            try {
                // On failure the screen closes at once instead of showing a half-filled form.
                if (!result) {
                    Toast.makeText(mBaseContext, "数据加载失败", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                mSaleResult = new ArrayList<>();
                SaleResult saleResult = new SaleResult();
                // The stored sale date is used both for the date picker and for the rebuilt
                // record; TaskSubmit later overwrites it with the date the user picked.
                long defDate = intentSaleResult.getSellingdate();
                //时间
                mConfigTextDate = new MConfigText();
                mConfigTextDate.setFocus(true);
                mConfigTextDate.setImageID(1);
                mConfigTextDate.setView(defDate);
                layoutDate.setConfig(mConfigTextDate);

                MConfigText configText = new MConfigText();
                configText.setImageID(0);
                configText.setView(mContractInfo.getBatchCode());
                layoutContract.setConfig(configText);
                //客户模糊搜索
                mCustomerId = intentSaleResult.getCustomerid();
                mCustomerName = intentSaleResult.getCustomername();
                saleResult.setCustomerid(intentSaleResult.getCustomerid());
                saleResult.setCustomername(intentSaleResult.getCustomername());
                edittextCustomerName.setText(intentSaleResult.getCustomername());
                // The search button runs a fuzzy lookup on the name currently typed and opens a
                // pick list.
                imageCustomerSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        new TaskSearchCustomer().execute();
                    }
                });
                saleResult.setId(intentSaleResult.getId());//id赋值
                //备案皮重
                saleResult.setBatareweight(intentSaleResult.getBatareweight());
                edittextCustomerBeianpizhong.setText(intentSaleResult.getBatareweight());
                saleResult.setRealmoney(intentSaleResult.getRealmoney());
                saleResult.setPhoto(intentSaleResult.getPhoto());
                saleResult.setSellingtype(intentSaleResult.getSellingtype());
                saleResult.setSellingamount(intentSaleResult.getSellingamount());
                saleResult.setSellingweight(intentSaleResult.getSellingweight());
                saleResult.setSellingmoney(intentSaleResult.getSellingmoney());
                saleResult.setSellingavgweight(intentSaleResult.getSellingavgweight());
                saleResult.setShouldmoney(intentSaleResult.getShouldmoney());
                saleResult.setRealmoney(intentSaleResult.getRealmoney());
                saleResult.setRemark(intentSaleResult.getRemark());
                //界面赋值
                tvRemark.setText(intentSaleResult.getRemark());
                // The summary views start from the stored totals and are recomputed by updateUI on
                // the first row edit.
                textViewSumNumber.setText(intentSaleResult.getSellingamount());
                textViewSumWeight.setText(intentSaleResult.getSellingweight());
                textViewSumMoney.setText(intentSaleResult.getSellingmoney());
                textViewSumAvWeight.setText(intentSaleResult.getSellingavgweight());
                editTextMoneyReal.setText(intentSaleResult.getRealmoney());
                editTextMoney.setText(intentSaleResult.getSellingmoney());
                //车牌号赋值
                strCarId = intentSaleResult.getCarplate();
                saleResult.setCarplate(strCarId);
                edittextCustomerCarid.setText(intentSaleResult.getCarplate());//赋值车牌号
                edittextCustomerCarid.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // A lookup starts only at exactly 7 characters. Any other length clears
                        // the plate and tare values, so checkJudgeParams then refuses to submit
                        // until a 7-character plate is entered.
                        if (s.length() == 7) {
                            strCarId = s.toString();
                            new TaskCarsInfo().execute();
                        } else {
                            //备案皮重
                            strCarId = "";
                            strBeianpizhong = "";
                            edittextCustomerBeianpizhong.setText("");
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });
                // With no levels, no rows or record are built: mSaleResult stays empty and the
                // list shows nothing.
                if (NullUtil.isNull(mListLevelInfo)) {
                    mListLevelInfo = new ArrayList<LevelInfo>();
                } else {
                    mSaleResultItems = new ArrayList<SaleResultItem>();
                    // Row photos keyed by stage id plus a code: 99 for tare, 98 for gross and 97
                    // for deduction photos. For stage "S1" the keys are "S199", "S198" and "S197".
                    Map<String, List<PictureInfo>> mapPhoto = new HashMap<String, List<PictureInfo>>();
                    for (int index = 0; index < mListLevelInfo.size(); index++) {
                        SaleResultItem saleResultItem = new SaleResultItem();
                        saleResultItem.setDescription(mListLevelInfo.get(index).getDescription());
                        saleResultItem.setStagename(mListLevelInfo.get(index).getLable());
                        saleResultItem.setStageid(mListLevelInfo.get(index).getId());
                        List<SaleResultItem> list = intentSaleResult.getItemlist();//接收数据
                        if (NullUtil.isNotNull(list)) {
                            for (int a = 0; a < list.size(); a++) {
                                // A stored item whose stage id matches this level replaces the
                                // default item, keeping its saved values. If two stored items
                                // share a stage id, the later one wins.
                                if (list.get(a).getStageid().equals(mListLevelInfo.get(index).getId())) {
                                    SaleResultItem filedropItem = list.get(a);
                                    if (NullUtil.isNotNull(filedropItem.getTarephoto())) {
                                        mapPhoto.put(mListLevelInfo.get(index).getId() + "99", PhotoUtil.strToPhotos(filedropItem.getTarephoto()));
                                    }
                                    if (NullUtil.isNotNull(filedropItem.getGrossphoto())) {
                                        mapPhoto.put(mListLevelInfo.get(index).getId() + "98", PhotoUtil.strToPhotos(filedropItem.getGrossphoto()));
                                    }
                                    if (NullUtil.isNotNull(filedropItem.getSubphoto())) {
                                        mapPhoto.put(mListLevelInfo.get(index).getId() + "97", PhotoUtil.strToPhotos(filedropItem.getSubphoto()));
                                    }
                                    saleResultItem = list.get(a);
                                }
                            }
                        }
                        // Every level gets a row, including levels with no stored item; those rows
                        // carry only description, label and id and start with empty inputs.
                        mSaleResultItems.add(saleResultItem);
                    }
                    // The record fields below are set only when levels exist, which matches the
                    // only case where the record is added to mSaleResult.
                    saleResult.setMapPhoto(mapPhoto);
                    saleResult.setItemlist(mSaleResultItems);
                    saleResult.setSellingdate(defDate);
                    saleResult.setBatchcode(mContractInfo.getBatchCode());
                    saleResult.setFarmername(mContractInfo.getFarmerName());
                    saleResult.setFarmerid(mContractInfo.getFarmerid());
                    saleResult.setContractid(mContractInfo.getId());
                    mSaleResult.add(saleResult);
                }
                //列表数据显示
                adapter4Weight = new AdapterCropEdit(CropWeightChangeLiyuanActivity.this);
                adapter4Weight.setData(mSaleResult);
                listView_weight.setAdapter(adapter4Weight);
                // Stored "1" means urgent and shows the required-remark star; any other non-empty
                // value is treated as "2". A missing value leaves the option blank, and the picker
                // then shows a placeholder.
                if (NullUtil.isNotNull(intentSaleResult.getUrgentListed())) {
                    if (intentSaleResult.getUrgentListed().equals("1")) {
                        cIsUrgentOption.setId("1");
                        cIsUrgentOption.setName("是");
                        remarkStar.setVisibility(View.VISIBLE);
                    } else {
                        cIsUrgentOption.setId("2");
                        cIsUrgentOption.setName("否");
                        remarkStar.setVisibility(View.INVISIBLE);
                    }
                }
                mConfigIsUrgent = new MConfigText();
                List<Option> isUrgentList = new ArrayList<>();
                Option option1 = new Option();
                option1.setName("是");
                option1.setId("1");
                isUrgentList.add(option1);
                Option option2 = new Option();
                option2.setName("否");
                option2.setId("2");
                isUrgentList.add(option2);
                // Choosing "1" in the picker makes the remark required, and checkJudgeParams
                // enforces this; choosing "2" hides the star.
                mConfigIsUrgent.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option option) {
                        cIsUrgentOption = option;
                        if (option.getId().equals("1")) {
                            remarkStar.setVisibility(View.VISIBLE);
                        } else {
                            remarkStar.setVisibility(View.INVISIBLE);
                        }
                    }
                });
                mConfigIsUrgent.setImageID(2);
                mConfigIsUrgent.setmListData(isUrgentList);
                if (NullUtil.isNotNull(intentSaleResult.getUrgentListed())) {
                    mConfigIsUrgent.setView(cIsUrgentOption);
                } else {
                    mConfigIsUrgent.setView("请选择");
                }
                layoutIsurgent.setConfig(mConfigIsUrgent);
                List<PictureInfo> mListPhoto = new ArrayList<PictureInfo>();
                // mListPhoto1 keeps only the real confirmation photos; a null parse result becomes
                // an empty list so later checks see "no photos" rather than null.
                mListPhoto1 = PhotoUtil.strToPhotos(saleResult.getPhoto());
                if (mListPhoto1 == null) {
                    mListPhoto1 = new ArrayList<PictureInfo>();
                } else {
                    mListPhoto.addAll(mListPhoto1);
                }
                // The grid list is a copy plus one blank PictureInfo at the end, which the photo
                // grids use as the add-photo cell.
                mListPhoto.add(new PictureInfo());
                mAdapter4Photoadd = new Adapter4PhotoAdd(mActivity_2);
                mAdapter4Photoadd.setData(mListPhoto);
                gridViewPhoto.setAdapter(mAdapter4Photoadd);
                gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The waiting dialog is hidden even when building the views throws.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Returns 0.0 for null, empty or a lone "."; any other text goes to Double.valueOf and throws
     * NumberFormatException if not numeric, for example "-".
     */
    private Double getEditString2Double(String editString) {
        Double data = 0.0;

        if (NullUtil.isNotNull(editString) && !".".equals(editString)) {
            data = Double.valueOf(editString);
        }

        return data;
    }

    @Override
    public void onBackPressed() {
        // The caller always receives RESULT_OK, even when the user leaves with the back key
        // without saving.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * List adapter for the per-level rows. Fields gain a text watcher only while focused, so only
     * user typing, never setText from binding or from updateUI, triggers a recalculation.
     */
    private class AdapterCropEdit extends BaseAdapter {
        private Activity cropEditActivity = null;
        private List<SaleResult> mSaleResult = null;
        /**
         * Row index and field of the last input that lost focus; set in each focus listener below.
         */
        private int selectIndex = -1;
        ExtendedEditText selectView;

        public AdapterCropEdit(Activity cropEdit) {
            this.cropEditActivity = cropEdit;
            // Refreshes the activity's business reference rather than a field of the adapter.
            mBusiness = MBusinessManager.getInstance();
        }

        public void setData(List<SaleResult> li) {
            mSaleResult = li;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Rows are counted from the activity's level items, while getView reads rows through
            // mSaleResult.get(0).getItemlist(); both are expected to hold the same items.
            return mSaleResultItems.size();
        }

        @Override
        public SaleResultItem getItem(int position) {
            SaleResultItem obj = mSaleResultItems.get(position);
            return obj;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        /**
         * Binds one level row: labels, stored values, visibility by batch type, focus-driven
         * watchers and three photo grids. Because views are reused, every listener and grid
         * adapter is set again on each call.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder finalViewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(cropEditActivity).inflate(R.layout.layout_list_crop_weight_new, null);
                finalViewHolder = new ViewHolder();
                finalViewHolder.textView_number = (TextView) convertView.findViewById(R.id.textView_number);
                finalViewHolder.layout_number = (LinearLayout) convertView.findViewById(R.id.layout_number);
                finalViewHolder.layout_weight_car = (LinearLayout) convertView.findViewById(R.id.layout_weight_car);
                finalViewHolder.layout_weight_all = (LinearLayout) convertView.findViewById(R.id.layout_weight_all);
                finalViewHolder.layout_weight_animal = (LinearLayout) convertView.findViewById(R.id.layout_weight_animal);
                finalViewHolder.layout_weight_animal_av = (LinearLayout) convertView.findViewById(R.id.layout_weight_animal_av);
                finalViewHolder.layout_price = (LinearLayout) convertView.findViewById(R.id.layout_price);
                finalViewHolder.layout_cutpayment = (LinearLayout) convertView.findViewById(R.id.layout_cutpayment);
                finalViewHolder.layout_money = (LinearLayout) convertView.findViewById(R.id.layout_money);

                finalViewHolder.gridView_photo_car = (NoScrollGridview) convertView.findViewById(R.id.gridView_photo_car);
                finalViewHolder.gridView_photo_all = (NoScrollGridview) convertView.findViewById(R.id.gridView_photo_all);
                finalViewHolder.gridView_photo_cutpayment = (NoScrollGridview) convertView.findViewById(R.id.gridView_photo_cutpayment);

                finalViewHolder.editText_number = (ExtendedEditText) convertView.findViewById(R.id.editText_number);
                finalViewHolder.editText_weight_car = (ExtendedEditText) convertView.findViewById(R.id.editText_weight_car);
                finalViewHolder.editText_weight_all = (ExtendedEditText) convertView.findViewById(R.id.editText_weight_all);
                finalViewHolder.editText_weight_animal = (ExtendedEditText) convertView.findViewById(R.id.editText_weight_animal);
                finalViewHolder.editText_weight_animal_av = (ExtendedEditText) convertView.findViewById(R.id.editText_weight_animal_av);
                finalViewHolder.editText_price = (ExtendedEditText) convertView.findViewById(R.id.editText_price);
                finalViewHolder.editText_cutpayment = (ExtendedEditText) convertView.findViewById(R.id.editText_cutpayment);
                finalViewHolder.editText_money = (ExtendedEditText) convertView.findViewById(R.id.editText_money);

                convertView.setTag(finalViewHolder);
            } else {
                finalViewHolder = ((ViewHolder) convertView.getTag());
            }

            // The row data comes from the one record; position indexes its item list in level
            // order.
            SaleResultItem mSaleResultItem1 = mSaleResult.get(0).getItemlist().get(position);

            finalViewHolder.textView_number.setText(mSaleResultItem1.getDescription() + "数量(头)");
            finalViewHolder.editText_number.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem1.getAmount() + ""));//数量
            // For type "1" net weight is greyed out and disabled because updateUI derives it as
            // gross minus tare; otherwise net weight is typed directly.
            if (type.equals("1")) {//显示皮重毛重，净重不可填
                finalViewHolder.layout_weight_car.setVisibility(View.VISIBLE);
                finalViewHolder.layout_weight_all.setVisibility(View.VISIBLE);
                finalViewHolder.editText_weight_animal.setEnabled(false);
                finalViewHolder.editText_weight_animal.setBackgroundResource(R.drawable.shape_edit_background_enable);
                finalViewHolder.editText_weight_car.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem1.getTareweight()));//皮重
                finalViewHolder.editText_weight_all.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem1.getGrossweight()));//毛重
            } else {
                finalViewHolder.layout_weight_car.setVisibility(View.GONE);
                finalViewHolder.layout_weight_all.setVisibility(View.GONE);
                finalViewHolder.editText_weight_animal.setEnabled(true);
                finalViewHolder.editText_weight_animal.setBackgroundResource(R.drawable.shape_layout_backgound_radius);
            }
            finalViewHolder.editText_weight_animal.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem1.getNetweight()));//净重
            finalViewHolder.editText_weight_animal_av.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem1.getAvgweight()));//均重
            finalViewHolder.editText_price.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem1.getPrice()));//单价
            finalViewHolder.editText_cutpayment.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem1.getSubmoney()));//降级款
            finalViewHolder.editText_money.setText(NullUtil.setNotNullStr_cutZero(mSaleResultItem1.getMoney()));//总金额

            // On focus a watcher is added that passes each keystroke to updateUI as "number". On
            // focus loss all watchers are removed, so the next focus does not stack a second one
            // and later setText calls stay silent.
            finalViewHolder.editText_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_number.hasFocus()) {
                        finalViewHolder.editText_number.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "number", s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        // Focus loss also records which row and field were last edited.
                        selectIndex = position;
                        selectView = finalViewHolder.editText_number;
                        finalViewHolder.editText_number.clearTextChangedListeners();
                    }
                }
            });
            // Same focus pattern for tare weight; each keystroke recalculates net, average and
            // amount through updateUI "weightcar".
            finalViewHolder.editText_weight_car.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
            // Same focus pattern for gross weight, passed to updateUI as "weightall".
            finalViewHolder.editText_weight_all.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
            // Same focus pattern for net weight; while it is disabled for type "1" it cannot gain
            // focus, so no watcher is attached.
            finalViewHolder.editText_weight_animal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
            // Same focus pattern for unit price; updateUI "price" recomputes only the row amount
            // and totals.
            finalViewHolder.editText_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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
            // Same focus pattern for the deduction amount, passed to updateUI as "cutpayment".
            finalViewHolder.editText_cutpayment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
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

            // Each grid gets a fresh copy of the map list plus a blank add cell, so the grid's
            // positions match the map list's positions and the last position is the add cell.
            Map<String, List<PictureInfo>> map = mSaleResult.get(0).getMapPhoto();
            List<PictureInfo> list_tare = map.get(mSaleResultItem1.getStageid() + Integer.toString(99));
            List<PictureInfo> list_tare_new = new ArrayList<PictureInfo>();
            if (list_tare != null) {
                list_tare_new.addAll(list_tare);
            }
            Adapter4Photo adapterTare = new Adapter4Photo(CropWeightChangeLiyuanActivity.this);//图片显示
            list_tare_new.add(new PictureInfo());
            adapterTare.setData(list_tare_new);
            finalViewHolder.gridView_photo_car.setAdapter(adapterTare);
            // The photo code 99, 98 or 97 passed here also becomes the request code for the camera
            // or album, so the returned picture lands under the same key.
            Listener4Photo listener4Photo = new Listener4Photo(finalViewHolder, adapterTare, mSaleResult.get(0), position, 99);//大图显示
            finalViewHolder.gridView_photo_car.setOnItemClickListener(listener4Photo);

            Adapter4Photo adapterAll = new Adapter4Photo(CropWeightChangeLiyuanActivity.this);
            List<PictureInfo> list_all = map.get(mSaleResultItem1.getStageid() + Integer.toString(98));
            List<PictureInfo> list_all_new = new ArrayList<PictureInfo>();
            if (list_all != null) {
                list_all_new.addAll(list_all);
            }
            list_all_new.add(new PictureInfo());
            adapterAll.setData(list_all_new);
            finalViewHolder.gridView_photo_all.setAdapter(adapterAll);
            listener4Photo = new Listener4Photo(finalViewHolder, adapterAll, mSaleResult.get(0), position, 98);
            finalViewHolder.gridView_photo_all.setOnItemClickListener(listener4Photo);

            Adapter4Photo adapterSub = new Adapter4Photo(CropWeightChangeLiyuanActivity.this);
            List<PictureInfo> list_sub = map.get(mSaleResultItem1.getStageid() + Integer.toString(97));
            List<PictureInfo> list_sub_new = new ArrayList<PictureInfo>();
            if (list_sub != null) {
                list_sub_new.addAll(list_sub);
            }
            list_sub_new.add(new PictureInfo());
            adapterSub.setData(list_sub_new);
            finalViewHolder.gridView_photo_cutpayment.setAdapter(adapterSub);
            listener4Photo = new Listener4Photo(finalViewHolder, adapterSub, mSaleResult.get(0), position, 97);
            finalViewHolder.gridView_photo_cutpayment.setOnItemClickListener(listener4Photo);
            return convertView;
        }

        private class ViewHolder {
            public TextView textView_number;

            public LinearLayout layout_number;
            public LinearLayout layout_weight_car;
            public LinearLayout layout_weight_all;
            public LinearLayout layout_weight_animal;
            public LinearLayout layout_weight_animal_av;
            public LinearLayout layout_price;
            public LinearLayout layout_cutpayment;
            public LinearLayout layout_money;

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

            /**
             * Recomputes one row after a keystroke in field dataStr, then sums all rows into the
             * record and the summary views. The current row values are read from mSaleResultItems
             * first, so only the changed field comes from data.
             */
            public void updateUI(int index, String dataStr, String data) {
                // Text ending in "." (for example "12.") is ignored until the next digit, so a
                // half-typed decimal is never parsed or written back.
                String subStr = data.length() > 0 ? data.substring(data.length() - 1) : "";
                if (subStr.equals(".")) {
                    return;
                }

                Double dNumber = getEditString2Double(mSaleResultItems.get(index).getAmount() + "");//数量
                Double dWeightcar = getEditString2Double(mSaleResultItems.get(index).getTareweight());//皮重
                Double dWeightall = getEditString2Double(mSaleResultItems.get(index).getGrossweight());//毛重
                Double dWeightanimal = getEditString2Double(mSaleResultItems.get(index).getNetweight());//净重
                Double dWeightanimalAv = getEditString2Double(mSaleResultItems.get(index).getAvgweight());//均重
                Double dPrice = getEditString2Double(mSaleResultItems.get(index).getPrice());//单价
                Double dCutpayment = getEditString2Double(mSaleResultItems.get(index).getSubmoney());//降级款
                Double dMoney = getEditString2Double(mSaleResultItems.get(index).getMoney());//金额
                switch (dataStr) {
                    // Count: zero clears the average and stores amount 0; otherwise average = net
                    // / count, for example net 500 and count 5 give 100.
                    case "number":
                        dNumber = getEditString2Double(data);
                        if (dNumber == 0) {//数量为0
                            mSaleResultItems.get(index).setAvgweight("");
                            mSaleResultItems.get(index).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            dWeightanimalAv = Arith.div(dWeightanimal, dNumber);//均重
                            // The count is stored as an int, so the text is parsed with
                            // Integer.parseInt here rather than as a double.
                            mSaleResultItems.get(index).setAmount(Integer.parseInt(data));//数量
                            mSaleResultItems.get(index).setAvgweight(ConvertUtil.doubleToStr(dWeightanimalAv));//均重
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(dWeightanimalAv));//均重
                        }

                        break;
                    case "weightcar":
                        // Tare changed: net = gross − tare, then average and amount follow. For
                        // example gross 600 and tare 100 give net 500; with count 5 the average is
                        // 100.
                        dWeightcar = getEditString2Double(data);//皮重  毛重-皮重
                        dWeightanimal = Arith.sub(dWeightall, dWeightcar);
                        mSaleResultItems.get(index).setTareweight(ConvertUtil.doubleToStr(dWeightcar));//皮重
                        mSaleResultItems.get(index).setNetweight(ConvertUtil.doubleToStr(dWeightanimal));//净重
                        editText_weight_animal.setText(ConvertUtil.doubleToStr(dWeightanimal));

                        if (dNumber == 0) {
                            mSaleResultItems.get(index).setAvgweight("");//均重
                            mSaleResultItems.get(index).setAmount(0);//数量
                            editText_weight_animal_av.setText("");
                        } else {
                            dWeightanimalAv = Arith.div(dWeightanimal, dNumber);//均重
                            mSaleResultItems.get(index).setAvgweight(ConvertUtil.doubleToStr(dWeightanimalAv));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(dWeightanimalAv));
                        }
                        // Row amount = net × price − deduction. For example 500 × 10 − 200 = 4800.
                        // The same formula is used by each case that changes one of its inputs.
                        dMoney = Arith.sub(Arith.mul(dWeightanimal, dPrice), dCutpayment);
                        mSaleResultItems.get(index).setMoney(ConvertUtil.doubleToStr(dMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                    case "weightall":
                        // Gross changed: the mirror of the tare case, with net recomputed from the
                        // new gross and the stored tare.
                        dWeightall = getEditString2Double(data);//毛重 毛重-皮重
                        dWeightanimal = Arith.sub(dWeightall, dWeightcar);
                        mSaleResultItems.get(index).setGrossweight(ConvertUtil.doubleToStr(dWeightall));
                        mSaleResultItems.get(index).setNetweight(ConvertUtil.doubleToStr(dWeightanimal));
                        editText_weight_animal.setText(ConvertUtil.doubleToStr(dWeightanimal));

                        if (dNumber == 0) {
                            mSaleResultItems.get(index).setAvgweight("");
                            mSaleResultItems.get(index).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            dWeightanimalAv = Arith.div(dWeightanimal, dNumber);//均重
                            mSaleResultItems.get(index).setAvgweight(ConvertUtil.doubleToStr(dWeightanimalAv));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(dWeightanimalAv));
                        }
                        dMoney = Arith.sub(Arith.mul(dWeightanimal, dPrice), dCutpayment);
                        mSaleResultItems.get(index).setMoney(ConvertUtil.doubleToStr(dMoney));//金额
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                    case "weightanimal":
                        // Net typed directly (the case when type is not "1"): tare and gross stay
                        // as they are, and average and amount are recomputed from the new net.
                        dWeightanimal = getEditString2Double(data);//净重 数量不为零：净重/数量
                        mSaleResultItems.get(index).setNetweight(ConvertUtil.doubleToStr(dWeightanimal));

                        if (dNumber == 0) {
                            mSaleResultItems.get(index).setAvgweight("");//均净重=0,存栏=0
                            mSaleResultItems.get(index).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            dWeightanimalAv = Arith.div(dWeightanimal, dNumber);//均重  存栏不为零：净重/存栏
                            mSaleResultItems.get(index).setAvgweight(ConvertUtil.doubleToStr(dWeightanimalAv));//均重
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(dWeightanimalAv));//均重
                        }
                        dMoney = Arith.sub(Arith.mul(dWeightanimal, dPrice), dCutpayment);
                        mSaleResultItems.get(index).setMoney(ConvertUtil.doubleToStr(dMoney));//金额
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                    // Price changes only the amount; net weight and average stay unchanged.
                    case "price":
                        dPrice = getEditString2Double(data);
                        mSaleResultItems.get(index).setPrice(ConvertUtil.doubleToStr(dPrice));
                        dMoney = Arith.sub(Arith.mul(dWeightanimal, dPrice), dCutpayment);
                        mSaleResultItems.get(index).setMoney(ConvertUtil.doubleToStr(dMoney));//金额
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                    // Deduction is subtracted from net × price, so a deduction larger than that
                    // product gives a negative amount.
                    case "cutpayment":
                        dCutpayment = getEditString2Double(data);
                        mSaleResultItems.get(index).setSubmoney(ConvertUtil.doubleToStr(dCutpayment));
                        dMoney = Arith.sub(Arith.mul(dWeightanimal, dPrice), dCutpayment);
                        mSaleResultItems.get(index).setMoney(ConvertUtil.doubleToStr(dMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                }

                //总数量、总金额、总净重
                Double dSum_amount = 0.0;//总数量
                Double dSum_weight = 0.0;//总净重
                Double dSum_av_weight = 0.0;//总均重
                Double dSum_money = 0.0;//总金额
                // Sums over all rows. A row's net weight counts only when its amount is set, and
                // its money counts only when money is set.
                for (int i = 0; i < mSaleResultItems.size(); i++) {

                    Double dAmount = NullUtil.isNotNull(mSaleResultItems.get(i).getAmount()) ? getEditString2Double(mSaleResultItems.get(i).getAmount() + "") : 0.0;
                    dSum_amount = Arith.add(dSum_amount, dAmount);
                    Double dNetweight = NullUtil.isNotNull(mSaleResultItems.get(i).getAmount()) ? getEditString2Double(mSaleResultItems.get(i).getNetweight()) : 0.0;
                    dSum_weight = Arith.add(dSum_weight, dNetweight);
                    Double dMoneyAll = NullUtil.isNotNull(mSaleResultItems.get(i).getMoney()) ? getEditString2Double(mSaleResultItems.get(i).getMoney()) : 0.0;
                    dSum_money = Arith.add(dSum_money, dMoneyAll);
                }
                // Total average = total net / total count, or 0 when no heads are counted,
                // avoiding a division by zero. For example rows of 3 and 2 heads with nets 300 and
                // 250 give 550 / 5 = 110.
                if (dSum_amount == 0) {
                    dSum_av_weight = 0.0;
                } else {
                    dSum_av_weight = Arith.div(dSum_weight, dSum_amount);
                }//总均重

                // The count total is formatted without decimals; the other totals use the standard
                // format. The amount due is set equal to the sales total.
                mSaleResult.get(0).setSellingamount(ConvertUtil.doubleToStr_noReserve(dSum_amount));
                mSaleResult.get(0).setSellingweight(ConvertUtil.doubleToStr(dSum_weight));
                mSaleResult.get(0).setSellingmoney(ConvertUtil.doubleToStr(dSum_money));
                mSaleResult.get(0).setSellingavgweight(ConvertUtil.doubleToStr(dSum_av_weight));
                mSaleResult.get(0).setShouldmoney(ConvertUtil.doubleToStr(dSum_money));//应结金额

                textViewSumNumber.setText(ConvertUtil.doubleToStr_noReserve(dSum_amount));//总数量
                textViewSumWeight.setText(ConvertUtil.doubleToStr(dSum_weight));//总净重
                textViewSumMoney.setText(ConvertUtil.doubleToStr(dSum_money));//总金额
                textViewSumAvWeight.setText(ConvertUtil.doubleToStr(dSum_av_weight));
                // Both money inputs are reset to the new total on each edit, replacing any real
                // amount the user typed earlier.
                editTextMoney.setText(ConvertUtil.doubleToStr(dSum_money));
                editTextMoneyReal.setText(ConvertUtil.doubleToStr(dSum_money));

            }
        }
    }

    /**
     * Full-screen confirm popup, shown when the server check returns 500; its text tells the user
     * the customer's balance is too low. Confirming still submits.
     */
    private void showDialog(Context context) {
        final View content = LayoutInflater.from(context).inflate(R.layout.pop_dialog, null);
        TextView tv_content = (TextView) content.findViewById(R.id.tv_content);
        TextView tv_title = (TextView) content.findViewById(R.id.tv_title);
        TextView tv_p = (TextView) content.findViewById(R.id.tv_p);
        TextView tv_n = (TextView) content.findViewById(R.id.tv_n);
        tv_title.setText("温馨提示");
        tv_content.setText("客户余额不足，您确定要提交？");
        infopopupWindow = new PopupWindow(content, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        infopopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        // Dims the activity behind the popup; the dismiss listener restores full opacity, so
        // closing the popup any way brings the screen back to normal.
        params.alpha = 0.7f;
        getWindow().setAttributes(params);
        infopopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams params = getWindow().getAttributes();
                params.alpha = 1.0f;
                getWindow().setAttributes(params);
            }
        });
        // 设置好参数之后再show
        infopopupWindow.showAtLocation(content, Gravity.CENTER, 0, 0);

        tv_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming repeats the final checks, which drop zero-count rows, and submits;
                // the popup closes either way.
                if (checkParams()) {
                    new TaskSubmit().execute();
                }
                infopopupWindow.dismiss();
            }
        });
        tv_n.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infopopupWindow.dismiss();
            }
        });
    }

    /**
     * Submit runs only the checks and the server check here; the upload itself starts from
     * TaskSaleJudge or from the balance popup.
     */
    @OnClick({R.id.button_submit, R.id.imageButton_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                //提交
                if (checkJudgeParams()) {
                    new TaskSaleJudge().execute();
                }
                break;
            case R.id.imageButton_left:
                this.finish();
                break;
        }
    }

    /**
     * Final check before uploading. It removes rows with null or zero count from the record,
     * repeats the customer, plate and money checks, converts photo lists to strings and sets the
     * type. It returns false, after a toast, at the first failing check.
     */
    private boolean checkParams() {

        SaleResult mSaleResult1 = mSaleResult.get(0);
        //去掉数量为零的项
        Iterator<SaleResultItem> it = mSaleResult1.getItemlist().iterator();
        SaleResultItem p;
        // Removing through the iterator is the only safe way to drop items while walking the list.
        // For example counts [0, 4, null] leave one row.
        while (it.hasNext()) {
            p = it.next();
            if (NullUtil.isNull(p.getAmount()) || p.getAmount() == 0) {
                it.remove();
            }
        }
        // Refreshes the list after rows were removed from the record.
        adapter4Weight.notifyDataSetChanged();
        //列表
        if (NullUtil.isNotNull(mCustomerId)) {
            // Unlike checkJudgeParams, the remark is copied here whenever real money is present,
            // whether or not the sale is urgent.
            mSaleResult1.setCustomerid(mCustomerId);//ID
            mSaleResult1.setCustomername(mCustomerName);//Name
            //车牌号
            if (NullUtil.isNotNull(strCarId)) {
                mSaleResult1.setCarplate(strCarId);
                //备案皮重
                if (NullUtil.isNotNull(strBeianpizhong)) {//可以为空
                    mSaleResult1.setBatareweight(strBeianpizhong);
                }
                //实收金额
                if (NullUtil.isNotNull(editTextMoneyReal.getText().toString())) {
                    mSaleResult1.setRealmoney(editTextMoneyReal.getText().toString());
                    mSaleResult1.setRemark(tvRemark.getText().toString());
                } else {
                    Toast.makeText(mBaseContext, "请输入实收金额", Toast.LENGTH_SHORT).show();
                    return false;
                }

            } else {
                Toast.makeText(mBaseContext, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(mBaseContext, "请选择收购方", Toast.LENGTH_SHORT).show();
            return false;
        }

        // At least one confirmation photo is required; without one the submit stops here.
        if (NullUtil.isNotNull(mListPhoto1)) {
            mSaleResult1.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
            Map<String, List<PictureInfo>> mListPhoto4Map = mSaleResult1.getMapPhoto();
            // Cleared first so the flat photo list holds only the current photos of the rows that
            // remain.
            mListPhoto4List.clear();
            for (int i = 0; i < mSaleResult.get(0).getItemlist().size(); i++) {
                String stageid = mSaleResult.get(0).getItemlist().get(i).getStageid();
                //皮重
                List<PictureInfo> listTare = mListPhoto4Map.get(stageid + "99");
                if (NullUtil.isNotNull(listTare)) {
                    mListPhoto4List.addAll(listTare);
                    mSaleResult1.getItemlist().get(i).setTarephoto(PhotoUtil.photosToStr(listTare));
                } else {
                    // A row without photos of a kind gets an empty string, so stale photo text
                    // from the stored record is not uploaded.
                    mSaleResult1.getItemlist().get(i).setTarephoto("");
                }
                //毛重
                List<PictureInfo> listAll = mListPhoto4Map.get(stageid + "98");
                if (NullUtil.isNotNull(listAll)) {
                    mListPhoto4List.addAll(listAll);
                    mSaleResult1.getItemlist().get(i).setGrossphoto(PhotoUtil.photosToStr(listAll));
                } else {
                    mSaleResult1.getItemlist().get(i).setGrossphoto("");
                }
                //降级款
                List<PictureInfo> listSub = mListPhoto4Map.get(stageid + "97");
                if (NullUtil.isNotNull(listSub)) {
                    mListPhoto4List.addAll(listSub);
                    mSaleResult1.getItemlist().get(i).setSubphoto(PhotoUtil.photosToStr(listSub));
                } else {
                    mSaleResult1.getItemlist().get(i).setSubphoto("");
                }
            }
        } else {
            Toast.makeText(mBaseContext, "请上传销售确认单照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        mSaleResult1.setSellingtype(type);

        return true;
    }

    /**
     * Uploads the record and, only on success, saves and uploads its pictures; the screen closes
     * only when the server reports success.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {

        private String errorDesc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Reads the chosen date from the date layout's tag as a long, on the UI thread before
            // the background work starts.
            mSaleResult.get(0).setSellingdate((long) layoutDate.getTag());
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            HttpResultBase base = mBusiness.uploadSaleResult(mSaleResult);
            // Pictures are stored and uploaded only after the record itself is accepted, so a
            // rejected edit leaves no new uploads.
            if (base.isResult()) {
                mBusiness.savePictures(mListPhoto1);
                mBusiness.savePictures(mListPhoto4List);
                mBusiness.UploadPicture();
            }
            errorDesc = base.getErrorDesc();
            return base.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideWaitingDialog();

            // On success a non-empty server message is shown in place of the default success text,
            // and the screen then closes.
            if (result) {
                if (NullUtil.isNull(errorDesc)) {
                    Toast.makeText(mBaseContext, "修改成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
                }
                finish();
            } else {
                Toast.makeText(mBaseContext, NullUtil.isNull(errorDesc) ? "修改失败" : errorDesc, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * First check on submit: date lock, at least one counted row, customer, plate, real money,
     * urgent choice and its remark, and confirmation photos. Each passing value is copied into the
     * record, so TaskSaleJudge sends a complete record to the server.
     */
    private boolean checkJudgeParams() {

        // A sale dated before the lock date is refused; for example a lock of day 100 blocks a
        // sale dated day 99.
        if ((long) layoutDate.getTag() < lLockDate) {
            Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (mSaleResult.isEmpty()) {
            Toast.makeText(mBaseContext, "请填写出栏信息", Toast.LENGTH_SHORT).show();
            return false;
        }
        SaleResult mSaleResult1 = mSaleResult.get(0);
        //判断是否所有项数量都为零
        boolean blAmount = true;
        // blAmount stays true only when every row's count is null or zero; for example counts [0,
        // null, 3] clear it.
        for (int i = 0; i < mSaleResult1.getItemlist().size(); i++) {
            if (NullUtil.isNotNull(mSaleResult1.getItemlist().get(i).getAmount())) {
                if (!(mSaleResult1.getItemlist().get(i).getAmount() == 0)) {
                    blAmount = false;
                }
            }
        }

        if (blAmount) {
            Toast.makeText(mBaseContext, "请填写出栏信息", Toast.LENGTH_SHORT).show();
            return false;
        }
        //列表
        if (NullUtil.isNotNull(mCustomerId)) {
            mSaleResult1.setCustomerid(mCustomerId);//ID
            mSaleResult1.setCustomername(mCustomerName);//Name
            //车牌号
            if (NullUtil.isNotNull(strCarId)) {
                mSaleResult1.setCarplate(strCarId);
                //备案皮重
                if (NullUtil.isNotNull(strBeianpizhong)) {//可以为空
                    mSaleResult1.setBatareweight(strBeianpizhong);
                }
                //实收金额
                if (!NullUtil.isNotNull(editTextMoneyReal.getText().toString())) {
                    Toast.makeText(mBaseContext, "请输入实收金额", Toast.LENGTH_SHORT).show();
                    return false;
                } else {
                    mSaleResult1.setRealmoney(editTextMoneyReal.getText().toString());
                    //紧急上市
                    if (NullUtil.isNotNull(cIsUrgentOption.getId())) {
                        // Urgent "1" requires a remark; "2" skips the remark entirely, so the
                        // remark is not copied into the record at this step.
                        mSaleResult1.setUrgentListed(cIsUrgentOption.getId());
                        if (cIsUrgentOption.getId().equals("1")) {
                            if (NullUtil.isNull(tvRemark.getText().toString())) {
                                Toast.makeText(mBaseContext, "紧急上市时请输入备注", Toast.LENGTH_SHORT).show();
                                return false;
                            } else {
                                mSaleResult1.setRemark(tvRemark.getText().toString());
                            }
                        }
                    } else {
                        Toast.makeText(mBaseContext, "请选择是否紧急上市", Toast.LENGTH_SHORT).show();
                        return false;
                    }
                }

            } else {
                Toast.makeText(mBaseContext, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
                return false;
            }
        } else {
            Toast.makeText(mBaseContext, "请选择收购方", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Unlike checkParams, rows without photos of a kind keep their stored photo text here, and
        // zero-count rows are not removed yet.
        if (NullUtil.isNotNull(mListPhoto1)) {
            mSaleResult1.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
            Map<String, List<PictureInfo>> mListPhoto4Map = mSaleResult1.getMapPhoto();
            mListPhoto4List.clear();
            for (int i = 0; i < mSaleResult.get(0).getItemlist().size(); i++) {
                String stageid = mSaleResult.get(0).getItemlist().get(i).getStageid();
                //皮重
                List<PictureInfo> listTare = mListPhoto4Map.get(stageid + "99");
                if (NullUtil.isNotNull(listTare)) {
                    mListPhoto4List.addAll(listTare);
                    mSaleResult1.getItemlist().get(i).setTarephoto(PhotoUtil.photosToStr(listTare));
                }
                //毛重
                List<PictureInfo> listAll = mListPhoto4Map.get(stageid + "98");
                if (NullUtil.isNotNull(listAll)) {
                    mListPhoto4List.addAll(listAll);
                    mSaleResult1.getItemlist().get(i).setGrossphoto(PhotoUtil.photosToStr(listAll));
                }
                //降级款
                List<PictureInfo> listSub = mListPhoto4Map.get(stageid + "97");
                if (NullUtil.isNotNull(listSub)) {
                    mListPhoto4List.addAll(listSub);
                    mSaleResult1.getItemlist().get(i).setSubphoto(PhotoUtil.photosToStr(listSub));
                }
            }
        } else {
            Toast.makeText(mBaseContext, "请上传销售确认单照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        mSaleResult1.setSellingtype(type);

        return true;
    }

    /**
     * Asks the server to validate the edited record, checking stock count and customer funds
     * according to the toasts, and routes the reply: 200 submits, 500 asks for confirmation and
     * 400 reports too many heads.
     */
    private class TaskSaleJudge extends AsyncTask<Void, Integer, Boolean> {

        private int errorCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Sends the whole record list with the fixed value "2"; the returned error code, not
            // only the result flag, decides what happens next.
            HttpResultBase base = mBusiness.setSaleJudge("2", mSaleResult);
            errorCode = base.getErrorCode();
            return base.isResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            hideWaitingDialog();

            // A false result, a failed call, shows a generic validation error and never submits.
            if (!result) {
                Toast.makeText(mBaseContext, "存栏数和客户资金校验出错", Toast.LENGTH_LONG).show();
            } else {
                // 200 means valid, so the final checks run and the upload starts without asking
                // the user.
                if (result && errorCode == 200) {
                    if (checkParams()) {
                        new TaskSubmit().execute();
                    }
                } else if (result && errorCode == 500) {
                    showDialog(mContext);
                } else if (result && errorCode == 400) {
                    Toast.makeText(mBaseContext, "出栏数量不能超出存栏数量", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mBaseContext, "数据校验出错", Toast.LENGTH_LONG).show();
                }

            }
        }
    }

    //使用ListView布局
    private class AdapterSearch extends BaseAdapter {
        private Context mcontext = null;
        private List<Option> listData = null;
        /**
         * Selected row, starting at the first one; the confirm button reads the activity's
         * mPosition, which every click below sets together with this index.
         */
        private int index = 0;

        public AdapterSearch(Context mcontext, List<Option> listData) {
            super();
            this.mcontext = mcontext;
            this.listData = listData;
        }

        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder mViewHolder = null;
            if (view == null) {
                mViewHolder = new ViewHolder();

                view = LayoutInflater.from(this.mcontext).inflate(R.layout.layout_list_fuzzy, null, false);

                mViewHolder.name = (TextView) view.findViewById(R.id.textview_name);
                mViewHolder.phone = (TextView) view.findViewById(R.id.textview_phone);
                mViewHolder.rtn = (RadioButton) view.findViewById(R.id.radiobutton_fuzzy);
                view.setTag(mViewHolder);
            } else {
                mViewHolder = (ViewHolder) view.getTag();
            }

            final Option option = listData.get(position);
            mViewHolder.name.setText(option.getName());
            mViewHolder.phone.setVisibility(View.GONE);

            // Radio state is set on every bind because rows are reused, so only the selected row
            // shows checked.
            if (index == position) {
                mViewHolder.rtn.setChecked(true);
            } else {
                mViewHolder.rtn.setChecked(false);
            }

            mViewHolder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Tapping the radio button or anywhere on the row selects it;
                    // notifyDataSetChanged redraws so the previous selection unchecks.
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });

            return view;
        }

        class ViewHolder {
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }
    }

    /**
     * Looks up the plate in strCarId and shows the first registered tare weight; a missing reply,
     * empty data or empty tare leaves the tare blank.
     */
    private class TaskCarsInfo extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;
            // Reads strCarId when the background step runs, so a quick later edit can change the
            // plate that is looked up.
            HttpResultCarsInfo resultCarsInfo = mBusiness.getCarsInfo(strCarId);
            if (NullUtil.isNotNull(resultCarsInfo)) {
                if (NullUtil.isNotNull(resultCarsInfo.getData())) {//备案皮重
                    // Only the first entry of the reply is used when several vehicles match.
                    if (NullUtil.isNotNull(resultCarsInfo.getData().get(0).getTareweight())) {
                        strBeianpizhong = resultCarsInfo.getData().get(0).getTareweight();
                        result = true;
                    }
                }
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // Any miss clears the tare, so a tare left from an earlier plate never stays on
            // screen.
            if (!aBoolean) {
                strBeianpizhong = "";
            }
            edittextCustomerBeianpizhong.setText(strBeianpizhong);
        }
    }

    /**
     * Fuzzy customer search on the typed name. It shows a single-choice list, and confirming
     * copies the chosen id and name into mCustomerId and mCustomerName.
     */
    private class TaskSearchCustomer extends AsyncTask<Void, Integer, Boolean> {
        private String customerName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The text is read on the UI thread before the background step, trimmed of surrounding
            // spaces.
            customerName = edittextCustomerName.getText().toString().trim();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            //模糊搜索
            mListCustomer = mBusiness.Y_GetCustomerList_new(null, customerName);

            // The result list replaces mListCustomer, which the dialog and its confirm button read
            // later.
            return NullUtil.isNotNull(mListCustomer);
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
                //定义alertDialog View
                TableLayout tableLayout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                //设置alertDialog View
                builder.setView(tableLayout);
                ListView listView = (ListView) tableLayout.findViewById(R.id.list_fuzzy);
                // Reset to 0 so the confirm button and the adapter's default selection point at
                // the same first row.
                mPosition = 0;
                AdapterSearch adapterSearch = new AdapterSearch(mContext, mListCustomer);
                listView.setAdapter(adapterSearch);

                //alertDialog 按钮监听事件
                builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // An out-of-range position or a null list throws here; it is caught,
                            // and the customer stays as it was.
                            mCustomerName = mListCustomer.get(mPosition).getName();
                            mCustomerId = mListCustomer.get(mPosition).getId();
                            edittextCustomerName.setText(mCustomerName);
                            mPosition = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });

                // With no matches only a toast is shown, and the dialog is never opened.
                if (mListCustomer == null || mListCustomer.size() == 0) {
                    Toast.makeText(mContext, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                } else {
                    AlertDialog alertDialog = builder.create();
                    alertDialog.show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Handles returned pictures. Codes 97 to 99 are row photos for the current row and kind, and
     * 6655 is the batch of confirmation photos from the picture selector.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            //处理97、98、99三种类型的图片
            if (97 <= requestCode && requestCode < 100) {
                // For a camera shot, the picture must end up in mFilePhoto before TaskDealPhoto
                // runs.
                if (mTakePicture) {//拍照
                    // On this branch the camera wrote to mCameraUri, so the picture's file path is
                    // read from the media store and copied into mFilePhoto.
                    if (isAndroidQ) {
                        //取出照片路径
                        Cursor cursor = managedQuery(mCameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            String path = cursor.getString(column_index);
                            MTool.copyFile(path, mFilePhoto.getAbsolutePath());
                            // Cursors from managedQuery are closed here only on SDK versions below
                            // 14; on newer versions the activity manages them.
                            if (Build.VERSION.SDK_INT < 14) {
                                cursor.close();
                            }
                        }
                    } else {
                        // On older versions the camera wrote straight to mFilePhoto; a missing or
                        // non-file target (for example a cancelled shot) ends handling here.
                        if (mFilePhoto == null) {
                            return;
                        }
                        if (mFilePhoto.exists() == false) {
                            return;
                        }
                        if (mFilePhoto.isFile() == false) {
                            return;
                        }
                    }
                } else {//相册
                    // For an album pick, the chosen image's path is read from the media store and
                    // copied into mFilePhoto, so both sources end up in the same file.
                    Uri getImageuri = ImageUtils.getUri(this, data);
                    //取出照片路径
                    Cursor cursor = managedQuery(getImageuri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String path = cursor.getString(column_index);
                        MTool.copyFile(path, mFilePhoto.getAbsolutePath());
                        if (Build.VERSION.SDK_INT < 14) {
                            cursor.close();
                        }
                    }
                }

                Log.d("-----onActivityResult", "run: " + requestCode);
                // The request code is passed along so the picture is filed under the same 99, 98
                // or 97 key that started the request.
                new CropWeightChangeLiyuanActivity.TaskDealPhoto().execute(requestCode, mFilePhoto);

            }

            // Confirmation photos: each selected path becomes a File in fileList1, which is
            // cleared first so earlier picks are not added again.
            if (requestCode == 6655) {
                if (data != null) {
                    fileList1.clear();
                    List<LocalMedia> list = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : list) {
                        String path = localMedia.getPath();
                        fileList1.add(new File(path));
                    }
                    new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photoadd, "drug");
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the final named photo from the temporary file, deletes the temporary file, then
     * appends a PictureInfo to the photo map of the current row and kind and refreshes that row's
     * grid.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        private String strPictureName;
        private int mRequestCode = -1;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            //图片处理
            File filePhoto1 = null;
            File filePhoto2 = null;
            try {
                //返回编码
                mRequestCode = (int) params[0];
                Log.d("---TaskDealPhoto_doInB", "run: " + mRequestCode);
                // The parameters must arrive in this order: the request code, then the source
                // file.
                filePhoto1 = (File) params[1];
                // The name is built before the photo so the built file and the PictureInfo share
                // the same name.
                strPictureName = mBusiness.BuildPhotoName("crop");
                filePhoto2 = mBusiness.BuildPhoto(strPictureName, filePhoto1);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The temporary file is deleted whether building succeeded or not, so a failed
                // build loses the shot.
                if (filePhoto1 != null && filePhoto1.isFile() && filePhoto1.exists()) {
                    filePhoto1.delete();
                }
            }

            return filePhoto2;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                // A failed build or a missing user ends in the catch: nothing is added, and the
                // waiting dialog is still hidden.
                if (file == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo mUserInfo = mBusiness.GetUserInfo();
                if (mUserInfo == null) {
                    throw new Exception("user info is invalid");
                }

                // Any ".123" in the generated name, the extension of the temporary files, is
                // changed to ".jpg".
                strPictureName = strPictureName.replace(".123", ".jpg");//图片名

                String path = file.getAbsolutePath();

                PictureInfo mPicture = new PictureInfo();
                mPicture.setUserID4App(mUserInfo.getUserID4App());
                mPicture.setName(strPictureName);
                mPicture.setPath(path);

                //存储位置
                int position = mPictureItemPosition;
                int type = mRequestCode;
                // The row comes from mPictureItemPosition, set when the grid was tapped, not from
                // the grid that now shows the picture.
                SaleResult bean = mSaleResult.get(0);
                Map<String, List<PictureInfo>> map = bean.getMapPhoto();
                // Key = row stage id + request code; for example stage "S2" with a gross photo
                // (98) gives "S298", the key getView and checkParams read.
                String key = bean.getItemlist().get(mPictureItemPosition).getStageid() + Integer.toString(type);
                Log.d("---TaskDealPh_onPostEx", "run: " + type);
                List<PictureInfo> list = map.get(key);
                // The first photo of a kind creates its list and stores it in the map, so later
                // photos and the checks find it.
                if (list == null) {
                    list = new ArrayList<PictureInfo>();
                    map.put(key, list);
                }
                list.add(mPicture);
                // The grid again gets a copy plus a blank add cell, keeping positions in step with
                // the map list.
                List<PictureInfo> listNew = new ArrayList<PictureInfo>();
                PictureInfo picture = new PictureInfo();
                if (list != null) {
                    listNew.addAll(list);
                }
                listNew.add(picture);

                mAdapter4Photo.setData(listNew);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();//隐藏等待
            }
        }
    }

    /**
     * Grid adapter for a row's photos. The last item is always the blank add cell, shown as a
     * camera icon; every other item is loaded by Picasso from its path.
     */
    private class Adapter4Photo extends BaseAdapter {
        private Context mContext = null;
        private List<PictureInfo> mListPhoto = null;

        public Adapter4Photo(Context context) {
            mContext = context;
        }

        public void setData(List<PictureInfo> list) {
            mListPhoto = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so a grid without data shows nothing.
            int count = 0;
            if (mListPhoto == null) {
                count = 0;
            } else {
                count = mListPhoto.size();
            }
            return count;
        }

        @Override
        public PictureInfo getItem(int position) {
            // An out-of-range position returns null instead of throwing.
            PictureInfo picture = null;
            try {
                picture = mListPhoto.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return picture;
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

            // The cell view is made non-clickable and disabled, so taps go to the grid's item
            // click listener.
            convertView.setClickable(false);
            convertView.setPressed(false);
            convertView.setEnabled(false);

            ImageView imageView = (ImageView) convertView.findViewById(R.id.imageView_photo);
            //修改最后一张为相机样式
            if (isLast(position)) {
                Picasso.with(mContext).load(R.drawable.ic_camera_chose).into(imageView);
            } else {
                PictureInfo picture = getItem(position);
                String path = picture.getPath();
                // A path without the C_PROTOCOL prefix is treated as a local file and turned into
                // a file URI for Picasso; a path with it is loaded as is.
                if (path.indexOf(MSystemSetting.C_PROTOCOL) == -1) {
                    path = Uri.fromFile(new File(path)).toString();
                }
                Picasso.with(mContext).load(path).into(imageView);
            }

            return convertView;
        }

        /**
         * 刪除圖片
         *
         * @param position
         * @return
         */
        public boolean deletePhoto(int position) {
            boolean isSuccess = false;
            try {
                // Position 0 is never removed, and a refusal only returns false after printing the
                // stack trace.
                if (position == 0) {
                    throw new Exception("0 item can't be delete ");
                }

                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }

                mListPhoto.remove(position);

                notifyDataSetChanged();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isSuccess;
        }

        /**
         * 添加圖片
         *
         * @param pictureInfo
         * @return
         */
        public boolean addPhoto(PictureInfo pictureInfo) {
            boolean isSuccess = false;
            try {
                // Adds at the end of the list, after the blank add cell, when that cell is
                // present.
                if (pictureInfo == null) {
                    throw new Exception("param picture is invalid");
                }

                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }

                mListPhoto.add(pictureInfo);

                notifyDataSetChanged();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isSuccess;
        }

        public boolean modifyPhoto(int position, PictureInfo pictureInfo) {
            boolean isSuccess = false;
            try {
                // Replaces the item in place; an out-of-range position ends in the catch and
                // returns false.
                if (pictureInfo == null) {
                    throw new Exception("param picture is invalid");
                }

                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }

                mListPhoto.set(position, pictureInfo);

                notifyDataSetChanged();
                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isSuccess;
        }

        /**
         * 判斷該項键是否为最后一项
         *
         * @param position
         * @return
         */
        public boolean isLast(int position) {
            // True only for the final index; a null list prints the error and returns false, so no
            // cell counts as the add cell.
            boolean isLast = false;
            try {

                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }

                if (position == mListPhoto.size() - 1) {
                    isLast = true;
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            return isLast;
        }
    }


    /**
     * Click handler for one row photo grid of one kind. The add cell offers the camera or the
     * album, other cells offer viewing or deleting, and all lookups use stage id plus the photo
     * code as the map key.
     */
    private class Listener4Photo implements AdapterView.OnItemClickListener {

        private AdapterCropEdit.ViewHolder mViewHolder = null;
        private Adapter4Photo mAdapter4Photo = null;
        private SaleResult mSaleResult = null;
        private int mWeightIndex = 0;//列表位置
        /**
         * Photo kind: 99 tare, 98 gross or 97 deduction; used both as the map key suffix and as
         * the request code.
         */
        private int mPhotoType = 0;//类型
        private int mTakePhotoType = 0;

        public Listener4Photo(AdapterCropEdit.ViewHolder viewHolder, Adapter4Photo adapter4Photo, SaleResult saleResult, int weightIndex, int photoType) {
            mViewHolder = viewHolder;
            mAdapter4Photo = adapter4Photo;
            mSaleResult = saleResult;
            mWeightIndex = weightIndex;
            mPhotoType = photoType;

            Log.d("---Listener4Photo", "Listener4Photo: " + weightIndex);

            // Builds the key "SWT-D-PXC" and asks whether that function is enabled, defaulting to
            // true; the answer selects option 17 or 1 for the picture chooser.
            String cConfigKey4Obtain = String.format("%s-D-%s", "SWT", "PXC");
            boolean supportPXC = mBusiness.IsFunctionEnable(cConfigKey4Obtain, true);
            if (supportPXC) {
                mTakePhotoType = 17;
            } else {
                mTakePhotoType = 1;
            }
        }

        /**
         * The row index is stored first, so TaskDealPhoto can file the returned picture under this
         * row whichever option is chosen.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int
                position, long id) {

            //列表位置
            mPictureItemPosition = mWeightIndex;

            //如果点击的是最后一项  启动相机
            if (mAdapter4Photo.isLast(position)) {
                // Both runnables store this grid's holder and adapter in the activity before
                // launching, because the result arrives later in onActivityResult and
                // TaskDealPhoto.
                showOption4Picture(parent, mTakePhotoType, new Runnable() {
                    @Override
                    public void run() {
                        CropWeightChangeLiyuanActivity.this.mViewHolder = Listener4Photo.this.mViewHolder;
                        CropWeightChangeLiyuanActivity.this.mAdapter4Photo = Listener4Photo.this.mAdapter4Photo;

                        mTakePicture = true;

                        // A new temporary file for each request; elapsedRealtime keeps the names
                        // distinct between shots.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // The photo code is passed as the request code, so the camera result comes
                        // back as 97, 98 or 99.
                        takePhoto(mPhotoType, mFilePhoto.getPath());

                        Log.d("-----Listener4Photo", "run: " + mPhotoType);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        CropWeightChangeLiyuanActivity.this.mViewHolder = Listener4Photo.this.mViewHolder;
                        CropWeightChangeLiyuanActivity.this.mAdapter4Photo = Listener4Photo.this.mAdapter4Photo;

                        mTakePicture = false;

                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // The album request uses the same code, and onActivityResult copies the
                        // pick into mFilePhoto.
                        getPhotoFromAlbum(mPhotoType);
                    }
                });
                return;
            }

            //点击时显示：展示 删除 取消
            new AlertDialog.Builder(CropWeightChangeLiyuanActivity.this).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo)).setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                }
            }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {

                        Map<String, List<PictureInfo>> map = mSaleResult.getMapPhoto();
                        String key = mSaleResult.getItemlist().get(mWeightIndex).getStageid() + Integer.toString(mPhotoType);
                        Log.d("--------4", "getView: " + key);
                        List<PictureInfo> list = map.get(key);
                        // The grid position equals the map list position because the grid list is
                        // that list plus a trailing add cell.
                        PictureInfo picture = list.get(position);

                        //跳转大图显示
                        Intent intent = new Intent(CropWeightChangeLiyuanActivity.this, ShowPictureActivity.class);
                        intent.putExtra("picture", picture.getPath());
                        // Opens the full-size viewer; on return, onActivityResult does nothing for
                        // this request code.
                        startActivityForResult(intent, C_REQUEST_CODE_VIEW_PHOTO);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    try {
                        Map<String, List<PictureInfo>> map = mSaleResult.getMapPhoto();
                        String key = mSaleResult.getItemlist().get(mWeightIndex).getStageid() + Integer.toString(mPhotoType);
                        List<PictureInfo> list = map.get(key);
                        // Removes the photo from the map's own list, so the checks stop uploading
                        // it, then rebuilds the grid with a fresh add cell.
                        list.remove(position);

                        List<PictureInfo> listNew = new ArrayList<PictureInfo>();
                        PictureInfo picture = new PictureInfo();
                        if (list != null) {
                            listNew.addAll(list);
                        }
                        listNew.add(picture);

                        mAdapter4Photo.setData(listNew);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }).show();

        }
    }

    //图片处理
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        /**
         * Handles the confirmation photo grid, whose data is mListPhoto1 plus a trailing add cell.
         * The add cell starts a camera or album request with code 6655; other cells offer viewing
         * or deleting.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            //如果点击的是最后一项  启动相机
            if (mAdapter4Photoadd.isLast(position)) {

                // The add cell at position 9 means 9 photos are already stored, so at most 9
                // confirmation photos can be added.
                if (position >= 9) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {//拍照
                        mTakePicture = true;
                        mFilePhotoAdd = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // Camera requests use request code 6655, the code onActivityResult handles
                        // for confirmation photos.
                        takePhoto_new(6655, mFilePhotoAdd.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {//选择照片
                        mTakePicture = false;
                        mFilePhotoAdd = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // The current photos are passed before opening the album, so the picker
                        // can take them into account.
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });

            } else {
                //点击时显示：展示 删除 取消
                new AlertDialog.Builder(mContext).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo)).setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The position maps straight into mListPhoto1, since the grid holds that
                        // list plus the add cell at the end.
                        PictureInfo picture = mListPhoto1.get(position);
                        //跳转大图显示
                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                        intent.putExtra("picture", picture.getPath());
                        // Request code 20 is not handled in onActivityResult, so returning from
                        // the viewer changes nothing.
                        startActivityForResult(intent, 20);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Removes from mListPhoto1 itself, which checkJudgeParams and TaskSubmit
                        // read, then rebuilds the grid with a trailing add cell.
                        mListPhoto1.remove(position);
                        List<PictureInfo> listNew = new ArrayList<PictureInfo>();
                        PictureInfo picture = new PictureInfo();
                        if (mListPhoto1 != null) {
                            listNew.addAll(mListPhoto1);
                        }
                        listNew.add(picture);
                        mAdapter4Photoadd.setData(listNew);

                    }
                }).show();
            }
        }
    }

}
