/*
 * Screen that edits and submits one sale record for a contract: one row per level with head count,
 * tare, gross and net weight, price, deduction and money, plus a date, acquirer, car plate,
 * recycle type and photos. TaskInit loads the contract, levels, acquirers and any saved draft,
 * then either restores the record from the draft JSON or builds a blank one. AdapterCropEdit binds
 * the rows, and its ViewHolder.updateUI recomputes a row and the record totals on each keystroke.
 * Choosing an acquirer reprices rows 0 to 2 and reloads the cars through TaskCarsList; submitting
 * runs checkJudgeParams, then TaskSaleJudge, then checkParams and TaskSubmit, while the save
 * button and the back dialog store a draft through TaskSaveData instead. Most state lives in
 * activity fields shared by the tasks, adapters and callbacks, and mSaleResult.get(0) is the one
 * record being edited.
 */
package com.valbelio.zhogmanager.activitys.cropyuanfeng;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.cropliyuan.HttpResultCarsData;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResult;
import com.valbelio.zhogmanager.activitys.cropliyuan.SaleResultItem;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.ExtendedEditText;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.LevelInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.TempData;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.shortcut.HttpResultAcquirerBean;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 *
 * 确认出栏
 */

public class CropWeightSaleAddYuanfengActivity extends BaseActivity {
    public static final int     C_MAX_PICTURE_NUMBER_PER_TYPE   = 10;

    /**
     * Intent extra key whose value onCreate stores in mCropID4WebInput.
     */
    public static final String  C_PARAM_CROP_ID_4_WEB           = "id";
    public static final String  C_PARAM_INPUT_FEEDER_ID_4_WEB   = "feederID4Web";
    /**
     * Intent extra key for the contract id. TaskInit loads the contract total with it, and the
     * draft delete calls after submit or on a declined save pass it as the contract id.
     */
    public static final String  C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    public static final int     C_REQUEST_CODE_ADD_PHOTO        = 32512;
    /**
     * Request code used when a row photo is opened full size in ShowPictureActivity;
     * onActivityResult takes no action for it, because it lies outside 97 to 99 and is not 6655.
     */
    public static final int     C_REQUEST_CODE_VIEW_PHOTO       = 32513;
    /**
     * Grid adapter of the row whose camera or album pick is pending. Listener4Photo points it at
     * its own grid just before launching the pick, and TaskDealPhoto pushes the refreshed photo
     * list into it when the pick comes back.
     */
    private             Adapter4Photo mAdapter4Photo;

    /**
     * Contract id from the intent; also the key under which the draft for this screen is deleted.
     */
    private String mContractID4WebInput = null;
    private String mCropID4WebInput     = null;

    EditLatout       layoutMoney;
    EditLatout       layoutMoneyReal;
    LinearLayout     layoutSubmit;
    /**
     * Adapter of the weight rows. It is created only in TaskInit.onPostExecute, so it is null
     * until initialisation finishes, and checkParams, TaskSubmit and afreshCalculate all rely on
     * it existing.
     */
    private AdapterCropEdit   adapter4Weight;
    /**
     * Confirmation popup built by showDialog; kept as a field so both of its button handlers can
     * dismiss it.
     */
    private PopupWindow       infopopupWindow;
    TextView feederPhotoStar;

    EditText    editTextManualNumber;
    EditText    editTextMoney;
    EditText    editTextMoneyReal;
    TextView    edittextCustomerBeianpizhong;
    TextView    textViewCustomerBeianpizhong;
    TextView    textViewMoney;
    TextView    textViewMoneyReal;
    TextView    textViewPhoto;
    Button      buttonSave;
    Button      buttonSubmit;
    TextView    textViewCaption;
    EditText    tvRemark;
    NoScrollListview listView_weight;
    TextView    textViewSumNumber;
    TextView    textViewSumWeight;
    TextView    textViewSumMoney;
    TextView    textViewSumAvWeight;
    TextLatout  layoutDate;
    TextLatout  layoutContract;
    TextLatout  layoutShougoufang;
    TextLatout  layoutCustomer;
    TextLatout  layoutCarnum;
    EditLatout  layoutManualNumber;
    EditLatout  layoutCustomerBeianpizhong;
    NoScrollGridview gridViewPhoto;
    TextLatout  layoutHuishouleixing;
    ImageButton imageButtonLeft;

    /**
     * Last position picked in an AdapterSearch list.
     */
    private int mPosition                   = 0;

    /**
     * Business facade from MBusinessManager.getInstance(). Every load, save, upload and server
     * check goes through it, mostly from doInBackground of the tasks below.
     */
    private IBusiness                mBusiness             = null;
    /**
     * Contract total loaded by TaskInit; TaskSaveData later reads the contract id from it when it
     * writes the draft.
     */
    private ContractTotal            mContractTotal       = null;
    private List<Option>             mListHuishouleixing  = null;
    private List<LevelInfo>          mListLevelInfo       = null;

    /**
     * Chosen recycle-type option. It is replaced by the chooser callback or by the draft's value,
     * and checkJudgeParams refuses to submit while its id is empty.
     */
    private Option mHuishouleixingOption = new Option();
    /**
     * Chosen acquirer option. Its id is the acquirer's ordersid, not its customerid; the
     * customerid is looked up in mShougoufangList each time it is needed.
     */
    private Option mCustomerOption       = new Option();
    private List<Option> mListCustomer      = new ArrayList<>();
    private List<Option> mListCarnum      = new ArrayList<>();

    private ContractState mContractState = null;

    /**
     * Holds the record being edited at index 0. TaskInit replaces the list, and the adapters,
     * tasks and checks all read get(0), so nearly every step depends on that entry existing.
     */
    private List<SaleResult> mSaleResult            = new ArrayList<>();
    /**
     * Row photos gathered by checkJudgeParams from every map key of the record; TaskSubmit saves
     * and uploads them together with the confirmation photos.
     */
    private List<PictureInfo> mListPhoto4List        = new ArrayList<>();
    /**
     * Row index of the pending row photo. Listener4Photo.onItemClick sets it, and TaskDealPhoto
     * reads it after the pick returns to build the map key.
     */
    private int               mPictureItemPosition   = 0;
    /**
     * File the camera writes to, or the album image is copied into, before TaskDealPhoto processes
     * it.
     */
    private File              mFilePhoto             = null;
    //图片来源,ture拍照,false 相册
    private boolean           mTakePicture           = true;
    private boolean           isUpdateCar            = false;

    /**
     * Sale type from the intent. The value "1" shows the tare and gross fields, selects draft type
     * 4 instead of 5, and turns on the tare limit in checkJudgeParams.
     */
    private String  type = null;
    /**
     * Rows edited on screen. AdapterCropEdit counts this list, and updateUI and afreshCalculate
     * read and write it by index.
     */
    private List<SaleResultItem> mSaleResultItems = new ArrayList<>();
    /**
     * Copy of the item list taken by checkParams before dropping rows without a count; TaskSubmit
     * refills mSaleResultItems from it when the upload fails.
     */
    private List<SaleResultItem> mSaleResultItemsAll = new ArrayList<>();
    private AdapterCropEdit.ViewHolder mViewHolder = null;
    private MConfigText mConfigTextDate;
    private MConfigText mConfigHuishouleixing;

    /**
     * Prices of the chosen acquirer, applied to rows 0, 1 and 2 in that order by the acquirer
     * callback.
     */
    private String price1, price2 ,price3;

    private Adapter4PhotoAdd mAdapter4Photoadd; // 适配器
    private File mFilePhotoAdd; // 图片文件
    /**
     * Acquirer query result loaded in TaskInit; only a successful result with data fills
     * mShougoufangList and configures the acquirer chooser.
     */
    private HttpResultAcquirerBean httpResultAcquirerBean;

    private MConfigText mConfigCarnum;
    private MConfigText mConfigShougoufang;
    private MConfigText mConfigTextCustomer;
    /**
     * Chosen car option. It stays null until TaskCarsList returns a non-empty list, and
     * checkJudgeParams refuses to submit while it is null.
     */
    private Option mCarnumOption;

    /**
     * Plate, strBeianpizhong and strFudongzhongliang of the chosen car. They are cleared whenever
     * the acquirer changes and set from the draft when a draft with a plate is restored.
     */
    private String strCarNum = "";
    private String strBeianpizhong = "";
    private String strFudongzhongliang = "";

    private boolean isManualNumber; //手养编号配置

    /**
     * Acquirers returned for the contract. Each entry's ordersid links the chooser option back to
     * that acquirer's customerid and three prices.
     */
    private List<HttpResultAcquirerBean.DataBean> mShougoufangList = new ArrayList<>();

    /**
     * ordersid of the chosen acquirer, sent with the car list query in TaskCarsList.
     */
    private String ordersid = "";

    /**
     * Lock time loaded in TaskInit; checkJudgeParams refuses any sale date earlier than this
     * value.
     */
    private long lLockDate = 0;

    /**
     * Reads the contract id, crop id and sale type from the intent, then starts TaskInit. The form
     * has no usable record until that task's onPostExecute has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_crop_weight_sale_add_yuanfeng);
        // Binds the click handling declared on onViewClicked.
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();

        Intent intent = getIntent();
        mContractID4WebInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
        mCropID4WebInput = intent.getStringExtra(C_PARAM_CROP_ID_4_WEB);
        type = intent.getStringExtra("type");

        TaskInit taskInit = new TaskInit();
        taskInit.execute();
    }

    /**
     * Sets a new price on row index, recomputes that row's money as net times price minus
     * deduction, then sums every row into the record totals. Example: net 1000, price "15" and
     * deduction 500 give money 14500. The acquirer callback calls it for rows 0, 1 and 2 in turn;
     * only the index 2 call copies the totals to the summary views and both money fields and
     * rebinds the list, so the screen updates once after all three prices are set. index must be a
     * valid position in mSaleResultItems.
     */
    private void afreshCalculate(int index,String price)
    {
        mSaleResultItems.get(index).setPrice(price);
        Double amount = getEditString2Double(mSaleResultItems.get(index).getAmount()+"");
        Double tare = getEditString2Double(mSaleResultItems.get(index).getTareweight());
        Double gross = getEditString2Double(mSaleResultItems.get(index).getGrossweight());
        Double net = getEditString2Double(mSaleResultItems.get(index).getNetweight());
        Double avg = getEditString2Double(mSaleResultItems.get(index).getAvgweight());
        Double old_price = getEditString2Double(mSaleResultItems.get(index).getPrice());
        Double submoney = getEditString2Double(mSaleResultItems.get(index).getSubmoney());
        Double money = getEditString2Double(mSaleResultItems.get(index).getMoney());
        // Normalises the price through getEditString2Double, so a null, empty or "." price becomes
        // "0.0" before it is parsed and stored.
        price = getEditString2Double(price)+"";
        mSaleResultItems.get(index).setPrice(ConvertUtil.doubleToStr(Double.parseDouble(price)));
        // Money uses the row's stored net and deduction; only the price comes from the argument.
        money = Arith.sub(Arith.mul(net,Double.parseDouble(price)),submoney);
        mSaleResultItems.get(index).setMoney(ConvertUtil.doubleToStr(money));

        // Totals over all rows. A row with a null amount adds 0 to both the head count and the net
        // weight, and a row with null money adds 0 to the money total.
        Double sum_number = 0.0, sum_net = 0.0, sum_money= 0.0;
        for (int i = 0; i < mSaleResultItems.size(); i++) {
            amount = (NullUtil.isNotNull(mSaleResultItems.get(i).getAmount()))?getEditString2Double(mSaleResultItems.get(i).getAmount()+""):0;
            sum_number = Arith.add(sum_number,amount);
            net = (NullUtil.isNotNull(mSaleResultItems.get(i).getAmount()))?getEditString2Double(mSaleResultItems.get(i).getNetweight()):0;
            sum_net = Arith.add(sum_net,net);
            money = (NullUtil.isNotNull(mSaleResultItems.get(i).getMoney()))?getEditString2Double(mSaleResultItems.get(i).getMoney()):0;
            sum_money = Arith.add(sum_money,money);
        }
        // Average weight is total net over total heads, or 0 when no heads are counted, which
        // avoids a division by zero. Example: rows of 10 and 20 heads with nets 1000 and 1900 give
        // 30 heads, 2900 net and an average of about 96.67.
        avg = (sum_number == 0)?0:Arith.div(sum_net,sum_number);

        // Total money is stored twice, as sellingmoney and as shouldmoney.
        mSaleResult.get(0).setSellingamount(ConvertUtil.doubleToStr_noReserve(sum_number));
        mSaleResult.get(0).setSellingweight(ConvertUtil.doubleToStr(sum_net));
        mSaleResult.get(0).setSellingmoney(ConvertUtil.doubleToStr(sum_money));
        mSaleResult.get(0).setSellingavgweight(ConvertUtil.doubleToStr(avg));
        mSaleResult.get(0).setShouldmoney(ConvertUtil.doubleToStr(sum_money));

        if(index == 2)
        {
            textViewSumNumber.setText(ConvertUtil.doubleToStr_noReserve(sum_number));
            textViewSumWeight.setText(ConvertUtil.doubleToStr(sum_net));
            textViewSumMoney.setText(ConvertUtil.doubleToStr(sum_money));
            textViewSumAvWeight.setText(ConvertUtil.doubleToStr(avg));
            // Both the expected and the received money fields are overwritten with the new total,
            // so an earlier manual entry in editTextMoneyReal is lost.
            editTextMoney.setText(ConvertUtil.doubleToStr(sum_money));
            editTextMoneyReal.setText(ConvertUtil.doubleToStr(sum_money));

            adapter4Weight.setData(mSaleResult);
        }
    }


    /**
     * 自定义异步任务
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean>
    {
        /**
         * Contract info and drafts loaded off the UI thread and consumed in onPostExecute.
         */
        private ContractInfo mContractInfo  = null;
        private List<TempData> tempListData = null;

        /**
         * Shows the waiting dialog that onPostExecute's finally block hides again.
         */
        @Override
        protected void onPreExecute()
        {
            try
            {
                showWaitingDialog(false);
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
        }

        /**
         * Loads everything the form needs in one pass. Any exception, for example a null contract
         * total or a missing lock-time entry being unboxed into lLockDate, leaves the result
         * false, so onPostExecute shows a toast and closes the screen.
         */
        @Override
        protected Boolean doInBackground(Void... params)
        {
            Boolean blnResult = false;
            try
            {
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("40");
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
                mContractInfo = mContractTotal.getContractInfo();
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                mListLevelInfo = mBusiness.GetLevelInfoList();
                httpResultAcquirerBean = mBusiness.getAcquirer(mContractInfo.getId(),"2");
                isManualNumber = mBusiness.IsFunctionEnable("APP-PickupPiglet-ManualNumber");
                // Draft type 4 for sale type "1" and 5 otherwise. TaskSaveData, TaskSubmit and
                // onBackPressed use the same mapping, so a draft is only found again under the
                // sale type it was saved with.
                if("1".equals(type))
                {
                    tempListData = mBusiness.Y_GetTempData(mContractInfo.getId(),4);
                }
                else
                {
                    tempListData = mBusiness.Y_GetTempData(mContractInfo.getId(),5);
                }

                blnResult = true;
            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            return blnResult;
        }

        /**
         * Builds the form either from the first saved draft or from a blank record with one row
         * per level. Both branches set up the date, contract, recycle-type and acquirer choosers
         * the same way; only the draft branch restores selections, remarks, totals and
         * confirmation photos.
         */
        @Override
        protected void onPostExecute(Boolean result)
        {
            try
            {
                if (!result)
                {
                    Toast.makeText(mBaseContext,"数据为空",Toast.LENGTH_SHORT).show();
                    finish();
                    return;
                }
                // Starts a fresh list so the record built below always sits at index 0.
                mSaleResult = new ArrayList<>();
                // Draft branch; only the first TempData entry is parsed, as a SaleResult JSON.
                if (NullUtil.isNotNull(tempListData))
                {
                    Gson gson = new Gson();
                    SaleResult sale = gson.fromJson(tempListData.get(0).getData(), SaleResult.class);

                    mSaleResult.add(sale);

                    Log.i("tempListData", "onPostExecute: "+new Gson().toJson(mSaleResult));

                    // The date picker starts at the draft's saved sale date.
                    long lDate = sale.getSellingdate();

                    mConfigTextDate = new MConfigText();
                    mConfigTextDate.setFocus(true);
                    mConfigTextDate.setImageID(1);
                    mConfigTextDate.setView(lDate);
                    // Keeps the record's sellingdate in step with the date picked in layoutDate,
                    // whose tag holds the chosen time as a long.
                    mConfigTextDate.setmRunnable(new Runnable() {
                        @Override
                        public void run() {
                            long lDate = (long)layoutDate.getTag();
                            mSaleResult.get(0).setSellingdate(lDate);
                        }
                    });
                    layoutDate.setConfig(mConfigTextDate);

                    MConfigText mConfigTextContract = new MConfigText();
                    mConfigTextContract.setImageID(0);
                    // Read-only field showing the contract's batch code.
                    mConfigTextContract.setView(mContractInfo.getBatchCode());
                    layoutContract.setConfig(mConfigTextContract);

                    mConfigHuishouleixing = new MConfigText();
                    mListHuishouleixing = mBusiness.GetSystemCode("recycle_type");

                    // Looks up the display name of the draft's recycle type. If no code matches,
                    // the option keeps its id with no name and the chooser shows the placeholder
                    // text, yet the id still counts as chosen in checkJudgeParams.
                    mHuishouleixingOption = new Option();
                    mHuishouleixingOption.setId(sale.getRecycleType());
                    for (Option option : mListHuishouleixing) {
                        if(option.getId().equals(sale.getRecycleType()))
                        {
                            mHuishouleixingOption.setName(option.getName());
                        }
                    }
                    mConfigHuishouleixing.setmListData(mListHuishouleixing);
                    mConfigHuishouleixing.setView(NullUtil.isNotNull(mHuishouleixingOption.getName())?mHuishouleixingOption.getName():"请选择");
                    mConfigHuishouleixing.setImageID(2);
                    mConfigHuishouleixing.setCallback(new TextLatout.Callback()
                    {
                        @Override
                        public void callback(Option option)
                        {
                            mHuishouleixingOption = option;
                        }
                    });
                    layoutHuishouleixing.setConfig(mConfigHuishouleixing);

                    //收购方
                    ordersid = sale.getTempordersid();
                    mCustomerOption.setId(sale.getTempordersid());
                    mCustomerOption.setName(sale.getCustomername());
                    // The acquirer chooser is configured only when the query succeeded and
                    // returned data; otherwise layoutShougoufang gets no choice list and
                    // mShougoufangList stays empty.
                    if (httpResultAcquirerBean.isResult()) {

                        if(NullUtil.isNotNull(httpResultAcquirerBean.getData()))
                        {

                            mShougoufangList = httpResultAcquirerBean.getData();

                            mListCustomer.clear();
                            for (int i = 0; i < mShougoufangList.size(); i++) {
                                Option option = new Option();
                                option.setName(mShougoufangList.get(i).getCustomername());
                                option.setId(mShougoufangList.get(i).getOrdersid());
                                mListCustomer.add(option);
                            }

                            mConfigShougoufang = new MConfigText();
                            mConfigShougoufang.setmListData(mListCustomer);
                            mConfigShougoufang.setView(NullUtil.isNotNull(mCustomerOption.getName()) ? mCustomerOption.getName() : "请选择");
                            mConfigShougoufang.setImageID(2);
                            // On a new acquirer: copies its three prices, reprices rows 0 to 2,
                            // clears the car values and reloads the car list. If no entry matches
                            // the option id, price1 to price3 and ordersid keep their earlier
                            // values.
                            mConfigShougoufang.setCallback(new TextLatout.Callback() {
                                @Override
                                public void callback(final Option option) {
                                    mCustomerOption = option;

                                    for (HttpResultAcquirerBean.DataBean bean:mShougoufangList) {
                                        if (bean.getOrdersid().equals(option.getId()))
                                        {
                                            price1 = bean.getPrice1();
                                            price2 = bean.getPrice2();
                                            price3 = bean.getPrice3();
                                            ordersid = bean.getOrdersid();
                                        }
                                    }

                                    // Order matters: afreshCalculate refreshes the summary views
                                    // only for index 2, so that call must come last.
                                    afreshCalculate(0,price1);
                                    afreshCalculate(1,price2);
                                    afreshCalculate(2,price3);

                                    // Car values belong to the previous acquirer, so they are
                                    // cleared before TaskCarsList looks up the cars of the new
                                    // one.
                                    strBeianpizhong = "";
                                    strFudongzhongliang = "";
                                    strCarNum = "";

                                    TaskCarsList taskCarsList = new TaskCarsList();
                                    taskCarsList.execute();
                                }
                            });
                            layoutShougoufang.setConfig(mConfigShougoufang);
                        }

                    }

                    // A draft with both an acquirer and a plate keeps its car values, so
                    // TaskCarsList can reselect that car if its id is still listed; a draft with
                    // an acquirer only starts with empty car values. With no acquirer, no car list
                    // is loaded.
                    if(NullUtil.isNotNull(mCustomerOption.getId()) && NullUtil.isNotNull(sale.getCarplate())) {
                        strBeianpizhong = sale.getBatareweight();
                        strFudongzhongliang = sale.getFloatingweight();
                        strCarNum = sale.getCarplate();

                        Log.i("strCarNum", "onPostExecute:405 " + strCarNum);

                        TaskCarsList taskCarsList = new TaskCarsList();
                        taskCarsList.execute();
                    }

                    else if(NullUtil.isNotNull(mCustomerOption.getId()))
                    {
                        strBeianpizhong = "";
                        strFudongzhongliang = "";
                        strCarNum = "";

                        TaskCarsList taskCarsList = new TaskCarsList();
                        taskCarsList.execute();
                    }


                    //手养编号
                    if(isManualNumber)
                    {
                        layoutManualNumber.setVisibility(View.VISIBLE);
                    }else
                    {
                        layoutManualNumber.setVisibility(View.GONE);
                    }


                    // The shown strBeianpizhong value comes from the draft here, whichever branch
                    // ran above.
                    strBeianpizhong = NullUtil.nullToStr(sale.getBatareweight());
                    edittextCustomerBeianpizhong.setText(strBeianpizhong);
                    tvRemark.setText(sale.getRemark());
                    editTextManualNumber.setText(sale.getManualNumber());
                    // The summary views show the draft's stored totals until the first edit
                    // recomputes them.
                    textViewSumNumber.setText(sale.getSellingamount());
                    textViewSumWeight.setText(sale.getSellingweight());
                    textViewSumMoney.setText(sale.getSellingmoney());
                    textViewSumAvWeight.setText(sale.getSellingavgweight());
                    editTextMoneyReal.setText(sale.getRealmoney());
                    editTextMoney.setText(sale.getSellingmoney());

                    // Rows shown and edited come from the restored record's item list.
                    mSaleResultItems = mSaleResult.get(0).getItemlist();
                    adapter4Weight = new AdapterCropEdit(CropWeightSaleAddYuanfengActivity.this);
                    adapter4Weight.setData(mSaleResult);
                    listView_weight.setAdapter(adapter4Weight);

                    // Grid list: restored confirmation photos followed by an empty PictureInfo in
                    // last place; OnItemClickListener4Photo treats a click on the last position as
                    // an add request.
                    List<PictureInfo> listTemp = new ArrayList<>();
                    // mListPhoto1 holds the confirmation photos that the grid's delete action,
                    // TaskSaveData and checkJudgeParams work on; it is kept non-null here.
                    mListPhoto1 = PhotoUtil.strToPhotos(sale.getPhoto());
                    if (mListPhoto1 == null) {
                        mListPhoto1 = new ArrayList<>();
                    } else {
                        listTemp.addAll(mListPhoto1);
                    }

                    PictureInfo picture = new PictureInfo();
                    listTemp.add(picture);

                    mAdapter4Photoadd = new Adapter4PhotoAdd(mActivity_2);
                    mAdapter4Photoadd.setData(listTemp);

                    gridViewPhoto.setAdapter(mAdapter4Photoadd);
                    gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

                }
                else
                {
                    // New-record branch; the sale date defaults to the current time from
                    // MTimeManager.
                    long lDate = MTimeManager.getCurrentTime(CropWeightSaleAddYuanfengActivity.this);

                    mConfigTextDate = new MConfigText();
                    mConfigTextDate.setFocus(true);
                    mConfigTextDate.setImageID(1);
                    mConfigTextDate.setView(lDate);
                    mConfigTextDate.setmRunnable(new Runnable() {
                        @Override
                        public void run() {
                            long lDate = (long)layoutDate.getTag();
                            mSaleResult.get(0).setSellingdate(lDate);
                        }
                    });
                    layoutDate.setConfig(mConfigTextDate);

                    MConfigText mConfigTextContract = new MConfigText();
                    mConfigTextContract.setImageID(0);
                    mConfigTextContract.setView(mContractInfo.getBatchCode());
                    layoutContract.setConfig(mConfigTextContract);

                    mConfigHuishouleixing = new MConfigText();
                    // Recycle-type codes are loaded on the UI thread here, unlike the other
                    // lookups done in doInBackground.
                    mListHuishouleixing = mBusiness.GetSystemCode("recycle_type");
                    mConfigHuishouleixing.setmListData(mListHuishouleixing);
                    mConfigHuishouleixing.setView("请选择");
                    mConfigHuishouleixing.setImageID(2);
                    mConfigHuishouleixing.setCallback(new TextLatout.Callback()
                    {
                        @Override
                        public void callback(Option option)
                        {
                            mHuishouleixingOption = option;
                        }
                    });
                    layoutHuishouleixing.setConfig(mConfigHuishouleixing);

                    // Same acquirer chooser as in the draft branch, but starting with no selection
                    // and no saved ordersid.
                    if (httpResultAcquirerBean.isResult()) {
                        if(NullUtil.isNotNull(httpResultAcquirerBean.getData())) {

                            mShougoufangList = httpResultAcquirerBean.getData();

                            mListCustomer.clear();
                            for (int i = 0; i < mShougoufangList.size(); i++) {
                                Option option = new Option();
                                option.setName(mShougoufangList.get(i).getCustomername());
                                option.setId(mShougoufangList.get(i).getOrdersid());
                                mListCustomer.add(option);
                            }

                            mConfigShougoufang = new MConfigText();
                            mConfigShougoufang.setmListData(mListCustomer);
                            mConfigShougoufang.setView("请选择");
                            mConfigShougoufang.setImageID(2);
                            mConfigShougoufang.setCallback(new TextLatout.Callback() {
                                @Override
                                public void callback(final Option option) {
                                        mCustomerOption = option;

                                    for (HttpResultAcquirerBean.DataBean bean:mShougoufangList) {
                                        if (bean.getOrdersid().equals(option.getId()))
                                        {
                                            price1 = bean.getPrice1();
                                            price2 = bean.getPrice2();
                                            price3 = bean.getPrice3();
                                            ordersid = bean.getOrdersid();
                                        }
                                    }

                                    // Same order rule as above: the index 2 call must be last so
                                    // the summary views refresh after all three rows are repriced.
                                    afreshCalculate(0,price1);
                                    afreshCalculate(1,price2);
                                    afreshCalculate(2,price3);

                                    strBeianpizhong = "";
                                    strFudongzhongliang = "";
                                    strCarNum = "";

                                    Log.i("strCarNum", "onPostExecute:573 " + strCarNum);

                                    TaskCarsList taskCarsList = new TaskCarsList();
                                    taskCarsList.execute();
                                }
                            });
                            layoutShougoufang.setConfig(mConfigShougoufang);
                        }
                    }

                    //手养编号
                    if(isManualNumber)
                    {
                        layoutManualNumber.setVisibility(View.VISIBLE);
                    }else
                    {
                        layoutManualNumber.setVisibility(View.GONE);
                    }

                    // With no level list, mSaleResult stays empty, so later get(0) calls throw.
                    if (NullUtil.isNull(mListLevelInfo))
                    {
                        mListLevelInfo = new ArrayList<>();
                    }
                    else
                    {
                        // One empty row per level, carrying the level's description, label and id;
                        // the id later prefixes every photo map key of that row.
                        SaleResult saleResult = new SaleResult();
                        mSaleResultItems = new ArrayList<>();
                        for (int i = 0; i < mListLevelInfo.size(); i++) {
                            SaleResultItem resultItem = new SaleResultItem();

                            resultItem.setDescription(mListLevelInfo.get(i).getDescription());
                            resultItem.setStagename(mListLevelInfo.get(i).getLable());
                            resultItem.setStageid(mListLevelInfo.get(i).getId());

                            mSaleResultItems.add(resultItem);
                        }

                        Log.i("mListLevelInfo", "onPostExecute: "+ new Gson().toJson(mListLevelInfo));

                        // Starts with an empty photo map so getView and TaskDealPhoto can read and
                        // fill it by key.
                        saleResult.setMapPhoto(new HashMap<String, List<PictureInfo>>());

                        saleResult.setItemlist(mSaleResultItems);
                        // The record's date starts as the same current time shown in layoutDate.
                        saleResult.setSellingdate(lDate);
                        saleResult.setBatchcode(mContractInfo.getBatchCode());
                        saleResult.setFarmername(mContractInfo.getFarmerName());
                        saleResult.setFarmerid(mContractInfo.getFarmerid());
                        saleResult.setContractid(mContractInfo.getId());
                        mSaleResult.add(saleResult);
                    }
                    // The adapter is created even when no level list exists, with mSaleResult
                    // empty in that case.
                    adapter4Weight = new AdapterCropEdit(CropWeightSaleAddYuanfengActivity.this);
                    adapter4Weight.setData(mSaleResult);
                    listView_weight.setAdapter(adapter4Weight);

                    // mListPhoto1 is not reset in this branch, so any photos it already holds are
                    // shown ahead of the add cell.
                    List<PictureInfo> listTemp = new ArrayList<>();
                    if (mListPhoto1 == null) {
                        mListPhoto1 = new ArrayList<>();
                    } else {
                        listTemp.addAll(mListPhoto1);
                    }
                    PictureInfo picture = new PictureInfo();
                    listTemp.add(picture);

                    mAdapter4Photoadd = new Adapter4PhotoAdd(mActivity_2);
                    mAdapter4Photoadd.setData(listTemp);

                    gridViewPhoto.setAdapter(mAdapter4Photoadd);
                    gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                }

            }
            catch (Exception e)
            {
                e.printStackTrace();
            }
            finally
            {
                // Hidden in finally so the dialog closes even when building the form throws.
                hideWaitingDialog();
            }
        }
    }


    /**
     * Click handler of the confirmation photo grid: the last cell adds photos through camera or
     * album with request code 6655, while any other cell offers to view or delete the entry of
     * mListPhoto1 at that position.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            // The add cell is last, so its position equals the current photo count; at position 9
            // nine photos already exist and the add is refused with a toast.
            if (mAdapter4Photoadd.isLast(position)) {
                // 最多9张照片
                if (position >= 9) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                    return;
                }
                showOption4Picture(parent, new Runnable() {
                    @Override
                    public void run() {
                        mTakePicture = true;
                        // Camera target named from elapsedRealtime with a "123" extension, so
                        // repeated picks get distinct names.
                        mFilePhotoAdd = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                        takePhoto_new(6655,mFilePhotoAdd.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {

                        mTakePicture = false;
                        mFilePhotoAdd  = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

                        setPhotoCount(mListPhoto1);
                        getPhotoFromAlbum_new(6655);
                    }
                });
                return;
            }

            AlertDialog alertDialog = new AlertDialog.Builder(mContext)
                    .setTitle(getString(R.string.alert_title_prompt)) //设置对话框的标题
                    .setMessage(getString(R.string.alert_message_photo)) //设置对话框的内容
                    .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() { //设置对话框的按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //查看大图
                            PictureInfo picture = mListPhoto1.get(position);
                            // Grid positions map directly to mListPhoto1 indexes because the add
                            // cell is always last.
                            Intent intent = new Intent(mContext, ShowPictureActivity.class);
                            intent.putExtra("picture", picture.getPath());
                            startActivityForResult(intent, 20);
                        }
                    })
                    .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            //移除图片
                            mListPhoto1.remove(position);

                            // Rebuilds the grid list from mListPhoto1 plus a fresh add cell, so
                            // the adapter no longer shows the removed entry.
                            List<PictureInfo> listTemp = new ArrayList<PictureInfo>();
                            PictureInfo picture = new PictureInfo();
                            if (mListPhoto1 != null) {
                                listTemp.addAll(mListPhoto1);
                            }
                            listTemp.add(picture);

                            mAdapter4Photoadd.setData(listTemp);
                        }
                    })
                    .show();//在按键响应事件中显示此对话框
        }
    }

    /**
     * Turns a picked or captured file into a stored photo and files it under the pending row's map
     * key. params are the request code, which is the photo type 97, 98 or 99, and the source file;
     * the source is deleted in finally whether or not BuildPhoto succeeds.
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
        private String strPictureName = null;
        private int mRequestCode = -1;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... params) {
            File fileResult = null;
            File fileSource = null;
            try {
                // Casts depend on the argument order used in onActivityResult: request code first,
                // file second.
                mRequestCode = (int) params[0];
                Log.d("---TaskDealPhoto_doInB", "run: "+ mRequestCode);

                fileSource = (File) params[1];
                strPictureName = mBusiness.BuildPhotoName("crop");
                fileResult = mBusiness.BuildPhoto(strPictureName, fileSource);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Only an existing regular source file is deleted.
                if (fileSource != null && fileSource.isFile() && fileSource.exists()) {
                    fileSource.delete();
                }
            }
            return fileResult;
        }

        @Override
        protected void onPostExecute(File result) {
            try {
                // A null result or missing user info throws into the catch below, so no photo is
                // added and only the waiting dialog is closed.
                if (result == null) {
                    throw new Exception("param file is invalie");
                }

                UserInfo userInfo = mBusiness.GetUserInfo();
                if (userInfo == null) {
                    throw new Exception("user info is invalid");
                }

                // The recorded name swaps a ".123" part for ".jpg"; the path still points at the
                // built file.
                strPictureName = strPictureName.replace(".123", ".jpg");
                String strPath = result.getAbsolutePath();
                PictureInfo picture = new PictureInfo();
                picture.setUserID4App(userInfo.getUserID4App());
                picture.setName(strPictureName);
                picture.setPath(strPath);

                int requestCode = mRequestCode;

                SaleResult saleResult = mSaleResult.get(0);
                Map<String, List<PictureInfo>> mapPhoto = saleResult.getMapPhoto();
                // Key is the row's stageid followed by the type code; for stage id "7" and request
                // 98 it is "798", the same key getView and checkJudgeParams read.
                String key = saleResult.getItemlist().get(mPictureItemPosition).getStageid() + Integer.toString(requestCode);
                Log.d("---TaskDealPh_onPostEx", "run: "+ requestCode);
                List<PictureInfo> listTemp = mapPhoto.get(key);
                // The first photo of a row and type creates the list and stores it in the map, so
                // later photos append to that same list.
                if(listTemp == null)
                {
                    listTemp = new ArrayList<>();
                    mapPhoto.put(key,listTemp);
                }

                listTemp.add(picture);
                // The grid receives a copy plus an add cell, which keeps the placeholder out of
                // the list stored in the map.
                List<PictureInfo> listPictureInfo = new ArrayList<PictureInfo>();
                PictureInfo pictureNew = new PictureInfo();
                //添加用于显示添加界面的对象
                if (listTemp != null) {
                    listPictureInfo.addAll(listTemp);
                }
                listPictureInfo.add(pictureNew);
                // mAdapter4Photo is the grid chosen in Listener4Photo before the pick; the next
                // getView also rebuilds every grid from the map.
                mAdapter4Photo.setData(listPictureInfo);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Binds one row per item: count, weight, price, deduction and money fields plus three photo
     * grids. Text edits reach ViewHolder.updateUI only through watchers attached while a field has
     * focus.
     */
    private class AdapterCropEdit extends BaseAdapter
    {
        private int selectIndex = -1;        //被选中的EditText的下标
        ExtendedEditText selectView;         //被选中的EditText
        private Activity cropEditActivity = null;
        /**
         * Record list handed over by setData. Rows are read from its first record's item list,
         * while getCount uses the activity's mSaleResultItems, so both lists must have the same
         * length.
         */
        private List<SaleResult> mSaleResult = null;

        public AdapterCropEdit(Activity activity) {
            cropEditActivity = activity;
            // Reassigns the activity's business field from the same getInstance call.
            mBusiness = MBusinessManager.getInstance();
        }

        public void setData(List<SaleResult> list) {
            mSaleResult = list;
            this.notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return mSaleResultItems.size();
        }

        @Override
        public SaleResultItem getItem(int position) {
            return mSaleResultItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return (long)position;
        }

        /**
         * Rebinds everything on each call: values come from the row item, focus listeners are
         * replaced, and new Adapter4Photo and Listener4Photo objects are made for the three grids,
         * so grid state always comes from the record's photo map.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            final AdapterCropEdit.ViewHolder viewHolder;
            if (convertView == null) {
                convertView = LayoutInflater.from(cropEditActivity).inflate(R.layout.layout_list_crop_weight_new, null);

                viewHolder                              = new AdapterCropEdit.ViewHolder();
                viewHolder.textView_number              = (TextView)convertView.findViewById(R.id.textView_number);
                viewHolder.layout_number                = (LinearLayout)convertView.findViewById(R.id.layout_number);
                viewHolder.layout_weight_car            = (LinearLayout)convertView.findViewById(R.id.layout_weight_car);
                viewHolder.layout_weight_all            = (LinearLayout)convertView.findViewById(R.id.layout_weight_all);
                viewHolder.layout_weight_animal         = (LinearLayout)convertView.findViewById(R.id.layout_weight_animal);
                viewHolder.layout_weight_animal_av      = (LinearLayout)convertView.findViewById(R.id.layout_weight_animal_av);
                viewHolder.layout_price                 = (LinearLayout)convertView.findViewById(R.id.layout_price);
                viewHolder.layout_cutpayment            = (LinearLayout)convertView.findViewById(R.id.layout_cutpayment);
                viewHolder.layout_money                 = (LinearLayout)convertView.findViewById(R.id.layout_money);
                viewHolder.gridView_photo_car           = (NoScrollGridview)convertView.findViewById(R.id.gridView_photo_car);
                viewHolder.gridView_photo_all           = (NoScrollGridview)convertView.findViewById(R.id.gridView_photo_all);
                viewHolder.gridView_photo_cutpayment    = (NoScrollGridview)convertView.findViewById(R.id.gridView_photo_cutpayment);

                viewHolder.editText_number              = (ExtendedEditText)convertView.findViewById(R.id.editText_number);
                viewHolder.editText_weight_car          = (ExtendedEditText)convertView.findViewById(R.id.editText_weight_car);
                viewHolder.editText_weight_all          = (ExtendedEditText)convertView.findViewById(R.id.editText_weight_all);
                viewHolder.editText_weight_animal       = (ExtendedEditText)convertView.findViewById(R.id.editText_weight_animal);
                viewHolder.editText_weight_animal_av    = (ExtendedEditText)convertView.findViewById(R.id.editText_weight_animal_av);
                viewHolder.editText_price               = (ExtendedEditText)convertView.findViewById(R.id.editText_price);
                viewHolder.editText_cutpayment          = (ExtendedEditText)convertView.findViewById(R.id.editText_cutpayment);
                viewHolder.editText_money               = (ExtendedEditText)convertView.findViewById(R.id.editText_money);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (AdapterCropEdit.ViewHolder) convertView.getTag();
            }

            // Row data is read from the first record's item list at this position.
            SaleResultItem item = mSaleResult.get(0).getItemlist().get(position);
            viewHolder.textView_number.setText(item.getDescription()+"数量(头)");

            viewHolder.editText_number.setText(NullUtil.setNotNullStr_cutZero(item.getAmount()+""));

            // Sale type "1": tare and gross are entered and net is read-only, since updateUI
            // derives it as gross minus tare. Other types hide tare and gross and let net be typed
            // directly.
            if(type.equals("1"))
            {
                viewHolder.layout_weight_car.setVisibility(View.VISIBLE);
                viewHolder.layout_weight_all.setVisibility(View.VISIBLE);
                viewHolder.editText_weight_animal.setEnabled(false);
                viewHolder.editText_weight_animal.setBackgroundResource(R.drawable.shape_edit_background_enable);
                viewHolder.editText_weight_car.setText(NullUtil.setNotNullStr_cutZero(item.getTareweight()));
                viewHolder.editText_weight_all.setText(NullUtil.setNotNullStr_cutZero(item.getGrossweight()));
            }else
            {
                viewHolder.layout_weight_car.setVisibility(View.GONE);
                viewHolder.layout_weight_all.setVisibility(View.GONE);
                viewHolder.editText_weight_animal.setEnabled(true);
                viewHolder.editText_weight_animal.setBackgroundResource(R.drawable.shape_layout_backgound_radius);
            }

            viewHolder.editText_weight_animal.setText(NullUtil.setNotNullStr_cutZero(item.getNetweight()));
            viewHolder.editText_weight_animal_av.setText(NullUtil.setNotNullStr_cutZero(item.getAvgweight()));
            viewHolder.editText_price.setText(NullUtil.setNotNullStr_cutZero(item.getPrice()));
            viewHolder.editText_cutpayment.setText(NullUtil.setNotNullStr_cutZero(item.getSubmoney()));
            viewHolder.editText_money.setText(NullUtil.setNotNullStr_cutZero(item.getMoney()));
            // Focus gained: adds a watcher that sends each change to updateUI with key "number".
            // Focus lost: records this row and field as the selection and calls
            // clearTextChangedListeners on the field, so watchers exist only while the field is
            // being edited.
            viewHolder.editText_number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (viewHolder.editText_number.hasFocus()) {
                        viewHolder.editText_number.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                viewHolder.updateUI(position,"number",s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = viewHolder.editText_number;
                        viewHolder.editText_number.clearTextChangedListeners();
                    }
                }
            });

            // Same focus pattern for the tare field, routed as "weightcar"; a tare change
            // recomputes net, average and money.
            viewHolder.editText_weight_car.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (viewHolder.editText_weight_car.hasFocus()) {
                        viewHolder.editText_weight_car.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                viewHolder.updateUI(position,"weightcar",s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = viewHolder.editText_weight_car;
                        viewHolder.editText_weight_car.clearTextChangedListeners();
                    }
                }
            });

            // Same focus pattern for the gross field, routed as "weightall".
            viewHolder.editText_weight_all.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (viewHolder.editText_weight_all.hasFocus()) {
                        viewHolder.editText_weight_all.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                viewHolder.updateUI(position,"weightall",s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = viewHolder.editText_weight_all;
                        viewHolder.editText_weight_all.clearTextChangedListeners();
                    }
                }
            });

            // Same focus pattern for the net field, routed as "weightanimal"; it can only gain
            // focus when enabled, which is for types other than "1".
            viewHolder.editText_weight_animal.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (viewHolder.editText_weight_animal.hasFocus()) {
                        viewHolder.editText_weight_animal.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                viewHolder.updateUI(position,"weightanimal",s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = viewHolder.editText_weight_animal;
                        viewHolder.editText_weight_animal.clearTextChangedListeners();
                    }
                }
            });

            // Same focus pattern for the price field, routed as "price".
            viewHolder.editText_price.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (viewHolder.editText_price.hasFocus()) {
                        viewHolder.editText_price.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                viewHolder.updateUI(position,"price",s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = viewHolder.editText_price;
                        viewHolder.editText_price.clearTextChangedListeners();
                    }
                }
            });

            // Same focus pattern for the deduction field, routed as "cutpayment".
            viewHolder.editText_cutpayment.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                @Override
                public void onFocusChange(View v, boolean hasFocus) {
                    if (viewHolder.editText_cutpayment.hasFocus()) {
                        viewHolder.editText_cutpayment.addTextChangedListener(new TextWatcher() {
                            @Override
                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                            }

                            @Override
                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                viewHolder.updateUI(position,"cutpayment",s.toString());
                            }

                            @Override
                            public void afterTextChanged(Editable s) {

                            }
                        });
                    } else {
                        selectIndex = position;
                        selectView = viewHolder.editText_cutpayment;
                        viewHolder.editText_cutpayment.clearTextChangedListeners();
                    }
                }
            });

            // 照片类型: 99 皮重, 98 毛重, 97 扣账
            Map<String, List<PictureInfo>> mapPhoto = mSaleResult.get(0).getMapPhoto();
            // Grid for type 99: map photos of this row plus an add cell. Its Listener4Photo
            // carries the row position and type 99, so a new photo returns under key stageid +
            // "99".
            List<PictureInfo> listTemp = null;
            listTemp = mapPhoto.get(item.getStageid() + Integer.toString(99));
            List<PictureInfo> listTarePhoto = new ArrayList<>();
            if (listTemp != null) {
                listTarePhoto.addAll(listTemp);
            }
            PictureInfo picture = new PictureInfo();
            listTarePhoto.add(picture);
            Adapter4Photo adapter4Photo = new Adapter4Photo(CropWeightSaleAddYuanfengActivity.this);
            adapter4Photo.setData(listTarePhoto);
            viewHolder.gridView_photo_car.setAdapter(adapter4Photo);
            Listener4Photo listener = new Listener4Photo(viewHolder, adapter4Photo, mSaleResult.get(0), position, 99);
            viewHolder.gridView_photo_car.setOnItemClickListener(listener);


            // Same setup for type 98, with its own adapter and listener.
            Adapter4Photo adapter4Photo4 = new Adapter4Photo(CropWeightSaleAddYuanfengActivity.this);
            listTemp = mapPhoto.get(item.getStageid() + Integer.toString(98));
            listTarePhoto = new ArrayList<>();
            if (listTemp != null) {
                listTarePhoto.addAll(listTemp);
            }
            PictureInfo picture4 = new PictureInfo();
            listTarePhoto.add(picture4);
            adapter4Photo4.setData(listTarePhoto);
            viewHolder.gridView_photo_all.setAdapter(adapter4Photo4);
            Listener4Photo listener4 = new Listener4Photo(viewHolder, adapter4Photo4, mSaleResult.get(0), position, 98);
            viewHolder.gridView_photo_all.setOnItemClickListener(listener4);

            // Same setup for type 97, with its own adapter and listener.
            Adapter4Photo adapter4Photo5 = new Adapter4Photo(CropWeightSaleAddYuanfengActivity.this);
            listTemp = mapPhoto.get(item.getStageid() + Integer.toString(97));
            listTarePhoto = new ArrayList<>();
            if (listTemp != null) {
                listTarePhoto.addAll(listTemp);
            }
            PictureInfo picture5 = new PictureInfo();
            listTarePhoto.add(picture5);
            adapter4Photo5.setData(listTarePhoto);
            viewHolder.gridView_photo_cutpayment.setAdapter(adapter4Photo5);
            Listener4Photo listener5 = new Listener4Photo(viewHolder, adapter4Photo5, mSaleResult.get(0), position, 97);
            viewHolder.gridView_photo_cutpayment.setOnItemClickListener(listener5);

            return convertView;
        }


        /**
         * Views of one row; updateUI writes derived values back into these same views.
         */
        private class ViewHolder
        {
            public TextView textView_number;
            public ExtendedEditText editText_number;
            public ExtendedEditText editText_weight_car;
            public ExtendedEditText editText_weight_all;
            public ExtendedEditText editText_weight_animal;
            public ExtendedEditText editText_weight_animal_av;
            public ExtendedEditText editText_price;
            public ExtendedEditText editText_cutpayment;
            public ExtendedEditText editText_money;
            public NoScrollGridview gridView_photo_car;
            public NoScrollGridview gridView_photo_all;
            public NoScrollGridview gridView_photo_cutpayment;

            public LinearLayout layout_number;
            public LinearLayout layout_weight_car;
            public LinearLayout layout_weight_all;
            public LinearLayout layout_weight_animal;
            public LinearLayout layout_weight_animal_av;
            public LinearLayout layout_price;
            public LinearLayout layout_cutpayment;
            public LinearLayout layout_money;

            /**
             * Applies one edited field to row position, recomputes the derived row values, then
             * totals all rows into the record and the summary views. Rules: net = gross - tare,
             * average = net / amount, money = net * price - deduction. Example for "weightall":
             * stored tare 200, new gross 1200, amount 10, price 15 and deduction 500 give net
             * 1000, average 100 and money 14500. The other values of the row are read from the
             * item, not from the views.
             */
            public void updateUI(int position, String type, final String content)
            {
                String sub = "";
                // Text ending in "." is a number still being typed, such as "12.", so nothing is
                // updated until a digit follows.
                if(content.length() > 0)
                {
                    sub = content.substring(content.length()-1);
                }

                if (sub.equals(".")) {
                    return;
                }
                // Current row values; null, empty or "." strings read as 0.
                Double amount = getEditString2Double(mSaleResultItems.get(position).getAmount()+"");


                Double tare = getEditString2Double(mSaleResultItems.get(position).getTareweight());

                Double gross = getEditString2Double(mSaleResultItems.get(position).getGrossweight());

                Double net = getEditString2Double(mSaleResultItems.get(position).getNetweight());

                Double avg = getEditString2Double(mSaleResultItems.get(position).getAvgweight());

                Double old_price = getEditString2Double(mSaleResultItems.get(position).getPrice());

                Double submoney = getEditString2Double(mSaleResultItems.get(position).getSubmoney());

                Double money = getEditString2Double(mSaleResultItems.get(position).getMoney());
                // price starts as the stored price so weight and deduction edits reuse it.
                Double price = old_price;
                switch (type)
                {
                    // A zero or empty count clears the average and stores 0; otherwise the count
                    // is parsed as an int and the average recomputed from the stored net, e.g. net
                    // 1000 and count "8" give 125.
                    case "number": //数量
                        if(getEditString2Double(content) == 0)
                        {
                            mSaleResultItems.get(position).setAvgweight("");
                            mSaleResultItems.get(position).setAmount(0);
                            editText_weight_animal_av.setText("");
                        }
                        else
                        {
                            avg = Arith.div(net,getEditString2Double(content));
                            mSaleResultItems.get(position).setAmount(Integer.parseInt(content));
                            mSaleResultItems.get(position).setAvgweight(ConvertUtil.doubleToStr(avg));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(avg));
                        }
                        break;
                    // Tare edit: net follows from the stored gross. With zero heads the average is
                    // cleared and the amount set to 0; money is recomputed either way.
                    case "weightcar": //皮重
                        tare = getEditString2Double(content);
                        net = Arith.sub(gross,tare);
                        mSaleResultItems.get(position).setTareweight(ConvertUtil.doubleToStr(tare));
                        mSaleResultItems.get(position).setNetweight(ConvertUtil.doubleToStr(net));
                        editText_weight_animal.setText(ConvertUtil.doubleToStr(net));
                        if(amount == 0)
                        {
                            mSaleResultItems.get(position).setAvgweight("");
                            mSaleResultItems.get(position).setAmount(0);
                            editText_weight_animal_av.setText("");
                        }
                        else
                        {
                            avg = Arith.div(net,amount);
                            mSaleResultItems.get(position).setAvgweight(ConvertUtil.doubleToStr(avg));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(avg));
                        }
                        money = Arith.sub(Arith.mul(net,price),submoney);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(money));
                        editText_money.setText(ConvertUtil.doubleToStr(money));
                        break;
                    // Gross edit: net follows from the stored tare, with the same average and
                    // money handling as a tare edit.
                    case "weightall": //总重
                        gross = getEditString2Double(content);
                        net = Arith.sub(gross,tare);
                        mSaleResultItems.get(position).setGrossweight(ConvertUtil.doubleToStr(gross));
                        mSaleResultItems.get(position).setNetweight(ConvertUtil.doubleToStr(net));
                        editText_weight_animal.setText(ConvertUtil.doubleToStr(net));
                        if(amount == 0)
                        {
                            mSaleResultItems.get(position).setAvgweight("");
                            mSaleResultItems.get(position).setAmount(0);
                            editText_weight_animal_av.setText("");
                        }
                        else
                        {
                            avg = Arith.div(net,amount);
                            mSaleResultItems.get(position).setAvgweight(ConvertUtil.doubleToStr(avg));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(avg));
                        }
                        money = Arith.sub(Arith.mul(net,price),submoney);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(money));
                        editText_money.setText(ConvertUtil.doubleToStr(money));
                        break;
                    // Net typed directly; tare and gross are left as stored.
                    case "weightanimal": //实重
                        net =  getEditString2Double(content);
                        mSaleResultItems.get(position).setNetweight(ConvertUtil.doubleToStr(net));
                        if(amount == 0)
                        {
                            mSaleResultItems.get(position).setAvgweight("");
                            mSaleResultItems.get(position).setAmount(0);
                            editText_weight_animal_av.setText("");
                        }
                        else
                        {
                            avg = Arith.div(net,amount);
                            mSaleResultItems.get(position).setAvgweight(ConvertUtil.doubleToStr(avg));
                            editText_weight_animal_av.setText(ConvertUtil.doubleToStr(avg));
                        }
                        money = Arith.sub(Arith.mul(net,price),submoney);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(money));
                        editText_money.setText(ConvertUtil.doubleToStr(money));
                        break;
                    // A price edit changes only money, using the stored net and deduction.
                    case "price": //单价
                        price =  getEditString2Double(content);
                        mSaleResultItems.get(position).setPrice(ConvertUtil.doubleToStr(price));
                        money = Arith.sub(Arith.mul(net,price),submoney);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(money));
                        editText_money.setText(ConvertUtil.doubleToStr(money));
                        break;
                    // Deduction edit, e.g. 300 on net 1000 at price 15 gives money 14700.
                    case "cutpayment": //扣账
                        submoney =  getEditString2Double(content);
                        mSaleResultItems.get(position).setSubmoney(ConvertUtil.doubleToStr(submoney));
                        money = Arith.sub(Arith.mul(net,price),submoney);
                        mSaleResultItems.get(position).setMoney(ConvertUtil.doubleToStr(money));
                        editText_money.setText(ConvertUtil.doubleToStr(money));
                        break;
                }

                // Totals over all rows, computed the same way as in afreshCalculate, then written
                // to the record and the summary views; both money fields are overwritten with the
                // new total.
                Double sum_number = 0.0, sum_net = 0.0, sum_money= 0.0;
                for (int i = 0; i < mSaleResultItems.size(); i++) {
                    amount = (NullUtil.isNotNull(mSaleResultItems.get(i).getAmount()))?getEditString2Double(mSaleResultItems.get(i).getAmount()+""):0;
                    sum_number = Arith.add(sum_number,amount);
                    net = (NullUtil.isNotNull(mSaleResultItems.get(i).getAmount()))?getEditString2Double(mSaleResultItems.get(i).getNetweight()):0;
                    sum_net = Arith.add(sum_net,net);
                    money = (NullUtil.isNotNull(mSaleResultItems.get(i).getMoney()))?getEditString2Double(mSaleResultItems.get(i).getMoney()):0;
                    sum_money = Arith.add(sum_money,money);
                }

                avg = (sum_number == 0)?0:Arith.div(sum_net,sum_number);

                mSaleResult.get(0).setSellingamount(ConvertUtil.doubleToStr_noReserve(sum_number));
                mSaleResult.get(0).setSellingweight(ConvertUtil.doubleToStr(sum_net));
                mSaleResult.get(0).setSellingmoney(ConvertUtil.doubleToStr(sum_money));
                mSaleResult.get(0).setSellingavgweight(ConvertUtil.doubleToStr(avg));
                mSaleResult.get(0).setShouldmoney(ConvertUtil.doubleToStr(sum_money));
                textViewSumNumber.setText(ConvertUtil.doubleToStr_noReserve(sum_number));
                textViewSumWeight.setText(ConvertUtil.doubleToStr(sum_net));
                textViewSumMoney.setText(ConvertUtil.doubleToStr(sum_money));
                textViewSumAvWeight.setText(ConvertUtil.doubleToStr(avg));
                editTextMoney.setText(ConvertUtil.doubleToStr(sum_money));
                editTextMoneyReal.setText(ConvertUtil.doubleToStr(sum_money));
            }
        }
    }

    /**
     * Parses edit text to a Double, treating text that NullUtil.isNotNull rejects and a lone "."
     * as 0; any other non-numeric text makes Double.valueOf throw NumberFormatException.
     */
    private Double getEditString2Double(String str)
    {
        return (NullUtil.isNotNull(str) && !".".equals(str))?Double.valueOf(str):0;
    }

    /**
     * Click handler for one row photo grid, fixed to a row index and a photo type from 97 to 99.
     * The last cell starts a camera or album pick whose request code is that type; other cells
     * open the photo full size or delete it from the record's map.
     */
    private class Listener4Photo implements AdapterView.OnItemClickListener {
        private Adapter4Photo mAdapter4Photo = null;
        private SaleResult mSaleResult = null;
        private AdapterCropEdit.ViewHolder mViewHolder = null;
        private int mWeightIndex = 0;
        private int mPhotoType   = 0;
        private int mTakePhotoType = 0;

        public Listener4Photo(AdapterCropEdit.ViewHolder viewHolder, Adapter4Photo adapter4Photo, SaleResult saleResult, int weightIndex, int photoType) {
            mViewHolder = viewHolder;
            mAdapter4Photo = adapter4Photo;
            mSaleResult = saleResult;
            mWeightIndex = weightIndex;
            mPhotoType = photoType;
            Log.d("---Listener4Photo", "Listener4Photo: "+weightIndex);
            // 根据功能开关选择拍照方式
            String strFunctionID = String.format("%s-D-%s", "SWT", "PXC");
            // The function switch decides which mode value is passed to showOption4Picture.
            boolean blnTest = mBusiness.IsFunctionEnable(strFunctionID, true);
            if (blnTest)
            {
                mTakePhotoType = 17;
            } else
            {
                mTakePhotoType = 1;
            }
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

            // Records the row before anything else, so TaskDealPhoto, which runs after the pick
            // returns, files the photo under this row.
            mPictureItemPosition = mWeightIndex;

            if (mAdapter4Photo.isLast(position)) {
                showOption4Picture(parent, mTakePhotoType , new Runnable() {
                    @Override
                    public void run() {
                            // Points the activity's pending holder and adapter at this grid so the
                            // finished photo appears here.
                            CropWeightSaleAddYuanfengActivity.this.mViewHolder = Listener4Photo.this.mViewHolder;
                            CropWeightSaleAddYuanfengActivity.this.mAdapter4Photo = Listener4Photo.this.mAdapter4Photo;
                            mTakePicture = true;
                            // Capture target; onActivityResult checks or fills this file before
                            // TaskDealPhoto runs.
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            // The photo type doubles as the request code, which onActivityResult
                            // accepts in the range 97 to 99.
                            takePhoto(mPhotoType, mFilePhoto.getPath());
                    }
                }, new Runnable() {
                    @Override
                    public void run() {
                            CropWeightSaleAddYuanfengActivity.this.mViewHolder = Listener4Photo.this.mViewHolder;
                            CropWeightSaleAddYuanfengActivity.this.mAdapter4Photo = Listener4Photo.this.mAdapter4Photo;
                            mTakePicture = false;
                            // An album pick also gets a fresh target file, into which
                            // onActivityResult copies the chosen image.
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            getPhotoFromAlbum(mPhotoType);
                    }
                });
                return;
            }

            AlertDialog alertDialog = new AlertDialog.Builder(CropWeightSaleAddYuanfengActivity.this)
                    .setTitle(getString(R.string.alert_title_prompt)) //设置对话框的标题
                    .setMessage(getString(R.string.alert_message_photo)) //设置对话框的内容
                    .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() { //设置对话框的按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    })
                    .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // A missing map entry or position makes a call throw; the catch only
                            // logs, and nothing is opened.
                            try
                            {
                                Map<String, List<PictureInfo>> mapPhoto = mSaleResult.getMapPhoto();
                                // Same key scheme as TaskDealPhoto: row stageid plus type. Because
                                // the add cell is last, the clicked position is also the index in
                                // the map list.
                                String key = mSaleResult.getItemlist().get(mWeightIndex).getStageid() + Integer.toString(mPhotoType);
                                Log.d("--------4", "getView: "+key);
                                List<PictureInfo> listTemp = mapPhoto.get(key);
                                PictureInfo picture = listTemp.get(position);
                                //查看大图
                                Intent intent = new Intent(CropWeightSaleAddYuanfengActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture", picture.getPath());
                                startActivityForResult(intent, C_REQUEST_CODE_VIEW_PHOTO);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    })
                    .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            try
                            {
                                Map<String, List<PictureInfo>> mapPhoto = mSaleResult.getMapPhoto();
                                String key = mSaleResult.getItemlist().get(mWeightIndex).getStageid() + Integer.toString(mPhotoType);
                                List<PictureInfo> listTemp = mapPhoto.get(key);
                                // Removes from the list stored in the map, so the deletion carries
                                // into the record saved or submitted later.
                                listTemp.remove(position);

                                // The grid is refreshed with a copy of the remaining photos plus a
                                // new add cell.
                                List<PictureInfo> listPictureInfo = new ArrayList<PictureInfo>();
                                PictureInfo pictureNew = new PictureInfo();
                                //添加用于显示添加界面的对象
                                if (listTemp != null) {
                                    listPictureInfo.addAll(listTemp);
                                }
                                listPictureInfo.add(pictureNew);
                                mAdapter4Photo.setData(listPictureInfo);
                            }
                            catch (Exception e)
                            {
                                e.printStackTrace();
                            }
                        }
                    })
                    .show();//在按键响应事件中显示此对话框
        }
    }

    /**
     * Grid adapter for row photos; the last entry of its list is always the add cell and is drawn
     * as the camera icon.
     */
    private class Adapter4Photo extends BaseAdapter {
        private Context mContext = null;
        private List<PictureInfo> mListPhoto = null;

        public Adapter4Photo(Context context) {
            mContext = context;
        }

        public void setData(List<PictureInfo> list) {
            mListPhoto = list;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // An adapter with no list set shows no cells.
            return (mListPhoto == null) ? 0 : mListPhoto.size();
        }

        /**
         * Out-of-range positions are logged and return null.
         */
        @Override
        public PictureInfo getItem(int position) {
            PictureInfo result = null;
            try {
                result = mListPhoto.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View result = convertView;
            if (result == null)
            {
                LayoutInflater inflater = LayoutInflater.from(mContext);
                result = inflater.inflate(R.layout.layout_grid_photo_small, null);
            }

            result.setClickable(false);
            result.setPressed(false);
            result.setEnabled(false);
            ImageView imageViewPhoto = (ImageView) result.findViewById(R.id.imageView_photo);

            if (isLast(position)) {
                Picasso
                        .with(mContext)
                        .load(R.drawable.ic_camera_chose)
                        .into(imageViewPhoto);
            } else {

                PictureInfo picture = getItem(position);
                String strTemp = picture.getPath();
                // Paths lacking MSystemSetting.C_PROTOCOL are treated as local files and turned
                // into file URIs for Picasso; other paths load as they are.
                if (strTemp.indexOf(MSystemSetting.C_PROTOCOL) == -1) {
                    strTemp = Uri.fromFile(new File(strTemp)).toString();
                }
                Picasso
                        .with(mContext)
                        .load(strTemp)
                        .into(imageViewPhoto);
                Log.i("strTemp------", "getView strTemp : "+ strTemp);
            }

            return result;
        }

        /**
         * Refuses index 0 and a missing list, returning false after logging; otherwise removes the
         * entry and refreshes the grid.
         */
        public boolean deletePhoto(int index) {
            boolean result = true;
            try {
                if (index == 0)
                    throw new Exception("0 item can't be delete ");
                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }
                mListPhoto.remove(index);
                notifyDataSetChanged();
            } catch (Exception e) {
                result = false;
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Returns false instead of throwing when the photo or the list is null.
         */
        public boolean addPhoto(PictureInfo picture) {
            boolean result = true;
            try {
                if (picture == null) {
                    throw new Exception("param picture is invalid");
                }
                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }
                mListPhoto.add(picture);
                notifyDataSetChanged();
            } catch (Exception e) {
                result = false;
                e.printStackTrace();
            }
            return result;
        }

        /**
         * Returns false when the photo or list is null or the index is out of range, since set's
         * exception is caught as well.
         */
        public boolean modifyPhoto(int index, PictureInfo picture) {
            boolean result = true;
            try {
                if (picture == null) {
                    throw new Exception("param picture is invalid");
                }
                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }
                mListPhoto.set(index, picture);
                notifyDataSetChanged();
            } catch (Exception e) {
                result = false;
                e.printStackTrace();
            }
            return result;
        }

        /**
         * True only for the add cell, at position size - 1; with no list it logs and returns
         * false.
         */
        public boolean isLast(int position) {
            boolean result = false;
            try {
                if (mListPhoto == null) {
                    throw new Exception("list is invalid");
                }
                result = (position == mListPhoto.size() - 1);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return result;
        }
    }

    /**
     * Writes the current record as draft JSON under the contract with type 4 or 5, then saves and
     * uploads the confirmation photos. Unlike the submit path it runs no validation, so an
     * incomplete record can be stored.
     */
    private class TaskSaveData extends AsyncTask<Void, Integer, Boolean>
    {
        private String errorDesc;
        private String strMoneyReal;
        private String strRemark;
        private String strManualNumber;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showWaitingDialog(false);
            // Edit texts are read here on the UI thread and carried into doInBackground.
            strMoneyReal = editTextMoneyReal.getText().toString();
            strRemark = tvRemark.getText().toString();
            strManualNumber = editTextManualNumber.getText().toString();
        }

        @Override
        protected Boolean doInBackground(Void... voids)
        {
            if(NullUtil.isNull(mSaleResult.get(0)))
            {
                Toast.makeText(mBaseContext,"数据为空",Toast.LENGTH_SHORT).show();
                return false;
            }

            // decid is copied only when a car option is chosen.
            if(NullUtil.isNotNull(strCarNum) && mCarnumOption != null) {
                mSaleResult.get(0).setCarplate(strCarNum);
                mSaleResult.get(0).setDecid(mCarnumOption.getId());
            }

            mSaleResult.get(0).setManualororder("2");
            if(NullUtil.isNotNull(strFudongzhongliang))
            {
                mSaleResult.get(0).setFloatingweight(strFudongzhongliang);
            }

            // Turns the chosen option's ordersid into the acquirer's customerid; with no match the
            // record keeps its earlier customerid.
            for (int i = 0; i < mShougoufangList.size(); i++) {
                if (mShougoufangList.get(i).getOrdersid().equals(mCustomerOption.getId())) {
                    mSaleResult.get(0).setCustomerid(mShougoufangList.get(i).getCustomerid());
                }
            }

            mSaleResult.get(0).setRecycleType(mHuishouleixingOption.getId());
            mSaleResult.get(0).setCustomername(mCustomerOption.getName());
            mSaleResult.get(0).setTempordersid(mCustomerOption.getId());
            mSaleResult.get(0).setCarplate(strCarNum);
            mSaleResult.get(0).setBatareweight(strBeianpizhong);


            mSaleResult.get(0).setRealmoney(strMoneyReal);
            mSaleResult.get(0).setRemark(strRemark);
            mSaleResult.get(0).setManualNumber(strManualNumber);
            // Confirmation photos are stored as one string by PhotoUtil.photosToStr; TaskInit
            // reads them back with strToPhotos.
            mSaleResult.get(0).setPhoto(PhotoUtil.photosToStr(mListPhoto1));

            mSaleResult.get(0).setSellingtype(type);

            Gson gson = new Gson();
            String json = gson.toJson(mSaleResult.get(0));

            Log.i("TAG", "SaveData: "+json);

            ContractInfo contractInfo = mContractTotal.getContractInfo();
            // One draft entry per save, keyed by contract id and type.
            List<TempData> tempList = new ArrayList<>();
            TempData tempData = new TempData();
            tempData.setContractid(contractInfo.getId());
            if("1".equals(type))
            {
                tempData.setType(4);
            }else
            {
                tempData.setType(5);
            }
            tempData.setData(json);
            tempList.add(tempData);
            mBusiness.Y_SaveTempData(tempList);

            mBusiness.savePictures(mListPhoto1);
            mBusiness.UploadPicture();


            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            hideWaitingDialog();
            super.onPostExecute(aBoolean);

            // Only a successful save closes the screen.
            if(aBoolean)
            {

                Toast.makeText(mBaseContext,"暂存成功",Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    /**
     * Loads the cars for the chosen acquirer and turns them into the plate chooser, reselecting
     * the record's decid when it is still listed.
     */
    private class TaskCarsList extends AsyncTask<Void, Integer, Boolean>
    {
        private HttpResultCarsData carsInfo;

        @Override
        protected Boolean doInBackground(Void... params)
        {
            // customerid of the acquirer whose ordersid matches the chosen option; it stays empty
            // when none matches.
            String strCustomerid = "";
            for (int i = 0; i < mShougoufangList.size(); i++) {
                if (mShougoufangList.get(i).getOrdersid().equals(mCustomerOption.getId())) {
                    strCustomerid = mShougoufangList.get(i).getCustomerid();
                }
            }

            String Type = "2";
            String dataState = null;
            String roworloin = null;
            carsInfo = mBusiness.getCarsDatas(Type,dataState,strCustomerid,
                    roworloin,ordersid);

            return carsInfo.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            if(aBoolean)
            {
                final List<HttpResultCarsData.DataBean> list = carsInfo.getData();
                mListCarnum.clear();
                if(NullUtil.isNotNull(list)) {
                    // mCarnumOption is replaced by a blank option as soon as the list is
                    // non-empty, and gets the record's decid and plate only if that id is in the
                    // list.
                    mCarnumOption = new Option();
                    for (int i = 0; i < list.size(); i++) {
                        Option option = new Option();
                        option.setName(list.get(i).getPlate());
                        option.setId(list.get(i).getId());
                        mListCarnum.add(option);
                    }
                    mConfigCarnum = new MConfigText();
                    mConfigCarnum.setmListData(mListCarnum);

                    // Reselection matches the record's decid; after an acquirer change the record
                    // still holds the earlier decid, so that car is reselected only if the new
                    // list contains it.
                    boolean isExist = false;
                    for (Option optionTemp : mListCarnum) {
                        if (optionTemp.getId().equals(mSaleResult.get(0).getDecid())) {
                            isExist = true;
                        }
                    }

                    if (isExist) {
                        mCarnumOption.setId(mSaleResult.get(0).getDecid());
                        mCarnumOption.setName(mSaleResult.get(0).getCarplate());
                        strCarNum = mCarnumOption.getName();
                        Log.i("strCarNum", "onPostExecute: "+strCarNum);

                        mConfigCarnum.setView(strCarNum);
                        edittextCustomerBeianpizhong.setText(strBeianpizhong);

                    } else {
                        // Otherwise the plate is cleared, so checkJudgeParams asks for a choice.
                        strCarNum = "";
                        mConfigCarnum.setView("请选择");
                    }

                    edittextCustomerBeianpizhong.setText(strBeianpizhong);

                    mConfigCarnum.setImageID(2);
                    // Choosing a plate takes strBeianpizhong and strFudongzhongliang from the
                    // matching car entry; both feed the tare limit in checkJudgeParams.
                    mConfigCarnum.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option option) {
                            mCarnumOption = option;
                            strCarNum = mCarnumOption.getName();
                            for (int i = 0; i < list.size(); i++) {
                                if(list.get(i).getId().equals(option.getId()))
                                {
                                    strBeianpizhong = list.get(i).getBatareweight();
                                    strFudongzhongliang = list.get(i).getFloatingweight();
                                    edittextCustomerBeianpizhong.setText(strBeianpizhong);
                                }
                            }

                        }
                    });
                    layoutCarnum.setConfig(mConfigCarnum);
                }
                else
                {
                    // An empty car list only shows a toast; layoutCarnum's config is not replaced.
                    Toast.makeText(mBaseContext,"该客户没有洗消单，请重新选择客户!",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    /**
     * Single-choice list of options with one radio button per row; tapping the row or its radio
     * records the position in index and in the activity's mPosition, then redraws so only that row
     * is checked.
     */
    private class AdapterSearch extends BaseAdapter
    {
        private List<Option> listData = null;
        private Context mcontext = null;
        private int index = 0;
        public AdapterSearch(Context context, List<Option> list)
        {
            mcontext = context;
            listData = list;
        }
        @Override
        public int getCount()
        {
            return listData.size();
        }

        @Override
        public Object getItem(int position)
        {
            return listData.get(position);
        }

        @Override
        public long getItemId(int position)
        {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent)
        {
            ViewHolder vh;
            if (convertView == null)
            {
                LayoutInflater inflater = LayoutInflater.from(mcontext);
                convertView = inflater.inflate(R.layout.layout_list_fuzzy, null, false);
                vh = new ViewHolder();
                vh.name = (TextView)convertView.findViewById(R.id.textview_name);
                vh.phone = (TextView)convertView.findViewById(R.id.textview_phone);
                vh.radioButton = (RadioButton)convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(vh);
            } else
            {
                vh = (ViewHolder) convertView.getTag();
            }
            Option option = listData.get(position);
            vh.name.setText(option.getName());
            vh.phone.setVisibility(View.GONE);
            // Checked state is set on every bind because recycled rows keep their old state.
            if (index == position)
            {
                vh.radioButton.setChecked(true);
            } else
            {
                vh.radioButton.setChecked(false);
            }

            vh.radioButton.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });

            convertView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    index = position;
                    mPosition = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder
        {
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton radioButton = null;
        }


    }

    /**
     * Uploads the whole record list. On success it saves and uploads the confirmation and row
     * photos, deletes this type's draft and closes; on failure it restores the rows checkParams
     * dropped and shows the error text.
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean>
    {
        private String errorDesc;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            // Copies the chosen date from layoutDate's tag right before the upload.
            mSaleResult.get(0).setSellingdate((long)layoutDate.getTag());
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids)
        {
            HttpResultBase result = mBusiness.uploadSaleResult(mSaleResult);

            // Photos are only queued for upload when the record upload succeeded.
            if(result.isResult())
            {
                mBusiness.savePictures(mListPhoto1);
                mBusiness.savePictures(mListPhoto4List);
                Log.i("------checkJudgeParams", "mListPhoto4List: "+new Gson().toJson(mListPhoto4List));
                Log.i("------checkJudgeParams", "mListPhoto4List: "+new Gson().toJson(mListPhoto1));
                Log.i("------checkJudgeParams", "doInBackground: 上传mlistphoto1和嘛ListPhototlist");

                mBusiness.UploadPicture();
            }
            errorDesc = result.getErrorDesc();
            return result.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean)
        {
            hideWaitingDialog();
            super.onPostExecute(aBoolean);

            if(aBoolean)
            {
                // A server message replaces the default success text when one was sent.
                Toast.makeText(mBaseContext,NullUtil.isNull(errorDesc)?"新增成功":errorDesc,Toast.LENGTH_SHORT).show();
                if("1".equals(type))
                {
                    mBusiness.Y_DeleteTempData(mContractID4WebInput,4);
                }else
                {
                    mBusiness.Y_DeleteTempData(mContractID4WebInput,5);
                }
                finish();
            } else
            {
                // Refills the visible rows from the copy, so the user sees and edits the full list
                // again.
                mSaleResultItems.clear();
                mSaleResultItems.addAll(mSaleResultItemsAll);
                adapter4Weight.notifyDataSetChanged();
                Toast.makeText(mBaseContext,errorDesc,Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Server check run before submit. Its errorCode decides the next step: 200 submits, 500 asks
     * for confirmation through showDialog, 400 reports that the sale count exceeds the stock
     * count, and any other code reports a check error.
     */
    private class TaskSaleJudge extends AsyncTask<Void, Integer, Boolean>
    {
        private int errorCode;

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids)
        {
            // The whole record list is sent, as in TaskSubmit.
            HttpResultBase result = mBusiness.setSaleJudge("1",mSaleResult);
            errorCode = result.getErrorCode();
            return result.isResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean)
        {

            super.onPostExecute(aBoolean);
            hideWaitingDialog();
            if(aBoolean)
            {
                // checkParams drops rows with an empty or zero count from the item list; a failed
                // upload puts them back.
                if(errorCode == 200)
                {
                    if (checkParams())
                    {
                        TaskSubmit taskSubmit = new TaskSubmit();
                        taskSubmit.execute();
                    }
                }
                else if(errorCode == 500) //弹出提示
                {
                    showDialog(mContext);
                }
                else if(errorCode == 400)
                {
                    Toast.makeText(mBaseContext,"出栏数量不能超出存栏数量",Toast.LENGTH_LONG).show();
                }
                else
                {
                    Toast.makeText(mBaseContext,"数据校验出错",Toast.LENGTH_LONG).show();
                }
            }
            else
            {
                // A failed request shows a generic error and submits nothing.
                Toast.makeText(mBaseContext,"存栏数和客户资金校验出错",Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Full-screen popup asking whether to submit despite an insufficient customer balance. The
     * window is dimmed to alpha 0.7 while it shows, and the dismiss listener restores alpha 1.
     */
    private void showDialog(Context context) {

        View view = LayoutInflater.from(context).inflate(R.layout.pop_dialog, null);
        TextView tvContent = (TextView) view.findViewById(R.id.tv_content);
        TextView tvTitle = (TextView) view.findViewById(R.id.tv_title);
        TextView tvPositive = (TextView) view.findViewById(R.id.tv_p);
        TextView tvNegative = (TextView) view.findViewById(R.id.tv_n);

        tvTitle.setText("温馨提示");
        tvContent.setText("客户余额不足，您确定要提交？");
        infopopupWindow = new PopupWindow(view, LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT, true);
        infopopupWindow.setAnimationStyle(R.style.PopupWindowAnimation);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.7f;
        getWindow().setAttributes(lp);//设置主窗体背景透明度

        // Restoring the alpha in the dismiss listener covers both buttons and any other way the
        // popup closes.
        infopopupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1;// 1表示完全不透明
                getWindow().setAttributes(lp);// 推出弹窗后，重新设置窗口的透明度
            }
        });

        infopopupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);

        tvPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm runs the same checkParams and TaskSubmit path as code 200, then closes
                // the popup.
                if (checkParams())
                {
                    TaskSubmit taskSubmit = new TaskSubmit();
                    taskSubmit.execute();
                }
                infopopupWindow.dismiss();
            }
        });

        tvNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                infopopupWindow.dismiss();
            }
        });

    }

    /**
     * 提交前剔除数量为空或为0的明细
     * @return 成功与否
     */
    private boolean checkParams() {


        // The copy is taken first, so TaskSubmit can restore the rows removed below. Example:
        // counts 5, 0 and null keep only the first row.
        mSaleResultItemsAll = new ArrayList<>(mSaleResult.get(0).getItemlist());
        Iterator<SaleResultItem> iterator = mSaleResult.get(0).getItemlist().iterator();
        while (iterator.hasNext()) {
            SaleResultItem item = iterator.next();
            if (NullUtil.isNull(item.getAmount()) || item.getAmount() == 0) {
                iterator.remove();
            }
        }
        // Redraws the list so only the kept rows are shown.
        adapter4Weight.notifyDataSetChanged();
        return true;
    }
    /**
     * 确认销售前检查数据是否完整，同时校验日期权限（结转日期前不许提交）及皮重
     * @return 成功与否
     */
    private boolean checkJudgeParams()
    {


        // Dates before lLockDate are refused, and the message shows the lock date as yyyy-MM-dd.
        long dLongLollDate = (long) layoutDate.getTag();
        if (dLongLollDate < lLockDate)
        {
            Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd",lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
            return false;
        }

        SaleResult saleResult = mSaleResult.get(0);
        // Finds the smallest tare among rows with a non-zero count and keeps that row's
        // description for the message. Example: tares 300, 250 and 280 on counted rows give 250. A
        // tare of 0 leaves myDouble at 0, so the next counted row's tare takes its place.
        double  myDouble = 0;
        String strErrorName = "";
        for (int i = 0; i < saleResult.getItemlist().size(); i++) {
            if (NullUtil.isNotNull(saleResult.getItemlist().get(i).getAmount()) && saleResult.getItemlist().get(i).getAmount() != 0)
            {
                //从第一个有效的数量开始，比较最小皮重。
                if (myDouble == 0)
                {
                    myDouble = ConvertUtil.strToDouble(saleResult.getItemlist().get(i).getTareweight());
                    strErrorName = saleResult.getItemlist().get(i).getDescription();
                }
                else
                {
                    if (myDouble > ConvertUtil.strToDouble(saleResult.getItemlist().get(i).getTareweight()))
                    {
                        myDouble = ConvertUtil.strToDouble(saleResult.getItemlist().get(i).getTareweight());
                        strErrorName = saleResult.getItemlist().get(i).getDescription();
                    }
                }
            }

        }

        // Only sale type "1" applies the limit: the smallest tare may not exceed strBeianpizhong
        // plus strFudongzhongliang, so 250 against 200 + 30 is refused.
        if("1".equals(type))
        {
            if(myDouble > ConvertUtil.strToDouble(strBeianpizhong) + ConvertUtil.strToDouble(strFudongzhongliang))
            {
                Toast.makeText(mBaseContext,strErrorName + "猪皮重不允许大于备案皮重加浮动重量", Toast.LENGTH_SHORT).show();
                return false;
            }
        }

        //回收类型判断
        if(!NullUtil.isNotNull(mHuishouleixingOption.getId()))
        {
            Toast.makeText(mBaseContext,"请选择回收类型",Toast.LENGTH_SHORT).show();
            return false;
        }
        else
        {
            // Each passing check writes its value into the record, so a later failure still leaves
            // the earlier values set.
            saleResult.setRecycleType(mHuishouleixingOption.getId());
        }

        //收购方判断
        if(!NullUtil.isNotNull(mCustomerOption.getId()))
        {
            Toast.makeText(mBaseContext,"请选择收购方",Toast.LENGTH_SHORT).show();
            return false;
        }
        else
        {
            // customerid comes from the acquirer whose ordersid equals the chosen option id.
            for (int i = 0; i < mShougoufangList.size(); i++) {
                if (mShougoufangList.get(i).getOrdersid().equals(mCustomerOption.getId())) {
                    saleResult.setCustomerid(mShougoufangList.get(i).getCustomerid());
                }
            }
            saleResult.setCustomername(mCustomerOption.getName());
        }

        //车牌号判断
        if(!NullUtil.isNotNull(strCarNum) || mCarnumOption == null)
        {
            Toast.makeText(mBaseContext,"请选择车牌号",Toast.LENGTH_SHORT).show();
            return false;
        }
        else
        {
            // Plate and decid are copied only once both a plate text and a car option exist.
            saleResult.setCarplate(strCarNum);
            saleResult.setDecid(mCarnumOption.getId());
        }

        // Tare and floating weight are written only when present, so an empty value keeps the
        // record's earlier one.
        if(NullUtil.isNotNull(strBeianpizhong))
        {
            saleResult.setBatareweight(strBeianpizhong);
        }

        if(NullUtil.isNotNull(strFudongzhongliang))
        {
            saleResult.setFloatingweight(strFudongzhongliang);
        }

        saleResult.setManualororder("2");

        //实收金额判断
        if(!NullUtil.isNotNull(editTextMoneyReal.getText().toString()))
        {
            Toast.makeText(mBaseContext,"请输入实收金额",Toast.LENGTH_SHORT).show();
            return false;
        }
        else
        {
            // Received money, remark and manual number are copied from the views only after the
            // money field is found non-empty.
            saleResult.setRealmoney(editTextMoneyReal.getText().toString());
            saleResult.setRemark(tvRemark.getText().toString());
            saleResult.setManualNumber(editTextManualNumber.getText().toString());
        }

        //销售确认单照片判断
        if(!NullUtil.isNotNull(mListPhoto1))
        {
            // An empty confirmation photo list blocks submission.
            Toast.makeText(mBaseContext,"请上传销售确认单照片",Toast.LENGTH_SHORT).show();
            return false;
        }
        else
        {
            saleResult.setPhoto(PhotoUtil.photosToStr(mListPhoto1));
        }

        //上传表格资源
        Map<String, List<PictureInfo>> mapPhoto = saleResult.getMapPhoto();
        // Cleared on every check so repeated submit attempts do not collect duplicates.
        mListPhoto4List.clear();
        for (int i = 0; i < mSaleResult.get(0).getItemlist().size(); i++) {
            // For each row, the lists under stageid + "99", "98" and "97" are added to
            // mListPhoto4List for upload and stored on the item as tarephoto, grossphoto and
            // subphoto strings.
            String strStageID = saleResult.getItemlist().get(i).getStageid();
            List<PictureInfo> listTemp = null;

            listTemp  = mapPhoto.get(strStageID + "99");
            if(NullUtil.isNotNull(listTemp))
            {
                mListPhoto4List.addAll(listTemp);
                saleResult.getItemlist().get(i).setTarephoto(PhotoUtil.photosToStr(listTemp));
            }

            listTemp = null;
            listTemp  = mapPhoto.get(strStageID + "98");
            if(NullUtil.isNotNull(listTemp))
            {
                mListPhoto4List.addAll(listTemp);
                saleResult.getItemlist().get(i).setGrossphoto(PhotoUtil.photosToStr(listTemp));
            }

            listTemp = null;
            listTemp  = mapPhoto.get(strStageID + "97");
            if(NullUtil.isNotNull(listTemp))
            {
                mListPhoto4List.addAll(listTemp);
                saleResult.getItemlist().get(i).setSubphoto(PhotoUtil.photosToStr(listTemp));
            }

        }

        // The sale type travels with the record to the server check and the upload.
        saleResult.setSellingtype(type);


        return true;
    }


    /**
     * Handles two kinds of result: request codes 97 to 99 from row photo grids, which end in
     * TaskDealPhoto, and 6655 from the confirmation grid, which hands the picked files to
     * BaseActivity.TaskPhoto. Any exception is logged and that result is dropped.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        try {
            // 97~99 为各明细照片类型的请求码
            if (requestCode >= 97 && requestCode < 100) {

                // Camera capture: on Android Q the image path is read through mCameraUri and
                // copied into mFilePhoto; other versions expect the camera to have written
                // mFilePhoto and stop if it is missing or not a regular file.
                if (mTakePicture)
                {
                    //Android Q 以上通过内容提供器读取拍摄的照片
                    if (isAndroidQ) {
                        //指定查询数据以及返回的类型
                        String columns[] = new String[]{MediaStore.Images.Media.DATA};
                        //managedQuery 会由 Activity 自动管理 Cursor 的生命周期
                        Cursor cursor = managedQuery(mCameraUri, columns, null, null, null);
                        if (cursor != null) {
                            int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                            //将游标移至开头
                            cursor.moveToFirst();
                            //根据列名获取对应列的值，这里是获得图片路径
                            MTool.copyFile(cursor.getString(index),mFilePhoto.getAbsolutePath());

                            if (Build.VERSION.SDK_INT < 14) {
                                cursor.close();
                            }
                        }
                    } else {
                        if (mFilePhoto == null) {
                            return;
                        }

                        if (!mFilePhoto.exists()) {
                            return;
                        }

                        if (!mFilePhoto.isFile()) {
                            return;
                        }
                    }
                }
                else
                {
                    // Album pick: the returned Uri is resolved through ImageUtils.getUri and the
                    // chosen image's path is copied into mFilePhoto.
                    Uri data2 = ImageUtils.getUri(this, data);

                    Cursor cursor = managedQuery(data2, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                    if (cursor != null) {
                        int index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        //将游标移至开头
                        cursor.moveToFirst();
                        //根据列名获取对应列的值，这里是获得用户选择图片路径
                        MTool.copyFile(cursor.getString(index), mFilePhoto.getAbsolutePath());

                        if (Build.VERSION.SDK_INT < 14) {
                            cursor.close();
                        }
                    }
                }

                Log.d("-----onActivityResult", "run: "+ requestCode);

                // The request code is passed on as the photo type, so TaskDealPhoto files the
                // image under the same suffix the grid used.
                TaskDealPhoto task = new TaskDealPhoto();
                task.execute(requestCode, mFilePhoto);
            }
            // Confirmation photos; null data means the picker returned nothing and is ignored.
            if (requestCode == 6655 && null != data) {
                // 选择完照片点击确定后回调

                fileList1.clear();
                // 返回的多张照片实体
                List<LocalMedia> localmedia = PictureSelector.obtainMultipleResult(data);
                // The file list is cleared first, so only this pick is processed.
                for (LocalMedia media : localmedia) {
                    String pathtemp = media.getPath();
                    File filetemp = new File(pathtemp);
                    fileList1.add(filetemp);
                }
                BaseActivity.TaskPhoto  taskPhoto = new BaseActivity.TaskPhoto();
                taskPhoto.execute(6655, fileList1, mAdapter4Photoadd, "drug");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // An empty mSaleResult simply closes the screen. When the first entry is null, back does nothing.
        if (mSaleResult.isEmpty()) {
            super.onBackPressed();
            return;
        }
        if (NullUtil.isNotNull(mSaleResult.get(0))) {
            // Yes starts TaskSaveData and leaves at once without waiting for it; No deletes this
            // type's draft, sets RESULT_OK and leaves.
            AlertDialog alertDialog = new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.static_remind)) //设置对话框的标题
                    .setMessage(getString(R.string.static_remind_issave)) //设置对话框的内容
                    .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() { //设置对话框的按钮
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            TaskSaveData taskSaveData = new TaskSaveData();
                            taskSaveData.execute();
                            CropWeightSaleAddYuanfengActivity.super.onBackPressed();
                        }
                    })
                    .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {

                            if("1".equals(type))
                            {
                                mBusiness.Y_DeleteTempData(mContractID4WebInput,4);
                            }else
                            {
                                mBusiness.Y_DeleteTempData(mContractID4WebInput,5);
                            }

                            setResult(RESULT_OK);
                            CropWeightSaleAddYuanfengActivity.super.onBackPressed();
                        }
                    })
                    .show();//在按键响应事件中显示此对话框
        }
    }

    /**
     * Back reuses onBackPressed, save stores a draft without validation, and submit starts the
     * server check only after checkJudgeParams passes.
     */
    @OnClick({R.id.imageButton_left,R.id.button_save,R.id.button_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.imageButton_left:
                onBackPressed();
                break;
            case R.id.button_save:
                TaskSaveData taskSaveData = new TaskSaveData();
                taskSaveData.execute();
                break;
            case R.id.button_submit:
                if(checkJudgeParams()) {
                    TaskSaleJudge taskSaleJudge = new TaskSaleJudge();
                    taskSaleJudge.execute();
                }
                break;

        }
    }
}
