/*
 * Records a return slip of stocked feed and drug items for one contract: the user picks a date,
 * types quantities against stock rows, attaches up to nine photos and submits. onCreate reads the
 * feeder and contract IDs from the intent and starts TaskInit, which loads stock in the background
 * and then wires up the date, contract, list, photo grid and submit button. The list adapter
 * writes each typed quantity into mMapInputDrug under a supplier<-->producer<-->feed key that also
 * indexes mMapStockDrug, so TaskSubmit can match every input to its stock record. TaskSubmit
 * validates on the UI thread, builds and uploads the slip in the background, then stores it
 * locally and closes on success.
 */
package com.valbelio.zhogmanager.activitys.drug;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.SystemClock;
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
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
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
import com.valbelio.zhogmanager.entity.DrugDealItem;
import com.valbelio.zhogmanager.entity.DrugDealRecord;
import com.valbelio.zhogmanager.entity.DrugDealTotal;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DrugDealAddOldActivity extends BaseActivity {
	public final static String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
	public final static String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
	/**
	 * Compared against the grid position of the trailing add cell, so nine real photos put that
	 * cell at position 9 and block further adds.
	 */
	public static final int C_MAX_PICTURE_NUMBER = 9; //照片最多为9张

	/**
	 * Joins supplier, producer and feed IDs into one map key, e.g. "S1", "P2", "F3" give
	 * "S1<-->P2<-->F3"; a null ID becomes the text "null" through string concatenation.
	 */
	private final static String C_SEPERATOR_4_MAP = "<-->";

	/**
	 * Non-null while the submit confirmation dialog is open; the submit click handler returns
	 * early in that case, so repeated taps do not stack dialogs.
	 */
	private AlertDialog.Builder mBuilder;

	private ImageView mImageViewLeft = null;
	private TextView mTextViewCaption = null;
	private TextLatout mLayoutDate = null;
	private TextLatout mLayoutContract = null;
	private EditText mEditTextRemark = null;
	private NoScrollGridview mGridViewPhoto = null;
	private NoScrollListview mListViewDrugDeal = null;
	private Button mButtonSubmit = null;

	private IBusiness mBusiness = null;
	private File mFilePhoto = null;

	private Adapter4PhotoAdd mAdapter4Photo = null;
	private FeederInfoTotal mFeederTotal = null;
	private ContractTotal mContractTotal = null;
	private MConfigText mConfigTextDate = null;
	/**
	 * Day count read from the server config key "SY-D-SJ" in TaskInit, defaulting to "0" when the
	 * config is empty.
	 */
	private String mBeforeDay = null;

	/**
	 * Stock rows with a positive amount, keyed like the input map; TaskSubmit looks up each input
	 * here to get its maximum amount and item details.
	 */
	private Map<String, StockRecord> mMapStockDrug = null;
	/**
	 * Quantities typed in the list, filled by each row's TextWatcher; an emptied field stores 0.0
	 * rather than removing the key.
	 */
	private Map<String, Double> mMapInputDrug = null;
	private List<StockRecord> mListStockDrug = null;

	private String mFeederID4WebInput = null;//页面传入的id
	private String mContractID4WebInput = null;

	/**
	 * Set to true by the camera option and to false by the album option of the add-photo choice.
	 */
	private boolean mTakePicture = true;
	/**
	 * Earliest date a slip may carry: the contract award date shifted by GetTodayBeforeDAta using
	 * mBeforeDay; TaskSubmit rejects earlier dates.
	 */
	private long mAwardDate = 0;
	/**
	 * Cutoff read from C_MAP_LOCK_TIME under key "20"; slip dates before it are refused as already
	 * carried over.
	 */
	private long lLockDate = 0;
	/**
	 * Passed to Y_DownloadStockRecord; it is 1 when the caller did not put the
	 * "timeincontractActivity" extra.
	 */
	private long lTimeInActivity=0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Any failure while binding views or reading the intent closes the activity instead of
		// leaving a half-built screen.
		try {
			setContentView(R.layout.layout_activity_drug_deal_edit);

			mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
			mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
			mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
			mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
			mListViewDrugDeal = (NoScrollListview) findViewById(R.id.listView_drug_deal);
			mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
			mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
			mButtonSubmit = (Button) findViewById(R.id.button_submit);

			Intent intent = getIntent();
			mFeederID4WebInput = intent.getStringExtra(DrugDealAddOldActivity.C_PARAM_INPUT_FEEDER_ID_4_WEB);
			mContractID4WebInput = intent.getStringExtra(DrugDealAddOldActivity.C_PARAM_INPUT_CONTRACT_ID_4_WEB);
			lTimeInActivity=intent.getLongExtra("timeincontractActivity",1);//传递时间

			mListPhoto1 = new ArrayList<PictureInfo>();
			mBusiness = MBusinessManager.getInstance();
			// All data loading and listener wiring happens in TaskInit; until its onPostExecute
			// runs, the submit button and photo grid have no handlers.
			new TaskInit().execute();
		} catch (Exception e) {
			e.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

		mImageViewLeft = null;
		mTextViewCaption = null;
		mLayoutDate = null;
		mLayoutContract = null;
		mEditTextRemark = null;
		mGridViewPhoto = null;
		mListViewDrugDeal = null;
		mButtonSubmit = null;
		mBusiness = null;
		mListPhoto1 = null;
		mFilePhoto = null;
		mAdapter4Photo = null;
		mFeederTotal = null;
		mContractTotal = null;
		mConfigTextDate = null;
		mBeforeDay = null;
		mMapStockDrug = null;
		mMapInputDrug = null;
		mListStockDrug = null;
		mFeederID4WebInput = null;
		mContractID4WebInput = null;
		mTakePicture = true;
		mAwardDate = 0;
		lLockDate = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//6655: 拍照或相册选图的请求码
		if (requestCode == 6655&&null!=data) {
			try {
				// Cleared first so TaskPhoto receives only the files from this pick, not earlier
				// ones.
				fileList1.clear();

				List<LocalMedia> result = PictureSelector.obtainMultipleResult(data);
				for (LocalMedia media : result) {
					String strPhotoPath = media.getPath();
					fileList1.add(new File(strPhotoPath));
				}

				// Hands the request code, picked files, photo adapter and the "drug" tag to the
				// shared TaskPhoto, which updates the grid.
				new BaseActivity.TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "drug");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Handles taps on the photo grid, where the last cell is an empty placeholder used to add a
	 * photo and every other cell maps to mListPhoto1 at the same index.
	 */
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
			if (mAdapter4Photo.isLast(position)) {

				// Example: with nine photos, the add cell sits at position 9, so 9 >= 9 shows the
				// maximum-photos message instead of opening the picker.
				if (position >= C_MAX_PICTURE_NUMBER) {
					Toast.makeText(DrugDealAddOldActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				// The first Runnable runs for the camera choice, the second for the album choice.
				showOption4Picture(parent, new Runnable() {
					@Override
					public void run() {
						mTakePicture = true;
						// The ".123" extension set here is the one TaskDealPhoto later rewrites to
						// ".jpg" in the stored picture name.
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));//以毫秒的格式存储图片

						takePhoto_new(6655, mFilePhoto.getPath());
					}
				}, new Runnable() {
					@Override
					public void run() {

						mTakePicture = false;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));//以毫秒的格式存储

						// Passes the current photo list to setPhotoCount before the album picker
						// opens.
						setPhotoCount(mListPhoto1);
						getPhotoFromAlbum_new(6655);
					}
				});
			} else {
				// Any cell other than the add cell opens a dialog offering cancel, show and delete
				// for that photo.
				new AlertDialog.Builder(DrugDealAddOldActivity.this).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo)).setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
					}
				}).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PictureInfo pi = mListPhoto1.get(position);
						Intent intent = new Intent(DrugDealAddOldActivity.this, ShowPictureActivity.class);
						intent.putExtra("picture", pi.getPath());
						startActivity(intent);
					}
				}).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// After removing the photo the grid list is rebuilt with a fresh trailing
						// placeholder so the add cell stays last.
						mListPhoto1.remove(position);
						List<PictureInfo> list = new ArrayList<PictureInfo>();
						PictureInfo pictureAdd = new PictureInfo();
						if (null != mListPhoto1)
							list.addAll(mListPhoto1);
						list.add(pictureAdd);
						mAdapter4Photo.setData(list);
					}
				}).show();
			}
		}
	}

	/**
	 * 处理图片 1.生成图片文件 2.创建PictureInfo对象，包括用户信息、图片及路径信息 3.更新mAdapter4Photo
	 */
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File> {
		/**
		 * Decides in onPostExecute whether the new picture is appended (6655) or replaces an
		 * existing entry at this index.
		 */
		private int mRequestCode = -1;
		private String strPictureName;

		@Override
		protected void onPreExecute() {
			showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... objects) {
			// Expects objects[0] to be the Integer request code and objects[1] the source File; a
			// wrong type throws into the catch and a null result is returned.
			File fileReturn = null;
			File fileSrc = null;

			try {
				mRequestCode = ((Integer) objects[0]).intValue();
				fileSrc = (File) objects[1];
				strPictureName = mBusiness.BuildPhotoName("drug");
				fileReturn = mBusiness.BuildPhoto(strPictureName, fileSrc);
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// The source file is deleted in every case, even when building the photo failed,
				// so only the built copy remains.
				if (null != fileSrc && fileSrc.isFile() && fileSrc.exists()) {
					fileSrc.delete();
				}
			}
			return fileReturn;
		}

		@Override
		protected void onPostExecute(File file) {
			try {
				hideWaitingDialog();
				// A null file means the build failed; the exception skips to the catch after the
				// waiting dialog has already been hidden.
				if (null == file)
					throw new Exception("param file is invalie");

				UserInfo ui = mBusiness.GetUserInfo();
				if (null == ui)
					throw new Exception("user info is invalid");

				// Every ".123" in the generated name is replaced with ".jpg" before it is stored
				// on the PictureInfo.
				strPictureName = strPictureName.replace(".123", ".jpg");

				String strPicturePath = file.getAbsolutePath();
				PictureInfo pictureInfo = new PictureInfo();
				pictureInfo.setUserID4App(ui.getUserID4App());
				pictureInfo.setName(strPictureName);
				pictureInfo.setPath(strPicturePath);
				// Example: request code 6655 appends the picture; request code 2 instead replaces
				// the third entry of mListPhoto1.
				if (mRequestCode == 6655) {
					mListPhoto1.add(pictureInfo);
				} else
					mListPhoto1.set(mRequestCode, pictureInfo);

				// The grid data is a copy of mListPhoto1 plus one empty PictureInfo, which the
				// adapter treats as the add cell.
				List<PictureInfo> list = new ArrayList<PictureInfo>();
				PictureInfo pictureAdd = new PictureInfo();
				if (null != mListPhoto1)
					list.addAll(mListPhoto1);
				list.add(pictureAdd);
				mAdapter4Photo.setData(list);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Shows one row per stock record, with a supplier header when the supplier changes, the stock
	 * amount and an input field whose value is kept in mMapInputDrug.
	 */
	private class Adapter4Food extends BaseAdapter {
		private Activity mActivity = null;
		private List<StockRecord> mListData = null;

		public Adapter4Food(Activity activity) {
			mActivity = activity;
		}

		/**
		 * 设置数据
		 *
		 * @param src
		 */
		public void setData(List<StockRecord> src) {
			mListData = src;
			notifyDataSetChanged();
		}

		@Override
		public int getCount() {
			return null == mListData ? 0 : mListData.size();
		}

		@Override
		public StockRecord getItem(int position) {
			// Returns null instead of throwing when position is outside the list.
			StockRecord record = null;
			try {
				record = mListData.get(position);
			} catch (Exception e) {
				e.printStackTrace();
			}
			return record;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			View view = null;
			try {
				ViewHolder vh = null;
				// Inflates and caches the row's child views only on first use; recycled rows reuse
				// the ViewHolder stored as the view's tag.
				if (null == convertView) {
					view = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_drug_deal_edit_old, null);
					vh = new ViewHolder();

					vh.layoutSupplier = (LinearLayout) view.findViewById(R.id.layout_supplier);
					vh.textViewSuplier = (TextView) view.findViewById(R.id.textView_supplier);
					vh.textViewName = (TextView) view.findViewById(R.id.textView_drug_name);
					vh.textViewStockUnit = (TextView) view.findViewById(R.id.textView_stock_unit);
					vh.textViewStockNumber = (TextView) view.findViewById(R.id.textView_stock_number);
					vh.textViewPrice = (TextView) view.findViewById(R.id.textView_price);
					vh.textViewInputUnit = (TextView) view.findViewById(R.id.textView_input_unit);
					vh.editTextInputNumber = (EditText) view.findViewById(R.id.edittext_input_number);
					vh.layoutInput = (EditLatout) view.findViewById(R.id.layout_input);

					view.setTag(vh);
				} else {
					view = convertView;
					vh = (ViewHolder) view.getTag();
				}

				StockRecord stock = getItem(position);
				String strSuplier = stock.getSuplier();
				final String strSupplierID = stock.getSuplierid();
				final String strProducerID = stock.getProducerid();
				final String strFeedID = stock.getFeedid();
				// The supplier header shows on row 0 and wherever the supplier ID differs
				// (ignoring case) from the previous row's, e.g. IDs A, A, B show headers on rows 0
				// and 2 only; a null supplier ID hides it.
				if (0 == position) {
					vh.textViewSuplier.setText(strSuplier);
					vh.layoutSupplier.setVisibility(View.VISIBLE);
				} else {
					StockRecord stockBefore = getItem(position - 1);
					String strSupplierIDBefore = stockBefore.getSuplierid();

					if (null == strSupplierID) {
						vh.layoutSupplier.setVisibility(View.GONE);
					} else if (strSupplierID.equalsIgnoreCase(strSupplierIDBefore)) {
						vh.layoutSupplier.setVisibility(View.GONE);
					} else {
						vh.textViewSuplier.setText(strSuplier);
						vh.layoutSupplier.setVisibility(View.VISIBLE);
					}
				}

				String strFeedName = stock.getFeedname();
				vh.textViewName.setText(strFeedName);
				String strUnit = stock.getMainunit();
				String strAmount = stock.getAmount();
				double dStockNumber = 0.0;
				if (null != strAmount && !strAmount.isEmpty()) {
					// An empty or null amount counts as zero stock.
					dStockNumber = Arith.parseD(strAmount);
				}
				// Example: unit "kg" gives "(kg):" for the stock label and "数量(kg):" for the input
				// label.
				strUnit = String.format("(%s):", strUnit);
				vh.textViewStockUnit.setText(strUnit);
				vh.textViewInputUnit.setText("数量" + strUnit);

				// Two decimals, e.g. a parsed 3.456 shows as "3.46".
				strAmount = String.format("%.02f", dStockNumber);
				vh.textViewStockNumber.setText(strAmount);

				final String strKey = strSupplierID + C_SEPERATOR_4_MAP + strProducerID + C_SEPERATOR_4_MAP + strFeedID;
				Double dInputNumber = mMapInputDrug.get(strKey);
				// Because rows are recycled, the field is reset from the map every time: an
				// unknown key clears it, a known one shows the saved quantity with two decimals.
				if (null == dInputNumber) {
					vh.editTextInputNumber.setText("");
				} else {
					String strInputNumber = String.format("%.02f", dInputNumber);
					vh.editTextInputNumber.setText(strInputNumber);
				}
				// Rebuilt for each bind so it captures this row's IDs and writes to this row's
				// key, not one left over from a recycled row.
				TextWatcher wat = new TextWatcher() {
					@Override
					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
					}

					@Override
					public void onTextChanged(CharSequence s, int start, int before, int count) {
					}

					@Override
					public void afterTextChanged(Editable s) {
						try {
							String strInputNumber = s.toString().trim();
							double dInputNumber = 0.0;
							// An empty field is stored as 0.0, which TaskSubmit treats as no input
							// for that item.
							if (null != strInputNumber && !strInputNumber.isEmpty()) {
								dInputNumber = Arith.parseD(strInputNumber);
							}

							String strKey = strSupplierID + C_SEPERATOR_4_MAP + strProducerID + C_SEPERATOR_4_MAP + strFeedID;
							mMapInputDrug.put(strKey, dInputNumber);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				};

				// The watcher is handed to the row's EditLatout rather than added to the EditText
				// directly.
				vh.layoutInput.setWatCher(wat);
			} catch (Exception e) {
				e.printStackTrace();
				// On any binding failure the activity shows a toast and closes.
				Toast.makeText(DrugDealAddOldActivity.this, "", Toast.LENGTH_SHORT).show();
				finish();
				view = null;
			}

			return view;
		}

		private class ViewHolder {
			public LinearLayout layoutSupplier = null;
			public TextView textViewSuplier = null;
			public TextView textViewName = null;
			public TextView textViewStockUnit = null;
			public TextView textViewStockNumber = null;
			public TextView textViewPrice = null;
			public TextView textViewInputUnit = null;
			public EditText editTextInputNumber = null;
			public EditLatout layoutInput = null;
		}
	}

	/**
	 * 后台初始化页面
	 */
	private class TaskInit extends AsyncTask<Void, Integer, Boolean> {
		/**
		 * Held so onPostExecute can show the contract batch code after doInBackground resolves
		 * them.
		 */
		private ContractInfo mContractInfo = null;
		private ContractState mContractState = null;

		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				showWaitingDialog(false);
				// Sets the title and the back button before the background load starts, so the
				// user can leave while it runs.
				mTextViewCaption.setText("新增退药单");
				mImageViewLeft.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						finish();
					}
				});
			} catch (Exception e) {
				e.printStackTrace();
				cancel(true);
				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			Boolean bReturnValue = true;
			try {
//				check lock time
				lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get("20").longValue();

				// Server data is downloaded first so the D_ and Y_ reads below see the fresh
				// records.
				mBusiness.Y_DownloadDrugDealTotal();
				mBusiness.Y_DownloadStockRecord(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity);

				mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4WebInput);
				mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
				mContractInfo = mContractTotal.getContractInfo();
				mContractState = mBusiness.D_GetContractState(mContractInfo.getId());

				mMapStockDrug = new HashMap();
				mMapInputDrug = new HashMap();
				String strContractID4App = mContractInfo.getId();

				// Stock for materiel types 20 and 30 is combined, type 20 rows first; either list
				// may be null.
				List<StockRecord> listFood = mBusiness.Y_GetStockRecord(strContractID4App, 20);
				List<StockRecord> listDrug = mBusiness.Y_GetStockRecord(strContractID4App, 30);
				mListStockDrug = listFood;
				if (null == mListStockDrug) {
					mListStockDrug = listDrug;
				} else {
					if (null != listDrug) {
						mListStockDrug.addAll(listDrug);
					}
				}

				if (null != mListStockDrug && !mListStockDrug.isEmpty()) {
//					select stockrecord which amount is bigger than 0
					List<StockRecord> listTemp = new ArrayList();
					for (StockRecord record : mListStockDrug) {
						double dStockNumber = 0.0;
						String strAmount = record.getAmount();
						if (null != strAmount && !strAmount.isEmpty()) {
							dStockNumber = Arith.parseD(strAmount);
						}
						// Amounts below 5e-06 count as empty stock, e.g. "0.000001" is dropped
						// from both the list and the map.
						if (dStockNumber < 5e-06) {
							continue;
						}

						String strSupplierID = record.getSuplierid();
						String strProducerID = record.getProducerid();
						String strFeedID = record.getFeedid();
						String strKey = strSupplierID + C_SEPERATOR_4_MAP + strProducerID + C_SEPERATOR_4_MAP + strFeedID;
						// If two rows share the same key, the map keeps the later one while the
						// list keeps both.
						mMapStockDrug.put(strKey, record);

						listTemp.add(record);
					}
					mListStockDrug = listTemp;
				}

				mAwardDate = mContractInfo.getAwardDate();
				// Builds the config key "SY-D-SJ".
				String strKey = String.format("%s-D-SJ", "SY");
				mBeforeDay = mBusiness.GetConfigFromServer(strKey);
				if (null == mBeforeDay || mBeforeDay.isEmpty()) {
					mBeforeDay = "0";
				}
				// The award date becomes the earliest allowed slip date after shifting by the
				// configured day count.
				mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);

				// Starts the photo list empty; its placeholder cell is added in onPostExecute.
				mListPhoto1 = new ArrayList<PictureInfo>();
			} catch (Exception e) {
				e.printStackTrace();
				bReturnValue = false;
			}

			return bReturnValue;
		}

		@Override
		protected void onPostExecute(Boolean bResult) {
			super.onPostExecute(bResult);

			try {
				// A null or false result means loading failed and the screen closes with a toast.
				if (null != bResult && bResult) {
					Calendar calendar = Calendar.getInstance();
					// Uses MTimeManager's current time, not the device clock directly, as the
					// default slip date.
					long timeInMillis = MTimeManager.getCurrentTime(DrugDealAddOldActivity.this);
					calendar.setTimeInMillis(timeInMillis);

					mConfigTextDate = new MConfigText();
					mConfigTextDate.setFocus(true);
					mConfigTextDate.setImageID(1);
					mConfigTextDate.setView(timeInMillis);
					// TaskSubmit later reads the chosen date back from mLayoutDate's tag.
					mLayoutDate.setConfig(mConfigTextDate);

					MConfigText configText = new MConfigText();
					configText.setImageID(0);
					configText.setView(mContractInfo.getBatchCode());
					mLayoutContract.setConfig(configText);

					mButtonSubmit.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							// Ignores taps while a confirmation dialog built here is still open.
							if (null != mBuilder) {
								return;
							}
							mBuilder = new AlertDialog.Builder(mBaseContext);
							mBuilder.setTitle(getString(R.string.static_remind)).setMessage(getString(R.string.static_remind_save_info)).setPositiveButton(getString(R.string.static_yes), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Cleared before submitting so the button works again if the
									// submission fails.
									mBuilder = null;
									new TaskSubmit().execute();
								}
							}).setNegativeButton(getString(R.string.static_no), new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									mBuilder = null;
									return;
								}
							}).setCancelable(false).create().show();
						}
					});

					Adapter4Food adapter = new Adapter4Food(DrugDealAddOldActivity.this);
					mListViewDrugDeal.setAdapter(adapter);
					// The adapter gets its own copy of the filtered stock list.
					List<StockRecord> listData = new ArrayList<StockRecord>();
					if (null != mListStockDrug) {
						listData.addAll(mListStockDrug);
					}
					adapter.setData(listData);

					mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
					mAdapter4Photo = new Adapter4PhotoAdd(DrugDealAddOldActivity.this);
					mGridViewPhoto.setAdapter(mAdapter4Photo);

					// Seeds the grid with only the add placeholder, since no photos exist yet.
					List<PictureInfo> list = new ArrayList<PictureInfo>();
					PictureInfo pictureAdd = new PictureInfo();
					if (null != mListPhoto1)
						list.addAll(mListPhoto1);
					list.add(pictureAdd);
					mAdapter4Photo.setData(list);
				} else {
					Toast.makeText(DrugDealAddOldActivity.this, R.string.upload_defeat, Toast.LENGTH_SHORT).show();
					finish();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Hides the waiting dialog on success, failure and exception alike.
				hideWaitingDialog();
			}
		}
	}

	private class TaskSubmit extends AsyncTask<Void, Integer, Boolean> {
		private DrugDealTotal mTotal = null;
		private String mErrorCode=null;
		/**
		 * Slip date taken from mLayoutDate's tag; it becomes both the pick and price date.
		 */
		Long lDrugTime =null;
		@Override
		protected void onPreExecute() {
			super.onPreExecute();

			try {
				showWaitingDialog(false);

				//				check drug time
				Object objTime = mLayoutDate.getTag();
				// A missing tag means no date was chosen; throwing jumps to the catch, which
				// cancels the task.
				if (null == objTime) {
					Toast.makeText(DrugDealAddOldActivity.this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				lDrugTime = (Long) objTime;

				// Rejects the date when GetTomorrowData returns false for it against the current
				// time.
				if (!mBusiness.GetTomorrowData(lDrugTime, MTimeManager.getCurrentTime(DrugDealAddOldActivity.this))) {
					Toast.makeText(DrugDealAddOldActivity.this, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
					throw new Exception("");

				}
				// Dates before the lock cutoff are refused with the cutoff shown as yyyy-MM-dd.
				if (lDrugTime<lLockDate) {
					Toast.makeText(DrugDealAddOldActivity.this, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				String strKey = String.format("%s-D-SJ", "SY");
				// Used only for the day count in the message below; the bound itself comes from
				// mAwardDate.
				String strBeforeDay = mBusiness.GetConfigFromServer(strKey);
				if (null == strBeforeDay || strBeforeDay.isEmpty()) {
					strBeforeDay = "0";
				}
				// Taken from mAwardDate as already shifted in TaskInit. A positive bound gets the
				// message with the day count, and any other value gets the general message.
				long lBeforeDay = mAwardDate;
				if (lDrugTime < lBeforeDay) {
					if (lBeforeDay>0){
						Toast.makeText(DrugDealAddOldActivity.this, String.format(getString(R.string.static_drug_deal_date_before_contract), strBeforeDay), Toast.LENGTH_SHORT).show();
					}else {
						Toast.makeText(DrugDealAddOldActivity.this, getString(R.string.static_drug_deal_date_before_contract2), Toast.LENGTH_SHORT).show();
					}
					throw new Exception("");
				}

				// Nothing typed at all gives the same prompt as when every typed value is zero.
				if (null == mMapInputDrug || mMapInputDrug.isEmpty()) {
					Toast.makeText(DrugDealAddOldActivity.this, getString(R.string.recv_4_please_input_drug),Toast.LENGTH_SHORT).show();
					throw new Exception("no input");
				}
				Iterator<String> iterator = mMapInputDrug.keySet().iterator();
				boolean bHaveValidRecord = false;
				// Checks every typed entry: any value above 5e-06 counts as real input, and each
				// one is compared with its stock amount.
				while (iterator.hasNext()) {
					String strInputKey = iterator.next();
					Double dbInputNumber = mMapInputDrug.get(strInputKey);
					if (null == dbInputNumber) {
						continue;
					}
					if (dbInputNumber > 5e-06) {
						bHaveValidRecord = true;
					}
					StockRecord record = mMapStockDrug.get(strInputKey);
					// Inputs with no matching stock row are skipped here and also left out of the
					// slip.
					if (null == record) {
						continue;
					}
					double dMaxNumber = 0.0;
					String strAmount = record.getAmount();
					if (null != strAmount && !strAmount.isEmpty()) {
						dMaxNumber = Arith.parseD(strAmount);
					}

					// Example: stock "10.00" with input 10.5 gives 0.5 > 5e-06, so the item name
					// is shown and submission stops.
					if (Arith.sub(dbInputNumber, dMaxNumber) > 5e-06) {
						String strName = record.getFeedname();
						Toast.makeText(DrugDealAddOldActivity.this, strName + getString(R.string.static_input_number_bigger_stock),Toast.LENGTH_SHORT).show();
						throw new Exception("input error");
					}
				}
				// Prevents submitting a slip whose every quantity is zero.
				if (!bHaveValidRecord) {
					Toast.makeText(DrugDealAddOldActivity.this, getString(R.string.recv_4_please_input_drug),Toast.LENGTH_SHORT).show();
					throw new Exception("no input");
				}

//			构建单据信息
				mTotal = new DrugDealTotal();
				// The slip header and an empty item list are built here; doInBackground fills
				// both.
				DrugDealRecord record = new DrugDealRecord();
				mTotal.setRecord(record);

				record.setPickdate(lDrugTime);
				record.setPricedate(lDrugTime);
				List<DrugDealItem> listItem = new ArrayList<DrugDealItem>();
				mTotal.setListItem(listItem);
				// Attaches the current photo list to the slip.
				mTotal.setListPhoto(mListPhoto1);
			} catch (Exception e) {
				e.printStackTrace();
				// Cancelling from onPreExecute keeps doInBackground from running and onPostExecute
				// from being called, so the dialog is hidden here.
				cancel(true);
				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... voids) {
			// Any exception below, including a failed upload, makes the task report false.
			Boolean bReturnValue = true;
			try{
				ContractInfo contract = mContractTotal.getContractInfo();
				UserInfo user = mBusiness.GetUserInfo();
				DrugDealRecord record = mTotal.getRecord();
				List<DrugDealItem> listItem = mTotal.getListItem();
				long lCurrentTime = MTimeManager.getCurrentTime(DrugDealAddOldActivity.this);
				// The slip ID is also set as reqfeedid on every item, linking items to this slip.
				String strDrugDealID4App = mBusiness.BuildDrugDeal4Web();

				record.setId(strDrugDealID4App);
				record.setUserID4App(user.getUserID4App());

				// Fixed header codes; office, check number and similar fields are sent empty.
				record.setAnimal("101");
				record.setOpertype("T10");//操作类型
				record.setChecknum("");  //审核编码
				record.setOfficeid("");  //操作单位id
				record.setOfficename("");
				record.setFarmerid(contract.getFarmerid());   //养殖户代码
				record.setFarmername(contract.getFarmerName());//养殖户姓名
				record.setUserid(user.getUserID());  //操作人代码
				record.setUsername(user.getUserName());  //操作人姓名
				record.setContractid(contract.getId());    //合同代码
				record.setBatchcode(contract.getBatchCode()); //批次号
				record.setMateriel(Integer.toString(20));    //耗材编号
				record.setCreatedAt(lCurrentTime);
				record.setCreatedBy(user.getUserID());
				// Builds the config key "YTY-D-C"; an empty config gives the status "C10".
				String strKey = String.format("%s-D-C", "YTY");
				String strState = mBusiness.GetConfigFromServer(strKey);
				if (null == strState || strState.isEmpty()) {
					strState = "C10";
				}
				record.setDstatus(strState);

				// Same filter as validation: null and near-zero inputs, and inputs with no stock
				// row, produce no item.
				for (String strKey1 : mMapInputDrug.keySet()) {
					Double dbInputNumber = mMapInputDrug.get(strKey1);
					if (null == dbInputNumber) {
						continue;
					}
					if (dbInputNumber < 5e-06) {
						continue;
					}
					StockRecord stockRecord = mMapStockDrug.get(strKey1);
					if (null == stockRecord) {
						continue;
					}

					DrugDealItem item = new DrugDealItem();
					item.setReqfeedid(strDrugDealID4App);
					item.setUserID4App(user.getUserID4App());

					item.setId(mBusiness.BuildDrugDealItem4Web());
					item.setMaterielid(stockRecord.getMaterielid());//耗材id
					item.setMaterielname(stockRecord.getMaterielname());//耗材名称
					item.setFeedtypeid(stockRecord.getFeedtypeid());//类型id
					item.setFeedtypename(stockRecord.getFeedtypename());//类型名称
					item.setFeedid(stockRecord.getFeedid());//饲料名称id
					item.setFeedname(stockRecord.getFeedname());
					item.setFeedcode(stockRecord.getFeedcode());//饲料编码
					item.setStandard(stockRecord.getStandard());//标准
					item.setFeedbatchcode(stockRecord.getFeedbatchcode());//批次号
					item.setPrice("");//单价
					item.setCostprice("");//成本单价
					// "%f" writes six decimals, e.g. 2.5 becomes "2.500000".
					item.setAmount(String.format("%f", dbInputNumber));//数量
					item.setTotalcost("");//合计金额
					item.setCostmoney("");//成本金额
					item.setStorehouseid("");//仓库id
					item.setStorehouse("");//仓库
					item.setSuplierid(stockRecord.getSuplierid());//供应商id
					item.setSuplier(stockRecord.getSuplier());//供应商名称
					item.setProducerid(stockRecord.getProducerid());//生产商id
					item.setProducer(stockRecord.getProducer());//生产商名称
					item.setMainunit(stockRecord.getMainunit());//主单位
					item.setConvertunit(stockRecord.getConvertUnits());
					item.setSubunit(stockRecord.getSubUnits());//辅助单位
					item.setStockid(stockRecord.getId());//库存记录id
					item.setCreatedAt(lCurrentTime);
					item.setCreatedBy(user.getUserID());

					listItem.add(item);
				}
				// A non-zero result is turned into a message by ReturnErrorMessage and shown
				// instead of the general failure text; the local save below is then skipped.
				int iResult = mBusiness.Y_UploadDrugDealTotal(mTotal);
				if (iResult != 0) {
					mErrorCode = mBusiness.ReturnErrorMessage(iResult);
					throw new Exception("");
				}
				// The slip is stored locally only after the server accepted it.
				mBusiness.Y_AddDrugDealTotal(mTotal);

				// Pictures are uploaded after the slip is saved. A failure here does not make the
				// task report failure, since the slip is already stored.
				try {
					mBusiness.UploadPicture();
				} catch (Exception e) {
					e.printStackTrace();
				}
			}catch (Exception e) {
				e.printStackTrace();
				bReturnValue=false;
			}
			return bReturnValue;
		}

		@Override
		protected void onPostExecute(Boolean bResult) {
			super.onPostExecute(bResult);
			try {
				// Success closes the screen with RESULT_OK so the caller can refresh; failure
				// keeps the form open for retry.
				if (null != bResult && bResult) {
					String strMessage = getString(R.string.recv_4_add_drug_deal_success);
					Toast.makeText(DrugDealAddOldActivity.this, strMessage, Toast.LENGTH_SHORT).show();
					DrugDealAddOldActivity.this.setResult(RESULT_OK);
					finish();
				} else {
					// Uses the server error text when there is one, otherwise the general failure
					// message.
					String strMessage = (mErrorCode == null || mErrorCode.isEmpty()) ? getString(R.string.recv_4_add_drug_deal_fail) : mErrorCode;

					Toast.makeText(DrugDealAddOldActivity.this, strMessage, Toast.LENGTH_SHORT).show();
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				hideWaitingDialog();
			}
		}
	}
}
