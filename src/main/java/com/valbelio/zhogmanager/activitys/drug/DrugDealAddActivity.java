/*
 * Builds and submits a drug return order for one farm contract. onCreate reads the farm and
 * contract IDs from the intent and starts TaskInit. TaskInit downloads and loads the stock
 * records, keys each one by supplier, producer and feed ID, works out the earliest allowed date,
 * and then fills the date, contract, stock list and photo grid. Each row's text watcher stores the
 * typed quantity in mMapInputDrug under the same key as mMapStockDrug and refreshes the totals
 * through initMoney. The submit button runs isForm, asks for confirmation and starts TaskSubmit,
 * which builds the header and items from both maps and sends them. Photos go from a grid click
 * through the camera or album request 6655 to onActivityResult, and are kept in mListPhoto1.
 */
package com.valbelio.zhogmanager.activitys.drug;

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
import android.widget.RelativeLayout;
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

/**
 * The caller passes the farm and contract IDs as extras. The screen sets RESULT_OK only after the
 * order request returns normally.
 */
public class DrugDealAddActivity extends BaseActivity{
    /**
     * Intent extra holding the farm ID. It is passed to the stock download and to
     * D_GetFeederByFeederID.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    /**
     * Intent extra holding the contract ID. It is used for the stock download and for
     * D_GetContractTotal, which supplies the contract on every later step.
     */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    /**
     * A grid click on the trailing add cell is refused when the cell's position is at or above
     * this value. With nine photos the add cell sits at position 9, so 9 >= 9 blocks a tenth
     * photo.
     */
    public static final int C_MAX_PICTURE_NUMBER = 9;
    /**
     * Joins supplier ID, producer ID and feed ID into one key, for example "S1<-->P2<-->F3". The
     * key is built the same way in TaskInit, in getView and in the text watcher, and all three
     * must match for the maps to line up.
     */
    private static final String C_SEPERATOR_4_MAP = "<-->";

    //控件
    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    /**
     * isForm reads this layout's tag as the chosen date, cast to Long, and compares it with
     * lLockDate and mAwardDate. A null tag blocks submission.
     */
    private TextLatout mLayoutDate = null;
    /**
     * Shows the order total that initMoney recomputes after every quantity change.
     */
    private TextLatout layout_total_money = null;
    private TextLatout mLayoutContract = null;
    private EditText mEditTextRemark = null;
    private NoScrollGridview mGridViewPhoto = null;
    private NoScrollListview mListViewDrugDeal = null;
    private Button mButtonSubmit = null;

    //参数
    private IBusiness mBusiness = null;
    private File mFilePhoto = null;
    private Adapter4PhotoAdd mAdapter4Photo = null;
    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;
    private MConfigText mConfigTextDate = null;
    private MConfigText configTextMoney;
    /**
     * Last total string produced by initMoney. TaskSubmit writes it into the header so it matches
     * what was shown.
     */
    private String strTotalMoney;

    /**
     * Day offset read from server config, falling back to "0". TaskInit uses it to shift
     * mAwardDate.
     */
    private String mBeforeDay = null;
    /**
     * Maps the supplier/producer/feed key to its stock record. TaskInit fills it only with records
     * that pass the stock-amount filter.
     */
    private Map<String, StockRecord> mMapStockDrug = null;
    /**
     * Maps the same key to the typed quantity. Entries appear only once a row's field has been
     * edited, and an emptied field is stored as 0.0, so the map can hold zero values.
     */
    private Map<String, Double> mMapInputDrug = null;
    /**
     * Records shown in the list. TaskInit replaces it with the filtered list, so every shown
     * record has an entry in mMapStockDrug.
     */
    private List<StockRecord> mListStockDrug = null;
    private String mFeederID4WebInput = null;	//养殖场ID
    private String mContractID4WebInput = null;	//合同ID
    /**
     * Set to true by the camera option and false by the album option.
     */
    private boolean mTakePicture = true;
    /**
     * Earliest date a return may carry. It starts as the contract award date and is then adjusted
     * by GetTodayBeforeDAta with the configured offset.
     */
    private long mAwardDate = 0;
    /**
     * Returns dated before this value are rejected by isForm. It is read from
     * MSystemSetting.C_MAP_LOCK_TIME under key "20".
     */
    private long lLockDate = 0;
    /**
     * Carries the finished DrugDealInfoBean to addOrUpdateDrugDealOrder.
     */
    private BaseParam<DrugDealInfoBean> updateParam;
    /**
     * Carries the contract ID to initDrugDealOrder.
     */
    private BaseParam initParam;
    /**
     * Also acts as a guard: it is non-null while the confirm dialog is open, so repeated taps on
     * submit do nothing. Either dialog button resets it to null.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Passed through to Y_DownloadStockRecord. It defaults to 1 when the intent lacks the extra.
     */
    private long lTimeInActivity = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any failure while binding views or reading the intent closes the screen.
        try {
            setContentView(R.layout.layout_activity_drug_deal_edit);
            mImageViewLeft = (ImageView)findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView)findViewById(R.id.textView_caption);
            mLayoutDate = (TextLatout)findViewById(R.id.layout_date);
            mLayoutContract = (TextLatout)findViewById(R.id.layout_contract);
            mListViewDrugDeal = (NoScrollListview)findViewById(R.id.listView_drug_deal);
            mGridViewPhoto = (NoScrollGridview)findViewById(R.id.gridView_photo);
            mEditTextRemark = (EditText)findViewById(R.id.editText_remark);
            mButtonSubmit = (Button)findViewById(R.id.button_submit);
            layout_total_money = (TextLatout) findViewById(R.id.layout_total_money);
            configTextMoney = new MConfigText();
            // configTextMoney is built once here, and initMoney reuses it each time it updates the
            // total view.
            configTextMoney.setImageID(0);

            updateParam = new BaseParam<DrugDealInfoBean>();
            initParam = new BaseParam();
            Intent intent = getIntent();
            mFeederID4WebInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4WebInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            // The extra key "timeincontractActivity" must match what the caller puts in the
            // intent. Otherwise the default 1 is used.
            lTimeInActivity = intent.getLongExtra("timeincontractActivity",1);
            // Created early so photo callbacks have a list. TaskInit's background step later
            // replaces it with a new empty list.
            mListPhoto1 = new ArrayList<PictureInfo>();
            mBusiness = MBusinessManager.getInstance();

            // Everything else, including the submit handler and both adapters, is wired in
            // TaskInit.onPostExecute, so those controls stay inert until loading succeeds.
            new TaskInit().execute();
        }catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Sums price times quantity over the typed entries and shows the result. For example, price
     * "2.5" with quantity 4 plus price "1.2" with quantity 0 gives 10, which
     * ConvertUtil.doubleToStr formats. It is called from the row watchers and from
     * TaskSubmit.onPreExecute.
     */
    private void initMoney() {
        double moneyTotal = 0;
        for (String key : mMapInputDrug.keySet()) {
            Double aDouble = mMapInputDrug.get(key);
            // Null and non-positive quantities add nothing and are never looked up in the stock
            // map.
            if (aDouble == null || aDouble <= 0) {
                continue;
            }
            // Keys come only from rows of the filtered list, and that list was built alongside
            // mMapStockDrug, so the lookup finds a record.
            StockRecord stockRecord = mMapStockDrug.get(key);
            String price = stockRecord.getPrice();
            moneyTotal += ConvertUtil.strToDouble(price) * aDouble;
        }
        // Stored as well as shown, so TaskSubmit sends exactly this string.
        strTotalMoney = ConvertUtil.doubleToStr(moneyTotal);
        configTextMoney.setView(strTotalMoney);
        layout_total_money.setConfig(configTextMoney);
    }

    @Override
    protected void onDestroy() {
        // Drops references to views, data and maps, and resets the flags to their starting values.
        super.onDestroy();

        //控件
        mImageViewLeft = null;
        mTextViewCaption = null;
        mLayoutDate = null;
        mLayoutContract = null;
        mEditTextRemark = null;
        mGridViewPhoto = null;
        mListViewDrugDeal = null;
        mButtonSubmit = null;

        //参数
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
        mListStockDrug = null;
        mFeederID4WebInput = null;
        mContractID4WebInput = null;
        mTakePicture = true;
        mAwardDate = 0;
        lLockDate = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 6655 is the request code that both the camera and the album options use when they
        // launch.
        if(requestCode == 6655) {
            if(data != null) {
                try {
                    // Cleared first so that only the media just picked are turned into Files and
                    // passed on.
                    fileList1.clear();
                    List<LocalMedia> localMedia1 = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia media : localMedia1) {
                        String path = media.getPath();
                        File file1 = new File(path);
                        fileList1.add(file1);
                    }
                    // TaskPhoto receives the request code, the picked files, the photo adapter and
                    // the "drug" tag.
                    new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "drug");

                }catch(Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Loads the contract, the returnable stock and the date limits in the background. On failure
     * it shows a toast and closes the screen.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Contract info is kept between doInBackground and onPostExecute, which reads its batch
         * code.
         */
        private ContractInfo mContractInfo = null;
        private ContractState mContractState = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The waiting dialog, the caption and an empty stock list are set up before
                // doInBackground appends to that list.
                showWaitingDialog(false);
                mTextViewCaption.setText("新增退药单");
                mListStockDrug = new ArrayList<StockRecord>();
                // The back arrow just closes the screen without saving.
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }catch(Exception e) {
                e.printStackTrace();
                // Cancelling sends the task to onCancelled instead of onPostExecute, so the dialog
                // is hidden here.
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                // If the map has no entry for "20", unboxing the null throws, and the task ends in
                // the failure path.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");
                mBusiness.Y_DownloadDrugDealTotal();
                // Receives the intent's farm and contract IDs together with lTimeInActivity.
                mBusiness.Y_DownloadStockRecord(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity);
                // Builds the location helper with permission code 20 before the local lookups.
                GLocationBuilder.Builder().init(mContext, mActivity_2)
                    .buildPermisstion(20)
                    .buildLoaction()
                    .build();

                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4WebInput);
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
                // A null contract total or contract info throws here and fails the whole load.
                mContractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                mMapStockDrug = new HashMap<String, StockRecord>();
                mMapInputDrug = new HashMap<String, Double>();

                initParam.setContractid(mContractInfo.getId());
                // If the call reports failure, the list simply stays empty and no error is raised.
                MResult<List<StockRecord>> mResult = mBusiness.initDrugDealOrder(initParam);
                if (mResult.getResult()) {
                    List<StockRecord> data = mResult.getData();
                    if (NullUtil.isNotNull(data)) {
                        mListStockDrug.addAll(data);
                    }
                }
                // Records whose stock is below this threshold are dropped, and an empty or absent
                // amount counts as 0.0. With a threshold of 0, "-1.5" is dropped and "0" is kept.
                double tal = MSystemSetting.C_DOUBLE_0;
                if (mListStockDrug != null && !mListStockDrug.isEmpty()) {
                    List<StockRecord> listStockDrug = new ArrayList<StockRecord>();
                    for (StockRecord stockRecord : mListStockDrug) {
                        double dStockAmount = 0.0;
                        String strStockAmount = stockRecord.getStockamount();
                        if (strStockAmount != null && !strStockAmount.isEmpty()) {
                            dStockAmount = Arith.parseD(strStockAmount);
                        }
                        if(dStockAmount < tal){
                            continue;
                        }
                        // If two records share a key, the later one replaces the earlier in the
                        // map while both stay in the filtered list.
                        String strKey = stockRecord.getSuplierid() + C_SEPERATOR_4_MAP + stockRecord.getProducerid() + C_SEPERATOR_4_MAP + stockRecord.getFeedid();
                        mMapStockDrug.put(strKey, stockRecord);
                        listStockDrug.add(stockRecord);
                    }
                    // The adapter only ever sees records that are present in mMapStockDrug.
                    mListStockDrug = listStockDrug;
                }

                mAwardDate = mContractInfo.getAwardDate();
                // Reads the day offset from server config. An empty or absent value becomes "0"
                // before it is applied to the award date.
                String strKey = String.format("%s-D-SJ", "SY");
                mBeforeDay = mBusiness.GetConfigFromServer(strKey);
                if(mBeforeDay == null || mBeforeDay.isEmpty()) {
                    mBeforeDay = "0";
                }
                // GetTodayBeforeDAta derives the final minimum date from the offset string and the
                // award date.
                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay,mAwardDate);
                mListPhoto1 = new ArrayList<PictureInfo>();
            }catch(Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // A null or false result shows the upload_defeat message and closes the screen.
                if(result == null || !result) {
                    Toast.makeText(DrugDealAddActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // An empty stock list only warns, because isForm will still reject submission when
                // nothing is entered.
                if (NullUtil.isNull(mListStockDrug)) {
                    Toast.makeText(mContext, "暂无库存信息", Toast.LENGTH_LONG).show();
                }
                //控件监听事件
                Calendar calendar = Calendar.getInstance();
                // The date field starts at the time from MTimeManager.getCurrentTime.
                long currentTime = MTimeManager.getCurrentTime(DrugDealAddActivity.this);
                calendar.setTimeInMillis(currentTime);
                mConfigTextDate = new MConfigText();
                mConfigTextDate.setFocus(true);
                mConfigTextDate.setImageID(1);
                mConfigTextDate.setView(currentTime);
                mLayoutDate.setConfig(mConfigTextDate);

                MConfigText configTextContract = new MConfigText();
                configTextContract.setImageID(0);
                configTextContract.setView(mContractInfo.getBatchCode());
                mLayoutContract.setConfig(configTextContract);

                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A non-null builder means a confirmation dialog is already showing.
                        if(mBuilder != null) {
                            return;
                        }
                        // Validation runs before the dialog, so only valid forms are ever
                        // confirmed.
                        if(!isForm()) {
                            return;
                        }
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder
                                .setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Reset before the task starts, so another tap after
                                        // completion can open a new dialog.
                                        mBuilder = null;
                                        new TaskSubmit().execute();
                                    }
                                }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBuilder = null;
                            }
                        })
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                });

                Adapter4Food adapter4Food = new Adapter4Food(DrugDealAddActivity.this);
                mListViewDrugDeal.setAdapter(adapter4Food);
                // The adapter gets its own copy of the filtered list.
                List<StockRecord> list = new ArrayList<StockRecord>();
                if (mListStockDrug != null) {
                    list.addAll(mListStockDrug);
                }
                adapter4Food.setData(list);
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

                mAdapter4Photo = new Adapter4PhotoAdd(DrugDealAddActivity.this);
                mGridViewPhoto.setAdapter(mAdapter4Photo);

                // Grid data is the current photos plus one blank PictureInfo as the trailing add
                // cell. The same rebuild follows each add or delete.
                List<PictureInfo> listInfo2 = new ArrayList<PictureInfo>();
                PictureInfo pictureInfo1 = new PictureInfo();
                if (mListPhoto1 != null ){
                    listInfo2.addAll(mListPhoto1);
                }
                listInfo2.add(pictureInfo1);
                mAdapter4Photo.setData(listInfo2);
            }catch(Exception e) {
                e.printStackTrace();
            }finally {
                // Runs in finally, so the waiting dialog closes even if the UI setup throws.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Set by isForm and read by TaskSubmit.onPreExecute, so a successful isForm must come first.
     */
    Long lDrugTime = null;
    /**
     * Checks run in this order: date present, not before the lock date, not before mAwardDate,
     * some field edited, no entry above its stock, at least one positive entry, and at least one
     * photo. The first failure shows a toast and returns false.
     */
    private boolean isForm(){
        Object objectDate = mLayoutDate.getTag();
        if (objectDate == null) {
            Toast.makeText(this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
            return false;
        }
        lDrugTime = (Long) objectDate;
        // For example, a lock date of 1 March and a chosen date of 28 February is rejected with
        // the lock date shown as yyyy-MM-dd.
        if (lDrugTime < lLockDate) {
            Toast.makeText(this, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
            return false;
        }
        // The offset is fetched again here only for the message text. The actual limit is
        // mAwardDate from TaskInit.
        String strKey = String.format("%s-D-SJ", "SY");
        String beforeDay = mBusiness.GetConfigFromServer(strKey);
        if (beforeDay == null || beforeDay.isEmpty()) {
            beforeDay = "0";
        }
        long lMinDate = mAwardDate;
        if (lDrugTime < lMinDate) {
            // A positive minimum gives the message with the offset filled in; otherwise the second
            // message is used.
            if (lMinDate > 0) {
                Toast.makeText(DrugDealAddActivity.this, String.format(getString(R.string.static_drug_deal_date_before_contract), beforeDay), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(DrugDealAddActivity.this, getString(R.string.static_drug_deal_date_before_contract2), Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        // The map stays empty until some row's field changes.
        if(mMapInputDrug == null || mMapInputDrug.isEmpty()){
            Toast.makeText(this, getString(R.string.recv_4_please_input_drug), Toast.LENGTH_SHORT).show();
            return false;
        }
        boolean bInputValue = false;
        for(String strKey1 : mMapInputDrug.keySet()){
            Double dInputAmount = mMapInputDrug.get(strKey1);
            if(dInputAmount == null){
                continue;
            }
            // Zero entries from cleared fields do not count as input.
            if(dInputAmount > MSystemSetting.C_DOUBLE_0){
                bInputValue = true;
            }
            StockRecord stockRecord = mMapStockDrug.get(strKey1);
            if(stockRecord == null){
                continue;
            }
            double dStockAmount = 0.0;
            String strStockAmount = stockRecord.getStockamount();
            if(strStockAmount != null && !strStockAmount.isEmpty()){
                dStockAmount = Arith.parseD(strStockAmount);
            }
            // Rejects when the input exceeds the stock by more than the threshold. For example,
            // input 5 against stock "3.5" gives 1.5, which is rejected and names the feed.
            double dTemp = Arith.sub(dInputAmount, dStockAmount);
            if(dTemp > MSystemSetting.C_DOUBLE_0){
                Toast.makeText(this, stockRecord.getFeedname() + getString(R.string.static_input_number_bigger_stock), Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if(!bInputValue){
            Toast.makeText(this,"请输入退药数量",Toast.LENGTH_SHORT).show();
            return false;
        }
        // At least one photo is required.
        if (NullUtil.isNull(mListPhoto1)){
            Toast.makeText(this,"请上传照片",Toast.LENGTH_SHORT).show();
            return false;
        }


        return true;
    }
    /**
     * Builds the return order from the inputs and sends it. The header, photo string and total are
     * made on the UI thread; items and the request run in the background.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Started on the UI thread with the date, photos and empty item list, then completed in
         * the background.
         */
        private DrugDealInfoBean mTotal = null;
        /**
         * Read in onPostExecute's failure branch. It stays null if the background step throws
         * before the request.
         */
        private MResult<Object> objectMResult;

        private String mErrorCode = null;
        String remark;//备注

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);
                // Read in onPreExecute because views must be touched on the UI thread.
                remark = mEditTextRemark.getText().toString();

                mTotal = new DrugDealInfoBean();
                // Both the pick date and the price date take the date that isForm validated.
                mTotal.setPickdate(lDrugTime);
                mTotal.setPricedate(lDrugTime);
                List<DrugDealInfoBean.ItemsListBean> mListItem = new ArrayList<DrugDealInfoBean.ItemsListBean>();
                mTotal.setItemsList(mListItem);
                // The photo list is turned into one string by PhotoUtil.photosToStr.
                mTotal.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
                initMoney();
            }catch(Exception e) {
                e.printStackTrace();
                // Cancelling skips onPostExecute, so the dialog is hidden here.
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                ContractInfo contractInfo = mContractTotal.getContractInfo();
                UserInfo userInfo = mBusiness.GetUserInfo();
                DrugDealInfoBean total = mTotal;
                List<DrugDealInfoBean.ItemsListBean> mListItem = total.getItemsList();
                long lOperateTime = MTimeManager.getCurrentTime(DrugDealAddActivity.this);
                // Each item's reqfeedid is set to this main ID so the items link back to the
                // header.
                String mainID = mBusiness.BuildDrugDeal4Web();

                //主单
                total.setId(mainID);
                // Header fields come from the contract and the signed-in user. The literal codes
                // are sent as they stand.
                total.setAnimal("101");
                total.setOpertype("T10");
                total.setChecknum("");
                total.setFarmerid(contractInfo.getFarmerid());
                total.setFarmername(contractInfo.getFarmerName());
                total.setUserid(userInfo.getUserID());
                total.setUsername(userInfo.getUserName());
                total.setContractid(contractInfo.getId());
                total.setBatchcode(contractInfo.getBatchCode());
                total.setMateriel(Integer.toString(20));
                total.setCreatedAt(lOperateTime);
                total.setCreatedBy(userInfo.getUserID());

                // Status code is read from server config, with "C10" used when the value is empty
                // or absent.
                String strKey = String.format("%s-D-C", "YTY");
                String centerKey = mBusiness.GetConfigFromServer(strKey);
                if (centerKey == null || centerKey.isEmpty()) {
                    centerKey = "C10";
                }
                total.setDstatus(centerKey);
                total.setRemark(remark);
                // Only entries below the threshold are skipped. With a threshold of 0, a field
                // emptied to 0.0 still produces an item with amount 0.
                for (String strKey1 : mMapInputDrug.keySet()) {
                    Double dInputAmount = mMapInputDrug.get(strKey1);
                    if(dInputAmount == null || dInputAmount < MSystemSetting.C_DOUBLE_0){
                        continue;
                    }
                    StockRecord stockRecord = mMapStockDrug.get(strKey1);
                    if(stockRecord == null){
                        continue;
                    }
                    DrugDealInfoBean.ItemsListBean item = new DrugDealInfoBean.ItemsListBean();
                    item.setReqfeedid(mainID);
                    // Each item gets its own ID from BuildDrugDealItem4Web.
                    item.setId(mBusiness.BuildDrugDealItem4Web());

                    item.setMaterielid(stockRecord.getMaterielid());
                    item.setMaterielname(stockRecord.getMaterielname());
                    item.setFeedtypeid(stockRecord.getFeedtypeid());
                    item.setFeedtypename(stockRecord.getFeedtypename());
                    item.setFeedid(stockRecord.getFeedid());
                    item.setFeedname(stockRecord.getFeedname());
                    item.setFeedcode(stockRecord.getFeedcode());
                    item.setStandard(stockRecord.getStandard());
                    item.setPrice(stockRecord.getPrice());
                    Double dAmount = mMapInputDrug.get(strKey1);
                    // Line money is price times quantity, so "2.5" with 4 becomes 10, formatted by
                    // ConvertUtil.doubleToStr, matching the row display.
                    double priceStr = ConvertUtil.strToDouble(stockRecord.getPrice());
                    item.setCostmoney(ConvertUtil.doubleToStr(priceStr * dAmount));
                    item.setCostprice(stockRecord.getCostprice());
                    // %f writes six decimals, so 4 becomes "4.000000".
                    item.setAmount(String.format("%f", dInputAmount));
                    item.setTotalcost("");
                    item.setSuplierid(stockRecord.getSuplierid());
                    item.setSuplier(stockRecord.getSuplier());
                    item.setProducerid(stockRecord.getProducerid());
                    item.setProducer(stockRecord.getProducer());
                    item.setMainunit(stockRecord.getMainunit());
                    item.setConvertunit(stockRecord.getConvertunit());
                    item.setSubunit(stockRecord.getSubunit());
                    item.setCreatedAt(lOperateTime);
                    item.setCreatedBy(userInfo.getUserID());
                    mListItem.add(item);
                }
                // Uses the total recomputed from the maps in onPreExecute instead of the shown
                // text, so the header total matches the items.
                total.setTotalcost(strTotalMoney);

                updateParam.setData(total);
                // Pictures are saved and uploaded only after the order request reports success.
                objectMResult = mBusiness.addOrUpdateDrugDealOrder(updateParam);
                if(objectMResult.getResult()){
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }else {
                    Toast.makeText(mContext,objectMResult.getErrorDesc(),Toast.LENGTH_SHORT).show();
                }
            }catch(Exception e) {
                e.printStackTrace();
                // Any exception in building or sending makes the task return false.
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // On failure the screen stays open with its inputs, so the user can submit again.
                if(result == null || !result) {
                    String errorDesc = objectMResult.getErrorDesc();
                    Toast.makeText(DrugDealAddActivity.this, errorDesc, Toast.LENGTH_SHORT).show();
                    return;
                }
                String strCaption = getString(R.string.recv_4_add_drug_deal_success);
                Toast.makeText(DrugDealAddActivity.this, strCaption, Toast.LENGTH_SHORT).show();
                // Tells the caller that an order was added, then closes.
                DrugDealAddActivity.this.setResult(RESULT_OK);
                finish();
            }catch(Exception e) {
                e.printStackTrace();
            }finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * The last grid cell opens the camera or album choice. Any other cell offers view, delete or
     * cancel for that photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if(mAdapter4Photo.isLast(position)) {
                // The add cell's position equals the photo count, so this enforces
                // C_MAX_PICTURE_NUMBER.
                if(position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(DrugDealAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                }else {
                    Runnable run4Camera = new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = true;
                            // The target file in MSystemSetting.C_PATH_IMAGE is named from
                            // elapsedRealtime with suffix "123", and its path goes to
                            // takePhoto_new under request 6655.
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(),"123"));

                            takePhoto_new(6655,mFilePhoto.getPath());
                        }
                    };
                    Runnable run4Album = new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = false;
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(),"123"));

                            // The current photo list is handed to setPhotoCount before the album
                            // opens under the same request code.
                            setPhotoCount(mListPhoto1);
                            getPhotoFromAlbum_new(6655);
                        }
                    };
                    // showOption4Picture shows the choice and runs one of the two runnables.
                    showOption4Picture(parent, run4Camera, run4Album);
                }
            }else {
                new AlertDialog.Builder(DrugDealAddActivity.this)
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
                                // Grid positions before the add cell match indexes in mListPhoto1
                                // one to one.
                                PictureInfo pictureInfo = mListPhoto1.get(position);
                                Intent intent = new Intent(DrugDealAddActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", pictureInfo.getPath());
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // After removal, the grid is rebuilt with the trailing add cell so
                                // positions stay aligned.
                                mListPhoto1.remove(position);
                                List<PictureInfo> listInfo2 = new ArrayList<PictureInfo>();
                                PictureInfo pictureInfo1 = new PictureInfo();
                                if (mListPhoto1 != null ){
                                    listInfo2.addAll(mListPhoto1);
                                }
                                listInfo2.add(pictureInfo1);
                                mAdapter4Photo.setData(listInfo2);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * Takes the request code and a temp file, builds a named photo from it, and adds or replaces
     * an entry in mListPhoto1.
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
            File tempFile = null;
            try {
                mRequestCode = (Integer)params[0];
                tempFile = (File)params[1];
                //生成图片
                strPictureName = mBusiness.BuildPhotoName("drug");
                file = mBusiness.BuildPhoto(strPictureName, tempFile);
            }catch(Exception e) {
                e.printStackTrace();
            }finally {
                // The temp file is deleted in finally, whether or not the photo was built.
                if(tempFile != null && tempFile.isFile() && tempFile.exists()) {
                    tempFile.delete();
                }
            }
            return file;
        }

        @Override
        protected void onPostExecute(File result) {
            try {
                hideWaitingDialog();
                // A null file or null user info throws into the catch, so nothing is added.
                if(result == null) {
                    throw new Exception("param file is invalie");
                }
                UserInfo userInfo = mBusiness.GetUserInfo();
                if(userInfo == null) {
                    throw new Exception("user info is invalid");
                }
                // Only the stored name has ".123" replaced with ".jpg". The path is kept as
                // BuildPhoto returned it.
                strPictureName = strPictureName.replace(".123",".jpg");
                String strPicturePath = result.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPicturePath);
                // Code 6655 appends. Any other code is used as the index of the photo to replace.
                if(mRequestCode == 6655) {
                    mListPhoto1.add(pictureInfo);
                }else {
                    mListPhoto1.set(mRequestCode, pictureInfo);
                }
                List<PictureInfo> listInfo2 = new ArrayList<PictureInfo>();
                PictureInfo pictureInfo1 = new PictureInfo();
                if (mListPhoto1 != null ){
                    listInfo2.addAll(mListPhoto1);
                }
                listInfo2.add(pictureInfo1);
                mAdapter4Photo.setData(listInfo2);
            }catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Shows one row per stock record. Each row's input field writes into mMapInputDrug and updates
     * the line and order totals.
     */
    private class Adapter4Food extends BaseAdapter {
        private Activity mActivity = null;
        private List<StockRecord> mListData = null;

        public Adapter4Food(Activity activity) {
            mActivity = activity;
        }

        public void setData(List<StockRecord> listData) {
            mListData = listData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if(mListData == null) {
                return 0;
            }
            return mListData.size();
        }

        @Override
        public StockRecord getItem(int position) {
            StockRecord stockRecord = null;
            try {
                stockRecord = mListData.get(position);
            }catch(Exception e) {
                e.printStackTrace();
            }
            return stockRecord;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            try {
                ViewHolder viewHolder = null;
                // A fresh row is inflated and its views cached in a ViewHolder; a recycled row
                // reuses the cached holder.
                if(convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_drug_deal_edit, null);
                    viewHolder = new ViewHolder();
                    viewHolder.layoutSupplier = (LinearLayout)convertView.findViewById(R.id.layout_supplier);
                    viewHolder.textViewSuplier = (TextView)convertView.findViewById(R.id.textView_supplier);
                    viewHolder.textViewName = (TextView)convertView.findViewById(R.id.textView_drug_name);
                    viewHolder.textViewStockUnit = (TextView)convertView.findViewById(R.id.textView_stock_unit);
                    viewHolder.textViewStockNumber = (TextView)convertView.findViewById(R.id.textView_stock_number);
                    viewHolder.textViewPrice = (TextView)convertView.findViewById(R.id.textView_price);
                    viewHolder.textViewInputUnit = (TextView)convertView.findViewById(R.id.textView_input_unit);
                    viewHolder.editTextInputNumber = (EditText)convertView.findViewById(R.id.edittext_input_number);
                    viewHolder.layoutInput = (EditLatout) convertView.findViewById(R.id.layout_input);
                    viewHolder.rela_supplier = (RelativeLayout) convertView.findViewById(R.id.rela_supplier);
                    viewHolder.textView_drug_money_value = (TextView) convertView.findViewById(R.id.textView_drug_money_value);
                    convertView.setTag(viewHolder);
                }else {
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                final ViewHolder finalViewHolder = viewHolder;
                final StockRecord stockRecord = getItem(position);
                final String strSuplier = stockRecord.getSuplier();
                final String strSuplierID = stockRecord.getSuplierid();
                final String strProductID = stockRecord.getProducerid();
                final String strFeedID = stockRecord.getFeedid();
                // Every branch leaves both supplier views visible, and the supplier text is set
                // again just below, so each row shows its supplier.
                if(position == 0){
                    viewHolder.textViewSuplier.setText(strSuplier);
                    viewHolder.rela_supplier.setVisibility(View.VISIBLE);
                    viewHolder.layoutSupplier.setVisibility(View.VISIBLE);
                }else {
                    StockRecord item = getItem(position - 1);
                    String suplierid = item.getSuplierid();
                    if(strSuplierID == null){
                        viewHolder.rela_supplier.setVisibility(View.VISIBLE);
                        viewHolder.layoutSupplier.setVisibility(View.VISIBLE);
                    }else if(strSuplierID.equalsIgnoreCase(suplierid)){
                        viewHolder.rela_supplier.setVisibility(View.VISIBLE);
                        viewHolder.layoutSupplier.setVisibility(View.VISIBLE);
                    }else {
                        viewHolder.textViewSuplier.setText(strSuplier);
                        viewHolder.rela_supplier.setVisibility(View.VISIBLE);
                        viewHolder.layoutSupplier.setVisibility(View.VISIBLE);
                    }
                }
                viewHolder.textViewSuplier.setText(strSuplier);
                // Supplier names longer than 18 characters are drawn at size 12, and others at 14.
                if(strSuplier.length() > 18){
                    viewHolder.textViewSuplier.setTextSize(12);
                }else{
                    viewHolder.textViewSuplier.setTextSize(14);
                }
                //饲料
                String strFeedName = stockRecord.getFeedname();
                viewHolder.textViewName.setText(strFeedName);
                //药品价格
                viewHolder.textViewPrice.setText(stockRecord.getPrice());

                String strMainUnit = stockRecord.getMainunit();
                String strStockAmount = stockRecord.getStockamount();
                double dStockAmount = 0.0;
                if(strStockAmount != null && !strStockAmount.isEmpty()) {
                    dStockAmount = Arith.parseD(strStockAmount);
                }
                String strUnit = String.format("(%s):",strMainUnit);
                viewHolder.textViewStockUnit.setText(strUnit);
                String strInputUnit = "数量" + strUnit;
                viewHolder.textViewInputUnit.setText(strInputUnit);
                // Stock is shown with four decimals, so "3.5" becomes "3.5000".
                String strStockAmount2 = String.format("%.04f",dStockAmount);
                viewHolder.textViewStockNumber.setText(strStockAmount2);

                String strKey = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
                // The typed value is restored from the map, so a recycled row shows its own
                // record's entry, for example 4 as "4.0000", or empty if none.
                Double dInputValue = mMapInputDrug.get(strKey);
                if(dInputValue == null) {
                    viewHolder.editTextInputNumber.setText("");
                }else {
                    viewHolder.editTextInputNumber.setText(String.format("%.04f", dInputValue));
                }

                // Parses the field, with empty text giving 0.0, and stores it under this row's
                // key. It then shows price times quantity for the row and recomputes the order
                // total.
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            String strContent = s.toString().trim();
                            double dInputValue = 0.0;
                            if(strContent != null && !strContent.isEmpty()) {
                                dInputValue = Arith.parseD(strContent);
                            }
                            // Built from the captured IDs of this row's record, so the entry
                            // matches mMapStockDrug.
                            String strKey = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
                            mMapInputDrug.put(strKey, dInputValue);
                            //计算,显示单项药品总价
                            double priceStr = ConvertUtil.strToDouble(stockRecord.getPrice());
                            finalViewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(priceStr * dInputValue));
                            //计算,显示总价
                            initMoney();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                viewHolder.layoutInput.setWatCher(textWatcher);

                viewHolder.textView_drug_money_value.setText("0.00");
            }catch(Exception e) {
                e.printStackTrace();
                // Any binding error closes the screen and returns no view.
                Toast.makeText(DrugDealAddActivity.this,"",Toast.LENGTH_SHORT).show();
                DrugDealAddActivity.this.finish();
                return null;
            }
            return convertView;
        }

        /**
         * Caches the row's views so a recycled row skips findViewById.
         */
        private class ViewHolder {
            public LinearLayout layoutSupplier = null;
            public TextView textViewSuplier = null;
            public TextView textViewName = null;
            public TextView textViewStockUnit = null;
            public TextView textViewStockNumber = null;
            public TextView textViewPrice = null;
            public TextView textViewInputUnit = null;
            public TextView textView_drug_money_value = null;
            public EditText editTextInputNumber = null;
            public EditLatout layoutInput = null;
            public RelativeLayout rela_supplier = null;
        }
    }
}
