/*
 * Edits one stored piglet pickup record: it loads the record named by the intent, fills the form
 * with it, validates the user's changes, uploads the result and saves it locally. onCreate reads
 * the intent extras, binds the thread-pool service and starts TaskInit. TaskInit loads the
 * contract, the old record and the option lists in the background, then fills the widgets and
 * wires the submit button. Submitting asks for confirmation and then runs TaskSubmit. The three
 * photo grids share mListPhoto1/2/3, and photo picker results come back through onActivityResult
 * under request codes 6655, 8447 and 8703. When the saved status is "C20", the contract's state
 * counters are also recomputed.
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
import android.widget.LinearLayout;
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
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * State falls into three groups: widget references bound in onCreate, data loaded by TaskInit
 * (contract, old record, option lists, dates), and the current selections mFactory, mVariety and
 * mChildType, which the option callbacks change and TaskSubmit reads.
 */
public class SendChildToFarmerActivity_Edit extends BaseActivity{

	/**
	 * Intent extra keys. The record ID is required, as onCreate shows. The contract and feeder web
	 * IDs are passed to the download, contract and feeder lookups in TaskInit and TaskSubmit.
	 */
	public static final String C_PARAM_CONTRACT_ID_4_WEB = "contract_id_4_web";
	public static final String C_PARAM_FEEDER_ID_4_WEB = "feeder_id_4_web";
	public static final String C_PARAM_RECORD_ID = "recvchildID";

	/**
	 * Replaced with a new file under MSystemSetting.C_PATH_IMAGE each time the add cell of any
	 * grid is chosen. It is named from SystemClock.elapsedRealtime() with the extension "123", and
	 * its path is handed to takePhoto_new.
	 */
	private File mFilePhoto = null;
	private Adapter4PhotoAdd mAdapter4Photo = null;
	/**
	 * Set to true when the camera option is chosen and to false when the album option is chosen.
	 */
	private boolean mTakePicture = true;

	/**
	 * Grids and adapters for the receipt ("List") photos and the loss photos. The adapters are
	 * created in TaskInit.onPostExecute and refreshed whenever their photo list changes.
	 */
	private NoScrollGridview mGridViewPhotoLoss = null;
	private NoScrollGridview mGridViewPhotoList = null;
	private Adapter4PhotoAdd mAdapter4PhotoList = null;
	private Adapter4PhotoAdd mAdapter4PhotoLoss = null;
	
	/**
	 * Grid for the main piglet photos, backed by mAdapter4Photo and mListPhoto1.
	 */
	private NoScrollGridview mGridViewPhoto = null;
	private TextView mTextViewCaption = null;
	private Button mButtonSubmit = null;
	private ImageView mImageViewLeft = null;

	/**
	 * Each TextLatout row is driven by the MConfigText beside it. The configs get their initial
	 * values, option lists and callbacks in TaskInit.onPostExecute.
	 */
	private TextLatout mLayoutDate = null;
	private com.valbelio.zhogmanager.util.MConfigText mConfigDate = null;

	private TextLatout mLayoutContract = null;
	private com.valbelio.zhogmanager.util.MConfigText mConfigContract = null;

	private TextLatout mLayoutChildFactory = null;
	private MConfigText mConfigChildFactory = null;

	private TextLatout mLayoutChildVariety = null;
	private MConfigText mConfigChildVariety = null;

	private TextLatout mLayoutChildType = null;
	private MConfigText mConfigChildType = null;

	/**
	 * Numeric inputs. The average-weight field is disabled and kept in step by the text watchers
	 * on the count and total-weight fields.
	 */
	private EditText mEditTextInitAge = null;
	private EditText mEditTextNumber = null;
	private EditText mEditTextWeightSum = null;
	private EditText mEditTextWeightAv = null;

	/**
	 * Set when the service connects and cleared on disconnect. TaskSubmit queues its follow-up
	 * jobs only while this is non-null, so a submit made before the connection skips them.
	 */
	private MThreadPoolService.MBinder mBinder = null;
	private ServiceConnection mServiceConnection = null;
	private IBusiness mBusiness = null;

	/**
	 * Option lists fetched in TaskInit. They are fed to the row configs for selection and also
	 * copied into the id-to-name maps below.
	 */
	private List<Option> mListChildFactory = null;
	private List<Option> mListChildVariety = null;
	private List<Option> mListChildType = null;

	/**
	 * Contract and feeder web IDs taken from the intent. TaskInit and TaskSubmit use them for
	 * every contract or feeder lookup.
	 */
	private String mContractID4WebInput = null;
	private String mFeederID4WebInput = null;
	private ContractInfo mContractInfo = null;
	private Map<String, String> mMapVariety = null;
	private Map<String, String> mMapType = null;

	private EditText mEditTextLossNumber = null;
	private EditText mEditTextLossCause = null;
	/**
	 * The contract award date after it has been shifted through GetTodayBeforeDAta by mBeforeDay.
	 * TaskSubmit refuses any pick date earlier than this value.
	 */
	private long awardDate = 0L;
	/**
	 * Server config value for the key "SM-D-SJ", with "0" when it is empty. Any other value is
	 * shown as the day count in the early-date error message.
	 */
	private String mBeforeDay = null;
	private String mRecordIDInput = null;
	/**
	 * The record being edited, looked up by mRecordIDInput. TaskSubmit takes its
	 * RecvChildRecord4Feeder_Y object, overwrites the fields and submits it inside a new total.
	 */
	private RecvChildTotal4Feeder_Y mTotalOld = null;

	// 核心字段
	private Option mFactory = null;
	private Option mVariety = null;
	private Option mChildType = null;

	/**
	 * Manual-number input. Its row is shown only when the function flag loaded in TaskInit is
	 * enabled, but its text is always read on submit.
	 */
	private EditText mEditTextManualNumber;
	private LinearLayout mlayoutManualNumber;
	private boolean isManualNumber;
	/**
	 * Non-null while the save confirmation dialog is open. Either button clears it, and the submit
	 * click returns early while it is set, so repeated taps cannot stack dialogs.
	 */
	private AlertDialog.Builder mBuilder;

	/**
	 * Taken from the extra "timeincontractActivity", with a default of 1, and passed to
	 * Y_DownloadRecvChildRecord2.
	 */
	private long lTimeInActivity = 0L;
	/**
	 * Lock date read from MSystemSetting.C_MAP_LOCK_TIME under the key "30". Pick dates before it
	 * are rejected on submit.
	 */
	private long lLockDate = 0L;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_send_child_to_farmer_edit_2);

		// 初始化控件
		this.mImageViewLeft = findViewById(R.id.imageView_left);
		this.mTextViewCaption = findViewById(R.id.textView_caption);
		this.mLayoutDate = findViewById(R.id.layout_date);
		this.mConfigDate = new com.valbelio.zhogmanager.util.MConfigText();
		this.mLayoutContract = findViewById(R.id.layout_contract);
		this.mConfigContract = new com.valbelio.zhogmanager.util.MConfigText();
		this.mLayoutChildFactory = findViewById(R.id.layout_child_factory);
		this.mConfigChildFactory = new com.valbelio.zhogmanager.util.MConfigText();
		this.mLayoutChildVariety = findViewById(R.id.layout_child_variety);
		this.mConfigChildVariety = new MConfigText();
		this.mLayoutChildType = findViewById(R.id.layout_child_type);
		this.mConfigChildType = new MConfigText();
		this.mEditTextInitAge = findViewById(R.id.editText_init_age);

		this.mlayoutManualNumber = findViewById(R.id.layout_manual_number);
		this.mEditTextManualNumber = findViewById(R.id.editText_manual_number);

		this.mEditTextNumber = findViewById(R.id.editText_number);
		this.mEditTextWeightSum = findViewById(R.id.editText_weight_sum);
		this.mEditTextWeightAv = findViewById(R.id.editText_weight_av);
		this.mEditTextLossNumber = findViewById(R.id.editText_loss_number);
		this.mEditTextLossCause = findViewById(R.id.editText_loss_cause);
		this.mGridViewPhotoLoss = findViewById(R.id.gridView_loss_photo);
		this.mGridViewPhotoList = findViewById(R.id.gridView_list_photo);
		this.mGridViewPhoto = findViewById(R.id.gridView_photo);
		this.mButtonSubmit = findViewById(R.id.button_submit);
		// The business singleton handles all data access. Both the AsyncTasks and the option
		// callbacks use it.
		this.mBusiness = MBusinessManager.getInstance();

		Intent intent = this.getIntent();
		this.mContractID4WebInput = intent.getStringExtra(C_PARAM_CONTRACT_ID_4_WEB);
		this.mFeederID4WebInput = intent.getStringExtra(C_PARAM_FEEDER_ID_4_WEB);
		this.mRecordIDInput = intent.getStringExtra(C_PARAM_RECORD_ID);

		// Without a record ID there is nothing to edit. finish() only schedules the close, so the
		// code after this block still runs.
		if (this.mRecordIDInput == null || this.mRecordIDInput.isEmpty()) {
			Toast.makeText(this, "初始化失败", Toast.LENGTH_SHORT).show();
			this.finish();
		}

		// The extra "timeincontractActivity" defaults to 1 when it is absent.
		this.lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1L);
		
		// 初始化后台服务
		Intent intent_service = new Intent(this, MThreadPoolService.class);
		intent_service.setAction("service.thread.pool");
		// Keeps the binder so that TaskSubmit can queue background jobs on the thread-pool
		// service.
		this.mServiceConnection = new ServiceConnection() {
			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				mBinder = (MThreadPoolService.MBinder) service;
			}
			@Override
			public void onServiceDisconnected(ComponentName name) {mBinder = null;}
        };
		// BIND_AUTO_CREATE starts the service if it is not running. The matching unbindService is
		// in onDestroy.
		this.bindService(intent_service, this.mServiceConnection, BIND_AUTO_CREATE);
		
		// 执行初始化
		new TaskInit().execute();
	}
	
	@Override
	protected void onDestroy() {
		// Unbinds the service and then drops every widget, list and loaded object reference held
		// by the activity.
		super.onDestroy();
		this.unbindService(this.mServiceConnection);
		this.mListPhoto1 = null;
		this.mListPhoto2 = null;
		this.mListPhoto3 = null;
		this.mFilePhoto = null;
		this.mAdapter4Photo = null;
		this.mTakePicture = false;
		this.mGridViewPhotoLoss = null;
		this.mGridViewPhotoList = null;
		this.mAdapter4PhotoList = null;
		this.mAdapter4PhotoLoss = null;
		this.mGridViewPhoto = null;
		this.mTextViewCaption = null;
		this.mButtonSubmit = null;
		this.mImageViewLeft = null;
		this.mLayoutDate = null;
		this.mConfigDate = null;
		this.mLayoutContract = null;
		this.mConfigContract = null;
		this.mLayoutChildFactory = null;
		this.mConfigChildFactory = null;
		this.mLayoutChildVariety = null;
		this.mConfigChildVariety = null;
		this.mLayoutChildType = null;
		this.mConfigChildType = null;
		this.mEditTextInitAge = null;
		this.mEditTextNumber = null;
		this.mEditTextWeightSum = null;
		this.mEditTextWeightAv = null;
		this.mBinder = null;
		this.mServiceConnection = null;
		this.mBusiness = null;
		this.mListChildFactory = null;
		this.mListChildVariety = null;
		this.mListChildType = null;
		this.mContractID4WebInput = null;
		this.mFeederID4WebInput = null;
		this.mContractInfo = null;
		this.mMapVariety = null;
		this.mMapType = null;
		this.mEditTextLossNumber = null;
		this.mEditTextLossCause = null;
		this.awardDate = 0L;
		this.mBeforeDay = null;
		this.mRecordIDInput = null;
		this.mTotalOld = null;
		this.mFactory = null;
		this.mVariety = null;
		this.mChildType = null;
		this.lTimeInActivity = 0L;
		this.lLockDate = 0L;
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			if (requestCode == 6655){
				if (data != null) {
					fileList1.clear();
					List<LocalMedia> listImages4Result = PictureSelector.obtainMultipleResult(data);
					for (LocalMedia localMedia : listImages4Result){
						String path = localMedia.getPath();
						File file = new File(path);
						fileList1.add(file);
					}
					new TaskPhoto().execute(requestCode,fileList1, this.mAdapter4Photo, "child");
				}
			}
			else if (requestCode == 8447){

				if (data != null) {
					fileList2.clear();
					List<LocalMedia> listImages4Result = PictureSelector.obtainMultipleResult(data);
					for (LocalMedia localMedia : listImages4Result){
						String path = localMedia.getPath();
						File file = new File(path);
						fileList2.add(file);
					}
					new TaskPhoto().execute(requestCode,fileList2, this.mAdapter4PhotoList, "child");
				}

			}
			else if (requestCode == 8703){
				if (data != null) {
					fileList3.clear();
					List<LocalMedia> listImages4Result = PictureSelector.obtainMultipleResult(data);
					for (LocalMedia localMedia : listImages4Result){
						String path = localMedia.getPath();
						File file = new File(path);
						fileList3.add(file);
					}
					new TaskPhoto().execute(requestCode,fileList3, this.mAdapter4PhotoLoss, "child");
				}
			}

		}
		catch (Exception err){
			err.printStackTrace();
		}
	}

	/**
	 * Processes one picked image for the main grid. In the background it builds a photo from the
	 * source file, using a name from BuildPhotoName("child"), and deletes the source. On the UI
	 * thread it wraps the new file in a PictureInfo for the current user and stores it in
	 * mListPhoto1. Parameters are [0] the request code and [1] the source File.
	 */
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
		
		/**
		 * Set from parameter 0. The value 6655 means append; any other value is used as the list
		 * index to replace.
		 */
		private int mRequestCode = -1;

		private String strPictureName;
		@Override
		protected void onPreExecute() {
			SendChildToFarmerActivity_Edit.this.showWaitingDialog(false);
		}

		@SuppressWarnings("ConstantConditions")
		@Override
		protected File doInBackground(Object... strings) {
			File newFile = null;
			File oldFile = null;
			try {
				// A parameter with the wrong type throws ClassCastException. The catch below
				// leaves newFile null, so onPostExecute stops early.
				mRequestCode = (int)strings[0];
				oldFile = (File)strings[1];
				strPictureName = SendChildToFarmerActivity_Edit.this.mBusiness.BuildPhotoName("child");
				newFile = SendChildToFarmerActivity_Edit.this.mBusiness.BuildPhoto(strPictureName, oldFile);
			}
			catch (Exception err) {
				err.printStackTrace();
			}
			finally {
				// The source file is deleted in the finally block whether or not BuildPhoto
				// succeeded, so a failed build loses the source image.
				if (null != oldFile && oldFile.isFile() && oldFile.exists()){
					oldFile.delete();
				}
			}
			return newFile;
		}

		@Override
		protected void onPostExecute(File newFile) {
			try {
				SendChildToFarmerActivity_Edit.this.hideWaitingDialog();
				// A null result from the background step ends here. The waiting dialog has already
				// been hidden and the list is left unchanged.
				if (null == newFile) {
					throw new Exception("param file is invalie");
				}
				UserInfo info_user = SendChildToFarmerActivity_Edit.this.mBusiness.GetUserInfo();
				if (null == info_user) {
					throw new Exception("user info is invalid");
				}
				// Only the stored name changes its extension from ".123" to ".jpg". The path stays
				// the absolute path of the file BuildPhoto produced.
				strPictureName = strPictureName.replace(".123", ".jpg");
				String strPath = newFile.getAbsolutePath();
				PictureInfo info_picture = new PictureInfo();
				info_picture.setUserID4App(info_user.getUserID4App());
				info_picture.setName(strPictureName);
				info_picture.setPath(strPath);

				// 6655 appends a new photo. Any other code is treated as the position of an
				// existing photo to replace.
				if(mRequestCode == 6655){
					SendChildToFarmerActivity_Edit.this.mListPhoto1.add(info_picture);
				}else {
					SendChildToFarmerActivity_Edit.this.mListPhoto1.set(mRequestCode, info_picture);
				}

				// The adapter gets a copy of the list plus one empty PictureInfo as the trailing
				// "add" cell, so mListPhoto1 itself never holds that placeholder.
				List<PictureInfo> listTemp = new ArrayList<>();
				PictureInfo info_last = new PictureInfo();
				if (null != SendChildToFarmerActivity_Edit.this.mListPhoto1) {
					listTemp.addAll(SendChildToFarmerActivity_Edit.this.mListPhoto1);
				}
				listTemp.add(info_last);
				SendChildToFarmerActivity_Edit.this.mAdapter4Photo.setData(listTemp);
			}
			catch (Exception err) {
				err.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as TaskDealPhoto, but for the receipt photos: request code 8447 appends to
	 * mListPhoto2, and mAdapter4PhotoList is refreshed with a trailing blank cell.
	 */
	private class TaskDealPhotoChildTable extends AsyncTask<Object, Integer, File> {

		private int mRequestCode = -1;

		private String strPictureName;
		@Override
		protected void onPreExecute() {
			SendChildToFarmerActivity_Edit.this.showWaitingDialog(false);
		}

		@SuppressWarnings("ConstantConditions")
		@Override
		protected File doInBackground(Object... strings) {
			File newFile = null;
			File oldFile = null;
			try {
				mRequestCode = (int)strings[0];
				oldFile = (File) strings[1];
				strPictureName = SendChildToFarmerActivity_Edit.this.mBusiness.BuildPhotoName("child");
				newFile = SendChildToFarmerActivity_Edit.this.mBusiness.BuildPhoto(strPictureName, oldFile);
			}
			catch (Exception err) {
				err.printStackTrace();
			}
			finally {
				// The source image is removed whether or not the built copy exists.
				if (null != oldFile && oldFile.isFile() && oldFile.exists()){
					oldFile.delete();
				}
			}
			return newFile;
		}

		@Override
		protected void onPostExecute(File newFile) {
			try {
				SendChildToFarmerActivity_Edit.this.hideWaitingDialog();
				if (null == newFile) {
					throw new Exception("param file is invalie");
				}
				UserInfo info_user = SendChildToFarmerActivity_Edit.this.mBusiness.GetUserInfo();
				if (null == info_user) {
					throw new Exception("user info is invalid");
				}
				strPictureName = strPictureName.replace(".123", ".jpg");
				String strPath = newFile.getAbsolutePath();
				PictureInfo info_picture = new PictureInfo();
				info_picture.setUserID4App(info_user.getUserID4App());
				info_picture.setName(strPictureName);
				info_picture.setPath(strPath);

				// 8447 appends; any other value is used as an index into mListPhoto2.
				if(mRequestCode == 8447){
					SendChildToFarmerActivity_Edit.this.mListPhoto2.add(info_picture);
				}else {
					SendChildToFarmerActivity_Edit.this.mListPhoto2.set(mRequestCode, info_picture);
				}

				List<PictureInfo> listTemp = new ArrayList<>();
				PictureInfo info_last = new PictureInfo();
				if (null != SendChildToFarmerActivity_Edit.this.mListPhoto2) {
					listTemp.addAll(SendChildToFarmerActivity_Edit.this.mListPhoto2);
				}
				listTemp.add(info_last);
				SendChildToFarmerActivity_Edit.this.mAdapter4PhotoList.setData(listTemp);
			}
			catch (Exception err) {
				err.printStackTrace();
			}
		}
	}

	/**
	 * Same flow as TaskDealPhoto, but for the loss photos: request code 8703 appends to
	 * mListPhoto3, and mAdapter4PhotoLoss is refreshed with a trailing blank cell.
	 */
	private class TaskDealPhotoLoss extends AsyncTask<Object, Integer, File> {

		private int mRequestCode = -1;

		private String strPictureName;
		@Override
		protected void onPreExecute() {
			SendChildToFarmerActivity_Edit.this.showWaitingDialog(false);
		}

		@SuppressWarnings("ConstantConditions")
		@Override
		protected File doInBackground(Object... strings) {
			File newFile = null;
			File oldFile = null;
			try {
				mRequestCode = (int)strings[0];
				oldFile = (File) strings[1];
				strPictureName = SendChildToFarmerActivity_Edit.this.mBusiness.BuildPhotoName("child");
				newFile = SendChildToFarmerActivity_Edit.this.mBusiness.BuildPhoto(strPictureName, oldFile);
			}
			catch (Exception err) {
				err.printStackTrace();
			}
			finally {
				if (null != oldFile && oldFile.isFile() && oldFile.exists()){
					oldFile.delete();
				}
			}
			return newFile;
		}

		@Override
		protected void onPostExecute(File newFile) {
			try {
				SendChildToFarmerActivity_Edit.this.hideWaitingDialog();
				if (null == newFile) {
					throw new Exception("param file is invalie");
				}
				UserInfo info_user = SendChildToFarmerActivity_Edit.this.mBusiness.GetUserInfo();
				if (null == info_user) {
					throw new Exception("user info is invalid");
				}
				strPictureName = strPictureName.replace(".123", ".jpg");
				String strPath = newFile.getAbsolutePath();
				PictureInfo info_picture = new PictureInfo();
				info_picture.setUserID4App(info_user.getUserID4App());
				info_picture.setName(strPictureName);
				info_picture.setPath(strPath);

				// 8703 appends; any other value is used as an index into mListPhoto3.
				if(mRequestCode == 8703){
					SendChildToFarmerActivity_Edit.this.mListPhoto3.add(info_picture);
				}else {
					SendChildToFarmerActivity_Edit.this.mListPhoto3.set(mRequestCode, info_picture);
				}

				List<PictureInfo> listTemp = new ArrayList<>();
				PictureInfo info_last = new PictureInfo();
				if (null != SendChildToFarmerActivity_Edit.this.mListPhoto3) {
					listTemp.addAll(SendChildToFarmerActivity_Edit.this.mListPhoto3);
				}
				listTemp.add(info_last);
				SendChildToFarmerActivity_Edit.this.mAdapter4PhotoLoss.setData(listTemp);
			}
			catch (Exception err) {
				err.printStackTrace();
			}
		}
	}
	
	/**
	 * Saves the edited record in three phases. onPreExecute validates the form on the UI thread
	 * and copies parsed values into the fields below. doInBackground builds, uploads and stores
	 * the record, and for status "C20" updates the contract state. onPostExecute reports the
	 * result. A validation failure shows a toast, focuses the offending field and throws an empty
	 * Exception. The catch then hides the dialog and cancels the task before its background work
	 * starts.
	 */
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
		
		/**
		 * Filled from ReturnErrorMessage when the upload returns a non-zero code. onPostExecute
		 * shows it instead of the generic failure text.
		 */
		String mErrorCode = "";
		long mLDate;
		String strManualNumber;
		int iinitage;
		int inumber;
		double dweightSum;
		double dweightAv;
		String strLossNumber;
		int iLossNumber;
		String strLossCause;

		private RecvChildTotal4Feeder_Y mTotal4Feeder;

		@Override
		protected void onPreExecute() {
			try {
				SendChildToFarmerActivity_Edit.this.showWaitingDialog(false);
				// 接收日期
				Object obj_date = SendChildToFarmerActivity_Edit.this.mLayoutDate.getTag();
				if (null == obj_date) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, SendChildToFarmerActivity_Edit.this.getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
					SendChildToFarmerActivity_Edit.this.mLayoutDate.requestFocus();
					throw new Exception("");
				}
				// The date row's tag holds the picked date as a boxed long. The cast throws if the
				// tag holds any other type, and the catch then cancels the submit.
				mLDate = (long)obj_date;

				long lDateToday = MTimeManager.getCurrentTime(SendChildToFarmerActivity_Edit.this);
				// GetTomorrowData compares the pick date with the current time from MTimeManager.
				// A false result rejects the date with the "no tomorrow" message.
				boolean b = SendChildToFarmerActivity_Edit.this.mBusiness.GetTomorrowData(mLDate, lDateToday);
				if (!b) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, SendChildToFarmerActivity_Edit.this.getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
					SendChildToFarmerActivity_Edit.this.mLayoutDate.requestFocus();
					throw new Exception("");
				}

				// Dates before the lock date are refused. The toast shows the lock date formatted
				// as yyyy-MM-dd.
				if (mLDate < lLockDate) {
					String strDate = SendChildToFarmerActivity_Edit.this.mBusiness.DateLong2String("yyyy-MM-dd", SendChildToFarmerActivity_Edit.this.lLockDate);
					Toast.makeText(mBaseContext, strDate+ "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				// 与合同日期进行比对
				if (mLDate < SendChildToFarmerActivity_Edit.this.awardDate) {
					if (SendChildToFarmerActivity_Edit.this.mBeforeDay != null && !SendChildToFarmerActivity_Edit.this.mBeforeDay.equals("0")) {
						Toast.makeText(SendChildToFarmerActivity_Edit.this, String.format("领苗时间不能早于合同签订之前%s天", SendChildToFarmerActivity_Edit.this.mBeforeDay), Toast.LENGTH_SHORT).show();
					} else {
						Toast.makeText(SendChildToFarmerActivity_Edit.this, "领苗时间不能早于合同签订时间", Toast.LENGTH_SHORT).show();
					}
					throw new Exception("");
				}

				// 接收核心字段
				if (null == mFactory) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, SendChildToFarmerActivity_Edit.this.getString(R.string.static_please_select_child_factory), Toast.LENGTH_SHORT).show();
					SendChildToFarmerActivity_Edit.this.mLayoutChildFactory.requestFocus();
					throw new Exception("");
				}

				if (mVariety == null) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, "请选择猪苗品种", Toast.LENGTH_SHORT).show();
					SendChildToFarmerActivity_Edit.this.mLayoutChildVariety.requestFocus();
					throw new Exception("");
				}

				if (mChildType == null) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, "请选择猪苗类型", Toast.LENGTH_SHORT).show();
					SendChildToFarmerActivity_Edit.this.mLayoutChildType.requestFocus();
					throw new Exception("");
				}

				String strInitAge = SendChildToFarmerActivity_Edit.this.mEditTextInitAge.getText().toString();
				if (null == strInitAge || strInitAge.isEmpty()) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, SendChildToFarmerActivity_Edit.this.getString(R.string.recv_4_please_input_age), Toast.LENGTH_SHORT).show();
					SendChildToFarmerActivity_Edit.this.mEditTextInitAge.requestFocus();
					throw new Exception("");
				}
				// Age goes through PaseInt, and any result of 0 or less is rejected. The same rule
				// applies to the count below.
				iinitage = SendChildToFarmerActivity_Edit.this.mBusiness.PaseInt(strInitAge);
				if (iinitage <= 0) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, SendChildToFarmerActivity_Edit.this.getString(R.string.recv_child_factory_init_age_error), Toast.LENGTH_SHORT).show();
					SendChildToFarmerActivity_Edit.this.mEditTextInitAge.requestFocus();
					throw new Exception("");
				}
				String strNumber = SendChildToFarmerActivity_Edit.this.mEditTextNumber.getText().toString();
				if (null == strNumber || strNumber.isEmpty()) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, "请输入领苗数量", Toast.LENGTH_SHORT).show();
					SendChildToFarmerActivity_Edit.this.mEditTextNumber.requestFocus();
					throw new Exception("");
				}
				inumber = SendChildToFarmerActivity_Edit.this.mBusiness.PaseInt(strNumber);
				if (inumber <= 0) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, "领苗数量不能为 0 ", Toast.LENGTH_SHORT).show();
					SendChildToFarmerActivity_Edit.this.mEditTextNumber.requestFocus();
					throw new Exception("");
				}
				String strWeightSum = SendChildToFarmerActivity_Edit.this.mEditTextWeightSum.getText().toString();
				if (null == strWeightSum || strWeightSum.isEmpty()) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, "请输入领苗总重量", Toast.LENGTH_SHORT).show();
					SendChildToFarmerActivity_Edit.this.mEditTextWeightSum.requestFocus();
					throw new Exception("");
				}
				// Double.parseDouble throws on text such as "."; the catch cancels the submit
				// without a toast.
				dweightSum = Double.parseDouble(strWeightSum);
				if (dweightSum <= 0) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, "领苗总重量不能为 0 ", Toast.LENGTH_SHORT).show();
					SendChildToFarmerActivity_Edit.this.mEditTextWeightSum.requestFocus();
					throw new Exception("");
				}
				String weightAv = SendChildToFarmerActivity_Edit.this.mEditTextWeightAv.getText().toString();
				// The average is not entered by the user; the watchers fill it. An empty value
				// cancels the submit silently.
				if (null == weightAv || weightAv.isEmpty()) {throw new Exception("");}
				dweightAv = Double.parseDouble(weightAv);
				strLossNumber = SendChildToFarmerActivity_Edit.this.mEditTextLossNumber.getText().toString();
				// The loss count is optional, but a count above 0 makes the loss cause required.
				iLossNumber = SendChildToFarmerActivity_Edit.this.mBusiness.PaseInt(strLossNumber);
				strLossCause = SendChildToFarmerActivity_Edit.this.mEditTextLossCause.getText().toString();
				if (iLossNumber > 0) {
					if (TextUtils.isEmpty(strLossCause)) {
						Toast.makeText(SendChildToFarmerActivity_Edit.this, "请输入损耗原因", Toast.LENGTH_SHORT).show();
						SendChildToFarmerActivity_Edit.this.mEditTextLossCause.requestFocus();
						throw new Exception("");
					}
				}

				// At least one receipt photo (mListPhoto2) is required. Main photos and loss
				// photos may be empty.
				if(SendChildToFarmerActivity_Edit.this.mListPhoto2 == null || SendChildToFarmerActivity_Edit.this.mListPhoto2.isEmpty()){
					Toast.makeText(mBaseContext, "请上传猪苗接收单照片", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				strManualNumber = mEditTextManualNumber.getText().toString();

			}
			catch (Exception err) {
				err.printStackTrace();
				SendChildToFarmerActivity_Edit.this.hideWaitingDialog();
				this.cancel(true);
			}
		}

		@SuppressWarnings("ConstantConditions")
		@Override
		protected Boolean doInBackground(Integer... integers) {
			boolean b = false;
			try {
				// 获取用户信息
				UserInfo info_user = SendChildToFarmerActivity_Edit.this.mBusiness.GetUserInfo();

				// 服务器配置
				String strServerConfigKey = String.format("%s-D-C", "DSM");
				// The record status comes from the server config key "DSM-D-C" and falls back to
				// "C10" when it is empty.
				String strServerConfigValue = SendChildToFarmerActivity_Edit.this.mBusiness.GetConfigFromServer(strServerConfigKey);
				if (null == strServerConfigValue || strServerConfigValue.isEmpty()) {
					strServerConfigValue = "C10";
				}
				int iCount4Result = 0;

				// 保存
				this.mTotal4Feeder = new RecvChildTotal4Feeder_Y();
				RecvChildRecord4Feeder_Y info_childrecord = mTotalOld.getRecvChildRecordY();
				if (null == info_childrecord) {info_childrecord = new RecvChildRecord4Feeder_Y();}
				// The old count stands in the stored total only when the old record was counted (C20).
				int iOldNumber = "C20".equalsIgnoreCase(info_childrecord.getDstatus()) ? SendChildToFarmerActivity_Edit.this.mBusiness.PaseInt(info_childrecord.getReallyamount()) : 0;
				// The three photo lists are passed as they are. The adapters' trailing
				// placeholders live only in the display copies, so they are not included.
				this.mTotal4Feeder.setListPhoto(mListPhoto1);
				this.mTotal4Feeder.setListPhotoLoss(mListPhoto3);
				this.mTotal4Feeder.setListPhotoBill(mListPhoto2);
				this.mTotal4Feeder.setRecvChildRecordY(info_childrecord);

				info_childrecord.setManualNumber(this.strManualNumber);

				info_childrecord.setAnimal(SendChildToFarmerActivity_Edit.this.mBusiness.GetCurrentAnimalType());
				info_childrecord.setBrandid(mVariety.getId());
				info_childrecord.setBrandName(mVariety.getName());

				info_childrecord.setCompanyid(mFactory.getId());
				info_childrecord.setCompanyname(mFactory.getName());

				info_childrecord.setContractcode(mContractInfo.getBatchCode());
				info_childrecord.setContractid(mContractInfo.getId());
				info_childrecord.setContractID4App(mContractInfo.getContractID4App());
				info_childrecord.setCreatedAt(MTimeManager.getCurrentTime(SendChildToFarmerActivity_Edit.this));
				// The status stored on the record is read back after the upload to decide whether
				// the contract state must change.
				info_childrecord.setDstatus(strServerConfigValue);
				info_childrecord.setFactoryId(mFactory.getId());
				info_childrecord.setFactoryName(mFactory.getName());
				info_childrecord.setFarmerid(mContractInfo.getFarmerid());
				info_childrecord.setFarmername(mContractInfo.getFarmerName());
				info_childrecord.setFloatceiling(mContractInfo.getPitem068());
				info_childrecord.setFloatlower(mContractInfo.getPitem069());
				info_childrecord.setInitage(iinitage);
				info_childrecord.setSeedingweight(Double.toString(dweightSum));
				info_childrecord.setLossamount(strLossNumber);
				info_childrecord.setLosscause(strLossCause);
				// Loss weight = loss count × average weight. For example, 3 lost at an average of
				// 12.50 gives 37.5.
				info_childrecord.setLossweight(Double.toString(Arith.mul(iLossNumber, dweightAv)));
				info_childrecord.setNewRecord("false");
				info_childrecord.setPickDate(mLDate);
				info_childrecord.setReallyamount(Integer.toString(inumber));
				info_childrecord.setSeedlingprice(mContractInfo.getSeedlingprice());
				info_childrecord.setStandardweight(mContractInfo.getPitem067());
				info_childrecord.setSuplier(mFactory.getName());
				info_childrecord.setSuplierid(mFactory.getId());
				info_childrecord.setUserid(info_user.getUserID());
				info_childrecord.setUserID4App(info_user.getUserID4App());
				info_childrecord.setUsername(info_user.getUserName());
				// The selected child type is saved in the variety fields, while the selected
				// variety goes into the brand fields above.
				info_childrecord.setVarietyid(mChildType.getId());
				info_childrecord.setVarietyName(mChildType.getName());
				info_childrecord.setWeight(String.format("%.02f", dweightAv));
				info_childrecord.setInitage(iinitage);
				// Replaces the animal type set earlier from GetCurrentAnimalType with the
				// contract's own value.
				info_childrecord.setAnimal(mContractInfo.getAnimal());

				// Reloads the full contract total from the contract web ID. Only this copy is
				// saved back if its code changes.
				ContractTotal info_contractTotal = SendChildToFarmerActivity_Edit.this.mBusiness.D_GetContractTotal(SendChildToFarmerActivity_Edit.this.mContractID4WebInput);
				ContractInfo info_contract = info_contractTotal.getContractInfo();
				String strContractCode = info_contract.getBatchCode();
				boolean bTemp = false;
				String strTemp = "";
				// A contract whose code contains "(临时)" gets a new code when the status is "C20".
				// The code is built from the feeder's name and the pick date, then passed through
				// Y_CheckContractCode. The contract's next status comes from the key
				// "DSM-D-A-AF-CT" and defaults to "3". The record keeps the status it was already
				// given.
				if (strServerConfigValue.equals("C20")) {
					if (strContractCode.indexOf("(临时)") != -1) {
						bTemp = true;
						long lPickDate = info_childrecord.getPickDate();
						FeederBaseInfo info_feederBase = SendChildToFarmerActivity_Edit.this.mBusiness.D_GetFeederByFeederID(SendChildToFarmerActivity_Edit.this.mFeederID4WebInput).getBaseInfo();
						String strLastName = info_feederBase.getName();
						String strPickDate = SendChildToFarmerActivity_Edit.this.mBusiness.DateLong2String("yyyy-MM-dd", lPickDate);
						strTemp = SendChildToFarmerActivity_Edit.this.mBusiness.BuildContractCode(strLastName, strPickDate, false);
						strContractCode = SendChildToFarmerActivity_Edit.this.mBusiness.Y_CheckContractCode(strTemp);
						String strConfigKey = String.format("%s-D-A-AF-%s", "DSM", "CT");
						strConfigKey = SendChildToFarmerActivity_Edit.this.mBusiness.GetConfigFromServer(strConfigKey);
						if (null == strConfigKey || strConfigKey.isEmpty()) {
							strConfigKey = Integer.toString(3);
						}
						strServerConfigValue = strConfigKey;
					}
				}
				else {
					strContractCode = info_contract.getBatchCode();
				}
				// The record shares its object with mTotal4Feeder, so the upload below sends this
				// code.
				info_childrecord.setContractcode(strContractCode);

				// 上传到服务器
				int result = SendChildToFarmerActivity_Edit.this.mBusiness.Y_UploadRecvChildRecord2(this.mTotal4Feeder);
				// A non-zero upload result stops here, before the local save and before any
				// contract state change.
				if (result != 0) {
					mErrorCode = SendChildToFarmerActivity_Edit.this.mBusiness.ReturnErrorMessage(result);
					return false;
				}
				b = SendChildToFarmerActivity_Edit.this.mBusiness.Y_AddRecvChildRecord(this.mTotal4Feeder);

				// C20 修改合同对象
				String strConfig = info_childrecord.getDstatus();
				// Contract state is changed only for records saved with status "C20".
				if ("C20".equalsIgnoreCase(strConfig)) {
					ContractState info_state = SendChildToFarmerActivity_Edit.this.mBusiness.D_GetContractState(info_contract.getId());
					// For a temporary contract, the new code and status are written to both the
					// contract (saved with sync status 2) and its state object.
					if (bTemp) {
						info_contract.setBatchCode(strContractCode);
						info_contract.setDstatus(strServerConfigValue);
						info_contract.setNewRecord("false");
						info_contract.setSyncStatus(2);
						SendChildToFarmerActivity_Edit.this.mBusiness.Y_SaveContract(info_contractTotal);
						info_state.setBatchCode(strContractCode);
						info_state.setDstatus(strServerConfigValue);
					}
					strTemp = info_state.getSitem002();
					if (null == strTemp || strTemp.isEmpty()) {
						iCount4Result = 0;
					} else {
						iCount4Result = SendChildToFarmerActivity_Edit.this.mBusiness.PaseInt(strTemp);
					}
					// Replaces the old record's count with this submission's count in the stored
					// Sitem002 total. An empty stored value counts as 0.
					iCount4Result += inumber - iOldNumber;
					info_state.setSitem002(Integer.toString(iCount4Result));
					// 剩余数量
					strTemp = info_state.getSitem010();
					int i = 0;
					if (null == strTemp || strTemp.isEmpty()) {
						i = 0;
					} else {
						i = SendChildToFarmerActivity_Edit.this.mBusiness.PaseInt(strTemp);
					}
					strTemp = info_state.getSitem003();
					int j = 0;
					if (null == strTemp || strTemp.isEmpty()) {
						j = 0;
					} else {
						j = SendChildToFarmerActivity_Edit.this.mBusiness.PaseInt(strTemp);
					}
					// Remaining = total − Sitem010 − Sitem003, with empty values counted as 0. For
					// example, a total of 500 with 10 and 20 gives 470.
					info_state.setSitem005(Integer.toString(iCount4Result - i - j));
					// 比率 (%)
					double dl = Arith.mul(j, 100.00D);
					dl = Arith.div(dl, iCount4Result);

					info_state.setSitem006(String.format("%.04f%%", dl));
					SendChildToFarmerActivity_Edit.this.mBusiness.Y_SaveContractState(info_state);
				}


				// Contract state download and picture upload run on the service's pool only when
				// the binder is connected; otherwise they are not queued.
				if(SendChildToFarmerActivity_Edit.this.mBinder != null){
					SendChildToFarmerActivity_Edit.this.mBinder.execute(new Runnable() {
						@Override
						public void run() {
							// 更新合同信息
							MBusinessManager.getInstance().Y_DownloadContractState();
						}
					});

					SendChildToFarmerActivity_Edit.this.mBinder.execute(new Runnable() {
						@Override
						public void run() {
							MBusinessManager.getInstance().UploadPicture();
						}
					});
				}
				return true;
			}
			catch (Exception err) {
				err.printStackTrace();
			}
			return b;
		}

		@Override
		protected void onPostExecute(Boolean b) {
			try {
				if (null != b && b) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, "修改领苗单成功", Toast.LENGTH_SHORT).show();
					SendChildToFarmerActivity_Edit.this.setResult(RESULT_OK);
					SendChildToFarmerActivity_Edit.this.finish();
				}
				else {
					String errorMessage = "修改领苗单失败";
					if (null != mErrorCode && !mErrorCode.isEmpty()) {
						errorMessage = mErrorCode;
					}
					Toast.makeText(SendChildToFarmerActivity_Edit.this, errorMessage, Toast.LENGTH_SHORT).show();
				}
			}
			catch (Exception err) {
				err.printStackTrace();
			}
			finally {
				SendChildToFarmerActivity_Edit.this.hideWaitingDialog();
			}
		}
	}
	
	/**
	 * Loads everything the form needs. onPreExecute sets the caption and the back button and shows
	 * the waiting dialog. doInBackground fetches the data. onPostExecute fills the widgets and
	 * attaches the listeners, including the submit button.
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {
		@Override
		protected void onPreExecute() {
			try {
				SendChildToFarmerActivity_Edit.this.mTextViewCaption.setText("修改领苗单");
				SendChildToFarmerActivity_Edit.this.mImageViewLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Leaving through the back arrow also reports RESULT_OK.
						SendChildToFarmerActivity_Edit.this.setResult(RESULT_OK);
						SendChildToFarmerActivity_Edit.this.finish();
					}
				});
			}
			catch (Exception err) {
				err.printStackTrace();
				this.cancel(true);
			}
			finally {
				// The dialog is shown in the finally block, so it opens even if the caption setup
				// failed. onPostExecute hides it again.
				SendChildToFarmerActivity_Edit.this.showWaitingDialog(false);
			}
		}

		@SuppressWarnings("ConstantConditions")
		@Override
		protected Boolean doInBackground(Integer... integers) {
			boolean b = false;
			try {
				// The lock date is unboxed from the map, so a missing key "30" throws here and b
				// stays false.
				SendChildToFarmerActivity_Edit.this.lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("30");
				b = SendChildToFarmerActivity_Edit.this.mBusiness.Y_DownloadRecvChildRecord2(SendChildToFarmerActivity_Edit.this.mFeederID4WebInput, SendChildToFarmerActivity_Edit.this.mContractID4WebInput, lTimeInActivity);
				// 是否需要录入领苗手工编号
				SendChildToFarmerActivity_Edit.this.isManualNumber = SendChildToFarmerActivity_Edit.this.mBusiness.IsFunctionEnable("APP-PickupPiglet-ManualNumber");

				if (!b) {throw new Exception("");}
				// 合同对象
				SendChildToFarmerActivity_Edit.this.mContractInfo = SendChildToFarmerActivity_Edit.this.mBusiness.Y_GetContract(SendChildToFarmerActivity_Edit.this.mContractID4WebInput);
				awardDate = SendChildToFarmerActivity_Edit.this.mContractInfo.getAwardDate();
				// 领苗时间不能比合同时间早 -- 配置控制
				String strRegionKey = String.format("%s-D-SJ", "SM");
				SendChildToFarmerActivity_Edit.this.mBeforeDay = SendChildToFarmerActivity_Edit.this.mBusiness.GetConfigFromServer(strRegionKey);
				if (null == SendChildToFarmerActivity_Edit.this.mBeforeDay || SendChildToFarmerActivity_Edit.this.mBeforeDay.isEmpty()) {SendChildToFarmerActivity_Edit.this.mBeforeDay = "0";}
				// The award date is shifted by mBeforeDay days through GetTodayBeforeDAta. This
				// shifted value is the lower bound used on submit.
				awardDate = SendChildToFarmerActivity_Edit.this.mBusiness.GetTodayBeforeDAta(SendChildToFarmerActivity_Edit.this.mBeforeDay, awardDate);
				// 原单据
				SendChildToFarmerActivity_Edit.this.mTotalOld = SendChildToFarmerActivity_Edit.this.mBusiness.Y_GetRecvChildRecordByID(SendChildToFarmerActivity_Edit.this.mRecordIDInput);
				// No stored record for the given ID aborts the load, and onPostExecute then closes
				// the activity.
				if (null == SendChildToFarmerActivity_Edit.this.mTotalOld) {throw new Exception("");}

				// 猪苗厂列表
				SendChildToFarmerActivity_Edit.this.mListChildFactory = mBusiness.Y_GetChildFactoryList();
				// 品种
				SendChildToFarmerActivity_Edit.this.mListChildVariety = SendChildToFarmerActivity_Edit.this.mBusiness.Y_GetVarietyList();
				// Builds id-to-name lookups from the variety list; an empty or null list leaves
				// the map empty.
				SendChildToFarmerActivity_Edit.this.mMapVariety = new HashMap<>();
				if (null != SendChildToFarmerActivity_Edit.this.mListChildVariety && !SendChildToFarmerActivity_Edit.this.mListChildVariety.isEmpty()) {
					for (Option opt : SendChildToFarmerActivity_Edit.this.mListChildVariety) {
						SendChildToFarmerActivity_Edit.this.mMapVariety.put(opt.getId(), opt.getName());
					}
				}
				// 类型
				SendChildToFarmerActivity_Edit.this.mListChildType = mBusiness.Y_GetChildTypeList();
				SendChildToFarmerActivity_Edit.this.mMapType = new HashMap<>();
				if (null != SendChildToFarmerActivity_Edit.this.mListChildType && !SendChildToFarmerActivity_Edit.this.mListChildType.isEmpty()) {
					for (Option opt : SendChildToFarmerActivity_Edit.this.mListChildType) {
						SendChildToFarmerActivity_Edit.this.mMapType.put(opt.getId(), opt.getName());
					}
				}

			}
			catch (Exception err) {
				err.printStackTrace();
			}
			return b;
		}

		@SuppressWarnings("ConstantConditions")
		@Override
		protected void onPostExecute(Boolean b) {
			try {
				// A missing old record is the only condition checked here. The activity closes,
				// and the throw skips all widget setup.
				if (null == SendChildToFarmerActivity_Edit.this.mTotalOld) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, "初始化失败", Toast.LENGTH_SHORT).show();
					SendChildToFarmerActivity_Edit.this.finish();
					throw new Exception("");
				}
				// 获取对象
				SendChildToFarmerActivity_Edit.this.mListPhoto1 = SendChildToFarmerActivity_Edit.this.mTotalOld.getListPhoto();
				SendChildToFarmerActivity_Edit.this.mListPhoto2 = SendChildToFarmerActivity_Edit.this.mTotalOld.getListPhotoBill();
				SendChildToFarmerActivity_Edit.this.mListPhoto3 = SendChildToFarmerActivity_Edit.this.mTotalOld.getListPhotoLoss();
				RecvChildRecord4Feeder_Y info_recordDB = SendChildToFarmerActivity_Edit.this.mTotalOld.getRecvChildRecordY();
				Long lPickDate = info_recordDB.getPickDate();
				// 配置日期
				String strConfigKeyDate = String.format("%s-D-A-DT", "DSM");
				// The value of "DSM-D-A-DT" is read and defaults to "0".
				strConfigKeyDate = SendChildToFarmerActivity_Edit.this.mBusiness.GetConfigFromServer(strConfigKeyDate);
				if (null == strConfigKeyDate || strConfigKeyDate.isEmpty()) {
					strConfigKeyDate = Integer.toString(0);
				}
				SendChildToFarmerActivity_Edit.this.mConfigDate.setFocus(true);
				SendChildToFarmerActivity_Edit.this.mConfigDate.setImageID(1);
				// The date row starts at the record's stored pick date, and the submit check reads
				// its tag.
				SendChildToFarmerActivity_Edit.this.mConfigDate.setView(0, lPickDate.longValue());
				SendChildToFarmerActivity_Edit.this.mLayoutDate.setConfig(SendChildToFarmerActivity_Edit.this.mConfigDate);
				// 合同编号
				SendChildToFarmerActivity_Edit.this.mConfigContract.setView(SendChildToFarmerActivity_Edit.this.mContractInfo.getBatchCode());
				SendChildToFarmerActivity_Edit.this.mLayoutContract.setConfig(SendChildToFarmerActivity_Edit.this.mConfigContract);

				// 猪苗厂
				SendChildToFarmerActivity_Edit.this.mFactory = new Option();
				SendChildToFarmerActivity_Edit.this.mFactory.setId(info_recordDB.getFactoryId());
				SendChildToFarmerActivity_Edit.this.mFactory.setName(info_recordDB.getFactoryName());
				SendChildToFarmerActivity_Edit.this.mConfigChildFactory.setView(mFactory);
				SendChildToFarmerActivity_Edit.this.mConfigChildFactory.setImageID(2);
				SendChildToFarmerActivity_Edit.this.mConfigChildFactory.setmListData(SendChildToFarmerActivity_Edit.this.mListChildFactory);
				SendChildToFarmerActivity_Edit.this.mConfigChildFactory.setCallback(new TextLatout.Callback() {
					@Override
					public void callback(Option option) {
						mFactory = option;
					}
				});
				SendChildToFarmerActivity_Edit.this.mLayoutChildFactory.setConfig(SendChildToFarmerActivity_Edit.this.mConfigChildFactory);
				// 品种
				SendChildToFarmerActivity_Edit.this.mVariety = new Option();
				SendChildToFarmerActivity_Edit.this.mVariety.setId(info_recordDB.getBrandid());
				SendChildToFarmerActivity_Edit.this.mVariety.setName(info_recordDB.getBrandName());
				SendChildToFarmerActivity_Edit.this.mConfigChildVariety.setmListData(SendChildToFarmerActivity_Edit.this.mListChildVariety);
				SendChildToFarmerActivity_Edit.this.mConfigChildVariety.setImageID(2);
				SendChildToFarmerActivity_Edit.this.mConfigChildVariety.setView(mVariety);
				SendChildToFarmerActivity_Edit.this.mConfigChildVariety.setCallback(new TextLatout.Callback() {
					@Override
					public void callback(Option option) {
						mVariety = option;
					}
				});
				SendChildToFarmerActivity_Edit.this.mLayoutChildVariety.setConfig(SendChildToFarmerActivity_Edit.this.mConfigChildVariety);
				// 类型 -- id = key
				SendChildToFarmerActivity_Edit.this.mChildType = new Option();
				SendChildToFarmerActivity_Edit.this.mChildType.setId(info_recordDB.getVarietyid());
				SendChildToFarmerActivity_Edit.this.mChildType.setName(info_recordDB.getVarietyName());
				SendChildToFarmerActivity_Edit.this.mConfigChildType.setmListData(SendChildToFarmerActivity_Edit.this.mListChildType);
				SendChildToFarmerActivity_Edit.this.mConfigChildType.setImageID(2);
				SendChildToFarmerActivity_Edit.this.mConfigChildType.setView(mChildType);
				// Picking a type also reloads the default age for that type through
				// Y_GetChildTypeInitAge, which overwrites any age the user typed.
				SendChildToFarmerActivity_Edit.this.mConfigChildType.setCallback(new TextLatout.Callback() {
					@Override
					public void callback(Option option) {
						// 加载日龄
						mChildType = option;
						String configValue = mBusiness.Y_GetChildTypeInitAge(mChildType.getId());
						mEditTextInitAge.setText(configValue);
					}
				});
				SendChildToFarmerActivity_Edit.this.mLayoutChildType.setConfig(SendChildToFarmerActivity_Edit.this.mConfigChildType);
				// 日龄
				int iInitAge = info_recordDB.getInitage();
				SendChildToFarmerActivity_Edit.this.mEditTextInitAge.setText(Integer.toString(iInitAge));

				if(isManualNumber){
					mlayoutManualNumber.setVisibility(View.VISIBLE);
				}else {
					mlayoutManualNumber.setVisibility(View.GONE);
				}
				// The stored manual number is filled in even when the row is hidden, so a submit
				// sends the old value back unchanged.
				mEditTextManualNumber.setText(info_recordDB.getManualNumber());
				// 数量
				String strTemp = info_recordDB.getReallyamount();
				SendChildToFarmerActivity_Edit.this.mEditTextNumber.setText(strTemp);
				// 添加数量事件
				SendChildToFarmerActivity_Edit.this.mEditTextNumber.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}
					@Override
					public void afterTextChanged(Editable s) {
						try {
							double dAv = 0;
							int i = 0;
							double d = 0;
							String strNumber = s.toString();
							if (null != strNumber && !strNumber.isEmpty()) {
								i = SendChildToFarmerActivity_Edit.this.mBusiness.PaseInt(strNumber);
							}
							strNumber = SendChildToFarmerActivity_Edit.this.mEditTextWeightSum.getText().toString();
							if (null != strNumber && !strNumber.isEmpty()) {
								// Unparsable weight text throws, and the catch leaves the average
								// field unchanged.
								d = Double.parseDouble(strNumber);
							}
							if (i != 0) {
								dAv = d;
								dAv /= i;
							}
							SendChildToFarmerActivity_Edit.this.mEditTextWeightAv.setText(String.format("%.02f", dAv));
						}
						catch (Exception err) {
							err.printStackTrace();
						}
					}
				});
				// 总重量
				String strWeightSum = info_recordDB.getSeedingweight();
				if (null == strWeightSum || strWeightSum.isEmpty()) {
					SendChildToFarmerActivity_Edit.this.mEditTextWeightSum.setText("0");
				}
				else {
					SendChildToFarmerActivity_Edit.this.mEditTextWeightSum.setText(String.format("%.02f", Double.parseDouble(strWeightSum)));
				}
				// 添加总量事件
				SendChildToFarmerActivity_Edit.this.mEditTextWeightSum.addTextChangedListener(new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}
					@Override
					public void afterTextChanged(Editable s) {
						try {
							double dAv = 0;
							int i = 0;
							double d = 0;
							String strNumber = SendChildToFarmerActivity_Edit.this.mEditTextNumber.getText().toString();
							if (null != strNumber && !strNumber.isEmpty()) {
								i = SendChildToFarmerActivity_Edit.this.mBusiness.PaseInt(strNumber);
							}
							strNumber = s.toString();
							if (null != strNumber && !strNumber.isEmpty()) {
								d = Double.parseDouble(strNumber);
							}
							if (i != 0) {
								dAv = d;
								dAv /= i;
							}
							SendChildToFarmerActivity_Edit.this.mEditTextWeightAv.setText(String.format("%.02f", dAv));
						}
						catch (Exception err) {
							err.printStackTrace();
						}
					}
				});
				// 均重量
				strTemp = info_recordDB.getWeight();
				// Shows the stored average as it is. The field is then disabled so that only the
				// watchers can change it.
				if (null == strTemp || strTemp.isEmpty()) {
					SendChildToFarmerActivity_Edit.this.mEditTextWeightAv.setText("0");
				}
				else {
					SendChildToFarmerActivity_Edit.this.mEditTextWeightAv.setText(String.format("%.02f", Double.parseDouble(strTemp)));
				}
				SendChildToFarmerActivity_Edit.this.mEditTextWeightAv.setEnabled(false);
				// 损耗数量
				strTemp = info_recordDB.getLossamount();
				SendChildToFarmerActivity_Edit.this.mEditTextLossNumber.setText(strTemp);
				// 损耗原因
				strTemp = info_recordDB.getLosscause();
				SendChildToFarmerActivity_Edit.this.mEditTextLossCause.setText(strTemp);
				// 照片列表
				List<PictureInfo> listTemp = new ArrayList<>();
				if (null == SendChildToFarmerActivity_Edit.this.mListPhoto1) {
					SendChildToFarmerActivity_Edit.this.mListPhoto1 = new ArrayList<>();
				}
				else {
					listTemp.addAll(SendChildToFarmerActivity_Edit.this.mListPhoto1);
				}
				listTemp.add(new PictureInfo());
				SendChildToFarmerActivity_Edit.this.mAdapter4Photo = new Adapter4PhotoAdd(SendChildToFarmerActivity_Edit.this);
				SendChildToFarmerActivity_Edit.this.mAdapter4Photo.setData(listTemp);
				SendChildToFarmerActivity_Edit.this.mGridViewPhoto.setAdapter(SendChildToFarmerActivity_Edit.this.mAdapter4Photo);
				SendChildToFarmerActivity_Edit.this.mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
				// 接收单照片列表
				List<PictureInfo> listTemp2 = new ArrayList<>();
				if (null == SendChildToFarmerActivity_Edit.this.mListPhoto2) {
					SendChildToFarmerActivity_Edit.this.mListPhoto2 = new ArrayList<>();
				}
				else {
					listTemp2.addAll(SendChildToFarmerActivity_Edit.this.mListPhoto2);
				}
				listTemp2.add(new PictureInfo());
				SendChildToFarmerActivity_Edit.this.mAdapter4PhotoList = new Adapter4PhotoAdd(SendChildToFarmerActivity_Edit.this);
				SendChildToFarmerActivity_Edit.this.mGridViewPhotoList.setAdapter(SendChildToFarmerActivity_Edit.this.mAdapter4PhotoList);
				SendChildToFarmerActivity_Edit.this.mAdapter4PhotoList.setData(listTemp2);
				SendChildToFarmerActivity_Edit.this.mGridViewPhotoList.setOnItemClickListener(new OnItemClickListener4PhotoList());

				// 损耗照片列表
				List<PictureInfo> listTemp3 = new ArrayList<>();
				if (null == SendChildToFarmerActivity_Edit.this.mListPhoto3) {
					SendChildToFarmerActivity_Edit.this.mListPhoto3 = new ArrayList<>();
				}
				else {
					listTemp3.addAll(SendChildToFarmerActivity_Edit.this.mListPhoto3);
				}
				listTemp3.add(new PictureInfo());
				SendChildToFarmerActivity_Edit.this.mAdapter4PhotoLoss = new Adapter4PhotoAdd(SendChildToFarmerActivity_Edit.this);
				SendChildToFarmerActivity_Edit.this.mGridViewPhotoLoss.setAdapter(SendChildToFarmerActivity_Edit.this.mAdapter4PhotoLoss);
				SendChildToFarmerActivity_Edit.this.mAdapter4PhotoLoss.setData(listTemp3);
				SendChildToFarmerActivity_Edit.this.mGridViewPhotoLoss.setOnItemClickListener(new OnItemClickListener4PhotoLoss());

				// 保存按钮
				SendChildToFarmerActivity_Edit.this.mButtonSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (null != mBuilder) {return;}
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
						.create()
						.show();
					}
				});

			}
			catch (Exception err) {
				err.printStackTrace();
			}
			finally {
				SendChildToFarmerActivity_Edit.this.hideWaitingDialog();
			}
		}
	}
	
	/**
	 * Handles taps on the main photo grid. The trailing cell opens the camera or the album with
	 * request code 6655, while any other cell offers to view or delete that photo.
	 */
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
			if (SendChildToFarmerActivity_Edit.this.mAdapter4Photo.isLast(i)) {
				// The add cell sits at index size, so a position of 9 or more means 9 photos are
				// already present and no more may be added.
				if (i >= 9) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, SendChildToFarmerActivity_Edit.this.getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				SendChildToFarmerActivity_Edit.this.showOption4Picture(adapterView,
						new Runnable() {
							@Override
							public void run() {
								SendChildToFarmerActivity_Edit.this.mTakePicture = true;
								SendChildToFarmerActivity_Edit.this.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
								SendChildToFarmerActivity_Edit.this.takePhoto_new(6655,  SendChildToFarmerActivity_Edit.this.mFilePhoto.getPath());
							}
						},new Runnable() {
							@Override
							public void run() {
								SendChildToFarmerActivity_Edit.this.mTakePicture = false;
								SendChildToFarmerActivity_Edit.this.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
                                // Passes the current list to setPhotoCount before the album opens.
                                SendChildToFarmerActivity_Edit.this.setPhotoCount(mListPhoto1);
								SendChildToFarmerActivity_Edit.this.getPhotoFromAlbum_new(6655);
							}
						});
			}
			else {
				new AlertDialog.Builder(SendChildToFarmerActivity_Edit.this)
				.setTitle(getString(R.string.alert_title_prompt))
				.setMessage(getString(R.string.alert_message_photo))
				.setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				})
				.setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Cell position i matches the list index because the placeholder is the
						// last cell. The viewer starts with request code 20, which
						// onActivityResult ignores.
						PictureInfo info_picture = mListPhoto1.get(i);
						Intent intent = new Intent(SendChildToFarmerActivity_Edit.this, ShowPictureActivity.class);
						intent.putExtra("picture", info_picture.getPath());
						SendChildToFarmerActivity_Edit.this.startActivityForResult(intent, 20);
					}
				})
				.setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes the photo from the backing list and rebuilds the display copy
						// with a fresh trailing add cell.
						SendChildToFarmerActivity_Edit.this.mListPhoto1.remove(i);
						List<PictureInfo> listTemp = new ArrayList<>();
						PictureInfo info_last = new PictureInfo();
						if (null != SendChildToFarmerActivity_Edit.this.mListPhoto1) {
							listTemp.addAll(SendChildToFarmerActivity_Edit.this.mListPhoto1);
						}
						listTemp.add(info_last);
						SendChildToFarmerActivity_Edit.this.mAdapter4Photo.setData(listTemp);
					}
				})
				.show();
			}
		}
	}

	/**
	 * Handles taps on the receipt photo grid, using request code 8447 and mListPhoto2. It has the
	 * same 9-photo limit and the same view and delete actions as the main grid.
	 */
	private class OnItemClickListener4PhotoList implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
			if (SendChildToFarmerActivity_Edit.this.mAdapter4PhotoList.isLast(i)) {
				if (i >= 9) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, SendChildToFarmerActivity_Edit.this.getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				SendChildToFarmerActivity_Edit.this.showOption4Picture(adapterView,
						new Runnable() {
							@Override
							public void run() {
								SendChildToFarmerActivity_Edit.this.mTakePicture = true;
								SendChildToFarmerActivity_Edit.this.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
								SendChildToFarmerActivity_Edit.this.takePhoto_new(8447, SendChildToFarmerActivity_Edit.this.mFilePhoto.getPath());
							}
						},new Runnable() {
							@Override
							public void run() {
								SendChildToFarmerActivity_Edit.this.mTakePicture = false;
								SendChildToFarmerActivity_Edit.this.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
								SendChildToFarmerActivity_Edit.this.setPhotoCount(mListPhoto2);
								SendChildToFarmerActivity_Edit.this.getPhotoFromAlbum_new(8447);
							}
						});
			}
			else {
				new AlertDialog.Builder(SendChildToFarmerActivity_Edit.this)
				.setTitle(getString(R.string.alert_title_prompt))
				.setMessage(getString(R.string.alert_message_photo))
				.setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				})
				.setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PictureInfo info_picture = mListPhoto2.get(i);
						Intent intent = new Intent(SendChildToFarmerActivity_Edit.this, ShowPictureActivity.class);
						intent.putExtra("picture", info_picture.getPath());
						SendChildToFarmerActivity_Edit.this.startActivityForResult(intent, 20);
					}
				})
				.setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Deleting a receipt photo can empty mListPhoto2, and the submit check
						// then rejects the form until another receipt photo is added.
						SendChildToFarmerActivity_Edit.this.mListPhoto2.remove(i);
						List<PictureInfo> listTemp = new ArrayList<>();
						PictureInfo info_last = new PictureInfo();
						if (null != SendChildToFarmerActivity_Edit.this.mListPhoto2) {
							listTemp.addAll(SendChildToFarmerActivity_Edit.this.mListPhoto2);
						}
						listTemp.add(info_last);
						SendChildToFarmerActivity_Edit.this.mAdapter4PhotoList.setData(listTemp);
					}
				})
				.show();
			}
		}
	}

	/**
	 * Handles taps on the loss photo grid, using request code 8703 and mListPhoto3. It has the
	 * same 9-photo limit and the same view and delete actions as the main grid.
	 */
	private class OnItemClickListener4PhotoLoss implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> adapterView, View view, final int i, long l) {
			if (SendChildToFarmerActivity_Edit.this.mAdapter4PhotoLoss.isLast(i)) {
				if (i >= 9) {
					Toast.makeText(SendChildToFarmerActivity_Edit.this, SendChildToFarmerActivity_Edit.this.getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				SendChildToFarmerActivity_Edit.this.showOption4Picture(adapterView,
						new Runnable() {
							@Override
							public void run() {
								SendChildToFarmerActivity_Edit.this.mTakePicture = true;
								SendChildToFarmerActivity_Edit.this.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
								SendChildToFarmerActivity_Edit.this.takePhoto_new(8703, SendChildToFarmerActivity_Edit.this.mFilePhoto.getPath());
							}
						},new Runnable() {
							@Override
							public void run() {
								SendChildToFarmerActivity_Edit.this.mTakePicture = false;
								SendChildToFarmerActivity_Edit.this.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
								SendChildToFarmerActivity_Edit.this.setPhotoCount(mListPhoto3);
								SendChildToFarmerActivity_Edit.this.getPhotoFromAlbum_new(8703);
							}
						});
			}
			else {
				new AlertDialog.Builder(SendChildToFarmerActivity_Edit.this)
				.setTitle(getString(R.string.alert_title_prompt))
				.setMessage(getString(R.string.alert_message_photo))
				.setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {}
				})
				.setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PictureInfo info_picture = mListPhoto3.get(i);
						Intent intent = new Intent(SendChildToFarmerActivity_Edit.this, ShowPictureActivity.class);
						intent.putExtra("picture", info_picture.getPath());
						SendChildToFarmerActivity_Edit.this.startActivityForResult(intent, 20);
					}
				})
				.setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Removes the loss photo at position i and redraws the grid with its
						// trailing add cell.
						SendChildToFarmerActivity_Edit.this.mListPhoto3.remove(i);
						List<PictureInfo> listTemp = new ArrayList<>();
						PictureInfo info_last = new PictureInfo();
						if (null != SendChildToFarmerActivity_Edit.this.mListPhoto3) {
							listTemp.addAll(SendChildToFarmerActivity_Edit.this.mListPhoto3);
						}
						listTemp.add(info_last);
						SendChildToFarmerActivity_Edit.this.mAdapter4PhotoLoss.setData(listTemp);
					}
				})
				.show();
			}
		}
	}
}
