/*
 * Records one drug-dosing entry for a contract. TaskInit loads the contract, its state and the
 * stock items with a positive amount, then shows one row per item with a dose input and a photo
 * grid. The rows' text watchers fill mMapNumber, which TaskSubmit reads to check and build the
 * records. The submit button opens a confirmation dialog; confirming starts TaskInitAge, which
 * fetches the ages and, on success, starts TaskSubmit. A bound thread-pool service runs the
 * picture upload after a successful save.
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
import com.valbelio.zhogmanager.custom.EditLatout;
import com.valbelio.zhogmanager.custom.NoScrollGridview;
import com.valbelio.zhogmanager.custom.NoScrollListview;
import com.valbelio.zhogmanager.custom.TextLatout;
import com.valbelio.zhogmanager.entity.ContractInfo;
import com.valbelio.zhogmanager.entity.ContractState;
import com.valbelio.zhogmanager.entity.PictureInfo;
import com.valbelio.zhogmanager.entity.StockRecord;
import com.valbelio.zhogmanager.entity.UserInfo;
import com.valbelio.zhogmanager.entity.VisitFeedRecord;
import com.valbelio.zhogmanager.entity.VisitFeedTotal;
import com.valbelio.zhogmanager.model.inspection.HttpResultAge;
import com.valbelio.zhogmanager.util.Arith;
import com.valbelio.zhogmanager.util.MConfigText;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VisitDrugAddActivity extends BaseActivity{
	public final static String C_PARAM_CONTRACT_ID = "contract_id";/** 父页面传输的参数:合同ID */
	public final static String C_PARAM_FEEDER_ID = "feeder_id";/** 父页面传输的参数:料位ID */
	
	
	private File mFilePhoto = null;/** 拍照时的图片文件 */
	private boolean mTakePicture = true;/** 标识图片获取方法 true:拍照  false:从相册获取 */
	
	private ServiceConnection mServiceConnection = null;/** 线程池服务回调 */
	private MThreadPoolService.MBinder mBinder = null;/** 线程池回调 */
	
	private ImageView mImageViewLeft = null;/** 左侧点击 */
	private TextView mTextViewCaption = null;/** 标题 */
	private EditText mEditTextRemark = null;/** 备注 */
	private NoScrollGridview mGridViewPhoto = null;/**  相关照片 */
	private Button mButtonSubmit = null;/** 确认提交 */
	private NoScrollListview mListViewVisitDrug = null;
	
	private TextLatout mLayoutDate = null;/** 日期选择 */
	private MConfigText mConfigDate = null;
	private TextLatout mLayoutContract = null;
	private MConfigText mConfigContract = null;
	
	/**
	 * Shared business singleton; every load, build and upload in this screen goes through it.
	 */
	private IBusiness mBusiness = null;
	
	private String mContractIDInput = null;/** 用来存储上一个界面传入的合同id */
	private ContractInfo mContractInfo = null;/** 用来存储合同的全部信息 */
	/**
	 * Set by TaskInit to the value GetTodayData returns for the receive date; TaskSubmit rejects
	 * any chosen date earlier than this.
	 */
	private long mLDateRecvChild = 0;/** 收雏完成日期 */
	/**
	 * Holds only stock items whose amount exceeds 5e-06; row positions in the list view index
	 * straight into it.
	 */
	private List<StockRecord> mListData;/** 新数据 */
	private Map<String,StockRecord> mMapStockChange = null;/** 需要保存至本地的数据(仅用于本地缓存) */
	private List<StockRecord> mListStockChange = null;/** 需要保存至本地的数据(仅用于本地缓存) */
	/**
	 * Keyed by stock record id; an entry exists only while that row's input is non-empty, so an
	 * empty map means no dose was typed.
	 */
	private Map<String,Double> mMapNumber = null;/** 所需数量 */
	private Adapter4PhotoAdd mAdapter4Photo = null;
	/**
	 * Parsed from the contract state's sitem005 and left at 0 when that field is empty; TaskSubmit
	 * divides each dose by it and stores it as the feeding amount.
	 */
	private int mNowLeaveNumber = 0;
	private ContractState mContractState = null;
	/**
	 * Falls back to 1 when the caller passes no value; TaskInit hands it to Y_DownloadStockRecord.
	 */
	private long lTimeInActivity = 0;/** 用于从服务器下载数据的时间 */
	
	/**
	 * Written by TaskInitAge just before it starts TaskSubmit, which copies it into every record
	 * as the feed age.
	 */
	private int strHttpFeedAge = 0;/** 存储请求的日龄 */
	/**
	 * Set alongside strHttpFeedAge from the first age row and stored as each record's birth age.
	 */
	private int strHttpBirthage = 0;/** 存储饲养日龄 */
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_activity_visit_drug_edit);
		
		mImageViewLeft = (ImageView) findViewById(R.id.imageView_left);
		mTextViewCaption = (TextView) findViewById(R.id.textView_caption);
		mLayoutDate = (TextLatout) findViewById(R.id.layout_date);
		mConfigDate = new MConfigText();
		mLayoutContract = (TextLatout) findViewById(R.id.layout_contract);
		mConfigContract = new MConfigText();
		mListViewVisitDrug = (NoScrollListview) findViewById(R.id.listView_visit_drug);
		mEditTextRemark = (EditText) findViewById(R.id.editText_remark);
		mGridViewPhoto = (NoScrollGridview) findViewById(R.id.gridView_photo);
		mButtonSubmit = (Button) findViewById(R.id.button_submit);
		
		mBusiness = MBusinessManager.getInstance();
		
		Intent intent = getIntent();
        mContractIDInput = intent.getStringExtra(C_PARAM_CONTRACT_ID);/** 获取数据 */
        if(mContractIDInput==null||mContractIDInput.isEmpty())finish();/** 如果合同ID没有传过来则结束 */
        // Read with a default of 1, so a missing extra still gives a defined download time.
        lTimeInActivity = intent.getLongExtra("timeincontractActivity", 1);
		Intent intentService = new Intent(this, MThreadPoolService.class);
		intentService.setAction("service.thread.pool");
		// The binder arrives asynchronously, so mBinder stays null until the connection completes;
		// TaskSubmit checks for null before queuing the upload.
		mServiceConnection = new ServiceConnection(){
			@Override
			public void onServiceConnected(ComponentName name,
					IBinder localBinder) {
				mBinder = (MThreadPoolService.MBinder) localBinder;
			}

			@Override
			public void onServiceDisconnected(ComponentName name) {
				mBinder = null;
			}
		};
		// BIND_AUTO_CREATE starts the service if needed; this binding must be undone by the
		// unbindService call in onDestroy.
		bindService(intentService, mServiceConnection, Context.BIND_AUTO_CREATE);
		// Runs after the binding is requested but does not wait for it; TaskInit needs only
		// mBusiness and mContractIDInput.
		new TaskInit().execute();/** 初始化页面参数 */
	}
	
	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		// Pairs with bindService in onCreate; after this the service may stop and mBinder is
		// cleared below.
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
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
		super.onActivityResult(requestCode, resultCode, data);
		// 6655 is the request code both the camera path and the album path pass, so this one
		// branch handles either result.
		if (requestCode == 6655 && data != null) {
            // 图片选择结果回调
            try {
            	// Clearing first means only the files from this selection are handed on, not those
            	// from an earlier pick.
            	fileList1.clear();
            	List<LocalMedia> selectList = PictureSelector.obtainMultipleResult(data);
            	for (LocalMedia media : selectList) {
            		String path = media.getPath();
            		fileList1.add(new File(path));
            	}
            	// Passes the request code, the selected files, the photo adapter and the name
            	// "feeding" to the base class's TaskPhoto on a background thread.
            	new BaseActivity.TaskPhoto().execute(requestCode, fileList1, mAdapter4Photo, "feeding");
            }catch(Exception exp){
            	exp.printStackTrace();
            }
		}
	}
	
	/**
	 * Reads each row's content from mListData by position, the same list TaskInit passes to
	 * setData.
	 */
	private class Adapter extends MyBaseAdapter<StockRecord>{
		public Adapter(Activity activity){
			super(activity);
		}
		
		@Override
        public View getview(final int position, View convertView, ViewGroup viewGroup){
			View view = null;
			try{
				final StockRecord stockRecord;
				ViewHolder viewHolder;
				// A recycled row reuses its ViewHolder from the tag, so the views are looked up
				// only when a row is first inflated.
				if(convertView==null){
					viewHolder = new ViewHolder();
					view = LayoutInflater.from(mContext).inflate(R.layout.layout_list_visit_drug_edit, null);
					viewHolder.name = (TextView) view.findViewById(R.id.textView_drug_name);
					viewHolder.unitStock = (TextView) view.findViewById(R.id.textView_stock_unit);
					viewHolder.numberStock = (TextView) view.findViewById(R.id.textView_stock_number);
					viewHolder.unit = (TextView) view.findViewById(R.id.textView_unit);
					viewHolder.number = (EditText) view.findViewById(R.id.edittext_number);
					viewHolder.layout = (EditLatout) view.findViewById(R.id.layout_number);
					view.setTag(viewHolder);
				}else{
					view = convertView;
					viewHolder = (ViewHolder) view.getTag();
				}
				stockRecord = mListData.get(position);
				String stockNumber = stockRecord.getAmount();
				double dStockNumber = 0;
				// An empty or null amount shows as 0; otherwise the string is parsed, e.g. "12.5"
				// displays as "12.50".
				if(stockNumber!=null&&!stockNumber.isEmpty())dStockNumber = Arith.parseD(stockNumber);
				String unit = stockRecord.getMainunit();
				viewHolder.name.setText(stockRecord.getFeedname());
				viewHolder.unitStock.setText("可用药量("+unit+"): ");
				viewHolder.numberStock.setText(String.format("%.02f", dStockNumber));
				viewHolder.unit.setText("投药量("+unit+")");
				// The watcher captures this row's stockRecord, so edits in a recycled row are
				// stored under the id of the item now shown.
				viewHolder.layout.setWatCher(new TextWatcher(){
					@Override
					public void afterTextChanged(Editable s)
					{
						try{
							// Removing before parsing means clearing the field deletes the key;
							// typing "3" then erasing it leaves no entry for that id.
							mMapNumber.remove(stockRecord.getId());
							String data = s.toString();
							if(data==null||data.isEmpty())return;
							mMapNumber.put(stockRecord.getId(), Arith.parseD(data));
						}catch(Exception exp){
							exp.printStackTrace();
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after)
					{
					}

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count)
					{
					}
				});
			}catch(Exception exp){
				// On any failure the row view returned is null.
				view = null;
				exp.printStackTrace();
			}
			return view;
		}
		
		class ViewHolder{
			public TextView name = null;/** 药名 */
			public TextView unitStock = null;/** 库存单位 */
			public TextView numberStock = null;/** 库存数量 */
			public TextView unit = null;/** 投入单位 */
			public EditText number = null;/** 投药量 */
			public EditLatout layout = null;/** 投药量 */
		}
	}
	
	private class OnItemClickListener4Photo implements AdapterView.OnItemClickListener{
		@Override
		public void onItemClick(final AdapterView<?> parent, View view, final int position,
				long id){
			// The last grid cell is the add placeholder that follows the real photos, so its
			// position equals the number of photos already attached.
			if(mAdapter4Photo.isLast(position)){
				// Once the photo count reaches C_MAX_PICTURE_NUMBER the placeholder only shows a
				// toast and no picker opens.
				if(position>=C_MAX_PICTURE_NUMBER){
					Toast.makeText(VisitDrugAddActivity.this, getString(R.string.static_photo_max), Toast.LENGTH_SHORT).show();
					return;
				}
				showOption4Picture(parent, new Runnable(){
					@Override
					public void run(){
						mTakePicture = true;
						// The file is named from elapsedRealtime with a ".123" suffix, and its
						// path is passed to the camera under request code 6655.
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						takePhoto_new(6655,mFilePhoto.getPath());
					}
				}, new Runnable(){
					@Override
					public void run(){
						mTakePicture = false;
						mFilePhoto = new File(MSystemSetting.C_PATH_IMAGE, String.format("%d.%s", SystemClock.elapsedRealtime(), "123"));
						// The current photo list is passed to setPhotoCount before the album opens
						// under the same request code as the camera.
						setPhotoCount(mListPhoto1);
						getPhotoFromAlbum_new(6655);
					}
				});
			}else{
				// The positive button is labelled cancel and does nothing; show opens the picture
				// and delete removes it.
				new AlertDialog.Builder(VisitDrugAddActivity.this).setTitle(getString(R.string.alert_title_prompt)).setMessage(getString(R.string.alert_message_photo)).setPositiveButton(getString(R.string.alert_button_cancel), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
					}
				}).setNeutralButton(getString(R.string.alert_button_show), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						// Photos come before the placeholder, so the grid position indexes
						// mListPhoto1 directly.
						PictureInfo info = mListPhoto1.get(position);
						String picturePath = info.getPath();
						Intent intent = new Intent(VisitDrugAddActivity.this, ShowPictureActivity.class);
						intent.putExtra("picture", picturePath);
						// Request code 20 is not handled in onActivityResult, which reacts only to
						// 6655.
						startActivityForResult(intent, 20);
					}
				}).setNegativeButton(getString(R.string.alert_button_delete), new DialogInterface.OnClickListener(){
					@Override
					public void onClick(DialogInterface dialog, int which){
						// After removal the grid data is rebuilt with an empty PictureInfo
						// appended, so the add placeholder stays last.
						mListPhoto1.remove(position);
						List<PictureInfo> list = new ArrayList<PictureInfo>();
						PictureInfo info = new PictureInfo();
						if(mListPhoto1!=null)list.addAll(mListPhoto1);
						list.add(info);
						mAdapter4Photo.setData(list);
					}
				}).show();
			}
		}
	}
	
	/**
	 * Takes a request code and a source file, builds a named photo from it through mBusiness, and
	 * adds the result to the photo grid.
	 */
	private class TaskDealPhoto extends AsyncTask<Object, Integer, File>{
		private String strPictureName;
		private int mRequestCode=-1;
		@Override
		protected void onPreExecute(){
			showWaitingDialog(false);
		}

		@Override
		protected File doInBackground(Object... params){
			File result = null;
			File file = null;
			try{
				mRequestCode = (Integer) params[0];
				file = (File) params[1];
				strPictureName = mBusiness.BuildPhotoName("feeding");
				result = mBusiness.BuildPhoto(strPictureName,file);
			}catch(Exception exp){
				exp.printStackTrace();
			}finally{
				// The source file is deleted whether or not BuildPhoto succeeded, because the
				// finally block always runs.
				if(file!=null&&file.isFile()&&file.exists()){
					file.delete();
				}
			}
			return result;
		}

		@Override
		protected void onPostExecute(File result){
			try{
				hideWaitingDialog();
				if(result==null)throw new Exception("param file is invalie");
				UserInfo user = mBusiness.GetUserInfo();
				if(user==null)throw new Exception("user info is invalid");
				// Only the stored name changes from ".123" to ".jpg"; the path kept is the built
				// file's absolute path.
				strPictureName = strPictureName.replace(".123",".jpg");//图片后缀改为jpg
				String photoPath = result.getAbsolutePath();
				PictureInfo addInfo = new PictureInfo();
				addInfo.setUserID4App(user.getUserID4App());
				addInfo.setName(strPictureName);
				addInfo.setPath(photoPath);
				// Request code 6655 appends a new photo; any other code is used as an index into
				// mListPhoto1 to replace that photo.
				if(mRequestCode==6655){
					mListPhoto1.add(addInfo);
				}else{
					mListPhoto1.set(mRequestCode, addInfo);
				}
				// The adapter gets a copy of the photo list plus one empty PictureInfo as the
				// trailing add cell.
				List<PictureInfo> list = new ArrayList<PictureInfo>();
				PictureInfo info = new PictureInfo();
				if(mListPhoto1!=null)list.addAll(mListPhoto1);
				list.add(info);
				mAdapter4Photo.setData(list);
			}catch(Exception exp){
				exp.printStackTrace();
			}
		}
	}
	
	/** 从服务器获取日龄数据 */
	private class TaskInitAge extends AsyncTask<Object, Integer, HttpResultAge> {
		@Override
		protected HttpResultAge doInBackground(Object... params) {
			// params[0] is the contract id and params[1] the chosen date in milliseconds,
			// formatted as yyyy-MM-dd HH:mm:ss for the request.
			String strContractid = (String)params[0];
			long lDate = (Long)params[1];
			SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			HttpResultAge result = mBusiness.getInspectionsInit(String.valueOf(20),strContractid,format.format(lDate));
			return result;
		}
		
		@Override
		protected void onPostExecute(HttpResultAge result) {

			// TaskSubmit runs only when the age request succeeds and returns at least one row.
			// When the result flag is false, the server's reason is shown and no submit happens.
			if (result.isResult()) {
				if (result.getData()!=null&&!result.getData().isEmpty()){
					// Only the first returned row supplies the ages; any further rows are ignored.
					String birthAge = result.getData().get(0).getAge();
					String siweiAge = result.getData().get(0).getSiweiage();
					// Both ages are reset to 0 only when the birth age is empty. Otherwise both
					// strings are parsed, and an empty or non-numeric siweiage gives a feed age
					// of 0.
					if (TextUtils.isEmpty(birthAge)){
						strHttpFeedAge = 0;
						strHttpBirthage = 0;
					}else {
						try{
							strHttpFeedAge = Integer.parseInt(siweiAge);
						}catch(NumberFormatException exp){
							strHttpFeedAge = 0;
						}
						strHttpBirthage = Integer.parseInt(birthAge);
					}

					new TaskSubmit().execute();
				}else {
					Toast.makeText(mContext, "获取日龄失败", Toast.LENGTH_SHORT).show();
				}
			} else {
				// Shows the server's error text, or a fixed message when that text is empty.
				Toast.makeText(mContext, TextUtils.isEmpty(result.getErrorDesc()) ? "获取日龄失败" : result.getErrorDesc(), Toast.LENGTH_SHORT).show();
			}
			super.onPostExecute(result);
		}
	}
	/** 提交确认对话框 */
	private  AlertDialog.Builder mBuilder;
	private class TaskSubmit extends AsyncTask<Integer, Integer, Boolean>{
		/**
		 * Chosen date in milliseconds, read from the date layout's tag and checked in onPreExecute
		 * before it goes into each record.
		 */
		private Long mLDate;
		private String strRemark ;
		@Override
		protected void onPreExecute(){
			// Each failed check shows a toast and throws; the catch then calls cancel(true), so
			// doInBackground never uploads and onPostExecute is skipped.
			try{
				Object objDate = mLayoutDate.getTag();
				if(objDate==null){
					Toast.makeText(mBaseContext, getString(R.string.static_input_data), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				mLDate = (Long) objDate;
				// Dates before the receive day are rejected, using the day value stored in
				// mLDateRecvChild.
				if(mLDate<mLDateRecvChild){
					Toast.makeText(mBaseContext, getString(R.string.visit_drug_date_no_recv_child), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				// The chosen date is rejected whenever GetTomorrowData returns false for it
				// against the current time.
				if(!mBusiness.GetTomorrowData(mLDate, MTimeManager.getCurrentTime(VisitDrugAddActivity.this))){
					Toast.makeText(mBaseContext, getString(R.string.static_remind_data_no_tomorrow), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				strRemark = mEditTextRemark.getText().toString();
					
				// At least one row must hold a dose, since empty inputs leave no key in
				// mMapNumber.
				if(mMapNumber==null||mMapNumber.isEmpty()){
					Toast.makeText(mBaseContext, getString(R.string.ve_please_input_right_feed_info), Toast.LENGTH_SHORT).show();
					throw new Exception("");
				}
				
				if(mListData!=null&&!mListData.isEmpty()){
					for(StockRecord stock:mListData){
						String id = stock.getId();
						double allData = Arith.parseD(stock.getAmount());
						
						Double feed = mMapNumber.get(id);
						if(feed!=null){
							// A dose may exceed the available amount by no more than 5e-06: with
							// stock "10.00" a dose of 10 passes, but 10.5 gives 0.5 and is
							// rejected.
							if(Arith.sub(feed, allData)>5e-06){
								Toast.makeText(mBaseContext, stock.getFeedname()+"投药量已超出可用药料量,请重新输入", Toast.LENGTH_SHORT).show();
								throw new Exception("");
							}
						}
					}
				}
				// The waiting dialog appears only after every check passes, so a cancelled task
				// never leaves it showing.
				showWaitingDialog(false);
			}catch(Exception exp){
				exp.printStackTrace();
				cancel(true);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params){
			try{
				List<VisitFeedRecord> listRecord = new ArrayList<VisitFeedRecord>();
				UserInfo info = mBusiness.GetUserInfo();
				String key = String.format("%s-D-C", "YY");
				String status = mBusiness.GetConfigFromServer(key);
				// When the server config for the key is null or empty, a fixed status is used
				// instead.
				if(status==null||status.isEmpty())status = "C10";
				// One mdataid is shared by every record in this submission, while each record gets
				// its own id from BuildVisitFeedID4Web.
				String mdataId = mBusiness.BuildVisitFeedRecordID4Web();
				
				for(StockRecord stock:mListData){
					String id = stock.getId();
					Double feed = mMapNumber.get(id);
					// Rows whose dose is 5e-06 or less, such as 0, produce no record.
					if(feed!=null&&feed>5e-06){
						VisitFeedRecord data = new VisitFeedRecord();
						data.setAmount(String.format("%.02f", feed));
						data.setBatchcode(mContractInfo.getBatchCode());
						data.setBirthage(strHttpBirthage);
						data.setContractid(mContractInfo.getId());
						data.setCreatedAt(MTimeManager.getCurrentTime(VisitDrugAddActivity.this));
						data.setCreatedBy(info.getUserID());
						// Daily amount is the dose divided by mNowLeaveNumber; for example, 30
						// over 1500 gives 0.02.
						data.setDailyamount(String.format("%.02f", Arith.div(feed, (double)(mNowLeaveNumber))));
						data.setDstatus(status);
						data.setFarmerid(mContractInfo.getFarmerid());
						data.setFarmername(mContractInfo.getFarmerName());
						data.setFeedage(strHttpFeedAge);//日龄
						data.setFeedcode(stock.getFeedcode());
						data.setFeeddate(mLDate);
						data.setFeedid(stock.getFeedid());
						data.setFeedingamount(Integer.toString(mNowLeaveNumber));
						data.setFeedname(stock.getFeedname());
						data.setFeedsname(stock.getFeedname());
						data.setFeedtypeid(stock.getFeedtypeid());
						data.setFeedtypename(stock.getFeedtypename());
						data.setId(mBusiness.BuildVisitFeedID4Web());
						data.setMainunit(stock.getMainunit());
						data.setMateriel(Integer.toString(20));
						data.setMdataid(mdataId);
						data.setNewRecord("true");
						// Each record also keeps the item's received amount and its stock amount
						// as they were when the list was loaded.
						data.setPickamount(stock.getInamount());
						data.setRemark(strRemark);
						data.setStandardid(mContractInfo.getStandardid());
						data.setStockAmount(stock.getAmount());
						data.setStoreId(stock.getId());
						data.setUserid(info.getUserID());
						data.setUserID4App(info.getUserID4App());
						data.setUsername(info.getUserName());
						listRecord.add(data);
					}
				}
				VisitFeedTotal data = new VisitFeedTotal();
				// The total carries the current photo list and the records together, so one upload
				// call sends both.
				data.setListPhoto(mListPhoto1);
				data.setListRecord(listRecord);
				// The local save and the background picture upload run only after
				// Y_UploadVisitFeedTotal returns true.
				boolean result = mBusiness.Y_UploadVisitFeedTotal(data);
				if(result){
					try{
						// The result now comes from the local add; if that call throws, the catch
						// returns the true from the upload.
						result = mBusiness.Y_AddVisitFeedTotal(data);
						if(mBinder!=null){
							Runnable runnable = new Runnable(){
								@Override
								public void run(){
									MBusinessManager.getInstance().UploadPicture();
								}
							};
							// The picture upload is queued on the service's thread pool only when
							// the service is connected.
							mBinder.execute(runnable);
						}
					}catch(Exception exp){
						exp.printStackTrace();
						return result;
					}
				}
				return result;
			}catch(Exception exp){
				exp.printStackTrace();
			}
			return false;
		}
		
		@Override
		protected void onPostExecute(Boolean result)
		{
			try{
				if(result){
					Toast.makeText(VisitDrugAddActivity.this, getString(R.string.visit_drug_newadd_success), Toast.LENGTH_SHORT).show();
					// RESULT_OK tells the calling screen a record was added before this screen
					// closes.
					setResult(RESULT_OK);
					finish();
				}else{
					Toast.makeText(VisitDrugAddActivity.this, getString(R.string.visit_drug_newadd_defeat), Toast.LENGTH_SHORT).show();
				}
			}catch(Exception exp){
				exp.printStackTrace();
			}finally{
				// Hides the waiting dialog that onPreExecute showed, whether or not the submit
				// succeeded.
				hideWaitingDialog();
			}
		}
	}
	
	 /** 任务主要是完成初始化 */
	private class TaskInit extends AsyncTask<Integer, Integer, Boolean>{
		@Override
		protected void onPreExecute(){
			try{
				mImageViewLeft.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v){
						finish();
					}
				});
			}catch(Exception exp){
				exp.printStackTrace();
				cancel(true);
			}finally{
				// The waiting dialog is shown even if setup fails here; onPostExecute hides it in
				// its finally block.
				showWaitingDialog(false);
			}
		}

		@Override
		protected Boolean doInBackground(Integer... params){
			boolean result = false;
			try{
				// The contract must load first, since its id, farmer id and receive date feed
				// every later step; an exception anywhere leaves the result false and later fields
				// unset.
				mContractInfo = mBusiness.Y_GetContract(mContractIDInput);
				
				mContractState = mBusiness.D_GetContractState(mContractInfo.getId());
				String sLeaveNumber = mContractState.getSitem005();
				if(sLeaveNumber!=null&&!sLeaveNumber.isEmpty())mNowLeaveNumber = mBusiness.PaseInt(sLeaveNumber);
				
				mLDateRecvChild = mBusiness.GetRecvChildData(mContractInfo, VisitDrugAddActivity.this);
				// The receive date is passed through GetTodayData before being stored, and
				// TaskSubmit compares the chosen date with this stored value.
				mLDateRecvChild = mBusiness.GetTodayData(mLDateRecvChild);
				
				// Stock is downloaded before Y_GetStockRecord reads it, so the list is read after
				// the download call.
				mBusiness.Y_DownloadStockRecord(mContractInfo.getFarmerid(),mContractIDInput,lTimeInActivity);
				
				mMapStockChange = new HashMap<String,StockRecord>();
				mListStockChange = new ArrayList<StockRecord>();
				mMapNumber = new HashMap<String,Double>();
				List<StockRecord> listData = mBusiness.Y_GetStockRecord(mContractInfo.getId(), 20);
				mListData = new ArrayList<StockRecord>();
				if(listData!=null&&!listData.isEmpty()){// 只保留库存大于0的数据
					for(StockRecord data:listData){
						if(Arith.parseD(data.getAmount())>5e-06){
							mListData.add(data);
							// The change map and change list cache the same positive-stock records
							// that mListData holds.
							mMapStockChange.put(data.getId(), data);
							mListStockChange.add(data);
						}
					}
				}
				
				result = true;
			}catch(Exception exp){
				exp.printStackTrace();
			}
			return result;
		}
		
		@Override
		protected void onPostExecute(Boolean result){
			try{
				// When the contract failed to load, a toast is shown and finish is called.
				if(mContractInfo==null){
					Toast.makeText(VisitDrugAddActivity.this, "初始化失败", Toast.LENGTH_SHORT).show();
					finish();
				}
				// The date field starts at the current time; TaskSubmit later reads the chosen
				// value from the layout's tag.
				mConfigDate.setView(MTimeManager.getCurrentTime(VisitDrugAddActivity.this));
				mConfigDate.setFocus(true);
				mConfigDate.setImageID(1);
				mLayoutDate.setConfig(mConfigDate);
				mConfigContract.setView(mContractInfo.getBatchCode());
				mLayoutContract.setConfig(mConfigContract);
				mButtonSubmit.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View view){
						if (mBuilder!=null) return;
						mBuilder = new AlertDialog.Builder(mBaseContext);
						mBuilder.setTitle(getString(R.string.static_remind))
								.setMessage(getString(R.string.static_remind_save_info))
								.setPositiveButton(getString(R.string.static_yes),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												mBuilder = null;
												Object objDate = mLayoutDate.getTag();// 获取时间
												// The chosen date is read as the Long tag and sent
												// with the contract id to TaskInitAge, which starts
												// TaskSubmit only after the ages arrive.
												new TaskInitAge().execute(mContractInfo.getId(),(Long) objDate);
											}
										}).setNegativeButton(getString(R.string.static_no),
										new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												mBuilder = null;
											}
										}).setCancelable(false).create().show();
					}
				});
				Adapter adapter = new Adapter(VisitDrugAddActivity.this);
				adapter.setData(mListData);
				mListViewVisitDrug.setAdapter(adapter);
				
				// The grid starts with only the empty placeholder; mListPhoto1 is created only
				// when null, so photos already in it are kept.
				List<PictureInfo> listPhoto = new ArrayList<PictureInfo>();
				if(mListPhoto1==null)mListPhoto1 = new ArrayList<PictureInfo>();
				listPhoto.add(new PictureInfo());
				mAdapter4Photo = new Adapter4PhotoAdd(VisitDrugAddActivity.this);
				mAdapter4Photo.setData(listPhoto);
				mGridViewPhoto.setAdapter(mAdapter4Photo);
				mGridViewPhoto.setOnItemClickListener(new OnItemClickListener4Photo());
				
				
				
			}catch(Exception exp){
				exp.printStackTrace();
			}finally{
				hideWaitingDialog();
			}
		}
	}
}
