/*
 * Creates a new prescription for one contract. onCreate binds the views, reads the contract ID
 * from the intent and starts TaskInit. TaskInit loads the illness types, reason tags, contract,
 * age and stock for today, warehouses and chick-receive records in the background, then fills the
 * form on the main thread. Picking a date runs TaskInitAge, which refreshes age, stock and weight.
 * Drugs are found through TaskSearchDrug and its AdapterSearch picker and go into drugList, which
 * Adapter renders while keeping typed amounts in maps keyed by feed ID. The submit button asks for
 * confirmation, then TaskSubmit checks the form, builds a Prescription from the shared fields and
 * uploads it.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.lujun.androidtagview.ColorFactory;
import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.google.gson.Gson;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.StandardFeed;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.model.prescription.HttpResultWarehouse;
import com.valbelio.zhogmanager.model.prescription.HttpResultWarehouseDrug;
import com.valbelio.zhogmanager.model.prescription.Prescription;
import com.valbelio.zhogmanager.model.prescription.PrescriptionDrug;
import com.valbelio.zhogmanager.model.prescription.Warehouse;
import com.valbelio.zhogmanager.model.useDrug.HttpResultUseDrugCoatInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Most form state lives in activity fields that the inner tasks and adapters read and write
 * directly; each doInBackground fills result fields that its onPostExecute then reads on the main
 * thread.
 */
public class PrescriptionAddActivity extends BaseActivity {

    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private Button mButtonSubmit = null;
    private TagContainerLayout mTagContainerLayout;
    /**
     * Reason tag labels shown in mTagContainerLayout, kept in the same order as mListReason and
     * colorList so one position addresses all three.
     */
    private List<String> illTags;
    /**
     * One color array per tag, at the same index as illTags; a tag click replaces the entry at its
     * index and resets the whole tag set.
     */
    private List<int[]> colorList;
    private TextLatout layout_date = null;
    private TextLatout layout_contract = null;
    private TextLatout layout_seedingAmount = null;
    private TextLatout layout_feed_age = null;
    private TextLatout layout_warehouse = null;
    private TextLatout layout_weight = null;
    private EditText editText_number = null;
    private TextLatout layout_illness_type = null;
    private EditText editText_drugName = null;
    private ImageView imageView_search_drugName = null;
    private NoScrollListview listView = null;
    private EditText editText_remark = null;
    /**
     * Non-null only while the submit confirmation dialog is open, so repeated taps on submit
     * cannot stack a second dialog.
     */
    private AlertDialog.Builder mBuilder;


    private MConfigText mConfigDate = null;
    private MConfigText mConfigContract = null;
    private MConfigText mConfigSeedingAmount = null;
    private MConfigText mConfigWarehouse = null;
    private MConfigText mConfigFeedAge = null;
    private MConfigText mConfigWeight = null;
    private MConfigText mConfigIllnessType = null;

    private IBusiness mBusiness = null;
    private String mContractIDInput = null;
    private ContractInfo mContractInfo = null;
    private ContractState mContractState = null;
    private StandardFeed mStandardFeed = null;
    private Map<String, PrescriptionDrug> prescriptionDrugMap = null;
    private List<PrescriptionDrug> prescriptionDrugList = null;
    /**
     * Prescription quantity per feed ID as a parsed double; an entry with 0.0 is created when a
     * drug is added, so containsKey on this map also serves as the duplicate-drug check in the
     * search dialog.
     */
    private Map<String, Double> mMapNumber = null;
    /**
     * Free-text usage amount per feed ID, seeded from the drug's own useamount when it is added
     * and sent as useamount on submit.
     */
    private Map<String, String> mMapNumber2 = null;
    private Map<String, String> mMapIllnessType = null;
    /**
     * Options for the illness type picker; the first entry becomes the default mIllnessType after
     * loading.
     */
    private List<Option> mListIllnessType = null;
    /**
     * Reason tags whose check flags are flipped by tag clicks; TaskSubmit joins the checked names
     * and IDs from this list.
     */
    private List<Option> mListReason;
    private Option mIllnessType = null;
    /**
     * Age from the age lookup; 0 when the server sends a blank age, and 0 makes the weight fall
     * back to baseWeight alone.
     */
    private int feedAge = 0;
    /**
     * Stock count from the same age lookup row, 0 when blank.
     */
    private int livesStock = 0;
    private Adapter adapter = null;
    /**
     * Raw text of each non-empty quantity per feed ID; TaskSubmit needs a key here for every drug
     * in drugList, so a drug whose quantity field was never filled, or was cleared, blocks
     * submission.
     */
    private Map<String, String> mapDrug = null;
    // 当前选择日期日龄
    private HttpResultAge httpResultAge = null;
    // 对象化时间
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    // 时间
    private long selectedTime = 0;
    // 计算后的体重
    private String weight = null;
    // 进雏信息
    private List<RecvChildTotal4Feeder_Y> mListRecvChild = null;
    // 维鸡平均重量
    private double baseWeight = 0;
    /**
     * Starts as an empty result so it is not null when onPostExecute reads it, even when the
     * default-warehouse lookup is skipped.
     */
    private HttpResultWarehouse warehousesFoodDefault = new HttpResultWarehouse();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_edit);

        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
        mTextViewCaption.setText("新增处方笺");
        mTagContainerLayout = ((TagContainerLayout) findViewById(R.id.tag_view));
        // The colour string has zero alpha, so the tag container background is fully transparent.
        mTagContainerLayout.setBackgroundColor(Color.parseColor("#00ffffff"));
        illTags = new ArrayList<>();

        layout_date = (TextLatout) findViewById(R.id.layout_date);
        mConfigDate = new MConfigText();
        layout_contract = (TextLatout) findViewById(R.id.layout_contract);
        mConfigContract = new MConfigText();
        layout_seedingAmount = (TextLatout) findViewById(R.id.layout_seedingAmount);
        mConfigSeedingAmount = new MConfigText();
        layout_feed_age = (TextLatout) findViewById(R.id.layout_feed_age);
        mConfigFeedAge = new MConfigText();
        layout_weight = (TextLatout) findViewById(R.id.layout_weight);
        mConfigWeight = new MConfigText();
        // Weight is shown but not required.
        mConfigWeight.setmIsMust(false);
        editText_number = (EditText) findViewById(R.id.editText_number);
        layout_illness_type = (TextLatout) findViewById(R.id.layout_illness_type);
        mConfigIllnessType = new MConfigText();
        layout_warehouse = (TextLatout) findViewById(R.id.layout_warehouse);
        mConfigWarehouse = new MConfigText();
        // The warehouse option list and the selected option are created here because TaskInit
        // fills them and the callbacks read them.
        wareHoseOptions = new ArrayList<>();
        wareHoseOption = new Option();
        editText_drugName = (EditText) findViewById(R.id.editText_drugName);
        imageView_search_drugName = (ImageView) findViewById(R.id.imageView_search_drugName);
        listView = (NoScrollListview) findViewById(R.id.listView);
        editText_remark = (EditText) findViewById(R.id.editText_remark);
        mButtonSubmit = (Button) findViewById(R.id.button_submit);

        // The shared business object serves every background task on this screen.
        mBusiness = MBusinessManager.getInstance();

        // The contract ID is required for every load; without it the screen is closed.
        mContractIDInput = getIntent().getStringExtra("contractID4Web");
        if (mContractIDInput == null || mContractIDInput.isEmpty()) {
            finish();
        }

        // TaskInit wires the back and search listeners, loads all data and fills the form.
        new TaskInit().execute();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Drops view and data references once the activity is gone.
        mImageViewLeft = null;
        mTextViewCaption = null;
        mButtonSubmit = null;
        listView = null;
        layout_date = null;
        mConfigDate = null;
        layout_contract = null;
        mConfigContract = null;
        layout_illness_type = null;
        mIllnessType = null;
        mBusiness = null;
        mContractIDInput = null;
        mContractInfo = null;
        prescriptionDrugMap = null;
        prescriptionDrugList = null;
        mMapNumber = null;
    }


    /**
     * 加载数据
     *
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Result of the contract check; when its result flag is true its error text is shown in an
         * alert after loading.
         */
        private HttpResultUseDrugCoatInfo drugCostInfo;

        @Override
        protected void onPreExecute() {
            // Listeners are installed on the main thread before the background load, so back and
            // search work while data is still loading.
            try {
                mImageViewLeft.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                imageView_search_drugName.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Resets the selected search row; TaskSearchDrug sets it back to 0 only
                        // when the search returns drugs, so a confirm after an empty search adds
                        // nothing.
                        drugPosition = -1;
                        // Drugs are searched within the chosen warehouse, so a search without
                        // wareHouseId is refused.
                        if (TextUtils.isEmpty(wareHouseId)) {
                            Toast.makeText(mBaseContext, "请先选择仓库", Toast.LENGTH_SHORT).show();
                        } else {
                            new TaskSearchDrug().execute();
                        }
                    }
                });
                // Gives mListReason a non-null value before the background load replaces it.
                mListReason = new ArrayList<>();
            } catch (Exception e) {
                e.printStackTrace();

                // Cancelling here stops the task before it runs, so onPostExecute is not called.
                this.cancel(true);
            } finally {
                showWaitingDialog(false);
            }
        }

        @Override
        protected Boolean doInBackground(Integer... integer) {
            // Set to true only after every load completes; onPostExecute does not read it and
            // checks mContractInfo instead.
            boolean rtnResult = false;

            try {
                // 加载患病类型列表
                mListIllnessType = mBusiness.Y_GetIllnessTypeList();
                mMapIllnessType = new HashMap<>();
                if (mListIllnessType != null && !mListIllnessType.isEmpty()) {
                    for (Option illnessType : mListIllnessType) {
                        mMapIllnessType.put(illnessType.getId(), illnessType.getName());
                    }
                }

                // 加载系统字典
                mListReason = mBusiness.GetSystemCode("illness_type");

                // 加载合同记录
                mContractInfo = mBusiness.Y_GetContract(mContractIDInput);
                // 加载合同状态
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
                /**
                 * 查询合同是否正常
                 */
                drugCostInfo = mBusiness.getDrugCostInfo(mContractInfo.getId(), "param");

                Date date = new Date();
                // Age and stock for the current moment, with the date formatted through sdf.
                httpResultAge = mBusiness.getInspectionsInit("20", mContractIDInput, sdf.format(date));

                // Warehouses are listed for the contract's farmer.
                httpResultWarehouse = mBusiness.getWarehouses(mContractInfo.getFarmerid());
                // 加载进雏记录
                mListRecvChild = mBusiness.Y_GetRecvChildRecordListByContractID(mContractIDInput);
                //后台标识是否需要默认仓库
                Boolean APPShowDefaultWarehouse = mBusiness.IsFunctionEnable("APP-ShowDefaultWarehouse");
                if (null != APPShowDefaultWarehouse && APPShowDefaultWarehouse) {
                    warehousesFoodDefault = mBusiness.getWarehousesFoodDefault
                            (mContractInfo.getFarmerid(), "20");
                }

                // Logs the default-warehouse result as JSON.
                Log.i("WarehousesFoodDefaultt", "doInBackground: " + new Gson().toJson(warehousesFoodDefault));
                rtnResult = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rtnResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // A failed contract load ends the screen.
                if (mContractInfo == null) {
                    Toast.makeText(PrescriptionAddActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
                    finish();
                }

                // Shows the server's message in an alert when the contract check's result flag is
                // set.
                if (drugCostInfo != null && drugCostInfo.isResult()) {
                    new AlertDialog.Builder(mBaseContext)
                            .setTitle(getString(R.string.static_remind))//设置对话框标题
                            .setMessage(drugCostInfo.getErrorDesc())//设置显示的内容
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    //关闭对话框
                                }
                            }).show();
                }

                // 设置日期
                mConfigDate.setView(MTimeManager.getCurrentTime(PrescriptionAddActivity.this));
                mConfigDate.setFocus(true);
                // 日期选择
                mConfigDate.setImageID(1);
                mConfigDate.setmRunnable(new Runnable() {
                    @Override
                    public void run() {
                        // The tag holds the picked time in milliseconds; the cast unboxes it
                        // before TaskInitAge formats it.
                        selectedTime = (long) layout_date.getTag();
                        new TaskInitAge().execute();
                    }
                });
                layout_date.setConfig(mConfigDate);

                // 设置合同
                mConfigContract.setView(mContractInfo.getBatchCode());
                layout_contract.setConfig(mConfigContract);

                //新增处方笺填写时可选药品处方原因
                colorList = new ArrayList<>();
                if (NullUtil.isNotNull(mListReason)) {
                    for (int i = 0; i < mListReason.size(); i++) {
                        illTags.add(mListReason.get(i).getName());
                        int[] pureColor = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.TEAL);
                        //设置标签颜色
                        colorList.add(pureColor);
                    }
                }
                mTagContainerLayout.setTags(illTags, colorList);

                mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position, String text) {
                        // Flips the reason's check flag, then swaps the color at that index: teal
                        // for unchecked, a custom green background with black text for checked.
                        // With three tags, a click on position 1 removes index 1 and inserts at 1;
                        // a click on position 2 removes it and appends, so order is kept in both
                        // cases.
                        mListReason.get(position).setCheck(!mListReason.get(position).isCheck());
                        if (!mListReason.get(position).isCheck()) {
                            int[] pureColor = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.TEAL);
                            colorList.remove(position);
                            //判断当前添加到position 与List的Size是否相等，如果相等就在List添加，不相等就插入指定的位置
                            if (position == mListReason.size() - 1) {
                                colorList.add(pureColor);
                            } else {
                                colorList.add(position, pureColor);
                            }
                        } else {
                            int[] pureColor = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.CYAN);
                            //设置Checked状态下的背景色
                            pureColor[0] = Color.parseColor("#39C093");
                            //设置Checked状态下的文字颜色
                            pureColor[2] = Color.parseColor("#000000");
                            colorList.remove(position);
                            //判断当前添加到position 与List的Size是否相等，如果相等就在List添加，不相等就插入指定的位置
                            if (position == mListReason.size() - 1) {
                                colorList.add(pureColor);
                            } else {
                                colorList.add(position, pureColor);
                            }
                        }
                        // Resetting the tags redraws all of them with the updated colors.
                        mTagContainerLayout.setTags(illTags, colorList);
                    }

                    @Override
                    public void onTagCrossClick(int position) {
                    }

                    @Override
                    public void onTagLongClick(int position, String text) {
                    }
                });

                // 设置患病种类
                mIllnessType = mListIllnessType.get(0);
                mConfigIllnessType.setmListData(mListIllnessType);
                // 列表选择
                mConfigIllnessType.setImageID(2);
                mConfigIllnessType.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option option) {
                        mIllnessType = option;
                    }
                });
                layout_illness_type.setConfig(mConfigIllnessType);

                // 创建Adapter
                mMapNumber = new HashMap<>();
                mMapNumber2 = new HashMap<>();
                mapDrug = new HashMap<>();
                adapter = new Adapter(PrescriptionAddActivity.this);
                // 绑定Adapter
                adapter.setData(drugList);
                listView.setAdapter(adapter);


                // 提交按钮响应事件
                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores taps while a confirmation dialog is already showing.
                        if (mBuilder != null) {
                            return;
                        }
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Clearing the guard first lets the button work again if
                                        // the submit fails.
                                        mBuilder = null;

                                        new TaskSubmit().execute();
                                    }
                                })
                                .setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                    }
                                })
                                .setCancelable(false)
                                .create()
                                .show();
                    }
                });


                // 计算合同下进雏平均重量
                baseWeight = 0;
                if (mListRecvChild != null && !mListRecvChild.isEmpty()) {
                    double totalGross = 0, totalReallyamount = 0;
                    for (RecvChildTotal4Feeder_Y listRecvChild : mListRecvChild) {
                        RecvChildRecord4Feeder_Y recvChildRecord = listRecvChild.getRecvChildRecordY();
                        totalGross += Arith.parseD(recvChildRecord.getSeedingweight());
                        totalReallyamount += Arith.parseD(recvChildRecord.getReallyamount());
                    }
                    if (totalReallyamount != 0)
                        baseWeight = totalGross / totalReallyamount;
                }

                // The first data row gives both the age and the stock; a false result flag leaves
                // age, stock and weight as they were.
                if (httpResultAge.isResult()) {
                    if (httpResultAge.getData() != null && !httpResultAge.getData().isEmpty()) {

                        String ageTmp = httpResultAge.getData().get(0).getAge();
                        if (TextUtils.isEmpty(ageTmp)) {
                            feedAge = 0;
                            mConfigFeedAge.setView("");
                            layout_feed_age.setConfig(mConfigFeedAge);
                        } else {
                            // Integer.parseInt throws on non-integer text, which the catch turns
                            // into skipping the rest of the setup.
                            feedAge = Integer.parseInt(ageTmp);
                            mConfigFeedAge.setView(String.valueOf(feedAge));
                            layout_feed_age.setConfig(mConfigFeedAge);
                        }

                        String cunlanamount = httpResultAge.getData().get(0).getCunlanamount();
                        livesStock = Integer.parseInt(TextUtils.isEmpty(cunlanamount) ? "0" : cunlanamount);

                        // 获取标准耗料
                        if (feedAge > 0) {
                            // 获取标准饲料信息
                            mStandardFeed = mBusiness.GetStandardFeed(mContractInfo.getStandardid(), feedAge);
                            if (mStandardFeed != null) {
                                // 计算体重
                                double weightTotal = 0;
                                double tmpDouble = Arith.parseD(mStandardFeed.getWeighttotal());
                                weightTotal = Arith.add(baseWeight, tmpDouble);
                                weight = String.format("%.04f", weightTotal);
                                mConfigWeight.setView(weight);
                                mConfigWeight.setmIsMust(false);
                                layout_weight.setConfig(mConfigWeight);
                            }
                        } else {
                            // Without an age, the weight is the average chick weight alone.
                            weight = String.format("%.04f", baseWeight);
                            mConfigWeight.setView(weight);
                            mConfigWeight.setmIsMust(false);
                            layout_weight.setConfig(mConfigWeight);
                        }

                    } else {
                        Toast.makeText(PrescriptionAddActivity.this, "获取日龄失败", Toast.LENGTH_SHORT).show();
                    }
                }

                // 设置存栏数量
                mConfigSeedingAmount.setView(String.valueOf(livesStock));
                layout_seedingAmount.setConfig(mConfigSeedingAmount);
                //仓库
                if (httpResultWarehouse.isResult()) {
                    if (httpResultWarehouse.getData() != null && !httpResultWarehouse.getData().isEmpty()) {
                        //判断是否有默认仓库
                        if (NullUtil.isNotNull(warehousesFoodDefault.getData())) {
                            wareHouseId = warehousesFoodDefault.getData().get(0).getId();
                            wareHouseName = warehousesFoodDefault.getData().get(0).getWname();
                        } else {
                            wareHouseId = httpResultWarehouse.getData().get(0).getId();
                            wareHouseName = httpResultWarehouse.getData().get(0).getWname();
                        }
                        //wareHoseOption为当前选中的仓库
                        wareHoseOption.setId(wareHouseId);
                        wareHoseOption.setName(wareHouseName);
                        //wareHoseOptions存放返回的全部仓库
                        for (Warehouse warehouse : httpResultWarehouse.getData()) {
                            Option warehoseOption = new Option();
                            warehoseOption.setName(warehouse.getWname());
                            warehoseOption.setId(warehouse.getId());
                            wareHoseOptions.add(warehoseOption);
                        }

                        // Switching warehouse with drugs already listed asks first; on yes the
                        // list and all three amount maps are cleared so no quantity for the old
                        // warehouse's drugs is left; on no the picker's text is set back to the
                        // previous warehouse. With no drugs it switches at once.
                        mConfigWarehouse.setCallback(new TextLatout.Callback() {
                            @Override
                            public void callback(final Option option) {
                                if (NullUtil.isNotNull(drugList)) {
                                    new AlertDialog.Builder(mBaseContext)
                                            .setTitle(getString(R.string.static_remind))//设置对话框标题
                                            .setMessage("更换仓库会将兽药信息全部清空，您确认要更换仓库吗？")//设置显示的内容
                                            .setPositiveButton(getString(R.string.static_yes) + "", new DialogInterface.OnClickListener() {//添加确定按钮
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    wareHoseOption = option;
                                                    wareHouseId = wareHoseOption.getId();
                                                    // Cleared in place because the adapter holds this
                                                    // same list object.
                                                    drugList.clear();
                                                    adapter.setData(drugList);
                                                    mMapNumber.clear();
                                                    mMapNumber2.clear();
                                                    mapDrug.clear();
                                                }
                                            }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            mConfigWarehouse.setView(wareHoseOption.getName());
                                            layout_warehouse.setConfig(mConfigWarehouse);
                                        }
                                    }).setCancelable(false).create().show();
                                } else {
                                    wareHoseOption = option;
                                    wareHouseId = wareHoseOption.getId();
                                }
                            }
                        });

                        // 列表选择
                        mConfigWarehouse.setImageID(2);
                        mConfigWarehouse.setmListData(wareHoseOptions);
                        mConfigWarehouse.setView(wareHouseName);
                        layout_warehouse.setConfig(mConfigWarehouse);
                    } else {
                        Toast.makeText(PrescriptionAddActivity.this, "获取仓库失败", Toast.LENGTH_SHORT).show();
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
     * Repeats the age, stock and weight refresh from the initial load, but for the date picked in
     * the date field.
     */
    private class TaskInitAge extends AsyncTask<Void, Integer, Boolean> {
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            boolean isSuccess = false;

            try {
                // selectedTime was set from layout_date's tag by the date runnable.
                Date date = new Date(selectedTime);
                httpResultAge = mBusiness.getInspectionsInit("20", mContractIDInput, sdf.format(date));

                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // A failed lookup jumps to the catch, skipping the refresh while still hiding the
                // waiting dialog.
                if (!result)
                    throw new Exception("");

                if (httpResultAge.isResult()) {
                    if (httpResultAge.getData() != null && !httpResultAge.getData().isEmpty()) {
                        if (TextUtils.isEmpty(httpResultAge.getData().get(0).getAge())) {
                            feedAge = 0;
                            mConfigFeedAge.setView("");
                            layout_feed_age.setConfig(mConfigFeedAge);
                        } else {
                            feedAge = Integer.parseInt(httpResultAge.getData().get(0).getAge());
                            mConfigFeedAge.setView(String.valueOf(feedAge));
                            layout_feed_age.setConfig(mConfigFeedAge);
                        }

                        String amount = httpResultAge.getData().get(0).getCunlanamount();
                        livesStock = Integer.parseInt(TextUtils.isEmpty(amount) ? "0" : amount);

                        // 获取标准耗料
                        if (feedAge > 0) {
                            // 获取标准饲料信息
                            mStandardFeed = mBusiness.GetStandardFeed(mContractInfo.getStandardid(), feedAge);
                            if (mStandardFeed != null) {
                                // 计算体重
                                double weightTotal = 0;
                                double tmpDouble = Arith.parseD(mStandardFeed.getWeighttotal());
                                weightTotal = Arith.add(baseWeight, tmpDouble);
                                weight = String.format("%.04f", weightTotal);
                                mConfigWeight.setView(weight);
                                layout_weight.setConfig(mConfigWeight);
                            }
                        } else {
                            weight = String.format("%.04f", baseWeight);
                            mConfigWeight.setView(weight);
                            layout_weight.setConfig(mConfigWeight);
                        }

                    } else {
                        Toast.makeText(PrescriptionAddActivity.this, "获取日龄失败", Toast.LENGTH_SHORT).show();
                    }
                }

                mConfigSeedingAmount.setView(String.valueOf(livesStock));
                layout_seedingAmount.setConfig(mConfigSeedingAmount);
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }

            super.onPostExecute(result);
        }
    }

    /**
     * Values read from views are captured in onPreExecute on the main thread so doInBackground
     * only reads fields.
     */
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
        HttpResultBase result = null;
        private Long mLDate;
        private Long drugAmount;
        private String strRemark;

        @Override
        protected void onPreExecute() {
            try {
                // The date tag holds a Long of milliseconds, set by the date field.
                Object date = layout_date.getTag();
                if (date == null) {
                    Toast.makeText(mBaseContext, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                    throw new Exception("时间");
                } else {
                    mLDate = (Long) date;
                }

                // 患病种类
                if (mIllnessType == null) {
                    Toast.makeText(PrescriptionAddActivity.this, getString(R.string.static_please_select_illness_type), Toast.LENGTH_SHORT).show();
                    layout_illness_type.requestFocus();
                    throw new Exception("症状");
                }

                // 数量
                String strtmp = editText_number.getText().toString().trim();
                if (TextUtils.isEmpty(strtmp)) {
                    Toast.makeText(PrescriptionAddActivity.this, "请输入数量", Toast.LENGTH_SHORT).show();
                    editText_number.requestFocus();
                    throw new Exception("data is invalid");
                } else {
                    // Long.parseLong rejects decimals and other text; the catch then cancels the
                    // task.
                    drugAmount = Long.parseLong(strtmp);
                }
                // 备注
                strRemark = editText_remark.getText().toString().trim();

                //判断兽药是否为空，和处方兽药数量是否空
                if (drugList == null || drugList.isEmpty()) {
                    Toast.makeText(mBaseContext, "请至少添加一种兽药信息", Toast.LENGTH_SHORT).show();
                    throw new Exception("请至少添加一种兽药信息");
                }
                if (mapDrug == null || mapDrug.isEmpty()) {
                    Toast.makeText(mBaseContext, "请填写处方兽药数量", Toast.LENGTH_SHORT).show();
                    throw new Exception("请填写处方兽药数量");
                }
                // For each drug, a mapDrug key proves its quantity text was filled, and its
                // mMapNumber value must not exceed the parsed stock; stock "10.5" with quantity 12
                // is rejected.
                for (int j = 0; j < drugList.size(); j++) {
                    String feedname = drugList.get(j).getFeedname();

                    if (!mapDrug.containsKey(drugList.get(j).getFeedid())) {
                        Toast.makeText(mBaseContext, "请填写" + feedname + "处方数量", Toast.LENGTH_SHORT).show();
                        throw new Exception("请填写处方兽药数量");
                    }
                    Double mapNumber = mMapNumber.get(drugList.get(j).getFeedid());
                    if (mapNumber > Arith.parseD(drugList.get(j).getFeedstock())) {
                        Toast.makeText(mBaseContext, "处方数量不能大于库存数量", Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                }

                // The waiting dialog appears only after every check passes; onPostExecute hides
                // it.
                showWaitingDialog(false);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failed check cancels the task, so neither doInBackground nor onPostExecute
                // runs.
                this.cancel(true);
            }
        }


        @Override
        protected Boolean doInBackground(Integer... integer) {
            boolean rtnResult = false;

            try {
                //提交的list
                List<PrescriptionDrug> listDrug = new ArrayList<>();
                Prescription prescriptionEntity = new Prescription();
                // The current user supplies the user ID and name on the prescription.
                UserInfo userInfo = mBusiness.GetUserInfo();

                prescriptionEntity.setBatchcode(mContractInfo.getBatchCode());

                prescriptionEntity.setUserid(userInfo.getUserID());
                prescriptionEntity.setPickdate(mLDate);
                prescriptionEntity.setFarmerid(mContractInfo.getFarmerid());
                prescriptionEntity.setFarmername(mContractInfo.getFarmerName());
                prescriptionEntity.setContractid(mContractInfo.getId());
                prescriptionEntity.setIllness(mIllnessType.getId());
                prescriptionEntity.setRemark(strRemark);
                prescriptionEntity.setUsername(userInfo.getUserName());
                prescriptionEntity.setWeight(weight);
                prescriptionEntity.setNumber(drugAmount);
                prescriptionEntity.setWarehouseid(wareHoseOption.getId());
                prescriptionEntity.setWarehousename(wareHoseOption.getName());
                prescriptionEntity.setLivestock(livesStock);
                prescriptionEntity.setFeedage(feedAge);
                /**
                 * 疑似症状名称、疑似疾病(ID逗号分割)
                 */
                StringBuilder reason = new StringBuilder();
                StringBuilder resonId = new StringBuilder();
                for (int i = 0; i < mListReason.size(); i++) {
                    if (mListReason.get(i).isCheck()) {
                        reason.append(mListReason.get(i).getName());
                        resonId.append(mListReason.get(i).getId());
                        reason.append(",");
                        resonId.append(",");
                    }
                }
                if (NullUtil.isNotNull(reason.toString()) || NullUtil.isNotNull(resonId.toString())) {
                    prescriptionEntity.setItemillname(reason.toString().substring(0, reason.length() - 1));
                    prescriptionEntity.setItemillness(resonId.toString().substring(0, resonId.length() - 1));
                }


                // Each drug object in drugList is updated in place: quantity from mMapNumber,
                // written as "0" when missing or not above 0.000005, and usage text from
                // mMapNumber2 or "".
                for (PrescriptionDrug drug : drugList) {
                    drug.setDelFlag("0");
                    String key = drug.getFeedid();
                    Double value = mMapNumber.get(key);
                    String string = mMapNumber2.get(key);
                    if (value == null || value <= 0.000005D) {
                        drug.setAmount("0");
                    } else {
                        drug.setAmount(String.valueOf(value));
                    }
                    if (TextUtils.isEmpty(string)) {
                        drug.setUseamount("");
                    } else {
                        drug.setUseamount(string);
                    }

                    listDrug.add(drug);
                }

                prescriptionEntity.setItemslist(listDrug);

                // The upload result's flag becomes this task's result.
                result = mBusiness.uploadPrescriptions("201", prescriptionEntity);
                rtnResult = result.isResult();
            } catch (Exception e) {
                e.printStackTrace();
            }

            return rtnResult;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            try {
                if (result) {
                    // On success, shows the server message, reports RESULT_OK to the caller and
                    // closes.
                    Toast.makeText(PrescriptionAddActivity.this, result ? this.result.getErrorDesc() : this.result.getErrorDesc(), Toast.LENGTH_SHORT).show();
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // On failure, shows the server message, or a generic one when no response
                    // object exists.
                    Toast.makeText(PrescriptionAddActivity.this, this.result != null ? this.result.getErrorDesc() : "提交失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /*--------------------------------------------------------------------------------------------*/
    private class Adapter extends BaseAdapter {
        private Activity mActivity = null;
        private List<PrescriptionDrug> mListData = null;

        class ViewHolder {
            public TextView textView_producer = null;
            public TextView textView_drug_name = null;
            public TextView textView_stopdrug = null;
            public TextView textView_feedstock = null;
            public TextView textView_feedstock_number = null;
            public TextView textView_use = null;
            public EditText editText_use_amount = null;
            public TextView textView_use2 = null;
            public TextView tv_specifications = null;
            public EditText editText_use_amount2 = null;
            public ImageView imageView_remove = null;
        }

        public Adapter(Activity activity) {
            mActivity = activity;
        }

        public void setData(List<PrescriptionDrug> list) {
            mListData = list;

            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A list that was never set counts as empty.
            if (mListData == null)
                return 0;

            return mListData.size();
        }

        @Override
        public PrescriptionDrug getItem(int position) {
            PrescriptionDrug rtnRecord = null;

            try {
                rtnRecord = mListData.get(position);
            } catch (Exception e) {
                e.printStackTrace();
            }

            return rtnRecord;
        }

        @Override
        public long getItemId(int position) {
            // Item IDs are not used; every row reports 0.
            return 0;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View rtnConvertView = null;

            try {
                ViewHolder holder = new ViewHolder();
                convertView = LayoutInflater.from(mActivity).inflate(R.layout.list_item_prescription_edit, null);
                holder.imageView_remove = (ImageView) convertView.findViewById(R.id.imageView_remove);
                holder.textView_producer = (TextView) convertView.findViewById(R.id.textView_producer);
                holder.textView_drug_name = (TextView) convertView.findViewById(R.id.textView_drug_name);
                holder.textView_stopdrug = (TextView) convertView.findViewById(R.id.textView_stopdrug);
                holder.textView_feedstock = (TextView) convertView.findViewById(R.id.textView_feedstock);
                holder.textView_feedstock_number = (TextView) convertView.findViewById(R.id.textView_feedstock_number);
                holder.textView_use = (TextView) convertView.findViewById(R.id.textView_use);
                holder.editText_use_amount = (EditText) convertView.findViewById(R.id.editText_use_amount);
                holder.textView_use2 = (TextView) convertView.findViewById(R.id.textView_use2);
                holder.tv_specifications = (TextView) convertView.findViewById(R.id.tv_specifications);
                holder.editText_use_amount2 = (EditText) convertView.findViewById(R.id.editText_use_amount2);
                // The watchers read the row position from these tags to find the drug.
                holder.editText_use_amount.setTag(position);
                holder.editText_use_amount2.setTag(position);
                convertView.setTag(holder);


                // Display reads from drugList, which is the same list setData was given.
                PrescriptionDrug drugInfo = drugList.get(position);
                double feedstockdat = Arith.parseD(drugInfo.getFeedstock());

                String unit = drugInfo.getMainUnits();
                holder.textView_producer.setText(drugInfo.getProducer());
                holder.textView_drug_name.setText(drugInfo.getFeedname());
                holder.textView_stopdrug.setText(drugInfo.getStopdrug());
                holder.textView_feedstock.setText("库存(" + unit + "):");
                holder.textView_use.setText("处方数量(" + unit + "):");

                // Stock is parsed and shown with three decimals.
                holder.textView_feedstock_number.setText(String.format("%.03f", feedstockdat));
                holder.editText_use_amount2.setText(mMapNumber2.get(drugInfo.getFeedid()));
                holder.tv_specifications.setText(drugInfo.getStandard());
                Double number = mMapNumber.get(drugInfo.getFeedid());
                // A missing or zero quantity leaves the field blank instead of showing 0.0.
                if (number == null || number == 0.0) {
                    holder.editText_use_amount.setText("");
                } else {
                    holder.editText_use_amount.setText(String.valueOf(number));
                }

                holder.imageView_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Removes the drug's entries from all three maps before the row itself,
                        // then rebinds so rows are redrawn with new positions.
                        mMapNumber.remove(drugList.get(position).getFeedid());
                        mMapNumber2.remove(drugList.get(position).getFeedid());
                        mapDrug.remove(drugList.get(position).getFeedid());
                        drugList.remove(position);
                        adapter.setData(drugList);
                    }
                });

                class MyTextWatcher implements TextWatcher {
                    private ViewHolder viewHolder;

                    public MyTextWatcher(ViewHolder holder) {
                        viewHolder = holder;
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            // Only edits made while this field has focus are recorded.
                            if (viewHolder.editText_use_amount.isFocused()) {
                                int positionChild = (int) viewHolder.editText_use_amount.getTag();
                                mMapNumber.remove(mListData.get(positionChild).getFeedid());
                                mapDrug.remove(mListData.get(positionChild).getFeedid());
                                String value = editable.toString().trim();
                                // Empty text stores a 0.0 quantity and no mapDrug entry, so submit
                                // asks for the quantity; "2.5" stores 2.5 in mMapNumber and "2.5"
                                // in mapDrug.
                                if (value == null || value.isEmpty()) {
                                    mMapNumber.put(mListData.get(positionChild).getFeedid(), 0.00);
                                } else {
                                    mMapNumber.put(mListData.get(positionChild).getFeedid(), Arith.parseD(value));
                                    mapDrug.put(mListData.get(positionChild).getFeedid(), value);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                holder.editText_use_amount.addTextChangedListener(new MyTextWatcher(holder));


                class MyTextWatcher2 implements TextWatcher {
                    private ViewHolder viewHolder;

                    public MyTextWatcher2(ViewHolder holder) {
                        viewHolder = holder;
                    }

                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        try {
                            // Usage text is stored as typed, with an empty field stored as "".
                            if (viewHolder.editText_use_amount2.isFocused()) {
                                int positionChild = (int) viewHolder.editText_use_amount2.getTag();
                                mMapNumber2.remove(mListData.get(positionChild).getFeedid());
                                String value = editable.toString().trim();
                                if (value == null || value.isEmpty()) {
                                    mMapNumber2.put(mListData.get(positionChild).getFeedid(), "");
                                } else {
                                    mMapNumber2.put(mListData.get(positionChild).getFeedid(), value);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                holder.editText_use_amount2.addTextChangedListener(new MyTextWatcher2(holder));
                rtnConvertView = convertView;
            } catch (Exception e) {
                e.printStackTrace();
            }
            return rtnConvertView;
        }
    }

    //开始区------------------------------仓库------------------------------------------//
    private HttpResultWarehouse httpResultWarehouse = null;
    //选中仓库选项
    private Option wareHoseOption;
    //仓库类Options
    private List<Option> wareHoseOptions;
    /**
     * ID of the warehouse that drug searches run against.
     */
    private String wareHouseId = null;
    private String wareHouseName = null;
    private int wareHousePosition = 0;
    //结束区--------------------------------------------------------------------------//

    private HttpResultWarehouseDrug httpResultWarehouseDrug = null;
    /**
     * ID and name options for the search dialog, in the same order as httpResultWarehouseDrug's
     * data, so one dialog position indexes both.
     */
    private List<Option> drugOptionList = null;
    /**
     * Drugs on this prescription, shared by Adapter, the search confirm, the warehouse switch and
     * TaskSubmit; starts empty.
     */
    private List<PrescriptionDrug> drugList = new ArrayList<>();

    /**
     * Searches the current warehouse for drugs by name and shows the matches in a single-choice
     * dialog.
     */
    private class TaskSearchDrug extends AsyncTask<Void, Integer, Boolean> {
        private String strName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            try {
                showWaitingDialog(false);
                // The search text is read on the main thread and may be empty.
                strName = editText_drugName.getText().toString();
            } catch (Exception e) {
                e.printStackTrace();
                this.cancel(true);
                hideWaitingDialog();
            }
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            boolean isSuccess = false;

            try {
                // Each search replaces both the raw result and the option list.
                httpResultWarehouseDrug = mBusiness.getWarehouseDrugs(wareHouseId, strName);
                drugOptionList = new ArrayList<>();

                if (httpResultWarehouseDrug.isResult()) {
                    if (httpResultWarehouseDrug.getData() != null && !httpResultWarehouseDrug.getData().isEmpty()) {
                        // Matches AdapterSearch's starting index of 0, so confirming without
                        // tapping a row adds the first match.
                        drugPosition = 0;
                        for (PrescriptionDrug drug : httpResultWarehouseDrug.getData()) {
                            drugOptionList.add(new Option(drug.getId(), drug.getFeedname()));
                        }
                    }
                }

                isSuccess = true;
            } catch (Exception e) {
                e.printStackTrace();
            }

            return isSuccess;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);
            try {
                android.support.v7.app.AlertDialog.Builder dialog = new android.support.v7.app.AlertDialog.Builder(PrescriptionAddActivity.this);

                TableLayout tabelLayout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                dialog.setView(tabelLayout);
                ListView dialog_listview = (ListView) tabelLayout.findViewById(R.id.list_fuzzy);

                dialog_listview.setAdapter(new AdapterSearch(PrescriptionAddActivity.this, drugOptionList));
                dialog.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        try {
                            // Adds the picked drug unless its feed ID is already in mMapNumber,
                            // seeding a 0.0 quantity and the drug's own usage text.
                            if (drugPosition >= 0) {
                                PrescriptionDrug drugInfo = httpResultWarehouseDrug.getData().get(drugPosition);
                                if (mMapNumber.containsKey(drugInfo.getFeedid())) {
                                    Toast.makeText(PrescriptionAddActivity.this, "药品已存在", Toast.LENGTH_LONG).show();
                                } else {
                                    drugList.add(drugInfo);
                                    mMapNumber.put(drugInfo.getFeedid(), 0.00);
                                    mMapNumber2.put(drugInfo.getFeedid(), drugInfo.getUseamount());
                                    adapter.setData(drugList);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
                dialog.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                    }
                });
                // No matches shows a toast instead of the dialog.
                if (drugOptionList == null || drugOptionList.size() == 0) {
                    Toast.makeText(PrescriptionAddActivity.this, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                } else {
                    dialog.create().show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * 药品点击
     */
    private int drugPosition = 0;

    /**
     * Single-choice list for the drug search dialog, with one radio button per option.
     */
    private class AdapterSearch extends BaseAdapter {
        private Context mcontext = null;
        private List<Option> listData = null;
        /**
         * Position of the checked row, starting at the first.
         */
        private int index = 0;

        public AdapterSearch(Context context, List<Option> list) {
            this.mcontext = context;
            this.listData = list;
        }

        @Override
        public int getCount() {
            // The list passed in must be non-null; TaskSearchDrug always passes a fresh list.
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
        public View getView(final int position, View view, ViewGroup viewGroup) {
            ViewHolder viewHolder = null;
            // Reuses convertView and its holder when the list recycles a row.
            if (view == null) {
                view = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                viewHolder = new ViewHolder();
                viewHolder.name = (TextView) view.findViewById(R.id.textview_name);
                viewHolder.phone = (TextView) view.findViewById(R.id.textview_phone);
                viewHolder.rtn = (RadioButton) view.findViewById(R.id.radiobutton_fuzzy);
                view.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) view.getTag();
            }

            Option option = listData.get(position);
            viewHolder.name.setText(option.getName());
            // The second text field is hidden because options carry only a name.
            viewHolder.phone.setVisibility(View.GONE);
            if (index == position) {
                viewHolder.rtn.setChecked(true);
            } else {
                viewHolder.rtn.setChecked(false);
            }

            // A tap on the radio button or the row records the position, then redraws so only that
            // row's radio stays checked.
            viewHolder.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    index = position;
                    wareHousePosition = position;
                    drugPosition = position;
                    notifyDataSetChanged();
                }
            });
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    index = position;
                    wareHousePosition = position;
                    drugPosition = position;
                    notifyDataSetChanged();
                }
            });
            return view;
        }

        class ViewHolder {
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }
    }
}
