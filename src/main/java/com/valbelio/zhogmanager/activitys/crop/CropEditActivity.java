/*
 * Edits or creates one crop record for a contract: per-level head count, weight, unit price and
 * money, not-receivable head, weight and money, a deduction with reason, egg money, a catch-team
 * choice and three photo sets. TaskInit loads levels, contract, contract state and team options in
 * the background. It then fills the form from the CropTotalEdit found in
 * MSystemSetting.C_MAP_PARAM and wires watchers, photo grids and the per-level AdapterCropEdit.
 * Every edit writes into the shared CropEdit and calls updateUI to recompute totals. Submitting
 * runs isForm, asks for confirmation, then TaskSubmit uploads, stores, adjusts contract state and
 * queues photo work on the bound thread-pool service.
 */
package com.valbelio.zhogmanager.activitys.crop;

import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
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
import android.widget.ImageButton;
import android.widget.LinearLayout;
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
import com.valbelio.zhogmanager.entity.PolicyInfoTotalY;
import com.valbelio.zhogmanager.entity.SellingResultItems;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State lives in fields shared by the activity and its inner classes. onCreate reads the inputs
 * and starts TaskInit. Its onPostExecute has to finish before isForm, updateUI or the row watchers
 * can run, because they read mCropTotal, mListLevelInfo and mContractState, which TaskInit fills,
 * and the submit button, the field watchers and the row adapter are only attached there.
 */
public class CropEditActivity extends BaseActivity {

    /**
     * 常量 - 参数
     */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
    /**
     * Keys for Intent extras read in onCreate. The contract ID selects the contract in TaskInit
     * and TaskSubmit. The crop plan ID becomes the parent ID of the CropEdit and its items. A
     * non-empty crop ID switches isForm, TaskSubmit and the result toasts to edit handling.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    public static final String C_PARAM_CROP_PLAN_ID_4_WEB = "cropPlanID4App";
    public static final String C_PARAM_CROP_ID_4_WEB = "cropID4Web";
    /**
     * Keys into the static MSystemSetting.C_MAP_PARAM, not Intent extras. onCreate picks up the
     * caller's CropTotalEdit and the map of previously saved items from there, so both must be in
     * the map before this activity starts.
     */
    public static final String C_PARAM_CROP_TOTAL = "cropTotal";
    public static final String C_PARAM_CROP_ITEM_DELETE = "itemDelete";
    /**
     * Boolean extra copied into isUpdateCar; it defaults to false when the extra is absent.
     */
    public static final String IS_UPDATE_CAR = "IS_UPDATE_CAR";
    /**
     * 常量 - 返回码
     */
    public static final int C_REQUEST_CODE_NEXT_STEP      = 0x7000;
    /**
     * Each photo grid shows its photos plus one trailing add cell. With 9 photos present the add
     * cell sits at position 9, so tapping it only shows a toast.
     */
    public static final int C_MAX_PICTURE_NUMBER = 9;//允许拍摄图片的最大数量

    /**
     * 变量 - UI
     */
    private ImageButton mImageButtonFinish = null;
    private TextView mTextViewTitle = null;
    private TextView mTextViewSumWeight = null;
    private TextView mTextViewSumAVWeight = null; //均重
    private TextView mTextViewSumNumber = null;
    private TextView mTextViewSumMoney = null;
    private EditText mEditTextMoney = null;
    private EditText mEditTextMoneyDel = null;
    private EditText mEditTextDelReason = null;
    private EditText mEditTextMoneyReal = null;
    private Button mButtonSubmit = null;
    private NoScrollListview mListViewPolicyItem = null;
    private NoScrollGridview mGridViewPhoto = null;
    private NoScrollGridview mGridViewPhotoRemove = null;
    private NoScrollGridview mGridViewPhotoPig = null;
    /**
     * Non-null while the save confirmation dialog is open. The submit handler returns early while
     * it is set, and both dialog buttons reset it, so repeated taps while the dialog is shown open
     * no second dialog.
     */
    private AlertDialog.Builder mBuilder;

    /**
     * 变量 - 业务层
     */
    private IBusiness mBusiness = null;

    /**
     * 变量 - 参数
     */
    private CropTotalEdit mCropTotal = null;

    /**
     * 变量 - 照片相关
     */
    private File mFilePhoto = null;
    private File mFilePhotoRemove = null;
    private File mFilePhotoPig=null;
    private Adapter4PhotoAdd mAdapter4Photo = null;
    private Adapter4PhotoAdd mAdapter4PhotoRemove = null;
    private Adapter4PhotoAdd mAdapter4PhotoPig=null;

    /**
     * 变量 - 数据
     */
    private String mContractID4WebInput = null;
    private String mFeederID4WebInput = null;
    private List<LevelInfo> mListLevelInfo = null;
    private ContractInfo mContractInfo = null;
    private PolicyInfoTotalY mPolicyInfoTotalY = null;
    private MThreadPoolService.MBinder mBinder = null;
    private ContractState mContractState = null;
    private ServiceConnection mServiceConnection = null;
    private AdapterCropEdit.ViewHolder mViewHolder = null;
    private String mCropPlanID4Web = null;
    private boolean mTakePicture = true;//true：拍照 false：从相册中选取
    private String mCropPlanID4WebInput = null;
    private Integer mCropID4AppInput = null;
    private Map<String, Object> mMapRecvChildInfo = null;
    /**
     * Earlier items keyed by item ID. TaskSubmit marks every key missing from the current item
     * list as deleted and appends it, and flags keys still present as not new. It must not be null
     * when submitting, because TaskSubmit iterates its key set.
     */
    private Map<String, SellingResultItems> mMapWeightOld = null;
    private String mCropID4Web = null;
    private long recvChildData = 0;
    private long awardDate = 0;
    /**
     * Passed to showOption4Picture by all three photo grids. It holds 0 until TaskInit sets it to
     * 17 or 1 from a feature switch.
     */
    private int mTakePhotoType = 0;
    private TextView mTVPhotoRemove = null;
    /**
     * Filled by TaskInit from GetContractCanCropNumber. The current CropEdit ID is passed when one
     * exists, and an empty string otherwise.
     */
    private int iCanCropNumber = 0;
    private EditText mEditTextCanAmount = null; // 不可收栏位
    private EditLatout mLayoutCanAmount = null; // 不可收layout
    private EditLatout mLayoutNoReceiveAmount = null; // 不可收数量layout
    private EditText mEditTextNoReceiveAmount = null; // 不可收栏位
    private EditLatout mLayoutNoReceiveMoney = null; // 不可收金额layout
    private EditText mEditTextNoReceiveMoney = null; // 不可收金额栏位
    private EditLatout mLayoutNoReceiveWeight = null; // 不可收重量layout
    private EditText mEditTextNoReceiveWeight = null; // 不可收重量栏位
    /**
     * Set by isForm from the not-receivable head field each time the form is validated. updateUI
     * uses a local of the same name instead.
     */
    private int iNoReceiveAmount;
    private LinearLayout  mLayoutTeam;
    private EditLatout mLayoutDanMoney;
    private EditText mEtDanMoney;
    private TextLatout mLayoutPigTeam;
    private EditText mEtPigNumber;
    private EditText mEtPigMoney;
    private List<Option> mListeam;//抓猪组数据集合
    /**
     * The chosen catch-team option. It starts empty, and TaskInit replaces it with the option
     * whose name matches the placeholder literal. Editing restores it from CropEdit, and the
     * TextLatout callback replaces it on each selection. isForm copies its ID and name into
     * CropEdit.
     */
    private Option mPigTeam;
    private LinearLayout linear_pig;//抓猪组 数量
    /**
     * Also read by AdapterCropEdit and by TaskInit.onPostExecute: when false, rows and the money
     * fields show stored amounts; when true, they are recomputed. The adapter clears it once it
     * has rendered the last row, so later redraws show stored money.
     */
    private boolean isUpdateCar;//为true时金额重新计算, 否则直接取本地数据
    String mErrorCode = null;
    /**
     * 覆写方法
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //设置内容视图
        setContentView( R.layout.layout_activity_crop_edit );

        //UI
        this.mImageButtonFinish = (ImageButton) findViewById( R.id.imageButton_left );
        this.mTextViewTitle = (TextView) findViewById( R.id.textView_caption );
        this.mButtonSubmit = (Button) findViewById( R.id.button_submit );
        this.mListViewPolicyItem = (NoScrollListview) findViewById( R.id.listView_policy_item );
        this.mGridViewPhoto = (NoScrollGridview) findViewById( R.id.gridView_photo );
        this.mTextViewSumWeight = (TextView) findViewById( R.id.textView_sum_weight );
        this.mTextViewSumAVWeight = (TextView) findViewById( R.id.textView_sum_av_weight );
        this.mTextViewSumNumber = (TextView) findViewById( R.id.textView_sum_number );
        this.mTextViewSumMoney = (TextView) findViewById(R.id.textView_sum_money);
        this.mEditTextMoneyDel = (EditText) findViewById( R.id.editText_money_del );
        this.mEditTextMoneyDel.clearFocus();
        this.mLayoutCanAmount = (EditLatout) findViewById(R.id.layout_can_amount);
        this.mEditTextCanAmount = (EditText) findViewById(R.id.editText_can_amount);

        this.mLayoutNoReceiveAmount = (EditLatout) findViewById(R.id.layout_noreceive_amount);
        this.mEditTextNoReceiveAmount = (EditText) findViewById(R.id.editText_noreceive_amount);

        this.mLayoutNoReceiveWeight = (EditLatout) findViewById(R.id.layout_noreceive_weight);
        this.mEditTextNoReceiveWeight = (EditText) findViewById(R.id.editText_noreceive_weight);

        this.mLayoutNoReceiveMoney = (EditLatout) findViewById(R.id.layout_noreceive_money);
        this.mEditTextNoReceiveMoney = (EditText) findViewById(R.id.editText_noreceive_money);

        this.mEditTextDelReason = (EditText) findViewById( R.id.editText_del_reason );
        this.mEditTextMoneyReal = (EditText) findViewById( R.id.editText_money_real );
        this.mEditTextMoney = (EditText) findViewById(R.id.editText_money);
        this.mLayoutDanMoney= (EditLatout) findViewById(R.id.el_dan_money);
        this.mLayoutTeam = (LinearLayout) findViewById(R.id.layout_team);
        this.mEtDanMoney = (EditText) findViewById(R.id.et_dan_money);
        this.mLayoutPigTeam =(TextLatout) findViewById(R.id.layout_pig_team);
        this.mEtPigNumber = (EditText) findViewById(R.id.et_pig_number);
        this.mEtPigMoney = (EditText) findViewById(R.id.et_pig_money);
        this.mTVPhotoRemove = (TextView) findViewById(R.id.feeder_remove_photo_star);
        this.mGridViewPhotoRemove = (NoScrollGridview) findViewById( R.id. gridView_remove_photo );
        this.mGridViewPhotoPig = (NoScrollGridview) findViewById(R.id.gridView_pig_photo);
        this.linear_pig = (LinearLayout) findViewById(R.id.layout_show_pig);
        this.mPigTeam =new Option();
        //Param
        Intent intent = getIntent();
        this.mFeederID4WebInput = intent.getStringExtra( C_PARAM_INPUT_FEEDER_ID_4_WEB );
        this.mContractID4WebInput = intent.getStringExtra( C_PARAM_INPUT_CONTRACT_ID_4_WEB );
        this.mCropPlanID4WebInput = intent.getStringExtra( C_PARAM_CROP_PLAN_ID_4_WEB );
        this.mCropID4Web = intent.getStringExtra(C_PARAM_CROP_ID_4_WEB);
        this.isUpdateCar = intent.getBooleanExtra(IS_UPDATE_CAR , false);
        // Both values come from the shared static map rather than the Intent. mCropTotal holds the
        // record the whole form reads and writes, and both casts assume the caller stored values
        // of these types under the keys.
        this.mCropTotal = (CropTotalEdit) MSystemSetting.C_MAP_PARAM.get( C_PARAM_CROP_TOTAL );
        this.mMapWeightOld = (Map<String,SellingResultItems>)MSystemSetting.C_MAP_PARAM.get(C_PARAM_CROP_ITEM_DELETE);

        //Business
        this.mBusiness = MBusinessManager.getInstance();

        //初始化
        (new TaskInit()).execute();

        //服务连接
        Intent serviceIntent = new Intent(this, MThreadPoolService.class);
        serviceIntent.setAction("service.thread.pool");
        // mBinder stays null until the connection callback arrives. TaskSubmit checks it and skips
        // the background state download and the photo upload while the service is not connected.
        mServiceConnection = new ServiceConnection() {
            public void onServiceConnected(ComponentName name, IBinder service) {//连接成功时调用
                mBinder = (MThreadPoolService.MBinder) service;
            }
            public void onServiceDisconnected(ComponentName name) {//连接丢失时调用
                mBinder = null;
            }
        };
        // BIND_AUTO_CREATE creates the service if it is not running. The intent names both the
        // service class and an action string.
        bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 覆写方法
     */
    protected void onDestroy() {
        super.onDestroy();

        // unbindService needs the same connection object that bindService received, so it runs
        // before mServiceConnection is cleared further down.
        unbindService(mServiceConnection);

        //UI
        this.mImageButtonFinish = null;
        this.mTextViewTitle = null;
        this.mTextViewSumWeight = null;
        this.mTextViewSumAVWeight = null;
        this.mTextViewSumNumber = null;
        this.mTextViewSumMoney = null;
        this.mEditTextMoney = null;
        this.mEditTextMoneyDel = null;
        this.mEditTextCanAmount = null;
        this.mEditTextDelReason = null;
        this.mEditTextMoneyReal = null;
        this.mButtonSubmit = null;
        this.mListViewPolicyItem = null;
        this.mGridViewPhoto = null;
        this.mGridViewPhotoRemove = null;

        //业务
        this.mBusiness = null;

        //参数
        this.mCropTotal = null;
        this.mListPhoto1 = null;
        this.mListPhoto2 = null;

        //IO
        this.mFilePhoto = null;
        this.mFilePhotoRemove = null;

        //照片
        this.mAdapter4Photo = null;
        this.mAdapter4PhotoRemove = null;

        //数据
        this.mContractID4WebInput = null;
        this.mFeederID4WebInput = null;
        this.mListLevelInfo = null;
        this.mContractInfo = null;
        this.mPolicyInfoTotalY = null;
        this.mBinder = null;
        this.mContractState = null;
        this.mServiceConnection = null;
        this.mViewHolder = null;
        this.mCropPlanID4Web = null;
        this.mTakePicture = false;
        this.mCropPlanID4WebInput = null;
        this.mCropID4AppInput = null;
        this.mMapRecvChildInfo = null;
        this.mMapWeightOld = null;
        this.mCropID4Web = null;
        this.recvChildData = 0;
        this.awardDate = 0;
        this.mTakePhotoType = 0;
        this.mTVPhotoRemove = null;
        this.iCanCropNumber = 0;
        this.mEditTextCanAmount = null;
        this.mLayoutCanAmount = null;
        this.mLayoutNoReceiveAmount = null;
        this.mEditTextNoReceiveAmount = null;
        this.mLayoutNoReceiveMoney = null;
        this.mEditTextNoReceiveMoney = null;
        this.mEditTextNoReceiveWeight = null;
        this.mLayoutNoReceiveWeight = null;
    }

    /**
     * 覆写方法
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        try{
            super.onConfigurationChanged(newConfig);
            // Orientation changes are only logged. The form is not rebuilt, and any exception here
            // is swallowed.
            if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_LANDSCAPE){
                Log.v("Himi","onConfigurationChanged_ORIENTATION_LANDSCAPE");
            }else if(getResources().getConfiguration().orientation== Configuration.ORIENTATION_PORTRAIT){
                Log.v("Himi","onConfigurationChanged_ORIENTATION_PORTRAIT");
            }
        }catch(Exception ex){
        }
    }

    /**
     * 覆写方法
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        //判断回调
        switch (requestCode) {
            // Request codes 6655, 8447 and 8703 are the ones the crop, deduction and catch-team
            // grids pass to takePhoto_new and getPhotoFromAlbum_new. When the picker returns no
            // data, the matching file list is left untouched.
            case 6655: {//出栏照片
                try {
                    if (data != null) {
                        // The file list is cleared first, so TaskPhoto receives only this result's
                        // selection. The request code, the grid's adapter and the literal crop go
                        // with it.
                        fileList1.clear();
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : selectList) {
                            String imgPaths = media.getPath();
                            File file = new File(imgPaths);
                            fileList1.add(file);
                        }
                        (new TaskPhoto()).execute(requestCode, fileList1, mAdapter4Photo, "crop");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } break;
            // Same flow for deduction photos: fileList2 is filled and mAdapter4PhotoRemove is
            // refreshed.
            case 8447: {//扣款照片
                try {
                    if (data != null) {
                        fileList2.clear();
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : selectList) {
                            String imgPaths = media.getPath();
                            File file = new File(imgPaths);
                            fileList2.add(file);
                        }
                        (new TaskPhoto()).execute(requestCode, fileList2, mAdapter4PhotoRemove, "crop");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } break;
            // Same flow for catch-team photos, using fileList3 and mAdapter4PhotoPig.
            case 8703: {//抓猪照片
                try {
                    if (data != null) {
                        fileList3.clear();
                        List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
                        for (LocalMedia media : selectList) {
                            String imgPaths = media.getPath();
                            File file = new File(imgPaths);
                            fileList3.add(file);
                        }
                        (new TaskPhoto()).execute(requestCode, fileList3, mAdapter4PhotoPig, "crop");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } break;
            default: {

            } break;
        }//switch

    }


    /**
     * 方法 - 更新UI
     */
    private void updateUI() {

        // Recomputes the footer totals from the values stored in the shared CropEdit, not from the
        // row views. Example: level A (weight 100, price 20, head 1) gives money 2000, and level B
        // (200, 18, 2) gives 3600. Add not-receivable head 1, weight 50 and money 800, with
        // deduction 100 and egg 50. The footer then shows weight 350.00, head 4, average 87.50 and
        // total 6400.00, and the receivable is 6250.00.
        CropTotalEdit.ParamValue pv = new CropTotalEdit.ParamValue();
        // These are read before the try block, so the not-receivable figures are still added to
        // the totals further down even if the level loop throws.
        double dNoBalanceAmount = Arith.parseD(this.mEditTextNoReceiveMoney.getText().toString());
        double iNoReceiveAmount = Arith.parseD(this.mEditTextNoReceiveAmount.getText().toString());
        double dNoReceiveWeight = Arith.parseD(this.mEditTextNoReceiveWeight.getText().toString());
        try {
            CropEdit ce = this.mCropTotal.getCropEdit();
            for (LevelInfo li : this.mListLevelInfo) {
                CropTotalEdit.ParamValue pvItem = null;
                pvItem = new CropTotalEdit.ParamValue();
                // GetColumns maps a level ID to the CropEdit property names for that level's
                // weight, price, number and money, and MTool.getValue reads them by name. A null
                // or empty string leaves that value as the fresh ParamValue holds it.
                CropTotalEdit.ParamColumn pc = this.mCropTotal.GetColumns(li.getId());

                String sWeight = (String) MTool.getValue(ce, pc.weight);
                if (sWeight != null && !sWeight.isEmpty()) {
                    pvItem.dWeight = ConvertUtil.strToDouble(sWeight);
                }

                String sPrice = (String) MTool.getValue(ce, pc.price);
                if (sPrice != null && !sPrice.isEmpty()) {
                    pvItem.dPrice = ConvertUtil.strToDouble(sPrice);
                }

                String sNumber = (String) MTool.getValue(ce, pc.number);
                if (sNumber != null && !sNumber.isEmpty()) {
                    pvItem.iNumber = this.mBusiness.PaseInt(sNumber);
                }

                // Money per level is recomputed as weight times price rather than read from the
                // stored money property. A typed money therefore counts only through the price
                // derived from it: money 100 over weight 3 stores price 33.333333, which
                // recomputes to 99.999999 and displays as 100.00.
                pvItem.dMoney = pvItem.dWeight * pvItem.dPrice;
                pv.dWeight = pv.dWeight + pvItem.dWeight;
                pv.dMoney = pv.dMoney + pvItem.dMoney;
                pv.iNumber = pv.iNumber + pvItem.iNumber;

            }

            //均重
            if(pv.iNumber + iNoReceiveAmount > 0) {
                // Guarded so nothing is divided when there are no heads at all. The average spans
                // received and not-receivable heads and weights together.
                pv.dAVWeight = (pv.dWeight + dNoReceiveWeight) / (pv.iNumber + iNoReceiveAmount);
            }

            //扣款
            try{
                String sDel = this.mEditTextMoneyDel.getText().toString().trim();
                if(sDel == null || sDel.isEmpty()){
                }else{
                    // pv.dPrice carries the deduction amount here, not a price, and is subtracted
                    // from the receivable below.
                    pv.dPrice = ConvertUtil.strToDouble(sDel);
                }
            }catch(Exception ex){
                ex.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Egg money is subtracted from the receivable, but the displayed total keeps it.
        double dDan = ConvertUtil.strToDouble(mEtDanMoney.getText().toString());
        pv.dWeight += dNoReceiveWeight;
        pv.iNumber = (int) (pv.iNumber + iNoReceiveAmount);
        pv.dMoney += dNoBalanceAmount;
        this.mTextViewSumWeight.setText( String.format( "%.02f", pv.dWeight ) );
        mTextViewSumNumber.setText(String.valueOf( pv.iNumber ) );
        mTextViewSumAVWeight.setText(String.format( "%.02f", pv.dAVWeight ) );
        this.mTextViewSumMoney.setText(String.format( "%.02f", pv.dMoney ) );
        // The receivable and actual-received fields get the same value on every recompute. A
        // hand-edited actual amount is replaced whenever any watched field changes.
        this.mEditTextMoney.setText(String.format("%.02f", pv.dMoney - pv.dPrice-dDan));

        this.mEditTextMoneyReal.setText(String.format( "%.02f", pv.dMoney - pv.dPrice-dDan));
    }




    protected void onResume() {
        super.onResume();
    }

    private boolean isForm() {
        // Validates the form and copies its fields into the shared CropEdit, returning true only
        // when every check passes. Each failed check shows a toast and throws an empty Exception,
        // which the catch turns into false. Fields written to CropEdit before a later check fails
        // stay written.
        boolean bResult = false;

        try {
            //不可收不是必须
            String mEtEggMoney = mEtDanMoney.getText().toString();
            String mEtPigMoney1 = mEtPigMoney.getText().toString();
            String mEtPigNumber1 = mEtPigNumber.getText().toString();
            String sNoReceiveAmount = this.mEditTextNoReceiveAmount.getText().toString();
            // Stored in a field as a side effect. The same text is parsed again below for the
            // head-count limit.
            this.iNoReceiveAmount = this.mBusiness.PaseInt(sNoReceiveAmount);
            String sNoReceiveWeight = this.mEditTextNoReceiveWeight.getText().toString();
            String sNoReceiveMoney = this.mEditTextNoReceiveMoney.getText().toString();
            double dNoReceiveMoney = Arith.parseD(sNoReceiveMoney);
            String sDel = this.mEditTextMoneyDel.getText().toString().trim(); // 扣款
            double dDel = 0;
            if(sDel == null || sDel.isEmpty()){
            }else{
                dDel = Arith.parseD(sDel);
            }

            CropEdit ce = this.mCropTotal.getCropEdit();
            int iAmount = 0;
            double dWeight = 0;
            double dMoney = 0;
            String sItem;
            for (LevelInfo li : this.mListLevelInfo) {
                String id = li.getId();
                CropTotalEdit.ParamColumn pc = this.mCropTotal.GetColumns(id);
                // GetValues returns the per-level ParamValue that this loop fills from CropEdit,
                // and only its positive-head levels enter the sums.
                CropTotalEdit.ParamValue pv = this.mCropTotal.GetValues(id);
                sItem = (String) MTool.getValue(ce, pc.weight);
                if (sItem != null && !sItem.isEmpty()) {
                    pv.dWeight = Arith.parseD(sItem);
                }
                sItem = (String) MTool.getValue(ce, pc.price);
                if (sItem != null && !sItem.isEmpty()) {
                    pv.dPrice = Arith.parseD(sItem);
                }
                sItem = (String) MTool.getValue(ce, pc.number);
                if (sItem != null && !sItem.isEmpty()) {
                    pv.iNumber = this.mBusiness.PaseInt(sItem);
                }
                // A level whose head count is not positive is skipped entirely, so its weight is
                // neither checked nor summed.
                if (pv.iNumber > 0) {
                    if (pv.iNumber <= 0) {
                        Toast.makeText(this, String.format(this.getString(R.string.CropE_input_number_info), li.getLable()), Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                    // Weights below 5e-06 count as zero. A level with heads but no weight stops
                    // validation with a toast naming the level label.
                    if (pv.dWeight < 5e-06) {
                        Toast.makeText(this, String.format(this.getString(R.string.CropE_input_weight_info), li.getLable()), Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                    pv.dMoney = pv.dWeight * pv.dPrice;
                    iAmount = iAmount + pv.iNumber;
                    dWeight = dWeight + pv.dWeight;
                    dMoney = dMoney + pv.dMoney;
                } else {
                }
            }

            ContractState ctract = mContractState;
            String sItem005 = ctract.getSitem005();
            int iSoldTotal = 0;
            if(sItem005 == null || sItem005.isEmpty()){
            }else{
                iSoldTotal = this.mBusiness.PaseInt(sItem005);
            }
            String sItem010 = ctract.getSitem010();
            int iSoldAmount = 0;
            if(sItem010 == null || sItem010.isEmpty()){
            }else{
                iSoldAmount = this.mBusiness.PaseInt(sItem010);
            }
            //合同已出猪
            String sItem003 = ctract.getSitem003();
            int iSellingPigAmount  = 0; // 合同已出猪数量
            if(sItem003 == null || sItem003.isEmpty()){
            }else{
                iSellingPigAmount = this.mBusiness.PaseInt(sItem003);
            }

            // Received plus not-receivable head may not exceed the remaining count taken from
            // getSitem005. A confirmed (C20) record being edited is already counted out of it,
            // so its stored head is added back.
            int iOwnAmount = 0;
            // Example: getSitem005 gives 10. When editing a C20 record whose stored selling amount
            // is 4, the limit becomes 14. So 12 received plus 3 not-receivable (15) is rejected,
            // while 11 plus 3 passes.
            if (mCropID4Web != null && !mCropID4Web.isEmpty() && "C20".equalsIgnoreCase(ce.getDstatus())) {
                iOwnAmount = this.mBusiness.PaseInt(ce.getSellingAmount());
            }
            // Received heads come from the summed levels. Not-receivable heads are parsed again
            // from the field text rather than taken from iNoReceiveAmount.
            if (iAmount + this.mBusiness.PaseInt(sNoReceiveAmount) > iSoldTotal + iOwnAmount) {
                Toast.makeText(this, getString(R.string.CropE_crop_num_max), Toast.LENGTH_SHORT).show();
                throw new Exception("");
            }

            ce = this.mCropTotal.getCropEdit();

            //栏位
            ce.setRejAmount(sNoReceiveAmount);
            ce.setRejweight(sNoReceiveWeight);
            ce.setRejMoney(sNoReceiveMoney);
            // Receivable and actual amounts are copied as the text in their fields: two-decimal
            // values from updateUI, or the stored strings restored by TaskInit.
            String sSellingMoney = this.mEditTextMoney.getText().toString().trim();//应收款
            ce.setTheoryAmount(sSellingMoney);
            // The deduction is stored with %f formatting, so 100 becomes 100.000000. TaskInit
            // shows it with two decimals again when the record is reopened.
            ce.setChargeAmount(String.format("%f", dDel));
            String sSellingRealMoney = this.mEditTextMoneyReal.getText().toString().trim();
            ce.setActualAmount(sSellingRealMoney);
            String sCanNumber = this.mEditTextCanAmount.getText().toString() ;
            ce.setCanamount(this.mBusiness.PaseInt(sCanNumber));
            //扣款原因
            String sDelReason = "";
            // A deduction above 5e-06 needs both a non-empty reason and at least one deduction
            // photo. With no deduction, neither is checked.
            if(dDel <= 5e-06 ){
            }else{
                sDelReason = this.mEditTextDelReason.getText().toString();
                if(sDelReason == null || sDelReason.isEmpty()){
                    Toast.makeText(this, getString(R.string.CropE_crop_del_reason), Toast.LENGTH_SHORT).show();
                    this.mEditTextDelReason.requestFocus();
                    throw new Exception("");
                }
                if (this.mListPhoto2 == null || this.mListPhoto2.isEmpty()) {
                    Toast.makeText(this, "您有扣款, 请上传扣款照片", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

            }
            // The reason text is stored as the remark even when there is no deduction.
            ce.setRemark(this.mEditTextDelReason.getText().toString());

            //照片
            if(this.mListPhoto1 == null || this.mListPhoto1.isEmpty()){
                // At least one crop photo is required. This check runs after CropEdit has already
                // received the fields above.
                Toast.makeText(this, getString( R.string.static_upload_photos ), Toast.LENGTH_SHORT).show();
                throw new Exception("");
            }
            // Egg money and the catch-team number and money are stored as raw field text. The team
            // ID and name come from mPigTeam, which may still be the placeholder option picked in
            // TaskInit.
            ce.setEggAmount(mEtEggMoney);
            ce.setGrabpigamount(mEtPigNumber1);
            ce.setGrabpigtotal(mEtPigMoney1);
            ce.setGrabpigid(mPigTeam.getId());
            ce.setGrabpigname(mPigTeam.getName());
            bResult = true;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return bResult;
    }

    /**
     * 类 - 适配器
     *
     */
    private class AdapterCropEdit extends BaseAdapter {
        //属性
        private  boolean isNew = true;
        /**
         * isNew is set by both constructors and by setData. isReadOnly disables the price and
         * money cells when true.
         */
        private  boolean isReadOnly = false;
        private CropTotalEdit mCropTotal = null;
        private List<LevelInfo> mListData = null;

        //属性
        private CropEditActivity cropEditActivity = null;
        private Runnable mRunnable = null;
        private IBusiness mBusiness = null;

        //构造方法
        public AdapterCropEdit (final CropEditActivity cropEditActivity){
            super();
            this.cropEditActivity = cropEditActivity;
            this.mBusiness = MBusinessManager.getInstance();
        }
        public AdapterCropEdit(final CropEditActivity cropEditActivity, final CropTotalEdit cropTotal,
                               final List<LevelInfo> listData, final boolean isnew,final boolean isReadonly) {
            super();
            this.cropEditActivity = cropEditActivity;
            this.mCropTotal = cropTotal;
            this.mListData = listData;
            this.isNew = isnew;
            this.isReadOnly = isReadonly;
            this.mBusiness = MBusinessManager.getInstance();
        }

        //覆写方法
        public int getCount() {
            // One row per level in mListData, and zero rows until a list is supplied.
            if(this.mListData == null) {
                return 0;
            } else {
                return this.mListData.size();
            }
        }
        public Object getItem(int position) {
            Object object = null;
            try{
                object = this.mListData.get(position);
            }catch(Exception ex){
                ex.printStackTrace();
            }
            return object;

        }
        /**
         * Every row reports ID 0, so rows cannot be told apart by ID.
         */
        public long getItemId(int position) {
            return 0;
        }
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = null;
            final ViewHolder viewHolderFinal;
            // A fresh row inflates the level layout and caches its views in a ViewHolder stored as
            // the view tag. A recycled row reuses that holder.
            if (convertView == null) {
                view = LayoutInflater.from(this.cropEditActivity).inflate(R.layout.layout_list_crop_level,null);
                ViewHolder viewHolder = new ViewHolder();
                viewHolder.average_number = (EditText) view.findViewById(R.id.editText_average_number);
                viewHolder.moneySum = (EditText) view.findViewById(R.id.editText_moneySum);
                viewHolder.number = (TextView) view.findViewById(R.id.textView_number);
                viewHolder.numberValue = (EditText) view.findViewById(R.id.editText_number);
                viewHolder.weight = (TextView) view.findViewById(R.id.textView_weight);
                viewHolder.weightValue = (EditText) view.findViewById(R.id.editText_weight);
                viewHolder.price = (TextView) view.findViewById(R.id.textView_price);
                viewHolder.priceValue = (EditText) view.findViewById(R.id.editText_price);
                view.setTag(viewHolder);
                viewHolderFinal = viewHolder;
            } else {
                view = convertView;
                // The watchers left from the row's previous position are detached before new text
                // is set below. Otherwise setting this position's values would fire watchers bound
                // to the earlier position and write into that level's columns.
                viewHolderFinal = (ViewHolder) view.getTag();
                //先注销监听器,由于监听器是从上一个复用的View视图得来的,所以是不能继续使用了
                viewHolderFinal.moneySum.removeTextChangedListener(viewHolderFinal.textWatcherMoney);
                viewHolderFinal.priceValue.removeTextChangedListener(viewHolderFinal.textWatcherPrice);
            }

            // Row values come from CropEdit through the level's column names, so a redraw shows
            // what the watchers last stored there.
            CropEdit ce = this.mCropTotal.getCropEdit();
            LevelInfo li = this.mListData.get(position);
            String levelID4Web = li.getId();
            viewHolderFinal.number.setText(li.getLable() + "猪(头)");
            CropTotalEdit.ParamValue pv = new CropTotalEdit.ParamValue();
            CropTotalEdit.ParamColumn pc = this.mCropTotal.GetColumns(levelID4Web);
            // 重量
            String sWeight = (String) MTool.getValue(ce, pc.weight);
            if (sWeight != null && !sWeight.isEmpty()) {
                pv.dWeight = Arith.parseD(sWeight);
            }
            // 数量
            String sNumber = (String) MTool.getValue(ce, pc.number);
            if (sNumber != null && !sNumber.isEmpty()) {
                pv.iNumber = this.mBusiness.PaseInt(sNumber);
            }
            // 价格（kg）
            String sPrice = (String) MTool.getValue(ce, pc.price);
            if (sPrice != null && !sPrice.isEmpty()) {
                pv.dPrice = Arith.parseD(sPrice);
            }
            //均重
            if (pv.iNumber > 0) {
                // Average weight per head for the row: weight 200 over 2 heads gives 100.00. It
                // keeps its default when the head count is not positive.
                pv.dAVWeight = pv.dWeight / pv.iNumber;
            }
            pv.dMoney = pv.dPrice * pv.dWeight; // 金额
            viewHolderFinal.weightValue.setText(String.format("%.02f", pv.dWeight));
            viewHolderFinal.numberValue.setText(String.format("%d", pv.iNumber));
            viewHolderFinal.average_number.setText(String.format("%.02f", pv.dAVWeight)); // 均重
            // A price below 5e-06 shows as an empty cell rather than 0.00, and money is handled
            // the same way below.
            if (pv.dPrice < 5e-06) {
                viewHolderFinal.priceValue.setText("");
            } else {
                viewHolderFinal.priceValue.setText(String.format("%.02f", pv.dPrice));
            }
            //从本地库取数据 金额赋值
            if((!isUpdateCar)&&(this.mCropTotal != null)) {
                // While isUpdateCar is false, the stored money property is shown as it is. When
                // true, money is recomputed as price times weight, e.g. 18 × 200 = 3600.00.
                viewHolderFinal.moneySum.setText((String) MTool.getValue(ce,pc.money)); // 金额（运算出来的）
            }else{
                if (pv.dMoney < 5e-06) {
                    viewHolderFinal.moneySum.setText("");
                } else {
                    viewHolderFinal.moneySum.setText(String.format("%.02f", pv.dMoney));
                }
            }


            viewHolderFinal.priceValue.setEnabled(this.isReadOnly == true ? false : true);
            viewHolderFinal.moneySum.setEnabled(this.isReadOnly == true ? false : true);

            //ListView使用焦点切换,当被选中的对应的EditText显示TextWatcher
            viewHolderFinal.textWatcherPrice = new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                // Typing a price stores it through SetPrice and in the price column. The money
                // column is then set to weight times price with %f and shown with two decimals:
                // weight 200 and price 18 store 3600.000000 and show 3600.00. The money cell has
                // no watcher at that moment because it lacks focus, so this setText does not loop
                // back.
                public void afterTextChanged(Editable s) {
                    try {
                        LevelInfo li = mListData.get(position);
                        String levelID4Web = li.getId();
                        String sPrice = s.toString().trim();
                        CropTotalEdit.ParamColumn pc = mCropTotal.GetColumns(levelID4Web);
                        CropEdit ce = mCropTotal.getCropEdit();

                        // Clearing the price stores 0 for both price and money and blanks the
                        // money cell.
                        if (sPrice != null && !sPrice.isEmpty()) {
                            //赋值
                            mCropTotal.SetPrice(levelID4Web, sPrice);
                            MTool.setValue(ce, pc.price, sPrice);

                            //计算
                            // 计算金额 = 重量 * 价格
                            String sWeight = (String) MTool.getValue(ce, pc.weight);
                            double dWeight = 0;
                            if (sWeight != null && !sWeight.isEmpty()) {
                                dWeight = Arith.parseD(sWeight);
                            }

                            double dPrice = Arith.parseD(sPrice);
                            double dMoney = dWeight * dPrice;
                            String sMoney = String.format("%f", dMoney);
                            MTool.setValue(ce, pc.money, sMoney);
                            String sMoney4UI = String.format("%.02f", dMoney);
                            viewHolderFinal.moneySum.setText(sMoney4UI);
                        } else {
                            //赋值
                            mCropTotal.SetPrice(levelID4Web, "0");
                            MTool.setValue(ce, pc.price, "0");

                            //赋值
                            MTool.setValue(ce, pc.money, "0");
                            viewHolderFinal.moneySum.setText("");
                        }

                        // mRunnable is the callback given through setData, which runs updateUI to
                        // refresh the footer totals.
                        mRunnable.run();

                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            viewHolderFinal.textWatcherMoney = new TextWatcher() {
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                }
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                }
                // Typing a money amount derives the unit price as money over weight: 3600 over 200
                // stores 18.000000 and shows 18.00. The price is also stored through SetPrice so
                // both places agree. With weight at or below 5e-06 the price becomes 0.
                public void afterTextChanged(Editable s) {
                    try {
                        LevelInfo li = mListData.get(position);
                        String levelID4Web = li.getId();
                        CropTotalEdit.ParamColumn pc = mCropTotal.GetColumns(levelID4Web);
                        CropEdit ce = mCropTotal.getCropEdit();
                        String sMoney = s.toString().trim();
                        if (sMoney != null && !sMoney.isEmpty()) {
                            //赋值
                            MTool.setValue(ce, pc.money, sMoney);
                            //运算本地用
                            double dMoney = Arith.parseD(sMoney);
                            //运算本地用
                            String sWeight = (String) MTool.getValue(ce, pc.weight);
                            double dWeight = 0;
                            if (sWeight != null && !sWeight.isEmpty()) {
                                dWeight = Arith.parseD(sWeight);
                            }
                            //单价
                            double dPrice = 0;
                            // The threshold keeps a zero or near-zero weight from being used as a
                            // divisor.
                            if (dWeight > 5e-06) {
                                dPrice = dMoney / dWeight;
                            }
                            String sPrice = String.format("%f", dPrice);
                            //赋值
                            mCropTotal.SetPrice(levelID4Web, sPrice);
                            MTool.setValue(ce, pc.price, sPrice);

                            String sPriceUI = String.format("%.02f", dPrice);
                            viewHolderFinal.priceValue.setText(sPriceUI);
                        } else {
                            //赋值
                            mCropTotal.SetPrice(levelID4Web, "0");
                            MTool.setValue(ce, pc.price, "0");

                            MTool.setValue(ce, pc.money, "0");
                            viewHolderFinal.priceValue.setText("");

                        }
                        mRunnable.run();
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            };
            // Each watcher is attached only while its own cell has focus. This keeps the price and
            // money watchers from triggering each other when one writes into the other cell.
            viewHolderFinal.moneySum.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        viewHolderFinal.moneySum.addTextChangedListener(viewHolderFinal.textWatcherMoney);
                    } else {
                        viewHolderFinal.moneySum.removeTextChangedListener(viewHolderFinal.textWatcherMoney);
                    }
                }
            });
            viewHolderFinal.priceValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                public void onFocusChange(View v, boolean hasFocus) {
                    if (hasFocus) {
                        viewHolderFinal.priceValue.addTextChangedListener(viewHolderFinal.textWatcherPrice);
                    } else {
                        viewHolderFinal.priceValue.removeTextChangedListener(viewHolderFinal.textWatcherPrice);
                    }
                }
            });
            // Rendering the last row clears the activity-wide isUpdateCar, so any later redraw
            // shows stored money instead of recomputing it. Rows drawn earlier in the same pass
            // still recompute.
            if(position == this.mListData.size()-1){
                isUpdateCar = false;
            }
            return view;
        }

        //方法 - 设置数据
        public void setData(final CropTotalEdit cropTotal, final List<LevelInfo> listData, final Runnable runnable, final boolean isnew, final boolean isReadonly ) {
            // Replaces all adapter state at once and redraws. mRunnable must be set here before
            // any watcher fires, since the watchers call it directly.
            this.mCropTotal = cropTotal;
            this.mListData = listData;
            this.mRunnable = runnable;
            this.isNew = isnew;
            this.isReadOnly = isReadonly;
            this.notifyDataSetChanged();
        }

        //内部类 - 视图持有者
        private class ViewHolder {
            //成员
            public EditText moneySum = null;
            public EditText average_number = null;
            public TextView number = null;
            public EditText numberValue =null;
            public TextView weight = null;
            public EditText weightValue = null;
            public TextView price = null;
            public EditText priceValue = null;
            public TextWatcher textWatcherMoney = null;
            public TextWatcher textWatcherPrice = null;

            //构造方法
            public ViewHolder() {
                super();
            }
        }
    }

    /**
     * 类 - 初始化数据
     *
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {

        //构造方法
        public TaskInit() {
            super();
        }

        //覆写方法
        protected void onPreExecute() {
            // Runs on the UI thread before loading. Each feature switch shows or hides its field
            // group. The not-receivable head switch also controls the catch-team block linear_pig.
            try{
                boolean bAnim = mBusiness.IsFunctionEnable( "SWT-D-A-CAN" );
                if(bAnim){
                    mLayoutCanAmount.setVisibility(View.VISIBLE);
                }else{
                    mLayoutCanAmount.setVisibility(View.GONE);
                }

                //出栏类型
                bAnim = mBusiness.IsFunctionEnable( "SWT-D-A-NORECEIVE-AMOUNT" );//不可收数量
                if(bAnim){
                    mLayoutNoReceiveAmount.setVisibility(View.VISIBLE);
                    linear_pig.setVisibility(View.VISIBLE);
                }else{
                    mLayoutNoReceiveAmount.setVisibility(View.GONE);
                    linear_pig.setVisibility(View.GONE);
                }

                //出栏类型
                bAnim = mBusiness.IsFunctionEnable( "SWT-D-A-NORECEIVE-WEIGHT" );//不可收重量
                if(bAnim){
                    mLayoutNoReceiveWeight.setVisibility(View.VISIBLE);
                }else{
                    mLayoutNoReceiveWeight.setVisibility(View.GONE);
                }

                //出栏类型
                bAnim = mBusiness.IsFunctionEnable( "SWT-D-A-NORECEIVE-MONEY" );//不可收金额
                if(bAnim){
                    mLayoutNoReceiveMoney.setVisibility(View.VISIBLE);
                }else{
                    mLayoutNoReceiveMoney.setVisibility(View.GONE);
                }


                //扣款原因照片标记
                boolean bStar = mBusiness.IsFunctionEnable( "SWT-D-PXC" );//扣款照片
                if(bStar){
                    // The value goes to showOption4Picture for every grid; what it selects is
                    // decided there.
                    mTakePhotoType = 17;
                }else{
                    mTakePhotoType = 1;
                }

                boolean Edan = mBusiness.IsFunctionEnable( "SWT-D-D-EGG" ,false );//蛋款显示隐藏 默认隐藏
                if(Edan){
                    mLayoutDanMoney.setVisibility(View.VISIBLE);
                }else{
                    mLayoutDanMoney.setVisibility(View.GONE);
                }

                Edan = mBusiness.IsFunctionEnable( "SWT-D-D-ZZD" ,false );//抓猪组显示隐藏 默认隐藏
                if(Edan){
                    mLayoutTeam.setVisibility(View.VISIBLE);
                }else{
                    mLayoutTeam.setVisibility(View.GONE);
                }

                //显示窗体
                showWaitingDialog(false);
            }catch(Exception ex){
                ex.printStackTrace();
                // Cancelling means onPostExecute is not called, so none of the listeners, adapters
                // or form values get set up.
                this.cancel(true);
            }
        }
        protected Boolean doInBackground(Void... params) {
            // Loads everything the form needs on a worker thread: the level list, the contract for
            // the input ID, its state, the can-crop number and the catch-team options. An
            // exception stops the remaining steps but still lets onPostExecute run.
            boolean bResult = false;

            try {
                //数据 - 获取层级信息
                mListLevelInfo = mBusiness.GetLevelInfoList();

                //数据 - 从内部获取合同数据
                mContractInfo = mBusiness.Y_GetContract(mContractID4WebInput);
                //数据 - 从内部获取合同状态
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());

                //数据 - 获取合同可出栏数量
                if(mCropTotal != null && mCropTotal.getCropEdit() != null){
                    iCanCropNumber = mBusiness.GetContractCanCropNumber(mContractID4WebInput, mCropTotal.getCropEdit().getId());
                }else{
                    iCanCropNumber = mBusiness.GetContractCanCropNumber(mContractID4WebInput, "");
                }
                //数据 - 从内部获取出猪抓猪组
                mListeam = mBusiness.H_GetPigTeam();
                // Every option is scanned, and a copy of the last one whose name equals the
                // placeholder literal is kept. If none matches, mPigTeam stays the empty Option
                // built in onCreate.
                for(Option item :mListeam){
                    if(item.getName().equals("请选择")){
                        mPigTeam = new Option(item.getId(),item.getName());
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            // The returned flag stays false, and onPostExecute does not look at it.
            return bResult;
        }
        protected void onPostExecute(Boolean result) {
            try {
                // A non-null mCropTotal means editing: stored values are loaded into the fields
                // before any watcher exists. Otherwise the new-record title and a team picker
                // starting at the placeholder are set up.
                if(mCropTotal != null){
                    //设置标题
                    mTextViewTitle.setText( "编辑出栏" );
                    //栏位
                    CropEdit ce = mCropTotal.getCropEdit();
                    String sRejAmount = ce.getRejAmount();
                    mEditTextNoReceiveAmount.setText(sRejAmount);
                    String sRejWeight= ce.getRejweight();
                    mEditTextNoReceiveWeight.setText(sRejWeight);
                    String sRejMoney = ce.getRejMoney();
                    mEditTextNoReceiveMoney.setText(sRejMoney);
                    String cancropNumber=Integer.toString(ce.getCanamount());
                    // A stored can-amount of 0 leaves the field empty instead of showing 0.
                    if(ce.getCanamount()==0){

                    }else {
                        mEditTextCanAmount.setText(cancropNumber);
                    }

                    // 扣款
                    String sChargeAmount = ce.getChargeAmount();
                    if(sChargeAmount == null || sChargeAmount.isEmpty()){
                    }else{
                        // Stored charge text such as 100.000000 is shown as 100.00.
                        mEditTextMoneyDel.setText(String.format( "%.02f", Arith.parseD(sChargeAmount) ));//扣款
                    }
                    // 扣款原因
                    String sReason = ce.getRemark();
                    mEditTextDelReason.setText(sReason);
                    //蛋款
                    String sEggAmount = ce.getEggAmount();
                    if(sEggAmount == null || sEggAmount.isEmpty()) {
                    }else{
                        mEtDanMoney.setText(String.format( "%.02f", Arith.parseD(sEggAmount) ));
                    }
                    //抓猪组 数量
                    String sPigNumber = ce.getGrabpigamount();
                    if(sPigNumber == null || sPigNumber.isEmpty()){
                    }else{
                        mEtPigNumber.setText(sPigNumber);
                    }
                    //抓猪组 金额
                    String sPigMoney = ce.getGrabpigtotal();
                    if(sPigMoney == null || sPigMoney.isEmpty()){
                    }else{
                        mEtPigMoney.setText(String.format( "%.02f", Arith.parseD(sPigMoney) ));
                    }
                    MConfigText config = new MConfigText();
                    config.setImageID(2);
                    config.setmIsMust(false);
                    config.setmListData(mListeam);
                    config.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option opt) {
                            mPigTeam= opt;
                        }
                    });
                    //编辑状态获取默认值
                    String pigName1 = ce.getGrabpigid();
                    // With no stored team ID, the picker shows mPigTeam unless the option list is
                    // empty. Otherwise the stored ID and name become mPigTeam, so an untouched
                    // picker resubmits the same team.
                    if(pigName1 == null || pigName1.isEmpty() ){
                        if (mListeam == null || mListeam.isEmpty()) {
                        }else{
                            config.setView(mPigTeam);
                        }
                    }else{
                        mPigTeam = new Option(ce.getGrabpigid(),ce.getGrabpigname());
                        config.setView(mPigTeam);
                    }
                    mLayoutPigTeam.setConfig(config);
                    //照片 - 出栏
                    mListPhoto1 = mCropTotal.getListPhoto();
                    mListPhoto2 = mCropTotal.getListPhotoRemove();
                    mListPhoto3= PhotoUtil.strToPhotos(mCropTotal.getCropEdit().getRejphoto());
                    // Null photo lists are replaced with empty ones, so isForm, the grids and the
                    // delete handlers can use them directly.
                    if(NullUtil.isNull(mListPhoto1)){
                        mListPhoto1 = new ArrayList<>();
                    }
                    if(NullUtil.isNull(mListPhoto2)){
                        mListPhoto2 = new ArrayList<>();
                    }
                    if (NullUtil.isNull(mListPhoto3)){
                        mListPhoto3 = new ArrayList<>();
                    }
                    // updateUI first recomputes all money fields. When isUpdateCar is false, the
                    // stored actual, receivable and total amounts then overwrite those results, so
                    // an edited record opens with its saved figures.
                    updateUI();
                    //在编辑出栏金额时候 不重新计算
                    if(!isUpdateCar){
                        //金额
                        String sMoney = ce.getActualAmount();//实收款
                        mEditTextMoneyReal.setText(sMoney);
                        String sTheory = ce.getTheoryAmount();//应收款
                        mEditTextMoney.setText(sTheory);
                        mTextViewSumMoney.setText( ce.getSellingMoney() );//合计

                    }

                }else{
                    // 更新UI
                    updateUI();
                    //设置标题
                    mTextViewTitle.setText( "新增出栏" );
                    // New-record path: totals start from whatever updateUI computes, and the team
                    // picker starts at the option chosen in doInBackground.
                    MConfigText config = new MConfigText();
                    config.setImageID(2);
                    config.setmListData(mListeam);
                    config.setmIsMust(false);
                    config.setCallback(new TextLatout.Callback() {
                        @Override
                        public void callback(Option opt) {
                            mPigTeam= opt;
                        }
                    });
                    config.setView(mPigTeam);
                    mLayoutPigTeam.setConfig(config);
                }

                // Text watchers are attached only after the stored values were set above, so
                // loading does not run updateUI again and undo the restored amounts. From here on,
                // each change to the deduction, not-receivable weight, head, money or egg money
                // recomputes the totals.
                mEditTextMoneyDel.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    public void afterTextChanged(Editable s) {
                        updateUI();
                    }
                });
                mEditTextNoReceiveWeight.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    public void afterTextChanged(Editable s) {
                        updateUI();
                    }
                });
                mEditTextNoReceiveAmount.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    public void afterTextChanged(Editable s) {
                        updateUI();
                    }
                });
                mEditTextNoReceiveMoney.addTextChangedListener(new TextWatcher() {
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                    }
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }
                    public void afterTextChanged(Editable s) {
                        updateUI();
                    }
                });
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
                mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                mGridViewPhotoRemove.setOnItemClickListener(new OnItemClickListener4PhotoRemove());
                mGridViewPhotoPig.setOnItemClickListener(new OnItemClickListener4PhotoPig());
                mImageButtonFinish.setOnClickListener( new View.OnClickListener(){
                    @Override
                    public void onClick( View view ){
                        finish();
                    }
                });

                // Submit validates first. On success a confirmation dialog is shown, and its Yes
                // button starts TaskSubmit.
                mButtonSubmit.setOnClickListener( new View.OnClickListener(){
                    @Override
                    public void onClick( View view ){
                        boolean bForm = isForm();
                        if(! bForm) {
                            return;
                        }
                        if( mBuilder != null ) {
                            return;
                        }
                        mBuilder = new AlertDialog.Builder( mBaseContext );
                        // setCancelable(false) forces a choice between the two buttons, and both
                        // clear mBuilder. A dismissal by the back key would otherwise leave
                        // mBuilder set and block later submits.
                        mBuilder
                                .setTitle( getString( R.string.static_remind ) )
                                .setMessage( getString( R.string.static_remind_save_info ) )
                                .setPositiveButton( getString( R.string.static_yes ), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                        (new TaskSubmit()).execute();
                                    }
                                })
                                .setNegativeButton( getString( R.string.static_no ), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                    }
                                })
                                .setCancelable( false ).create().show();
                    }
                });

                //照片 - 出栏
                mAdapter4Photo = new Adapter4PhotoAdd( CropEditActivity.this );
                mGridViewPhoto.setAdapter( mAdapter4Photo );

                //照片 - 扣款
                mAdapter4PhotoRemove = new Adapter4PhotoAdd( CropEditActivity.this );
                mGridViewPhotoRemove.setAdapter( mAdapter4PhotoRemove );
                //照片 - 抓猪组
                mAdapter4PhotoPig =new Adapter4PhotoAdd(CropEditActivity.this);
                mGridViewPhotoPig.setAdapter(mAdapter4PhotoPig);

                // Each grid gets its photo list plus one blank PictureInfo as the trailing add
                // cell, which is why isLast marks the position after the last photo. The same
                // rebuild is repeated after every delete.
                List<PictureInfo> listPhoto = new ArrayList<>();
                PictureInfo info = new PictureInfo();
                if(mListPhoto1 != null){
                    listPhoto.addAll( mListPhoto1 );
                }
                listPhoto.add( info );
                mAdapter4Photo.setData( listPhoto );

                List<PictureInfo> listPhotoRemove = new ArrayList<>();
                PictureInfo infoRemove = new PictureInfo();
                if(mListPhoto2 != null){
                    listPhotoRemove.addAll( mListPhoto2 );
                }
                listPhotoRemove.add(infoRemove);
                mAdapter4PhotoRemove.setData( listPhotoRemove );

                //照片 - 抓猪照片
                List<PictureInfo> listPhotoPig = new ArrayList<>();
                PictureInfo infoPig = new PictureInfo();
                if(mListPhoto3 != null){
                    listPhotoPig.addAll( mListPhoto3 );
                }
                listPhotoPig.add(infoPig);
                mAdapter4PhotoPig.setData( listPhotoPig );
                //数据源
                List<LevelInfo> listData = new ArrayList<>();
                // Only levels with at least one selling item in mCropTotal's item map get a row.
                // With a null or empty map the list stays empty.
                for(LevelInfo li : mListLevelInfo){
                    Map<String, List<SellingResultItems>> mapItem = mCropTotal.getMapItem();
                    if(mapItem == null || mapItem.isEmpty()){
                    }else{
                        List<SellingResultItems> listItem = mapItem.get(li.getId());
                        if(listItem == null || listItem.isEmpty()){
                        }else{
                            listData.add(li);
                        }
                    }
                }
                //适配器
                AdapterCropEdit ad = new AdapterCropEdit( CropEditActivity.this );
                // The Runnable ties every row edit to updateUI. Passing new as true and read-only
                // as false leaves the price and money cells editable.
                ad.setData(mCropTotal, listData, new Runnable(){
                    public void run() {
                        updateUI();
                    }
                },true,false);
                mListViewPolicyItem.setAdapter( ad );
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // finally hides the waiting dialog even when wiring throws partway, which leaves a
                // partly set up form.
                hideWaitingDialog();
            }
        }
    }


    /**
     * 类 - 拍摄照片
     *
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

        //构造方法
        public OnItemClickListener4Photo() {
            super();
        }

        @Override
        public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
            //是否点击最后一项
            if (mAdapter4Photo.isLast( position)) {

                if (position>=C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(CropEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    // The first Runnable takes a new photo with the camera into mFilePhoto, and
                    // the second picks from the album. Both use request code 6655, which
                    // onActivityResult routes to the crop list.
                    showOption4Picture(parent, mTakePhotoType, new Runnable() {
                        public void run() {
                            mTakePicture = true;
                            // The file is named from SystemClock.elapsedRealtime() with the .123
                            // extension. TaskDealPhoto swaps .123 for .jpg in built photo names.
                            mFilePhoto = new File( MSystemSetting.C_PATH_IMAGE, String.format( "%d.%s", SystemClock.elapsedRealtime(), "123" ) );
                            takePhoto_new( 6655, mFilePhoto.getPath() );
                        }
                    }, new Runnable() {
                        public void run() {
                            mTakePicture = false;
                            mFilePhoto = new File( MSystemSetting.C_PATH_IMAGE, String.format( "%d.%s", SystemClock.elapsedRealtime(), "123" ) );
                            // setPhotoCount is given the current crop photo list before the album
                            // picker opens.
                            setPhotoCount(mListPhoto1);
                            getPhotoFromAlbum_new( 6655 );
                        }
                    }
                    );
                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(CropEditActivity.this);
                builder
                        .setTitle( getString( R.string.alert_title_prompt ) )
                        .setMessage( getString( R.string.alert_message_photo ) )
                        .setPositiveButton( getString( R.string.alert_button_cancel ), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                    }
                                }
                        ).setNeutralButton( getString( R.string.alert_button_show ), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // position indexes mListPhoto1 directly, which lines up because
                                // the grid list is mListPhoto1 followed by the add cell. The
                                // viewer starts with request code 20, which onActivityResult
                                // leaves to its default branch.
                                PictureInfo picture = mListPhoto1.get( position );

                                Intent intent = new Intent( CropEditActivity.this, ShowPictureActivity.class);
                                intent.putExtra( "picture", picture.getPath());
                                startActivityForResult(intent, 20);
                            }
                        }).setNegativeButton(
                                getString( R.string.alert_button_delete ),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        // After the removal, the grid list is rebuilt from
                                        // mListPhoto1 plus a fresh add cell.
                                        mListPhoto1.remove( position );

                                        // 设置照片
                                        List<PictureInfo> listPhoto = new ArrayList<>();
                                        PictureInfo info = new PictureInfo();
                                        if(mListPhoto1 != null){
                                            listPhoto.addAll( mListPhoto1 );
                                        }
                                        listPhoto.add( info );
                                        mAdapter4Photo.setData( listPhoto );
                                    }
                                }
                        ).show();
            }
        }
    }

    /**
     * 类 - 扣款照片
     */
    private class OnItemClickListener4PhotoRemove implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, final View view, final int position, long id) {
            // Same add, view and delete flow as the crop grid, on mListPhoto2 with request code
            // 8447. These are the photos isForm requires when a deduction is entered.
            if(mAdapter4PhotoRemove.isLast(position)){
                if(position>=C_MAX_PICTURE_NUMBER){
                    Toast.makeText(CropEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                }else {
                    showOption4Picture(parent, mTakePhotoType, new Runnable() {
                        public void run() {
                            mTakePicture = true;
                            mFilePhotoRemove = new File( MSystemSetting.C_PATH_IMAGE, String.format( "%d.%s", SystemClock.elapsedRealtime(), "123" ) );
                            takePhoto_new( 8447, mFilePhotoRemove.getPath() );
                        }
                    }, new Runnable() {
                                public void run() {
                                    mTakePicture = false;
                                    mFilePhotoRemove = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                    setPhotoCount(mListPhoto2);
                                    getPhotoFromAlbum_new(8447);
                                }
                            }
                    );
                }
            }else {
                AlertDialog.Builder builder = new AlertDialog.Builder(CropEditActivity.this);
                builder
                        .setTitle( getString( R.string.alert_title_prompt ) )
                        .setMessage( getString( R.string.alert_message_photo ) )
                        .setPositiveButton(
                                getString( R.string.alert_button_cancel ),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }
                        ).setNeutralButton(
                                getString( R.string.alert_button_show ),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        PictureInfo picture = mListPhoto2.get( position );

                                        Intent intent = new Intent( CropEditActivity.this, ShowPictureActivity.class);
                                        intent.putExtra( "picture", picture.getPath() );
                                        startActivityForResult( intent, 20 );
                                    }
                                }
                        ).setNegativeButton(
                                getString( R.string.alert_button_delete ),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        mListPhoto2.remove( position );

                                        // 设置照片
                                        List<PictureInfo> listPhotoRemove = new ArrayList<>();
                                        PictureInfo infoRemove = new PictureInfo();
                                        if(mListPhoto2 != null){
                                            listPhotoRemove.addAll( mListPhoto2 );
                                        }
                                        listPhotoRemove.add( infoRemove );
                                        mAdapter4PhotoRemove.setData( listPhotoRemove );
                                    }
                                }
                        ).show();
            }
        }
    }

    /**
     * 类 - 抓猪照片
     */
    private class OnItemClickListener4PhotoPig implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(android.widget.AdapterView<?> parent, final View view, final int position, long id) {
            // Same flow again on mListPhoto3 with request code 8703. TaskSubmit later turns these
            // photos into CropEdit's rejphoto string.
            if (mAdapter4PhotoPig.isLast(position)) {//是否点击最后一项
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(CropEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    showOption4Picture(parent, mTakePhotoType, new Runnable() {
                        public void run() {
                            mTakePicture = true;
                            mFilePhotoPig = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(8703, mFilePhotoPig.getPath());
                        }
                    }, new Runnable() {
                        public void run() {
                            mTakePicture = false;
                            mFilePhotoPig = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            setPhotoCount(mListPhoto3);
                            getPhotoFromAlbum_new(8703);
                        }
                    }
                    );

                }
            } else {
                AlertDialog.Builder builder = new AlertDialog.Builder(CropEditActivity.this);
                builder
                        .setTitle( getString( R.string.alert_title_prompt ) )
                        .setMessage( getString( R.string.alert_message_photo ) )
                        .setPositiveButton(
                                getString( R.string.alert_button_cancel ),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                    }
                                }
                        ).setNeutralButton(
                                getString( R.string.alert_button_show ),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        PictureInfo picture = mListPhoto3.get( position );

                                        Intent intent = new Intent( CropEditActivity.this, ShowPictureActivity.class);
                                        intent.putExtra("picture", picture.getPath());
                                        startActivityForResult(intent, 20);
                                    }
                                }
                        ).setNegativeButton(
                                getString( R.string.alert_button_delete ),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog,
                                                        int which) {
                                        mListPhoto3.remove(position);
                                        // 设置照片
                                        List<PictureInfo> listPhotoPig = new ArrayList<>();
                                        PictureInfo infoPig = new PictureInfo();
                                        if (mListPhoto3 != null) {
                                            listPhotoPig.addAll( mListPhoto3 );
                                        }
                                        listPhotoPig.add( infoPig );
                                        mAdapter4PhotoPig.setData( listPhotoPig );
                                    }
                                }
                        ).show();
            }
        }
    }

    /**
     * 类 - 提交信息
     *
     */
    private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Not-receivable figures are captured on the UI thread in onPreExecute, because
         * doInBackground must not read views.
         */
        private double dRejAmount ;//不可收数量
        private double dRejMoney ; //不可收金额
        private double dRejWeight; //不可收重量

        //构造方法
        public TaskSubmit() {
            super();

        }
        //覆写方法
        protected void onPreExecute() {
            this.dRejMoney = Arith.parseD( mEditTextNoReceiveMoney.getText().toString() );
            this.dRejAmount = Arith.parseD(mEditTextNoReceiveAmount.getText().toString());
            this.dRejWeight = Arith.parseD(mEditTextNoReceiveWeight.getText().toString());
        }
        protected Boolean doInBackground(Void... params) {
            boolean bResult = false;

            try {
                //业务层 -从内部数据库获取合同，合同状态为变量的值发生变化
                ContractTotal contractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput );
                ContractInfo contractInfo = contractTotal.getContractInfo();
                CropTotalEdit.ParamValue pv = new CropTotalEdit.ParamValue();
                //栏位
                CropEdit ce = mCropTotal.getCropEdit();
                String id = ce.getId();
                // A confirmed (C20) record being edited already counted its received head (its
                // stored amount less the not-receivable head) in the contract state.
                CropTotalEdit cropOld = (mCropID4Web == null || mCropID4Web.isEmpty()) ? null : mBusiness.Y_GetCropEditByID(id);
                // Example: an edited C20 record saved with selling amount 12 and not-receivable 2
                // yields 10 received heads, which are taken back out when sitem010 is recomputed.
                // New records and other statuses yield 0.
                int iOldNumber = (cropOld != null && "C20".equalsIgnoreCase(cropOld.getCropEdit().getDstatus()))
                        ? mBusiness.PaseInt(cropOld.getCropEdit().getSellingAmount()) - mBusiness.PaseInt(cropOld.getCropEdit().getRejAmount()) : 0;
                List<SellingResultItems> listItem = mCropTotal.getSellingResultItemses();


                //查询
                Map<String,SellingResultItems> mapItem_new = new HashMap<String,SellingResultItems>();
                // Each selling item gets the following, then is indexed by its own ID for the
                // deletion pass below: its level's current price copied from CropEdit under the
                // same column name, the plan ID as parent, the CropEdit ID as result ID, and
                // cleared photo fields.
                for(SellingResultItems item : listItem){
                    String levelID4Web = item.getStageid();
                    CropTotalEdit.ParamColumn pc = mCropTotal.GetColumns(levelID4Web);
                    CropTotalEdit.ParamValue pvItem = mCropTotal.GetValues( levelID4Web );

                    //一些粒度的单价的赋值
                    String price = (String) MTool.getValue(ce, pc.price);
                    MTool.setValue(item, pc.price,price);

                    //栏位
                    item.setDatafromid( mCropPlanID4WebInput );//父键id
                    item.setResultid(id);

                    item.setPhoto("");
                    item.setConfirmPhoto("");

                    mapItem_new.put(item.getId(), item);
                }

                // Totals are recomputed from CropEdit the same way isForm does, using Arith for
                // the product and the sums.
                for (LevelInfo li : mListLevelInfo) {
                    CropTotalEdit.ParamValue pvItem = null;
                    // 获取不同的层级的单独的数值
                    String id1 = li.getId();
                    CropTotalEdit.ParamColumn pc = mCropTotal.GetColumns(id1);
                    pvItem = mCropTotal.GetValues(id1);

                    //重量
                    String sWeight = (String) MTool.getValue(ce, pc.weight);
                    if (sWeight != null && !sWeight.isEmpty()) {
                        pvItem.dWeight = Arith.parseD(sWeight);
                    }
                    //单价
                    String sPrice = (String) MTool.getValue(ce, pc.price);
                    if (sPrice != null && !sPrice.isEmpty()) {
                        pvItem.dPrice = Arith.parseD(sPrice);
                    }
                    //数量
                    String sNumber =  (String) MTool.getValue(ce, pc.number);

                    if (sNumber != null && !sNumber.isEmpty()) {
                        pvItem.iNumber = mBusiness.PaseInt(sNumber);
                    }
                    //金额
                    pvItem.dMoney = Arith.mul(pvItem.dWeight,pvItem.dPrice);
                    pv.iNumber = (int)Arith.add(pv.iNumber,pvItem.iNumber);
                    pv.dWeight = Arith.add(pv.dWeight,pvItem.dWeight);
                    pv.dMoney = Arith.add(pv.dMoney,pvItem.dMoney);
                }
                // The stored selling amount includes not-receivable heads: 15 received plus 2
                // not-receivable stores 17, and the double sum is cut to int.
                int allNumber = (int) (pv.iNumber + dRejAmount);
                //保存出栏信息,更新合同
                ce.setSellingAmount(String.valueOf(allNumber));
                // The stored total money is level money plus not-receivable money, e.g. 5600 + 800
                // is stored as 6400.00. The deduction and egg money are not subtracted here.
                ce.setSellingMoney(String.format( "%.02f", pv.dMoney+dRejMoney ));
                ce.setDataFromId(mCropPlanID4WebInput);
                //修改老的记录为删除
                for(String key : mMapWeightOld.keySet()){
                    // Keys of the earlier items that are absent from the new map are marked with
                    // the delete flag and appended to listItem. Keys still present are marked as
                    // not new.
                    SellingResultItems item = mapItem_new.get(key);
                    if(item == null){
                        SellingResultItems itemOld = mMapWeightOld.get(key);
                        itemOld.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
                        listItem.add(itemOld);
                    }else{
                        item.setNewRecord("false");
                    }
                }
                // Catch-team photos are stored as a string in rejphoto through PhotoUtil. Crop and
                // deduction photos are set as lists on mCropTotal.
                ce.setRejphoto(PhotoUtil.photosToStr( mListPhoto3));
                mCropTotal.setListPhoto(mListPhoto1);
                mCropTotal.setListPhotoRemove(mListPhoto2);
                //提交信息.
                bResult = mBusiness.Y_UploadCropRecord(mCropTotal);
                // Local saving, temp-data removal and contract updates happen only after the
                // upload reports success. The result of Y_AddCropEdit then becomes the task's
                // final result.
                if(bResult){
                    //保存出栏记录
                    bResult = mBusiness.Y_AddCropEdit(mCropTotal);


                    //删除临时合同
                    mBusiness.Y_DeleteTempData(mContractInfo.getId(), 1);
                    //重新计算合同可收数量
                    if( "C20".equalsIgnoreCase( ce.getDstatus() ) ) {
                        // Only C20 records change the contract counts. Example: sitem002 100,
                        // sitem010 40 and sitem003 10, an old record with 10 received and a new
                        // one with 15. sitem010 becomes 45 and sitem005 becomes 100 − 45 − 10 =
                        // 45.
                        ContractState contractState = mBusiness.D_GetContractState(contractInfo.getId());

                        //出栏只数
                        String sItem = contractState.getSitem010();
                        int iItemValue = 0;
                        if(sItem == null || sItem.isEmpty()){
                        }else{
                            iItemValue = mBusiness.PaseInt(sItem);
                        }
                        // pv.iNumber holds received heads only, matching iOldNumber, which
                        // excludes not-receivable heads. Saving an edit with unchanged heads
                        // therefore leaves sitem010 as it was.
                        iItemValue = iItemValue + pv.iNumber - iOldNumber;

                        sItem = contractState.getSitem002();
                        int iItemValue2 = 0;
                        if(sItem == null || sItem.isEmpty()){
                        }else{
                            iItemValue2 = mBusiness.PaseInt(sItem);
                        }

                        sItem = contractState.getSitem003();
                        int iItemValue3 = 0;
                        if(sItem == null || sItem.isEmpty()){
                        }else{
                            iItemValue3 = mBusiness.PaseInt(sItem);
                        }

                        //出栏只数
                        contractState.setSitem010(Integer.toString(iItemValue));
                        //剩余只数
                        contractState.setSitem005(Integer.toString(iItemValue2 - iItemValue-iItemValue3));
                        //出栏状态
                        if(iItemValue2 > 0 && iItemValue2 == (iItemValue+iItemValue3)){
                            // Status becomes 6 on both the contract and its state when sitem002 is
                            // positive and equals sitem010 plus sitem003 (e.g. 100 = 90 + 10).
                            // Otherwise it becomes 5.
                            contractInfo.setDstatus(Integer.toString(6));
                            contractState.setDstatus(Integer.toString(6));
                        }else{
                            contractInfo.setDstatus(Integer.toString(5));
                            contractState.setDstatus(Integer.toString(5));
                        }
                        //合同层

                        mBusiness.Y_SaveContract(contractTotal);
                        // Contract and state are saved separately. The contract change lands in
                        // the contractTotal loaded at the start of this task.
                        mBusiness.Y_SaveContractState(contractState );
                    }



                    // A final reference for the runnables, which run later on the service's pool.
                    // mListPhoto3 is read from the field when its runnable runs.
                    final CropTotalEdit cropTotal = mCropTotal;
                    // With no binder connected, neither the contract-state download nor the photo
                    // save and upload is queued, but the submit still counts as successful.
                    if(mBinder != null){
                        mBinder.execute(new Runnable(){
                            public void run() {
                                MBusinessManager.getInstance().Y_DownloadContractState();

                            }
                        });
                        mBinder.execute(new Runnable(){
                            public void run() {
                                IBusiness business = MBusinessManager.getInstance();
                                // Every photo list is saved, including each list in the photo map,
                                // before UploadPicture is called.
                                business.savePictures(cropTotal.getListPhoto());
                                business.savePictures(cropTotal.getListPhotoRemove());
                                business.savePictures(mListPhoto3);
                                Map<String, List<PictureInfo>> mapPhoto = cropTotal.getMapPhoto();
                                Collection<List<PictureInfo>> collection = mapPhoto.values();
                                for(List<PictureInfo> listInfo : collection){
                                    business.savePictures(listInfo);
                                }
                                //进行图片的上传工作
                                business.UploadPicture();
                            }

                        });

                    }

                }
                return bResult;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return bResult;
        }
        protected void onPostExecute(Boolean result) {
            try {
                // A null or false result keeps the activity open with a failure toast, whose text
                // depends on whether a crop ID was given.
                if( result != null && result ) {
                    if (mCropID4Web == null || mCropID4Web.isEmpty()){//新增状态

                        Toast.makeText(CropEditActivity.this, getString( R.string.CropE_newAdd_crop_success ), Toast.LENGTH_SHORT).show();

                    }else{//编辑状态
                        Toast.makeText(CropEditActivity.this, getString( R.string.CropE_edit_crop_success ), Toast.LENGTH_SHORT).show();
                        setResult( RESULT_OK );

                    }
                    // RESULT_OK is set for both new and edited records before finishing.
                    setResult(RESULT_OK);
                    finish();
                }else {
                    if (mCropID4Web == null || mCropID4Web.isEmpty()) {//新增状态
                        Toast.makeText(CropEditActivity.this, getString(R.string.CropE_newAdd_crop_defeat), Toast.LENGTH_SHORT).show();
                    } else {//编辑状态
                        Toast.makeText(CropEditActivity.this, getString(R.string.CropE_edit_crop_defeat), Toast.LENGTH_SHORT).show();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }


    /**
     * 类 - 照片处理
     */
    private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {

        //属性
        private int mRequestCode = -1;
        private String strPictureName;

        //覆写方法
        protected void onPreExecute() {
            showWaitingDialog(false);
        }
        protected File doInBackground(Object... params) {
            //定义变量
            File file = null;
            File prototypeFile = null;

            try {
                // Expects the request code and then the source file as params. The source file is
                // deleted in finally whether or not BuildPhoto succeeded.
                this.mRequestCode = (Integer)params[0];
                prototypeFile = (File)params[1];

                this.strPictureName = mBusiness.BuildPhotoName( "crop" );
                file = mBusiness.BuildPhoto( this.strPictureName, prototypeFile );

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(prototypeFile != null && prototypeFile.isFile() && prototypeFile.exists()){
                    prototypeFile.delete();
                }
            }
            return file;
        }
        protected void onPostExecute(File result) {
            try {
                if(result == null){
                    throw new Exception("param file is invalie");
                }

                //用户信息
                UserInfo userInfo = mBusiness.GetUserInfo();
                if(userInfo == null){
                    throw new Exception("user info is invalid");
                }

                //文件名
                this.strPictureName = this.strPictureName.replace(".123",".jpg");
                String sPath = result.getAbsolutePath();

                //照片实体
                PictureInfo info = new PictureInfo();
                info.setUserID4App(userInfo.getUserID4App());
                info.setName(strPictureName);
                info.setPath(sPath);

                //设置照片
                if(this.mRequestCode == 6655){
                    // Request code 6655 appends to mListPhoto1. Any other value is used as an
                    // index and replaces the photo at that index.
                    if (mListPhoto1 == null) {
                        mListPhoto1 = new ArrayList<>();
                    }
                    mListPhoto1.add( info );
                }else{
                    mListPhoto1.set(mRequestCode, info);
                }
                List<PictureInfo> listPhoto = new ArrayList<>();
                PictureInfo info1 = new PictureInfo();
                if(mListPhoto1 != null){
                    listPhoto.addAll( mListPhoto1);
                }
                listPhoto.add( info1 );
                mAdapter4Photo.setData( listPhoto );
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }
    /**
     * 类 - 照片处理移除
     */
    private class TaskDealPhotoRemove extends AsyncTask<Object, Integer, File> {
        //属性
        private int mRequestCode = -1;
        private String strPictureName;

        //覆写方法
        protected void onPreExecute() {
            showWaitingDialog(false);
        }
        protected File doInBackground(Object... params) {
            File file = null;
            File prototypeFile = null;

            try {
                // Same processing as TaskDealPhoto, except that 8447 appends to mListPhoto2, other
                // codes replace by index there, and the deduction grid is refreshed.
                mRequestCode = (Integer)params[0];
                prototypeFile = (File)params[1];

                this.strPictureName = mBusiness.BuildPhotoName( "crop" );
                file = mBusiness.BuildPhoto( this.strPictureName, prototypeFile );

            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if(prototypeFile != null && prototypeFile.isFile() && prototypeFile.exists()){
                    prototypeFile.delete();
                }
            }
            return file;
        }

        protected void onPostExecute(File result) {
            try {
                if(result == null){
                    throw new Exception("param file is invalie");
                }

                //用户信息
                UserInfo userInfo = mBusiness.GetUserInfo();
                if(userInfo == null){
                    throw new Exception("user info is invalid");
                }

                //文件名
                this.strPictureName = this.strPictureName.replace(".123",".jpg");
                String sPath = result.getAbsolutePath();

                //照片实体
                PictureInfo info = new PictureInfo();
                info.setUserID4App(userInfo.getUserID4App());
                info.setName(strPictureName);
                info.setPath(sPath);

                //设置照片
                if(mRequestCode == 8447){
                    if (mListPhoto2 == null) {
                        mListPhoto2 = new ArrayList<>();
                    }
                    mListPhoto2.add( info );
                }else{
                    mListPhoto2.set(mRequestCode, info);
                }
                List<PictureInfo> listPhoto1 = new ArrayList<>();
                PictureInfo info1 = new PictureInfo();

                if(mListPhoto2 != null){
                    listPhoto1.addAll( mListPhoto2);
                }
                listPhoto1.add( info1 );
                mAdapter4PhotoRemove.setData( listPhoto1 );
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

}
