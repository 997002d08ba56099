/*
 * Collects and submits a new immunization record for the contract whose id arrives in the
 * launching intent. TaskInit runs the business-layer lookups off the UI thread: the contract and
 * its state, stock records with a positive amount, the immune plans, and age and head count for
 * today. It then fills the form, the per-stock dose list and the photo grid. Each stock row's
 * watchers write doses into mMapNumber and batch numbers into mMapBatch, keyed by stock record id.
 * Picking a new date reruns the age lookup through TaskInitAge. After the user confirms,
 * TaskSubmit validates the form, builds one record per dosed stock line, uploads them with the
 * photos, stores them locally and queues a picture upload on the bound thread-pool service.
 */
package com.valbelio.zhogmanager.activitys.feeding;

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
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.valbelio.zhogmanager.base.MBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitImmuneRecord;
import com.valbelio.zhogmanager.entity.VisitImmuneTotal;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.immune.HttpResultImmunePlan;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.io.File;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * @Title 免疫记录添加Activity
 * 
 */
public class VisitImmuneAddActivity extends BaseActivity
{		
	/**
	 * Intent extra key for the contract id; onCreate reads it, and TaskInit and TaskInitAge pass
	 * it on to the business layer as the contract to load.
	 */
	public static final String C_PARAM_CONTRACT_ID = "contract_id";										//合约ID
	public static final String C_PARAM_FEEDER_ID = "feeder_id";							//养殖户id
	
	/**
	 * Reassigned to a fresh file under MSystemSetting.C_PATH_IMAGE each time the camera or the
	 * album option is chosen.
	 */
	private File mFilePhoto = null;																		//拍照File
	private boolean mTakePicture = true;																//是否是拍照
		
	/**
	 * Created in onCreate for bindService and reused in onDestroy for unbindService.
	 */
	private ServiceConnection mServiceConnection = null;												//定义ServiceConnection对象
	/**
	 * Null until the thread-pool service connects and again after it disconnects; TaskSubmit
	 * queues the background picture upload only when this is non-null.
	 */
	private MThreadPoolService.MBinder mBinder = null;													//定义服务对象MBinder
		
	private ImageView mImageViewLeft = null;															//左边按钮对象
	private TextView mTextViewCaption = null;															//标题对象
	private EditText mEditTextRemark = null;															//备注对象
	private NoScrollGridview mGridViewPhoto = null;																//照片预览对象
	private Button mButtonSubmit = null;																//提交对象
	private NoScrollListview mListViewVisitImmune = null;
	
	private TextLatout mLayoutDate = null;																//免疫日期对象
	private MConfigText mConfigDate = null;																//免疫日期配置对象
	
	private TextLatout mLayoutContract = null;															//合约号对象
	private MConfigText mConfigContract = null;															//合约号配置对象
	
	private IBusiness mBusiness = null;	
	
	private String mContractIDInput = null;																//传入的合约号	
	private Adapter4PhotoAdd mAdapter4Photo = null;														//照片Adapter		
	private ContractInfo mContractInfo = null;															//合约信息
	private ContractState mContractState = null;														//合约状态信息
	/**
	 * Parsed from the contract state's sitem005 value in TaskInit; it stays 0 when that value is
	 * null or empty.
	 */
	private int mNowLeaveNumber = 0;																	//剩余存栏数量
	/**
	 * Receive-child date after GetTodayData has been applied; TaskSubmit rejects any immunization
	 * date earlier than this.
	 */
	private long mLDateRecvChild = 0;																	//收仔日期
	private Map<String, StockRecord> mMapStockChange = null;															//库存异动记录MAP
	private List<StockRecord> mListStockChange = null;																	//库存异动记录List
	/**
	 * Stock record id to entered dose. The row watcher stores only doses above 5e-06, so a missing
	 * key means that stock line gets no record.
	 */
	private Map<String, Double> mMapNumber = null;															//免疫数量MAP
	/**
	 * Stock record id to the batch number typed in that row; an emptied field removes the key.
	 */
	private Map<String, String> mMapBatch = null;	
	private TextLatout mLayoutNumber = null;															//本次代养数量对象
	private MConfigText mConfigNumber = null;															//本次代养数量配置对象
		
	private TextLatout mLayoutAge = null;																//日龄对象
	private MConfigText mConfigAge = null;																//日龄配置对象
	
	private EditText mEditPeople = null;																//免疫人
	
	private Map<String, Object> mMapChildInfo = null;													//商品仔信息Map
	/**
	 * Read from the "timeincontractActivity" extra, defaulting to 1, and passed to
	 * Y_DownloadStockRecord.
	 */
	private long lTimeInActivity = 0;																	//进入此activity的时间
	
	/**
	 * Non-null while the save confirmation dialog is open, so further taps on submit are ignored
	 * until the user answers.
	 */
	private AlertDialog.Builder mBuilder = null;														//AlertDialog构造器
	
	/**
	 * Stock records whose amount parses above 5e-06; the same list backs the dose list adapter and
	 * drives record building in TaskSubmit.
	 */
	private List<StockRecord> mListData = null;
	private Map<String,String> mMapType = null;;
	/**
	 * Plan id to full plan data, used to turn the Option picked in the plan selector back into its
	 * plan.
	 */
	private Map<String,HttpResultImmunePlan.Data> mMapPlan = null;;

	private List<Option> mListType = null ;
	private List<Option> mListPlan = null ;

	private Option mType = null;
	private Option mPlan = null;
	private TextLatout layout_type = null;
	private TextLatout layout_plan = null;

	private TextLatout layout_useMethod = null;
	private TextLatout layout_immueUnit = null;

	private MConfigText mConfigType = null;
	private MConfigText mConfigPlan = null;
	private MConfigText mConfigUseMethod = null;
	private MConfigText mConfigImmueUnit = null;
	/**
	 * Defaults to the first plan returned and stays null when there are none; TaskSubmit refuses
	 * to submit without it.
	 */
	private HttpResultImmunePlan.Data selectedPlan = null;
	/**
	 * Written by both TaskInit and TaskInitAge; whichever task finishes last decides the age and
	 * head count shown.
	 */
	private HttpResultAge httpResultAge = null;
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	/**
	 * Milliseconds read from the date layout's tag when the date runnable fires; TaskInitAge
	 * queries with this time.
	 */
	private long selectedTime = 0;
	/**
	 * Taken from the first age result item; 0 when the age string is empty. It is copied into
	 * every submitted record.
	 */
	private int birthAge = 0;
	/**
	 * Head count from the first age result item's cunlanamount, with an empty value giving 0;
	 * shown in the number field and sent as the feeding amount.
	 */
	private int livesStock = 0;
	private HttpResultImmunePlan httpResultImmunePlan = null;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		// Every findViewById below depends on this layout being set first.
		this.setContentView(R.layout.layout_activity_visit_immune_edit);
		
		//读取控件
		mImageViewLeft = (ImageView)findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView)findViewById(R.id.textView_caption);
		mTextViewCaption.setText("新增免疫记录");
		mLayoutDate = (TextLatout)findViewById(R.id.layout_date);
		mConfigDate = new MConfigText();
		mLayoutContract = (TextLatout)findViewById(R.id.layout_contract);
		mConfigContract = new MConfigText();
		mLayoutAge = (TextLatout)findViewById(R.id.layout_age);
		mConfigAge = new MConfigText();
		mEditPeople = (EditText)findViewById(R.id.edittext_people);
		layout_type = (TextLatout)findViewById(R.id.layout_type);
		mConfigType = new MConfigText();
		layout_plan = (TextLatout)findViewById(R.id.layout_plan);
		mConfigPlan = new MConfigText();
		layout_immueUnit = (TextLatout)findViewById(R.id.layout_immueUnit);
		mConfigImmueUnit = new MConfigText();
		layout_useMethod = (TextLatout)findViewById(R.id.layout_useMethod);
		mConfigUseMethod = new MConfigText();

		mLayoutNumber = (TextLatout)findViewById(R.id.layout_number);
		mConfigNumber = new MConfigText();
		mListViewVisitImmune = (NoScrollListview) findViewById(R.id.listView_visit_immune);
		mEditTextRemark = (EditText)findViewById(R.id.editText_remark);
		mGridViewPhoto = (NoScrollGridview)findViewById(R.id.gridView_photo);
		mButtonSubmit = (Button)findViewById(R.id.button_submit);
			
		//初始化
		mBusiness = MBusinessManager.getInstance();
				
		//读取传入值
		Intent theIntentIn = this.getIntent();
		mContractIDInput = theIntentIn.getStringExtra(C_PARAM_CONTRACT_ID);
		// Without a contract id nothing can be loaded, so the activity is asked to finish.
		if (mContractIDInput == null || mContractIDInput.isEmpty() == true)
		{
			this.finish();
		}	
		lTimeInActivity = theIntentIn.getLongExtra("timeincontractActivity", 1);
			
		//绑定线程服务
		Intent theIntent = new Intent(this, MThreadPoolService.class);
		theIntent.setAction("service.thread.pool");
		// The binder is only usable between these two callbacks; the methods below check mBinder
		// for null instead of assuming the connection.
		mServiceConnection = new ServiceConnection()
		{
			@Override
			public void onServiceConnected(ComponentName arg0, IBinder arg1)
			{
				mBinder = (MThreadPoolService.MBinder)arg1;
			}

			@Override
			public void onServiceDisconnected(ComponentName arg0)
			{
				mBinder = null;
			}
			
		};
		// BIND_AUTO_CREATE starts the service if it is not running; the binding lasts until
		// onDestroy, and TaskInit is started right after.
		this.bindService(theIntent, mServiceConnection, BIND_AUTO_CREATE);
		
		//启动初始化任务
		new TaskInit().execute();
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();			
		// Releases the binding made in onCreate; it is done before the references below are
		// cleared.
		this.unbindService(mServiceConnection);
		
		// Drops references to views, tasks' shared data and business objects once the activity is
		// gone.
		mFilePhoto = null;
		mTakePicture = true;
		mServiceConnection = null;
		mBinder = null;
		mImageViewLeft = null;
		mTextViewCaption = null;
		mEditTextRemark = null;
		mGridViewPhoto = null;
		mButtonSubmit = null;
		mListViewVisitImmune = null;
		mLayoutDate = null;
		mConfigDate = null;
		mLayoutContract = null;
		mConfigContract = null;
		mBusiness = null;
		mContractIDInput = null;
		mListPhoto1 = null;;
		mAdapter4Photo = null;
		mContractInfo = null;
		mContractState = null;
		mNowLeaveNumber = 0;
		mLDateRecvChild = 0;
		mListData = null;
		mMapStockChange = null;
		mListStockChange = null;
		mMapNumber = null;
		mLayoutNumber = null;
		mConfigNumber = null;
		mLayoutAge = null;
		mConfigAge = null;
		mEditPeople = null;
		mMapChildInfo = null;
		lTimeInActivity = 0;
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{	
		super.onActivityResult(requestCode, resultCode, data);
		// Only request code 6655, the code both the camera and album paths start with, is handled,
		// and only when a result intent came back.
		if(requestCode== 6655&&data!=null){
			try{
				// Cleared first so each pick hands TaskPhoto only the files chosen this time, not
				// those from earlier picks.
				fileList1.clear();
				// The selected media paths are wrapped as File objects in the order
				// PictureSelector returns them.
				List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
				for (LocalMedia media : selectList) {
					String path = media.getPath();
					fileList1.add(new File(path));
				}
				// Processing is handed to TaskPhoto with the request code, the new files, the grid
				// adapter to refresh and the "feeding" tag.
				new TaskPhoto().execute(requestCode,fileList1,mAdapter4Photo ,"feeding");
			}catch(Exception e){
				e.printStackTrace();
			}	
		}
	}

	/**
	 * Handles taps on the photo grid, whose data is always mListPhoto1 plus one empty PictureInfo
	 * at the end that acts as the add cell.
	 */
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(AdapterView<?> parent, View view,final int position, long id)
		{
			// The last cell is the add placeholder; any other position is an existing photo at the
			// same index in mListPhoto1.
			if (mAdapter4Photo.isLast(position) == true)
			{
				// The placeholder sits at index equal to the photo count. If C_MAX_PICTURE_NUMBER
				// were 3, photos fill 0 to 2 and a tap on the placeholder at 3 is refused.
				if(position>=C_MAX_PICTURE_NUMBER){
					Toast.makeText(mBaseContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				//选择拍照模式
				
				VisitImmuneAddActivity.this.showOption4Picture(parent, new Runnable()
				{
					@Override
					public void run()
					{
						mTakePicture = true;
						// The name comes from SystemClock.elapsedRealtime, so each capture gets a
						// new file under the image directory.
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						VisitImmuneAddActivity.this.takePhoto_new(6655,  mFilePhoto.getPath());
					}				
				},
				new Runnable()
				{
					@Override
					public void run()
					{
						mTakePicture = false;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						// The current photo list is passed to setPhotoCount before the album
						// opens.
						setPhotoCount(mListPhoto1);
						getPhotoFromAlbum_new(6655);
					}
				});
			} 
			else 
			{
				// The positive button is labelled cancel and does nothing, the neutral button
				// opens the viewer, and the negative button deletes the photo.
				AlertDialog.Builder theDialog = new AlertDialog.Builder(mBaseContext)
				.setTitle(getString(R.string.alert_title_prompt))
				.setMessage(getString(R.string.alert_message_photo))
				.setPositiveButton(getString(R.string.alert_button_cancel),
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							
						}
					})
				.setNeutralButton(getString(R.string.alert_button_show),
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// Because the placeholder is last, the grid position indexes
							// mListPhoto1 directly.
							PictureInfo thePictureInfo = mListPhoto1.get(position);								
							Intent theIntentShow = new Intent(mBaseContext, ShowPictureActivity.class);
							theIntentShow.putExtra("picture", thePictureInfo.getPath());
							// onActivityResult acts only on code 6655, so returning from this
							// viewer changes nothing here.
							VisitImmuneAddActivity.this.startActivityForResult(theIntentShow, 20);	
						}
					})
				.setNegativeButton(getString(R.string.alert_button_delete),
					new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							// After removal the grid data is rebuilt from mListPhoto1 with a fresh
							// trailing placeholder, so the add cell always stays last.
							mListPhoto1.remove(position);
							
							List<PictureInfo> listPicture = new ArrayList<PictureInfo>();										
							PictureInfo mPictureInfo = new PictureInfo();								
							if (mListPhoto1 != null)
							{
								listPicture.addAll(mListPhoto1);
							}								
							listPicture.add(mPictureInfo);								
							mAdapter4Photo.setData(listPicture);
						}
					});					
				theDialog.show();					
			}		
		}
	}
	
	/**
	 * Takes a request code and a source file, copies the file into a named feeding photo through
	 * the business layer, and then adds or replaces an entry in mListPhoto1.
	 */
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File>
	{
		private int mRequestCode = -1;
		private String strPictureName;
		@Override
		protected void onPreExecute()
		{
			VisitImmuneAddActivity.this.showWaitingDialog(false);
		}
		
		@Override
		protected File doInBackground(Object... arg0)
		{
			File theFile = null;
			File theSourceFile = null;
			try
			{
				mRequestCode = (Integer) arg0[0];
				theSourceFile = (File)arg0[1];
				// The name is built before BuildPhoto so onPostExecute can later record the same
				// name with the built file's path.
				strPictureName = mBusiness.BuildPhotoName("feeding");
				theFile = mBusiness.BuildPhoto(strPictureName, theSourceFile);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				// Runs in finally, so the source file is deleted whether or not BuildPhoto
				// succeeded; only a regular, existing file is removed.
				if (theSourceFile != null && theSourceFile.isFile() == true)
				{
					if (theSourceFile.exists() == true)
					{
						theSourceFile.delete();
					}
				}
			}
			return theFile;	
		}
		
		@Override
		protected void onPostExecute(File theFile)
		{	
			try
			{
				VisitImmuneAddActivity.this.hideWaitingDialog();
												
				// A null file, from a failed build, ends here in the catch with mListPhoto1 and
				// the grid unchanged.
				if (theFile == null)
				{
					throw new Exception("param file is invalie");
				}
				
				//读取用户信息
				UserInfo theUserInfo = mBusiness.GetUserInfo();
				if (theUserInfo == null)
				{
					throw new Exception("user info is invalid");
				}
				// The stored name swaps a ".123" ending for ".jpg", for example "x.123" becomes
				// "x.jpg"; the file path itself is left as built.
				strPictureName = strPictureName.replace(".123", ".jpg");
				String strPicturePath = theFile.getAbsolutePath();
				PictureInfo mPictureInfo = new PictureInfo();
				mPictureInfo.setUserID4App(theUserInfo.getUserID4App());
				mPictureInfo.setName(strPictureName);
				mPictureInfo.setPath(strPicturePath);
								
				// Code 6655 appends a new photo. Any other code is used as an index into
				// mListPhoto1 and replaces the photo at that position.
				if (mRequestCode == 6655)
				{
					mListPhoto1.add(mPictureInfo);
				}
				else
				{
					mListPhoto1.set(mRequestCode, mPictureInfo);
				}
				// The grid is rebuilt as mListPhoto1 plus an empty placeholder, keeping the same
				// layout OnItemClickListener4Photo expects.
				List<PictureInfo> listPicture = new ArrayList<PictureInfo>();										
				PictureInfo mPictureInfo1 = new PictureInfo();								
				if (mListPhoto1 != null)
				{
					listPicture.addAll(mListPhoto1);
				}								
				listPicture.add(mPictureInfo1);								
				mAdapter4Photo.setData(listPicture);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}
	
	/**
	 * Validation runs in onPreExecute on the UI thread and cancels the task on the first failure.
	 * The upload runs in doInBackground, and the result toast and finish happen in onPostExecute.
	 */
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean>
	{
		private String error = null;
		private String strPeople;
		private String strRemark;
		private String strType;

		private long mLDate;
			
		@Override
		protected void onPreExecute()
		{
			try
			{
				// The date layout keeps the chosen date as a Long in its tag; with no tag there is
				// no date and submission stops.
				Object theObjectDate = mLayoutDate.getTag();
				if (theObjectDate == null)
				{
					Toast.makeText(mBaseContext, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				else
				{
					mLDate = (Long)theObjectDate;
				}
				// Two date checks: the date may not precede the receive-child date, and
				// GetTomorrowData must return true for it against the current time.
				if (mLDate < mLDateRecvChild)
				{
					Toast.makeText(mBaseContext, getString(R.string.visit_immune_date_no_recv_child), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				else if (mBusiness.GetTomorrowData(mLDate, MTimeManager.getCurrentTime(mBaseContext)) == false)
				{
					Toast.makeText(mBaseContext, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				// Requires a plan; selectedPlan is null only when the plan query returned none.
				if(selectedPlan == null){
					Toast.makeText(mBaseContext, "请选择免疫计划", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				// At least one row must hold a dose above 5e-06, because the watchers never store
				// smaller values.
				if(mMapNumber == null || mMapNumber.isEmpty() == true){
					Toast.makeText(mBaseContext, "请输入免疫用量", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				if (NullUtil.isNull(mListPhoto1) == true)
				{
					Toast.makeText(mBaseContext, "请上传免疫照片", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				// Each dose is compared with its row's stock amount, and a difference above the
				// 5e-06 tolerance rejects the whole submission and names the item.
				if(mListData != null && mListData.isEmpty() == false){
					Double stockNumber = 0D;
					for(StockRecord data : mListData){
						String key = data.getId();
						stockNumber = Arith.parseD(data.getAmount());
						Double tempNumber = mMapNumber.get(key);
						
						if (tempNumber!=null && Arith.sub(tempNumber, stockNumber) > 5e-06 )
						{
							Toast.makeText(mBaseContext, data.getFeedname()+ "免疫量已超出可免疫量,请重新输入", Toast.LENGTH_SHORT).show();
							throw new Exception("");
						}
					}
				}
				
				// Read here on the UI thread because doInBackground must not touch views;
				// doInBackground uses these copies.
				strPeople = mEditPeople.getText().toString();
				strRemark = mEditTextRemark.getText().toString();
				
				//数据验证成功
				VisitImmuneAddActivity.this.showWaitingDialog(false);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				
				// Cancelling inside onPreExecute keeps AsyncTask from running doInBackground and
				// makes it call onCancelled instead of onPostExecute, so nothing is uploaded and
				// no waiting dialog is left open.
				this.cancel(true);
			}
		}
		
		@Override
		protected Boolean doInBackground(Integer... arg0)
		{
			boolean bResultValue = false;

			try
			{
				List<VisitImmuneRecord> mListVisitImmuneRecord = new ArrayList<>();
				String strValue;
				UserInfo mUserInfo = mBusiness.GetUserInfo();
				// The server config is looked up with the key "MY-D-C"; when it returns null or
				// empty, "C10" is used as the record status.
				strValue = String.format("%s-D-C","MY");
				strValue = mBusiness.GetConfigFromServer(strValue);
				Log.d("cc","免疫默认状态 dStatus= "+strValue);
				if (strValue == null || strValue.isEmpty() == true)
				{
					strValue = "C10";
				}
				// One mdataId is shared by all records of this submission, while each record gets
				// its own id below, which ties the rows of one submission together.
				String mdataId = mBusiness.BuildVisitImmuneRecordID4Web();
				// Only rows with a dose above 5e-06 in mMapNumber become records; rows with no
				// dose are skipped silently.
				for (StockRecord mStockRecord : mListData) {
					String key = mStockRecord.getId();
					Double number = mMapNumber.get(key);
					String batchNum = mMapBatch.get(key);
					if (number!=null && number > 5e-06 )
					{
						number = number==null?0:number;
						VisitImmuneRecord thVisitImmuneRecord = new VisitImmuneRecord();
						// The amount is stored as entered, without trailing zeros, so 2.5 stays
						// "2.5" and 2 stays "2".
						thVisitImmuneRecord.setAmount(new BigDecimal(String.valueOf(number)).stripTrailingZeros().toPlainString());//免疫量
						thVisitImmuneRecord.setBatchnum(batchNum);
						thVisitImmuneRecord.setAnimal(mBusiness.GetCurrentAnimalType());
						thVisitImmuneRecord.setBatchcode(mContractInfo.getBatchCode());
						thVisitImmuneRecord.setBirthage(birthAge);
						thVisitImmuneRecord.setContractid(mContractInfo.getId());
						thVisitImmuneRecord.setCreatedAt(MTimeManager.getCurrentTime(mBaseContext));
						thVisitImmuneRecord.setCreatedBy(mUserInfo.getUserID());
						thVisitImmuneRecord.setDstatus(strValue);
						thVisitImmuneRecord.setFarmerid(mContractInfo.getFarmerid());
						thVisitImmuneRecord.setFarmername(mContractInfo.getFarmerName());
						// Every record carries the same head count, birth age, date, remark and
						// person; only the stock-specific fields and the dose differ per row.
						thVisitImmuneRecord.setFeedingamout(String.valueOf(livesStock));
						thVisitImmuneRecord.setFeedsid(mStockRecord.getFeedid());
						thVisitImmuneRecord.setFeedsname(mStockRecord.getFeedname());
						thVisitImmuneRecord.setId(mBusiness.BuildVisitImmuneID4Web());
						thVisitImmuneRecord.setImmunedate(mLDate);
						thVisitImmuneRecord.setMainunit(mStockRecord.getMainunit());
						thVisitImmuneRecord.setMdataid(mdataId);
						thVisitImmuneRecord.setPickAmount(mStockRecord.getInamount());
						thVisitImmuneRecord.setRemark(strRemark);
						thVisitImmuneRecord.setStockAmount(mStockRecord.getAmount());
						thVisitImmuneRecord.setStoreId(mStockRecord.getId());
						thVisitImmuneRecord.setUserID4App(mUserInfo.getUserID4App());
						thVisitImmuneRecord.setUserid(mBusiness.GetUserInfo().getUserID());

						// Species, use method, dosage, id and name come from the plan chosen in
						// the selector, not from the stock record.
						thVisitImmuneRecord.setImmune(selectedPlan.getSpecies());
						thVisitImmuneRecord.setUsemethod(selectedPlan.getUsemethod());
						thVisitImmuneRecord.setImmueunit(selectedPlan.getDosage());
						thVisitImmuneRecord.setPlanid(selectedPlan.getId());
						thVisitImmuneRecord.setPlanname(selectedPlan.getName());

						thVisitImmuneRecord.setProducer(mStockRecord.getProducerid());
						thVisitImmuneRecord.setSuplier(mStockRecord.getSuplierid());
						thVisitImmuneRecord.setImmunepersonname(strPeople);
						thVisitImmuneRecord.setImmunepersonid(strPeople);
						mListVisitImmuneRecord.add(thVisitImmuneRecord);
					}
				}
				
				//创建免疫记录汇总实体
				VisitImmuneTotal mVisitImmuneTotal = new VisitImmuneTotal();
				mVisitImmuneTotal.setListPhoto(mListPhoto1);
				mVisitImmuneTotal.setListRecord(mListVisitImmuneRecord);
				
				//上传明细
				HttpResultBase mHttpResultBase = mBusiness.Y_UploadVisitImmuneRecord(mVisitImmuneTotal);
				bResultValue = mHttpResultBase.isResult();
				// Local storage and the background picture upload happen only after the server
				// accepts the upload.
				if (bResultValue == true)
				{
					//添加入库
					mBusiness.Y_AddVisitImmuneTotal(mVisitImmuneTotal);
					
					if (mBinder != null)
					{					
						mBinder.execute(new Runnable()
						{
							@Override
							public void run()
							{
								MBusinessManager.getInstance().UploadPicture();
							}
						});
					}
				}
				// The server's error description is kept whether or not the upload succeeded, but
				// onPostExecute shows it only on failure.
				error=mHttpResultBase.getErrorDesc();
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				bResultValue = false;
			}
			
			return bResultValue;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{				
			try
			{			
				if (result)
				{
					Toast.makeText(mBaseContext, getString(R.string.visit_immune_newadd_success), Toast.LENGTH_SHORT).show();
					// RESULT_OK tells the caller a record was added before this screen closes.
					VisitImmuneAddActivity.this.setResult(RESULT_OK);
					VisitImmuneAddActivity.this.finish();
				}
				else
				{
					// Falls back to the generic failure text when the server gave no description
					// or an exception occurred.
					if (TextUtils.isEmpty(error)) {
						error = getString(R.string.visit_immune_newadd_defeat);
					}
					Toast.makeText(mBaseContext, error, Toast.LENGTH_SHORT).show();
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				// Runs in finally, so the waiting dialog shown after validation is always hidden.
				VisitImmuneAddActivity.this.hideWaitingDialog();
			}
		}			
	}

	/**
	 * One row per entry in mListData, each with a dose field and a batch field whose text goes
	 * straight into the activity's maps.
	 */
	private class Adapter extends MBaseAdapter<StockRecord>
	{
		public Adapter(Context theContext)
		{
			super(theContext);
		}

		@Override
		public View getview(int position, View convertView, ViewGroup parent)
		{
			try
			{
				final StockRecord stockRecord = listData.get(position);
				ViewHolder holder ;
				// Rows are recycled through the ViewHolder, so the field lookups happen only when
				// a row is first inflated.
				if (convertView==null){
					holder = new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_list_visit_immune_edit, null);
					holder.name = (TextView) convertView.findViewById(R.id.textView_immune_name);
					holder.unitStock = (TextView) convertView.findViewById(R.id.textView_stock_unit);
					holder.numberStock = (TextView) convertView.findViewById(R.id.textView_stock_number);
					holder.unit = (TextView) convertView.findViewById(R.id.textView_unit);
					holder.edittext_batch = (EditText) convertView.findViewById(R.id.edittext_batch);
					holder.number = (EditText) convertView.findViewById(R.id.edittext_number);
					holder.layout_batch = (EditLatout)convertView.findViewById(R.id.layout_batch);
					holder.layout = (EditLatout)convertView.findViewById(R.id.layout_number);
					convertView.setTag(holder);
				}else{
					holder = (ViewHolder) convertView.getTag();
				}
				String amount = stockRecord.getAmount();
				double stock = 0;
				// An empty or null amount shows as 0; otherwise the parsed amount is shown with
				// two decimals, so 3.5 appears as "3.50".
				if(amount != null && amount.isEmpty() == false){
					stock = Arith.parseD(amount);
				}
				String mainUnit = stockRecord.getMainunit();
				holder.name.setText(stockRecord.getFeedname());
				holder.unitStock.setText("可免疫量("+mainUnit+"): ");
				holder.numberStock.setText(String.format("%.02f", stock));
				holder.unit.setText("免疫用量("+mainUnit+")");

				// The watchers capture this row's stockRecord, so every edit is filed under that
				// record's id.
				holder.layout_batch.setWatCher(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {}

					@Override
					public void afterTextChanged(Editable s) {
						try{
							// The old entry is removed first, so clearing the field leaves no
							// batch number for this stock line.
							mMapBatch.remove(stockRecord.getId());
							String strNumber = s.toString();
							if (strNumber != null && strNumber.isEmpty() == false)
							{
								mMapBatch.put(stockRecord.getId(), strNumber);
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});
				holder.layout.setWatCher(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
					}

					@Override
					public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

					}

					@Override
					public void afterTextChanged(Editable editable) {
						try
						{
							// Removing before parsing means clearing the field, or typing 0, drops
							// this line's dose; a value such as 0.000001 is also left out by the
							// 5e-06 check.
							mMapNumber.remove(stockRecord.getId());
							String strNumber = editable.toString();
							if (strNumber != null && strNumber.isEmpty() == false)
							{
								double dNumber = Arith.parseD(strNumber);
								if (dNumber > 5e-06)
								{
									mMapNumber.put(stockRecord.getId(), dNumber);
								}
							}
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
				});
			}catch (Exception e){
				e.printStackTrace();
			}
			return convertView;
		}



		class ViewHolder {
			public TextView name = null;
			public TextView unitStock = null;
			public TextView numberStock = null;
			public TextView unit = null;
			public EditText edittext_batch = null;
			public EditText number = null;
			public EditLatout layout_batch = null;
			public EditLatout layout = null;
		}
	}

	/**
	 * Refetches age and head count for the date in selectedTime and updates the age and number
	 * fields; it runs each time the date layout reports a new date.
	 */
	private class TaskInitAge extends AsyncTask<Void, Integer, Boolean>
	{
		@Override
		protected void onPreExecute() {
			VisitImmuneAddActivity.this.showWaitingDialog(false);
		}

		@Override
		protected Boolean doInBackground(Void... params) {

			boolean bResultValue = false;

			try {
				Calendar cal = Calendar.getInstance();
				// The Calendar only carries selectedTime into a Date for formatting as "yyyy-MM-dd
				// HH:mm:ss".
				cal.setTime(new Date(selectedTime));
				httpResultAge = mBusiness.getInspectionsInit(String.valueOf(20),
						mContractIDInput,sdf.format(cal.getTime()));
				bResultValue = true;
			} catch (Exception e) {
				e.printStackTrace();
				bResultValue = false;
			}
			return bResultValue;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			try {
				// Throwing routes a failed fetch to the catch, and finally still hides the waiting
				// dialog.
				if (aBoolean == false) {
					throw new Exception("");
				}else{
					// When the server reports no success, the age, head count and number field are
					// left as they were.
					if(httpResultAge.isResult()){
						if(httpResultAge.getData() == null || httpResultAge.getData().isEmpty()){
							Toast.makeText(VisitImmuneAddActivity.this,"获取日龄失败",Toast.LENGTH_SHORT).show();
						}else{
							String ages = httpResultAge.getData().get(0).getAge();
							if (TextUtils.isEmpty(ages)){
								birthAge = 0;
								mConfigAge.setView("");
								mLayoutAge.setConfig(mConfigAge);
							}else {
								// A non-numeric age throws NumberFormatException, which the catch
								// absorbs, leaving the number field unchanged.
								birthAge = Integer.parseInt(ages);
								mConfigAge.setView(Integer.toString(birthAge));
								mLayoutAge.setConfig(mConfigAge);
							}
							String cunlanamount = httpResultAge.getData().get(0).getCunlanamount();
							// An empty cunlanamount gives a head count of 0.
							livesStock = Integer.parseInt(TextUtils.isEmpty(cunlanamount)?"0":cunlanamount);
						}
						// Runs even when the data list was empty, so the field then shows the
						// previous head count.
						mConfigNumber.setView(String.valueOf(livesStock));
						mLayoutNumber.setConfig(mConfigNumber);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}finally {
				VisitImmuneAddActivity.this.hideWaitingDialog();
			}
			super.onPostExecute(aBoolean);
		}
	}

	/**
	 * onPreExecute wires the back and submit buttons. doInBackground loads everything the form
	 * needs, and onPostExecute fills the views or finishes the activity on failure.
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean>
	{
		@Override
		protected void onPreExecute()
		{
			try
			{
				mImageViewLeft.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View arg0)
					{
						// Going back also reports RESULT_OK to the caller.
						VisitImmuneAddActivity.this.setResult(RESULT_OK);
						VisitImmuneAddActivity.this.finish();
					}
				});			
				
				//提交按钮
				mButtonSubmit.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Tapping submit again while the dialog is open does nothing.
						if (mBuilder != null)
						{
							return;
						}
						
						mBuilder = new AlertDialog.Builder(mBaseContext);
						mBuilder.setTitle(getString(R.string.static_remind))
								.setMessage(getString(R.string.static_remind_save_info))
								.setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										// The builder is cleared before the submit starts so that
										// a failed validation still lets the user tap submit
										// again.
										mBuilder = null;
										new TaskSubmit().execute();
									}
								})
								.setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener()
								{
									@Override
									public void onClick(DialogInterface dialog, int which)
									{
										mBuilder = null;
									}
								})
								.setCancelable(false)
								.create()
								.show();
					}
				});
				
				VisitImmuneAddActivity.this.showWaitingDialog(false);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				
				// On a setup failure the task is cancelled, so doInBackground does not run.
				this.cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... arg0)
		{
			boolean bResultValue = false;
			
			try
			{
				//查询合约信息
				mContractInfo = mBusiness.Y_GetContract(mContractIDInput);
				
				//查询合约状态
				mContractState = mBusiness.D_GetContractState(mContractIDInput);
				// When sitem005 is null or empty, mNowLeaveNumber stays 0.
				String strValue = mContractState.getSitem005();
				if (strValue != null && strValue.isEmpty() == false)
				{
					mNowLeaveNumber = mBusiness.PaseInt(strValue);
				}
				
				//生成子代信息
				mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, MTimeManager.getCurrentTime(mBaseContext));
				
				//获取收仔日期
				mLDateRecvChild = mBusiness.GetRecvChildData(mContractInfo,mBaseContext);
				mLDateRecvChild = mBusiness.GetTodayData(mLDateRecvChild);

				// Downloaded first so the Y_GetStockRecord read below sees the current stock for
				// this contract.
				mBusiness.Y_DownloadStockRecord(mContractInfo.getFarmerid(), mContractIDInput, lTimeInActivity);
				//获取合约对应的当前的库存
				mMapStockChange = new HashMap<>();
				mListStockChange = new ArrayList<>();
				mMapNumber = new HashMap<>();
				mMapBatch = new HashMap<>();
				List<StockRecord> mListStockRecord = mBusiness.Y_GetStockRecord(mContractInfo.getId(),30);
				mListData = new ArrayList<>();
				if (mListStockRecord != null && mListStockRecord.isEmpty() == false)
				{
					for (StockRecord mStockRecord : mListStockRecord)
					{
						// Items whose amount parses to 5e-06 or less are excluded, so exhausted
						// stock cannot be dosed.
						if (Arith.parseD(mStockRecord.getAmount()) > 5e-06)
						{
							mListData.add(mStockRecord);
							mMapStockChange.put(mStockRecord.getId(), mStockRecord);
							mListStockChange.add(mStockRecord);
						}
					}
				}

				//查询相应的免疫计划
				httpResultImmunePlan = mBusiness.getImmunePlans(mContractIDInput);


				// The first age lookup uses the current date; later date picks go through
				// TaskInitAge instead.
				Date date = new Date();
				httpResultAge = mBusiness.getInspectionsInit(String.valueOf(20),
						mContractIDInput,sdf.format(date));
				bResultValue = true;
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				bResultValue = false;
			}
			
			return bResultValue;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{				
			try
			{
				// Without a contract nothing else can be shown, so the screen closes after a
				// toast.
				if (result == false || mContractInfo==null){
					Toast.makeText(mBaseContext, "初始化失败", Toast.LENGTH_SHORT).show();
					VisitImmuneAddActivity.this.finish();
					return;
				}
				//初始化免疫日期
				mConfigDate.setView(MTimeManager.getCurrentTime(mBaseContext));
				mConfigDate.setFocus(true);
				mConfigDate.setImageID(1);
				mConfigDate.setmRunnable(new Runnable() {
					@Override
					public void run() {
						selectedTime = (long)mLayoutDate.getTag();
						new TaskInitAge().execute();
					}
				});
				mLayoutDate.setConfig(mConfigDate);

				mListPlan = new ArrayList<>();
				mMapPlan = new HashMap<>();
				// Each plan becomes an Option for the selector and is mapped by id so the choice
				// can be resolved back to its plan data.
				if (httpResultImmunePlan.isResult()) {
					if (httpResultImmunePlan.getData() == null || httpResultImmunePlan.getData().isEmpty()){
						Toast.makeText(VisitImmuneAddActivity.this,"没有相应免疫计划",Toast.LENGTH_SHORT).show();
					}else{
						for (HttpResultImmunePlan.Data data : httpResultImmunePlan.getData()){
							Option option = new Option();
							option.setId(data.getId());
							option.setName(data.getName());
							mListPlan.add(option);
							mMapPlan.put(data.getId(),data);
						}
						// The first plan is preselected so the user can submit without opening the
						// selector.
						mPlan = mListPlan.get(0);
						selectedPlan = mMapPlan.get(mPlan.getId());
						mConfigPlan.setmListData(mListPlan);
						mConfigPlan.setImageID(2);
						// Picking a plan refreshes the read-only species, dosage and use-method
						// fields from the chosen plan.
						mConfigPlan.setCallback(new TextLatout.Callback() {
							@Override
							public void callback(Option result) {
								mPlan = result;
								selectedPlan = mMapPlan.get(mPlan.getId());
								mConfigType.setView(selectedPlan.getSpecies());
								mConfigType.setmIsMust(false);
								layout_type.setConfig(mConfigType);

								mConfigImmueUnit.setView(selectedPlan.getDosage());
								mConfigImmueUnit.setmIsMust(false);
								layout_immueUnit.setConfig(mConfigImmueUnit);

								mConfigUseMethod.setView(selectedPlan.getUsemethod());
								mConfigUseMethod.setmIsMust(false);
								layout_useMethod.setConfig(mConfigUseMethod);
							}
						});
						layout_plan.setConfig(mConfigPlan);
					}
				}

				// Shows the preselected plan's details; this is skipped when no plan came back.
				if(selectedPlan != null){
					mConfigType.setView(selectedPlan.getSpecies());
					mConfigType.setmIsMust(false);
					layout_type.setConfig(mConfigType);

					mConfigImmueUnit.setView(selectedPlan.getDosage());
					mConfigImmueUnit.setmIsMust(false);
					layout_immueUnit.setConfig(mConfigImmueUnit);

					mConfigUseMethod.setView(selectedPlan.getUsemethod());
					mConfigUseMethod.setmIsMust(false);
					layout_useMethod.setConfig(mConfigUseMethod);
				}

				// Same age and head count handling as TaskInitAge.onPostExecute, applied to
				// today's result.
				if (httpResultAge.isResult()){
					if (httpResultAge.getData() == null || httpResultAge.getData().isEmpty()){
						Toast.makeText(VisitImmuneAddActivity.this,"获取日龄失败",Toast.LENGTH_SHORT).show();
					}else{
						String ages = httpResultAge.getData().get(0).getAge();
						if (TextUtils.isEmpty(ages)){
							birthAge = 0;
							mConfigAge.setView("");
							mLayoutAge.setConfig(mConfigAge);
						}else {
							birthAge = Integer.parseInt(ages);
							mConfigAge.setView(Integer.toString(birthAge));
							mLayoutAge.setConfig(mConfigAge);
						}
						String cunlanamount = httpResultAge.getData().get(0).getCunlanamount();
						livesStock = Integer.parseInt(TextUtils.isEmpty(cunlanamount)?"0":cunlanamount);
					}
				}
				//初始化合约号
				mConfigContract.setView(mContractInfo.getBatchCode());
				mLayoutContract.setConfig(mConfigContract);

				//初始化本次免疫数量
				mConfigNumber.setView(String.valueOf(livesStock));
				mLayoutNumber.setConfig(mConfigNumber);

				// The dose list is bound only after mMapNumber and mMapBatch exist, because its
				// watchers write into them.
				Adapter adapter = new Adapter(mBaseContext);
				adapter.setData(mListData);
				mListViewVisitImmune.setAdapter(adapter);

				//初始化照片控件
				List<PictureInfo> listPicture = new ArrayList<PictureInfo>();
				if (mListPhoto1 == null){
					mListPhoto1 = new ArrayList<PictureInfo>();
				}
				PictureInfo mPictureInfo = new PictureInfo();
				listPicture.add(mPictureInfo);
				mAdapter4Photo = new Adapter4PhotoAdd(VisitImmuneAddActivity.this);
				mAdapter4Photo.setData(listPicture);
				mGridViewPhoto.setAdapter(mAdapter4Photo);
				mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				VisitImmuneAddActivity.this.hideWaitingDialog();
			}
		}			
	}
}
