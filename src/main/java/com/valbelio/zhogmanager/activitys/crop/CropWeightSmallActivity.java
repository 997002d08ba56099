/*
 * Records a new sale of animals under one contract, or edits a stored one, entered per level as
 * head count, weight, unit price and money, plus rejected head, a deduction, an egg amount, a pig
 * team and three photo sets. TaskInit loads the contract, its state, customers, levels and the
 * record into mCropTotal. It then wires AdapterCropEdit rows and text watchers that write into the
 * shared CropEdit and call updateUI to refresh the totals. Submitting runs isForm to check the
 * form and copy it into CropEdit and its per-level items. A confirmation dialog then starts
 * TaskSubmit, which uploads and stores the record and, for a C20 record, rewrites the contract's
 * head counts.
 */
package com.valbelio.zhogmanager.activitys.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.service.MThreadPoolService;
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
import com.valbelio.zhogmanager.entity.CropEdit;
import com.valbelio.zhogmanager.entity.CropTotalEdit;
import com.valbelio.zhogmanager.entity.LevelInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.SellingResultItems;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The photo lists mListPhoto1 to mListPhoto3, the picker lists fileList1 to fileList3, mContext,
 * mBaseContext, TaskPhoto and the waiting-dialog and photo helpers used below are not declared in
 * this class, so they come from BaseActivity.
 */
public class CropWeightSmallActivity extends BaseActivity{
    /**
     * Intent extra keys read in onCreate. A caller passes the feeder, contract and crop plan IDs,
     * and passes the crop ID only to edit a stored record; without it the screen creates a new
     * one.
     */
    public static final String  C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String  C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    public static final String  C_PARAM_CROP_PLAN_ID_4_WEB = "cropPlanID4App";
    public static final String  C_PARAM_CROP_ID_4_WEB = "cropID4Web";
    /**
     * Each of the three photo grids ends in a blank "add" cell whose position equals the number of
     * photos already held. Once that position reaches 9, further adds are refused with a toast.
     */
    public static final int     C_MAX_PICTURE_NUMBER = 9;

    private int iNoReceiveAmount;   //拒收数量
    private LinearLayout linear_pig;    //柏猪图片布局(拒收开关)

    /**
     * Stays 0 until TaskInit.onPreExecute sets it to 17. Every photo grid listener passes it to
     * showOption4Picture.
     */
    private int      mTakePhotoType = 0;
    private boolean  mTakePicture = true;
    private File     mFilePhoto = null;
    private File     mFilePhotoRemove = null;
    private ImageView mImageButtonFinish = null;
    private TextView  mTextViewTitle = null;
    private TextLatout mLayoutDate = null;
    private MConfigText mConfigDate = null;
    private TextLatout mLayoutContract = null;
    private MConfigText mConfigContract = null;
    private TextLatout mLayoutCustomer = null;
    private MConfigText mConfigCustomer = null;
    private NoScrollListview mListViewPolicyItem = null;
    private TextView   mTextViewSumNumber = null;
    private TextView   mTextViewSumAVWeight = null;
    private TextView   mTextViewSumWeight = null;
    private TextView   mTextViewSumMoney = null;
    private EditText   mEditTextMoneyDel = null;
    private EditText   mEditTextDelReason = null;
    private EditText   mEditTextMoneyReal = null;
    private EditText   mEditTextMoney = null;
    private NoScrollGridview   mGridViewPhoto = null;
    private NoScrollGridview   mGridViewPhotoRemove = null;
    private Button     mButtonSubmit = null;
    private String     mFeederID4WebInput = null;
    private String     mContractID4WebInput = null;
    private String     mCropPlanID4WebInput = null;
    /**
     * A null or empty value means a new record; any other value is the ID of the stored record
     * being edited. TaskInit, isForm, TaskSubmit and the result toasts all branch on this test.
     */
    private String     mCropID4Web = null;
    /**
     * The one model every part of the screen edits. AdapterCropEdit writes typed values into its
     * CropEdit, updateUI reads them back, isForm adds the per-level items, and TaskSubmit uploads
     * and saves it.
     */
    private CropTotalEdit  mCropTotal = null;
    private Map<String,SellingResultItems>      mMapWeightOld = null;
    private IBusiness                           mBusiness = null;
    private ServiceConnection                   mServiceConnection = null;
    /**
     * Set when the thread-pool service connects and cleared when it disconnects. Binding completes
     * asynchronously, so it can still be null when TaskSubmit runs, and the background refresh and
     * photo upload are then skipped.
     */
    private MThreadPoolService.MBinder          mBinder = null;
    private ContractInfo                        mContractInfo = null;
    private List<Option>                        mListCustomer = null;
    private List<LevelInfo> mListLevelInfo = null;
    private Map<String,LevelInfo>               mMapCropLevel = null;
    private List<Option>                        mListCropLevel = null;
    private Adapter4PhotoAdd                    mAdapter4Photo = null;
    private  Adapter4PhotoAdd                   mAdapter4PhotoRemove = null;
    /**
     * Loaded by TaskInit. isForm uses its sitem005 as the cap on head count for this sale.
     */
    private ContractState                       mContractState = null;
    /**
     * Receive information built by TaskInit for the current time. isForm reads its "pickDate"
     * entry to set a lower bound on the selling date.
     */
    private Map<String,Object>					mMapRecvInfo = null;
    /**
     * Selling date in milliseconds. isForm copies it from the date layout's tag, and TaskSubmit
     * writes it into the record.
     */
    private long                                mLData = 0;
    private TextLatout                          mLayoutCropType = null;
    private MConfigText                         mConfigCropType = null;
    private List<Option>                        mListCropType = null;
    private long								lTimeInActivity = 0;
    /**
     * isForm refuses any selling date earlier than this. TaskInit fills it from
     * MSystemSetting.C_MAP_LOCK_TIME under the key "40".
     */
    private long                                lLockDate = 0;

    private int iCanCropNumber = 0;
    private EditText mEditTextCanAmount = null;
    private EditLatout mLayoutCanAmount = null;

    private EditLatout mLayoutNoReceiveAmount = null;
    private EditText   mEditTextNoReceiveAmount = null;

    private EditLatout mLayoutNoReceiveMoney = null;
    private EditText   mEditTextNoReceiveMoney = null;

    private EditText   mEditTextNoReceiveWeight = null;
    private EditLatout mLayoutNoReceiveWeight = null;

    private NoScrollGridview mGridViewPhotoPig = null;     //猪图片展示
    private File            mFilePhotoPig = null;
    private Adapter4PhotoAdd mAdapter4PhotoPig = null;

    private EditLatout layout_customer_name;

    private EditText edittext_customer_name;//客户名称
    private ImageView image_customer_search;//搜索弹Dialog(客户名称)
    /**
     * Non-null exactly while the submit confirmation dialog is open. The submit click handler
     * returns early while it is set, and both dialog buttons clear it.
     */
    private AlertDialog.Builder mBuilder;
    /**
     * Starts as an empty Option, so isForm's name check fails until a customer is chosen. It is
     * filled from the stored record when editing, or from the search dialog, and TaskSubmit copies
     * its ID and name into the record.
     */
    private Option mCustomerOption;    //点击搜索客户信息

    private Option         mCropType;
    /**
     * TaskInit.onPreExecute replaces it with an empty Option before any other use. isForm can
     * therefore read its ID and name even when no team was picked. The team picker's callback
     * replaces it with the chosen option.
     */
    private Option         mPigTeam = null;
    private TextLatout                          mLayoutPigTeam;
    private MConfigText mConfigPigTeam;
    private List<Option>   mListeam;
    private EditText       mEtPigNumber;
    private EditText       mEtPigMoney;
    private LinearLayout   mLayoutTeam = null;
    private EditLatout     mLayoutDanMoney = null;
    private EditText       mEtDanMoney;
    /**
     * Row index checked in the customer search dialog. AdapterSearch rows set it on click, and the
     * dialog's OK button reads it.
     */
    private int            mPosition = 0;   //搜索弹窗中选中的位置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_activity_crop_weight_small);

        mImageButtonFinish  = findViewById(R.id.imageView_left);
        mTextViewTitle      = findViewById(R.id.textView_caption);
        mLayoutDate         = findViewById(R.id.layout_date);
        mConfigDate         = new MConfigText();
        mLayoutContract     = findViewById(R.id.layout_contract);
        mConfigContract     = new MConfigText();
        mLayoutCustomer     = findViewById(R.id.layout_customer);
        mConfigCustomer     = new MConfigText();
        mLayoutCropType     = findViewById(R.id.layout_crop_type);
        mConfigCropType     = new MConfigText();
        mListViewPolicyItem = findViewById(R.id.listView_policy_item);
        mTextViewSumNumber  = findViewById(R.id.textView_sum_number);
        mTextViewSumAVWeight  = findViewById(R.id.textView_sum_av_weight);
        mTextViewSumWeight  = findViewById(R.id.textView_sum_weight);
        mTextViewSumMoney   = findViewById(R.id.textView_sum_money);

        mLayoutCanAmount = findViewById(R.id.layout_can_amount);
        mEditTextCanAmount = findViewById(R.id.editText_can_amount);

        mLayoutNoReceiveAmount = findViewById(R.id.layout_noreceive_amount);
        mEditTextNoReceiveAmount = findViewById(R.id.editText_noreceive_amount);

        mLayoutNoReceiveWeight = findViewById(R.id.layout_noreceive_weight);
        mEditTextNoReceiveWeight = findViewById(R.id.editText_noreceive_weight);

        mLayoutNoReceiveMoney = findViewById(R.id.layout_noreceive_money);
        mEditTextNoReceiveMoney = findViewById(R.id.editText_noreceive_money);

        mEditTextMoneyDel   = findViewById(R.id.editText_money_del);
        mEditTextDelReason  = findViewById(R.id.editText_del_reason);
        mEditTextMoneyReal   = findViewById(R.id.editText_money_real);
        mEditTextMoney    = findViewById(R.id.editText_money);
        mLayoutDanMoney    =findViewById(R.id.el_dan_money);
        mLayoutTeam =findViewById(R.id.layout_team);
        mEtDanMoney =findViewById(R.id.et_dan_money);
        mLayoutPigTeam=findViewById(R.id.layout_pig_team);
        mConfigPigTeam=new MConfigText();
        mEtPigNumber=findViewById(R.id.et_pig_number);
        mEtPigMoney=findViewById(R.id.et_pig_money);
        mGridViewPhotoPig=findViewById(R.id.gridView_pig_photo);//柏猪图片展示
        linear_pig=findViewById(R.id.layout_show_pig);          //柏猪图片布局

        layout_customer_name=findViewById(R.id.layout_customer_name);           //搜索布局
        image_customer_search = (ImageView) findViewById(R.id.image_customer_search);
        edittext_customer_name = (EditText) findViewById(R.id.edittext_customer_name);
        // An empty Option rather than null, so isForm reports "no customer" through its name check
        // instead of failing on a null object.
        mCustomerOption=new Option();
        // The search icon queries customers by the text typed in the name field.
        // TaskSearchCustomer reads that text on the UI thread before querying.
        image_customer_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TaskSearchCustomer taskSearchCustomer = new TaskSearchCustomer();
                taskSearchCustomer.execute();

            }
        });


        mGridViewPhoto = findViewById(R.id.gridView_photo);
        mGridViewPhotoRemove = findViewById(R.id.gridView_remove_photo);
        mButtonSubmit  = findViewById(R.id.button_submit);

        Intent intent = getIntent();
        mFeederID4WebInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
        mContractID4WebInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
        mCropPlanID4WebInput = intent.getStringExtra(C_PARAM_CROP_PLAN_ID_4_WEB);
        mCropID4Web = intent.getStringExtra(C_PARAM_CROP_ID_4_WEB);
        // Falls back to 1 when the caller did not pass this extra.
        lTimeInActivity = intent.getLongExtra("timeincontractActivity",1);
        mBusiness = MBusinessManager.getInstance();
        // Both lists exist from the start so the photo code never meets null before TaskInit
        // finishes. TaskInit replaces them with fresh lists for a new record and with the stored
        // lists when editing.
        mListPhoto1 = new ArrayList<>();
        mListPhoto2 = new ArrayList<>();
        Intent intent1 = new Intent(this,MThreadPoolService.class);
        intent1.setAction("service.thread.pool");
        // Binding is asynchronous: mBinder stays null until onServiceConnected runs on the main
        // thread.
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
        // BIND_AUTO_CREATE starts the service if needed. The binding is released in onDestroy.
        this.bindService(intent1,mServiceConnection,BIND_AUTO_CREATE);

        // Loads all data in the background. Controls that depend on it, such as the submit button
        // and the photo grids, get their listeners only in TaskInit.onPostExecute.
        TaskInit Task = new TaskInit();
        Task.execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the binding made in onCreate. After this, the pool service gets no new work
        // from this screen.
        this.unbindService(mServiceConnection);
        mTakePhotoType = 0;
        mTakePicture = true;
        mFilePhoto = null;
        mFilePhotoRemove = null;
        mImageButtonFinish = null;
        mTextViewTitle = null;
        mLayoutDate = null;
        mConfigDate = null;
        mLayoutContract = null;
        mConfigContract = null;
        mLayoutCustomer = null;
        mConfigCustomer = null;
        mListViewPolicyItem = null;
        mTextViewSumNumber = null;
        mTextViewSumAVWeight = null;
        mTextViewSumWeight = null;
        mTextViewSumMoney = null;
        mEditTextMoneyDel = null;
        mEditTextDelReason = null;

        mEditTextCanAmount = null;
        mEditTextMoneyReal = null;
        mEditTextMoney = null;
        mGridViewPhoto = null;
        mGridViewPhotoRemove = null;
        mButtonSubmit = null;
        mFeederID4WebInput = null;
        mContractID4WebInput = null;
        mCropPlanID4WebInput = null;
        mCropID4Web = null;
        mCropTotal = null;
        mMapWeightOld = null;
        mBusiness = null;
        mListPhoto1 = null;
        mListPhoto2 = null;
        mServiceConnection = null;
        mBinder = null;
        mContractInfo = null;
        mListCustomer = null;
        mListLevelInfo = null;
        mMapCropLevel = null;
        mListCropLevel = null;
        mAdapter4Photo = null;
        mAdapter4PhotoRemove = null;
        mContractState = null;
        mMapRecvInfo = null;
        mLData = 0;
        mLayoutCropType = null;
        mConfigCropType = null;
        mListCropType = null;
        lTimeInActivity = 0;
        lLockDate = 0;
        iCanCropNumber = 0;
        mEditTextCanAmount = null;
        mLayoutCanAmount = null;
        mLayoutNoReceiveAmount = null;
        mEditTextNoReceiveAmount = null;
        mLayoutNoReceiveMoney = null;
        mEditTextNoReceiveMoney = null;
        mEditTextNoReceiveWeight = null;
        mLayoutNoReceiveWeight = null;
    }

    /**
     * Recomputes the totals row and both net money fields from the per-level values in CropEdit
     * plus the rejected fields, the deduction and the egg amount. For example, levels of 10 head,
     * 1000 kg, 15000 and 5 head, 600 kg, 9000, with 2 rejected head, 200 kg and 1000 money, give
     * 17 head and 1800.00 kg. The average is 1800/17 = 105.88 and the total is 25000.00. With a
     * deduction of 500 and an egg amount of 100, the net amount is 24400.00.
     */
    private void updateUI() {
        double dRejMoney = Arith.parseD(mEditTextNoReceiveMoney.getText().toString());
        double dRejAmount = Arith.parseD(mEditTextNoReceiveAmount.getText().toString());
        double dRejWeight = Arith.parseD(mEditTextNoReceiveWeight.getText().toString());

        // Accumulator for all levels. Its dPrice field is reused below to hold the deduction, not
        // a price.
        CropTotalEdit.ParamValue stPV = new CropTotalEdit.ParamValue();
        try {
            CropEdit cropEdit = mCropTotal.getCropEdit();
            for (LevelInfo levelInfo : mListLevelInfo) {
                CropTotalEdit.ParamValue stPV2 = new CropTotalEdit.ParamValue();
                // GetColumns names the CropEdit fields that hold this level's weight, price, money
                // and number. MTool.getValue reads those fields by name, and each value comes back
                // as a string.
                CropTotalEdit.ParamColumn stPC = mCropTotal.GetColumns(levelInfo.getId());
                String           value = null;

                value = (String)MTool.getValue(cropEdit, stPC.weight);
                if(value != null && false == value.isEmpty()){
                    stPV2.dWeight = Arith.parseD(value);
                }

                value = (String)MTool.getValue(cropEdit, stPC.price);
                if(value != null && false == value.isEmpty()){
                    stPV2.dPrice = Arith.parseD(value);
                }

                value = (String)MTool.getValue(cropEdit, stPC.money);
                if(value != null && false == value.isEmpty()){
                    stPV2.dMoney = Arith.parseD(value);
                }

                value = (String)MTool.getValue(cropEdit, stPC.number);
                if(value != null && false == value.isEmpty()){
                    stPV2.iNumber = mBusiness.PaseInt(value);
                }

                stPV.dWeight = stPV.dWeight + stPV2.dWeight;
                stPV.dMoney  = stPV.dMoney  + stPV2.dMoney;
                stPV.iNumber  = stPV.iNumber  + stPV2.iNumber;
            }
            // The average includes the rejected head and weight. The guard avoids dividing by zero
            // when no head is entered at all, and the average then stays at its initial value.
            if((0<stPV.iNumber + dRejAmount)){
                stPV.dAVWeight = (stPV.dWeight + dRejWeight) / (stPV.iNumber + dRejAmount);
            }

            // The deduction typed by the user. An empty field leaves it at its initial value.
            String value = mEditTextMoneyDel.getText().toString().trim();
            if(value != null && false == value.isEmpty()){
                stPV.dPrice = Arith.parseD(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The egg amount is read outside the try, so it is subtracted even when reading the levels
        // failed.
        double dTemp = Arith.parseD(mEtDanMoney.getText().toString());

        // Rejected values join the displayed totals only now, after the average, which already
        // counted them separately.
        stPV.dWeight = stPV.dWeight + dRejWeight;
        // The rejected amount is parsed as a double and truncated here. For example, 15 head with
        // 2.7 rejected shows 17.
        stPV.iNumber = (int)(stPV.iNumber + dRejAmount);
        stPV.dMoney = stPV.dMoney + dRejMoney;

        mTextViewSumWeight.setText(String.format("%.02f",stPV.dWeight));
        mTextViewSumNumber.setText(String.valueOf(stPV.iNumber));
        mTextViewSumAVWeight.setText(String.format("%.02f",stPV.dAVWeight));
        mTextViewSumMoney.setText(String.format("%.02f",stPV.dMoney));

        // 金额 = 总金额 - 扣款 - 减蛋金额
        mEditTextMoney.setText(String.format("%.02f",(stPV.dMoney - stPV.dPrice-dTemp)));
        // Every call overwrites the actual amount with the computed net, so any hand edit there is
        // lost on the next field change.
        mEditTextMoneyReal.setText(String.format("%.02f",(stPV.dMoney - stPV.dPrice-dTemp)));//同步下面的金额

    }

    /**
     * Checks the form and, on success, copies it into mCropTotal's CropEdit and per-level
     * SellingResultItems. It returns true and leaves the waiting dialog showing. Each failed check
     * shows a toast and returns false. Fields written to CropEdit before a failing check stay
     * written.
     */
    private boolean isForm(){
        boolean             bRtn = false;
        double dTemp=0;
        try {
            // The do-while(false) with its throws acts as one exit. Each failed check shows its
            // toast, then throws an empty exception that the catch below swallows, so bRtn stays
            // false.
            do{
                if(null == mContractInfo){
                    Toast.makeText(this, "没有合同", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // The date layout's tag holds the selected date as a Long. Null means no date was
                // picked.
                Object objData = mLayoutDate.getTag();
                if(null == objData){
                    Toast.makeText(this, getString(R.string.CropE_select_Data), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                mLData = (Long)objData;
                // GetTomorrowData compares the chosen date with the current time. A false result
                // rejects the date with the "no tomorrow" message.
                if(false == mBusiness.GetTomorrowData(mLData,System.currentTimeMillis())){
                    Toast.makeText(this, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // Dates earlier than the lock date are refused. The toast shows that lock date
                // formatted as yyyy-MM-dd.
                if(mLData < lLockDate)
                {
                    Toast.makeText(mBaseContext,mBusiness.DateLong2String("yyyy-MM-dd",lLockDate)+"之前已结转,无法进行操作",
                            Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // When receive information has a pick date, the selling date may not fall before
                // the start of that day as GetTodayData computes it.
                Long lPickDate = (Long)mMapRecvInfo.get("pickDate");
                if(null != lPickDate){
                    if(mLData < mBusiness.GetTodayData(lPickDate)){
                        Toast.makeText(this, getString(R.string.static_remind_data_no_child), Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                }

                // The selected crop type is kept for TaskSubmit, which uses it only when creating
                // a new record.
                mCropType=(Option)mLayoutCropType.getTag();

                // When this function is enabled, every filled level must also have a price.
                boolean dJeStatus = mBusiness.IsFunctionEnable("SWT-D-DJ-JE");

                String rejAmount = mEditTextNoReceiveAmount.getText().toString();
                iNoReceiveAmount = mBusiness.PaseInt(rejAmount);
                String rejWeight = mEditTextNoReceiveWeight.getText().toString();
                String rejMoney = mEditTextNoReceiveMoney.getText().toString();
                double dRejMoney = Arith.parseD(rejMoney);
                String delMoney = mEditTextMoneyDel.getText().toString().trim();
                if(null != delMoney && false == delMoney.isEmpty()){
                    dTemp = Arith.parseD(delMoney);
                }
                double dTolWeight = 0;
                int    iTolNumber = 0;
                double dTolMoney  = 0;
                CropEdit          cropEdit = mCropTotal.getCropEdit();
                List<SellingResultItems> plistItem = new ArrayList<>();
                // iIndex is the level's position in mListLevelInfo, counting skipped rows as well.
                // The switch below depends on this.
                for(int iIndex=0; iIndex<mListLevelInfo.size(); iIndex++){
                    SellingResultItems  item = null;
                    LevelInfo levelInfo = mListLevelInfo.get(iIndex);
                    String            stageID = levelInfo.getId();
                    CropTotalEdit.ParamColumn stPC = mCropTotal.GetColumns(stageID);
                    String           weight = null;
                    String           number = null;
                    String           price = null;
                    String           money = null;
                    double           dWeight = 0;
                    int              iNumber = 0;
                    double           dPrice = 0;
                    double           dMoney = 0;

                    weight = (String)MTool.getValue(cropEdit, stPC.weight);
                    if(null != weight && false == weight.isEmpty()){
                        dWeight = Arith.parseD(weight);
                    }
                    price = (String)MTool.getValue(cropEdit, stPC.price);
                    if(null != price && false == price.isEmpty()){
                        dPrice = Arith.parseD(price);
                    }
                    number = (String)MTool.getValue(cropEdit, stPC.number);
                    if(null != number && false == number.isEmpty()){
                        iNumber = mBusiness.PaseInt(number);
                    }

                    // A row with no head, price or weight is skipped. Values below 0.000005 count
                    // as zero. For example, 0 head with 500 kg is not skipped and fails the head
                    // check that follows.
                    if((0>=iNumber) && (dPrice<0.000005) && (dWeight<0.000005)){
                        continue;
                    }
                    if(0 >= iNumber){
                        Toast.makeText(this, String.format(getString(R.string.CropE_input_number_info), levelInfo.getLable()), Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                    if(dWeight < 0.000005){
                        Toast.makeText(this, String.format(getString(R.string.CropE_input_weight_info), levelInfo.getLable()), Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                    // The price check runs only when the function above is enabled; otherwise a
                    // filled row may have no price.
                    if(dJeStatus){
                        if(dPrice < 0.000005){
                            Toast.makeText(this, String.format(getString(R.string.CropE_input_price_info), levelInfo.getLable()), Toast.LENGTH_SHORT).show();
                            throw new Exception("");
                        }
                    }
                    // Money is not checked. An empty value adds 0 to the total but is still stored
                    // as the item's total cost.
                    money = (String)MTool.getValue(cropEdit, stPC.money);
                    if(null != money && false == money.isEmpty()){
                        dMoney = Arith.parseD(money);
                    }

                    iTolNumber = iTolNumber + iNumber;
                    dTolWeight = Arith.add(dTolWeight,dWeight);
                    dTolMoney  = Arith.add(dTolMoney,dMoney);

                    item = new SellingResultItems();
                    item.setAnimal(mBusiness.GetCurrentAnimalType());
                    item.setCarNo("");
                    item.setCarPlate("");
                    item.setConfirmPhoto("");
                    item.setCreatedAt(System.currentTimeMillis());
                    item.setDatafromid(mCropPlanID4WebInput);
                    // Maps each level to a fixed group of four slots by its list position. The
                    // first level's weight, number, price and money go to sitem001 to sitem004,
                    // the second to sitem005 to sitem008, and so on up to the fifth level in
                    // sitem017 to sitem020. A sixth or later level gets no slot values but still
                    // carries its total cost and stage ID.
                    switch (iIndex){
                        case 0:
                            item.setSitem001(weight);
                            item.setSitem002(number);
                            item.setSitem003(price);
                            item.setSitem004(money);
                            break;
                        case 1:
                            item.setSitem005(weight);
                            item.setSitem006(number);
                            item.setSitem007(price);
                            item.setSitem008(money);
                            break;
                        case 2:
                            item.setSitem009(weight);
                            item.setSitem010(number);
                            item.setSitem011(price);
                            item.setSitem012(money);
                            break;
                        case 3:
                            item.setSitem013(weight);
                            item.setSitem014(number);
                            item.setSitem015(price);
                            item.setSitem016(money);
                            break;
                        case 4:
                            item.setSitem017(weight);
                            item.setSitem018(number);
                            item.setSitem019(price);
                            item.setSitem020(money);
                            break;
                        default:
                            break;
                    }
                    item.setTotalcost(money);
                    item.setStageid(levelInfo.getId());
                    plistItem.add(item);
                }

                String strDan=mEtDanMoney.getText().toString();
                String strPigMoney=mEtPigMoney.getText().toString();
                String strPigNumber=mEtPigNumber.getText().toString();

                // A new list replaces the old one on every check, so pressing submit again does
                // not add duplicate items.
                mCropTotal.setSellingResultItemses(plistItem);

                // sitem005 of the contract state is the cap on head count. It stays 0 when empty,
                // and any non-empty sale then fails the check below.
                int iTolAmount = 0;
                String maxNumber = mContractState.getSitem005();
                if(null != maxNumber && false == maxNumber.isEmpty()){
                    iTolAmount = mBusiness.PaseInt(maxNumber);
                }
                int iCanAmount = 0;
                String canNumber = mContractState.getSitem010();
                if(null != canNumber && false == canNumber.isEmpty()){
                    iCanAmount = mBusiness.PaseInt(canNumber);
                }
                String strOther=mContractState.getSitem003();
                int iStatus_t=0;

                if(null != strOther && false == strOther.isEmpty()){
                    iStatus_t=mBusiness.PaseInt(strOther);
                }

                int noReceiveNum = mBusiness.PaseInt(rejAmount);
                // A confirmed (C20) record being edited is already counted out of sitem005, so its
                // stored head is added back.
                if(false == ((null == mCropID4Web) || mCropID4Web.isEmpty()) && "C20".equalsIgnoreCase(cropEdit.getDstatus())){
                    iTolAmount = iTolAmount + mBusiness.PaseInt(cropEdit.getSellingAmount());
                }
                // Level head and rejected head together may not exceed the cap. For example, with
                // sitem005 at 20 while editing a C20 record that stored 15, the cap is 35. Then 30
                // head plus 3 rejected passes, and 34 plus 3 fails.
                if(iTolNumber+noReceiveNum > iTolAmount){
                    Toast.makeText(this, getString(R.string.CropE_crop_num_max), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }



                // The same CropEdit instance fetched again; the writes below go into the record
                // that TaskSubmit saves.
                cropEdit = mCropTotal.getCropEdit();
                cropEdit.setGrabpigamount(strPigNumber);
                cropEdit.setGrabpigtotal(strPigMoney);


                cropEdit.setEggAmount(strDan);
                // mPigTeam is never null here because TaskInit created it. With no team picked,
                // its ID and name are whatever an empty Option holds.
                cropEdit.setGrabpigid(mPigTeam.getId());
                cropEdit.setGrabpigname(mPigTeam.getName());
                //设置拒收
                cropEdit.setRejAmount(rejAmount);
                cropEdit.setRejweight(rejWeight);
                cropEdit.setRejMoney(rejMoney);
                // Every record saved from this screen gets the weight type "S".
                cropEdit.setWtype("S");

                // The theory and actual amounts are taken as the text fields show them, which
                // updateUI last filled unless the user edited them.
                cropEdit.setTheoryAmount(mEditTextMoney.getText().toString().trim());
                // "%f" keeps six decimals, so a deduction of 500 is stored as "500.000000", and no
                // deduction as "0.000000".
                cropEdit.setChargeAmount(String.format("%f",dTemp));
                cropEdit.setActualAmount(mEditTextMoneyReal.getText().toString().trim());

                // The customer is required. This check comes after most of CropEdit has been
                // written, so those values remain in the record even when it fails.
                if(NullUtil.isNull(mCustomerOption) || NullUtil.isNull(mCustomerOption.getName())){
                    Toast.makeText(mContext,"请选择收购方",Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                String CanAmount = mEditTextCanAmount.getText().toString();
                cropEdit.setCanamount(mBusiness.PaseInt(CanAmount));

                // Any deduction above 0.000005 needs both a reason and at least one deduction
                // photo.
                if(dTemp > 0.000005){

                    String reason = mEditTextDelReason.getText().toString();
                    if((null == reason) || (true == reason.isEmpty())){
                        Toast.makeText(this, getString(R.string.CropE_crop_del_reason), Toast.LENGTH_SHORT).show();
                        mEditTextDelReason.requestFocus();
                        throw new Exception("");
                    }

                    // 获取扣款照片
                    if (null == mListPhoto2 || true == mListPhoto2.isEmpty()) {
                        Toast.makeText(this, "您有扣款,请上传扣款照片", Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                }

                // The reason is stored as the remark even when there is no deduction, and it may
                // be empty.
                cropEdit.setRemark(mEditTextDelReason.getText().toString());

                // 获取销售照片
                if(null == mListPhoto1){
                    bRtn = false;
                    Toast.makeText(this, getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();
                    throw  new Exception("");
                }
                // At least one sales photo is required in every case.
                if(mListPhoto1.isEmpty()){
                    bRtn = false;
                    Toast.makeText(this, getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();
                    throw  new Exception("");
                }

                // Shown only on success. It stays up until the dialog's "no" button or
                // TaskSubmit.onPostExecute hides it.
                showWaitingDialog(false);

                bRtn = true;
            }while(false);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
        }
        return bRtn;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case 6655:     //销售照片
                try {
                    if(null != data){
                        // The file list is cleared first, so TaskPhoto receives only the files
                        // from this pick; photos already held stay in mListPhoto1.
                        fileList1.clear();
                        List<LocalMedia> medias1 = PictureSelector.obtainMultipleResult(data);
                        for(LocalMedia media : medias1){
                            String path = media.getPath();
                            fileList1.add(new File(path));
                        }

                        // TaskPhoto receives the request code, the picked files, the grid adapter
                        // to refresh and the "crop" name prefix.
                        TaskPhoto mTask = new TaskPhoto();
                        mTask.execute(requestCode,fileList1,mAdapter4Photo,"crop");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8447:     //扣款照片
                try {
                    if(null != data){
                        fileList2.clear();
                        List<LocalMedia> medias2 = PictureSelector.obtainMultipleResult(data);
                        for(LocalMedia media : medias2){
                            String path = media.getPath();
                            fileList2.add(new File(path));
                        }

                        TaskPhoto mTask = new TaskPhoto();
                        mTask.execute(requestCode,fileList2,mAdapter4PhotoRemove,"crop");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 8703:     //柏猪照片
                try {
                    if (null != data) {
                        fileList3.clear();
                        List<LocalMedia> medias3 = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : medias3) {
                            String path = media.getPath();
                            fileList3.add(new File(path));
                        }
                        TaskPhoto mTask = new TaskPhoto();
                        mTask.execute(requestCode,fileList3,mAdapter4PhotoPig,"crop");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                break;
        }
    }

    //获取销售照片
    private class TaskDealPhoto extends AsyncTask<Object,Integer,File> {
        /**
         * -1 until doInBackground sets it from the first argument. In onPostExecute, 6655 appends
         * the photo; any other value is used as the list index to replace.
         */
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        /**
         * Copies the source file under a newly built "crop" photo name. The source is deleted
         * whether the copy succeeded or not, and the copy, or null on failure, is passed to
         * onPostExecute.
         */
        @Override
        protected File doInBackground(Object... objects) {
            File file = null;
            File fileSRC = null;
            try {
                do{
                    mRequestCode = (Integer)objects[0];
                    fileSRC = ((File)objects[1]);

                    strPictureName = mBusiness.BuildPhotoName("crop");
                    file = mBusiness.BuildPhoto(strPictureName,fileSRC);
                }while(false);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                // Runs in finally, so the temporary source file is removed even when BuildPhoto
                // throws.
                if ((null != fileSRC) && (fileSRC.isFile()) && (fileSRC.exists())) {
                    fileSRC.delete();
                }
            }
            return file;
        }

        @Override
        protected void onPostExecute(File file) {
            try {
                do{
                    if(null == file){
                        throw new Exception("param file is invalie");
                    }
                    UserInfo userInfo = mBusiness.GetUserInfo();
                    if(null == userInfo){
                        throw new Exception("user info is invalid");
                    }
                    // Stored names take a ".jpg" ending in place of the temporary ".123" ending
                    // used for capture files.
                    strPictureName = strPictureName.replace(".123",".jpg");
                    String strPath 	= file.getAbsolutePath();

                    PictureInfo info = new PictureInfo();
                    info.setUserID4App(userInfo.getUserID4App());
                    info.setName(strPictureName);
                    info.setPath(strPath);


                    // With code 6655 the photo is appended. Any other code replaces the entry at
                    // that index, so a caller must pass a valid position.
                    if (mRequestCode == 6655){
                        mListPhoto1.add(info);
                    }else {
                        mListPhoto1.set(mRequestCode,info);
                    }

                    // The adapter gets a copy of the photos plus one blank PictureInfo at the end;
                    // that trailing cell is the "add" button that isLast detects.
                    List<PictureInfo> listPictureInfo = new ArrayList<>();
                    PictureInfo pictureInfo = new PictureInfo();
                    if(null != mListPhoto1){
                        listPictureInfo.addAll(mListPhoto1);
                    }
                    listPictureInfo.add(pictureInfo);

                    mAdapter4Photo.setData(listPictureInfo);

                }while(false);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Runs in finally, so the waiting dialog from onPreExecute closes on every
                // outcome.
                hideWaitingDialog();
            }
        }
    }

    /**
     * Handles taps on the sales photo grid. The trailing cell offers camera or album capture under
     * request 6655; any other cell offers cancel, view or delete for that photo.
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener{
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
            if (mAdapter4Photo.isLast(position)) {
                // The add cell's position equals the number of photos, so 9 photos already held
                // blocks a tenth.
                if (position >= C_MAX_PICTURE_NUMBER){
                    Toast.makeText(CropWeightSmallActivity.this,getString(R.string.static_photo_max),Toast.LENGTH_SHORT).show();
                } else {
                    //给定显示内容及回调事件
                    showOption4Picture(adapterView, mTakePhotoType, new Runnable() {
                        @Override
                        public void run() {
                            // Camera path: a capture file named after the elapsed-time
                            // milliseconds with a ".123" ending is placed under C_PATH_IMAGE, and
                            // the result returns to onActivityResult as 6655.
                            mTakePicture = true;
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(),"123"));

                            takePhoto_new(6655,mFilePhoto.getPath());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            // Album path: setPhotoCount gets the current list before the picker
                            // opens, and the picked files return as 6655.
                            mTakePicture = false;
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(),"123"));
                            setPhotoCount(mListPhoto1);
                            getPhotoFromAlbum_new(6655);
                        }
                    });
                }
            } else {
                // Any photo cell other than the trailing add cell opens the cancel, view or delete
                // dialog for that photo.
                new AlertDialog.Builder(CropWeightSmallActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Grid position matches list index because the adapter list is the
                                // photo list plus one trailing blank.
                                PictureInfo info = mListPhoto1.get(position);
                                Intent intent = new Intent(CropWeightSmallActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture",info.getPath());
                                startActivityForResult(intent,20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i2) {

                                // Removes by the position captured when the dialog opened, then
                                // rebuilds the adapter list with its trailing add cell.
                                mListPhoto1.remove(position);

                                List<PictureInfo> listPictureInfo = new ArrayList<>();
                                PictureInfo pictureInfo = new PictureInfo();
                                if (null != mListPhoto1){
                                    listPictureInfo.addAll(mListPhoto1);
                                }
                                listPictureInfo.add(pictureInfo);

                                mAdapter4Photo.setData(listPictureInfo);

                            }
                        })
                        .show();
            }
        }
    }

    //扣款照片获取
    private class TaskDealPhotoRemove extends AsyncTask<Object,Integer,File>{
        /**
         * Same flow as TaskDealPhoto, but for deduction photos: code 8447 appends to mListPhoto2,
         * other codes replace by index, and the deduction grid is refreshed.
         */
        private int mRequestCode = -1;
        private String strPictureName;

        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected File doInBackground(Object... objects) {
            File file = null;
            File fileSRC = null;
            try {
                do{
                    mRequestCode = (Integer)objects[0];
                    fileSRC = ((File)objects[1]);

                    strPictureName = mBusiness.BuildPhotoName("crop");
                    file = mBusiness.BuildPhoto(strPictureName,fileSRC);
                }while(false);
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                if ((null != fileSRC) && (fileSRC.isFile()) && (fileSRC.exists())) {
                    fileSRC.delete();
                }
            }
            return file;        }

        @Override
        protected void onPostExecute(File file) {
            try {
                do{
                    if(null == file){
                        throw new Exception("param file is invalie");
                    }
                    UserInfo userInfo = mBusiness.GetUserInfo();
                    if(null == userInfo){
                        throw new Exception("user info is invalid");
                    }
                    strPictureName = strPictureName.replace(".123",".jpg");
                    String strPath 	= file.getAbsolutePath();

                    PictureInfo info = new PictureInfo();
                    info.setUserID4App(userInfo.getUserID4App());
                    info.setName(strPictureName);
                    info.setPath(strPath);

                    // 8447 appends; any other request code is treated as the index to replace in
                    // mListPhoto2.
                    if (mRequestCode == 8447){
                        mListPhoto2.add(info);
                    }else {
                        mListPhoto2.set(mRequestCode,info);
                    }

                    List<PictureInfo> listPictureInfo = new ArrayList<>();
                    PictureInfo pictureInfo = new PictureInfo();
                    if(null != mListPhoto2){
                        listPictureInfo.addAll(mListPhoto2);
                    }
                    listPictureInfo.add(pictureInfo);

                    mAdapter4PhotoRemove.setData(listPictureInfo);

                }while(false);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    //扣款照片点击事件
    private class OnItemClickListener4PhotoRemove implements AdapterView.OnItemClickListener{
        /**
         * Same scheme as the sales grid, applied to deduction photos with request 8447 and
         * mListPhoto2.
         */
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, final int position, long l) {
            if (mAdapter4PhotoRemove.isLast(position)) {
                if (position >= C_MAX_PICTURE_NUMBER){
                    Toast.makeText(CropWeightSmallActivity.this,getString(R.string.static_photo_max),Toast.LENGTH_SHORT).show();
                } else {
                    //给定显示内容及回调事件
                    showOption4Picture(adapterView, mTakePhotoType, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = true;
                            mFilePhotoRemove = new File(MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(8447,mFilePhotoRemove.getPath());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = false;
                            mFilePhotoRemove = new File(MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            setPhotoCount(mListPhoto2);
                            getPhotoFromAlbum_new(8447);
                        }
                    });
                }
            } else {
                new AlertDialog.Builder(CropWeightSmallActivity.this)
                        .setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                PictureInfo info = mListPhoto2.get(position);
                                Intent intent = new Intent(CropWeightSmallActivity.this, ShowPictureActivity.class);
                                intent.putExtra("picture",info.getPath());
                                startActivityForResult(intent,20);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mListPhoto2.remove(position);
                                List<PictureInfo> listPictureInfo = new ArrayList<>();
                                PictureInfo pictureInfo = new PictureInfo();
                                if (null != mListPhoto2){
                                    listPictureInfo.addAll(mListPhoto2);
                                }
                                listPictureInfo.add(pictureInfo);

                                mAdapter4PhotoRemove.setData(listPictureInfo);
                            }
                        })
                        .show();
            }
        }
    }

    //柏猪图片点击事件
    private class OnItemClickListener4PhotoPig implements AdapterView.OnItemClickListener{
        /**
         * Same scheme for pig photos, with request 8703 and mListPhoto3. This grid uses mContext
         * and the support-library dialog.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            if (mAdapter4PhotoPig.isLast(position)) {
                if (position >= C_MAX_PICTURE_NUMBER){
                    Toast.makeText(mContext,getString(R.string.static_photo_max),Toast.LENGTH_SHORT).show();
                } else {
                    //给定显示内容及回调事件
                    showOption4Picture(parent, mTakePhotoType, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = true;
                            mFilePhotoPig = new File(MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(8703,mFilePhotoPig.getPath());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = false;
                            mFilePhotoPig = new File(MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            setPhotoCount(mListPhoto3);
                            getPhotoFromAlbum_new(8703);
                        }
                    });
                }
            } else {
                new android.support.v7.app.AlertDialog.Builder(mContext)
                        .setTitle(mContext.getString(R.string.alert_title_prompt))
                        .setMessage(mContext.getString(R.string.alert_message_photo))
                        .setPositiveButton(mContext.getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                            }
                        })
                        .setNeutralButton(mContext.getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Reads mListPhoto3, which TaskInit made non-null before this
                                // listener was attached.
                                PictureInfo info = mListPhoto3.get(position);
                                Intent intent = new Intent(mContext, ShowPictureActivity.class);
                                intent.putExtra("picture",info.getPath());
                                startActivityForResult(intent,20);
                            }
                        })
                        .setNegativeButton(mContext.getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                mListPhoto3.remove(position);
                                List<PictureInfo> listPictureInfo = new ArrayList<>();
                                PictureInfo pictureInfo = new PictureInfo();
                                if (null != mListPhoto3){
                                    listPictureInfo.addAll(mListPhoto3);
                                }
                                listPictureInfo.add(pictureInfo);

                                mAdapter4PhotoPig.setData(listPictureInfo);
                            }
                        })
                        .show();
            }
        }
    }

    //提交
    private class TaskSubmit extends AsyncTask<Integer,Integer,Boolean>{
        /**
         * Copied from the rejected fields in onPreExecute, on the UI thread, so doInBackground
         * does not read views.
         */
        private  double dRejMoney ;
        private  double dRejAmount ;
        private  double dRejWeight ;
        @Override
        protected void onPreExecute() {
            dRejMoney = Arith.parseD(mEditTextNoReceiveMoney.getText().toString());
            dRejAmount = Arith.parseD(mEditTextNoReceiveAmount.getText().toString());
            dRejWeight = Arith.parseD(mEditTextNoReceiveWeight.getText().toString());
        }
        /**
         * Completes the record and uploads it. Only after a true upload result does it save the
         * record locally, clear temp data, update the contract state for a C20 record and queue
         * photo uploads. Any exception ends the attempt with false.
         */
        @Override
        protected Boolean doInBackground(Integer... integers) {
            ContractInfo       contractInfo = null;
            Boolean             bRtn = false;

            try {
                do{
                    ContractTotal      contractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
                    contractInfo = contractTotal.getContractInfo();

                    UserInfo userInfo = mBusiness.GetUserInfo();
                    int userID = userInfo.getUserID4App();

                    String dStatus = contractInfo.getDstatus();
                    // An empty or C30 contract status becomes C10 on this in-memory copy. It is
                    // saved only if the C20 branch below calls Y_SaveContract.
                    if((null == dStatus) || dStatus.isEmpty() || "C30".equals(dStatus)){
                        contractInfo.setDstatus("C10");
                    }

                    // The status for a new record comes from the "SWT-D-C" server setting and
                    // falls back to C10 when that is empty.
                    String strStatus = String.format("%s-D-C","SWT");
                    dStatus = mBusiness.GetConfigFromServer(strStatus);
                    if((null == dStatus) || dStatus.isEmpty()){
                        dStatus = "C10";
                    }

                    CropEdit                     cropEdit = mCropTotal.getCropEdit();
                    // A confirmed (C20) record being edited already counted its received head (its
                    // stored amount less the rejected head) in the contract state.
                    CropTotalEdit                cropOld = ((null == mCropID4Web) || mCropID4Web.isEmpty()) ? null : mBusiness.Y_GetCropEditByID(mCropID4Web);
                    // Read before anything is saved, so it reflects the stored version. For
                    // example, a stored C20 record of 40 head with 5 rejected counts 35, which is
                    // subtracted from sitem010 below; any other status counts 0.
                    int                          iOldNumber = ((null != cropOld) && "C20".equalsIgnoreCase(cropOld.getCropEdit().getDstatus()))
                            ? mBusiness.PaseInt(cropOld.getCropEdit().getSellingAmount()) - mBusiness.PaseInt(cropOld.getCropEdit().getRejAmount()) : 0;

                    // Editing keeps the stored ID, status, contract and crop type. Only the
                    // customer and selling date are refreshed here, while the per-level values and
                    // other fields came in through the form.
                    if(false == ((null == mCropID4Web) || mCropID4Web.isEmpty())){
                        cropEdit.setNewRecord("false");
                        cropEdit.setCustomerId(mCustomerOption.getId());
                        cropEdit.setCustomerName(mCustomerOption.getName());
                        cropEdit.setNewRecord("false");
                        cropEdit.setSellingDate(mLData);
                    }else{
                        // A new record takes its contract, batch and farmer from mContractInfo, a
                        // new web ID, the configured status and the crop type picked in isForm.
                        cropEdit.setAnimal(userInfo.getAnimal());
                        cropEdit.setBatchCode(mContractInfo.getBatchCode());
                        cropEdit.setContractid(mContractInfo.getId());
                        cropEdit.setCreatedAt(System.currentTimeMillis());
                        cropEdit.setCreatedBy(userInfo.getUserID());
                        cropEdit.setCustomerId(mCustomerOption.getId());
                        cropEdit.setCustomerName(mCustomerOption.getName());
                        cropEdit.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_NORMAL));
                        cropEdit.setDstatus(dStatus);
                        cropEdit.setFarmerid(mContractInfo.getFarmerid());
                        cropEdit.setFarmerName(mContractInfo.getFarmerName());
                        cropEdit.setId(mBusiness.BuildCropEditID4Web());
                        cropEdit.setNewRecord("true");
                        cropEdit.setSellingDate(mLData);
                        cropEdit.setDataFromId(mCropPlanID4WebInput);
                        cropEdit.setSellingType(mCropType.getName());
                        cropEdit.setSellingTypeid(mCropType.getId());
                        cropEdit.setUserID4App(userID);
                    }

                    // Totals are summed again from CropEdit so the stored amount and money match
                    // the level values being uploaded.
                    CropTotalEdit.ParamValue stPV = new CropTotalEdit.ParamValue();
                    String                  resultID = cropEdit.getId();
                    for(LevelInfo levelInfo : mListLevelInfo){
                        String stageID = levelInfo.getId();
                        CropTotalEdit.ParamColumn stPC = mCropTotal.GetColumns(stageID);
                        double           dWeight = 0;
                        String           weight = null;
                        double           dPrice = 0;
                        String           price = null;
                        double           dMoney = 0;
                        String           money = null;
                        int              iNumber = 0;
                        String           number = null;

                        weight = (String)MTool.getValue(cropEdit, stPC.weight);
                        if(null != weight && false == weight.isEmpty()){
                            dWeight = Arith.parseD(weight);
                        }

                        price = (String)MTool.getValue(cropEdit, stPC.price);
                        if(null != price && false == price.isEmpty()){
                            dPrice = Arith.parseD(price);
                        }

                        money = (String)MTool.getValue(cropEdit, stPC.money);
                        if(null != money && false == money.isEmpty()){
                            dMoney = Arith.parseD(money);
                        }

                        number = (String)MTool.getValue(cropEdit, stPC.number);
                        if(null != number && false == number.isEmpty()){
                            iNumber = mBusiness.PaseInt(number);
                        }

                        stPV.iNumber = stPV.iNumber + iNumber;
                        stPV.dWeight = Arith.add(stPV.dWeight,dWeight);
                        stPV.dMoney  = Arith.add(stPV.dMoney,dMoney);
                    }

                    // The stored amount and money include the rejected values. For example, 15
                    // level head with 2 rejected gives "17", and 24000 with 1000 rejected money
                    // gives "25000.00".
                    cropEdit.setSellingAmount(String.valueOf((int)(stPV.iNumber+dRejAmount)));

                    cropEdit.setSellingMoney(String.format("%.02f",stPV.dMoney+dRejMoney));
                    cropEdit.setDataFromId(mCropPlanID4WebInput);

                    // Pig photos are kept inside the record as one string made by
                    // PhotoUtil.photosToStr.
                    cropEdit.setRejphoto(PhotoUtil.photosToStr(mListPhoto3));

                    // Sales and deduction photo lists are attached to the model that is uploaded
                    // and saved.
                    mCropTotal.setListPhoto(mListPhoto1);
                    mCropTotal.setListPhotoRemove(mListPhoto2);

                    //附加对象设置
                    strStatus = String.format("%s-D-C","SWT");
                    // Item status is read again from the same setting, this time without the C10
                    // fallback applied above.
                    dStatus = mBusiness.GetConfigFromServer(strStatus);
                    List<SellingResultItems>	listResultItems = mCropTotal.getSellingResultItemses();
                    if(listResultItems != null && !listResultItems.isEmpty()){
                        // Each item is linked to the record through resultid, which is the
                        // record's ID, and gets a new item ID, the creator and the status.
                        for(SellingResultItems item:listResultItems){
                            item.setCreatedBy(userInfo.getUserID());
                            item.setResultid(resultID);
                            item.setId(mBusiness.BuildCropEditItemID4Web());
                            item.setDstatus(dStatus);
                        }
                    }
                    mCropTotal.setSellingResultItemses(listResultItems);

                    // Y_UploadCropRecord runs first. The local save, temp-data cleanup, contract
                    // update and photo queueing below run only when it returns true.
                    bRtn = mBusiness.Y_UploadCropRecord(mCropTotal);

                    //保存出栏信息
                    if(bRtn){
                        bRtn = mBusiness.Y_AddCropEdit(mCropTotal);

                        // Clears this contract's temp data, with type 1, once the record is saved.
                        mBusiness.Y_DeleteTempData(mContractInfo.getId(),1);

                        // Only a "C20" record changes the contract state. sitem010 gains this
                        // sale's head count (for an edited record, less the head it counted
                        // before), and sitem005 becomes total (sitem002) − cropped −
                        // other (sitem003). For example, with total 100, 60 already cropped, 40 in
                        // this sale and 0 other, sitem010 becomes 100 and sitem005 becomes 0. The
                        // contract status becomes 6 when fully cropped and 5 otherwise.
                        if("C20".equalsIgnoreCase(cropEdit.getDstatus())){

                            ContractState	sitem001 = mBusiness.D_GetContractState(contractInfo.getId());

                            String num = sitem001.getSitem010();
                            int iCanAmount = 0;
                            if(null != num && false == num.isEmpty()){
                                iCanAmount = mBusiness.PaseInt(num);
                            }
                            // sitem010 gains this sale's level head and loses what the edited
                            // record had counted before. For example, 60 counted, 38 now and 35
                            // before gives 63. With a total of 100 and 0 other, sitem005 becomes
                            // 37 and the status becomes 5.
                            iCanAmount = iCanAmount + stPV.iNumber - iOldNumber;

                            int iTolAmount = 0;
                            num = sitem001.getSitem002();
                            if(null != num && false == num.isEmpty()){
                                iTolAmount = mBusiness.PaseInt(num);
                            }

                            int iOther = 0;
                            num = sitem001.getSitem003();
                            if(null != num && false == num.isEmpty()){
                                iOther = mBusiness.PaseInt(num);
                            }

                            sitem001.setSitem010(Integer.toString(iCanAmount));
                            sitem001.setSitem005(Integer.toString(iTolAmount - iCanAmount - iOther));
                            // A total of 0 never counts as fully cropped; status 6 needs a
                            // positive total fully covered by cropped plus other.
                            if((0 < iTolAmount) && (iTolAmount == (iOther+iCanAmount)))
                            {
                                contractInfo.setDstatus(Integer.toString(6));
                                sitem001.setDstatus(Integer.toString(6));
                            }
                            else
                            {
                                contractInfo.setDstatus(Integer.toString(5));
                                sitem001.setDstatus(Integer.toString(5));
                            }

                            // Saves the contract with the status set above, and with C10 if it was
                            // changed earlier in this method.
                            mBusiness.Y_SaveContract(contractTotal);

                            mBusiness.Y_SaveContractState(sitem001);
                        }

                        // 异步刷新合同状态并上传照片
                        if (null != mBinder) {
                            // The current list objects are captured so the pool thread works on
                            // these lists after TaskSubmit returns.
                            final List<PictureInfo> listPhoto1 = mListPhoto1;
                            final List<PictureInfo> listPhoto2 = mListPhoto2;
                            final List<PictureInfo> listPhoto3 = mListPhoto3;
                            // Both jobs run on the service's pool after this method returns; their
                            // results are not awaited and do not affect bRtn.
                            mBinder.execute(new Runnable() {
                                @Override
                                public void run() {
                                    IBusiness cBusiness = MBusinessManager.getInstance();
                                    cBusiness.Y_DownloadContractState();
                                }
                            });

                            mBinder.execute(new Runnable() {
                                @Override
                                public void run() {
                                    IBusiness business = MBusinessManager.getInstance();
                                    business.savePictures(listPhoto1);
                                    business.savePictures(listPhoto2);
                                    business.savePictures(listPhoto3);
                                    business.UploadPicture();
                                }
                            });
                        }
                    }
                }while(false);
            } catch (Exception e) {
                // Any failure, including a null contract, user or record, lands here and the
                // method returns false.
                e.printStackTrace();
            }finally {

            }
            return bRtn;
        }

        /**
         * Success shows a new-or-edit toast, sets RESULT_OK and closes the screen. Failure keeps
         * the screen open for another try. In both cases the waiting dialog shown by isForm is
         * hidden in finally.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                if((null != aBoolean) && aBoolean){
                    if((null == mCropID4Web) || mCropID4Web.isEmpty()){
                        Toast.makeText(CropWeightSmallActivity.this, getString(R.string.CropE_newAdd_crop_success), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(CropWeightSmallActivity.this, getString(R.string.CropE_edit_crop_success), Toast.LENGTH_SHORT).show();
                        setResult(RESULT_OK);
                    }
                    // RESULT_OK is set for new and edited records alike before finishing.
                    setResult(RESULT_OK);
                    //结束Activity
                    finish();
                }else {
                    if((null == mCropID4Web) || mCropID4Web.isEmpty()){
                        Toast.makeText(CropWeightSmallActivity.this, getString(R.string.CropE_newAdd_crop_defeat), Toast.LENGTH_SHORT).show();
                    }else {
                        Toast.makeText(CropWeightSmallActivity.this, getString(R.string.CropE_edit_crop_defeat), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Loads everything the screen needs. onPreExecute applies feature switches on the UI thread,
     * doInBackground fetches data and builds mCropTotal, and onPostExecute binds views, adapters
     * and listeners.
     */
    private class TaskInit extends AsyncTask<Integer,Integer,Boolean>{
        @Override
        protected void onPreExecute() {
            // On an exception the task is cancelled, so onPostExecute is not called and the screen
            // keeps no listeners beyond those set in onCreate.
            do{
                try {
                    // Created before anything else so isForm and the edit path can write its ID
                    // and name without a null check.
                    mPigTeam=new Option();
                    // Each function switch shows or hides its input group. Hidden fields still
                    // exist and are still read, so they contribute whatever text they hold.
                    if(mBusiness.IsFunctionEnable("SWT-D-A-CAN")){
                        mLayoutCanAmount.setVisibility(View.VISIBLE);
                    }else{
                        mLayoutCanAmount.setVisibility(View.GONE);
                    }

                    if(mBusiness.IsFunctionEnable("SWT-D-A-NORECEIVE-AMOUNT")){
                        mLayoutNoReceiveAmount.setVisibility(View.VISIBLE);
                        linear_pig.setVisibility(View.VISIBLE);
                    }else{
                        mLayoutNoReceiveAmount.setVisibility(View.GONE);
                        linear_pig.setVisibility(View.GONE);
                    }

                    if(mBusiness.IsFunctionEnable("SWT-D-A-NORECEIVE-WEIGHT")){
                        mLayoutNoReceiveWeight.setVisibility(View.VISIBLE);
                    }else{
                        mLayoutNoReceiveWeight.setVisibility(View.GONE);
                    }

                    if(mBusiness.IsFunctionEnable("SWT-D-A-NORECEIVE-MONEY")){
                        mLayoutNoReceiveMoney.setVisibility(View.VISIBLE);
                    }else{
                        mLayoutNoReceiveMoney.setVisibility(View.GONE);
                    }

                    // The crop type row is controlled by the "SWT-D-CL" switch.
                    String strStatus =String.format("%s-D-%s", "SWT","CL");
                    if(mBusiness.IsFunctionEnable(strStatus,false))
                    {
                        mLayoutCropType.setVisibility(View.VISIBLE);
                    }
                    else
                    {
                        mLayoutCropType.setVisibility(View.GONE);
                    }

                    // The photo type passed by all three grids to showOption4Picture.
                    mTakePhotoType = 17;

                    if(mBusiness.IsFunctionEnable("SWT-D-D-EGG",false)){
                        mLayoutDanMoney.setVisibility(View.VISIBLE);
                    }else{
                        mLayoutDanMoney.setVisibility(View.GONE);
                    }
                    if(mBusiness.IsFunctionEnable("SWT-D-D-ZZD",false)){
                        mLayoutTeam.setVisibility(View.VISIBLE);
                    }else{
                        mLayoutTeam.setVisibility(View.GONE);
                    }
                    showWaitingDialog(false);
                    // The back button also returns RESULT_OK, the same as a successful save.
                    mImageButtonFinish.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setResult(RESULT_OK);
                            finish();
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    hideWaitingDialog();
                    cancel(true);
                }
                break;
            }while(false);
        }

        /**
         * Fetches data in a fixed order: lock date, a contract-state refresh from the server,
         * contract, state, receive information, customers, crop types, levels, pig teams, the
         * record model and the number still available to crop. An exception stops the remaining
         * steps and returns false.
         */
        @Override
        protected Boolean doInBackground(Integer... integers) {
            Boolean		bRtn = false;

            try {
                do{
                    // The value is auto-unboxed into a long. If the map has no "40" entry,
                    // unboxing throws, the catch returns false, and none of the later loads run.
                    lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("40");

                    //下载合同状态
                    mBusiness.Y_DownloadContractState();

                    // 获取合同
                    mContractInfo = mBusiness.Y_GetContract(mContractID4WebInput);

                    //获取合同状态
                    mContractState = mBusiness.D_GetContractState(mContractID4WebInput);

                    // 获取收购子信息
                    long lCurrent = System.currentTimeMillis();
                    // Receive information is computed for the current time. Its "pickDate" entry
                    // later bounds the selling date in isForm.
                    mMapRecvInfo = mBusiness.D_GetRecvChildInfo(mContractState,lCurrent);

                    // 获取客户
                    mListCustomer = mBusiness.Y_GetCustomerList(null);

                    //获取出栏种类
                    mListCropType = mBusiness.Y_GetCropType();

                    // 获取级别信息
                    mListLevelInfo = mBusiness.GetLevelInfoList();

                    // Builds an option list and an ID-to-level map from the levels. An empty or
                    // null level list leaves both empty.
                    mListCropLevel = new ArrayList<>();
                    mMapCropLevel = new HashMap<>();
                    if(null != mListLevelInfo && false == mListLevelInfo.isEmpty()){

                        for(LevelInfo  levelInfo : mListLevelInfo){
                            Option optionItem = new Option();

                            String strLable = levelInfo.getLable();
                            String strLevelID = levelInfo.getId();

                            optionItem.setName(strLable);
                            optionItem.setId(strLevelID);
                            mListCropLevel.add(optionItem);

                            mMapCropLevel.put(strLevelID,levelInfo);
                        }
                    }

                    //获取柏猪队
                    mListeam=mBusiness.H_GetPigTeam();

                    // 获取对象
                    if(false == ((null == mCropID4Web) || mCropID4Web.isEmpty())){
                        // Editing loads the stored model, gives it the level map and empty item
                        // lists per level; isForm fills the items again on submit.
                        mCropTotal = mBusiness.Y_GetCropEditByID(mCropID4Web);
                        mCropTotal.setLevelInfo(mMapCropLevel);
                        Map<String, List<SellingResultItems>> mapItem = new HashMap<>();
                        for(int iIndex=0; iIndex<mListLevelInfo.size(); iIndex++){
                            List<SellingResultItems>      listItem = new ArrayList<>();
                            mapItem.put(mListLevelInfo.get(iIndex).getId(),listItem);
                        }
                        mCropTotal.setMapItem(mapItem);
                    }else{
                        // A new record starts with an empty CropEdit, new photo lists shared with
                        // mCropTotal, and per-level maps built from mListLevelInfo.
                        mCropTotal = new CropTotalEdit();
                        CropEdit block = new CropEdit();
                        mCropTotal.setCropEdit(block);

                        // These lists replace the ones made in onCreate and are the same objects
                        // held by mCropTotal.
                        mListPhoto1 = new ArrayList<>();
                        mListPhoto2 = new ArrayList<>();
                        mCropTotal.setListPhoto(mListPhoto1);
                        mCropTotal.setListPhotoRemove(mListPhoto2);

                        Map<String, List<SellingResultItems>> mapItem = new HashMap<>();
                        Map<String, LevelInfo>	mapLevel = new HashMap<>();
                        int iSize = mListLevelInfo.size();
                        for(int iIndex=0; iIndex<iSize; iIndex++){
                            List<SellingResultItems>      listItem = new ArrayList<>();
                            LevelInfo      levelInfo = mListLevelInfo.get(iIndex);

                            mapItem.put(levelInfo.getId(),listItem);
                            mapLevel.put(levelInfo.getId(),levelInfo);
                        }
                        mCropTotal.setLevelInfo(mapLevel);
                        mCropTotal.setMapItem(mapItem);
                    }

                    //获取未出栏数量
                    iCanCropNumber = mBusiness.GetContractCanCropNumber(mContractID4WebInput,mCropID4Web);

                    // Reached only when every load above succeeded.
                    bRtn = true;
                }while(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bRtn;
        }

        /**
         * Runs whatever doInBackground returned. It fills the header rows, the level list, the
         * watchers, the submit button, the stored values when editing, and the three photo grids,
         * in that order. Any exception stops the remaining setup, and finally hides the waiting
         * dialog.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            try {
                long		lData = 0;

                // Editing fills the date, crop type, customer, pig team and customer search fields
                // from the stored record.
                if(false == ((null == mCropID4Web) || mCropID4Web.isEmpty())){
                    mTextViewTitle.setText("编辑出栏");

                    //单据信息
                    CropEdit cropEdit = mCropTotal.getCropEdit();
                    lData = cropEdit.getSellingDate();

                    String idCropType = cropEdit.getSellingType();
                    String id =cropEdit.getSellingTypeid();
                    mConfigCropType.setView(id,idCropType);

                    String strCustomer = cropEdit.getCustomerId();
                    String strCustomerName = cropEdit.getCustomerName();
                    mConfigCustomer.setView(strCustomer,strCustomerName);

                    // The stored team is copied into mPigTeam, which isForm writes back if the
                    // user does not pick another.
                    mPigTeam.setId(cropEdit.getGrabpigid());
                    mPigTeam.setName(cropEdit.getGrabpigname());
                    mConfigPigTeam.setView(cropEdit.getGrabpigid(),cropEdit.getGrabpigname());
                    edittext_customer_name.setText(cropEdit.getCustomerName());
                    mCustomerOption.setId(cropEdit.getCustomerId());
                    mCustomerOption.setName(cropEdit.getCustomerName());
                }else{
                    mTextViewTitle.setText("新增出栏");
                    lData =System.currentTimeMillis();
                }

                // Editing shows the stored selling date and a new record shows today. isForm later
                // reads the chosen value from the layout's tag.
                mConfigDate.setView(lData);
                mConfigDate.setImageID(1);
                mConfigDate.setFocus(true);
                mLayoutDate.setConfig(mConfigDate);

                // Without a contract a toast is shown and the throw skips the rest of the setup,
                // so the submit button and photo grids get no listeners.
                if(null == mContractInfo){
                    Toast.makeText(CropWeightSmallActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                mConfigContract.setView(mContractInfo.getBatchCode());
                mLayoutContract.setConfig(mConfigContract);

                // 客户
                mConfigCustomer.setmListData(mListCustomer);
                mConfigCustomer.setImageID(2);
                mLayoutCustomer.setConfig(mConfigCustomer);


                // 出栏种类
                mConfigCropType.setmListData(mListCropType);
                mConfigCropType.setImageID(2);

                // Picking a crop type writes its ID and name straight into CropEdit, so an edited
                // record saves the new type without further steps.
                mConfigCropType.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option value) {
                        try{
                            if(null ==  mCropTotal)
                            {
                                return;
                            }
                            CropEdit cropEdit = mCropTotal.getCropEdit();
                            cropEdit.setSellingTypeid(value.getId());
                            cropEdit.setSellingType(value.getName());
                        }catch(Exception ex)
                        {
                            ex.printStackTrace();
                        }
                    }
                });
                mLayoutCropType.setConfig(mConfigCropType);

                //柏猪队
                mConfigPigTeam.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option value) {
                        mPigTeam = value;
                    }
                });
                // The pig team is optional in the picker.
                mConfigPigTeam.setmIsMust(false);
                mConfigPigTeam.setmListData(mListeam);
                mConfigPigTeam.setView(mPigTeam);
                mConfigPigTeam.setImageID(2);

                mLayoutPigTeam.setConfig(mConfigPigTeam);

                //出栏级别列表
                AdapterCropEdit adapterCropEdit = new AdapterCropEdit(CropWeightSmallActivity.this);
                // A new record's rows start empty (isNew true). An edited record's rows load their
                // stored values. Rows are editable in both cases.
                if(false == ((null == mCropID4Web) || mCropID4Web.isEmpty())){
                    adapterCropEdit.setData(mCropTotal, mListLevelInfo, new Runnable() {
                        @Override
                        public void run() {
                            updateUI();
                        }
                    }, false, false);
                }else{

                    adapterCropEdit.setData(mCropTotal, mListLevelInfo, new Runnable() {
                        @Override
                        public void run() {
                            updateUI();
                        }
                    }, true, false);
                }
                mListViewPolicyItem.setAdapter(adapterCropEdit);

                //设置金额变动监听
                mEditTextMoneyDel.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        // Any change to the deduction recomputes totals and overwrites both net
                        // amount fields.
                        updateUI();
                    }
                });

                //拒收布局监听
                //重量
                mEditTextNoReceiveWeight.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        // The rejected weight, amount and money watchers recompute the totals the
                        // same way, so each field joins the totals as it is typed.
                        updateUI();
                    }
                });

                //数量
                mEditTextNoReceiveAmount.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateUI();
                    }
                });

                //金额
                mEditTextNoReceiveMoney.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateUI();
                    }
                });

                // The egg amount is subtracted from the net amount, so its changes also refresh
                // the totals.
                mEtDanMoney.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        updateUI();
                    }
                });

                //提交
                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // isForm both checks the form and copies it into the record; it must
                        // succeed before the confirmation dialog opens.
                        if(false == isForm()){
                            return ;
                        }

                        // A second tap while the dialog is open returns here, so only one dialog
                        // and one TaskSubmit can start per confirmation.
                        if(mBuilder!=null){     //防止多次点击Dialog框
                            return;
                        }

                        mBuilder=new AlertDialog.Builder(mBaseContext);

                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        // Cleared before the task starts so a later failure lets
                                        // the user submit again.
                                        mBuilder=null;

                                        TaskSubmit mTask = new TaskSubmit();
                                        mTask.execute();
                                    }
                                })
                                .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Declining hides the waiting dialog that isForm left
                                        // open.
                                        mBuilder=null;
                                        hideWaitingDialog();
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                });

                // mCropTotal is set on both paths of a successful load. Setting these fields fires
                // the watchers added above, and each call reruns updateUI.
                if(null != mCropTotal){
                    CropEdit cropEdit = mCropTotal.getCropEdit();
                    //设置拒收
                    String rejAmount = cropEdit.getRejAmount();
                    mEditTextNoReceiveAmount.setText(rejAmount);
                    String rejweight = cropEdit.getRejweight();
                    mEditTextNoReceiveWeight.setText(rejweight);
                    String rejMoney = cropEdit.getRejMoney();
                    mEditTextNoReceiveMoney.setText(rejMoney);

                    String value = cropEdit.getChargeAmount();
                    double dTemp = 0;
                    if(null != value && false == value.isEmpty()){
                        dTemp = Arith.parseD(value);
                    }
                    // The stored deduction is shown with two decimals, and an empty value shows
                    // 0.00.
                    value = String.format("%.02f",dTemp);
                    mEditTextMoneyDel.setText(value);

                    value = cropEdit.getRemark();
                    mEditTextDelReason.setText(value);

                    value = Integer.toString(cropEdit.getCanamount());
                    mEditTextCanAmount.setText(value);

                    value=cropEdit.getEggAmount();
                    mEtDanMoney.setText(String.format("%.02f",Arith.parseD(value)));

                    value=cropEdit.getGrabpigamount();
                    mEtPigNumber.setText(value);

                    value=cropEdit.getGrabpigtotal();
                    mEtPigMoney.setText(String.format("%.02f",Arith.parseD(value)));
                    // updateUI fills the net amounts from the loaded values. The stored theory and
                    // actual amounts then overwrite them, so an edited record first shows what was
                    // saved. For a new record these stored values are null and the fields show
                    // empty.
                    updateUI();

                    value = cropEdit.getTheoryAmount();
                    mEditTextMoney.setText(value);

                    value = cropEdit.getActualAmount();
                    mEditTextMoneyReal.setText(value);


                    // Editing takes the stored photo lists; pig photos are rebuilt from the string
                    // kept in the record.
                    mListPhoto1 = mCropTotal.getListPhoto();
                    mListPhoto2 = mCropTotal.getListPhotoRemove();
                    mListPhoto3= PhotoUtil.strToPhotos(mCropTotal.getCropEdit().getRejphoto());
                }else {
                    updateUI();
                }

                // Each grid gets the photo list plus one trailing blank add cell. A null list is
                // replaced by an empty one so the click listeners can use it.
                mAdapter4Photo = new Adapter4PhotoAdd(CropWeightSmallActivity.this);
                mGridViewPhoto.setAdapter(mAdapter4Photo);

                List<PictureInfo> listPictureInfo = new ArrayList<>();
                PictureInfo pictureInfo = new PictureInfo();
                if(null != mListPhoto1){
                    listPictureInfo.addAll(mListPhoto1);
                }else{
                    mListPhoto1 = new ArrayList<>();
                }
                listPictureInfo.add(pictureInfo);

                mAdapter4Photo.setData(listPictureInfo);

                //添加监听
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

                mAdapter4PhotoRemove = new Adapter4PhotoAdd(CropWeightSmallActivity.this);
                mGridViewPhotoRemove.setAdapter(mAdapter4PhotoRemove);

                List<PictureInfo> listPictureInfo2 = new ArrayList<>();
                PictureInfo pictureInfo2 = new PictureInfo();
                if(null != mListPhoto2){
                    listPictureInfo2.addAll(mListPhoto2);
                }else{
                    mListPhoto2 = new ArrayList<>();
                }
                listPictureInfo2.add(pictureInfo2);

                mAdapter4PhotoRemove.setData(listPictureInfo2);

                mGridViewPhotoRemove.setOnItemClickListener(new OnItemClickListener4PhotoRemove());

                //柏猪图片初始化
                mAdapter4PhotoPig=new Adapter4PhotoAdd(CropWeightSmallActivity.this);
                mGridViewPhotoPig.setAdapter(mAdapter4PhotoPig);

                List<PictureInfo> listPictureInfo3=new ArrayList<>();
                PictureInfo pictureInfo3=new PictureInfo();
                // Pig photos are null for a new record at this point and get an empty list here.
                if(null != mListPhoto3){
                    listPictureInfo3.addAll(mListPhoto3);
                }else{
                    mListPhoto3=new ArrayList<>();
                }

                listPictureInfo3.add(pictureInfo3);

                mAdapter4PhotoPig.setData(listPictureInfo3);
                mGridViewPhotoPig.setOnItemClickListener(new OnItemClickListener4PhotoPig());


            } catch (Exception e) {
                e.printStackTrace();
            }finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Binds one row per level to the CropEdit columns for that level. Edits in number, weight,
     * price or money are written back at once, related fields are recomputed, and the supplied
     * Runnable refreshes the screen totals.
     */
    private class AdapterCropEdit extends BaseAdapter{

        private CropTotalEdit            mCropTotal = null;
        private List<LevelInfo>   mListData = null;
        private Activity                        activity = null;
        private Runnable                        mRunnable = null;
        private IBusiness                       mBusiness = null;
        /**
         * True for a new record, whose rows are not loaded from CropEdit when bound.
         */
        private boolean                         isNew = true;
        /**
         * When true, price and money fields are disabled for rows that load stored values.
         */
        private boolean                         isReadOnly = false;

        public AdapterCropEdit(Activity acty) {
            activity = acty;
            mBusiness = MBusinessManager.getInstance();
        }

        @Override
        public int getCount() {
            if(null == mListData){
                return  0;
            }else {
                return mListData.size();
            }
        }

        @Override
        public Object getItem(int i) {
            Object objRtn = null;
            try {
                do{
                    objRtn = mListData.get(i);
                }while(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return objRtn;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        /**
         * Returns the row for level i, or null if binding throws. Values are loaded from CropEdit
         * unless isNew is set. New watchers bound to index i are built each time, and each is
         * attached only while its field has focus.
         */
        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            View viewRtn	= null;
            ViewHolder	viewHolder	= null;

            try {
                do{
                    // A new row builds its holder; a recycled row reuses the holder kept in its
                    // tag.
                    if(null == view){
                        view = LayoutInflater.from(activity).inflate(R.layout.layout_list_crop_level_small,null);
                        viewHolder = new ViewHolder();
                        //平均重量
                        viewHolder.editWeightAv = view.findViewById(R.id.editText_average_number);
                        //金额
                        viewHolder.editMoneySum = view.findViewById(R.id.editText_moneySum);
                        //级别头数
                        viewHolder.textNumber = view.findViewById(R.id.textView_number);
                        //头数
                        viewHolder.editNumber = view.findViewById(R.id.editText_number);
                        //重量
                        viewHolder.editWeight = view.findViewById(R.id.editText_weight);
                        //单价
                        viewHolder.editPrice = view.findViewById(R.id.editText_price);

                        view.setTag(viewHolder);
                    }else {
                        // A recycled row may still hold a watcher from its previous position if
                        // that field had focus. Removing all four stops the setText calls below
                        // from writing this level's values into the old level.
                        viewHolder = (ViewHolder)view.getTag();

                        // 取消监听
                        viewHolder.editMoneySum.removeTextChangedListener(viewHolder.textWatcherMoney);
                        viewHolder.editPrice.removeTextChangedListener(viewHolder.textWatcherPrice);
                        viewHolder.editNumber.removeTextChangedListener(viewHolder.textWatcherNumber);
                        viewHolder.editWeight.removeTextChangedListener(viewHolder.textWatcherWeight);
                    }

                    CropEdit cropEdit = mCropTotal.getCropEdit();
                    final ViewHolder viewHolderFinal = viewHolder;
                    LevelInfo item = mListData.get(i);
                    String levelID = item.getId();

                    viewHolderFinal.textNumber.setText(item.getLable()+"猪(头)");

                    // For a new record no stored values are loaded. break leaves only the
                    // do-while, so the watchers and focus listeners below are still set up.
                    if(isNew){
                        break;
                    }

                    CropTotalEdit.ParamValue stPV = new CropTotalEdit.ParamValue();
                    CropTotalEdit.ParamColumn stPC = mCropTotal.GetColumns(levelID);
                    String           value = null;

                    // 获取weight
                    value = (String)MTool.getValue(cropEdit, stPC.weight);
                    if(value != null && false == value.isEmpty()){
                        stPV.dWeight = Arith.parseD(value);
                    }

                    // 获取数量
                    value = (String)MTool.getValue(cropEdit, stPC.number);
                    if(value != null && false == value.isEmpty()){
                        stPV.iNumber = mBusiness.PaseInt(value);
                    }

                    //价格
                    value = (String)MTool.getValue(cropEdit, stPC.price);
                    if(null != value && false == value.isEmpty()){
                        stPV.dPrice = Arith.parseD(value);
                    }

                    // 获取金额money
                    value = (String)MTool.getValue(cropEdit, stPC.money);
                    if(null != value && false == value.isEmpty()){
                        stPV.dMoney = Arith.parseD(value);
                    }

                    // 计算平均重量
                    if(stPV.iNumber > 0){
                        // A stored weight of 1000 with 8 head shows an average of 125.00; with no
                        // head the average shows 0.00.
                        stPV.dAVWeight = (stPV.dWeight / stPV.iNumber);
                    }


                    //设置控件
                    viewHolderFinal.editWeight.setText(String.format("%.02f",stPV.dWeight));
                    viewHolderFinal.editNumber.setText(String.format("%d",stPV.iNumber));
                    viewHolderFinal.editWeightAv.setText(String.format("%.02f",stPV.dAVWeight));

                    // Price and money below 0.000005 show as empty fields, not as 0.00.
                    if(stPV.dPrice < 0.000005){
                        viewHolderFinal.editPrice.setText("");
                    }else{
                        viewHolderFinal.editPrice.setText(String.format("%.02f",stPV.dPrice));
                    }

                    if(stPV.dMoney < 0.000005){
                        viewHolderFinal.editMoneySum.setText("");
                    }else{
                        viewHolderFinal.editMoneySum.setText(String.format("%.02f",stPV.dMoney));
                    }

                    // Applied only on this load path; new-record rows skip it through the break
                    // above.
                    viewHolderFinal.editPrice.setEnabled(!isReadOnly);
                    viewHolderFinal.editMoneySum.setEnabled(!isReadOnly);
                }while(false);


                final ViewHolder viewHolderFinal = viewHolder;
                // Typing a head count stores it, or "0" when cleared, and recomputes only the
                // average; weight and money are unchanged.
                viewHolder.textWatcherNumber = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String value = s.toString().trim();
                        LevelInfo item = mListData.get(i);
                        String levelID = item.getId();
                        CropTotalEdit.ParamColumn stPC = mCropTotal.GetColumns(levelID);
                        CropEdit cropEdit = mCropTotal.getCropEdit();

                        if((null == value) || value.isEmpty()){ // 清空
                            // 设置数量
                            MTool.setValue(cropEdit, stPC.number, "0");

                            // 设置平均重量
                            viewHolderFinal.editWeightAv.setText("");
                        } else {
                            double      dPrice = 0;
                            int         iNumber = 0;
                            String      weight = "";

                            // The typed string is stored as entered, while the parsed integer is
                            // used only for the average.
                            iNumber = mBusiness.PaseInt(value);

                            // 回调修改数量
                            MTool.setValue(cropEdit, stPC.number, value);

                            // 获取收购重量,数量改变，重量不变
                            weight = (String)MTool.getValue(cropEdit, stPC.weight);
                            if(null != weight && false == weight.isEmpty()){
                                dPrice = Arith.parseD(weight);
                            }

                            // 计算平均重量
                            if(0 != iNumber){
                              // The variable holds the weight here, not a price. For example, 1000
                              // kg over 8 head gives 125.00.
                              dPrice = Arith.div(dPrice,iNumber);
                            }else{
                              dPrice = 0;
                            }

                            //设置平均重量
                            viewHolderFinal.editWeightAv.setText(String.format("%.02f",dPrice));
                        }
                        mRunnable.run();
                    }
                };

                // Attaching the watcher only on focus means setText from code, here or from
                // another field's watcher, never triggers it; only typing in the focused field
                // does. The weight, price and money fields use the same rule.
                viewHolder.editNumber.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if(hasFocus){
                            viewHolderFinal.editNumber.addTextChangedListener(viewHolderFinal.textWatcherNumber);
                        }else{
                            viewHolderFinal.editNumber.removeTextChangedListener(viewHolderFinal.textWatcherNumber);
                        }
                    }
                });

                // Typing a weight stores it, then recomputes the average and money from the stored
                // head and price. Clearing it stores weight 0 and money 0.00 and empties both
                // derived fields, while the price stays.
                viewHolder.textWatcherWeight = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String value = s.toString().trim();
                        LevelInfo item = mListData.get(i);
                        String levelID = item.getId();
                        CropTotalEdit.ParamColumn stPC = mCropTotal.GetColumns(levelID);
                        CropEdit cropEdit = mCropTotal.getCropEdit();

                       if((null == value) || value.isEmpty()){  //清空

                           //设置金额
                         MTool.setValue(cropEdit,stPC.money, String.format("%.02f",0d));
                         //设置重量
                           MTool.setValue(cropEdit,stPC.weight,"0");

                           viewHolderFinal.editMoneySum.setText("");
                           //设置平均重量
                           viewHolderFinal.editWeightAv.setText("");

                        }else{
                           // The parsed weight drives the calculations, and the typed string is
                           // what gets stored.
                           double dWeight = Arith.parseD(value);

                           //回调
                           MTool.setValue(cropEdit,stPC.weight,value);

                           //获取数量
                           String value4Number = (String)MTool.getValue(cropEdit, stPC.number);
                           int iNumber = 0;
                           if((null != value4Number) && (false == value4Number.isEmpty())){
                               iNumber = mBusiness.PaseInt(value4Number);
                           }

                           //设置平均重量
                           double dAvWeight = 0;
                           if(0 != iNumber){
                               dAvWeight = Arith.div(dWeight,iNumber);
                           }
                           viewHolderFinal.editWeightAv.setText(String.format("%.02f",dAvWeight));

                           //获取单价
                           String price = (String)MTool.getValue(cropEdit, stPC.price);
                           double dPrice = 0;
                           if((null != price) && (false == price.isEmpty())) {
                               dPrice = Arith.parseD(price);
                           }

                           //设置金额
                           double money = Arith.mul(dWeight,dPrice);
                           // Money is weight times price, rounded for storage and display. For
                           // example, 1000 kg at 15.5 gives "15500.00", and an empty price gives
                           // "0.00".
                           String strMoney = String.format("%.02f", money);
                           viewHolderFinal.editMoneySum.setText(strMoney);

                            MTool.setValue(cropEdit, stPC.money, strMoney);
                        }
                        mRunnable.run();
                    }
                };
                viewHolder.editWeight.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if(hasFocus){
                            viewHolderFinal.editWeight.addTextChangedListener(viewHolderFinal.textWatcherWeight);
                        }else{
                            viewHolderFinal.editWeight.removeTextChangedListener(viewHolderFinal.textWatcherWeight);
                        }
                    }
                });

                // Typing a price stores it, records it on mCropTotal by level, and sets money to
                // weight times price. Clearing it stores price and money as 0 and empties the
                // money field.
                viewHolder.textWatcherPrice = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String value = s.toString().trim();
                        LevelInfo item = mListData.get(i);
                        String levelID = item.getId();
                        CropTotalEdit.ParamColumn stPC = mCropTotal.GetColumns(levelID);
                        CropEdit cropEdit = mCropTotal.getCropEdit();

                        if((null == value) || value.isEmpty()){  // 清空

                            //设置单价
                            MTool.setValue(cropEdit, stPC.price, "0");
                            MTool.setValue(cropEdit, stPC.money, "0");
                            value = "0";
                            mCropTotal.SetPrice(levelID,value);
                            //清空金额
                            viewHolderFinal.editMoneySum.setText("");
                        } else {
                            double      dPrice = 0;
                            String      weight = "";

                            dPrice = Arith.parseD(value);

                            // 回调单价
                            MTool.setValue(cropEdit, stPC.price, value);
                            mCropTotal.SetPrice(levelID,value);

                            // 获取重量
                            weight = (String)MTool.getValue(cropEdit, stPC.weight);

                            double dWeight = 0;
                            if((null != weight) && (false == weight.isEmpty())){
                                dWeight = Arith.parseD(weight);
                            }

                            double money = Arith.mul(dWeight,dPrice);
                            // Money is stored through Double.toString, for example "15500.0",
                            // while the field shows "15500.00".
                            MTool.setValue(cropEdit, stPC.money, Double.toString(money));
                            viewHolderFinal.editMoneySum.setText(String.format("%.02f",money));
                        }
                        mRunnable.run();
                    }
                };
                viewHolder.editPrice.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if(hasFocus){
                            viewHolderFinal.editPrice.addTextChangedListener(viewHolderFinal.textWatcherPrice);
                        }else{
                            viewHolderFinal.editPrice.removeTextChangedListener(viewHolderFinal.textWatcherPrice);
                        }
                    }
                });

                // Typing money stores it as entered and derives the price as money divided by
                // weight, stored and shown with two decimals. Clearing it stores price and money
                // as 0 and empties the price field.
                viewHolder.textWatcherMoney = new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                        String value = s.toString().trim();
                        LevelInfo item = mListData.get(i);
                        String levelID = item.getId();
                        CropTotalEdit.ParamColumn stPC = mCropTotal.GetColumns(levelID);
                        CropEdit cropEdit = mCropTotal.getCropEdit();

                        if((null == value) || value.isEmpty()){  //清空

                            //设置单价
                            MTool.setValue(cropEdit,stPC.price, "0");
                            MTool.setValue(cropEdit, stPC.money, "0");
                            viewHolderFinal.editPrice.setText("");
                            value="0";
                            mCropTotal.SetPrice(levelID,value);
                        }else{
                            double money = Arith.parseD(value);
                            String weight = (String)MTool.getValue(cropEdit, stPC.weight);
                            double dWeight = 0;
                            double dPrice = 0;
                            if((null != weight) && (false == weight.isEmpty())){
                                dWeight = Arith.parseD(weight);
                            }
                            if(dWeight < 0.000005){
                                dPrice = 0;
                            }else{
                                // 15500 over 1000 kg gives a price of 15.50. A weight below
                                // 0.000005 gives a price of 0 instead of dividing.
                                dPrice = Arith.div(money,dWeight);
                            }
                            MTool.setValue(cropEdit, stPC.price, String.format("%.02f",dPrice));
                            viewHolderFinal.editPrice.setText(String.format("%.02f",dPrice));

                            // 设置金额
                            MTool.setValue(cropEdit, stPC.money, value);
                        }
                        mRunnable.run();
                    }
                };
                viewHolder.editMoneySum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View view, boolean hasFocus) {
                        if(hasFocus){
                            viewHolderFinal.editMoneySum.addTextChangedListener(viewHolderFinal.textWatcherMoney);
                        }else{
                            viewHolderFinal.editMoneySum.removeTextChangedListener(viewHolderFinal.textWatcherMoney);
                        }
                    }
                });
                viewRtn = view;
            } catch (Exception e) {
                e.printStackTrace();
                // On an exception viewRtn was never assigned, so the method returns null.
                view = null;
            }
            return viewRtn;        }

        /**
         * Replaces the model, levels, refresh callback and flags together, then redraws every row.
         */
        public void setData(CropTotalEdit stCropTotal, List<LevelInfo> listData, Runnable runnable, boolean bNew , boolean bReadOnly){
            mCropTotal = stCropTotal;
            mListData = listData;
            mRunnable = runnable;
            isNew = bNew;
            isReadOnly = bReadOnly;
            notifyDataSetChanged();
        }

        /**
         * Holds one row's fields and the watchers built for its current level.
         */
        private class ViewHolder{
            //金额
            public EditText editMoneySum = null;
            //平均重量
            public EditText editWeightAv = null;
            //级别头数
            public TextView textNumber = null;
            //头数
            public EditText editNumber = null;
            //重量
            public EditText editWeight = null;
            //单价
            public EditText editPrice = null;

            /**
             * Kept on the holder so a recycled row can remove the exact watcher objects attached
             * by its previous bind.
             */
            public TextWatcher textWatcherMoney = null;
            public TextWatcher textWatcherPrice = null;
            public TextWatcher textWatcherNumber = null;
            public TextWatcher textWatcherWeight = null;
        }
    }

    //搜索弹窗
    private  class AdapterSearch extends BaseAdapter{

        /**
         * Lists customers as single-choice rows; the checked row is tracked both in index and in
         * the outer mPosition.
         */
        private Context      mcontext = null;
        private List<Option> listData = null;
        /**
         * Starts at 0, matching mPosition's reset, so the first row shows as checked until another
         * is tapped.
         */
        private int          index = 0;//提前定义position

        public AdapterSearch(Context context,List<Option> list){
            this.mcontext = context;
            this.listData = list;

        }
        @Override
        public int getCount() {
            return listData.size();
        }

        @Override
        public Object getItem(int i) {
            return listData.get(i);
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(final int i, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            if(null == view){
                view = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                viewHolder = new ViewHolder();
                viewHolder.name = view.findViewById(R.id.textview_name);
                viewHolder.phone = view.findViewById(R.id.textview_phone);
                viewHolder.rtn = view.findViewById(R.id.radiobutton_fuzzy);

                view.setTag(viewHolder);
            }else{
                viewHolder = (ViewHolder)view.getTag();
            }
            final ViewHolder viewHolderFinal = viewHolder;
            Option option = listData.get(i);
            viewHolderFinal.name.setText(option.getName());
            viewHolderFinal.phone.setVisibility(View.GONE);
            // Only the row whose position equals index is checked, which keeps a single selection
            // across recycled rows.
            if(index == i){
                viewHolderFinal.rtn.setChecked(true);
            }else{
                viewHolderFinal.rtn.setChecked(false);
            }
            viewHolderFinal.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping the radio button or the row does the same thing: it records the
                    // position and redraws so the old check clears.
                    index = i;
                    mPosition = i;
                    notifyDataSetChanged();
                }
            });

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    index = i;
                    mPosition = i;
                    notifyDataSetChanged();
                }
            });

            return view;
        }

        //ViewHolder布局
        class ViewHolder{

            LayoutInflater layout=null;
            TextView name=null;
            TextView phone=null;
            RadioButton rtn=null;

        }
    }

    //搜索客户名称
    private class TaskSearchCustomer extends AsyncTask<Void,Integer,Boolean>{

        /**
         * Copied from the name field in onPreExecute so the background query does not read the
         * view.
         */
        private String customerName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // The trimmed text is passed as the search term, and an empty string is passed as is.
            customerName=edittext_customer_name.getText().toString().trim();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // The search result replaces mListCustomer, which the dialog's adapter and OK button
            // both read.
            mListCustomer=mBusiness.Y_GetCustomerList_new(null,customerName);
            return NullUtil.isNotNull(mListCustomer);
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try{
                final android.support.v7.app.AlertDialog.Builder builder=new android.support.v7.app.AlertDialog.Builder(mContext);
                TableLayout mTableLayout=(TableLayout)getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy,null);
                builder.setView(mTableLayout); //将xml文件和 builder联系起来

                ListView mListView=mTableLayout.findViewById(R.id.list_fuzzy);
                // Reset before the dialog is built so a new search starts with the first row
                // selected.
                mPosition=0;    //重置选中位置
                AdapterSearch adapterSearch=new AdapterSearch(mContext,mListCustomer);
                mListView.setAdapter(adapterSearch);

                builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try{
                            // Pressing OK without tapping a row picks the first customer. The
                            // choice becomes mCustomerOption, which isForm checks and TaskSubmit
                            // stores.
                            mCustomerOption= mListCustomer.get(mPosition);

                            edittext_customer_name.setText(mCustomerOption.getName());
                            mPosition=0;    //重置选中位置

                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                });

                // A null or empty result shows a toast instead of the dialog.
                if(null == mListCustomer||mListCustomer.size()==0){           //无信息时不显示
                    Toast.makeText(mContext,getString(R.string.static_fuzzy),Toast.LENGTH_LONG).show();
                }else{
                    builder.create().show();
                }

            }catch (Exception e){
                e.printStackTrace();
            }finally {
                hideWaitingDialog();
            }
        }
    }
}
