/*
 * Edits a saved drug deal record for one feeder and contract: the user adds materials by scanning
 * barcodes, changes quantities, removes lines, attaches photos and submits. TaskInit downloads the
 * record and stock in the background and then fills shared maps and lists. These are keyed by
 * supplier id, producer id and feed id joined with a separator, and the scan handler, the list
 * adapter's watcher and delete button, and TaskSubmit all read and write the same maps. Each
 * original item's quantity is added back onto its shown stock, so an edit may go up to stock plus
 * what the record already held. TaskSubmit checks dates and quantities, merges the input with the
 * original items into new, updated and deleted lines, then uploads, saves locally and uploads
 * pictures.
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
import android.support.design.widget.FloatingActionButton;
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.valbelio.mitch.MTool;
import com.valbelio.mitch.offline.MTimeManager;
import com.valbelio.zhogmanager.R;
import com.valbelio.zhogmanager.activitys.function.ScnActivity;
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
import com.valbelio.zhogmanager.entity.FeederBaseInfo;
import com.valbelio.zhogmanager.entity.FeederInfoTotal;
import com.valbelio.zhogmanager.entity.MaterielInfo;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.ImageUtils;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class DrugDealScanEditActivity extends BaseActivity
{
	/**
	 * Joins supplier id, producer id and feed id into the one key every map here uses, e.g. S1,
	 * P2, F3 give "S1<-->P2<-->F3". The scan, adapter, init and submit code must all build it in
	 * this same order, or lookups miss.
	 */
	private static final String C_SEPERATOR_4_MAP = "<-->";

	/*
	 * 消息定义
	 */
	//扫描
	public static final int C_REQUEST_CODE_SCAN  = 0x7FFE;

	// 输入参数中花名册表内码
	public static final String C_PARAM_INPUT_CONTRACT_ID_4_WEB = "contractID4Web";
	// 输入参数中饲养员表内码
	public static final String C_PARAM_INPUT_FEEDER_ID_4_WEB = "feederID4Web";
	// 入参数中的退料单的id
	public static final String C_PARAM_INPUT_DRUG_DEAL_ID = "drug_deal_id";
	// 图片的最多张数
	public static final int C_MAX_PICTURE_NUMBER = 9;
	// 提交确认对话框
	private AlertDialog.Builder mBuilder;
	// 标题部分的组件
	private ImageView          mImageViewLeft    = null;
	private TextView           mTextViewCaption  = null;
	// 领料日期
	private TextLatout         mLayoutDate       = null;
	// 花名册名称
	private TextLatout         mLayoutContract   = null;
	// 备注
	private EditText           mEditTextRemark   = null;
	// 显示拍照的组件
	private NoScrollGridview   mGridViewPhoto    = null;
	// 物料列表
	private NoScrollListview   mListViewDrugDeal = null;
	// 提交按钮
	private Button             mButtonSubmit     = null;
	//扫描按钮
	private Button mButtonScan=null;

	/**
	 * Second scan trigger; TaskInit gives it the same handler as mButtonScan.
	 */
	private FloatingActionButton mFButtonScan=null;



	// 业务操作的对象
	private IBusiness          mBusiness         = null;
	// 本地文件
	private File               mFilePhoto        = null;
	// 照片的adapter
	private Adapter4PhotoAdd   mAdapter4Photo    = null;
	// 饲养员和花名册的序合
	private FeederInfoTotal    mFeederTotal      = null;
	/**
	 * Loaded by TaskInit; its contract info supplies the batch code shown on screen and the
	 * contract id and batch code written on submit.
	 */
	private ContractTotal      mContractTotal    = null;
	// 日期的配置信息
	private MConfigText        mConfigTextDate   = null;
	// 提前多少天添加数据
	private String             mBeforeDay        = null;
	// 输入的仓库中的物料 key-suplierid<-->producerid<-->feedid  value-StockRecord
	// 所有的物料
	private Map<String, StockRecord> mMapStockDrug = null;
	// 界面上有数字的物料
	private Map<String, Double>      mMapInputDrug = null;
	/**
	 * Maps each key to its row index in mListDrugShow. A key present here is what marks a material
	 * as already on screen. Scanning shifts every index up by one, and the delete button rebuilds
	 * the map.
	 */
	private Map<String, Integer> mMapDrugShowPosition=null;
	// 原数据
	private Map<String, DrugDealItem> mMapItemOld   = null;
	// 库存中有料的物料
	private List<StockRecord>        mListStockDrug  = null;
	// 显示在界面上的数据
	private List<StockRecord>        mListDrugShow = null;
	// 消息传入的ID(网络获取的id)
	private String             mInputID4Web      = null;
	// 退药单的合计对象
	private DrugDealTotal mDrugDealTotal    = null;
	// 网络数据里面的饲养员网络id
	private String             mFeederID4WebInput   = null;
	// 网络数据里面的合同网络id
	private String             mContractID4WebInput = null;
	// 是否是拍照获取图片
	private boolean            mTakePicture      = true;
	// 下达日期
	private long               mAwardDate        = 0;
	// 锁定日期
	private long               lLockDate         = 0;
	// 进入页面的时间
	private long               lTimeInActivity   = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		try
		{
			setContentView(R.layout.layout_activity_drug_deal_scan_edit);
			// 获取整个界面的组件的控件
			mImageViewLeft    = (ImageView)findViewById(R.id.imageView_left);
			mTextViewCaption  = (TextView)findViewById(R.id.textView_caption);

			mLayoutDate       = (TextLatout)findViewById(R.id.layout_date);
			mLayoutContract   = (TextLatout)findViewById(R.id.layout_contract);
			mListViewDrugDeal = (NoScrollListview)findViewById(R.id.listView_drug_deal);
			mGridViewPhoto    = (NoScrollGridview)findViewById(R.id.gridView_photo);
			mEditTextRemark   = (EditText)findViewById(R.id.editText_remark);
			mButtonSubmit     = (Button)findViewById(R.id.button_submit);
			mButtonScan=(Button)findViewById(R.id.button_scan) ;

			mFButtonScan=(FloatingActionButton)findViewById(R.id.float_button_scan) ;

			// 获取传入的参数
			Intent  intent    = getIntent();
			// Ids of the feeder, contract and record to edit; TaskInit uses all three to download
			// and look up data.
			mFeederID4WebInput   = intent.getStringExtra(C_PARAM_INPUT_FEEDER_ID_4_WEB);
			mContractID4WebInput = intent.getStringExtra(C_PARAM_INPUT_CONTRACT_ID_4_WEB);
			mInputID4Web         = intent.getStringExtra(C_PARAM_INPUT_DRUG_DEAL_ID);
			// Falls back to 1 when the caller passed no entry time; TaskInit passes it to both
			// downloads.
			lTimeInActivity      = intent.getLongExtra("timeincontractActivity", 1);

			// Gives the photo list a value before TaskInit runs; TaskInit then replaces it with
			// the record's own photos.
			mListPhoto1 = new ArrayList<PictureInfo>();
			// 获取业务操作对象
			mBusiness =  MBusinessManager.getInstance();
			// 初始化界面数据
			TaskInit taskInit = new TaskInit();
			// All loading runs off the main thread, and the views get no handlers until
			// TaskInit.onPostExecute wires them.
			taskInit.execute();
		}
		catch (Exception ex)
		{
			// Any setup failure closes the screen.
			ex.printStackTrace();
			finish();
		}
	}

	@Override
	protected void onDestroy()
	{
		// Releases references to views, loaded records and the shared maps.
		super.onDestroy();
		// 标题部分的组件
		mImageViewLeft    = null;
		mTextViewCaption  = null;
		// 领料日期
		mLayoutDate       = null;
		// 花名册名称
		mLayoutContract   = null;
		// 备注
		mEditTextRemark   = null;
		// 显示拍照的组件
		mGridViewPhoto    = null;
		// 物料列表
		mListViewDrugDeal = null;
		// 提交按钮
		mButtonSubmit     = null;
		//扫描
		mButtonScan=null;

		mFButtonScan=null;

		// 业务操作的对象
		mBusiness         = null;
		// 照片列表
		mListPhoto1       = null;
		// 本地文件
		mFilePhoto        = null;
		// 照片的adapter
		mAdapter4Photo    = null;
		// 饲养员信息合计
		mFeederTotal      = null;
		// 花名册信息合计
		mContractTotal    = null;
		// 日期的配置信息
		mConfigTextDate   = null;
		// 提前的天数
		mBeforeDay        = null;
		// 所有的物料
		mMapStockDrug        = null;
		// 用户输入物料
		mMapInputDrug         = null;
		// 显示物料在界面上的位置
		mMapDrugShowPosition = null;
		mMapItemOld=null;

		// 库存中有料的物料
		mListStockDrug = null;
		// 界面上显示的物料
		mListDrugShow = null;
		// 网络获取的退料表中的id
		mInputID4Web = null;
		// 退药单的合计对象
		mDrugDealTotal = null;
		// 网络数据中饲养员内码
		mFeederID4WebInput = null;
		// 网络数据中合同内码
		mContractID4WebInput = null;
		// 是否是拍照获取图片
		mTakePicture = false;
		// 下达日期
		mAwardDate = 0;
		lLockDate = 0;
		// 进入页面的时间
		lTimeInActivity = 0;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);

		try
		{

			// Scanner result: each returned code may add one material to the top of the list;
			// quantities are then typed by hand.
			if (requestCode == C_REQUEST_CODE_SCAN) {
				if (resultCode != Activity.RESULT_OK) {
					// A cancelled scan leaves the list unchanged.
					return;
				}
				Bundle mBundle = data.getExtras();
				ArrayList<String> arrayList = mBundle.getStringArrayList("result_string");
				if (arrayList == null || arrayList.isEmpty()) {
					// An empty result goes to the catch below, which only prints the trace.
					throw new Exception("");
				}
				Iterator<String> iterator = arrayList.iterator();
				while (iterator.hasNext()) {
					String code = iterator.next();
					// Reinterprets the string's ISO-8859-1 bytes as UTF-8, so a code read as
					// Latin-1 characters becomes its UTF-8 text.
					code = new String(code.getBytes("ISO-8859-1"), "UTF-8");
					if (code.contains("\ufffd")) {
						// Keeps only the part before the first replacement character, the part
						// that decoded.
						code = code.substring(0, code.indexOf("\ufffd"));
					}
					if (code == null)
						return;
					// A code with no matching material, or with no stock record, is skipped.
					// Codes later in the same scan batch are still processed.
					MaterielInfo materielInfo=mBusiness.D_GetMaterielInfoByCode(code);
					if(materielInfo==null)
					{
						Toast.makeText(this,"该条形码不存在",Toast.LENGTH_SHORT).show();
						continue;
					}
					// Built from the material with its own id in the feed id slot, so it must
					// equal the stock record key for the lookups below to match.
					String strKey=materielInfo.getSuplierid()+C_SEPERATOR_4_MAP+materielInfo.getProducerid()+C_SEPERATOR_4_MAP+materielInfo.getId();
               // Only materials not already shown are added; scanning a shown material again
               // changes neither its row nor its quantity.
               if (mMapDrugShowPosition.get(strKey)==null)
			   {
				   // An original item whose key is not shown is one the user removed with the
				   // delete button. It is re-added from mMapStockDrug, where TaskInit placed every
				   // such item.
				   DrugDealItem drugDealItem=mMapItemOld.get(strKey);
				   if(drugDealItem==null)
				   {
					   //新增
					   StockRecord record=mMapStockDrug.get(strKey);
					   if(record==null)
					   {
						   Toast.makeText(this,"该条形码物料无库存",Toast.LENGTH_SHORT).show();
						   continue;

					   }
					   // A newly scanned material goes to the top of the list.
					   mListDrugShow.add(0,record);
				   }else {
					   StockRecord record= mMapStockDrug.get(strKey);
					   //修改
					   mListDrugShow.add(0,record);
				   }

				   // The insert at index 0 moves every existing row down one, e.g. {A:0, B:1}
				   // becomes {A:1, B:2}, and the scanned key then takes 0.
				   for(String key:mMapDrugShowPosition.keySet())
				   {
					   Integer position = mMapDrugShowPosition.get(key);
					   if (position == null) {
						   continue;
					   }
					   mMapDrugShowPosition.put(key, position + 1);//修改位置信息
				   }
				   mMapDrugShowPosition.put(strKey,0);
			   }
				}
				// A fresh adapter is set after the whole batch so the new rows appear. Row fields
				// read from mMapInputDrug, which has no entry for a re-added row, so its field
				// starts empty.
				Adapter4Food drugAdapter =new Adapter4Food(this);
				drugAdapter.setData(mListDrugShow);
				mListViewDrugDeal.setAdapter(drugAdapter);
             return;
			}


            // 6655 is the request code both photo options use here. The selected files go to
            // TaskPhoto together with the photo adapter and the "drug" tag.
            if(requestCode==6655)
			{
				if(data!=null)
				{
					// fileList1 is reused for each result, so it is cleared first.
					fileList1.clear();
					List<LocalMedia> selectList=PictureSelector.obtainMultipleResult(data);
					for (LocalMedia media:selectList) {
						String path=media.getPath();
						File file=new File(path);
						fileList1.add(file);
					}
					TaskPhoto taskPhoto=new TaskPhoto();
					taskPhoto.execute(requestCode,fileList1,mAdapter4Photo,"drug");
				}
				// Returns even when data is null, so this request code never reaches the
				// single-file path below.
				return ;
			}
			// The path below handles any other request code; TaskDealPhoto uses that code as the
			// index of the photo to replace.
			if (resultCode != RESULT_OK)
			{
				return;
			}

			// In the camera case the capture must already be in mFilePhoto; in the album case the
			// picked image is copied into it.
			if (mTakePicture)
			{
				if (mFilePhoto == null || !mFilePhoto.exists() || !mFilePhoto.isFile())
				{
					return;
				}
			}
			else
			{
				// 拷贝数据到照片
				Uri    uri     = ImageUtils.getUri(this, data);
				String[]  proj={MediaStore.Images.Media.DATA};
				// Finds the picked image's file path through the media DATA column, then copies
				// that file into mFilePhoto.
				Cursor cursor =   managedQuery(uri, proj, null, null, null);
				if (cursor != null)
				{
					final int index =   cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
					// 这里将返回的数据赋值到images中
					cursor.moveToFirst();
					String pathName =   cursor.getString(index);
					MTool.copyFile(pathName, mFilePhoto.getAbsolutePath());

					// managedQuery hands the cursor to the activity to manage; it is closed here
					// by hand only below Ice Cream Sandwich.
					if (android.os.Build.VERSION.SDK_INT < android.os.Build.VERSION_CODES.ICE_CREAM_SANDWICH)
					{
						cursor.close();
					}
				}
			}
			// 处理返回的数据
			new TaskDealPhoto().execute(requestCode, mFilePhoto);

		}
		catch (Exception ex)
		{
			ex.printStackTrace();
		}
	}


	/**
	 * Handles taps on the photo grid, whose adapter list is mListPhoto1 plus one blank trailing
	 * PictureInfo. Tapping that trailing cell adds a photo; tapping any other cell offers show or
	 * delete for mListPhoto1 at the same index.
	 */
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener
	{

		public OnItemClickListener4Photo()
		{
			super();
		}

		public void onItemClick(AdapterView<?> adapterView, View view, int itemPosition, long id)
		{
			final int position = itemPosition;
			if (mAdapter4Photo.isLast(position))
			{
				// The blank cell sits at index = photo count. With 9 photos it is at 9 and adding
				// is refused; with 3 photos it is at 3 and the options open.
				if (position >= C_MAX_PICTURE_NUMBER)
				{
					Toast.makeText(DrugDealScanEditActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
				}
				else
				{

					showOption4Picture(adapterView, new Runnable()
					{
						public void run()
						{
							mTakePicture = true;
							// The target file is named after SystemClock.elapsedRealtime() in
							// milliseconds and placed under the app's image path.
							mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
							takePhoto_new(6655,mFilePhoto.getPath());
						}
					},
					new Runnable()
					{
						public void run()
						{
							mTakePicture = false;
							mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
							setPhotoCount(mListPhoto1);
							getPhotoFromAlbum_new(6655);
						}
					});
				}
			}
			else
			{
				AlertDialog dialog = new AlertDialog.Builder(DrugDealScanEditActivity.this).setTitle(getString(R.string.alert_title_prompt))
						.setMessage(getString(R.string.alert_message_photo))
						.setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
							}
						})
						.setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								// For a non-blank cell the tapped position is also the index in
								// mListPhoto1.
								PictureInfo pictureInfo = mListPhoto1.get(position);
								Intent intent = new Intent(DrugDealScanEditActivity.this, ShowPictureActivity.class);
								intent.putExtra("picture", pictureInfo.getPath());
								startActivity(intent);
							}
						})
						.setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								// After removal the grid list is rebuilt with its blank trailing
								// cell, so adding a photo stays possible.
								mListPhoto1.remove(position);
								List<PictureInfo> list = new ArrayList<PictureInfo>();
								PictureInfo pictureInfo = new PictureInfo();
								if(mListPhoto1!=null)
								{
									list.addAll(mListPhoto1);
								}

								list.add(pictureInfo);
								mAdapter4Photo.setData(list);
							}
						}).show();
			}
		}
	}


	// 异步操作显示图片
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File>
	{
		/**
		 * Request code from onActivityResult: 6655 appends the photo, and any other value is the
		 * index overwritten in mListPhoto1.
		 */
		private int  mRequestCode    = -1;
		// 上传的文件名
		private String strPictureName = null;

		@Override
		protected void onPreExecute()
		{
			showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... params)
		{
			File filePreview = null;
			File file = null;
			try
			{
				// params are (request code, source file), in the order onActivityResult passes
				// them.
				mRequestCode = (Integer)params[0];
				file = (File)params[1];
				// 图片的名字
				strPictureName = mBusiness.BuildPhotoName("drug");
				// 生成预览图片
				filePreview = mBusiness.BuildPhoto(strPictureName, file);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				// The source file is deleted whether or not building the photo succeeded; only the
				// built file is kept.
				if ((file != null) && file.isFile() && file.exists())
				{
					file.delete();
				}
			}

			return filePreview;
		}


		@Override
		protected void onPostExecute(File result)
		{
			try
			{
				hideWaitingDialog();
				// A null result means building failed, and no photo is added.
				if (result == null)
				{
					throw new Exception("param file is invalie");
				}
				// 获取用户的信息
				UserInfo mUserInfo = mBusiness.GetUserInfo();
				if (mUserInfo == null)
				{
					throw new Exception("user info is invalid");
				}
				// Only the stored name changes ".123" to ".jpg"; the path stays that of the built
				// file.
				strPictureName = strPictureName.replace(".123",".jpg");
				String strPicturePath = result.getAbsolutePath();

				// 更新照片合计中的记录
				PictureInfo picInfo =new PictureInfo();
				picInfo.setUserID4App(mUserInfo.getUserID4App());
				picInfo.setName(strPictureName);
				picInfo.setPath(strPicturePath);
				if (mRequestCode == 6655)
				{
					mListPhoto1.add(picInfo);
				}
				else
				{
					mListPhoto1.set(mRequestCode, picInfo);
				}

				// The adapter gets a copy with a blank trailing cell, the one tapped to add, while
				// mListPhoto1 itself holds only real photos.
				List<PictureInfo> mList = new ArrayList<PictureInfo>();
				PictureInfo pictureInfo = new PictureInfo();
				if(mListPhoto1!=null)
				{
					mList.addAll(mListPhoto1);
				}
				mList.add(pictureInfo);
				mAdapter4Photo.setData(mList);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
		}
	}


	// 物料列表的adapter
	private class Adapter4Food extends BaseAdapter
	{
		private Activity mActivity = null;
		/**
		 * setData stores the given list itself, not a copy, so the delete button's edits to
		 * mListDrugShow change the very list this adapter reads.
		 */
		private List<StockRecord>   mListData = null;

		public Adapter4Food(Activity activity)
		{
			super();
			mActivity = activity;
		}

		public void setData(List<StockRecord> listData)
		{
			mListData = listData;
			notifyDataSetChanged();
		}

		@Override
		public int getCount()
		{
			if (mListData == null)
			{
				return 0;
			}

			return mListData.size();
		}

		@Override
		public StockRecord getItem(int position)
		{
			StockRecord item = null;

			try
			{
				// An out-of-range position prints the error and returns null.
				item = mListData.get(position);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}

			return item;
		}

		@Override
		public long getItemId(int position)
		{
			// Row ids are not used; every row reports 0.
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent)
		{
			View     viewConvert = null;
			ViewHolder viewHolder  = null;

			try
			{
				// Views are inflated once and their holder is stored as the tag, so recycled rows
				// reuse it.
				if (convertView == null)
				{
					convertView = LayoutInflater.from(mActivity).inflate(R.layout.layout_list_drug_deal_edit_old, null);
					// 初始化组件
					viewHolder  = new ViewHolder();
					viewHolder.buttonDelete      = (ImageButton)convertView.findViewById(R.id.button_delete);

					viewHolder.layoutSupplier    = (LinearLayout)convertView.findViewById(R.id.layout_supplier);
					viewHolder.textViewSuplier   = (TextView)convertView.findViewById(R.id.textView_supplier);
					viewHolder.textViewName      = (TextView)convertView.findViewById(R.id.textView_drug_name);
					viewHolder.textViewStockUnit = (TextView)convertView.findViewById(R.id.textView_stock_unit);
					viewHolder.textViewStockNumber = (TextView)convertView.findViewById(R.id.textView_stock_number);
					viewHolder.textViewPrice     = (TextView)convertView.findViewById(R.id.textView_price);
					viewHolder.textViewInputUnit   = (TextView)convertView.findViewById(R.id.textView_input_unit);
					viewHolder.editTextInputNumber = (EditText)convertView.findViewById(R.id.edittext_input_number);
					viewHolder.layoutInput         = (EditLatout)convertView.findViewById(R.id.layout_input);

					convertView.setTag(viewHolder);

				}
				else
				{
					viewHolder = (ViewHolder)convertView.getTag();
				}
				viewConvert = convertView;
				// 获取当前的库存记录
				StockRecord record = getItem(position);
				String strSuplier = record.getSuplier();

				// 代表供应商、生产商、物料的id
				final String strSuplierID = record.getSuplierid();
				final String strProductID = record.getProducerid();
				final String strFeedID = record.getFeedid();
				// 供应商
				viewHolder.textViewSuplier.setText(strSuplier);

				viewHolder.buttonDelete.setVisibility(View.VISIBLE);
				String strName = record.getFeedname();
				viewHolder.textViewName.setText(strName);
				// 主计量单位，数量
				String strMainUnit = record.getMainunit();
				String strOnhand = record.getAmount();
				double intOnhand = 0.0d;
				if ((strOnhand != null) && !strOnhand.isEmpty())
				{
					// A missing or empty stock amount shows as 0.00.
					intOnhand = Arith.parseD(strOnhand);
				}

				// With unit kg this gives "(kg):" for the stock label and "数量(kg):" for the input
				// label, and a stock of 12.5 then shows as "12.50".
				strMainUnit = String.format("(%s):", strMainUnit);
				viewHolder.textViewStockUnit.setText(strMainUnit);
				viewHolder.textViewInputUnit.setText("数量" + strMainUnit);

				// 库存
				strMainUnit = String.format("%.02f", intOnhand);
				viewHolder.textViewStockNumber.setText(strMainUnit);
				final String strKey = strSuplierID + C_SEPERATOR_4_MAP + strProductID + C_SEPERATOR_4_MAP + strFeedID;
				// 输入框中的数字
				Double mInputNumber = mMapInputDrug.get(strKey);
				if (mInputNumber == null)
				{
					viewHolder.editTextInputNumber.setText("");
				}
				else
				{
					viewHolder.editTextInputNumber.setText(String.format("%.02f", mInputNumber));
				}

				// The watcher captures this row's ids, so edits are stored under this material's
				// key. A new watcher is built and handed to the input layout on every bind.
				TextWatcher mWatcher = new TextWatcher()
				{
					public void onTextChanged(CharSequence s, int start, int before, int count)
					{

					}

					public void beforeTextChanged(CharSequence s, int start, int count,
						int after)
					{

					}

					public void afterTextChanged(Editable s)
					{
						try
						{


							String strNumber = s.toString().trim();
							double mDoubleNumber = 0;

							// Clearing the field stores 0 rather than removing the key. TaskSubmit
							// skips entries below 5e-06, and an original item left at 0 is sent
							// flagged as deleted.
							if ((strNumber != null) && !strNumber.isEmpty())
							{
								mDoubleNumber = Arith.parseD(strNumber);
							}

							String strMapKey = strSuplierID + C_SEPERATOR_4_MAP +
								strProductID + C_SEPERATOR_4_MAP + strFeedID;
							// 信息放入map
							mMapInputDrug.put(strMapKey, mDoubleNumber);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
				};

				viewHolder.layoutInput.setWatCher(mWatcher);
				viewHolder.buttonDelete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try
						{

							// Uses the position captured at bind time to find the row and its key.
							StockRecord mContractRecordOb = mListDrugShow.get(position);
							String strKey = mContractRecordOb.getSuplierid()
								+ C_SEPERATOR_4_MAP + mContractRecordOb.getProducerid()
								+ C_SEPERATOR_4_MAP + mContractRecordOb.getFeedid();

							// Removing the key from mMapInputDrug is what makes TaskSubmit drop
							// the line, or flag it deleted when it came from the original record.
							mMapInputDrug.remove(strKey);
							mListDrugShow.remove(position);
							// Rows after the removed one shift up, so the position map is rebuilt
							// from scratch, e.g. removing B from [A,B,C] gives {A:0, C:1}.
							mMapDrugShowPosition.clear();
							int showSize=mListDrugShow.size();
							for (int i=0;i<showSize;i++)
							{
								StockRecord mContractRecordOb1 = mListDrugShow.get(i);
								String strKey1 = mContractRecordOb1.getSuplierid()
									+ C_SEPERATOR_4_MAP + mContractRecordOb1.getProducerid()
									+ C_SEPERATOR_4_MAP + mContractRecordOb1.getFeedid();
								mMapDrugShowPosition.put(strKey1,i);
							}
							// A new adapter is set so every row rebinds, and each delete handler
							// gets its new position.
							Adapter4Food adapter4Food=new Adapter4Food(DrugDealScanEditActivity.this);
							adapter4Food.setData(mListDrugShow);
							mListViewDrugDeal.setAdapter(adapter4Food);

						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
				});

			}
			catch (Exception ex)
			{
				// A binding error shows an empty toast and closes the screen.
				ex.printStackTrace();
				Toast.makeText(DrugDealScanEditActivity.this, "", Toast.LENGTH_SHORT).show();
				finish();
				viewConvert = null;
			}

			return viewConvert;
		}

		/**
		 * Caches one row's views so a recycled row skips the view lookups.
		 */
		private class ViewHolder
		{
			public ImageButton buttonDelete = null;

			public LinearLayout layoutSupplier = null;
			public TextView textViewSuplier = null;
			public TextView textViewName    = null;
			public TextView textViewStockUnit  = null;
			public TextView textViewStockNumber = null;
			public TextView textViewPrice  = null;

			public TextView textViewInputUnit    = null;
			public EditText editTextInputNumber  = null;
			public EditLatout layoutInput          = null;
		}
	}


	// 提交数据到服务器
	private class TaskSubmit extends AsyncTask<Void, Integer, Boolean>
	{
		private DrugDealTotal mTotal = null;
		// 服务器返回的错误信息
		private String mErrorCode = null;

		//饲养员在饲养合同对应的退料时间
		Long lDrugTime=null;
		/**
		 * Checks run in this order, and the first failure shows its message, cancels the task and
		 * hides the dialog. A cancelled AsyncTask calls onCancelled instead of onPostExecute, so
		 * the dialog would otherwise stay up.
		 */
		@Override
		protected void onPreExecute()
		{
			try
			{
				super.onPreExecute();
				showWaitingDialog(false);

				// 检查日期是否录入
				Object objDate = mLayoutDate.getTag();
				if (objDate == null)
				{
					Toast.makeText(DrugDealScanEditActivity.this, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				lDrugTime = (Long)objDate;
				// Dates before the lock date that TaskInit loaded are refused.
				if (lDrugTime < lLockDate)
				{
					Toast.makeText(DrugDealScanEditActivity.this, mBusiness.DateLong2String("yyyy-MM-dd", lLockDate) + "之前已结转,无法进行操作", Toast.LENGTH_SHORT).show();

					throw new Exception("");
				}

				// 禁止领未来日期的料
				if (!mBusiness.GetTomorrowData(lDrugTime, MTimeManager.getCurrentTime(DrugDealScanEditActivity.this)))
				{
					Toast.makeText(DrugDealScanEditActivity.this, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}

				// The same config value that TaskInit used to shift mAwardDate; here it only fills
				// the message.
				String strSysKey="SY"+"-D-SJ";
				String strSXSJ=mBusiness.GetConfigFromServer(strSysKey);
				if ((strSXSJ == null) || strSXSJ.isEmpty())
				{
					strSXSJ = "0";
				}

				// 不能录入饲养合同的下达日期-strSXSJ之前的数据
				long lBeforeAwardDate = mAwardDate;
				// mAwardDate already holds the earliest allowed date from TaskInit. A positive
				// value shows the message with the day count; otherwise the generic message is
				// shown.
				if (lDrugTime < lBeforeAwardDate)
				{
					if (lBeforeAwardDate > 0)
					{
						Toast.makeText(DrugDealScanEditActivity.this
							, String.format(getString(R.string.static_drug_deal_date_before_contract)
							, strSXSJ), Toast.LENGTH_SHORT).show();
					}
					else
					{
						Toast.makeText(DrugDealScanEditActivity.this, getString(R.string.static_drug_deal_date_before_contract2), Toast.LENGTH_SHORT).show();

					}


					throw new Exception("");
				}

				// 检查是否输入数字
				if ((mMapInputDrug == null) || mMapInputDrug.isEmpty())
				{
					Toast.makeText(DrugDealScanEditActivity.this, getString(R.string.recv_4_please_input_drug), Toast.LENGTH_SHORT).show();
					throw new Exception("no input");
				}

				// fInput notes whether any line is above 5e-06. Each line also must not exceed its
				// shown stock by more than 5e-06, e.g. stock 10 allows 10.000001 but refuses 10.1.
				// For original lines that stock already includes their old quantity.
				boolean fInput = false;
				Iterator<String> ite = mMapInputDrug.keySet().iterator();
				while (ite.hasNext())
				{
					String strKey = ite.next();
					Double mdInputNumber = mMapInputDrug.get(strKey);

					if (mdInputNumber == null) { continue; }
					if (mdInputNumber > 5e-06) { fInput = true; }
					StockRecord record=mMapStockDrug.get(strKey);
					// A key with no stock record skips the stock check.
					if (record == null) { continue; }


					double dOnhand = 0.0;
					String stock_Number =record.getAmount();
					if ((stock_Number != null) && !stock_Number.isEmpty())
					{
						dOnhand = Arith.parseD(stock_Number);
					}

					double dValue1 = Arith.sub(mdInputNumber, dOnhand);
					if (dValue1 > 5e-06)
					{
						Toast.makeText(DrugDealScanEditActivity.this, record.getFeedname() + getString(R.string.static_input_number_bigger_stock), Toast.LENGTH_SHORT).show();
						throw new Exception("input error");
					}
				}

				if (!fInput)
				{
					Toast.makeText(DrugDealScanEditActivity.this, getString(R.string.recv_4_please_input_drug), Toast.LENGTH_SHORT).show();
					throw new Exception("no input");
				}
				// Date, remark and photos are written into the record only after every check
				// passes.
				String strRemark = mEditTextRemark.getText().toString();
				DrugDealRecord record =mDrugDealTotal.getRecord();

				// The pick date and the price date both take the chosen date.
				record.setPickdate(lDrugTime);
				record.setPricedate(lDrugTime);
				record.setRemark(strRemark);
				// 设置照片信息
				mDrugDealTotal.setListPhoto(mListPhoto1);

			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				cancel(true);
				hideWaitingDialog();
			}
		}

		/**
		 * Fills the record from the feeder, contract and user, turns the input map into item
		 * lines, then uploads. Only on success does it save locally and upload pictures.
		 */
		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean fResult = false;

			try
			{
				// 饲养员的信息
				FeederBaseInfo mFeederBaseInfo = mFeederTotal.getBaseInfo();
				// 花名册的信息
				ContractInfo       mContractInfo =mContractTotal.getContractInfo();

				// 获取用户的信息
				UserInfo mUserInfo = mBusiness.GetUserInfo();


				DrugDealRecord mDrugDealRecord=mDrugDealTotal.getRecord();

				// 物料的对象
				List<DrugDealItem> listDrugDealItem = new ArrayList<DrugDealItem>();

				// 当前时间
				long    lCurrentTime = MTimeManager.getCurrentTime(DrugDealScanEditActivity.this);
				// 退料单ID
				String               strID          = mDrugDealRecord.getId();

				mDrugDealRecord.setNewRecord("false");
				mDrugDealRecord.setUserID4App(mUserInfo.getUserID4App());
				mDrugDealRecord.setAnimal("101");
				// 退料
				mDrugDealRecord.setOpertype("T10");
				mDrugDealRecord.setOfficeid("");
				mDrugDealRecord.setOfficename("");

				mDrugDealRecord.setFarmerid(mFeederBaseInfo.getFeederID());
				mDrugDealRecord.setFarmername(mFeederBaseInfo.getName());

				mDrugDealRecord.setUserid(mUserInfo.getUserID());
				mDrugDealRecord.setUsername(mUserInfo.getUserName());

				mDrugDealRecord.setContractid(mContractInfo.getId());
				mDrugDealRecord.setBatchcode(mContractInfo.getBatchCode());

				mDrugDealRecord.setUpdateAt(lCurrentTime);
				mDrugDealRecord.setUpdateBy(mUserInfo.getUserID());


				// 如果为空，或者为暂存，则改为上传
				String str = mDrugDealRecord.getDstatus();
				// Status becomes "C10" only when it is empty or "C30"; any other status is kept.
				if ((str == null) || str.isEmpty()
					|| "C30".equalsIgnoreCase(str))
				{
					mDrugDealRecord.setDstatus("C10");
				}

				// 原有物料的map，用于计算被删除的物料
				Map<String, DrugDealItem> mapOld = new HashMap<String, DrugDealItem>();
				mapOld.putAll(mMapItemOld);

				Iterator<String> iterator = mMapInputDrug.keySet().iterator();
				while (iterator.hasNext())
				{
					String strKey = iterator.next();
					Double mDoubleNumber = mMapInputDrug.get(strKey);

					if (mDoubleNumber == null) { continue; }
					// Zero and near-zero quantities are left out, so an original line set to 0
					// ends up flagged as deleted below.
					if (mDoubleNumber < 5e-06) { continue; }
					StockRecord mContractRecordOb = mMapStockDrug.get(strKey);
					if (mDrugDealRecord == null) { continue; }

					// 物料对象
					DrugDealItem item = mapOld.get(strKey);
					// A key not in the original record becomes a new item, copied from its stock
					// record and given a fresh id.
					if (item == null)
					{
						item = new DrugDealItem();
						item.setReqfeedid(strID);

						item.setUserID4App(mUserInfo.getUserID4App());
						item.setId(mBusiness.BuildDrugDealItem4Web());
						item.setMaterielid(mContractRecordOb.getMaterielid());
						item.setMaterielname(mContractRecordOb.getMaterielname());
						item.setFeedtypeid(mContractRecordOb.getFeedtypeid());
						item.setFeedtypename(mContractRecordOb.getFeedtypename());
						item.setFeedid(mContractRecordOb.getFeedid());
						item.setFeedname(mContractRecordOb.getFeedname());
						item.setFeedcode(mContractRecordOb.getFeedcode());
						item.setStandard(mContractRecordOb.getStandard());
						item.setFeedbatchcode(mContractRecordOb.getFeedbatchcode());
						item.setPrice("");
						item.setCostprice("");
						// Amounts are written with %f, six decimals, e.g. 2.5 becomes "2.500000".
						item.setAmount(String.format("%f", mDoubleNumber));
						item.setTotalcost("");
						item.setCostmoney("");

						item.setStorehouseid("");
						item.setStorehouse("");
						item.setSuplierid(mContractRecordOb.getSuplierid());
						item.setSuplier(mContractRecordOb.getSuplier());
						item.setProducerid(mContractRecordOb.getProducerid());
						item.setProducer(mContractRecordOb.getProducer());

						item.setMainunit(mContractRecordOb.getMainunit());
						item.setConvertunit(mContractRecordOb.getConvertUnits());
						item.setSubunit(mContractRecordOb.getSubUnits());

						item.setStockid(mContractRecordOb.getId());

						item.setCreatedAt(lCurrentTime);
						item.setCreatedBy(mUserInfo.getUserID());
					}
					else
					{
						// An original item keeps its id and other fields; only its amount and
						// update stamp change.
						item.setAmount(String.format("%f", mDoubleNumber));
						item.setUpdateAt(lCurrentTime);
						item.setUpdateBy(mUserInfo.getUserID());
						mapOld.remove(strKey);
					}

					listDrugDealItem.add(item);
				}
				// 剩余的原有物料标记为删除
				Iterator<String> iterator1 = mapOld.keySet().iterator();
				// Example: original {A:2, B:3} with input {A:5, B:0, C:1} sends A updated to 5, C
				// as new, and B flagged as deleted after them.
				while (iterator1.hasNext())
				{
					String strKey = iterator1.next();
					DrugDealItem item = mapOld.get(strKey);
					// 设置删除标记
					item.setDelFlag(Integer.toString(MSystemSetting.C_STATUS_RECORD_DELETE));
					// 加入
					listDrugDealItem.add(item);
				}

				// 设置物料
				mDrugDealTotal.setListItem(listDrugDealItem);
				// 0 means success; the local save and the picture upload happen only then.
				int intResultCode = mBusiness.Y_UploadDrugDealTotal(mDrugDealTotal);
				if (intResultCode == 0)
				{
					// 保存到本地
					mBusiness.Y_AddDrugDealTotal(mDrugDealTotal);
					// 上传照片
					mBusiness.UploadPicture();

					fResult = true;
			}
				else
				{
					// The server's error text is kept for onPostExecute, and the throw makes the
					// result false.
					mErrorCode = mBusiness.ReturnErrorMessage(intResultCode);
					throw new Exception("");
				}

			}
			catch (Exception ex)
			{
				fResult = false;
				ex.printStackTrace();
			}
			return fResult;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			try
			{
				// Success closes the screen with RESULT_OK; failure keeps it open so the user can
				// submit again.
				if ((result != null) && result)
				{
					String strMessage = getString(R.string.recv_4_modify_drug_deal_success);
					Toast.makeText(DrugDealScanEditActivity.this, strMessage, Toast.LENGTH_SHORT).show();

					setResult(Activity.RESULT_OK);
					finish();
				}
				else
				{

					String strCode = (mErrorCode == null) || mErrorCode.isEmpty()
						? getString(R.string.recv_4_modify_drug_deal_fail) : mErrorCode;
					Toast.makeText(DrugDealScanEditActivity.this, strCode, Toast.LENGTH_SHORT).show();
				}
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				// The waiting dialog is hidden on both outcomes.
				hideWaitingDialog();
			}
		}
	}

	// 初始化所有的界面
	private class TaskInit extends AsyncTask<Void, Integer, Boolean>
	{
		/**
		 * Set in doInBackground and read in onPostExecute for the batch code.
		 */
		private ContractInfo mContractInfo = null;
		private ContractState mContractState = null;

		@Override
		protected void onPreExecute()
		{
			super.onPreExecute();
			try
			{

				showWaitingDialog(false);
				// 标题部分
				mTextViewCaption.setText("修改退药单");
				// The back arrow only closes the screen; nothing is saved.
				mImageViewLeft.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View v)
					{
						finish();
					}
				});
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
				cancel(true);
				hideWaitingDialog();
			}
		}

		@Override
		protected Boolean doInBackground(Void... params)
		{
			boolean fResult = false;

			try
			{
				String strDrugID = "20";
				// Lock date stored under key "20" in the shared lock-time map, the boundary
				// TaskSubmit checks.
				lLockDate = MSystemSetting.C_MAP_LOCK_TIME.get(strDrugID);

				// 下载退料单和库存数据
				mBusiness.Y_DownloadDrugDealTotal(mFeederID4WebInput,mContractID4WebInput,lTimeInActivity);

				// Both downloads run before the local reads that follow.
				mBusiness.Y_DownloadStockRecord(mFeederID4WebInput, mContractID4WebInput, lTimeInActivity);
				mDrugDealTotal = mBusiness.GetDrugDealTotal(mInputID4Web);
				mDrugDealTotal.getRecord();
				// 获取饲养员信息,花名册合计
				mFeederTotal = mBusiness.D_GetFeederByFeederID(mFeederID4WebInput);
				mContractTotal = mBusiness.D_GetContractTotal(mContractID4WebInput);
				// 获取花名册状态
				mContractInfo = mContractTotal.getContractInfo();
				mContractState = mBusiness.D_GetContractState(mContractInfo.getId());

				// 初始化
				mListDrugShow = new ArrayList<StockRecord>();
				mMapStockDrug = new HashMap<String, StockRecord>();
				mMapInputDrug = new HashMap<String, Double>();
				mMapItemOld=new HashMap<String,DrugDealItem>();
				// All shared maps are created here, and the scan handler and adapter are wired
				// only after this task ends.
				mMapDrugShowPosition = new HashMap<String, Integer>();

				// 获取库存物料
				String feedfarmcode = mContractInfo.getId();
				// 获取料
				mListStockDrug = mBusiness.Y_GetStockRecord(feedfarmcode, 20);
				// 同时获取畜禽专用物料
				List<StockRecord> mListGoodName2 = mBusiness.Y_GetStockRecord(feedfarmcode, 30);
				if (mListStockDrug == null)
				{
					mListStockDrug =    mListGoodName2;
				}
				else
				{
					if (mListGoodName2 != null)
					{
						mListStockDrug.addAll(mListGoodName2);
					}
				}
				// 存放有值的
				Map<String, StockRecord> mapContractGood = new HashMap<String, StockRecord>();
				// Every stock record goes into mMapStockDrug, but only those above 5e-06 stay in
				// mListStockDrug and in the positive-stock map. A later record with the same key
				// replaces an earlier one in both maps.
				if ((mListStockDrug != null) && !mListStockDrug.isEmpty())
				{
					List<StockRecord> listTemp = new ArrayList<StockRecord>();
					for (StockRecord mContractRecordOb : mListStockDrug)
					{
						// 存放物料信息
						String strKey = mContractRecordOb.getSuplierid()
							+ C_SEPERATOR_4_MAP + mContractRecordOb.getProducerid()
							+ C_SEPERATOR_4_MAP + mContractRecordOb.getFeedid();
						mMapStockDrug.put(strKey, mContractRecordOb);

						String strNumber = mContractRecordOb.getAmount();
						double dNumber = 0;
						if ((strNumber != null) && !strNumber.isEmpty())
						{
							dNumber = Arith.parseD(strNumber);
						}

						if (dNumber < 5e-06)
						{
							continue;
						}

						listTemp.add(mContractRecordOb);
						mapContractGood.put(strKey, mContractRecordOb);
					}

					mListStockDrug = listTemp;
				}

				// 下达日期
				mAwardDate = mContractInfo.getAwardDate();
				// 提前录入数据的天数配置
				String strSysKey ="SY"+"-D-SJ";
				mBeforeDay = mBusiness.GetConfigFromServer(strSysKey);
				if ((mBeforeDay == null) || mBeforeDay.isEmpty())
				{
					mBeforeDay = "0";
				}

				// mAwardDate is replaced by the earliest allowed date, the award date shifted by
				// mBeforeDay days. TaskSubmit uses it as the earliest allowed date.
				mAwardDate = mBusiness.GetTodayBeforeDAta(mBeforeDay, mAwardDate);
				// 初始化照片
				mListPhoto1 = mDrugDealTotal.getListPhoto();
				if(mListPhoto1==null)
				{
					mListPhoto1=new ArrayList<PictureInfo>();
				}

				// 遍历旧数据
				List<DrugDealItem> listItem = mDrugDealTotal.getListItem();
				// Only original items fill mListDrugShow here; stocked materials not in the record
				// appear only once scanned.
				if (listItem != null)
				{
					for (DrugDealItem item : listItem)
					{
						// 如果为已删除，则不显示
						item.setNewRecord("false");
						String strDelFlag = item.getDelFlag();
						int intDelFlag = 0;
						if ((strDelFlag != null) && !strDelFlag.isEmpty())
						{
							// Items with delete flag 1 are skipped, so they get no key in
							// mMapItemOld and are not sent again.
							intDelFlag = Integer.parseInt(strDelFlag);
						}

						// 已删除的不显示
						if (intDelFlag == 1) { continue; }

						// 供应商、畜禽专用、物料id
						String strSuplierID = item.getSuplierid();
						String strProductID = item.getProducerid();
						String strFeedID = item.getFeedid();
						String strKey = strSuplierID
							+ DrugDealScanEditActivity.C_SEPERATOR_4_MAP + strProductID
							+ DrugDealScanEditActivity.C_SEPERATOR_4_MAP + strFeedID;

						// 物料的数据
						String  strNumber = item.getAmount();
						double dNumber  = 0;
						if ((strNumber != null) && !strNumber.isEmpty())
						{
							dNumber = Arith.parseD(strNumber);
						}
						StockRecord record = mapContractGood.get(strKey);
						// An item with no positive stock reuses its zero-stock record, or a
						// minimal one built from the item. Its amount is set to the old quantity,
						// so the quantity check allows up to what the record held.
						if (record == null)
						{
							// 库存没有此数据
							// 如果所有的数据里面包含则获取，不包含则生成数据
							record = mMapStockDrug.get(strKey);
							if (record == null)
							{
								record = new StockRecord();
								record.setSuplierid(strSuplierID);
								record.setSuplier(item.getSuplier());
								record.setProducerid(strProductID);
								record.setProducer(item.getProducer());
								record.setFeedid(strFeedID);
								record.setFeedname(item.getFeedname());
								mMapStockDrug.put(strKey, record);
							}

							record.setAmount(String.format("%f", dNumber));
							// 加入库存
							mListStockDrug.add(record);
							mListDrugShow.add(record);
						}
						else
						{
							// 库存有此数据
							String strOnhand = record.getAmount();
							double mInputNumber = 0;
							if ((strOnhand != null) && !strOnhand.isEmpty())
							{
								mInputNumber = Arith.parseD(strOnhand);
							}

							// 加上原数据的
							mInputNumber = Arith.add(mInputNumber, dNumber);
							record.setAmount(String.format("%f", mInputNumber));
							mListDrugShow.add(record);
						}

						// Both maps get the key: mMapItemOld for matching on submit, and
						// mMapInputDrug so the field starts with the old quantity.
						mMapItemOld.put(strKey, item);
						mMapInputDrug.put(strKey, dNumber);
					}
				}
				// The position map follows the list order built above.
				int size =mListDrugShow.size();
				for (int i = 0; i < size; i++)
				{
					StockRecord mIssueRecordOb = mListDrugShow.get(i);
					String key = mIssueRecordOb.getSuplierid()
							+ C_SEPERATOR_4_MAP + mIssueRecordOb.getProducerid()
							+ C_SEPERATOR_4_MAP + mIssueRecordOb.getFeedid();
					mMapDrugShowPosition.put(key,i);
				}
				fResult = true;
			}
			catch (Exception ex)
			{
				// On a failed load onPostExecute sets no data and no handlers; only the back arrow
				// works.
				fResult = false;
				ex.printStackTrace();
			}

			return fResult;
		}

		@Override
		protected void onPostExecute(Boolean result)
		{
			super.onPostExecute(result);
			try
			{
				if ((result == null) || !result) { throw new Exception(""); }
				// 获取退料记录
				DrugDealRecord record = mDrugDealTotal.getRecord();

				// 日期初始化
				Calendar cal =  Calendar.getInstance();
				// 获取日期
				long lDate = record.getPickdate();
				cal.setTimeInMillis(lDate);

				mConfigTextDate = new MConfigText();
				mConfigTextDate.setFocus(true);
				mConfigTextDate.setImageID(1);
				// The date layout shows the record's pick date; TaskSubmit reads the chosen date
				// from this layout's tag.
				mConfigTextDate.setView(lDate);
				mLayoutDate.setConfig(mConfigTextDate);

				MConfigText config1 = new MConfigText();
				config1.setImageID(0);
				config1.setView(mContractInfo.getBatchCode());
				mLayoutContract.setConfig(config1);

				String strRemark = record.getRemark();
				if (strRemark == null)
				{
					strRemark = "";
				}
				mEditTextRemark.setText(strRemark);

				// 事件的初始化
				mButtonSubmit.setOnClickListener(new View.OnClickListener()
				{
					public void onClick(View view)
					{
						// mBuilder stays non-null while a confirm dialog is open, so repeated taps
						// open only one. Both buttons reset it, and setCancelable(false) leaves
						// them as the only way to close the dialog.
						if (mBuilder != null) { return; }

						mBuilder = new AlertDialog.Builder(mBaseContext);
						mBuilder.setTitle(getString(R.string.static_remind))
							.setMessage(getString(R.string.static_remind_save_info))
							.setPositiveButton(getString(R.string.static_yes)
							, new DialogInterface.OnClickListener()
						{
							public void onClick(DialogInterface dialog, int which)
							{
								mBuilder = null;
								// Each confirmation starts a new TaskSubmit.
								TaskSubmit task = new TaskSubmit();
								task.execute();
							}
						})
							.setNegativeButton(getString(R.string.static_no)
							, new DialogInterface.OnClickListener()
						{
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
				// Both scan buttons open ScnActivity with the same request code, which is handled
				// at the top of onActivityResult.
				mButtonScan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try
						{
							Intent mInte = new Intent(DrugDealScanEditActivity.this, ScnActivity.class);
							startActivityForResult(mInte, C_REQUEST_CODE_SCAN);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
				});
				mFButtonScan.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						try
						{
							Intent mInte = new Intent(DrugDealScanEditActivity.this, ScnActivity.class);
							startActivityForResult(mInte, C_REQUEST_CODE_SCAN);
						}
						catch (Exception ex)
						{
							ex.printStackTrace();
						}
					}
				});

				// 显示物料列表
				Adapter4Food adapter4Food=new Adapter4Food(DrugDealScanEditActivity.this);
				// The material list starts with the original items only.
				adapter4Food.setData(mListDrugShow);
				mListViewDrugDeal.setAdapter(adapter4Food);
				// 照片adapter
				mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
				mAdapter4Photo = new Adapter4PhotoAdd(DrugDealScanEditActivity.this);
				mGridViewPhoto.setAdapter(mAdapter4Photo);

				// The grid list is the record's photos plus one blank trailing cell, the slot
				// tapped to add a photo.
				List<PictureInfo> mList= new ArrayList<PictureInfo>();
				PictureInfo pictureInfo = new PictureInfo();
				if (mListPhoto1!=null)
				{
					mList.addAll(mListPhoto1);
				}
				mList.add(pictureInfo);
				mAdapter4Photo.setData(mList);
			}
			catch (Exception ex)
			{
				ex.printStackTrace();
			}
			finally
			{
				hideWaitingDialog();
			}
		}
	}
}
