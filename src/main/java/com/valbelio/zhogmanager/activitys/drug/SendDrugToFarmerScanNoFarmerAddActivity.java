/*
 * Builds a new drug-delivery record for a farmer's contract batch from barcode scans, typed
 * quantities and photos, then uploads it and also saves it locally. TaskInit loads the user's drug
 * stock and price history, indexes the stock by a supplier/producer/item key, and wires the
 * buttons. TaskSelect and TaskContract let the user search for and pick a contract, which fills
 * mContractState, mFeederTotal, mContractTotal and the earliest allowed date. Scan results
 * arriving in onActivityResult push stock entries into mListDrugShow, and the rows of that list
 * write quantities into mMapRecvNumber. Photos reach mListPhoto1 from the camera, the album or the
 * picker, and TaskSubmit checks all of this state before it builds and sends the record.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.app.Activity;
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
import android.support.design.widget.FloatingActionButton;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ScnActivity;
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
import com.valbelio.zhogmanager.entity.MaterielInfo;
import com.valbelio.zhogmanager.entity.MaterielPriceHistory;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SendDrugToFarmerScanNoFarmerAddActivity extends BaseActivity {
    /**
     * Non-null only while the save-confirmation dialog is open. The submit handler returns early
     * when it is set, so repeated taps cannot stack dialogs, and either dialog button clears it
     * again.
     */
    private AlertDialog.Builder mBuilder;
    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private TextLatout mLayoutDate = null;
    private EditText mEditTextContractName = null;
    private ImageView mImageSearch = null;
    private TextLatout mLayoutLiveNumber = null;
    private TextLatout mLayoutChildType = null;

    private NoScrollListview mListViewSendDrug = null;
    private EditText mEdittextRemark = null;
    private Button mButtonSubmit = null;
    private Button mButtonScan = null;
    private FloatingActionButton mFButtonScan = null;

    private NoScrollGridview mGridViewPhoto = null;
    private IBusiness mBusiness = null;
    /**
     * Target file for the next camera shot or album copy, named by the elapsed-realtime millis
     * plus a ".123" suffix under the image directory. The non-picker result branch of
     * onActivityResult reads it back.
     */
    private File mFilePhoto = null;
    private Adapter4PhotoAdd mAdapter4Photo = null;
    /**
     * Limit on attached photos. The grid refuses the add cell once its position reaches this
     * value, so nine photos fill cells 0 to 8 and a tap on the add cell at 9 is rejected.
     */
    public static final int C_MAX_PICTURE_NUMBER = 9;
    /**
     * Request code used to start ScnActivity; onActivityResult uses it to tell barcode results
     * apart from photo results.
     */
    public static final int C_REQUEST_CODE_SCAN = 0x7FFE;
    /**
     * Joins supplier, producer and item ids into one key for the stock, quantity and position
     * maps, so "S1<-->P2<-->F3" names a single stock line.
     */
    private static final String C_SEPERATOR_4_MAP = "<-->";
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";

    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;
    private ContractState mContractState = null;

    private List<StockDrugUser> mListStockDrug = null;
    private List<StockDrugUser> mListDrugShow = null;
    /**
     * Stock entries by composite key, built once in TaskInit; scan handling and TaskSubmit look
     * entries up here.
     */
    private Map<String, StockDrugUser> mMapStockDrug = null;
    /**
     * Quantity typed for each composite key. Empty input is stored as 0 and deleting a row removes
     * its key. TaskSubmit only sends keys whose value is above zero.
     */
    private Map<String, Integer> mMapRecvNumber = null;
    /**
     * Index of each shown stock line in mListDrugShow, by composite key. It also serves as the
     * duplicate check when a scanned item is already shown.
     */
    private Map<String, Integer> mMapDrugShowPosition = null;
    /**
     * Child-type names by option id, filled in TaskInit and read by TaskContract with the
     * contract's variety id.
     */
    private Map<String, String> mMapChildType = null;
    /**
     * Day count from server config that TaskContract uses to move mAwardDate. It is "0" when
     * unset, and TaskSubmit picks its warning text by whether it is "0".
     */
    private String mBeforeDay = null;

    private List<Option> mListContract = null;

    private MConfigText mConfigTextDate = null;
    private MConfigText mConfigContract = null;
    private Option mOptionContract = null;

    /**
     * Tells the non-picker result branch whether mFilePhoto already holds a camera shot (true) or
     * must be filled by copying the album image (false).
     */
    private boolean mTakePicture = true;
    /**
     * Earliest allowed delivery date in milliseconds, set by TaskContract from the contract award
     * date shifted by mBeforeDay. TaskSubmit rejects dates before it. It stays 0 until a contract
     * is picked.
     */
    private long mAwardDate = 0L;
    /**
     * Row chosen in the contract search dialog. TaskSelect resets it to 0 and AdapterSearch
     * updates it on each tap.
     */
    private int mPosition = 0;

    private TextLatout mLayoutFeedAge = null;
    /**
     * Child info for the selected contract at the chosen date; its "feedAge" entry is what
     * mLayoutFeedAge shows.
     */
    private Map<String, Object> mMapChildInfo = null;

    /**
     * Lock date in milliseconds, read in TaskInit. TaskSubmit refuses earlier dates as already
     * carried over.
     */
    private long lLockDate = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Views are bound before TaskInit starts because its onPreExecute and onPostExecute write
        // to them. Any failure here closes the activity.
        try {
            setContentView(R.layout.layout_activity_send_drug_to_farmer_scan_no_farmer_edit);

            this.mImageViewLeft = (ImageView) this
                    .findViewById(R.id.imageView_left);
            this.mTextViewCaption = (TextView) this
                    .findViewById(R.id.textView_caption);
            this.mLayoutDate = (TextLatout) this.findViewById(R.id.layout_date);
            this.mEditTextContractName = (EditText) this
                    .findViewById(R.id.edittext_contract_name);
            this.mImageSearch = (ImageView) this
                    .findViewById(R.id.image_search);
            this.mLayoutLiveNumber = (TextLatout) this
                    .findViewById(R.id.layout_live_number);
            this.mLayoutChildType = (TextLatout) this
                    .findViewById(R.id.layout_child_type);

            this.mLayoutFeedAge = (TextLatout) this
                    .findViewById(R.id.layout_feed_age);

            this.mListViewSendDrug = (NoScrollListview) this
                    .findViewById(R.id.listView_send_drug);

            this.mGridViewPhoto = (NoScrollGridview) this
                    .findViewById(R.id.gridView_photo);

            this.mEdittextRemark = (EditText) this
                    .findViewById(R.id.editText_remark);
            this.mButtonSubmit = (Button) this.findViewById(R.id.button_submit);
            this.mButtonScan = (Button) this.findViewById(R.id.button_scan);
            this.mFButtonScan = (FloatingActionButton) this
                    .findViewById(R.id.float_button_scan);

            this.mBusiness = MBusinessManager.getInstance();

            // All data loading and listener wiring happens in TaskInit, so the buttons have no
            // handlers until it finishes successfully.
            new TaskInit().execute();
        } catch (Exception ex) {
            ex.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops every reference the activity holds. A task or listener that runs after this point
        // sees these fields as null.
        this.mImageViewLeft = null;
        this.mTextViewCaption = null;
        this.mLayoutDate = null;
        this.mEditTextContractName = null;
        this.mImageSearch = null;
        this.mLayoutLiveNumber = null;
        this.mLayoutChildType = null;
        this.mListViewSendDrug = null;
        this.mEdittextRemark = null;
        this.mButtonSubmit = null;
        this.mButtonScan = null;

        this.mFButtonScan = null;
        this.mGridViewPhoto = null;
        this.mBusiness = null;
        this.mListPhoto1 = null;
        this.mFilePhoto = null;
        this.mAdapter4Photo = null;
        this.mFeederTotal = null;
        this.mContractTotal = null;
        this.mContractState = null;
        this.mListStockDrug = null;
        this.mListDrugShow = null;
        this.mMapStockDrug = null;
        this.mMapRecvNumber = null;
        this.mMapDrugShowPosition = null;
        this.mMapChildType = null;
        this.mBeforeDay = null;
        this.mListContract = null;
        this.mConfigTextDate = null;
        this.mConfigContract = null;
        this.mOptionContract = null;
        this.mTakePicture = true;
        this.mAwardDate = 0;
        this.mPosition = 0;
        this.mLayoutFeedAge = null;
        this.mMapChildInfo = null;
        this.lLockDate = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Three kinds of result arrive here. Barcode lists come from ScnActivity, picker
            // results come under request code 6655, and any other code is treated as a single
            // camera or album photo for mFilePhoto.
            if (requestCode == C_REQUEST_CODE_SCAN) {
                if (resultCode != RESULT_OK)
                    return;

                // ScnActivity returns its codes as a string list under "result_string". A missing
                // or empty list is thrown and only logged, so nothing changes.
                Bundle extras = data.getExtras();
                ArrayList<String> listResult = extras
                        .getStringArrayList("result_string");
                if ((listResult == null) || listResult.isEmpty())
                    throw new Exception("");

                for (String strBarcode : listResult) {
                    // Takes the scanned text's characters as ISO-8859-1 bytes and decodes those
                    // bytes again as UTF-8. Bytes that do not form valid UTF-8 become U+FFFD,
                    // which the next step cuts at.
                    String strBC = new String(strBarcode.getBytes("ISO-8859-1"), "UTF-8");
                    // cut the code off at the first character that could not be decoded
                    if (strBC.contains("\ufffd"))
                        strBC = strBC.substring(0, strBC.indexOf("\ufffd"));
                    if (strBC == null)
                        return;

                    MaterielInfo material = this.mBusiness
                            .D_GetMaterielInfoByCode(strBC);
                    if (material == null) {
                        Toast.makeText(this, "该条形码不存在", Toast.LENGTH_SHORT)
                                .show();
                        // One unknown barcode ends the whole batch. Codes later in the scan result
                        // are not processed, and the list adapter is still rebuilt for items added
                        // before it.
                        break;
                    }

                    // Key order is supplier, separator, producer, separator, then the id of the
                    // material found for the code. The same key serves both the duplicate check
                    // and the stock lookup.
                    String strMaterielPK = material.getSuplierid()
                            + C_SEPERATOR_4_MAP + material.getProducerid()
                            + C_SEPERATOR_4_MAP + material.getId();
                    Integer iPosition = this.mMapDrugShowPosition
                            .get(strMaterielPK);
                    // An item that is already shown is skipped silently, so scanning the same code
                    // twice keeps a single row and its typed quantity.
                    if (iPosition != null)
                        continue;

                    StockDrugUser stock = this.mMapStockDrug
                            .get(strMaterielPK);
                    // A code that is known but has no stock line ends the batch the same way an
                    // unknown code does.
                    if (stock == null) {
                        Toast.makeText(this, "该条形码物料无库存",
                                Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // New items go to the top of the list, so every existing position moves down
                    // by one. With A at 0 and B at 1, scanning C gives C 0, A 1, B 2.
                    this.mListDrugShow.add(0, stock);

                    Set<String> setMateriel = this.mMapDrugShowPosition
                            .keySet();
                    Integer iNewPosition = null;
                    // Raises each stored position by one to match the insert at index 0. The new
                    // key is put only after this loop, so it is not shifted.
                    for (String strMateriel : setMateriel) {
                        iNewPosition = this.mMapDrugShowPosition
                                .get(strMateriel);
                        if (iNewPosition == null)
                            continue;
                        this.mMapDrugShowPosition.put(strMateriel,
                                iNewPosition.intValue() + 1);
                    }
                    this.mMapDrugShowPosition.put(strMaterielPK, 0);
                }

                // A fresh adapter is set instead of notifying the old one. Rows read their typed
                // numbers back from mMapRecvNumber, so quantities already entered survive the
                // rebuild.
                Adapter4Food adapter = new Adapter4Food(this);
                adapter.setData(this.mListDrugShow);

                this.mListViewSendDrug.setAdapter(adapter);
            } else if (requestCode == 6655) {
                // Picker results replace fileList1 with the chosen paths and hand them to
                // BaseActivity.TaskPhoto, together with the grid adapter and the "drug" tag. A
                // null intent means nothing was picked and nothing happens.
                if (data != null) {
                    fileList1.clear();
                    List<LocalMedia> mMediaList = PictureSelector
                            .obtainMultipleResult(data);
                    for (LocalMedia media : mMediaList) {
                        String mSelectedImgFile = media.getPath();
                        fileList1.add(new File(mSelectedImgFile));
                    }
                    new BaseActivity.TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "drug");
                }
            } else {
                if (resultCode != RESULT_OK)
                    return;
                // Camera case: the shot must already exist as a regular file at mFilePhoto,
                // otherwise the result is ignored.
                if (this.mTakePicture) {
                    if (this.mFilePhoto == null)
                        return;
                    if (!this.mFilePhoto.exists())
                        return;
                    if (!this.mFilePhoto.isFile())
                        return;
                } else {
                    // Album case: the content URI is resolved to a file path through the
                    // MediaStore DATA column and copied into mFilePhoto, so both cases hand
                    // TaskDealPhoto the same kind of file.
                    Uri uri = ImageUtils.getUri(this, data);
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = managedQuery(uri, proj, null, null, null);
                    if (cursor != null) {
                        int colum_index = cursor
                                .getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        cursor.moveToFirst();
                        String img_path = cursor.getString(colum_index);
                        MTool.copyFile(img_path, this.mFilePhoto.getAbsolutePath());
                        // managedQuery cursors are managed by the activity; this one is closed by
                        // hand only below API 14.
                        if (Build.VERSION.SDK_INT < 14) {
                            cursor.close();
                        }
                    }
                }

                // Passes the request code along with the file. TaskDealPhoto appends for 6655 and
                // otherwise uses the code as the index of the photo to replace.
                new TaskDealPhoto()
                        .execute(requestCode, this.mFilePhoto);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Loads stock, price history and child types in the background, then wires every listener and
     * builds the empty photo grid and drug list. The activity closes when loading fails or when no
     * stock is left.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        private Boolean mTemp = true;

        /**
         * Set when any stock line has a positive whole amount; without one, the activity closes in
         * onPostExecute.
         */
        private Boolean mIsStock = false;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                // The waiting dialog stays up until onPostExecute hides it in its finally block.
                showWaitingDialog(false);

                mTextViewCaption.setText("新增送药单");

                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        finish();
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bResult = true;

            try {
                // Lock time is stored under key "20" in the settings map. A missing entry throws
                // here and fails the whole load.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20").longValue();
                // Stock and price history are downloaded first, so the local stock read and the
                // later price lookups see the downloaded data.
                mBusiness.H_DownloadStockDrugUser();
                mBusiness.H_DownloadMaterielPriceHistory();

                // The same function flag later lets TaskSubmit skip the stock limit on quantities;
                // here it is passed to the stock query.
                boolean isEnabled = mBusiness.IsFunctionEnable("SSY-M-UP-STK");

                mListStockDrug = mBusiness.D_GetStockDrugUserD(null, isEnabled);
                mListDrugShow = new ArrayList<>();
                mMapStockDrug = new HashMap<>();
                mMapRecvNumber = new HashMap<>();
                mMapDrugShowPosition = new HashMap<>();
                if (mListStockDrug != null) {
                    for (StockDrugUser stock : mListStockDrug) {
                        String strSuplierID = stock.getSuplierid();
                        String strProductID = stock.getProducerid();
                        String strFeedID = stock.getFeedid();

                        // Keys use supplier, producer and feed id in that order, the format the
                        // quantity and row code in this activity builds too. A later stock line
                        // with the same key replaces an earlier one.
                        String strMapKey = String.format("%s%s%s%s%s", strSuplierID, SendDrugToFarmerScanNoFarmerAddActivity.C_SEPERATOR_4_MAP,
                                strProductID, SendDrugToFarmerScanNoFarmerAddActivity.C_SEPERATOR_4_MAP, strFeedID);
                        mMapStockDrug.put(strMapKey, stock);

                        String strAmount = stock.getLeftamount();
                        // Amounts are truncated to whole units: "0.5" gives 0 and does not count
                        // as stock, while "3.9" gives 3.
                        int iAmount = (strAmount == null) || (strAmount.isEmpty()) ? 0 : (int) Arith.parseD(strAmount);
                        if (iAmount > 0) {
                            this.mIsStock = true;
                        }
                    }
                }
                // The photo list starts empty on every open; onPostExecute and the photo handlers
                // rebuild the grid from it.
                mListPhoto1 = new ArrayList<>();

                mMapChildType = new HashMap<>();
                List<Option> mList = mBusiness.Y_GetChildTypeList();
                if ((mList != null) && (!mList.isEmpty())) {
                    for (Option mOption : mList) {
                        mMapChildType.put(mOption.getId(), mOption.getName());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                bResult = false;
            }

            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean bResult) {
            super.onPostExecute(bResult);

            try {
                // A load failure closes the activity after a toast, so the form is never shown
                // with empty maps.
                if ((bResult == null) || (!bResult)) {
                    Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    finish();

                    return;
                }

                if ((this.mIsStock == null) || (!this.mIsStock)) {
                    Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this, R.string.recv_d4fjfn_no_recv_drug, Toast.LENGTH_SHORT)
                            .show();
                    finish();
                    return;
                }

                Calendar calendar = Calendar.getInstance();
                // Current time from MTimeManager seeds the date field. TaskSubmit's next-day check
                // uses the same time source.
                long lTime = MTimeManager.getCurrentTime(SendDrugToFarmerScanNoFarmerAddActivity.this);

                String strConfig = String.format("%s-D-A-DT", "SSY");

                String strTemp = mBusiness.GetConfigFromServer(strConfig);
                if ((strTemp == null) || (strTemp.isEmpty()))
                    strTemp = Integer.toString(0);

                calendar.setTimeInMillis(lTime);
                mConfigTextDate = new MConfigText();
                mConfigTextDate.setImageID(1);
                mConfigTextDate.setView(lTime);
                // When run, this reads the chosen date back from the date layout's tag and
                // recomputes the feed age for the current contract state. It shows 0 when no child
                // info is found.
                mConfigTextDate.setmRunnable(new Runnable() {
                    @Override
                    public void run() {
                        Long time = (Long) mLayoutDate.getTag();
                        mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, time.longValue());

                        MConfigText configTextFeedAge = new MConfigText();
                        configTextFeedAge.setImageID(0);
                        String feedAge = Integer.toString((mMapChildInfo != null) && (!mMapChildInfo.isEmpty()) ?
                                ((Integer) mMapChildInfo.get("feedAge")).intValue() : 0);
                        configTextFeedAge.setView(feedAge);
                        mLayoutFeedAge.setConfig(configTextFeedAge);
                    }
                });
                mLayoutDate.setConfig(mConfigTextDate);
                // Save asks for confirmation first. Only the positive button starts TaskSubmit,
                // and both buttons clear mBuilder so the next tap can open a new dialog.
                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        if (mBuilder != null)
                            return;

                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(
                                SendDrugToFarmerScanNoFarmerAddActivity.this.getString(R.string.static_remind)).setMessage(
                                SendDrugToFarmerScanNoFarmerAddActivity.this.getString(R.string.static_remind_save_info))
                                .setPositiveButton(SendDrugToFarmerScanNoFarmerAddActivity.this.getString(R.string.static_yes),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                mBuilder = null;

                                                new SendDrugToFarmerScanNoFarmerAddActivity.TaskSubmit().execute();
                                            }
                                        }).setNegativeButton(SendDrugToFarmerScanNoFarmerAddActivity.this.getString(R.string.static_no),
                                        new DialogInterface.OnClickListener() {
                                            public void onClick(
                                                    DialogInterface dialog,
                                                    int which) {
                                                mBuilder = null;
                                            }
                                        }).setCancelable(false).create().show();
                    }
                });

                // Both scan buttons open ScnActivity with the same request code, so their results
                // take the same path through onActivityResult.
                mButtonScan.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        try {
                            Intent intent = new Intent(
                                    SendDrugToFarmerScanNoFarmerAddActivity.this,
                                    ScnActivity.class);
                            startActivityForResult(intent, C_REQUEST_CODE_SCAN);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                mFButtonScan.setOnClickListener(new View.OnClickListener() {

                    public void onClick(View view) {
                        try {
                            Intent intent = new Intent(
                                    SendDrugToFarmerScanNoFarmerAddActivity.this,
                                    ScnActivity.class);
                            startActivityForResult(intent, C_REQUEST_CODE_SCAN);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

                // The search icon starts TaskSelect with whatever text is currently in the
                // contract name field.
                mImageSearch.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        new TaskSelect().execute();
                    }
                });

                mGridViewPhoto
                        .setOnItemClickListener(new OnItemClickListener4Photo());

                mAdapter4Photo = new Adapter4PhotoAdd(
                        SendDrugToFarmerScanNoFarmerAddActivity.this);
                mGridViewPhoto.setAdapter(mAdapter4Photo);

                // The grid always ends with an empty PictureInfo that acts as the add cell, after
                // the real photos. Every rebuild of the grid in this activity repeats this
                // pattern.
                List<PictureInfo> listAdd = new ArrayList<>();
                PictureInfo pictureAdd = new PictureInfo();

                if (mListPhoto1 != null) {
                    listAdd.addAll(mListPhoto1);
                }

                listAdd.add(pictureAdd);

                mAdapter4Photo.setData(listAdd);

                // The drug list starts empty; rows appear only through barcode scans.
                Adapter4Food adapter = new Adapter4Food(
                        SendDrugToFarmerScanNoFarmerAddActivity.this);

                adapter.setData(mListDrugShow);

                mListViewSendDrug.setAdapter(adapter);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }


    /**
     * Renders each shown stock line with its supplier, name, unit, remaining stock, price at the
     * chosen date and a quantity field, and handles row deletion. It reads and writes the
     * activity's maps directly.
     */
    private class Adapter4Food extends BaseAdapter {

        private Activity mActivity;
        private List<StockDrugUser> mListData;

        public Adapter4Food(Activity activity) {
            mActivity = null;

            mListData = null;

            this.mActivity = activity;
        }

        public void setData(List<StockDrugUser> list) {
            mListData = list;

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mListData == null ? 0 : mListData.size();
        }

        @Override
        public StockDrugUser getItem(int position) {
            // An out-of-range position is logged and yields null. getView then fails on it and
            // closes the activity through its catch.
            StockDrugUser entity = null;

            try {
                entity = mListData.get(position);
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return entity;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            try {
                ViewHolder holder = null;

                // Rows are recycled through the ViewHolder, so every field below is reset for the
                // current item rather than left over from the one shown before.
                if (view == null) {
                    view = LayoutInflater.from(mActivity).inflate(
                            R.layout.layout_list_send_drug_edit, null);

                    holder = new ViewHolder();
                    holder.buttonDelete = (ImageButton) view
                            .findViewById(R.id.button_delete);
                    holder.layoutFactory = (RelativeLayout) view
                            .findViewById(R.id.layout_factory);
                    holder.layoutStock = (LinearLayout) view
                            .findViewById(R.id.layout_stock);
                    holder.textViewFactory = (TextView) view
                            .findViewById(R.id.textView_factory);
                    holder.textViewFoodName = (TextView) view
                            .findViewById(R.id.textView_food_name);
                    holder.textViewPrice = (TextView) view
                            .findViewById(R.id.textView_price);
                    holder.textViewStockUnit = (TextView) view
                            .findViewById(R.id.textView_stock_unit);
                    holder.textViewStockNumber = (TextView) view
                            .findViewById(R.id.textView_stock_number);
                    holder.textViewInputUnit = (TextView) view
                            .findViewById(R.id.textView_input_unit);
                    holder.editTextInputNumber = (EditText) view
                            .findViewById(R.id.edittext_input_number);
                    holder.layoutInput = (EditLatout) view
                            .findViewById(R.id.layout_input);

                    view.setTag(holder);
                } else {
                    holder = (ViewHolder) view.getTag();
                }

                StockDrugUser entity = getItem(position);
                String strSuplierID = entity.getSuplierid();
                String strSuplier = entity.getSuplier();
                String strProductID = entity.getProducerid();
                String strFeedID = entity.getFeedid();

                holder.textViewFactory.setText(strSuplier);
                holder.buttonDelete.setVisibility(View.VISIBLE);

                String strMaterielName = entity.getFeedname();

                holder.textViewFoodName.setText(strMaterielName);

                String strStandard = entity.getMainunit();

                String strAmount = entity.getLeftamount();
                // Remaining stock is shown truncated to whole units, the same way TaskInit counts
                // it.
                int iAmount = (strAmount == null) || (strAmount.isEmpty()) ? 0
                        : (int) Arith.parseD(strAmount);

                // strAmount is reused for the unit label. A mainunit of "box" gives "(box):", and
                // the input label gets the quantity prefix in front of it.
                strAmount = String.format("(%s):", strStandard);
                holder.textViewStockUnit.setText(strAmount);
                holder.textViewInputUnit
                        .setText("数量" + strAmount);

                strAmount = String.format("%d", iAmount);
                holder.textViewStockNumber.setText(strAmount);

                double dbPrice = 0;

                // The price follows the date field. It is the picking price from the price history
                // for this feed, producer and supplier, or 0 when there is no date, no history or
                // an empty price. It is shown with two decimals, so 2.5 shows as "2.50".
                Long lPriceDate = (Long) mLayoutDate.getTag();
                if (lPriceDate != null) {
                    MaterielPriceHistory priceHistory = mBusiness.Y_GetMaterielPriceHistory(strFeedID, strProductID, strSuplierID, lPriceDate);
                    if (priceHistory != null) {
                        String strPrice = priceHistory.getPickingPrice();
                        dbPrice = (strPrice == null) || (strPrice.isEmpty()) ? 0 : Arith.parseD(strPrice);
                    }
                }
                holder.textViewPrice.setText(String.format("%.02f", dbPrice));

                String strKey = String.format("%s%s%s%s%s",
                        strSuplierID, SendDrugToFarmerScanNoFarmerAddActivity.C_SEPERATOR_4_MAP,
                        strProductID, SendDrugToFarmerScanNoFarmerAddActivity.C_SEPERATOR_4_MAP, strFeedID);
                // The field is refilled from mMapRecvNumber, so a recycled or rebuilt row shows
                // what was typed for this key, or stays empty if nothing was.
                Integer iNumber = mMapRecvNumber.get(strKey);

                if (iNumber == null)
                    holder.editTextInputNumber.setText("");
                else
                    holder.editTextInputNumber.setText(iNumber.toString());

                // Remaining stock is visible only when the ZHJ-V-STK function is enabled. The
                // stock check on submit does not depend on this flag.
                if (mBusiness.IsFunctionEnable("ZHJ-V-STK")) {
                    holder.layoutStock.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutStock.setVisibility(View.GONE);
                }
                TextWatcher tw = new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start,
                                              int before, int count) {

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start,
                                                  int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            String strNumber = s.toString();
                            strNumber = strNumber.trim();
                            int iNumber = (strNumber == null)
                                    || (strNumber.isEmpty()) ? 0 : Integer
                                    .parseInt(strNumber);

                            String strKey = String
                                    .format(
                                            "%s%s%s%s%s",
                                            strSuplierID,
                                            SendDrugToFarmerScanNoFarmerAddActivity.C_SEPERATOR_4_MAP,
                                            strProductID,
                                            SendDrugToFarmerScanNoFarmerAddActivity.C_SEPERATOR_4_MAP,
                                            strFeedID);

                            mMapRecvNumber.put(strKey, iNumber);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                };

                // The watcher is registered through the row's EditLatout rather than directly on
                // the EditText.
                holder.layoutInput.setWatCher(tw);

                // Delete uses the position captured when the row was bound. It removes the
                // quantity and the list entry, then rebuilds the whole position map so later rows
                // move up by one.
                holder.buttonDelete.setOnClickListener(new View.OnClickListener() {
                    public void onClick(View view) {
                        try {
                            StockDrugUser entity = mListDrugShow.get(position);
                            String strSuplierID = entity.getSuplierid();
                            String strProductID = entity.getProducerid();
                            String strFeedID = entity.getFeedid();
                            String strKey = String.format(
                                    "%s%s%s%s%s",
                                    strSuplierID,
                                    SendDrugToFarmerScanNoFarmerAddActivity.C_SEPERATOR_4_MAP,
                                    strProductID,
                                    SendDrugToFarmerScanNoFarmerAddActivity.C_SEPERATOR_4_MAP,
                                    strFeedID);
                            mMapRecvNumber.remove(strKey);
                            mListDrugShow.remove(position);

                            // Positions are recomputed from scratch: after removing index 0 from
                            // C, A, B, the map becomes A 0, B 1.
                            mMapDrugShowPosition.clear();
                            int iSize = mListDrugShow.size();
                            for (int i = 0; i < iSize; ++i) {
                                StockDrugUser stock = mListDrugShow.get(i);
                                String strSuplier = stock.getSuplierid();
                                String strProduct = stock.getProducerid();
                                String strFeed = stock.getFeedid();
                                String strSPF = strSuplier
                                        + SendDrugToFarmerScanNoFarmerAddActivity.C_SEPERATOR_4_MAP
                                        + strProduct
                                        + SendDrugToFarmerScanNoFarmerAddActivity.C_SEPERATOR_4_MAP
                                        + strFeed;
                                mMapDrugShowPosition.put(strSPF, i);
                            }
                            // A new adapter is set so that all rows rebind, and each delete
                            // handler captures its row's new position.
                            Adapter4Food adapter = new Adapter4Food(
                                    SendDrugToFarmerScanNoFarmerAddActivity.this);
                            adapter.setData(mListDrugShow);
                            mListViewSendDrug.setAdapter(adapter);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure while binding a row closes the activity and returns null as the row
                // view.
                e.printStackTrace();
                mActivity.finish();
                view = null;
            }

            return view;
        }

        private class ViewHolder {
            public RelativeLayout layoutFactory = null;
            public LinearLayout layoutStock = null;
            public ImageButton buttonDelete = null;
            public TextView textViewFactory = null;
            public TextView textViewFoodName = null;
            public TextView textViewPrice = null;
            public TextView textViewStockUnit = null;
            public TextView textViewStockNumber = null;
            public TextView textViewInputUnit = null;
            public EditText editTextInputNumber = null;
            public EditLatout layoutInput = null;
        }
    }

    /**
     * Validates the form on the UI thread, then builds one record with an item for each positive
     * quantity, uploads it, saves it locally and tries the picture upload. On success it returns
     * RESULT_OK and closes the activity.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        private Long mDate = null;
        private String mChildNumber = null;
        private String mChildNumberAdd = null;
        private String mFreightAmount = null;
        private String mTolls = null;
        private String mRemark = null;

        private Map<String, Object> mMapRecvChildInfo = null;
        /**
         * Server error text for a failed upload. When it is empty, onPostExecute shows the generic
         * failure string instead.
         */
        private String mErrorCode = "";

        private int iNumDrugDeal = 0;
        private int iNumRecvDrug = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Each failed check shows its own toast and throws. The catch cancels the task, which
            // keeps doInBackground and onPostExecute from running, so the waiting dialog has to be
            // hidden right there.
            try {
                showWaitingDialog(false);

                // A contract must already have been loaded through TaskContract.
                if (mContractTotal == null) {
                    Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this,
                            "请搜索合同批次", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                Object tag = mLayoutDate.getTag();
                if (tag == null) {
                    Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this,
                            getString(R.string.static_input_data), Toast.LENGTH_SHORT)
                            .show();
                    throw new Exception("");
                }
                mDate = (Long) tag;

                // GetTomorrowData compares the chosen date with the current time. When it returns
                // false, the date is refused with the no-tomorrow message.
                if (!mBusiness.GetTomorrowData(mDate,
                        MTimeManager.getCurrentTime(SendDrugToFarmerScanNoFarmerAddActivity.this))) {
                    Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this,
                            getString(R.string.static_remind_data_no_tomorrow),
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // Dates before the lock time are refused, and the toast shows the lock date as
                // yyyy-MM-dd.
                if (mDate < lLockDate) {
                    Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this,
                            mBusiness.DateLong2String("yyyy-MM-dd", lLockDate)
                                    + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // Dates before mAwardDate are refused. When mBeforeDay is set and is not "0", the
                // message includes that day count.
                if (mDate < mAwardDate) {
                    if (mBeforeDay != null && !mBeforeDay.equals("0")) {
                        Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this,
                                String.format(getString(R.string.static_recv_drug_date_no_contract_before),
                                        mBeforeDay), Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this,
                                getString(R.string.static_recv_drug_date_no_contract),
                                Toast.LENGTH_SHORT).show();
                    }
                    throw new Exception("");
                }

                mRemark = mEdittextRemark.getText().toString().trim();

                // Every key with a typed value is checked, including zeros, and at least one must
                // be above 0. Unless SSY-M-UP-STK is enabled, no quantity may exceed the whole
                // stock: with a leftamount of "12.7", 12 passes and 13 is refused.
                Set<String> setDrug = mMapRecvNumber.keySet();
                boolean isInput = false;
                for (String strDruk : setDrug) {
                    Integer iNumber = mMapRecvNumber.get(strDruk);
                    StockDrugUser stock = mMapStockDrug.get(strDruk);
                    String strStock = stock.getLeftamount();
                    int iAmount = (strStock == null) || (strStock.isEmpty()) ? 0
                            : (int) Arith.parseD(strStock);
                    if (iNumber > 0)
                        isInput = true;

                    if ((!(mBusiness.IsFunctionEnable("SSY-M-UP-STK")))
                            && (iNumber.intValue() > iAmount)) {
                        Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this,
                                getString(R.string.static_input_number_no_stock),
                                Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                }
                if (!isInput) {
                    Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this,
                            getString(R.string.recv_d4fjfn_please_input_drug_info),
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // At least one photo is required before anything is built.
                if (mListPhoto1 == null || mListPhoto1.isEmpty()) {
                    Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this,
                            getString(R.string.static_upload_photos), Toast.LENGTH_SHORT)
                            .show();
                    throw new Exception("");
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bResult = false;

            try {
                ContractInfo mInfo4WebContract = mContractTotal
                        .getContractInfo();

                // Child info is fetched for the submitted date so that the record's feeding age
                // matches that date.
                mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(
                        mContractState, mDate.longValue());

                long lTime = MTimeManager.getCurrentTime(SendDrugToFarmerScanNoFarmerAddActivity.this);
                FeederBaseInfo baseInfo = mFeederTotal.getBaseInfo();
                UserInfo userInfo = mBusiness.GetUserInfo();
                int iUsePK = userInfo.getUserID4App();

                RecvDrugTotal4Feeder_Y drugTotal = new RecvDrugTotal4Feeder_Y();

                RecvDrugRecord4Feeder_Y drugRecord = new RecvDrugRecord4Feeder_Y();

                List<RecvDrugRecord4FeederItem_Y> listDrugItem = new ArrayList<>();

                drugTotal.setRecord(drugRecord);
                drugTotal.setListRecordItem(listDrugItem);

                // One generated id becomes the record id, and every item points back to it through
                // reqfeedid.
                String strqPK = mBusiness.BuildRecvFoodID4Feeder4Web();

                drugRecord.setId(strqPK);
                drugRecord.setPickdate(mDate);
                drugRecord.setPricedate(mDate);
                String strAnimal = mBusiness.GetCurrentAnimalType();
                drugRecord.setAnimal(strAnimal);
                // The materiel category is fixed to "20".
                String strMateriel = Integer.toString(20);
                drugRecord.setMateriel(strMateriel);
                drugRecord.setFarmerid(baseInfo.getFeederID());
                drugRecord.setFarmername(baseInfo.getName());
                drugRecord.setContractid(mInfo4WebContract.getId());
                drugRecord.setBatchcode(mInfo4WebContract.getBatchCode());


                double dbCostAmount = 0;
                double dbTotalCost = 0;

                // One item is built per key with a positive quantity; zero entries left by cleared
                // fields are skipped.
                Iterator<String> iterator = mMapRecvNumber.keySet().iterator();
                while (iterator.hasNext()) {
                    String strKey = iterator.next();
                    Integer iNumber = mMapRecvNumber.get(strKey);
                    if ((iNumber == null) || (iNumber.intValue() <= 0))
                        continue;

                    StockDrugUser stock = mMapStockDrug.get(strKey);

                    String strSuplierID = stock.getSuplierid();
                    String strProductID = stock.getProducerid();
                    String strFeedID = stock.getFeedid();

                    // Picking and cost prices both come from the price history at the record date,
                    // and each is 0 when missing or empty.
                    MaterielPriceHistory priceHistory = mBusiness.Y_GetMaterielPriceHistory(strFeedID, strProductID, strSuplierID, mDate);

                    double dbPrice = 0;
                    if (priceHistory != null) {
                        String strPrice = priceHistory.getPickingPrice();
                        dbPrice = (strPrice == null) || (strPrice.isEmpty()) ? 0 : Arith.parseD(strPrice);
                    }

                    double dbCostPrice = 0;
                    if (priceHistory != null) {
                        String strPrice = priceHistory.getCostPrice();
                        dbCostPrice = (strPrice == null) || (strPrice.isEmpty()) ? 0 : Arith.parseD(strPrice);
                    }

                    RecvDrugRecord4FeederItem_Y drugItem = new RecvDrugRecord4FeederItem_Y();
                    String strqItemPK = mBusiness
                            .BuildRecvFoodItemID4Feeder4Web();
                    drugItem.setId(strqItemPK);
                    drugItem.setReqfeedid(strqPK);

                    drugItem.setMaterielid(stock.getMaterielid());
                    drugItem.setMaterielname(stock.getMaterielname());
                    drugItem.setFeedtypeid(stock.getFeedtypeid());
                    drugItem.setFeedtypename(stock.getFeedtypename());
                    drugItem.setFeedid(stock.getFeedid());
                    drugItem.setFeedcode(stock.getFeedcode());
                    drugItem.setFeedname(stock.getFeedname());
                    drugItem.setStandard(stock.getStandard());
                    drugItem.setProducerid(stock.getProducerid());
                    drugItem.setProducer(stock.getProducer());
                    drugItem.setSuplierid(stock.getSuplierid());
                    drugItem.setSuplier(stock.getSuplier());
                    drugItem.setMainunit(stock.getMainunit());
                    drugItem.setSubunit(stock.getSubunit());
                    drugItem.setConvertunit(stock.getConvertunit());
                    // Item amounts are written with "%f": 3 units at 2.5 give an item total cost
                    // of "7.500000", while the record totals use "%.02f" and give "7.50".
                    drugItem.setCostprice(String.format("%f", dbCostPrice));
                    drugItem.setPrice(String.format("%f", dbPrice));
                    drugItem.setAmount(String.format("%d", iNumber));
                    drugItem.setTotalcost(String.format("%f",
                            Arith.mul(iNumber.intValue(), dbPrice)));
                    drugItem.setCostamount(String.format("%f",
                            Arith.mul(iNumber.intValue(), dbCostPrice)));
                    // Running totals across all items; Arith.mul and Arith.add build both the cost
                    // sum and the price sum.
                    dbCostAmount = Arith.add(dbCostAmount,
                            Arith.mul(iNumber.intValue(), dbCostPrice));
                    dbTotalCost = Arith.add(dbTotalCost,
                            Arith.mul(iNumber.intValue(), dbPrice));
                    drugItem.setFromCheckNum("");
                    drugItem.setFromCheckId("");

                    listDrugItem.add(drugItem);
                }

                drugRecord.setTotalcost(String.format("%.02f", dbTotalCost));
                drugRecord.setCostamount(String.format("%.02f", dbCostAmount));

                if (mMapRecvChildInfo != null) {
                    Integer feedAge = (Integer) mMapRecvChildInfo
                            .get("feedAge");
                    if (feedAge != null) {
                        drugRecord.setFeedingage(feedAge.toString());
                    }
                }
                // The seeding amount is the contract state's sitem005, the same value TaskContract
                // shows as the live number.
                drugRecord.setSeedingamount(mContractState.getSitem005());


                // The pick type is fixed to "P10".
                drugRecord.setPicktype("P10");
                drugRecord.setFreightamount(mFreightAmount);
                drugRecord.setTolls(mTolls);


                drugRecord.setRemark(mRemark);


                drugRecord.setUserID4App(iUsePK);
                drugRecord.setUserid(userInfo.getUserID());
                drugRecord.setUsername(userInfo.getUserName());

                drugRecord.setCreatedBy(userInfo.getUserID());
                drugRecord.setCreatedAt(lTime);

                // Record status comes from config SSY-D-C and defaults to "C10" when the server
                // returns nothing.
                String strDrugConfig = String.format("%s-D-C", "SSY");
                String strState10 = mBusiness
                        .GetConfigFromServer(strDrugConfig);
                if ((strState10 == null) || (strState10.isEmpty())) {
                    strState10 = "C10";
                }

                drugRecord.setDstatus(strState10);

                // The current photo list is attached as the record's photos.
                drugTotal.setListPhoto(mListPhoto1);

                // The server upload comes first. Any nonzero return is turned into an error
                // message and stops the task before the local save.
                int iReturn = mBusiness
                        .Y_UploadRecvDrugRecord4Feeder(drugTotal);
                if (iReturn != 0) {
                    this.mErrorCode = mBusiness.ReturnErrorMessage(iReturn);
                    bResult = false;
                    return bResult;
                }

                // Only the local save decides the task's result. A failing picture upload
                // afterwards is logged and does not change it.
                bResult = mBusiness.Y_AddRecvDrugRecord4Feeder(drugTotal);

                try {
                    mBusiness.UploadPicture();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                bResult = false;
            }

            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean bResult) {
            super.onPostExecute(bResult);

            try {
                if ((bResult != null) && (bResult)) {
                    String strSuccess = getString(R.string.recv_4_newadd_send_drug_success);
                    Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this, strSuccess,
                            Toast.LENGTH_SHORT).show();
                    // -1 is Activity.RESULT_OK, so the calling screen sees a successful add.
                    SendDrugToFarmerScanNoFarmerAddActivity.this.setResult(-1);
                    finish();
                } else {
                    String strErrorInfo = mErrorCode;
                    if ((strErrorInfo == null) || (strErrorInfo.isEmpty())) {
                        strErrorInfo = getString(R.string.recv_4_newadd_send_drug_defeat);
                    }
                    Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this, strErrorInfo,
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Loads everything for the contract picked in the search dialog: its state, the farmer, the
     * full contract after a download, the earliest allowed date and child info at the chosen date.
     * It then fills the child type, feed age and live number fields.
     */
    private class TaskContract extends AsyncTask<Void, Integer, Boolean> {

        private ContractInfo mContractInfo = null;

        private Long lTime;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                showWaitingDialog(false);

                // The date is read here because this view is touched on the UI thread. A null tag
                // makes doInBackground fail on lTime.longValue(), which closes the activity.
                lTime = (Long) mLayoutDate.getTag();
            } catch (Exception ex) {
                ex.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bResult = true;

            try {
                // Each step uses the result of the one before. The option id gives the state, and
                // the state's farmer and contract ids drive the farmer lookup, the download and
                // the contract read.
                mContractState = mBusiness
                        .D_GetContractState(mOptionContract.getId());

                mFeederTotal = mBusiness.D_GetFeederByFeederID(mContractState
                        .getFarmerid());

                mBusiness.Y_DownloadContract(mContractState.getFarmerid(),
                        mContractState.getContractid());
                mContractTotal = mBusiness.D_GetContractTotal(mContractState
                        .getContractid());

                mContractInfo = mContractTotal.getContractInfo();
                mAwardDate = mContractInfo.getAwardDate();

                // Config SY-D-SJ supplies a day count, "0" when empty, and GetTodayBeforeDAta
                // shifts the award date by it to give the earliest allowed delivery date.
                String strConfigID = String.format("%s-D-SJ", "SY");
                mBeforeDay = mBusiness.GetConfigFromServer(strConfigID);
                if ((mBeforeDay == null) || (mBeforeDay.isEmpty())) {
                    mBeforeDay = "0";
                }
                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay,
                        mAwardDate);

                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState,
                        lTime.longValue());
            } catch (Exception ex) {
                ex.printStackTrace();
                bResult = false;
            }

            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean bResult) {
            super.onPostExecute(bResult);

            try {
                // A failed load closes the whole activity, not just the contract selection.
                if ((bResult == null) || (!bResult)) {
                    Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }

                // The child type name is looked up by the contract's variety id; an unknown id
                // gives null.
                String strVarietyID = mContractInfo.getVarietyid();
                String strChildType = mMapChildType.get(strVarietyID);

                MConfigText configTextChildType = new MConfigText();
                configTextChildType.setImageID(0);
                configTextChildType.setView(strChildType);

                mLayoutChildType.setConfig(configTextChildType);

                MConfigText configTextFeedAge = new MConfigText();
                configTextFeedAge.setImageID(0);
                // Feed age shows 0 when no child info was found.
                String strAge = Integer.toString((mMapChildInfo != null)
                        && (!mMapChildInfo.isEmpty()) ? ((Integer) mMapChildInfo
                        .get("feedAge")).intValue() : 0);
                configTextFeedAge.setView(strAge);

                mLayoutFeedAge.setConfig(configTextFeedAge);

                MConfigText configTextLive = new MConfigText();
                configTextLive.setImageID(0);

                configTextLive.setView(mContractState.getSitem005());

                mLayoutLiveNumber.setConfig(configTextLive);

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Searches contracts by the typed name and shows them in a single-choice dialog. Confirming
     * the dialog loads the chosen contract with TaskContract.
     */
    private class TaskSelect extends AsyncTask<Void, Integer, Boolean> {

        private String strName = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                showWaitingDialog(false);

                // mPosition is reset so the first row counts as chosen until the user taps
                // another, matching AdapterSearch's starting index of 0.
                mPosition = 0;
                strName = mEditTextContractName.getText().toString();
            } catch (Exception ex) {
                ex.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean bResult = true;

            try {
                // Only contracts in states 2 to 6 are searched.
                int iState[] = {2, 3, 4, 5, 6};
                mListContract = mBusiness.Y_GetContractStateOption(strName,
                        iState);
            } catch (Exception ex) {
                ex.printStackTrace();
                bResult = false;
            }

            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean bResult) {
            super.onPostExecute(bResult);

            try {
                mPosition = 0;

                AlertDialog.Builder builder = new AlertDialog.Builder(
                        SendDrugToFarmerScanNoFarmerAddActivity.this);
                LayoutInflater inflater = getLayoutInflater();
                TableLayout layout = (TableLayout) inflater.inflate(
                        R.layout.layout_dialog_fuzzy, null);
                builder.setView(layout);

                ListView listViewName = (ListView) layout
                        .findViewById(R.id.list_fuzzy);

                AdapterSearch adapter = new AdapterSearch(
                        SendDrugToFarmerScanNoFarmerAddActivity.this, mListContract);

                listViewName.setAdapter(adapter);

                builder.setPositiveButton(SendDrugToFarmerScanNoFarmerAddActivity.this
                                .getString(R.string.static_ensure),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // The chosen option comes from the shared mPosition that
                                    // AdapterSearch sets. Its name is written back into the search
                                    // field before the contract loads.
                                    mOptionContract = mListContract.get(mPosition);
                                    mEditTextContractName.setText(mOptionContract.getName());

                                    new TaskContract().execute();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            }
                        }).setNegativeButton(SendDrugToFarmerScanNoFarmerAddActivity.this.getString(R.string.static_cancel),
                        new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        });
                // When nothing matches, a long toast replaces the dialog.
                if ((mListContract == null) || (mListContract.size() == 0)) {
                    Toast.makeText(SendDrugToFarmerScanNoFarmerAddActivity.this,
                            getString(R.string.static_fuzzy), Toast.LENGTH_LONG)
                            .show();
                } else {
                    builder.create().show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Lists contract options by name with a radio button on each row. Tapping the row or its
     * button moves the single selection and records it in mPosition for TaskSelect.
     */
    private class AdapterSearch extends BaseAdapter {

        private Context mcontext = null;
        private List<Option> listData = null;

        /**
         * The checked row; it starts at 0 so the first option is preselected.
         */
        protected int index = 0;

        class ViewHolder {

            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }

        public AdapterSearch(Context context, List<Option> list) {
            this.mcontext = context;
            this.listData = list;
        }

        @Override
        public int getCount() {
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

        public View getView(final int position, View convertView,
                            ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(
                        R.layout.layout_list_fuzzy, null);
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

            Option entity = listData.get(position);

            holder.name.setText(entity.getName());

            // The phone line stays hidden; only the name is shown.
            holder.phone.setVisibility(View.GONE);

            // The radio state is derived from index on every bind, so a recycled row never keeps a
            // stale check.
            if (index == position) {
                holder.rtn.setChecked(true);
            } else {
                holder.rtn.setChecked(false);
            }

            // Both click targets do the same thing, and notifyDataSetChanged rebinds all rows so
            // the old check clears.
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
    }

    /**
     * Handles taps on the photo grid. The add cell offers camera or album, and any other cell
     * offers cancel, show or delete for its photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id) {
            if (SendDrugToFarmerScanNoFarmerAddActivity.this.mAdapter4Photo.isLast(position)) {
                // The add cell's position equals the photo count, so position 9 means nine photos
                // are already attached.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(
                            SendDrugToFarmerScanNoFarmerAddActivity.this,
                            getString(R.string.static_photo_max),
                            Toast.LENGTH_SHORT).show();

                    return;
                }

                // showOption4Picture gets one runnable for the camera and one for the album. Both
                // set mTakePicture and a new mFilePhoto before starting, and both use request code
                // 6655.
                showOption4Picture(
                        parent,
                        new Runnable() {

                            @Override
                            public void run() {
                                mTakePicture = true;

                                String strName = String
                                        .format("%d.%s",
                                                SystemClock
                                                        .elapsedRealtime(),
                                                "123");
                                mFilePhoto = new File(
                                        MSystemSetting.C_PATH_IMAGE,
                                        strName);

                                takePhoto_new(6655,
                                        SendDrugToFarmerScanNoFarmerAddActivity.this.mFilePhoto
                                                .getPath());

                            }
                        },
                        new Runnable() {

                            @Override
                            public void run() {
                                mTakePicture = false;

                                String strName = String
                                        .format("%d.%s",
                                                SystemClock
                                                        .elapsedRealtime(),
                                                "123");
                                mFilePhoto = new File(
                                        MSystemSetting.C_PATH_IMAGE,
                                        strName);

                                // The album path passes the current photo list to setPhotoCount
                                // before opening the picker.
                                setPhotoCount(mListPhoto1);
                                getPhotoFromAlbum_new(6655
                                );
                            }
                        });
            } else {
                new AlertDialog.Builder(
                        SendDrugToFarmerScanNoFarmerAddActivity.this)
                        .setTitle(
                                SendDrugToFarmerScanNoFarmerAddActivity.this.getString(R.string.alert_title_prompt))
                        .setMessage(
                                SendDrugToFarmerScanNoFarmerAddActivity.this
                                        .getString(R.string.alert_message_photo))
                        .setPositiveButton(
                                SendDrugToFarmerScanNoFarmerAddActivity.this
                                        .getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {

                                    }
                                })
                        .setNeutralButton(
                                SendDrugToFarmerScanNoFarmerAddActivity.this
                                        .getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // The positions of real photos in the grid equal their
                                        // indexes in mListPhoto1, because the add cell is always
                                        // last.
                                        PictureInfo mPhotoInfo = (PictureInfo) mListPhoto1
                                                .get(position);
                                        Intent mIntentPicure = new Intent(
                                                SendDrugToFarmerScanNoFarmerAddActivity.this,
                                                ShowPictureActivity.class);
                                        mIntentPicure.putExtra(
                                                "picture",
                                                mPhotoInfo.getPath());
                                        startActivity(mIntentPicure);
                                    }
                                })

                        .setNegativeButton(
                                SendDrugToFarmerScanNoFarmerAddActivity.this
                                        .getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {

                                    @Override
                                    public void onClick(
                                            DialogInterface dialog,
                                            int which) {
                                        // After removal the grid is rebuilt with the add cell
                                        // appended again, so later photos move up one cell.
                                        mListPhoto1.remove(position);

                                        List<PictureInfo> listAdd = new ArrayList<>();
                                        PictureInfo pictureAdd = new PictureInfo();

                                        if (mListPhoto1 != null) {
                                            listAdd.addAll(mListPhoto1);
                                        }

                                        listAdd.add(pictureAdd);

                                        mAdapter4Photo.setData(listAdd);
                                    }
                                }).show();
            }
        }
    }

    /**
     * Turns a camera or album file into a stored photo named by BuildPhotoName("drug"), then adds
     * it to mListPhoto1 and refreshes the grid.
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
            File fileLocal = null;

            File fileSource = null;
            try {
                // Expects the request code as an Integer and then the source File, in that order.
                mRequestCode = ((Integer) params[0]).intValue();

                fileSource = (File) params[1];

                strPictureName = mBusiness.BuildPhotoName("drug");

                fileLocal = mBusiness.BuildPhoto(strPictureName, fileSource);

            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The source file is deleted whether or not BuildPhoto succeeded, so a failed
                // build loses the temporary shot.
                if ((fileSource != null) && (fileSource.isFile())
                        && (fileSource.exists())) {
                    fileSource.delete();
                }
            }

            return fileLocal;
        }

        @Override
        protected void onPostExecute(File fileResult) {
            try {
                hideWaitingDialog();

                // A null result leaves the photo list untouched; the exception is only logged.
                if (fileResult == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo user = mBusiness.GetUserInfo();
                if (user == null) {
                    throw new Exception("user info is invalid");
                }

                // The stored name's ".123" suffix becomes ".jpg" in the PictureInfo, while the
                // path keeps the file exactly as built.
                strPictureName = strPictureName.replace(".123", ".jpg");

                String strPath = fileResult.getAbsolutePath();

                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(user.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(strPath);

                // 6655 appends. Any other code is used as the index of the photo to replace, so it
                // must be a valid index into mListPhoto1.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(pictureInfo);
                } else {
                    mListPhoto1.set(mRequestCode, pictureInfo);
                }

                List<PictureInfo> listAdd = new ArrayList<>();
                PictureInfo pictureAdd = new PictureInfo();

                if (mListPhoto1 != null) {
                    listAdd.addAll(mListPhoto1);
                }

                listAdd.add(pictureAdd);

                mAdapter4Photo.setData(listAdd);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }
}
