/*
 * Lets the user edit or delete one stored drug-feeding visit for a contract, showing each drug
 * stock record with an amount field and a photo grid. onCreate reads the contract ID, record-group
 * ID and permission flags from the intent, binds the thread-pool service and starts TaskInit,
 * which loads the contract, its state, the stock records and the old visit records in the
 * background and then builds the list and the grid. Typed amounts live in mMapNumber, keyed by
 * stock record ID, and old records live in mMapRecordOld, keyed by store ID; submit reads both
 * maps again. Submitting runs a confirmation dialog, then TaskInitAge to fetch ages, then
 * TaskSubmit, which checks the input, turns amounts into new, changed or deleted records, and
 * uploads them before saving them locally. The delete button takes the same upload-then-save path,
 * with every old record flagged as deleted.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MyBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitFeedRecord;
import com.valbelio.zhogmanager.entity.VisitFeedTotal;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitDrugEditActivity extends BaseActivity
{
    /**
     * File built for the camera or album pick just before the picker opens. Its name comes from
     * elapsedRealtime with the fixed extension shown in the click handler.
     */
    private File mFilePhoto = null;
    /**
     * True when the camera option was chosen and false when the album option was chosen. onDestroy
     * resets it to true.
     */
    private boolean mTakePicture = true;

    private ServiceConnection mServiceConnection = null;
    /**
     * Set when the thread-pool service connects and cleared when it disconnects. Background
     * picture uploads are queued only while it is non-null, so an upload finishing before the bind
     * completes skips the picture queue.
     */
    private MThreadPoolService.MBinder mBinder = null;

    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private EditText mEditTextRemark = null;
    private NoScrollGridview mGridViewPhoto = null;
    private Button mButtonSubmit = null;

    private NoScrollListview mListViewVisitDrug = null;

    private TextLatout mLayoutDate = null;
    private MConfigText mConfigDate = null;

    private TextLatout mLayoutContract = null;
    private MConfigText mConfigContract = null;

    private IBusiness mBusiness = null;
    /**
     * Required intent extra. Every load in TaskInit and the contract lookup depend on it.
     */
    private String mContractIDInput = null;

    private List<RecvChildTotal4Feeder_Y> mlistRecvChild = null;

    private ContractInfo mContractInfo = null;
    /**
     * Receive-child date from GetRecvChildData, passed through GetTodayData. TaskSubmit rejects
     * any feed date earlier than this value.
     */
    private long mLDateRecvChild = 0L;

    /**
     * Filled in TaskInit alongside mListData with the same stock records, keyed by their ID.
     */
    private Map<String, StockRecord> mMapStockChange = null;
    private List<StockRecord> mListStockChange = null;
    /**
     * Amount entered per stock record ID. A missing key means the field is empty; the list's text
     * watcher removes the key and puts it back on every edit.
     */
    private Map<String, Double> mMapNumber = null;

    private Adapter4PhotoAdd mAdapter4Photo = null;

    /**
     * Head count parsed from the contract state's sitem005 field. It stays 0 when that field is
     * empty, and submit divides each amount by it for the daily amount and stores it as the
     * feeding amount.
     */
    private int mNowLeaveNumber = 0;
    private ContractState mContractState = null;

    public static final String C_PARAM_CONTRACT_ID = "contract_id";
    public static final String C_PARAM_CAN_DELETE = "candelete";

    public static final String C_PARAM_CAN_MODIFY = "canmodify";

    /**
     * Picks which stored visit total TaskInit loads for editing; submit reuses the first old
     * record's mdataid for new records.
     */
    private String mDataIDInput = null;
    public static final String C_PARAM_MDATA_ID = "mdataID";

    /**
     * Old visit records keyed by store ID. When two records share a store ID, the later one in the
     * list wins.
     */
    private Map<String, VisitFeedRecord> mMapRecordOld = null;
    private List<VisitFeedRecord> mListRecordold = null;
    /**
     * Stock records shown in the list, in adapter position order; both submit and the adapter read
     * it directly by index.
     */
    private List<StockRecord> mListData;

    private boolean mbCanDelete = false;
    private boolean mbCanModify = false;//是否可以修改
    private ImageView mImageViewRight = null;

    /**
     * Passed to Y_DownloadStockRecord; it is 1 when the intent has no such extra.
     */
    private long lTimeInActivity = 0;
    /**
     * Feed age and birth age from the server, set by TaskInitAge and copied into every record that
     * TaskSubmit creates or updates.
     */
    private int strHttpFeedAge = 0;
    private int strHttpBirthage = 0;

     /**
      * Non-null while the submit confirmation dialog is open. A second tap returns early, and
      * either dialog button clears it so that a later tap can open a new dialog.
      */
     private AlertDialog.Builder mBuilder;//提交提示信息窗体
    /**
     * Binds the views, reads the intent extras, binds the thread-pool service and starts TaskInit.
     * An absent or empty contract ID calls finish() on the activity.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_activity_visit_drug_edit);

        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
        mImageViewRight = (ImageView) findViewById(R.id.imageView_right);
        mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
        mConfigDate = new MConfigText();
        mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
        mConfigContract = new MConfigText();

        mListViewVisitDrug = (NoScrollListview) findViewById(R.id.listView_visit_drug);
        mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
        mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
        mButtonSubmit = (Button) findViewById(R.id.button_submit);

        mBusiness = MBusinessManager.getInstance();

        Intent intent = getIntent();
        mContractIDInput = intent.getStringExtra(C_PARAM_CONTRACT_ID);

        if (mContractIDInput == null || mContractIDInput.isEmpty()) {
            finish();
        }

        mDataIDInput = intent.getStringExtra(C_PARAM_MDATA_ID);
        mbCanDelete = intent.getBooleanExtra(C_PARAM_CAN_DELETE, false);
        mbCanModify = intent.getBooleanExtra(C_PARAM_CAN_MODIFY, false);
        // Defaults to 1 when the caller did not put a time extra.
        lTimeInActivity = intent.getLongExtra("timeincontractActivity",1);

        // The intent variable is reused for the service binding, with its own action string.
        intent = new Intent(this, MThreadPoolService.class);
        intent.setAction("service.thread.pool");

        mServiceConnection = new ServiceConnection() {
            @Override
            public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
                mBinder = (MThreadPoolService.MBinder) iBinder;
            }

            @Override
            public void onServiceDisconnected(ComponentName componentName) {
                mBinder = null;
            }
        };

        // BIND_AUTO_CREATE creates the service if it is not running. The binding lasts until
        // onDestroy unbinds it.
        bindService(intent,mServiceConnection, Service.BIND_AUTO_CREATE);

        // Started last, because its onPreExecute sets listeners on the views bound above.
        new TaskInit().execute();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Matches the bindService call in onCreate; the lines after it only drop references.
        unbindService(mServiceConnection);

        mFilePhoto = null;
        mTakePicture = true;

        mServiceConnection = null;
        mBinder = null;

        mImageViewLeft = null;
        mTextViewCaption = null;
        mEditTextRemark = null;
        mGridViewPhoto = null;
        mButtonSubmit = null;

        mListViewVisitDrug = null;

        mLayoutDate = null;
        mConfigDate = null;

        mLayoutContract = null;
        mConfigContract = null;

        mBusiness = null;
        mContractIDInput = null;

        mlistRecvChild = null;

        mContractInfo = null;
        mLDateRecvChild = 0;

        mMapStockChange = null;
        mListStockChange = null;
        mMapNumber = null;

        mListPhoto1 = null;
        mAdapter4Photo = null;

        mNowLeaveNumber = 0;

        mContractState = null;

        mDataIDInput = null;

        mMapRecordOld = null;
        mListRecordold = null;

        mbCanDelete = false;

        mImageViewRight = null;

        lTimeInActivity = 0;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only picker results with request code 6655 and a non-null intent are handled. The code
        // 20 used for the picture viewer is ignored here.
        if (requestCode == 6655 && data != null){
            try{
                // The shared file list is cleared first, so TaskPhoto receives only the files from
                // this result.
                fileList1.clear();
                // obtainMultipleResult gives the selected media, and each media path becomes one
                // File in the list.
                List<LocalMedia> localMediaList = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : localMediaList) {
                    String compressPath = media.getPath();
                    fileList1.add(new File(compressPath));
                }
                // TaskPhoto receives the request code, the file list, the photo adapter and the
                // "child" tag as positional parameters.
                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "child");


            }catch (Exception ex){
               ex.printStackTrace();
           }
        }
    }

    /**
     * Loads the screen data off the UI thread and then builds the list and photo grid.
     * onPreExecute wires the back and delete icons first. doInBackground returns true only when
     * every load step finishes without an exception, but onPostExecute tests mContractInfo rather
     * than that Boolean.
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean>
    {
        @Override
        protected void onPreExecute() {
            try {
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Back closes the screen without setting a result.
                        finish();
                    }
                });

                // The delete icon is shown only when the candelete extra was true.
                if(mbCanDelete){
                    mImageViewRight.setVisibility(View.VISIBLE);
                }else{
                    mImageViewRight.setVisibility(View.GONE);
                }


                mImageViewRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // Delete task. onPreExecute flags every old record as deleted and not new,
                        // doInBackground uploads and then saves, and onPostExecute reports the
                        // outcome and returns RESULT_OK on success.
                        new AsyncTask<Void, Integer, Boolean>()
                        {
                            VisitFeedTotal total;
                            @Override
                            protected void onPreExecute() {
                                super.onPreExecute();

                                try{
                                    total = new VisitFeedTotal();

                                    // With no old records, the total still receives mListRecordold
                                    // unchanged, which may be null or empty.
                                    if (mListRecordold != null && !mListRecordold.isEmpty()) {
                                        for (VisitFeedRecord r : mListRecordold) {

                                            r.setNewRecord("false");
                                            r.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                                        }
                                    }
                                    total.setListRecord(mListRecordold);
                                    total.setListPhoto(mListPhoto1);
                                    showWaitingDialog(false);
                                }catch (Exception ex){
                                    ex.printStackTrace();

                                    // Cancelling in onPreExecute keeps doInBackground from
                                    // running, and AsyncTask calls onCancelled instead of
                                    // onPostExecute.
                                    cancel(true);

                                    hideWaitingDialog();
                                }
                            }

                            @Override
                            protected Boolean doInBackground(Void... voids) {

                                boolean bResult = false;

                                try{
                                    // Upload comes first. The local save runs only when the upload
                                    // returns true, and its own result replaces bResult.
                                    bResult = mBusiness.Y_UploadVisitFeedTotal(total);

                                    if(bResult){
                                        bResult = mBusiness.Y_AddVisitFeedTotal(total);

                                        // Picture upload is queued on the bound service's pool;
                                        // without a binder it is skipped here.
                                        if (mBinder != null) {
                                            mBinder.execute(new Runnable() {
                                                @Override
                                                public void run() {
                                                    MBusinessManager.getInstance().UploadPicture();
                                                }
                                            });
                                        }
                                    }

                                }catch (Exception ex){
                                    ex.printStackTrace();
                                }
                                return bResult;
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean) {
                                super.onPostExecute(aBoolean);

                                try{
                                    if(aBoolean){
                                        Toast.makeText(VisitDrugEditActivity.this,
                                                getString(R.string.visit_drug_del_success),
                                                Toast.LENGTH_SHORT)
                                                .show();

                                        // RESULT_OK goes back to the activity that started this
                                        // screen with startActivityForResult.
                                        setResult(Activity.RESULT_OK);

                                        finish();
                                    }else{
                                        Toast.makeText(VisitDrugEditActivity.this,
                                                getString(R.string.visit_drug_del_defeat),
                                                Toast.LENGTH_SHORT)
                                                .show();
                                    }
                                }catch (Exception ex){
                                    ex.printStackTrace();

                                }finally {
                                    hideWaitingDialog();
                                }
                            }
                        }.execute();
                    }
                });

            } catch (Exception e) {
                e.printStackTrace();

                cancel(true);
            } finally {
                // The waiting dialog is shown even after an exception; onPostExecute hides it in
                // its finally block.
                showWaitingDialog(false);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            boolean bResult = false;

            try {
                mContractInfo =
                        mBusiness.Y_GetContract(mContractIDInput);

                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                final String leaveNum = mContractState.getSitem005();
                // The head count is parsed only from a non-empty field; otherwise it keeps its
                // previous value, which starts at 0.
                if (leaveNum != null && !leaveNum.isEmpty()) {
                    mNowLeaveNumber = mBusiness.PaseInt(leaveNum);
                }
                mlistRecvChild = mBusiness
                        .Y_GetRecvChildRecordListByContractID(mContractInfo.getId());

                // The receive-child date is read first and then normalised by GetTodayData before
                // it is stored.
                mLDateRecvChild =
                        mBusiness.GetRecvChildData(mContractInfo, VisitDrugEditActivity.this);
                mLDateRecvChild = mBusiness.GetTodayData(mLDateRecvChild);

                // Stock records are downloaded from the server before Y_GetStockRecord reads them
                // below.
                mBusiness.Y_DownloadStockRecord(mContractInfo.getFarmerid(), mContractIDInput, lTimeInActivity);

                // The maps are rebuilt on each run, so nothing from a previous load survives.
                mMapStockChange = new HashMap<>();
                mListStockChange = new ArrayList<>();
                mMapRecordOld = new HashMap<>();
                mMapNumber = new HashMap<>();
                // Only the first visit total returned for this contract, the code 20 and the mdata
                // ID is used.
                List<VisitFeedTotal> listTotal = mBusiness
                        .GetVisitFeedTotalByAgeAndMdataID(mContractInfo.getId(), 20,
                                mDataIDInput);

                if(listTotal != null && !listTotal.isEmpty()){
                    VisitFeedTotal t = listTotal.get(0);
                mListRecordold = t.getListRecord();

                if (mListRecordold != null && !mListRecordold.isEmpty()) {
                    for (VisitFeedRecord r : mListRecordold) {
                        final String sKey = r.getStoreId();
                        mMapRecordOld.put(sKey, r);
                    }
                }
                // The photo list falls back to an empty list so that the grid code can add to it.
                mListPhoto1 = t.getListPhoto();
                if (mListPhoto1 == null) {
                    mListPhoto1 = new ArrayList<>();
                }
                }

                // Stock records for the contract with the same code 20 used for the visit total.
                List<StockRecord> datas =
                        mBusiness.Y_GetStockRecord(mContractInfo.getId(), 20);

                mListData = new ArrayList<>();
                if (datas != null && !datas.isEmpty()) {
                    for (StockRecord r : datas) {
                        // Each stock record is either listed with its old amount or listed only
                        // when its stock is above the threshold.
                        final String sId = r.getId();
                        final String sConvertUnits = r.getConvertUnits();

                        // Items that already have a recorded amount are always listed, even if
                        // their stock is now 0. Their old amount is converted with Main2Sub when
                        // the record has convert units, and otherwise used as recorded.
                        VisitFeedRecord rRecord = mMapRecordOld.get(sId);
                        if (rRecord != null) {
                            final String sAmount = rRecord.getAmount();
                            if (sAmount != null && !sAmount.isEmpty()) {
                                if (sConvertUnits != null && !sConvertUnits.isEmpty()) {
                                    Double value = mBusiness
                                            .Main2Sub(sConvertUnits, Arith.parseD(sAmount));
                                    mMapNumber.put(sId, value);
                                } else {
                                    mMapNumber.put(sId, Arith.parseD(sAmount));
                                }
                            } else {
                                mMapNumber.put(sId, 0D);
                            }

                            mListData.add(r);
                            mMapStockChange.put(sId, r);
                            mListStockChange.add(r);
                        } else {
                            // 过滤掉投药量等于0的
                            if (Arith.parseD(r.getAmount()) > 5e-06) {
                                mListData.add(r);
                                mMapStockChange.put(sId, r);
                                mListStockChange.add(r);
                            }

                        }
                    }
                }

                // True only when every load above ran without an exception.
                bResult = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // C10 is the status for a fresh record; it is replaced by the first old record's
                // status when one exists, and the adapter uses it to choose how available stock is
                // shown.
                String dstatus = "C10";
                // A missing contract shows a toast and closes the screen.
                if (mContractInfo == null) {
                    Toast.makeText(VisitDrugEditActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                    finish();
                }

                // The date field defaults to the current time and takes the first old record's
                // feed date when old records exist.
                long longTime = MTimeManager.getCurrentTime(VisitDrugEditActivity.this);

                if (mListRecordold != null && !mListRecordold.isEmpty()) {
                    VisitFeedRecord rRecord = mListRecordold.get(0);
                    longTime = rRecord.getFeeddate();
                    dstatus = rRecord.getDstatus();
                }
                // The date is shown through mConfigDate, but submit and the age lookup read the
                // chosen date from mLayoutDate's tag.
                mConfigDate.setView(longTime);
                mConfigDate.setFocus(true);
                mConfigDate.setImageID(1);
                mLayoutDate.setConfig(mConfigDate);

                mConfigContract.setView(mContractInfo.getBatchCode());
                mLayoutContract.setConfig(mConfigContract);

                // The remark is taken from the first old record, when one exists.
                if (mListRecordold != null && !mListRecordold.isEmpty()) {
                    mEditTextRemark.setText(mListRecordold.get(0).getRemark());
                }

                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Without modify permission the button shows only a toast, and nothing is
                        // validated or uploaded.
                        if(mbCanModify){
                            if(mBuilder != null){
                                return;
                            }
                            mBuilder = new AlertDialog.Builder(mBaseContext);
                            mBuilder.setTitle(getString(R.string.static_remind))
                                    .setMessage(getString(R.string.static_remind_save_info))
                                    .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            mBuilder = null;

                                            // The tag is cast to Long and passed, with the
                                            // contract ID, to the age lookup; TaskSubmit starts
                                            // only from that lookup's success path.
                                            Object o = mLayoutDate.getTag();
                                            //网络获取用户日龄
                                            new TaskInitAge()
                                                    .execute(mContractInfo.getId(),
                                                            (Long) o);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            mBuilder = null;
                                        }
                                    })
                                    .setCancelable(false)
                                    .create()
                                    .show();

                        }else{
                            Toast.makeText(mBaseContext,
                                    "当前状态不允许修改",
                                    Toast.LENGTH_SHORT)
                                    .show();
                        }

                    }
                });

                // The adapter gets the status chosen above, so an edited record shows its old
                // amount added back to the available stock.
                Adapter adapter = new Adapter(VisitDrugEditActivity.this, dstatus);
                adapter.setData(mListData);
                mListViewVisitDrug.setAdapter(adapter);

                List<PictureInfo> listPhoto = new ArrayList<>();

                if (mListPhoto1 == null) {
                    mListPhoto1 = new ArrayList<>();
                }
                // The grid list copies mListPhoto1 and appends one empty PictureInfo as the last
                // cell, the add slot that the click listener checks with isLast.
                listPhoto.addAll(mListPhoto1);
                listPhoto.add(new PictureInfo());

                mAdapter4Photo = new Adapter4PhotoAdd(VisitDrugEditActivity.this);
                mAdapter4Photo.setData(listPhoto);
                mGridViewPhoto.setAdapter(mAdapter4Photo);
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Drug list adapter over mListData. Each row shows available stock and an editable amount that
     * writes back into mMapNumber.
     */
    private class Adapter extends MyBaseAdapter<StockRecord> {
        private String strDstatus = "C10";

        public Adapter(Activity activity, final String sDstatus) {
            super(activity);

            strDstatus = sDstatus;
        }

        @Override
        public View getview(int position, View view, ViewGroup viewGroup) {
            View v = null;

            try {
                ViewHolder holder;

                if (view == null) {
                    holder = new ViewHolder();

                    v = LayoutInflater.from(mContext)
                            .inflate(R.layout.layout_list_visit_drug_edit, null);

                    holder.name = (TextView)v.findViewById(R.id.textView_drug_name);

                    holder.unitStock = (TextView)v.findViewById(R.id.textView_stock_unit);
                    holder.numberStock = (TextView)v.findViewById(R.id.textView_stock_number);

                    holder.unit = (TextView)v.findViewById(R.id.textView_unit);
                    holder.number = (EditText)v.findViewById(R.id.edittext_number);
                    holder.layout = (EditLatout)v.findViewById(R.id.layout_number);

                    v.setTag(holder);
                } else {
                    v = view;

                    holder = (ViewHolder)v.getTag();
                }

                final StockRecord stockRecord = mListData.get(position);

                // A record with no entered amount shows 0.00.
                Double value = mMapNumber.get(stockRecord.getId());

                if (value == null) {
                    value = 0D;
                }

                final String sStockAmount = stockRecord.getAmount();
                double dStockAmount = value;

                // With stock "10" and an entered value of 3, status C10 shows 10.00 available, and
                // any other status shows 13.00. With an empty stock string, the available amount
                // equals the entered value.
                if (sStockAmount != null && !sStockAmount.isEmpty()) {
                    if (strDstatus.equals("C10")) {
                        dStockAmount = Arith.parseD(sStockAmount);
                    } else {
                        // 编辑时,库存可用量 加上 已投量
                        dStockAmount = Arith.add(Arith.parseD(sStockAmount), value);
                    }
                }

                String unitName = stockRecord.getMainunit();
                holder.name.setText(stockRecord.getFeedname());
                holder.unitStock.setText("可用药量(" + unitName + "): ");
                // Both numbers use two decimals, so 2.5 shows as 2.50.
                holder.numberStock.setText(String.format("%.02f", dStockAmount));

                holder.unit.setText("投药量(" + unitName + ")");
                holder.number.setText(String.format("%.02f", value));

                // The watcher closes over this row's stockRecord, so edits go to the record at the
                // current position.
                holder.layout.setWatCher(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1,
                                                  int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            // The key is removed first, so clearing the field leaves no entry, and
                            // submit then treats the item as having no amount; typing "2.5" stores
                            // 2.5.
                            mMapNumber.remove(stockRecord.getId());

                            final String sNumber = editable.toString();

                            if (sNumber != null && !sNumber.isEmpty()) {
                                mMapNumber.put(stockRecord.getId(), Arith.parseD(sNumber));
                            }

                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });

            } catch (Exception ex) {
                ex.printStackTrace();
            }

            return v;
        }

        /**
         * Caches the row's views in the row tag so that recycled rows skip findViewById.
         */
        class ViewHolder {
            public TextView name = null;

            public TextView unitStock = null;
            public TextView numberStock = null;

            public TextView unit = null;
            public EditText number = null;
            public EditLatout layout = null;

        }
    }

    /**
     * Handles grid taps: the last cell opens the camera or album picker, and any other cell offers
     * cancel, view or delete for that photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(final AdapterView<?> parent, View view, final int position,
                                long id) {
            if (mAdapter4Photo.isLast(position)) {

                // The add slot's position equals the number of photos, so the limit is hit when
                // that count reaches C_MAX_PICTURE_NUMBER; with a limit of 3, photos sit at 0 to 2
                // and tapping the slot at 3 shows the toast.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(VisitDrugEditActivity.this,
                            getString(R.string.static_photo_max),
                            Toast.LENGTH_SHORT)
                            .show();
                } else {
                    // The first runnable is the camera option and the second the album option.
                    // Both use request code 6655, which onActivityResult handles.
                    showOption4Picture(parent, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = true;

                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                            takePhoto_new(6655, mFilePhoto.getPath());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = false;

                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                            // The current photo list is passed before the album opens.
                            setPhotoCount(mListPhoto1);
                            getPhotoFromAlbum_new(6655);
                        }
                    });
                }
            } else {
                // A tap on an existing photo offers cancel, show or delete.
                new AlertDialog.Builder(VisitDrugEditActivity.this).setTitle(
                        getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                    }
                                })
                        .setNeutralButton(getString(R.string.alert_button_show),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The grid position indexes mListPhoto1 directly, because
                                        // the grid list is mListPhoto1 followed only by the add
                                        // slot.
                                        PictureInfo rPhoto = mListPhoto1.get(position);
                                        Intent intent = new Intent(VisitDrugEditActivity.this,
                                                ShowPictureActivity.class);
                                        intent.putExtra("picture", rPhoto.getPath());
                                        // Request code 20 is not handled by onActivityResult, so
                                        // returning from the viewer changes nothing.
                                        startActivityForResult(intent, 20);
                                    }
                                })
                        .setNegativeButton(getString(R.string.alert_button_delete),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // 删除图片
                                        mListPhoto1.remove(position);

                                        List<PictureInfo> listPhoto = new ArrayList<>();
                                        PictureInfo rPhoto = new PictureInfo();

                                        if (mListPhoto1 != null) {
                                            listPhoto.addAll(mListPhoto1);
                                        }

                                        listPhoto.add(rPhoto);
                                        mAdapter4Photo.setData(listPhoto);
                                    }
                                })
                        .show();
            }
        }
    }

    /**
     * Takes a request code and a source file, builds a named photo from the source through
     * BuildPhoto, deletes the source, and then adds or replaces an entry in mListPhoto1 and
     * refreshes the grid.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... objects) {
            File fileResult = null;
            File fileSrc = null;

            try {
                // objects[0] must be an Integer request code and objects[1] a File; a wrong type
                // throws ClassCastException, which is caught here.
                mRequestCode = (int)objects[0];

                fileSrc = (File)objects[1];

                strPictureName = mBusiness.BuildPhotoName("feeding");
                fileResult = mBusiness.BuildPhoto(strPictureName, fileSrc);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The source file is deleted in the finally block whether or not building the
                // photo succeeded.
                if (fileSrc != null) {
                    if (fileSrc.isFile() && fileSrc.exists()) {
                        fileSrc.delete();
                    }
                }
            }

            return fileResult;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();

                // A null result file or missing user info throws into the catch block, so the
                // photo list stays unchanged.
                if (file == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo rUserInfo = mBusiness.GetUserInfo();

                if (rUserInfo == null) {
                    throw new Exception("user info is invalid");
                }

                // The stored name swaps the ".123" ending for ".jpg", while the path stays that of
                // the built file.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strPicturePath = file.getAbsolutePath();

                PictureInfo rPhotoTemp = new PictureInfo();
                rPhotoTemp.setUserID4App(rUserInfo.getUserID4App());
                rPhotoTemp.setName(strPictureName);
                rPhotoTemp.setPath(strPicturePath);

                // Request code 6655 appends a photo; any other code is used as the index of the
                // photo to replace.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(rPhotoTemp);
                } else {
                    mListPhoto1.set(mRequestCode, rPhotoTemp);
                }

                // The grid is rebuilt from the photo list plus one trailing add slot.
                List<PictureInfo> listPhoto = new ArrayList<>();
                PictureInfo rPhoto = new PictureInfo();

                if (mListPhoto1 != null) {
                    listPhoto.addAll(mListPhoto1);
                }

                listPhoto.add(rPhoto);
                mAdapter4Photo.setData(listPhoto);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }



    /**
     * Submits the edited amounts. onPreExecute validates on the UI thread, and each failed check
     * shows a toast and throws so that the task cancels. doInBackground turns each listed stock
     * record into a new, updated or deleted visit record and uploads them before saving locally.
     */
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean>
    {
        private String strRemark;
        private Long mLDate;

        @Override
        protected void onPreExecute() {
            try {
                Object o = mLayoutDate.getTag();
                // A missing date tag rejects the submit before any other check.
                if (o == null) {
                    Toast.makeText(mBaseContext, getString(R.string.static_input_data),
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                mLDate = (Long) o;

                // A feed date earlier than the receive-child date is rejected.
                if(mLDate < mLDateRecvChild){
                    // 如果接苗配药日期小于接苗日期，提个提醒，接苗前没有用药
                    Toast.makeText(mBaseContext, getString(R.string.visit_drug_date_no_recv_child),
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                //判断选中时间为今天或明天
                long t = MTimeManager.getCurrentTime(VisitDrugEditActivity.this);
                // The chosen date and the current time go to GetTomorrowData, and a false result
                // rejects the submit.
                boolean b = mBusiness.GetTomorrowData(mLDate, t);
                if(!b){
                    Toast.makeText(mBaseContext, getString(R.string.static_remind_data_no_tomorrow),
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                strRemark = mEditTextRemark.getText().toString();

                // An empty map means every amount field was cleared, so nothing could be
                // submitted.
                if (mMapNumber == null || mMapNumber.isEmpty()) {
                    Toast.makeText(mBaseContext, getString(R.string.ve_please_input_right_feed_info),
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // The limit per item is current stock plus the old recorded amount: with stock 4
                // and an old amount of 3, an input of 7 passes and 7.01 is rejected. The old
                // amount is used as stored, without the Main2Sub conversion applied at load.
                if (mListData != null && !mListData.isEmpty()) {
                    for (StockRecord r : mListData) {
                        final String sId = r.getId();
                        VisitFeedRecord rRecord = mMapRecordOld.get(sId);
                        double dOldNumber = Arith.parseD(r.getAmount());
                        double dStockRecord = 0D;
                        if (rRecord != null) {
                            dStockRecord = Arith.parseD(rRecord.getAmount());
                        }

                        Double value = mMapNumber.get(sId);
                        if (value != null) {
                            dStockRecord = Arith.add(dOldNumber, dStockRecord);
                            // The 5e-06 tolerance lets an input equal to the limit pass despite
                            // rounding.
                            if (Arith.sub(value, dStockRecord) > 5e-06) {
                                Toast.makeText(mBaseContext, r.getFeedname() + "投药量已超出可用药量,请重新输入", Toast.LENGTH_SHORT).show();
                                throw new Exception("");
                            }
                        }
                    }


                }

                // The waiting dialog appears only after every check has passed; onPostExecute
                // hides it.
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();

                // Cancelling here keeps doInBackground from running, so nothing is uploaded.
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            boolean bResult = false;

            try {

                List<VisitFeedRecord> listDetail = new ArrayList<>();
                UserInfo rUser = mBusiness.GetUserInfo();

                // The status for this submit comes from the server config under the formatted key,
                // with C10 as the fallback when the value is missing or empty.
                final String sKey = String.format("%s-D-C", "YY");
                String sValue = mBusiness.GetConfigFromServer(sKey);
                if (sValue == null || sValue.isEmpty()) {
                    sValue = "C10";
                }

                // The first old record's mdataid is reused so that new records join the same visit
                // group.
                String sMdataid = mListRecordold.get(0).getMdataid();

                for (StockRecord r : mListData) {
                    final String sID = r.getId();

                    Double value = mMapNumber.get(sID);
                    VisitFeedRecord rRecord = mMapRecordOld.get(sID);
                    // An item with no old record becomes a new record only when its amount is
                    // above 5e-06; otherwise it is left out.
                    if (rRecord == null) {
                        if (value != null && value > 5e-06) {
                            rRecord = new VisitFeedRecord();
                            rRecord.setAmount(String.format("%.02f", value));
                            rRecord.setBatchcode(mContractInfo.getBatchCode());
                            rRecord.setBirthage(strHttpBirthage);
                            rRecord.setContractid(mContractInfo.getId());
                            rRecord.setCreatedAt(
                                    MTimeManager.getCurrentTime(VisitDrugEditActivity.this));
                            rRecord.setCreatedBy(rUser.getUserID());

                            // The daily amount is the entered amount divided by the head count: 12
                            // over 40 head gives 0.30.
                            double dailyAmount = Arith.div(value, mNowLeaveNumber);

                            rRecord.setDailyamount(String.format("%.02f", dailyAmount));
                            rRecord.setDstatus(sValue);
                            rRecord.setFarmerid(mContractInfo.getFarmerid());
                            rRecord.setFarmername(mContractInfo.getFarmerName());
                            rRecord.setFeedage(strHttpFeedAge);
                            rRecord.setFeedcode(r.getFeedcode());
                            rRecord.setFeeddate(mLDate);
                            rRecord.setFeedid(r.getFeedid());
                            rRecord.setFeedingamount(Integer.toString(mNowLeaveNumber));
                            rRecord.setFeedname(r.getFeedname());
                            rRecord.setFeedsname(r.getFeedname());
                            rRecord.setFeedtypeid(r.getFeedtypeid());
                            rRecord.setFeedtypename(r.getFeedtypename());

                            // Each new record gets a fresh web ID from the business layer.
                            rRecord.setId(mBusiness.BuildVisitFeedID4Web());
                            rRecord.setMainunit(r.getMainunit());

                            rRecord.setMateriel(Integer.toString(20));
                            rRecord.setMdataid(sMdataid);

                            // The new-record flag is "true" here and "false" on updated or deleted
                            // records.
                            rRecord.setNewRecord("true");
                            rRecord.setPickamount(r.getInamount());
                            rRecord.setRemark(strRemark);
                            rRecord.setStandardid(mContractInfo.getStandardid());
                            // The stock amount is copied as the raw string here, while updated
                            // records store it formatted to two decimals.
                            rRecord.setStockAmount(r.getAmount());

                            rRecord.setStoreId(r.getId());
                            rRecord.setUserid(rUser.getUserID());
                            rRecord.setUserID4App(rUser.getUserID4App());
                            rRecord.setUsername(rUser.getUserName());

                            listDetail.add(rRecord);
                        }
                    } else {
                        // 存在更新的时候判断有没有删除
                        if (value == null || value < 5e-06) {
                            // An old record whose amount was cleared or set near zero is sent back
                            // with the delete flag.
                            rRecord.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                            rRecord.setNewRecord("false");
                            listDetail.add(rRecord);
                        } else {
                            // An update rewrites amount, ages, daily amount, status, date, head
                            // count and remark on the old record object; its ID and contract
                            // fields stay as loaded.
                            rRecord.setAmount(String.format("%.02f", value));
                            rRecord.setBirthage(strHttpBirthage);
                            double dailyamount = Arith.div(value, mNowLeaveNumber);
                            rRecord.setDailyamount(String.format("%.02f", dailyamount));
                            rRecord.setDstatus(sValue);
                            rRecord.setFeedage(strHttpFeedAge);
                            rRecord.setFeeddate(mLDate);
                            rRecord.setFeedingamount(Integer.toString(mNowLeaveNumber));
                            rRecord.setNewRecord("false");

                            rRecord.setPickamount(r.getInamount());
                            rRecord.setRemark(strRemark);

                            // An empty stock string is stored as 0.00.
                            double dStockAmount = 0D;
                            final String sAmount = r.getAmount();
                            if (sAmount != null && !sAmount.isEmpty()) {
                                dStockAmount = Arith.parseD(sAmount);
                            }

                            rRecord.setStockAmount(String.format("%.02f", dStockAmount));

                            rRecord.setStoreId(r.getId());
                            listDetail.add(rRecord);
                        }
                    }
                }

                // The total carries the current photo list and only the records built above; items
                // with neither an old record nor an amount are not included.
                VisitFeedTotal total = new VisitFeedTotal();
                total.setListPhoto(mListPhoto1);
                total.setListRecord(listDetail);

                // Same order as the delete path: upload first, then save locally only after a
                // successful upload, then queue the picture upload.
                bResult = mBusiness.Y_UploadVisitFeedTotal(total);

                if (bResult) {
                    bResult = mBusiness.Y_AddVisitFeedTotal(total);

                    if (mBinder != null) {
                        mBinder.execute(new Runnable() {
                            @Override
                            public void run() {
                                MBusinessManager.getInstance().UploadPicture();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return bResult;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (aBoolean) {
                    Toast.makeText(VisitDrugEditActivity.this,
                            getString(R.string.visit_drug_edit_success),
                            Toast.LENGTH_SHORT).show();

                    // RESULT_OK goes back only after both the upload and the local save succeed.
                    setResult(Activity.RESULT_OK);

                    finish();
                } else {
                    Toast.makeText(VisitDrugEditActivity.this,
                            getString(R.string.visit_drug_edit_defeat),
                            Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Fetches the birth and feed ages for the contract at the chosen date from the server; a
     * usable age starts TaskSubmit.
     */
    private class TaskInitAge extends AsyncTask<Object, Integer, HttpResultAge> {
        @Override
        protected HttpResultAge doInBackground(Object... objects) {
            final String mContractid = (String) objects[0];
            // The second argument is unboxed to a primitive long before formatting.
            long feedadddate = (long) objects[1];
            // The date is formatted in the device's default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The code 20 is sent as a string together with the contract ID and the formatted
            // date.
            HttpResultAge inspection = mBusiness.getInspectionsInit(String.valueOf(20), mContractid, sdf.format(feedadddate));

            return inspection;
        }

        @Override
        protected void onPostExecute(HttpResultAge result) {
            // The result is read with no null check. When the result succeeds, the age fields are
            // filled from the first data entry. TaskSubmit is started only when the age string is
            // non-empty. With an empty age, the ages are reset to 0 and nothing is submitted or
            // reported. A failed request shows the server's reason.
            if (result.isResult()) {
                if (result.getData() != null && !result.getData().isEmpty()) {
                    // 获取日龄
                    String siweiage = result.getData().get(0).getAge();
                    String siweiage2 = result.getData().get(0).getSiweiage();
                    String factory = result.getData().get(0).getFactory();
                    String factoryid = result.getData().get(0).getFactoryid();
                    if (TextUtils.isEmpty(siweiage)) {
                        strHttpBirthage = 0;
                        strHttpFeedAge = 0;
                    } else {
                        // The birth age parse throws NumberFormatException on non-numeric
                        // text. An empty or non-numeric feed age gives a feed age of 0.
                        strHttpBirthage = Integer.parseInt(siweiage);
                        try {
                            strHttpFeedAge = Integer.parseInt(siweiage2);
                        } catch (NumberFormatException exp) {
                            strHttpFeedAge = 0;
                        }
                        // The ages are assigned before this call because TaskSubmit copies them
                        // into every record it builds.
                        new VisitDrugEditActivity.TaskSubmit().execute();
                    }
                } else {
                    // A successful reply with no data entries only shows a toast, and nothing is
                    // submitted.
                    Toast.makeText(mContext, "获取日龄失败", Toast.LENGTH_SHORT).show();
                }
            } else {
                // A failed reply shows the server's error text, or a fixed message when that text
                // is empty.
                Toast.makeText(mContext, TextUtils.isEmpty(result.getErrorDesc()) ? "获取日龄失败" : result.getErrorDesc(), Toast.LENGTH_SHORT).show();
            }
            super.onPostExecute(result);
        }
    }

}
