/*
 * Shows the feed still available for allocation under one contract and opens an item screen for
 * the feed the user taps. On create, the activity reads the feeder and contract ids from the
 * launching intent and starts TaskInit. TaskInit first downloads stock, then loads the contract,
 * the stock feed and the unchecked deal totals, and keeps only feed whose stock minus already
 * dealt amount is still positive. The UI thread then fills the contract label, both date controls
 * and the list. A tap checks the chosen dates and starts FoodDealAddItemActivity with request code
 * 20; an OK result re-runs TaskInit.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MyBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.FeedDealRecord;
import com.valbelio.zhogmanager.entity.FeedDealTotal;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class FoodDealAddActivity extends BaseActivity {

    /**
     * Intent extra keys used when starting FoodDealAddItemActivity from a list tap.
     */
    public static final String C_PARAM_CONTRACT_ID_4_WEB = "contractID4Web";
    public static final String C_PARAM_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_STOCK_ID = "stockID";
    public static final String C_PARAM_CONTRACT_ID = "contractID";
    public static final String C_PARAM_PRODUCER_ID = "producerid";
    public static final String C_PARAM_PRODUCER = "producer";
    public static final String C_PARAM_SUPLIER_ID = "suplierid";
    public static final String C_PARAM_SUPLIER = "suplier";
    public static final String C_PARAM_DATA = "data";
    public static final String C_PARAM_PRICE_DATA = "pricedata";
    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private TextView mTextViewContract = null;//合同
    private NoScrollListview mListViewFoodDeal = null;//饲料列表
    /**
     * Feeder and contract ids received from the launching intent; both are passed to the stock
     * download, and the feeder id is forwarded on each tap.
     */
    private String mFeederID4WebInput = null;
    private String mContractID4WebInput = null;
    private IBusiness mBusiness = null;
    /**
     * Contract loaded in the background task; its id, not the input id, is what gets forwarded to
     * the item screen.
     */
    private ContractInfo mContractInfo = null;
    /**
     * Written by the background task and read by the adapter and the tap handler, so a tap
     * position indexes this same filtered list.
     */
    private List<StockRecord> mListStockFeed = null;//库存中饲料列表

    private TextLatout mLayoutDate = null;//时间(入账)
    private MConfigText mConfigDate = null;

    private TextLatout mLayoutPriceDate = null;//时间(结算)
    private MConfigText mConfigPriceDate = null;

    /**
     * Lock time read from MSystemSetting in the background; any entry or settlement date earlier
     * than it blocks a tap.
     */
    private long lLockDate = 0L;

    /**
     * Passed in as "timeincontractActivity", defaulting to 1 when absent; it is used for the stock
     * download and forwarded unchanged to the item screen.
     */
    private long lTimeInActivity = 0L;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_food_deal_add);
        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
        mTextViewContract = (TextView) findViewById(R.id.textView_contract_value);

        mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
        mConfigDate = new MConfigText();

        mLayoutPriceDate = (TextLatout) findViewById(R.id.layout_price_date);
        mConfigPriceDate = new MConfigText();

        mListViewFoodDeal = (NoScrollListview) findViewById(R.id.listView_food_deal);

        mBusiness = MBusinessManager.getInstance();

        Intent mIntent = getIntent();
        mFeederID4WebInput = mIntent.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);
        mContractID4WebInput = mIntent.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);
        // Read before TaskInit starts because doInBackground passes it to the stock download.
        lTimeInActivity= mIntent.getLongExtra("timeincontractActivity",1);
        new TaskInit().execute();
    }

    @Override
    protected void onDestroy() {
        // Drops every reference and resets both times to 0 once the activity is destroyed.
        super.onDestroy();
        mImageViewLeft = null;
        mTextViewCaption = null;
        mTextViewContract = null;
        mListViewFoodDeal = null;
        mFeederID4WebInput = null;
        mContractID4WebInput = null;
        mBusiness = null;
        mContractInfo = null;
        mListStockFeed = null;

        mLayoutDate = null;
        mConfigDate = null;

        mLayoutPriceDate = null;
        mConfigPriceDate = null;
        lLockDate = 0;
        lTimeInActivity=0;
    }

    private class Adapter extends MyBaseAdapter<StockRecord> {

        public Adapter(Activity pActivity) {
            super(pActivity);
        }

        @Override
        public View getview(int position, View convertView, ViewGroup parent) {
            View result = null;
            try {
                ViewHolder mViewHolder = new ViewHolder();
                View mView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_food_deal_edit, null);
                mViewHolder.textName = (TextView) mView.findViewById(R.id.textView_food_name);
                mViewHolder.textNumber = (TextView) mView.findViewById(R.id.textView_stock_number);
                mView.setTag(mViewHolder);
                StockRecord mInfo = mListData.get(position);
                //显示商品名称
                String sFoodName = mInfo.getFeedname();
                String sFoodPack = mInfo.getStandard();
                if (null == sFoodPack || sFoodPack.isEmpty()) {
                    ;
                } else {
                    // A non-empty standard is appended in parentheses, so feed "A" with standard
                    // "B" shows as "A(B)".
                    sFoodName = sFoodName + String.format("(%s)", sFoodPack);
                }
                mViewHolder.textName.setText(sFoodName);
                //显示数量
                double dAmount = Arith.parseD(mInfo.getAmount());
                String sSubConvert = mInfo.getConvertUnits();
                if (null == sSubConvert || sSubConvert.isEmpty()) {//未设置换算单位时按主单位显示
                    mViewHolder.textNumber.setText(String.format("%.02f%s",
                            dAmount, mInfo.getMainunit()));
                } else {
                    // When conversion units are set, Main2Sub converts the main-unit amount and
                    // the label uses the sub unit; both branches print two decimals.
                    mViewHolder.textNumber.setText(String.format("%.02f%s",
                            mBusiness.Main2Sub(sSubConvert, dAmount),
                            mInfo.getSubUnits()));
                }

                result = mView;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        class ViewHolder {
            public TextView textName = null;
            public TextView textNumber = null;
            public ImageView imageRight = null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 20, the one used for the item screen, triggers a reload, and only on
        // RESULT_OK.
        switch (requestCode) {
            case 20:// 添加结转后刷新列表
                if (Activity.RESULT_OK == resultCode) {
                    new TaskInit().execute();
                }
                break;
        }

    }

    /**
     * Runs the whole load: the back button and waiting dialog on the UI thread, the data work in
     * the background, then the view setup. Any failure in the background leaves the result false.
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
                // The back icon returns RESULT_OK before finishing, so the caller can refresh
                // after this screen closes.
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                // If the UI setup throws, the task is cancelled so the background load never runs.
                cancel(true);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... params) {
            boolean bFlag = false;
            try {
                // Unboxing the map value means a missing "10" entry throws here and the load
                // fails.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("10");
                //首先下载库存，以最新库存为主
                if (!mBusiness.Y_DownloadStockRecord(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity)) {
                    //下载失败也直接退出
                    throw new Exception("");
                }
                //获取最新合同信息
                mContractInfo = mBusiness.Y_GetContract(mContractID4WebInput);
                //库存中的饲料
                List<StockRecord> listStockFeed = mBusiness.Y_GetStockRecord(mContractInfo.getId(), 10);
                //已结转的,母表数据
                List<FeedDealTotal> listFeedDealed = mBusiness.Y_GetFeedDealByContractAtUncheck(mContractInfo.getId());
                //当前已结转的饲料数量统计
                Map<String, Double> mMapFeedDealed = new HashMap<>();
                // Sums dealt amounts per feed id. For example, two records for one feed with
                // amounts 3 and 2.5 give 5.5. Totals without a record are skipped.
                if (null != listFeedDealed) {
                    FeedDealRecord recordTemp = null;
                    String strFeedID = "";
                    Double dTempAmount = 0d;
                    for (FeedDealTotal total : listFeedDealed) {
                        recordTemp = total.getRecord();
                        if (null != recordTemp) {
                            strFeedID = recordTemp.getFeedid();
                            dTempAmount = mMapFeedDealed.get(strFeedID);
                            if (null == dTempAmount) {
                                dTempAmount = Arith.parseD(recordTemp.getAmount());
                            } else {
                                dTempAmount = Arith.add(dTempAmount, Arith.parseD(recordTemp.getAmount()));
                            }
                            mMapFeedDealed.put(strFeedID, dTempAmount);
                        }
                    }
                }
                //实际需要分账的饲料
                mListStockFeed = new ArrayList<>();
                Map<String, StockRecord> mMapStockFeed = new HashMap<>();
                Double dStockAmount = 0d;//库存原料数量
                Double dFeedDailedTemp = 0d;
                // Keeps a stock line only when stock minus dealt amount exceeds 5e-06, and
                // overwrites its amount with that remainder. For example, stock 100 with 40 dealt
                // shows 60, while stock 10 with 10 dealt is dropped. Feed with no dealt entry
                // counts as 0 dealt.
                if (null != listStockFeed) {
                    for (StockRecord record : listStockFeed) {
                        dStockAmount = Arith.parseD(record.getAmount());
                        dFeedDailedTemp = mMapFeedDealed.get(record.getFeedid());
                        if (null == dFeedDailedTemp) {
                            dFeedDailedTemp = 0d;
                        }
                        if (Arith.sub(dStockAmount, dFeedDailedTemp) > 5e-06) {
                            //有剩余
                            record.setAmount(Double.toString(Arith.sub(dStockAmount, dFeedDailedTemp)));
                            mMapStockFeed.put(record.getFeedid(), record);
                            mListStockFeed.add(record);
                        }

                    }
                }

                bFlag = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bFlag;
        }

        @Override
        protected void onPostExecute(Boolean bSuccess) {
            try {
                // On failure, only a toast is shown. The finally block still hides the waiting
                // dialog after this early return.
                if (null == bSuccess || !bSuccess) {
                    Toast.makeText(FoodDealAddActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
                    return;
                }
                mTextViewContract.setText(mContractInfo.getBatchCode());
                //设置时间控件
                long currentTime = MTimeManager.getCurrentTime(FoodDealAddActivity.this);
                // Both dates start at the current time from MTimeManager, and only the entry date
                // control receives focus.
                mConfigDate.setView(0, currentTime);
                mConfigDate.setFocus(true);
                mConfigPriceDate.setView(0, currentTime);
                mConfigDate.setImageID(1);
                mConfigPriceDate.setImageID(1);
                mLayoutDate.setConfig(mConfigDate);
                mLayoutPriceDate.setConfig(mConfigPriceDate);
                Adapter mAdapter = new Adapter(FoodDealAddActivity.this);
                mAdapter.setData(mListStockFeed);
                mListViewFoodDeal.setAdapter(mAdapter);
                mListViewFoodDeal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        try {
                            //校验日期是否为未来数据
                            Object O = mLayoutDate.getTag();
                            // With no tag, the date stays 0.
                            long lData = 0;
                            if (null != O) {
                                lData = (long) O;
                                if (!mBusiness.GetTomorrowData(lData, MTimeManager.getCurrentTime(FoodDealAddActivity.this))) {
                                    Toast.makeText(FoodDealAddActivity.this, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
                                    throw new Exception("");
                                }
                            }

                            Object OPrice = mLayoutPriceDate.getTag();
                            long lPriceData = 0;
                            if (null != OPrice) {
                                lPriceData = (long) OPrice;
                            }
                            // Both dates must be on or after the lock time. An unset date stays 0,
                            // so it fails this check whenever the lock time is positive.
                            if (lData < lLockDate || lPriceData < lLockDate) {
                                Toast.makeText(FoodDealAddActivity.this, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                                throw new Exception("");
                            }
                            //点击事件
                            StockRecord mStock = mListStockFeed.get(position);
                            String sStockID = mStock.getId();
                            String sProducerID = mStock.getProducerid();
                            String sProducerName = mStock.getProducer();
                            String sSuplierID = mStock.getSuplierid();
                            String sSuplierName = mStock.getSuplier();
                            mBusiness.GetCurrentAnimalType();
                            Intent mIntent = new Intent(FoodDealAddActivity.this, FoodDealAddItemActivity.class);
                            mIntent.putExtra(C_PARAM_CONTRACT_ID_4_WEB, mContractInfo.getId());
                            mIntent.putExtra(C_PARAM_FEEDER_ID_4_WEB, mFeederID4WebInput);
                            mIntent.putExtra(C_PARAM_STOCK_ID, sStockID);
                            mIntent.putExtra(C_PARAM_CONTRACT_ID, mContractInfo.getId());
                            mIntent.putExtra(C_PARAM_DATA, lData);
                            mIntent.putExtra(C_PARAM_PRODUCER_ID, sProducerID);
                            mIntent.putExtra(C_PARAM_PRODUCER, sProducerName);
                            mIntent.putExtra(C_PARAM_SUPLIER_ID, sSuplierID);
                            mIntent.putExtra(C_PARAM_SUPLIER, sSuplierName);
                            mIntent.putExtra(C_PARAM_PRICE_DATA, lPriceData);
                            mIntent.putExtra("timeincontractActivity",lTimeInActivity);

                            // Request code 20 matches the case in onActivityResult that reloads
                            // this list.
                            startActivityForResult(mIntent, 20);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                    }
                });

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }
}
