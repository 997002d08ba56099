/*
 * Edits an existing other-material return order. TaskInit loads the order passed in the intent,
 * along with the feeder, the contract, the lock date and the returnable stock, then binds the
 * date, contract code, remark, a quantity list and a photo grid. Stock records, entered quantities
 * and original items are kept in maps under a key that joins supplier ID, producer ID and feed ID,
 * and the list adapter, the total calculation, validation and submission all share these maps.
 * Submitting runs isForm, asks for confirmation and then starts TaskSubmit, which rebuilds the
 * item list and sends the order.
 */
package com.valbelio.zhogmanager.activitys.foodother;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MResult;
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
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.DrugDealInfoBean;
import com.valbelio.zhogmanager.entity.DrugDealTotal;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.GLocationBuilder;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 其他物料退料-修改订单
 */
public class OtherfoodDealEditActivity extends BaseActivity {
    /**
     * Extra key for the order. It has the same value as C_PARAM_INPUT_DRUG_DEAL_ID, so both
     * constants name the same intent extra.
     */
    public static final String C_PARAM_DATA = "drug_deal_id";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    /**
     * Joins supplier ID, producer ID and feed ID into one map key, for example "S1<-->P2<-->F3".
     * Every key in this class is built in that order with this separator: in TaskInit for stock
     * records and for original items, and in the adapter for display and for the text watcher. A
     * change to the format or the order in one place stops stock, input and original items from
     * matching.
     */
    private static final String C_SEPERATOR_4_MAP = "<-->";
    /**
     * Photo cap used by the grid listener. With nine photos the add placeholder sits at position
     * 9, so a tap on it is refused.
     */
    public static final int C_MAX_PICTURE_NUMBER = 9;      //最多上传图片张数

    /**
     * onCreate reads this key twice: once as a string into mInputID4Web and once as the parcelable
     * order into totalBean.
     */
    public static final String C_PARAM_INPUT_DRUG_DEAL_ID = "drug_deal_id";     //退料订单ID


    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private TextLatout mLayoutDate = null;
    private TextLatout mLayoutContract = null;
    private EditText mEditTextRemark = null;
    private NoScrollGridview mGridViewPhoto = null;
    private NoScrollListview mListViewDrugDeal = null;
    private Button mButtonSubmit = null;
    private IBusiness mBusiness = null;
    /**
     * File for a new photo. Both the camera option and the album option create it under
     * MSystemSetting.C_PATH_IMAGE, with the elapsed-realtime milliseconds as the name and a ".123"
     * extension.
     */
    private File mFilePhoto = null;
    /**
     * Adapter for the photo grid. It is created in TaskInit.onPostExecute, so it stays null until
     * loading has finished.
     */
    private Adapter4PhotoAdd mAdapter4Photo = null;

    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;

    private MConfigText mConfigTextDate = null;
    /**
     * Day count read from the server setting "SY-D-SJ", or "0" when the setting is missing or
     * empty. TaskInit uses it to shift mAwardDate.
     */
    private String mBeforeDay = null;  //提前的天数
    /**
     * Every stock record, keyed by the composite key. It includes zero-stock records and records
     * made up for original items, so the price and the stock limit can be found for any row the
     * list shows.
     */
    private Map<String, StockRecord> mMapStockDrug = null;  //物料库存Map
    /**
     * Quantity entered for each composite key. It starts with the order's original amounts, and
     * each row's text watcher updates it. An empty field is stored as 0, so keys stay in the map
     * once they are typed into.
     */
    private Map<String, Double> mMapInputDrug = null;       //输入的物料Map
    /**
     * Original order items by composite key. TaskSubmit updates the items found here in place, so
     * they keep their IDs, instead of creating new items.
     */
    private Map<String, DrugDealInfoBean.ItemsListBean> mMapItemOld = null;         //原始订单Map
    /**
     * Rows shown in the list. After TaskInit it holds the records with positive stock, plus one
     * entry for each original item that had no positive stock record.
     */
    private List<StockRecord> mListStockDrug = null;        //物料列表
    /**
     * Total as text. initMoney writes it, and TaskSubmit sends it as the order's total cost.
     */
    private String strTotalMoney;  //总金额
    private String mInputID4Web = null;         //订单ID
    /**
     * Order received as a parcelable extra. TaskInit copies the reference into mDrugDealTotal, and
     * its stored total cost is the first total the screen shows.
     */
    private DrugDealInfoBean totalBean;
    /**
     * The same object as totalBean. TaskSubmit writes the date, remark, photos, owner fields and
     * items into it before sending it.
     */
    private DrugDealInfoBean mDrugDealTotal = null;                 //退料订单
    private String mFeederID4AppInput = null;       //养殖户ID
    private String mContractID4AppInput = null;

    /**
     * Set by the photo options: true for the camera, false for the album.
     */
    private boolean mTakePicture = true;
    /**
     * Contract award date, after TaskInit has shifted it by mBeforeDay. isForm rejects return
     * dates earlier than it.
     */
    private long mAwardDate = 0;        //合同签订日期
    /**
     * Read from the extra "timeincontractActivity", with 1 as the default, and passed to the stock
     * download.
     */
    private long lTimeInActivity;
    /**
     * Carries the edited order to addOrUpdateOtherFoodDealOrder.
     */
    private BaseParam updateParam;
    /**
     * Carries the contract ID to initOtherFoodDealOrder, which returns the stock rows for that
     * contract.
     */
    private BaseParam initParam;

    /**
     * Lock date read from MSystemSetting.C_MAP_LOCK_TIME under key "20". isForm refuses return
     * dates earlier than it.
     */
    private long lLockDate = 0;

    /**
     * Display config for the total row. TaskInit.onPostExecute replaces it, and initMoney updates
     * it.
     */
    private MConfigText configTextMoney;
    /**
     * Non-null while a save confirmation is showing, so that repeated taps on submit cannot open a
     * second dialog. Both dialog buttons set it back to null.
     */
    private AlertDialog.Builder mBuilder;
    private TextLatout layout_total_money = null;

    /**
     * Finds the views and reads the intent extras, then starts TaskInit, which fills in all the
     * data. If this setup throws, the activity closes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_otherfood_deal_edit);
            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
            mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
            mListViewDrugDeal = (NoScrollListview) findViewById(R.id.listView_drug_deal);
            mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
            mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
            mButtonSubmit = (Button) findViewById(R.id.button_submit);

            layout_total_money = (TextLatout) findViewById(R.id.layout_total_money);
            configTextMoney = new MConfigText();
            configTextMoney.setImageID(0);

            updateParam = new BaseParam();
            initParam = new BaseParam();

            Intent intent = getIntent();
            mFeederID4AppInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4AppInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            mInputID4Web = intent.getStringExtra(C_PARAM_INPUT_DRUG_DEAL_ID);
            // The default of 1 applies when the caller passes no time.
            lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);

            // The order itself arrives as a parcelable under the same key, and TaskInit reads all
            // the order data from this object.
            totalBean = intent.getParcelableExtra(C_PARAM_INPUT_DRUG_DEAL_ID);

            mListPhoto1 = new ArrayList<PictureInfo>();
            mBusiness = MBusinessManager.getInstance();

            // Every map stays null until TaskInit's background step creates it. The list and the
            // submit button are only wired once that step has succeeded.
            new TaskInit().execute();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Clears the view, data and map references and resets the photo flag and the dates to
        // their starting values.
        super.onDestroy();
        mImageViewLeft = null;
        mTextViewCaption = null;
        mLayoutDate = null;
        mLayoutContract = null;
        mEditTextRemark = null;
        mGridViewPhoto = null;
        mListViewDrugDeal = null;
        mButtonSubmit = null;
        mBusiness = null;

        mListPhoto1 = null;
        mFilePhoto = null;
        mAdapter4Photo = null;
        mFeederTotal = null;
        mContractTotal = null;
        mConfigTextDate = null;
        mBeforeDay = null;
        mMapStockDrug = null;
        mMapInputDrug = null;
        mMapItemOld = null;
        mListStockDrug = null;
        mInputID4Web = null;
        mDrugDealTotal = null;
        mFeederID4AppInput = null;
        mContractID4AppInput = null;
        mTakePicture = true;
        mAwardDate = 0;
        lLockDate = 0;
    }

    /**
     * 计算总金额
     */
    private void initMoney() {
        // Sums quantity times price over every entered quantity, skipping missing, zero or
        // negative entries. For example, 2 units at price "3.5" plus 1 unit at "4" give 11. That
        // total goes to the total row and into strTotalMoney for submission.
        double dTotalMoney = 0;
        Set<String> setKey = mMapInputDrug.keySet();
        for (String strKey : setKey) {
            Double dInput = mMapInputDrug.get(strKey);
            if (dInput == null || dInput <= 0) {
                continue;
            }

            StockRecord stockRecord = mMapStockDrug.get(strKey);
            // Rows without a stock record are left out of the total. The price used below is
            // getPrice.
            if (stockRecord == null) {
                continue;
            }

            double dPrice = ConvertUtil.strToDouble(stockRecord.getPrice());
            dTotalMoney += dInput * dPrice;
        }

        // Both the row display and the submitted total come from this one string, so they always
        // agree after a call.
        strTotalMoney = ConvertUtil.doubleToStr(dTotalMoney);
        configTextMoney.setView(strTotalMoney);
        layout_total_money.setConfig(configTextMoney);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 6655 is handled. Both photo options use this code.
        if (requestCode == 6655) {
            if (data == null) {
                return;
            }
            try {
                // fileList1 is cleared first so that files from an earlier pick are not processed
                // again. Each selected media path then becomes a File.
                fileList1.clear();
                List<LocalMedia> obtainMultipleResult = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : obtainMultipleResult) {
                    String path = localMedia.getPath();
                    fileList1.add(new File(path));
                }
                // TaskPhoto gets the request code, the files, the photo adapter and the name
                // prefix "drug".
                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "drug");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 字段值验证
     */
    private boolean isForm() {
        // The date row's tag holds the chosen return time in milliseconds. A null tag means no
        // date has been set.
        Object objectLock = mLayoutDate.getTag();
        if (objectLock == null) {
            Toast.makeText(this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
            return false;
        }

        // Storing the time in lDrugTime is a side effect that TaskSubmit depends on: it writes
        // this value as the pick date and the price date. isForm must therefore pass before
        // submission starts.
        lDrugTime = (Long) objectLock;
        // Dates before the lock date are closed. The message shows the lock date formatted as
        // yyyy-MM-dd.
        if (lDrugTime < lLockDate) {
            String strLockTime = mBusiness.DateLong2String("yyyy-MM-dd", lLockDate);
            Toast.makeText(this, strLockTime + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
            return false;
        }

        String strKeyBeforeDay = String.format("%s-D-SJ", "SY");
        String strValueBeforeDay = mBusiness.GetConfigFromServer(strKeyBeforeDay);
        if (strValueBeforeDay == null || strValueBeforeDay.isEmpty()) {
            strValueBeforeDay = "0";
        }
        // TaskInit has already shifted mAwardDate by the same setting, so it is used as the
        // limit directly.
        long lDataLock = mAwardDate;
        // Rejects a return date earlier than the shifted award date. Which of the two messages
        // appears depends only on whether that limit is positive.
        if (lDrugTime < lDataLock) {
            if (lDataLock > 0) {
                Toast.makeText(this, "退料时间不能早于合同签订之前", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "退料时间不能早于合同签订时间", Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        // An empty map means no row was loaded from the order and nothing has been typed.
        if (mMapInputDrug == null || mMapInputDrug.isEmpty()) {
            Toast.makeText(this, "请输入物料数量", Toast.LENGTH_SHORT).show();
            return false;
        }

        // bHaveAmount only becomes true for a quantity above 5e-06. A form whose rows are all zero
        // is refused, but only after every stock check has passed.
        boolean bHaveAmount = false;
        Set<String> setKey = mMapInputDrug.keySet();
        for (String strKey : setKey) {
            Double dInputNumber = mMapInputDrug.get(strKey);
            if (dInputNumber == null) {
                continue;
            }

            if(dInputNumber > 5e-06){
                bHaveAmount = true;
            }

            // A key with no stock record still counts toward bHaveAmount but skips the stock
            // check.
            StockRecord stockRecord = mMapStockDrug.get(strKey);
            if (stockRecord == null) {
                continue;
            }

            double dStockNumber = 0;
            String strStockNumber = stockRecord.getStockamount();
            if (strStockNumber != null && !strStockNumber.isEmpty()) {
                dStockNumber = Arith.parseD(strStockNumber);
            }

            // Each quantity may exceed stock by at most 5e-06. For a row from the original order,
            // the stock already includes the original amount, so with 3 in stock and 2 originally
            // returned, up to 5 is accepted.
            if (dInputNumber - dStockNumber > 5e-06) {
                Toast.makeText(this, stockRecord.getFeedname() + getString(R.string.static_input_number_bigger_stock), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        if(!bHaveAmount){
            Toast.makeText(this,"请输入退用数量",Toast.LENGTH_SHORT).show();
            return false;
        }

        // At least one photo is required before saving.
        if (NullUtil.isNull(mListPhoto1)) {
            Toast.makeText(mActivity_2, "请上传照片", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Loads everything the form needs off the UI thread and binds it afterwards. If any background
     * step throws, it returns false, and onPostExecute binds nothing and only closes the waiting
     * dialog.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private ContractInfo mContractInfo = null;
        private ContractState mContractState = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);
                mTextViewCaption.setText("修改其他物料退料");
                // The list starts empty on each run and is filled from the server result and the
                // original items.
                mListStockDrug = new ArrayList<StockRecord>();

                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                // If setup fails, the task is cancelled so that no background result gets bound.
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean bResult = true;
            try {
                // Unboxes the Long stored for key "20". A missing entry throws, which fails the
                // whole load.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");

                // Both downloads finish before the local reads below that look up the feeder,
                // contract and contract state.
                mBusiness.Y_DownloadDrugDealTotal();
                //下载库存记录
                mBusiness.Y_DownloadStockRecord(mFeederID4AppInput, mContractID4AppInput,lTimeInActivity);

                GLocationBuilder.Builder()
                        .init(mContext, mActivity_2)
                        .buildPermisstion(20)
                        .buildLoaction()
                        .build();

                // The order comes from the intent's parcelable, not from a fresh read.
                mDrugDealTotal = totalBean;
                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4AppInput);
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4AppInput);
                mContractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                // New maps are built on every load, so nothing carries over from an earlier run.
                mMapStockDrug = new HashMap<String, StockRecord>();
                mMapInputDrug = new HashMap<String, Double>();
                mMapItemOld = new HashMap<String, DrugDealInfoBean.ItemsListBean>();

                initParam.setContractid(mContractID4AppInput);
                // The server's list for this contract seeds mListStockDrug. A failed or empty
                // result leaves it empty, and only the order's own items are then shown.
                MResult<List<StockRecord>> result = mBusiness.initOtherFoodDealOrder(initParam);
                if (result.getResult() && NullUtil.isNotNull(result.getData())) {
                    mListStockDrug.addAll(result.getData());
                }

                // Holds only records with stock at or above 5e-06. The item loop below uses it to
                // tell whether an original item is already listed.
                Map<String, StockRecord> mMapPositiveStordDrug = new HashMap<String, StockRecord>();
                if (mListStockDrug != null && !mListStockDrug.isEmpty()) {
                    List<StockRecord> listTemp = new ArrayList<StockRecord>();
                    for (StockRecord stockRecord : mListStockDrug) {
                        String strMaterielID = stockRecord.getSuplierid();
                        String strMaterielLot = stockRecord.getProducerid();
                        String strMaterielCode = stockRecord.getFeedid();
                        String strKey = String.format("%s%s%s%s%s", strMaterielID, C_SEPERATOR_4_MAP, strMaterielLot, C_SEPERATOR_4_MAP, strMaterielCode);
                        // Each record is stored before the zero check, so zero-stock records can
                        // still be found by key even though they are not listed.
                        mMapStockDrug.put(strKey, stockRecord);
                        String strNumber = stockRecord.getStockamount();
                        double dNumber = 0;
                        if (strNumber != null && !strNumber.isEmpty()) {
                            dNumber = Arith.parseD(strNumber);
                        }
                        if (dNumber < 5e-06) {
                            continue;
                        }
                        listTemp.add(stockRecord);
                        mMapPositiveStordDrug.put(strKey, stockRecord);
                    }
                    // The list now holds only positive-stock records. Original items that are not
                    // among them are appended later.
                    mListStockDrug = listTemp;
                }

                mAwardDate = mContractInfo.getAwardDate();
                String strKeyBeforeDay = String.format("%s-D-SJ", "SY");
                mBeforeDay = mBusiness.GetConfigFromServer(strKeyBeforeDay);
                if (mBeforeDay == null || mBeforeDay.isEmpty()) {
                    mBeforeDay = "0";
                }
                // The award date is shifted by the configured day count through
                // GetTodayBeforeDAta. The result is the lower bound that isForm enforces.
                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);

                // Photos are parsed from the order's stored photo string. A null result becomes an
                // empty list so that later adds and the grid can work.
                mListPhoto1 = PhotoUtil.strToPhotos(mDrugDealTotal.getPhoto());
                if (mListPhoto1 == null) {
                    mListPhoto1 = new ArrayList<>();
                }

                //原先有选择的物料
                List<DrugDealInfoBean.ItemsListBean> listItems = mDrugDealTotal.getItemsList();
                if (listItems != null) {
                    // For each original item, if its key has positive stock, that record's stock
                    // grows by the item's amount, so the user may return again what the order
                    // already holds. Otherwise an existing zero-stock record, or a new record
                    // built from the item's fields, is appended to the list with stock equal to
                    // the item's amount. For example, stock "3" and an item amount of "2" give a
                    // stock of "5.000000".
                    for (DrugDealInfoBean.ItemsListBean item : listItems) {
                        String strSuplierID = item.getSuplierid();
                        String strProducerID = item.getProducerid();
                        String strFeedID = item.getFeedid();
                        String strKey = String.format("%s%s%s%s%s", strSuplierID, C_SEPERATOR_4_MAP, strProducerID, C_SEPERATOR_4_MAP, strFeedID);

                        String strInputAmount = item.getAmount();
                        double dInputAmount = 0;
                        if (strInputAmount != null && !strInputAmount.isEmpty()) {
                            dInputAmount = Arith.parseD(strInputAmount);
                        }

                        StockRecord mStockRecord = mMapPositiveStordDrug.get(strKey);
                        if (mStockRecord == null) {
                            mStockRecord = mMapStockDrug.get(strKey);
                            if (mStockRecord == null) {
                                mStockRecord = new StockRecord();
                                mStockRecord.setSuplierid(strSuplierID);
                                mStockRecord.setSuplier(item.getSuplier());
                                mStockRecord.setProducerid(strProducerID);
                                mStockRecord.setProducer(item.getProducer());
                                mStockRecord.setFeedid(strFeedID);
                                mStockRecord.setFeedname(item.getFeedname());
                                mStockRecord.setStockamount(item.getAmount());
                                String unit = item.getConvertunit();
                                mStockRecord.setConvertunit(unit);
                                mStockRecord.setConvertUnits(unit);
                                String totalcost = item.getTotalcost();
                                mStockRecord.setTotalcost(totalcost);
                                String subUnit = item.getSubunit();
                                mStockRecord.setSubunit(subUnit);
                                mStockRecord.setSubUnits(subUnit);
                                String mainUnid = item.getMainunit();
                                mStockRecord.setMainunit(mainUnid);
                                String price = item.getPrice();
                                mStockRecord.setPrice(price);
                            }
                            // In both branches the item's price overrides the stock price, so each
                            // row shows and totals at the order's price.
                            String price = item.getPrice();
                            mStockRecord.setPrice(price);
                            // "%f" writes six decimals, for example 2 becomes "2.000000".
                            mStockRecord.setStockamount(String.format("%f", dInputAmount));
                            mListStockDrug.add(mStockRecord);
                        } else {
                            String strStockNumber = mStockRecord.getStockamount();
                            double dStockNumber = 0;
                            if (strStockNumber != null && !strStockNumber.isEmpty()) {
                                dStockNumber = Arith.parseD(strStockNumber);
                            }
                            double dNumberNew = Arith.add(dStockNumber, dInputAmount);
                            mStockRecord.setStockamount(String.format("%f", dNumberNew));
                            String price = item.getPrice();
                            mStockRecord.setPrice(price);
                        }
                        mMapStockDrug.put(strKey, mStockRecord);

                        mMapItemOld.put(strKey, item);
                        // The input is prefilled with the original amount, so rows left untouched
                        // are resubmitted as they were.
                        mMapInputDrug.put(strKey, dInputAmount);
                    }
                }
            } catch (Exception exception) {
                exception.printStackTrace();
                bResult = false;
            }
            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                if (aBoolean == null || !aBoolean) {
                    throw new Exception("");
                }

                DrugDealInfoBean drugDealTotal = mDrugDealTotal;
                Calendar calendar = Calendar.getInstance();
                // The date row starts at the order's pick date.
                long lExec = drugDealTotal.getPickdate();
                calendar.setTimeInMillis(lExec);

                //退料日期
                mConfigTextDate = new MConfigText();
                mConfigTextDate.setFocus(true);
                mConfigTextDate.setImageID(1);
                mConfigTextDate.setView(lExec);
                mLayoutDate.setConfig(mConfigTextDate);

                //合同编号
                MConfigText mConfigTextDrugContractID = new MConfigText();
                mConfigTextDrugContractID.setImageID(0);
                mConfigTextDrugContractID.setView(mContractInfo.getBatchCode());
                mLayoutContract.setConfig(mConfigTextDrugContractID);

                //备注
                String strRemark = drugDealTotal.getRemark();
                if (strRemark == null) {
                    strRemark = "";
                }
                // A null remark is shown as an empty field rather than the text "null".
                mEditTextRemark.setText(strRemark);

                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores taps while a confirmation dialog is already open.
                        if (mBuilder != null) {
                            return;
                        }
                        if (isForm()) {
                            mBuilder = new AlertDialog.Builder(mBaseContext);
                            mBuilder.setTitle(getString(R.string.static_remind)).setMessage(getString(R.string.static_remind_save_info))
                                    .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            // mBuilder is cleared before TaskSubmit starts so that
                                            // a later submit can open a new dialog.
                                            mBuilder = null;
                                            new TaskSubmit().execute();
                                        }
                                    }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mBuilder = null;
                                }
                            }).setCancelable(false).create().show();
                        }
                    }
                });

                Adapter4Food adapter = new Adapter4Food(OtherfoodDealEditActivity.this);
                mListViewDrugDeal.setAdapter(adapter);
                // The adapter gets its own copy of the row list.
                List<StockRecord> listStrockRecord = new ArrayList<StockRecord>();
                if (mListStockDrug != null) {
                    listStrockRecord.addAll(mListStockDrug);
                }
                adapter.setData(listStrockRecord);

                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                configTextMoney = new MConfigText();
                configTextMoney.setImageID(0);
                // The total first shows the order's stored total cost. It is recomputed only when
                // a quantity changes or when submit runs.
                configTextMoney.setView(totalBean.getTotalcost());
                layout_total_money.setConfig(configTextMoney);

                mAdapter4Photo = new Adapter4PhotoAdd(OtherfoodDealEditActivity.this);
                mGridViewPhoto.setAdapter(mAdapter4Photo);
                List<PictureInfo> listPictureInfo = new ArrayList<PictureInfo>();
                PictureInfo pictureInfo = new PictureInfo();
                if (mListPhoto1 != null) {
                    listPictureInfo.addAll(mListPhoto1);
                }
                // The empty PictureInfo appended last is the add-photo cell. The grid listener
                // treats the last position as that cell.
                listPictureInfo.add(pictureInfo);
                mAdapter4Photo.setData(listPictureInfo);

            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Turns the form into the order and sends it. It only runs after isForm has passed, because it
     * reads the lDrugTime value that isForm sets.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        private MResult<Object> objectMResult;
        private DrugDealTotal mTotal = null;
        private String mErrorCode = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);
                // The total is recomputed from the input map so that the sent total matches the
                // items built below.
                initMoney();
                String strRemark = mEditTextRemark.getText().toString();

                DrugDealInfoBean drugDealTotal = mDrugDealTotal;
                //退料日期
                drugDealTotal.setPickdate(lDrugTime);
                drugDealTotal.setPricedate(lDrugTime);
                drugDealTotal.setRemark(strRemark);
                //保存照片
                String strPhotos = PhotoUtil.photosToStr(mListPhoto1);
                drugDealTotal.setPhoto(strPhotos);
            } catch (Exception exception) {
                exception.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean bResult = true;
            try {
                //保存数据
                FeederBaseInfo feederBaseInfo = mFeederTotal.getBaseInfo();
                ContractInfo contractInfo = mContractTotal.getContractInfo();
                UserInfo userInfo = mBusiness.GetUserInfo();

                DrugDealInfoBean drugDealTotal = mDrugDealTotal;
                List<DrugDealInfoBean.ItemsListBean> listBack = new ArrayList<DrugDealInfoBean.ItemsListBean>();

                // One timestamp serves as both the update time and the creation time of new items.
                long lDataUpdate = MTimeManager.getCurrentTime(OtherfoodDealEditActivity.this);
                String strDrugDealID = drugDealTotal.getId();

                // Fixed codes written on every save.
                drugDealTotal.setAnimal("101");
                drugDealTotal.setOpertype("T10");
                drugDealTotal.setFarmerid(feederBaseInfo.getFeederID());
                drugDealTotal.setFarmername(feederBaseInfo.getName());
                drugDealTotal.setUserid(userInfo.getUserID());
                drugDealTotal.setUsername(userInfo.getUserName());
                drugDealTotal.setContractid(contractInfo.getId());
                drugDealTotal.setBatchcode(contractInfo.getBatchCode());
                drugDealTotal.setUpdateAt(lDataUpdate);
                drugDealTotal.setUpdateBy(userInfo.getUserID());
                String strFlagCode = drugDealTotal.getDstatus();
                // A missing, empty or "C30" status, compared without regard to case, becomes
                // "C10". Any other status is kept.
                if (strFlagCode == null || strFlagCode.isEmpty() || "C30".equalsIgnoreCase(strFlagCode)) {
                    strFlagCode = "C10";
                    drugDealTotal.setDstatus(strFlagCode);
                }

                // Starts with every original item and loses each one that is resubmitted, so what
                // remains are the original items left out of this save.
                Map<String, DrugDealInfoBean.ItemsListBean> mMapItemUnDeal = new HashMap<String, DrugDealInfoBean.ItemsListBean>();
                mMapItemUnDeal.putAll(mMapItemOld);
                Set<String> setKey = mMapInputDrug.keySet();
                for (String strKey : setKey) {
                    Double dCount = mMapInputDrug.get(strKey);
                    // Quantities below 5e-06, including cleared fields, are skipped, so those
                    // original items are not in the new item list.
                    if (dCount == null || dCount < 5e-06) {
                        continue;
                    }

                    StockRecord mStock = mMapStockDrug.get(strKey);
                    if (drugDealTotal == null) {
                        continue;
                    }

                    // Original items are reused so they keep their IDs. Other keys get a new item
                    // with an ID from BuildDrugDealItem4Web, whose fields are copied from the
                    // stock record.
                    DrugDealInfoBean.ItemsListBean item = mMapItemOld.get(strKey);
                    boolean bAdd = false;
                    if (item == null) {
                        item = new DrugDealInfoBean.ItemsListBean();
                        bAdd = true;
                    }

                    if (bAdd) {
                        item.setReqfeedid(strDrugDealID);
                        String strItemID = mBusiness.BuildDrugDealItem4Web();
                        item.setId(strItemID);
                        item.setMaterielid(mStock.getMaterielid());
                        item.setMaterielname(mStock.getMaterielname());
                        item.setFeedtypeid(mStock.getFeedtypeid());
                        item.setFeedtypename(mStock.getFeedtypename());
                        item.setFeedid(mStock.getFeedid());
                        item.setFeedname(mStock.getFeedname());
                        item.setFeedcode(mStock.getFeedcode());
                        item.setStandard(mStock.getStandard());
                        item.setPrice(mStock.getPrice());
                        // New items store the amount with four decimals, for example 2.5 becomes
                        // "2.5000". Cost money is price times quantity, for example "3.5" times
                        // 2.5 gives 8.75.
                        item.setAmount(String.format("%.04f", dCount));
                        item.setTotalcost("");
                        item.setCostprice(mStock.getCostprice());
                        Double inputAmount = mMapInputDrug.get(strKey);
                        double dPrice = ConvertUtil.strToDouble(mStock.getPrice());
                        item.setCostmoney(ConvertUtil.doubleToStr(dPrice * inputAmount));
                        item.setSuplierid(mStock.getSuplierid());
                        item.setSuplier(mStock.getSuplier());
                        item.setProducerid(mStock.getProducerid());
                        item.setProducer(mStock.getProducer());
                        item.setMainunit(mStock.getMainunit());
                        item.setConvertunit(mStock.getConvertunit());
                        item.setSubunit(mStock.getSubunit());
                        item.setCreatedAt(lDataUpdate);
                        item.setCreatedBy(userInfo.getUserID());
                    } else {
                        // Existing items store the amount with "%f" (six decimals), keep their
                        // creation fields and get the new update time and user.
                        item.setAmount(String.format("%f", dCount));
                        item.setUpdateAt(lDataUpdate);
                        item.setUpdateBy(userInfo.getUserID());
                        if (mStock != null) {
                            String strPrice = mStock.getPrice();
                            item.setPrice(strPrice);
                        }
                        mMapItemUnDeal.remove(strKey);
                    }
                    listBack.add(item);
                }

                // The built list replaces the order's items entirely.
                mDrugDealTotal.setItemsList(listBack);

                // The total was recomputed from the input map in onPreExecute, so it matches
                // the submitted items.
                drugDealTotal.setTotalcost(strTotalMoney);

                updateParam.setData(mDrugDealTotal);
                objectMResult = mBusiness.addOrUpdateOtherFoodDealOrder(updateParam);
                if (objectMResult.getResult()) {
                    // Pictures are saved and uploaded only after the server accepts the order.
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                } else {
                    Toast.makeText(mContext, objectMResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
                }

            } catch (Exception exception) {
                exception.printStackTrace();
                bResult = false;
            }
            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // A false result shows the server's error text when one exists and leaves the
                // screen open for another attempt.
                if (aBoolean == null || !aBoolean) {
                    // objectMResult stays null if the task failed before the request was made.
                    String message = objectMResult == null ? getString(R.string.upload_defeat) : objectMResult.getErrorDesc();
                    Toast.makeText(OtherfoodDealEditActivity.this, message, Toast.LENGTH_SHORT).show();
                    return;
                }

                Toast.makeText(OtherfoodDealEditActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                // Success returns RESULT_OK to the caller and closes the screen.
                setResult(Activity.RESULT_OK);
                finish();
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    //处理照片
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        /**
         * 6655 marks a new photo to append. Any other value is used as the index of the photo to
         * replace.
         */
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            File fileResult = null;
            File fileTemp = null;
            try {
                mRequestCode = (int) params[0];
                fileTemp = (File) params[1];
                // The photo name comes from BuildPhotoName("drug"), and the final file is built
                // from the temporary file.
                strPictureName = mBusiness.BuildPhotoName("drug");
                fileResult = mBusiness.BuildPhoto(strPictureName, fileTemp);
            } catch (Exception exception) {
                exception.printStackTrace();
            } finally {
                // The temporary file is deleted whether or not the build succeeded.
                if (fileTemp != null && fileTemp.isFile() && fileTemp.exists()) {
                    fileTemp.delete();
                    fileTemp = null;
                }
            }
            return fileResult;
        }

        @Override
        protected void onPostExecute(File s) {
            try {
                hideWaitingDialog();
                // A null file means the build failed, and the list is left unchanged.
                if (s == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }

                // The ".123" extension used for captured files becomes ".jpg" in the stored name.
                // The path stays that of the built file.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strPath = s.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPath);

                // Appends for request code 6655 and otherwise replaces at that index.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(pictureInfo);
                } else {
                    mListPhoto1.set(mRequestCode, pictureInfo);
                }
                // The grid is rebuilt from the photo list with the add placeholder appended last.
                List<PictureInfo> listPictureInfo = new ArrayList<PictureInfo>();
                PictureInfo pictureInfoPhotoPhoto = new PictureInfo();
                if (mListPhoto1 != null) {
                    listPictureInfo.addAll(mListPhoto1);
                }
                listPictureInfo.add(pictureInfoPhotoPhoto);
                mAdapter4Photo.setData(listPictureInfo);
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }
    }

    //照片
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        /**
         * A tap on the last cell adds a photo; a tap on any other cell opens a view or delete
         * dialog for that photo.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4Photo.isLast(position)) {
                // The placeholder's position equals the current photo count, so adding is refused
                // once nine photos exist.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(OtherfoodDealEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }

                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = true;
                        // The camera option names the file with the elapsed-realtime milliseconds
                        // and ".123", and passes its path along with code 6655.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // The album option passes the current photo list to setPhotoCount before
                        // opening the album with code 6655.
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                new AlertDialog.Builder(OtherfoodDealEditActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), null)
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // The position maps directly to an index in mListPhoto1, because
                                // the placeholder is always last.
                                PictureInfo pictureInfo = mListPhoto1.get(position);
                                Intent intent = new Intent(OtherfoodDealEditActivity.this, ShowPictureActivity.class);
                                String strPath = pictureInfo.getPath();
                                intent.putExtra("picture", strPath);
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the photo, then rebuilds the grid with the placeholder
                                // so that the positions stay aligned.
                                mListPhoto1.remove(position);
                                List<PictureInfo> listPictureInfo = new ArrayList<PictureInfo>();
                                PictureInfo pictureInfoTag = new PictureInfo();
                                if (mListPhoto1 != null) {
                                    listPictureInfo.addAll(mListPhoto1);
                                }
                                listPictureInfo.add(pictureInfoTag);
                                mAdapter4Photo.setData(listPictureInfo);
                            }
                        }).show();
            }
        }
    }

    /**
     * Shows one row per stock record with its stock, price, quantity field and row money. Edits go
     * into mMapInputDrug, not into the records.
     */
    private class Adapter4Food extends BaseAdapter {
        private Activity mActivity = null;
        private List<StockRecord> mListData = null;

        public Adapter4Food(Activity activity) {
            mActivity = activity;
        }

        /**
         * Replaces the list reference and refreshes the rows.
         */
        public void setData(List<StockRecord> list) {
            mListData = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mListData == null) {
                return 0;
            } else {
                return mListData.size();
            }
        }

        @Override
        public StockRecord getItem(int position) {
            // A bad position prints the stack trace and returns null. getView then fails on the
            // null item and closes the activity.
            StockRecord stockRecord = null;
            try {
                stockRecord = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return stockRecord;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            try {
                ViewHolder viewHolder = null;
                // New rows inflate the layout and keep a ViewHolder in the view's tag. Recycled
                // rows reuse that holder.
                if (convertView == null) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_drug_deal_edit, null);
                    viewHolder = new ViewHolder();
                    viewHolder.layoutSupplier = (LinearLayout) view.findViewById(R.id.layout_supplier);
                    viewHolder.textViewSuplier = (TextView) view.findViewById(R.id.textView_supplier);
                    viewHolder.textViewName = (TextView) view.findViewById(R.id.textView_drug_name);
                    viewHolder.textViewStockUnit = (TextView) view.findViewById(R.id.textView_stock_unit);
                    viewHolder.textViewStockNumber = (TextView) view.findViewById(R.id.textView_stock_number);
                    viewHolder.textViewPrice = (TextView) view.findViewById(R.id.textView_price);
                    viewHolder.textViewInputUnit = (TextView) view.findViewById(R.id.textView_input_unit);
                    viewHolder.editTextInputNumber = (EditText) view.findViewById(R.id.edittext_input_number);
                    viewHolder.layoutInput = (EditLatout) view.findViewById(R.id.layout_input);
                    viewHolder.textView_drug_money_value = (TextView) view.findViewById(R.id.textView_drug_money_value);
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                    viewHolder = (ViewHolder) view.getTag();
                }

                final StockRecord item = getItem(position);
                final String strSuplier = item.getSuplier();
                final String strSuplierID = item.getSuplierid();
                final String strProductID = item.getProducerid();
                final String strFeedID = item.getFeedid();

                // The first row always shows its supplier name. Later rows look at the previous
                // row's supplier ID.
                if (position == 0) {
                    viewHolder.textViewSuplier.setText(strSuplier);
                    viewHolder.layoutSupplier.setVisibility(View.VISIBLE);
                } else {
                    StockRecord itemTemp = getItem(position - 1);
                    String strSuplierIDTemp = itemTemp.getSuplierid();
                    if (strSuplierID == null) {
                        viewHolder.layoutSupplier.setVisibility(View.VISIBLE);
                    } else if (strSuplierID.equalsIgnoreCase(strSuplierIDTemp)) {
                        viewHolder.layoutSupplier.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.textViewSuplier.setText(strSuplier);
                        viewHolder.layoutSupplier.setVisibility(View.VISIBLE);
                    }
                }

                viewHolder.textViewSuplier.setText(strSuplier);
                // Supplier names longer than 18 characters use 12sp text, shorter ones 14sp.
                if (strSuplier.length() > 18) {
                    viewHolder.textViewSuplier.setTextSize(12.0f);
                } else {
                    viewHolder.textViewSuplier.setTextSize(14.0f);
                }

                final String strFeedName = item.getFeedname();
                viewHolder.textViewName.setText(strFeedName);

                String strMainUnit = item.getMainunit();
                String strStockNumber = item.getStockamount();
                double dStockNumber = 0;
                if (strStockNumber != null && !strStockNumber.isEmpty()) {
                    dStockNumber = Arith.parseD(strStockNumber);
                }

                // The main unit is wrapped for the labels, for example "kg" becomes "(kg):" and
                // "数量(kg):".
                final String strUnit = String.format("(%s):", strMainUnit);
                viewHolder.textViewStockUnit.setText(strUnit);
                viewHolder.textViewInputUnit.setText("数量" + strUnit);

                // Stock is shown with four decimals, for example "5.000000" becomes "5.0000".
                strStockNumber = String.format("%.04f", dStockNumber);
                viewHolder.textViewStockNumber.setText(strStockNumber);

                String price = item.getPrice();
                viewHolder.textViewPrice.setText(price);

                String strKey = String.format("%s%s%s%s%s", strSuplierID, C_SEPERATOR_4_MAP, strProductID, C_SEPERATOR_4_MAP, strFeedID);
                // Prefills the stored quantity with four decimals, for example 2.0 becomes
                // "2.0000". No entry leaves the field empty.
                Double dInputNumber = mMapInputDrug.get(strKey);
                if (dInputNumber == null) {
                    viewHolder.editTextInputNumber.setText("");
                } else {
                    viewHolder.editTextInputNumber.setText(String.format("%.04f", dInputNumber));
                }

                final ViewHolder finalViewHolder = viewHolder;
                // On each change the trimmed text is parsed, with an empty field counting as 0,
                // and stored under this row's key. The watcher then shows price times quantity for
                // the row and recomputes the total. For example, price "3.5" and input "2" show 7
                // for the row.
                TextWatcher inputWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            String strNumberInput = s.toString().trim();
                            double dNumber = 0;
                            if (strNumberInput != null && !strNumberInput.isEmpty()) {
                                dNumber = Arith.parseD(strNumberInput);
                            }
                            // The key is rebuilt from the values captured for this row, so it
                            // matches the keys TaskInit and isForm use.
                            String strKey = String.format("%s%s%s%s%s", strSuplierID, C_SEPERATOR_4_MAP, strProductID, C_SEPERATOR_4_MAP, strFeedID);
                            mMapInputDrug.put(strKey, dNumber);
                            double dPrice = ConvertUtil.strToDouble(item.getPrice());
                            finalViewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(dPrice * dNumber));
                            initMoney();

                        } catch (Exception exception) {
                            exception.printStackTrace();
                        }
                    }
                };
                viewHolder.layoutInput.setWatCher(inputWatcher);

                // Initial row money is price times the stored quantity, or zero when the row has
                // no entry.
                double dPrice = ConvertUtil.strToDouble(item.getPrice());
                Double inputAmount = mMapInputDrug.get(strKey);
                if (inputAmount == null) {
                    viewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(dPrice * 0));
                } else {
                    viewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(dPrice * inputAmount));
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while binding a row closes the activity and returns no view.
                Toast.makeText(OtherfoodDealEditActivity.this, "", Toast.LENGTH_SHORT).show();
                finish();
                view = null;
            }
            return view;
        }

        /**
         * Caches the row's views so that recycled rows skip the lookups.
         */
        private class ViewHolder {
            public LinearLayout layoutSupplier = null;
            public TextView textViewSuplier = null;
            public TextView textViewName = null;
            public TextView textViewStockUnit = null;
            public TextView textViewStockNumber = null;
            public TextView textViewPrice = null;
            public TextView textView_drug_money_value = null;
            public TextView textViewInputUnit = null;
            public EditText editTextInputNumber = null;
            public EditLatout layoutInput = null;
        }
    }

    /**
     * Return time chosen on the date row. isForm sets it as soon as a date is present, even if
     * later checks fail, and TaskSubmit writes it as the pick date and the price date.
     */
    Long lDrugTime = null;
}
