/*
 * Lets a user create or edit a sale weighing record for one contract batch. Each weighing row
 * holds a car plate, tare and gross weight, a pig level and count, and two groups of photos.
 * TaskInit loads contract, level, crop-type and customer data in the background, restores either
 * the stored record (edit mode, when a crop id is passed) or an unsent draft, wires the views,
 * then starts TaskRefresh, which rebuilds the per-level maps and attaches AdapterCropEdit. Rows
 * arrive from CropEditWeightActivity and photos from the camera or gallery through
 * onActivityResult. TaskSubmit validates and totals the rows per level and hands mCropTotal to
 * CropEditActivity through the shared MSystemSetting.C_MAP_PARAM map, while SaveData keeps the
 * whole record as a type-1 draft in the temp-data store.
 */
package com.valbelio.zhogmanager.activitys.crop;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.res.Configuration;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.MTool;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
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
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.LevelInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.PolicyInfoTotalY;
import com.valbelio.zhogmanager.entity.SellingResultItems;
import com.valbelio.zhogmanager.entity.TempData;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;
import com.valbelio.zhogmanager.util.click.MMenu;
import com.valbelio.zhogmanager.util.click.MenuDelegate;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 添加过磅单
 */
public class CropEditInputActivity extends BaseActivity
{
	/**
	 * Caps each photo group (car photos or full-sale photos) of one weighing row. It is also the
	 * stride that packs row index and photo type into one request code: each row takes 2 * 10 = 20
	 * codes below C_REQUEST_CODE_ADD_PHOTO.
	 */
	public static final int C_MAX_PICTURE_NUMBER_PER_TYPE = 10;

	/**
	 * Intent extra keys read in onCreate; the contract and crop-plan keys are also used when
	 * CropEditActivity is started.
	 */
	public static final String C_PARAM_CROP_ID_4_WEB = "id";
	public static final String C_PARAM_CROP_PLAN_ID_4_WEB = "cropPlanID4App";
	public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
	public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";

	/**
	 * Photo request codes are this value minus an offset, so they are at or below it, while the
	 * other three codes lie above it; onActivityResult tells the two kinds apart with that single
	 * comparison.
	 */
	public final static int C_REQUEST_CODE_ADD_PHOTO = 0x7F00;
	public final static int C_REQUEST_CODE_VIEW_PHOTO = 0x7F01;
	public final static int C_REQUEST_CODE_ADD_WEIGHT = 0x7F02;
	public final static int C_REQUEST_CODE_NEXT = 0x7F03;

	private ImageButton mImageButtonFinish = null; // 返回按钮
	private TextView mTextViewTitle = null; // 标题
	private TextLatout mLayoutDate = null; // 日期
	private TextLatout mLayoutContract = null; // 批次号
	private TextLatout mLayoutCustomer = null; // 客户
	private TextLatout mLayoutCropType = null;  //出栏类型
	private LinearLayout mLayoutAdd = null; // 添加磅码重量
	private Button mButtonSave = null; // 保存
	private Button mButtonNext = null; // 下一步
	private NoScrollListview mListViewWeight = null; // 过磅列表
	private IBusiness mBusiness = null; // 业务逻辑层
	private CropTotalEdit mCropTotal = null; // 过磅信息
	private File mFilePhoto = null; // 拍摄的照片
	/**
	 * Adapter of the photo grid tapped last, stored by Listener4Photo so TaskDealPhoto can show
	 * the new picture in that same grid once it returns.
	 */
	private Adapter4Photo mAdapter4Photo = null; // 照片适配器
	private String mListPleaseChoose = null; // 列表的请选择项
	private List<Option> mListCustomer = null; // 客户下拉列表
	private List<Option> mListCropType = null; // 出栏类型下拉列表
	private List<Option> mListCropLevel = null; // 猪只等级下拉列表
	private Map<String, Integer> mMapCustomer = null; // 客户下拉列表
	private Map<String, Integer> mMapCropType = null; // 出栏类型下拉列表
	private Map<String, Integer> mMapCropLevel = null; // 猪只等级下拉列表
	private List<LevelInfo> mListLevelInfo = null; // 分级信息
	private PolicyInfoTotalY mPolicyInfoTotalY = null; // 预设保险信息
	private MThreadPoolService.MBinder mBinder = null; // 线程池服务
	private ServiceConnection mServiceConnection = null; // 服务连接
	/**
	 * Row holder of the photo grid tapped last, written by Listener4Photo just before the camera
	 * or gallery opens.
	 */
	private AdapterCropEdit.ViewHolder mViewHolder = null; // 单个过磅
	/**
	 * Original, non-deleted rows of an edited record keyed by row id; filled by TaskRefresh and
	 * passed on to CropEditActivity under the "itemDelete" key.
	 */
	private Map<String, SellingResultItems> mMapWeightOld = null; // 更新的过磅单
	/**
	 * Its "pickDate" entry is used by TaskSubmit as the earliest allowed sale day.
	 */
	private Map<String, Object> mMapRecvInfo = null; // 预产信息
	private MConfigText mConfigTextDate = null; // 出栏日期配置
	private MConfigText mConfigTextCropType = null; // 出栏类型配置
	private MConfigText mConfigTextCustomer = null; // 客户列表配置
	private FeederInfoTotal mFeederInfoTotal = null; // 猪圈信息
	private ContractTotal mContractTotal = null; // 批次信息
	private ContractState mContractState = null; // 批次状态信息
	private String mContractID4WebInput = null; //	合同ID
	private String mFeederID4WebInput = null; // 猪圈ID
	private String mCropPlanID4WebInput = null; // 出栏计划ID
	private String mCropID4WebInput = null; // 出栏ID
	/**
	 * True for camera capture, false for gallery pick; set by Listener4Photo and read in
	 * onActivityResult to choose how the image reaches mFilePhoto.
	 */
	private boolean mTakePicture = true; // 是否拍照片
	/**
	 * Stays false until TaskRefresh has run; the customer and crop-type callbacks ignore
	 * selections made before that.
	 */
	private boolean mIsInitFinish = false; // 是否已初始化完毕
	private long lTimeInActivity = 0L; // 合同页面的访问时间
	/**
	 * TaskSubmit rejects any sale date earlier than this value.
	 */
	private long lLockDate = 0L; // 出栏锁帐日期
	/**
	 * Set whenever a row is added, deleted, edited or moved to another level, and handed to
	 * CropEditActivity as IS_UPDATE_CAR.
	 */
	private boolean isUpdateCar = false; // 过磅单是否被修改过
	
	/**
	 * Binds the views, reads the intent parameters, starts TaskInit and binds the thread-pool
	 * service. The parameters are read before TaskInit executes because its background step uses
	 * them right away.
	 */
	@Override
	protected void onCreate(Bundle arg0)
	{
		super.onCreate(arg0);
		setContentView(R.layout.layout_activity_crop_edit_input);
		mImageButtonFinish = (ImageButton)findViewById(R.id.imageButton_left);
		mTextViewTitle = (TextView)findViewById(R.id.textView_caption);
		mLayoutDate = (TextLatout)findViewById(R.id.layout_date);
		mLayoutContract = (TextLatout)findViewById(R.id.layout_contract);
		mLayoutCustomer = (TextLatout)findViewById(R.id.layout_customer);
		mLayoutCropType = (TextLatout)findViewById(R.id.layout_crop_type);
		mButtonSave = (Button)findViewById(R.id.button_save);
		mButtonNext = (Button)findViewById(R.id.button_crop);
		mListViewWeight = (NoScrollListview)findViewById(R.id.listView_weight);
		mLayoutAdd = (LinearLayout) findViewById(R.id.layout_add);

		layout_customer_name = (EditLatout)findViewById(R.id.layout_customer_name);
		image_customer_search = (ImageView)findViewById(R.id.image_customer_search);
		edittext_customer_name = (EditText)findViewById(R.id.edittext_customer_name);
		// 取得父窗体传递过来的参数
		Intent intent = getIntent();
		// A null or empty crop id means a new record; a non-empty one switches every later step
		// into edit mode.
		mFeederID4WebInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
		mContractID4WebInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
		mCropPlanID4WebInput = intent.getStringExtra(C_PARAM_CROP_PLAN_ID_4_WEB);
		mCropID4WebInput = intent.getStringExtra(C_PARAM_CROP_ID_4_WEB);
		// Falls back to 1 when the caller passes no time.
		lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);
		
		mBusiness = MBusinessManager.getInstance();
		// Created empty here so SaveData and TaskSubmit always have a customer object to read,
		// even before one is chosen.
		mCustomerOption = new Option();
		// 初始化页面数据
		new TaskInit().execute();
		// 获取底层线程池服务
		Intent i = new Intent(this, MThreadPoolService.class);
		i.setAction("service.thread.pool");

		// 定义服务连接状态监听器
		mServiceConnection = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName arg0, IBinder arg1)
			{
				mBinder = (MThreadPoolService.MBinder) arg1;
			}

			@Override
			public void onServiceDisconnected(ComponentName arg0)
			{
				mBinder = null;
			}
		};
		
		// The search icon runs a name search with the text typed in the customer field and offers
		// the matches in a single-choice list.
		image_customer_search.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new TaskSearchCustomer().execute();
			}
		});
		// 绑定到底层线程池服务
		bindService(i, mServiceConnection, BIND_AUTO_CREATE);
		
	}

	/**
	 * Unbinds the service, drops the held references and empties the shared
	 * MSystemSetting.C_MAP_PARAM map, which TaskSubmit fills with the record and the cached
	 * original rows before opening CropEditActivity.
	 */
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unbindService(mServiceConnection); // 与底层服务解除绑定
		mImageButtonFinish = null;
		mTextViewTitle = null;
		mLayoutDate = null;
		mLayoutContract = null;
		mLayoutCustomer = null;
		mLayoutCropType = null;
		mLayoutAdd = null;
		mButtonSave = null;
		mButtonNext = null;
		mListViewWeight = null;
		mBusiness = null;
		mCropTotal = null;
		mFilePhoto = null;
		mAdapter4Photo = null;
		mListPleaseChoose = null;
		mListCustomer = null;
		mListCropType = null;
		mListCropLevel = null;
		mMapCustomer = null;
		mMapCropType = null;
		mMapCropLevel = null;
		mListLevelInfo = null;
		mPolicyInfoTotalY = null;
		mBinder = null;
		mServiceConnection = null;
		mViewHolder = null;
		mMapWeightOld = null;
		mMapRecvInfo = null;
		mConfigTextDate = null;
		mConfigTextCropType = null;
		mConfigTextCustomer = null;
		mFeederInfoTotal = null;
		mContractTotal = null;
		mContractState = null;
		mContractID4WebInput = null;
		mFeederID4WebInput = null;
		mCropPlanID4WebInput = null;
		mCropID4WebInput = null;
		mTakePicture = true;
		mIsInitFinish = false;
		lTimeInActivity = 0L;
		lLockDate = 0L;		
		// 清理系统参数
		MSystemSetting.C_MAP_PARAM.clear();		
	}

	/**
	 * Decides what happens to the temp draft when leaving. A new record with at least one row asks
	 * first: yes writes the draft with SaveData, no deletes it. A new record without rows, or any
	 * edited record, deletes the type-1 temp data for the contract without asking.
	 */
	@Override
	public void onBackPressed()
	{
		try
		{
			if(mCropID4WebInput == null || mCropID4WebInput.isEmpty())
			{
				// Needs the record built by TaskRefresh; if mCropTotal is still null the exception
				// is caught and the back press has no effect.
				List<SellingResultItems> listItem = mCropTotal.getSellingResultItemses(); // 所有过磅信息
				if(listItem != null && !listItem.isEmpty())
				{
					new AlertDialog.Builder(this).setTitle(getString(R.string.static_remind)).setMessage(getString(R.string.static_remind_issave))
					.setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							SaveData();
							// Calls the superclass directly because the dialog returns at once;
							// calling the overridden method here would show the question again.
							CropEditInputActivity.super.onBackPressed(); // 直接返回
						}
					}).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							mBusiness.Y_DeleteTempData(mContractID4WebInput, 1); // 本地已保存的数据无用，直接删除
							CropEditInputActivity.super.onBackPressed(); // 直接返回
						}
					}).show();
				}
				else
				{
					mBusiness.Y_DeleteTempData(mContractID4WebInput, 1); // 本地已保存的数据无用，直接删除
					super.onBackPressed(); // 直接返回
				}
			}
			else
			{
				mBusiness.Y_DeleteTempData(mContractID4WebInput, 1); // 本地已保存的数据无用，直接删除
				super.onBackPressed(); // 直接返回
			}
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Only logs the new orientation; no state or view is changed here.
	 */
	@Override
	public void onConfigurationChanged(Configuration arg0)
	{
		try
		{
			super.onConfigurationChanged(arg0);
			if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
			{
				Log.v("Himi", "onConfigurationChanged_ORIENTATION_LANDSCAPE");
			}
			else if(this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
			{
				Log.v("Himi", "onConfigurationChanged_ORIENTATION_PORTRAIT");
			}
		}
		catch(Exception e)
		{
		}
	}

	/**
	 * Routes results by request code. Codes above C_REQUEST_CODE_ADD_PHOTO belong to the
	 * weight-row and next-step screens; codes at or below it are photo requests whose offset
	 * encodes row and photo group. For photos, the image ends up in mFilePhoto (copied from the
	 * camera URI, checked on disk, or copied from the gallery) and TaskDealPhoto turns it into the
	 * stored picture.
	 */
	@SuppressWarnings("deprecation")
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		Cursor cursor = null; // 获取图片的路径
		super.onActivityResult(requestCode, resultCode, data);
		// C_REQUEST_CODE_VIEW_PHOTO also lands in this branch and simply returns.
		if(requestCode > C_REQUEST_CODE_ADD_PHOTO)
		{
			try
			{
				if(requestCode == C_REQUEST_CODE_ADD_WEIGHT)
				{ // 添加磅码重量
					// resultCode is not checked for this code; if the weight screen returns no
					// data, the extra reads throw, the exception is logged and no row is added.
					UserInfo userInfo = mBusiness.GetUserInfo();
					String piWeight = data.getStringExtra("piWeight").toString();
					String maoWeight = data.getStringExtra("maoWeight").toString();
					String num = data.getStringExtra("Num").toString();
					String carNum = data.getStringExtra("carNum").toString();
					String level = data.getStringExtra("level").toString();
					SellingResultItems sellingResultItems = new SellingResultItems();
					sellingResultItems.setUserID4App(userInfo.getUserID4App());
					// Each new row gets a fresh id from the business layer; that id is also the
					// prefix of the row's photo keys.
					sellingResultItems.setId(mBusiness.BuildCropEditItemID4Web());
					sellingResultItems.setAnimal(userInfo.getAnimal());
					sellingResultItems.setCarPlate(carNum);
					sellingResultItems.setGrossweight(maoWeight);
					sellingResultItems.setTareweight(piWeight);
					sellingResultItems.setStageid(level);
					
					CropTotalEdit.ParamColumn colunmCount = mCropTotal.GetColumns(level);
					// The count goes into the count column of the chosen level rather than a
					// shared field; GetColumns maps a level id to that level's set of columns.
					MTool.setValue(sellingResultItems, colunmCount.number, num);
					mCropTotal.getSellingResultItemses().add(sellingResultItems);
					isUpdateCar = true; // 修改了,需要重新匹配生成交易单
					// A new adapter is attached instead of notifying the old one, so every row
					// view is rebuilt with listeners bound to current positions.
					AdapterCropEdit adapterCropEdit = new AdapterCropEdit(this);
					adapterCropEdit.setData(mCropTotal, mListCropLevel, mMapCropLevel, null);
					mListViewWeight.setAdapter(adapterCropEdit);
				}
				else if(requestCode == C_REQUEST_CODE_NEXT)
				{ // 下一步
					// Only a successful next step closes this screen and passes RESULT_OK on to
					// the caller; a cancelled one leaves the user here to keep editing.
					if(resultCode != RESULT_OK)
					{
						return;
					}

					setResult(RESULT_OK); // 调用保单页面的刷新
					finish();
				}
				return;
			}
			catch(Exception e)
			{
				e.printStackTrace();
				return;
			}
		}

		// Only photo requests reach this point; a cancelled camera or gallery leaves everything
		// unchanged.
		if(resultCode != RESULT_OK)
		{ // 取消返回
			return;
		}
		try
		{
			if(mTakePicture)
			{ // 拍照片
				// isAndroidQ and mCameraUri come from the base class. On that path the capture is
				// read through the MediaStore DATA column and copied into mFilePhoto; on the other
				// path takePhoto was given mFilePhoto's path, so the file is only checked to exist
				// and be a regular file.
				if(isAndroidQ){
					cursor = managedQuery(mCameraUri, new String[] { MediaStore.Images.Media.DATA }, null, null, null);
					  if (cursor != null) {
							int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
							cursor.moveToFirst();
							MTool.copyFile(cursor.getString(column_index), mFilePhoto.getAbsolutePath());
							// Cursors from managedQuery are tied to the activity; on API 14 and
							// above they are left for the activity to manage rather than closed
							// here.
							if (Build.VERSION.SDK_INT < 14) {  
			                    cursor.close();  
							}  
						}
				}else{
					if(mFilePhoto == null)
					{
						return;
					}
					if(!mFilePhoto.exists())
					{
						return;
					}
					if(!mFilePhoto.isFile())
					{
						return;
					}
				}

			}
			else
			{ // 从图库中选取
				// The picked image is resolved to a file path through the DATA column and copied
				// over the temp file named in Listener4Photo, so camera and gallery both end up in
				// mFilePhoto.
				cursor = managedQuery(ImageUtils.getUri(CropEditInputActivity.this, data), new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				  if (cursor != null) {
						int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
						cursor.moveToFirst();
						MTool.copyFile(cursor.getString(column_index), mFilePhoto.getAbsolutePath());
						if (Build.VERSION.SDK_INT < 14) {  
		                    cursor.close();  
						}  
					}
			}
			// The request code travels with the file so TaskDealPhoto can find which row and which
			// photo group the picture belongs to.
			new TaskDealPhoto().execute(requestCode, mFilePhoto); // 处理拍摄的照片
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * Writes the draft whenever the system saves instance state, so an unsent record survives the
	 * process being dropped in the background.
	 */
	@Override
	protected void onSaveInstanceState(Bundle outState)
	{
		try
		{
			super.onSaveInstanceState(outState);
			SaveData();
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 保存数据
	 */
	private boolean SaveData()
	{
		// Copies the on-screen date, a default crop type and the chosen customer into the
		// CropEdit, serializes the whole record and stores it as one type-1 TempData for the
		// contract. Returns the store's result, or false when there is no record or serialization
		// yields nothing. A missing date tag ends the copy step early, leaving the customer unset
		// in that pass, but the serialize-and-store step still runs.
		boolean ret = false;
		try
		{
			if(mCropTotal == null)
			{
				throw new Exception(""); // 出栏信息无效
			}
			
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return ret;
		}
		
		try
		{
			CropEdit cropEdit = mCropTotal.getCropEdit();
			Object tag = mLayoutDate.getTag();
			if(tag == null)
			{
				throw new Exception("");
			}

			// The date layout keeps the chosen time in milliseconds as its tag.
			Long cropDate = (Long) tag; // 出栏日期
			if(cropDate != null)
			{
				cropEdit.setSellingDate(cropDate);
			}

			// With no crop type picked, the first loaded type becomes the default; a null or empty
			// list leaves the type fields as they are.
			if(mLayoutCropType.getTag() == null)
			{ // 没有选中的出栏类型设定默认值
				if(mListCropType != null && !mListCropType.isEmpty())
				{
					Option option = mListCropType.get(0);
					cropEdit.setSellingTypeid(option.getId() );
					cropEdit.setSellingType( option.getName());
				}
			}
			
			//设置客户信息
			cropEdit.setCustomerName(mCustomerOption.getName());
			cropEdit.setCustomerId(mCustomerOption.getId());

		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		
		try
		{
			// CropEdit2String must round-trip with String2CropEdit, which TaskInit uses to restore
			// the draft from this string.
			String strWeight = mBusiness.CropEdit2String(mCropTotal); // 序列化
			if(strWeight == null || strWeight.isEmpty())
			{
				throw new Exception("");
			}

			ContractInfo contractInfo = mContractTotal.getContractInfo(); // 批次信息
			// Stored under the contract's database id with type 1, the same pair TaskInit reads
			// the draft back with.
			List<TempData> listTemp = new ArrayList<TempData>(); // 数据库中的数据列表
			TempData tempData = new TempData(); // 数据库中的数据
			tempData.setContractid(contractInfo.getId());
			tempData.setType(1); // 1:过磅缓存
			tempData.setData(strWeight); // 过磅数据
			listTemp.add(tempData);
			return mBusiness.Y_SaveTempData(listTemp);
		}
		catch(Exception e)
		{
			e.printStackTrace();
		}
		return ret;
	}

	/**
	 * 显示或刷新页面
	 */
	private class TaskRefresh extends AsyncTask<Void, Integer, Boolean>
	{
		/**
		 * Rebuilds the per-level structure of mCropTotal, refills the header views and attaches a
		 * new row adapter. The background step does no work, so everything happens in
		 * onPostExecute on the UI thread, after TaskInit has loaded mListLevelInfo and created the
		 * configs.
		 */
		@Override
		protected void onPreExecute()
		{
			try
			{
				showWaitingDialog(false);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean ret = false;
			return ret;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			try
			{
				// Marks initialisation done; from now on the customer and crop-type callbacks
				// write into mCropTotal.
				mIsInitFinish = true;
				// 初始化过磅信息
				if(mCropID4WebInput != null && !mCropID4WebInput.isEmpty())
				{
					// Edit mode: the loaded record gets fresh empty per-level row lists and a
					// level map keyed by level id, one entry for each LevelInfo.
					Map<String, List<SellingResultItems>> mapItem = new HashMap<String, List<SellingResultItems>>(); // 扁平模型的过磅信息
					mCropTotal.setMapItem(mapItem);
					Map<String, LevelInfo> mapLevel = new HashMap<String, LevelInfo>(); // 扁平模型的分级信息
					mCropTotal.setLevelInfo(mapLevel);
					for(int i = 0, iSize = mListLevelInfo.size(); i < iSize; i += 1)
					{
						LevelInfo levelInfo = mListLevelInfo.get(i);
						mapItem.put(levelInfo.getId(), new ArrayList<SellingResultItems>());
						mapLevel.put(levelInfo.getId(), levelInfo);
					}

					// Rows flagged with the delete status are dropped; each kept row is cached by
					// id in mMapWeightOld and marked as not new. For example, three loaded rows of
					// which one carries the delete status leave two rows in the list and two
					// entries in the cache.
					List<SellingResultItems> listItemNew = new ArrayList<SellingResultItems>(); // 本次更新的过磅单
					List<SellingResultItems> listItemOld = mCropTotal.getSellingResultItemses(); // 过磅单
					for(SellingResultItems sellingResultItems : listItemOld)
					{
						String delFlag = sellingResultItems.getDelFlag();
						if(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE).equalsIgnoreCase(delFlag)){
							continue;
						}
						mMapWeightOld.put(sellingResultItems.getId(), sellingResultItems); // 把原有的数据缓存起来
						sellingResultItems.setNewRecord("false");
						listItemNew.add(sellingResultItems);
					}
					
					mCropTotal.setSellingResultItemses(listItemNew); // 只设置未删除的数据

					Calendar time = Calendar.getInstance();
					CropEdit cropEdit = mCropTotal.getCropEdit();
					long cropEditDate = cropEdit.getSellingDate();
					time.setTimeInMillis(cropEditDate); // 出栏日期
					// Refills the date, customer and crop-type views from the stored record.
					mConfigTextDate.setView(cropEditDate); // 设置日期信息
					mConfigTextCustomer.setView(cropEdit.getCustomerId(), cropEdit.getCustomerName()); // 设置客户信息
					mConfigTextCropType.setView(cropEdit.getSellingTypeid(), cropEdit.getSellingType()); // 出栏类型
				}
				else if(mCropTotal == null)
				{
					// New record with no restored draft: builds an empty record with every list
					// and map in place, since the adapter and TaskDealPhoto read the row list and
					// photo map without null checks.
					mCropTotal = new CropTotalEdit(); // 过磅单
					CropEdit cropEdit = new CropEdit(); // 过磅单
					mCropTotal.setCropEdit(cropEdit);
					List<SellingResultItems> listItem = new ArrayList<SellingResultItems>(); // 所有过磅信息
					mCropTotal.setSellingResultItemses(listItem);
					Map<String, List<SellingResultItems>> mapItem = new HashMap<String, List<SellingResultItems>>(); // 扁平模型的过磅信息
					mCropTotal.setMapItem(mapItem);
					Map<String, LevelInfo> mapLevel = new HashMap<String, LevelInfo>(); // 扁平模型的分级信息
					mCropTotal.setLevelInfo(mapLevel);
					Map<String, List<PictureInfo>> mapPhoto = new HashMap<String, List<PictureInfo>>(); // 扁平模型的照片信息
					mCropTotal.setMapPhoto(mapPhoto);
					List<PictureInfo> listPhoto = new ArrayList<PictureInfo>(); // 所有照片的列表
					mCropTotal.setListPhoto(listPhoto);
					List<PictureInfo> listPhotoRemove = new ArrayList<PictureInfo>(); // 删除照片的列表
					mCropTotal.setListPhotoRemove(listPhotoRemove);
					
					for(int i = 0, iSize = mListLevelInfo.size(); i < iSize; i += 1)
					{
						LevelInfo levelInfo = mListLevelInfo.get(i);
						mapItem.put(levelInfo.getId(), new ArrayList<SellingResultItems>());
						mapLevel.put(levelInfo.getId(), levelInfo);
					}
				}
				else
				{
					// Restored draft: only the per-level maps are rebuilt, and the header views
					// are refilled from the draft's CropEdit.
					Map<String, List<SellingResultItems>> mapItem = new HashMap<String, List<SellingResultItems>>(); // 扁平模型的过磅信息
					mCropTotal.setMapItem(mapItem);
					Map<String, LevelInfo> mapLevel = new HashMap<String, LevelInfo>(); // 扁平模型的分级信息
					mCropTotal.setLevelInfo(mapLevel);
					for(int i = 0, iSize = mListLevelInfo.size(); i < iSize; i += 1)
					{
						LevelInfo levelInfo = mListLevelInfo.get(i);
						mapItem.put(levelInfo.getId(), new ArrayList<SellingResultItems>());
						mapLevel.put(levelInfo.getId(), levelInfo);
					}

					Calendar time = Calendar.getInstance();
					CropEdit cropEdit = mCropTotal.getCropEdit();
					long cropEditDate = cropEdit.getSellingDate();
					time.setTimeInMillis(cropEditDate); // 出栏日期
					mConfigTextDate.setView(cropEditDate); // 设置日期信息
					mConfigTextCustomer.setView(cropEdit.getCustomerId(), cropEdit.getCustomerName()); // 设置客户信息
					mConfigTextCropType.setView(cropEdit.getSellingTypeid(), cropEdit.getSellingType()); // 出栏类型
					
				}

				// A fresh adapter is attached in every branch so its row listeners capture current
				// positions.
				AdapterCropEdit adapterCropEdit = new AdapterCropEdit(CropEditInputActivity.this);
				adapterCropEdit.setData(mCropTotal, mListCropLevel, mMapCropLevel, null);
				mListViewWeight.setAdapter(adapterCropEdit);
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

	/**
	 * 初始化数据
	 */
	private class TaskInit extends AsyncTask<Void, Integer, Boolean>
	{
		/** 批次信息 */
		private ContractInfo contractInfo = null;

		/**
		 * Loads everything the screen needs off the UI thread, then configures header views,
		 * callbacks and buttons and starts TaskRefresh. contractInfo is kept between the two steps
		 * because onPostExecute shows its batch code.
		 */
		@Override
		protected void onPreExecute()
		{
			try
			{
				showWaitingDialog(false);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean ret = false;
			try
			{
				// 读取出栏锁帐日期
				lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("40").longValue();
				mFeederInfoTotal = mBusiness.D_GetFeederByFeederID(mFeederID4WebInput); // 读取猪圈信息
				mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput); // 读取批次信息
				contractInfo = mContractTotal.getContractInfo(); // 批次信息
				mContractState = mBusiness.D_GetContractState(contractInfo.getId()); // 读取批次状态信息
				mListLevelInfo = mBusiness.GetLevelInfoList(); // 获取所有分级信息
				mListCropType = mBusiness.Y_GetCropType(); // 获取可用的出栏类型
				mListCustomer = mBusiness.Y_GetCustomerList(null); // 获取客户名称列表
				long lDate = MTimeManager.getCurrentTime(CropEditInputActivity.this);
				// The current time comes from MTimeManager, the same clock TaskSubmit checks the
				// sale date against.
				mMapRecvInfo = mBusiness.D_GetRecvChildInfo(mContractState, lDate); // 查询预产信息

				// Each map indexes its list as id to position, so a stored id can be turned back
				// into a list row; for example levels A, B, C give {A:0, B:1, C:2}.
				mMapCropType = new HashMap<String, Integer>();
				mMapCustomer = new HashMap<String, Integer>();
				mMapCropLevel = new HashMap<String, Integer>();
				mMapWeightOld = new HashMap<String, SellingResultItems>();

				// 分级下拉列表
				if(mListLevelInfo != null)
				{
					mListCropLevel = new ArrayList<Option>();
					int iIndex = 0;
					for(LevelInfo levelInfo : mListLevelInfo)
					{
						Option item = new Option();
						item.setId(levelInfo.getId());
						item.setName(levelInfo.getLable());
						mListCropLevel.add(item);
						mMapCropLevel.put(item.getId(), iIndex);
						iIndex += 1;
					}
				}

				// 客户下拉列表
				if(mListCustomer != null)
				{
					int iIndex = 0;
					for(Option item : mListCustomer)
					{
						mMapCustomer.put(item.getId(), iIndex);
						iIndex += 1;
					}
				}

				// Edit mode reads the stored record by crop id. Otherwise the first type-1 temp
				// entry for this contract, if any, is deserialized as a draft; with none,
				// mCropTotal stays null and TaskRefresh creates an empty record.
				if(mCropID4WebInput != null && !mCropID4WebInput.isEmpty())
				{ // 有过磅信息
					mCropTotal = mBusiness.Y_GetCropEditByID(mCropID4WebInput); // 获取保存在本地关于此出栏的所有信息
				}
				else
				{
					List<TempData> listTempData = mBusiness.Y_GetTempData(contractInfo.getId(), 1); // 查询是否有未提交的数据
					if(listTempData != null && !listTempData.isEmpty())
					{
						TempData tempData = listTempData.get(0);
						String strWeight = tempData.getData(); // 过磅数据
						mCropTotal = mBusiness.String2CropEdit(strWeight); // 反序列化过磅信息
					}
				}

				ret = true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{

				// 判断是否启用出栏的出栏类型字段 SWT-D-CL
				String funcName = "SWT"+"-"+"D"+"-"+"CL";
				// The crop-type row is shown only when IsFunctionEnable reports the switch on;
				// when it is hidden, SaveData still fills in the first type as the default.
				if(mBusiness.IsFunctionEnable(funcName, false)){
					mLayoutCropType.setVisibility(View.VISIBLE);
				}else{
					mLayoutCropType.setVisibility(View.GONE);
				}
				
				mConfigTextCustomer = new MConfigText(); // 客户列表配置
				Calendar time = Calendar.getInstance();
				long cropEditDate = 0;
				// Edit mode takes date, title and customer from the stored record; new mode uses
				// the current time and, when a draft was restored, the draft's customer.
				if(mCropID4WebInput != null && !mCropID4WebInput.isEmpty())
				{ // 修改
					CropEdit cropEdit = mCropTotal.getCropEdit();
					cropEditDate = cropEdit.getSellingDate();
					mTextViewTitle.setText("编辑出栏");
					// 填充“客户名称”
					mConfigTextCustomer.setView(new Option(cropEdit.getCustomerId(), cropEdit.getCustomerName()));
					edittext_customer_name.setText(cropEdit.getCustomerName());
					mCustomerOption.setName(cropEdit.getCustomerName());
					mCustomerOption.setId(cropEdit.getCustomerId());
				}
				else
				{ // 新增
					cropEditDate = MTimeManager.getCurrentTime(CropEditInputActivity.this);
					mTextViewTitle.setText("新增出栏");
					if(mCropTotal != null && mCropTotal.getCropEdit() != null)
					{
						mConfigTextCustomer.setView(new Option(mCropTotal.getCropEdit().getCustomerId(), mCropTotal.getCropEdit().getCustomerName()));
						edittext_customer_name.setText(mCropTotal.getCropEdit().getCustomerName());
						mCustomerOption.setName(mCropTotal.getCropEdit().getCustomerName());
						mCustomerOption.setId(mCropTotal.getCropEdit().getCustomerId());
					}
				}
				mConfigTextCustomer.setmListData(mListCustomer); // 客户列表
				// Picking a customer from this list writes its id and name straight into the
				// record once initialisation is done.
				mConfigTextCustomer.setCallback(new TextLatout.Callback()
				{
					@Override
					public void callback(Option option)
					{
						try
						{
							if(!mIsInitFinish)
							{
								return;
							}
							if(mCropTotal == null)
							{
								return;
							}
							CropEdit cropEdit = mCropTotal.getCropEdit();
							cropEdit.setCustomerId(option.getId());
							cropEdit.setCustomerName(option.getName());
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}

					}
				});
				
				mConfigTextCustomer.setImageID(2); // 下拉选择图标
				mLayoutCustomer.setConfig(mConfigTextCustomer);

				// The tag of this view is what SaveData and TaskSubmit read as the sale date.
				mConfigTextDate = new MConfigText();
				mConfigTextDate.setFocus(true);
				mConfigTextDate.setImageID(1); // 日期图标
				mConfigTextDate.setView(cropEditDate);
				mLayoutDate.setConfig(mConfigTextDate);

				mImageButtonFinish.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View view)
					{
						onBackPressed();
					}
				});

				// Next needs at least one row; TaskSubmit then validates everything and moves on.
				mButtonNext.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View view)
					{
						// 判断是否有输入过磅单据
						if (mCropTotal != null) {
							List<SellingResultItems> listItem = mCropTotal.getSellingResultItemses();
							if (listItem != null && !listItem.isEmpty()) {
								new TaskSubmit().execute();
							} else {
								Toast.makeText(CropEditInputActivity.this, "请输入过磅单", Toast.LENGTH_SHORT).show();
							}
						} else {
							Toast.makeText(CropEditInputActivity.this, "请输入过磅单", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				// Save writes the draft only when there are rows, and reports success or failure
				// from SaveData's return value.
				mButtonSave.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View view)
					{
						// 直接保存当前过磅数据
						if(mCropTotal != null)
						{
							List<SellingResultItems> listItem = mCropTotal.getSellingResultItemses();
							if(listItem != null && !listItem.isEmpty())
							{
								if(SaveData())
								{
									Toast.makeText(CropEditInputActivity.this, getString(R.string.static_save_success), Toast.LENGTH_SHORT).show();
								}
								else
								{
									Toast.makeText(CropEditInputActivity.this, getString(R.string.static_save_defeat), Toast.LENGTH_SHORT).show();
								}
							}
							else
							{
								Toast.makeText(CropEditInputActivity.this, "没有过磅单信息", Toast.LENGTH_SHORT).show();
							}
						}
						else
						{
							Toast.makeText(CropEditInputActivity.this, "没有过磅单信息", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				// New rows are entered on CropEditWeightActivity and come back in onActivityResult
				// under C_REQUEST_CODE_ADD_WEIGHT.
				mLayoutAdd.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						Intent intent = new Intent(CropEditInputActivity.this, CropEditWeightActivity.class);
						CropEditInputActivity.this.startActivityForResult(intent, C_REQUEST_CODE_ADD_WEIGHT);
					}
				});

				// 填充“批次号”
				MConfigText configTextContract = new MConfigText();
				// The batch code is shown read-only, without an icon.
				configTextContract.setImageID(0); // 无图标
				configTextContract.setView(contractInfo.getBatchCode());
				mLayoutContract.setConfig(configTextContract);
				
				// 出栏类型
				mConfigTextCropType = new MConfigText();
				// The chosen Option ends up as the layout tag, which TaskSubmit reads back as the
				// crop type.
				mConfigTextCropType.setmListData(mListCropType); // 出栏类型列表
				mConfigTextCropType.setImageID(2); // 下拉选择图标
				mConfigTextCropType.setCallback(new TextLatout.Callback()
				{
					@Override
					public void callback(Option option)
					{
						try
						{
							if(!mIsInitFinish)
							{
								return;
							}
							if(mCropTotal == null)
							{
								return;
							}
							CropEdit cropEdit = mCropTotal.getCropEdit();
							cropEdit.setSellingTypeid(option.getId());
							cropEdit.setSellingType(option.getName());
						}
						catch(Exception e)
						{
							e.printStackTrace();
						}
					}
				});
				mLayoutCropType.setConfig(mConfigTextCropType);
				hideWaitingDialog();
				// Every branch starts TaskRefresh, which itself decides between edit mode,
				// restored draft and empty record.
				if(mCropID4WebInput != null && !mCropID4WebInput.isEmpty())
				{
					new TaskRefresh().execute();
				}
				else if(mCropTotal != null)
				{
					new TaskRefresh().execute();
				}
				else
				{
					new TaskRefresh().execute();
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

	/**
	 * 处理拍摄的照片
	 */
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File>
	{
		/** 请求代码 */
		private int mRequestCode = -1;
		/** 照片的文件名 */
		private String strPictureName;

		/**
		 * Turns the captured or picked image into a stored picture and attaches it to the row and
		 * photo group encoded in the request code. The background step names and builds the photo
		 * from the temp file, then deletes the temp file; onPostExecute records a PictureInfo in
		 * the photo map and refreshes the grid adapter kept in mAdapter4Photo.
		 */
		@Override
		protected void onPreExecute()
		{
			showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... arg0)
		{
			File fileRet = null;
			File file = null;
			try
			{
				mRequestCode = (Integer) arg0[0];
				file = (File) arg0[1];
				strPictureName = mBusiness.BuildPhotoName("crop");
				fileRet = mBusiness.BuildPhoto(strPictureName, file);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// The temp file is deleted whether or not BuildPhoto succeeded; only the built
				// file is kept.
				if(file != null)
				{
					if(file.isFile())
					{
						if(file.exists())
						{
							file.delete();
						}
					}
				}
			}
			return fileRet;
		}

		@Override
		protected void onPostExecute(File result)
		{
			try
			{
				// A failed build leaves result null, so nothing is recorded and only the dialog is
				// hidden.
				if(result == null)
				{
					throw new Exception("param file is invalie");
				}
				UserInfo userInfo = mBusiness.GetUserInfo();
				if(userInfo == null)
				{
					throw new Exception("user info is invalid");
				}
				// The temp suffix given to the file by Listener4Photo is swapped for .jpg in the
				// recorded name; the path stays that of the built file.
				strPictureName = strPictureName.replace(".123", ".jpg");
				String pictureNameWup = strPictureName;
				String strThumbnailPathName = result.getAbsolutePath(); // 缩略图路径
				PictureInfo pictureInfoThumbnail = new PictureInfo();
				pictureInfoThumbnail.setUserID4App(userInfo.getUserID4App());
				pictureInfoThumbnail.setName(pictureNameWup);
				pictureInfoThumbnail.setPath(strThumbnailPathName);
				// Decodes the request code. Example: row 1, full-sale group: Listener4Photo sent
				// 0x7F00 - (1*20 + 10) = 0x7F00 - 30; here 30 / 20 = 1 is the row, and 30 % 20 =
				// 10, which is at least 10, gives photo type 2.
				if(mRequestCode <= C_REQUEST_CODE_ADD_PHOTO)
				{
					// 添加图片
					int iWeightIndex = (C_REQUEST_CODE_ADD_PHOTO - mRequestCode) / (C_MAX_PICTURE_NUMBER_PER_TYPE * 2);
					// 出栏照片分类
					int photoType = 1;
					int iTemp = (C_REQUEST_CODE_ADD_PHOTO - mRequestCode) % (C_MAX_PICTURE_NUMBER_PER_TYPE * 2);
					if(iTemp >= C_MAX_PICTURE_NUMBER_PER_TYPE)
					{
						photoType = 2;
					}
					else
					{
						photoType = 1;
					}
					SellingResultItems SellingResultItems = mCropTotal.getSellingResultItemses().get(iWeightIndex);
					Map<String, List<PictureInfo>> mapPhoto = mCropTotal.getMapPhoto();
					// Photo lists are keyed by row id followed by the type digit, the same key
					// AdapterCropEdit and Listener4Photo read.
					String keyF = SellingResultItems.getId() + Integer.toString(photoType);
					List<PictureInfo> listPhoto = mapPhoto.get(keyF);
					if(listPhoto == null)
					{
						listPhoto = new ArrayList<PictureInfo>();
						mapPhoto.put(keyF, listPhoto);
					}
					listPhoto.add(pictureInfoThumbnail);
					// The grid gets a copy of the list plus one empty PictureInfo at the end,
					// which Adapter4Photo draws as the add tile.
					List<PictureInfo> listShow = new ArrayList<PictureInfo>();
					PictureInfo pictureInfo = new PictureInfo(); // 最后一个图片占位
					if (listPhoto!=null) {
						listShow.addAll(listPhoto);
					}
					listShow.add(pictureInfo);
					mAdapter4Photo.setData(listShow);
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

	/**
	 * 过磅信息适配器
	 */
	private class AdapterCropEdit extends BaseAdapter
	{
		/**
		 * Shows one editable view per weighing row of mCropTotal: tare, gross and count fields
		 * that write back into the row, derived live and average weight, a level picker, a delete
		 * button and two photo grids. Adding, deleting and refreshing attach a new instance
		 * instead of notifying this one, so the position-bound listeners match the current list.
		 */
		private Activity cropEditActivity = null;
		private CropTotalEdit mCropTotal = null; // 过磅信息
		private List<Option> mListLevel = null; // 分级下拉列表
		private Map<String, Integer> mMapLevel = null; // 分级下拉列表
		private Runnable mRunnable = null; // 数据显示完成后的回调

		public AdapterCropEdit(Activity cropEditActivity)
		{
			this.cropEditActivity = cropEditActivity;
			// Reassigns the outer activity's business field to the shared instance.
			mBusiness = MBusinessManager.getInstance();
		}

		/**
		 * 设置适配器数据（创建传进的是null）
		 * 
		 * @param param
		 *            过磅的参数
		 * @param listLevel
		 *            分级下拉列表
		 * @param mapLevel
		 *            分级下拉列表
		 * @param runnable
		 *            数据显示完成后的回调
		 */
		public void setData(CropTotalEdit param, List<Option> listLevel, Map<String, Integer> mapLevel, Runnable runnable)
		{
			mCropTotal = param;
			mListLevel = listLevel;
			mMapLevel = mapLevel;
			mRunnable = runnable;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			// Returns 0 when no record is set yet, since the exception is caught.
			int iRet = 0;
			try
			{
				List<SellingResultItems> listData = mCropTotal.getSellingResultItemses();
				iRet = listData.size();
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return iRet;
		}

		@Override
		public SellingResultItems getItem(int position)
		{
			SellingResultItems cropItemInfo = null; // 出栏明细
			try
			{
				List<SellingResultItems> listData = mCropTotal.getSellingResultItemses();
				cropItemInfo = listData.get(position);
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return cropItemInfo;
		}

		@Override
		public long getItemId(int id)
		{
			return 0;
		}

		/**
		 * Binds one row and its listeners. The listeners capture the final position, so the row
		 * list must not shift without a new adapter being attached.
		 */
		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			ViewHolder viewHolder;
			if(convertView == null)
			{ // 如果convertView为null,获取相应的控件
				convertView = LayoutInflater.from(cropEditActivity).inflate(R.layout.layout_list_crop_weight, null);
				viewHolder = new ViewHolder();
				
				viewHolder.imageButtonDelete = (ImageButton)convertView.findViewById(R.id.imageView_delete);
				viewHolder.textViewCarNumber = (TextView) convertView.findViewById(R.id.textView_car_number);
				viewHolder.editTextWeightCar = (EditText) convertView.findViewById(R.id.editText_weight_car);
				viewHolder.editTextWeightAll = (EditText) convertView.findViewById(R.id.editText_weight_all);
				viewHolder.editTextWeightAnimal = (EditText) convertView.findViewById(R.id.editText_weight_animal);
				viewHolder.editTextWeightAnimalAV = (EditText) convertView.findViewById(R.id.editText_weight_animal_av);
				viewHolder.editTextNumber = (EditText) convertView.findViewById(R.id.editText_number);
				viewHolder.gridViewPhotoCar = (NoScrollGridview) convertView.findViewById(R.id.gridView_photo_car);
				viewHolder.gridViewPhotoAll = (NoScrollGridview) convertView.findViewById(R.id.gridView_photo_all);
				viewHolder.latoutLevel = (LinearLayout) convertView.findViewById(R.id.layout_level);
				viewHolder.textViewLevel = (TextView) convertView.findViewById(R.id.textView_level);
				
				convertView.setTag(viewHolder);
			}
			else
			{
				// 获取viewholder实例
				viewHolder = (ViewHolder) convertView.getTag();
				// Recycled views still carry the previous row's watchers; they are removed first
				// so the setText calls below do not write this row's values into the previous
				// row's item.
				viewHolder.editTextWeightCar.removeTextChangedListener(viewHolder.textWatcherWeightCar);
				viewHolder.editTextWeightAll.removeTextChangedListener(viewHolder.textWatcherWeightAll);
				viewHolder.editTextNumber.removeTextChangedListener(viewHolder.textWatcherNumber);
			}

			// 填充数据
			final SellingResultItems weightItem = mCropTotal.getSellingResultItemses().get(position);
			// 车号
			String carNumber = weightItem.getCarPlate();
			viewHolder.textViewCarNumber.setText(carNumber);
			// 车皮重
			String strWeightCar = weightItem.getTareweight();
			viewHolder.editTextWeightCar.setText(strWeightCar);
			// 毛重
			String strWeightTotal = weightItem.getGrossweight();
			viewHolder.editTextWeightAll.setText(strWeightTotal);
			// 猪只数量
			String level = weightItem.getStageid();
			CropTotalEdit.ParamColumn colunmCount = mCropTotal.GetColumns(level);
			// The count lives in the level-specific column; a missing value shows as an empty
			// field.
			String strCount = (String) MTool.getValue(weightItem, colunmCount.number);
			if(strCount == null)
			{
				strCount = "";
			}
			viewHolder.editTextNumber.setText(strCount);
			viewHolder.updateUI(weightItem); // 更新活体重和平均体重

			final ViewHolder viewHolderFinal = viewHolder;

			// New watchers are added only after the fields are filled, so filling them does not
			// mark isUpdateCar.
			viewHolder.textWatcherWeightCar = new TextWatcher()
			{
				public void afterTextChanged(Editable editable)
				{
					try
					{
						String strWeightCar = editable.toString();
						strWeightCar = strWeightCar.trim();
						// Trimmed text goes straight back into the row, so the record follows the
						// field as the user types and the derived weights update on each change.
						weightItem.setTareweight(strWeightCar);
						viewHolderFinal.updateUI(weightItem); // 更新活体重和平均体重
						isUpdateCar = true; // 修改了,需要重新匹配生成交易单 	
						
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}
			};
			viewHolder.editTextWeightCar.addTextChangedListener(viewHolder.textWatcherWeightCar);

			viewHolder.textWatcherWeightAll = new TextWatcher()
			{
				public void afterTextChanged(Editable editable)
				{
					try
					{
						String strWeightAll = editable.toString();
						strWeightAll = strWeightAll.trim();
						weightItem.setGrossweight(strWeightAll);
						viewHolderFinal.updateUI(weightItem); // 更新活体重和平均体重
						isUpdateCar = true; // 修改了,需要重新匹配生成交易单 	
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}
			};
			viewHolder.editTextWeightAll.addTextChangedListener(viewHolder.textWatcherWeightAll);

			viewHolder.textWatcherNumber = new TextWatcher()
			{
				public void afterTextChanged(Editable editable)
				{
					try
					{
						// The level is read at each change, so after a level switch the count goes
						// into the new level's column.
						String level = weightItem.getStageid();
						CropTotalEdit.ParamColumn colunmCount = mCropTotal.GetColumns(level);
						String strCount = editable.toString();
						strCount = strCount.trim();
						MTool.setValue(weightItem, colunmCount.number, strCount);

						viewHolderFinal.updateUI(weightItem); // 更新活体重和平均体重
						isUpdateCar = true; // 修改了,需要重新匹配生成交易单 	

					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}

				public void beforeTextChanged(CharSequence s, int start, int count, int after)
				{
				}

				public void onTextChanged(CharSequence s, int start, int before, int count)
				{
				}
			};
			viewHolder.editTextNumber.addTextChangedListener(viewHolder.textWatcherNumber);

			// 猪只等级
			String levelId = weightItem.getStageid();
			// The row's stage id must be in the level map; a missing id gives a null position
			// whose unboxing throws out of getView.
			Integer levelPosition = mMapLevel.get(levelId);
			final Option option = mListLevel.get(levelPosition);
			viewHolder.textViewLevel.setText(option.getName());
			viewHolder.textViewLevel.setTag(option.getId());
			viewHolder.latoutLevel.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						if(mListLevel == null)
						{
							Toast.makeText(CropEditInputActivity.this, "没有数据", Toast.LENGTH_SHORT).show();
							throw new Exception("");
						}
						MMenu menu = new MMenu();
						menu.setData(new MenuDelegate(CropEditInputActivity.this, viewHolderFinal.textViewLevel, mListLevel, new MenuDelegate.Callback()
						{
							@Override
							public void callback(int which)
							{
								// Moves the count from the old level's column to the new one.
								// Example: a row at level A with count 12 in A's column is
								// switched to B: A's column becomes empty, stageid becomes B and
								// B's column receives 12.
								Option option = mListLevel.get(which);
								viewHolderFinal.textViewLevel.setText(option.getName());
								// 把猪只数量从原等级的列移到新等级的列
								String oldLevel = weightItem.getStageid();
								CropTotalEdit.ParamColumn oldColumn = mCropTotal.GetColumns(oldLevel);
								String value = (String) MTool.getValue(weightItem, oldColumn.number);
								MTool.setValue(weightItem, oldColumn.number, "");
								weightItem.setStageid(option.getId());
								isUpdateCar = true; // 修改了,需要重新匹配生成交易单
								String currentLevel = weightItem.getStageid();
								CropTotalEdit.ParamColumn currentColumn = mCropTotal.GetColumns(currentLevel);
								MTool.setValue(weightItem, currentColumn.number, value);
							}
						}));
						menu.showMenu();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			// 删除按钮
			viewHolder.imageButtonDelete.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					try
					{
						// 删除数据更新
						mCropTotal.getSellingResultItemses().remove(position);
						isUpdateCar = true; // 修改了,需要重新匹配生成交易单
						AdapterCropEdit adapterCropEdit = new AdapterCropEdit(CropEditInputActivity.this);
						adapterCropEdit.setData(mCropTotal, mListLevel, mMapLevel, null);
						mListViewWeight.setAdapter(adapterCropEdit);
						Toast.makeText(CropEditInputActivity.this, getString(R.string.static_delete_success), Toast.LENGTH_SHORT).show();
					}
					catch(Exception e)
					{
						e.printStackTrace();
					}
				}
			});
			
			// 车猪照
			// 当前过磅单标识（每栏车猪照编号等于过磅单标识+编号（1车猪照、2全销照））
			Map<String, List<PictureInfo>> mapPhoto = mCropTotal.getMapPhoto();
			// Car photos use key id+"1" and full-sale photos id+"2". Each grid gets a copy with a
			// trailing placeholder, and its listener receives the row position and group so it can
			// build the request code.
			String keyCarF = weightItem.getId() + Integer.toString(1);
			List<PictureInfo> listCarPhoto = mapPhoto.get(keyCarF);
			List<PictureInfo> listCarShow = new ArrayList<PictureInfo>();
			if (listCarPhoto!=null) {
				listCarShow.addAll(listCarPhoto);
			}
			Adapter4Photo adapter4PhotoCar = new Adapter4Photo(CropEditInputActivity.this);
			PictureInfo pictureInfo = new PictureInfo(); // 最后一个图片占位
			listCarShow.add(pictureInfo);
			adapter4PhotoCar.setData(listCarShow);
			viewHolder.gridViewPhotoCar.setAdapter(adapter4PhotoCar);
			Listener4Photo listener4Photo = new Listener4Photo(viewHolder, adapter4PhotoCar, mCropTotal, position, 1);
			viewHolder.gridViewPhotoCar.setOnItemClickListener(listener4Photo);
			
			// 全销照
			// 当前过磅单标识（每栏车猪照编号等于过磅单标识+编号）
			Adapter4Photo adapter4PhotoAll = new Adapter4Photo(CropEditInputActivity.this);
			String keyAllF = weightItem.getId() + Integer.toString(2);
			List<PictureInfo> listAllPhoto = mapPhoto.get(keyAllF);
			List<PictureInfo> listAllShow = new ArrayList<PictureInfo>();
			if (listAllPhoto!=null) {
				listAllShow.addAll(listAllPhoto);
			}
			PictureInfo pictureInfoAll = new PictureInfo(); // 最后一个图片占位
			listAllShow.add(pictureInfoAll);
			adapter4PhotoAll.setData(listAllShow);
			viewHolder.gridViewPhotoAll.setAdapter(adapter4PhotoAll);
			Listener4Photo listener4PhotoAll = new Listener4Photo(viewHolder, adapter4PhotoAll, mCropTotal, position, 2);
			viewHolder.gridViewPhotoAll.setOnItemClickListener(listener4PhotoAll);
			
			
			return convertView;
		}

		/**
		 * 过磅信息的UI容器
		 */
		private class ViewHolder
		{
			/** EditText车皮重 */
			public EditText editTextWeightCar = null;
			/** EditText毛重 */
			public EditText editTextWeightAll = null;
			/** 猪只数量 */
			public EditText editTextNumber = null;
			/** 车号 */
	    	public TextView textViewCarNumber = null;
			/** 活体重 */
			public EditText editTextWeightAnimal = null;
			/** 平均体重 */
			public EditText editTextWeightAnimalAV = null;
			/** DeleteButton */
			public ImageButton imageButtonDelete = null;
	    	/** 车猪照 */
	    	public NoScrollGridview gridViewPhotoCar = null;
	    	/** 全销照 */
	    	public NoScrollGridview gridViewPhotoAll = null;

			/** 车皮重监听 */
			public TextWatcher textWatcherWeightCar = null;
			/** 毛重监听 */
			public TextWatcher textWatcherWeightAll = null;
			/** 猪只数量 监听 */
			public TextWatcher textWatcherNumber = null;
			
			/** 猪只级别listener */
			public LinearLayout latoutLevel = null;
			/** 猪只级别 */
			public TextView textViewLevel = null;
			
			/**
			 * 更新活体重和平均体重
			 * 
			 * @param weightItem
			 *            过磅信息
			 */
			public void updateUI(SellingResultItems weightItem)
			{
				// Derives live weight as gross minus tare and average weight as live weight
				// divided by the count, both formatted to two decimals. A blank tare or gross
				// counts as 0, and the average stays 0 when the count is blank or 0. Example: tare
				// 3000, gross 5400, count 20 give 2400.00 and 120.00.
				try
				{
					String strWeightCar = weightItem.getTareweight(); // 车皮重
					double dWeightCar = 0;
					if(strWeightCar != null && !strWeightCar.isEmpty())
					{
						dWeightCar = Arith.parseD(strWeightCar);
					}
					String strWeightTotal = weightItem.getGrossweight(); // 毛重：包括车皮重和活体重
					if(strWeightTotal == null || strWeightTotal.isEmpty())
					{
						strWeightTotal = "0";
					}
					double dWeightTotal = Arith.parseD(strWeightTotal);
					double dWeightAnimalTotal = Arith.sub(dWeightTotal, dWeightCar); // 活体重

					String level = weightItem.getStageid();
					CropTotalEdit.ParamColumn colunmCount = mCropTotal.GetColumns(level);
					String strCount = (String) MTool.getValue(weightItem, colunmCount.number);
					int iCount = 0; // 猪只数量
					if(strCount != null && !strCount.isEmpty())
					{
						iCount = mBusiness.PaseInt(strCount);
					}
					double dWeightAnimalMean = 0; // 平均体重
					if(iCount > 0)
					{
						dWeightAnimalMean = Arith.div(dWeightAnimalTotal, iCount); // 平均体重
					}
					String strWeightAnimalTotal = String.format("%.02f", dWeightAnimalTotal); // 活体重
					
					this.editTextWeightAnimal.setText(strWeightAnimalTotal);
					String strWeightAnimalMean = String.format("%.02f", dWeightAnimalMean); // 平均体重
					
					this.editTextWeightAnimalAV.setText(strWeightAnimalMean);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * 检查并整理过磅信息，进入下一步
	 */
	private class TaskSubmit extends AsyncTask<Void, Integer, Boolean>
	{
		/**
		 * Crop type chosen in the header, or null when none was picked; the background step copies
		 * it only when set.
		 */
		private Option mCropType = null;
		
		@Override
		protected void onPreExecute()
		{
			// Validates the header and every row on the UI thread, regroups rows per level and
			// writes per-level totals into the CropEdit. Any failed check shows a toast and
			// cancels the task, so neither doInBackground nor onPostExecute runs, and the waiting
			// dialog, shown only after all checks pass, never appears.
			try
			{

				Object tag = mLayoutDate.getTag(); // 获取此出栏的日期
				if(tag == null)
				{
					Toast.makeText(CropEditInputActivity.this, getString(R.string.CropE_select_Data), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				Long date = (Long) tag;
				// 检查出栏日期是否有效
				boolean canUpdate = mBusiness.GetTomorrowData(date, MTimeManager.getCurrentTime(CropEditInputActivity.this));
				if (!canUpdate) {
					Toast.makeText(CropEditInputActivity.this, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				// 检查出栏日期是否在锁帐日期前
				if(date < lLockDate)
				{ 
					Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				
				// 检查出栏日期不能比预产日期早
				if (mMapRecvInfo != null) {
					// 预产信息
					Long lDate = (Long) mMapRecvInfo.get("pickDate");
					// The sale date may not fall before the day of the expected pick date;
					// GetTodayData turns pickDate into the value compared.
					if(lDate != null && date < mBusiness.GetTodayData(lDate) ) {
						Toast.makeText(CropEditInputActivity.this, getString(R.string.static_remind_data_no_child), Toast.LENGTH_SHORT).show();
						throw new Exception("");
					}
				}

				mCropType = (Option) mLayoutCropType.getTag(); // 获取出栏类型
				List<SellingResultItems> listItem = mCropTotal.getSellingResultItemses(); // 所有过磅信息
				if (listItem == null || listItem.isEmpty()) {
					Toast.makeText(CropEditInputActivity.this, "请输入过磅单", Toast.LENGTH_SHORT).show();
					throw new Exception("no weight order");
				}
				if (NullUtil.isNull(mCustomerOption) || NullUtil.isNull(mCustomerOption.getName())) {
					Toast.makeText(mContext, "请选择收购方", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				// 以下是输入数据的检查
				Map<String, Integer> mapCarPlate = new HashMap<String, Integer>();
				// Blank weights are written back as "0" so later steps find a number in each row.
				for(SellingResultItems sellingResultItems : listItem)
				{
					String carPlate = sellingResultItems.getCarPlate(); // 车号
					String strWeightCar = sellingResultItems.getTareweight(); // 车皮重
					double dWeightCar = 0D;
					if(strWeightCar != null && !strWeightCar.isEmpty())
					{
						dWeightCar = Arith.parseD(strWeightCar); // 车皮重
					}
					else
					{
						sellingResultItems.setTareweight("0");
					}

					String strWeightTotal = sellingResultItems.getGrossweight(); // 毛重
					double dWeightTotal = 0D;
					if(strWeightTotal != null && !strWeightTotal.isEmpty())
					{
						dWeightTotal = Arith.parseD(strWeightTotal); // 毛重
					}
					else
					{
						sellingResultItems.setGrossweight("0");
					}
					// Gross must exceed tare by at least 0.000005, so equal weights are rejected
					// too. Example: tare 3000 and gross 3000 give 0, which fails.
					if(dWeightTotal - dWeightCar < 0.000005D)
					{ // 车皮重不能大于毛重
						String strTip = String.format("车号%s: 皮重不能大于毛重", sellingResultItems.getCarPlate());
						Toast.makeText(CropEditInputActivity.this, strTip, Toast.LENGTH_SHORT).show();
						throw new Exception("input info error");
					}

				
					CropTotalEdit.ParamColumn columns = mCropTotal.GetColumns(sellingResultItems.getStageid());
					// The row's live weight goes into its level's weight column as a two-decimal
					// string; gross 5400 and tare 3000 give "2400.00".
					strWeightTotal = String.format("%.02f", Arith.sub(dWeightTotal, dWeightCar)); // 活体重
					MTool.setValue(sellingResultItems, columns.weight, strWeightTotal);
					String strCount = (String) MTool.getValue(sellingResultItems, columns.number); // 猪只数量
					int iCount = 0; // 猪只数量
					if(strCount != null && !strCount.isEmpty())
					{
						iCount = mBusiness.PaseInt(strCount);
					}
					else
					{
						MTool.setValue(sellingResultItems, columns.number, "0");
					}

					// A blank count was saved as "0" above and is rejected here along with any
					// count of zero or less.
					if(iCount <= 0)
					{
						String strTip = String.format(getString(R.string.addCrop_input_maoWeight_amout), sellingResultItems.getCarPlate());
						Toast.makeText(CropEditInputActivity.this, strTip, Toast.LENGTH_SHORT).show();
						throw new Exception("input info error");
					}
				}

				// 保存一些基本信息
				mCropTotal.ClearItem(); // 清除所有磅码重量信息
				Map<String, SellingResultItems> mapSellingResultItems = new HashMap<String, SellingResultItems>(); // 所有信息的字典表
				for(SellingResultItems sellingResultItems : listItem)
				{
					mapSellingResultItems.put(sellingResultItems.getId(), sellingResultItems);
					mCropTotal.AddItem(sellingResultItems.getStageid(), sellingResultItems);
				}

				// 日期
				CropEdit cropEdit = mCropTotal.getCropEdit(); // 过磅信息
				cropEdit.setSellingDate(date);
				
				// 分级
				for(LevelInfo levelInfo : mListLevelInfo)
				{
					// GetValues totals the rows of one level. A level with pigs gets its summed
					// weight written with %f (six decimals, e.g. 2400.000000) and its count; a
					// level without any gets weight, count, price and money cleared, so values
					// from an earlier submit do not remain.
					String strLevelID = levelInfo.getId(); // 分级编号：比如A/B/C级
					CropTotalEdit.ParamColumn columns = mCropTotal.GetColumns(strLevelID); // 获取分级信息
					CropTotalEdit.ParamValue values = mCropTotal.GetValues(strLevelID); // 获取分级信息
					if(values.iNumber > 0)
					{
						String strWeight = String.format("%f", values.dWeight);
						MTool.setValue(cropEdit, columns.weight, strWeight); // 获取活体重和
						String strCount = String.format("%d", values.iNumber);
						MTool.setValue(cropEdit, columns.number, strCount); // 猪只数量
					} else {
						MTool.setValue(cropEdit, columns.weight, "");
						MTool.setValue(cropEdit, columns.number, "");
						MTool.setValue(cropEdit, columns.price, "");
						MTool.setValue(cropEdit, columns.money, "");
					}
				}

				showWaitingDialog(false);
			}
			catch(Exception e)
			{
				e.printStackTrace();
				cancel(true);
			}
		}

		/**
		 * Fills ownership fields from the user and the contract, which is read again by its web
		 * id. Edit mode keeps the record id and marks it not new; new mode creates an id, creation
		 * time and creator, and a status from GetConfigFromServer, falling back to C10 when that
		 * is empty. The contract's own status is set to C10 when it is blank or C30.
		 */
		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean ret = false;
			try
			{
				
				// 用户信息
				UserInfo userInfo = mBusiness.GetUserInfo();
				int userID4App = userInfo.getUserID4App();

				ContractInfo contractInfo = mBusiness.Y_GetContract(mContractID4WebInput); // 获取合同信息
				String strDStatus = contractInfo.getDstatus(); // 获取批次的电子化信息
				if (strDStatus == null || strDStatus.isEmpty() || "C30".equals(strDStatus)){
					contractInfo.setDstatus("C10");
				}

				if(mCropID4WebInput != null && !mCropID4WebInput.isEmpty()) {
				    // 有过磅信息
					CropEdit cropEdit = mCropTotal.getCropEdit();
					cropEdit.setNewRecord("false");	// 修改标志
					cropEdit.setUserID4App(userID4App);
					cropEdit.setAnimal(userInfo.getAnimal());
					cropEdit.setFarmerid(contractInfo.getFarmerid());
					cropEdit.setFarmerName(contractInfo.getFarmerName());
					cropEdit.setContractid(contractInfo.getId());
					cropEdit.setBatchCode(contractInfo.getBatchCode());
					if(mCropType != null)
					{
						cropEdit.setSellingTypeid(mCropType.getId());
						cropEdit.setSellingType(mCropType.getName());
					}
					//客户
					cropEdit.setCustomerId(mCustomerOption.getId());
					cropEdit.setCustomerName(mCustomerOption.getName());

				}else
				{ // 没有过磅信息
					CropEdit cropEdit = mCropTotal.getCropEdit();
					cropEdit.setUserID4App(userID4App);
					cropEdit.setId(mBusiness.BuildCropEditID4Web());
					cropEdit.setAnimal(userInfo.getAnimal());
					cropEdit.setFarmerid(contractInfo.getFarmerid());
					cropEdit.setFarmerName(contractInfo.getFarmerName());
					cropEdit.setContractid(contractInfo.getId());
					cropEdit.setBatchCode(contractInfo.getBatchCode());
					if(mCropType != null)
					{
						cropEdit.setSellingTypeid(mCropType.getId());
						cropEdit.setSellingType(mCropType.getName());
					}
					//客户
					cropEdit.setCustomerId(mCustomerOption.getId());
					cropEdit.setCustomerName(mCustomerOption.getName());
					cropEdit.setCreatedAt(MTimeManager.getCurrentTime(CropEditInputActivity.this));
					cropEdit.setCreatedBy(userInfo.getUserID());
				

					String cropDStatusKey = "SWT" + "-" + "D" + "-" + "C"; // 销售电子化key
					String cropDStatusValue = mBusiness.GetConfigFromServer(cropDStatusKey);
					cropEdit.setDstatus((cropDStatusValue==null||cropDStatusValue.isEmpty()?"C10":cropDStatusValue));
				}
				ret = true;
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
			return ret;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			try
			{
				// A failed background step leaves the user on this screen, and the dialog is
				// hidden in finally.
				if(result == null || !result)
				{
					return;
				}
				// The record and the cached original rows go through the shared static map rather
				// than the intent; onDestroy empties that map.
				MSystemSetting.C_MAP_PARAM.put("cropTotal", mCropTotal); // 出栏信息
				MSystemSetting.C_MAP_PARAM.put("itemDelete", mMapWeightOld); // 更新的过磅单
				Intent intent = new Intent(CropEditInputActivity.this, CropEditActivity.class);
				intent.putExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB, mContractID4WebInput);
				intent.putExtra(C_PARAM_CROP_PLAN_ID_4_WEB, mCropPlanID4WebInput);
				intent.putExtra("IS_UPDATE_CAR", isUpdateCar);
				if (mCropID4WebInput != null  && !mCropID4WebInput.isEmpty()) {
					intent.putExtra("cropID4Web", mCropID4WebInput);
				}
				// The result comes back as C_REQUEST_CODE_NEXT, and onActivityResult closes this
				// screen only on RESULT_OK.
				CropEditInputActivity.this.startActivityForResult(intent, C_REQUEST_CODE_NEXT);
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

	
	/** 照片的适配器 */
	private class Adapter4Photo extends BaseAdapter {
		/** 上下文 */
		private Context mContext = null;
		/** 照片的列表 */
		private List<PictureInfo> mListPhoto = null;

		/**
		 * 构造函数
		 * 
		 * @param context
		 *            上下文
		 */
		public Adapter4Photo(Context context) {
			// Grid adapter for one photo group; the list it receives ends with a placeholder
			// PictureInfo that serves as the add tile.
			mContext = context;
		}

		/**
		 * 设置适配器数据
		 * 
		 * @param param
		 *            图片列表
		 */
		public void setData(List<PictureInfo> param) {
			mListPhoto = param;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (mListPhoto == null) {
				return 0;
			}
			return mListPhoto.size();
		}

		@Override
		public PictureInfo getItem(int position) {
			PictureInfo PictureInfo = null;
			try {
				PictureInfo = mListPhoto.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return PictureInfo;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) { // 如果convertView为null,获取相应的控件
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.layout_grid_photo_small, null);
			}
			ImageView imageViewPhoto = (ImageView) convertView
					.findViewById(R.id.imageView_photo);
			// The last item is the placeholder and shows the camera icon instead of a picture.
			if (isLast(position)) {
				Picasso.with(mContext).load(R.drawable.ic_camera_chose)
						.into(imageViewPhoto);
			} else {
				PictureInfo pictureInfo = this.getItem(position);
				String pathImage = pictureInfo.getPath();
				// Paths without the C_PROTOCOL prefix are local files and are turned into file
				// URIs for Picasso; all other paths are passed through as they are.
				if (pathImage.indexOf(MSystemSetting.C_PROTOCOL) == -1) {
					File file = new File(pathImage);
					pathImage = Uri.fromFile(file).toString();
				}
				Picasso.with(mContext).load(pathImage).into(imageViewPhoto);
			}
			return convertView;
		}

		/**
		 * 删除照片
		 * 
		 * @param index
		 *            照片的索引
		 * @return 是否删除成功
		 */
		public boolean deletePhoto(int index) {
			boolean ret = false;
			try {
				// Refuses the first index and returns false; any other index is removed and the
				// grid redrawn.
				if (index == 0) {
					throw new Exception("0 item can't be delete ");
				}
				if (mListPhoto == null) {
					throw new Exception("list is invalid");
				}
				mListPhoto.remove(index);
				this.notifyDataSetChanged();
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		/**
		 * 增加照片
		 * 
		 * @param pictureInfo
		 *            增加的照片
		 * @return 是否增加成功
		 */
		public boolean addPhoto(PictureInfo pictureInfo) {
			boolean ret = false;
			try {
				if (pictureInfo == null) {
					throw new Exception("param picture is invalid");
				}
				if (mListPhoto == null) {
					throw new Exception("list is invalid");
				}
				mListPhoto.add(pictureInfo);
				this.notifyDataSetChanged();
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		/**
		 * 更新照片
		 * 
		 * @param index
		 *            照片索引
		 * @param pictureInfo
		 *            更新的照片信息
		 * @return 是否更新成功
		 */
		public boolean modifyPhoto(int index, PictureInfo pictureInfo) {
			boolean ret = false;
			try {
				if (pictureInfo == null) {
					throw new Exception("param picture is invalid");
				}
				if (mListPhoto == null) {
					throw new Exception("list is invalid");
				}
				mListPhoto.set(index, pictureInfo);
				this.notifyDataSetChanged();
				ret = true;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}

		/**
		 * 判断是否是最后一张照片
		 * 
		 * @param position
		 *            索引
		 * @return 是否是最后一张
		 */
		public boolean isLast(int position) {
			boolean ret = false;
			try {
				if (mListPhoto == null) {
					throw new Exception("list is invalid");
				}
				int iSize = mListPhoto.size();
				// True only for the final entry, which callers treat as the placeholder; false
				// when no list is set.
				if (position == iSize - 1) {
					ret = true;
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			return ret;
		}
	}

	/**
	 * Handles taps in one photo grid of one row. The add tile opens the camera or gallery with a
	 * request code built from row index and photo type; any other tile offers to view or delete
	 * that photo. mTakePhotoType depends on IsFunctionEnable for the PXC switch and is passed to
	 * showOption4Picture.
	 */
	private class Listener4Photo implements AdapterView.OnItemClickListener {
		private Adapter4Photo mAdapter4Photo = null;
		private CropTotalEdit mCropTotal = null;
		private AdapterCropEdit.ViewHolder mViewHolder = null;
		private int mWeightIndex = 0;
		private int mPhotoType = 0;
		private int mTakePhotoType = 0;

		/**
		 * Listener4Photo
		 * 
		 * @param viewHolder
		 *            过磅信息的UI容器
		 * @param adapter4Photo
		 *            Adapter4Photo
		 * @param cropTotal
		 *            过磅信息
		 * @param weightIndex
		 *            过磅信息的索引
		 * @param photoType
		 *            照片分类（1车猪照、2全销照）
		 */
		public Listener4Photo(AdapterCropEdit.ViewHolder viewHolder, Adapter4Photo adapter4Photo, CropTotalEdit cropTotal, int weightIndex, int photoType) {
			mViewHolder = viewHolder;
			mAdapter4Photo = adapter4Photo;
			mCropTotal = cropTotal;
			mWeightIndex = weightIndex;
			mPhotoType = photoType;
			String strCode = String.format("%s-D-%s", "SWT", "PXC");
			if (mBusiness.IsFunctionEnable(strCode, true)) {
				mTakePhotoType = 17;
			} else {
				mTakePhotoType = 1;
			}
		}

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position,
				long id) {
			// 每个过磅单占用两类照片的请求代码区间
			final int requestCodeFinal = mWeightIndex * C_MAX_PICTURE_NUMBER_PER_TYPE * 2 + (mPhotoType - 1) * C_MAX_PICTURE_NUMBER_PER_TYPE;
			
			if (mAdapter4Photo.isLast(position)) {
				// With 10 photos the placeholder sits at position 10, so each group holds at most
				// 10 photos.
				if(position >= C_MAX_PICTURE_NUMBER_PER_TYPE) {
					Toast.makeText(CropEditInputActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				showOption4Picture(parent, mTakePhotoType, new Runnable() {
					@Override
					public void run() {
						// Grid and row are stored in activity fields because the result arrives
						// later in onActivityResult and TaskDealPhoto, outside this listener.
						CropEditInputActivity.this.mViewHolder = Listener4Photo.this.mViewHolder;
						CropEditInputActivity.this.mAdapter4Photo = Listener4Photo.this.mAdapter4Photo;
						mTakePicture = true;
						// A new temp file named by elapsed real time; TaskDealPhoto builds the
						// stored photo from it and then deletes it.
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String
								.format("%d.%s",
								SystemClock.elapsedRealtime(), "123"));
						takePhoto(C_REQUEST_CODE_ADD_PHOTO-requestCodeFinal, mFilePhoto.getPath());
					}
				}, new Runnable() {
					@Override
					public void run() {
						CropEditInputActivity.this.mViewHolder = Listener4Photo.this.mViewHolder;
						CropEditInputActivity.this.mAdapter4Photo = Listener4Photo.this.mAdapter4Photo;
						mTakePicture = false;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String
								.format("%d.%s",
								SystemClock.elapsedRealtime(), "123"));
						getPhotoFromAlbum(C_REQUEST_CODE_ADD_PHOTO-requestCodeFinal);
					}
				});
			} else {
				new AlertDialog.Builder(CropEditInputActivity.this)
				.setTitle(getString(R.string.alert_title_prompt))
				.setMessage(getString(R.string.alert_message_photo))
				.setPositiveButton(getString(R.string.alert_button_cancel),
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int which) {
							}
						})
				.setNeutralButton(getString(R.string.alert_button_show),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								try {
									// The photo is looked up in the record's stored list, not the
									// grid's copy; positions match because the copy lists the same
									// photos first.
									List<SellingResultItems> listItem = mCropTotal.getSellingResultItemses();
									SellingResultItems cropItemInfo = listItem.get(mWeightIndex);
									Map<String, List<PictureInfo>> mapPhotos = mCropTotal.getMapPhoto();
									String dBID = cropItemInfo.getId();
									List<PictureInfo> listPhoto = mapPhotos.get(dBID + Integer.toString(mPhotoType));
									final List<PictureInfo> pictureInfo4Show = listPhoto;
									PictureInfo pictureInfo = pictureInfo4Show.get(position);
									Intent intent = new Intent(
											CropEditInputActivity.this,
											ShowPictureActivity.class);
									intent.putExtra("picture", pictureInfo.getPath());
									startActivityForResult(intent, C_REQUEST_CODE_VIEW_PHOTO);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						})
				.setNegativeButton(getString(R.string.alert_button_delete),
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface arg0, int arg1) {
								try {
									List<SellingResultItems> listItem = mCropTotal.getSellingResultItemses();
									SellingResultItems cropItemInfo = listItem.get(mWeightIndex);
									Map<String, List<PictureInfo>> mapPhotos = mCropTotal.getMapPhoto();
									String dBID = cropItemInfo.getId();
									List<PictureInfo> listPhoto = mapPhotos.get(dBID + Integer.toString(mPhotoType));
									
									// Removes from the stored list itself so the record loses the
									// photo, then rebuilds the grid copy with its placeholder.
									listPhoto.remove(position);
									
									List<PictureInfo> listShow = new ArrayList<PictureInfo>();
									PictureInfo pictureInfo = new PictureInfo(); // 最后一个图片占位
									if (listPhoto!=null) {
										listShow.addAll(listPhoto);
									}
									listShow.add(pictureInfo);
									mAdapter4Photo.setData(listShow);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						}).show();
			}
		}
	}
	
	/**
	 * Customer search field and icon; TaskSearchCustomer reads the typed name and writes back the
	 * chosen one.
	 */
	private EditLatout layout_customer_name;
	private ImageView image_customer_search;
	private EditText edittext_customer_name;
	/**
	 * Customer chosen for the record. SaveData and TaskSubmit copy its id and name into the
	 * CropEdit, and TaskSubmit rejects an empty name.
	 */
	private Option mCustomerOption;

	/**
	  * 客户搜索
	  */
	private class TaskSearchCustomer extends AsyncTask<Void, Integer , Boolean> {
		/**
		 * Reads the typed name, searches customers in the background and shows a single-choice
		 * list whose OK button takes the row at mPosition. The search result replaces
		 * mListCustomer.
		 */
		private String customerName;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			// The text is read in onPreExecute because views may only be touched on the UI thread.
			customerName = edittext_customer_name.getText().toString().trim();
		}

		@Override
		protected Boolean doInBackground(Void... arg0) {
			// The return value is not used afterwards; onPostExecute checks the list for emptiness
			// itself.
			mListCustomer = mBusiness.Y_GetCustomerList_new(null,customerName);
			return NullUtil.isNotNull(mListCustomer);
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				AlertDialog.Builder mydialog = new AlertDialog.Builder(mContext);
				TableLayout tableLayout = (TableLayout) getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
				mydialog.setView(tableLayout);
				
				ListView lv = (ListView) tableLayout.findViewById(R.id.list_fuzzy);
				// Resets the selection so the first row is chosen unless the user taps another,
				// matching AdapterSearch's starting index of 0.
				mPosition = 0;
				AdapterSearch adpterHouse = new AdapterSearch(mContext,mListCustomer);
				lv.setAdapter(adpterHouse);
			
				mydialog.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					  try {
						  // The chosen option replaces mCustomerOption and is shown in the field;
						  // it reaches the record at the next SaveData or TaskSubmit.
						  mCustomerOption = mListCustomer.get(mPosition);
						  edittext_customer_name.setText(mCustomerOption.getName());
						  mPosition = 0; 
					  } catch (Exception e) {
						  e.printStackTrace();
					  }
						
					}
				});
				mydialog.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
					}
				});
				// An empty result shows a toast (duration 1 is Toast.LENGTH_LONG) instead of the
				// dialog.
				if (mListCustomer == null || mListCustomer.size() == 0) {
					Toast.makeText(mContext, getString(R.string.static_fuzzy), 1).show();
				} else {
					mydialog.create().show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}

	}
	/**
	 * Selected row of the search dialog, written by AdapterSearch clicks and read by the OK
	 * button.
	 */
	private int mPosition = 0;
	/**
	  * 客户列表适配器
	  */
	private class AdapterSearch extends BaseAdapter {
		/**
		 * Single-choice list of customer options. index marks the checked row and starts at 0;
		 * clicking either the row or its radio button moves it, copies it to mPosition and redraws
		 * the list so only one radio stays checked.
		 */
		private Context mcontext = null;
		private List<Option> listData = null;

		public AdapterSearch(Context context, List<Option> listData) {
			mcontext = context;
			this.listData = listData;
		}

		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int arg0) {
			return listData.get(arg0);
		}
		
		private int index = 0;

		@Override
		public View getView(final int index, View view, ViewGroup arg2) {
			ViewHolder holder;
			if (view == null) {
				view = LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy, null, false);
				holder = new ViewHolder();
				holder.name = (TextView) view.findViewById(R.id.textview_name);
				holder.phone = (TextView) view.findViewById(R.id.textview_phone);
				holder.rtn = (RadioButton) view.findViewById(R.id.radiobutton_fuzzy);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			final Option datas = listData.get(index);
			holder.name.setText(datas.getName());
			holder.phone.setVisibility(View.GONE);
			// The getView parameter shadows the field, so this.index is the checked row and index
			// is the row being drawn.
			if(this.index == index){
				holder.rtn.setChecked(true);
			}else{
				holder.rtn.setChecked(false);
			}
			holder.rtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					AdapterSearch.this.index = index;
					mPosition = index;
					notifyDataSetChanged();
				}
			});
			
			view.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AdapterSearch.this.index = index;
					mPosition = index;
					notifyDataSetChanged();
				}
			});

			return view;
		}

		@Override
		public long getItemId(int index) {
			return index;
		}

		class ViewHolder {
			LayoutInflater layout = null;
			TextView name = null;
			TextView phone = null;
			RadioButton rtn = null;
		}

	}

}
