/*
 * Records one automatically weighed sale of animals leaving a contract batch. TaskInit loads the
 * contract and any saved draft, then builds a one-element mSaleResult list; its rows, one per
 * level, are edited through AdapterCropEdit, and ViewHolder.updateUI recalculates each row and the
 * totals. Row photos are stored in the sale's photo map under stageid plus a kind code (99, 98 or
 * 97). They come from Listener4Photo, pass through onActivityResult and are finished by
 * TaskDealPhoto; confirmation photos use request 6655 and OnItemClickListener4Photo. Save stores
 * the sale as JSON temp data whose kind is 2 when type is "1" and 3 otherwise. Submit runs in this
 * order: checkJudgeParams, the server check in TaskSaleJudge, checkParams, then TaskSubmit, which
 * deletes the draft when the upload succeeds.
 */
package com.valbelio.zhogmanager.activitys.cropyuanfeng;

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
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsData;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResult;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResultItem;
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
 * 作物-------商品猪自动磅(只新增)
 */

public class CropWeightAddYuanfengActivity extends BaseActivity {

    /**
     * Intent extra key for the contract id. onCreate reads it, and the same id is later passed to
     * Y_DeleteTempData to drop the draft of this screen's kind.
     */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";//合同Id
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";//用户Id
    /**
     * Request code constant. Row photo requests actually use the kind codes 97–99, confirmation
     * photos use 6655, and C_REQUEST_CODE_VIEW_PHOTO is passed when a row photo is opened in
     * ShowPictureActivity.
     */
    public static final int C_REQUEST_CODE_ADD_PHOTO = 32512;
    public static final int C_REQUEST_CODE_VIEW_PHOTO = 32513;
    /**
     * Declared cap per photo type. The confirmation grid enforces its own limit by tile position
     * (position < 9) in OnItemClickListener4Photo.
     */
    public static final int C_MAX_PICTURE_NUMBER_PER_TYPE = 10;

    /**
     * Key of the crop-id extra that onCreate copies into mCropID4WebInput.
     */
    public static final String C_PARAM_CROP_ID_4_WEB = "id";
    @BindView(R.id.imageButton_left)
    ImageButton imageButtonLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.feeder_photo_star)
    TextView feederPhotoStar;
    @BindView(R.id.gridView_photo)
    NoScrollGridview gridViewPhoto;
    @BindView(R.id.textView_photo)
    TextView textViewPhoto;
    @BindView(R.id.layout_customer)
    TextLatout layoutCustomer;
    @BindView(R.id.button_save)
    Button buttonSave;
    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;
    @BindView(R.id.listView_weight)
    NoScrollListview listView_weight;
    @BindView(R.id.textView_sumNumber)
    TextView textViewSumNumber;
    @BindView(R.id.textView_sumWeight)
    TextView textViewSumWeight;
    @BindView(R.id.textView_sumMoney)
    TextView textViewSumMoney;
    @BindView(R.id.textView_sumAvgWeight)
    TextView textViewSumAvWeight;
    @BindView(R.id.layout_date)
    TextLatout layoutDate;
    @BindView(R.id.layout_contract)
    TextLatout layoutContract;
    @BindView(R.id.layout_customername)
    EditLatout layoutCustomerName;
    @BindView(R.id.imageCustomerSearch2)
    ImageView imageCustomerSearch;
    @BindView(R.id.textView_customername)
    TextView textViewCustomerName;
    @BindView(R.id.edittext_customername)
    EditText edittextCustomerName;
    @BindView(R.id.edittext_customerbeianpizhong)
    TextView edittextCustomerBeianpizhong;
    @BindView(R.id.layout_customerbeianpizhong)
    EditLatout layoutCustomerBeianpizhong;
    @BindView(R.id.textView_customerbeianpizhong)
    TextView textViewCustomerBeianpizhong;
    @BindView(R.id.textView_money)
    TextView textViewMoney;
    @BindView(R.id.editText_money)
    EditText editTextMoney;
    @BindView(R.id.layout_money)
    EditLatout layoutMoney;
    @BindView(R.id.layout_customercarid)
    EditLatout layoutCustomerCarid;
    @BindView(R.id.layout_huishouleixing)
    TextLatout layoutHuishouleixing;
    @BindView(R.id.edittext_customercarid)
    EditText edittextCustomerCarid;
    @BindView(R.id.textView_customername2)
    TextView textViewCustomerCarid;
    @BindView(R.id.textView_moneyReal)
    TextView textViewMoneyReal;
    @BindView(R.id.editText_moneyReal)
    EditText editTextMoneyReal;
    @BindView(R.id.layout_moneyReal)
    EditLatout layoutMoneyReal;
    @BindView(R.id.editText_remark)
    EditText tvRemark;
    @BindView(R.id.et_manual_number)
    EditText editTextManualNumber;
    @BindView(R.id.layout_manual_number)
    EditLatout layoutManualNumber;
    /**
     * Filled by TaskInit. TaskSaveData takes the contract id for the TempData row from this
     * object's contract info.
     */
    private ContractTotal mContractTotal;
    private ContractState mContractState;
    private List<LevelInfo> mListLevelInfo;
    private Adapter4Photo mAdapter4Photo;
    private Adapter4PhotoAdd mAdapter4Photoadd;
    private List<Option> mListCropType;
    private List<Option> mListCustomer;
    /**
     * Holds at most one SaleResult, built by TaskInit from the draft or from the level list.
     * Nearly every method reads get(0), so element 0 must exist before any edit, save or submit
     * runs.
     */
    private List<SaleResult> mSaleResult = new ArrayList<>();
    private String mContractID4WebInput = null;
    private String mCropID4WebInput = null;
    private AdapterCropEdit adapter4Weight;
    private MConfigText mConfigTextDate;
    private MConfigText mConfigTextCustomer;
    private MConfigText mConfigHuishouleixing;
    private IBusiness mBusiness;
    private PopupWindow infopopupWindow;
    /**
     * Row photos (tare, gross and deduction) that checkJudgeParams and checkParams collect from
     * the photo map. TaskSubmit saves and uploads them after a successful upload.
     */
    private List<PictureInfo> mListPhoto4List = new ArrayList<>();
    /**
     * Set by the camera or album runnable just before the request starts. onActivityResult uses it
     * to choose between camera-file handling and album-Uri handling.
     */
    private boolean mTakePicture = true;
    private boolean isManualNumber;
    /**
     * Index of the customer chosen in the search dialog. AdapterSearch writes it on each click;
     * the dialog's OK button reads it and then resets it to 0.
     */
    private int mPosition = 0;
    private List<Option> mListHuishouleixing;
    /**
     * Chosen buyer. Its id and name are copied into the sale on save and on submit, and a null id
     * blocks submission.
     */
    private Option mCustomerOption = new Option();
    private boolean isUpdateCar = false;
    /**
     * Car plate number. The plate watchers set it only when the field holds 7 or 8 characters and
     * blank it otherwise; submission requires a length greater than 6.
     */
    private String strCarId = "";
    /**
     * Registered tare weight for the plate, filled by TaskCarsInfo or restored from the draft. For
     * type "1", the smallest counted row tare must not exceed this value plus strFudongzhongliang.
     */
    private String strBeianpizhong = "";
    private String strFudongzhongliang = "";
    /**
     * Rows shown by AdapterCropEdit, whose getCount and getItem read this list. checkParams copies
     * the full list into mSaleResultItemsAll before it strips the uncounted rows; TaskSubmit
     * restores from that copy after a failed upload.
     */
    private List<SaleResultItem> mSaleResultItems = new ArrayList<>();
    private List<SaleResultItem> mSaleResultItemsAll = new ArrayList<>();
    /**
     * The row holder the pending photo belongs to. Listener4Photo sets it just before starting the
     * camera or album.
     */
    private AdapterCropEdit.ViewHolder mViewHolder = null;//用于刷新当前行的viewHolder
    /**
     * Target file for a row photo, named by elapsedRealtime with a ".123" suffix. TaskDealPhoto
     * deletes it once the output photo has been built.
     */
    private File mFilePhoto;
    private File mFilePhotoAdd;
    /**
     * Index of the row whose photo grid was tapped last. TaskDealPhoto uses it to pick that row's
     * stageid when it builds the map key.
     */
    private int mPictureItemPosition;
    /**
     * Lock date taken from C_MAP_LOCK_TIME under key "40". checkJudgeParams rejects any sale date
     * earlier than this value.
     */
    private long lLockDate = 0L;
    /**
     * The "type" extra. When it is "1", rows show tare and gross inputs and derive net weight, the
     * tare check runs, and temp data uses kind 2; any other value uses direct net-weight entry and
     * kind 3.
     */
    private String type;
    private ContractInfo mContractInfo = null;
    /**
     * Chosen recycle type, set by the TextLatout callback or restored from the draft. A null id
     * blocks submission.
     */
    private Option mHuishouleixingOption = new Option();
    /**
     * 过滤EditText空和"."
     *
     * @param editString
     * @return Double
     */
    private Double getEditString2Double(String editString) {
        // Returns 0 when NullUtil rejects the text or the text is just "." (as when a user starts
        // typing a decimal); otherwise parses it. Example: "12.5" gives 12.5 and "." gives 0.0.
        // Other non-numeric text makes Double.valueOf throw.
        return NullUtil.isNotNull(editString) && !".".equals(editString) ? Double.valueOf(editString) : 0D;
    }


    /**
     * 返回询问
     */
    @Override
    public void onBackPressed() {
        // Asks only when a sale has been loaded. Yes starts TaskSaveData and leaves without
        // waiting for it. No deletes the draft of the matching kind (2 for type "1", 3 otherwise)
        // and returns RESULT_OK.
        if (!mSaleResult.isEmpty() && NullUtil.isNotNull(mSaleResult.get(0))) {
            new AlertDialog.Builder(CropWeightAddYuanfengActivity.this)
                    .setTitle(getString(R.string.static_remind))
                    .setMessage(getString(R.string.static_remind_issave))
                    .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            new TaskSaveData().execute();
                            CropWeightAddYuanfengActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if ("1".equals(type)){
                                mBusiness.Y_DeleteTempData(mContractID4WebInput, 2);
                            }else {
                                mBusiness.Y_DeleteTempData(mContractID4WebInput, 3);
                            }

                            setResult(Activity.RESULT_OK);
                            CropWeightAddYuanfengActivity.super.onBackPressed();
                        }
                    })
                    .show();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_weight_add_yuanfeng);
        // Views must be bound before TaskInit runs, because its onPostExecute writes into them.
        ButterKnife.bind(this);

        mBusiness = MBusinessManager.getInstance();

        Intent intent = getIntent();
        mContractID4WebInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
        mCropID4WebInput = intent.getStringExtra(C_PARAM_CROP_ID_4_WEB);
        type = intent.getStringExtra("type");
        // All data loading and view setup happen in TaskInit. Until it finishes, mSaleResult is an
        // empty list and get(0) would throw.
        new TaskInit().execute();
    }


    @OnClick({R.id.button_save, R.id.button_submit, R.id.imageButton_left})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_save:
                new TaskSaveData().execute();
                break;
            case R.id.button_submit:
                // Submission has two stages. Local checks first fill the sale's header fields;
                // then TaskSaleJudge asks the server, and only its answer leads to checkParams and
                // TaskSubmit.
                if (checkJudgeParams()) {
                    new TaskSaleJudge().execute();
                }
                break;
            case R.id.imageButton_left:
                onBackPressed();
                break;
        }
    }


    //暂存方法
    private boolean SaveData() {
        // Synchronous draft save. It copies the header fields into element 0, serializes it with
        // Gson, and stores one TempData row keyed by contract id and kind; it returns false when
        // Y_SaveTempData reports failure.
        if (NullUtil.isNull(mSaleResult.get(0))) {
            Toast.makeText(mBaseContext, "数据为空", Toast.LENGTH_SHORT).show();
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

        Gson gson = new Gson();
        String saleresultstr = gson.toJson(mSaleResult.get(0));
        Log.i("TAG", "SaveData: "+saleresultstr);

        ContractInfo contractInfo = mContractTotal.getContractInfo();
        List<TempData> templist = new ArrayList<>();
        TempData data = new TempData();
        data.setContractid(contractInfo.getId());
        // Kind mapping: 2 for type "1", 3 otherwise. TaskInit, onBackPressed, TaskSaveData and
        // TaskSubmit use the same mapping, so a change here must be made in all of them.
        if ("1".equals(type)){
            data.setType(2);
        }else {
            data.setType(3);
        }

        data.setData(saleresultstr);
        templist.add(data);
        if (!mBusiness.Y_SaveTempData(templist)) {//本地保存失败
            return false;
        }

        return true;
    }




    //检测销售确认提交的参数
    private boolean checkJudgeParams() {
        // Checks run in a fixed order and stop with a toast at the first failure: lock date, at
        // least one counted row, the tare limit (type "1" only), recycle type, buyer, plate, real
        // money and confirmation photos. Each passing check writes its value into element 0
        // straight away, so a failure can leave the sale partly updated.
        int i;
        Boolean f = true;
        double dDouble = 0d;
        String strWeighDescription = "";
        SaleResult saleresult = mSaleResult.get(0);

        //锁账判断
        if ((long) layoutDate.getTag() < lLockDate) {
            Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
            return false;
        }

        //找出有出栏头数的栏中最小的皮重
        for (i = 0; i < saleresult.getItemlist().size(); i++) {
            if (NullUtil.isNotNull(saleresult.getItemlist().get(i).getAmount()) && saleresult.getItemlist().get(i).getAmount() != 0) {
                f = false;
                if (dDouble != 0) {
                    if (dDouble > ConvertUtil.strToDouble(saleresult.getItemlist().get(i).getTareweight())) {
                        dDouble = ConvertUtil.strToDouble(saleresult.getItemlist().get(i).getTareweight());
                        strWeighDescription = saleresult.getItemlist().get(i).getDescription();
                    }
                } else {
                    dDouble = ConvertUtil.strToDouble(saleresult.getItemlist().get(i).getTareweight());
                    strWeighDescription = saleresult.getItemlist().get(i).getDescription();
                }
            }
        }
        // f is still true only when every row has a null or zero amount.
        if (f) {
            Toast.makeText(mBaseContext, "请填写出栏信息", Toast.LENGTH_SHORT).show();
            return false;
        }
        //判断单栏出栏皮重是否大于其备案皮重
        if ("1".equals(type)) {
            // Runs only when a registered tare is known. Example: minimum row tare 10.5,
            // registered 9.8 and floating 0.5 gives 10.5 > 10.3, so submission is refused.
            if (NullUtil.isNotNull(strBeianpizhong) && dDouble > ConvertUtil.strToDouble(strBeianpizhong) + ConvertUtil.strToDouble(strFudongzhongliang)) {
                Toast.makeText(mBaseContext, strWeighDescription + "猪皮重不允许大于备案皮重加浮动重量", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (NullUtil.isNull(mHuishouleixingOption.getId())) {
            Toast.makeText(mBaseContext, "请选择回收类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        saleresult.setRecycleType(mHuishouleixingOption.getId());
        if (NullUtil.isNull(mCustomerOption.getId())) {
            Toast.makeText(mBaseContext, "请选择收购方", Toast.LENGTH_SHORT).show();
            return false;
        }
        saleresult.setCustomerid(mCustomerOption.getId());
        saleresult.setCustomername(mCustomerOption.getName());
        // A plate must be longer than 6 characters. The plate watcher already leaves strCarId
        // blank unless the field has 7 or 8 characters.
        if (NullUtil.isNull(strCarId) || strCarId.length() <= 6) {
            Toast.makeText(mBaseContext, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
            return false;
        }
        saleresult.setCarplate(strCarId);
        if (NullUtil.isNotNull(strBeianpizhong)) {
            saleresult.setBatareweight(strBeianpizhong);
        }
        if (NullUtil.isNotNull(strFudongzhongliang)) {
            saleresult.setFloatingweight(strFudongzhongliang);
        }
        if (NullUtil.isNull(editTextMoneyReal.getText().toString())) {
            Toast.makeText(mBaseContext, "请输入实收金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        saleresult.setRealmoney(editTextMoneyReal.getText().toString());
        saleresult.setRemark(tvRemark.getText().toString());
        saleresult.setManualNumber(editTextManualNumber.getText().toString());
        // Confirmation photos in mListPhoto1 are required. The same list is serialized into the
        // sale's photo field with PhotoUtil.photosToStr.
        if (NullUtil.isNull(mListPhoto1)) {
            Toast.makeText(mBaseContext, "请上传销售确认单照片", Toast.LENGTH_SHORT).show();
            return false;
        }

        saleresult.setPhoto(PhotoUtil.photosToStr(mListPhoto1));

        // Each row's photos are kept in the map under stageid plus 99 (tare), 98 (gross) or 97
        // (deduction). Every list found is serialized into the matching row field and added to
        // mListPhoto4List for upload. Example: stageid "S1" uses the keys "S199", "S198" and
        // "S197".
        Map<String, List<PictureInfo>> mapPhoto = saleresult.getMapPhoto();
        mListPhoto4List.clear();
        for (int j = 0; j < mSaleResult.get(0).getItemlist().size(); j++) {
            String stageid = mSaleResult.get(0).getItemlist().get(j).getStageid();
            List<PictureInfo> list = mapPhoto.get(stageid + "99");
            if (NullUtil.isNotNull(list)) {
                mListPhoto4List.addAll(list);
                saleresult.getItemlist().get(j).setTarephoto(PhotoUtil.photosToStr(list));
            }
            list = mapPhoto.get(stageid + "98");
            if (NullUtil.isNotNull(list)) {
                mListPhoto4List.addAll(list);
                saleresult.getItemlist().get(j).setGrossphoto(PhotoUtil.photosToStr(list));
            }
            list = mapPhoto.get(stageid + "97");
            if (NullUtil.isNotNull(list)) {
                mListPhoto4List.addAll(list);
                saleresult.getItemlist().get(j).setSubphoto(PhotoUtil.photosToStr(list));
            }
        }

        saleresult.setManualororder("1");//0是手动新增，1是自动称重新增
        saleresult.setSellingtype(type);
        return true;
    }
    //提交前判断参数
    private boolean checkParams() {
        // Runs after a successful server judge. It first saves a full copy of the rows, then
        // removes every row with a null or zero amount so only counted rows are uploaded, then
        // repeats the header and photo checks. The rows are removed before the checks, so the list
        // stays trimmed even when a later check returns false.
        SaleResult saleresult = mSaleResult.get(0);

        mSaleResultItemsAll = new ArrayList<>(saleresult.getItemlist());
        // Iterator.remove drops rows during the loop without raising
        // ConcurrentModificationException.
        for (Iterator<SaleResultItem> saleresultitem = saleresult.getItemlist().iterator(); saleresultitem.hasNext(); ) {
            SaleResultItem resultitem = saleresultitem.next();
            if (NullUtil.isNull(resultitem.getAmount()) || resultitem.getAmount() == 0) {
                saleresultitem.remove();
            }
        }
        // The adapter counts mSaleResultItems, so this refresh shows the trimmed rows when that
        // field refers to the same list as the item list.
        adapter4Weight.notifyDataSetChanged();

        if (NullUtil.isNull(mCustomerOption.getId())) {
            Toast.makeText(mBaseContext, "请选择收购方", Toast.LENGTH_SHORT).show();
            return false;
        }
        saleresult.setCustomerid(mCustomerOption.getId());
        saleresult.setCustomername(mCustomerOption.getName());
        if (NullUtil.isNull(strCarId) || strCarId.length() <= 6) {
            Toast.makeText(mBaseContext, "请输入正确的车牌号", Toast.LENGTH_SHORT).show();
            return false;
        }
        saleresult.setCarplate(strCarId);
        if (NullUtil.isNotNull(strBeianpizhong)) {
            saleresult.setBatareweight(strBeianpizhong);
        }

        if (NullUtil.isNotNull(strFudongzhongliang)) {
            saleresult.setFloatingweight(strFudongzhongliang);
        }

        if (NullUtil.isNull(editTextMoneyReal.getText().toString())) {
            Toast.makeText(mBaseContext, "请输入实收金额", Toast.LENGTH_SHORT).show();
            return false;
        }
        saleresult.setRealmoney(editTextMoneyReal.getText().toString());
        saleresult.setRemark(tvRemark.getText().toString());
        saleresult.setManualNumber(editTextManualNumber.getText().toString());
        if (NullUtil.isNull(mListPhoto1)) {
            Toast.makeText(mBaseContext, "请上传销售确认单照片", Toast.LENGTH_SHORT).show();
            return false;
        }

        saleresult.setPhoto(PhotoUtil.photosToStr(mListPhoto1));

        Map<String, List<PictureInfo>> mapPhoto = saleresult.getMapPhoto();
        mListPhoto4List.clear();
        for (int j = 0; j < mSaleResult.get(0).getItemlist().size(); j++) {
            String stageid = mSaleResult.get(0).getItemlist().get(j).getStageid();
            List<PictureInfo> list = mapPhoto.get(stageid + "99");
            if (NullUtil.isNotNull(list)) {
                mListPhoto4List.addAll(list);
                saleresult.getItemlist().get(j).setTarephoto(PhotoUtil.photosToStr(list));
            }
            list = mapPhoto.get(stageid + "98");
            if (NullUtil.isNotNull(list)) {
                mListPhoto4List.addAll(list);
                saleresult.getItemlist().get(j).setGrossphoto(PhotoUtil.photosToStr(list));
            }
            list = mapPhoto.get(stageid + "97");
            if (NullUtil.isNotNull(list)) {
                mListPhoto4List.addAll(list);
                saleresult.getItemlist().get(j).setSubphoto(PhotoUtil.photosToStr(list));
            }
        }

        saleresult.setSellingtype(type);
        return true;
    }




    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Codes 97–99 are row photo requests, and the request code is the photo kind. For a
            // camera photo on Android Q, the image path is read from mCameraUri and copied into
            // mFilePhoto; on other versions mFilePhoto must already exist as a file, or the result
            // is dropped. In both cases TaskDealPhoto then builds the stored photo.
            if (97 <= requestCode && requestCode < 100) {

                if (mTakePicture) {
                    if (isAndroidQ) {
                        String [] proj = new String [] { MediaStore.Images.Media.DATA};
                        // managedQuery ties the cursor to the activity's lifecycle, which is why
                        // it is closed by hand only below API 14.
                        Cursor actualImageCursor =  managedQuery(mCameraUri, proj,  null ,  null , null );
                        if(actualImageCursor != null)
                        {
                            int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow( MediaStore.Images.Media.DATA);
                            actualImageCursor.moveToFirst();
                            String img_path = actualImageCursor.getString(actual_image_column_index);
                            MTool.copyFile(img_path,mFilePhoto.getAbsolutePath());
                            if (Build.VERSION.SDK_INT < 14) {
                                actualImageCursor.close();
                            }
                        }

                    }else {
                        if (mFilePhoto == null) {
                            return;
                        }

                        if (!mFilePhoto.exists()) {
                            return;
                        }

                        if (!mFilePhoto.isFile()) {
                            return;
                        }
                    }
                }else {

                    // For an album photo, the Uri is taken from the returned Intent, resolved to a
                    // file path through MediaStore DATA, and copied into mFilePhoto.
                    Uri uri = ImageUtils.getUri(CropWeightAddYuanfengActivity.this,data);
                    String [] proj = new String [] { MediaStore.Images.Media.DATA};
                    Cursor actualImageCursor =  managedQuery(uri, proj,  null ,  null , null );
                    if(actualImageCursor != null)
                    {
                        int actual_image_column_index = actualImageCursor.getColumnIndexOrThrow( MediaStore.Images.Media.DATA);
                        actualImageCursor.moveToFirst();
                        String img_path = actualImageCursor.getString(actual_image_column_index);
                        MTool.copyFile(img_path,mFilePhoto.getAbsolutePath());
                        if (Build.VERSION.SDK_INT < 14) {
                            actualImageCursor.close();
                        }
                    }
                }
                Log.d("-----onActivityResult", "run: " + requestCode);

                new TaskDealPhoto().execute(requestCode, mFilePhoto);
            }

            // Confirmation photos come back from the PictureSelector multi-select. Their paths
            // replace the contents of fileList1, and TaskPhoto adds them to the confirmation grid
            // adapter.
            if (requestCode == 6655 && data != null) {
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                fileList1.clear();
                for (LocalMedia media : result) {
                    final String path = media.getPath();
                    fileList1.add(new File(path));
                }
                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photoadd, "drug");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //余额不足时的提交确认
    private void showDialog(Context context) {
        // Popup shown when the server judge returns 500 (customer balance too low). It dims the
        // window to alpha 0.7 while open and restores 1.0 on dismiss. Confirm runs checkParams and
        // TaskSubmit; both buttons dismiss the popup.
        View view = LayoutInflater.from(context).inflate(R.layout.pop_dialog, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvPositive = (TextView) view.findViewById(R.id.tv_p);
        TextView tvNegative = (TextView) view.findViewById(R.id.tv_n);
        tvTitle.setText("温馨提示");
        tvContent.setText("客户余额不足，您确定要提交？");
        infopopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        infopopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        infopopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1.0f;
                getWindow().setAttributes(lp);
            }
        });
        infopopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkParams()) {
                    new TaskSubmit().execute();
                }
                infopopupWindow.dismiss();
            }
        });
        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infopopupWindow.dismiss();
            }
        });
    }

    //暂存数据
    private class TaskSaveData extends AsyncTask<Void, Integer, Boolean> {

        private String errorDesc;
        private String strManualNumber;
        private String strMoneyReal;
        private String strRemark;

        /**
         * The text fields are read here on the UI thread, because doInBackground runs off it. The
         * background step then writes every header field into element 0, stores it as the draft,
         * and saves and uploads the confirmation photos; the activity finishes once true comes
         * back.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
            strMoneyReal = editTextMoneyReal.getText().toString();
            strRemark = tvRemark.getText().toString();
            strManualNumber = editTextManualNumber.getText().toString();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            if (NullUtil.isNull(mSaleResult.get(0))) {
                Toast.makeText(mBaseContext, "数据为空", Toast.LENGTH_SHORT).show();
                return false;
            }

            mSaleResult.get(0).setRecycleType(mHuishouleixingOption.getId());
            mSaleResult.get(0).setCustomerid(mCustomerOption.getId());
            mSaleResult.get(0).setCustomername(mCustomerOption.getName());
            mSaleResult.get(0).setCarplate(strCarId);
            mSaleResult.get(0).setBatareweight(strBeianpizhong);
            mSaleResult.get(0).setFloatingweight(strFudongzhongliang);
            mSaleResult.get(0).setRealmoney(strMoneyReal);
            mSaleResult.get(0).setRemark(strRemark);
            mSaleResult.get(0).setManualNumber(strManualNumber);
            mSaleResult.get(0).setPhoto(PhotoUtil.photosToStr(mListPhoto1));
            mSaleResult.get(0).setSellingtype(type);

            Gson gson = new Gson();
            String saleresultstr = gson.toJson(mSaleResult.get(0));
            Log.i("TAG", "SaveData: "+saleresultstr);

            ContractInfo contractInfo = mContractTotal.getContractInfo();
            List<TempData> templist = new ArrayList<>();
            TempData data = new TempData();
            data.setContractid(contractInfo.getId());
            // Same kind mapping as SaveData. TaskInit later reads the draft back with this kind
            // and uses only the first row.
            if ("1".equals(type)){
                data.setType(2);
            }else {
                data.setType(3);
            }

            data.setData(saleresultstr);
            templist.add(data);
            mBusiness.Y_SaveTempData(templist);

            mBusiness.savePictures(mListPhoto1);
            mBusiness.UploadPicture();
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            hideWaitingDialog();
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                Toast.makeText(mBaseContext, "暂存成功", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    //磅单图片处理
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {

        /**
         * Filled from BuildPhotoName("crop"). Before it is stored in the PictureInfo, its ".123"
         * suffix is replaced with ".jpg".
         */
        private String strPictureName;
        /**
         * Photo kind (97, 98 or 99) passed in as args[0]; it forms the second part of the photo
         * map key.
         */
        private int mRequestCode = -1;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        /**
         * Expects args[0] to be the request code as an Integer and args[1] to be the source File;
         * BuildPhoto produces the output file. The finally block deletes the source whenever it
         * exists as a file, even if building failed, and the method returns null on failure.
         */
        @Override
        protected File doInBackground(Object... args) {
            File fileInput = null;
            File fileOutput = null;

            try {
                mRequestCode = (int) args[0];
                Log.d("---TaskDealPhoto_doInB", "run: " + mRequestCode);
                fileInput = (File) args[1];

                strPictureName = mBusiness.BuildPhotoName("crop");

                fileOutput = mBusiness.BuildPhoto(strPictureName, fileInput);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileInput != null && fileInput.isFile() && fileInput.exists()) {
                    fileInput.delete();
                }
            }

            return fileOutput;
        }

        /**
         * Builds a PictureInfo for the current user and appends it to the map list for row
         * mPictureItemPosition and this kind, creating the list the first time. It then refreshes
         * the grid adapter that Listener4Photo left in mAdapter4Photo. Example: a row with stageid
         * "A" and code 98 stores under "A98".
         */
        @Override
        protected void onPostExecute(File fileOutput) {
            try {
                if (fileOutput == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }

                strPictureName = strPictureName.replace(".123", ".jpg");

                String strTemp = fileOutput.getAbsolutePath();

                PictureInfo info = new PictureInfo();
                info.setUserID4App(userInfo.getUserID4App());
                info.setName(strPictureName);
                info.setPath(strTemp);
                int position = mPictureItemPosition;

                int requestCode = mRequestCode;
                SaleResult saleResult = mSaleResult.get(0);
                Map<String, List<PictureInfo>> mapPhoto = saleResult.getMapPhoto();
                String key = saleResult.getItemlist().get(mPictureItemPosition).getStageid() + Integer.toString(requestCode);
                Log.d("---TaskDealPh_onPostEx", "run: "+requestCode);
                List<PictureInfo> listPhoto = mapPhoto.get(key);
                if (listPhoto == null) {
                    listPhoto = new ArrayList<>();
                    mapPhoto.put(key, listPhoto);
                }

                listPhoto.add(info);

                List<PictureInfo> listAdapterData = new ArrayList<>();
                PictureInfo photoLast = new PictureInfo();

                if (listPhoto != null) {
                    listAdapterData.addAll(listPhoto);
                }

                // A blank PictureInfo is kept at the end of the list; Adapter4Photo.isLast treats
                // that last position as the add-photo tile.
                listAdapterData.add(photoLast);

                mAdapter4Photo.setData(listAdapterData);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }

    }


    /**
     * List adapter with one row per SaleResultItem. getCount and getItem read mSaleResultItems,
     * while getView reads the item list of mSaleResult.get(0), so both must hold the same rows;
     * TaskInit ties them together. The constructor also sets the activity's mBusiness.
     */
    private class AdapterCropEdit extends BaseAdapter {

        /**
         * selectView and selectIndex record the last edit field that lost focus and its row
         * position.
         */
        ExtendedEditText selectView;
        private int selectIndex = -1;
        private Activity cropEditActivity = null;
        /**
         * Shadows the activity's mSaleResult. setData points it at the list TaskInit built.
         */
        private List<SaleResult> mSaleResult = null;

        public AdapterCropEdit(Activity activity) {
            this.cropEditActivity = activity;
            mBusiness = MBusinessManager.getInstance();
        }

        public void setData(List<SaleResult> list) {
            this.mSaleResult = list;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int count = 0;
            count = mSaleResultItems.size();
            return count;
        }

        @Override
        public SaleResultItem getItem(int position) {
            SaleResultItem saleData = null;
            saleData = mSaleResultItems.get(position);
            return saleData;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(cropEditActivity).inflate(R.layout.layout_list_crop_weight_new, null);
                holder = new ViewHolder();
                holder.textView_number = convertView.findViewById(R.id.textView_number);
                holder.layout_number = convertView.findViewById(R.id.layout_number);
                holder.layout_weight_car = convertView.findViewById(R.id.layout_weight_car);
                holder.layout_weight_all = convertView.findViewById(R.id.layout_weight_all);
                holder.layout_weight_animal = convertView.findViewById(R.id.layout_weight_animal);
                holder.layout_weight_animal_av = convertView.findViewById(R.id.layout_weight_animal_av);
                holder.layout_price = convertView.findViewById(R.id.layout_price);
                holder.layout_cutpayment = convertView.findViewById(R.id.layout_cutpayment);
                holder.layout_money = convertView.findViewById(R.id.layout_money);
                holder.gridView_photo_car = convertView.findViewById(R.id.gridView_photo_car);
                holder.gridView_photo_all = convertView.findViewById(R.id.gridView_photo_all);
                holder.gridView_photo_cutpayment = convertView.findViewById(R.id.gridView_photo_cutpayment);

                holder.editText_number = convertView.findViewById(R.id.editText_number);
                holder.editText_weight_car = convertView.findViewById(R.id.editText_weight_car);
                holder.editText_weight_all = convertView.findViewById(R.id.editText_weight_all);
                holder.editText_weight_animal = convertView.findViewById(R.id.editText_weight_animal);
                holder.editText_weight_animal_av = convertView.findViewById(R.id.editText_weight_animal_av);
                holder.editText_price = convertView.findViewById(R.id.editText_price);
                holder.editText_cutpayment = convertView.findViewById(R.id.editText_cutpayment);
                holder.editText_money = convertView.findViewById(R.id.editText_money);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            final SaleResultItem saleResultItem = mSaleResult.get(0).getItemlist().get(position);
            holder.textView_number.setText(saleResultItem.getDescription() + "数量(头)");
            holder.editText_number.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getAmount() + ""));

            // For type "1", the tare and gross inputs are shown and net weight is read-only,
            // because updateUI derives it as gross minus tare. For any other type, net weight is
            // typed directly.
            if (type.equals("1")){
                    holder.layout_weight_car.setVisibility(View.VISIBLE);
                    holder.layout_weight_all.setVisibility(View.VISIBLE);
                    holder.editText_weight_animal.setEnabled(false);
                    holder.editText_weight_animal.setBackgroundResource(R.drawable.shape_edit_background_enable);
                    holder.editText_weight_car.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getTareweight()));
                    holder.editText_weight_all.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getGrossweight()));
            } else {
                holder.layout_weight_car.setVisibility(View.GONE);
                holder.layout_weight_all.setVisibility(View.GONE);
                holder.editText_weight_animal.setEnabled(true);
                holder.editText_weight_animal.setBackgroundResource(R.drawable.shape_layout_backgound_radius);
            }

            holder.editText_weight_animal.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getNetweight()));
            holder.editText_weight_animal_av.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getAvgweight()));
            holder.editText_price.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getPrice()));

            holder.editText_cutpayment.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getSubmoney()));
            holder.editText_money.setText(NullUtil.setNotNullStr_cutZero(saleResultItem.getMoney()));

            // A watcher is added only while a field has focus and is cleared when focus leaves.
            // This stops setText calls from getView, and updateUI's writes to other fields, from
            // feeding back into updateUI. Each field passes its own key ("number", "weightcar" and
            // so on) and the captured row position.
            holder.editText_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (holder.editText_number.hasFocus()) {
                        holder.editText_number.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                holder.updateUI(position, "number", s.toString());
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = holder.editText_number;
                        holder.editText_number.clearTextChangedListeners();
                    }
                }
            });

            holder.editText_weight_car.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (holder.editText_weight_car.hasFocus()) {
                        holder.editText_weight_car.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                holder.updateUI(position, "weightcar", s.toString());
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = holder.editText_weight_car;
                        holder.editText_weight_car.clearTextChangedListeners();
                    }
                }
            });

            holder.editText_weight_all.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (holder.editText_weight_all.hasFocus()) {
                        holder.editText_weight_all.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                holder.updateUI(position, "weightall", s.toString());
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = holder.editText_weight_all;
                        holder.editText_weight_all.clearTextChangedListeners();
                    }
                }
            });

            holder.editText_weight_animal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (holder.editText_weight_animal.hasFocus()) {
                        holder.editText_weight_animal.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                holder.updateUI(position, "weightanimal", s.toString());
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = holder.editText_weight_animal;
                        holder.editText_weight_animal.clearTextChangedListeners();
                    }
                }
            });

            holder.editText_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (holder.editText_price.hasFocus()) {
                        holder.editText_price.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                holder.updateUI(position, "price", s.toString());
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = holder.editText_price;
                        holder.editText_price.clearTextChangedListeners();
                    }
                }
            });

            holder.editText_cutpayment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (holder.editText_cutpayment.hasFocus()) {
                        holder.editText_cutpayment.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                holder.updateUI(position, "cutpayment", s.toString());
                            }

                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = holder.editText_cutpayment;
                        holder.editText_cutpayment.clearTextChangedListeners();
                    }
                }
            });


            // Each row has three photo grids, fed with copies of the map lists under stageid+99,
            // stageid+98 and stageid+97, each with a blank add tile at the end. The Listener4Photo
            // for each grid carries the kind code, which becomes the request code when a photo is
            // taken.
            Map<String, List<PictureInfo>> bufferPhotoMap = mSaleResult.get(0).getMapPhoto();

            //车子
            String key1 = saleResultItem.getStageid() + Integer.toString(99);
            List<PictureInfo> buffer1 = bufferPhotoMap.get(key1);
            List<PictureInfo> mListPhotoCar = new ArrayList<>();
            if (buffer1 != null) {
                mListPhotoCar.addAll(buffer1);
            }
            Adapter4Photo adapter4Photo = new Adapter4Photo(CropWeightAddYuanfengActivity.this);
            mListPhotoCar.add(new PictureInfo());
            adapter4Photo.setData(mListPhotoCar);
            holder.gridView_photo_car.setAdapter(adapter4Photo);
            Listener4Photo listener4Photo = new Listener4Photo(holder, adapter4Photo, mSaleResult.get(0), position, 99);
            holder.gridView_photo_car.setOnItemClickListener(listener4Photo);

            //毛重
            adapter4Photo = new Adapter4Photo(CropWeightAddYuanfengActivity.this);
            String key2 = saleResultItem.getStageid() + Integer.toString(98);
            List buffer2 = bufferPhotoMap.get(key2);
            List<PictureInfo> mListPhotoAll = new ArrayList<>();
            if (buffer2 != null) {
                mListPhotoAll.addAll(buffer2);
            }
            mListPhotoAll.add(new PictureInfo());
            adapter4Photo.setData(mListPhotoAll);
            holder.gridView_photo_all.setAdapter(adapter4Photo);
            listener4Photo = new Listener4Photo(holder, adapter4Photo, mSaleResult.get(0), position, 98);
            holder.gridView_photo_all.setOnItemClickListener(listener4Photo);

            //扣费
            adapter4Photo = new Adapter4Photo(CropWeightAddYuanfengActivity.this);
            String key3 = saleResultItem.getStageid() + Integer.toString(97);
            List buffer3 = bufferPhotoMap.get(key3);
            List<PictureInfo> mListPhotoCut = new ArrayList<>();
            if (buffer3 != null) {
                mListPhotoCut.addAll(buffer3);
            }
            mListPhotoCut.add(new PictureInfo());
            adapter4Photo.setData(mListPhotoCut);
            holder.gridView_photo_cutpayment.setAdapter(adapter4Photo);
            listener4Photo = new Listener4Photo(holder, adapter4Photo, mSaleResult.get(0), position, 97);
            holder.gridView_photo_cutpayment.setOnItemClickListener(listener4Photo);
            return convertView;
        }

        /**
         * Holds one row's views. Its updateUI is the only place where row values and totals are
         * recalculated during editing.
         */
        private class ViewHolder {

            public ExtendedEditText editText_money;
            public LinearLayout layout_money;
            public NoScrollGridview gridView_photo_car;
            public NoScrollGridview gridView_photo_all;
            public NoScrollGridview gridView_photo_cutpayment;
            private TextView textView_number;

            private LinearLayout layout_number;
            private LinearLayout layout_weight_car;
            private LinearLayout layout_weight_all;
            private LinearLayout layout_weight_animal;
            private LinearLayout layout_weight_animal_av;
            private LinearLayout layout_price;
            private LinearLayout layout_cutpayment;
            private ExtendedEditText editText_number;
            private ExtendedEditText editText_weight_car;
            private ExtendedEditText editText_weight_all;
            private ExtendedEditText editText_weight_animal;
            private ExtendedEditText editText_weight_animal_av;
            private ExtendedEditText editText_price;
            private ExtendedEditText editText_cutpayment;

            /**
             * 根据当前编辑的字段重新计算该栏及合计数据
             *
             * @param type        栏位置
             * @param stringParam 编辑的字段
             * @param strEdit     编辑后的文本
             */
            public void updateUI(int type, String stringParam, String strEdit) {
                // Here "type" is the row index, not the activity's type field. The method loads
                // the row's stored values as doubles, replaces the edited one, recalculates the
                // values that depend on it, and writes them back to the item and to this row's
                // fields. The initial '0' is character code 48, so an unknown key matches no case.
                char currentEdit = '0';
                // Text ending in "." is skipped, so a half-typed decimal such as "12." is not
                // stored as 12 and reformatted under the cursor.
                String strLast = strEdit.length() > 0 ? strEdit.substring(strEdit.length() - 1) : "";
                if (strLast.equals(".")) {
                    return;
                }
                Double dAmount = getEditString2Double(mSaleResultItems.get(type).getAmount() + "");//数量
                Double dWeightCar = getEditString2Double(mSaleResultItems.get(type).getTareweight());//单车皮重
                Double dWeightAll = getEditString2Double(mSaleResultItems.get(type).getGrossweight());//毛重
                Double dWeightAnimal = getEditString2Double(mSaleResultItems.get(type).getNetweight());//单栏总上秤重量
                Double dWeightAnimalAv = getEditString2Double(mSaleResultItems.get(type).getAvgweight());//单栏均重
                Double dPrice = getEditString2Double(mSaleResultItems.get(type).getPrice());//单价
                Double dCutpayment = getEditString2Double(mSaleResultItems.get(type).getSubmoney());//扣费
                Double dMoney = getEditString2Double(mSaleResultItems.get(type).getMoney());//金额
                switch (stringParam) {
                    case "number":
                        currentEdit = 0;
                        break;
                    case "weightcar":
                        currentEdit = 1;
                        break;
                    case "weightall":
                        currentEdit = 2;
                        break;
                    case "weightanimal":
                        currentEdit = 3;
                        break;
                    case "price":
                        currentEdit = 4;
                        break;
                    case "cutpayment":
                        currentEdit = 5;
                        break;
                }

                switch (currentEdit) {
                    case 0:
                        // Amount edit. Zero clears the average weight and stores amount 0;
                        // otherwise average = net / amount, for example 1150 / 10 = 115.
                        // Integer.parseInt needs a whole number, so text such as "2.5" throws.
                        dAmount = getEditString2Double(strEdit);
                        //判断除数是否0
                        if (dAmount.doubleValue() == 0) {
                            //数量为0时，单栏均重为空、出栏头数为0
                            mSaleResultItems.get(type).setAvgweight("");
                            mSaleResultItems.get(type).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            dWeightAnimalAv = Arith.div(dWeightAnimal, dAmount);
                            mSaleResultItems.get(type).setAmount(Integer.parseInt(strEdit));
                            mSaleResultItems.get(type).setAvgweight(ConvertUtil.doubleToStr(dWeightAnimalAv));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(dWeightAnimalAv));
                        }
                        break;
                    case 1:
                        // Tare edit: net = gross − tare, then the average and money follow.
                        // Example: gross 1500 and tare 350 give net 1150; with amount 10 the
                        // average is 115; with price 16.2 and deduction 100, money = 1150 × 16.2 −
                        // 100 = 18530.
                        dWeightCar = getEditString2Double(strEdit);
                        dWeightAnimal = Arith.sub(dWeightAll, dWeightCar);
                        mSaleResultItems.get(type).setTareweight(ConvertUtil.doubleToStr(dWeightCar));
                        mSaleResultItems.get(type).setNetweight(ConvertUtil.doubleToStr(dWeightAnimal));
                        editText_weight_animal.setText(ConvertUtil.doubleToStr(dWeightAnimal));
                        //判断除数是否0
                        if (dAmount.doubleValue() == 0) {
                            mSaleResultItems.get(type).setAvgweight("");
                            mSaleResultItems.get(type).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            dWeightAnimalAv = Arith.div(dWeightAnimal.doubleValue(), dAmount);
                            mSaleResultItems.get(type).setAvgweight(ConvertUtil.doubleToStr(dWeightAnimalAv));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(dWeightAnimalAv));
                        }
                        dMoney = Arith.sub((Arith.mul(dWeightAnimal, dPrice)), dCutpayment);
                        mSaleResultItems.get(type).setMoney(ConvertUtil.doubleToStr(dMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                    case 2:
                        // Gross edit uses the same chain as the tare edit. Example: tare 350 and
                        // gross raised to 1600 give net 1250, and money at price 16.2 minus 100
                        // comes to 20150.
                        dWeightAll = getEditString2Double(strEdit);
                        dWeightAnimal = Arith.sub(dWeightAll, dWeightCar);
                        mSaleResultItems.get(type).setGrossweight(ConvertUtil.doubleToStr(dWeightAll));
                        mSaleResultItems.get(type).setNetweight(ConvertUtil.doubleToStr(dWeightAnimal));
                        editText_weight_animal.setText(ConvertUtil.doubleToStr(dWeightAnimal));
                        //判断除数是否0
                        if (dAmount.doubleValue() == 0) {
                            mSaleResultItems.get(type).setAvgweight("");
                            mSaleResultItems.get(type).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            dWeightAnimalAv = Arith.div(dWeightAnimal.doubleValue(), dAmount);
                            mSaleResultItems.get(type).setAvgweight(ConvertUtil.doubleToStr(dWeightAnimalAv));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(dWeightAnimalAv));
                        }
                        dMoney = Arith.sub((Arith.mul(dWeightAnimal, dPrice)), dCutpayment);
                        mSaleResultItems.get(type).setMoney(ConvertUtil.doubleToStr(dMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                    case 3:
                        // Net weight typed directly (used when type is not "1"). Only the average
                        // and money are recalculated; tare and gross are not changed.
                        dWeightAnimal = getEditString2Double(strEdit);
                        mSaleResultItems.get(type).setNetweight(ConvertUtil.doubleToStr(dWeightAnimal));
                        //判断除数是否0
                        if (dAmount.doubleValue() == 0) {
                            mSaleResultItems.get(type).setAvgweight("");
                            mSaleResultItems.get(type).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            dWeightAnimalAv = Arith.div(dWeightAnimal, dAmount);
                            mSaleResultItems.get(type).setAvgweight(ConvertUtil.doubleToStr(dWeightAnimalAv));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(dWeightAnimalAv));
                        }
                        dMoney = Arith.sub((Arith.mul(dWeightAnimal, dPrice)), dCutpayment);
                        mSaleResultItems.get(type).setMoney(ConvertUtil.doubleToStr(dMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                    case 4:
                        // Price edit. Money = net × price − deduction from the stored net weight;
                        // the weights are unchanged.
                        dPrice = getEditString2Double(strEdit);
                        dMoney = Arith.sub(Arith.mul(dWeightAnimal, dPrice), dCutpayment);
                        mSaleResultItems.get(type).setPrice(ConvertUtil.doubleToStr(dPrice));
                        mSaleResultItems.get(type).setMoney(ConvertUtil.doubleToStr(dMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                    case 5:
                        // Deduction edit. It is subtracted after the multiplication, so net 1150
                        // at price 16 with deduction 50 gives 18350.
                        dCutpayment = getEditString2Double(strEdit);
                        dMoney = Arith.sub(Arith.mul(dWeightAnimal, dPrice), dCutpayment);
                        mSaleResultItems.get(type).setSubmoney(ConvertUtil.doubleToStr(dCutpayment));
                        mSaleResultItems.get(type).setMoney(ConvertUtil.doubleToStr(dMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                }

                // Totals run over every row. A row's amount and net weight count only when its
                // amount is non-null, and its money counts when non-null; the total average is
                // total weight / total amount, or 0 when the amount is 0. Example: rows (10, 1150,
                // 18530) and (5, 560, 9000) give 15 head, 1710 weight, 27530 money and an average
                // of 114.
                Double sumAmount = 0D;
                Double sumWeight = 0D;
                Double sumAverageWeight = 0D;
                Double sumMoney = 0D;
                for (int i = 0; i < mSaleResultItems.size(); i++) {
                    dAmount = NullUtil.isNotNull(mSaleResultItems.get(i).getAmount()) ? getEditString2Double(mSaleResultItems.get(i).getAmount() + "") : 0D;
                    sumAmount = Arith.add(sumAmount, dAmount);
                    dWeightAnimal = NullUtil.isNotNull(mSaleResultItems.get(i).getAmount()) ? getEditString2Double(mSaleResultItems.get(i).getNetweight()) : 0D;
                    sumWeight = Arith.add(sumWeight, dWeightAnimal);
                    dMoney = NullUtil.isNotNull(mSaleResultItems.get(i).getMoney()) ? getEditString2Double(mSaleResultItems.get(i).getMoney()) : 0D;
                    sumMoney = Arith.add(sumMoney, dMoney);
                }
                //判断除数是否0
                if (sumAmount.doubleValue() == 0) {
                    sumAverageWeight = 0d;
                } else {
                    sumAverageWeight = Arith.div(sumWeight, sumAmount);
                }
                mSaleResult.get(0).setSellingamount(ConvertUtil.doubleToStr_noReserve(sumAmount));
                mSaleResult.get(0).setSellingweight(ConvertUtil.doubleToStr(sumWeight));
                mSaleResult.get(0).setSellingmoney(ConvertUtil.doubleToStr(sumMoney));
                mSaleResult.get(0).setSellingavgweight(ConvertUtil.doubleToStr(sumAverageWeight));

                // Total money also becomes the expected money and overwrites both money fields, so
                // any row edit replaces a real-money value the user typed earlier.
                mSaleResult.get(0).setShouldmoney(ConvertUtil.doubleToStr(sumMoney));
                textViewSumNumber.setText(ConvertUtil.doubleToStr_noReserve(sumAmount));
                textViewSumWeight.setText(ConvertUtil.doubleToStr(sumWeight));
                textViewSumMoney.setText(ConvertUtil.doubleToStr(sumMoney));
                textViewSumAvWeight.setText(ConvertUtil.doubleToStr(sumAverageWeight));
                editTextMoney.setText(ConvertUtil.doubleToStr(sumMoney));
                editTextMoneyReal.setText(ConvertUtil.doubleToStr(sumMoney));
            }
        }


    }


    /**
     * Click handler for one photo grid of one row. It is created per grid in getView with that
     * row's holder, adapter, row index and kind code.
     */
    private class Listener4Photo implements AdapterView.OnItemClickListener {

        private Adapter4Photo mAdapter4Photo = null;
        private SaleResult mSaleResult = null;
        private AdapterCropEdit.ViewHolder mViewHolder = null;
        private int mWeightIndex = 0;
        private int mPhotoType = 0;
        private int mTakePhotoType = 0;

        public Listener4Photo(AdapterCropEdit.ViewHolder holder, Adapter4Photo adapter, SaleResult crop_weight, int index, int requestCode) {
            mViewHolder = holder;
            mAdapter4Photo = adapter;
            mSaleResult = crop_weight;
            mWeightIndex = index;
            mPhotoType = requestCode;
            Log.d("---Listener4Photo", "Listener4Photo: "+index);
            //相机方式判断
            String strKey1 = String.format("%s-D-%s", "SWT", "PXC");
            if (mBusiness.IsFunctionEnable(strKey1, true)) {
                mTakePhotoType = 17;
            }else {
                mTakePhotoType = 1;
            }

        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Set before either branch, so a photo taken next is filed by TaskDealPhoto under this
            // row.
            mPictureItemPosition = mWeightIndex;
            // The last tile is the add tile. Both runnables first point the activity's mViewHolder
            // and mAdapter4Photo at this row's grid, so TaskDealPhoto refreshes the right one.
            // They then create a fresh target file and start the camera or album with the kind as
            // the request code.
            if (mAdapter4Photo.isLast(position)) {

                showOption4Picture(parent, mTakePhotoType
                        , new Runnable() {
                            @Override
                            public void run() {
                                CropWeightAddYuanfengActivity.this.mViewHolder = Listener4Photo.this.mViewHolder;
                                CropWeightAddYuanfengActivity.this.mAdapter4Photo = Listener4Photo.this.mAdapter4Photo;

                                mTakePicture = true;
                                mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                                takePhoto( mPhotoType,mFilePhoto.getPath());

                            }
                        }
                        , new Runnable() {
                            @Override
                            public void run() {
                                CropWeightAddYuanfengActivity.this.mViewHolder = Listener4Photo.this.mViewHolder;
                                CropWeightAddYuanfengActivity.this.mAdapter4Photo = Listener4Photo.this.mAdapter4Photo;

                                mTakePicture = false;
                                mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                                getPhotoFromAlbum( mPhotoType);
                            }
                        });
            } else {
                // Any other tile opens a prompt. View opens the photo's path in
                // ShowPictureActivity; delete removes the entry from the map list and rebuilds the
                // grid. The tile position indexes the map list directly because the add tile is
                // last.
                new AlertDialog.Builder(CropWeightAddYuanfengActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            Map<String, List<PictureInfo>> mapPhoto = mSaleResult.getMapPhoto();
                                            String key = mSaleResult.getItemlist().get(mWeightIndex).getStageid() + Integer.toString(mPhotoType);
                                            Log.d("--------4", "getView: "+key);
                                            List<PictureInfo> listPhoto = mapPhoto.get(key);
                                            PictureInfo photo = listPhoto.get(position);

                                            Intent intent = new Intent(CropWeightAddYuanfengActivity.this, ShowPictureActivity.class);
                                            intent.putExtra("picture", photo.getPath());
                                            startActivityForResult(intent, C_REQUEST_CODE_VIEW_PHOTO);

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        try {
                                            SaleResult saleResult = mSaleResult;

                                            Map<String, List<PictureInfo>> mapPhoto = saleResult.getMapPhoto();
                                            String key = mSaleResult.getItemlist().get(mWeightIndex).getStageid() +Integer.toString(mPhotoType);
                                            List<PictureInfo> listPhoto = mapPhoto.get(key);
                                            listPhoto.remove(position);

                                            List<PictureInfo> listAdapterData = new ArrayList<>();
                                            PictureInfo photoLast = new PictureInfo();

                                            if (listPhoto != null) {
                                                listAdapterData.addAll(listPhoto);
                                            }

                                            listAdapterData.add(photoLast);
                                            mAdapter4Photo.setData(listAdapterData);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                })
                        .show();
            }
        }

    }

    //每栏的照片
    private class Adapter4Photo extends BaseAdapter {

        /**
         * Adapter for one row's photo grid. Every caller in this class passes a list whose last
         * entry is a blank PictureInfo, which getView draws as the camera icon.
         */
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
            PictureInfo data = null;
            try {
                data = mListPhoto.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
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
            // Cells are disabled so that only the grid's item click listener reacts to taps.
            convertView.setClickable(false);
            convertView.setPressed(false);
            convertView.setEnabled(false);

            ImageView imageViewPhoto = (ImageView) convertView.findViewById(R.id.imageView_photo);

            boolean b = isLast(position);
            if (b) {
                Picasso.with(mContext).load(R.drawable.ic_camera_chose).into(imageViewPhoto);
            } else {
                PictureInfo data = getItem(position);
                String strTemp = data.getPath();

                //判断照片路径是否为整路径
                int i = strTemp.indexOf(MSystemSetting.C_PROTOCOL);
                if (i == -1) {
                    File file = new File(strTemp);
                    Uri uri = Uri.fromFile(file);
                    strTemp = uri.toString();
                }

                Picasso.with(mContext).load(strTemp).into(imageViewPhoto);
                Log.i("strTemp------", "getView strTemp : " + strTemp);
            }

            return convertView;
        }


        /**
         * Refuses index 0 and a null list. It returns true only after removing the entry and
         * refreshing; on failure it prints the exception and returns false.
         */
        public boolean deletePhoto(int index) {
            boolean b = false;

            try {
                if (index == 0) {
                    throw new Exception("0 item can't be delete ");
                }

                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }

                mListPhoto.remove(index);
                notifyDataSetChanged();

                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return b;
        }

        /**
         * Appends to the current list, which puts the new photo after the blank add tile. It
         * returns false for a null picture or list.
         */
        public boolean addPhoto(PictureInfo picture) {
            boolean b = false;

            try {
                if (picture == null) {
                    throw new Exception("param picture is invalid");
                }

                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }

                mListPhoto.add(picture);
                notifyDataSetChanged();

                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return b;
        }

        /**
         * Replaces the entry at index. An index out of range is caught and reported as false.
         */
        public boolean modifyPhoto(int index, PictureInfo picture) {
            boolean b = false;

            try {
                if (picture == null) {
                    throw new Exception("param picture is invalid");
                }

                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }

                mListPhoto.set(index, picture);
                notifyDataSetChanged();

                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return b;
        }

        /**
         * True when index is size − 1; for example, with 3 entries only index 2 is last. A null
         * list gives false.
         */
        public boolean isLast(int index) {
            boolean b = false;

            try {
                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }

                int count = mListPhoto.size();

                int last = index;

                if (last == (count - 1)) {
                    b = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return b;
        }

    }

    //经济人
    private class AdapterSearch extends BaseAdapter {

        /**
         * Single-choice list for customer search results. index marks the checked row and starts
         * at 0, so the first row is preselected; tapping the row or its radio button copies the
         * position into mPosition for the dialog's OK button.
         */
        private Context mcontext = null;
        private List<Option> listData = null;
        private int index = 0;

        public AdapterSearch(Context mcontext, List<Option> listData) {
            this.mcontext = mcontext;
            this.listData = listData;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();

                holder.name = convertView.findViewById(R.id.textview_name);
                holder.phone = convertView.findViewById(R.id.textview_phone);
                holder.rtn = convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Option option = listData.get(position);
            holder.name.setText(option.getName());
            holder.phone.setVisibility(View.GONE);
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }
            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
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

    //查经济人
    private class TaskSearchCustomer extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Read on the UI thread in onPreExecute. doInBackground passes it to Y_GetCustomerList_new
         * and replaces mListCustomer with the result.
         */
        private String customerName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            customerName = edittextCustomerName.getText().toString().trim();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean b = false;
            mListCustomer = mBusiness.Y_GetCustomerList_new(null, customerName);
            b = NullUtil.isNotNull(mListCustomer);
            return b;
        }

        /**
         * Builds the dialog with the results. It shows a toast instead when the list is null or
         * empty, and calls hideWaitingDialog in every case.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                AlertDialog.Builder ad = new AlertDialog.Builder(mContext);
                TableLayout table = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                ad.setView(table);
                ListView list = table.findViewById(R.id.list_fuzzy);
                list.setAdapter(new AdapterSearch(mContext, mListCustomer));

                ad.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            // mPosition defaults to 0, so OK without a tap picks the first row,
                            // matching AdapterSearch's preselection. It is reset afterwards for
                            // the next search.
                            mCustomerOption = mListCustomer.get(mPosition);
                            edittextCustomerName.setText(mCustomerOption.getName());
                            mPosition = 0;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                ad.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });
                if (mListCustomer == null || mListCustomer.size() == 0) {
                    Toast.makeText(mContext, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                } else {
                    ad.create().show();
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    //提交数据
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {

        private String errorDesc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Stamps the date chosen in the layout into the sale on the UI thread, before the
            // upload reads it.
            mSaleResult.get(0).setSellingdate((long) layoutDate.getTag());
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HttpResultBase base;
            // Photos are saved and uploaded only after the sale upload reports success. Both the
            // confirmation list and the row photo list gathered by checkParams are included.
            base = mBusiness.uploadSaleResult(mSaleResult);
            if (base.isResult()) {
                mBusiness.savePictures(mListPhoto1);
                mBusiness.savePictures(mListPhoto4List);
                Log.i("------checkJudgeParams", "mListPhoto4List: "+new Gson().toJson(mListPhoto4List));
                Log.i("------checkJudgeParams", "mListPhoto4List: "+new Gson().toJson(mListPhoto1));
                Log.i("------checkJudgeParams", "doInBackground: 上传mlistphoto1和嘛ListPhototlist");
                mBusiness.UploadPicture();
            }
            errorDesc = base.getErrorDesc();
            return base.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            hideWaitingDialog();
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                // A non-empty error description is shown even on success, in place of the default
                // success text.
                if (NullUtil.isNull(errorDesc)) {
                    Toast.makeText(mBaseContext, "新增成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
                }
                if ("1".equals(type)){
                    mBusiness.Y_DeleteTempData(mContractID4WebInput, 2);
                }else {
                    mBusiness.Y_DeleteTempData(mContractID4WebInput, 3);
                }

                finish();
            } else {
                // On failure, mSaleResultItems is refilled from the copy checkParams made, so the
                // rows without amounts return to the screen for correction.
                mSaleResultItems.clear();
                mSaleResultItems.addAll(mSaleResultItemsAll);
                adapter4Weight.notifyDataSetChanged();
                Toast.makeText(mBaseContext, errorDesc, Toast.LENGTH_SHORT).show();
            }
        }
    }

    //校验是否合格
    private class TaskSaleJudge extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Code from the judge result. Only onPostExecute reads it, and it is meaningful only when
         * isResult is true.
         */
        private int errorCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HttpResultBase base = null;
            // Server-side check for this sale, with the fixed mode "1". It returns whether the
            // check call succeeded plus a code for the outcome.
            base = mBusiness.setSaleJudge("1", mSaleResult);
            errorCode = base.getErrorCode();
            return base.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            hideWaitingDialog();
            // Code 200 continues to checkParams and upload; 500 opens the low-balance popup, which
            // still allows submitting; 400 reports that more head are leaving than are in stock.
            // Any other code, or a failed call, gives a generic error toast.
            if (aBoolean) {
                if (errorCode == 200) {
                    if (checkParams()) {
                        new TaskSubmit().execute();
                    }
                } else if (errorCode == 500) {
                    showDialog(mContext);
                } else if (errorCode == 400) {
                    Toast.makeText(mBaseContext, "出栏数量不能超出存栏数量", Toast.LENGTH_LONG).show();
                } else {
                    Toast.makeText(mBaseContext, "数据校验出错", Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(mBaseContext, "存栏数和客户资金校验出错", Toast.LENGTH_LONG).show();
            }
        }

    }

    //手动输入车牌号查备案皮重
    private class TaskCarsInfo extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Looks up strCarId and succeeds only when a first record exists with a non-null
         * registered tare. In that case both the tare and the floating weight are taken from that
         * record.
         */
        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean b = false;
            HttpResultCarsData resultCarsData = mBusiness.getCarsDatas("1", strCarId, null, null, null);
            b = NullUtil.isNotNull(resultCarsData);
            if (b && NullUtil.isNotNull(resultCarsData.getData()) && NullUtil.isNotNull(resultCarsData.getData().get(0).getBatareweight())) {
                strBeianpizhong = resultCarsData.getData().get(0).getBatareweight();
                strFudongzhongliang = resultCarsData.getData().get(0).getFloatingweight();
                b = true;
            } else {
                b = false;
            }
            return b;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // On failure both values are cleared, which skips the type "1" tare limit in
            // checkJudgeParams. The tare field then shows the result either way.
            if (!aBoolean) {
                strBeianpizhong = "";
                strFudongzhongliang = "";
            }
            edittextCustomerBeianpizhong.setText(strBeianpizhong);
        }
    }

    //磅单照片查看增加
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The add tile is accepted only at positions below 9, so at most 9 confirmation photos
            // can be added this way. Both runnables start request 6655; the album path first
            // passes the current list to setPhotoCount.
            if (mAdapter4Photoadd.isLast(position)) {
                if (position < 9) {
                    showOption4Picture(parent
                            , new Runnable() {
                                @Override
                                public void run() {
                                    mTakePicture = true;
                                    mFilePhotoAdd = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    takePhoto_new(6655, mFilePhotoAdd.getPath());
                                }
                            },
                            new Runnable() {
                                @Override
                                public void run() {
                                    mTakePicture = false;
                                    mFilePhotoAdd = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    setPhotoCount(mListPhoto1);
                                    getPhotoFromAlbum_new(6655);
                                }
                            });

                } else {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                }
            } else {
                // Any other tile offers view or delete. View opens mListPhoto1's entry with
                // request 20; delete removes it and rebuilds the grid with a fresh blank add tile
                // at the end.
                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        PictureInfo picture = mListPhoto1.get(position);
                                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                        intent.putExtra("picture", picture.getPath());
                                        startActivityForResult(intent, 20);
                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete)
                                , new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mListPhoto1.remove(position);

                                        List<PictureInfo> listAdapterData = new ArrayList<>();
                                        PictureInfo photoLast = new PictureInfo();

                                        if (mListPhoto1 != null) {
                                            listAdapterData.addAll(mListPhoto1);
                                        }

                                        listAdapterData.add(photoLast);

                                        mAdapter4Photoadd.setData(listAdapterData);
                                    }
                                })
                        .show();
            }
        }
    }

    //初始化数据
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Draft rows of this screen's kind for the contract. A non-null result selects the restore
         * branch in onPostExecute, which uses only the first row.
         */
        private List<TempData> tempListData = null;

        @Override
        protected void onPreExecute() {
            try {
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean b = false;
            try {
                // Lock date under fixed key "40", unboxed into a long. checkJudgeParams compares
                // the chosen sale date with it.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("40");
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
                mContractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                mListLevelInfo = mBusiness.GetLevelInfoList();
                mListCropType = mBusiness.Y_GetCropType();
                mListCustomer = mBusiness.Y_GetCustomerList(null);
                if ("1".equals(type)){
                    tempListData = mBusiness.Y_GetTempData(mContractInfo.getId(), 2);
                }else {
                    tempListData = mBusiness.Y_GetTempData(mContractInfo.getId(), 3);
                }

                // Feature flag that decides whether the manual number field is shown in both
                // branches of onPostExecute.
                isManualNumber = mBusiness.IsFunctionEnable("APP-PickupPiglet-ManualNumber");
                b = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return b;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                long time;
                mSaleResult = new ArrayList<>();
                // Restore branch. Element 0 becomes the deserialized draft, and the date,
                // contract, recycle type, buyer, tare, remark, manual number, totals, plate, rows
                // and confirmation photos are all put back from it.
                if (NullUtil.isNotNull(tempListData)) {
                    Gson gson = new Gson();
                    SaleResult bufferSaleResult = gson.fromJson(tempListData.get(0).getData(), SaleResult.class);
                    mSaleResult.add(bufferSaleResult);
                    time = bufferSaleResult.getSellingdate();
                    mConfigTextDate = new MConfigText();
                    mConfigTextDate.setFocus(true);
                    mConfigTextDate.setImageID(1);
                    mConfigTextDate.setView(time);
                    mConfigTextDate.setmRunnable(new Runnable() {
                        @Override
                        public void run() {
                            // Runs when the date is changed. It copies the layout's tag into the
                            // sale so the sale date follows the picker.
                            long l = (long) layoutDate.getTag();
                            mSaleResult.get(0).setSellingdate(l);
                        }
                    });
                    layoutDate.setConfig(mConfigTextDate);

                    MConfigText configText4Contract = new MConfigText();
                    configText4Contract.setImageID(0);
                    configText4Contract.setView(mContractInfo.getBatchCode());
                    layoutContract.setConfig(configText4Contract);

                    mConfigHuishouleixing = new MConfigText();
                    mListHuishouleixing = mBusiness.GetSystemCode("recycle_type");
                    mHuishouleixingOption = new Option();
                    mHuishouleixingOption.setId(bufferSaleResult.getRecycleType());
                    // Restores the recycle type's display name by matching its id among the system
                    // codes. With no match the name stays null and the layout shows "请选择".
                    for (Option option : mListHuishouleixing) {
                        if (option.getId().equals(bufferSaleResult.getRecycleType())) {
                            mHuishouleixingOption.setName(option.getName());
                        }
                    }
                    mConfigHuishouleixing.setmListData(mListHuishouleixing);
                    mConfigHuishouleixing.setView(NullUtil.isNotNull(mHuishouleixingOption.getName()) ? mHuishouleixingOption.getName() : "请选择");
                    mConfigHuishouleixing.setImageID(2);
                    mConfigHuishouleixing.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option option) {
                            mHuishouleixingOption = option;
                        }
                    });
                    layoutHuishouleixing.setConfig(mConfigHuishouleixing);

                    mCustomerOption.setId(bufferSaleResult.getCustomerid());
                    mCustomerOption.setName(bufferSaleResult.getCustomername());
                    edittextCustomerName.setText(mCustomerOption.getName());
                    edittextCustomerName.setText(bufferSaleResult.getCustomername());
                    imageCustomerSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new TaskSearchCustomer().execute();
                        }
                    });

                    strBeianpizhong = NullUtil.nullToStr(bufferSaleResult.getBatareweight());
                    strFudongzhongliang = NullUtil.nullToStr(bufferSaleResult.getFloatingweight());
                    edittextCustomerBeianpizhong.setText(strBeianpizhong);

                    tvRemark.setText(bufferSaleResult.getRemark());
                    editTextManualNumber.setText(bufferSaleResult.getManualNumber());

                    textViewSumNumber.setText(bufferSaleResult.getSellingamount());
                    textViewSumWeight.setText(bufferSaleResult.getSellingweight());
                    textViewSumMoney.setText(bufferSaleResult.getSellingmoney());
                    textViewSumAvWeight.setText(bufferSaleResult.getSellingavgweight());
                    editTextMoneyReal.setText(bufferSaleResult.getRealmoney());
                    editTextMoney.setText(bufferSaleResult.getSellingmoney());

                    if (isManualNumber) {
                        layoutManualNumber.setVisibility(View.VISIBLE);
                    } else {
                        layoutManualNumber.setVisibility(View.GONE);
                    }
                    strCarId = bufferSaleResult.getCarplate();
                    bufferSaleResult.setCarplate(strCarId);

                    // The plate text is set before the watcher is attached, so restoring it does
                    // not start TaskCarsInfo; the tare values restored from the draft are kept.
                    edittextCustomerCarid.setText(bufferSaleResult.getCarplate());
                    edittextCustomerCarid.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // A plate of 7 or 8 characters is stored and looked up; any other
                            // length clears the plate and the tare values. Example: typing the 7th
                            // character starts a lookup, and typing a 9th character clears
                            // everything.
                            if (s.length() == 7 || s.length() == 8) {
                                strCarId = s.toString();
                                new TaskCarsInfo().execute();
                            } else {
                                strCarId = "";
                                strBeianpizhong = "";
                                strFudongzhongliang = "";
                                edittextCustomerBeianpizhong.setText("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                    // The draft's item list becomes mSaleResultItems, so the adapter's row count
                    // matches the rows getView reads from element 0.
                    mSaleResultItems = bufferSaleResult.getItemlist();
                    adapter4Weight = new AdapterCropEdit(CropWeightAddYuanfengActivity.this);
                    adapter4Weight.setData(mSaleResult);
                    listView_weight.setAdapter(adapter4Weight);

                    List<PictureInfo> bufferPhotoList = new ArrayList<>();
                    // Confirmation photos are rebuilt from the photo string saved in the draft. A
                    // null result becomes an empty list so later null checks and removals have a
                    // list to work on.
                    mListPhoto1 = PhotoUtil.strToPhotos(bufferSaleResult.getPhoto());
                    if (mListPhoto1 == null) {
                        mListPhoto1 = new ArrayList<>();
                    } else {
                        bufferPhotoList.addAll(mListPhoto1);
                    }
                    bufferPhotoList.add(new PictureInfo());
                    mAdapter4Photoadd = new Adapter4PhotoAdd(mActivity_2);
                    mAdapter4Photoadd.setData(bufferPhotoList);
                    gridViewPhoto.setAdapter(mAdapter4Photoadd);

                    gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                } else {

                    // New-sale branch. The sale date defaults to MTimeManager's current time, and
                    // the recycle type starts unselected.
                    time = MTimeManager.getCurrentTime(CropWeightAddYuanfengActivity.this);

                    mConfigTextDate = new MConfigText();
                    mConfigTextDate.setFocus(true);
                    mConfigTextDate.setImageID(1);
                    mConfigTextDate.setView(time);
                    mConfigTextDate.setmRunnable(new Runnable() {
                        @Override
                        public void run() {
                            long l = (long) layoutDate.getTag();
                            mSaleResult.get(0).setSellingdate(l);
                        }
                    });

                    layoutDate.setConfig(mConfigTextDate);

                    //合同号
                    MConfigText configText4Contract = new MConfigText();
                    configText4Contract.setImageID(0);
                    configText4Contract.setView(mContractInfo.getBatchCode());
                    layoutContract.setConfig(configText4Contract);

                    mConfigHuishouleixing = new MConfigText();
                    mListHuishouleixing = mBusiness.GetSystemCode("recycle_type");
                    mConfigHuishouleixing.setmListData(mListHuishouleixing);
                    mConfigHuishouleixing.setView("请选择");
                    mConfigHuishouleixing.setImageID(2);
                    mConfigHuishouleixing.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option option) {
                            mHuishouleixingOption = option;
                        }
                    });
                    layoutHuishouleixing.setConfig(mConfigHuishouleixing);

                    mCustomerOption = new Option();
                    imageCustomerSearch.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new TaskSearchCustomer().execute();
                        }
                    });

                    if (isManualNumber) {
                        layoutManualNumber.setVisibility(View.VISIBLE);
                    } else {
                        layoutManualNumber.setVisibility(View.GONE);
                    }

                    edittextCustomerCarid.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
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



                    // Rows are built from every level except the one described exactly as "一级".
                    // Each row gets that level's description, its label as stage name and its id
                    // as stage id. With no level list, no SaleResult is added and mSaleResult
                    // stays empty.
                    if (NullUtil.isNull(mListLevelInfo)) {
                        mListLevelInfo = new ArrayList<>();
                    } else {
                        SaleResult bufferSaleResult = new SaleResult();
                        mSaleResultItems = new ArrayList<>();
                        for (int i = 0; i < mListLevelInfo.size(); i++) {
                            if (!"一级".equals(mListLevelInfo.get(i).getDescription())) {
                                SaleResultItem saleResultItem = new SaleResultItem();
                                saleResultItem.setDescription(mListLevelInfo.get(i).getDescription());
                                saleResultItem.setStagename(mListLevelInfo.get(i).getLable());
                                saleResultItem.setStageid(mListLevelInfo.get(i).getId());
                                mSaleResultItems.add(saleResultItem);
                            }
                        }

                        Gson gson = new Gson();
                        String gsonjson = gson.toJson(mListLevelInfo);
                        Log.i("mListLevelInfo", "onPostExecute: " + gsonjson);

                        // An empty photo map is set up front, because TaskDealPhoto and getView
                        // read from it and add to it without a null check.
                        bufferSaleResult.setMapPhoto(new HashMap<String, List<PictureInfo>>());
                        bufferSaleResult.setItemlist(mSaleResultItems);
                        bufferSaleResult.setSellingdate(time);
                        bufferSaleResult.setBatchcode(mContractInfo.getBatchCode());
                        bufferSaleResult.setFarmername(mContractInfo.getFarmerName());
                        bufferSaleResult.setFarmerid(mContractInfo.getFarmerid());
                        bufferSaleResult.setContractid(mContractInfo.getId());

                        mSaleResult.add(bufferSaleResult);
                    }

                    adapter4Weight = new AdapterCropEdit(CropWeightAddYuanfengActivity.this);
                    adapter4Weight.setData(mSaleResult);
                    listView_weight.setAdapter(adapter4Weight);
                    List<PictureInfo> bufferPhotoList = new ArrayList<>();
                    // mListPhoto1 is created empty when null, so the add tile appears alone and
                    // confirmation photos have a list to join.
                    if (mListPhoto1 == null) {
                        mListPhoto1 = new ArrayList<>();
                    } else {
                        bufferPhotoList.addAll(mListPhoto1);
                    }
                    bufferPhotoList.add(new PictureInfo());
                    mAdapter4Photoadd = new Adapter4PhotoAdd(mActivity_2);
                    mAdapter4Photoadd.setData(bufferPhotoList);
                    gridViewPhoto.setAdapter(mAdapter4Photoadd);

                    gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                }

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }


}
