/*
 * Edits an existing surplus-feed handling record passed in the launching intent under "data", then
 * uploads the changed record. onCreate binds the views, opens the screen read-only when the
 * record's status equals "C20", and starts TaskInit. TaskInit reads a server config to choose
 * which handling-type tabs appear, loads drivers in the background, then fills every field from
 * the record and wires the listeners. The shared field index holds the chosen handling type:
 * setType repaints the tabs from it, TaskFeeder reloads the contracts of the chosen feeder,
 * checkSubmit validates against it, and TaskSubmit maps it back to a type code before uploading.
 * When the record has a conversion unit, the form shows quantities in the sub unit, and freight
 * and the uploaded amount are converted back to the main unit.
 */
package com.valbelio.zhogmanager.activitys.food;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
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
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.BaseParam;
import com.valbelio.zhogmanager.entity.ContractOnLine;
import com.valbelio.zhogmanager.entity.DriverInfo;
import com.valbelio.zhogmanager.entity.FoodSurplusRecord;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**余料处理编辑*/
public class FoodSurplusEditActivity extends BaseActivity
{
	//返回、标题
	private ImageView mImageViewLeft = null;
	private TextView mTextViewCaption = null;

	//处理类型选项按钮及其布局
	private TextView mTextViewReturnPlan = null;
	private TextView mTextViewFactory = null;
	private TextView mTextViewStock = null;
	private TextView mTextViewAllot = null;
	private LinearLayout mLayoutReturnPlan = null;
	private LinearLayout mLayoutFactory = null;
	private LinearLayout mLayoutStock = null;
	private LinearLayout mLayoutAllot = null;

	//处理量、运费、运费金额
	private EditText mEditTextDealNumber = null;
	private EditText mEdittextFreightStandard = null;
	private EditText mEdittextFreightMoney = null;

	//查询
	private ImageView mButtonSearch = null;
	private EditText mEditSearchName = null;
	/**
	 * Row picked in the feeder search dialog. Each search resets it to 0, AdapterSearch clicks set
	 * it, and the dialog's ensure button reads it to choose from mListFeeder.
	 */
	private int mPosition = 0;

	//处理日期、开票日期
	private TextLatout layout_date;
	private MConfigText mConfig_date;
	private TextLatout layout_pricedate;
	private MConfigText mConfig_pricedate;
	/**
	 * Both dates start from the record and are copied into it by TaskSubmit. checkSubmit
	 * overwrites them from the date layouts' tags, so a read-only submit, which skips checkSubmit,
	 * sends the loaded values back.
	 */
	private long mlDateInput = 0L;
	private long mlPriceDateInput = 0L;

	//饲料名称、剩余量
	private TextLatout mLayoutFoodName = null;
	private MConfigText mConfigFoodName = null;
	private TextLatout mLayoutStockNumber = null;
	private MConfigText mConfigStockNumber = null;

	//处理量
	private TextView mTextDealNUmber = null;

	//调入饲喂户名称
	private EditLatout mLayoutFeederNameD = null;

	//合同id
	private TextLatout mLayoutContractD = null;
	private MConfigText mConfigContractD = null;
	/**
	 * Set from the record's destination contract, from TaskFeeder's first result or from the
	 * dropdown callback. It is cleared when a new feeder is chosen, and checkSubmit requires it
	 * for allot.
	 */
	private Option mContract = null;//用来保存选择的合同


	private Button mButtonSubmit = null;
	private IBusiness mBusiness = null;

	//提交确认对话框
	private AlertDialog.Builder mBuilder = null;

	/**
	 * Handling type: 0 is stock (R20), 1 is factory (R30), 2 is allot (R10) and 3 is return plan
	 * (R40). It starts at 3 and is overwritten by the server config and then by the record's own
	 * type.
	 */
	private int index = 3;

	private List<Option> mListFeeder = null;//饲喂户查询结果列表
	private Option mFeeder = null;//选中的饲喂户
	/**
	 * True when the record has a non-empty conversion unit. The left and deal fields then show
	 * sub-unit values, which Main2Sub and Sub2Main convert to and from the stored main-unit
	 * amounts.
	 */
	private boolean haveConvertUnit = false;
	private FoodSurplusRecord record = null;
	private NoScrollGridview mGridViewPhoto;
	private Adapter4PhotoAdd mAdapter4Photo = null;
	private boolean mTakePicture = true;//标记拍照或者相册
    private File mFilePhoto = null;
	private boolean isNoEdit = false;//是否为不可编辑状态
	/**
	 * checkSubmit rejects any processing date earlier than this value.
	 */
	private long lLockDate=0L;//记录结转日期

	/**
	 * Set from the "JL-S-D" function flag. When true, the driver row is shown, a driver must be
	 * picked before submitting, and the driver becomes the record's user.
	 */
	private boolean isChunJiang;
	//司机
	private TextLatout layoutDriver;
	private MConfigText mConfigTextDriver;
	private List<DriverInfo> driversList;
	private BaseParam driverParam;//需要输入的参数打包
	private List<Option> driverOptions;//司机集合
	private Option driverOption;
	private String dstatus;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_food_surplus_add);

		mImageViewLeft = findViewById(R.id.imageView_left);

		mTextViewCaption = findViewById(R.id.textView_caption);
		mTextViewCaption.setText("编辑余料处理");

		mTextViewReturnPlan = findViewById(R.id.textView_return_plan);
		mLayoutReturnPlan = findViewById(R.id.layout_return_plan);

		mTextViewFactory = findViewById(R.id.textView_factory);
		mLayoutFactory = findViewById(R.id.layout_factory);

		mTextViewStock = findViewById(R.id.textView_stock);
		mLayoutStock = findViewById(R.id.layout_stock);

		mTextViewAllot = findViewById(R.id.textView_allot);
		mLayoutAllot = findViewById(R.id.layout_allot);

		layout_date = findViewById(R.id.layout_date);
		mConfig_date = new MConfigText();

		layout_pricedate = findViewById(R.id.layout_pricedate);
		mConfig_pricedate = new MConfigText();

		mLayoutFoodName = findViewById(R.id.layout_food_name);
		mConfigFoodName = new MConfigText();

		mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);

		mLayoutStockNumber = findViewById(R.id.layout_stock_number);

		mConfigStockNumber = new MConfigText();

		mTextDealNUmber = (TextView) findViewById(R.id.textView_deal_number);
		mEditTextDealNumber = (EditText) findViewById(R.id.edittext_deal_number);

		//饲喂户名称输入及查询
		mLayoutFeederNameD = (EditLatout) findViewById(R.id.layout_feeder_name_D);
		mEditSearchName = (EditText) findViewById(R.id.edittext_feeder_name_D);
		mButtonSearch = (ImageView) findViewById(R.id.image_search);

		mLayoutContractD = findViewById(R.id.layout_contract_D);
		mConfigContractD = new MConfigText();

		layoutDriver = findViewById(R.id.layout_driver);
		mConfigTextDriver = new MConfigText();

		mEdittextFreightStandard = (EditText)findViewById(R.id.edittext_freight_standard);
		mEdittextFreightMoney = (EditText)findViewById(R.id.edittext_freight_money);

		mButtonSubmit = (Button) findViewById(R.id.button_submit);

		//获取跳转过来的record
		record = (FoodSurplusRecord) getIntent().getSerializableExtra("data");
		// Without a record, onCreate returns before mBusiness is set or TaskInit starts, so none
		// of the loading code runs.
		if (record == null)//如果没有传入记录 直接关闭页面
		{
			finish();
			return;
		}
		mBusiness = MBusinessManager.getInstance();

		//区分是否状态为已提交 是已提交的就是不可编辑状态
		isNoEdit = record.getDstatus().equals("C20");

		// isNoEdit has to be set before this call, because both phases of TaskInit use it to
		// decide whether to attach the editing listeners.
		new TaskInit().execute();
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		mImageViewLeft = null;
		mTextViewCaption = null;
		mTextViewReturnPlan = null;
		mTextViewFactory = null;
		mTextViewStock = null;
		mTextViewAllot = null;

		mEditTextDealNumber = null;
		mEdittextFreightStandard = null;
		mEdittextFreightMoney = null;

		mButtonSubmit = null;
		mLayoutFoodName = null;
		mConfigFoodName = null;
		mLayoutStockNumber = null;
		mConfigStockNumber = null;
		mLayoutFeederNameD = null;
		mLayoutContractD = null;
		mConfigContractD = null;
		layout_date = null;
		layout_pricedate = null;
		mConfig_date = null;
		mConfig_pricedate = null;
		mBusiness = null;
		mButtonSearch = null;
		mTextDealNUmber = null;
		mEditSearchName = null;
		mLayoutReturnPlan = null;
		mLayoutFactory = null;
		mLayoutStock = null;
		mLayoutAllot = null;
		mBuilder = null;

		mContract = null;
		mFeeder = null;
		haveConvertUnit = false;
		mListFeeder = null;
	}

	/**
	 * Runs in three phases: onPreExecute on the UI thread lays out the type tabs from the config,
	 * doInBackground loads the lock date, the feature flag and the drivers, and onPostExecute
	 * fills the form from the record.
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			try
			{
				//初始化司机list option 及 参数
				driverOptions = new ArrayList<>();
				driverParam = new BaseParam();

				// The key becomes "YL-D-OP", and its value is read as a comma-separated list of
				// type codes.
				String strKey = String.format("%s-D-OP", "YL");
				String strConfig = mBusiness.GetConfigFromServer(strKey);

				String[] strSplitConfig = strConfig.split(",");

				// All four type layouts are hidden first and only the listed codes are revealed.
				// Codes not listed stay hidden, and unknown entries are ignored. For example,
				// "R20,R10" shows only stock and allot.
				if(strSplitConfig != null)
				{
					mLayoutAllot.setVisibility(View.GONE);
					mLayoutStock.setVisibility(View.GONE);
					mLayoutFactory.setVisibility(View.GONE);
					mLayoutReturnPlan.setVisibility(View.GONE);

					for(int i = 0;i<strSplitConfig.length;i++)
					{
						String strSplit = strSplitConfig[i];

						if(strSplit.equals("R10"))
						{
							mLayoutAllot.setVisibility(View.VISIBLE);
						}else if(strSplit.equals("R20"))
						{
							mLayoutStock.setVisibility(View.VISIBLE);
						}else if(strSplit.equals("R30"))
						{
							mLayoutFactory.setVisibility(View.VISIBLE);
						}else if(strSplit.equals("R40"))
						{
							mLayoutReturnPlan.setVisibility(View.VISIBLE);
						}
					}

					// The last listed code picks the starting index, so "R20,R10" starts on allot
					// (index 2). An unknown last code leaves index as it was.
					String strSplit = strSplitConfig[strSplitConfig.length-1];

					if(strSplit.equals("R10"))
					{
						index = 2;
					}else if(strSplit.equals("R20"))
					{
						index = 0;
					}else if(strSplit.equals("R30"))
					{
						index = 1;
					}else if(strSplit.equals("R40"))
					{
						index = 3;
					}

					//执行查询 并根据当前的选择状态点亮
					new TaskFeeder().execute();
				}

				// Each tab sets index and starts a new TaskFeeder. That task repaints the tabs
				// through setType and reloads the contracts of the current mFeeder. Read-only
				// records get no tab listeners, so the type cannot change.
				if(!isNoEdit)
				{
					//给四个选项设置监听 当切换时根据选择的类型加载相应的控件
					mTextViewAllot.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view) {
							index = 2;
							new TaskFeeder().execute();
						}
					});

					mTextViewStock.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view) {
							index = 0;
							new TaskFeeder().execute();
						}
					});

					mTextViewFactory.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view) {
							index = 1;
							new TaskFeeder().execute();
						}
					});

					mTextViewReturnPlan.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view) {
							index = 3;
							new TaskFeeder().execute();
						}
					});
				}

				//设置点击左侧返回图标关闭当前页面
				mImageViewLeft.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view) {
						//关闭当前页面
						FoodSurplusEditActivity.this.finish();
					}
				});

				// The waiting dialog shown here is hidden in the finally block of onPostExecute.
				showWaitingDialog(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... integers)
		{
			try
			{
				// The lock date is unboxed from the map entry for "10". A missing entry throws,
				// which is caught, so the task returns false and onPostExecute leaves the form
				// unfilled.
				lLockDate=MSystemSetting.C_MAP_LOCK_TIME.get("10");
				isChunJiang = mBusiness.IsFunctionEnable("JL-S-D");

				//设置参数
				driverParam.setParameter("G81");

				//获取司机列表并转换为选项
				driversList = mBusiness.GetDriver();
				// Each driver becomes an Option carrying its name and id, appended to the list
				// created in onPreExecute.
				for (int i = 0; i < driversList.size(); i++)
				{
					Option op = new Option();
					op.setName(driversList.get(i).getName());
					op.setId(driversList.get(i).getId());
					driverOptions.add(op);
				}

				return true;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean)
		{
			try
			{
				// On a false result, only what onPreExecute set up is on screen; no fields are
				// filled and no submit listener is attached.
				if(aBoolean)
				{
					if(isChunJiang)//显示司机
					{
						layoutDriver.setVisibility(View.VISIBLE);
					}else
					{
						layoutDriver.setVisibility(View.GONE);
					}

					// Preselects the driver whose name equals the record's user name. If several
					// match, the last one wins. If none match, driverOption stays null, and submit
					// then refuses when a driver is required.
					for (int i = 0; i < driverOptions.size(); i++)
					{
						if (driverOptions.get(i).getName().equals(record.getUsername()))
						{
							driverOption = driverOptions.get(i);
						}
					}

					mConfigTextDriver.setView(driverOption);
					mConfigTextDriver.setmListData(driverOptions);
					mConfigTextDriver.setImageID(2);
					//添加监听 当点击item时设置driverOption
					mConfigTextDriver.setCallback(new TextLatout.Callback()
					{
						@Override
						public void callback(Option option)
						{
							driverOption = option;
						}
					});
					//添加数据 对布局进行设置
					layoutDriver.setConfig(mConfigTextDriver);

					// Maps the stored type back to a tab. Any value other than R10, R20 or R40,
					// including null, falls through to index 1 (factory).
					if ("R10".equals(record.getOpertype()))
					{
						index = 2;
					}
					else if ("R20".equals(record.getOpertype()))
					{
						index = 0;
					}
					else if ("R40".equals(record.getOpertype()))
					{
						index = 3;
					}
					else
					{
						index = 1;
					}

					// For allot, the destination feeder and contract are restored from the record
					// so it can be resubmitted without a new search. Each Option is built only
					// when its id is present.
					if (index == 2)
					{
						mEditSearchName.setText(record.getDfarmername());
						mConfigContractD.setView(record.getDbatchcode());
						mLayoutContractD.setConfig(mConfigContractD);
						if (!TextUtils.isEmpty(record.getDfarmerid()))
						{
							Option option = new Option();
							option.setId(record.getDfarmerid());
							option.setName(record.getDfarmername());
							mFeeder = option;
						}
						if (!TextUtils.isEmpty(record.getDcontractid()))
						{
							Option option = new Option();
							option.setId(record.getDcontractid());
							option.setName(record.getDbatchcode());
							mContract = option;
						}
					}
					// The return-plan tab survives only for records already of that type, so other
					// records cannot switch to it.
					if (index != 3)
					{
						mTextViewReturnPlan.setVisibility(View.GONE);
						mLayoutReturnPlan.setVisibility(View.GONE);
					}
					// setType runs only after index has its final value from the record.
					setType();

					mlDateInput = record.getStartDate();
					mlPriceDateInput = record.getPriceDate();

					mConfig_date.setView(mlDateInput);
					mConfig_date.setFocus(false);
					mConfig_date.setImageID(1);
					layout_date.setConfig(mConfig_date);

					mConfig_pricedate.setView(mlPriceDateInput);
					mConfig_pricedate.setFocus(false);
					mConfig_pricedate.setImageID(1);
					layout_pricedate.setConfig(mConfig_pricedate);

					// Photos are parsed from the record's string into mListPhoto1. That list is
					// shared by the photo grid, the delete action and the upload in TaskSubmit.
					mListPhoto1 = PhotoUtil.strToPhotos(record.getPhoto());

					// The label is type name plus feed name, with the supplier in brackets when
					// present. For example, type "A", name "B" and supplier "S" give "AB(S)".
					String foodName = record.getFeedtypename() + record.getFeedname();

					String suplerInfo = record.getSuplier();
					if(!TextUtils.isEmpty(suplerInfo))
					{
						foodName = foodName + String.format("(%s)",suplerInfo);
					}

					mConfigFoodName.setView(foodName);
					mLayoutFoodName.setConfig(mConfigFoodName);

					String mainUnit = record.getMainunit();
					String subUnit = record.getSubunit();
					String convertUnit = record.getConvertunit();

					haveConvertUnit = !TextUtils.isEmpty(convertUnit);

					// Both amounts are stored in the main unit and converted for display, then
					// shown with two decimals. For example, 12.346 becomes "12.35".
					if(haveConvertUnit)
					{
						double leftAmountMain = Arith.parseD(record.getLeftamount());
						double dealAmountMain = Arith.parseD(record.getAmount());

						String convertELeme = record.getConvertunit();
						double leftAmount = mBusiness.Main2Sub(convertELeme,leftAmountMain);
						double dealAmount = mBusiness.Main2Sub(convertELeme,dealAmountMain);

						String txt = "(" + subUnit + ")";
						mConfigStockNumber.setmTitle("剩余量" + txt);
						mConfigStockNumber.setView(String.format("%.02f",leftAmount));
						mLayoutStockNumber.setConfig(mConfigStockNumber);
						mTextDealNUmber.setText("处理量" + txt);

						mEditTextDealNumber.setText(String.format("%.02f",dealAmount));
					}else
					{
						double leftAmount = Arith.parseD(record.getLeftamount());
						double dealAmount = Arith.parseD(record.getAmount());

						String txt = "(" + mainUnit + ")";
						mConfigStockNumber.setmTitle("剩余量" + txt);
						mConfigStockNumber.setView(String.format("%.02f",leftAmount));
						mLayoutStockNumber.setConfig(mConfigStockNumber);
						mTextDealNUmber.setText("处理量" + txt);

						mEditTextDealNumber.setText(String.format("%.02f",dealAmount));
					}

					//设置运费
					mEdittextFreightStandard.setText(record.getFreightname());
					mEdittextFreightMoney.setText(record.getFreightamount());

					//可编辑时才能查询饲喂户
					if(!isNoEdit)
					{
						mButtonSearch.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								//按输入的名称查询 查到即弹出选择框 查不到就toast提示
								new AsyncTask<Void, Integer, Boolean>() {
									// The name is captured in onPreExecute on the UI thread,
									// because doInBackground must not read views.
									String strName = "";

									@Override
									protected void onPreExecute() {
										super.onPreExecute();
										try {
											// Resetting to 0 matches AdapterSearch's default
											// checked row 0. Pressing ensure without touching the
											// list therefore picks the first result.
											mPosition = 0;

											//获取输入的名称
											strName = mEditSearchName.getText().toString();

											showWaitingDialog(false);
										} catch (Exception e) {
											e.printStackTrace();
											cancel(true);
										}
									}

									@Override
									protected Boolean doInBackground(Void... voids) {
										try {
											mListFeeder = mBusiness.H_FarmerNameSearch(strName);

											return true;
										} catch (Exception e) {
											e.printStackTrace();
										}
										return false;
									}

									@Override
									protected void onPostExecute(Boolean aBoolean) {
										super.onPostExecute(aBoolean);

										try {
											//这里弹出dialog 确定按钮 取消按钮
											AlertDialog.Builder customizeDialog =
													new AlertDialog.Builder(FoodSurplusEditActivity.this);
											final TableLayout dialogView = (TableLayout) getLayoutInflater()
													.inflate(R.layout.layout_dialog_fuzzy, null);
											customizeDialog.setView(dialogView);

											ListView mListView = dialogView.findViewById(R.id.list_fuzzy);
											AdapterSearch adapter = new AdapterSearch(FoodSurplusEditActivity.this, mListFeeder);
											mListView.setAdapter(adapter);

											customizeDialog.setPositiveButton(
													getString(R.string.static_ensure),
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
															try {
																//选择把数据加载到页面上
																mFeeder = mListFeeder.get(mPosition);
																mEditSearchName.setText(mFeeder.getName());

																mContract = null;
																//执行查询
																new TaskFeeder().execute();
															} catch (Exception ex) {
																ex.printStackTrace();
															}
														}
													});
											customizeDialog.setNegativeButton(
													getString(R.string.static_cancel),
													new DialogInterface.OnClickListener() {
														@Override
														public void onClick(DialogInterface dialog, int which) {
														}
													});

											//如果查询到的结果为空或者集合长度为0 就toast提示 查询不到匹配项
											if (mListFeeder == null || mListFeeder.size() == 0) {
												Toast.makeText(mBaseContext, getString(R.string.static_fuzzy), Toast.LENGTH_LONG).show();
											} else {
												//否则弹出选择框
												customizeDialog.create().show();
											}
										} catch (Exception e) {
											e.printStackTrace();
										}finally {
											hideWaitingDialog();
										}
									}
								}.execute();
							}
						});
					}

					//提交
					mButtonSubmit.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View View)
						{
							// Read-only records skip checkSubmit, but they still need a driver
							// when drivers are enabled and still go through the confirmation.
							if(isNoEdit||checkSubmit())
							{
								if(isChunJiang && driverOption == null)
								{
									Toast.makeText(mBaseContext, "请选择司机", Toast.LENGTH_SHORT).show();
									return;
								}

								// mBuilder is non-null while the confirmation is open, so repeated
								// taps are ignored. Both buttons reset it, and
								// setCancelable(false) ensures the dialog only closes through
								// those buttons.
								if (mBuilder != null)
								{
									return;
								}

								mBuilder = new AlertDialog.Builder(mBaseContext);
								mBuilder.setTitle(getString(R.string.static_remind))
										.setMessage(getString(R.string.static_remind_save_info))
										.setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												mBuilder = null;

												new TaskSubmit().execute();
											}
										})
										.setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
											public void onClick(DialogInterface dialog, int id) {
												mBuilder = null;
											}
										})
										.setCancelable(false)
										.create().show();
							}
						}
					});

					//设置处理量改变的监听
					mEditTextDealNumber.addTextChangedListener(new TextWatcher()
					{
						//文本变化之后调用
						@Override
						public void afterTextChanged(Editable s)
						{
							// Every edit to the deal number recalculates the freight amount,
							// replacing any value typed into that field by hand.
							caleDriverCast();
						}

						//文本变化之前调用
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after)
						{
						}

						//文本变化时调用
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count)
						{
						}
					});

					// 运费单价改变监听
					mEdittextFreightStandard.addTextChangedListener(new TextWatcher() {
						//文本变化之后调用
						@Override
						public void afterTextChanged(Editable s) {
							// Editing the freight standard recalculates the amount the same way.
							caleDriverCast();
						}

						//文本变化之前调用
						@Override
						public void beforeTextChanged(CharSequence s, int start, int count, int after) {
						}

						//文本变化时调用
						@Override
						public void onTextChanged(CharSequence s, int start, int before, int count) {
						}
					});

					//照片
					mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
					mAdapter4Photo = new Adapter4PhotoAdd(mActivity_2);
					mGridViewPhoto.setAdapter(mAdapter4Photo);

					List<PictureInfo> listPicture = new ArrayList<PictureInfo>();

					PictureInfo PictureInfo = new PictureInfo();
					if (mListPhoto1 != null) {
						listPicture.addAll(mListPhoto1);
					}
					// The trailing blank PictureInfo is the add tile that Adapter4PhotoAdd.isLast
					// detects. Photo positions therefore match indexes in mListPhoto1.
					listPicture.add(PictureInfo);

					mAdapter4Photo.setData(listPicture);

					//不可编辑时禁用控件 只显示内容
					if(isNoEdit)
					{
						// In read-only mode, the date configs are replaced with fresh ones filled
						// through the two-argument setView. The date layouts and text fields are
						// then disabled.
						long lEndDate = record.getPriceDate();
						long lStartDate = record.getStartDate();

						layout_date.setEnabled(false);
						layout_pricedate.setEnabled(false);

						mConfig_date=new MConfigText();
						mConfig_pricedate=new MConfigText();

						mConfig_date.setView(0,lStartDate);
						mConfig_pricedate.setView(0,lEndDate);

						layout_date.setConfig(mConfig_date);
						layout_pricedate.setConfig(mConfig_pricedate);

						mEdittextFreightMoney.setEnabled(false);
						mEditSearchName.setEnabled(false);
						mEdittextFreightStandard.setEnabled(false);
						mEditTextDealNumber.setEnabled(false);
					}
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				hideWaitingDialog();
			}
		}
	}

	/**
	 * 根据当前处理类型设置选项高亮及相应控件的显示
	 */
	private void setType()
	{
		// Only allot (index 2) shows the destination feeder and contract rows. The selected tab
		// gets colorTheme, and the other three get colorPageSelectBackGround.
		if(index == 2)
		{
			mLayoutContractD.setVisibility(View.VISIBLE);
			mLayoutFeederNameD.setVisibility(View.VISIBLE);

			mTextViewAllot.setBackgroundColor(getResources().getColor(R.color.colorTheme));
			mTextViewStock.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
			mTextViewFactory.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
			mTextViewReturnPlan.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
		}else if(index == 0)
		{
			mTextViewAllot.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
			mTextViewStock.setBackgroundColor(getResources().getColor(R.color.colorTheme));
			mTextViewFactory.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
			mTextViewReturnPlan.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));

			mLayoutContractD.setVisibility(View.GONE);
			mLayoutFeederNameD.setVisibility(View.GONE);
		}else if(index == 3)
		{
			mTextViewAllot.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
			mTextViewStock.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
			mTextViewFactory.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
			mTextViewReturnPlan.setBackgroundColor(getResources().getColor(R.color.colorTheme));

			mLayoutContractD.setVisibility(View.GONE);
			mLayoutFeederNameD.setVisibility(View.GONE);
		}else
		{
			mTextViewAllot.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
			mTextViewStock.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
			mTextViewReturnPlan.setBackgroundColor(getResources().getColor(R.color.colorPageSelectBackGround));
			mTextViewFactory.setBackgroundColor(getResources().getColor(R.color.colorTheme));

			mLayoutContractD.setVisibility(View.GONE);
			mLayoutFeederNameD.setVisibility(View.GONE);
		}
	}

	/**
	 * 检查是否满足提交条件
	 * @return
	 */
	private boolean checkSubmit()
	{
		// The date layouts store the chosen day as a Long tag, and a null tag means no date was
		// chosen.
		if(layout_date.getTag()==null)
		{
			Toast.makeText(mBaseContext, "请选择处理日期", Toast.LENGTH_SHORT).show();
			return false;
		}

		if(layout_pricedate.getTag()==null)
		{
			Toast.makeText(mBaseContext, "请选择开票日期", Toast.LENGTH_SHORT).show();
			return false;
		}

		mlDateInput = (Long) layout_date.getTag();//处理日期
		//当日期 小于 结转日期 提示 请重选
		if(mlDateInput<lLockDate)
		{
			Toast.makeText(mContext,
					mBusiness.DateLong2String("yyyy-MM-dd",lLockDate)+"之前已结转,无法进行操作"
					,Toast.LENGTH_SHORT).show();
			return false;
		}

		mlPriceDateInput = (Long) layout_pricedate.getTag();//开票日期
		//处理日期不能晚于当前日期
		if(!mBusiness.GetTomorrowData(mlDateInput,MTimeManager.getCurrentTime(mBaseContext)))
		{
			Toast.makeText(mBaseContext, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
			return false;
		}

		// Despite its name, dDeal holds the remaining amount. It is in the same unit as the
		// entered amount, since both are shown in the sub unit or both in the main unit.
		double dDeal = Arith.parseD(mConfigStockNumber.GetValue()); 	//剩余量
		double dAmount = Arith.parseD(mEditTextDealNumber.getText().toString().trim());	//处理量

		//处理量不能为空 且须大于0并不超过剩余量
		if(TextUtils.isEmpty(mEditTextDealNumber.getText().toString().trim()))
		{
			Toast.makeText(mBaseContext, getString(R.string.fde_input_deal_num), Toast.LENGTH_SHORT).show();
			return false;
		}

		// Allows a tiny excess over the remaining amount. With 10 left, 10.000001 passes
		// (difference 1e-6 is below 5e-06), but 10.01 is rejected.
		if(Arith.sub(dAmount,dDeal)>5e-06)
		{
			Toast.makeText(mBaseContext, getString(R.string.fde_deal_num_error), Toast.LENGTH_SHORT).show();
			return false;
		}

		// Zero, negative and near-zero amounts are rejected. For example, 0.000001 is below 5e-06.
		if(dAmount<5e-06)
		{
			Toast.makeText(mBaseContext, getString(R.string.fde_input_right_deal_num), Toast.LENGTH_SHORT).show();
			return false;
		}

		//只有调拨时 才进行判断
		if(index == 2)
		{
			//未选择饲喂户时提示
			if(mFeeder == null)
			{
				// Allot alone needs a destination feeder and contract. The later check also
				// refuses a destination contract whose id equals the record's own contract id.
				Toast.makeText(mBaseContext, getString(R.string.static_select_feeder), Toast.LENGTH_SHORT).show();
				return false;
			}

			//未选择合同时提示
			if (mContract == null)
			{
				Toast.makeText(mBaseContext, getString(R.string.static_select_contract_number), Toast.LENGTH_SHORT).show();
				return false;
			}

			//不能调拨到原合同
			if(mContract.getId().equals(record.getContractid()))
			{
				Toast.makeText(mBaseContext, getString(R.string.fde_not_allort_to_one), Toast.LENGTH_SHORT).show();
				return false;
			}
		}

		return true;
	}

	//计算运费金额
	private void caleDriverCast(){
		// Freight amount is the deal quantity in the main unit times the standard, divided by
		// 1000, with two decimals. Without a conversion unit, deal 500 and standard 2.4 give 1200
		// / 1000 = "1.20". An empty standard clears the amount.
		try{
			double dealQuantity = Arith.parseD(mEditTextDealNumber.getText().toString().trim());
			if(haveConvertUnit)//有转换单位
			{
				String convertUnit = record.getConvertunit();

				// The typed quantity is in the sub unit here, so it is converted to the main unit
				// before pricing.
				double dealQuantitySub = mBusiness.Sub2Main(convertUnit,dealQuantity);

				String strStandard = mEdittextFreightStandard.getText().toString().trim();

				if(strStandard==null||strStandard.isEmpty())
				{
					mEdittextFreightMoney.setText("");
					return;
				}

				double dDriverCast = Arith.mul(dealQuantitySub,Arith.parseD(strStandard));

				dDriverCast = dDriverCast / 1000.0;

				mEdittextFreightMoney.setText(String.format("%.02f",dDriverCast));
			}else
			{
				String strStandard = mEdittextFreightStandard.getText().toString().trim();

				if(strStandard==null||strStandard.isEmpty())
				{
					mEdittextFreightMoney.setText("");
					return;
				}

				double dDriverCast = Arith.mul(dealQuantity,Arith.parseD(strStandard));
				dDriverCast = dDriverCast / 1000.0;

				mEdittextFreightMoney.setText(String.format("%.02f",dDriverCast));
			}

		}
		catch(Exception ex)
		{
			// A parse or conversion failure is swallowed, and the freight amount keeps its
			// previous text.
			ex.printStackTrace();
		}
	}

	/**
	 * 按当前类型刷新界面 并加载所选饲喂户的合同下拉
	 */
	private class TaskFeeder extends AsyncTask<Integer, Integer, Boolean>
	{
		/**
		 * Each task run gets its own contract list, so a run never sees an earlier run's results.
		 */
		private List<ContractOnLine> mListContract = null;

		@Override
		protected void onPreExecute()
		{
			try
			{
				// setType runs first so the tab highlight changes before the network call.
				setType();
			}catch(Exception ex)
			{
				ex.printStackTrace();
				cancel(true);
			}
			finally {
				showWaitingDialog(false);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... integers)
		{
			// With no feeder chosen, mFeeder.getId() throws inside the try. isOK stays false and
			// mListContract stays null, so onPostExecute clears the contract row.
			boolean isOK = false;
			try
			{
				//联网查询对应饲喂户的合同
				mListContract = mBusiness.GetContractFeedingFromWeb(mFeeder.getId());
				isOK = true;
			}catch(Exception ex)
			{
				ex.printStackTrace();
			}

			return isOK;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean)
		{
			try
			{
				//合同dialog选择的datalist
				List<Option> mDialogData =  new ArrayList<>();

				// The boolean result is not consulted; only a non-empty list produces options,
				// each named by its batch code.
				if (mListContract != null&& !mListContract.isEmpty())
				{
					//将ContractOnLine list转化为Option list
					for (ContractOnLine contractOnLine : mListContract)
					{
						Option option = new Option();
						option.setName(contractOnLine.getBatchCode());
						option.setId(contractOnLine.getId());
						mDialogData.add(option);
					}
				}

				// The first contract becomes the default and replaces any contract set earlier,
				// including the one restored from the record.
				mContract = mDialogData.isEmpty() ? null : mDialogData.get(0);

				if(mContract != null)
				{
					//默认显示第一个合同编号
					mConfigContractD.setView(mContract.getName());
					mConfigContractD.setmListData(mDialogData);
					//选择合同后保存
					mConfigContractD.setCallback(new TextLatout.Callback()
					{
						@Override
						public void callback(Option option)
						{
							mContract = option;
						}
					});
					mConfigContractD.setImageID(2);
					mLayoutContractD.setConfig(mConfigContractD);
				}else
				{
					mConfigContractD.setView("");
					mConfigContractD.setmListData(mDialogData);
					//选择合同后保存
					mConfigContractD.setCallback(new TextLatout.Callback()
					{
						@Override
						public void callback(Option option)
						{
							mContract = option;
						}
					});
					mConfigContractD.setImageID(2);
					mLayoutContractD.setConfig(mConfigContractD);

					//未选择饲喂户时不提示
					if(index == 2)
					{
						if(mFeeder != null)
						{
							Toast.makeText(mBaseContext,"没有合同", Toast.LENGTH_SHORT).show();
						}
					}
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				hideWaitingDialog();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The camera and the album both use request code 6655, so one branch handles both.
		switch (requestCode) {
			case 6655:// 选择照片

				if (data != null) {
					try {
						// 图片选择结果回调
						List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);

						// fileList1 is reused across selections, so it is emptied before adding
						// the new paths.
						fileList1.clear();// 清空上次选择的文件

						for(LocalMedia localMedia : selectList){
							// 取原图路径
							String path = localMedia.getPath();
							fileList1.add(new File(path));
						}

						// TaskPhoto receives the request code, the selected files, the grid
						// adapter to refresh and the string "feeding".
						new BaseActivity.TaskPhoto().execute(requestCode,
								fileList1,
								mAdapter4Photo,
								"feeding");
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
				break;
		}
	}

	/**
	 * 照片item点击监听
	 */
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener
	{
		//当点击条目的时候回调这个方法 position点击的角标
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id)
		{
			//isLast(int);判断最后一个
			if(mAdapter4Photo.isLast(position))//点击了加号时
			{
				// The add tile's position equals the current photo count. With a limit of 9, the
				// tile sits at position 9 once nine photos exist, and further picks are refused.
				if(position>=C_MAX_PICTURE_NUMBER)
				{
					//提示用户 不能再选了
					Toast.makeText(mContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				showOption4Picture(parent,
						new Runnable()
						{
							@Override
							public void run()
							{
								mTakePicture=true;
								// The camera path writes to a new file in C_PATH_IMAGE, named from
								// elapsedRealtime so repeated shots get distinct names.
								mFilePhoto=new File(
										MSystemSetting.C_PATH_IMAGE,
										String.format("%d.%s",SystemClock.elapsedRealtime(),"123"));
								takePhoto_new(6655,mFilePhoto.getPath());
							}
						},
						new Runnable()
						{
							@Override
							public void run()
							{
								mTakePicture=false;
								mFilePhoto=new File(
										MSystemSetting.C_PATH_IMAGE,
										String.format("%d.%s",SystemClock.elapsedRealtime(),"123"));
								// The current photo list is passed to setPhotoCount before the
								// album opens.
								setPhotoCount(mListPhoto1);
								getPhotoFromAlbum_new(6655);
							}
						});
			}else//点击了图片时
			{
				//提示查看或删除
				new android.support.v7.app.AlertDialog
						.Builder(mContext)
						.setTitle(mContext.getString(R.string.alert_title_prompt))
						.setMessage(mContext.getString(R.string.alert_message_photo))
						.setPositiveButton(
								mContext.getString(R.string.alert_button_cancel),
								new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which) {
									}
								})
						.setNeutralButton(
								mContext.getString(R.string.alert_button_show),
								new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// position indexes mListPhoto1 directly, because the add
										// tile is always the last grid item.
										PictureInfo picture=mListPhoto1.get(position);

										Intent intent=new Intent(mContext,ShowPictureActivity.class);
										intent.putExtra("picture", picture.getPath());
										mActivity_2.startActivityForResult(intent,20);

									}
								})
						.setNegativeButton(
								mContext.getString(R.string.alert_button_delete),
								new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// After removing the photo, the grid data is rebuilt with
										// a new trailing add tile, so the add button stays last.
										mListPhoto1.remove(position);
										List<PictureInfo> listPicture = new ArrayList<PictureInfo>();
										PictureInfo pictureInfo = new PictureInfo();

										if (mListPhoto1 != null)
										{
											listPicture.addAll(mListPhoto1);
										}
										listPicture.add(pictureInfo);

										mAdapter4Photo.setData(listPicture);
									}
								}).show();
			}
		}
	}

	/**
	 * 提交操作
	 */
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean>
	{
		/**
		 * If the upload throws before error is assigned, the failure toast shows this empty text.
		 */
		String error = "";
		private String strDeal;
		private String freight;
		private String freightAmount;

		@Override
		protected void onPreExecute()
		{
			try
			{
				// An entered sub-unit quantity is converted back to the main unit, and both
				// branches format with two decimals.
				double dDeal = Arith.parseD(mEditTextDealNumber.getText().toString().trim());//处理量

				if(haveConvertUnit)
				{
					String convertUnit = record.getConvertunit();
					dDeal = mBusiness.Sub2Main(convertUnit, dDeal);

					strDeal = String.format("%.02f",dDeal);
				}else
				{
					strDeal = String.format("%.02f",dDeal);
				}

				freight = mEdittextFreightStandard.getText().toString().trim();
				freightAmount = mEdittextFreightMoney.getText().toString().trim();

				showWaitingDialog(false);
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... integers)
		{
			try
			{
				//上传之前，先获取一些userinfo中的个人信息
				UserInfo userInfo = mBusiness.GetUserInfo();

				// The record passed in the intent is updated in place. The D user fields are
				// always the signed-in user, taken from GetUserInfo.
				record.setIsNew("false");
				record.setStartDate(mlDateInput);
				record.setPriceDate(mlPriceDateInput);
				record.setDuserid(userInfo.getUserID());
				record.setDusername(userInfo.getUserName());
				record.setAmount(strDeal);

				// With drivers enabled, the chosen driver becomes the record's user; otherwise the
				// signed-in user does.
				if(isChunJiang)
				{
					record.setUsername(driverOption.getName());
					record.setUserid(driverOption.getId());
				}else
				{
					record.setUserid(userInfo.getUserID());
					record.setUsername(userInfo.getUserName());
				}
				record.setPhoto(PhotoUtil.photosToStr(mListPhoto1));

				record.setFreightname(freight);
				record.setFreightamount(freightAmount);

				// index maps back to a type code. Allot also sets the destination feeder and
				// contract. Factory clears only the destination contract id, while stock and
				// return plan leave the destination fields unchanged.
				if (index == 2)
				{
					record.setOpertype("R10");
					record.setDfarmerid(mFeeder.getId());
					record.setDfarmername(mFeeder.getName());

					record.setDbatchcode(mContract.getName());//饲喂合同
					record.setDcontractid(mContract.getId());
				}
				else if (index == 0) {
					record.setOpertype("R20");
				}
				else if (index == 3) {
					record.setOpertype("R40");
				}
				else
				{
					record.setOpertype("R30");
					record.setDcontractid("");
				}

				// Photos are saved and uploaded after the record upload, whatever the record
				// upload returned.
				HttpResultBase res = mBusiness.uploadFoodSurplusRecord(record);

				if(NullUtil.isNotNull(mListPhoto1))
				{
					mBusiness.savePictures(mListPhoto1);
					mBusiness.UploadPicture();
				}

				error=res.getErrorDesc();

				Log.d("cc","result.isResult()="+res.isResult());
				Log.d("cc","result.getErrorCode()="+res.getErrorCode());


				// Only error code 200 counts as success. The error description is kept for the
				// failure toast.
				return res.getErrorCode() == 200;
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean)
		{
			try
			{
				if(aBoolean)
				{
					Toast.makeText(mBaseContext,getString(R.string.FDEItem_edit_feed_record_success), Toast.LENGTH_SHORT).show();
					// RESULT_OK tells the caller the record changed before this screen closes.
					setResult(RESULT_OK);
					//关闭当前页面
					finish();
				}else
				{
					Toast.makeText(mBaseContext,error, Toast.LENGTH_SHORT).show();
				}
			}
			catch(Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				hideWaitingDialog();
			}
		}
	}

	/**
	 * 模糊查询的dialog的适配器
	 */
	private class AdapterSearch extends BaseAdapter {
		private Context mcontext = null;
		private List<Option> listData = null;
		/**
		 * This index shadows the activity's handling-type index, so inside the adapter it means
		 * the checked row.
		 */
		private int index = 0;

		public AdapterSearch(Context mcontext, List<Option> listData) {
			this.mcontext = mcontext;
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
			ViewHolder holder = null;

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

			Option option = this.listData.get(position);

			holder.name.setText(option.getName());
			holder.phone.setVisibility(View.GONE);

			// The radio button mirrors the adapter's selection. Tapping either the radio or the
			// row updates index and mPosition, then redraws so only one row stays checked.
			if (index == position)
				holder.rtn.setChecked(true);
			else
				holder.rtn.setChecked(false);

			holder.rtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					index = position;
					mPosition = position;
					AdapterSearch.this.notifyDataSetChanged();
				}
			});

			convertView.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					index = position;
					mPosition = position;
					AdapterSearch.this.notifyDataSetChanged();
				}
			});

			return convertView;
		}

		class ViewHolder
		{
			LayoutInflater layout = null;

			TextView name = null;
			TextView phone = null;
			RadioButton rtn = null;
		}
	}
}
