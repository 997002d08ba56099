/*
 * Records a new drug-use entry for one contract. onCreate reads the contract id, binds the thread
 * pool service and starts TaskInit. TaskInit loads the contract, the drug stock, the use types,
 * the illness types and the feed age in the background, then wires the date, batch, age and
 * illness pickers, the drug list, the photo grid and the submit button. Picking a date runs
 * TaskInitAge to fetch the age again. Submitting runs TaskSubmit, which validates on the UI
 * thread, builds a UseDrugRecord from mListData, mMapNumber, mMapUseType and mListPhoto1, and
 * uploads it; both maps are keyed by feed id and filled by the list rows.
 */
package com.valbelio.zhogmanager.activitys.feeding;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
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
import com.valbelio.zhogmanager.base.MyBaseAdapter;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.HttpResultBase;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.model.useDrug.DrugInfo;
import com.valbelio.zhogmanager.model.useDrug.HttpResultDrugInfo;
import com.valbelio.zhogmanager.model.useDrug.UseDrugRecord;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.click.MMenu;
import com.valbelio.zhogmanager.util.click.MenuDelegate;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 新增用药
 */
public class UseDrugAddActivity extends BaseActivity {

	/**
	 * Replaced by a new file under MSystemSetting.C_PATH_IMAGE each time the camera or album
	 * option is chosen; for the camera, its path is passed to takePhoto_new.
	 */
	private File mFilePhoto = null;// 照片文件位置

	/**
	 * Set to true when the camera option is chosen and to false for the album; onDestroy resets it
	 * to true.
	 */
	private boolean mTakePicture = true;// 是否拍照

	private ServiceConnection mServiceConnection = null;

	/**
	 * Non-null only between onServiceConnected and onServiceDisconnected. TaskSubmit checks it
	 * before queuing the picture upload.
	 */
	private MThreadPoolService.MBinder mBinder = null;

	private ImageView mImageViewLeft = null;// 头部左侧图标

	private TextView mTextViewCaption = null;// 标题

	private EditText mEditTextRemark = null;// 备注

	private NoScrollGridview mGridViewPhoto = null;// 图片

	private Button mButtonSubmit = null;// 提交

	private NoScrollListview mListViewVisitDrug = null;

	/* 日期 */
	private TextLatout mLayoutDate = null;
	private MConfigText mConfigDate = null;

	/* 批次号 */
	private TextLatout mLayoutContract = null;
	private MConfigText mConfigContract = null;

	/* 日龄 */
	private TextLatout layout_feed_age = null;
	private MConfigText mConfigFeedAge = null;
	private int feedAge = 0;

	/* 病因 */
	private TextLatout mLayoutIllnessType = null;
	/* 发病数 */
	private EditText mEditTextIllnessNumber = null;

	/**
	 * Business facade from the MBusinessManager singleton; every background task calls through it.
	 */
	private IBusiness mBusiness = null;

	/**
	 * Contract id taken from the "contractID4Web" extra; TaskInit uses it to load the contract,
	 * its drugs and the feed age, and TaskInitAge uses it again.
	 */
	private String mContractIDInput = null;

	/**
	 * Loaded in TaskInit.doInBackground; TaskSubmit reads the batch code, the farmer fields and
	 * the id from it, so submit depends on a successful init.
	 */
	private ContractInfo mContractInfo = null;

	/**
	 * 入舍日期
	 */
	private long mLDateRecvChild = 0;

	/**
	 * 现存栏数量
	 */
	private ContractState mContractState = null;

	/**
	 * 进入此界面的时间
	 */
	private long lTimeInActivity = 0L;

	/**
	 * Non-null while the confirmation dialog is open, so a second tap on submit cannot open
	 * another dialog; both dialog buttons set it back to null.
	 */
	private AlertDialog.Builder mBuilder;

	/**
	 * Drugs whose stock parses above 0.000005, in row order; the adapter positions and the row
	 * tags index into this list.
	 */
	private List<DrugInfo> mListData;
	/**
	 * Filled in TaskInit with the same stocked drugs as mListData; the map is keyed by feed id.
	 */
	private Map<String, DrugInfo> mMapStockChange = null;
	private List<DrugInfo> mListStockChange = null;
	/**
	 * Use amount per feed id, written by the row text watchers. A drug with no entry counts as
	 * unused, and an empty map blocks submit.
	 */
	private Map<String, Double> mMapNumber = null;
	/**
	 * Always given mListPhoto1 plus one blank PictureInfo at the end, which acts as the add-photo
	 * cell.
	 */
	private Adapter4PhotoAdd mAdapter4Photo = null;

	/**
	 * Parsed from the contract state's sitem005 in TaskInit; stays 0 when that value is blank.
	 */
	private int mNowLeaveNumber = 0;// 单位 栏

	/* 病因 */
	private Map<String, String> mMapIllnessType = null;
	/* 用药类型 */
	private Map<String, Option> mMapUseType = null;
	/**
	 * Illness type options; TaskInit.onPostExecute preselects the first one.
	 */
	private List<Option> mListIllnessType = null;
	/**
	 * Use type options shown in each row's pop-up menu; TaskInit also uses them to set each drug's
	 * default use type.
	 */
	private List<Option> mListUseType = null;
	/**
	 * Illness type currently picked; the picker callback replaces it, and submit refuses to run
	 * while it is null.
	 */
	private Option mIllnessType = null;
	private MConfigText mConfigIllnessType = null;

	// 日期转化
	private SimpleDateFormat sdf = new SimpleDateFormat(
			"yyyy-MM-dd HH:mm:ss");

	// 选择的时间
	private long selectedTime = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The views are looked up before TaskInit starts, because its onPreExecute and
		// onPostExecute attach listeners and configs to them.
		setContentView(R.layout.activity_use_drug_edit);

		mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
		mTextViewCaption.setText("新增用药记录");

		mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
		mConfigDate = new MConfigText();

		mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
		mConfigContract = new MConfigText();

		layout_feed_age = (TextLatout) findViewById(R.id.layout_age);
		mConfigFeedAge = new MConfigText();

		mLayoutIllnessType = (TextLatout) findViewById(R.id.layout_illness_type);
		mConfigIllnessType = new MConfigText();

		mEditTextIllnessNumber = (EditText) findViewById(R.id.editText_illness_number);

		mListViewVisitDrug = (NoScrollListview) findViewById(R.id.listView_visit_drug);

		mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
		mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
		mButtonSubmit = (Button) findViewById(R.id.button_submit);

		mBusiness = MBusinessManager.getInstance();

		/**
		 * 获取参数
		 */
		Intent intent = getIntent();
		mContractIDInput = intent.getStringExtra("contractID4Web");
		Log.d("cc", "mContractIDInput=" + mContractIDInput);
		// A missing or empty contract id closes the screen, since no contract or drug list can be
		// loaded without it.
		if (mContractIDInput == null || mContractIDInput.isEmpty()) {
			finish();
		}

		//获取进入这个界面的时间
		long lTime = intent.getLongExtra("timeincontractActivity", 1);
		// Falls back to 1 when the caller passes no "timeincontractActivity" extra.
		lTimeInActivity = lTime;

		/**
		 * 绑定线程池服务
		 */
		Intent intentService = new Intent(this, MThreadPoolService.class);
		intentService.setAction("service.thread.pool");
		// Binding is asynchronous, so mBinder stays null until onServiceConnected runs and again
		// after the service disconnects.
		mServiceConnection = new ServiceConnection() {

			@Override
			public void onServiceConnected(ComponentName name,
										   IBinder service) {
				mBinder = (MThreadPoolService.MBinder) service;
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				mBinder = null;
			}
		};
		// BIND_AUTO_CREATE creates the service if needed. mServiceConnection must be the same
		// object that onDestroy passes to unbindService.
		bindService(intentService, mServiceConnection, BIND_AUTO_CREATE);

		/**
		 * 执行AsyncTask
		 */
		new TaskInit().execute();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		// Unbinds with the connection that was bound in onCreate before the fields are cleared,
		// since unbindService needs that same object.
		unbindService(mServiceConnection);

		mFilePhoto = null;
		mTakePicture = true;
		mServiceConnection = null;
		mBinder = null;
		mImageViewLeft = null;
		mTextViewCaption = null;
		mEditTextRemark = null;
		mGridViewPhoto = null;
		mButtonSubmit = null;
		mListViewVisitDrug = null;

		mLayoutDate = null;
		mConfigDate = null;

		mLayoutContract = null;
		mConfigContract = null;

		mLayoutIllnessType = null;
		mIllnessType = null;

		mBusiness = null;
		mContractIDInput = null;
		mContractInfo = null;
		mLDateRecvChild = 0;
		mMapStockChange = null;
		mListStockChange = null;
		mMapNumber = null;
		mListPhoto1 = null;
		mAdapter4Photo = null;
		mNowLeaveNumber = 0;
		mContractState = null;
		lTimeInActivity = 0;
		mMapUseType = null;
	}

	@Override
	protected void onActivityResult(int requestCode, final int resultCode,
									final Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only results for request code 6655, the add-photo code, are handled; results from
		// ShowPictureActivity under code 20, and cancelled picks with no data, are ignored.
		if (requestCode != 6655 || data == null) {
			return;
		}

		try {
			// fileList1 is cleared and refilled with the selector's paths, then handed to a
			// background task together with the request code, the photo adapter and the "feeding"
			// tag.
			fileList1.clear();

			// 图片选择结果回调
			List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
			for (LocalMedia media : selectList) {
				String path = media.getPath();
				fileList1.add(new File(path));
			}

			TaskPhoto taskDealPhoto = new TaskPhoto();
			Object[] params = {requestCode, fileList1, mAdapter4Photo, "feeding"};
			taskDealPhoto.execute(params);

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/*
	 * 图片点击事件
	 */
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

		/**
		 * The grid's last cell is the blank add slot. Because the data is mListPhoto1 plus that
		 * blank, its position equals the current photo count; with three photos, the add slot is
		 * position 3.
		 */
		@Override
		public void onItemClick(AdapterView<?> adapterView, final View view,
								final int position, long l) {
			if (mAdapter4Photo.isLast(position)) {
				// A position at or above C_MAX_PICTURE_NUMBER means the limit is already reached,
				// so only a toast is shown.
				if (position >= C_MAX_PICTURE_NUMBER) {
					Toast.makeText(UseDrugAddActivity.this,
							getString(R.string.static_photo_max),
							Toast.LENGTH_SHORT).show();
					return;
				}

				// The first runnable handles the camera choice and the second the album choice;
				// both use request code 6655.
				showOption4Picture(adapterView, new Runnable() {

					@Override
					public void run() {
						mTakePicture = true;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
								String.format("%d.%s",
										SystemClock.elapsedRealtime(),
										"123"));
						takePhoto_new(
								6655,
								mFilePhoto.getPath());
					}
				}, new Runnable() {

					@Override
					public void run() {
						mTakePicture = false;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE,
								String.format("%d.%s",
										SystemClock.elapsedRealtime(),
										"123"));
						setPhotoCount(mListPhoto1);
						getPhotoFromAlbum_new(6655);
					}
				});
			} else {
				// Any other cell is an existing photo. The dialog offers cancel, view (opens
				// ShowPictureActivity with the path under request code 20) and delete.
				AlertDialog.Builder builder = new AlertDialog.Builder(
						UseDrugAddActivity.this);
				builder.setTitle(getString(R.string.alert_title_prompt))
						.setMessage(getString(R.string.alert_message_photo))
						.setPositiveButton(
								getString(R.string.alert_button_cancel),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {

									}
								})
						.setNeutralButton(
								getString(R.string.alert_button_show),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface arg0,
														int arg1) {
										Intent intent = new Intent(
												UseDrugAddActivity.this,
												ShowPictureActivity.class);
										PictureInfo pictureInfo = mListPhoto1
												.get(position);
										intent.putExtra("picture",
												pictureInfo.getPath());
										startActivityForResult(intent, 20);
									}
								})
						.setNegativeButton(
								getString(R.string.alert_button_delete),
								new DialogInterface.OnClickListener() {

									@Override
									public void onClick(DialogInterface dialog,
														int which) {
										// The photo is removed from mListPhoto1 by grid position,
										// which matches because the blank add slot comes after all
										// photos. The grid is then rebuilt as a copy plus a new
										// blank slot, so mListPhoto1 never holds the placeholder.
										mListPhoto1.remove(position);
										List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
										PictureInfo pictureInfo = new PictureInfo();
										if (mListPhoto1 != null) {
											listPhoto.addAll(mListPhoto1);
										}
										listPhoto.add(pictureInfo);
										mAdapter4Photo.setData(listPhoto);
									}
								}).show();
			}
		}
	}

	/**
	 * 异步处理图片
	 */
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
		/**
		 * Name built in the background; onPostExecute rewrites its ".123" suffix to ".jpg" before
		 * storing it.
		 */
		private String strPictureName;
		/**
		 * Stays -1 until doInBackground reads params[0]; onPostExecute uses it to choose between
		 * append and replace.
		 */
		private int mRequestCode = -1;

		@Override
		protected void onPreExecute() {
			showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... params) {
			File fileResult = null;
			File fileSource = null;

			try {
				mRequestCode = (Integer) params[0];
				fileSource = (File) params[1];

				strPictureName = mBusiness.BuildPhotoName("feeding");
				fileResult = mBusiness.BuildPhoto(strPictureName, fileSource);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// 删除源文件
				if (fileSource != null && fileSource.isFile() && fileSource.exists()) {
					fileSource.delete();
				}
			}

			return fileResult;
		}

		@Override
		protected void onPostExecute(File file) {
			try {
				hideWaitingDialog();

				if (file == null) {
					throw new Exception("param file is invalie");
				}

				UserInfo userInfo = mBusiness.GetUserInfo();
				if (userInfo == null) {
					throw new Exception("user info is invalid");
				}

				strPictureName = strPictureName.replace(".123", ".jpg");
				String strPath = file.getAbsolutePath();

				PictureInfo pictureInfo = new PictureInfo();
				pictureInfo.setUserID4App(userInfo.getUserID4App());
				pictureInfo.setName(strPictureName);
				pictureInfo.setPath(strPath);

				if (mRequestCode == 6655) {
					mListPhoto1.add(pictureInfo);
				} else {
					mListPhoto1.set(mRequestCode, pictureInfo);
				}

				// The adapter gets a copy of mListPhoto1 plus a fresh blank add slot, the same
				// shape used at init and after a delete.
				List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
				PictureInfo pictureInfoAdd = new PictureInfo();
				if (mListPhoto1 != null) {
					listPhoto.addAll(mListPhoto1);
				}
				listPhoto.add(pictureInfoAdd);
				mAdapter4Photo.setData(listPhoto);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/*
	 * 异步提交
	 */
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean> {
		/**
		 * Taken from mLayoutDate's tag, which holds the picked time as a Long.
		 */
		private Long mLDate;
		/**
		 * Holds the illness number parsed from mEditTextIllnessNumber.
		 */
		private Long drugAmount;
		private String strRemark;
		/**
		 * Error description from the server response; when it is empty, onPostExecute falls back
		 * to a default message.
		 */
		private String error = null;

		@Override
		protected void onPreExecute() {
			try {
				Object object = mLayoutDate.getTag();
				if (object == null) {
					Toast.makeText(mBaseContext,
							getString(R.string.static_input_data),
							Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				mLDate = (Long) object;

				// 检测日期
				if (mLDate < mLDateRecvChild) {
					Toast.makeText(mBaseContext,
							getString(R.string.visit_drug_date_no_recv_child),
							Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				if (!mBusiness.GetTomorrowData(mLDate,
						MTimeManager.getCurrentTime(UseDrugAddActivity.this))) {
					Toast.makeText(mBaseContext,
							getString(R.string.static_remind_data_no_tomorrow),
							Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				if (mIllnessType == null) {
					Toast.makeText(UseDrugAddActivity.this,
							getString(R.string.static_please_select_illness_type),
							Toast.LENGTH_SHORT).show();
					mLayoutIllnessType.requestFocus();
					throw new Exception("");
				}

				String illnessnumber = mEditTextIllnessNumber.getText()
						.toString().trim();
				if (TextUtils.isEmpty(illnessnumber)) {
					Toast.makeText(
							UseDrugAddActivity.this,
							getString(R.string.static_please_input_illness_number),
							Toast.LENGTH_SHORT).show();
					mEditTextIllnessNumber.requestFocus();
					throw new Exception("data is invalid");
				}

				// Text that is not a whole number throws NumberFormatException here; it is caught
				// below and the task is cancelled without a toast.
				drugAmount = Long.parseLong(illnessnumber);
				strRemark = mEditTextRemark.getText().toString().trim();

				if (mMapNumber == null || mMapNumber.isEmpty()) {
					Toast.makeText(mBaseContext, "请输入用药量", Toast.LENGTH_SHORT)
							.show();
					throw new Exception("");
				}

				if (mMapUseType == null || mMapUseType.isEmpty()) {
					Toast.makeText(mBaseContext,
							getString(R.string.ve_please_input_right_use_type),
							Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				// Each entered amount is compared with its drug's stock; for example, 5.5 against
				// a stock of "5" parses to 5.5 > 5.0 and is rejected.
				if (mListData != null && !mListData.isEmpty()) {
					for (int i = 0; i < mListData.size(); i++) {

						if (mMapNumber.containsKey(mListData.get(i).getFeedid())) {
							Double aDouble = mMapNumber.get(mListData.get(i)
									.getFeedid());
							if (aDouble > Arith.parseD(mListData.get(i)
									.getFeedstock())) {
								Toast.makeText(mBaseContext, "用药量不能大于库存",
										Toast.LENGTH_SHORT).show();
								throw new Exception("");
							}
						}
					}
				}
				// The waiting dialog is shown only after every check passes; onPostExecute hides
				// it in finally.
				showWaitingDialog(false);
			} catch (Exception e) {
				e.printStackTrace();
				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean success = false;

			try {

				List<DrugInfo> listSubmit = new ArrayList<>();

				UseDrugRecord useDrugRecord = new UseDrugRecord();

				UserInfo userInfo = mBusiness.GetUserInfo();

				String strCode = String.format("%s-%s-%s", "YY", "D", "C");
				String strConfigCode = mBusiness
						.GetConfigFromServer(strCode);
				if (strConfigCode == null || strConfigCode.isEmpty()) {
				}

				mBusiness.BuildVisitFeedRecordID4Web();

				useDrugRecord.setBatchcode(mContractInfo.getBatchCode());
				useDrugRecord.setFeedage(feedAge);
				useDrugRecord.setUserid(userInfo.getUserID());
				useDrugRecord.setFeeddate(mLDate);
				useDrugRecord.setFarmerid(mContractInfo.getFarmerid());
				useDrugRecord.setFarmername(mContractInfo.getFarmerName());
				useDrugRecord.setContractid(mContractInfo.getId());
				useDrugRecord.setIllness(mIllnessType.getId());
				useDrugRecord.setRemark(strRemark);
				useDrugRecord.setUsername(userInfo.getUserName());
				useDrugRecord.setDrugamount(drugAmount);

				//图片拼接字符串
				String pitem002 = "";
				// Photo names are joined with ";" and the leading separator is cut off: a.jpg and
				// b.jpg give ";a.jpg;b.jpg" and then "a.jpg;b.jpg". With no photos, pitem002 is
				// left unset.
				for (PictureInfo p1 : mListPhoto1) {

					String url = p1.getName();
					pitem002 = pitem002 + ";" + url;
				}
				if (pitem002.length() > 1) {
					String pitem002New = pitem002.substring(1);
					useDrugRecord.setPitem002(pitem002New);
				}

				// Only drugs with an amount above 0.000005 are copied into new DrugInfo items; an
				// entered "0.0" is stored as 0.0 but skipped here. The amount is sent as a string,
				// so 2.5 becomes "2.5".
				for (DrugInfo info : mListData) {
					info.setDelFlag("0");
					String s = info.getFeedid();
					Double aDouble = mMapNumber.get(s);
					Log.d("cc", "aDouble= " + aDouble);
					if (aDouble != null && aDouble > 0.000005) {
						DrugInfo drugInfo = new DrugInfo();
						drugInfo.setProducerid(info.getProducerid());
						drugInfo.setProducer(info.getProducer());
						drugInfo.setSuplierid(info.getSuplierid());
						drugInfo.setSuplier(info.getSuplier());
						drugInfo.setFeedstock(info.getFeedstock());
						drugInfo.setFeedid(info.getFeedid());
						drugInfo.setFeedname(info.getFeedname());
						drugInfo.setSubUnits(info.getSubUnits());
						drugInfo.setAmount(String.valueOf(aDouble));
						drugInfo.setStopdrug(info.getStopdrug());

						// onPreExecute rejects an empty mMapUseType, and TaskInit fills it for
						// every drug whenever the use type list is non-empty, so each submitted
						// drug has an entry here.
						String id = mMapUseType.get(info.getFeedid()).getId();
						drugInfo.setUsedrug(id);

						listSubmit.add(drugInfo);
					}
				}

				//用药记录
				useDrugRecord.setItemslist(listSubmit);

				// Pictures are saved and queued for upload only when the record upload succeeds.
				HttpResultBase httpResultBase = mBusiness.uploadUseDrugRecords(
						String.valueOf(20),
						useDrugRecord);
				if (httpResultBase.isResult()) {
					// 保存图片
					mBusiness.savePictures(mListPhoto1);
					// With no connected binder, the pictures are still saved but no upload is
					// queued from this screen.
					if (mBinder != null) {
						mBinder.execute(new Runnable() {

							@Override
							public void run() {
								MBusinessManager.getInstance().UploadPicture();
							}
						});
					}
				}
				// Both values come from the same response, so a server rejection shows the
				// server's own text in onPostExecute.
				error = httpResultBase.getErrorDesc();
				success = httpResultBase.isResult();
			} catch (Exception e) {
				e.printStackTrace();
			}

			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			try {
				if (success) {
					// 成功
					Toast.makeText(UseDrugAddActivity.this,
							getString(R.string.visit_drug_newadd_success),
							Toast.LENGTH_SHORT).show();
					setResult(Activity.RESULT_OK);

					finish();
				} else {
					// 失败
					if (TextUtils.isEmpty(error)) error = getString(R.string.visit_drug_newadd_defeat);
					Toast.makeText(UseDrugAddActivity.this,
							error,
							Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}
	}

	/**
	 * ListView适配器
	 */
	private class Adapter extends MyBaseAdapter<DrugInfo> {

		/**
		 * Cached in each row view's tag, so a recycled row skips inflating and the findViewById
		 * lookups.
		 */
		class ViewHolder {
			public TextView textView_producer = null;// 厂商
			public TextView textView_drug_name = null;// 药品名称
			public TextView textView_stopdrug = null;// 停药期
			public TextView textView_use_type = null;// 用药类型
			public TextView textView_feedstock = null;//库存（单位）
			public TextView textView_feedstock_number = null;//库存数值

			public TextView textView_use = null;// 用药量(单位)
			public EditText editText_use_amount = null;// 用药量

		}

		public Adapter(Activity activity) {
			super(activity);
		}

		@Override
		public View getview(final int position, View convertView, ViewGroup parent) {
			View returnView = null;

			try {

				final ViewHolder holder;

				if (convertView == null) {
					holder = new ViewHolder();
					convertView = LayoutInflater.from(mContext).inflate(R.layout.list_item_use_drug_edit, null);
					holder.textView_producer = (TextView) convertView.findViewById(R.id.textView_producer);
					holder.textView_drug_name = (TextView) convertView.findViewById(R.id.textView_drug_name);
					holder.textView_stopdrug = (TextView) convertView.findViewById(R.id.textView_stopdrug);
					holder.textView_use_type = (TextView) convertView.findViewById(R.id.textView_use_type);
					holder.textView_feedstock = (TextView) convertView.findViewById(R.id.textView_feedstock);
					holder.textView_feedstock_number = (TextView) convertView.findViewById(R.id.textView_feedstock_number);
					holder.textView_use = (TextView) convertView.findViewById(R.id.textView_use);
					holder.editText_use_amount = (EditText) convertView.findViewById(R.id.editText_use_amount);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder) convertView.getTag();
				}
				// The position tag is set on every bind, so recycled views map to the current row.
				holder.editText_use_amount.setTag(position);
				holder.textView_use_type.setTag(position);

				// 获得每一行数据
				final DrugInfo dataItem = mListData.get(position);

				//库存数量
				String feedstock = dataItem.getFeedstock();
				// A blank stock shows as 0.000; "%.03f" turns "12.5" into "12.500".
				double feedStockLong = 0.000000;
				if (feedstock != null && !feedstock.isEmpty()) {
					feedStockLong = Arith.parseD(feedstock);
				}

				//单位
				String subUnits = dataItem.getSubUnits();

				//赋值
				holder.textView_producer.setText(dataItem.getProducer());
				holder.textView_drug_name.setText(dataItem.getFeedname());
				holder.textView_stopdrug.setText(dataItem.getStopdrug());
				holder.textView_feedstock.setText("库存(" + subUnits + "):");
				holder.textView_feedstock_number.setText(String.format("%.03f", feedStockLong));
				holder.textView_use.setText("用药(" + subUnits + ")");
				// With no use types there is no entry for the drug, and the field is left blank.
				Option useType = mMapUseType.get(dataItem.getFeedid());
				holder.textView_use_type.setText(useType != null ? useType.getName() : "");

				class MyTextWatcher implements TextWatcher {
					private ViewHolder viewHolder;

					public MyTextWatcher(ViewHolder viewHolder) {
						this.viewHolder = viewHolder;
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						try {
							// Only reacts while the field has focus, so text set by view recycling
							// does not overwrite another drug's amount; the row index comes from
							// the tag set when the row was last bound.
							if (viewHolder.editText_use_amount.isFocused()) {
								int position = (int) viewHolder.editText_use_amount.getTag();

								// The old entry is removed first, so clearing the field or typing
								// "0" leaves the drug with no amount; any other text is parsed and
								// stored under its feed id.
								mMapNumber.remove(mListData.get(position).getFeedid());

								String trim = s.toString().trim();
								if (trim == null || trim.isEmpty() || trim.equals("0")) {
								} else {
									double aDouble = Arith.parseD(trim);
									mMapNumber.put(mListData.get(position).getFeedid(), aDouble);
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}

					}
				}

				holder.editText_use_amount.addTextChangedListener(new MyTextWatcher(holder));

				// The menu lists mListUseType; the chosen option replaces this drug's entry in
				// mMapUseType and its label, and the drug is the one captured when the row was
				// bound.
				holder.textView_use_type.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 弹出menu
						MMenu mMenu = new MMenu();
						MenuDelegate dlg = new MenuDelegate(UseDrugAddActivity.this,
								holder.textView_use_type, mListUseType,
								new MenuDelegate.Callback() {

									@Override
									public void callback(int selected) {
										Option option = mListUseType.get(selected);
										mMapUseType.remove(dataItem.getFeedid());
										mMapUseType.put(dataItem.getFeedid(), option);
										holder.textView_use_type.setText(option.getName());
									}
								});
						mMenu.setData(dlg);
						mMenu.showMenu();
					}
				});

				returnView = convertView;// 返回一个convertView到适配器中
			} catch (Exception e) {
				e.printStackTrace();
			}

			return returnView;
		}
	}

	/**
	 * 异步初始化，合同信息、药品库存、用药类型、病因和日龄
	 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			try {
				mImageViewLeft.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {
						// 结束Activity&从栈中移除该Activity
						finish();
					}
				});

			} catch (Exception e) {
				e.printStackTrace();
				cancel(true);
			} finally {
				showWaitingDialog(false);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			boolean success = false;

			try {

				//根据合同ID获取合同
				mContractInfo = mBusiness
						.Y_GetContract(mContractIDInput);

				//获取合同状态（现存栏数）
				mContractState = mBusiness.D_GetContractState(
						mContractInfo.getId());
				String sitem005 = mContractState.getSitem005();
				if (sitem005 != null && !sitem005.isEmpty()) {
					// Parsed through PaseInt; a blank sitem005 leaves mNowLeaveNumber at 0.
					mNowLeaveNumber = mBusiness.PaseInt(sitem005);
				}

				//获取登录人信息
				UserInfo userInfo = mBusiness.GetUserInfo();

				//用户ID，部门ID，应用ID，公司ID，IMEI，合同ID
				HttpResultDrugInfo httpResultDrugInfo = new HttpResultDrugInfo();
				httpResultDrugInfo = mBusiness.getContractFeeds(userInfo.getUserID(),
						userInfo.getDepartmentID(),
						String.valueOf(20),
						String.valueOf(userInfo.getCompanyID()),
						MSystemSetting.C_IMEI, mContractIDInput);

				if (!httpResultDrugInfo.isResult()) {
					throw new Exception("init fail");
				}
				// 用药类型
				mListUseType = mBusiness
						.Y_GetUseTypeList();
				mMapUseType = new HashMap<>();
				// 检出入舍日期
				mLDateRecvChild = mBusiness.GetRecvChildData(
						mContractInfo, UseDrugAddActivity.this);
				// The receive date is passed through GetTodayData before TaskSubmit compares the
				// picked date against it.
				mLDateRecvChild = mBusiness.GetTodayData(mLDateRecvChild);

				mMapStockChange = new HashMap<>();
				mListStockChange = new ArrayList<>();

				mMapNumber = new HashMap<>();

				mListData = new ArrayList<>();
				final List<DrugInfo> drugInfoList = httpResultDrugInfo.getData();

				if (drugInfoList != null && !drugInfoList.isEmpty()) {
					for (DrugInfo info : drugInfoList) {

						// Drugs at or below 0.000005 stock are left out of the list, but the code
						// below still gives them a use type entry.
						if (Arith.parseD(info.getFeedstock()) > 0.000005) {
							mListData.add(info);
							mMapStockChange.put(info.getFeedid(), info);
							mListStockChange.add(info);
						}

						Option option = null;

						if (mListUseType != null && !mListUseType.isEmpty()) {
							for (Option op : mListUseType) {
								// The loop does not break, so if several options share the id, the
								// last match is used.
								if (op.getId().equals(info.getUsedrug())) {
									option = op;
								}
							}
							// A drug whose usedrug id matches no option falls back to the first
							// use type, so every drug gets an entry when the list is non-empty;
							// when the list is empty no entry is added and the adapter leaves
							// that row's use type blank.
							if (option == null) {
								option = mListUseType.get(0);
							}
						}
						if (option != null)

						{
							mMapUseType.put(info.getFeedid(), option);
						}
					}
				}

				// 病因类型
				mListIllnessType = mBusiness
						.Y_GetIllnessTypeList();
				mMapIllnessType = new HashMap<>();
				if (mListIllnessType != null && !mListIllnessType.isEmpty()) {
					for (Option option : mListIllnessType) {
						mMapIllnessType.put(option.getId(), option.getName());
					}
				}

				//获取日龄
				Date date = new Date();
				// Fetches the age for the current time formatted by sdf; a failure here also makes
				// init fail.
				httpResultAge = mBusiness.getInspectionsInit(
						String.valueOf(20),
						mContractIDInput,
						sdf.format(date));
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			try {
				if (!success || mContractInfo == null) {
					Toast.makeText(UseDrugAddActivity.this, "初始化失败", Toast.LENGTH_SHORT)
							.show();
					finish();
					return;
				}

				// 日期
				mConfigDate.setView(MTimeManager
						.getCurrentTime(UseDrugAddActivity.this));
				mConfigDate.setFocus(true);
				mConfigDate.setImageID(1);
				// The picker stores the picked time in mLayoutDate's tag, and the runnable reads
				// it to fetch the age for that day.
				mConfigDate.setmRunnable(new Runnable() {
					@Override
					public void run() {
						selectedTime = (long) mLayoutDate.getTag();
						new TaskInitAge().execute();
					}
				});
				mLayoutDate.setConfig(mConfigDate);


				// 批次号
				mConfigContract.setView(mContractInfo.getBatchCode());
				mLayoutContract.setConfig(mConfigContract);

				//日龄
				if (httpResultAge.isResult()) {
					if (httpResultAge.getData() != null && !httpResultAge.getData().isEmpty()) {
						HttpResultAge.DataBean dataBean = httpResultAge.getData().get(0);
						String age = dataBean.getAge();
						if (TextUtils.isEmpty(age)) {
							feedAge=0;
							mConfigFeedAge.setView("");
							layout_feed_age.setConfig(mConfigFeedAge);
						} else {
							feedAge=Integer.parseInt(age);
							mConfigFeedAge.setView(String.valueOf(feedAge));
							layout_feed_age.setConfig(mConfigFeedAge);
						}
					} else {
						Toast.makeText(UseDrugAddActivity.this, "获取日龄失败", Toast.LENGTH_SHORT).show();
					}
				}


				//病因
				mIllnessType = mListIllnessType.get(0);
				mConfigIllnessType
						.setmListData(mListIllnessType);
				mConfigIllnessType.setImageID(2);
				mConfigIllnessType
						.setCallback(new TextLatout.Callback() {

							@Override
							public void callback(Option item) {
								mIllnessType = item;
							}
						});
				mLayoutIllnessType.setConfig(mConfigIllnessType);

				// 提交（弹出对话框）
				mButtonSubmit
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View view) {
								if (mBuilder != null) {
									return;
								}

								mBuilder = new AlertDialog.Builder(mBaseContext);
								mBuilder.setTitle(
										getString(R.string.static_remind))
										.setMessage(
												getString(R.string.static_remind_save_info))
										.setPositiveButton(
												getString(R.string.static_yes),
												new DialogInterface.OnClickListener() {

													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														mBuilder = null;
														// mBuilder is cleared before the task starts so the
														// button can open the dialog again later.
														new TaskSubmit()
																.execute();
													}

												})
										.setNegativeButton(
												getString(R.string.static_no),
												new DialogInterface.OnClickListener() {
													@Override
													public void onClick(
															DialogInterface dialog,
															int which) {
														mBuilder = null;
													}

												})
										.setCancelable(false)
										.create()
										.show();
							}
						});

				//显示listview
				Adapter adapter = new Adapter(UseDrugAddActivity.this);
				adapter.setData(mListData);
				mListViewVisitDrug.setAdapter(adapter);

				//加载图片
				List<PictureInfo> listPhoto = new ArrayList<>();
				// The grid starts with only the blank add slot; mListPhoto1 is created here if
				// needed, because the photo handlers add to it and remove from it.
				if (mListPhoto1 == null) {
					mListPhoto1 = new ArrayList<>();
				}
				PictureInfo pictureInfo = new PictureInfo();
				listPhoto.add(pictureInfo);
				mAdapter4Photo = new Adapter4PhotoAdd(UseDrugAddActivity.this);
				mAdapter4Photo.setData(listPhoto);
				mGridViewPhoto.setAdapter(mAdapter4Photo);
				mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}

	}

	//日龄
	private HttpResultAge httpResultAge = null;

	private class TaskInitAge extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected void onPreExecute() {
			showWaitingDialog(false);
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean success = false;


			try {
				// 获取日龄
				Date date = new Date(selectedTime);
				// Overwrites the shared httpResultAge, so onPostExecute reads this date's
				// response.
				httpResultAge = mBusiness.getInspectionsInit(
						String.valueOf(20),
						mContractIDInput,
						sdf.format(date));
				success = true;
			} catch (Exception e) {
				e.printStackTrace();
			}

			return success;
		}

		@Override
		protected void onPostExecute(Boolean success) {
			try {
				// A failed fetch throws into the catch, so the age field and feedAge keep their
				// earlier values.
				if (!success) {
					throw new Exception("");
				}
				if (httpResultAge.isResult()) {
					if (httpResultAge.getData() != null && !httpResultAge.getData().isEmpty()) {
						HttpResultAge.DataBean dataBean = httpResultAge.getData().get(0);
						String age = dataBean.getAge();
						if (TextUtils.isEmpty(age)) {
							feedAge=0;
							mConfigFeedAge.setView("");
							layout_feed_age.setConfig(mConfigFeedAge);
						} else {
							feedAge=Integer.parseInt(age);
							mConfigFeedAge.setView(String.valueOf(feedAge));
							layout_feed_age.setConfig(mConfigFeedAge);
						}
					} else {
						Toast.makeText(UseDrugAddActivity.this, "获取日龄失败", Toast.LENGTH_SHORT).show();
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}

			super.onPostExecute(success);
		}
	}
}
