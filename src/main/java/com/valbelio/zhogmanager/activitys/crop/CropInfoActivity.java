/*
 * Lists the selling records of one contract as expandable cards and lets the user add, modify or
 * delete them. onStart, and each add or modify screen that returns RESULT_OK, runs TaskInit, which
 * uploads pictures, downloads records and reads records, levels, crop types and the contract off
 * the UI thread, then binds a fresh AdapterCrop. AdapterCrop draws one card per CropTotalEdit,
 * shows or hides each control according to IBusiness function codes, and nests a read-only
 * AdapterCropEditItem that lists weight, price, head count and money per level. The lock date that
 * TaskInit loads blocks modify and delete on records dated before it.
 */
package com.valbelio.zhogmanager.activitys.crop;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import android.widget.TextView;
import android.widget.Toast;

import com.valbelio.mitch.MTool;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ShowPictureActivity;
import com.valbelio.zhogmanager.adapter.Adapter4Photo;
import com.valbelio.zhogmanager.base.BaseActivity;
import com.valbelio.zhogmanager.business.IBusiness;
import com.valbelio.zhogmanager.business.MBusinessManager;
import com.valbelio.zhogmanager.constant.MSystemSetting;
import com.valbelio.zhogmanager.constant.Permission;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.CropEdit;
import com.valbelio.zhogmanager.entity.CropPlanY;
import com.valbelio.zhogmanager.entity.CropTotalEdit;
import com.valbelio.zhogmanager.entity.LevelInfo;
import com.valbelio.zhogmanager.entity.Option;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.SellingResultItems;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Fields here are shared: TaskInit fills the data fields on a background thread and the adapters
 * and click handlers read them on the UI thread, so they only hold loaded values after the first
 * TaskInit has finished.
 */
public class CropInfoActivity extends BaseActivity{
	private TextView mTextViewCaption = null;
	private ImageView mImageViewLeft = null;
	private ListView mListViewCrop = null;
	private Button mButtonAdd = null;
	private IBusiness mBusiness = null;
	private List<Option> mListCropType = null;
	/**
	 * Maps crop type id to display name; rebuilt by each TaskInit run and handed to
	 * AdapterCrop.setData.
	 */
	private Map<String, String> mMapCropType = null;
	/**
	 * Stays null until TaskInit has loaded it, and the add button ignores taps while it is null.
	 */
	private ContractInfo mContractInfo;
	/**
	 * Level list from GetLevelInfoList; AdapterCrop receives it through setData and each card
	 * keeps only the levels whose head count on that record is above zero.
	 */
	private List<LevelInfo> mListLevelInfo = null;
	/**
	 * Feeder and contract ids come from the launching intent and are forwarded to every add and
	 * modify screen; the add and modify handlers return without action when the contract id is
	 * null or empty.
	 */
	private String mFeederID4WebInput = null;
	private String mContractID4WebInput = null;
	/**
	 * Read from the extra "timeincontractActivity", defaulting to 1 when absent, and passed
	 * unchanged to Y_DownloadCropEdit.
	 */
	private long lTimeInActivity = 0 ;
	/**
	 * Records whose selling date is strictly less than this value cannot be modified or deleted; a
	 * record dated exactly on it is still allowed. It is 0 until TaskInit sets it.
	 */
	private long lLockDate = 0;

	
	
	/**
	 * Both request codes lead to the same reload in onActivityResult; they are kept apart so each
	 * child screen is tagged as add or modify.
	 */
	private static final int C_REQUEST_CODE_ADD_CROP = 1;
	private static final int C_REQUEST_CODE_MODIFY_CROP = 2;
	
	/**
	 * Extra keys callers must set; the add flow also forwards the same literal key strings to the
	 * crop plan screen.
	 */
	public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feeder_id_4_web";
	public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contract_id_4_web";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Any exception while inflating the layout or reading extras finishes the activity instead
		// of leaving a half-built screen.
		try{
			// 初始化
			setContentView(R.layout.layout_activity_crop_info);
			mImageViewLeft = (ImageView)findViewById(R.id.imageView_left);
			mTextViewCaption = (TextView)findViewById(R.id.textView_caption);
			mListViewCrop = (ListView)findViewById(R.id.listView_crop);
			mButtonAdd = (Button)findViewById(R.id.button_add);
			
			// 接收参数
			Intent intent = getIntent();
			mFeederID4WebInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
			mContractID4WebInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);

			lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);
			// 加载工具类
			mBusiness = MBusinessManager.getInstance();
		}catch(Exception exc){
			exc.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs on every start, including a return from a child screen, so the list is reloaded
		// even when the child gives no result.
		new TaskInit().execute();
	}

	@Override
	protected void onDestroy() {
		// References are dropped after teardown; a TaskInit still running then hits null fields,
		// and its catch blocks absorb the resulting exceptions.
		super.onDestroy();
		mTextViewCaption = null;
		mImageViewLeft = null;
		mListViewCrop = null;
		mButtonAdd = null;
		mBusiness = null;
		mListCropType = null;
		mMapCropType = null;
		mListLevelInfo = null;
		mFeederID4WebInput = null;
		mContractID4WebInput = null;
		lTimeInActivity =  0 ;
		lLockDate = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Both cases reload only on RESULT_OK; a cancelled child screen leaves the current list as
		// it is.
		switch(requestCode){
		case C_REQUEST_CODE_ADD_CROP:
			try{
				if(resultCode != Activity.RESULT_OK){
					break;
				}
				new TaskInit().execute();
			}catch(Exception exc){
				exc.printStackTrace();
			}
			break;
		case C_REQUEST_CODE_MODIFY_CROP:
			try{
				if(resultCode != Activity.RESULT_OK){
					break;
				}
				new TaskInit().execute();
			}catch(Exception exc){
				exc.printStackTrace();
			}
			break;
		}
		
	}

	/**
	 * 出栏适配器
	 */
	private class AdapterCrop extends BaseAdapter{
		/**
		 * The activity is used to inflate rows, build dialogs and call startActivityForResult, so
		 * child results come back to onActivityResult with the request code given there.
		 */
		private Activity mActivity = null;
		private List<CropTotalEdit> mListData = null;
		/**
		 * Expansion state by row position; a missing key counts as collapsed. Being keyed by
		 * position, it does not follow a record when the list changes.
		 */
		private Map<Integer, Boolean> mMapShowStatus = null;
		/**
		 * These fields shadow the activity fields of the same name, so getView reads the copies
		 * set by setData rather than the activity's.
		 */
		private List<LevelInfo> mListLevelInfo = null;
		private IBusiness mBusiness = null;
		private Map<String, String> mMapCropType = null;
		/** 出栏等级，key为等级的id */
		private Map<String, LevelInfo> mMapLevel = null;

		public AdapterCrop (Activity activity){
			mActivity = activity;
			mMapShowStatus = new HashMap<Integer, Boolean>();
			mBusiness = MBusinessManager.getInstance();
		}

		/**
		 * Builds a level lookup keyed by level id, where a repeated id keeps the last entry, then
		 * resets expansion so only the first card is open. For three records, position 0 is
		 * expanded and positions 1 and 2 are collapsed.
		 */
		public void setData(List<CropTotalEdit> listData, List<LevelInfo> listLevel, Map<String, String> mapCropType){
			mListData = listData;
			mListLevelInfo = listLevel;
			mMapCropType = mapCropType;
			mMapLevel = new HashMap<String, LevelInfo>();
			if(mListLevelInfo != null){
				for(LevelInfo levelInfoTemp : mListLevelInfo){
					mMapLevel.put(levelInfoTemp.getId(), levelInfoTemp);
				}
			}

			mMapShowStatus.clear();
			mMapShowStatus.put(0, true);//默认点开第一条
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null list counts as zero rows, so binding before data arrives is harmless.
			return mListData != null?mListData.size():0;
		}

		@Override
		public CropTotalEdit getItem(int position) {
			// An out-of-range position yields null here; getView then fails on total.getCropEdit()
			// and its catch finishes the activity.
			CropTotalEdit internal = null;
			try{
				internal = mListData.get(position);
			}catch(Exception exc){
				exc.printStackTrace();
			}
			return internal;
		}

		@Override
		public long getItemId(int position) {
			// Row ids are not used by this list, so every row reports 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View result = null;
			try{
				View internal = null;
				final ViewHolder holder;
				// New rows are inflated without a parent, and the holder is stored in the tag so
				// recycled rows skip the findViewById calls.
				if(convertView == null) {
					internal = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_crop, null);
					holder = new ViewHolder();

					holder.layoutTitleExpansion = (LinearLayout)internal.findViewById(R.id.layout_top_expansion);
					holder.imageViewExpansionDate = (ImageView)internal.findViewById(R.id.imageView_expansion_date);
					holder.textViewExpansionDate = (TextView)internal.findViewById(R.id.textView_expansion_date);

					holder.textViewExpansionDstatus = (TextView)internal.findViewById(R.id.textView_expansion_dstatus);
					holder.imageViewExpansionModify = (ImageView)internal.findViewById(R.id.imageView_expansion_modify);
					holder.imageViewExpansionDelete = (ImageView)internal.findViewById(R.id.imageView_expansion_delete);

					holder.layoutTitleClose = (LinearLayout)internal.findViewById(R.id.layout_top_close);
					holder.imageViewCloseDate = (ImageView)internal.findViewById(R.id.imageView_close_date);
					holder.textViewCloseDate = (TextView)internal.findViewById(R.id.textView_close_date);

					holder.textViewCloseDstatus = (TextView)internal.findViewById(R.id.textView_close_dstatus);
					holder.imageViewCloseDown = (ImageView)internal.findViewById(R.id.imageView_close_down);

					holder.layoutContent = (LinearLayout)internal.findViewById(R.id.layout_content);
					holder.textViewContentCustomer = (TextView)internal.findViewById(R.id.textView_content_customer);
					holder.textViewContentCustomerValue = (TextView)internal.findViewById(R.id.textView_content_customer_value);
					holder.textViewContentCropType = (TextView)internal.findViewById(R.id.textView_content_crop_type);
					holder.textViewContentCropTypeValue = (TextView)internal.findViewById(R.id.textView_content_crop_type_value);


					holder.listviewWeight = (NoScrollListview)internal.findViewById(R.id.listView_content_weight);

					holder.layoutNoReceiveAmount = (LinearLayout)internal.findViewById(R.id.layout_noreceive_amount);
					holder.textViewNoReceiveAmount = (TextView)internal.findViewById(R.id.textView_noreceive_amount);
					holder.layoutNoReceiveWeight = (LinearLayout)internal.findViewById(R.id.layout_noreceive_weight);
					holder.textViewNoReceiveWeight = (TextView)internal.findViewById(R.id.textView_noreceive_weight);
					holder.layoutNoReceiveMoney = (LinearLayout)internal.findViewById(R.id.layout_noreceive_money);
					holder.textViewNoReceiveMoney = (TextView)internal.findViewById(R.id.textView_noreceive_money);

					holder.layoutCanAmount = (LinearLayout)internal.findViewById(R.id.layout_can_amount);
					holder.textViewCanAmount = (TextView)internal.findViewById(R.id.textView_can_amount);

					holder.layoutDanMoney = (LinearLayout)internal.findViewById(R.id.layout_dan_money);
					holder.tvDanMoney = (TextView)internal.findViewById(R.id.tv_dan_money);
					holder.layoutTeam = (LinearLayout)internal.findViewById(R.id.layout_pig_team);
					holder.tvPigTeam = (TextView)internal.findViewById(R.id.tv_pig_team);
					holder.tvPigNumber = (TextView)internal.findViewById(R.id.tv_pig_number);
					holder.tvPigMoney = (TextView)internal.findViewById(R.id.tv_pig_money);

					holder.layoutContentPhoto = (LinearLayout) internal.findViewById(R.id.layout_content_photo);
					holder.gridviewPhoto = (NoScrollGridview) internal.findViewById(R.id.gridView_content_photo);

					holder.layoutRemovePhoto = (LinearLayout) internal.findViewById(R.id.layout_remove_photo);
					holder.layoutPigPhoto = (LinearLayout) internal.findViewById(R.id.layout_pig_photo);

					holder.gridviewPhotoRemove = (NoScrollGridview) internal.findViewById(R.id.gridView_remove_photo);
					holder.gridviewPhotoPig = (NoScrollGridview) internal.findViewById(R.id.gridView_pig_photo);

					internal.setTag(holder);
				}else{
					// ViewHolder复用
					internal = convertView;
					holder = (ViewHolder)internal.getTag();
				}

				// Both header variants and the content are set on each bind, because a recycled
				// view may still carry the state of another position.
				Boolean bShow = mMapShowStatus.get(position);
				if(bShow == null || !bShow){
					holder.layoutTitleExpansion.setVisibility(View.GONE);
					holder.layoutTitleClose.setVisibility(View.VISIBLE);
					holder.layoutContent.setVisibility(View.GONE);
				}else{
					holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
					holder.layoutTitleClose.setVisibility(View.GONE);
					holder.layoutContent.setVisibility(View.VISIBLE);
				}

				final CropTotalEdit total = getItem(position);
				final CropEdit record = total.getCropEdit();
				// Gives the record the full id-to-level map on each bind; the nested adapter's
				// setData later in this method replaces it with a map of the filtered levels.
				total.setLevelInfo(mMapLevel);

				String strState = record.getDstatus();
				// The edit function code is built from the record status: a dstatus of "D20" gives
				// "SWT-M-E-C-D20", so edit rights can differ per status.
				String strFunctionCodeM = String.format("%s-M-E-C-%s",
						"SWT",
						strState);

				boolean bEdit =mBusiness.IsFunctionEnable(strFunctionCodeM);

				// The delete code follows the same pattern with "M-D" in place of "M-E", e.g.
				// "SWT-M-D-C-D20".
				String strFunctionCodeDel = String.format("%s-M-D-C-%s",
						"SWT",
						strState);
				boolean bDelete = mBusiness.IsFunctionEnable(strFunctionCodeDel);
				if(bDelete){
					holder.imageViewExpansionDelete.setVisibility(View.VISIBLE);
				}else{
					holder.imageViewExpansionDelete.setVisibility(View.GONE);
				}

				if (bEdit) {
					holder.imageViewExpansionModify.setVisibility(View.VISIBLE);
				}else{
					holder.imageViewExpansionModify.setVisibility(View.GONE);
				}

				// The same caption and date go into both header variants so toggling never changes
				// the text shown.
				String strShowState = mBusiness.GetStateCaption(strState);
				holder.textViewCloseDstatus.setText(strShowState);
				holder.textViewExpansionDstatus.setText(strShowState);

				String strShowDate = mBusiness.DateLong2String("yyyy-MM-dd", record.getSellingDate());
				holder.textViewCloseDate.setText(strShowDate);
				holder.textViewExpansionDate.setText(strShowDate);

				holder.textViewContentCropTypeValue.setText(record.getSellingType());

				holder.textViewContentCustomerValue.setText(record.getCustomerName());
				//已配的活禽装箱数量
				boolean isCan =mBusiness.IsFunctionEnable("SWT-D-A-CAN");
				if(isCan){
					holder.layoutCanAmount.setVisibility(View.VISIBLE);
				}else{
					holder.layoutCanAmount.setVisibility(View.GONE);
				}
				//未领

				boolean isRecignition=mBusiness.IsFunctionEnable("SWT-D-A-NORECEIVE-AMOUNT");
				if(isRecignition) {
					holder.layoutNoReceiveAmount.setVisibility(View.VISIBLE);
					holder.layoutNoReceiveWeight.setVisibility(View.VISIBLE);
				}else {
					holder.layoutNoReceiveAmount.setVisibility(View.GONE);
					holder.layoutNoReceiveWeight.setVisibility(View.GONE);
				}
				boolean isRecognition = mBusiness.IsFunctionEnable("SWT-D-A-NORECEIVE-MONEY");
				boolean isNum=mBusiness.IsFunctionEnable("SWT-D-A-NORECEIVE-AMOUNT");
				if(isRecognition) {
					holder.layoutNoReceiveMoney.setVisibility(View.VISIBLE);
				}else{
					holder.layoutNoReceiveMoney.setVisibility(View.GONE);
				}
				// Values are always written, even into hidden rows, so a row that later becomes
				// visible on a recycled view never shows stale text.
				holder.textViewNoReceiveAmount.setText(record.getRejAmount());
				holder.textViewNoReceiveWeight.setText(record.getRejweight());
				holder.textViewNoReceiveMoney.setText(record.getRejMoney());
				holder.textViewCanAmount.setText(Integer.toString(record.getCanamount()));
				// Text amounts are parsed to double and printed with two decimals, e.g. "3.5"
				// becomes "3.50".
				holder.tvDanMoney.setText(String.format("%.02f",Arith.parseD(record.getEggAmount())));
				holder.tvPigTeam.setText(record.getGrabpigname());
				holder.tvPigNumber.setText(record.getGrabpigamount());
				holder.tvPigMoney.setText( String.format("%.02f", Arith.parseD(record.getGrabpigtotal())));

				// 配置商品蛋收入权限
				boolean dan = mBusiness.IsFunctionEnable("SWT-D-D-EGG",false);
				if(dan){
					holder.layoutDanMoney.setVisibility(View.VISIBLE);
				}else{
					holder.layoutDanMoney.setVisibility(View.GONE);
				}
				// 配置商品转种猪收入权限
				boolean team = mBusiness.IsFunctionEnable("SWT-D-D-ZZD",false);
				if(team){
					holder.layoutTeam.setVisibility(View.VISIBLE);
				}else{
					holder.layoutTeam.setVisibility(View.GONE);
				}

				// The toggle flips the views of this holder directly and writes the new state into
				// the map, so a later rebind of the same position keeps it. The position is
				// captured when the row is bound.
				View.OnClickListener onClickListenerTop = new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							Boolean bShow = mMapShowStatus.get(position);
							boolean bShowNext;
							if(bShow == null || !bShow){
								holder.layoutTitleExpansion.setVisibility(View.VISIBLE);
								holder.layoutTitleClose.setVisibility(View.GONE);
								holder.layoutContent.setVisibility(View.VISIBLE);
								bShowNext = true;
							}else {
								holder.layoutTitleExpansion.setVisibility(View.GONE);
								holder.layoutTitleClose.setVisibility(View.VISIBLE);
								holder.layoutContent.setVisibility(View.GONE);
								bShowNext = false;
							}
							mMapShowStatus.put(position, bShowNext);
						}catch(Exception exc){
							exc.printStackTrace();
						}
					}
				};

				// Both header variants share one listener, so tapping either the collapsed or the
				// expanded header toggles the card.
				holder.layoutTitleClose.setOnClickListener(onClickListenerTop);
				holder.layoutTitleExpansion.setOnClickListener(onClickListenerTop);

				holder.imageViewExpansionDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {

						// Dates below the lock date only produce a toast naming the lock date;
						// otherwise a confirmation dialog is shown before anything changes.
						if(total.getCropEdit().getSellingDate() < lLockDate) {
							Toast.makeText(mBaseContext,
									mBusiness.DateLong2String("yyyy-MM-dd",lLockDate)
											+ "之前已结转,无法进行操作", Toast.LENGTH_SHORT)
									.show();
						}else{
							new AlertDialog.Builder(mActivity)
									.setTitle(R.string.alert_title_prompt)
									.setMessage(R.string.static_remind_delete)
									.setPositiveButton(R.string.static_ensure,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {
													try{

														// Deletion marks the record and each of its selling
														// items with the delete status, marks the record as
														// not new, uploads it, and stores it locally only
														// after the upload returns true.
														new AsyncTask<Void, Integer, Boolean>() {
															@Override
															protected Boolean doInBackground(Void... params) {
																CropEdit cropEdit = total.getCropEdit();
																cropEdit.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
																cropEdit.setNewRecord(String.valueOf(false));
																List<SellingResultItems> sellingResultItemses = total.getSellingResultItemses();
																if(sellingResultItemses != null && !sellingResultItemses.isEmpty()){
																	for(int i=0; i<sellingResultItemses.size();i++){
																		sellingResultItemses.get(i).setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
																	}
																}

																// When the upload returns false, the delete flags
																// remain set on the in-memory objects, but only a
																// failure toast is shown and the list is not
																// reloaded.
																boolean bResult = mBusiness.Y_UploadCropRecord(total);

																if(bResult){
																	mBusiness.Y_AddCropEdit(total);
																}
																return bResult;
															}

															@Override
															protected void onPostExecute(Boolean aBoolean) {
																super.onPostExecute(aBoolean);
																if(aBoolean != null && aBoolean){
																	Toast.makeText(CropInfoActivity.this, getString(R.string.static_delete_success), Toast.LENGTH_SHORT).show();
																	// A successful delete reloads through TaskInit,
																	// which builds a new adapter, so expansion returns
																	// to the first card only.
																	new TaskInit().execute();
																}else{
																	Toast.makeText(CropInfoActivity.this, getString(R.string.static_delete_fail), Toast.LENGTH_SHORT).show();
																}
															}
														}.execute();

													}catch(Exception exc){
														exc.printStackTrace();
													}
												}
											})
									.setNegativeButton(R.string.static_cancel,
											new DialogInterface.OnClickListener() {
												@Override
												public void onClick(DialogInterface dialog, int which) {}
											}).show();
						}


					}
				});

				holder.imageViewExpansionModify.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try{
							// Without a contract id the child screens would get no contract, so
							// the tap is ignored.
							if(mContractID4WebInput == null || mContractID4WebInput.isEmpty()){
								return;
							}

							CropEdit cropEdit = total.getCropEdit();
							if(cropEdit.getSellingDate() < lLockDate) {
								Toast.makeText(mBaseContext,
										mBusiness.DateLong2String("yyyy-MM-dd",lLockDate)
												+ "之前已结转,无法进行操作", Toast.LENGTH_SHORT)
										.show();
							}else {
								// A wtype of "B" opens CropEditInputActivity with the record id
								// under "id"; any other value opens CropWeightSmallActivity under
								// "cropID4Web". A null wtype throws and the catch swallows it.
								if (cropEdit.getWtype().equals("B")) {
									// 大称
									Intent intent = new Intent(CropInfoActivity.this, CropEditInputActivity.class);
									intent.putExtra("id", record
											.getId());
									intent.putExtra("feederID4Web", mFeederID4WebInput);
									intent.putExtra("contractID4Web", mContractID4WebInput);
									// Started through the activity with the modify code, so
									// RESULT_OK from the child triggers a reload.
									mActivity.startActivityForResult(intent, C_REQUEST_CODE_MODIFY_CROP);
								} else {
									// 小称
									Intent intent = new Intent(CropInfoActivity.this, CropWeightSmallActivity.class);
									intent.putExtra("cropID4Web", record
											.getId());
									intent.putExtra("feederID4Web",
											mFeederID4WebInput);
									intent.putExtra("contractID4Web",
											mContractID4WebInput);
									mActivity.startActivityForResult(intent, C_REQUEST_CODE_MODIFY_CROP);
								}
							}
						}catch(Exception exc){
							exc.printStackTrace();
						}
					}
				});

				// Each bind creates a new photo adapter, and the click handler captures this
				// bind's list, so a recycled row never opens another record's picture.
				List<PictureInfo> listPhoto = total.getListPhoto();
				if (listPhoto != null && !listPhoto.isEmpty()) {
					holder.layoutContentPhoto.setVisibility(View.VISIBLE);
				} else {
					holder.layoutContentPhoto.setVisibility(View.GONE);
				}
				final Adapter4Photo adapter4Photo = new Adapter4Photo(mActivity);
				adapter4Photo.setData(listPhoto);
				holder.gridviewPhoto.setAdapter(adapter4Photo);
				holder.gridviewPhoto.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						try {
							// This position is the grid cell's index and shadows the row position
							// of the enclosing getView.
							PictureInfo pictureInfo = listPhoto.get(position);
							Intent intent = new Intent(mActivity, ShowPictureActivity.class);
							intent.putExtra("picture", pictureInfo.getPath());
							mActivity.startActivity(intent);
						} catch (Exception exc) {
							exc.printStackTrace();
						}
					}
				});
				// 离场照
				List<PictureInfo> listPhotoRemove = total.getListPhotoRemove();

				if (listPhotoRemove != null && !listPhotoRemove.isEmpty()) {
					holder.layoutRemovePhoto.setVisibility(View.VISIBLE);
				} else {
					holder.layoutRemovePhoto.setVisibility(View.GONE);
				}
				final Adapter4Photo adapter4PhotoRemove = new Adapter4Photo(mActivity);
				adapter4PhotoRemove.setData(listPhotoRemove);
				holder.gridviewPhotoRemove.setAdapter(adapter4PhotoRemove);
				holder.gridviewPhotoRemove.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						try {
							PictureInfo pictureInfo = listPhotoRemove.get(position);
							Intent intent = new Intent(mActivity, ShowPictureActivity.class);
							intent.putExtra("picture", pictureInfo.getPath());
							mActivity.startActivity(intent);
						} catch (Exception exc) {
							exc.printStackTrace();
						}
					}
				});
				// 临死淘汰猪照片
				List<PictureInfo> listPhotoPig = PhotoUtil.strToPhotos(record.getRejphoto());
				if (listPhotoPig != null && !listPhotoPig.isEmpty()) {
					if(isNum) {
						holder.layoutPigPhoto.setVisibility(View.VISIBLE);
					}else{
						holder.layoutPigPhoto.setVisibility(View.GONE);
					}
				} else {
					holder.layoutPigPhoto.setVisibility(View.GONE);
				}
				final Adapter4Photo adapter4PhotoPig = new Adapter4Photo(mActivity);
				adapter4PhotoPig.setData(listPhotoPig);
				holder.gridviewPhotoPig.setAdapter(adapter4PhotoPig);
				holder.gridviewPhotoPig.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						try {
							PictureInfo pictureInfo = listPhotoPig.get(position);
							Intent intent = new Intent(mActivity, ShowPictureActivity.class);
							intent.putExtra("picture", pictureInfo.getPath());
							mActivity.startActivity(intent);
						} catch (Exception exc) {
							exc.printStackTrace();
						}
					}
				});

				// Keeps the levels whose head count on this record, read by reflection from the
				// column that GetColumns names, truncates to above zero: "2.7" gives 2 and is
				// kept, "0.5" gives 0 and is dropped, and an empty or null value counts as 0.
				List<LevelInfo> listLevel = new ArrayList<LevelInfo>();
				for(LevelInfo levelInfo : mListLevelInfo){
					String strValue = (String) MTool.getValue(record, total.GetColumns(levelInfo.getId()).number);
					int iNumber = 0;
					if (strValue != null && !strValue.isEmpty()) {
						iNumber = (int) Arith.parseD(strValue);
					}

					if (iNumber > 0) {
						listLevel.add(levelInfo);
					}

				}
				// The nested list is bound as not new, read-only and with no runnable, so its
				// price and money fields are disabled.
				final AdapterCropEditItem adapterCropEditItem = new AdapterCropEditItem(mActivity);
				adapterCropEditItem.setData(total, listLevel, null, false, true);
				holder.listviewWeight.setAdapter(adapterCropEditItem);
				result = internal;
			}catch(Exception exc){
				exc.printStackTrace();
				// Any failure while binding finishes the whole activity and returns a null view.
				mActivity.finish();
			}

			return result;
		}

		private class ViewHolder{
			/** 收起/项目 */
			public LinearLayout layoutTitleExpansion = null;
			/** 收起/日期*/
			public ImageView imageViewExpansionDate = null;
			/** 收起/日期文本*/
			public TextView textViewExpansionDate = null;
			/** 收起/状态 */
			public TextView textViewExpansionDstatus = null;
			/** 收起/修改图标 */
			public ImageView imageViewExpansionModify = null;
			/** 收起/删除图标 */
			public ImageView imageViewExpansionDelete = null;
			/** 收起打开/项目 */
			public LinearLayout layoutTitleClose = null;
			/** 收起打开/日期 */
			public ImageView imageViewCloseDate = null;
			/** 收起打开/日期文本*/
			public TextView textViewCloseDate = null;
			/** 收起打开/状态 */
			public TextView textViewCloseDstatus = null;
			/** 收起打开/打开图标 */
			public ImageView imageViewCloseDown = null;
			/** 未领数量*/
			public LinearLayout layoutNoReceiveAmount = null;
			/** 未领数量*/
			public TextView textViewNoReceiveAmount = null;
			/** 未领重量*/
			public LinearLayout layoutNoReceiveWeight = null;
			/** 未领重量*/
			public TextView textViewNoReceiveWeight = null;
			/** 未领金额*/
			public LinearLayout layoutNoReceiveMoney = null;
			/** 未领金额*/
			public TextView textViewNoReceiveMoney = null;
			/** 可装箱数量*/
			public LinearLayout layoutCanAmount = null;
			/** 可装箱数量*/
			public TextView textViewCanAmount = null;
			/** 展开内容*/
			public LinearLayout layoutContent = null;
			/** 展开内容/客户 */
			public TextView textViewContentCustomer = null;
			/** 展开内容/客户内容 */
			public TextView textViewContentCustomerValue = null;
			/** 展开内容/分类 */
			public TextView textViewContentCropType = null;
			/** 展开内容/分类内容 */
			public TextView textViewContentCropTypeValue = null;
			/**蛋*/
			public LinearLayout layoutDanMoney = null;
			/**蛋*/
			public TextView tvDanMoney = null;
			/**转种猪*/
			public LinearLayout layoutTeam = null;
			/**转种猪*/
			public TextView tvPigTeam = null;
			/**转种猪*/
			public TextView tvPigNumber = null;
			/**转种猪*/
			public TextView tvPigMoney = null;
			/** 展开内容/出栏等级列表 */
			public NoScrollListview listviewWeight = null;
			/** 照片 */
			public LinearLayout layoutContentPhoto = null;
			/** 照片 */
			public NoScrollGridview gridviewPhoto = null;
			/** 离场照片 */
			public LinearLayout layoutRemovePhoto = null;
			/** 临死淘汰猪照 */
			public LinearLayout layoutPigPhoto= null;

			/**
			 * Photo grids for the removal photos and the pig photos, filled in getView from the
			 * record and its photo string.
			 */
			public NoScrollGridview gridviewPhotoRemove = null;
			public NoScrollGridview gridviewPhotoPig = null;

		}
	}

	/**
	 * 出栏等级适配器
	 */
	public class AdapterCropEditItem extends BaseAdapter{
		/**
		 * isReadOnly disables the price and money fields in getView; the other flags are stored by
		 * the constructors and setData.
		 */
		private boolean isNew = true;
		private boolean isReadOnly = false;
		private CropTotalEdit mCropTotal = null;
		private List<LevelInfo> mListData = null;
		private Context mContext = null;
		private Runnable mRunnable = null;
		private IBusiness mBusiness = null;

		/**
		 * This constructor leaves the record and level list empty, so setData must run before any
		 * row is bound.
		 */
		public AdapterCropEditItem(Context mContext) {
			this.mContext = mContext;
			mBusiness = MBusinessManager.getInstance();
		}

		/**
		 * Stores the arguments only; the per-level item and level maps are built by setData alone.
		 */
		public AdapterCropEditItem(Context mContext, CropTotalEdit cropTotal, List<LevelInfo> listData, boolean bNew, boolean bReadOnly) {
			this.mContext = mContext;
			mCropTotal = cropTotal;
			this.mListData = listData;
			isNew = bNew;
			isReadOnly = bReadOnly;
			mBusiness = MBusinessManager.getInstance();
		}

		/**
		 * Gives the record fresh item and level maps built from listData, groups its selling items
		 * by stage id, and then refreshes the list. listData must be non-null whenever the record
		 * is non-null, because the loop reads its size.
		 */
		public void setData(CropTotalEdit mCropTotal, List<LevelInfo> listData, Runnable r, boolean bNew, boolean bReadOnly) {
			this.mCropTotal = mCropTotal;
			if (this.mCropTotal != null) {
				Map<String, List<SellingResultItems>> mapItem = new HashMap<String, List<SellingResultItems>>();
				this.mCropTotal.setMapItem(mapItem);

				Map<String, LevelInfo> mapLevelInfo = new HashMap<String, LevelInfo>();
				this.mCropTotal.setLevelInfo(mapLevelInfo);

				// 初始化mCropTotal
				LevelInfo levelInfo = null;
				List<SellingResultItems> listSellingInit = null;
				for (int i = 0, iCount = listData.size(); i < iCount; i++) {
					levelInfo = listData.get(i);
					listSellingInit = new ArrayList<SellingResultItems>();
					mapItem.put(levelInfo.getId(), listSellingInit);
					mapLevelInfo.put(levelInfo.getId(), levelInfo);
				}

				// Grouping example: levels A and B, items with stage ids A, A, C give A:[1,2],
				// B:[], C:[3]. The empty list from the first pass is swapped for a new one on the
				// first matching item, which yields the same grouping.
				List<SellingResultItems> list = this.mCropTotal.getSellingResultItemses();
				if (list != null) {
					for (SellingResultItems sellingResultItemsTemp : list) {
						listSellingInit = mapItem.get(sellingResultItemsTemp.getStageid());
						if (listSellingInit == null || listSellingInit.isEmpty()) {
							listSellingInit = new ArrayList<SellingResultItems>();
							mapItem.put(sellingResultItemsTemp.getStageid(), listSellingInit);
						}
						listSellingInit.add(sellingResultItemsTemp);
					}
				}
			}

			this.mListData = listData;
			mRunnable = r;
			isNew = bNew;
			isReadOnly = bReadOnly;
			this.notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			// A null level list gives zero rows.
			return mListData == null ? 0 : mListData.size();
		}

		@Override
		public Object getItem(int position) {
			Object internal = null;
			try {
				internal = mListData.get(position);
			} catch (Exception exc) {
				exc.printStackTrace();
			}
			return internal;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		/**
		 * For one level, reads the record's weight, price and count fields named by GetColumns,
		 * stores them in the record's ParamValue, and shows them with money equal to weight times
		 * price. A weight of 100.50 and a price of 12 show 1206.00.
		 */
		@Override
		public View getView(int position,
							View convertView,
							ViewGroup parent) {
			View internal = null;
			ViewHolder holder = null;

			if (convertView == null) {
				internal = LayoutInflater.from(mContext).inflate(R.layout.layout_list_crop_item, null);
				holder = new ViewHolder();
				holder.add = (ImageView) internal.findViewById(R.id.imageView_add);
				holder.check = (Button) internal.findViewById(R.id.button_check);
				holder.average_number = (EditText) internal.findViewById(R.id.editText_average_number);
				holder.moneySum = (EditText) internal.findViewById(R.id.editText_moneySum);
				holder.caption = (TextView) internal.findViewById(R.id.textView_name);
				holder.number = (TextView) internal.findViewById(R.id.textView_number);
				holder.numberValue = (EditText) internal.findViewById(R.id.editText_number);
				holder.weight = (TextView) internal.findViewById(R.id.textView_weight);
				holder.weightValue = (EditText) internal.findViewById(R.id.editText_weight);
				holder.price = (TextView) internal.findViewById(R.id.textView_price);
				holder.priceValue = (EditText) internal.findViewById(R.id.editText_price);

				internal.setTag(holder);
			} else {
				// ViewHolder复用
				internal = convertView;
				holder = (ViewHolder) internal.getTag();

				// Detaches any watchers held by a reused row before new text is set, so the
				// setText calls below cannot trigger them.
				holder.moneySum.removeTextChangedListener(holder.textWatcherMoney);
				holder.priceValue.removeTextChangedListener(holder.textWatcherPrice);
			}

			// The label for the count comes from IBusiness.GetText by numeric id.
			String strShow = mBusiness.GetText(1301);
			holder.number.setText(strShow);

			LevelInfo levelInfo = mListData.get(position);
			holder.caption.setText(levelInfo.getLable()+"(头)");

			CropEdit cropEdit = mCropTotal.getCropEdit();

			String strLevel = levelInfo.getId();
			CropTotalEdit.ParamColumn paramColumn = mCropTotal.GetColumns(strLevel);
			CropTotalEdit.ParamValue paramValue = mCropTotal.GetValues(strLevel);

			// A null or empty field leaves the value already held in ParamValue untouched instead
			// of resetting it to zero.
			String strTemp = (String) MTool.getValue(cropEdit, paramColumn.weight);
			if (strTemp != null && !strTemp.isEmpty()) {
				paramValue.dWeight = Arith.parseD(strTemp);
			}

			strTemp = (String) MTool.getValue(cropEdit, paramColumn.price);
			if (strTemp != null && !strTemp.isEmpty()) {
				paramValue.dPrice = Arith.parseD(strTemp);
			}

			strTemp = (String) MTool.getValue(cropEdit, paramColumn.number);
			if (strTemp != null && !strTemp.isEmpty()) {
				// The count is parsed as double and truncated, so "3.9" shows as 3.
				paramValue.iNumber = (int) Arith.parseD(strTemp);
			}

			paramValue.dMoney = paramValue.dWeight * paramValue.dPrice;

			holder.weightValue.setText(String.format("%.02f", paramValue.dWeight));
			holder.numberValue.setText(String.format("%d", paramValue.iNumber));
			holder.average_number.setText(String.format("%.02f", paramValue.dAVWeight));

			holder.priceValue.setText(String.format("%.02f", paramValue.dPrice));
			holder.moneySum.setText(String.format("%.02f", paramValue.dMoney));

			// Only price and money follow the read-only flag; the other fields are not changed
			// here.
			holder.priceValue.setEnabled(!isReadOnly);
			holder.moneySum.setEnabled(!isReadOnly);


			return internal;
		}

		private class ViewHolder {
			public EditText moneySum = null;
			public EditText average_number = null;
			public Button check = null;
			public ImageView add = null;
			public TextView caption = null;
			public TextView number = null;
			public EditText numberValue = null;
			public TextView weight = null;
			public EditText weightValue = null;
			public TextView price = null;
			public EditText priceValue = null;

			public TextWatcher textWatcherMoney = null;
			public TextWatcher textWatcherPrice = null;
		}
	}

	/**
	 * Loads everything the list needs: onPreExecute shows the waiting dialog and binds the header
	 * buttons, doInBackground fills the activity fields, and onPostExecute binds a new AdapterCrop
	 * and hides the dialog.
	 */
	private class TaskInit extends AsyncTask<Void, Integer, Boolean>{
		private List<CropTotalEdit> mListCropTotal = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try{
				showWaitingDialog(false);
				// The handlers are bound again on each run; each new handler replaces the previous
				// one.
				mImageViewLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						onBackPressed();
					}
				});
				mButtonAdd.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Adding is refused with a toast only when the contract's check status is
						// "C10" and the function "CT-M-D-C10-ADD" is enabled; in every other case
						// the add flow continues.
						boolean  buttonState=mBusiness.IsFunctionEnable("CT-M-D-C10-ADD");
						if(mContractInfo == null) {
							return;
						}
						//出栏是否需要合同审核通过才可以新增操作
						String stat = mContractInfo.getCheckdstatus();
						if(stat.equals("C10") && buttonState){
							Toast.makeText(mBaseContext, "合同批次尚未审核，无法进行新增操作", Toast.LENGTH_SHORT).show();
						}else {
							if (mContractID4WebInput == null || mContractID4WebInput.isEmpty()) {
								return;
							}
							// With "SWT-M-SPN" enabled, adding goes through crop plans: plans of
							// this contract with dstatus "P20", filtered by the server config
							// value, must exist or a toast is shown. These lookups run on the UI
							// thread inside the click.
							boolean isSwitch = mBusiness.IsFunctionEnable("SWT-M-SPN");
							if(isSwitch){
								String wtType = mBusiness.GetConfigFromServer("WT-D-D-LX");
								List<CropPlanY> listedData = mBusiness.D_GetCropPlanByContractAtDstatus(mContractID4WebInput, "P20",wtType);
								if(listedData != null && !listedData.isEmpty()){
									Intent intent = new Intent(CropInfoActivity.this, CropPlanInfo4CropActivity.class);
									intent.putExtra("contract_id_4_web", mContractID4WebInput);
									intent.putExtra("feeder_id_4_web", mFeederID4WebInput);
									startActivityForResult(intent, C_REQUEST_CODE_ADD_CROP);
								}else{
									Toast.makeText(CropInfoActivity.this, getString(R.string.CL_remind_cropplan_null), Toast.LENGTH_SHORT).show();
								}
							}else {
								// Otherwise the Permission map decides the screen: both flags true
								// offers a choice of big or small scale, one true flag opens its
								// screen directly, and none shows a toast. A missing key counts as
								// false.
								Boolean bBigXiaoCheng = Permission.C_MAP_PERMISSION.get("FuncCropBig");
								Boolean bXiaoXiaoCheng = Permission.C_MAP_PERMISSION.get("FuncCropSmall");
								if (bBigXiaoCheng != null && bBigXiaoCheng && bXiaoXiaoCheng != null && bXiaoXiaoCheng) {
									// 大小称都有权限
									android.support.v7.app.AlertDialog.Builder builder = new android.support.v7.app.AlertDialog.Builder(CropInfoActivity.this);
									// Item 0 opens CropEditInputActivity and item 1 opens
									// CropWeightSmallActivity, both with the add request code and
									// the same extras.
									builder.setItems(new String[]{"大磅工具", "小磅工具"}, new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog, int which) {
											try {
												switch (which) {
													case 0:
														Intent intent = new Intent(CropInfoActivity.this, CropEditInputActivity.class);
														intent.putExtra("feederID4Web", mFeederID4WebInput);
														intent.putExtra("contractID4Web", mContractID4WebInput);
														intent.putExtra("cropPlanID4App", "0000A");
														startActivityForResult(intent, C_REQUEST_CODE_ADD_CROP);
														break;
													case 1:
														intent = new Intent(CropInfoActivity.this, CropWeightSmallActivity.class);
														intent.putExtra("feederID4Web", mFeederID4WebInput);
														intent.putExtra("contractID4Web", mContractID4WebInput);
														intent.putExtra("cropPlanID4App", "0000A");
														startActivityForResult(intent, C_REQUEST_CODE_ADD_CROP);
														break;
												}
											} catch (Exception exception) {
												exception.printStackTrace();
											}
										}
									});
									builder.create().show();
								} else if (bBigXiaoCheng != null && bBigXiaoCheng) {
									// 大称有权限
									Intent intent = new Intent(CropInfoActivity.this, CropEditInputActivity.class);
									intent.putExtra("feederID4Web", mFeederID4WebInput);
									intent.putExtra("contractID4Web", mContractID4WebInput);
									intent.putExtra("cropPlanID4App", "0000A");
									startActivityForResult(intent, C_REQUEST_CODE_ADD_CROP);
								} else if (bXiaoXiaoCheng != null && bXiaoXiaoCheng) {
									// 小称有权限
									Intent intent = new Intent(CropInfoActivity.this, CropWeightSmallActivity.class);
									intent.putExtra("feederID4Web", mFeederID4WebInput);
									intent.putExtra("contractID4Web", mContractID4WebInput);
									intent.putExtra("cropPlanID4App", "0000A");
									startActivityForResult(intent, C_REQUEST_CODE_ADD_CROP);
								} else {
									Toast.makeText(mBaseContext, "没有相应的出栏权限", Toast.LENGTH_SHORT).show();
								}
							}
						}
					}
				});
			}catch(Exception exc){
				exc.printStackTrace();
				// Cancelling here stops onPostExecute from running, so the waiting dialog has to
				// be hidden in this catch.
				cancel(true);
				hideWaitingDialog();
			}

		}

		@Override
		protected Boolean doInBackground(Void... params) {
			boolean bResult = false;
			try{
				// Steps run in a fixed order: pictures are uploaded, the lock date is read, server
				// records are downloaded, and only then is local data read, so the list reflects
				// the latest download.
				mBusiness.UploadPicture();
				 // A missing map entry makes the unboxing throw, which skips every later load;
				 // onPostExecute ignores the result flag and still binds whatever the fields hold.
				 lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("40");
				mBusiness.Y_DownloadCropEdit(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity);
				// 获取数据
				mListCropTotal = mBusiness.Y_GetCropEditInfoByContract(mContractID4WebInput);
				// 获取出栏分类
				mListCropType = mBusiness.Y_GetCropType();
				mListLevelInfo = mBusiness.GetLevelInfoList();
				mContractInfo = mBusiness.Y_GetContract(mContractID4WebInput);
				// A new map is built on each run, so crop types removed since the last load do not
				// linger.
				mMapCropType = new HashMap<String, String>();
				List<Option> listCropType = mBusiness.Y_GetCropType();
				if(listCropType != null){
					for(Option optionTemp : listCropType){
						mMapCropType.put(optionTemp.getId(), optionTemp.getName());
					}
				}
				bResult = true;
			}catch(Exception exc){
				exc.printStackTrace();
			}
			return bResult;
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);
			try{
				// Building a new adapter on each load resets expansion to the first card and drops
				// any toggled state.
				AdapterCrop adapterCrop = new AdapterCrop(CropInfoActivity.this);
				mListViewCrop.setAdapter(adapterCrop);
				adapterCrop.setData(mListCropTotal, mListLevelInfo, mMapCropType);
			}catch(Exception exc){
				exc.printStackTrace();
			}finally {
				// The dialog is hidden even if binding throws.
				hideWaitingDialog();
			}
		}
	}

	@Override
	public void onBackPressed() {
		// Back always reports RESULT_OK to the caller; the left header image calls this too.
		setResult(RESULT_OK);
		super.onBackPressed();
	}
}
