/*
 * Edits one saved pickup record of other materials for a farmer's contract. The record arrives as
 * a parcel in the intent, together with feeder and contract ids. TaskInit loads stock, price,
 * contract and chick data, seeds the maps from the record's live lines, and builds the form. The
 * list adapter, the search dialog, the date picker and the delete buttons all edit the same shared
 * state: drugList (rows shown), mMapStockDrug (feed id to stock row) and mMapRecvNumber (feed id
 * to typed amount). Submitting runs isForm, then a confirm dialog, then TaskSubmit. TaskSubmit
 * turns that state into updated, new and delete-flagged lines and sends them with
 * addOrUpdateReceiveOther.
 */
package com.valbelio.zhogmanager.activitys.foodother;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import android.widget.RelativeLayout;
import android.widget.TableLayout;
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
import com.valbelio.zhogmanager.model.otherfood.HttpResultWarehouseOtherFood;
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
import java.util.Set;

/**
 * 功能描述：其他饲料领用修改
 */

@SuppressWarnings("FieldCanBeLocal")
public class ReceiveOtherFoodToFarmerEditNewActivity extends BaseActivity {
    private static final String C_SEPERATOR_4_MAP = "<-->";
    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private TextLatout mLayoutDate = null;
    private TextLatout mLayoutContract = null;
    private TextLatout layout_total_money = null;
    private TextLatout mLayoutLiveNumber = null;
    private TextLatout mLayoutChildType = null;
    private EditText mEdittextRemark = null;
    private Button mButtonSubmit = null;
    private NoScrollGridview mGridViewPhoto = null;
    private IBusiness mBusiness = null;
    private File mFilePhoto = null;
    private Adapter4PhotoAdd mAdapter4Photo = null;
    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;
    private List<StockDrugUser> mListStockDrug = null;
    /**
     * Feed id to stock row. initMoney and the list rows take prices from it, isForm takes left
     * amounts from it, and TaskSubmit takes line fields from it. It is rebuilt by TaskInit and
     * TaskRefreshList, and edited by search and delete.
     */
    private Map<String, StockDrugUser> mMapStockDrug = new HashMap<String, StockDrugUser>();
    private MConfigText mConfigTextDate = null;
    private String mBeforeDay = null;
    /**
     * The add cell's position equals the number of photos already attached, so a tap on it at
     * position 9 or more is refused.
     */
    public static final int C_MAX_PICTURE_NUMBER = 9;
    /**
     * Intent extra keys. onCreate reads the feeder id, contract id, record id and the parcelled
     * ReceiveDrugBean under these names.
     */
    public static final String C_PARAM_INPUT_RECV_DRUG_ID = "recvDrugID";
    public static final String C_PARAM_INPUT_RECV_DRUG_DATA = "C_PARAM_INPUT_RECV_DRUG_DATA";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    private String mRecordIDInput = null;
    /**
     * Feed id to the saved line of the record being edited. TaskInit fills it with lines not
     * flagged deleted. TaskSubmit sends each one back as an update, or with the delete flag when
     * its feed no longer has a positive amount.
     */
    private Map<String, ReceiveDrugBean.ItemsListBean> mMapItemOld = null;
    /**
     * Feed id to an amount cap. It is set to the saved amount for a line's first occurrence and to
     * the summed left amount for a repeated feed id. The only later read here is the log in
     * TaskInit.
     */
    private Map<String, Double> mMapRecvNumberMax = null;
    /**
     * Feed id to the amount typed for that row. Empty text is stored as 0, and removing a row
     * removes its entry. initMoney, isForm and TaskSubmit all iterate this map.
     */
    private Map<String, Double> mMapRecvNumber = new HashMap<String, Double>();
    private String mFeederID4AppInput = null;
    private String mContractID4AppInput = null;
    /**
     * Picks the branch for results other than 6655 in onActivityResult: true means mFilePhoto was
     * written by the camera, false means an album image is copied into it.
     */
    private boolean mTakePicture = true;
    private long mAwardDate = 0;
    private TextLatout mLayoutFeedAge = null;//雏鸡日龄
    private Map<String, Object> mMapChildInfo = null;
    private long lLockDate = 0;
    /**
     * Cached by isForm and read by TaskSubmit, so isForm must succeed before TaskSubmit is
     * started.
     */
    private Long mDate = null;
    private String mRemark = null;
    /**
     * Set by the date-change runnable and reset in the finally block of TaskDrugInit.
     */
    private boolean isDate = false;
    private MConfigText configTextMoney;
    private TextLatout layout_warehouse;
    private MConfigText mConfigWarehouse;
    private EditText editText_drugName;
    private ImageView imageView_search_drugName;
    private ListView listView;
    private ReceiveDrugBean receiveDrugBean;
    /**
     * Date used for every stock and price query. It starts as the record's pick date and is
     * replaced with the date layout's tag whenever the user picks a new date.
     */
    private Long dateTime;
    private Option wareHoseOption;
    /**
     * Result kept so that TaskDrugInit's onPostExecute can read its data and its error description
     * after the background call.
     */
    private MResult<List<StockDrugUser>> mResultDrugInit;
    private java.util.List<Option> wareHoseOptions = new ArrayList<Option>();
    private String wareHouseName;
    private List<Option> drugOptionList;
    /**
     * Index into the last search result that the confirm button adds. It is set to -1 when a
     * search starts, to 0 when results arrive, and to the tapped row by AdapterSearch.
     */
    private int drugPosition = 0;
    private Adapter adapter;
    /**
     * The exact list instance the row adapter holds. Search appends to it, TaskRefreshList refills
     * it in place, and the delete button removes from it, each followed by setData.
     */
    private List<StockDrugUser> drugList = new ArrayList<>();
    /**
     * Warehouse of the record being edited. Search refuses to run while it is empty, and
     * TaskSubmit writes it back with wareHouseName.
     */
    private String wareHouseId;
    /**
     * Non-null only while the save confirmation is showing, so a second tap on submit cannot open
     * another dialog or start a second TaskSubmit.
     */
    private AlertDialog.Builder mBuilder;
    private String submitWid;
    private String submitWname;
    private String mContractInfoId;//合同ID

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The whole setup is wrapped so that any failure, such as a missing record parcel making
        // getPickdate throw, closes the activity instead of showing a half-built form.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_receive_other_food_to_farmer_edit_new);
            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
            mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
            mLayoutLiveNumber = (TextLatout) findViewById(R.id.layout_live_number);
            mLayoutChildType = (TextLatout) findViewById(R.id.layout_child_type);
            //雏鸡日龄
            mLayoutFeedAge = (TextLatout) findViewById(R.id.layout_feed_age);
            layout_total_money = (TextLatout) findViewById(R.id.layout_total_money);
            mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
            mEdittextRemark = (EditText) findViewById(R.id.editText_remark);
            mButtonSubmit = (Button) findViewById(R.id.button_submit);
            Intent intent = getIntent();
            mFeederID4AppInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4AppInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            mRecordIDInput = intent.getStringExtra(C_PARAM_INPUT_RECV_DRUG_ID);
            receiveDrugBean = intent.getParcelableExtra(C_PARAM_INPUT_RECV_DRUG_DATA);
            // The record's pick date seeds dateTime, so TaskDrugInit and the searches query stock
            // as of the saved date until the user changes it.
            dateTime = receiveDrugBean.getPickdate();
            mBusiness = MBusinessManager.getInstance();
            // All data loading and form filling happen in TaskInit. Nothing after this point in
            // onCreate touches the form.
            new TaskInit().execute();

        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the references held by the activity and restores mTakePicture to its starting
        // value.
        super.onDestroy();
        mImageViewLeft = null;
        mTextViewCaption = null;
        mLayoutDate = null;
        mLayoutContract = null;
        mLayoutLiveNumber = null;
        mLayoutChildType = null;
        mEdittextRemark = null;
        mButtonSubmit = null;
        mGridViewPhoto = null;
        mBusiness = null;
        mListPhoto1 = null;
        mFilePhoto = null;
        mAdapter4Photo = null;
        mFeederTotal = null;
        mContractTotal = null;
        mListStockDrug = null;
        mMapStockDrug = null;
        mConfigTextDate = null;
        mBeforeDay = null;
        mRecordIDInput = null;
        mMapRecvNumberMax = null;
        mMapRecvNumber = null;
        mFeederID4AppInput = null;
        mContractID4AppInput = null;
        mTakePicture = true;
        mAwardDate = 0;
        mLayoutFeedAge = null;
        mMapChildInfo = null;
        lLockDate = 0;
    }

    /**
     * Recomputes the total shown in layout_total_money as the sum of price times amount over
     * mMapRecvNumber, skipping null and non-positive amounts. The price comes from the row's
     * getPrice in mMapStockDrug. For example, 2 units at price 10 plus 3.5 units at price 4 gives
     * 20 + 14 = 34.
     */
    private void initMoney() {
        double m = 0;
        Set<String> set = mMapRecvNumber.keySet();
        for (String strFeedID : set) {
            Double l = mMapRecvNumber.get(strFeedID);
            if (l != null && !(l <= 0)) {
                double price = ConvertUtil.strToDouble(mMapStockDrug.get(strFeedID).getPrice());
                m = m + price * l;
            }
        }
        configTextMoney.setView(ConvertUtil.doubleToStr(m));
        layout_total_money.setConfig(configTextMoney);
    }

    /**
     * Checks the form and caches mDate and mRemark for TaskSubmit. Any exception (an amount whose
     * feed has no stock row) is logged and shown as no stock, and the form is not submitted.
     */
    public boolean isForm() {
        // The checks run in a fixed order: date present, no amount above the row's left stock, at
        // least one positive amount, then at least one photo. The first failure shows its toast
        // and returns false.
        try {
            // The date layout keeps the chosen pick date as a Long in its tag; it is null until a
            // date has been set.
            Object objDate = mLayoutDate.getTag();
            if (objDate == null) {
                Toast.makeText(this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                return false;
            }
            mDate = (Long) objDate;

            boolean isGoods = false;
            Set<String> set = mMapRecvNumber.keySet();
            for (String strFeedID : set) {
                Double l = mMapRecvNumber.get(strFeedID);
                // No amount, or 0 for a feed the list no longer holds, takes nothing.
                if (l == null || l <= 0.0 && !mMapStockDrug.containsKey(strFeedID)) {
                    continue;
                }
                // A row with an empty or missing left amount counts as 0 in stock, so any positive
                // amount on it fails the check below. For example, typing 5 against a left amount
                // of "3" shows the no-stock message.
                String leftamount = mMapStockDrug.get(strFeedID).getLeftamount();
                double leftNum = leftamount != null && !leftamount.isEmpty() ? ConvertUtil.strToDouble(leftamount) : 0.0;
                // A zero amount on a listed row passes the stock check, but only a positive amount
                // makes the form count as having goods.
                if (l > 0.0) {
                    isGoods = true;
                }
                if (l != null && l > leftNum) {
                    Toast.makeText(mContext, getString(R.string.static_input_number_no_stock), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }

            if (!isGoods) {
                Toast.makeText(mContext, "请填写领料信息", Toast.LENGTH_SHORT).show();
                return false;
            }

            // The remark is trimmed and cached before the photo check, so it is stored even when
            // that check then fails.
            mRemark = mEdittextRemark.getText().toString().trim();

            if (mListPhoto1 == null || mListPhoto1.isEmpty()) {
                Toast.makeText(this, getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(mContext, getString(R.string.static_input_number_no_stock), Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Both photo choices in OnItemClickListener4Photo use request code 6655. Its result is
            // read through PictureSelector whatever the resultCode is, and a null intent, such as
            // a cancelled pick, adds nothing.
            if (requestCode == 6655) {
                if (data == null) {
                    return;
                }

                // fileList1 is cleared so that only the files from this pick are handed to
                // TaskPhoto, together with the photo adapter.
                fileList1.clear();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    String path = media.getPath();
                    fileList1.add(new File(path));
                }

                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "child");
                return;
            }

            // Every other request code needs RESULT_OK and then a usable mFilePhoto before
            // TaskDealPhoto runs.
            if (resultCode != Activity.RESULT_OK) {
                return;
            }
            // For the camera, the target file must exist as a regular file. For the album, the
            // chosen image's path is looked up through MediaStore and copied into mFilePhoto.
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
                Cursor cursor = managedQuery(ImageUtils.getUri(this, data), new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                if (cursor != null) {
                    int coloumIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                    cursor.moveToFirst();
                    String srcPath = cursor.getString(coloumIndex);
                    String desPath = mFilePhoto.getAbsolutePath();
                    MTool.copyFile(srcPath, desPath);
                    // From API 14 on, the cursor returned by managedQuery is left open because the
                    // activity manages it; only older versions close it here.
                    if (Build.VERSION.SDK_INT < 14) {
                        cursor.close();
                    }
                }
            }

            // The request code travels with the file. TaskDealPhoto appends the photo for 6655 and
            // uses any other code as the index of the photo to replace.
            new TaskDealPhoto().execute(requestCode, mFilePhoto);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads everything the form needs. onPreExecute resets the maps and starts TaskDrugInit,
     * doInBackground reads contract, stock and saved-line data, and onPostExecute builds the views
     * and listeners. If the background step fails, the activity closes.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private Boolean mTemp = true;
        /**
         * Variety id to name, filled from Y_GetChildTypeList and used only to label the contract's
         * variety.
         */
        private Map<String, String> mMapChildType = null;
        private ContractInfo mContractInfo = null;
        private ContractState mContractState = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                // The waiting dialog shown here is hidden in the finally block of onPostExecute,
                // or in the catch below if setup fails.
                showWaitingDialog(false);
                mTextViewCaption.setText("修改其他物料领用");
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });


                // Fresh maps are created on each run, so mMapStockDrug starts empty and holds only
                // rows built from the saved lines when doInBackground begins.
                mListStockDrug = new ArrayList<StockDrugUser>();

                mMapStockDrug = new HashMap<String, StockDrugUser>();
                mMapRecvNumber = new HashMap<String, Double>();
                mMapItemOld = new HashMap<String, ReceiveDrugBean.ItemsListBean>();
                mMapRecvNumberMax = new HashMap<String, Double>();
                // TaskDrugInit is queued before TaskInit itself. With AsyncTask's default serial
                // executor, its stock query therefore runs before TaskInit's background work.
                new TaskDrugInit().execute();
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean bRtn = false;
            try {
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");
                // Both downloads run before the local lookups below. An exception from any step
                // leaves bRtn false, and onPostExecute then closes the activity.
                mBusiness.H_DownloadStockDrugUser();

                //下载物料近期的价格
                mBusiness.H_DownloadMaterielPriceHistory();


                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4AppInput);
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4AppInput);
                mContractInfo = mContractTotal.getContractInfo();
                mContractInfoId = mContractInfo.getId();
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());

                mAwardDate = mContractInfo.getAwardDate();

                // The config key is built by formatting; an empty or missing server value falls
                // back to "0" before GetTodayBeforeDAta adjusts mAwardDate.
                String strKey = String.format("%s-D-SJ", "SY");
                mBeforeDay = mBusiness.GetConfigFromServer(strKey);
                if (mBeforeDay == null || mBeforeDay.isEmpty()) {
                    mBeforeDay = "0";
                }

                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);
                List<ReceiveDrugBean.ItemsListBean> list = receiveDrugBean.getItemsList();
                // Lines whose delFlag equals C_STATUS_RECORD_DELETE as text (compared
                // case-insensitively) are skipped, so lines already deleted are neither shown nor
                // resent. An empty amount is read as 0.
                for (ReceiveDrugBean.ItemsListBean s : list) {
                    String delFlag = s.getDelFlag();
                    if (Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE).equalsIgnoreCase(delFlag)) {
                        continue;
                    }
                    String strNumber = s.getAmount();
                    double number = 0.0;
                    if (strNumber != null && !strNumber.isEmpty()) {
                        number = ConvertUtil.strToDouble(strNumber);
                    }
                    String strFeedID = s.getFeedid();
                    mMapItemOld.put(strFeedID, s);
                    mMapRecvNumber.put(strFeedID, number);

                    // Because mMapStockDrug was just emptied, a row is found only when an earlier
                    // line in this loop had the same feed id. The first occurrence builds a stock
                    // row from the line's own fields, so every saved line appears in the list even
                    // if the warehouse no longer offers it.
                    StockDrugUser user = mMapStockDrug.get(strFeedID);
                    if (user == null) {
                        StockDrugUser user1 = new StockDrugUser();
                        user1.setSuplierid(s.getSuplierid());
                        user1.setSuplier(s.getSuplier());
                        user1.setProducerid(s.getProducerid());
                        user1.setProducer(s.getProducer());
                        user1.setFeedid(s.getFeedid());
                        user1.setFeedname(s.getFeedname());
                        user1.setMainunit(s.getMainunit());
                        user1.setSubUnits(s.getSubunit());
                        user1.setSubunit(s.getSubunit());
                        user1.setConvertunit(s.getConvertunit());
                        user1.setConvertUnits(s.getConvertunit());
                        user1.setMaterielname(s.getMaterielname());
                        user1.setMaterielid(s.getMaterielid());
                        user1.setLeftamount(s.getLeftamount());
                        user1.setPrice(s.getPrice());
                        user1.setUserprice(s.getUserprice());

                        user1.setFeedtypename(s.getFeedtypename());
                        user1.setFeedtypeid(s.getFeedtypeid());
                        user1.setFeedcode(s.getFeedcode());
                        user1.setTotalcost(s.getTotalcost());

                        drugList.add(user1);
                        mMapStockDrug.put(strFeedID, user1);
                        mMapRecvNumber.put(strFeedID, number);
                        mMapRecvNumberMax.put(strFeedID, number);
                    } else {
                        // For a repeated feed id, this line's amount is added to the row's left
                        // amount. For example, left "10" plus 2 gives "12", which also becomes the
                        // cap, while mMapRecvNumber keeps this later line's amount.
                        String leftamount = user.getLeftamount();
                        double temp = leftamount != null && !leftamount.isEmpty() ? ConvertUtil.strToDouble(leftamount) : 0;
                        temp = temp + number;
                        user.setLeftamount(ConvertUtil.doubleToStr(temp));
                        mMapRecvNumberMax.put(strFeedID, temp);
                    }
                }
                // Any row still without a cap gets its own left amount as the cap.
                Set<String> set = mMapStockDrug.keySet();
                for (String s : set) {
                    StockDrugUser user = mMapStockDrug.get(s);
                    Double l = mMapRecvNumberMax.get(s);
                    if (l == null) {
                        String strNumber = user.getLeftamount();
                        double number = 0.0;
                        if (strNumber != null && !strNumber.isEmpty()) {
                            number = ConvertUtil.strToDouble(strNumber);
                        }
                        mMapRecvNumberMax.put(s, number);
                    }
                }
                Log.i("=====111mMapStockDrug", "onPostExecute: " + new Gson().toJson(mMapStockDrug));
                Log.i("=====111mMapRecvNumber", "onPostExecute: " + new Gson().toJson(mMapRecvNumberMax));
                // Photos of the saved record are parsed from its photo string; they are shown in
                // the grid and sent again on submit.
                mListPhoto1 = PhotoUtil.strToPhotos(receiveDrugBean.getPhoto());
                // Chick data for the saved pick date supplies the feed age shown when the form
                // first opens.
                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, receiveDrugBean.getPickdate());
                mMapChildType = new HashMap<String, String>();
                List<Option> optionList = mBusiness.Y_GetChildTypeList();
                if (optionList != null && !optionList.isEmpty()) {
                    for (Option option : optionList) {
                        mMapChildType.put(option.getId(), option.getName());
                    }
                }
                bRtn = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bRtn;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // A failed load shows a toast and closes the activity, because the form cannot be
                // built without the contract and feeder data.
                if (aBoolean == null || !aBoolean) {
                    Toast.makeText(ReceiveOtherFoodToFarmerEditNewActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                Calendar calendar = Calendar.getInstance();
                final long currentDate = receiveDrugBean.getPickdate();
                calendar.setTimeInMillis(currentDate);

                // When the date changes, the runnable reads the new date, recomputes chick data
                // and feed age, requeries stock with TaskDrugInit and, if rows exist, reprices
                // them with TaskRefreshList.
                mConfigTextDate = new MConfigText();
                mConfigTextDate.setFocus(true);
                mConfigTextDate.setmRunnable(new Runnable() {
                    public void run() {
                        try {

                            dateTime = (Long) mLayoutDate.getTag();
                            mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, dateTime);
                            isDate = true;
                            new TaskDrugInit().execute();


                            MConfigText mConfigTextFeedAge = new MConfigText();
                            mConfigTextFeedAge.setImageID(0);
                            // Feed age is read from the "feedAge" entry and shown one lower; an
                            // empty map gives 0 and so shows "-1". For example, feedAge 15
                            // displays as "14", and TaskSubmit stores the same value.
                            int feedAge = mMapChildInfo != null && !mMapChildInfo.isEmpty() ? (Integer) mMapChildInfo.get("feedAge") : 0;
                            mConfigTextFeedAge.setView(Integer.toString(feedAge - 1));
                            mLayoutFeedAge.setConfig(mConfigTextFeedAge);

                            if (NullUtil.isNotNull(drugList)) {
                                new TaskRefreshList().execute();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                mConfigTextDate.setImageID(1);
                mConfigTextDate.setView(currentDate);
                mLayoutDate.setConfig(mConfigTextDate);


                MConfigText mConfigTextContract = new MConfigText();
                mConfigTextContract.setImageID(0);
                mConfigTextContract.setView(mContractInfo.getBatchCode());
                mLayoutContract.setConfig(mConfigTextContract);

                String strVarietyID = mContractInfo.getVarietyid();
                // A variety id missing from mMapChildType leaves the label with a null name.
                String strVarietyName = mMapChildType.get(strVarietyID);
                MConfigText mConfigTextVariety = new MConfigText();
                mConfigTextVariety.setImageID(0);
                mConfigTextVariety.setView(strVarietyName);
                mLayoutChildType.setConfig(mConfigTextVariety);

                MConfigText mConfigTextFeedAge = new MConfigText();
                mConfigTextFeedAge.setImageID(0);
                int feedAge = mMapChildInfo != null && !mMapChildInfo.isEmpty() ? (Integer) mMapChildInfo.get("feedAge") : 0;
                mConfigTextFeedAge.setView(Integer.toString(feedAge - 1));
                mLayoutFeedAge.setConfig(mConfigTextFeedAge);

                MConfigText mConfigTextLiveNumber = new MConfigText();
                mConfigTextLiveNumber.setImageID(0);
                mConfigTextLiveNumber.setView(mContractState.getSitem005());
                mLayoutLiveNumber.setConfig(mConfigTextLiveNumber);

                String remark = receiveDrugBean.getRemark();
                mEdittextRemark.setText(remark);

                // The warehouse is fixed to the record's own warehouse; wareHouseId and
                // wareHouseName from here are what search and submit use.
                layout_warehouse = (TextLatout) findViewById(R.id.layout_warehouse);
                mConfigWarehouse = new MConfigText();
                wareHoseOptions = new ArrayList<>();
                wareHoseOption = new Option();
                wareHouseId = receiveDrugBean.getWarehouseid();
                wareHouseName = receiveDrugBean.getWarehousename();
                wareHoseOption.setName(receiveDrugBean.getWarehousename());
                wareHoseOption.setId(receiveDrugBean.getWarehouseid());
                mConfigWarehouse.setView(wareHoseOption);
                layout_warehouse.setConfig(mConfigWarehouse);

                editText_drugName = (EditText) findViewById(R.id.editText_drugName);
                imageView_search_drugName = (ImageView) findViewById(R.id.imageView_search_drugName);

                imageView_search_drugName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // drugPosition is cleared before each search, so the confirm button adds
                        // nothing unless the search returned rows, which sets it to 0.
                        drugPosition = -1;
                        if (TextUtils.isEmpty(wareHouseId)) {
                            Toast.makeText(mBaseContext, "请先选择仓库", Toast.LENGTH_SHORT).show();
                        } else {
                            new TaskSearchDrug().execute();
                        }
                    }
                });


                listView = (ListView) findViewById(R.id.listView);
                // The adapter receives the drugList instance itself, so later in-place changes
                // show up once setData or notifyDataSetChanged is called.
                adapter = new Adapter(mActivity_2);
                adapter.setData(drugList);
                listView.setAdapter(adapter);


                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mBuilder != null) {
                            return;
                        }

                        // isForm must pass before the dialog opens, because it caches mDate and
                        // mRemark for TaskSubmit.
                        if (!isForm()) {
                            return;
                        }
                        // setCancelable(false) leaves the two buttons as the only way to close the
                        // dialog, and both clear mBuilder, so the double-tap guard never stays
                        // set.
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind)).setMessage(getString(R.string.static_remind_save_info)).setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int which) {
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
                });
                //合计金额
                configTextMoney = new MConfigText();
                // The saved record's total is shown until an amount is edited or TaskRefreshList
                // reprices the rows, either of which calls initMoney.
                configTextMoney.setImageID(0);
                configTextMoney.setView(receiveDrugBean.getTotalcost());
                layout_total_money.setConfig(configTextMoney);
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                mAdapter4Photo = new Adapter4PhotoAdd(ReceiveOtherFoodToFarmerEditNewActivity.this);
                mGridViewPhoto.setAdapter(mAdapter4Photo);

                // The grid holds the photos followed by one empty PictureInfo, which is the add
                // cell that isLast detects. Every photo change rebuilds the list this way.
                List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
                PictureInfo pictureInfo = new PictureInfo();
                if (mListPhoto1 != null) {
                    listPhoto.addAll(mListPhoto1);
                }
                listPhoto.add(pictureInfo);
                mAdapter4Photo.setData(listPhoto);

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The add cell sits after all photos, so its position is the photo count. Both choices
            // name a new file after elapsedRealtime with the ".123" extension, and TaskDealPhoto
            // later renames the built photo to ".jpg".
            if (mAdapter4Photo.isLast(position)) {
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(ReceiveOtherFoodToFarmerEditNewActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                showOption4Picture(parent, new Runnable() {
                    public void run() {
                        mTakePicture = true;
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
                // A tap on an existing photo offers cancel, show or delete. Photos come before the
                // add cell, so position indexes mListPhoto1 directly.
                new android.support.v7.app.AlertDialog.Builder(ReceiveOtherFoodToFarmerEditNewActivity.this).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo)).setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {
                    }
                }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PictureInfo pictureInfo = (PictureInfo) mListPhoto1.get(position);
                        Intent intent = new Intent(ReceiveOtherFoodToFarmerEditNewActivity.this, ShowPictureActivity.class);
                        intent.putExtra("picture", pictureInfo.getPath());
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After a removal the grid list is rebuilt with a fresh trailing add cell,
                        // so the indices of the photos still match mListPhoto1.
                        mListPhoto1.remove(position);
                        List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
                        PictureInfo pictureInfo2 = new PictureInfo();
                        if (mListPhoto1 != null) {
                            listPhoto.addAll(mListPhoto1);
                        }
                        listPhoto.add(pictureInfo2);
                        mAdapter4Photo.setData(listPhoto);
                    }
                }).show();
            }
        }
    }

    /**
     * Turns a captured or copied image into a stored photo named with the "drug" prefix, then adds
     * it to mListPhoto1 or replaces one entry, and refreshes the grid.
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
            File file4Piture = null;
            File file = null;
            try {
                mRequestCode = (Integer) params[0];
                file = (File) params[1];
                strPictureName = mBusiness.BuildPhotoName("drug");

                file4Piture = mBusiness.BuildPhoto(strPictureName, file);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The source file is deleted in finally whether BuildPhoto succeeded or not; only
                // the file BuildPhoto returns is kept.
                if (file != null && file.isFile() && file.exists()) {
                    file.delete();
                }
            }
            return file4Piture;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();
                // A null file or a missing user throws into the catch, so nothing is added to the
                // photo list and the grid is left as it was.
                if (file == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }

                // The built name carries the ".123" extension of the source file; it is stored
                // with ".jpg" instead.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strPicturePath = file.getAbsolutePath();

                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPicturePath);

                // Code 6655 appends a photo; any other code is used as the list index of the photo
                // to overwrite.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(pictureInfo);
                } else {
                    mListPhoto1.set(mRequestCode, pictureInfo);
                }

                List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
                PictureInfo pictureInfo2 = new PictureInfo();
                if (mListPhoto1 != null) {
                    listPhoto.addAll(mListPhoto1);
                }
                listPhoto.add(pictureInfo2);
                mAdapter4Photo.setData(listPhoto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds the edited record and its lines from the form state and sends them with
     * addOrUpdateReceiveOther. On success it saves and uploads the photos, and onPostExecute
     * reports the outcome and closes on success or timeout.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        private String mChildNumber = null;
        private String mChildNumberAdd = null;
        private String mFreightAmount = null;
        private String mTolls = null;
        private ContractState mContractState = null;
        private Map<String, Object> mMapRecvChildInfo = null;
        private MResult<Void> mResult;
        private String mErrorCode = "";
        private int iNumDrugDeal = 0;
        private int iNumRecvDrug = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean bRtn = false;
            try {

                ContractInfo contractInfo = mContractTotal.getContractInfo();

                // Contract state and chick records are read again at submit time. Feed age is
                // taken from the chick records for mDate only when such records exist; otherwise
                // the feeding age is left unset.
                mContractState = mBusiness.D_GetContractState(contractInfo.getId());

                List<RecvChildTotal4Feeder_Y> list = mBusiness.Y_GetRecvChildRecordListByContractID(mContractState.getContractid());

                if (list != null && !list.isEmpty()) {
                    mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(list, mDate);
                }

                FeederBaseInfo baseInfo = mFeederTotal.getBaseInfo();
                int iUserID4App = mBusiness.GetUserInfo().getUserID4App();

                RecvDrugTotal4Feeder_Y total = new RecvDrugTotal4Feeder_Y();

                RecvDrugRecord4Feeder_Y record = new RecvDrugRecord4Feeder_Y();
                total.setRecord(record);

                record.setNewRecord(Boolean.toString(true));

                List<RecvDrugRecord4FeederItem_Y> listItem = new ArrayList<RecvDrugRecord4FeederItem_Y>();
                total.setListRecordItem(listItem);

                // New items take the existing record id as their parent id.
                String recordID = receiveDrugBean.getId();
                long lCurrentTime = MTimeManager.getCurrentTime(ReceiveOtherFoodToFarmerEditNewActivity.this);

                // Creator and creation time are copied from the saved record, while pick date and
                // price date both take the date validated by isForm.
                record.setCreatedBy(receiveDrugBean.getCreatedBy());
                record.setCreatedAt(receiveDrugBean.getCreatedAt());
                record.setWarehousename(wareHouseName);
                record.setWarehouseid(wareHouseId);
                record.setPickdate(mDate);
                record.setPricedate(mDate);
                record.setAnimal(mBusiness.GetCurrentAnimalType());
                record.setMateriel(Integer.toString(50));
                record.setFarmerid(baseInfo.getFeederID());
                record.setFarmername(baseInfo.getName());
                record.setContractid(contractInfo.getId());
                record.setBatchcode(contractInfo.getBatchCode());
                record.setId(receiveDrugBean.getId());

                // The saved lines, copied afresh on each submit: a line still given an amount is
                // sent as an update of itself, and one left without is sent with the delete flag.
                Map<String, RecvDrugRecord4FeederItem_Y> mapItemOld = new HashMap<String, RecvDrugRecord4FeederItem_Y>();
                for (String strFeedID : mMapItemOld.keySet()) {
                    RecvDrugRecord4FeederItem_Y itemOld = MTool.Map2Object(MTool.Object2Map(mMapItemOld.get(strFeedID)).getData(), RecvDrugRecord4FeederItem_Y.class).getData();
                    itemOld.setNewRecord(Boolean.toString(false));
                    mapItemOld.put(strFeedID, itemOld);
                }
                double receiveDeMoneyAll = 0;
                double cost = 0;
                //item赋值
                Set<String> set = mMapRecvNumber.keySet();

                // Each positive amount becomes one line, and prices are looked up for that feed,
                // producer, supplier and date. With no price history, both prices stay 0, so the
                // line's totals are 0.
                for (String strFeedID : set) {
                    Double l = mMapRecvNumber.get(strFeedID);
                    if (l == null) {
                        continue;
                    }

                    // Lines with no amount or an amount of 0 or less are skipped here; a saved
                    // one among them is sent with the delete flag below.
                    if (l <= 0.0) {
                        continue;
                    }
                    StockDrugUser user = mMapStockDrug.get(strFeedID);
                    String supplier = user.getSuplierid();
                    String production = user.getProducerid();
                    String feeds = user.getFeedid();

                    MaterielPriceHistory price = mBusiness.Y_GetMaterielPriceHistory(feeds, production, supplier, mDate);

                    double userPrice = 0.0;
                    double costPrice = 0.0;

                    if (price != null) {
                        String strUserPrice = price.getPickingPrice();
                        if (strUserPrice != null && !strUserPrice.isEmpty()) {
                            userPrice = Arith.parseD(strUserPrice);
                        }

                        String strCostPrice = price.getCostPrice();
                        if (strCostPrice != null && !strCostPrice.isEmpty()) {
                            costPrice = Arith.parseD(strCostPrice);
                        }
                    }
                    // A feed absent from the saved lines becomes a new line, filled from its stock
                    // row and parented to the record. For example, amount 2.5 at picking price 3.2
                    // gives amount "2.5000" and total "8.000000".
                    RecvDrugRecord4FeederItem_Y item = mapItemOld.get(strFeedID);
                    if (item == null) {
                        item = new RecvDrugRecord4FeederItem_Y();
                        item.setReqfeedid(recordID);

                        item.setMaterielid(user.getMaterielid());
                        item.setMaterielname(user.getMaterielname());
                        item.setFeedtypeid(user.getFeedtypeid());
                        item.setFeedtypename(user.getFeedtypename());
                        item.setFeedid(user.getFeedid());
                        item.setFeedcode(user.getFeedcode());
                        item.setFeedname(user.getFeedname());
                        item.setStandard(user.getStandard());
                        item.setProducerid(user.getProducerid());
                        item.setProducer(user.getProducer());
                        item.setSuplierid(user.getSuplierid());
                        item.setSuplier(user.getSuplier());

                        item.setCostprice(String.format("%f", costPrice));
                        item.setPrice(String.format("%f", userPrice));
                        item.setAmount(String.format("%.04f", l));
                        item.setTotalcost(String.format("%f", Arith.mul(l, userPrice)));
                        item.setCostamount(String.format("%.04f", Arith.mul(l, costPrice)));
                        item.setUserprice(user.getUserprice());

                        // Cost and picking totals are accumulated with Arith for both new and
                        // updated lines and written to the header with two decimals.
                        cost = Arith.add(cost, Arith.mul(l, costPrice));
                        receiveDeMoneyAll = Arith.add(receiveDeMoneyAll, Arith.mul(l, userPrice));

                        item.setLeftamount(user.getLeftamount());
                        item.setFromCheckNum("");
                        item.setFromCheckId("");
                        item.setFeedtypename(user.getFeedtypename());
                        item.setFeedtypeid(user.getFeedtypeid());
                        item.setFeedcode(user.getFeedcode());
                        item.setSubunit(user.getSubunit());
                        item.setConvertunit(user.getConvertunit());
                        item.setMainunit(user.getMainunit());
                        listItem.add(item);
                    } else {
                        // Removing the saved line from mapItemOld marks it as kept, so the loop
                        // that follows will not flag it for deletion.
                        mapItemOld.remove(strFeedID);

                        item.setCostprice(String.format("%f", costPrice));
                        item.setPrice(String.format("%f", userPrice));
                        item.setAmount(String.format("%.04f", l));
                        item.setTotalcost(String.format("%f", Arith.mul(l, userPrice)));
                        item.setCostamount(String.format("%f", Arith.mul(l, costPrice)));
                        item.setNewRecord(Boolean.toString(false));

                        item.setFeedtypename(user.getFeedtypename());
                        item.setFeedtypeid(user.getFeedtypeid());
                        item.setFeedcode(user.getFeedcode());
                        item.setFeedname(user.getFeedname());
                        item.setMainunit(user.getMainunit());
                        item.setSubunit(user.getSubunit());
                        item.setConvertunit(user.getConvertunit());
                        item.setSuplierid(user.getSuplierid());
                        item.setSuplier(user.getSuplier());
                        item.setFeedid(user.getFeedid());

                        cost = Arith.add(cost, Arith.mul(l, costPrice));
                        receiveDeMoneyAll = Arith.add(receiveDeMoneyAll, Arith.mul(l, userPrice));
                        listItem.add(item);
                    }
                }

                Set<String> set1 = mapItemOld.keySet();

                // Saved lines left over are those whose feed now has no amount, an amount of 0 or
                // less, or was removed with the delete button. For example, saved A and B, with B
                // set to 0 and C added at 3, sends A as an update, C as new and B as deleted.
                for (String string : set1) {
                    RecvDrugRecord4FeederItem_Y item = mapItemOld.get(string);
                    item.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                    listItem.add(item);
                }

                record.setTotalcost(String.format("%.02f", receiveDeMoneyAll));
                record.setCostamount(String.format("%.02f", cost));
                // The feed age is stored one lower than the "feedAge" value, the same as on
                // screen.
                if (mMapRecvChildInfo != null) {
                    Integer feedAge = (Integer) mMapRecvChildInfo.get("feedAge");
                    feedAge = feedAge != null ? feedAge - 1 : feedAge;
                    record.setFeedingage(feedAge.toString());
                }

                record.setSeedingamount(mContractState.getSitem005());

                record.setPicktype("P10");
                record.setFreightamount(mFreightAmount);
                record.setTolls(mTolls);
                record.setRemark(mRemark);
                record.setUserID4App(iUserID4App);

                record.setUserid(receiveDrugBean.getUserid());
                record.setUsername(receiveDrugBean.getUsername());
                record.setUpdateBy(receiveDrugBean.getUpdateBy());
                record.setUpdateAt(lCurrentTime);

                // The saved status is kept, except that a null status or "C30" is replaced with
                // "C10".
                record.setDstatus(receiveDrugBean.getDstatus());
                String sDStatus = record.getDstatus();

                if (sDStatus == null || "C30".equalsIgnoreCase(sDStatus)) {
                    record.setDstatus("C10");
                }

                total.setListPhoto(mListPhoto1);

                // Photos are saved and uploaded only after the record call reports success, so a
                // rejected submit stores nothing locally from this screen.
                mResult = mBusiness.addOrUpdateReceiveOther(total);

                if (mResult.getResult()) {
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();

                }

                bRtn = mResult.getResult();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bRtn;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // Success returns RESULT_OK and closes. Failure shows the error text and stays
                // open for another try, except that a "timeout" text also returns RESULT_OK and
                // closes.
                if (aBoolean != null && aBoolean) {
                    Toast.makeText(ReceiveOtherFoodToFarmerEditNewActivity.this, "修改成功", Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    ReceiveOtherFoodToFarmerEditNewActivity.this.finish();
                } else {
                    String errorDesc = mResult.getErrorDesc();
                    Toast.makeText(ReceiveOtherFoodToFarmerEditNewActivity.this, errorDesc, Toast.LENGTH_SHORT).show();
                    if ("timeout".equals(errorDesc)) {
                        setResult(RESULT_OK);
                        finish();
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
     * Queries stock for the record's warehouse as of dateTime and merges it into mListStockDrug.
     * It is run at start-up and again after each date change.
     */
    private class TaskDrugInit extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected Boolean doInBackground(Void... params) {
            mResultDrugInit = mBusiness.D_GetReceiveOther(null, dateTime, receiveDrugBean.getWarehouseid());
            return mResultDrugInit.getResult();
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                if (aBoolean == null || !aBoolean) {
                    Toast.makeText(mContext, mResultDrugInit.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    return;
                }

                List<StockDrugUser> list = mResultDrugInit.getData();
                boolean isListed;
                // Rows are added only when their feed id is not already listed, so running the
                // task again after a date change does not duplicate rows. For example, listed A
                // and B plus fetched B and C leaves A, B and C.
                for (int i = 0; i < list.size(); i++) {
                    isListed = false;
                    for (int j = 0; j < mListStockDrug.size(); j++) {
                        if (list.get(i).getFeedid().equals(mListStockDrug.get(j).getFeedid())) {
                            isListed = true;
                        }
                    }
                    if (!isListed) {
                        mListStockDrug.add(list.get(i));
                    }
                }

                // Every listed row that matches a fetched feed id takes the fetched left amount,
                // price and unit fields; the break stops at the first match.
                for (int i = 0; i < mListStockDrug.size(); i++) {
                    for (int j = 0; j < list.size(); j++) {
                        if (list.get(j).getFeedid().equals(mListStockDrug.get(i).getFeedid())) {
                            mListStockDrug.get(i).setLeftamount(list.get(j).getLeftamount());
                            mListStockDrug.get(i).setFeedtypename(list.get(j).getFeedtypename());
                            mListStockDrug.get(i).setFeedtypeid(list.get(j).getFeedid());
                            mListStockDrug.get(i).setUserprice(list.get(j).getUserprice());
                            mListStockDrug.get(i).setConvertunit(list.get(j).getConvertunit());
                            mListStockDrug.get(i).setFeedcode(list.get(j).getFeedcode());
                            mListStockDrug.get(i).setSubunit(list.get(j).getSubunit());

                            mListStockDrug.get(i).setTotalcost(list.get(j).getTotalcost());
                            mListStockDrug.get(i).setUserprice(list.get(j).getUserprice());
                            mListStockDrug.get(i).setFeedcode(list.get(j).getFeedcode());
                            mListStockDrug.get(i).setFeedtypename(list.get(j).getFeedtypename());
                            mListStockDrug.get(i).setFeedtypeid(list.get(j).getFeedid());
                            mListStockDrug.get(i).setPrice(list.get(j).getPrice());
                            break;
                        }
                    }
                }


                // On success, the result's description is read as comma-separated text whose first
                // two parts become submitWid and submitWname; with fewer parts, both keep their
                // earlier values.
                String warehouse = mResultDrugInit.getErrorDesc();
                String[] split = warehouse.split(",");
                if (split != null && split.length >= 2) {
                    submitWid = split[0];
                    submitWname = split[1];
                }


                List<Option> options = new ArrayList<>();

                if (!NullUtil.isNotNull(mListStockDrug)) {
                    Toast.makeText(mContext, "未查询到领料信息", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {

            } finally {
                // isDate is reset in finally whatever the outcome, including failures and
                // exceptions.
                isDate = false;
            }
        }
    }


    /**
     * Searches the warehouse's other materials by the typed name and offers the hits in a
     * single-choice dialog. Confirming adds the chosen item as a new row unless its feed id is
     * already listed.
     */
    private class TaskSearchDrug extends AsyncTask<Void, Integer, Boolean> {
        private HttpResultWarehouseOtherFood httpResultWarehouseOtherFood;
        private String strName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                showWaitingDialog(false);
                // The search text is read here on the UI thread, before the background query runs.
                strName = editText_drugName.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean bRtn = false;
            try {
                httpResultWarehouseOtherFood = mBusiness.getWarehouseOtherFoodInfo(mContractInfoId, null, wareHouseId, dateTime, strName);
                // The options are built one for one, in order, from the result data, so an index
                // in the dialog is also an index into getData. A failed or empty result leaves the
                // list empty, and onPostExecute shows a no-match toast.
                drugOptionList = new ArrayList<>();
                if (httpResultWarehouseOtherFood.isResult()) {
                    if (httpResultWarehouseOtherFood.getData() != null && !httpResultWarehouseOtherFood.getData().isEmpty()) {
                        drugPosition = 0;
                        for (StockDrugUser otherFood : httpResultWarehouseOtherFood.getData()
                        ) {
                            Option option = new Option();
                            option.setName(otherFood.getFeedname());
                            option.setId(otherFood.getId());
                            drugOptionList.add(option);
                        }
                    }

                }
                bRtn = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bRtn;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                AlertDialog.Builder builder = new AlertDialog.Builder(ReceiveOtherFoodToFarmerEditNewActivity.this);
                TableLayout layout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                builder.setView(layout);//设置view
                ListView listView = (ListView) layout.findViewById(R.id.list_fuzzy);//选择视图
                listView.setAdapter(new AdapterSearch(ReceiveOtherFoodToFarmerEditNewActivity.this, drugOptionList));//注入视图

                builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (drugPosition >= 0) {

                                // The chosen hit is looked up by drugPosition, which AdapterSearch
                                // keeps equal to the checked row.
                                StockDrugUser stockDrugUser = httpResultWarehouseOtherFood.getData().get(drugPosition);
                                // A feed already in mMapStockDrug is refused, because rows,
                                // amounts and saved lines are all keyed by feed id.
                                if (mMapStockDrug.containsKey(stockDrugUser.getFeedid())) {
                                    Toast.makeText(ReceiveOtherFoodToFarmerEditNewActivity.this, "物料已存在", Toast.LENGTH_LONG).show();
                                    return;
                                }

                                // The new row has no amount until the user types one, so until
                                // then it is ignored by initMoney, isForm and TaskSubmit.
                                drugList.add(stockDrugUser);
                                mMapStockDrug.put(stockDrugUser.getFeedid(), stockDrugUser);

                                adapter.setData(drugList);

                            }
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
                // With no options, the dialog is never shown; the finally block still hides the
                // waiting dialog.
                if (drugOptionList == null || drugOptionList.size() == 0) {
                    Toast.makeText(ReceiveOtherFoodToFarmerEditNewActivity.this, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                    return;
                }
                builder.create().show();
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }
    /**
     * Reprices the listed rows for the current dateTime. On success with data, it replaces
     * drugList's contents in place and rebuilds mMapStockDrug from them, so typed amounts carry
     * over to any row whose feed id comes back.
     */
    private  class TaskRefreshList extends AsyncTask<Void, Integer, Boolean> {

        private HttpResultWarehouseOtherFood warehouseOtherFoodInfo_uploadprice;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {

                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                warehouseOtherFoodInfo_uploadprice = mBusiness.getWarehouseOtherFoodInfo_uploadprice(dateTime, drugList);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return warehouseOtherFoodInfo_uploadprice.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {

                if (aBoolean) {
                    // An empty result changes nothing, so the rows and the total stay as they
                    // were; a failed result shows its error text.
                    List<StockDrugUser> list = warehouseOtherFoodInfo_uploadprice.getData();
                    if (NullUtil.isNotNull(list)) {

                        drugList.clear();
                        drugList.addAll(list);

                        mMapStockDrug.clear();

                        for (StockDrugUser stockDrugUser : drugList) {
                            mMapStockDrug.put(stockDrugUser.getFeedid(), stockDrugUser);
                        }

                        adapter.setData(drugList);
                        //合计金额
                        initMoney();

                    }
                } else {
                    Toast.makeText(mContext, warehouseOtherFoodInfo_uploadprice.getErrorDesc(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }


    /**
     * Shows one editable row per entry in drugList. Typing writes the amount into mMapRecvNumber,
     * and the delete button removes the row from drugList, mMapStockDrug and mMapRecvNumber.
     */
    private class Adapter extends BaseAdapter {

        private Activity mActivity = null;
        private List<StockDrugUser> mListData = null;

        public Adapter(Activity activity) {
            mActivity = activity;
        }

        /**
         * Only the reference is stored, so the caller's list is the one shown and later edits to
         * it appear on the next notify.
         */
        public void setData(List<StockDrugUser> data) {
            mListData = data;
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
        public StockDrugUser getItem(int position) {
            StockDrugUser stockDrugUser = null;
            try {
                stockDrugUser = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return stockDrugUser;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = convertView;
            try {
                ViewHolder viewHolder = null;
                if (view == null) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_drug_edit_new, null);
                    viewHolder = new ViewHolder();
                    viewHolder.button_delete = (ImageView) view.findViewById(R.id.button_delete);
                    viewHolder.layoutFactory = (RelativeLayout) view.findViewById(R.id.layout_factory);
                    viewHolder.layoutStock = (LinearLayout) view.findViewById(R.id.layout_stock);
                    viewHolder.textViewFactory = (TextView) view.findViewById(R.id.textView_factory);
                    viewHolder.textViewFoodName = (TextView) view.findViewById(R.id.textView_food_name);
                    viewHolder.textViewPrice = (TextView) view.findViewById(R.id.textView_price);
                    viewHolder.textViewStockUnit = (TextView) view.findViewById(R.id.textView_stock_unit);
                    viewHolder.textViewStockNumber = (TextView) view.findViewById(R.id.textView_stock_number);
                    viewHolder.textViewInputUnit = (TextView) view.findViewById(R.id.textView_input_unit);
                    viewHolder.editTextInputNumber = (EditText) view.findViewById(R.id.edittext_input_number);
                    viewHolder.layoutInput = (EditLatout) view.findViewById(R.id.layout_input);
                    viewHolder.textView_drug_money_value = (TextView) view.findViewById(R.id.textView_drug_money_value);

                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder) view.getTag();
                }
                final StockDrugUser mapItem = getItem(position);
                final String strSuplier = mapItem.getSuplier();
                final String strSuplierID = mapItem.getSuplierid();
                final String strproductID = mapItem.getProducerid();
                final String strFeedID = mapItem.getFeedid();
                // Every branch leaves the supplier header visible, and the text is set again right
                // below, so each row shows its own supplier.
                if (position == 0) {
                    viewHolder.textViewFactory.setText(strSuplier);
                    viewHolder.layoutFactory.setVisibility(View.VISIBLE);

                } else {
                    StockDrugUser user = getItem(position - 1);
                    String strSuplierIDBefore = user.getSuplierid();
                    if (strSuplierID == null) {
                        viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                    } else if (strSuplierID.equalsIgnoreCase(strSuplierIDBefore)) {
                        viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.textViewFactory.setText(strSuplier);
                        viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                    }
                }
                viewHolder.textViewFactory.setText(strSuplier);
                // The stock and price block is shown only when the "SY-SHOW-PRICE" function is
                // enabled.
                if (mBusiness.IsFunctionEnable("SY-SHOW-PRICE")) {
                    viewHolder.layoutStock.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutStock.setVisibility(View.GONE);
                }
                String strFeedName = mapItem.getFeedname();
                viewHolder.textViewFoodName.setText(strFeedName);

                // Left stock is shown with four decimals and labelled with the main unit; for
                // example, "12.5" appears as "12.5000" after a "(unit):" label.
                String strUnit = mapItem.getMainunit();
                String strStockNumber = mapItem.getLeftamount();
                double number = 0.0;
                if (strStockNumber != null && !strStockNumber.isEmpty()) {
                    number = ConvertUtil.strToDouble(strStockNumber);
                }

                String strInputUnit = String.format("(%s):", strUnit);
                viewHolder.textViewStockUnit.setText(strInputUnit);
                viewHolder.textViewInputUnit.setText("数量" + strInputUnit);
                String strNumber = String.format("%.04f", number);
                viewHolder.textViewStockNumber.setText(strNumber);

                double userPrice = 0.0;
                // The displayed unit price is the picking price from price history for the date in
                // the layout, and 0.00 when none is found. The row's money and the total instead
                // use the row's own getPrice.
                Long dDate = (Long) mLayoutDate.getTag();

                if (dDate != null) {
                    MaterielPriceHistory price = mBusiness.Y_GetMaterielPriceHistory(strFeedID, strproductID, strSuplierID, dDate);
                    if (price != null) {
                        String strUserPrice = price.getPickingPrice();
                        if (strUserPrice != null && !strUserPrice.isEmpty()) {
                            userPrice = Arith.parseD(strUserPrice);
                        }
                    }
                }

                viewHolder.textViewPrice.setText(String.format("%.02f", userPrice));
                // A stored amount is shown through Double.toString, so 2 appears as "2.0"; a row
                // without an entry shows empty.
                Double l = mMapRecvNumber.get(strFeedID);
                if (l == null) {
                    viewHolder.editTextInputNumber.setText("");
                } else {
                    viewHolder.editTextInputNumber.setText(l.toString());
                }

                final ViewHolder finalViewHolder = viewHolder;

                // The watcher is bound to this row's feed id. Every edit stores the parsed amount,
                // with empty text stored as 0, then updates this row's money and the overall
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

                            double number = 0.0;
                            String strNumber = s.toString().trim();
                            if (strNumber != null && !strNumber.isEmpty()) {
                                number = ConvertUtil.strToDouble(strNumber);
                            }
                            mMapRecvNumber.put(strFeedID, number);
                            //运算合计金额
                            double price = ConvertUtil.strToDouble(mapItem.getPrice());

                            finalViewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(price * number));
                            initMoney();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                viewHolder.layoutInput.setWatCher(textWatcher);
                // The row's money is price times the stored amount, and is blank when the feed has
                // no amount entry.
                if (mMapRecvNumber != null) {
                    Double recvNumberTemp = mMapRecvNumber.get(strFeedID);
                    if (mMapRecvNumber.get(strFeedID) != null) {
                        double price1 = ConvertUtil.strToDouble(mapItem.getPrice());
                        viewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(price1 * recvNumberTemp));
                    } else {
                        viewHolder.textView_drug_money_value.setText("");
                    }
                } else {
                    viewHolder.textView_drug_money_value.setText("");
                }

                viewHolder.button_delete.setVisibility(View.VISIBLE);
                // Deletion uses the position captured when the row was bound. Removing the amount
                // entry means a saved line for this feed is sent with the delete flag on submit.
                viewHolder.button_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMapRecvNumber.remove(strFeedID);
                        mMapStockDrug.remove(drugList.get(position).getFeedid());
                        drugList.remove(position);
                        adapter.setData(drugList);
                        initMoney();


                    }
                });
            } catch (Exception e) {
                // A row that fails to bind closes the activity and returns no view.
                e.printStackTrace();
                mActivity.finish();
                view = null;
            }
            return view;
        }

        /**
         * Holds each row's child views so that a recycled view skips repeated findViewById calls.
         */
        class ViewHolder {
            public RelativeLayout layoutFactory = null;
            public LinearLayout layoutStock = null;
            public TextView textViewFactory = null;
            public TextView textViewFoodName = null;
            public TextView textViewPrice = null;//领用单价
            public TextView textViewStockUnit = null;
            public TextView textViewStockNumber = null;
            public TextView textViewInputUnit = null;
            public TextView textView_drug_money_value = null;//领用金额
            public EditText editTextInputNumber = null;
            public EditLatout layoutInput = null;
            public ImageView button_delete = null;
        }

    }


    /**
     * Single-choice list for the search dialog. index starts at 0, matching drugPosition after a
     * search with hits, and a tap on either the radio button or the row moves both and redraws the
     * list.
     */
    private class AdapterSearch extends BaseAdapter {
        private Context mcontext = null;
        private List<Option> listData = null;
        private int index = 0;

        public AdapterSearch(Context context, java.util.List<Option> listData) {

            mcontext = context;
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
            ViewHolder viewHolder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) convertView.findViewById(R.id.textview_name);
                viewHolder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                viewHolder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);

                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            Option result = listData.get(position);

            viewHolder.name.setText(result.getName());

            // The second text line is hidden because an Option here carries only a name and an id.
            viewHolder.phone.setVisibility(View.GONE);
            if (index == position) {
                viewHolder.rtn.setChecked(true);

            } else {
                viewHolder.rtn.setChecked(false);
            }
            viewHolder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {


                    // index drives which radio is checked on redraw, and drugPosition is what the
                    // dialog's confirm button reads.
                    index = position;
                    drugPosition = position;
                    notifyDataSetChanged();
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    drugPosition = position;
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

}
