/*
 * Builds and submits a new feed delivery plan for a contract that the user finds by search.
 * Contract search and selection load the contract and its feeder into mContractInfo and
 * mFeederInfoTotal. The chosen supplier sets which materials are listed, and each row writes its
 * quantities into mMapMain and mMapSub under a supplier-id-plus-material-id key. Submitting runs
 * isForm, then a confirm dialog, then TaskInitAge to fetch the feeding age, then TaskSubmit.
 * TaskSubmit prices every non-zero row, uploads the whole plan, and stores it locally only if the
 * upload succeeds. The listeners for search, supplier and submit are attached only once TaskInit
 * has finished loading.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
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
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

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
import com.valbelio.zhogmanager.entity.DriverInfo;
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
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Form state is kept in fields shared by several AsyncTasks; background steps write lists and
 * maps, and the UI callbacks that run later read them back.
 */
@SuppressWarnings("unused")
public class SendPlanOfFoodNoFarmerAddActivity extends BaseActivity
{	
	/********* 控件 *********/
	private ImageView mImageViewLeft = null;
	private TextView mTextViewCaption = null;
	private NoScrollListview mListViewSendFood = null;
	private EditText mEditTextPlate = null;
	private EditText mEdittextSum = null;
	private EditText mEditTextRemark = null;
	private Button mButtonSubmit = null;
	private NoScrollGridview mGridViewPhoto = null;
	private TextLatout mLayoutDate = null;
	private MConfigText mConfigDate =null;
	private TextLatout mLayoutDriver = null;
	private MConfigText mConfigDriver =null;
	private TextLatout mLayoutSupplier = null;
	private MConfigText mConfigSupplier =null;
	/********* 数据 *********/
	private IBusiness mBusiness = null;
	/**
	 * Stays null until TaskContract loads a contract, and is reset to null at the start of each
	 * load, so isForm rejects submission while no contract has loaded.
	 */
	private ContractInfo mContractInfo = null;
	private List<Option> mListSupplier = null;
	private List<Option> mlistDrive = null;
	/**
	 * Feeder record for the loaded contract; TaskSubmit takes the farmer id, name and phone from
	 * its base info and fails without it.
	 */
	private FeederInfoTotal mFeederInfoTotal = null;
	private Option mSupplier = null;//当前选中的供应商
	private List<MaterielInfo> mListFood = null;
	/**
	 * Quantities in sub units, keyed by supplier id + material id, e.g. supplier "S1" and material
	 * "M7" give "S1M7"; uPSum sums it but TaskSubmit never reads it.
	 */
	private Map<String, Double> mMapSub = null;
	/**
	 * Quantities in main units under the same keys; this is the map TaskSubmit reads to decide
	 * which rows to submit and what amounts to send.
	 */
	private Map<String, Double> mMapMain = null;
	/**
	 * Read from the date layout's tag in isForm, then used as the pick date, the price-history
	 * date and the age-lookup time.
	 */
	private Long mTime = null;//日期
	private Option mDriver = null;//司机
	/**
	 * Recomputed in TaskSubmit: true only when the contract's price source is exactly "1".
	 */
	private boolean mPriceContract = false;//是否价格跟合同

	private EditText mEditViewAddress = null;
	private EditText mEditTextContract = null;
	private ImageView mImageSearch = null;
	/**
	 * Row chosen in the contract search dialog; reset to 0 on each search so that, without a tap,
	 * the first row is taken.
	 */
	private int mPosition = 0;
	private List<Option> mListContract = null;
	private Option mContract = null;
	/**
	 * Filled from MSystemSetting in TaskInit; any pick date on or before this value is rejected by
	 * isForm.
	 */
	private long lLockDate = 0;
	/**
	 * Non-null while the confirm dialog is open, so repeated taps on submit cannot stack a second
	 * dialog; both buttons clear it.
	 */
	private AlertDialog.Builder mBuilder;
	/// 表单
	private String strAddress;
	private String strPlate;
	private String strSum;
	private String strRemark;
	public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
	public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
	/**
	 * Defaults to 0; TaskInitAge sets it, and TaskSubmit writes it into every item's feeding day
	 * and the record's feeding age.
	 */
	private int strHttpFeedAge = 0; //从http获得的日龄
	/********************************* 生命周期 ***************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{	
		super.onCreate(savedInstanceState);
		// Views are bound before TaskInit starts, because its onPreExecute and onPostExecute use
		// them right away.
		setContentView(R.layout.layout_activity_send_plan_of_food_no_farmer_edit);
		mImageViewLeft = (ImageView)findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView)findViewById(R.id.textView_caption);
		mLayoutDate = (TextLatout)findViewById(R.id.layout_date);
		mConfigDate = new MConfigText();
		/////
		mEditTextContract = (EditText) findViewById(R.id.edittext_contract);
		mImageSearch = (ImageView) findViewById(R.id.image_search);

		mEditViewAddress = (EditText) findViewById(R.id.edittext_address);

		mLayoutDriver = (TextLatout)findViewById(R.id.layout_driver);
		mConfigDriver = new MConfigText();
		mEditTextPlate = (EditText)findViewById(R.id.edittext_plate);
		mLayoutSupplier = (TextLatout)findViewById(R.id.layout_supplier);
		mConfigSupplier = new MConfigText();
		mListViewSendFood = (NoScrollListview)findViewById(R.id.listView_send_food);
		mEdittextSum = (EditText)findViewById(R.id.edittext_sum);
		mGridViewPhoto = (NoScrollGridview)findViewById(R.id.gridView_photo);
		mEditTextRemark = (EditText)findViewById(R.id.editText_remark);
		mButtonSubmit = (Button)findViewById(R.id.button_submit);	
		/////	
		mBusiness = MBusinessManager.getInstance();
		// All list loading and listener wiring happens in TaskInit, so the screen has no working
		// buttons until it completes.
		new TaskInit().execute();			
	}

	@Override
	protected void onDestroy()
	{
		// Drops references to views and loaded data; tasks still running afterwards see nulls and
		// fall into their catch blocks.
		super.onDestroy();
		mImageViewLeft = null;
		mTextViewCaption = null;
		mListViewSendFood = null;
		mEditTextPlate = null;
		mEdittextSum = null;
		mEditTextRemark = null;
		mButtonSubmit = null;
		mGridViewPhoto = null;
		mLayoutDate = null;
		mConfigDate =null;
		mLayoutDriver = null;
		mConfigDriver =null;
		mLayoutSupplier = null;
		mConfigSupplier =null;
		mBusiness = null;
		mContractInfo = null;
		mListSupplier = null;
		mlistDrive = null;
		mFeederInfoTotal = null;
		mSupplier = null;
		mListFood = null;
		mMapSub = null;
		mMapMain = null;
		mEditViewAddress = null;
		mEditTextContract = null;
		mImageSearch = null;
		mPosition = 0;
		mListContract = null;
		mContract = null;
		lLockDate = 0;
	}


	/**
	 * Takes the contract id (String) and the pick time (Long) as its two parameters and asks the
	 * business layer for inspection data at that time.
	 */
	private class TaskInitAge extends AsyncTask<Object, Integer, HttpResultAge>{
		@Override
		protected HttpResultAge doInBackground(Object... objects) {
			String contracId = (String) objects[0];
			// The boxed Long passed to execute is unboxed here; the format call below takes it as
			// epoch milliseconds.
			long datetime = (long) objects[1];
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			HttpResultAge httpResultAge = mBusiness.getInspectionsInit(String.valueOf(20), contracId , format.format(datetime));
			return httpResultAge;
		}

		@Override
		protected void onPostExecute(HttpResultAge httpResultAge) {
			// TaskSubmit runs only when the result is successful and has at least one entry. In
			// every other case nothing is submitted. On a failed result no message is shown, and
			// the waiting dialog opened by isForm is hidden.
			if (httpResultAge != null && httpResultAge.isResult()) {
				if (httpResultAge.getData()!=null && !httpResultAge.getData().isEmpty()){
					// Only the first returned entry is used for the age.
					String siweiage = httpResultAge.getData().get(0).getSiweiage();
					// A missing or empty age is sent as 0. A non-numeric value shows the failure
					// toast and nothing is submitted.
					if (TextUtils.isEmpty(siweiage))
						strHttpFeedAge = 0;
					else try {
						strHttpFeedAge = Integer.parseInt(siweiage);
					} catch (NumberFormatException e) {
						Toast.makeText(mContext, "获取日龄失败", Toast.LENGTH_SHORT).show();
						hideWaitingDialog();
						return;
					}
					new TaskSubmit().execute();// 提交数据
				}else {
					Toast.makeText(mContext, "获取日龄失败", Toast.LENGTH_SHORT).show();
					hideWaitingDialog();
				}
			} else hideWaitingDialog();
			super.onPostExecute(httpResultAge);
		}
	}

	/************************************ 初始化控件 ************************************/
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean>
	{
		/**
		 * Sets the caption and back button; if this throws, the task is cancelled and
		 * doInBackground does not run.
		 */
		@Override
		protected void onPreExecute()
		{
			try {
				mTextViewCaption.setText("新增报料申请");
				mImageViewLeft.setOnClickListener(new View.OnClickListener() {				
					@Override
					public void onClick(View v) {
						finish();					
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				this.cancel(true);
			}
		}
		/**
		 * Loads the lock date, suppliers, the first supplier's materials and drivers; an empty
		 * supplier or material list throws, but onPostExecute ignores the result and wires the UI
		 * anyway.
		 */
		@Override
		protected Boolean doInBackground(Integer... params)
		{
			boolean bResult = true;
			try {
				///
				lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("10");
				
				
				mListSupplier = mBusiness.Y_GetSupplierNewList(new String[]{Integer.toString(10)},new String[]{"10"});
				if (mListSupplier == null || mListSupplier.isEmpty())
					throw new Exception("");
				// The first supplier is the default until the user picks another through the
				// supplier layout callback.
				mSupplier = mListSupplier.get(0);
				mListFood = mBusiness.Y_GetMaterielInfoBySuplier(new String[]{Integer.toString(10)},mSupplier.getId());
				if (mListFood == null || mListFood.isEmpty())
					throw new Exception("");
				
				// Drivers are wrapped as Options for the list picker; an empty result leaves an
				// empty list, which is fine because the driver is optional.
				mlistDrive = new ArrayList<Option>();
				List<DriverInfo> listDrive = mBusiness.GetDriver();
				if (listDrive != null && !listDrive.isEmpty()) {
					for (DriverInfo driver: listDrive) {
						Option option = new Option();
						option.setId(driver.getId());
						option.setName(driver.getName());
						mlistDrive.add(option);
					}
				}

				// Both maps are seeded with 0 for every material key, so getView and uPSum find a
				// value for each row.
				mMapSub = new HashMap<String,Double>();
				mMapMain = new HashMap<String,Double>();
				
				for(MaterielInfo info: mListFood){
					String strKey = info.getSuplierid() + info.getId();
					Double dNumber = mMapMain.get(strKey);
					// Values under 5e-06 count as zero throughout this class; a key already
					// holding a positive quantity keeps it, and on fresh maps every key gets 0.
					if (dNumber != null && !(dNumber < 5e-06)){
						continue;
					}	
					///
					mMapSub.put(strKey, new Double(0));
					mMapMain.put(strKey, new Double(0));
				}
			} catch (Exception e) {
				e.printStackTrace();
				bResult = false;
			}
			return bResult;
		}
		@Override
		protected void onPostExecute(Boolean result)		
		{	
			try {

			 mEditTextContract.requestFocus();
			 // The search runs an inline task: it reads the typed text on the UI thread, queries
			 // contracts in states 2 to 6 in the background, then shows a single-choice dialog.
			 mImageSearch.setOnClickListener(new View.OnClickListener() {
				 @Override
				 public void onClick(View v) {
					 new AsyncTask<Void, Integer, Boolean>() {
						 protected void onPreExecute() {
							 super.onPreExecute();
							 try {
								 // Matches the search adapter's starting index of 0, so the
								 // highlighted row and the row taken by OK agree.
								 mPosition = 0;
								 strContract = mEditTextContract.getText().toString();
								 showWaitingDialog(false);
							 } catch (Exception e) {
								 e.printStackTrace();
								 cancel(true);
							 }
						 };

						 @Override
						 protected Boolean doInBackground(Void... arg0){
							 boolean bRtn = true;
							 try {
								 int[] arrStatus = {2,3,4,5,6};
								 mListContract = mBusiness.Y_GetContractStateOption(strContract, arrStatus);
							 } catch (Exception e) {
								 e.printStackTrace();
								 bRtn = false;
							 }
							 return bRtn;
						 }

						 // Holds the search text captured in onPreExecute for use in
						 // doInBackground.
						 String strContract = "";

						 @Override
						 protected void onPostExecute(Boolean result) {
							 super.onPostExecute(result);
							 try {
								 AlertDialog.Builder builder = new AlertDialog.Builder(SendPlanOfFoodNoFarmerAddActivity.this);
								 TableLayout tableLayout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
								 builder.setView(tableLayout);
								 ListView dialog_layout = (ListView) tableLayout.findViewById(R.id.list_fuzzy);
								 AdapterSearchContract adapterSearchContract = new AdapterSearchContract(SendPlanOfFoodNoFarmerAddActivity.this, mListContract);
								 dialog_layout.setAdapter(adapterSearchContract);
								 builder.setPositiveButton(getString(R.string.static_ensure),
										 new DialogInterface.OnClickListener() {
											 @Override
											 public void onClick(DialogInterface dialog, int which) {
												 try {
													 // Takes the row recorded by the adapter's click
													 // handlers; TaskContract then loads that contract
													 // and its feeder.
													 mContract = mListContract.get(mPosition);
													 mEditTextContract.setText(mContract.getName());
													 new TaskContract().execute();
												 } catch (Exception e) {
													 e.printStackTrace();

												 }
											 }
										 });


								 builder.setNegativeButton(getString(R.string.static_cancel),
										 new DialogInterface.OnClickListener() {
											 @Override
											 public void onClick(DialogInterface dialog, int which) {

											 }
										 });

								 // A null or empty result shows a toast instead of an empty
								 // dialog; the finally block hides the waiting dialog either way.
								 if (mListContract == null || mListContract.size() == 0) {
									 Toast.makeText(SendPlanOfFoodNoFarmerAddActivity.this, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
								 } else {
									 builder.create().show();
								 }

							 } catch (Exception e) {
								 e.printStackTrace();
							 } finally {
								 hideWaitingDialog();
							 }
						 }
					 }.execute();
				 }
			 });

			// The date field defaults to the current time from MTimeManager.
			Long time = MTimeManager.getCurrentTime(SendPlanOfFoodNoFarmerAddActivity.this);
			// 1: date picker, 2: list selection
			mConfigDate.setImageID(1);
			mConfigDate.setView(time);
			mLayoutDate.setConfig(mConfigDate);

			mConfigDriver.setmListData(mlistDrive);
			// The driver is marked optional; isForm reads it only when the layout's tag is set.
			mConfigDriver.setmIsMust(false);
			mConfigDriver.setImageID(2);
			mLayoutDriver.setConfig(mConfigDriver);

			mConfigSupplier.setmListData(mListSupplier);
			mConfigSupplier.setImageID(2);
			// Choosing a supplier replaces mSupplier and runs TaskSupplier, which clears every
			// entered quantity and rebuilds the rows.
			mConfigSupplier.setCallback(new TextLatout.Callback() {
				@Override
				public void callback(Option op) {
					mSupplier = op;
					new TaskSupplier().execute();
				}
			});
			mLayoutSupplier.setConfig(mConfigSupplier);

				Adapter rptAdapter =new Adapter(SendPlanOfFoodNoFarmerAddActivity.this);
				rptAdapter.setData(mListFood);
				mListViewSendFood.setAdapter(rptAdapter);

			// isForm opens a waiting dialog and hides it again on failure; on success that dialog
			// stays up through the confirm step, TaskInitAge and TaskSubmit.
			mButtonSubmit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (!isForm()) {
						return;
					}
					if (mBuilder != null)
						return;
					mBuilder = new AlertDialog.Builder(mBaseContext);
					mBuilder.setTitle(getString(R.string.static_remind))
							.setMessage(getString(R.string.static_remind_save_info))
							.setPositiveButton(getString(R.string.static_yes),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											mBuilder = null;
											// The contract id and pick date checked by isForm
											// start the age lookup; TaskSubmit is started only
											// from its result.
											new TaskInitAge().execute(mContractInfo.getId(), mTime);
										}
									})
							.setNegativeButton(getString(R.string.static_no),
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											mBuilder = null;
											// Closes the waiting dialog opened by isForm, since no
											// task will hide it on this path.
											hideWaitingDialog();
										}
									})
							.setCancelable(false).create().show();
				}
			});
			} catch (Exception e) {
				e.printStackTrace();
			}
		}		
	}
	/************************************ 品种适配器 ************************************/
	private class Adapter extends BaseAdapter
	{
		class ViewHold
		{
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
			/**
			 * True when the sub unit is missing, empty or equal to the main unit; the main field
			 * is then the editable one.
			 */
			public boolean ISSubNull = false;
		}
		private Activity mActivity = null;
		private List<MaterielInfo> mListData = null;
		/*****************/
		public Adapter(Activity activity)
		{
			mActivity = activity;
		}	
		public void setData(List<MaterielInfo> data)
		{
			mListData = data;
			this.notifyDataSetChanged();
		}
		/**
		 * A null list makes size() throw, which is caught, so the count is 0.
		 */
		public int getCount()
		{
			int iRtn = 0;
			try {
				iRtn = mListData.size();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return iRtn;
		}
		@Override
		public MaterielInfo getItem(int position)
		{
			MaterielInfo object = null;
			try {
				object = mListData.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return object;
		}
		@Override
		public long getItemId(int position)
		{
			return position;
		}
		/**
		 * Inflates a fresh row on every call instead of reusing convertView, so each row gets its
		 * own watchers bound to its own key; field values are restored from the maps.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View rowView = null;
			try {
				ViewHold viewHold = new ViewHold();
				rowView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_send_food_edit, null);
				viewHold.textType = (TextView) rowView.findViewById(R.id.textView_food_type);
				viewHold.textName = (TextView) rowView.findViewById(R.id.textView_food_name);
				viewHold.textStockunit = (TextView) rowView.findViewById(R.id.textView_stock_unit);
				viewHold.textStocknumber = (TextView) rowView.findViewById(R.id.textView_stock_number);
				viewHold.textUnitMain = (TextView) rowView.findViewById(R.id.textView_unit_main);
				viewHold.textNumberMain = (EditText) rowView.findViewById(R.id.edittext_number_main);
				viewHold.textUnitSub = (TextView) rowView.findViewById(R.id.textView_unit_sub);
				viewHold.textNumberSub = (EditText) rowView.findViewById(R.id.edittext_number_sub);
				viewHold.layoutStock = (LinearLayout) rowView.findViewById(R.id.layout_stock);
				viewHold.layoutMain = (EditLatout) rowView.findViewById(R.id.layout_main);
				viewHold.layoutSub = (EditLatout) rowView.findViewById(R.id.layout_sub);
				rowView.setTag(viewHold);
				////
				viewHold.layoutStock.setVisibility(View.GONE);
				MaterielInfo info = mListData.get(position);
				final String strKey = info.getSuplierid() + info.getId();
				final String strMaterielName = info.getName();
				final String strTypeName = info.getCategoryName();

				final String strSubUnit = info.getSubUnits();
				final String strMainUnit = info.getMainUnits();
				final String strConvertUnit = info.getConvertUnits();
				/////
				String strStandard = info.getStandard();
				// The standard is appended in parentheses, e.g. name "A" with standard "40kg"
				// shows "A(40kg)".
				if (strStandard == null || strStandard.isEmpty()){
					viewHold.textName.setText(strMaterielName);
				}else{
					viewHold.textName.setText(strMaterielName + String.format("(%s)", strStandard));
				}

				viewHold.textType.setText(strTypeName);
				// Without convert units there is no conversion, so only the main quantity label is
				// shown.
				if (strConvertUnit==null || strConvertUnit.isEmpty()){
					viewHold.textUnitMain.setText(String.format("数量(%s): ",strMainUnit));
					viewHold.layoutSub.setVisibility(View.GONE);
				}else{
					viewHold.textUnitSub.setText(String.format("数量(%s): ",strSubUnit));
					viewHold.textUnitMain.setText(String.format("数量(%s): ",strMainUnit));
					viewHold.layoutSub.setVisibility(View.VISIBLE);
				}
				if (strSubUnit==null || strSubUnit.isEmpty() || strSubUnit.equals(strMainUnit)){
					viewHold.ISSubNull = true;
				}else viewHold.ISSubNull = false;
				//////
				viewHold.watcherMain = new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {		
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count,
							int after) {	
					}
					@Override
					public void afterTextChanged(Editable s) 
					{
						try {
							mMapMain.remove(strKey);
							/////
							String strN = s.toString();
							double dNTemp = 0;
							Double dTemp1 = new Double(0);
							// An empty field counts as 0, so clearing a quantity removes it from
							// the total.
							if (strN == null || strN.isEmpty()){					
								dNTemp = 0;
							}else dNTemp = Arith.parseD(strN);
							// With no distinct sub unit the sub value stays 0, so the sub map
							// holds 0 for this key.
							if (viewHold.ISSubNull == false){
								if (dNTemp < 5e-06){
									viewHold.textNumberSub.setText("");
									dTemp1 = new Double(0);
								}else{
									dTemp1 = mBusiness.Main2Sub(strConvertUnit, dNTemp);
									// The display is rounded to two decimals (String.format rounds
									// half up, so 2.345 shows "2.35"), while the map keeps the
									// unrounded value.
									viewHold.textNumberSub.setText(String.format("%.02f", dTemp1));
								}
							}					
							/////
							mMapMain.put(strKey, new Double(dNTemp));
							/////
							mMapSub.remove(strKey);
							mMapSub.put(strKey, dTemp1);
							/////
							uPSum();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};
				// Sub-unit edits: parse the value, derive the main quantity through Sub2Main, fill
				// the main field, store both values, then refresh the total.
				viewHold.watcherSub = new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {		
					}
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {	
					}
					@Override
					public void afterTextChanged(Editable s)
					{
						try {
							mMapSub.remove(strKey);
							mMapMain.remove(strKey);
							String strN = s.toString();
							double dNTemp = 0;
							double dTemp1 = 0;
							double dTemp2 = 0;
						
							if (strN == null || strN.isEmpty()){	
								// Clearing the sub quantity clears the main field too, and both
								// map entries become 0.
								viewHold.textNumberMain.setText("");
								dTemp1 = dTemp2 = 0;			
								dNTemp = 0;
							}else{
								dNTemp = Arith.parseD(strN);
								dTemp1 = mBusiness.Sub2Main(strConvertUnit, dNTemp);
								dTemp2 = dNTemp;
								// The main field shows the converted value to two decimals; the
								// map holds the exact value that TaskSubmit uses.
								viewHold.textNumberMain.setText(String.format("%.02f", dTemp1));
							}
							/////
							mMapMain.put(strKey, dTemp1);
							/////
							mMapSub.put(strKey, dTemp2);
							/////
							uPSum();
						} catch (Exception e) {
							e.printStackTrace();
						}	
					}
				};
				viewHold.layoutMain.setWatCher(viewHold.watcherMain);
				viewHold.layoutSub.setWatCher(viewHold.watcherSub);
				// Main is the only input here: it is enabled, the sub layout is hidden, and any
				// stored value is restored into it.
				if (viewHold.ISSubNull){
					viewHold.textNumberMain.setEnabled(true);
					viewHold.layoutSub.setVisibility(View.GONE);
					Double dNumber = mMapMain.get(strKey);
					if (dNumber == null ){
						dNumber = new Double(0);		
					}
					// Zero or near-zero values are shown as an empty field rather than "0.00".
					if (dNumber < 5e-06){
						viewHold.textNumberMain.setText("");
					}else{
						viewHold.textNumberMain.setText(String.format("%.02f", dNumber));
					}		
				}else{
					// With a distinct sub unit the main field is disabled and shows only the value
					// derived from the sub entry.
					viewHold.textNumberMain.setEnabled(false);
					viewHold.layoutSub.setVisibility(View.VISIBLE);
					viewHold.layoutSub.setEnabled(false);
					viewHold.textUnitSub.setText(String.format("数量(%s): ",strSubUnit));
					/*** 大单位 ***/
					Double dNumber = mMapMain.get(strKey);
					if (dNumber == null ){
						dNumber = new Double(0);			
					}
					if (dNumber < 5e-06){
						viewHold.textNumberMain.setText("");
					}else{
						viewHold.textNumberMain.setText(String.format("%.02f", dNumber));
					}
					/*** 小单位 ***/
					dNumber = mMapSub.get(strKey);
					if (dNumber == null ){
						dNumber = new Double(0);			
					}					
					if (dNumber < 5e-06){
						viewHold.textNumberSub.setText("");
					}else{
						viewHold.textNumberSub.setText(String.format("%.02f", dNumber));
					}		
				}			
			} catch (Exception e) {
				// A row that fails to build finishes the whole activity and returns no view.
				e.printStackTrace();
				mActivity.finish();
				rowView = null;
			}
			return rowView;
		}		
	}
	/**
	 * Adds every value in each map with Arith.add and writes the main-unit total, to two decimals,
	 * into the read-only sum field; e.g. main values 1.5 and 2.25 give "3.75" and true.
	 */
	private boolean uPSum()
	{
		boolean bResult = false;
		double dTemp1 = 0;
		double dTemp2 = 0;
		try {
			Iterator it = mMapMain.keySet().iterator();
			while(it.hasNext()){
				String strT = (String) it.next();
				Double dNumber = mMapMain.get(strT);
				dTemp1 = Arith.add(dTemp1, dNumber);
			}
			it = mMapSub.keySet().iterator();
			while(it.hasNext()){
				String strT = (String) it.next();
				Double dNumber = mMapSub.get(strT);
				dTemp2 = Arith.add(dTemp2, dNumber);
			}

			bResult = true;
			String strSum = String.format("%.02f", dTemp1);
			////格式化一下数据
			String strSub = String.format("%.02f", dTemp2);
			// A main total under 5e-06 clears the field and returns false, which isForm treats as
			// no quantities entered.
			if (dTemp1 < 5e-06){
				bResult = false;
				strSum = "";
			}
			mEdittextSum.setText(strSum);	
			mEdittextSum.setEnabled(false);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bResult;
	}
	/********************************* 提交 ****************************************************/
	private boolean isForm()
	{
		boolean bResult = false;
		try {

			showWaitingDialog(false);
			/***  日期  ***/
			mTime = (Long) mLayoutDate.getTag();
			if (mTime == null) {
				Toast.makeText(SendPlanOfFoodNoFarmerAddActivity.this, getString(R.string.spof_select_date),Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			// The comparison includes equality, so a pick date exactly equal to the lock date is
			// rejected too.
			if (mTime <= lLockDate){
				Toast.makeText(SendPlanOfFoodNoFarmerAddActivity.this,mBusiness.DateLong2String(
						"yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作"	,Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			/***  合同  ***/
			if (mContractInfo == null) {
				Toast.makeText(SendPlanOfFoodNoFarmerAddActivity.this, getString(R.string.spof_select_contract),Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			/*** 地址  ***/
			strAddress = mEditViewAddress.getText().toString();
			if (strAddress == null) {
				Toast.makeText(SendPlanOfFoodNoFarmerAddActivity.this, getString(R.string.spof_input_address),Toast.LENGTH_SHORT).show();
				mEditViewAddress.requestFocus();
				throw new Exception("");
			}
			///司机
			Object oTag = mLayoutDriver.getTag();
			if (oTag != null)
				mDriver = (Option) oTag;
			/*** 车牌 ***/
			strPlate = mEditTextPlate.getText().toString();
			if (strPlate == null || strPlate.isEmpty()) {
				Toast.makeText(SendPlanOfFoodNoFarmerAddActivity.this, getString(R.string.spof_input_car_number),Toast.LENGTH_SHORT).show();
				mEditTextPlate.requestFocus();
				throw new Exception("");
			}
			/*** 供应商 ***/
			if (mSupplier == null) {
				Toast.makeText(SendPlanOfFoodNoFarmerAddActivity.this,getString(R.string.spof_select_supplier),Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			/*** 总数 ***/
			strSum = mEdittextSum.getText().toString();
			if (strSum == null) {
				Toast.makeText(SendPlanOfFoodNoFarmerAddActivity.this, getString(R.string.spof_input_food),Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			/*** 备注 ***/
			strRemark = mEditTextRemark.getText().toString();
			/*** 合计 ***/
			if (uPSum() == false) {
				Toast.makeText(SendPlanOfFoodNoFarmerAddActivity.this, getString(R.string.recv_4_please_input_send_feed_info),Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			bResult = true;
		} catch (Exception e) {
			e.printStackTrace();
			hideWaitingDialog();
		}
		return bResult;
	}


	/**
	 * Reloads the material list for the newly chosen supplier and resets both quantity maps so
	 * rows from the previous supplier drop out.
	 */
	private class TaskSupplier extends AsyncTask<Integer, Integer, Boolean>
	{

		@Override
		protected void onPreExecute()
		{
			try {
				// Cancelling here skips the reload, leaving the earlier list and quantities in
				// place.
				if (mSupplier == null) {
					Toast.makeText(SendPlanOfFoodNoFarmerAddActivity.this,"",Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				showWaitingDialog(false);
			} catch (Exception e) {
				e.printStackTrace();
				this.cancel(true);
			}
		}
		@Override
		protected Boolean doInBackground(Integer... arg0)
		{
			boolean bRtn = true;
			try {
				String[] arrType = {Integer.toString(10)};
				/*** 品种 ***/
				mListFood = mBusiness.Y_GetMaterielInfoBySuplier(arrType,mSupplier.getId());
				// An empty or null list throws before the maps are cleared; onPostExecute still
				// sets that list, which the adapter shows as having no rows.
				if (mListFood == null || mListFood.isEmpty())
					throw new Exception("");
				//
				mMapSub.clear();
				mMapMain.clear();
				//
				for(MaterielInfo info: mListFood){
					//////
					String strKey = info.getSuplierid() + info.getId();
					Double dNumber = mMapMain.get(strKey);
					if (dNumber != null && !(dNumber < 5e-06)){
						continue;
					}
					///
					mMapSub.put(strKey, new Double(0));
					mMapMain.put(strKey, new Double(0));
				}
				uPSum();
			} catch (Exception e) {
				e.printStackTrace();
				bRtn = false;
			}
			return bRtn;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			try {

					// A new adapter is set so rows are rebuilt from the reset maps, all showing
					// empty fields.
					Adapter rptAdapter =new Adapter(SendPlanOfFoodNoFarmerAddActivity.this);
					rptAdapter.setData(mListFood);
					mListViewSendFood.setAdapter(rptAdapter);

			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				hideWaitingDialog();
			}
		}
	}

	/**
	 * Builds one plan record plus one item per material with a non-zero main quantity, prices each
	 * item, and uploads the whole set.
	 */
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean>
	{
		@Override
		protected void onPreExecute() {}
		@Override
		protected Boolean doInBackground(Integer... arg0)
		{
			boolean bRtn = true;
			try {
				// Requires the feeder loaded by TaskContract; without it the submit fails and the
				// failure toast is shown.
				if (mFeederInfoTotal == null)
					throw new Exception("");
				FeederBaseInfo baseInfo = mFeederInfoTotal.getBaseInfo();
				/*** 状态  ****/
				String strCode = String.format("%s-D-C", "YHSQ");
				// The status comes from server config under code "YHSQ-D-C"; an empty or missing
				// value falls back to "C10", which goes on the record and on every item.
				String strStatus = mBusiness.GetConfigFromServer(strCode);
				if (strStatus == null || strStatus.isEmpty()){
					strStatus = "C10";
				}
				/*** 时间 ***/
				long lTime = MTimeManager.getCurrentTime(SendPlanOfFoodNoFarmerAddActivity.this);
				List<ContractFoodY> listFoodPrice = (mBusiness.D_GetContractTotal(mContractInfo.getId())).getListFoodPrice();

				/// 价格是否跟合同
				String strPriceFrom = mContractInfo.getPriceFrom();
				if (strPriceFrom == null || strPriceFrom.isEmpty()) {
					mPriceContract = false;//非合同
				} else{
					if (strPriceFrom.equals("1")){
						mPriceContract = true;
					}
					else mPriceContract = false;
				}

				//// 计算苗量
				ContractState state  = mBusiness.D_GetContractState(mContractInfo.getId());
				// Child-receiving records for the contract are loaded and, when present, passed
				// with mTime to D_GetRecvChildInfo.
				List<RecvChildTotal4Feeder_Y> list = mBusiness.Y_GetRecvChildRecordListByContractID(state.getContractid());
				if (list != null && !list.isEmpty()) {
					mBusiness.D_GetRecvChildInfo(list, mTime);
				}


				UserInfo userInfo = mBusiness.GetUserInfo();
				List<SendingPlanOfFeedsItem> listItem = new ArrayList<SendingPlanOfFeedsItem>();
				SendingPlanOfFeedsTotal total = new SendingPlanOfFeedsTotal();
				SendingPlanOfFeeds record = new SendingPlanOfFeeds();
				// One id is shared by the record and by each item's parent id, which ties the
				// items to it.
				String strID = mBusiness.BuildSendingPlanOfFeedsID4Web ();
				double dTempC = 0;//
				double dTempP = 0;//
				for(MaterielInfo info: mListFood){
					String strID1 = info.getId();
					String strSuplierID = info.getSuplierid();
					String strProducerID = info.getProducerid();
					String strKey = strSuplierID + strID1;
					String strSubID = info.getSubCategoryid();
					/// 数据
					Double dNumber = mMapMain.get(strKey);
					// Materials with no or near-zero main quantity are skipped, so only entered
					// rows become items.
					if (dNumber == null || dNumber < 5e-06)
						continue;//为0
					///
					MaterielPriceHistory historyPrice = mBusiness.Y_GetMaterielPriceHistory(strID1, strProducerID, strSuplierID, mTime);
					// A material with no price history, or one with an empty cost price, aborts
					// the whole submission, not just that row.
					if (historyPrice == null)
						throw new Exception("");
					/*** 成本 ***/
					String strCost = historyPrice.getCostPrice();
					if (strCost == null || strCost.isEmpty()){
						throw new Exception("");
					}
					double dCost = Arith.parseD(strCost);
					////
					double dPrice = 0;
					if (mPriceContract){
						// A contract price matches when the contract food's feed category id
						// equals the material's sub category id; an empty price there falls back
						// to the packing price, and no match leaves the price at 0.
						if (listFoodPrice != null && !listFoodPrice.isEmpty()) {
							for(ContractFoodY info2: listFoodPrice){
								String strFeedSub = info2.getFeedcategoryid();
								if (strFeedSub.equals(strSubID))
								{
									String strPrice = info2.getPrice();
									if (strPrice == null || strPrice.isEmpty()){
										dPrice = Arith.parseD(info.getPackingPrice());
									}else dPrice = Arith.parseD(strPrice);
									break;
								}
							}
						}
					}else{
						/*** 售价 ***/
						String strPrice = historyPrice.getPickingPrice();
						if (strPrice != null && !strPrice.isEmpty()){
							dPrice = Arith.parseD(strPrice);
						}
					}
					/*** 计算额外数据 ***/
					double dTemp1 = Arith.mul(dNumber, dCost);
					double dTemp2 = Arith.mul(dNumber, dPrice);
					dTempC = Arith.add(dTempC, dTemp1);
					dTempP = Arith.add(dTempP, dTemp2);
					/***  构建结构 ***/
					SendingPlanOfFeedsItem feedInfo = new SendingPlanOfFeedsItem();
					// The amount sent is the main-unit quantity; sub-unit values are not sent.
					feedInfo.setAmount(String.format("%.02f", dNumber));
					feedInfo.setConvertunit(info.getConvertUnits());
					feedInfo.setCostamount(String.format("%.02f", dTemp1));
					feedInfo.setCostprice(String.format("%.02f", dCost));
					feedInfo.setCreatedAt(lTime);
					feedInfo.setFeedbatchcode(info.getFeedbatchcode());
					feedInfo.setFeedcode(info.getCode());
					feedInfo.setFeedid(info.getId());
					feedInfo.setFeedingday(strHttpFeedAge);
					feedInfo.setFeedname(info.getName());
					feedInfo.setFeedtypeid(info.getSubCategoryid());
					feedInfo.setFeedtypename(info.getSubCategoryName());
					feedInfo.setId(mBusiness.BuildSendingPlanOfFeedsItemID4Web());//id
					feedInfo.setMainunit(info.getMainUnits());
					feedInfo.setMaterielid(info.getCategoryid());
					feedInfo.setMaterielname(info.getCategoryName());
					feedInfo.setPrice(String.format("%.02f", dPrice));
					feedInfo.setProducer(info.getProducer());
					feedInfo.setProducerid(info.getProducerid());
					feedInfo.setRemark(strRemark);
					feedInfo.setSubunit(info.getSubUnits());
					feedInfo.setSuplier(mSupplier.getName());
					feedInfo.setSuplierid(mSupplier.getId());
					feedInfo.setTotalcost(String.format("%.02f", dTemp2));
					feedInfo.setParentid(strID);
					feedInfo.setDstatus(strStatus);
					/*****/
					listItem.add(feedInfo);
				}
				/// 构建记录单
				record.setAddress(strAddress);
				record.setAnimal(mBusiness.GetCurrentAnimalType());
				record.setBatchcode(mContractInfo.getBatchCode());
				record.setContractid(mContractInfo.getId());
				record.setCostamount(String.format("%.02f", dTempC));
				record.setCreatedAt(lTime);
				record.setDiscount("");
				record.setDrawer("");
				record.setDrawerid("");
				record.setFarmerid(baseInfo.getFeederID());
				record.setFarmername(baseInfo.getName());
				record.setFeedingage(Integer.toString(strHttpFeedAge));
				record.setFeedingstage("");
				record.setFreightamount("");
				record.setFreightid("");
				record.setFreightname("");
				record.setId(strID);
				record.setMateriel(Integer.toString(10));
				record.setPhone(baseInfo.getPhone());
				record.setPhoto("");
				record.setPickdate(mTime);
				record.setPickingfeedscode("");
				record.setPickingfeedsid("");
				record.setPickinguserid(userInfo.getUserID());
				record.setPicktype("P10");
				record.setPlate(strPlate);
				record.setPricedate(lTime);
				record.setRemark(strRemark);
				// The seeding amount is taken from the contract state loaded above.
				record.setSeedingamount(state.getSitem005());
				record.setSuplier(mSupplier.getName());
				record.setSuplierid(mSupplier.getId());
				record.setSyncStatus(mContractInfo.getSyncStatus());
				record.setTaskid("");
				record.setTolls("");
				record.setTotalcost(String.format("%.02f", dTempP));
				// Driver fields are set only when a driver was chosen.
				if (mDriver != null){// 司机
					record.setUserid(mDriver.getId());
					record.setUsername(mDriver.getName());
				}
				record.setDstatus(strStatus);
				/// 构建模型
				total.setRecord(record);
				total.setListItem(listItem);
				/*** 上传数据 ***/
				bRtn = mBusiness.Y_UploadSendingPlanOfFeeds(total);
				if (bRtn)
					mBusiness.Y_AddSendingPlanOfFeeds(total);
			} catch (Exception e) {
				e.printStackTrace();
				bRtn = false;
			}
			return bRtn;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			// On success the activity returns RESULT_OK and closes; in both cases the waiting
			// dialog opened by isForm is hidden here.
			try {
				if (result == null || !result) {
					Toast.makeText(SendPlanOfFoodNoFarmerAddActivity.this,
							getString(R.string.spof_new_add_defeat),Toast.LENGTH_SHORT).show();
				}else{
					Toast.makeText(SendPlanOfFoodNoFarmerAddActivity.this,
							getString(R.string.spof_new_add_success),Toast.LENGTH_SHORT).show();
					SendPlanOfFoodNoFarmerAddActivity.this.setResult(RESULT_OK);
					SendPlanOfFoodNoFarmerAddActivity.this.finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				hideWaitingDialog();
			}
		}
	}

	/**
	 * Loads the chosen contract: reads its state for the farmer and contract ids, downloads the
	 * contract, reads it locally, loads the feeder, then fills the address.
	 */
	private class TaskContract extends AsyncTask<Void, Integer, Boolean>
	{
		protected void onPreExecute()
		{
			super.onPreExecute();

			try {
				showWaitingDialog(false);
				// With no selection the contract and address are cleared and the task is
				// cancelled.
				if ( mContract == null) {
					mContractInfo = null;
					mEditViewAddress.setText("");
					throw new Exception("");
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.cancel(true);
				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean bResult = true;
			try {
				// Both are reset first, so a failure at any step leaves them null and isForm
				// blocks submission.
				mContractInfo = null;
				mFeederInfoTotal = null;
				ContractState contractState = mBusiness.D_GetContractState(mContract.getId());
				String strAA01 = contractState.getFarmerid();//养户id
				String strABA1 = contractState.getContractid();
				/*** 获取合同 ***/
				if (mBusiness.Y_DownloadContract(strAA01, strABA1) == false)
					throw new Exception("");

				mContractInfo = mBusiness.Y_GetContract(mContract.getId());
				if (mContractInfo == null)
					throw new Exception("");

				mFeederInfoTotal = mBusiness.D_GetFeederByFeederID(strAA01);
				if (mFeederInfoTotal == null)
					throw new Exception("养户");
			} catch (Exception e) {
				bResult = false;
				e.printStackTrace();
			}
			return bResult;
		}

		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			try {
				// A null contract shows this toast and skips the address fill; the finally block
				// still hides the dialog.
				if (mContractInfo == null){
					Toast.makeText(SendPlanOfFoodNoFarmerAddActivity.this, "没有相应的合同", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				FeederBaseInfo baseInfo = mFeederInfoTotal.getBaseInfo();
				String strAddress = "";
				if (baseInfo != null){
					strAddress = mBusiness.GetAddressByFeederID(baseInfo.getCode());		//地址
				}
				mEditViewAddress.setText(strAddress);
				// A stored address is shown read-only; an empty one leaves the field editable for
				// manual entry.
				if(strAddress!=null && !strAddress.isEmpty() ){
					mEditViewAddress.setEnabled(false);
				}else mEditViewAddress.setEnabled(true);			
			} catch (Exception e) {
				e.printStackTrace();
			} finally{
				hideWaitingDialog();
			}
		}
	}

	/**
	 * Single-choice list for the contract search dialog; index drives the radio highlight, and
	 * mPosition passes the choice to the dialog's OK handler.
	 */
	private class AdapterSearchContract extends BaseAdapter {
		private Context mcontext = null;
		private List<Option> listData = null;
		/**
		 * Starts at 0 to match the reset of mPosition, so the first row is pre-checked.
		 */
		private int index = 0;

		public AdapterSearchContract(Context context, List<Option> list) {
			mcontext = context;
			listData = list;
		}

		class ViewHolder {
			LayoutInflater layout = null;
			TextView name = null;
			TextView phone = null;
			RadioButton rtn = null;
		}

		@Override
		public int getCount() {

			if (listData == null)
				return 0;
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
		public View getView(final int position, View convertView, ViewGroup parent) {

			ViewHolder holder;
			// Rows are reused through the ViewHolder, so the check state and click handlers are
			// set again on every bind.
			if (convertView == null) {
				convertView = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
				holder = new ViewHolder();
				holder.name = (TextView) convertView.findViewById(R.id.textview_name);
				holder.phone = (TextView) convertView.findViewById(R.id.textview_phone);
				holder.rtn = (RadioButton) convertView.findViewById(R.id.radiobutton_fuzzy);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			Option ifno = listData.get(position);
			holder.name.setText(ifno.getName());
			holder.phone.setVisibility(View.GONE);
			// Only the row at index is checked, which keeps the selection to one row.
			if (index == position) {
				holder.rtn.setChecked(true);
			} else {
				holder.rtn.setChecked(false);

			}
			// A tap on the radio button or on the row selects it the same way, updating both
			// indexes and redrawing the list.
			holder.rtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					index = position;
					mPosition = position;
					notifyDataSetChanged();
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					index = position;
					mPosition = position;
					notifyDataSetChanged();
				}
			});
			return convertView;
		}
	}
	/***********************************************************************************************/
}
