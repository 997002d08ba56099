/*
 * Edits an existing seedling-delivery record for one contract and uploads the changed record.
 * onCreate reads the record, contract and feeder ids from the intent, binds the thread-pool
 * service and starts TaskInit. TaskInit loads the contract, lookup lists, config flags and the
 * stored record into shared fields in the background, then fills the form and attaches listeners
 * on the UI thread. Text watchers recompute total weight, average weight and the seedling fee
 * through initSeedPrice as numbers change. The submit button confirms and then runs TaskSubmit,
 * which validates on the UI thread, uploads, saves locally and updates the contract's cumulative
 * counts. Three photo grids each show their stored list plus a trailing add tile, and picker
 * results come back through onActivityResult keyed by request code.
 */
package com.valbelio.zhogmanager.activitys.child;

import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.adapter.TransportAdapter;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.DriverInfo;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.DataFreights;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Screen for changing one saved delivery record; almost all state lives in fields written by
 * TaskInit and read later by the watchers, click listeners and TaskSubmit.
 */
public class SendChildToFarmerEditActivity extends BaseActivity
{
	private File mFilePhoto = null;
	private Adapter4PhotoAdd mAdapter4Photo = null;
	/**
	 * Records whether the last photo request was a camera shot (true) or an album pick (false);
	 * reset to true in onDestroy.
	 */
	private boolean mTakePicture = true;
	private NoScrollGridview mGridViewPhotoLoss = null;	// 照片
	private NoScrollGridview mGridViewPhotoList = null;	// 照片
	private Adapter4PhotoAdd mAdapter4PhotoList = null;	// 照片
	private Adapter4PhotoAdd mAdapter4PhotoLoss = null;
	private NoScrollGridview mGridViewPhoto = null;	// 照片
	private TextView mTextViewCaption = null;		// 标题
	private TextView textView_list_photo = null;		// 标题
	private Button mButtonSubmit = null;			// 提交按钮
	private ImageView mImageViewLeft = null;			// 左侧图标
	private TextLatout mLayoutDate = null;		// 配置层
	private MConfigText mConfigDate = null;		// 配置层
	private TextLatout mLayoutOddnum = null;		// 配置层
	private MConfigText mConfigOddnum = null;		// 配置层
	private TextLatout mLayoutContract = null;	// 配置层
	private MConfigText mConfigContract = null;	// 配置层
	private TextLatout mLayoutChildFactory = null;	// 配置层
	private MConfigText mConfigChildFactory = null;	// 配置层
	private TextLatout mLayoutChildVariety = null;	// 配置层
	private MConfigText mConfigChildVariety = null;	// 配置层
	private TextLatout mLayoutChildType = null;		// 配置层
	private MConfigText mConfigChildType = null;	// 配置层
	private TextLatout mLayoutChildStrain;	// 配置层
	private MConfigText mConfigChildStrain;	// 配置层
	private EditText mEditTextInitAge = null;		// 输入框
	private EditText mEditTextNumber = null;		// 输入框
	private EditText mEditTextWeightSum = null;	// 输入框
	private EditText mEditTextWeightAv = null;	// 输入框
	private EditText mEditTextRemark = null;		// 备注
	private NoScrollListview mLvTransport;
	/**
	 * Set only while the thread-pool service is bound; TaskSubmit queues its follow-up jobs only
	 * when this is non-null.
	 */
	private MThreadPoolService.MBinder mBinder = null;					// 服务
	private ServiceConnection mServiceConnection = null;	// 服务绑定
	private IBusiness mBusiness = null;				// 业务逻辑接口
	/**
	 * Non-null while the save confirmation dialog is open; the submit click returns early in that
	 * case, and either dialog button clears it so the next click can open a new dialog.
	 */
	private AlertDialog.Builder mBuilder;			// 提示框
	private ImageView imgAdd;
	private List<Option> mListChildFactory = null;
	private List<Option> mListChildVariety = null;
	private List<Option> mListChildType = null;
	/**
	 * Driver options built from GetDriver in TaskInit and handed to both the transport adapter and
	 * the driver config.
	 */
	private List<Option> mListDriver = null;
	/**
	 * Created in TaskInit.onPreExecute and shared by reference with the TransportAdapter, so
	 * adding, clearing or filtering rows here changes what the list shows after
	 * notifyDataSetChanged.
	 */
	private List<DataFreights> mTransportList;

	/**
	 * Contract id passed in the intent; used to download factory records, load the contract and
	 * reload the contract total on submit.
	 */
	private String mContractID4WebInput = null;
	/**
	 * Feeder id passed in the intent; used for the factory-record download and, on one submit
	 * path, to load the feeder for a new batch code.
	 */
	private String mFeederID4WebInput = null;

	private ContractInfo mContractInfo = null;

	private Map<String, String> mMapVariety = null;
	private Map<String, String> mMapType = null;
	private EditText mEditTextLossNumber = null;
	/**
	 * Factory delivery records keyed by check number; onPostExecute looks up the stored record's
	 * from-check number here to find the source factory record.
	 */
	private Map<String, RecvChildRecord4Factory_Y> mMapOddnum = null;
	private List<Option> mListOddnum = null;
	private EditText mEditTextLossCause = null;
	private MConfigText mConfigDriver = null;

	/**
	 * Earliest pick date accepted on submit: the contract award date, adjusted by
	 * GetTodayBeforeDAta with the configured days in mBeforeDay.
	 */
	private long awardDate = 0;

	/**
	 * Number of days read from the server config, kept as text; "0" when the config is empty,
	 * which also selects the shorter error message on submit.
	 */
	private String mBeforeDay = null;

	private String mRecordIDInput = null;
	/**
	 * The stored record being edited; TaskInit aborts setup when it cannot be loaded, and
	 * TaskSubmit reuses its inner record object as the one it uploads.
	 */
	private RecvChildTotal4Feeder_Y mTotalOld = null;

	/**
	 * Upper bound for each photo grid; the add tile sits after the photos, so its position equals
	 * the photo count.
	 */
	public static final int C_MAX_PICTURE_NUMBER = 9;
	/**
	 * Time passed by the caller under the "timeincontractActivity" extra, 1 when absent, and
	 * forwarded to the factory-record download.
	 */
	private long lTimeInActivity = 0;
	/**
	 * Pick dates before this value are rejected on submit; loaded from
	 * MSystemSetting.C_MAP_LOCK_TIME.
	 */
	private long lLockDate = 0;				// 年底结转
	/**
	 * Total weight and head count of the source factory record; the number watcher uses them to
	 * derive total weight from the received count.
	 */
	private double sendWeight = 0;
	private int sendNum = 0;
	/**
	 * Source factory record matching the stored record's from-check number; TaskSubmit copies
	 * brand, variety, strain, supplier and price fields from it.
	 */
	private RecvChildRecord4Factory_Y record4Factory_y = null;
	/**
	 * Read from the "DSM-INP-SEL" function flag and passed to the transport adapter by initTran.
	 */
	private boolean tranIsSpinner = false;
	/**
	 * Loaded from function flags in TaskInit; they decide whether the receipt photo list and, when
	 * a loss is entered, the loss photo list may be empty on submit.
	 */
	private boolean mMustListPhoto;   //判断上传接收图片是否必传
	private boolean mMustDeathPhoto;   //判断上传路耗死亡图片是否必传

	public static final String C_PARAM_CONTRACT_ID_4_WEB = "contract_id_4_web";

	public static final String C_PARAM_FEEDER_ID_4_WEB = "feeder_id_4_web";

	public static final String C_PARAM_RECORD_ID = "recvchildID";
	/**
	 * Id of the stored record, given to every new blank transport row together with dataType.
	 */
	private String dataId;
	private static final String dataType = "YHLM";
	private EditText mEditTexSeedPrice;
	/**
	 * Output of initSeedPrice, shown by the watchers; TaskSubmit overwrites it from the fee field
	 * before saving, so a hand-edited fee is what gets stored.
	 */
	private double seedingcost = 0.00;
	/**
	 * Photo status of the stored record; the value "3" locks the receipt photo grid against adding
	 * and deleting.
	 */
	private String whtherPhoto = "";
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The layout must be set before any findViewById below, otherwise every lookup returns
		// null.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_send_child_to_farmer_edit);

		// 控件初始化
		mImageViewLeft = (ImageView)findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView)findViewById(R.id.textView_caption);		// 标题
		mLayoutDate = (TextLatout)findViewById(R.id.layout_date);		// 配置层
		mConfigDate = new MConfigText();		// 配置层
		mLayoutOddnum = (TextLatout)findViewById(R.id.layout_oddnum);		// 配置层
		mConfigOddnum = new MConfigText();		// 配置层
		mLayoutContract = (TextLatout)findViewById(R.id.layout_contract);	// 配置层
		mConfigContract = new MConfigText();	// 配置层
		mLayoutChildFactory = (TextLatout)findViewById(R.id.layout_child_factory);	// 配置层
		mConfigChildFactory = new MConfigText();	// 配置层
		mLayoutChildVariety = (TextLatout)findViewById(R.id.layout_child_variety);	// 配置层
		mConfigChildVariety = new MConfigText();	// 配置层
		mLayoutChildStrain = (TextLatout)findViewById(R.id.layout_child_strain);	// 配置层
		mConfigChildStrain = new MConfigText();	// 配置层
		mLayoutChildType = (TextLatout)findViewById(R.id.layout_child_type);		// 配置层
		mConfigChildType = new MConfigText();	// 配置层
		mEditTextInitAge = (EditText)findViewById(R.id.editText_init_age);		// 输入框
		mEditTextNumber = (EditText)findViewById(R.id.editText_number);		// 输入框
		mEditTextWeightSum = (EditText)findViewById(R.id.editText_weight_sum);		// 输入框
		mEditTextWeightAv = (EditText)findViewById(R.id.editText_weight_av);		// 输入框
		mEditTextLossNumber = (EditText)findViewById(R.id.editText_loss_number);	// 损耗数量
		mEditTextLossCause = (EditText)findViewById(R.id.editText_loss_cause);	// 损耗原因
		mConfigDriver = new MConfigText();		// 配置层
		mEditTextRemark = (EditText)findViewById(R.id.editText_remark);		// 备注
		mGridViewPhotoLoss = (NoScrollGridview)findViewById(R.id.gridView_loss_photo);	// 照片
		mGridViewPhotoList = (NoScrollGridview)findViewById(R.id.gridView_list_photo);	// 照片
		mTVMustRed = (TextView)findViewById(R.id.tv_must_red);	// 照片
		mGridViewPhoto = (NoScrollGridview)findViewById(R.id.gridView_photo);	// 照片
		mLvTransport = (NoScrollListview)findViewById(R.id.slv_transport);	//运输
		imgAdd = (ImageView) findViewById(R.id.img_add);	//运输
		textView_list_photo = (TextView) findViewById(R.id.textView_list_photo);	// 标题
		mEditTexSeedPrice = (EditText) findViewById(R.id.editText_seeding_price);
		mButtonSubmit = (Button)findViewById(R.id.button_submit);		// 提交按钮

		// 初始化
		mBusiness = MBusinessManager.getInstance();

		// 输入。接受传递过来的输入参数
		Intent intent = getIntent();
		mContractID4WebInput = intent.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);
		mFeederID4WebInput = intent.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);

		mRecordIDInput = intent.getStringExtra(C_PARAM_RECORD_ID);
		// Without a record id nothing can be loaded; finish() only schedules closing, so the rest
		// of onCreate still runs.
		if (mRecordIDInput == null || mRecordIDInput.isEmpty())
		{
			Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
			finish();
		}

		// Defaults to 1 when the caller did not pass the extra.
		lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);

		// 初始化线程池服务绑定
		Intent service = new Intent(this, MThreadPoolService.class);
		service.setAction("service.thread.pool");
		// The binder arrives asynchronously after bindService; until then mBinder stays null and
		// the submit path skips its background jobs.
		mServiceConnection = new ServiceConnection(){
			@Override
			public void onServiceConnected(ComponentName name, IBinder service)
			{
				// 服务已绑定
				mBinder = (MThreadPoolService.MBinder)service;
			}

			@Override
			public void onServiceDisconnected(ComponentName name)
			{
				// 服务已断开
				mBinder = null;
			}
		};
		// BIND_AUTO_CREATE starts the service if needed; onDestroy unbinds with the same
		// connection object.
		bindService(service, mServiceConnection, BIND_AUTO_CREATE);

		// 启动初始化任务
		new TaskInit().execute();
	}
	/**
	 * Binds the transport list to its adapter; it must run after mTransportList is created in
	 * TaskInit.onPreExecute and after mListDriver is filled, since both are handed over here.
	 */
	private void initTran() {
		tranAdapter = new TransportAdapter(mTransportList, mContext);
		mLvTransport.setAdapter(tranAdapter);
		tranAdapter.setInitDate(tranIsSpinner,mListDriver);
		// Each tap appends an empty row tagged with this record's id and type; fully empty rows
		// are dropped again before submit.
		imgAdd.setOnClickListener(v -> {
			mTransportList.add(new DataFreights(dataId, dataType));
			tranAdapter.notifyDataSetChanged();
		});
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();

		// 释放资源
		unbindService(mServiceConnection);

		// Drops references to views, lists and loaded data once the screen is gone.
		mListPhoto1 = null;
		mListPhoto2 = null;
		mListPhoto3 = null;
		mFilePhoto = null;
		mAdapter4Photo = null;
		mTakePicture = true;
		mGridViewPhotoLoss = null;
		mGridViewPhotoList = null;
		mAdapter4PhotoList = null;
		mAdapter4PhotoLoss = null;
		mGridViewPhoto = null;
		mTextViewCaption = null;		// 标题
		mButtonSubmit = null;		// 提交按钮
		mImageViewLeft = null;			// 左侧图标
		mLayoutDate = null;		// 配置层
		mConfigDate = null;		// 配置层
		mLayoutOddnum = null;		// 配置层
		mConfigOddnum = null;		// 配置层
		mLayoutContract = null;	// 配置层
		mConfigContract = null;	// 配置层
		mLayoutChildFactory = null;	// 配置层
		mConfigChildFactory = null;	// 配置层
		mLayoutChildVariety = null;	// 配置层
		mConfigChildVariety = null;	// 配置层
		mLayoutChildStrain = null;	// 配置层
		mConfigChildStrain = null;	// 配置层
		mLayoutChildType = null;		// 配置层
		mConfigChildType = null;	// 配置层
		mEditTextInitAge = null;		// 输入框
		mEditTextNumber = null;		// 输入框
		mEditTextWeightSum = null;		// 输入框
		mEditTextWeightAv = null;		// 输入框
		mTVMustRed = null;		// 必传项标示
		mBinder = null;					// 服务
		mServiceConnection = null;	// 服务绑定
		mBusiness = null;				// 业务逻辑接口

		mListChildFactory = null;
		mListChildVariety = null;
		mListChildType = null;
		mListDriver = null;

		mContractID4WebInput = null;
		mFeederID4WebInput = null;

		mContractInfo = null;

		mMapVariety = null;
		mMapType = null;
		mEditTextLossNumber = null;
		mMapOddnum = null;
		mListOddnum = null;
		mEditTextLossCause = null;
		mConfigDriver = null;

		awardDate = 0;

		mBeforeDay = null;

		mRecordIDInput = null;
		mTotalOld = null;

		lTimeInActivity = 0;
		lLockDate = 0;
	}

	/**
	 * Loads all data in the background and then fills the form; onPostExecute depends on the
	 * fields doInBackground leaves behind, including nulls when loading stopped early.
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			try
			{
				mTextViewCaption.setText("修改送苗单");

				// 返回
				mImageViewLeft.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v)
					{
						finish();
					}
				});

				// Created here on the UI thread so the list exists before initTran hands it to the
				// adapter in onPostExecute.
				mTransportList = new ArrayList<>();
			}
			catch (Exception e)
			{
				e.printStackTrace();
				// Cancelling keeps the background load from running.
				cancel(true);
			}finally
			{
				// The waiting dialog opened here is closed in onPostExecute's finally block.
				showWaitingDialog(false);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params)
		{
			try
			{
				// Every step below writes a shared field; any exception leaves later fields unset
				// and the method returns false.
				tranIsSpinner = mBusiness.IsFunctionEnable("DSM-INP-SEL");

				// Unboxes the map value for key "30"; an exception here ends the task with false
				// like any other failure below.
				lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("30");

				// The factory records must be downloaded before the local factory-record list
				// further down is read; a failed download stops the whole load.
				if (!mBusiness.Y_DownloadRecvChildRecord4Factory(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity))
					throw new Exception("");

				// 合同信息
				mContractInfo = mBusiness.Y_GetContract(mContractID4WebInput);

				// Starting point for the earliest allowed pick date, moved by the configured days
				// below.
				awardDate = mContractInfo.getAwardDate();

				// 配置获取提前天数
				String dstatus = String.format("%s-D-SJ", "SM");

				// 获取接收时间限制前置天数
				mBeforeDay = mBusiness.GetConfigFromServer(dstatus);
				// An empty config means no days before the award date are allowed.
				if (mBeforeDay == null || mBeforeDay.isEmpty())
					mBeforeDay = "0";

				awardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay,awardDate);

				// 初始化数据
				mTotalOld = mBusiness.Y_GetRecvChildRecordByID(mRecordIDInput);
				dataId = mTotalOld.getRecvChildRecordY().getId();
				if (mTotalOld == null)
					throw new Exception("");

				// 接苗单列表
				List<RecvChildTotal4Factory_Y> listTotalFactory = mBusiness.Y_GetRecvChildTotal4FactoryByContractID(mContractInfo.getId(), true);
				mMapOddnum = new HashMap<String, RecvChildRecord4Factory_Y>();
				mListOddnum = new ArrayList<Option>();
				if (listTotalFactory != null && !listTotalFactory.isEmpty())
				{
					for (RecvChildTotal4Factory_Y info : listTotalFactory)
					{
						RecvChildRecord4Factory_Y recv4Factory = info.getRecord();
						String id = recv4Factory.getId();

						mMapOddnum.put(recv4Factory.getChecknum(), recv4Factory);

						Option item = new Option();
						item.setId(id);
						item.setName(recv4Factory.getChecknum());
						mListOddnum.add(item);
					}
				}

				// 种苗厂列表
				mListChildFactory = mBusiness.Y_GetChildFactoryList();

				// 猪只品种信息
				mListChildVariety = mBusiness.Y_GetVarietyList();
				// Id-to-name maps for variety and type, built in the same order as their lists.
				mMapVariety = new HashMap<String, String>();
				if (mListChildVariety != null && !mListChildVariety.isEmpty())
				{
					for (Option v : mListChildVariety)
					{
						mMapVariety.put(v.getId(), v.getName());
					}
				}

				// 仔猪类型
				mListChildType = mBusiness.Y_GetChildTypeList();
				mMapType = new HashMap<String, String>();
				if (mListChildType != null && !mListChildType.isEmpty())
				{
					for (Option t : mListChildType)
					{
						mMapType.put(t.getId(), t.getName());
					}
				}

				// 司机
				mListDriver = new ArrayList<Option>();
				Option opt1 = null;
				List<DriverInfo> listDriver = mBusiness.GetDriver();
				if (listDriver != null && !listDriver.isEmpty())
				{
					for (DriverInfo info : listDriver)
					{
						opt1 = new Option();
						opt1.setId(info.getId());
						opt1.setName(info.getName());
						mListDriver.add(opt1);
					}
				}

				// 判断上传接收图片是否必传
				mMustListPhoto = mBusiness.IsFunctionEnable("DSM-D-CH-BT");
				mMustDeathPhoto = mBusiness.IsFunctionEnable("DSM-D-P-BT");

				return true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				// The background result is not used; a missing record alone decides whether setup
				// continues, and throwing after finish() skips the rest while finally still hides
				// the dialog.
				if (mTotalOld == null)
				{
					Toast.makeText(SendChildToFarmerEditActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
					finish();

					throw new Exception("");
				}

				// 照片
				mListPhoto1 = mTotalOld.getListPhoto();
				mListPhoto2 = mTotalOld.getListPhotoBill();
				mListPhoto3 = mTotalOld.getListPhotoLoss();

				// 初始化配置层
				RecvChildRecord4Feeder_Y info = mTotalOld.getRecvChildRecordY();
				whtherPhoto = info.getWhtherPhoto();
				// Only the caption changes here; the receipt grid's click listener enforces the
				// lock.
				if ("3".equals(whtherPhoto)) {
					textView_list_photo.setText("猪苗接收单照片(已确认，不可修改)");
				}
				// Null when no downloaded factory record has the stored check number; the weight
				// setup below reads this record.
				record4Factory_y = mMapOddnum.get(info.getFromCheckNum());
				Long lDate = info.getPickDate();

				String dstatus = String.format("%s-D-A-DT", "DSM");
				mBusiness.GetConfigFromServer(dstatus);

				// Shows the stored pick date; on submit the date is read back from the layout's
				// tag.
				mConfigDate.setFocus(true);
				mConfigDate.setImageID(1);
				mConfigDate.setView(0,lDate.longValue());
				mLayoutDate.setConfig(mConfigDate);

				mConfigOddnum.setView(info.getFromCheckId(), info.getFromCheckNum());
				mLayoutOddnum.setConfig(mConfigOddnum);

				mConfigContract.setView(mContractInfo.getBatchCode());
				mLayoutContract.setConfig(mConfigContract);

				// Factory, variety, strain, type and initial age show the stored values and are
				// disabled so they cannot be changed in this screen.
				mConfigChildFactory.setView(info.getFactoryId(), info.getFactoryName());
				mLayoutChildFactory.setConfig(mConfigChildFactory);
				mLayoutChildFactory.setEnabled(false);

				mConfigChildVariety.setView(info.getBrandid(), info.getBrandName());
				mLayoutChildVariety.setConfig(mConfigChildVariety);
				mLayoutChildVariety.setEnabled(false);

				mConfigChildStrain.setView(info.getStrainid(), info.getStrainname());
				mLayoutChildStrain.setConfig(mConfigChildStrain);
				mLayoutChildStrain.setEnabled(false);

				mConfigChildType.setView(info.getVarietyid(), info.getVarietyName());
				mLayoutChildType.setConfig(mConfigChildType);
				mLayoutChildType.setEnabled(false);

				int initage = info.getInitage();
				mEditTextInitAge.setText(Integer.toString(initage));
				mEditTextInitAge.setEnabled(false);

				//运输信息
				initTran();
				// Restores the stored transport rows, or starts with one empty row when the record
				// has none.
				if (NullUtil.isNotNull(mTotalOld.getItemlist()) && mTransportList != null) {
					mTransportList.clear();
					mTransportList.addAll(mTotalOld.getItemlist());
					tranAdapter.notifyDataSetChanged();
				}
				else if (NullUtil.isNull(mTotalOld.getItemlist()) && mTransportList != null) {
					mTransportList.clear();
					mTransportList.add(new DataFreights(dataId, dataType));
					tranAdapter.notifyDataSetChanged();
				}

				// Source totals for the number watcher; a non-positive weight or count disables
				// its weight calculation.
				sendWeight = Arith.parseD(record4Factory_y.getTotalweight());
				sendNum = record4Factory_y.getSendnumber();

				String reallyamount = info.getReallyamount();
				mEditTextNumber.setText(reallyamount);
				// Recomputes total weight, average weight and fee each time the received count
				// changes.
				mEditTextNumber.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						try {
							String receiveNumChars = s.toString();
							int receiveNum = 0;
							if (receiveNumChars != null && !receiveNumChars.isEmpty()) {
								receiveNum = mBusiness.PaseInt(receiveNumChars);
							}
							double sendLoss = 0;
							double avgWeight = 0;
							if (sendWeight >0 && sendNum > 0)
							{
								// Total weight is the sent weight minus the weight of missing
								// animals at the sent average, e.g. sent 800 for 100 head,
								// received 95: 800 - 5 × 8 = 760, average 760 / 95 = 8.00.
								sendLoss = Arith.sub(sendWeight, Arith.sub(sendNum, receiveNum)
										* Arith.div(sendWeight, sendNum));
							}
							// A count of zero leaves the average at 0 instead of dividing by zero.
							if (receiveNum != 0) {
								avgWeight = sendLoss / receiveNum;
							}
							// Setting the total weight also triggers the total-weight watcher,
							// which recomputes the average and fee before the two lines below run.
							mEditTextWeightSum.setText(String.format("%.02f", sendLoss));
							mEditTextWeightAv.setText(String.format("%.02f", avgWeight));
							// 计算种苗费
							initSeedPrice();
							mEditTexSeedPrice.setText(ConvertUtil.doubleToStr(seedingcost));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				// Recomputes the average and fee whenever the total weight changes, whether typed
				// by the user or written by the number watcher.
				mEditTextWeightSum.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						try {
							String reallyamount = mEditTextNumber.getText().toString();
							int dreallyamount = 0;
							if (reallyamount != null && !reallyamount.isEmpty())
								dreallyamount = mBusiness.PaseInt(reallyamount);
							String seedingweight = s.toString();
							double dseedingweight = 0.0;
							if (seedingweight != null && !seedingweight.isEmpty())
								dseedingweight = Double.parseDouble(seedingweight);
							double seedingWeight = 0.0;
							// A zero or empty count leaves the average at 0.
							if (dreallyamount != 0)
								seedingWeight = dseedingweight / dreallyamount;
							mEditTextWeightAv.setText(String.format("%.02f", seedingWeight));
							// 计算种苗费
							initSeedPrice();
							mEditTexSeedPrice.setText(ConvertUtil.doubleToStr(seedingcost));
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

				// 仔猪总重量
				int dreallyamount = 0;
				if (reallyamount != null && !reallyamount.isEmpty())
					dreallyamount = mBusiness.PaseInt(reallyamount);

				double seedingWeight = 0.0;
				String seedingweight = info.getSeedingweight();
				if (seedingweight != null && !seedingweight.isEmpty())
					seedingWeight = Arith.parseD(seedingweight);
				mEditTextWeightSum.setText(String.format("%.02f", seedingWeight));

				// 平均重量
				if (seedingWeight > 0)
				{
					// Average from stored values, e.g. 760 kg over 95 head gives 8.00.
					double div = Arith.div(seedingWeight,dreallyamount);
					mEditTextWeightAv.setText(String.format("%.02f", div));
				}
				else
				{
					mEditTextWeightAv.setText("0");
				}
				// The average is always derived from total weight and count, so it cannot be
				// typed.
				mEditTextWeightAv.setEnabled(false);

				// 种苗费: the stored fee, which may have been set by hand, replaces the one the
				// total-weight watcher computed when the total weight was loaded above.
				String sSeedingcost = info.getSeedingcost();
				if (sSeedingcost != null && !sSeedingcost.isEmpty())
					mEditTexSeedPrice.setText(sSeedingcost);

				// 损耗数量
				String lossamount = info.getLossamount();
				mEditTextLossNumber.setText(lossamount);

				// 损耗原因
				String losscause = info.getLosscause();
				mEditTextLossCause.setText(losscause);

				info.getDistance();
				// Restores the stored driver and offers the loaded driver list as choices; the
				// driver is not required.
				mConfigDriver.setView(info.getDriverid(), info.getDrivername());
				mConfigDriver.setmListData(mListDriver);
				mConfigDriver.setImageID(2);
				mConfigDriver.setmIsMust(false);

				// 备注
				mEditTextRemark.setText(info.getRemark());

	            // The red required marker is shown only when the receipt photo flag is on.
	            if (mMustListPhoto) {
					mTVMustRed.setVisibility(View.VISIBLE);
				} else {
					mTVMustRed.setVisibility(View.GONE);
				}

				// 初始化照片
				List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
				if (mListPhoto1 == null)
				{
					mListPhoto1 = new ArrayList<PictureInfo>();
				}
				else
				{
					listPhoto.addAll(mListPhoto1);
				}
				listPhoto.add(new PictureInfo());	// 补充一个添加用的元素
				mAdapter4Photo = new Adapter4PhotoAdd(SendChildToFarmerEditActivity.this);
				mAdapter4Photo.setData(listPhoto);
				mGridViewPhoto.setAdapter(mAdapter4Photo);
				mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

				// Receipt photo grid, built the same way as the general grid.
				List<PictureInfo> listPhoto2 = new ArrayList<PictureInfo>();
				if (mListPhoto2 == null)
				{
					mListPhoto2 = new ArrayList<PictureInfo>();
				}
				else
				{
					listPhoto2.addAll(mListPhoto2);
				}
				listPhoto2.add(new PictureInfo());	// 补充一个添加用的元素
				mAdapter4PhotoList = new Adapter4PhotoAdd(SendChildToFarmerEditActivity.this);
				mGridViewPhotoList.setAdapter(mAdapter4PhotoList);
				mAdapter4PhotoList.setData(listPhoto2);
				mGridViewPhotoList.setOnItemClickListener(new OnItemClickListener4PhotoList());

				// Loss photo grid, built the same way as the general grid.
				List<PictureInfo> listPhoto3 = new ArrayList<PictureInfo>();
				if (mListPhoto3 == null)
				{
					mListPhoto3 = new ArrayList<PictureInfo>();
				}
				else
				{
					listPhoto3.addAll(mListPhoto3);
				}
				listPhoto3.add(new PictureInfo());	// 补充一个添加用的元素
				mAdapter4PhotoLoss = new Adapter4PhotoAdd(SendChildToFarmerEditActivity.this);
				mGridViewPhotoLoss.setAdapter(mAdapter4PhotoLoss);
				mAdapter4PhotoLoss.setData(listPhoto3);
				mGridViewPhotoLoss.setOnItemClickListener(new OnItemClickListener4PhotoLoss());

				mButtonSubmit.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v)
					{
						// Ignores repeated taps while the confirmation dialog is open.
						if (mBuilder != null)
							return;

						mBuilder = new AlertDialog.Builder(mBaseContext);
						mBuilder.setTitle(getString(R.string.static_remind))
								.setMessage(getString(R.string.static_remind_save_info))
								.setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener(){
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										mBuilder = null;
										// Clears the guard before starting the upload so a failed
										// save can be retried.
										new TaskSubmit().execute();	// 开启提交任务
									}
								}).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								mBuilder = null;
							}
						}).setCancelable(false).create().show();
					}
				});
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				hideWaitingDialog();
			}
		}
	}

	private TransportAdapter tranAdapter;
	private TextView mTVMustRed;

	/**
	 * Validates the form on the UI thread, then uploads and saves in the background; values
	 * checked in onPreExecute are kept in these fields for doInBackground.
	 */
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean>
	{
		private int inumber;
		private int iLossNumber;
		private int iinitage;
		private long mLDate;
		private double dweightSum;
		private RecvChildTotal4Feeder_Y mTotal4Feeder;
		private double dweightAv;
		private String strRemark;
		private String strLossNumber;
		private String strLossCause;
		private Option mOddnum;
		private Option mChildFactory;
		/**
		 * Filled only when the upload fails, with the server's description or a fixed fallback
		 * text.
		 */
		String mErrorCode = "";

		@Override
		protected void onPreExecute()
		{
			try
			{
				showWaitingDialog(false);

				// 日期
				Object tagDate = mLayoutDate.getTag();
				// The date layout keeps the chosen date as a long in its tag; no tag means no date
				// was chosen.
				if (tagDate == null)
				{
					Toast.makeText(SendChildToFarmerEditActivity.this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
					mLayoutDate.requestFocus();
					throw new Exception("");
				}
				mLDate = (long)tagDate;

				// Rejects the date when GetTomorrowData returns false for it against the current
				// time.
				if (!mBusiness.GetTomorrowData(mLDate, MTimeManager.getCurrentTime(SendChildToFarmerEditActivity.this))) {
					Toast.makeText(SendChildToFarmerEditActivity.this, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
					mLayoutDate.requestFocus();
					throw new Exception("");
				}

				// 是否提前到可处理时间
				if (mLDate < lLockDate)
				{
					Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();

					throw new Exception("");
				}

				// 当前已发生日期不得早于最早开始日期
				if (mLDate < awardDate)
				{
					if (mBeforeDay != null && !mBeforeDay.equals("0"))
					{
						Toast.makeText(SendChildToFarmerEditActivity.this, String.format(getString(R.string.static_recv_child_date_no_contract_before), mBeforeDay), Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(SendChildToFarmerEditActivity.this, getString(R.string.static_recv_child_date_no_contract), Toast.LENGTH_SHORT).show();
					}

					throw new Exception("");
				}

				// 接苗单
				Object tagOddnum = mLayoutOddnum.getTag();
				// The tags hold the selected Option objects, set from the stored record during
				// setup.
				if (tagOddnum == null)
				{
					Toast.makeText(SendChildToFarmerEditActivity.this, "请选择接苗单", Toast.LENGTH_SHORT).show();

					throw new Exception("");
				}
				mOddnum = (Option)tagOddnum;

				// 种苗场
				Object tagChildFactory = mLayoutChildFactory.getTag();
				if (tagChildFactory == null)
				{
					Toast.makeText(SendChildToFarmerEditActivity.this, getString(R.string.static_please_select_child_factory), Toast.LENGTH_SHORT).show();
					mLayoutChildFactory.requestFocus();
					throw new Exception("");
				}
				mChildFactory = (Option)tagChildFactory;

				// 初始日龄
				String initage = mEditTextInitAge.getText().toString();
				if (initage == null || initage.isEmpty())
				{
					Toast.makeText(SendChildToFarmerEditActivity.this, getString(R.string.recv_4_please_input_age), Toast.LENGTH_SHORT).show();
					mEditTextInitAge.requestFocus();
					throw new Exception("");
				}
				// PaseInt converts the text; zero or negative initial ages are rejected.
				iinitage = mBusiness.PaseInt(initage);
				if (iinitage <= 0)
				{
					Toast.makeText(SendChildToFarmerEditActivity.this, getString(R.string.recv_child_factory_init_age_error), Toast.LENGTH_SHORT).show();
					mEditTextInitAge.requestFocus();
					throw new Exception("");
				}

				// 送苗数量
				String number = mEditTextNumber.getText().toString();
				if (number == null || number.isEmpty())
				{
					Toast.makeText(SendChildToFarmerEditActivity.this, "请输入送苗数量", Toast.LENGTH_SHORT).show();
					mEditTextNumber.requestFocus();
					throw new Exception("");
				}
				// The delivered count must be positive; it is saved as the received amount.
				inumber = mBusiness.PaseInt(number);
				if (inumber <= 0)
				{
					Toast.makeText(SendChildToFarmerEditActivity.this, "送苗数量不能为 0 ", Toast.LENGTH_SHORT).show();
					mEditTextNumber.requestFocus();
					throw new Exception("");
				}

				// 送苗总重量
				String weightSum = mEditTextWeightSum.getText().toString();
				if (weightSum == null || weightSum.isEmpty())
				{
					Toast.makeText(SendChildToFarmerEditActivity.this, "请输入送苗总重量", Toast.LENGTH_SHORT).show();
					mEditTextWeightSum.requestFocus();
					throw new Exception("");
				}
				// Non-numeric text throws here and falls into the catch, which cancels the task.
				dweightSum = Double.parseDouble(weightSum);
				if (dweightSum <= 0)
				{
					Toast.makeText(SendChildToFarmerEditActivity.this, "送苗总重量不能为 0 ", Toast.LENGTH_SHORT).show();
					mEditTextNumber.requestFocus();
					throw new Exception("");
				}

				// 平均
				String seedingWeightAv = mEditTextWeightAv.getText().toString();
				// An empty average stops the submit without a message.
				if (seedingWeightAv != null && !seedingWeightAv.isEmpty())
					dweightAv = Double.parseDouble(seedingWeightAv);
				else
					throw new Exception("");


				strLossNumber = mEditTextLossNumber.getText().toString();
				iLossNumber = mBusiness.PaseInt(strLossNumber);
				strLossCause = mEditTextLossCause.getText().toString();
				// A positive loss count needs a cause; a zero or unparsed count does not.
				if (iLossNumber > 0 &&  TextUtils.isEmpty(strLossCause)) {
					Toast.makeText(SendChildToFarmerEditActivity.this, "请输入损耗原因", Toast.LENGTH_SHORT).show();
					mEditTextLossCause.requestFocus();
					throw new Exception("");
				}
				// 去掉全空的运输行
				List<DataFreights> tempList = new ArrayList<>();
				for (int i = 0; i < mTransportList.size(); i++) {
					DataFreights freights = mTransportList.get(i);
					if (NullUtil.isNull(freights.getDrivername()) &&
							NullUtil.isNull(freights.getDistance()) &&
							NullUtil.isNull(freights.getPlate()) &&
							NullUtil.isNull(freights.getFreightamount())&&
							NullUtil.isNull(freights.getSendamount())) {
						continue;
					}
					tempList.add(mTransportList.get(i));
				}
				mTransportList.clear();
				mTransportList .addAll(tempList);
				tranAdapter.notifyDataSetChanged();

				strRemark = mEditTextRemark.getText().toString().trim();
				// Loss photos are demanded only when the flag is on and a positive loss count is
				// entered.
				if (mMustDeathPhoto) {
					if (iLossNumber > 0) {
						if (mListPhoto3 == null || mListPhoto3.isEmpty()) {
							Toast.makeText(SendChildToFarmerEditActivity.this, "请上传路耗死亡照片", Toast.LENGTH_SHORT).show();
							throw new Exception("");
						}
					}

				}
				if (mMustListPhoto) {
					if (mListPhoto2 == null || mListPhoto2.isEmpty()) {
						Toast.makeText(SendChildToFarmerEditActivity.this, "请上传猪苗接收单照片", Toast.LENGTH_SHORT).show();
						throw new Exception("");
					}
				}
				// Reads the fee field so a fee typed by hand is saved instead of the computed
				// value.
				seedingcost = ConvertUtil.strToDouble(mEditTexSeedPrice.getText().toString().trim());
			}
			catch(Exception e)
			{
				// Cancelling here keeps doInBackground and onPostExecute from running, so the
				// waiting dialog must be hidden in this block.
				e.printStackTrace();
				hideWaitingDialog();
				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params)
		{
			try
			{
				UserInfo userInfo = mBusiness.GetUserInfo();

				// Contract values arrive as text; each empty or null one counts as 0.
				String sitem059 = mContractInfo.getPitem059();
				double dsitem059 = 0.0;
				if(sitem059 !=null && !sitem059.isEmpty())
					dsitem059 = Arith.parseD(sitem059);
				String sitem067 = mContractInfo.getPitem067();
				double dsitem067 = 0.0;
				if(sitem067 !=null && !sitem067.isEmpty())
					dsitem067 = Arith.parseD(sitem067);
				String sitem068 = mContractInfo.getPitem068();
				double dsitem068 = 0.0;
				if(sitem068 !=null && !sitem068.isEmpty())
					dsitem068 = Arith.parseD(sitem068);
				String sitem069= mContractInfo.getPitem069();
				double dsitem069 = 0.0;
				if(sitem069 !=null && !sitem069.isEmpty())
					dsitem069 = Arith.parseD(sitem069);
				double f5 = Arith.sub(dweightAv, dsitem067);
				if(f5 > 0.000005){
					Arith.add(Arith.mul(f5,dsitem068),dsitem059);
				}else{
					Arith.add(Arith.mul(f5,dsitem069),dsitem059);
				}

				// Status for the saved record comes from server config, with "C10" when nothing is
				// configured.
				String key = String.format("%s-D-C", "DSM");
				String value = mBusiness.GetConfigFromServer(key);
				if(value == null || value.isEmpty())
					value = "C10";

				mTotal4Feeder = new RecvChildTotal4Feeder_Y();
				// Edits the stored record object itself so fields not set below keep their loaded
				// values.
				RecvChildRecord4Feeder_Y recv4FeederY = mTotalOld.getRecvChildRecordY();
				if (recv4FeederY == null)
					recv4FeederY = new RecvChildRecord4Feeder_Y();
				// Old status and amount are read before being overwritten; the cumulative received
				// count is corrected with them later.
				String oldDstatus = recv4FeederY.getDstatus();
				String oldReallyamount = recv4FeederY.getReallyamount();
				// 照片
				mTotal4Feeder.setListPhoto(mListPhoto1);
				mTotal4Feeder.setListPhotoLoss(mListPhoto3);
				mTotal4Feeder.setListPhotoBill(mListPhoto2);
				mTotal4Feeder.setRecvChildRecordY(recv4FeederY);

				// Brand, variety, strain, supplier and price come from the source factory record,
				// not from the disabled fields on screen.
				RecvChildRecord4Factory_Y recv4Factory = record4Factory_y;
				// 单据
				recv4FeederY.setAnimal(mBusiness.GetCurrentAnimalType());
				recv4FeederY.setBrandid(recv4Factory.getBrandid());
				recv4FeederY.setBrandName(recv4Factory.getBrandname());
				recv4FeederY.setStandardweight(mContractInfo.getPitem067());
				recv4FeederY.setSeedingprice(recv4Factory.getBaseprice());
				recv4FeederY.setCompanyid(recv4Factory.getCompanyid());
				recv4FeederY.setCompanyname(recv4Factory.getCompanyname());
				recv4FeederY.setContractcode(mContractInfo.getBatchCode());
				recv4FeederY.setContractid(mContractInfo.getId());
				recv4FeederY.setContractID4App(mContractInfo.getContractID4App());
				recv4FeederY.setCreatedAt(MTimeManager.getCurrentTime(SendChildToFarmerEditActivity.this));
				recv4FeederY.setDstatus(value);
				recv4FeederY.setFactoryId(mChildFactory.getId());
				recv4FeederY.setFactoryName(mChildFactory.getName());
				recv4FeederY.setFarmerid(mContractInfo.getFarmerid());
				recv4FeederY.setFarmername(mContractInfo.getFarmerName());
				recv4FeederY.setFloatceiling(mContractInfo.getPitem068());
				recv4FeederY.setFloatlower(mContractInfo.getPitem069());
				recv4FeederY.setFromCheckId(recv4Factory.getId());
				recv4FeederY.setFromCheckNum(recv4Factory.getChecknum());
				recv4FeederY.setInitage(iinitage);
				recv4FeederY.setSeedingweight(Double.toString(dweightSum));
				recv4FeederY.setLossamount(strLossNumber);
				recv4FeederY.setLosscause(strLossCause);
				// Loss weight is the loss count times the average, e.g. 3 × 8.00 = 24.0.
				recv4FeederY.setLossweight(Double.toString(Arith.mul(iLossNumber, dweightAv)));
				recv4FeederY.setNewRecord("false");
				recv4FeederY.setPickDate(mLDate);
				recv4FeederY.setReallyamount(Integer.toString(inumber));
				// The fee read in onPreExecute is stored with two decimals.
				recv4FeederY.setSeedingcost(String.format("%.02f", SendChildToFarmerEditActivity.this.seedingcost));
				recv4FeederY.setSeedlingprice(mContractInfo.getSeedlingprice());
				recv4FeederY.setSuplier(recv4Factory.getSuplier());
				recv4FeederY.setSuplierid(recv4Factory.getSuplierid());
				recv4FeederY.setUserid(userInfo.getUserID());
				recv4FeederY.setUserID4App(userInfo.getUserID4App());
				recv4FeederY.setUsername(userInfo.getUserName());
				recv4FeederY.setVarietyid(recv4Factory.getVarietyid());
				recv4FeederY.setVarietyName(recv4Factory.getVarietyname());
				recv4FeederY.setStrainid(recv4Factory.getStrainid());
				recv4FeederY.setStrainname(recv4Factory.getStrainname());
				recv4FeederY.setWeight(String.format("%.02f", dweightAv));
				// The animal type set here replaces the one set earlier from GetCurrentAnimalType.
				recv4FeederY.setInitage(iinitage);
				recv4FeederY.setAnimal(mContractInfo.getAnimal());
				recv4FeederY.setRemark(strRemark);
				// 承运
				mTotal4Feeder.setItemlist(mTransportList);
				boolean bTomorrowCome = false;
				String newDstatus = "";
				// Reloads the contract total so it can be saved again with a new batch code.
				ContractTotal contractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
				ContractInfo contractInfo = contractTotal.getContractInfo();
				String batchCode = contractInfo.getBatchCode();

				// With status "C20" and the marker string in the batch code, a new code is built
				// from the feeder name and pick date, checked through Y_CheckContractCode, and a
				// new contract status is read from config with "3" as default.
				if(value.equals("C20")){
					if(batchCode.indexOf("(临时)") != -1){
						bTomorrowCome = true;
						long lPickDate = recv4FeederY.getPickDate();
						FeederBaseInfo feeder = mBusiness.D_GetFeederByFeederID(mFeederID4WebInput).getBaseInfo();
						String pickDate = mBusiness.DateLong2String("yyyy-MM-dd", lPickDate);
						String batchCode2 = mBusiness.BuildContractCode(feeder.getName(),pickDate,false);
						batchCode = mBusiness.Y_CheckContractCode(batchCode2);
						String key3 =String.format("%s-D-A-AF-%s", "DSM", "CT");
						String value3 = mBusiness.GetConfigFromServer(key3);
						if(value3== null || value3.isEmpty())
							value3 = Integer.toString(3);
						newDstatus = value3;
					}
				}else
				{
					batchCode = contractInfo.getBatchCode();
				}
				// The record always carries the current or newly built batch code.
				recv4FeederY.setContractcode(batchCode);
				// The server upload comes first; the record is saved locally only when the upload
				// reports success, otherwise the error text is kept and false returned.
				MResult<Void> mResult =mBusiness.Y_UploadRecvChildRecord(mTotal4Feeder);
				boolean bres;
				if((mResult !=null) && mResult.getResult()){
					 bres =mBusiness.Y_AddRecvChildRecord(mTotal4Feeder);
				}else {
					if(mResult != null){
						 mErrorCode = mResult.getErrorDesc();
					}
					else{
						 mErrorCode = "数据错误";
					}
					return false;
				}

				// Failures while updating the contract state are only printed, so they do not
				// change the returned save result.
				try{
					// Cumulative counts change only for records saved with status "C20".
					if ("C20".equalsIgnoreCase(recv4FeederY.getDstatus())){
						ContractState contractState = mBusiness.D_GetContractState(contractInfo.getId());


						// Saves the contract with the new batch code and status and copies both
						// into the contract state.
						if(bTomorrowCome){
							contractInfo.setBatchCode(batchCode);
							contractInfo.setDstatus(newDstatus);
							contractInfo.setNewRecord("false");
							contractInfo.setSyncStatus(2);
							mBusiness.Y_SaveContract(contractTotal);

							contractState.setBatchCode(batchCode);
							contractState.setDstatus(newDstatus);
						}

						String sitem002s = contractState.getSitem002();//累计接收数量
						int sitem002i = 0;
						if(sitem002s !=null && !sitem002s.isEmpty())
							sitem002i = mBusiness.PaseInt(sitem002s);
						// Replaces the old amount with the new one when the old record also
						// counted, e.g. stored 500, old 100, new 95: 500 - 100 + 95 = 495.
						if ("C20".equalsIgnoreCase(oldDstatus) && oldReallyamount != null && !oldReallyamount.isEmpty())
							sitem002i -= mBusiness.PaseInt(oldReallyamount);
						sitem002i +=inumber;
						contractState.setSitem002(Integer.toString(sitem002i));//累计接收数量
						String sitem010s = contractState.getSitem010();//累计转栏数量
						int sitem010i = 0;
						if(sitem010s !=null && !sitem010s.isEmpty())
							sitem010i = mBusiness.PaseInt(sitem010s);

						String sitem003s = contractState.getSitem003();//累计死亡数量
						int sitem003i = 0;
						if(sitem003s !=null && !sitem003s.isEmpty())
							sitem003i = mBusiness.PaseInt(sitem003s);
						// Stock on hand is received minus transfers minus deaths, e.g. 495 - 0 -
						// 10 = 485.
						int sitem005i = sitem002i - sitem010i - sitem003i;
						contractState.setSitem005(Integer.toString(sitem005i));//当前存栏数量 = 累计接收数量 - 累计死亡数量 - 累计转栏数量
						// Death rate in percent with four decimals, e.g. 10 × 100 / 495 prints
						// 2.0202%.
						double selectDescription = Arith.div(Arith.mul(sitem003i,100), sitem002i);
						contractState.setSitem006(String.format("%.04f%%", selectDescription));//当前死淘率 = 累计死亡数量 * 100 / 累计接收数量

						mBusiness.Y_SaveContractState(contractState);
					}

					// Both jobs run on the thread-pool service and only when it is bound: one
					// downloads contract states, the other uploads pending pictures.
					if(mBinder !=null)
					{
						// 合同状态更新
						mBinder.execute(new Runnable(){
							@Override
							public void run()
							{
								// 业务逻辑接口
								IBusiness mBusiness = MBusinessManager.getInstance();

								// 下载合同状态
								mBusiness.Y_DownloadContractState();
							}
						});

						// 启动上传任务
						mBinder.execute(new Runnable(){
							@Override
							public void run()
							{
								// 业务逻辑接口
								IBusiness mBusiness = MBusinessManager.getInstance();

								mBusiness.UploadPicture();

							}
						});
					}
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}

				// The local save result decides success, whatever happened in the state update.
				return bres;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				// mErrorCode is set only on the upload-failure path, which returns false, so a
				// success shows the fixed success text.
				if (result != null && result)
				{
					if (mErrorCode != null && !mErrorCode.isEmpty())
					{
						Toast.makeText(SendChildToFarmerEditActivity.this, mErrorCode, Toast.LENGTH_SHORT).show();
					}else
					{
						Toast.makeText(SendChildToFarmerEditActivity.this, "修改送苗记录成功", Toast.LENGTH_SHORT).show();
					}
					// Tells the calling screen the record changed before closing.
					setResult(RESULT_OK);
					finish();
				}
				else
				{
					if (mErrorCode != null && !mErrorCode.isEmpty())
					{
						Toast.makeText(SendChildToFarmerEditActivity.this, mErrorCode, Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(SendChildToFarmerEditActivity.this, "修改送苗记录失败", Toast.LENGTH_SHORT).show();
					}
				}
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				hideWaitingDialog();
			}



		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// Each request code routes picker results to its own file list and photo adapter.
		switch (requestCode) {
			case 6655:
				try {


					if (data != null) {
						// Clears the previous selection so only this result's files are processed.
						fileList1.clear();
						// 图片选择结果回调
						List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
						//照片地址
						for (LocalMedia media : selectList) {
							String path = media.getPath();
							fileList1.add(new File(path));
						}
						// TaskPhoto receives the request code, files, target adapter and the
						// "child" name prefix.
						new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "child");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 8447:
				try {


					if (data != null) {
						fileList2.clear();
						// 图片选择结果回调
						List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
						//照片地址
						for (LocalMedia media : selectList) {
							String path = media.getPath();
							fileList2.add(new File(path));
						}
						new TaskPhoto().execute(requestCode, fileList2, mAdapter4PhotoList, "child");
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case 8703:
				try {
					if (data != null) {
						fileList3.clear();
						// 图片选择结果回调
						List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
						//照片地址
						for (LocalMedia media : selectList) {
							String path = media.getPath();
							fileList3.add(new File(path));
						}
						new TaskPhoto().execute(requestCode, fileList3, mAdapter4PhotoLoss, "child");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}
	}
	// 图片的点击事件
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(final AdapterView<?> parent, View v, final int position, long id)
		{
			// Tapping the trailing add tile starts a new photo; tapping a photo offers view or
			// delete.
			if (mAdapter4Photo.isLast(position))
			{
				// 新增照片
				if (position >= C_MAX_PICTURE_NUMBER)
				{
					Toast.makeText(SendChildToFarmerEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				showOption4Picture(parent, new Runnable(){
					@Override
					public void run()
					{
						// 拍照
						mTakePicture = true;
						// The temporary file name is the elapsed time with a "123" extension; the
						// photo tasks replace ".123" with ".jpg" in the stored name.
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						takePhoto_new(6655, mFilePhoto.getPath());
					}
				}, new Runnable(){
					@Override
					public void run()
					{
						// 从相册选择
						mTakePicture = false;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						// Passes the current list to setPhotoCount before opening the album.
						setPhotoCount(mListPhoto1);
						getPhotoFromAlbum_new(6655);
					}
				});
			}
			else
			{
				// 显示选项
				new AlertDialog.Builder(SendChildToFarmerEditActivity.this).setTitle(getString(R.string.alert_title_prompt))
						.setMessage(getString(R.string.alert_message_photo))
						.setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// 什么都不做
							}
						}).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// 查看图片
						PictureInfo picture = mListPhoto1.get(position);
						Intent intent = new Intent(SendChildToFarmerEditActivity.this, ShowPictureActivity.class);
						intent.putExtra("picture", picture.getPath());
						// Request code 20 matches no case in onActivityResult, so returning from
						// the viewer changes nothing.
						startActivityForResult(intent, 20);
					}
				}).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// 删除图片
						mListPhoto1.remove(position);

						List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
						PictureInfo pictureAddInfo = new PictureInfo();
						if (mListPhoto1 != null)
						{
							listPhoto.addAll(mListPhoto1);
						}
						listPhoto.add(pictureAddInfo);
						mAdapter4Photo.setData(listPhoto);
					}
				}).show();
			}
		}
	}

	// AsyncTask 实现图片处理
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File>
	{
		/**
		 * Holds the request code from params[0]; onPostExecute compares it with 6655 to choose
		 * between appending and replacing.
		 */
		private int mRequestCode = -1;
		private String strPictureName;

		@Override
		protected void onPreExecute()
		{
			showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... params)
		{
			File file1 = null;
			File file2 = null;
			try
			{
				// Expects params[0] to be the request code and params[1] the source file.
				mRequestCode = (int)params[0];
				file2 = (File)params[1];

				// 保存图片
				strPictureName = mBusiness.BuildPhotoName("child");
				file1 = mBusiness.BuildPhoto(strPictureName, file2);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// The source file is deleted in finally, so it is gone even when building the
				// photo failed.
				if (file2 != null && file2.isFile() && file2.exists())
					file2.delete();
			}

			return file1;
		}

		@Override
		protected void onPostExecute(File result)
		{
			try
			{
				hideWaitingDialog();

				// 检测
				if (result == null)
				{
					throw new Exception("param file is invalie");
				}
				UserInfo userInfo = mBusiness.GetUserInfo();
				if (userInfo == null)
					throw new Exception("user info is invalid");
				// Stored name uses the .jpg extension; the path is that of the built file.
				String newName = strPictureName.replace(".123", ".jpg");
				String path = result.getAbsolutePath();
				PictureInfo info = new PictureInfo();
				info.setUserID4App(userInfo.getUserID4App());
				info.setName(newName);
				info.setPath(path);
				// The add request code appends the photo; any other value is used as the index of
				// the photo to replace.
				if (mRequestCode == 6655)
				{
					mListPhoto1.add(info);
				}
				else
				{
					mListPhoto1.set(mRequestCode, info);
				}
				// Rebuilds the grid list as the stored photos plus one add tile.
				List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
				PictureInfo pictureAddInfo = new PictureInfo();
				if (mListPhoto1 != null)
					listPhoto.addAll(mListPhoto1);
				listPhoto.add(pictureAddInfo);
				mAdapter4Photo.setData(listPhoto);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// 图片的点击事件
	private class OnItemClickListener4PhotoList implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(final AdapterView<?> parent, View v, final int position, long id)
		{
			if (mAdapter4PhotoList.isLast(position))
			{
				// Receipt photos of a confirmed record ("3") cannot be added.
				if ("3".equals(whtherPhoto)) {
					Toast.makeText(SendChildToFarmerEditActivity.this,"图片已确认，不可新增",Toast.LENGTH_SHORT).show();
					return;
				}
				// 新增照片
				if (position >= C_MAX_PICTURE_NUMBER)
				{
					Toast.makeText(SendChildToFarmerEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				showOption4Picture(parent, new Runnable(){
					@Override
					public void run()
					{
						// 拍照
						mTakePicture = true;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						takePhoto_new(8447, mFilePhoto.getPath());
					}
				}, new Runnable(){
					@Override
					public void run()
					{
						// 从相册选择
						mTakePicture = false;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						setPhotoCount(mListPhoto2);
						getPhotoFromAlbum_new(8447);
					}
				});
			}
			else
			{
				// 显示选项
				new AlertDialog.Builder(SendChildToFarmerEditActivity.this).setTitle(getString(R.string.alert_title_prompt))
						.setMessage(getString(R.string.alert_message_photo))
						.setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// 什么都不做
							}
						}).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// 查看图片
						PictureInfo picture = mListPhoto2.get(position);
						Intent intent = new Intent(SendChildToFarmerEditActivity.this, ShowPictureActivity.class);
						intent.putExtra("picture", picture.getPath());
						startActivityForResult(intent, 20);
					}
				}).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Confirmed receipt photos cannot be deleted either; viewing stays
						// allowed.
						if ("3".equals(whtherPhoto)) {
							Toast.makeText(SendChildToFarmerEditActivity.this,"图片已确认，不可删除",Toast.LENGTH_SHORT).show();
							return;
						}
						// 删除图片
						mListPhoto2.remove(position);

						List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
						PictureInfo pictureAddInfo = new PictureInfo();
						if (mListPhoto2 != null)
						{
							listPhoto.addAll(mListPhoto2);
						}
						listPhoto.add(pictureAddInfo);
						mAdapter4PhotoList.setData(listPhoto);
					}
				}).show();
			}
		}
	}

	// AsyncTask 实现图片处理
	private class TaskDealPhotoChildTable extends AsyncTask<Object, Integer, File>
	{
		/**
		 * Same steps as TaskDealPhoto but for the receipt list, with 8447 as the append code.
		 */
		private int mRequestCode = -1;
		private String strPictureName;

		@Override
		protected void onPreExecute()
		{
			showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... params)
		{
			File file1 = null;
			File file2 = null;
			try
			{
				mRequestCode = (int)params[0];
				file2 = (File)params[1];

				// 保存图片
				strPictureName = mBusiness.BuildPhotoName("child");
				file1 = mBusiness.BuildPhoto(strPictureName, file2);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// The source file is removed whether or not building the photo succeeded.
				if (file2 != null && file2.isFile() && file2.exists())
					file2.delete();
			}

			return file1;
		}

		@Override
		protected void onPostExecute(File result)
		{
			try
			{
				hideWaitingDialog();

				// 检测
				if (result == null)
				{
					throw new Exception("param file is invalie");
				}
				UserInfo userInfo = mBusiness.GetUserInfo();
				if (userInfo == null)
					throw new Exception("user info is invalid");
				String newName = strPictureName.replace(".123", ".jpg");
				String path = result.getAbsolutePath();
				PictureInfo info = new PictureInfo();
				info.setUserID4App(userInfo.getUserID4App());
				info.setName(newName);
				info.setPath(path);
				// 8447 appends; any other value is used as the index to replace.
				if (mRequestCode == 8447)
				{
					mListPhoto2.add(info);
				}
				else
				{
					mListPhoto2.set(mRequestCode, info);
				}
				List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
				PictureInfo pictureAddInfo = new PictureInfo();
				if (mListPhoto2 != null)
					listPhoto.addAll(mListPhoto2);
				listPhoto.add(pictureAddInfo);
				mAdapter4PhotoList.setData(listPhoto);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}

	// 图片的点击事件
	private class OnItemClickListener4PhotoLoss implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(final AdapterView<?> parent, View v, final int position, long id)
		{
			if (mAdapter4PhotoLoss.isLast(position))
			{
				// 新增照片
				if (position >= C_MAX_PICTURE_NUMBER)
				{
					Toast.makeText(SendChildToFarmerEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				showOption4Picture(parent, new Runnable(){
					@Override
					public void run()
					{
						// 拍照
						mTakePicture = true;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						takePhoto_new(8703, mFilePhoto.getPath());
					}
				}, new Runnable(){
					@Override
					public void run()
					{
						// 从相册选择
						mTakePicture = false;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						setPhotoCount(mListPhoto3);
						getPhotoFromAlbum_new(8703);
					}
				});
			}
			else
			{
				// 显示选项
				new AlertDialog.Builder(SendChildToFarmerEditActivity.this).setTitle(getString(R.string.alert_title_prompt))
						.setMessage(getString(R.string.alert_message_photo))
						.setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener(){
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// 什么都不做
							}
						}).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// 查看图片
						PictureInfo picture = mListPhoto3.get(position);
						Intent intent = new Intent(SendChildToFarmerEditActivity.this, ShowPictureActivity.class);
						intent.putExtra("picture", picture.getPath());
						startActivityForResult(intent, 20);
					}
				}).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// 删除图片
						mListPhoto3.remove(position);

						List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
						PictureInfo pictureAddInfo = new PictureInfo();
						if (mListPhoto3 != null)
						{
							listPhoto.addAll(mListPhoto3);
						}
						listPhoto.add(pictureAddInfo);
						mAdapter4PhotoLoss.setData(listPhoto);
					}
				}).show();
			}
		}
	}

	// AsyncTask 实现图片处理
	private class TaskDealPhotoLoss extends AsyncTask<Object, Integer, File>
	{
		/**
		 * Same steps as TaskDealPhoto but for the loss list, with 8703 as the append code.
		 */
		private int mRequestCode = -1;
		private String strPictureName;

		@Override
		protected void onPreExecute()
		{
			showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... params)
		{
			File file1 = null;
			File file2 = null;
			try
			{
				mRequestCode = (int)params[0];
				file2 = (File)params[1];

				// 保存图片
				strPictureName = mBusiness.BuildPhotoName("child");
				file1 = mBusiness.BuildPhoto(strPictureName, file2);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				if (file2 != null && file2.isFile() && file2.exists())
					file2.delete();
			}

			return file1;
		}

		@Override
		protected void onPostExecute(File result)
		{
			try
			{
				hideWaitingDialog();

				// 检测
				if (result == null)
				{
					throw new Exception("param file is invalie");
				}
				UserInfo userInfo = mBusiness.GetUserInfo();
				if (userInfo == null)
					throw new Exception("user info is invalid");
				String newName = strPictureName.replace(".123", ".jpg");
				String path = result.getAbsolutePath();
				PictureInfo info = new PictureInfo();
				info.setUserID4App(userInfo.getUserID4App());
				info.setName(newName);
				info.setPath(path);
				if (mRequestCode == 8703)
				{
					// The loss list is created if missing before appending.
					if (mListPhoto3 == null)
						mListPhoto3 = new ArrayList<PictureInfo>();
					mListPhoto3.add(info);
				}
				else
				{
					mListPhoto3.set(mRequestCode, info);
				}
				List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
				PictureInfo pictureAddInfo = new PictureInfo();
				if (mListPhoto3 != null)
					listPhoto.addAll(mListPhoto3);
				listPhoto.add(pictureAddInfo);
				mAdapter4PhotoLoss.setData(listPhoto);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
	}


	/**
	 * Computes the seedling fee into seedingcost from the count, total weight and average on
	 * screen and from the contract's price, pitem067 (standard weight), pitem068 (upward rate) and
	 * pitem069 (downward rate); missing values count as 0.
	 */
	private void initSeedPrice() {
		String sReceivedNum = mEditTextNumber.getText().toString();
		if (sReceivedNum == null || sReceivedNum.isEmpty()) {
			sReceivedNum = "0";
		}
		int receivedNum = mBusiness.PaseInt(sReceivedNum);
		// Total weight is parsed from the field text as it stands.
		double sendWeight = Arith.parseD(mEditTextWeightSum.getText().toString());
		String sAvg = mEditTextWeightAv.getText().toString();
		if (sAvg == null || sAvg.isEmpty()) {
			sAvg = "0";
		}
		double avgWeight = Arith.parseD(sAvg);
		String sSeedPrice = mContractInfo.getSeedlingprice();
		double seedPrice = 0.00;
		if (sSeedPrice != null && !sSeedPrice.isEmpty()) {
			seedPrice = Arith.parseD(sSeedPrice);
		}
		String sStandardWeight = mContractInfo.getPitem067();
		double standardWeight = 0.00;
		if (sStandardWeight != null && !sStandardWeight.isEmpty()) {
			standardWeight = Arith.parseD(sStandardWeight);
		}

		String sCeiling = mContractInfo.getPitem068();
		double ceiling = 0.00;
		if (sCeiling != null && !sCeiling.isEmpty()) {
			ceiling = Arith.parseD(sCeiling);
		}
		String sLower = mContractInfo.getPitem069();
		double lower = 0.00;
		if (sLower != null && !sLower.isEmpty()) {
			lower = Arith.parseD(sLower);
		}

		// Above the standard average, e.g. price 300, 100 head, standard 7, total 750, rate 20: 20
		// × (750 - 700) + 300 × 100 = 31000.
		if (Arith.sub(avgWeight, standardWeight) > 0.000005) {
			//++ 种苗费 = 种苗价 * 接收数量 + 上浮价 * (总重 - 标准重 * 接收数量)
			seedingcost = Arith.mul(ceiling,
					Arith.sub(sendWeight, Arith.mul(standardWeight,
							receivedNum))) + Arith.mul(seedPrice,
					receivedNum);
		} else if (Arith.sub(avgWeight, standardWeight) < 0.000005) {
			//++ 种苗费 = 种苗价 * 接收数量 - 下浮价 * (标准重 * 接收数量 - 总重)
			double standardTotal = Arith.mul(standardWeight, receivedNum);
			// Weight missing against the standard, e.g. total 650 with standard 7 × 100 = 700
			// gives 50, so with rate 15 the fee is 300 × 100 - 15 × 50 = 29250.
			double extra = Arith.sub(standardTotal, sendWeight);
			seedingcost = Arith.mul(seedPrice, receivedNum)
					- Arith.mul(lower, extra);
		} else {
			//++ 种苗费 = 种苗价 * 接收数量
			seedingcost = Arith.mul(seedPrice, receivedNum);
		}
	}
}
