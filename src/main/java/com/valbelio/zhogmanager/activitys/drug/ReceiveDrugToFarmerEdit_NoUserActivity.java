/*
 * Edits an existing drug receiving record for one farmer and contract. onCreate reads the feeder
 * id, contract id and the ReceiveDrugBean from the Intent. TaskInit then loads the contract, feed
 * age and photos in the background and fills shared maps keyed by supplier, producer and feed id;
 * its onPostExecute binds the header fields, the photo grid and Adapter4Food, and then starts
 * TaskDrugInit. TaskDrugInit merges warehouse stock for the chosen date into the list and
 * recomputes each key's upper limit. Row watchers write typed amounts into mMapRecvNumber and
 * refresh the total, and Submit runs isForm, asks for confirmation and starts TaskSubmit, which
 * uploads the photos and sends the record with updated, new and deleted items.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.provider.MediaStore;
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
import com.valbelio.zhogmanager.entity.ReceiveDrugBean;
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
import com.valbelio.zhogmanager.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

// 增加录入时数量上限控制
public class ReceiveDrugToFarmerEdit_NoUserActivity  extends BaseActivity {
	/**
	 * Intent extra names read in onCreate. The feeder id and contract id choose the farmer and the
	 * contract that TaskInit loads in the background.
	 */
	public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
	public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";

	/**
	 * The id extra is read into mRecordIDInput. The record being edited comes as a parcelable
	 * under the data key and must be present: onCreate reads its pick date at once, and without it
	 * the catch finishes the activity.
	 */
	public static final String C_PARAM_INPUT_RECV_DRUG_ID = "recvDrugID";
	public static final String C_PARAM_INPUT_RECV_DRUG_DATA = "C_PARAM_INPUT_RECV_DRUG_DATA";

	/**
	 * Joins supplier id, producer id and feed id into the one key shared by mMapStockDrug,
	 * mMapRecvNumber, mMapRecvNumberMax and mMapItemOld. For example, S1, P2 and F3 give
	 * "S1<-->P2<-->F3". A null part is formatted as the text null, so an item with a missing id
	 * still gets a key.
	 */
	private static final String C_SEPERATOR_4_MAP = "<-->";

	/**
	 * Upper bound used by the photo grid click handler: the add tile opens the camera or album
	 * menu only while its position is below this count.
	 */
	public static final int C_MAX_PICTURE_NUMBER = 9;

	private ImageView mImageViewLeft = null;
	private TextView mTextViewCaption = null;
	private TextLatout mLayoutDate = null;
	private TextLatout mLayoutContract = null;
	private TextLatout layout_total_money = null;
	private TextLatout mLayoutLiveNumber = null;

	private TextLatout mLayoutChildType = null;

	private NoScrollListview mListViewReceiveDrug = null;
	private EditText mEdittextRemark = null;
	private Button mButtonSubmit = null;
	private NoScrollGridview mGridViewPhoto = null;

	private IBusiness mBusiness = null;
	private File mFilePhoto = null;
	private Adapter4PhotoAdd mAdapter4Photo = null;

	private FeederInfoTotal mFeederTotal = null;
	private ContractTotal mContractTotal = null;

	/**
	 * Drugs that can be shown and submitted. mListStockDrug keeps their order and mMapStockDrug
	 * holds the same objects by composite key. TaskInit seeds both from the record, and
	 * TaskDrugInit merges warehouse stock into them.
	 */
	private List<StockDrugUser> mListStockDrug = null;
	private Map<String, StockDrugUser> mMapStockDrug = null;
	/**
	 * mBeforeDay holds the server setting read in TaskInit; it falls back to "0" when the server
	 * returns nothing.
	 */
	private MConfigText mConfigTextDate = null;
	private String mBeforeDay = null;

	/**
	 * mMapItemOld keeps the record's non-deleted items by key so TaskSubmit can update them under
	 * their own ids. mMapRecvNumber holds the amount for each key, first from the record and then
	 * as typed. mMapRecvNumberMax is the per-key limit that isForm enforces.
	 */
	private String mRecordIDInput = null;
	private Map<String, ReceiveDrugBean.ItemsListBean> mMapItemOld = null;
	private Map<String, Double> mMapRecvNumberMax = null;
	private Map<String, Double> mMapRecvNumber = null;

	private String mFeederID4AppInput = null;
	private String mContractID4AppInput = null;

	/**
	 * Tells onActivityResult which way the pending photo was taken: true for the camera, false for
	 * the album. onDestroy resets it to true.
	 */
	private boolean mTakePicture = true;

	private long mAwardDate = 0;
	private TextLatout mLayoutFeedAge = null;

	private Map<String, Object> mMapChildInfo = null;

	private long lLockDate = 0;
	/**
	 * Result of the warehouse stock query. TaskDrugInit.doInBackground writes it and its
	 * onPostExecute reads it.
	 */
	private MResult<List<StockDrugUser>> mResultDrugInit;
	/**
	 * mDate and mRemark are captured by isForm and read by TaskSubmit, so TaskSubmit may only
	 * start after isForm has returned true.
	 */
	private Long mDate = null;
	private String mRemark = null;

	/**
	 * configTextMoney is created in TaskInit.onPostExecute and reused by initMoney, so initMoney
	 * needs TaskInit to have finished. isDate is true only while a TaskDrugInit started from the
	 * date field runs; it chooses how each max is computed.
	 */
	private MConfigText configTextMoney;
	private boolean isDate = false;
	/**
	 * A non-null mBuilder means the confirm dialog is open. The Submit handler returns early in
	 * that case, so a second tap cannot open a second dialog.
	 */
	private AlertDialog.Builder mBuilder;
	private ReceiveDrugBean receiveDrugBean;
	/**
	 * dateTime is the date the stock query uses: the record's pick date at first, then the value
	 * in the date field's tag after the date runnable runs.
	 */
	private Long dateTime;
	private Adapter4Food adapter4Food;
	/**
	 * Warehouse id and name taken from the stock query's error text in TaskDrugInit.
	 */
	private String submitWid;
	private String submitWname;

	/**
	 * All setup runs inside one try block. A failure while binding views or reading the Intent,
	 * including a missing record parcelable, prints the trace and finishes the activity.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		try {
			setContentView(R.layout.layout_activity_send_drug_to_farmer_edit);

			mImageViewLeft = (ImageView)findViewById(R.id.imageView_left);
			mTextViewCaption = (TextView)findViewById(R.id.textView_caption);
			mLayoutDate = (TextLatout)findViewById(R.id.layout_date);
			mLayoutContract = (TextLatout)findViewById(R.id.layout_contract);
			mLayoutLiveNumber = (TextLatout)findViewById(R.id.layout_live_number);
			mLayoutChildType = (TextLatout)findViewById(R.id.layout_child_type);
			mLayoutFeedAge = (TextLatout)findViewById(R.id.layout_feed_age);
			layout_total_money = (TextLatout)findViewById(R.id.layout_total_money);
			mListViewReceiveDrug = (NoScrollListview)findViewById(R.id.listView_send_drug);
			mGridViewPhoto = (NoScrollGridview)findViewById(R.id.gridView_photo);
			mEdittextRemark = (EditText)findViewById(R.id.editText_remark);
			mButtonSubmit = (Button)findViewById(R.id.button_submit);

			Intent intent = getIntent();
			mFeederID4AppInput = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
			mContractID4AppInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);

			mRecordIDInput = intent.getStringExtra(C_PARAM_INPUT_RECV_DRUG_ID);

			// The record's pick date seeds dateTime, which the first TaskDrugInit query uses.
			receiveDrugBean = intent.getParcelableExtra(C_PARAM_INPUT_RECV_DRUG_DATA);
			dateTime = receiveDrugBean.getPickdate();
			mBusiness = MBusinessManager.getInstance();
			// The shared maps are created in TaskInit.onPreExecute, which runs on the UI thread
			// before any background work. No adapter or watcher exists before then, so none can
			// touch the maps earlier.
			new TaskInit().execute();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}

	}

	@Override
	protected void onDestroy() {
		// Drops the references to views, the business object and the collections once the activity
		// is destroyed. Flags and dates go back to their starting values.
		super.onDestroy();
		mImageViewLeft = null;
		mTextViewCaption = null;
		mLayoutDate = null;
		mLayoutContract = null;
		mLayoutLiveNumber = null;
		mLayoutChildType = null;
		mListViewReceiveDrug = null;
		mEdittextRemark = null;
		mButtonSubmit = null;
		mGridViewPhoto = null;
		mBusiness = null;
		mListPhoto1 = null;
		mFilePhoto = null;
		mAdapter4Photo = null;
		mFeederTotal = null;
		mContractTotal = null;
		mListStockDrug = null;
		mMapStockDrug = null;
		mConfigTextDate = null;
		mBeforeDay = null;
		mRecordIDInput = null;
		mMapRecvNumberMax = null;
		mMapRecvNumber = null;
		mFeederID4AppInput = null;
		mContractID4AppInput = null;
		mTakePicture = true;
		mAwardDate = 0;
		mLayoutFeedAge = null;
		mMapChildInfo = null;
		lLockDate = 0;
	}
	/**
	 * Sums amount × the stock entry's price over mMapRecvNumber and shows the result in the total
	 * field. Keys with a null or non-positive amount are skipped. Example: 2 at price 3.5 plus 1
	 * at price 4 gives 11. A key with an amount but no stock entry throws, and both callers catch
	 * it.
	 */
	private void initMoney(){
		double numbers = 0.00;
		for(String key:mMapRecvNumber.keySet()){
			Double value = mMapRecvNumber.get(key);
			double price = 0.00;
			if(value != null && value > 0){
				price = value * ConvertUtil.strToDouble(mMapStockDrug.get(key).getPrice());
			}else {
				continue;
			}
			numbers += price;
		}
		// configTextMoney must already exist, so this call works only after TaskInit.onPostExecute
		// has created it.
		configTextMoney.setView(ConvertUtil.doubleToStr(numbers));
		layout_total_money.setConfig(configTextMoney);

	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
       // 6655 is the request code that both photo menu actions pass, so camera and album results
       // from the picker library come into this branch. Any other code takes the single-file
       // branch below.
       if (requestCode == 6655) {
		// A pick with no data leaves the photos unchanged. This branch does not check resultCode.
		if (data == null) {
			return;
		}
		try {
			// fileList1 is reused for every pick, so it is emptied first. The selected paths are
			// then passed to TaskPhoto together with the photo adapter and the tag "child".
			fileList1.clear();
         List<LocalMedia> mediaList = PictureSelector.obtainMultipleResult(data);
         for(LocalMedia localMedia : mediaList){
            String path = localMedia.getPath();
             fileList1.add(new File(path));
         }

         new TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo,"child");
       }catch (Exception e){
         e.printStackTrace();
       }
        }else {

		try {
			// In the single-file branch, any result other than RESULT_OK stops here.
			if (resultCode != RESULT_OK) {
				return;
			}

			// Camera path: the file created before the capture must exist and be a regular file;
			// otherwise the result is ignored.
			if (mTakePicture) {
				if (mFilePhoto == null) {
					return;
				}

				if (!mFilePhoto.exists()) {
					return;
				}

				if (!mFilePhoto.isFile()) {
					return;
				}
			} else {
				// Album path: finds the picked image's file path through the MediaStore DATA
				// column and copies it onto mFilePhoto. Both paths therefore leave the image in
				// the same file.
				Uri uri = ImageUtils.getUri(this, data);
				String[] proj = {MediaStore.Images.Media.DATA};
				Cursor actualimagecursor = managedQuery(uri, proj,null, null, null);
				if (actualimagecursor != null) {
					int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					actualimagecursor.moveToFirst();
					String img_path = actualimagecursor.getString(actual_image_column_index);
					MTool.copyFile(img_path, mFilePhoto.getAbsolutePath());
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
						actualimagecursor.close();
					}
				}
			}

			// TaskDealPhoto gets the request code and the file. It uses the code either to add or
			// as an index to replace, and it deletes the file afterwards.
			new TaskDealPhoto().execute(requestCode, mFilePhoto);
		} catch (Exception e) {
			e.printStackTrace();
		}
       }
	}

	/**
	 * Checks the form before the confirm dialog. The rules are: a date is set, at least one amount
	 * is above zero, no amount is above its max, and at least one photo exists. It shows a toast
	 * and returns false on the first rule that fails. If an exception is thrown, it returns false.
	 */
	public boolean isForm() {
		int couter = 0;
		try {
			// The date field stores the chosen time as a Long in its tag. The adapter's price
			// lookup and the date runnable read the same tag.
			Object objDate = mLayoutDate.getTag();
			if (objDate == null) {
				Toast.makeText(this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
				return false;
			}
			// Kept for TaskSubmit, which uses it as both the pick date and the price date.
			mDate =(Long) objDate;

			// 控制数量上限
			Double mMax;
			for(String key:mMapRecvNumber.keySet()){
				Double value = mMapRecvNumber.get(key);
				StockDrugUser item = mMapStockDrug.get(key);
				// If a key has no max, the comparison below unboxes null and throws. The catch
				// block then refuses the form.
				mMax = mMapRecvNumberMax.get(key);
				if(item.getLeftamount()!=null && !item.getLeftamount().isEmpty()) {
					mBusiness.PaseInt(item.getLeftamount());
				}
				if(value != null && value > 0){
					couter++;
				}
				// 控制数量上限
				if(value != null && value > mMax){
					Toast.makeText(mContext, getString(R.string.static_input_number_no_stock), Toast.LENGTH_SHORT).show();
					return false;
				}

			}
				// A counter of zero means every amount is null or zero, for example when all rows
				// were left blank.
				if(couter == 0){
					Toast.makeText(mContext, "请填写领药信息", Toast.LENGTH_SHORT).show();
					return false;
				}


			// The remark is trimmed and stored here for TaskSubmit.
			mRemark = mEdittextRemark.getText().toString().trim();

			// mListPhoto1 holds only real photos. The add tile exists only in the adapter's copy,
			// so an empty list means no photo was attached.
			if (mListPhoto1 == null || mListPhoto1.isEmpty()) {
				Toast.makeText(this, getString(R.string.static_upload_photos), Toast.LENGTH_SHORT).show();
				return false;
			}

			return true;
		} catch (Exception e) {
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * List adapter for the drug rows. Each row shows the supplier, the price from history, the
	 * key's max as its stock figure, and an input whose watcher writes into mMapRecvNumber and
	 * refreshes the row amount and the total.
	 */
	private class Adapter4Food extends BaseAdapter{
		private Activity mActivity = null;
		private List<StockDrugUser> mListData = null;

		public Adapter4Food(Activity activity){
			mActivity = activity;
		}
		/**
		 * Replaces the list by reference and redraws. TaskInit and TaskDrugInit both call it with
		 * newly built lists.
		 */
		public void setData(List<StockDrugUser> list)
		{
			mListData = list;
			notifyDataSetChanged();
		}


		@Override
		public int getCount() {
			return mListData == null ? 0 : mListData.size();
		}

		/**
		 * An out-of-range position prints the trace and returns null. getView then fails on the
		 * null item, and its catch finishes the activity.
		 */
		@Override
		public StockDrugUser getItem(int position) {
			StockDrugUser value = null;
			try {
				value = mListData.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return value;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View view = null;

			try {
				ViewHolder holder = null;
				// View-holder pattern: a new row inflates the layout and caches its views in the
				// tag, and a recycled row reuses them. Every field below is set in both the empty
				// and the filled case so an earlier row's values never show.
				if (convertView == null) {
					LayoutInflater inflater = LayoutInflater.from(mActivity);
					view = inflater.inflate(R.layout.layout_list_send_drug_edit_new, null);
					holder = new ViewHolder();
					holder.layoutFactory = (RelativeLayout)view.findViewById(R.id.layout_factory);
					holder.layoutStock = (LinearLayout)view.findViewById(R.id.layout_stock);
					holder.textViewFactory = (TextView)view.findViewById(R.id.textView_factory);
					holder.textViewFoodName = (TextView)view.findViewById(R.id.textView_food_name);
					holder.textViewPrice = (TextView)view.findViewById(R.id.textView_price);
					holder.textViewStockUnit = (TextView)view.findViewById(R.id.textView_stock_unit);
					holder.textViewStockNumber = (TextView)view.findViewById(R.id.textView_stock_number);
					holder.textViewInputUnit = (TextView)view.findViewById(R.id.textView_input_unit);
					holder.editTextInputNumber = (EditText)view.findViewById(R.id.edittext_input_number);
					holder.latoutInput = (EditLatout) view.findViewById(R.id.layout_input);
					holder.textView_drug_money_value = (TextView)view.findViewById(R.id.textView_drug_money_value);
					// This lookup uses the same id as editTextInputNumber, so both holder fields
					// point to one EditText.
					holder.edittext_input_number = (EditText)view.findViewById(R.id.edittext_input_number);

					view.setTag(holder);
				} else {
					view = convertView;
					holder = (ViewHolder)view.getTag();
				}
				final StockDrugUser item = getItem(position);
				final String strSuplier = item.getSuplier();
				final String strSuplierID = item.getSuplierid();
				final String strProductID = item.getProducerid();
				final String strFeedID = item.getFeedid();

				// Row 0 shows the supplier header with its name. Later rows compare their supplier
				// id with the previous row's, and each branch ends with the header visible. The
				// name is then set again below for every row.
				if (position == 0) {
					holder.textViewFactory.setText(strSuplier);
					holder.layoutFactory.setVisibility(View.VISIBLE);
				} else {
					StockDrugUser itemLast = getItem(position - 1);
					String strSuplierIDLast = itemLast.getSuplierid();
					if (strSuplierID == null) {
						holder.layoutFactory.setVisibility(View.VISIBLE);
					} else if (strSuplierID.equalsIgnoreCase(strSuplierIDLast)) {
						holder.layoutFactory.setVisibility(View.VISIBLE);
					} else {
						holder.textViewFactory.setText(strSuplier);
						holder.layoutFactory.setVisibility(View.VISIBLE);
					}
				}

				holder.textViewFactory.setText(strSuplier);

				// The price and stock part of the row is shown only when the function
				// SY-SHOW-PRICE is enabled.
				if (mBusiness.IsFunctionEnable("SY-SHOW-PRICE")) {
					holder.layoutStock.setVisibility(View.VISIBLE);
				} else {
					holder.layoutStock.setVisibility(View.GONE);
				}

				// strKey here and key below are built the same way; see C_SEPERATOR_4_MAP.
				final String strKey = String.format("%s%s%s%s%s", strSuplierID, C_SEPERATOR_4_MAP, strProductID, C_SEPERATOR_4_MAP, strFeedID);
				final String foodName = item.getFeedname();
				holder.textViewFoodName.setText(foodName);

				final String unit = item.getMainunit();
				String leftAmount = item.getLeftamount();
				// A key without a max shows a stock figure of 0.0000.
				Double max = mMapRecvNumberMax.get(strKey);
				double nMax = 0;
				if(max != null){
					nMax = max.doubleValue();
				}

				// Unit caption shared by the stock label and the input label; for the unit kg it
				// gives "(kg):".
				String maxAmount = String.format("(%s):", unit);


				holder.textViewStockUnit.setText(maxAmount);
				holder.textViewInputUnit.setText("数量"+maxAmount);
				// When a date is set, the shown price is the picking price from the price history
				// for that date. No history, or an empty price, shows 0.00. The row amount below
				// uses the stock entry's own price, so the two figures can differ.
				Long date = (Long)mLayoutDate.getTag();
				double price = 0.0d;

				if (date != null) {
					MaterielPriceHistory mph = mBusiness.Y_GetMaterielPriceHistory(strFeedID, strProductID, strSuplierID, date);
					if (mph != null) {
						String strPrice = mph.getPickingPrice();
						if ((strPrice != null) && (!strPrice.isEmpty())) {
							price = Arith.parseD(strPrice);
						}
					}
				}

				holder.textViewPrice.setText(String.format("%.02f", price));

				final String key = String.format("%s%s%s%s%s", strSuplierID, C_SEPERATOR_4_MAP, strProductID, C_SEPERATOR_4_MAP, strFeedID);
				Double value = mMapRecvNumber.get(key);
				String inputNumber = null;
				final double costPrice =
						ConvertUtil.strToDouble(item.getPrice());
				double typemoney = 0.00;
				// With no amount for the key, the input and the row amount are cleared. Otherwise
				// the amount is shown along with amount × price; for example, 2.5 at price 4 gives
				// a row amount of 10.
				if (value == null) {
					inputNumber = String.format("%.04f", nMax);
					holder.textViewStockNumber.setText(inputNumber);
					holder.editTextInputNumber.setText("");
					holder.textView_drug_money_value.setText("");
				} else {
					typemoney = value * costPrice;
					holder.editTextInputNumber.setText(value.toString());
					inputNumber = String.format("%.04f", nMax);
					holder.textViewStockNumber.setText(inputNumber);
					String typeMoney  = ConvertUtil.doubleToStr(typemoney);
					holder.textView_drug_money_value.setText(typeMoney);
				}
				final ViewHolder finalViewHolder =holder;
				TextWatcher watCher = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						try {
							// Blank input counts as 0 and is still stored. Clearing a field
							// therefore leaves the key in mMapRecvNumber with 0, which isForm and
							// TaskSubmit both treat as no amount.
							double value = 0.0d;
							String strInputNumber = s.toString().trim();
							if ((strInputNumber != null) && (!strInputNumber.isEmpty())) {
								value = ConvertUtil.strToDouble(strInputNumber);
							}

							// The key is rebuilt from the ids captured when the watcher was made,
							// so it always writes to the item it was created for.
							String key = String.format("%s%s%s%s%s", strSuplierID, C_SEPERATOR_4_MAP, strProductID, C_SEPERATOR_4_MAP, strFeedID);
							mMapRecvNumber.put(key, value);
							double costPrice =
									ConvertUtil.strToDouble(item.getPrice());
							double typemoney = value * costPrice;
							String typeMoney  = ConvertUtil.doubleToStr(typemoney);
							finalViewHolder.textView_drug_money_value.setText(typeMoney);
							// initMoney rebuilds the whole total from the map instead of adjusting
							// it by the change.
							initMoney();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};

				holder.latoutInput.setWatCher(watCher);
				 noEdit(holder.edittext_input_number);
			} catch (Exception e) {
				// Any failure while binding a row returns a null view and finishes the activity.
				e.printStackTrace();
				view = null;
				mActivity.finish();
			}

			return view;
		}

		private class ViewHolder{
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
			public EditLatout latoutInput = null;
			public EditText edittext_input_number = null;

		}
	}

	/**
	 * Handles taps on the photo grid. The last tile is the add tile, which offers camera or album;
	 * any other tile offers to show, delete or cancel for that photo.
	 */
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener
	{
		@Override
		public void onItemClick(final AdapterView<?> parent, View view, final int position, long id)
		{
			 if(mAdapter4Photo.isLast(position))
			 {
			   // The add tile comes after all the photos, so its position equals the photo count.
			   // Positions 0 to 8 allow another photo, and with 9 photos the limit toast shows
			   // instead.
			   if(position < C_MAX_PICTURE_NUMBER)
			   {
				   showOption4Picture(parent, new Runnable()
					   {
						  @Override
						  public void run()
						  {
							 mTakePicture = true;
							 // Each action creates a new file named from elapsedRealtime, so
							 // repeated picks do not reuse a name. The first action marks the
							 // camera path and the second marks the album path for
							 // onActivityResult.
							 mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
							 takePhoto_new(6655, mFilePhoto.getPath());
						  }
					   }, new Runnable()
					   {
						  @Override
						  public void run()
						  {
							 mTakePicture = false;
							 mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
							 setPhotoCount(mListPhoto1);
							 getPhotoFromAlbum_new(6655);
						  }
					   });
			   }
			   else
			   {
				  Toast.makeText(ReceiveDrugToFarmerEdit_NoUserActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
			   }
			 }
			 else
			 {
			   new android.support.v7.app.AlertDialog.Builder(ReceiveDrugToFarmerEdit_NoUserActivity.this).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo)).setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{}
					}).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						   // Indexing mListPhoto1 by grid position works because the adapter's
						   // list holds the photos first, in the same order, and only then the add
						   // tile.
						   PictureInfo pi = mListPhoto1.get(position);

						   Intent intent = new Intent(ReceiveDrugToFarmerEdit_NoUserActivity.this, ShowPictureActivity.class);
						   intent.putExtra("picture", pi.getPath());
						   startActivity(intent);
						}
					}).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
						   // Removes the photo, then rebuilds the adapter's list as the photos
						   // plus a trailing empty add tile. TaskInit and TaskDealPhoto build the
						   // grid in the same shape.
						   mListPhoto1.remove(position);
						   List<PictureInfo> listPhoto = new ArrayList<>();
						   PictureInfo pi = new PictureInfo();
						   if (mListPhoto1 != null)
						   {
								listPhoto.addAll(mListPhoto1);
						   }

						   listPhoto.add(pi);
						   mAdapter4Photo.setData(listPhoto);
						}
					}).show();
			 }
		}
	}

	// Task ----------------------------------------------------------------------------------------
	private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
		/**
		 * Loads everything the screen needs. Its onPostExecute then starts TaskDrugInit, which
		 * shares the maps created and filled here.
		 */
		private Boolean mTemp = true;
		/**
		 * Maps child type id to name so the contract's variety can be shown by name.
		 */
		private Map<String, String> mMapChildType = null;
		private ContractInfo mContractInfo = null;
		private ContractState mContractState = null;
		private HttpResultUseDrugCoatInfo drugCostInfo;

		/**
		 * Runs on the UI thread before the background load. It shows the wait dialog, sets the
		 * caption and the back action, and creates the five collections so later code can assume
		 * they exist. A failure cancels the task and hides the dialog.
		 */
		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			try {
				showWaitingDialog(false);
				mTextViewCaption.setText("修改领药单");
				mImageViewLeft.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View view)
					{
						finish();
					}
				});
				mListStockDrug = new ArrayList<>();
				mMapStockDrug = new HashMap<>();
				mMapRecvNumber = new HashMap<>();
				mMapItemOld = new HashMap<>();
				mMapRecvNumberMax = new HashMap<>();
			} catch (Exception e) {
				e.printStackTrace();
				cancel(true);
				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				Boolean lReturn = true;
				//读取库存时间锁定时间
				lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20").longValue();
				// Refreshes local stock and price history before anything is read. The adapter
				// later looks up prices in that history by date.
				mBusiness.H_DownloadStockDrugUser();

				//下载进货单价
				mBusiness.H_DownloadMaterielPriceHistory();
				mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4AppInput);
				mContractTotal = mBusiness.D_GetContractTotal(mContractID4AppInput);
				mContractInfo = mContractTotal.getContractInfo();

				mContractState = mBusiness.D_GetContractState(mContractInfo.getId());

				mAwardDate = mContractInfo.getAwardDate();

				// The server setting named SY-D-SJ, with empty treated as "0", is passed with the
				// award date to GetTodayBeforeDAta, which replaces mAwardDate.
				String strTemp = String.format("%s-D-SJ", "SY");
				mBeforeDay = mBusiness.GetConfigFromServer(strTemp);
				if ((mBeforeDay == null) || (mBeforeDay.isEmpty())) {
					mBeforeDay = "0";
				}
				mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);


				// Builds the editable state from the record's items. Deleted ones are skipped.
				// Each key gets its summed amount, a stock entry made from the item's own fields
				// with a left amount of "0", and a starting max.
				for (ReceiveDrugBean.ItemsListBean item : receiveDrugBean.getItemsList()) {
					String delFlag = item.getDelFlag();
					if (Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE).equalsIgnoreCase(delFlag)) {
						continue;
					}

					String strAmount = item.getAmount();
					double amount = 0.0D;
					if ((strAmount != null) && (!strAmount.isEmpty())) {
						amount = ConvertUtil.strToDouble(strAmount);
					}

					String key = String.format("%s%s%s%s%s", item.getSuplierid(), C_SEPERATOR_4_MAP, item.getProducerid(), C_SEPERATOR_4_MAP, item.getFeedid());
					mMapItemOld.put(key, item);
					// Items sharing a key add their amounts up.
					Double amountPrev = mMapRecvNumber.get(key);
					mMapRecvNumber.put(key, amountPrev == null ? amount : amountPrev + amount);

					StockDrugUser itemStock = mMapStockDrug.get(key);
					if (itemStock == null) {
						itemStock = new StockDrugUser();
						itemStock.setSuplierid(item.getSuplierid());
						itemStock.setSuplier(item.getSuplier());
						itemStock.setProducerid(item.getProducerid());
						itemStock.setProducer(item.getProducer());
						itemStock.setFeedid(item.getFeedid());
						itemStock.setFeedname(item.getFeedname());
						itemStock.setMainunit((item.getMainunit()));
						itemStock.setSubUnits((item.getSubunit()));
						itemStock.setSubunit(item.getSubunit());
						itemStock.setConvertUnits((item.getConvertunit()));
						itemStock.setConvertunit(item.getConvertunit());
						itemStock.setLeftamount("0");
						itemStock.setPrice(item.getPrice());
						itemStock.setUserprice(item.getUserprice());
						itemStock.setFeedtypename(item.getFeedtypename());
						itemStock.setFeedtypeid(item.getFeedtypeid());
						itemStock.setFeedcode(item.getFeedcode());
						itemStock.setTotalcost(item.getTotalcost());
						mMapStockDrug.put(key, itemStock);
						mListStockDrug.add(itemStock);

						// The first item for a key sets the max to its own amount, for example 3.
						mMapRecvNumberMax.put(key, amount);
						continue;
					}

					// A second item with the same key adds its amount to the running stock left,
					// and the max is the summed amount: two items of 3 and 2 give a max of 5.
					String strLeftAmount = itemStock.getLeftamount();
					double max = (strLeftAmount != null) && (!strLeftAmount.isEmpty()) ? ConvertUtil.strToDouble(strLeftAmount) : 0.0D;
					max += (amount);
					itemStock.setLeftamount(ConvertUtil.doubleToStr(max));
					mMapRecvNumberMax.put(key, mMapRecvNumber.get(key));
				}

				// Any key still without a max gets its stock entry's left amount as max.
				for (String strKey : mMapStockDrug.keySet()){
					StockDrugUser itemStock = mMapStockDrug.get(strKey);
					Double maxTemp = mMapRecvNumberMax.get(strKey);
					if (maxTemp == null){
						String strLeftAmount = itemStock.getLeftamount();
						double max = (strLeftAmount != null) && (!strLeftAmount.isEmpty()) ? ConvertUtil.strToDouble(strLeftAmount) : 0.0D;
						mMapRecvNumberMax.put(strKey, max);
					}
				}
				// 获取照片
				mListPhoto1 = PhotoUtil.strToPhotos(receiveDrugBean.getPhoto());
				// Child info at the record's pick date supplies the feed age shown in the header.
				mMapChildInfo = mBusiness.D_GetRecvChildInfo(mContractState, receiveDrugBean.getPickdate());
				mMapChildType = new HashMap<String, String>();

				List<Option> listChildType = mBusiness.Y_GetChildTypeList();
				if ((listChildType != null) && (!listChildType.isEmpty()))
				{
					for (Option option : listChildType)
					{
						mMapChildType.put(option.getId(), option.getName());
					}
				}
				return lReturn;
			} catch (Exception e) {
				e.printStackTrace();
			}
			return false;
		}

		/**
		 * On success, binds every header field, the photo grid and the drug list, then starts
		 * TaskDrugInit. On failure, shows a toast and closes. The wait dialog is hidden in both
		 * cases.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			super.onPostExecute(result);
			try {
				if ((result != null) && (result))
				{
					Calendar calendar = Calendar.getInstance();
					long currentTimeMillis = receiveDrugBean.getPickdate();

					String strTemp = String.format("%s-D-A-DT", "SSY");
					String strBeforeDay = mBusiness.GetConfigFromServer(strTemp);
					if ((strBeforeDay == null) || (strBeforeDay.isEmpty())) {
						strBeforeDay = Integer.toString(0);
					}


					calendar.setTimeInMillis(currentTimeMillis);
					// The date field can be neither focused nor edited as text. Its runnable reads
					// the date from the field's tag, reloads child info for it, marks the change
					// with isDate, starts TaskDrugInit, and refreshes the feed age and the list.
					mConfigTextDate = new MConfigText();
					mConfigTextDate.setFocus(false);
					mConfigTextDate.setEnable(false);
					mConfigTextDate.setmRunnable(new Runnable()
					{
						@Override
						public void run() {
							try {
								dateTime = (Long) mLayoutDate.getTag();
								// TaskInit.this.mContractState is the contract state loaded in
								// doInBackground.
								mMapChildInfo = mBusiness.D_GetRecvChildInfo(TaskInit.this.mContractState, dateTime.longValue());
								// isDate must be set before TaskDrugInit runs, because its
								// onPostExecute reads the flag to base each max on the old amount
								// plus the stock, and then clears it.
								isDate = true;
								new TaskDrugInit().execute();
								MConfigText mc = new MConfigText();
								mc.setImageID(0);
								// Feed age is 0 when no child info is found. Otherwise the feedAge
								// entry is cast to Integer.
								String strFeedAge = Integer.toString((mMapChildInfo == null) || (mMapChildInfo.isEmpty()) ? 0 : ((Integer)mMapChildInfo.get("feedAge")).intValue());
								mc.setView(strFeedAge);
								mLayoutFeedAge.setConfig(mc);
								adapter4Food.notifyDataSetChanged();
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
					mConfigTextDate.setImageID(1);
					mConfigTextDate.setView(currentTimeMillis);

					mLayoutDate.setConfig(mConfigTextDate);

					MConfigText configTextReceiver = new MConfigText();
					configTextReceiver.setImageID(0);
					// The batch code, the child type name looked up by variety id, the feed age
					// and the state's sitem005 value fill read-only header fields.
					configTextReceiver.setView(mContractInfo.getBatchCode());
					mLayoutContract.setConfig(configTextReceiver);

					String childTypeID = mContractInfo.getVarietyid();
					String childType = (String)mMapChildType.get(childTypeID);
					MConfigText configTextChildType = new MConfigText();
					configTextChildType.setImageID(0);
					configTextChildType.setView(childType);
					mLayoutChildType.setConfig(configTextChildType);
					MConfigText configText = new MConfigText();
					configText.setImageID(0);
					String strFeedAge = Integer.toString((mMapChildInfo == null) || (mMapChildInfo.isEmpty()) ? 0 : ((Integer) mMapChildInfo.get("feedAge")).intValue());
					configText.setView(strFeedAge);
					mLayoutFeedAge.setConfig(configText);
					configText = new MConfigText();
					configText.setImageID(0);
					configText.setView(this.mContractState.getSitem005());
					mLayoutLiveNumber.setConfig(configText);
					String remark = receiveDrugBean.getRemark();
					mEdittextRemark.setText(remark);
					// Submit flow: do nothing while the confirm dialog is open, run isForm, then
					// ask. Yes clears mBuilder and starts TaskSubmit; No only clears it.
					// setCancelable(false) means one of the two buttons always runs and resets
					// mBuilder.
					mButtonSubmit.setOnClickListener(new View.OnClickListener()
					{
						@Override
						public void onClick(View view) {
							if (ReceiveDrugToFarmerEdit_NoUserActivity.this.mBuilder != null) {
								return;
							}

							if (!isForm()) {
								return;
							}

							mBuilder = new AlertDialog.Builder(ReceiveDrugToFarmerEdit_NoUserActivity.this.mBaseContext);

							mBuilder.setTitle(ReceiveDrugToFarmerEdit_NoUserActivity.this.getString(R.string.static_remind)).setMessage(ReceiveDrugToFarmerEdit_NoUserActivity.this.getString(R.string.static_remind_save_info)).setPositiveButton(ReceiveDrugToFarmerEdit_NoUserActivity.this.getString(R.string.static_yes), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									ReceiveDrugToFarmerEdit_NoUserActivity.this.mBuilder = null;
									new TaskSubmit().execute();
								}
							}).setNegativeButton(ReceiveDrugToFarmerEdit_NoUserActivity.this.getString(R.string.static_no), new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									ReceiveDrugToFarmerEdit_NoUserActivity.this.mBuilder = null;
								}
							}).setCancelable(false).create().show();

						}
					});


					// The total starts as the record's stored total cost. initMoney replaces it
					// once TaskDrugInit finishes or an amount changes.
					configTextMoney = new MConfigText();
					configTextMoney.setImageID(0);
					configTextMoney.setView(receiveDrugBean.getTotalcost());
					layout_total_money.setConfig(configTextMoney);
					mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
					mAdapter4Photo = new Adapter4PhotoAdd(ReceiveDrugToFarmerEdit_NoUserActivity.this);
					mGridViewPhoto.setAdapter(ReceiveDrugToFarmerEdit_NoUserActivity.this.mAdapter4Photo);
					// The photo grid gets the photos plus one empty PictureInfo at the end as the
					// add tile.
					List<PictureInfo> listPhoto = new ArrayList<>();
					PictureInfo pi = new PictureInfo();
					if (mListPhoto1 != null) {
						listPhoto.addAll(mListPhoto1);
					}

					listPhoto.add(pi);

					mAdapter4Photo.setData(listPhoto);
					// Initial rows are only the stock entries whose summed amount is above zero.
					List<StockDrugUser> listStockDrugCurrent = new ArrayList<>();

					adapter4Food = new Adapter4Food(ReceiveDrugToFarmerEdit_NoUserActivity.this);

					if (NullUtil.isNotNull(mListStockDrug)) {
						for (StockDrugUser item : mListStockDrug) {
							String key = String.format("%s%s%s%s%s", item.getSuplierid(), C_SEPERATOR_4_MAP, item.getProducerid(), C_SEPERATOR_4_MAP, item.getFeedid());
							Double count = mMapRecvNumber.get(key);
							if ((count == null) || (count.doubleValue() <= 0.0D)) {
								continue;
							}

							listStockDrugCurrent.add(item);
						}
					}
					ReceiveDrugToFarmerEdit_NoUserActivity.this.adapter4Food.setData(listStockDrugCurrent);
					mListViewReceiveDrug.setAdapter(ReceiveDrugToFarmerEdit_NoUserActivity.this.adapter4Food);
					// TaskDrugInit starts only after adapter4Food is created and attached, because
					// its onPostExecute calls setData on it.
					new TaskDrugInit().execute();
				}
				else {
					Toast.makeText(ReceiveDrugToFarmerEdit_NoUserActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Hides the wait dialog on every path, including failure.
				hideWaitingDialog();
			}
		}
	}
	/**
	 * Queries warehouse stock for dateTime and the record's warehouse off the UI thread. On the UI
	 * thread it merges that stock into mListStockDrug by feed id, recomputes each key's max, and
	 * rebuilds the visible rows and the total.
	 */
	private class TaskDrugInit extends AsyncTask<Void, Integer, Boolean> {


		@Override
		protected Boolean doInBackground(Void... params) {

			mResultDrugInit = mBusiness.D_GetReceiveDrug(null,
					dateTime,
                    receiveDrugBean.getWarehouseid());
			return mResultDrugInit.getResult();
		}

		@Override
		protected void onPostExecute(Boolean aBoolean) {
			super.onPostExecute(aBoolean);

			try {
				if ((aBoolean != null) && (aBoolean)) {
					List<StockDrugUser> listStock = mResultDrugInit.getData();

					// Stock items whose feed id is not yet in the list are appended. Matching uses
					// the feed id only, not the full supplier, producer and feed key.
					for (int i = 0; i < listStock.size(); i++) {
						boolean isExit = false;
						for (int j = 0; j < mListStockDrug.size(); j++) {
							if (listStock.get(i).getFeedid().equals(mListStockDrug.get(j).getFeedid())) {
								isExit = true;
							}
						}
						if (!isExit) {
							mListStockDrug.add(listStock.get(i));
						}
					}
					// Every list entry with a matching feed id then takes that stock item's left
					// amount, price and type fields. The break keeps only the first match.
					// Example: a record entry with left amount "0" and stock 7 ends with left
					// amount 7.
					for (int j = 0; j < mListStockDrug.size(); j++) {
						for (int i = 0; i < listStock.size(); i++) {
							if (listStock.get(i).getFeedid().equals(mListStockDrug.get(j).getFeedid())) {
								mListStockDrug.get(j).setLeftamount(listStock.get(i).getLeftamount());
								mListStockDrug.get(j).setFeedtypename(listStock.get(i).getFeedtypename());
								mListStockDrug.get(j).setFeedtypeid(listStock.get(i).getFeedtypeid());
								mListStockDrug.get(j).setUserprice(listStock.get(i).getUserprice());
								mListStockDrug.get(j).setConvertunit(listStock.get(i).getConvertunit());
								mListStockDrug.get(j).setFeedcode(listStock.get(i).getFeedcode());
								mListStockDrug.get(j).setSubunit(listStock.get(i).getSubunit());
								mListStockDrug.get(j).setTotalcost(listStock.get(i).getTotalcost());

								mListStockDrug.get(j).setUserprice(listStock.get(i).getUserprice());
								mListStockDrug.get(j).setFeedcode(listStock.get(i).getFeedcode());
								mListStockDrug.get(j).setFeedtypename(listStock.get(i).getFeedtypename());
								mListStockDrug.get(j).setFeedtypeid(listStock.get(i).getFeedtypeid());
								mListStockDrug.get(j).setPrice(listStock.get(i).getPrice());

                                break;
							}
						}
					}

					// The error text holds a warehouse id and name separated by a comma. They are
					// stored only when at least two parts are present.
					String errorDesc = mResultDrugInit.getErrorDesc();
					String[] array = errorDesc.split(",");
					if ((array != null) && (array.length >= 2)) {
						submitWid = array[0];
						submitWname = array[1];
					}

					// Every entry is indexed again under its key, so entries that were just
					// appended from stock also enter mMapStockDrug.
					List<StockDrugUser> listStockDrugCurrent = new ArrayList<>();
					if (NullUtil.isNotNull(mListStockDrug)) {
						for (StockDrugUser item : mListStockDrug) {
							String key = String.format("%s%s%s%s%s", item.getSuplierid(), C_SEPERATOR_4_MAP, item.getProducerid(), C_SEPERATOR_4_MAP, item.getFeedid());
							mMapStockDrug.put(key, item);
							String strStockNumber = item.getLeftamount();
							double stock = (strStockNumber != null) && (!strStockNumber.isEmpty()) ? ConvertUtil.strToDouble(strStockNumber) : 0.0D;

							Double count = mMapRecvNumber.get(key);
							double max = 0.0D;
							ReceiveDrugBean.ItemsListBean itemOld = mMapItemOld.get(key);
							// After a date change, max is the old record amount plus the stock on
							// the new date; for example, old 3 and stock 4 give 7. Entries without
							// an old amount get only the stock.
							if (isDate) {
								//转化为第一次的时候的库存
								if (itemOld != null && itemOld.getAmount() != null) {
									max = ConvertUtil.strToDouble(itemOld.getAmount()) + stock;

								} else {
									max = stock;
								}
								mMapRecvNumberMax.put(key, max);
							} else {
								// On the first load, max is the current stock plus the amount in
								// mMapRecvNumber. With stock 4 and amount 3 this is also 7.
								if (count != null) {
									max = stock + count.doubleValue();
									mMapRecvNumberMax.put(key, max);
								} else {
									max = stock;
									mMapRecvNumberMax.put(key, max);
								}
							}
							// Only entries with a positive max that also appear on the old record
							// with an amount become rows. Stock that was appended from the
							// warehouse stays off the list.
							Double d = mMapRecvNumberMax.get(key);
							if (!(d != null && d > 0 && itemOld!= null&& itemOld.getAmount()!= null)) {
								continue;
							}

							listStockDrugCurrent.add(item);
						}

						// Rows and total are refreshed together. initMoney uses the prices just
						// copied in from stock.
						adapter4Food.setData(listStockDrugCurrent);
						initMoney();
					}
					else {
						Toast.makeText(mContext, "未查询到领药信息", Toast.LENGTH_SHORT).show();
					}

				} else {
					Toast.makeText(mContext, mResultDrugInit.getErrorDesc(), Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
			}
			// Cleared on every path, so the next run started from TaskInit uses the first-load
			// rule.
			isDate = false;
		}
	}
	// Task ----------------------------------------------------------------------------------------

	private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
		private MResult<Void> mResult = null;

		private String mChildNumber = null;
		private String mChildNumberAdd = null;
		private String mFreightAmount = null;
		private String mTolls = null;
		private ContractState mContractState = null;
		private Map<String, Object> mMapRecvChildInfo = null;
		private String mErrorCode = "";
		private int iNumDrugDeal = 0;
		private int iNumRecvDrug = 0;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			showWaitingDialog(false);
		}

		/**
		 * Saves and uploads the photos, then builds a RecvDrugTotal4Feeder_Y marked as not new and
		 * sends it through addOrUpdateReceiveDrug. The result of that call decides success.
		 */
		@Override
		protected Boolean doInBackground(Void... params) {
			Boolean lReturn = false;
			// Any exception in this block, the upload included, leaves lReturn false, and
			// onPostExecute shows the error path.
			try {
				// 上传图片
				mBusiness.savePictures(mListPhoto1);
				mBusiness.UploadPicture();

				// 上传数据
				ContractInfo contract = mContractTotal.getContractInfo();
				String stockId4Web = contract.getId();
				mContractState = mBusiness.D_GetContractState(stockId4Web);
				String contractId = mContractState.getContractid();
				// The contract's child records give the feed age at mDate. When there are none,
				// mMapRecvChildInfo stays null and no feeding age is set on the record.
				List<RecvChildTotal4Feeder_Y> listRecvChild = mBusiness.Y_GetRecvChildRecordListByContractID(contractId);
				if ((listRecvChild != null) && (!listRecvChild.isEmpty()))
				{
					mMapRecvChildInfo = mBusiness.D_GetRecvChildInfo(listRecvChild, mDate.longValue());
				}

				FeederBaseInfo fbi = mFeederTotal.getBaseInfo();
				UserInfo ui = mBusiness.GetUserInfo();
				int userID4App = ui.getUserID4App();

				RecvDrugTotal4Feeder_Y recvDrugTotal = new RecvDrugTotal4Feeder_Y();
				RecvDrugRecord4Feeder_Y record = new RecvDrugRecord4Feeder_Y();
				recvDrugTotal.setRecord(record);
				record.setNewRecord(Boolean.FALSE.toString());
				List<RecvDrugRecord4FeederItem_Y> listRecordItem = new ArrayList<>();
				recvDrugTotal.setListRecordItem(listRecordItem);

				// The record's id also becomes reqfeedid on any new item, which links the item to
				// this record.
				String reqfeedID =  receiveDrugBean.getId();
				long currentTime = MTimeManager.getCurrentTime(ReceiveDrugToFarmerEdit_NoUserActivity.this);
				record.setWarehousename(receiveDrugBean.getWarehousename());
				record.setWarehouseid(receiveDrugBean.getWarehouseid());
				record.setPickdate(mDate);

				record.setPricedate(mDate);
				record.setAnimal(mBusiness.GetCurrentAnimalType());
				record.setMateriel(Integer.toString(20));
				record.setFarmerid(fbi.getFeederID());
				record.setFarmername(fbi.getName());
				record.setContractid(contract.getId());
				record.setBatchcode(contract.getBatchCode());
				record.setId(receiveDrugBean.getId());

				Map<String, RecvDrugRecord4FeederItem_Y> mapItem = new HashMap<>();
				// The record's old items, copied field by field from mMapItemOld, so a matched one
				// is updated under its own id and the rest are sent as deleted.
				for (String key : mMapItemOld.keySet())
				{
					// The Object2Map and Map2Object round trip copies the bean's matching fields
					// into the submit item type, id included.
					RecvDrugRecord4FeederItem_Y itemOld = MTool.Map2Object(MTool.Object2Map(mMapItemOld.get(key)).getData(), RecvDrugRecord4FeederItem_Y.class).getData();
					itemOld.setNewRecord(Boolean.FALSE.toString());
					mapItem.put(key, itemOld);
				}
				double costAmount = 0;
				double totalcost = 0.00;
				// One pass over the amounts. Keys with a null or non-positive amount are skipped,
				// so an old item whose amount was cleared stays in mapItem and is later sent as
				// deleted.
				for (String key : mMapRecvNumber.keySet())
				{
					Double inputNumber = mMapRecvNumber.get(key);
					if ((inputNumber == null) || (inputNumber.doubleValue() <= 0.0D)) {
						continue;
					}

					StockDrugUser item = mMapStockDrug.get(key);
					String strSuplierID = item.getSuplierid();
					String strProducterID = item.getProducerid();
					String strFeedID = item.getFeedid();

					// Prices come from the history for mDate, not from the stock entry; a missing
					// history or an empty value counts as 0. Example: amount 2.5 at picking price
					// 4 and cost 3 adds 10 to totalcost and 7.5 to costAmount.
					MaterielPriceHistory mph = mBusiness.Y_GetMaterielPriceHistory(strFeedID, strProducterID, strSuplierID, mDate);
					double costPrice = 0.0D;
					double price = 0.0D;
					if (mph != null) {
						String strPrice = mph.getPickingPrice();
						if ((strPrice != null) && (!strPrice.isEmpty())) {
							price = Arith.parseD(strPrice);
						}
						strPrice = mph.getCostPrice();
						if ((strPrice != null) && (!strPrice.isEmpty())) {
							costPrice = Arith.parseD(strPrice);
						}
					}

					// With no old item for the key, a new item is built from the stock entry and
					// linked to this record.
					RecvDrugRecord4FeederItem_Y recordItem = mapItem.get(key);
					if (recordItem == null) {
						recordItem = new RecvDrugRecord4FeederItem_Y();

						recordItem.setReqfeedid(reqfeedID);
						recordItem.setMaterielid(item.getMaterielid());
						recordItem.setMaterielname(item.getMaterielname());
						recordItem.setFeedtypeid(item.getFeedtypeid());
						recordItem.setFeedtypename(item.getFeedtypename());
						recordItem.setFeedid(item.getFeedid());
						recordItem.setFeedcode(item.getFeedcode());
						recordItem.setFeedname(item.getFeedname());
						recordItem.setStandard(item.getStandard());
						recordItem.setProducerid(item.getProducerid());
						recordItem.setProducer(item.getProducer());
						recordItem.setSuplierid(item.getSuplierid());
						recordItem.setSuplier(item.getSuplier());
						recordItem.setCostprice(String.format("%f", costPrice));
						recordItem.setPrice(String.format("%f", price));
						recordItem.setAmount(String.format("%.04f", inputNumber));
						recordItem.setTotalcost(String.format("%f", Arith.mul(inputNumber, price)));
						recordItem.setCostamount(String.format("%.04f", Arith.mul(inputNumber, costPrice)));
						recordItem.setUserprice(item.getUserprice());
						costAmount = Arith.add(costAmount,Arith.mul(inputNumber, costPrice));
						totalcost = Arith.add(totalcost, Arith.mul(inputNumber, price));
						recordItem.setFromCheckNum("");
						recordItem.setFromCheckId("");
						recordItem.setFeedtypename(item.getFeedtypename());
						recordItem.setFeedtypeid(item.getFeedtypeid());
						recordItem.setFeedcode(item.getFeedcode());
						recordItem.setSubunit(item.getSubunit());
						recordItem.setConvertunit(item.getConvertunit());
						recordItem.setMainunit(item.getMainunit());
						listRecordItem.add(recordItem);
						continue;
					}

					// A matched old item is removed from mapItem so it is not marked deleted, then
					// updated in place and keeps its own id.
					mapItem.remove(key);
					recordItem.setCostprice(String.format("%f", costPrice));
					recordItem.setPrice(String.format("%f", price));
					recordItem.setAmount(String.format("%.04f", inputNumber));
					recordItem.setTotalcost(String.format("%f", Arith.mul(inputNumber, price)));
					recordItem.setCostamount(String.format("%f", Arith.mul(inputNumber, costPrice)));
					recordItem.setNewRecord(Boolean.FALSE.toString());
                    recordItem.setFeedtypename(item.getFeedtypename());
                    recordItem.setFeedtypeid(item.getFeedtypeid());
                    recordItem.setFeedcode(item.getFeedcode());
                    recordItem.setFeedname(item.getFeedname());
                    recordItem.setMainunit(item.getMainunit());
					recordItem.setSubunit(item.getSubunit());
                    recordItem.setConvertunit(item.getConvertunit());
                    recordItem.setSuplierid(item.getSuplierid());
                    recordItem.setSuplier(item.getSuplier());
                    recordItem.setFeedid(item.getFeedid());
					costAmount = Arith.add(costAmount, Arith.mul(inputNumber, costPrice));
					totalcost = Arith.add(totalcost, Arith.mul(inputNumber, price));

					listRecordItem.add(recordItem);
				}

				// What is left in mapItem are the old items that now have no positive amount. They
				// are sent with the delete flag.
				for (String key : mapItem.keySet())
				{
					RecvDrugRecord4FeederItem_Y recordItem = mapItem.get(key);
					recordItem.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));

					listRecordItem.add(recordItem);
				}
				// The header totals are formatted to two decimals, while item amounts use four.
				record.setTotalcost(String.format("%.02f", totalcost));
				record.setCostamount(String.format("%.02f", costAmount));

				// The feeding age is set only when child info was found and holds a feedAge entry.
				if ((mMapRecvChildInfo != null)){
					Integer iFeedAge = (Integer)this.mMapRecvChildInfo.get("feedAge");
					if (iFeedAge != null)
					{
						record.setFeedingage(iFeedAge.toString());
					}
				}

				record.setSeedingamount(mContractState.getSitem005());
				record.setPicktype("P10");
				record.setFreightamount(mFreightAmount);
				record.setTolls(mTolls);
				//备注
				record.setRemark(mRemark);
				record.setUserID4App(userID4App);
				record.setUserid(receiveDrugBean.getUserid());
				record.setUsername(receiveDrugBean.getUsername());
				record.setUpdateBy(receiveDrugBean.getUpdateBy());
				record.setUpdateAt(currentTime);

				// A missing status or C30 is sent as C10; any other status is sent unchanged.
				record.setDstatus(receiveDrugBean.getDstatus());
				String dstatus = record.getDstatus();
				if ((dstatus == null) || ("C30".equalsIgnoreCase(dstatus))) {
					record.setDstatus("C10");
				}

				recvDrugTotal.setListPhoto(mListPhoto1);
				// The service result object is kept so onPostExecute can show its error text.
				mResult = mBusiness.addOrUpdateReceiveDrug(recvDrugTotal);
				lReturn = mResult.getResult();

			} catch (Exception e) {
				e.printStackTrace();
			}

			return lReturn;
		}

		/**
		 * On success, shows the success text, returns RESULT_OK to the caller and closes. On
		 * failure, shows mResult's error text and stays open, so the form can be submitted again.
		 */
		@Override
		protected void onPostExecute(Boolean result) {
			try {
				String strMessage = null;
				if ((result != null) && (result))
				{
					strMessage = getString(R.string.recv_4_modify_send_drug_success);
					Toast.makeText(ReceiveDrugToFarmerEdit_NoUserActivity.this, strMessage, Toast.LENGTH_SHORT).show();
					// 设置返回参数
					setResult(RESULT_OK);
					finish();
				}
				else {
					strMessage = mResult.getErrorDesc();
					Toast.makeText(ReceiveDrugToFarmerEdit_NoUserActivity.this, strMessage, Toast.LENGTH_SHORT).show();
				}

			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}
	}

	/**
	 * Turns a single-file photo into a stored picture. Off the UI thread it builds a named photo
	 * from the temporary file and deletes that file. Back on the UI thread it adds or replaces the
	 * entry in mListPhoto1 and refreshes the grid.
	 */
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File>
	{
		private String strPictureName;
        private int mRequestCode = -1;
		@Override
		protected void onPreExecute()
		{
			showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... params)
		{
			File fileReturn = null;
			File tempFile = null;
			try
			{
				// params are the request code and the temporary file, in that order, as
				// onActivityResult passes them.
				mRequestCode = (int) params[0];
				tempFile = (File) params[1];
				strPictureName = mBusiness.BuildPhotoName("drug");
				fileReturn = mBusiness.BuildPhoto(strPictureName, tempFile);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
			finally
			{
				// The temporary file is deleted whether or not BuildPhoto succeeded.
				if ((tempFile != null) && (tempFile.isFile()) && (tempFile.exists())) {
					tempFile.delete();
				}
			}

			return fileReturn;
		}

		@Override
		protected void onPostExecute(File result)
		{
			try
			{
				hideWaitingDialog();

				// A null file or a missing user throws into the catch, which leaves the photo list
				// unchanged.
				if (result == null)
				{
					throw new Exception("param file is invalie");
				}
				UserInfo ui = mBusiness.GetUserInfo();
				if (ui == null)
				{
					throw new Exception("user info is invalid");
				}
				strPictureName = strPictureName.replace(".123", ".jpg");
				String strPath = result.getAbsolutePath();

				PictureInfo pi = new PictureInfo();

				pi.setUserID4App(ui.getUserID4App());
				pi.setName(strPictureName);
				pi.setPath(strPath);

                // Request code 6655 appends the photo. Any other code is used as the index of the
                // photo to replace, so it must be a valid index into mListPhoto1.
                if (mRequestCode == 6655)
                {
                    mListPhoto1.add(pi);
                }
                else
                {
                    mListPhoto1.set(mRequestCode, pi);
                }

				// The grid's list is rebuilt as the photos plus a trailing empty add tile, the
				// same shape the click handler and TaskInit use.
				List<PictureInfo> listPhoto = new ArrayList<>();
				PictureInfo pi2 = new PictureInfo();
				if (mListPhoto1 != null)
				{
					listPhoto.addAll(mListPhoto1);
				}

				listPhoto.add(pi2);
				mAdapter4Photo.setData(listPhoto);
       	}
		catch (Exception e)
			{
				e.printStackTrace();
			}
		}
	}

}
