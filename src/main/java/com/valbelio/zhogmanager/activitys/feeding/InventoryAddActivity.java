/*
 * Records a stock count of feed and veterinary-drug materials for one contract and uploads it,
 * with optional remarks and photos per tab. onCreate wires the views, reads the contract id from
 * the "contractID4Web" extra, binds MThreadPoolService and starts TaskInit. TaskInit fetches the
 * contract, the material stock lists, and the day age and head count, then builds two material
 * lists and two photo grids. Row TextWatchers write each typed count and its difference from stock
 * into maps keyed by material id, and TaskSubmit reads those maps to build the Inventory it
 * uploads. Photos return through onActivityResult into TaskDealPhoto, and showFood decides which
 * tab each photo and each grid click belongs to.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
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
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.MTool;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.model.inventory.HttpResultInventoryInit;
import com.valbelio.zhogmanager.model.inventory.Inventory;
import com.valbelio.zhogmanager.model.inventory.Material;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class InventoryAddActivity extends BaseActivity {
    /**
     * Non-null only while the submit confirmation is showing, so a second tap on submit does
     * nothing. Both dialog buttons set it back to null, and only the yes button starts TaskSubmit.
     */
    private AlertDialog.Builder mBuilder;                               //提交确认对话框
    private ImageView mImageViewLeft = null;                            //左边图片按钮
    private TextView mTextViewCaption = null;                           //标题

    private TextLatout layout_date = null;                              //日期
    private TextLatout layout_contract = null;                          //合同
    private TextLatout layout_seedingamount = null;                     //存栏数
    private TextLatout layout_feed_age = null;                          //日龄

    private Button button_food = null;                                  //饲料物料按钮
    private Button button_drug = null;                                  //兽药物料按钮
    private LinearLayout linearLayout_food = null;                      //饲料物料布局
    private LinearLayout linearLayout_drug = null;                      //兽药物料布局
    private NoScrollListview listView_food = null;                      //饲料物料列表
    private NoScrollListview listView_drug = null;                      //兽药物料列表

    private Button button_submit = null;                                //提交

    private EditText editText_remark_food = null;
    private EditText editText_remark_drug = null;


    /**
     * Short.MAX_VALUE (32767) is the request code for picking a new photo. TaskDealPhoto appends a
     * photo for this code and treats any other code as the list index of a photo to replace, so
     * this value has to stay outside any real index.
     */
    public static final int C_REQUEST_CODE_ADD_PHOTO = Short.MAX_VALUE;//请求码－添加照片
    private NoScrollGridview gridView_photo_food = null;                //网格－照片
    private NoScrollGridview gridView_photo_drug = null;                //网格－照片
    /**
     * Target file of the current photo pick. The grid click handlers create it before the camera
     * or album opens, and onActivityResult reads it, copying album and Android Q camera images
     * into it. TaskDealPhoto deletes it after building the stored photo.
     */
    private File mFilePhoto = null;                                     //文件-照片
    /**
     * Set by the grid click handlers: true means the result comes from the camera and false from
     * the album, and onActivityResult chooses how to locate the image from it.
     */
    private boolean mTakePicture = true;                      //是否从相机中取
    private Adapter4PhotoAdd mAdapter4Photo_food = null;                 //适配器－照片
    private Adapter4PhotoAdd mAdapter4Photo_drug = null;                 //适配器－照片
    private MConfigText mConfig_picking_date = null;                    //配置-日期
    private MConfigText mConfig_contract = null;                        //配置-合同
    private MConfigText mConfig_seedingamount = null;                   //配置-存栏数
    private MConfigText mConfig_feed_age = null;                        //配置-日龄

    private ContractInfo mContractInfo = null;                          //合同信息
    private ContractState mContractState = null;                        //合同状态
    private IBusiness mBusiness = null;
    private ServiceConnection mServiceConnection = null;
    private MThreadPoolService.MBinder mBinder = null;
    private String mContractIDInput = null;
    /**
     * When non-null, the screen edits this record instead of adding one. It changes the caption,
     * prefills counts, remarks and photos in TaskInit, picks the date used for the age lookup, and
     * supplies its id to the upload.
     */
    Inventory mInventoryEdit = null;//修改时的盘点记录(InventoryEditActivity)
    /**
     * Day age parsed from the first row of the age lookup in TaskInit. It stays 0 when the lookup
     * fails or returns no rows, and is uploaded as the record's age.
     */
    private int feedAge = 0;
    /**
     * Head count from the same lookup row, set to "0" when that row gives an empty value. It stays
     * null if the lookup fails or has no rows, and is uploaded as pitem005.
     */
    private String seedingamount = null;
    /**
     * Result of the stock-list request. TaskSubmit walks the drug and material lists of its first
     * data row, so those lists are the source of every uploaded item.
     */
    private HttpResultInventoryInit httpResultInventoryInit = null;
    /**
     * Result of the age lookup; its first data row feeds feedAge and seedingamount.
     */
    private HttpResultAge httpResultAge = null;
    /**
     * Formats the date sent with the age lookup in TaskInit, time of day included.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Drug counts and differences keyed by material id, in the drug's main unit. The row watcher
     * removes both entries before writing, and the edit prefill writes both, so a material is in
     * both maps or in neither; only materials present here are uploaded.
     */
    private Map<String, Double> mapDrugInventory = new HashMap<String, Double>();
    private Map<String, Double> mapDrugDiff = new HashMap<String, Double>();

    /**
     * Feed counts keyed by material id. The maps ending in 1 hold the first (main unit) field and
     * its difference, and those ending in 2 hold the second (sub unit) field and its difference.
     * The watchers clear all four for a material before writing them together, while TaskSubmit
     * checks and uploads only the maps ending in 1.
     */
    private Map<String, Double> mapFoodInventory1 = new HashMap<String, Double>();
    private Map<String, Double> mapFoodInventory2 = new HashMap<String, Double>();
    private Map<String, Double> mapFoodDiff1 = new HashMap<String, Double>();
    private Map<String, Double> mapFoodDiff2 = new HashMap<String, Double>();

    /**
     * True while the feed tab is shown. The tab buttons set it, and it is read when a photo result
     * is stored and when a grid tile is clicked, to choose between mListPhoto1 (feed) and
     * mListPhoto2 (drug).
     */
    private boolean showFood = true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inventory_edit);

        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
        linearLayout_food = (LinearLayout) findViewById(R.id.linearLayout_food);
        linearLayout_drug = (LinearLayout) findViewById(R.id.linearLayout_drug);
        editText_remark_food = (EditText) findViewById(R.id.editText_remark_food);
        editText_remark_drug = (EditText) findViewById(R.id.editText_remark_drug);
        gridView_photo_food = (NoScrollGridview) findViewById(R.id.gridView_photo_food);
        gridView_photo_drug = (NoScrollGridview) findViewById(R.id.gridView_photo_drug);

        // The caption is chosen once here, so mInventoryEdit must already be set at this point for
        // the edit caption to appear.
        mTextViewCaption.setText(mInventoryEdit != null ? "修改物料盘点" : "新增物料盘点");

        layout_date = (TextLatout) findViewById(R.id.layout_date);
        // Each TextLatout header field gets its own MConfigText here; TaskInit fills in the values
        // and hands them over with setConfig once the data has loaded.
        mConfig_picking_date = new MConfigText();
        layout_contract = (TextLatout) findViewById(R.id.layout_contract);
        mConfig_contract = new MConfigText();
        layout_seedingamount = (TextLatout) findViewById(R.id.layout_seedingamount);
        mConfig_seedingamount = new MConfigText();
        layout_feed_age = (TextLatout) findViewById(R.id.layout_feed_age);
        mConfig_feed_age = new MConfigText();

        button_food = (Button) findViewById(R.id.button_food);
        button_drug = (Button) findViewById(R.id.button_drug);
        listView_food = (NoScrollListview) findViewById(R.id.listView_food);
        listView_drug = (NoScrollListview) findViewById(R.id.listView_drug);

        button_submit = (Button) findViewById(R.id.button_submit);

        // The back image closes the screen without saving; TaskInit sets the same listener again
        // before loading.
        mImageViewLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InventoryAddActivity.this.finish();
            }
        });

        button_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A confirmation dialog is already open, so this tap is ignored.
                if (mBuilder != null) {
                    return;
                }

                mBuilder = new AlertDialog.Builder(mBaseContext);
                mBuilder.setTitle(getString(R.string.static_remind))
                        .setMessage(getString(R.string.static_remind_save_info))
                        .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Reset before the task starts so the submit button can open a new
                                // dialog if validation or the upload fails and the screen stays
                                // open.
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
                        .setCancelable(false).create().show();
            }
        });

        // Shared business object used by both tasks for every lookup, upload and photo step.
        mBusiness = MBusinessManager.getInstance();

        //获取合同编号
        mContractIDInput = this.getIntent().getStringExtra("contractID4Web");
        Log.d("cc", "mContractIDInput=" + mContractIDInput);
        // A missing or empty contract id calls finish, because every request TaskInit makes is
        // keyed by this id.
        if (mContractIDInput == null || mContractIDInput.isEmpty()) {
            this.finish();
        }

        // Explicit intent for the pool service, with the action string set as well.
        Intent mIntent = new Intent(InventoryAddActivity.this, MThreadPoolService.class);
        mIntent.setAction("service.thread.pool");

        // mBinder is only set between connect and disconnect. TaskSubmit checks it for null and
        // skips the background picture upload when the service is not bound.
        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName name, IBinder binder) {
                mBinder = (MThreadPoolService.MBinder) binder;
            }

            @Override
            public void onServiceDisconnected(ComponentName name) {
                mBinder = null;
            }
        };

        // BIND_AUTO_CREATE creates the service if it is not running; the connection is released
        // again in onDestroy.
        this.bindService(mIntent, mServiceConnection, BIND_AUTO_CREATE);

        // Loading starts at once and does not wait for the service connection, which only
        // TaskSubmit uses.
        new TaskInit().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the bindService call in onCreate so the connection does not outlive the
        // activity.
        unbindService(mServiceConnection);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the add-photo code is handled. The code 20 used for viewing a photo, and any other
        // code, falls to default and is ignored.
        switch (requestCode) {
            case C_REQUEST_CODE_ADD_PHOTO: {
                // A cancelled camera or album returns here, so no photo is processed.
                if (resultCode != RESULT_OK) return;

                try {
                    if (this.mTakePicture) {
                        // On Android Q the camera result is read through mCameraUri, and the file
                        // path from its DATA column is copied into mFilePhoto, so every branch
                        // ends with the image in mFilePhoto.
                        if (isAndroidQ) {
                            Cursor cursor = this.managedQuery(this.mCameraUri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                            if (cursor != null) {
                                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                                cursor.moveToFirst();
                                String path = cursor.getString(column_index);
                                MTool.copyFile(path, this.mFilePhoto.getAbsolutePath());
                                // Cursors from managedQuery are handled by the activity, so the
                                // code closes this one itself only below API 14.
                                if (Build.VERSION.SDK_INT < 14) cursor.close();
                            }
                        } else {
                            // Otherwise the camera wrote to mFilePhoto's path directly. If that
                            // file is missing or is not a regular file, the result is dropped and
                            // TaskDealPhoto is not started.
                            if (this.mFilePhoto == null) return;
                            if (this.mFilePhoto.exists() == false) return;
                            if (this.mFilePhoto.isFile() == false) return;
                        }
                    } else {
                        // Album result: the picked image's content uri, such as the one below, is
                        // resolved to a file path through the DATA column and copied into
                        // mFilePhoto.
                        Uri uri = ImageUtils.getUri(this, data);

                        //content://media/external/images/media/669
                        Cursor cursor = this.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                        if (cursor != null) {
                            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            cursor.moveToFirst();
                            String path = cursor.getString(column_index);
                            MTool.copyFile(path, this.mFilePhoto.getAbsolutePath());
                            if (Build.VERSION.SDK_INT < 14) cursor.close();
                        }
                    }
                    // Passes the request code and the file to background processing. Any exception
                    // above is printed and drops this photo.
                    new TaskDealPhoto().execute(requestCode, this.mFilePhoto);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            break;
            default:
                break;
        }
    }


    /**
     * 异步任务-保存
     */
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Server error text from the upload, shown by onPostExecute; a default add or edit failure
         * message replaces it when it is empty.
         */
        private String error = null;
        /**
         * Record date, read from the date field's tag in onPreExecute.
         */
        private Long mLDate;

        private String strRemark_food;

        private String strRemark_drug;
        private Long drugAmount;


        /**
         * Runs on the UI thread before the upload. Each failed check shows a toast and throws, and
         * the catch cancels the task, so doInBackground and onPostExecute do not run. The waiting
         * dialog is only shown after every check passes, so a cancelled task leaves no dialog to
         * hide.
         */
        @Override
        protected void onPreExecute() {
            try {

                //日期
                Object inputDate = layout_date.getTag();
                // layout_date's tag is expected to hold the date as a Long. With no tag the user
                // is asked for a date, and a tag of another type fails the cast below and cancels
                // the task the same way.
                if (inputDate == null) {
                    Toast.makeText(mBaseContext, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                mLDate = (Long) inputDate;
                // GetTomorrowData compares the chosen date with the current time from
                // MTimeManager; a false result rejects the date with the no-tomorrow reminder.
                if (!mBusiness.GetTomorrowData(mLDate, MTimeManager.getCurrentTime(InventoryAddActivity.this))) {
                    Toast.makeText(mBaseContext, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                strRemark_food = editText_remark_food.getText().toString().trim();
                strRemark_drug = editText_remark_drug.getText().toString().trim();
                // At least one tab must have a count: an empty drug map together with an empty
                // feed main-unit map stops the submit. Remarks and photos alone are not enough.
                if ((mapDrugInventory == null || mapDrugInventory.isEmpty()) && (mapFoodInventory1 == null || mapFoodInventory1.isEmpty())) {
                    Toast.makeText(mBaseContext, "请填写盘点信息", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            // Builds one Inventory from the contract, the current user, the header values and the
            // entered counts, uploads it, and returns the server's result flag. Any exception, for
            // instance from a contract or stock list that failed to load, is printed and yields
            // false.
            boolean isSuccess = false;
            try {
                List<Material> listDrug = new ArrayList<>();
                List<Material> listMaterial = new ArrayList<>();
                Inventory inventory = new Inventory();
                // In edit mode the record's id goes with the upload; a new count leaves the id
                // unset.
                if (mInventoryEdit != null) inventory.setId(mInventoryEdit.getId());
                UserInfo mUserInfo = mBusiness.GetUserInfo();
                inventory.setInventorydate(mLDate);
                // Contract id, batch code and farmer come from the contract TaskInit loaded, so
                // mContractInfo must be non-null here.
                inventory.setContractid(mContractInfo.getId()); //合同id
                inventory.setContractname(mContractInfo.getBatchCode()); //合同名称
                inventory.setUserid(mUserInfo.getUserID());//领料人ID
                inventory.setFarmerid(mContractInfo.getFarmerid());
                inventory.setFarmername(mContractInfo.getFarmerName());
                inventory.setPitem005(seedingamount);
                // feedAge goes through a string to become a long, for example 35 → "35" → 35L.
                inventory.setAge(Long.parseLong(String.valueOf(feedAge)));
                inventory.setUsername(mUserInfo.getUserName());//领料人
                //兽药、饲料照片信息
                List<PictureInfo> listPicture = new ArrayList<>();
                // The drug tab's remark, photos and items are included only when at least one drug
                // count exists.
                if (mapDrugInventory != null && !mapDrugInventory.isEmpty()) {
                    inventory.setTempc(strRemark_drug);
                    // Photo names are joined with a leading ";" that substring(1) strips: names
                    // a.jpg and b.jpg give ";a.jpg;b.jpg" and then "a.jpg;b.jpg". With no photos
                    // the string stays empty and tempd is left unset.
                    String strPictures2 = "";
                    for (PictureInfo item : mListPhoto2) {
                        strPictures2 += ";" + item.getName();
                        listPicture.add(item);
                    }
                    if (strPictures2.length() > 1) {
                        inventory.setTempd(strPictures2.substring(1));
                    }
                    // Items come from the server's stock list rather than from the map, so only
                    // materials in that list are sent. Each one that has a count gets delete flag
                    // "0", plus its count and difference as text; for example, 12.5 becomes
                    // "12.5".
                    for (Material item : httpResultInventoryInit.getData().get(0).getItemsListDrug()) {

                        if (mapDrugInventory.containsKey(item.getMaterialid())) {
                            Double drugInventory = mapDrugInventory.get(item.getMaterialid()); //盘点数
                            Double drugDiff = mapDrugDiff.get(item.getMaterialid()); //差异数
                            item.setDelFlag("0");
                            item.setInventory(String.valueOf(drugInventory));
                            item.setDiffamount(String.valueOf(drugDiff));
                            listDrug.add(item);
                        }
                    }
                }

                // The feed tab follows the same pattern, with its remark in tempa and photos in
                // tempb; only the main-unit counts and differences are sent.
                if (mapFoodInventory1 != null && !mapFoodInventory1.isEmpty()) {
                    inventory.setTempa(strRemark_food);
                    //请求之前拼接照片String
                    String strPictures = "";
                    for (PictureInfo item : mListPhoto1) {
                        strPictures += ";" + item.getName();
                        listPicture.add(item);
                    }
                    if (strPictures.length() > 1) {
                        inventory.setTempb(strPictures.substring(1));
                    }

                    for (Material item : httpResultInventoryInit.getData().get(0).getItemsListMaterial()) {
                        if (mapFoodInventory1.containsKey(item.getMaterialid())) {
                            Double drugInventory = mapFoodInventory1.get(item.getMaterialid()); //盘点数
                            Double drugDiff = mapFoodDiff1.get(item.getMaterialid()); //差异数
                            item.setDelFlag("0");
                            item.setInventory(String.valueOf(drugInventory));
                            item.setDiffamount(String.valueOf(drugDiff));
                            listMaterial.add(item);
                        }
                    }
                }

                // Both lists are always set, and a list is empty when its tab has no counts.
                inventory.setItemsListdrug(listDrug);
                inventory.setItemsListmaterial(listMaterial);
                // "20" is the same literal that TaskInit passes to the stock-list and age
                // requests.
                HttpResultBase httpResultBase = mBusiness.uploadInventories(String.valueOf(20), inventory);
                // Pictures are saved locally only after the server accepts the record. Their
                // upload is queued on the bound service's pool, and it is not queued when the
                // binder is null.
                if (httpResultBase.isResult()) {
                    mBusiness.savePictures(listPicture);
                    if (mBinder != null) {
                        mBinder.execute(new Runnable() {
                            @Override
                            public void run() {
                                MBusinessManager.getInstance().UploadPicture();
                            }
                        });
                    }
                }
                // Read whether or not the upload succeeded; onPostExecute only shows it on
                // failure.
                error = httpResultBase.getErrorDesc();
                isSuccess = httpResultBase.isResult();
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isSuccess;
        }


        @Override
        protected void onPostExecute(Boolean aBoolean) {
            // On success, RESULT_OK goes back to the caller and the screen closes. On failure, the
            // screen stays open with the server's error or a default message. The waiting dialog
            // is hidden in either case.
            try {
                if (aBoolean) {
                    Toast.makeText(InventoryAddActivity.this, mInventoryEdit != null ? "修改盘点成功" : "新增盘点成功", Toast.LENGTH_SHORT).show();
                    InventoryAddActivity.this.setResult(RESULT_OK);
                    InventoryAddActivity.this.finish();
                } else {
                    if (TextUtils.isEmpty(error)) error = mInventoryEdit != null ? "修改盘点失败" : "新增盘点失败";
                    Toast.makeText(mBaseContext, error, Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * 异步任务－照片处理
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        /**
         * Request code passed from onActivityResult; it stays -1 until doInBackground reads it.
         */
        private int mRequestCode = -1;
        /**
         * Name built by BuildPhotoName("feeding"), later stored with ".jpg" in place of ".123".
         */
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... values) {
            File file = null;
            File fileMain = null;
            try {
                this.mRequestCode = (int) values[0];
                fileMain = (File) values[1];
                this.strPictureName = mBusiness.BuildPhotoName("feeding");
                file = mBusiness.BuildPhoto(this.strPictureName, fileMain);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileMain != null && fileMain.isFile() && fileMain.exists()) fileMain.delete();
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();

                if (file == null) throw new Exception("param file is invalie");
                UserInfo mUserInfo = mBusiness.GetUserInfo();
                if (mUserInfo == null) throw new Exception("user info is invalid");

                //生成图片名称
                strPictureName = strPictureName.replace(".123", ".jpg");
                String path = file.getAbsolutePath();
                PictureInfo mPictureInfo = new PictureInfo();
                mPictureInfo.setUserID4App(mUserInfo.getUserID4App());
                mPictureInfo.setName(strPictureName);
                mPictureInfo.setPath(path);

                // onActivityResult passes the add code, so a new photo is appended; any other code
                // would be used as the index to overwrite. showFood is read at this moment, so
                // switching tabs while a photo is processing sends the photo to the newly shown
                // tab.
                if (mRequestCode == C_REQUEST_CODE_ADD_PHOTO) {
                    if (showFood) {
                        mListPhoto1.add(mPictureInfo);
                    } else {
                        mListPhoto2.add(mPictureInfo);
                    }
                } else {
                    if (showFood) {
                        mListPhoto1.set(mRequestCode, mPictureInfo);
                    } else {
                        mListPhoto2.set(mRequestCode, mPictureInfo);
                    }
                }

                // The grid gets a copy of the list with an empty PictureInfo at the end. That last
                // tile is the add button, which the click listener detects with isLast.
                List<PictureInfo> list = new ArrayList<>();
                PictureInfo addPicture = new PictureInfo();
                if (showFood) {
                    if (mListPhoto1 != null) list.addAll(mListPhoto1);

                    list.add(addPicture);

                    mAdapter4Photo_food.setData(list);
                } else {
                    if (mListPhoto2 != null) list.addAll(mListPhoto2);

                    list.add(addPicture);

                    mAdapter4Photo_drug.setData(list);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Binds feed rows that show stock, count and difference in both the main and the sub unit.
     * Typing in either count field fills in the other.
     */
    private class Adapter4Food extends BaseAdapter {

        private Activity mActivity = null;
        private List<Material> mListData = null;

        public Adapter4Food(Activity mActivity) {
            this.mActivity = mActivity;
        }

        /**
         * Replaces the list and redraws. getView and the watchers read mListData by position, so
         * it has to match what the list view shows.
         */
        public void setData(List<Material> listData) {
            this.mListData = listData;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty.
            return this.mListData == null ? 0 : this.mListData.size();
        }

        @Override
        public Material getItem(int i) {
            // An out-of-range index is printed and returns null instead of throwing.
            Material data = null;
            try {
                data = this.mListData.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Adapter4Food.ViewHolder holder = null;
            final Material itemData;
            // Assigned once below, which keeps it effectively final so the local watcher classes
            // can capture it.
            double stock;
            View mView = null;
            try {
                if (convertView == null) {
                    mView = LayoutInflater.from(this.mActivity).inflate(R.layout.list_item_inventory_edit_food, null);
                    holder = new Adapter4Food.ViewHolder();
                    holder.textView_producer = mView.findViewById(R.id.textView_producer);
                    holder.textView_drug_name = mView.findViewById(R.id.textView_drug_name);
                    holder.textView_stock_unit1 = mView.findViewById(R.id.textView_stock_unit1);
                    holder.textView_stock_value1 = mView.findViewById(R.id.textView_stock_value1);
                    holder.textView_stock_unit2 = mView.findViewById(R.id.textView_stock_unit2);
                    holder.textView_stock_value2 = mView.findViewById(R.id.textView_stock_value2);
                    holder.textView_inventory_unit1 = mView.findViewById(R.id.textView_inventory_unit1);
                    holder.editText_inventory_value1 = mView.findViewById(R.id.editText_inventory_value1);
                    holder.textView_inventory_unit2 = mView.findViewById(R.id.textView_inventory_unit2);
                    holder.editText_inventory_value2 = mView.findViewById(R.id.editText_inventory_value2);
                    holder.textView_diff_unit1 = mView.findViewById(R.id.textView_diff_unit1);
                    holder.textView_diff_value1 = mView.findViewById(R.id.textView_diff_value1);
                    holder.textView_diff_unit2 = mView.findViewById(R.id.textView_diff_unit2);
                    holder.textView_diff_value2 = mView.findViewById(R.id.textView_diff_value2);

                    mView.setTag(holder);
                } else {
                    mView = convertView;
                    holder = (Adapter4Food.ViewHolder) mView.getTag();
                }

                // The position tag is set on every bind, and the row's previous watchers are
                // replaced so only the current position's watchers remain.
                holder.editText_inventory_value1.setTag(position);
                holder.editText_inventory_value2.setTag(position);

                itemData = this.mListData.get(position);

                // Arith.parseD turns the stock text into the main-unit stock.
                stock = Arith.parseD(itemData.getStockamount());

                //主辅单位换算比例，格式 "主:辅"
                double ori = 1;
                String convertunit = itemData.getConvertunit();
                if (!TextUtils.isEmpty(convertunit)) {
                    String[] oris = convertunit.split(":");
                    if (oris.length == 2) {
                        ori = Arith.div(Arith.parseD(oris[1]), Arith.parseD(oris[0]));
                    }
                }
                // ori can be assigned twice, so it is not effectively final. This copy is what the
                // watcher classes capture.
                double scale = ori;
                // The second-unit stock is stock divided by ori: a stock of 100 with ori 25 shows
                // 4.00.
                double stock2 = Arith.div(stock, ori, 2);

                String unit1 = itemData.getMainunit(); //主计量单位
                String unit2 = itemData.getSubunit(); //辅计量单位

                holder.textView_producer.setText(itemData.getProduct());
                holder.textView_drug_name.setText(itemData.getName());
                holder.textView_stock_unit1.setText("库存数(" + unit1 + "):");
                holder.textView_inventory_unit1.setText("盘点数(" + unit1 + "):");
                holder.textView_diff_unit1.setText("差异数(" + unit1 + "):");
                holder.textView_stock_unit2.setText("库存数(" + unit2 + "):");
                holder.textView_inventory_unit2.setText("盘点数(" + unit2 + "):");
                holder.textView_diff_unit2.setText("差异数(" + unit2 + "):");
                // "%.02f" shows two decimals, so 4 becomes "4.00".
                holder.textView_stock_value1.setText(String.format("%.02f", stock));
                holder.textView_stock_value2.setText(String.format("%.02f", stock2));
                // 修改: the count the record holds, until the user types another
                Double counted = mapFoodInventory1.get(itemData.getMaterialid());
                // Into an empty field, the second count is derived with the same ratio, so a count
                // of 120 with scale 25 shows 4.80; the second difference is the stored difference
                // divided by scale.
                if (counted != null && holder.editText_inventory_value1.length() == 0) {
                    holder.editText_inventory_value1.setText(String.format("%.02f", counted));
                    holder.editText_inventory_value2.setText(String.format("%.02f", Arith.div(counted, scale, 2)));
                    holder.textView_diff_value1.setText(String.format("%.02f", mapFoodDiff1.get(itemData.getMaterialid())));
                    holder.textView_diff_value2.setText(String.format("%.02f", Arith.div(mapFoodDiff1.get(itemData.getMaterialid()), scale, 2)));
                }

                // Watches the first count field. It captures this row's stock and second-unit
                // stock when created, and a new instance is made on every bind.
                class MyTextWatcher1 implements TextWatcher {
                    private ViewHolder viewHolder;
                    double oago1;
                    double tempago1;

                    public MyTextWatcher1(ViewHolder viewHolder) {
                        this.viewHolder = viewHolder;
                        oago1 = stock;
                        tempago1 = stock2;
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // Acts only while its own field has focus, so text set by the code is
                            // not taken as input. That includes the prefill above and the second
                            // watcher writing this field.
                            if (viewHolder.editText_inventory_value1.isFocused()) {
                                //抓取监听模块的Tag值 ,为了取到相对应当前焦点的对象
                                int mitem = (int) viewHolder.editText_inventory_value1.getTag();
                                // All four entries for the material are cleared first. If the text
                                // is not a number, parseDouble throws after this, and the material
                                // is left without a count, so it is not uploaded.
                                mapFoodInventory1.remove(mListData.get(mitem).getMaterialid());
                                mapFoodInventory2.remove(mListData.get(mitem).getMaterialid());
                                mapFoodDiff1.remove(mListData.get(mitem).getMaterialid());
                                mapFoodDiff2.remove(mListData.get(mitem).getMaterialid());

                                String strDouble = s.toString().trim();
                                if (strDouble != null && !strDouble.isEmpty()) {
                                    // Example with stock 100 and scale 25 (second-unit stock 4):
                                    // typing 110 gives difference 10, second count 4.40 and second
                                    // difference 0.40, and all four values are stored and shown.
                                    double dValue = Double.parseDouble(strDouble); //本次输入盘点数
                                    double dValue2 = Arith.div(dValue, scale, 2);
                                    double dDiff = Arith.sub(dValue, oago1); //差异数
                                    double dDiff2 = Arith.sub(dValue2, tempago1);

                                    mapFoodInventory1.put(mListData.get(mitem).getMaterialid(), dValue);
                                    mapFoodDiff1.put(mListData.get(mitem).getMaterialid(), dDiff);
                                    mapFoodInventory2.put(mListData.get(mitem).getMaterialid(), dValue2);
                                    mapFoodDiff2.put(mListData.get(mitem).getMaterialid(), dDiff2);

                                    viewHolder.textView_diff_value1.setText(String.format("%.02f", dDiff));
                                    viewHolder.editText_inventory_value2.setText(String.format("%.02f", dValue2));
                                    viewHolder.textView_diff_value2.setText(String.format("%.02f", dDiff2));
                                } else {
                                    // Clearing the field shows minus the stock as the difference
                                    // and writes "0.00" back into the still-focused field. That
                                    // runs this watcher again, which stores a count of 0 with
                                    // difference -stock.
                                    double dDiff = Arith.sub(0, oago1);
                                    double dDiff2 = Arith.sub(0, tempago1);
                                    viewHolder.textView_diff_value1.setText(String.format("%.02f", dDiff));
                                    viewHolder.editText_inventory_value1.setText(String.format("%.02f", 0.00));
                                    viewHolder.textView_diff_value2.setText(String.format("%.02f", dDiff2));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                if (holder.watcher1 != null) holder.editText_inventory_value1.removeTextChangedListener(holder.watcher1);
                holder.watcher1 = new MyTextWatcher1(holder);
                holder.editText_inventory_value1.addTextChangedListener(holder.watcher1);

                // Mirror of the first watcher for the second count field. It converts back by
                // multiplying by scale and writes the first field, which the first watcher ignores
                // because that field is not focused.
                class MyTextWatcher2 implements TextWatcher {
                    private ViewHolder viewHolder;
                    double oago2;
                    double tempago2;

                    public MyTextWatcher2(ViewHolder viewHolder) {
                        this.viewHolder = viewHolder;
                        oago2 = stock;
                        tempago2 = stock2;

                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            if (viewHolder.editText_inventory_value2.isFocused()) {
                                int mitem = (int) viewHolder.editText_inventory_value2.getTag();
                                mapFoodInventory1.remove(mListData.get(mitem).getMaterialid());
                                mapFoodInventory2.remove(mListData.get(mitem).getMaterialid());
                                mapFoodDiff1.remove(mListData.get(mitem).getMaterialid());
                                mapFoodDiff2.remove(mListData.get(mitem).getMaterialid());

                                String strDouble = s.toString().trim();
                                if (strDouble != null && !strDouble.isEmpty()) {
                                    // Example with stock 100 and scale 25: typing 4.4 gives first
                                    // count 110, difference 10 and second difference 0.40.
                                    double dValue2 = Double.parseDouble(strDouble); //本次输入盘点数
                                    double dValue = Arith.mul(dValue2, scale);
                                    double dDiff = Arith.sub(dValue, oago2); //差异数
                                    double dDiff2 = Arith.sub(dValue2, tempago2);

                                    mapFoodInventory1.put(mListData.get(mitem).getMaterialid(), dValue);
                                    mapFoodDiff1.put(mListData.get(mitem).getMaterialid(), dDiff);
                                    mapFoodInventory2.put(mListData.get(mitem).getMaterialid(), dValue2);
                                    mapFoodDiff2.put(mListData.get(mitem).getMaterialid(), dDiff2);

                                    viewHolder.textView_diff_value1.setText(String.format("%.02f", dDiff));
                                    viewHolder.editText_inventory_value1.setText(String.format("%.02f", dValue));
                                    viewHolder.textView_diff_value2.setText(String.format("%.02f", dDiff2));
                                } else {
                                    // Clearing this field leaves no stored count, because the maps
                                    // were already cleared. It shows minus the stock as both
                                    // differences and sets the first field to "0.00", which that
                                    // field's watcher ignores because it is not focused.
                                    double dDiff = Arith.sub(0, oago2);
                                    double dDiff2 = Arith.sub(0, tempago2);
                                    viewHolder.textView_diff_value1.setText(String.format("%.02f", dDiff));
                                    viewHolder.editText_inventory_value1.setText(String.format("%.02f", 0.00));
                                    viewHolder.textView_diff_value2.setText(String.format("%.02f", dDiff2));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // As with the first field, the previous watcher is detached before the new one is
                // added.
                if (holder.watcher2 != null) holder.editText_inventory_value2.removeTextChangedListener(holder.watcher2);
                holder.watcher2 = new MyTextWatcher2(holder);
                holder.editText_inventory_value2.addTextChangedListener(holder.watcher2);
            } catch (Exception e) {
                e.printStackTrace();
                this.mActivity.finish();
                return null;
            }
            return mView;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports the same id, 0.
            return 0;
        }

        /**
         * Views of one row, kept in the row's tag. The count fields are held as TextView, and
         * watcher1 and watcher2 remember the attached watchers so the next bind can remove them.
         */
        class ViewHolder {
            TextView textView_producer = null;
            TextView textView_drug_name = null;
            TextView textView_stock_unit1 = null;
            TextView textView_stock_value1 = null;
            TextView textView_stock_unit2 = null;
            TextView textView_stock_value2 = null;
            TextView textView_inventory_unit1 = null;

            TextView editText_inventory_value1 = null;

            TextView textView_inventory_unit2 = null;

            TextView editText_inventory_value2 = null;

            TextView textView_diff_unit1 = null;
            TextView textView_diff_value1 = null;
            TextView textView_diff_unit2 = null;
            TextView textView_diff_value2 = null;
            TextWatcher watcher1 = null;
            TextWatcher watcher2 = null;
        }
    }

    /**
     * Binds drug rows with a single main unit: stock, an editable count, and the difference from
     * stock.
     */
    private class Adapter4Drug extends BaseAdapter {

        private Activity mActivity = null;
        private List<Material> mListData = null;

        public Adapter4Drug(Activity mActivity) {
            this.mActivity = mActivity;
        }

        public void setData(List<Material> listData) {
            this.mListData = listData;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.mListData == null ? 0 : this.mListData.size();
        }

        @Override
        public Material getItem(int i) {
            Material data = null;
            try {
                data = this.mListData.get(i);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return data;
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Adapter4Drug.ViewHolder holder = null;
            final Material itemData;
            double stock;
            View mView = convertView;
            try {
                if (mView == null) {
                    mView = LayoutInflater.from(this.mActivity).inflate(R.layout.list_item_inventory_edit_drug, null);
                    holder = new ViewHolder();
                    holder.textView_producer = mView.findViewById(R.id.textView_producer);
                    holder.textView_drug_name = mView.findViewById(R.id.textView_drug_name);
                    holder.textView_stock_unit = mView.findViewById(R.id.textView_stock_unit);
                    holder.textView_stock_value = mView.findViewById(R.id.textView_stock_value);
                    holder.textView_inventory_unit = mView.findViewById(R.id.textView_inventory_unit);
                    holder.editText_inventory_value = mView.findViewById(R.id.editText_inventory_value);
                    holder.textView_diff_unit = mView.findViewById(R.id.textView_diff_unit);
                    holder.textView_diff_value = mView.findViewById(R.id.textView_diff_value);

                    mView.setTag(holder);
                } else {
                    holder = (ViewHolder) mView.getTag();
                }

                // Refreshed on every bind so the watcher resolves the row's current position.
                holder.editText_inventory_value.setTag(position);

                itemData = this.mListData.get(position);

                stock = Arith.parseD(itemData.getStockamount());
                String unit = itemData.getMainunit(); //主计量单位

                holder.textView_producer.setText(itemData.getProduct());
                holder.textView_drug_name.setText(itemData.getName());
                holder.textView_stock_unit.setText("库存数(" + unit + "):");
                holder.textView_inventory_unit.setText("盘点数(" + unit + "):");
                holder.textView_diff_unit.setText("差异数(" + unit + "):");
                holder.textView_stock_value.setText(String.format("%.02f", Arith.parseD(itemData.getStockamount())));
                // 修改: the count the record holds, until the user types another
                if (mapDrugInventory.containsKey(itemData.getMaterialid()) && holder.editText_inventory_value.length() == 0) {
                    holder.editText_inventory_value.setText(String.format("%.02f", mapDrugInventory.get(itemData.getMaterialid())));
                    holder.textView_diff_value.setText(String.format("%.02f", mapDrugDiff.get(itemData.getMaterialid())));
                }

                // Watches the count field, holding this row's stock as captured at bind time.
                class MyTextWatcher implements TextWatcher {
                    private ViewHolder viewHolder;
                    double oago; //库存

                    public MyTextWatcher(ViewHolder viewHolder) {
                        this.viewHolder = viewHolder;
                        oago = stock;
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        try {
                            // The focus check keeps the prefill's setText from being taken as
                            // input.
                            if (viewHolder.editText_inventory_value.isFocused()) {
                                //抓取监听模块的Tag值 ,为了取到相对应当前焦点的对象
                                int mitem = (int) viewHolder.editText_inventory_value.getTag();
                                // Both entries are cleared before the text is parsed, so empty or
                                // non-numeric text leaves the material without a count.
                                mapDrugInventory.remove(mListData.get(mitem).getMaterialid());
                                mapDrugDiff.remove(mListData.get(mitem).getMaterialid());
                                String strDouble = s.toString().trim();
                                if (strDouble != null && !strDouble.isEmpty()) {
                                    // Example: with stock 30, typing 28 stores count 28 and
                                    // difference -2.00.
                                    double dValue = Double.parseDouble(strDouble);
                                    double dDiff = Arith.sub(dValue, oago); //差异数
                                    mapDrugInventory.put(mListData.get(mitem).getMaterialid(), dValue);
                                    mapDrugDiff.put(mListData.get(mitem).getMaterialid(), dDiff);
                                    viewHolder.textView_diff_value.setText(String.format("%.02f", dDiff));
                                } else {
                                    // A cleared field shows minus the stock as the difference,
                                    // stores nothing and leaves the field empty, unlike the feed
                                    // rows.
                                    double dDiff = Arith.sub(0, oago); //差异数
                                    viewHolder.textView_diff_value.setText(String.format("%.02f", dDiff));
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Detaching the watcher from the previous bind keeps one field from driving two
                // rows.
                if (holder.watcher != null) holder.editText_inventory_value.removeTextChangedListener(holder.watcher);
                holder.watcher = new MyTextWatcher(holder);
                holder.editText_inventory_value.addTextChangedListener(holder.watcher);
            } catch (Exception e) {
                e.printStackTrace();
                this.mActivity.finish();
                return null;
            }
            return mView;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * Views of one drug row, plus the currently attached watcher so the next bind can remove
         * it.
         */
        class ViewHolder {
            TextView textView_producer = null;
            TextView textView_drug_name = null;
            TextView textView_stock_unit = null;
            TextView textView_stock_value = null;
            TextView textView_inventory_unit = null;

            TextView editText_inventory_value = null;

            TextView textView_diff_unit = null;
            TextView textView_diff_value = null;
            TextWatcher watcher = null;

        }

    }


    /**
     * 异步任务-初始化
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            try {
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        InventoryAddActivity.this.finish();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
            } finally {
                showWaitingDialog(false);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            boolean isSuccess = false;
            try {
                mContractInfo = mBusiness.Y_GetContract(mContractIDInput);
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                httpResultInventoryInit = mBusiness.getInventoryInit(String.valueOf(20), mContractIDInput);
                //获取盘点饲料日龄
                Date selectDate = mInventoryEdit != null ? new Date(mInventoryEdit.getInventorydate()) : new Date();
                httpResultAge = mBusiness.getInspectionsInit(String.valueOf(20), mContractIDInput, sdf.format(selectDate));

                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // Without a contract, an init-failure toast is shown and finish is called.
                if (null == mContractInfo) {
                    Toast.makeText(InventoryAddActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                    InventoryAddActivity.this.finish();
                }
                // The date shows the record's date in edit mode, otherwise the current time from
                // MTimeManager, and it cannot be edited. TaskSubmit expects this date as a Long in
                // layout_date's tag.
                mConfig_picking_date.setView(mInventoryEdit != null ? mInventoryEdit.getInventorydate() : MTimeManager.getCurrentTime(InventoryAddActivity.this));
                mConfig_picking_date.setEnable(false);
                mConfig_picking_date.setImageID(1);
                layout_date.setConfig(mConfig_picking_date);
                mConfig_contract.setView(mContractInfo.getBatchCode());
                layout_contract.setConfig(mConfig_contract);

                // 修改: the record's counts (which the rows show), remarks and photos
                if (mInventoryEdit != null) {
                    // These maps are filled before the adapters below are set, so the first bind
                    // of each row already finds its count. Only the main-unit feed maps are
                    // filled.
                    for (Material item : mInventoryEdit.getItemsListdrug()) {
                        mapDrugInventory.put(item.getMaterialid(), Arith.parseD(item.getInventory()));
                        mapDrugDiff.put(item.getMaterialid(), Arith.parseD(item.getDiffamount()));
                    }
                    for (Material item : mInventoryEdit.getItemsListmaterial()) {
                        mapFoodInventory1.put(item.getMaterialid(), Arith.parseD(item.getInventory()));
                        mapFoodDiff1.put(item.getMaterialid(), Arith.parseD(item.getDiffamount()));
                    }
                    editText_remark_food.setText(mInventoryEdit.getTempa());
                    editText_remark_drug.setText(mInventoryEdit.getTempc());
                    // Photos are rebuilt from the record's stored photo strings: tempb for feed
                    // and tempd for drug, the same fields TaskSubmit writes.
                    mListPhoto1 = PhotoUtil.strToPhotos(mInventoryEdit.getTempb());
                    mListPhoto2 = PhotoUtil.strToPhotos(mInventoryEdit.getTempd());
                }
                // A list view gets an adapter only when the server returned a non-empty list for
                // it; otherwise it stays empty.
                if (httpResultInventoryInit.isResult() && httpResultInventoryInit.getData() != null && !httpResultInventoryInit.getData().isEmpty()) {
                    if (httpResultInventoryInit.getData().get(0).getItemsListDrug() != null && !httpResultInventoryInit.getData().get(0).getItemsListDrug().isEmpty()) {
                        Adapter4Drug mAdapter4Drug = new Adapter4Drug(InventoryAddActivity.this);
                        mAdapter4Drug.setData(httpResultInventoryInit.getData().get(0).getItemsListDrug());
                        listView_drug.setAdapter(mAdapter4Drug);
                    }


                    if (httpResultInventoryInit.getData().get(0).getItemsListMaterial() != null && !httpResultInventoryInit.getData().get(0).getItemsListMaterial().isEmpty()) {
                        Adapter4Food mAdapter4Food = new Adapter4Food(InventoryAddActivity.this);
                        mAdapter4Food.setData(httpResultInventoryInit.getData().get(0).getItemsListMaterial());
                        listView_food.setAdapter(mAdapter4Food);
                    }
                }

                // The feed tab is shown first, matching the initial showFood value of true.
                linearLayout_food.setVisibility(View.VISIBLE);
                linearLayout_drug.setVisibility(View.GONE);
                //获取日龄
                if (httpResultAge.isResult()) {
                    if (httpResultAge.getData() != null && !httpResultAge.getData().isEmpty()) {
                        feedAge = Integer.parseInt(httpResultAge.getData().get(0).getAge());
                        String seeds = httpResultAge.getData().get(0).getCunlanamount();
                        seedingamount = TextUtils.isEmpty(seeds) ? "0" : seeds;
                    } else {
                        Toast.makeText(InventoryAddActivity.this, "获取日龄失败", Toast.LENGTH_SHORT).show();
                    }
                }
                // Shown as loaded, so a failed lookup shows age 0.
                mConfig_feed_age.setView(String.valueOf(feedAge));
                layout_feed_age.setConfig(mConfig_feed_age);
                mConfig_seedingamount.setView(seedingamount);
                layout_seedingamount.setConfig(mConfig_seedingamount);


                // Besides swapping the visible layout and the button colours, the tab switch sets
                // showFood, which later photo results and grid clicks follow.
                button_food.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFood = true;
                        linearLayout_food.setVisibility(View.VISIBLE);
                        linearLayout_drug.setVisibility(View.GONE);
                        button_food.setBackgroundResource(R.drawable.shape_layout_backgound_radius_blue);
                        button_drug.setBackgroundResource(R.drawable.shape_layout_backgound_radius_foucs);
                        button_food.setTextColor(getResources().getColor(R.color.colorWhite));
                        button_drug.setTextColor(getResources().getColor(R.color.colorTheme));

                    }
                });

                button_drug.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showFood = false;
                        linearLayout_food.setVisibility(View.GONE);
                        linearLayout_drug.setVisibility(View.VISIBLE);
                        button_food.setBackgroundResource(R.drawable.shape_layout_backgound_radius_foucs);
                        button_drug.setBackgroundResource(R.drawable.shape_layout_backgound_radius_blue);
                        button_food.setTextColor(getResources().getColor(R.color.colorTheme));
                        button_drug.setTextColor(getResources().getColor(R.color.colorWhite));
                    }
                });

                // Each photo grid starts from its tab's photos (none but on an edit) and the add
                // placeholder.
                if (mListPhoto1 == null) {
                    mListPhoto1 = new ArrayList<>();
                }
                if (mListPhoto2 == null) {
                    mListPhoto2 = new ArrayList<>();
                }
                // The grids get copies, so the placeholder tile never enters mListPhoto1 or
                // mListPhoto2, which TaskSubmit uploads.
                List<PictureInfo> list = new ArrayList<>(mListPhoto1);
                list.add(new PictureInfo());
                List<PictureInfo> list2 = new ArrayList<>(mListPhoto2);
                list2.add(new PictureInfo());

                mAdapter4Photo_food = new Adapter4PhotoAdd(InventoryAddActivity.this);
                mAdapter4Photo_food.setData(list);
                gridView_photo_food.setAdapter(mAdapter4Photo_food);
                // Both grids use the same listener class, and showFood decides which tab a click
                // is for.
                gridView_photo_food.setOnItemClickListener(new OnItemClickListener4Photo());

                mAdapter4Photo_drug = new Adapter4PhotoAdd(InventoryAddActivity.this);
                mAdapter4Photo_drug.setData(list2);
                gridView_photo_drug.setAdapter(mAdapter4Photo_drug);
                gridView_photo_drug.setOnItemClickListener(new OnItemClickListener4Photo());

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }


    /**
     * Handles taps on either photo grid. The trailing placeholder tile starts a new pick, and any
     * other tile offers view or delete; showFood selects the tab's adapter and photo list.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            if (showFood) {
                if (mAdapter4Photo_food.isLast(position)) {
                    // The placeholder sits at the index equal to the photo count, so position is
                    // the number of photos already added. Once it reaches C_MAX_PICTURE_NUMBER, no
                    // new pick is offered.
                    if (position >= C_MAX_PICTURE_NUMBER) {
                        Toast.makeText(InventoryAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    } else {
                        showOption4Picture(parent,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        // Camera pick: the camera is given a new temp file under
                                        // C_PATH_IMAGE, named by elapsedRealtime with the suffix
                                        // "123", and mTakePicture tells onActivityResult where to
                                        // look for the image.
                                        mTakePicture = true;
                                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                        takePhoto(C_REQUEST_CODE_ADD_PHOTO, mFilePhoto.getPath());
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        // Album pick: the file is only a copy target, and
                                        // onActivityResult copies the chosen image into it.
                                        mTakePicture = false;
                                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                        getPhotoFromAlbum(C_REQUEST_CODE_ADD_PHOTO);
                                    }
                                });
                    }
                } else {
                    // For an existing photo, the positive button only closes the dialog, the
                    // neutral one opens the photo, and the negative one deletes it.
                    new AlertDialog.Builder(InventoryAddActivity.this)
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
                                    // position is the same index in mListPhoto1, because the grid
                                    // list is that list with the placeholder appended at the end.
                                    PictureInfo mPictureInfo = mListPhoto1.get(position);
                                    Intent mIntent = new Intent(InventoryAddActivity.this, ShowPictureActivity.class);
                                    mIntent.putExtra("picture", mPictureInfo.getPath());
                                    // onActivityResult ignores request code 20, so returning from
                                    // the viewer changes nothing.
                                    startActivityForResult(mIntent, 20);
                                }
                            })
                            .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // After removal, the grid is rebuilt from the list plus a new
                                    // placeholder, so the tile indices stay aligned with
                                    // mListPhoto1.
                                    mListPhoto1.remove(position);

                                    List<PictureInfo> list = new ArrayList<>();
                                    PictureInfo addPicture = new PictureInfo();

                                    if (mListPhoto1 != null) list.addAll(mListPhoto1);

                                    list.add(addPicture);

                                    mAdapter4Photo_food.setData(list);
                                }
                            })
                            .show();
                }
            } else {
                // The drug tab follows the same flow, using mAdapter4Photo_drug and mListPhoto2.
                if (mAdapter4Photo_drug.isLast(position)) {
                    if (position >= C_MAX_PICTURE_NUMBER) {
                        Toast.makeText(InventoryAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    } else {
                        showOption4Picture(parent,
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        mTakePicture = true;
                                        // Uses the same temp file naming as the feed tab;
                                        // onActivityResult reads this file whichever tab is shown.
                                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                        takePhoto(C_REQUEST_CODE_ADD_PHOTO, mFilePhoto.getPath());
                                    }
                                }, new Runnable() {
                                    @Override
                                    public void run() {
                                        mTakePicture = false;
                                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                        getPhotoFromAlbum(C_REQUEST_CODE_ADD_PHOTO);
                                    }
                                });
                    }
                } else {
                    new AlertDialog.Builder(InventoryAddActivity.this)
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
                                    // Index into mListPhoto2, aligned with the drug grid in the
                                    // same way.
                                    PictureInfo mPictureInfo = mListPhoto2.get(position);
                                    Intent mIntent = new Intent(InventoryAddActivity.this, ShowPictureActivity.class);
                                    mIntent.putExtra("picture", mPictureInfo.getPath());
                                    startActivityForResult(mIntent, 20);
                                }
                            })
                            .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Removes the photo from the drug list and rebuilds the drug
                                    // grid with its placeholder.
                                    mListPhoto2.remove(position);

                                    List<PictureInfo> list = new ArrayList<>();
                                    PictureInfo addPicture = new PictureInfo();

                                    if (mListPhoto2 != null) list.addAll(mListPhoto2);

                                    list.add(addPicture);

                                    mAdapter4Photo_drug.setData(list);
                                }
                            })
                            .show();
                }
            }
        }
    }
}
