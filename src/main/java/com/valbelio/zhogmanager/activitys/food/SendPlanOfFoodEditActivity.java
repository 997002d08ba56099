/*
 * Loads an existing feed sending order and lets the user edit it, then checks and re-uploads it.
 * TaskInit fills shared state: the loaded order (mTotalOld), its items keyed by supplier ID plus
 * feed ID (mMapItem), the feeds of the current supplier (mListFood) and main/sub unit quantities
 * under the same keys (mMapMain, mMapSub). Adapter rows and their text watchers write quantities
 * into those maps, and uPSum totals them. Submitting goes through a network check, isForm, a
 * confirm dialog, TaskInitAge (day age), TaskCheck (builds the order and asks the server to check
 * it) and TaskSubmit (upload, then local save). TaskInitRemind runs before TaskInit only when the
 * screen is opened from a reminder.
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
 * Its fields are shared by the nested AsyncTasks. doInBackground runs off the UI thread, so
 * background code must only read fields that onPreExecute or earlier UI code has already set.
 */
public class SendPlanOfFoodEditActivity extends BaseActivity {
	private EditText edittext_driver_et;
	private EditLatout	mLayoutDriverEt;
	private EditLatout	layout_plate;
	private RelativeLayout relaDriver;
	private boolean	isRemind; //是否从完善信息提醒进入
	/**
	 * Set by TaskCheck from the contract's price source. When it is true, prices come from the
	 * contract's feed price list; otherwise they come from the price history's picking price.
	 */
	private boolean	mPriceContract;
	private boolean	isPackType;//包装方式是否启用

	/** 输入参数 */
	public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB   = "feederID";
	/**
	 * Intent extra keys. TaskInit and TaskInitRemind finish the screen when the feeder or contract
	 * ID is missing or empty. The sending ID selects the order that TaskInit loads.
	 */
	public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID";
	public static final String C_PARAM_SENDING_PLAN_ID         = "sendingID";

	private ImageView                  mImageViewLeft   = null;
	private TextView                   mTextViewCaption = null;
	private NoScrollListview           mListViewSendFood = null;
	private EditText                   mEditTextPlate   = null;
	private EditText                   mEdittextSum     = null;
	private EditText                   mEditTextRemark  = null;
	private Button                     mButtonSubmit    = null;
	private NoScrollGridview           mGridViewPhoto   = null;
	private TextLatout                 mLayoutDate      = null;
	private MConfigText                mConfigDate      = null;
	private TextLatout                 mLayoutContract  = null;
	private MConfigText                mConfigContract  = null;
	private RelativeLayout             mLayoutDriver    = null;
	private TextView                   textView_driver_value = null;
	private RelativeLayout             relativeLayout_plate2 = null;
	private TextView                   textView_plate2_value = null;
	private RelativeLayout             mLayoutSupplier  = null;
	private TextView                   textView_supplier_value = null;

	private String         mContractIDInput  = null;
	private IBusiness      mBusiness         = null;
	private ContractInfo   mContractInfo     = null;
	/**
	 * Options for the supplier menu, loaded by TaskInit. An empty result aborts the rest of
	 * TaskInit's loading.
	 */
	private List<Option>   mListSupplier     = null;
	/**
	 * Driver menu options. Index 0 is always a placeholder with an empty ID, which is the fallback
	 * selection and also means "no driver" in TaskCheck.
	 */
	private List<Option> mlistDrive = null;
	/**
	 * Plate menu options for the selected driver. TaskInit fills it from the order's driver, and
	 * TaskPlate replaces it when the driver changes.
	 */
	private List<Option> mlistPlate = null;
	private String       mFeederIDInput      = null;
	private FeederInfoTotal mFeederInfoTotal = null;
	/**
	 * Starts as the supplier of the loaded items; the last item read wins. It is replaced by a
	 * menu pick, which also triggers TaskSupplier.
	 */
	private Option         mSupplier         = null;
	private Option		mDriver			  = null;
	private Option		mPlate			  = null;
	/**
	 * Feeds offered by the current supplier, one adapter row each. Never null after TaskInit or
	 * TaskSupplier finish, because an empty result becomes an empty list.
	 */
	private List<MaterielInfo> mListFood     = null;
	/**
	 * Quantity in sub units and (next field) in main units, keyed by supplier ID concatenated with
	 * feed ID. This is the same key used for mMapItem and in the row watchers.
	 */
	private Map<String, Double> mMapSub      = null;
	private Map<String, Double> mMapMain     = null;
	private EditText           mEditViewAddress = null;

	private String sendingIDInput = null;
	/**
	 * Loaded order items that TaskCheck has not yet matched to a feed row. TaskCheck removes each
	 * matched key, and any entries still left are sent as deleted.
	 */
	private Map<String, SendingPlanOfFeedsItem> mMapItem = null;
	/**
	 * Items that an earlier TaskCheck run already took out of mMapItem. A retry after a failed
	 * check or a declined confirmation finds them here instead of treating them as new.
	 */
	private Map<String, SendingPlanOfFeedsItem> mMapItemOld = null;
	/** mMapDelFlag keeps each original item's delete flag as loaded, keyed like mMapItem. */
	private Map<String, String> mMapDelFlag = null;
	/**
	 * The loaded order. TaskCheck edits its record in place and submits this same object as
	 * total_submit.
	 */
	private SendingPlanOfFeedsTotal mTotalOld = null;

	private String strAddress;
	private String strPlate;
	private String strRemark;
	private String strSum;
	private Long mTime;

	/**
	 * Pick dates earlier than this time are rejected by isForm. It is read from the lock-time map
	 * under key "10".
	 */
	private long   lLockDate = 0;
	/**
	 * Non-null while a confirm dialog built from it is showing. The submit button returns early in
	 * that case so only one dialog opens, and every dialog button sets it back to null.
	 */
	private AlertDialog.Builder mBuilder;
	private boolean	isSelectPlate = false;//是否启用车牌手动输入
	/**
	 * When true, the driver is typed into edittext_driver_et, and TaskCheck sends an empty user ID
	 * with that text as the driver name.
	 */
	private boolean	isSelectDriver = false;//是否启用司机手动输入
	private Adapter	adapter = null;
	private RelativeLayout	rela_pack_type = null;
	TextView	tv_pack_type_value = null;
	List<Option> packageTypes;
	Option	packTypeOption = null;
	private TextLatout	layout_warehouse = null;
	private MConfigText	mConfigWarehouse = null;
	private Option		wareHoseOption;
	private List<Option> wareHoseOptions;
	private HttpResultWarehouse httpResultWarehouse = null;
	/**
	 * Day age from TaskInitAge, written as the feeding day of each newly created item in
	 * TaskCheck. It stays 0 when the server returns an empty age.
	 */
	private int strHttpFeedAge=0;//日龄

	//同步K3
	private MConfigText mConfigIsK3=new MConfigText();//K3
	/**
	 * Selected K3 option. TaskInit maps a stored "1" to id "1" and any other stored value to id
	 * "2". While its id is empty, isForm blocks submission when isK3 is on.
	 */
	private Option cOptionK3=new Option();//K3是否同步
	private TextLatout layout_isK3;
	private boolean isK3 = false;

	private HttpResultDriver	httpResultDriver = null;
	/**
	 * Result of the server check in TaskCheck. It is null when the check did not complete, which
	 * onPostExecute reports as a generic failure.
	 */
	private HttpResultBase httpResultBase;

	/**
	 * Binds the views, reads the intent extras and starts loading. All data work happens in the
	 * AsyncTasks started here.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.layout_activity_send_plan_of_food_edit);
		mImageViewLeft    = (ImageView) findViewById(R.id.imageView_left);
		mTextViewCaption  = (TextView) findViewById(R.id.textView_caption);
		// 发料日期
		mLayoutDate     = (TextLatout) findViewById(R.id.layout_date);
		mConfigDate     = new MConfigText();
		// 合同
		mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
		mConfigContract = new MConfigText();
		// 地址
		mEditViewAddress = (EditText) findViewById(R.id.edittext_address);
		// 司机
		mLayoutDriver   = (RelativeLayout) findViewById(R.id.layout_driver);
		textView_driver_value = (TextView) findViewById(R.id.textView_driver_value);

		mLayoutDriverEt = (EditLatout) findViewById(R.id.layout_driver_et);
		edittext_driver_et = (EditText) findViewById(R.id.edittext_driver_et);
		relaDriver = (RelativeLayout) findViewById(R.id.rela_driver);

		// 车牌
		mEditTextPlate  = (EditText) findViewById(R.id.edittext_plate);
		layout_plate = (EditLatout) findViewById(R.id.layout_plate);

		relativeLayout_plate2 = (RelativeLayout) findViewById(R.id.relativeLayout_plate2);
		textView_plate2_value = (TextView) findViewById(R.id.textView_plate2_value);

		//厂商
		mLayoutSupplier = (RelativeLayout) findViewById(R.id.layout_supplier);
		textView_supplier_value = (TextView) findViewById(R.id.textView_supplier_value);
		// 发料明细
		rela_pack_type = (RelativeLayout) findViewById(R.id.rela_pack_type);//包装方式
		tv_pack_type_value = (TextView) findViewById(R.id.tv_pack_type_value);//包装方式
		mListViewSendFood = (NoScrollListview) findViewById(R.id.listView_send_food);

		layout_warehouse = (TextLatout) findViewById(R.id.layout_warehouse);
		mConfigWarehouse = new MConfigText();
		wareHoseOptions = new ArrayList<>();
		wareHoseOption = new Option();

		mEdittextSum    = (EditText) findViewById(R.id.edittext_sum);
		mGridViewPhoto  = (NoScrollGridview) findViewById(R.id.gridView_photo);
		mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
		mButtonSubmit   = (Button) findViewById(R.id.button_submit);
		layout_isK3	= (TextLatout) findViewById(R.id.layout_isK3);
		mConfigIsK3=new MConfigText();
		// 业务接口
		this.mBusiness = MBusinessManager.getInstance();

		// 获得输入参数
		Intent    intentInput    = this.getIntent();
		// 养户
		this.mFeederIDInput      = intentInput.getStringExtra(SendPlanOfFoodEditActivity.C_PARAM_INPUT_FEEDER_ID_4_WEB);
		// 当前合同
		this.mContractIDInput    = intentInput.getStringExtra(SendPlanOfFoodEditActivity.C_PARAM_INPUT_CONTRACT_ID_4_WEB);

		/**
		 * C_PARAM_IS_REMIND_TYPE：  从完善信息提醒进入  true
		 *                          不是  false
		 */
		this.isRemind = intentInput.getBooleanExtra("C_PARAM_IS_REMIND_TYPE",false);

		this.sendingIDInput      = intentInput.getStringExtra(SendPlanOfFoodEditActivity.C_PARAM_SENDING_PLAN_ID);

		// Reminder entries first confirm that the feeder is accessible (TaskInitRemind), which
		// then starts TaskInit. Other entries go straight to TaskInit.
		if (this.isRemind) {
			new TaskInitRemind().execute();
		} else {
			new TaskInit().execute();
		}


	}

	/**
	 * Drops the view and data references and resets the lock date.
	 */
	protected void onDestroy() {
		super.onDestroy();
		mImageViewLeft    = null;
		mTextViewCaption  = null;
		mListViewSendFood = null;
		mEditTextPlate    = null;
		mEdittextSum      = null;
		mEditTextRemark   = null;
		mButtonSubmit     = null;
		mGridViewPhoto    = null;
		mLayoutDate       = null;
		mConfigDate       = null;
		mLayoutContract   = null;
		mConfigContract   = null;
		mLayoutDriver     = null;
		mLayoutSupplier   = null;
		mContractIDInput  = null;
		mBusiness         = null;
		mContractInfo     = null;
		mListSupplier     = null;
		mlistDrive        = null;
		mFeederIDInput    = null;
		mFeederInfoTotal  = null;
		mSupplier         = null;
		mListFood         = null;
		mMapSub           = null;
		mMapMain          = null;
		mEditViewAddress  = null;
		sendingIDInput    = null;
		mMapItem          = null;
		mTotalOld         = null;
		lLockDate         = 0;
	}

	/**
	 * Adds up every value in mMapMain and in mMapSub and shows the main total, to two decimals, in
	 * the read-only sum field. It returns true only when the main total is at least 0.000005.
	 * Example: main {k1: 2.5, k2: 1.25} shows "3.75" and returns true. All-zero or empty maps
	 * clear the field and return false. An exception, such as null maps before TaskInit ends, also
	 * returns false.
	 */
	private boolean uPSum() {
		//合计框不可编辑
		boolean  lReturn    = false;
		double   dbMSum     = 0;
		double   dbSSum     = 0;

		String  strMsum     = "";
		String  strSsum     = "";
		try {
			//查找主单位数量
			Iterator<String> itMain = this.mMapMain.keySet().iterator();
			while (itMain.hasNext()) {
				String strMainName = itMain.next();
				dbMSum = Arith.add(dbMSum, this.mMapMain.get(strMainName));
			}

			//查找小单位数量
			Iterator<String> it = this.mMapSub.keySet().iterator();
			while (it.hasNext()) {
				String strSubName = it.next();
				dbSSum = Arith.add(dbSSum, this.mMapSub.get(strSubName));
			}

			lReturn = true;
			strMsum = String.format("%.02f", dbMSum);
			strSsum = String.format("%.02f", dbSSum);

			int    iCompare = 0; //小单位合计比较值
			// Totals below this threshold count as zero, so the field shows empty rather than
			// "0.00".
			if (dbMSum < 0.000005) {
				strMsum  = "";
				lReturn  = false;
			}

			if (dbSSum < 0.000005) {
				iCompare = -1;
			} else if (dbSSum == 0.000005) {
				iCompare = 0;
			} else {
				iCompare = 1;
			}

			mEdittextSum.setText(strMsum);//同步显示数量
			// The total is derived from the rows, so the user cannot type into it.
			mEdittextSum.setEnabled(false);

		} catch (Exception e) {
			e.printStackTrace();
		}

		return lReturn;
	}

	/**
	 * Validates the form in a fixed order. Each failure shows a toast and throws to the catch, so
	 * the method returns false at the first problem. On success it leaves mTime, strAddress,
	 * strPlate, strSum and strRemark set for TaskCheck to read. It also calls uPSum, which
	 * refreshes the shown total.
	 */
	private boolean isForm() {
		boolean  lReturn = false;

		try {
			// 检查发料日期
			this.mTime = (Long) this.mLayoutDate.getTag();
			if (this.mTime == null) {
				Toast.makeText(this, this.getString(R.string.spof_select_date), Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			// Example: if the lock date is the first of a month, any pick date before it is
			// refused, and the toast shows the lock date formatted as yyyy-MM-dd.
			if (this.mTime < this.lLockDate) {
				String strDesc = this.mBusiness.DateLong2String("yyyy-MM-dd", this.lLockDate);
				Toast.makeText(this, strDesc + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			// 检查合同
			if (this.mContractInfo == null) {
				Toast.makeText(this, this.getString(R.string.spof_select_contract), Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			// 地址
			this.strAddress = this.mEditViewAddress.getText().toString();
			if (this.strAddress == null) {
				Toast.makeText(this, this.getString(R.string.spof_input_address), Toast.LENGTH_SHORT).show();
				this.mEditViewAddress.requestFocus();
				throw new Exception("");
			}
			// 车牌
			if(this.isSelectPlate) {
				this.strPlate = this.mEditTextPlate.getText().toString();
			} else {
				if(this.mPlate != null) {
					this.strPlate = this.mPlate.getName();
				}else{
					this.strPlate = "";
				}
			}

			//K3
			if(this.isK3==true && NullUtil.isNull(cOptionK3.getId())){
				Toast.makeText(this, "请选择是否推送饲料厂", Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			// 检查供应商
			if (this.mSupplier == null) {
				Toast.makeText(this, this.getString(R.string.spof_select_supplier), Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}

			// 数量
			this.strSum     = this.mEdittextSum.getText().toString();
			if (this.strSum != null) {
			} else {
				Toast.makeText(this, this.getString(R.string.spof_input_food), Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
				//更新合计
			if (!this.uPSum()) {
				String  strDesc = this.getString(R.string.recv_4_please_input_send_feed_info);
				Toast.makeText(this, strDesc, Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			// 备注
			this.strRemark  = this.mEditTextRemark.getText().toString();
			lReturn         = true;
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
		}
		return lReturn;
	}

	/**
	 * TaskCheck builds total_submit from mTotalOld plus the edited rows and asks the server to
	 * check it. Any exception, including a missing price history, makes doInBackground return
	 * false and leaves httpResultBase null.
	 */
	private class TaskCheck extends AsyncTask<Integer, Integer, Boolean> {
		/**
		 * Captured in onPreExecute, because the EditText is read on the UI thread and
		 * doInBackground runs off it.
		 */
		private String driverStr;
		protected void onPreExecute() {
			SendPlanOfFoodEditActivity.this.showWaitingDialog(false);
			// Cleared so that onPostExecute can tell a finished check from one that threw before
			// getting a result.
			SendPlanOfFoodEditActivity.this.httpResultBase = null;

			driverStr = edittext_driver_et.getText().toString();//司机名称
		}

		protected Boolean doInBackground(Integer... arg0) {
			boolean lReturn = false;

			//报料明细
			List<SendingPlanOfFeedsItem> listItemNew = null;
			SendingPlanOfFeeds           recordNew   = null;
			//当前用户
			UserInfo                     recordUser  = null;
			String                       strKey      = null;
			String                       strFeederID = null;
			String                       strSupplierID  = null;
			String                       strProducerID  = null;
			String                       strSOnly       = null;
			String                       strConfigKey   = null;
			String                       strConfigValue = null;

			try {
				// Without the feeder's base info the order cannot be filled, so the check ends as
				// a failure.
				if (SendPlanOfFoodEditActivity.this.mFeederInfoTotal == null) {
					throw new Exception("");
				}

				// 养户基本信息
				FeederBaseInfo infoBase = SendPlanOfFoodEditActivity.this.mFeederInfoTotal.getBaseInfo();

				//获取默认状态值
				strConfigKey    = String.format("%s-D-C", "YHSQ");
				// Default status for every item this run writes. It falls back to "D10" when the
				// server returns nothing.
				strConfigValue  = SendPlanOfFoodEditActivity.this.mBusiness.GetConfigFromServer(strConfigKey);
				if (strConfigValue != null && !strConfigValue.isEmpty()) {
				} else {
					strConfigValue = "D10";
				}

				// Creation time stamped on the record and on every written item.
				long   lTime      = MTimeManager.getCurrentTime(SendPlanOfFoodEditActivity.this);
				List<ContractFoodY> listFoodPrice   = null;

				// Contract feed prices, used only when the contract's price source is "1".
				listFoodPrice = SendPlanOfFoodEditActivity.this.mBusiness.D_GetContractTotal(SendPlanOfFoodEditActivity.this.mContractInfo.getId()).getListFoodPrice();
				//price 来源  1:从价格协议来的, 其他：并非来源价格协议
				String strPriceFrom = SendPlanOfFoodEditActivity.this.mContractInfo.getPriceFrom();
				if (strPriceFrom != null && !strPriceFrom.isEmpty()) {
					if (strPriceFrom.equals("1")) {
						SendPlanOfFoodEditActivity.this.mPriceContract = true;
					} else {
						SendPlanOfFoodEditActivity.this.mPriceContract = false;
					}
				} else {
					SendPlanOfFoodEditActivity.this.mPriceContract = false;
				}
				// 查找合同状态, 从合同状态来查找出当前的合同状态
				ContractState recordContractState = SendPlanOfFoodEditActivity.this.mBusiness.D_GetContractState(SendPlanOfFoodEditActivity.this.mContractInfo.getId());

				// 根据合同状态ID，得出对应的接收子期号列表
				List<RecvChildTotal4Feeder_Y>  listChildTotal = SendPlanOfFoodEditActivity.this.mBusiness.Y_GetRecvChildRecordListByContractID(recordContractState.getContractid());
				if (listChildTotal != null && !listChildTotal.isEmpty()) {
					SendPlanOfFoodEditActivity.this.mBusiness.D_GetRecvChildInfo(listChildTotal, SendPlanOfFoodEditActivity.this.mTime);
				}

				recordUser = SendPlanOfFoodEditActivity.this.mBusiness.GetUserInfo();
				// total_submit refers to the same object as mTotalOld, so the edits below also
				// change the loaded order. A second attempt therefore starts from the
				// already-edited record.
				SendPlanOfFoodEditActivity.this.total_submit = SendPlanOfFoodEditActivity.this.mTotalOld;

				SendingPlanOfFeeds record    = SendPlanOfFoodEditActivity.this.mTotalOld.getRecord();
				Double dbCostPrice   = null;
				Double dbPrice       = null;
				Double dbCostAmount  = null;
				Double dbTotalCost   = null;
				Double dbCostPriceAll   = new Double(0);
				Double dbPriceAll       = new Double(0);
				MaterielPriceHistory recordHistory  = null;
				listItemNew                         = new ArrayList<SendingPlanOfFeedsItem>();
				String strID                        = record.getId();
				// One pass per feed row of the current supplier. strSOnly is supplier ID plus feed
				// ID, the key shared with mMapMain and the item maps.
				for (MaterielInfo materielInfo : SendPlanOfFoodEditActivity.this.mListFood) {
					strFeederID     = materielInfo.getId();
					strSupplierID   = materielInfo.getSuplierid();
					strProducerID   = materielInfo.getProducerid();
					strSOnly        = strSupplierID + strFeederID;

					String subid = materielInfo.getSubCategoryid();
					Double db = SendPlanOfFoodEditActivity.this.mMapMain.get(strSOnly);
					// Only feeds with a main quantity of at least 0.000005 are written as live
					// items. Zero or missing quantities go to the else branch below.
					if (db != null && !(db < 0.000005)) {
						String     costPrice  = null;
						String     pickingPrice  = null;
						// Any feed with a quantity needs a price history with a cost price for the
						// pick date. A missing one throws, which fails the whole check and ends in
						// the generic failure toast.
						recordHistory   = SendPlanOfFoodEditActivity.this.mBusiness.Y_GetMaterielPriceHistory(strFeederID, strProducerID, strSupplierID, SendPlanOfFoodEditActivity.this.mTime);

						if (recordHistory == null) {
							throw new Exception("");
						}

						costPrice   = recordHistory.getCostPrice();
						if (costPrice == null || costPrice.isEmpty()) {
							throw new Exception("");
						}
						dbCostPrice      = Arith.parseD(costPrice);
						// In contract-price mode, dbPrice starts at 0. The loop walks the contract
						// prices in order. Entries before the matching feed category set dbPrice
						// to the packing price when that price is numeric. The matching entry sets
						// its own price, or the packing price if its price is empty, and ends the
						// loop. A contract with no prices takes the packing price.
						if(SendPlanOfFoodEditActivity.this.mPriceContract){
							dbPrice = new Double(0);
							if(listFoodPrice != null && !listFoodPrice.isEmpty()){
								for (ContractFoodY info : listFoodPrice) {
									// Example: contract prices [category A "2.1", category B
									// "2.4"], a feed in category B, and a packing price of "2.0".
									// Entry A does not match and sets dbPrice to 2.0; entry B
									// matches and sets it to 2.4.
									if(info.getFeedcategoryid().equals(subid)){
										String str = info.getPrice();
										if(str != null && !str.isEmpty()){
											dbPrice = Arith.parseD(str);
										}else {
											dbPrice  = Arith.parseD(materielInfo.getPackingPrice());
										}
										break;
									}
									if(ConvertUtil.isDouble(materielInfo.getPackingPrice())){
										dbPrice = Arith.parseD(materielInfo.getPackingPrice());
									}
								}
							}else if(ConvertUtil.isDouble(materielInfo.getPackingPrice())){
								dbPrice = Arith.parseD(materielInfo.getPackingPrice());
							}
						}else {
							// Outside contract-price mode the history's picking price is used, or
							// 0 when it is empty.
							pickingPrice = recordHistory.getPickingPrice();
							if(pickingPrice!=null && !pickingPrice.isEmpty()){
								dbPrice = Arith.parseD(pickingPrice);
							} else {
								dbPrice = new Double(0);
							}
						}
						// Example: quantity 2, cost price 1.5 and price 2.4 give a cost amount of
						// 3.0 and a total of 4.8. Both values are added to the order-level sums.
						dbCostAmount     = Arith.mul(db, dbCostPrice);
						dbTotalCost         = Arith.mul(db, dbPrice);
						dbCostPriceAll   = Arith.add(dbCostPriceAll, dbCostAmount);
						dbPriceAll      = Arith.add(dbPriceAll, dbTotalCost);
						//更新或新增
						SendingPlanOfFeedsItem recordItemOld = SendPlanOfFoodEditActivity.this.mMapItemOld.get(strSOnly);

						SendingPlanOfFeedsItem recordItem    = null;
						if (recordItemOld != null) {
							recordItem  = recordItemOld;
						} else {
							recordItem  = SendPlanOfFoodEditActivity.this.mMapItem.get(strSOnly);
							//记录到mMapItemOld
							SendPlanOfFoodEditActivity.this.mMapItemOld.put(strSOnly, recordItem);
						}
						// Removed so that the loop over leftover items does not also mark this
						// item as deleted.
						SendPlanOfFoodEditActivity.this.mMapItem.remove(strSOnly);

						//更新或添加
						if (recordItem == null) {
							recordItem  = new SendingPlanOfFeedsItem();
							recordItem.setAmount(String.format("%.02f", db));
							recordItem.setConvertunit(materielInfo.getConvertUnits());
							recordItem.setCostamount(String.format("%.04f", dbCostAmount));
							recordItem.setCostprice(String.format("%.04f", dbCostPrice));
							recordItem.setCreatedAt(lTime);
							recordItem.setFeedbatchcode(materielInfo.getFeedbatchcode());
							recordItem.setFeedcode(materielInfo.getCode());
							recordItem.setFeedid(materielInfo.getId());
							recordItem.setFeedingday(SendPlanOfFoodEditActivity.this.strHttpFeedAge);
							recordItem.setFeedname(materielInfo.getName());
							recordItem.setFeedtypeid(materielInfo.getSubCategoryid());
							recordItem.setFeedtypename(materielInfo.getSubCategoryName());
							recordItem.setId(SendPlanOfFoodEditActivity.this.mBusiness.BuildSendingPlanOfFeedsItemID4Web());
							recordItem.setMainunit(materielInfo.getMainUnits());
							recordItem.setMaterielid(materielInfo.getCategoryid());
							recordItem.setMaterielname(materielInfo.getCategoryName());
							recordItem.setPrice(String.format("%.02f", dbPrice));
							recordItem.setProducer(materielInfo.getProducer());
							recordItem.setProducerid(materielInfo.getProducerid());
							recordItem.setRemark(SendPlanOfFoodEditActivity.this.strRemark);
							recordItem.setSubunit(materielInfo.getSubUnits());
							recordItem.setSuplier(SendPlanOfFoodEditActivity.this.mSupplier.getName());
							recordItem.setSuplierid(SendPlanOfFoodEditActivity.this.mSupplier.getId());
							recordItem.setTotalcost(String.format("%.02f", dbTotalCost));
							recordItem.setParentid(strID);
							recordItem.setDstatus(strConfigValue);
							listItemNew.add(recordItem);
						} else {
							recordItem.setCreatedAt(lTime);
							recordItem.setAmount(String.format("%.02f", db));
							recordItem.setCostamount(String.format("%.02f", dbCostAmount));
							recordItem.setFeedbatchcode(materielInfo.getFeedbatchcode());
							recordItem.setProducer(materielInfo.getProducer());
							recordItem.setCostprice(String.format("%.04f", dbCostPrice));
							recordItem.setPrice(String.format("%.04f", dbPrice));
							recordItem.setProducerid(materielInfo.getProducerid());
							recordItem.setRemark(SendPlanOfFoodEditActivity.this.strRemark);
							recordItem.setSuplier(materielInfo.getSuplier());
							recordItem.setSuplierid(materielInfo.getSuplierid());
							recordItem.setTotalcost(String.format("%.02f", dbTotalCost));
							recordItem.setDstatus(strConfigValue);
							recordItem.setNewRecord("false");
							recordItem.setDelFlag(SendPlanOfFoodEditActivity.this.mMapDelFlag.get(strSOnly));
							listItemNew.add(recordItem);
						}
					}
					else {
						SendingPlanOfFeedsItem recordItemTemp = SendPlanOfFoodEditActivity.this.mMapItemOld.get(strSOnly);
						if( recordItemTemp == null ){

							recordItemTemp = SendPlanOfFoodEditActivity.this.mMapItem.get(strSOnly);
							SendPlanOfFoodEditActivity.this.mMapItem.remove(strSOnly);

							if (recordItemTemp != null) {
								recordItemTemp.setNewRecord("false");
								recordItemTemp.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
								SendPlanOfFoodEditActivity.this.mMapItemOld.put(strSOnly, recordItemTemp);
								listItemNew.add(recordItemTemp);
							}
						} else {
							recordItemTemp.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
							listItemNew.add(recordItemTemp);
						}
					}
				}
				//未被选择的原明细标记删除后添加
				if (SendPlanOfFoodEditActivity.this.mMapItem != null && !SendPlanOfFoodEditActivity.this.mMapItem.isEmpty()) {
					Iterator<String> it = SendPlanOfFoodEditActivity.this.mMapItem.keySet().iterator();
					while (it.hasNext()) {
						strKey = it.next();
						SendingPlanOfFeedsItem recordItem  = SendPlanOfFoodEditActivity.this.mMapItem.get(strKey);
						recordItem.setNewRecord("false");
						recordItem.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
						listItemNew.add(recordItem);
					}
				}

				// 更新报料信息
				recordNew   = record;
				recordNew.setAddress(SendPlanOfFoodEditActivity.this.strAddress);
				recordNew.setBatchcode(SendPlanOfFoodEditActivity.this.mContractInfo.getBatchCode());
				recordNew.setContractid(SendPlanOfFoodEditActivity.this.mContractInfo.getId());
				recordNew.setCostamount(String.format("%.02f", dbCostPriceAll));
				recordNew.setCreatedAt(lTime);
				recordNew.setFarmerid(infoBase.getFeederID());
				recordNew.setFarmername(infoBase.getName());
				recordNew.setPhone(infoBase.getPhone());
				recordNew.setPickdate(SendPlanOfFoodEditActivity.this.mTime);//配料日期
				recordNew.setPickinguserid(recordUser.getUserID());
				recordNew.setPicktype("P10");
				recordNew.setPlate(SendPlanOfFoodEditActivity.this.strPlate);
				recordNew.setPricedate(null);
				//包装方式
				if(isPackType==true){
					recordNew.setTypePackaging(packTypeOption.getId());
				}
				recordNew.setRemark(SendPlanOfFoodEditActivity.this.strRemark);
				recordNew.setSuplier(SendPlanOfFoodEditActivity.this.mSupplier.getName());
				recordNew.setSuplierid(SendPlanOfFoodEditActivity.this.mSupplier.getId());
				recordNew.setWarehouseid(SendPlanOfFoodEditActivity.this.wareHoseOption.getId());
				recordNew.setWarehousename(SendPlanOfFoodEditActivity.this.wareHoseOption.getName());
				recordNew.setSyncStatus(SendPlanOfFoodEditActivity.this.mContractInfo.getSyncStatus());
				recordNew.setTotalcost(String.format("%.02f", dbPriceAll));
				//司机

				if(isSelectDriver) {
					recordNew.setUserid("");
					recordNew.setUsername(driverStr);
				}
				else{
					if(SendPlanOfFoodEditActivity.this.mDriver != null) {
						if(TextUtils.isEmpty(SendPlanOfFoodEditActivity.this.mDriver.getId())) {
							recordNew.setUserid("");
							recordNew.setUsername("");
						}else{
							recordNew.setUserid(SendPlanOfFoodEditActivity.this.mDriver.getId());
							recordNew.setUsername(SendPlanOfFoodEditActivity.this.mDriver.getName());
						}
					}else{
						recordNew.setUserid("");
						recordNew.setUsername("");
					}
				}

				if(SendPlanOfFoodEditActivity.this.isK3==true){
					recordNew.setSyncK3(cOptionK3.getId());
				}

				Log.d("cc","strPlate=" + strPlate);
				Log.d("cc","Userid=" + recordNew.getUserid());
				Log.d("cc","Username=" + recordNew.getUsername());
				recordNew.setNewRecord("false");
				String strZT = recordNew.getDstatus();
				// total_submit already holds this same record object, so the fields set above are
				// sent either way. setRecord is called only for an empty or "C30" status.
				if(strZT == null ||strZT.isEmpty() || "C30".equalsIgnoreCase(strZT)){
					SendPlanOfFoodEditActivity.this.total_submit.setRecord(recordNew);
				}
				SendPlanOfFoodEditActivity.this.total_submit.setListItem(listItemNew);
				// Asks the server to check the assembled order. The result decides what
				// onPostExecute does.
				SendPlanOfFoodEditActivity.this.httpResultBase = SendPlanOfFoodEditActivity.this.mBusiness.Y_CheckSendingPlanOfFeeds(SendPlanOfFoodEditActivity.this.total_submit);
				lReturn = SendPlanOfFoodEditActivity.this.httpResultBase.isResult();

			} catch (Exception e) {
				e.printStackTrace();
			}
			return lReturn;
		}

		protected void onPostExecute(Boolean result) {
			try {
				// Hidden first, so that the dialog TaskSubmit shows stays up while it uploads.
				SendPlanOfFoodEditActivity.this.hideWaitingDialog();
				// Three outcomes: code 200 and a passing result submit at once; code 200 with a
				// failing result asks the user to confirm, using the server's message; any other
				// code shows the server's description. A null result means the check threw.
				if (SendPlanOfFoodEditActivity.this.httpResultBase != null && SendPlanOfFoodEditActivity.this.httpResultBase.getErrorCode()==200 && SendPlanOfFoodEditActivity.this.httpResultBase.isResult())
				{
					//提交数据
					TaskSubmit task=new TaskSubmit();
					task.execute();
				}
				else if(SendPlanOfFoodEditActivity.this.httpResultBase != null && SendPlanOfFoodEditActivity.this.httpResultBase.getErrorCode()==200){
					String str = SendPlanOfFoodEditActivity.this.httpResultBase.getErrorDesc();
					str = str +" 您确定现在提交吗？";
					// mBuilder is reset by both buttons, which re-arms the submit button's guard.
					SendPlanOfFoodEditActivity.this.mBuilder = new AlertDialog.Builder(SendPlanOfFoodEditActivity.this.mBaseContext);
					SendPlanOfFoodEditActivity.this.mBuilder.setTitle(SendPlanOfFoodEditActivity.this.getString(R.string.static_remind)).setMessage(str).setPositiveButton(SendPlanOfFoodEditActivity.this.getString(R.string.static_yes), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SendPlanOfFoodEditActivity.this.mBuilder = null;
							TaskSubmit task=new TaskSubmit();
							task.execute();
						}
					}).setNegativeButton(SendPlanOfFoodEditActivity.this.getString(R.string.static_no), new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							SendPlanOfFoodEditActivity.this.mBuilder = null;

						}
					})
							//设置dialog不能针对返回键
							.setCancelable(false).create().show();
				}
				else if(SendPlanOfFoodEditActivity.this.httpResultBase != null){
					Toast.makeText(SendPlanOfFoodEditActivity.this, SendPlanOfFoodEditActivity.this.httpResultBase.getErrorDesc(), Toast.LENGTH_SHORT).show();
				}
				else {
					Toast.makeText(SendPlanOfFoodEditActivity.this, "提交失败，请稍后再试！", Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 提交
	 */
	private SendingPlanOfFeedsTotal total_submit = null;

	/**
	 * Uploads total_submit and saves it locally only after the upload reports success, so the
	 * local copy never gets ahead of the server.
	 */
	private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
		MResult<Void> tResult = null;

		protected void onPreExecute() {
			SendPlanOfFoodEditActivity.this.showWaitingDialog(false);
		}

		protected Boolean doInBackground(Void... arg0) {
			boolean	lReturn		= false;
			try {
				tResult = SendPlanOfFoodEditActivity.this.mBusiness.Y_UploadSendingPlanOfFeeds_new(SendPlanOfFoodEditActivity.this.total_submit);
				if(tResult.getResult())
				{
					//提交成功后保存
					SendPlanOfFoodEditActivity.this.mBusiness.Y_AddSendingPlanOfFeeds(SendPlanOfFoodEditActivity.this.total_submit);
				}

				lReturn = tResult.getResult();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return lReturn;
		}

		protected void onPostExecute(Boolean result) {
			try {
				// On failure the upload's own error description is shown.
				if (result == null || !result) {
					Toast.makeText(SendPlanOfFoodEditActivity.this, tResult.getErrorDesc(), Toast.LENGTH_SHORT).show();
				} else {
					Toast.makeText(SendPlanOfFoodEditActivity.this, SendPlanOfFoodEditActivity.this.getString(R.string.spof_edit_success), Toast.LENGTH_SHORT).show();
					// RESULT_OK tells the calling screen the order changed before this one closes.
					SendPlanOfFoodEditActivity.this.setResult(RESULT_OK);
					SendPlanOfFoodEditActivity.this.finish();
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Hidden in finally so the waiting dialog goes away on both success and error
				// paths.
				SendPlanOfFoodEditActivity.this.hideWaitingDialog();
			}
		}
	}

	/**
	 * 饲料适配器
	 */
	private class Adapter extends BaseAdapter {
		/**
		 * Rows for mListFood. Each row's watchers write the quantities for its feed into the
		 * activity's mMapMain and mMapSub.
		 */
		private List<MaterielInfo> mListData = null;
		private Activity mActivity = null;

		public Adapter(Activity activity) {
			this.mActivity = activity;
		}

		public void setData(List<MaterielInfo> listData) {
			this.mListData = listData;
			this.notifyDataSetChanged();
		}

		public int getCount() {
			int iReturn = 0;
			try {
				iReturn = this.mListData.size();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return iReturn;
		}

		public MaterielInfo getItem(int position) {
			MaterielInfo record = null;
			try {
				record = this.mListData.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return record;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row and new watchers on every call instead of reusing the recycled
		 * view. Shown quantities are read back from mMapMain and mMapSub, so values survive
		 * re-binding.
		 */
		public View getView(int i, View view, ViewGroup viewgroup) {
			View rowView = null;

			try {
				final ViewHold finalHold = new ViewHold();
				LayoutInflater mInflater = LayoutInflater.from(this.mActivity);
				View vRow = mInflater.inflate(R.layout.layout_list_send_food_edit, null);

				finalHold.textType   = (TextView) vRow.findViewById(R.id.textView_food_type);
				finalHold.textName   = (TextView) vRow.findViewById(R.id.textView_food_name);
				finalHold.textStockunit = (TextView) vRow.findViewById(R.id.textView_stock_unit);
				finalHold.textStocknumber = (TextView) vRow.findViewById(R.id.textView_stock_number);
				finalHold.textUnitMain   = (TextView) vRow.findViewById(R.id.textView_unit_main);
				finalHold.textNumberMain = (EditText) vRow.findViewById(R.id.edittext_number_main);
				finalHold.textUnitSub    = (TextView) vRow.findViewById(R.id.textView_unit_sub);
				finalHold.textNumberSub  = (EditText) vRow.findViewById(R.id.edittext_number_sub);
				finalHold.layoutStock = (LinearLayout) vRow.findViewById(R.id.layout_stock);
				finalHold.layoutMain  = (EditLatout) vRow.findViewById(R.id.layout_main);
				finalHold.layoutSub   = (EditLatout) vRow.findViewById(R.id.layout_sub);

				vRow.setTag(finalHold);

				finalHold.layoutStock.setVisibility(View.GONE);

				MaterielInfo record = this.mListData.get(i);
				String strFoodName    = record.getName();
				String strFoodType    = record.getSubCategoryName();
				String strSubUnit     = record.getSubUnits();
				String strMainUnit    = record.getMainUnits();
				String strRatio  	  = record.getConvertUnits();
				String strSpecName    = record.getStandard();
				if (strSpecName != null && !strSpecName.isEmpty()) {
					strFoodName += String.format("(%s)", strSpecName);
				}

				finalHold.textName.setText(strFoodName);
				finalHold.textType.setText(NullUtil.nullToStr(strFoodType));
				// A conversion ratio makes the sub-unit quantity line visible next to the main
				// unit.
				if (strRatio != null && !strRatio.isEmpty()) {
					finalHold.textUnitSub.setText(String.format("数量(%s): ", strSubUnit));
					finalHold.textUnitMain.setText(String.format("数量(%s): ", strMainUnit));
					finalHold.layoutSub.setVisibility(View.VISIBLE);
				} else {
					finalHold.textUnitMain.setText(String.format("数量(%s): ", strMainUnit));
					finalHold.layoutSub.setVisibility(View.GONE);
				}

				// A missing sub unit, or one equal to the main unit, makes the row main-unit only
				// (ISSubNull).
				if (strSubUnit == null || strSubUnit.isEmpty()|| strSubUnit.equals(strMainUnit)) {
					finalHold.ISSubNull = true;
				} else {
					finalHold.ISSubNull = false;
				}
				// Same supplier-plus-feed key used by TaskInit and TaskCheck, so the maps line up
				// with the loaded items.
				final String strKey = record.getSuplierid()+record.getId();
				finalHold.watcherMain = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					@Override
					public void afterTextChanged(Editable etd) {
						// Replaces this feed's entries. Empty text counts as 0. When the row has a
						// distinct sub unit, the sub quantity is derived with Main2Sub and shown
						// to two decimals. Both values are then stored and the total is refreshed.
						try {
							SendPlanOfFoodEditActivity.this.mMapMain.remove(strKey);
							SendPlanOfFoodEditActivity.this.mMapSub.remove(strKey);
							String  strNum  = etd.toString();
							Double  dbMain  = new Double(0);
							Double  dbSub   = new Double(0);
							if (strNum == null || strNum.isEmpty()) {

							} else {
								dbMain = Arith.parseD(strNum);
							}
							if (!finalHold.ISSubNull) {//有小单位
								// A near-zero main quantity clears the sub field and stores 0
								// instead of converting.
								if (dbMain < 0.000005) {
									finalHold.textNumberSub.setText("");
									dbSub = new Double(0);
								} else {
									dbSub    = SendPlanOfFoodEditActivity.this.mBusiness.Main2Sub(strRatio, dbMain);
									finalHold.textNumberSub.setText(String.format("%.02f", dbSub));
								}
							}
							SendPlanOfFoodEditActivity.this.mMapMain.put(strKey, dbMain);
							Double db = SendPlanOfFoodEditActivity.this.mMapSub.get(strKey);//原小单位数量
							SendPlanOfFoodEditActivity.this.mMapSub.put(strKey, dbSub);//添加新小单位数量
							SendPlanOfFoodEditActivity.this.uPSum();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}};
				finalHold.watcherSub = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}
					@Override
					public void afterTextChanged(Editable etd) {
						// Reverse of watcherMain: a typed sub quantity is turned into main units
						// with Sub2Main. Empty text clears the main field and stores zeros for
						// both.
						try {
							SendPlanOfFoodEditActivity.this.mMapMain.remove(strKey);
							SendPlanOfFoodEditActivity.this.mMapSub.remove(strKey);
							String  strNum  = etd.toString();
							Double  dbMain  = new Double(0);
							Double  dbSub   = new Double(0);
							if (strNum == null || strNum.isEmpty()) {
								finalHold.textNumberMain.setText("");
							} else {
								dbSub  = Arith.parseD(strNum);
								dbMain = SendPlanOfFoodEditActivity.this.mBusiness.Sub2Main(strRatio, dbSub);
								finalHold.textNumberMain.setText(String.format("%.02f", dbMain));
							}
							SendPlanOfFoodEditActivity.this.mMapMain.put(strKey, dbMain);
							SendPlanOfFoodEditActivity.this.mMapSub.put(strKey, dbSub);
							SendPlanOfFoodEditActivity.this.uPSum();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};

				finalHold.layoutMain.setWatCher(finalHold.watcherMain);
				finalHold.layoutSub.setWatCher(finalHold.watcherSub);

				// Main-only rows take direct input. Rows with a distinct sub unit disable the main
				// field and show both stored quantities.
				if (finalHold.ISSubNull) {
					finalHold.textNumberMain.setEnabled(true);
					finalHold.layoutSub.setVisibility(View.GONE);
					Double   dbMain      = SendPlanOfFoodEditActivity.this.mMapMain.get(strKey);
					if (dbMain == null) {dbMain = new Double(0);}
					// Stored values below 0.000005 show as empty rather than "0.00".
					if (dbMain < 0.000005) {
						finalHold.textNumberMain.setText("");
					} else {
						finalHold.textNumberMain.setText(String.format("%.02f", dbMain));
					}
				} else {
					finalHold.textNumberMain.setEnabled(false);
					finalHold.layoutSub.setVisibility(View.VISIBLE);
					finalHold.layoutSub.setEnabled(false);
					finalHold.textUnitSub.setText(String.format("数量(%s): ", strSubUnit));
					//主单位字段
					Double   dbMain      = SendPlanOfFoodEditActivity.this.mMapMain.get(strKey);
					if (dbMain == null) {dbMain = new Double(0);}
					if (dbMain < 0.000005) {
						finalHold.textNumberMain.setText("");
					} else {
						finalHold.textNumberMain.setText(String.format("%.02f", dbMain));
					}
					//副单位字段
					Double   dbSub      = SendPlanOfFoodEditActivity.this.mMapSub.get(strKey);
					if (dbSub == null) {dbSub = new Double(0);}
					if (dbSub < 0.000005) {
						finalHold.textNumberSub.setText("");
					} else {
						finalHold.textNumberSub.setText(String.format("%.02f", dbSub));
					}
				}

				rowView = vRow;

			} catch (Exception e) {
				e.printStackTrace();
				this.mActivity.finish();
			}

			return rowView;
		}

		/**
		 * Holds one row's views and watchers. It is set as the row's tag, but getView builds a new
		 * one on every call.
		 */
		class ViewHold {
			public TextView textType = null;
			public TextView textName = null;
			public TextView textStockunit = null;
			public TextView textStocknumber = null;
			public TextView textUnitMain = null;
			public EditText textNumberMain = null;
			public TextView textUnitSub = null;
			public EditText textNumberSub = null;
			public TextWatcher watcherMain = null;
			public TextWatcher watcherSub = null;

			public LinearLayout layoutStock = null;
			public EditLatout layoutMain = null;
			public EditLatout layoutSub = null;

			public boolean ISSubNull = false;
		}
	}

	/**
	 * 初始化
	 */
	class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
		final SendPlanOfFoodEditActivity activity = SendPlanOfFoodEditActivity.this;
		/**
		 * Sets the caption and back action, and closes the screen when the feeder or contract ID
		 * extra is missing.
		 */
		protected void onPreExecute() {
			try {
				SendPlanOfFoodEditActivity.this.mTextViewCaption.setText("修改报料申请");
				SendPlanOfFoodEditActivity.this.mImageViewLeft.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						SendPlanOfFoodEditActivity.this.finish();
					}
				});

				if (SendPlanOfFoodEditActivity.this.mContractIDInput == null || SendPlanOfFoodEditActivity.this.mContractIDInput.isEmpty() || SendPlanOfFoodEditActivity.this.mFeederIDInput == null || SendPlanOfFoodEditActivity.this.mFeederIDInput.isEmpty()) {
					Toast.makeText(SendPlanOfFoodEditActivity.this.mContext, "初始化失败", Toast.LENGTH_SHORT).show();
					SendPlanOfFoodEditActivity.this.finish();
				}

			} catch (Exception e) {
				e.printStackTrace();
				this.cancel(true);
			} finally {
			}
		}

		/**
		 * Loads in order: lock date, materiel data, feeder, warehouses, contract, order,
		 * suppliers, feeds, drivers, plates, quantities, flags. Any throw skips the remaining
		 * loads and returns false. onPostExecute still runs and works with whatever was loaded.
		 */
		protected Boolean doInBackground(Integer... arg0) {
			boolean	lReturn		= true;
			SendingPlanOfFeedsItem recordItem = null;
			String	strSON = null;

			try {
				SendPlanOfFoodEditActivity.this.packTypeOption = new Option();
				// A missing map entry throws on unboxing to long, which is caught and ends the
				// load as failed.
				SendPlanOfFoodEditActivity.this.lLockDate	= MSystemSetting.C_MAP_LOCK_TIME.get("10");
				SendPlanOfFoodEditActivity.this.mBusiness.Y_DownloadMaterielInfo();
				//查找养户
				SendPlanOfFoodEditActivity.this.mFeederInfoTotal = SendPlanOfFoodEditActivity.this.mBusiness.D_GetFeederByFeederID(SendPlanOfFoodEditActivity.this.mFeederIDInput);
				if (SendPlanOfFoodEditActivity.this.mFeederInfoTotal == null) {
					throw new Exception("养户");
				};
				//查找仓库
				SendPlanOfFoodEditActivity.this.httpResultWarehouse = SendPlanOfFoodEditActivity.this.mBusiness.getWarehousesFood();
				//查找报料合同
				SendPlanOfFoodEditActivity.this.mContractInfo = SendPlanOfFoodEditActivity.this.mBusiness.Y_GetContract(SendPlanOfFoodEditActivity.this.mContractIDInput);
				if (SendPlanOfFoodEditActivity.this.mContractInfo == null) {
					throw new Exception("合同");
				}
				//查找订单信息
				SendPlanOfFoodEditActivity.this.mTotalOld = SendPlanOfFoodEditActivity.this.mBusiness.Y_GetSendIngPlanOfFeedsByID(SendPlanOfFoodEditActivity.this.sendingIDInput);
				if (SendPlanOfFoodEditActivity.this.mTotalOld == null) {
					throw new Exception("");
				}

				SendPlanOfFoodEditActivity.this.mSupplier = new Option();
				SendPlanOfFoodEditActivity.this.mMapItem    = new HashMap<String, SendingPlanOfFeedsItem>();
				SendPlanOfFoodEditActivity.this.mMapItemOld = new HashMap<String, SendingPlanOfFeedsItem>();
				SendPlanOfFoodEditActivity.this.mMapDelFlag = new HashMap<String, String>();
				//添加供应商,并构建map
				for (SendingPlanOfFeedsItem item : SendPlanOfFoodEditActivity.this.mTotalOld.getListItem()) {
					String suID = item.getSuplierid();
					String suNa = item.getSuplier();
					//供应商
					SendPlanOfFoodEditActivity.this.mSupplier.setName(suNa);
					SendPlanOfFoodEditActivity.this.mSupplier.setId(suID);

					String soID   = item.getFeedid();
					strSON  = suID+soID;
					SendPlanOfFoodEditActivity.this.mMapItem.put(strSON, item);
					SendPlanOfFoodEditActivity.this.mMapDelFlag.put(strSON, item.getDelFlag());
				}

				//查找供应商
				SendPlanOfFoodEditActivity.this.mListSupplier = SendPlanOfFoodEditActivity.this.mBusiness.Y_GetSupplierNewList(new String[]{Integer.toString(10)}, new String[]{"10"});
				if (SendPlanOfFoodEditActivity.this.mListSupplier == null || SendPlanOfFoodEditActivity.this.mListSupplier.isEmpty()) {
					throw new Exception("");
				}

				//查找饲料list
				SendPlanOfFoodEditActivity.this.mListFood = SendPlanOfFoodEditActivity.this.mBusiness.Y_GetMaterielInfoBySuplier(new String[]{Integer.toString(10)}, SendPlanOfFoodEditActivity.this.mSupplier.getId());
				if (SendPlanOfFoodEditActivity.this.mListFood == null || SendPlanOfFoodEditActivity.this.mListFood.isEmpty()) {
					SendPlanOfFoodEditActivity.this.mListFood = new ArrayList<>();
				}


				// The placeholder goes first so that index 0 is the "no driver" fallback used in
				// onPostExecute.
				SendPlanOfFoodEditActivity.this.mlistDrive = new ArrayList<>();
				Option optionNull = new Option();
				optionNull.setId("");
				optionNull.setName("请选择司机");
				SendPlanOfFoodEditActivity.this.mlistDrive.add(optionNull);
				//查找司机
				List<com.valbelio.zhogmanager.entity.DriverInfo> infos = SendPlanOfFoodEditActivity.this.mBusiness.GetDriver();
				if(infos !=null && !infos.isEmpty()){
					for (com.valbelio.zhogmanager.entity.DriverInfo info : infos) {
						Option temp = new Option();
						temp.setId(info.getId());
						temp.setName(info.getName());
						SendPlanOfFoodEditActivity.this.mlistDrive.add(temp);
					}

				}
				//车牌
				SendPlanOfFoodEditActivity.this.mlistPlate = new ArrayList<>();
				// Plates of the order's own driver, so the saved plate can be found by name in
				// onPostExecute.
				SendPlanOfFoodEditActivity.this.httpResultDriver = SendPlanOfFoodEditActivity.this.mBusiness.getPlateNumber(SendPlanOfFoodEditActivity.this.mTotalOld.getRecord().getUserid());
				if (SendPlanOfFoodEditActivity.this.httpResultDriver.getData() != null && !SendPlanOfFoodEditActivity.this.httpResultDriver.getData().isEmpty()) {
					for (DriverInfo info : SendPlanOfFoodEditActivity.this.httpResultDriver.getData()) {
						Option temp = new Option();
						temp.setId(info.getId());
						temp.setName(info.getPlate());
						SendPlanOfFoodEditActivity.this.mlistPlate.add(temp);
					}
				}
				//订单明细的数量
				SendPlanOfFoodEditActivity.this.mMapSub    = new HashMap<String, Double>();
				SendPlanOfFoodEditActivity.this.mMapMain   = new HashMap<String, Double>();
				for (MaterielInfo materielInfo : SendPlanOfFoodEditActivity.this.mListFood) {
					// 生成唯一标识
					strSON     = materielInfo.getSuplierid() + materielInfo.getId();
					//查找唯一标识对应的预报料信息
					recordItem = SendPlanOfFoodEditActivity.this.mMapItem.get(strSON);

					if (recordItem == null) {
						Double dbMain    = SendPlanOfFoodEditActivity.this.mMapMain.get(strSON);
						if (dbMain != null ) {}

						continue;
					}

					String  strMain = recordItem.getAmount();
					Double  dbMain  = new Double(0);
					if (strMain != null && !strMain.isEmpty()) {
						dbMain = Arith.parseD(strMain);
					}
					String  strConvertUnit = recordItem.getConvertunit();
					Double  dbSub          = dbMain;
					if (strConvertUnit != null && !strConvertUnit.isEmpty()) {
						// 主单位转小单位
						dbSub   = SendPlanOfFoodEditActivity.this.mBusiness.Main2Sub(strConvertUnit, dbMain);
					}

					SendPlanOfFoodEditActivity.this.mMapSub.put(strSON, dbSub);
					SendPlanOfFoodEditActivity.this.mMapMain.put(strSON, dbMain);
				}


				// Feature flags read from the business layer: manual plate input and packaging
				// type.
				SendPlanOfFoodEditActivity.this.isSelectPlate = SendPlanOfFoodEditActivity.this.mBusiness.IsFunctionEnable("YHSQ-C-P");
				SendPlanOfFoodEditActivity.this.isPackType = SendPlanOfFoodEditActivity.this.mBusiness.IsFunctionEnable("SL-YF-BZ","2");
				SendPlanOfFoodEditActivity.this.packageTypes = SendPlanOfFoodEditActivity.this.mBusiness.Y_GetPackageType();
				// Preselects the packaging type whose ID equals the order's. With no match the
				// empty Option created above stays selected.
				for(Option opt:SendPlanOfFoodEditActivity.this.packageTypes){
					if(NullUtil.isNotNull(SendPlanOfFoodEditActivity.this.mTotalOld.getRecord().getTypePackaging())&&SendPlanOfFoodEditActivity.this.mTotalOld.getRecord().getTypePackaging().equals(opt.getId())){
						SendPlanOfFoodEditActivity.this.packTypeOption = opt;
					}
				}
				Log.d("cc","isSelectPlate="+isSelectPlate);

			} catch (Exception e) {
				e.printStackTrace();
				lReturn		= false;
			} finally {
			}
			return lReturn;
		}

		/**
		 * Fills the form from the loaded order and wires the menus and the submit button. An
		 * exception stops the filling at that point and leaves the rest of the form unset.
		 */
		protected void onPostExecute(Boolean result) {

			try {
				String	strOld	= null;
				if (SendPlanOfFoodEditActivity.this.mTotalOld == null) {
					Toast.makeText(SendPlanOfFoodEditActivity.this, "", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				SendingPlanOfFeeds recordOld = SendPlanOfFoodEditActivity.this.mTotalOld.getRecord();
				if (recordOld == null) {
					throw new Exception("");
				}
				//是否同步K3
				SendPlanOfFoodEditActivity.this.isK3 = SendPlanOfFoodEditActivity.this.mBusiness.IsFunctionEnable("APP-ShowSyncK3",false);
				if(SendPlanOfFoodEditActivity.this.isK3==true){
					SendPlanOfFoodEditActivity.this.layout_isK3.setVisibility(View.VISIBLE);
					boolean isk3OldNull = NullUtil.isNull(SendPlanOfFoodEditActivity.this.mTotalOld.getRecord().getSyncK3());
					final List<Option> k3 = GetStringUtil.getYesNoOptions();
					SendPlanOfFoodEditActivity.this.mConfigIsK3.setImageID(2);
					if(isk3OldNull){
						SendPlanOfFoodEditActivity.this.mConfigIsK3.setView("请选择");
					}else{
						if(SendPlanOfFoodEditActivity.this.mTotalOld.getRecord().getSyncK3().equals("1")){
							SendPlanOfFoodEditActivity.this.cOptionK3.setId("1");
							SendPlanOfFoodEditActivity.this.cOptionK3.setName("是");
						}else{
							SendPlanOfFoodEditActivity.this.cOptionK3.setId("2");
							SendPlanOfFoodEditActivity.this.cOptionK3.setName("否");
						}
						SendPlanOfFoodEditActivity.this.mConfigIsK3.setView(SendPlanOfFoodEditActivity.this.cOptionK3);
					}
					SendPlanOfFoodEditActivity.this.mConfigIsK3.setmListData(k3);
					SendPlanOfFoodEditActivity.this.mConfigIsK3.setCallback(new TextLatout.Callback() {
						@Override
						public void callback(Option option) {
							SendPlanOfFoodEditActivity.this.cOptionK3 = option;
						}
					});
					SendPlanOfFoodEditActivity.this.layout_isK3.setConfig(SendPlanOfFoodEditActivity.this.mConfigIsK3);
				}

				// 发料日期
				Long    ltTimeOld   = recordOld.getPickdate();
				SendPlanOfFoodEditActivity.this.mConfigDate.setFocus(true);
				SendPlanOfFoodEditActivity.this.mConfigDate.setImageID(1);
				SendPlanOfFoodEditActivity.this.mConfigDate.setView(ltTimeOld);
				SendPlanOfFoodEditActivity.this.mLayoutDate.setConfig(SendPlanOfFoodEditActivity.this.mConfigDate);
				// 合同周期
				strOld  = SendPlanOfFoodEditActivity.this.mContractInfo.getBatchCode();
				SendPlanOfFoodEditActivity.this.mConfigContract.setView(strOld);
				SendPlanOfFoodEditActivity.this.mLayoutContract.setConfig(SendPlanOfFoodEditActivity.this.mConfigContract);
				// 送货地址
				String strAddress = recordOld.getAddress();
				SendPlanOfFoodEditActivity.this.mEditViewAddress.setText(strAddress);
				// A saved address is locked; only an empty one can be typed in.
				if (strAddress != null && !strAddress.isEmpty()) {
					SendPlanOfFoodEditActivity.this.mEditViewAddress.setEnabled(false);
				} else {
					SendPlanOfFoodEditActivity.this.mEditViewAddress.setEnabled(true);
				}
				//司机
				if (SendPlanOfFoodEditActivity.this.mlistDrive != null && !SendPlanOfFoodEditActivity.this.mlistDrive.isEmpty()) {
					for (Option temp : SendPlanOfFoodEditActivity.this.mlistDrive) {
						if(temp.getId().equals(recordOld.getUserid())) {
							SendPlanOfFoodEditActivity.this.mDriver = temp;
						}
					}
					if (SendPlanOfFoodEditActivity.this.mDriver == null) {
						SendPlanOfFoodEditActivity.this.mDriver = SendPlanOfFoodEditActivity.this.mlistDrive.get(0);
					}
				}

				if (SendPlanOfFoodEditActivity.this.mDriver != null) {
					SendPlanOfFoodEditActivity.this.textView_driver_value.setText(SendPlanOfFoodEditActivity.this.mDriver.getName());
				}

				SendPlanOfFoodEditActivity.this.mLayoutDriver.setOnClickListener(new View.OnClickListener() {
					/** 司机选择 */
					@Override
					public void onClick(View v) {
						MMenu popMenu = new MMenu();
						//绑定数据
						popMenu.setData(new MenuDelegate(SendPlanOfFoodEditActivity.this, SendPlanOfFoodEditActivity.this.textView_driver_value ,SendPlanOfFoodEditActivity.this.mlistDrive, new MenuDelegate.Callback() {
							@Override
							public void callback(int iRow) {
								Option temp = SendPlanOfFoodEditActivity.this.mlistDrive.get(iRow);
								if(!temp.getId().equals(SendPlanOfFoodEditActivity.this.mDriver.getId())) {
									SendPlanOfFoodEditActivity.this.mEditTextPlate.setText("");
									SendPlanOfFoodEditActivity.this.textView_plate2_value.setText("");
									SendPlanOfFoodEditActivity.this.mPlate = null;
								}
								SendPlanOfFoodEditActivity.this.mDriver = temp;
								SendPlanOfFoodEditActivity.this.textView_driver_value.setText(SendPlanOfFoodEditActivity.this.mDriver.getName());
								if(!isSelectPlate && !TextUtils.isEmpty(mDriver.getId())) {
									new TaskPlate().execute();
								}

							}
						}));
						popMenu.showMenu();
					}
				});

				// Manual mode shows the saved plate as text. List mode selects the option whose
				// name equals the saved plate; the last match wins.
				if (SendPlanOfFoodEditActivity.this.isSelectPlate) {//手动输入
					SendPlanOfFoodEditActivity.this.mEditTextPlate.setText(recordOld.getPlate());
				} else {

					Log.d("cc","Plate   recordOld.getPlate()="+recordOld.getPlate());
					if(SendPlanOfFoodEditActivity.this.mlistPlate != null && !SendPlanOfFoodEditActivity.this.mlistPlate.isEmpty()) {
						for (Option temp : SendPlanOfFoodEditActivity.this.mlistPlate) {
							Log.d("cc","Plate   option.getName()="+temp.getName());
							if(temp.getName().equals(recordOld.getPlate())) {
								SendPlanOfFoodEditActivity.this.mPlate = temp;
							}
						}
					}

					if (SendPlanOfFoodEditActivity.this.mPlate != null) {
						SendPlanOfFoodEditActivity.this.textView_plate2_value.setText(SendPlanOfFoodEditActivity.this.mPlate.getName());
					}

					SendPlanOfFoodEditActivity.this.relativeLayout_plate2.setOnClickListener(new View.OnClickListener() {
						/** 车牌选择 */
						@Override
						public void onClick(View v) {
							MMenu popMenu = new MMenu();
							//绑定数据
							popMenu.setData(new MenuDelegate(SendPlanOfFoodEditActivity.this, SendPlanOfFoodEditActivity.this.textView_plate2_value ,SendPlanOfFoodEditActivity.this.mlistPlate, new MenuDelegate.Callback() {
								@Override
								public void callback(int iRow) {
									Option temp = SendPlanOfFoodEditActivity.this.mlistPlate.get(iRow);
									SendPlanOfFoodEditActivity.this.mPlate = temp;
									SendPlanOfFoodEditActivity.this.textView_plate2_value.setText(SendPlanOfFoodEditActivity.this.mPlate.getName());
								}
							}));
							popMenu.showMenu();
						}
					});
				}
				//仓库
				if(SendPlanOfFoodEditActivity.this.httpResultWarehouse.isResult() && SendPlanOfFoodEditActivity.this.httpResultWarehouse.getData() != null ){
					SendPlanOfFoodEditActivity.this.wareHoseOption.setId(httpResultWarehouse.getData().get(0).getId());
					SendPlanOfFoodEditActivity.this.wareHoseOption.setName(httpResultWarehouse.getData().get(0).getWname());
					for(Warehouse info : SendPlanOfFoodEditActivity.this.httpResultWarehouse.getData()){
						Option temp = new Option();
						temp.setName(info.getWname());
						temp.setId(info.getId());
						SendPlanOfFoodEditActivity.this.wareHoseOptions.add(temp);
						if(TextUtils.equals(recordOld.getWarehouseid(), info.getId())){
							SendPlanOfFoodEditActivity.this.wareHoseOption = temp;
						}
					}
					SendPlanOfFoodEditActivity.this.mConfigWarehouse.setCallback(new TextLatout.Callback() {
						@Override
						public void callback(Option option) {
							SendPlanOfFoodEditActivity.this.wareHoseOption = option;
						}
					});
					SendPlanOfFoodEditActivity.this.mConfigWarehouse.setImageID(2);
					SendPlanOfFoodEditActivity.this.mConfigWarehouse.setmListData(SendPlanOfFoodEditActivity.this.wareHoseOptions);
					SendPlanOfFoodEditActivity.this.mConfigWarehouse.setView(SendPlanOfFoodEditActivity.this.wareHoseOption);
					SendPlanOfFoodEditActivity.this.layout_warehouse.setConfig(SendPlanOfFoodEditActivity.this.mConfigWarehouse);
				}
				//判断是否开启包装方式
				if(isPackType){
					SendPlanOfFoodEditActivity.this.rela_pack_type.setVisibility(View.VISIBLE);
					SendPlanOfFoodEditActivity.this.tv_pack_type_value.setText(SendPlanOfFoodEditActivity.this.packTypeOption.getName());
					SendPlanOfFoodEditActivity.this.rela_pack_type.setOnClickListener(v -> {
						MMenu popMenu = new MMenu();
						//绑定数据
						popMenu.setData(new MenuDelegate(SendPlanOfFoodEditActivity.this.mContext ,  SendPlanOfFoodEditActivity.this.tv_pack_type_value , SendPlanOfFoodEditActivity.this.packageTypes, iRow -> {
							Option temp = SendPlanOfFoodEditActivity.this.packageTypes.get(iRow);
							SendPlanOfFoodEditActivity.this.packTypeOption = temp;
							SendPlanOfFoodEditActivity.this.tv_pack_type_value.setText(SendPlanOfFoodEditActivity.this.packTypeOption.getName());
						}));
						popMenu.showMenu();
					});
				}else {
					SendPlanOfFoodEditActivity.this.rela_pack_type.setVisibility(View.GONE);
				}

				// 供应商名称
				if(SendPlanOfFoodEditActivity.this.mSupplier != null){
					SendPlanOfFoodEditActivity.this.textView_supplier_value.setText(SendPlanOfFoodEditActivity.this.mSupplier.getName());
				}
				SendPlanOfFoodEditActivity.this.mLayoutSupplier.setOnClickListener(new View.OnClickListener() {
					/** 供应商选择 */
					@Override
					public void onClick(View v) {
						MMenu popMenu = new MMenu();
						//绑定数据
						popMenu.setData(new MenuDelegate(SendPlanOfFoodEditActivity.this, SendPlanOfFoodEditActivity.this.textView_supplier_value ,SendPlanOfFoodEditActivity.this.mListSupplier, new MenuDelegate.Callback() {
							@Override
							public void callback(int iRow) {
								// A new supplier reloads the feed rows and zeroes all quantities
								// through TaskSupplier. Items of the previous supplier stay in
								// mMapItem, and TaskCheck sends them as deleted.
								Option temp = SendPlanOfFoodEditActivity.this.mListSupplier.get(iRow);
								SendPlanOfFoodEditActivity.this.mSupplier = temp;
								new TaskSupplier().execute();

								SendPlanOfFoodEditActivity.this.textView_supplier_value.setText(SendPlanOfFoodEditActivity.this.mSupplier.getName() );

							}
						}));
						popMenu.showMenu();
					}
				});

				//手动输入车牌
				if (SendPlanOfFoodEditActivity.this.isSelectPlate) {
					SendPlanOfFoodEditActivity.this.layout_plate.setVisibility(View.VISIBLE);
					SendPlanOfFoodEditActivity.this.relativeLayout_plate2.setVisibility(View.GONE);
				} else {
					SendPlanOfFoodEditActivity.this.layout_plate.setVisibility(View.GONE);
					SendPlanOfFoodEditActivity.this.relativeLayout_plate2.setVisibility(View.VISIBLE);
				}

				//手动输入司机
				if (SendPlanOfFoodEditActivity.this.isSelectDriver) {
					SendPlanOfFoodEditActivity.this.mLayoutDriverEt.setVisibility(View.VISIBLE);
					SendPlanOfFoodEditActivity.this.relaDriver.setVisibility(View.GONE);
				} else {
					SendPlanOfFoodEditActivity.this.relaDriver.setVisibility(View.VISIBLE);
					SendPlanOfFoodEditActivity.this.mLayoutDriverEt.setVisibility(View.GONE);
				}

				// The saved plate is put into the text field in both modes. It is read only when
				// manual input is on.
				SendPlanOfFoodEditActivity.this.mEditTextPlate.setText(recordOld.getPlate());
				SendPlanOfFoodEditActivity.this.mEditTextRemark.setText(recordOld.getRemark());
				adapter = new Adapter(SendPlanOfFoodEditActivity.this);
				adapter.setData(SendPlanOfFoodEditActivity.this.mListFood);
				SendPlanOfFoodEditActivity.this.mListViewSendFood.setAdapter(adapter);
				// Submit flow: network check, isForm, duplicate-dialog guard, confirm dialog, then
				// TaskInitAge. TaskInitAge chains into TaskCheck and then TaskSubmit.
				SendPlanOfFoodEditActivity.this.mButtonSubmit.setOnClickListener(new View.OnClickListener() {
					/** 保存数据 */
					public void onClick(View v) {
						if (!NetUtils.isConnected(SendPlanOfFoodEditActivity.this.mContext)) {
							Toast.makeText(SendPlanOfFoodEditActivity.this.mContext, "手机网络异常，请稍后再试！", Toast.LENGTH_SHORT).show();
							return;
						}
						if (!SendPlanOfFoodEditActivity.this.isForm()) {
							return;
						}
						//防止重复弹出
						if (SendPlanOfFoodEditActivity.this.mBuilder != null) {

							return;
						}
						SendPlanOfFoodEditActivity.this.mBuilder = new AlertDialog.Builder(SendPlanOfFoodEditActivity.this.mBaseContext);
						SendPlanOfFoodEditActivity.this.mBuilder.setTitle(SendPlanOfFoodEditActivity.this.getString(R.string.static_remind)).setMessage(SendPlanOfFoodEditActivity.this.getString(R.string.static_remind_save_info)).setPositiveButton(SendPlanOfFoodEditActivity.this.getString(R.string.static_yes), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								SendPlanOfFoodEditActivity.this.mBuilder = null;
								// mTime was set by isForm just before this dialog opened, so it is
								// the validated pick date.
								new TaskInitAge().execute(mContractInfo.getId(),mTime);

							}
						}).setNegativeButton(SendPlanOfFoodEditActivity.this.getString(R.string.static_no), new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
								SendPlanOfFoodEditActivity.this.mBuilder = null;

							}
						})
								//设置dialog不能针对返回键
								.setCancelable(false).create().show();
					}
				});

				// Shows the initial total from the quantities seeded from the loaded items.
				SendPlanOfFoodEditActivity.this.uPSum();
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
			}
		}
	}
	//供应商改变后重新修改列表
	private class TaskSupplier extends AsyncTask<Integer, Integer, Boolean> {
		protected  void onPreExecute() {
			try {
				// Resets the shown total at once, before the new feed list arrives.
				SendPlanOfFoodEditActivity.this.mEdittextSum.setText("0.00");
				//查找饲料
				if (SendPlanOfFoodEditActivity.this.mSupplier == null) {
					Toast.makeText(SendPlanOfFoodEditActivity.this, "", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

			} catch (Exception e) {
				e.printStackTrace();
				this.cancel(true);
			} finally {
			}
		}
		@Override
		protected Boolean doInBackground(Integer... integers) {
			boolean	lReturn		= true;
			String	strKey		= null;
			try {
				//添加报料合同下的饲料
				SendPlanOfFoodEditActivity.this.mListFood = SendPlanOfFoodEditActivity.this.mBusiness.Y_GetMaterielInfoBySuplier(new String[]{Integer.toString(10)}, SendPlanOfFoodEditActivity.this.mSupplier.getId());

				if (SendPlanOfFoodEditActivity.this.mListFood == null || SendPlanOfFoodEditActivity.this.mListFood.isEmpty()) {
					SendPlanOfFoodEditActivity.this.mListFood = new ArrayList<MaterielInfo>();
				}

				//饲料明细数量归零
				SendPlanOfFoodEditActivity.this.mMapSub.clear();
				SendPlanOfFoodEditActivity.this.mMapMain.clear();
				for (MaterielInfo materielInfo : SendPlanOfFoodEditActivity.this.mListFood) {

					strKey = materielInfo.getSuplierid()+materielInfo.getId();
					Double dbValue = SendPlanOfFoodEditActivity.this.mMapMain.get(strKey);
					if (dbValue == null || dbValue < 0.000005) {
						SendPlanOfFoodEditActivity.this.mMapSub.put(strKey, new Double(0));
						SendPlanOfFoodEditActivity.this.mMapMain.put(strKey, new Double(0));
					}
				}

			} catch (Exception e) {
				e.printStackTrace();
				lReturn     = false;
			} finally {
			}
			return lReturn;
		}
		protected void onPostExecute(Boolean result) {
			try {
				try {
					// Rebinds the rows so they read the zeroed quantities for the new feeds.
					SendPlanOfFoodEditActivity.this.adapter.setData(SendPlanOfFoodEditActivity.this.mListFood);
				} catch (Exception e) {
					e.printStackTrace();
				}
			} finally {

			}
		}
	}

	/**
	 * Reloads the plate list for the currently selected driver and preselects the first plate.
	 */
	private class TaskPlate extends AsyncTask<Void, Integer, Boolean> {

		protected void onPreExecute() {
			SendPlanOfFoodEditActivity.this.showWaitingDialog(false);
		}

		protected Boolean doInBackground(Void... arg0) {
			boolean	lReturn		= false;
			try {
				//获取车牌
				SendPlanOfFoodEditActivity.this.httpResultDriver = SendPlanOfFoodEditActivity.this.mBusiness.getPlateNumber(SendPlanOfFoodEditActivity.this.mDriver.getId());
				lReturn = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return lReturn;
		}

		protected void onPostExecute(Boolean result) {
			try {
				// A failed fetch leaves the previous plate list and selection untouched.
				if (result != null && result) {}else {
					throw new Exception("");
				}

				// The existing click listener reads mlistPlate when clicked, so replacing the list
				// here updates what the menu shows. With no plates the list stays empty and mPlate
				// keeps the null set by the driver callback.
				SendPlanOfFoodEditActivity.this.mlistPlate = new ArrayList<Option>();

				if (SendPlanOfFoodEditActivity.this.httpResultDriver.isResult() && SendPlanOfFoodEditActivity.this.httpResultDriver.getData() != null && !SendPlanOfFoodEditActivity.this.httpResultDriver.getData().isEmpty()) {
					for (DriverInfo info : SendPlanOfFoodEditActivity.this.httpResultDriver.getData()) {
						Option option = new Option();
						option.setId(info.getId());
						option.setName(info.getPlate());
						SendPlanOfFoodEditActivity.this.mlistPlate.add(option);
					}
					SendPlanOfFoodEditActivity.this.mPlate = SendPlanOfFoodEditActivity.this.mlistPlate.get(0);


					String plate = SendPlanOfFoodEditActivity.this.httpResultDriver.getData().get(0).getPlate();
					SendPlanOfFoodEditActivity.this.textView_plate2_value.setText(plate);

					SendPlanOfFoodEditActivity.this.relativeLayout_plate2.setOnClickListener(new View.OnClickListener() {
						/** 车牌选择 */
						@Override
						public void onClick(View v) {
							MMenu popMenu = new MMenu();
							//绑定数据
							popMenu.setData(new MenuDelegate(SendPlanOfFoodEditActivity.this, SendPlanOfFoodEditActivity.this.textView_plate2_value ,SendPlanOfFoodEditActivity.this.mlistPlate, new MenuDelegate.Callback() {
								@Override
								public void callback(int iRow) {
									Option temp = SendPlanOfFoodEditActivity.this.mlistPlate.get(iRow);
									SendPlanOfFoodEditActivity.this.mPlate = temp;
									SendPlanOfFoodEditActivity.this.textView_plate2_value.setText(SendPlanOfFoodEditActivity.this.mPlate.getName());

								}
							}));
							popMenu.showMenu();
						}
					});
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				SendPlanOfFoodEditActivity.this.hideWaitingDialog();
			}
		}
	}

	/**
	 * Checks that the current user can reach this feeder. If not, a dialog that cannot be
	 * dismissed with the back key closes the screen; otherwise TaskInit runs. A thrown lookup
	 * leaves the feeder null and leads to the same dialog.
	 */
	private class TaskInitRemind extends AsyncTask<Void,Integer,Boolean>{

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			if (SendPlanOfFoodEditActivity.this.mContractIDInput == null || SendPlanOfFoodEditActivity.this.mContractIDInput.isEmpty() || SendPlanOfFoodEditActivity.this.mFeederIDInput == null || SendPlanOfFoodEditActivity.this.mFeederIDInput.isEmpty()) {
				Toast.makeText(SendPlanOfFoodEditActivity.this.mContext, "初始化失败", Toast.LENGTH_SHORT).show();
				SendPlanOfFoodEditActivity.this.finish();
			}
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			try{
				//查找养户
				SendPlanOfFoodEditActivity.this.mFeederInfoTotal = SendPlanOfFoodEditActivity.this.mBusiness.D_GetFeederByFeederID(SendPlanOfFoodEditActivity.this.mFeederIDInput);
				return true;
			}catch (Exception e){
				return false;
			}finally {
			}
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			if(SendPlanOfFoodEditActivity.this.mFeederInfoTotal == null){
				SendPlanOfFoodEditActivity.this.mBuilder = new AlertDialog.Builder(SendPlanOfFoodEditActivity.this.mBaseContext);
				SendPlanOfFoodEditActivity.this.mBuilder.setTitle(SendPlanOfFoodEditActivity.this.getString(R.string.static_remind)).setMessage("此用户暂无操作该养户权限").setPositiveButton("关闭", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						SendPlanOfFoodEditActivity.this.mBuilder = null;
						SendPlanOfFoodEditActivity.this.finish();
					}
				})
						//设置dialog不能针对返回键
						.setCancelable(false).create().show();
			}else{
				new SendPlanOfFoodEditActivity.TaskInit().execute();
			}
		}
	}

	/**
	 * Fetches the flock's day age for the contract at the pick date, then starts TaskCheck. The
	 * params are the contract ID and the pick time in milliseconds.
	 */
	private class TaskInitAge extends AsyncTask<Object,Integer,HttpResultAge> {

		@Override
		protected HttpResultAge doInBackground(Object... params) {
			String mContractInfoId = (String) params[0];//合同Id
			long   mTime = (long) params[1];//配料日期
			// The pick time is sent as a local-time string with seconds, for example 2.5 hours
			// past midnight becomes "... 02:30:00".
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//设置日期格式
			HttpResultAge   httpResultAge=SendPlanOfFoodEditActivity.this.mBusiness.getInspectionsInit(String.valueOf(20),
					mContractInfoId,
					df.format(mTime));
			return httpResultAge;
		}

		@Override
		protected void onPostExecute(HttpResultAge s) {

			// TaskCheck starts only when the result passes and holds data. A failing result shows
			// nothing, and the user can press submit again.
			if (s.isResult()) {
				if (s.getData()!=null &&!s.getData().isEmpty()) {
					String siweiage = s.getData().get(0).getSiweiage();//获取日龄
					// An empty age is sent as 0 rather than blocking submission.
					if (TextUtils.isEmpty(siweiage)) {
						SendPlanOfFoodEditActivity.this.strHttpFeedAge = 0;
					}else {
						// A non-numeric age shows the failure toast and TaskCheck does not run.
						try {
							SendPlanOfFoodEditActivity.this.strHttpFeedAge = Integer.parseInt(siweiage);
						} catch (NumberFormatException e) {
							Toast.makeText(mContext, "获取日龄失败", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					//提交
					TaskCheck   task    = new TaskCheck();
					task.execute();
				} else {
					Toast.makeText(mContext, "获取日龄失败", Toast.LENGTH_SHORT).show();
				}
			}


			super.onPostExecute(s);
		}
	}



}
