/*
 * Edits one saved group of immune records for a contract. TaskInit runs first from onCreate. In
 * the background it loads the contract, its state, the stock records, the saved record group and
 * the immune plans, and its onPostExecute fills the form. The row watchers in the stock list write
 * amounts and batches into the shared maps keyed by stock id. TaskSubmit reads those maps,
 * rebuilds the record list as new, changed or deleted records, and uploads it together with
 * mListPhoto1. Changing the date reruns TaskInitAge, which refreshes the age and in-stock fields.
 * After a successful upload the total is also stored locally and a picture upload is queued on the
 * bound thread-pool service.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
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
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitImmuneEditActivity extends BaseActivity{
	/**
	 * Keys of the intent extras that onCreate reads. The contract id is required; the others fall
	 * back to null, false or -1 when absent.
	 */
	public static final String C_PARAM_CONTRACT_ID = "contract_id";
	public static final String C_PARAM_MDATA_ID = "mdataid";
	public static final String C_PARAM_BIRTH_AGE = "birthage";
	public static final String C_PARAM_CAN_DELETE = "candelete";
	public static final String C_PARAM_CAN_MODIFY = "canmodify";
	public static final String C_PARAM_FEEDER_ID = "feeder_id";
	
	/**
	 * Set to a new file in the image folder just before the camera or album is opened; the file is
	 * named from elapsed realtime with a "123" extension.
	 */
	private File mFilePhoto = null;
	/**
	 * Camera picks set this to true and album picks set it to false, in the photo click handlers.
	 */
	private boolean mTakePicture = true;
	private ServiceConnection mServiceConnection = null;
	/**
	 * Set when the thread-pool service connects and cleared when it disconnects. Submit and delete
	 * queue the picture upload only while it is non-null.
	 */
	private MThreadPoolService.MBinder mBinder = null;
	/**
	 * Starts from the extra, then TaskInit.onPostExecute overwrites it with the result of the
	 * permission check.
	 */
	private boolean mbCanDelete = false;
	
	
	private ImageView mImageViewLeft = null;
	private TextView mTextViewCaption = null;
	private EditText mEditTextRemark = null;
	private NoScrollGridview mGridViewPhoto = null;
	private Button mButtonSubmit = null;
	private NoScrollListview mListViewVisitImmune = null;
	
	private TextLatout mLayoutDate = null;
	private MConfigText mConfigDate = null;
	private TextLatout mLayoutContract = null;
	private MConfigText mConfigContract = null;
	
	private IBusiness mBusiness = null;
	private String mContractIDInput = null;
	private String mDataIDInput;
	
	private Adapter4PhotoAdd mAdapter4Photo = null;
	
	private ContractInfo mContractInfo = null;//合同信息
	private ContractState mContractState = null;//d接口
	private int mNowLeaveNumber = 0;//当前存栏数量
	/**
	 * Filled in TaskInit by GetRecvChildData and then normalised by GetTodayData. TaskSubmit
	 * rejects any immune date earlier than this value.
	 */
	private long mLDateRecvChild = 0;//最小接子日期(毫秒)
	
	
	
		   /* --------合同库存部分---------*/
		private List<StockRecord> mListData = null;
		/**
		 * Both this map and mListStockChange are filled with the same records that are put into
		 * mListData.
		 */
		private Map<String, StockRecord> mMapStockChange = null;//当前合同物料
		private List<StockRecord> mListStockChange = null;//修改后的合同物料，与mMapStockChange相同
		/**
		 * Keyed by stock record id. The row watcher stores only amounts above 0.000005 and removes
		 * the key otherwise, so a missing key means zero.
		 */
		private Map<String, Double> mMapNumber = null;//免疫用量
		/**
		 * Keyed by stock record id. The batch watcher removes the key when the text becomes empty.
		 */
		private Map<String, String> mMapBatch = null;//批号
		
		private TextLatout mLayoutNumber = null;
		private MConfigText mConfigNumber = null;
		private TextLatout mLayoutAge = null;
		private MConfigText mConfigAge = null;
		private EditText mEditPeople=null;
		private TextLatout layout_type = null;//类型
		private TextLatout layout_plan = null;//计划
		private TextLatout layout_useMethod = null;//用法
		private TextLatout layout_immueUnit = null;//剂量
		
	private Map<String,Object> mMapChildInfo = null;
	
	private ImageView mImageViewRight = null;
	/**
	 * Read from the extras with a default of -1.
	 */
	private int mBirthAgeInput = 0;//日龄
	private List<VisitImmuneRecord> mListRecordold = null;
	/**
	 * Saved records keyed by their store id. Lookups use StockRecord ids, so an entry matches a
	 * stock item only when the two ids are equal.
	 */
	private Map<String, VisitImmuneRecord> mMapRecordOld = null;
	/**
	 * Gates the submit button: when this is false, tapping shows a toast instead of the confirm
	 * dialog.
	 */
	private boolean mbCanModify = false;
	/**
	 * Read from the extras with a default of 1 and passed on to Y_DownloadStockRecord.
	 */
	private long lTimeInActivity = 0;
	
	/**
	 * Non-null while the save confirm dialog is open, so repeated taps cannot open a second
	 * dialog. Either dialog button resets it.
	 */
	private android.app.AlertDialog.Builder mBuilder = null;
	
	private Map<String, String> mMapType= null;
	/**
	 * Plan id to plan data. The dropdown callback uses it to turn the chosen Option back into a
	 * plan.
	 */
	private Map<String, HttpResultImmunePlan.Data> mMapPlan = null;
	private List<Option> mListType = null;
	private List<Option> mListPlan = null;
	private Option mType = null;
	private Option mPlan = null;
	/**
	 * TaskSubmit refuses to run while this is null, and every submitted record copies its species,
	 * method, dosage, id and name.
	 */
	private HttpResultImmunePlan.Data selectedPlan = null;//被选中的免疫计划
	private MConfigText mConfigType = null;
	private MConfigText mConfigPlan = null;
	private MConfigText mConfigUseMethod = null;
	private MConfigText mConfigImmueUnit = null;
	
	private HttpResultAge httpResultAge = null;
	/**
	 * Formats selectedTime for the age query in TaskInitAge.
	 */
	private  SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	
	/**
	 * Copied from the date layout's tag each time the date runnable fires.
	 */
	private long selectedTime = 0;
	/**
	 * Taken first from the saved record, then replaced by TaskInitAge. Each submitted record
	 * stores it.
	 */
	private int birthAge = 0;
	/**
	 * Shown in the in-stock field. It comes from the saved record's feeding amount and is later
	 * refreshed by TaskInitAge.
	 */
	private int livesStock = 0;//在栏量
	private String planId = null;
	/**
	 * The dstatus of the first saved record, or C10 if there is none. Used to build the delete
	 * permission key. TaskSubmit declares its own local strDstatus read from server config.
	 */
	private String strDstatus = null;
	
	private HttpResultImmunePlan httpResultImmunePlan = null;
	
	
	/**
	 * Binds the views, reads the extras, binds the thread-pool service and starts TaskInit. The
	 * form is only filled once TaskInit finishes.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_visit_immune_edit);
		
		mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
		mTextViewCaption.setText("编辑免疫记录");
		mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
		// Each TextLatout is paired with its own MConfigText. The config is filled later and
		// applied through setConfig.
		mConfigDate = new MConfigText();
		mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
		mConfigContract = new MConfigText();
		/* 日龄、防疫人员 */
		mLayoutAge = (TextLatout) findViewById(R.id.layout_age);
		mConfigAge = new MConfigText();
		mEditPeople = (EditText) findViewById(R.id.edittext_people);
		
		/*类型 */
		layout_type = (TextLatout) findViewById(R.id.layout_type);
		mConfigType = new MConfigText();
		layout_plan = (TextLatout) findViewById(R.id.layout_plan);
		mConfigPlan = new MConfigText();
		
		layout_immueUnit = (TextLatout) findViewById(R.id.layout_immueUnit);
		mConfigImmueUnit = new MConfigText();
		layout_useMethod = (TextLatout) findViewById(R.id.layout_useMethod);
		mConfigUseMethod = new MConfigText();
		
		/* 在栏量 */
		mLayoutNumber = (TextLatout) findViewById(R.id.layout_number);
		mConfigNumber = new MConfigText();
		// 用药
		mListViewVisitImmune = (NoScrollListview) findViewById(R.id.listView_visit_immune);
		mImageViewRight = (ImageView) findViewById(R.id.imageView_right);
		// Kept hidden here. TaskInit.onPostExecute sets its final visibility.
		mImageViewRight.setVisibility(View.GONE);
		mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
		mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
		mButtonSubmit = (Button) findViewById(R.id.button_submit);
		
		mBusiness = MBusinessManager.getInstance();
		/* 获得传入数据 */
		Intent intent = getIntent();
		mContractIDInput = intent.getStringExtra(C_PARAM_CONTRACT_ID);
		if (mContractIDInput == null || mContractIDInput.isEmpty()) {
			this.finish();
		}
		mDataIDInput = intent.getStringExtra(C_PARAM_MDATA_ID);
		mbCanDelete = intent.getBooleanExtra(C_PARAM_CAN_DELETE, false);
		mbCanModify = intent.getBooleanExtra(C_PARAM_CAN_MODIFY, false);
		// -1 when the extra is absent.
		mBirthAgeInput  = intent.getIntExtra(C_PARAM_BIRTH_AGE, -1);
		lTimeInActivity  = intent.getLongExtra("timeincontractActivity", 1);
		Log.d("cc", "mbCanModify= "+mbCanModify);
		Log.d("cc", "mbCanDelete= "+mbCanDelete);
		/* 注册后台服务 */
		Intent intentService = new Intent(this, MThreadPoolService.class);
		intentService.setAction("service.thread.pool");

		// Binding is asynchronous, so mBinder can still be null when a submit finishes. The
		// picture upload is then simply not queued.
		mServiceConnection = new ServiceConnection() {
			@Override
			public void onServiceDisconnected(ComponentName name) {
				mBinder = null;
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mBinder = (MThreadPoolService.MBinder) service;
			}
		};

		// BIND_AUTO_CREATE starts the service if it is not already running. onDestroy undoes this
		// binding with unbindService.
		bindService(intentService, mServiceConnection, Context.BIND_AUTO_CREATE);
		/* 任务执行 */
		new TaskInit().execute();
	}

	
	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Matches the bindService call in onCreate. The references below are cleared after the
		// unbind.
		unbindService(mServiceConnection);

		mFilePhoto = null;
		mTakePicture = true;
		mServiceConnection = null;
		mBinder = null;
		mbCanDelete = false;
		
		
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
		mListPhoto1 = null;//照片列表
		mAdapter4Photo = null;
		
		mContractInfo = null;//合同信息
		mContractState = null;//d接口
		mNowLeaveNumber = 0;//当前存栏数量
		mLDateRecvChild = 0;//日期
		mListData = null;
		mMapStockChange = null;//当前合同物料
		mListStockChange = null;//修改后的合同物料，与mMapStockChange相同
		mMapNumber = null;//免疫用量
		mLayoutNumber = null;//在栏量
		mConfigNumber = null;
		mLayoutAge = null;//日龄
		mConfigAge = null;
		mEditPeople=null;//防疫人员
		mMapChildInfo = null;
		
		mImageViewRight = null;
		mBirthAgeInput = 0;//日龄
		mListRecordold = null;
		mMapRecordOld = null;
		mbCanModify = false;
		lTimeInActivity = 0;
		
	}

	/**
	 * Handles only request code 6655, the code used by both the camera and album pickers. Result
	 * code 20 from ShowPictureActivity and any other code are ignored, and the result code is not
	 * checked.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 6655 && data != null) {//请求码相同，并且data不为null
			try {
				 // Cleared first so that files from an earlier pick are not processed again.
				 fileList1.clear();
				List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
				for (LocalMedia e : result) {
					String path = e.getPath();
					fileList1.add(new File(path));
				}
				// The base activity's TaskPhoto receives the request code, the picked files, the
				// grid adapter and the "feeding" prefix.
				new BaseActivity.TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo,"feeding");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Turns a temporary photo into a named one. params[0] is the request code as an Integer and
	 * params[1] is the temporary File; the temporary file is always deleted. The result is then
	 * added to, or replaces an entry in, mListPhoto1.
	 */
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
		private String strPictureName = null;
		private int mRequestCode = -1;

		@Override
		protected void onPreExecute() {
			showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... params) {
			File file = null;
			File fileTemp = null;
			try {
				/* 取参数 */
				mRequestCode = (Integer) params[0];
				fileTemp = (File) params[1];
				strPictureName = mBusiness.BuildPhotoName("feeding");
				file = mBusiness.BuildPhoto(strPictureName, fileTemp);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs whether BuildPhoto succeeded or threw, so the temporary file never outlives
				// the task.
				if (fileTemp != null && fileTemp.isFile() && fileTemp.exists()) {
					fileTemp.delete();
				}
			}

			return file;
		}

		@Override
		protected void onPostExecute(File result) {
			try {
				hideWaitingDialog();

				if (result == null) {
					throw new Exception("param file is invalie");
				}

				UserInfo userInfo = mBusiness.GetUserInfo();
				if (userInfo == null) {
					throw new Exception("user info is invalid");
				}

				// The stored name swaps its ".123" suffix for ".jpg". The path is that of the
				// built file, not of the temporary one.
				strPictureName = strPictureName.replace(".123", ".jpg");
				String strPath = result.getAbsolutePath();
				
				PictureInfo pictureInfo = new PictureInfo();
				pictureInfo.setUserID4App(userInfo.getUserID4App());
				pictureInfo.setName(strPictureName);
				pictureInfo.setPath(strPath);
				// Code 6655 appends a new photo. Any other code is treated as an index into
				// mListPhoto1 and replaces the photo at that index.
				if (mRequestCode == 6655){
					mListPhoto1.add(pictureInfo);
				} else{
					mListPhoto1.set(mRequestCode, pictureInfo);
				}

				// The display list is the photos followed by one empty PictureInfo, which the grid
				// shows as its add slot.
				List<PictureInfo> listData = new ArrayList<PictureInfo>();
				PictureInfo pictureInfo1 = new PictureInfo();
				if (null!=mListPhoto1) {
					listData.addAll(mListPhoto1);
				}
				listData.add(pictureInfo1);

				mAdapter4Photo.setData(listData);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Validates the form in onPreExecute, rebuilds and uploads the record list in doInBackground,
	 * and reports the outcome in onPostExecute. Every failed check shows a toast and throws; the
	 * catch then calls cancel(true), so neither of the later steps runs.
	 */
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean>{
		private String strPeople=null;
		private String strRemark =  null;
		private String strType = null;
		private long mLDate;
		/* 错误描述 */
		private String error = null;

		@Override
		protected void onPreExecute() {
			try{
			/* 检查参数 */
			Object objDate = mLayoutDate.getTag();
			if (objDate == null) {
				Toast.makeText(mBaseContext, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			mLDate = (Long) objDate;
			if(mLDate<mLDateRecvChild) {
				Toast.makeText(mBaseContext, getString(R.string.visit_immune_date_no_recv_child), Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			// Rejects the chosen date when GetTomorrowData returns false for it against the
			// current time.
			boolean bTomorrow = mBusiness.GetTomorrowData(mLDate, MTimeManager.getCurrentTime(mBaseContext));
			if (!bTomorrow) {
				Toast.makeText(mBaseContext, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT)
					.show();
				throw new Exception("");
			}
			
			 if (selectedPlan == null){  //校验计划
			    Toast.makeText(mBaseContext, "请选择免疫计划", Toast.LENGTH_SHORT).show();
			    throw new Exception("");
			}
			// 校验免疫用量
			if (mMapNumber == null || mMapNumber.isEmpty()) {
				Toast.makeText(mBaseContext, "请输入免疫用量", Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			// 校验照片
			
			if (NullUtil.isNull(mListPhoto1)) {
				Toast.makeText(mBaseContext, "请上传免疫照片", Toast.LENGTH_SHORT).show();
				throw new Exception("");
			}
			
			//校验数量
			if (mListData != null && !mListData.isEmpty()) {
				for (StockRecord record : mListData) {
					String id = record.getId();
					Double number = mMapNumber.get(id);
					VisitImmuneRecord visitImmuneRecord = mMapRecordOld.get(id);
					double d1 = 0.0;
					double d2 = Arith.parseD(record.getAmount());
					if (visitImmuneRecord!=null) {
						d1 = Arith.parseD(visitImmuneRecord.getAmount());
					}
					if (number != null && Arith.sub(number, Arith.add(d2, d1)) > 0.000005) {// 免疫量大于可免疫量
						Toast.makeText(mBaseContext, record.getFeedname() + "免疫量已超出可免疫量,请重新输入",
								Toast.LENGTH_SHORT).show();
						throw new Exception("");
					}
				}
			}
			// The text fields are read here on the UI thread so the background step does not touch
			// views.
			strPeople=mEditPeople.getText().toString();
			strRemark = mEditTextRemark.getText().toString();
			showWaitingDialog(false);
			}catch (Exception e){
				e.printStackTrace();
				cancel(true);
			}

		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			try {
				List<VisitImmuneRecord> listRecord = new ArrayList<VisitImmuneRecord>();
				UserInfo info = mBusiness.GetUserInfo();
				/* 获得配置参数 */
				String strFunction4Store = "MY";
				// This local strDstatus hides the field of the same name. It is fetched from the
				// "MY-D-C" config key and falls back to C10 when empty.
				String strDstatus = mBusiness.GetConfigFromServer(String.format("%s-D-C", strFunction4Store));
				if (strDstatus == null || strDstatus.isEmpty()) {
					strDstatus = "C10";
				}

				
				// Every new record takes the mdataid of the first saved record, keeping the whole
				// group under one id.
				String strMdataid = mListRecordold.get(0).getMdataid();
				// Working on a copy leaves mMapRecordOld complete if the upload fails and the user
				// submits again.
				Map<String, VisitImmuneRecord> mapRecordOld = new HashMap<String, VisitImmuneRecord>(mMapRecordOld);
				
				for (StockRecord info2 : mListData) {
					String id = info2.getId();
					Double number = mMapNumber.get(id);//免疫用量
					String strBatch = mMapBatch.get(id);//批号
					VisitImmuneRecord record = mapRecordOld.get(id);
					// Each old record matched to a listed stock item is taken out of a working copy
					// of the map here. Whatever is left after the loop belongs to no listed item and
					// is sent as deleted.
					mapRecordOld.remove(id);
					// A stock item with no saved record becomes a new record only when its amount
					// is above 0.000005. Empty rows produce nothing.
					if (record == null) {

						if (number != null && number > 0.000005) {
							VisitImmuneRecord record2 = new VisitImmuneRecord();
							// number is known to be positive here. It is written with two
							// decimals, so 1.5 becomes "1.50".
							record2.setAmount(String.format("%.02f", ((number==null)?0:number)));
							record2.setBatchnum(strBatch);
							
							record2.setAnimal(mBusiness.GetCurrentAnimalType());
							record2.setBatchcode(mContractInfo.getBatchCode());
							record2.setBirthage(birthAge);
							record2.setContractid(mContractInfo.getId());// eswid
							record2.setCreatedAt(MTimeManager.getCurrentTime(mBaseContext));
							record2.setCreatedBy(info.getUserID());
							record2.setDstatus(strDstatus);
							record2.setFarmerid(mContractInfo.getFarmerid());
							record2.setFarmername(mContractInfo.getFarmerName());
							record2.setFeedingamout(Integer.toString(mNowLeaveNumber));
							record2.setFeedsid(info2.getFeedid());
							record2.setFeedsname(info2.getFeedname());
							record2.setId(mBusiness.BuildVisitImmuneID4Web());
							record2.setImmunedate(mLDate);
							record2.setMainunit(info2.getMainunit());
							record2.setMdataid(strMdataid);
							record2.setPickAmount(info2.getInamount());
							record2.setRemark(strRemark);
							record2.setStockAmount(info2.getAmount());
							record2.setStoreId(info2.getId());// resourceid
							record2.setUserID4App(info.getUserID4App());
							record2.setImmune(selectedPlan.getSpecies());
							record2.setUsemethod(selectedPlan.getUsemethod());
							record2.setImmueunit(selectedPlan.getDosage());
							record2.setPlanid(selectedPlan.getId());
							record2.setPlanname(selectedPlan.getName());
							record2.setProducer(info2.getProducerid());
							record2.setSuplier(info2.getSuplierid());
							// The typed person text fills both the name field and the id field.
							record2.setImmunepersonname(strPeople);
							record2.setImmunepersonid(strPeople);
							listRecord.add(record2);
						}
					} else {

						if (number == null || number < 0.000005) {// 将免疫用量置0,实现删除免疫记录的效果
							// 设置删除标志
							record.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
							// 置为非新增记录
							record.setNewRecord("false");
							listRecord.add(record);
							continue;
						}
						// Updates the saved record in place. Creation fields such as id, creator
						// and creation time stay as they were loaded.
						record.setAmount(String.format("%.02f", ((number==null)?0.0:number)));
						record.setBatchnum(strBatch);
						record.setBirthage(birthAge);
						record.setDstatus(strDstatus);
						record.setImmunedate(mLDate);
						record.setFeedingamout(Integer.toString(mNowLeaveNumber));
						// 置为非新增记录
						record.setNewRecord("false");
						record.setPickAmount(info2.getInamount());
						record.setRemark(strRemark );
						String amout = info2.getAmount();
						double d = 0.0;
						if (amout!=null && !amout.isEmpty()) {
							d = Arith.parseD(amout);
						}
						// Unlike new records, which copy the raw amount string, an updated record
						// stores the remaining stock with two decimals. A null or empty amount
						// becomes "0.00".
						record.setStockAmount(String.format("%.02f", d));

						record.setStoreId(info2.getId());// resourceid
						record.setImmune(selectedPlan.getSpecies());
						record.setUsemethod(selectedPlan.getUsemethod());
						record.setImmueunit(selectedPlan.getDosage());
						record.setPlanid(selectedPlan.getId());
						record.setPlanname(selectedPlan.getName());
						record.setProducer(info2.getProducerid());
						record.setSuplier(info2.getSuplierid());
						record.setImmunepersonname(strPeople);
						record.setImmunepersonid(strPeople);
						listRecord.add(record);

					}
				}
				for(String id: mapRecordOld.keySet()){
					VisitImmuneRecord record= mapRecordOld.get(id);
					//置为删除记录
					record.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
					// 置为非新增记录
					record.setNewRecord("false");
					listRecord.add(record);
				}

				/* 保存数据 */
				VisitImmuneTotal total = new VisitImmuneTotal();
				// The upload carries the record list together with the current photo list.
				total.setListPhoto(mListPhoto1);
				total.setListRecord(listRecord);
				/* 上传免疫记录到服务器 */
				HttpResultBase hResultBase = mBusiness.Y_UploadVisitImmuneRecord(total);
				
				if (hResultBase.isResult()) {
					mBusiness.Y_AddVisitImmuneTotal(total);
					if (mBinder != null) {
						// The picture upload runs on the service's pool and this task does not
						// wait for it.
						mBinder.execute(new Runnable() {
							@Override
							public void run() {
								IBusiness businessManager = MBusinessManager.getInstance();
								businessManager.UploadPicture();
							}
							
						});
					}
				}
				// Kept for onPostExecute, which falls back to a default message when the
				// description is empty.
				error = hResultBase.getErrorDesc();
				return hResultBase.isResult();
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Reached only when an exception is thrown. onPostExecute then shows the default
			// failure text unless an error description was already stored.
			return false;
		}

		/**
		 * On success, returns RESULT_OK and closes the screen. On failure, shows the server's
		 * description or the default text and stays open.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			try {
				if (result) {
					Toast.makeText(mBaseContext, getString(R.string.visit_immune_edit_success), Toast.LENGTH_SHORT).show();
					VisitImmuneEditActivity.this.setResult(Activity.RESULT_OK);
					VisitImmuneEditActivity.this.finish();
				} else {
					if (TextUtils.isEmpty(error)) {// 若无错误描述
						error = getString(R.string.visit_immune_edit_defeat);
					}
					Toast.makeText(mBaseContext, error, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Hides the waiting dialog that onPreExecute showed, whatever the outcome.
				hideWaitingDialog();
			}
		}
	}
	
	/**
	 * Builds one row per stock record. Each row shows the available amount and edit fields for
	 * batch and amount, whose watchers write into mMapBatch and mMapNumber under the record's id.
	 */
	private class Adapter extends MBaseAdapter<StockRecord> {
		private String strDstatus = "C10";
		public Adapter(Activity acitvity,String dstatus) {
			super(acitvity);
			strDstatus = dstatus;
		}

		@Override
		public View getview(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			try {
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(
							R.layout.layout_list_visit_immune_edit, null);
					
					holder.name = (TextView) convertView
						.findViewById(R.id.textView_immune_name);
					
					holder.unitStock = (TextView) convertView
							.findViewById(R.id.textView_stock_unit);
					holder.numberStock = (TextView) convertView
							.findViewById(R.id.textView_stock_number);
					
					holder.unit = (TextView) convertView
							.findViewById(R.id.textView_unit);
					holder.edittext_batch = (EditText) convertView
							.findViewById(R.id.edittext_batch);
					holder.number = (EditText) convertView
							.findViewById(R.id.edittext_number);
					
					holder.layout_batch=(EditLatout) convertView.findViewById(R.id.layout_batch);
					holder.layout = (EditLatout) convertView
							.findViewById(R.id.layout_number);
					
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}

				StockRecord record = listData.get(position);
				Double dNumber = mMapNumber.get(record.getId());
				String batch = mMapBatch.get(record.getId());
				double dNumberOriginal = 0;
				if (dNumber != null) {
				} else {
					dNumber = 0.0;
				}

				String amount = record.getAmount();
				if (amount != null && !amount.isEmpty()) {
					dNumberOriginal = Arith.parseD(amount);
					// Available amount is the remaining stock plus the currently entered amount.
					// At load the entered amount equals the saved one, so remaining "3.5" with
					// saved 1.5 shows 5.00, the same limit TaskSubmit checks.
					dNumberOriginal = Arith.add(dNumberOriginal, dNumber);
				} else {
					dNumberOriginal = dNumber;
				}
				String mainunit = record.getMainunit();//单位
				holder.name.setText(record.getFeedname());
				holder.unitStock.setText("可免疫量"+"("+mainunit+"): ");
				holder.numberStock.setText(String.format("%.02f",dNumberOriginal));
				holder.unit.setText("免疫用量"+"("+mainunit+")");
				holder.edittext_batch.setText(batch);
				// Amounts of zero, or too small to count, are shown as an empty field rather than
				// "0.00".
				if (dNumber > 0.000005) {
					holder.number.setText(String.format("%.02f",dNumber));
				} else {
					holder.number.setText("");
				}
				
				// Each bind hands the row a watcher tied to this position's record. The watcher
				// stores the batch text under the record id, and clearing the text removes the
				// entry.
				holder.layout_batch.setWatCher(new TextWatcher(){

					@Override
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s,
												  int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						try{
						mMapBatch.remove(record.getId());
						String strNumber = s.toString();
						if (strNumber != null && !strNumber.isEmpty()) {
							mMapBatch.put(record.getId(), strNumber);
						}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					
				});
				
				

				// Empty or non-positive input removes the key. TaskSubmit then treats the item as
				// zero, which deletes an existing record or skips a new one.
				holder.layout.setWatCher(new TextWatcher(){

					@Override
					public void onTextChanged(CharSequence s, int start,
											  int before, int count) {
					}

					@Override
					public void beforeTextChanged(CharSequence s,
												  int start, int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						try{
						mMapNumber.remove(record.getId());
						String strNumber = s.toString();
						if (strNumber != null && !strNumber.isEmpty()) {
							// A parse failure is caught below and leaves the key removed.
							double dNumber = Arith.parseD(strNumber);
							if (dNumber > 0.000005) {
								mMapNumber.put(record.getId(), dNumber);
							}
						}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
					
				});
			} catch (Exception e) {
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
			
			public EditLatout layout_batch=null;
			public EditLatout layout = null;
		}
	}
	
	
	/**
	 * Fetches the age and in-stock count for the contract at selectedTime, then writes both into
	 * the form. The waiting dialog is hidden in every outcome.
	 */
	private class TaskInitAge extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			showWaitingDialog(false);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean flag = true;
			
			try {
				
				Date date = new Date(selectedTime);

			    // The query is made with the chosen time formatted as yyyy-MM-dd HH:mm:ss.
			    httpResultAge = mBusiness.getInspectionsInit(String.valueOf(20), mContractIDInput,
						sdf.format(date));

			} catch (Exception e) {
				e.printStackTrace();
				flag = false;
			}
			return flag;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			try {
				// A failed request throws into the catch, which skips all view updates.
				if (!result) {
					throw new Exception("");
				}

				if (httpResultAge.isResult()) {

					if (httpResultAge.getData() != null &&!httpResultAge.getData().isEmpty()) {

						// Only the first returned item is read. An empty age clears the field and
						// sets birthAge to 0.
						String age = httpResultAge.getData().get(0).getAge();

						if (TextUtils.isEmpty(age)) {
							birthAge = 0;
							mConfigAge.setView("");
							mLayoutAge.setConfig(mConfigAge);
						} else {
							// parseInt throws on a non-numeric age. The catch then skips the rest
							// and the finally still hides the dialog.
							birthAge = Integer.parseInt(age);
							mConfigAge.setView(Integer.toString(birthAge));
							mLayoutAge.setConfig(mConfigAge);
						}
						//在栏量
						String strCunlanAmount = httpResultAge.getData().get(0).getCunlanamount();
						// An empty in-stock count becomes 0.
						livesStock = Integer.parseInt(TextUtils.isEmpty(strCunlanAmount) ? "0" : strCunlanAmount);
					} else {
						Toast.makeText(VisitImmuneEditActivity.this, "获取日龄失败", Toast.LENGTH_SHORT).show();
						
					}
					/* 在栏量 */
					mConfigNumber.setView(String.valueOf(livesStock));
					mLayoutNumber.setConfig(mConfigNumber);
					
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}

			super.onPostExecute(result);

		}

	}

	/**
	 * Wires the click listeners, loads all data in the background, then fills the form.
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			try {
				/* 监听 */
				mImageViewLeft.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Back also returns RESULT_OK, even when nothing was saved.
						VisitImmuneEditActivity.this.setResult(Activity.RESULT_OK);
						VisitImmuneEditActivity.this.finish();
					}
				});
				
				mButtonSubmit.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						if (mbCanModify) {
							// Prevents a second confirm dialog. The dialog is not cancelable, so
							// one of its buttons always runs and resets mBuilder.
							if (mBuilder != null) {
								return;
							}
							mBuilder = new android.app.AlertDialog.Builder(mBaseContext);
							AlertDialog dialog = mBuilder
								.setTitle(getString(R.string.static_remind))
								.setMessage(getString(R.string.static_remind_save_info))
								.setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										mBuilder = null;
										new TaskSubmit().execute();
									}
								}).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog, int which) {
										mBuilder = null;
									}
								}).setCancelable(false).create();
							dialog.show();
						} else {
							Toast.makeText(mBaseContext, "当前状态不允许修改", Toast.LENGTH_SHORT).show();
						}
					}
				});
				
				mImageViewRight.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// Marks every saved record as deleted and not new, then uploads them
						// together with the photos, following the same upload, local save and
						// picture queue steps as TaskSubmit.
						new AsyncTask<Void, Integer, Boolean>() {
							private String error = null;
							VisitImmuneTotal visitImmuneTotal;

							@Override
							protected void onPreExecute() {
								super.onPreExecute();

								try {
									visitImmuneTotal = new VisitImmuneTotal();
									if (mListRecordold != null && !mListRecordold.isEmpty()) {
										for (VisitImmuneRecord record : mListRecordold) {
											record.setNewRecord("false");
											// 置为删除状态
											record.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
										}
									}
									visitImmuneTotal.setListRecord(mListRecordold);
									visitImmuneTotal.setListPhoto(mListPhoto1);
									showWaitingDialog(false);
								} catch (Exception e) {
									e.printStackTrace();
									cancel(true);//取消异步任务，不再调运doinBackground和onpostExcute方法
									hideWaitingDialog();
								}
							}

							@Override
							protected Boolean doInBackground(Void... params) {
								try {
									/* 上传免疫记录到服务器 */
									HttpResultBase result = mBusiness.Y_UploadVisitImmuneRecord(visitImmuneTotal);
									if (result.isResult()) {
										mBusiness.Y_AddVisitImmuneTotal(visitImmuneTotal);
										if (mBinder != null) {
											mBinder.execute(new Runnable() {
												@Override
												public void run() {
													IBusiness businessManager = MBusinessManager.getInstance();
													businessManager.UploadPicture();
												}

											});
										}
									}
									error = result.getErrorDesc();
									return result.isResult();
								} catch (Exception e) {
									e.printStackTrace();
								}

								return false;
							}

							@Override
							protected void onPostExecute(Boolean result) {
								super.onPostExecute(result);

								try {
									if (result) {
										Toast.makeText(VisitImmuneEditActivity.this, "删除免疫记录成功", Toast.LENGTH_SHORT).show();
										VisitImmuneEditActivity.this.setResult(Activity.RESULT_OK);
										VisitImmuneEditActivity.this.finish();
									} else {
										if (TextUtils.isEmpty(error)) {// 若无错误描述
											error = "删除免疫记录失败";
										}
										Toast.makeText(mBaseContext, error, Toast.LENGTH_SHORT).show();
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

				// Hidden in the finally of onPostExecute.
				showWaitingDialog(false);
			} catch (Exception e) {
				e.printStackTrace();
				cancel(true);//取消异步任务，不再调运doinBackground和onpostExcute方法
			}

		}

		
		/**
		 * Loading order matters: the contract and its state come first, then the minimum receive
		 * date, the stock download, the saved total, the stock list built against the saved
		 * records, and finally the immune plans. It returns true only when every step succeeds.
		 */
		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean bFlag = false;
			try {
				/* 查询底层数据 */
				mContractInfo = mBusiness.Y_GetContract(mContractIDInput);
				mContractState = mBusiness.D_GetContractState(mContractIDInput);
				// The current stock count is parsed with PaseInt only when the state value is
				// non-empty; otherwise it stays 0.
				String strAmount = mContractState.getSitem005();
				if (strAmount != null && !strAmount.isEmpty()) {
					mNowLeaveNumber = mBusiness.PaseInt(strAmount);// 当前数量
				}
				
				/* 最小接子日期 */
				mLDateRecvChild = mBusiness.GetRecvChildData(mContractInfo, mBaseContext);
				mLDateRecvChild = mBusiness.GetTodayData(mLDateRecvChild);
				/* 下载物料信息 */
				mBusiness.Y_DownloadStockRecord(mContractInfo.getFarmerid(), mContractIDInput, lTimeInActivity);
				/* 查询合同物料信息 */
				mMapStockChange = new HashMap<String, StockRecord>();
				mListStockChange = new ArrayList<StockRecord>();
				mMapNumber = new HashMap<String, Double>();
				mMapBatch = new HashMap<String, String>();

				// 查询免疫总表数据
				 List<VisitImmuneTotal> listTotal =
				 mBusiness.GetVisitImmuneTotalBymdataID(mContractInfo.getId(), mDataIDInput);
				 // Only the first returned total is used, and its records are indexed by store id.
				 if(listTotal!= null && !listTotal.isEmpty()){
					 mMapRecordOld = new HashMap<String, VisitImmuneRecord>();
					 VisitImmuneTotal total = listTotal.get(0);
					 mListRecordold = total.getListRecord();
					 if(mListRecordold != null && !mListRecordold.isEmpty()){
						 for(VisitImmuneRecord record : mListRecordold){
								String storeId = record.getStoreId();
								mMapRecordOld.put(storeId, record);
						 }
					 }
					 mListPhoto1 = total.getListPhoto();
					 if(mListPhoto1 == null){
						 mListPhoto1 = new ArrayList<PictureInfo>();
					 }
				 }
				
				 //配置信息
				 mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, mListRecordold.get(0).getImmunedate());
				 
				List<StockRecord> listData = mBusiness.Y_GetStockRecord(mContractInfo.getId(),
						30);
				mListData = new ArrayList<StockRecord>();
				if (listData != null && !listData.isEmpty()) {
					// Items with a saved record are always listed, seeded with their saved amount
					// and batch. Other items are listed only when their remaining amount is above
					// 0.000005. Example: remaining 0 with no saved record is hidden, while
					// remaining 0 with a saved 2.0 is shown with 2.00 available.
					for (StockRecord record : listData) {
						
						String id = record.getId();
						record.getConvertUnits();
						
						double d = 0;
						VisitImmuneRecord now_record = mMapRecordOld.get(id);
						if (now_record != null) {// 查询此品项是否有变化
							String batch = now_record.getBatchnum();
							String strNumber = now_record.getAmount();
							
							if (strNumber != null && !strNumber.isEmpty()) {
								d = Arith.parseD(strNumber);
								mMapNumber.put(id, d);//免疫用量
							}
							if(TextUtils.isEmpty(batch)){
								batch = "";
							}
							mMapBatch.put(id, batch);//批号
							mListData.add(record);
							mMapStockChange.put(id, record);
							mListStockChange.add(record);
							continue;
						}else {
							double diResidual = Arith.parseD(record.getAmount());
							if (diResidual > 0.000005) {
								mListData.add(record);
								mMapStockChange.put(id, record);
								mListStockChange.add(record);
							}
						}
						
					}
				}
				
				httpResultImmunePlan = mBusiness.getImmunePlans(mContractIDInput);
				
				bFlag = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return bFlag;
		}

		/**
		 * Finishes the screen when the contract failed to load. Otherwise it applies the delete
		 * permission, fills every field from the first saved record, sets up the plan dropdown and
		 * attaches the stock and photo adapters.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			try {
				strDstatus = "C10";
				if (mContractInfo == null) {// 初始化失败关闭
					Toast.makeText(mBaseContext, "初始化失败", Toast.LENGTH_SHORT).show();
					VisitImmuneEditActivity.this.finish();
					
				}
				// The current time is the fallback for the date field when there are no saved
				// records.
				long longTime = MTimeManager.getCurrentTime(VisitImmuneEditActivity.this);
				if (mListRecordold != null && !mListRecordold.isEmpty()) {
					VisitImmuneRecord recordItem = mListRecordold.get(0);
					longTime = recordItem.getImmunedate();
					strDstatus = recordItem.getDstatus();
				}
				
				/* 权限控制 */
				String delteStr = String
					.format("%s-M-D-C-%s", "MY", strDstatus);// 删除功能权限
				Log.d("cc", "deleteStr= "+delteStr);
				mbCanDelete = mBusiness.IsFunctionEnable(delteStr);
				if (mbCanDelete) {
					mImageViewRight.setVisibility(View.VISIBLE);
				} else {
					mImageViewRight.setVisibility(View.GONE);
				}
				mImageViewRight.setVisibility(View.GONE);// 删除功能暂时屏蔽
				
				/* 初始化界面显示数据 */
				mConfigDate.setView(longTime);//免疫日期
				mConfigDate.setFocus(true);
				mConfigDate.setImageID(1);
				// Fires when the date changes. It copies the new date from the layout's tag and
				// reruns TaskInitAge to refresh age and in-stock count.
				mConfigDate.setmRunnable(new Runnable() {
					@Override
					public void run() {//日期改变后重新获取日龄
						selectedTime = (long) mLayoutDate.getTag();
						new TaskInitAge().execute();
					}
				});
				mLayoutDate.setConfig(mConfigDate);
				
				VisitImmuneRecord record = mListRecordold.get(0);
				// 合同批次号
				mConfigContract.setView(mContractInfo.getBatchCode());
				mLayoutContract.setConfig(mConfigContract);
				
				
				//日龄
				birthAge= record.getBirthage();
				mConfigAge.setView(Integer.toString(birthAge));
				mLayoutAge.setConfig(mConfigAge);
				
				// 在栏量
				String strNowLeaveNumber = record.getFeedingamout();
				if (TextUtils.isEmpty(strNowLeaveNumber)) {
					livesStock = 0;
				} else {
					// parseInt throws on non-numeric text, which skips every step after this one;
					// the finally still hides the dialog.
					livesStock = Integer.parseInt(strNowLeaveNumber);
				}
				mConfigNumber.setView(String.valueOf(livesStock));
				mLayoutNumber.setConfig(mConfigNumber);

				// 备注
				mEditTextRemark.setText(record.getRemark());
				// 防疫人员
				mEditPeople.setText(record.getImmunepersonname());
				
				Log.d("cc", "record.getImmune()="+record.getImmune());
				
				/* 下拉配置免疫计划 */
				 
				mListPlan = new ArrayList<Option>();
				mMapPlan = new HashMap<String, HttpResultImmunePlan.Data>();
				if (httpResultImmunePlan.isResult()) {
					if (httpResultImmunePlan.getData() != null && !httpResultImmunePlan.getData().isEmpty() ) {
						for (HttpResultImmunePlan.Data data2 : httpResultImmunePlan.getData()) {
							Option option = new Option();
							option.setId(data2.getId());
							option.setName(data2.getName());
							mListPlan.add(option);
							mMapPlan.put(data2.getId(), data2);
							// Plans are matched to the saved record by name, not id. If several
							// plans share the name, the last one wins.
							if (data2.getName().equals(record.getPlanname()))   {
				                 mPlan = option;
				                 selectedPlan = data2;
			                   }
						}
						//默认选中第一条
						if (selectedPlan == null){
			                mPlan = mListPlan.get(0);
				            selectedPlan = mMapPlan.get(mPlan.getId());
				        }
						mConfigPlan.setView(mPlan);
						mConfigPlan.setmListData(mListPlan);
						mConfigPlan.setImageID(2);
						// 监听
						mConfigPlan.setCallback(new TextLatout.Callback() {
							@Override
							public void callback(Option data) {
								mPlan = data;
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
				
						
				}else {
					Toast.makeText(VisitImmuneEditActivity.this, "没有相应免疫计划", Toast.LENGTH_SHORT).show();
				}
			}
				
				// Shows the preselected plan's type, dosage and method, since the callback above
				// only runs on later picks.
				if(selectedPlan != null) {
					
					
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
				
				
				
				
				/* 物料信息 */
				Adapter adapter = new Adapter(mBaseContext,strDstatus);
				adapter.setData(mListData);
				mListViewVisitImmune.setAdapter(adapter);
				
				/* 照片上传 */
				List<PictureInfo> listData = new ArrayList<PictureInfo>();
				if (mListPhoto1 == null) {
					mListPhoto1 = new ArrayList<PictureInfo>();
				}
				listData.addAll(mListPhoto1);
				listData.add(new PictureInfo());
				mAdapter4Photo = new Adapter4PhotoAdd(VisitImmuneEditActivity.this);
				mAdapter4Photo.setData(listData);
				
				mGridViewPhoto.setAdapter(mAdapter4Photo);
				// 注册照片监听
				mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}
		
	}
	
	/**
	 * A tap on the trailing add slot opens the camera or album picker. A tap on a photo offers to
	 * show it or delete it.
	 */
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(final AdapterView<?> parent, View view, final int position, long id) {
			if (mAdapter4Photo.isLast(position)) {
				// The add slot's position equals the photo count, so adding stops once
				// C_MAX_PICTURE_NUMBER photos exist.
				if (position >= C_MAX_PICTURE_NUMBER) {
					Toast.makeText(mBaseContext, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				showOption4Picture(parent, new Runnable() {

					@Override
					public void run() {
						// 拍照处理
						mTakePicture = true;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s",
							SystemClock.elapsedRealtime(), "123"));
						// Uses request code 6655, so the result comes back through
						// onActivityResult.
						takePhoto_new(6655,mFilePhoto.getPath());
					}
				}, new Runnable() {

					@Override
					public void run() {
						// 相册处理
						mTakePicture = false;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s",
							SystemClock.elapsedRealtime(), "123"));
						// Passes the current photo list to setPhotoCount before the album opens.
						setPhotoCount(mListPhoto1);
						getPhotoFromAlbum_new(6655);
					}
				});
			} else {
				new AlertDialog.Builder(mBaseContext).setTitle(getString(R.string.alert_title_prompt))
					.setMessage(getString(R.string.alert_message_photo))
					.setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
						}
					}).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// Grid positions before the add slot line up with mListPhoto1 indexes,
							// so position selects the tapped photo.
							PictureInfo pictureInfo = mListPhoto1.get(position);
							Intent intent = new Intent(mBaseContext, ShowPictureActivity.class);
							intent.putExtra("picture", pictureInfo.getPath());

							startActivityForResult(intent, 20);
						}
					}).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							// After removing the photo, rebuilds the display list with its
							// trailing add slot so the grid matches mListPhoto1.
							mListPhoto1.remove(position);

							List<PictureInfo> listData = new ArrayList<PictureInfo>();
							PictureInfo pictureInfo1 = new PictureInfo();
							if (mListPhoto1 != null) {
								listData.addAll(mListPhoto1);
							}
							listData.add(pictureInfo1);

							mAdapter4Photo.setData(listData);
						}
					}).show();
			}
		}
	}
}
