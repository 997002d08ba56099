/*
 * Shows one saved drug pickup record for a farmer's batch, mostly read-only, and sends it back as
 * a confirmed record. onCreate reads the feeder ID, the batch ID and the record object from the
 * Intent, then TaskInit loads feeder, batch and stock data in the background. It builds maps keyed
 * "supplierID<-->producerID<-->feedID" for the amount, the maximum, the stock entry and the old
 * item of each key. Its onPostExecute fills the header views and the drug list (Adapter4Food); the
 * rows read those maps and call initMoney to recompute the total. The submit button runs isForm,
 * asks for confirmation and then starts TaskSubmit, which rebuilds the record and its items from
 * the maps, flags old items with no positive amount as deleted and calls affirmReceiveDrug. Photos
 * are kept in mListPhoto1 and shown in a grid whose last cell is an empty add cell.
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
import com.valbelio.zhogmanager.model.useDrug.HttpResultUseDrugCoatInfo;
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
 * Handles one record. The ReceiveDrugBean from the Intent supplies the items, date, remark,
 * photos, user and status. The feeder and batch IDs select the farmer and contract used both for
 * display and when the record is submitted.
 */
public class ReceiveDrugToFarmerAffirmActivity extends BaseActivity{

    /* 常量声明  */
    public static final String C_PARAM_INPUT_RECV_DRUG_ID = "recvDrugID";         // 输入参数：领药ID
    /**
     * Key of the Parcelable ReceiveDrugBean. Without it receiveDrugBean is null, onCreate throws
     * on getPickdate, and the catch closes the activity before any loading starts.
     */
    public static final String C_PARAM_INPUT_RECV_DRUG_DATA = "C_PARAM_INPUT_RECV_DRUG_DATA";//输入参数:领药对象
    /**
     * Its value goes into mFeederID4AppInput and is passed to D_GetFeederByFeederID in TaskInit.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB  = "feederID4Web";                     // 输入参数：养殖户ID
    /**
     * Its value goes into mContractID4AppInput and is passed to D_GetContractTotal in TaskInit.
     */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";                  // 输入参数：批次ID

    /**
     * Checked in OnItemClickListener4Photo. The add cell sits at the index equal to the photo
     * count, so with 9 photos its position is 9 and a tenth photo is refused.
     */
    public static final int C_MAX_PICTURE_NUMBER = 9;            // 最多照片数
    /**
     * Joins supplier ID, producer ID and feed ID into the key shared by mMapItemOld,
     * mMapRecvNumber, mMapRecvNumberMax and mMapStockDrug, e.g. "s1<-->p1<-->f1". Every place that
     * builds a key must use this same order, or lookups across the maps miss.
     */
    private static final String C_SEPERATOR_4_MAP = "<-->";       // 集合KEY值分隔符

    /* 变量声明 */
    private ImageView mImageViewLeft = null;             // 左侧图片按钮
    private TextView mTextViewCaption = null;            // 中间标题文本框
    private TextLatout mLayoutDate = null;                // 领药日期
    private TextLatout mLayoutContract = null;                          // 合同
    /**
     * Shows the running total of price times amount. initMoney rewrites it through configTextMoney
     * whenever an amount changes.
     */
    private TextLatout layout_total_money = null;
    private TextLatout mLayoutLiveNumber = null;                        // 入栏数
    private TextLatout mLayoutChildType = null;                         //鹅种类型
    private NoScrollListview mListViewReceiveDrug = null;// 领药列表
    private EditText mEdittextRemark = null;             // 备注
    private Button mButtonSubmit = null;                 // 提交
    private NoScrollGridview mGridViewPhoto = null;      // 照片

    private IBusiness mBusiness = null;                  // 业务逻辑对象

    private File mFilePhoto = null;                      // 上传照片
    private Adapter4PhotoAdd mAdapter4Photo = null;      // 照片适配器
    private FeederInfoTotal mFeederTotal = null;         // 养殖户对象
    private ContractTotal mContractTotal = null;         // 批次信息
    private List<StockDrugUser> mListStockDrug = null;   // 药品库存列表
    /**
     * Holds one stock entry per key. TaskInit's doInBackground builds it from the record items,
     * its onPostExecute replaces each entry with one rebuilt from the same items, and initMoney,
     * isForm and TaskSubmit read prices and details from it.
     */
    private Map<String, StockDrugUser> mMapStockDrug = null;// 药品库存情况
    private MConfigText mConfigTextDate = null;          // 日期控件初始化参数
    private String mBeforeDay = null;                    // 可选日期之前多少天
    private String mRecordIDInput = null;                // 输入参数，领药记录ID
    /**
     * Holds only items not flagged deleted; for a repeated key the later item wins. TaskSubmit
     * turns these into the update set and sends back as deleted each one whose key has no positive
     * amount.
     */
    private Map<String, ReceiveDrugBean.ItemsListBean> mMapItemOld = null;// 原始领药明细
    /**
     * Upper bound per key. isForm rejects any amount above it, and each row shows it as the stock
     * number.
     */
    private Map<String, Double> mMapRecvNumberMax = null;   // 最大可领数量
    /**
     * Amount per key. It is seeded from the items in TaskInit and overwritten by the row
     * TextWatcher. Only keys with a value above zero are priced, totalled and submitted.
     */
    private Map<String, Double> mMapRecvNumber = null;   // 领药数量
    private String mFeederID4AppInput = null;            // 输入参数：养殖户APP ID
    private String mContractID4AppInput = null;          // 输入参数：批次APP
    /**
     * Read in onActivityResult: true means mFilePhoto should already hold the camera output, false
     * means mFilePhoto is the target the album image is copied into.
     */
    private boolean mTakePicture = true;                 // 拍摄照片还是从相册中获取
    private long mAwardDate = 0l;                        // 起始日期
    private TextLatout mLayoutFeedAge = null;                // 日龄

    /**
     * Batch data for the pickup date, returned by D_GetRecvChildInfo. Its "feedAge" entry supplies
     * the age row.
     */
    private Map<String, Object> mMapChildInfo = null;

    private long lLockDate = 0l;                         // 锁定日期
    /**
     * Pickup date in milliseconds, set from the record in TaskInit's onPostExecute. TaskSubmit
     * uses it as pick date and price date, and for the price history and batch child lookups.
     */
    private Long mDate= null;
    /**
     * Trimmed remark captured by isForm after the amount checks pass; TaskSubmit writes it into
     * the record.
     */
    private String mRemark= null;
    /**
     * Chooses how TaskInit's onPostExecute sets each maximum: true adds the old item's own amount
     * to the left amount, false adds the summed amount from mMapRecvNumber.
     */
    private boolean isDate = false;
    /**
     * The record being confirmed. TaskSubmit sends it back under its own id, copying the user,
     * lock and status fields from it.
     */
    private ReceiveDrugBean receiveDrugBean;
    private Long dateTime;
    private MConfigText configTextMoney;
    private MResult<List<StockDrugUser>> mResultDrugInit;

    /**
     * Non-null while the confirmation dialog is open, so repeated taps on submit do not open a
     * second dialog or start a second submission.
     */
    private AlertDialog.Builder mBuilder;
    private String submitWname;
    private String submitWid;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        try
        {
            setContentView(R.layout.activity_receive_drug_to_farmer_affirm);

            mImageViewLeft = (ImageView)findViewById(R.id.imageView_left);    // 左侧图片按钮
            mTextViewCaption = (TextView)findViewById(R.id.textView_caption); // 中间标题文本框
            mLayoutDate = (TextLatout)findViewById(R.id.layout_date);        // 领药日期
            mLayoutContract = (TextLatout)findViewById(R.id.layout_contract);                  // 批次信息
            mLayoutLiveNumber = (TextLatout)findViewById(R.id.layout_live_number);             // 入栏数
            mLayoutChildType = (TextLatout)findViewById(R.id.layout_child_type);                //鹅种类型
            mLayoutFeedAge = (TextLatout)findViewById(R.id.layout_feed_age);             // 日龄
            layout_total_money = (TextLatout)findViewById(R.id.layout_total_money);
            mListViewReceiveDrug = (NoScrollListview) findViewById(R.id.listView_send_drug); // 库存列表
            mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo); // 照片
            mEdittextRemark = (EditText) findViewById(R.id.editText_remark); // 备注
            mButtonSubmit = (Button) findViewById(R.id.button_submit);       // 提交信息

            // 读取输入参数 养殖户APP ID、批次 APP ID、领药记录ID
            Intent intent = this.getIntent();
            mFeederID4AppInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);            // 输入参数：养殖户APP ID
            mContractID4AppInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);        // 输入参数：批次APP
            mRecordIDInput = intent.getStringExtra(C_PARAM_INPUT_RECV_DRUG_ID);                   // 输入参数：领药记录ID

            // A missing extra leaves receiveDrugBean null, so the next line throws and the catch
            // closes the activity.
            receiveDrugBean = intent.getParcelableExtra(C_PARAM_INPUT_RECV_DRUG_DATA);

            dateTime = receiveDrugBean.getPickdate();

            mBusiness = MBusinessManager.getInstance();

            // All loading runs in TaskInit; the views stay empty until its onPostExecute runs on
            // the UI thread.
            new TaskInit().execute();
        }
        catch (Exception e)
        {
            e.printStackTrace();

            this.finish();
        }
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        // Drops the view and data references after super.onDestroy; mTakePicture and the two dates
        // go back to their starting values.
        mImageViewLeft = null;             // 左侧图片按钮
        mTextViewCaption = null;           // 中间标题文本框
        mLayoutDate = null;              // 领药日期
        mLayoutContract = null;                  // 批次信息
        mLayoutLiveNumber = null;                   // 入栏数
        mLayoutChildType = null;                    //鹅种类型
        mListViewReceiveDrug = null;      // 库存列表
        mEdittextRemark = null;           // 备注
        mButtonSubmit = null;             // 提交信息
        mGridViewPhoto = null;            // 照片

        mBusiness = null;                 // 业务逻辑对象
        mListPhoto1 = null;              // 上传照片
        mFilePhoto = null;                // 上传照片
        mAdapter4Photo = null;            // 照片适配器
        mFeederTotal = null;              // 养殖户对象
        mContractTotal = null;            // 批次信息
        mListStockDrug = null;            // 药品库存列表
        mMapStockDrug = null;             // 药品库存情况
        mConfigTextDate = null;           // 日期控件初始化参数
        mBeforeDay = null;                // 可选日期之前多少天
        mRecordIDInput = null;            // 输入参数，领药记录ID
        mMapRecvNumberMax = null;           // 最大可领数量
        mMapRecvNumber = null;              // 领药数量
        mFeederID4AppInput = null;        // 输入参数：养殖户APP ID
        mContractID4AppInput = null;      // 输入参数：批次APP
        mTakePicture = true;              // 拍摄照片还是从相册中获取
        mAwardDate = 0L;                  // 起始日期
        mLayoutFeedAge = null;            // 日龄
        mMapChildInfo = null;             // 批次信息
        lLockDate = 0L;                   // 锁定日期
    }

    /* 初始化 */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean>
    {
        private Boolean mTemp = true;                         // 一个临时变量
        /**
         * Variety ID to name, filled in doInBackground and read in onPostExecute to label the
         * breed row.
         */
        private Map<String, String> mMapChildType = null;    // 鹅 苗种信息
        private ContractInfo mContractInfo = null;           // 批次信息
        private ContractState mContractState = null;         // 批次其他状态信息
        private HttpResultUseDrugCoatInfo drugCostInfo;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            try
            {
                // The dialog is hidden in onPostExecute's finally block, or right here if this
                // setup fails and the task is cancelled.
                showWaitingDialog(false);

                mTextViewCaption.setText("确认领药单");

                // 左侧按钮监听
                mImageViewLeft.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View view)
                    {
                        finish();
                    }
                });

                // 初始化中间的主要数据
                mListStockDrug = new ArrayList<StockDrugUser>();
                mMapStockDrug = new HashMap<String, StockDrugUser>();
                mMapRecvNumber = new HashMap<String, Double>();
                mMapItemOld = new HashMap<String, ReceiveDrugBean.ItemsListBean>();
                mMapRecvNumberMax = new HashMap<String, Double>();
            }
            catch (Exception e)
            {
                e.printStackTrace();

                cancel(true);

                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
            boolean result = false;

            try
            {
                // 加锁日期
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");

                // 药品信息
                mBusiness.H_DownloadStockDrugUser();              // 药品库存

                // 建议单价
                mBusiness.H_DownloadMaterielPriceHistory();

                // 养殖户信息
                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4AppInput);

                // 批次信息
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4AppInput);
                // The contract info from mContractTotal must be present; its id selects the batch
                // state used later for the live count and the child info.
                mContractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());

                // 开始日期
                mAwardDate = mContractInfo.getAwardDate();
                // Reads a server setting used as the number of days; a missing or empty value
                // defaults to "0" before GetTodayBeforeDAta derives mAwardDate from it.
                String beforeDay = String.format("%s-D-SJ", "SY");
                mBeforeDay = mBusiness.GetConfigFromServer(beforeDay);
                if (null == mBeforeDay || mBeforeDay.isEmpty())
                {
                    mBeforeDay = "0";
                }
                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);

                // 原始数据
                List<ReceiveDrugBean.ItemsListBean> listItem = receiveDrugBean.getItemsList();
                // Walks the saved items to seed the maps. An item flagged with
                // C_STATUS_RECORD_DELETE adds nothing to any of them, so it has no amount, no
                // stock entry and no old item.
                for (ReceiveDrugBean.ItemsListBean item : listItem)
                {
                    // 领药数量
                    String delFlag = item.getDelFlag();
                    if (Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE).equalsIgnoreCase(delFlag))
                    {
                        continue;
                    }
                    String amount = item.getAmount();
                    // A missing or empty amount counts as 0, but the key is still stored with that
                    // zero.
                    double dAmount = 0.0f;
                    if (null != amount && !amount.isEmpty())
                    {
                      dAmount = ConvertUtil.strToDouble(amount);
                    }

                    // 键
                    String key = item.getSuplierid() + C_SEPERATOR_4_MAP + item.getProducerid() + C_SEPERATOR_4_MAP + item.getFeedid();
                    // A later item with the same key replaces the earlier one here, so mMapItemOld
                    // keeps only the last item per key.
                    mMapItemOld.put(key, item);
                    // If two items share a key, their amounts are added together here, as the
                    // stock entry below also adds them.
                    Double dAmountPrev = mMapRecvNumber.get(key);
                    mMapRecvNumber.put(key, null == dAmountPrev ? dAmount : dAmountPrev + dAmount);

                    // 库存情况
                    StockDrugUser temp = mMapStockDrug.get(key);
                    // First item for a key: builds a stock entry from the item itself with left
                    // amount "0", and the maximum is just this item's amount, e.g. 3.
                    if (null == temp)
                    {
                        temp = new StockDrugUser();
                        temp.setSuplierid(item.getSuplierid());
                        temp.setSuplier(item.getSuplier());
                        temp.setProducerid(item.getProducerid());
                        temp.setProducer(item.getProducer());
                        temp.setFeedid(item.getFeedid());
                        temp.setFeedname(item.getFeedname());
                        temp.setMainunit(item.getMainunit());
                        temp.setSubUnits(item.getSubunit());
                        temp.setSubunit(item.getSubunit());
                        temp.setConvertunit(item.getConvertunit());
                        temp.setConvertUnits(item.getConvertunit());
                        temp.setLeftamount("0");
                        temp.setPrice(item.getPrice());
                        temp.setUserprice(item.getUserprice());
                        temp.setFeedtypename(item.getFeedtypename());
                        temp.setFeedtypeid(item.getFeedtypeid());
                        temp.setFeedcode(item.getFeedcode());
                        temp.setTotalcost(item.getTotalcost());
                        mMapStockDrug.put(key, temp);
                        mMapRecvNumberMax.put(key, dAmount);
                    }
                    else
                    {
                        String leftAmount = temp.getLeftamount();
                        double dLeftAmount = 0.0f;
                        if (null != leftAmount && !leftAmount.isEmpty())
                        {
                            dLeftAmount = ConvertUtil.strToDouble(leftAmount);
                        }
                        // Example: two items for one key with amounts 3 and 2 give a left amount
                        // of 0 + 2 = 2, while the maximum becomes the summed amount 5.
                        dLeftAmount += dAmount;

                        temp.setLeftamount(ConvertUtil.doubleToStr(dLeftAmount));
                        mMapRecvNumberMax.put(key, mMapRecvNumber.get(key));
                    }
                }

                // 可选库存量
                Set<String> setKey = mMapStockDrug.keySet();
                // Backfills a maximum from the entry's left amount for any key that lacks one. The
                // loop above already sets a maximum for each key it adds, so this only covers keys
                // without one.
                for (String key : setKey)
                {
                    StockDrugUser item =mMapStockDrug.get(key);
                    Double dLeftAmount = mMapRecvNumberMax.get(key);
                    if (null == dLeftAmount)
                    {
                        dLeftAmount = 0.0;
                        String leftAmount = item.getLeftamount();
                        if (null != leftAmount && !leftAmount.isEmpty())
                        {
                            dLeftAmount = ConvertUtil.strToDouble(leftAmount);
                        }

                        mMapRecvNumberMax.put(key, dLeftAmount);
                    }
                }

                // 照片
                mListPhoto1 = PhotoUtil.strToPhotos(receiveDrugBean.getPhoto());

                // 批次其他信息
                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, receiveDrugBean.getPickdate());

                // 批次信息
                mMapChildType = new HashMap<String, String>();
                // Child type options become an ID-to-name map. A null or empty list leaves it
                // empty, and the variety lookup in onPostExecute then returns null.
                List<Option> listChildType = mBusiness.Y_GetChildTypeList();
                if (null != listChildType && !listChildType.isEmpty())
                {
                    for (Option item : listChildType)
                    {
                        mMapChildType.put(item.getId(), item.getName());
                    }
                }

                // Reached only when every step above succeeded. Any exception leaves false, and
                // onPostExecute then shows the failure toast and closes the activity.
                result = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            super.onPostExecute(result);

            try
            {
                if (null != result && result)
                {
                    // 获取当前日期 并初始化控件
                    Calendar calendar = Calendar.getInstance();
                    // The date row shows the record's own pickup date, and mDate takes the same
                    // value for submission.
                    long pickdate = receiveDrugBean.getPickdate();
                    String key = String.format("%s-D-A-DT", "SSY");
                    String zhoushu = mBusiness.GetConfigFromServer(key);
                    if (zhoushu == null || zhoushu.isEmpty()) {
                        zhoushu =  Integer.toString(0);
                    }
                    calendar.setTimeInMillis(pickdate);
                    mConfigTextDate = new MConfigText();
                    mConfigTextDate.setImageID(0);
                    mConfigTextDate.setView(pickdate);
                    mDate = pickdate;

                    mLayoutDate.setConfig(mConfigTextDate);

                    // 批次id
                    MConfigText configTextContract = new MConfigText();
                    configTextContract.setImageID(0);
                    configTextContract.setView(mContractInfo.getBatchCode());
                    mLayoutContract.setConfig(configTextContract);

                    // 品种
                    String varietyID = mContractInfo.getVarietyid();
                    // An ID missing from the map gives a null name for the variety row.
                    String varietyName = mMapChildType.get(varietyID);
                    MConfigText configTextVariety = new MConfigText();
                    configTextVariety.setImageID(0);
                    configTextVariety.setView(varietyName);
                    mLayoutChildType.setConfig(configTextVariety);

                    // 日龄
                    MConfigText configTextFeedAge = new MConfigText();
                    configTextFeedAge.setImageID(0);
                    int feedAge = 0;
                    // A non-empty map without an Integer "feedAge" entry throws when it is unboxed
                    // to int. The catch then skips the rest of this setup, including the list and
                    // the submit handler.
                    if (null != mMapChildInfo && !mMapChildInfo.isEmpty())
                    {
                        feedAge = (Integer) mMapChildInfo.get("feedAge");
                    }
                    configTextFeedAge.setView(Integer.toString(feedAge));
                    mLayoutFeedAge.setConfig(configTextFeedAge);

                    // 入栏数
                    MConfigText configTextLiveNumber = new MConfigText();
                    configTextLiveNumber.setImageID(0);
                    // The live count comes from the batch state loaded in doInBackground.
                    configTextLiveNumber.setView(mContractState.getSitem005());
                    mLayoutLiveNumber.setConfig(configTextLiveNumber);

                    // 备注
                    String remark = receiveDrugBean.getRemark();
                    mEdittextRemark.setText(remark);
                    // The remark is display-only here; isForm still reads it back into mRemark for
                    // submission.
                    mEdittextRemark.setEnabled(false);
                    mEdittextRemark.setFocusable(false);

                    // 提交
                    mButtonSubmit.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            // A dialog is already showing. Both buttons clear mBuilder, and
                            // setCancelable(false) stops the dialog from closing any other way, so
                            // the guard cannot stay set.
                            if (null != mBuilder) return;

                            // Validation runs before the dialog, so an invalid form shows its
                            // toast and never asks for confirmation.
                            if (!isForm()) return;
                            mBuilder = new AlertDialog.Builder(mBaseContext);
                            mBuilder.setTitle(getString(R.string.static_remind))
                                    .setMessage(getString(R.string.static_remind_save_info))
                                    .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mBuilder = null;
                                            // mBuilder is cleared before the task starts, so after
                                            // a failed submission the button works again.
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

                    configTextMoney = new MConfigText();//总计
                    configTextMoney.setImageID(0);
                    // Starts with the record's saved total; initMoney further down replaces it
                    // with the sum computed from the amounts.
                    configTextMoney.setView(receiveDrugBean.getTotalcost());
                    layout_total_money.setConfig(configTextMoney);

                    // 照片
                    mGridViewPhoto.setOnItemClickListener(new ReceiveDrugToFarmerAffirmActivity.OnItemClickListener4Photo());
                    mAdapter4Photo = new Adapter4PhotoAdd(ReceiveDrugToFarmerAffirmActivity.this);
                    mGridViewPhoto.setAdapter(mAdapter4Photo);

                    // The grid data is the saved photos plus one empty PictureInfo as the trailing
                    // add cell. The click listener treats the last position as that cell and every
                    // other position as an index into mListPhoto1.
                    List<PictureInfo> list1 = new ArrayList<PictureInfo>();
                    PictureInfo picture = new PictureInfo();
                    if(mListPhoto1 != null)
                        list1.addAll(mListPhoto1);
                    list1.add(picture);
                    mAdapter4Photo.setData(list1);

                    // mListStockDrug is still the empty list from onPreExecute at this point, so
                    // this first setData gives an empty list until items_old replaces it below.
                    final List<StockDrugUser> items = new ArrayList<>();
                    adapter4Food = new Adapter4Food(ReceiveDrugToFarmerAffirmActivity.this);//数据累加
                        if( NullUtil.isNotNull(mListStockDrug)) {
                            for (StockDrugUser stockDrugUser : mListStockDrug) {
                                String keyTemp = stockDrugUser.getSuplierid() + C_SEPERATOR_4_MAP + stockDrugUser.getProducerid() + C_SEPERATOR_4_MAP + stockDrugUser.getFeedid();
                                Double maxLimit = mMapRecvNumberMax.get(keyTemp);
                                if(maxLimit != null && maxLimit > 0){
                                    items.add(stockDrugUser);
                                }
                            }
                        }
                        adapter4Food.setData(items);
                        mListViewReceiveDrug.setAdapter(adapter4Food);

                    // 库存列表
                    List<ReceiveDrugBean.ItemsListBean> itemsListBeanList = new ArrayList<>();
                    // Rebuilds one stock entry per saved item, deleted items included, copying
                    // each item's own left amount instead of the "0" used in doInBackground.
                    itemsListBeanList = receiveDrugBean.getItemsList();
                    for (int i = 0; i < itemsListBeanList.size(); i++) {
                        //初始化赋值
                        StockDrugUser drugUser = new StockDrugUser();
                        drugUser.setFeedid(itemsListBeanList.get(i).getFeedid());
                        drugUser.setLeftamount((itemsListBeanList.get(i).getLeftamount()));
                        drugUser.setFeedtypename(itemsListBeanList.get(i).getFeedtypename());
                        drugUser.setFeedtypeid(itemsListBeanList.get(i).getFeedid());
                        drugUser.setUserprice(itemsListBeanList.get(i).getUserprice());
                        drugUser.setConvertunit(itemsListBeanList.get(i).getConvertunit());
                        drugUser.setFeedcode(itemsListBeanList.get(i).getFeedcode());
                        drugUser.setSubunit(itemsListBeanList.get(i).getSubunit());
                        drugUser.setTotalcost(itemsListBeanList.get(i).getTotalcost());
                        drugUser.setUserprice(itemsListBeanList.get(i).getUserprice());
                        drugUser.setFeedcode(itemsListBeanList.get(i).getFeedcode());
                        drugUser.setFeedtypename(itemsListBeanList.get(i).getFeedtypename());
                        drugUser.setFeedtypeid(itemsListBeanList.get(i).getFeedid());
                        drugUser.setPrice(itemsListBeanList.get(i).getPrice());
                        drugUser.setId(itemsListBeanList.get(i).getId());
                        drugUser.setId(itemsListBeanList.get(i).getId());
                        drugUser.setMaterielid(itemsListBeanList.get(i).getMaterielid());
                        drugUser.setMaterielname(itemsListBeanList.get(i).getMaterielname());
                        drugUser.setFeedtypeid(itemsListBeanList.get(i).getFeedtypeid());
                        drugUser.setFeedtypename(itemsListBeanList.get(i).getFeedtypename());
                        drugUser.setFeedid(itemsListBeanList.get(i).getFeedid());
                        drugUser.setFeedname(itemsListBeanList.get(i).getFeedname());
                        drugUser.setFeedcode(itemsListBeanList.get(i).getFeedcode());
                        drugUser.setFeedbatchcode(itemsListBeanList.get(i).getFeedbatchcode());
                        drugUser.setStandard(itemsListBeanList.get(i).getStandard());
                        drugUser.setProducer(itemsListBeanList.get(i).getProducer());
                        drugUser.setProducerid(itemsListBeanList.get(i).getProducerid());
                        drugUser.setSuplier(itemsListBeanList.get(i).getSuplier());
                        drugUser.setSuplierid(itemsListBeanList.get(i).getSuplierid());
                        drugUser.setLeftamount(itemsListBeanList.get(i).getLeftamount());
                        drugUser.setMainunit(itemsListBeanList.get(i).getMainunit());
                        drugUser.setConvertunit(itemsListBeanList.get(i).getConvertunit());
                        drugUser.setSubunit(itemsListBeanList.get(i).getSubunit());
                        drugUser.setPrice(itemsListBeanList.get(i).getPrice());
                        drugUser.setTotalcost(itemsListBeanList.get(i).getTotalcost());
                        drugUser.setRemark(itemsListBeanList.get(i).getRemark());
                        drugUser.setDstatus(itemsListBeanList.get(i).getDstatus());
                        drugUser.setUserprice(itemsListBeanList.get(i).getUserprice());
                        mListStockDrug.add(drugUser);
                    }
                    // Second pass: replaces each key's stock entry with the rebuilt one and
                    // recomputes its maximum. A key repeated in the items keeps the last entry in
                    // the map but still gets one row per item.
                    List<StockDrugUser> items_old = new ArrayList<>();
                    if( NullUtil.isNotNull(mListStockDrug)) {
                        for (StockDrugUser stockDrugUser : mListStockDrug) {
                            String keyTemp = stockDrugUser.getSuplierid() + C_SEPERATOR_4_MAP + stockDrugUser.getProducerid() + C_SEPERATOR_4_MAP + stockDrugUser.getFeedid();
                            mMapStockDrug.put(keyTemp, stockDrugUser);
                            String strLeftAmount = stockDrugUser.getLeftamount();
                            double dLeftAmount = 0.0f;
                            if (null != strLeftAmount && !strLeftAmount.isEmpty()) {
                                dLeftAmount = ConvertUtil.strToDouble(strLeftAmount);
                            }

                            Double dAmount = mMapRecvNumber.get(keyTemp);
                            ReceiveDrugBean.ItemsListBean itemOld = mMapItemOld.get(keyTemp);

                            // 设置可选的库存量    变量最大剩余量    当前剩余量   编辑剩余量
                            if (isDate) {
                                // With isDate true, the maximum is this entry's left amount plus
                                // the old item's amount, e.g. left "10" and old amount "5" give
                                // 15; without an old amount, the left amount alone.
                                if (null != itemOld && null != itemOld.getAmount()) {
                                    double dAmount2 = ConvertUtil.strToDouble(itemOld.getAmount());
                                    mMapRecvNumberMax.put(keyTemp, dLeftAmount + dAmount2);
                                } else {
                                    mMapRecvNumberMax.put(keyTemp, dLeftAmount);
                                }
                            } else {
                                // With isDate false, the maximum is the left amount plus the
                                // summed amount for the key, e.g. left 10 with amounts 3 and 2
                                // gives 15; a key with no amount keeps just the left amount.
                                if (null != dAmount) {
                                    mMapRecvNumberMax.put(keyTemp, dLeftAmount + dAmount);
                                } else {
                                    mMapRecvNumberMax.put(keyTemp, dLeftAmount);
                                }
                            }

                            Double dLeftAmount2 = mMapRecvNumberMax.get(keyTemp);
                            // Only keys with a positive maximum get a row, so an item with left
                            // amount 0 and no amount is not listed.
                            if( null != dLeftAmount2 && dLeftAmount2 > 0 ) {
                                items_old.add(stockDrugUser);
                            }
                        }

                        adapter4Food.setData(items_old);
                        // Recomputes the total from mMapRecvNumber and the prices of the rebuilt
                        // entries.
                        initMoney();
                    } else {
                        Toast.makeText(mContext, "未查询到领药信息", Toast.LENGTH_SHORT).show();
                    }
                }
                else
                {
                    // doInBackground failed, so the activity closes without setting a result.
                    Toast.makeText(mContext, R.string.upload_defeat, Toast.LENGTH_SHORT).show();

                    finish();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                hideWaitingDialog();
            }
        }
    }
    /**
     * Sums price times amount over keys with a positive amount, using each stock entry's stored
     * price. For example, price "2.5" with amount 4 plus price "1" with amount 3 gives 13. Each
     * such key needs an entry in mMapStockDrug. The shown sum can differ from the submitted one,
     * which TaskSubmit prices from the history for mDate.
     */
    private void initMoney(){
        double max = 0;
        Set<String> setKey = mMapRecvNumber.keySet();
        for (String key : setKey)
        {
            Double dAmount = mMapRecvNumber.get(key);
            if(null != dAmount && dAmount > 0.0f){
                String suply = mMapStockDrug.get(key).getPrice();
                max = max + ConvertUtil.strToDouble(suply) * dAmount;
            }
        }
        configTextMoney.setView(ConvertUtil.doubleToStr(max));
        layout_total_money.setConfig(configTextMoney);
    }
    /* 提交 */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean>
    {
        /**
         * Result of affirmReceiveDrug; it stays null if doInBackground throws before the upload
         * call.
         */
        private MResult<Void> mResult;
        private String mChildNumber = null;               // 入栏数
        private String mChildNumberAdd = null;            // 加养数
        private String mFreightAmount = null;             // 运费
        private String mTolls = null;                     // 过路费
        private ContractState mContractState = null;            // 批次其他信息
        private Map<String, Object> mMapRecvChildInfo = null;   // 领药批次其他信息
        private String mErrorCode = "";                   // 离线合同中用到的错误码
        private int iNumDrugDeal = 0;                     // 处理数量：待处理中由于缺库存或报价无法处理的单据数
        private int iNumRecvDrug = 0;                     // 处理数量：提交成功的单据数

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();

            // Hidden again in onPostExecute's finally block.
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params)
        {
            boolean result = false;

            try
            {
                // 批次信息
                ContractInfo contractInfo = mContractTotal.getContractInfo();
                // The batch state is loaded again here rather than reused from TaskInit.
                mContractState = mBusiness.D_GetContractState(contractInfo.getId());
                List<RecvChildTotal4Feeder_Y> listRecvChild = mBusiness.Y_GetRecvChildRecordListByContractID(mContractState.getContractid());
                // Batch child records supply the feed age for mDate. With none, mMapRecvChildInfo
                // stays null and the record is sent without a feeding age.
                if (null != listRecvChild && !listRecvChild.isEmpty())
                {
                    mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(listRecvChild, mDate);
                }

                // 养殖户信息
                FeederBaseInfo baseInfo = mFeederTotal.getBaseInfo();
                // GetUserInfo must return a user; a null user throws and the task returns false.
                int userID4App = mBusiness.GetUserInfo().getUserID4App();

                // 可上传实体
                RecvDrugTotal4Feeder_Y recvDrugTotal = new RecvDrugTotal4Feeder_Y();//领药信息
                RecvDrugRecord4Feeder_Y record = new RecvDrugRecord4Feeder_Y();
                recvDrugTotal.setRecord(record);
                // The record is sent as an update of the existing one, under receiveDrugBean's id.
                record.setNewRecord("false");
                List<RecvDrugRecord4FeederItem_Y> listRecvDrugItem = new ArrayList<RecvDrugRecord4FeederItem_Y>();
                recvDrugTotal.setListRecordItem(listRecvDrugItem);

                // 拼装领药
                String recordID = receiveDrugBean.getId();
                // The current time from MTimeManager becomes the record's updateAt.
                long timeCur = MTimeManager.getCurrentTime(ReceiveDrugToFarmerAffirmActivity.this);
                //  领药记录
                record.setId(receiveDrugBean.getId());
                record.setPickdate(mDate);//领药日期
                record.setPricedate(mDate);          // 价格日期
                record.setAnimal(mBusiness.GetCurrentAnimalType());
                record.setMateriel(Integer.toString(20));
                record.setFarmerid(baseInfo.getFeederID());
                record.setFarmername(baseInfo.getName());
                record.setContractid(contractInfo.getId());
                record.setBatchcode(contractInfo.getBatchCode());
                // 领药明细
                Map<String, RecvDrugRecord4FeederItem_Y> mapDrugInfo = new HashMap<String, RecvDrugRecord4FeederItem_Y>();
                // The record's old items, copied field by field from mMapItemOld, so a matched one
                // is updated under its own id and the rest are sent as deleted.
                for (String key : mMapItemOld.keySet())
                {
                    RecvDrugRecord4FeederItem_Y itemOld = MTool.Map2Object(MTool.Object2Map(mMapItemOld.get(key)).getData(), RecvDrugRecord4FeederItem_Y.class).getData();
                    itemOld.setNewRecord("false");
                    mapDrugInfo.put(key, itemOld);
                }

                // Running sums of amount times picking price and amount times cost price; they are
                // written to the record with two decimals after the loop.
                double dTotalMoney = 0.0f;
                double dTotalMoneyCopy = 0.0f;
                Set<String> setKey = mMapRecvNumber.keySet();
                for (String key : setKey)
                {
                    Double dAmount = mMapRecvNumber.get(key);
                    // Keys with no amount or a non-positive one are skipped, so their old items
                    // stay in mapDrugInfo and are sent as deleted.
                    if (null == dAmount || dAmount <= 0.0f) continue;
                    // The key must have a stock entry; TaskInit's onPostExecute put one in for
                    // each item key.
                    StockDrugUser item = mMapStockDrug.get(key);
                    String supplierID = item.getSuplierid();     // 供应商ID
                    String producerID = item.getProducerid();    // 厂家ID
                    String feedID = item.getFeedid();            // 药品ID
                    // 历史价格
                    double dPickPrice = 0.0f;
                    double dCopyPrice = 0.0f;
                    // Prices come from the history for this drug, producer, supplier and mDate. No
                    // history or an empty price string leaves that price at 0, and the item's
                    // totals at 0.
                    MaterielPriceHistory priceHistory = mBusiness.Y_GetMaterielPriceHistory(feedID, producerID, supplierID, mDate);
                    if (null != priceHistory)
                    {
                        String strPickPrice = priceHistory.getPickingPrice();
                        if (null != strPickPrice && !strPickPrice.isEmpty())
                        {
                            dPickPrice = Arith.parseD(strPickPrice);
                        }
                        String strCopyPrice = priceHistory.getCostPrice();
                        if (null != strCopyPrice && !strCopyPrice.isEmpty())
                            dCopyPrice = Arith.parseD(strCopyPrice);
                    }
                    // 单个明细
                    RecvDrugRecord4FeederItem_Y itemInfo = mapDrugInfo.get(key);
                    // No old item for the key: builds a new item linked to the record through
                    // setReqfeedid and filled from the stock entry.
                    if (null == itemInfo)
                    {
                        itemInfo = new RecvDrugRecord4FeederItem_Y();//直接赋值
                        itemInfo.setReqfeedid(recordID);
                        itemInfo.setMaterielid(item.getMaterielid());
                        itemInfo.setMaterielname(item.getMaterielname());
                        itemInfo.setFeedtypeid(item.getFeedtypeid());
                        itemInfo.setFeedtypename(item.getFeedtypename());
                        itemInfo.setFeedid(item.getFeedid());
                        itemInfo.setFeedcode(item.getFeedcode());
                        itemInfo.setFeedname(item.getFeedname());
                        itemInfo.setStandard(item.getStandard());
                        itemInfo.setProducerid(item.getProducerid());
                        itemInfo.setProducer(item.getProducer());
                        itemInfo.setSuplierid(item.getSuplierid());
                        itemInfo.setSuplier(item.getSuplier());

                        itemInfo.setCostprice(String.format("%f", dCopyPrice));
                        itemInfo.setPrice(String.format("%f", dPickPrice));
                        // Example: amount 4 and picking price 2.5 give amount "4.0000" and
                        // totalcost "10.000000"; a cost price of 2 gives costamount "8.0000".
                        itemInfo.setAmount(String.format("%.04f", dAmount));
                        itemInfo.setTotalcost(String.format("%f", Arith.mul(dAmount, dPickPrice)));
                        itemInfo.setCostamount(String.format("%.04f", Arith.mul(dAmount, dCopyPrice)));
                        itemInfo.setUserprice(item.getUserprice());

                        dTotalMoneyCopy = Arith.add(dTotalMoneyCopy, Arith.mul(dAmount, dCopyPrice));
                        dTotalMoney = Arith.add(dTotalMoney, Arith.mul(dAmount, dPickPrice));

                        itemInfo.setFromCheckNum("");
                        itemInfo.setFromCheckId("");

                        itemInfo.setFeedtypename(item.getFeedtypename());//明细相关内容
                        itemInfo.setFeedtypeid(item.getFeedtypeid());
                        itemInfo.setFeedcode(item.getFeedcode());
                        itemInfo.setSubunit(item.getSubunit());
                        itemInfo.setConvertunit(item.getConvertunit());
                        itemInfo.setMainunit(item.getMainunit());
                        listRecvDrugItem.add(itemInfo);//添加明细项目
                    }
                    else
                    {
                        // Removing the key keeps this item out of the delete pass below; the old
                        // item keeps its id and the other fields copied from the saved record.
                        mapDrugInfo.remove(key);
                        itemInfo.setCostprice(String.format("%f", dCopyPrice));
                        itemInfo.setPrice(String.format("%f", dPickPrice));
                        itemInfo.setAmount(String.format("%.04f", dAmount));

                        itemInfo.setTotalcost(String.format("%f", Arith.mul(dAmount, dPickPrice))); //【总价 = 数量*价格】
                        // Unlike a new item, costamount here uses "%f" and has six decimals.
                        itemInfo.setCostamount(String.format("%f", Arith.mul(dAmount, dCopyPrice))); //【总价 = 数量*价格】
                        itemInfo.setNewRecord("false");

                        itemInfo.setFeedtypename(item.getFeedtypename());//明细相关内容
                        itemInfo.setFeedtypeid(item.getFeedtypeid());
                        itemInfo.setFeedcode(item.getFeedcode());
                        itemInfo.setFeedname(item.getFeedname());
                        itemInfo.setMainunit(item.getMainunit());
                        itemInfo.setSubunit(item.getSubunit());
                        itemInfo.setConvertunit(item.getConvertunit());
                        itemInfo.setSuplierid(item.getSuplierid());
                        itemInfo.setSuplier(item.getSuplier());
                        itemInfo.setFeedid(item.getFeedid());

                        dTotalMoneyCopy = Arith.add(dTotalMoneyCopy, Arith.mul(dAmount, dCopyPrice));
                        dTotalMoney = Arith.add(dTotalMoney, Arith.mul(dAmount, dPickPrice));

                        listRecvDrugItem.add(itemInfo);
                    }
                }

                // 剩余明细标记为删除
                for (String key : mapDrugInfo.keySet())
                {
                    // Old items without a positive amount are still sent, flagged with
                    // C_STATUS_RECORD_DELETE.
                    RecvDrugRecord4FeederItem_Y itemDel = mapDrugInfo.get(key);
                    itemDel.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                    listRecvDrugItem.add(itemDel);
                }

                // 设置其他值
                record.setTotalcost(String.format("%.02f", dTotalMoney));       // 费用
                // Example: item totals of 10 and 3 give totalcost "13.00".
                record.setCostamount(String.format("%.02f", dTotalMoneyCopy));
                if (null != mMapRecvChildInfo)
                {
                    Integer feedAge = (Integer) mMapRecvChildInfo.get("feedAge");
                    if (null != feedAge)
                    {
                        record.setFeedingage(feedAge.toString());   // 日龄
                    }
                }
                // The live count comes from the batch state loaded again above.
                record.setSeedingamount(mContractState.getSitem005());//存栏只
                record.setPicktype("P10");
                // 运费和过路费
                record.setFreightamount(mFreightAmount);
                record.setTolls(mTolls);
                record.setRemark(mRemark);          // 备注
                record.setUserID4App(userID4App);
                // 用户
                record.setUserid(receiveDrugBean.getUserid());
                record.setUsername(receiveDrugBean.getUsername());
                // 记录锁
                record.setUpdateBy(receiveDrugBean.getUpdateBy());
                // updateBy keeps the saved value, while updateAt is set to the current time.
                record.setUpdateAt(timeCur);
                // 更新状态
                record.setDstatus(receiveDrugBean.getDstatus());
                String status = record.getDstatus();
                // The status is the saved record's: a missing one, or "C30", is reset to "C10".
                // Any other status is kept.
                if(null == status || "C30".equalsIgnoreCase(status) )
                {
                    status = "C10";
                    record.setDstatus(status);
                }

                // 上传照片
                recvDrugTotal.setListPhoto(mListPhoto1);

                // 上传
                mResult = mBusiness.affirmReceiveDrug(recvDrugTotal);
                // Photos are saved locally and UploadPicture is called only after a successful
                // affirm.
                result = mResult.getResult();
                if(mResult.getResult()){
                    //保存图片到本地
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }

            return result;
        }

        @Override
        protected void onPostExecute(Boolean result)
        {
            try
            {
                // On success the activity closes with RESULT_OK.
                if (null != result && result)
                {
                    Toast.makeText(ReceiveDrugToFarmerAffirmActivity.this, "确认送药记录成功", Toast.LENGTH_SHORT).show();

                    // 设置成功分返回值
                    setResult(RESULT_OK);

                    // 关闭
                    finish();
                }
                else
                {
                    // A "timeout" error is treated like success: after the toast, the activity
                    // closes with RESULT_OK. Any other error keeps the form open for another try.
                    String msgError = mResult.getErrorDesc();
                    Toast.makeText(ReceiveDrugToFarmerAffirmActivity.this, msgError, Toast.LENGTH_SHORT).show();
                    if ("timeout".equals(msgError)) {
                        setResult(RESULT_OK);
                        finish();
                    }
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                hideWaitingDialog();
            }
        }
    }

    /* 提交前检查 */
    public boolean isForm() {
        // Checks in order: no amount above its key's maximum, at least one positive amount, and at
        // least one photo. Each failure shows a toast and returns false. Example: maximum 15 with
        // amount 16 fails the first check.
        try {
            boolean isRecv = false;
            Set<String> setKey = mMapRecvNumber.keySet();
            for (String key : setKey) {
                Double amount = mMapRecvNumber.get(key);
                // Each key in mMapRecvNumber needs a stock entry here, or the exception path
                // returns false.
                StockDrugUser item = mMapStockDrug.get(key);
                //最大剩餘数量
                Double dMaximum = mMapRecvNumberMax.get(key);
                //可领数量
                String dAllDrugAmount = item.getLeftamount();
                double dAmoun = 0.0f;
                if (null != dAllDrugAmount && (!dAllDrugAmount.isEmpty())) {
                    dAmoun = mBusiness.PaseInt(dAllDrugAmount);
                }
                if (null != amount && amount > 0.0f) {
                    isRecv = true;
                }
                // A key with no maximum would unbox null here; the exception is caught and the
                // method returns false.
                if (null != amount && amount > dMaximum) {
                    Toast.makeText(mContext, getString(R.string.static_input_number_no_stock), Toast.LENGTH_SHORT).show();
                    return false;
                }
            }
            if (false == isRecv) {
                Toast.makeText(mContext, "请填写领药信息", Toast.LENGTH_SHORT).show();
                return false;
            }

            // The remark is stored only after the amount checks pass.
            mRemark = mEdittextRemark.getText().toString().trim();
            if (mListPhoto1 == null || mListPhoto1.isEmpty()) {
                        Toast.makeText(this, getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();
                        return false;
                    }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }

        return true;
    }

    /* 处理照片 */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File>
    {
        /**
         * Request code from onActivityResult. 6655 means append; any other value is used as the
         * index of the photo to replace.
         */
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute()
        {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... arrayObject)
        {
            File file = null;
            File fileTemp = null;

            try
            {
                // Expects the request code first and the temporary file second.
                mRequestCode = (int) arrayObject[0];
                fileTemp = (File) arrayObject[1];

                // BuildPhoto writes the named photo from the temporary file. The temporary file is
                // deleted in finally whether or not that succeeds.
                strPictureName = mBusiness.BuildPhotoName("drug");
                file = mBusiness.BuildPhoto(strPictureName, fileTemp);

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                if (null != fileTemp && fileTemp.isFile() && fileTemp.exists())
                {
                    fileTemp.delete();
                }
            }

            return file;
        }

        @Override
        protected void onPostExecute(File file)
        {
            try
            {
                hideWaitingDialog();

                // A failed build or a missing user is thrown here and only logged, so the grid
                // stays unchanged.
                if (null == file)
                {
                    throw new Exception("param file is invalie");
                }
                UserInfo user = mBusiness.GetUserInfo();
                if (null == user)
                {
                    throw new Exception("user info is invalid");
                }

                // The stored name has its ".123" part replaced by ".jpg", while the path keeps the
                // built file's real location.
                strPictureName = strPictureName.replace(".123",".jpg");
                String path = file.getAbsolutePath();
                PictureInfo picture = new PictureInfo();
                picture.setUserID4App(user.getUserID4App());
                picture.setName(strPictureName);
                picture.setPath(path);

                if(mRequestCode == 6655) {
                    mListPhoto1.add(picture);
                }else{
                    // A code other than 6655 must be a valid index into mListPhoto1, or set throws
                    // and the error is only logged.
                    mListPhoto1.set(mRequestCode, picture);
                }

                // Redraws the grid with the add cell appended again.
                List<PictureInfo> listTemp = new ArrayList<PictureInfo>();
                PictureInfo pictureTemp = new PictureInfo();
                if(mListPhoto1 != null)
                    listTemp.addAll(mListPhoto1);
                listTemp.add(pictureTemp);
                mAdapter4Photo.setData(listTemp);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    /* 拍摄照片还是从相册中选择 */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // Both the camera and the album are started with 6655, so their results arrive here. The
        // chosen media paths go to TaskPhoto with the adapter. Null data returns at once, and
        // resultCode is not checked in this branch.
        if (requestCode == 6655) {
            if (data == null) {
                return;
            }
            try {
                // fileList1 is cleared so that only this pick is passed on.
                fileList1.clear();
                List<LocalMedia> datas = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia localMedia : datas) {
                    String path = localMedia.getPath();
                    fileList1.add(new File(path));
                }
                new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo,"child");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        try
        {
            // For other request codes, only RESULT_OK continues.
            if(resultCode != Activity.RESULT_OK) {
                return;
            }
            if(mTakePicture)
            {
                // Camera path: the photo must exist as a file at mFilePhoto.
                if (null == mFilePhoto)
                {
                    return;
                }
                if (!mFilePhoto.exists())
                {
                    return;
                }
                if (!mFilePhoto.isFile())
                {
                    return;
                }
            }
            else
            {
                // Album path: finds the picked image's file path through MediaStore and copies it
                // into mFilePhoto, so both paths hand TaskDealPhoto the same file.
                Uri uri = ImageUtils.getUri(this, data);
                Cursor cursor = managedQuery(uri, new String[] { MediaStore.Images.ImageColumns.DATA }, null, null, null);
                int index = 0;
                if (null != cursor)
                {
                    index = cursor.getColumnIndexOrThrow(MediaStore.Images.ImageColumns.DATA);
                    cursor.moveToFirst();

                    String path = cursor.getString(index);// 照片全路径
                    MTool.copyFile(path, mFilePhoto.getAbsolutePath());

                    // Cursors from managedQuery are managed by the activity; closing one by hand
                    // is limited to API levels below 14.
                    if (Build.VERSION.SDK_INT < 14)
                    {
                        cursor.close();
                    }
                }
            }

            // mFilePhoto is the temporary file that TaskDealPhoto deletes after building the
            // photo.
            new TaskDealPhoto().execute(requestCode, mFilePhoto);
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /* 照片点击监听 */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener
    {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
        {
            // The last cell is the add placeholder; every other position indexes mListPhoto1
            // directly.
            if( mAdapter4Photo.isLast(position) )
            {
                // With 9 photos the add cell is at position 9, so a tenth photo is refused.
                if (position >= C_MAX_PICTURE_NUMBER)
                {
                    Toast.makeText(ReceiveDrugToFarmerAffirmActivity.this,
                            getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();

                    return;
                }

                showOption4Picture(parent, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // 拍摄
                        mTakePicture = true;
                        String name = "123";
                        String format = "%d.%s";
                        // elapsedRealtime gives a name per tap, such as "52341.123" under
                        // C_PATH_IMAGE.
                        long currentTimeMillis = SystemClock.elapsedRealtime();
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format(format, currentTimeMillis, name));
                        takePhoto_new(6655,mFilePhoto.getPath());
                    }
                }, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        // 从相册中选择
                        mTakePicture = false;
                        String name = "123";
                        String format = "%d.%s";
                        long currentTimeMillis = SystemClock.elapsedRealtime();
                        // The album path sets mFilePhoto too, because onActivityResult copies the
                        // chosen image into it.
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format(format, currentTimeMillis, name));

                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
            }
            else
            {
                new android.support.v7.app.AlertDialog.Builder(ReceiveDrugToFarmerAffirmActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which)
                            {

                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which)
                            {
                                // position is within mListPhoto1 here because the add cell is the
                                // only position past the list.
                                PictureInfo pic = mListPhoto1.get(position);
                                Intent intent = new Intent(ReceiveDrugToFarmerAffirmActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", pic.getPath());
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int which)
                            {
                                // Delete removes the photo and redraws the grid with the add cell
                                // appended.
                                mListPhoto1.remove(position);
                                List<PictureInfo> list = new ArrayList<PictureInfo>();
                                PictureInfo pictureTemp = new PictureInfo();
                                if(mListPhoto1 != null)
                                    list.addAll(mListPhoto1);
                                list.add(pictureTemp);
                                mAdapter4Photo.setData(list);
                            }
                        })
                        .show();
            }
        }
    }

    /**
     * 适配器
     */
    private Adapter4Food adapter4Food;
    /**
     * Rows for the drug list, one per StockDrugUser. Each row shows the name, unit, history price,
     * maximum and amount from the shared maps, with the amount field disabled.
     */
    private class Adapter4Food extends BaseAdapter{

        private Activity mActivity = null;
        private List<StockDrugUser> mListData = null;

        public Adapter4Food(Activity activity){
            mActivity = activity;
        }

        /**
         * Replaces the list reference without copying it and redraws.
         */
        public void setData(List<StockDrugUser> listData){
            mListData = listData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            if (null == mListData) return 0;

            return mListData.size();
        }

        @Override
        public StockDrugUser getItem(int position) {
            // An index outside the list is caught and yields null; getView then throws on it and
            // closes the activity.
            StockDrugUser item = null;

            try {
                item = mListData.get(position);
            }catch( Exception e){
                e.printStackTrace();
            }

            return item;
        }

        @Override
        public long getItemId(int position) {
            // Every row reports id 0.
            return 0L;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View view = null;
            ViewHolder viewHolder = null;

            try
            {

                // Views are inflated and cached only for a new row; recycled rows reuse the holder
                // stored in the tag.
                if( null == convertView )
                {
                    view = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_drug_edit_new, null);
                    viewHolder = new ViewHolder();
                    viewHolder.layoutFactory = (RelativeLayout)view.findViewById(R.id.layout_factory);                        // 生产厂家layout
                    viewHolder.layoutStock = (LinearLayout)view.findViewById(R.id.layout_stock); // 库存layout
                    viewHolder.textViewFactory = (TextView)view.findViewById(R.id.textView_factory);                          // 生产厂家
                    viewHolder.textViewFoodName = (TextView)view.findViewById(R.id.textView_food_name);                       // 药品名称
                    viewHolder.textViewPrice = (TextView)view.findViewById(R.id.textView_price);                              // 单价
                    viewHolder.textViewStockUnit = (TextView)view.findViewById(R.id.textView_stock_unit);                     // 库存单位
                    viewHolder.textViewStockNumber = (TextView)view.findViewById(R.id.textView_stock_number);                 // 库存数量
                    viewHolder.textViewInputUnit = (TextView)view.findViewById(R.id.textView_input_unit);                     // 输入框单位
                    viewHolder.editTextInputNumber = (EditText)view.findViewById(R.id.edittext_input_number);                 // 输入数量
                    viewHolder.latoutInput = (EditLatout)view.findViewById(R.id.layout_input);                                // 输入控件
                    viewHolder.textView_drug_money_value = (TextView)view.findViewById(R.id.textView_drug_money_value);     // 总价
                    view.setTag(viewHolder);
                }
                else
                {
                    view = convertView;
                    viewHolder = (ViewHolder) view.getTag();
                }
                // Amounts are display-only on this screen.
                viewHolder.editTextInputNumber.setFocusable(false);
                viewHolder.editTextInputNumber.setEnabled(false);

                // 取值
                final StockDrugUser item = getItem(position);

                final String strSuplier = item.getSuplier();                                    // 供应商
                final String strSuplierID = item.getSuplierid();                                // 供应ID
                final String strProducerID = item.getProducerid();                              // 厂家ID
                final String strFeedID = item.getFeedid();                                      // 药品ID

                // 生产厂家
                if (0 == position)
                {
                    // Each branch below leaves the supplier header visible, and its text is set
                    // once more after the block.
                    viewHolder.textViewFactory.setText(strSuplier);
                    viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                }
                else
                {
                    StockDrugUser itemOld = getItem(position-1);
                    String strSuplierIDOld = itemOld.getSuplierid();///////获取供应商id
                    if (null == strSuplierID)
                    {
                        viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        if (strSuplierID.equalsIgnoreCase(strSuplierIDOld))
                        {
                            viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                        }
                        else
                        {
                            viewHolder.textViewFactory.setText(strSuplier);
                            viewHolder.layoutFactory.setVisibility(View.VISIBLE);
                        }
                    }
                }
                viewHolder.textViewFactory.setText(strSuplier);

                // The price and stock area shows only when the "SY-SHOW-PRICE" function is
                // enabled.
                if( mBusiness.IsFunctionEnable("SY-SHOW-PRICE") )
                {
                    viewHolder.layoutStock.setVisibility(View.VISIBLE);
                } else {
                    viewHolder.layoutStock.setVisibility(View.GONE);
                }

                // 药品名称，库存数量，购买数量
                final String keyDrug = strSuplierID + C_SEPERATOR_4_MAP + strProducerID + C_SEPERATOR_4_MAP + strFeedID;
                String strFoodName = item.getFeedname();
                viewHolder.textViewFoodName.setText(strFoodName);

                String strStockUnit = item.getMainunit();
                String strLeftAmount = item.getLeftamount();
                // The stock number shown is the key's maximum, or 0 when there is none; for
                // example 15 shows "15.0000".
                Double dLeftAmount2 = (Double)mMapRecvNumberMax.get(keyDrug);
                double dLeftAmount = 0.0f;
                if( null != dLeftAmount2 )
                {
                    dLeftAmount = dLeftAmount2;
                }
                strStockUnit = String.format("(%s):", strStockUnit);
                viewHolder.textViewStockUnit.setText(strStockUnit);
                viewHolder.textViewInputUnit.setText("数量" + strStockUnit);

                // The price shown comes from the history for the date in mLayoutDate's tag;
                // without a Long tag or a matching history it stays "0.00".
                Long feedSubDate = (Long)mLayoutDate.getTag();
                double dPickPrice = 0.f;
                if(null != feedSubDate) {
                    MaterielPriceHistory priceHistory = mBusiness.Y_GetMaterielPriceHistory(strFeedID, strProducerID, strSuplierID, feedSubDate);
                    if (null != priceHistory) {
                        String strPrice = priceHistory.getPickingPrice();
                        if (null != strPrice && false == strPrice.isEmpty())
                        {
                            dPickPrice = Arith.parseD(strPrice);
                        }
                    }
                }
                viewHolder.textViewPrice.setText(String.format("%.02f",dPickPrice));
                String key = strSuplierID + C_SEPERATOR_4_MAP + strProducerID + C_SEPERATOR_4_MAP + strFeedID;         // 集合key值
                Double dAmount = mMapRecvNumber.get(key);                                       // 输入框关联数量

                // The row total uses the stored item price, not the history price shown above; for
                // example, price "2.5" and amount 4 give 10.
                double dPrice = ConvertUtil.strToDouble(item.getPrice());                       // 药品单价
                if (null == dAmount)
                {
                    strLeftAmount = String.format("%.04f", dLeftAmount);
                    viewHolder.textViewStockNumber.setText(strLeftAmount);                      // 库存数量
                    viewHolder.editTextInputNumber.setText("");                                 // 购买数量
                    viewHolder.textView_drug_money_value.setText("");                           // 总价
                }
                else
                {
                    viewHolder.editTextInputNumber.setText(dAmount.toString());
                    strLeftAmount = String.format("%.04f", dLeftAmount);
                    viewHolder.textViewStockNumber.setText(strLeftAmount);                      // 库存数量
                    viewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(dPrice * dAmount));
                }

                final ViewHolder finalViewHolder = viewHolder;
                TextWatcher textWatcher = new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3)
                    {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i2, int i3)
                    {

                    }

                    @Override
                    public void afterTextChanged(Editable editable)
                    {
                        try
                        {
                            double d = 0.f;
                            String str = editable.toString().trim();
                            if (null != str && (false == str.isEmpty())) {
                                d = ConvertUtil.strToDouble(str);
                            }
                            // key值
                            String key = strSuplierID + C_SEPERATOR_4_MAP + strProducerID + C_SEPERATOR_4_MAP + strFeedID;
                            // Typing writes the amount back into mMapRecvNumber, with empty text
                            // stored as 0, then refreshes the row total and the overall total.
                            mMapRecvNumber.put(key, d);

                            // 总价
                            double dPrice = ConvertUtil.strToDouble(item.getPrice());
                            finalViewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(dPrice * d));

                            initMoney();
                        }
                        catch (Exception e)
                        {
                            e.printStackTrace();
                        }
                    }
                };
                // The watcher is set on each bind, because its key and item belong to this
                // position.
                viewHolder.latoutInput.setWatCher(textWatcher);
            }
            catch (Exception e)
            {
                e.printStackTrace();

                // Any failure while binding a row closes the activity.
                mActivity.finish();
            }

            return view;
        }

      private class ViewHolder{

            public RelativeLayout layoutFactory = null;       // 生产厂家Layout
            public LinearLayout layoutStock = null;          // 库存Layout
            public TextView textViewFactory = null;           // 生产厂家
            public TextView textViewFoodName = null;          // 药品名称
            public TextView textViewPrice= null;              //  原单价;
            public TextView textViewStockUnit = null;         // 库存单位
            public TextView textViewStockNumber = null;       // 库存数量
            public TextView textViewInputUnit = null;         // 输入框单位
            public TextView textView_drug_money_value = null; // 单价合计
            public EditText editTextInputNumber = null;       // 输入数量
            public EditLatout latoutInput = null;             // 输入控件
        }
    }
}
