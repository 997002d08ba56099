/*
 * Lets the user create one feed sending plan for one feeder under one contract, given both IDs as
 * intent extras. onCreate binds the views and starts TaskInit, which loads the lock date, feeder,
 * contract, suppliers, the first supplier's materials, drivers, warehouses and package types off
 * the UI thread, then wires every selector in its onPostExecute. Each material row in Adapter
 * writes quantities into mMapMain and mMapSub under the key supplier id plus material id, and
 * uPSum turns the main-unit values into the total field. Submitting runs isForm, a confirm dialog,
 * then TaskInitAge, TaskCheck and TaskSubmit in that order. Each step starts the next one and
 * hands data along through shared activity fields.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractFoodY;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.MaterielInfo;
import com.valbelio.zhogmanager.entity.MaterielPriceHistory;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeeds;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsItem;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsTotal;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.model.planFood.DriverInfo;
import com.valbelio.zhogmanager.model.planFood.HttpResultDriver;
import com.valbelio.zhogmanager.model.prescription.HttpResultWarehouse;
import com.valbelio.zhogmanager.model.prescription.Warehouse;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.GetStringUtil;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NetUtils;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.click.MMenu;
import com.valbelio.zhogmanager.util.click.MenuDelegate;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Most state lives in activity fields rather than being passed between the AsyncTasks, so a task
 * reads whatever the previous task or the user last left there. Changing the order in which tasks
 * start can make them read unset or stale fields.
 */
public class SendPlanOfFoodAddActivity extends BaseActivity {
    private ImageView mImageViewLeft = null;// 返回键
    private TextView mTextViewCaption = null;// 标题
    private NoScrollListview mListViewSendFood = null;// 用料信息
    private EditText mEditTextPlate = null;// 车牌号
    private EditText mEdittextSum = null;// 预估总金额
    private EditText mEditTextRemark = null;// 备注
    private Button mButtonSubmit = null;// 提交按钮
    private NoScrollGridview mGridViewPhoto = null;// 附件
    private TextLatout mLayoutDate = null;// 发料日期
    private MConfigText mConfigDate;

    private TextLatout mLayoutContract = null;// 批次
    private MConfigText mConfigContract;

    private RelativeLayout mLayoutDriver = null;// 司机
    private TextView textView_driver_value = null;
    private RelativeLayout relativeLayout_plate2 = null;// 车牌号
    private TextView textView_plate2_value = null;
    private RelativeLayout mLayoutSupplier = null;// 供应商
    private TextView textView_supplier_value = null;
    private RelativeLayout rela_pack_type = null;//包装类型
    TextView tv_pack_type_value = null;
    private EditLatout mLayoutDriverEt;
    private EditText edittext_driver_et;

    /**
     * Contract ID from the intent extra C_PARAM_INPUT_CONTRACT_ID_4_WEB; TaskInit resolves it into
     * mContractInfo.
     */
    private String mContractIDInput = null;// 合同信息

    private IBusiness mBusiness = null;
    private ContractInfo mContractInfo = null;
    private List<Option> mListSupplier = null;// 供应商列表
    private List<Option> mlistDrive = null;// 司机列表
    private List<Option> mlistPlate = null;// 车牌列表

    /**
     * Feeder ID from the intent extra C_PARAM_INPUT_FEEDER_ID_4_WEB; TaskInit resolves it into
     * mFeederInfoTotal and uses it for the default warehouse lookup.
     */
    private String mFeederIDInput = null;// 从上一个界面转过来，必须要有
    private FeederInfoTotal mFeederInfoTotal = null;
    private Option mSupplier = null;// 供应商选中项
    private Option mDriver;// 选中的司机
    private Option mPlate;// 选中的车牌
    private AlertDialog.Builder mBuilder;

    /**
     * Materials of the currently selected supplier; replaced by TaskSupplier on every supplier
     * change, and shared by reference with the adapter through setData.
     */
    private List<MaterielInfo> mListFood = null;
    /**
     * Per-row quantity in the secondary unit, keyed like mMapMain; filled by the row text watchers
     * and reset to zero for every material on init and on supplier change.
     */
    private Map<String, Double> mMapSub = null;
    /**
     * Per-row quantity in the main unit, keyed by material supplier id concatenated with material
     * id. It is the only map that feeds the total and decides which materials TaskCheck sends.
     */
    private Map<String, Double> mMapMain = null;

    private EditText mEditViewAddress = null;
    /**
     * Earliest allowed sending date in milliseconds, read in TaskInit; isForm rejects any chosen
     * date before it.
     */
    private long lLockDate = 0;
    /**
     * Set by TaskCheck from the contract's price source; true makes item prices come from the
     * contract, false from the price history picking price.
     */
    private boolean mPriceContract;
    /**
     * Read from the function flag in TaskInit. When true the plate is typed into mEditTextPlate;
     * when false it is picked from the plates TaskPlate loads for the selected driver.
     */
    private boolean isSelectPlate = false;
    /**
     * When true, TaskCheck submits the typed driver name with an empty user ID instead of the
     * driver picked from mlistDrive.
     */
    private boolean isSelectDriver = false;

    /**
     * Read from a function flag in TaskInit; controls whether the package type row is shown and
     * whether its ID is set on the record.
     */
    private boolean isPackType = false;

    private String plateNum = null;

    private TextLatout layout_warehouse = null;
    private MConfigText mConfigWarehouse = null;
    private HttpResultWarehouse httpResultWarehouse = null;
    private SendPlanOfFoodAddActivity.Adapter adapter = null;
    /**
     * Feeding age written by TaskInitAge just before it starts TaskCheck, which copies it into the
     * record and every item; stays 0 when the server returns a blank age.
     */
    private int strHttpFeedAge = 0;
    /**
     * Starts as an empty result so the warehouse setup in TaskInit.onPostExecute still has an
     * object to test when the default-warehouse function is off.
     */
    private HttpResultWarehouse warehousesFoodDefault = new HttpResultWarehouse();//默认库房
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before TaskInit starts, because its onPreExecute and onPostExecute write
        // straight into them.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_send_plan_of_food_edit);

        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
        mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
        mConfigDate = new MConfigText();

        mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
        mConfigContract = new MConfigText();
        relaDriver = (RelativeLayout) findViewById(R.id.rela_driver);//司机

        mEditViewAddress = (EditText) findViewById(R.id.edittext_address);
        mLayoutDriver = (RelativeLayout) findViewById(R.id.layout_driver);
        textView_driver_value = (TextView) findViewById(R.id.textView_driver_value);
        mLayoutDriverEt = findViewById(R.id.layout_driver_et);//自定义 司机
        edittext_driver_et = findViewById(R.id.edittext_driver_et);
        mEditTextPlate = (EditText) findViewById(R.id.edittext_plate);
        layout_plate = (EditLatout) findViewById(R.id.layout_plate);
        relativeLayout_plate2 = (RelativeLayout) findViewById(R.id.relativeLayout_plate2);//车牌号
        textView_plate2_value = (TextView) findViewById(R.id.textView_plate2_value);
        mLayoutSupplier = (RelativeLayout) findViewById(R.id.layout_supplier);
        textView_supplier_value = (TextView) findViewById(R.id.textView_supplier_value);

        rela_pack_type = (RelativeLayout) findViewById(R.id.rela_pack_type);//包装类型
        tv_pack_type_value = (TextView) findViewById(R.id.tv_pack_type_value);
        layout_isK3 = (TextLatout) findViewById(R.id.layout_isK3);
        mConfigIsK3 = new MConfigText();

        mListViewSendFood = (NoScrollListview) findViewById(R.id.listView_send_food);
        layout_warehouse = (TextLatout) findViewById(R.id.layout_warehouse);//库房
        mConfigWarehouse = new MConfigText();

        wareHoseOptions = new ArrayList<>();
        wareHoseOption = new Option();
        mEdittextSum = (EditText) findViewById(R.id.edittext_sum);
        mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
        mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
        mButtonSubmit = (Button) findViewById(R.id.button_submit);

        // 初始化业务对象
        mBusiness = MBusinessManager.getInstance();

        // 解析传进来的参数
        Intent intent = this.getIntent();
        // Both IDs must be present; the check below shows a toast and calls finish() when either
        // is null or empty.
        mFeederIDInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
        mContractIDInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);

        // 进行一次正确性的判断
        if ((mContractIDInput == null || mContractIDInput.isEmpty()) || (mFeederIDInput == null || mFeederIDInput.isEmpty())) {
            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
            this.finish();
        }

        // 开启初始化线程
        new TaskInit().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Releases views and loaded data after the activity is destroyed, so later use of these
        // fields from this instance sees null.
        mImageViewLeft = null;
        mTextViewCaption = null;
        mListViewSendFood = null;
        mEditTextPlate = null;
        mEdittextSum = null;
        mEditTextRemark = null;
        mButtonSubmit = null;
        mGridViewPhoto = null;
        mLayoutDate = null;
        mConfigDate = null;
        mLayoutContract = null;

        mConfigContract = null;
        mLayoutDriver = null;
        mLayoutSupplier = null;

        mContractIDInput = null;

        mBusiness = null;
        mContractInfo = null;
        mListSupplier = null;
        mlistDrive = null;
        mFeederIDInput = null;
        mFeederInfoTotal = null;
        mSupplier = null;

        mListFood = null;
        mMapSub = null;
        mMapMain = null;

        mEditViewAddress = null;
        lLockDate = 0;
    }

    /**
     * 养户ID 输入参数名称
     */
    public final static String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";

    /**
     * 合同ID 输入参数名称
     */
    public final static String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";


    /**
     * 更新总金额
     */
    private boolean uPSum() {
        // ##################### 变量定义域 #####################
        boolean isSucces = false;
        // Adds up every value of mMapMain and mMapSub with Arith.add, but only the main-unit total
        // is shown and decides the result. Example: main values 2.5 and 1.25 give 3.75, the field
        // shows "3.75" and true is returned. All zeros give the empty string and false.
        double dSumMain = 0;
        double dSumSub = 0;
        String strSumMain = null;
        String strSumSub = null;
        Iterator<String> iter = null;

        // ##################### 主逻辑#####################
        try {
            // 计算主单位的总数
            {
                // Iterates keys and looks each value up again. Every key is seeded with a zero
                // Double, so the lookup is not null for materials present at init or supplier
                // change.
                iter = mMapMain.keySet().iterator();
                while (iter.hasNext()) {
                    String strKey = iter.next();
                    dSumMain = Arith.add(dSumMain, mMapMain.get(strKey));
                }
            }
            // 计算次单位的总数
            {
                iter = mMapSub.keySet().iterator();
                while (iter.hasNext()) {
                    String strKey = iter.next();
                    dSumSub = Arith.add(dSumSub, mMapSub.get(strKey));
                }
            }

            // Formats with two decimals, so amounts are displayed rounded even though the maps
            // keep full precision.
            strSumMain = String.format("%.02f", dSumMain);
            strSumSub = String.format("%.02f", dSumSub);

            // 转换一下
            if (dSumMain < 0.000005) {
                // Totals under 0.000005 count as nothing entered. The empty field and the false
                // result let isForm reject a request with no quantities.
                strSumMain = "";
                isSucces = false;
            } else {
                isSucces = true;
            }

            mEdittextSum.setText(strSumMain);
            // The total is never typed; it only changes through row quantity edits, which call
            // back into this method.
            mEdittextSum.setEnabled(false);
        } catch (Exception e) {
            isSucces = false;
            e.printStackTrace();
        }

        return isSucces;
    }

    // ***********************************************************************************************

    private Long mTime;

    /**
     * These fields are filled by isForm and read later by TaskCheck, so isForm must succeed before
     * TaskCheck runs.
     */
    private String strAddress;
    private String strPlate;
    private String strRemark;
    List<Option> packageTypes;

    private String strSum;

    /**
     * 判断剩下的表单
     */
    private boolean isForm() {
        // ##################### 变量定义域 #####################
        boolean isSucces = false;

        // ##################### 主逻辑#####################
        try {
            // 申请日期
            {
                // The sending date is read from the date layout's tag as a Long. A null tag means
                // no date is set and stops validation with a toast.
                mTime = (Long) mLayoutDate.getTag();
                if (mTime == null) {
                    Toast.makeText(this, getString(R.string.spof_select_date), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                // Example: with the lock date at the start of a month, a date one day earlier
                // fails here, and the toast shows the lock date formatted as yyyy-MM-dd.
                if (mTime < lLockDate) {
                    Toast.makeText(this, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
            }

            // 合同
            {
                // 是否有合同
                if (mContractInfo == null) {
                    // mContractInfo is set by TaskInit; it is null only when init did not reach
                    // the contract lookup.
                    Toast.makeText(this, getString(R.string.spof_select_contract), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
            }

            // 输入地址
            {
                // The address comes from the edit field. TaskInit fills it from the feeder's code
                // and disables it when an address is found.
                strAddress = mEditViewAddress.getText().toString();
                // 是否有地址
                if (strAddress == null) {
                    Toast.makeText(this, getString(R.string.spof_input_address), Toast.LENGTH_SHORT).show();
                    mEditViewAddress.requestFocus();
                    throw new Exception("");
                }
            }


            // 车牌号
            {
                // The plate is optional. When typed entry is on it takes the edit text; otherwise
                // it takes the selected plate's name, or an empty string when no plate was loaded.
                if (isSelectPlate) {
                    strPlate = mEditTextPlate.getText().toString();
                } else {
                    if (mPlate != null) {
                        strPlate = mPlate.getName();
                    } else {
                        strPlate = "";
                    }
                }
            }
            //是否推送K3
            if (isK3) {
                // cOptionK3 starts as an empty Option, so when the isK3 flag is on the user must
                // pick yes or no in the dropdown before saving.
                if (NullUtil.isNull(cOptionK3.getId())) {
                    Toast.makeText(this, "请选择是否推送饲料厂", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
            }
            // 供应商
            {
                // TaskInit preselects the first supplier, so this fails only if init did not
                // complete.
                if (mSupplier == null) {
                    Toast.makeText(this, getString(R.string.spof_select_supplier), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
            }

            // 预估总金额
            {
                // The amount string is whatever uPSum last wrote, possibly empty; the real
                // "nothing entered" check is the uPSum call below.
                strSum = mEdittextSum.getText().toString();
                if (strSum == null) {
                    Toast.makeText(this, getString(R.string.spof_input_food), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
            }

            // 备注
            {
                strRemark = mEditTextRemark.getText().toString();
            }

            // 判断是否有填
            {
                // Recomputes the total from mMapMain and requires at least one row with a main
                // quantity above 0.000005.
                if (!uPSum()) {
                    Toast.makeText(this, getString(R.string.recv_4_please_input_send_feed_info), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
            }

            isSucces = true;
        } catch (Exception e) {
            // Every check above shows its own toast and then throws an empty Exception to reach
            // here, so a single false return covers all failures; the waiting dialog is also
            // hidden.
            isSucces = false;
            e.printStackTrace();
            this.hideWaitingDialog();
        } finally {

        }
        return isSucces;
    }

    // ***********************************************************************************************

    /**
     * 提交的线程
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        // ##################### 变量定义域 #####################
        MResult<Void> mResult = null;

        // ##################### 主逻辑 #####################
        @Override
        protected void onPreExecute() {
            // The waiting dialog stays up until onPostExecute hides it in its finally block,
            // whatever the outcome.
            SendPlanOfFoodAddActivity.this.showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // ##################### 变量定义域 #####################
            Boolean boolSucceess = null;

            // ##################### 主逻辑 #####################
            try {
                // Uploads total_submit, which TaskCheck built. Only when the server reports
                // success is the same data also stored through Y_AddSendingPlanOfFeeds, so a
                // failed upload leaves nothing stored.
                mResult = mBusiness.Y_UploadSendingPlanOfFeeds_new(total_submit);
                if (mResult.getResult()) {
                    mBusiness.Y_AddSendingPlanOfFeeds(total_submit);
                }

                // Success is the upload result alone; the outcome of the local add is not part of
                // it.
                boolSucceess = mResult.getResult();
            } catch (Exception e) {
                boolSucceess = false;
                e.printStackTrace();
            } finally {
            }

            return boolSucceess;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (aBoolean == null || !aBoolean) {
                    // A null or false result shows the server's error description from mResult.
                    Toast.makeText(SendPlanOfFoodAddActivity.this, mResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SendPlanOfFoodAddActivity.this, getString(R.string.spof_new_add_success), Toast.LENGTH_SHORT).show();
                    // RESULT_OK tells the calling screen a plan was added before this screen
                    // closes.
                    setResult(RESULT_OK);
                    finish();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                SendPlanOfFoodAddActivity.this.hideWaitingDialog();
            }
            super.onPostExecute(aBoolean);
        }
    }

    // ***********************************************************************************************
    private SendingPlanOfFeedsTotal total_submit = null;
    /**
     * Server check result shared between TaskCheck's background step and its onPostExecute. It is
     * reset to null first, so a failed build shows the generic failure and not an older result.
     */
    private HttpResultBase httpResultBase = null;

    /**
     * 提交前组装数据并到服务端校验的线程
     */
    private class TaskCheck extends AsyncTask<Integer, Integer, Boolean> {
        // ##################### 变量定义域 #####################
        // ##################### 主逻辑 #####################
        @Override
        protected void onPreExecute() {
            // TaskCheck builds the full submission and asks the server to validate it; it does not
            // upload. TaskSubmit does the upload afterwards.
            SendPlanOfFoodAddActivity.this.showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            // ##################### 变量定义域 #####################
            Boolean isSucess = null;

            // 一些字段
            FeederBaseInfo feederBaseInfo = null;
            UserInfo userInfo = null;
            List<SendingPlanOfFeedsItem> listItem = null;
            SendingPlanOfFeeds record = null;
            ContractState mContractState = null;
            List<ContractFoodY> listFoodPrice = null;

            // 用于上传的字段
            String pickingKey = null;
            String strSendingPlanOfFeedsID4Web = null;
            String strDStatus = null;
            long lTime = 0;
            double dSum = 0.0;
            double dDiscountSum = 0;

            // ##################### 主逻辑 #####################
            try {
                // Cleared first, so any exception below leaves it null and onPostExecute falls
                // into the generic "新增失败" branch.
                httpResultBase = null;
                // 准备一批需要使用的字段
                {
                    // 判断一下
                    if (mFeederInfoTotal == null) {
                        // An empty exception message is enough here; the catch only turns it into
                        // a false result.
                        throw new Exception("");
                    }

                    feederBaseInfo = mFeederInfoTotal.getBaseInfo();

                    // 准备dstatus
                    {
                        // The status key is the fixed string built by the format; when the server
                        // has no value for it, the status falls back to "D10". The status is then
                        // set on the record and every item.
                        pickingKey = String.format("%s-D-C", "YHSQ");// 发料定义的标识
                        strDStatus = mBusiness.GetConfigFromServer(pickingKey);
                        if (strDStatus == null || strDStatus.isEmpty()) {
                            strDStatus = "D10";
                        }
                    }

                    // 时间
                    {
                        // One timestamp is used as created time for the record and all items, so
                        // they match exactly.
                        lTime = MTimeManager.getCurrentTime(SendPlanOfFoodAddActivity.this);
                    }

                    // 合同字段
                    {
                        // The contract's food price list is loaded before the loop, since each
                        // item may look up its price in it.
                        listFoodPrice = mBusiness.D_GetContractTotal(mContractInfo.getId()).getListFoodPrice();
                        {
                            String strPriceFrom = mContractInfo.getPriceFrom();
                            // Only a price source equal to "1" switches to contract prices; null,
                            // empty or any other value uses the price history picking price.
                            if (strPriceFrom == null || strPriceFrom.isEmpty()) {
                                mPriceContract = false;
                            } else {
                                // 等于1时按合同里的价格来
                                if (strPriceFrom.equals("1")) {
                                    mPriceContract = true;
                                } else {
                                    mPriceContract = false;
                                }
                            }
                        }

                        // The contract state supplies the seeding amount on the record and the
                        // contract ID for the receive records below.
                        mContractState = mBusiness.D_GetContractState(mContractInfo.getId());

                        // 获取接苗信息
                        {
                            // D_GetRecvChildInfo is called only when the contract has receive
                            // records, with the sending date from isForm.
                            List<RecvChildTotal4Feeder_Y> listRecvChildRecord = mBusiness.Y_GetRecvChildRecordListByContractID(mContractState.getContractid());
                            if (listRecvChildRecord != null && !listRecvChildRecord.isEmpty()) {
                                mBusiness.D_GetRecvChildInfo(listRecvChildRecord, mTime);
                            }
                        }
                    }

                    // 对一些容器初使化
                    {
                        // The user ID from GetUserInfo becomes the record's picking user.
                        userInfo = mBusiness.GetUserInfo();
                        listItem = new ArrayList<>();
                    }

                    // A new total and record are built on every check, so a repeated submit never
                    // reuses objects from an earlier attempt.
                    total_submit = new SendingPlanOfFeedsTotal();
                    record = new SendingPlanOfFeeds();

                    // 其他一些
                    strSendingPlanOfFeedsID4Web = mBusiness.BuildSendingPlanOfFeedsID4Web();
                }


                // ##################### 准备数据#####################
                {
                    // Loops over every material of the current supplier, but the zero-quantity
                    // skip below means only rows with a main quantity become items.
                    for (MaterielInfo materielInfo : mListFood) {
                        // 准备资料
                        String recvRecordID = materielInfo.getId();
                        String supplierID = materielInfo.getSuplierid();
                        String producerID = materielInfo.getProducerid();
                        // Must match the key format used by TaskInit, TaskSupplier and the row
                        // watchers, otherwise the quantity lookup returns null and the row is
                        // skipped.
                        String mapKey = supplierID + recvRecordID;
                        String drawerID = materielInfo.getSubCategoryid();
                        Double dMainCount = mMapMain.get(mapKey);
                        // Null or under 0.000005 counts as not ordered and yields no item and no
                        // price lookup.
                        if (dMainCount == null || dMainCount < 0.000005) {
                            continue;
                        }

                        // 首先来成本价
                        MaterielPriceHistory mMaterielPriceHistory = mBusiness.Y_GetMaterielPriceHistory(recvRecordID, producerID, supplierID, mTime);
                        // Any ordered material without cost price history, or with an empty cost
                        // price, aborts the whole check. httpResultBase stays null and the user
                        // sees the generic failure.
                        if (mMaterielPriceHistory == null) {
                            throw new Exception("");
                        }
                        String strCostPrice = mMaterielPriceHistory.getCostPrice();
                        if (strCostPrice == null || strCostPrice.isEmpty()) {
                            throw new Exception("");
                        }
                        // The cost price always comes from history; only the displayed price
                        // depends on mPriceContract.
                        double dCostPrice = Arith.parseD(strCostPrice);
                        double dPrice = 0;

                        // 然后是拿到展示价
                        if (mPriceContract) {
                            // With contract pricing, the first contract entry whose feed category
                            // ID equals the material's sub-category ID wins. If none matches, or
                            // the list is empty, the material's packing price is used instead.
                            if (listFoodPrice != null && !listFoodPrice.isEmpty()) {
                                boolean findPrice = false;

                                for (ContractFoodY contractFoodY : listFoodPrice) {
                                    // 如果是找得的的价格
                                    if (contractFoodY.getFeedcategoryid().equals(drawerID)) {
                                        findPrice = true;

                                        // 没有传过来的，就按物料的包装价格来
                                        String strPrice = contractFoodY.getPrice();
                                        // A matched contract entry with a blank price falls back
                                        // to the material's packing price.
                                        if (strPrice == null || strPrice.isEmpty()) {
                                            dPrice = Arith.parseD(materielInfo.getPackingPrice());
                                        } else {
                                            dPrice = Arith.parseD(strPrice);
                                        }
                                        break;
                                    }
                                }
                                // 走到这里，相当于是没有找到，那么按物料默认的包装价格来
                                if (!findPrice) {
                                    // An unparsable or missing packing price leaves the price at 0
                                    // instead of failing.
                                    if (ConvertUtil.isDouble(materielInfo.getPackingPrice())) {
                                        dPrice = Arith.parseD(materielInfo.getPackingPrice());
                                    }
                                }
                            } else {
                                if (ConvertUtil.isDouble(materielInfo.getPackingPrice())) {
                                    dPrice = Arith.parseD(materielInfo.getPackingPrice());
                                }
                            }
                        } else {
                            // Without contract pricing, the picking price of the same history
                            // record is used, and a blank value gives 0.
                            String mStrPrice = mMaterielPriceHistory.getPickingPrice();
                            if (mStrPrice != null && !mStrPrice.isEmpty()) {
                                dPrice = Arith.parseD(mStrPrice);
                            } else {
                                dPrice = 0;
                            }
                        }
                        // Cost and displayed amounts are quantity times price. Example: 3 main
                        // units, cost 100.5, price 120 give 301.5 and 360. dSum collects cost
                        // amounts and dDiscountSum collects displayed amounts.
                        double dCostAmount = Arith.mul(dMainCount, dCostPrice);
                        double dAmount = Arith.mul(dMainCount, dPrice);
                        dSum = Arith.add(dSum, dCostAmount);
                        dDiscountSum = Arith.add(dDiscountSum, dAmount);
                        // ##################### 主界面item上传#####################
                        SendingPlanOfFeedsItem item = new SendingPlanOfFeedsItem();
                        // Quantity, price and total are sent with two decimals and the cost fields
                        // with four, so rounding happens only in these strings.
                        item.setAmount(String.format("%.02f", dMainCount));
                        item.setConvertunit(materielInfo.getConvertUnits());
                        item.setCostamount(String.format("%.04f", dCostAmount));
                        item.setCostprice(String.format("%.04f", dCostPrice));
                        item.setCreatedAt(lTime);
                        item.setFeedbatchcode(materielInfo.getFeedbatchcode());
                        item.setFeedcode(materielInfo.getCode());
                        item.setFeedid(materielInfo.getId());
                        // The feeding age comes from TaskInitAge, which started this task only
                        // after setting it.
                        item.setFeedingday(strHttpFeedAge);
                        item.setFeedname(materielInfo.getName());
                        item.setFeedtypeid(materielInfo.getSubCategoryid());
                        item.setFeedtypename(materielInfo.getSubCategoryName());
                        // Each item gets its own generated ID, and the parent ID set below ties it
                        // to the record ID generated earlier.
                        item.setId(mBusiness.BuildSendingPlanOfFeedsItemID4Web());
                        item.setMainunit(materielInfo.getMainUnits());
                        item.setMaterielid(materielInfo.getCategoryid());
                        item.setMaterielname(materielInfo.getCategoryName());
                        item.setPrice(String.format("%.02f", dPrice));
                        item.setProducer(materielInfo.getProducer());
                        item.setProducerid(materielInfo.getProducerid());
                        item.setRemark(strRemark);
                        item.setSubunit(materielInfo.getSubUnits());
                        // Supplier name and ID come from the screen's selected supplier, which is
                        // also the supplier the materials were loaded for.
                        item.setSuplier(mSupplier.getName());
                        item.setSuplierid(mSupplier.getId());
                        item.setTotalcost(String.format("%.02f", dAmount));
                        item.setParentid(strSendingPlanOfFeedsID4Web);
                        item.setDstatus(strDStatus);

                        listItem.add(item);
                    }
                }

                // ##################### 准备主界面的上传 #####################
                {
                    // The address, plate and remark come from isForm, and the sending date is
                    // mTime from the same call.
                    record.setAddress(strAddress);
                    record.setAnimal(mBusiness.GetCurrentAnimalType());
                    // The package type ID is set only when the package type function is on;
                    // otherwise the record's value is never set here.
                    if (isPackType) {
                        record.setTypePackaging(packTypeOption.getId());
                    }

                    record.setBatchcode(mContractInfo.getBatchCode());
                    record.setContractid(mContractInfo.getId());
                    // The record's cost amount is the sum of item cost amounts, and its total cost
                    // is the sum of displayed amounts, matching the per-item fields.
                    record.setCostamount(String.format("%.02f", dSum));
                    record.setCreatedAt(lTime);
                    record.setDiscount("");
                    record.setDrawer("");
                    record.setDrawerid("");
                    record.setFarmerid(feederBaseInfo.getFeederID());
                    record.setFarmername(feederBaseInfo.getName());
                    record.setFeedingage(Integer.toString(strHttpFeedAge));
                    record.setFeedingstage("");
                    record.setFreightamount("");
                    record.setFreightid("");
                    record.setFreightname("");
                    record.setId(strSendingPlanOfFeedsID4Web);
                    record.setMateriel(Integer.toString(10));
                    record.setPhone(feederBaseInfo.getPhone());
                    record.setPhoto("");
                    record.setPickdate(mTime);
                    record.setPickingfeedscode("");
                    record.setPickingfeedsid("");
                    record.setPickinguserid(userInfo.getUserID());
                    record.setPicktype("P10");
                    record.setPlate(strPlate);
                    record.setPricedate(null);
                    record.setRemark(strRemark);
                    record.setSeedingamount(mContractState.getSitem005());
                    record.setSuplier(mSupplier.getName());
                    // The warehouse is the default chosen in TaskInit or the user's dropdown
                    // choice. If neither produced data, it is the empty Option created in
                    // onCreate.
                    record.setWarehouseid(wareHoseOption.getId());
                    record.setWarehousename(wareHoseOption.getName());

                    record.setSuplierid(mSupplier.getId());
                    record.setSyncStatus(mContractInfo.getSyncStatus());
                    record.setTaskid("");
                    record.setTolls("");
                    record.setTotalcost(String.format("%.02f", dDiscountSum));

                    // The placeholder driver at index 0 has an empty ID, so choosing it sends an
                    // empty ID and name, the same as having no driver.
                    if (isSelectDriver) {
                        record.setUserid("");
                        record.setUsername(edittext_driver_et.getText().toString());
                    } else {
                        if (mDriver == null) {
                            record.setUserid("");
                            record.setUsername("");
                        } else {
                            if (TextUtils.isEmpty(mDriver.getId())) {
                                record.setUserid("");
                                record.setUsername("");
                            } else {
                                record.setUserid(mDriver.getId());
                                record.setUsername(mDriver.getName());
                            }

                        }
                    }

                    // The sync choice is set only when the isK3 flag is on, which isForm already
                    // checked.
                    if (isK3) {
                        record.setSyncK3(cOptionK3.getId());
                    }
                    record.setDstatus(strDStatus);
                }

                // ##################### 提交数据#####################
                {
                    total_submit.setRecord(record);
                    total_submit.setListItem(listItem);

                    // Only the server check happens here; upload and local storage are left to
                    // TaskSubmit, started from onPostExecute.
                    httpResultBase = mBusiness.Y_CheckSendingPlanOfFeeds(total_submit);
                }

                isSucess = httpResultBase.isResult();
            } catch (Exception e) {
                e.printStackTrace();
                isSucess = false;
            }

            return isSucess;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                hideWaitingDialog();
                // Error code 200 with a true result submits straight away. Error code 200 with a
                // false result shows the server's message and lets the user submit anyway. Any
                // other code shows the message, and a null result shows a generic failure.
                if (httpResultBase != null && httpResultBase.getErrorCode() == 200 && httpResultBase.isResult()) {
                    new TaskSubmit().execute();
                } else if (httpResultBase != null && httpResultBase.getErrorCode() == 200) {
                    String msg = httpResultBase.getErrorDesc() + " 您确定现在提交吗？";

                    // mBuilder is set while the dialog is open, and the submit button ignores
                    // clicks while it is non-null. Both buttons clear it.
                    mBuilder = new AlertDialog.Builder(mBaseContext);
                    mBuilder.setTitle(getString(R.string.static_remind))
                            .setMessage(msg)
                            .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    mBuilder = null;
                                    new TaskSubmit().execute();
                                }
                            })
                            .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    mBuilder = null;
                                }
                            }).setCancelable(false).create().show();
                } else if (httpResultBase != null) {
                    Toast.makeText(SendPlanOfFoodAddActivity.this, httpResultBase.getErrorDesc(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(SendPlanOfFoodAddActivity.this, "新增失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }
    }

    // ***********************************************************************************************

    /**
     * 初始化供应商里面的料
     */
    private class TaskSupplier extends AsyncTask<Integer, Integer, Boolean> {
        // ##################### 变量定义域 #####################
        // ##################### 主逻辑 #####################
        @Override
        protected void onPreExecute() {
            try {
                // 清零金额
                mEdittextSum.setText("0.00");

                // The amount is reset before validation, so the old supplier's total disappears
                // even if the task is cancelled here.
                if (mSupplier == null) {
                    Toast.makeText(SendPlanOfFoodAddActivity.this, "", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                SendPlanOfFoodAddActivity.this.showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                // Cancelling from onPreExecute means neither doInBackground nor onPostExecute
                // runs, so the adapter keeps its previous list.
                this.cancel(true);
            } finally {
            }
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            // ##################### 变量定义域 #####################
            Boolean boolSucess = null;

            // ##################### 主逻辑 #####################
            try {
                // 重新初始化
                {
                    // Materials are reloaded for the new supplier, and a null or empty result
                    // becomes an empty list so the adapter and loops get a list.
                    mListFood = mBusiness.Y_GetMaterielInfoBySuplier(new String[]{Integer.toString(10)}, mSupplier.getId());
                    if (mListFood == null || mListFood.isEmpty()) {
                        mListFood = new ArrayList<MaterielInfo>();
                    }
                }
                // Both maps are cleared, dropping every quantity entered for the previous
                // supplier. The next loop seeds a zero for each new material key.
                mMapSub.clear();
                mMapMain.clear();
                for (MaterielInfo info : mListFood) {
                    String strKey = info.getSuplierid() + info.getId();
                    Double dCount = mMapMain.get(strKey);
                    if (dCount == null || dCount < 0.000005) {
                        dCount = new Double(0);
                        mMapSub.put(strKey, dCount);
                        mMapMain.put(strKey, dCount);
                    }
                }
                // 最后初始化一遍总金额
                uPSum();

                // 返回值
                boolSucess = true;
            } catch (Exception e) {
                e.printStackTrace();
                boolSucess = false;
            } finally {
            }

            return boolSucess;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                // Runs on the UI thread, so the adapter is pointed at the new list here rather
                // than in the background step.
                if (aBoolean) {
                    adapter.setData(mListFood);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                SendPlanOfFoodAddActivity.this.hideWaitingDialog();
            }
        }
    }

    // ***********************************************************************************************
    private class TaskPlate extends AsyncTask<Void, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            try {
                // Callers start this task only after checking that the selected driver's ID is not
                // empty.
                httpResultDriver = mBusiness.getPlateNumber(mDriver.getId());
                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if (!aBoolean) {
                    throw new Exception("");
                }
                // The plate list is rebuilt on every run. mPlate and the click listener are
                // updated only when the server returns at least one plate.
                mlistPlate = new ArrayList<>();
                if (httpResultDriver.isResult()) {
                    if (httpResultDriver.getData() != null && !httpResultDriver.getData().isEmpty()) {
                        for (DriverInfo driverInfo : httpResultDriver.getData()) {
                            Option option = new Option();
                            option.setId(driverInfo.getId());
                            option.setName(driverInfo.getPlate());
                            mlistPlate.add(option);
                        }
                        // The first returned plate is preselected and shown, so a driver with
                        // plates always has a plate unless the user changes it.
                        mPlate = mlistPlate.get(0);
                        String plate = httpResultDriver.getData().get(0).getPlate();
                        textView_plate2_value.setText(plate);
                        relativeLayout_plate2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MMenu menu = new MMenu();
                                MenuDelegate delegate = new MenuDelegate(SendPlanOfFoodAddActivity.this, textView_plate2_value, mlistPlate, new MenuDelegate.Callback() {
                                    @Override
                                    public void callback(int position) {
                                        // The menu position maps directly to mlistPlate, since the
                                        // menu was given that same list.
                                        Option option = mlistPlate.get(position);
                                        mPlate = option;
                                        textView_plate2_value.setText(mPlate.getName());
                                    }
                                });
                                menu.setData(delegate);
                                menu.showMenu();
                            }
                        });
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
            super.onPostExecute(aBoolean);
        }
    }

    // ***********************************************************************************************

    private HttpResultDriver httpResultDriver = null;

    /**
     * Row for the sync choice, shown only when the isK3 flag is on.
     */
    private TextLatout layout_isK3;

    /**
     * Set in TaskInit.onPostExecute from a function flag. It gates both the isForm check and the
     * record's sync field.
     */
    private boolean isK3;
    private MConfigText mConfigIsK3;
    /**
     * Starts with no ID so isForm can detect that no choice was made; the dropdown callback
     * replaces it.
     */
    private Option cOptionK3 = new Option();

    /**
     * 初始化线程
     */
    class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

        @Override
        protected void onPreExecute() {
            try {
                // 初始化界面
                {
                    // 标题
                    mTextViewCaption.setText("新增报料申请");

                    // 左上角返回键
                    mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The back arrow also returns RESULT_OK, so the caller gets the same
                            // result code as after a successful submit.
                            setResult(Activity.RESULT_OK);
                            finish();
                        }
                    });
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Cancelling here skips the background load and onPostExecute, leaving the form
                // unwired.
                this.cancel(true);
            } finally {
            }
        }

        @Override
        protected Boolean doInBackground(Integer... integers) {
            // ##################### 变量定义域 #####################
            Boolean boolInit = false;

            // ##################### 主逻辑#####################
            try {
                // packTypeOption is replaced by the first package type near the end of this
                // method; it is only a placeholder if init fails before that.
                packTypeOption = new Option();
                // 锁定日期
                {
                    // The lock time is read from the settings map under key "10". Unboxing a
                    // missing entry into the long field throws, and init then fails.
                    lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("10");
                }
                // 强行下载物料
                {
                    // Both downloads run before any material or price lookup on this screen.
                    // TaskCheck reads price history for every ordered material.
                    mBusiness.Y_DownloadMaterielInfo();
                    mBusiness.H_DownloadMaterielPriceHistory();        // 下载历史价格
                }

                // 获取养户
                {
                    // Each required lookup throws on null, which skips all later loading and
                    // returns false.
                    mFeederInfoTotal = mBusiness.D_GetFeederByFeederID(mFeederIDInput);
                    if (mFeederInfoTotal == null) {
                        throw new Exception("养户");
                    }
                }

                // 获取合同
                {
                    mContractInfo = mBusiness.Y_GetContract(mContractIDInput);
                    if (mContractInfo == null) {
                        throw new Exception("合同");
                    }
                }


                // 获取供应商和物料
                {
                    // Init needs at least one supplier; the first becomes the default and decides
                    // which materials are listed first.
                    mListSupplier = mBusiness.Y_GetSupplierNewList(new String[]{Integer.toString(10)}, new String[]{"10"});
                    if (mListSupplier == null || mListSupplier.isEmpty()) {
                        throw new Exception("");
                    }

                    mSupplier = mListSupplier.get(0);
                }
                // The default warehouse is fetched only when the function is on; otherwise
                // warehousesFoodDefault stays the empty result from its initializer.
                Boolean isDefault = mBusiness.IsFunctionEnable("APP-ShowDefaultWarehouse");
                if (isDefault != null && isDefault) {
                    warehousesFoodDefault = mBusiness.getWarehousesFoodDefault(mFeederIDInput, "10");
                }
                Log.i("WarehousesFoodDefault", "doInBackground: " + new Gson().toJson(warehousesFoodDefault));
                httpResultWarehouse = mBusiness.getWarehousesFood();
                mListFood = mBusiness.Y_GetMaterielInfoBySuplier(new String[]{Integer.toString(10)}, mSupplier.getId());
                if (mListFood == null || mListFood.isEmpty()) {
                    mListFood = new ArrayList<MaterielInfo>();
                }


                // Index 0 is always a placeholder with an empty ID. The driver menu offers it as a
                // way to choose no driver, and TaskCheck treats it as no driver.
                mlistDrive = new ArrayList<>();

                Option option1 = new Option();
                option1.setId("");
                option1.setName("请选择司机");
                mlistDrive.add(option1);

                List<com.valbelio.zhogmanager.entity.DriverInfo> driverInfoList = mBusiness.GetDriver();
                if (driverInfoList != null && !driverInfoList.isEmpty()) {
                    for (com.valbelio.zhogmanager.entity.DriverInfo driverInfo : driverInfoList) {
                        Option option = new Option();
                        option.setId(driverInfo.getId());
                        option.setName(driverInfo.getName());
                        mlistDrive.add(option);
                    }
                    // mDriver is preset to the placeholder only when real drivers exist; with no
                    // drivers it stays null.
                    mDriver = mlistDrive.get(0);
                }

                // mapKey
                {
                    // 确定好
                    mMapSub = new HashMap<String, Double>();
                    // Both maps are created here and seeded with a zero for each material, so
                    // uPSum and the row watchers find a value for every listed key.
                    mMapMain = new HashMap<String, Double>();

                    // 重复判断字段
                    Double dCount = null;

                    // 遍历
                    for (MaterielInfo info : mListFood) {
                        String strKey = info.getSuplierid() + info.getId();
                        dCount = mMapMain.get(strKey);
                        // The same zero Double object goes into both maps. It is only ever
                        // replaced, never modified in place, so sharing it is harmless.
                        if (dCount == null || dCount < 0.000005) {
                            dCount = new Double(0);
                            mMapSub.put(strKey, dCount);
                            mMapMain.put(strKey, dCount);
                        }
                    }
                }
                // This flag chooses typed plate entry over the driver's plate list; it is applied
                // to the views at the end of onPostExecute.
                isSelectPlate = mBusiness.IsFunctionEnable("YHSQ-C-P");
                isPackType = mBusiness.IsFunctionEnable("SL-YF-BZ", "2");
                packageTypes = mBusiness.Y_GetPackageType();
                // The first package type becomes the default. An empty or null list throws here
                // and marks init as failed.
                packTypeOption = packageTypes.get(0);
                Log.d("cc", "isSelectPlate=" + isSelectPlate);
                // 代表初始化成功
                boolInit = true;
            } catch (Exception e) {
                boolInit = false;
                e.printStackTrace();
            } finally {
            }

            return boolInit;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                //是否启用K3对接
                isK3 = mBusiness.IsFunctionEnable("APP-ShowSyncK3", false);
                // The sync row shows only when the function is on, with yes and no options from
                // GetStringUtil; the callback keeps the choice in cOptionK3.
                if (isK3) {
                    layout_isK3.setVisibility(View.VISIBLE);
                    List<Option> options = GetStringUtil.getYesNoOptions();
                    // 下拉选择样式
                    mConfigIsK3.setImageID(2);
                    // The view starts with the prompt text, so nothing is chosen until the user
                    // picks.
                    mConfigIsK3.setView("请选择");
                    mConfigIsK3.setmListData(options);
                    mConfigIsK3.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option mOption) {
                            cOptionK3 = mOption;
                        }
                    });
                    layout_isK3.setConfig(mConfigIsK3);
                }
                // 设置日期
                {
                    // The date defaults to the current time from MTimeManager; the calendar icon
                    // style lets the user change it.
                    Long lTime = MTimeManager.getCurrentTime(SendPlanOfFoodAddActivity.this);

                    mConfigDate.setFocus(false);
                    // 日历样式
                    mConfigDate.setImageID(1);
                    mConfigDate.setView(lTime);
                    mLayoutDate.setConfig(mConfigDate);
                }

                // 设置批次
                {
                    // The contract's batch code is shown read-only in the batch row.
                    mConfigContract.setView(mContractInfo.getBatchCode());
                    mLayoutContract.setConfig(mConfigContract);
                }

                // 设置地址
                {
                    // 地址
                    String address = "";

                    // 获取基本信息
                    FeederBaseInfo mFeederBaseInfo = mFeederInfoTotal.getBaseInfo();
                    // The address is looked up by the feeder's code. It stays empty when the
                    // feeder has no base info.
                    if (mFeederBaseInfo != null) {
                        String feederCode = mFeederBaseInfo.getCode();

                        // 获取地址
                        address = mBusiness.GetAddressByFeederID(feederCode);
                    }

                    // 初使化数据
                    mEditViewAddress.setText(address);

                    // 首先如果有地址，就不可修改了
                    if (address != null && !address.isEmpty()) {
                        // A found address locks the field; an empty address leaves it editable so
                        // the user can type one.
                        mEditViewAddress.setEnabled(false);
                    } else {
                        mEditViewAddress.setEnabled(true);
                    }
                }

                // 初使化车牌和司机
                if (mDriver != null) {
                    textView_driver_value.setText(mDriver.getName());
                    if (!isSelectPlate) {
                      // Plates are loaded automatically only in list mode and only when the preset
                      // driver has a real ID.
                      if (!TextUtils.isEmpty(mDriver.getId())) {
                            new TaskPlate().execute();
                        }
                    }

                }
                mLayoutDriver.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MMenu menu = new MMenu();
                        MenuDelegate delegate = new MenuDelegate(SendPlanOfFoodAddActivity.this, textView_driver_value, mlistDrive, new MenuDelegate.Callback() {
                            @Override
                            public void callback(int position) {
                                Option option = mlistDrive.get(position);
                                // Picking a different driver clears the plate text and selection,
                                // so a plate from the previous driver is never submitted. The
                                // placeholder's empty ID still compares without error.
                                if (mDriver == null || !option.getId().equals(mDriver.getId())) {
                                    mEditTextPlate.setText("");
                                    textView_plate2_value.setText("");
                                    mPlate = null;
                                }
                                mDriver = option;
                                textView_driver_value.setText(mDriver.getName());

                                // After a real driver is chosen in list mode, that driver's plates
                                // are fetched and the first one is preselected.
                                if (!isSelectPlate) {
                                    if (!TextUtils.isEmpty(mDriver.getId())) {
                                        new TaskPlate().execute();
                                    }
                                }
                            }
                        });
                        menu.setData(delegate);
                        menu.showMenu();
                    }
                });
                //包装类型
                if (isPackType) {
                    // The package type row is shown with the default type, and its menu replaces
                    // packTypeOption with the chosen entry.
                    rela_pack_type.setVisibility(View.VISIBLE);
                    tv_pack_type_value.setText(packTypeOption.getName());
                    rela_pack_type.setOnClickListener(view -> {
                        MMenu menu = new MMenu();
                        MenuDelegate delegate = new MenuDelegate(SendPlanOfFoodAddActivity.this, tv_pack_type_value, packageTypes, new MenuDelegate.Callback() {
                            @Override
                            public void callback(int position) {
                                Option option = packageTypes.get(position);
                                packTypeOption = option;
                                tv_pack_type_value.setText(packTypeOption.getName());
                            }
                        });
                        menu.setData(delegate);
                        menu.showMenu();
                    });
                } else {
                    rela_pack_type.setVisibility(View.GONE);
                }
                // The default warehouse wins when the default lookup returned data; otherwise the
                // first listed warehouse is used. In both cases every listed warehouse becomes a
                // dropdown option.
                if (httpResultWarehouse.isResult()) {
                    if (httpResultWarehouse.getData() != null) {
                        if (NullUtil.isNotNull(warehousesFoodDefault.getData())) {
                            wareHoseOption.setId(warehousesFoodDefault.getData().get(0).getId());
                            wareHoseOption.setName(warehousesFoodDefault.getData().get(0).getWname());
                        } else if (!httpResultWarehouse.getData().isEmpty()) {
                            wareHoseOption.setId(httpResultWarehouse.getData().get(0).getId());
                            wareHoseOption.setName(httpResultWarehouse.getData().get(0).getWname());
                        }


                        for (Warehouse item : httpResultWarehouse.getData()) {
                            Option option = new Option();
                            option.setName(item.getWname());
                            option.setId(item.getId());
                            wareHoseOptions.add(option);
                        }
                        // The dropdown callback replaces wareHoseOption, which TaskCheck writes to
                        // the record.
                        mConfigWarehouse.setCallback(new TextLatout.Callback() {
                            @Override
                            public void callback(Option mOption) {
                                wareHoseOption = mOption;
                            }
                        });
                        // 下拉选择样式
                        mConfigWarehouse.setImageID(2);
                        mConfigWarehouse.setmListData(wareHoseOptions);
                        mConfigWarehouse.setView(wareHoseOption);
                        layout_warehouse.setConfig(mConfigWarehouse);
                    }
                }

                if (mSupplier != null) {
                    textView_supplier_value.setText(mSupplier.getName());
                }
                mLayoutSupplier.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MMenu menu = new MMenu();
                        MenuDelegate delegate = new MenuDelegate(SendPlanOfFoodAddActivity.this, textView_supplier_value, mListSupplier, new MenuDelegate.Callback() {
                            @Override
                            public void callback(int position) {
                                // Choosing a supplier starts TaskSupplier, which reloads materials
                                // and discards every quantity entered so far, even when the same
                                // supplier is chosen again.
                                Option option = mListSupplier.get(position);
                                mSupplier = option;
                                new TaskSupplier().execute();
                                textView_supplier_value.setText(mSupplier.getName());
                            }
                        });
                        menu.setData(delegate);
                        menu.showMenu();
                    }
                });
                // The adapter is created only here, after init, so TaskSupplier relies on
                // onPostExecute having run before a supplier can be picked.
                adapter = new Adapter(SendPlanOfFoodAddActivity.this);
                adapter.setData(mListFood);
                mListViewSendFood.setAdapter(adapter);

                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The network check comes first, so no validation toasts appear while
                        // offline.
                        if (!NetUtils.isConnected(mContext)) {
                            Toast.makeText(mContext, "手机网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
                        } else if (isForm()) {
                            // A non-null mBuilder means a confirm dialog is already open; this
                            // stops a second dialog and a double submit.
                            if (mBuilder != null) {
                                return;
                            }
                            mBuilder = new AlertDialog.Builder(mBaseContext);
                            mBuilder.setTitle(getString(R.string.static_remind))
                                    .setMessage(getString(R.string.static_remind_save_info))
                                    .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            mBuilder = null;
                                            // Starts the submit chain with the contract ID and the
                                            // date set by isForm: TaskInitAge, then TaskCheck,
                                            // then TaskSubmit.
                                            new TaskInitAge().execute(mContractInfo.getId(), mTime);
                                        }
                                    })
                                    .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            mBuilder = null;
                                        }
                                    }).setCancelable(false).create().show();
                        }
                    }
                });

                // Exactly one plate input is visible, matching how isForm reads the plate.
                if (isSelectPlate) {
                    layout_plate.setVisibility(View.VISIBLE);
                    relativeLayout_plate2.setVisibility(View.GONE);
                } else {
                    layout_plate.setVisibility(View.GONE);
                    relativeLayout_plate2.setVisibility(View.VISIBLE);
                }

                // Exactly one driver input is visible, matching how TaskCheck chooses between the
                // typed name and the picked driver.
                if (isSelectDriver) {
                    mLayoutDriverEt.setVisibility(View.VISIBLE);
                    relaDriver.setVisibility(View.GONE);
                } else {
                    relaDriver.setVisibility(View.VISIBLE);
                    mLayoutDriverEt.setVisibility(View.GONE);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
            }
        }

    }

    /**
     * Lists the current supplier's materials. Each row edits the activity's quantity maps directly
     * and calls uPSum after every change.
     */
    private class Adapter extends BaseAdapter {
        private List<MaterielInfo> mListData = null;
        private Activity mActivity = null;

        public Adapter(Activity pActivity) {
            mActivity = pActivity;
        }

        /**
         * Keeps the caller's list by reference and refreshes the list view.
         */
        public void setData(List<MaterielInfo> pListData) {
            mListData = pListData;
            // 通知页面更新
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            int iCount = 0;
            try {
                // A null list throws into the catch and counts as zero rows.
                iCount = mListData.size();
            } catch (Exception e) {
                iCount = 0;
                e.printStackTrace();
            } finally {
            }

            return iCount;
        }

        @Override
        public MaterielInfo getItem(int position) {
            MaterielInfo info = null;
            try {
                info = mListData.get(position);
            } catch (Exception e) {
                info = null;
                e.printStackTrace();
            } finally {
            }
            return info;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row view is inflated on every call and convertView is never reused. Each row
            // gets new watchers and shows its quantity from the maps, so values survive scrolling.
            ViewHold hold = null;
            View m = null;

            try {
                // 创建一个视图
                {
                    final ViewHold finalHold = new ViewHold();
                    m = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_food_edit, null);
                    finalHold.textType = (TextView) m.findViewById(R.id.textView_food_type);
                    finalHold.textName = (TextView) m.findViewById(R.id.textView_food_name);
                    finalHold.textStockunit = (TextView) m.findViewById(R.id.textView_stock_unit);
                    finalHold.textStocknumber = (TextView) m.findViewById(R.id.textView_stock_number);

                    finalHold.textUnitMain = (TextView) m.findViewById(R.id.textView_unit_main);
                    finalHold.textNumberMain = (EditText) m.findViewById(R.id.edittext_number_main);
                    finalHold.textUnitSub = (TextView) m.findViewById(R.id.textView_unit_sub);
                    finalHold.textNumberSub = (EditText) m.findViewById(R.id.edittext_number_sub);

                    finalHold.layoutStock = (LinearLayout) m.findViewById(R.id.layout_stock);
                    finalHold.layoutMain = (EditLatout) m.findViewById(R.id.layout_main);
                    finalHold.layoutSub = (EditLatout) m.findViewById(R.id.layout_sub);

                    // 绑定数据
                    m.setTag(finalHold);

                    hold = finalHold;
                }

                // The stock section is always hidden on this screen.
                hold.layoutStock.setVisibility(View.GONE);
                // 数据
                {
                    MaterielInfo info = mListData.get(position);

                    // 准备数据
                    String foodName = info.getName();
                    String drawerName = info.getSubCategoryName();
                    String strSubUnits = info.getSubUnits();
                    String strMainUnits = info.getMainUnits();
                    String convertUnit = info.getConvertUnits();
                    String strStandard = info.getStandard();
                    // 添加上标准
                    {
                        // A non-empty standard is appended in parentheses; for example name "A"
                        // with standard "B" shows as "A(B)".
                        if (strStandard != null && !strStandard.isEmpty()) {
                            foodName += String.format("(%s)", strStandard);
                        }
                    }
                    // 放入物料名称
                    hold.textName.setText(foodName);
                    hold.textType.setText(drawerName);

                    // 单位相关
                    {
                        final ViewHold finalHold = hold;

                        // 是否有次单位
                        if (convertUnit == null || convertUnit.isEmpty()) {
                            // With no conversion unit only the main-unit row is labelled and the
                            // secondary row is hidden.
                            finalHold.textUnitMain.setText(String.format("数量(%s): ", strMainUnits));
                            finalHold.layoutSub.setVisibility(View.GONE);
                        } else {
                            // 设置标签
                            {
                                finalHold.textUnitSub.setText(String.format("数量(%s): ", strSubUnits));
                                finalHold.textUnitMain.setText(String.format("数量(%s): ", strMainUnits));
                                finalHold.layoutSub.setVisibility(View.VISIBLE);
                            }
                        }

                        // 如果像猪场这样的，只有一个单位的，需要加特殊处理
                        if (strSubUnits == null || strSubUnits.isEmpty() || strSubUnits.equals(strMainUnits)) {
                            // A row counts as single-unit when the secondary unit is missing or
                            // equals the main unit. Only the main quantity is editable then, and
                            // no conversion is done.
                            finalHold.ISSubNull = true;
                        } else {
                            finalHold.ISSubNull = false;
                        }

                        // 保存一些需要用的key
                        final String strKey = info.getSuplierid() + info.getId();

                        // 监听脚本
                        {
                            // Typing a main quantity stores it under this row's key and, for
                            // two-unit rows, writes the converted value into the secondary field
                            // through Main2Sub. Any edit then refreshes the total.
                            finalHold.watcherMain = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    try {
                                        // 清除旧的数据
                                        mMapMain.remove(strKey);

                                        String strMainAmount = s.toString();
                                        Double dMainAmount = new Double(0);
                                        Double dSubCount = new Double(0);

                                        // 计算
                                        if (strMainAmount != null && !strMainAmount.isEmpty()) {
                                            dMainAmount = Arith.parseD(strMainAmount);
                                        }

                                        // 计算次单位
                                        if (finalHold.ISSubNull == false) {
                                            // Zero or empty main quantity clears the secondary
                                            // field and stores 0 instead of converting.
                                            if (dMainAmount < 0.000005) {
                                                finalHold.textNumberSub.setText("");
                                                dSubCount = new Double(0);
                                            } else {
                                                dSubCount = mBusiness.Main2Sub(convertUnit, dMainAmount);
                                                finalHold.textNumberSub.setText(String.format("%.02f", dSubCount));
                                            }
                                        }

                                        // 放入Map
                                        {
                                            mMapMain.put(strKey, dMainAmount);

                                            mMapSub.remove(strKey);
                                            mMapSub.put(strKey, dSubCount);

                                            // Each edit recomputes the total from all rows, so the
                                            // total field follows the entered quantities at once.
                                            uPSum();
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            // For two-unit rows the secondary quantity is the input. Sub2Main
                            // derives the main quantity, which is written to the disabled main
                            // field and stored, so the total and TaskCheck always use main units.
                            finalHold.watcherSub = new TextWatcher() {
                                @Override
                                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                }

                                @Override
                                public void onTextChanged(CharSequence s, int start, int before, int count) {

                                }

                                @Override
                                public void afterTextChanged(Editable s) {
                                    try {
                                        // 清除旧的数据
                                        mMapSub.remove(strKey);
                                        mMapMain.remove(strKey);

                                        String strSubAmount = s.toString();
                                        Double dMainAmount = new Double(0);
                                        Double dSubCount = new Double(0);
                                        if (strSubAmount != null && !strSubAmount.isEmpty()) {
                                            dSubCount = Arith.parseD(strSubAmount);
                                            // The converted main amount is displayed with two
                                            // decimals, but the full-precision value goes into
                                            // mMapMain.
                                            dMainAmount = mBusiness.Sub2Main(convertUnit, dSubCount);
                                            finalHold.textNumberMain.setText(String.format("%.02f", dMainAmount));
                                        } else {
                                            // Clearing the secondary field clears the main field
                                            // and stores zeros in both maps.
                                            finalHold.textNumberMain.setText("");
                                        }

                                        // 放入Map
                                        {
                                            mMapMain.put(strKey, dMainAmount);

                                            mMapSub.put(strKey, dSubCount);

                                            uPSum();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            };

                            // 绑定监听
                            {
                                // The watchers are attached through the custom layouts rather than
                                // directly on the edit texts.
                                finalHold.layoutMain.setWatCher(finalHold.watcherMain);
                                finalHold.layoutSub.setWatCher(finalHold.watcherSub);
                            }

                            // 填入默认数据
                            if (finalHold.ISSubNull) {
                                // Single-unit rows edit the main quantity directly and show any
                                // stored value, or leave the field empty when it is zero.
                                finalHold.textNumberMain.setEnabled(true);
                                finalHold.layoutSub.setVisibility(View.GONE);

                                Double dCount = mMapMain.get(strKey);
                                if (dCount == null) {
                                    dCount = new Double(0);
                                }
                                if (dCount < 0.000005) {
                                    finalHold.textNumberMain.setText("");
                                } else {
                                    finalHold.textNumberMain.setText(String.format("%.02f", dCount));
                                }
                            } else {
                                // Two-unit rows lock and grey the main field, so quantity is
                                // entered only in the secondary unit and the main value always
                                // comes from conversion.
                                finalHold.textNumberMain.setEnabled(false);
                                finalHold.textNumberMain.setBackgroundColor(Color.parseColor("#D9D8D8"));

                                finalHold.layoutSub.setVisibility(View.VISIBLE);
                                finalHold.layoutSub.setEnabled(false);
                                finalHold.textUnitSub.setText(String.format("数量(%s): ", strSubUnits));


                                {
                                    // Restoring both fields from the maps makes a re-inflated row
                                    // show what the user entered earlier.
                                    Double dCount = mMapMain.get(strKey);
                                    if (dCount == null) {
                                        dCount = new Double(0);
                                    }
                                    if (dCount < 0.000005) {
                                        finalHold.textNumberMain.setText("");
                                    } else {
                                        finalHold.textNumberMain.setText(String.format("%.02f", dCount));
                                    }
                                }

                                {
                                    Double dCount = mMapSub.get(strKey);
                                    if (dCount == null) {
                                        dCount = new Double(0);
                                    }
                                    if (dCount < 0.000005) {
                                        finalHold.textNumberSub.setText("");
                                    } else {
                                        finalHold.textNumberSub.setText(String.format("%.02f", dCount));
                                    }
                                }

                            }
                        }

                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
                // Any error building a row returns a null view and closes the whole screen.
                m = null;
                mActivity.finish();
            }

            return m;
        }

        /**
         * Holds one row's views and watchers; it is attached as the view's tag but never read
         * back, because rows are not recycled.
         */
        class ViewHold {
            public TextView textType;
            public TextView textName;
            public TextView textStockunit;
            public TextView textStocknumber;

            public TextView textUnitMain;
            public EditText textNumberMain;
            public TextView textUnitSub;
            public EditText textNumberSub;

            public TextWatcher watcherMain;
            public TextWatcher watcherSub;

            public LinearLayout layoutStock;
            public EditLatout layoutMain;
            public EditLatout layoutSub;

            /**
             * True for single-unit rows; decides whether the main watcher converts into the
             * secondary field and which field is editable.
             */
            public boolean ISSubNull;


            public ViewHold() {
                textType = null;
                textName = null;
                textStockunit = null;
                textStocknumber = null;

                textUnitMain = null;
                textNumberMain = null;
                textUnitSub = null;
                textNumberSub = null;

                watcherMain = null;
                watcherSub = null;

                layoutStock = null;
                layoutMain = null;
                layoutSub = null;

                ISSubNull = false;
            }
        }
    }

    /**
     * The package type chosen in the menu, preset to the first type by TaskInit; its ID goes on
     * the record only when isPackType is on.
     */
    Option packTypeOption = null;
    private RelativeLayout relaDriver;
    private EditLatout layout_plate;
    /**
     * Created empty in onCreate and later set to the default warehouse or replaced by the dropdown
     * choice; TaskCheck copies its ID and name.
     */
    private Option wareHoseOption;
    /**
     * Dropdown options built from the warehouse list in TaskInit.onPostExecute.
     */
    private List<Option> wareHoseOptions;

    /**
     * 根据合同得到日龄
     */
    private class TaskInitAge extends AsyncTask<Object, Integer, HttpResultAge> {

        @Override
        protected HttpResultAge doInBackground(Object... objects) {
            //合同获取日龄
            String recvContractID = (String) objects[0];
            // Arguments arrive as Object and are cast back: the contract ID string and the sending
            // date in milliseconds as set by isForm.
            long promiseAt = (Long) objects[1];
            // The date is formatted with seconds in the device's default time zone before it is
            // sent.
            SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            // The age lookup runs on the background thread and the result object is handed to
            // onPostExecute without checks.
            HttpResultAge httpResultAge = mBusiness.getInspectionsInit(String.valueOf(20), recvContractID, sdr.format(promiseAt));
            return httpResultAge;
        }

        @Override
        protected void onPostExecute(HttpResultAge httpResultAge) {

            // Nothing happens when the result flag is false: no toast and no TaskCheck, so the
            // user sees no response to the submit.
            if (httpResultAge.isResult()) {
                List<HttpResultAge.DataBean> entityFeederList = httpResultAge.getData();
                if (entityFeederList != null && !entityFeederList.isEmpty()) {
                    // Only the first entry's age is used; a blank value is accepted as age 0.
                    String age = entityFeederList.get(0).getSiweiage();
                    if (TextUtils.isEmpty(age)) {
                        strHttpFeedAge = 0;
                    } else {
                        // A non-numeric age shows the failure toast and TaskCheck does not run.
                        try {
                            strHttpFeedAge = Integer.parseInt(age);
                        } catch (NumberFormatException e) {
                            Toast.makeText(mContext, "获取日龄失败", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // TaskCheck starts only after strHttpFeedAge is set, because it copies that
                    // value into the record and every item.
                    new TaskCheck().execute();
                } else {
                    Toast.makeText(mContext, "获取日龄失败", Toast.LENGTH_SHORT).show();
                }
            }
            super.onPostExecute(httpResultAge);
        }
    }
}
