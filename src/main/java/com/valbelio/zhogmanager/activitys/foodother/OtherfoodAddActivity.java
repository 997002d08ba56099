/*
 * Lets the user record a return of other materials against one contract: it loads the contract's
 * stock records, takes a return quantity per record, a date, a remark and photos, then validates
 * the form and submits one order with its item lines. onCreate reads the feeder and contract IDs
 * from the intent and starts TaskInit. TaskInit downloads and filters stock in the background,
 * then wires the list, date field, photo grid and submit button on the UI thread. Typed quantities
 * go into mMapInputDrug under the same supplier/producer/feed key that indexes mMapStockDrug, and
 * initMoney recomputes the total from both maps. The submit button runs isForm, asks for
 * confirmation and then runs TaskSubmit, which builds the order from the two maps and the photo
 * list.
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
 *其他物料退用新增页面
 */
public class OtherfoodAddActivity extends BaseActivity {

    /**
     * 合同ID4Web
     */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    /**
     * 养户ID4Web
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    /**
     * 最大照片数量
     */
    public static final int C_MAX_PICTURE_NUMBER = 9;
    /**
     * 分隔符
     */
    private static final String C_SEPERATOR_4_MAP = "<-->";
    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private TextLatout mLayoutDate = null;
    private TextLatout layout_total_money = null;
    private TextLatout mLayoutContract = null;
    private EditText mEditTextRemark = null;
    private NoScrollGridview mGridViewPhoto = null;
    private NoScrollListview mListViewDrugDeal = null;
    private Button mButtonSubmit = null;
    private IBusiness mBusiness = null;
    private File mFilePhoto = null;
    private Adapter4PhotoAdd mAdapter4Photo = null;
    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;
    private MConfigText mConfigTextDate = null;
    /**
     * Day count, as configured text, by which the earliest allowed date is moved back from the
     * award date; set to "0" when the config is missing.
     */
    private String mBeforeDay = null;
    /**
     * Stock records keyed by supplier ID, producer ID and feed ID joined with C_SEPERATOR_4_MAP.
     * TaskInit fills it only with records whose stock is at least 5e-06.
     */
    private Map<String, StockRecord> mMapStockDrug = null;
    /**
     * Quantities typed by the user, under the same keys as mMapStockDrug. A cleared field stores
     * 0.0 and does not remove the key, so every reader skips zero and tiny values.
     */
    private Map<String, Double> mMapInputDrug = null;
    /**
     * Records shown in the list. TaskInit replaces it with the filtered copy, so the list and
     * mMapStockDrug hold the same records.
     */
    private List<StockRecord> mListStockDrug = null;
    private String mFeederID4WebInput = null;
    private String mContractID4WebInput = null;
    /**
     * Set by the photo menu to record whether the camera path or the album path was chosen.
     */
    private boolean mTakePicture = true;
    /**
     * Earliest allowed return date in milliseconds. TaskInit first loads the contract award date
     * and then overwrites it with the shifted value.
     */
    private long mAwardDate = 0;
    /**
     * Carry-over lock time; isForm rejects any chosen date earlier than this.
     */
    private long lLockDate = 0;
    /**
     * Time from the intent extra "timeincontractActivity", defaulting to 1, and passed on to the
     * stock record download.
     */
    private long lTimeInActivity = 0;
    /**
     * Non-null only while the confirmation dialog is open. This stops a second tap on submit from
     * opening another dialog or starting a second TaskSubmit.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Total money last computed by initMoney; TaskSubmit writes it into the order header.
     */
    private String strTotalMoney;
    private MConfigText configTextMoney;
    private BaseParam<Long> initParam;
    private BaseParam<DrugDealInfoBean> updateParam;
    /**
     * Return date taken from the date layout's tag by isForm. TaskSubmit uses it as both pick date
     * and price date, so isForm must have passed first.
     */
    Long lDrugTime = null;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.activity_drug_otherfood_add);
            mImageViewLeft = findViewById(R.id.imageView_left);
            mTextViewCaption = findViewById(R.id.textView_caption);
            mLayoutDate = findViewById(R.id.layout_date);
            mLayoutContract = findViewById(R.id.layout_contract);
            mListViewDrugDeal = findViewById(R.id.listView_drug_deal);
            mGridViewPhoto = findViewById(R.id.gridView_photo);
            mEditTextRemark = findViewById(R.id.editText_remark);
            mButtonSubmit = findViewById(R.id.button_submit);
            layout_total_money = findViewById(R.id.layout_total_money);

            configTextMoney = new MConfigText();
            configTextMoney.setImageID(0);
            updateParam = new BaseParam<>();
            initParam = new BaseParam<>();

            Intent intent = getIntent();
            mFeederID4WebInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4WebInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            this.lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);
            // The photo list starts empty so the grid and the validation have a list before
            // TaskInit replaces it.
            mListPhoto1 = new ArrayList<>();
            mBusiness = MBusinessManager.getInstance();
            // All loading happens in TaskInit, and the list, grid and submit button stay unwired
            // until its onPostExecute runs.
            new TaskInit().execute();
        } catch (Exception e) {
            // Any failure while binding views or reading the intent closes the screen.
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Sums quantity × price over every typed entry with a positive quantity and shows the result
     * in the total field. Example: 2.5 at price "4.00" and 1.0 at price "3" give 10.0 + 3.0 =
     * 13.0. It runs after each row edit and again before submit, so strTotalMoney follows the
     * inputs.
     */
    private void initMoney() {
        double t = 0.0;
        for (String key : mMapInputDrug.keySet()) {
            Double d = mMapInputDrug.get(key);
            if (d == null || d <= 0) {
                continue;
            }
            // Each key in mMapInputDrug comes from a displayed record, and TaskInit put every
            // displayed record into mMapStockDrug under that key, so this lookup finds a record.
            StockRecord stockRecord = mMapStockDrug.get(key);
            String price = stockRecord.getPrice();
            double p = ConvertUtil.strToDouble(price);
            t = t + (d * p);
        }
        strTotalMoney = ConvertUtil.doubleToStr(t);
        configTextMoney.setView(strTotalMoney);
        layout_total_money.setConfig(configTextMoney);
    }

    @Override
    protected void onDestroy() {
        // Releases the views, maps and loaded data after the framework teardown and resets the
        // flags to their starting values.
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
        // 6655 is the request code the photo menu uses for both camera and album. Only results
        // that carry data are handled.
        if (requestCode == 6655 && data != null) {
            try {
                // The list is cleared first, so only files from this pick are passed on.
                fileList1.clear();
                List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia l : result) {
                    String p = l.getPath();
                    fileList1.add(new File(p));
                }
                // Passes the request code, the picked files, the grid adapter and the "drug" tag
                // to TaskPhoto. TaskDealPhoto uses the same tag when it names photos.
                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "drug");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks the form in a fixed order and stops at the first failure with a toast. The checks
     * are: a date is set, it is not before the lock time, it is not before the shifted award date,
     * some quantity is typed, no quantity exceeds stock, and at least one photo exists. It returns
     * true only when all pass, and it leaves lDrugTime set for TaskSubmit.
     */
    private boolean isForm() {
        Object object = mLayoutDate.getTag();
        if (object == null) {
            Toast.makeText(this, this.getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
            return false;
        }
        lDrugTime = (Long) object;
        // The message shows the lock date formatted as yyyy-MM-dd, followed by the carried-over
        // notice.
        if (lDrugTime < lLockDate) {
            String desc = mBusiness.DateLong2String("yyyy-MM-dd", lLockDate);
            Toast.makeText(this, desc + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
            return false;
        }
        // 读取配置信息
        String key = String.format("%s-D-SJ", "SY");
        // Reads the same "SY-D-SJ" day count as TaskInit, but only for the message text. The
        // comparison below uses mAwardDate, which TaskInit already shifted.
        String s = mBusiness.GetConfigFromServer(key);
        if (s == null || s.isEmpty()) {
            s = "0";
        }
        // 获取满足条件的时间
        long d = mAwardDate;
        //选择时间<合同签订后指定天数
        if (lDrugTime < d) {
            // When the bound is positive the message names the configured day count; a zero or
            // negative bound gets the plain award-date message.
            if (d > 0) {
                Toast.makeText(this, String.format("退料时间不能早于合同签订之前%s天", s), Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(this, "退料时间不能早于合同签订时间", Toast.LENGTH_SHORT).show();
            }
            return false;
        }
        // TaskInit creates this map, so it is empty only when nothing was typed, or null when
        // loading failed.
        if (mMapInputDrug == null || mMapInputDrug.isEmpty()) {
            Toast.makeText(this, "请输入退料数量", Toast.LENGTH_SHORT).show();
            return false;
        }
        boolean existInput = false;
        for (String k : mMapInputDrug.keySet()) {
            Double d1 = mMapInputDrug.get(k);
            if (d1 == null) {
                continue;
            }
            // 5e-06 is the tolerance used throughout for "zero". For example, 0.000001 does not
            // count as an input.
            if (d1 > 5e-06) {
                existInput = true;
            }
            StockRecord stockRecord = mMapStockDrug.get(k);
            if (stockRecord == null) {
                continue;
            }
            double d2;
            String s2 = stockRecord.getStockamount();
            if (s2 == null || s2.isEmpty()) {
                d2 = 0.00;
            } else {
                d2 = Arith.parseD(s2);
            }
            // Example: stock "10" with input 10.5 gives 0.5, which is over the tolerance, so the
            // row's feed name is shown with the too-large message. Input 10.000001 passes.
            double sub = Arith.sub(d1, d2);
            if (sub > 5e-06) {
                String fdName = stockRecord.getFeedname();
                String m = fdName + OtherfoodAddActivity.this.getString(R.string.static_input_number_bigger_stock);
                Toast.makeText(this, m, Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        if (!existInput) {
            Toast.makeText(this, "请输入退用数量", Toast.LENGTH_SHORT).show();
            return false;
        }
        // At least one photo is required before submit.
        if (NullUtil.isNull(mListPhoto1)) {
            Toast.makeText(this, "请上传照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Converts one photo file in the background and then adds it to mListPhoto1 or replaces an
     * entry there. The parameters are the request code and the source file. onPostExecute appends
     * when the code is 6655 and otherwise uses the code as the index to replace.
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
            File fileInput = null;
            File fileOut = null;
            try {
                mRequestCode = (int) params[0];
                fileInput = (File) params[1];
                // Builds a photo name with the "drug" tag, then writes the output file from the
                // input through BuildPhoto.
                strPictureName = mBusiness.BuildPhotoName("drug");
                fileOut = mBusiness.BuildPhoto(strPictureName, fileInput);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The source file is deleted in finally, whether or not the build succeeded.
                if (fileInput != null && fileInput.isFile() && fileInput.exists()) {
                    fileInput.delete();
                }
            }
            return fileOut;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();
                // A null file from a failed build, or missing user info, is thrown and printed,
                // and the photo list stays unchanged.
                if (file == null) {
                    throw new Exception("param file is invalie");
                }
                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }
                // Any ".123" in the generated name, the extension the photo menu gives captured
                // files, becomes ".jpg" in the stored name.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String p = file.getAbsolutePath();
                PictureInfo pictureInfo = new PictureInfo();
                pictureInfo.setUserID4App(userInfo.getUserID4App());
                pictureInfo.setName(strPictureName);
                pictureInfo.setPath(p);
                // Example: code 6655 appends a new photo, while code 2 replaces the third entry.
                if (mRequestCode == 6655) {
                    mListPhoto1.add(pictureInfo);
                } else {
                    mListPhoto1.set(mRequestCode, pictureInfo);
                }
                List<PictureInfo> list = new ArrayList<>();
                PictureInfo pictureInfoTemp = new PictureInfo();
                if (mListPhoto1 != null) {
                    list.addAll(mListPhoto1);
                }
                // A blank PictureInfo is appended as the last grid cell, and the click listener
                // treats that cell as the add button.
                list.add(pictureInfoTemp);
                mAdapter4Photo.setData(list);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Loads everything the form needs. doInBackground downloads and reads data; onPostExecute then
     * builds the views, or shows a toast and closes the screen on failure. mContractInfo and
     * mContractState carry the loaded contract into onPostExecute.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private ContractInfo mContractInfo = null;
        private ContractState mContractState = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The waiting dialog stays up until the finally block in onPostExecute hides it.
                showWaitingDialog(false);
                mTextViewCaption.setText("新增其他物料退用");
                // The list is created here, on the UI thread, before doInBackground adds to it.
                mListStockDrug = new ArrayList<>();
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            } catch (Exception e) {
                // On setup failure the task is cancelled, so onPostExecute does not run, and the
                // dialog is hidden here instead.
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = true;
            try {
                // The lock time stored under "20" is unboxed into a long, so a missing entry
                // throws and takes the failure path.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");
                //下载退料表头信息
                mBusiness.Y_DownloadDrugDealTotal();
                // The stock download is scoped by feeder, contract and the time passed in the
                // intent.
                mBusiness.Y_DownloadStockRecord(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity);

                // Location setup, with permission request code 20, is built here using the
                // activity's context before the local reads.
                GLocationBuilder.Builder()
                        .init(mContext, mActivity_2)
                        .buildPermisstion(20)
                        .buildLoaction().build();

                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4WebInput);
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
                // A null from any of these reads throws, which sets the result to false and closes
                // the screen.
                mContractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());

                mMapStockDrug = new HashMap<>();
                mMapInputDrug = new HashMap<>();

                initParam.setContractid(mContractInfo.getId());
                // Stock comes from initOtherFoodDealOrder using the contract ID. A failed or empty
                // result leaves the list empty, and onPostExecute then shows the no-stock toast.
                MResult<List<StockRecord>> result1 = mBusiness.initOtherFoodDealOrder(initParam);
                if (result1.getResult() && NullUtil.isNotNull(result1.getData())) {
                    mListStockDrug.addAll(result1.getData());
                }
                if (mListStockDrug != null && !mListStockDrug.isEmpty()) {
                    List<StockRecord> list = new ArrayList<>();
                    for (StockRecord stockRecord : mListStockDrug) {
                        double d;
                        String s = stockRecord.getStockamount();
                        if (s == null || s.isEmpty()) {
                            d = 0.00;
                        } else {
                            d = Arith.parseD(s);
                        }
                        // Records with empty stock or stock below 5e-06 are dropped. For example,
                        // "" and "0.000001" are left out and "0.5" is kept, so no input can target
                        // an empty record.
                        if (d < 5e-06) {
                            continue;
                        }
                        // Supplier "S1", producer "P2" and feed "F3" give the key
                        // "S1<-->P2<-->F3". getView and its watcher build the key the same way, so
                        // all three builders must stay in step. Two records with the same key both
                        // stay in the list, but only the later one stays in the map.
                        String key = stockRecord.getSuplierid() + C_SEPERATOR_4_MAP + stockRecord.getProducerid() + C_SEPERATOR_4_MAP + stockRecord.getFeedid();
                        mMapStockDrug.put(key, stockRecord);
                        list.add(stockRecord);
                    }
                    // The list now holds only the kept records, matching mMapStockDrug.
                    mListStockDrug = list;
                }

                // The raw award date is read here and replaced by the shifted value a few steps
                // below.
                mAwardDate = mContractInfo.getAwardDate();
                //读取配置信息
                String key = String.format("%s-D-SJ", "SY");
                mBeforeDay = mBusiness.GetConfigFromServer(key);
                //判断是否为空
                if (mBeforeDay == null || mBeforeDay.isEmpty()) {
                    mBeforeDay = "0";
                }
                // mAwardDate now holds the shifted date, which isForm compares against directly.
                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);

                // A fresh, empty photo list for this entry.
                mListPhoto1 = new ArrayList<>();
            } catch (Exception e) {
                e.printStackTrace();
                // Any exception above ends in the failure branch of onPostExecute.
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                // On failure the upload_defeat toast is shown and the screen closes.
                if (result == null || !result) {
                    Toast.makeText(OtherfoodAddActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // An empty stock list still builds the screen, with a long toast.
                if (NullUtil.isNull(mListStockDrug)) {
                    Toast.makeText(mContext, "暂无库存信息", Toast.LENGTH_LONG).show();
                }
                Calendar calendar = Calendar.getInstance();
                // The date field starts at the current time from MTimeManager, with focus and its
                // picker icon.
                long l = MTimeManager.getCurrentTime(OtherfoodAddActivity.this);
                calendar.setTimeInMillis(l);

                mConfigTextDate = new MConfigText();
                mConfigTextDate.setFocus(true);
                mConfigTextDate.setImageID(1);
                mConfigTextDate.setView(l);
                mLayoutDate.setConfig(mConfigTextDate);

                MConfigText configText = new MConfigText();
                configText.setImageID(0);
                // The contract field only shows the batch code.
                configText.setView(mContractInfo.getBatchCode());
                mLayoutContract.setConfig(configText);

                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (mBuilder != null) {
                            return;
                        }
                        // Validation runs before the dialog is built, so a form that fails never
                        // opens it.
                        if (!isForm()) {
                            return;
                        }
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(OtherfoodAddActivity.this.getString(R.string.static_remind))
                                .setMessage(OtherfoodAddActivity.this.getString(R.string.static_remind_save_info))
                                .setPositiveButton(OtherfoodAddActivity.this.getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Both buttons clear mBuilder, and setCancelable(false)
                                        // forces the user to press one of them, so the submit
                                        // guard is released after each dialog.
                                        mBuilder = null;
                                        new TaskSubmit().execute();
                                    }
                                })
                                .setNegativeButton(OtherfoodAddActivity.this.getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                    }
                                })
                                .setCancelable(false)
                                .create().show();
                    }
                });

                // The adapter gets its own copy of the filtered stock list.
                Adapter4Food adapter = new Adapter4Food(OtherfoodAddActivity.this);
                mListViewDrugDeal.setAdapter(adapter);
                List<StockRecord> list = new ArrayList<>();
                if (mListStockDrug != null) {
                    list.addAll(mListStockDrug);
                }
                adapter.setData(list);

                //照片监听与初始化
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                // The photo grid starts with just the placeholder cell, because the photo list is
                // empty after TaskInit.
                mAdapter4Photo = new Adapter4PhotoAdd(OtherfoodAddActivity.this);
                mGridViewPhoto.setAdapter(mAdapter4Photo);
                List<PictureInfo> listPhoto = new ArrayList<>();
                PictureInfo pictureInfo = new PictureInfo();
                if (mListPhoto1 != null) {
                    listPhoto.addAll(mListPhoto1);
                }
                listPhoto.add(pictureInfo);
                mAdapter4Photo.setData(listPhoto);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // The waiting dialog is hidden on every path out of onPostExecute.
                hideWaitingDialog();
            }
        }

    }

    /**
     * Builds and sends the return order. onPreExecute reads the UI and starts the header;
     * doInBackground fills the header and items and calls addOrUpdateOtherFoodDealOrder;
     * onPostExecute reports the outcome and closes the screen when the result is true.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        String remark;
        private DrugDealInfoBean mTotal = null;
        private String mErrorCode = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);
                // The remark is read here, on the UI thread, for use in doInBackground.
                remark = mEditTextRemark.getText().toString();
                // Recomputing here makes strTotalMoney match the quantities being submitted.
                initMoney();
                mTotal = new DrugDealInfoBean();
                mTotal.setPickdate(lDrugTime);
                mTotal.setPricedate(lDrugTime);
                ArrayList<DrugDealInfoBean.ItemsListBean> list = new ArrayList<>();
                mTotal.setItemsList(list);
                // The photo list is turned into the header's photo field by PhotoUtil.
                mTotal.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
            } catch (Exception e) {
                e.printStackTrace();
                // Cancelling skips onPostExecute, so the dialog is hidden here.
                cancel(true);
                hideWaitingDialog();
            }
        }

        /**
         * Server reply, kept so onPostExecute can show its error text.
         */
        private MResult<Object> objectMResult;

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean result = true;
            try {
                ContractInfo contractInfo = mContractTotal.getContractInfo();
                UserInfo userInfo = mBusiness.GetUserInfo();
                String farmerId = contractInfo.getFarmerid();
                DrugDealInfoBean total = mTotal;
                List<DrugDealInfoBean.ItemsListBean> data = mTotal.getItemsList();

                long now = MTimeManager.getCurrentTime(OtherfoodAddActivity.this);
                // One generated ID serves as both the order ID and each item's reqfeedid, which
                // links the items to the header.
                String reqFeedId = mBusiness.BuildDrugDeal4Web();
                //主表
                total.setId(reqFeedId);
                // The animal, operation type and material category are set as fixed codes, and the
                // check number is left empty.
                total.setAnimal("101");
                total.setOpertype("T10");
                total.setChecknum("");
                total.setFarmerid(farmerId);
                total.setFarmername(contractInfo.getFarmerName());
                total.setUserid(userInfo.getUserID());
                total.setUsername(userInfo.getUserName());
                total.setContractid(contractInfo.getId());
                total.setBatchcode(contractInfo.getBatchCode());
                total.setMateriel(Integer.toString(50));
                total.setCreatedAt(now);
                total.setCreatedBy(userInfo.getUserID());
                // The status comes from config key "YTY-D-C", or "C10" when the config is missing.
                String keyC = String.format("%s-D-C", "YTY");
                String dstatusV = mBusiness.GetConfigFromServer(keyC);
                if (dstatusV == null || dstatusV.isEmpty()) {
                    dstatusV = "C10";
                }
                total.setDstatus(dstatusV);
                total.setRemark(remark);
                //从表
                for (String strKey : mMapInputDrug.keySet()) {
                    Double d = mMapInputDrug.get(strKey);
                    if (d == null || d < 5e-06) {
                        continue;
                    }
                    StockRecord stockRecord = mMapStockDrug.get(strKey);
                    if (stockRecord == null) {
                        continue;
                    }
                    DrugDealInfoBean.ItemsListBean bean = new DrugDealInfoBean.ItemsListBean();
                    bean.setReqfeedid(reqFeedId);
                    bean.setId(mBusiness.BuildDrugDealItem4Web());
                    bean.setMaterielid(stockRecord.getMaterielid());
                    bean.setMaterielname(stockRecord.getMaterielname());
                    bean.setFeedtypeid(stockRecord.getFeedtypeid());
                    bean.setFeedtypename(stockRecord.getFeedtypename());
                    bean.setFeedid(stockRecord.getFeedid());
                    bean.setFeedname(stockRecord.getFeedname());
                    bean.setFeedcode(stockRecord.getFeedcode());
                    bean.setStandard(stockRecord.getStandard());
                    bean.setPrice(stockRecord.getPrice());
                    Double monkey = mMapInputDrug.get(strKey);
                    double price = ConvertUtil.strToDouble(stockRecord.getPrice());
                    // Example: price "4.00" and quantity 2.5 give a cost of 10.0, the same product
                    // initMoney adds into the total.
                    String strmoney = ConvertUtil.doubleToStr(price * monkey);
                    bean.setCostmoney(strmoney);
                    bean.setCostprice(stockRecord.getCostprice());
                    // "%f" writes six decimals, so 2.5 is sent as "2.500000".
                    String strDouble = String.format("%f", d);
                    bean.setAmount(strDouble);
                    // The item total cost is left empty, and the header carries the total.
                    bean.setTotalcost("");
                    bean.setSuplierid(stockRecord.getSuplierid());
                    bean.setSuplier(stockRecord.getSuplier());
                    bean.setProducerid(stockRecord.getProducerid());
                    bean.setProducer(stockRecord.getProducer());
                    bean.setMainunit(stockRecord.getMainunit());
                    bean.setConvertunit(stockRecord.getConvertunit());
                    bean.setSubunit(stockRecord.getSubunit());
                    bean.setCreatedAt(now);
                    bean.setCreatedBy(userInfo.getUserID());
                    data.add(bean);
                }
                total.setTotalcost(strTotalMoney);
                updateParam.setData(total);
                objectMResult = mBusiness.addOrUpdateOtherFoodDealOrder(updateParam);
                // Photos are saved and uploaded only after the server accepts the order.
                if (objectMResult.getResult()) {
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                } else {
                    Toast.makeText(mContext, objectMResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
                // The result turns false only when an exception escapes the block above.
                result = false;
            }
            return result;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                if (result == null || !result) {
                    // Falls back to upload_defeat when no server reply arrived; otherwise the
                    // server's error text is shown.
                    String errorDesc = objectMResult == null ? getString(R.string.upload_defeat) : objectMResult.getErrorDesc();
                    Toast.makeText(OtherfoodAddActivity.this, errorDesc, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(OtherfoodAddActivity.this, "新增成功", Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the calling screen an order was added.
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }

    }

    //适配器

    private class Adapter4Food extends BaseAdapter {
        private Activity mActivity = null;
        private List<StockRecord> mListData = null;

        public Adapter4Food(final Activity activity) {
            this.mActivity = activity;
        }

        /**
         * Keeps the given list without copying and redraws the rows; TaskInit passes in its own
         * copy.
         */
        public void setData(final List<StockRecord> listData) {
            this.mListData = listData;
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
        public StockRecord getItem(final int position) {
            // An out-of-range position prints the exception and returns null, and getView then
            // fails and closes the screen.
            StockRecord item = null;
            try {
                item = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return item;
        }

        @Override
        public long getItemId(final int position) {
            // Every row reports ID 0.
            return 0;
        }

        /**
         * Binds one stock row: supplier, feed name, price, stock with unit, the quantity already
         * typed, and a watcher that writes edits back under the row's key. Views are reused
         * through the ViewHolder kept in the view's tag.
         */
        @Override
        public View getView(final int position, View convertView, final ViewGroup parent) {
            View view = null;
            class ViewHolder {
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
                /**
                 * Key of the record currently bound to this holder; the watcher compares its own
                 * key against it.
                 */
                public String currentKey = null;
            }
            ViewHolder viewHolder = null;
            try {
                if (convertView == null) {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_drug_deal_edit, null);
                    viewHolder = new ViewHolder();
                    viewHolder.layoutSupplier = view.findViewById(R.id.layout_supplier);
                    viewHolder.textViewSuplier = view.findViewById(R.id.textView_supplier);
                    viewHolder.textViewName = view.findViewById(R.id.textView_drug_name);
                    viewHolder.textViewStockUnit = view.findViewById(R.id.textView_stock_unit);
                    viewHolder.textViewStockNumber = view.findViewById(R.id.textView_stock_number);
                    viewHolder.textViewPrice = view.findViewById(R.id.textView_price);
                    viewHolder.textViewInputUnit = view.findViewById(R.id.textView_input_unit);
                    viewHolder.editTextInputNumber = view.findViewById(R.id.edittext_input_number);
                    viewHolder.layoutInput = view.findViewById(R.id.layout_input);
                    viewHolder.rela_supplier = view.findViewById(R.id.rela_supplier);
                    viewHolder.textView_drug_money_value = view.findViewById(R.id.textView_drug_money_value);
                    view.setTag(viewHolder);
                } else {
                    view = convertView;
                    viewHolder = (ViewHolder) convertView.getTag();
                }
                final StockRecord stockRecord = getItem(position);
                String strSuplier = stockRecord.getSuplier();
                final String strSuplierID = stockRecord.getSuplierid();

                final String strProductID = stockRecord.getProducerid();
                final String strFeedID = stockRecord.getFeedid();
                //第一行
                if (position == 0) {
                    viewHolder.textViewSuplier.setText(strSuplier);
                    viewHolder.rela_supplier.setVisibility(View.VISIBLE);
                    viewHolder.layoutSupplier.setVisibility(View.VISIBLE);
                } else {
                    StockRecord beforeStockRecord = getItem(position - 1);
                    String strSuplierIDBefore = beforeStockRecord.getSuplierid();
                    //本行供应商ID为空
                    if (strSuplierID == null) {
                        viewHolder.rela_supplier.setVisibility(View.VISIBLE);
                        viewHolder.layoutSupplier.setVisibility(View.VISIBLE);
                    } else {
                        if (strSuplierID.equalsIgnoreCase(strSuplierIDBefore)) {
                            viewHolder.rela_supplier.setVisibility(View.VISIBLE);
                            viewHolder.layoutSupplier.setVisibility(View.VISIBLE);
                        } else {
                            viewHolder.textViewSuplier.setText(strSuplier);
                            viewHolder.rela_supplier.setVisibility(View.VISIBLE);
                            viewHolder.layoutSupplier.setVisibility(View.VISIBLE);
                        }
                    }
                }
                viewHolder.textViewSuplier.setText(strSuplier);
                // Supplier names longer than 18 characters use 12 sp text, and the rest use 14 sp.
                if (strSuplier.length() > 18) {
                    viewHolder.textViewSuplier.setTextSize(12);
                } else {
                    viewHolder.textViewSuplier.setTextSize(14);
                }

                String strName = stockRecord.getFeedname();
                viewHolder.textViewName.setText(strName);
                String strPrice = stockRecord.getPrice();
                viewHolder.textViewPrice.setText(strPrice);

                String strMainUnit = stockRecord.getMainunit();
                String strStockNumber = stockRecord.getStockamount();
                double d;
                if (strStockNumber == null || strStockNumber.isEmpty()) {
                    d = 0.00;
                } else {
                    d = Arith.parseD(strStockNumber);
                }
                // A unit such as "kg" gives "(kg):", used in both the stock label and the quantity
                // label.
                String strStockNumber1 = String.format("(%s):", strMainUnit);
                viewHolder.textViewStockUnit.setText(strStockNumber1);
                viewHolder.textViewInputUnit.setText("数量" + strStockNumber1);

                // Stock is shown with four decimals, so 12.5 appears as "12.5000".
                String strStockTemp = String.format("%.04f", d);
                viewHolder.textViewStockNumber.setText(strStockTemp);
                String stockKey = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
                // currentKey is updated before the input text is set. A watcher left from a record
                // this view showed earlier then holds a different key and ignores the change.
                viewHolder.currentKey = stockKey;
                Double dInput = mMapInputDrug.get(stockKey);
                // No stored quantity shows an empty field; a stored one is shown with four
                // decimals.
                if (dInput == null) {
                    viewHolder.editTextInputNumber.setText("");
                } else {
                    strStockTemp = String.format("%.04f", dInput);
                    viewHolder.editTextInputNumber.setText(strStockTemp);
                }

                final ViewHolder finalViewHolder = viewHolder;
                TextWatcher watcher = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
                    }

                    @Override
                    public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                    }

                    @Override
                    public void afterTextChanged(final Editable s) {
                        try {
                            String str = s.toString().trim();
                            double d = 0.00;
                            if (str == null || str.isEmpty()) {
                                d = 0.00;
                            } else {
                                d = Arith.parseD(str);
                            }
                            String key = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
                            // Writes nothing when this view now shows another record, so one row's
                            // text never lands under another row's key.
                            if (!key.equals(finalViewHolder.currentKey)) {
                                return;
                            }
                            mMapInputDrug.put(key, d);
                            double price = ConvertUtil.strToDouble(stockRecord.getPrice());
                            finalViewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(d * price));
                            initMoney();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The watcher is handed to the custom input layout.
                viewHolder.layoutInput.setWatCher(watcher);
                // Row money starts at "0.00" each time the row is bound.
                viewHolder.textView_drug_money_value.setText("0.00");
            } catch (Exception e) {
                // Any binding error shows an empty toast, closes the screen and returns no view.
                e.printStackTrace();
                Toast.makeText(OtherfoodAddActivity.this, "", Toast.LENGTH_SHORT).show();
                finish();
                view = null;
            }
            return view;
        }
    }

    //照片监听

    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        /**
         * A tap on the trailing placeholder opens the camera-or-album menu, and a tap on a photo
         * opens a show/delete dialog.
         */
        @Override
        public void onItemClick(final AdapterView<?> parent, final View view, final int position,
                                final long id) {
            if (mAdapter4Photo.isLast(position)) {
                // Example: with 9 photos the placeholder sits at position 9, so adding stops at
                // C_MAX_PICTURE_NUMBER.
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(OtherfoodAddActivity.this, OtherfoodAddActivity.this.getString(R.string.static_photo_max),
                            Toast.LENGTH_SHORT).show();
                    return;
                }
                Runnable r1 = new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = true;
                        // The capture file is named from elapsed realtime plus ".123", for example
                        // "123456.123", and both paths use request 6655 so results reach
                        // onActivityResult.
                        String name = String.format("%d.%s", SystemClock.elapsedRealtime(), "123");
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, name);
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                };
                Runnable r2 = new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = false;
                        String name = String.format("%d.%s", SystemClock.elapsedRealtime(), "123");
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, name);
                        // The current photos are passed to setPhotoCount before the album opens.
                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                };
                showOption4Picture(parent, r1, r2);
            } else {
                new AlertDialog.Builder(OtherfoodAddActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // The position maps straight into mListPhoto1, because the
                                // placeholder comes after all the photos.
                                PictureInfo pictureInfo = mListPhoto1.get(position);
                                Intent intent = new Intent(OtherfoodAddActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", pictureInfo.getPath());
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(final DialogInterface dialog, final int which) {
                                // Removes the photo and redraws the grid with the placeholder
                                // appended again.
                                mListPhoto1.remove(position);
                                List<PictureInfo> list = new ArrayList<>();
                                PictureInfo pictureInfo = new PictureInfo();
                                if (mListPhoto1 != null) {
                                    list.addAll(mListPhoto1);
                                }
                                list.add(pictureInfo);
                                mAdapter4Photo.setData(list);
                            }
                        })
                        .show();
            }
        }
    }


}
