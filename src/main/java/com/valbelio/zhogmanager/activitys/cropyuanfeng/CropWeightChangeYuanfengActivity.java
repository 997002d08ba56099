/*
 * Edits an existing sale record passed in through the intent. TaskInit loads lock-date, contract,
 * level and customer data in the background, then builds one SaleResult in mSaleResult with one
 * row per level, reusing the incoming rows and their photo strings. AdapterCropEdit renders those
 * rows, and its ViewHolder.updateUI recomputes net weight, averages, money and the header totals
 * as fields are typed. Row photos and confirmation photos arrive through onActivityResult and are
 * processed by background tasks. Submitting runs checkJudgeParams, then the server check in
 * TaskSaleJudge, then checkParams and the upload in TaskSubmit.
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

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MTool;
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

public class CropWeightChangeYuanfengActivity extends BaseActivity {

    @BindView(R.id.imageButton_left)
    ImageButton imageButtonLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;
    @BindView(R.id.listView_weight)
    NoScrollListview listView_weight;

    @BindView(R.id.edittext_customer_name)
    EditText edittextCustomerName;

    @BindView(R.id.image_customer_search)
    ImageView imageCustomerSearch;

    @BindView(R.id.layout_date)
    TextLatout layoutDate;

    @BindView(R.id.layout_contract)
    TextLatout layoutContract;

    @BindView(R.id.layout_manual_number)
    EditLatout layoutManualNumber;
    @BindView(R.id.editText_manual_number)
    EditText editTextManualNumber;

    @BindView(R.id.textView_customer_carid)
    TextView textViewCustomerCarid;

    @BindView(R.id.edittext_customer_carid)
    EditText edittextCustomerCarid;

    @BindView(R.id.textView_customer_beianpizhong)
    TextView textViewCustomerBeianpizhong;

    /**
     * Bound as a TextView although its id names an edit text; TaskInit and TaskCarsInfo write the
     * filed tare weight into it for display, and the value used by the checks is strBeianpizhong,
     * not this view's text.
     */
    @BindView(R.id.edittext_customer_beianpizhong)
    TextView edittextCustomerBeianpizhong;

    @BindView(R.id.layout_customer_carid_new)
    EditLatout layoutCustomerCarid;

    @BindView(R.id.layout_customer_beianpizhong_new)
    EditLatout layoutCustomerBeianpizhong;

    @BindView(R.id.textView_customer_name_new)
    TextView textViewCustomerName;

    @BindView(R.id.layout_customer_name_new)
    EditLatout layoutCustomerName;

    @BindView(R.id.layout_customer)
    TextLatout layoutCustomer;

    @BindView(R.id.textView_sum_number)
    TextView textViewSumNumber;
    @BindView(R.id.textView_sum_weight)
    TextView textViewSumWeight;
    @BindView(R.id.textView_sum_av_weight)
    TextView textViewSumAvWeight;
    @BindView(R.id.textView_sum_money)
    TextView textViewSumMoney;

    @BindView(R.id.layout_money)
    EditLatout layoutMoney;

    TextView textViewMoney;

    @BindView(R.id.editText_money)
    EditText editTextMoney;

    @BindView(R.id.tv_remark)
    EditText tvRemark;

    @BindView(R.id.layout_money_real)
    EditLatout layoutMoneyReal;

    TextView textViewMoneyReal;

    @BindView(R.id.editText_money_real)
    EditText editTextMoneyReal;
    @BindView(R.id.gridView_photo)
    NoScrollGridview gridViewPhoto;

    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;


    @BindView(R.id.layout_huishouleixing)
    TextLatout layoutHuishouleixing;
    @BindView(R.id.textView_photo)
    TextView textViewPhoto;
    @BindView(R.id.photo_star)
    TextView feederPhotoStar;

    public final static String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    public final static String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    public final static String C_PARAM_CROP_ID_4_WEB = "id";
    public static final int C_REQUEST_CODE_ADD_PHOTO = 0x7F00;
    public static final int C_REQUEST_CODE_VIEW_PHOTO = 0x7F01;
    public static final int C_MAX_PICTURE_NUMBER_PER_TYPE = 10;
    private IBusiness mBusiness;
    private AdapterCropEdit adapter4Weight;
    private Adapter4PhotoAdd mAdapter4Photoadd;
    private String mContractID4WebInput = null;
    private String mFeederID4WebInput = null;
    private String mCropID4WebInput = null;
    private MConfigText mConfigHuishouleixing;
    /**
     * Index of the customer picked in the search dialog. AdapterSearch writes it when a row or its
     * radio button is tapped, and the dialog's confirm button reads it. TaskSearchCustomer resets
     * it to 0 before showing the list, so the first row is preselected.
     */
    private int mPosition = 0;
    private List<Option> mListCropType;
    private List<LevelInfo> mListLevelInfo;
    /**
     * Holds the record being edited at index 0. TaskInit replaces this list and adds the record
     * only when level info loaded, and every later step reads mSaleResult.get(0), so those steps
     * assume TaskInit took that branch.
     */
    private List<SaleResult> mSaleResult = new ArrayList<>();
    /**
     * Flattened list of every per-row photo. checkParams and checkJudgeParams rebuild it from the
     * photo map, and TaskSubmit passes it to savePictures after a successful upload.
     */
    private List<PictureInfo> mListPhoto4List = new ArrayList<>();
    private List<Option> mListCustomer;
    private List<Option> mListHuishouleixing;
    private MConfigText mConfigTextCustomer;
    private MConfigText mConfigTextDate;
    /**
     * Target file for the next per-row photo, named by elapsed realtime with a .123 extension in
     * Listener4Photo. onActivityResult fills or checks it, and TaskDealPhoto deletes it once the
     * stored copy is built.
     */
    private File mFilePhoto;
    private File mFilePhotoAdd;
    private Adapter4Photo mAdapter4Photo;
    /**
     * True when the last picker was the camera and false for the album; onActivityResult uses it
     * to decide where the image comes from.
     */
    private boolean mTakePicture = true;
    /**
     * Row index of the photo grid last tapped, set by Listener4Photo. TaskDealPhoto reads it to
     * find that row's stage id when it files the new photo.
     */
    private int mPictureItemPosition;
    private boolean isUpdateCar = false;
    /**
     * Rows shown in the weight list, one per level except the skipped one. getCount and updateUI
     * read this list, and TaskInit hands it to the record through setItemlist.
     */
    private ArrayList<SaleResultItem> mSaleResultItems = new ArrayList<>();
    private ContractTotal mContractTotal;


    /**
     * Holder of the row whose grid was tapped last, copied in by Listener4Photo before a picker is
     * launched.
     */
    private AdapterCropEdit.ViewHolder mViewHolder = null;
    /**
     * Car plate, filed tare weight and floating weight. The plate watcher clears all three when
     * the text is not 7 or 8 characters long, and TaskCarsInfo fills the two weights from its
     * lookup. checkJudgeParams uses them for the tare limit and copies them into the record.
     */
    private String strCarId = "";
    private String strBeianpizhong = "";
    private String strFudongzhongliang = "";
    private ContractInfo mContractInfo = null;
    private ContractState mContractState;
    private SaleResult intentSaleResult;

    /**
     * Selected recycle type. TaskInit seeds it from the incoming record's id, the TextLatout
     * callback replaces it, and checkJudgeParams requires its id to be set.
     */
    private Option mHuishouleixingOption = new Option();
    private String type;
    private PopupWindow infopopupWindow;
    /**
     * Set by TaskInit from the "APP-PickupPiglet-ManualNumber" function flag; it only controls
     * whether the manual number field is shown.
     */
    private boolean isManualNumber;
    private String mCustomerId;
    private String mCustomerName;
    /**
     * Copied from the incoming record. The value "3" relabels the photo title in onCreate and
     * blocks adding or deleting confirmation photos in OnItemClickListener4Photo.
     */
    private String whtherPhoto = "";
    /**
     * Cutoff date loaded in TaskInit from C_MAP_LOCK_TIME under key "40". checkJudgeParams rejects
     * a sale date earlier than it, and 0 until loaded.
     */
    private long lLockDate = 0;

    /**
     * Reads the sale type and the record to edit from the intent, then starts TaskInit, which
     * fills every view. Until TaskInit finishes, mSaleResult is still the empty list from field
     * initialisation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_weight_change_yuanfeng);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        Intent it = getIntent();
        type = it.getStringExtra("type");
        // The "data" extra must hold a SaleResult, because the next line calls a method on it
        // directly.
        intentSaleResult = (SaleResult) it.getSerializableExtra("data");
        whtherPhoto = intentSaleResult.getWhtherPhoto();
        if ("3".equals(whtherPhoto)) {
            textViewPhoto.setText("销售确认单照片(已确认，不可修改)");
        }
        mContractID4WebInput = intentSaleResult.getContractid();
        new TaskInit().execute();
    }

    /**
     * Parses a field's text to a Double. Text that NullUtil reports as null, and a lone ".", give
     * 0.0, so half-typed input does not throw. For example "12.5" gives 12.5 and "." gives 0.0.
     * Other non-numeric text still reaches Double.valueOf and throws NumberFormatException.
     */
    private Double getEditString2Double(String editString) {
        Double dBuffer = 0.00;
        if (NullUtil.isNotNull(editString) && !".".equals(editString)) {
            dBuffer = Double.valueOf(editString);
        }
        return dBuffer;
    }

    @Override
    public void onBackPressed() {
        // Returns RESULT_OK to the caller on the back key. The header's left button calls finish
        // without setting a result.
        setResult(RESULT_OK);
        super.onBackPressed();
    }

    /**
     * Submit validates locally first. Only when checkJudgeParams passes does it ask the server, in
     * TaskSaleJudge, to check stock and customer balance. The upload itself waits for that answer.
     */
    @OnClick({R.id.imageButton_left,
            R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.button_submit:
                if (checkJudgeParams()) {
                    new TaskSaleJudge().execute();
                }
                break;
            case R.id.imageButton_left:
                finish();
                break;
        }
    }

    /**
     * Last preparation before upload, called after the server check returns 200 or the user
     * confirms the balance prompt. It drops rows whose amount is null or 0 and repeats the
     * customer, plate and real-money checks. It then requires at least one confirmation photo and
     * serialises each remaining row's photo lists from the map. Unlike checkJudgeParams, it leaves
     * a row's photo string unchanged when the map has no entry for it.
     */
    private boolean checkParams() {
        SaleResult saleResult = mSaleResult.get(0);
        // Removing through the iterator avoids ConcurrentModificationException. A row with zero
        // head is not uploaded at all.
        for (Iterator<SaleResultItem> iterator = saleResult.getItemlist().iterator(); iterator.hasNext();) {
            SaleResultItem item = iterator.next();
            if (NullUtil.isNull(item.getAmount()) || item.getAmount() == 0) {
                iterator.remove();
            }
        }
        // Checks run in this order: customer chosen, plate set, then real money entered. Only when
        // all pass are plate, weights, real money, remark and manual number written to the record.
        if (NullUtil.isNotNull(mCustomerId)) {
            saleResult.setCustomerid(mCustomerId);
            saleResult.setCustomername(mCustomerName);
            if (NullUtil.isNotNull(strCarId)) {
                saleResult.setCarplate(strCarId);
                if (NullUtil.isNotNull(strBeianpizhong)) {
                    saleResult.setBatareweight(strBeianpizhong);
                }
                if (NullUtil.isNotNull(strFudongzhongliang)) {
                    saleResult.setFloatingweight(strFudongzhongliang);
                }
                if (NullUtil.isNotNull(editTextMoneyReal.getText().toString())) {
                    saleResult.setRealmoney(editTextMoneyReal.getText().toString());
                    saleResult.setRemark(tvRemark.getText().toString());
                    saleResult.setManualNumber(editTextManualNumber.getText().toString());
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
        // mListPhoto1 holds the confirmation photos shown in gridViewPhoto, without the trailing
        // placeholder.
        if (NullUtil.isNotNull(mListPhoto1)) {
            saleResult.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
        } else {
            Toast.makeText(mBaseContext, "请上传销售确认单照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        Map<String, List<PictureInfo>> map = saleResult.getMapPhoto();
        mListPhoto4List.clear();
        List<PictureInfo> photos;
        // Index i walks the list after zero rows were removed above, so each key matches a
        // remaining row. Keys are stage id plus photo type. For example, stage "12" gives "1299"
        // for tare, "1298" for gross and "1297" for cut-payment photos.
        for(int i = 0; i < mSaleResult.get(0).getItemlist().size(); i++) {
            String stageid = mSaleResult.get(0).getItemlist().get(i).getStageid();
            photos = map.get(stageid + Integer.toString(99));
            if (NullUtil.isNotNull(photos)) {
                mListPhoto4List.addAll(photos);
                saleResult.getItemlist().get(i).setTarephoto(PhotoUtil.photosToStr(photos));
            }
            photos = map.get(stageid + Integer.toString(98));
            if (NullUtil.isNotNull(photos)) {
                mListPhoto4List.addAll(photos);
                saleResult.getItemlist().get(i).setGrossphoto(PhotoUtil.photosToStr(photos));
            }
            photos = map.get(stageid + Integer.toString(97));
            if (NullUtil.isNotNull(photos)) {
                mListPhoto4List.addAll(photos);
                saleResult.getItemlist().get(i).setSubphoto(PhotoUtil.photosToStr(photos));
            }
        }
        saleResult.setSellingtype(type);
        return true;
    }


    /**
     * Validates the form before the server check and copies the user's choices into
     * mSaleResult.get(0). It does not remove zero-amount rows, so the server check sees every row.
     * It shows a toast and returns false at the first rule that fails.
     */
    private boolean checkJudgeParams() {
        SaleResult saleResult = mSaleResult.get(0);
        long lValue = 0;
        // The selected sale date is read back as a long from the date layout's tag. TaskSubmit
        // later stores the same value as the selling date.
        lValue = (long) layoutDate.getTag();
        //判断销售日期是否在锁定时间之前
        if (lValue < lLockDate) {
            Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
            return false;
        }
        Boolean bBuffer = true;
        double tempWeight = 0.0;
        String stageName = "";
        // Finds the smallest tare weight among rows with a nonzero amount and remembers that row's
        // description for the message. For example, rows with tare 3100 and 2950 leave tempWeight
        // at 2950. Because 0.0 also marks "nothing found yet", a row whose tare parses to 0 is
        // replaced by the next counted row. bBuffer stays true only if no row has a nonzero
        // amount.
        for (int i = 0; i < saleResult.getItemlist().size(); i++) {
            if (NullUtil.isNotNull(saleResult.getItemlist().get(i).getAmount()) && saleResult.getItemlist().get(i).getAmount() != 0) {
                if (tempWeight != 0.0) {
                    if (tempWeight > ConvertUtil.strToDouble(saleResult.getItemlist().get(i).getTareweight())) {
                        tempWeight = ConvertUtil.strToDouble(saleResult.getItemlist().get(i).getTareweight());
                        stageName = saleResult.getItemlist().get(i).getDescription();
                    }
                } else {
                    tempWeight = ConvertUtil.strToDouble(saleResult.getItemlist().get(i).getTareweight());
                    stageName = saleResult.getItemlist().get(i).getDescription();
                }
                bBuffer = false;
            }
        }
        // Only type "1" is checked; that is the mode where AdapterCropEdit shows tare and gross
        // fields. The check also needs a known filed tare. For example, filed 3000 plus floating
        // 200 allows a smallest tare up to 3200, and 3250 is rejected.
        if ("1".equals(type)) {
            //备案，需要验证
            if (NullUtil.isNotNull(strBeianpizhong)) {
                if (tempWeight > (ConvertUtil.strToDouble(strBeianpizhong) + ConvertUtil.strToDouble(strFudongzhongliang))) {
                    Toast.makeText(mBaseContext, stageName + "猪皮重不允许大于备案皮重加浮动重量", Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
        }
        // Reached after the tare check, so a form with no counted rows still fails here with its
        // own message.
        if (bBuffer) {
            Toast.makeText(mBaseContext, "请填写出栏信息", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The recycle-type id is required; the TextLatout callback or TaskInit's seed from the
        // incoming record supplies it.
        if (NullUtil.isNotNull(mHuishouleixingOption.getId())) {
            saleResult.setRecycleType(mHuishouleixingOption.getId());
        } else {
            Toast.makeText(mBaseContext, "请选择回收类型", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (NullUtil.isNotNull(mCustomerId)) {
            saleResult.setCustomerid(mCustomerId);
            saleResult.setCustomername(mCustomerName);
            if (NullUtil.isNotNull(strCarId)) {
                saleResult.setCarplate(strCarId);
                if (NullUtil.isNotNull(strBeianpizhong)) {
                    saleResult.setBatareweight(strBeianpizhong);
                }
                if (NullUtil.isNotNull(strFudongzhongliang)) {
                    saleResult.setFloatingweight(strFudongzhongliang);
                }
                if (NullUtil.isNotNull(editTextMoneyReal.getText().toString())) {
                    saleResult.setRealmoney(editTextMoneyReal.getText().toString());
                    saleResult.setRemark(tvRemark.getText().toString());
                    saleResult.setManualNumber(editTextManualNumber.getText().toString());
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
        if (NullUtil.isNotNull(mListPhoto1)) {
            saleResult.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
        } else {
            Toast.makeText(mBaseContext, "请上传销售确认单照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        Map<String, List<PictureInfo>> map = saleResult.getMapPhoto();
        mListPhoto4List.clear();
        List<PictureInfo> photos;
        // Uses the same key scheme as checkParams. A missing list clears the row's photo string to
        // empty, so photos deleted in the grids do not linger in the record sent for checking.
        for(int i = 0; i < mSaleResult.get(0).getItemlist().size(); i++) {
            String stageid = mSaleResult.get(0).getItemlist().get(i).getStageid();
            photos = map.get(stageid + Integer.toString(99));
            if (NullUtil.isNotNull(photos)) {
                mListPhoto4List.addAll(photos);
                saleResult.getItemlist().get(i).setTarephoto(PhotoUtil.photosToStr(photos));
            } else {
                saleResult.getItemlist().get(i).setTarephoto("");
            }
            photos = map.get(stageid + Integer.toString(98));
            if (NullUtil.isNotNull(photos)) {
                mListPhoto4List.addAll(photos);
                saleResult.getItemlist().get(i).setGrossphoto(PhotoUtil.photosToStr(photos));
            } else {
                saleResult.getItemlist().get(i).setGrossphoto("");
            }
            photos = map.get(stageid + Integer.toString(97));
            if (NullUtil.isNotNull(photos)) {
                mListPhoto4List.addAll(photos);
                saleResult.getItemlist().get(i).setSubphoto(PhotoUtil.photosToStr(photos));
            } else {
                saleResult.getItemlist().get(i).setSubphoto("");
            }
        }
        // Every record that passes this path is sent with manualororder "1" and the current sale
        // type.
        saleResult.setManualororder("1");
        saleResult.setSellingtype(type);
        return true;
    }

    /**
     * Handles two picker flows. Request codes 97 to 99 come from Listener4Photo for one row's
     * photo grid, and 6655 comes from the confirmation-photo grid. Any exception is printed and
     * the result is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // request codes 97-99 are the per-item photo types (cut payment, gross, tare)
            if (97 <= requestCode && requestCode < 100) {
                // Camera result. On Android Q the image is read through mCameraUri and its path
                // copied into mFilePhoto. Otherwise the camera wrote to mFilePhoto directly, and
                // the flow stops unless that file exists as a regular file.
                if (mTakePicture) {
                    if (isAndroidQ) {
                        Uri uri = mCameraUri;
                        Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            String imgPath = cursor.getString(column_index);
                            MTool.copyFile(imgPath, mFilePhoto.getAbsolutePath());
                            // managedQuery cursors are managed by the activity, so the cursor is
                            // closed here only below API 14.
                            if (Build.VERSION.SDK_INT < 14) {
                                cursor.close();
                            }
                        }
                    } else {
                        if (null == mFilePhoto) {
                            return;
                        }
                        if (!mFilePhoto.exists()) {
                            return;
                        }
                        if (!mFilePhoto.isFile()) {
                            return;
                        }
                    }
                } else {
                    // Album result: the picked image's file path is looked up in MediaStore and
                    // copied into mFilePhoto. Both branches therefore hand TaskDealPhoto a file at
                    // the same place.
                    Uri uri = ImageUtils.getUri(this, data);
                    Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String imgPath = cursor.getString(column_index);
                        MTool.copyFile(imgPath, mFilePhoto.getAbsolutePath());
                        if (Build.VERSION.SDK_INT < 14) {
                            cursor.close();
                        }
                    }
                }

                Log.d("-----onActivityResult", "run: " + requestCode);
                // The request code travels with the file so TaskDealPhoto can file the photo under
                // the matching type.
                new TaskDealPhoto().execute(requestCode,mFilePhoto);
            }
            // sales confirmation photos picked through PictureSelector
            if (requestCode == 6655 && data != null) {
                // Each pick replaces fileList1 with the newly selected paths before TaskPhoto
                // processes them into mAdapter4Photoadd.
                fileList1.clear();
                List<LocalMedia> images;
                images = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : images) {
                    String path = localMedia.getPath();
                    fileList1.add(new File(path));
                }
                new TaskPhoto().execute(requestCode,fileList1,mAdapter4Photoadd, "drug");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Turns a captured or picked image into a stored photo for one row. The background step builds
     * a named copy with BuildPhoto and deletes the source file in every case. The UI step records
     * a PictureInfo in the record's photo map and refreshes the grid adapter that Listener4Photo
     * stored last. It expects params[0] to be the request code (97 to 99) and params[1] the source
     * File.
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
            File fileDestine = null;
            File fileSource = null;
            try {
                mRequestCode = (int) params[0];
                Log.d("---TaskDealPhoto_doInB", "run: " + mRequestCode);
                fileSource = (File)params[1];
                strPictureName = mBusiness.BuildPhotoName("crop");
                fileDestine = mBusiness.BuildPhoto(strPictureName, fileSource);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The source is the temporary file from the picker, removed even when building the
                // copy failed.
                if (null != fileSource && fileSource.isFile() && fileSource.exists()) {
                    fileSource.delete();
                }
            }
            return fileDestine;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                // A null file means the background step failed; throwing here skips recording and
                // still hides the waiting dialog in finally.
                if (null == file) {
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (null == userInfo) {
                    throw new Exception("user info is invalid");
                }

                // Any ".123" in the generated name becomes ".jpg" in the recorded name, while the
                // path keeps pointing at the built file.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strFilePath = file.getAbsolutePath();

                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strFilePath);
                int position = mPictureItemPosition, requestCode = mRequestCode;
                SaleResult saleResult = mSaleResult.get(0);
                Map<String, List<PictureInfo>> map = saleResult.getMapPhoto();
                // Row and type come from mPictureItemPosition and the request code. For example, a
                // row with stage "12" and code 98 files the photo under "1298". A missing list is
                // created and put into the map before the add.
                String targetStr = saleResult.getItemlist().get(mPictureItemPosition).getStageid();
                List<PictureInfo> photos = map.get(targetStr + Integer.toString(requestCode));
                Log.d("---TaskDealPh_onPostEx", "run: " + requestCode);
                if (null == photos) {
                    photos = new ArrayList<>();
                    map.put(targetStr + Integer.toString(requestCode), photos);
                }

                photos.add(pictureInfo);

                // The grid gets a copy of the photos plus one blank PictureInfo, the placeholder
                // that Adapter4Photo draws as the camera tile.
                List<PictureInfo> listPhoto;
                listPhoto = new ArrayList<>();
                PictureInfo pictureBase = new PictureInfo();
                if (null != photos) {
                    listPhoto.addAll(photos);
                }
                listPhoto.add(pictureBase);
                mAdapter4Photo.setData(listPhoto);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Shown when the server check returns 500. It dims the window to 0.7 alpha while the
     * full-screen popup is open and restores 1.0 in the dismiss listener, so both buttons only
     * need to dismiss. The confirm button runs checkParams and, if it passes, TaskSubmit.
     */
    private void showDialog(Context context) {
        View popView = LayoutInflater.from(context).inflate(R.layout.pop_dialog, null);
        TextView tv_content = popView.findViewById(R.id.tv_content);
        TextView tv_title = popView.findViewById(R.id.tv_title);
        TextView tv_p = popView.findViewById(R.id.tv_p);
        TextView tv_n = popView.findViewById(R.id.tv_n);

        tv_title.setText("温馨提示");
        tv_content.setText("客户余额不足，您确定要提交？");
        infopopupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        infopopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);
        infopopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        infopopupWindow.showAtLocation(popView, Gravity.CENTER, 0, 0);
        tv_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
     * Renders one editable row per entry with three photo grids each. Values are shown from the
     * record's item list. Edits flow back only through ViewHolder.updateUI, which writes to
     * mSaleResultItems and refreshes the row and the header totals.
     */
    private class AdapterCropEdit extends BaseAdapter {
        private int selectIndex = -1;
        private Activity cropEditActivity = null;
        private List<SaleResult> mSaleResult=null;

        public AdapterCropEdit(Activity activity) {
            cropEditActivity = activity;
            mBusiness = MBusinessManager.getInstance();
        }

        public void setData(List<SaleResult> data) {
            mSaleResult = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // Counts mSaleResultItems, while getView reads rows from the record's item list, which
            // TaskInit sets from mSaleResultItems. Both must have the same length or getView runs
            // past the end.
            return mSaleResultItems.size();
        }

        @Override
        public SaleResultItem getItem(int pos) {
            return mSaleResultItems.get(pos);
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        ExtendedEditText selectView;

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder;
            if (null == convertView) {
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
            SaleResultItem saleResultItem = mSaleResult.get(0).getItemlist().get(position);
            holder.textView_number.setText(saleResultItem.getDescription() + "数量(头)");
            holder.editText_number.setText(NullUtil.setNotNullStr_cutZero("" + saleResultItem.getAmount()));
            // Type "1" shows tare and gross inputs and locks net weight, which updateUI then
            // derives as gross minus tare. Other types hide those inputs and let the user type net
            // weight directly.
            if (type.equals("1")) {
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
            // Each field adds a TextWatcher only while it has focus and clears its watchers when
            // focus leaves. As a result, setText calls made while binding, or by updateUI on other
            // fields, do not re-enter updateUI. Losing focus also records the row and field in
            // selectIndex and selectView.
            final ViewHolder finalViewHolder = holder;
            holder.editText_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_number.hasFocus()) {
                        finalViewHolder.editText_number.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "number", s.toString());
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                            public void afterTextChanged(Editable e) { }
                        });
                    } else {
                        selectIndex = position;
                        selectView = finalViewHolder.editText_number;
                        finalViewHolder.editText_number.clearTextChangedListeners();
                    }
                }
            });
            holder.editText_weight_car.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_weight_car.hasFocus()) {
                        finalViewHolder.editText_weight_car.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "weightcar", s.toString());
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                            public void afterTextChanged(Editable e) { }
                        });
                    } else {
                        selectIndex = position;
                        selectView = finalViewHolder.editText_weight_car;
                        finalViewHolder.editText_weight_car.clearTextChangedListeners();
                    }
                }
            });
            holder.editText_weight_all.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_weight_all.hasFocus()) {
                        finalViewHolder.editText_weight_all.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "weightall", s.toString());
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                            public void afterTextChanged(Editable e) { }
                        });
                    } else {
                        selectIndex = position;
                        selectView = finalViewHolder.editText_weight_all;
                        finalViewHolder.editText_weight_all.clearTextChangedListeners();
                    }
                }
            });
            holder.editText_weight_animal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_weight_animal.hasFocus()) {
                        finalViewHolder.editText_weight_animal.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "weightanimal", s.toString());
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                            public void afterTextChanged(Editable e) { }
                        });
                    } else {
                        selectIndex = position;
                        selectView = finalViewHolder.editText_weight_animal;
                        finalViewHolder.editText_weight_animal.clearTextChangedListeners();
                    }
                }
            });
            holder.editText_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_price.hasFocus()) {
                        finalViewHolder.editText_price.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "price", s.toString());
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                            public void afterTextChanged(Editable e) { }
                        });
                    } else {
                        selectIndex = position;
                        selectView = finalViewHolder.editText_price;
                        finalViewHolder.editText_price.clearTextChangedListeners();
                    }
                }
            });
            holder.editText_cutpayment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (finalViewHolder.editText_cutpayment.hasFocus()) {
                        finalViewHolder.editText_cutpayment.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                finalViewHolder.updateUI(position, "cutpayment", s.toString());
                            }

                            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
                            public void afterTextChanged(Editable e) { }
                        });
                    } else {
                        selectIndex = position;
                        selectView = finalViewHolder.editText_cutpayment;
                        finalViewHolder.editText_cutpayment.clearTextChangedListeners();
                    }
                }
            });

            // Each grid gets a fresh Adapter4Photo holding the row's photos for its type plus a
            // trailing placeholder. Type 99 feeds the tare grid, 98 the gross grid and 97 the
            // cut-payment grid. Each Listener4Photo carries the same type, so picks come back with
            // that request code.
            Map<String, List<PictureInfo>> map = mSaleResult.get(0).getMapPhoto();
            List<PictureInfo> photos = map.get(saleResultItem.getStageid() + Integer.toString(99));
            List<PictureInfo> list = new ArrayList<>();
            if (null != photos) {
                list.addAll(photos);
            }
            Adapter4Photo adapter4Photo = new Adapter4Photo(CropWeightChangeYuanfengActivity.this);
            PictureInfo pictureBase = new PictureInfo();
            list.add(pictureBase);
            adapter4Photo.setData(list);
            holder.gridView_photo_car.setAdapter(adapter4Photo);
            Listener4Photo listener4Photo = new Listener4Photo(holder, adapter4Photo, mSaleResult.get(0), position, 99);
            holder.gridView_photo_car.setOnItemClickListener(listener4Photo);

            adapter4Photo = new Adapter4Photo(CropWeightChangeYuanfengActivity.this);
            photos = map.get(saleResultItem.getStageid() + Integer.toString(98));
            list = new ArrayList<>();
            if (null != photos) {
                list.addAll(photos);
            }
            pictureBase = new PictureInfo();
            list.add(pictureBase);
            adapter4Photo.setData(list);
            holder.gridView_photo_all.setAdapter(adapter4Photo);
            listener4Photo = new Listener4Photo(holder, adapter4Photo, mSaleResult.get(0), position, 98);
            holder.gridView_photo_all.setOnItemClickListener(listener4Photo);

            adapter4Photo = new Adapter4Photo(CropWeightChangeYuanfengActivity.this);
            photos = map.get(saleResultItem.getStageid() + Integer.toString(97));
            list = new ArrayList<>();
            if (null != photos) {
                list.addAll(photos);
            }
            pictureBase = new PictureInfo();
            list.add(pictureBase);
            adapter4Photo.setData(list);
            holder.gridView_photo_cutpayment.setAdapter(adapter4Photo);
            listener4Photo = new Listener4Photo(holder, adapter4Photo, mSaleResult.get(0), position, 97);
            holder.gridView_photo_cutpayment.setOnItemClickListener(listener4Photo);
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
             * Recomputes one row after field str changed to text s, then rebuilds the totals. The
             * row's stored values are read first, and the edited field's new value comes from s.
             * Net is gross minus tare when either weight changes, the average is net divided by
             * head, and money is net times price minus cut payment. Example: gross 1200 and tare
             * 200 give net 1000; with 10 head the average is 100; with price 15 and cut 500, money
             * is 14500.
             */
            public void updateUI(int position, String str, String s) {
                // Text ending in "." is left alone until the next digit arrives, so typing "12."
                // does not write 12 back or rewrite other fields mid-entry.
                String sTemp = s.length() > 0 ? s.substring(s.length() - 1) : "";
                if (sTemp.equals(".")) {
                    return;
                }
                Double dAmount, dCar, dAll, dAnimal, dAvAnimal, dPrice, dCutment, dMoney, dTotalAmount, dTotalWeight, dTotalAvWeight, dTotalMoney;
                Double tempDouble;
                dAmount = getEditString2Double("" + mSaleResultItems.get(position).getAmount());
                dCar = getEditString2Double(mSaleResultItems.get(position).getTareweight());
                dAll = getEditString2Double(mSaleResultItems.get(position).getGrossweight());
                dAnimal = getEditString2Double(mSaleResultItems.get(position).getNetweight());
                dAvAnimal = getEditString2Double(mSaleResultItems.get(position).getAvgweight());
                dPrice = getEditString2Double(mSaleResultItems.get(position).getPrice());
                dCutment = getEditString2Double(mSaleResultItems.get(position).getSubmoney());
                dMoney = getEditString2Double(mSaleResultItems.get(position).getMoney());
                // Maps the field name to a case number. An unknown name leaves i at -1, so only
                // the totals are recomputed.
                int i = -1;
                switch (str) {
                    case "number":
                        i = 0;
                        break;
                    case "weightcar":
                        i = 1;
                        break;
                    case "weightall":
                        i = 2;
                        break;
                    case "weightanimal":
                        i = 3;
                        break;
                    case "price":
                        i = 4;
                        break;
                    case "cutpayment":
                        i = 5;
                        break;
                }
                switch (i) {
                    case 0:
                        tempDouble = getEditString2Double(s);
                        // A zero or empty head count clears the average and stores amount 0
                        // instead of dividing by zero. The count is stored with Integer.parseInt,
                        // so it must be a whole number. For example "10" with net 1000 gives an
                        // average of 100.
                        if (tempDouble == 0.0) {
                            mSaleResultItems.get(position).setAvgweight("");
                            mSaleResultItems.get(position).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            dAvAnimal = Arith.div(dAnimal, tempDouble);
                            mSaleResultItems.get(position).setAmount(Integer.parseInt(s));
                            mSaleResultItems.get(position).setAvgweight(ConvertUtil.doubleToStr(dAvAnimal));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(dAvAnimal));
                        }
                        break;
                    case 1:
                        tempDouble = getEditString2Double(s);
                        // Tare change: net is the stored gross minus the new tare. For example,
                        // gross 1200 and tare 250 give 950. Money then uses the stored price and
                        // cut payment.
                        dAnimal = Arith.sub(dAll, tempDouble);
                        mSaleResultItems.get(position).setTareweight(ConvertUtil.doubleToStr(tempDouble));
                        mSaleResultItems.get(position).setNetweight(ConvertUtil.doubleToStr(dAnimal));
                        editText_weight_animal.setText(ConvertUtil.doubleToStr(dAnimal));
                        if (dAmount == 0.0) {
                            mSaleResultItems.get(position).setAvgweight("");
                            mSaleResultItems.get(position).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            dAvAnimal = Arith.div(dAnimal, dAmount);
                            mSaleResultItems.get(position).setAvgweight(ConvertUtil.doubleToStr(dAvAnimal));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(dAvAnimal));
                        }
                        dMoney = Arith.sub(Arith.mul(dAnimal, dPrice), dCutment);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(dMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                    case 2:
                        tempDouble = getEditString2Double(s);
                        // Gross change: net is the new gross minus the stored tare. For example,
                        // gross 1300 with tare 200 gives 1100, and the average and money follow as
                        // in the tare case.
                        dAnimal = Arith.sub(tempDouble, dCar);
                        mSaleResultItems.get(position).setGrossweight(ConvertUtil.doubleToStr(tempDouble));
                        mSaleResultItems.get(position).setNetweight(ConvertUtil.doubleToStr(dAnimal));
                        editText_weight_animal.setText(ConvertUtil.doubleToStr(dAnimal));
                        if (dAmount == 0.0) {
                            mSaleResultItems.get(position).setAvgweight("");
                            mSaleResultItems.get(position).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            dAvAnimal = Arith.div(dAnimal, dAmount);
                            mSaleResultItems.get(position).setAvgweight(ConvertUtil.doubleToStr(dAvAnimal));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(dAvAnimal));
                        }
                        dMoney = Arith.sub(Arith.mul(dAnimal, dPrice), dCutment);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(dMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                    case 3:
                        // Net typed directly, for types other than "1". The average and money come
                        // from the typed value without touching tare or gross.
                        tempDouble = getEditString2Double(s);
                        mSaleResultItems.get(position).setNetweight(ConvertUtil.doubleToStr(tempDouble));
                        if (dAmount == 0.0) {
                            mSaleResultItems.get(position).setAvgweight("");
                            mSaleResultItems.get(position).setAmount(0);
                            editText_weight_animal_av.setText("");
                        } else {
                            dAvAnimal = Arith.div(tempDouble, dAmount);
                            mSaleResultItems.get(position).setAvgweight(ConvertUtil.doubleToStr(dAvAnimal));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(dAvAnimal));
                        }
                        dMoney = Arith.sub(Arith.mul(tempDouble, dPrice), dCutment);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(dMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                    case 4:
                        // Price change keeps the stored net and cut payment. For example, net 1000
                        // at price 16 with cut 500 gives 15500.
                        tempDouble = getEditString2Double(s);
                        mSaleResultItems.get(position).setPrice(ConvertUtil.doubleToStr(tempDouble));
                        dMoney = Arith.sub(Arith.mul(dAnimal, tempDouble), dCutment);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(dMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                    case 5:
                        // Cut-payment change keeps the stored net and price. For example, net 1000
                        // at price 15 with cut 300 gives 14700.
                        tempDouble = getEditString2Double(s);
                        mSaleResultItems.get(position).setSubmoney(ConvertUtil.doubleToStr(tempDouble));
                        dMoney = Arith.sub(Arith.mul(dAnimal, dPrice), tempDouble);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(dMoney));
                        editText_money.setText(ConvertUtil.doubleToStr(dMoney));
                        break;
                }
                dTotalAmount = 0.0;
                dTotalWeight = 0.0;
                dTotalAvWeight = 0.0;
                dTotalMoney = 0.0;
                // Sums every row. Head counts and net weights count only for rows whose amount
                // NullUtil reports as set, and money counts for rows with a money value. Example:
                // rows of 10 head/1000 and 5 head/600 give 15 head, weight 1600 and an average of
                // 1600 / 15.
                for (int i1 = 0; i1 < mSaleResultItems.size(); i1++) {
                    tempDouble = NullUtil.isNotNull(mSaleResultItems.get(i1).getAmount()) ? getEditString2Double("" + mSaleResultItems.get(i1).getAmount()) : 0.0;
                    dTotalAmount = Arith.add(dTotalAmount, tempDouble);
                    tempDouble = NullUtil.isNotNull(mSaleResultItems.get(i1).getAmount()) ? getEditString2Double(mSaleResultItems.get(i1).getNetweight()) : 0.0;
                    dTotalWeight = Arith.add(dTotalWeight, tempDouble);
                    tempDouble = NullUtil.isNotNull(mSaleResultItems.get(i1).getMoney()) ? getEditString2Double(mSaleResultItems.get(i1).getMoney()) : 0.0;
                    dTotalMoney = Arith.add(dTotalMoney, tempDouble);
                }
                // With no head at all, the average total is forced to 0 instead of dividing by
                // zero.
                if (dTotalAmount == 0.0) {
                    dTotalAvWeight = 0.0;
                } else {
                    dTotalAvWeight = Arith.div(dTotalWeight, dTotalAmount);
                }
                // Totals go both to the record and to the header views, and should-money is set
                // equal to the summed money.
                mSaleResult.get(0).setSellingamount(ConvertUtil.doubleToStr_noReserve(dTotalAmount));
                mSaleResult.get(0).setSellingweight(ConvertUtil.doubleToStr(dTotalWeight));
                mSaleResult.get(0).setSellingmoney(ConvertUtil.doubleToStr(dTotalMoney));
                mSaleResult.get(0).setSellingavgweight(ConvertUtil.doubleToStr(dTotalAvWeight));
                mSaleResult.get(0).setShouldmoney(ConvertUtil.doubleToStr(dTotalMoney));
                textViewSumNumber.setText(ConvertUtil.doubleToStr_noReserve(dTotalAmount));
                textViewSumWeight.setText(ConvertUtil.doubleToStr(dTotalWeight));
                textViewSumMoney.setText(ConvertUtil.doubleToStr(dTotalMoney));
                textViewSumAvWeight.setText(ConvertUtil.doubleToStr(dTotalAvWeight));

                // Both money fields are overwritten with the total on every recomputation. A real
                // amount typed earlier is therefore replaced whenever any row changes.
                editTextMoney.setText(ConvertUtil.doubleToStr(dTotalMoney));
                editTextMoneyReal.setText(ConvertUtil.doubleToStr(dTotalMoney));
            }

        }
    }

    /**
     * Grid adapter for one row's photos of one type. Its list ends with a blank PictureInfo that
     * getView draws as the camera tile. Callers build a new list with that placeholder and pass it
     * to setData.
     */
    private class Adapter4Photo extends BaseAdapter {
        private Context mContext = null;
        private List<PictureInfo> mListPhoto = null;

        public Adapter4Photo(Context context) {
            mContext = context;
        }

        public void setData(List<PictureInfo> listPhoto) {
            mListPhoto = listPhoto;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // No list yet means an empty grid rather than an error.
            if (null == mListPhoto) {
                return 0;
            }

            return mListPhoto.size();
        }

        @Override
        public PictureInfo getItem(int pos) {
            // Out-of-range or null-list access is printed and returns null instead of throwing.
            PictureInfo pictureInfo = null;
            try {
                pictureInfo = mListPhoto.get(pos);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return pictureInfo;
        }

        @Override
        public long getItemId(int pos) {
            return pos;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view;
            ImageView imageView_photo;

            view = convertView;
            if (null == view) {
                view = LayoutInflater.from(mContext).inflate(R.layout.layout_grid_photo_small, null);
            }
            // Tiles are made non-clickable so the tap reaches the grid's OnItemClickListener
            // rather than being consumed by the tile view.
            view.setClickable(false);
            view.setPressed(false);
            view.setEnabled(false);

            imageView_photo = view.findViewById(R.id.imageView_photo);

            if (isLast(position)) {
                Picasso.with(mContext).load(R.drawable.ic_camera_chose).into(imageView_photo);
            } else {
                PictureInfo pictureInfo = getItem(position);
                String strPath = pictureInfo.getPath();
                // Paths without MSystemSetting.C_PROTOCOL are treated as local files and turned
                // into file URIs for Picasso; other paths are loaded as given.
                if (strPath.indexOf(MSystemSetting.C_PROTOCOL) == -1) {
                    Uri uri = Uri.fromFile(new File(strPath));
                    strPath = uri.toString();
                }

                Picasso.with(mContext).load(strPath).into(imageView_photo);
            }

            return view;
        }

        /**
         * Refuses position 0 and a missing list; both cases print the exception and return false.
         * Otherwise it removes the entry and refreshes the grid.
         */
        public boolean deletePhoto(int pos) {
            boolean bResult = false;

            try {
                if (0 == pos) {
                    throw new Exception("0 item can't be delete ");
                }

                if (null == mListPhoto) {
                    throw new Exception("list is invalid");
                }

                mListPhoto.remove(pos);
                notifyDataSetChanged();
                bResult = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bResult;
        }

        /**
         * Returns false for a null picture or a missing list. Otherwise it appends after the
         * current last entry, which may be the placeholder.
         */
        public boolean addPhoto(PictureInfo pictureInfo) {
            boolean bResult = false;

            try {
                if (null == pictureInfo) {
                    throw new Exception("param picture is invalid");
                }

                if (null == mListPhoto) {
                    throw new Exception("list is invalid");
                }

                mListPhoto.add(pictureInfo);
                notifyDataSetChanged();
                bResult = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bResult;
        }

        /**
         * Replaces the entry at pos. A null picture, a missing list or a bad index prints the
         * exception and returns false.
         */
        public boolean modifyPhoto(int pos, PictureInfo pictureInfo) {
            boolean bResult = false;

            try {
                if (null == pictureInfo) {
                    throw new Exception("param picture is invalid");
                }

                if (null == mListPhoto) {
                    throw new Exception("list is invalid");
                }

                mListPhoto.set(pos, pictureInfo);
                notifyDataSetChanged();
                bResult = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bResult;
        }

        /**
         * True only for the final index, which holds the placeholder tile. With no list it prints
         * the exception and returns false.
         */
        public boolean isLast(int pos){
            boolean bResult = false;

            try {
                if (null == mListPhoto) {
                    throw new Exception("list is invalid");
                }

                if (pos == mListPhoto.size() - 1) {
                    bResult = true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bResult;
        }
    }


    /**
     * Click handler for one row's photo grid of one type (97, 98 or 99). Tapping the placeholder
     * offers camera or album. Before launching, it hands this row's holder, adapter and
     * mPictureItemPosition to the activity so the result lands in this grid. Tapping a photo
     * offers view or delete.
     */
    private class Listener4Photo implements AdapterView.OnItemClickListener {
        private Adapter4Photo mAdapter4Photo = null;
        private SaleResult mSaleResult = null;
        private AdapterCropEdit.ViewHolder mViewHolder = null;
        private int mWeightIndex = 0;
        private int mPhotoType = 0;
        private int mTakePhotoType = 0;

        public Listener4Photo(AdapterCropEdit.ViewHolder viewHolder, Adapter4Photo adapter4Photo, SaleResult saleResult,
                              int weightIndex, int type) {
            mViewHolder = viewHolder;
            mAdapter4Photo = adapter4Photo;
            mSaleResult = saleResult;
            mWeightIndex = weightIndex;
            mPhotoType = type;
            Log.d("---Listener4Photo", "Listener4Photo: " + mWeightIndex);
            String strBuffer = "";
            // The flag name is "SWT-D-PXC". When IsFunctionEnable reports it on, 17 is passed to
            // showOption4Picture, otherwise 1.
            strBuffer = String.format("%s-D-%s", "SWT", "PXC");
            if(mBusiness.IsFunctionEnable(strBuffer, true)) {
                mTakePhotoType = 17;
            } else {
                mTakePhotoType = 1;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Set before either branch, so TaskDealPhoto files a new photo under the row that was
            // tapped last.
            mPictureItemPosition = mWeightIndex;
            if (mAdapter4Photo.isLast(position)) {
                showOption4Picture(parent, mTakePhotoType, new Runnable() {
                    @Override
                    public void run() {
                        CropWeightChangeYuanfengActivity.this.mViewHolder = Listener4Photo.this.mViewHolder;
                        CropWeightChangeYuanfengActivity.this.mAdapter4Photo = Listener4Photo.this.mAdapter4Photo;
                        mTakePicture = true;
                        // The camera writes to a fresh file named after elapsedRealtime with a
                        // .123 extension. The photo type doubles as the request code, which falls
                        // in onActivityResult's 97 to 99 range.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto(mPhotoType, mFilePhoto.getPath());
                        Log.d("-----Listener4Photo", "run: " + mPhotoType);
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        CropWeightChangeYuanfengActivity.this.mViewHolder = Listener4Photo.this.mViewHolder;
                        CropWeightChangeYuanfengActivity.this.mAdapter4Photo = Listener4Photo.this.mAdapter4Photo;
                        mTakePicture = false;
                        // The album branch also sets mFilePhoto, because onActivityResult copies
                        // the picked image into it.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        getPhotoFromAlbum(mPhotoType);
                    }
                });
            } else {
                new AlertDialog.Builder(CropWeightChangeYuanfengActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {

                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int whichButton) {
                                try {
                                    Map<String, List<PictureInfo>> map = mSaleResult.getMapPhoto();
                                    // The grid position indexes the stored list directly, because
                                    // the placeholder comes after every photo.
                                    String targetStr = mSaleResult.getItemlist().get(mWeightIndex).getStageid() + Integer.toString(mPhotoType);
                                    Log.d("--------4", "getView: " + targetStr);
                                    List<PictureInfo> photos = map.get(targetStr);
                                    PictureInfo pictureInfo = photos.get(position);
                                    Intent intent = new Intent(CropWeightChangeYuanfengActivity.this, ShowPictureActivity.class);
                                    intent.putExtra("picture", pictureInfo.getPath());
                                    startActivityForResult(intent, C_REQUEST_CODE_VIEW_PHOTO);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    Map<String, List<PictureInfo>> map = mSaleResult.getMapPhoto();
                                    String targetStr = mSaleResult.getItemlist().get(mWeightIndex).getStageid() + Integer.toString(mPhotoType);
                                    List<PictureInfo> photos = map.get(targetStr);
                                    // Deletes from the record's photo map, then gives the adapter
                                    // a new copy with the placeholder appended, keeping grid and
                                    // map in step.
                                    photos.remove(position);
                                    List<PictureInfo> listPhoto;
                                    listPhoto = new ArrayList<>();
                                    PictureInfo pictureBase = new PictureInfo();
                                    if (null != photos) {
                                        listPhoto.addAll(photos);
                                    }
                                    listPhoto.add(pictureBase);
                                    mAdapter4Photo.setData(listPhoto);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        })
                        .show();
            }
        }
    }


    /**
     * Loads everything the screen needs. doInBackground fetches the data, and onPostExecute builds
     * the record and binds every view. A failed load shows a toast and closes the activity.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            try {
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean result = false;

            try {
                //补充说明：收购日期不能小于结转日期
                lLockDate = ((MSystemSetting.C_MAP_LOCK_TIME.get("40")));

                mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
                mContractInfo = mContractTotal.getContractInfo();

                // The contract state is looked up by the id of the contract returned by
                // D_GetContractTotal, so that call must succeed first.
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                mListLevelInfo = mBusiness.GetLevelInfoList();
                mListCropType = mBusiness.Y_GetCropType();
                mListCustomer = mBusiness.Y_GetCustomerList(null);
                isManualNumber = mBusiness.IsFunctionEnable("APP-PickupPiglet-ManualNumber");
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (!result) {
                    Toast.makeText(mBaseContext, "数据加载失败", Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // Builds a fresh SaleResult and copies header values from the incoming record.
                // Rows reuse matching incoming items further down.
                mSaleResult = new ArrayList<>();
                SaleResult saleResult = new SaleResult();

                long lSaleDate = intentSaleResult.getSellingdate();
                mConfigTextDate = new MConfigText();
                mConfigTextDate.setFocus(true);
                mConfigTextDate.setImageID(1);
                // The date layout starts at the incoming sale date; checkJudgeParams and
                // TaskSubmit read the chosen date back from its tag.
                mConfigTextDate.setView(lSaleDate);
                layoutDate.setConfig(mConfigTextDate);

                MConfigText mConfigTextContract = new MConfigText();
                mConfigTextContract.setImageID(0);
                mConfigTextContract.setView(mContractInfo.getBatchCode());
                layoutContract.setConfig(mConfigTextContract);

                mConfigHuishouleixing = new MConfigText();
                saleResult.setRecycleType(intentSaleResult.getRecycleType());
                mListHuishouleixing = mBusiness.GetSystemCode("recycle_type");
                mHuishouleixingOption = new Option();
                mHuishouleixingOption.setId(saleResult.getRecycleType());
                // Looks up the display name for the incoming recycle-type id. With no match, the
                // option keeps only the id and the layout shows the placeholder text "请选择".
                for (Option optionBuffer : mListHuishouleixing) {
                    if (optionBuffer.getId().equals(saleResult.getRecycleType())) {
                        mHuishouleixingOption.setName(optionBuffer.getName());
                    }
                }
                mConfigHuishouleixing.setmListData(mListHuishouleixing);
                mConfigHuishouleixing.setView(NullUtil.isNotNull(mHuishouleixingOption.getName())?mHuishouleixingOption.getName():"请选择");
                mConfigHuishouleixing.setImageID(2);
                mConfigHuishouleixing.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option option) {
                        mHuishouleixingOption = option;
                    }
                });
                layoutHuishouleixing.setConfig(mConfigHuishouleixing);

                if (isManualNumber) {
                    layoutManualNumber.setVisibility(View.VISIBLE);
                } else {
                    layoutManualNumber.setVisibility(View.GONE);
                }

                // The customer starts as the incoming one. A new search replaces both the id and
                // the name, and the checks require the id.
                mCustomerId = intentSaleResult.getCustomerid();
                mCustomerName = intentSaleResult.getCustomername();
                saleResult.setCustomerid(intentSaleResult.getCustomerid());
                saleResult.setCustomername(intentSaleResult.getCustomername());
                edittextCustomerName.setText(intentSaleResult.getCustomername());
                imageCustomerSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //模糊搜索收购方
                        new TaskSearchCustomer().execute();
                    }
                });
                saleResult.setId(intentSaleResult.getId());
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
                // The manual number is read from the field before the next lines fill it, so this
                // captures whatever the field held at that moment. Both check methods overwrite it
                // from the field later.
                saleResult.setManualNumber(editTextManualNumber.getText().toString());
                saleResult.setRemark(intentSaleResult.getRemark());
               tvRemark.setText(intentSaleResult.getRemark());
               editTextManualNumber.setText(intentSaleResult.getManualNumber());
               textViewSumNumber.setText(intentSaleResult.getSellingamount());
               textViewSumWeight.setText(intentSaleResult.getSellingweight());
               textViewSumMoney.setText(intentSaleResult.getSellingmoney());
               textViewSumAvWeight.setText(intentSaleResult.getSellingavgweight());
                editTextMoneyReal.setText(intentSaleResult.getRealmoney());
                editTextMoney.setText(intentSaleResult.getSellingmoney());

                // The plate field is filled before its watcher is attached, so the initial text
                // does not trigger a car lookup. strBeianpizhong and strFudongzhongliang stay
                // empty until the plate is edited.
                strCarId = intentSaleResult.getCarplate();
                saleResult.setCarplate(strCarId);
                edittextCustomerCarid.setText(intentSaleResult.getCarplate());
                edittextCustomerCarid.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // Only 7- or 8-character plates trigger a lookup. Any other length clears
                        // the plate and both weights, so checkJudgeParams rejects the form until a
                        // full plate is entered.
                        if ((s.length() == 7) || (s.length() == 8)) {
                            strCarId = s.toString();
                            //车牌
                            new TaskCarsInfo().execute();
                        } else {
                            strCarId = "";
                            strBeianpizhong = "";
                            strFudongzhongliang = "";
                            edittextCustomerBeianpizhong.setText(strBeianpizhong);
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // With no level info, the item list stays empty and no record is added to
                // mSaleResult.
                if (NullUtil.isNull(mListLevelInfo)) {
                    mListLevelInfo = new ArrayList<LevelInfo>();
                } else {
                    mSaleResultItems = new ArrayList<>();
                    Map<String, List<PictureInfo>> map = new HashMap<>();
                    for (int i = 0; i < mListLevelInfo.size(); i++) {
                        // Skips the level described as "一级". Every other level becomes a row,
                        // replaced by the incoming item with the same stage id when one exists.
                        // That item's photo strings are parsed into map entries keyed by stage id
                        // plus 99, 98 and 97.
                        if ("一级".equals(mListLevelInfo.get(i).getDescription())) {
                            continue;
                        }else {
                            SaleResultItem saleResultItem = new SaleResultItem();
                            saleResultItem.setDescription(mListLevelInfo.get(i).getDescription());
                            saleResultItem.setStagename(mListLevelInfo.get(i).getLable());
                            saleResultItem.setStageid(mListLevelInfo.get(i).getId());
                            List<SaleResultItem> list = intentSaleResult.getItemlist();
                            if (NullUtil.isNotNull(list)) {
                                for (int j = 0; j < list.size(); j++) {
                                    if(list.get(j).getStageid().equals(mListLevelInfo.get(i).getId())){
                                        SaleResultItem tempSaleResultItem = list.get(j);
                                        if (NullUtil.isNotNull(tempSaleResultItem.getTarephoto())) {
                                            map.put(mListLevelInfo.get(i).getId() + "99", PhotoUtil.strToPhotos(tempSaleResultItem.getTarephoto()));
                                        }
                                        if (NullUtil.isNotNull(tempSaleResultItem.getGrossphoto())) {
                                            map.put(mListLevelInfo.get(i).getId() + "98", PhotoUtil.strToPhotos(tempSaleResultItem.getGrossphoto()));
                                        }
                                        if (NullUtil.isNotNull(tempSaleResultItem.getSubphoto())) {
                                            map.put(mListLevelInfo.get(i).getId() + "97", PhotoUtil.strToPhotos(tempSaleResultItem.getSubphoto()));
                                        }
                                        saleResultItem = list.get(j);
                                    }
                                }
                            }
                            mSaleResultItems.add(saleResultItem);
                        }
                    }
                    // Contract fields come from the freshly loaded contract, not the incoming
                    // record, so the upload carries the current batch code, farmer and contract
                    // id.
                    saleResult.setMapPhoto(map);
                    saleResult.setItemlist(mSaleResultItems);
                    saleResult.setSellingdate(lSaleDate);
                    saleResult.setBatchcode(mContractInfo.getBatchCode());
                    saleResult.setFarmername(mContractInfo.getFarmerName());
                    //补充说明：农户ID赋值
                    saleResult.setFarmerid(mContractInfo.getFarmerid());
                    saleResult.setContractid(mContractInfo.getId());
                    mSaleResult.add(saleResult);
                }

                adapter4Weight = new AdapterCropEdit(CropWeightChangeYuanfengActivity.this);
                adapter4Weight.setData(mSaleResult);
                listView_weight.setAdapter(adapter4Weight);
                // Confirmation photos are parsed from the record's photo string. The grid shows
                // them plus a placeholder, while mListPhoto1 keeps only the real photos for checks
                // and upload.
                List<PictureInfo> list = new ArrayList<>();
                mListPhoto1 = PhotoUtil.strToPhotos(saleResult.getPhoto());
                if (null == mListPhoto1) {
                    mListPhoto1 = new ArrayList<>();
                } else {
                    list.addAll(mListPhoto1);
                }
                PictureInfo pictureBase = new PictureInfo();
                list.add(pictureBase);
                mAdapter4Photoadd = new Adapter4PhotoAdd(mActivity_2);
                mAdapter4Photoadd.setData(list);
                gridViewPhoto.setAdapter(mAdapter4Photoadd);
                gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }
    /**
     * Click handler for the confirmation-photo grid. The placeholder tile adds a photo through
     * camera or album with request code 6655, and a real photo offers view or delete. Whenever
     * whtherPhoto is "3", adding and deleting are refused.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (mAdapter4Photoadd.isLast(i)) {
                if ("3".equals(whtherPhoto)){
                    Toast.makeText(CropWeightChangeYuanfengActivity.this, "图片已确认，不可新增", Toast.LENGTH_SHORT).show();
                } else {
                    // i is the placeholder's index and so equals the current photo count. Once 9
                    // photos are present, adding is refused.
                    if (i >= 9) {
                        Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    } else {
                        showOption4Picture(adapterView, new Runnable() {
                            @Override
                            public void run() {
                                mTakePicture = true;
                                mFilePhotoAdd = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                takePhoto_new(6655, mFilePhotoAdd.getPath());

                            }
                        }, new Runnable() {
                            @Override
                            public void run() {
                                // The album branch passes the current list to setPhotoCount before
                                // opening the picker.
                                setPhotoCount(mListPhoto1);
                                mTakePicture = false;
                                mFilePhotoAdd = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                getPhotoFromAlbum_new(6655);
                            }
                        });
                    }
                }
            } else {
                new AlertDialog.Builder(mContext)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), null)
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Position i indexes mListPhoto1 directly, since the placeholder
                                // is last.
                                PictureInfo pictureInfo = mListPhoto1.get(i);
                                Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                intent.putExtra("picture", pictureInfo.getPath());
                                startActivityForResult(intent, 20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if ("3".equals(whtherPhoto)){
                                    Toast.makeText(CropWeightChangeYuanfengActivity.this, "图片已确认，不可删除", Toast.LENGTH_SHORT).show();
                                    return;
                                }
                                // After removal, the adapter gets a new list of the remaining
                                // photos plus the placeholder, mirroring the row grids.
                                mListPhoto1.remove(i);
                                List<PictureInfo> list = new ArrayList<>();
                                PictureInfo pictureBase = new PictureInfo();
                                if (null != mListPhoto1){
                                    list.addAll(mListPhoto1);
                                }
                                list.add(pictureBase);
                                mAdapter4Photoadd.setData(list);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Fuzzy customer search. It reads the name typed in the customer field and fetches matching
     * customers in the background. It then shows them in a single-choice dialog whose confirm
     * button sets mCustomerId and mCustomerName.
     */
    private class TaskSearchCustomer extends AsyncTask<Void, Integer, Boolean> {
        private String customerName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The text is read on the UI thread before the background step, with surrounding
            // spaces trimmed.
            customerName = edittextCustomerName.getText().toString().trim();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The result replaces mListCustomer, which the dialog's adapter and confirm button
            // both read.
            mListCustomer = mBusiness.Y_GetCustomerList_new(null, customerName);
            return NullUtil.isNotNull(mListCustomer);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                AlertDialog.Builder dialog = new AlertDialog.Builder(mContext);
                TableLayout textEntryView = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                dialog.setView(textEntryView);
                ListView mListView = (ListView) textEntryView.findViewById(R.id.list_fuzzy);
                mPosition = 0;
                AdapterSearch adapterSearch = new AdapterSearch(mContext, mListCustomer);
                mListView.setAdapter(adapterSearch);
                dialog.setPositiveButton(getString(R.string.static_ensure),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // Takes the entry at mPosition, which AdapterSearch updated on
                                    // each tap and which is 0 if nothing was tapped.
                                    mCustomerName = mListCustomer.get(mPosition).getName();
                                    mCustomerId = mListCustomer.get(mPosition).getId();

                                    edittextCustomerName.setText(mCustomerName);
                                    mPosition = 0;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).setNegativeButton(getString(R.string.static_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
                // An empty or missing result shows a toast instead of the dialog.
                if (mListCustomer == null || mListCustomer.size() == 0) {
                    Toast.makeText(mContext, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                } else {
                    dialog.create().show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Single-choice list for the customer dialog. index drives which radio button is checked, and
     * mPosition passes the choice to the activity; both are updated together on a tap.
     */
    private class AdapterSearch extends BaseAdapter {
        private Context mcontext = null;
        private List<Option> listData = null;
        private int index = 0;

        public AdapterSearch(Context context, List<Option> list) {
            mcontext = context;
            listData = list;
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
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (null == convertView) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();
                holder.name = (TextView) convertView.findViewById(R.id.textview_name);
                holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                holder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            Option option = listData.get(position);
            holder.name.setText(option.getName());
            holder.phone.setVisibility(View.GONE);
            // Recycled views take their checked state from index on every bind, so only one row
            // appears selected.
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }
            // A tap on either the radio button or the row selects it and redraws the list to move
            // the check.
            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    AdapterSearch.this.notifyDataSetChanged();
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    mPosition = position;
                    AdapterSearch.this.notifyDataSetChanged();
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
     * Looks up the car for strCarId. When the first record has a filed tare, it takes that tare
     * and the floating weight; otherwise both weights are cleared after the lookup.
     */
    private class TaskCarsInfo extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Void... voids) {
            HttpResultCarsData httpResultCarsData = mBusiness.getCarsDatas("1", strCarId, null, null, null);
            Boolean bResult = false;
            if(NullUtil.isNotNull(httpResultCarsData) && NullUtil.isNotNull(httpResultCarsData.getData()) && NullUtil.isNotNull(httpResultCarsData.getData().get(0).getBatareweight())) {
                strBeianpizhong = httpResultCarsData.getData().get(0).getBatareweight();
                strFudongzhongliang = httpResultCarsData.getData().get(0).getFloatingweight();
                bResult = true;
            }
            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            // On failure both weights are reset, so checkJudgeParams skips the tare limit and
            // stores no filed weights.
            if(!aBoolean){
                strBeianpizhong = "";
                strFudongzhongliang = "";
            }
            edittextCustomerBeianpizhong.setText(strBeianpizhong);
        }
    }

    /**
     * Uploads the prepared record. The dialog is shown before the call and hidden when it returns.
     * On success it finishes the activity; on failure it stays so the user can retry.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        private String errorDesc;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            SaleResult saleResult = mSaleResult.get(0);
            long lValue = -1;
            // The sale date is taken from the date layout's tag again here, so the uploaded date
            // is the one shown at submit time.
            lValue = (long) layoutDate.getTag();
            saleResult.setSellingdate(lValue);
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Pictures are saved and queued for upload only after the record upload succeeds.
            HttpResultBase httpResultBase = mBusiness.uploadSaleResult(mSaleResult);
            if (httpResultBase.isResult()) {
                mBusiness.savePictures(mListPhoto1);
                mBusiness.savePictures(mListPhoto4List);
                mBusiness.UploadPicture();
            }
            errorDesc = httpResultBase.getErrorDesc();
            return httpResultBase.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            hideWaitingDialog();
            // Success shows the server's message when there is one, otherwise a generic message.
            // Failure prefers the server's message too.
            if (aBoolean) {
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
     * Sends the record to setSaleJudge with "2" and branches on the error code. 200 proceeds to
     * checkParams and the upload, and 500 opens the confirmation popup. 400 reports that the sold
     * count exceeds stock, and other codes report a check error. A false result reports that the
     * check itself failed.
     */
    private class TaskSaleJudge extends AsyncTask<Void, Integer, Boolean> {
        private int errorCode;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            HttpResultBase httpResultBase = mBusiness.setSaleJudge("2", mSaleResult);
            errorCode = httpResultBase.getErrorCode();
            return httpResultBase.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            hideWaitingDialog();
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

}
