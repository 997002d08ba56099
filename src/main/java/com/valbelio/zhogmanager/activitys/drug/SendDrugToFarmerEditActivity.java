/*
 * Lets a user edit an existing drug-receiving record for one feeder and contract, then upload it.
 * onCreate reads the feeder, contract and record IDs and starts TaskInit. TaskInit loads stock,
 * prices, the record, its photos and the child info, then fills the shared maps keyed by supplier,
 * producer and feed ID. Adapter4Food shows one row per stock item and writes typed quantities into
 * mMapRecvNumber. TaskSubmit checks the input, rebuilds the record's items from those maps,
 * uploads them and saves locally on success. Photos go from the picker through onActivityResult
 * and the photo tasks into mListPhoto1, which the grid shows with a trailing blank tile used as
 * the add button.
 */
package com.valbelio.zhogmanager.activitys.drug;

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
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.StockDrugUser;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The starting intent must carry the three string extras below; onCreate reads all three and
 * TaskInit uses them to load the feeder, the contract and the record being edited.
 */
public class SendDrugToFarmerEditActivity extends BaseActivity {
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    public static final String C_PARAM_INPUT_RECV_DRUG_ID = "recvDrugID";
    /**
     * Upper bound on photos; the grid click handler refuses to open the picker once the add tile
     * sits at this position, that is, after nine photos.
     */
    public final static int C_MAX_PICTURE_NUMBER = 9;

    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private TextLatout mLayoutDate = null;
    private TextLatout mLayoutContract = null;
    private TextLatout mLayoutLiveNumber = null;
    private TextLatout mLayoutChildType = null;
    private NoScrollListview mListViewSendDrug = null;
    private EditText mEdittextRemark = null;
    private Button mButtonSubmit = null;
    private NoScrollGridview mGridViewPhoto = null;

    private IBusiness mBusiness = null;
    /**
     * Target file for a new photo, named from SystemClock.elapsedRealtime() with a ".123" suffix;
     * the camera writes to it, or an album image is copied into it before TaskDealPhoto converts
     * it.
     */
    private File mFilePhoto = null;
    private Adapter4PhotoAdd mAdapter4Photo = null;

    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;
    private List<StockDrugUser> mListStockDrug = null;
    /**
     * Stock items by composite key supplierID<-->producerID<-->feedID; TaskInit adds entries for
     * old record items that are not in stock, so every key in mMapRecvNumber has an entry here.
     */
    private Map<String, StockDrugUser> mMapStockDrug = null;
    private AlertDialog.Builder mBuilder;
    private MConfigText mConfigTextDate = null;

    /**
     * Day count from the server setting "SY-D-SJ"; it defaults to "0" and shifts mAwardDate, and
     * it chooses which date error TaskSubmit shows.
     */
    private String mBeforeDay = null;
    private RecvDrugTotal4Feeder_Y mRecvDrugTotal = null;
    private String mRecordIDInput = null;

    /**
     * Joins the three IDs into one map key, for example supplier "S1", producer "P2" and feed "F3"
     * give "S1<-->P2<-->F3"; TaskInit, TaskSubmit and the adapter must build keys the same way or
     * lookups miss.
     */
    private static final String C_SEPERATOR_4_MAP = "<-->";
    /**
     * Non-deleted items of the loaded record, by key; TaskSubmit works on a copy, and any key
     * still left in that copy after matching gets the delete flag.
     */
    private Map<String, RecvDrugRecord4FeederItem_Y> mMapItemOld = null;
    /**
     * Largest quantity allowed per key: stock left plus the amount already on this record. For
     * example, 5 left and 3 already received gives 8. TaskSubmit only enforces it when the
     * "SSY-M-UP-STK" function is disabled.
     */
    private Map<String, Integer> mMapRecvNumberMax = null;
    /**
     * Quantity currently entered per key; TaskInit seeds it with the old amounts, and the row text
     * watchers overwrite it, storing 0 for empty text.
     */
    private Map<String, Integer> mMapRecvNumber = null;

    private String mFeederID4AppInput = null;
    private String mContractID4AppInput = null;
    /**
     * Tells onActivityResult, for request codes other than 6655, whether to check the camera file
     * (true) or copy an album image into mFilePhoto (false).
     */
    private boolean mTakePicture = true;
    /**
     * Earliest pick date TaskSubmit accepts: the contract award date passed through
     * GetTodayBeforeDAta with mBeforeDay.
     */
    private long mAwardDate = 0;
    private TextLatout mLayoutFeedAge = null;
    /**
     * Child info for the current pick date; its "feedAge" entry is read as an Integer, and 0 is
     * shown when the map is null or empty.
     */
    private Map<String, Object> mMapChildInfo = null;
    /**
     * Lock date read from MSystemSetting.C_MAP_LOCK_TIME under "20"; TaskSubmit rejects pick dates
     * earlier than it.
     */
    private long lLockDate = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Any failure while binding views or reading the extras ends the activity at once, before
        // TaskInit starts.
        try {
            setContentView(R.layout.layout_activity_send_drug_to_farmer_edit);

            // 初始化控件
            mImageViewLeft = (ImageView)findViewById(R.id.imageView_left);
            mTextViewCaption = (TextView)findViewById(R.id.textView_caption);
            mLayoutDate = (TextLatout)findViewById(R.id.layout_date);
            mLayoutContract = (TextLatout)findViewById(R.id.layout_contract);
            mLayoutLiveNumber = (TextLatout)findViewById(R.id.layout_live_number);
            mLayoutChildType = (TextLatout)findViewById(R.id.layout_child_type);
            mLayoutFeedAge = (TextLatout)findViewById(R.id.layout_feed_age);
            mListViewSendDrug = (NoScrollListview)findViewById(R.id.listView_send_drug);
            mGridViewPhoto = (NoScrollGridview)findViewById(R.id.gridView_photo);
            mEdittextRemark = (EditText)findViewById(R.id.editText_remark);
            mButtonSubmit = (Button)findViewById(R.id.button_submit);

            // 初始化成员变量
            Intent intent = getIntent();
            mFeederID4AppInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4AppInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            mRecordIDInput = intent.getStringExtra(C_PARAM_INPUT_RECV_DRUG_ID);

            // Shared business object; every task and the adapter make their calls through it.
            mBusiness = MBusinessManager.getInstance();

            // 执行异步任务
            new TaskInit().execute();
        } catch (Exception ex) {
            ex.printStackTrace();
            this.finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops every view, data and map reference and resets the flags to their starting values
        // once the activity is gone.
        mImageViewLeft = null;
        mTextViewCaption = null;
        mLayoutDate = null;
        mLayoutContract = null;
        mLayoutLiveNumber = null;
        mLayoutChildType = null;
        mListViewSendDrug = null;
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
        mRecvDrugTotal = null;
        mRecordIDInput = null;
        mMapItemOld = null;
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

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 6655 comes from both picker options in OnItemClickListener4Photo. The
        // result carries the PictureSelector selection, and resultCode is not checked; a null
        // intent means nothing was picked.
        if (requestCode == 6655) {
            if (data == null) {
                return;
            }

            try {
                // The selection replaces the contents of fileList1; each chosen path becomes a
                // File, and the batch goes to TaskPhoto with the adapter and the "child" tag.
                fileList1.clear();
                List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList) {
                    fileList1.add(new File(media.getPath()));
                }
                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "child");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // Other request codes only go on after RESULT_OK; the camera branch needs mFilePhoto
            // to be an existing regular file, and the album branch copies the picked image's path
            // into mFilePhoto.
            if (resultCode != RESULT_OK) {
                return;
            }

            try {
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
                    Uri uri = ImageUtils.getUri(this, data);
                    // Resolves the picked URI to a file path through the MediaStore DATA column;
                    // with a null cursor no copy is made, and TaskDealPhoto still gets mFilePhoto.
                    Cursor cursor = managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor != null) {
                        int iImageColumnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String strPhotoPath = cursor.getString(iImageColumnIndex);
                        MTool.copyFile(strPhotoPath, mFilePhoto.getAbsolutePath());
                        // A cursor from managedQuery is managed by the activity; it is closed by
                        // hand only below API 14.
                        if (Build.VERSION.SDK_INT < 14) {
                            cursor.close();
                        }
                    }
                }

                // The request code travels with the file so TaskDealPhoto can decide between
                // adding the photo and replacing the one at that index.
                new TaskDealPhoto().execute(requestCode, mFilePhoto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * The grid holds the photos followed by one blank tile. Tapping the blank tile opens the
     * camera or album choice. Tapping a photo offers cancel, show or delete.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // The blank tile's position equals the photo count, so position 9 means nine photos
            // are already held and no more may be added.
            if (mAdapter4Photo.isLast(position)) {
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(SendDrugToFarmerEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }

                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = true;
                        // Each option makes a fresh file named by elapsed time so successive
                        // photos do not overwrite each other; both options use request code 6655.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // Passes the current photo list to setPhotoCount before the album opens.
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            } else {
                new android.support.v7.app.AlertDialog.Builder(SendDrugToFarmerEditActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PictureInfo pictureInfo = mListPhoto1.get(position);
                        Intent intent = new Intent(SendDrugToFarmerEditActivity.this, ShowPictureActivity.class);
                        intent.putExtra("picture", pictureInfo.getPath());
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Deleting rebuilds the adapter list from the remaining photos plus a new
                        // blank add tile, so the add tile stays last.
                        mListPhoto1.remove(position);
                        List<PictureInfo> list = new ArrayList<>();
                        PictureInfo pictureInfo = new PictureInfo();
                        if (mListPhoto1 != null) {
                            list.addAll(mListPhoto1);
                        }
                        list.add(pictureInfo);
                        mAdapter4Photo.setData(list);
                    }
                }).show();
            }
        }
    }

    /**
     * Loads everything the screen needs in the background and then fills the views. On failure, or
     * when no stock item has a positive amount, it shows a toast and finishes the activity.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private Boolean mTemp = true;
        /**
         * Becomes true only if some downloaded stock item has a left amount above 0; onPostExecute
         * requires it before showing the form.
         */
        private Boolean mIsStock = false;
        /**
         * Child type ID to display name, used to label the contract's variety.
         */
        private Map<String, String> mMapChildType = null;
        private ContractInfo mContractInfo = null;
        private ContractState mContractState = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // If this setup throws, the task is cancelled before doInBackground and the waiting
            // dialog is hidden again.
            try {
                // 显示等待图标
                showWaitingDialog(false);

                // 标题响应
                mTextViewCaption.setText("修改送药单");
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean bFlag = true;
            try {
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");
                mBusiness.H_DownloadStockDrugUser();
                mBusiness.H_DownloadMaterielPriceHistory();
                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4AppInput);
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4AppInput);
                mContractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                mRecvDrugTotal = mBusiness.Y_GetRecvDrugRecord4FeederByID(mRecordIDInput);
                // The same function flag is passed to D_GetStockDrugUserD here and checked again
                // in TaskSubmit to decide whether the stock limit applies.
                boolean bEnable = mBusiness.IsFunctionEnable("SSY-M-UP-STK");
                mListStockDrug = mBusiness.D_GetStockDrugUserD(null,bEnable);
                mMapStockDrug = new HashMap<>();
                mMapRecvNumber = new HashMap<>();
                mMapItemOld = new HashMap<>();
                mMapRecvNumberMax = new HashMap<>();
                mAwardDate = mContractInfo.getAwardDate();
                String c = String.format("%s-D-SJ", "SY");
                mBeforeDay = mBusiness.GetConfigFromServer(c);
                // A missing or empty server value becomes "0" so GetTodayBeforeDAta and the date
                // check in TaskSubmit always get a number string.
                if (mBeforeDay == null || mBeforeDay.isEmpty()) {
                    mBeforeDay = "0";
                }
                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay,mAwardDate);
                // 下载的物料库存的map生成
                if (mListStockDrug != null) {
                    for (StockDrugUser stockDrug : mListStockDrug) {
                        String strSuplierID = stockDrug.getSuplierid();
                        String strProductID = stockDrug.getProducerid();
                        String strFeedID = stockDrug.getFeedid();
                        String strKey = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
                        mMapStockDrug.put(strKey, stockDrug);
                        String strAmount = stockDrug.getLeftamount();
                        int iAmount = 0;
                        if (strAmount != null && !strAmount.isEmpty()) {
                            iAmount = mBusiness.PaseInt(strAmount);
                        }

                        if (iAmount > 0) {
                            mIsStock = true;
                        }
                    }
                }
                // 已经领过的物料map生成
                for (RecvDrugRecord4FeederItem_Y item : mRecvDrugTotal.getListRecordItem()) {
                    item.setNewRecord("false");
                    String strDelFlag = item.getDelFlag();
                    if (Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE).equalsIgnoreCase(strDelFlag)) {
                        continue;
                    }

                    String strAmount = item.getAmount();
                    int iOldAmount = 0;
                    if (strAmount != null && !strAmount.isEmpty()) {
                        iOldAmount = mBusiness.PaseInt(strAmount);
                    }

                    String strSuplierID = item.getSuplierid();
                    String strProductID = item.getProducerid();
                    String strFeedID = item.getFeedid();
                    String strKey = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
                    // A duplicate key among old items replaces the earlier item and its amount in
                    // both maps.
                    mMapItemOld.put(strKey, item);
                    mMapRecvNumber.put(strKey, iOldAmount);

                    StockDrugUser stockDrug = mMapStockDrug.get(strKey);
                    // 不在库存里面，需要单独加进库存
                    if (stockDrug == null) {
                        stockDrug =  new StockDrugUser();
                        stockDrug.setSuplierid(item.getSuplierid());
                        stockDrug.setSuplier(item.getSuplier());
                        stockDrug.setProducerid(item.getProducerid());
                        stockDrug.setProducer(item.getProducer());
                        stockDrug.setFeedid(item.getFeedid());
                        stockDrug.setFeedname(item.getFeedname());
                        stockDrug.setMainunit(item.getMainunit());
                        stockDrug.setSubUnits(item.getSubunit());
                        stockDrug.setConvertUnits(item.getConvertunit());
                        stockDrug.setLeftamount("0");

                        mMapStockDrug.put(strKey, stockDrug);
                        mListStockDrug.add(stockDrug);
                        mMapRecvNumberMax.put(strKey, iOldAmount);
                    } else {
                        // 在库存里面，需要将领取的数量加入最大值
                        String strAmountTmp = stockDrug.getLeftamount();
                        int iAmountTmp = 0;
                        if (strAmountTmp != null && !strAmountTmp.isEmpty()) {
                            iAmountTmp = mBusiness.PaseInt(strAmountTmp);
                        }
                        // For an item still in stock, the max is the stock left plus the old
                        // amount. For example, left "5" and old "3" give 8.
                        iAmountTmp = iAmountTmp + iOldAmount;
                        mMapRecvNumberMax.put(strKey, iAmountTmp);
                    }

                }

                // 把库存里面没有出现的加入到最大map中
                for (String strKey : mMapStockDrug.keySet()) {
                    StockDrugUser stockDrug = mMapStockDrug.get(strKey);
                    Integer numberTmp = mMapRecvNumberMax.get(strKey);
                    if (numberTmp == null) {
                        String strAmount = stockDrug.getLeftamount();
                        int iAmount = 0;
                        if (strAmount != null && !strAmount.isEmpty()) {
                            iAmount = mBusiness.PaseInt(strAmount);
                        }
                        mMapRecvNumberMax.put(strKey, iAmount);
                    }
                }

                // The edit works on the record's own photo list; adding and deleting photos change
                // that list directly.
                mListPhoto1 = mRecvDrugTotal.getListPhoto();

                RecvDrugRecord4Feeder_Y record = mRecvDrugTotal.getRecord();
                // Feed age shown at start comes from the child info at the record's stored pick
                // date.
                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, record.getPickdate());

                mMapChildType = new HashMap<>();
                List<Option> list = mBusiness.Y_GetChildTypeList();
                if (list != null && !list.isEmpty()) {
                    for (Option option : list) {
                        mMapChildType.put(option.getId(), option.getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                bFlag = false;
            }

            return bFlag;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            try {
                if (aBoolean != null && aBoolean) {
                    if (mIsStock != null && mIsStock) {
                        final Calendar calendar = Calendar.getInstance();
                        RecvDrugRecord4Feeder_Y record = mRecvDrugTotal.getRecord();
                        record.setNewRecord("false");
                        long lPickDate = record.getPickdate();
                        String c = String.format("%s-D-A-DT", "SSY");
                        String awardDrug = mBusiness.GetConfigFromServer(c);
                        if (awardDrug == null || awardDrug.isEmpty()) {
                            awardDrug = Integer.toString(0);
                        }

                        calendar.setTimeInMillis(lPickDate);
                        mConfigTextDate = new MConfigText();
                        mConfigTextDate.setFocus(true);
                        // Runs with the date layout's config. It reads the chosen date back from
                        // mLayoutDate's tag as a Long, recomputes child info and feed age, and
                        // rebuilds the drug list so row prices are looked up for that date.
                        mConfigTextDate.setmRunnable(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Long lPickDateNew = (Long)mLayoutDate.getTag();
                                    mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, lPickDateNew);

                                    MConfigText configText = new MConfigText();
                                    configText.setImageID(0);
                                    configText.setView(Integer.toString(mMapChildInfo != null && !mMapChildInfo.isEmpty() ? (Integer) mMapChildInfo.get("feedAge") : 0));
                                    mLayoutFeedAge.setConfig(configText);


                                    List<StockDrugUser> listTemp = new ArrayList<>();
                                    Adapter4Food adpter4Food = new Adapter4Food(SendDrugToFarmerEditActivity.this);
                                    if (mListStockDrug != null) {
                                        listTemp.addAll(mListStockDrug);
                                    }
                                    adpter4Food.setData(listTemp);
                                    mListViewSendDrug.setAdapter(adpter4Food);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            }
                        });
                        mConfigTextDate.setImageID(1);
                        // The pick date starts at the record's stored date; TaskSubmit and the
                        // adapter read the current choice from mLayoutDate.getTag().
                        mConfigTextDate.setView(lPickDate);
                        mLayoutDate.setConfig(mConfigTextDate);

                        MConfigText configTextContractBatchCode = new MConfigText();
                        configTextContractBatchCode.setImageID(0);
                        configTextContractBatchCode.setView(mContractInfo.getBatchCode());
                        mLayoutContract.setConfig(configTextContractBatchCode);

                        String strChildTypeID = mContractInfo.getVarietyid();
                        // Maps the contract's variety ID to its name; an ID missing from the
                        // option list leaves the name null.
                        String strChildTypeName = mMapChildType.get(strChildTypeID);
                        MConfigText configTextFeedType = new MConfigText();
                        configTextFeedType.setImageID(0);
                        configTextFeedType.setView(strChildTypeName);
                        mLayoutChildType.setConfig(configTextFeedType);

                        MConfigText configText = new MConfigText();
                        configText.setImageID(0);
                        configText.setView(Integer.toString(mMapChildInfo != null && !mMapChildInfo.isEmpty() ? (Integer) mMapChildInfo.get("feedAge") : 0));
                        mLayoutFeedAge.setConfig(configText);

                        MConfigText configTextLiveNumber = new MConfigText();
                        configTextLiveNumber.setImageID(0);
                        configTextLiveNumber.setView(mContractState.getSitem005());
                        mLayoutLiveNumber.setConfig(configTextLiveNumber);

                        String strRemark = record.getRemark();
                        mEdittextRemark.setText(strRemark);

                        // 绑定响应
                        mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // mBuilder doubles as a guard against stacked confirm dialogs:
                                // taps are ignored while one is open, and both buttons reset it.
                                // The dialog is not cancelable, so it can only close through a
                                // button.
                                if (mBuilder != null) {
                                    return;
                                }

                                mBuilder = new AlertDialog.Builder(mBaseContext);
                                mBuilder.setTitle(getString(R.string.static_remind))
                                        .setMessage(getString(R.string.static_remind_save_info))
                                        .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                mBuilder = null;
                                                new TaskSubmit().execute();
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
                        });
                        mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                        mAdapter4Photo = new Adapter4PhotoAdd(SendDrugToFarmerEditActivity.this);
                        mGridViewPhoto.setAdapter(mAdapter4Photo);
                        // Grid data is the record's photos followed by one blank PictureInfo that
                        // acts as the add tile.
                        List<PictureInfo> list = new ArrayList<>();
                        PictureInfo pictureInfoLast = new PictureInfo();
                        if (mListPhoto1 != null) {
                            list.addAll(mListPhoto1);
                        }
                        list.add(pictureInfoLast);
                        mAdapter4Photo.setData(list);

                        // 物料列表显示
                        List<StockDrugUser> listTemp = new ArrayList<>();
                        Adapter4Food adpter4Food = new Adapter4Food(SendDrugToFarmerEditActivity.this);
                        if (mListStockDrug != null) {
                            listTemp.addAll(mListStockDrug);
                        }
                        adpter4Food.setData(listTemp);
                        mListViewSendDrug.setAdapter(adpter4Food);
                    } else {
                        Toast.makeText(SendDrugToFarmerEditActivity.this, R.string.recv_d4fjfn_no_recv_drug, Toast.LENGTH_SHORT).show();
                        SendDrugToFarmerEditActivity.this.finish();
                    }
                } else {
                    Toast.makeText(SendDrugToFarmerEditActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    SendDrugToFarmerEditActivity.this.finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Converts a captured or copied image into the app's photo file and adds it to the photo list.
     * params[0] is the request code and params[1] is the source File.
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
            File file1 = null;
            File file2 = null;

            try {
                mRequestCode = (int)params[0];
                file1 = (File)params[1];
                // The photo name comes from BuildPhotoName("drug"). The source file is deleted in
                // the finally block whether or not BuildPhoto succeeds.
                strPictureName = mBusiness.BuildPhotoName("drug");
                file2 = mBusiness.BuildPhoto(strPictureName, file1);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // 删除源文件
                if (file1 != null && file1.isFile() && file1.exists()) {
                    file1.delete();
                }
            }

            return file2;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();

                // A null result or a missing user throws into the catch block, so the photo is
                // dropped and the grid is left unchanged.
                if (file == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }

                // The name's ".123" part is replaced by ".jpg" before it is stored in the
                // PictureInfo.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strPath = file.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPath);

                // Request code 6655 appends; any other code is used as the index of the photo to
                // replace.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(pictureInfo);
                } else {
                    mListPhoto1.set(mRequestCode, pictureInfo);
                }

                // Rebuilds the grid list with the blank add tile last, the same shape as in
                // TaskInit and the delete handler.
                List<PictureInfo> list = new ArrayList<>();
                PictureInfo pictureInfoLast = new PictureInfo();
                if (mListPhoto1 != null) {
                    list.addAll(mListPhoto1);
                }
                list.add(pictureInfoLast);
                mAdapter4Photo.setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 修改送药任务类定义
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Pick date read from mLayoutDate's tag in onPreExecute and used for prices, child info
         * and the record's pick and price dates.
         */
        private Long mDate = null;
        private String mChildNumber = null;
        private String mChildNumberAdd = null;
        private String mFreightAmount = null;
        private String mTolls = null;
        private String mRemark = null;
        private ContractState mContractState = null;
        private Map<String, Object> mMapRecvChildInfo = null;
        /**
         * Translated server error text; left empty unless the upload returns a non-zero code.
         */
        private String mErrorCode = "";
        private int iNumDrugDeal = 0;
        private int iNumRecvDrug = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Checks run in order and each failure shows its toast and throws. The catch block
            // then cancels the task before doInBackground starts, so nothing is sent. The date
            // must be set, before tomorrow, not before the lock date and not before mAwardDate. At
            // least one quantity must be positive, quantities must stay within the max when the
            // stock flag is off, and at least one photo is required.
            try {
                // 显示等待图标
                showWaitingDialog(false);

                // 初始化成员变量
                Object objectDate = mLayoutDate.getTag();
                if (objectDate == null) {
                    Toast.makeText(SendDrugToFarmerEditActivity.this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                mDate = (Long)objectDate;
                // 判断修改的日期在 明天之前
                if (!mBusiness.GetTomorrowData(mDate, MTimeManager.getCurrentTime(SendDrugToFarmerEditActivity.this))) {
                    Toast.makeText(SendDrugToFarmerEditActivity.this, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // 当修改日期在锁的日期之前
                if (mDate < lLockDate) {
                    Toast.makeText(SendDrugToFarmerEditActivity.this,
                            mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // 领药日期不能在配置否天前
                if (mDate < mAwardDate) {
                    if(mBeforeDay != null && !mBeforeDay.equals("0")){
                       Toast.makeText(SendDrugToFarmerEditActivity.this,String.format(getString(R.string.static_recv_drug_date_no_contract_before),mBeforeDay), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(SendDrugToFarmerEditActivity.this, getString(R.string.static_recv_drug_date_no_contract), Toast.LENGTH_SHORT).show();
                    }
                    throw new Exception("");
                }

                mRemark = mEdittextRemark.getText().toString().trim();

                boolean bIsInput = false;
                // Only keys that were seeded from the old record or typed in a row are checked;
                // rows never touched have no entry.
                for (String strKey : mMapRecvNumber.keySet()) {
                    Integer num = mMapRecvNumber.get(strKey);
                    Integer maxNum = mMapRecvNumberMax.get(strKey);
                    // A key with no max counts as 0, so any positive amount for it fails when the
                    // stock check applies.
                    maxNum = (maxNum == null) ? 0 : maxNum;

                    if (num > 0) {
                        bIsInput = true;
                    }

                    boolean zStock = mBusiness.IsFunctionEnable("SSY-M-UP-STK");
                    if (!zStock) {
                        if (num > maxNum) {
                            Toast.makeText(SendDrugToFarmerEditActivity.this, getString(R.string.static_input_number_no_stock), Toast.LENGTH_SHORT).show();
                            throw new Exception("");
                        }
                    }
                }

                if (!bIsInput) {
                    Toast.makeText(SendDrugToFarmerEditActivity.this, getString(R.string.recv_d4fjfn_please_input_drug_info), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                if (mListPhoto1 == null || mListPhoto1.isEmpty()) {
                    Toast.makeText(SendDrugToFarmerEditActivity.this, getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean bFlag = false;

            try {
                ContractInfo contractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(contractInfo.getId());

                List<RecvChildTotal4Feeder_Y> listChild = mBusiness.Y_GetRecvChildRecordListByContractID(mContractState.getContractid());
                if (listChild != null && !listChild.isEmpty()) {
                    // Feeding age is set only when the contract has child records and the lookup
                    // returns a map with "feedAge".
                    mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(listChild, mDate);
                }

                FeederBaseInfo feeder = mFeederTotal.getBaseInfo();
                UserInfo userInfo = mBusiness.GetUserInfo();
                int iUserID4App = userInfo.getUserID4App();
                // 更新已领的记录
                RecvDrugTotal4Feeder_Y total = mRecvDrugTotal;
                RecvDrugRecord4Feeder_Y record = mRecvDrugTotal.getRecord();
                record.setNewRecord("false");
                // The record's item list is replaced by a new list built below; old items come
                // back only if they are matched or marked deleted.
                List<RecvDrugRecord4FeederItem_Y> listItem = new ArrayList<>();
                total.setListRecordItem(listItem);

                String strRecvID = record.getId();
                long lCurrentTime = MTimeManager.getCurrentTime(SendDrugToFarmerEditActivity.this);

                double dDrugCost = 0;
                double dCostAmount = 0;
                // 更新主表单
                record.setPickdate(mDate);
                // 领药日期，单价日期与领药日期相同
                record.setPricedate(mDate);
                record.setAnimal(mBusiness.GetCurrentAnimalType());
                record.setMateriel(Integer.toString(20));
                record.setFarmerid(feeder.getFeederID());
                record.setFarmername(feeder.getName());
                record.setContractid(contractInfo.getId());
                record.setBatchcode(contractInfo.getBatchCode());
                // Works on a copy so mMapItemOld stays whole if this submit fails and the user
                // tries again.
                Map<String, RecvDrugRecord4FeederItem_Y> mapItemOld = new HashMap<>();
                mapItemOld.putAll(mMapItemOld);
                for (String strKey : mMapRecvNumber.keySet()) {
                    Integer numberTmp = mMapRecvNumber.get(strKey);
                    // 领取大于零的才上传
                    if (numberTmp == null ||  numberTmp <= 0) {
                        continue;
                    }

                    StockDrugUser stockDrug = mMapStockDrug.get(strKey);
                    String strSuplierID = stockDrug.getSuplierid();
                    String strProductID = stockDrug.getProducerid();
                    String strFeedID = stockDrug.getFeedid();

                    // 查找单价
                    double dPrice = 0;
                    double dCostPrice = 0;
                    // Price and cost price come from the price history for this item at the pick
                    // date; either one missing leaves it at 0.
                    MaterielPriceHistory price = mBusiness.Y_GetMaterielPriceHistory(strFeedID, strProductID, strSuplierID, mDate);
                    if (price != null) {
                        String strPrice = price.getPickingPrice();
                        if (strPrice != null && !strPrice.isEmpty()) {
                            dPrice = Arith.parseD(strPrice);
                        }
                        String strCostPrice = price.getCostPrice();
                        if (strCostPrice != null && !strCostPrice.isEmpty()) {
                            dCostPrice = Arith.parseD(strCostPrice);
                        }
                    }

                    RecvDrugRecord4FeederItem_Y item = mapItemOld.get(strKey);
                    if (item == null) {
                        // 子表单
                        item = new RecvDrugRecord4FeederItem_Y();
                        item.setId(mBusiness.BuildRecvFoodItemID4Feeder4Web());
                        item.setReqfeedid(strRecvID);
                        item.setMaterielid(stockDrug.getMaterielid());
                        item.setMaterielname(stockDrug.getMaterielname());
                        item.setFeedtypeid(stockDrug.getFeedtypeid());
                        item.setFeedtypename(stockDrug.getFeedtypename());
                        item.setFeedid(stockDrug.getFeedid());
                        item.setFeedcode(stockDrug.getFeedcode());
                        item.setFeedname(stockDrug.getFeedname());
                        item.setStandard(stockDrug.getStandard());
                        item.setProducerid(stockDrug.getProducerid());
                        item.setProducer(stockDrug.getProducer());
                        item.setSuplierid(stockDrug.getSuplierid());
                        item.setSuplier(stockDrug.getSuplier());
                        item.setMainunit(stockDrug.getMainunit());
                        item.setSubunit(stockDrug.getSubunit());
                        item.setConvertunit(stockDrug.getConvertunit());
                        item.setCostprice(String.format("%f", dCostPrice));
                        item.setPrice(String.format("%f", dPrice));
                        item.setAmount(String.format("%d", numberTmp));
                        item.setTotalcost(String.format("%f", Arith.mul(numberTmp, dPrice)));
                        item.setCostamount(String.format("%f", Arith.mul(numberTmp, dCostPrice)));
                        dCostAmount = Arith.add(dCostAmount, Arith.mul(numberTmp, dCostPrice));
                        dDrugCost = Arith.add(dDrugCost, Arith.mul(numberTmp, dPrice));
                        item.setFromCheckNum("");
                        item.setFromCheckId("");
                        listItem.add(item);
                    } else {
                        // A matched old item is taken out of the copy, restored to the normal flag
                        // and given the new amount and prices.
                        mapItemOld.remove(strKey);

                        item.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL));
                        item.setCostprice(String.format("%f", dCostPrice));
                        item.setPrice(String.format("%f", dPrice));
                        item.setAmount(String.format("%d", numberTmp));
                        item.setTotalcost(String.format("%f", Arith.mul(numberTmp, dPrice)));
                        item.setCostamount(String.format("%f", Arith.mul(numberTmp, dCostPrice)));
                        item.setNewRecord("false");
                        dCostAmount = Arith.add(dCostAmount, Arith.mul(numberTmp, dCostPrice));
                        dDrugCost = Arith.add(dDrugCost, Arith.mul(numberTmp, dPrice));
                        listItem.add(item);
                    }
                }

                // Whatever old items were not matched, or were set to 0, are sent with the delete
                // flag so the server can remove them.
                for (String strKey : mapItemOld.keySet()) {
                    RecvDrugRecord4FeederItem_Y itemTmp = mapItemOld.get(strKey);
                    itemTmp.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                    listItem.add(itemTmp);
                }

                // Record totals are sums of amount times price and amount times cost price over
                // the sent items, formatted to two decimals.
                record.setTotalcost(String.format("%.02f", dDrugCost));
                record.setCostamount(String.format("%.02f", dCostAmount));

                if (mMapRecvChildInfo != null) {
                    Integer feedAge = (Integer)mMapRecvChildInfo.get("feedAge");
                    if (feedAge != null) {
                        record.setFeedingage(feedAge.toString());
                    }
                }
                record.setSeedingamount(mContractState.getSitem005());
                record.setPicktype("P10");
                record.setFreightamount(mFreightAmount);
                record.setTolls(mTolls);
                record.setRemark(mRemark);
                record.setUserID4App(iUserID4App);
                record.setUserid(userInfo.getUserID());
                record.setUsername(userInfo.getUserName());
                record.setUpdateBy(userInfo.getUserID());
                record.setUpdateAt(lCurrentTime);

                String strDStatus = record.getDstatus();
                // A null status or "C30" is reset to "C10"; any other status is kept.
                if (strDStatus == null || "C30".equalsIgnoreCase(strDStatus)) {
                    record.setDstatus("C10");
                }

                // 照片信息
                total.setListPhoto(mListPhoto1);

                // 先上传
                int iErrorCode = mBusiness.Y_UploadRecvDrugRecord4Feeder(total);
                // Local save and picture upload happen only after the server accepts the upload;
                // bFlag then reflects the local save.
                if (iErrorCode == 0) {// 上传成功
                    // 业务上计算
                    bFlag = mBusiness.Y_AddRecvDrugRecord4Feeder(total);
                    // 自动传图片数据
                    mBusiness.UploadPicture();
                } else {
                    // 错误信息翻译
                    mErrorCode = mBusiness.ReturnErrorMessage(iErrorCode);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bFlag;
        }

        @Override
        protected void onPostExecute(Boolean bFlag) {
            try {
                if (bFlag != null && bFlag) {
                    String strMessage = getString(R.string.recv_4_modify_send_drug_success);
                    Toast.makeText(SendDrugToFarmerEditActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    setResult(Activity.RESULT_OK);
                    SendDrugToFarmerEditActivity.this.finish();
                } else {
                    String strTemp = "";
                    if (mErrorCode != null && !mErrorCode.isEmpty()) {
                        strTemp = mErrorCode;
                    } else {
                        strTemp = getString(R.string.recv_4_modify_send_drug_defeat);
                    }
                    Toast.makeText(SendDrugToFarmerEditActivity.this, strTemp, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * 药品列表适配器
     */
    private class Adapter4Food extends BaseAdapter {
        private Activity mActivity = null;

        private List<StockDrugUser> mListData = null;

        public Adapter4Food(Activity activity) {
            mActivity = activity;
        }

        public void setData(List<StockDrugUser> listData) {
            mListData = listData;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (mListData == null) {
                return 0;
            }

            return mListData.size();
        }

        @Override
        public StockDrugUser getItem(int position) {
            // An out-of-range position is caught and gives null; getView then fails and finishes
            // the activity.
            StockDrugUser item = null;

            try {
                item = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return item;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;

            try {
                ViewHolder viewHolder = null;
                if (convertView == null) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_drug_edit, null);
                    viewHolder = new ViewHolder();
                    viewHolder.layoutFactory = (RelativeLayout)view.findViewById(R.id.layout_factory);
                    viewHolder.layoutStock = (LinearLayout)view.findViewById(R.id.layout_stock);
                    viewHolder.textViewFactory = (TextView)view.findViewById(R.id.textView_factory);
                    viewHolder.textViewFoodName = (TextView)view.findViewById(R.id.textView_food_name);
                    viewHolder.textViewPrice = (TextView)view.findViewById(R.id.textView_price);
                    viewHolder.textViewStockUnit = (TextView)view.findViewById(R.id.textView_stock_unit);
                    viewHolder.textViewStockNumber = (TextView)view.findViewById(R.id.textView_stock_number);
                    viewHolder.textViewInputUnit = (TextView)view.findViewById(R.id.textView_input_unit);
                    viewHolder.editTextInputNumber = (EditText)view.findViewById(R.id.edittext_input_number);
                    viewHolder.latoutInput = (EditLatout) view.findViewById(R.id.layout_input);
                    view.setTag(viewHolder);
                } else {
                    viewHolder = (ViewHolder)convertView.getTag();
                    view = convertView;
                }

                // 显示信息
                StockDrugUser food = getItem(position);
                String strFactoryName = food.getSuplier();
                // 供应商ID
                final String strSuplierID = food.getSuplierid();
                // 生产商ID
                final String strProductID = food.getProducerid();
                // 物料ID
                final String strFeedID = food.getFeedid();
                // The supplier header shows on the first row and wherever the supplier ID differs
                // from the previous row's, compared ignoring case; a null supplier ID hides it.
                // Rows grouped by supplier therefore show one header per group.
                if (position == 0) {
                    viewHolder.textViewFactory.setText(strFactoryName);
                    viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                } else {
                    String strSuplierIDOld = getItem(position - 1).getSuplierid();
                    if (strSuplierID == null) {
                        viewHolder.layoutFactory.setVisibility(View.GONE);
                    } else if (strSuplierID.equalsIgnoreCase(strSuplierIDOld)) {
                        viewHolder.layoutFactory.setVisibility(View.GONE);
                    } else {
                        viewHolder.textViewFactory.setText(strFactoryName);
                        viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                    }
                }

                // The stock amount area is shown only when the "ZHJ-V-STK" function is enabled.
                boolean bEnable = mBusiness.IsFunctionEnable("ZHJ-V-STK");
                if (bEnable) {
                    viewHolder.layoutStock.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutStock.setVisibility(View.GONE);
                }

                String strFeedName = food.getFeedname();
                viewHolder.textViewFoodName.setText(strFeedName);
                String strUnit = food.getMainunit();
                // 库存
                String strAmount = food.getLeftamount();
                int iAmount = 0;
                if (strAmount != null && !strAmount.isEmpty()) {
                    iAmount = mBusiness.PaseInt(strAmount);
                }
                String strText4Unit = String.format("数量(%s):", strUnit);
                viewHolder.textViewStockUnit.setText(strText4Unit);
                viewHolder.textViewInputUnit.setText(strText4Unit);

                String strStockNumber = String.format("%d", iAmount);
                viewHolder.textViewStockNumber.setText(strStockNumber);

                double dPrice = 0;
                // With no date in the tag, or no price history for that date, the price shows as
                // "0.00".
                Long lTagDate = (Long)mLayoutDate.getTag();
                if (lTagDate != null) {
                    MaterielPriceHistory price = mBusiness.Y_GetMaterielPriceHistory(strFeedID, strProductID, strSuplierID, lTagDate);
                    if (price != null) {
                        String strPrice = price.getPickingPrice();
                        if (strPrice != null && !strPrice.isEmpty()) {
                            dPrice = Arith.parseD(strPrice);
                        }
                    }
                }
                String strPrice = String.format("%.02f", dPrice);
                viewHolder.textViewPrice.setText(strPrice);

                String strKey = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
                final ViewHolder holder = viewHolder;
                // The holder records the key of the row it now shows before the text is set. A
                // watcher left from an earlier row compares its own key to this one and ignores
                // the change instead of writing a quantity under the wrong key.
                holder.strKey = strKey;
                Integer iNumber = mMapRecvNumber.get(strKey);
                if (iNumber == null) {
                    viewHolder.editTextInputNumber.setText("");
                } else {
                    viewHolder.editTextInputNumber.setText(iNumber.toString());
                }

                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            String strTmp4Number = s.toString().trim();
                            int iNumber = 0;
                            if (strTmp4Number != null && !strTmp4Number.isEmpty()) {
                                // Empty text stores 0, which TaskSubmit treats as "not received".
                                iNumber = mBusiness.PaseInt(strTmp4Number);
                            }

                            String strNewKey = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
                            if (!strNewKey.equals(holder.strKey)) {
                                return;
                            }
                            mMapRecvNumber.put(strNewKey, iNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                viewHolder.latoutInput.setWatCher(watcher);

            } catch (Exception e) {
                e.printStackTrace();
                mActivity.finish();
                view = null;
            }

            return view;
        }

        private class ViewHolder {
            public RelativeLayout layoutFactory = null;
            public LinearLayout layoutStock = null;
            public TextView textViewFactory = null;
            public TextView textViewFoodName = null;
            public TextView textViewPrice = null;
            public TextView textViewStockUnit = null;
            public TextView textViewStockNumber = null;
            public TextView textViewInputUnit = null;
            public EditText editTextInputNumber = null;
            public EditLatout latoutInput = null;
            /**
             * Key of the stock item this recycled row currently shows; the text watchers compare
             * against it.
             */
            public String strKey = null;
        }
    }
}
