/*
 * Records how one surplus stock entry (the SurplusInfo passed in the intent) is disposed of, and
 * uploads the result as a FoodSurplusRecord. onCreate binds the views and reads the source farmer,
 * source contract and surplus extras, then starts TaskInit. TaskInit reads a server config list to
 * decide which of four operation tabs appear and which one starts selected, loads the carry-over
 * lock date and the drivers, fills the form and attaches every listener. The shared index field
 * (0, 1, 2 or 3) drives the tab colours, whether the destination farmer and contract rows are
 * visible, and the operation code sent. Quantities are edited in the sub unit when a conversion
 * exists and are turned back into the main unit for the freight amount and for the upload, which
 * TaskSubmit sends only after checkSubmit passes.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.offline.MTimeManager;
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
import com.valbelio.zhogmanager.entity.ContractOnLine;
import com.valbelio.zhogmanager.entity.DriverInfo;
import com.valbelio.zhogmanager.entity.FarmerInfo;
import com.valbelio.zhogmanager.entity.FoodSurplusRecord;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.SurplusInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FoodSurplusAddActivity extends BaseActivity {
    /**
     * Driver chosen in the driver picker: TaskInit preselects the first entry of driverOptions and
     * the picker callback replaces it. When isChunJiang is true it becomes the record's user, and
     * submission is refused while it is null.
     */
    private Option driverOption;
    /**
     * One Option (name and id) per DriverInfo returned by GetDriver, filled in
     * TaskInit.doInBackground and handed to the driver picker.
     */
    private List<Option> driverOptions;
    private BaseParam driverParam;
    private List<DriverInfo> driversList;
    /**
     * Set from IsFunctionEnable("JL-S-D") in TaskInit. When true, the driver row is visible, a
     * driver must be chosen before submitting, and the driver's name and id replace the logged-in
     * user on the record.
     */
    private boolean isChunJiang;

    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;

    private TextView mTextViewReturnPlan = null;
    private TextView mTextViewFactory = null;
    private TextView mTextViewStock = null;
    private TextView mTextViewAllot = null;

    private EditText mEditTextDealNumber = null;
    private EditText mEdittextFreightStandard = null;
    private EditText mEdittextFreightMoney = null;
    private Button mButtonSubmit = null;

    private TextLatout mLayoutFoodName = null;
    private MConfigText mConfigFoodName = null;
    private TextLatout mLayoutStockNumber = null;
    private MConfigText mConfigStockNumber = null;

    private TextLatout layoutDriver=null;
    private MConfigText mConfigTextDriver = null;

    private EditLatout mLayoutFeederNameD = null;
    private TextLatout mLayoutContractD = null;
    private MConfigText mConfigContractD = null;

    private TextLatout layout_date = null;


    private MConfigText mConfig_date = null;



    private TextLatout layout_pricedate = null;  //开票日期


    private MConfigText mConfig_pricedate = null;

    private IBusiness mBusiness = null;
    /**
     * Processing date in milliseconds, copied from the date layout's tag by checkSubmit.
     * TaskSubmit reads it, so checkSubmit must run first.
     */
    private long mlDateInput = 0;
    /**
     * Invoice date in milliseconds, also copied by checkSubmit and read by TaskSubmit.
     */
    private long  mlPriceDateInput=0;

    /**
     * Selected operation tab: 2 is the allot tab (code R10), 0 stock (R20), 1 factory (R30), 3
     * return plan (R40). It starts at 3 until TaskInit picks the last code in the server config
     * list.
     */
    private int index = 3;
    private ImageView mButtonSearch = null;
    private TextView mTextDealNUmber = null;
    private EditText mEditSearchName = null;
    /**
     * Row picked in the farmer search dialog. Each search resets it to 0, so confirming without
     * tapping a row takes the first result.
     */
    private int mPosition = 0;
    private LinearLayout mLayoutReturnPlan = null;
    private LinearLayout mLayoutFactory = null;
    private LinearLayout mLayoutStock = null;
    private LinearLayout mLayoutAllot = null;
    private long lTimeInActivity = 0;
    /**
     * Carry-over lock date in milliseconds. checkSubmit rejects processing dates earlier than
     * this.
     */
    private long lLockDate=0; //界面锁定日期
    /**
     * Source contract from the intent extra "data2". It supplies the record's batch code and
     * contract id, and a destination contract with the same id is refused.
     */
    private Option mContract0 = null;
    /**
     * Source farmer from the intent extra "data". Its id and name are copied onto the record only
     * when they are non-null.
     */
    private FarmerInfo mFeeder0 = null;
    /**
     * Destination contract, used only on the allot tab (index 2). TaskFeeder sets it to the first
     * contract it loads, the picker callback changes it, and a new feeder search or TaskFeederInit
     * clears it.
     */
    private Option mContract = null;
    /**
     * Destination farmer chosen in the search dialog. It is required on the allot tab and supplies
     * the contract lookup in TaskFeeder.
     */
    private Option mFeeder = null;

    private SurplusInfo surplusInfo = null;

    /**
     * True when the surplus entry has a non-empty conversion string. In that case the stock field
     * and the deal amount field are in the sub unit, and the amount is converted back with
     * Sub2Main before freight is computed or the record is uploaded.
     */
    private boolean haveConvertUnit = false;

    /**
     * Results of the last farmer name search. The dialog lists them, and the confirm button reads
     * the entry at mPosition.
     */
    private List<Option> mListFeeder = null;
    /**
     * Non-null while the save-confirmation dialog is open. It stops a second dialog from being
     * stacked by repeated taps, and both dialog buttons set it back to null.
     */
    private AlertDialog.Builder mBuilder = null;


    private NoScrollGridview mGridViewPhoto = null;
    private Adapter4PhotoAdd mAdapter4Photo = null;
    /**
     * Records whether the last photo request went to the camera (true) or the album (false).
     */
    private boolean mTakePicture = true;
    /**
     * Target file for a new photo, placed under C_PATH_IMAGE and named from elapsedRealtime so
     * that each request gets a different name.
     */
    private File mFilePhoto = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Only binds views and creates empty config holders here. All data-dependent setup is done
        // by TaskInit, which needs mBusiness to be assigned first.
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_food_surplus_add);
        mImageViewLeft = findViewById(R.id.imageView_left);
        mTextViewCaption = findViewById(R.id.textView_caption);

        mTextViewReturnPlan = findViewById(R.id.textView_return_plan);
        mLayoutReturnPlan = (LinearLayout) findViewById(R.id.layout_return_plan);
        mTextViewFactory = findViewById(R.id.textView_factory);
        mLayoutFactory = (LinearLayout) findViewById(R.id.layout_factory);


        mTextViewStock = findViewById(R.id.textView_stock);
        mLayoutStock = (LinearLayout) findViewById(R.id.layout_stock);
        mTextViewAllot = findViewById(R.id.textView_allot);
        mLayoutAllot = (LinearLayout) findViewById(R.id.layout_allot);
        //处理日期
        layout_date = (TextLatout) findViewById(R.id.layout_date);
        // These MConfigText holders stay empty until TaskInit.onPostExecute fills them and
        // attaches them to their layouts.
        mConfig_date = new MConfigText();

        //开票日期
        layout_pricedate=(TextLatout)findViewById(R.id.layout_pricedate);
        mConfig_pricedate = new MConfigText();

        mLayoutFoodName = (TextLatout) findViewById(R.id.layout_food_name);

        mConfigFoodName = new MConfigText();

        mLayoutStockNumber = (TextLatout) findViewById(R.id.layout_stock_number);
        mConfigStockNumber = new MConfigText();

        //处理量
        mTextDealNUmber = findViewById(R.id.textView_deal_number);
        mEditTextDealNumber = findViewById(R.id.edittext_deal_number);


        mLayoutFeederNameD = (EditLatout) findViewById(R.id.layout_feeder_name_D);
        mEditSearchName = findViewById(R.id.edittext_feeder_name_D);
        mButtonSearch = findViewById(R.id.image_search);
        mLayoutContractD = (TextLatout) findViewById(R.id.layout_contract_D);
        mConfigContractD = new MConfigText();

        layoutDriver=(TextLatout)findViewById(R.id.layout_driver);
        mConfigTextDriver = new MConfigText();

        mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);

        mEdittextFreightStandard = findViewById(R.id.edittext_freight_standard);
        mEdittextFreightMoney = findViewById(R.id.edittext_freight_money);

        mButtonSubmit = findViewById(R.id.button_submit);

        // The three extras carry the source farmer, the source contract and the surplus entry
        // being processed. TaskInit and TaskSubmit read all three without further null checks,
        // apart from the farmer's id and name.
        mFeeder0 = getIntent().getParcelableExtra("data");
        mContract0 = getIntent().getParcelableExtra("data2");
        surplusInfo = (SurplusInfo) getIntent().getSerializableExtra("data3");
        if (mContract0 == null) {
            finish();
        }
        // Must be assigned before TaskInit starts, because TaskInit's onPreExecute calls
        // GetConfigFromServer on the UI thread.
        mBusiness = MBusinessManager.getInstance();
        (new TaskInit()).execute();
    }

    @Override
    protected void onDestroy() {
        // Drops the references to views, config holders and selections once the screen is
        // destroyed, and resets haveConvertUnit.
        super.onDestroy();
        mImageViewLeft = null;
        mTextViewCaption = null;

        mTextViewReturnPlan = null;
        mTextViewFactory = null;
        mTextViewStock = null;
        mTextViewAllot = null;

        mEditTextDealNumber = null;
        mEdittextFreightStandard = null;
        mEdittextFreightMoney = null;
        mButtonSubmit = null;

        mLayoutFoodName = null;
        mConfigFoodName = null;
        mLayoutStockNumber = null;
        mConfigStockNumber = null;

        mLayoutFeederNameD = null;
        mLayoutContractD = null;
        mConfigContractD = null;

        layout_date = null;
        layout_pricedate=null;

        mConfig_date = null;
        mConfig_pricedate=null;

        mBusiness = null;
        mButtonSearch = null;
        mTextDealNUmber = null;
        mEditSearchName = null;
        mLayoutReturnPlan = null;
        mLayoutFactory = null;
        mLayoutStock = null;
        mLayoutAllot = null;
        mBuilder = null;

        mContract0 = null;
        mFeeder0 = null;
        mContract = null;
        mFeeder = null;

        surplusInfo = null;

        haveConvertUnit = false;


        mListFeeder = null;

    }

    //计算运费金额
    private void caleDriverCast() {
        // Computes the freight amount as the deal amount in the main unit, times the freight
        // standard, divided by 1000, shown with two decimals. For example, with no conversion, an
        // amount of 2500 and a standard of 40 give 2500 × 40 / 1000 = 100, shown as "100.00". An
        // empty standard clears the amount field. Any exception is only printed, so a half-typed
        // value never stops the text watchers.
        try {
            double dealNumber = Arith.parseD(mEditTextDealNumber.getText().toString().trim());
            if (haveConvertUnit) {
                String unitS = surplusInfo.getConvertunit();
                // The amount typed in the sub unit is first converted to the main unit with the
                // entry's conversion string, so the freight is always priced on main-unit
                // quantities.
                double dDealNumber = mBusiness.Sub2Main(unitS, dealNumber);
                String unit = mEdittextFreightStandard.getText().toString().trim();
                if (unit == null || unit.isEmpty()) {
                    //没有填写
                    mEdittextFreightMoney.setText("");
                } else {
                    // Arith.mul does the multiplication and the plain division by 1000 follows.
                    // The %.02f format rounds the result to two decimals, so 7.5 is shown as
                    // "7.50".
                    double money = Arith.mul(dDealNumber, Arith.parseD(unit)) / 1000;
                    mEdittextFreightMoney.setText(String.format("%.02f", money));

                }
            } else {
                //没有换算单位时直接按主单位计算
                String unit = mEdittextFreightStandard.getText().toString().trim();
                if (unit == null || unit.isEmpty()) {
                    //没有填写
                    mEdittextFreightMoney.setText("");
                } else {
                    double money = Arith.mul(dealNumber, Arith.parseD(unit)) / 1000;
                    mEdittextFreightMoney.setText(String.format("%.02f", money));

                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //检查提交数据是否输入无误
    private boolean checkSubmit() {
        // Runs the checks in a fixed order and stops at the first failure with a toast. The order
        // is: both dates picked, processing date not before the lock date, the GetTomorrowData
        // check, amount present, amount not above the remaining stock, amount positive, and on the
        // allot tab a feeder and a contract different from the source. Along the way it stores
        // both dates in mlDateInput and mlPriceDateInput for TaskSubmit.
        if (layout_date.getTag() == null) {
            Toast.makeText(mBaseContext, "请选择处理日期", Toast.LENGTH_SHORT).show();

            return false;
        }


        if (layout_pricedate.getTag() == null) {
            Toast.makeText(mBaseContext, "请选择开票日期", Toast.LENGTH_SHORT).show();

            return false;
        }

        //处理日期不能早于结转锁定日期
        mlDateInput = (Long) layout_date.getTag();
        if (mlDateInput < lLockDate) {
            String strLocDate = mBusiness.DateLong2String("yyyy-MM-dd", lLockDate);
            Toast.makeText(mContext, strLocDate + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
            return false;
        }

        //开票日期
        mlPriceDateInput = (Long) layout_pricedate.getTag();

        //校验处理日期
        if (!mBusiness.GetTomorrowData(mlDateInput, MTimeManager.getCurrentTime(mBaseContext))) {
            Toast.makeText(mBaseContext, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
            return false;
        }


        // The maximum is parsed back from the displayed stock text. That text is in the sub unit
        // whenever a conversion exists, which is the same unit as the typed amount, so the
        // comparison does not mix units.
        double maxNumber = Arith.parseD(mConfigStockNumber.GetValue());
        String strDealNumber = mEditTextDealNumber.getText().toString().trim();
        double mNumber = Arith.parseD(strDealNumber);
        if (TextUtils.isEmpty(strDealNumber)) {
            Toast.makeText(mBaseContext, getString(R.string.fde_input_deal_num), Toast.LENGTH_SHORT).show();
            return false;
        }
        //处理量不能大于剩余库存
        if (Arith.sub(mNumber, maxNumber) > 5e-06) {
            Toast.makeText(mBaseContext, getString(R.string.fde_deal_num_error), Toast.LENGTH_SHORT).show();

            return false;
        }

        // Rejects zero, negative and near-zero amounts such as 0.000004 by using the same 5e-06
        // threshold.
        if (mNumber < 5e-06) {
            Toast.makeText(mBaseContext, getString(R.string.fde_input_right_deal_num), Toast.LENGTH_SHORT).show();

            return false;
        }


        if (index == 2) {
            if ( mFeeder == null) {
                Toast.makeText(mBaseContext, getString(R.string.static_select_feeder), Toast.LENGTH_SHORT).show();
                return false;
            } else if (mContract == null) {
                Toast.makeText(mBaseContext, getString(R.string.static_select_contract_number), Toast.LENGTH_SHORT).show();
                return false;
            } else if (mContract.getId().equals(mContract0.getId())) {
                Toast.makeText(mBaseContext, getString(R.string.fde_not_allort_to_one), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Handles only request code 6655, the same code used when the camera or album is opened,
        // and ignores the call when data is null. The chosen files replace fileList1 and go to
        // TaskPhoto together with the photo adapter and the "feeding" label. Any exception is only
        // printed.
        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 6655 && data != null) {
            try {


                fileList1.clear();
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                String filePath="";
                for (LocalMedia mLocalMedia : result) {
                     filePath = mLocalMedia.getPath();
                    fileList1.add(new File(filePath));


                }
                new TaskPhoto().execute(requestCode,fileList1,mAdapter4Photo,"feeding");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * The grid's data always ends with one empty PictureInfo (see TaskInit and the delete branch
     * below), so the last tile is the add button and every other tile is a real photo at the same
     * index in mListPhoto1.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long id) {
            if (mAdapter4Photo.isLast(position)) {
                // The add tile's position equals the current photo count. Once it reaches
                // C_MAX_PICTURE_NUMBER, no more photos can be added. For example, with a limit of
                // 9 and 9 photos, the add tile sits at position 9 and the request is refused.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }

                showOption4Picture(adapterView, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = true;
                        // The first runnable opens the camera writing to a freshly named file. The
                        // second one prepares a file name, passes the current list to
                        // setPhotoCount and opens the album. Both use request code 6655 so that
                        // onActivityResult receives the result.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                (new android.support.v7.app.AlertDialog.Builder(mContext))
                        .setTitle(mContext.getString(R.string.alert_title_prompt))
                        .setMessage(mContext.getString(R.string.alert_message_photo))
                        .setPositiveButton(mContext.getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        })
                        .setNeutralButton(mContext.getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                //显示大图
                                PictureInfo pictureInfo = mListPhoto1.get(position);
                                Intent intentPicture = new Intent(mContext, ShowPictureActivity.class);
                                intentPicture.putExtra("picture", pictureInfo.getPath());
                                mActivity_2.startActivityForResult(intentPicture, 20);
                            }
                        })
                        .setNegativeButton(mContext.getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // After the photo is removed, the adapter list is rebuilt with a
                                // new empty placeholder at the end, so the add tile stays last and
                                // the positions keep matching mListPhoto1.
                                mListPhoto1.remove(position);
                                List<PictureInfo> listTemp = new ArrayList<>();
                                PictureInfo pictureInfo = new PictureInfo();
                                if (mListPhoto1 != null) {
                                    listTemp.addAll(mListPhoto1);
                                }
                                listTemp.add(pictureInfo);
                                mAdapter4Photo.setData(listTemp);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * 提交剩余料处理记录
     */
    @SuppressLint("StaticFieldLeak")
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Holds the server's error description for the failure toast. It stays empty when an
         * exception happens before a response arrives.
         */
        String error = "";
        /**
         * The amount in the main unit, the freight standard and the freight amount are read from
         * the views in onPreExecute on the UI thread, so doInBackground never touches the widgets.
         */
        private String strDeal;
        private String freight;
        private String freightAmount;

        @Override
        protected void onPreExecute() {
            try {
                // When a conversion exists, the typed amount is converted with Sub2Main before
                // formatting. Either way it is sent with two decimals, so 7.5 becomes "7.50".
                double DealNumber = Arith.parseD(mEditTextDealNumber.getText().toString().trim());
                //转换成主单位的字符串
                if (haveConvertUnit) {
                    String unitS = surplusInfo.getConvertunit();
                    double dDealNumber = mBusiness.Sub2Main(unitS, DealNumber);
                    strDeal = String.format("%.02f", dDealNumber);
                } else {
                    strDeal = String.format("%.02f", DealNumber);
                }
                freight = mEdittextFreightStandard.getText().toString().trim();
                freightAmount = mEdittextFreightMoney.getText().toString().trim();
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                // If preparing the values fails, the task is cancelled. AsyncTask then delivers
                // onCancelled instead of onPostExecute, and no waiting dialog has been shown.
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean result = false;

            try {

                UserInfo userInfo = mBusiness.GetUserInfo();

                FoodSurplusRecord recordAdd = new FoodSurplusRecord();


                // Builds the upload record from the dates set by checkSubmit, the current animal
                // type, the surplus entry's material fields, the source contract and farmer, the
                // logged-in user, the photos and the freight values.
                recordAdd.setIsNew("true");

                //处理日期
                recordAdd.setStartDate(mlDateInput);

                //开票日期
                recordAdd.setPriceDate(mlPriceDateInput);

                recordAdd.setAnimal(mBusiness.GetCurrentAnimalType());

                //料ID
                recordAdd.setMateriel(surplusInfo.getMateriel());

                //合同批次
                recordAdd.setBatchcode(mContract0.getName());

                //合同ID
                recordAdd.setContractid(mContract0.getId());

                // These user id and name values are overwritten further down by the isChunJiang
                // branch, which picks either the driver or the logged-in user.
                recordAdd.setUserid(userInfo.getUserID());
                // Every record created here gets status "C10".
                recordAdd.setDstatus("C10");
                // The source farmer's id and name are copied only when present, so a farmer
                // without them leaves those record fields unset.
                if(mFeeder0.getId() != null)
                    recordAdd.setFarmerid(mFeeder0.getId());
                if(mFeeder0.getName() != null)
                   recordAdd.setFarmername(mFeeder0.getName());
                recordAdd.setUsername(userInfo.getUserName());
                recordAdd.setDuserid(userInfo.getUserID());
                recordAdd.setDusername(userInfo.getUserName());

                recordAdd.setFeedid(surplusInfo.getFeedid());
                recordAdd.setFeedname(surplusInfo.getFeedname());
                recordAdd.setFeedtypeid(surplusInfo.getFeedtypeid());
                recordAdd.setFeedtypename(surplusInfo.getFeedtypename());
                recordAdd.setMainunit(surplusInfo.getMainunit());
                recordAdd.setSubunit(surplusInfo.getSubunit());
                recordAdd.setConvertunit(surplusInfo.getConvertunit());

                //处理量
                recordAdd.setAmount(strDeal);

                //供应商
                recordAdd.setSuplier(surplusInfo.getSuplier());
                //供应商ID
                recordAdd.setSuplierid(surplusInfo.getSuplierid());
                //料代码
                recordAdd.setFeedcode(surplusInfo.getFeedcode());

                //照片
                recordAdd.setPhoto(PhotoUtil.photosToStr(mListPhoto1));

                // With isChunJiang the chosen driver becomes the record's user. Otherwise the
                // logged-in user does. The D-user fields above always stay the logged-in user.
                if(isChunJiang){
                    recordAdd.setUsername(driverOption.getName());
                    recordAdd.setUserid(driverOption.getId());
                }else{
                    recordAdd.setUserid(userInfo.getUserID());
                    recordAdd.setUsername(userInfo.getUserName());
                }

                recordAdd.setFreightname(freight);
                recordAdd.setFreightamount(freightAmount);

                // Turns the tab index into the operation code in the same way TaskInit maps codes
                // to indexes. Any index other than 2, 0 or 3 (in practice 1) is sent as R30. Only
                // the allot code also carries the destination farmer and contract.
                if (index == 2) {
                    recordAdd.setOpertype("R10");

                    recordAdd.setDfarmerid(mFeeder.getId());
                    recordAdd.setDfarmername(mFeeder.getName());
                    recordAdd.setDbatchcode(mContract.getName());
                    recordAdd.setDcontractid(mContract.getId());
                } else if (index == 0) {
                    recordAdd.setOpertype("R20");
                } else if (index == 3) {
                    recordAdd.setOpertype("R40");
                } else {
                    recordAdd.setOpertype("R30");
                }


                // The record is uploaded first. Photos are then saved and uploaded when NullUtil
                // reports the list present. Success depends only on error code 200; isResult is
                // only logged.
                HttpResultBase resultBase = mBusiness.uploadFoodSurplusRecord(recordAdd);
                if (NullUtil.isNotNull(mListPhoto1)) {
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }
                //按照后台消息提示
                error = resultBase.getErrorDesc();
                Log.d("cc", "result.isResult()=" + resultBase.isResult());
                Log.d("cc", "result.getErrorCode()=" + resultBase.getErrorCode());
                if (resultBase.getErrorCode()==200) {
                    result = true;
                } else {
                    result = false;
                }

            } catch (Exception e) {
                // Any exception leaves result false, so onPostExecute shows the error text
                // collected so far, which may be empty.
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // On success, sets RESULT_OK so the calling screen can refresh, then closes this
                // screen. On failure, the screen stays open with the server's message.
                if (aBoolean) {
                    Toast.makeText(mBaseContext, getString(R.string.FDEItem_newadd_feed_record_success), Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(mBaseContext, error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Always hides the waiting dialog, whether the toast succeeded or threw.
                hideWaitingDialog();
            }
        }

    }

    /**
     * 初始化合同显示
     */
    @SuppressLint("StaticFieldLeak")
    private class TaskFeederInit extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Used by the allot tab click instead of TaskFeeder. It does not load anything, only
         * recolours the four tabs, shows the destination farmer and contract rows, and resets the
         * contract picker to empty.
         */
        @Override
        protected void onPreExecute() {
            try {


                // Exactly one tab gets colorTheme and the other three get
                // colorPageSelectBackGround. The destination farmer and contract rows are visible
                // only for index 2. Any index outside 0, 2 and 3 highlights the factory tab.
                if (index == 2) {
                    mLayoutContractD.setVisibility(View.VISIBLE);
                    mLayoutFeederNameD.setVisibility(View.VISIBLE);
                    mTextViewAllot.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                    mTextViewStock.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewFactory.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewReturnPlan.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));

                } else if (index == 0) {
                    mTextViewAllot.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewStock.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                    mTextViewFactory.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewReturnPlan.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mLayoutContractD.setVisibility(View.GONE);
                    mLayoutFeederNameD.setVisibility(View.GONE);

                } else if (index==3){
                    mTextViewAllot.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewStock.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewFactory.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewReturnPlan.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                    mLayoutContractD.setVisibility(View.GONE);
                    mLayoutFeederNameD.setVisibility(View.GONE);

                }
                else {
                    mTextViewAllot.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewStock.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewReturnPlan.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewFactory.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                    mLayoutContractD.setVisibility(View.GONE);
                    mLayoutFeederNameD.setVisibility(View.GONE);
                }



            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            } finally {
                // The dialog is shown in finally so that it appears even if recolouring fails.
                // onPostExecute hides it again.
                showWaitingDialog(false);
            }

        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            //这里不获取服务器数据
            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // Clears the destination contract and gives the picker a new empty config, so a
                // contract chosen earlier cannot be submitted without a fresh feeder search.
                // mFeeder and the search text are kept.
                mContract = null;
                mConfigContractD = new MConfigText();
                mConfigContractD.setView("");
                mConfigContractD.setImageID(2);
                mLayoutContractD.setConfig(mConfigContractD);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * 加载农户和合同信息
     */
    @SuppressLint("StaticFieldLeak")
    private class TaskFeeder extends AsyncTask<Integer, Integer, Boolean> {

        /**
         * Filled by GetContractFeedingFromWeb for the current mFeeder. It stays null when the
         * lookup fails.
         */
        private List<ContractOnLine> mListContract = null;  //饲养合同列表

        @Override
        protected void onPreExecute() {
            try {


                // Applies the same tab colouring and row visibility as TaskFeederInit.onPreExecute
                // for the current index.
                if (index == 2) {
                    mLayoutContractD.setVisibility(View.VISIBLE);
                    mLayoutFeederNameD.setVisibility(View.VISIBLE);
                    mTextViewAllot.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                    mTextViewStock.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewFactory.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewReturnPlan.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));

                } else if (index == 0) {
                    mTextViewAllot.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewStock.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                    mTextViewFactory.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewReturnPlan.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mLayoutContractD.setVisibility(View.GONE);
                    mLayoutFeederNameD.setVisibility(View.GONE);

                } else if (index==3){
                    mTextViewAllot.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewStock.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewFactory.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewReturnPlan.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                    mLayoutContractD.setVisibility(View.GONE);
                    mLayoutFeederNameD.setVisibility(View.GONE);

                }
                else {
                    mTextViewAllot.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewStock.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewReturnPlan.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
                    mTextViewFactory.setBackgroundColor(getResources().getColor(R.color.colorTheme));
                    mLayoutContractD.setVisibility(View.GONE);
                    mLayoutFeederNameD.setVisibility(View.GONE);
                }


            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            } finally {
                showWaitingDialog(false);
            }

        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean result = false;
            try {
                // When no feeder has been chosen yet, as happens after the stock, factory or
                // return-plan tab clicks, mFeeder.getId() throws. The exception is caught, result
                // stays false and mListContract stays null.
                mListContract = mBusiness.GetContractFeedingFromWeb(mFeeder.getId());
                result = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                List<Option> listContract = new ArrayList<>();
                // Each contract becomes an Option with its batch code as the name and its id, and
                // the first one is selected automatically. With an empty or null list, mContract
                // keeps whatever value it had; the search confirm clears it before starting this
                // task.
                if (mListContract != null && !mListContract.isEmpty()) {
                    for (ContractOnLine line : mListContract) {
                        Option op = new Option();
                        op.setName(line.getBatchCode());
                        op.setId(line.getId());
                        listContract.add(op);
                    }
                    mContract = listContract.get(0);

                }
                // Both branches install the same callback, so picking from the list always updates
                // mContract. The branches differ only in showing the selected contract or a blank.
                if (mContract != null) {
                    mConfigContractD.setView(mContract);
                    mConfigContractD.setmListData(listContract);
                    mConfigContractD.setImageID(2);
                    mConfigContractD.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option option) {
                            mContract = option;
                        }
                    });
                    mLayoutContractD.setConfig(mConfigContractD);
                } else {
                    mConfigContractD.setView("");
                    mConfigContractD.setmListData(listContract);
                    mConfigContractD.setImageID(2);
                    mConfigContractD.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option option) {
                            mContract = option;
                        }
                    });
                    mLayoutContractD.setConfig(mConfigContractD);
                    // The "no contract" toast appears only on the allot tab and only after a
                    // feeder has been chosen. Other tabs show the empty picker silently.
                    if (index == 2) {
                        if (mFeeder == null)
                            ;
                        else
                            Toast.makeText(FoodSurplusAddActivity.this, "没有合同", Toast.LENGTH_SHORT).show();
                    }

                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Runs once from onCreate. onPreExecute sets up the tabs and their click handlers on the UI
     * thread. doInBackground loads the lock date, the driver flag and the drivers. onPostExecute
     * fills the form and attaches the search, submit, text-change and photo listeners, but only
     * when the background step succeeded.
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            try {
                driverParam=new BaseParam();
                driverOptions=new ArrayList<>();
                // The config value is a comma-separated list of operation codes. All four tabs are
                // hidden first, then each listed code makes its tab visible, so tabs for unlisted
                // codes stay hidden.
                String strKey = String.format("%s-D-OP", "YL");
                String strValue = mBusiness.GetConfigFromServer(strKey);
                String[] strOP = strValue.split(",");
                if (strOP != null) {
                    mLayoutAllot.setVisibility(View.GONE);
                    mLayoutStock.setVisibility(View.GONE);
                    mLayoutFactory.setVisibility(View.GONE);
                    mLayoutReturnPlan.setVisibility(View.GONE);

                    for (int i = 0; i < strOP.length; i++) {
                        String str = strOP[i];
                        if (str.equals("R10")) {
                            mLayoutAllot.setVisibility(View.VISIBLE);
                        } else if (str.equals("R20")) {
                            mLayoutStock.setVisibility(View.VISIBLE);
                        } else if (str.equals("R30")) {
                            mLayoutFactory.setVisibility(View.VISIBLE);
                        }else if (str.equals("R40")) {
                            mLayoutReturnPlan.setVisibility(View.VISIBLE);
                        }
                    }
                    // The last code in the list decides the starting tab. For example, "R20,R10"
                    // shows the stock and allot tabs and starts on allot (index 2). An
                    // unrecognised last code leaves index at its default of 3.
                    String str = strOP[strOP.length - 1];
                    if (str.equals("R10")) {
                        index = 2;
                    } else if (str.equals("R20")) {
                        index = 0;
                    } else if (str.equals("R30")) {
                        index = 1;
                    } else if (str.equals("R40")) {
                        index = 3;
                    }
                    (new TaskFeeder()).execute();
                }
                // The allot tab uses TaskFeederInit, which loads nothing and clears the
                // destination contract. The other three tabs run TaskFeeder, which recolours the
                // tabs and reloads contracts for any feeder already chosen.
                mTextViewAllot.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        index = 2;
                        TaskFeederInit taskFeederInit = new TaskFeederInit();
                        taskFeederInit.execute();
                    }
                });
                mTextViewStock.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        index = 0;
                        TaskFeeder taskFeeder = new TaskFeeder();
                        taskFeeder.execute();

                    }
                });
                mTextViewFactory.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        index = 1;
                        TaskFeeder taskFeeder = new TaskFeeder();
                        taskFeeder.execute();

                    }
                });
                mTextViewReturnPlan.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        index = 3;
                        TaskFeeder taskFeeder = new TaskFeeder();
                        taskFeeder.execute();

                    }
                });

                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });

                // Shown here and hidden in onPostExecute's finally block, so it covers the
                // background loading.
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean result = false;
            try {
                //结转锁定时间
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("10");
                isChunJiang = mBusiness.IsFunctionEnable("JL-S-D");
                driverParam.setParameter("G81");
                driversList = mBusiness.GetDriver();
                // Each driver becomes an Option with the driver's name and id, in the order
                // GetDriver returns them.
                for(int i=0;i<driversList.size();i++){
                    Option option=new Option();
                    option.setName(driversList.get(i).getName());
                    option.setId(driversList.get(i).getId());
                    driverOptions.add(option);
                }
                result = true;
            } catch (Exception e) {
                e.printStackTrace();


            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {

                // A failed background step is turned into an exception that jumps straight to
                // catch. The form then stays unfilled and the search and submit buttons get no
                // listeners, while finally still hides the dialog.
                if (!aBoolean) {
                    throw new Exception("");
                }
                if(isChunJiang){
                    layoutDriver.setVisibility(View.VISIBLE);
                }else{
                    layoutDriver.setVisibility(View.GONE);
                }
                // The first driver is selected by default when the driver list is
                // non-empty.
                driverOption = driverOptions.isEmpty() ? null : driverOptions.get(0);
                if (driverOption != null)
                    mConfigTextDriver.setView(driverOption);

                mConfigTextDriver.setmListData(driverOptions);
                mConfigTextDriver.setImageID(2);
                mConfigTextDriver.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option option) {
                        driverOption=option;
                    }
                });
                layoutDriver.setConfig(mConfigTextDriver);

                //对日期进行处理
                mConfig_date.setView(MTimeManager.getCurrentTime(FoodSurplusAddActivity.this));
                mConfig_date.setFocus(false);
                mConfig_date.setImageID(1);
                layout_date.setConfig(mConfig_date);


                //开票日期
                mConfig_pricedate.setView(MTimeManager.getCurrentTime(FoodSurplusAddActivity.this));
                mConfig_pricedate.setFocus(false);
                mConfig_pricedate.setImageID(1);
                layout_pricedate.setConfig(mConfig_pricedate);

                //料名显示
                String foodName = surplusInfo.getFeedtypename() + surplusInfo.getFeedname();
                String mSuplier = surplusInfo.getSuplier();
                if (!TextUtils.isEmpty(mSuplier)) {
                    //供应商信息
                    foodName = foodName + String.format("(%s)", mSuplier);
                }
                mConfigFoodName.setView(foodName);

                mLayoutFoodName.setConfig(mConfigFoodName);
                String mainUnit = surplusInfo.getMainunit();    //主单位
                String subUnit = surplusInfo.getSubunit();  //辅助单位
                String convertUnit = surplusInfo.getConvertunit();  //换算单位
                // An empty or null conversion string means no conversion exists, and everything
                // stays in the main unit.
                haveConvertUnit = !TextUtils.isEmpty(convertUnit);


                if (haveConvertUnit) {
                    // The remaining stock is converted to the sub unit with Main2Sub, shown with
                    // two decimals, and also prefilled as the deal amount, so by default the whole
                    // remainder is processed. The text watchers are attached later, so this
                    // prefill does not trigger a freight calculation.
                    double mainNumber = Arith.parseD(surplusInfo.getLeftamount());
                    double subNumber = mBusiness.Main2Sub(convertUnit, mainNumber);
                    String unitStr = "(" + subUnit + ")";
                    mConfigStockNumber.setmTitle("剩余量" + unitStr);
                    mConfigStockNumber.setView(String.format("%.02f", subNumber));
                    mLayoutStockNumber.setConfig(mConfigStockNumber);


                    mTextDealNUmber.setText("处理量" + unitStr);
                    mEditTextDealNumber.setText(String.format("%.02f", subNumber));

                } else {
                    double mainNumber = Arith.parseD(surplusInfo.getLeftamount());
                    String unitStr = "(" + mainUnit + ")";
                    mConfigStockNumber.setmTitle("剩余量" + unitStr);
                    mConfigStockNumber.setView(String.format("%.02f", mainNumber));
                    mLayoutStockNumber.setConfig(mConfigStockNumber);


                    mTextDealNUmber.setText("处理量" + unitStr);
                    mEditTextDealNumber.setText(String.format("%.02f", mainNumber));
                }

                // The search runs H_FarmerNameSearch on the typed text in the background, then
                // shows a single-choice list. Confirming takes the row at mPosition, writes its
                // name into the search box, clears mContract and runs TaskFeeder to load that
                // farmer's contracts.
                mButtonSearch.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        (new AsyncTask<Void, Integer, Boolean>() {
                            String strName = "";

                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();
                                try {
                                    // Resetting to 0 here matches the adapter's own starting
                                    // selection, so the radio button shown as checked is the row
                                    // that confirming will take.
                                    mPosition = 0;
                                    strName = mEditSearchName.getText().toString();
                                    showWaitingDialog(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    cancel(true);
                                }
                            }

                            @SuppressLint("StaticFieldLeak")
                            @Override
                            protected Boolean doInBackground(Void... voids) {
                                boolean result = false;

                                try {
                                    mListFeeder = mBusiness.H_FarmerNameSearch(strName);
                                    result = true;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                return result;
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                super.onPostExecute(aBoolean);
                                try {


                                    AlertDialog.Builder dialog = new AlertDialog.Builder(FoodSurplusAddActivity.this);
                                    TableLayout tableLayout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                                    dialog.setView(tableLayout);
                                    ListView listSearch = tableLayout.findViewById(R.id.list_fuzzy);
                                    AdapterSearch adapterSearch = new AdapterSearch(FoodSurplusAddActivity.this, mListFeeder);
                                    listSearch.setAdapter(adapterSearch);


                                    dialog.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            try {
                                                // An exception here, for example an empty list, is
                                                // only printed, and the previous feeder stays
                                                // selected.
                                                mFeeder = mListFeeder.get(mPosition);
                                                mEditSearchName.setText(mFeeder.getName());
                                                mContract = null;
                                                TaskFeeder taskFeeder = new TaskFeeder();
                                                taskFeeder.execute();

                                            } catch (Exception e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });

                                    dialog.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {

                                        }
                                    });

                                    // An empty or null result shows a toast instead of the dialog,
                                    // so the confirm button never runs against an empty list from
                                    // this path.
                                    if(mListFeeder==null || mListFeeder.size() ==0){
                                        //模糊查询没有返回结果，弹出相应提示
                                        Toast.makeText(FoodSurplusAddActivity.this,getString(R.string.static_fuzzy),Toast.LENGTH_LONG).show();
                                    }else{
                                        final AlertDialog alertDialog = dialog.create();
                                        alertDialog.show();
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    hideWaitingDialog();
                                }
                            }
                        }).execute();
                    }
                });
                //提交按钮
                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //判断是否可以提交
                        if (checkSubmit()) {
                            if (isChunJiang && driverOption == null) {
                                Toast.makeText(mBaseContext, "请选择司机", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // Ignores taps while a confirmation dialog is already open, so a
                            // double tap cannot start two uploads.
                            if (mBuilder != null)
                                return;

                            // The dialog is not cancelable, so it can only be closed by Yes or No,
                            // and both reset mBuilder. Without this, a back press would leave
                            // mBuilder set and block every later submit.
                            mBuilder = new AlertDialog.Builder(mBaseContext);
                            mBuilder.setTitle(getString(R.string.static_remind))
                                    .setMessage(getString(R.string.static_remind_save_info))
                                    .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            //开始提交
                                            mBuilder = null;
                                            TaskSubmit taskSubmit = new TaskSubmit();
                                            taskSubmit.execute();
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mBuilder = null;
                                        }
                                    })
                                    .setCancelable(false)
                                    .create().show();

                        }

                    }
                });

                //变化监听，重新计算运费金额
                mEditTextDealNumber.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        caleDriverCast();
                    }
                });
                mEdittextFreightStandard.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        caleDriverCast();
                    }
                });


                // The adapter starts with any existing photos plus one empty PictureInfo, which
                // the click listener treats as the add tile.
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
                mGridViewPhoto.setAdapter(mAdapter4Photo);
                List<PictureInfo> listTemp = new ArrayList<>();
                PictureInfo pictureInfo = new PictureInfo();
                if (mListPhoto1 != null) {
                    listTemp.addAll(mListPhoto1);
                }
                listTemp.add(pictureInfo);
                mAdapter4Photo.setData(listTemp);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }


    /**
     * List adapter for the farmer search dialog. It shows only the name (the phone view is hidden)
     * with a radio button, and a tap on the row or on its radio button selects that row.
     */
    private class AdapterSearch extends BaseAdapter {
        private Context mcontext = null;
        private List<Option> listData = null;
        /**
         * This index shadows the activity's tab index and only tracks which row is checked. It
         * starts at 0 to match the mPosition reset before each search.
         */
        private int index = 0;

        public AdapterSearch(Context context, List<Option> list) {
            mcontext = context;
            listData = list;
        }

        @Override
        public int getCount() {
            // A null list is treated as empty, so the dialog can be built even when the search
            // returned null.
            return listData == null ? 0 : listData.size();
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder holder = null;
            // Rows are inflated once and reused through the ViewHolder stored in the view's tag.
            if (view == null) {
                view = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                holder = new ViewHolder();
                holder.name = view.findViewById(R.id.textview_name);
                holder.phone = view.findViewById(R.id.textview_phone);
                holder.rtn = view.findViewById(R.id.radiobutton_fuzzy);
                view.setTag(holder);
            } else {
                holder = (ViewHolder) view.getTag();
            }

            Option op = listData.get(position);
            holder.name.setText(op.getName());
            holder.phone.setVisibility(View.GONE);
            // Exactly one row is checked, the one equal to index. Recycled rows are explicitly
            // unchecked.
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }

            holder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Updates both the adapter's checked row and the activity's mPosition, which
                    // the confirm button reads, then redraws so only the tapped row shows as
                    // checked.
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


}
