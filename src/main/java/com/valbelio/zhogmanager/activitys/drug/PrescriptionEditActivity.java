/*
 * Edits an existing prescription record passed in by the launching Intent and uploads the changed
 * copy. onCreate reads the contract id, farmer id and Prescription from the Intent, then starts
 * TaskInit, either directly or through TaskInitRemind. TaskInit loads contract data, illness
 * types, reason tags and receive-child records in the background, then fills the form and the drug
 * list. Choosing a date runs TaskInitAge, which refreshes feed age, livestock count and weight.
 * The drug rows live in drugList plus several maps keyed by feed id; the search dialog, the row
 * remove buttons and the text watchers update them, and TaskSubmit checks them and writes them
 * into the Prescription before upload.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import co.lujun.androidtagview.ColorFactory;
import co.lujun.androidtagview.TagContainerLayout;
import co.lujun.androidtagview.TagView;

import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.base.MyBaseAdapter;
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
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.model.prescription.HttpResultWarehouse;
import com.valbelio.zhogmanager.model.prescription.HttpResultWarehouseDrug;
import com.valbelio.zhogmanager.model.prescription.Prescription;
import com.valbelio.zhogmanager.model.prescription.PrescriptionDrug;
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
 * 处方笺编辑
 */
public class PrescriptionEditActivity extends BaseActivity {

    private ImageView mImageViewLeft = null;
    private TextView mTextViewCaption = null;
    private Button mButtonSubmit = null;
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
    private MConfigText mConfigDate = null;
    private MConfigText mConfigContract = null;
    private MConfigText mConfigSeedingAmount = null;
    private MConfigText mConfigFeedAge = null;
    private MConfigText mConfigWarehouse = null;
    private MConfigText mConfigWeight = null;
    private MConfigText mConfigIllnessType = null;
    private IBusiness mBusiness = null;
    private Intent intent;
    private String mContractIDInput = null;
    private String mFarmerId = null;
    private ContractInfo mContractInfo = null;
    private ContractState mContractState = null;
    private StandardFeed mStandardFeed = null;
    /**
     * These two fields are only set to null in onDestroy; the drug data is actually held in
     * drugList and the feed-id maps below.
     */
    private Map<String, PrescriptionDrug> prescriptionDrugMap = null;
    private List<PrescriptionDrug> prescriptionDrugList = null;
    /**
     * Prescribed amount per feed id, as a number. It is 0.0 for a newly added or cleared row.
     * TaskSearchDrug uses its keys to refuse duplicates, and TaskSubmit compares each value
     * against mMapStock and uploads it as the drug amount.
     */
    private Map<String, Double> mMapNumber = null;
    /**
     * Text of each row's second input, keyed by feed id. It is "" when empty, and TaskSubmit
     * copies it into useamount.
     */
    private Map<String, String> mMapNumber2 = null;
    /**
     * Upper limit for the prescribed amount, per feed id. For drugs from the loaded prescription
     * it is feedstock plus the amount already prescribed: stock "8" and amount "2" give 10.0. For
     * drugs added through search it is the warehouse feedstock alone.
     */
    private Map<String, Double> mMapStock = null;
    /**
     * Illness id to name lookup, rebuilt by TaskInit from Y_GetIllnessTypeList.
     */
    private Map<String, String> mMapIllnessType = null;
    private List<Option> mListIllnessType = null;
    /**
     * Selected illness type. TaskInit seeds it with the option whose id equals
     * prescription.getIllness(), and the picker callback replaces it. TaskSubmit refuses to run
     * while it is null.
     */
    private Option mIllnessType = null;
    private Adapter adapter = null;
    /**
     * Read from the Intent in onCreate. When true, startup goes through TaskInitRemind before
     * TaskInit.
     */
    private boolean isRemind;
    private Prescription prescription = null;
    /**
     * Raw amount text per feed id. A key exists only while its row's amount field holds non-empty
     * text, and TaskSubmit requires a key for every drug in drugList.
     */
    private Map<String, String> mapDrug = null;
    /**
     * feedAge and livesStock start from the prescription and are replaced by TaskInitAge after a
     * date is picked. TaskSubmit sends both.
     */
    private int feedAge = 0;
    private int livesStock = 0;
    private HttpResultAge httpResultAge = null;
    /**
     * Formats the picked date for the getInspectionsInit query in TaskInitAge.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Milliseconds taken from layout_date's tag when the date runnable fires.
     */
    private long selectedTime = 0;//选择的日期
    /**
     * Weight string uploaded by TaskSubmit. It holds the prescription's value until TaskInitAge
     * overwrites it with a four-decimal figure.
     */
    private String weight = null;
    private List<RecvChildTotal4Feeder_Y> mListRecvChild = null;
    /**
     * Average seeding weight per head: the sum of seedingweight over the sum of reallyamount
     * across receive-child records. It is 0 when there are no records or the counts add up to
     * zero.
     */
    private double baseWeight = 0.0;
    private boolean isRemindUpdate;
    /**
     * Row index into the latest search result. The search button sets it to -1, a non-empty result
     * resets it to 0, and AdapterSearch row clicks set it. The dialog's confirm button adds a drug
     * only when it is 0 or more.
     */
    private int drugPosition = 0;
    private HttpResultWarehouseDrug httpResultWarehouseDrug = null;
    private List<Option> drugOptionList = null;
    private List<PrescriptionDrug> drugList = new ArrayList<>();
    private int wareHousePosition = 0;
    /**
     * Warehouse used for drug search, taken from the prescription. An empty value blocks
     * TaskSearchDrug.
     */
    private String wareHouseId = null;
    private String wareHouseName = null;
    private HttpResultWarehouse httpResultWarehouse = null;
    private List<Option> warehouseOptionList = null;
    /**
     * Reason tag options. Position i matches illTags and colorList at position i, and each
     * option's check flag records whether the tag is selected for upload.
     */
    private List<Option> mListReason;
    /**
     * Non-null while the save confirmation dialog is showing. This stops repeated taps on submit
     * from stacking more dialogs; both dialog buttons reset it.
     */
    private AlertDialog.Builder mBuilder;
    private TagContainerLayout mTagContainerLayout;
    private android.support.v7.app.AlertDialog.Builder mBuilder2;
    /**
     * illTags and colorList are parallel lists that are always passed together to setTags, so an
     * entry may be replaced but never shifted.
     */
    private List<String> illTags;
    private List<int[]> colorList;

    /**
     * Binds views, reads the Intent extras and starts the load chain. All form data is filled in
     * later, on the main thread, by TaskInit.onPostExecute.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_edit);

        //region 初始化控件
        mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
        mTextViewCaption = (TextView) findViewById(R.id.textView_caption);

        mTextViewCaption.setText("编辑处方笺");

        mTagContainerLayout = (TagContainerLayout) findViewById(R.id.tag_view);
        // Color.parseColor reads #AARRGGBB, and the zero alpha byte makes the tag container
        // background fully transparent.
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

        editText_number = (EditText) findViewById(R.id.editText_number);

        layout_illness_type = (TextLatout) findViewById(R.id.layout_illness_type);
        mConfigIllnessType = new MConfigText();

        layout_warehouse = (TextLatout) findViewById(R.id.layout_warehouse);
        mConfigWarehouse = new MConfigText();

        editText_drugName = (EditText) findViewById(R.id.editText_drugName);
        imageView_search_drugName = (ImageView) findViewById(R.id.imageView_search_drugName);

        listView = (NoScrollListview) findViewById(R.id.listView);

        editText_remark = (EditText) findViewById(R.id.editText_remark);

        mButtonSubmit = (Button) findViewById(R.id.button_submit);
        //endregion

        mBusiness = MBusinessManager.getInstance();

        intent = getIntent();
        mContractIDInput = intent.getStringExtra("contractID4Web");
        mFarmerId = intent.getStringExtra("farmerID4Web");
        // A missing or empty contract id closes the activity, because every load step queries by
        // this id.
        if (mContractIDInput == null || mContractIDInput.isEmpty()) {
            finish();
        }

        // The Prescription extra is the object being edited; TaskSubmit modifies this same
        // instance and uploads it.
        prescription = (Prescription) intent.getSerializableExtra("data");

        if (prescription == null) {
            finish();
        }

        isRemind = intent.getBooleanExtra("C_PARAM_IS_REMIND_TYPE", false);
        isRemindUpdate = intent.getBooleanExtra("C_PARAM_IS_REMIND_UPDATE", false);

        // TaskInitRemind does no work of its own and then starts TaskInit, so both branches end in
        // the same initialisation.
        if (isRemind) {
            new TaskInitRemind().execute();
        } else {
            new TaskInit().execute();
        }
    }

    /**
     * Drops references to views, business objects and maps when the activity is destroyed; only
     * the listed fields are cleared.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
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
     * 初始化基础信息
     */
    private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Drug cost reminder fetched in the background. When its result flag is true, its error
         * description is shown in a reminder dialog.
         */
        private HttpResultUseDrugCoatInfo drugCostInfo;

        /**
         * Wires the back and drug-search buttons before loading starts. The waiting dialog is
         * shown in finally, so it appears even if wiring fails, and onPostExecute hides it.
         */
        @Override
        protected void onPreExecute() {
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
                        // Resetting to -1 means the search dialog's confirm adds nothing unless
                        // the new result list resets it to 0 or a row is clicked.
                        drugPosition = -1;
                        if (TextUtils.isEmpty(wareHouseId)) {
                            Toast.makeText(mBaseContext, "请先选择仓库", Toast.LENGTH_SHORT).show();
                        } else {
                            new TaskSearchDrug().execute();
                        }
                    }
                });

                // Placeholder so mListReason is never null before the background call replaces it.
                mListReason = new ArrayList<>();
            } catch (Exception ex) {
                ex.printStackTrace();
                cancel(true);
            } finally {
                showWaitingDialog(false);
            }
        }

        /**
         * Runs the loads in a fixed order. The optional contract download must come before
         * Y_GetContract reads the contract, and the contract id then feeds the state and drug-cost
         * calls. Any exception returns false, but onPostExecute checks mContractInfo rather than
         * this result.
         */
        @Override
        protected Boolean doInBackground(Integer... params) {
            try {
                // 病种标签
                mListReason = mBusiness.GetSystemCode("illness_type");

                // The contract is downloaded only when a farmer id was passed; otherwise
                // Y_GetContract reads whatever is already available for the id.
                if (NullUtil.isNotNull(mFarmerId)) {
                    mBusiness.Y_DownloadContract(mFarmerId, mContractIDInput);
                }

                // 合同信息
                mContractInfo = mBusiness.Y_GetContract(mContractIDInput);

                // 合同状态
                mContractState = mBusiness.D_GetContractState(mContractInfo.getId());

                //获取药品提醒
                drugCostInfo = mBusiness.getDrugCostInfo(mContractInfo.getId(), "param");

                // 病种
                mListIllnessType = mBusiness.Y_GetIllnessTypeList();
                mMapIllnessType = new HashMap<>();
                if (mListIllnessType != null && !mListIllnessType.isEmpty()) {
                    // Builds the id-to-name map and picks the option whose id matches the
                    // prescription's illness. equals is called on prescription.getIllness(), so
                    // that value must be non-null for the loop to finish.
                    for (Option illnessType : mListIllnessType) {
                        mMapIllnessType.put(illnessType.getId(), illnessType.getName());
                        if (prescription.getIllness().equals(illnessType.getId())) {
                            mIllnessType = illnessType;
                        }
                    }
                }

                // Receive-child records used only to compute baseWeight in onPostExecute.
                mListRecvChild = mBusiness.Y_GetRecvChildRecordListByContractID(mContractIDInput);

                return true;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * Fills every form field from the loaded data and the Prescription on the main thread. Any
         * exception is printed and the rest of the filling is skipped, but finally still hides the
         * waiting dialog.
         */
        @Override
        protected void onPostExecute(Boolean result) {
            try {
                // Without contract info the screen cannot work, so it shows a toast and closes.
                if (mContractInfo == null) {
                    Toast.makeText(PrescriptionEditActivity.this, "合同信息初始化失败", Toast.LENGTH_SHORT).show();
                    finish();
                }

                if (drugCostInfo != null && drugCostInfo.isResult()) {
                    new AlertDialog.Builder(mBaseContext)
                            .setTitle(getString(R.string.static_remind))
                            .setMessage(drugCostInfo.getErrorDesc())
                            .setPositiveButton("知道了", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                }
                            })
                            .show();
                }

                // 初始化日期
                mConfigDate.setView(prescription.getPickdate());
                mConfigDate.setFocus(true);
                mConfigDate.setImageID(1);
                // Runs when a date is chosen. layout_date's tag must hold a Long of milliseconds,
                // which TaskInitAge turns into the query date.
                mConfigDate.setmRunnable(new Runnable() {
                    @Override
                    public void run() {
                        selectedTime = (long) layout_date.getTag();

                        new TaskInitAge().execute();
                    }
                });
                layout_date.setConfig(mConfigDate);

                wareHouseId = prescription.getWarehouseid();
                wareHouseName = prescription.getWarehousename();

                mConfigWarehouse.setView(wareHouseName);
                layout_warehouse.setConfig(mConfigWarehouse);
                weight = prescription.getWeight();
                // Shown with four decimals, while the weight field keeps the prescription's
                // original string until TaskInitAge replaces it.
                mConfigWeight.setView(String.format("%.04f", Arith.parseD(weight)));
                mConfigWeight.setmIsMust(false);
                layout_weight.setConfig(mConfigWeight);
                editText_number.setText(String.valueOf(prescription.getNumber()));
                editText_remark.setText(prescription.getRemark());

                mConfigContract.setView(prescription.getBatchcode());
                layout_contract.setConfig(mConfigContract);

                mConfigIllnessType.setmListData(mListIllnessType);
                mConfigIllnessType.setImageID(2);
                // The picker callback only stores the choice; TaskSubmit reads mIllnessType later.
                mConfigIllnessType.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option option) {
                        PrescriptionEditActivity.this.mIllnessType = option;
                    }
                });

                if (mIllnessType != null) {
                    mConfigIllnessType.setView(mIllnessType);
                }
                layout_illness_type.setConfig(mConfigIllnessType);
                // The maps are created here, so the search, row and submit code only works once
                // this method has run.
                mMapNumber = new HashMap<>();
                mMapNumber2 = new HashMap<>();
                mMapStock = new HashMap<>();
                mapDrug = new HashMap<>();

                adapter = new PrescriptionEditActivity.Adapter(PrescriptionEditActivity.this);

                // Seeds the maps from the saved items. For feedstock "8" and amount "2",
                // mMapNumber gets 2.0, mapDrug gets "2" and mMapStock gets 10.0.
                if (prescription.getItemslist() != null && !prescription.getItemslist().isEmpty()) {
                    drugList.addAll(prescription.getItemslist());
                    for (PrescriptionDrug prescriptionDrug : prescription.getItemslist()) {
                        double dStock = Arith.parseD(prescriptionDrug.getFeedstock());
                        double dDrugNumber = Arith.parseD(prescriptionDrug.getAmount());

                        mMapNumber.put(prescriptionDrug.getFeedid(), dDrugNumber);
                        mMapNumber2.put(prescriptionDrug.getFeedid(), prescriptionDrug.getUseamount());
                        mapDrug.put(prescriptionDrug.getFeedid(), prescriptionDrug.getAmount());
                        mMapStock.put(prescriptionDrug.getFeedid(), Arith.add(dStock, dDrugNumber));
                    }
                }

                // The adapter's getview reads drugList directly by position, so drugList must stay
                // in step with the adapter's list.
                adapter.setData(drugList);
                listView.setAdapter(adapter);

                mButtonSubmit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Ignores taps while a confirmation is already open.
                        if (mBuilder != null) { return; }
                        mBuilder = new AlertDialog.Builder(mBaseContext);
                        mBuilder.setTitle(getString(R.string.static_remind))
                                .setMessage(getString(R.string.static_remind_save_info))
                                .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        mBuilder = null;
                                        new TaskSubmit().execute();
                                    }
                                }).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                mBuilder = null;
                            }
                        }).setCancelable(false)
                                .create()
                                .show();
                    }
                });

                livesStock = Integer.parseInt(String.valueOf(prescription.getLivestock()));
                mConfigSeedingAmount.setView(String.valueOf(prescription.getLivestock()));
                layout_seedingAmount.setConfig(mConfigSeedingAmount);

                // A stored feed age of 0 is shown as blank, not as "0".
                if (prescription.getFeedage() == 0) {
                    feedAge = 0;
                    mConfigFeedAge.setView("");
                    layout_feed_age.setConfig(mConfigFeedAge);
                } else {
                    feedAge = Integer.parseInt(String.valueOf(prescription.getFeedage()));
                    mConfigFeedAge.setView(String.valueOf(prescription.getFeedage()));
                    layout_feed_age.setConfig(mConfigFeedAge);
                }
                // Average weight per head across all receive-child records. Seeding weights 30 and
                // 50 with counts 10 and 10 give 80 / 20 = 4.0. A zero total count gives 0, which
                // avoids dividing by zero.
                baseWeight = 0.0;
                if (mListRecvChild != null && !mListRecvChild.isEmpty()) {
                    double dWeightTotal = 0.0;
                    double dWeightValue = 0.0;
                    for (RecvChildTotal4Feeder_Y item : mListRecvChild) {
                        RecvChildRecord4Feeder_Y mRecvChildRecord = item.getRecvChildRecordY();
                        dWeightTotal += Arith.parseD(mRecvChildRecord.getSeedingweight());
                        dWeightValue += Arith.parseD(mRecvChildRecord.getReallyamount());
                    }
                    baseWeight = dWeightValue == 0 ? 0 : dWeightTotal / dWeightValue;
                }
                // Saved reason names and ids are comma-separated lists. They are split only when
                // both are present; otherwise the arrays stay empty and no tag starts selected.
                String itemillname = prescription.getItemillname();
                String itemillness = prescription.getItemillness();
                String[] arrReasonId = new String[]{};
                String[] arrReasonName = new String[]{};
                if (NullUtil.isNotNull(itemillname) && NullUtil.isNotNull(itemillness)) {
                    arrReasonName = itemillname.split(",");
                    arrReasonId = itemillness.split(",");
                }

                // Builds one color entry per reason tag. Unselected tags get the teal preset. A
                // tag whose id appears in the saved id list gets the cyan preset with entries 0
                // and 2 replaced by fixed colors, and is marked checked.
                colorList = new ArrayList<>();
                if (NullUtil.isNotNull(mListReason)) {
                    for (int i = 0; i < mListReason.size(); i++) {
                        illTags.add(mListReason.get(i).getName());
                        int[] pureColor = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.TEAL);
                        if (arrReasonId != null && arrReasonId.length > 0) {
                            for (String k :
                                    arrReasonId) {
                                if (mListReason.get(i).getId().equals(k)) {
                                    pureColor = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.CYAN);
                                    pureColor[0] = Color.parseColor("#39C093");
                                    pureColor[2] = Color.parseColor("#000000");
                                    mListReason.get(i).setCheck(true);
                                }
                            }
                        }
                        colorList.add(pureColor);
                    }
                }
                mTagContainerLayout.setTags(illTags, colorList);
                //点击监听
                mTagContainerLayout.setOnTagClickListener(new TagView.OnTagClickListener() {
                    @Override
                    public void onTagClick(int position, String text) {
                        mListReason.get(position).setCheck(!mListReason.get(position).isCheck());
                        if (!mListReason.get(position).isCheck()) {
                            int[] pureColor = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.TEAL);
                            colorList.remove(position);
                            colorList.add(position, pureColor);
                        } else {
                            int[] pureColor = ColorFactory.onPureBuild(ColorFactory.PURE_COLOR.CYAN);
                            pureColor[0] = Color.parseColor("#39C093");
                            pureColor[2] = Color.parseColor("#000000");
                            colorList.remove(position);
                            colorList.add(position, pureColor);
                        }
                        mTagContainerLayout.setTags(illTags, colorList);
                    }

                    @Override
                    public void onTagCrossClick(int position) {

                    }

                    @Override
                    public void onTagLongClick(int position, String text) {

                    }
                });
                Log.d("cc", "baseWeight=" + baseWeight);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * 提醒入口：随后转入基础信息初始化
     */
    private class TaskInitRemind extends AsyncTask<Void, Integer, Boolean> {

        /**
         * Chains straight into TaskInit once its empty background step has run.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            new TaskInit().execute();
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            return null;
        }
    }

    /**
     * 根据选择的日期查询日龄和存栏数
     */
    private class TaskInitAge extends AsyncTask<Void, Integer, Boolean> {
        /**
         * Looks up feed age and livestock count for the picked date, then derives the weight from
         * baseWeight and the standard feed table.
         */
        @Override
        protected void onPreExecute() {
            showWaitingDialog(false);
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                Date date = new Date(selectedTime);
                // Queries by contract id and the picked time, formatted with sdf.
                httpResultAge = mBusiness.getInspectionsInit(String.valueOf(20), mContractIDInput, sdf.format(date));
                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }

        @Override
        protected void onPostExecute(Boolean bool) {
            try {
                // A failed background call jumps to catch, which leaves age, stock and weight as
                // they were.
                if (!bool)
                    throw new Exception("");

                // Only the first data entry is used. If the call failed or returned no data, the
                // fields keep their values, and the seeding amount below shows the previous
                // livesStock.
                boolean result = httpResultAge.isResult();
                if (result) {
                    if (httpResultAge.getData() == null || httpResultAge.getData().isEmpty()) {
                        Toast.makeText(PrescriptionEditActivity.this, "获取日龄失败", Toast.LENGTH_SHORT).show();
                    } else {
                        String age = httpResultAge.getData().get(0).getAge();
                        if (TextUtils.isEmpty(age)) {
                            feedAge = 0;
                            mConfigFeedAge.setView("");
                            layout_feed_age.setConfig(mConfigFeedAge);
                        } else {
                            // A non-numeric age makes parseInt throw, which skips every later
                            // update in this method.
                            feedAge = Integer.parseInt(age);
                            mConfigFeedAge.setView(String.valueOf(feedAge));
                            layout_feed_age.setConfig(mConfigFeedAge);
                        }

                        String cunlanamount = httpResultAge.getData().get(0).getCunlanamount();
                        // A blank stock count becomes 0.
                        livesStock = Integer.parseInt(TextUtils.isEmpty(cunlanamount) ? "0" : cunlanamount);

                        // With a positive age, weight = baseWeight + the standard weighttotal for
                        // that age. A baseWeight of 4.0 and weighttotal "1.25" give "5.2500". If
                        // no standard row is found, weight is left unchanged.
                        if (feedAge > 0) {
                            mStandardFeed = mBusiness.GetStandardFeed(mContractInfo.getStandardid(), feedAge);

                            if (mStandardFeed != null) {
                                double dWeightTotal = Arith.parseD(mStandardFeed.getWeighttotal());

                                double dWeightAverage = Arith.add(baseWeight, dWeightTotal);

                                weight = String.format("%.04f", dWeightAverage);
                                mConfigWeight.setView(weight);
                                mConfigWeight.setmIsMust(false);
                                layout_weight.setConfig(mConfigWeight);
                            }
                        } else {
                            // With no age, the weight falls back to baseWeight alone, formatted to
                            // four decimals.
                            weight = String.format("%.04f", baseWeight);
                            mConfigWeight.setView(weight);
                            mConfigWeight.setmIsMust(false);
                            layout_weight.setConfig(mConfigWeight);
                        }
                    }
                }

                mConfigSeedingAmount.setView(String.valueOf(livesStock));
                layout_seedingAmount.setConfig(mConfigSeedingAmount);
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }

            super.onPostExecute(bool);
        }
    }

    /**
     * 处方笺提交
     */
    private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
        /**
         * Holds the upload response, which onPostExecute reads; it stays null if the upload threw.
         */
        HttpResultBase result = null;

        private String strRemark;
        private Long mLDate;
        private Long drugAmount;

        /**
         * Checks the form on the main thread. Each failed check shows a toast (except a bad number
         * format) and throws, and catch calls cancel(true), so neither doInBackground nor
         * onPostExecute runs. The waiting dialog appears only after every check passes.
         */
        @Override
        protected void onPreExecute() {
            try {
                // The date layout's tag holds the picked time in milliseconds; without it the form
                // counts as incomplete.
                Object tag = layout_date.getTag();
                if (tag == null) {
                    Toast.makeText(mBaseContext, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }
                mLDate = (Long) tag;

                if (mIllnessType == null) {
                    Toast.makeText(PrescriptionEditActivity.this, getString(R.string.static_please_select_illness_type), Toast.LENGTH_SHORT).show();
                    layout_illness_type.requestFocus();
                    throw new Exception("");
                }

                String strNumber = editText_number.getText().toString().trim();
                if (TextUtils.isEmpty(strNumber)) {
                    Toast.makeText(PrescriptionEditActivity.this, "请输入数量", Toast.LENGTH_SHORT).show();
                    editText_number.requestFocus();
                    throw new Exception("data is invalid");
                }
                // parseLong throws on text that is not a whole number. That also cancels the
                // submit, without a specific toast.
                drugAmount = Long.parseLong(strNumber);

                strRemark = editText_remark.getText().toString().trim();

                if (drugList == null || drugList.isEmpty()) {
                    Toast.makeText(mBaseContext, "请至少添加一种兽药信息", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                if (mapDrug == null || mapDrug.isEmpty()) {
                    Toast.makeText(mBaseContext, "请填写处方兽药数量", Toast.LENGTH_SHORT).show();
                    throw new Exception("");
                }

                // For each drug, its raw amount text must exist in mapDrug. The amount read from
                // mMapNumber (stock_number) must not exceed the limit from mMapStock (number):
                // amount 12.0 against a limit of 10.0 is refused.
                for (int i = 0; i < drugList.size(); i++) {
                    String feedname = drugList.get(i).getFeedname();
                    if (mapDrug.containsKey(drugList.get(i).getFeedid())) {
                    } else {
                        Toast.makeText(mBaseContext, "请填写" + feedname + "处方数量", Toast.LENGTH_SHORT).show();
                        throw new Exception("请填写处方兽药数量");
                    }

                    Double stock_number = mMapNumber.get(drugList.get(i).getFeedid());
                    Double number = mMapStock.get(drugList.get(i).getFeedid());

                    if (stock_number > number) {
                        Toast.makeText(mBaseContext, "处方数量不能大于库存数量", Toast.LENGTH_SHORT).show();
                        throw new Exception("");
                    }
                }

                showWaitingDialog(false);
            } catch (Exception ex) {
                ex.printStackTrace();
                cancel(true);
            }
        }

        /**
         * Writes the form values into the same Prescription object received from the Intent, then
         * uploads it. Any exception returns false.
         */
        @Override
        protected Boolean doInBackground(Integer... params) {
            try {
                List<PrescriptionDrug> itemslist = new ArrayList<>();
                Prescription request = prescription;
                request.setPickdate(mLDate);
                request.setIllness(mIllnessType.getId());
                request.setRemark(strRemark);
                request.setWeight(weight);
                request.setNumber(drugAmount);
                request.setWarehouseid(wareHouseId);
                request.setWarehousename(wareHouseName);
                request.setLivestock(livesStock);
                request.setFeedage(feedAge);
                StringBuilder builder = new StringBuilder();
                StringBuilder builder1 = new StringBuilder();
                // Joins the checked reasons' names and ids with a trailing comma each, then the
                // substring removes the last comma. Checked A (id 3) and C (id 7) give "A,C" and
                // "3,7".
                for (int i = 0; i < mListReason.size(); i++) {
                    if (mListReason.get(i).isCheck()) {
                        builder.append(mListReason.get(i).getName());
                        builder1.append(mListReason.get(i).getId());
                        builder.append(",");
                        builder1.append(",");
                    }
                }
                if (NullUtil.isNotNull(builder.toString()) || NullUtil.isNotNull(builder1.toString())) {
                    String substring = builder.toString().substring(0, builder.length() - 1);
                    String substring1 = builder1.toString().substring(0, builder1.length() - 1);
                    request.setItemillname(substring);
                    request.setItemillness(substring1);
                } else {
                    request.setItemillname("");
                    request.setItemillness("");
                }

                // Each drug is sent with a null id and delFlag "0". Amounts of 0.000005 or below,
                // or missing ones, are sent as "0", so 0.000001 becomes "0". An empty use amount
                // is sent as "".
                for (PrescriptionDrug drug : drugList) {
                    drug.setId(null);
                    drug.setDelFlag("0");
                    String key = drug.getFeedid();
                    Double aDouble = mMapNumber.get(key);
                    String useamount = mMapNumber2.get(key);
                    Log.d("cc", "aDouble= " + aDouble);
                    Log.d("cc", "useamount= " + useamount);
                    if (aDouble != null && aDouble > 0.000005) {
                        drug.setAmount(String.valueOf(aDouble));
                    } else {
                        drug.setAmount("0");
                    }
                    if (TextUtils.isEmpty(useamount)) {
                        drug.setUseamount("");
                    } else {
                        drug.setUseamount(useamount);
                    }
                    itemslist.add(drug);
                }
                request.setItemslist(itemslist);
                result = mBusiness.uploadPrescriptions("201", request);

                return result.isResult();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
        }

        /**
         * On success, puts the response description into the Intent as ERRORCODE, returns
         * RESULT_OK and closes. On failure, shows the response description, or a fixed text if
         * there was no response.
         */
        @Override
        protected void onPostExecute(Boolean resultx) {
            try {
                if (resultx) {
                    intent.putExtra("ERRORCODE", result.getErrorDesc());
                    setResult(RESULT_OK, intent);
                    finish();
                } else {
                    Toast.makeText(PrescriptionEditActivity.this, result != null ? result.getErrorDesc() : "提交失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }

    /**
     * Single-choice list for the drug search dialog. index marks the checked row. A click on the
     * row or on its radio button moves index and also sets the activity's wareHousePosition and
     * drugPosition, which the dialog's confirm button reads.
     */
    private class AdapterSearch extends BaseAdapter {
        private Context mcontext = null;
        private List<Option> listData = null;
        private int index = 0;

        public AdapterSearch(Context context, List<Option> listData) {
            this.mcontext = context;
            this.listData = listData;
        }

        @Override
        public int getCount() {
            return this.listData.size();
        }

        @Override
        public Object getItem(int position) {
            return this.listData.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder v;
            // Reuses recycled row views through the ViewHolder stored in the view's tag.
            if (convertView == null) {
                convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
                v = new ViewHolder();
                v.name = (TextView) convertView.findViewById(R.id.textview_name);
                v.phone = (TextView) convertView.findViewById(R.id.textview_phone);
                v.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
                convertView.setTag(v);
            } else {
                v = (ViewHolder) convertView.getTag();
            }

            Option option = listData.get(position);
            v.name.setText(option.getName());
            // Rows show only the option name; the second text view is hidden.
            v.phone.setVisibility(View.GONE);
            if (index == position) {
                v.rtn.setChecked(true);
            } else {
                v.rtn.setChecked(false);
            }
            v.rtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    wareHousePosition = position;
                    drugPosition = position;
                    notifyDataSetChanged();
                }
            });
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    index = position;
                    wareHousePosition = position;
                    drugPosition = position;
                    notifyDataSetChanged();
                }
            });
            return convertView;
        }

        class ViewHolder {
            LayoutInflater layout = null;
            TextView name = null;
            TextView phone = null;
            RadioButton rtn = null;
        }
    }

    /**
     * Drug rows of the prescription. Each row shows stock and the entered amounts and has a remove
     * button. Edits go into the feed-id maps through the two text watchers.
     */
    private class Adapter extends MyBaseAdapter<PrescriptionDrug> {

        public Adapter(Activity context) {
            super(context);
        }

        @Override
        public View getview(final int position, View convertView, ViewGroup parent) {
            try {
                // A new row view is inflated on every call and any recycled view is ignored, so
                // each row gets exactly one pair of text watchers.
                ViewHolder holder = new ViewHolder();

                convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_prescription_edit, null);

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

                // Both inputs carry their row position in the tag, so the watchers know which
                // drugList entry to update.
                holder.editText_use_amount.setTag(position);
                holder.editText_use_amount2.setTag(position);

                convertView.setTag(holder);

                PrescriptionDrug dataItem = drugList.get(position);
                double feedNumber = Arith.parseD(dataItem.getFeedstock());
                double useAmount = Arith.parseD(dataItem.getAmount());
                // Displayed stock is feedstock plus the row's saved amount: "8" and "2" show
                // "10.000", which matches the limit seeded into mMapStock for loaded drugs.
                double total_Number = Arith.add(feedNumber, useAmount);

                String mainUnits = dataItem.getMainUnits();
                holder.textView_producer.setText(dataItem.getProducer());
                holder.textView_drug_name.setText(dataItem.getFeedname());
                holder.textView_stopdrug.setText(dataItem.getStopdrug());

                holder.textView_feedstock.setText("库存(" + mainUnits + "):");
                holder.textView_use.setText("处方数量(" + mainUnits + "):");
                holder.textView_feedstock_number.setText(String.format("%.03f", total_Number));
                holder.editText_use_amount2.setText(mMapNumber2.get(dataItem.getFeedid()));
                holder.tv_specifications.setText(dataItem.getStandard());

                Double aDouble = mMapNumber.get(dataItem.getFeedid());
                // A missing or zero amount shows an empty field instead of "0.000".
                if (aDouble == null || aDouble == 0) {
                    holder.editText_use_amount.setText("");
                } else {
                    holder.editText_use_amount.setText(String.format("%.03f", aDouble));
                }
                // Removing a row drops its entries from mMapNumber, mMapNumber2 and mapDrug, and
                // the item from drugList; its mMapStock entry stays. The redraw then gives the
                // remaining rows new positions.
                holder.imageView_remove.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mMapNumber.remove(drugList.get(position).getFeedid());
                        mMapNumber2.remove(drugList.get(position).getFeedid());
                        mapDrug.remove(drugList.get(position).getFeedid());
                        drugList.remove(position);
                        adapter.notifyDataSetChanged();
                    }
                });

                holder.editText_use_amount.addTextChangedListener(new MyTextWatcher(holder));
                holder.editText_use_amount2.addTextChangedListener(new MyTextWatcher2(holder));
            } catch (Exception ex) {
                ex.printStackTrace();
                return null;
            }
            return convertView;
        }

        class MyTextWatcher implements TextWatcher {
            private ViewHolder viewHolder;

            public MyTextWatcher(ViewHolder viewHolder) {
                this.viewHolder = viewHolder;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * Acts only while the field has focus, so the setText calls made while binding a row
             * do not write to the maps. Cleared text stores 0.0 and leaves no mapDrug entry, which
             * TaskSubmit refuses. "2.5" stores 2.5 and "2.5".
             */
            @Override
            public void afterTextChanged(Editable s) {

                try {
                    if (viewHolder.editText_use_amount.isFocused()) {
                        int tag = (Integer) viewHolder.editText_use_amount.getTag();
                        mMapNumber.remove(drugList.get(tag).getFeedid());
                        mapDrug.remove(drugList.get(tag).getFeedid());

                        String number = s.toString().trim();
                        Log.d("cc", "number= " + number);
                        if (number == null || number.isEmpty()) {
                            mMapNumber.put(drugList.get(tag).getFeedid(), 0.0);
                        } else {
                            Log.d("cc", "dataItem.getFeedid()= " + drugList.get(tag).getFeedid());
                            Log.d("cc", "number= " + number);
                            mMapNumber.put(drugList.get(tag).getFeedid(), Arith.parseD(number));
                            mapDrug.put(drugList.get(tag).getFeedid(), number);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

        class MyTextWatcher2 implements TextWatcher {
            private ViewHolder viewHolder;

            public MyTextWatcher2(ViewHolder viewHolder) {
                this.viewHolder = viewHolder;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            /**
             * Same focus rule as the amount watcher. It writes the second input's text, or "" when
             * empty, into mMapNumber2, looking the row up in mListData rather than drugList.
             */
            @Override
            public void afterTextChanged(Editable s) {

                try {
                    if (viewHolder.editText_use_amount2.isFocused()) {
                        int tag = (Integer) viewHolder.editText_use_amount2.getTag();

                        mMapNumber2.remove(mListData.get(tag).getFeedid());


                        String number = s.toString().trim();
                        if (number == null || number.isEmpty()) {
                            mMapNumber2.put(mListData.get(tag).getFeedid(), "");
                        } else {
                            mMapNumber2.put(mListData.get(tag).getFeedid(), number);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }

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
    }

    /**
     * Looks up drugs in the current warehouse by the typed name and lets the user add one of them
     * to the prescription.
     */
    private class TaskSearchDrug extends AsyncTask<Void, Integer, Boolean> {

        private String strName;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            try {
                showWaitingDialog(false);

                // Captured on the main thread because doInBackground must not read the view.
                strName = editText_drugName.getText().toString();
            } catch (Exception ex) {
                ex.printStackTrace();
                cancel(true);
                hideWaitingDialog();
            }
        }

        /**
         * Builds one option per returned drug, in the same order as the response data.
         * drugPosition can therefore index httpResultWarehouseDrug.getData() directly.
         */
        @Override
        protected Boolean doInBackground(Void... params) {
            try {
                httpResultWarehouseDrug = mBusiness.getWarehouseDrugs(wareHouseId, strName);

                drugOptionList = new ArrayList<>();

                if (httpResultWarehouseDrug.isResult() && httpResultWarehouseDrug.getData() != null && !httpResultWarehouseDrug.getData().isEmpty()) {
                    drugPosition = 0;
                    for (PrescriptionDrug drug : httpResultWarehouseDrug.getData()) {
                        drugOptionList.add(new Option(drug.getId(), drug.getFeedname()));
                    }
                }

                return true;
            } catch (Exception ex) {
                ex.printStackTrace();
                return false;
            }
        }

        /**
         * Shows the result list in a dialog. Confirming adds the drug at drugPosition unless its
         * feed id is already a key of mMapNumber.
         */
        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);

            try {
                android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(PrescriptionEditActivity.this);

                TableLayout layout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
                builder.setView(layout);

                ListView listView = (ListView) layout.findViewById(R.id.list_fuzzy);
                listView.setAdapter(new AdapterSearch(PrescriptionEditActivity.this, drugOptionList));

                builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        try {
                            if (drugPosition >= 0) {
                                PrescriptionDrug prescriptionDrug = httpResultWarehouseDrug.getData().get(drugPosition);

                                if (mMapNumber.containsKey(prescriptionDrug.getFeedid())) {
                                    Toast.makeText(PrescriptionEditActivity.this, "药品已存在", Toast.LENGTH_LONG).show();
                                } else {
                                    // A newly added drug starts with amount 0.0, an empty use
                                    // amount and its warehouse feedstock as the limit. It gets no
                                    // mapDrug entry until an amount is typed.
                                    drugList.add(prescriptionDrug);
                                    mMapNumber.put(prescriptionDrug.getFeedid(), 0.0);
                                    mMapNumber2.put(prescriptionDrug.getFeedid(), "");
                                    mMapStock.put(prescriptionDrug.getFeedid(), Arith.parseD(prescriptionDrug.getFeedstock()));
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                });
                builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                // An empty result shows a toast instead of opening an empty dialog.
                if (drugOptionList == null || drugOptionList.size() == 0) {
                    Toast.makeText(PrescriptionEditActivity.this, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
                } else {
                    builder.create().show();
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            } finally {
                hideWaitingDialog();
            }
        }
    }
}
