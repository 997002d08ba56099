/*
 * Lets the user ship an existing feed request: it shows the request's header, loads warehouses,
 * drivers, package types and the stored plan, and lists each requested material with an editable
 * send quantity. Per-material quantities live in maps keyed by supplier id concatenated with
 * material id, which the row watchers, the running total and the submit task all read and write.
 * TaskInit must finish before the list, pickers and maps exist, and TaskPlate reloads plate
 * choices whenever the driver changes. Submitting validates the form, asks for confirmation,
 * writes the selections and send amounts into the intent's plan, and uploads it.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.valbelio.mitch.MResult;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.DriverInfo;
import com.valbelio.zhogmanager.entity.MaterielInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeeds;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsItem;
import com.valbelio.zhogmanager.entity.SendingPlanOfFeedsTotal;
import com.valbelio.zhogmanager.model.planFood.HttpResultDriver;
import com.valbelio.zhogmanager.model.prescription.HttpResultWarehouse;
import com.valbelio.zhogmanager.model.prescription.Warehouse;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.click.MMenu;
import com.valbelio.zhogmanager.util.click.MenuDelegate;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Screen state is shared between the UI thread and the AsyncTasks through the fields below; the
 * maps are only created in TaskInit.onPostExecute, so anything touching them before that finds
 * null.
 */
public class SendPlanOfFoodSendActivity extends BaseActivity {
    /**
     * Intent extra keys; the feeder id and contract id must both be present and non-empty or
     * initView shows a toast and finishes.
     */
    public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID";
    public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID";

    // 参数
    public static final String C_PARAM_SENDING_PLAN_ID = "sendingID";
    /**
     * Extra carrying the serialized SendingPlanOfFeedsTotal; initView reads its record without a
     * null check, so callers must always supply it.
     */
    public static final String C_PARAM_DATA = "C_PARAM_DATA";

    @BindView(R.id.imageView_left)
    ImageView imageViewLeft;
    @BindView(R.id.textView_caption)
    TextView textViewCaption;

    @BindView(R.id.layout_date)
    TextLatout layoutSendFoodDate;
    @BindView(R.id.textView_date)
    TextView textViewSendFoodDate;
    @BindView(R.id.layout_is_K3)
    TextLatout layoutIsK3;

    @BindView(R.id.list_view_send_food)
    NoScrollListview listViewSendFood;
    @BindView(R.id.layout_remark)
    EditLatout layoutRemark;
    @BindView(R.id.edittext_remark)
    EditText editTextRemark;
    @BindView(R.id.layout_sum)
    EditLatout layoutSum;

    @BindView(R.id.rela_driver)
    RelativeLayout relaDriver;
    @BindView(R.id.textView_plate2)
    TextView textViewPlate2;
    @BindView(R.id.textView_plate2_value)
    TextView textViewPlate2Value;

    @BindView(R.id.layout_warehouse)
    TextLatout layoutWarehouse;
    @BindView(R.id.layout_driver)
    RelativeLayout layoutDriver;
    @BindView(R.id.layout_plate_2)
    RelativeLayout layoutPlate2;

    @BindView(R.id.textView_driver)
    TextView textViewDriver;
    @BindView(R.id.textView_driver_value)
    TextView textViewDriverValue;

    @BindView(R.id.button_submit)
    Button buttonSubmit;
    @BindView(R.id.layout_submit)
    LinearLayout layoutSubmit;

    @BindView(R.id.edittext_sum)
    EditText edittextSum;
    @BindView(R.id.textView_sum)
    TextView textViewSum;

    @BindView(R.id.textView_warehouse)
    TextView textViewWarehouse;


    @BindView(R.id.img_type_pack)
    ImageView imgPackType;
    @BindView(R.id.tv_pack_type_name)
    TextView tvPackTypeName;
    @BindView(R.id.tv_pack_type_star)
    TextView tvPackTypeStar;
    @BindView(R.id.tv_pack_type_value)
    TextView tvPackTypeValue;
    @BindView(R.id.rela_pack_type)
    RelativeLayout relaPackType;
    @BindView(R.id.tv_supplier)
    TextView tvSupplier;
    @BindView(R.id.tv_contact)
    TextView tvContact;
    @BindView(R.id.tv_send_food_address)
    TextView tvSendFoodAddress;
    @BindView(R.id.tv_date)
    TextView tvDate;


    @BindView(R.id.relative_layout_plate2)
    RelativeLayout relativeLayoutPlate2;
    @BindView(R.id.layout_left1)
    TextView left1;
    @BindView(R.id.layout_right1)
    ImageView right1;
    @BindView(R.id.layout_left2)
    TextView left2;
    @BindView(R.id.layout_right2)
    ImageView right2;


    private List<DriverInfo> listDriverInfo;


    /**
     * Header record of the plan taken from mTotalBean; TaskSubmit writes the chosen warehouse,
     * packaging, driver, plate, date and remark into it before uploading mTotalBean.
     */
    private SendingPlanOfFeeds mOldData;//需要发货出货信息

    private IBusiness mBusiness = null;

    private String mfeederId;

    private String mContractId;//合同ID
    private String mOldSendId;//发货计划ID
    private List<Option> mListWarehouseOption;//仓库选择Option
    private MConfigText mConfigWarehouse;
    private Option mWarehouseOption;//仓库选择Option
    /**
     * Plate choice; on the first plate load it keeps the saved plate name with an empty id, later
     * loads replace it with a plate from the driver's list.
     */
    private Option mPlateOption;//选择的车牌号Option
    private Option mDriverOption;//选择的司机Option
    private List<Option> mListDriverOption;//司机选择的Option

    private List<Option> mlistPlateOption;

    /**
     * Non-null while the confirmation dialog is open; the submit handler returns early in that
     * state so repeated taps cannot stack dialogs.
     */
    AlertDialog.Builder mBuilder;

    /**
     * True until the first successful plate load, so that load keeps the saved plate rather than
     * selecting the driver's first plate.
     */
    private boolean isFristPlate = true;
    List<Option> mListPackageTypesOption;//包装类型选择Option
    Option mPackageTypesOption;//包装类型选择Option
    private SendingPlanOfFeedsTotal mTotalBean;

    private List<MaterielInfo> mListFood;

    /**
     * Requested quantities per material key, in sub and main units; filled from the stored plan
     * and rewritten by the main and sub row watchers.
     */
    private Map<String, Double> mMapSub = null;//子单位的数量
    private Map<String, Double> mMapMain = null;//主单位的数量


    /**
     * Send quantity per material key in main units, summed by uPSum and uploaded by TaskSubmit;
     * the value -1.00 marks a row whose send field was cleared.
     */
    private Map<String, Double> mMapSendFood = null;//主单位的数量
    private Map<String, Double> mMapSendFoodSub = null;//主单位的数量
    /**
     * Stored plan items keyed by supplier id + feed id, used to keep only materials that appear in
     * the stored plan.
     */
    private Map<String, SendingPlanOfFeedsItem> mMapItem = null;
    private Map<String, SendingPlanOfFeedsItem> mMapItemOld = null;
    private HttpResultWarehouse httpResultWarehouse;


    private SendingPlanOfFeedsTotal mTotalOld;


    /**
     * Carry-over (lock) date in milliseconds; isForm rejects a send date earlier than this.
     */
    private long lLockDate = 0;//结转日期

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_send_plan_food_send);
        ButterKnife.bind(this);
        // initView runs before the task so the Option fields and mOldData exist when TaskInit
        // reads them in the background.
        initView();
        new TaskInit().execute();
    }

    /**
     * Wires the header, reads the intent extras, creates the empty Option holders that TaskInit
     * later fills, and shows the saved request fields.
     */
    private void initView() {
        imageViewLeft.setOnClickListener(v -> finish());

        textViewCaption.setText("报料申请发货");

        mListDriverOption = new ArrayList<>();
        mDriverOption = new Option();
        mListWarehouseOption = new ArrayList<>();
        mListPackageTypesOption = new ArrayList<>();
        mPackageTypesOption = new Option();

        mWarehouseOption = new Option();
        mlistPlateOption = new ArrayList<>();
        mPlateOption = new Option();
        mBusiness = MBusinessManager.getInstance();

        Intent mIntent = getIntent();
        mfeederId = mIntent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
        mContractId = mIntent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);

        // After finish() the method keeps running; the following lines still execute on the
        // finishing activity.
        if (mContractId == null || mContractId.isEmpty() || mfeederId == null || mfeederId.isEmpty()) {
            Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
            finish();
        }

        mOldSendId = mIntent.getStringExtra(C_PARAM_SENDING_PLAN_ID);
        mTotalBean = (SendingPlanOfFeedsTotal) mIntent.getSerializableExtra(C_PARAM_DATA);
        // The record supplies the fixed header fields shown below and the initial driver, plate,
        // packaging and warehouse selections.
        mOldData = mTotalBean.getRecord();

        tvDate.setText(ConvertUtil.longDateToStrDate(mOldData.getPickdate(), "yyyy-MM-dd"));
        tvContact.setText(mOldData.getBatchcode());
        tvSendFoodAddress.setText(mOldData.getAddress());

        tvSupplier.setText(mOldData.getSuplier());
        editTextRemark.setText(mOldData.getRemark());

        // Submit flow: validate with isForm, then a non-cancelable yes/no dialog; both buttons
        // reset mBuilder, and only yes starts TaskSubmit.
        buttonSubmit.setOnClickListener(view -> {
            if (!isForm()) {
                return;
            }

            if (mBuilder != null) {
                return;
            }
            mBuilder = new AlertDialog.Builder(mBaseContext);
            mBuilder.setTitle(getString(R.string.static_remind))
                    .setMessage(getString(R.string.static_remind_save_info))
                    .setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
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
                    .create().show();
        });
    }

    /**
     * Recomputes the read-only total from mMapSendFood, skipping the -1 cleared marker. Example:
     * values 2.5, -1.00 and 1.25 sum to 3.75 and show as "3.75". A sum below 5e-06 counts as zero,
     * blanks the field and returns false; a failure while summing (for example a null map) returns
     * false without touching the field.
     */
    private boolean uPSum() {
        boolean bVal = true;
        String strSum = "";
        try {
            Iterator itr = mMapSendFood.keySet().iterator();
            double dSum = 0;
            while (itr.hasNext()) {
                String key = (String) itr.next();
                double val = mMapSendFood.get(key);
                if (val < 0) {
                    continue;
                }


                // Arith.add is used instead of plain + so repeated decimal additions do not pile
                // up floating-point error.
                dSum = Arith.add(dSum, val);
            }
            String strSum2 = "";

            strSum = String.format("%.02f", dSum);
            strSum2 = String.format("%.02f", 0.00);

            if (dSum < 5e-06) {
                strSum = "";
                bVal = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        try {
            edittextSum.setText(strSum);
            edittextSum.setEnabled(false);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bVal;
    }

    /**
     * Validation run before the confirmation dialog; each failure shows its own toast and stops at
     * the first failing check.
     */
    private boolean isForm() {
        // The send date is read from the date layout's tag and compared with the lock date, so a
        // date before the carry-over day is refused.
        if ((long) layoutSendFoodDate.getTag() < lLockDate) {
            Toast.makeText(mContext, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
            return false;
        }

        if (NullUtil.isNull(mWarehouseOption.getId())) {
            Toast.makeText(mContext, "请选择仓库", Toast.LENGTH_SHORT).show();
            return false;
        }
        if (NullUtil.isNull(mMapSendFood)) {
            Toast.makeText(mContext, "请输入发货数量", Toast.LENGTH_SHORT).show();
            return false;
        }

        // Catches rows whose send field was emptied, since watcherSendFood stores -1.00 for them;
        // containsValue compares boxed Doubles by exact value.
        if (mMapSendFood.containsValue(-1.00)) {
            Toast.makeText(mContext, "请输入发货数量", Toast.LENGTH_SHORT).show();
            return false;
        }

        return true;
    }

    /**
     * Loads everything the form needs off the UI thread, then builds the quantity maps, pickers
     * and list on the UI thread.
     */
    class TaskInit extends AsyncTask<Void, Boolean, Boolean> {
        /**
         * Result of the latest plate lookup; TaskPlate is nested inside this class and writes and
         * reads this field on every run.
         */
        private HttpResultDriver httpResultDriver = null;

        private TaskInit() {
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Unboxes the lock time from the settings map; a missing entry would throw here.
            lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("10");
            //获取仓库
            httpResultWarehouse = mBusiness.getWarehousesFood();
            listDriverInfo = mBusiness.GetDriver();
            mListDriverOption.clear();
            // Each driver becomes an Option with the driver's id and name for the driver picker.
            for (DriverInfo driverInfo : listDriverInfo) {
                Option temp = new Option(driverInfo.getId(), driverInfo.getName());
                mListDriverOption.add(temp);
            }

            // The saved driver and plate are preselected; the plate gets an empty id because only
            // its name comes from the record.
            mDriverOption.setId(mOldData.getUserid());
            mDriverOption.setName(mOldData.getUsername());


            mPlateOption.setId("");
            mPlateOption.setName(mOldData.getPlate());

            mListPackageTypesOption = mBusiness.Y_GetPackageType();
            // Picks the package type whose id equals the record's packaging id; with no match the
            // default empty Option stays selected.
            for (Option option : mListPackageTypesOption) {
                if (NullUtil.isNotNull(mOldData.getTypePackaging()) && mOldData.getTypePackaging().equals(option.getId())) {
                    mPackageTypesOption = option;
                }
            }

            mTotalOld = mBusiness.Y_GetSendIngPlanOfFeedsByID(mOldSendId);
            // Without the stored plan there is nothing to ship, so onPostExecute shows a toast and
            // finishes.
            if (mTotalOld == null) {
                return false;
            }
            //组成Map
            mMapItem = new HashMap<>();
            mMapItemOld = new HashMap<>();
            List<SendingPlanOfFeedsItem> listOldItem = mTotalOld.getListItem();
            for (SendingPlanOfFeedsItem item : listOldItem) {
                String strSuplierId = item.getSuplierid();
                String strSuplier = item.getSuplier();
                // Key is supplier id followed by feed id as plain string concatenation, e.g. "S1"
                // + "F7" gives "S1F7"; every map in the screen uses this same form.
                String strKey = strSuplierId + item.getFeedid();
                mMapItem.put(strKey, item);
            }

            //获取原材料
            List<MaterielInfo> listFood = mBusiness.Y_GetMaterielInfoBySuplier(
                    new String[]{Integer.toString(10)}, mOldData.getSuplierid()
            );

            // Only materials whose key occurs in the stored plan are listed; if either list is
            // missing, mListFood stays null and is replaced by an empty list below.
            if (NullUtil.isNotNull(listFood) && NullUtil.isNotNull(mTotalBean.getListItem())) {
                mListFood = new ArrayList<>();
                for (int i = 0; i < listFood.size(); i++) {
                    String strKey = listFood.get(i).getSuplierid() + listFood.get(i).getId();
                    if (mMapItem.containsKey(strKey)) {
                        mListFood.add(listFood.get(i));
                    }
                }
            }
            if (mListFood == null || mListFood.isEmpty()) {
                mListFood = new ArrayList<>();
            }

            return true;
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (!aBoolean) {
                Toast.makeText(mContext, "初始化失败", Toast.LENGTH_SHORT).show();
                finish();
                return;
            }


            // Maps are created here, on the UI thread, before the adapter and uPSum use them.
            mMapSub = new HashMap<>();
            mMapMain = new HashMap<>();

            mMapSendFood = new HashMap<>();
            mMapSendFoodSub = new HashMap<>();

            // Seeds each listed material from its plan item: the amount string becomes the main
            // quantity (empty means 0), and with a convert unit Main2Sub gives the sub quantity,
            // otherwise sub equals main. Send quantities start equal to the requested ones, e.g.
            // amount "40" puts 40 into both mMapMain and mMapSendFood.
            for (MaterielInfo materielInfo : mListFood) {
                String strKey = materielInfo.getSuplierid() + materielInfo.getId();
                SendingPlanOfFeedsItem windowInfo = mMapItem.get(strKey);
                if (windowInfo == null) {
                    Double val = mMapMain.get(strKey);
                    if (val != null) {
                        val.doubleValue();
                    }

                    continue;
                }

                String strNumber = windowInfo.getAmount();
                double dNumber = 0.00;
                if (strNumber != null && !strNumber.isEmpty()) {
                    dNumber = Arith.parseD(strNumber);
                }

                String strConvertUnit = windowInfo.getConvertunit();
                double dSubNumber = dNumber;
                if (strConvertUnit != null && !strConvertUnit.isEmpty()) {
                    dSubNumber = mBusiness.Main2Sub(strConvertUnit, dNumber);//主单位转化为子单位
                }
                mMapSub.put(strKey, dSubNumber);
                mMapMain.put(strKey, dNumber);
                //初始化发货数量分配
                mMapSendFood.put(strKey, dNumber);
                mMapSendFoodSub.put(strKey, dSubNumber);
            }


            // The date layout starts at the current time, which isForm and TaskSubmit later read
            // back as the send date.
            MConfigText config = new MConfigText();
            Long tmpDate = System.currentTimeMillis();
            config.setFocus(true);
            config.setImageID(1);
            config.setView(tmpDate);
            layoutSendFoodDate.setConfig(config);

            // Warehouse picker is set up only when the lookup returned data; otherwise
            // mWarehouseOption keeps an empty id and isForm asks the user to pick a warehouse.
            if (httpResultWarehouse.isResult() && httpResultWarehouse.getData() != null
                    && !httpResultWarehouse.getData().isEmpty()) {
                // First warehouse is the default; the loop then switches to the one matching the
                // saved warehouse id, compared null-safely with TextUtils.equals.
                mWarehouseOption.setId(httpResultWarehouse.getData().get(0).getId());
                mWarehouseOption.setName(httpResultWarehouse.getData().get(0).getWname());

                //获取外仓ID和名称Option
                for (Warehouse warehouse : httpResultWarehouse.getData()) {
                    Option option = new Option();
                    option.setName(warehouse.getWname());
                    option.setId(warehouse.getId());
                    mListWarehouseOption.add(option);
                    //选中原有的仓库
                    if (TextUtils.equals(mOldData.getWarehouseid(), warehouse.getId())) {
                        mWarehouseOption = option;
                    }
                }
                //设置外仓选择控件
                mConfigWarehouse = new MConfigText();
                // The picker callback replaces the selection that TaskSubmit later writes into the
                // record.
                mConfigWarehouse.setCallback(new TextLatout.Callback() {
                    @Override
                    public void callback(Option option) {
                        mWarehouseOption = option;
                    }
                });
                mConfigWarehouse.setImageID(2);
                mConfigWarehouse.setmListData(mListWarehouseOption);
                mConfigWarehouse.setView(mWarehouseOption);
                layoutWarehouse.setConfig(mConfigWarehouse);
            }

            if (mPlateOption != null) {
                textViewPlate2Value.setText(mPlateOption.getName());
            }


            if (mDriverOption != null) {
                textViewDriverValue.setText(mDriverOption.getName());
            } else {
                mPlateOption.setId("");
                mPlateOption.setName("请选择");
                mDriverOption.setId("");
                mDriverOption.setName("请选择");
                textViewDriverValue.setText("请选择");
                textViewPlate2Value.setText("请选择");
            }
            // First plate load uses the saved driver's id; isFristPlate makes it keep the saved
            // plate label.
            new TaskPlate().execute();

            layoutDriver.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MMenu menu = new MMenu();
                    menu.setData(new MenuDelegate(mContext, textViewDriverValue, mListDriverOption, new MenuDelegate.Callback() {
                        @Override
                        public void callback(int position) {
                            Option option = mListDriverOption.get(position);
                            // Changing to a different driver clears both labels and the plate
                            // choice, since plates belong to a driver; choosing the same driver
                            // keeps the current plate.
                            if (!option.getId().equals(mDriverOption.getId())) {
                                textViewDriverValue.setText("");
                                textViewPlate2Value.setText("");
                                mPlateOption = new Option();
                            }
                            mDriverOption = option;
                            textViewDriverValue.setText(mDriverOption.getName());
                            // Plates are reloaded only for a driver with a non-empty id; that
                            // reload selects the new driver's first plate.
                            if (!TextUtils.isEmpty(mDriverOption.getId())) {
                                new TaskPlate().execute();
                            }
                        }
                    }));
                    menu.showMenu();
                }
            });


            //====包装类型选择控件===
            relaPackType.setVisibility(View.VISIBLE);
            tvPackTypeValue.setText(mPackageTypesOption.getName());
            relaPackType.setOnClickListener(view -> {
                MMenu menu = new MMenu();
                menu.setData(new MenuDelegate(mContext, tvPackTypeValue, mListPackageTypesOption, new MenuDelegate.Callback() {
                    @Override
                    public void callback(int position) {
                        Option option = mListPackageTypesOption.get(position);
                        mPackageTypesOption = option;
                        tvPackTypeValue.setText(mPackageTypesOption.getName());
                    }
                }));
                menu.showMenu();
            });

            //============================================
            //原料

            Adapter adapter = new Adapter(mActivity_2);
            adapter.setData(mListFood);
            listViewSendFood.setAdapter(adapter);
            uPSum();
        }

        /**
         * Row adapter for the materials; every row reads and writes the activity's quantity maps
         * through text watchers bound to the row's key.
         */
        private class Adapter extends BaseAdapter {
            private List<MaterielInfo> mListData = null;
            private Activity mActivity = null;

            public Adapter(Activity activity) {
                mActivity = activity;
            }

            public void setData(List<MaterielInfo> listData) {
                mListData = listData;
                notifyDataSetChanged();
            }

            @Override
            public int getCount() {
                // A null list is caught and reported as zero rows.
                int count = 0;
                try {
                    count = mListData.size();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return count;
            }

            @Override
            public MaterielInfo getItem(int i) {
                MaterielInfo tempData = null;
                try {
                    tempData = mListData.get(i);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return tempData;
            }

            @Override
            public long getItemId(int i) {
                return i;
            }

            @Override
            public View getView(final int position, View view, ViewGroup viewGroup) {
                try {
                    final ViewHold holder = new ViewHold();
                    view = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_food_send_food, null);

                    holder.textType = (TextView) view.findViewById(R.id.textView_food_type);
                    holder.textName = (TextView) view.findViewById(R.id.textView_food_name);
                    holder.textStockunit = (TextView) view.findViewById(R.id.textView_stock_unit);
                    holder.textStocknumber = (TextView) view.findViewById(R.id.textView_stock_number);
                    holder.textUnitMain = (TextView) view.findViewById(R.id.textView_unit_main);
                    holder.textNumberMain = (EditText) view.findViewById(R.id.edittext_number_main);
                    holder.textUnitSendFood = (TextView) view.findViewById(R.id.textView_unit_send_food);
                    holder.textNumberSendFood = (EditText) view.findViewById(R.id.edittext_number_send_food);
                    holder.textUnitSendFoodSub = (TextView) view.findViewById(R.id.textView_unit_send_food_sub);
                    holder.textNumberSendFoodSub = (EditText) view.findViewById(R.id.edittext_number_send_food_sub);

                    holder.textUnitSub = (TextView) view.findViewById(R.id.textView_unit_sub);
                    holder.textNumberSub = (EditText) view.findViewById(R.id.edittext_number_sub);

                    holder.layoutStock = view.findViewById(R.id.layout_stock);

                    holder.layoutMain = (EditLatout) view.findViewById(R.id.layout_main);
                    holder.layoutSub = (EditLatout) view.findViewById(R.id.layout_sub);
                    holder.layoutSendFood = (EditLatout) view.findViewById(R.id.layout_send_food);
                    holder.layoutSendFoodSub = (EditLatout) view.findViewById(R.id.layout_send_food_sub);

                    view.setTag(holder);

                    // Stock figures are never shown on this screen.
                    holder.layoutStock.setVisibility(View.GONE);


                    final MaterielInfo tmpData = mListData.get(position);

                    String strTypeName = tmpData.getName();
                    String strTmpTypeName = tmpData.getSubCategoryName();
                    String strUnitSub = tmpData.getSubUnits();
                    String strUnitMain = tmpData.getMainUnits();
                    String strConvertUnit = tmpData.getConvertUnits();

                    String Standard = tmpData.getStandard();
                    // A non-empty standard is appended in parentheses, e.g. name "Corn" with
                    // standard "A" shows "Corn(A)".
                    if (Standard != null && !Standard.isEmpty()) {
                        strTypeName = strTypeName + String.format("(%s)", Standard);
                    }

                    holder.textName.setText(strTypeName);
                    holder.textType.setText(strTmpTypeName);

                    // Without a convert unit only main-unit fields appear; with one, the editable
                    // send field is labeled with the sub unit and the read-only send field with
                    // the main unit, matching watcherSendFood's conversion.
                    if (strConvertUnit == null || strConvertUnit.isEmpty()) {
                        holder.textUnitMain.setText(String.format("报料数量(%s): ", strUnitMain));
                        holder.layoutSub.setVisibility(View.GONE);
                        holder.layoutSendFoodSub.setVisibility(View.GONE);
                    } else {
                        holder.textUnitSub.setText(String.format("报料数量(%s): ", strUnitSub));
                        holder.textUnitMain.setText(String.format("报料数量(%s): ", strUnitMain));

                        holder.textUnitSendFoodSub.setText(String.format("发货数量(%s): ", strUnitMain));
                        holder.textUnitSendFood.setText(String.format("发货数量(%s): ", strUnitSub));

                        holder.layoutSub.setVisibility(View.VISIBLE);
                        holder.layoutSendFoodSub.setVisibility(View.VISIBLE);
                    }

                    // A row counts as single-unit when the sub unit is missing or equals the main
                    // unit, even if a convert unit is set.
                    if (strUnitSub == null || strUnitSub.isEmpty() || strUnitSub.equals(strUnitMain)) {
                        //主子实际输入单位一致,只能在主编辑中编辑,不能存在用子编辑文本进行已编辑
                        holder.ISSubNull = true;
                    } else {
                        holder.ISSubNull = false;
                    }

                    final String strKey = tmpData.getSuplierid() + tmpData.getId();

                    // Recomputes the requested quantity after the main field changes: parses it
                    // (empty is 0), and for two-unit rows converts with Main2Sub and mirrors the
                    // result into the sub field, blanking it below 5e-06. Both request maps are
                    // replaced and the total refreshed.
                    holder.watcherMain = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            try {
                                mMapMain.remove(strKey);
                                mMapSub.remove(strKey);

                                String strNumber = editable.toString();
                                double dSubNumber = new Double(0.00);
                                double dMainNumber = 0.00;
                                if (strNumber != null && !strNumber.isEmpty()) {
                                    dMainNumber = Arith.parseD(strNumber);
                                }
                                if (!holder.ISSubNull) {
                                    if (dMainNumber < 5e-06) {
                                        holder.textNumberSub.setText("");
                                        dSubNumber = new Double(0.00);
                                    } else {
                                        dSubNumber = mBusiness.Main2Sub(strConvertUnit, dMainNumber);//主单位转化为子单位
                                        holder.textNumberSub.setText(String.format("%.02f", dSubNumber));
                                    }
                                }

                                mMapMain.put(strKey, dMainNumber);
                                Double val = mMapSub.get(strKey);
                                mMapSub.put(strKey, dSubNumber);


                                uPSum();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    // Reverse of watcherMain: parses the sub field, converts with Sub2Main and
                    // writes the main field; an empty sub field stores 0 in both maps and blanks
                    // the main field.
                    holder.watcherSub = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            try {

                                mMapMain.remove(strKey);
                                mMapSub.remove(strKey);

                                String strNumber = editable.toString();
                                double dMainNumber = 0.00;
                                double dSubNumber = 0.00;
                                if (strNumber != null && !strNumber.isEmpty()) {
                                    dSubNumber = Arith.parseD(strNumber);
                                    dMainNumber = mBusiness.Sub2Main(strConvertUnit, dSubNumber);//子单位转化为主单位
                                    holder.textNumberMain.setText(String.format("%.02f", dMainNumber));
                                } else {
                                    holder.textNumberMain.setText("");
                                }
                                mMapMain.put(strKey, dMainNumber);
                                mMapSub.put(strKey, dSubNumber);


                                uPSum();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };

                    // Handles the only editable quantity. Typed text is read as sub units when a
                    // convert unit exists and turned into main units with Sub2Main, otherwise
                    // taken as is; the main value goes into mMapSendFood and the read-only field.
                    // Clearing the field stores -1.00, which isForm rejects and uPSum skips.
                    holder.watcherSendFood = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                            try {
                                String strNumber = editable.toString();
                                if (strNumber != null && !strNumber.isEmpty()) {
                                    double dNumber = Arith.parseD(strNumber);
                                    if (strConvertUnit != null && !strConvertUnit.isEmpty()) {
                                        dNumber = mBusiness.Sub2Main(strConvertUnit, dNumber);
                                    }
                                    mMapSendFood.put(strKey, dNumber);


                                    mMapSendFoodSub.put(strKey, dNumber);
                                    holder.textNumberSendFoodSub.setText(String.format("%.02f", dNumber));

                                } else {
                                    holder.textNumberSendFoodSub.setText("");
                                    mMapSendFood.put(strKey, -1.00);
                                    mMapSendFoodSub.put(strKey, -1.00);
                                }

                                uPSum();


                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    // Watchers are attached through EditLatout before any text is set below.
                    holder.layoutMain.setWatCher(holder.watcherMain);
                    holder.layoutSub.setWatCher(holder.watcherSub);
                    holder.layoutSendFood.setWatCher(holder.watcherSendFood);
                    // The second send field only mirrors the converted value and is never typed
                    // into.
                    holder.textNumberSendFoodSub.setEnabled(false);

                    // In both branches the requested-quantity fields are disabled, so requests are
                    // shown but only the send quantity is editable.
                    if (holder.ISSubNull) {
                        //主子实际输入单位一致
                        holder.textNumberMain.setEnabled(false);
                        holder.textNumberSub.setEnabled(false);
                        holder.layoutSub.setVisibility(View.GONE);
                        holder.layoutSendFoodSub.setVisibility(View.GONE);

                        // A missing or near-zero request shows as a blank field instead of "0.00".
                        Double dMainNumber = mMapMain.get(strKey);
                        if (dMainNumber == null) {
                            dMainNumber = new Double(0.00);
                        }
                        if (dMainNumber < 5e-06) {
                            holder.textNumberMain.setText("");
                        } else {
                            holder.textNumberMain.setText(String.format("%.02f", dMainNumber));
                        }
                        seedSendField(holder, strKey, strConvertUnit);
                    } else {
                        //主子实际输入单位不一致,子单位用于显示,数据由主单位转化而来
                        holder.textNumberMain.setEnabled(false);
                        holder.textNumberSub.setEnabled(false);

                        holder.layoutSub.setVisibility(View.VISIBLE);
                        holder.layoutSendFoodSub.setVisibility(View.VISIBLE);
                        holder.layoutSub.setEnabled(false);
                        holder.textUnitSub.setText(String.format("数量(%s): ", strUnitSub));

                        Double dMainNumber = mMapMain.get(strKey);
                        if (dMainNumber == null) {
                            dMainNumber = new Double(0.00);
                        }
                        if (dMainNumber < 5e-06) {
                            holder.textNumberMain.setText("");
                        } else {
                            holder.textNumberMain.setText(String.format("%.02f", dMainNumber));
                            // The read-only send field initially shows the requested main
                            // quantity.
                            holder.textNumberSendFoodSub.setText(String.format("%.02f", dMainNumber));


                        }
                        Double dSubNumber = mMapSub.get(strKey);
                        if (dSubNumber == null) {
                            dSubNumber = new Double(0.00);
                        }
                        if (dSubNumber < 5e-06) {
                            holder.textNumberSub.setText("");
                        } else {
                            holder.textNumberSub.setText(String.format("%.02f", dSubNumber));
                        }
                        // With two units the editable send field is seeded with the send
                        // quantity in sub units, since watcherSendFood treats what is typed as sub units.
                        seedSendField(holder, strKey, strConvertUnit);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    mActivity.finish();
                    view = null;
                }
                return view;
            }

            /**
             * Writes the saved send quantity into the editable send field, converted with Main2Sub
             * when a convert unit exists so it matches the unit watcherSendFood expects. Missing
             * or near-zero values leave the field blank.
             */
            private void seedSendField(ViewHold holder, String strKey, String strConvertUnit) {
                Double dSend = mMapSendFood.get(strKey);
                if (dSend == null || dSend < 5e-06) {
                    return;
                }
                if (strConvertUnit != null && !strConvertUnit.isEmpty()) {
                    dSend = mBusiness.Main2Sub(strConvertUnit, dSend);
                }
                holder.textNumberSendFood.setText(String.format("%.02f", dSend));
            }

            /**
             * Per-row view references, the row's watchers and its single-unit flag.
             */
            class ViewHold {
                public TextView textType = null;
                public TextView textName = null;

                public TextView textStockunit = null;
                public TextView textStocknumber = null;

                public TextView textUnitMain = null;

                public TextView textUnitSendFood = null;
                public EditText textNumberSendFood = null;
                public TextView textUnitSendFoodSub = null;
                public EditText textNumberSendFoodSub = null;


                public EditText textNumberMain = null;
                public TextView textUnitSub = null;
                public EditText textNumberSub = null;

                public TextWatcher watcherMain = null;
                public TextWatcher watcherSub = null;
                public TextWatcher watcherSendFood = null;

                public LinearLayout layoutStock = null;
                public EditLatout layoutMain = null;
                public EditLatout layoutSub = null;
                public EditLatout layoutSendFood = null;
                public EditLatout layoutSendFoodSub = null;

                /**
                 * True for single-unit rows, where sub fields are hidden and watcherMain leaves
                 * the sub quantity at 0.
                 */
                public boolean ISSubNull = false;
            }
        }

        /**
         * Loads the plates of the currently selected driver into mlistPlateOption and picks one.
         */
        private class TaskPlate extends AsyncTask<Void, Integer, Boolean> {
            @Override
            protected void onPreExecute() {
                try {
                    // The list is cleared before loading so plates from a previous driver never
                    // remain; a failure cancels the task.
                    mlistPlateOption.clear();
                } catch (Exception e) {
                    e.printStackTrace();
                    cancel(true);
                } finally {
                    showWaitingDialog(false);

                }
            }

            @Override
            protected Boolean doInBackground(Void... params) {
                boolean b = true;
                try {
                    httpResultDriver = mBusiness.getPlateNumber(mDriverOption.getId());
                } catch (Exception e) {
                    e.printStackTrace();
                    b = false;
                }
                return b;
            }

            @Override
            protected void onPostExecute(Boolean aBoolean) {
                try {
                    // A failed lookup jumps to the catch so the finally block still hides the
                    // waiting dialog.
                    if (!aBoolean) {
                        throw new Exception("");
                    }
                    if (httpResultDriver.isResult() && httpResultDriver.getData() != null && !httpResultDriver.getData().isEmpty()) {
                        for (com.valbelio.zhogmanager.model.planFood.DriverInfo data : httpResultDriver.getData()) {
                            Option option = new Option();
                            option.setId(data.getId());
                            option.setName(data.getPlate());
                            mlistPlateOption.add(option);
                        }
                        String strPlate;
                        // The first load keeps the saved plate name with an empty id; later loads,
                        // after a driver change, select the driver's first plate. Example: a new
                        // driver with plates P1 and P2 ends with P1 selected and shown.
                        if (isFristPlate) {
                            mPlateOption = new Option("", mOldData.getPlate());
                            strPlate = mOldData.getPlate();

                            isFristPlate = false;
                        } else {
                            mPlateOption = mlistPlateOption.get(0);
                            strPlate = httpResultDriver.getData().get(0).getPlate();
                        }
                        textViewPlate2Value.setText(strPlate);

                        // The plate picker is wired only after a load that returned plates, and
                        // each such load installs a new listener over the same shared list.
                        relativeLayoutPlate2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MMenu menu = new MMenu();
                                menu.setData(new MenuDelegate(mContext, textViewPlate2Value, mlistPlateOption, new MenuDelegate.Callback() {
                                    @Override
                                    public void callback(int position) {
                                        Option option = mlistPlateOption.get(position);
                                        mPlateOption = option;
                                        textViewPlate2Value.setText(mPlateOption.getName());
                                    }
                                }));
                                menu.showMenu();
                            }
                        });
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    hideWaitingDialog();
                }

                super.onPostExecute(aBoolean);
            }
        }
    }

    /**
     * Uploads the plan with the user's choices and send amounts, then closes with RESULT_OK on
     * success.
     */
    class TaskSubmit extends AsyncTask<Void, Boolean, Boolean> {
        private MResult<Void> mResult;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            showWaitingDialog(true);
            // The UI fields are read here on the UI thread before the upload starts in the
            // background.
            long lDate = (long) layoutSendFoodDate.getTag();
            String strRemark = editTextRemark.getText().toString();
            mOldData.setWarehouseid(mWarehouseOption.getId());//外仓ID
            mOldData.setWarehousename(mWarehouseOption.getName());//外仓名称
            mOldData.setTypePackaging(mPackageTypesOption.getId());
            mOldData.setType_packaging(mPackageTypesOption.getName());
            mOldData.setUsername(mDriverOption.getName());
            mOldData.setUserid(mDriverOption.getId());
            // Only the plate name is stored; the plate option's id is not written into the record.
            mOldData.setPlate(mPlateOption.getName());
            mOldData.setPricedate(lDate);//日期
            mOldData.setRemark(strRemark);//备注


        }

        @Override
        protected Boolean doInBackground(Void... voids) {
            // Send amounts are written into the intent's plan items whose supplier + feed key has
            // an entry in mMapSendFood, as strings in main units; other items keep their previous
            // value.
            List<SendingPlanOfFeedsItem> listOldItem = mTotalBean.getListItem();
            if (NullUtil.isNotNull(listOldItem)) {
                for (int i = 0; i < listOldItem.size(); i++) {
                    String strKey = listOldItem.get(i).getSuplierid() + listOldItem.get(i).getFeedid();
                    if (mMapSendFood.containsKey(strKey)) {
                        listOldItem.get(i).setSendamount(ConvertUtil.doubleToStr(mMapSendFood.get(strKey)));
                    }
                }
            }

            mResult = mBusiness.Y_UploadSendingPlanOfFeedsSendFood(mTotalBean);
            // The upload's own result decides success; a failure keeps its MResult so
            // onPostExecute can show the error text.
            return mResult.getResult();
        }

        @Override
        protected void onPostExecute(Boolean aBoolean) {
            super.onPostExecute(aBoolean);
            if (aBoolean) {
                Toast.makeText(mContext, "发货成功", Toast.LENGTH_SHORT).show();
                setResult(RESULT_OK);
                finish();
            } else {
                // On failure the screen stays open with the user's entries, so the submit can be
                // retried.
                Toast.makeText(mContext, mResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
            }
            hideWaitingDialog();
        }
    }
}
