/*
 * Shows one contract's details, found by the contract ID passed in the intent, and lets the user
 * edit or delete it. onCreate binds the views, reads the extras, binds the thread-pool service and
 * starts TaskInit. In the background, TaskInit loads the contract, its state and the master-data
 * lists, filters the policy items and food prices, and builds id lookup maps; onPostExecute then
 * fills the text views and list adapters and wires the buttons. Delete asks for confirmation, then
 * a background task refuses if related records exist, otherwise marks the contract deleted,
 * uploads it and saves it locally. Returning from the edit screen with RESULT_OK runs TaskInit
 * again.
 */
package com.valbelio.zhogmanager.activitys.contract;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.adapter.AdapterContractPolicy;
import com.valbelio.zhogmanager.adapter.AdapterContractPolicyFoodPrice;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.ContractFoodY;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PolicyFoodY;
import com.valbelio.zhogmanager.entity.PolicyInfoTotalY;
import com.valbelio.zhogmanager.entity.PolicyItemY;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvFoodTotal4Feeder_Y;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 合同档信息界面
 * 
 */
public class ContractInfoActivity extends BaseActivity {

	private ImageView mFinish = null;// 完成
	private ImageView mButtonDelete = null;// 删除
	private ImageView mButtonModify = null;// 编辑

	private TextView mContractChildNumber = null;// 合同仔重数量
	private TextView mContractChildType = null;// 合同仔重种类
	private TextView mContractVariety = null;

	private TextView mTextViewDate = null;// 日期
	private TextView mTextViewNumber = null;// 数量
	private TextView mTextViewType = null;// 种类
	private TextView mTextViewVariety = null;// 品种
	private TextView mTextViewPolicy = null;// 政策

	private TextView mTextViewRemark = null;// 备注

	private NoScrollListview mListViewPolicyItem = null;// 政策项清单
	private NoScrollListview mListViewPolicyFoodPrice = null;// 饲料单价清单

	/**
	 * Non-null only while a delete confirmation dialog is open; the delete click handler returns
	 * early in that state so repeated taps cannot stack dialogs, and both dialog buttons reset it
	 * to null.
	 */
	private AlertDialog.Builder mBuilder;// 弹出对话框生产器

	// 事务
	private IBusiness mBusiness = null;

	// 主数据
	private List<Option> mListChildType = null;
	private List<Option> mListVariety = null;
	private List<Option> mListPolicy = null;

	// 从属关系
	private Map<String, Integer> mMapChildType = null;
	/**
	 * Map an option id to its position in the matching list, so onPostExecute can turn a
	 * contract's id field into a display name with one lookup; a duplicated id keeps the last
	 * position written.
	 */
	private Map<String, Integer> mMapVariety = null;
	private Map<String, Integer> mMapPolicy = null;

	private ContractTotal mContractTotal = null;// 合同信息实体
	private List<RecvChildTotal4Feeder_Y> mListRecvChild = null;// 接仔记录数据
	private ContractState mContractState = null;// 合同状态

	private ServiceConnection mServiceConnection = null;// 服务连接
	private MThreadPoolService.MBinder mBinder = null;// 绑定服务

	private List<PolicyItemY> mListPolicyItemY = null;// 政策项清单数据
	private List<ContractFoodY> mListContractFood = null;// 饲料单价清单数据

	private String mContractIDInput = null;// 传递进来的参数标识

	private TextView mTextViewDstatus;
	private TextView mTextViewCaption;

	/**
	 * Holds 0 when the caller did not put the "timeincontractActivity" extra.
	 */
	private long lTimeInActivity = 0;// 传递进来的时间参数

	/**
	 * Callers must put the contract ID under this key; it is passed unchanged to every business
	 * lookup in TaskInit.
	 */
	public static final String C_PARAM_CONTRACT_ID = "contractID4App";// 合同实例的标识的名称

	/**
	 * onActivityResult reloads the screen only when this request code comes back with RESULT_OK.
	 */
	public static final int C_REQUEST_CODE_EDIT_CONTRACT = 1;

	/**
	 * Filled from the system code list "seeding_strain"; unlike the other maps, mMapStrainid maps
	 * the id straight to the name.
	 */
	private List<Option> mListStrainid = null;// 品系主数据
	private Map<String, String> mMapStrainid = null;
	private TextView mTextViewStrainid;// 品系

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_contract_info);
		mFinish = (ImageView) findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView) findViewById(R.id.textView_caption);

		mTextViewDstatus = (TextView) findViewById(R.id.textView_dstatus);
		mButtonDelete = (ImageView) findViewById(R.id.imageView_delete);
		mButtonModify = (ImageView) findViewById(R.id.imageView_modify);

		mTextViewDate = (TextView) findViewById(R.id.textView_date);
		mTextViewNumber = (TextView) findViewById(R.id.textView_number);
		mTextViewType = (TextView) findViewById(R.id.textView_type);
		mTextViewStrainid = (TextView) findViewById(R.id.textView_strainid);
		mTextViewVariety = (TextView) findViewById(R.id.textView_variety);
		mTextViewPolicy = (TextView) findViewById(R.id.textView_policy);
		mTextViewRemark = (TextView) findViewById(R.id.textView_remark);

		mListViewPolicyItem = (NoScrollListview) findViewById(R.id.listView_policy_item);
		mListViewPolicyFoodPrice = (NoScrollListview) findViewById(R.id.listView_policy_food_price);

		// getStringExtra yields null when the extra is missing, and that null is then used as the
		// contract ID for every query.
		Intent intent = getIntent();
		// 传递进来的参数标识
		mContractIDInput = intent
				.getStringExtra(ContractInfoActivity.C_PARAM_CONTRACT_ID);
		lTimeInActivity = intent.getLongExtra("timeincontractActivity", 0);

		mBusiness = MBusinessManager.getInstance();

		// 绑定线程池服务
		Intent serviceIntent = new Intent(this, MThreadPoolService.class);
		serviceIntent.setAction("service.thread.pool");

		// Stores the binder once the service connects and clears it on disconnect; a failed cast
		// is caught and leaves mBinder as it was.
		mServiceConnection = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name,
					IBinder binder) {
				try {
					mBinder = (MThreadPoolService.MBinder) binder;
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				mBinder = null;
			}
		};

		// Binding is asynchronous, so mBinder stays null until onServiceConnected runs;
		// BIND_AUTO_CREATE starts the service if it is not already running.
		bindService(serviceIntent, mServiceConnection, Context.BIND_AUTO_CREATE);

		// 启动初期化任务
		new TaskInit().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the bindService call in onCreate, using the same connection object.
		unbindService(mServiceConnection);
		// 销毁成员
		mFinish = null;
		mButtonDelete = null;
		mButtonModify = null;

		mContractChildNumber = null;
		mContractChildType = null;
		mContractVariety = null;

		mTextViewDate = null;
		mTextViewNumber = null;
		mTextViewType = null;
		mTextViewVariety = null;
		mTextViewPolicy = null;

		mTextViewRemark = null;

		mListViewPolicyItem = null;
		mListViewPolicyFoodPrice = null;

		mBusiness = null;

		// 主数据
		mListChildType = null;
		mListVariety = null;
		mListPolicy = null;

		// 从属关系
		mMapChildType = null;
		mMapVariety = null;
		mMapPolicy = null;

		mContractTotal = null;// 合同信息实体
		mListRecvChild = null;// 接仔记录数据
		mContractState = null;// 合同状态

		mServiceConnection = null;// 服务连接
		mBinder = null;// 绑定服务

		mListPolicyItemY = null;// 政策项清单数据
		mListContractFood = null;// 饲料单价清单数据

		mContractIDInput = null;// 传递进来的参数标识
		mTextViewDstatus = null;
		mTextViewCaption = null;
		lTimeInActivity = 0;// 传递进来的时间参数
		mListStrainid = null;
		mMapStrainid = null;
		mTextViewStrainid = null;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled edit, or any other request code, leaves the displayed data as it is.
		if (requestCode == C_REQUEST_CODE_EDIT_CONTRACT
				&& resultCode == RESULT_OK) {
			try {
				// A fresh TaskInit instance is needed because an AsyncTask object can be executed
				// only once.
				new TaskInit().execute();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// The finish button also goes through here, so the caller gets RESULT_OK whichever way the
		// screen is left.
		setResult(RESULT_OK);
		super.onBackPressed();
	}

	/**
	 * 初期化任务
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

		/**
		 * Runs on the UI thread before loading; onPostExecute hides the dialog in its finally
		 * block.
		 */
		@Override
		protected void onPreExecute() {
			showWaitingDialog(false);

		}

		/**
		 * Returns true only when every load step completes; any exception is logged and the result
		 * stays false.
		 */
		@Override
		protected Boolean doInBackground(Integer... params) {
			Boolean blResult = false;
			try {
				// 上传图片
				mBusiness.UploadPicture();

				// 获取合同主档
				ContractInfo contractInfo = mBusiness
						.Y_GetContract(mContractIDInput);
				// 获取合同信息实体
				mContractTotal = mBusiness
						.D_GetContractTotal(mContractIDInput);
				// 获取合同状态
				mContractState = mBusiness
						.D_GetContractState(mContractIDInput);

				// 获取合同仔重信息
				mListRecvChild = mBusiness
						.Y_GetRecvChildRecordListByContractID(mContractIDInput);

				// 获取仔重种类
				mListChildType = mBusiness.Y_GetChildTypeList();

				// 获取政策
				mListPolicy = mBusiness.Y_GetPolicyList();

				// 品系
				mListStrainid = mBusiness.GetSystemCode("seeding_strain");
				// 获取品种
				mListVariety = mBusiness.Y_GetVarietyList();

				// 获取政策项清单
				PolicyInfoTotalY policyItemization = mBusiness
						.Y_GetPolicyByContractID(mContractIDInput);
				// Falls back to an empty list when the contract has no policy, so the filter below
				// simply adds nothing.
				List<PolicyItemY> listPolicyItem = new ArrayList<PolicyItemY>();
				if (policyItemization != null) {
					listPolicyItem = policyItemization.getListItem();
				}

				// New lists on every run, so a reload after an edit or delete does not append to
				// the previous rows.
				mListPolicyItemY = new ArrayList<PolicyItemY>();
				mListContractFood = new ArrayList<ContractFoodY>();
				if (listPolicyItem != null && !listPolicyItem.isEmpty()) {
					// 筛选政策项清单
					for (PolicyItemY policyItem : listPolicyItem) {
						if (policyItem == null) {
							continue;
						}

						// An item is kept only when both flags equal "1"; for example mobileShow
						// "1" with contractShow "0" is dropped.
						if (policyItem.getMobileShow().equals("1")
								&& policyItem.getContractShow().equals("1")) {
							mListPolicyItemY.add(policyItem);
						}
					}
				}

				// The food-price lists are rebuilt only when the price source is "1"; in every
				// other case mListContractFood stays empty and mContractTotal keeps its own price
				// list.
				String sFromPrice = contractInfo.getPriceFrom();// 价格的来源，1=合同政策带入
				String sContractID = contractInfo.getId();// 合同标识
				if (sFromPrice != null && !sFromPrice.isEmpty()
						&& sFromPrice.equals("1")) {

					List<ContractFoodY> listContractFood = new ArrayList<ContractFoodY>();
					List<ContractFoodY> listFoodPrice = mContractTotal
							.getListFoodPrice();// 合同饲料价格集合

					// A contract without its own prices takes its rows from the policy's
					// feed-price list; otherwise its existing rows are copied.
					if (listFoodPrice == null || listFoodPrice.isEmpty()) {
						// 启用政策项清单中的饲料单价列表
						List<PolicyFoodY> listFeedPrice = policyItemization
								.getListFeedPrice();
						for (PolicyFoodY policyFoodY : listFeedPrice) {
							if (policyFoodY == null) {
								continue;
							}
							// Every non-null source row goes into listContractFood, which replaces
							// the contract's price list, but only rows flagged for mobile and
							// contract display also go into mListContractFood for the screen; the
							// two lists share the same objects.
							ContractFoodY contractFoodY = new ContractFoodY();
							String sFoodID = mBusiness
									.BuildContractFoodID4Web();// 饲料标识
							contractFoodY.setId(sFoodID);
							contractFoodY.setContractid(sContractID);
							contractFoodY.setPolicyid(sContractID);
							contractFoodY.setUserID4App(contractInfo
									.getUserID4App());

							// 饲料类型信息
							contractFoodY.setFeedcategoryid(policyFoodY
									.getFeedcategoryid());// 饲料类别
							contractFoodY.setFeedcategoryname(policyFoodY
									.getFeedcategoryname());// 饲料类别名称
							contractFoodY.setSort(policyFoodY.getSort());// 排序

							// 政策饲料信息
							contractFoodY.setPrice(policyFoodY.getPrice());// 政策饲料价格
							contractFoodY.setDstatus(policyFoodY.getDstatus());// 政策饲料状态
							contractFoodY.setRemark(policyFoodY.getRemark());// 政策饲料备注

							// 共性功能字段
							contractFoodY.setContractShow(policyFoodY
									.getContractShow());// 合同显示
							contractFoodY.setSellingShow(policyFoodY
									.getSellingShow());// 售货显示
							contractFoodY
									.setMobileShow(policyFoodY.getMobileShow());// 移动端显示
							contractFoodY.setWeightShow(policyFoodY
									.getWeightShow());// 重量显示
							contractFoodY.setCreatedAt(policyFoodY
									.getCreatedAt());// 创建时间
							contractFoodY
									.setCreatedBy(policyFoodY.getCreatedBy());// 创建者
							contractFoodY.setUpdateAt(policyFoodY
									.getUpdateAt());// 修改时间
							contractFoodY
									.setUpdateBy(policyFoodY.getUpdateBy());// 修改者
							contractFoodY.setDeleteAt(policyFoodY
									.getDeleteAt());// 删除时间
							contractFoodY
									.setDeleteBy(policyFoodY.getDeleteBy());// 删除者
							contractFoodY.setDelFlag(policyFoodY.getDelFlag());// 删除标识
							listContractFood.add(contractFoodY);

							// 共性功能|过滤可用的数据(共同的移动端显示，合同显示)
							if (policyFoodY.getMobileShow().equals("1")
									&& policyFoodY.getContractShow().equals("1")) {
								// 加以筛选
								mListContractFood.add(contractFoodY);
							}
						}
					} else {
						for (ContractFoodY contractFoodY : listFoodPrice) {
							if (contractFoodY == null) {
								continue;
							}
							// Each copy gets a new ID from BuildContractFoodID4Web, so every run
							// of TaskInit gives the rows fresh IDs.
							ContractFoodY helperContractFoodY = new ContractFoodY();
							String sFoodID = mBusiness
									.BuildContractFoodID4Web();// 饲料标识
							helperContractFoodY.setId(sFoodID);
							helperContractFoodY.setContractid(sContractID);
							helperContractFoodY.setPolicyid(sContractID);
							helperContractFoodY.setUserID4App(contractInfo
									.getUserID4App());
							// 饲料类型信息
							helperContractFoodY.setFeedcategoryid(contractFoodY
									.getFeedcategoryid());// 饲料类别
							helperContractFoodY
									.setFeedcategoryname(contractFoodY
											.getFeedcategoryname());// 饲料类别名称
							helperContractFoodY.setSort(contractFoodY.getSort());// 排序

							// 合同饲料信息
							helperContractFoodY.setPrice(contractFoodY
									.getPrice());// 饲料价格
							helperContractFoodY.setDstatus(contractFoodY
									.getDstatus());// 饲料状态
							helperContractFoodY.setRemark(contractFoodY
									.getRemark());// 饲料备注

							// 共性功能字段
							helperContractFoodY.setContractShow(contractFoodY
									.getContractShow());// 合同显示
							helperContractFoodY.setSellingShow(contractFoodY
									.getSellingShow());// 售货显示
							helperContractFoodY.setMobileShow(contractFoodY
									.getMobileShow());// 移动端显示
							helperContractFoodY.setWeightShow(contractFoodY
									.getWeightShow());// 重量显示
							helperContractFoodY.setCreatedAt(contractFoodY
									.getCreatedAt());// 创建时间
							helperContractFoodY.setCreatedBy(contractFoodY
									.getCreatedBy());// 创建者
							helperContractFoodY.setUpdateAt(contractFoodY
									.getUpdateAt());// 修改时间
							helperContractFoodY.setUpdateBy(contractFoodY
									.getUpdateBy());// 修改者
							helperContractFoodY.setDeleteAt(contractFoodY
									.getDeleteAt());// 删除时间
							helperContractFoodY.setDeleteBy(contractFoodY
									.getDeleteBy());// 删除者
							helperContractFoodY.setDelFlag(contractFoodY
									.getDelFlag());// 删除标识

							// The display filter checks the source row's flags, which were copied
							// onto the new row unchanged.
							listContractFood.add(helperContractFoodY);

							// 共性功能|过滤可用的数据(共同的移动端显示，合同显示)
							if (contractFoodY.getMobileShow().equals("1")
									&& contractFoodY.getContractShow().equals(
											"1")) {
								// 加以筛选
								mListContractFood.add(helperContractFoodY);
							}
						}
					}
					// 重置饲料价格
					mContractTotal.setListFoodPrice(listContractFood);

				}

				// All four maps are rebuilt on each run so they match the lists loaded just
				// before.
				mMapChildType = new HashMap<String, Integer>();
				mMapVariety = new HashMap<String, Integer>();
				mMapPolicy = new HashMap<String, Integer>();
				mMapStrainid = new HashMap<String, String>();

				// 品种
				if (mListVariety != null) {
					// Each id maps to its list position; for example the third option maps to 2.
					int index = 0;
					for (Option option : mListVariety) {
						mMapVariety.put(option.getId(), index);
						index++;
					}
				}
				// 仔重种类
				if (mListChildType != null) {

					// 将首个元素设置为空
					Option empty = new Option();
					// A blank option is inserted at position 0 and the map is built afterwards, so
					// every real option's index is shifted by one and the id "" maps to 0, which
					// displays an empty name.
					empty.setId("");
					empty.setName("");
					mListChildType.add(0, empty);

					int index = 0;
					for (Option option : mListChildType) {
						mMapChildType.put(option.getId(), index);
						index++;
					}
				}
				// 政策
				if (mListPolicy != null) {
					int index = 0;
					for (Option option : mListPolicy) {
						mMapPolicy.put(option.getId(), index);
						index++;
					}
				}

				// 品系
				if (mListStrainid != null) {
					// An id missing from this map gives null, which onPostExecute passes to
					// setText.
					for (Option option : mListStrainid) {
						mMapStrainid.put(option.getId(), option.getName());
					}
				}

				blResult = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return blResult;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				// 获取合同主档
				ContractInfo contractInfo = mContractTotal.getContractInfo();
				// Converts the award date to year-month-day text through the business layer.
				String sAwardDate = mBusiness.DateLong2String(
						"yyyy-MM-dd", contractInfo.getAwardDate());
				mTextViewDate.setText(sAwardDate);// 订单日期
				mTextViewNumber.setText(String.valueOf(contractInfo.getAmount()));// 数量

				// 显示订单状态
				String sOrderState = mBusiness.GetContractState(contractInfo
						.getDstatus());
				mTextViewDstatus.setText(sOrderState);

				// 仔重种类
				Integer nIndexChildType = mMapChildType.get(contractInfo
						.getVarietyid());
				// The child-type list is looked up by the contract's varietyid; when the id is not
				// found, the view keeps its previous text.
				if (nIndexChildType != null) {
					// 找到
					Option variety = mListChildType.get(nIndexChildType);
					mTextViewType.setText(variety.getName());
				}
				// 品种
				Integer nIndexVariety = mMapVariety.get(contractInfo
						.getBrandid());
				// The variety list is looked up by the contract's brandid field.
				if (nIndexVariety != null) {
					// 找到
					Option variety = mListVariety.get(nIndexVariety);
					mTextViewVariety.setText(variety.getName());
				}
				// 政策
				Integer nIndexPolicy = mMapPolicy.get(contractInfo
						.getPolicyid());
				if (nIndexPolicy != null) {
					// 找到
					Option policy = mListPolicy.get(nIndexPolicy);
					mTextViewPolicy.setText(policy.getName());
				}

				// 品系
				String strainid = mMapStrainid
						.get(contractInfo.getStrainid());
				// An unknown strain id sets the text to null, which shows an empty view.
				mTextViewStrainid.setText(strainid);

				// Goes through onBackPressed so that RESULT_OK is set before the screen closes.
				mFinish.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});

				// 备注
				mTextViewRemark.setText(contractInfo.getRemark());

				// The edit function ID puts "CT" and the contract status into a fixed pattern; for
				// example status "3" gives "CT-M-E-C-3", and the delete ID below gives
				// "CT-M-D-C-3".
				String sFunctionID = String.format(
						"%s-M-E-C-%s", "CT",
						contractInfo.getDstatus());

				// 查询修改功能是否可用
				mBusiness.IsFunctionEnable(sFunctionID, false);
				// 查询删除功能是否可用
				sFunctionID = String.format(
						"%s-M-D-C-%s", "CT",
						contractInfo.getDstatus());
				mBusiness.IsFunctionEnable(sFunctionID, false);

				// 隐藏修改和删除按钮
				mButtonModify.setVisibility(View.INVISIBLE);
				// Both action buttons are invisible at the end of each load, while their listeners
				// are still attached below.
				mButtonDelete.setVisibility(View.INVISIBLE);

				mButtonModify.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						// 启动合同编辑页面
						Intent intent = new Intent(ContractInfoActivity.this,
								ContractEditActivity.class);
						// The edit screen is started without extras; its result comes back to
						// onActivityResult under C_REQUEST_CODE_EDIT_CONTRACT.
						startActivityForResult(intent,
								C_REQUEST_CODE_EDIT_CONTRACT);

					}
				});

				// 合同删除
				mButtonDelete.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Ignores taps while a confirmation dialog is already open.
						if (mBuilder != null) {
							return;
						}

						mBuilder = new AlertDialog.Builder(
								ContractInfoActivity.this);
						mBuilder.setTitle(
								getString(R.string.static_remind))
								.setMessage(
										getString(R.string.CI_del_contract))
								.setPositiveButton(
										getString(R.string.static_yes),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// The guard is cleared first so a later tap can open
												// the dialog again; a TaskInit reload is started
												// right after the delete task is queued.
												mBuilder = null;

												// 执行删除任务
												new AsyncTask<Void, Integer, Boolean>() {

													// Set only when the upload returns a non-zero code;
													// onPostExecute shows it in place of the generic
													// failure text.
													private String mErrorCode = null;

													@Override
													protected void onPreExecute() {
														showWaitingDialog(false);
														super.onPreExecute();
													}

													@Override
													protected Boolean doInBackground(
															Void... params) {
														boolean blResult = false;
														try {

															// 合同信息实体
															ContractInfo contractInfo = mContractTotal
																	.getContractInfo();

															// 获取合同仔重信息
															List<RecvChildTotal4Feeder_Y> listRecvChild = mBusiness
																	.Y_GetRecvChildRecordListByContractID(contractInfo
																			.getId());
															// 获取合同饲料信息
															List<RecvFoodTotal4Feeder_Y> listRecvFood = mBusiness
																	.Y_GetRecvFoodRecord4FeederByContractID(contractInfo
																			.getId());
															// 获取合同用药信息

															List<RecvDrugTotal4Feeder_Y> listRecvDrug = mBusiness
																	.D_GetRecvDrugRecord4FeederByContractID(contractInfo
																			.getId());

															// Because && binds tighter than ||, deletion is
															// refused when any one of the three lists is
															// non-null and non-empty; for example no child
															// records but one food record still blocks it.
															if (listRecvChild != null
																	&& !listRecvChild
																			.isEmpty()
																	|| listRecvFood != null
																	&& !listRecvFood
																			.isEmpty()
																	|| listRecvDrug != null
																	&& !listRecvDrug
																			.isEmpty()) {
																Toast.makeText(
																		ContractInfoActivity.this,
																		R.string.contract_have_other_order,
																		Toast.LENGTH_SHORT)
																		.show();
																// The throw goes to the catch below with blResult
																// still false and mErrorCode still null, so the
																// generic delete-failure toast follows.
																throw new Exception(
																		"can't delete ");
															}

															// Deletion is a status change rather than a removal:
															// delFlag "1", newRecord "false", sync status 2 and
															// dstatus "8" are set on the contract, which is then
															// uploaded.
															contractInfo.setDelFlag(Integer
																	.toString(1));
															contractInfo
																	.setNewRecord(Boolean
																			.toString(false));
															contractInfo
																	.setSyncStatus(2);
															contractInfo
																	.setDstatus(Integer
																			.toString(8));
															// 上传合同
															int nUploadResult = mBusiness
																	.Y_UploadContract(mContractTotal);
															// The local save runs only after an upload result of
															// 0, and its return value becomes the task result;
															// any other code leaves the local contract unsaved.
															if (nUploadResult == 0) {
																// 保存合同
																blResult = mBusiness
																		.Y_SaveContract(mContractTotal);
															} else {
																// 保存提示语
																mErrorCode = mBusiness
																		.ReturnErrorMessage(nUploadResult);
															}

														} catch (Exception e) {
															e.printStackTrace();
														}

														return blResult;
													}

													@Override
													protected void onPostExecute(
															Boolean result) {
														super.onPostExecute(result);
														hideWaitingDialog();
														// Success covers both a successful upload and a
														// successful local save.
														if (result != null
																&& result) {
															// 成功删除
															Toast.makeText(
																	ContractInfoActivity.this,
																	getString(R.string.static_delete_success),
																	Toast.LENGTH_SHORT)
																	.show();

															// 设置返回值
															setResult(RESULT_OK);
															// RESULT_OK is set before finishing so the caller
															// can react to the deletion.
															finish();
														} else {
															// 删除失败
															String sMessage = mErrorCode;
															// Falls back to the generic text when no upload
															// error message was stored, for example when related
															// records blocked the delete.
															if (sMessage == null
																	|| sMessage
																			.isEmpty()) {
																sMessage = getString(R.string.static_delete_fail);
															}
															Toast.makeText(
																	ContractInfoActivity.this,
																	sMessage,
																	Toast.LENGTH_SHORT)
																	.show();
														}
													}
												}.execute();

												// 执行初始化任务
												new TaskInit().execute();
											}
										})
								.setNegativeButton(
										getString(R.string.static_no),
										new DialogInterface.OnClickListener() {

											@Override
											public void onClick(
													DialogInterface dialog,
													int which) {
												// Clears the guard so the delete button works again
												// after the user declines.
												mBuilder = null;
											}
										}).setCancelable(false).create()
								.show();

					}
				});

				// 初始化政策项清单
				AdapterContractPolicy adapterContractPolicy = new AdapterContractPolicy(
						ContractInfoActivity.this);
				// The policy adapter gets the contract together with the already filtered items
				// from doInBackground.
				adapterContractPolicy.setData(contractInfo, mListPolicyItemY,
						false);
				adapterContractPolicy.setEnabled(true);// 设置政策项单元的前端显示字段是否可编辑
				mListViewPolicyItem.setAdapter(adapterContractPolicy);

				// 初始化饲料单价清单
				AdapterContractPolicyFoodPrice adapterContractPolicyFoodPrice = new AdapterContractPolicyFoodPrice(
						ContractInfoActivity.this);
				// Receives only the display-filtered rows; the full price list stays on
				// mContractTotal.
				adapterContractPolicyFoodPrice.setData(contractInfo,
						mListContractFood, false);
				adapterContractPolicyFoodPrice.setEnabled(true);// 饲料单价清单单元格能否编辑
				mListViewPolicyFoodPrice
						.setAdapter(adapterContractPolicyFoodPrice);

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// In finally, so the waiting dialog from onPreExecute is dismissed even when
				// filling the views throws.
				hideWaitingDialog();
			}
		}
	}

}
