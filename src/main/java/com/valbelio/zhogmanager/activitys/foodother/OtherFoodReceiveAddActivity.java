/*
 * Loads one feeder's contract batch in a background task and fills a form for a new feed pick-up
 * record: read-only rows for batch code, variety, feed age, live count and a zero total, a date
 * row that recomputes feed age, a warehouse dropdown and a photo grid of up to nine photos.
 * onCreate binds the views and reads the two intent extras before starting TaskInit. The task
 * downloads and looks up the data off the main thread and builds every row in onPostExecute. The
 * photo grid's click listener and mListPhoto1 share one convention: the adapter gets the real
 * photos plus one empty trailing item that acts as the add slot.
 */
package com.valbelio.zhogmanager.activitys.foodother;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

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
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.model.prescription.HttpResultWarehouse;
import com.valbelio.zhogmanager.model.prescription.Warehouse;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 饲料领料
 */
public class OtherFoodReceiveAddActivity extends BaseActivity {
    /**
     * Intent extra key for the feeder ID; the background task uses its value both to look up the
     * feeder and to request the warehouse list.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
    /**
     * Intent extra key for the contract ID; its value selects the contract whose info, state and
     * feed age fill the form.
     */
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";

    /**
     * Photo cap: the add slot refuses a new photo once its position reaches this value, so at most
     * nine photos are kept.
     */
    public final static int C_MAX_PICTURE_NUMBER = 9;
    private static final String C_SEPERATOR_4_MAP = "<-->";

    //界面输入参数
    private String mFeederID4AppInput = null;
    /**
     * Both IDs stay null when the launching intent lacks the extra, and they are passed unchecked
     * to the business lookups.
     */
    private String mContractID4AppInput = null;

    @BindView(R.id.editText_drugName) EditText editTextDrugName;
    @BindView(R.id.imageView_left) ImageView imageViewLeft;
    @BindView(R.id.textView_caption) TextView textViewCaption;

    @BindView(R.id.layout_contract)  TextLatout layoutContract;
    @BindView(R.id.layout_childType)  TextLatout layoutChildType;
    @BindView(R.id.layout_date)  TextLatout layoutDate;
    @BindView(R.id.layout_feedAge)  TextLatout layoutFeedAge;
    @BindView(R.id.layout_liveNumber)  TextLatout layoutLiveNumber;
    @BindView(R.id.layout_totalMoney)  TextLatout layoutTotalMoney;
    @BindView(R.id.layout_warehouse) TextLatout layoutWarehouse;

    @BindView(R.id.layout_drugName) EditLatout layoutDrugName;
    @BindView(R.id.layout_remark) EditLatout layoutRemark;

    @BindView(R.id.button_submit) Button buttonSubmit;
    @BindView(R.id.imageView_searchDrugName) ImageView imageViewSearchDrugName;

    @BindView(R.id.layout_submit) LinearLayout layoutSubmit;

    @BindView(R.id.textView_contract) TextView textViewContract;
    @BindView(R.id.textView_childType) TextView textViewChildType;
    @BindView(R.id.textView_date) TextView textViewDate;
    @BindView(R.id.textView_liveNumber) TextView textViewLiveNumber;
    @BindView(R.id.textView_totalMoney) TextView textViewTotalMoney;
    @BindView(R.id.textView_drugName) TextView textViewDrugName;
    @BindView(R.id.textView_warehouse) TextView textViewWarehouse;
    @BindView(R.id.gridView_photo) NoScrollGridview gridViewPhoto;
    @BindView(R.id.listView) NoScrollListview listView;
    @BindView(R.id.editText_remark) EditText editTextRemark;
    @BindView(R.id.textView_photo) TextView textViewPhoto;
    @BindView(R.id.feederPhotoStar) TextView feederPhotoStar;
    //Entity
    private FeederInfoTotal mFeederTotal;
    private ContractTotal mContractTotal;

    //UI
    private MConfigText mConfigTextDate;
    /**
     * Read in the background task from the shared lock-time map under key "20"; it is null if that
     * key is absent.
     */
    private Long lLockDate;
    //业务处理
    private IBusiness mBusiness;

    //Data
    private Map<String, Object> mMapChildInfo;
    /**
     * Time in millis of the chosen record date; it starts at the device clock and is replaced by
     * the date row's tag whenever a new date is picked.
     */
    private long dateTime;
    private String mContractInfoId;
    /**
     * Set to -1 whenever the drug search icon is tapped.
     */
    private int drugPosition = 0;
    private MConfigText mConfigWarehouse = new MConfigText();
    /**
     * True when the current photo comes from the camera, false when it is picked from the album.
     */
    private boolean mTakePicture = true;
    /**
     * Target file for the next photo, named by elapsed realtime so successive picks get distinct
     * names.
     */
    private File mFilePhoto = null;
    private Adapter4PhotoAdd mAdapter4Photo;

    /**
     * Warehouse shown as selected; onPostExecute sets it to the first warehouse returned, and the
     * search icon checks its ID so that a warehouse must exist before searching.
     */
    private Option wareHoseOption = new Option();
    /**
     * Dropdown entries, one per returned warehouse in server order; it is only appended to, so it
     * is filled once per task run.
     */
    private List<Option> wareHoseOptions = new ArrayList<>();
    private MConfigText configTextMoney;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife.bind must follow setContentView so the annotated views exist; the task
        // started below touches them in onPreExecute.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_other_food_receive_add);
        ButterKnife.bind(this);
        mBusiness = MBusinessManager.getInstance();
        // 获取输入参数
        Intent intent = getIntent();
        mFeederID4AppInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
        mContractID4AppInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
        // All loading happens in TaskInit; until its onPostExecute runs, the photo adapter and
        // grid listener are not set.
        new TaskInit().execute();

    }

    @OnClick(R.id.imageView_left)
    public void onViewClicked(View view) {

        // Only the back arrow is wired to this handler, and it closes the screen without saving
        // anything.
        switch (view.getId()) {
            case R.id.imageView_left:
                finish();
                break;

        }
    }




    /**
     * 照片GridView的选择
     */
    private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
            //点击了最后一个元素
            if (mAdapter4Photo.isLast(position)) {
                //判断是否已经超出最大值
                if (position >= C_MAX_PICTURE_NUMBER) {
                    Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
                } else {
                    //获取照片的来源
                    showOption4Picture(parent, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = true;
                            // 照相
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            takePhoto_new(6655, mFilePhoto.getPath());
                        }
                    }, new Runnable() {
                        @Override
                        public void run() {
                            mTakePicture = false;
                            // 选择照片
                            mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
                                    String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                            setPhotoCount(mListPhoto1);
                            getPhotoFromAlbum_new(6655);

                        }
                    });
                }
            } else {
                //提示预览、删除等操作
                AlertDialog.Builder builder2 = new AlertDialog.Builder(mActivity_2);
                builder2.setTitle(getString(R.string.alert_title_prompt))
                        .setMessage(getString(R.string.alert_message_photo))
                        .setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {

                            }
                        })
                        .setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // position indexes mListPhoto1 directly, which holds because the
                                // placeholder is only ever appended after the real photos.
                                PictureInfo photoInfo = mListPhoto1.get(position);
                                Intent intent = new Intent(mActivity_2, ShowPictureActivity.class);
                                intent.putExtra("picture", photoInfo.getPath());
                                startActivity(intent);
                            }
                        })
                        .setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//删除照片

                                // After removal the list is copied and a fresh placeholder
                                // appended, so the adapter again gets the real photos plus one add
                                // slot; photos after the deleted one move down by one index.
                                mListPhoto1.remove(position);
                                List<PictureInfo> listTemp = new ArrayList<>();
                                PictureInfo pic = new PictureInfo();
                                if (mListPhoto1 != null)
                                    listTemp.addAll(mListPhoto1);
                                listTemp.add(pic);
                                mAdapter4Photo.setData(listTemp);


                            }
                        })
                        .show();


            }
        }
    }

    /**
     *  初始化
     */
    private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Result returned from doInBackground; any exception while loading sets it false, which
         * makes onPostExecute show an error and close the screen.
         */
        private Boolean mTemp = true;
        private ContractInfo mContractInfo = null;
        private ContractState mContractState = null;
        private HttpResultWarehouse httpResultWarehouse;
        private  Map<String, String> mMapChildType = null;
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);
                textViewCaption.setText("新增领料单");
                imageViewSearchDrugName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The icon only warns when no warehouse ID is set; nothing else happens on
                        // tap here.
                        drugPosition = -1;
                        if(TextUtils.isEmpty(wareHoseOption.getId())){
                            Toast.makeText(mBaseContext, "请先选择仓库", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            } catch (Exception ex) {
                ex.printStackTrace();
                // If UI setup throws, the task is cancelled so its result never reaches
                // onPostExecute, and the waiting dialog is hidden here instead.
                this.cancel(true);
                hideWaitingDialog();
            }

        }

        @Override
        protected Boolean doInBackground(Void... voids) {

            try {
                // Downloads run before the local lookups; a failure at any step skips the rest and
                // marks the task failed.
                lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");

                //下载药品服务人
                mBusiness.H_DownloadStockDrugUser();
                //下载 物料价格
                mBusiness.H_DownloadMaterielPriceHistory();

                //获取养殖户
                mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4AppInput);
                //获取批次
                mContractTotal = mBusiness.D_GetContractTotal(mContractID4AppInput);
                // The contract info is used without a null check; a missing contract throws and is
                // reported through mTemp.
                mContractInfo = mContractTotal.getContractInfo();
                mContractInfoId = mContractInfo.getId();
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                // Feed age is first computed for the current app time; the date callback
                // recomputes it later with the picked time.
                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, MTimeManager.getCurrentTime(mContext));
                //获取当前时间
                dateTime = System.currentTimeMillis();

                // Warehouse list for the feeder; its result flag is checked on the main thread in
                // onPostExecute.
                httpResultWarehouse  = mBusiness.getWarehousesOtherFood(mFeederID4AppInput);
                // Starts with an empty photo list, so the grid first shows only the add slot.
                mListPhoto1 =  new ArrayList<>();

                mMapChildType = new HashMap<>();
                // Builds an ID-to-name map of child types so the contract's variety ID can be
                // shown by name; a null list leaves the map empty and the variety row blank.
                List<Option> options = mBusiness.Y_GetChildTypeList();
                if (options != null) {
                    for (Option item : options) {
                        mMapChildType.put(item.getId(), item.getName());
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                mTemp = false;
            }
            return mTemp;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            try {
                if (aBoolean != null && aBoolean) {
                    //仓库加载
                    if(httpResultWarehouse.isResult()){
                        if (httpResultWarehouse.getData() != null && !httpResultWarehouse.getData().isEmpty()){

                            // The first warehouse becomes the default selection shown in the
                            // dropdown.
                            wareHoseOption.setId(httpResultWarehouse.getData().get(0).getId());
                            wareHoseOption.setName(httpResultWarehouse.getData().get(0).getWname());

                            for (Warehouse item : httpResultWarehouse.getData()){
                                // A new Option per warehouse; this local hides the field of the
                                // same name, so the field keeps the first warehouse.
                                Option wareHoseOption = new Option();
                                wareHoseOption.setName(item.getWname());
                                wareHoseOption.setId(item.getId());

                                wareHoseOptions.add(wareHoseOption);
                            }
                            // The callback is empty, so picking another entry does not change
                            // wareHoseOption here.
                            mConfigWarehouse.setCallback(new TextLatout.Callback() {
                                @Override
                                public void callback(Option listitem) {
                                }
                            });
                            // 下拉列表样式
                            mConfigWarehouse.setImageID(2);
                            mConfigWarehouse.setmListData(wareHoseOptions);
                            mConfigWarehouse.setView(wareHoseOption);
                            layoutWarehouse.setConfig(mConfigWarehouse);
                        }else {
                            Toast.makeText(mContext, "获取仓库失败", Toast.LENGTH_SHORT).show();
                        }
                    }


                    //日期
                    Calendar now = Calendar.getInstance();
                    long time = MTimeManager.getCurrentTime(mContext);
                    now.setTimeInMillis(time);
                    mConfigTextDate = new MConfigText();
                    mConfigTextDate.setmRunnable(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // The date row holds the picked time as a Long tag; the feed age
                                // row is rebuilt from it, and any exception is printed while the
                                // earlier values stay.
                                dateTime = (Long) layoutDate.getTag();
                                //更新日龄
                                mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, dateTime);
                                MConfigText configTextFeedAge = new MConfigText();
                                configTextFeedAge.setImageID(0);
                                // Shows 0 when child info is null or empty; otherwise the
                                // "feedAge" entry is cast to Integer.
                                configTextFeedAge.setView(Integer.toString((null == mMapChildInfo || mMapChildInfo.isEmpty()) ? 0 : (Integer) mMapChildInfo.get("feedAge")));
                                layoutFeedAge.setConfig(configTextFeedAge);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    mConfigTextDate.setView(time);
                    // 可点击选择
                    mConfigTextDate.setImageID(1);
                    layoutDate.setConfig(mConfigTextDate);
                    //批次
                    MConfigText configTextContract = new MConfigText();
                    configTextContract.setImageID(0);
                    configTextContract.setView(mContractInfo.getBatchCode());
                    layoutContract.setConfig(configTextContract);
                    //品种
                    String strVarietyId = mContractInfo.getVarietyid();
                    String strChildType = mMapChildType.get(strVarietyId);
                    MConfigText configTextChildType = new MConfigText();
                    configTextChildType.setImageID(0);
                    configTextChildType.setView(strChildType);
                    layoutChildType.setConfig(configTextChildType);
                    //日龄
                    MConfigText configTextFeedAge = new MConfigText();
                    configTextFeedAge.setImageID(0);
                    // Same rule as the date callback: feed age 0 when child info is null or empty.
                    configTextFeedAge.setView(Integer.toString((null == mMapChildInfo || mMapChildInfo.isEmpty()) ? 0 : (Integer) mMapChildInfo.get("feedAge")));
                    layoutFeedAge.setConfig(configTextFeedAge);
                    //存活数
                    MConfigText configTextLiveNumber = new MConfigText();
                    configTextLiveNumber.setImageID(0);
                    configTextLiveNumber.setView(mContractState.getSitem005());
                    layoutLiveNumber.setConfig(configTextLiveNumber);

                    //总金额
                    configTextMoney = new MConfigText();
                    configTextMoney.setImageID(0);
                    // Total money starts at "0" on a new record.
                    configTextMoney.setView("0");
                    configTextMoney.setfTextSize(16);
                    layoutTotalMoney.setConfig(configTextMoney);

                    gridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
                    mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
                    gridViewPhoto.setAdapter(mAdapter4Photo);
                    // Seeds the adapter with the current photo list plus one placeholder, matching
                    // the add-slot rule of the click listener.
                    List<PictureInfo> listTemp = new ArrayList<>();
                    PictureInfo pic = new PictureInfo();
                    if (mListPhoto1 != null)
                        listTemp.addAll(mListPhoto1);
                    listTemp.add(pic);
                    mAdapter4Photo.setData(listTemp);

                } else {
                    // Load failure: a toast, then the screen closes.
                    Toast.makeText(mContext, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
                    finish();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                // The waiting dialog is hidden in every outcome, including exceptions thrown while
                // filling the form.
                hideWaitingDialog();
            }
        }
    }

}
