/*
 * Records how one leftover feed stock item of a contract is handled, in one of four modes held in
 * the index field (0 to 3), and sends the result to the server. onCreate binds the views, reads
 * the intent extras and starts TaskInit. TaskInit reads a server config to choose which mode tabs
 * show, loads the stock record, the pending unchecked amounts and the cost and contract prices,
 * then fills the form and attaches its listeners. TaskFeeder recolours the tabs for the current
 * index and, once a feeder is picked in the search dialog, loads that feeder's contracts.
 * TaskSubmit checks the form, builds a handling record plus one or two receive records, uploads
 * and then saves them in a fixed order, and finally saves and uploads the photos. Fields shared by
 * these tasks carry state between runs, including the ids already uploaded, so that a retry after
 * a partial failure sends the same records again.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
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
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractFoodY;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractOnLine;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.FeedDealRecord;
import com.valbelio.zhogmanager.entity.FeedDealTotal;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.MaterielPriceHistory;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvFoodRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvFoodRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvFoodTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsItem;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsTotal;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 新增余料处理
public class FoodDealAddItemActivity extends BaseActivity
{
    /**
     * Intent extra keys that onCreate reads, so a caller starting this activity must put its
     * values under these names. The two date extras are read as longs that default to 0 when
     * absent. The others are read as strings and stay null when absent. The extra
     * "timeincontractActivity" is read without a constant.
     */
    public static final String C_PARAM_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_CONTRACT_ID_4_WEB = "contractID4Web";
    public static final String C_PARAM_STOCK_ID = "stockID";
    public static final String C_PARAM_CONTRACT_ID = "contractID";
    public static final String C_PARAM_DATA = "data";
    public static final String C_PARAM_PRICE_DATA = "pricedata";
    public static final String C_PARAM_PRODUCER = "producer";
    public static final String C_PARAM_PRODUCER_ID = "producerid";
    public static final String C_PARAM_SUPLIER = "suplier";
    public static final String C_PARAM_SUPLIER_ID = "suplierid";

    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    /**
     * Tab labels for the four handling modes. TaskInit gives each one a click listener that sets
     * index and reruns TaskFeeder, and TaskFeeder paints the selected tab in one colour and the
     * other three in another.
     */
    private TextView mTextViewReturnPlan = null;
    private TextView mTextViewFactory = null;
    private TextView mTextViewStock = null;
    private TextView mTextViewAllot = null;
    /**
     * The deal amount and the freight rate are watched by TextWatchers that call caleDriverCast,
     * which writes the freight money. TaskSubmit reads all three as trimmed text.
     */
    private EditText mEditTextDealNumber = null;
    private EditText mEdittextFreightStandard = null;
    private EditText mEdittextFreightMoney = null;
    private Button mButtonSubmit = null;
    /**
     * Each TextLatout is filled by setting values on its MConfigText and then passing that config
     * to setConfig. TaskSubmit later reads the values back through the config's GetValue.
     */
    private TextLatout mLayoutFoodName = null;
    private MConfigText mConfigFoodName = null;
    private TextLatout mLayoutStockNumber = null;
    private MConfigText mConfigStockNumber = null;

    /**
     * The feeder search box and the target contract picker. TaskFeeder makes them visible only
     * when index is 2, and TaskSubmit takes the chosen contract from mLayoutContractD's tag.
     */
    private EditLatout mLayoutFeederNameD = null;
    private TextLatout mLayoutContractD = null;
    private MConfigText mConfigContractD = null;

    /**
     * Set once in onCreate from MBusinessManager.getInstance, before TaskInit starts. Every data,
     * config and upload call in this class goes through it.
     */
    private IBusiness mBusiness = null;
    /**
     * Copied from the intent in onCreate and never changed afterwards. The two web ids drive the
     * downloads, the contract lookups and the feeder lookup in TaskInit. mContractIDInput selects
     * the stock records, and mStockIDInput picks one of them.
     */
    private String mFeederID4WebInput = null;
    private String mContractID4WebInput = null;
    private String mStockIDInput = null;
    private String mContractIDInput = null;
    /**
     * mlDateInput becomes the handling date: the start and end dates of the handling record and
     * the pick date of the source-side receive records. mlPriceDateInput becomes the price date
     * and is the date passed to the price history lookups.
     */
    private long mlDateInput = 0L;
    private long mlPriceDateInput = 0L;
    /**
     * Producer and supplier names and ids copied onto every record built on submit. The ids also
     * key the price history lookups and the stock lookups by feed, supplier and producer.
     */
    private String mProducerInput = null;
    private String mProducerIDInput = null;
    private String mSupplierInput = null;
    private String mSupplierIDInput = null;

    /**
     * Current handling mode. TaskInit maps the last configured type code to it (R20 to 0, R30 to
     * 1, R10 to 2, R40 to 3), and a tab click sets it directly. TaskFeeder's onPreExecute and
     * TaskSubmit's onPreExecute and doInBackground all branch on it, so it must be set before
     * those tasks start. It starts at 3, and onDestroy sets it back to 3.
     */
    private int index = 3;
    private ImageView mButtonSearch = null;

    private ContractInfo mContractInfo = null;// 合同信息
    private FeederInfoTotal mFeederInfoTotal = null;// 育肥户信息
    private Map<String, StockRecord> mMapStockFood = null;// 饲料库存记录
    private StockRecord mStockRecord = null;// 当前编辑的饲料调出记录
    /**
     * TaskInit sums into this field the amount of every unchecked handling record of this contract
     * with the same feed id, and then subtracts it from the stock amount it shows. For example,
     * stock 100 with pending deals of 10 and 5.5 shows a remaining amount of 84.50.
     */
    private double mDAmountUncheck = 0.0;// 待审核余料处理数量

    /**
     * True only when the source contract's priceFrom equals "1". When it is false, TaskInit also
     * fills mMaterielPricePick from the price history for the stock's feed, producer, supplier and
     * price date.
     */
    private boolean mPriceContract = false;// 是否价格合同
    private MaterielPriceHistory mMaterielPricePick = null;

    private TextView mTextDealNUmber = null;// 处理量
    /**
     * Non-null while the submit confirmation dialog is open. The submit click returns early while
     * it is set, so a second tap cannot open a second dialog. The dialog cannot be cancelled, and
     * both of its buttons clear the field, so it is always released.
     */
    private AlertDialog.Builder mBuilder = null;

    //调入
    private EditText mEditSearchName = null;
    /**
     * Row chosen in the feeder search dialog. It is reset to 0 before each search and updated by
     * AdapterSearch when a row is tapped, and the confirm button reads mListFeeder.get(mPosition).
     */
    private int mPosition = 0;
    /**
     * Result of the most recent name search. It is shown in the dialog only when it is non-null
     * and non-empty.
     */
    private List<Option> mListFeeder = null;
    /**
     * Feeder confirmed in the search dialog. TaskFeeder loads contracts only once it is set, and
     * an index 2 submit is refused while it is null.
     */
    private Option mFeeder = null;

    /**
     * True when the stock record has a non-empty sub unit. The amount the user types is then in
     * sub units and is converted to main units through Sub2Main, but only when the stock's convert
     * units string is also non-empty; otherwise it is used as it is.
     */
    private boolean bSubUnits = false;

    private List<Option> mListContractD = null;//调入合同列表
    private boolean mPriceContract_D = false;// 是否为单价合同

    /**
     * Cost price and contract price of the handled feed, set in TaskInit. The cost starts at "0"
     * and the price at the stock record's price. A receive item with the same feed, producer and
     * supplier sets the cost. A matching sending plan item then sets both. TaskSubmit multiplies
     * them by the amount to get cost amounts and totals.
     */
    private String mCostPrice_item = null;
    private String mPrice_item = null;

    /**
     * Built in TaskSubmit only when the index 2 target contract is a price contract. It maps feed
     * category id to price and is read with the handled feed's type id; when there is no entry,
     * the stock or record price is used instead.
     */
    private Map<String, ContractFoodY> mMapFoodPrice_D = null;

    /**
     * Price history pick for the target contract when that contract is not a price contract. Its
     * picking price becomes the incoming price, and a null pick aborts the submit.
     */
    private MaterielPriceHistory mMaterielPricePick_D = null;

    // Ids of the records already uploaded by a submit that failed at a later step: a second
    // submit sends them again as the same records (not new), so none is uploaded twice.
    private String mFeedDealIDUploaded = null;// 已上传的余料处理ID
    /**
     * Set only by the index 2 branch, after the outgoing receive record uploads. The other
     * branches build fresh receive ids on every attempt, and only the handling record id is reused
     * there.
     */
    private String mRecvFoodIDOutUploaded = null;// 已上传的调出记录ID
    private String mRecvFoodItemIDOutUploaded = null;// 已上传的调出明细ID

    /**
     * Containers of the four mode tabs. TaskInit hides all of them and then shows only those whose
     * type code appears in the YL-D-OP config.
     */
    private LinearLayout mLayoutReturnPlan = null;//余料 方案
    private LinearLayout mLayoutFactory = null;//工厂
    private LinearLayout mLayoutStock = null;//育料户
    private LinearLayout mLayoutAllot = null;//调拨

    /**
     * Read from the "timeincontractActivity" extra, defaulting to 1, and passed unchanged to
     * Y_DownloadStockRecord.
     */
    private long lTimeInActivity = 0L;

    /**
     * Binds every view and reads the intent before starting TaskInit. The order matters:
     * AsyncTask.execute runs TaskInit's onPreExecute at once on this thread, and that method
     * already uses the tab views and mBusiness.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_food_deal_add_item);

        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        // 标题控件
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
        mTextViewReturnPlan = (TextView) findViewById(R.id.textView_return_plan);
        mLayoutReturnPlan = (LinearLayout) findViewById(R.id.layout_return_plan);

        mTextViewFactory = (TextView) findViewById(R.id.textView_factory);
        mLayoutFactory = (LinearLayout) findViewById(R.id.layout_factory);

        mTextViewStock = (TextView) findViewById(R.id.textView_stock);
        mLayoutStock = (LinearLayout) findViewById(R.id.layout_stock);

        mTextViewAllot = (TextView) findViewById(R.id.textView_allot);
        mLayoutAllot = (LinearLayout) findViewById(R.id.layout_allot);
        // 育料名称
        mLayoutFoodName = (TextLatout) findViewById(R.id.layout_food_name);
        // Each MConfigText is created once and reused; TaskInit and TaskFeeder refill it and pass
        // it to its layout again whenever the shown value changes.
        mConfigFoodName = new MConfigText();
        // 库存数量
        mLayoutStockNumber = (TextLatout) findViewById(R.id.layout_stock_number);
        mConfigStockNumber = new MConfigText();
        // 照片
        mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
        // 处理量
        mTextDealNUmber = (TextView) findViewById(R.id.textView_deal_number);
        mEditTextDealNumber = (EditText) findViewById(R.id.edittext_deal_number);

        mLayoutFeederNameD = (EditLatout) findViewById(R.id.layout_feeder_name_D);
        mEditSearchName = (EditText) findViewById(R.id.edittext_feeder_name_D);
        //合同号
        mButtonSearch = (ImageView) findViewById(R.id.image_search);
        mLayoutContractD = (TextLatout) findViewById(R.id.layout_contract_D);
        mConfigContractD = new MConfigText();

        mEdittextFreightStandard = (EditText) findViewById(R.id.edittext_freight_standard);
        mEdittextFreightMoney = (EditText) findViewById(R.id.edittext_freight_money);

        // 提交
        mButtonSubmit = (Button) findViewById(R.id.button_submit);

        // Must be set before TaskInit starts, because TaskInit's onPreExecute calls
        // GetConfigFromServer on it straight away.
        mBusiness = MBusinessManager.getInstance();

        Intent intent = getIntent();
        mFeederID4WebInput = intent.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);
        mContractID4WebInput = intent.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);
        mStockIDInput = intent.getStringExtra(C_PARAM_STOCK_ID);
        mContractIDInput = intent.getStringExtra(C_PARAM_CONTRACT_ID);
        // A missing date extra gives 0, which is then used unchanged as the handling or price
        // date.
        mlDateInput = intent.getLongExtra(C_PARAM_DATA,0);
        mlPriceDateInput = intent.getLongExtra(C_PARAM_PRICE_DATA,0);
        // This key has no constant. When it is absent the default of 1 is passed to the stock
        // download.
        lTimeInActivity = intent.getLongExtra("timeincontractActivity",1L);

        mProducerInput = intent.getStringExtra(C_PARAM_PRODUCER);
        mProducerIDInput = intent.getStringExtra(C_PARAM_PRODUCER_ID);
        mSupplierInput = intent.getStringExtra(C_PARAM_SUPLIER);
        mSupplierIDInput = intent.getStringExtra(C_PARAM_SUPLIER_ID);

        // Started last, so that every field it touches has already been bound or read.
        new TaskInit().execute();
    }

    /**
     * Recomputes the freight money whenever the deal amount or the freight rate changes. The typed
     * amount is first converted to main units when bSubUnits is set and convert units exist. Money
     * is amount times rate divided by 1000, formatted to two decimals: for example, an amount of
     * 2000 at rate 35 gives 70.00. An empty rate clears the money field. The watchers that call
     * this method are attached only after TaskInit has found mStockRecord.
     */
    private void caleDriverCast()
    {
        try
        {
            // 处理量
            String strDealNumber = mEditTextDealNumber.getText().toString().trim();
            // 把处理量转换为主单位处理量
            double dDealNummber1 = Arith.parseD(strDealNumber);
            // The two branches differ only in the sub-unit conversion. Without sub units, the
            // typed amount is already in main units and goes straight into the formula.
            if(bSubUnits)
            {
                String strScale = mStockRecord.getConvertUnits();
                if(strScale != null && !strScale.isEmpty())
                {
                    dDealNummber1 = mBusiness.Sub2Main(strScale, dDealNummber1);
                }
                String strFreightStandard = mEdittextFreightStandard.getText().toString().trim();
                if(strFreightStandard != null && !strFreightStandard.isEmpty())
                {
                    // Arith.mul multiplies amount by rate, and the division by 1000 follows. For
                    // example, 1500 main units at rate 40 give 60000 / 1000 = 60.00 in the money
                    // field.
                    double dMoney = Arith.mul(dDealNummber1, Arith.parseD(strFreightStandard)) / 1000;
                    mEdittextFreightMoney.setText(String.format("%.02f", dMoney));
                }
                else
                {
                    mEdittextFreightMoney.setText("");
                }
            }
            else
            {
                String strFreightStandard = mEdittextFreightStandard.getText().toString().trim();
                if(strFreightStandard != null && !strFreightStandard.isEmpty())
                {
                    double dMoney = Arith.mul(dDealNummber1, Arith.parseD(strFreightStandard)) / 1000;
                    mEdittextFreightMoney.setText(String.format("%.02f", dMoney));
                }
                else
                {
                    mEdittextFreightMoney.setText("");
                }
            }
        }
        catch (Exception ex)
        {
            // Any exception here is printed, and the money field keeps whatever text it already
            // had.
            ex.printStackTrace();
        }
    }

    /**
     * Sets the view, input and state fields back to their starting values after the base class has
     * been destroyed, with index going back to 3.
     */
    @Override
    protected void onDestroy()
    {
        super.onDestroy();
        mImageViewLeft = null;
        mTextViewCaption = null;
        mTextViewReturnPlan = null;
        mTextViewFactory = null;
        mTextViewStock = null;
        mTextViewAllot = null;
        mEditTextDealNumber = null;
        mEdittextFreightStandard = null;
        mEdittextFreightMoney = null;
        mButtonSubmit = null;
        mLayoutFoodName = null;
        mConfigFoodName = null;
        mLayoutStockNumber = null;
        mConfigStockNumber = null;

        mLayoutFeederNameD = null;
        mLayoutContractD = null;
        mConfigContractD = null;

        mBusiness = null;
        mFeederID4WebInput = null;
        mContractID4WebInput = null;
        mStockIDInput = null;
        mContractIDInput = null;
        mlDateInput = 0L;
        mlPriceDateInput = 0L;
        mProducerInput = null;
        mProducerIDInput = null;
        mSupplierInput = null;
        mSupplierIDInput = null;
        index = 3;
        mButtonSearch = null;
        mContractInfo = null;
        mFeederInfoTotal = null;
        mMapStockFood = null;
        mStockRecord = null;
        mDAmountUncheck = 0.0;
        mPriceContract = false;
        mMaterielPricePick = null;
        mTextDealNUmber = null;
        mEditSearchName = null;
        mPosition = 0;
        mListFeeder = null;
        mFeeder = null;
        bSubUnits = false;
        mListContractD = null;//调入合同列表
        mPriceContract_D = false;// 是否为单价合同
        mCostPrice_item = null;
        mPrice_item = null;
        mMapFoodPrice_D = null;
        mMaterielPricePick_D = null;
        mLayoutReturnPlan = null;//余料 方案
        mLayoutFactory = null;//工厂
        mLayoutStock = null;//育料户
        mLayoutAllot = null;//调拨

        lTimeInActivity = 0L;
    }

    /**
     * Photo grid state. The adapter is created in TaskInit's onPostExecute, and its list is always
     * mListPhoto1 followed by one empty PictureInfo that serves as the add tile.
     */
    private Adapter4PhotoAdd mAdapter4Photo = null;
    private NoScrollGridview mGridViewPhoto;
    /**
     * Set by the camera and album actions below to record which source was chosen and the target
     * file of the new photo.
     */
    private boolean mTakePicture = true;
    private File mFilePhoto = null;

    /**
     * Handles only request code 6655, which both the camera and the album launches use. Results
     * without data, and code 20 from ShowPictureActivity, are ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,
                                    Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        if(requestCode == 6655  && data != null)
        {
            try
            {
                // Clearing first means only the media of this pick are passed on, not files left
                // over from an earlier pick.
                fileList1.clear();
                List<LocalMedia> images = PictureSelector.obtainMultipleResult(data);
                for(LocalMedia locMedia : images)
                {
                    String path = locMedia.getPath();
                    File file = new File(path);
                    fileList1.add(file);
                }
                // Each selected path is wrapped in a File, and the list is handed to TaskPhoto
                // with the request code, the grid adapter and the tag "feeding".
                new TaskPhoto().execute(requestCode,fileList1,mAdapter4Photo,"feeding");
            }
            catch(Exception e)
            {
                e.printStackTrace();
            }
        }
    }

    // 照片单击监听器类
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener
    {
        /**
         * A tap on the last tile, the add tile, offers camera or album unless the photo limit has
         * been reached. A tap on any other tile opens a dialog to cancel, show or delete the photo
         * at that position.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                final int position, long id)
        {
            // 判断是否为最后一个
            if(mAdapter4Photo.isLast(position))
            {
                // The add tile sits after all photos, so its position equals the current photo
                // count. Once that count reaches C_MAX_PICTURE_NUMBER, only a toast is shown.
                if(position >= C_MAX_PICTURE_NUMBER)
                {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    showOption4Picture(parent,new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mTakePicture = true;
                            // The file name is built from elapsedRealtime and a fixed suffix
                            // inside C_PATH_IMAGE, so two launches at different moments get
                            // different names.
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(6655,mFilePhoto.getPath());
                        }
                    },new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            mTakePicture = false;
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            // The album path records the current photo list through setPhotoCount
                            // before it opens the picker with the shared request code.
                            setPhotoCount(mListPhoto1);
                            getPhotoFromAlbum_new(6655);
                        }
                    });
                }
            }
            else
            {
                // Photo tiles come before the add tile, so position here is a valid index into
                // mListPhoto1.
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(mContext);
                // 标题
                builder.setTitle(mContext.getString(R.string.alert_title_prompt));
                // 内容
                builder.setMessage(mContext.getString(R.string.alert_message_photo));
                // 取消
                builder.setPositiveButton(mContext.getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                    }
                });
                // 显示
                builder.setNeutralButton(mContext.getString(R.string.alert_button_show), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        PictureInfo picInfo = mListPhoto1.get(position);
                        // The viewer is opened with request code 20, which onActivityResult does
                        // not act on.
                        Intent intent = new Intent(mContext, ShowPictureActivity.class);
                        // 传入参数
                        intent.putExtra("picture", picInfo.getPath());
                        // 调整活动
                        mActivity_2.startActivityForResult(intent, 20);
                    }
                });
                // 删除
                builder.setNegativeButton(mContext.getString(R.string.alert_button_delete), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // 从LIST删除对应项
                        mListPhoto1.remove(position);
                        // 重新显示
                        List<PictureInfo> listPhoto = new ArrayList<>();
                        // After the photo is removed, the grid list is rebuilt as the remaining
                        // photos plus a fresh add tile, so the add tile stays last.
                        PictureInfo picInfo = new PictureInfo();
                        if(mListPhoto1 != null)
                        {
                            listPhoto.addAll(mListPhoto1);
                        }
                        listPhoto.add(picInfo);
                        mAdapter4Photo.setData(listPhoto);
                    }
                });
                // 显示
                builder.show();
            }
        }
    }

    /**
     * Single-choice list behind the feeder search dialog. Tapping a row or its radio button stores
     * that position in the adapter's own index field and in the activity's mPosition, then
     * redraws, so only that row is checked. This index field hides the activity's mode index
     * inside this class. It starts at 0, matching the reset of mPosition to 0, so the first row is
     * preselected.
     */
    private class AdapterSearch extends BaseAdapter
    {
        private Context mcontext = null;
        private List<Option> listData = null;
        private int index = 0;

        //构造方法 用来传递数据
        public AdapterSearch(Context context, List<Option> list)
        {
            mcontext = context;
            listData = list;
        }

        @Override//用来获取条目数量
        public int getCount()
        {
            return listData.size();
        }

        @Override
        public Object getItem(int position)
        {
            return listData.get(position);
        }

        @Override//获取每一个条目的View的
        public View getView(final int position, View view, ViewGroup viewGroup)
        {
            ViewHolder viewHolder = null;
            // Row views are recycled through the ViewHolder kept in the view's tag, so the inflate
            // and findViewById calls run only for new rows.
            if (view == null)
            {
                //将定义的模板控件加载成都view
                view = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null,false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.textview_name);
                viewHolder.phone = (TextView) view.findViewById(R.id.textview_phone);
                viewHolder.rtn = (RadioButton)view.findViewById(R.id.radiobutton_fuzzy);

                view.setTag(viewHolder);
            }
            else
            {
                viewHolder = (ViewHolder) view.getTag();
            }

            Option item = listData.get(position);
            viewHolder.name.setText(item.getName());
            viewHolder.phone.setVisibility(View.GONE);
            // The checked state is set from index on every bind, so a recycled row never keeps the
            // check mark of the row it showed before.
            if(index == position)
            {
                viewHolder.rtn.setChecked(true);
            }
            else
            {
                viewHolder.rtn.setChecked(false);
            }

            // Both the radio button and the whole row get the same handler, so a tap anywhere on
            // the row selects it.
            viewHolder.rtn.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    index = position;
                    mPosition = position;
                    //为了刷新页面
                    notifyDataSetChanged();
                }
            });

            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    index = position;
                    mPosition = position;
                    //为了刷新页面
                    notifyDataSetChanged();
                }
            });

            return view;
        }

        @Override//获取每一个条目的id
        public long getItemId(int i)
        {
            return i;
        }

        class ViewHolder
        {
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }
    }

    /**
     * Loads everything the form needs. onPreExecute runs on the calling thread: it reads the
     * YL-D-OP config (a comma-separated list of type codes), shows only the matching tabs, chooses
     * the starting index from the last code, starts TaskFeeder and attaches the tab and back
     * listeners. doInBackground reads the stock, the unchecked deals and the price sources.
     * onPostExecute fills the form, or shows a toast and stops when no stock record was found.
     */
    private class TaskInit extends AsyncTask<Integer,Integer,Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            try
            {
                try
                {
                    // The config key is the fixed string "YL-D-OP". Its value decides which of the
                    // four tabs appear and which one starts selected.
                    String key = String.format("%s-D-OP", "YL");
                    String strConfig = mBusiness.GetConfigFromServer(key);

                    // split never returns null, so this block runs whenever the config string is
                    // non-null. If the config is null, split throws, the listeners below are never
                    // attached, and cancel(true) stops the task before its background work starts.
                    String[] types = strConfig.split(",");
                    if(types != null)
                    {
                        // Hiding all four tabs first means only the codes listed in the config
                        // become visible. Codes the loop does not recognise are skipped.
                        mLayoutAllot.setVisibility(View.GONE);
                        mLayoutStock.setVisibility(View.GONE);
                        mLayoutFactory.setVisibility(View.GONE);
                        mLayoutReturnPlan.setVisibility(View.GONE);
                        for(int i= 0;i<types.length;i++)
                        {
                            String strType = types[i];
                            if(strType.equals("R10"))
                            {
                                mLayoutAllot.setVisibility(View.VISIBLE);
                            }
                            else if(strType.equals("R20"))
                            {
                                mLayoutStock.setVisibility(View.VISIBLE);
                            }
                            else if(strType.equals("R30"))
                            {
                                mLayoutFactory.setVisibility(View.VISIBLE);
                            }
                            else  if(strType.equals("R40"))
                            {
                                mLayoutReturnPlan.setVisibility(View.VISIBLE);
                            }
                        }

                        // The last code in the list chooses the starting mode. For example,
                        // "R20,R10" shows the stock and allot tabs and sets index to 2. If the
                        // last code is unknown, index keeps its current value, which is 3 on first
                        // use.
                        String strType = types[types.length - 1];
                        if(strType.equals("R10"))
                        {
                            index = 2;
                        }
                        else if(strType.equals("R20"))
                        {
                            index = 0;
                        }
                        else if(strType.equals("R30"))
                        {
                            index = 1;
                        }
                        else  if(strType.equals("R40"))
                        {
                            index = 3;
                        }

                        // mFeeder is still null at this point, so this first run only applies the
                        // tab colours and row visibility and clears the contract picker.
                        new TaskFeeder().execute();
                    }

                    // Each tab listener sets index and starts TaskFeeder again. TaskFeeder
                    // recolours the tabs and, if a feeder has been chosen, reloads that feeder's
                    // contracts.
                    mTextViewAllot.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            index = 2;
                            //显示合同
                            new TaskFeeder().execute();
                        }
                    });

                    // 库存
                    mTextViewStock.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            index = 0;
                            //显示合同
                            new TaskFeeder().execute();
                        }
                    });

                    mTextViewFactory.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            index = 1;
                            //显示合同
                            new TaskFeeder().execute();
                        }
                    });

                    mTextViewReturnPlan.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view)
                        {
                            index = 3;
                            //显示合同
                            new TaskFeeder().execute();
                        }
                    });

                    // 返回
                    mImageViewLeft.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            finish();
                        }
                    });

                    // The waiting dialog is hidden again in the finally block of onPostExecute,
                    // after the form has been filled.
                    showWaitingDialog(false);
                }
                catch (Exception e)
                {
                    e.printStackTrace();
                    cancel(true);
                }
                finally
                {
                }
            }
            finally
            {

            }
        }

        /**
         * The do-while(true) loop runs once and ends at the final break, so any exception skips
         * the remaining loads and the method returns false. onPostExecute does not read this
         * result; it checks mStockRecord instead.
         */
        @Override
        protected Boolean doInBackground(Integer... params)
        {
            boolean bRtn = false;
            try
            {
                do
                {
                    // A failed stock download stops everything that follows, leaving mStockRecord
                    // null, so onPostExecute shows the failure toast.
                    if(!mBusiness.Y_DownloadStockRecord(mFeederID4WebInput, mContractID4WebInput,lTimeInActivity))
                    {
                        throw new Exception("");
                    }
                    mFeederInfoTotal = mBusiness.D_GetFeederByFeederID(mFeederID4WebInput);
                    mContractInfo = mBusiness.Y_GetContract(mContractID4WebInput);
                    // 获取饲料库存记录
                    List<StockRecord> listStockFood = new ArrayList<>();
                    mMapStockFood = new HashMap<>();
                    // 获取育料户库存记录
                    List<StockRecord> listStockRecord2 = mBusiness.Y_GetStockRecord(mContractIDInput,10);
                    // Only stock records with an amount above 0.000005 are kept. An empty or
                    // "0.00" amount is dropped, while "0.01" is kept.
                    if(listStockRecord2 != null)
                    {
                        for(StockRecord stock : listStockRecord2)
                        {
                            String strAmount = stock.getAmount();
                            double dAmount = new Double(0);
                            if(strAmount != null && !strAmount.equals(""))
                            {
                                dAmount = Arith.parseD(strAmount);
                            }
                            if(dAmount > 0.000005)
                            {
                                listStockFood.add(stock);
                            }
                        }
                    }
                    // The map is keyed by stock id, so a repeated id keeps the last record in list
                    // order.
                    for(StockRecord stock : listStockFood)
                    {
                        if(stock == null)
                        {
                            continue;
                        }
                        String strKey = stock.getId();
                        mMapStockFood.put(strKey, stock);
                    }
                    // 当前编辑的饲料调出记录
                    mStockRecord = mMapStockFood.get(mStockIDInput);
                    // 获取待审核余料处理数量
                    List<FeedDealTotal> listDeal = mBusiness.Y_GetFeedDealByContractAtUncheck(mContractInfo.getId());
                    // mStockRecord, looked up just above by mStockIDInput, is null when the chosen
                    // stock is missing or has no positive amount. The reads of its feed id below
                    // then throw and end the load. The loop adds the amount of every unchecked
                    // deal with the same feed id; for example, 10 and 5.5 add up to 15.5.
                    if(listDeal != null)
                    {
                        for(FeedDealTotal deal : listDeal)
                        {
                            FeedDealRecord dealRecord = deal.getRecord();
                            if(dealRecord == null)
                            {
                                continue;
                            }
                            String strFoodID = dealRecord.getFeedid();
                            if(!strFoodID.equals(mStockRecord.getFeedid()))
                            {
                                continue;
                            }
                            String strAmount = dealRecord.getAmount();// 处理量
                            mDAmountUncheck += Arith.parseD(strAmount);
                        }
                    }
                    //获取合同中余料处理单价
                    ContractTotal contractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
                    // The contract is a price contract only when its priceFrom equals "1"; a null,
                    // empty or other value makes it a non-price contract.
                    List<ContractFoodY> listFoodPriceD = contractTotal.getListFoodPrice();
                    String strPriceFrom = contractTotal.getContractInfo().getPriceFrom();
                    if(strPriceFrom != null && !strPriceFrom.isEmpty())
                    {
                        if(strPriceFrom.equals("1"))
                        {
                            mPriceContract = true;
                        }
                        else
                        {
                            mPriceContract = false;
                        }
                    }
                    else
                    {
                        mPriceContract = false;
                    }

                    Map<String,ContractFoodY> mapFoodPriceD = new HashMap<>();

                    if(listFoodPriceD != null)
                    {
                        for(ContractFoodY y : listFoodPriceD)
                        {
                            String strCategoryID = y.getFeedcategoryid();
                            mapFoodPriceD.put(strCategoryID,y);
                        }
                    }

                    // Only a non-price contract needs a price history pick. It is matched on the
                    // stock's feed and on the input producer, supplier and price date.
                    if(!mPriceContract)
                    {
                        mMaterielPricePick = mBusiness.Y_GetMaterielPriceHistory(mStockRecord.getFeedid(), mProducerIDInput,
                                mSupplierIDInput, mlPriceDateInput);
                    }

                    // Defaults used when neither the received records nor the sending plan match:
                    // a cost price of "0" and the stock record's own price as the contract price.
                    String strStockFoodID = mStockRecord.getFeedid();
                    String strStockFoodProducerID = mStockRecord.getProducerid();
                    String strStockFoodSupllierID = mStockRecord.getSuplierid();
                    mCostPrice_item = "0";
                    mPrice_item = mStockRecord.getPrice();

                    // bFind starts true and is set to false on a match, which breaks the inner
                    // loop and then the outer one, so the first matching receive item in list
                    // order supplies the cost price.
                    boolean bFind = true;
                    List<RecvFoodTotal4Feeder_Y> list = mBusiness.Y_GetRecvFoodRecord4FeederByContractID(mContractInfo.getId());

                    if(list != null && !list.isEmpty())
                    {
                        for(RecvFoodTotal4Feeder_Y r:list)
                        {
                            List<RecvFoodRecord4FeederItem_Y> listItemY = r.getListRecordItem();
                            if(listItemY == null || listItemY.isEmpty())
                            {
                                continue;
                            }

                            for(RecvFoodRecord4FeederItem_Y feederItemY : listItemY)
                            {
                                String strFoodID1 = feederItemY.getFeedid();
                                String sProducerID1 = feederItemY.getProducerid();
                                String sSupplierID1 = feederItemY.getSuplierid();

                                // A match needs the same feed id, producer id and supplier id as
                                // the stock record, all compared as strings with equals.
                                if(strFoodID1.equals(strStockFoodID) &&
                                        sProducerID1.equals(strStockFoodProducerID) &&
                                        sSupplierID1.equals(strStockFoodSupllierID))
                                {
                                    mCostPrice_item = feederItemY.getCostprice();
                                    Log.d("cc","CostPrice="+mCostPrice_item);
                                    bFind = false;
                                    break;
                                }
                            }
                            if(!bFind)
                            {
                                break;
                            }
                        }
                    }

                    // A matching item in the feed sending plan sets both the cost price and the
                    // contract price, replacing any values taken from the received records. The
                    // outer loop stops once a plan item matches.
                    bFind = true;
                    List<SendingPlanOfFeedsTotal> listPlan = mBusiness.Y_GetSendIngPlanOfFeedsByContract(mContractInfo.getId());

                    if(listPlan != null)
                    {
                        for(SendingPlanOfFeedsTotal t:listPlan)
                        {
                            List<SendingPlanOfFeedsItem> listITem = t.getListItem();
                            if(listITem == null || listITem.isEmpty())
                            {
                                continue;
                            }

                            for(SendingPlanOfFeedsItem item:listITem)
                            {
                                String strFoodID1 = item.getFeedid();
                                String sProducerID1 = item.getProducerid();
                                String sSupplierID1 = item.getSuplierid();

                                if(strFoodID1.equals(strStockFoodID) &&
                                        sProducerID1.equals(strStockFoodProducerID) &&
                                        sSupplierID1.equals(strStockFoodSupllierID))
                                {
                                    mCostPrice_item = item.getCostprice();
                                    mPrice_item = item.getPrice();
                                    String strAmount1 = item.getAmount();
                                    bFind = false;
                                    break;
                                }
                            }

                            if(!bFind)
                            {
                                break;
                            }
                        }
                    }

                    // Reached only when every load above succeeded; bRtn is then set to true.
                    break;
                }
                while (true);

                bRtn = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {

            }

            return bRtn;
        }

        /**
         * Fills the form from mStockRecord. The remaining amount is the stock amount minus
         * mDAmountUncheck. It is shown in sub units through Main2Sub when both a sub unit and
         * convert units exist, and in main units otherwise. The same number is prefilled into the
         * deal amount. The text watchers are added only after that prefill, so caleDriverCast does
         * not run for it.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean)
        {
            try
            {
                // Without a stock record the form cannot be filled, so a toast is shown and the
                // throw skips all listener setup. The finally block still hides the waiting
                // dialog.
                if(mStockRecord == null)
                {
                    Toast.makeText(FoodDealAddItemActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // 饲料名称
                String strFoodName = mStockRecord.getFeedname();
                String strFoodStandard = mStockRecord.getStandard();
                if(strFoodStandard != null && !strFoodStandard.isEmpty())
                {
                    // A standard is appended in parentheses. For example, a feed "A" with standard
                    // "25kg" is shown as "A(25kg)".
                    strFoodName += String.format("(%s)", strFoodStandard);
                }
                mConfigFoodName.setView(strFoodName);
                mLayoutFoodName.setConfig(mConfigFoodName);
                String strMainUnits = mStockRecord.getMainunit();
                String strSubUnits = mStockRecord.getSubUnits();
                // Sub units are used only when the stock record's sub unit text is non-null and
                // non-empty.
                bSubUnits = (strSubUnits != null) && !strSubUnits.isEmpty();
                if(bSubUnits)
                {
                    double dStockAmount = Arith.parseD(mStockRecord.getAmount());
                    String strDealUnits = mStockRecord.getConvertUnits();
                    if(strDealUnits != null && !strDealUnits.isEmpty())
                    {
                        // The pending amount is subtracted in main units before conversion. For
                        // example, stock 100 with 20 pending passes 80 to Main2Sub, and the result
                        // is shown under the sub unit label and also prefilled as the deal amount.
                        double dDealStockAmount = mBusiness.Main2Sub(strDealUnits, dStockAmount - mDAmountUncheck);
                        String strUnits = "(" + strSubUnits + ")";
                        // 库存正确
                        mConfigStockNumber.setmTitle("剩余量" + strUnits);
                        mConfigStockNumber.setView(String.format("%.02f", dDealStockAmount));
                        mLayoutStockNumber.setConfig(mConfigStockNumber);
                        mTextDealNUmber.setText("处理量" + strUnits);
                        mEditTextDealNumber.setText(String.format("%.02f", dDealStockAmount));
                    }
                    else
                    {
                        // A sub unit without convert units cannot be converted, so the remaining
                        // amount is shown in main units under the main unit label.
                        double dStockAmount1 = dStockAmount - mDAmountUncheck;
                        String strUnits =  "(" + strMainUnits + ")";
                        // 库存正确
                        mConfigStockNumber.setmTitle("剩余量" + strUnits);
                        mConfigStockNumber.setView(String.format("%.02f", dStockAmount1));
                        mLayoutStockNumber.setConfig(mConfigStockNumber);
                        mTextDealNUmber.setText("处理量" + strUnits);
                        mEditTextDealNumber.setText(String.format("%.02f", dStockAmount1));
                    }
                }
                else
                {
                    // Without sub units, the remaining amount is stock amount minus pending amount
                    // in main units. For example, 50 minus 12.5 shows 37.50.
                    double dStockAmount = Arith.parseD(mStockRecord.getAmount());
                    String strUnits =  "(" + strMainUnits + ")";
                    // 库存正确
                    mConfigStockNumber.setmTitle( "剩余量" + strUnits);
                    mConfigStockNumber.setView(String.format("%.02f", dStockAmount - mDAmountUncheck));
                    mLayoutStockNumber.setConfig(mConfigStockNumber);
                    mTextDealNUmber.setText("处理量" + strUnits);
                    mEditTextDealNumber.setText(String.format("%.02f", dStockAmount - mDAmountUncheck));
                }

                // 搜索
                mButtonSearch.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // A one-off search task. onPreExecute reads the name and resets mPosition.
                        // The background step searches by that name. onPostExecute shows the
                        // results in a dialog whose confirm button stores the chosen feeder and
                        // reloads its contracts.
                        new AsyncTask<Void,Integer,Boolean>()
                        {
                            String strName = "";

                            @Override
                            protected void onPreExecute()
                            {
                                super.onPreExecute();
                                try
                                {
                                    // The name is read here on the UI thread, so doInBackground
                                    // never touches the EditText.
                                    mPosition = 0;
                                    strName = mEditSearchName.getText().toString();
                                    showWaitingDialog(false);
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                    cancel(true);
                                }
                                finally
                                {
                                }
                            }

                            @Override
                            protected Boolean doInBackground(Void... params)
                            {
                                boolean bRtn = false;
                                try
                                {
                                    // The search result replaces mListFeeder, the list the dialog
                                    // adapter and the confirm button both read.
                                    mListFeeder = mBusiness.H_FarmerNameSearch(strName);
                                    bRtn = true;
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                                finally
                                {
                                }

                                return bRtn;
                            }

                            @Override
                            protected void onPostExecute(Boolean aBoolean)
                            {
                                super.onPostExecute(aBoolean);
                                try
                                {
                                    AlertDialog.Builder builder = new AlertDialog.Builder(FoodDealAddItemActivity.this);

                                    TableLayout dialog = (TableLayout)getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy,null);
                                    builder.setView(dialog);

                                    ListView listView = (ListView)dialog.findViewById(R.id.list_fuzzy);

                                    // The adapter is given mListFeeder itself, so mPosition, set
                                    // by the adapter, indexes the same list that the confirm
                                    // button reads.
                                    listView.setAdapter(new AdapterSearch(FoodDealAddItemActivity.this, mListFeeder));

                                    builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                            try
                                            {
                                                // The confirmed feeder's name replaces the search
                                                // text, and TaskFeeder then loads that feeder's
                                                // contracts into mLayoutContractD.
                                                mFeeder = mListFeeder.get(mPosition);
                                                mEditSearchName.setText(mFeeder.getName());
                                                new TaskFeeder().execute();
                                            }
                                            catch (Exception ex)
                                            {
                                                ex.printStackTrace();
                                            }
                                        }
                                    });

                                    builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(DialogInterface dialog, int id)
                                        {
                                        }
                                    });

                                    // The dialog appears only for a non-empty result; a null or
                                    // empty result shows a toast instead.
                                    if (mListFeeder != null && mListFeeder.size() != 0)
                                    {
                                        AlertDialog dialog1 = builder.create();
                                        dialog1.show();
                                    }
                                    else
                                    {
                                        Toast.makeText(FoodDealAddItemActivity.this, getString(R.string.static_fuzzy),
                                                Toast.LENGTH_LONG).show();
                                    }
                                }
                                catch (Exception ex)
                                {
                                    ex.printStackTrace();
                                }
                                finally
                                {
                                    hideWaitingDialog();
                                }
                            }
                        }.execute();
                    }
                });

                // 提交
                mButtonSubmit.setOnClickListener(new View.OnClickListener()
                {
                    // Opens the confirmation dialog. Only its yes button starts TaskSubmit, and
                    // both buttons clear mBuilder so the next tap can open the dialog again.
                    @Override
                    public void onClick(View v)
                    {
                        // 提醒信息
                        if(mBuilder != null)
                        {
                            return;
                        }
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind)).setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        // Cleared before the task starts, so a failed submit
                                        // leaves the button ready for a retry.
                                        mBuilder = null;
                                        new TaskSubmit().execute();
                                    }
                                }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener()
                                {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which)
                                    {
                                        mBuilder = null;
                                    }
                                }).setCancelable(false).create().show();
                    }
                });

                // 处理量改变
                mEditTextDealNumber.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {

                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                        // Both watchers recompute the freight money after each edit, so the money
                        // field follows whichever of the two inputs changed last.
                        caleDriverCast();
                    }
                });

                mEdittextFreightStandard.addTextChangedListener(new TextWatcher()
                {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after)
                    {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count)
                    {

                    }

                    @Override
                    public void afterTextChanged(Editable s)
                    {
                        caleDriverCast();
                    }
                });

                //下面是新增照片
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                // 适配器
                mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
                // The adapter is created here, after the stock record loaded, so photo taps
                // handled before this point never reach a null adapter.
                mGridViewPhoto.setAdapter(mAdapter4Photo);
                // 照片
                List<PictureInfo> listPhoto = new ArrayList<>();
                // The empty PictureInfo appended last is the add tile that
                // OnItemClickListener4Photo recognises through isLast.
                PictureInfo picInfo = new PictureInfo();
                if(mListPhoto1 != null)
                {
                    listPhoto.addAll(mListPhoto1);
                }
                listPhoto.add(picInfo);
                mAdapter4Photo.setData(listPhoto);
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
     * Applies the current index to the tab colours and to the visibility of the feeder and target
     * contract rows, which show only for index 2. If a feeder has been chosen, it also fetches
     * that feeder's contracts from the server and lists them by batch code in mLayoutContractD.
     */
    private class TaskFeeder extends AsyncTask<Integer,Integer,Boolean>
    {
        @Override
        protected void onPreExecute()
        {
            try
            {
                // Index 2 shows the feeder search and contract rows. The other modes hide them,
                // because only the allot mode has a target contract.
                if (index == 2)
                {
                    mLayoutContractD.setVisibility(View.VISIBLE);
                    mLayoutFeederNameD.setVisibility(View.VISIBLE);

                    mTextViewAllot.setBackgroundColor(Color.parseColor("#17ba3d"));
                    mTextViewStock.setBackgroundColor(Color.parseColor("#969997"));
                    mTextViewFactory.setBackgroundColor(Color.parseColor("#969997"));
                    mTextViewReturnPlan.setBackgroundColor(Color.parseColor("#969997"));
                }
                else if(index == 0)
                {
                    mTextViewAllot.setBackgroundColor(Color.parseColor("#969997"));
                    mTextViewStock.setBackgroundColor(Color.parseColor("#17ba3d"));
                    mTextViewFactory.setBackgroundColor(Color.parseColor("#969997"));
                    mTextViewReturnPlan.setBackgroundColor(Color.parseColor("#969997"));

                    mLayoutContractD.setVisibility(View.GONE);
                    mLayoutFeederNameD.setVisibility(View.GONE);
                }
                else if(index == 3)
                {
                    mTextViewAllot.setBackgroundColor(Color.parseColor("#969997"));
                    mTextViewStock.setBackgroundColor(Color.parseColor("#969997"));
                    mTextViewFactory.setBackgroundColor(Color.parseColor("#969997"));
                    mTextViewReturnPlan.setBackgroundColor(Color.parseColor("#17ba3d"));

                    mLayoutContractD.setVisibility(View.GONE);
                    mLayoutFeederNameD.setVisibility(View.GONE);
                }
                else
                {
                    // This branch covers index 1, the factory tab.
                    mTextViewAllot.setBackgroundColor(Color.parseColor("#969997"));
                    mTextViewStock.setBackgroundColor(Color.parseColor("#969997"));
                    mTextViewReturnPlan.setBackgroundColor(Color.parseColor("#969997"));
                    mTextViewFactory.setBackgroundColor(Color.parseColor("#17ba3d"));

                    mLayoutContractD.setVisibility(View.GONE);
                    mLayoutFeederNameD.setVisibility(View.GONE);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace();
                cancel(true);
            }
            finally
            {
                showWaitingDialog(false);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params)
        {
            boolean bRtn = false;
            try
            {
                // With no feeder chosen, the method returns false and leaves mListContractD as it
                // was, so onPostExecute shows the previous list, or clears the picker on the first
                // run.
                if(mFeeder != null && mFeeder.getId() != null)
                {
                    //从服务器获取数据
                    List<ContractOnLine> list = mBusiness.GetContractFeedingFromWeb(mFeeder.getId());
                    mListContractD = new ArrayList<>();
                    for(ContractOnLine contract : list)
                    {
                        // Each option pairs the contract id, later compared with the source
                        // contract and passed to the download, with its batch code as the label.
                        Option item = new Option(contract.getId(), contract.getBatchCode());
                        mListContractD.add(item);
                    }

                    bRtn = true;
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {

            }
            return bRtn;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean)
        {
            try
            {
                // A non-empty list fills the picker. Otherwise the picker text is cleared, and a
                // toast appears only when index is 2 and a feeder was chosen, so the other modes
                // stay silent.
                if(mListContractD != null && !mListContractD.isEmpty())
                {
                    mConfigContractD.setmListData(mListContractD);
                    mConfigContractD.setImageID(2);
                    mLayoutContractD.setConfig(mConfigContractD);
                }
                else
                {
                    mConfigContractD.setView("");
                    mConfigContractD.setmListData(mListContractD);
                    mConfigContractD.setImageID(2);
                    mLayoutContractD.setConfig(mConfigContractD);
                    if(index == 2)
                    {
                        if(mFeeder != null)
                        {
                            Toast.makeText(FoodDealAddItemActivity.this, "没有合同", Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            }
            catch (Exception ex)
            {
                ex.printStackTrace();
            }
            finally
            {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Checks the form on the UI thread, then builds and sends the records for the current index in
     * the background. For index 2 it sends a handling record plus an outgoing and an incoming
     * receive record; for the other indexes, a handling record plus one receive record. The
     * handling and receive records are each uploaded and then saved, and the photos are saved and
     * uploaded last. onPostExecute finishes the activity with RESULT_OK only when doInBackground
     * reached its end without an exception.
     */
    private class TaskSubmit extends AsyncTask<Integer,Integer,Boolean>
    {
        /**
         * Feeding-age info from D_GetRecvChildInfo, read through its "feedAge" Integer. A new task
         * starts with null. It is assigned only when a contract's child list is non-empty and is
         * not reset between the two lookups of the index 2 branch, so when the source contract has
         * no child records, the outgoing record takes the age from the target contract's map.
         */
        private Map<String, Object> mMapRecvChildInfo = null;
        /**
         * Values read from the views in onPreExecute on the UI thread, so doInBackground uses
         * these copies instead of the widgets.
         */
        private double dealNum = 0;
        private String freight = null;
        private String freightAmount = null;
        private Option mContractD = null;

        @Override
        protected void onPreExecute()
        {
            try
            {
                // Each failed check shows a toast and throws. The catch then calls cancel(true),
                // so doInBackground and onPostExecute do not run, and the waiting dialog, shown
                // only at the end of this method, never appears.
                if(mConfigFoodName.GetValue() == null)
                {
                    Toast.makeText(FoodDealAddItemActivity.this, "", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                String strStockAmount = mConfigStockNumber.GetValue();
                if(strStockAmount == null)
                {
                    Toast.makeText(FoodDealAddItemActivity.this, "", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                // The limit is parsed from mConfigStockNumber's value, which TaskInit set to the
                // remaining amount in the same unit the user types in, so the two numbers can be
                // compared directly.
                double dStockNum = Arith.parseD(strStockAmount);
                // 处理量
                String deal = mEditTextDealNumber.getText().toString().trim();
                if(deal == null || deal.isEmpty())
                {
                    Toast.makeText(FoodDealAddItemActivity.this, getString(R.string.fde_input_deal_num), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                dealNum = Arith.parseD(deal);// 处理量
                // A small tolerance allows rounding noise. With a remaining amount of 70.00,
                // entering 70.000004 passes, but 70.01 is refused.
                if(Arith.sub(dealNum, dStockNum) > 0.000005)
                {
                    Toast.makeText(FoodDealAddItemActivity.this, getString(R.string.fde_deal_num_error), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                // Zero, negative and near-zero amounts are refused. For example, 0.000001 fails
                // this check.
                if(dealNum < 0.000005)
                {
                    Toast.makeText(FoodDealAddItemActivity.this, getString(R.string.fde_input_right_deal_num), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                freight = mEdittextFreightStandard.getText().toString().trim();// 运费
                freightAmount = mEdittextFreightMoney.getText().toString().trim();
                // Only the allot mode needs a target. It requires a chosen feeder, a contract
                // option in mLayoutContractD's tag, and a target contract id different from the
                // source contract id.
                if(index == 2)
                {
                    if(mFeeder == null)
                    {
                        Toast.makeText(FoodDealAddItemActivity.this, getString(R.string.static_select_feeder),
                                Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                    Object obj = mLayoutContractD.getTag();
                    if(obj == null)
                    {
                        Toast.makeText(FoodDealAddItemActivity.this, getString(R.string.static_select_contract_number),
                                Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                    mContractD = (Option)obj;

                    if(mContractD.getId().equals(mContractInfo.getId()))
                    {
                        Toast.makeText(FoodDealAddItemActivity.this, getString(R.string.fde_not_allort_to_one),
                                Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                }

                showWaitingDialog(false);
            }
            catch (Exception e)
            {
                e.printStackTrace();
                cancel(true);
            }
            finally
            {

            }
        }

        /**
         * The do-while(true) loop runs once. Any step that fails throws, the catch prints the
         * exception, and bRtn keeps its last value. Because the index 2 branch sets bRtn from each
         * upload or save call, a later failure has already set it to false before the throw.
         */
        @Override
        protected Boolean doInBackground(Integer... params)
        {
            // 记录最近一步的执行结果，作为返回值
            boolean bRtn = false;
            try
            {
                do
                {
                    // Allot mode: moves the amount from the source contract to the chosen feeder's
                    // target contract. The target's price type decides the incoming price, a
                    // target stock record is created if none exists, and three records are
                    // uploaded in the order explained below.
                    if(index == 2)
                    {
                        FeedDealTotal total = new FeedDealTotal();
                        FeedDealRecord record = new FeedDealRecord();
                        total.setListPhoto(null);
                        UserInfo userInfo = mBusiness.GetUserInfo();
                        // Source contract info, read again by the id loaded in TaskInit. It
                        // supplies the batch code and contract id of the handling record and of
                        // the outgoing record.
                        ContractInfo contractInfo = mBusiness.D_GetContractTotal(mContractInfo.getId()).getContractInfo();

                        // The target contract is downloaded for the chosen feeder before its
                        // totals are read through D_GetContractTotal just below.
                        mBusiness.Y_DownloadContract(mFeeder.getId(), mContractD.getId());

                        // 添加余料处理记录调出调入
                        long lProcessDate = mlDateInput;//日期
                        long lPriceDate = mlPriceDateInput;//日期
                        ContractTotal contractTotalY = mBusiness.D_GetContractTotal(mContractD.getId());
                        // As with the source contract, the target contract is a price contract
                        // only when its priceFrom equals "1".
                        String sPriceFromY = contractTotalY.getContractInfo().getPriceFrom();
                        if(sPriceFromY != null && !sPriceFromY.isEmpty())
                        {
                            if(sPriceFromY.equals("1"))
                            {
                                mPriceContract_D = true;
                            }
                            else
                            {
                                mPriceContract_D = false;
                            }
                        }
                        else
                        {
                            mPriceContract_D = false;
                        }

                        // A non-price target needs a price history pick for the feed, the input
                        // producer and supplier, and the price date; without one the submit stops.
                        if(!mPriceContract_D)
                        {
                            mMaterielPricePick_D = mBusiness.Y_GetMaterielPriceHistory(mStockRecord.getFeedid(), mProducerIDInput,
                                    mSupplierIDInput, lPriceDate);
                            if(mMaterielPricePick_D == null)
                            {
                                throw new Exception("");
                            }
                        }
                        else
                        {
                            // A price target is priced from its own food price list, keyed by feed
                            // category id. A null list stops the submit.
                            mMapFoodPrice_D = new HashMap<>();
                            List<ContractFoodY> listFoodPrice = contractTotalY.getListFoodPrice();
                            if(listFoodPrice == null)
                            {
                                throw new Exception("List<ContractFoodY>");
                            }
                            for(ContractFoodY foodPrice : listFoodPrice)
                            {
                                String strID = foodPrice.getFeedcategoryid();
                                mMapFoodPrice_D.put(strID, foodPrice);
                            }
                        }
                        ContractInfo contractInfo1 = contractTotalY.getContractInfo();

                        // samount keeps the amount as typed, in the typed unit, while amount below
                        // is always expressed in main units.
                        record.setSamount(String.format("%.02f", dealNum));

                        // Amount and total cost are computed in main units. With sub units and
                        // convert units, Sub2Main converts the typed value first. Otherwise the
                        // typed value is used directly; for example, 70 at a contract price of 2.4
                        // gives a total cost of 168.00.
                        if(bSubUnits)
                        {
                            String strScale = mStockRecord.getConvertUnits();
                            if(strScale != null && !strScale.isEmpty())
                            {
                                double dAmount = mBusiness.Sub2Main(strScale, dealNum);
                                record.setAmount(String.format("%.02f", dAmount));
                                record.setTotalcost(String.format("%.02f", Arith.mul(dAmount, Arith.parseD(mPrice_item))));
                                record.setPrice(mPrice_item);
                            }
                            else
                            {
                                record.setAmount(String.format("%.02f", dealNum));
                                record.setTotalcost(String.format("%.02f", Arith.mul(dealNum, Arith.parseD(mPrice_item))));
                                record.setPrice(mPrice_item);
                            }
                        }
                        else
                        {
                            record.setTotalcost(String.format("%.02f", Arith.mul(dealNum, Arith.parseD(mPrice_item))));
                            record.setAmount(String.format("%.02f", dealNum));
                            record.setPrice(mPrice_item);
                        }
                        // dAmount is parsed back from the two-decimal amount string, so every
                        // later total uses the rounded value. For example, 33.333 becomes "33.33"
                        // and then 33.33.
                        double dPrice = Arith.parseD(mCostPrice_item);
                        double dAmount = Arith.parseD(record.getAmount());
                        long lCreateAt = MTimeManager.getCurrentTime(FoodDealAddItemActivity.this);
                        record.setBatchcode(contractInfo.getBatchCode());
                        record.setContractid(contractInfo.getId());
                        record.setCreatedAt(lCreateAt);
                        record.setCreatedBy(userInfo.getUserName());
                        record.setFarmerid(mStockRecord.getFarmerid());
                        record.setFarmername(mStockRecord.getFarmername());
                        record.setFeedcode(mStockRecord.getFeedcode());
                        record.setFeedid(mStockRecord.getFeedid());
                        record.setFeedname(mStockRecord.getFeedname());
                        record.setFeedtypeid(mStockRecord.getFeedtypeid());
                        record.setFeedtypename(mStockRecord.getFeedtypename());
                        // On a retry after the handling record was already uploaded, its stored id
                        // is reused and newRecord becomes "false". On the first attempt a fresh id
                        // is built and newRecord is "true".
                        record.setId(mFeedDealIDUploaded != null ? mFeedDealIDUploaded : mBusiness.BuildFeedDealID4Web());
                        record.setNewRecord(Boolean.toString(mFeedDealIDUploaded == null));
                        record.setMateriel(mStockRecord.getMaterielid());
                        record.setOfficeid(Integer.toString(userInfo.getCompanyID()));
                        record.setCostprice(mCostPrice_item);
                        // The outgoing record id is reused on a retry in the same way. The
                        // incoming id is built fresh on every attempt, and the handling record
                        // also stores it in requtoid.
                        String strRecvFoodIDMain = mRecvFoodIDOutUploaded != null ? mRecvFoodIDOutUploaded : mBusiness.BuildRecvFoodID4Feeder4Web();
                        String strRecvFoodIDChild = mBusiness.BuildRecvFoodID4Feeder4Web();

                        // A price target takes the incoming price from its food price map by feed
                        // type id, or the stock record's price when there is no entry. The
                        // incoming total is dAmount times that price; for example, 33.33 at 3.0
                        // gives 99.99.
                        if (mPriceContract_D)// 如果是价格合同 调入明细的单价以合同为准 调出以系统为准
                        {
                            ContractFoodY foodPriceY = mMapFoodPrice_D.get(mStockRecord.getFeedtypeid());
                            if(foodPriceY != null)
                            {
                                String strPriceY = foodPriceY.getPrice();
                                record.setDprice(strPriceY);
                                record.setDtotalcost(String.format("%.02f", Arith.mul(dAmount, Arith.parseD(strPriceY))));
                            }
                            else
                            {
                                String strPriceY = mStockRecord.getPrice();
                                record.setDprice(strPriceY);
                                record.setDtotalcost(String.format("%.02f", Arith.mul(dAmount, Arith.parseD(strPriceY))));
                            }

                        }
                        else
                        {
                            String strPriceY = mMaterielPricePick_D.getPickingPrice();
                            record.setDprice(strPriceY);
                            record.setDtotalcost(String.format("%.02f", Arith.mul(dAmount, Arith.parseD(strPriceY))));
                        }
                        // "R10" is the code TaskInit maps to index 2, so the record's operation
                        // type matches the selected tab.
                        record.setOpertype("R10");
                        record.setDuserid(userInfo.getUserID());
                        record.setDusername(userInfo.getUserName());
                        record.setDfarmerid(mFeeder.getId());
                        record.setDfarmername(mFeeder.getName());
                        record.setDbatchcode(contractInfo1.getBatchCode());
                        record.setDcontractid(contractInfo1.getId());
                        // requtoid points to the incoming record and requfromid, set further down,
                        // points to the outgoing record, which links the handling record to both
                        // receive records.
                        record.setRequtoid(strRecvFoodIDChild);
                        record.setPriceDate(lPriceDate);
                        record.setPrice(mPrice_item);
                        record.setEndDate(lProcessDate);
                        record.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
                        record.setRemark(null);
                        record.setStartDate(lProcessDate);
                        record.setStoreid(mStockRecord.getId());
                        record.setSyncStatus(2);
                        record.setUserid(userInfo.getUserID());
                        record.setUserID4App(userInfo.getUserID4App());
                        record.setUsername(userInfo.getUserName());
                        record.setAnimal(userInfo.getAnimal());
                        record.setProducer(mProducerInput);
                        record.setProducerid(mProducerIDInput);
                        record.setSuplier(mSupplierInput);
                        record.setSuplierid(mSupplierIDInput);
                        record.setConvertunit(mStockRecord.getConvertUnits());

                        // The outgoing record id, reused from an earlier upload when there was
                        // one.
                        record.setRequfromid(strRecvFoodIDMain);
                        // The freight text is stored as both the freight id and the freight name.
                        record.setFreightid(freight);
                        record.setFreightname(freight);
                        record.setFreightamount(freightAmount);

                        record.setMainunit(mStockRecord.getMainunit());
                        record.setSubunit(mStockRecord.getSubUnits());
                        record.setTolls("0");
                        // The status comes from the server config "YL-D-C" and falls back to "C10"
                        // when that config is null or empty, so getDstatus below is never null.
                        String strStateKey = String.format("%s-D-C", "YL");
                        String strStatus = mBusiness.GetConfigFromServer(strStateKey);
                        if (strStatus == null || strStatus.isEmpty()) {
                            strStatus = "C10";
                        }

                        record.setDstatus(strStatus);
                        total.setRecord(record);
                        // Decides whether a newly created target stock record gets an amount: only
                        // when the status is something other than "C10".
                        boolean bStatusC10 = record.getDstatus().equals("C10");

                        //处理调入明细
                        RecvFoodTotal4Feeder_Y recvTotalY = new RecvFoodTotal4Feeder_Y();

                        // The incoming receive record and its single item are built on the target
                        // contract and the chosen feeder, with pick type "P30".
                        RecvFoodRecord4FeederItem_Y recvItemY = new RecvFoodRecord4FeederItem_Y();

                        RecvFoodRecord4Feeder_Y recvRecordY = new RecvFoodRecord4Feeder_Y();
                        recvRecordY.setAnimal(record.getAnimal());
                        recvRecordY.setBatchcode(record.getDbatchcode());
                        recvRecordY.setContractid(record.getDcontractid());
                        // Cost amount is cost price times amount. For example, a cost price of 2
                        // and 33.33 units give 66.66.
                        recvRecordY.setCostamount(String.format("%.02f", Arith.mul(dPrice, dAmount)));
                        recvRecordY.setCreatedAt(record.getCreatedAt());
                        recvRecordY.setCreatedBy(record.getCreatedBy());
                        recvRecordY.setFarmerid(record.getDfarmerid());
                        recvRecordY.setFarmername(record.getDfarmername());
                        // 育肥天数 育肥数量 育肥标准
                        List<RecvChildTotal4Feeder_Y> listChild = mBusiness.Y_GetRecvChildRecordListByContractID(contractInfo1.getId());
                        // Feeding-age info is taken from the target contract's child records at
                        // the handling date, and only when such records exist.
                        if (listChild != null && !listChild.isEmpty())
                        {
                            mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(listChild, lProcessDate);
                        }
                        if (mMapRecvChildInfo != null)
                        {
                            Integer iObj = (Integer) mMapRecvChildInfo.get("feedAge");
                            if (iObj != null)
                            {
                                recvRecordY.setFeedingage(iObj.toString());
                            }
                        }

                        recvRecordY.setFreightamount(record.getFreightamount());
                        recvRecordY.setFreightid(record.getFreightid());
                        recvRecordY.setFreightname(record.getFreightname());
                        recvRecordY.setId(strRecvFoodIDChild);
                        recvRecordY.setMateriel(record.getMateriel());
                        recvRecordY.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
                        // The incoming record uses the price date as both its pick date and its
                        // price date, while the outgoing record uses the handling date for both.
                        recvRecordY.setPickdate(lPriceDate);
                        recvRecordY.setPicktype("P30");
                        recvRecordY.setPricedate(lPriceDate);
                        recvRecordY.setRemark(null);
                        recvRecordY.setSeedingamount(contractInfo1.getSitem005());//配种数量
                        recvRecordY.setSyncStatus(record.getSyncStatus());
                        recvRecordY.setTaskid("");
                        recvRecordY.setTolls(record.getTolls());
                        // The incoming total is the target-side total computed above from the
                        // target's price.
                        recvRecordY.setTotalcost(record.getDtotalcost());
                        recvRecordY.setUpdateAt(record.getUpdateAt());
                        recvRecordY.setUpdateBy(record.getUpdateBy());
                        recvRecordY.setUserid(record.getDuserid());
                        recvRecordY.setUserID4App(record.getUserID4App());
                        recvRecordY.setUsername(record.getDusername());
                        recvRecordY.setRsuplier(mSupplierInput);
                        recvRecordY.setRsuplierid(mSupplierIDInput);

                        recvItemY.setAmount(record.getAmount());
                        recvItemY.setConvertunit(record.getConvertunit());
                        double dCostPrice = Arith.parseD(mCostPrice_item);
                        // The item's cost amount uses the same cost price and rounded amount as
                        // the record, so the record and the item agree.
                        recvItemY.setCostamount(String.format("%.02f", Arith.mul(dCostPrice, dAmount)));//成本金额 成本金额(单价*数量)
                        recvItemY.setCostprice(mCostPrice_item);//成本单价
                        recvItemY.setPrice(mPrice_item);//合同单价
                        recvItemY.setFeedbatchcode("");
                        recvItemY.setFeedcode(record.getFeedcode());
                        recvItemY.setFeedid(record.getFeedid());
                        recvItemY.setFeedingday(0);
                        recvItemY.setFeedname(record.getFeedname());
                        recvItemY.setFeedtypeid(record.getFeedtypeid());
                        recvItemY.setFeedtypename(record.getFeedtypename());
                        // The incoming item id is built fresh on every attempt and is never stored
                        // for a retry.
                        recvItemY.setId(mBusiness.BuildRecvFoodItemID4Feeder4Web());
                        recvItemY.setMainunit(record.getMainunit());
                        recvItemY.setMaterielid(record.getMateriel());
                        recvItemY.setMaterielname(mStockRecord.getMaterielname());
                        // The item price follows the same rule as the record's target price: the
                        // target's price map entry, otherwise the record price, and for a
                        // non-price target the picking price.
                        if (mPriceContract_D)// 如果是价格合同 调入明细的单价以合同为准 调出以系统为准
                        {
                            ContractFoodY foodPriceY = mMapFoodPrice_D.get(record.getFeedtypeid());
                            if(foodPriceY != null)
                            {
                                recvItemY.setPrice(foodPriceY.getPrice());
                            }
                            else
                            {
                                recvItemY.setPrice(record.getPrice());
                            }
                        }
                        else
                        {
                            if(mMaterielPricePick_D == null)
                            {
                                throw new Exception("");
                            }
                            recvItemY.setPrice(mMaterielPricePick_D.getPickingPrice());
                        }

                        recvItemY.setRemark("");
                        recvItemY.setUserid(record.getUserid());
                        recvItemY.setProducer(record.getProducer());
                        recvItemY.setProducerid(record.getProducerid());
                        recvItemY.setReqfeedid(strRecvFoodIDChild);
                        recvItemY.setStandard("");
                        // Looks up the target contract's stock for the same feed, supplier and
                        // producer. If none is found, a new stock record with a fresh id is built
                        // and saved locally, and the incoming item points to it. Otherwise the
                        // item points to the existing record.
                        StockRecord stockRecord = mBusiness.Y_GetStockRecord(contractInfo1.getId(),
                                record.getFeedid(), mSupplierIDInput,
                                mProducerIDInput);
                        String strStockID = mBusiness.BuildRecvFoodItemID4Feeder4Web();
                        // 将饲料处理记录装换为饲料库存记录
                        if(stockRecord == null)
                        {
                            StockRecord sRecord = new StockRecord();
                            // When the status is "C10", the new stock record is saved without an
                            // amount.
                            if (!bStatusC10)
                            {
                                sRecord.setAmount(record.getAmount());
                            }
                            sRecord.setAnimal(record.getAnimal());
                            sRecord.setBatchcode(record.getDbatchcode());
                            sRecord.setContractid(record.getDcontractid());
                            sRecord.setConvertUnits(record.getConvertunit());
                            sRecord.setCosttotal(record.getTotalcost());
                            sRecord.setCreatedAt(record.getCreatedAt());
                            sRecord.setFarmerid(record.getDfarmerid());
                            sRecord.setFarmername(record.getDfarmername());
                            sRecord.setFeedbatchcode("");
                            sRecord.setFeedcode(record.getFeedcode());
                            sRecord.setFeedid(record.getFeedid());
                            sRecord.setFeedname(record.getFeedname());
                            sRecord.setFeedtypeid(record.getFeedtypeid());
                            sRecord.setFeedtypename(record.getFeedtypename());
                            sRecord.setId(strStockID);
                            // A newly created stock record starts with in and out amounts of "0".
                            sRecord.setInamount("0");
                            sRecord.setMainunit(record.getMainunit());
                            sRecord.setMaterielid(record.getMateriel());
                            sRecord.setMaterielname(mStockRecord.getMaterielname());
                            sRecord.setOutamount("0");

                            // The new stock record's price follows the same target price rule as
                            // the incoming record.
                            if (mPriceContract_D)// 如果是价格合同 以合同为准 否则已系统为准
                            {
                                ContractFoodY foodPriceY = mMapFoodPrice_D.get(record.getFeedtypeid());
                                if(foodPriceY != null)
                                {
                                    sRecord.setPrice(foodPriceY.getPrice());
                                }
                                else
                                {
                                    sRecord.setPrice(record.getPrice());
                                }
                            }
                            else
                            {
                                if(mMaterielPricePick_D == null)
                                {
                                    throw new Exception("mMaterielPricePick_D");
                                }
                                sRecord.setPrice(mMaterielPricePick_D.getPickingPrice());
                            }
                            // The price date is stored on the stock record as a decimal string of
                            // the long value.
                            sRecord.setPriceDate(Long.toString(record.getPriceDate()));
                            sRecord.setProducer(record.getProducer());
                            sRecord.setProducerid(record.getProducerid());
                            sRecord.setFeedcode(record.getFeedcode());
                            sRecord.setStandard("");
                            sRecord.setStandardamount("0");
                            sRecord.setSubUnits(record.getSubunit());
                            sRecord.setSuplier(record.getSuplier());
                            sRecord.setSuplierid(record.getSuplierid());
                            sRecord.setTotalcost(record.getDtotalcost());
                            sRecord.setUserID4App(record.getUserID4App());

                            List<StockRecord> listStockS = new ArrayList<>();
                            listStockS.add(sRecord);
                            // This local save runs before any upload, so the new stock record
                            // stays saved even if a later upload fails.
                            mBusiness.Y_SaveStockRecord(listStockS);
                        }
                        else
                        {
                            // An existing target stock record is reused, and the id built above is
                            // dropped.
                            strStockID = stockRecord.getId();
                        }

                        recvItemY.setStokid(strStockID);
                        recvItemY.setStorehouse("");
                        recvItemY.setSubunit(record.getSubunit());
                        recvItemY.setSuplier(record.getSuplier());
                        recvItemY.setSuplierid(record.getSuplierid());
                        recvItemY.setTotalcost(record.getDtotalcost());
                        recvItemY.setUserID4App(record.getUserID4App());

                        List<RecvFoodRecord4FeederItem_Y> listRecordY = new ArrayList<>();
                        listRecordY.add(recvItemY);
                        recvTotalY.setListRecordItem(listRecordY);
                        recvTotalY.setRecord(recvRecordY);

                        //处理调出明细
                        RecvFoodTotal4Feeder_Y recvTotalY1 = new RecvFoodTotal4Feeder_Y();

                        // The outgoing receive record and its item are built on the source
                        // contract and feeder, with pick type "P40".
                        RecvFoodRecord4FeederItem_Y recvItemY1 = new RecvFoodRecord4FeederItem_Y();

                        RecvFoodRecord4Feeder_Y recvRecordY1 = new RecvFoodRecord4Feeder_Y();

                        recvRecordY1.setAnimal(record.getAnimal());
                        // The outgoing record takes its batch code and contract id from the
                        // handling record, which means from the source contract.
                        recvRecordY1.setBatchcode(record.getBatchcode());
                        recvRecordY1.setContractid(record.getContractid());
                        double dCostPrice1 = Arith.parseD(mCostPrice_item);
                        recvRecordY1.setCostamount(String.format("%.02f", Arith.mul(dAmount, dCostPrice1)));//成本金额 成本金额(单价*数量)
                        recvRecordY1.setCreatedAt(record.getCreatedAt());
                        recvRecordY1.setCreatedBy(record.getCreatedBy());
                        recvRecordY1.setFarmerid(record.getFarmerid());
                        recvRecordY1.setFarmername(record.getFarmername());

                        // 育肥天数 育肥数量 育肥标准
                        List<RecvChildTotal4Feeder_Y> listChild1 = mBusiness.Y_GetRecvChildRecordListByContractID(contractInfo.getId());
                        // The source contract's child records at the handling date set the feeding
                        // age. When there are none, the map from the target lookup above is still
                        // in place and supplies it.
                        if (listChild1 != null && !listChild1.isEmpty())
                        {
                            mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(listChild1, lProcessDate);
                        }
                        if (mMapRecvChildInfo != null)
                        {
                            Integer iObj = (Integer) mMapRecvChildInfo.get("feedAge");
                            if (iObj != null)
                            {
                                recvRecordY1.setFeedingage(iObj.toString());
                            }
                        }

                        recvRecordY1.setFreightamount(record.getFreightamount());
                        recvRecordY1.setFreightid(record.getFreightid());
                        recvRecordY1.setFreightname(record.getFreightname());
                        // The same id as the handling record's requfromid, reused on a retry.
                        recvRecordY1.setId(strRecvFoodIDMain);
                        recvRecordY1.setMateriel(record.getMateriel());
                        recvRecordY1.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
                        // The outgoing record uses the handling date as its pick date.
                        recvRecordY1.setPickdate(lProcessDate);
                        recvRecordY1.setPicktype("P40");// 调出
                        recvRecordY1.setPricedate(lProcessDate);
                        recvRecordY1.setRemark(null);
                        recvRecordY1.setSeedingamount(contractInfo.getSitem005());//配种数量
                        recvRecordY1.setSyncStatus(record.getSyncStatus());
                        recvRecordY1.setTaskid("");
                        recvRecordY1.setTolls(record.getTolls());
                        recvRecordY1.setTotalcost(record.getTotalcost());
                        recvRecordY1.setUpdateAt(record.getUpdateAt());
                        recvRecordY1.setUpdateBy(record.getUpdateBy());
                        recvRecordY1.setUserid(record.getUserid());
                        recvRecordY1.setUserID4App(record.getUserID4App());
                        recvRecordY1.setUsername(record.getUsername());
                        recvRecordY1.setRsuplier(mSupplierInput);
                        recvRecordY1.setRsuplierid(mSupplierIDInput);

                        recvItemY1.setAmount(record.getAmount());
                        recvItemY1.setConvertunit(record.getConvertunit());

                        recvItemY1.setUserid(record.getUserid());
                        double dCostPrice2 = Arith.parseD(mCostPrice_item);
                        recvItemY1.setCostamount(String.format("%.02f", Arith.mul(dAmount, dCostPrice2)));//成本金额 成本金额(单价*数量)
                        recvItemY1.setCostprice(mCostPrice_item);//成本单价

                        recvItemY1.setFeedbatchcode("");
                        recvItemY1.setFeedcode(record.getFeedcode());
                        recvItemY1.setFeedid(record.getFeedid());
                        recvItemY1.setFeedingday(0);
                        recvItemY1.setFeedname(record.getFeedname());
                        recvItemY1.setFeedtypeid(record.getFeedtypeid());
                        recvItemY1.setFeedtypename(record.getFeedtypename());
                        // On a retry after the outgoing record was uploaded, both its item id and
                        // its record id are reused with newRecord "false", so the server treats
                        // them as the same records.
                        recvItemY1.setId(mRecvFoodItemIDOutUploaded != null ? mRecvFoodItemIDOutUploaded : mBusiness.BuildRecvFoodItemID4Feeder4Web());
                        recvItemY1.setNewRecord(Boolean.toString(mRecvFoodItemIDOutUploaded == null));
                        recvRecordY1.setNewRecord(Boolean.toString(mRecvFoodIDOutUploaded == null));
                        recvItemY1.setMainunit(record.getMainunit());
                        recvItemY1.setMaterielid(record.getMateriel());
                        recvItemY1.setMaterielname(mStockRecord.getMaterielname());
                        // The outgoing price is the contract price resolved in TaskInit; the
                        // target price rules apply only on the incoming side.
                        recvItemY1.setPrice(mPrice_item);//单价
                        recvItemY1.setProducer(record.getProducer());
                        recvItemY1.setProducerid(record.getProducerid());
                        recvItemY1.setReqfeedid(strRecvFoodIDMain);
                        recvItemY1.setStandard("");

                        // The source stock is looked up by the source contract, feed, supplier and
                        // producer. The item's stock id stays null when nothing is found.
                        StockRecord stockRecord1 = mBusiness.Y_GetStockRecord(contractInfo.getId(),
                                record.getFeedid(), mSupplierIDInput,
                                mProducerIDInput);
                        if(stockRecord1 != null)
                        {
                            recvItemY1.setStokid(stockRecord1.getId());
                        }
                        else
                        {
                            recvItemY1.setStokid(null);
                        }
                        recvItemY1.setStorehouse("");
                        recvItemY1.setSubunit(record.getSubunit());
                        recvItemY1.setSuplier(record.getSuplier());
                        recvItemY1.setSuplierid(record.getSuplierid());
                        recvItemY1.setFeedid(record.getFeedid());
                        recvItemY1.setTotalcost(record.getTotalcost());
                        recvItemY1.setUserID4App(record.getUserID4App());

                        List<RecvFoodRecord4FeederItem_Y> listRecordY1 = new ArrayList<>();
                        listRecordY1.add(recvItemY1);
                        recvTotalY1.setListRecordItem(listRecordY1);
                        recvTotalY1.setRecord(recvRecordY1);

                        total.getRecord().setPhoto(PhotoUtil.photosToStr(mListPhoto1));// 上传图片数据
                        // The order matters. The handling record is uploaded first, because its
                        // check number is copied onto the outgoing and incoming records. Each
                        // record is then saved locally only after its own upload succeeds. A
                        // failure at any step stops the chain, and the steps already done stay
                        // done: a second submit sends their records again under the same ids.
                        MResult<String> result = mBusiness.Y_UpLoadFeedDealRecord(total);
                        // bRtn is taken from the upload result, so a failed upload leaves it false
                        // when the throw ends the branch.
                        bRtn = result.getResult();
                        if(!bRtn)
                        {
                            throw new Exception("上传余料处理");
                        }
                        // The handling record id is stored right after its upload succeeds, even
                        // if the local save below fails, so a retry marks it as not new.
                        mFeedDealIDUploaded = record.getId();
                        bRtn = mBusiness.Y_SaveFeedDealRecord4App(total);
                        // The check number returned by the handling upload is copied below onto
                        // both receive records.
                        String sChecknumber = result.getData();// 上传返回的校验码
                        if(!bRtn)
                        {
                            throw new Exception("保存余料处理");
                        }
                        // The outgoing record can be uploaded only after the handling upload,
                        // because it needs this check number.
                        recvTotalY1.getRecord().setChecknumber(sChecknumber);// 记录校验码
                        bRtn = mBusiness.Y_UploadRecvFoodRecord4Feeder(recvTotalY1);
                        if(!bRtn)
                        {
                            throw new Exception("上传调出记录");
                        }
                        // Stored only after the outgoing upload succeeds, so a retry sends the
                        // outgoing record and its item under these ids with newRecord "false".
                        mRecvFoodIDOutUploaded = strRecvFoodIDMain;
                        mRecvFoodItemIDOutUploaded = recvItemY1.getId();
                        bRtn = mBusiness.Y_AddRecvFoodRecord4Feeder(recvTotalY1);
                        if(!bRtn)
                        {
                            throw new Exception("保存调出记录");
                        }
                        recvTotalY.getRecord().setChecknumber(sChecknumber);// 记录校验码
                        // No id is stored for the incoming record. It is the last upload, so a
                        // retry resends the handling and outgoing records under their stored ids
                        // and builds the incoming record again with new ids.
                        bRtn = mBusiness.Y_UploadRecvFoodRecord4Feeder(recvTotalY);
                        if(!bRtn)
                        {
                            throw new Exception("上传调入记录");
                        }
                        bRtn = mBusiness.Y_AddRecvFoodRecord4Feeder(recvTotalY);
                        if(!bRtn)
                        {
                            throw new Exception("保存调入记录");
                        }
                    }
                    else if(index == 0)
                    {
                        // Stock mode: one handling record and one receive record of pick type
                        // "P20" on the source contract. There is no target contract and no new
                        // stock record, and only the handling record id is reused on a retry.
                        FeedDealTotal total = new FeedDealTotal();
                        FeedDealRecord record = new FeedDealRecord();
                        total.setListPhoto(null);
                        UserInfo userInfo = mBusiness.GetUserInfo();
                        // Contract info comes from the id loaded in TaskInit and supplies the
                        // batch code and contract id.
                        ContractInfo contractInfo = mBusiness.D_GetContractTotal(mContractInfo.getId()).getContractInfo();

                        long lProcessDate = mlDateInput;//日期
                        long lPriceDate = mlPriceDateInput;//日期
                        long lCreateAt = MTimeManager.getCurrentTime(FoodDealAddItemActivity.this);
                        String strScale = mStockRecord.getConvertUnits();

                        // The same amount rule as the allot mode. For example, without sub units a
                        // typed 12.5 at price 4 gives amount 12.50 and total cost 50.00.
                        record.setSamount(String.format("%.02f", dealNum));

                        if(bSubUnits)
                        {
                            if(strScale != null && !strScale.isEmpty())
                            {
                                double dAmount = mBusiness.Sub2Main(strScale, dealNum);
                                record.setAmount(String.format("%.02f", dAmount));
                                record.setTotalcost(String.format("%.02f", Arith.mul(dAmount, Arith.parseD(mPrice_item))));
                            }
                            else
                            {
                                record.setAmount(String.format("%.02f", dealNum));
                                record.setTotalcost(String.format("%.02f", Arith.mul(dealNum, Arith.parseD(mPrice_item))));
                            }
                        }
                        else
                        {
                            record.setTotalcost(String.format("%.02f", Arith.mul(dealNum, Arith.parseD(mPrice_item))));
                            record.setAmount(String.format("%.02f", dealNum));
                        }
                        record.setBatchcode(contractInfo.getBatchCode());
                        record.setContractid(contractInfo.getId());
                        record.setCreatedAt(lCreateAt);
                        record.setCreatedBy(userInfo.getUserName());
                        record.setFarmerid(mStockRecord.getFarmerid());
                        record.setFarmername(mStockRecord.getFarmername());
                        record.setFeedcode(mStockRecord.getFeedcode());
                        record.setFeedid(mStockRecord.getFeedid());
                        record.setFeedname(mStockRecord.getFeedname());
                        record.setFeedtypeid(mStockRecord.getFeedtypeid());
                        record.setFeedtypename(mStockRecord.getFeedtypename());
                        // The handling id is reused after a successful earlier upload, with
                        // newRecord "false", exactly as in the allot mode.
                        record.setId(mFeedDealIDUploaded != null ? mFeedDealIDUploaded : mBusiness.BuildFeedDealID4Web());
                        record.setNewRecord(Boolean.toString(mFeedDealIDUploaded == null));
                        record.setMateriel(mStockRecord.getMaterielid());
                        record.setOfficeid(Integer.toString(userInfo.getCompanyID()));
                        record.setCostprice(mCostPrice_item);
                        // The receive id is built fresh on every attempt and is stored as the
                        // handling record's requfromid below.
                        String strRecvFoodIDMain = mBusiness.BuildRecvFoodID4Feeder4Web();
                        mBusiness.BuildRecvFoodID4Feeder4Web();

                        //记录
                        record.setOpertype("R20");
                        // The operation type set just above is "R20", the code TaskInit maps to
                        // index 0.
                        record.setPriceDate(lPriceDate);
                        record.setPrice(mPrice_item);
                        record.setEndDate(lProcessDate);
                        record.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
                        record.setRemark(null);
                        record.setStartDate(lProcessDate);
                        record.setStoreid(mStockRecord.getId());
                        record.setSyncStatus(2);
                        record.setUserid(userInfo.getUserID());
                        record.setUserID4App(userInfo.getUserID4App());
                        record.setUsername(userInfo.getUserName());
                        record.setAnimal(userInfo.getAnimal());
                        record.setProducer(mProducerInput);
                        record.setProducerid(mProducerIDInput);
                        record.setSuplier(mSupplierInput);
                        record.setSuplierid(mSupplierIDInput);
                        record.setConvertunit(mStockRecord.getConvertUnits());

                        record.setRequfromid(strRecvFoodIDMain);
                        record.setFreightid(freight);
                        record.setFreightname(freight);
                        record.setFreightamount(freightAmount);

                        record.setMainunit(mStockRecord.getMainunit());
                        record.setSubunit(mStockRecord.getSubUnits());
                        record.setTolls("0");
                        String strStateKey = String.format("%s-D-C", "YL");
                        String strStatus = mBusiness.GetConfigFromServer(strStateKey);
                        if(strStatus == null || strStatus.isEmpty())
                        {
                            strStatus = "C10";
                        }

                        record.setDstatus(strStatus);
                        total.setRecord(record);
                        record.getDstatus().equals("C10");

                        RecvFoodTotal4Feeder_Y recvTotal = new RecvFoodTotal4Feeder_Y();
                        RecvFoodRecord4FeederItem_Y recvItem = new RecvFoodRecord4FeederItem_Y();
                        RecvFoodRecord4Feeder_Y recvRecord = new RecvFoodRecord4Feeder_Y();

                        recvRecord.setAnimal(record.getAnimal());
                        recvRecord.setBatchcode(record.getBatchcode());
                        recvRecord.setContractid(record.getContractid());
                        double dCostPrice2 = Arith.parseD(mCostPrice_item);
                        // The cost amount uses the cost price and the rounded main-unit amount.
                        // For example, 12.50 at cost 3 gives 37.50.
                        double dAmount = Arith.parseD(record.getAmount());
                        recvRecord.setCostamount(String.format("%.02f", Arith.mul(dAmount, dCostPrice2)));//成本金额 成本金额(单价*数量)
                        recvRecord.setCreatedAt(record.getCreatedAt());
                        recvRecord.setCreatedBy(record.getCreatedBy());
                        recvRecord.setFarmerid(record.getFarmerid());
                        recvRecord.setFarmername(record.getFarmername());
                        // 育肥天数 育肥数量 育肥标准
                        List<RecvChildTotal4Feeder_Y> listChild1 = mBusiness.Y_GetRecvChildRecordListByContractID(contractInfo.getId());
                        // The feeding age comes from the source contract's child records at the
                        // handling date, when there are any.
                        if (listChild1 != null && !listChild1.isEmpty())
                        {
                            mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(listChild1, lProcessDate);
                        }
                        if (mMapRecvChildInfo != null)
                        {
                            Integer iObj = (Integer) mMapRecvChildInfo.get("feedAge");
                            if (iObj != null)
                            {
                                recvRecord.setFeedingage(iObj.toString());
                            }
                        }

                        recvRecord.setFreightamount(record.getFreightamount());
                        recvRecord.setFreightid(record.getFreightid());
                        recvRecord.setFreightname(record.getFreightname());
                        recvRecord.setId(strRecvFoodIDMain);

                        recvRecord.setMateriel(record.getMateriel());
                        recvRecord.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
                        recvRecord.setPickdate(lProcessDate);
                        // Stock mode's receive record uses pick type "P20"; the factory and return
                        // plan modes use "P21" and "P22".
                        recvRecord.setPicktype("P20");
                        recvRecord.setPricedate(lProcessDate);
                        recvRecord.setRemark(null);
                        recvRecord.setSeedingamount(contractInfo.getSitem005());//配种数量
                        recvRecord.setSyncStatus(record.getSyncStatus());
                        recvRecord.setTaskid("");
                        recvRecord.setTolls(record.getTolls());
                        // The receive total is the handling record's total at the contract price,
                        // which is separate from the cost amount above.
                        recvRecord.setTotalcost(record.getTotalcost());
                        recvRecord.setUpdateAt(record.getUpdateAt());
                        recvRecord.setUpdateBy(record.getUpdateBy());
                        recvRecord.setUserid(record.getUserid());
                        recvRecord.setUserID4App(record.getUserID4App());
                        recvRecord.setUsername(record.getUsername());
                        recvRecord.setRsuplier(mSupplierInput);
                        recvRecord.setRsuplierid(mSupplierIDInput);

                        recvItem.setAmount(record.getAmount());
                        recvItem.setConvertunit(record.getConvertunit());
                        recvItem.setUserid(record.getUserid());

                        double dCostPrice3 = Arith.parseD(mCostPrice_item);
                        recvItem.setCostamount(String.format("%.02f", Arith.mul(dAmount, dCostPrice3)));//成本金额
                        recvItem.setCostprice(mCostPrice_item);//成本单价
                        recvItem.setFeedbatchcode("");
                        recvItem.setFeedcode(record.getFeedcode());
                        recvItem.setFeedid(record.getFeedid());
                        recvItem.setFeedingday(0);
                        recvItem.setFeedname(record.getFeedname());
                        recvItem.setFeedtypeid(record.getFeedtypeid());
                        recvItem.setFeedtypename(record.getFeedtypename());
                        recvItem.setId(mBusiness.BuildRecvFoodItemID4Feeder4Web());
                        recvItem.setMainunit(record.getMainunit());
                        recvItem.setMaterielid(record.getMateriel());
                        recvItem.setMaterielname(mStockRecord.getMaterielname());
                        recvItem.setPrice(mPrice_item);
                        recvItem.setProducer(record.getProducer());
                        recvItem.setProducerid(record.getProducerid());
                        recvItem.setReqfeedid(strRecvFoodIDMain);
                        recvItem.setStandard("");

                        // The receive item points to the source stock found by feed, supplier and
                        // producer, or has a null stock id when none matches.
                        StockRecord stockRecord2 = mBusiness.Y_GetStockRecord(contractInfo.getId(),
                                record.getFeedid(), mSupplierIDInput,
                                mProducerIDInput);
                        if(stockRecord2 != null)
                        {
                            recvItem.setStokid(stockRecord2.getId());
                        }
                        else
                        {
                            recvItem.setStokid(null);
                        }
                        recvItem.setStorehouse("");
                        recvItem.setSubunit(record.getSubunit());
                        recvItem.setSuplier(record.getSuplier());
                        recvItem.setSuplierid(record.getSuplierid());
                        recvItem.setTotalcost(record.getTotalcost());
                        recvItem.setUserID4App(record.getUserID4App());

                        List<RecvFoodRecord4FeederItem_Y> listRecord = new ArrayList<>();
                        listRecord.add(recvItem);
                        recvTotal.setListRecordItem(listRecord);
                        recvTotal.setRecord(recvRecord);

                        total.getRecord().setPhoto(PhotoUtil.photosToStr(mListPhoto1));// 上传图片数据

                        // Same order as the allot mode: upload the handling record, store its id,
                        // save it, copy the check number onto the receive record, then upload and
                        // save that record. The first failure throws, and the later steps do not
                        // run.
                        MResult<String> result = mBusiness.Y_UpLoadFeedDealRecord(total);
                        bRtn = result.getResult();
                        if(!bRtn)
                        {
                            throw new Exception("上传余料处理");
                        }
                        mFeedDealIDUploaded = record.getId();
                        bRtn = mBusiness.Y_SaveFeedDealRecord4App(total);
                        String sChecknumber = result.getData();// 上传返回的校验码
                        if(!bRtn)
                        {
                            throw new Exception("保存余料处理");
                        }
                        recvTotal.getRecord().setChecknumber(sChecknumber);// 记录校验码
                        bRtn = mBusiness.Y_UploadRecvFoodRecord4Feeder(recvTotal);
                        if(!bRtn)
                        {
                            throw new Exception("上传调出记录");
                        }
                        bRtn = mBusiness.Y_AddRecvFoodRecord4Feeder(recvTotal);
                        if(!bRtn)
                        {
                            throw new Exception("保存调出记录");
                        }
                    }
                    else if(index == 3)
                    {
                        // Return plan mode: built like stock mode, but with operation type "R40"
                        // and pick type "P22", on the source contract.
                        FeedDealTotal total = new FeedDealTotal();
                        FeedDealRecord record = new FeedDealRecord();
                        total.setListPhoto(null);
                        UserInfo userInfo = mBusiness.GetUserInfo();
                        ContractInfo contractInfo = mBusiness.D_GetContractTotal(mContractInfo.getId()).getContractInfo();

                        long lProcessDate = mlDateInput;//日期
                        long lPriceDate = mlPriceDateInput;//日期

                        long lCreateAt = MTimeManager.getCurrentTime(FoodDealAddItemActivity.this);
                        String strScale = mStockRecord.getConvertUnits();

                        record.setSamount(String.format("%.02f", dealNum));

                        if(bSubUnits)
                        {
                            if(strScale != null && !strScale.isEmpty())
                            {
                                double dAmount = mBusiness.Sub2Main(strScale, dealNum);
                                record.setAmount(String.format("%.02f", dAmount));
                                record.setTotalcost(String.format("%.02f", Arith.mul(dAmount, Arith.parseD(mPrice_item))));
                            }
                            else
                            {
                                record.setAmount(String.format("%.02f", dealNum));
                                record.setTotalcost(String.format("%.02f", dealNum * Arith.parseD(mPrice_item)));
                            }
                        }
                        else
                        {
                            record.setTotalcost(String.format("%.02f", Arith.mul(dealNum, Arith.parseD(mPrice_item))));
                            record.setAmount(String.format("%.02f", dealNum));
                        }
                        record.setBatchcode(contractInfo.getBatchCode());
                        record.setContractid(contractInfo.getId());
                        record.setCreatedAt(lCreateAt);
                        record.setCreatedBy(userInfo.getUserName());
                        record.setFarmerid(mStockRecord.getFarmerid());
                        record.setFarmername(mStockRecord.getFarmername());
                        record.setFeedcode(mStockRecord.getFeedcode());
                        record.setFeedid(mStockRecord.getFeedid());
                        record.setFeedname(mStockRecord.getFeedname());
                        record.setFeedtypeid(mStockRecord.getFeedtypeid());
                        record.setFeedtypename(mStockRecord.getFeedtypename());
                        record.setId(mFeedDealIDUploaded != null ? mFeedDealIDUploaded : mBusiness.BuildFeedDealID4Web());
                        record.setNewRecord(Boolean.toString(mFeedDealIDUploaded == null));
                        record.setMateriel(mStockRecord.getMaterielid());
                        record.setOfficeid(Integer.toString(userInfo.getCompanyID()));
                        record.setCostprice(mCostPrice_item);
                        // A fresh receive id on every attempt, linked through the handling
                        // record's requfromid.
                        String strRecvFoodIDMain = mBusiness.BuildRecvFoodID4Feeder4Web();
                        mBusiness.BuildRecvFoodID4Feeder4Web();

                        //记录
                        record.setOpertype("R40");
                        record.setPriceDate(lPriceDate);
                        record.setPrice(mPrice_item);
                        record.setEndDate(lProcessDate);
                        record.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
                        record.setRemark(null);
                        record.setStartDate(lProcessDate);
                        record.setStoreid(mStockRecord.getId());
                        record.setSyncStatus(2);
                        record.setUserid(userInfo.getUserID());
                        record.setUserID4App(userInfo.getUserID4App());
                        record.setUsername(userInfo.getUserName());
                        record.setAnimal(userInfo.getAnimal());
                        record.setProducer(mProducerInput);
                        record.setProducerid(mProducerIDInput);
                        record.setSuplier(mSupplierInput);
                        record.setSuplierid(mSupplierIDInput);
                        record.setConvertunit(mStockRecord.getConvertUnits());

                        record.setRequfromid(strRecvFoodIDMain);
                        record.setFreightid(freight);
                        record.setFreightname(freight);
                        record.setFreightamount(freightAmount);

                        record.setMainunit(mStockRecord.getMainunit());
                        record.setSubunit(mStockRecord.getSubUnits());
                        record.setTolls("0");
                        String strStateKey = String.format("%s-D-C", "YL");
                        String strStatus = mBusiness.GetConfigFromServer(strStateKey);
                        if(strStatus == null || strStatus.isEmpty())
                        {
                            strStatus = "C10";
                        }

                        record.setDstatus(strStatus);
                        total.setRecord(record);
                        record.getDstatus().equals("C10");

                        RecvFoodTotal4Feeder_Y recvTotal = new RecvFoodTotal4Feeder_Y();
                        RecvFoodRecord4FeederItem_Y recvItem = new RecvFoodRecord4FeederItem_Y();
                        RecvFoodRecord4Feeder_Y recvRecord = new RecvFoodRecord4Feeder_Y();

                        recvRecord.setAnimal(record.getAnimal());
                        recvRecord.setBatchcode(record.getBatchcode());
                        recvRecord.setContractid(record.getContractid());
                        double dCostPrice2 = Arith.parseD(mCostPrice_item);
                        double dAmount = Arith.parseD(record.getAmount());
                        recvRecord.setCostamount(String.format("%.02f", Arith.mul(dAmount, dCostPrice2)));//成本金额 成本金额(单价*数量)
                        recvRecord.setCreatedAt(record.getCreatedAt());
                        recvRecord.setCreatedBy(record.getCreatedBy());
                        recvRecord.setFarmerid(record.getFarmerid());
                        recvRecord.setFarmername(record.getFarmername());
                        // 育肥天数 育肥数量 育肥标准
                        List<RecvChildTotal4Feeder_Y> listChild1 = mBusiness.Y_GetRecvChildRecordListByContractID(contractInfo.getId());
                        if (listChild1 != null && !listChild1.isEmpty())
                        {
                            mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(listChild1, lProcessDate);
                        }
                        if (mMapRecvChildInfo != null)
                        {
                            Integer iObj = (Integer) mMapRecvChildInfo.get("feedAge");
                            if (iObj != null)
                            {
                                recvRecord.setFeedingage(iObj.toString());
                            }
                        }

                        recvRecord.setFreightamount(record.getFreightamount());
                        recvRecord.setFreightid(record.getFreightid());
                        recvRecord.setFreightname(record.getFreightname());
                        recvRecord.setId(strRecvFoodIDMain);

                        recvRecord.setMateriel(record.getMateriel());
                        recvRecord.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
                        recvRecord.setPickdate(lProcessDate);
                        // Return plan mode's pick type.
                        recvRecord.setPicktype("P22");
                        recvRecord.setPricedate(lProcessDate);
                        recvRecord.setRemark(null);
                        recvRecord.setSeedingamount(contractInfo.getSitem005());//配种数量
                        recvRecord.setSyncStatus(record.getSyncStatus());
                        recvRecord.setTaskid("");
                        recvRecord.setTolls(record.getTolls());
                        recvRecord.setTotalcost(record.getTotalcost());
                        recvRecord.setUpdateAt(record.getUpdateAt());
                        recvRecord.setUpdateBy(record.getUpdateBy());
                        recvRecord.setUserid(record.getUserid());
                        recvRecord.setUserID4App(record.getUserID4App());
                        recvRecord.setUsername(record.getUsername());
                        recvRecord.setRsuplier(mSupplierInput);
                        recvRecord.setRsuplierid(mSupplierIDInput);

                        recvItem.setAmount(record.getAmount());
                        recvItem.setConvertunit(record.getConvertunit());
                        recvItem.setUserid(record.getUserid());

                        double dCostPrice3 = Arith.parseD(mCostPrice_item);
                        recvItem.setCostamount(String.format("%.02f", Arith.mul(dAmount, dCostPrice3)));//成本金额
                        recvItem.setCostprice(mCostPrice_item);//成本单价
                        recvItem.setFeedbatchcode("");
                        recvItem.setFeedcode(record.getFeedcode());
                        recvItem.setFeedid(record.getFeedid());
                        recvItem.setFeedingday(0);
                        recvItem.setFeedname(record.getFeedname());
                        recvItem.setFeedtypeid(record.getFeedtypeid());
                        recvItem.setFeedtypename(record.getFeedtypename());
                        recvItem.setId(mBusiness.BuildRecvFoodItemID4Feeder4Web());
                        recvItem.setMainunit(record.getMainunit());
                        recvItem.setMaterielid(record.getMateriel());
                        recvItem.setMaterielname(mStockRecord.getMaterielname());
                        recvItem.setPrice(mPrice_item);
                        recvItem.setProducer(record.getProducer());
                        recvItem.setProducerid(record.getProducerid());
                        recvItem.setReqfeedid(strRecvFoodIDMain);
                        recvItem.setStandard("");

                        // The stock lookup passes the producer and supplier ids, as the other
                        // branches do.
                        StockRecord stockRecord2 = mBusiness.Y_GetStockRecord(contractInfo.getId(),
                                record.getFeedid(), mSupplierIDInput,
                                mProducerIDInput);
                        if(stockRecord2 != null)
                        {
                            recvItem.setStokid(stockRecord2.getId());
                        }
                        else
                        {
                            recvItem.setStokid(null);
                        }

                        recvItem.setStorehouse("");
                        recvItem.setSubunit(record.getSubunit());
                        recvItem.setSuplier(record.getSuplier());
                        recvItem.setSuplierid(record.getSuplierid());
                        recvItem.setTotalcost(record.getTotalcost());
                        recvItem.setUserID4App(record.getUserID4App());

                        List<RecvFoodRecord4FeederItem_Y> listRecord = new ArrayList<>();
                        listRecord.add(recvItem);
                        recvTotal.setListRecordItem(listRecord);
                        recvTotal.setRecord(recvRecord);

                        total.getRecord().setPhoto(PhotoUtil.photosToStr(mListPhoto1));// 上传图片数据

                        // Upload and save in the same order as the other modes; the check number
                        // from the handling upload goes onto the receive record.
                        MResult<String> result = mBusiness.Y_UpLoadFeedDealRecord(total);
                        bRtn = result.getResult();
                        if(!bRtn)
                        {
                            throw new Exception("上传余料处理");
                        }
                        mFeedDealIDUploaded = record.getId();
                        bRtn = mBusiness.Y_SaveFeedDealRecord4App(total);
                        String sChecknumber = result.getData();// 上传返回的校验码
                        if(!bRtn)
                        {
                            throw new Exception("保存余料处理");
                        }
                        recvTotal.getRecord().setChecknumber(sChecknumber);// 记录校验码
                        bRtn = mBusiness.Y_UploadRecvFoodRecord4Feeder(recvTotal);
                        if(!bRtn)
                        {
                            throw new Exception("上传调出记录");
                        }
                        bRtn = mBusiness.Y_AddRecvFoodRecord4Feeder(recvTotal);
                        if(!bRtn)
                        {
                            throw new Exception("保存调出记录");
                        }
                    }
                    else
                    {
                        // Factory mode, index 1: built like stock mode, with operation type "R30"
                        // and pick type "P21", on the source contract.
                        FeedDealTotal total = new FeedDealTotal();
                        FeedDealRecord record = new FeedDealRecord();
                        total.setListPhoto(null);
                        UserInfo userInfo = mBusiness.GetUserInfo();
                        // This branch reads the contract info by mContractID4WebInput directly,
                        // while the other branches use the id of mContractInfo loaded in TaskInit.
                        ContractInfo contractInfo = mBusiness.D_GetContractTotal(mContractID4WebInput).getContractInfo();

                        long lProcessDate = mlDateInput;//日期
                        long lPriceDate = mlPriceDateInput;//日期

                        long lCreateAt = MTimeManager.getCurrentTime(FoodDealAddItemActivity.this);
                        String strScale = mStockRecord.getConvertUnits();

                        record.setSamount(String.format("%.02f", dealNum));

                        if(bSubUnits)
                        {
                            if(strScale != null && !strScale.isEmpty())
                            {
                                double dAmount = mBusiness.Sub2Main(strScale, dealNum);
                                record.setAmount(String.format("%.02f", dAmount));
                                record.setTotalcost(String.format("%.02f", Arith.mul(dAmount, Arith.parseD(mPrice_item))));
                            }
                            else
                            {
                                record.setAmount(String.format("%.02f", dealNum));
                                record.setTotalcost(String.format("%.02f", Arith.mul(dealNum, Arith.parseD(mPrice_item))));
                            }
                        }
                        else
                        {
                            record.setTotalcost(String.format("%.02f", Arith.mul(dealNum, Arith.parseD(mPrice_item))));
                            record.setAmount(String.format("%.02f", dealNum));
                        }

                        record.setBatchcode(contractInfo.getBatchCode());
                        record.setContractid(contractInfo.getId());
                        record.setCreatedAt(lCreateAt);
                        record.setCreatedBy(userInfo.getUserName());
                        record.setFarmerid(mStockRecord.getFarmerid());
                        record.setFarmername(mStockRecord.getFarmername());
                        record.setFeedcode(mStockRecord.getFeedcode());
                        record.setFeedid(mStockRecord.getFeedid());
                        record.setFeedname(mStockRecord.getFeedname());
                        record.setFeedtypeid(mStockRecord.getFeedtypeid());
                        record.setFeedtypename(mStockRecord.getFeedtypename());
                        record.setId(mFeedDealIDUploaded != null ? mFeedDealIDUploaded : mBusiness.BuildFeedDealID4Web());
                        record.setNewRecord(Boolean.toString(mFeedDealIDUploaded == null));
                        record.setMateriel(mStockRecord.getMaterielid());
                        record.setOfficeid(Integer.toString(userInfo.getCompanyID()));
                        record.setCostprice(mCostPrice_item);
                        // A fresh receive id on every attempt, stored as the handling record's
                        // requfromid.
                        String strRecvFoodIDMain = mBusiness.BuildRecvFoodID4Feeder4Web();
                        mBusiness.BuildRecvFoodID4Feeder4Web();

                        //记录
                        record.setOpertype("R30");
                        record.setPriceDate(lPriceDate);
                        record.setPrice(mPrice_item);
                        record.setEndDate(lProcessDate);
                        record.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
                        record.setRemark(null);
                        record.setStartDate(lProcessDate);
                        record.setStoreid(mStockRecord.getId());
                        record.setSyncStatus(2);
                        record.setUserid(userInfo.getUserID());
                        record.setUserID4App(userInfo.getUserID4App());
                        record.setUsername(userInfo.getUserName());
                        record.setAnimal(userInfo.getAnimal());
                        record.setProducer(mProducerInput);
                        record.setProducerid(mProducerIDInput);
                        record.setSuplier(mSupplierInput);
                        record.setSuplierid(mSupplierIDInput);
                        record.setConvertunit(mStockRecord.getConvertUnits());

                        record.setRequfromid(strRecvFoodIDMain);
                        record.setFreightid(freight);
                        record.setFreightname(freight);
                        record.setFreightamount(freightAmount);

                        record.setMainunit(mStockRecord.getMainunit());
                        record.setSubunit(mStockRecord.getSubUnits());
                        record.setTolls("0");
                        String strStateKey = String.format("%s-D-C", "YL");
                        String strStatus = mBusiness.GetConfigFromServer(strStateKey);
                        if(strStatus == null || strStatus.isEmpty())
                        {
                            strStatus = "C10";
                        }

                        record.setDstatus(strStatus);
                        total.setRecord(record);
                        record.getDstatus().equals("C10");

                        RecvFoodTotal4Feeder_Y recvTotal = new RecvFoodTotal4Feeder_Y();
                        RecvFoodRecord4FeederItem_Y recvItem = new RecvFoodRecord4FeederItem_Y();
                        RecvFoodRecord4Feeder_Y recvRecord = new RecvFoodRecord4Feeder_Y();

                        recvRecord.setAnimal(record.getAnimal());
                        recvRecord.setBatchcode(record.getBatchcode());
                        recvRecord.setContractid(record.getContractid());
                        double dCostPrice2 = Arith.parseD(mCostPrice_item);
                        double dAmount = Arith.parseD(record.getAmount());
                        recvRecord.setCostamount(String.format("%.02f", Arith.mul(dAmount, dCostPrice2)));//成本金额 成本金额(单价*数量)
                        recvRecord.setCreatedAt(record.getCreatedAt());
                        recvRecord.setCreatedBy(record.getCreatedBy());
                        recvRecord.setFarmerid(record.getFarmerid());
                        recvRecord.setFarmername(record.getFarmername());
                        // 育肥天数 育肥数量 育肥标准
                        List<RecvChildTotal4Feeder_Y> listChild1 = mBusiness.Y_GetRecvChildRecordListByContractID(contractInfo.getId());
                        if (listChild1 != null && !listChild1.isEmpty())
                        {
                            mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(listChild1, lProcessDate);
                        }
                        if (mMapRecvChildInfo != null)
                        {
                            Integer iObj = (Integer) mMapRecvChildInfo.get("feedAge");
                            if (iObj != null)
                            {
                                recvRecord.setFeedingage(iObj.toString());
                            }
                        }

                        recvRecord.setFreightamount(record.getFreightamount());
                        recvRecord.setFreightid(record.getFreightid());
                        recvRecord.setFreightname(record.getFreightname());
                        recvRecord.setId(strRecvFoodIDMain);

                        recvRecord.setMateriel(record.getMateriel());
                        recvRecord.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
                        recvRecord.setPickdate(lProcessDate);
                        // Factory mode's pick type.
                        recvRecord.setPicktype("P21");
                        recvRecord.setPricedate(lProcessDate);
                        recvRecord.setRemark(null);
                        recvRecord.setSeedingamount(contractInfo.getSitem005());//配种数量
                        recvRecord.setSyncStatus(record.getSyncStatus());
                        recvRecord.setTaskid("");
                        recvRecord.setTolls(record.getTolls());
                        recvRecord.setTotalcost(record.getTotalcost());
                        recvRecord.setUpdateAt(record.getUpdateAt());
                        recvRecord.setUpdateBy(record.getUpdateBy());
                        recvRecord.setUserid(record.getUserid());
                        recvRecord.setUserID4App(record.getUserID4App());
                        recvRecord.setUsername(record.getUsername());
                        recvRecord.setRsuplier(mSupplierInput);
                        recvRecord.setRsuplierid(mSupplierIDInput);

                        recvItem.setAmount(record.getAmount());
                        recvItem.setConvertunit(record.getConvertunit());
                        recvItem.setUserid(record.getUserid());

                        double dCostPrice3 = Arith.parseD(mCostPrice_item);
                        recvItem.setCostamount(String.format("%.02f", Arith.mul(dAmount, dCostPrice3)));//成本金额
                        recvItem.setCostprice(mCostPrice_item);//成本单价
                        recvItem.setFeedbatchcode("");
                        recvItem.setFeedcode(record.getFeedcode());
                        recvItem.setFeedid(record.getFeedid());
                        recvItem.setFeedingday(0);
                        recvItem.setFeedname(record.getFeedname());
                        recvItem.setFeedtypeid(record.getFeedtypeid());
                        recvItem.setFeedtypename(record.getFeedtypename());
                        recvItem.setId(mBusiness.BuildRecvFoodItemID4Feeder4Web());
                        recvItem.setMainunit(record.getMainunit());
                        recvItem.setMaterielid(record.getMateriel());
                        recvItem.setMaterielname(mStockRecord.getMaterielname());
                        recvItem.setPrice(mPrice_item);
                        recvItem.setProducer(record.getProducer());
                        recvItem.setProducerid(record.getProducerid());
                        recvItem.setReqfeedid(strRecvFoodIDMain);
                        recvItem.setStandard("");

                        StockRecord stockRecord2 = mBusiness.Y_GetStockRecord(contractInfo.getId(),
                                record.getFeedid(), mSupplierIDInput,
                                mProducerIDInput);
                        if(stockRecord2 != null)
                        {
                            recvItem.setStokid(stockRecord2.getId());
                        }
                        else
                        {
                            recvItem.setStokid(null);
                        }

                        recvItem.setStorehouse("");
                        recvItem.setSubunit(record.getSubunit());
                        recvItem.setSuplier(record.getSuplier());
                        recvItem.setSuplierid(record.getSuplierid());
                        recvItem.setFeedid(record.getFeedid());
                        recvItem.setTotalcost(record.getTotalcost());
                        recvItem.setUserID4App(record.getUserID4App());

                        List<RecvFoodRecord4FeederItem_Y> listRecord = new ArrayList<>();
                        listRecord.add(recvItem);
                        recvTotal.setListRecordItem(listRecord);
                        recvTotal.setRecord(recvRecord);

                        total.getRecord().setPhoto(PhotoUtil.photosToStr(mListPhoto1));// 上传图片数据

                        // Upload and save follow the same order as the other modes, and the first
                        // failure stops the rest.
                        MResult<String> result = mBusiness.Y_UpLoadFeedDealRecord(total);
                        bRtn = result.getResult();
                        if(!bRtn)
                        {
                            throw new Exception("上传余料处理");
                        }
                        mFeedDealIDUploaded = record.getId();
                        bRtn = mBusiness.Y_SaveFeedDealRecord4App(total);
                        String sChecknumber = result.getData();// 上传返回的校验码
                        if(!bRtn)
                        {
                            throw new Exception("保存余料处理");
                        }
                        recvTotal.getRecord().setChecknumber(sChecknumber);// 记录校验码
                        bRtn = mBusiness.Y_UploadRecvFoodRecord4Feeder(recvTotal);
                        if(!bRtn)
                        {
                            throw new Exception("上传调出记录");
                        }
                        bRtn = mBusiness.Y_AddRecvFoodRecord4Feeder(recvTotal);
                        if(!bRtn)
                        {
                            throw new Exception("保存调出记录");
                        }
                    }
                    // 保存照片
                    mBusiness.savePictures(mListPhoto1);
                    // 上传照片
                    mBusiness.UploadPicture();
                    // This point is reached only after the selected branch uploaded and saved all
                    // of its records. The photos have then been saved and uploaded just above, and
                    // true is returned.
                    bRtn = true;
                    break;
                }
                while (true);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {

            }

            return bRtn;
        }

        /**
         * On success, shows a toast, sets RESULT_OK and closes. On failure, shows a toast and
         * stays open, so the next submit reuses the ids stored in mFeedDealIDUploaded and the two
         * outgoing-id fields.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean)
        {
            try
            {
                if(aBoolean != null && aBoolean)
                {
                    Toast.makeText(FoodDealAddItemActivity.this,
                            getString(R.string.FDEItem_newadd_feed_record_success), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
                else
                {
                    Toast.makeText(FoodDealAddItemActivity.this,
                            getString(R.string.FDEItem_newadd_feed_record_defeat), Toast.LENGTH_SHORT).show();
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
}
