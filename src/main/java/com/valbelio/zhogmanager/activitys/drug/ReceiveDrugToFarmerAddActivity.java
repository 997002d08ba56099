/*
 * Records drugs that a farmer receives from stock under one contract, along with the pick date,
 * quantities, a remark and photos, and submits them as one receipt record. onCreate reads the
 * feeder and contract IDs from the Intent and starts TaskInit, which loads lookup data off the
 * main thread. TaskInit's onPostExecute then fills the header rows, wires the submit button and
 * photo grid, and starts TaskDrugInit to load the stock list for the chosen date. Quantities typed
 * into list rows are kept in mMapRecvNumber under a supplier/producer/feed key that matches
 * mMapStockDrug, and initMoney recomputes the total after each change. On submit, isForm validates
 * and stores mDate and mRemark, a confirm dialog follows, and TaskSubmit builds the record from
 * both maps and mListPhoto1. Photos come back through request code 6655 and are handled by
 * TaskPhoto or TaskDealPhoto.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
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
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MResult;
import com.valbelio.mitch.MTool;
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
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.ContractTotal;
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.MaterielPriceHistory;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.RecvChildTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4FeederItem_Y;
import com.valbelio.zhogmanager.entity.RecvDrugRecord4Feeder_Y;
import com.valbelio.zhogmanager.entity.RecvDrugTotal4Feeder_Y;
import com.valbelio.zhogmanager.entity.StockDrugUser;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.model.useDrug.HttpResultUseDrugCoatInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ConvertUtil;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;
import com.valbelio.zhogmanager.util.NullUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * mListPhoto1, fileList1, mContext, mBaseContext, the waiting dialog and the photo helpers are not
 * declared here, so they are inherited from BaseActivity.
 */
public class ReceiveDrugToFarmerAddActivity extends BaseActivity {
	private ImageView mImageViewLeft = null;
	private TextView mTextViewCaption = null;
	private TextView textView_photo = null;
	/**
	 * Non-null while the save confirmation dialog is open. The submit click returns early while it
	 * is set, so repeated taps cannot stack dialogs, and both dialog buttons reset it to null.
	 */
	private AlertDialog.Builder mBuilder ;
	private TextLatout mLayoutDate = null;
	private TextLatout mLayoutContract = null;
	private TextLatout mLayoutLiveNumber = null;
	private TextLatout layout_total_money = null;
	private TextLatout mLayoutChildType = null;

	private NoScrollListview mListViewReceiveDrug = null;
	private EditText mEdittextRemark = null;
	private Button mButtonSubmit = null;
	private NoScrollGridview mGridViewPhoto = null;
	private IBusiness mBusiness = null;
	/**
	 * Target file for a camera shot, or the copy destination for an album pick. It is named from
	 * SystemClock.elapsedRealtime() with the extension "123" under MSystemSetting.C_PATH_IMAGE.
	 */
	private File mFilePhoto = null;
	private Adapter4PhotoAdd mAdapter4Photo = null;
	private Adapter4Food mAdapter4Food = null;
	private FeederInfoTotal mFeederTotal = null;
	/**
	 * TaskDrugInit writes this in doInBackground and reads it in onPostExecute. On success its
	 * error description also carries the warehouse as "id,name".
	 */
	private MResult<List<StockDrugUser>> mResultDrugInit;
	private ContractTotal mContractTotal = null;
	/**
	 * Full stock list last returned, including rows whose left amount is zero. Only
	 * TaskDrugInit.onPostExecute assigns it.
	 */
	private List<StockDrugUser> mListStockDrug = null;
	/**
	 * Key is supplierId + C_SEPERATOR_4_MAP + producerId + C_SEPERATOR_4_MAP + feedId. It holds
	 * only rows with left amount > 0. It is null until TaskInit builds it and again after
	 * onDestroy.
	 */
	private Map<String, StockDrugUser> mMapStockDrug = null;
	/**
	 * Same key as mMapStockDrug, holding the quantity typed for that drug. Clearing a field stores
	 * 0 rather than removing the entry.
	 */
	private Map<String, Double> mMapRecvNumber = null;
	private MConfigText configTextMoney;
	private MConfigText mConfigTextDate = null;
	/**
	 * Date passed to D_GetReceiveDrug. TaskInit sets it to the device's current time, and the date
	 * row's runnable replaces it with the row's tag when the user picks a date.
	 */
	private Long dateTime;
	/**
	 * Day offset read from the server config "SY-D-SJ", defaulting to "0". It feeds
	 * GetTodayBeforeDAta with the contract award date.
	 */
	private String mBeforeDay = null;
	private String mFeederID4AppInput = null;
	private String mContractID4AppInput = null;
	/**
	 * Chooses the branch in onActivityResult: true means mFilePhoto must already hold the camera
	 * output, false means the picked image is copied into it.
	 */
	private boolean mTakePicture = true;
	private long mAwardDate = 0;
	private TextLatout mLayoutFeedAge = null;
	/**
	 * Result of D_GetRecvChildInfo. Only its "feedAge" entry, read as an Integer, is used here.
	 */
	private Map<String, Object> mMapChildInfo = null;
	/**
	 * Pick dates earlier than this are rejected by isForm. It is loaded in TaskInit from
	 * MSystemSetting.C_MAP_LOCK_TIME.
	 */
	private long lLockDate = 0;
	/**
	 * Warehouse id and name parsed by TaskDrugInit and copied into the submitted record. They keep
	 * their previous values when the description has fewer than two parts.
	 */
	private String submitWid;
	private String submitWname;

	public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";

	public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";

	/**
	 * Joins supplier, producer and feed IDs into the one key shared by mMapStockDrug,
	 * mMapRecvNumber and the adapter rows, for example "S1<-->P2<-->F3".
	 */
	private static final String C_SEPERATOR_4_MAP = "<-->";

	/**
	 * The add cell of the photo grid refuses further photos once it sits at this position or
	 * later.
	 */
	public static final int C_MAX_PICTURE_NUMBER = 9;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Only view lookup and Intent reading happen on the main thread here. Any exception during
		// setup finishes the activity before TaskInit starts.
		super.onCreate(savedInstanceState);

		try {
			this.setContentView(R.layout.layout_activity_send_drug_to_farmer_edit);

			this.mImageViewLeft = (ImageView) this.findViewById(R.id.imageView_left);
			this.mTextViewCaption = (TextView) this.findViewById(R.id.textView_caption);
			this.textView_photo = (TextView) this.findViewById(R.id.textView_photo);
			this.textView_photo.setText("上传领药照片");
			this.mLayoutDate = (TextLatout) this.findViewById(R.id.layout_date);
			this.mLayoutContract = (TextLatout) this.findViewById(R.id.layout_contract);
			this.mLayoutLiveNumber = (TextLatout) this.findViewById(R.id.layout_live_number);
			this.layout_total_money = (TextLatout) this.findViewById(R.id.layout_total_money);
			this.mLayoutChildType = (TextLatout) this.findViewById(R.id.layout_child_type);
			this.mLayoutFeedAge = (TextLatout) this.findViewById(R.id.layout_feed_age);
			this.mListViewReceiveDrug = (NoScrollListview) this.findViewById(R.id.listView_send_drug);
			this.mGridViewPhoto = (NoScrollGridview) this.findViewById(R.id.gridView_photo);
			this.mEdittextRemark = (EditText) this.findViewById(R.id.editText_remark);
			this.mButtonSubmit = (Button) this.findViewById(R.id.button_submit);

			Intent mIntent = this.getIntent();
			this.mFeederID4AppInput = mIntent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
			this.mContractID4AppInput = mIntent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);

			// The submit button and photo grid get no listeners here. TaskInit.onPostExecute wires
			// them, so they do nothing until initialisation succeeds.
			this.mBusiness = MBusinessManager.getInstance();

			TaskInit mTask4Init = new TaskInit();
			mTask4Init.execute();
		} catch (Exception ex) {
			ex.printStackTrace();
			this.finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Nulling these fields is what the late-running tasks test: TaskSubmit checks
		// mButtonSubmit and TaskDrugInit checks mMapStockDrug, so results that arrive after
		// destruction return without touching views.
		super.onDestroy();
		this.mImageViewLeft = null;
		this.mTextViewCaption = null;
		this.mLayoutDate = null;
		this.mLayoutContract = null;
		this.mLayoutLiveNumber = null;
		this.mLayoutChildType = null;
		this.mListViewReceiveDrug = null;
		this.mEdittextRemark = null;
		this.mButtonSubmit = null;
		this.mGridViewPhoto = null;
		this.mBusiness = null;
		mListPhoto1 = null;
		this.mFilePhoto = null;
		this.mAdapter4Photo = null;
		this.mFeederTotal = null;
		this.mContractTotal = null;
		this.mListStockDrug = null;
		this.mMapStockDrug = null;
		this.mMapRecvNumber = null;
		this.mConfigTextDate = null;
		this.mBeforeDay = null;
		this.mFeederID4AppInput = null;
		this.mContractID4AppInput = null;
		this.mTakePicture = true;
		this.mAwardDate = 0;
		this.mLayoutFeedAge = null;
		this.mMapChildInfo = null;
		this.lLockDate = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		try {
			// 6655: 拍照/相册选择的请求码
			if(requestCode == 6655){
				// 图片选择结果回调
				if (data == null) {
					return;
				}
				List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
				// fileList1 is rebuilt from the current selection only. It is then handed, with
				// the photo adapter and the "drug" tag, to TaskPhoto.
				fileList1.clear();
				for (LocalMedia media : selectList) {
					String path=media.getPath();
					fileList1.add(new File(path));
				}
				new TaskPhoto().execute(requestCode, fileList1, this.mAdapter4Photo, "drug");
				return;
			}
			// Every code other than 6655 goes on only with RESULT_OK and then flows through
			// mFilePhoto.
			if(resultCode != Activity.RESULT_OK){
				return;
			}
			if(mTakePicture){
				// Camera path: there is nothing to process unless the camera left a regular file
				// at mFilePhoto.
				if(this.mFilePhoto == null || !this.mFilePhoto.exists() || !this.mFilePhoto.isFile())
					return;
			}else{
				// Album path: the chosen image's path is read from the MediaStore DATA column and
				// copied into mFilePhoto, so TaskDealPhoto always reads from mFilePhoto.
				Uri mUri = ImageUtils.getUri(this, data);

				String[] filePathColumn = { MediaStore.Images.Media.DATA };
				@SuppressWarnings("deprecation")
				Cursor cursor = this.managedQuery(mUri, filePathColumn, null, null, null);
				if(cursor != null){
					int columnIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					cursor.moveToFirst();
					String strPictureSelectedPath = cursor.getString(columnIndex);
					MTool.copyFile(strPictureSelectedPath, this.mFilePhoto.getAbsolutePath());
					if (Build.VERSION.SDK_INT < 14) {
						cursor.close();
					}
				}
			}
			TaskDealPhoto mTask4Picture = new TaskDealPhoto();
			// TaskDealPhoto treats requestCode as the index of an existing photo to replace
			// whenever it is not 6655.
			mTask4Picture.execute(requestCode, this.mFilePhoto);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * 提交表单之前验证
	 */
	public boolean isForm(){
		// Checks run in this order: a date is chosen, the date is not before the lock date, no
		// quantity exceeds the left stock, at least one quantity is positive, and at least one
		// photo exists. The first failure toasts and returns false, and any exception also returns
		// false.
		try {
			Object dateTag = this.mLayoutDate.getTag();
			if (dateTag == null) {
				String strPrompt = this.getString(R.string.static_input_data);
				Toast.makeText(this, strPrompt, Toast.LENGTH_SHORT).show();

				return false;
			}

			// mDate and mRemark are stored here for TaskSubmit, so isForm must run before
			// TaskSubmit starts, as the submit click ensures.
			this.mDate = (Long) dateTag;
			// Example: with the lock date on the 10th, a pick date on the 9th toasts "<10th>
			// 之前已结转…" and stops.
			if (this.mDate < this.lLockDate) {
				String sLockDate = this.mBusiness.DateLong2String("yyyy-MM-dd", this.lLockDate);
				String sPrompt = sLockDate + "之前已结转,无法进行操作";
				Toast.makeText(this, sPrompt, Toast.LENGTH_SHORT).show();

				return false;
			}

			this.mRemark = this.mEdittextRemark.getText().toString().trim();

			boolean bHaveRecvDrug = false;

			// Each key here has a stock row, because TaskDrugInit's retainAll drops typed
			// quantities whose drug left mMapStockDrug.
			Set<String> mSetSupplierId4AppInputNumber = this.mMapRecvNumber.keySet();
			for (String sSupplierId4AppInputNumber : mSetSupplierId4AppInputNumber) {
				Double dAmount = this.mMapRecvNumber.get(sSupplierId4AppInputNumber);
				StockDrugUser mStockDrugUser = this.mMapStockDrug.get(sSupplierId4AppInputNumber);

				String sStockLeftAmount = mStockDrugUser.getLeftamount();
				double dStockLeftAmount = 0;
				if (sStockLeftAmount != null && !sStockLeftAmount.isEmpty()) {
					dStockLeftAmount = ConvertUtil.strToDouble(sStockLeftAmount);
				}

				if (dAmount > 0) {
					bHaveRecvDrug = true;
				}
				// Example: left amount "5.5" and typed 6 gives 6 > 5.5, so the no-stock toast
				// appears. A missing left amount counts as 0, so any positive entry is rejected.
				if (dAmount != null && dAmount > dStockLeftAmount) {
					Toast.makeText(mContext, getString(R.string.static_input_number_no_stock), Toast.LENGTH_SHORT).show();
					return false;
				}
			}
			// Reached when every entry is 0, for example after the user typed values and then
			// cleared them.
			if (!bHaveRecvDrug) {
				String sPrompt = "请填写领药信息";
				Toast.makeText(this, sPrompt, Toast.LENGTH_SHORT).show();

				return false;
			}

			if (mListPhoto1 == null || mListPhoto1.isEmpty()) {
				String sPrompt = getString(R.string.static_upload_photos);
				Toast.makeText(this, sPrompt, Toast.LENGTH_SHORT).show();

				return false;
			}
		} catch (Exception ex) {
			ex.printStackTrace();
			return false;
		}

		return true;
	}

	/**
	 * Both fields are filled by isForm and read by TaskSubmit.doInBackground.
	 */
	private Long mDate = null;
	private String mRemark = null;
	/**
	 * Sums amount × StockDrugUser.getPrice() over positive entries and writes the result into the
	 * total-money row. Example: 2 × "3.5" + 1 × "4" = 11. It uses the stock row's price, not the
	 * price history that TaskSubmit reads. configTextMoney is created in TaskInit.onPostExecute
	 * before any caller can run.
	 */
	private void initMoney() {
		Set<String> mSetSupplierId4AppInputNumber = this.mMapRecvNumber.keySet();
		double sumMoney = 0.00;
		for (String sSupplierId4AppInputNumber : mSetSupplierId4AppInputNumber) {
			Double dAmount = this.mMapRecvNumber.get(sSupplierId4AppInputNumber);
			if (dAmount != null && !(dAmount <= 0.0)) {
				StockDrugUser mStockDrugUser = this.mMapStockDrug.get(sSupplierId4AppInputNumber);

				double dPrice = ConvertUtil.strToDouble(mStockDrugUser.getPrice());
				sumMoney += dAmount * dPrice;
			}
		}
		configTextMoney.setView(ConvertUtil.doubleToStr(sumMoney));
		layout_total_money.setConfig(configTextMoney);
	}

	/**
	 * Builds one RecvDrugTotal4Feeder_Y from the current maps and photos and sends it through
	 * mBusiness. On success it saves and uploads the pictures, then finishes with RESULT_OK.
	 */
	private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
		private ContractState mContractState = null;
		private MResult<Void> resultData;
		private Map<String, Object> mMapRecvChildInfo = null;
		private String mErrorCode = "";

		private String mChildNumber = null;
		private String mChildNumberAdd = null;
		private String mFreightAmount = null;
		private String mTolls = null;
		private int iNumDrugDeal = 0;
		private int iNumRecvDrug = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			ReceiveDrugToFarmerAddActivity.this.showWaitingDialog(false);
		}

		@Override
		protected Boolean doInBackground(Void... unused) {
			try {
				// The contract state is re-read at submit time. Its web contract ID selects the
				// child receipt records, and its Sitem005 value becomes the seeding amount.
				ContractInfo mContractInfo = ReceiveDrugToFarmerAddActivity.this.mContractTotal.getContractInfo();
				String sContractId = mContractInfo.getId();
				this.mContractState = ReceiveDrugToFarmerAddActivity.this.mBusiness.D_GetContractState(sContractId);

				String sContractId4Web = this.mContractState.getContractid();
				List<RecvChildTotal4Feeder_Y> listReceiveChild = ReceiveDrugToFarmerAddActivity.this.mBusiness
						.Y_GetRecvChildRecordListByContractID(sContractId4Web);
				// Feed age at mDate is only available when child receipts exist. Otherwise
				// mMapRecvChildInfo stays null and no feeding age is set.
				if (listReceiveChild != null && !listReceiveChild.isEmpty()) {
					this.mMapRecvChildInfo = ReceiveDrugToFarmerAddActivity.this.mBusiness.D_GetRecvChildInfo(listReceiveChild, mDate);
				}
				long lServerTime = MTimeManager.getCurrentTime(ReceiveDrugToFarmerAddActivity.this);
				FeederBaseInfo mFeederInfo = ReceiveDrugToFarmerAddActivity.this.mFeederTotal.getBaseInfo();
				UserInfo mUserInfo = ReceiveDrugToFarmerAddActivity.this.mBusiness.GetUserInfo();
				int iUserID4App = mUserInfo.getUserID4App();

				RecvDrugTotal4Feeder_Y mReceiveDrugItem = new RecvDrugTotal4Feeder_Y();
				// The header and its item list are attached to the wrapper before they are filled,
				// so later setters on mReceiveDrug and listItem show up in the submitted object.
				RecvDrugRecord4Feeder_Y mReceiveDrug = new RecvDrugRecord4Feeder_Y();
				List<RecvDrugRecord4FeederItem_Y> listItem = new ArrayList<RecvDrugRecord4FeederItem_Y>();
				mReceiveDrugItem.setRecord(mReceiveDrug);
				mReceiveDrugItem.setListRecordItem(listItem);

				// This one generated ID is set on the header and, through setReqfeedid, on every
				// item, which links the items to their header.
				String sReqFeedID = ReceiveDrugToFarmerAddActivity.this.mBusiness.BuildRecvFoodID4Feeder4Web();
				mReceiveDrug.setId(sReqFeedID);
				mReceiveDrug.setPickdate(mDate);
				mReceiveDrug.setPricedate(mDate);
				mReceiveDrug.setAnimal(ReceiveDrugToFarmerAddActivity.this.mBusiness.GetCurrentAnimalType());
				mReceiveDrug.setMateriel(Integer.toString(20));
				mReceiveDrug.setFarmerid(mFeederInfo.getFeederID());
				mReceiveDrug.setFarmername(mFeederInfo.getName());
				mReceiveDrug.setContractid(mContractInfo.getId());
				mReceiveDrug.setBatchcode(mContractInfo.getBatchCode());

				/*计算出总费用*/
				double sumMoney = 0.0;
				double dSumManage = 0.0;
				Set<String> mSetSupplierId4AppInputNumber = ReceiveDrugToFarmerAddActivity.this.mMapRecvNumber.keySet();
				for (String sSupplierId4AppInputNumber : mSetSupplierId4AppInputNumber) {
					Double dAmount = ReceiveDrugToFarmerAddActivity.this.mMapRecvNumber.get(sSupplierId4AppInputNumber);
					// Untouched or cleared rows are skipped, so only drugs with a positive
					// quantity become items.
					if (dAmount == null || dAmount <= 0) {
						continue;
					}
					StockDrugUser mStockDrugUser = ReceiveDrugToFarmerAddActivity.this.mMapStockDrug.get(sSupplierId4AppInputNumber);
					String sSupplierId = mStockDrugUser.getSuplierid();
					String sProducerId = mStockDrugUser.getProducerid();
					String sFoodId = mStockDrugUser.getFeedid();
					// Picking price and cost price come from the price history for this feed,
					// producer, supplier and pick date. With no history, or empty strings, both
					// stay 0.
					MaterielPriceHistory mPriceHistory = ReceiveDrugToFarmerAddActivity.this.mBusiness.Y_GetMaterielPriceHistory(sFoodId, sProducerId, sSupplierId, ReceiveDrugToFarmerAddActivity.this.mDate);
					double dPrice = 0;
					double dManagePrice = 0;
					if (mPriceHistory != null) {
						String sPrice = mPriceHistory.getPickingPrice();
						if (sPrice != null && !sPrice.isEmpty()) {
							dPrice = Arith.parseD(sPrice);
						}
						String sManagePrice = mPriceHistory.getCostPrice();
						if (sManagePrice != null && !sManagePrice.isEmpty()) {
							dManagePrice = Arith.parseD(sManagePrice);
						}
					}

					RecvDrugRecord4FeederItem_Y mReceiveDrugItem4Item = new RecvDrugRecord4FeederItem_Y();
					mReceiveDrugItem4Item.setReqfeedid(sReqFeedID);
					mReceiveDrugItem4Item.setMaterielid(mStockDrugUser.getMaterielid());
					mReceiveDrugItem4Item.setMaterielname(mStockDrugUser.getMaterielname());
					mReceiveDrugItem4Item.setFeedtypeid(mStockDrugUser.getFeedtypeid());
					mReceiveDrugItem4Item.setFeedtypename(mStockDrugUser.getFeedtypename());
					mReceiveDrugItem4Item.setFeedid(mStockDrugUser.getFeedid());
					mReceiveDrugItem4Item.setFeedcode(mStockDrugUser.getFeedcode());
					mReceiveDrugItem4Item.setFeedname(mStockDrugUser.getFeedname());
					mReceiveDrugItem4Item.setStandard(mStockDrugUser.getStandard());
					mReceiveDrugItem4Item.setProducerid(mStockDrugUser.getProducerid());
					mReceiveDrugItem4Item.setProducer(mStockDrugUser.getProducer());
					mReceiveDrugItem4Item.setSuplierid(mStockDrugUser.getSuplierid());
					mReceiveDrugItem4Item.setSuplier(mStockDrugUser.getSuplier());
					mReceiveDrugItem4Item.setMainunit(mStockDrugUser.getMainunit());
					mReceiveDrugItem4Item.setSubunit(mStockDrugUser.getSubunit());
					mReceiveDrugItem4Item.setConvertunit(mStockDrugUser.getConvertunit());
					mReceiveDrugItem4Item.setUserprice(mStockDrugUser.getUserprice());
					mReceiveDrugItem4Item.setCostprice(String.format("%f", dManagePrice));
					mReceiveDrugItem4Item.setPrice(String.format("%f", dPrice));

					// Amount is kept to 4 decimals, for example 2.5 becomes "2.5000". Line totals
					// use "%f" (six decimals), while the header totals below use "%.02f".
					String sDrugAmount = String.format("%.04f", dAmount);
					mReceiveDrugItem4Item.setAmount(sDrugAmount);
					mReceiveDrugItem4Item.setTotalcost(String.format("%f", Arith.mul(dAmount, dPrice)));
					mReceiveDrugItem4Item.setCostamount(String.format("%f", Arith.mul(dAmount, dManagePrice)));
					dSumManage = Arith.add(dSumManage, Arith.mul(dAmount, dManagePrice));
					sumMoney =	Arith.add(sumMoney, Arith.mul(dAmount, dPrice));
					mReceiveDrugItem4Item.setFromCheckNum("");
					mReceiveDrugItem4Item.setFromCheckId("");

					listItem.add(mReceiveDrugItem4Item);
				}
				// Header totals are the sums of every item's amount × price and amount × cost
				// price, rounded to two decimals by the format.
				mReceiveDrug.setTotalcost(String.format("%.02f", sumMoney));
				mReceiveDrug.setCostamount(String.format("%.02f", dSumManage));

				if (this.mMapRecvChildInfo != null) {
					Integer iFeedAge = (Integer) this.mMapRecvChildInfo.get("feedAge");
					if (iFeedAge != null) {
						mReceiveDrug.setFeedingage(iFeedAge.toString());
					}
				}

				String sSeedingamount = this.mContractState.getSitem005();
				mReceiveDrug.setSeedingamount(sSeedingamount);
				mReceiveDrug.setPicktype("P10");
				mReceiveDrug.setFreightamount(this.mFreightAmount);
				mReceiveDrug.setTolls(this.mTolls);
				mReceiveDrug.setRemark(mRemark);
				mReceiveDrug.setWarehousename(ReceiveDrugToFarmerAddActivity.this.submitWname);
				mReceiveDrug.setWarehouseid(ReceiveDrugToFarmerAddActivity.this.submitWid);
				mReceiveDrug.setUserID4App(iUserID4App);
				mReceiveDrug.setUserid(mUserInfo.getUserID());
				mReceiveDrug.setUsername(mUserInfo.getUserName());
				mReceiveDrug.setCreatedBy(mUserInfo.getUserID());
				mReceiveDrug.setCreatedAt(lServerTime);
				// The status comes from the server config named "SSY-D-C", with "C10" used when it
				// is missing or empty.
				String sConfigName = String.format("%s-D-C", "SSY");
				String sConfigValue = ReceiveDrugToFarmerAddActivity.this.mBusiness.GetConfigFromServer(sConfigName);
				if (sConfigValue == null || sConfigValue.isEmpty()) {
					sConfigValue = "C10";
				}
				mReceiveDrug.setDstatus(sConfigValue);
				mReceiveDrugItem.setListPhoto(ReceiveDrugToFarmerAddActivity.this.mListPhoto1);

				// Pictures are saved and uploaded only after the record call reports success, and
				// still on this background thread.
				this.resultData = ReceiveDrugToFarmerAddActivity.this.mBusiness.addOrUpdateReceiveDrug(mReceiveDrugItem);
				if (this.resultData.getResult()) {
					ReceiveDrugToFarmerAddActivity.this.mBusiness.savePictures(ReceiveDrugToFarmerAddActivity.this.mListPhoto1);

					ReceiveDrugToFarmerAddActivity.this.mBusiness.UploadPicture();

					return true;
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			return false;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A null button means onDestroy has already run, so no UI is touched.
			if (ReceiveDrugToFarmerAddActivity.this.mButtonSubmit == null) {
				return;
			}

			try {
				if (result != null && result) {
					String sPrompt = ReceiveDrugToFarmerAddActivity.this.getString(R.string.recv_4_newadd_send_drug_success);
					Toast.makeText(ReceiveDrugToFarmerAddActivity.this, sPrompt, Toast.LENGTH_SHORT).show();
					ReceiveDrugToFarmerAddActivity.this.setResult(Activity.RESULT_OK);
					ReceiveDrugToFarmerAddActivity.this.finish();
				} else {
					// resultData is still null when an exception occurred before the record call.
					// The catch then absorbs the failure and finally still restores the button.
					String sErrorDesc = this.resultData.getErrorDesc();
					Toast.makeText(ReceiveDrugToFarmerAddActivity.this, sErrorDesc, Toast.LENGTH_SHORT).show();
					// The "timeout" description is treated like success for the caller: RESULT_OK
					// is returned and the screen closes.
					if ("timeout".equals(sErrorDesc)) {
						ReceiveDrugToFarmerAddActivity.this.setResult(Activity.RESULT_OK);
						ReceiveDrugToFarmerAddActivity.this.finish();
					}
				}
			} catch (Exception ex) {
				ex.printStackTrace();
				return;
			} finally {
				// Re-enables the button that the confirm dialog disabled and hides the waiting
				// dialog in every outcome.
				ReceiveDrugToFarmerAddActivity.this.mButtonSubmit.setFocusable(true);
				ReceiveDrugToFarmerAddActivity.this.mButtonSubmit.setEnabled(true);
				ReceiveDrugToFarmerAddActivity.this.hideWaitingDialog();
			}
		}
	}

	/**
	 * Loads the stock drugs available at dateTime and rebuilds mMapStockDrug and the list adapter
	 * from them. It runs once after TaskInit and again on each date change.
	 */
	private class TaskDrugInit extends AsyncTask<Void, Integer, Boolean> {

		@Override
		protected Boolean doInBackground(Void... unused) {

			mResultDrugInit = ReceiveDrugToFarmerAddActivity.this.mBusiness.D_GetReceiveDrug(null, dateTime,null);
			return mResultDrugInit.getResult();

		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			// A null map means the activity was destroyed while the query ran.
			if (mMapStockDrug == null) {
				return;
			}
			if (result != null && result) {
				// On success the error description holds the warehouse as "id,name". For example
				// "W1,Main" sets submitWid to "W1" and submitWname to "Main".
				String[] details = mResultDrugInit.getErrorDesc().split(",");
				if(details != null && details.length >= 2){
					submitWid = details[0];
					submitWname = details[1];
				}
				mListStockDrug = mResultDrugInit.getData();
				if (NullUtil.isNotNull(mListStockDrug)) {
					// The map is rebuilt from scratch, so drugs absent at the new date disappear.
					mMapStockDrug.clear();
					List<StockDrugUser> listStockDrug = new ArrayList<StockDrugUser>();
					for (StockDrugUser mStockDrug : mListStockDrug) {
						String sSupplierId = mStockDrug.getSuplierid();
						String sProducerId = mStockDrug.getProducerid();
						String sFoodId = mStockDrug.getFeedid();
						String sSupplierId4AppInputNumber = sSupplierId + C_SEPERATOR_4_MAP + sProducerId + C_SEPERATOR_4_MAP + sFoodId;
						String sLeftNumber = mStockDrug.getLeftamount();
						double dLeftNumber = 0;
						if (sLeftNumber != null && !sLeftNumber.isEmpty()) {
							dLeftNumber = Arith.parseD(sLeftNumber);
						}
						// Rows with a missing, empty or non-positive left amount appear neither in
						// the map nor in the list.
						if (dLeftNumber > 0) {
							mMapStockDrug.put(sSupplierId4AppInputNumber, mStockDrug);
							listStockDrug.add(mStockDrug);
						}
					}

					// Drops typed quantities for drugs that no longer have stock at this date, so
					// isForm, initMoney and TaskSubmit never look up a missing key.
					mMapRecvNumber.keySet().retainAll(mMapStockDrug.keySet());
					mAdapter4Food.setData(listStockDrug);
					initMoney();
				} else {
					// When the list is empty the previous map and adapter contents stay as they
					// were.
					Toast.makeText(mContext, "未查询到领药信息", Toast.LENGTH_SHORT).show();
				}
			} else {
				Toast.makeText(mContext, mResultDrugInit.getErrorDesc(), Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Each row shows the supplier, drug name, unit, left stock, the picking price at the chosen
	 * date, a quantity field and that row's money. Edits go straight into mMapRecvNumber.
	 */
	private class Adapter4Food extends BaseAdapter {
		private class ViewHolder {
			public RelativeLayout layoutFactory = null;
			public LinearLayout layoutStock = null;
			public TextView textViewFactory = null;
			public TextView textViewFoodName = null;
			public TextView textViewPrice = null;
			public TextView textViewStockUnit = null;
			public TextView textViewStockNumber = null;
			public TextView textViewInputUnit = null;
			public TextView textView_drug_money_value = null;

			public EditText editTextInputNumber = null;
			public EditLatout layoutInput = null;
		}

		private Activity mActivity = null;
		private List<StockDrugUser> mListData = null;

		public Adapter4Food(Activity activity) {
			this.mActivity = activity;
		}

		public void setData(List<StockDrugUser> listData) {
			this.mListData = listData;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			if (this.mListData == null) {
				return 0;
			}

			return this.mListData.size();
		}

		/**
		 * An out-of-range position is caught and gives null, which makes getView fail into its
		 * catch.
		 */
		@Override
		public StockDrugUser getItem(int position) {
			StockDrugUser mItem = null;
			try {
				mItem = this.mListData.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return mItem;
		}

		@Override
		public long getItemId(int id) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = convertView;
			try {
				ViewHolder mDrugViewHolder = null;
				// Views are inflated only when none is recycled. Otherwise the holder stored in
				// the tag is reused, so every field below must be reset on each call.
				if (view == null) {
					view = LayoutInflater.from(this.mActivity).inflate(R.layout.layout_list_send_drug_edit_new, null);
					mDrugViewHolder = new ViewHolder();
					mDrugViewHolder.layoutFactory = (RelativeLayout) view
							.findViewById(R.id.layout_factory);
					mDrugViewHolder.layoutStock = (LinearLayout) view.findViewById(R.id.layout_stock);
					mDrugViewHolder.textViewFactory = (TextView) view
							.findViewById(R.id.textView_factory);
					mDrugViewHolder.textViewFoodName = (TextView) view
							.findViewById(R.id.textView_food_name);
					mDrugViewHolder.textViewPrice = (TextView) view
							.findViewById(R.id.textView_price);
					mDrugViewHolder.textViewStockUnit = (TextView) view
							.findViewById(R.id.textView_stock_unit);
					mDrugViewHolder.textViewStockNumber = (TextView) view
							.findViewById(R.id.textView_stock_number);
					mDrugViewHolder.textViewInputUnit = (TextView) view
							.findViewById(R.id.textView_input_unit);
					mDrugViewHolder.editTextInputNumber = (EditText) view
							.findViewById(R.id.edittext_input_number);
					mDrugViewHolder.layoutInput = (EditLatout) view.findViewById(R.id.layout_input);
					mDrugViewHolder.textView_drug_money_value = (TextView) view.findViewById(R.id.textView_drug_money_value);
					view.setTag(mDrugViewHolder);
				} else {
					mDrugViewHolder = (ViewHolder) view.getTag();
				}
				final StockDrugUser mItem = this.getItem(position);
				final String sSupplierName = mItem.getSuplier();
				final String strSupplierId = mItem.getSuplierid();
				final String strProducerID = mItem.getProducerid();
				final String strFoodID = mItem.getFeedid();

				// Every branch leaves the supplier header visible, and the name is set again right
				// after, so each row shows its own supplier name.
				if (position == 0) {
					mDrugViewHolder.textViewFactory.setText(sSupplierName);
					mDrugViewHolder.layoutFactory.setVisibility(View.VISIBLE);
				} else {
					StockDrugUser mItemLast = this.getItem(position - 1);
					String sSupplierId = strSupplierId;
					String sLastSupplierId = mItemLast.getSuplierid();
					if (sSupplierId == null) {
						mDrugViewHolder.layoutFactory.setVisibility(View.VISIBLE);
					} else if (sSupplierId.equalsIgnoreCase(sLastSupplierId)) {
						mDrugViewHolder.layoutFactory.setVisibility(View.VISIBLE);
					} else {
						mDrugViewHolder.textViewFactory.setText(sSupplierName);
						mDrugViewHolder.layoutFactory.setVisibility(View.VISIBLE);
					}
				}
				mDrugViewHolder.textViewFactory.setText(sSupplierName);

				// The stock and price block is shown only when the "SY-SHOW-PRICE" function is
				// enabled.
				if (ReceiveDrugToFarmerAddActivity.this.mBusiness
						.IsFunctionEnable("SY-SHOW-PRICE")) {
					mDrugViewHolder.layoutStock.setVisibility(View.VISIBLE);
				} else {
					mDrugViewHolder.layoutStock.setVisibility(View.GONE);
				}

				String sDrugName = mItem.getFeedname();
				mDrugViewHolder.textViewFoodName.setText(sDrugName);

				String sUnit = mItem.getMainunit();

				String sStockLeftAmount = mItem.getLeftamount();
				double dStockLeftAmount = 0;
				if (sStockLeftAmount != null && !sStockLeftAmount.isEmpty()) {
					dStockLeftAmount = ConvertUtil.strToDouble(sStockLeftAmount);
				}

				String sUnit4Stock = String.format("(%s):", sUnit);
				mDrugViewHolder.textViewStockUnit.setText(sUnit4Stock);

				mDrugViewHolder.textViewInputUnit.setText("数量" + sUnit4Stock);

				// Left stock is shown to 4 decimals, for example "12.5" becomes "12.5000". Missing
				// values show 0.0000.
				String sStockLeftNumber = String.format("%.04f", dStockLeftAmount);
				mDrugViewHolder.textViewStockNumber.setText(sStockLeftNumber);

				// The price lookup runs for each bound row on the main thread, using the date
				// row's tag. With no tag the price shows 0.00.
				Long actTime = (Long) ReceiveDrugToFarmerAddActivity.this.mLayoutDate.getTag();
				double dPrice = 0;
				if (actTime != null) {
					MaterielPriceHistory mPriceHistory = ReceiveDrugToFarmerAddActivity.this.mBusiness.Y_GetMaterielPriceHistory(strFoodID, strProducerID, strSupplierId, actTime);
					if (mPriceHistory != null) {
						String sPrice = mPriceHistory.getPickingPrice();
						if (sPrice != null && !sPrice.isEmpty()) {
							dPrice = Arith.parseD(sPrice);
						}
					}
				}

				mDrugViewHolder.textViewPrice.setText(String.format("%.02f", dPrice));
				String sSupplierId4AppInputNumber = strSupplierId + C_SEPERATOR_4_MAP + strProducerID + C_SEPERATOR_4_MAP + strFoodID;
				// Restores the stored quantity so a recycled view shows this drug's value, not the
				// previous row's.
				final Double dAmount = ReceiveDrugToFarmerAddActivity.this.mMapRecvNumber.get(sSupplierId4AppInputNumber);
				if (dAmount == null) {
					mDrugViewHolder.editTextInputNumber.setText("");
				} else {
					mDrugViewHolder.editTextInputNumber.setText(dAmount.toString());
				}

				final ViewHolder finalViewHolder = mDrugViewHolder;
				TextWatcher watcher = new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {

					}

					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
						try {
							String sValue = s.toString().trim();
							double dValue = 0;
							if (sValue != null && !sValue.isEmpty()) {
								dValue = ConvertUtil.strToDouble(sValue);
							}

							String sSupplierId4AppInputNumber = strSupplierId + C_SEPERATOR_4_MAP + strProducerID + C_SEPERATOR_4_MAP + strFoodID;
							ReceiveDrugToFarmerAddActivity.this.mMapRecvNumber.put(sSupplierId4AppInputNumber, dValue);

							// Row money uses the stock row's price. Example: 3 typed at price
							// "2.5" shows 7.5.
							double price = ConvertUtil.strToDouble(mItem.getPrice());
							double money = dValue * price;
							finalViewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(money));


							initMoney();
						} catch (Exception ex) {
							ex.printStackTrace();
						}

					}
				};

				mDrugViewHolder.layoutInput.setWatCher(watcher);

				// Row money is shown only when the map holds an entry for this drug. Otherwise it
				// is blank.
				if (ReceiveDrugToFarmerAddActivity.this.mMapRecvNumber != null) {
					String sSupplierId4AppInputNumber1 = strSupplierId + C_SEPERATOR_4_MAP + strProducerID + C_SEPERATOR_4_MAP + strFoodID;
					Double dInputDrugNumber = ReceiveDrugToFarmerAddActivity.this.mMapRecvNumber.get(sSupplierId4AppInputNumber1);
					if (ReceiveDrugToFarmerAddActivity.this.mMapRecvNumber.get(sSupplierId4AppInputNumber1) != null) {
						double price = ConvertUtil.strToDouble(mItem.getPrice());
						double money = dInputDrugNumber * price;
						mDrugViewHolder.textView_drug_money_value.setText(ConvertUtil.doubleToStr(money));
					} else {
						mDrugViewHolder.textView_drug_money_value.setText("");
					}
				} else{
					mDrugViewHolder.textView_drug_money_value.setText("");
				}
				
			} catch (Exception ex) {
				// Any binding error returns a null view and finishes the activity.
				ex.printStackTrace();
				view = null;
				this.mActivity.finish();
			}
			return view;
		}
	}

	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			// The adapter's list always ends with an empty PictureInfo, so the last cell is the
			// add button and its position equals the photo count.
			if (ReceiveDrugToFarmerAddActivity.this.mAdapter4Photo.isLast(position)) {

				// Example: with 9 photos the add cell sits at position 9, so the max-photo toast
				// appears and nothing opens.
				if (position >= C_MAX_PICTURE_NUMBER) {
					String sPrompt = ReceiveDrugToFarmerAddActivity.this.getString(R.string.static_photo_max);
					Toast.makeText(ReceiveDrugToFarmerAddActivity.this, sPrompt, Toast.LENGTH_SHORT).show();

					return;
				}

				showOption4Picture(parent,
					new Runnable() {

						@Override
						public void run() {
							// Both choices create a fresh mFilePhoto and use request code 6655, so
							// onActivityResult handles their results in its first branch.
							ReceiveDrugToFarmerAddActivity.this.mTakePicture = true;
							ReceiveDrugToFarmerAddActivity.this.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
							takePhoto_new(6655, ReceiveDrugToFarmerAddActivity.this.mFilePhoto.getPath());
						}
					},
					new Runnable() {

						@Override
						public void run() {
							ReceiveDrugToFarmerAddActivity.this.mTakePicture = false;
							ReceiveDrugToFarmerAddActivity.this.mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
							// The current photo list is passed to setPhotoCount before the album
							// is opened.
							setPhotoCount(mListPhoto1);
							getPhotoFromAlbum_new(6655);
						}
					}

				);
			} else {
				// Tapping an existing photo offers cancel (positive), view (neutral) and delete
				// (negative).
				new AlertDialog.Builder(ReceiveDrugToFarmerAddActivity.this)
					.setTitle(ReceiveDrugToFarmerAddActivity.this.getString(R.string.alert_title_prompt))
					.setMessage(ReceiveDrugToFarmerAddActivity.this.getString(R.string.alert_message_photo))
					.setPositiveButton(ReceiveDrugToFarmerAddActivity.this.getString(R.string.alert_button_cancel),new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {}
					}).setNeutralButton(ReceiveDrugToFarmerAddActivity.this.getString(R.string.alert_button_show),new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							PictureInfo mSelectPhoto = ReceiveDrugToFarmerAddActivity.this.mListPhoto1.get(position);
							Intent intent = new Intent(ReceiveDrugToFarmerAddActivity.this, ShowPictureActivity.class);
							intent.putExtra("picture", mSelectPhoto.getPath());
							ReceiveDrugToFarmerAddActivity.this.startActivity(intent);
						}
					}).setNegativeButton(ReceiveDrugToFarmerAddActivity.this.getString(R.string.alert_button_delete),new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							// After removal the grid list is rebuilt with the trailing add cell,
							// so the add button stays last.
							ReceiveDrugToFarmerAddActivity.this.mListPhoto1.remove(position);

							List<PictureInfo> listData = new ArrayList<PictureInfo>();
							PictureInfo mLast = new PictureInfo();
							if (ReceiveDrugToFarmerAddActivity.this.mListPhoto1 != null) {
								listData.addAll(ReceiveDrugToFarmerAddActivity.this.mListPhoto1);
							}
							listData.add(mLast);
							ReceiveDrugToFarmerAddActivity.this.mAdapter4Photo.setData(listData);
						}
					}).show();
			}
		}

	}

	/**
	 * Takes {requestCode, source File}. It turns the source into a named photo through mBusiness,
	 * deletes the source, then appends the photo to mListPhoto1 or replaces one entry.
	 */
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
		private int mRequestCode = -1;

		private String strPictureName;

		@Override
		protected void onPreExecute() {
			ReceiveDrugToFarmerAddActivity.this.showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... objects) {
			File file = null;
			try {
				this.mRequestCode = (Integer) objects[0];
				File mTempSourceFile = (File) objects[1];
				try {
					// A failure here leaves file null, and onPostExecute then adds nothing.
					this.strPictureName = ReceiveDrugToFarmerAddActivity.this.mBusiness.BuildPhotoName("drug");
					file = ReceiveDrugToFarmerAddActivity.this.mBusiness.BuildPhoto(this.strPictureName, mTempSourceFile);
				} catch (Exception ex) {
					ex.printStackTrace();
				}

				// The temporary capture or copy is deleted whether or not BuildPhoto succeeded.
				if(mTempSourceFile != null && mTempSourceFile.isFile() && mTempSourceFile.exists())
					mTempSourceFile.delete();
			} catch (Exception e) {
				e.printStackTrace();
			}
			return file;
		}

		@Override
		protected void onPostExecute(File result) {
			try {
				ReceiveDrugToFarmerAddActivity.this.hideWaitingDialog();

				// These exceptions only route a null file or missing user into the catch, so the
				// photo list stays unchanged.
				if (result == null)
					throw new Exception("param file is invalie");

				UserInfo mUserInfo = ReceiveDrugToFarmerAddActivity.this.mBusiness.GetUserInfo();
				if (mUserInfo == null)
					throw new Exception("user info is invalid");

				// The name built for the "drug" tag may carry ".123", and that part is replaced
				// with ".jpg" in the stored name.
				this.strPictureName = this.strPictureName.replace(".123", ".jpg");

				String sPhotoPath = result.getAbsolutePath();

				PictureInfo mPhoto = new PictureInfo();
				mPhoto.setUserID4App(mUserInfo.getUserID4App());
				mPhoto.setName(this.strPictureName);
				mPhoto.setPath(sPhotoPath);

				// 6655 appends a new photo. Any other code is used as the index of the photo to
				// replace.
				if (this.mRequestCode == 6655) {
					ReceiveDrugToFarmerAddActivity.this.mListPhoto1.add(mPhoto);
				} else {
					ReceiveDrugToFarmerAddActivity.this.mListPhoto1.set(this.mRequestCode, mPhoto);
				}

				// The grid always receives the photos plus one empty PictureInfo as the trailing
				// add cell.
				List<PictureInfo> listData = new ArrayList<PictureInfo>();
				PictureInfo mLast = new PictureInfo();
				if (ReceiveDrugToFarmerAddActivity.this.mListPhoto1 != null) {
					listData.addAll(ReceiveDrugToFarmerAddActivity.this.mListPhoto1);
				}
				listData.add(mLast);
				ReceiveDrugToFarmerAddActivity.this.mAdapter4Photo.setData(listData);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}

	/**
	 * Loads everything the form needs off the main thread, then builds the UI on success or
	 * finishes the screen on failure. mTemp turns false on any exception.
	 */
	private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
		private Boolean mTemp = true;

		private Map<String, String> mMapChildType = null;
		private ContractInfo mContractInfo = null;
		private ContractState mContractState = null;
		private HttpResultUseDrugCoatInfo drugCostInfo;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				// The caption and back button are set before loading, so the back arrow already
				// closes the screen while the waiting dialog shows.
				ReceiveDrugToFarmerAddActivity.this.showWaitingDialog(false);

				ReceiveDrugToFarmerAddActivity.this.mTextViewCaption.setText("新增领药单");
				ReceiveDrugToFarmerAddActivity.this.mImageViewLeft.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						ReceiveDrugToFarmerAddActivity.this.finish();
					}
				});

			} catch (Exception e) {
				e.printStackTrace();

				// The task is cancelled if the caption or back-button setup throws, so
				// doInBackground and onPostExecute do not run.
				this.cancel(true);
				ReceiveDrugToFarmerAddActivity.this.hideWaitingDialog();
			}

		}

		@Override
		protected Boolean doInBackground(Void... unused) {
			try {
				ReceiveDrugToFarmerAddActivity.this.lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20");		/*设置默认的日结转时间*/
				// Stock and price history are downloaded before anything reads them, so the later
				// D_ and Y_ lookups see fresh data.
				ReceiveDrugToFarmerAddActivity.this.mBusiness.H_DownloadStockDrugUser();
				ReceiveDrugToFarmerAddActivity.this.mBusiness.H_DownloadMaterielPriceHistory();

				ReceiveDrugToFarmerAddActivity.this.mFeederTotal = ReceiveDrugToFarmerAddActivity.this.mBusiness
						.D_GetFeederByFeederID(ReceiveDrugToFarmerAddActivity.this.mFeederID4AppInput);
				ReceiveDrugToFarmerAddActivity.this.mContractTotal = ReceiveDrugToFarmerAddActivity.this.mBusiness
						.D_GetContractTotal(ReceiveDrugToFarmerAddActivity.this.mContractID4AppInput);

				// A missing contract throws here. mTemp becomes false, and onPostExecute toasts
				// and finishes.
				this.mContractInfo = ReceiveDrugToFarmerAddActivity.this.mContractTotal.getContractInfo();
				String sContractId = this.mContractInfo.getId();

				this.mContractState = ReceiveDrugToFarmerAddActivity.this.mBusiness.D_GetContractState(sContractId);

				ReceiveDrugToFarmerAddActivity.this.mMapChildInfo = ReceiveDrugToFarmerAddActivity.this.mBusiness
						.D_GetRecvChildInfo(this.mContractState, MTimeManager.getCurrentTime(ReceiveDrugToFarmerAddActivity.this));

				ReceiveDrugToFarmerAddActivity.this.mBusiness.IsFunctionEnable("SSY-M-UP-STK");

				// dateTime uses the device clock here, while the date row below starts from
				// MTimeManager's server time.
				dateTime = System.currentTimeMillis();
				// The maps are created only here, so TaskDrugInit, isForm and the adapter depend
				// on TaskInit having succeeded.
				ReceiveDrugToFarmerAddActivity.this.mMapStockDrug = new HashMap<String, StockDrugUser>();
				ReceiveDrugToFarmerAddActivity.this.mMapRecvNumber = new HashMap<String, Double>();

				ReceiveDrugToFarmerAddActivity.this.mAwardDate = this.mContractInfo.getAwardDate();

				String strBeforeDay = String.format("%s-D-SJ", "SY");
				ReceiveDrugToFarmerAddActivity.this.mBeforeDay = ReceiveDrugToFarmerAddActivity.this.mBusiness.GetConfigFromServer(strBeforeDay);
				if (ReceiveDrugToFarmerAddActivity.this.mBeforeDay == null || ReceiveDrugToFarmerAddActivity.this.mBeforeDay.isEmpty()) {
					ReceiveDrugToFarmerAddActivity.this.mBeforeDay = "0";
				}
				ReceiveDrugToFarmerAddActivity.this.mAwardDate = ReceiveDrugToFarmerAddActivity.this.mBusiness
						.GetTodayBeforeDAta(ReceiveDrugToFarmerAddActivity.this.mBeforeDay, ReceiveDrugToFarmerAddActivity.this.mAwardDate);
				// The photo list starts empty on every open of the screen.
				mListPhoto1 = new ArrayList<PictureInfo>();
				// Maps child-type option IDs to names, so the contract's variety ID can be shown
				// as a name. An unknown ID shows null.
				this.mMapChildType = new HashMap<String, String>();
				List<Option> listOptionChildType = ReceiveDrugToFarmerAddActivity.this.mBusiness.Y_GetChildTypeList();
				if (listOptionChildType != null && !listOptionChildType.isEmpty()) {
					for (Option mOption : listOptionChildType) {
						this.mMapChildType.put(mOption.getId(), mOption.getName());
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				this.mTemp = false;
			}

			return this.mTemp;
		}

		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				// On success every row, listener and adapter is set up here. Otherwise the screen
				// shows a toast and closes.
				if (result != null && result) {
					// TaskDrugInit is started only when TaskInit succeeded. It relies on
					// dateTime, mMapStockDrug and mAdapter4Food, which are set by then.
					TaskDrugInit mTaskDrugInit = new TaskDrugInit();
					mTaskDrugInit.execute();

					Calendar calendar = Calendar.getInstance();
					long lServerTime = MTimeManager.getCurrentTime(ReceiveDrugToFarmerAddActivity.this);
					calendar.setTimeInMillis(lServerTime);

					ReceiveDrugToFarmerAddActivity.this.mConfigTextDate = new MConfigText();
					// The date row runs this with its new tag. It refreshes child info and feed
					// age for that date, reloads stock, and redraws the list so prices are looked
					// up for the new date.
					mConfigTextDate.setmRunnable(new Runnable() {
						@Override
						public void run() {
							try {
								dateTime = (Long) ReceiveDrugToFarmerAddActivity.this.mLayoutDate.getTag();
								ReceiveDrugToFarmerAddActivity.this.mMapChildInfo = ReceiveDrugToFarmerAddActivity.this.mBusiness
										.D_GetRecvChildInfo(mContractState, dateTime);
								TaskDrugInit mTaskDrugInit = new TaskDrugInit();
								mTaskDrugInit.execute();

								MConfigText configTextFeedAge = new MConfigText();
								configTextFeedAge.setImageID(0);
								int iFeedAge = 0;
								if (ReceiveDrugToFarmerAddActivity.this.mMapChildInfo != null && !ReceiveDrugToFarmerAddActivity.this.mMapChildInfo.isEmpty()) {
									// Feed age stays 0 when no child info exists for the date.
									iFeedAge = (Integer) ReceiveDrugToFarmerAddActivity.this.mMapChildInfo.get("feedAge");
								}
								configTextFeedAge.setView(Integer.toString(iFeedAge));
								mLayoutFeedAge.setConfig(configTextFeedAge);

								mAdapter4Food.notifyDataSetChanged();
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					});
					// The date row starts at the server's current time.
					ReceiveDrugToFarmerAddActivity.this.mConfigTextDate.setView(lServerTime);
					ReceiveDrugToFarmerAddActivity.this.mConfigTextDate.setImageID(1);

					ReceiveDrugToFarmerAddActivity.this.mLayoutDate.setConfig(ReceiveDrugToFarmerAddActivity.this.mConfigTextDate);

					MConfigText configTextContract = new MConfigText();
					configTextContract.setImageID(0);
					configTextContract.setView(this.mContractInfo.getBatchCode());
					ReceiveDrugToFarmerAddActivity.this.mLayoutContract.setConfig(configTextContract);

					String sVarietyID = this.mContractInfo.getVarietyid();
					String sChildTypeName = this.mMapChildType.get(sVarietyID);
					MConfigText configTextChildType = new MConfigText();
					configTextChildType.setImageID(0);
					configTextChildType.setView(sChildTypeName);
					ReceiveDrugToFarmerAddActivity.this.mLayoutChildType.setConfig(configTextChildType);

					MConfigText configTextFeedAge = new MConfigText();
					configTextFeedAge.setImageID(0);
					int iFeedAge = 0;
					if (ReceiveDrugToFarmerAddActivity.this.mMapChildInfo != null && !ReceiveDrugToFarmerAddActivity.this.mMapChildInfo.isEmpty()) {
						iFeedAge = (Integer) ReceiveDrugToFarmerAddActivity.this.mMapChildInfo.get("feedAge");
					}
					configTextFeedAge.setView(Integer.toString(iFeedAge));
					ReceiveDrugToFarmerAddActivity.this.mLayoutFeedAge.setConfig(configTextFeedAge);

					MConfigText configTextLiveNumber = new MConfigText();
					configTextLiveNumber.setImageID(0);
					// Live number shows the contract state's Sitem005, the same value TaskSubmit
					// sends as the seeding amount.
					configTextLiveNumber.setView(this.mContractState.getSitem005());
					ReceiveDrugToFarmerAddActivity.this.mLayoutLiveNumber.setConfig(configTextLiveNumber);

					// configTextMoney is created here, before TaskDrugInit's onPostExecute can
					// call initMoney, because that callback runs on this same main thread
					// afterwards.
					configTextMoney = new MConfigText();
					configTextMoney.setImageID(0);
					configTextMoney.setView("0");
					configTextMoney.setfTextSize(16.0f);
					layout_total_money.setConfig(configTextMoney);

					ReceiveDrugToFarmerAddActivity.this.mButtonSubmit
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									// The waiting dialog covers isForm and is hidden on both
									// outcomes. On "yes", the button is disabled until
									// TaskSubmit's onPostExecute re-enables it.
									if (mBuilder != null) return;
									ReceiveDrugToFarmerAddActivity.this.showWaitingDialog(false);
									boolean bResult = ReceiveDrugToFarmerAddActivity.this.isForm();
									if (!bResult) {
										ReceiveDrugToFarmerAddActivity.this.hideWaitingDialog();
										return;
									}
									ReceiveDrugToFarmerAddActivity.this.hideWaitingDialog();
									mBuilder = new AlertDialog.Builder(mBaseContext);
									mBuilder.setTitle(ReceiveDrugToFarmerAddActivity.this.getString(R.string.static_remind))
											.setMessage(ReceiveDrugToFarmerAddActivity.this.getString(R.string.static_remind_save_info))
											.setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													ReceiveDrugToFarmerAddActivity.this.mButtonSubmit.setFocusable(false);
													ReceiveDrugToFarmerAddActivity.this.mButtonSubmit.setEnabled(false);
													mBuilder = null;
													TaskSubmit mTask4Submit = new TaskSubmit();
													mTask4Submit.execute();
												}
											})
											.setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													mBuilder = null;
												}
											}).setCancelable(false).create().show();
								}
							});

					ReceiveDrugToFarmerAddActivity.this.mGridViewPhoto
							.setOnItemClickListener(new OnItemClickListener4Photo());
					ReceiveDrugToFarmerAddActivity.this.mAdapter4Photo = new Adapter4PhotoAdd(ReceiveDrugToFarmerAddActivity.this);
					ReceiveDrugToFarmerAddActivity.this.mGridViewPhoto
							.setAdapter(ReceiveDrugToFarmerAddActivity.this.mAdapter4Photo);
					// The photo grid starts with only the add cell.
					List<PictureInfo> listData = new ArrayList<PictureInfo>();
					PictureInfo mLast = new PictureInfo();
					if (ReceiveDrugToFarmerAddActivity.this.mListPhoto1 != null) {
						listData.addAll(ReceiveDrugToFarmerAddActivity.this.mListPhoto1);
					}
					listData.add(mLast);
					ReceiveDrugToFarmerAddActivity.this.mAdapter4Photo.setData(listData);

					// mListStockDrug is still null at this point on first load, because only
					// TaskDrugInit's later main-thread callback assigns it. The list therefore
					// starts empty.
					List<StockDrugUser> listData4Food = new ArrayList<StockDrugUser>();
					ReceiveDrugToFarmerAddActivity.this.mAdapter4Food = new Adapter4Food(ReceiveDrugToFarmerAddActivity.this);
					if (NullUtil.isNotNull(ReceiveDrugToFarmerAddActivity.this.mListStockDrug)) {
						for (StockDrugUser mStockDrug : ReceiveDrugToFarmerAddActivity.this.mListStockDrug) {
							String sLeftNumber = mStockDrug.getLeftamount();
							double dLeftNumber = 0;
							if (sLeftNumber != null && !sLeftNumber.isEmpty()) {
								dLeftNumber = Arith.parseD(sLeftNumber);
							}
							// TaskDrugInit later replaces the list through setData.
							if (dLeftNumber > 0) {
								listData4Food.add(mStockDrug);
							}
						}
					}
					ReceiveDrugToFarmerAddActivity.this.mAdapter4Food.setData(listData4Food);

					ReceiveDrugToFarmerAddActivity.this.mListViewReceiveDrug
							.setAdapter(ReceiveDrugToFarmerAddActivity.this.mAdapter4Food);
				} else {
					Toast.makeText(ReceiveDrugToFarmerAddActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
					ReceiveDrugToFarmerAddActivity.this.finish();
				}
			} catch (Exception ex) {
				ex.printStackTrace();
			} finally {
				// The waiting dialog is hidden whether setup succeeded, failed or threw.
				ReceiveDrugToFarmerAddActivity.this.hideWaitingDialog();
			}
		}
	}

}
