/*
 * Lets the user edit an existing drug deal order for one contract, which arrives as a
 * DrugDealInfoBean in the launching Intent. TaskInit loads the contract's stock records from the
 * business layer and merges the order's existing items into them. Three maps hold the shared
 * state: stock, typed amounts and original items, each keyed by "supplier<-->producer<-->feed".
 * The list adapter writes typed amounts into those maps, and the running total is recalculated on
 * each change. The submit button only works after TaskInit has finished. isForm validates the form
 * and stores lDrugTime, then TaskSubmit copies the screen into the bean, rebuilds the item list,
 * sends it and uploads the photos.
 */
package com.valbelio.zhogmanager.activitys.drug;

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
import com.valbelio.zhogmanager.entity.DrugDealTotal;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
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

// 修改退药单
public class DrugDealEditActivity extends BaseActivity {

    //region static

    public static final String C_PARAM_INPUT_DRUG_DEAL_ID = "drug_deal_id";
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    /**
     * Holds the same string as C_PARAM_INPUT_DRUG_DEAL_ID, so both names refer to the same Intent
     * extra.
     */
    public static final String C_PARAM_DATA = "drug_deal_id";
    /**
     * Upper limit on attached photos; the photo click listener compares it against the index of
     * the trailing "add" cell.
     */
    public static final int C_MAX_PICTURE_NUMBER = 9;
    /**
     * Joins supplier id, producer id and feed id into one map key, for example "S1<-->P1<-->F1"; a
     * null id becomes the text "null" in the key.
     */
    private static final String C_SEPERATOR_4_MAP = "<-->";

    //endregion

    //region UI

    private ImageView mImageViewLeft = null;          // 返回
    private TextView mTextViewCaption = null;         // 标题

    private TextLatout mLayoutDate = null;
    private TextLatout mLayoutContract = null;

    private EditText mEditTextRemark = null;          // 备注
    private NoScrollGridview mGridViewPhoto = null;
    private NoScrollListview mListViewDrugDeal = null;              // 领药单列表

    private Button mButtonSubmit = null;              // 提交按钮
    //endregion

    private IBusiness mBusiness = null;

    /**
     * Target file for the next camera or album photo, created fresh on each pick with an
     * elapsedRealtime-based name.
     */
    private File mFilePhoto = null;

    private Adapter4PhotoAdd mAdapter4Photo = null;

    private FeederInfoTotal mFeederTotal = null;
    private ContractTotal mContractTotal = null;
    private MConfigText mConfigTextDate = null;

    private String mBeforeDay = null;
    /**
     * Stock record for each composite key, including records the init filter dropped from the
     * visible list and records built from existing order items.
     */
    private Map<String, StockRecord> mMapStockDrug = null;
    /**
     * Amount per composite key, preloaded from the order's items in TaskInit and overwritten by
     * each row's TextWatcher; an empty field stores 0 rather than removing the key.
     */
    private Map<String, Double> mMapInputDrug = null;           // 录入的信息
    /**
     * Original order items by composite key; TaskSubmit updates these in place instead of creating
     * new items for the same key.
     */
    private Map<String, DrugDealInfoBean.ItemsListBean> mMapItemOld = null;//原有的所有的项目
    /**
     * Rows shown in the drug list; after init it holds only stock records whose amount is not
     * below C_DOUBLE_0, plus records added for existing items.
     */
    private List<StockRecord> mListStockDrug = null;

    private String mInputID4Web = null;
    private DrugDealInfoBean mDrugDealTotal = null;

    private String mFeederID4AppInput = null;
    private String mContractID4AppInput = null;
    private boolean mTakePicture = true;

    /**
     * Earliest date a pick date may have; it starts as the contract award date and is then shifted
     * by the server "before day" setting in TaskInit.
     */
    private long mAwardDate = 0L;

    /**
     * Carry-over lock date; isForm rejects any pick date earlier than this.
     */
    private long lLockDate = 0L;

    private TextLatout layout_total_money = null;

    private DrugDealInfoBean totalBean;
    /**
     * Passed to Y_DownloadStockRecord; defaults to 1 when the launching Intent does not carry the
     * extra.
     */
    private long lTimeInActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            setContentView(R.layout.layout_activity_drug_deal_edit);

            mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);

            mTextViewCaption = (TextView) findViewById(R.id.textView_caption);

            mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
            mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);

            mListViewDrugDeal = (NoScrollListview) findViewById(R.id.listView_drug_deal);

            mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);

            mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
            mButtonSubmit = (Button) findViewById(R.id.button_submit);
            layout_total_money=(TextLatout) findViewById(R.id.layout_total_money);

            // Created here so that initMoney can run safely even before TaskInit rebuilds it in
            // onPostExecute.
            configTextMoney=new MConfigText();
            configTextMoney.setImageID(0);

            updateParam = new BaseParam<>();
            initParam = new BaseParam<>();

            Intent intent = getIntent();

            mFeederID4AppInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
            mContractID4AppInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
            mInputID4Web = intent.getStringExtra(C_PARAM_INPUT_DRUG_DEAL_ID);
            // Read with the same key used for the order id string one line up.
            lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1L);
            // The order being edited; TaskInit adopts it as mDrugDealTotal, and later edits change
            // this same object.
            totalBean=intent.getParcelableExtra(C_PARAM_INPUT_DRUG_DEAL_ID);

            mListPhoto1 = new ArrayList<>();

            mBusiness = MBusinessManager.getInstance();
            // All data loading and view binding happens in TaskInit, so the lists, the submit
            // listener and the photo grid only exist after it has finished.
            new TaskInit().execute();
        }
        catch(Exception e) {
            // Any failure while binding views or reading the Intent closes the screen immediately.
            e.printStackTrace();
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Drops the activity's references to views and data once the activity is destroyed.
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
        mMapItemOld = null;

        mListStockDrug = null;

        mInputID4Web = null;
        mDrugDealTotal = null;

        mFeederID4AppInput = null;
        mContractID4AppInput = null;

        mTakePicture = true;

        mAwardDate = 0L;

        lLockDate = 0L;
    }

    //region Inner Class

    private MConfigText configTextMoney;
    /**
     * Last total produced by initMoney; TaskSubmit stores it as the order's totalcost.
     */
    private String strTotalMoney;
    /**
     * Sums amount times price over all entries in mMapInputDrug that are above 0 and shows the
     * result in the total field. For example, 2.5 at price "4" plus 1 at price "3" gives 13. It
     * runs on the UI thread because it updates a view.
     */
    private void initMoney() {
        double totalMoney = 0D;
        for(String strKey : mMapInputDrug.keySet()) {
            Double dValueStockMoney = mMapInputDrug.get(strKey);
            if(dValueStockMoney == null || dValueStockMoney <= 0D) {
                continue;
            }
            StockRecord stockDrug = mMapStockDrug.get(strKey);
            double  dValue = 0D;
            // A row counts whenever it has a stock record; the price used for the sum comes from
            // getPrice.
            if (null != stockDrug) {
                String strValue = stockDrug.getPrice();
                dValue = ConvertUtil.strToDouble(strValue);
                dValue =dValueStockMoney*dValue;
            }
            totalMoney += dValue;
        }
        // The same string is kept for submission and shown on screen, so the saved total matches
        // what the user saw.
        strTotalMoney = ConvertUtil.doubleToStr(totalMoney);
        configTextMoney.setView(strTotalMoney);
        layout_total_money.setConfig(configTextMoney);
    }


    /**
     * Loads and merges the order data in the background, then binds the date, contract, remark,
     * drug rows, total and photos on the UI thread.
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        private ContractInfo mContractInfo = null;
        private ContractState mContractState = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                // The waiting dialog stays up until onPostExecute hides it in its finally block.
                showWaitingDialog(false);
                mTextViewCaption.setText("修改退药单");

                // A fresh list is needed here because doInBackground adds server results to it.
                mListStockDrug = new ArrayList<>();

                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();

                    }
                });
            }
            catch(Exception e) {
                e.printStackTrace();
                // If the caption or the back button cannot be set up, the task is cancelled before
                // any loading starts.
                cancel(true);
                hideWaitingDialog();
            }

        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            Boolean bReturn = true;

            try {
                // 获取锁
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");
                // These downloads run before the D_ lookups below on the same background thread.
                mBusiness.Y_DownloadDrugDealTotal();
                mBusiness.Y_DownloadStockRecord(mFeederID4AppInput, mContractID4AppInput, lTimeInActivity);

                GLocationBuilder.Builder()
                        .init(mContext, mActivity_2)
                        .buildPermisstion(20)
                        .buildLoaction()
                        .build();

                // Works directly on the bean from the Intent, so changes made later in TaskSubmit
                // mutate that object.
                mDrugDealTotal =  totalBean;

                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4AppInput);
                mContractTotal =mBusiness.D_GetContractTotal(mContractID4AppInput);
                // A missing contract throws here, which makes doInBackground return false.
                mContractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());

                mMapStockDrug = new HashMap<>();
                mMapInputDrug = new HashMap<>();
                mMapItemOld = new HashMap<>();

                // The stock query is limited to this contract's id.
                initParam.setContractid(mContractID4AppInput);
                // 查询库存表
                MResult<List<StockRecord>> resultInit=mBusiness.initDrugDealOrder(initParam);
                if(resultInit.getResult()&&NullUtil.isNotNull(resultInit.getData())){
                    mListStockDrug.addAll(resultInit.getData());
                }
                // Holds only the stock records that pass the amount filter below; existing items
                // found here are added on top of the available stock.
                Map<String, StockRecord> mOldMap = new HashMap<>();
                if(mListStockDrug != null && !mListStockDrug.isEmpty()) {

                    // 过滤一下
                    List<StockRecord> listTemp = new ArrayList<>();
                    String strKey;
                    double dValue;
                    for(StockRecord stockDrug : mListStockDrug) {
                        strKey = stockDrug.getSuplierid() + C_SEPERATOR_4_MAP + stockDrug.getProducerid() + C_SEPERATOR_4_MAP + stockDrug.getFeedid();
                        // Every record goes into the map, including ones the filter then leaves
                        // out of the visible list.
                        mMapStockDrug.put(strKey, stockDrug);

                        dValue = 0D;
                        String strValue = stockDrug.getStockamount();
                        if(strValue != null && !strValue.isEmpty()) {
                            dValue = Arith.parseD(strValue);
                        }
                        // Records with amounts below C_DOUBLE_0 are hidden from the list but still
                        // stay in mMapStockDrug.
                        if(dValue < MSystemSetting.C_DOUBLE_0) {
                            continue;
                        }
                        listTemp.add(stockDrug);
                        mOldMap.put(strKey, stockDrug);
                    }
                    mListStockDrug = listTemp;
                }

                mAwardDate = mContractInfo.getAwardDate();

                String str = String.format("%s-D-SJ", "SY");
                // Server setting that shifts the award date; an empty or missing value is treated
                // as "0".
                mBeforeDay = mBusiness.GetConfigFromServer(str);

                if(mBeforeDay == null || mBeforeDay.isEmpty()) {
                    mBeforeDay = "0";
                }

                // The shifted date replaces the award date and becomes the lower bound that isForm
                // checks.
                mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);

                // 在初始化前生成图片信息
                mListPhoto1 = PhotoUtil.strToPhotos(mDrugDealTotal.getPhoto());
                if (mListPhoto1 == null)
                    mListPhoto1 = new ArrayList<>();
                List<DrugDealInfoBean.ItemsListBean> listDrugDeal =
                        mDrugDealTotal.getItemsList();

                // Merges each existing item into the stock data under the same composite key, so
                // the amount already on this order counts as available again.
                if(listDrugDeal != null) {
                    String str1;
                    String strKey;
                    double dValue;
                    for(DrugDealInfoBean.ItemsListBean drugDeal : listDrugDeal) {
                        str1 = drugDeal.getSuplierid();
                        String producerid=drugDeal.getProducerid();
                        String feedid=drugDeal.getFeedid();
                        strKey = str1 + C_SEPERATOR_4_MAP + producerid + C_SEPERATOR_4_MAP + feedid;

                        dValue = 0D;
                        str1 = drugDeal.getAmount();
                        if(str1 != null && !str1.isEmpty()) {
                            dValue = Arith.parseD(str1);
                        }
                        // The branch depends on whether the key passed the stock filter: keys that
                        // passed get the item amount added, and keys that did not get a row
                        // showing only the item amount.
                        StockRecord stockDrug = mOldMap.get(strKey);
                        if(stockDrug == null) {
                            stockDrug = mMapStockDrug.get(strKey);
                            // With no stock record at all, a record is built from the item's own
                            // fields so the item can still be shown and edited.
                            if(stockDrug == null) {
                                stockDrug = new StockRecord();
                                stockDrug.setSuplierid(drugDeal.getSuplierid());
                                stockDrug.setSuplier(drugDeal.getSuplier());
                                stockDrug.setProducerid(producerid);
                                stockDrug.setProducer(drugDeal.getProducer());
                                stockDrug.setFeedid(feedid);
                                stockDrug.setFeedname(drugDeal.getFeedname());
                                stockDrug.setStockamount(drugDeal.getAmount());
                                stockDrug.setConvertunit(drugDeal.getConvertunit());
                                stockDrug.setConvertUnits(drugDeal.getConvertunit());
                                stockDrug.setTotalcost(drugDeal.getTotalcost());
                                stockDrug.setSubunit(drugDeal.getSubunit());
                                stockDrug.setSubUnits(drugDeal.getSubunit());
                                stockDrug.setMainunit(drugDeal.getMainunit());
                                stockDrug.setPrice(drugDeal.getPrice());
                            }
                            stockDrug.setPrice(drugDeal.getPrice());
                            // Stock shown for such a row equals the item amount; for example, an
                            // item of 2 over a filtered record of -1 shows 2.
                            stockDrug.setStockamount(String.format("%f",dValue));
                            // These rows are added after the filtered stock rows, so they appear
                            // at the end of the list.
                            mListStockDrug.add(stockDrug);
                        }
                        else {
                            str1 = stockDrug.getStockamount();
                            double dValue1 = 0D;
                            if(str1 != null && !str1.isEmpty()) {
                                dValue1 = Arith.parseD(str1);
                            }
                            // For example, stock "3" plus an existing item of 2 gives "5.000000",
                            // so isForm allows up to 5 for this row.
                            dValue1 = Arith.add(dValue1, dValue);
                            stockDrug.setStockamount(String.format("%f", dValue1));
                            stockDrug.setPrice(drugDeal.getPrice());
                        }
                        // Written again so that built or updated records are reachable by key for
                        // rendering, validation and submit.
                        mMapStockDrug.put(strKey, stockDrug);
                        mMapItemOld.put(strKey, drugDeal);
                        // Preloading the item amount makes the row's field show it and makes the
                        // item count at submit even if it is never edited.
                        mMapInputDrug.put(strKey, dValue);
                    }
                }
            }
            catch(Exception e) {
                e.printStackTrace();
                bReturn = false;
            }
            return bReturn;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            try {
                // A failed load throws into the catch, so the views stay unbound and the submit
                // button gets no listener.
                if(aBoolean == null || aBoolean == false) {
                    throw new Exception("");
                }
                DrugDealInfoBean drugDeal = mDrugDealTotal;
                Calendar cal = Calendar.getInstance();

                long lValue = drugDeal.getPickdate();
                cal.setTimeInMillis(lValue);
                mConfigTextDate = new MConfigText();
                mConfigTextDate.setFocus(true);
                mConfigTextDate.setImageID(1);
                mConfigTextDate.setView(lValue);
                // isForm later reads the chosen date back from this layout's tag.
                mLayoutDate.setConfig(mConfigTextDate);

                MConfigText configText = new MConfigText();
                configText.setImageID(0);
                configText.setView(mContractInfo.getBatchCode());
                mLayoutContract.setConfig(configText);

                String strValue = drugDeal.getRemark();
                if(strValue == null) {
                    strValue = "";
                }
                mEditTextRemark.setText(strValue);

                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                       // A non-null builder means a confirmation dialog is already showing, so
                       // repeated taps do not open a second one.
                       if(mBuilder !=null)
                            return;
                        // Validation also sets lDrugTime, which TaskSubmit.onPreExecute copies
                        // into the order.
                        if(!isForm()) {
                            return;
                        }
                        // The dialog cannot be cancelled, so one of the two buttons always runs
                        // and sets mBuilder back to null.
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind)).setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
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

                // 药品列表
                Adapter4Food adapter4Drug = new Adapter4Food(DrugDealEditActivity.this);
                mListViewDrugDeal.setAdapter(adapter4Drug);

                // The adapter gets a copy of the list, so later changes to mListStockDrug do not
                // change the rows shown.
                List<StockRecord> listStockDrug1 = new ArrayList<>();
                if(mListStockDrug != null) {
                    listStockDrug1.addAll(mListStockDrug);
                }
                adapter4Drug.setData(listStockDrug1);
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

                configTextMoney=new MConfigText();
                configTextMoney.setImageID(0);
                // The first total shown is the order's stored totalcost; it is only recalculated
                // after an amount changes or at submit.
                configTextMoney.setView(totalBean.getTotalcost());
                layout_total_money.setConfig(configTextMoney);

                // 初始化图片
                mAdapter4Photo = new Adapter4PhotoAdd(DrugDealEditActivity.this);
                mGridViewPhoto.setAdapter(mAdapter4Photo);
                List<PictureInfo> listPicture = new ArrayList<>();
                PictureInfo picture = new PictureInfo();
                if(mListPhoto1 != null) {
                    listPicture.addAll(mListPhoto1);
                }
                // The trailing empty PictureInfo is the "add photo" cell; the click listener tells
                // it apart with isLast.
                listPicture.add(picture);
                mAdapter4Photo.setData(listPicture);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            finally {
                hideWaitingDialog();
            }
        }
    }

    //endregion

    //region method
    private class Adapter4Food extends BaseAdapter {
        private Activity mActivity = null;
        private List<StockRecord> mListData = null;

        public Adapter4Food(Activity context) {
            mActivity = context;
        }

        public void setData(List<StockRecord> listData) {
            mListData = listData;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return (mListData == null) ? 0 : mListData.size();
        }

        @Override
        public StockRecord getItem(int i) {
            // An index outside the list prints the error and returns null, which then fails in
            // getView and closes the screen.
            StockRecord stockDrug = null;
            try {
                stockDrug = mListData.get(i);
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            return stockDrug;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(final int position, View view, ViewGroup viewGroup) {

            View viewReturn = null;

            try {
                ViewHolder holder;

                // Rows are inflated once and reused through the ViewHolder stored in the view's
                // tag.
                if(view == null) {
                    viewReturn = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_drug_deal_edit, null);
                    holder = new ViewHolder();
                    holder.layoutSupplier = (LinearLayout) viewReturn.findViewById(R.id.layout_supplier);
                    holder.textViewSuplier = (TextView) viewReturn.findViewById(R.id.textView_supplier);
                    holder.textViewName = (TextView) viewReturn.findViewById(R.id.textView_drug_name);

                    holder.textViewStockUnit = (TextView) viewReturn.findViewById(R.id.textView_stock_unit);
                    holder.textViewStockNumber = (TextView) viewReturn.findViewById(R.id.textView_stock_number);
                    holder.textViewPrice = (TextView) viewReturn.findViewById(R.id.textView_price);
                    holder.textViewInputUnit = (TextView) viewReturn.findViewById(R.id.textView_input_unit);
                    holder.editTextInputNumber = (EditText) viewReturn.findViewById(R.id.edittext_input_number);

                    holder.layoutInput = (EditLatout) viewReturn.findViewById(R.id.layout_input);

                    holder.textView_drug_money_value = (TextView) viewReturn.findViewById(R.id.textView_drug_money_value);
                    viewReturn.setTag(holder);
                }
                else {
                    viewReturn = view;
                    holder = (ViewHolder) viewReturn.getTag();
                }

                final StockRecord stockDrug = getItem(position);

                String strSuplier, strValue;

                strSuplier = stockDrug.getSuplier();
                final String strSuplierID = stockDrug.getSuplierid();
                final String strProductID=stockDrug.getProducerid();
                final String strFeedID=stockDrug.getFeedid();
                // Each branch leaves the supplier block visible, and the text is set again just
                // below for every row.
                if(position == 0) {
                    holder.textViewSuplier.setText(strSuplier);
                    holder.layoutSupplier.setVisibility(View.VISIBLE);
                }
                else {
                    strValue = getItem(position - 1).getSuplierid();
                    if(strSuplierID == null) {
                        holder.layoutSupplier.setVisibility(View.VISIBLE);
                    }
                    else {
                        if(!strSuplierID.equalsIgnoreCase(strValue)) {
                            holder.textViewSuplier.setText(strSuplier);
                            holder.layoutSupplier.setVisibility(View.VISIBLE);
                        }
                        else {
                            holder.layoutSupplier.setVisibility(View.VISIBLE);
                        }
                    }
                }
                holder.textViewSuplier.setText(strSuplier);
                // Supplier names longer than 18 characters get a smaller font; a null name throws
                // here and the catch closes the screen.
                if(strSuplier.length() > 18) {
                    holder.textViewSuplier.setTextSize(12);
                }
                else {
                    holder.textViewSuplier.setTextSize(14);
                }
                strValue = stockDrug.getFeedname();
                holder.textViewName.setText(strValue);

                // 显示库存
                String strUnit = stockDrug.getMainunit();
                // Shown stock for existing items already includes the item amount that TaskInit
                // merged in.
                strValue = stockDrug.getStockamount();
                double dStockNumber = 0D;
                if(strValue != null && !strValue.isEmpty()) {
                    dStockNumber = Arith.parseD(strValue);
                }

                strUnit = String.format("(%s):", strUnit);
                holder.textViewStockUnit.setText(strUnit);

                holder.textViewInputUnit.setText("数量" + strUnit);

                // Four decimal places, so "5.000000" shows as "5.0000".
                strUnit = String.format("%.04f", dStockNumber);
                holder.textViewStockNumber.setText(strUnit);

                holder.textViewPrice.setText(stockDrug.getPrice());

                String strKey = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;

                // The field shows the stored amount for this key, or stays blank when the key has
                // no entry yet.
                Double dInputNumber = mMapInputDrug.get(strKey);
                if(dInputNumber == null) {
                    holder.editTextInputNumber.setText("");
                }
                else {
                    strUnit = String.format("%.04f", dInputNumber);
                    holder.editTextInputNumber.setText(strUnit);
                }

                final ViewHolder finalHolder = holder;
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
                            double dValue = 0D;

                            String strValue=s.toString().trim();
                            if(strValue!=null && !strValue.isEmpty()) {
                                dValue = Arith.parseD(strValue);
                            }
                            // The key is rebuilt from the final ids captured for this row, so a
                            // reused view writes to the key of the record it currently shows.
                            strValue = strSuplierID + C_SEPERATOR_4_MAP + strProductID+ C_SEPERATOR_4_MAP  + strFeedID;

                            mMapInputDrug.put(strValue, dValue);
                            double dValueStockMoney;
                            dValueStockMoney = ConvertUtil.strToDouble(stockDrug.getPrice());
                            finalHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(dValueStockMoney*dValue));
                            initMoney();

                        }
                        catch(Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                // The watcher goes through EditLatout rather than directly onto the EditText.
                holder.layoutInput.setWatCher(watcher);
                double dValue = ConvertUtil.strToDouble(stockDrug.getPrice());
                Double dValueStockMoney = mMapInputDrug.get(strKey);
                // A row with no amount yet shows price times 0.
                if(dValueStockMoney == null) {
                    finalHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(dValue*0));
                }
                else {
                    finalHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(dValue*dValueStockMoney));
                }

            }
            catch(Exception e) {
                e.printStackTrace();
                // A rendering failure shows an empty toast and closes the whole screen.
                Toast.makeText(DrugDealEditActivity.this, "", Toast.LENGTH_SHORT).show();
                finish();
                viewReturn = null;
            }
            return viewReturn;
        }

        //region 辅助内部类

        private class ViewHolder {
            public LinearLayout layoutSupplier = null;
            public TextView textViewSuplier = null;
            public TextView textViewName = null;
            public TextView textViewStockUnit = null;
            public TextView textViewStockNumber = null;
            public TextView textViewPrice = null;
            public TextView textView_drug_money_value = null;
            public TextView textViewInputUnit = null;
            public EditText editTextInputNumber = null;
            public EditLatout layoutInput = null;
        }

        //endregion
    }

    /**
     * The last grid cell adds a photo; any other cell offers to view or delete that photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
            if(mAdapter4Photo.isLast(position)) {
                // The add cell's index equals the current photo count, so nine photos put it at
                // index 9, which is rejected.
                if(position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(DrugDealEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                showOption4Picture(adapterView, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = true;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        // Request code 6655 marks an added photo, the same code that
                        // onActivityResult and TaskDealPhoto treat as "append".
                        takePhoto_new(6655, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = false;
                        mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                        setPhotoCount(mListPhoto1);

                        getPhotoFromAlbum_new(6655);
                    }
                });
            }
            else {
                new AlertDialog.Builder(DrugDealEditActivity.this)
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
                                // The grid position matches the list index because photos come
                                // first and the add cell is always last.
                                PictureInfo pictureInfo = (PictureInfo) mListPhoto1.get(position);
                                Intent intent = new Intent(DrugDealEditActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", pictureInfo.getPath());
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Removes the photo and rebuilds the grid list with the trailing
                                // add cell.
                                mListPhoto1.remove(position);

                                List<PictureInfo> listPhoto = new ArrayList<>();
                                PictureInfo photo = new PictureInfo();
                                if(mListPhoto1 != null)
                                    listPhoto.addAll(mListPhoto1);
                                listPhoto.add(photo);

                                mAdapter4Photo.setData(listPhoto);
                            }
                        }).show();
            }
        }
    }

    /**
     * Builds a named copy of a picked file in the background, deletes the source file, and then
     * appends it to the photo list or replaces one photo.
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
            File fileReturn = null;
            File file = null;
            try {
                mRequestCode = (int) objects[0];
                file = (File) objects[1];
                strPictureName = mBusiness.BuildPhotoName("drug");
                fileReturn = mBusiness.BuildPhoto(strPictureName, file);

            }
            catch(Exception e) {
                e.printStackTrace();
            }
            finally {
                // The source file is deleted in every case, even when building the copy failed.
                if(file != null && file.isFile() && file.exists()) {
                    file.delete();
                }
            }
            return fileReturn;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                hideWaitingDialog();
                if(file == null) {
                    throw new Exception("param file is invalie");
                }
                UserInfo userInfo = mBusiness.GetUserInfo();
                if(userInfo == null) {
                    throw new Exception("user info is invalid");
                }
                // Swaps the ".123" extension used for the temporary file name for ".jpg" in the
                // stored name.
                strPictureName=strPictureName.replace(".123",".jpg");
                String strPath = file.getAbsolutePath();

                PictureInfo picture = new PictureInfo();
                picture.setUserID4App(userInfo.getUserID4App());
                picture.setName(strPictureName);
                picture.setPath(strPath);

                // 6655 为新增照片，其余为替换对应位置的照片
                if(mRequestCode==6655){
                    mListPhoto1.add(picture);
                }else{
                    mListPhoto1.set(mRequestCode,picture);
                }
                List<PictureInfo> listPicture = new ArrayList<>();
                PictureInfo pictureInfo = new PictureInfo();
                if(mListPhoto1 != null)
                    listPicture.addAll(mListPhoto1);
                listPicture.add(pictureInfo);

                mAdapter4Photo.setData(listPicture);
            }
            catch(Exception e) {
                e.printStackTrace();
            }

        }
    }


    private AlertDialog.Builder mBuilder;
    /**
     * Validates in a fixed order: date set, not before the lock date, not before the shifted award
     * date, at least one amount above C_DOUBLE_0, no amount above its row's stock, and at least
     * one photo. The first check that fails shows a toast and returns false.
     */
    private boolean isForm() {
        Object object = mLayoutDate.getTag();
        if(object == null) {
            Toast.makeText(this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
            return false;
        }
        // Stored in the field so TaskSubmit can copy it into the order without reading the layout
        // again.
        lDrugTime = (Long) object;

        //检查锁日期

        if(lDrugTime < lLockDate) {
            Toast.makeText(this, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
            return false;
        }

        // 检查领药时间与合同时间    lDrugTime<mAwardDate
        String str = String.format("%s-D-SJ", "SY");
        // Used only to fill the message text; the date limit itself is mAwardDate.
        String strBeforeDay = mBusiness.GetConfigFromServer(str);
        if(strBeforeDay == null || strBeforeDay.isEmpty()) {
            strBeforeDay = "0";
        }
        // mAwardDate is already the earliest allowed date, shifted once in TaskInit; the message
        // depends on whether that date is above 0.
        long lBeforeDay = mAwardDate;

        if(lDrugTime < lBeforeDay) {
            if(lBeforeDay > 0) {
                Toast.makeText(this, String.format(getString(R.string.static_drug_deal_date_before_contract), strBeforeDay), Toast.LENGTH_SHORT).show();
            }
            else {
                Toast.makeText(this, getString(R.string.static_drug_deal_date_before_contract2), Toast.LENGTH_SHORT).show();
            }
            return false;
        }

        // 检查数据
        if(mMapInputDrug == null || mMapInputDrug.isEmpty()) {
            Toast.makeText(this, getString(R.string.recv_4_please_input_drug), Toast.LENGTH_SHORT).show();
            return false;
        }

        double dValue, dStockNUmber;
        // Stays true unless at least one amount is above C_DOUBLE_0, so a form with only zeros is
        // rejected.
        boolean bWrong = true;
        // 检查库存
        for(String strKey : mMapInputDrug.keySet()) {
            Double dValueDrug = mMapInputDrug.get(strKey);
            if(dValueDrug == null) {
                continue;
            }
            if(dValueDrug > MSystemSetting.C_DOUBLE_0) {
                bWrong = false;
            }
            StockRecord stockDrug = mMapStockDrug.get(strKey);
            if(stockDrug == null) {
                continue;
            }
            dStockNUmber = 0D;
            String strValue = stockDrug.getStockamount();
            if(strValue != null && !strValue.isEmpty()) {
                dStockNUmber = Arith.parseD(strValue);
            }
            // For example, stock 5 and amount 6 leave 1 over, so the row is rejected if that
            // excess is above C_DOUBLE_0.
            dValue = dValueDrug - dStockNUmber;
            if(dValue > MSystemSetting.C_DOUBLE_0) {
                Toast.makeText(this, stockDrug.getFeedname() + getString(R.string.static_input_number_bigger_stock), Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        // 是否存在领药数据
        if(bWrong) {
            Toast.makeText(this, getString(R.string.recv_4_please_input_drug), Toast.LENGTH_SHORT).show();
            return false;
        }
        // At least one photo is required before submitting.
        if(NullUtil.isNull(mListPhoto1)){
            Toast.makeText(mActivity_2, "请上传照片", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    /**
     * Copies the form into the order bean, rebuilds its item list from the typed amounts and sends
     * it; on a successful result it also saves and uploads the photos.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        private MResult<Object> objectMResult;
        private DrugDealTotal mTotal = null;
        private String mErrorCode = null;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                showWaitingDialog(false);
                // Reads the views on the UI thread before the background step starts; lDrugTime
                // was set by isForm.
                String strRemark = mEditTextRemark.getText().toString();
                DrugDealInfoBean drugDealInfo = mDrugDealTotal;
                drugDealInfo.setPickdate(lDrugTime);
                drugDealInfo.setPricedate(lDrugTime);
                drugDealInfo.setRemark(strRemark);
                mDrugDealTotal.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
                // Recalculated here, on the UI thread, so strTotalMoney reflects the final amounts
                // before doInBackground uses it.
                initMoney();
            }
            catch(Exception e) {
                e.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            Boolean bReturn = true;
            try {
                FeederBaseInfo feederBaseInfo = mFeederTotal.getBaseInfo();
                ContractInfo contractInfo = mContractTotal.getContractInfo();
                UserInfo userInfo = mBusiness.GetUserInfo();

                DrugDealInfoBean drugDealInfo = mDrugDealTotal;
                List<DrugDealInfoBean.ItemsListBean> listDrugDealItem = new ArrayList<>();
                long lTime = MTimeManager.getCurrentTime(DrugDealEditActivity.this);
                String ReqFeedID=drugDealInfo.getId();

                drugDealInfo.setAnimal("101");
                drugDealInfo.setOpertype("T10");
                drugDealInfo.setFarmerid(feederBaseInfo.getFeederID());
                drugDealInfo.setFarmername(feederBaseInfo.getName());
                drugDealInfo.setUserid(userInfo.getUserID());
                drugDealInfo.setUsername(userInfo.getUserName());
                drugDealInfo.setContractid(contractInfo.getId());
                drugDealInfo.setBatchcode(contractInfo.getBatchCode());
                drugDealInfo.setUpdateAt(lTime);
                drugDealInfo.setUpdateBy(userInfo.getUserID());

                String strState = drugDealInfo.getDstatus();
                // An empty status or "C30" is reset to "C10"; any other status is kept.
                if(strState == null || strState.isEmpty() ||
                        "C30".equalsIgnoreCase(strState)) {
                    drugDealInfo.setDstatus("C10");

                }
                // 1. 添加明细
                Map<String, DrugDealInfoBean.ItemsListBean> mapOldItem=new HashMap<>();
                // Works on a copy so the original item map stays unchanged.
                mapOldItem.putAll(mMapItemOld);
                double dInput, dPrice, dMoney;
                DrugDealInfoBean.ItemsListBean drugDealItem;

                for(String strStockID : mMapInputDrug.keySet()) {
                    Double dValue = mMapInputDrug.get(strStockID);
                    // Amounts below C_DOUBLE_0 are left out of the submitted item list, including
                    // for items the order already had.
                    if(dValue == null || dValue < MSystemSetting.C_DOUBLE_0) {
                        continue;
                    }
                    // Every key in mMapInputDrug comes from a row or an existing item, and both
                    // are also put into mMapStockDrug, so this lookup finds a record.
                    StockRecord stockDrug = mMapStockDrug.get(strStockID);
                    if(drugDealInfo == null) {
                        continue;
                    }
                    drugDealItem = mapOldItem.get(strStockID);
                    if(drugDealItem == null) {
                        // A key the order did not have before becomes a new item with its own id,
                        // taking its fields from the stock record.
                        drugDealItem = new DrugDealInfoBean.ItemsListBean();
                        drugDealItem.setReqfeedid(ReqFeedID);
                        drugDealItem.setId(mBusiness.BuildDrugDealItem4Web());
                        drugDealItem.setMaterielid(stockDrug.getMaterielid());
                        drugDealItem.setMaterielname(stockDrug.getMaterielname());
                        drugDealItem.setFeedtypeid(stockDrug.getFeedtypeid());
                        drugDealItem.setFeedtypename(stockDrug.getFeedtypename());
                        drugDealItem.setFeedid(stockDrug.getFeedid());
                        drugDealItem.setFeedname(stockDrug.getFeedname());
                        drugDealItem.setFeedcode(stockDrug.getFeedcode());
                        drugDealItem.setStandard(stockDrug.getStandard());
                        drugDealItem.setPrice(stockDrug.getPrice());
                        drugDealItem.setAmount(String.format("%.04f", dValue));
                        drugDealItem.setTotalcost("");
                        drugDealItem.setCostprice(stockDrug.getCostprice());
                        dInput = mMapInputDrug.get(strStockID);
                        dPrice = ConvertUtil.strToDouble(stockDrug.getPrice());
                        // The line cost is price times amount; for example, "4" times 2.5 gives
                        // 10.
                        dMoney = dPrice * dInput;
                        drugDealItem.setCostmoney(ConvertUtil.doubleToStr(dMoney));
                        drugDealItem.setSuplierid(stockDrug.getSuplierid());
                        drugDealItem.setSuplier(stockDrug.getSuplier());
                        drugDealItem.setProducerid(stockDrug.getProducerid());
                        drugDealItem.setProducer(stockDrug.getProducer());
                        drugDealItem.setMainunit(stockDrug.getMainunit());
                        drugDealItem.setConvertunit(stockDrug.getConvertunit());
                        drugDealItem.setSubunit(stockDrug.getSubunit());

                        drugDealItem.setCreatedAt(lTime);
                        drugDealItem.setCreatedBy(userInfo.getUserID());
                    }
                    else {
                        // Existing items keep their id and identity fields; only the amount, audit
                        // fields, price and cost are refreshed.
                        drugDealItem.setAmount(String.format("%f", dValue));
                        drugDealItem.setUpdateAt(lTime);
                        drugDealItem.setUpdateBy(userInfo.getUserID());
                        if (stockDrug!=null) {
                            drugDealItem.setPrice(stockDrug.getPrice());
                        }
                        dPrice = ConvertUtil.strToDouble(drugDealItem.getPrice());
                        drugDealItem.setCostmoney(ConvertUtil.doubleToStr(dPrice * dValue));
                        mapOldItem.remove(strStockID);
                    }
                    listDrugDealItem.add(drugDealItem);
                }
                // 存过单据金额总和，单据金额数量
                mDrugDealTotal.setItemsList(listDrugDealItem);
                // The total was worked out again before the task started, so the saved total
                // matches the submitted amounts.
                drugDealInfo.setTotalcost(strTotalMoney);

                updateParam.setData(mDrugDealTotal);
                objectMResult=mBusiness.addOrUpdateDrugDealOrder(updateParam);
                if (objectMResult.getResult()){
                    // Photos are saved and uploaded only after the order itself was accepted.
                    mBusiness.savePictures(mListPhoto1);
                    mBusiness.UploadPicture();
                }else{
                    Toast.makeText(mContext, objectMResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
                }

            }
            catch(Exception e) {
                e.printStackTrace();
                bReturn = false;
            }
            return bReturn;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                // On success the caller receives RESULT_OK and the screen closes; otherwise the
                // result's error description is shown.
                if(aBoolean != null && aBoolean == true) {
                    String strMessage = getString(R.string.recv_4_modify_drug_deal_success);
                    Toast.makeText(DrugDealEditActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                }
                else {
                    String strMessage = objectMResult.getErrorDesc();
                    Toast.makeText(DrugDealEditActivity.this, strMessage, Toast.LENGTH_SHORT).show();
                }
            }
            catch(Exception e) {
                e.printStackTrace();
            }
            finally {
                hideWaitingDialog();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results for request 6655 that carry data are handled.
        if(requestCode == 6655 && data != null) {
            try {
                // Cleared first so that files from an earlier pick are not sent again.
                fileList1.clear();
                List<LocalMedia> selectList1 = PictureSelector.obtainMultipleResult(data);
                for (LocalMedia media : selectList1) {
                    String path = media.getPath();
                    fileList1.add(new File(path));
                }
                // The picked files go to TaskPhoto together with the photo adapter and the "drug"
                // name prefix.
                new TaskPhoto().execute(requestCode,fileList1 ,mAdapter4Photo,"drug");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    //endRegion


    Long lDrugTime = null;
    /**
     * Carries the edited order to addOrUpdateDrugDealOrder.
     */
    private BaseParam updateParam;
    /**
     * Carries the contract id for the stock query in TaskInit.
     */
    private BaseParam initParam;


}
