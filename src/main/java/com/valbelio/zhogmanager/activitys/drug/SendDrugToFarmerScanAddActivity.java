/*
 * Builds and submits a record of drug materials issued from stock to one farmer's contract, from
 * scanned bar codes, typed quantities and photos. TaskInit, started in onCreate, downloads stock,
 * prices and material data, loads the feeder, contract and contract state, and fills the shared
 * maps keyed as supplier<-->producer<-->material. Only when that succeeds does its onPostExecute
 * fill the header fields and wire the scan, submit and photo controls, so every later callback can
 * rely on those maps and lists. Scans add rows to mListDrugShow, Adapter4Food draws them and
 * writes typed quantities into mMapRecvNumber, and photos collect in mListPhoto1. Submit asks for
 * confirmation, then TaskSubmit checks the input on the UI thread, builds the header and item
 * records, uploads them, and saves locally only after a successful upload.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.app.Activity;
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
import android.widget.RelativeLayout;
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
import java.util.List;
import java.util.Map;
import java.util.Set;

public class SendDrugToFarmerScanAddActivity extends BaseActivity {
    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private TextLatout mLayoutDate = null;
    private TextLatout mLayoutContract = null;
    private TextLatout mLayoutLiveNumber = null;
    private TextLatout mLayoutChildType = null;
    private NoScrollListview mListViewSendDrug = null;
    private EditText mEdittextRemark = null;
    private Button mButtonSubmit = null;
    private Button mButtonScan = null;
    private FloatingActionButton mFButtonScan = null;
    private NoScrollGridview mGridViewPhoto = null;

    /**
     * Business facade taken from MBusinessManager in onCreate; every download, lookup, config
     * read, upload and local save on this screen goes through it.
     */
    private IBusiness mBusiness = null;

    /**
     * Target file for the picture being added: a fresh timestamped file is created in the photo
     * menu before the camera or album is opened, and TaskDealPhoto deletes it once it has been
     * copied into a named photo.
     */
    private File mFilePhoto = null;
    private Adapter4PhotoAdd mAdapter4Photo = null;

    /**
     * Feeder, contract and contract state are loaded once by TaskInit for the ids passed in the
     * intent and read again by TaskSubmit when the record is built.
     */
    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;
    private ContractState mContractState = null;
    /**
     * Every stock row returned for the current SSY-M-UP-STK switch value; TaskInit indexes it into
     * mMapStockDrug and uses it only to decide whether any stock is left.
     */
    private List<StockDrugUser> mListStockDrug = null;
    /**
     * Rows currently shown in the list, with the newest scan at index 0; its order must match the
     * indexes stored in mMapDrugShowPosition.
     */
    private List<StockDrugUser> mListDrugShow = null;
    /**
     * Stock rows keyed as supplierId<-->producerId<-->materialId; a scanned code only becomes a
     * row if its key is found here.
     */
    private Map<String, StockDrugUser> mMapStockDrug = null;
    /**
     * Typed quantity per row key. An entry exists only after the row's quantity box has changed,
     * holds 0 for an emptied box, and is dropped when the row is deleted; TaskSubmit iterates this
     * map, not the shown list.
     */
    private Map<String, Integer> mMapRecvNumber = null;
    /**
     * Row index per shown key, used both to skip a code that is already listed and to keep indexes
     * in step with mListDrugShow after inserts at the top and after deletes.
     */
    private Map<String, Integer> mMapDrugShowPosition = null;
    /**
     * Config for the date field; the selected date is read back as a Long from mLayoutDate's tag.
     */
    private MConfigText mConfigTextDate = null;

    /**
     * Day count read from the server setting SY-D-SJ, "0" when not set; it feeds the award-date
     * limit and the text of the too-early toast.
     */
    private String mBeforeDay = null;
    private String mFeederID4AppInput = null;
    private String mContractID4AppInput = null;

    /**
     * Chooses how the generic result branch of onActivityResult gets the picture: true means the
     * camera has already written mFilePhoto, false means an album picture must be copied into it.
     */
    private boolean mTakePicture = true;

    /**
     * Non-null only while the save confirmation dialog is open, so repeated taps on submit cannot
     * stack dialogs or start two uploads.
     */
    private AlertDialog.Builder mBuilder;// 提示框的创建

    /**
     * Earliest pick date a submit accepts, derived in TaskInit from the contract's award date and
     * mBeforeDay; 0 until then, which lets any date through.
     */
    private long mAwardDate = 0;// 中奖时间
    private TextLatout mLayoutFeedAge = null;// 饲养日龄
    /**
     * Chick restock data for the contract at a given date; only its "feedAge" entry is read, and
     * it is reloaded whenever the date changes.
     */
    private Map<String, Object> mMapChildInfo = null;// 读取雏鸡补栏信息

    /**
     * Upper limit on photos; once nine are attached, tapping the trailing add tile only shows a
     * toast.
     */
    public static final int C_MAX_PICTURE_NUMBER = 9;// ---最多能添加的图片数量

    /**
     * Request code for ScnActivity, which returns its codes under the extra key "result_string".
     */
    public static final int C_REQUEST_CODE_SCAN = 0x7ffe;
    /**
     * Joins supplier, producer and material ids into one map key, e.g. "S1", "P2", "F3" give
     * "S1<-->P2<-->F3"; the scan, adapter, delete, submit and init code all build keys in this
     * same order.
     */
    private static final String C_SEPERATOR_4_MAP = "<-->";
    /**
     * Intent extra names the caller must use to pass the feeder id and contract id this screen
     * works on.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    /**
     * Cut-off date read in TaskInit; TaskSubmit refuses any pick date earlier than it.
     */
    private long lLockDate = 0;// 锁定时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Binds views and reads the intent, then hands all loading to TaskInit; any failure here
        // closes the screen at once.
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.layout_activity_send_drug_to_farmer_scan_edit);
            this.mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
            this.mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
            this.mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
            this.mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
            this.mLayoutLiveNumber = (TextLatout) findViewById(R.id.layout_live_number);
            this.mLayoutChildType = (TextLatout) findViewById(R.id.layout_child_type);
            this.mLayoutFeedAge = (TextLatout) findViewById(R.id.layout_feed_age);
            this.mListViewSendDrug = (NoScrollListview) findViewById(R.id.listView_send_drug);
            this.mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
            this.mEdittextRemark = (EditText) findViewById(R.id.editText_remark);
            this.mButtonSubmit = (Button) findViewById(R.id.button_submit);
            this.mButtonScan = (Button) findViewById(R.id.button_scan);
            this.mFButtonScan = (FloatingActionButton) findViewById(R.id.float_button_scan);

            // The ids are only stored here; an absent extra stays null and reaches the business
            // lookups in TaskInit as null.
            Intent intentFrom = getIntent();
            this.mFeederID4AppInput = intentFrom.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            this.mContractID4AppInput = intentFrom.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);

            this.mBusiness = MBusinessManager.getInstance();

            // Nothing is clickable before TaskInit finishes: the listeners for scan, submit and
            // photos are set in its onPostExecute.
            TaskInit task = new TaskInit();
            task.execute();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops every view, business, list and map reference after super.onDestroy and puts the
        // flags and dates back to their start values.
        super.onDestroy();
        this.mImageViewLeft = null;
        this.mTextViewCaption = null;
        this.mLayoutDate = null;
        this.mLayoutContract = null;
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
        this.mConfigTextDate = null;

        this.mBeforeDay = null;
        this.mFeederID4AppInput = null;
        this.mContractID4AppInput = null;

        this.mTakePicture = true;
        this.mAwardDate = 0;
        this.mLayoutFeedAge = null;
        this.mMapChildInfo = null;
        this.lLockDate = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // Scan result: each returned code is decoded, looked up as a material, then checked
            // against stock before it becomes a new row.
            if (requestCode == C_REQUEST_CODE_SCAN) {
                if (resultCode != RESULT_OK) {
                    return;
                }
                Bundle extras = data.getExtras();
                // A successful scan that returns no codes throws, and the outer catch only prints
                // the trace, so the list is left as it was.
                ArrayList<String> results = extras.getStringArrayList("result_string");
                if (results == null || results.isEmpty()) {
                    throw new Exception("");
                }
                for (String string1 : results) {
                    // Turns each char back into its Latin-1 byte and decodes those bytes as UTF-8,
                    // so UTF-8 text that arrived read as Latin-1 becomes readable again.
                    string1 = new String(string1.getBytes("ISO-8859-1"), "UTF-8");
                    // 截掉无法解码的字符及其之后的部分
                    if (string1.contains("\ufffd")) {
                        // For example, a code decoding to "AB12" followed by a replacement
                        // character and more bytes is cut to "AB12".
                        string1 = string1.substring(0, string1.indexOf("\ufffd"));
                    }
                    if (string1 == null) {
                        return;
                    }
                    // Resolves the bar code to the material whose supplier, producer and id form
                    // the stock key below.
                    MaterielInfo materiel = this.mBusiness.D_GetMaterielInfoByCode(string1);
                    if (materiel == null) {
                        Toast.makeText(this, "该条形码不存在", Toast.LENGTH_SHORT).show();
                        // An unknown code, or a code with no stock, stops the whole batch at that
                        // point. The rows already added stay in the list and are redrawn by the
                        // adapter refresh below.
                        break;
                    }
                    String suplierid = materiel.getSuplierid();// 物料供应商ID
                    String producerid = materiel.getProducerid();// 物料生产商ID
                    String feedid = materiel.getId();// 物料ID
                    // Same key layout as mMapStockDrug, so the material can be matched to a stock
                    // row and to an existing list row.
                    String key = suplierid + C_SEPERATOR_4_MAP + producerid + C_SEPERATOR_4_MAP + feedid;
                    // A code already shown is skipped without a message, so scanning one box twice
                    // never duplicates a row or its quantity.
                    Integer iShowPosition = this.mMapDrugShowPosition.get(key);
                    if (iShowPosition != null) {
                        // 如果已经扫描则跳过
                        continue;
                    }
                    // A known material with no matching stock row stops the batch as well; the
                    // caller's stock list was filtered by the SSY-M-UP-STK switch in TaskInit.
                    StockDrugUser stockDrugUser = this.mMapStockDrug.get(key);
                    if (stockDrugUser == null) {
                        // 该条形码物料无库存
                        Toast.makeText(this, "该条形码物料无库存", Toast.LENGTH_SHORT).show();
                        break;
                    }

                    // New rows go on top, so every stored index moves down by one before the new
                    // key takes index 0; e.g. {A:0, B:1} plus scan C gives list [C, A, B] and map
                    // {A:1, B:2, C:0}.
                    this.mListDrugShow.add(0, stockDrugUser);
                    for (String key1 : this.mMapDrugShowPosition.keySet()) {
                        Integer iPosition = this.mMapDrugShowPosition.get(key1);
                        if (iPosition == null) {
                            continue;
                        }
                        this.mMapDrugShowPosition.put(key1, iPosition + 1);
                    }
                    this.mMapDrugShowPosition.put(key, 0);
                }

                // A fresh adapter is set instead of notifying the old one, so every row is drawn
                // again from mListDrugShow and mMapRecvNumber.
                Adapter4Food adapter = new Adapter4Food(this);
                adapter.setData(this.mListDrugShow);
                this.mListViewSendDrug.setAdapter(adapter);
            } else if (requestCode == 6655) {
                if (data != null) {
                    fileList1.clear();
                    List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                    for (LocalMedia localMedia : selectList) {
                        String imagePath = localMedia.getPath();
                        fileList1.add(new File(imagePath));
                    }
                    // The picked files, the photo adapter and the name prefix "drug" go to
                    // TaskPhoto with the request code.
                    new TaskPhoto().execute(requestCode, fileList1, this.mAdapter4Photo, "drug");
                }
            } else {
                // Any other request code takes the single-file path: the picture must end up in
                // mFilePhoto before TaskDealPhoto processes it.
                if (resultCode != RESULT_OK) {
                    return;
                }
                // 得到在界面上选择得到的照片路径
                if (this.mTakePicture) {
                    // 检查照片路径
                    if (this.mFilePhoto == null) {
                        return;
                    }
                    if (!this.mFilePhoto.exists()) {
                        return;
                    }
                    if (!this.mFilePhoto.isFile()) {
                        return;
                    }
                } else {
                    // Album path: the chosen image's Uri is resolved to a file path through the
                    // MediaStore DATA column and the file is copied over mFilePhoto.
                    Uri selectedImage = ImageUtils.getUri(this, data);

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};

                    // A null cursor skips the copy, and TaskDealPhoto still runs with whatever
                    // mFilePhoto holds.
                    Cursor cursor = managedQuery(selectedImage, filePathColumn, null, null, null);
                    if (cursor != null) {
                        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                        cursor.moveToFirst();
                        String strExistPicture = cursor.getString(column_index);
                        MTool.copyFile(strExistPicture, mFilePhoto.getAbsolutePath());

                        // The cursor comes from managedQuery, so it is only closed here below API
                        // 14; on newer systems it is left to the activity that manages it.
                        if (Build.VERSION.SDK_INT < 14) {
                            cursor.close();
                        }
                    }
                }

                // Processing is given the request code so TaskDealPhoto knows whether to append
                // the photo or replace an existing one.
                TaskDealPhoto task = new TaskDealPhoto();
                task.execute(requestCode, this.mFilePhoto);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    // ---点击所添加的照片响应函数
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        /**
         * The photo grid always ends with a blank add tile. Tapping it opens the camera or album
         * menu, and tapping a real photo offers show or delete for that index in mListPhoto1.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            // 判断点击的是否最后一个
            boolean bLast = mAdapter4Photo.isLast(position);

            if (bLast) {
                // The add tile sits at index mListPhoto1.size(), so with nine photos it is at
                // position 9 and the limit toast appears instead of the menu.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    // ---最后一个并且已经超过最大能添加的照片数，不再弹出菜单
                    Toast.makeText(
                            SendDrugToFarmerScanAddActivity.this,
                            SendDrugToFarmerScanAddActivity.this
                                    .getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    // ---弹出添加图片选择菜单
                    showOption4Picture(parent, new Runnable() {
                        @Override
                        public void run() {
                            // Camera choice: the flag is set first so onActivityResult treats the
                            // returned file as already written.
                            mTakePicture = true;

                            // File names use the elapsed-time clock so that repeated picks get
                            // distinct names in the image folder.
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(),
                                    "123"));
                            takePhoto_new(6655, mFilePhoto.getPath());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            // Album choice: mFilePhoto is still created, because the generic
                            // result branch copies the chosen picture into it.
                            mTakePicture = false;

                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(),
                                    "123"));

                            // Passes the current photo list to setPhotoCount before the album
                            // opens.
                            setPhotoCount(mListPhoto1);
                            getPhotoFromAlbum_new(6655);
                        }
                    });
                }
            } else {
                // A tap on an existing photo opens a three-button dialog: cancel does nothing,
                // show opens ShowPictureActivity with the stored path, and delete removes the
                // photo.
                new AlertDialog.Builder(SendDrugToFarmerScanAddActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        }).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The grid position is also the index in mListPhoto1, because the shown
                        // list is mListPhoto1 followed by the blank tile.
                        PictureInfo pi = mListPhoto1.get(position);
                        Intent intent = new Intent(SendDrugToFarmerScanAddActivity.this, ShowPictureActivity.class);
                        intent.putExtra("picture", pi.getPath());
                        startActivity(intent);
                    }
                }).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // After the removal the grid is rebuilt with the blank tile appended
                        // again, so the add tile stays last.
                        mListPhoto1.remove(position);

                        List<PictureInfo> listShow = new ArrayList<PictureInfo>();
                        PictureInfo pi = new PictureInfo();
                        if (mListPhoto1 != null) {
                            listShow.addAll(mListPhoto1);
                        }
                        listShow.add(pi);
                        mAdapter4Photo.setData(listShow);
                    }
                }).show();
            }
        }
    }

    // ---用于添加照片后处理照片数据
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        /**
         * Request code of the result being processed; 6655 appends the photo, any other value is
         * used as the list index to overwrite.
         */
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            File fileTmp_TakePicture = null;
            File filePhoto = null;
            try {
                // Params are the request code (Integer) and the source file, in the order
                // onActivityResult passes them.
                this.mRequestCode = (Integer) params[0];
                filePhoto = (File) params[1];

                // BuildPhotoName creates the photo's name from the "drug" prefix, and BuildPhoto
                // writes the picture under that name from the source file.
                this.strPictureName = mBusiness.BuildPhotoName("drug");
                fileTmp_TakePicture = mBusiness.BuildPhoto(this.strPictureName, filePhoto);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The source file is deleted in the finally block whether or not the build
                // succeeded, so temporary captures never pile up in the image folder.
                if (filePhoto != null && filePhoto.isFile() && filePhoto.exists()) {
                    filePhoto.delete();
                }
            }

            return fileTmp_TakePicture;
        }

        @Override
        protected void onPostExecute(File fileTmp_TakePicture) {
            try {
                hideWaitingDialog();

                // A failed build returns null, which throws here; the dialog is already hidden and
                // no list entry is added.
                if (fileTmp_TakePicture == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo ui = mBusiness.GetUserInfo();
                if (ui == null) {
                    throw new Exception("user info is invalid");
                }

                // Only the stored name changes its ".123" ending to ".jpg"; the path keeps the
                // built file's real location.
                this.strPictureName = strPictureName.replace(".123", ".jpg");
                String absolutePath = fileTmp_TakePicture.getAbsolutePath();

                PictureInfo pi = new PictureInfo();
                // Each photo records the current app user id, its name and absolute path;
                // mListPhoto1 is what TaskSubmit attaches to the record.
                pi.setUserID4App(ui.getUserID4App());
                pi.setName(this.strPictureName);
                pi.setPath(absolutePath);
                if (mRequestCode == 6655) {
                    mListPhoto1.add(pi);
                } else {
                    mListPhoto1.set(mRequestCode, pi);
                }

                // The grid shows mListPhoto1 plus one blank PictureInfo, which Adapter4PhotoAdd
                // reports as the last item used for adding.
                List<PictureInfo> listShow = new ArrayList<PictureInfo>();
                PictureInfo pi1 = new PictureInfo();
                if (mListPhoto1 != null) {
                    listShow.addAll(mListPhoto1);
                }
                listShow.add(pi1);
                mAdapter4Photo.setData(listShow);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Draws one row per shown stock item, with supplier, name, unit, stock, price for the chosen
     * date and a quantity box. Quantities are stored per key in mMapRecvNumber, not in the views,
     * so recycled rows show the right values.
     */
    private class Adapter4Food extends BaseAdapter {
        private Activity mActivity = null;
        private List<StockDrugUser> mListData = null;

        public Adapter4Food(Activity activity) {
            mActivity = activity;
        }

        /**
         * Keeps the caller's list by reference, so changes made through mListDrugShow are what the
         * adapter reads.
         */
        public void setData(List<StockDrugUser> data) {
            this.mListData = data;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty, so the adapter TaskInit sets before any scan shows no
            // rows.
            return this.mListData == null ? 0 : this.mListData.size();
        }

        @Override
        public StockDrugUser getItem(int position) {
            StockDrugUser item = null;
            try {
                // An index out of range is caught and returns null, which makes getView fall into
                // its catch.
                item = this.mListData.get(position);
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
            ViewHolder holder = null;
            try {
                // Inflates the row once and caches its views in a ViewHolder; later calls reuse
                // the tagged holder.
                if (convertView == null) {
                    convertView = LayoutInflater.from(mActivity).inflate(
                            R.layout.layout_list_send_drug_edit, null);
                    holder = new ViewHolder();

                    holder.buttonDelete = (ImageButton) convertView.findViewById(R.id.button_delete);
                    holder.layoutFactory = (RelativeLayout) convertView.findViewById(R.id.layout_factory);
                    holder.layoutStock = (LinearLayout) convertView.findViewById(R.id.layout_stock);
                    holder.textViewFactory = (TextView) convertView.findViewById(R.id.textView_factory);
                    holder.textViewFoodName = (TextView) convertView.findViewById(R.id.textView_food_name);
                    holder.textViewPrice = (TextView) convertView.findViewById(R.id.textView_price);
                    holder.textViewStockUnit = (TextView) convertView.findViewById(R.id.textView_stock_unit);
                    holder.textViewStockNumber = (TextView) convertView.findViewById(R.id.textView_stock_number);
                    holder.textViewInputUnit = (TextView) convertView.findViewById(R.id.textView_input_unit);
                    holder.editTextInputNumber = (EditText) convertView.findViewById(R.id.edittext_input_number);
                    holder.layoutInput = (EditLatout) convertView.findViewById(R.id.layout_input);
                    convertView.setTag(holder);
                } else {
                    holder = (ViewHolder) convertView.getTag();
                }

                StockDrugUser item = this.getItem(position);
                final String strSuplierID = item.getSuplierid();// 供应商ID
                final String strProductID = item.getProducerid();// 生产商ID
                final String strFeedID = item.getFeedid();// 物料ID
                String strSuplier = item.getSuplier();// 供应商名称

                holder.textViewFactory.setText(strSuplier);
                holder.buttonDelete.setVisibility(View.VISIBLE);
                // The stock amount block is shown only when the function switch ZHJ-V-STK is on.
                if (mBusiness.IsFunctionEnable("ZHJ-V-STK")) {
                    holder.layoutStock.setVisibility(View.VISIBLE);
                } else {
                    holder.layoutStock.setVisibility(View.GONE);
                }
                String foodName = item.getFeedname();
                holder.textViewFoodName.setText(foodName);

                String type1 = item.getMainunit();
                String strLeftAmount = item.getLeftamount();
                int iLeftAmount = 0;
                // The left amount is parsed and cast to int, which truncates toward zero, e.g.
                // "12.7" shows 12; a null or empty value shows 0.
                if (strLeftAmount != null && !strLeftAmount.isEmpty()) {
                    iLeftAmount = (int) Arith.parseD(strLeftAmount);
                }

                String strUint = String.format("(%s):", type1);
                holder.textViewStockUnit.setText(strUint);
                holder.textViewInputUnit.setText("数量" + strUint);

                String strNumber = String.format("%d", iLeftAmount);
                holder.textViewStockNumber.setText(strNumber);

                double dPrice = 0.00f;// 取对应价格
                // The price depends on the date in mLayoutDate's tag, which is why the date
                // callback rebuilds this adapter. Without a date, or without a price record, the
                // row shows 0.00.
                Long lDateFeed = (Long) mLayoutDate.getTag();
                if (lDateFeed != null) {
                    MaterielPriceHistory mph = mBusiness.Y_GetMaterielPriceHistory(strFeedID,
                            strProductID, strSuplierID, lDateFeed);
                    if (mph != null) {
                        String strPrice = mph.getPickingPrice();
                        if (strPrice != null && !strPrice.isEmpty()) {
                            dPrice = Arith.parseD(strPrice);
                        }
                    }
                }
                // Two decimal places, e.g. a picking price of 3.5 shows as "3.50".
                String strPrice = String.format("%.02f", dPrice);
                holder.textViewPrice.setText(strPrice);

                String key = String.format("%s%s%s%s%s", strSuplierID, C_SEPERATOR_4_MAP,
                        strProductID, C_SEPERATOR_4_MAP, strFeedID);
                // Restores the quantity typed earlier for this key; a key with no entry shows an
                // empty box.
                Integer iRecvNumber = mMapRecvNumber.get(key);
                if (iRecvNumber == null) {
                    holder.editTextInputNumber.setText("");
                } else {
                    holder.editTextInputNumber.setText(iRecvNumber.toString());
                }

                // Writes each edit back into mMapRecvNumber under this row's key: an empty box
                // stores 0, and a value that fails Integer.parseInt, such as "1.5", is caught and
                // leaves the previous entry untouched.
                TextWatcher textWatcher = new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            String strInput = s.toString().trim();
                            int iNumber = 0;
                            if (strInput != null && !strInput.isEmpty()) {
                                iNumber = Integer.parseInt(strInput);
                            }

                            String key = String.format("%s%s%s%s%s", strSuplierID,
                                    C_SEPERATOR_4_MAP, strProductID, C_SEPERATOR_4_MAP, strFeedID);
                            mMapRecvNumber.put(key, iNumber);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The watcher is registered through the row's EditLatout rather than on the
                // EditText directly.
                holder.layoutInput.setWatCher(textWatcher);

                holder.buttonDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Deleting a row drops its typed quantity, removes it from the list,
                            // then rebuilds mMapDrugShowPosition from scratch so each stored index
                            // matches the shortened list.
                            StockDrugUser item = mListDrugShow.get(position);
                            String key = item.getSuplierid() + C_SEPERATOR_4_MAP + item.getProducerid() + C_SEPERATOR_4_MAP + item.getFeedid();
                            mMapRecvNumber.remove(key);

                            mListDrugShow.remove(position);

                            mMapDrugShowPosition.clear();
                            int iSize = mListDrugShow.size();
                            for (int i = 0; i < iSize; i++) {
                                StockDrugUser sdu = mListDrugShow.get(i);
                                key = sdu.getSuplierid() + C_SEPERATOR_4_MAP + sdu.getProducerid() + C_SEPERATOR_4_MAP + sdu.getFeedid();
                                mMapDrugShowPosition.put(key, i);
                            }

                            // A new adapter redraws the list so rows below the removed one get
                            // their new positions in their click handlers.
                            Adapter4Food adapter = new Adapter4Food(SendDrugToFarmerScanAddActivity.this);
                            adapter.setData(mListDrugShow);
                            mListViewSendDrug.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } catch (Exception e) {
                // Any failure while binding a row closes the activity and returns null for the
                // view.
                e.printStackTrace();
                mActivity.finish();
                convertView = null;
            }

            return convertView;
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
     * Runs a submit: onPreExecute validates the form on the UI thread and cancels on the first
     * failed rule, doInBackground builds and uploads the record, and onPostExecute reports the
     * outcome and closes the screen on success.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        private Long mDate = null;
        private String mChildNumber = null;
        private String mChildNumberAdd = null;
        /**
         * Freight, tolls and both chick-number fields are never set in this class, so the freight
         * and toll values passed to the record are null.
         */
        private String mFreightAmount = null;// ---运费
        private String mTolls = null;// ---过路过桥费
        private String mRemark = null;

        private Map<String, Object> mMapRecvChildInfo = null;
        /**
         * Server error text for a failed upload; left empty when the failure came from an
         * exception or the local save, so the generic failure string is shown.
         */
        private String mErrorCode = "";
        private int iNumDrugDeal = 0;
        private int iNumRecvDrug = 0;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);

                // The chosen date comes from the date field's tag; without it the user is asked
                // for a date.
                Object oTagDate = mLayoutDate.getTag();
                if (oTagDate == null) {
                    Toast.makeText(
                            SendDrugToFarmerScanAddActivity.this,
                            SendDrugToFarmerScanAddActivity.this.getString(R.string.static_input_data),
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                } else {
                    this.mDate = (Long) oTagDate;
                }

                // ---判断所选日期是否超过当前日期
                boolean isBeforeTomorrow = mBusiness.GetTomorrowData(this.mDate, MTimeManager.getCurrentTime(SendDrugToFarmerScanAddActivity.this));
                if (!isBeforeTomorrow) {
                    Toast.makeText(
                            SendDrugToFarmerScanAddActivity.this,
                            SendDrugToFarmerScanAddActivity.this
                                    .getString(R.string.static_remind_data_no_tomorrow),
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // Dates before the lock date are refused, with the lock date shown as yyyy-MM-dd
                // in the toast.
                if (this.mDate < lLockDate) {
                    String strDateLock = mBusiness.DateLong2String("yyyy-MM-dd", lLockDate);
                    Toast.makeText(SendDrugToFarmerScanAddActivity.this, strDateLock + "之前已结转,无法进行操作",
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // Dates before the derived award-date limit are refused; the message includes the
                // configured day count unless that count is "0".
                if (this.mDate < mAwardDate) {
                    if (mBeforeDay == null || mBeforeDay.equals("0")) {
                        Toast.makeText(
                                SendDrugToFarmerScanAddActivity.this,
                                SendDrugToFarmerScanAddActivity.this
                                        .getString(R.string.static_recv_drug_date_no_contract),
                                Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(
                                SendDrugToFarmerScanAddActivity.this,
                                String.format(SendDrugToFarmerScanAddActivity.this
                                        .getString(R.string.static_recv_drug_date_no_contract_before), mBeforeDay), Toast.LENGTH_SHORT).show();
                    }
                    throw new Exception("");
                }

                this.mRemark = mEdittextRemark.getText().toString().trim();

                // 验证输入的药品数量
                boolean bInput = false;
                // Checks every key that has a typed quantity: at least one must be above 0, and
                // while SSY-M-UP-STK is off none may exceed that row's whole-unit stock, e.g. 13
                // against "12.7" fails.
                for (String key : mMapRecvNumber.keySet()) {
                    Integer iRecvNumber = mMapRecvNumber.get(key);

                    StockDrugUser sdu = mMapStockDrug.get(key);
                    String strLeftAmount = sdu.getLeftamount();
                    int iLeftAmount = 0;
                    if (strLeftAmount != null && !strLeftAmount.isEmpty()) {
                        iLeftAmount = (int) Arith.parseD(strLeftAmount);
                    }// 剩余数量

                    if (iRecvNumber > 0) {
                        bInput = true;
                    }

                    if (!mBusiness.IsFunctionEnable("SSY-M-UP-STK")) {
                        if (iRecvNumber > iLeftAmount) {
                            Toast.makeText(
                                    SendDrugToFarmerScanAddActivity.this,
                                    SendDrugToFarmerScanAddActivity.this
                                            .getString(R.string.static_input_number_no_stock),
                                    Toast.LENGTH_SHORT).show();
                            throw new Exception("");
                        }
                    }
                }
                // All quantities being zero, or none typed at all, blocks the submit.
                if (!bInput) {
                    Toast.makeText(
                            SendDrugToFarmerScanAddActivity.this,
                            SendDrugToFarmerScanAddActivity.this
                                    .getString(R.string.recv_d4fjfn_please_input_drug_info),
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                // At least one photo is required.
                if (mListPhoto1 == null || (mListPhoto1 != null && mListPhoto1.isEmpty())) {
                    // ---验证图片
                    Toast.makeText(
                            SendDrugToFarmerScanAddActivity.this,
                            SendDrugToFarmerScanAddActivity.this
                                    .getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Cancelling here, before the background work starts, makes the task end in
                // onCancelled instead of onPostExecute, so the waiting dialog has to be hidden on
                // this path.
                cancel(true);

                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            // Returns true only when both the upload and the local save succeed; any exception
            // leaves false and the generic failure message.
            boolean bResult = false;
            try {
                ContractInfo ci = mContractTotal.getContractInfo();

                // Child info is read again for the chosen pick date, not the current time, so the
                // feeding age saved matches the record's date.
                this.mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, this.mDate);

                long lCurrentDate = MTimeManager.getCurrentTime(SendDrugToFarmerScanAddActivity.this);

                FeederBaseInfo feeder = mFeederTotal.getBaseInfo();
                UserInfo ui = mBusiness.GetUserInfo();
                int iFeederUserID4App = ui.getUserID4App();

                // The record is a total holding one header, its item list and the photo list; the
                // header id is created first so each item can point back to it.
                RecvDrugTotal4Feeder_Y rdtf = new RecvDrugTotal4Feeder_Y();
                RecvDrugRecord4Feeder_Y rdrf = new RecvDrugRecord4Feeder_Y();
                List<RecvDrugRecord4FeederItem_Y> listItem = new ArrayList<>();
                rdtf.setRecord(rdrf);
                rdtf.setListRecordItem(listItem);

                String strGUID = mBusiness.BuildRecvFoodID4Feeder4Web();
                rdrf.setId(strGUID);// 送药单ID
                // Pick date and price date are both the chosen date, the same date used for the
                // price lookups below.
                rdrf.setPickdate(this.mDate);
                rdrf.setPricedate(this.mDate);
                rdrf.setAnimal(mBusiness.GetCurrentAnimalType());// 取得当前的动物类型
                rdrf.setMateriel(Integer.toString(20));

                rdrf.setFarmerid(feeder.getFeederID());// 外部供养户ID,农户ID
                rdrf.setFarmername(feeder.getName());// 养殖供养户姓名
                rdrf.setContractid(ci.getId());// 养殖合同ID
                rdrf.setBatchcode(ci.getBatchCode());// 批次编码

                double dCostAmount = 0.00f;// 成本总价
                double dTotalAmount = 0.00f;// 总价
                // Only keys with a quantity above 0 become items; 0 or missing entries, e.g.
                // emptied boxes, are skipped.
                Set<String> setSumPrice = mMapRecvNumber.keySet();
                for (String key : setSumPrice) {
                    Integer iRecvNumber = mMapRecvNumber.get(key);
                    if (iRecvNumber == null || iRecvNumber <= 0) {
                        continue;
                    }

                    StockDrugUser sdu = mMapStockDrug.get(key);

                    String suplierid = sdu.getSuplierid();// 物料供应商ID
                    String producerid = sdu.getProducerid();// 物料生产商ID
                    String feedid = sdu.getFeedid();// 物料ID
                    // Picking price and cost price come from the price history for this material
                    // at the chosen date; missing values count as 0.
                    MaterielPriceHistory mph = mBusiness.Y_GetMaterielPriceHistory(feedid,
                            producerid, suplierid, this.mDate);
                    double dPrice = 0.00f;
                    double dCostPrice = 0.00f;
                    if (mph != null) {
                        String strPrice = mph.getPickingPrice();
                        if (strPrice != null && !strPrice.isEmpty()) {
                            dPrice = Arith.parseD(strPrice);
                        }
                        strPrice = mph.getCostPrice();
                        if (strPrice != null && !strPrice.isEmpty()) {
                            dCostPrice = Arith.parseD(strPrice);
                        }
                    }

                    // Each item copies the stock row's material, type, producer, supplier and unit
                    // fields and gets its own generated id.
                    RecvDrugRecord4FeederItem_Y rdrfi = new RecvDrugRecord4FeederItem_Y();
                    strGUID = mBusiness.BuildRecvFoodItemID4Feeder4Web();
                    rdrfi.setId(strGUID);
                    rdrfi.setReqfeedid(rdrf.getId()); // 送药单ID
                    rdrfi.setMaterielid(sdu.getMaterielid());// 物料主表ID
                    rdrfi.setMaterielname(sdu.getMaterielname());// 物料主表名称
                    rdrfi.setFeedtypeid(sdu.getFeedtypeid());// 物料种类ID
                    rdrfi.setFeedtypename(sdu.getFeedtypename());// 物料类型名称
                    rdrfi.setFeedid(sdu.getFeedid()); // 物料ID
                    rdrfi.setFeedcode(sdu.getFeedcode());// 物料码
                    rdrfi.setFeedname(sdu.getFeedname());// 物料名称
                    rdrfi.setStandard(sdu.getStandard());// 规格、型号等信息
                    rdrfi.setProducerid(sdu.getProducerid());// 生产商ID
                    rdrfi.setProducer(sdu.getProducer());// 生产商名称
                    rdrfi.setSuplierid(sdu.getSuplierid()); // 供应商ID
                    rdrfi.setSuplier(sdu.getSuplier());// 供应商名称
                    rdrfi.setMainunit(sdu.getMainunit());// 对应主单位
                    rdrfi.setSubunit(sdu.getSubunit());// 对应辅单位
                    rdrfi.setConvertunit(sdu.getConvertunit());// 主辅单位转换系数

                    rdrfi.setCostprice(Arith.parseS(dCostPrice));// 成本单价
                    rdrfi.setPrice(Arith.parseS(dPrice));// 领用单价
                    rdrfi.setAmount(String.format("%d", iRecvNumber));// 数量
                    // Line totals are quantity times price, e.g. 4 units at 2.5 picking price and
                    // 1.8 cost price give 10.0 and 7.2.
                    rdrfi.setTotalcost(Arith.parseS(Arith.mul(iRecvNumber, dPrice)));// 总价
                    rdrfi.setCostamount(Arith.parseS(Arith.mul(iRecvNumber, dCostPrice)));// 成本金额

                    // The header totals are running sums of the same line products, so header and
                    // items always agree.
                    dCostAmount = Arith.add(dCostAmount, Arith.mul(iRecvNumber, dCostPrice));
                    dTotalAmount = Arith.add(dTotalAmount, Arith.mul(iRecvNumber, dPrice));

                    rdrfi.setFromCheckNum("");
                    rdrfi.setFromCheckId("");
                    listItem.add(rdrfi);
                }
                rdrf.setTotalcost(Arith.parseS(dTotalAmount));// 总价
                rdrf.setCostamount(Arith.parseS(dCostAmount));// 成本金额

                // Feeding age is set only when child info exists and has a "feedAge" value.
                if (this.mMapRecvChildInfo != null) {
                    Integer iFeedAge = (Integer) this.mMapRecvChildInfo.get("feedAge");
                    if (iFeedAge != null) {
                        rdrf.setFeedingage(iFeedAge.toString());
                    }
                }

                // The seeding amount comes from the contract state, the same value shown as the
                // live number on screen.
                rdrf.setSeedingamount(mContractState.getSitem005());
                rdrf.setPicktype("P10");
                rdrf.setFreightamount(this.mFreightAmount);
                rdrf.setTolls(this.mTolls);
                rdrf.setRemark(this.mRemark);

                rdrf.setUserID4App(iFeederUserID4App);// userID4App
                rdrf.setUserid(ui.getUserID());// 操作用户ID
                rdrf.setUsername(ui.getUserName());// 用户名称
                rdrf.setCreatedBy(ui.getUserID());
                rdrf.setCreatedAt(lCurrentDate);
                // The status comes from the server setting SSY-D-C and falls back to "C10" when
                // the setting is missing or empty.
                String code = String.format("%s-D-C", "SSY");
                String strValue = mBusiness.GetConfigFromServer(code);
                if (strValue == null || strValue.isEmpty()) {
                    strValue = "C10";
                }
                rdrf.setDstatus(strValue);

                // The photos attached are the current mListPhoto1 list itself.
                rdtf.setListPhoto(mListPhoto1);

                // Upload comes first: only a result of 0 saves the record locally and starts the
                // picture upload; any other code is turned into the error text for the toast.
                int iResult = mBusiness.Y_UploadRecvDrugRecord4Feeder(rdtf);
                if (iResult == 0) {
                    bResult = mBusiness.Y_AddRecvDrugRecord4Feeder(rdtf);

                    mBusiness.UploadPicture();
                } else {
                    this.mErrorCode = mBusiness.ReturnErrorMessage(iResult);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            try {
                // On success the caller gets RESULT_OK and the screen closes; otherwise the server
                // error text is shown, or the generic failure string when there is none.
                if (result != null && result) {
                    String strSuccess = SendDrugToFarmerScanAddActivity.this
                            .getString(R.string.recv_4_newadd_send_drug_success);
                    Toast.makeText(SendDrugToFarmerScanAddActivity.this, strSuccess,
                            Toast.LENGTH_SHORT).show();

                    setResult(RESULT_OK);
                    SendDrugToFarmerScanAddActivity.this.finish();
                } else {
                    String strFaile = "";
                    if (this.mErrorCode == null || this.mErrorCode.isEmpty()) {
                        strFaile = SendDrugToFarmerScanAddActivity.this
                                .getString(R.string.recv_4_newadd_send_drug_defeat);
                    } else {
                        strFaile = this.mErrorCode;
                    }
                    Toast.makeText(SendDrugToFarmerScanAddActivity.this, strFaile,
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The finally block hides the dialog on both outcomes, including when building the
                // toast throws.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Loads everything the screen needs off the UI thread, then in onPostExecute either closes the
     * screen (load failure or no stock) or fills the fields and wires all controls.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private Boolean mTemp = true;
        /**
         * Set when any stock row has a whole-unit amount above 0; without it the screen refuses to
         * open.
         */
        private Boolean mIsStock = false;
        /**
         * Chick type names by id, used to show the contract's variety as text.
         */
        private Map<String, String> mMapChildType = null;
        private ContractInfo mContractInfo = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The caption and back arrow are set before loading, so the user can leave while
                // the data downloads.
                showWaitingDialog(false);

                mTextViewCaption.setText("新增送药单");
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        SendDrugToFarmerScanAddActivity.this.finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                cancel(true);

                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean bResult = true;
            try {
                // Lock date stored under the key "20" in the system lock-time map; a missing entry
                // fails unboxing into the long field and fails the whole load.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");

                // Stock, price history and material info are downloaded before any lookup, because
                // the scan, price and stock code all read from them.
                mBusiness.H_DownloadStockDrugUser();
                mBusiness.H_DownloadMaterielPriceHistory();
                mBusiness.Y_DownloadMaterielInfo();        // the bar codes the scans are looked up by

                // Feeder, contract and contract state are loaded in that order, since the state
                // needs the contract's id.
                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4AppInput);
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4AppInput);
                this.mContractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(this.mContractInfo.getId());

                // Initial child info uses the current time, matching the date the date field
                // starts with.
                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState,
                        MTimeManager.getCurrentTime(SendDrugToFarmerScanAddActivity.this));

                boolean bEnable = mBusiness
                        .IsFunctionEnable("SSY-M-UP-STK");
                // The SSY-M-UP-STK switch is passed to the stock query, the same switch TaskSubmit
                // uses for its stock limit check.
                mListStockDrug = mBusiness.D_GetStockDrugUserD(null, bEnable);

                // The shared lists and maps are created fresh here, before any scan or adapter can
                // use them.
                mListDrugShow = new ArrayList<StockDrugUser>();
                mMapStockDrug = new HashMap<String, StockDrugUser>();
                mMapRecvNumber = new HashMap<String, Integer>();
                mMapDrugShowPosition = new HashMap<>();

                // 根据中奖时间算出限制时间,当操作时间<限制时间则不可操作
                mAwardDate = this.mContractInfo.getAwardDate();
                // The day count comes from server setting SY-D-SJ, "0" when missing, and is passed
                // with the award date to GetTodayBeforeDAta to get the limit stored in mAwardDate.
                String key = String.format("%s-D-SJ", "SY");
                mBeforeDay = mBusiness.GetConfigFromServer(key);
                if (mBeforeDay == null || mBeforeDay.isEmpty()) {
                    mBeforeDay = "0";
                }
                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay,
                        mAwardDate);

                // Indexes every stock row by its supplier<-->producer<-->material key and notes
                // whether any row has stock left.
                if (mListStockDrug != null) {
                    for (StockDrugUser sdu : mListStockDrug) {
                        String key1 = String.format("%s%s%s%s%s", sdu.getSuplierid(),
                                C_SEPERATOR_4_MAP, sdu.getProducerid(), C_SEPERATOR_4_MAP,
                                sdu.getFeedid());
                        mMapStockDrug.put(key1, sdu);

                        String strLeftAmount = sdu.getLeftamount();
                        int iLeftAmount = 0;
                        if (strLeftAmount != null && !strLeftAmount.isEmpty()) {
                            iLeftAmount = (int) Arith.parseD(strLeftAmount);
                        }// 剩余数量
                        // The amount is truncated to an int first, so a row with only 0.5 left
                        // does not count as stock.
                        if (iLeftAmount > 0) {
                            // 有药品库存大于0
                            mIsStock = true;
                        }
                    }
                }

                // The photo list starts empty here, so the grid first shows only the add tile.
                mListPhoto1 = new ArrayList<PictureInfo>();
                // An empty or missing option list leaves the map empty, and the child type field
                // then shows null.
                this.mMapChildType = new HashMap<String, String>();
                List<Option> listOption = mBusiness.Y_GetChildTypeList();
                if (listOption != null && !listOption.isEmpty()) {
                    for (Option option : listOption) {
                        this.mMapChildType.put(option.getId(), option.getName());
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                bResult = false;
            }

            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // The no-stock check comes before any wiring, so a screen with nothing to issue
                // closes with a message.
                if (result != null && result) {
                    // 如果已经没有库存,则不让新增,否则可以新增
                    if (!(mIsStock != null && mIsStock)) {
                        Toast.makeText(SendDrugToFarmerScanAddActivity.this, R.string.recv_d4fjfn_no_recv_drug, Toast.LENGTH_SHORT).show();
                        finish();
                        return;
                    }

                    Calendar calendar = Calendar.getInstance();
                    long lCurrentTime = MTimeManager.getCurrentTime(SendDrugToFarmerScanAddActivity.this);
                    String key = String.format("%s-D-A-DT", "SSY");
                    String strValue = mBusiness.GetConfigFromServer(key);
                    int iInterval = 0;
                    if (strValue == null || strValue.isEmpty()) {
                        strValue = Integer.toString(iInterval);
                    }
                    calendar.setTimeInMillis(lCurrentTime);

                    // The date field starts at the current time; its runnable runs after the user
                    // changes the date.
                    mConfigTextDate = new MConfigText();
                    mConfigTextDate.setFocus(true);
                    mConfigTextDate.setImageID(1);
                    // On a date change, child info and the shown feeding age are recomputed for
                    // the new date, and the list is rebuilt so prices use the new date; 0 is shown
                    // when no child info exists.
                    mConfigTextDate.setmRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                Long selectTime = (Long) mLayoutDate.getTag();
                                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, selectTime);
                                MConfigText mConfigTextFeedAge = new MConfigText();
                                mConfigTextFeedAge.setImageID(0);
                                mConfigTextFeedAge.setView(Integer.toString(mMapChildInfo != null && !mMapChildInfo.isEmpty() ? (int) mMapChildInfo.get("feedAge") : 0));
                                mLayoutFeedAge.setConfig(mConfigTextFeedAge);

                                if (mListDrugShow != null && !mListDrugShow.isEmpty()) {
                                    Adapter4Food adapter = new Adapter4Food(SendDrugToFarmerScanAddActivity.this);
                                    adapter.setData(mListDrugShow);
                                    mListViewSendDrug.setAdapter(adapter);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    mConfigTextDate.setView(lCurrentTime);
                    mLayoutDate.setConfig(mConfigTextDate);

                    // Contract batch code, chick type, live number and feeding age are shown as
                    // read-only fields.
                    MConfigText configTextContract = new MConfigText();
                    configTextContract.setImageID(0);
                    configTextContract.setView(this.mContractInfo.getBatchCode());
                    mLayoutContract.setConfig(configTextContract);

                    String strVariety = this.mContractInfo.getVarietyid();
                    String strChildType = this.mMapChildType.get(strVariety);
                    MConfigText configTextChildType = new MConfigText();
                    configTextChildType.setImageID(0);
                    configTextChildType.setView(strChildType);
                    mLayoutChildType.setConfig(configTextChildType);

                    MConfigText configText = new MConfigText();
                    configText.setImageID(0);
                    configText.setView(mContractState.getSitem005());
                    mLayoutLiveNumber.setConfig(configText);

                    MConfigText feedMConfigText = new MConfigText();
                    feedMConfigText.setImageID(0);
                    feedMConfigText.setView(Integer.toString(mMapChildInfo != null && !mMapChildInfo.isEmpty() ? (int) mMapChildInfo.get("feedAge") : 0));
                    mLayoutFeedAge.setConfig(feedMConfigText);

                    // Submit first asks for confirmation; the dialog cannot be dismissed without a
                    // button, so mBuilder is always reset to null and submit works again.
                    mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // While a confirmation dialog is open, further taps return here
                            // without doing anything.
                            if (mBuilder != null) return;
                            mBuilder = new AlertDialog.Builder(mBaseContext);
                            mBuilder.setTitle(getString(R.string.static_remind))
                                    .setMessage(getString(R.string.static_remind_save_info))
                                    .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mBuilder = null;
                                            TaskSubmit task = new TaskSubmit();
                                            task.execute();
                                        }
                                    }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mBuilder = null;
                                        }
                                    }).setCancelable(false).create().show();
                        }
                    });

                    // The button and the floating button both open ScnActivity with the same
                    // request code, so they behave the same.
                    mButtonScan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent2 = new Intent(SendDrugToFarmerScanAddActivity.this, ScnActivity.class);
                                startActivityForResult(intent2, C_REQUEST_CODE_SCAN);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    mFButtonScan.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                Intent intent2 = new Intent(SendDrugToFarmerScanAddActivity.this, ScnActivity.class);
                                startActivityForResult(intent2, C_REQUEST_CODE_SCAN);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                    // The grid starts with only the blank add tile, built from the empty photo
                    // list.
                    mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                    mAdapter4Photo = new Adapter4PhotoAdd(SendDrugToFarmerScanAddActivity.this);
                    mGridViewPhoto.setAdapter(mAdapter4Photo);

                    List<PictureInfo> listShow = new ArrayList<PictureInfo>();
                    PictureInfo pi1 = new PictureInfo();
                    if (mListPhoto1 != null) {
                        listShow.addAll(mListPhoto1);
                    }
                    listShow.add(pi1);
                    mAdapter4Photo.setData(listShow);

                    // The drug list starts empty, using the shared mListDrugShow that scans will
                    // insert into.
                    Adapter4Food adapter = new Adapter4Food(SendDrugToFarmerScanAddActivity.this);
                    adapter.setData(mListDrugShow);
                    mListViewSendDrug.setAdapter(adapter);
                } else {
                    // A failed load shows a failure toast and closes the screen.
                    Toast.makeText(SendDrugToFarmerScanAddActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The waiting dialog is hidden in the finally block, whether the screen stays open
                // or closes.
                hideWaitingDialog();
            }
        }
    }
}
