/*
 * Edits one saved feed-receipt record for a farmer's contract batch: the record arrives as a
 * parcel in the launching intent, TaskInit loads the farmer, contract, child-type names and the
 * record's saved lines, and TaskDrugInit merges warehouse stock for the pick date into
 * mListStockDrug. The loading tasks, the row adapter and TaskSubmit share maps keyed by supplier,
 * producer and feed ids joined with "<-->": mMapStockDrug holds stock rows, mMapRecvNumber the
 * typed amounts, mMapRecvNumberMax each amount's ceiling, and mMapItemOld the saved lines. Picking
 * a new date reloads stock and feed age. The submit button runs isForm, asks for confirmation,
 * then TaskSubmit prices each line from the price history on the chosen date and saves the record
 * with its photos. Photos come from the camera or album through onActivityResult and
 * TaskDealPhoto, and the grid shows them with a trailing add tile.
 */
package com.valbelio.zhogmanager.activitys.foodother;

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
import android.text.Editable;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MResult;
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
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.MaterielPriceHistory;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.ReceiveDrugBean;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.StockDrugUser;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReceiveOtherFoodToFarmerEditActivity extends BaseActivity {

    /**
     * Intent extra key for the parcelled ReceiveDrugBean being edited; onCreate reads it
     * unconditionally, so the caller must supply it.
     */
    public static final String C_PARAM_INPUT_RECV_DRUG_DATA = "C_PARAM_INPUT_RECV_DRUG_DATA";
    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;

    private TextLatout mLayoutDate = null;
    private TextLatout mLayoutContract = null;
    private TextLatout layout_total_money = null;
    private TextLatout mLayoutLiveNumber = null;

    private TextLatout mLayoutChildType = null;

    private NoScrollListview mListViewReceiveDrug = null;
    private EditText mEdittextRemark = null;
    private Button mButtonSubmit = null;

    private NoScrollGridview mGridViewPhoto = null;
    private IBusiness mBusiness = null;

    /**
     * Target file for the next camera or album picture; the photo grid's add tile creates it just
     * before launching, onActivityResult fills or checks it, and TaskDealPhoto deletes it once
     * copied.
     */
    private File mFilePhoto = null;

    private Adapter4PhotoAdd mAdapter4Photo = null;

    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;

    /**
     * Stock rows offered for picking, built up by TaskDrugInit by merging each fresh stock query
     * into what is already here, so rows gathered earlier stay in the list after a date change.
     */
    private List<StockDrugUser> mListStockDrug = null;
    /**
     * Stock rows by supplier/producer/feed key; TaskInit adds rows for saved lines that have none
     * yet, TaskDrugInit overwrites them with merged stock rows, and initMoney and TaskSubmit look
     * up the row behind each typed amount here.
     */
    private Map<String, StockDrugUser> mMapStockDrug = null;

    /**
     * Food list adapter, created in TaskInit's onPostExecute and refilled by every TaskDrugInit.
     */
    private Adapter4Food adapter4Food;
    /**
     * Latest stock query result, written in TaskDrugInit's background step and read in its
     * onPostExecute; on success its error description also carries the warehouse id and name.
     */
    private MResult<List<StockDrugUser>> mResultDrugInit;
    /**
     * Server config value read in TaskInit, "0" when blank, passed with the award date to
     * GetTodayBeforeDAta.
     */
    private String mBeforeDay = null;

    // key=suplierID<-->producerID<-->feedID
    private Map<String, ReceiveDrugBean.ItemsListBean> mMapItemOld = null;

    /**
     * Ceiling for each key's amount: stock left plus the amount already saved on this record for
     * that key, so a saved quantity can be entered again even when stock left is zero. isForm
     * rejects any amount above it, and rows whose ceiling is zero or less are not listed.
     */
    private Map<String, Double> mMapRecvNumberMax = null;
    /**
     * Amount typed per key, seeded from the saved lines and updated on every edit in the list; a
     * cleared field stores 0, which initMoney, isForm and TaskSubmit all treat as no pick.
     */
    private Map<String, Double> mMapRecvNumber = null;

    /**
     * Feeder and contract ids from the intent, used by TaskInit to load mFeederTotal and
     * mContractTotal.
     */
    private String mFeederID4AppInput = null;
    private String mContractID4AppInput = null;

    /**
     * True when the last add-photo choice was the camera, false for the album; onActivityResult
     * uses it to decide whether mFilePhoto already holds the image or must be filled from the
     * media store.
     */
    private boolean mTakePicture = true;
    /**
     * Non-null while the save confirmation is open; the submit listener returns early in that
     * state so a second tap cannot stack another dialog or start a second save.
     */
    private AlertDialog.Builder mBuilder;

    /**
     * Contract award date, shifted in TaskInit through GetTodayBeforeDAta with the configured
     * value.
     */
    private long mAwardDate = 0;

    private TextLatout mLayoutFeedAge = null;

    /**
     * Child info for the current pick date; its "feedAge" entry, an Integer, is shown as feed age
     * and, at save time, written to the record.
     */
    private Map<String, Object> mMapChildInfo = null;

    /**
     * Lock time read in TaskInit from MSystemSetting.C_MAP_LOCK_TIME under the key "20".
     */
    private long lLockDate = 0;

    /**
     * Pick date used for the stock query; starts as the record's pick date and is replaced by the
     * date field's tag whenever the user changes it.
     */
    private Long dateTime;

    /**
     * Joins supplier id, producer id and feed id into the key used by every map here, e.g.
     * "S1<-->P2<-->F3"; by Java string concatenation a null id becomes the text "null" in the key.
     */
    private static final String C_SEPERATOR_4_MAP = "<-->";
    /**
     * Warehouse name and id parsed from the stock query result in TaskDrugInit and written into
     * the saved record; they stay null until a query succeeds with both parts.
     */
    private String submitWname;
    private String submitWid;

    /**
     * Config for the total money field; created in TaskInit's onPostExecute and reused by
     * initMoney, so initMoney relies on that setup having run.
     */
    private MConfigText configTextMoney;

    public static final int C_MAX_PICTURE_NUMBER = 9;//最多9张

    /**
     * The record being edited, taken from the intent; its id, items, photos, remark, status,
     * warehouse and user fields feed both loading and saving.
     */
    private ReceiveDrugBean receiveDrugBean;

    /**
     * Pick date and trimmed remark captured by isForm; TaskSubmit reads these, so isForm must pass
     * before a save is started.
     */
    private Long mDate = null;
    private String mRemark = null;

    /**
     * Intent extra keys for the feeder id, contract id and record id read in onCreate.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";

    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";

    public static final String C_PARAM_INPUT_RECV_DRUG_ID = "recvDrugID";

    /**
     * Record id from the intent; TaskSubmit takes the id from the parcelled record instead.
     */
    private String mRecordIDInput = null;
    /**
     * Config of the date field; its runnable runs when the date is changed and triggers a stock
     * and feed-age reload.
     */
    private MConfigText mConfigTextDate = null;


    /**
     * Set when the date changes so the next TaskDrugInit computes ceilings from the saved amounts
     * rather than the typed ones; cleared at the end of every TaskDrugInit onPostExecute.
     */
    private boolean isDate = false;

    /**
     * Binds the views, reads the ids and the record parcel from the intent, and starts TaskInit;
     * any exception here is printed and the screen closes.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        try {

            setContentView(R.layout.activity_receive_other_food_to_farmer_edit);

            this.mImageViewLeft = (ImageView) this.findViewById(R.id.imageView_left);
            this.mTextViewCaption = (TextView) this.findViewById(R.id.textView_caption);

            this.mLayoutDate = (TextLatout) this.findViewById(R.id.layout_date);

            this.mLayoutContract = (TextLatout) this.findViewById(R.id.layout_contract);

            this.mLayoutLiveNumber = (TextLatout) this.findViewById(R.id.layout_live_number);

            this.mLayoutChildType = (TextLatout) this.findViewById(R.id.layout_child_type);

            this.mLayoutFeedAge = (TextLatout) this.findViewById(R.id.layout_feed_age);
            this.layout_total_money = (TextLatout) this.findViewById(R.id.layout_total_money);

            this.mListViewReceiveDrug = (NoScrollListview) this.findViewById(R.id.listView_send_drug);

            this.mGridViewPhoto = (NoScrollGridview) this.findViewById(R.id.gridView_photo);

            this.mEdittextRemark = (EditText) this.findViewById(R.id.editText_remark);
            this.mButtonSubmit = (Button) this.findViewById(R.id.button_submit);

            Intent intentInput = this.getIntent();
            this.mFeederID4AppInput = intentInput.getStringExtra(ReceiveOtherFoodToFarmerEditActivity.C_PARAM_INPUT_FEEDER_ID_4_WEB);
            this.mContractID4AppInput = intentInput.getStringExtra(ReceiveOtherFoodToFarmerEditActivity.C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            mRecordIDInput = intentInput.getStringExtra(ReceiveOtherFoodToFarmerEditActivity.C_PARAM_INPUT_RECV_DRUG_ID);//领料单id
            receiveDrugBean = intentInput.getParcelableExtra(ReceiveOtherFoodToFarmerEditActivity.C_PARAM_INPUT_RECV_DRUG_DATA);
            // getPickdate is read at once, so a missing record parcel throws and the catch below
            // closes the screen.
            dateTime = receiveDrugBean.getPickdate();

            this.mBusiness = MBusinessManager.getInstance();

            // All further loading and form setup happens in TaskInit, which starts TaskDrugInit
            // from its onPreExecute.
            new ReceiveOtherFoodToFarmerEditActivity.TaskInit().execute();

        } catch (Exception ex) {
            ex.printStackTrace();
            this.finish();
        }
    }

    /**
     * Clears view, data and photo references and resets flags after the superclass teardown.
     */
    @Override
    protected void onDestroy() {

        super.onDestroy();

        this.mImageViewLeft = null;
        this.mTextViewCaption = null;

        this.mLayoutDate = null;
        this.mLayoutContract = null;

        this.mLayoutLiveNumber = null;

        this.mLayoutChildType = null;
        this.mListViewReceiveDrug = null;
        this.mEdittextRemark = null;
        this.mButtonSubmit = null;
        this.mGridViewPhoto = null;

        this.mBusiness = null;

        this.mListPhoto1 = null;

        this.mFilePhoto = null;

        this.mAdapter4Photo = null;

        this.mFeederTotal = null;
        this.mContractTotal = null;

        this.mListStockDrug = null;
        this.mMapStockDrug = null;

        this.mConfigTextDate = null;

        this.mBeforeDay = null;

        this.mRecordIDInput = null;

        this.mMapRecvNumberMax = null;
        this.mMapRecvNumber = null;

        this.mFeederID4AppInput = null;
        this.mContractID4AppInput = null;

        this.mTakePicture = true;

        this.mAwardDate = 0;

        this.mLayoutFeedAge = null;

        this.mMapChildInfo = null;

        this.lLockDate = 0;
    }

    /**
     * Recomputes the page total from the typed amounts: each key with a positive amount adds its
     * stock row's price times the amount, e.g. price "2.5" with 4 and price "1.2" with 5 give 10.0
     * + 6.0 = 16.0. Null and non-positive amounts are skipped. The price used is the stock row's
     * own price, not the price history that TaskSubmit reads.
     */
    private void initMoney() {
        double money = 0.0;
        // 总金额=列表中单价乘数量之和
        for (String supplierStr : mMapRecvNumber.keySet()) {
            Double amout = this.mMapRecvNumber.get(supplierStr);
            if (amout == null || amout <= 0)
                continue;
            money += ConvertUtil.strToDouble(mMapStockDrug.get(supplierStr).getPrice()) * amout;
        }

        // configTextMoney is reused and handed back to the layout so the field redraws with the
        // new sum.
        configTextMoney.setView(ConvertUtil.doubleToStr(money));
        layout_total_money.setConfig(configTextMoney);

    }

    /**
     * Handles picture results. Request code 6655, which both add options in the photo grid pass,
     * is read as a PictureSelector list; any other code is treated as one image whose code later
     * serves in TaskDealPhoto as the index of the photo it replaces.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        if (requestCode == 6655) {
            if (data == null) return;
            try {
                //相册选择的图片，可以是一张也可以是多张
                fileList1.clear();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : selectList) {
                    String path = localMedia.getPath();
                    fileList1.add(new File(path));
                }

                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "child");
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else {// 拍照或相册选取

            try {
                // Cancelled results leave the photo list untouched.
                if (resultCode != Activity.RESULT_OK) return;
                // For the camera the picture is already in mFilePhoto; a null, missing or non-file
                // target ends here without work.
                if (mTakePicture) {
                    if (mFilePhoto == null) return;
                    if (!mFilePhoto.exists()) return;
                    if (!mFilePhoto.isFile()) return;

                } else {
                    // For the album the chosen image's path is looked up in the media store and
                    // copied into mFilePhoto, so both sources reach TaskDealPhoto as the same
                    // file.
                    Uri uri = ImageUtils.getUri(this, data);

                    Cursor cursor = this.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);

                    if (cursor != null) {

                        int nIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String strFilePathName = cursor.getString(nIndex);

                        MTool.copyFile(strFilePathName, mFilePhoto.getAbsolutePath());

                        // Cursors from managedQuery are left open on API 14 and later, where the
                        // activity manages them; earlier releases close it here.
                        if (Build.VERSION.SDK_INT < 14) {
                            cursor.close();
                        }

                    }
                }

                // The request code goes along so TaskDealPhoto can add or replace the photo in
                // mListPhoto1.
                new ReceiveOtherFoodToFarmerEditActivity.TaskDealPhoto().execute(requestCode, mFilePhoto);

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * Checks the form before the save dialog and records mDate and mRemark for TaskSubmit. It
     * fails with a toast when no date is set, when any key's amount exceeds its ceiling, when no
     * key has a positive amount, or when there are no photos. Example: ceiling 8 with amount 9
     * fails on stock; all amounts 0 fails as no pick.
     */
    public boolean isForm() {
        boolean temp = true;
        try {
            // The date field keeps its chosen time in millis as its tag.
            Object objectDate = this.mLayoutDate.getTag();
            if (objectDate == null) {
                Toast.makeText(this, this.getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                return false;
            }
            mDate = (Long) objectDate;
            boolean isNumber = false;
            // Ceilings come from mMapRecvNumberMax and already include the amount saved on this
            // record, so re-entering the saved amount passes.
            for (String key : mMapRecvNumber.keySet()) {
                Double amout = mMapRecvNumber.get(key);
                StockDrugUser stockDrugUser = mMapStockDrug.get(key);
                Double numberMax = mMapRecvNumberMax.get(key);
                String amount = stockDrugUser.getLeftamount();

                if (amount != null && !amount.isEmpty()) {
                    mBusiness.PaseInt(amount);
                }
                if (amout != null && amout > 0) {
                    isNumber = true;
                }
                // The first over-limit key stops validation with the stock message.
                if (amout != null && amout > numberMax) {
                    temp = false;
                    Toast.makeText(mContext, getString(R.string.static_input_number_no_stock), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            if (!isNumber) {
                temp = false;
                Toast.makeText(mContext, "请填写领料信息", Toast.LENGTH_SHORT).show();
                return false;
            }
            this.mRemark = this.mEdittextRemark.getText().toString();
            this.mRemark = this.mRemark.trim();
            // Unlike the earlier checks this one does not return, so temp carries the failure out
            // after the remark has been stored.
            if ((this.mListPhoto1 == null || this.mListPhoto1.isEmpty())) {
                temp = false;
                Toast.makeText(this, this.getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return temp;
    }

    /**
     * Rebuilds the edited record from the typed amounts, saves it with its photos, and closes the
     * screen on success. It reads mDate and mRemark, so it must follow a passing isForm.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {

        private MResult<Void> mResult;
        private String mChildNumber = null;

        private String mChildNumberAdd = null;


        private String mFreightAmount = null;
        private String mTolls = null;

        private ContractState mContractState = null;

        private Map<String, Object> mMapRecvChildInfo = null;

        private String mErrorCode = "";
        private int iNumDrugDeal = 0;
        private int iNumRecvDrug = 0;

        @Override
        protected void onPreExecute() {

            super.onPreExecute();

            // The waiting dialog stays up until onPostExecute hides it in its finally block.
            ReceiveOtherFoodToFarmerEditActivity.this.showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            boolean temp = false;
            try {
                // Contract state and receipt history are read again at save time; child info for
                // mDate supplies the feeding age written below and stays null when there are no
                // receipt records.
                ContractInfo contractInfo = mContractTotal.getContractInfo();
                this.mContractState = ReceiveOtherFoodToFarmerEditActivity.this.mBusiness.D_GetContractState(contractInfo.getId());
                List<RecvChildTotal4Feeder_Y> listRecvChildTotal = ReceiveOtherFoodToFarmerEditActivity.this.mBusiness.Y_GetRecvChildRecordListByContractID(this.mContractState.getContractid());
                if (listRecvChildTotal != null && !listRecvChildTotal.isEmpty())
                    this.mMapRecvChildInfo = ReceiveOtherFoodToFarmerEditActivity.this.mBusiness.D_GetRecvChildInfo(listRecvChildTotal, mDate.longValue());

                FeederBaseInfo infoBase = mFeederTotal.getBaseInfo();
                UserInfo user = mBusiness.GetUserInfo();
                int nUserID4App = user.getUserID4App();

                // 用于承载领料单记录
                RecvDrugTotal4Feeder_Y data = new RecvDrugTotal4Feeder_Y();

                RecvDrugRecord4Feeder_Y recvRecord = new RecvDrugRecord4Feeder_Y();
                data.setRecord(recvRecord);
                // The header is flagged as not new and takes the edited record's id below.
                recvRecord.setNewRecord("false");
                List<RecvDrugRecord4FeederItem_Y> listRecvRecord = new ArrayList<>();
                data.setListRecordItem(listRecvRecord);
                // New lines get the edited record's id as reqfeedid.
                String recordid = receiveDrugBean.getId();

                // Current time from MTimeManager becomes updateAt.
                long lCurrentTime = MTimeManager.getCurrentTime(ReceiveOtherFoodToFarmerEditActivity.this);
                // 仓库信息

                recvRecord.setWarehousename(submitWname);
                recvRecord.setWarehouseid(submitWid);

                // 领料日期
                recvRecord.setPickdate(mDate);

                // 计价日期
                recvRecord.setPricedate(mDate);
                // 关联数据
                // 动物类别
                recvRecord.setAnimal(mBusiness.GetCurrentAnimalType());
                // 物料类型
                recvRecord.setMateriel(Integer.toString(20));

                // 养户
                recvRecord.setFarmerid(infoBase.getFeederID());
                recvRecord.setFarmername(infoBase.getName());
                // 棚别
                recvRecord.setContractid(contractInfo.getId());
                recvRecord.setBatchcode(contractInfo.getBatchCode());

                recvRecord.setId(receiveDrugBean.getId());

                // The saved lines, copied afresh on each submit: a line still given an amount is
                // sent as an update of itself, and one left without is sent with the delete flag.
                Map<String, RecvDrugRecord4FeederItem_Y> mapOldInput = new HashMap<>();
                for (String key : mMapItemOld.keySet()) {
                    // The conversion runs through MTool's Object2Map and Map2Object, turning each
                    // ReceiveDrugBean.ItemsListBean into a RecvDrugRecord4FeederItem_Y under the
                    // same key.
                    RecvDrugRecord4FeederItem_Y itemOld = MTool.Map2Object(MTool.Object2Map(mMapItemOld.get(key)).getData(), RecvDrugRecord4FeederItem_Y.class).getData();
                    itemOld.setNewRecord("false");
                    mapOldInput.put(key, itemOld);
                }
                // Sale and cost totals for the header, summed with Arith as each line is priced.
                double totalcost = 0.0;
                double costamount = 0.0;
                // Lines are priced from the price history on mDate, not from the stock row's
                // price; a missing history or a blank price leaves that price at 0.
                for (String key : mMapRecvNumber.keySet()) {
                    Double amout = mMapRecvNumber.get(key);
                    if (amout == null || amout <= 0) {
                        continue;
                    }
                    StockDrugUser stockDrugUser = mMapStockDrug.get(key);
                    String suplierid = stockDrugUser.getSuplierid();
                    String produderid = stockDrugUser.getProducerid();
                    String feedid = stockDrugUser.getFeedid();
                    double dPriceSale = 0.0;
                    double dPriceCost = 0.0;
                    // Example: amount 2.5, picking price "3.2" and cost price "2.0" give this line
                    // a totalcost of 8.0 and a costamount of 5.0.
                    MaterielPriceHistory materielPriceHistory = mBusiness.Y_GetMaterielPriceHistory(feedid, produderid, suplierid, mDate);
                    if (materielPriceHistory != null) {
                        String pickingPrice = materielPriceHistory.getPickingPrice();
                        if (pickingPrice != null && !pickingPrice.isEmpty()) {
                            dPriceSale = Arith.parseD(pickingPrice);
                        }
                        String costPrice = materielPriceHistory.getCostPrice();
                        if (costPrice != null && !costPrice.isEmpty()) {
                            dPriceCost = Arith.parseD(costPrice);
                        }
                    }
                    // A key still in mapOldInput is a saved line and is updated in place;
                    // otherwise a new line is filled from the stock row.
                    RecvDrugRecord4FeederItem_Y item = mapOldInput.get(key);
                    if (item == null) {
                        item = new RecvDrugRecord4FeederItem_Y();
                        item.setReqfeedid(recordid);
                        item.setMaterielid(stockDrugUser.getMaterielid());
                        item.setMaterielname(stockDrugUser.getMaterielname());
                        item.setFeedtypeid(stockDrugUser.getFeedtypeid());
                        item.setFeedtypename(stockDrugUser.getFeedtypename());
                        item.setFeedid(stockDrugUser.getFeedid());
                        item.setFeedcode(stockDrugUser.getFeedcode());
                        item.setFeedname(stockDrugUser.getFeedname());
                        item.setStandard(stockDrugUser.getStandard());
                        item.setProducerid(stockDrugUser.getProducerid());
                        item.setProducer(stockDrugUser.getProducer());
                        item.setSuplierid(stockDrugUser.getSuplierid());
                        item.setSuplier(stockDrugUser.getSuplier());
                        // Prices use %f, six decimals, and the amount %.04f, e.g. 2.5 becomes
                        // "2.5000" and a total of 8.0 becomes "8.000000".
                        item.setCostprice(String.format("%f", dPriceCost));
                        item.setPrice(String.format("%f", dPriceSale));
                        item.setAmount(String.format("%.04f", amout));
                        item.setTotalcost(String.format("%f", Arith.mul(amout, dPriceSale)));
                        item.setCostamount(String.format("%.04f", Arith.mul(amout, dPriceCost)));
                        item.setUserprice(stockDrugUser.getUserprice());

                        costamount = Arith.add(costamount, Arith.mul(amout, dPriceCost));
                        totalcost = Arith.add(totalcost, Arith.mul(amout, dPriceSale));

                        item.setFromCheckNum("");
                        item.setFromCheckId("");
                        item.setFeedtypename(stockDrugUser.getFeedtypename());
                        item.setFeedtypeid(stockDrugUser.getFeedtypeid());
                        item.setFeedcode(stockDrugUser.getFeedcode());
                        item.setSubunit(stockDrugUser.getSubunit());
                        item.setConvertunit(stockDrugUser.getConvertunit());
                        item.setMainunit(stockDrugUser.getMainunit());
                        listRecvRecord.add(item);
                    } else {
                        // Removing the key marks this saved line as handled, so the pass below
                        // sees only saved lines now left at zero or no longer listed.
                        mapOldInput.remove(key);
                        item.setCostprice(String.format("%f", dPriceCost));
                        item.setPrice(String.format("%f", dPriceSale));
                        item.setAmount(String.format("%.04f", amout));
                        item.setTotalcost(String.format("%f", Arith.mul(amout, dPriceSale)));
                        item.setCostamount(String.format("%f", Arith.mul(amout, dPriceCost)));
                        item.setNewRecord("false");
                        item.setFeedtypename(stockDrugUser.getFeedtypename());
                        item.setFeedtypeid(stockDrugUser.getFeedtypeid());
                        item.setFeedcode(stockDrugUser.getFeedcode());
                        item.setFeedname(stockDrugUser.getFeedname());
                        item.setMainunit(stockDrugUser.getMainunit());
                        item.setSubunit(stockDrugUser.getSubunit());
                        item.setConvertunit(stockDrugUser.getConvertunit());
                        item.setSuplierid(stockDrugUser.getSuplierid());
                        item.setSuplier(stockDrugUser.getSuplier());
                        item.setFeedid(stockDrugUser.getFeedid());
                        costamount = Arith.add(costamount, Arith.mul(amout, dPriceCost));
                        totalcost = Arith.add(totalcost, Arith.mul(amout, dPriceSale));
                        listRecvRecord.add(item);
                    }

                }
                // Example: saved lines A and B with B now at 0 leave only B here, and B goes out
                // with the delete flag beside the updated A.
                for (String key : mapOldInput.keySet()) {//删除已没有的数据
                    RecvDrugRecord4FeederItem_Y item = mapOldInput.get(key);
                    item.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                    listRecvRecord.add(item);
                }
                // Header totals are rounded to two decimals, e.g. 8.0 + 1.234 gives "9.23".
                recvRecord.setTotalcost(String.format("%.02f", totalcost));
                recvRecord.setCostamount(String.format("%.02f", costamount));
                // Feeding age stays unset when there is no child info or no feedAge entry.
                if (mMapRecvChildInfo != null) {
                    Integer feedAge = (Integer) mMapRecvChildInfo.get("feedAge");
                    if (feedAge != null) {
                        recvRecord.setFeedingage(feedAge.toString());
                    }
                }
                // Seeding amount is the same contract state value shown in the live number field.
                recvRecord.setSeedingamount(mContractState.getSitem005());
                // 类型
                recvRecord.setPicktype("P10");

                recvRecord.setFreightamount(mFreightAmount);
                recvRecord.setTolls(mTolls);
                // 备注
                recvRecord.setRemark(mRemark);
                // ID4App
                recvRecord.setUserID4App(nUserID4App);
                recvRecord.setUserid(receiveDrugBean.getUserid());
                recvRecord.setUsername(receiveDrugBean.getUsername());
                recvRecord.setUpdateBy(receiveDrugBean.getUpdateBy());
                recvRecord.setUpdateAt(lCurrentTime);
                recvRecord.setDstatus(receiveDrugBean.getDstatus());
                String dstatus = recvRecord.getDstatus();
                // A missing status, or C30 in any letter case, becomes C10 before saving; other
                // statuses are kept.
                if (dstatus == null || "C30".equalsIgnoreCase(dstatus)) {
                    recvRecord.setDstatus("C10");
                }
                // mListPhoto1 holds both the kept saved photos and those added on this screen.
                data.setListPhoto(mListPhoto1);

                // 保存领料数据

                mResult = ReceiveOtherFoodToFarmerEditActivity.this.mBusiness.addOrUpdateReceiveOther(data);
                // Pictures are saved and queued for upload only after the record save succeeds.
                temp = mResult.getResult();
                if (temp) {
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            return temp;
        }

        /**
         * On success the caller gets RESULT_OK and the screen closes; on failure the error text is
         * shown and the screen stays open, except for a "timeout" message, which also returns
         * RESULT_OK and closes.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result != null && result) {

                    Toast.makeText(ReceiveOtherFoodToFarmerEditActivity.this, "修改成功", Toast.LENGTH_SHORT).show();

                    ReceiveOtherFoodToFarmerEditActivity.this.setResult(Activity.RESULT_OK);

                    ReceiveOtherFoodToFarmerEditActivity.this.finish();

                } else {
                    String strMessage = mResult.getErrorDesc();
                    Toast.makeText(ReceiveOtherFoodToFarmerEditActivity.this, strMessage, Toast.LENGTH_SHORT).show();

                    // 超时不阻塞
                    if ("timeout".equals(strMessage)) {
                        ReceiveOtherFoodToFarmerEditActivity.this.setResult(Activity.RESULT_OK);
                        ReceiveOtherFoodToFarmerEditActivity.this.finish();
                    }
                }

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                // The dialog opened in onPreExecute is hidden here whether the result handling
                // succeeded or threw.
                ReceiveOtherFoodToFarmerEditActivity.this.hideWaitingDialog();
            }
        }
    }

    /**
     * Turns one picked image file into a named app photo in the background, deletes the source,
     * then adds the photo to mListPhoto1 or replaces the one at the request-code index, and
     * refreshes the grid.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        private int mRequestCode = -1;

        private String strPictureName;

        @Override
        protected void onPreExecute() {

            ReceiveOtherFoodToFarmerEditActivity.this.showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {

            File fileTarget = null;

            File file = null;

            try {
                // params are the request code and the source file, in that order, as passed by
                // onActivityResult.
                this.mRequestCode = (Integer) params[0];

                file = (File) params[1];

                // The name is built with the "drug" tag; onPostExecute replaces any ".123" in it
                // with ".jpg".
                this.strPictureName = ReceiveOtherFoodToFarmerEditActivity.this.mBusiness.BuildPhotoName("drug");

                fileTarget = ReceiveOtherFoodToFarmerEditActivity.this.mBusiness.BuildPhoto(this.strPictureName, file);

            } catch (Exception ex) {
                ex.printStackTrace();

            } finally {
                // The source file is removed whether or not BuildPhoto succeeded.
                if (file != null) {
                    if (file.isFile()) {
                        if (file.exists()) {
                            file.delete();
                        }
                    }
                }
            }

            return fileTarget;
        }

        @Override
        protected void onPostExecute(File file) {

            try {

                ReceiveOtherFoodToFarmerEditActivity.this.hideWaitingDialog();

                // A null result from BuildPhoto or a missing user ends in the catch, leaving the
                // photo list unchanged.
                if (file == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo ui = mBusiness.GetUserInfo();

                if (ui == null) {
                    throw new Exception("user info is invalid");
                }

                // Only the stored name changes; the path keeps the name BuildPhoto gave the file.
                this.strPictureName = this.strPictureName.replace(".123", ".jpg");

                String strFilePathName = file.getAbsolutePath();

                PictureInfo info = new PictureInfo();
                info.setUserID4App(ui.getUserID4App());
                info.setName(this.strPictureName);
                info.setPath(strFilePathName);

                // 6655 appends; any other request code is used as the index of the photo to
                // replace, so it must lie within the list.
                if (this.mRequestCode == 6655) {
                    ReceiveOtherFoodToFarmerEditActivity.this.mListPhoto1.add(info);
                } else {
                    ReceiveOtherFoodToFarmerEditActivity.this.mListPhoto1.set(this.mRequestCode, info);
                }
                // The grid shows the photos plus an empty PictureInfo as the trailing add tile, so
                // it has one entry more than mListPhoto1.
                List<PictureInfo> listShow = new ArrayList<>();

                PictureInfo plus = new PictureInfo();

                if (ReceiveOtherFoodToFarmerEditActivity.this.mListPhoto1 != null) {

                    listShow.addAll(ReceiveOtherFoodToFarmerEditActivity.this.mListPhoto1);
                }

                // 手动添加最后一张专门用于增加的图片
                listShow.add(plus);
                ReceiveOtherFoodToFarmerEditActivity.this.mAdapter4Photo.setData(listShow);

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }

    }

    // 加载棚别、原领料明细及照片，并初始化界面
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        private Boolean mTemp = true;
        /**
         * Child type ids to names from Y_GetChildTypeList, used to label the contract's variety.
         */
        private Map<String, String> mMapChildType = null;

        private ContractInfo mContractInfo = null;
        private ContractState mContractState = null;

        /**
         * Sets the caption and back button, creates the shared maps and starts TaskDrugInit; the
         * maps must exist before either task fills them.
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                ReceiveOtherFoodToFarmerEditActivity.this.showWaitingDialog(false);

                ReceiveOtherFoodToFarmerEditActivity.this.mTextViewCaption.setText("修改领料单");

                ReceiveOtherFoodToFarmerEditActivity.this.mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        ReceiveOtherFoodToFarmerEditActivity.this.finish();
                    }
                });

                mListStockDrug = new ArrayList<>();
                mMapStockDrug = new HashMap<>();

                mMapRecvNumber = new HashMap<>();
                mMapItemOld = new HashMap<>();
                mMapRecvNumberMax = new HashMap<>();
                // execute runs onPreExecute before queuing doInBackground, so on the default
                // serial executor the stock query's background step is queued ahead of TaskInit's
                // own.
                new ReceiveOtherFoodToFarmerEditActivity.TaskDrugInit().execute();

            } catch (Exception ex) {
                ex.printStackTrace();
                this.cancel(true);

                ReceiveOtherFoodToFarmerEditActivity.this.hideWaitingDialog();
            }
        }

        /**
         * Downloads stock and price history, loads the feeder, contract and contract state, shifts
         * the award date, folds the record's saved lines into the shared maps, then loads photos,
         * child info and child type names. Any exception leaves the result false, which closes the
         * screen in onPostExecute.
         */
        @Override
        protected Boolean doInBackground(Void... params) {

            boolean temp = false;
            try {
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20").longValue();
                mBusiness.H_DownloadStockDrugUser();
                mBusiness.H_DownloadMaterielPriceHistory();

                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4AppInput);
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4AppInput);

                this.mContractInfo = mContractTotal.getContractInfo();
                this.mContractState = mBusiness.D_GetContractState(this.mContractInfo.getId());

                mAwardDate = this.mContractInfo.getAwardDate();

                // The key evaluates to "SY-D-SJ"; its server value, or "0" when blank, goes to
                // GetTodayBeforeDAta with the award date.
                String strKey = String.format("%s-D-SJ", "SY");

                mBeforeDay = mBusiness.GetConfigFromServer(strKey);

                if (mBeforeDay == null || mBeforeDay.isEmpty()) {
                    mBeforeDay = "0";
                }

                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);

                // Lines flagged deleted are skipped, so they add nothing to ceilings, stay out of
                // mMapItemOld and are not sent again by TaskSubmit.
                for (ReceiveDrugBean.ItemsListBean receiveDrugItem : receiveDrugBean.getItemsList()) {
                    String delFlag = receiveDrugItem.getDelFlag();
                    if (Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE).equalsIgnoreCase(delFlag)) {
                        continue;
                    }
                    String strNumber = receiveDrugItem.getAmount();
                    double dNumber = 0.0;
                    if (strNumber != null && !strNumber.isEmpty()) {
                        dNumber = ConvertUtil.strToDouble(strNumber);
                    }
                    // Saved lines with the same supplier, producer and feed share this key and
                    // overwrite each other in mMapItemOld and mMapRecvNumber.
                    String mapKey = receiveDrugItem.getSuplierid() + C_SEPERATOR_4_MAP + receiveDrugItem.getProducerid() + C_SEPERATOR_4_MAP + receiveDrugItem.getFeedid();
                    mMapItemOld.put(mapKey, receiveDrugItem);
                    mMapRecvNumber.put(mapKey, dNumber);

                    // If no stock row exists for this key yet, one is built from the saved line
                    // with leftamount "0", so the line can still be listed and its ceiling equals
                    // the saved amount, e.g. saved 3 gives ceiling 3.
                    StockDrugUser stockDrugUserOld = mMapStockDrug.get(mapKey);
                    if (stockDrugUserOld == null) {
                        StockDrugUser stockDrugUser = new StockDrugUser();

                        stockDrugUser.setSuplierid(receiveDrugItem.getSuplierid());
                        stockDrugUser.setSuplier(receiveDrugItem.getSuplier());
                        stockDrugUser.setProducerid(receiveDrugItem.getProducerid());
                        stockDrugUser.setProducer(receiveDrugItem.getProducer());
                        stockDrugUser.setFeedid(receiveDrugItem.getFeedid());
                        stockDrugUser.setFeedname(receiveDrugItem.getFeedname());
                        stockDrugUser.setMainunit(receiveDrugItem.getMainunit());
                        stockDrugUser.setSubUnits(receiveDrugItem.getSubunit());
                        stockDrugUser.setSubunit(receiveDrugItem.getSubunit());
                        stockDrugUser.setConvertUnits(receiveDrugItem.getConvertunit());
                        stockDrugUser.setConvertunit(receiveDrugItem.getConvertunit());
                        stockDrugUser.setLeftamount("0");
                        stockDrugUser.setPrice(receiveDrugItem.getPrice());
                        stockDrugUser.setUserprice(receiveDrugItem.getUserprice());
                        stockDrugUser.setFeedtypename(receiveDrugItem.getFeedtypename());
                        stockDrugUser.setFeedtypeid(receiveDrugItem.getFeedtypeid());
                        stockDrugUser.setFeedcode(receiveDrugItem.getFeedcode());
                        stockDrugUser.setTotalcost(receiveDrugItem.getTotalcost());
                        mMapStockDrug.put(mapKey, stockDrugUser);
                        mMapRecvNumberMax.put(mapKey, dNumber);
                    } else {
                        // Otherwise the saved amount is added to the stock row's leftamount and to
                        // its ceiling, e.g. left "5" plus saved 3 gives 8.
                        String strNumberMax = stockDrugUserOld.getLeftamount();
                        double dNumberMax = 0.0;
                        if (strNumberMax != null && !strNumberMax.isEmpty()) {
                            dNumberMax = ConvertUtil.strToDouble(strNumberMax);
                        }
                        dNumberMax += dNumber;
                        String strNumberMaxNew = ConvertUtil.doubleToStr(dNumberMax);
                        stockDrugUserOld.setLeftamount(strNumberMaxNew);
                        mMapRecvNumberMax.put(mapKey, dNumberMax);
                    }
                }
                // Stock rows with no saved line take their ceiling from leftamount alone, 0 when
                // blank.
                for (String key : mMapStockDrug.keySet()) {
                    StockDrugUser stockDrugUser = mMapStockDrug.get(key);
                    Double dNumberMax = mMapRecvNumberMax.get(key);
                    if (dNumberMax == null) {
                        double dNumberMaxNew = 0.0;
                        String strNumberMax = stockDrugUser.getLeftamount();
                        if (strNumberMax != null && !strNumberMax.isEmpty()) {
                            dNumberMaxNew = ConvertUtil.strToDouble(strNumberMax);
                        }
                        mMapRecvNumberMax.put(key, dNumberMaxNew);
                    }
                }
                Log.i("=====111mMapStockDrug", "onPostExecute: " + new Gson().toJson(mMapStockDrug));
                Log.i("=====111mMapRecvNumber", "onPostExecute: " + new Gson().toJson(mMapRecvNumberMax));
                // Saved photos are parsed from the record's photo string and become the editable
                // photo list.
                mListPhoto1 = PhotoUtil.strToPhotos(receiveDrugBean.getPhoto());

                // Child info at the record's own pick date supplies the feed age shown first.
                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, receiveDrugBean.getPickdate());

                this.mMapChildType = new HashMap<>();

                List<Option> listChildType = mBusiness.Y_GetChildTypeList();
                if (listChildType != null && !listChildType.isEmpty()) {
                    for (Option option : listChildType)
                        this.mMapChildType.put(option.getId(), option.getName());
                }
                temp = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return temp;
        }

        /**
         * Fills the form from the loaded data: date, batch code, child type, feed age, live
         * number, remark, total, photo grid and food list. A failed load shows a toast and closes
         * the screen.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            try {

                if (result != null && result) {

                    Calendar calendar = Calendar.getInstance();
                    long l = receiveDrugBean.getPickdate();
                    String strKey = String.format("%s-D-A-DT", "SSY");

                    String config = mBusiness.GetConfigFromServer(strKey);

                    if (config == null || config.isEmpty()) {
                        config = Integer.toString(0);
                    }

                    calendar.setTimeInMillis(l);

                    mConfigTextDate = new MConfigText();
                    mConfigTextDate.setFocus(true);
                    // Runs after the user picks a new date: it reloads child info for that date,
                    // sets isDate so the stock reload bases ceilings on saved amounts, starts
                    // TaskDrugInit with the new dateTime, and shows the new feed age.
                    mConfigTextDate.setmRunnable(new Runnable() {
                        @Override
                        public void run() {

                            try {
                                // 日期变更后重新加载库存和日龄
                                dateTime = (Long) mLayoutDate.getTag();
                                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, dateTime.longValue());
                                isDate = true;
                                new TaskDrugInit().execute();
                                MConfigText mConfigTextFeedAge = new MConfigText();
                                mConfigTextFeedAge.setImageID(0);
                                // Feed age shows 0 when child info is null or empty.
                                mConfigTextFeedAge.setView(Integer.toString(mMapChildInfo != null && !mMapChildInfo.isEmpty() ? (Integer) mMapChildInfo.get("feedAge") : 0));
                                mLayoutFeedAge.setConfig(mConfigTextFeedAge);
                                adapter4Food.notifyDataSetChanged();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mConfigTextDate.setImageID(1);
                    // The record's pick date fills the field first; the field keeps the date as
                    // its tag, read later by isForm and the food rows.
                    mConfigTextDate.setView(l);
                    mLayoutDate.setConfig(mConfigTextDate);

                    MConfigText mConfigTextContract = new MConfigText();
                    mConfigTextContract.setImageID(0);
                    mConfigTextContract.setView(mContractInfo.getBatchCode());
                    mLayoutContract.setConfig(mConfigTextContract);
                    String varietyid = mContractInfo.getVarietyid();

                    // The label is the option name for the contract's variety id; an id with no
                    // option gives a null label.
                    String varietyidString = this.mMapChildType.get(varietyid);
                    MConfigText mConfigTextChildType = new MConfigText();
                    mConfigTextChildType.setImageID(0);
                    mConfigTextChildType.setView(varietyidString);
                    mLayoutChildType.setConfig(mConfigTextChildType);

                    MConfigText mConfigTextFeedAge = new MConfigText();
                    mConfigTextFeedAge.setImageID(0);
                    mConfigTextFeedAge.setView(Integer.toString(mMapChildInfo != null && !mMapChildInfo.isEmpty() ? (Integer) mMapChildInfo.get("feedAge") : 0));
                    mLayoutFeedAge.setConfig(mConfigTextFeedAge);
                    MConfigText mConfigTextNumber = new MConfigText();
                    mConfigTextNumber.setImageID(0);
                    // Live number shows the contract state's sitem005, the value TaskSubmit saves
                    // as the seeding amount.
                    mConfigTextNumber.setView(mContractState.getSitem005());
                    mLayoutLiveNumber.setConfig(mConfigTextNumber);

                    String remark = receiveDrugBean.getRemark();
                    mEdittextRemark.setText(remark);

                    mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Both dialog buttons clear mBuilder, and setCancelable(false) keeps
                            // the dialog from closing any other way, so the guard is released
                            // after each prompt.
                            if (mBuilder != null) {
                                return;
                            }
                            if (isForm()) {
                                // The dialog is built on mBaseContext; confirming starts
                                // TaskSubmit.
                                mBuilder = new AlertDialog.Builder(mBaseContext);
                                mBuilder.setTitle(getString(R.string.static_remind))
                                        .setMessage(getString(R.string.static_remind_save_info))
                                        .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                mBuilder = null;
                                                new ReceiveOtherFoodToFarmerEditActivity.TaskSubmit().execute();
                                            }
                                        })
                                        .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {

                                                mBuilder = null;
                                            }
                                        })
                                        .setCancelable(false)
                                        .create()
                                        .show();

                            }
                        }
                    });
                    configTextMoney = new MConfigText();
                    configTextMoney.setImageID(0);
                    // The total starts as the record's saved totalcost and is recomputed by
                    // initMoney once amounts change or stock reloads.
                    configTextMoney.setView(receiveDrugBean.getTotalcost());
                    layout_total_money.setConfig(configTextMoney);
                    mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                    mAdapter4Photo = new Adapter4PhotoAdd(ReceiveOtherFoodToFarmerEditActivity.this);
                    mGridViewPhoto.setAdapter(mAdapter4Photo);
                    // Same layout as after each photo change: the photos, then an empty add tile.
                    List<PictureInfo> listShow = new ArrayList<>();
                    PictureInfo plus = new PictureInfo();
                    if (mListPhoto1 != null) {
                        listShow.addAll(mListPhoto1);
                    }
                    // 手动添加最后一张专门用于增加的图片
                    listShow.add(plus);
                    mAdapter4Photo.setData(listShow);

                    // Only stock rows with a positive ceiling are listed; TaskDrugInit replaces
                    // this list with its merged rows.
                    List<StockDrugUser> list = new ArrayList<>();
                    adapter4Food = new Adapter4Food(ReceiveOtherFoodToFarmerEditActivity.this);
                    if (NullUtil.isNotNull(mListStockDrug)) {
                        for (StockDrugUser stockDrugUser : mListStockDrug) {
                            String key = stockDrugUser.getSuplierid() + C_SEPERATOR_4_MAP + stockDrugUser.getProducerid() + C_SEPERATOR_4_MAP + stockDrugUser.getFeedid();
                            Double dMaxNumber = mMapRecvNumberMax.get(key);
                            if (dMaxNumber != null && dMaxNumber > 0.0) {
                                list.add(stockDrugUser);
                            }
                        }
                    }
                    Log.i("=====listData", "onPostExecute: " + new Gson().toJson(list));
                    Log.i("=====mListStockDrug", "onPostExecute: " + new Gson().toJson(mListStockDrug));

                    adapter4Food.setData(list);
                    mListViewReceiveDrug.setAdapter(adapter4Food);
                } else {
                    Toast.makeText(ReceiveOtherFoodToFarmerEditActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    ReceiveOtherFoodToFarmerEditActivity.this.finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                ReceiveOtherFoodToFarmerEditActivity.this.hideWaitingDialog();
            }
        }
    }

    /**
     * Handles taps on the photo grid: the trailing tile offers camera or album, other tiles offer
     * view or delete for that photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

            if (ReceiveOtherFoodToFarmerEditActivity.this.mAdapter4Photo.isLast(i)) {

                // The add tile's position equals the photo count, so with 9 photos it sits at
                // position 9 and adding is refused.
                if (i >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(ReceiveOtherFoodToFarmerEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The first runnable is the camera choice and the second the album choice.
                ReceiveOtherFoodToFarmerEditActivity.this.showOption4Picture(adapterView, new Runnable() {
                    @Override
                    public void run() {

                        ReceiveOtherFoodToFarmerEditActivity.this.mTakePicture = true;

                        // A file named from elapsedRealtime with a "123" extension in C_PATH_IMAGE
                        // receives the camera image.
                        ReceiveOtherFoodToFarmerEditActivity.this.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        ReceiveOtherFoodToFarmerEditActivity.this.takePhoto_new(6655, ReceiveOtherFoodToFarmerEditActivity.this.mFilePhoto.getPath());

                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                        ReceiveOtherFoodToFarmerEditActivity.this.mTakePicture = false;
                        ReceiveOtherFoodToFarmerEditActivity.this.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // The album branch also creates mFilePhoto for onActivityResult's
                        // single-image branch, and passes the current list to setPhotoCount before
                        // the picker opens.
                        ReceiveOtherFoodToFarmerEditActivity.this.setPhotoCount(mListPhoto1);
                        ReceiveOtherFoodToFarmerEditActivity.this.getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                // Other tiles open a prompt with cancel, show and delete choices.
                new android.support.v7.app.AlertDialog.Builder(ReceiveOtherFoodToFarmerEditActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                // i is the tapped photo's index, matching mListPhoto1 since the
                                // add tile comes last.
                                PictureInfo pictureInfo = mListPhoto1.get(i);
                                Intent intent = new Intent(ReceiveOtherFoodToFarmerEditActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", pictureInfo.getPath());
                                ReceiveOtherFoodToFarmerEditActivity.this.startActivity(intent);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface arg0, int arg1) {

                                // After removal the grid is rebuilt with the add tile last, so
                                // later photos move down one index.
                                ReceiveOtherFoodToFarmerEditActivity.this.mListPhoto1.remove(i);
                                List<PictureInfo> listShow = new ArrayList<>();

                                PictureInfo plus = new PictureInfo();

                                if (ReceiveOtherFoodToFarmerEditActivity.this.mListPhoto1 != null) {

                                    listShow.addAll(ReceiveOtherFoodToFarmerEditActivity.this.mListPhoto1);
                                }

                                // 手动添加最后一张专门用于增加的图片
                                listShow.add(plus);
                                ReceiveOtherFoodToFarmerEditActivity.this.mAdapter4Photo.setData(listShow);
                            }
                        })
                        .show();
            }
        }
    }

    //选中的饲料
    private class Adapter4Food extends BaseAdapter {
        /**
         * Rows are StockDrugUser items; each row's amount and ceiling come from the activity maps
         * by key, not from this list.
         */
        private List<StockDrugUser> mListData = null;

        private Activity mActivity = null;

        public Adapter4Food(Activity activity) {
            this.mActivity = activity;
        }

        public void setData(List<StockDrugUser> mListData) {
            this.mListData = mListData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (this.mListData == null) {
                return 0;
            }
            return this.mListData.size();
        }

        /**
         * Returns null instead of throwing when the index is out of range.
         */
        @Override
        public StockDrugUser getItem(int i) {
            StockDrugUser data = null;
            try {
                data = this.mListData.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Builds one food row: supplier header, feed name, unit labels, picking price, ceiling,
         * typed amount with its money, and a watcher that writes edits back to mMapRecvNumber and
         * refreshes the total.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup viewGroup) {
            View view = null;

            try {
                ViewHolder viewHolder = null;
                if (convertView == null) {
                    view = LayoutInflater.from(this.mActivity).inflate(R.layout.layout_list_send_drug_edit_new, null);
                    viewHolder = new ViewHolder();
                    viewHolder.layoutFactory = (RelativeLayout) view.findViewById(R.id.layout_factory);
                    viewHolder.layoutStock = (LinearLayout) view.findViewById(R.id.layout_stock);
                    viewHolder.textViewFactory = (TextView) view.findViewById(R.id.textView_factory);
                    viewHolder.textViewFoodName = (TextView) view.findViewById(R.id.textView_food_name);
                    viewHolder.textViewPrice = (TextView) view.findViewById(R.id.textView_price);
                    viewHolder.textViewStockUnit = (TextView) view.findViewById(R.id.textView_stock_unit);
                    viewHolder.textViewStockNumber = (TextView) view.findViewById(R.id.textView_stock_number);
                    viewHolder.textViewInputUnit = (TextView) view.findViewById(R.id.textView_input_unit);
                    viewHolder.editTextInputNumber = (EditText) view.findViewById(R.id.edittext_input_number);
                    viewHolder.latoutInput = (EditLatout) view.findViewById(R.id.layout_input);
                    viewHolder.textView_drug_money_value = (TextView) view.findViewById(R.id.textView_drug_money_value);
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                    viewHolder = (ViewHolder) view.getTag();
                }
                StockDrugUser stockDrugUser = this.getItem(position);
                String suplier = stockDrugUser.getSuplier();
                final String suplierid = stockDrugUser.getSuplierid();
                final String produderid = stockDrugUser.getProducerid();
                final String feedid = stockDrugUser.getFeedid();
                // Every branch below makes the supplier header visible, and its text is then set
                // to this row's supplier, so each row shows its own supplier.
                if (position == 0) {
                    viewHolder.textViewFactory.setText(suplier);
                    viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                } else {
                    StockDrugUser drugViewModel2 = this.getItem(position - 1);
                    String suplierID2 = drugViewModel2.getSuplierid();
                    if (suplierid == null) {
                        viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                    } else {
                        if (suplierid.equalsIgnoreCase(suplierID2)) {
                            viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.textViewFactory.setText(suplier);
                            viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                        }
                    }
                }

                viewHolder.textViewFactory.setText(suplier);
                // The stock and price block is shown only when the SY-SHOW-PRICE function is
                // enabled.
                if (mBusiness.IsFunctionEnable("SY-SHOW-PRICE")) {
                    viewHolder.layoutStock.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutStock.setVisibility(View.GONE);
                }
                String key = suplierid + C_SEPERATOR_4_MAP + produderid + C_SEPERATOR_4_MAP + feedid;
                String feedname = stockDrugUser.getFeedname();
                viewHolder.textViewFoodName.setText(feedname);
                String mainunit = stockDrugUser.getMainunit();
                stockDrugUser.getLeftamount();
                Double dLeftAmount = 0.0;
                // The stock column shows the key's ceiling, not the raw leftamount, e.g. left 5
                // with saved 3 shows "8.0000"; a missing ceiling shows 0.
                dLeftAmount = mMapRecvNumberMax.get(key);
                if (dLeftAmount == null) {
                    dLeftAmount = 0.0;
                }
                String strHint = String.format("(%s):", mainunit);

                viewHolder.textViewStockUnit.setText(strHint);
                viewHolder.textViewInputUnit.setText("数量" + strHint);

                // The price column reads the picking price from history on the date field's
                // current date, with two decimals; no date or no history shows "0.00".
                Long lPricedate = (Long) mLayoutDate.getTag();
                double sellprice = 0.0;
                if (lPricedate != null) {
                    MaterielPriceHistory materielPriceHistory = mBusiness.Y_GetMaterielPriceHistory(feedid, produderid, suplierid, lPricedate);
                    if (materielPriceHistory != null) {
                        String pickingPrice = materielPriceHistory.getPickingPrice();
                        if (pickingPrice != null && !pickingPrice.isEmpty()) {
                            sellprice = Arith.parseD(pickingPrice);
                        }
                    }
                }
                viewHolder.textViewPrice.setText(String.format("%.02f", sellprice));
                key = suplierid + C_SEPERATOR_4_MAP + produderid + C_SEPERATOR_4_MAP + feedid;
                Double inputNumber = mMapRecvNumber.get(key);
                // Row money uses the stock row's price times the typed amount, the same basis as
                // initMoney.
                double price = ConvertUtil.strToDouble(stockDrugUser.getPrice());
                if (inputNumber == null) {

                    String tempRecvNumber = String.format("%.04f", dLeftAmount);
                    viewHolder.textViewStockNumber.setText(tempRecvNumber);
                    viewHolder.editTextInputNumber.setText("");
                    viewHolder.textView_drug_money_value.setText("");
                } else {
                    // Double.toString gives text like "4.0" for a stored 4.
                    viewHolder.editTextInputNumber.setText(inputNumber.toString());
                    String tempRecvNumber = String.format("%.04f", dLeftAmount);
                    viewHolder.textViewStockNumber.setText(tempRecvNumber);
                    viewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(price * inputNumber));
                }
                // 输入框事件
                ViewHolder finalViewHolder1 = viewHolder;
                // Edits are stored as they happen, so the maps hold the latest amounts when isForm
                // and TaskSubmit run; empty text is stored as 0.
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence cs, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence cs, int start, int before, int count) {

                    }

                    @Override
                    //输入后
                    public void afterTextChanged(Editable editable) {
                        try {
                            String strNumber = editable.toString().trim();
                            double dNumber = 0;
                            if (strNumber != null && !strNumber.isEmpty()) {
                                dNumber = ConvertUtil.strToDouble(strNumber);
                            }
                            String key = suplierid + C_SEPERATOR_4_MAP + produderid + C_SEPERATOR_4_MAP + feedid;
                            // Writes back under the key this row was drawn with, captured when the
                            // watcher was made.
                            ReceiveOtherFoodToFarmerEditActivity.this.mMapRecvNumber.put(key, dNumber);

                            double price = ConvertUtil.strToDouble(stockDrugUser.getPrice());
                            finalViewHolder1.textView_drug_money_value.setText(ConvertUtil.doubleToStr(price * dNumber));
                            // Recomputes the page total over all keys after each change.
                            initMoney();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The watcher reaches the EditLatout through setWatCher after the amount text
                // above has been set.
                viewHolder.latoutInput.setWatCher(watcher);
            } catch (Exception ex) {
                ex.printStackTrace();
                // A failure building any row closes the screen and returns no view.
                view = null;
                mActivity.finish();
            }
            return view;
        }

        /**
         * Holds one row's views so recycled rows skip findViewById.
         */
        private class ViewHolder {

            public RelativeLayout layoutFactory = null;
            public LinearLayout layoutStock = null;
            public TextView textViewFactory = null;
            public TextView textViewFoodName = null;
            public TextView textViewPrice = null;
            public TextView textViewStockUnit = null;
            public TextView textViewStockNumber = null;
            public TextView textViewInputUnit = null;
            public TextView textView_drug_money_value = null;
            public EditText editTextInputNumber = null;
            public EditLatout latoutInput = null;
        }
    }

    /**
     * Queries stock for dateTime in the record's warehouse and merges it into mListStockDrug, then
     * rebuilds mMapStockDrug, the ceilings, the listed rows and the total.
     */
    private class TaskDrugInit extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {

            // The first argument is null; the warehouse is the edited record's.
            mResultDrugInit = mBusiness.D_GetReceiveOther(null, dateTime, receiveDrugBean.getWarehouseid());
            return mResultDrugInit.getResult();
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (result != null && result) {

                    List<StockDrugUser> list = mResultDrugInit.getData();
                    //将加入的列表与初始化的领料列表合并
                    for (int i = 0; i < list.size(); i++) {
                        // Fresh rows whose feed id is not yet in mListStockDrug are appended;
                        // matching here is by feed id alone, not by the full map key.
                        boolean b = false;
                        //是否新加入的
                        for (int j = 0; j < mListStockDrug.size(); j++) {
                            if (list.get(i).getFeedid().equals(mListStockDrug.get(j).getFeedid())) {
                                b = true;
                            }
                        }
                        if (!b) {
                            mListStockDrug.add(list.get(i));
                        }
                    }
                    //合并重复的
                    for (int i = 0; i < mListStockDrug.size(); i++) {
                        // Each existing row takes stock left, prices, units and type fields from
                        // the first fresh row with the same feed id; rows with no fresh match keep
                        // their old values.
                        for (int j = 0; j < list.size(); j++) {
                            if (list.get(j).getFeedid().equals(mListStockDrug.get(i).getFeedid())) {
                                mListStockDrug.get(i).setLeftamount(list.get(j).getLeftamount());
                                mListStockDrug.get(i).setFeedtypename(list.get(j).getFeedtypename());
                                // The feed type id is set from the stock row's feed type id.
                                mListStockDrug.get(i).setFeedtypeid(list.get(j).getFeedtypeid());
                                mListStockDrug.get(i).setUserprice(list.get(j).getUserprice());
                                mListStockDrug.get(i).setConvertunit(list.get(j).getConvertunit());
                                mListStockDrug.get(i).setFeedcode(list.get(j).getFeedcode());
                                mListStockDrug.get(i).setSubunit(list.get(j).getSubunit());
                                mListStockDrug.get(i).setTotalcost(list.get(j).getTotalcost());
                                mListStockDrug.get(i).setUserprice(list.get(j).getUserprice());
                                mListStockDrug.get(i).setFeedcode(list.get(j).getFeedcode());
                                mListStockDrug.get(i).setFeedtypename(list.get(j).getFeedtypename());
                                mListStockDrug.get(i).setFeedtypeid(list.get(j).getFeedtypeid());
                                mListStockDrug.get(i).setPrice(list.get(j).getPrice());
                                break;
                            }
                        }
                    }
                    // On success the error description is read as warehouse id and name separated
                    // by a comma; with fewer than two parts, submitWid and submitWname keep their
                    // previous values.
                    String strResult = mResultDrugInit.getErrorDesc();

                    String[] strResults = strResult.split(",");
                    if (strResults != null && strResults.length >= 2) {
                        submitWid = strResults[0];
                        submitWname = strResults[1];
                    }
                    List<StockDrugUser> listShow = new ArrayList<>();
                    if (NullUtil.isNotNull(mListStockDrug)) {
                        for (StockDrugUser stockDrugUser : mListStockDrug) {
                            String key = stockDrugUser.getSuplierid() + C_SEPERATOR_4_MAP + stockDrugUser.getProducerid() + C_SEPERATOR_4_MAP + stockDrugUser.getFeedid();
                            // Merged rows replace any row TaskInit built for the same key.
                            mMapStockDrug.put(key, stockDrugUser);
                            String strLeftamout = stockDrugUser.getLeftamount();
                            double leftamount = 0.0;
                            if (strLeftamout != null && !strLeftamout.isEmpty()) {
                                leftamount = ConvertUtil.strToDouble(strLeftamout);
                            }
                            Double inputNumber = mMapRecvNumber.get(key);
                            ReceiveDrugBean.ItemsListBean itemsListBean = mMapItemOld.get(key);
                            // After a date change the ceiling adds the saved amount, not the typed
                            // one: saved 3 with left 10 gives 13 even if 6 is typed. Otherwise a
                            // typed amount is added, e.g. left 10 and typed 4 gives 14; with
                            // neither, the ceiling is the stock left.
                            if (ReceiveOtherFoodToFarmerEditActivity.this.isDate) {
                                if (itemsListBean != null && itemsListBean.getAmount() != null) {
                                    mMapRecvNumberMax.put(key, ConvertUtil.strToDouble(itemsListBean.getAmount()) + leftamount);
                                } else {
                                    mMapRecvNumberMax.put(key, leftamount);
                                }
                            } else if (inputNumber != null) {
                                mMapRecvNumberMax.put(key, leftamount + inputNumber);
                            } else {
                                mMapRecvNumberMax.put(key, leftamount);
                            }

                            // Rows with a ceiling of zero or less stay out of the list.
                            Double dMaxNumber = mMapRecvNumberMax.get(key);
                            if (dMaxNumber != null && dMaxNumber > 0.0) {
                                listShow.add(stockDrugUser);
                            }
                        }
                        Log.i("=====mMapStockDrug", "onPostExecute: " + new Gson().toJson(mMapStockDrug));
                        Log.i("=====mMapRecvNumber", "onPostExecute: " + new Gson().toJson(mMapRecvNumber));
                        Log.i("=====mMapRecvNumberMax", "onPostExecute: " + new Gson().toJson(mMapRecvNumberMax));

                        // The listed rows and the total are refreshed together.
                        ReceiveOtherFoodToFarmerEditActivity.this.adapter4Food.setData(listShow);
                        initMoney();
                    } else {
                        // An empty merged list leaves the food list as it was and shows a toast.
                        Toast.makeText(mContext, "未查询到领料信息", Toast.LENGTH_SHORT).show();

                    }
                } else {
                    // A failed query shows its error description.
                    Toast.makeText(mContext, mResultDrugInit.getErrorDesc(), Toast.LENGTH_SHORT).show();

                }
            } catch (Exception e) {

            }
            // isDate is cleared after every reload, so only the reload started by a date change
            // uses the saved-amount rule.
            ReceiveOtherFoodToFarmerEditActivity.this.isDate = false;
        }
    }
}
