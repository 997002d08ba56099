/*
 * Edits an existing piglet-receipt record from a breeding farm and sends the changed record to the
 * server. onCreate finds the views, reads the contract, feeder and record IDs from the launching
 * Intent, binds the thread-pool service and starts TaskInit. TaskInit loads the old record, the
 * option lists and the feature flags in the background, then fills the form and wires the pickers,
 * the photo grid and the submit button. The breeding farm is picked either from a list or through
 * a name search (TaskSearch with an AdapterSearch dialog); when a flag is on, TaskChildVariety
 * reloads the variety list for the chosen farm. TaskSubmit checks every input on the UI thread and
 * writes the values into the loaded record. It uploads the record, saves it locally only when the
 * server accepts it, and then queues the photo upload on the bound service.
 */
package com.valbelio.zhogmanager.activitys.child;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.IBinder;
import android.os.SystemClock;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.valbelio.mitch.service.MThreadPoolService;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4PhotoAdd;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ChildFactory;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Factory_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Factory_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.child.HttpResultChildVariety;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The launching Intent must carry the record ID extra, because TaskInit treats a record that
 * cannot be loaded as a failure and closes the screen; the contract ID extra supplies the contract
 * whose batch code and ID are written back on submit.
 */
public class RecvChildFromFactoryEditActivity extends BaseActivity
{
	/**
	 * Intent extra key; its value is passed to Y_GetContract in TaskInit, and on submit that
	 * contract's batch code and ID are copied into the record header.
	 */
	public static final String C_PARAM_CONTRACT_ID_4_WEB = "contract_id_4_web";

	// 接入点ID
	public static final String C_PARAM_FEEDER_ID_4_WEB = "feeder_id_4_web";

	/**
	 * Intent extra key for the record being edited; TaskInit loads the record through
	 * Y_GetRecvChildTotal4FactoryByID and aborts initialisation when nothing comes back.
	 */
	public static final String C_PARAM_RECORD_ID = "recordID";

	/**
	 * Set from the "APP-PickupPiglet-ManualNumber" function flag; it only decides whether the
	 * manual-number row is visible, and the field's text is written to the header on submit either
	 * way.
	 */
	private boolean isManualNumber;

	private LinearLayout mlayoutManualNumber;
	private EditText mEditTextManualNumber;

	// 相机 - 指定图片存储路径
	private File mFilePhoto = null;
	// 照片列表 - ListView适配器
	private Adapter4PhotoAdd mAdapter4Photo = null;
	// 照片列表 - 点击时是否拍照
	private boolean mTakePicture = true;

	// 标题
	private TextView mTextViewCaption = null;

	// 备注
	private EditText mEditTextRemark = null;
	// 图片 - 列表控件
	private NoScrollGridview mGridViewPhoto = null;
	// 提交
	private Button mButtonSubmit = null;
	//返回
	private ImageView mImageViewLeft = null;

	// 接收日期
	private TextLatout mLayoutDate = null;
	/**
	 * Display configuration that TaskInit fills with the old receipt date and hands to
	 * mLayoutDate; TaskSubmit later reads the chosen date back as the layout's tag.
	 */
	private MConfigText mConfigDate = null;

	// 单号
	private TextLatout mLayoutOddnum = null;
	private MConfigText mConfigOddnum = null;
	
	// 服务合同
	private TextLatout mLayoutContract = null;
	private MConfigText mConfigContract = null;
	
	// 种猪场
	private TextLatout mLayoutChildFactory = null;
	private MConfigText mConfigChildFactory = null;

	// 品种
	private TextLatout mLayoutChildVariety = null;
	private MConfigText mConfigChildVariety = null;

	// 类型
	private TextLatout mLayoutChildType = null;
	private MConfigText mConfigChildType = null;

	// 起始日龄
	private EditText mEditTextInitAge = null;

	// 采购数
	private EditText mEditTextNumber = null;

	// 总重量
	private EditText mEditTextWeightSum = null;

	// 平均体重
	private EditText mEditTextWeightAv = null;

	// Service - Binding
	private MThreadPoolService.MBinder mBinder = null;
	// Service - Connection
	private ServiceConnection mServiceConnection = null;
	// 业务逻辑
	private IBusiness mBusiness = null;


	// 种猪场列表
	private List<Option> mListChildFactory = null;

	// 品种列表
	private List<Option> mListChildVariety = null;
	// 类型列表
	private List<Option> mListChildType = null;

	// 服务合同 --- 参数
	private String mContractID4WebInput = null;
	// 接入点ID --- 参数
	private String mFeederID4WebInput = null;

	// 合同信息
	private ContractInfo mContractInfo = null;

	// 品种映射表
	private Map<String, String> mMapVariety = null;

	// 类型映射表
	private Map<String, String> mMapType = null;

	//============================================================================================//
	// 输入参数
	// 接收猪苗 RecordID --- mTotalOld ID
	private String mRecordIDInput = null;

	// 接收猪苗 Total --- 旧值
	private RecvChildTotal4Factory_Y mTotalOld = null;


	// 封猪锁定日期 - 毫秒
	private long lLockDate = 0;

	// 品系列表控件
	private TextLatout mLayoutChildStrain; // 品系
	/**
	 * Strain picker configuration, filled with the "seeding_strain" system codes and the old
	 * record's strain.
	 */
	private MConfigText mConfigChildStrain = null;
	/**
	 * Strain options loaded in TaskInit from GetSystemCode("seeding_strain").
	 */
	private List<Option> mListStrain = null;
	/**
	 * Current type selection, seeded from the old record's variety fields and replaced by the type
	 * picker callback; TaskSubmit writes it into the variety ID and name.
	 */
	private Option mOptionType = null; // 类型
	/**
	 * Current strain selection, seeded from the old record and replaced by the strain picker
	 * callback; it is required on submit unless kanban is true.
	 */
	private Option mOptionStrain = null;// 品系

	/**
	 * Current farm selection, shared by the list picker, the search dialog, TaskChildVariety and
	 * TaskSubmit. TaskSearch sets it to null when a search starts, so a cancelled or empty search
	 * leaves no farm and submit stops with "请选择种猪场".
	 */
	private Option mOptionFactory; // 种猪场


	//选择多个种猪场控件
	private EditLatout mLayoutSelectChildFactory;
	/**
	 * Text box for the farm name; TaskSearch reads its text as the search key, and a confirmed
	 * pick writes the chosen farm's name back into it.
	 */
	private EditText mEditSelectChildFactory;
	/**
	 * Search icon; each tap starts a new TaskSearch.
	 */
	private ImageView mButtonSearch;
	/**
	 * Non-null only while the submit confirmation dialog is open; both dialog buttons reset it to
	 * null, so repeated taps on submit cannot stack dialogs.
	 */
	private AlertDialog.Builder mBuilder;
	/**
	 * Set from the "DGM-M-ZC" function flag; when true the search box replaces the list picker for
	 * the farm.
	 */
	private boolean mShowSelectChildFactory;
	/**
	 * Farm records carrying supplier data; TaskSubmit scans them for the chosen farm ID to fill
	 * the header's supplier fields.
	 */
	private List<ChildFactory> mListChildFactory2;

	/**
	 * Set from the "SM-BY-W" function flag; when true the start-age row is hidden and TaskSubmit
	 * does not overwrite the stored start age, though the field is still read and validated.
	 */
	private boolean isHideAge=false;//是否启用起始日龄控件
	private EditLatout layout_init_age;

	/**
	 * Header of the loaded record, read by TaskInit to fill the form and by TaskChildVariety to
	 * preselect the old brand.
	 */
	private RecvChildRecord4Factory_Y recordOld;

	/**
	 * Row index picked in the search dialog. It is reset to 0 when a search starts and after a
	 * confirm, so confirming without tapping a row picks the first result.
	 */
	private int mPosition;
	/**
	 * Comes from the permission map key "MainMenuKanbanHomePage"; when true the strain row is
	 * hidden and the strain is neither required nor written on submit.
	 */
	private boolean kanban=false;
	/**
	 * Set from the "APP-JM-BreedsIsSelect" function flag; when true every farm change reloads the
	 * variety list from the server through TaskChildVariety.
	 */
	private boolean isFactoryReleVariety=false;
	/**
	 * Stays true until the first variety load that returns data, so only that load preselects the
	 * old record's brand; later loads with several options show "请选择" instead.
	 */
	private boolean isFirstInitVariety=true;
	// 生命周期 ****************************************************************************************  Fun[生命周期]  Start
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_recv_child_from_factory_edit);

		
		// 获取控件对象
		mImageViewLeft = (ImageView)findViewById(R.id.imageView_left);
		
		mTextViewCaption = (TextView)findViewById(R.id.textView_caption);
		
		// 接收日期
		mLayoutDate = (TextLatout)findViewById(R.id.layout_date);
		mConfigDate = new MConfigText();

		// 单号
		mLayoutOddnum = (TextLatout)findViewById(R.id.layout_oddnum);
		mConfigOddnum = new MConfigText();
		
		// 服务合同
		mLayoutContract = (TextLatout)findViewById(R.id.layout_contract);
		mConfigContract = new MConfigText();

		//起始日龄
		layout_init_age=(EditLatout)findViewById(R.id.layout_init_age);

		//手工编码
		mlayoutManualNumber=(LinearLayout)findViewById(R.id.layout_manual_number);
		mEditTextManualNumber=(EditText)findViewById(R.id.editText_manual_number);

		// 种猪场
		mLayoutChildFactory = (TextLatout)findViewById(R.id.layout_child_factory);
		mConfigChildFactory = new MConfigText();

		//选择种猪厂
		mLayoutSelectChildFactory=(EditLatout)findViewById(R.id.layout_select_child_factory);
		mEditSelectChildFactory=(EditText)findViewById(R.id.edittext_select_child_factory);
		mButtonSearch=(ImageView)findViewById(R.id.image_search);

		mLayoutChildStrain = (TextLatout) findViewById(R.id.layout_child_strain);
		mConfigChildStrain = new MConfigText();

		//权限从后台添加的
		if (NullUtil.isNotNull(Permission.C_MAP_PERMISSION.get("MainMenuKanbanHomePage"))){
			// The null check guards the assignment, because unboxing a missing map value into the
			// primitive kanban would throw NullPointerException.
			kanban=Permission.C_MAP_PERMISSION.get("MainMenuKanbanHomePage");
		}
		// With kanban true the strain row is hidden, which matches TaskSubmit skipping the strain
		// check.
		if ((NullUtil.isNotNull(kanban) && kanban)){
			mLayoutChildStrain.setVisibility(View.GONE);
		}else {
			mLayoutChildStrain.setVisibility(View.VISIBLE);
		}
		
		// 品种
		mLayoutChildVariety = (TextLatout)findViewById(R.id.layout_child_variety);
		mConfigChildVariety = new MConfigText();

		// 类型
		mLayoutChildType = (TextLatout)findViewById(R.id.layout_child_type);
		mConfigChildType = new MConfigText();
		
		// 起始日龄
		mEditTextInitAge = (EditText)findViewById(R.id.editText_init_age);

		// 采购数
		mEditTextNumber = (EditText)findViewById(R.id.editText_number);

		// 总重量
		mEditTextWeightSum = (EditText)findViewById(R.id.editText_weight_sum);

		// 平均体重
		mEditTextWeightAv = (EditText)findViewById(R.id.editText_weight_av);

		// 备注
		mEditTextRemark = (EditText)findViewById(R.id.editText_remark);

		// 图片 - 列表控件
		mGridViewPhoto = (NoScrollGridview)findViewById(R.id.gridView_photo);

		// 提交
		mButtonSubmit = (Button)findViewById(R.id.button_submit);

		//业务查询
		mBusiness = MBusinessManager.getInstance();

		// 获取启动参数
		Intent intentResume = getIntent();

		// 获取参数 : 服务合同
		mContractID4WebInput = intentResume.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);
		// 获取参数 : 接入点
		mFeederID4WebInput = intentResume.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);

		//============================================================================================//
		// 获取参数 : RecordID
		mRecordIDInput = intentResume.getStringExtra(C_PARAM_RECORD_ID);

		// Service - Connection
		{
			final Intent intentService = new Intent(this, MThreadPoolService.class);
			// The action is set in addition to the explicit component; the bound binder is what
			// TaskSubmit uses to run the photo upload.
			intentService.setAction("service.thread.pool");

			// The binder is only set once the connection callback arrives, so a submit that
			// finishes before binding completes skips the photo upload rather than failing.
			mServiceConnection = new ServiceConnection()
			{
				@Override
				public void onServiceConnected(ComponentName name, IBinder service)
				{
					// 保存绑定服务
					mBinder = (MThreadPoolService.MBinder)service;
				}
				
				@Override
				public void onServiceDisconnected(ComponentName name)
				{
					// 释放绑定服务
					mBinder = null;
				}
			};

			// BIND_AUTO_CREATE creates the service if it is not running; the binding is undone in
			// onDestroy through the same connection object.
			bindService(intentService, mServiceConnection, BIND_AUTO_CREATE);
		}

		// 执行 : 初始化
		{
			// Started last because TaskInit uses the views and the Intent parameters gathered
			// above.
			new TaskInit().execute();
		}
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();


		// Service - Connection
		{
			// Unbinding must come before mServiceConnection is cleared below, because
			// unbindService needs the same connection object that was bound.
			unbindService(mServiceConnection);
		}

		// 初始化本地变量
		{
			mListPhoto1 = null;
			mFilePhoto = null;
			mAdapter4Photo = null;
			mTakePicture = true;


			// 标题
			mTextViewCaption = null;
			// 备注
			mEditTextRemark = null;
			// 图片 - 列表控件
			mGridViewPhoto = null;
			// 提交
			mButtonSubmit = null;
			//返回
			mImageViewLeft = null;

			// 接收日期
			mLayoutDate = null;
			mConfigDate = null;

			// 单号
			mLayoutOddnum = null;
			mConfigOddnum = null;
			
			// 服务合同
			mLayoutContract = null;
			mConfigContract = null;
			
			// 种猪场
			mLayoutChildFactory = null;
			mConfigChildFactory = null;

			// 品种
			mLayoutChildVariety = null;
			mConfigChildVariety = null;

			// 类型
			mLayoutChildType = null;
			mConfigChildType = null;
			
			// 起始日龄
			mEditTextInitAge = null;
			
			// 采购数
			mEditTextNumber = null;

			// 总重量
			mEditTextWeightSum = null;

			// 平均体重
			mEditTextWeightAv = null;

			// Service - Binding
			mBinder = null;
			// Service - Connection
			mServiceConnection = null;
			// 业务逻辑
			mBusiness = null;


			// 种猪场列表
			mListChildFactory = null;

			// 品种列表
			mListChildVariety = null;
			// 类型列表
			mListChildType = null;

			// 服务合同 --- 参数
			mContractID4WebInput = null;
			// 接入点ID --- 参数
			mFeederID4WebInput = null;

			// 合同信息
			mContractInfo = null;

			// 品种映射表
			mMapVariety = null;

			// 类型映射表
			mMapType = null;

			//============================================================================================//
			// 输入参数
			// 接收猪苗 RecordID --- mTotalOld ID
			mRecordIDInput = null;

			// 接收猪苗 Total --- 旧值
			mTotalOld = null;

			// 封猪锁定日期 - 毫秒
			lLockDate = 0;

			mLayoutChildStrain = null; // 品系
			mConfigChildStrain = null;
			mListStrain = null;
			mOptionType = null; // 类型
			mOptionStrain = null; // 品系

			mLayoutSelectChildFactory=null;
			mEditSelectChildFactory=null;
			mButtonSearch=null;

			mShowSelectChildFactory=false;
		}
	}

	@Override
	// 返回值
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		// 部件 : 相机
		if(requestCode == 6655)
		{
			if(data != null)
			{
				try{
					// The shared file list is cleared first so that only the files from this
					// result are processed, not those from an earlier pick.
					fileList1.clear();
					List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
					for (LocalMedia media : selectList) {
						String path = media.getPath();
						// Each selected media path becomes a File; a selection of three images
						// gives three entries.
						fileList1.add(new File(path));
					}

					// The new files go to TaskPhoto together with the request code, the photo
					// adapter and the "child" name prefix; any exception from reading the result
					// is only logged.
					new TaskPhoto().execute(requestCode,fileList1,mAdapter4Photo,"child");
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		}

	}
	// 生命周期 ****************************************************************************************  Fun[生命周期]  End

	// 事件处理 ****************************************************************************************  Fun[事件处理]  Start
	// 图片 - 点击事件
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(final AdapterView<?> parent, View view, final int position, long id)
		{
			if(mAdapter4Photo.isLast(position))
			{
				// The add cell sits at the index equal to the photo count, so position 9 means
				// nine photos already exist and no more may be added.
				if(position >= 9)
				{
					Toast.makeText(RecvChildFromFactoryEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
				}
				else
				{
					// 确认照片来源对话框
					showOption4Picture(parent,
							// 相机
							new Runnable()
							{
								@Override
								public void run()
								{
									// 是否为相机拍照
									mTakePicture = true;

									// The temporary file name is the elapsed-realtime count with
									// the extension "123", for example "123456.123" in the image
									// folder.
									mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
									takePhoto_new(6655,mFilePhoto.getPath());
								}
							},
							// 相簿
							new Runnable()
							{
								@Override
								public void run()
								{
									// 是否为相机拍照
									mTakePicture = false;
									// The album path also prepares a file and records mTakePicture
									// as false so the two sources can be told apart.
									mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));

									//检查是否还可以上传图片
									setPhotoCount(mListPhoto1);
									//相簿选图
									getPhotoFromAlbum_new(6655);

								}
							});
				}
			}
			else
			{
				// 显示照片
				new AlertDialog.Builder(RecvChildFromFactoryEditActivity.this)
						// 标题
						.setTitle(getString(R.string.alert_title_prompt))
						// 详细内容
						.setMessage(getString(R.string.alert_message_photo))
						// 取消
						.setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() { @Override public void onClick(DialogInterface dialog, int which) { } })
						// 显示
						.setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// Positions other than the add cell line up with mListPhoto1, so
								// the tapped position indexes the photo directly.
								PictureInfo pictureInfo = mListPhoto1.get(position);

								Intent intent = new Intent(RecvChildFromFactoryEditActivity.this, ShowPictureActivity.class);
								intent.putExtra("picture", pictureInfo.getPath());
								// Request code 20 has no branch in onActivityResult, so returning
								// from the viewer changes nothing.
								startActivityForResult(intent, 20);
							}
						})
						// 删除
						.setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener()
						{
							@Override
							public void onClick(DialogInterface dialog, int which)
							{
								// After removing the photo, the adapter gets a fresh copy of the
								// list with the empty add cell appended again, keeping the
								// last-cell rule used by the click handler.
								mListPhoto1.remove(position);
								// 调整现有照片显示
								List<PictureInfo> listPhoto1 = new ArrayList<PictureInfo>();
								PictureInfo pictureInfo = new PictureInfo();
								if(mListPhoto1 != null)
								{
									listPhoto1.addAll(mListPhoto1);
								}
								listPhoto1.add(pictureInfo);
								mAdapter4Photo.setData(listPhoto1);
							}
						}).show();
			}
		}
	}
	// 事件处理 ****************************************************************************************  Fun[事件处理]  End

	// 私有类 ******************************************************************************************  Fun[私有类]  Start
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {

		/**
		 * Stays -1 when reading the params fails.
		 */
		private int mRequestCode = -1;
		private String strPictureName;

		@Override
		protected File doInBackground(Object... params) {


			File fileCompress = null;
			File fileOrigin = null;
			try {
				mRequestCode = (int) params[0];
				fileOrigin = (File) params[1];

				// The business layer builds the picture name with the "child" prefix and then the
				// compressed file from the original.
				strPictureName = mBusiness.BuildPhotoName("child");
				fileCompress = mBusiness.BuildPhoto(strPictureName, fileOrigin);

			} catch (Exception e) {
				e.printStackTrace();
			}
			finally {

				// 删除原始照片
				if ((fileOrigin != null) && fileOrigin.isFile() && fileOrigin.exists()) {

					fileOrigin.delete();
				}
			}

			return fileCompress;
		}

		@Override
		protected void onPreExecute()
		{
			showWaitingDialog(false);
		}

		@Override
		protected void onPostExecute(File file) {

			try
			{
				hideWaitingDialog();
				// A null file means compression failed; the exception is caught below and the
				// photo list is left unchanged.
				if(file == null)
				{
					throw new Exception("param file is invalie");
				}


				// 用户信息
				UserInfo ui = mBusiness.GetUserInfo();
				if(ui == null)
				{
					throw new Exception("user info is invalid");
				}

				// The stored name swaps the ".123" extension used for temporary files for ".jpg".
				strPictureName = strPictureName.replace(".123", ".jpg");

				// 文件路径
				String strFilePath = file.getAbsolutePath();

				// 图片信息
				PictureInfo pi = new PictureInfo();
				pi.setUserID4App(ui.getUserID4App());
				pi.setName(strPictureName); // 文件名
				pi.setPath(strFilePath); // 绝对路径

				// Example: code 6655 appends the new photo, while code 2 replaces the third entry
				// of mListPhoto1.
				if (mRequestCode == 6655) {
					// 添加 : 照片列表
					mListPhoto1.add(pi);
				} else {
					// 修改 : 特定位置照片
					mListPhoto1.set(mRequestCode, pi);
				}


				// 调整照片列表
				List<PictureInfo> listPhoto1 = new ArrayList<PictureInfo>();
				PictureInfo pictureInfo = new PictureInfo();
				if(mListPhoto1 != null)
				{
					listPhoto1.addAll(mListPhoto1);
				}
				// The empty add cell is appended to the copy given to the adapter, never to
				// mListPhoto1 itself.
				listPhoto1.add(pictureInfo);

				mAdapter4Photo.setData(listPhoto1);

			}catch (Exception e){
				e.printStackTrace();
			}



		}
	}

	/**
	 * Loads the varieties for mOptionFactory's ID and fills the variety picker. Started from the
	 * farm callbacks and from TaskInit when isFactoryReleVariety is true.
	 */
	private class TaskChildVariety extends AsyncTask<Void, Integer, Boolean> {

		private HttpResultChildVariety httpResultChildVariety;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try
			{
				showWaitingDialog(false);
			}
			catch (Exception e)
			{
				e.printStackTrace();
				this.cancel(true);
				hideWaitingDialog();
			}
		}
		@Override
		protected Boolean doInBackground(Void... voids) {

			try {

				// A null mOptionFactory throws here; the exception is only logged and the task
				// reports false.
				httpResultChildVariety = mBusiness.getChildVariety(mOptionFactory.getId());

			}catch (Exception e){
				e.printStackTrace();
			}

			// True only when a response exists and its result flag is set.
			return httpResultChildVariety != null && httpResultChildVariety.isResult();
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);

			try {

				// On failure the picker shows a blank option, so a variety from an earlier farm is
				// not left selected, and a toast reports that nothing matched.
				if (aBoolean==null || aBoolean==false){
					Option optionVariety=new Option();
					optionVariety.setName("");
					mConfigChildVariety.setView(optionVariety);
					mConfigChildVariety.setImageID(2);// 根据数据决定是否显示
					mLayoutChildVariety.setConfig(mConfigChildVariety); // 装载配置
					Toast.makeText(RecvChildFromFactoryEditActivity.this, "没有查询到相匹配的猪苗品种", Toast.LENGTH_LONG).show();
				}else {

					List<HttpResultChildVariety.DataBean> data = httpResultChildVariety.getData();

					if (NullUtil.isNotNull(data)){
						List<Option> varietyList=new ArrayList<>();

						for (int i=0;i<data.size();i++){
							Option option=new Option();
							option.setName(data.get(i).getBrandname());
							option.setId(data.get(i).getBrandid());
							varietyList.add(option);
						}

						// With exactly one variety, it is selected automatically.
						if (varietyList.size()==1){
							Option optionVariety=varietyList.get(0);
							mConfigChildVariety.setView(optionVariety);
							mConfigChildVariety.setmListData(varietyList);
							mConfigChildVariety.setImageID(2);// 根据数据决定是否显示
							mLayoutChildVariety.setConfig(mConfigChildVariety); // 装载配置
						}else {
							// On the first load the old record's brand stays selected even if it
							// is not in the new list; this depends on recordOld, which TaskInit
							// sets before it starts this task.
							if (isFirstInitVariety){
								String brandid = recordOld.getBrandid();
								String brandname = recordOld.getBrandname();
								mConfigChildVariety.setView(brandid, brandname);
							}else {
								Option optionVariety =new Option();
								optionVariety.setName("请选择");
								mConfigChildVariety.setView(optionVariety);
							}
							mConfigChildVariety.setmListData(varietyList);
							mConfigChildVariety.setImageID(2);// 根据数据决定是否显示
							mLayoutChildVariety.setConfig(mConfigChildVariety); // 装载配置
						}
						// Cleared only when data came back, so a failed first load still
						// preselects the old brand on the next successful one.
						isFirstInitVariety=false;
					}else {
						// Data present but empty: blank selection and no option list.
						Option optionVariety =new Option();
						optionVariety.setName("");
						mConfigChildVariety.setView(optionVariety);
						mConfigChildVariety.setmListData(null);
						mConfigChildVariety.setImageID(2);// 根据数据决定是否显示
						mLayoutChildVariety.setConfig(mConfigChildVariety); // 装载配置
					}
				}

			} catch (Exception e) {
				e.printStackTrace();

			} finally {

				// The waiting dialog is hidden in finally, whatever branch ran.
				hideWaitingDialog();
			}

		}
	}

	/**
	 * Searches farms by the text in the search box and shows the matches in a single-choice
	 * dialog. The confirm button sets mOptionFactory from mPosition.
	 */
	private class TaskSearch extends AsyncTask<Void, Integer, Boolean>
	{
		private String strName;

		@Override

		protected void onPreExecute()
		{
			super.onPreExecute();

			try
			{
				showWaitingDialog(false);
				// Clearing the index and the current farm here means the old farm is dropped as
				// soon as a search starts.
				mPosition=0;
				mOptionFactory=null;
				strName=mEditSelectChildFactory.getText().toString(); //获取猪厂名称查询
			}
			catch (Exception e)
			{
				e.printStackTrace();
				this.cancel(true);
				hideWaitingDialog();
			}
		}
		@Override
		protected Boolean doInBackground(Void... values)
		{
			Boolean bResult = false;
			try
			{
				// Both farm lists are replaced with the name-filtered results, so the supplier
				// lookup on submit only sees farms from the latest search.
				mListChildFactory=mBusiness.Y_GetChildFactoryList(strName);
				mListChildFactory2=mBusiness.Y_GetChildFactoryList_ChildFactory(strName);
				bResult = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}


			return bResult;
		}
		@Override
		protected void onPostExecute(Boolean bResult)
		{
			super.onPostExecute(bResult);

			try
			{
				// Uses the support-library dialog builder, while the photo and submit dialogs use
				// the platform AlertDialog.
				android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(RecvChildFromFactoryEditActivity.this);

				TableLayout dialogFuzzy = (TableLayout) RecvChildFromFactoryEditActivity.this.getLayoutInflater().inflate(R.layout.layout_dialog_fuzzy, null);
				builder.setView(dialogFuzzy);
				ListView listFuzzy = (ListView)dialogFuzzy.findViewById(R.id.list_fuzzy);

				// 列表
				AdapterSearch adapter = new AdapterSearch(RecvChildFromFactoryEditActivity.this, mListChildFactory);
				listFuzzy.setAdapter(adapter);

				// 确定
				builder.setPositiveButton(getString(R.string.static_ensure), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {

						try {

							// mPosition is kept in step by AdapterSearch taps; for example,
							// tapping the third row sets it to 2 and confirm picks
							// mListChildFactory.get(2).
							mOptionFactory=mListChildFactory.get(mPosition);

							// With per-farm varieties enabled, confirming a farm reloads the
							// variety picker for it.
							if (isFactoryReleVariety){
								new TaskChildVariety().execute();
							}

							mEditSelectChildFactory.setText(mOptionFactory.getName());

							mPosition=0;

						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});

				// 取消
				builder.setNegativeButton(getString(R.string.static_cancel), new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface arg0, int arg1) {
					}
				});


				// 显示
				if ((mListChildFactory == null) || (mListChildFactory.size() == 0)) {
					Toast.makeText(RecvChildFromFactoryEditActivity.this, "没有查询到相匹配的种猪场", Toast.LENGTH_LONG).show();
				} else {

					builder.create().show();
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
	 * Single-choice list for the search dialog. index drives which radio is checked, and each tap
	 * copies the row into the activity's mPosition so confirm can read it.
	 */
	private class AdapterSearch extends BaseAdapter {

		private Context mcontext=null;
		private List<Option> listData=null;
		/**
		 * Starts at 0 so the first row shows as checked, matching the reset of mPosition.
		 */
		private int index =0;

		public AdapterSearch(Context context,List<Option> data) {

			mcontext=context;
			listData=data;
		}
		@Override
		public int getCount() {
			return listData.size();
		}

		@Override
		public Object getItem(int i) {
			return listData.get(i);
		}

		@Override
		public long getItemId(int i) {
			return  i;
		}

		@Override
		public View getView(final int position, View converView, ViewGroup viewGroup) {

			ViewHolder holder;
			// Rows are recycled; a new view stores its child views in a ViewHolder tag so later
			// binds skip findViewById.
			if (converView==null){
				converView= LayoutInflater.from(mcontext).inflate(R.layout.layout_list_fuzzy,null,false);
				holder=new ViewHolder();
				holder.name=(TextView)converView.findViewById(R.id.textview_name);
				holder.phone=(TextView)converView.findViewById(R.id.textview_phone);
				holder.rtn=(RadioButton)converView.findViewById(R.id.radiobutton_fuzzy);
				converView.setTag(holder);
			}else {
				// 从getTag方法取出的不能直接当作ViewHolder类型的数据对待，这是一个Object类型，
				// 相当于java中所有类的父类，而setTag实际上将目标照片对应的ViewHolder对象hold到目标View对象中。在显示时通过getTag ，
				holder=(ViewHolder)converView.getTag();
			}

			Option item=listData.get(position);
			holder.name.setText(item.getName());
			// Farm rows have no phone number, so the second text view stays hidden.
			holder.phone.setVisibility(View.GONE);
			// The checked state is set on every bind, because a recycled row keeps the radio state
			// of the row it last showed.
			if (index==position){
				holder.rtn.setChecked(true);
			}else {
				holder.rtn.setChecked(false);
			}

			// Listeners are attached again on each bind so they capture this row's position, not
			// the position the recycled view had before.
			holder.rtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					index=position;
					mPosition=position;
					// Redrawing unchecks the previously checked row, so only one radio stays on.
					notifyDataSetChanged(); //刷新
				}
			});

			converView.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View view) {

					index=position;
					mPosition=position;
					notifyDataSetChanged(); //刷新
				}
			});

			return converView;
		}

		// 添加附着在View中的对象
		class ViewHolder{
			LayoutInflater layout=null;
			TextView name=null,phone=null;
			RadioButton rtn=null;
		}
	}

	// 初始化
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			try
			{
				// The caption and the back button are set before loading, so the screen can be
				// left while data loads.
				showWaitingDialog(false);

				// 设置界面
				{
					// 标题
					mTextViewCaption.setText("修改接苗单");
					// 返回
					mImageViewLeft.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							finish();
						}
					});
				}
				
			}
			catch (Exception e)
			{
				e.printStackTrace();
				this.cancel(true);
				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Integer... paramsInput)
		{
			// Any exception below, including a missing record, leaves this false, and
			// onPostExecute then closes the screen.
			Boolean bResult = false;
			try
			{
				//封猪锁定日期
				lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("30");
				isManualNumber=mBusiness.IsFunctionEnable("APP-PickupPiglet-ManualNumber");
				isHideAge=mBusiness.IsFunctionEnable("SM-BY-W");
				// 服务合同
				mContractInfo = mBusiness.Y_GetContract(mContractID4WebInput);
				
				
				
				//============================================================================================//
				// 接收猪苗 Total --- 旧值
				mTotalOld = mBusiness.Y_GetRecvChildTotal4FactoryByID(mRecordIDInput);
				// No stored record for the given ID means there is nothing to edit.
				if(mTotalOld == null)
				{
					throw new Exception("");
				}


				// 种猪场列表
				mListChildFactory = mBusiness.Y_GetChildFactoryList();
				mListChildFactory2 = mBusiness.Y_GetChildFactoryList_ChildFactory();
				//选择多种猪场
				mShowSelectChildFactory=mBusiness.IsFunctionEnable("DGM-M-ZC");
				// 种猪场对应品种开关
				isFactoryReleVariety = mBusiness.IsFunctionEnable("APP-JM-BreedsIsSelect");
				// 品系列表
				mListStrain = mBusiness.GetSystemCode("seeding_strain");

				// 品种列表
				mListChildVariety = mBusiness.Y_GetVarietyList();
				// 品种映射表
				if((mListChildVariety != null) && (mListChildVariety.isEmpty() == false))
				{
					// Maps each option ID to its name; an empty map is built when the list is
					// missing, so the map is non-null after a successful load.
					mMapVariety = new HashMap<>();

					for(Option option: mListChildVariety)
					{
						mMapVariety.put(option.getId(), option.getName());
					}
				}
				else
				{
					mMapVariety = new HashMap<>();
				}

				// 类型列表
				mListChildType = mBusiness.Y_GetChildTypeList();
				// 类型映射表
				if((mListChildType != null) && (mListChildType.isEmpty() == false))
				{
					mMapType = new HashMap<>();

					for(Option option: mListChildType)
					{
						mMapType.put(option.getId(), option.getName());
					}
				}
				else
				{
					mMapType = new HashMap<>();
				}

				bResult = true;
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}


			return bResult;
		}

		@Override
		protected void onPostExecute(Boolean resultOutput)
		{
			try
			{
				// On failure the toast and finish run first; the throw then skips the form setup,
				// and finally still hides the waiting dialog.
				if((resultOutput == null) || (resultOutput == false))
				{
					Toast.makeText(RecvChildFromFactoryEditActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
					finish();
					throw new Exception("");
				}
				// 旧值 : Header
				recordOld = mTotalOld.getRecord();
				// 照片列表
				mListPhoto1 = mTotalOld.getListPhoto();
				// 接收日期
				{
					Long lDate = recordOld.getPicktime();
					
					// 标识
					mConfigDate.setFocus(true);
					mConfigDate.setImageID(1);
					
					// 装载内容
					mConfigDate.setView(0, lDate);
					mLayoutDate.setConfig(mConfigDate);
				}

				// 单号
				{
					String strOddnum = recordOld.getChecknum();

					// 装载内容
					mConfigOddnum.setView(strOddnum);
					mLayoutOddnum.setConfig(mConfigOddnum);
				}

				//手工编码
				{
					// The old manual number is loaded even when the row is hidden, so submitting
					// keeps the stored value.
					mEditTextManualNumber.setText(recordOld.getManualNumber());
					if (isManualNumber){
						mlayoutManualNumber.setVisibility(View.VISIBLE);
					}else {
						mlayoutManualNumber.setVisibility(View.GONE);
					}
				}
				
				// 服务合同
				{
					String strContract = recordOld.getBatchcode();

					// 装载内容
					mConfigContract.setView(strContract);
					mLayoutContract.setConfig(mConfigContract);
				}
				
				
				// 种猪场
				if (mShowSelectChildFactory){
					mLayoutChildFactory.setVisibility(View.GONE);
					mLayoutSelectChildFactory.setVisibility(View.VISIBLE);
				}else {
					mLayoutChildFactory.setVisibility(View.VISIBLE);
					mLayoutSelectChildFactory.setVisibility(View.GONE);
				}
				{
					String factoryid = recordOld.getFactoryid();
					String factoryname = recordOld.getFactoryname();
					// Seeding from the old record means submitting without touching the farm keeps
					// the stored farm.
					mOptionFactory=new Option(factoryid,factoryname);
					mConfigChildFactory.setView(mOptionFactory);
					
					// 列表
					mConfigChildFactory.setmListData(mListChildFactory);
					
					// 标识
					mConfigChildFactory.setImageID(2);// 根据数据决定是否显示
					mConfigChildFactory.setCallback(new TextLatout.Callback()
					{
						@Override
						public void callback(Option option)
						{
							// A pick from the list replaces the farm and, with per-farm varieties
							// on, reloads the variety picker.
							mOptionFactory =option;
							//http接口调用 查询相匹配的品种
							if (isFactoryReleVariety){
								new TaskChildVariety().execute();
							}
						}
					});
					// 装载配置
					mLayoutChildFactory.setConfig(mConfigChildFactory);
					// The search box starts with the stored farm's name.
					mEditSelectChildFactory.setText(mOptionFactory.getName());
					mButtonSearch.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							new TaskSearch().execute();
						}
					});
				}

				//============================================================================================//
				// 品系
				{
					String strainid = recordOld.getStrainid();
					String strainname = recordOld.getStrainname();

					// Seeded from the old record so an untouched strain is written back unchanged.
					mOptionStrain  = new Option(strainid, strainname);
					// 列表
					mConfigChildStrain.setmListData(mListStrain);
					// 标识
					mConfigChildStrain.setImageID(2);
					mConfigChildStrain.setView(mOptionStrain);
					// 回调
					mConfigChildStrain.setCallback(new TextLatout.Callback()
					{
						@Override
						public void callback(Option option)
						{
							mOptionStrain = option;

						}
					});
					// 装载配置
					mLayoutChildStrain.setConfig(mConfigChildStrain);
				}



				// 品种
				{
					// With per-farm varieties on, the list comes from the server for the stored
					// farm; otherwise only the stored brand is shown.
					if (isFactoryReleVariety){
						new TaskChildVariety().execute();
					}else {
						String brandid = recordOld.getBrandid();
						String brandname = recordOld.getBrandname();
						mConfigChildVariety.setView(brandid,brandname);
						// 标识
						mConfigChildVariety.setImageID(0);
						// 装载配置
						mLayoutChildVariety.setConfig(mConfigChildVariety);
					}
				}

				// The type picker writes into the record's variety fields, so it is seeded from
				// those fields.
				mOptionType=new Option(recordOld.getVarietyid(),recordOld.getVarietyname());
				mConfigChildType.setmListData(mListChildType);
				mConfigChildType.setView(mOptionType);
				mConfigChildType.setImageID(2);
				mConfigChildType.setCallback(new TextLatout.Callback() {
					@Override
					public void callback(Option option) {
						mOptionType=option;

						// Choosing a type replaces the start age with the business layer's default
						// for that type, overwriting any age typed by hand.
						int childInitAge = mBusiness.GetChildInitAge(mOptionType.getId());
						mEditTextInitAge.setText(Integer.toString(childInitAge));
					}
				});
				mLayoutChildType.setConfig(mConfigChildType);

				// 起始日龄
				{
					int iAge = recordOld.getInitage();

					// The stored start age is shown first; it changes later only when the user
					// picks a type.
					mEditTextInitAge.setText(Integer.toString(iAge));
				}

				// 采购数
				{
					int iNumber = recordOld.getSendnumber();
					mEditTextNumber.setText(Integer.toString(iNumber));

					// The watcher is attached after the initial setText, so loading the stored
					// count does not recompute the average.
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

								String strNumber=s.toString();
								int number=0;
								if (strNumber !=null && !strNumber.isEmpty()){
									number=mBusiness.PaseInt(strNumber);
								}

								String strWeightSum=mEditTextWeightSum.getText().toString();
								double weightSum=0;
								if (strWeightSum !=null && !strWeightSum.isEmpty()){
									weightSum=Arith.parseD(strWeightSum);
								}

								double livePigWeight = 0;
								// A zero or empty count leaves the average at 0 instead of
								// dividing by zero.
								if (number!=0){
									livePigWeight = Arith.div(weightSum, number);
								}

								// Example: a count of 100 with a total of 650 shows "6.50".
								mEditTextWeightAv.setText(String.format("%.02f",livePigWeight));
							}catch (Exception e){
								e.printStackTrace();
							}

						}
					});
				}

				// 总重量
				{
					String strWeight = recordOld.getTotalweight();
					if((strWeight != null) && (strWeight.isEmpty() == false))
					{
						// The stored total is reformatted to two decimals, for example "650"
						// becomes "650.00"; this happens before the watcher below is attached.
						mEditTextWeightSum.setText(String.format("%.02f", Arith.parseD(strWeight)));
					}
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

								// Same calculation as the count watcher, driven from the other
								// side, so editing either field refreshes the average.
								String strNumber=mEditTextNumber.getText().toString();
								int number=0;
								if (strNumber !=null && !strNumber.isEmpty()){
									number=mBusiness.PaseInt(strNumber);
								}

								String strWeightSum=s.toString();
								double weightSum=0;
								if (strWeightSum !=null && !strWeightSum.isEmpty()){
									weightSum=Arith.parseD(strWeightSum);
								}

								double livePigWeight = 0;
								if (number!=0){
									livePigWeight = Arith.div(weightSum, number);
								}

								mEditTextWeightAv.setText(String.format("%.02f",livePigWeight));
							}catch (Exception e){
								e.printStackTrace();
							}

						}
					});
				}

				// 平均体重
				{
					String strWeight = recordOld.getAverageweight();
					if((strWeight != null) && (strWeight.isEmpty() == false))
					{
						// The stored average is shown as loaded; it is recalculated only after the
						// user edits the count or the total.
						mEditTextWeightAv.setText(String.format("%.02f", Arith.parseD(strWeight)));
					}
				}

				// The average can't be typed; only the two watchers change it.
				mEditTextWeightAv.setEnabled(false);

				// 备注
				{
					String strRemark = recordOld.getRemark();
					mEditTextRemark.setText(strRemark);
				}

				// 图片列表
				{
					// 调整照片显示
					List<PictureInfo> listPhoto1 = new ArrayList<PictureInfo>();
					// A null photo list is replaced with an empty one so the later add and remove
					// calls have a list to work on.
					if(mListPhoto1 == null)
					{
						mListPhoto1 = new ArrayList<PictureInfo>();
					}
					else
					{
						listPhoto1.addAll(mListPhoto1);
					}

					// The empty entry becomes the "add" cell at the end of the grid.
					PictureInfo pictureInfo = new PictureInfo();
					listPhoto1.add(pictureInfo);

					mAdapter4Photo = new Adapter4PhotoAdd(RecvChildFromFactoryEditActivity.this);
					mAdapter4Photo.setData(listPhoto1);
					mGridViewPhoto.setAdapter(mAdapter4Photo);

					// 点击事件
					mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
				}

				// 提交 --- 事件
				mButtonSubmit.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View nullView)
					{
						// 确认是否上报
						if(mBuilder != null)
						{
							return;
						}
						mBuilder=new AlertDialog.Builder(mBaseContext);
						mBuilder.setTitle(getString(R.string.static_remind))
								.setMessage(getString(R.string.static_remind_save_info))
								.setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

										mBuilder=null;
										// 执行 : 执行任务
										new TaskSubmit().execute();
									}
								})
								.setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog, int which) {

										mBuilder=null;
									}
								})
								.setCancelable(false)
								.create()
								.show();
					}
				});
				//是否启用起始日龄控件
				if (isHideAge){
					// The hidden age row matches TaskSubmit not overwriting the stored start age.
					layout_init_age.setVisibility(View.GONE);
				}else {
					layout_init_age.setVisibility(View.VISIBLE);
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
	 * Checks the inputs in onPreExecute, writes them into the loaded record and uploads it in
	 * doInBackground. Any failed check shows a toast, throws, and cancels the task, so
	 * onPostExecute does not run; the waiting dialog is therefore hidden in the catch.
	 */
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean>
	{
		private RecvChildTotal4Factory_Y total;
		private int resultData;
		private String mErrorCode;
		private String strManualNumber;
		@Override
		protected void onPreExecute()
		{
			try
			{
				showWaitingDialog(false);

				// 接收日期
				Long lDate = 0L;
				{
					// The date layout keeps the chosen date as a Long in its tag; no tag means no
					// date.
					Object object = mLayoutDate.getTag();

					if(object == null)
					{
						Toast.makeText(RecvChildFromFactoryEditActivity.this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
						mLayoutDate.requestFocus();
						throw new Exception("");
					}
					
					lDate = (Long)object;
					// A date is rejected when GetTomorrowData returns false for it against the
					// current time from MTimeManager.
					if(mBusiness.GetTomorrowData(lDate, MTimeManager.getCurrentTime(RecvChildFromFactoryEditActivity.this)) == false)
					{
						Toast.makeText(RecvChildFromFactoryEditActivity.this,
								getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
						mLayoutDate.requestFocus();
						throw new Exception("");
					}

					// 日期限制
					if(lDate < lLockDate)
					{
						Toast.makeText(mBaseContext, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
						throw new Exception("");
					}
				}

				// 种猪场
				if(mOptionFactory == null)
				{
					Toast.makeText(RecvChildFromFactoryEditActivity.this, "请选择种猪场", Toast.LENGTH_SHORT).show();
					mLayoutChildFactory.requestFocus();
					throw new Exception("");
				}

				// 品系
				if (!NullUtil.isNotNull(kanban) || !kanban){
					if(mOptionStrain == null)
					{
						Toast.makeText(RecvChildFromFactoryEditActivity.this, "请选择猪苗品系", Toast.LENGTH_SHORT).show();
						throw new Exception("");
					}
				}


				// 品种
				Option optionVariety = null;
				{
					// The variety layout's tag holds the picked Option; placeholder options such
					// as "请选择" are built with a name only.
					Object object = mLayoutChildVariety.getTag();

					if(object == null)
					{
						// A missing tag stops submission with focus moved but no toast.
						mLayoutChildVariety.requestFocus();
						throw new Exception("");
					}

					optionVariety = (Option)object;
					if(NullUtil.isNull(optionVariety.getId()))
					{
						Toast.makeText(RecvChildFromFactoryEditActivity.this, "请选择猪苗品种", Toast.LENGTH_SHORT).show();
						throw new Exception("");
					}
				}

				// 类型
				if(mOptionType == null)
				{
					Toast.makeText(RecvChildFromFactoryEditActivity.this, "请选择猪苗类型", Toast.LENGTH_SHORT).show();
					mLayoutChildType.requestFocus();
					throw new Exception("");
				}

				
				// 起始日龄
				int iAgeInit = 0;
				{
					String strAge = mEditTextInitAge.getText().toString();

					if ((strAge == null) || (strAge.isEmpty() == true))
					{
						Toast.makeText(RecvChildFromFactoryEditActivity.this, getString(R.string.recv_4_please_input_age), Toast.LENGTH_SHORT).show();
						mEditTextInitAge.requestFocus();
						throw new Exception("");
					}
					else
					{
						// Start age must parse to a value above 0.
						iAgeInit = mBusiness.PaseInt(strAge);
						if (iAgeInit <= 0) {
							Toast.makeText(RecvChildFromFactoryEditActivity.this, getString(R.string.recv_child_factory_init_age_error), Toast.LENGTH_SHORT).show();
							mEditTextInitAge.requestFocus();
							throw new Exception("");
						}
					}
				}

				// 采购数
				int iNumber = 0;
				{
					String strNumber = mEditTextNumber.getText().toString();

					if((strNumber == null) || (strNumber.isEmpty() == true))
					{
						Toast.makeText(RecvChildFromFactoryEditActivity.this, "请输入采购数量", Toast.LENGTH_SHORT).show();
						mEditTextNumber.requestFocus();
						throw new Exception("");
					}
					else
					{
						// Count must parse to a value above 0; for example "0" is refused with
						// "采购数量不能为 0 ".
						iNumber = mBusiness.PaseInt(strNumber);
						if(iNumber <= 0)
						{
							Toast.makeText(RecvChildFromFactoryEditActivity.this, "采购数量不能为 0 ", Toast.LENGTH_SHORT).show();
							mEditTextNumber.requestFocus();
							throw new Exception("");
						}
					}
				}

				// 总重量
				double dWeight = -1;
				String strWeight = null;
				{
					strWeight = mEditTextWeightSum.getText().toString();

					if((strWeight == null) || (strWeight.isEmpty() == true))
					{
						Toast.makeText(RecvChildFromFactoryEditActivity.this, "请输入猪苗总重量", Toast.LENGTH_SHORT).show();
						mEditTextWeightSum.requestFocus();
						throw new Exception("");
					}
					else
					{
						// The total weight must be above 0; the original text is what gets saved.
						dWeight = Arith.parseD(strWeight);
						if(dWeight <= 0)
						{
							Toast.makeText(RecvChildFromFactoryEditActivity.this, "猪苗总重量不能为 0 ", Toast.LENGTH_SHORT).show();
							mEditTextNumber.requestFocus();
							throw new Exception("");
						}
					}
				}

				// 平均体重
				String strWeightAverage = null;
				{
					// The average comes from the read-only field that the watchers keep up to
					// date.
					strWeightAverage = mEditTextWeightAv.getText().toString();

					if((strWeightAverage == null) || (strWeightAverage.isEmpty() == true))
					{
						throw new Exception("");
					}
					else
					{
						Arith.parseD(strWeightAverage);
					}
				}

				// 备注
				String strRemark = mEditTextRemark.getText().toString();


				// 照片
				if((mListPhoto1 == null) || (mListPhoto1.isEmpty() == true))
				{
					Toast.makeText(RecvChildFromFactoryEditActivity.this, "请上传照片", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				//手工编码
				strManualNumber=mEditTextManualNumber.getText().toString();
				//============================================================================================//
				// 生成 : 接收猪苗 Total

				// Header
				RecvChildRecord4Factory_Y header = mTotalOld.getRecord();
				// 设置
				{
					// User data supplies the company, the updater, the user IDs and the user name
					// below.
					UserInfo ui = mBusiness.GetUserInfo();

					// 手工编码
					header.setManualNumber(strManualNumber);
					// 动物类型
					header.setAnimal(mBusiness.GetCurrentAnimalType());
					// 平均体重
					header.setAverageweight(strWeightAverage);
					// 服务合同 批次号
					header.setBatchcode(mContractInfo.getBatchCode());
					// 品种 ID
					header.setBrandid(optionVariety.getId());
					// 品种 Name
					header.setBrandname(optionVariety.getName());
					// 区域
					header.setCompanyid(Integer.toString(ui.getCompanyID()));
					// 服务合同 ID
					header.setContractid(mContractInfo.getId());
					// 种猪场 ID
					if(mOptionFactory != null)
					{
						header.setFactoryid(mOptionFactory.getId());
						header.setFactoryname(mOptionFactory.getName());
					}
					// 起始日龄
					if (!isHideAge){
						// With the age row hidden, the stored start age is left as it was.
						header.setInitage(iAgeInit);
					}

					// 是否为新记录
					header.setNewRecord("false");
					// 接收日期
					header.setPicktime(lDate);
					// 备注
					header.setRemark(strRemark);
					// 采购数
					header.setSendnumber(iNumber);

					// Each entry whose ID equals the chosen farm's ID overwrites the supplier
					// fields; with no match they keep their loaded values.
					for(int i=0;i<mListChildFactory2.size();i++){
						if(mListChildFactory2.get(i).getId().equals(mOptionFactory.getId())){
							header.setSuplierid(mListChildFactory2.get(i).getSuplierid());
							header.setSuplier(mListChildFactory2.get(i).getSuplier());
						}
					}

					// 总重量
					header.setTotalweight(strWeight);
					// 更新日期
					header.setUpdateAt(MTimeManager.getCurrentTime(RecvChildFromFactoryEditActivity.this));
					// 录入人员
					header.setUpdateBy(ui.getUserID());
					// 用户 ID
					header.setUserid(ui.getUserID());
					// 用户 ID --- App
					header.setUserID4App(ui.getUserID4App());
					// 用户名称
					header.setUsername(ui.getUserName());
					// 猪苗种类
					if(mOptionType != null)
					{
						header.setVarietyid(mOptionType.getId());
						header.setVarietyname(mOptionType.getName());
					}
					// 品系
					if ((!NullUtil.isNotNull(kanban) || !kanban)){
						if (mOptionStrain != null){
							header.setStrainid(mOptionStrain.getId());
							header.setStrainname(mOptionStrain.getName());
						}
					}

				}

				// Total
				{
					// The edited header and the current photo list are put back into the loaded
					// total, which is what gets uploaded.
					total = mTotalOld;
					// Header
					total.setRecord(header);
					// 照片
					total.setListPhoto(mListPhoto1);
				}

			}
			catch (Exception e)
			{
				e.printStackTrace();
				hideWaitingDialog();
				this.cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... paramsInput)
		{
			Boolean bResult = false;
			try
			{
				//============================================================================================//
				// B2B-接收猪苗-编辑
				resultData = mBusiness.Y_UploadRecvChildRecord4Factory_B(total);
				if(resultData == 0)
				{
					//============================================================================================//
					// 编辑本地库
					mBusiness.Y_AddRecvChildRecord4Factory(total);

					// 照片上传
					if(mBinder != null)
					{
						// The photo upload runs on the service's pool and is not awaited; without
						// a binder it is not queued here.
						mBinder.execute(new Runnable()
						{
							@Override
							public void run()
							{
								MBusinessManager.getInstance().UploadPicture();
							}
						});
					}
					bResult = true;
				}
				else
				{
					mErrorCode = mBusiness.ReturnErrorMessage(resultData);
				}
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}


			return bResult;
		}

		@Override
		protected void onPostExecute(Boolean resultOutput)
		{
			try
			{
				// On success the caller gets RESULT_OK and the screen closes; on failure it stays
				// open for another try.
				if((resultOutput != null) && (resultOutput == true))
				{
					Toast.makeText(RecvChildFromFactoryEditActivity.this, getString(R.string.recv_child_factory_edit_success), Toast.LENGTH_SHORT).show();
					// 返回
					setResult(RESULT_OK);
					finish();
				}
				else
				{
					String strError = "";
					// Falls back to the generic failure text when the server gave no message or
					// the upload threw.
					if((mErrorCode == null) || (mErrorCode.isEmpty() == true))
					{
						strError = getString(R.string.recv_child_factory_edit_fail);
					}
					else
					{
						strError = mErrorCode;
					}
					Toast.makeText(RecvChildFromFactoryEditActivity.this, strError, Toast.LENGTH_SHORT).show();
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
	// 私有类 ******************************************************************************************  Fun[私有类]  End
}
